package com.torvevan.homee.smartphone.elements;

import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;

import java.util.ArrayList;

/**
 * One dashboard tile. The type is also the DashboardAdapter view type (2 device, 3 homeegram,
 * 4 smart widget, 5 homee mode, 6 group, 7 weather, 8 energy manager, 10 plan, 11 electricity,
 * 12 presence). Tiles are stored as Gson JSON, so every field must stay serializable.
 * homeeNodeType tells apart tiles on the homee node (ID -1), e.g. "weather" or "electricity".
 *
 * Node, homeegram, group and plan start as empty objects with ID 0, which callers read as "none".
 * A value set to null is left out of the JSON, so after reloading it is such an empty object
 * again.
 */
public class TileElement {

    private int type = 0;
    private int order = 0;
    private String name = "";
    private String image = "";
    private String homeeNodeType = "";
    private int planID = 0;
    private Node node = new Node();
    private ArrayList<Node> nodes;
    private Homeegram homeegram = new Homeegram();
    private Group group = new Group();
    private Plan plan = new Plan();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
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

    public String getHomeeNodeType() {
        return homeeNodeType;
    }

    public void setHomeeNodeType(String homeeNodeType) {
        this.homeeNodeType = homeeNodeType;
    }

    public int getPlanID() {
        return planID;
    }

    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public ArrayList<Node> getNodes() {
        return nodes;
    }

    public void setNodes(ArrayList<Node> nodes) {
        this.nodes = nodes;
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

    public Plan getPlan() {
        return plan;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    /**
     * Copies the values. Node, homeegram and group are deep-copied; the node list and the plan
     * are new references to the same objects.
     */
    public TileElement getDeepValueCopy() {
        TileElement ret = new TileElement();
        ret.setType(type);
        ret.setOrder(order);
        ret.setName(name);
        ret.setImage(image);
        ret.setHomeeNodeType(homeeNodeType);
        ret.setPlanID(planID);
        ret.setNode(node != null ? node.getDeepValueCopy() : null);
        ret.setNodes(nodes != null ? new ArrayList<Node>(nodes) : null);
        ret.setHomeegram(homeegram != null ? homeegram.getDeepValueCopy() : null);
        ret.setGroup(group != null ? group.getDeepValueCopy() : null);
        ret.setPlan(plan);
        return ret;
    }
}
