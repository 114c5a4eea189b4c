/*
 * Collects two numbers for a plan and opens a RecknorResult screen for them. Calculate parses the
 * first field as the term and the second as the PPT. It passes both, with the plan and this form
 * as the screen to return to. Back cancels the timer and shows the screen that opened this form.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.Plan;
import com.solnobex.bimamitra.model.PolicyField;

import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class RecknorForm extends Form implements CommandListener {
	private Displayable previousDisplayable;
	private Plan plan;
	private TextField captionField;
	private TextField sumAssuredField;
	private Timer timer;

	private Command backCommand;
	private Command calculateCommand;
	
	public RecknorForm(Displayable previousDisplayable, Plan plan){
		super("Recknor Plan - " + plan.getPlanNo());

		this.previousDisplayable = previousDisplayable;
		this.plan = plan;

		String caption = plan.getCaption(PolicyField.AGE, null);
		// The label is the plan's caption for its AGE field, and input is capped at two
		// characters.
		captionField = new TextField(caption, "", 2, TextField.NUMERIC);
		append(captionField);

		sumAssuredField = new TextField("Sum Assured", "", 10, TextField.NUMERIC);
		append(sumAssuredField);

		
		// The timer is created here but never scheduled; its thread is ended when Back leaves the
		// form.
		timer = new Timer();
		
		// Init Command
		calculateCommand = new Command("Calculate", Command.ITEM, 1);
		addCommand(calculateCommand);
		backCommand = new Command("Back",Command.BACK,2);
		addCommand(backCommand);
		
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			timer.cancel();
			DisplayManager.setCurrent(previousDisplayable);
		} else if (c == calculateCommand) {
			try {
				// An empty or non-numeric field makes parseInt throw; the catch below swallows it,
				// so the form simply stays shown.
				int term = Integer.parseInt(captionField.getString());
				// Ten digits can exceed int range, e.g. 9999999999, which also throws and is
				// ignored.
				int ppt = Integer.parseInt(sumAssuredField.getString());
				DisplayManager.setCurrent(new RecknorResult(this, plan, term, ppt));
			} catch(Exception e){
				// If input is empty or not a number
			}
		}
	}
}
