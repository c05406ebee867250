/*
 * Holds one group condition: id, homeegramID, checkMoment, groupID, attributeType, attributeID,
 * operator, a float value and scope, all zero by default. The getters and setters pass values
 * through unchanged, and getDeepValueCopy copies all nine into a new object.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionGroup {
    /**
     * This row's own key is named plain id, with getId and setId, unlike the longer ...ID names
     * the other condition classes use for theirs.
     */
    private int id = 0;
    private int homeegramID = 0;
    private int checkMoment = 0;
    private int groupID = 0;
    private int attributeType = 0;
    private int attributeID = 0;
    private int operator = 0;
    /**
     * The only float field; the other eight are ints.
     */
    private float value = 0;
    private int scope = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHomeegramID() {
        return homeegramID;
    }

    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }

    public int getCheckMoment() {
        return checkMoment;
    }

    public void setCheckMoment(int checkMoment) {
        this.checkMoment = checkMoment;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(int attributeType) {
        this.attributeType = attributeType;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getAttributeID() {
        return attributeID;
    }

    public void setAttributeID(int attributeID) {
        this.attributeID = attributeID;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Copies each of the nine fields through its setter. All are primitives, so the copy and the
     * original never share state. A field added later must be copied here too, or it will read
     * zero in the copy.
     */
    public HomeegramConditionGroup getDeepValueCopy(){
        HomeegramConditionGroup item = new HomeegramConditionGroup();

        item.setId(this.getId());
        item.setHomeegramID(this.getHomeegramID());
        item.setCheckMoment(this.getCheckMoment());
        item.setGroupID(this.getGroupID());
        item.setAttributeType(this.getAttributeType());
        item.setOperator(this.getOperator());
        item.setValue(this.getValue());
        item.setScope(this.getScope());
        item.setAttributeID(this.getAttributeID());

        return item;
    }
}
