/*
 * Holds one walk-in visitor record as plain mutable properties with getters and setters and no
 * logic of its own. It implements Serializable so a record, or a list of them, can be placed in a
 * Bundle or Intent. Times are kept as strings and are only formatted when displayed. checkInOut
 * carries a numeric status that WalkInVisitorAdapter maps to an IN badge, an OUT badge or no
 * badge.
 */
package com.welvoria.helloeze.form.walkinvisitor.dto;

import java.io.Serializable;

public class WalkInVisitorTrackerDto implements Serializable{

	private String signIncdnPath;
	private String IDNumber;
	private String IDType;
	private String checkInTime;
	private String firstName;
	private String middleName;
	private String lastName;
	private String  companyName;
	private String mobileISD;
	private String mobileNumber;
	/**
	 * The adapter treats null or empty as not checked out and then hides the OUT title.
	 */
	private String checkOutTime;
	/**
	 * The adapter puts this after IDNumber, separated by a comma, when both are non-empty.
	 */
	private String assestDetails;
	/**
	 * Status code read by WalkInVisitorAdapter: 7 shows the visitor as in with a force check-out
	 * option, 8 or 9 as out, and any other value hides the status views.
	 */
	private int checkInOut;
	private int transId;

	public String getAssestDetails() {
		return assestDetails;
	}

	public void setAssestDetails(String assestDetails) {
		this.assestDetails = assestDetails;
	}

	public int getTransId() {
		return transId;
	}

	public void setTransId(int transId) {
		this.transId = transId;
	}

	public int getHeParentId() {
		return heParentId;
	}

	public void setHeParentId(int heParentId) {
		this.heParentId = heParentId;
	}

	private int heParentId;
	/**
	 * Relative path that the adapter appends to its storage prefix; null makes it show the default
	 * profile image instead.
	 */
	private String pictureUrl;
	private String purposeOfGuest;

	public String getPictureUrl() {
		return pictureUrl;
	}
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getMobileISD() {
		return mobileISD;
	}
	public void setMobileISD(String mobileISD) {
		this.mobileISD = mobileISD;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getIDNumber() {
		return IDNumber;
	}
	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}
	public String getIDType() {
		return IDType;
	}
	public void setIDType(String iDType) {
		IDType = iDType;
	}
	public String getCheckInTime() {
		return checkInTime;
	}
	public void setCheckInTime(String checkInTime) {
		this.checkInTime = checkInTime;
	}
	public String getPurposeOfGuest() {
		return purposeOfGuest;
	}
	public void setPurposeOfGuest(String purposeOfGuest) {
		this.purposeOfGuest = purposeOfGuest;
	}
	public String getSignIncdnPath() {
		return signIncdnPath;
	}
	public void setSignIncdnPath(String signIncdnPath) {
		this.signIncdnPath = signIncdnPath;
	}

	public String getCheckOutTime() {
		return checkOutTime;
	}

	public void setCheckOutTime(String checkOutTime) {
		this.checkOutTime = checkOutTime;
	}

	public int getCheckInOut() {
		return checkInOut;
	}

	public void setCheckInOut(int checkInOut) {
		this.checkInOut = checkInOut;
	}
}
