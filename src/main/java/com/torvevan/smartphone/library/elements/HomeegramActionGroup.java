/*
 * Holds the ten values of one group action as a plain mutable bean. Each field starts at zero and
 * is read and written only through its getter and setter pair, and getDeepValueCopy copies them
 * field by field. No setter checks its input, so negative or out-of-range numbers are stored
 * unchanged.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramActionGroup {
    private int actionGroupID = 0;
    private int homeegramID = 0;
    private int order = 0;
    private int groupID = 0;
    private int attributeType = 0;
    private int sourceAttributeID = 0;
    /**
     * The only non-integer field here is a float. Whole numbers such as 1 round-trip exactly,
     * while a fraction such as 0.1 is held as the nearest float value.
     */
    private float value = 0;
    private int delay = 0;
    private int attributeID = 0;
    private int command = 0;

    public int getActionGroupID() {
        return actionGroupID;
    }

    public void setActionGroupID(int actionGroupID) {
        this.actionGroupID = actionGroupID;
    }

    public int getHomeegramID() {
        return homeegramID;
    }

    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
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

    public int getSourceAttributeID() {
        return sourceAttributeID;
    }

    public void setSourceAttributeID(int sourceAttributeID) {
        this.sourceAttributeID = sourceAttributeID;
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

    public int getAttributeID() {
        return attributeID;
    }

    public void setAttributeID(int attributeID) {
        this.attributeID = attributeID;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    /**
     * Builds a new instance and copies every field through the setters. All ten fields are
     * primitives, so a later change such as setDelay(5) on the copy leaves this object's delay as
     * it was. Any field added to the class must also be copied here, or the copy will keep the
     * default zero for it.
     */
    public HomeegramActionGroup getDeepValueCopy() {
        HomeegramActionGroup item = new HomeegramActionGroup();
        item.setActionGroupID(this.getActionGroupID());
        item.setHomeegramID(this.getHomeegramID());
        item.setOrder(this.getOrder());
        item.setGroupID(this.getGroupID());
        item.setAttributeType(this.getAttributeType());
        item.setSourceAttributeID(this.getSourceAttributeID());
        item.setValue(this.getValue());
        item.setDelay(this.getDelay());
        item.setAttributeID(this.getAttributeID());
        item.setCommand(this.getCommand());
        return item;
    }
}
