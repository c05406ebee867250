/*
 * Holds the values of one diary entry as a mutable bean. It keeps display strings such as date,
 * day, event and cause texts and icon names, integer IDs that link the event and its cause to
 * nodes, homeegrams, groups, users and plans, and flags, colors and a timestamp. Each field has a
 * getter and setter that store and return the value unchanged, and getDeepValueCopy builds a
 * separate instance holding the same values. The fields have no access modifier, so classes in the
 * same package can also read and write them directly. Serializable applies because every field is
 * a primitive or a String.
 */
package com.torvevan.homee.smartphone.elements;

import java.io.Serializable;

/**
 *
 * Diary Model Object
 *
 *
 */
public class DiaryElement implements Serializable {

    /**
     * Every String field starts as an empty string rather than null, so a getter called before its
     * setter returns "" and never null.
     */
    String date = "";
    String day = "";
    String changedBy = "";
    String causeIconName = "";
    String causeText = "";
    /**
     * backgroundColor, viewType and attributeID start at 0, the Java default, so reading them
     * before a set gives 0.
     */
    int backgroundColor = 0;
    String iconName = "";
    String eventText = "";
    String eventTextForDetail = "";
    String eventName = "";
    String eventCategoryName = "";
    String causeCategoryName = "";
    String attributeName = "";
    int viewType = 0;
    int attributeID = 0;

    /**
     * The event-side IDs do not share one default: the node ID starts at -2, while the homeegram,
     * group and user IDs start at -1. A test for a value that was never set has to compare against
     * the default of that field, not one common number.
     */
    int eventNodeID = -2;
    int eventHomeegramID = -1;
    int eventGroupID = -1;
    int eventUserID = -1;

    /**
     * The cause-side IDs use the same defaults as the event side: -2 for the node and -1 for
     * homeegram, group and user.
     */
    int causeNodeID = -2;
    int causeHomeegramID = -1;
    int causeGroupID = -1;
    int causeUserID = -1;

    /**
     * eventType, causeType and specialCauseID start at 0, unlike the node, homeegram, group, user
     * and plan IDs.
     */
    int eventType = 0;
    int causeType = 0;
    int specialCauseID = 0;
    /**
     * All three plan-related IDs start at -1, matching the homeegram, group and user IDs.
     */
    int planID = -1;
    int planScheduleID = -1;
    int causePlanID = -1;

    /**
     * These three homeegram IDs start at 0, not at -1 like the other reference IDs, so 0 is what
     * an element returns when these were never set.
     */
    int homeegramTriggerID = 0;
    int homeegramConditionID = 0;
    int homeegramActionID = 0;

    /**
     * activeAlarm, isFilter and isImportantEvent have no initializer and so start false, as Java
     * gives boolean fields.
     */
    boolean activeAlarm;
    /**
     * A long, so values beyond the int range fit; it starts at 0.
     */
    long timeStamp = 0;
    String causeDetailText = "";
    int importantEventColor = 0;
    boolean isFilter;
    boolean isImportantEvent;
    String homeegramCauseText = "";

    public String getDate() {
        return date;
    }

