/*
 * Holds six integer values for a plan action: actionHommegramID, planID, targetPlanID,
 * targetPlanEvent, delay and value. Each defaults to zero and is stored by its setter without
 * checks.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramActionPlan {
    private int actionHommegramID = 0;
    private int planID = 0;
    private int targetPlanID = 0;
    private int targetPlanEvent = 0;
    private int delay = 0;
    /**
     * Unlike the float value fields on the group action and condition attribute classes, this one
     * is an int, so a fractional number cannot be stored here.
     */
    private int value = 0;

    public int getActionHommegramID() {
        return actionHommegramID;
    }

    public void setActionHommegramID(int actionHommegramID) {
        this.actionHommegramID = actionHommegramID;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getPlanID() {
        return planID;
    }

    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public int getTargetPlanEvent() {
        return targetPlanEvent;
    }

    public void setTargetPlanEvent(int targetPlanEvent) {
        this.targetPlanEvent = targetPlanEvent;
    }

    public int getTargetPlanID() {
        return targetPlanID;
    }

    public void setTargetPlanID(int targetPlanID) {
        this.targetPlanID = targetPlanID;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Copies all six ints into a new instance; nothing is shared, so the copy and this object can
     * be changed independently.
     */
    public HomeegramActionPlan getDeepValueCopy(){
        HomeegramActionPlan item = new HomeegramActionPlan();

	    item.setActionHommegramID(this.getActionHommegramID());
	    item.setDelay(this.getDelay());
	    item.setPlanID(this.getPlanID());
	    item.setTargetPlanEvent(this.getTargetPlanEvent());
	    item.setTargetPlanID(this.getTargetPlanID());
	    item.setValue(this.getValue());

        return item;
    }
}
