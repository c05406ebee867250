/*
 * Holds one node record: ids, the name, image, note and phonetic name strings, a set of int
 * settings, three flags and a list of Attribute objects. getAttributes returns the node's own list
 * after sorting it in place, first by attribute type and then by instance, using the inner
 * AttributeComparator. The static OrderComparator lets callers sort nodes by their order value.
 * getDeepValueCopy copies every scalar field through the setters and builds a new attribute list
 * from each attribute's own copy. The accessors getStatus and getStatusChanged read the fields
 * state and stateChanged.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Node {
    
    /**
     * Sorts nodes by ascending order. The ints widen to double exactly, so orders 3 and 7 give a
     * negative result and 3 comes first. Because the class is static, it can be created without a
     * node, as new Node.OrderComparator().
     */
    public static class OrderComparator implements Comparator<Node> {
        public int compare(Node left, Node right) {
          return Double.compare(left.getOrder(), right.getOrder()) ;
        }
    }
    
    /**
     * This class is not static, so each instance belongs to an enclosing Node; getAttributes
     * creates one on every call. It compares by attribute type and, only when the types are equal,
     * by instance, converting each to Double first. For example, (type 2, instance 1), (1, 5) and
     * (2, 0) sort to (1, 5), (2, 0), (2, 1).
     */
    public class AttributeComparator implements Comparator<Attribute>{
		public int compare(Attribute left, Attribute right) {
			int comp = Double.compare(Double.valueOf(left.getAttributeType()), Double.valueOf(right.getAttributeType()));
			return comp != 0 ? comp : Double.compare(Double.valueOf(left.getInstance()), Double.valueOf(right.getInstance()));
		}
    	
    }
    
    private int nodeID;
    private String name; 
    private int profile;
    private String image;
    private int favorite;
    private int order;
    private int protocol;
    private int subProtocol;
    private boolean hasHistory;
    private int history; 
    private int routing; 
    private int state;
    private int stateChanged;
    private int added; 
    private int owner; 
    private int cubeType; 
    private String note;
    private String phoneticName;
    private int services; 
    private int restriction; 
    /**
     * Starts empty; setAttributes stores the caller's list itself, so the caller and the node
     * share it.
     */
    private ArrayList<Attribute> attributes;
    private boolean isRestricted;
    private boolean isSelected;
    
    public Node(){
        this.nodeID = 0;
        this.name = "";
        this.profile = 0;
        this.image = "";
        this.favorite = 0;
        this.order = 0;
        this.protocol = 0;
        this.subProtocol = 0;
        this.hasHistory = false;
        this.history = 0;
        this.routing = 0;
        this.state = 0;
        this.stateChanged = 0;
        this.added = 0;
        // Owner starts at -1, while the other int fields start at 0.
        this.owner = -1;
        this.cubeType = 0;
        this.note = "";
        this.phoneticName = "";
        this.services = 0;
        this.restriction = 0;
        this.attributes = new ArrayList<Attribute>();
        this.isRestricted = false;
        this.isSelected = false;
    }

    public int getNodeID() {
        return nodeID;
    }

    public void setNodeID(int nodeID) {
        this.nodeID = nodeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProfile() {
        return profile;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getCubeType() {
        return cubeType;
    }

    public void setCubeType(int cubeType) {
        this.cubeType = cubeType;
    }

    public int getHistory() {
        return history;
    }

    public void setHistory(int history) {
        this.history = history;
    }

    public int getRouting() {
        return routing;
    }

    public void setRouting(int routing) {
        this.routing = routing;
    }

    /**
     * The status accessors read and write the field state; the pair below uses stateChanged.
     */
    public int getStatus() {
        return state;
    }

    public void setStatus(int status) {
        this.state = status;
    }

    public int getStatusChanged() {
        return stateChanged;
    }

    public void setStatusChanged(int statusChanged) {
        this.stateChanged = statusChanged;
    }

    public int getAdded() {
        return added;
    }

    public void setAdded(int added) {
        this.added = added;
    }

    /**
     * retArr is the field itself, not a copy, so every call sorts the node's own list in place and
     * returns it; changes made through the result change the node. Collections.sort is stable, so
     * attributes equal on both type and instance keep their existing order. If setAttributes
     * stored null, this throws a NullPointerException.
     */
    public ArrayList<Attribute> getAttributes() {
    	ArrayList<Attribute> retArr = this.attributes;
    	Collections.sort(retArr, new AttributeComparator());
        return retArr ;
    }

    public void setAttributes(ArrayList<Attribute> attributes) {
        this.attributes = attributes;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPhoneticName() {
        return phoneticName;
    }

    public void setPhoneticName(String phoneticName) {
        this.phoneticName = phoneticName;
    }

    public int getServices() {
        return services;
    }

    public void setServices(int services) {
        this.services = services;
    }

    public int getRestriction() {
        return restriction;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }
    
    public boolean isRestricted() {
        return isRestricted;
    }

    public void setRestricted(boolean isRestricted) {
        this.isRestricted = isRestricted;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    
    /**
     * Copies all twenty-two scalar fields through the setters; strings are immutable, so sharing
     * them is harmless. The attribute list is rebuilt rather than shared, and each element comes
     * from Attribute.getDeepValueCopy, so how independent the elements are depends on that method.
     */
    public Node getDeepValueCopy() {
        Node retObj = new Node();
        
        retObj.setAdded(this.added);
        retObj.setFavorite(this.favorite);
        retObj.setImage(this.image);
        retObj.setName(this.name);
        retObj.setNodeID(this.nodeID);
        retObj.setOrder(this.order);
        retObj.setOwner(this.owner);
        retObj.setProfile(this.profile);
        retObj.setProtocol(this.protocol);
        retObj.setCubeType(this.cubeType);
        retObj.setHistory(this.history);
        retObj.setRouting(this.routing);
        retObj.setStatus(this.state);
        retObj.setStatusChanged(this.stateChanged);
        retObj.setNote(this.note);
        retObj.setPhoneticName(this.phoneticName);
        retObj.setServices(this.services);
        retObj.setRestriction(this.restriction);
        retObj.setRestricted(this.isRestricted);
        retObj.setSelected(this.isSelected);
        retObj.setSubProtocol(this.subProtocol);
        retObj.setHasHistory(this.hasHistory);
        
        ArrayList<Attribute> tempArrayList = new ArrayList<Attribute>();
        // Iterates the field rather than calling getAttributes, so copying does not sort the
        // source and the new list keeps the current order. A null element would throw a
        // NullPointerException here.
        for(Attribute val : this.attributes){
        	tempArrayList.add(val.getDeepValueCopy());
        }
        retObj.setAttributes(tempArrayList);

        return retObj;
    }

	public int getSubProtocol() {
		return subProtocol;
	}

	public void setSubProtocol(int subProtocol) {
		this.subProtocol = subProtocol;
	}

	/**
	 * hasHistory is a flag kept apart from the int history field; each has its own setter, and
	 * getDeepValueCopy copies both.
	 */
	public boolean isHasHistory() {
		return hasHistory;
	}

	public void setHasHistory(boolean hasHistory) {
		this.hasHistory = hasHistory;
	}


}
