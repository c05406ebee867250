/*
 * Holds one homeegram condition as five int fields: the row's conditionHomeegramID, the
 * homeegramID it belongs to, a checkMoment, and the sourceHomeegramID with its
 * sourceHomeegramEvent. The setters store values without checks.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionHomeegram{
    private int conditionHomeegramID = 0;
    private int homeegramID = 0;
    private int checkMoment = 0;
    private int sourceHomeegramID = 0;
    /**
     * Stored independently of sourceHomeegramID, so nothing in this class checks that an event
     * value fits the given source.
     */
    private int sourceHomeegramEvent = 0;

    public int getHomeegramID() {
        return homeegramID;
    }

    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }

    public int getConditionHomeegramID() {
        return conditionHomeegramID;
    }

    public void setConditionHomeegramID(int conditionHomeegramID) {
        this.conditionHomeegramID = conditionHomeegramID;
    }

    public int getCheckMoment() {
        return checkMoment;
    }

    public void setCheckMoment(int checkMoment) {
        this.checkMoment = checkMoment;
    }

    public int getSourceHomeegramID() {
        return sourceHomeegramID;
    }

    public void setSourceHomeegramID(int sourceHomeegramID) {
        this.sourceHomeegramID = sourceHomeegramID;
    }

    public int getSourceHomeegramEvent() {
        return sourceHomeegramEvent;
    }

    public void setSourceHomeegramEvent(int sourceHomeegramEvent) {
        this.sourceHomeegramEvent = sourceHomeegramEvent;
    }

    /**
     * Returns a new instance carrying all five values. Because they are primitives, changing the
     * copy's sourceHomeegramEvent, for instance, leaves this object's value intact. Any new field
     * needs a matching line here.
     */
    public HomeegramConditionHomeegram getDeepValueCopy(){
        HomeegramConditionHomeegram item = new HomeegramConditionHomeegram();

        item.setHomeegramID(this.getHomeegramID());
        item.setConditionHomeegramID(this.getConditionHomeegramID());
        item.setCheckMoment(this.getCheckMoment());
        item.setSourceHomeegramID(this.getSourceHomeegramID());
        item.setSourceHomeegramEvent(this.getSourceHomeegramEvent());

        return item;
    }
}
