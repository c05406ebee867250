/*
 * Plain value holder for one plan variable. It carries a single numeric value plus an emptyValue
 * flag, or a set of per-attribute-type values. JSONObjectBuilder sets emptyValue from whether
 * "value" is null or missing, and still stores 0 in value in that case. It fills attributeTypes
 * and values as two lists in step. getDeepCopyValue rebuilds both lists so that a copy shares
 * neither of them with the original.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * A variable of a plan: a named value (e.g. a temperature) of one attribute type, or one value per attribute type in attributeTypes/values. emptyValue marks a variable without a value.
 */
public class PlanVariable {
    private int id = 0;
    private String name = "";
    private int type = 0;
    private int attributeType = 0;
    /**
     * A double, while the per-type entries in values are Integers. The reader takes "value" with
     * optDouble but reads each "values" entry with optInt, so 21.5 survives here and would become
     * 21 there.
     */
    private double value = 0;
    /**
     * True when the JSON "value" was null or absent. value is then 0, so this flag is what tells
     * an empty variable from a real zero.
     */
    private boolean emptyValue = false;
    /**
     * Kept index-aligned with values by the reader: attributeTypes.get(i) belongs to
     * values.get(i). Changing one list without the other breaks that pairing.
     */
    private ArrayList<Integer> attributeTypes = new ArrayList<Integer>();
    private ArrayList<Integer> values = new ArrayList<Integer>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(int attributeType) {
        this.attributeType = attributeType;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public boolean isEmptyValue() {
        return emptyValue;
    }

    public void setEmptyValue(boolean emptyValue) {
        this.emptyValue = emptyValue;
    }

    public ArrayList<Integer> getAttributeTypes() {
        return attributeTypes;
    }

    public void setAttributeTypes(ArrayList<Integer> attributeTypes) {
        this.attributeTypes = attributeTypes;
    }

    public ArrayList<Integer> getValues() {
        return values;
    }

    public void setValues(ArrayList<Integer> values) {
        this.values = values;
    }

    /**
     * Returns an independent instance; lists are copied element by element.
     */
    public PlanVariable getDeepCopyValue() {
        PlanVariable item = new PlanVariable();
        item.setId(this.getId());
        item.setName(this.getName());
        item.setType(this.getType());
        item.setAttributeType(this.getAttributeType());
        item.setValue(this.getValue());
        item.setEmptyValue(this.isEmptyValue());
        // Both parallel lists are copied into new ArrayLists so that the copy keeps the pairing
        // without sharing the list objects.
        item.setAttributeTypes(new ArrayList<Integer>(this.attributeTypes));
        item.setValues(new ArrayList<Integer>(this.values));
        return item;
    }

}
