package com.solnobex.bimamitra.model;

/**
 * Thrown if plan no is not found in list of plans 
 */
class PlanNoNotFoundException extends Exception 
{

}
