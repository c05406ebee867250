/*
 * Wraps a homeegram condition that can carry seven typed sub-conditions (attribute, time,
 * homeegram, celestial, plan, group and user presence), each a nullable reference, along with two
 * int ids and a text. Callers set whichever sub-objects apply, and the rest stay null.
 * getDeepValueCopy creates a new wrapper and copies the ids and text. For each sub-object that is
 * not null, it stores that object's own getDeepValueCopy result, so how deep the nested copy goes
 * depends on each nested type's copy method.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionVirtualObject {
	private int homeegramConditionID = 0;
	private int virtualHomeegramConditionID = 0;
	private String conditionText = "";
	
	/**
	 * All sub-conditions start null. Nothing here limits how many may be set, so any mix can be
	 * present at once.
	 */
	private HomeegramConditionAttribute homeegramConditionAttribute = null;
	private HomeegramConditionTime homeegramConditionTime = null;
	private HomeegramConditionHomeegram homeegramConditionHomeegram = null;
	private HomeegramConditionCelestial homeegramConditionCelestial = null;
	private HomeegramConditionPlan homeegramConditionPlan = null;
	private HomeegramConditionGroup homeegramConditionGroup = null;
	private HomeegramUserPresenceElement homeegramUserPresenceElement = null;
	
	public String getConditionText() {
		return conditionText;
	}
	public void setConditionText(String conditionText) {
		this.conditionText = conditionText;
	}
	public int getHomeegramConditionID() {
		return homeegramConditionID;
	}
	public void setHomeegramConditionID(int homeegramConditionID) {
		this.homeegramConditionID = homeegramConditionID;
	}
	
	public HomeegramConditionAttribute getHomeegramConditionAttribute() {
		return homeegramConditionAttribute;
	}
	/**
	 * Stores the given reference without copying it, so later changes to that object show through
	 * this wrapper. getDeepValueCopy is the path that produces separate nested objects.
	 */
	public void setHomeegramConditionAttribute(
			HomeegramConditionAttribute homeegramConditionAttribute) {
		this.homeegramConditionAttribute = homeegramConditionAttribute;
	}
	public HomeegramConditionTime getHomeegramConditionTime() {
		return homeegramConditionTime;
	}
	public void setHomeegramConditionTime(
			HomeegramConditionTime homeegramConditionTime) {
		this.homeegramConditionTime = homeegramConditionTime;
	}
	public HomeegramConditionHomeegram getHomeegramConditionHomeegram() {
		return homeegramConditionHomeegram;
	}
	public void setHomeegramConditionHomeegram(
			HomeegramConditionHomeegram homeegramConditionHomeegram) {
		this.homeegramConditionHomeegram = homeegramConditionHomeegram;
	}
	public int getVirtualHomeegramConditionID() {
		return virtualHomeegramConditionID;
	}
	public void setVirtualHomeegramConditionID(int virtualHomeegramConditionID) {
		this.virtualHomeegramConditionID = virtualHomeegramConditionID;
	}
	public HomeegramConditionCelestial getHomeegramConditionCelestial() {
		return homeegramConditionCelestial;
	}
	public void setHomeegramConditionCelestial(
			HomeegramConditionCelestial homeegramConditionCelestial) {
		this.homeegramConditionCelestial = homeegramConditionCelestial;
	}
	public HomeegramConditionPlan getHomeegramConditionPlan() {
		return homeegramConditionPlan;
	}
	public void setHomeegramConditionPlan(
			HomeegramConditionPlan homeegramConditionPlan) {
		this.homeegramConditionPlan = homeegramConditionPlan;
	}
	public HomeegramConditionGroup getHomeegramConditionGroup() {
		return homeegramConditionGroup;
	}
	public void setHomeegramConditionGroup(
			HomeegramConditionGroup homeegramConditionGroup) {
		this.homeegramConditionGroup = homeegramConditionGroup;
	}
	public HomeegramUserPresenceElement getHomeegramUserPresenceElement() {
		return homeegramUserPresenceElement;
	}
	public void setHomeegramUserPresenceElement(
			HomeegramUserPresenceElement homeegramUserPresenceElement) {
		this.homeegramUserPresenceElement = homeegramUserPresenceElement;
	}
	
	/**
	 * Each nested copy is guarded by a null check because calling getDeepValueCopy on a null field
	 * would throw a NullPointerException. A null sub-object simply stays null in the copy, since
	 * the new wrapper's fields already default to null.
	 */
	public HomeegramConditionVirtualObject getDeepValueCopy() {
		HomeegramConditionVirtualObject new_HomeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
		// The ints are copied by value. The String reference is shared, which acts as a value copy
		// because strings are immutable.
		new_HomeegramConditionVirtualObject.setHomeegramConditionID(this.homeegramConditionID);
		new_HomeegramConditionVirtualObject.setVirtualHomeegramConditionID(this.virtualHomeegramConditionID);
		new_HomeegramConditionVirtualObject.setConditionText(this.conditionText);
		
		if (this.homeegramConditionAttribute != null){
			new_HomeegramConditionVirtualObject.setHomeegramConditionAttribute(this.homeegramConditionAttribute.getDeepValueCopy());
		}
		if (this.homeegramConditionTime != null){
			// The time sub-condition's copy is a new HomeegramConditionTime holding the same field
			// values, as that class's copy method shows.
			new_HomeegramConditionVirtualObject.setHomeegramConditionTime(this.homeegramConditionTime.getDeepValueCopy());
		}
		if (this.homeegramConditionHomeegram != null){
			new_HomeegramConditionVirtualObject.setHomeegramConditionHomeegram(this.homeegramConditionHomeegram.getDeepValueCopy());
		}
		if (this.homeegramConditionCelestial != null){
			new_HomeegramConditionVirtualObject.setHomeegramConditionCelestial(this.homeegramConditionCelestial.getDeepValueCopy());
		}
		if (this.homeegramConditionPlan != null){
			new_HomeegramConditionVirtualObject.setHomeegramConditionPlan(this.homeegramConditionPlan.getDeepValueCopy());
		}
		if (this.homeegramConditionGroup != null){
			new_HomeegramConditionVirtualObject.setHomeegramConditionGroup(this.homeegramConditionGroup.getDeepValueCopy());
		}
		if (this.homeegramUserPresenceElement != null){
			new_HomeegramConditionVirtualObject.setHomeegramUserPresenceElement(this.homeegramUserPresenceElement.getDeepValueCopy());
		}
				
		return new_HomeegramConditionVirtualObject;
	}
}
