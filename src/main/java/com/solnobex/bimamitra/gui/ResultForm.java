/*
 * Builds the premium quote text for a plan and policy and shows it in an editable text box.
 * preparePremiumMessage writes the heading and rider list, then the premium for one mode or for
 * every mode the plan offers at the policy's PPT. It follows these with the return summary, with
 * or without IRR, and the medical test summary. Commands send the current text by SMS, open the
 * commission screen for the same plan and policy, or toggle IRR by swapping Hide IRR and Show IRR
 * and rebuilding the text.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.lib.Utilities;
import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.MedicalCalculation;
import com.solnobex.bimamitra.model.Mode;
import com.solnobex.bimamitra.model.Plan;
import com.solnobex.bimamitra.model.PolicyDetail;
import com.solnobex.bimamitra.model.PolicyMember;
import com.solnobex.bimamitra.model.Rider;
import com.solnobex.bimamitra.model.RiderDetail;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class ResultForm extends TextBox implements CommandListener {
	private Displayable previousDisplayable;
	private Command backCommand;
	private Command sendSmsCommand;
	private Command commissionCommand;
	private Command hideIrrCommand;
	private Command showIrrCommand;
	
	private Plan plan;
	private PolicyDetail policyDetail;
	/**
	 * When true, premiums are listed for every mode the plan offers, not only for the policy's own
	 * mode.
	 */
	private boolean showAllModes;
	
	private StringBuffer messageBuffer;
	
	public ResultForm(Displayable previousDisplayable, Plan plan, PolicyDetail policyDetail, boolean showAllModes) {
		super("Result", "", 500, TextField.ANY);

		this.previousDisplayable = previousDisplayable;
		this.plan = plan;
		this.policyDetail = policyDetail;
		this.showAllModes = showAllModes;

		// Init Commands
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		sendSmsCommand = new Command("Send SMS", Command.ITEM, 1);
		addCommand(sendSmsCommand);
		commissionCommand = new Command("Commission", Command.ITEM, 2);
		addCommand(commissionCommand);
		hideIrrCommand = new Command("Hide IRR", Command.ITEM, 3);
		addCommand(hideIrrCommand);
		// Only one of the two IRR commands is on screen at a time; each is swapped for the other
		// when chosen.
		showIrrCommand = new Command("Show IRR", Command.ITEM, 3);
		
		setCommandListener(this);
		preparePremiumMessage(true);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			DisplayManager.setCurrent(previousDisplayable);
		} else if (c == sendSmsCommand) {
			// TextField.ANY lets the user edit the quote, and getString sends the text as
			// currently edited.
			DisplayManager.setCurrent(new SMSForm(this, this.getString(), true));
		} else if (c == commissionCommand) {
			DisplayManager.setCurrent(new ResultCommission(this, plan, policyDetail, showAllModes ));
		} else if(c == hideIrrCommand) {
			this.removeCommand(c);
			addCommand(showIrrCommand);
			preparePremiumMessage(false);
		} else if(c == showIrrCommand) {
			this.removeCommand(c);
			addCommand(hideIrrCommand);
			preparePremiumMessage(true);
		}
	}

	public void preparePremiumMessage(boolean showIrr) {
		messageBuffer = new StringBuffer();
		// Plans with neither SA nor MSA applicable skip the heading and premiums and show only the
		// return and medical summaries.
		if (plan.isSAApplicable() || plan.isMSAApplicable()) {
			double premium;

			messageBuffer.append("Your premium for ");
			messageBuffer.append(plan.getName() + " Plan (Plan No:"
					+ plan.getPlanNo() + ") for ");
			messageBuffer.append("Term:" + policyDetail.getTerm());
			messageBuffer.append(" PPT:" + policyDetail.getPPT());
			messageBuffer.append(" SA:" + policyDetail.getSA());
			
			String riderSummary = this.buildRiderSummary();
			if(riderSummary.length() > 0){
				messageBuffer.append('\n');
				messageBuffer.append('\n');
				messageBuffer.append("with Riders");
				messageBuffer.append('\n');
				messageBuffer.append(riderSummary);
			}
			messageBuffer.append('\n');
			
			// Initialise to 0.0
			policyDetail.setPremium(0.0);

			if (showAllModes) {
				// Mode and PPT are saved because the loop sets each mode on policyDetail itself;
				// the finally restores them even if a premium call throws.
				char mode = this.policyDetail.getMode();
				int ppt = this.policyDetail.getPPT();
				try {
					Vector modes = plan.getMode(policyDetail.getPPT());
					for (int i = 0; i < modes.size(); i++) {
						this.policyDetail.setMode(Mode
								.getModeId((String) modes.elementAt(i)));

						// A single premium is priced on a copy with PPT 1, after
						// removeIneligibleRiders rechecks the riders of that copy's primary
						// holder.
						if (this.policyDetail.getMode() == Mode.SINGLE) {// Handle seperately
							PolicyDetail singlePremiumPolicyDetail = new PolicyDetail();
							this.policyDetail.clone(singlePremiumPolicyDetail);
							singlePremiumPolicyDetail.setPPT(1);
							removeIneligibleRiders(singlePremiumPolicyDetail);
							
							premium = plan.getPremiumWithServiceTax(
									singlePremiumPolicyDetail, singlePremiumPolicyDetail.getDOC());
						} else {
							premium = plan.getPremiumWithServiceTax(policyDetail, policyDetail
									.getDOC());
						}

						if (policyDetail.getPremium() == 0.0)
							policyDetail.setPremium(premium);
						// For plan id 186 two lines are shown: the first-year premium with service
						// tax, and getPremium at one year after DOC, labelled sub Yr.
						if (policyDetail.getPlanId() == 186) {
							messageBuffer.append('\n'
									+ (String) modes.elementAt(i)
									+ "(1st yr):"
									+ Utilities
											.getFormatNumber(premium, 0));
							premium = plan.getPremium(policyDetail, Utilities
									.addYrs(policyDetail.getDOC(), 1));
							messageBuffer.append('\n'
									+ (String) modes.elementAt(i)
									+ "(sub Yr):"
									+ Utilities.getFormatNumber(premium,
											0));
						} else {
							messageBuffer.append('\n'
									+ (String) modes.elementAt(i) + ":"
									+ Utilities.getFormatNumber(premium, 0));
						}
					}
				} finally {
					this.policyDetail.setPPT(ppt);
					this.policyDetail.setMode(mode);
				}
			} else {
				// A single mode is rounded and formatted as in the all-modes branch.
				premium = plan.getPremiumWithServiceTax(policyDetail, policyDetail.getDOC());
				policyDetail.setPremium(premium);
				messageBuffer.append('\n'
						+ Mode.getModeName(policyDetail.getMode()) + ":"
						+ Utilities.getFormatNumber(premium, 0));
			}
		}
        
		messageBuffer.append('\n');
		// A null return summary is skipped; showIrr comes from the IRR toggle and is true when the
		// screen opens.
		String returnSummary = plan.getReturnSummary(policyDetail, showIrr);
		if(returnSummary != null){
			messageBuffer.append(returnSummary);
		}
		
		messageBuffer.append('\n');
		// getMedicalTest takes a Vector of policies, so this one is wrapped alone and passed with
		// today's date.
		Vector policyDetails = new Vector();
		policyDetails.addElement(policyDetail);
		MedicalCalculation medicalTest = new MedicalCalculation();
		String medicalSummary = medicalTest.getMedicalTest(policyDetails, new Date());
		
		messageBuffer.append('\n');
		messageBuffer.append(medicalSummary);
		setString(messageBuffer.toString());		
	}
	
	/**
	 * Only the first member is read, and only when it is the primary holder; each of its riders
	 * adds one "short name:SA;" line.
	 */
	private String buildRiderSummary(){
		StringBuffer sb = new StringBuffer();
		for (int memNo = 0; memNo < policyDetail.getPolicyMembers().size(); memNo++) {

			PolicyMember policyMember = (PolicyMember) policyDetail
					.getPolicyMembers().elementAt(memNo);
			if(memNo != 0) break;
			
			if (policyMember.getMemberType() == PolicyMember.PRIMARY_HOLDER) {
				for (int riderCount = 0; riderCount < policyMember.getRiders()
						.size(); riderCount++) {
					RiderDetail riderDetail = (RiderDetail) policyMember
							.getRiders().elementAt(riderCount);
					sb.append(Rider.getRiderShortName(riderDetail.getRiderId()) + ":");
					sb.append(Utilities.getFormatNumber(riderDetail.getRiderSA(),0) + ";\n");
				}
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * The parameter hides the field of the same name, while plan is the field. Riders are walked
	 * from the end so that removeElementAt does not skip the next one. Each kept rider gets its
	 * PPT set to the maximum valid for the age, term and PPT of the policy passed in.
	 */
	private void removeIneligibleRiders(PolicyDetail policyDetail) {
		for(int memberCount = 0; memberCount < policyDetail.getPolicyMembers().size(); memberCount++) {
			PolicyMember policyMember = (PolicyMember) policyDetail.getPolicyMembers().elementAt(memberCount);
			if(policyMember.getMemberType() == PolicyMember.PRIMARY_HOLDER) {
				for(int riderCount = policyMember.getRiders().size()-1; riderCount >= 0 ; riderCount--) {
					RiderDetail riderDetail = (RiderDetail) policyMember.getRiders().elementAt(riderCount);
					Rider rider = Rider.getRider(riderDetail.getRiderId());
					if(!rider.isRiderAllowed(policyDetail, policyDetail.getDOC())) {
						policyMember.getRiders().removeElementAt(riderCount);
					} else {
						int riderPPT = rider.getMaxValidRiderPPT(plan.getAge(policyDetail.getDOC(), policyDetail.getPolicyMembers()), policyDetail.getTerm(), policyDetail.getPPT());
						riderDetail.setRiderPPT(riderPPT);
					}
				}
			}
		}
	}
}
