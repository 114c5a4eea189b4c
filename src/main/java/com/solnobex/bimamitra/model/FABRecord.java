package com.solnobex.bimamitra.model;

/* This class is used to hold the rate information records of fetched from CSV file.            */

class FABRecord {

    String planCode;
    long minSumAssured;
    long maxSumAssured;
    int minYearCompleted;
    int maxYearCompleted;
    float rate;
}
