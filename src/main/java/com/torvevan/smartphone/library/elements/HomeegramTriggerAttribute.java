/*
 * Stores the settings of one attribute-based homeegram trigger as ten plain values: ids for the
 * trigger, homeegram, node and attribute, an operator code with a float value, and four more int
 * codes. Every field has a getter and setter that accept any value without validation.
 * getDeepValueCopy returns a new instance with all ten fields copied, and because they are all
 * primitives the copy shares nothing with the original.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerAttribute{
	
	private int triggerAttributeID=0;
	private int homeegramID=0;
	private int nodeID=0;
	private int attributeID=0;
	private int operator=0;
	/**
	 * This is a float field, so large whole numbers lose precision. For example,
	 * setValue(16777217) stores 16777216, and getValue returns that.
	 */
	private float value=0;
	
	
	/**
	 * These four codes default to 0 like every other field. The class itself gives no meaning to
	 * any code value.
	 */
	private int celestialType=0;
	private int attributeType=0;
	private int operand=0;
	private int operandID=0;
	
	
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
	public int getAttributeType() {
		return attributeType;
	}
	public void setAttributeType(int attributeType) {
		this.attributeType = attributeType;
	}
	public int getOperand() {
		return operand;
	}
	public void setOperand(int operand) {
		this.operand = operand;
	}
	public int getOperandID() {
		return operandID;
	}
	public void setOperandID(int operandID) {
		this.operandID = operandID;
	}
	
	/**
	 * The setters run in a different order from the field declarations, but each of the ten fields
	 * is set exactly once. A field added to the class must also be set here, or the copy will hold
	 * that field's default of 0.
	 */
	public HomeegramTriggerAttribute getDeepValueCopy() {
		HomeegramTriggerAttribute new_homeegramTriggerAttribute = new HomeegramTriggerAttribute();
		new_homeegramTriggerAttribute.setAttributeID(this.attributeID);
		new_homeegramTriggerAttribute.setHomeegramID(this.homeegramID);
		new_homeegramTriggerAttribute.setNodeID(this.nodeID);
		new_homeegramTriggerAttribute.setOperator(this.operator);
		new_homeegramTriggerAttribute.setTriggerAttributeID(this.triggerAttributeID);
		new_homeegramTriggerAttribute.setValue(this.value);
		new_homeegramTriggerAttribute.setCelestialType(this.celestialType);
		new_homeegramTriggerAttribute.setAttributeType(this.attributeType);
		new_homeegramTriggerAttribute.setOperand(this.operand);
		new_homeegramTriggerAttribute.setOperandID(this.operandID);
		return new_homeegramTriggerAttribute;
	}
}
