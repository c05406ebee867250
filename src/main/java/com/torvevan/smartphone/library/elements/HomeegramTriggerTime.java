/*
 * Stores a time-based homeegram trigger as two int ids and three strings for start, rule and next
 * invocation. Accessors pass values through unchanged. getDeepValueCopy returns a new instance
 * holding all five values.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerTime {
	
	private int triggerTimeID=0;
	private int homeegramID=0;
	private String dtstart="";
	private String rrule="";
	/**
	 * Unlike the condition-time class, this one has no duration or check-moment field but keeps a
	 * next-invocation string. The class never computes that value; it only stores what a caller
	 * sets.
	 */
	private String nextInvocation="";
	
	public int getTriggerTimeID() {
		return triggerTimeID;
	}
	public void setTriggerTimeID(int triggerTimeID) {
		this.triggerTimeID = triggerTimeID;
	}
	public int getHomeegramID() {
		return homeegramID;
	}
	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}
	public String getDtstart() {
		return dtstart;
	}
	public void setDtstart(String dtstart) {
		this.dtstart = dtstart;
	}
	public String getRrule() {
		return rrule;
	}
	public void setRrule(String rrule) {
		this.rrule = rrule;
	}
	public String getNextInvocation() {
		return nextInvocation;
	}
	public void setNextInvocation(String nextInvocation) {
		this.nextInvocation = nextInvocation;
	}
	
	/**
	 * String references are shared rather than duplicated, which still gives value semantics
	 * because Java strings are immutable. The ids are plain ints.
	 */
	public HomeegramTriggerTime getDeepValueCopy() {
		HomeegramTriggerTime new_homeegramTriggerTime = new HomeegramTriggerTime();
		
		new_homeegramTriggerTime.setDtstart(this.dtstart);
		new_homeegramTriggerTime.setHomeegramID(this.homeegramID);
		new_homeegramTriggerTime.setRrule(this.rrule);
		new_homeegramTriggerTime.setTriggerTimeID(this.triggerTimeID);
		new_homeegramTriggerTime.setNextInvocation(this.nextInvocation);
		
		return new_homeegramTriggerTime;
	}				
}
