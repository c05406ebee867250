/*
 * Holds a webhook trigger as a trigger id, a homeegram id and an event string, with plain getters
 * and setters and a copy method; the constructor starts both ids at 0 and the event at an empty
 * string.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerWebhook {
	private int triggerWebhookID;
	private int homeegramID;
	private String event;

	public HomeegramTriggerWebhook(){
		this.triggerWebhookID = 0;
		this.homeegramID = 0;
		this.event = "";
	}

	public int getTriggerWebhookID() {
		return triggerWebhookID;
	}

	public void setTriggerWebhookID(int triggerWebhookID) {
		this.triggerWebhookID = triggerWebhookID;
	}

	public int getHomeegramID() {
		return homeegramID;
	}

	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	/**
	 * All three fields are ints or an immutable String, so copying their values gives a new object
	 * that shares nothing mutable with this one.
	 */
	public HomeegramTriggerWebhook getDeepValueCopy() {
		HomeegramTriggerWebhook retObj = new HomeegramTriggerWebhook();
        retObj.setTriggerWebhookID(this.triggerWebhookID);
        retObj.setHomeegramID(this.homeegramID);
        retObj.setEvent(this.event);

        return retObj;
	}

}
