/*
 * Static helpers for a Java ME app: string splitting, date arithmetic and formatting, number
 * rounding and grouping, a numeric power and an internal rate of return solver, stream reading,
 * and registration and Bluetooth checks. Every date helper works through a fresh default Calendar,
 * so results follow the device's default time zone. getFormatNumber and getFormatNumberUS first
 * round with round, then expand the double to plain decimal text with getDoubleToStr before
 * inserting commas. getRegMode loads the stored UserInfo through performFetch, hashes its fields
 * with md5String and getSalt, and compares four slices of the hash with the stored register id;
 * getUUIID takes the same slices from a hash of the current time. getIRR depends on pow, which
 * forwards to powTaylor.
 */
package com.solnobex.bimamitra.lib;

import com.solnobex.bimamitra.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;

import net.sourceforge.floggy.persistence.FloggyException;
import net.sourceforge.floggy.persistence.ObjectSet;
import net.sourceforge.floggy.persistence.PersistableManager;

public class Utilities {
	
	public static String RegMode;
	/**
	 * Cached Class for UserInfo, filled on the first performFetch through loadClass so later
	 * lookups skip Class.forName.
	 */
	private static Class userInfoClass;
	
	/**
	 * splits a string using delimit string
	 * @param original
	 * @param delimiter
	 * @return
	 */
	public static String[] split(String original, String delimiter) {

		int delimLen, newPos;
		boolean insideText;

		newPos = 0;

		insideText = true;
		delimLen = delimiter.length();

		// initialize vector to collect string parts
		Vector vector = new Vector();

		// Each pass strips one leading delimiter, then cuts off the text before the next one, so
		// split(",a,,b,", ",") gives {"a","b"}: the empty piece between the doubled comma and the
		// empty tail are not kept.
		while (insideText) {

			// Removing a leading delimiter first keeps an empty piece from appearing at the start
			// or after a doubled delimiter.
			if (original.indexOf(delimiter) == 0)
				original = original.substring(delimLen);

			// check if any delimiter is inside text
			if ((newPos = original.indexOf(delimiter)) > 0) {

				vector.addElement(original.substring(0, newPos));
				original = original.substring(newPos + delimLen);

			} else {

				// Reached when no delimiter follows position 0; the leftover text becomes the last
				// piece unless it is empty or still begins with the delimiter.
				if (newPos != 0 && original.length() != 0) {
					vector.addElement(original);
				}
				insideText = false;

			}

		}

		String[] stringArray = new String[vector.size()];
		vector.copyInto(stringArray);
		return stringArray;
	}
	
	/**
	 * returns date as d/m/yyyy (without leading zeroes)
	 * @param date
	 * @return
	 */
	public static String getDateStr(Date date) {
		Calendar myCalendar = Calendar.getInstance();
		myCalendar.setTime(date);
		StringBuffer theDate = new StringBuffer();
		// MONTH is zero-based, hence the +1: day 5 with MONTH 2 prints as 5/3 followed by the
		// year.
		theDate.append(myCalendar.get(Calendar.DAY_OF_MONTH)+"/"+ (myCalendar.get(Calendar.MONTH)+1)+ "/" + myCalendar.get(Calendar.YEAR) );
		return theDate.toString();
        }

	/**
	 * returns date as dd/mm/yyyy (with leading zeroes)
	 * @param date
	 * @return
	 */
	public static String getDateStrFull(Date date) {
		Calendar myCalendar = Calendar.getInstance();
		myCalendar.setTime(date);
		StringBuffer theDate = new StringBuffer();
		String date1= String.valueOf(myCalendar.get(Calendar.DAY_OF_MONTH));
		String month1= String.valueOf(myCalendar.get(Calendar.MONTH)+1);
		String year1=String.valueOf(myCalendar.get(Calendar.YEAR));  
		// A single-digit day or month gets a leading zero, so day 5 with MONTH 2 becomes 05/03,
		// the form strToDate reads back by position.
		if (date1.length()==1) date1= "0"+date1;
		if (month1.length()==1) month1= "0"+month1;
		if (year1.length()==2) year1= "20"+year1;
		theDate.append(date1+"/"+ month1+ "/" +year1 );
		return theDate.toString();
        }
	
	/**
	 * Returns date in m/d h:mm AM/PM
	 * @param date
	 * @return
	 */
	public static String getTimeDateStr(Date date) {
		Calendar myCalendar = Calendar.getInstance();
		myCalendar.setTime(date);
		StringBuffer theDate = new StringBuffer();
		// Calendar.HOUR runs 0 to 11, so 0 (midnight or noon) is shown as 12; AM_PM equal to 0
		// means AM.
		theDate.append(myCalendar.get(Calendar.MONTH)+1+"/"+ myCalendar.get(Calendar.DAY_OF_MONTH)+ " " + (myCalendar.get(Calendar.HOUR) == 0 ? 12 : myCalendar.get(Calendar.HOUR)) + ":" );
		// Pads minutes below ten, so five past nine reads 9:05 rather than 9:5.
		if (myCalendar.get(Calendar.MINUTE) < 10) theDate.append("0");
		theDate.append(myCalendar.get(Calendar.MINUTE));
		theDate.append(" ");
			if (myCalendar.get(Calendar.AM_PM) == 0) theDate.append("AM");
			else theDate.append("PM");
		
		
		return theDate.toString();
        }

