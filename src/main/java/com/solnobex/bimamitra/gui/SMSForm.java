package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.lib.Utilities;
import com.solnobex.bimamitra.model.Alert;
import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.UserInfo;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SMSForm extends Form implements CommandListener{

    private Displayable previousScreen;
    private String message;
    private TextField recipientField;
    private Command backCommand;
    private Command sendCommand; 
    /**
     * Sending is blocked only when this flag is true and Utilities.RegMode is "Demo".
     */
    private boolean demoMode;
    public SMSForm(Displayable previousScreen, String message, boolean demoMode){
        super("SMS");
        this.previousScreen = previousScreen;
        this.message = message;
        this.demoMode = demoMode;
        recipientField = new TextField("To:","",500,TextField.PHONENUMBER);
        append(recipientField);
        backCommand = new Command("Back",Command.BACK,1);
        addCommand(backCommand);
        sendCommand = new Command("Send SMS",Command.ITEM,1);
        addCommand(sendCommand);
        setCommandListener(this);
        displayMessage();
    }
    
    /**
     * The signature goes into the message field itself, so the shown text and the sent text match,
     * e.g. "Hi" with user A and number 123 becomes "Hi\n-A(123)". Each call adds another signature
     * and another string item.
     */
    public void displayMessage(){
        UserInfo userInfo = Utilities.performFetch();
        if(userInfo!=null){
            message = message.concat("\n-");
            message = message.concat(userInfo.getUserName());
            message = message.concat("(");
            message = message.concat(userInfo.getMobileNo());
            message = message.concat(")");
        }
        append(message.toString());
    }
    
     public void sendSMS(){
        MessageConnection messageConnection;
        TextMessage textMessage;
        boolean canSend = true;
        try {
            if(this.demoMode && Utilities.RegMode=="Demo"){
                    canSend = false;
                    Alert alert = new Alert("Cannot send SMS in Demo Mode");
                    DisplayManager.setCurrent(alert, this);
            }
            // When demo mode blocks sending, the alert is already showing and nothing else
            // happens.
            if(canSend==true){
                if(!recipientField.getString().equals("")){
                    String url = new StringBuffer().append("sms://").append(recipientField.getString()).toString();
                    messageConnection = (MessageConnection)Connector.open(url);
                    textMessage = (TextMessage)messageConnection.newMessage(MessageConnection.TEXT_MESSAGE);
                    textMessage.setPayloadText(message.toString());
                    // The connection is closed after the send, whether it succeeds or throws.
                    try {
                        messageConnection.send(textMessage);
                    } finally {
                        messageConnection.close();
                    }
                    Alert alert = new Alert("Successfully send SMS");
                    DisplayManager.setCurrent(alert, this);
                }else{
                    Alert alert = new Alert("Please enter the contact no.");
                    DisplayManager.setCurrent(alert, this);
                }
            }
        }catch(Exception err){
            Alert alert = new Alert("Couldnot send SMS");
            DisplayManager.setCurrent(alert, this);
            
        }
   }

    public void commandAction(Command command, Displayable disp)
    {
        if(command==backCommand)
        {
            DisplayManager.setCurrent(previousScreen);
        }else if(command==sendCommand){
            sendSMS();
        }
       
    }
}
