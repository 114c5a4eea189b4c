/*
 * Offers plan selection as a form with a Find field above an exclusive choice of "planNo-name"
 * entries from PlanList. Typing in Find rebuilds the choices. A plan opens either when a choice is
 * picked or through Select, and both paths pass the chosen text to selectPlan, which maps it back
 * to its plan and opens the screen for the stored action.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.MobileMitra;
import com.solnobex.bimamitra.model.BasePlan;
import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.Plan;
import com.solnobex.bimamitra.model.PlanList;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

public class PlanSelectionNew extends Form implements CommandListener, ItemStateListener {
    private Command backCommand;
    private Command selectCommand;
    private Displayable previous;
    private PlanList plans;
    private int action;
    private ChoiceGroup planChoices;
    private TextField searchField;
    /** Creates a new instance of PlanSelectionNew */
    public PlanSelectionNew(Displayable previous, int action) {
		super("Plan Selection");
		this.previous = previous;
		this.action = action;
		buildForm();
    }
    /**
     * Loads All Plans to the List
     */
    private void buildForm() {
    	searchField = new TextField("Find", null, 30, TextField.ANY);
    	append(searchField);
    	planChoices = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
    	plans = new PlanList();
    	BasePlan plan;
		for(int i = 0; i < plans.size(); i++) {
			plan = (BasePlan) plans.elementAt(i);
			planChoices.append(plan.getPlanNo() + "-" + plan.getName(), null);
		}
		append(planChoices);
        backCommand = new Command("Back", Command.BACK, 1);
        addCommand(backCommand);
        selectCommand = new Command("Select", Command.OK, 1);
        addCommand(selectCommand);
        setCommandListener(this);
        setItemStateListener(this);
    }
    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            DisplayManager.setCurrent(previous);
        } else if (c == selectCommand) {
        	// the search filter may leave no plan to select
        	if (planChoices.getSelectedIndex() >= 0) {
        		selectPlan(planChoices.getString(planChoices.getSelectedIndex()));
        	}
        }
    }
    public void itemStateChanged(Item item) {
    	if(item == searchField) {
    		// Rebuilds from the full PlanList using a case-insensitive substring match, e.g. "an"
    		// keeps any entry containing "AN" in any case; an empty search keeps all, since
    		// indexOf("") is 0.
    		planChoices.deleteAll();
    		for(int i = 0; i < plans.size(); i++) {
    			BasePlan plan = (BasePlan) plans.elementAt(i);
    			String planStr = plan.getPlanNo() + "-" + plan.getName();
    			if(planStr.toUpperCase().indexOf(searchField.getString().toUpperCase()) >= 0) {
    				planChoices.append(planStr, null);
    			}
    		}
    	} else if(item == planChoices) {
    		selectPlan(planChoices.getString(planChoices.getSelectedIndex()));
    	}
    }
    /**
     * Matches by text because filtering breaks the link between a choice's index and its PlanList
     * index; the first plan whose text matches, ignoring case, is opened.
     */
    private void selectPlan(String planStr) {
    	BasePlan plan;
		for(int i = 0; i < plans.size(); i++) {
			plan = (BasePlan) plans.elementAt(i);
			String planStr1 = plan.getPlanNo() + "-" + plan.getName();
			if(planStr1.equalsIgnoreCase(planStr)) {
		    	try {
					if (action == 0) {
			        	DisplayManager.setCurrent(new PremiumCalculator(this, Plan.getPlan(plan.getPlanId()), action));
					} else if (action == 1) {
						DisplayManager.setCurrent(new RecknorForm(this, Plan.getPlan(plan.getPlanId())));
					} else if (action == 2) {
			        	DisplayManager.setCurrent(new PremiumCalculator(this, Plan.getPlan(plan.getPlanId()), action));
					}
					// Returns once a screen is set; if that plan fails, the alert is shown and the
					// loop goes on to any later plan with the same text.
					return;
		    	} catch(Exception e) {
		    		MobileMitra.showException(e);
		    	}
			}
		}
    }
}
