/*
 * Stores a plan-based homeegram trigger as six int fields: a plan id, trigger and homeegram ids, a
 * source plan id, a plan event id and a value. Accessors are plain pass-throughs. getDeepValueCopy
 * builds a new instance with the same six values.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerPlan {
	
	private int planID=0;
	private int triggerHomeegramID=0;
	private int homeegramID=0;
	private int sourcePlanID=0;
	private int planEventID=0;
	/**
	 * This value is an int, unlike the float value in the attribute, celestial and group triggers,
	 * so no fractional value can be stored here.
	 */
	private int value=0;

	public int getTriggerHomeegramID() {
		return triggerHomeegramID;
	}
	public void setTriggerHomeegramID(int triggerHomeegramID) {
		this.triggerHomeegramID = triggerHomeegramID;
	}
	public int getHomeegramID() {
		return homeegramID;
	}
	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}
	public int getSourcePlanID() {
		return sourcePlanID;
	}
	public void setSourcePlanID(int sourcePlanID) {
		this.sourcePlanID = sourcePlanID;
	}
	public int getPlanEventID() {
		return planEventID;
	}
	public void setPlanEventID(int planEventID) {
		this.planEventID = planEventID;
	}
	public int getPlanID() {
		return planID;
	}
	public void setPlanID(int planID) {
		this.planID = planID;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * planID is set after the other ids, but the order has no effect because each setter touches
	 * only its own field. All six fields are copied.
	 */
	public HomeegramTriggerPlan getDeepValueCopy() {
		HomeegramTriggerPlan new_homeegramTriggerPlan = new HomeegramTriggerPlan();
		
		new_homeegramTriggerPlan.setTriggerHomeegramID(this.triggerHomeegramID);
		new_homeegramTriggerPlan.setHomeegramID(this.homeegramID);
		new_homeegramTriggerPlan.setSourcePlanID(this.sourcePlanID);
		new_homeegramTriggerPlan.setPlanEventID(this.planEventID);
		new_homeegramTriggerPlan.setPlanID(this.planID);
		new_homeegramTriggerPlan.setValue(this.value);
		
		return new_homeegramTriggerPlan;
	}
}
