/*
 * Defines annuity plan 810, bought with one premium at entry ages 30 to 85; term and PPT are not
 * asked for. The SA field carries the premium budget including service tax. getPremium strips the
 * tax out of it, isSAValid checks the net amount, and getPremiumWithServiceTax returns the budget
 * unchanged. getReturnSummary lists the annuity for every supported mode by switching the policy's
 * annuity mode for a while and restoring it afterwards.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan810 extends LICAnnuityPlan {

    public LICPlan810(){
        super(810);
        // Clears the inherited nearBirthday flag for this plan.
        nearBirthday = false;
    }
    public int getMaxAgeAtEntry() {
        return 85;
    }
    public int getMinAgeAtEntry() {
        return 30;
    }
    public int getMinTerm() {
        // Term limits are 0 because isTermRequired returns false.
        return 0;
    }
    public int getMaxTerm() {
        return 0;
    }
    public int getMaturityAge() {
        return 85;
    }    
    public Vector getPPT(int entryAge, int term, Date doc) {
        Vector ret = new Vector();
        ret.addElement(String.valueOf(1));
        return ret;
    }
    protected final String getPlanName() {
        return null;
    }
    protected final String getPlanCode() {
        return null;
    }
    public double getAnnuityLargeSumRebate(int SA, int rapAge,char rap) {
        double rebate = 0;
        // Amounts below 250000, zero or negative amounts, and any unlisted mode all keep a rebate
        // of 0. For example, 600000 with MLY gives 3.5.
        if (SA > 0 && SA < 250000){
            rebate = 0;
        }
        if (SA >= 250000 && SA < 500000){
            if (rap == AnnuityMode.YLY)
                rebate = 3.75;
            else if (rap == AnnuityMode.HLY)
                rebate = 3.45;
            else if (rap == AnnuityMode.QLY)
                rebate = 3.35;
            else if (rap == AnnuityMode.MLY)
                rebate = 2.9;
        }
        if (SA >= 500000 && SA < 750000){
            if (rap == AnnuityMode.YLY)
                rebate = 4;
            else if (rap == AnnuityMode.HLY)
                rebate = 3.7;
            else if (rap == AnnuityMode.QLY)
                rebate = 3.6;
            else if (rap == AnnuityMode.MLY)
                rebate = 3.5;
        }
        if (SA >= 750000 && SA < 1000000){
            if (rap == AnnuityMode.YLY)
                rebate = 4.3;
            else if (rap == AnnuityMode.HLY)
                rebate = 4.0;
            else if (rap == AnnuityMode.QLY)
                rebate = 3.9;
            else if (rap == AnnuityMode.MLY)
                rebate = 3.8;
        }
        if (SA >= 1000000){
            if (rap == AnnuityMode.YLY)
                rebate = 4.35;
            else if (rap == AnnuityMode.HLY)
                rebate = 4.05;
            else if (rap == AnnuityMode.QLY)
                rebate = 3.95;
            else if (rap == AnnuityMode.MLY)
                rebate = 3.9;
        }
        return rebate;
    }    
    public boolean isTermRequired() {
        return false;
    }
    public boolean isPPTRequired() {
        return false;
    }
    public String getCommissionSummary(PolicyDetail polDtl) {
        StringBuffer sb = new StringBuffer();
        sb.append("Plan No:").append(this.getPlanNo()).append(" PPT:").append(polDtl.getPPT());
        double sumAssured = polDtl.getSA();        
        sb.append('\n');
        sb.append("Prem : ").append(Utilities.getFormatNumber(sumAssured,0));
        // The budget, tax included, is written into the premium and not restored. Commission is
        // that budget times the looked-up rate.
        polDtl.setPremium(sumAssured);
        double commission = sumAssured * Commission.getCommissionRate(polDtl,polDtl.getDOC(),false);
        sb.append('\n');
        sb.append("\nCommission : ").append(Utilities.getFormatNumber(commission,0));
        return sb.toString();        
    }
    public boolean isServiceTaxApplicable() {
        return true;
    }
    public int isSAValid(PolicyDetail polDtl){
        int errCode = 0;
        double premium = getPremium(polDtl,polDtl.getDOC());
        // Error 264 applies when the premium net of tax is below 100000.
        if(premium < 100000){
            errCode=264;
        }
        return errCode;
    }
    // SA holds the premium budget.
    public double getPremiumWithServiceTax(PolicyDetail polDtl,Date asOnDate){
        // The budget already includes service tax, as getPremium shows by dividing the tax out.
        return polDtl.getSA();
    }    
    public double getPremium(PolicyDetail polDtl,Date asOnDate){
        double budget = polDtl.getSA();
        // If getServiceTax gave 5, the factor would be 100/105, turning a budget of 105000 into a
        // net premium of 100000.
        double dProrateFactor = (100.0/(getServiceTax(polDtl,polDtl.getDOC())+100.0));
        budget *= dProrateFactor;
        budget = Utilities.round(budget,0);    
        return budget;            
    }   
    public String getSACaption(){
      return "Budget";
    }
    public boolean isSAApplicable() {
        return false;
    }    
    public String getReturnSummary(PolicyDetail polDtl,boolean nearBirthday){
        StringBuffer sb = new StringBuffer();        
        sb.append("\nYour Annuity for premium budget Rs. ");
        sb.append(Utilities.getFormatNumber(polDtl.getSA(),0));
        sb.append(" under ");
        sb.append(getName());
        sb.append(" plan with annuity option '").append(AnnuityOption.getAnnuityOptionFullName(polDtl.getAnnuityOption())).append("'");
        sb.append(" is as follows:");
        // The caller's mode is saved here and put back in finally, even if a lookup throws.
        char prevRAPMode = polDtl.getAnnuityMode();
        try{
          Vector annuityMode = getAnnuityMode();
          for(int i=0;i<annuityMode.size();i++){        
              polDtl.setAnnuityMode(AnnuityMode.getAnnuityModeId((String)annuityMode.elementAt(i)));
              // Each mode's annuity is evaluated at the maturity date with the mode just set.
              double anuAmount = getAnnuity(polDtl,getMaturityDate(polDtl));    
              sb.append('\n').append(AnnuityMode.getAnnuityModeName(polDtl.getAnnuityMode())).append(" : ").append(anuAmount);                                
          }
        }finally{
            polDtl.setAnnuityMode(prevRAPMode);  
        }
        return sb.toString();        
    }
}
