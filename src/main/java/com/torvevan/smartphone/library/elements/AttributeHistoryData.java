/*
 * Holds one point of an attribute's history: a long time, a float value, and state and
 * change-origin codes. getDeepValueCopy sets all five fields on a new object, and since they are
 * primitives the copy is fully independent.
 */
package com.torvevan.smartphone.library.elements;

public class AttributeHistoryData {

    /**
     * time is the field AttributeHistory.addHistoryDataItem compares to tell whether a list is in
     * descending order.
     */
    private long time = 0;
    private float value = 0;
    private int changedBy = 0;
    private int changedByID = 0;
    private int state = 0;


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(int changedBy) {
        this.changedBy = changedBy;
    }

    public int getChangedByID() {
        return changedByID;
    }

    public void setChangedByID(int changedByID) {
        this.changedByID = changedByID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public AttributeHistoryData getDeepValueCopy(){
        AttributeHistoryData data = new AttributeHistoryData();

        data.setChangedBy(this.changedBy);
        data.setChangedByID(this.changedByID);
        data.setState(this.state);
        data.setTime(this.time);
        data.setValue(this.value);

        return data;

    }
}
