/*
 * Finds a rate either from a bundled table or from fixed branches. The instance method reads
 * /res/FABRate.csv once into records. It then scans for the first row whose plan code matches the
 * one given at construction, ignoring case, and whose SA and completed-year ranges hold the
 * policy's values, and it keeps that rate in cachedRate. Once cachedRate is nonzero, later calls
 * return it without reading the policy, so one instance yields one rate. The static overload needs
 * no file and picks a rate by plan code, SA band and age.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.MobileMitra;
import com.solnobex.bimamitra.lib.Utilities;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

/* This class is used to calculate the FAB rate of a plan                                        */
/* The Rate is fetched from a bundled CSV File or from fixed values                              */


public class FAB {

    /**
     * Zero means nothing is cached, so a matching row whose rate is 0 is searched for again on
     * every call.
     */
    private double cachedRate = 0;    // This hold the rate of calculation. 
    /**
     * Compared case-insensitively with each row's plan code.
     */
    private String planCode;	// Plan code for which this rate is required
    
    /* Vector to hold the rate records fetched from CSV file */
    private Vector records;
    
// ******************** CONSTRUCTOR ************************************
    
    public FAB(String planCode) {
        this.planCode = planCode;
    }
    
    
// *************** PUBLIC FUNCTIONS ************************************    
    

    public double getFABRate(PolicyDetail policyDetail, Date calculationDate) {
    	double fabRate = 0;
    	// The policy and date only matter until a nonzero rate is found. After that, any policy
    	// passed in gets the same cached rate.
    	if (cachedRate == 0) {
    		// Read from FABRate.csv
    		if (records == null) {
	            FABRecord record;
	            // Loaded on the first call and kept for the life of the instance, even if reading
	            // fails partway. Later calls then search only the rows read before the failure.
	            records = new Vector();
	            StringBuffer buff = new StringBuffer();                        
	            InputStream iS = null;
	            try {
	                char ch;
	                // The leading slash resolves the path from the classpath root. The reader has
	                // no charset argument, so it decodes with the platform default.
	                iS = this.getClass().getResourceAsStream("/res/FABRate.csv");
	                InputStreamReader isr = new InputStreamReader(iS);                            
	                int byteCount;
	                // Reads one char at a time and drops '\r', so CRLF and LF files parse alike. A
	                // row is built only at '\n', so the last row needs a trailing newline to be
	                // read. Blank lines are skipped by the length check.
	                while ((byteCount = isr.read()) != -1) {
	                    ch = (char) byteCount;
	                    if (ch != '\n') {
	                        if (ch != '\r') {
	                            buff.append(ch);
	                        }
	                    }
	                    if (ch == '\n') {
	                        if (buff.length() > 0) {
	                            record = new FABRecord();
	                            // Columns run: an integer first column, plan code, minimum SA,
	                            // maximum SA, rate, and minimum and maximum completed years. For
	                            // example, 1,XYZ,50000,199999,2.5,0,5 matches plan XYZ for SA
	                            // 50000 to 199999 in years 0 to 5 at rate 2.5. A short or
	                            // non-numeric row throws and ends the read.
	                            String values[] = Utilities.split(buff.toString(), ",");
	                            int i = 0;
	                            Integer.parseInt(values[i++]);
	                            record.planCode = values[i++];
	                            record.minSumAssured = Long.parseLong(values[i++]);
	                            record.maxSumAssured = Long.parseLong(values[i++]);
	                            record.rate = Float.parseFloat(values[i++]);
	                            record.minYearCompleted = Integer.parseInt(values[i++]);
	                            record.maxYearCompleted = Integer.parseInt(values[i++]);
	                            records.addElement(record);
	                            // Cleared only after a row is stored, so the next line starts
	                            // empty.
	                            buff.delete(0, buff.length());
	                        }
	                    }
	                }
	            } catch (Exception e) {
	                // The exception is shown, not rethrown, and the rows parsed so far remain.
	                MobileMitra.showException(e);
	            } finally {
	                try {
	                    // Errors while closing are ignored, so they cannot hide the parse result.
	                    if (iS != null) iS.close();
	                } catch (Exception e) {
	                }
	            }
    		}
    		// Iterate through and get the rate
    		for(int i = 0; i<records.size(); i++) {
    			FABRecord record = (FABRecord)records.elementAt(i);
                Plan plan = Plan.getPlan(policyDetail.getPlanId());
    			// The completed-year count comes from Plan for the calculation date. Both the year
    			// and SA bounds are inclusive, and the first match in file order wins. When no row
    			// matches, 0 is returned and nothing is cached.
    			int yearCompleted = plan.getYearCompleted(policyDetail, calculationDate);
    			if(record.planCode.equalsIgnoreCase(planCode) &&  
    					record.minYearCompleted <= yearCompleted &&
    					record.maxYearCompleted >= yearCompleted &&
    					record.minSumAssured <= policyDetail.getSA() &&
    					record.maxSumAssured >= policyDetail.getSA()) {
						fabRate = record.rate;
						cachedRate = fabRate;
						break;
    			}
    		}
    	} else
    		fabRate = cachedRate;
    	return fabRate;
    }
   
