/*
 * Gives a rider whose cover amount is not chosen by the buyer but built from the policy's own
 * annual premiums, and whose premium is a table rate applied to that amount. All age, term and PPT
 * limits and checks are taken from an internal CIRider, so the entry ages (18 to 50) and the
 * maturity age (60) match that rider. Validation gathers only age, term and PPT error codes,
 * because the sum assured check here always passes. isRiderAllowed refuses the rider when
 * CIRider's term or PPT limit comes back as 0.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;

import java.util.Date;
import java.util.Vector;

public class CIPWBRider extends Rider {

    /**
     * Source of every limit and check delegated below; it is private and never reassigned in this
     * class, so all instances follow CIRider's rules.
     */
    private CIRider ciRider = new CIRider();

    /**
     * Registers under its own rider id but points at a premium table separate from CIRider's.
     */
    public CIPWBRider(){
        super(Rider.PREMIUM_WAIVER_CI_ID);
        resourcePath="/res/CIPWBRiderPremium.csv";
    }
    
    /**
     * The limits from here down to getMaxValidRiderPPT all forward to CIRider, so changing a value
     * there changes this rider too; for example, this returns 60.
     */
    @Override
    public int getMaxRiderMaturityAge() {
        return ciRider.getMaxRiderMaturityAge();
    }

    @Override
    public int getMinRiderAge() {
        return ciRider.getMinRiderAge();
    }

    // Cover amount is the annual base premium plus the annual premiums of the primary holder's CI riders
    @Override
    public int getMaxRiderAmount(PolicyDetail aPolicyDetail, Date aDate) {
        Plan plan = Plan.getPlan(aPolicyDetail.getPlanId());
        Plan.getAge(false, aPolicyDetail.getDOC(), aDate);
        // Premium for the base plan alone, in the policy's mode; the result of the getAge call
        // above is not used here.
        double premium = plan.getPremiumWithoutRider(aPolicyDetail,aDate);
        // The modal premium is truncated to int before it is annualised, so any fraction is lost,
        // and the annual figure becomes the starting total.
        int criticalRiderPremium = (int)InsuranceCommon.getAnnualPremium((int)premium,aPolicyDetail.getMode());
        // Only the first member with PRIMARY_HOLDER counts, because the loop breaks after it.
        // Among that member's riders, only term and accident riders are added. With no primary
        // holder, the result is the base annual premium alone.
        for( int i=0;i<aPolicyDetail.getPolicyMembers().size();i++){
            PolicyMember pm = (PolicyMember)aPolicyDetail.getPolicyMembers().elementAt(i);
            if( pm.memberTypeCode == PolicyMember.PRIMARY_HOLDER ){
                for( int j=0;j<pm.getRiders().size();j++){
                    RiderDetail rd = (RiderDetail)pm.getRiders().elementAt(j);
                    if( rd.riderId == TERM_RIDER_ID || rd.riderId == ACCIDENT_ID)  {
                        Rider rider = Rider.getRider(rd.getRiderId());
                        // Each qualifying rider prices itself through its own getRiderPremium, and
                        // that modal amount is then annualised and truncated before it is added.
                        double rPremium = rider.getRiderPremium(aPolicyDetail,rd, aDate);
                        criticalRiderPremium += (int)InsuranceCommon.getAnnualPremium(rPremium,aPolicyDetail.getMode());

                    }
                }
                break;
            }
        }
        // Example: a base annual premium of 24000, plus 1200 for a term rider and 300 for an
        // accident rider, gives a cover amount of 25500.
        return criticalRiderPremium;
    }

    @Override
    public int getMinRiderAmount() {
        return ciRider.getMinRiderAmount();
    }

    @Override
    public int getMaxRiderAgeAtEntry(PolicyDetail aPolicyDetail, Date aDate) {
       return ciRider.getMaxRiderAgeAtEntry( aPolicyDetail, aDate);
    }

    @Override
    public int getMaxValidRiderTerm(int age, int term) {
        return ciRider.getMaxValidRiderTerm(age, term);
    }

    @Override
    public int getMaxValidRiderTerm(PolicyDetail aPolicyDetail, Date aDate) {
        return ciRider.getMaxValidRiderTerm(aPolicyDetail, aDate);
    }

    @Override
    public int getMaxValidRiderPPT(int age, int term, int ppt) {
        return ciRider.getMaxValidRiderPPT(age, term, ppt);
    }

    @Override
    public int getMaxValidRiderPPT(PolicyDetail aPolicyDetail, Date aDate) {
        return ciRider.getMaxValidRiderPPT(aPolicyDetail, aDate);
    }

    /**
     * Always returns 0, and isRiderDataValid below does not call it, so this rider has no
     * cover-amount check.
     */
    @Override
    public int isRiderSAValid(PolicyDetail aPolicyDetail, RiderDetail aRiderDetail, Date aDate) {
        return 0;
    }

    @Override
    public int isRiderAgeValid(PolicyDetail aPolicyDetail, RiderDetail aRiderDetail, Date aDate) {
        return ciRider.isRiderAgeValid(aPolicyDetail, aRiderDetail, aDate);
    }

    @Override
    public int isRiderTermValid(PolicyDetail aPolicyDetail, RiderDetail aRiderDetail, Date aDate) {
        return ciRider.isRiderTermValid(aPolicyDetail, aRiderDetail, aDate);
    }

    @Override
    public int isRiderPPTValid(PolicyDetail aPolicyDetail, RiderDetail aRiderDetail, Date aDate) {
        return ciRider.isRiderPPTValid(aPolicyDetail, aRiderDetail, aDate);
    }

    @Override
    public Vector isRiderDataValid(PolicyDetail aPolicyDetail, RiderDetail aRiderDetail, Date aDate) {
        // Codes are added in the order age, term, PPT, each as a decimal string; an empty Vector
        // means the rider data passed.
        Vector errMessages = new Vector();
        int errCode = 0;
        if ((errCode=isRiderAgeValid( aPolicyDetail, aRiderDetail, aDate))>0){
            errMessages.addElement(String.valueOf(errCode));
        }
        if ((errCode=isRiderTermValid( aPolicyDetail, aRiderDetail, aDate))>0){
            errMessages.addElement(String.valueOf(errCode));
        }
        if ((errCode=isRiderPPTValid( aPolicyDetail, aRiderDetail, aDate))>0){
            errMessages.addElement(String.valueOf(errCode));
        }
        return errMessages;
    }

     @Override
    public boolean isRiderAllowed(int anAge, int aTerm, int aPPT) {
        if (getMaxValidRiderTerm(anAge, aTerm)==0){
            return false;
        }
        if (getMaxValidRiderPPT(anAge, aTerm, aPPT)==0){
            return false;
        }
        return true;
    }

    @Override
    public boolean isRiderAllowed(PolicyDetail aPolicyDetail, Date aDate) {
        // Checks at the commencement date rather than at aDate. Because CIRider supplies the
        // limits, a life aged 45 on a 20-year term (45 + 20 > 60) is refused. Unlike CIRider's
        // version, there is no amount check.
        if (getMaxValidRiderTerm(aPolicyDetail, aPolicyDetail.getDOC())==0){
            return false;
        }
        if (getMaxValidRiderPPT(aPolicyDetail, aPolicyDetail.getDOC())==0){
            return false;
        }
        return true;
    }

   
    @Override
    public double getRiderPremium( PolicyDetail aPolicyDetail,RiderDetail aRiderDetail, Date asOnDate){

        // The looked-up rate is per 100 of cover. For example, a rate of 2.5 on an amount of 40000
        // gives 1000 a year, and monthly mode turns that into 1000 / 12 ≈ 83.33.
        double riderPremium = lookupPremium(aPolicyDetail, aRiderDetail, asOnDate );
        riderPremium = (riderPremium * (double)getMaxRiderAmount(aPolicyDetail, asOnDate))/100;
        // Yearly, single and any mode not listed keep the full annual figure.
        if( (aPolicyDetail.getMode() == Mode.MLY)||
                (aPolicyDetail.getMode() == Mode.MLYECS)||
                (aPolicyDetail.getMode() == Mode.SSS)){
            riderPremium /= 12;
        }else if( (aPolicyDetail.getMode() == Mode.QLY)){
            riderPremium /= 4;
        }else if( (aPolicyDetail.getMode() == Mode.HLY)){
            riderPremium /= 2;
        }

        return riderPremium;
    }

}
