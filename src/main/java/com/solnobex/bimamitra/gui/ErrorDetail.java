/*
 * Holds one tab-separated line of the underwriting error resource.
 */
package com.solnobex.bimamitra.gui;

class ErrorDetail {
	public int errorId;
	public String shortRemark;
	public String longRemark;
}
