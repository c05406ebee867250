/*
 * Small value holder for one object, referred to by node, homeegram, plan or group ID plus a name.
 * IDs default to 0 and the name to "", and getDeepValueCopy produces an independent instance with
 * the same values.
 */
package com.torvevan.homee.smartphone.elements;

public class SimpleObjectElement {

    /**
     * Nothing ties these IDs together, so several can be non-zero at once. An unset ID reads as 0.
     */
    private int nodeID = 0;
    private int homeegramID = 0;
    private int planID = 0;
    private int groupID = 0;

    private String objectName = "";

    public int getNodeID() {
        return nodeID;
    }

    public void setNodeID(int nodeID) {
        this.nodeID = nodeID;
    }

    public int getHomeegramID() {
        return homeegramID;
    }

    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }

    public int getPlanID() {
        return planID;
    }

    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * Copies all five fields into a new instance through the setters. The name string is shared,
     * but Java strings are immutable, so later setter calls on either object never affect the
     * other.
     */
    public SimpleObjectElement getDeepValueCopy() {
        SimpleObjectElement simpleObjectElementCopy = new SimpleObjectElement();
        simpleObjectElementCopy.setNodeID(nodeID);
        simpleObjectElementCopy.setHomeegramID(homeegramID);
        simpleObjectElementCopy.setPlanID(planID);
        simpleObjectElementCopy.setGroupID(groupID);
        simpleObjectElementCopy.setObjectName(objectName);

        return simpleObjectElementCopy;
    }
}