	/**
	 * Returns date in h:mm AM/PM
	 * @param date
	 * @return
	 */

	public static String getTimeStr(Date date) {
		Calendar myCalendar = Calendar.getInstance();
		myCalendar.setTime(date);
		StringBuffer theDate = new StringBuffer();
		// Same 12-hour conversion and minute padding as getTimeDateStr, without the month and day.
		theDate.append((myCalendar.get(Calendar.HOUR) == 0 ? 12 : myCalendar.get(Calendar.HOUR)) + ":" );
		if (myCalendar.get(Calendar.MINUTE) < 10) theDate.append("0");
		theDate.append(myCalendar.get(Calendar.MINUTE));
		theDate.append(" ");

			if (myCalendar.get(Calendar.AM_PM) == 0) theDate.append("AM");
			else theDate.append("PM");
		
		
		return theDate.toString();
        }
	
	/**
	 * Rounds a value to the given number of decimal places
	 */
	public static double round(double Rval, int Rpl) {
          // p becomes 10 to the power Rpl, so round(1.25, 1) scales to 12.5, floors 13.0 and
          // returns 1.3; halves round upward, so -2.5 with 0 places gives -2, and a negative Rpl
          // leaves p at 1 and rounds to a whole number.
          long p = 1L;
          for (int i = 0; i < Rpl; i++) p = p * 10L;
          Rval = Rval * p;
          long tmp = (long)Math.floor(Rval+0.5);
          return (double)tmp / p;
           }
	
	/**
	 * Parses a date given as dd/mm/yyyy; null if it cannot be parsed
	 * @param astr
	 * @return
	 */
	public static Date strToDate(String astr){
	    Calendar cal;
	    if (astr == "" || astr == null) return null;
	    try{
	      cal = Calendar.getInstance();
	      // Fixed positions: characters 0-1 are the day, 3-4 the month, 6-9 the year, and
	      // separators are not checked; a short or non-numeric string throws and yields null. The
	      // time of day is whatever getInstance held.
	      cal.set(Calendar.DAY_OF_MONTH,Integer.parseInt(astr.substring(0,2)));
	      cal.set(Calendar.MONTH,Integer.parseInt(astr.substring(3,5))-1);
	      cal.set(Calendar.YEAR,Integer.parseInt(astr.substring(6,10)));
	      return cal.getTime();
	    }
	    catch (Exception e) {
	      return null;
	    }
	  }
	
	/**
	 * Compresses a Vector of integer strings into ranges: runs of two or more consecutive values
	 * become from..to, single values stand alone, so {"1","2","3","5","7","8"} gives "1..3,5,7..8"
	 * and an empty Vector gives "".
	 */
	public static String ConvertListToShortString (Vector strList)
	{
		String myVals = "";
		int minVal = Integer.MAX_VALUE;
		int maxVal = Integer.MIN_VALUE;
		for (int ii=0; ii < strList.size(); ii++)
		{
			minVal = Math.min(minVal, Integer.parseInt((String)strList.elementAt(ii)));
			maxVal = Math.max(maxVal, Integer.parseInt((String)strList.elementAt(ii)));
		}
		int fromVal = minVal;
		int toVal = minVal;
		int myCount = 0;
		// Walks every integer from min to max; lookups use String.valueOf, so entries must be in
		// that exact form. myCount is the length of the current run of present values, fromVal its
		// first value and toVal its last.
		for (int ii=minVal; ii <= maxVal; ii++)
		{
			if (strList.indexOf(String.valueOf(ii)) < 0) 
			{
				if (myVals != "" && myCount > 0) myVals += ",";
				if (myCount >= 2) myVals += (String.valueOf(fromVal) + ".." + String.valueOf(toVal));
				else if (myCount == 1) myVals += String.valueOf(fromVal);
				myCount = 0;
			}
			else
			{
				myCount++;
				toVal = ii;
				if (myCount == 1) fromVal = ii;
			}
		}
		// Flushes the run that ends at maxVal, since no missing value follows it to close it
		// inside the loop.
		if (myCount > 0)
		{
			if (myVals != "") myVals += ",";
			if (myCount >= 2) myVals += (String.valueOf(fromVal) + ".." + String.valueOf(toVal));
			else myVals += String.valueOf(fromVal);
		}
		
		return myVals;
	}
	
