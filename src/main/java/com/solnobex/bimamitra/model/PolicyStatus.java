package com.solnobex.bimamitra.model;

/*
I Inforce
R Reduced Paid Up
E Extended Claim Concession
F Fully Paid Up
M Matured
L Lapsed
S Surrendered
C Claim
*/
public class PolicyStatus {
	/**
	 * Status codes are single chars stored on a policy; the meaning of each letter is listed in
	 * the comment above the class.
	 */
	public static final char INFORCE = 'I';
	public static final char REDUCED_PAID_UP = 'R';
	public static final char EXTENDED_CLAIM_CONCESSION = 'E';
	public static final char FULLY_PAID_UP = 'F';
	public static final char MATURED = 'M';
	public static final char LAPSED = 'L';
	public static final char SURRENDERED = 'S';
	public static final char CLAIM = 'C';
}
