/*
 * Describes one entry in a dashboard list. It combines boolean flags that mark what kind of entry
 * it is (header, footer, node, homeegram, group, plan, smart widget, user, note, empty or item to
 * add) with IDs and codes for the object it refers to, display text, and optional references to
 * the library's Node, Homeegram, Group and Plan objects. Apart from getDeepValueCopy, every method
 * is a plain getter or setter with no checks. Nothing stops several kind flags from being true at
 * once, or an ID from disagreeing with the stored object. getDeepValueCopy reads every field by
 * hand, so a newly added field must also be added there.
 */
package com.torvevan.homee.smartphone.elements;

import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;

import java.util.ArrayList;

public class DashboardGroupElement {

     /**
      * Kind and state flags all start false, and the class does not enforce that at most one kind
      * flag is set, so code that reads them must cope with combinations.
      */
     private boolean isHeader = false;
     private boolean isFooter = false;
     private boolean isNodeObject = false;
     private boolean isHomeegramObject = false;
     private boolean isGroupObject = false;
     private boolean isSmartWidgetObject = false;
     private boolean isPlanObject = false;
     private boolean isNodeToAdd = false;
     private boolean isHomeegramToAdd = false;
     private boolean isGroupToAdd = false;
     private boolean isPlanToAdd = false;
     private boolean isGeneralListViewHeader = false;
     private boolean isGeneralListViewHeaderForTablet = false;
     private boolean isEmptyObject = false;
     private boolean isSelected = false;
     private boolean isUserObject = false;
     private boolean isRestricted = false;
     private boolean isAdded = false;
     private boolean isOwner = false;
     private boolean isNote = false;
     private boolean isRestrictionForInfo = false;
     /**
      * IDs and codes default to zero, and nothing here checks them against the node, homeegram,
      * group or plan references below.
      */
     private int groupID = 0;
     private int nodeID = 0;
     private int homeegramID = 0;
     private int planID = 0;
     private int category = 0;
     private int restrictionLevel = 0;
     private int userID = 0;
     private int objectID = 0;
     private int newDashboardElement = 0;
     private int newDashboardSmartWidget = 0;
     private int activeDashboardSmartWidget = 0;
     private int subType = 0;
     private int headerSubType = 0;
     /**
      * Text fields start as empty strings, not null, so they can be read before being set, though
      * passing null to a setter replaces that default.
      */
     private String name = "";
     private String image = "";
     private String values = "";
     /**
      * Object references start null and stay so until set; nodes is also null rather than an empty
      * list, so callers of getNodes must handle null.
      */
     private Node node = null;
     private Homeegram homeegram = null;
     private Group group = null;
     private Plan plan = null;
     private ArrayList<Node> nodes = null;
     /**
      * viewType has no access modifier, so code in the same package can read or write it directly,
      * bypassing the accessors.
      */
     int viewType = 0;

    public DashboardGroupElement() {

    }

    public boolean isGeneralListViewHeaderForTablet() {
        return isGeneralListViewHeaderForTablet;
    }

