/*
 * Holds the state of one diary filter entry. This includes boolean flags that mark what kind of
 * filter it is, event-type numbers, event and cause names, header data, display text, an icon
 * name, an object ID, a checked state and a list of category type numbers. The fields are private
 * and reached only through getters and setters that pass values through unchanged. The category
 * list is shared by reference through its getter and setter, while getDeepValueCopy gives a copy
 * with a list of its own.
 */
package com.torvevan.homee.smartphone.elements;

import java.util.ArrayList;

/**
 *
 * Diary Filter Model Element
 *
 */
public class DiaryFilterElement {

    /**
     * category, secondEventType and thirdEventType start at 0 and eventName at an empty string.
     * They keep those values until their setters run.
     */
    private boolean isEventTypeFilter;
    private int category = 0;
    private int secondEventType = 0;
    private int thirdEventType = 0;
    private String eventName = "";

    private boolean isCauseTypeFilter;
    private String causeName = "";

    /**
     * Nothing in this class ties these kind flags together. Setting one leaves the others as they
     * were, so several can be true at once, and the caller decides which combination an element
     * holds.
     */
    private boolean isDeviceFilter;
    private boolean isHomeNodeFilter;
    private boolean isHomeegramFilter;
    private boolean isGroupFilter;
    private boolean isSystemFilter;
    private boolean isUserFilter;
    private boolean isScenarioFilter;
    private boolean isPlanFilter;
    private boolean isSmartWidgetFilter;

    /**
     * headerName starts as an empty string and is stored independently of isHeaderElement, so a
     * name can be set while the flag is false.
     */
    private boolean isHeaderElement;
    private String headerName = "";

    private String inGroupsText = "";
    private String iconName = "";
    private int objectID = 0;

    /**
     * isChecked starts false, as do all boolean fields here, since none has an initializer.
     */
    private boolean isChecked;
    /**
     * Starts as an empty list, not null, but setCategoryTypes can replace it with null.
     */
    private ArrayList<Integer> categoryTypes = new ArrayList<Integer>();

    public boolean isEventTypeFilter() {
        return isEventTypeFilter;
    }

    public void setEventTypeFilter(boolean eventTypeFilter) {
        isEventTypeFilter = eventTypeFilter;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isCauseTypeFilter() {
        return isCauseTypeFilter;
    }

    public int getSecondEventType() {
        return secondEventType;
    }

    public void setSecondEventType(int secondEventType) {
        this.secondEventType = secondEventType;
    }

    public void setCauseTypeFilter(boolean causeTypeFilter) {
        isCauseTypeFilter = causeTypeFilter;
    }

    public boolean isDeviceFilter() {
        return isDeviceFilter;
    }

    public void setDeviceFilter(boolean deviceFilter) {
        isDeviceFilter = deviceFilter;
    }

    public boolean isHomeegramFilter() {
        return isHomeegramFilter;
    }

    public void setHomeegramFilter(boolean homeegramFilter) {
        isHomeegramFilter = homeegramFilter;
    }

    public boolean isGroupFilter() {
        return isGroupFilter;
    }

    public void setGroupFilter(boolean groupFilter) {
        isGroupFilter = groupFilter;
    }

    public boolean isSystemFilter() {
        return isSystemFilter;
    }

    public void setSystemFilter(boolean systemFilter) {
        isSystemFilter = systemFilter;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCauseName() {
        return causeName;
    }

    public void setCauseName(String causeName) {
        this.causeName = causeName;
    }

    public boolean isHeaderElement() {
        return isHeaderElement;
    }

    public void setHeaderElement(boolean headerElement) {
        isHeaderElement = headerElement;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public int getThirdEventType() {
        return thirdEventType;
    }

    public void setThirdEventType(int thirdEventType) {
        this.thirdEventType = thirdEventType;
    }

    public boolean isUserFilter() {
        return isUserFilter;
    }

    public void setUserFilter(boolean userFilter) {
        isUserFilter = userFilter;
    }

    public String getInGroupsText() {
        return inGroupsText;
    }

    public void setInGroupsText(String inGroupsText) {
        this.inGroupsText = inGroupsText;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getObjectID() {
        return objectID;
    }

    public void setObjectID(int objectID) {
        this.objectID = objectID;
    }

    public boolean isSmartWidgetFilter() {
        return isSmartWidgetFilter;
    }

    public void setSmartWidgetFilter(boolean smartWidgetFilter) {
        isSmartWidgetFilter = smartWidgetFilter;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * element's categories directly.
     */
    public ArrayList<Integer> getCategoryTypes() {
        return categoryTypes;
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes the caller makes to
     * that list also show through this element.
     */
    public void setCategoryTypes(ArrayList<Integer> categoryTypes) {
        this.categoryTypes = categoryTypes;
    }

    public boolean isPlanFilter() {
        return isPlanFilter;
    }

    public boolean isScenarioFilter() {
        return isScenarioFilter;
    }

    public void setScenarioFilter(boolean scenarioFilter) {
        isScenarioFilter = scenarioFilter;
    }

    public void setPlanFilter(boolean planFilter) {
        isPlanFilter = planFilter;
    }

    /**
     * This getter and the setter below read and write the field isHomeNodeFilter.
     */
    public boolean isHomeeNodeFilter() {
        return isHomeNodeFilter;
    }

    public void setHomeeNodeFilter(boolean homeNodeFilter) {
        isHomeNodeFilter = homeNodeFilter;
    }

    /**
     * Copies every field into a new instance. Every field except categoryTypes is a primitive or a
     * String, so those values are independent after the copy. categoryTypes is copied into a new
     * list, so adding or removing a category type through one element is not visible through the
     * other. A newly added field must also be copied here, or the copy
     * keeps its default.
     */
    public DiaryFilterElement getDeepValueCopy() {
        DiaryFilterElement diaryElement = new DiaryFilterElement();
        diaryElement.setEventTypeFilter(isEventTypeFilter);
        diaryElement.setCategory(category);
        diaryElement.setSecondEventType(secondEventType);
        diaryElement.setThirdEventType(thirdEventType);
        diaryElement.setEventName(eventName);
        diaryElement.setCauseTypeFilter(isCauseTypeFilter);
        diaryElement.setCauseName(causeName);
        diaryElement.setDeviceFilter(isDeviceFilter);
        diaryElement.setHomeegramFilter(isHomeegramFilter);
        diaryElement.setGroupFilter(isGroupFilter);
        diaryElement.setSystemFilter(isSystemFilter);
        diaryElement.setHeaderElement(isHeaderElement);
        diaryElement.setHeaderName(headerName);
        diaryElement.setUserFilter(isUserFilter);
        diaryElement.setInGroupsText(inGroupsText);
        diaryElement.setIconName(iconName);
        diaryElement.setObjectID(objectID);
        diaryElement.setSmartWidgetFilter(isSmartWidgetFilter);
        diaryElement.setChecked(isChecked);
        // Passes a new ArrayList holding the same values, or null if this element holds null.
        diaryElement.setCategoryTypes(categoryTypes == null ? null : new ArrayList<Integer>(categoryTypes));
        diaryElement.setPlanFilter(isPlanFilter);
        diaryElement.setHomeeNodeFilter(isHomeNodeFilter);
        diaryElement.setScenarioFilter(isScenarioFilter);
        return diaryElement;
    }

}
