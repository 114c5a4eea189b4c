/*
 * Shows a plan's commission summary for one policy as read-only text, built when the screen opens;
 * Back returns to the opening screen.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.Plan;
import com.solnobex.bimamitra.model.PolicyDetail;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class ResultCommission extends TextBox implements CommandListener{
	private Displayable previousDisplayable;

	private Command backCommand;
	
	private Plan plan;
	private PolicyDetail policyDetail;
	

	public ResultCommission(Displayable previousDisplayable, Plan plan, PolicyDetail policyDetail, boolean showAllModes) {
		// The capacity is 500 characters, so a longer summary makes setString throw
		// IllegalArgumentException.
		super("Comm. Details", "", 500, TextField.UNEDITABLE);
		
		this.previousDisplayable = previousDisplayable;
		this.plan = plan;
		this.policyDetail = policyDetail;

		// Init Commands
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
		
		prepareCommissionMessage();
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			DisplayManager.setCurrent(previousDisplayable);
		}
	}
	

	/**
	 * Replaces the whole text with a fresh summary that reads policyDetail as it is at call time,
	 * so it can be called again after that object changes.
	 */
	public void prepareCommissionMessage(){
		StringBuffer sb = new StringBuffer();
		

		sb.append(plan.getCommissionSummary(policyDetail));
		
		setString(sb.toString());
	}
}