	/**
	 * Returns the index of the item in the form, or -1 if it is not there
	 * @param myItem
	 * @param myForm
	 * @return
	 */
	public static int getItemIndex(Item myItem, Form myForm)
	{
		int n = myForm.size();
		for (int i =0; i <n; i++)
			if(myForm.get(i).equals(myItem))
				return i;
			return -1;
	}

	/**
	 * Expands the text of a double, which may be in E notation, into plain decimal digits with no
	 * exponent and no trailing zeros; NaN and infinities come back unchanged.
	 */
	public static String getDoubleToStr(double n)
	  {
	    String tostring = String.valueOf(n);
	    if ((Double.isNaN(n)) || (Double.isInfinite(n))) {
	      return tostring;
	    }
	    char[] digits = tostring.toCharArray();
	    boolean isNegative = false;
	    if (digits[0] == '-') {
	      isNegative = true;
	    }
	    StringBuffer unscaled = new StringBuffer(digits.length);
	    StringBuffer exponent = new StringBuffer(digits.length);
	    boolean isExponent = false;
	    int scale = 0;
	    // Splits the characters into mantissa digits (unscaled) and exponent digits; scale records
	    // how many mantissa digits precede the point.
	    for (int i = 0; i < digits.length; i++)
	    {
	      char c = digits[i];
	      if (c == 'E') {
	        isExponent = true;
	      } else if ((c >= '0') && (c <= '9'))
	      {
	        if (isExponent) {
	          exponent.append(c);
	        } else {
	          unscaled.append(c);
	        }
	      }
	      else if ((c == '-') && (isExponent)) {
	        exponent.append(c);
	      }
	      else if (c == '.') {
	        scale = unscaled.length();
	      }
	    }
	    // Adding the exponent moves the point: 1.5E-4 has unscaled 15 and scale 1 - 4 = -3.
	    if (exponent.length() > 0) {
	      scale += Integer.parseInt(exponent.toString());
	    }
	    // Adds leading zeros until at least one digit sits before the point: for 1.5E-4 four zeros
	    // give 000015 with scale 1, which becomes 0.00015.
	    while (scale <= 0)
	    {
	      unscaled.insert(0, '0');
	      scale++;
	    }
	    // Pads with zeros so the point has digits on both sides: 1.0E10 gives unscaled 10 and
	    // scale 11, padded to twelve digits before the point goes in at 11.
	    while (scale >= unscaled.length()) {
	      unscaled.append('0');
	    }
	    unscaled.insert(scale, '.');
	    if (isNegative) {
	      unscaled.insert(0, '-');
	    }
	    // Deletes trailing zeros and then at most one trailing point, stopping at the first other
	    // character: 20.0 becomes 20 and keeps the zero before the point.
	    boolean strip = false;
	    do
	    {
	      int len = unscaled.length() - 1;
	      char lastChar = unscaled.charAt(len);
	      if ((lastChar == '0') || (lastChar == '.')) {
	        unscaled.deleteCharAt(len);
	      }
	      if (lastChar != '0') {
	        strip = true;
	      }
	    } while (!strip);
	    tostring = unscaled.toString();
	    return tostring;
	  }
	
	/**
	 * Groups the whole part in the Indian style: 1234567.891 with 2 places rounds to 1234567.89,
	 * splits off .89, takes 567, then 34, leaving 12,34,567.89.
	 */
	public static String getFormatNumber(double dbVal, int dec)
	{
		double myVal = round(dbVal, dec);
		String strValue = getDoubleToStr(myVal);
		String suffix = "";
		String resVal = "";
		
		if (strValue.indexOf('.') != -1)
		{
			suffix = strValue.substring(strValue.indexOf('.')); 
			strValue = strValue.substring(0, strValue.indexOf('.'));
		}
		// the minus sign is kept out of the digit groups
		String sign = strValue.startsWith("-") ? "-" : "";
		strValue = strValue.substring(sign.length());

		// last three digits form one group, the rest are grouped in twos
		boolean myConvert = false;
		// Only a whole part longer than three digits is grouped; myConvert keeps the two-digit
		// loop from turning 123 into 1,23.
		if (strValue.length() > 3) {
			suffix = "," + strValue.substring(strValue.length() - 3) + suffix;
			strValue = strValue.substring(0, strValue.length() - 3);
			myConvert = true;
		}
		while (strValue.length() > 2 && myConvert)
		{
			suffix = "," + strValue.substring(strValue.length() - 2) + suffix;
			strValue = strValue.substring(0, strValue.length() - 2);
		}

		if (strValue.length() == 0) resVal = suffix.substring(1);
		else resVal = strValue+suffix;
		return sign + resVal;
	}
	
