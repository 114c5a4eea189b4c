/*
 * Holds the inputs for an annuity premium quote: age, annuity option id, mode character and
 * amount. The option is set through setTerm, and getAnnuityMode returns the mode character widened
 * to its int code.
 */
package com.solnobex.bimamitra.model;

public class AnnuityPremium {
	protected int age;
	protected int annuityOption;
	protected char annuityMode;
	protected double amount;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getAnnuityOption() {
		return annuityOption;
	}

	public void setTerm(int annuityOption) {
		this.annuityOption = annuityOption;
	}

	public int getAnnuityMode() {
		return annuityMode;
	}

	public void setAnnuityMode(char annuityMode) {
		this.annuityMode = annuityMode;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

}
