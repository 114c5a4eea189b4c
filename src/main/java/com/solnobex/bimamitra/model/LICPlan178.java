/*
 * Sets the rules for plan 178, which pays vested bonus after the policy term, then a yearly income
 * of 5.5% of SA until age 100, then the SA at age 100. Entry is allowed from age 0, with a
 * proposer required up to age 17. The term and PPT lists are filtered by the life's age at the end
 * of the term, which must be at least 18 and, where the code checks it, at most 70.
 * getSurvivalBenefit returns only the vested bonus at the completed term; getIRR places it at the
 * term index and lays the income and final SA after it, while getReturnSummary describes the same
 * stream in text. Rebates depend on mode and SA band, and the accident rider is refused for single
 * premium or young lives.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan178 extends LICPlan {

    public LICPlan178() {
        super(178);
        remark = "/res/BasicPremium178.csv";
    }

    public boolean isProposerRequired(int propAge) {
        boolean ret = false;
        if (propAge <= 17) {
            ret = true;
        }
        return ret;
    }

    public int getMaxAgeAtEntry() {
        return 60;
    }

    protected final String getPlanName() {
        return "JTP";
    }

    protected final String getPlanCode() {
        return null;
    }

    public int getMinAgeAtEntry() {
        return 0;
    }

    public int getMinTerm() {
        return 10;
    }

    public int getMaxTerm() {
        return 20;
    }

    public int getMaturityAge() {
        return 100;
    }

    public Vector getPPT(int age, int term, Date fromDate) {
        Vector v = new Vector();
        v.addElement(String.valueOf(1));
        v.addElement(String.valueOf(6));
        // The PPT equal to the term is offered only when age plus term lies in 18..70, so age 5
        // with term 10 gets only 1 and 6.
        if ((age + term) >= 18 && (age + term) <= 70) {
            v.addElement(String.valueOf(term));
        }
        return v;
    }

    public Vector getTerm(int age, int ppt, Date fromDate) {
        Vector v = new Vector();
        // Each term is offered only if the life reaches 18 by its end, and term 20 must also end
        // by 70, so age 2 gets only 20 and age 55 gets 10 and 15.
        if (age + 10 >= 18) {
            v.addElement(String.valueOf(10));
        }
        if (age + 15 >= 18) {
            v.addElement(String.valueOf(15));
        }
        if (age + 20 >= 18 && age + 20 <= 70) {
            v.addElement(String.valueOf(20));
        }
        return v;
    }

    public double largeSARebate(PolicyDetail pd, Date fromDate) {
        double rebate = 0;
        // Single premium earns larger rebates in both SA bands, 7.5 or 12.5 against 1.25 or 2.25
        // for other modes, and SA below 200,000 gets nothing.
        if (pd.getMode() == Mode.SINGLE) {
            if (pd.getSA() >= 200000 && pd.getSA() < 500000) {
                rebate = -7.5;
            } else if (pd.getSA() >= 500000) {
                rebate = -12.5;
            }
        } else {
            if (pd.getSA() >= 200000 && pd.getSA() < 500000) {
                rebate = -1.25;
            } else if (pd.getSA() >= 500000) {
                rebate = -2.25;
            }
        }

        return rebate;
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

    public int getMaxValidRiderAmount(PolicyDetail pd, int ridercode) {
        // Only the accident rider is restricted; other rider codes keep the inherited maximum.
        int maxAmount = super.getMaxValidRiderAmount(pd, ridercode);
        if (ridercode == Rider.ACCIDENT_ID) {
            int insuredAge = getAge(pd.getDOC(), pd.getPolicyMembers());
            // Rider not allowed for single premium or for lives aged 18 or less
            if (pd.getMode() == Mode.SINGLE || insuredAge <= 18) {
                maxAmount = 0;
            }
        }
        return maxAmount;
    }

    public int isSAValid(PolicyDetail pd) {
        int error = 0;
        if (pd.getSA() < 100000) {
            error = 42;
        }
        // SA must be a multiple of 5000
        double rem = (pd.getSA() / 5000);
        // This later check overrides the minimum-SA code, so the result is 111 whenever the SA is
        // not a whole multiple.
        if (rem * 5000 != pd.getSA()) {
            error = 111;
        }
        return error;
    }

    protected final String getEntryAgeCaption() {
        return "Age (18..55)";
    }

    public String getReturnSummary(PolicyDetail pd, boolean showIRR) {
        StringBuffer buffer = new StringBuffer();
        Date didr = getMaturityDate(pd);
        int ageAtDIDR = getAge(didr, pd.getPolicyMembers());
        buffer.append("\nReturn Summary:");
        int by = getVestedBonus(pd, didr);
        // Shows the vested bonus at the maturity age; the income line starts one year later,
        // matching getIRR's slot term+1.
        buffer.append("\nAt age ").append(String.valueOf(ageAtDIDR)).append(") BOnus :")
                .append(Utilities.getFormatNumber(by, 0));
        // Despite the variable name, this is the yearly 5.5% income, for example 5,500 for SA
        // 100,000.
        double maturityBenefit = 0.055 * pd.getSA();
        buffer.append("\nLifelong from age ").append(ageAtDIDR + 1).append(" Yly : ")
                .append(Utilities.getFormatNumber(maturityBenefit, 0));
        buffer.append("\nAt age 100 : ").append(Utilities.getFormatNumber(pd.getSA(), 0)).append(" + L.A.");

        if (showIRR) {
            double irr = getIRR(pd, didr);
            buffer.append("\n\nIRR:").append(Utilities.getFormatNumber(irr, 2));
        }
        return buffer.toString();
    }

    // Cashflow runs until age 100
    public double getIRR(PolicyDetail pd, Date fromDate) {
        int att = getAge(pd.getDOC(), pd.getPolicyMembers());
        // Slot 0 is the entry year and the last slot is age 100, so entry age 30 gives 71 slots, 0
        // to 70.
        double cashFlow[] = new double[(100 - att) + 1];
        // Survival benefit is paid at the end of the policy term
        int sb = getSurvivalBenefit(pd, fromDate);

        // Premiums are paid only for the first pd.getPPT() years
        double annualPremium = InsuranceCommon.getAnnualPremium(pd.getPremium(), pd.getMode());
        for (int i = 0; i < pd.getPPT(); i++) {
            cashFlow[i] = cashFlow[i] - annualPremium;
        }
        // Set after the premium loop; every PPT offered is at most the term, so no premium slot is
        // overwritten.
        cashFlow[pd.getTerm()] = sb;
        // Yearly income after the term up to age 100
        for (int i = pd.getTerm() + 1; i < (100 - att); i++) {
            cashFlow[i] = 0.055 * pd.getSA();
        }
        // SA is paid at age 100
        cashFlow[100 - att] = pd.getSA();
        return (Utilities.getIRR(cashFlow, 0.04) * 100);
    }

    public int getSurvivalBenefit(PolicyDetail pd, Date fromDate) {
        int sb = 0;
        char ps = getPolicyStatus(pd, fromDate);
        int diduration = Plan.getAge(false, pd.getDOC(), fromDate);
        if (diduration == pd.getTerm()) {
            if (ps != 'L' && ps != 'R' && ps != 'E') {
                int by = 0;
                by = getVestedBonus(pd, fromDate);
                sb = by;
            }
        }
        return sb;
    }
}
