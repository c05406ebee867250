/*
 * Holds one notification action: two IDs, order, style, a critical flag, a message, a delay and a
 * list of user ID strings. Scalar fields go through getter and setter pairs, while the class
 * itself only appends to the user list, one ID or a whole list at a time. getDeepValueCopy
 * rebuilds that list into a separate one.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class HomeegramActionNotification {
    private int actionNotificationID = 0;
    private int homeegramID = 0;
    private int order = 0;
    private int style = 0;
    private boolean critical = false;
    private ArrayList<String> userIds = new ArrayList<String>();
    private String message = "";
    private int delay = 0;

    public int getActionNotificationID() {
        return actionNotificationID;
    }

    public void setActionNotificationID(int actionNotificationID) {
        this.actionNotificationID = actionNotificationID;
    }

    public int getHomeegramID() {
        return homeegramID;
    }

    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes entries changes this
     * notification directly.
     */
    public ArrayList<String> getUserIds(){
        return this.userIds;
    }

    /**
     * Appends rather than replaces, so existing entries and duplicates are kept; ArrayList.addAll
     * throws NullPointerException when given null.
     */
    public void addUserIds(ArrayList<String> userIds){
        this.userIds.addAll(userIds);
    }

    public void addUserId(String userId){
        this.userIds.add(userId);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean isCritical() {
        return critical;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }

    public HomeegramActionNotification getDeepValueCopy(){
        HomeegramActionNotification item = new HomeegramActionNotification();

        item.setActionNotificationID(this.getActionNotificationID());
        item.setHomeegramID(this.getHomeegramID());
        item.setMessage(this.getMessage());
        item.setOrder(this.getOrder());
        item.setStyle(this.getStyle());
        item.setDelay(this.getDelay());
        item.setCritical(this.isCritical());
        // The fresh item's list starts empty, so after addUserIds it holds exactly this object's
        // IDs in the same order. If this list is [a, b] and c is later added to the copy, this
        // list stays [a, b].
        ArrayList<String> copy = new ArrayList<String>();
        for(String element : this.getUserIds()){
            copy.add(element);
        }
        item.addUserIds(copy);

        return item;
    }
}
