/*
 * Sets the limits of one rider type: entry age 18 to 50, cover from 50000 up to the lesser of the
 * policy sum assured and 500000, and cover ending by age 60. The term and PPT limit methods return
 * the requested value, or 0 when refused, and isRiderAllowed treats any 0 as a refusal. Each
 * isRider…Valid check returns one numeric error code, or 0 when it passes, and isRiderDataValid
 * collects them in the order age, term, PPT, sum assured. getLargeSumRebate returns a sum-based
 * adjustment that applies only in single mode.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class CIRider extends Rider {

    public CIRider(){
        super(Rider.CRITICAL_ILLNESS_ID);
        resourcePath="/res/CIRiderPremium.csv";
    }

    @Override
    public int getMaxRiderMaturityAge() {
        return 60;
    }

    @Override
    public int getMinRiderAge() {
        return 18;
    }

    @Override
    public int getMaxRiderAmount(PolicyDetail aPolicyDetail, Date aDate) {
        // Capped at 500000. A policy SA of 0 gives 0, which makes isRiderAllowed refuse the rider.
        return Math.min( aPolicyDetail.getSA(),500000);
    }

    @Override
    public int getMinRiderAmount() {
        return 50000;
    }

    @Override
    public int getMaxRiderAgeAtEntry(PolicyDetail aPolicyDetail, Date aDate) {
        return 50;
    }

    /**
     * Example: age 40 with a 20-year term reaches exactly 60 and keeps 20, while a 21-year term
     * returns 0, as does any age below 18.
     */
    @Override
    public int getMaxValidRiderTerm(int age, int term) {
        if(age< getMinRiderAge() ){
            term = 0;
        }else if (age+term> getMaxRiderMaturityAge())
            term = 0;
        return term;
    }

    @Override
    public int getMaxValidRiderTerm(PolicyDetail aPolicyDetail, Date aDate) {
        Plan plan = Plan.getPlan(aPolicyDetail.getPlanId());
        // Age comes from the plan's own rule applied to the policy members at commencement, and
        // the term is the policy's term, not the rider's.
        int age = plan.getAge(aPolicyDetail.getDOC(), aPolicyDetail.getPolicyMembers());
        int term = aPolicyDetail.getTerm();
        if(age< getMinRiderAge() ){
            term = 0;
        }else if (age+term> getMaxRiderMaturityAge())
            term = 0;
        return term;
    }

    @Override
    public int getMaxValidRiderPPT(int age, int term, int ppt) {
        if (age+term> getMaxRiderMaturityAge())
            ppt = 0;
        return ppt;
    }

    @Override
    public int getMaxValidRiderPPT(PolicyDetail aPolicyDetail, Date aDate) {
        Plan plan = Plan.getPlan(aPolicyDetail.getPlanId());
        int age = plan.getAge(aPolicyDetail.getDOC(), aPolicyDetail.getPolicyMembers());
        int term = aPolicyDetail.getTerm();
        int ppt = aPolicyDetail.getPPT();
        if (age+term> getMaxRiderMaturityAge())
            ppt = 0;
        return ppt;
    }
    @Override
    public int isRiderSAValid(PolicyDetail aPolicyDetail, RiderDetail aRiderDetail,Date aDate) {
        // The first failing test wins, so a rider SA of 600000 on a policy SA of 40000 gives 88,
        // not 71. A too-small policy SA shares code 71 with a too-small rider SA.
        int code = 0;
        if( aRiderDetail.getRiderSA() < 50000){
            code=71;
        }else if( aRiderDetail.getRiderSA() > 500000){
            code=88;
        }else if( aPolicyDetail.getSA() <50000 ){
            code=71;
        }else if( aRiderDetail.getRiderSA() > aPolicyDetail.getSA()){
            code=73;
        }
        return code;
    }

    @Override
    public int isRiderAgeValid(PolicyDetail aPolicyDetail, RiderDetail aRiderDetail, Date aDate) {
        int code = 0;
        Plan plan = Plan.getPlan(aPolicyDetail.getPlanId());
        // Valid entry ages are 18 to 50 inclusive: 17 gives 76 and 51 gives 77.
        int age = plan.getAge(aPolicyDetail.getDOC(), aPolicyDetail.getPolicyMembers());
        if( age < 18){
            code = 76;
        }else if( age > getMaxRiderAgeAtEntry(aPolicyDetail, aDate)){
            code = 77;
        }
        return code;
    }

    @Override
    public int isRiderTermValid(PolicyDetail aPolicyDetail, RiderDetail aRiderDetail, Date aDate) {
        int code = 0;
        // 84 is set only when both the rider term and the rider PPT differ from the policy's; a
        // match on either one passes. The mode tests below can overwrite it with 82, so only one
        // code is returned.
        if( aPolicyDetail.getTerm() != aRiderDetail.getRiderTerm() && aPolicyDetail.getPPT() != aRiderDetail.getRiderPPT() ){
            code = 84;
        }
        // For regular modes, a rider PPT at or above the rider term needs a term of 10 to 35. Any
        // mode not listed, for example SINGLE, takes the last branch and needs a term of 5 to 35.
        if( (aPolicyDetail.getMode() == Mode.YLY||
              aPolicyDetail.getMode() == Mode.HLY||
              aPolicyDetail.getMode() == Mode.QLY||
              aPolicyDetail.getMode() == Mode.MLY||
              aPolicyDetail.getMode() == Mode.SSS ||
              aPolicyDetail.getMode() == Mode.MLYECS)){
            // Limited pay needs a PPT of 15, 20 or 25, or exactly three less than the term. For
            // example, term 22 with PPT 19 or 20 passes, while PPT 18 gives 82.
            if(aRiderDetail.getRiderPPT()< aRiderDetail.getRiderTerm()){
                 if( aRiderDetail.getRiderPPT()==15||
                 aRiderDetail.getRiderPPT()==20||
                 aRiderDetail.getRiderPPT()==25||
                 aRiderDetail.getRiderTerm()-3==aRiderDetail.getRiderPPT()
                 ){}else{
                     code = 82;
                 }
            }
            else if( aRiderDetail.getRiderTerm()<10 || aRiderDetail.getRiderTerm()>35)
                code = 82;
        }
        else if( aRiderDetail.getRiderTerm()<5 || aRiderDetail.getRiderTerm()>35)
            code = 82;
        return code;
    }

    @Override
    public int isRiderPPTValid(PolicyDetail aPolicyDetail, RiderDetail aRiderDetail, Date aDate) {
        int code = 0;
        // Uses the same code 84 as the term mismatch, so a caller cannot tell the two apart by
        // code alone.
        if( aRiderDetail.getRiderPPT() >  aPolicyDetail.getPPT() ){
            code = 84;
        }
        return code;
    }

    @Override
    public Vector isRiderDataValid(PolicyDetail aPolicyDetail, RiderDetail aRiderDetail,  Date aDate) {
        // Unlike CIPWBRider, this also runs the sum assured check, last in the list.
        Vector errMessages = new Vector();
        int errCode = 0;
        if ((errCode=isRiderAgeValid( aPolicyDetail, aRiderDetail, aDate))>0){
            errMessages.addElement(String.valueOf(errCode));
        }
        if ((errCode=isRiderTermValid( aPolicyDetail, aRiderDetail, aDate))>0){
            errMessages.addElement(String.valueOf(errCode));
        }
        if ((errCode=isRiderPPTValid( aPolicyDetail, aRiderDetail, aDate))>0){
            errMessages.addElement(String.valueOf(errCode));
        }
        if ((errCode=isRiderSAValid( aPolicyDetail, aRiderDetail, aDate))>0){
            errMessages.addElement(String.valueOf(errCode));
        }
        return errMessages;
    }

    @Override
    public boolean isRiderAllowed(int anAge, int aTerm, int aPPT) {
        if (getMaxValidRiderTerm(anAge, aTerm)==0){
            return false;
        }
        if (getMaxValidRiderPPT(anAge, aTerm, aPPT)==0){
            return false;
        }
        return true;
    }

    @Override
    public boolean isRiderAllowed(PolicyDetail aPolicyDetail, Date aDate) {
        if (getMaxValidRiderTerm(aPolicyDetail, aPolicyDetail.getDOC())==0){
            return false;
        }
        if (getMaxValidRiderPPT(aPolicyDetail, aPolicyDetail.getDOC())==0){
            return false;
        }
        // Also refuses the rider when the cover cap is 0, which happens when the policy SA is 0.
        if (getMaxRiderAmount(aPolicyDetail, aPolicyDetail.getDOC())==0){
            return false;
        }
        return true;
    }

    /**
     * Only single-mode cover of 100000 or more gets an adjustment, returned as a negative value:
     * -0.25 from 100000 to 199999 and -0.50 from 200000 up. Every other case gives 0.0.
     */
    public double getLargeSumRebate(PolicyDetail aPolicyDetail, RiderDetail aRiderDetail, Date aDate){
        double largeSumRebate =0.0;
        if( aPolicyDetail.getMode() == Mode.SINGLE && (!(aRiderDetail.getRiderSA()<100000))){
            if( aRiderDetail.getRiderSA()>=100000 && aRiderDetail.getRiderSA()<200000){
                largeSumRebate = -0.25;
            }else if( aRiderDetail.getRiderSA()>=200000 ){
                largeSumRebate = -0.50;
            }
        }
        return largeSumRebate;
    }

}
