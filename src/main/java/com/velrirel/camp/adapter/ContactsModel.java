package com.velrirel.camp.adapter;

/**
 * One phonebook number in ContactList, with its name and whether it is ticked.
 */
public class ContactsModel {
	/**
	 * Number and name are fixed at construction. Only the tick changes, through setSelected.
	 */
	private String number;
	private String name;
	private boolean selected;

	public ContactsModel(String number, String name, boolean selected) {
		this.number = number;
		this.name = name;
		this.selected = selected;
	}

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** The search filter matches the start of the name, of any word in it, or of the number. */
	@Override
	public String toString() {
		// A null name or number appears as the word null in the text the filter searches.
		return name + " " + number;
	}
}
