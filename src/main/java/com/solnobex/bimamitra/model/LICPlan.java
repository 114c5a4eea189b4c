/*
 * Supplies the shared premium, validation, benefit and summary logic for plans built on it, with
 * subclasses overriding the rebate, rate and limit hooks. Premium work flows from getPremium
 * through getPremiumWithoutRider. That method reads a per-thousand rate from a CSV resource via
 * getBasicPremium, applies mode and sum-assured adjustments, scales by SA and divides into
 * installments; rider premiums are then added. Maturity and return figures combine SA with bonus,
 * GA, FAB and LA amounts, and survival benefit is gated by the status that getPolicyStatus derives
 * from the FUP date. Validation methods return numeric error codes that isDataValid collects, and
 * the only state held is a lazily built cache of basic rates.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.MobileMitra;
import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Relies on inherited members such as getPlanId, getMinTerm, getMaxTerm, getMaturityAge, getPPT,
 * nearBirthday and remark for plan-specific data, and supplies defaults for the rest.
 */
public abstract class LICPlan extends Plan
{
    /**
     * The plan number is handed to the parent unchanged; no resource is read until a premium, mode
     * list or rider list is requested.
     */
    public LICPlan(int planNo)
    {
        super(planNo);
    }

    // Common functions of all LIC Plans
    public double getPremium(PolicyDetail policy, Date premiumDate)
    {
        // The base installment premium comes first; each rider of each member then adds its own
        // premium for the same date, with the rider looked up by its id.
        double d = getPremiumWithoutRider(policy, premiumDate);

        for (int i = 0; i < policy.getPolicyMembers().size(); i++) {
            PolicyMember pm = (PolicyMember)policy.getPolicyMembers().
                              elementAt(i);

            for (int j = 0; j < pm.getRiders().size(); j++) {
                RiderDetail r = (RiderDetail)pm.getRiders().elementAt(j);
                Rider rider = Rider.getRider(r.getRiderId());

                d = d + rider.getRiderPremium(policy, r, premiumDate);
            }
        }

        // Rounding happens once, after all additions, so fractional rider amounts are summed
        // before the total is rounded to 0 decimals.
        return Utilities.round(d, 0);
    }
    /**
     * Looks up the per-thousand rate for age, term, PPT and policy year, first in the cache and
     * then by scanning the plan's rate resource line by line; returns 0 when nothing matches.
     */
    public double getBasicPremium(int age, int term, int ppt, int SA, int year)
    {
        double basicPrem = 0;
        // The key joins age, term, PPT and policy year, e.g. 35,20,20,1; SA is not part of the key
        // because the table holds a rate per thousand that callers scale.
        String key = String.valueOf(age) + "," + String.valueOf(term) + "," +
                   String.valueOf(ppt) + "," + String.valueOf(year);

        // The cache is created on first use and lives as long as this plan object.
        if (basicPremiumCache == null) {
            basicPremiumCache = new Hashtable();
        }
        // Only successful lookups are cached, so a combination with no table row rereads the whole
        // resource on every call.
        if (basicPremiumCache.get(key) != null) {
            return Double.parseDouble((String)basicPremiumCache.get(key));
        }

        StringBuffer sb = new StringBuffer();
        InputStream is = null;

        try {
            try {
                is = getClass().getResourceAsStream(remark);
                byte[] b = Utilities.readAll(is);
                Premium premRate = new Premium();

                // A line ends at '\n' and any '\r' is dropped, so Unix and Windows line ends parse
                // the same way.
                for (int i = 0; i < b.length; i++) {
                    char c = (char)b[i];

                    if (!(c == '\n' || c == '\r')) {
                        sb.append(c);
                    }
                    if (c == '\n') {
                        String[] s = Utilities.split(sb.toString(), ",");

                        premRate.term = Integer.parseInt(s[0]); // term
                        premRate.ppt = Integer.parseInt(s[1]); // PPT
                        premRate.age = Integer.parseInt(s[2]); // age
                        premRate.amount = Double.parseDouble(s[3]); // Rate
                        // A row without a fifth column takes the requested year, so it matches
                        // every policy year and gives a flat rate.
                        if (s.length==5)
                        {
                        	premRate.year = Integer.parseInt(s[4]); //Year
                        }
                        else
                        {
                        	premRate.year = year;
                        }

                        // The buffer is cleared before matching, so the next line starts empty
                        // even after a row that does not match.
                        sb.delete(0, sb.length());
                        // The first row matching all four values wins; the loop breaks there, so
                        // later duplicates are never read.
                        if (premRate.age == age &&
                            premRate.term == term &&
                            premRate.ppt == ppt &&
                            premRate.year == year) {
                            basicPrem = premRate.amount;
                            key = String.valueOf(age) + "," + String.valueOf(term) +
                                "," + String.valueOf(ppt) + "," +
                                String.valueOf(year);
                            basicPremiumCache.put(key, String.valueOf(premRate.amount));
                            break;
                        }
                    }
                }
            } finally {
                is.close();
            }
        } catch (Exception ex) {
            // Any read or parse failure, such as a non-numeric column, is reported through the
            // app, and the method then returns 0, which callers treat as no premium.
            MobileMitra.showException(ex);
        }
        return basicPrem;
    }

    public int getAge(Date futureDate, PolicyMembers pms) 
    {
        int age = 0;

        // Age stays 0 when the member list is null or empty, and isAgeValid then rejects it.
        if (pms != null) {
            if (pms.size() > 0) {
                Date dob = pms.getPrimaryHolderDOB();

                // The nearBirthday field decides how the primary holder's age is counted at the
                // given date.
                age = BasePlan.getAge(nearBirthday, dob, futureDate);
            }
        }

        return age;
    }

    public int getProposerAge(Date maturityDate, PolicyMembers pms) 
    {
        int age = 0;

        if (pms != null) {
            if (pms.size() > 0) {
                Date dob = pms.getProposerDOB();

                // Proposer age always passes true to BasePlan.getAge, whatever nearBirthday is set
                // to for the primary holder.
                age = BasePlan.getAge(true, dob, maturityDate);
            }
        }

        return age;
    }

    public int getChildAge(Date maturityDate, PolicyMembers pms) 
    {
        int age = 0;

        if (pms != null) {
            if (pms.size() > 0) {
                Date dob = pms.getOtherDOB();

                // A missing DOB for the other member yields 0 rather than an error, and the flag
                // passed here is false.
                age = dob == null ? 0 : BasePlan.getAge(false, dob, maturityDate);
            }
        }
        return age;
    }

