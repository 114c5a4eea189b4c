/*
 * Sets the rules for plan 171, a single-premium plan with terms of 5 or 10 years whose guaranteed
 * addition compounds yearly on SA. It has no plan name or code, no large-SA rebate and no SUC
 * value. Instead it lowers the premium through a tiered rebate on any basic premium above 50,000.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan171 extends LICPlan {

    public LICPlan171() {
        super(171);
        remark = "/res/BasicPremium171.csv";
    }

    public int getMaxAgeAtEntry() {
        return 70;
    }

    protected final String getPlanName() {
        return null;
    }

    protected final String getPlanCode() {
        return null;
    }

    public int getMinAgeAtEntry() {
        return 13;
    }

    public int getMinTerm() {
        return 5;
    }

    public int getMaxTerm() {
        return 10;
    }

    public int getMaturityAge() {
        return 75;
    }

    public Vector getPPT(int age, int term, Date fromDate) {
        Vector v = new Vector();
        v.addElement(String.valueOf(1));
        return v;
    }

    public Vector getTerm(int age, int ppt, Date fromDate) {
        Vector v = new Vector();
        v.addElement(String.valueOf(5));
        v.addElement(String.valueOf(10));
        return v;
    }

    public int getGARate(PolicyDetail pd) {
        int gaRate = 0;
        // Terms other than 5 or 10 get rate 0; getGAAmount below applies its own compound factors
        // rather than this rate.
        if (pd.getTerm() == 5) {
            gaRate = 50;
        } else if (pd.getTerm() == 10) {
            gaRate = 55;
        }
        return gaRate;
    }

    public double largeSARebate(PolicyDetail pd, Date fromDate) {
        return 0;
    }

    public int isSAValid(PolicyDetail pd) {
        int error = 0;
        if (pd.getSA() < 25000) {
            error = 1;
        }
        // SA must be a multiple of 5000
        double ext = (pd.getSA() / 5000);
        // A non-multiple overrides the minimum-SA code, so the result is 111 whenever this check
        // fails.
        if (ext * 5000 != pd.getSA()) {
            error = 111;
        }
        return error;
    }

    public int getSUC(PolicyDetail pd, Date fromDate) {
        return 0;
    }

    public int getGAAmount(PolicyDetail pd, Date fromDate) {
        int ageAtGA = Utilities.getAgeAtDate(pd.getDOC(), fromDate);
        double gaFact = 1;
        if (pd.getTerm() == 5) {
            // With SA 100,000 and term 5, five or more elapsed years give 1.05^5 ≈ 1.27628, so GA
            // is 27,628. The 10-year term compounds at 5.5% for up to ten years, and any other
            // term leaves the factor at 1 and GA at 0.
            gaFact = (Utilities.pow(1.05, Math.min(ageAtGA, 5)));
        } else if (pd.getTerm() == 10) {
            gaFact = (Utilities.pow(1.055, Math.min(ageAtGA, 10)));
        }
        return (int) Utilities.round((gaFact * pd.getSA() - pd.getSA()), 0);
    }

    // Rebate on the part of the premium above 50000 and above 100000
    public double highPremiumRebate(double bp, PolicyDetail pd) {
        double rebate = 0;
        // The first band gives 1% of the part above 50,000, so a full band is worth 500. The
        // second band adds 1.5% of the part above 100,000 to that 500, so bp 120,000 gives 500 +
        // 300 = 800, returned as -800.
        if (bp > 50000 && bp <= 100000) {
            rebate = (bp - 50000) * 0.01;
        } else if (bp > 100000) {
            rebate = 500 + (bp - 100000) * 0.015;
        }
        return -rebate;
    }
}
