/*
 * Holds one celestial condition as eight integer fields: conditionCelestialID, homeegramID,
 * nodeID, triggerAttributeID, timeOfDay, operator, checkMoment and celestialType. Each starts at
 * zero and is stored by its setter without validation, so any int is accepted, negative values
 * included.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionCelestial {
    private int triggerAttributeID = 0;
    private int homeegramID = 0;
    private int nodeID = 0;
    /**
     * Stored as a plain int with no unit or range enforced in this class, so interpreting it is
     * left to the code that reads it.
     */
    private int timeOfDay = 0;
    private int operator = 0;
    private int checkMoment = 0;
    private int conditionCelestialID = 0;
    private int celestialType = 0;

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

    public int getTimeOfDay() {
        return timeOfDay;
    }

    public void setTimeOfDay(int timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public int getCheckMoment() {
        return checkMoment;
    }

    public void setCheckMoment(int checkMoment) {
        this.checkMoment = checkMoment;
    }

    public int getConditionCelestialID() {
        return conditionCelestialID;
    }

    public void setConditionCelestialID(int conditionCelestialID) {
        this.conditionCelestialID = conditionCelestialID;
    }

    public int getCelestialType() {
        return celestialType;
    }

    public void setCelestialType(int celestialType) {
        this.celestialType = celestialType;
    }

    /**
     * Creates a new instance and copies all eight ints. The assignment order differs from the
     * declarations, but each setter touches only its own field, so the result is the same. Because
     * nothing is shared, later setters on the copy leave this object unchanged.
     */
    public HomeegramConditionCelestial getDeepValueCopy(){
        HomeegramConditionCelestial item = new HomeegramConditionCelestial();

        item.setTimeOfDay(this.getTimeOfDay());
        item.setHomeegramID(this.getHomeegramID());
        item.setNodeID(this.getNodeID());
        item.setOperator(this.getOperator());
        item.setTriggerAttributeID(this.getTriggerAttributeID());
        item.setConditionCelestialID(this.getConditionCelestialID());
        item.setCheckMoment(this.getCheckMoment());
        item.setCelestialType(this.getCelestialType());

        return item;
    }
}
