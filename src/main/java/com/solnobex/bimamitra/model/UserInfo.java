/*
 * Holds one user's registration details as a Floggy Persistable record. Values are set only
 * through the full constructor and read through getters, since the class has no setters.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;

import net.sourceforge.floggy.persistence.Persistable;

/**
 * The registration record kept in the phone's record store through Floggy.
 */
public class UserInfo implements Persistable {
	private long userId;
	private String productName;
	private String userName;
	private String mobileNo;
	private int productId;
	private Date amcDate;
	private String uniqueId;
	private String registerId;

	/** Floggy builds the objects it loads through this constructor. */
	public UserInfo() {
	}

	/**
	 * Stores each value as given without checks, so null strings or a null date pass straight
	 * through to the getters.
	 */
	public UserInfo(long userId, String productName, String userName, String mobileNo,
			int productId, Date amcDate, String uniqueId, String registerId) {
		this.userId = userId;
		this.productName = productName;
		this.userName = userName;
		this.mobileNo = mobileNo;
		this.productId = productId;
		this.amcDate = amcDate;
		this.uniqueId = uniqueId;
		this.registerId = registerId;
	}

	public String getProductName() {
		return productName;
	}

	public String getUserName() {
		return userName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public int getProductId() {
		return productId;
	}

	public Date getAMCDate() {
		return amcDate;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getRegisterId() {
		return registerId;
	}
}
