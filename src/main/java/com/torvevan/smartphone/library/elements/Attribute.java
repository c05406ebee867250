/*
 * Keeps the full description of one attribute of a node as a mutable value object: identifiers, a
 * numeric range with current, last and target values, capability and chart flags, option texts and
 * lists that link attributes by ID. All state sits in private fields reached through plain getters
 * and setters, and no setter checks a range or ties one field to another. List setters keep the
 * caller's list and list getters return the stored list, so two holders can share one list;
 * getDeepValueCopy is the method here that builds an Attribute with lists of its own.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class Attribute {

    /**
     * The int IDs and codes start at 0, so an Attribute that was never filled in reports ID 0,
     * node 0 and type 0 rather than failing.
     */
    private int attributeID = 0;
    private int state = 0;
    private int nodeID = 0;
    private int instance = 0;
    private int editable = 0;
    private int attributeType = 0;
    private int lastChanged = 0;
    private int changedBy = 0;
    private int changedByID = 0;
    /**
     * basedOn is the only int field whose default is -1 instead of 0; getDeepValueCopy passes it
     * on unchanged, so a copy of an unfilled attribute also reports -1.
     */
    private int basedOn = -1;

    private String name = "";

    /**
     * The range and value fields start at 0, so a fresh attribute has minimum equal to maximum;
     * nothing in this class keeps currentValue, lastValue or targetValue inside that range.
     */
    private float step_value = 0;
    private float minimum = 0;
    private float maximum = 0;
    private float currentValue = 0;
    private float lastValue = 0;
    private float targetValue = 0;

    private String data = "";
    private String unit = "";

    private boolean canObserve = false;
    private boolean isObserved = false;
    private boolean canToggle = false;
    private boolean canFade = false;
    private boolean canStep = false;
    /**
     * options starts as an empty list and, unlike the three ID lists below, is copied in
     * getDeepValueCopy without a null check.
     */
    private ArrayList<String> options = new ArrayList<String>();

    /**
     * The three Integer lists start empty; getDeepValueCopy gives the copy new lists but keeps a
     * null list as null.
     */
    private ArrayList<Integer> observableAttributeTypes = new ArrayList<Integer>();
    private ArrayList<Integer> observedAttributeIDs = new ArrayList<Integer>();
    private ArrayList<Integer> observedByAttributeIDs = new ArrayList<Integer>();

    private boolean isDayChartAttribute = false;
    private boolean isWeekDayChartAttribute = false;
    private boolean isMonthChartAttribute = false;
    private boolean isYearChartAttribute = false;

    private boolean chartStepped = false;

    private boolean reverseControl = false;

    /**
     * selected is copied with everything else by getDeepValueCopy, so a copy starts with the same
     * selection.
     */
    private boolean selected = false;

    private boolean hasObserveOption = false;

    private String attributeNameSuffixKey = "";


    public int getAttributeID() {
        return attributeID;
    }

    public void setAttributeID(int attributeID) {
        this.attributeID = attributeID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNodeID() {
        return nodeID;
    }

    public void setNodeID(int nodeID) {
        this.nodeID = nodeID;
    }

    public int getInstance() {
        return instance;
    }

    public void setInstance(int instance) {
        this.instance = instance;
    }

    public float getMinimum() {
        return minimum;
    }

    public void setMinimum(float minimum) {
        this.minimum = minimum;
    }

    public float getMaximum() {
        return maximum;
    }

    public void setMaximum(float maximum) {
        this.maximum = maximum;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    public float getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(float targetValue) {
        this.targetValue = targetValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getStepValue() {
        return step_value;
    }

    public void setStepValue(float step_value) {
        this.step_value = step_value;
    }

    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public int getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(int attributeType) {
        this.attributeType = attributeType;
    }

    public int getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(int lastChanged) {
        this.lastChanged = lastChanged;
    }

    /**
     * Returns the stored list itself, so adding or removing options through it changes this
     * attribute.
     */
    public ArrayList<String> getOptions() {
        return options;
    }

    /**
     * Stores the given reference without copying; a later change to the caller's list shows up in
     * this attribute.
     */
    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public int getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(int changedBy) {
        this.changedBy = changedBy;
    }

    public int getChangedByID() {
        return changedByID;
    }

    public void setChangedByID(int changedByID) {
        this.changedByID = changedByID;
    }

    public int getBasedOn() {
        return basedOn;
    }

    public void setBasedOn(int basedOn) {
        this.basedOn = basedOn;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public float getLastValue() {
        return lastValue;
    }

    public void setLastValue(float lastValue) {
        this.lastValue = lastValue;
    }

    public boolean isCanObserve() {
        return canObserve;
    }

    public void setCanObserve(boolean canObserve) {
        this.canObserve = canObserve;
    }

    /**
     * Returns the stored list, not a copy; the same holds for the other two ID list getters below.
     */
    public ArrayList<Integer> getObservedAttributeIDs() {
        return observedAttributeIDs;
    }

    public void setObservedAttributeIDs(ArrayList<Integer> observedAttributeIDs) {
        this.observedAttributeIDs = observedAttributeIDs;
    }

    public ArrayList<Integer> getObservedByAttributeIDs() {
        return observedByAttributeIDs;
    }

    public void setObservedByAttributeIDs(ArrayList<Integer> observedByAttributeIDs) {
        this.observedByAttributeIDs = observedByAttributeIDs;
    }

    public ArrayList<Integer> getObservableAttributeTypes() {
        return observableAttributeTypes;
    }

    public void setObservableAttributeTypes(ArrayList<Integer> observableAttributeTypes) {
        this.observableAttributeTypes = observableAttributeTypes;
    }

    public boolean isObserved() {
        return isObserved;
    }

    public void setObserved(boolean isObserved) {
        this.isObserved = isObserved;
    }

    public boolean isCanToggle() {
        return canToggle;
    }

    public void setCanToggle(boolean canToggle) {
        this.canToggle = canToggle;
    }

    public boolean isCanFade() {
        return canFade;
    }

    public void setCanFade(boolean canFade) {
        this.canFade = canFade;
    }

    public boolean isCanStep() {
        return canStep;
    }

    public void setCanStep(boolean canStep) {
        this.canStep = canStep;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDayChartAttribute() {
        return isDayChartAttribute;
    }

    public void setDayChartAttribute(boolean isDayChartAttribute) {
        this.isDayChartAttribute = isDayChartAttribute;
    }

    public boolean isWeekDayChartAttribute() {
        return isWeekDayChartAttribute;
    }

    public void setWeekDayChartAttribute(boolean isWeekDayChartAttribute) {
        this.isWeekDayChartAttribute = isWeekDayChartAttribute;
    }

    public boolean isMonthChartAttribute() {
        return isMonthChartAttribute;
    }

    public void setMonthChartAttribute(boolean isMonthChartAttribute) {
        this.isMonthChartAttribute = isMonthChartAttribute;
    }

    /**
     * Reads isYearChartAttribute, though this accessor pair is named isYearAttribute and
     * setYearAttribute, unlike the pairs for the other three chart flags.
     */
    public boolean isYearAttribute() {
        return isYearChartAttribute;
    }

    public void setYearAttribute(boolean isYearChartAttribute) {
        this.isYearChartAttribute = isYearChartAttribute;
    }

    public boolean isChartStepped() {
        return chartStepped;
    }

    public void setChartStepped(boolean chartStepped) {
        this.chartStepped = chartStepped;
    }

    public boolean isReverseControl() {
        return reverseControl;
    }

    public void setReverseControl(boolean reverseControl) {
        this.reverseControl = reverseControl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasObserveOption() {
        return hasObserveOption;
    }

    public void setHasObserveOption(boolean hasObserveOption) {
        this.hasObserveOption = hasObserveOption;
    }

    public String getAttributeNameSuffixKey() {
        return attributeNameSuffixKey;
    }

    public void setAttributeNameSuffixKey(String attributeNameSuffixKey) {
        this.attributeNameSuffixKey = attributeNameSuffixKey;
    }

    /**
     * Builds a new Attribute by passing each field through its setter. Numbers, flags and Strings
     * are taken over as they are; each list gets a new ArrayList, so adding to a list of the copy
     * leaves this attribute's lists alone. The elements are Integer and String objects, which
     * cannot change, so sharing them does not tie the two objects together.
     */
    public Attribute getDeepValueCopy(){
        Attribute attribute = new Attribute();

        attribute.setAttributeID(this.attributeID);
        attribute.setAttributeType(this.attributeType);

        attribute.setBasedOn(this.basedOn);
        attribute.setChangedBy(this.changedBy);
        attribute.setChangedByID(this.changedByID);
        attribute.setEditable(this.editable);
        attribute.setInstance(this.instance);
        attribute.setLastChanged(this.lastChanged);
        attribute.setMaximum(this.maximum);
        attribute.setMinimum(this.minimum);
        attribute.setNodeID(this.nodeID);
        attribute.setState(this.state);
        attribute.setStepValue(this.step_value);
        attribute.setUnit(this.unit);

        attribute.setCurrentValue(this.currentValue);
        attribute.setTargetValue(this.targetValue);
        attribute.setData(this.data);
        attribute.setLastValue(this.lastValue);

        attribute.setCanObserve(this.canObserve);
        // A null list stays null in the copy instead of becoming an empty list; for example, an
        // attribute whose observed IDs were set to null yields a copy with null there too.
        attribute.setObservableAttributeTypes(this.observableAttributeTypes == null ? null : new ArrayList<Integer>(this.observableAttributeTypes));
        attribute.setObservedAttributeIDs(this.observedAttributeIDs == null ? null : new ArrayList<Integer>(this.observedAttributeIDs));
        attribute.setObservedByAttributeIDs(this.observedByAttributeIDs == null ? null : new ArrayList<Integer>(this.observedByAttributeIDs));
        attribute.setHasObserveOption(this.hasObserveOption);
        attribute.setObserved(this.isObserved);

        attribute.setCanToggle(this.canToggle);
        attribute.setCanFade(this.canFade);
        attribute.setCanStep(this.canStep);
        attribute.setName(this.name);

        attribute.setReverseControl(this.reverseControl);

        attribute.setAttributeNameSuffixKey(this.attributeNameSuffixKey);

        attribute.setDayChartAttribute(this.isDayChartAttribute);
        attribute.setWeekDayChartAttribute(this.isWeekDayChartAttribute);
        attribute.setMonthChartAttribute(this.isMonthChartAttribute);
        attribute.setYearAttribute(this.isYearChartAttribute);
        attribute.setChartStepped(this.chartStepped);
        attribute.setSelected(this.selected);

        // options is copied one element at a time with no null check, so this method needs a
        // non-null options list; a null one makes the for-each throw a NullPointerException.
        ArrayList<String> options = new ArrayList<String>();
        for(String option: this.options){
            options.add(option);
        }
        attribute.setOptions(options);

        return attribute;
    }

}
