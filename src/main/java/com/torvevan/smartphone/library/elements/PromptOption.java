package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class PromptOption {
	int optionID = 0;
	String stringOptionID = "";
	String optionImage = "";
	String optionName = "";
	boolean isOptionChecked = false;
	int optionProfile = 0;
	/**
	 * getOptionValue returns this list itself, and setOptionValue stores the given list. Edits
	 * through either reference therefore change this option.
	 */
	ArrayList<String> optionValue = new ArrayList<String>();
	String i18n = "";
	/**
	 * Stays null unless setActionElement is called with an element, so callers must check for null
	 * before using it.
	 */
	PromptActionElement actionElement = null;
	public int getOptionID() {
		return optionID;
	}
	public void setOptionID(int optionID) {
		this.optionID = optionID;
	}
	public String getOptionImage() {
		return optionImage;
	}
	public void setOptionImage(String optionImage) {
		this.optionImage = optionImage;
	}
	public String getOptionName() {
		return optionName;
	}
	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}
	public boolean isOptionChecked() {
		return isOptionChecked;
	}
	public void setOptionChecked(boolean isOptionChecked) {
		this.isOptionChecked = isOptionChecked;
	}
	public int getOptionProfile() {
		return optionProfile;
	}
	public void setOptionProfile(int optionProfile) {
		this.optionProfile = optionProfile;
	}
	public ArrayList<String> getOptionValue() {
		return optionValue;
	}
	public void setOptionValue(ArrayList<String> optionValue) {
		this.optionValue = optionValue;
	}
	public String getI18n() {
		return i18n;
	}
	public void setI18n(String i18n) {
		this.i18n = i18n;
	}
	/**
	 * Get the string option ID
	 * @return The string option id
	 */
	public String getStringOptionID() {
		return stringOptionID;
	}
	/**
	 * Set the string option ID
	 * @param stringOptionID The given string id
	 */
	public void setStringOptionID(String stringOptionID) {
		this.stringOptionID = stringOptionID;
	}
	/**
	 * Get the prompt action element if any is given
	 * @return The prompt action element
	 */
	public PromptActionElement getActionElement() {
		return actionElement;
	}
	/**
	 * Set the prompt action element (or null for no value)
	 * @param actionElement The given action element
	 */
	public void setActionElement(PromptActionElement actionElement) {
		this.actionElement = actionElement;
	}
	/**
	 * Create a deep copy of the object
	 * @return A deep copy of the object
	 */
	public PromptOption getDeepCopyValue(){
		PromptOption po = new PromptOption();
		po.setOptionID(optionID);
		po.setOptionImage(optionImage);
		po.setOptionName(optionName);
		po.setOptionChecked(isOptionChecked);
		po.setOptionProfile(optionProfile);
		po.setOptionValue(optionValue == null ? null : new ArrayList<String>(optionValue));
		po.setI18n(i18n);
		po.setStringOptionID(stringOptionID);
		po.setActionElement(actionElement == null ? null : actionElement.getDeepCopyValue());
		return po;
	}
}
