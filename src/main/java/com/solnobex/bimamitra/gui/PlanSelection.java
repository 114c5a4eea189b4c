/*
 * Lists every plan from PlanList as "planNo-name" in an implicit list. Choosing one opens the
 * screen for the action passed in, and Back returns to the previous screen.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.MobileMitra;
import com.solnobex.bimamitra.model.BasePlan;
import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.Plan;
import com.solnobex.bimamitra.model.PlanList;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class PlanSelection extends List implements CommandListener {
    private Command backCommand;
    private Displayable previous;
    private PlanList plans;
    private int action;
    /** Creates a new instance of PlanSelection */
    public PlanSelection(Displayable previous, int action) {
		super("Select a Plan", List.IMPLICIT);
		this.previous = previous;
		this.action = action;
		// loadPlans also adds the Back command and the listener, so it must run from the
		// constructor.
		loadPlans();
    }
    /**
     * Loads All Plans to the List
     */
    private void loadPlans() {
    	plans = new PlanList();
    	BasePlan plan;
		for(int i = 0; i < plans.size(); i++) {
			plan = (BasePlan) plans.elementAt(i);
			append(plan.getPlanNo() + "-" + plan.getName(), null);
		}
        backCommand = new Command("Back", Command.BACK, 1);
        addCommand(backCommand);
        setCommandListener(this);
    }
    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            DisplayManager.setCurrent(previous);
        } else if (c == List.SELECT_COMMAND && plans != null) {
        	int ordinal = this.getSelectedIndex();
        	// List indexes match PlanList indexes because the entries are appended in PlanList
        	// order.
        	BasePlan plan = (BasePlan) plans.elementAt(ordinal);
        	try {
				// Actions 0 and 2 both open PremiumCalculator and pass the action on; 1 opens
				// RecknorForm; any other value leaves the list shown.
				if (action == 0) {
		        	DisplayManager.setCurrent(new PremiumCalculator(this, Plan.getPlan(plan.getPlanId()), action));
				} else if (action == 1) {
					DisplayManager.setCurrent(new RecknorForm(this, Plan.getPlan(plan.getPlanId())));
				} else if (action == 2) {
		        	DisplayManager.setCurrent(new PremiumCalculator(this, Plan.getPlan(plan.getPlanId()), action));
				}
        	} catch(Exception e) {
        		// A failure loading the plan or building its form is shown as an alert over this
        		// list.
        		MobileMitra.showException(e);
        	}
        }
    }
}
