/*
 * Plain holder of five int values (relationship, node, group, homeegramm and order ids), each
 * starting at 0, with accessors and a method returning a copy of itself.
 */
package com.torvevan.smartphone.library.elements;

public class Relationship {
	private int relationshipID = 0;
	private int nodeID = 0;
	private int groupID = 0;
	private int homeegrammID = 0;
	private int order = 0;

	public int getRelationshipID() {
		return relationshipID;
	}

	public void setRelationshipID(int relationshipID) {
		this.relationshipID = relationshipID;
	}

	public int getNodeID() {
		return nodeID;
	}

	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public int getHomeegrammID() {
		return homeegrammID;
	}

	public void setHomeegrammID(int homeegrammID) {
		this.homeegrammID = homeegrammID;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
	
	/**
	 * Create a deep copy of the object
	 * @return A deep copy of the object
	 */
	public Relationship getDeepValueCopy(){
		// All five fields are primitive ints, so setting them by value on a new instance already
		// gives a fully independent copy; this method is named getDeepValueCopy, unlike
		// getDeepCopyValue on the prompt classes.
		Relationship ret = new Relationship();
		ret.setGroupID(groupID);
		ret.setHomeegrammID(homeegrammID);
		ret.setNodeID(nodeID);
		ret.setOrder(order);
		ret.setRelationshipID(relationshipID);
		return ret;
	}
}
