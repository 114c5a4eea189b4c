/*
 * Fills a List with one row per term and PPT combination that a plan allows for a given entry age,
 * sum assured and mode; each row shows term, PPT, premium and IRR. Compute starts run on a new
 * thread and returns at once. run clears the list, builds one PolicyDetail and shows a progress
 * alert sized to the number of terms. When it finishes it returns the display to the list; if any
 * step throws, an error alert is shown first.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.List;

public class ReadyReckoner implements Runnable{
	private List list;
	private Plan plan;
	private char mode;
	private int entryAge;
	private int sumAssured;
	
	public ReadyReckoner(List list, Plan plan, char mode, int entryAge, int sumAssured){
		this.list = list;
		this.plan = plan;
		this.mode = mode;
		this.entryAge = entryAge;
		this.sumAssured = sumAssured;
	}
	
	public void Compute(){
		new Thread(this).start();
	}
	
	public void run(){
		
		this.list.deleteAll();
		
		PolicyDetail pd = new PolicyDetail();
		pd.setDOC(new Date());
		pd.setPlanId(this.plan.getPlanId());
		try{
			pd.setDOC(pd.getDOC());
			// The holder's DOB is derived from the entry age and today's commencement date, and
			// the gender is fixed at 'M'.
			pd.addPrimaryHolder("Primary", BasePlan.getDOB(this.entryAge, pd.getDOC()), 'M');
			pd.setSA(this.sumAssured);
			pd.setMode(this.mode);
			
			Vector terms = this.plan.getTerm(this.entryAge, 0, pd.getDOC());
			
			Alert alert = new Alert("computing...");
	        Gauge indicator = new Gauge(null, false, terms.size(), 0); 
			try {
				alert.setIndicator(indicator);
			} catch (IllegalArgumentException e) {
				// MicroEmulator refuses every gauge as an indicator; the alert then shows without it.
			}
			DisplayManager.setCurrent(alert);

			for(int i=0; i < terms.size(); i++){
				indicator.setValue(i);
				
				int term = Integer.parseInt((String)terms.elementAt(i));
				
				Vector ppts = this.plan.getPPT(this.entryAge, term, pd.getDOC());
				
				// The same PolicyDetail is reused, so term, PPT, mode, FUP and premium are
				// overwritten for each row before the maturity date, premium and IRR are derived,
				// in that order.
				for(int j=0; j < ppts.size(); j++){
					int ppt = Integer.parseInt((String)ppts.elementAt(j));
					pd.setTerm(term);
					pd.setPPT(ppt);
					// A PPT of 1 is a single premium, as in the calculator.
					pd.setMode(ppt == 1 ? Mode.SINGLE : this.mode);
					
					Date dt = this.plan.getMaturityDate(pd);
					pd.setFUP(dt);
					
					double premium = this.plan.getPremium(pd, pd.getDOC());
					pd.setPremium(premium);
					
					double irr = this.plan.getIRR(pd, dt);
					
					
					this.list.append(String.valueOf(term) + " - " + String.valueOf(ppt) + " - " + Utilities.getFormatNumber(premium, 0) + " - " + Utilities.getFormatNumber(irr, 2), null);
				}
			}
		}catch(Exception e){
			// The rows computed so far are shown after the error.
			DisplayManager.setCurrent(new Alert("Error", e.getMessage(), AlertType.ERROR), this.list);
			return;
		}
		
		DisplayManager.setCurrent(this.list);
	}
}
