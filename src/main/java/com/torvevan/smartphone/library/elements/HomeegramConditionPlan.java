/*
 * Holds one plan condition as six int fields: homeegramID, planID, checkMoment, sourcePlanID,
 * sourcePlanEvent and value, each zero until set. Unlike the attribute, celestial, group and
 * homeegram condition classes, it has no field for a row ID of its own.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionPlan{
    private int homeegramID = 0;
    private int planID = 0;
    private int checkMoment = 0;
    private int sourcePlanID = 0;
    private int sourcePlanEvent = 0;
    /**
     * An int, not a float, so only whole numbers fit.
     */
    private int value = 0;

    public int getPlanID() {
        return planID;
    }

    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public int getHomeegramID() {
        return homeegramID;
    }

    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }

    public int getCheckMoment() {
        return checkMoment;
    }

    public void setCheckMoment(int checkMoment) {
        this.checkMoment = checkMoment;
    }

    public int getSourcePlanID() {
        return sourcePlanID;
    }

    public void setSourcePlanID(int sourcePlanID) {
        this.sourcePlanID = sourcePlanID;
    }

    public int getSourcePlanEvent() {
        return sourcePlanEvent;
    }

    public void setSourcePlanEvent(int sourcePlanEvent) {
        this.sourcePlanEvent = sourcePlanEvent;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Copies all six ints into a fresh instance, giving an object that can be changed without
     * affecting this one.
     */
    public HomeegramConditionPlan getDeepValueCopy(){
        HomeegramConditionPlan item = new HomeegramConditionPlan();

        item.setPlanID(this.getPlanID());
        item.setHomeegramID(this.getHomeegramID());
        item.setCheckMoment(this.getCheckMoment());
        item.setSourcePlanID(this.getSourcePlanID());
        item.setSourcePlanEvent(this.getSourcePlanEvent());
        item.setValue(this.getValue());

        return item;
    }
}
