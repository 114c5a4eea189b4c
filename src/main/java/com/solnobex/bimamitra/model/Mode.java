/*
 * Converts between mode names and one-letter mode codes in both directions: getModeId matches
 * names case-insensitively, and getModeName switches on literal chars that equal the field values.
 */
package com.solnobex.bimamitra.model;

public class Mode
{
    /**
     * The fields are non-final, but getModeName compares against fixed literals, so reassigning a
     * field would make the two conversions disagree.
     */
    public static char YLY = 'Y';
    public static char HLY = 'H';
    public static char QLY = 'Q';
    public static char MLY = 'M';
    public static char SSS = 'S';
    public static char SINGLE = 'P';
    public static char MLYECS = 'E';

    

    public static char getModeId(String mode)
    {
        if (mode.equalsIgnoreCase("Yly"))
            return Mode.YLY;
        else if (mode.equalsIgnoreCase("Hly"))
            return Mode.HLY;
        else if (mode.equalsIgnoreCase("Qly"))
            return Mode.QLY;
        else if (mode.equalsIgnoreCase("Mly"))
            return Mode.MLY;
        else if (mode.equalsIgnoreCase("SSS"))
            return Mode.SSS;
        else if (mode.equalsIgnoreCase("Mly(ECS)"))
            return Mode.MLYECS;
         else if (mode.equalsIgnoreCase("Single"))
            return Mode.SINGLE;
        // Unknown names yield char zero, and a null name throws NullPointerException at the first
        // comparison.
        return 0;
    }

    public static String getModeName(char mode)
    {
        switch (mode)
        {
            case 'Y':
                return "Yly";
            case 'H':
                return "Hly";
            case 'Q':
                return "Qly";
            case 'M':
                return "Mly";
            case 'S':
                return "SSS";
            case 'E':
                return "Mly(ECS)";
             case 'P':
                return "Single";
        }
        // Any char outside the seven cases, including the zero returned by getModeId for an
        // unknown name, gives null.
        return null;
    }
}
