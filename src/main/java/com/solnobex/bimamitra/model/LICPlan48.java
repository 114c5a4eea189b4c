/*
 * Sets entry, term and maturity limits for plan 48, lists its terms and PPTs, and checks SA and
 * rider limits, with lower minimums for single-premium policies.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan48 extends LICPlan {

    public LICPlan48() {
        super(48);
        remark = "/res/BasicPremium48.csv";
    }

    @Override
    public int getMaxAgeAtEntry(){
        return 65;
    }

    @Override
    protected final String getPlanName() {
        return "JMP";
    }
    
    @Override
    protected final String getPlanCode() {
        return "ENP";
    }
    
    @Override
    public int getMinAgeAtEntry() {
        return 12;
    }

    @Override
    public int getMinTerm() {
        return 5;
    }

    @Override
    public int getMaxTerm() {
        return 55;
    }

    @Override
    public int getMaturityAge() {
        return 75;
    }

    @Override
    public Vector getTerm(int entryAge, int term, Date premiumDate) {
        Vector terms = new Vector();
        // Terms step by 5 from 5 to 55 and are kept only while entry age plus term stays at most
        // 75; e.g. entry 30 gives 5 to 45.
        for (int i = getMinTerm(); i <= getMaxTerm(); i = i + 5) { // Must multiple of 5
            if (entryAge + i <= getMaturityAge()) {
                terms.addElement(String.valueOf(i));
            }
        }
        return terms;
    }

    @Override
    public Vector getPPT(int entryAge, int term, Date premiumDate) {
        Vector ppts = new Vector();
        // PPT 1 is always offered. Terms 10 to 25 add every multiple of 5 below the term, so term
        // 20 gives 1, 5, 10 and 15, while other terms give only 1.
        ppts.addElement(String.valueOf(1));
        if (term == 10) {
            ppts.addElement(String.valueOf(5));
        } else if (term == 15) {
            ppts.addElement(String.valueOf(5));
            ppts.addElement(String.valueOf(10));
        } else if (term == 20) {
            ppts.addElement(String.valueOf(5));
            ppts.addElement(String.valueOf(10));
            ppts.addElement(String.valueOf(15));
        } else if (term == 25) {
            ppts.addElement(String.valueOf(5));
            ppts.addElement(String.valueOf(10));
            ppts.addElement(String.valueOf(15));
            ppts.addElement(String.valueOf(20));
        }
        return ppts;
    }

    @Override
    public int getMaxValidRiderAmount(PolicyDetail p, int rider_index) {
        // Single mode allows no rider amount; other modes cap it at 5000000.
        if(p.getMode() == Mode.SINGLE){
            return 0; // No Rider Allowed
        }else{
            return 5000000;
        }
        
    }
    
    
    public int getMinSA(char mode){
        int min_sa = 50000;
        if(mode == Mode.SINGLE){
            min_sa=30000;
        }
        return min_sa;
    }
    
    @Override
    protected final int validateSumAssured(PolicyDetail p){
        int err = 0;
        if(p.getMode() == Mode.SINGLE){
            if (p.getSA() < 30000) {
                err =265;
            }
        }else{
            if (p.getSA() < 50000) {
                err =5;
            }
        }
        // Checked last, so an SA such as 42000 in a non-single mode returns 111 instead of 5; the
        // minimums match getMinSA.
        if (p.getSA()/5000 * 5000 != p.getSA()) {
            err =111;
        }
        return err;
    }
}
