/*
 * Carries one group-based homeegram trigger: ids for its row, homeegram, group and attribute, int
 * codes for attribute type, operator and trigger type, and a float value. Getters and setters pass
 * values through unchanged. getDeepValueCopy returns a separate instance with all eight fields
 * copied.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerGroup {
		
	private int id=0;
	private int homeegramID=0;
	private int groupID=0;
	private int attributeType=0;
	private int operator=0;
	/**
	 * This is the only non-integer field. A value such as 0.1 is stored as the nearest float,
	 * 0.100000001490116, so exact comparisons with a double can fail.
	 */
	private float value=0;
	private int triggerType=0;
	private int attributeID=0;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getHomeegramID() {
		return homeegramID;
	}
	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	public int getAttributeType() {
		return attributeType;
	}
	public void setAttributeType(int attributeType) {
		this.attributeType = attributeType;
	}
	public int getOperator() {
		return operator;
	}
	public void setOperator(int operator) {
		this.operator = operator;
	}
	public int getTriggerType() {
		return triggerType;
	}
	public void setTriggerType(int triggerType) {
		this.triggerType = triggerType;
	}
	public int getAttributeID() {
		return attributeID;
	}
	public void setAttributeID(int attributeID) {
		this.attributeID = attributeID;
	}
	public float getValue() {
		return value;
	}
	public void setValue(float value) {
		this.value = value;
	}
	
	/**
	 * All eight fields are primitives set on a fresh object, so later changes to the copy never
	 * reach this instance.
	 */
	public HomeegramTriggerGroup getDeepValueCopy() {
		HomeegramTriggerGroup new_homeegramTriggerGroup = new HomeegramTriggerGroup();
		
		new_homeegramTriggerGroup.setId(this.id);
		new_homeegramTriggerGroup.setHomeegramID(this.homeegramID);
		new_homeegramTriggerGroup.setGroupID(this.groupID);
		new_homeegramTriggerGroup.setAttributeType(this.attributeType);
		new_homeegramTriggerGroup.setOperator(this.operator);
		new_homeegramTriggerGroup.setValue(this.value);
		new_homeegramTriggerGroup.setTriggerType(this.triggerType);
		new_homeegramTriggerGroup.setAttributeID(this.attributeID);
		
		return new_homeegramTriggerGroup;
	}
}
