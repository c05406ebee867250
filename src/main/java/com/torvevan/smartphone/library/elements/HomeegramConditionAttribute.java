/*
 * Holds one attribute condition as nine fields: its own conditionAttributeID, the homeegramID,
 * nodeID and attributeID it refers to, an operator, a float value, a checkMoment, an operand and
 * an operandID. Integer codes such as operator and checkMoment are stored as given with no range
 * check, and getDeepValueCopy reproduces all nine.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionAttribute{
    private int conditionAttributeID = 0;
    private int homeegramID = 0;
    private int nodeID = 0;
    private int attributeID = 0;
    private int operator = 0;
    /**
     * The compared value is a float, so it can hold fractions such as 21.5 exactly, while the
     * other eight fields are ints.
     */
    private float value = 0;
    private int checkMoment = 0;
    private int operand = 0;
    private int operandID = 0;

    public int getConditionAttributeID() {
        return conditionAttributeID;
    }

    public void setConditionAttributeID(int conditionAttributeID) {
        this.conditionAttributeID = conditionAttributeID;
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

    public int getCheckMoment() {
        return checkMoment;
    }

    public void setCheckMoment(int checkMoment) {
        this.checkMoment = checkMoment;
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
     * Sets the fields in a different order from their declaration, which has no effect because
     * each setter only assigns its own field. All nine values are primitives, so the copy is fully
     * independent of this object.
     */
    public HomeegramConditionAttribute getDeepValueCopy(){
        HomeegramConditionAttribute item = new HomeegramConditionAttribute();

        item.setHomeegramID(this.getHomeegramID());
        item.setAttributeID(this.getAttributeID());
        item.setConditionAttributeID(this.getConditionAttributeID());
        item.setNodeID(this.getNodeID());
        item.setOperator(this.getOperator());
        item.setValue(this.getValue());
        item.setCheckMoment(this.getCheckMoment());
        item.setOperand(this.getOperand());
        item.setOperandID(this.getOperandID());

        return item;
    }
}
