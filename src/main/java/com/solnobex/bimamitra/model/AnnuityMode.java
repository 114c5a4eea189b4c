/*
 * Maps annuity payment mode names (Yly, Hly, Qly, Mly, matched ignoring case) to one-character ids
 * and back; an unknown name gives the char 0, and an unknown id gives null.
 */
package com.solnobex.bimamitra.model;

public class AnnuityMode {
	public static char YLY = 'Y';
	public static char HLY = 'H';
	public static char QLY = 'Q';
	public static char MLY = 'M';

	public static char getAnnuityModeId(String name){
	    	if(name.equalsIgnoreCase("Yly")) return YLY;
	    	if(name.equalsIgnoreCase("Hly")) return HLY;
		if(name.equalsIgnoreCase("Qly")) return QLY;
	    	if(name.equalsIgnoreCase("Mly")) return MLY;
	    	return 0;
	    }

	public static String getAnnuityModeName(char id){
		switch(id){
	    	case 'Y':
	    		return "Yly";
	    	case 'H':
	    		return "Hly";
	    	case 'Q':
	    		return "Qly";
	    	case 'M':
	    		return "Mly";
	    	default:
	    		return null;
	    	}
	}
}
