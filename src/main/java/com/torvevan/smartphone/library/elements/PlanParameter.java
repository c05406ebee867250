package com.torvevan.smartphone.library.elements;

/**
 * A named parameter of a plan. Depending on the parameter it carries a number (value, with unit and minimum), a flag (boolValue) or a text (stringValue).
 */
public class PlanParameter {
    private String name = "";
    private int value = 0;
    private boolean boolValue = false;
    private String stringValue = "";
    private String unit = "";
    private int minValue = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isBoolValue() {
        return boolValue;
    }

    public void setBoolValue(boolean boolValue) {
        this.boolValue = boolValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Returns an independent instance; lists are copied element by element.
     */
    public PlanParameter getDeepCopyValue() {
        PlanParameter item = new PlanParameter();
        item.setName(this.getName());
        item.setValue(this.getValue());
        item.setBoolValue(this.isBoolValue());
        item.setStringValue(this.getStringValue());
        item.setUnit(this.getUnit());
        item.setMinValue(this.getMinValue());
        return item;
    }

}