	/**
	 * Formats a number with groups of three digits
	 */
	public static String getFormatNumberUS(double dbVal, int dec)
	{
		double myVal = round(dbVal, dec);
		String strValue = getDoubleToStr(myVal);
		String suffix = "";
		String resVal = "";
		
		if (strValue.indexOf('.') != -1)
		{
			suffix = strValue.substring(strValue.indexOf('.')); 
			strValue = strValue.substring(0, strValue.indexOf('.'));
		}
		// the minus sign is kept out of the digit groups
		String sign = strValue.startsWith("-") ? "-" : "";
		strValue = strValue.substring(sign.length());

		
		// Groups in threes from the right: 1234567.891 with 2 places gives 1,234,567.89, and the
		// sign is added back in front of the first group.
		while (strValue.length() > 3) {
			suffix = "," + strValue.substring(strValue.length() - 3) + suffix;
			strValue = strValue.substring(0, strValue.length() - 3);
		}
		
		if (strValue.length() == 0) resVal = suffix.substring(1);
		else resVal = strValue+suffix;
		return sign + resVal;
	}
	
	/**
	 * Adds years to a date; 29 Feb becomes 1 Mar in a non-leap target year
	 * @param resultDate
	 * @param creditPeriod
	 * @return Date
	 */
	
	public static Date addYrs(Date resultDate, int creditPeriod) 
	{
		Calendar orgDate = Calendar.getInstance();
		orgDate.setTime(resultDate);
		
		int currYr = orgDate.get(Calendar.YEAR) ;
		int currMth = orgDate.get(Calendar.MONTH) ;
		int currDt = orgDate.get(Calendar.DAY_OF_MONTH) ;

		// Only 29 February (month index 1) moving into a non-leap target year is shifted; a
		// negative creditPeriod is handled the same way.
		if (!isLeapYear(currYr+creditPeriod) && currMth == 1 && currDt==29)
		{
			currDt = 1;
			currMth++;
		}	

			orgDate.set(Calendar.DAY_OF_MONTH, currDt);
			orgDate.set(Calendar.MONTH,currMth);
			orgDate.set(Calendar.YEAR,currYr+creditPeriod);
			return orgDate.getTime();
	}
	/**
	 * add days returns an  addition in  Date Format
	 * @param serialDate
	 * @param creditPeriod
	 * @return
	 */
		public static Date addDays(Date serialDate, int creditPeriod) 
		{
			Calendar orgDate = Calendar.getInstance();
			orgDate.setTime(serialDate);
			// Adds whole 24-hour spans in milliseconds rather than calendar days, so across a
			// daylight saving change the clock time of the result moves; the long constant keeps
			// the product from overflowing int.
			long ldStartDate = serialDate.getTime() + creditPeriod * 86400000L;
        	Date resultDate = new Date(ldStartDate);
			return resultDate;
		}

	
	/**
	 * method name that help ups to add month to  a date [date format returned ]
	 * @param orgDate
	 * @param targetMth
	 * @return
	 */
		
