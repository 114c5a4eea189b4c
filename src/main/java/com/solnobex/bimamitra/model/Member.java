/*
 * Holds a person's name, date of birth and gender code, set only by the constructor and read
 * through getters.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;

public class Member
{
    private String name;
    private Date dob;
    /**
     * MALE and FEMALE get no initial value, so both start as char zero.
     */
    public static char MALE;
    public static char FEMALE;
    private char gender;

    public Member(String name, Date dob, char gender)
    {
        this.name = name;
        this.dob = dob;
        this.gender = gender;
    }

    public Date getDOB()
    {
        return dob;
    }

    public String getName()
    {
        return name;
    }

    public char getGender()
    {
        return (gender);
    }
}