    // Common function of all LIC plans
    public double modeRebate(PolicyDetail policy)
    {
        // Get the mode from policy and return rebate accordingly
        // 5 for Monthly, 3 for Yearly, 1.5 % for half yearly
        double rebate = 0;

        // The result is a fraction of the basic rate: yearly lowers it by 3%, half-yearly by 1.5%,
        // monthly raises it by 5%, and any other mode leaves it unchanged; e.g. rate 50 in yearly
        // mode becomes 50 - 1.5 = 48.5.
        switch (policy.getMode()) {
        case 'Y':
            rebate = -0.03;
            break;
        case 'H':
            rebate = -0.015;
            break;
        case 'M':
            rebate = 0.05;
            break;
        default:
            break;
        }

        return rebate;
    }

    // Overridable function
    public double largeSARebate(PolicyDetail policy, Date premDate)
    {
        // % point for large sum assured
        // This can be overridden by other plan if there is no large sum assured
        // rebate - we can just override by just returning 0

        double rebate = 0;

        // The value is in rate points per thousand SA, not a fraction: SA from 50001 to 100000
        // subtracts 1, SA above 100000 subtracts 2, and 50000 or less gives 0.
        if (policy.getSA() >= 50001 && policy.getSA() <= 100000) {
            rebate = -1;
        } else if (policy.getSA() > 100000) {
            rebate = -2;
        }

        return rebate;
    }

    // Overridable function
    public double highPremiumRebate(double calculatedPremium, PolicyDetail policy)
    {
        // The default adds nothing; the argument is the premium after scaling by SA, so an
        // override returns an amount, not a rate.
        return 0;
    }

    // Overridable function
    public double specialRebate(PolicyDetail policy)
    {
        // Most of the plans return 0 for this
        // but can be overriden in some of the plans

        return 0;
    }

    // Overridable function
    public double accidentRebate(PolicyDetail policy)
    {
        // Most of the plans return 0 for this
        // but can be overriden in some of the plans

        return 0;
    }

    /**
     * Mode names come out in a fixed order whatever the file order is, and isModeValid searches
     * this list by name.
     */
    public Vector getMode(int ppt)
    {
        // if ppt is not single then we have to return
        // this plan's possible mode from resource
        Vector mode = new Vector();

        // A PPT of 1 skips the resource entirely and offers single premium only.
        if (ppt == 1) {
            // Now only one mode & that is Single
            mode.addElement(Mode.getModeName(Mode.SINGLE));
        } else {
            // Codes are compared as strings, so each Mode constant is turned into its string form
            // before the plan's list is searched.
            Vector plnMode = getPlanModeCodes();

            if (plnMode.contains(String.valueOf(Mode.YLY)))
                mode.addElement(Mode.getModeName(Mode.YLY));
            if (plnMode.contains(String.valueOf(Mode.HLY)))
                mode.addElement(Mode.getModeName(Mode.HLY));
            if (plnMode.contains(String.valueOf(Mode.QLY)))
                mode.addElement(Mode.getModeName(Mode.QLY));
            if (plnMode.contains(String.valueOf(Mode.MLYECS)))
                mode.addElement(Mode.getModeName(Mode.MLYECS));
            if (plnMode.contains(String.valueOf(Mode.SSS)))
                mode.addElement(Mode.getModeName(Mode.SSS));
            if (plnMode.contains(String.valueOf(Mode.SINGLE)))
                mode.addElement(Mode.getModeName(Mode.SINGLE));
            if (plnMode.contains(String.valueOf(Mode.MLY)))
                mode.addElement(Mode.getModeName(Mode.MLY));
        }

        return mode;
    }
    private Vector getPlanModeCodes()
    {
        // Mode.csv is read again on every call; column 1 holds the plan id and column 2 the mode
        // code, and rows for other plans are skipped.
        Vector plnModes = new Vector();
        String s = "";

        InputStream is = null;
        try {
            is = getClass().getResourceAsStream("/res/Mode.csv");
            int i;
            // The whole file is scanned, because a plan can have several mode rows.
            while ((i = is.read()) != -1) {
                if (!(i == '\n' || i == '\r')) {
                    s = s + (char)i;
                }
                if (i == '\n') {
                    String[] v = Utilities.split(s, ",");
                    if (Integer.parseInt(v[1]) == getPlanId()) {
                        plnModes.addElement(v[2]); //Adding Mode code
                    }
                    s = "";
                }
            }
        } catch (Exception e) {
            // A failure partway through returns the codes gathered so far instead of an empty
            // list.
            MobileMitra.showException(e);
        } finally {
            try {
                // Errors on close are swallowed so that they do not replace the result already
                // built.
                if (is != null) is.close();
            } catch (Exception e) {
            }
        }

        return plnModes;
    }

    public Vector getRiderApplicable()
    {
        // PlanRider.csv is reread on each call; rows hold the plan id and then the rider id, and
        // rider ids are kept as strings in file order, duplicates included.
        Vector riders = new Vector();
        String s = "";

        InputStream is = null;
        try {
            is = getClass().getResourceAsStream("/res/PlanRider.csv");
            int i;
            while ((i = is.read()) != -1) {
                if (!(i == '\n' || i == '\r')) {
                    s = s + (char)i;
                }
                if (i == '\n') {
                    String[] v = Utilities.split(s, ",");
                    if (Integer.parseInt(v[0]) == getPlanId()) {
                    	riders.addElement(v[1]);
                    }
                    s = "";
                }
            }
        } catch (Exception e) {
        	MobileMitra.showException(e);
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception e) {
            }
        }

