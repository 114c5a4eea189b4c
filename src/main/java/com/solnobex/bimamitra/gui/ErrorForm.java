/*
 * Shows, as an implicit list, the long remarks for a given set of underwriting error ids, with a
 * Back command that returns to the screen that opened it. The constructor reads the bundled
 * /res/Underwriting.txt once and parses each tab-separated line into an ErrorDetail. It appends
 * the long remark when that line's id is in the caller's Vector, so entries appear in file order,
 * not in the Vector's order. The static getErrorMessage works apart from the list: it maps an id
 * to a short fixed message without reading the resource.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.MobileMitra;
import com.solnobex.bimamitra.lib.Utilities;
import com.solnobex.bimamitra.model.DisplayManager;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ErrorForm extends List implements CommandListener {
    private Command backCommand;
	/**
	 * Holds the ids to show as Strings, e.g. "47"; an Integer element would never match, since
	 * lookup compares against String.valueOf of the parsed id.
	 */
	private Vector errorIds;
    private Displayable previous;

    /** Creates a new instance of ErrorForm */
    public ErrorForm(Vector errorIds, Displayable previous) {
    	// Selecting an entry does nothing, because commandAction acts only on Back.
    	super("Error", List.IMPLICIT);
    	setTitle("Error");
    	this.errorIds = errorIds;
    	this.previous = previous;
    	// The list is filled before the commands are added, so it is complete when first shown.
    	loadErrors();
    	backCommand = new Command("Back", Command.BACK, 1);
        addCommand(backCommand);
        setCommandListener(this);
    }
    /**
     * Reads the resource one byte at a time, so each byte becomes one char; carriage returns are
     * dropped and a line is parsed when its '\n' arrives, so LF and CRLF files load the same way.
     */
    private void loadErrors() {
    	String inputLine = "";
    	// Starts as null so that finally can tell whether a stream was opened.
    	InputStream is = null;
    	try {
    		is = this.getClass().getResourceAsStream("/res/Underwriting.txt");
    		int input;
    		while ((input =  is.read()) != -1) {
    			if (input != '\n' && input != '\r') {
    				inputLine += (char)input;
    			}
    			if (input == '\n') {
	    			// Fields are tab-separated: id, short remark, long remark.
	    			String tokens[] = Utilities.split(inputLine, String.valueOf('\t'));
	    			ErrorDetail error = new ErrorDetail();
	    			error.errorId = Integer.parseInt(tokens[0]);
	    			error.shortRemark = tokens[1];
	    			error.longRemark = tokens[2];
	    			// E.g. the line "47<TAB>a<TAB>b" gives errorId 47, and "b" is appended only if
	    			// errorIds contains "47"; an id listed twice in the file is appended twice.
	    			if (errorIds.contains(String.valueOf(error.errorId))) {
	    				append(error.longRemark, null);
	    			}
	    			// Cleared only after a newline, so the next line starts empty.
	    			inputLine = "";
    			}
    		}
    	} catch (Exception e) {
    		// A missing resource, whose null stream fails on read, or a non-numeric id ends the
    		// whole load here and is shown as an alert; remarks already appended stay in the list.
    		MobileMitra.showException(e);
    	} finally {
    		try {
    			// Closes the stream on success or failure; errors from close are ignored.
    			if (is != null) is.close();
    		} catch (Exception e) {
    		}
    	}
    }
    public void commandAction(Command c,Displayable d) {
        // Back restores the exact Displayable passed in, so that screen keeps its state.
        if (c == backCommand) {
            DisplayManager.setCurrent(previous);
        }
    }
    /**
     * Maps an id to a fixed short message through an if-else chain; ids outside the chain, e.g. 2,
     * return the empty string rather than null.
     */
    public static String getErrorMessage(int errorId) {
    	String error = "";
    	if(errorId == 1) {
			error = "SA must be >= 25000";
		} else if(errorId == 5) {
			error = "SA must be >= 50000";
		} else if(errorId == 8) {
			error = "Sum Assured must be multiple of 10000";
		} else if(errorId == 10) {
			error = "SA cannot be less than 5,00,000";
		} else if(errorId == 16) {
			error = "SA cannot be less than 20,000";
		} else if(errorId == 39) {
			error = "SA cannot be more than 10,00,000";
		} else if(errorId == 42) {
			error = "Sum Assured cannot be less than 100000";
		} else if(errorId == 44) {
			error = "Term Rider SA cannot be less than 1,00,000";
		} else if(errorId == 45) {
			error = "Term Rider SA cannot be More than 25,00,000";
		} else if(errorId == 47) {
			error = "Policy SA cannot be < 1,00,000, if opting for Term Rider";
		} else if(errorId == 48) {
			error = "Min Term rider Term is 10 years";
		} else if(errorId == 49) {
			error = "Max Term rider Term is 35 years";
		} else if(errorId == 52) {
			error = "Min age for Term Rider is 18 Yrs(LB)";
		} else if(errorId == 53) {
			error = "Max age at entry for Term Rider is 50 yrs";
		} else if(errorId == 57) {
			error = "Sum Assured cannot be less than 200000";
		} else if(errorId == 59) {
			error = "Sum Assured cannot be more than 25,00,000";
		} else if(errorId == 60) {
			error = "SA should not be < 30,000";
		} else if(errorId == 69) {
			error = "SA must be in multiple of 1,00,000";
		} else if(errorId == 71) {
			error = "CI SA must be >= 50,000";
		} else if(errorId == 73) {
			error = "CI SA must be <= Policy SA";
		} else if(errorId == 74) {
			error = "CI SA must be multiple of 10,000";
		} else if(errorId == 76) {
			error = "Holder Age must be >= 18";
		} else if(errorId == 77) {
			error = "Age must be <= 50(NB)";
		} else if(errorId == 80) {
			error = "Term Rider SA must be multiple of 25000";
		} else if(errorId == 81) {
			error = "Term Rider Sum Assured must be <= Plan Sum Assured";
		} else if(errorId == 82) {
			error = "Invalid Term Rider Term";
		} else if(errorId == 84) {
			error = "CI Rider Term/PPT should be same as Policy Term/PPT";
		} else if(errorId == 88) {
			error = "CI SA should not exceed 5,00,000";
		} else if(errorId == 89) {
			error = "CDB Rider SA cannot be more than Policy SA";
		} else if(errorId == 91) {
			error = "Rider Term / PPT must be equal to 40-Age at entry";
		} else if(errorId == 97) {
			error = "SA should not exceed 1,00,00,000";
		} else if(errorId == 104) {
			error = "Min SA must be 62,500 and above for age <= 49 and 1,00,000 for age >= 50";
		} else if(errorId == 107) {
			error = "Prem must be >= 1200";
		} else if(errorId == 108) {
			error = "Prem must be >= 600";
		} else if(errorId == 109) {
			error = "Prem must be >= 300";
		} else if(errorId == 110) {
			error = "Prem must be >= 75";
		} else if(errorId == 111) {
			error = "SA must be multiple of 5000";
		} else if(errorId == 114) {
			error = "SA must be multiple of 25,000";
		} else if(errorId == 115) {
			error = "SA must be multiple of 12,500";
		} else if(errorId == 116) {
			error = "Sum Assured must >= 10,00,000";
		} else if(errorId == 128) {
			error = "SA must be >= 25,00,000";
		} else if(errorId == 129) {
			error = "SA cannot be more than 24,00,000";
		} else if(errorId == 146) {
			error = "Max Age should be 60(NB)";
		} else if(errorId == 172) {
			error = "CDB Rider SA cannot be more than 5,00,000";
		} else if(errorId == 179) {
			error = "Maximum Child Age Allowed is less than or equal to 17(LB)";
		} else if(errorId == 180) {
			error = "Minimum Sum Assured must be Rs. 1,50,000 or more";
		} else if(errorId == 183) {
			error = "Near Age must be between 15-60";
		} else if(errorId == 245) {
			error = "Holder DOB/Age not entered";
		} else if(errorId == 246) {
			error = "Near Age should be between 12 & 65";
		} else if(errorId == 247) {
			error = "Invalid Term";
		} else if(errorId == 248) {
			error = "Invalid PPT";
		} else if(errorId == 249) {
			error = "Invalid Mode";
		} else if(errorId == 250) {
			error = "Accident SA cannot be less than 50,000";
		} else if(errorId == 251) {
			error = "Invalid Accident Amount";
		} else if(errorId == 252) {
			error = "Accident SA cannot be more than Policy SA";
		} else if(errorId == 253) {
			error = "Min age for Accident Benefit is 18 Yrs(LB)";
		} else if(errorId == 255) {
			error = "DAB should not be available beyond Age 70";
		} else if(errorId == 256) {
			error = "Accident Benefit PPT <= Plan PPT";
		} else if(errorId == 257) {
			error = "Term must be max of 40 or 80-Age at entry";
		} else if(errorId == 258) {
			error = "Min Age must be >= 12 yrs";
		} else if(errorId == 259) {
			error = "Invalid Age";
		} else if(errorId == 260) {
			error = "Mean Age should be >= 20";
		} else if(errorId == 261) {
			error = "Age at entry should be 18 Yrs(LBD)";
		} else if(errorId == 262) {
			error = "CDB Rider must be multiple of 5,000";
		} else if(errorId == 263) {
			error = "CDB Rider max age at entry must <= 35";
		} else if(errorId == 264) {
			error = "Premium must be Rs. 1,00,000 for other distribution and Rs. 1,50,000 for online distribution.";
		} else if(errorId == 265) {
			error = "Single premium SA cannot be less than 30,000";
		} else if(errorId == 266) {
			error = "Min Age at entry should be between 20 Yrs(N.B.) and 60 Yrs(N.B.).";
		} else if(errorId == 268) {
			error = "Min MSA should be 60,000 & more";
		} else if(errorId == 269) {
			error = "MSA must be in multiple of 5000";
		}

		return error;
    }
}
