/*
 * Lets the user edit a share message before sending it by SMS. The text box starts with
 * SHARE_TEXT; "Send SMS" passes the current text to a new SMSForm with demo mode off and this box
 * as its return screen, so Back there comes back to the edit. Back here returns to the screen that
 * opened it.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.model.DisplayManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class SMSFormEditable extends TextBox implements CommandListener {


    /** The share text, also sent by BluetoothForm. */
    public static final String SHARE_TEXT = "I am using MobileMitra for Insurance Calculation on mobile. I found it very useful. You can download from "
        + "\nhttp://www.downloads.example/download/MobileMitra.jar";

    private Displayable previousScreen;
    private Command backCommand;
    private Command sendCommand; 
    public SMSFormEditable(Displayable previousScreen){
        // The 500-character limit also applies to setString, which throws IllegalArgumentException
        // for text longer than that, so SHARE_TEXT must stay within it.
        super("SMS Form","",500,TextField.ANY);
        this.previousScreen = previousScreen;
        backCommand = new Command("Back",Command.BACK,1);
        addCommand(backCommand);
        sendCommand = new Command("Send SMS",Command.ITEM,1);
        addCommand(sendCommand);
        setCommandListener(this);
        setString(SHARE_TEXT);
    }
    
    public void commandAction(Command command, Displayable disp)
    {
        if(command==backCommand)
        {
            DisplayManager.setCurrent(previousScreen);
        }else if(command==sendCommand){
            // SMSForm adds the user's signature to this text, so the text sent can be longer than
            // what was edited here.
            Form smsForm = new SMSForm(this,getString(),false);
            DisplayManager.setCurrent(smsForm);
        }
       
    }
}
