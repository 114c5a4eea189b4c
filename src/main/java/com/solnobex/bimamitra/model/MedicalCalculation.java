/*
 * Works out which special medical tests a set of policies calls for. getMedicalTest(Vector, Date)
 * sums the SUC of each policy still within two years of its DOC into a Hashtable keyed by a
 * medical-type code. It then passes each total, together with an age, to the private
 * getMedicalTest(char, int, long) lookup and wraps the result in a Spl. Medical label. The lookup
 * picks a test list by type, then age band, then total band, and returns an empty string when no
 * band applies. getMedicalTypeName only turns a type code into a display name and is not used by
 * the other methods.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MedicalCalculation
{

    /**
     * Medical-type codes. getMedicalTest stores totals under the one-character String form of one
     * of these, and reads the code back from the first char of each key.
     */
    public static final char NON_HEALTH = 'N';
    public static final char HEALTH = 'H';
    public static final char CDA = 'C';

    /**
     * Returns an empty string when no policy passes the date test with a positive SUC, because the
     * table then has no keys. Each element of aliveMembers must be a PolicyDetail, or the cast
     * throws ClassCastException.
     */
    public String getMedicalTest(Vector aliveMembers, Date date)
    {
        PolicyDetail pd;
        Plan plan;
        char type;
        long totSUC = 0;
        // age is overwritten for each policy that passes the date test, so it ends up as the last
        // such policy's age in Vector order. It stays 0 when none passes, and that single age is
        // used for every total.
        int age = 0;
        // Maps a type-code String to its running total held as a decimal String, so each update
        // parses the number and formats it again.
        Hashtable ht = new Hashtable();
        for (int i = 0; i < aliveMembers.size(); i++)
        {
            pd = (PolicyDetail) aliveMembers.elementAt(i);
            // only policies less than two years old count towards the non-health total
            if (date.getTime() < Utilities.addYrs(pd.getDOC(), 2).getTime())
            {
                // Plan and age are looked up before the SUC check, so age is updated even by a
                // policy whose SUC is zero or negative.
                plan = Plan.getPlan(pd.getPlanId());

                int suc = plan.getSUC(pd, date);
                age = plan.getAge(date, pd.getPolicyMembers());
                // A zero or negative SUC adds nothing and creates no key, so a set made only of
                // such policies yields an empty result.
                if (suc > 0)
                {
                    // Every qualifying policy is counted under NON_HEALTH, so the table holds at
                    // most the single key "N".
                    type = NON_HEALTH;
                    // Reset before the lookup so that a missing key starts the sum at zero instead
                    // of reusing the previous policy's total. Example: SUCs of 1000000 then
                    // 2000000 store "1000000" and then "3000000".
                    totSUC = 0;
                    if (ht.get(String.valueOf(type)) != null)
                        totSUC = Long.parseLong((String) ht.get(String.valueOf(type)));
                    // The int SUC widens to long in this addition, so the running total is kept in
                    // long range rather than int range.
                    ht.put(String.valueOf(type), String.valueOf(totSUC + suc));
                }

            }
        }
        String test = "";

        // Runs once per key; with only "N" ever stored, it runs at most once and the result holds
        // at most one section.
        for (Enumeration en = ht.keys(); en.hasMoreElements();)
        {
            // The key is the single-char String written in the first loop, so charAt(0) recovers
            // the type code, and String.valueOf rebuilds the same key to fetch its total.
            type = ((String) en.nextElement()).charAt(0);
            totSUC = Long.parseLong((String) ht.get(String.valueOf(type)));

            // Worked example: a total of 3000000 at age 40 lands in the 1500001 to 3500000 band
            // for ages 36 to 45 and returns Rest ECG, SBT-13, RUA and Hb% joined by newlines.
            String medicalTest = getMedicalTest(type, age, totSUC);
            // An empty lookup result is reported with the Spl.Medical - No label rather than
            // dropped, so any stored total produces some text.
            test += (medicalTest.length() == 0 ? "Spl.Medical - No" : "Spl. Medical:\n" + medicalTest);
        }
        return test;
    }

    /**
     * Returns an empty string for any char other than the three type constants.
     */
    public String getMedicalTypeName(char type)
    {
        String medicalType = "";
        if (type == NON_HEALTH)
            medicalType = "NonHealth";
        else if (type == HEALTH)
            medicalType = "Health";
        else if (type == CDA)
            medicalType = "CDA";

        return medicalType;
    }

    /**
     * Chooses a test list by type, then by age band, then by total band. Bands are inclusive and
     * most meet at whole-number edges such as 2500000 and 2500001. An unknown type, or a total
     * below an age band's threshold, leaves the buffer empty, and the method then returns an empty
     * string.
     */
    private String getMedicalTest(char type, int age, long totSUC)
    {
        StringBuffer medicalTest = new StringBuffer();
        if (type == NON_HEALTH)
        {
            // Unbraced nested ifs: each else binds to the inner if, so the outer threshold test
            // gates the whole chain, and totals above 10000000 match no band. The No special
            // Medical Test Required text is non-empty, so the caller prints it under Spl. Medical:
            // rather than using the No label.
            if (age < 5)
            {
                // A total of 800000 or less gives no tests; 5000000 falls in the band below it.
                if (totSUC > 800000)
                    if (totSUC >= 800001 && totSUC <= 2500000)
                        medicalTest.append("No special Medical Test Required");
                    else if (totSUC >= 2500001 && totSUC <= 5000000)
                        medicalTest.append("Jevenile FMR");
                    else if (totSUC > 5000000 && totSUC <= 10000000)
                        medicalTest.append("Jevenile FMR");
            } else if (age >= 5 && age <= 9)
            {
                // Totals are whole numbers, so totSUC > 800000 together with totSUC < 800001 can
                // never hold, and the condition reduces to totSUC > 2500000. A total of 2000000
                // therefore yields no tests at these ages, and totals above 10000000 also yield
                // none.
                if (totSUC > 800000 && (totSUC < 800001 || totSUC > 2500000))
                    if (totSUC >= 2500001 && totSUC <= 5000000)
                        medicalTest.append("Jevenile FMR");
                    else if (totSUC > 5000000 && totSUC <= 10000000)
                    {
                        // For totals from 5000001 to 10000000, six more tests follow Jevenile FMR,
                        // each starting with a newline so the text lists one test per line.
                        medicalTest.append("Jevenile FMR");
                        medicalTest.append("\nECG");
                        medicalTest.append("\nHemogram");
                        medicalTest.append("\nSerum Creatinine");
                        medicalTest.append("\nRUA");
                        medicalTest.append("\nElisa Test for HIV");
                        medicalTest.append("\nHbsAg");
                    }
            } else if (age >= 10 && age <= 17)
            {
                // Both lower bands give the same single test; only 5000001 to 10000000 adds three
                // more, and totals above 10000000 give nothing.
                if (totSUC > 800000)
                    if (totSUC >= 800001 && totSUC <= 2500000)
                        medicalTest.append("Jevenile FMR");
                    else if (totSUC >= 2500001 && totSUC <= 5000000)
                        medicalTest.append("Jevenile FMR");
                    else if (totSUC > 5000000 && totSUC <= 10000000)
                    {
                        medicalTest.append("Jevenile FMR");
                        medicalTest.append("\nECG");
                        medicalTest.append("\nHemogram");
                        medicalTest.append("\nSBT-13");
                    }
            } else if (age >= 18 && age <= 35)
            {
                // The threshold here is 1500000, above the 1000000 used for ages 36 to 45. The top
                // band has no upper limit, so any total from 5000001 up gets the same four tests.
                if (totSUC > 1500000)
                    if (totSUC >= 1500001 && totSUC <= 3500000)
                    {

                        medicalTest.append("FBS");
                        medicalTest.append("\nLipidogram");
                        medicalTest.append("\nElisa for HIV");
                        medicalTest.append("\nHb%");

                    } else if (totSUC >= 3500001 && totSUC <= 5000000)
                    {
                        medicalTest.append("Rest ECG");
                        medicalTest.append("\nSBT-13");
                        medicalTest.append("\nRUA");
                        medicalTest.append("\nHb%");
                    } else if (totSUC >= 5000001)
                    {
                        medicalTest.append("Rest ECG");
                        medicalTest.append("\nHaemogram");
                        medicalTest.append("\nSBT-13");
                        medicalTest.append("\nRUA");

                    }

            } else if (age >= 36 && age <= 45)
            {
                // Four bands above 1000000. For example, 1200000 falls in the first band and gives
                // Lipidogram, FBS, RUA, Elisa for HIV and Hb%; the top band is open-ended and adds
                // HbA1c to the band below it.
                if (totSUC > 1000000)
                {
                    if (totSUC >= 1000001 && totSUC <= 1500000)
                    {
                        medicalTest.append("Lipidogram");
                        medicalTest.append("\nFBS");
                        medicalTest.append("\nRUA");
                        medicalTest.append("\nElisa for HIV");
                        medicalTest.append("\nHb%");

                    } else if (totSUC >= 1500001 && totSUC <= 3500000)
                    {
                        medicalTest.append("Rest ECG");
                        medicalTest.append("\nSBT-13");
                        medicalTest.append("\nRUA");
                        medicalTest.append("\nHb%");
                    } else if (totSUC >= 3500001 && totSUC <= 5000000)
                    {
                        medicalTest.append("\nRest ECG");
                        medicalTest.append("\nHaemogram");
                        medicalTest.append("\nSBT-13");
                        medicalTest.append("\nRUA");
                        medicalTest.append("\nCTMT");

                    } else if (totSUC >= 5000001)
                    {
                        medicalTest.append("\nRest ECG");
                        medicalTest.append("\nHaemogram");
                        medicalTest.append("\nSBT-13");
                        medicalTest.append("\nRUA");
                        medicalTest.append("\nCTMT");
                        medicalTest.append("\nHbA1c");
                    }
                }
            } else if (age >= 46 && age <= 55)
            {
                // Six bands start just above 200000. For example, 4000000 falls in 3500001 to
                // 5000000 and yields six tests ending with HbA1c, and the open top band adds Chest
                // X-Ray as a seventh.
                if (totSUC > 200000)
                    if (totSUC >= 200001 && totSUC <= 500000)
                    {
                        medicalTest.append("Rest ECG");
                        medicalTest.append("\nFBS");
                    } else if (totSUC >= 500001 && totSUC <= 1000000)
                    {
                        medicalTest.append("Rest ECG");
                        medicalTest.append("\nLipidogram");
                        medicalTest.append("\nFBS");
                        medicalTest.append("\nRUA");
                        medicalTest.append("\nHb%");
                    } else if (totSUC >= 1000001 && totSUC <= 1500000)
                    {
                        medicalTest.append("Rest ECG");
                        medicalTest.append("\nSBT-13");
                        medicalTest.append("\nRUA");
                        medicalTest.append("\nHb%");
                    } else if (totSUC >= 1500001 && totSUC <= 3500000)
                    {
                        medicalTest.append("Rest ECG");
                        medicalTest.append("\nHaemogram");
                        medicalTest.append("\nSBT-13");
                        medicalTest.append("\nRUA");
                        medicalTest.append("\nCTMT");
                    } else if (totSUC >= 3500001 && totSUC <= 5000000)
                    {
                        medicalTest.append("Rest ECG");
                        medicalTest.append("\nHaemogram");
                        medicalTest.append("\nSBT-13");
                        medicalTest.append("\nRUA");
                        medicalTest.append("\nCTMT");
                        medicalTest.append("\nHbA1c");
                    } else if (totSUC >= 5000001)
                    {
                        medicalTest.append("Rest ECG");
                        medicalTest.append("\nHaemogram");
                        medicalTest.append("\nSBT-13");
                        medicalTest.append("\nRUA");
                        medicalTest.append("\nCTMT");
                        medicalTest.append("\nHbA1c");
                        medicalTest.append("\nChest X-Ray");
                    }
            } else if (age >= 56)
            {
                // This age band has no lower threshold, so even a small total gets Rest ECG and
                // FBS. The 200001 to 500000 and 500001 to 1000000 bands give the same five tests,
                // and the top two bands give the same seven.
                if (totSUC <= 200000)
                {
                    medicalTest.append("Rest ECG");
                    medicalTest.append("\nFBS");
                } else if (totSUC >= 200001 && totSUC <= 500000)
                {
                    medicalTest.append("Rest ECG");
                    medicalTest.append("\nLipidogram");
                    medicalTest.append("\nFBS");
                    medicalTest.append("\nRUA");
                    medicalTest.append("\nHb%");
                } else if (totSUC >= 500001 && totSUC <= 1000000)
                {
                    medicalTest.append("Rest ECG");
                    medicalTest.append("\nLipidogram");
                    medicalTest.append("\nFBS");
                    medicalTest.append("\nRUA");
                    medicalTest.append("\nHb%");
                } else if (totSUC >= 1000001 && totSUC <= 1500000)
                {
                    medicalTest.append("Rest ECG");
                    medicalTest.append("\nHaemogram");
                    medicalTest.append("\nSBT-13");
                    medicalTest.append("\nRUA");
                    medicalTest.append("\nCTMT");
                } else if (totSUC >= 1500001 && totSUC <= 3500000)
                {
                    medicalTest.append("Rest ECG");
                    medicalTest.append("\nHaemogram");
                    medicalTest.append("\nSBT-13");
                    medicalTest.append("\nRUA");
                    medicalTest.append("\nCTMT");
                    medicalTest.append("\nHbA1c");
                } else if (totSUC >= 3500001 && totSUC <= 5000000)
                {

                    medicalTest.append("Rest ECG");
                    medicalTest.append("\nHaemogram");
                    medicalTest.append("\nSBT-13");
                    medicalTest.append("\nRUA");
                    medicalTest.append("\nCTMT");
                    medicalTest.append("\nHbA1c");
                    medicalTest.append("\nChest X-Ray");
                } else if (totSUC >= 5000001)
                {
                    medicalTest.append("Rest ECG");
                    medicalTest.append("\nHaemogram");
                    medicalTest.append("\nSBT-13");
                    medicalTest.append("\nRUA");
                    medicalTest.append("\nCTMT");
                    medicalTest.append("\nHbA1c");
                    medicalTest.append("\nChest X-Ray");
                }

            }

        } else if (type == HEALTH)
        {
            // At ages 35 and under, a total above 500000 is needed, and every such total gets the
            // same five tests with no upper limit.
            if (age <= 35)
            {
                if (totSUC > 500000)
                {
                    if (totSUC >= 500001)
                    {
                        medicalTest.append("FMR");
                        medicalTest.append("FBS");
                        medicalTest.append("RUA");

                        medicalTest.append("ECG");
                        medicalTest.append("S.CREATININI");
                    }
                }
            } else if (age >= 36 && age <= 45)
            {
                // A total of 200000 or less gives nothing. Both bands from 400001 upward give the
                // same five tests, so the list only changes at the 400000/400001 edge.
                if (totSUC > 200000)
                {
                    if (totSUC >= 200001 && totSUC <= 400000)
                    {

                        medicalTest.append("FMR");
                        medicalTest.append("FBS");
                        medicalTest.append("RUA");
                    } else if (totSUC >= 400001 && totSUC <= 500000)
                    {

                        medicalTest.append("FMR");
                        medicalTest.append("FBS");
                        medicalTest.append("RUA");
                        medicalTest.append("ECG");
                        medicalTest.append("S.CREATININE");

                    } else if (totSUC >= 500001)
                    {

                        medicalTest.append("FMR");
                        medicalTest.append("FBS");
                        medicalTest.append("RUA");
                        medicalTest.append("ECG");
                        medicalTest.append("S.CREATININE");

                    }
                }
            } else if (age >= 46 && age <= 50)
            {
                // The first two bands match those for ages 36 to 45, but above 500000 the list
                // grows to eleven tests, ending with CTMT.
                if (totSUC > 200000)
                {
                    if (totSUC >= 200001 && totSUC <= 400000)
                    {
                        medicalTest.append("FMR");
                        medicalTest.append("FBS");
                        medicalTest.append("RUA");
                    } else if (totSUC >= 400001 && totSUC <= 500000)
                    {
                        medicalTest.append("FMR");
                        medicalTest.append("FBS");
                        medicalTest.append("RUA");
                        medicalTest.append("ECG");
                        medicalTest.append("S.CREATININE");
                    } else if (totSUC >= 500001)
                    {
                        medicalTest.append("FMR");
                        medicalTest.append("FBS");
                        medicalTest.append("RUA");
                        medicalTest.append("ECG");
                        medicalTest.append("LIPIDOGRAM");
                        medicalTest.append("S.CREATININE");
                        medicalTest.append("LFTs");
                        medicalTest.append("HBSAG");
                        medicalTest.append("HAEMOGRAM");
                        medicalTest.append("HBA1C");
                        medicalTest.append("CTMT");
                    }
                }
            } else if (age >= 51 && age <= 55)
            {

                // From age 51 there is no lower threshold, so even a total of 200000 or less
                // yields three tests. The 400001 to 500000 band gives ten tests, and totals above
                // that add CTMT for eleven.
                if (totSUC <= 200000)
                {
                    medicalTest.append("FMR");
                    medicalTest.append("FBS");
                    medicalTest.append("RUA");
                } else if (totSUC >= 200001 && totSUC <= 400000)
                {
                    medicalTest.append("FMR");
                    medicalTest.append("FBS");
                    medicalTest.append("RUA");
                    medicalTest.append("ECG");
                    medicalTest.append("S.CREATININE");
                } else if (totSUC >= 400001 && totSUC <= 500000)
                {

                    medicalTest.append("FMR");
                    medicalTest.append("FBS");
                    medicalTest.append("RUA");
                    medicalTest.append("ECG");
                    medicalTest.append("LIPIDOGRAM");
                    medicalTest.append("S.CREATININE");
                    medicalTest.append("LFTs");
                    medicalTest.append("HBSAG");
                    medicalTest.append("HAEMOGRAM");
                    medicalTest.append("HBA1C");

                } else if (totSUC >= 500001)
                {

                    medicalTest.append("FMR");
                    medicalTest.append("FBS");
                    medicalTest.append("RUA");
                    medicalTest.append("ECG");
                    medicalTest.append("LIPIDOGRAM");
                    medicalTest.append("S.CREATININE");
                    medicalTest.append("LFTs");
                    medicalTest.append("HBSAG");
                    medicalTest.append("HAEMOGRAM");
                    medicalTest.append("HBA1C");
                    medicalTest.append("CTMT");
                }
            } else if (age >= 56)
            {

                // At 56 and over, the smallest band already gets five tests, 200001 to 400000
                // gives ten, and both bands from 400001 up give the same eleven-test list.
                if (totSUC <= 200000)
                {
                    medicalTest.append("FMR");
                    medicalTest.append("FBS");
                    medicalTest.append("RUA");

                    medicalTest.append("ECG");
                    medicalTest.append("S.CREATININE");
                } else if (totSUC >= 200001 && totSUC <= 400000)
                {
                    medicalTest.append("FMR");
                    medicalTest.append("FBS");
                    medicalTest.append("RUA");
                    medicalTest.append("ECG");
                    medicalTest.append("LIPIDOGRAM");
                    medicalTest.append("S.CREATININE");
                    medicalTest.append("LFTs");
                    medicalTest.append("HBSAG");
                    medicalTest.append("HAEMOGRAM");
                    medicalTest.append("HBA1C");
                } else if (totSUC >= 400001 && totSUC <= 500000)
                {
                    medicalTest.append("FMR");
                    medicalTest.append("FBS");
                    medicalTest.append("RUA");
                    medicalTest.append("ECG");
                    medicalTest.append("LIPIDOGRAM");
                    medicalTest.append("S.CREATININE");
                    medicalTest.append("LFTs");
                    medicalTest.append("HBSAG");
                    medicalTest.append("HAEMOGRAM");
                    medicalTest.append("HBA1C");
                    medicalTest.append("CTMT");

                } else if (totSUC >= 500001)
                {
                    medicalTest.append("FMR");
                    medicalTest.append("FBS");
                    medicalTest.append("RUA");
                    medicalTest.append("ECG");
                    medicalTest.append("LIPIDOGRAM");
                    medicalTest.append("S.CREATININE");
                    medicalTest.append("LFTs");
                    medicalTest.append("HBSAG");
                    medicalTest.append("HAEMOGRAM");
                    medicalTest.append("HBA1C");
                    medicalTest.append("CTMT");
                }
            }
        } else if (type == CDA)
        {
            // Only totals from 10000001 to 25000000 produce tests here, and only for ages below 9
            // or from 10 to 17. The two ifs are separate, but their age ranges do not overlap, so
            // at most one of them appends.
            if (age < 9)
                if (totSUC > 10000000)
                {
                    if (totSUC >= 10000001 && totSUC <= 25000000)
                        medicalTest.append("Juvenile FMR");
                }
            if (age >= 10 && age <= 17)
            {
                if (totSUC > 10000000)
                {
                    if (totSUC >= 10000001 && totSUC <= 25000000)
                    {
                        medicalTest.append("Juvenile FMR");
                        medicalTest.append("Hemogram");
                        medicalTest.append("SBT-13");
                        medicalTest.append("ECG");
                    }
                }
            }
        }

        // An empty buffer maps to the empty string, which the caller reports with the Spl.Medical
        // - No label.
        return (medicalTest.length() == 0 ? "" : medicalTest.toString());
    }
}
