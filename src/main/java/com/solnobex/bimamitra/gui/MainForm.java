/*
 * Builds the implicit main-menu list and routes each selection to its screen by comparing the
 * selected item's text. The first three entries open PlanSelectionNew with their index as the
 * action. Register and Share App open their own forms, and Exit ends the MIDlet through
 * MobileMitra.exit.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.MobileMitra;
import com.solnobex.bimamitra.lib.Utilities;
import com.solnobex.bimamitra.model.DisplayManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class MainForm extends List implements CommandListener {
    private Command exitCommand;
    
    /** Creates a new instance of MainForm */
    public MainForm(MIDlet midlet) {
        super("Main Menu", List.IMPLICIT);
        // The registration mode is refreshed only when the menu is constructed.
        Utilities.RegMode = Utilities.getRegMode();
        fillOptionList();
        exitCommand = new Command("Exit", Command.EXIT, 1);
        addCommand(exitCommand);
        setCommandListener(this);
    }
    public void fillOptionList() {
    	// Clearing first lets fillOptionList be called again without duplicating entries.
    	deleteAll();
    	append("Premium Calculator", null);
    	append("Ready Recknor", null);
    	append("Budget Planner", null);
    	append("Register", null);
    	append("Share App", null);
    }
    public void commandAction(Command c,Displayable d) {
        if (c == exitCommand) {
        	MobileMitra.exit();
        	return;
        } else if (c == List.SELECT_COMMAND) {
        	int ordinal = this.getSelectedIndex();
        	String command = this.getString(ordinal);
        	if (command.equals("Register")) {
        		DisplayManager.setCurrent(new RegisterationForm(this));
        	}
        	if (command.equals("Share App")) {
        		// Share App uses the Bluetooth selection screen when that API is reachable and
        		// otherwise falls back to an editable SMS form.
        		if (Utilities.isBluetoothAPIAccessable()) {
					DisplayManager.setCurrent(new ShareAppSelection(this));
	        	} else {
	        		DisplayManager.setCurrent(new SMSFormEditable(this));
	        	}
        	}
        	// The selected index is passed as the action: 0 Premium Calculator, 1 Ready Recknor,
        	// 2 Budget Planner, matching the order in fillOptionList.
        	if (command.equals("Premium Calculator") || command.equals("Ready Recknor") || command.equals("Budget Planner")) {
				DisplayManager.setCurrent(new PlanSelectionNew(this, ordinal));
        	}
        }
    }
}
