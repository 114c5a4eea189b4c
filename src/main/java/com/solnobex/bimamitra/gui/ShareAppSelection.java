/*
 * Offers ways to share the app as an implicit list, whose selection opens either BluetoothForm or
 * SMSFormEditable, each with this list as its return screen. The Bluetooth entry appears only when
 * Utilities reports the Bluetooth API is reachable, so list positions differ between devices. For
 * that reason a choice is matched by its label.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.lib.Utilities;
import com.solnobex.bimamitra.model.DisplayManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ShareAppSelection extends List implements CommandListener {

     private Displayable previousScreen;
     private Command backCommand;
    
     public ShareAppSelection(Displayable previousScreen){
         super("Share App",List.IMPLICIT);
         this.previousScreen = previousScreen;
         if(Utilities.isBluetoothAPIAccessable()){
          // These labels must match the strings checked in commandAction exactly, or the selection
          // does nothing.
          append("via Bluetooth",null);
         }
            append("via SMS",null);

            backCommand = new Command("Back",Command.BACK,1);
            addCommand(backCommand);
         setCommandListener(this);
     }
     
     public void commandAction(Command command, Displayable disp)
     {
         if(command==backCommand){
            DisplayManager.setCurrent(previousScreen);
         }else if (command == List.SELECT_COMMAND){
             // With no Bluetooth entry, "via SMS" is at index 0, which is why the label is
             // compared rather than the index.
             String selectedOption = getString(getSelectedIndex());
             if(selectedOption.equals("via Bluetooth")){
                 Displayable bluetoothForm = new BluetoothForm(this,"");
                 DisplayManager.setCurrent(bluetoothForm);
             }
             if(selectedOption.equals("via SMS")){
                 Displayable smsForm = new SMSFormEditable(this);
                 DisplayManager.setCurrent(smsForm);
             }
             
         }
         
     }
     
}
