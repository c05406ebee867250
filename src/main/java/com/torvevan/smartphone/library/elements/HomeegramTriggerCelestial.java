/*
 * Holds one celestial homeegram trigger: the same id, operator and float value fields as the
 * attribute trigger, plus a celestial type code, an int time offset and a boolean flag. All
 * members are plain accessors with no checks. getDeepValueCopy returns a new instance holding
 * every field's value.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerCelestial {
	
	private int triggerAttributeID=0;
	private int homeegramID=0;
	private int nodeID=0;
	private int attributeID=0;
	private int operator=0;
	private float value=0;
	
	private int celestialType=0;
	/**
	 * The offset is a plain int with no unit or range enforced here, so negative values are stored
	 * as given.
	 */
	private int timeOffSet=0;
	
	/**
	 * This field is package-private, unlike the others, so classes in this package can read or
	 * write it directly without the accessors. It defaults to false.
	 */
	boolean beforeSunriseOrSet = false;
	
	public int getTriggerAttributeID() {
		return triggerAttributeID;
	}
	public void setTriggerAttributeID(int triggerAttributeID) {
		this.triggerAttributeID = triggerAttributeID;
	}
	public int getHomeegramID() {
		return homeegramID;
	}
	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}
	public int getNodeID() {
		return nodeID;
	}
	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}
	public int getAttributeID() {
		return attributeID;
	}
	public void setAttributeID(int attributeID) {
		this.attributeID = attributeID;
	}
	public int getOperator() {
		return operator;
	}
	public void setOperator(int operator) {
		this.operator = operator;
	}
	public float getValue() {
		return value;
	}
	public void setValue(float value) {
		this.value = value;
	}
	public int getCelestialType() {
		return celestialType;
	}
	public void setCelestialType(int celestialType) {
		this.celestialType = celestialType;
	}
	public int getTimeOffSet() {
		return timeOffSet;
	}
	public void setTimeOffSet(int timeOffSet) {
		this.timeOffSet = timeOffSet;
	}
	public boolean isBeforeSunriseOrSet() {
		return beforeSunriseOrSet;
	}
	public void setBeforeSunriseOrSet(boolean beforeSunriseOrSet) {
		this.beforeSunriseOrSet = beforeSunriseOrSet;
	}
	
	/**
	 * Copies all nine fields, including the package-private flag. Every field is primitive, so the
	 * new object shares no state with this one.
	 */
	public HomeegramTriggerCelestial getDeepValueCopy() {
		HomeegramTriggerCelestial new_homeegramTriggerCelestial = new HomeegramTriggerCelestial();
		
		new_homeegramTriggerCelestial.setAttributeID(this.attributeID);
		new_homeegramTriggerCelestial.setHomeegramID(this.homeegramID);
		new_homeegramTriggerCelestial.setNodeID(this.nodeID);
		new_homeegramTriggerCelestial.setOperator(this.operator);
		new_homeegramTriggerCelestial.setTriggerAttributeID(this.triggerAttributeID);
		new_homeegramTriggerCelestial.setValue(this.value);
		new_homeegramTriggerCelestial.setCelestialType(this.celestialType);
		new_homeegramTriggerCelestial.setTimeOffSet(this.timeOffSet);
		new_homeegramTriggerCelestial.setBeforeSunriseOrSet(this.beforeSunriseOrSet);

		return new_homeegramTriggerCelestial;
	}
}