	public static Date addMonths(Date orgDate, int targetMth)
	{
		Calendar serialDate= Calendar.getInstance();
		serialDate.setTime(orgDate);
		
		// currMth is 1-based from here until it is set back on the Calendar.
		int currMth = serialDate.get(Calendar.MONTH)+1;
		int currYr = serialDate.get(Calendar.YEAR);
		int currDt = serialDate.get(Calendar.DAY_OF_MONTH);
		
		
		// Carries into the year: month 11 plus 3 gives 14, the year rises by (14 - 1) / 12 = 1 and
		// the month becomes 14 % 12 = 2; a sum of exactly 12 goes to the else branch instead.
		if ((currMth + targetMth) > 12)
		{
			currYr = currYr + (currMth + targetMth -1)/12;
			currMth = (currMth + targetMth) % 12;
			if (currMth == 0) currMth = 12;
		}
		else if ((currMth + targetMth) <= 0)
		{
			// Borrows from the year when the sum is zero or less: month 2 minus 5 gives -3, the
			// year moves by (-3 - 12) / 12 = -1 because integer division truncates toward zero,
			// and the month becomes 12 - 3 = 9.
			currYr = currYr + (currMth + targetMth - 12)/12;
			int myVal = Math.abs(currMth + targetMth);
			currMth = 12 - myVal % 12;
		}
		else currMth = currMth + targetMth;
		// Clamps the day to the target month's length so the Calendar does not roll into the next
		// month: 31 January plus one month gives 28 or 29 February, and 31 March plus one gives 30
		// April.
		if (currMth == 2) {
			if (isLeapYear(currYr)) {
				if (currDt > 29)
					currDt = 29;
			} else {
				if (currDt > 28)
					currDt = 28;
			}
		} else if (currMth == 4 || currMth == 6 || currMth == 9
				|| currMth == 11) {
			if (currDt == 31)
				currDt = 30;
		}
		
		
		serialDate.set(Calendar.YEAR,currYr);
		serialDate.set(Calendar.MONTH, currMth-1);
		serialDate.set(Calendar.DATE, currDt);
		return serialDate.getTime();

	}
/**
 * check wether a value  is counted in a leapyear [if it is leap year the following returns true else false]	
 */	
	public static boolean isLeapYear(int myYr) {
		// Negative years count as non-leap.
		if (myYr < 0)
			return false;
		// Gregorian rule: divisible by 400 is leap, otherwise divisible by 100 is not, otherwise
		// divisible by 4 is.
		if ((myYr % 400) == 0)
			return true;
		if ((myYr % 100) == 0)
			return false;
		if ((myYr % 4) == 0)
			return true;
		return false;
	}
	/**
	 * builds a date from year, month (1-12) and day
	 * @param currYr
	 * @param currMth
	 * @param currDt
	 * @return
	 */
	public static Date encodeDate(int currYr, int currMth, int currDt)
	{
		// Only year, month and day are set, so the time of day is whatever getInstance held.
		Calendar vchDate = Calendar.getInstance();
		vchDate.set(Calendar.YEAR, currYr);
		vchDate.set(Calendar.MONTH, currMth-1);
		vchDate.set(Calendar.DATE, currDt);
		return vchDate.getTime();
	}
	/**
	 * returns the month (0-11) of a date
	 * @param avchDate
	 * @return
	 */
	public static int Date2Month(Date avchDate)
	{
		Calendar vchDate = Calendar.getInstance();
		vchDate.setTime(avchDate);
		return vchDate.get(Calendar.MONTH);
	}
	/**
	 * returns the year of a date
	 * @param avchDate
	 * @return
	 */
	public static int Date2Year(Date avchDate)
	{
		Calendar vchDate = Calendar.getInstance();
		vchDate.setTime(avchDate);
		return vchDate.get(Calendar.YEAR);
	}
	/**
	 * returns the age in full years at transDate, or -1 if the birthday is later
	 * @param birthday
	 * @param transDate
	 * @return
	 */
    public static int getAgeAtDate(Date birthday, Date transDate) {
		int age;
		if (birthday.getTime() > transDate.getTime()) return -1;
		Calendar date = Calendar.getInstance();
		date.setTime(birthday);
		int currYr = date.get(Calendar.YEAR);
		int currMth = date.get(Calendar.MONTH);
		int currDt = date.get(Calendar.DAY_OF_MONTH);
		
		date.setTime(transDate);
		int lastYr = date.get(Calendar.YEAR);
		int lastMth = date.get(Calendar.MONTH);
		int lastDt = date.get(Calendar.DAY_OF_MONTH);
		
		// Year difference, minus one if the birthday has not yet come round in the target year:
		// born on day 10 of a month and measured on day 9 of that month ten years later gives 9.
		age = (lastYr - currYr);
		if (lastMth < currMth || (lastMth == currMth && lastDt < currDt)) age --;
		
		return age;
	}

    /**
     * returns the age in months at toDate, or -1 if the birthday is later
     * @param birthday
     * @param toDate
     * @return
     */
	public static int getAgeAtDateInMonths(Date birthday, Date toDate) {
		int age;
		if (birthday.getTime() > toDate.getTime()) return -1;
		Calendar date = Calendar.getInstance();
		date.setTime(birthday);
		int currYr = date.get(Calendar.YEAR);
		int currMth = date.get(Calendar.MONTH)+1;
		int currDt = date.get(Calendar.DAY_OF_MONTH);
		
		date.setTime(toDate);
		int lastYr = date.get(Calendar.YEAR);
		int lastMth = date.get(Calendar.MONTH)+1;
		int lastDt = date.get(Calendar.DAY_OF_MONTH);
		
		// Within one calendar year the age is the plain month difference.
		if (currYr == lastYr) age = (lastMth - currMth) ;
		else
		{
			// Adds the months since the last birthday month to twelve per full year; when the
			// months match but the day is earlier, getAgeAtDate has already dropped a year, so 12
			// is added back before the day correction below.
			age = getAgeAtDate(birthday,toDate) * 12;
			if (currMth > lastMth) {age = age + 12- currMth + lastMth;}
			else if (currMth < lastMth) {age = age + lastMth - currMth;}
			else if (currDt > lastDt) {age = age + 12;}
		}
		// One month less when the day of month has not been reached: born on 20 January, measured
		// on 19 March of the next year gives 12 + 2 - 1 = 13.
		if (currDt > lastDt) age--;
		
		return age;
	}

	public static double pow(double base, double exp) {
		// getIRR reaches powTaylor through this method.
		return powTaylor(base, exp);
	}

