/*
 * Holds a plan's identity (id, name, number, validity dates) and provides static age helpers. The
 * id-only constructor copies fields from the matching entry of a new PlanList and leaves them at
 * their defaults when no entry matches. getAge computes age at last or nearest birthday, and
 * getDOB steps back by whole years.
 */
package com.solnobex.bimamitra.model;

import java.util.Calendar;
import java.util.Date;

public class BasePlan {
	protected int planId;
	private String name;
	protected String planNo;
	private Date startDate;
	private Date endDate;
	protected String remark = null;
	protected boolean nearBirthday = true;

	public Date getEndDate() {
		return endDate;
	}

	public String getName() {
		return name;
	}

	public boolean isNearBirthday() {
		return nearBirthday;
	}

	public int getPlanId() {
		return planId;
	}

	public String getPlanNo() {
		return planNo;
	}

	public Date getStartDate() {
		return startDate;
	}

	public BasePlan(int planId, String name, String planNo, Date startDate,
			Date endDate) {
		this.planId = planId;
		this.name = name;
		this.planNo = planNo;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/**
	 * Only the first entry with the id is used. nearBirthday and remark are not copied, so they
	 * keep their defaults (true, null).
	 */
	public BasePlan(int planId) {
		PlanList pl = new PlanList();
		for (int i = 0; i < pl.size(); i++) {
			BasePlan bp = (BasePlan) pl.elementAt(i);
			if (bp.getPlanId() == planId) {
				this.planId = planId;
				this.planNo = bp.getPlanNo();
				this.name = bp.getName();
				this.startDate = bp.getStartDate();
				this.endDate = bp.getEndDate();
				break;
			}
		}
	}

	public BasePlan() {

	}

	public static int getAge(boolean nearBirthday, Date DOB, Date inputDate) {
		int age = 0;

		// When DOB is on or after inputDate, the age stays 0.
		if (DOB.getTime() < inputDate.getTime()) {// check input date is not
													// lesser than DOB

			Calendar cal = Calendar.getInstance();

			// calculate age
			cal.setTime(DOB);
			int yyyy1 = cal.get(Calendar.YEAR);
			int mm1 = cal.get(Calendar.MONTH);
			int dd1 = cal.get(Calendar.DATE);

			cal.setTime(inputDate);
			int yyyy2 = cal.get(Calendar.YEAR);
			int mm2 = cal.get(Calendar.MONTH);
			int dd2 = cal.get(Calendar.DATE);
			age = yyyy2 - yyyy1;

			// Age at last birthday: take a year off if this year's birthday is still ahead.
			if (nearBirthday == false) {
				if (mm1 > mm2)
					age--;
				else if (mm1 == mm2) {
					if (dd1 > dd2)
						age--;
				}

			} else {
				// Nearest birthday: build this year's birthday and round on a six-month
				// difference. Example: DOB 10 Mar 1990 and input 20 Sep 2020 give 30, the birthday
				// has passed, mm2 - mm1 = 6 and 20 >= 10, so the result is 31.
				cal.setTime(DOB);
				cal.set(Calendar.YEAR, yyyy2);
				Date nextDOB = cal.getTime();

				long nextDOBMilli = nextDOB.getTime();
				long inputDateMilli = inputDate.getTime();

				if (nextDOBMilli > inputDateMilli) {
					if (mm1 - mm2 > 6)
						age--;
					else if (mm1 - mm2 == 6) {
						if (dd1 > dd2) {
							age--;
						}
					}
				} else {
					if (mm2 - mm1 > 6)
						age++;
					else if (mm2 - mm1 == 6) {
						if (dd2 >= dd1) {
							age++;
						}
					}
				}
			}
		}

		return age;
	}

	/**
	 * Only the year moves; month and day stay those of inputDate, so age 30 on 15 Jun 2020 gives
	 * 15 Jun 1990.
	 */
	public static Date getDOB(int age, Date inputDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(inputDate);
		int yyyy = cal.get(Calendar.YEAR);
		cal.set(Calendar.YEAR, yyyy - age);
		return cal.getTime();
	}

}
