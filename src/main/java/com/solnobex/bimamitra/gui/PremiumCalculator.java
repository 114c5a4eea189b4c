/*
 * A J2ME form that gathers a policy's inputs into one PolicyDetail and passes it to a ResultForm.
 * The inputs are member birth dates or ages, term, premium-paying term, mode, sum assured or
 * premium, riders, loyalty and annuity choices. The constructor builds every item but appends only
 * those the Plan calls for, then runs the refresh chain. Each edit is written into policyDetail
 * and cascades: a valid age refreshes terms, a single allowed term is filled in and refreshes PPT,
 * a single PPT refreshes modes, and rider visibility follows. The Calculate command validates
 * through the Plan, rebuilds the primary holder's riders and shows the result; in budget-planner
 * mode it first derives the sum assured from the premium typed in.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.lib.Utilities;
import com.solnobex.bimamitra.model.Alert;
import com.solnobex.bimamitra.model.AnnuityMode;
import com.solnobex.bimamitra.model.AnnuityOption;
import com.solnobex.bimamitra.model.BasePlan;
import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.LICAnnuityPlan;
import com.solnobex.bimamitra.model.Loyalty;
import com.solnobex.bimamitra.model.Member;
import com.solnobex.bimamitra.model.Mode;
import com.solnobex.bimamitra.model.Plan;
import com.solnobex.bimamitra.model.PolicyDetail;
import com.solnobex.bimamitra.model.PolicyField;
import com.solnobex.bimamitra.model.PolicyMember;
import com.solnobex.bimamitra.model.Rider;
import com.solnobex.bimamitra.model.RiderDetail;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

/**
 * The form is its own command and item-state listener, so every button press and field edit comes
 * back to commandAction or itemStateChanged on this object.
 */