	public static double powSqrt(double base, double exp) {
		// Computes base to the exp by raising base to the integer (int)(exp * multi) with multi =
		// 2 to the depth, then taking depth square roots: exp 0.5 gives base to the 512, rooted 10
		// times.
		int depth = 10, multi = 1024; // Depth upto 2^n for numbers upto 2^n -
										// 1

		double baseVal = Double.MAX_VALUE;
		int myExp = (int) (exp * multi);

		// While that power reaches Double.MAX_VALUE, depth drops by one and multi halves, down to
		// depth 1.
		while (baseVal >= Double.MAX_VALUE && depth > 1) {
			baseVal = base;
			for (int i = 1; i < myExp; i++)
				baseVal = baseVal * base;
			if (baseVal >= Double.MAX_VALUE) {
				depth = depth - 1;
				multi = multi / 2;
				myExp = (int) (exp * multi);
			}
		}

		for (int i = 0; i < depth; i++)
			baseVal = Math.sqrt(baseVal);

		return baseVal;
	}

	public static double powDecay(double base, double exp) {
		double power = base;
		int div = 1001;
		int myExp;
		double baseVal = Double.MAX_VALUE;
		// div starts at 1000 and falls by one until base raised to (int)(exp * div) stays below
		// Double.MAX_VALUE.
		while (baseVal >= Double.MAX_VALUE) {
			div = div - 1;
			myExp = (int) (exp * div);
			baseVal = base;
			for (int i = 1; i < myExp; i++)
				baseVal = baseVal * base;
		}
		double newResult;
		// The candidate starts at base and is multiplied by 0.9999 on each pass; each pass raises
		// it to div and compares the result with baseVal.
		while (power > 0) {
			newResult = power;
			for (int i = 1; i < div; i++) {
				newResult = newResult * power;
			}

			if ((newResult - baseVal < 0.00001) || (baseVal - newResult > 0.00001))
				return power;
			power = power * 0.9999;
		}
		return -1;
	}

	public static double powTaylor(double base, double exp) {
		// Taking the square root of the square gives the absolute value, so xPlusOne is true when
		// base is more than 1 away from 1.
		boolean xPlusOne = (Math.sqrt((base - 1) * (base - 1)) <= 1) ? false
				: true; // Indicates whether to use the X/(X-1) t decomposition
						// or X-1

		double taylorResult = 1;
		double baseVal = base;
		boolean add = false;

		// Whole exponents take an exact path by repeated multiplication; a negative one returns
		// the reciprocal, so powTaylor(2, -3) gives 1/8.
		if ((exp - Math.floor(exp)) == 0) {
			baseVal = 1;
			for (int i = 0; i < Math.abs(exp); i++)
				baseVal = baseVal * base;
			return exp < 0 ? 1 / baseVal : baseVal;
		}

		// Series for the natural log of base: for t = base - 1 it is t - t^2/2 + t^3/3 and so on;
		// otherwise it sums ((base - 1) / base)^n / n, written as 1 / (n * t^n) with t = base /
		// (base - 1).
		double t = (xPlusOne) ? base / (base - 1): base - 1; // the t decomposition
		taylorResult = (xPlusOne) ? 1 / t : t ; // first term of the series

		double newResult;
		for (int j = 2; j < 30; j++) {
			baseVal = t;
			for (int i = 1; i < j; i++)
				baseVal = baseVal * t;
			newResult = (xPlusOne) ? 1 / (j * baseVal) : baseVal / j;
			taylorResult = (xPlusOne)? taylorResult + newResult: (add) ? taylorResult + newResult: taylorResult - newResult;
			add = !add;
		}

		// Multiplies the logarithm by exp and evaluates e to that power as 1 + y + y^2/2! + ... up
		// to the 30th term; powTaylor(4, 0.5) gets about 1.386 for the log, 0.693 for y and about
		// 2.
		t = taylorResult * exp; // Modified transform called Exp-Taylor Function

		taylorResult = t + 1;

		for (int j = 2; j <= 30; j++) {
			baseVal = t;
			for (int i = 1; i < j; i++)
				baseVal = baseVal * t;
			// Starts at 2 and multiplies by j down to 3, giving j factorial, 24 for j = 4.
			double factorial = 2;
			for (int i = j; i > 2; i--)
				factorial = factorial * i;
			newResult = baseVal / factorial;
			taylorResult = taylorResult + newResult;
		}

		return taylorResult;

	}

	/**
	 * Internal rate of return by Newton iteration; NaN if it does not converge
	 */