    /**
     * Setters store the argument as given with no check, so passing null to a String setter
     * replaces the empty-string default, and later getters return null.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(String changedBy) {
        this.changedBy = changedBy;
    }

    public String getEventText() {
        return eventText;
    }

    public void setEventText(String eventText) {
        this.eventText = eventText;
    }

    public String getCauseText() {
        return causeText;
    }

    public void setCauseText(String causeText) {
        this.causeText = causeText;
    }

    public String getCauseDetailText() {
        return causeDetailText;
    }

    public void setCauseDetailText(String causeDetailText) {
        this.causeDetailText = causeDetailText;
    }

    public String getCauseIconName() {
        return causeIconName;
    }

    public void setCauseIconName(String causeIconName) {
        this.causeIconName = causeIconName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getCauseType() {
        return causeType;
    }

    public void setCauseType(int causeType) {
        this.causeType = causeType;
    }

    public String getEventCategoryName() {
        return eventCategoryName;
    }

    public void setEventCategoryName(String eventCategoryName) {
        this.eventCategoryName = eventCategoryName;
    }

    public int getSpecialCauseID() {
        return specialCauseID;
    }

    public void setSpecialCauseID(int specialCauseID) {
        this.specialCauseID = specialCauseID;
    }

    public int getHomeegramTriggerID() {
        return homeegramTriggerID;
    }

    public void setHomeegramTriggerID(int homeegramTriggerID) {
        this.homeegramTriggerID = homeegramTriggerID;
    }

    public int getHomeegramConditionID() {
        return homeegramConditionID;
    }

    public void setHomeegramConditionID(int homeegramConditionID) {
        this.homeegramConditionID = homeegramConditionID;
    }

    public int getHomeegramActionID() {
        return homeegramActionID;
    }

    public void setHomeegramActionID(int homeegramActionID) {
        this.homeegramActionID = homeegramActionID;
    }

    public String getCauseCategoryName() {
        return causeCategoryName;
    }

    public void setCauseCategoryName(String causeCategoryName) {
        this.causeCategoryName = causeCategoryName;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public boolean isActiveAlarm() {
        return activeAlarm;
    }

    public void setActiveAlarm(boolean activeAlarm) {
        this.activeAlarm = activeAlarm;
    }

    public int getAttributeID() {
        return attributeID;
    }

    public void setAttributeID(int attributeID) {
        this.attributeID = attributeID;
    }

    public String getEventTextForDetail() {
        return eventTextForDetail;
    }

    public void setEventTextForDetail(String eventTextForDetail) {
        this.eventTextForDetail = eventTextForDetail;
    }

    public String getHomeegramCauseText() {
        return homeegramCauseText;
    }

    public void setHomeegramCauseText(String homeegramCauseText) {
        this.homeegramCauseText = homeegramCauseText;
    }

    public int getEventNodeID() {
        return eventNodeID;
    }

    public void setEventNodeID(int eventNodeID) {
        this.eventNodeID = eventNodeID;
    }

    public int getEventHomeegramID() {
        return eventHomeegramID;
    }

    public void setEventHomeegramID(int eventHomeegramID) {
        this.eventHomeegramID = eventHomeegramID;
    }

    public int getEventGroupID() {
        return eventGroupID;
    }

    public void setEventGroupID(int eventGroupID) {
        this.eventGroupID = eventGroupID;
    }

    public int getCauseNodeID() {
        return causeNodeID;
    }

    public void setCauseNodeID(int causeNodeID) {
        this.causeNodeID = causeNodeID;
    }

    public int getCauseHomeegramID() {
        return causeHomeegramID;
    }

    public void setCauseHomeegramID(int causeHomeegramID) {
        this.causeHomeegramID = causeHomeegramID;
    }

    public int getCauseGroupID() {
        return causeGroupID;
    }

    public void setCauseGroupID(int causeGroupID) {
        this.causeGroupID = causeGroupID;
    }

    public int getEventUserID() {
        return eventUserID;
    }

    public void setEventUserID(int eventUserID) {
        this.eventUserID = eventUserID;
    }

    public int getCauseUserID() {
        return causeUserID;
    }

    public void setCauseUserID(int causeUserID) {
        this.causeUserID = causeUserID;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public boolean isImportantEvent() {
        return isImportantEvent;
    }

    public void setImportantEvent(boolean importantEvent) {
        isImportantEvent = importantEvent;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getImportantEventColor() {
        return importantEventColor;
    }

    public void setImportantEventColor(int importantEventColor) {
        this.importantEventColor = importantEventColor;
    }

    public int getPlanID() {
        return planID;
    }

    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public int getPlanScheduleID() {
        return planScheduleID;
    }

    public void setPlanScheduleID(int planScheduleID) {
        this.planScheduleID = planScheduleID;
    }

    public int getCausePlanID() {
        return causePlanID;
    }

    public void setCausePlanID(int causePlanID) {
        this.causePlanID = causePlanID;
    }

    /**
     * Returns a new element in which each of the 39 fields is copied through its setter. Every
     * field is a primitive or an immutable String, so a later setter call on either element never
     * shows through the other. A field added to the class needs its own line here, or the copy
     * keeps that field's default, for example -1 for a group ID, while the original holds the real
     * value.
     */
    public DiaryElement getDeepValueCopy() {
        DiaryElement diaryElement = new DiaryElement();
        // The order of these calls has no effect because each setter only assigns its own field.
        diaryElement.setDate(date);
        diaryElement.setDay(day);
        diaryElement.setChangedBy(changedBy);
        diaryElement.setEventText(eventText);
        diaryElement.setCauseText(causeText);
        diaryElement.setCauseDetailText(causeDetailText);
        diaryElement.setIconName(iconName);
        diaryElement.setCauseIconName(causeIconName);
        diaryElement.setViewType(viewType);
        diaryElement.setBackgroundColor(backgroundColor);
        diaryElement.setEventName(eventName);
        diaryElement.setEventNodeID(eventNodeID);
        diaryElement.setEventHomeegramID(eventHomeegramID);
        diaryElement.setEventGroupID(eventGroupID);
        diaryElement.setEventUserID(eventUserID);
        diaryElement.setCauseNodeID(causeNodeID);
        diaryElement.setCauseHomeegramID(causeHomeegramID);
        diaryElement.setCauseGroupID(causeGroupID);
        diaryElement.setCauseUserID(causeUserID);
        diaryElement.setEventType(eventType);
        diaryElement.setCauseType(causeType);
        diaryElement.setEventCategoryName(eventCategoryName);
        diaryElement.setSpecialCauseID(specialCauseID);
        diaryElement.setHomeegramTriggerID(homeegramTriggerID);
        diaryElement.setHomeegramConditionID(homeegramConditionID);
        diaryElement.setHomeegramActionID(homeegramActionID);
        diaryElement.setCauseCategoryName(causeCategoryName);
        diaryElement.setAttributeName(attributeName);
        diaryElement.setActiveAlarm(activeAlarm);
        diaryElement.setAttributeID(attributeID);
        diaryElement.setEventTextForDetail(eventTextForDetail);
        diaryElement.setHomeegramCauseText(homeegramCauseText);
        diaryElement.setFilter(isFilter);
        diaryElement.setImportantEvent(isImportantEvent);
        diaryElement.setTimeStamp(timeStamp);
        diaryElement.setImportantEventColor(importantEventColor);
        diaryElement.setPlanID(planID);
        diaryElement.setPlanScheduleID(planScheduleID);
        diaryElement.setCausePlanID(causePlanID);

        return diaryElement;
    }
}
