/*
 * Defines the rule set for plan 167. It has fixed entry-age, term and maturity limits, and fixed
 * lists of premium-paying terms and policy terms that are offered whatever the inputs. It also
 * validates the sum assured, gives the mode and large-SA rebates, and computes the guaranteed
 * addition and bonus amounts. Each method overrides or adds to LICPlan and reads from the
 * PolicyDetail it receives. The two amount methods measure years from the policy's DOC to
 * fromDate: the first five years count toward the guaranteed addition and any later years toward
 * bonus.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan167 extends LICPlan {

    public LICPlan167() {
        super(167);
        // The inherited remark field holds the /res CSV path of this plan's basic-premium table.
        remark = "/res/BasicPremium167.csv";
    }

    public int getMaxAgeAtEntry() {
        return 65;
    }

    protected final String getPlanName() {
        return "JPP";
    }

    protected final String getPlanCode() {
        return "ENP";
    }

    public int getMinAgeAtEntry() {
        return 18;
    }

    public int getMinTerm() {
        return 5;
    }

    public int getMaxTerm() {
        return 25;
    }

    public int getMaturityAge() {
        return 75;
    }

    public Vector getPPT(int age, int term, Date fromDate) {
        Vector v = new Vector();
        v.addElement("3");
        v.addElement("4");
        v.addElement("5");
        return v;
    }

    public int isAgeValid(PolicyDetail pd) {
        //1) call the super
        int ret = super.isAgeValid(pd);
        if (ret == 0) {
            // This check runs only when the inherited checks passed, so a parent error code is
            // returned unchanged; if the primary holder is under 18 at the commencement date, the
            // result is 261.
            int age = BasePlan.getAge(false, pd.getPolicyMembers().getPrimaryHolderDOB(), pd.getDOC());
            if (age < 18) {
                ret = 261;
            }
        }
        return ret;
    }

    public Vector getTerm(int age, int ppt, Date fromDate) {
        Vector v = new Vector();
        v.addElement("5");
        v.addElement("10");
        v.addElement("15");
        v.addElement("20");
        v.addElement("25");
        return v;
    }

    public int isSAValid(PolicyDetail pd) {
        int error = 0;
        if (pd.getSA() < 1000000) {
            error = 116;
        }
        // SA must be a multiple of 100000
        double rem = (pd.getSA() / 100000);
        // Both checks run in order, so an SA that is below the minimum and also not a whole
        // multiple reports 69, not 116.
        if (rem * 100000 != pd.getSA()) {
            error = 69;
        }
        return error;
    }

    public double modeRebate(PolicyDetail pd) {
        double rebate = 0;
        // Half-yearly and yearly modes get a negative adjustment and monthly a positive one; any
        // other mode character falls through with 0.
        switch (pd.getMode()) {
            case 'H':
                rebate = -0.01;
                break;
            case 'Y':
                rebate = -0.02;
                break;
            case 'M':
                rebate = 0.05;
                break;
        }
        return rebate;
    }

    public double largeSARebate(PolicyDetail pd, Date fromDate) {
        double rebate = 0;
        if (pd.getSA() > 5000000) {
            rebate = -0.50;
        }
        return rebate;
    }

    public int getGARate(PolicyDetail pd) {
        return 50;
    }

    public int getGAAmount(PolicyDetail pd, Date fromDate) {
        int ageAtGA = Utilities.getAgeAtDate(pd.getDOC(), fromDate);
        // Only the first five years count. With SA 1,000,000 and rate 50, three years give
        // 50/1000*3*1,000,000 = 150,000, and seven years are capped at five to give 250,000.
        int allowedAge = Math.min(ageAtGA, 5);
        double gaRate = getGARate(pd);
        return (int) Utilities.round((gaRate / 1000) * allowedAge * pd.getSA(), 0);
    }

    public int getBonusAmount(PolicyDetail pd, Date fromDate) {
        int ageAtBonusCalc = Utilities.getAgeAtDate(pd.getDOC(), fromDate);
        // Bonus starts after the five guaranteed-addition years, so eight elapsed years count as 3
        // and anything up to five counts as 0. The per-thousand rate comes from Bonus for the JPP
        // name and the policy term.
        int allowedAge = Math.max(0, ageAtBonusCalc - 5);
        double factor = (Bonus.getBonusRate("JPP", pd.getTerm()) * allowedAge) / 1000.0;
        return (int) Utilities.round(factor * pd.getSA(), 0);
    }
}
