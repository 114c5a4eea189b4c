/*
 * Keeps the people on one policy in a Vector of PolicyMember entries, each tagged by member type.
 * Adding a primary holder, joint holder or proposer first drops the first existing entry of that
 * type and then appends the new one, so repeated calls replace rather than duplicate, while other
 * members simply accumulate. The DOB getters scan the vector and return null when no entry of the
 * asked type is present.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class PolicyMembers extends Vector {

	public PolicyMembers() {
		super();
	}

	/**
	 * Removing by index and breaking at once means no shifted element is skipped; the replacement
	 * always lands at the end of the vector, not in the old slot.
	 */
	public void addPrimaryHolder(String name, Date dob, char gender) {
		PolicyMember mem;
		for (int i = 0; i < this.size(); i++) {
			mem = (PolicyMember) this.elementAt(i);
			if (mem.getMemberType() == PolicyMember.PRIMARY_HOLDER) {
				this.removeElementAt(i);
				break;
			}
		}
		this.addElement(new PolicyMember(name, dob, gender, PolicyMember.PRIMARY_HOLDER));
	}

	public void addJointHolder(String name, Date dob, char gender) {
		PolicyMember mem;
		for (int i = 0; i < this.size(); i++) {
			mem = (PolicyMember) this.elementAt(i);
			if (mem.getMemberType() == PolicyMember.JOINT_HOLDER) {
				this.removeElementAt(i);
				break;
			}
		}
		this.addElement(new PolicyMember(name, dob, gender, PolicyMember.JOINT_HOLDER));
	}

	public void addProposer(String name, Date dob, char gender) {
		PolicyMember mem;
		for (int i = 0; i < this.size(); i++) {
			mem = (PolicyMember) this.elementAt(i);
			if (mem.getMemberType() == PolicyMember.PROPOSER) {
				this.removeElementAt(i);
				break;
			}
		}
		this.addElement(new PolicyMember(name, dob, gender, PolicyMember.PROPOSER));
	}

	public void addOtherMember(String name, Date dob, char gender) {
		this.addElement(new PolicyMember(name, dob, gender, PolicyMember.OTHER_HOLDER));
	}

	/**
	 * Stops at the first primary holder found and returns its date of birth.
	 */
	public Date getPrimaryHolderDOB() {
		PolicyMember mem;
		Date dob = new Date();
		dob = null;
		for (int i = 0; i < this.size(); i++) {
			mem = (PolicyMember) this.elementAt(i);
			if (mem.getMemberType() == PolicyMember.PRIMARY_HOLDER) {
				dob = mem.getDOB();
				break;
			}
		}
		return dob;
	}

	/**
	 * With no break, the last matching entry wins if more than one joint holder is present.
	 */
	public Date getJointHolderDOB() {
		PolicyMember mem;
		Date dob = new Date();
		dob = null;
		for (int i = 0; i < this.size(); i++) {
			mem = (PolicyMember) this.elementAt(i);
			if (mem.getMemberType() == PolicyMember.JOINT_HOLDER) {
				dob = mem.getDOB();
			}
		}
		return dob;
	}

	public Date getProposerDOB() {
		PolicyMember mem;
		Date dob = new Date();
		dob = null;
		for (int i = 0; i < this.size(); i++) {
			mem = (PolicyMember) this.elementAt(i);
			if (mem.getMemberType() == PolicyMember.PROPOSER) {
				dob = mem.getDOB();
			}
		}
		return dob;
	}

	/**
	 * Other members are never replaced, so with several of them this returns the DOB of the one
	 * stored last.
	 */
	public Date getOtherDOB() {
		PolicyMember mem;
		Date dob = new Date();
		dob = null;
		for (int i = 0; i < this.size(); i++) {
			mem = (PolicyMember) this.elementAt(i);
			if (mem.getMemberType() == PolicyMember.OTHER_HOLDER) {
				dob = mem.getDOB();
			}
		}
		return dob;
	}
}