    // Fixed FAB rates by plan code, sum assured and age
    
    public static double getFABRate(String planCode, int sumAssured, int age) {
        // SA bands are inclusive at both ends, and a plan code that is not listed gives 0. For
        // example, ENP with SA 100000 and age 30 falls in the 50001 to 199999 band and gives 900,
        // and MBP with SA 60000 and age 22 gives 30.
        double fabRate = 0;
        if ("ENP".equals(planCode))
        {
            // Ages below the first listed age in a band give 0. That first age is 18 here, 17 in
            // the next band and 15 in the two larger bands. Every age of 40 or over shares the
            // band's last rate, for example 2150 here.
            if (sumAssured <= 25000) {
                if (age == 18) {
                    fabRate = 10;
                } else if (age == 19) {
                    fabRate = 15;
                } else if (age == 20) {
                    fabRate = 20;
                } else if (age == 21) {
                    fabRate = 25;
                } else if (age == 22) {
                    fabRate = 30;
                } else if (age == 23) {
                    fabRate = 35;
                } else if (age == 24) {
                    fabRate = 70;
                } else if (age == 25) {
                    fabRate = 170;
                } else if (age == 26) {
                    fabRate = 270;
                } else if (age == 27) {
                    fabRate = 370;
                } else if (age == 28) {
                    fabRate = 470;
                } else if (age == 29) {
                    fabRate = 570;
                } else if (age == 30) {
                    fabRate = 670;
                } else if (age == 31) {
                    fabRate = 800;
                } else if (age == 32) {
                    fabRate = 950;
                } else if (age == 33) {
                    fabRate = 1100;
                } else if (age == 34) {
                    fabRate = 1250;
                } else if (age == 35) {
                    fabRate = 1400;
                } else if (age == 36) {
                    fabRate = 1550;
                } else if (age == 37) {
                    fabRate = 1700;
                } else if (age == 38) {
                    fabRate = 1850;
                } else if (age == 39) {
                    fabRate = 2000;
                } else if (age >= 40) {
                    fabRate = 2150;
                }
            } else if (sumAssured >= 25001 && sumAssured <= 50000) {
                if (age == 17) {
                    fabRate = 10;
                } else if (age == 18) {
                    fabRate = 15;
                } else if (age == 19) {
                    fabRate = 20;
                } else if (age == 20) {
                    fabRate = 25;
                } else if (age == 21) {
                    fabRate = 30;
                } else if (age == 22) {
                    fabRate = 50;
                } else if (age == 23) {
                    fabRate = 100;
                } else if (age == 24) {
                    fabRate = 150;
                } else if (age == 25) {
                    fabRate = 250;
                } else if (age == 26) {
                    fabRate = 350;
                } else if (age == 27) {
                    fabRate = 450;
                } else if (age == 28) {
                    fabRate = 550;
                } else if (age == 29) {
                    fabRate = 650;
                } else if (age == 30) {
                    fabRate = 750;
                } else if (age == 31) {
                    fabRate = 900;
                } else if (age == 32) {
                    fabRate = 1050;
                } else if (age == 33) {
                    fabRate = 1200;
                } else if (age == 34) {
                    fabRate = 1350;
                } else if (age == 35) {
                    fabRate = 1500;
                } else if (age == 36) {
                    fabRate = 1650;
                } else if (age == 37) {
                    fabRate = 1800;
                } else if (age == 38) {
                    fabRate = 1950;
                } else if (age == 39) {
                    fabRate = 2100;
                } else if (age >= 40) {
                    fabRate = 2500;
                }
            } else if (sumAssured >= 50001 && sumAssured <= 199999) {
                if (age == 15) {
                    fabRate = 10;
                } else if (age == 16) {
                    fabRate = 15;
                } else if (age == 17) {
                    fabRate = 20;
                } else if (age == 18) {
                    fabRate = 25;
                } else if (age == 19) {
                    fabRate = 30;
                } else if (age == 20) {
                    fabRate = 40;
                } else if (age == 21) {
                    fabRate = 50;
                } else if (age == 22) {
                    fabRate = 80;
                } else if (age == 23) {
                    fabRate = 150;
                } else if (age == 24) {
                    fabRate = 230;
                } else if (age == 25) {
                    fabRate = 330;
                } else if (age == 26) {
                    fabRate = 430;
                } else if (age == 27) {
                    fabRate = 540;
                } else if (age == 28) {
                    fabRate = 650;
                } else if (age == 29) {
                    fabRate = 760;
                } else if (age == 30) {
                    fabRate = 900;
                } else if (age == 31) {
                    fabRate = 1100;
                } else if (age == 32) {
                    fabRate = 1300;
                } else if (age == 33) {
                    fabRate = 1550;
                } else if (age == 34) {
                    fabRate = 1700;
                } else if (age == 35) {
                    fabRate = 1850;
                } else if (age == 36) {
                    fabRate = 2050;
                } else if (age == 37) {
                    fabRate = 2250;
                } else if (age == 38) {
                    fabRate = 2500;
                } else if (age == 39) {
                    fabRate = 2750;
                } else if (age >= 40) {
                    fabRate = 3000;
                }
            } else if (sumAssured >= 200000) {
                if (age == 15) {
                    fabRate = 20;
                } else if (age == 16) {
                    fabRate = 25;
                } else if (age == 17) {
                    fabRate = 30;
                } else if (age == 18) {
                    fabRate = 35;
                } else if (age == 19) {
                    fabRate = 50;
                } else if (age == 20) {
                    fabRate = 70;
                } else if (age == 21) {
                    fabRate = 100;
                } else if (age == 22) {
                    fabRate = 150;
                } else if (age == 23) {
                    fabRate = 250;
                } else if (age == 24) {
                    fabRate = 350;
                } else if (age == 25) {
                    fabRate = 450;
                } else if (age == 26) {
                    fabRate = 550;
                } else if (age == 27) {
                    fabRate = 670;
                } else if (age == 28) {
                    fabRate = 790;
                } else if (age == 29) {
                    fabRate = 910;
                } else if (age == 30) {
                    fabRate = 1100;
                } else if (age == 31) {
                    fabRate = 1300;
                } else if (age == 32) {
                    fabRate = 1550;
                } else if (age == 33) {
                    fabRate = 1800;
                } else if (age == 34) {
                    fabRate = 2050;
                } else if (age == 35) {
                    fabRate = 2300;
                } else if (age == 36) {
                    fabRate = 2550;
                } else if (age == 37) {
                    fabRate = 2800;
                } else if (age == 38) {
                    fabRate = 3050;
                } else if (age == 39) {
                    fabRate = 3300;
                } else if (age >= 40) {
                    fabRate = 3550;
                }
            }
        } else if ("MBP".equals(planCode))
        {
            // Ranges stop at 99, so ages above 99 give 0. In this smallest band age 20 and below
            // also give 0, and in the next band age 19 and below do.
            if (sumAssured <= 25000) {
                if (age >= 21 && age <= 24) {
                    fabRate = 10;
                } else if (age >= 25 && age <= 99) {
                    fabRate = 40;
                }
            } else if (sumAssured >= 25001 && sumAssured <= 50000) {
                if (age == 20) {
                    fabRate = 10;
                } else if (age >= 21 && age <= 24) {
                    fabRate = 20;
                } else if (age >= 25 && age <= 99) {
                    fabRate = 150;
                }
            } else if (sumAssured >= 50001 && sumAssured < 200000) {
                if (age >= 15 && age <= 19) {
                    fabRate = 15;
                } else if (age == 20) {
                    fabRate = 30;
                } else if (age >= 21 && age <= 24) {
                    fabRate = 30;
                } else if (age >= 25 && age <= 99) {
                    fabRate = 175;
                }
            } else if (sumAssured >= 200000) {
                if (age >= 15 && age <= 19) {
                    fabRate = 20;
                } else if (age == 20) {
                    fabRate = 40;
                } else if (age >= 21 && age <= 24) {
                    fabRate = 40;
                } else if (age >= 25 && age <= 99) {
                    fabRate = 225;
                }
            }
        } else if ("JSP".equals(planCode))
        {
            // Returns 0 just as an unlisted code would, but keeps JSP as an explicit case.
            fabRate = 0;
        }
        return fabRate;
    }
}