    public void setGeneralListViewHeaderForTablet(boolean isGeneralListViewHeaderForTablet) {
        this.isGeneralListViewHeaderForTablet = isGeneralListViewHeaderForTablet;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setFooter(boolean footer) {
        isFooter = footer;
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public Homeegram getHomeegram() {
        return homeegram;
    }

    public void setHomeegram(Homeegram homeegram) {
        this.homeegram = homeegram;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public ArrayList<Node> getNodes() {
        return nodes;
    }

    public void setNodes(ArrayList<Node> nodes) {
        this.nodes = nodes;
    }

    /**
     * This pair reads and writes the same newDashboardElement field as getNewDashboardElement and
     * setNewDashboardElement, so writing through either pair changes what both return; for
     * example, setNewDashboardGroup(3) makes getNewDashboardElement() return 3.
     */
    public int getNewDashboardGroup() {
        return newDashboardElement;
    }

    public void setNewDashboardGroup(int newDashboardGroup) {
        this.newDashboardElement = newDashboardGroup;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getHeaderSubType() {
        return headerSubType;
    }

    public void setHeaderSubType(int headerSubType) {
        this.headerSubType = headerSubType;
    }

    public int getNewDashboardElement() {
        return newDashboardElement;
    }

    public void setNewDashboardElement(int newDashboardElement) {
        this.newDashboardElement = newDashboardElement;
    }

    public int getNewDashboardSmartWidget() {
        return newDashboardSmartWidget;
    }

    public void setNewDashboardSmartWidget(int newDashboardSmartWidget) {
        this.newDashboardSmartWidget = newDashboardSmartWidget;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isNodeObject() {
        return isNodeObject;
    }

    public void setNodeObject(boolean nodeObject) {
        isNodeObject = nodeObject;
    }

    public boolean isGeneralListViewHeader() {
        return isGeneralListViewHeader;
    }

    public void setGeneralListViewHeader(boolean generalListViewHeader) {
        isGeneralListViewHeader = generalListViewHeader;
    }

    public int getActiveDashboardSmartWidget() {
        return activeDashboardSmartWidget;
    }

    public void setActiveDashboardSmartWidget(int activeDashboardSmartWidget) {
        this.activeDashboardSmartWidget = activeDashboardSmartWidget;
    }

    public boolean isHomeegramObject() {
        return isHomeegramObject;
    }

    public void setHomeegramObject(boolean homeegramObject) {
        isHomeegramObject = homeegramObject;
    }

    public boolean isGroupObject() {
        return isGroupObject;
    }

    public void setGroupObject(boolean groupObject) {
        isGroupObject = groupObject;
    }

    public boolean isSmartWidgetObject() {
        return isSmartWidgetObject;
    }

    public void setSmartWidgetObject(boolean smartWidgetObject) {
        isSmartWidgetObject = smartWidgetObject;
    }

    public boolean isEmptyObject() {
        return isEmptyObject;
    }

    /**
     * Assigns the same isEmptyObject field as setEmptyObject, so the two setters have the same
     * effect.
     */
    public void setIsEmptyObject(boolean isEmptyObject) {
        this.isEmptyObject = isEmptyObject;
    }

    public boolean isNodeToAdd() {
        return isNodeToAdd;
    }

    public void setNodeToAdd(boolean nodeToAdd) {
        isNodeToAdd = nodeToAdd;
    }

    public boolean isHomeegramToAdd() {
        return isHomeegramToAdd;
    }

    public void setHomeegramToAdd(boolean homeegramToAdd) {
        isHomeegramToAdd = homeegramToAdd;
    }

    public boolean isGroupToAdd() {
        return isGroupToAdd;
    }

    public void setGroupToAdd(boolean groupToAdd) {
        isGroupToAdd = groupToAdd;
    }

    public boolean isPlanObject() {
        return isPlanObject;
    }

    public void setPlanObject(boolean planObject) {
        isPlanObject = planObject;
    }

    /**
     * Same effect as setIsEmptyObject; getDeepValueCopy uses this one.
     */
    public void setEmptyObject(boolean emptyObject) {
        isEmptyObject = emptyObject;
    }

    public int getPlanID() {
        return planID;
    }

    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public boolean isPlanToAdd() {
        return isPlanToAdd;
    }

    public void setPlanToAdd(boolean planToAdd) {
        isPlanToAdd = planToAdd;
    }

    public Plan getPlan() {
        return plan;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public int getRestrictionLevel() {
        return restrictionLevel;
    }

    public void setRestrictionLevel(int restrictionLevel) {
        this.restrictionLevel = restrictionLevel;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public boolean isUserObject() {
        return isUserObject;
    }

    public void setUserObject(boolean userObject) {
        isUserObject = userObject;
    }

     public int getObjectID() {
        return objectID;
    }

    public void setObjectID(int objectID) {
        this.objectID = objectID;
    }

    public boolean isRestricted() {
        return isRestricted;
    }

    public void setRestricted(boolean restricted) {
        isRestricted = restricted;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public boolean isRestrictionForInfo() {
        return isRestrictionForInfo;
    }

    public void setRestrictionForInfo(boolean restrictionForInfo) {
        isRestrictionForInfo = restrictionForInfo;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isNote() {
        return isNote;
    }

    public void setNote(boolean note) {
        isNote = note;
    }

    /**
     * Builds a new instance and copies every field through its setter. Primitives and strings are
     * carried over by value (strings are immutable). node, homeegram, group, plan and the nodes
     * list are assigned by reference, so the copy and the original share those objects, and a
     * change to their contents shows through both. A null in any reference field stays null in the
     * copy.
     */
    public DashboardGroupElement getDeepValueCopy() {

        DashboardGroupElement copy = new DashboardGroupElement();

        // Flags come first, then IDs and codes, then text, then object references; the order has
        // no effect because each setter called here writes only its own field.
        copy.setHeader(isHeader);
        copy.setFooter(isFooter);
        copy.setNodeObject(isNodeObject);
        copy.setHomeegramObject(isHomeegramObject);
        copy.setGroupObject(isGroupObject);
        copy.setSmartWidgetObject(isSmartWidgetObject);
        copy.setPlanObject(isPlanObject);
        copy.setNodeToAdd(isNodeToAdd);
        copy.setHomeegramToAdd(isHomeegramToAdd);
        copy.setGroupToAdd(isGroupToAdd);
        copy.setPlanToAdd(isPlanToAdd);
        copy.setGeneralListViewHeader(isGeneralListViewHeader);
        copy.setGeneralListViewHeaderForTablet(isGeneralListViewHeaderForTablet);
        copy.setEmptyObject(isEmptyObject);
        copy.setSelected(isSelected);
        copy.setUserObject(isUserObject);
        copy.setRestricted(isRestricted);
        copy.setAdded(isAdded);
        copy.setOwner(isOwner);
        copy.setNote(isNote);
        copy.setRestrictionForInfo(isRestrictionForInfo);
        copy.setGroupID(groupID);
        copy.setNodeID(nodeID);
        copy.setHomeegramID(homeegramID);
        copy.setPlanID(planID);
        copy.setCategory(category);
        copy.setRestrictionLevel(restrictionLevel);
        copy.setUserID(userID);
        // Copying newDashboardElement once also covers the value that getNewDashboardGroup
        // returns, since both read this field.
        copy.setNewDashboardElement(newDashboardElement);
        copy.setNewDashboardSmartWidget(newDashboardSmartWidget);
        copy.setActiveDashboardSmartWidget(activeDashboardSmartWidget);
        copy.setSubType(subType);
        copy.setHeaderSubType(headerSubType);
        copy.setObjectID(objectID);
        // viewType is copied through its setter like the private fields, even though it is
        // package-visible.
        copy.setViewType(viewType);
        copy.setName(name);
        copy.setImage(image);
        copy.setValues(values);
        copy.setNode(node);
        copy.setHomeegram(homeegram);
        copy.setGroup(group);
        copy.setPlan(plan);
        // The list itself is shared, not rebuilt, so adding or removing nodes through either
        // element's getNodes changes what both see.
        copy.setNodes(nodes);

        return copy;
    }

}