	public static double getIRR(double[] cashFlow, double growthRate) {
		// Newton iteration on net present value, where cash flow ii is discounted over ii + 1
		// periods, so the first flow is also discounted.
		double guess = growthRate;
		double result = 0.0;
		double temp = 0.0;
		double temp2 = 0.0;
		double xnpv = 0.0;
		double xnpv2 = 0.0;
		double epsilon = 0.0000001;
		int myCount = 0;

		// A zero growth rate starts the search at 0.1 instead.
		if (guess == 0.0) {
			guess = 0.1;
		}

		do {
			result = guess;
			xnpv = 0.0;
			xnpv2 = 0.0;
			// Rates at or below -1 make 1 + result zero or negative, so the rate is reset to
			// 0.999.
			if (result <= -1.0) {
				result = 0.999;
			}
			for (int ii = 0; ii < cashFlow.length; ii++) {
				temp = cashFlow[ii] / pow((1 + result), ii + 1);
				xnpv += temp;
				temp2 = cashFlow[ii]
						/ pow((1 + result + epsilon), ii + 1);
				xnpv2 += temp2;
			}
			// A flat value gives no slope, so myCount is pushed past the limit, which ends the
			// loop and returns NaN.
			if ((xnpv2 - xnpv) == 0.0) {
				myCount = 100;
			} else {
				// Newton step: the rate minus the value over its slope, with the slope estimated
				// as (xnpv2 - xnpv) / epsilon.
				guess = result - ((epsilon * xnpv) / (xnpv2 - xnpv));
			}
			myCount += 1;

		} while ((Math.abs(guess - result) > (epsilon)) && myCount <= 100);

		// Reached when the step stayed above epsilon through 101 passes or the slope was zero.
		if (myCount > 100)
			return Double.NaN;

		return guess;
	}
	
	public static byte[] readAll(InputStream iStream) throws IOException {
		ByteArrayOutputStream baStream = new ByteArrayOutputStream();
		byte[] tempBuff = new byte[1024];
		int numRead;
		// Reads in 1024-byte chunks until read returns -1 at end of stream; a read of 0 bytes also
		// stops. The stream is left open.
		while ((numRead = iStream.read(tempBuff)) > 0)
		{
			baStream.write(tempBuff, 0, numRead);
		}
		return baStream.toByteArray();
		}
	
	// returns the later of the two dates
	public static Date minDate(Date date1, Date date2) {
		// Equal times return date1.
		if (date1.getTime() >= date2.getTime()) return date1;
		else return date2;
	}
	
	public static String getProductName() {
		return "MobileMitra";
	}
	
	public static String getSalt() {
		return "SALT_PLACEHOLDER";
	}	

	/**
	 * Queries every stored UserInfo through Floggy's PersistableManager and returns the first
	 * whose product name equals getProductName; with no match the last object examined is
	 * returned, and null when nothing is stored or the query throws FloggyException.
	 */
	public static UserInfo performFetch() {
		ObjectSet querySet=null ;
        UserInfo userInfo = null;
        
        try 
        {
        	PersistableManager pm = PersistableManager.getInstance(); 

        	// The Class is resolved once and cached in userInfoClass.
        	querySet =  pm.find(userInfoClass == null ? userInfoClass =
        		Utilities.loadClass( "com.solnobex.bimamitra.model.UserInfo") : userInfoClass, null, null );
        	for (int i=0; i < querySet.size(); i++)
            {
            	userInfo = (UserInfo) querySet.get(i);
            	if (((UserInfo) userInfo).getProductName().equals(getProductName()))
            		break; 
            }
        }
        catch (FloggyException e)
        {
        }
		return userInfo;
	}

	/**
	 * Returns Demo, Normal or Advance: product id 0 maps to mode 01 and Normal, 1 to 02 and
	 * Advance, any other id leaves mode empty and ends as Demo, and any exception also gives Demo.
	 */
	public static String getRegMode() {
		try {
			UserInfo myUser = performFetch();
			if (myUser == null) return "Demo";
			else if (myUser.getUniqueId() == null) return "Demo";
			else
			{
				String mode= "";
				if (myUser.getProductId()==0) mode = "01";
				if (myUser.getProductId()==1) mode = "02";
				String salt = getSalt();
				// The check text joins the upper-cased user name, the AMC date as dd/mm/yyyy, the
				// unique id and the mode, and the salt is appended before hashing.
				String tempAlpha = myUser.getUserName().toUpperCase() + getDateStrFull(myUser.getAMCDate()) + myUser.getUniqueId() + mode;
				String md5Hash = md5String(tempAlpha + salt);
				String aLpha = md5Hash.toUpperCase();
				// Keeps four 4-character slices of the upper-cased hex hash, at 0-3, 7-10, 15-18
				// and 23-26, into a 16-character code that must equal the stored register id.
				tempAlpha = aLpha.substring(0, 4) + aLpha.substring(7, 11) + aLpha.substring(15, 19) + aLpha.substring(23, 27);
				if (tempAlpha.equals(myUser.getRegisterId()) == false) return "Demo";
				if (mode.equals("01")) return "Normal";
				if (mode.equals("02")) return "Advance";
			}
			return "Demo";
		} catch (Exception e) {
			return "Demo";
		}
	}
	
	
	public static String md5String(String aStr) {
		MD5 md5 = new MD5();
		// The text is hashed as ISO-8859-1 bytes; an exception here is ignored and asHex is still
		// returned.
		try	{md5.Update(aStr,"iso-8859-1");	}
		catch (Exception e) {}
	 	return md5.asHex();
		}
	
