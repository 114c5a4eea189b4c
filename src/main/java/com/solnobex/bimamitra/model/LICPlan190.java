/*
 * Sets eligibility limits, PPT choices, SA checks and rebates for plan 190, and returns fixed
 * values on the maturity side: a summary showing 0, an IRR of 0 and no survival benefit.
 * getPlanName and getPlanCode both return null.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan190 extends LICPlan {

    public LICPlan190() {
        super(190);
        remark = "/res/BasicPremium190.csv";
    }

    @Override
    public int getMaxAgeAtEntry(){
        return 60;
    }

    @Override
    protected final String getPlanName() {
        return null;
    }
    
    @Override
    protected final String getPlanCode() {
        return null;
    }
    
    @Override
    public int getMinAgeAtEntry() {
        return 18;
    }

    @Override
    public int getMinTerm() {
        return 5;
    }

    @Override
    public int getMaxTerm() {
        return 35;
    }

    @Override
    public int getMaturityAge() {
        return 70;
    }

    @Override
    public Vector getPPT(int entryAge, int term, Date premiumDate) {
        Vector ppts = new Vector();
        // Offers exactly two PPTs: 1 and the full term, e.g. 1 and 20 for a 20-year term.
        ppts.addElement(String.valueOf(1));
        ppts.addElement(String.valueOf(term));
        return ppts;
    }

    @Override
    public int isSAValid(PolicyDetail p) {
        int err = 0;
        if (p.getSA() < 2500000) {
            err = 128;
        }
        // SA must be at least 2500000 and a whole multiple of 100000. This later check wins, so
        // 2450000 returns 69 rather than 128.
        if (p.getSA() / 100000 * 100000 != p.getSA()) {
            err = 69;
        }
        return err;
    }

    @Override
    public int isAgeValid(PolicyDetail p) {
        int err = 0;
        err = super.isAgeValid(p);
        if (err == 0) {
            /* Check if PH is min 18 Yrs old */
            int ph_age = getAge(false, p.getPolicyMembers().getPrimaryHolderDOB(), p.getDOC());
            if (ph_age < 18) {
                err = 261;
            }
        }
        return err;
    }

    @Override
    public double modeRebate(PolicyDetail p) {
        double rebate = 0;
        // Only the 'H' mode gets a rebate (0.02); every other mode, listed or not, gives 0.
        switch (p.getMode()) {
            case 'M':
                rebate = 0; // no rebate
                break;
            case 'Y':
                rebate = 0; // no rebate
                break;
            case 'H':
                rebate = 0.02;
                break;
        }
        return rebate;
    }

    @Override
    public double largeSARebate(PolicyDetail p, Date premiumDate) {
        double rebate = 0;
        // Applies -0.5 only to single-premium policies with SA of 10000000 or more; all others get
        // 0.
        if (p.getMode() == Mode.SINGLE) {
            if (p.getSA() >= 10000000) { //for single mode large sa
                rebate = -0.5;
            }
        }
        return rebate;
    }

    @Override
    public String getReturnSummary(PolicyDetail p, boolean nofab) {
        StringBuffer sb = new StringBuffer();
        // The maturity amount is shown as 0 for every policy.
        sb.append("Mat Amt : ").append("0");
        return sb.toString();
    }

    @Override
    public double getIRR(PolicyDetail p, Date premiumDate) {
        return 0;
    }

    @Override
    public int getSurvivalBenefit(PolicyDetail p, Date premiumDate) {
        return 0;// No Survival Benefit payable
    }
    
}
