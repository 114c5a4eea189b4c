/*
 * Builds an alert whose gauge counts from 0 to 100, one step per second on a background thread, so
 * it fills in about 100 seconds while the alert stays up for an hour (1000*60*60 ms).
 */
package com.solnobex.bimamitra.model;

import javax.microedition.lcdui.Gauge;

public class ProgressAlert implements Runnable{
	private Gauge gauge;
	private Alert alert;
	private String title;
	
	public ProgressAlert(String title){
		this.title = title;
	}
	
	public Alert doAlert(){
		gauge = new Gauge(null, false, 100, 0);
		gauge.setValue(0);
		alert = new Alert(this.title);
		alert.setIndicator(gauge);
		alert.setTimeout(1000 * 60 * 60);
        
		new Thread(this).start();
		
		return alert;
	}
	
	public void run(){
		int value = gauge.getValue();
		Thread thread = Thread.currentThread();
		try{
			while(value < 100){
				thread.sleep(1000);
				gauge.setValue(++value);
			}
		}catch(Exception e){
			;
		}
	}
}
