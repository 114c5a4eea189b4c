/*
 * Sets the limits, premium-paying terms, sum-assured and age checks, and rebates for plan 186, and
 * estimates its maturity return. getPremiumsPaid and getBonusAmount both build annual premiums
 * from the inherited getPremiumWithoutRider, once at commencement and once a year later.
 * getSurvivalBenefit and getReturnSummary add premiums paid, vested bonus and FAB into the
 * maturity payout. getIRR turns the premium outflows and that payout into a yearly cash-flow
 * array. getBasicPremium sends lookups for years past the second to the year-2 rates.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan186 extends LICPlan{

    /**
     * Registers plan number 186 with the parent and stores the path of this plan's CSV resource in
     * the inherited remark field.
     */
    public LICPlan186(){
        super(186);
        remark="/res/BasicPremium186.csv";
    }
    
    public int getMaxAgeAtEntry() {
        return 60;
    }

    protected final String getPlanName() {
        return "AMR";
    }
    
    protected final String getPlanCode() {
        return "ENP";
    }
    
    public int getMinAgeAtEntry() {
        return 12;
    }

    public int getMinTerm() {
        return 10;
    }

    public int getMaxTerm() {
        return 30;
    }

    public int getMaturityAge() {
        return 70;
    }

    /**
     * Offers premium-paying terms of 3, 4 and 5 years as strings, whatever the entry age, term or
     * date; largeSARebate has rates only for these three values.
     */
    public Vector getPPT(int entryAge, int term,Date premiumDate) {
        Vector ppts=new Vector();
        ppts.addElement("3");
        ppts.addElement("4");
        ppts.addElement("5");
        return ppts;
    }

    public int isAgeValid(PolicyDetail p) {
        int err=0;
        err=super.isAgeValid(p);
        if(err==0){
            /* Check if PH is min 12 Yrs old */
            int ph_age=getAge(false,p.getPolicyMembers().getPrimaryHolderDOB(), p.getDOC());
            // Runs only once the parent's age checks pass, so a parent error code is returned
            // unchanged; a primary holder younger than 12 at commencement gives 258.
            if(ph_age<12){
                err=258;
            }
        }
        return err;
    }

    /**
     *   SA validation is,
     * Min. Sum Assured: Rs. 1,00,000/
     * Max. Sum Assured: No Limit
     * Sum Assured in Multiples of Rs. 5000/
     */
    public int isSAValid(PolicyDetail p) {
        int err=0;
        if(p.getSA() < 100000){
            err=44;
        }
        // Integer division drops any remainder, so 102000/5000*5000 is 100000 and fails. This
        // check runs last, so an SA failing both checks, such as 97000, returns 111 rather than
        // 44.
        if(p.getSA()/5000*5000!=p.getSA()){
            err=111;
        }
        return err;
    }

    public double modeRebate(PolicyDetail p) {
        double rebate=0;
        switch(p.getMode()){
            case 'M':
                rebate=0.05;
                break;
            case 'Y':
                rebate=-0.02;
                break;
            case 'H':
                rebate=0; // no rebate
                break;
        }
        return rebate;
    }

    /**
     * Picks the rebate by PPT, SA band and whether the premium falls in the first policy year,
     * which gets the larger magnitude; e.g. PPT 4 with SA 350000 gives -10.0 in year one and -3.3
     * afterwards. An SA below 200000, or a PPT other than 3, 4 or 5, leaves 0.
     */
    public double largeSARebate(PolicyDetail p,Date premiumDate) {
        double rebate=0;
        // getAgeAtDate's count from commencement plus one, so a count of 0 gives 1 and selects the
        // first-year rates.
        int yearsCompleted = Utilities.getAgeAtDate(p.getDOC(),premiumDate)+1;
        int ppt =p.getPPT();
        if(ppt==3){
            if(p.getSA()>=200000 && p.getSA()<=299999){
                if(yearsCompleted!=1){
                    rebate=-3.75;
                }else{
                    rebate=-7.5;
                }
            }else if(p.getSA()>=300000 && p.getSA()<=499999){
                if(yearsCompleted==1){
                    rebate=-10.0;
                }else{
                    rebate=-5;
                }
            }else if(p.getSA()>=500000 && p.getSA()<=999999){
                if(yearsCompleted==1){
                    rebate=-12.5;
                }else{
                    rebate=-6.25;
                }
            }else if(p.getSA()>=1000000){
                if(yearsCompleted==1){
                    rebate=-15;
                }else{
                    rebate=-7.5;
                }
            }
        }
        if(ppt==4){
            if(p.getSA()>=200000 && p.getSA()<=299999){
                if(yearsCompleted==1){
                    rebate=-7.5;
                }else{
                    rebate=-2.5;
                }
            }else if(p.getSA()>=300000 && p.getSA()<=499999){
                    if(yearsCompleted==1){
                        rebate=-10.0;
                    }else{
                        rebate=-3.3;
                    }
            }else if(p.getSA()>=500000 && p.getSA()<=999999){
                if(yearsCompleted==1){
                    rebate=-12.5;
                }else{
                    rebate=-4.15;
                }
            }else if(p.getSA()>=1000000){
                if(yearsCompleted==1){
                    rebate=-15;
                }else{
                    rebate=-5;
                }
            }
        }
        if(ppt==5){
            if(p.getSA()>=200000 && p.getSA()<=299999){
                if(yearsCompleted==1){
                    rebate=-7.5;
                }else{
                    rebate=-1.85;
                }
            }else if(p.getSA()>=300000 && p.getSA()<=499999){
                    if(yearsCompleted==1){
                        rebate=-10.0;
                    }else{
                        rebate=-2.5;
                    }
            }else if(p.getSA()>=500000 && p.getSA()<=999999){
                if(yearsCompleted==1){
                    rebate=-12.5;
                }else{
                    rebate=-3.1;
                }
            }
            if(p.getSA()>=1000000){
                if(yearsCompleted==1){
                    rebate=-15;
                }else{
                    rebate=-3.75;
                }
            }
        }
        return rebate;
    }

    public int getBonusAmount(PolicyDetail p, Date premiumDate) {
        double bonus = 0;
        // Caps how many renewal premiums a year's total can include by both the years elapsed and
        // the PPT.
        int age_to_consider_for_avg_annual_premium=Math.min(Utilities.getAgeAtDate(p.getDOC(),premiumDate),p.getPPT());
        
        double bonusrate=Bonus.getBonusRate(getPlanName(),p.getTerm());
        
        double first_year_premium = getPremiumWithoutRider(p,p.getDOC());
        double second_year_premium = getPremiumWithoutRider(p,Utilities.addYrs(p.getDOC(),1));
        
        double curr_premium=0.0;
        
        first_year_premium = InsuranceCommon.getAnnualPremium(first_year_premium,p.getMode());
        second_year_premium = InsuranceCommon.getAnnualPremium(second_year_premium,p.getMode());
        for (int i = 0; i < p.getTerm(); i++) {
            // Each term year's accrual base is the premium total paid by then. With the cap at 3
            // and a 10-year term, year 0 uses the first premium, year 1 adds one renewal, and
            // years 2 to 9 add two, each taken per 1000 at the bonus rate.
            curr_premium = first_year_premium + second_year_premium*Math.min(age_to_consider_for_avg_annual_premium-1,i);
            bonus = bonus + curr_premium*bonusrate/1000.0;
        } 
        return (int)Utilities.round(bonus,0);
    }

    public int getFABAmount(PolicyDetail p, Date premiumDate) {
        if(getPlanCode()==null) return 0;
        int age=Utilities.getAgeAtDate(p.getDOC(),premiumDate);
        int prem_paid=(int)getPremiumsPaid(p,premiumDate);
        // The FAB rate comes from a table keyed by plan code, SA and completed years, and is
        // applied per 1000 of premiums paid; e.g. a rate of 20 on 300000 paid gives 6000.
        double fab_rate=FAB.getFABRate(getPlanCode(),p.getSA(), age);
        return (int)Utilities.round(fab_rate*prem_paid/1000.0,0);
    }
    
    public String getReturnSummary(PolicyDetail p, boolean nofab) {
        StringBuffer sb = new StringBuffer();
        Date md = getMaturityDate(p);
        int age_at_mat=getAge(md, p.getPolicyMembers());
        double maturity_amount=0.0;
        double prem_paid = getPremiumsPaid(p,md);
        int bonus = getVestedBonus(p,md);
        int fab = getFABAmount(p,md);
        
        // All three parts are evaluated at the maturity date, and each breakup line below is
        // printed only when its part is positive.
        maturity_amount = prem_paid + bonus + fab;
        
        sb.append("\nOn Maturity (at age ").append(String.valueOf(age_at_mat)).append(" Yrs)");
        sb.append("\nTotal:").append(Utilities.getFormatNumber(maturity_amount,0));
        sb.append("\nMat.Breakup");
        if(prem_paid > 0) sb.append("\nPrem:").append(Utilities.getFormatNumber(prem_paid,0));
        if(bonus > 0) sb.append("\nBonus:").append(Utilities.getFormatNumber(bonus,0));
        if(fab > 0) sb.append("\nFAB:").append(Utilities.getFormatNumber(fab,0));
        
        if (nofab){
            double irr=getIRR(p,md);
            sb.append("\n\n").append("IRR:").append(Utilities.getFormatNumber(irr,2));
        }
        return sb.toString();
    }

    public double getIRR(PolicyDetail p, Date premiumDate) {
        double irr = 0.0;
        // Index i holds the net cash flow of policy year i, and index term holds the maturity
        // payout; premiums are entered as negatives.
        double flows[] = new double[p.getTerm()+1];
        int survival_benefit = getSurvivalBenefit(p,premiumDate);
        double yearly_premium = InsuranceCommon.getAnnualPremium(p.getPremium(),p.getMode());
        double renewal_premium = InsuranceCommon.getAnnualPremium(getPremium(p,Utilities.addYrs(p.getDOC(),1)),p.getMode());
        for (int i = 0; i < p.getPPT(); i++) {
           if(i==0){
               flows[i] += -yearly_premium;
           }else{
               flows[i] += -renewal_premium;
           }
        }
        // Plain assignment suffices because the offered PPTs (3 to 5) are below the minimum term
        // of 10, so no premium is stored at this index.
        flows[p.getTerm()] = survival_benefit;
        irr = Utilities.getIRR(flows, 0.04) *100;
        return irr;
    }

    public int getSurvivalBenefit(PolicyDetail p, Date premiumDate) {
        int total_payout = 0;
        char status=getPolicyStatus(p,premiumDate);
        int policy_year = Plan.getAge(false,p.getDOC(), premiumDate);
        // Pays only when the completed years since commencement equal the term exactly, and then
        // not for lapsed, reduced paid-up or extended claim concession policies.
        if(policy_year != p.getTerm()){
            total_payout=0;
        }else{
            if (status == PolicyStatus.LAPSED || status == PolicyStatus.REDUCED_PAID_UP || status == PolicyStatus.EXTENDED_CLAIM_CONCESSION) {
                total_payout = 0;
            } else {
                int pp = (int) getPremiumsPaid(p,premiumDate);
                int bb = getVestedBonus(p,premiumDate);
                int fab = getFABAmount(p,premiumDate);
                total_payout = pp + bb + fab;
            }
        }
        return total_payout;
    }

    /** 
     * Premiums paid = first-year annual premium plus the renewal annual premium
     * for each further completed year, up to the PPT.
     */
    private double getPremiumsPaid(PolicyDetail p, Date premiumDate){
        double prem_paid=0;
        double first_year_premium = getPremiumWithoutRider(p,p.getDOC());
        double second_year_premium = getPremiumWithoutRider(p,Utilities.addYrs(p.getDOC(),1));
        // Completed years are capped at the PPT, less one for the first-year premium counted
        // separately. PPT 5 with 3 years done gives the first premium plus 2 renewals, and at
        // maturity the first plus 4.
        int subs_years = Math.min(getYearCompleted(p, premiumDate),p.getPPT())-1;
        prem_paid = InsuranceCommon.getAnnualPremium(first_year_premium,p.getMode())
                + InsuranceCommon.getAnnualPremium(second_year_premium,p.getMode())*subs_years;
        return prem_paid;
    }
    
    
    public double getBasicPremium(int age, int term, int sum_assured, int mode, int ppt) {
        double basicPremium;
        // The parameters follow getBasicPremium(age, term, ppt, SA, year): the third is the PPT and
        // the last the policy year. Years above 2 are looked up with the year-2 (renewal) rates.
        if(ppt>2){
            basicPremium = super.getBasicPremium(age,term,sum_assured,mode,2);
        }else{
            basicPremium = super.getBasicPremium(age,term,sum_assured,mode,ppt);
        }
        return basicPremium;
    }
    
}
