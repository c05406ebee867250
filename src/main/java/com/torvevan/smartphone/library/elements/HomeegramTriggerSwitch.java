/*
 * Holds the two int ids of a switch-type homeegram trigger, with plain accessors and a method that
 * returns a copy.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerSwitch {
	
	private int triggerID=0;
	private int homeegramID=0;
	
	public int getTriggerID() {
		return triggerID;
	}
	public void setTriggerID(int triggerID) {
		this.triggerID = triggerID;
	}
	public int getHomeegramID() {
		return homeegramID;
	}
	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}
	
	/**
	 * Returns a new instance with both ids copied. Since they are ints, later changes to either
	 * object leave the other unchanged.
	 */
	public HomeegramTriggerSwitch getDeepValueCopy() {
		HomeegramTriggerSwitch new_HomeegramTriggerSwitch = new HomeegramTriggerSwitch();
		
		new_HomeegramTriggerSwitch.setTriggerID(this.triggerID);
		new_HomeegramTriggerSwitch.setHomeegramID(this.homeegramID);
		
		return new_HomeegramTriggerSwitch;
	}
}
