/*
 * Sets limits for plan 5 and derives PPT choices and a single term from the entry age, with
 * maturity at age 80.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan5 extends LICPlan{

    public LICPlan5() {
        super(5);
        remark="/res/BasicPremium5.csv";
    }

    public int getMaxAgeAtEntry(PolicyDetail p) {
        return getMaxAgeAtEntry();
    }
    
    protected final String getPlanName(){
        return "WLP";
    }
    
    protected final String getPlanCode(){
        return "ENP";
    }

    public int getMinAgeAtEntry() {
        return 12;
    }

    public int getMaxAgeAtEntry() {
        return 60;
    }

    public int getMaturityAge() {
        return 80;
    }

    public int getMinTerm() {
        return 20;
    }

    public int getMaxTerm() {
        return 65;
    }
    
    public Vector getPPT(int entryAge, int term, Date premiumDate) {
        Vector ppts=new Vector();
        // PPTs run from 5 up to 55 while entry age plus PPT stays at most 70; e.g. entry 40 gives
        // 5 to 30.
        for (int i = 5; i <56; i++) {
            if(entryAge+i <=70 ){
                ppts.addElement(String.valueOf(i));
            }
        }
        return ppts;
    }
    
    public Vector getTerm(int entryAge, int term, Date premiumDate) {
        Vector terms=new Vector();
            // The only term offered ends cover at age 80, e.g. 40 for entry age 40; the term
            // argument is ignored.
            terms.addElement(String.valueOf(80-entryAge)); 
        return terms;
    }
    
    
    
}
