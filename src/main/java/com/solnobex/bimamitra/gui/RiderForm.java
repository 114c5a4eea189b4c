/*
 * Shows one input for each rider the policy's plan allows for the primary holder, then turns those
 * inputs back into priced, validated riders on the shared PolicyDetail. The constructor runs
 * buildForm, which reads the plan's rider ids and creates a decimal field or a Yes/No popup for
 * each allowed rider. It pre-fills each one from the holder's current rider sum assured, or from
 * the rider's maximum when that is zero. updateRider walks the same id list, reads the fields that
 * exist, prices and checks each rider and calls addRider for those that pass. Cancel returns to
 * the screen given to the constructor.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.MobileMitra;
import com.solnobex.bimamitra.model.Alert;
import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.Plan;
import com.solnobex.bimamitra.model.PolicyDetail;
import com.solnobex.bimamitra.model.PolicyMember;
import com.solnobex.bimamitra.model.Rider;
import com.solnobex.bimamitra.model.RiderDetail;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class RiderForm extends Form implements CommandListener{

    private Command okCommand;
    private Command cancelCommand;
    /**
     * These three fields and ciPremiumWaiverChoice stay null when the plan lacks the rider or
     * isRiderAllowed rejects it; updateRider treats a null item as no amount.
     */
    private TextField accidentSAField;
    private TextField termRiderField;
    private TextField criticalIllnessSAField;
    private ChoiceGroup ciPremiumWaiverChoice;
    /**
     * Read by buildForm and changed by updateRider through addRider, so riders added here belong
     * to the caller's policy.
     */
    private PolicyDetail policyDetail;
    private Displayable previousScreen;
    
    public RiderForm(Displayable previousScreen, PolicyDetail policyDetail){
        super("Rider Details");
        this.previousScreen = previousScreen;
        this.policyDetail = policyDetail;
        buildForm();
    }
    
    /**
     * Commands are added before the try block, so Cancel and its listener still work even when
     * reading the plan throws partway through.
     */
    private void buildForm(){
        okCommand = new Command("OK",Command.OK,0);
        addCommand(okCommand);
        cancelCommand = new Command("Cancel",Command.CANCEL,1);
        addCommand(cancelCommand);
        try {
            Plan plan = Plan.getPlan(policyDetail.getPlanId());
            Vector riderApplicables = plan.getRiderApplicable();
            for (int i = 0; i < riderApplicables.size(); i++) {
                // The plan keeps rider ids as strings. A non-numeric entry throws here, which ends
                // the loop with only the earlier items on the form.
                int riderId = Integer.parseInt((String)riderApplicables.elementAt(i));
                double sumAssured = policyDetail.getRiderSA(PolicyMember.PRIMARY_HOLDER, riderId);
                Rider rider = Rider.getRider(riderId);
                // A zero sum assured means the holder has no amount for this rider yet, so the
                // field starts at the largest amount the rider allows on the commencement date.
                if(sumAssured == 0){
                    rider = Rider.getRider(riderId);
                    sumAssured = rider.getMaxRiderAmount(policyDetail, policyDetail.getDOC());
                }
                // A rider that is not allowed gets no item, so its field stays null.
                if(rider.isRiderAllowed(policyDetail,policyDetail.getDOC())){
                    // String.valueOf gives the double form, e.g. 100000 becomes "100000.0", which
                    // fits the 10-character field.
                    String sSA  = String.valueOf(sumAssured);
                    if(riderId == Rider.ACCIDENT_ID){
                        accidentSAField = new TextField("Accident SA",sSA,10,TextField.DECIMAL);
                        append(accidentSAField);
                    }else if(riderId == Rider.TERM_RIDER_ID){
                        termRiderField = new TextField("Term Rider",sSA,10,TextField.DECIMAL);
                        append(termRiderField);
                    }else if (riderId == Rider.PREMIUM_WAIVER_ID){
                    }else if(riderId == Rider.CRITICAL_ILLNESS_ID){
                        criticalIllnessSAField = new TextField("Critical Illness SA",sSA,10,TextField.DECIMAL);
                        append(criticalIllnessSAField);
                    }else if(riderId == Rider.PREMIUM_WAIVER_CI_ID){
                        // Index 0 is "No" and index 1 is "Yes"; updateRider reads index 1 as a
                        // request for the waiver.
                        ciPremiumWaiverChoice = new ChoiceGroup("CI Premium Waiver",Choice.POPUP);
                        ciPremiumWaiverChoice.append("No",null);
                        ciPremiumWaiverChoice.append("Yes",null);
                        // This asks the policy again because sumAssured may already hold the
                        // maximum amount; only an amount already on the policy preselects "Yes".
                        if(policyDetail.getRiderSA(PolicyMember.PRIMARY_HOLDER, riderId) > 0){
                            ciPremiumWaiverChoice.setSelectedIndex(1,true);
                        }
                        append(ciPremiumWaiverChoice);
                    }      
                }
                 
            }
        }  catch (Exception err) {
            Alert alert = new Alert("Error",err.getMessage(),AlertType.ERROR);
        }
        setCommandListener(this);
    }
    
    /**
     * Only Cancel navigates; saving riders is done through updateRider, not through this handler.
     */
    public void commandAction(Command command, Displayable disp)
    {
        if (command == okCommand)
        {
            // OK has no action on this form
        }
        else if (command == cancelCommand)
        {
           DisplayManager.setCurrent(previousScreen);
             
        }
    }
    
    /**
     * Builds a RiderDetail for each applicable rider, prices it, validates it and adds it to the
     * policy. It stops at the first rider with errors and shows them, returning false. Riders
     * added before that stay on the policy. A rider with no amount is skipped.
     */
    public boolean updateRider(){
        boolean success = true;
        try {
            Plan plan = Plan.getPlan(policyDetail.getPlanId());
            Vector riderApplicables = plan.getRiderApplicable();
            for (int i = 0; i < riderApplicables.size(); i++) {
                // Each rider starts at 0.0; one whose field is empty or absent (including id 2)
                // keeps it and is left off the policy.
                double sumAssured = 0.0;
                int riderId = Integer.parseInt((String)riderApplicables.elementAt(i));
                if(riderId == Rider.ACCIDENT_ID){
                   if(accidentSAField != null && accidentSAField.getString() != null && !accidentSAField.getString().equals("")){
                       // Non-numeric text throws here; the catch reports it and returns false.
                       sumAssured = Double.parseDouble(accidentSAField.getString());
                   }
                }else if(riderId == Rider.TERM_RIDER_ID){
                   if(termRiderField != null && termRiderField.getString() != null && !termRiderField.getString().equals("")){
                       sumAssured = Double.parseDouble(termRiderField.getString());
                   }
                }else if (riderId == Rider.PREMIUM_WAIVER_ID){
                }else if(riderId == Rider.CRITICAL_ILLNESS_ID){
                   if(criticalIllnessSAField != null && criticalIllnessSAField.getString() != null && !criticalIllnessSAField.getString().equals("")){
                       sumAssured = Double.parseDouble(criticalIllnessSAField.getString());
                   }
                }else if(riderId == Rider.PREMIUM_WAIVER_CI_ID){
                   // Choosing "Yes" sets the waiver SA to the rider's maximum; "No" leaves it at
                   // 0.0.
                   if(ciPremiumWaiverChoice!= null && ciPremiumWaiverChoice.getSelectedIndex() == 1){
                       Rider rider = Rider.getRider(riderId);
                       sumAssured = rider.getMaxRiderAmount(policyDetail, policyDetail.getDOC());
                   }
                }   
                if(sumAssured == 0.0){
                    continue;
                }
                //Check rider data validation
                Rider rider = Rider.getRider(riderId);
                // Term and premium-paying term are not entered by the user; each rider takes the
                // longest values that are valid for this policy on its commencement date.
                int rTerm = rider.getMaxValidRiderTerm(policyDetail, policyDetail.getDOC());
                int rPPT = rider.getMaxValidRiderPPT(policyDetail, policyDetail.getDOC());
                // The premium starts at 0.0 and is set right after pricing, so the validation
                // below sees the priced detail.
                RiderDetail riderDetail = new RiderDetail(riderId, rTerm , rPPT, sumAssured, 0.0);
                //get rider premium
                double riderPremium = rider.getRiderPremium(policyDetail, riderDetail, policyDetail.getDOC());
                riderDetail.setRiderPremium(riderPremium);
                
                // An empty vector means the rider passed; any entry makes ErrorForm show the list,
                // with this form as its return screen.
                Vector riderChkErrorVector =rider.isRiderDataValid(policyDetail, riderDetail, policyDetail.getDOC());
                if(riderChkErrorVector.size()>0){
                    success = false;
                    ErrorForm errorForm = new ErrorForm(riderChkErrorVector,this);
                    DisplayManager.setCurrent(errorForm);
                    break;
                }else{
                    // Only riders that passed are stored, with the same term, PPT, amount and
                    // premium that were validated.
                    policyDetail.addRider(PolicyMember.PRIMARY_HOLDER, riderId, rTerm, rPPT, sumAssured, riderPremium);
                }
            }
        } catch (Exception err) {
            // A parse error from a field or a failure from plan or rider lookup ends the whole
            // update; riders added in earlier passes stay on the policy.
            success = false;
            MobileMitra.showException(err);
        }
     return success;
    }
}
