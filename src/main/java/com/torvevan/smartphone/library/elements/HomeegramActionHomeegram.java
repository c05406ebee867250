/*
 * Holds five integer values for a homeegram action: the owning homeegramID, the targetHomeegramID
 * with its targetHomeegramEvent, a delay and the row's own actionHommegramID. Each field defaults
 * to zero and is set without any check.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramActionHomeegram {
    private int actionHommegramID = 0;
    private int homeegramID = 0;
    private int targetHomeegramID = 0;
    private int targetHomeegramEvent = 0;
    private int delay = 0;

    public int getActionHommegramID() {
        return actionHommegramID;
    }

    public void setActionHommegramID(int actionHommegramID) {
        this.actionHommegramID = actionHommegramID;
    }

    public int getHomeegramID() {
        return homeegramID;
    }

    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }

    public int getTargetHomeegramID() {
        return targetHomeegramID;
    }

    public void setTargetHomeegramID(int targetHomeegramID) {
        this.targetHomeegramID = targetHomeegramID;
    }

    public int getTargetHomeegramEvent() {
        return targetHomeegramEvent;
    }

    public void setTargetHomeegramEvent(int targetHomeegramEvent) {
        this.targetHomeegramEvent = targetHomeegramEvent;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Returns an independent copy: a fresh instance receives each of the five fields through its
     * setter. Because they are all ints, later changes to either object do not reach the other. A
     * new field left out here would come back as zero in the copy.
     */
    public HomeegramActionHomeegram getDeepValueCopy(){
        HomeegramActionHomeegram item = new HomeegramActionHomeegram();
        
        item.setActionHommegramID(this.getActionHommegramID());
        item.setHomeegramID(this.getHomeegramID());
        item.setTargetHomeegramID(this.getTargetHomeegramID());
        item.setTargetHomeegramEvent(this.getTargetHomeegramEvent());
        item.setDelay(this.getDelay());
        
        return item;
    }
}
