/*
 * Mutable holder with a no-argument constructor, filled value by value through its setters. Every
 * field stays null or 0 until it is set, except isStred.
 */
package com.velrirel.camp.adapter;

/**
 * The values of one phonebook row that PhonebookAdapter tags its views with.
 */
public class PhoneBookItemInfo {
	/**
	 * Starts as the string "0" rather than null, so getIsStred has a value before any setter runs.
	 */
	private String isStred = "0";
	private String contactID;
	private String name;
	private String number;
	private int userData;

	public String getIsStred() {
		return isStred;
	}

	public void setIsStred(String isStred) {
		this.isStred = isStred;
	}

	public String getContactID() {
		return contactID;
	}

	public void setContactID(String contactID) {
		this.contactID = contactID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setUserData(int userData) {
		this.userData = userData;
	}
}