        return riders;
    }

    // Most of the data validation is common
    public Vector isDataValid(PolicyDetail policy)
    {
        // Checks run in a fixed order and none stops the others, so one call can report several
        // codes, each as a string; an empty vector means the policy is valid.
        int v;
        Vector errors = new Vector();

        if ((v = isMemberValid(policy)) > 0) {
            errors.addElement(String.valueOf(v));
        }
        if ((v = isAgeValid(policy)) > 0) {
            errors.addElement(String.valueOf(v));
        }
        if ((v = isTermValid(policy)) > 0) {
            errors.addElement(String.valueOf(v));
        }
        if ((v = isPPTValid(policy)) > 0) {
            errors.addElement(String.valueOf(v));
        }
        if ((v = isModeValid(policy)) > 0) {
            errors.addElement(String.valueOf(v));
        }
        if ((v = isSAValid(policy)) > 0) {
            errors.addElement(String.valueOf(v));
        }

        // Validate the combination of Plan & rider as below
        for (int i = 0; i < policy.getPolicyMembers().size(); i++) {
            PolicyMember pm = (PolicyMember)policy.getPolicyMembers().
                              elementAt(i);

            for (int j = 0; j < pm.getRiders().size(); j++) {
                RiderDetail r = (RiderDetail)pm.getRiders().elementAt(j);
                Rider rider = Rider.getRider(r.getRiderId());
                // Rider checks use the commencement date as reference, and their errors are
                // appended as returned, after the plan's own codes.
                Vector riderErrors = rider.isRiderDataValid(policy, r,
                        policy.getDOC());

                if (riderErrors.size() > 0) {
                    for (int k = 0; k < riderErrors.size(); k++) {
                        errors.addElement(riderErrors.elementAt(k));
                    }
                }
            }
        }

        return errors;
    }

    /**
     * Delegates to validateSumAssured, so a plan can change SA rules by overriding either method.
     */
    public int isSAValid(PolicyDetail policy)
    {
        // Most of the validation is common no need to override

        return validateSumAssured(policy);
    }

    /**
     * Minimums are per installment: 1200 yearly, 600 half-yearly, 300 quarterly and 75 for the
     * three monthly-type modes; any other mode, single included, always passes. isDataValid does
     * not call this check.
     */
    public int isPremiumValid(PolicyDetail policy)
    {
        // Most of the validation are common we have implemented only those
        // which are common
        // If any plan has different validation then just override

        int errorCode = 0;

        if (policy.getMode() == Mode.YLY && policy.getPremium() < 1200)
            errorCode = 107;
        else if (policy.getMode() == Mode.HLY && policy.getPremium() < 600)
            errorCode = 108;
        else if (policy.getMode() == Mode.QLY && policy.getPremium() < 300)
            errorCode = 109;
        else if ((policy.getMode() == Mode.MLY ||
                  policy.getMode() == Mode.MLYECS ||
                  policy.getMode() == Mode.SSS) && policy.getPremium() < 75)
            errorCode = 110;

        return errorCode;
    }

    public int isMemberValid(PolicyDetail policy)
    {
        // Most of the validation are common we have implemented only those
        // which are common
        // If any plan has different validation then just override

        int v;

        // Only the primary holder is checked by default; plans with a joint holder or a proposer
        // must add those checks.
        if ((v = isPrimaryHolderValid(policy)) > 0) {
            return v;
        }

        return 0;
    }

    public int isPrimaryHolderValid(PolicyDetail policy)
    {
        // Most of the validation are common we have implemented only those
        // which are common
        // If any plan has different validation then just override

        int errorCode = 245;

        // 245 remains when no primary holder exists; only the first member of that type is
        // examined, and a missing DOB or a gender other than male or female also keeps 245.
        for (int i = 0; i < policy.getPolicyMembers().size(); i++) {
            PolicyMember pm = (PolicyMember)policy.getPolicyMembers().
                              elementAt(i);

            // Null entries in the member list are skipped rather than failing.
            if (pm == null)
                continue;

            if (pm.getMemberType() == PolicyMember.PRIMARY_HOLDER) {

                if ((pm.getDOB() == null) || (pm.getGender() != Member.MALE &&
                        pm.getGender() != Member.FEMALE)) {
                    break;
                } else {
                    errorCode = 0;
                    break;
                }
            }
        }

        return errorCode;
    }

    public int isJointHolderValid(PolicyDetail policy)
    {
        // Most of the validation are common we have implemented only those
        // which are common
        // If any plan has different validation then just override

        int errorCode = 245;

        // Same rule as for the primary holder, applied to the first joint holder.
        for (int i = 0; i < policy.getPolicyMembers().size(); i++) {
            PolicyMember pm = (PolicyMember)policy.getPolicyMembers().
                              elementAt(i);

            if (pm == null)
                continue;

            if (pm.getMemberType() == PolicyMember.JOINT_HOLDER) {

                if ((pm.getDOB() == null) || (pm.getGender() != Member.MALE &&
                        pm.getGender() != Member.FEMALE)) {
                    break;
                } else {
                    errorCode = 0;
                    break;
                }
            }
        }

        return errorCode;
    }

    public int isProposerValid(PolicyDetail policy)
    {
        // Most of the validation are common we have implemented only those
        // which are common
        // If any plan has different validation then just override

        int errorCode = 245;

        // Same rule again for the first proposer; all three holder checks share error code 245.
        for (int i = 0; i < policy.getPolicyMembers().size(); i++) {
            PolicyMember pm = (PolicyMember)policy.getPolicyMembers().
                              elementAt(i);

            if (pm == null)
                continue;

            if (pm.getMemberType() == PolicyMember.PROPOSER) {

                if ((pm.getDOB() == null) || (pm.getGender() != Member.MALE &&
                        pm.getGender() != Member.FEMALE)) {
                    break;
                } else {
                    errorCode = 0;
                    break;
                }
            }
        }

        return errorCode;
    }

    // Most of the plans use same implementation of these function
    // We can override it depending upon the requirement
    public Vector getAge()
    {
        Vector v = new Vector();

        // Entry ages are inclusive at both ends and stored as strings; e.g. min 18 and max 50 give
        // 33 entries.
        for (int i = getMinAgeAtEntry(); i <= getMaxAgeAtEntry(); i++) {
            v.addElement(String.valueOf(i));
        }

        return v;
    }

    ///////////////////////////////////////////////////////
    // Common for all functions except where specified  ///
    ///////////////////////////////////////////////////////

    // Common for all
    // return maximum amount applicable for rider (Overridable function)
    // age at reference date
    // If there is no limit then just override and return large value basically
    // maximum possible sum assured
    public int getMaxValidRiderAmount(PolicyDetail policy, int age)
    {
        // A flat cap of 5000000, whatever the policy or age.
        return 5000000;
    }

    // Common for all
    public double getPremiumWithoutRider(PolicyDetail policy, Date premiumDate)
    {
        // No premium unless all values needed for calculation are set
        if (policy.getTerm() == 0 || policy.getPPT() == 0 ||
            policy.getDOC() == null || policy.getSA() == 0) {
            return 0;
        }

        // Age at commencement selects the table row, and yr is the completed years from
        // commencement to the premium date, turned into a policy year counted from 1; e.g. a date
        // in the second year gives yr 1 and year 2.
        double age = getAge(policy.getDOC(), policy.getPolicyMembers());
        double yr = Utilities.getAgeAtDate(policy.getDOC(), premiumDate);
        double basicPremium = getBasicPremium(
                (int)age, policy.getTerm(), policy.getPPT(), policy.getSA(),
                (int)(yr + 1));

        // This is without any rebate

        double d = 0;

        // A basic rate of 0 means no table row or a read failure; the method then returns 0, which
        // getSAFromPremium treats as unsolvable.
        if (basicPremium > 0) {
            // Worked example: rate 50, half-yearly, SA 200000 gives 50 - 0.75 - 2 = 47.25 per
            // thousand; times 200 that is 9450, and divided by 2 it is 4725.
            double p = basicPremium + (basicPremium * modeRebate(policy)) +
                       largeSARebate(policy, premiumDate);

            // Dividing by 1000.0 keeps the scaling in floating point; the rebates added next are
            // absolute amounts, not rates.
            p = p * (policy.getSA() / 1000.0);
            p = p + highPremiumRebate(p, policy);
            p = p + specialRebate(policy);
            p = p + accidentRebate(policy);

            // Convert the annual premium into the premium per installment
            switch (policy.getMode()) {
            // The switch uses raw mode letters: E, M and S divide by 12, H by 2 and Q by 4, while
            // any other letter, yearly and single included, keeps the annual figure.
            case 'E':
                p = p / 12.0;
                break;
            case 'H':
                p = p / 2.0;
                break;
            case 'M':
                p = p / 12.0;
                break;
            case 'Q':
                p = p / 4.0;
                break;
            case 'S':
                p = p / 12.0;
                break;
            default:
                break;
            }
            // The installment is rounded to 0 decimals here, and getPremium rounds again after
            // adding riders.
            p = Utilities.round(p, 0);

            d = p;
        }

        return d;
    }

    public int getSurvivalBenefit(PolicyDetail policy, Date forDate)
    {
        double totBenefit = 0;
        // Status and the full years from commencement to forDate decide the benefit; something is
        // paid only when those years equal the term.
        char status = getPolicyStatus(policy, forDate);
        int maturityAge = Plan.getAge(false, policy.getDOC(), forDate);

        if (maturityAge == policy.getTerm()) {
            // Statuses L, R and E pay nothing; any other status pays SA plus vested bonus, GA and
            // FAB, all computed at forDate.
            if (status != 'L' && status != 'R' &&
                status != 'E') {

                int vestedBonus = getVestedBonus(policy, forDate);
                int gaAmount = getGAAmount(policy, forDate);
                int fabAmount = getFABAmount(policy, forDate);

                totBenefit = policy.getSA() + vestedBonus + gaAmount +
                             fabAmount;
            } else {
                totBenefit = 0;
            }
        } else {
            totBenefit = 0;
        }

        return (int)totBenefit;
    }

    // Common for all
    public char getPolicyStatus(PolicyDetail policy, Date forDate)
    {
        char c;

        // Statuses are tested in order: FUP on or after maturity gives M, and FUP on or after the
        // last payment date gives F; only otherwise do the grace and lapse rules apply.
        if (policy.getFUP().getTime() >= getMaturityDate(policy).getTime()) {
            c = 'M';
        } else if (policy.getFUP().getTime() >= getLastPaymentDate(policy).
                   getTime() && policy.getFUP().getTime() < getMaturityDate(
                policy).getTime()) {
            c = 'F';
        } else {
            Date d;

            // With fewer than 3 full years from commencement to FUP, the mode's grace date is
            // used; from 3 years on, the window ends six months past FUP.
            if (BasePlan.getAge(false, policy.getDOC(), policy.getFUP()) < 3) {
                d = getGraceDate(policy, forDate);
            } else {
                d = Utilities.addMonths(policy.getFUP(), 6);
            }

            // A forDate still inside that window gives I; past it, the result depends on the years
            // paid and on which side of the encoded cutoff commencement falls.
            if (d.getTime() > forDate.getTime()) {
                c = 'I';
            } else {
                // For commencement after the cutoff, full years to FUP map as follows: under 2
                // gives L, 2 to 4 gives R, 5 to 12 gives E and over 12 gives R; e.g. 7 years gives
                // E.
                if (policy.getDOC().getTime() > Utilities.encodeDate(1973, 4,
                        1).getTime()) { // Post 1/4/1973
                    if (BasePlan.getAge(false, policy.getDOC(), policy.getFUP()) >=
                        2) {
                        if (BasePlan.getAge(false, policy.getDOC(),
                                            policy.getFUP()) >= 5) {
                            if (BasePlan.getAge(false, policy.getDOC(),
                                                policy.getFUP()) <= 12) {
                                c = 'E';
                            } else {
                                c = 'R';
                            }
                        } else {
                            c = 'R';
                        }
                    } else {
                        c = 'L';
                    }
                } else { // Prior 1.4.1973
                    // Before the cutoff the lower bound rises to 3: under 3 gives L, 3 to 4 gives
                    // R, 5 to 12 gives E and over 12 gives R.
                    if (BasePlan.getAge(false, policy.getDOC(), policy.getFUP()) >=
                        3) {
                        if (BasePlan.getAge(false, policy.getDOC(),
                                            policy.getFUP()) >= 5) {
                            if (BasePlan.getAge(false, policy.getDOC(),
                                                policy.getFUP()) <= 12) {
                                c = 'E';
                            } else {
                                c = 'R';
                            }
                        } else {
                            c = 'R';
                        }
                    } else {
                        c = 'L';
                    }
                }
            }
        }

        return c;
    }

    public Date getGraceDate(PolicyDetail policy, Date forDate)
    {
        Date graceDate = policy.getFUP();
        // No grace period for single premium plans
        if (policy.getMode() == Mode.YLY || policy.getMode() == Mode.HLY ||
            policy.getMode() == Mode.QLY) {
            // Yearly, half-yearly and quarterly modes get one month past FUP, raised to 30 days
            // past FUP when the month-based date falls earlier.
            graceDate = Utilities.addMonths(policy.getFUP(), 1);
            if (graceDate.getTime() < Utilities.addDays(policy.getFUP(), 30).
                getTime()) {
                graceDate = Utilities.addDays(policy.getFUP(), 30);
            }
        } else if (policy.getMode() == Mode.MLY ||
                   policy.getMode() == Mode.MLYECS ||
                   policy.getMode() == Mode.SSS) {
            // Monthly-type modes get 15 days, and any other mode keeps FUP itself as the grace
            // date.
            graceDate = Utilities.addDays(policy.getFUP(), 15);
        }

        return graceDate;
    }

    // Common for all
    public Date getLastPaymentDate(PolicyDetail policy)
    {
        // The last installment falls PPT - 1 years after commencement; e.g. PPT 20 puts it on the
        // 19th anniversary.
        return Utilities.addYrs(policy.getDOC(), policy.getPPT() - 1);
    }

    // Common for all
    public Date getMaturityDate(PolicyDetail policy)
    {
        int term = policy.getTerm();

        // Term 0 is taken as whole life, maturing when the primary holder would reach 100; e.g.
        // entry age 30 gives 70 years.
        if (policy.getTerm() == 0) {
            // Term is not defined then this is whole life plan
            int age = getAge(policy.getDOC(), policy.getPolicyMembers());

            term = 100 - age;
        }

        return Utilities.addYrs(policy.getDOC(), term);
    }

    // Common for all
    public int getVestedBonus(PolicyDetail policy, Date forDate)
    {
        int bonusAmount = 0;

        // Without a plan name there is no bonus table to look up, so 0 is returned.
        if (getPlanName() != null) {

            int yearCompleted = getYearCompleted(policy, forDate);
            // Bonus accrues up to the anniversary reached after yearCompleted years, not up to
            // forDate itself.
            Date d = Utilities.addYrs(policy.getDOC(), yearCompleted);

            // Pre 1.4.1973
            if (policy.getDOC().getTime() < Utilities.encodeDate(1973, 4, 1).
                getTime()) { // Pre 1st April 1973
                // Commencement before the cutoff needs 2 completed years before any bonus is paid.
                if (yearCompleted >= 2) {
                    bonusAmount = getBonusAmount(policy, d);
                } else {
                    bonusAmount = 0;
                }
            }

            // Post 1.4.1973
            if (policy.getDOC().getTime() >= Utilities.encodeDate(1973, 4, 1).
                getTime()) { // Post 1st April 1973

                // For later commencements the years needed depend on forDate: 5 before the second
                // cutoff and 3 from it on, so e.g. 4 completed years pay nothing before that
                // cutoff and pay after it.
                if (forDate.getTime() < Utilities.encodeDate(2002, 4, 1).
                    getTime()) { // Pre 1st April 2002
                    if (yearCompleted >= 5) {
                        bonusAmount = getBonusAmount(policy, d);
                    } else {
                        bonusAmount = 0;
                    }
                } else { // Post 1st April 2002
                    if (yearCompleted >= 3) {
                        bonusAmount = getBonusAmount(policy, d);
                    } else {
                        bonusAmount = 0;
                    }
                }
            }
        }

        return bonusAmount;
    }

    // Common for all
    public int getFABAmount(PolicyDetail policy, Date forDate)
    {
        // Without a plan code there is no FAB table to consult, so the result is 0.
        if (getPlanCode() == null) {
            // If plan code is not there no need to check for further
            return 0;
        }

        int bonusAmount = 0;
        // The FAB rate is per thousand SA and is chosen by plan code, SA and full years from
        // commencement to forDate; e.g. rate 25 on SA 200000 gives 5000.
        int age = Utilities.getAgeAtDate(policy.getDOC(), forDate);
        double bonusRate = FAB.getFABRate(getPlanCode(), policy.getSA(), age);
        bonusAmount = (int)Utilities.round(
                (bonusRate * policy.getSA()) / 1000.0, 0);

        return bonusAmount;
    }

    // Common for all
    public int getBonusAmount(PolicyDetail policy, Date d)
    {
        // The amount is rate per thousand per completed year, times years, times SA: rate 40, 10
        // years and SA 100000 give 40 x 10 / 1000 x 100000 = 40000. The rate depends only on plan
        // name and term.
        int age = Utilities.getAgeAtDate(policy.getDOC(), d);
        double bonusRate = Bonus.getBonusRate(getPlanName(), policy.getTerm());
        double d1 = (bonusRate * age) / 1000.0;

        d1 = d1 * policy.getSA();

        int bonusAmount = (int)Utilities.round(d1, 0); //Rounding off last.

        return bonusAmount;
    }

    // Common for all
    public int getYearCompleted(PolicyDetail policy, Date forDate)
    {
        int yearCompleted = 0;
        // A last payment date before FUP means all installments are paid, so years run to forDate,
        // capped at the term (or at 100 minus entry age for whole life).
        if (getLastPaymentDate(policy).getTime() < policy.getFUP().getTime()) {
            int term = policy.getTerm();

            if (policy.getTerm() == 0) {
                // Term is not defined then this is whole life plan
                int age = getAge(policy.getDOC(), policy.getPolicyMembers());

                term = 100 - age;
            }

            yearCompleted = Math.min(term, BasePlan.getAge(false, policy.getDOC(),
                    forDate));
        } else {
            // Otherwise counting stops at FUP, so unpaid years after it add nothing; e.g. FUP 6
            // years after commencement and forDate 9 years after gives 6.
            Date effectiveDate = policy.getFUP().getTime() < forDate.getTime() ?
                                 policy.getFUP() : forDate;

            yearCompleted = BasePlan.getAge(false, policy.getDOC(), effectiveDate);
        }

        return yearCompleted;
    }

    // Common for all
    public int getSUC(PolicyDetail policy, Date forDate)
    {
        // Starts from SA, and for PPT 5 or less adds SA minus premium when that is positive; e.g.
        // SA 100000 and premium 20000 give 180000. The primary holder's term rider SA is then
        // added.
        int SUC = policy.getSA();

        if (policy.getPPT() <= 5) {
            SUC += Math.max(0, SUC - (int)policy.getPremium());
        }

        SUC += (int)(policy.getRiderSA(PolicyMember.PRIMARY_HOLDER, Rider.TERM_RIDER_ID));
        return SUC;
    }
    public Vector getTerm(int age, int proposerAge, Date doc)
    {
        Vector term = new Vector();

        // Terms from getMinTerm to getMaxTerm are kept only while age plus term stays within the
        // maturity age; e.g. age 40, maturity age 70 and terms 10 to 35 keep 10 to 30.
        for (int i = getMinTerm(); i <= getMaxTerm(); i++) {

            if ((age + i <= getMaturityAge()))
                term.addElement(String.valueOf(i));
        }
        return term;
    }

    public String getCommissionSummary(PolicyDetail policy)
    {
        StringBuffer commSummary = new StringBuffer();

        commSummary.append(new StringBuffer().append("Plan No:").append(
                getPlanNo()).append(" PPT:").append(policy.getPPT()).toString());

        // Premiums are taken at three points: commencement, 367 days later for years 2 and 3, and
        // 1468 days later for the years after, so rates that vary by policy year are reflected.
        double premium = getPremium(policy, policy.getDOC());
        double annualPremium = InsuranceCommon.getAnnualPremium(premium,
                policy.getMode());

        commSummary.append('\n'); // New line

        commSummary.append(new StringBuffer().append("Annual Prem : ").append(
                Utilities.getFormatNumber(annualPremium, 0)).toString());

        // Commission.getCommissionRate is called with false for ordinary commission and with true
        // for bonus commission.
        double firstYearCommission =
                annualPremium * Commission.getCommissionRate(policy,
                policy.getDOC(), false);

        commSummary.append('\n'); // New line

        // The leading newline, together with the one appended just before, puts a blank line ahead
        // of this entry.
        commSummary.append(new StringBuffer().append("\n1st yr Comm : ").append(
                Utilities.getFormatNumber(firstYearCommission, 0)).toString());

        double commissionAmount = firstYearCommission;
        // Single-payment policies (PPT 1) stop after first-year commission and print no total.
        if (policy.getPPT() > 1) {
            double bonusCommission =
                    annualPremium * Commission.getCommissionRate(policy,
                    policy.getDOC(), true);

            commSummary.append(new StringBuffer().append("\nBonus:").append(
                    Utilities.getFormatNumber(bonusCommission, 0)).toString());
            commissionAmount = commissionAmount + bonusCommission;

            Date d = Utilities.addDays(policy.getDOC(), 367); //3 Yr Comm
            premium = getPremium(policy, d);
            annualPremium = InsuranceCommon.getAnnualPremium(premium,
                    policy.getMode());

            double commission = annualPremium *
                    Commission.getCommissionRate(policy,
                    d, false);

            commSummary.append(new StringBuffer().append("\n2 & 3 Yr Comm:").append(
                    Utilities.getFormatNumber(commission, 0)).toString());

            // The year 2 and 3 amount is counted twice.
            commissionAmount = commissionAmount + (2 * commission);

            d = Utilities.addDays(policy.getDOC(), 1468); //5 Yr Comm
            premium = getPremium(policy, d);
            annualPremium = InsuranceCommon.getAnnualPremium(premium,
                    policy.getMode());

            commission = annualPremium * Commission.getCommissionRate(policy,
                    d, false);

            commSummary.append(new StringBuffer().append("\nSubs Yr:").append(
                    Utilities.getFormatNumber(commission, 0)).toString());

            // Later years count PPT - 3 times, never fewer than 0; e.g. PPT 10 totals first year +
            // bonus + 2 x the year-2 amount + 7 x the later amount.
            commissionAmount = commissionAmount +
                               (Math.max(0, policy.getPPT() - 3) * commission);

            commSummary.append(new StringBuffer().append("\nTotal Comm:").append(
                    Utilities.getFormatNumber(commissionAmount, 0)).toString());
        }

        return commSummary.toString();
    }

    public int isModeValid(PolicyDetail policy)
    {
        int errorCode = 0;

        // The mode is valid only when its name appears in the list getMode gives for the policy's
        // PPT; otherwise the code is 249.
        if (getMode(policy.getPPT()).indexOf(Mode.getModeName(policy.getMode())) <
            0) {
            errorCode = 249;
        }

        return errorCode;
    }

    public String getCaption(int index, PolicyDetail policy)
    {
        String caption = "";

        switch (index) {
        case PolicyField.AGE:
            // The age caption shows the allowed entry ages as short text from the utility; an
            // empty result leaves the plain label.
            String s = Utilities.ConvertListToShortString(getAge());

            if (s == "")
                caption = "Age";
            else
                caption = new StringBuffer().append("Age(").append(s).append(
                        ")").toString();

            break;
        case PolicyField.TERM:
            // Term and PPT ranges depend on a valid age, so an invalid age shows the bare label
            // instead of a list.
            if (isAgeValid(policy) != 0) {
                caption = "Term";
            } else {
                int age = getAge(policy.getDOC(),
                                 policy.getPolicyMembers());
                // Child age is passed to getTerm in its proposer age argument.
                int proposerAge = getChildAge(
                        policy.getDOC(), policy.getPolicyMembers());

                s = Utilities.ConvertListToShortString(getTerm(age, proposerAge,
                        policy.getDOC()));
                if (s == "")
                    caption = "Term";
                else
                    caption = new StringBuffer().append("Term(").append(s).
                              append(")").toString();
            }
            break;
        case PolicyField.PPT:
            if (isAgeValid(policy) != 0) {
                caption = "PPT";
            } else {
                int age = getAge(policy.getDOC(),
                                 policy.getPolicyMembers());

                s = Utilities.ConvertListToShortString(getPPT(age,
                        policy.getTerm(), policy.getDOC()));
                if (s == "")
                    caption = "PPT";
                else
                    caption = new StringBuffer().append("PPT(").append(s).
                              append(")").toString();
            }
            break;
        case PolicyField.PROPOSER_AGE:
            caption = getEntryAgeCaption();
            break;
        case PolicyField.CHILD_AGE:
            // The child age caption is fixed text, and any index not listed returns an empty
            // caption.
            caption = "Child Age (0..17)";
        }

        return caption;
    }

    protected String getEntryAgeCaption()
    {
        // Subclasses can return a different proposer entry range here.
        return "Age (18..50)";
    }

    public String getReturnSummary(PolicyDetail policy, boolean showIRR)
    {
        StringBuffer returnSummary = new StringBuffer();
        // All maturity values are computed at the maturity date, and the age shown is the primary
        // holder's age at that date.
        Date maturityDate = getMaturityDate(policy);
        int maturityAge = getAge(maturityDate,
                                 policy.getPolicyMembers());

        returnSummary.append("\nOn Maturity").append(" (at age ").append(String.
                valueOf(maturityAge)).append(" Yrs)");

        int gaAmount = getGAAmount(policy, maturityDate);
        int vestedBonus = getVestedBonus(policy, maturityDate);
        int fabAmount = getFABAmount(policy, maturityDate);
        int laAmount = getLAAmount(policy, maturityDate, false);

        // The total includes LA, unlike getSurvivalBenefit, and it ignores policy status.
        double total = policy.getSA() + gaAmount + vestedBonus + fabAmount +
                       laAmount;

        returnSummary.append("\nTotal:").append(Utilities.getFormatNumber(
                total, 0));
        returnSummary.append("\nMat.Breakup");

        returnSummary.append("\nSA:").append(Utilities.getFormatNumber(policy.
                getSA(), 0));
        // Parts that are zero are left out of the breakup, while SA is always shown.
        if (gaAmount > 0) {
            returnSummary.append("\nGA:").append(gaAmount);
        }
        if (laAmount > 0) {
            returnSummary.append("\nLA:").append(laAmount);
        }
        if (vestedBonus > 0) {
            returnSummary.append("\nBonus:").append(vestedBonus);
        }
        if (fabAmount > 0) {
            returnSummary.append("\nFAB:").append(fabAmount);
        }

        if (showIRR) {
            // Cash flows are indexed by policy year: premiums are negative in years 0 to PPT - 1
            // and the maturity total sits at index term; e.g. term 20 and PPT 15 leave years 15 to
            // 19 at zero.
            double cashFlows[] = new double[policy.getTerm() + 1];
            double annualPrem =
                    InsuranceCommon.getAnnualPremium(policy.getPremium(),
                    policy.getMode());

            for (int i = 0; i < policy.getPPT(); i++) {
                // Here we have to Calculate Service tax and add sr tax
                if (isServiceTaxApplicable()) {
                    // With service tax, each year's premium is recomputed at that anniversary, so
                    // the first-year tax rate and rates that vary by policy year are reflected.
                    Date periodBeginning = Utilities.addYrs(policy.getDOC(), i);
                    double prem = getPremiumWithServiceTax(policy,
                            periodBeginning);

                    annualPrem = InsuranceCommon.getAnnualPremium(prem, policy.
                            getMode());
                }
                cashFlows[i] += -1 * annualPrem;
            }
            cashFlows[policy.getTerm()] = total; // SA

            // IRR is solved from a 4% starting guess, converted to a percentage and shown with 2
            // decimals.
            double irr = Utilities.getIRR(cashFlows, 0.04) * 100;

            returnSummary.append("\n\nIRR:").append(Utilities.getFormatNumber(
                    irr, 2));
        }

        return returnSummary.toString();
    }

    public int isTermValid(PolicyDetail policy)
    {
        int errorCode = 0;
        // Valid terms come from getTerm using the primary holder's age and the child age, and are
        // matched as strings; a term outside the list gives 247.
        Vector v = getTerm(getAge(policy.getDOC(),
                                  policy.getPolicyMembers()),
                           getChildAge(
                                   policy.getDOC(), policy.getPolicyMembers()), policy.getDOC());

        if (v.indexOf(String.valueOf(policy.getTerm())) < 0)
            errorCode = 247; // Invalid Term

        return errorCode;
    }

    public int isPPTValid(PolicyDetail policy)
    {
        int errorCode = 0;
        // PPT choices come from getPPT for this age and term and are compared as strings.
        int age = getAge(policy.getDOC(), policy.getPolicyMembers());
        Vector v = getPPT(age, policy.getTerm(), policy.getDOC());

        if (v.indexOf(String.valueOf(policy.getPPT())) < 0)
            errorCode = 248; // Invalid PPT

        return errorCode;
    }

    public int isAgeValid(PolicyDetail policy)
    {
        int errorCode = 0;

        // No members gives 245, the same code as a missing holder; otherwise the primary holder's
        // age must be in the entry age list, or the code is 259.
        if (policy.getPolicyMembers().size() == 0)
            errorCode = 245;
        else {
            int age = getAge(policy.getDOC(), policy.getPolicyMembers());
            Vector v = getAge();

            if (v.indexOf(String.valueOf(age)) < 0) {
                errorCode = 259;
            }
        }

        return errorCode;
    }

    public boolean isJointPlan()
    {
        // For most of the plan as of now it is just false
        return false;
    }

    public boolean isProposerRequired(int proposerAge)
    {
        return false;
    }

    public boolean isChildRequired()
    {
        return false;
    }

    // Common validation for all plans
    protected int validateSumAssured(PolicyDetail policy)
    {
        int errorCode = 0;
        // SA below 50000 sets 5, and an SA that is not a multiple of 5000 then overwrites it with
        // 111; e.g. 42000 ends as 111 and 45000 as 5.
        if (policy.getSA() < 50000)
            errorCode = 5;

        // Integer division truncates before the double is stored, so any remainder shows up in the
        // product check below.
        double d = policy.getSA() / 5000;

        if (d * 5000 != policy.getSA()) {
            errorCode = 111;
        }

        return errorCode;
    }
    
    public int getGARate(PolicyDetail policy)
    {
        return 0;
    }
    
    public int getGAAmount(PolicyDetail policy, Date forDate)
    {
        // GA is rate per thousand SA per completed year: rate 50, 10 years and SA 100000 give
        // 50000, and the default rate of 0 gives no GA.
        int age = Utilities.getAgeAtDate(policy.getDOC(), forDate);
        double d = getGARate(policy);
        d = ((d / 1000) * age) * policy.getSA();

        return (int) Utilities.round(d, 0); // Round off to 0 decimal
    }
    
    public double getIRR(PolicyDetail policy, Date maturityDate)
    {
        // Unlike getReturnSummary, the inflow here is the survival benefit at the given date,
        // which is 0 unless that date ends the term and the status allows payment.
        int survivalBenefit = getSurvivalBenefit(policy, maturityDate);
        double cashFlows[] = new double[policy.getTerm() + 1];
        double annualPrem =
                InsuranceCommon.getAnnualPremium(policy.getPremium(),
                policy.getMode());

        // Every premium uses the stored policy premium converted to annual, without service tax.
        for (int i = 0; i < policy.getPPT(); i++) {
            cashFlows[i] += -1 * annualPrem;
        }
        cashFlows[policy.getTerm()] = survivalBenefit;
        return Utilities.getIRR(cashFlows, 0.04) * 100;
    }
    
    public boolean isReverseCalculationPossible()
    {
    	// By default SA can be solved from a premium through getSAFromPremium.
    	return true;
    }
    
    /**
     * The SA step and minimum ignore the mode by default, and getMaxSA sets no practical cap.
     */
    public int getSAMultipleOf(char mode)
    {
    	return 5000;
    }
    
    public int getMinSA(char mode)
    {
    	return 50000;
    }
    
    public int getMaxSA(PolicyDetail policy)
    {
    	return Integer.MAX_VALUE;
    }
    
    /**
     * Finds the first SA whose total premium, riders included, reaches totalPremium at forDate, by
     * repeated proportional scaling.
     */
    public int getSAFromPremium(PolicyDetail policy, Date forDate,
            int totalPremium)
    {
        int tmpSA = 0;
        
        double calPrem = 0;
        int prevSA = 0;
        // The starting guess is the target premium itself, rounded down to the SA step and lifted
        // to the minimum SA; e.g. 12345 with step 5000 becomes 10000 and then 50000.
        int SA = (totalPremium / getSAMultipleOf(policy.getMode())) * getSAMultipleOf(policy.getMode());
        
        if (SA < getMinSA(policy.getMode()))
        {
            SA = getMinSA(policy.getMode());
        }

        PolicyDetail tmpPolicy = new PolicyDetail();
        
        // The search works on a copy, so the caller's policy keeps its SA.
        policy.clone(tmpPolicy);
        boolean bContinue = true;

        while (bContinue)
        {
            // If rounding gives the same SA as last time, stepping up one multiple keeps the loop
            // moving.
            if (prevSA == SA)  // SA is not changing with formula
            {
                SA = SA + getSAMultipleOf(tmpPolicy.getMode());
            }

            prevSA = SA;
            tmpPolicy.setSA(SA);

            calPrem = getPremium(tmpPolicy, forDate);
            // No premium at all (no table row, or no DOB or term yet): no SA can be found.
            if (calPrem <= 0)
            {
                return 0;
            }

            // The loop ends at the first SA whose premium reaches the target, so the result may
            // cost slightly more than totalPremium; a cap from getMaxSA then replaces it.
            if (calPrem >= totalPremium)
            {
            	int maxSA = getMaxSA(tmpPolicy);
            	
            	if (maxSA <= SA)
            	{
            		SA = maxSA;
                    tmpPolicy.setSA(SA);
                    calPrem = getPremium(tmpPolicy, forDate);
            	}
            	tmpSA = SA;
                bContinue = false;
            }
            else
            {
                // Otherwise SA is scaled by target over current premium and rounded down to the
                // step; e.g. SA 50000 costing 2500 against a target of 12345 gives 246900, which
                // rounds to 245000.
                SA = (int)(totalPremium * (SA / calPrem));
                //before using this formula SA is rounded off to nearest 5000
                SA = (SA / getSAMultipleOf(tmpPolicy.getMode())) * getSAMultipleOf(tmpPolicy.getMode());
            }
        }

        return tmpSA;
    }
    
    public Vector getLoyaltyApplicable()
    {
    	// The default returns null rather than an empty list.
    	return null;
    }
    
    public int getLAAmount(PolicyDetail policy, Date forDate, boolean isProjecting)
    {
        int loyaltyAmount = 0;
        // An amount is produced only when the table rate is 0 and the policy carries a positive
        // loyalty rate of its own; every other case returns 0.
        double loyaltyAmt = Loyalty.getLoyaltyRate(policy, forDate);
        
        if (loyaltyAmt == 0 && policy.getLoyaltyRate() > 0)
        {
            if (policy.getLoyaltyBasedOn() == Loyalty.BASED_ON_MSA || policy.getLoyaltyBasedOn() == Loyalty.BASED_ON_SA)
            {
                // SA-based loyalty is rate per thousand SA per completed year; e.g. rate 5, SA
                // 100000 and 10 years give 5000.
                int yearsCompleted = getYearCompleted(policy, forDate);
                loyaltyAmount = (int) Utilities.round(
                        (policy.getLoyaltyRate() * policy.getSA() / 1000.0) * yearsCompleted, 0);
            }
            else if (policy.getLoyaltyBasedOn() == Loyalty.BASED_ON_PREMIUM)
            {
                // Premium-based loyalty compounds the base premium of each installment, riders
                // excluded, at the loyalty rate over the years from its date to the earlier of FUP
                // and forDate, and sums only the growth above the premium.
                double dPrem = getPremiumWithoutRider(policy, policy.getDOC());

                if (policy.getMode() == Mode.SINGLE)
                {
                    // Installments are counted on a yearly basis
                    int noOfInst = InsuranceCommon.getNoOfInstallment(policy.getDOC(),
                            policy.getFUP(), policy.getMode());

                    double newLoyaltyPremium = 0;
                    for (int i = 0; i < noOfInst; i++)
                    {
                        int termCompleted = 0;
                        // Dates step by the yearly month count, so installment i falls i years
                        // after commencement; an installment on or after forDate compounds for 0
                        // years and adds nothing.
                        Date installmentDate = Utilities.addMonths(policy.getDOC(),
                                InsuranceCommon.getNoOfMonthInMode(Mode.YLY) * i);

                        if (installmentDate.getTime() < forDate.getTime())
                        {
                            termCompleted = Utilities.getAgeAtDate(installmentDate,
                                    Utilities.minDate(policy.getFUP(), forDate));
                        }
                        // premium is compounded here
                        newLoyaltyPremium = newLoyaltyPremium +
                                Utilities.round(dPrem * Utilities.pow((1 +
                                policy.getLoyaltyRate() / 100), termCompleted), 0)
                                - dPrem;
                    }

                    loyaltyAmount = (int)(newLoyaltyPremium);
                }
                else
                {
                    int noOfInst = InsuranceCommon.getNoOfInstallment(policy.getDOC(),
                            policy.getFUP(), policy.getMode());

                    double newLoyaltyPremium = 0;
                    for (int i = 0; i < noOfInst; i++)
                    {
                        int termCompleted = 0;
                        Date installmentDate = Utilities.addMonths(policy.getDOC(),
                                InsuranceCommon.getNoOfMonthInMode(policy.getMode()) * i);

                        if (installmentDate.getTime() < forDate.getTime())
                        {
                            termCompleted = Utilities.getAgeAtDate(installmentDate,
                                    Utilities.minDate(policy.getFUP(), forDate));
                        }
                        // Regular modes count only installments dated before commencement plus PPT
                        // years; e.g. a premium of 1000 at 10% for 2 years adds 1210 - 1000 = 210.
                        if (installmentDate.getTime() < Utilities.addYrs(policy.getDOC(),
                                policy.getPPT()).getTime())
                        {
                            // premium is compounded here
                            newLoyaltyPremium = newLoyaltyPremium +
                                    Utilities.round(dPrem * Utilities.pow((1 +
                                    policy.getLoyaltyRate() / 100), termCompleted), 0)
                                    - dPrem;
                        }
                    }
                    loyaltyAmount = (int) (newLoyaltyPremium);
                }
            }
        }

        return loyaltyAmount;
    }
    
    public double getServiceTax(PolicyDetail policy, Date entryDate)
    {
        double rate = 3.09;

        // The first policy year (0 completed years) uses 3.09%, and every later year uses 1.545%.
        int termCompleted = Utilities.getAgeAtDate(policy.getDOC(), entryDate);

        if (termCompleted + 1 != 1)
        {
            rate = 1.545;
        }
        return rate;
    }

    public boolean isServiceTaxApplicable()
    {
    	// The default is false, so getReturnSummary and getPremiumWithServiceTax use untaxed
    	// premiums.
    	return false;
    }
    
    public double getPremiumWithServiceTax(PolicyDetail policy, Date entryDate)
    {
        // Tax is applied to the premium including riders and the result is rounded again; e.g.
        // 10000 in the first year becomes 10309. When tax does not apply, the premium is returned
        // as is.
        double premWithoutServiceTax = getPremium(policy, entryDate);
        double premium = premWithoutServiceTax;

        if (isServiceTaxApplicable())
        {
            double rate = getServiceTax(policy, entryDate);
            premium = premWithoutServiceTax * (1 + rate / 100);
            premium = Utilities.round(premium, 0);
        }

        return premium;
    }
    
    public String getSACaption()
    {
        return "Sum Assured";
    }

    public boolean isSAApplicable() {
        return true;
    }

    public boolean isMSAApplicable()
    {
        return false;
    }
    
    public int getSAFromMSA(PolicyDetail policy, Date premdate, int MSA)
    {
        // By default MSA is returned unchanged as the SA.
        return MSA;
    }

    /**
     * Filled lazily by getBasicPremium; rates are stored as strings and parsed back on each cache
     * hit.
     */
    private Hashtable basicPremiumCache;
}
