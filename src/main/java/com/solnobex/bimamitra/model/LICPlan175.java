/*
 * Sets the rules for plan 175, a single-premium plan with terms of 9, 12 or 15 years. It pays 15%
 * of SA every third year before maturity, and at maturity returns the premium without rider plus
 * the loyalty addition. getSurvivalBenefit yields that maturity amount only for the exact
 * completed term and a status other than L, R or E. getReturnSummary and getIRR both place the
 * money backs at multiples of three years and call it with the maturity date for the last payment.
 * The large-SA rebate is a tiered share of the basic premium rather than a fixed rate, and loyalty
 * can be based on SA or on premium.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan175 extends LICPlan {

    public LICPlan175() {
        super(175);
        remark = "/res/BasicPremium175.csv";
    }

    public int getMaxAgeAtEntry() {
        return 66;
    }

    protected final String getPlanName() {
        return null;
    }

    protected final String getPlanCode() {
        return null;
    }

    public int getMinAgeAtEntry() {
        return 15;
    }

    public int getMinTerm() {
        return 9;
    }

    public int getMaxTerm() {
        return 15;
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
        v.addElement(String.valueOf(9));
        v.addElement(String.valueOf(12));
        v.addElement(String.valueOf(15));
        return v;
    }

    public double largeSARebate(PolicyDetail pd, Date fromDate) {
        double rebate = 0;
        // Looks up the basic premium for the insured's entry age, term, PPT and SA before choosing
        // the tier. The tiers are 5% from 50,000, 7% from 100,000 and 8% from 200,000, so SA
        // 150,000 with a basic premium of 10,000 gives -700.
        double bp = getBasicPremium(getAge(pd.getDOC(), pd.getPolicyMembers()),
                pd.getTerm(), pd.getPPT(), pd.getSA(), 1);
        if (pd.getSA() < 50000) {
            rebate = 0;
        } else if (pd.getSA() >= 50000 && pd.getSA() < 100000) {
            rebate = -(bp * 0.05);
        } else if (pd.getSA() >= 100000 && pd.getSA() < 200000) {
            rebate = -(bp * 0.07);
        } else {
            rebate = -(bp * 0.08);
        }
        return rebate;
    }

    public double modeRebate(PolicyDetail pd) {
        return 0;
    }

    public int getSUC(PolicyDetail pd, Date fromDate) {
        return 0;
    }

    public int isSAValid(PolicyDetail pd) {
        int error = 0;
        if (pd.getSA() < 20000) {
            error = 16;
        }
        // SA must be a multiple of 5000
        double ext = (pd.getSA() / 5000);
        if (ext * 5000 != pd.getSA()) {
            error = 111;
        }
        return error;
    }

    public String getReturnSummary(PolicyDetail pd, boolean showIRR) {
        StringBuffer buffer = new StringBuffer();
        int ageAtDIDR = getAge(pd.getDOC(), pd.getPolicyMembers());
        buffer.append("\nMoney Back Summary:");
        // Starts from the entry age and adds one line per three years, stopping before the term's
        // last multiple of three; term 9 lists two payments, at entry age plus 3 and plus 6, and
        // term 15 lists four.
        for (int i = 1; i < pd.getTerm() / 3; i++) {
            ageAtDIDR += 3;
            buffer.append("\n").append(Utilities.getFormatNumber(
                    (pd.getSA() * 0.15), 0)).append(" at age ").append(
                    String.valueOf(ageAtDIDR)).append(" Yrs");
        }
        // The final step of three reaches entry age plus the term, since every offered term is a
        // multiple of 3.
        ageAtDIDR += 3;
        Date didr = getMaturityDate(pd);
        buffer.append("\nOn Maturity (at age ").append(String.valueOf(ageAtDIDR)).append(" Yrs)");
        // This is the same value getIRR puts in its last slot, computed at the maturity date so
        // that getSurvivalBenefit's duration check is met.
        int maturityBenefit = getSurvivalBenefit(pd, didr);
        buffer.append("\nTotal:").append(Utilities.getFormatNumber(maturityBenefit, 0));
        buffer.append("\nMat.Breakup");
        buffer.append("\n Return of Prem:").append(getPremiumWithoutRider(pd, didr));
        // Loyalty is fetched with the same false flag used inside getSurvivalBenefit, and its line
        // is shown only when positive.
        int la = getLAAmount(pd, didr, false);
        if (la > 0) {
            buffer.append("\nLoyalty : ").append(Utilities.getFormatNumber(la, 0));
        }

        if (showIRR) {
            double irr = getIRR(pd, didr);
            buffer.append("\n\nIRR:").append(Utilities.getFormatNumber(irr, 2));
        }
        return buffer.toString();
    }

    public double getIRR(PolicyDetail pd, Date fromDate) {
        //1) Create a cashflow matrix; money back every third year
        double cashFlow[] = new double[pd.getTerm() + 1];
        for (int i = 1; i < pd.getTerm() / 3; i++) {
            // With term 12 the money backs land in slots 3, 6 and 9, leaving slot 12 for the
            // maturity payment.
            cashFlow[i * 3] = pd.getSA() * 0.15;
        }
        //2) Survival benefit goes into the last year,
        // so the cashflow is one year longer than the policy term
        int sb = getSurvivalBenefit(pd, fromDate);

        //3) Premiums are paid only for the first pd.getPPT() years
        double annualPremium = InsuranceCommon.getAnnualPremium(pd.getPremium(), pd.getMode());
        for (int i = 0; i < pd.getPPT(); i++) {
            // With the single PPT offered, only slot 0 carries the converted annual premium as an
            // outflow.
            cashFlow[i] = cashFlow[i] - annualPremium;
        }
        //4) Fill the maturity year amount
        cashFlow[pd.getTerm()] = sb;
        return (Utilities.getIRR(cashFlow, 0.04) * 100);
    }

    public int getSurvivalBenefit(PolicyDetail pd, Date fromDate) {
        int sb = 0;
        char ps = getPolicyStatus(pd, fromDate);
        int diduration = Plan.getAge(false, pd.getDOC(), fromDate);
        if (diduration == pd.getTerm()) {
            if (ps != 'L' && ps != 'R' && ps != 'E') {
                // Calls the LICPlan loyalty calculation directly through super; the int cast
                // applies only to the premium, before the loyalty amount is added.
                sb = (int) getPremiumWithoutRider(pd, fromDate) + super.getLAAmount(pd, fromDate, false);
            }
        }
        return sb;
    }

    public Vector getLoyaltyApplicable() {
        Vector v = new Vector();
        // Both SA-based and premium-based loyalty are offered, in that order.
        v.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_SA));
        v.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_PREMIUM));
        return v;
    }
}
