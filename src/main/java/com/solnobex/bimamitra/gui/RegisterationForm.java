/*
 * Shows and saves the device's registration record. The unique id comes from the Bluetooth address
 * when that API is reachable, and otherwise from a UUID; without an id, the form holds only Back.
 * With an id, a stored UserInfo prefills the fields. Register checks the fields in order and
 * replaces the stored record with a new UserInfo. It then reads the registration mode into
 * Utilities.RegMode and reports the result.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.lib.Utilities;
import com.solnobex.bimamitra.model.Alert;
import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.UserInfo;

import java.util.Date;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import net.sourceforge.floggy.persistence.FloggyException;
import net.sourceforge.floggy.persistence.PersistableManager;

public class RegisterationForm extends Form implements CommandListener, ItemStateListener {
	private Displayable previousDisplayable;

	private Command backCommand;
	private Command registerCommand;

	private TextField nameField;
	private TextField mobileField;
	private TextField amcDateField;
	private TextField registerationIdField;
	
	private String uniqueId;

	public RegisterationForm(Displayable previousDisplayable) {
		super("Registeration");
		this.previousDisplayable = previousDisplayable;
		
		uniqueId = Utilities.isBluetoothAPIAccessable() ? Utilities.getBlueToothAddress() : Utilities.getUUIID();
		// On this path registerCommand and the fields stay null; Back is the only command added,
		// so commandAction reaches only its first branch.
		if(uniqueId == null){
			backCommand = new Command("Back", Command.BACK, 1);
			addCommand(backCommand);

			setCommandListener(this);
			setItemStateListener(this);
			return;
		}
		
		nameField = new TextField("Name", "", 100, TextField.NON_PREDICTIVE);
		append(nameField);
		
		mobileField = new TextField("Mobile No.", "", 14, TextField.PHONENUMBER);
		append(mobileField);
		
		amcDateField = new TextField("Next AMC Date", "", 10, TextField.NON_PREDICTIVE);
		// The default is today plus one year; a stored record overwrites it just below.
		amcDateField.setString(Utilities.getDateStrFull(Utilities.addYrs(new Date(), 1)));
		append(amcDateField);
		
		append("Unique Id");
		
		registerationIdField = new TextField("Registeration Id", "", 100, TextField.NON_PREDICTIVE);
		
		UserInfo userInfo = Utilities.performFetch();
		if(userInfo != null) {
			nameField.setString(userInfo.getUserName());
			mobileField.setString(userInfo.getMobileNo());
			amcDateField.setString(Utilities.getDateStrFull(userInfo.getAMCDate()));
			registerationIdField.setString(userInfo.getRegisterId());
			// Without Bluetooth, the stored id replaces the one from getUUIID, so the id saved
			// earlier is shown and saved again; with Bluetooth, the device address is used as is.
			if(!Utilities.isBluetoothAPIAccessable()){
				uniqueId = userInfo.getUniqueId();
			}
		}
		
		// The id is shown as plain text items, not an editable field, and is appended only after a
		// stored record may have replaced it.
		append("\n" + uniqueId);
		
		append(registerationIdField);

		// Init Commands
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		registerCommand = new Command("Register", Command.OK, 1);
		addCommand(registerCommand);
		
		setCommandListener(this);
		setItemStateListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {

			// When the previous screen's class name ends in MAINFORM, in any case, its option list
			// is refilled before it is shown again.
			if(previousDisplayable.getClass().getName().toUpperCase().endsWith("MAINFORM")){
				((MainForm)previousDisplayable).fillOptionList();
			}
			DisplayManager.setCurrent(previousDisplayable);
		}
		else if(c == registerCommand) {
			boolean isFormComplete = false;
			// Checks run in order, and only the first failure shows its error alert over this
			// form; isFormComplete then stays false, so nothing is saved.
			if(nameField.getString().equals("")){
				DisplayManager.setCurrent(new Alert("Error", "Name cannot be blank", AlertType.ERROR), this);
			}
			else if(mobileField.getString().equals("")){
				DisplayManager.setCurrent(new Alert("Error", "Mobile No. cannot be blank", AlertType.ERROR), this);
			}
			else if(amcDateField.getString() == null || amcDateField.getString().equals("")){
				DisplayManager.setCurrent(new Alert("Error", "Next AMC Date cannot be blank", AlertType.ERROR), this);
			}
			else if(Utilities.strToDate(amcDateField.getString()) == null){
				DisplayManager.setCurrent(new Alert("Error", "Next AMC Date must be dd/mm/yyyy", AlertType.ERROR), this);
			}
			else if(registerationIdField.getString().equals("")){
				DisplayManager.setCurrent(new Alert("Error", "Registeration Id cannot be blank", AlertType.ERROR), this);
			}
			else{
				isFormComplete = true;
			}
			
			if(isFormComplete == true){
				RegisterationForm form = this;
				PersistableManager pm = PersistableManager.getInstance();
				try {
					// Delete existing record
					try {
						// A failed delete shows an alert but does not stop the save below; if that
						// save succeeds, the final message alert replaces it.
						UserInfo userInfo = Utilities.performFetch(); // Delete previous record fetched
						if(userInfo != null){
							PersistableManager.getInstance().delete(userInfo);
						}
					} catch (FloggyException fe) {
						DisplayManager.setCurrent(new Alert("Error", fe.getMessage(), AlertType.ERROR), form);
					}
					
					// Insert New Record
					UserInfo userInfo = new UserInfo(0L, Utilities.getProductName(), nameField.getString(), mobileField.getString(), 0, Utilities.strToDate(amcDateField.getString()), uniqueId, registerationIdField.getString());
					// The AMC date was checked above, so strToDate gives a date here; save errors
					// only surface through FloggyException.
					pm.save(userInfo); 
				} catch (FloggyException fe) {
					DisplayManager.setCurrent(new Alert("Error", fe.getMessage(), AlertType.ERROR), form);
					isFormComplete = false;
				}
				
				// The mode is read even after a failed save and is stored in the shared static
				// Utilities.RegMode.
				String registerationMode = Utilities.getRegMode();
				Utilities.RegMode = registerationMode;
				if(!isFormComplete){
					// The save failed: its error alert stays on screen.
				} else if("Demo".equals(registerationMode)){
					DisplayManager.setCurrent(new Alert("Message", "Couldnot Register. Invalid Registeration Id", AlertType.INFO), this);
				} else{
					DisplayManager.setCurrent(new Alert("Message", "Successfully Registered", AlertType.INFO), this);
				}
			}
		}
	}
	
	public void itemStateChanged(Item item) {
	}
}
