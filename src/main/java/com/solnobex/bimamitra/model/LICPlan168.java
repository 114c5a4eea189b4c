/*
 * Sets the rules for plan 168, a money-back plan that pays 20% of SA in each of the three years
 * before maturity. At maturity it pays 40% of SA plus vested bonus and FAB. getSurvivalBenefit
 * produces that maturity amount only when the elapsed policy years equal the term and the status
 * is not L, R or E. getIRR builds on it, so it needs the maturity date, which getReturnSummary
 * passes, to get a non-zero final payment. The other methods give fixed limits,
 * premium-paying-term choices, the 1.5×SA value from getSUC and the rebate rates.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan168 extends LICPlan {

    public LICPlan168() {
        super(168);
        remark = "/res/BasicPremium168.csv";
    }

    public int getMaxAgeAtEntry() {
        return 60;
    }

    protected final String getPlanName() {
        return "JAP";
    }

    protected final String getPlanCode() {
        return "ENP";
    }

    public int getMinAgeAtEntry() {
        return 20;
    }

    public int getMinTerm() {
        return 5;
    }

    public int getMaxTerm() {
        return 25;
    }

    public int getMaturityAge() {
        return 70;
    }

    public Vector getPPT(int age, int term, Date fromDate) {
        Vector v = new Vector();
        // Terms under 10 offer only a single premium; longer terms offer single, term minus 3 or
        // the full term, so term 15 gives 1, 12 and 15.
        if (term < 10) {
            v.addElement(String.valueOf(1));
        } else {
            v.addElement(String.valueOf(1));
            v.addElement(String.valueOf(term - 3));
            v.addElement(String.valueOf(term));
        }
        return v;
    }

    public int getSUC(PolicyDetail pd, Date fromDate) {
        // The int cast truncates the product toward zero.
        return (int) (pd.getSA() * 1.5);
    }

    public String getReturnSummary(PolicyDetail pd, boolean showIRR) {
        StringBuffer buffer = new StringBuffer();
        Date didr = getMaturityDate(pd);
        int ageAtDIDR = getAge(didr, pd.getPolicyMembers());
        buffer.append("\nMoney Back Summary:");
        // Counts down so the lines appear in age order: maturity age minus 3, minus 2 and minus 1,
        // each showing 20% of SA.
        for (int i = 3; i > 0; i--) {
            buffer.append("\n").append(Utilities.getFormatNumber((pd.getSA() * 0.2), 0)).append(" at age ").append(String.valueOf(ageAtDIDR - i)).append(" Yrs");
        }
        int by = getVestedBonus(pd, didr);
        int fab = getFABAmount(pd, didr);
        // Sums the same parts that getSurvivalBenefit adds, the 40% SA remainder plus vested bonus
        // and FAB, directly rather than through that method.
        int maturityBenefit = (int) (pd.getSA() * 0.40) + by + fab;
        buffer.append("\nOn Maturity (at age ").append(String.valueOf(ageAtDIDR)).append(" Yrs)");
        buffer.append("\nTotal:").append(Utilities.getFormatNumber(maturityBenefit, 0));
        buffer.append("\nMat.Breakup");
        buffer.append("\nSA:").append(pd.getSA() * 0.4);
        // The Bonus and FAB lines are printed only when positive, while the SA line above appends
        // the raw 40% value without number formatting.
        if (by > 0) {
            buffer.append("\nBonus:").append(by);
        }
        if (fab > 0) {
            buffer.append("\nFAB:").append(fab);
        }

        if (showIRR) {
            double irr = getIRR(pd, didr);
            buffer.append("\n\nIRR:").append(Utilities.getFormatNumber(irr, 2));
        }
        return buffer.toString();
    }

    public double modeRebate(PolicyDetail pd) {
        double rebate = 0;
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
        // Any SA above 100,000 takes the rebate value -2; at or below that, no rebate applies.
        if (pd.getSA() > 100000) {
            rebate = -2;
        }
        return rebate;
    }

    public double getIRR(PolicyDetail pd, Date fromDate) {
        //1) Create a cashflow matrix; money back in the last three years before maturity
        double cashFlow[] = new double[pd.getTerm() + 1];
        for (int i = 3; i > 0; i--) {
            double mb = pd.getSA() * 0.20;
            // Slots term-3, term-2 and term-1 receive the money backs; with term 20 and SA 100,000
            // that puts 20,000 at indices 17, 18 and 19.
            cashFlow[pd.getTerm() - i] = mb;
        }
        //2) Survival benefit goes into the last year,
        // so the cashflow is one year longer than the policy term
        int sb = getSurvivalBenefit(pd, fromDate);

        //3) Premiums are paid only for the first pd.getPPT() years
        double annualPremium = InsuranceCommon.getAnnualPremium(pd.getPremium(), pd.getMode());
        for (int i = 0; i < pd.getPPT(); i++) {
            // Premiums are netted against whatever is already in the slot, so when PPT equals the
            // term each money-back year holds the payment minus the annual premium. The modal
            // premium is first converted to a yearly figure.
            cashFlow[i] = cashFlow[i] - annualPremium;
        }
        //4) Fill the maturity year amount
        cashFlow[pd.getTerm()] = sb;
        // Solved with a starting guess of 0.04 and scaled to a percentage.
        return (Utilities.getIRR(cashFlow, 0.04) * 100);
    }

    public int getSurvivalBenefit(PolicyDetail pd, Date fromDate) {
        int sb = 0;
        char ps = getPolicyStatus(pd, fromDate);
        // Counts whole years from commencement to fromDate; the benefit is paid only when that
        // count equals the term exactly, so earlier or later dates give 0.
        int diduration = Plan.getAge(false, pd.getDOC(), fromDate);
        if (diduration == pd.getTerm()) {
            if (ps != 'L' && ps != 'R' && ps != 'E') {
                int by = getVestedBonus(pd, fromDate);
                int fab = getFABAmount(pd, fromDate);
                sb = (int) (pd.getSA() * 0.40) + by + fab;
            }
        }
        return sb;
    }
}
