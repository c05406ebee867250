/*
 * Groups the data of one homeegram trigger: two int ids, a switch flag, a text, an attribute type
 * and eight optional detail objects (time, attribute, webhook, homeegram, celestial, plan, group
 * and user presence). Each detail object stays null until a setter stores one. Getters and setters
 * pass values and references through unchanged, with no checks. getDeepValueCopy builds a new
 * object by copying the plain fields and asking each non-null detail object for its own
 * getDeepValueCopy, so how deep the copy goes for each detail depends on that class's copy method.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerVirtualObject {
    
    private int homeegramTriggerID;
    private int virtualHomeegramTriggerID;
    private boolean switchTrigger;
    private String triggerText;
    private int attributeType;
    
    /**
     * Detail objects; null means the trigger carries no detail of that kind, and getDeepValueCopy
     * then leaves the copy's field null as well. Nothing here stops more than one of them being
     * set at once.
     */
    private HomeegramTriggerTime homeegramTriggerTime;
    private HomeegramTriggerAttribute homeegramTriggerAttribute;
    private HomeegramTriggerWebhook homeegramTriggerWebhook;
    private HomeegramTriggerHomeegram homeegramTriggerHomeegram;
    private HomeegramTriggerCelestial homeegramTriggerCelestial;
    private HomeegramTriggerPlan homeegramTriggerPlan;
    private HomeegramTriggerGroup homeegramTriggerGroup;
    private HomeegramUserPresenceElement homeegramUserPresenceElement;

	/**
	 * Starts both ids and the attribute type at 0, the flag at false, the text at an empty string
	 * and all eight detail references at null; getDeepValueCopy relies on these defaults for any
	 * field it does not set.
	 */
	public HomeegramTriggerVirtualObject() {
		this.homeegramTriggerID = 0;
		this.virtualHomeegramTriggerID = 0;
		this.switchTrigger = false;
		this.triggerText = "";
		this.attributeType = 0;
	
		this.homeegramTriggerTime = null;
		this.homeegramTriggerAttribute = null;
		this.homeegramTriggerWebhook = null;
		this.homeegramTriggerHomeegram = null;
		this.homeegramTriggerCelestial = null;
		this.homeegramTriggerPlan = null;
		this.homeegramTriggerGroup = null;
		this.homeegramUserPresenceElement = null;
	}

	public int getHomeegramTriggerID() {
		return homeegramTriggerID;
	}

	public void setHomeegramTriggerID(int homeegramTriggerID) {
		this.homeegramTriggerID = homeegramTriggerID;
	}

	public HomeegramTriggerTime getHomeegramTriggerTime() {
		return homeegramTriggerTime;
	}

	/**
	 * Stores the given reference without copying, so later changes to that object show through
	 * this one; passing null clears the detail. The other detail setters behave the same way.
	 */
	public void setHomeegramTriggerTime(HomeegramTriggerTime homeegramTriggerTime) {
		this.homeegramTriggerTime = homeegramTriggerTime;
	}

	public HomeegramTriggerAttribute getHomeegramTriggerAttribute() {
		return homeegramTriggerAttribute;
	}

	public void setHomeegramTriggerAttribute(HomeegramTriggerAttribute homeegramTriggerAttribute) {
		this.homeegramTriggerAttribute = homeegramTriggerAttribute;
	}

	public HomeegramTriggerWebhook getHomeegramTriggerWebhook() {
		return homeegramTriggerWebhook;
	}
	
	public HomeegramTriggerHomeegram getHomeegramTriggerHomeegram() {
		return homeegramTriggerHomeegram;
	}

	public void setHomeegramTriggerHomeegram(
			HomeegramTriggerHomeegram homeegramTriggerHomeegram) {
		this.homeegramTriggerHomeegram = homeegramTriggerHomeegram;
	}

	public void setHomeegramTriggerWebhook(
			HomeegramTriggerWebhook homeegramTriggerWebhook) {
		this.homeegramTriggerWebhook = homeegramTriggerWebhook;
	}

	public boolean isSwitchTrigger() {
		return switchTrigger;
	}

	public void setSwitchTrigger(boolean switchTrigger) {
		this.switchTrigger = switchTrigger;
	}

	public int getVirtualHomeegramTriggerID() {
		return virtualHomeegramTriggerID;
	}

	public void setVirtualHomeegramTriggerID(int virtualHomeegramTriggerID) {
		this.virtualHomeegramTriggerID = virtualHomeegramTriggerID;
	}

	public HomeegramTriggerCelestial getHomeegramTriggerCelestial() {
		return homeegramTriggerCelestial;
	}

	public void setHomeegramTriggerCelestial(HomeegramTriggerCelestial homeegramTriggerCelestial) {
		this.homeegramTriggerCelestial = homeegramTriggerCelestial;
	}

	public String getTriggerText() {
		return triggerText;
	}

	public void setTriggerText(String triggerText) {
		this.triggerText = triggerText;
	}

	public int getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(int attributeType) {
		this.attributeType = attributeType;
	}

	public HomeegramTriggerPlan getHomeegramTriggerPlan() {
		return homeegramTriggerPlan;
	}

	public void setHomeegramTriggerPlan(HomeegramTriggerPlan homeegramTriggerPlan) {
		this.homeegramTriggerPlan = homeegramTriggerPlan;
	}

	public HomeegramTriggerGroup getHomeegramTriggerGroup() {
		return homeegramTriggerGroup;
	}

	public void setHomeegramTriggerGroup(HomeegramTriggerGroup homeegramTriggerGroup) {
		this.homeegramTriggerGroup = homeegramTriggerGroup;
	}

	public HomeegramUserPresenceElement getHomeegramUserPresenceElement() {
		return homeegramUserPresenceElement;
	}

	public void setHomeegramUserPresenceElement(HomeegramUserPresenceElement homeegramUserPresenceElement) {
		this.homeegramUserPresenceElement = homeegramUserPresenceElement;
	}

	/**
	 * Creates a new object and fills it from this one. The two ids and the flag are primitives and
	 * the text is an immutable String, so copying them by value is enough. Each detail object is
	 * copied through its own getDeepValueCopy only when it is non-null; otherwise the new object
	 * keeps the null from the constructor.
	 */
	public HomeegramTriggerVirtualObject getDeepValueCopy() {
		HomeegramTriggerVirtualObject retObj = new HomeegramTriggerVirtualObject();
        
        retObj.setHomeegramTriggerID(this.homeegramTriggerID);
        retObj.setVirtualHomeegramTriggerID(this.virtualHomeegramTriggerID);
        retObj.setSwitchTrigger(this.switchTrigger);
        retObj.setTriggerText(this.triggerText);
        
        // The null check is needed because calling getDeepValueCopy on a missing detail would
        // throw a NullPointerException; the same guard protects each of the seven blocks that
        // follow.
        if(this.homeegramTriggerAttribute != null){
        	retObj.setHomeegramTriggerAttribute(this.homeegramTriggerAttribute.getDeepValueCopy());
        }
        
        if(this.homeegramTriggerTime != null){
        	retObj.setHomeegramTriggerTime(this.homeegramTriggerTime.getDeepValueCopy());
        }
        
        if(this.homeegramTriggerPlan != null){
        	retObj.setHomeegramTriggerPlan(this.homeegramTriggerPlan.getDeepValueCopy());
        }
        
        if(this.homeegramTriggerHomeegram != null){
        	retObj.setHomeegramTriggerHomeegram(this.homeegramTriggerHomeegram.getDeepValueCopy());
        }
        
        if(this.homeegramTriggerGroup != null){
        	retObj.setHomeegramTriggerGroup(this.homeegramTriggerGroup.getDeepValueCopy());
        }
        
        if(this.homeegramTriggerWebhook != null){
        	retObj.setHomeegramTriggerWebhook(this.homeegramTriggerWebhook.getDeepValueCopy());
        }
        
        if(this.homeegramTriggerCelestial != null){
        	retObj.setHomeegramTriggerCelestial(this.homeegramTriggerCelestial.getDeepValueCopy());
         }
        
        if(this.homeegramUserPresenceElement != null){
        	retObj.setHomeegramUserPresenceElement(this.homeegramUserPresenceElement.getDeepValueCopy());
         }
        
        // attributeType is copied only when it is nonzero. The constructor already sets it to 0,
        // so the copy ends up equal in every case: a source value of 0 leaves the default 0, and a
        // value of 5 is set to 5.
        if(this.attributeType != 0){
        	retObj.setAttributeType(this.attributeType);
         }

		return retObj;
	}

}
