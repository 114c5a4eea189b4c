/*
 * MIDlet entry point: the constructor binds DisplayManager to this MIDlet's Display and stores the
 * static instance that exit() uses. Each startApp, including a resume, shows a new SplashScreen
 * but builds MainForm only once. Pausing and destroying both shut down the PersistableManager and
 * ignore any failure.
 */
package com.solnobex.bimamitra;

import com.solnobex.bimamitra.gui.MainForm;
import com.solnobex.bimamitra.gui.SplashScreen;
import com.solnobex.bimamitra.model.Alert;
import com.solnobex.bimamitra.model.DisplayManager;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import net.sourceforge.floggy.persistence.PersistableManager;

public class MobileMitra extends MIDlet {
	private MainForm mainForm;
	private static MobileMitra instance;
	
	/**
	 * notifyDestroyed does not call destroyApp, so exit runs it first to shut down persistence.
	 */
	public static void exit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
    public MobileMitra() {
		DisplayManager.initialize(Display.getDisplay(this));
		instance = this;
    }
    public void startApp() {
    	if (mainForm == null) {
    		mainForm = new MainForm(this);
    	}
 		DisplayManager.setCurrent(new SplashScreen(this));
    }
    public void pauseApp() {
		try {
			PersistableManager.getInstance().shutdown();
		} catch(Exception e) {
			// nothing todo    		
		}
    }
    public static void showException(Exception e) {
		Alert alert = new Alert("Error", e.getMessage(), AlertType.ERROR);
		alert.show(DisplayManager.getCurrent());
    }
    public void destroyApp(boolean unconditional) {
		try {
			PersistableManager.getInstance().shutdown();
		} catch(Exception e) {
			// nothing todo    		
		}
    }
}
