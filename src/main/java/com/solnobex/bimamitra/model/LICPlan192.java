/*
 * Models plan 192, a money-back plan that pays 20% of SA every fifth policy year before maturity
 * and the rest at maturity with bonus and FAB. getReturnSummary lists those payouts as text, and
 * getSurvivalBenefit computes the maturity payout. getIRR combines the interim payouts, level
 * premiums and that maturity payout into yearly cash flows.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan192 extends LICPlan {

    public LICPlan192(){
        super(192);
        remark="/res/BasicPremium192.csv";
    }
    
    @Override
    public int getMaxAgeAtEntry() {
        return 55;
    }

    protected final String getPlanName() {
        return "JB1";
    }

    protected final String getPlanCode() {
        return "MBP";
    }

    public int getMinAgeAtEntry() {
        return 18;
    }

    public int getMinTerm() {
        return 15;
    }

    public int getMaxTerm() {
        return 20;
    }

    public int getMaturityAge() {
        return 70;
    }

    /**
     * Only terms 15 and 20 are offered, regardless of entry age.
     */
    public Vector getTerm(int entryAge, int ppt, Date premiumDate) {
        Vector terms=new Vector();
        terms.addElement("15");
        terms.addElement("20");
        return terms;
    }
    
    /**
     * PPT always equals the chosen term.
     */
    public Vector getPPT(int entryAge, int term, Date premiumDate) {
        Vector ppts=new Vector();
        ppts.addElement(String.valueOf(term));
        return ppts;
    }

    @Override
    public String getReturnSummary(PolicyDetail p, boolean nofab) {
        StringBuffer sb = new StringBuffer();
        int age=getAge(p.getDOC(), p.getPolicyMembers());
        sb.append("\nMoney Back Summary:");
        // Interim payouts fall at years 5 and 10 for a 15-year term, and at 5, 10 and 15 for a
        // 20-year term. Each is printed against the holder's age at commencement plus the year.
        for (int i = 5; i < p.getTerm(); i = i + 5) {
            sb.append("\n").append(Utilities.getFormatNumber(p.getSA() * 0.20, 0)).append(" at age ").append(String.valueOf(age+i)).append(" Yrs");
        }
        Date md = getMaturityDate(p);
        int bb = getVestedBonus(p,md);
        int fab = getFABAmount(p,md);
        int maturity_amount=0;
        // The maturity share makes the SA payouts total 100%: 2 x 20% + 60% for term 15, and 3 x
        // 20% + 40% for term 20. E.g. SA 500000 over 20 years gives 200000 plus bonus and FAB.
        if (p.getTerm() == 15) {
            maturity_amount = (int)(p.getSA()*0.60)+bb+fab;
        } else {
            maturity_amount = (int)(p.getSA()*0.40)+bb+fab;
        }
        
        sb.append("\nOn Maturity (at age ").append(String.valueOf(age+p.getTerm())).append(" Yrs)");
        sb.append("\nTotal:").append(Utilities.getFormatNumber(maturity_amount,0));
        sb.append("\nMat.Breakup");
        if (p.getTerm() == 15) {
            sb.append("\nSA:").append(p.getSA()*0.60);
        } else {
            sb.append("\nSA:").append(p.getSA()*0.40);
        }
        if(bb > 0) sb.append("\nBonus:").append(bb);
        if(fab > 0) sb.append("\nFAB:").append(fab);
        
        if (nofab){
            double irr=getIRR(p,md);
            sb.append("\n\n").append("IRR:").append(Utilities.getFormatNumber(irr,2));
        }
        return sb.toString();
    }

    @Override
    public double getIRR(PolicyDetail p, Date premiumDate) {
        double irr = 0.0;
        double flows[] = new double[p.getTerm() + 1];
        for (int i = 5; i < p.getTerm(); i = i + 5) {
            flows[i] = p.getSA() * 0.20;
        }
        int survival_benefit = getSurvivalBenefit(p,premiumDate);
        double yearly_premium = InsuranceCommon.getAnnualPremium(p.getPremium(), p.getMode());
        for (int i = 0; i < p.getPPT(); i++) {
            // Uses += because PPT equals the term, so every money-back year also pays a premium,
            // which is netted against the payout already stored there.
            flows[i] += -yearly_premium;
        }
        // Index term lies past the last premium year, so assignment loses nothing.
        flows[p.getTerm()] = survival_benefit;
        irr = Utilities.getIRR(flows, 0.04) * 100;
        return irr;
    }

    @Override
    public int getSurvivalBenefit(PolicyDetail p, Date premiumDate) {
        int total_payout = 0;
        char status=getPolicyStatus(p,premiumDate);
        int policy_year = Plan.getAge(false,p.getDOC(), premiumDate);
        // Non-zero only in the year whose completed-year count equals the term, and only for a
        // status other than lapsed, reduced paid-up or extended claim concession.
        if(policy_year != p.getTerm()){
            total_payout=0;
        }else{
            if (status == PolicyStatus.LAPSED || status == PolicyStatus.REDUCED_PAID_UP || status == PolicyStatus.EXTENDED_CLAIM_CONCESSION) {
                total_payout = 0;
            } else {
                int bb = getBonusAmount(p,premiumDate);
                int fab = getFABAmount(p,premiumDate);
                double maturity_amount=0.0;
                if (p.getTerm() == 15) {
                    maturity_amount = p.getSA()*0.60;
                } else {
                    maturity_amount = p.getSA()*0.40;
                }
                total_payout = (int)maturity_amount + bb + fab;
            }
        }
        return total_payout;
    }

    @Override
    public double modeRebate(PolicyDetail p) {
        double rebate=0.0; //No modal rebate
        return rebate;
    }

    /**
     * SA >= 1,00,000/- and < 5,00,000/-: loading of 2%
     * SA >= 5,00,000/-: loading of 4%
     */
    @Override
    public double largeSARebate(PolicyDetail p, Date premiumDate) {
        double rebate=0.0; 
        if (p.getSA() >= 100000 && p.getSA() < 500000 ) {
            rebate = -2.0;
        }else if(p.getSA() >= 500000 ){
            rebate = -4.0;
        }
        return rebate;
    }
}
