/*
 * Plain value holder for one plan event. JSONObjectBuilder fills it from an entry of a plan's
 * "events" array, and attributeIDs comes from that entry's "attribute_ids". The setter stores the
 * given list itself, and the getter returns the live list. getDeepCopyValue is the way to get a
 * copy that does not share that list.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * An event of a plan (scenario) of type eventType: enabled, with a delay in seconds, a trigger value, the variable it refers to and the attributes it watches.
 */
public class PlanEvent {
    private int id = 0;
    private int eventType = 0;
    private boolean enabled = false;
    private int delay = 0;
    private int triggerValue = 0;
    private int variableID = 0;
    /**
     * Starts as an empty list, so callers can read it without a null check. setAttributeIDs
     * replaces it with the caller's list object, which stays shared with that caller.
     */
    private ArrayList<Integer> attributeIDs = new ArrayList<Integer>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getTriggerValue() {
        return triggerValue;
    }

    public void setTriggerValue(int triggerValue) {
        this.triggerValue = triggerValue;
    }

    public int getVariableID() {
        return variableID;
    }

    public void setVariableID(int variableID) {
        this.variableID = variableID;
    }

    public ArrayList<Integer> getAttributeIDs() {
        return attributeIDs;
    }

    public void setAttributeIDs(ArrayList<Integer> attributeIDs) {
        this.attributeIDs = attributeIDs;
    }

    /**
     * Returns an independent instance; lists are copied element by element.
     */
    public PlanEvent getDeepCopyValue() {
        // The scalars are copied by value, but the attribute list must be rebuilt, or both events
        // would change together.
        PlanEvent item = new PlanEvent();
        item.setId(this.getId());
        item.setEventType(this.getEventType());
        item.setEnabled(this.isEnabled());
        item.setDelay(this.getDelay());
        item.setTriggerValue(this.getTriggerValue());
        item.setVariableID(this.getVariableID());
        // A new ArrayList holding the same Integer objects. Integer is immutable, so copying the
        // list itself is enough for independence.
        item.setAttributeIDs(new ArrayList<Integer>(this.attributeIDs));
        return item;
    }

}
