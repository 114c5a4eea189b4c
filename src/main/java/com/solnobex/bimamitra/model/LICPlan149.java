/*
 * Describes the ANA plan, with entry ages 18 to 65, terms 5 to 57 and premiums paid for the whole
 * term. Pricing is adjusted by an SA check, large-SA rebate tiers, and an accident rebate scaled
 * by the SA left after subtracting the accident rider SA. The accident rider is capped at 500000,
 * and other riders fall back to the inherited limits.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan149 extends LICPlan{

	public LICPlan149() {
		super(149);
		remark = "/res/BasicPremium149.csv";
	}

	@Override
	protected final String getPlanName() {
		return "ANA";
	}

	@Override
	protected final String getPlanCode() {
		return "ENP";
	}
	@Override
	public int getMinAgeAtEntry() {
		return 18;
	}
	@Override
	public int getMaxAgeAtEntry() {
		return 65;
	}
	@Override
	public int getMinTerm() {
		return 5;
	}
	@Override
	public int getMaxTerm() {
		return 57;
	}
	@Override
	public int getMaturityAge(){
		return 75;
	}
	
	@Override
	public Vector getPPT(int entryAge, int term, Date doc) {
		Vector<String> ppt = new Vector<String>();
		ppt.addElement(String.valueOf(term));
		return ppt;
	}
	@Override
	public int getMaxValidRiderAmount(PolicyDetail pd, int riderCode){
		switch(riderCode){
		case Rider.ACCIDENT_ID:
			return 500000;
		}
		return super.getMaxValidRiderAmount(pd, riderCode);
	}
	@Override
	public int isSAValid(PolicyDetail pd){
		int error = 0;
		// Both checks always run, so an SA that is too small and also off the 5000 step reports
		// 111, the later code.
		if(pd.getSA() < 100000)
			error = 42;
		
		// integer division: a remainder makes the product differ from the SA
		double nnn = pd.getSA()/5000;
		if(nnn * 5000 != pd.getSA())
			error = 111;
		return error;
	}
	@Override
	public double largeSARebate(PolicyDetail pd, Date fup){
		double rebate = 0.0;
		// Tiers are half-open. 300000 to 499999 gives -1, 500000 to 999999 gives -1.5, and 1000000
		// or more gives -1.75. Anything below 300000 stays 0.
		if(pd.getSA() >= 300000 && pd.getSA() < 500000)
			rebate = -1;
		else if(pd.getSA() >= 500000 && pd.getSA() < 1000000)
			rebate = -1.5;
		else if(pd.getSA() >= 1000000)
			rebate = -1.75;
		
		return rebate;
	}
	
	@Override
	public double accidentRebate(PolicyDetail pd){
		double rebate = 0.0;
		// The result is clamped at zero, so a rider SA above the basic SA gives no rebate.
		int adbBasicSA = Math.max(0, pd.getSA()-(int)pd.getRiderSA(PolicyMember.PRIMARY_HOLDER, Rider.ACCIDENT_ID));
		if(adbBasicSA > 0){
			// A PPT below 5 leaves the rate at 0.
			if(pd.getPPT() >= 5 && pd.getPPT() <= 9)
				rebate = -2.25;
			else if(pd.getPPT() >= 10 && pd.getPPT() <= 14)
				rebate = -1.5;
			else if(pd.getPPT() >= 15 && pd.getPPT() <= 19)
				rebate = -1.25;
			else if(pd.getPPT() >= 20 && pd.getPPT() <= 24)
				rebate = -1.15;
			else if(pd.getPPT() >= 25)
				rebate = -1.0;
		}
		// The rate is applied per thousand of that amount. For example, SA 500000 with an accident
		// rider of 200000 and PPT 12 gives -1.5 × 300 = -450.
		rebate = rebate * (adbBasicSA/1000);
		return rebate;
	}
}
