/*
 * Wraps one homeegram action: two integer IDs, an action text and eight references, one per action
 * kind, all starting as null. Callers fill whichever references apply through the setters and read
 * them back through the getters, which hand out the stored objects themselves. getDeepValueCopy
 * walks the eight references and asks each non-null one for its own copy, so the result holds
 * those copies instead of the original sub-objects.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramActionVirtualObject{
    private int homeegramActionID = 0;
    private int virtualHomeegramActionID = 0;
    private String actionText = "";

    /**
     * Each of these eight slots is null until set, and a setter given null empties it again.
     * Nothing in this class limits how many slots are set at once.
     */
    private HomeegramActionAttribute homeegramActionAttribute = null;
    private HomeegramActionNotification homeegramActionNotification = null;
    private HomeegramActionTTS homeegramActionTTS = null;
    private HomeegramActionWebhook homeegramActionWebhook = null;
    private HomeegramActionGroup homeegramActionGroup = null;
    private HomeegramActionHomeegram homeegramActionHomeegram = null;
    private HomeegramActionPlan homeegramActionPlan = null;
    private HomeegramUserPresenceElement homeegramUserPresenceElement = null;

    public int getHomeegramActionID() {
        return homeegramActionID;
    }

    public void setHomeegramActionID(int homeegramActionID) {
        this.homeegramActionID = homeegramActionID;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this object. The
     * other seven sub-object getters behave the same way.
     */
    public HomeegramActionAttribute getHomeegramActionAttribute() {
        return homeegramActionAttribute;
    }

    public void setHomeegramActionAttribute(HomeegramActionAttribute homeegramActionAttribute) {
        this.homeegramActionAttribute = homeegramActionAttribute;
    }

    public HomeegramActionWebhook getHomeegramActionWebhook() {
        return homeegramActionWebhook;
    }

    public void setHomeegramActionWebhook(HomeegramActionWebhook homeegramActionWebhook) {
        this.homeegramActionWebhook = homeegramActionWebhook;
    }

    public HomeegramActionGroup getHomeegramActionGroup() {
        return homeegramActionGroup;
    }

    public void setHomeegramActionGroup(HomeegramActionGroup homeegramActionGroup) {
        this.homeegramActionGroup = homeegramActionGroup;
    }

    public HomeegramActionNotification getHomeegramActionNotification() {
        return homeegramActionNotification;
    }

    public void setHomeegramActionNotification(HomeegramActionNotification homeegramActionNotification) {
        this.homeegramActionNotification = homeegramActionNotification;
    }

    public HomeegramActionTTS getHomeegramActionTTS() {
        return homeegramActionTTS;
    }

    public void setHomeegramActionTTS(HomeegramActionTTS homeegramActionTTS) {
        this.homeegramActionTTS = homeegramActionTTS;
    }

    public HomeegramActionHomeegram getHomeegramActionHomeegram() {
        return homeegramActionHomeegram;
    }

    public void setHomeegramActionHomeegram(HomeegramActionHomeegram homeegramActionHomeegram) {
        this.homeegramActionHomeegram = homeegramActionHomeegram;
    }

    public HomeegramActionPlan getHomeegramActionPlan() {
        return homeegramActionPlan;
    }

    public void setHomeegramActionPlan(HomeegramActionPlan homeegramActionPlan) {
        this.homeegramActionPlan = homeegramActionPlan;
    }

    public int getVirtualHomeegramActionID() {
        return virtualHomeegramActionID;
    }

    public void setVirtualHomeegramActionID(int virtualHomeegramActionID) {
        this.virtualHomeegramActionID = virtualHomeegramActionID;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public HomeegramUserPresenceElement getHomeegramUserPresenceElement() {
        return homeegramUserPresenceElement;
    }

    public void setHomeegramUserPresenceElement(HomeegramUserPresenceElement homeegramUserPresenceElement) {
        this.homeegramUserPresenceElement = homeegramUserPresenceElement;
    }

    /**
     * The two IDs are copied directly. actionText is shared as a reference, which cannot cause
     * trouble because Java strings are immutable.
     */
    public HomeegramActionVirtualObject getDeepValueCopy(){
        HomeegramActionVirtualObject item = new HomeegramActionVirtualObject();
        item.setHomeegramActionID(this.getHomeegramActionID());
        item.setVirtualHomeegramActionID(this.getVirtualHomeegramActionID());
        item.setActionText(this.getActionText());
        // Each null check keeps an empty slot empty in the copy, since the new item already starts
        // with null there. Without these checks, calling getDeepValueCopy on a null slot would
        // throw NullPointerException. With only homeegramActionPlan set, just that branch runs and
        // the other seven stay null.
        if(this.homeegramActionAttribute!=null){
            item.setHomeegramActionAttribute(this.homeegramActionAttribute.getDeepValueCopy());
        }
        if(this.homeegramActionNotification!=null) {
            item.setHomeegramActionNotification(this.homeegramActionNotification.getDeepValueCopy());
        }
        if(this.homeegramActionTTS!=null){
            item.setHomeegramActionTTS(this.homeegramActionTTS.getDeepValueCopy());
        }
        if(this.homeegramActionWebhook!=null){
            item.setHomeegramActionWebhook(this.homeegramActionWebhook.getDeepValueCopy());
        }
        if(this.homeegramActionGroup!=null){
            item.setHomeegramActionGroup(this.homeegramActionGroup.getDeepValueCopy());
        }
        if(this.homeegramActionHomeegram!=null){
            item.setHomeegramActionHomeegram(this.homeegramActionHomeegram.getDeepValueCopy());
        }
        if(this.homeegramActionPlan!=null){
            item.setHomeegramActionPlan(this.homeegramActionPlan.getDeepValueCopy());
        }
        if(this.homeegramUserPresenceElement!=null){
            item.setHomeegramUserPresenceElement(this.homeegramUserPresenceElement.getDeepValueCopy());
        }
        // A sub-object field added to the class later needs its own branch above, or the copy will
        // leave it null even when the original has it set.
        return item;
    }
}
