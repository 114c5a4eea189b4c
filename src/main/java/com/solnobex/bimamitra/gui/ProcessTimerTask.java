/*
 * Advances a gauge on each timer run, so its value steps 1, 2, ... 9, 0 and then repeats.
 */
package com.solnobex.bimamitra.gui;

import java.util.TimerTask;

import javax.microedition.lcdui.Gauge;

class ProcessTimerTask extends TimerTask {
	private Gauge gauge;
	private int tick;

	public ProcessTimerTask(RecknorForm form, Gauge gauge) {
		this.gauge = gauge;
	}

	public void run() {
		tick++;
		gauge.setValue(tick % 10);
	}
}
