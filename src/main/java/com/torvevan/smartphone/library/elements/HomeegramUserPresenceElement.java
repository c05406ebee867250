/*
 * Holds a user-presence element in three parallel groups of fields: one for use as a trigger, one
 * as a condition and one as an action. Each group has a boolean flag, a user id, a value, an
 * element id and a homeegram id; the condition group adds checkMoment and the action group adds
 * actionDelay. Accessors store and return the values unchecked. getDeepValueCopy copies all
 * seventeen fields into a new instance, and HomeegramTriggerVirtualObject calls it when copying
 * its user-presence detail.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramUserPresenceElement {

	/**
	 * Trigger group; the flag and the four ints are independent of each other, so setting the ids
	 * does not set isTrigger.
	 */
	private boolean isTrigger;
	private int triggerUserID;
	private int triggerValue;
	private int triggerID;
	private int triggerHomeegramID;
	
	private boolean isCondition;
	private int conditionUserID;
	private int conditionValue;
	private int conditionID;
	private int conditionHomeegramID;
	private int checkMoment;
	
	private boolean isAction;
	private int actionUserID;
	private int actionValue;
	private int actionID;
	private int actionHomeegramID;
	private int actionDelay;
	
	/**
	 * User ids and values start at -1, while the element ids, homeegram ids, checkMoment and
	 * actionDelay start at 0 and every flag starts at false.
	 */
	public HomeegramUserPresenceElement(){
		this.isTrigger = false;
		this.triggerUserID = -1;
		this.triggerValue = -1;
		this.triggerID = 0;
		this.triggerHomeegramID = 0;
		
		this.isCondition = false;
		this.conditionUserID = -1;
		this.conditionValue = -1;
		this.conditionID = 0;
		this.conditionHomeegramID = 0;
		this.checkMoment = 0;
		
		this.isAction = false;
		this.actionUserID = -1;
		this.actionValue = -1;
		this.actionID = 0;
		this.actionHomeegramID = 0;
		this.actionDelay = 0;
	}

	/**
	 * Because the boolean field is named isTrigger, the accessors are isTrigger() and
	 * setTrigger(); isCondition and isAction follow the same pattern.
	 */
	public boolean isTrigger() {
		return isTrigger;
	}

	public void setTrigger(boolean isTrigger) {
		this.isTrigger = isTrigger;
	}

	public int getTriggerUserID() {
		return triggerUserID;
	}

	public void setTriggerUserID(int triggerUserID) {
		this.triggerUserID = triggerUserID;
	}

	public int getTriggerValue() {
		return triggerValue;
	}

	public void setTriggerValue(int triggerValue) {
		this.triggerValue = triggerValue;
	}

	public boolean isCondition() {
		return isCondition;
	}

	public void setCondition(boolean isCondition) {
		this.isCondition = isCondition;
	}

	public int getConditionUserID() {
		return conditionUserID;
	}

	public void setConditionUserID(int conditionUserID) {
		this.conditionUserID = conditionUserID;
	}

	public int getConditionValue() {
		return conditionValue;
	}

	public void setConditionValue(int conditionValue) {
		this.conditionValue = conditionValue;
	}

	public boolean isAction() {
		return isAction;
	}

	public void setAction(boolean isAction) {
		this.isAction = isAction;
	}

	public int getActionUserID() {
		return actionUserID;
	}

	public void setActionUserID(int actionUserID) {
		this.actionUserID = actionUserID;
	}

	public int getActionValue() {
		return actionValue;
	}

	public void setActionValue(int actionValue) {
		this.actionValue = actionValue;
	}

	public int getTriggerID() {
		return triggerID;
	}

	public void setTriggerID(int triggerID) {
		this.triggerID = triggerID;
	}

	public int getTriggerHomeegramID() {
		return triggerHomeegramID;
	}

	public void setTriggerHomeegramID(int triggerHomeegramID) {
		this.triggerHomeegramID = triggerHomeegramID;
	}

	public int getConditionID() {
		return conditionID;
	}

	public void setConditionID(int conditionID) {
		this.conditionID = conditionID;
	}

	public int getConditionHomeegramID() {
		return conditionHomeegramID;
	}

	public void setConditionHomeegramID(int conditionHomeegramID) {
		this.conditionHomeegramID = conditionHomeegramID;
	}

	public int getActionID() {
		return actionID;
	}

	public void setActionID(int actionID) {
		this.actionID = actionID;
	}

	public int getActionHomeegramID() {
		return actionHomeegramID;
	}

	public void setActionHomeegramID(int actionHomeegramID) {
		this.actionHomeegramID = actionHomeegramID;
	}

	public int getCheckMoment() {
		return checkMoment;
	}

	public void setCheckMoment(int checkMoment) {
		this.checkMoment = checkMoment;
	}

	public int getActionDelay() {
		return actionDelay;
	}

	public void setActionDelay(int actionDelay) {
		this.actionDelay = actionDelay;
	}

	/**
	 * Sets each of the seventeen fields from this object; all of them are primitives, so the copy
	 * is fully independent. A field added to the class must also be added here, or the copy keeps
	 * the constructor default, such as -1 for a user id.
	 */
	public HomeegramUserPresenceElement getDeepValueCopy() {
		HomeegramUserPresenceElement retObj = new HomeegramUserPresenceElement();
		
		retObj.setTrigger(this.isTrigger);
		retObj.setTriggerUserID(this.triggerUserID);
		retObj.setTriggerValue(this.triggerValue);
		retObj.setTriggerID(this.triggerID);
		retObj.setTriggerHomeegramID(this.triggerHomeegramID);
		
		retObj.setCondition(this.isCondition);
		retObj.setConditionUserID(this.conditionUserID);
		retObj.setConditionValue(this.conditionValue);
		retObj.setConditionID(this.conditionID);
		retObj.setConditionHomeegramID(this.conditionHomeegramID);
		retObj.setCheckMoment(this.checkMoment);
		
		retObj.setAction(this.isAction);
		retObj.setActionUserID(this.actionUserID);
		retObj.setActionValue(this.actionValue);
		retObj.setActionID(this.actionID);
		retObj.setActionHomeegramID(this.actionHomeegramID);
		retObj.setActionDelay(this.actionDelay);
		
		return retObj;
	}
	
	
}
