/*
 * Stores a homeegram trigger that refers to a source homeegram: the trigger's id, the owning
 * homeegram's id, the source homeegram's id and an int event code. The four fields have plain
 * accessors. getDeepValueCopy returns a new object with the same four values.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerHomeegram {
	
	private int triggerHomeegramID=0;
	private int homeegramID=0;
	private int sourceHomeegramID=0;
	private int sourceHomeegramEvent=0;
	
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
	 * The four ints are copied through their setters, so the copy is independent. It keeps the
	 * same triggerHomeegramID, though, so it carries the same identity as the original, not a new
	 * one.
	 */
	public HomeegramTriggerHomeegram getDeepValueCopy() {
		HomeegramTriggerHomeegram new_homeegramTriggerHomeegram = new HomeegramTriggerHomeegram();
		
		new_homeegramTriggerHomeegram.setTriggerHomeegramID(this.triggerHomeegramID);
		new_homeegramTriggerHomeegram.setHomeegramID(this.homeegramID);
		new_homeegramTriggerHomeegram.setSourceHomeegramID(this.sourceHomeegramID);
		new_homeegramTriggerHomeegram.setSourceHomeegramEvent(this.sourceHomeegramEvent);
		
		return new_homeegramTriggerHomeegram;
	}						
}
