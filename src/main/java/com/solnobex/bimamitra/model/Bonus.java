/*
 * Looks up a bonus rate for a plan code and policy year. A chain of case-insensitive code
 * comparisons picks the plan, and each plan has its own year bands. A null or unknown code, or a
 * year outside every band for that code, returns 0.0.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.Utilities;

public class Bonus {

	public Bonus(String planId) {
		Utilities.encodeDate(2011, 3, 31);
	}

	public static double getBonusRate(String planId, int year) {
		double rate = 0.0;

		if (planId == null)
			return 0.0;

		// AMR and WLP use one rate for every year with no band check, so even year 0 or a negative
		// year returns 30 or 70.
		if (planId.equalsIgnoreCase("AMR")) {
			rate = 30;
		} else if (planId.equalsIgnoreCase("ANA")) {
			// For ANA, years below 5 fall through to 0.0; for example, year 12 gives 39.
			if (year >= 5 && year <= 10) {
				rate = 36;
			} else if (year >= 11 && year <= 15) {
				rate = 39;
			} else if (year >= 16 && year <= 20) {
				rate = 43;
			} else if (year >= 21) {
				rate = 47;
			}
		} else if (planId.equalsIgnoreCase("CCP")) {
			if (year >= 11 && year <= 15) {
				rate = 34;
			} else if (year >= 16 && year <= 20) {
				rate = 38;
			} else if (year >= 21) {
				rate = 40;
			}
		} else if (planId.equalsIgnoreCase("CFP")) {
			if (year >= 11 && year <= 15) {
				rate = 38;
			} else if (year >= 16 && year <= 20) {
				rate = 42;
			} else if (year >= 21) {
				rate = 44;
			}
		} else if (planId.equalsIgnoreCase("ENP")) {
			if (year >= 0 && year <= 10) {
				rate = 34;
			} else if (year >= 11 && year <= 15) {
				rate = 38;
			} else if (year >= 16 && year <= 20) {
				rate = 42;

			} else if (year >= 21) {
				rate = 48;
			}
		} else if (planId.equalsIgnoreCase("JAP")) {
			if (year >= 0 && year <= 10) {
				rate = 38;
			} else if (year >= 11 && year <= 15) {
				rate = 40;
			} else if (year >= 16 && year <= 20) {
				rate = 42;
			} else if (year >= 21) {
				rate = 44;
			}
		} else if (planId.equalsIgnoreCase("JB1")) {
			// JB1 bands are single years: only year 15 gives 29 and only year 20 gives 31; every
			// other year gives 0.0.
			if (year >= 15 && year <= 15) {
				rate = 29;
			} else if (year >= 20 && year <= 20) {
				rate = 31;
			}
		} else if (planId.equalsIgnoreCase("JMP")) {
			if (year >= 0 && year <= 10) {
				rate = 40;
			} else if (year >= 11 && year <= 15) {
				rate = 40;

			} else if (year >= 16 && year <= 20) {
				rate = 44;
			} else if (year >= 21) {
				rate = 48;

			}
		} else if (planId.equalsIgnoreCase("JMT")) {
			// For JMT, the first band runs from 0 to 15, so years 11 to 15 share the lowest rate;
			// JPP below is built the same way.
			if (year >= 0 && year <= 15) {
				rate = 40;
			} else if (year >= 16 && year <= 20) {
				rate = 45;
			} else if (year >= 21) {
				rate = 50;
			}
		} else if (planId.equalsIgnoreCase("JPP")) {
			if (year >= 0 && year <= 15) {
				rate = 44;
			} else if (year >= 16 && year <= 20) {
				rate = 48;
			} else if (year >= 21) {
				rate = 52;
			}
		} else if (planId.equalsIgnoreCase("JS1")) {
			if (year >= 10 && year <= 15) {
				rate = 42;
			} else if (year >= 16 && year <= 20) {
				rate = 46;
			} else if (year >= 21) {
				rate = 50;
			}
		} else if (planId.equalsIgnoreCase("JSP")) {
			if (year >= 11 && year <= 15) {
				rate = 34;
			} else if (year >= 16 && year <= 20) {
				rate = 41;
			} else if (year >= 21) {
				rate = 50;
			}
		} else if (planId.equalsIgnoreCase("JTP")) {
			if (year >= 0 && year <= 10) {
				rate = 46;
			} else if (year >= 11 && year <= 15) {
				// JTP's last band has no upper bound, so year 16 onward gives 48.
				rate = 46;
			} else if (year >= 16) {
				rate = 48;
			}
		} else if (planId.equalsIgnoreCase("WLP")) {
			rate = 70;
		} else if (planId.equalsIgnoreCase("MBP")) {
			// MBP pays from year 12, so years up to 11 give 0.0.
			if (year >= 12 && year <= 15) {
				rate = 32;
			} else if (year >= 16 && year <= 20) {
				rate = 39;
			} else if (year >= 21) {
				rate = 44;
			}
		}
		return rate;
	}
}
