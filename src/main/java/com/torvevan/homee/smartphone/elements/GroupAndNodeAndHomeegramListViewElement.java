/*
 * Mutable row model for a mixed list that can stand for a group, node, homeegram, plan,
 * information row, note, header or footer, and can also carry a widget ID, selection state and a
 * list of nodes. The class has no logic: every getter returns its field, and every setter stores
 * the given value as it is. The row-kind flags are separate booleans, and no setter clears the
 * others, so a caller can mark one row as several kinds at once. Fields that were never set keep
 * defaults: false, 0, "" or null.
 */
package com.torvevan.homee.smartphone.elements;

import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;

import java.util.ArrayList;

public class GroupAndNodeAndHomeegramListViewElement {

    /**
     * Row-kind flags, all starting false. Setting one flag leaves the others untouched, so the
     * caller who fills a row must reset any flag left over from an earlier use of the same object.
     */
    private boolean isGeneralListViewHeader = false;
    private boolean isGeneralListViewHeaderForTablet = false;
    private boolean isEmptyObject = false;
    private boolean isGroupObject = false;
    private boolean isNodeObject = false;
    private boolean isHomeegramObject = false;
    private boolean isPlanObject = false;
    private boolean isInformationObject = false;
    private boolean isNote = false;
    private boolean isOwner = false;
    private boolean isHeader = false;
    private boolean isFooter = false;
    private boolean isRestriction = false;

    /**
     * This flag has no initialiser, but as a boolean field it starts false like the flags above.
     */
    private boolean isDashboardFooter;

    /**
     * IDs of the item the row refers to. An ID that was never set reads as 0, so through these
     * getters a caller cannot tell an unset ID from a real ID of 0.
     */
    private int groupID = 0;
    private int nodeID = 0;
    private int homeegramID = 0;
    private int planID = 0;

    /**
     * Plain ints that default to 0. Nothing in this class limits their range or gives a value a
     * meaning.
     */
    private int subType = 0;
    private int headerSubType = 0;

    private boolean showArrowIcon = false;

    /**
     * Strings start as "" rather than null, so getters return an empty string until a setter
     * stores something else, including null.
     */
    private String name = "";
    private String image = "";
    private String values = "";

    private boolean isSelected = false;

    /**
     * Like the other IDs, this defaults to 0 when never set.
     */
    private int widgetID = 0;

    /**
     * Object references start as null, and their getters return null until the matching setter is
     * called. Nothing links these objects to the ID fields, so an ID and its object can disagree
     * if only one of them is set.
     */
    private Node node = null;
    private Homeegram homeegram = null;
    private Group group = null;
    private Plan plan = null;

    /**
     * Unlike the strings, this list starts as null, so getNodes returns null until setNodes is
     * called.
     */
    private ArrayList<Node> nodes = null;

    public boolean isGeneralListViewHeader() {
        return isGeneralListViewHeader;
    }

    public void setGeneralListViewHeader(boolean isGeneralListViewHeader) {
        this.isGeneralListViewHeader = isGeneralListViewHeader;
    }

    public boolean isGeneralListViewHeaderForTablet() {
        return isGeneralListViewHeaderForTablet;
    }

    public void setGeneralListViewHeaderForTablet(boolean isGeneralListViewHeaderForTablet) {
        this.isGeneralListViewHeaderForTablet = isGeneralListViewHeaderForTablet;
    }

    public boolean isGroupObject() {
        return isGroupObject;
    }

    public void setGroupObject(boolean isGroupObject) {
        this.isGroupObject = isGroupObject;
    }

    public boolean isNodeObject() {
        return isNodeObject;
    }

    public void setNodeObject(boolean isNodeObject) {
        this.isNodeObject = isNodeObject;
    }

    public boolean isHomeegramObject() {
        return isHomeegramObject;
    }

    public void setHomeegramObject(boolean isHomeegramObject) {
        this.isHomeegramObject = isHomeegramObject;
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

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setFooter(boolean isFooter) {
        this.isFooter = isFooter;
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

    public boolean isEmptyObject() {
        return isEmptyObject;
    }

    /**
     * This setter is named setIsEmptyObject, while the getter is isEmptyObject.
     */
    public void setIsEmptyObject(boolean isEmptyObject) {
        this.isEmptyObject = isEmptyObject;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public int getWidgetID() {
        return widgetID;
    }

    public void setWidgetID(int widgetID) {
        this.widgetID = widgetID;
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

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this row's list.
     */
    public ArrayList<Node> getNodes() {
        return nodes;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list show
     * through getNodes.
     */
    public void setNodes(ArrayList<Node> nodes) {
        this.nodes = nodes;
    }

    public boolean isDashboardFooter() {
        return isDashboardFooter;
    }

    public void setDashboardFooter(boolean isDashboardFooter) {
        this.isDashboardFooter = isDashboardFooter;
    }

    public boolean isShowArrowIcon() {
        return showArrowIcon;
    }

    public void setShowArrowIcon(boolean showArrowIcon) {
        this.showArrowIcon = showArrowIcon;
    }

    public boolean isInformationObject() {
        return isInformationObject;
    }

    public void setInformationObject(boolean isInformationObject) {
        this.isInformationObject = isInformationObject;
    }

    public boolean isNote() {
        return isNote;
    }

    public void setNote(boolean isNote) {
        this.isNote = isNote;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public boolean isPlanObject() {
        return isPlanObject;
    }

    public void setPlanObject(boolean isPlanObject) {
        this.isPlanObject = isPlanObject;
    }

    public int getPlanID() {
        return planID;
    }

    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public Plan getPlan() {
        return plan;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public boolean isRestriction() {
        return isRestriction;
    }

    public void setRestriction(boolean isRestriction) {
        this.isRestriction = isRestriction;
    }

}
