/*
 * Holds one group's properties as plain mutable fields with getters and setters, offers a
 * field-by-field copy, and supplies a comparator that sorts groups by order. Two accessor pairs
 * share one field each: getGroupOrder and getOrder both read order, and getGroupImage and getImage
 * both read image. Writing through either name changes both.
 */
package com.torvevan.smartphone.library.elements;

import java.util.Comparator;

public class Group {
	
	private int groupID = 0;
	private String name= "";
	private String  image = "";
	private int state = 0;
	private int category = 0;
	private int order = 0;
	private int added = 0;
	/**
	 * Starts at -1 rather than 0, unlike the other int fields.
	 */
	private int owner = -1;
	private String phoneticName = "";
	private int services = 0;
	/**
	 * The only string field that starts as null instead of empty, so callers of getNote must
	 * handle null.
	 */
	private String note = null;
	private int restriction= 0;
	
	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public String getGroupName() {
		return name;
	}

	public void setGroupName(String name) {
		this.name = name;
	}

	public String getGroupImage() {
		return image;
	}

	public void setGroupImage(String image) {
		this.image = image;
	}

	public int getGroupOrder() {
		return order;
	}

	public void setGroupOrder(int order) {
		this.order = order;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getGroupAdded() {
		return added;
	}

	public void setGroupAdded(int added) {
		this.added = added;
	}

	public int getGroupOwner() {
		return owner;
	}

	public void setGroupOwner(int owner) {
		this.owner = owner;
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

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image2) {
		this.image = image2;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String myNote) {
		this.note = myNote;
	}

	public int getRestriction() {
		return restriction;
	}

	public void setRestriction(int restriction) {
		this.restriction = restriction;
	}

	/**
	 * Returns a new Group with every field copied, so later setter calls on either object leave
	 * the other unchanged. The strings are shared references, and String is immutable. setOrder
	 * and setImage rewrite the same values that setGroupOrder and setGroupImage already set.
	 */
	public Group getDeepValueCopy() {
		Group copy = new Group();
        copy.setGroupAdded(added);
        copy.setGroupID(groupID);
        copy.setGroupImage(image);
        copy.setGroupName(name);
        copy.setState(state);
        copy.setCategory(category);
        copy.setGroupOrder(order);
        copy.setGroupOwner(owner);
        copy.setPhoneticName(phoneticName);
        copy.setServices(services);
        copy.setOrder(order);
        copy.setImage(image);
        copy.setNote(note);
        copy.setRestriction(restriction);
        
        return copy;
	}
	
    /**
     * Sorts ascending by order, comparing the ints as doubles so no subtraction can overflow. For
     * example, orders 3 and 7 give a negative result, so the group with order 3 comes first.
     */
    public static class OrderComparator implements Comparator<Group>{
		@Override
		public int compare(Group object1, Group object2) {
			return Double.compare(object1.getOrder(), object2.getOrder());
		}
    }
}
