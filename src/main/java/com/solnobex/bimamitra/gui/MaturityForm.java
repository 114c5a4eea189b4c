/*
 * Collects a holder's date of birth or age, a spouse's for joint plans, and a maturity age,
 * keeping a PolicyDetail dated today in step with the fields. itemStateChanged keeps each date in
 * sync with its age field: a date records the holder and fills in the age the plan reckons, and a
 * typed age produces a date. Once the plan accepts the age, the maturity-age label is refreshed.
 * Calculate turns the maturity age into a term and walks the plan's PPT and mode choices; failures
 * are swallowed, leaving the form unchanged.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.model.BasePlan;
import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.Member;
import com.solnobex.bimamitra.model.Mode;
import com.solnobex.bimamitra.model.Plan;
import com.solnobex.bimamitra.model.PolicyDetail;
import com.solnobex.bimamitra.model.PolicyField;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

public class MaturityForm extends Form implements CommandListener,
		ItemStateListener
{
	private Displayable previous;
	private DateField dobField;
	private TextField ageField;
	private DateField spouseDobField;
	private TextField spouseAgeField;
	private TextField matAgeField;
	private TextField matAmtField;
	private Command backCommand;
	private Command calculateCommand;
	private PolicyDetail policy;
	private Plan plan;

	public MaturityForm(Displayable previous, Plan plan) {
		super("Maturity Planner");
		this.plan = plan;
		this.previous = previous;
		policy = new PolicyDetail();
		// The date of commencement is today, and every age below is reckoned against it.
		policy.setDOC(new Date());
		policy.setPlanId(plan.getPlanId());
		dobField = new DateField("DOB", DateField.DATE);
		append(dobField);

		String caption = plan.getCaption(PolicyField.AGE, policy);
		ageField = new TextField(caption, "", 2, TextField.NUMERIC);
		append(ageField);

		spouseDobField = new DateField("Spouse DOB", DateField.DATE);
		spouseAgeField = new TextField("Spouse" + caption, "", 2, TextField.NUMERIC);
		// The spouse fields are always created but shown only for joint plans, so the listener
		// comparisons never meet a null field.
		if(plan.isJointPlan()) {
			append(spouseDobField);
			append(spouseAgeField);
		}
				
		matAgeField = new TextField("Mat. Age", "", 2, TextField.NUMERIC);
		append(matAgeField);
		matAmtField = new TextField("Mat. Amt", "", 10, TextField.NUMERIC);
		append(matAmtField);

		calculateCommand = new Command("Calculate", Command.ITEM, 1);
		addCommand(calculateCommand);

		backCommand = new Command("Back", Command.BACK, 2);
		addCommand(backCommand);

		setCommandListener(this);
		setItemStateListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			DisplayManager.setCurrent(previous);
		} else if(c == calculateCommand) {
			try {
				// Term is maturity age minus entry age, e.g. 60 minus 35 gives 25; a blank or
				// non-numeric maturity age throws NumberFormatException here, which is swallowed
				// like the failures below, leaving the form as it is.
				int age = plan.getAge(policy.getDOC(), policy.getPolicyMembers());
				int term = Integer.parseInt(matAgeField.getString()) - age;
				policy.setTerm(term);
				// Each PPT in turn overwrites the policy's PPT and mode, so the policy ends with
				// the last PPT listed; a PPT of 1 forces SINGLE, and any other takes YLY only if
				// the plan offers it, otherwise it keeps the previous mode.
				Vector pptList = plan.getPPT(age, term, policy.getDOC());
				for(int i = 0; i < pptList.size(); i++) {
					int ppt = Integer.parseInt((String) pptList.elementAt(i));
					policy.setPPT(ppt);
					if(ppt == 1) {
						policy.setMode(Mode.SINGLE);
					} else {
						Vector modeList = plan.getMode(ppt);
						for(int j = 0; j < modeList.size(); j++) {
							String mode = (String) modeList.elementAt(j);
							if(Mode.getModeId(mode) == Mode.YLY) {
								policy.setMode(Mode.YLY);
							}
						}
					}
				}
			} catch(Exception e) {
				
			}
		}
	}
	public void itemStateChanged(Item item) {
		if(item == dobField) {
			try {
				if (dobField != null && dobField.getDate() != null) {
					// The holder's gender is always recorded as Member.MALE.
					policy.addPrimaryHolder("Primary Holder", dobField.getDate(), Member.MALE);
				}
				// The setString in updatePrimaryAge does not fire itemStateChanged, because MIDP
				// reports only user changes, so this does not loop back into the ageField branch.
				updatePrimaryAge();
			} catch (Exception e) {
				
			}
		} else if(item == ageField) {
			try {
				int age = Integer.parseInt(ageField.getString());
				// Age 0 with no date sets the DOB to today; otherwise a DOB is derived when none
				// exists or when the typed age differs from getAge with nearBirthday false. E.g.
				// typing 40 over a DOB that gives 35 replaces the DOB with getDOB(40, DOC).
				if(age == 0 && dobField.getDate() == null) {
					dobField.setDate(new Date());
					policy.addPrimaryHolder("Primary Holder", dobField.getDate(), Member.MALE);
				} else if(dobField.getDate() == null || age != BasePlan.getAge(false, dobField.getDate(), policy.getDOC())) {
					dobField.setDate(BasePlan.getDOB(age, policy.getDOC()));
					policy.addPrimaryHolder("Primary Holder", dobField.getDate(), Member.MALE);
				}
				// Term options are refreshed only when isAgeValid returns 0.
				if(plan != null && plan.isAgeValid(policy) == 0) {
					updateTermOptions();
				}
			} catch (Exception e) {
				
			}
		} else if(item == spouseDobField) {
			try {
				if (spouseDobField != null && spouseDobField.getDate() != null) {
					policy.addJointHolder("Joint Holder", spouseDobField.getDate(), Member.MALE);
				}
				updateJointAge();
			} catch (Exception e) {
				
			}
		} else if(item == spouseAgeField) {
			try {
				int age = Integer.parseInt(spouseAgeField.getString());
				// Applies the same rules as the primary age, but to the joint holder.
				if(age == 0 && spouseDobField.getDate() == null) {
					spouseDobField.setDate(new Date());
					policy.addJointHolder("Joint Holder", spouseDobField.getDate(), Member.MALE);
				} else if(spouseDobField.getDate() == null || age != BasePlan.getAge(false, spouseDobField.getDate(), policy.getDOC())) {
					spouseDobField.setDate(BasePlan.getDOB(age, policy.getDOC()));
					policy.addJointHolder("Joint Holder", spouseDobField.getDate(), Member.MALE);
				}
				if(plan != null && plan.isAgeValid(policy) == 0) {
					updateTermOptions();
				}
			} catch (Exception e) {
				
			}
		}
	}

	private void updatePrimaryAge() {
		if(plan != null) {
			try {
				boolean isNearBirthday = plan.isNearBirthday();
				int age = BasePlan.getAge(isNearBirthday, policy.getPolicyMembers().getPrimaryHolderDOB(), policy.getDOC());
				ageField.setString(String.valueOf(age));
				updateTermOptions();
			} catch(Exception e) {
				
			}
		}
	}

	private void updateJointAge() {
		if(plan != null) {
			try {
				boolean isNearBirthday = plan.isNearBirthday();
				int age = BasePlan.getAge(isNearBirthday, policy.getPolicyMembers().getJointHolderDOB(), policy.getDOC());
				spouseAgeField.setString(String.valueOf(age));
				updateTermOptions();
			} catch(Exception e) {
				
			}
		}
	}
	/**
	 * Converts each term the plan offers into a maturity age, rewriting the Vector in place, e.g.
	 * age 30 with term "20" becomes "50". It then relabels the maturity-age field with the plan's
	 * TERM caption.
	 */
	private void updateTermOptions() {
		try {
			int age = plan.getAge(policy.getDOC(), policy.getPolicyMembers());
			Vector terms = plan.getTerm(age, 0, policy.getDOC());
			for(int i = 0; i < terms.size(); i++) {
				int term = age + Integer.parseInt((String)terms.elementAt(i));
				terms.setElementAt(String.valueOf(term), i);
			}
			String caption = plan.getCaption(PolicyField.TERM, policy);
			matAgeField.setLabel(caption);
		} catch(Exception e) {
			
		}
	}
}
