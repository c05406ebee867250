/*
 * Holds one time-based homeegram condition as plain mutable values: two int ids, three strings for
 * start, rule and duration, and an int check-moment code. Each field has a getter and setter that
 * store values unchanged, with no checks. getDeepValueCopy builds an independent instance that
 * holds the same values.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionTime {
	
	private int conditionTimeID=0;
	private int homeegramID=0;
	/**
	 * The string fields start as non-null strings. Setters do no checks, so one stays non-null
	 * only as long as no caller passes null.
	 */
	private String dtstart="";
	private String rrule="";
	private String duration="";
	private int checkMoment=0;
	
	
	
	public int getConditionTimeID() {
		return conditionTimeID;
	}
	public void setConditionTimeID(int conditionTimeID) {
		this.conditionTimeID = conditionTimeID;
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
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public int getCheckMoment() {
		return checkMoment;
	}
	public void setCheckMoment(int checkMoment) {
		this.checkMoment = checkMoment;
	}
	
	/**
	 * Copies every field through the setters into a new instance. The string references are
	 * shared, but Java strings are immutable, so a later change to either object's fields never
	 * shows in the other.
	 */
	public HomeegramConditionTime getDeepValueCopy() {
		HomeegramConditionTime new_homeegramConditionTime = new HomeegramConditionTime();
		
		new_homeegramConditionTime.setConditionTimeID(this.conditionTimeID);
		new_homeegramConditionTime.setHomeegramID(this.homeegramID);
		
		new_homeegramConditionTime.setDtstart(this.dtstart);
		new_homeegramConditionTime.setDuration(this.duration);
		new_homeegramConditionTime.setRrule(this.rrule);
		new_homeegramConditionTime.setCheckMoment(this.checkMoment);
		
		return new_homeegramConditionTime;
	}
}
