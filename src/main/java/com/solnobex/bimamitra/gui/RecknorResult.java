/*
 * Hands this list to ReadyReckoner for a plan at a fixed term and PPT, one payment mode at a time.
 * The constructor adds a command for each mode the plan offers and computes the first of them at
 * once. Choosing a mode command later builds a new ReadyReckoner for that mode and calls Compute
 * again. Back returns to the form that opened the list.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.Mode;
import com.solnobex.bimamitra.model.Plan;
import com.solnobex.bimamitra.model.ReadyReckoner;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class RecknorResult extends List implements CommandListener {
	private int term = 0;
	private int ppt = 0;
	private Plan plan;
	private Command yearlyCommand;
	private Command halfYearlyCommand;
	private Command quarterlyCommand;
	private Command monthlyEcsCommand;
	private Command singleCommand;

	private Command backCommand;

	private Displayable previousDisplayable;

	public RecknorResult(Displayable previousDisplayable, Plan plan, int term,
			int ppt) {
		super("Recknor (Term/PPT/Premium/IRR)", List.IMPLICIT);

		this.previousDisplayable = previousDisplayable;
		this.plan = plan;
		this.term = term;
		this.ppt = ppt;

		// Init Command
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		yearlyCommand = new Command("Yly", Command.ITEM, 2);
		halfYearlyCommand = new Command("Hly", Command.ITEM, 2);
		quarterlyCommand = new Command("Qly", Command.ITEM, 2);
		monthlyEcsCommand = new Command("Mly(ECS)", Command.ITEM, 2);
		singleCommand = new Command("Single", Command.ITEM, 2);

		setCommandListener(this);

		addModeCommands();

	}

	/**
	 * Back returns; a mode command recomputes the rows in that mode.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			DisplayManager.setCurrent(previousDisplayable);
		} else {
			// Every command other than Back lands here, and its label (Yly, Hly, Qly, Mly(ECS) or
			// Single) is what Mode.getModeId turns back into a mode.
			new ReadyReckoner(this, this.plan, Mode.getModeId(c.getLabel()), term, ppt).Compute();
		}
	}

	private void addModeCommands() {// Inserts commands for selected modes

		char mode;
		ReadyReckoner readyReckoner;
		// The plan's mode strings are fetched with argument 0, and their order decides which mode
		// is computed first.
		Vector modes = plan.getMode(0);
		for (int i = 0; i < modes.size(); i++) {
			// A string matching none of the five ids adds nothing, and a repeated one re-adds a
			// command already present, which MIDP ignores.
			if (Mode.getModeId((String) modes.elementAt(i)) == Mode.YLY)
				addCommand(yearlyCommand);
			else if (Mode.getModeId((String) modes.elementAt(i)) == Mode.HLY)
				addCommand(halfYearlyCommand);
			else if (Mode.getModeId((String) modes.elementAt(i)) == Mode.QLY)
				addCommand(quarterlyCommand);
			else if (Mode.getModeId((String) modes.elementAt(i)) == Mode.MLYECS)
				addCommand(monthlyEcsCommand);
			else if (Mode.getModeId((String) modes.elementAt(i)) == Mode.SINGLE)
				addCommand(singleCommand);

		}

		// With no modes nothing is computed, and only Back is offered.
		if (modes.size() > 0) {
			mode = Mode.getModeId((String) modes.elementAt(0));

			readyReckoner = new ReadyReckoner(this, this.plan, mode, term, ppt);
			readyReckoner.Compute();
		}

	}

}
