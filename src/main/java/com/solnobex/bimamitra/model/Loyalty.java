/*
 * Maps the three one-letter loyalty basis codes to display names and back; the reverse lookup
 * matches names case-insensitively.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;

public class Loyalty
{

	public final static char BASED_ON_MSA = 'M';
	public final static char BASED_ON_PREMIUM = 'P';
	public final static char BASED_ON_SA = 'S';

	public static double getLoyaltyRate(PolicyDetail policyDetail, Date bonusDate)
	{
		return 0;
	}
	
	public static String getLoyaltyBasedOnName(char id)
	{
		// Stays null when the code matches none of the three constants.
		String name = null;
		if (id == BASED_ON_MSA)
			name = "Maturity SA";
		else if (id == BASED_ON_PREMIUM)
			name = "% of Premium";
		if (id == BASED_ON_SA)
			name = "SA";
		return name;

	}

	public static char getLoyaltyBasedOnId(String name)
	{

		if (name.equalsIgnoreCase("MATURITY SA"))
			return BASED_ON_MSA;
		else if (name.equalsIgnoreCase("% of Premium"))
			return BASED_ON_PREMIUM;
		else if (name.equalsIgnoreCase("SA"))
			return BASED_ON_SA;
		// Char zero signals an unrecognised name; a null name throws NullPointerException at the
		// first comparison.
		return 0;

	}
}