public class PremiumCalculator extends Form implements CommandListener,
                                                       ItemStateListener {

    /**
    Displayable variable of previous screen.
     */
    private Displayable previousScreen;

    /**
    Plan object
     */
    private Plan plan;

    /**
    PolicyDetail
     */
    private PolicyDetail policyDetail;

    /**
     * Decides which inputs are appended and what Calculate does; only 0 and 2 are handled, so any
     * other value keeps the default title and makes Calculate do nothing.
     */
    private int calcType;

    /**
     * Primary holder dob
     */
    private DateField primaryDobField;

    /**
     * Primary holder age
     */
    private TextField primaryAgeField;

    /**
     * Joint holder dob
     */
    private DateField jointDobField;

    /**
     * Joint holder age
     */
    private TextField jointAgeField;

    /**
     * Proposer dob
     */
    private DateField proposerDobField;

    /**
     * Proposer age
     */
    private TextField proposerAgeField;

    /**
     * Other member dob
     */
    private DateField childDobField;

    /**
     * Other member age
     */
    private TextField childAgeField;

    /**
      TextField Term.
     */
    private TextField termField;

    /**
    TextField PPT
     */
    private TextField pptField;

    /**
    Mode ChoiceGroup
     */
    private ChoiceGroup modeChoice;

    /**
    Premium Field
     */
    private TextField premiumField;

    /**
    SA Field
     */
    private TextField sumAssuredField;

    /**
    MSA Field
     */
    private TextField multiSumAssuredField;

    /**
    Rider 6 TextField
     */
    private TextField rider6AmountField;

    /**
    Rider 1 TextField
     */
    private TextField rider1AmountField;

    /**
    Rider 3 TextField
     */
    private TextField rider3AmountField;

    /**
    Rider 5 TextField
     */
    private TextField rider5AmountField;

    /**
     * Rider 7 choice
     */
    private ChoiceGroup rider7Choice;

    /**
     * Rider 2 choice
     */
    private ChoiceGroup rider2Choice;

    /**
    ChoiceGroup Loyalty Choice
     */
    private ChoiceGroup loyaltyChoice;

    /**
    Loyalty Rate TextField
     */
    private TextField loyaltyRateField;

    /**
     * Appended only for LICAnnuityPlan; its selected text is turned into an id and stored by
     * applyAnnuityOption.
     */
    private ChoiceGroup annuityOptionChoice;

    /**
     * Annuity Mode Choice
     */
    private ChoiceGroup annuityModeChoice;

    /**
    Command backCommand.
     */
    private Command backCommand;

    /**
    Command calculateCommand.
     */
    private Command calculateCommand;

    /**
    Parameterised Constructor.
     */
    public PremiumCalculator(Displayable previousScreen,
                             Plan plan, int calcType) {
        // call the super class
        super("Premium Calculator");

        // check if plan is valid
        if (plan == null) {
            // Rejecting a null plan here, before any item is built, lets every later method call
            // plan directly.
            throw new NullPointerException("Invalid Plan No");
        }

        // plan is assigned only here, so it stays non-null for the whole life of the form.
        this.plan = plan;

	// set the previous Screen
	this.previousScreen = previousScreen;

        // calcType: 0 = premium calculator, 2 = budget planner
        this.calcType = calcType;

        // create policy detail object
        this.policyDetail = new PolicyDetail();

        // set current system date
        this.policyDetail.setDOC(new Date());

        // set planId
        policyDetail.setPlanId(plan.getPlanId());

        // Only the two known calc types change the title; anything else keeps the "Premium
        // Calculator" title passed to super.
        if (this.calcType == 0) {
            setTitle("Premium Calc" +
		     "(Plan-" + this.plan.getPlanNo() + ')');
        } else if (this.calcType == 2) {
            setTitle("Budget Planner " +
		     "(Plan-" + this.plan.getPlanNo() + ')');
        }

        // create primary DOB field
        primaryDobField = new DateField("DOB", DateField.DATE);
        append(primaryDobField);
	// The age label wording comes from the plan for this policy, so different plans can caption
	// the same field differently.
	String primAge = plan.getCaption(PolicyField.AGE, policyDetail);
        // Ages are limited to two digits, so 0 to 99 can be typed.
        primaryAgeField =
	    new TextField(primAge, "", 2,
                      TextField.NUMERIC);
        append(primaryAgeField);

        // create joint DOB field
        jointDobField = new DateField("Spouse DOB", DateField.DATE);
        // Joint items are always created so that reference checks in itemStateChanged and
        // setItemVisible work, but they are appended only for joint plans.
        jointAgeField =
	    new TextField("Spouse" + primAge, "", 2, TextField.NUMERIC);

        if (plan.isJointPlan()) {
            append(jointDobField);
            append(jointAgeField);
        }

        // create proposer DOB field
        proposerDobField = new DateField("Proposer DOB", DateField.DATE);
	// The proposer items are built but not appended here; they appear only through
	// updateProposerFields when rider 2 is set to Yes and the plan needs a proposer.
	String propAge = plan.getCaption(PolicyField.PROPOSER_AGE, policyDetail);
        proposerAgeField = new TextField(propAge, "", 2, TextField.NUMERIC);

        childDobField = new DateField("Child DOB", DateField.DATE);
	String childAge = plan.getCaption(PolicyField.CHILD_AGE, policyDetail);
        childAgeField = new TextField(childAge, "", 2,
                                      TextField.NUMERIC);

        // Child items are appended only when the plan needs a child, and the child age then feeds
        // the term lookup in refreshTerms.
        if (plan.isChildRequired()) {
            append(childDobField);
            append(childAgeField);
        }

        // create Term text field
        termField = new TextField("Term", "", 2,
                                  TextField.NUMERIC);
        // The term field starts visible; refreshTerms hides it when the plan allows exactly one
        // term.
        append(termField);

        // create Ppt text field
        pptField = new TextField("PPT", "", 2,
                                 TextField.NUMERIC);
        append(pptField);

        // create Mode Choice
        modeChoice = new ChoiceGroup("Mode", ChoiceGroup.POPUP);
        // Appended empty; refreshModes fills it from the plan's modes for the current PPT.
        append(modeChoice);

        // create SA text field
        sumAssuredField =
            new TextField(plan.getSACaption(), "", 10,
                          TextField.NUMERIC);
        // Both fields share the plan's caption, and at most one is appended, with plain sum
        // assured taking precedence; budget-planner mode appends neither because the sum assured
        // is derived from the premium there.
        multiSumAssuredField =
            new TextField(plan.getSACaption(), "", 10,
                          TextField.NUMERIC);
        if (this.calcType == 0) {
            if (plan.isSAApplicable()) {
                append(sumAssuredField);
            } else if (plan.isMSAApplicable()) {
                append(multiSumAssuredField);
            }
        }

        // create premium text field
        premiumField = new TextField("Prem", "", 10,
                                     TextField.NUMERIC);

        // The premium is typed in only in budget-planner mode, where Calculate converts it to a
        // sum assured.
        if (this.calcType == 2) {
            append(premiumField);
        }

        // create rider amount fields
        rider6AmountField = new TextField(Rider.getRiderName(6),
                                          "", 10, TextField.NUMERIC);

        // Rider amount fields are not appended here; updateRiderFields inserts the ones the plan
        // allows.
        rider1AmountField = new TextField(Rider.getRiderName(1),
                                          "", 10, TextField.NUMERIC);

        rider5AmountField = new TextField(Rider.getRiderName(5),
                                          "", 10, TextField.NUMERIC);

        rider3AmountField = new TextField(Rider.getRiderName(3),
                                          "", 10, TextField.NUMERIC);

        // create rider choices with No and Yes options
        rider7Choice = new ChoiceGroup(Rider.getRiderName(7),
                                       ChoiceGroup.POPUP);
        // Index 0 is No and index 1 is Yes; validateRiders treats only a selected index of 1 as
        // choosing the rider.
        rider7Choice.append("No", null);
        rider7Choice.append("Yes", null);

        rider2Choice = new ChoiceGroup(Rider.getRiderName(2),
                                       ChoiceGroup.POPUP);
        rider2Choice.append("No", null);
        rider2Choice.append("Yes", null);

        // create loyalty choices
        loyaltyChoice = new ChoiceGroup("Loyalty On",
                                        ChoiceGroup.POPUP);

        // createLoyaltyRate textfield
        loyaltyRateField = new TextField("Loyalty Rate", "",
                                         4, TextField.DECIMAL);

        // create calculatecommand
        calculateCommand = new Command("Calculate", Command.ITEM, 1);

        // Add the command
        addCommand(calculateCommand);

        // Annuity choices are appended last and only for annuity plans; setItemVisible places them
        // after rider 6 when they are re-shown.
        annuityOptionChoice = new ChoiceGroup("Annuity Option",
                                              ChoiceGroup.POPUP);
        annuityModeChoice = new ChoiceGroup("Annuity Mode",
                                            ChoiceGroup.POPUP);

        if (this.plan instanceof LICAnnuityPlan) {
            append(annuityOptionChoice);
            append(annuityModeChoice);
	}

        // create backcommand
        backCommand = new Command("Back", Command.BACK, 2);

        // Add the command
        addCommand(backCommand);

        // set the command listener
        setCommandListener(this);

        // set the item state listener
        setItemStateListener(this);

	// update the rider fields
	updateRiderFields();

	// append plan modes
	refreshModes();

        // refresh loyalty
        refreshLoyalty();

	// This runs after the rider, mode and loyalty refreshes. At that point no member has been
	// added, so those refreshes work from an empty policy until ages are entered.
	if (plan instanceof LICAnnuityPlan) {
        // refresh annuity options
        refreshAnnuityOptions();

        // refresh annuity modes
        refreshAnnuityModes();

	// Hiding term or PPT for annuity plans that do not need them keeps them out of the form until
	// a later refresh shows them again.
	if (!((LICAnnuityPlan) plan).isTermRequired()) {
	    // set term field not visible
                setItemVisible(termField, false);
	}

	if (!((LICAnnuityPlan) plan).isPPTRequired()) {
	    // set pptfield not visible
                setItemVisible(pptField, false);
	}
	}
    }

    /**
     Method for command listener. Implements CommandListener

     @param  com Command
     @param  ds  Displayable
    */
    public void commandAction(Command com, Displayable ds) {
        // Back returns to the earlier screen without clearing anything, so the entered values stay
        // on this form.
        if (com == backCommand) {
            // set the display to previousScreen
	    DisplayManager.setCurrent(previousScreen);
        } else if (com == calculateCommand) {
            if (this.calcType == 0) {
                // calc the premium
                computePremium();
            } else if (this.calcType == 2) {
                // An empty or non-numeric premium makes parseInt throw, which ends in the alert
                // below.
                try {
                    int premium = Integer.parseInt(premiumField.getString());
                    int sa = plan.getSAFromPremium(policyDetail,
                                                   policyDetail.getDOC(),
                                                   premium);
                    // A non-positive sum assured from the plan stops here with no message. A
                    // positive one is stored and the old premium is cleared to 0.0 before
                    // computePremium, so the result is calculated from the derived sum assured.
                    if (sa > 0) {
                        policyDetail.setSA(sa);
                        policyDetail.setPremium(0.0);
                        computePremium();
                    }
                } catch (Exception e) {
                    Alert alert = new Alert("Invalid Premium");
		    // After this alert the form comes back with what was entered.
		    DisplayManager.setCurrent(alert, this);
                }
            }
        }
    }

    /**
      Method called when item value is changed.
    */
    public void itemStateChanged(Item i) {
        // Each branch writes one edit into policyDetail; the try blocks swallow every failure, so
        // a bad value leaves the earlier state untouched.
        if (i == primaryDobField) {
            // primary dob
            try {
                // A cleared date leaves the stored primary holder as it was; only the shown age is
                // recomputed.
                if (primaryDobField != null &&
		    primaryDobField.getDate() != null) {
                    policyDetail.addPrimaryHolder("Primary Holder",
			  primaryDobField.getDate(), Member.MALE);
                }

                updatePrimaryAge();
            } catch(Exception e) {
                // do nothing
                return;
            }
        } else if (i == primaryAgeField) {
            // primary age
            try {
		// An empty age field makes parseInt throw, and the catch returns with nothing changed.
		int primAge = Integer.parseInt(primaryAgeField.getString());

		// Age 0 with no date yet sets today as the birth date instead of deriving one.
		if (primAge == 0 &&
		    primaryDobField.getDate() == null) {
                    primaryDobField.setDate(new Date());
                    policyDetail.addPrimaryHolder("Primary Holder",
                                                  primaryDobField.getDate(),
						  Member.MALE);
		} else if (primaryDobField.getDate() == null ||
                     (primAge != BasePlan.getAge(
		    false, primaryDobField.getDate(), policyDetail.getDOC()))) {
                    // A birth date is derived from the age when there is no date yet, or when the
                    // typed age differs from the age the current date gives (compared with the
                    // first argument fixed to false). A date that already matches the age is kept.
                    primaryDobField.setDate(
                        BasePlan.getDOB(primAge, policyDetail.getDOC()));
                    policyDetail.addPrimaryHolder("Primary Holder",
                                                  primaryDobField.getDate(),
						  Member.MALE);
                }

                if (this.plan != null) {
                    // isAgeValid returns 0 for a valid age, and only then are terms and riders
                    // refreshed; an out-of-range age leaves the earlier term and rider items in
                    // place.
                    if (this.plan.isAgeValid(policyDetail) == 0) {
                        refreshTerms();
                        updateRiderFields();
                    }
                }
            } catch(Exception e) {
                // do nothing
                return;
            }
        } else if (i == jointDobField) {
            // joint dob
            try {
                if (jointDobField != null && jointDobField.getDate() != null) {
                    policyDetail.addJointHolder("Joint Holder",
			   jointDobField.getDate(), Member.MALE);
                }

                updateJointAge();
            } catch(Exception e) {
                // do nothing
                return;
            }
        } else if (i == jointAgeField) {
            // joint age
            try {
		// Same steps as the primary age branch, applied to the joint holder.
		int jointAge = Integer.parseInt(jointAgeField.getString());
		if (jointAge == 0 && jointDobField.getDate() == null) {
                    jointDobField.setDate(new Date());
                    policyDetail.addJointHolder("Joint Holder",
                         jointDobField.getDate(), Member.MALE);
		} else if (jointDobField.getDate() == null ||
                     (jointAge != BasePlan.getAge(
			  false, jointDobField.getDate(),
			  policyDetail.getDOC()))) {
                    jointDobField.setDate(BasePlan.getDOB(jointAge,
							  policyDetail.getDOC()));
                    policyDetail.addJointHolder("Joint Holder",
			     jointDobField.getDate(), Member.MALE);
                }

                if (this.plan != null) {
                    if (this.plan.isAgeValid(policyDetail) == 0) {
                        refreshTerms();
                        updateRiderFields();
                    }
                }
            } catch(Exception e) {
                // do nothing
                return;
            }
        } else if (i == proposerDobField) {
            // proposer dob
            try {
                if (proposerDobField != null &&
		    proposerDobField.getDate() != null) {
                    policyDetail.addProposer("Proposer",
			       proposerDobField.getDate(), Member.MALE);
                }

                updateProposerAge();
            } catch(Exception e) {
                // do nothing
                return;
            }
        } else if (i == proposerAgeField) {
            // proposer age
            try {
		// Proposer age follows the same date rules but triggers no term or rider refresh, since
		// this form takes terms only from the primary and child ages.
		int propAge = Integer.parseInt(proposerAgeField.getString());
		if (propAge == 0 && proposerDobField.getDate() == null) {
                    proposerDobField.setDate(new Date());
                    policyDetail.addProposer("Proposer",
			    proposerDobField.getDate(), Member.MALE);
		} else if (proposerDobField.getDate() == null) {
                    proposerDobField.setDate(BasePlan.
					     getDOB(propAge, policyDetail.getDOC()));
                    policyDetail.addProposer("Proposer",
			    proposerDobField.getDate(), Member.MALE);
                } else if (propAge !=
			   BasePlan.getAge(
			     false, proposerDobField.getDate(),
			     policyDetail.getDOC())) {
                    proposerDobField.setDate(BasePlan.
					     getDOB(propAge, policyDetail.getDOC()));
	            policyDetail.addProposer("Proposer",
			    proposerDobField.getDate(), Member.MALE);
                }
            } catch(Exception e) {
                // do nothing
                return;
            }
        } else if (i == childDobField) {
            // child dob
            try {
                if (childDobField != null &&
		    childDobField.getDate() != null) {
                    policyDetail.addOtherMember("Other",
				childDobField.getDate(), Member.MALE);
                }

                updateChildAge();
            } catch(Exception e) {
                // do nothing
                return;
            }
        } else if (i == childAgeField) {
            // child age
            try {
		// Child age follows the same rules; a valid age refreshes terms but not riders.
		int childAge = Integer.parseInt(childAgeField.getString());
		if (childAge == 0 && childDobField.getDate() == null) {
                    childDobField.setDate(new Date());
                    policyDetail.addOtherMember("Other",
			  childDobField.getDate(), Member.MALE);
		} else if (childDobField.getDate() == null ||
                     (childAge !=
		      BasePlan.getAge(
			false, childDobField.getDate(),
			policyDetail.getDOC()))) {
                    childDobField.setDate(BasePlan.getDOB(childAge, policyDetail.getDOC()));
                    policyDetail.addOtherMember("Other",
			    childDobField.getDate(), Member.MALE);
                }

                if (this.plan != null) {
                    if (this.plan.isAgeValid(policyDetail) == 0) {
                        refreshTerms();
                    }
                }
            } catch(Exception e) {
                // do nothing
                return;
            }
        } else if (i == termField) {
            // refresh ppt
            refreshPpt();
        } else if (i == pptField) {
            try {
	        if (pptField == null) {
                    policyDetail.setPPT(0);
                    return;
                }

                // Only a parsable PPT is stored; empty text throws and leaves the old PPT.
                int ppt = Integer.parseInt(pptField.getString());
                // Modes and rider eligibility both depend on PPT, so both are rebuilt after it
                // changes.
                policyDetail.setPPT(ppt);

                // refresh modes
                refreshModes();

                updateRiderFields();
            } catch(Exception e) {
                // do nothing
                return;
            }
        } else if (i == loyaltyChoice) {
            applyLoyaltyBasis();
        } else if (i == loyaltyRateField) {
            // loyalty rate changed
            try {
                // Text that cannot be parsed as a decimal sets the rate to 0.0 instead of keeping
                // the old rate.
                if (loyaltyRateField != null &&
                    loyaltyRateField.getString() != null) {
                    try {
                        double lRate =
                            Double.parseDouble(loyaltyRateField.getString());
                        policyDetail.setLoyaltyRate(lRate);
                    } catch(Exception e) {
                        policyDetail.setLoyaltyRate(0.0);
                        return;
                    }
                }
            } catch(Exception e) {
                // do nothing
                return;
            }
        } else if (i == modeChoice) {
            // change mode to selected choice
            applyMode();
	} else if (i == annuityModeChoice) {
	    applyAnnuityMode();
        } else if (i == annuityOptionChoice) {
            // change Annuity Option to selected choice
            applyAnnuityOption();
        } else if (i == sumAssuredField) {
            // store the sum assured
            try {
                // Text that cannot be parsed stores a sum assured of 0, and the rider 6 default is
                // then recomputed from the new value.
                if (sumAssuredField != null &&
                    sumAssuredField.getString() != null) {
                    try {
                        int sa = Integer.parseInt(sumAssuredField.getString());
                        policyDetail.setSA(sa);
                    } catch(Exception e) {
                        policyDetail.setSA(0);
                    }
                }

                // update Rider 6 Field
                if (plan != null) {
                    updateRider6Amount();
                }
            } catch(Exception e) {
                // do nothing
                return;
            }
        } else if (i == multiSumAssuredField) {
            // derive the sum assured from the MSA
            try {
                if (multiSumAssuredField != null &&
                    multiSumAssuredField.getString() != null) {
                    try {
                        int msa =
                          Integer.parseInt(multiSumAssuredField.getString());
                        // The plan converts the typed value into a sum assured, passing the
                        // current time as the date instead of policyDetail's DOC.
                        int sa = plan.getSAFromMSA(policyDetail, new Date(),
                                             msa);
                        policyDetail.setSA(sa);
                    } catch(Exception e) {
                        policyDetail.setSA(0);
                    }
                }

                // update Rider 6 Field
                if (plan != null) {
                    updateRider6Amount();
                }
            } catch(Exception e) {
                // do nothing
                return;
            }
	} else if (i == rider6AmountField) {
	    try {
		// Rider amounts are only checked for parsing here; the text is read again in
		// validateRiders, so these edits change no state.
		Integer.parseInt(rider6AmountField.getString());
	    } catch (Exception e) {
		return;
	    }
	} else if (i == rider1AmountField) {
	    try {
		Integer.parseInt(rider1AmountField.getString());
	    } catch (Exception e) {
		return;
	    }
	} else if (i == rider5AmountField) {
	    try {
		Integer.parseInt(rider5AmountField.getString());
	    } catch (Exception e) {
		return;
	    }
	} else if (i == rider3AmountField) {
	    try {
		Integer.parseInt(rider3AmountField.getString());
	    } catch (Exception e) {
		return;
	    }
	} else if (i == rider7Choice) {
	    if (rider7Choice.getSelectedIndex() != 0) {
		Rider rider = Rider.getRider(Rider.PREMIUM_WAIVER_CI_ID);
		rider.getMaxRiderAmount(policyDetail, policyDetail.getDOC());
	    }
	} else if (i == rider2Choice) {
	    // Switching rider 2 between No and Yes shows or hides the proposer items.
	    updateProposerFields();
	}
    }

    /**
      Update the proposer age
    */
    private void updateProposerAge() {
	// The plan computes the proposer age from the stored members; any failure leaves the shown
	// text unchanged.
	if (plan != null) {
	    try {
            int proposerAge =
	      plan.getProposerAge(policyDetail.getDOC(),
				  policyDetail.getPolicyMembers());
	    proposerAgeField.setString(String.valueOf(proposerAge));
	    } catch (Exception e) {
		return;
	    }
        }
    }

    /**
     * Shows the child age from the stored members, then refreshes terms because the child age is
     * an input to plan.getTerm.
     */
    private void updateChildAge() {
	if (plan != null) {
	    try {
            int childAge =
	      plan.getChildAge(policyDetail.getDOC(),
			       policyDetail.getPolicyMembers());
	    childAgeField.setString(String.valueOf(childAge));
	    refreshTerms();
	    } catch (Exception e) {
		return;
	    }
        }
    }

    /**
      Update the primary holder age
    */
    private void updatePrimaryAge() {
	// Uses the plan's near-birthday setting to turn the stored primary birth date into the shown
	// age, then refreshes terms.
	if (plan != null) {
	    try {
            int age =
	      BasePlan.getAge(plan.isNearBirthday(),
			      policyDetail.getPolicyMembers()
			      .getPrimaryHolderDOB(),
			      policyDetail.getDOC());
	    primaryAgeField.setString(String.valueOf(age));
	    refreshTerms();
	    } catch (Exception e) {
		return;
	    }
        }
    }

    /**
      Update the joint holder age
    */
    private void updateJointAge() {
	// Same as updatePrimaryAge, using the joint holder's birth date.
	if (plan != null) {
	    try {
            int age =
	      BasePlan.getAge(plan.isNearBirthday(),
			      policyDetail.getPolicyMembers()
			      .getJointHolderDOB(),
			      policyDetail.getDOC());
            jointAgeField.setString(String.valueOf(age));
	    refreshTerms();
	    } catch (Exception e) {
		return;
	    }
        }
    }

    /**
      Refresh the terms after setting
    */
    private void refreshTerms() {
        // The plan returns the allowed terms as strings for the primary and child ages at the
        // commencement date.
        try {
	    int primaryHolderAge =
		plan.getAge(policyDetail.getDOC(),
			    policyDetail.getPolicyMembers());
	    int childAge = plan.getChildAge(policyDetail.getDOC(),
					    policyDetail.getPolicyMembers());

	    Vector termVec =
		plan.getTerm(primaryHolderAge, childAge,
			     policyDetail.getDOC());
	    // Zero or several terms show the field for the user to type; exactly one is filled in,
	    // stored and hidden, then cascades into refreshPpt. For example, a result of ["15"] sets
	    // the term to 15 and hides the field.
	    if (termVec.size() != 1) {
		String termCaption =
                    plan.getCaption(PolicyField.TERM, policyDetail);
                termField.setLabel(termCaption);
                setItemVisible(termField, true);
            } else {
		termField.setString((String) termVec.elementAt(0));
		// set term in policydetail object
                policyDetail.setTerm(Integer.parseInt((String)
                                                          termVec.elementAt(0)));
                setItemVisible(termField, false);
		refreshPpt();
	    }
		return;
	    } catch(Exception e) {
		// do nothing
		return;
	    }
    }

    /**
      Refresh the ppt after term is set
     */
    private void refreshPpt() {
	// The term is re-read from the field each time; empty text throws into the outer catch, so
	// nothing past this point runs.
	try {
            if (termField != null) {
                int term = Integer.parseInt(termField.getString());
                policyDetail.setTerm(term);
            } else {
                policyDetail.setTerm(0);
            }

            if (plan != null) {
		// PPT and rider lookups run only when isTermValid returns 0.
		if (plan.isTermValid(policyDetail) == 0) {
		    // The inner catch keeps a failed PPT lookup from skipping the rider refresh that
		    // follows it.
		    try {
			int age =
			    plan.getAge(policyDetail.getDOC(),
					policyDetail.getPolicyMembers());
			Vector pptVec =
			    plan.getPPT(age, policyDetail.getTerm(),
					policyDetail.getDOC());
			// A single allowed PPT is filled in, stored, hidden and cascades into refreshModes;
			// several keep the field visible for the user.
			if (pptVec.size() == 1) {
			    setItemVisible(pptField, false);
			    pptField.setString((String) pptVec.elementAt(0));
			    policyDetail.setPPT(Integer.parseInt((String)
							     pptVec.elementAt(0)));
			    refreshModes();
			} else {
			    String pptCaption =
                                plan.getCaption(PolicyField.PPT, policyDetail);
                            pptField.setLabel(pptCaption);
                            setItemVisible(pptField, true);
			}
		    } catch (Exception e) {
		        // do nothing
		    }
		    // update the riders
		    updateRiderFields();
		}
            }
	} catch(Exception e) {
	    // do nothing
	}
    }

    /**
      Refresh the modes after ppt is set
    */
    private void refreshModes() {
        try {
            if (plan != null) {
		   // The list is rebuilt from scratch because the allowed modes depend on the current PPT.
		   modeChoice.deleteAll();

		Vector modeVec = plan.getMode(policyDetail.getPPT());

                    // "All" is offered only in the premium calculator when more than one mode
                    // exists, and it is appended first so it becomes the default selection.
                    // Otherwise the choice is hidden but still holds the modes, so applyMode
                    // stores the first one.
                    if (modeVec.size() > 1 &&
			this.calcType == 0) {
                        // append All Choice
                        modeChoice.append("All", null);
			setItemVisible(modeChoice, true);
                    } else {
			setItemVisible(modeChoice, false);
                    }

                    for(int i = 0; i < modeVec.size(); i++) {
		    modeChoice.append((String) modeVec.elementAt(i), null);
                    }

                    // Stores the current selection at once, so policyDetail always holds a mode
                    // after a rebuild.
                    applyMode();
            }
	} catch(Exception e) {
	    // donothing
	}
    }

    /**
        Apply the mode
    */
    private void applyMode() {
        try {
            // set the mode in policydetail object according to the modechoice
	    if (modeChoice != null && modeChoice.getSelectedIndex() >= 0) {
		String modeStr =
		    modeChoice.getString(modeChoice.getSelectedIndex());
		// "All" is stored as the yearly mode; computePremium later sees "All" and asks for every
		// mode.
		if (modeStr.equalsIgnoreCase("All")) {
		    // set mode 'Y'
		    modeStr = Mode.getModeName(Mode.YLY);
		}
		if (modeStr != null && modeStr.length() > 0) {
		    policyDetail.setMode(Mode.getModeId(modeStr));
		}
	    }
	} catch(Exception e) {
	    // do nothing
	}
    }

    /**
      Update Rider 6 Amount
    */
    private void updateRider6Amount() {
	try {
	    // check if rider is applicable for selected plan
	    Vector riderList = plan.getRiderApplicable();

	    // The plan lists applicable riders as id strings, so rider 6 is looked up as "6".
	    if (riderList.indexOf(String.valueOf(6)) < 0) {
		return;
	    }

	    Rider rider = Rider.getRider(Rider.ACCIDENT_ID);
	    int maxRiderSA =
		rider.getMaxRiderAmount(policyDetail,
					policyDetail.getDOC());

	    // A non-positive maximum clears the field, and any positive maximum is prefilled as the
	    // rider 6 amount.
	    if (maxRiderSA <= 0) {
		rider6AmountField.setString("");
	    } else {
		rider6AmountField.setString(String.valueOf(maxRiderSA));
	    }
	} catch (Exception e) {
	    // do nothing
	}
    }

    /**
      method to cal the premium
    */
    public void computePremium() {
        if (this.plan != null) {
            boolean premiumAll = false;
	    // validate the member
	    Vector errorVec = new Vector();

	    // Each check returns a positive error code on failure. Every check runs, but only the
	    // first error collected is shown; for example, failing age and sum assured shows only the
	    // age message.
	    int err = plan.isMemberValid(policyDetail);
	    if (err > 0) {
		errorVec.addElement(String.valueOf(err));
	    }

	    // validate the age
	    err = plan.isAgeValid(policyDetail);
	    if (err > 0) {
	        errorVec.addElement(String.valueOf(err));
	    }

	    err = plan.isTermValid(policyDetail);
	    if (err > 0) {
	        errorVec.addElement(String.valueOf(err));
	    }

	    err = plan.isPPTValid(policyDetail);
	    if (err > 0) {
	        errorVec.addElement(String.valueOf(err));
	    }

	    // validate the mode
	    err = plan.isModeValid(policyDetail);
	    if (err > 0) {
	        errorVec.addElement(String.valueOf(err));
	    }

	    // validate the sa
	    err = plan.isSAValid(policyDetail);
	    if (err > 0) {
	        errorVec.addElement(String.valueOf(err));
	    }

	    if (errorVec.size() > 0) {
	        String err1 =
		    ErrorForm.getErrorMessage(Integer.parseInt((String)
						   errorVec.elementAt(0)));
		Alert alert = new Alert("Error", err1, AlertType.ERROR);
		DisplayManager.setCurrent(alert, this);
		return;
	    }

	    // remove riders
	    removeRiders();

	    // validate the riders
	    Vector riderErrorVec = validateRiders();

	    // Rider errors are checked after the primary holder's riders are cleared and the valid
	    // ones added again.
	    if (riderErrorVec.size() > 0) {
	        String err1 =
		    ErrorForm.getErrorMessage(Integer.parseInt((String)
			riderErrorVec.elementAt(0)));
		Alert alert = new Alert("Error", err1, AlertType.ERROR);
		DisplayManager.setCurrent(alert, this);
		return;
	    }

	    // set the FUP of policy
	    policyDetail.setFUP(plan.getMaturityDate(policyDetail));

	    // show premium for all modes if All is chosen for mode or
	    // annuity mode
	    if (modeChoice.getString(modeChoice.getSelectedIndex()).
		equalsIgnoreCase("All") ||
		(annuityModeChoice.getSelectedIndex() >= 0 &&
		 annuityModeChoice.getString(
		   annuityModeChoice.getSelectedIndex()).
		 equalsIgnoreCase("All"))) {
		// Non-annuity plans are forced to yearly when showing all modes; annuity plans keep their
		// mode, with "All" already mapped to monthly by applyAnnuityMode.
		if (!(plan instanceof LICAnnuityPlan)) {
                    policyDetail.setMode(Mode.YLY);
		}

                premiumAll = true;
            }

	    // The result screen gets this form as its return screen and is told whether to list
	    // premiums for all modes.
	    DisplayManager.setCurrent(new ResultForm(this, this.plan,
					policyDetail, premiumAll));
        }
    }

    /**
      Update the rider fields
    */
    private void updateRiderFields() {
        if (this.plan != null) {
	    // Riders are offered only in the premium calculator; budget-planner mode never shows them.
	    if (calcType == 0) {
		Vector riderVec = plan.getRiderApplicable();

		for (int i = 0; i < riderVec.size(); i++) {
		    int riderId = Integer.parseInt((String) riderVec.elementAt(i));
		    // Rider 6 is shown whenever the plan lists it; the other riders also need the current
		    // age, term and PPT to pass rider.isRiderAllowed.
		    if (riderId == Rider.ACCIDENT_ID) {
		        // rider 6 - show the field always
		        setRiderVisible(riderId, true);
		    } else {
			// get the rider
			Rider rider = Rider.getRider(riderId);

			if (rider.isRiderAllowed(plan.getAge(policyDetail.getDOC(),
			    policyDetail.getPolicyMembers()),
			    policyDetail.getTerm(), policyDetail.getPPT())) {
			    // rider is applicable
			    setRiderVisible(riderId, true);
			} else {
			    // rider is not applicable
			    setRiderVisible(riderId, false);
			}
		    }
                }
	    }
        }
    }

    /**
      set rider field visibility
    */
    private void setRiderVisible(int riderId, boolean visible) {
        // Maps a rider id to its own item; ids not listed here are ignored.
        switch (riderId) {
               case 6 :
           setItemVisible(rider6AmountField, visible);
	   break;
               case 2 :
           setItemVisible(rider2Choice, visible);
           // Hiding rider 2 also re-runs updateProposerFields, so the proposer items can follow
           // it.
           if (!visible) {
               updateProposerFields();
           }
           break;
        case 3 :
           setItemVisible(rider3AmountField, visible);
           break;
	case 1 :
           setItemVisible(rider1AmountField, visible);
           break;
	case 5 :
           setItemVisible(rider5AmountField, visible);
           break;
        case 7 :
           setItemVisible(rider7Choice, visible);
           break;

	}
    }

    /**
      Remove Riders
    */
    private void removeRiders() {
        // Clears the riders of the first primary holder found, so each calculation rebuilds riders
        // from the current inputs instead of adding to the old ones.
        for (int i = 0; i < policyDetail.getPolicyMembers().size(); i++) {
            PolicyMember pm =
              (PolicyMember) policyDetail.getPolicyMembers().elementAt(i);
            if (pm.getMemberType() == PolicyMember.PRIMARY_HOLDER) {
                pm.removeAllRider();
                return;
            }
        }

    }

    /**
      Validate and add Riders
    */
    private Vector validateRiders() {
	Vector v = new Vector();

	if (plan != null) {
	Vector riderVec = plan.getRiderApplicable();
	for (int i = 0; i < riderVec.size(); i++) {
	    int riderId = Integer.parseInt((String) riderVec.elementAt(i));
	    // get the rider amount
	    double riderAmount = 0.0;
	    try {
	    // Amount riders are read from their text fields, while Yes/No riders take the rider's
	    // maximum when Yes is chosen. A parse failure leaves the amount at 0, and the rider is
	    // then skipped.
	    if (riderId == Rider.ACCIDENT_ID) {
                riderAmount = Double.parseDouble(rider6AmountField.getString());
	    } else if (riderId == Rider.TERM_RIDER_ID) {
		riderAmount = Double.parseDouble(rider1AmountField.getString());
	    } else if (riderId == Rider.CONGENITAL_DISABILITY_ID) {
		riderAmount = Double.parseDouble(rider5AmountField.getString());
	    } else if (riderId == Rider.CRITICAL_ILLNESS_ID) {
		riderAmount = Double.parseDouble(rider3AmountField.getString());
	    } else if (riderId == Rider.PREMIUM_WAIVER_CI_ID) {
                if (rider7Choice.getSelectedIndex() == 1) {
		    Rider rider = Rider.getRider(riderId);
		    riderAmount =
			rider.getMaxRiderAmount(policyDetail, policyDetail.getDOC());
		}
	    } else if (riderId == Rider.PREMIUM_WAIVER_ID) {
		if (rider2Choice.getSelectedIndex() == 1) {
		    Rider rider = Rider.getRider(riderId);
		    riderAmount =
			rider.getMaxRiderAmount(policyDetail, policyDetail.getDOC());
		}
	    }
	    } catch(Exception e) {
		// do nothing
	    }

	    // validate rider
	    if (riderAmount > 0) {
		Rider rider = Rider.getRider(riderId);

		// get max valid rider term and ppt
		int age =
		    plan.getAge(policyDetail.getDOC(),
				policyDetail.getPolicyMembers());
		// A returned term or PPT of 0 means the rider cannot cover this policy, and it is dropped
		// without an error.
		int riderTerm =
		    rider.getMaxValidRiderTerm(age, policyDetail.getTerm());
		int riderPPT =
		    rider.getMaxValidRiderPPT(age, policyDetail.getTerm(),
					      policyDetail.getPPT());
		if (riderTerm == 0 || riderPPT == 0) {
		    // rider term or ppt beyond maximum term or ppt
		    // allowed for rider
		    continue;
		}

		RiderDetail rd =
		    new RiderDetail(riderId, riderTerm, riderPPT, riderAmount, 0.0);

		// check for minimum sum assured
		int err = rider.isRiderSAValid(policyDetail, rd, policyDetail.getDOC());

		// A failed rider sum-assured check records its code; riders that pass are still added to
		// the primary holder.
		if (err > 0) {
		    v.addElement(String.valueOf(err));
		} else {
		    // add the rider
		    policyDetail.addRider(PolicyMember.PRIMARY_HOLDER, riderId,
					  riderTerm, riderPPT,
					  riderAmount, 0.0);
		}
	    }
        }
	}
	return v;
    }

    /**
     * Update the propose fields
     */
    private void updateProposerFields() {
	if (plan != null) {
	    int primAge = plan.getAge(policyDetail.getDOC(),
				      policyDetail.getPolicyMembers());
	    // Proposer items appear only when the plan needs a proposer at the primary holder's age
	    // and rider 2 is set to Yes; every other case hides them.
	    if (plan.isProposerRequired(primAge)) {
		if (rider2Choice.getSelectedIndex() == 1) {
		    setItemVisible(proposerDobField, true);
		    setItemVisible(proposerAgeField, true);
		} else {
		    // not required
		    setItemVisible(proposerDobField, false);
		    setItemVisible(proposerAgeField, false);
		}
	    } else {
		setItemVisible(proposerDobField, false);
		setItemVisible(proposerAgeField, false);
	    }
	}
    }

    /**
      Set item visibility.
    */
    private void setItemVisible(Item item, boolean visible) {
        if (visible) {
            // insert the item according to relative position
            int itemIndex = Utilities.getItemIndex(item, this);

            // An item already in the form is left alone, so repeated show calls never add it
            // twice.
            if (itemIndex != -1) {
                return;
            }

            // search for index till found
            Item currentItem = item;

	    // Walks a fixed chain of predecessors until one is found in the form, and the item is
	    // inserted right after it. For example, showing rider 3 with rider 1 and both annuity
	    // choices absent reaches rider 6; if rider 6 is at index 9, rider 3 goes in at 10.
	    do {
                itemIndex = Utilities.getItemIndex(currentItem, this);

                if (itemIndex == -1) {
                    if (currentItem == proposerAgeField)
			currentItem = proposerDobField;
		    else if (currentItem == proposerDobField)
			currentItem = rider2Choice;
		    else if (currentItem == rider2Choice)
			currentItem = rider7Choice;
		    else if (currentItem == rider7Choice)
			currentItem = rider3AmountField;
                    else if (currentItem == rider3AmountField)
                        currentItem = rider1AmountField;
                    else if (currentItem == rider5AmountField)
                        currentItem = rider1AmountField;
                    else if (currentItem == rider1AmountField)
			  currentItem = annuityModeChoice;
		    else if (currentItem == annuityModeChoice)
			currentItem = annuityOptionChoice;
		    else if (currentItem == annuityOptionChoice)
			currentItem = rider6AmountField;
		    else if (currentItem == rider6AmountField)
			currentItem = sumAssuredField;
		    else if (currentItem == sumAssuredField)
			currentItem = loyaltyRateField;
		    else if (currentItem == loyaltyRateField)
			currentItem = loyaltyChoice;
		    else if (currentItem == loyaltyChoice)
			currentItem = modeChoice;
		    else if (currentItem == modeChoice)
			currentItem = pptField;
		    else if (currentItem == pptField)
			currentItem = termField;
		    else if (currentItem == termField)
			currentItem = jointAgeField;
		    else if (currentItem == jointAgeField)
			currentItem = jointDobField;
		    else if (currentItem == jointDobField)
			currentItem = childAgeField;
		    else if (currentItem == childAgeField)
			currentItem = childDobField;
                    else if (currentItem == childDobField)
			currentItem = primaryAgeField;
                    else if (currentItem == primaryAgeField)
			currentItem = primaryDobField;
		    else {
			// Items outside the chain, such as the premium or MSA fields, end the walk unfound and
			// are not inserted.
			break;
		    }

		    if (currentItem == null) {
			break;
		    }
                }
            } while (itemIndex == -1);

            if (itemIndex != -1) {
                // Inserting after the predecessor keeps the layout order no matter which items are
                // currently shown.
                insert(itemIndex + 1, item);
            }
        } else {
            // remove the item
            int itemIndex = Utilities.getItemIndex(item, this);

            if (itemIndex != -1) {
                // Hiding an item that is not present does nothing.
                delete(itemIndex);
            }
        }
    }

    /**
      Refresh Loyalty Choices
    */
    private void refreshLoyalty() {
	Vector loyaltyApplicableList = plan.getLoyaltyApplicable();

        // A null loyalty list from the plan hides both loyalty items.
        if (loyaltyChoice == null || loyaltyApplicableList == null) {
            // set the visible of loyaltyRateField & Choice to false
            setItemVisible(loyaltyChoice, false);
            setItemVisible(loyaltyRateField, false);
            return;
        }

        loyaltyChoice.deleteAll();

        for (int i = 0; i < loyaltyApplicableList.size(); i++) {
	loyaltyChoice.append((String) loyaltyApplicableList.elementAt(i), null);
	}

	// An empty list leaves the stored basis unchanged, but both items are still shown below.
	if (loyaltyApplicableList.size() > 0) {
	    applyLoyaltyBasis();
	}

        // set visible loyaltyRate Field and Choice;
        setItemVisible(loyaltyChoice, true);
        setItemVisible(loyaltyRateField, true);
    }

    /**
      Apply LoyaltyBasis
    */
    private void applyLoyaltyBasis() {
        try {
	    if (loyaltyChoice != null && loyaltyChoice.getSelectedIndex() >= 0) {
                String basedOn =
                    loyaltyChoice.getString(loyaltyChoice.getSelectedIndex());

                if (basedOn == null || basedOn.length() <= 0) {
                    return;
                }

		// The selected text is turned into a loyalty id by Loyalty.getLoyaltyBasedOnId.
		policyDetail.setLoyaltyBasedOn(Loyalty.getLoyaltyBasedOnId(basedOn));
	    }
	} catch(Exception e) {
	    // Unlike the other apply methods, a failure here shows an error alert with the exception
	    // message.
	    Alert alert = new Alert("Error", e.getMessage(), AlertType.ERROR);
	    DisplayManager.setCurrent(alert, this);
	}
    }

    /**
        Refresh Annuity Modes
    */
    private void refreshAnnuityModes() {
	try {
	    if (plan == null) {
            return;
	    }

	    annuityModeChoice.deleteAll();

	    if (plan instanceof LICAnnuityPlan) {
		Vector aModeVec = ((LICAnnuityPlan) plan).getAnnuityMode();

		// Same rule as refreshModes: "All" comes first only in the premium calculator when more
		// than one annuity mode exists; otherwise the choice is hidden but still filled.
		if (aModeVec.size() > 1 &&
		    this.calcType == 0) {
		    // append All Choice
		    annuityModeChoice.append("All", null);
		    setItemVisible(annuityModeChoice, true);
		} else {
		    setItemVisible(annuityModeChoice, false);
		}

		for (int i = 0; i < aModeVec.size(); i++) {
		    annuityModeChoice.append((String) aModeVec.elementAt(i),
							     null);
		}
		// Stores the default selection at once, so policyDetail holds an annuity mode after each
		// rebuild.
		applyAnnuityMode();
	    }
	} catch (Exception e) {
	    // do nothing
	}
    }

    /**
        Refresh Annuity options
     */
    private void refreshAnnuityOptions() {
	try {
	    if (plan == null) {
                return;
            }

	    if (plan instanceof LICAnnuityPlan) {
	    annuityOptionChoice.deleteAll();
	    }

	    Vector aOptVec = ((LICAnnuityPlan) plan).getAnnuityOption();

	    // Annuity options get no "All" entry and are shown whenever this method runs.
	    setItemVisible(annuityOptionChoice, true);

	    for (int i = 0; i < aOptVec.size(); i++) {
	        annuityOptionChoice.append((String) aOptVec.elementAt(i), null);
	    }

	    // Stores the first option, which is the default selection after the rebuild.
	    applyAnnuityOption();
	} catch(Exception e) {
	    // do nothing
	}
    }

    /**
	Apply the Annuity Mode
    */
    private void applyAnnuityMode() {
        try {
	    if (annuityModeChoice != null &&
		annuityModeChoice.getSelectedIndex() >= 0) {
                String modeStr =
		    annuityModeChoice.getString(annuityModeChoice.
						getSelectedIndex());

		// "All" is stored as the monthly annuity mode; computePremium still sees "All" and flags
		// all-mode output.
		if (modeStr.equalsIgnoreCase("All")) {
                    // use the monthly annuity mode
		    modeStr = AnnuityMode.getAnnuityModeName(AnnuityMode.MLY);
                }

                if (modeStr != null && modeStr.length() > 0) {
                    policyDetail.setAnnuityMode(AnnuityMode.getAnnuityModeId(modeStr));
		}
	    }
	} catch (Exception e) {
            // do nothing
	}
    }

    /**
     * Turns the selected annuity option text into its id; an empty selection or any failure leaves
     * the stored option unchanged.
     */
    private void applyAnnuityOption() {
	try {
	    if (annuityOptionChoice != null &&
		annuityOptionChoice.getSelectedIndex() >= 0) {
	        String aOpt = annuityOptionChoice.getString(annuityOptionChoice.
		    getSelectedIndex());

		if (aOpt == null || aOpt.length() <= 0) {
		    return;
		}

		policyDetail.setAnnuityOption(AnnuityOption.
				       getAnnuityOptionId(aOpt));
	    }
	} catch(Exception e) {
	    // do nothing
	}
    }
}
