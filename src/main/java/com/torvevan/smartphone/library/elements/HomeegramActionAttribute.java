/*
 * Holds one attribute action of a homeegram as plain mutable fields with getters and setters. Its
 * getDeepValueCopy yields an independent copy, and Homeegram.getDeepValueCopy calls it for each
 * element of its action attribute list.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramActionAttribute {
	private int actionAttributeID = 0;
	private int homeegramID = 0;
	private int order = 0;
	private int nodeID = 0;
	private int attributeID = 0;
	private int sourceAttributeID = 0;
	/**
	 * The only float field; it is stored and copied exactly as given, with no range check.
	 */
	private float value = 0.0f;
	private int delay = 0;
	private int command = 0;

	/**
	 * Starts at -1 where every other field starts at 0, and the copy carries it over unchanged, so
	 * a copy of an untouched action still reports -1.
	 */
	private int transitionTime = -1;

	public int getActionAttributeID() {
		return actionAttributeID;
	}

	public void setActionAttributeID(int actionAttributeID) {
		this.actionAttributeID = actionAttributeID;
	}

	public int getSourceAttributeID() {
		return sourceAttributeID;
	}

	public void setSourceAttributeID(int sourceAttributeID) {
		this.sourceAttributeID = sourceAttributeID;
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

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public int getTransitionTime() {
		return transitionTime;
	}

	public void setTransitionTime(int transitionTime) {
		this.transitionTime = transitionTime;
	}

	/**
	 * Copies all ten fields by value; every field is a primitive, so the returned object shares
	 * nothing with this one and a change to either never reaches the other.
	 */
	public HomeegramActionAttribute getDeepValueCopy() {
		HomeegramActionAttribute actionAttribute = new HomeegramActionAttribute();
		actionAttribute.setActionAttributeID(this.actionAttributeID);
		actionAttribute.setDelay(this.delay);
		actionAttribute.setAttributeID(this.attributeID);
		actionAttribute.setSourceAttributeID(this.sourceAttributeID);
		actionAttribute.setHomeegramID(this.homeegramID);
		actionAttribute.setNodeID(this.nodeID);
		actionAttribute.setOrder(this.order);
		actionAttribute.setValue(this.value);
		actionAttribute.setCommand(this.command);
		actionAttribute.setTransitionTime(this.transitionTime);
		return actionAttribute;
	}
}
