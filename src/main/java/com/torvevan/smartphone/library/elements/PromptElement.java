/*
 * Describes one prompt entry: an int type, a name, i18n text, an optional flag, a string and an
 * int value, and a list of PromptOption choices. getDeepCopyValue duplicates the element down to
 * each option, so the copy's list and options can be edited without affecting this element.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class PromptElement {
	public int getPromptElementType() {
		return promptElementType;
	}

	public void setPromptElementType(int promptElementType) {
		this.promptElementType = promptElementType;
	}

	public String getPromptElementName() {
		return promptElementName;
	}

	public void setPromptElementName(String promptElementName) {
		this.promptElementName = promptElementName;
	}

	public String getPromptElementI18n() {
		return promptElementI18n;
	}

	public void setPromptElementI18n(String promptElementI18n) {
		this.promptElementI18n = promptElementI18n;
	}

	public boolean isOptional() {
		return isOptional;
	}

	public void setOptional(boolean isOptional) {
		this.isOptional = isOptional;
	}
	
	/**
	 * Returns the live list, so adding, removing or changing options through it alters this
	 * element directly.
	 */
	public ArrayList<PromptOption> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<PromptOption> options) {
		this.options = options;
	}

	public String getValueString() {
		return valueString;
	}

	public void setValueString(String valueString) {
		this.valueString = valueString;
	}

	public int getValueInt() {
		return valueInt;
	}

	public void setValueInt(int valueInt) {
		this.valueInt = valueInt;
	}

	private int promptElementType = 0;
	private String promptElementName = "";
	private String promptElementI18n = "";
	private boolean isOptional = false;
	private String valueString = "";
	private int valueInt = 0;
	private ArrayList<PromptOption> options = new ArrayList<PromptOption>();
	/**
	 * Create a deep copy of the object
	 * @return A deep copy of the object
	 */
	public PromptElement getDeepCopyValue(){
		PromptElement pe = new PromptElement();
		pe.setPromptElementType(promptElementType);
		pe.setPromptElementName(promptElementName);
		pe.setPromptElementI18n(promptElementI18n);
		pe.setOptional(isOptional);
		pe.setValueString(valueString);
		pe.setValueInt(valueInt);
		// A null options list stays null in the copy instead of becoming empty, and null entries
		// stay null slots; for example [a, null] becomes [a', null], where a' is
		// a.getDeepCopyValue().
		ArrayList<PromptOption> optionsCopy = null;
		if (options != null) {
			optionsCopy = new ArrayList<PromptOption>();
			for (PromptOption option : options)
				optionsCopy.add(option == null ? null : option.getDeepCopyValue());
		}
		pe.setOptions(optionsCopy);
		return pe;
	}
}
