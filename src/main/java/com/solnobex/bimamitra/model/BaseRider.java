/*
 * Holds a rider id fixed at construction; there is no setter.
 */
package com.solnobex.bimamitra.model;

public class BaseRider {
	private int riderId;

	public BaseRider(int id) {
		this.riderId = id;
	}

	public int getRiderId() {
		return riderId;
	}
}