	/**
	 * Builds text from the current time: weekday, day, month name, year, then hour, minute, second
	 * and millisecond.
	 */
	public static String ConvertFromCurrDateToSer() 
	{
		String[] months = new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
		String[] days = new String[]{"Sun","Mon", "Tue","Web","Thu","Fri","Sat"};
		String serialDate;
		serialDate = "";
		
		Calendar calDate = Calendar.getInstance();
		Date stDate = new Date();
		calDate.setTime(stDate);
				 
		// DAY_OF_WEEK runs from 1 for Sunday to 7, hence the -1 into days.
		serialDate = serialDate + days[calDate.get(Calendar.DAY_OF_WEEK)-1] + ", " ; 
		serialDate = serialDate + calDate.get(Calendar.DATE) + " ";
		serialDate = serialDate + months[calDate.get(Calendar.MONTH)] + " ";
		
		serialDate = serialDate + calDate.get(Calendar.YEAR) + " ";
		// Uses the 12-hour HOUR field with no AM/PM marker and no zero padding, so five past three
		// with nine seconds and 45 ms reads 3:5:9:45.
		serialDate = serialDate + calDate.get(Calendar.HOUR) + ":" + calDate.get(Calendar.MINUTE) + ":" + calDate.get(Calendar.SECOND) + ":" + calDate.get(Calendar.MILLISECOND);
		
		return serialDate;
	}

	public static String getUUIID() 
	{
		// Hashes the current time text with the salt and keeps the same four slices as getRegMode,
		// so two calls that produce the same time text return the same id.
		String aStretUUID = ConvertFromCurrDateToSer();
		String md5Hash = md5String(aStretUUID + getSalt());
		String aLpha = md5Hash.toUpperCase();
		aStretUUID = aLpha.substring(0, 4) + aLpha.substring(7, 11) + aLpha.substring(15, 19) + aLpha.substring(23, 27);
		return aStretUUID;
	}
	
	public static String getBlueToothAddress()
	{
		String btSN = "";
        // Get the local device and return its bluetooth address
      try {
		LocalDevice myDevice = null;
		// Any Exception returns null, while success returns the address LocalDevice reports.
		myDevice = LocalDevice.getLocalDevice();
		btSN = myDevice.getBluetoothAddress();
        } catch (Exception ex) {
        	return null;
			
		}
		return btSN;	
	}		

	public static boolean isBluetoothAPIAccessable1() {
		return false;
	}
	
	public static boolean isBluetoothAPIAccessable() {
		// The result depends only on obexExists.
		getBluetoothApiVer();
		localDeviceExists();
		int bobexExists = (!obexExists()  ? 0 : 1 );
		boolean rett = (bobexExists == 1 ? true : false);
		return rett; 
		}

	public static boolean localDeviceExists() {
		try {
			// A ClassNotFoundException gives false.
			Class.forName("javax.bluetooth.LocalDevice");
			return true;
				}	
		catch (Exception ex){ return false;}
	}

	public static boolean obexExists() {
		try {
			Class.forName("javax.obex.Operation");
			return true;
				}	
		catch (Exception ex){ return false;}
	}

	public static String getBluetoothApiVer() {
		String ret = null;
		try {
			// Tries the system property first, then LocalDevice.getProperty only when that class
			// can be loaded; an empty value or the text null counts as absent in both cases.
			ret = System.getProperty("bluetooth.api.version");
		} catch (Exception e) { }

		if ((ret != null) && (!isNonEmptyString(ret))) {
			ret = null;
		}

		if ((ret == null) && localDeviceExists()) {
			try {
				ret = javax.bluetooth.LocalDevice
						.getProperty("bluetooth.api.version");
			} catch (Exception e) {
			}

			if ((ret != null) && (!isNonEmptyString(ret)))
				ret = null;
		}

		return ret;
	}

	private static boolean isNonEmptyString(String s) {
		// The text null in any letter case counts as empty.
		return ((s.length() > 0) && (!s.equalsIgnoreCase("null")));
	}
	
	// resolves a class by name for the persistence lookup
	private static Class loadClass( String name ) {
		try {
			return Class.forName( name );
		}
		catch ( ClassNotFoundException e ) {
			// Rethrown as NoClassDefFoundError, an Error, so the FloggyException catch in
			// performFetch does not absorb it.
			throw new NoClassDefFoundError( e.getMessage() );
		}
		}

	}
