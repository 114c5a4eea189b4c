/*
 * Sets entry ages, term range and a maturity age of 100 for plan 2, and derives a single PPT and a
 * single term from the entry age.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan2 extends LICPlan{

    public LICPlan2(){
        super(2);
        remark="/res/BasicPremium2.csv";
    }

    public int getMaxAgeAtEntry(PolicyDetail p) {
        return 60;
    }
    
    protected final String getPlanName(){
        return "WLP";
    }
    
    protected final String getPlanCode(){
        return "ENP";
    }
    public int getMinAgeAtEntry() {
        return 15;
    }

    public int getMaxAgeAtEntry() {
        return 60;
    }

    public int getMinTerm() {
        return 40;
    }

    public int getMaxTerm() {
        return 65; 
    }
    
    public int getMaturityAge() {
        return 100;
    }

    public Vector getPPT(int entryAge, int term, Date premiumDate) {
        Vector ppts=new Vector();
        // One PPT of 80 minus entry age, but at least 35; e.g. entry 30 gives 50 and entry 50
        // gives 35.
        ppts.addElement(String.valueOf(Math.max(35, 80-entryAge)));
        return ppts;
    }
    
    public Vector getTerm(int entryAge, int term, Date premiumDate) {
        Vector terms=new Vector();
        for (int i = getMinTerm(); i <getMaxTerm(); i++) {
            if(entryAge+i <= getMaturityAge()){
                // A loop pass qualifies only when entry age is at most 60. The one term of 80
                // minus entry age, minimum 40, is then added once; e.g. entry 45 gives 40, and
                // entry over 60 gives an empty list.
                int t=Math.max(40, 80-entryAge);
                if(terms.indexOf(String.valueOf(t)) == -1)
                    terms.addElement(String.valueOf(t));
            }
        }
        return terms;
    }
    
    
    
    
}
