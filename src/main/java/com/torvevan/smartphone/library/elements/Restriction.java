/*
 * Holds an object id, a user id and a level, plus a list of further Restriction objects, so
 * restrictions can nest into a tree. getDeepValueCopy walks that tree, copying each child in turn
 * through the same method.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class Restriction {
	private int objectID = 0;
	public int getObjectID() {
		return objectID;
	}

	public void setObjectID(int objectID) {
		this.objectID = objectID;
	}

	private int userID = 0;
	private int level = 0;
	private ArrayList<Restriction> arrayWithRestrictionObjects = new ArrayList<Restriction>();
	
	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it affect this
	 * restriction.
	 */
	public ArrayList<Restriction> getArrayWithRestrictionObjects() {
		return arrayWithRestrictionObjects;
	}

	public void setArrayWithRestrictionObjects(
			ArrayList<Restriction> arrayWithRestrictionObjects) {
		this.arrayWithRestrictionObjects = arrayWithRestrictionObjects;
	}
	/**
	 * Create a deep copy of the object
	 * @return A deep copy of the object
	 */
	public Restriction getDeepValueCopy(){
		Restriction ret = new Restriction();
		ret.setObjectID(objectID);
		ret.setUserID(userID);
		ret.setLevel(level);
		// A null child list stays null and null children stay null slots, while each non-null
		// child is copied recursively, so a nested list two levels deep comes back as new objects
		// at both levels.
		ArrayList<Restriction> copy = null;
		if (arrayWithRestrictionObjects != null) {
			copy = new ArrayList<Restriction>();
			for (Restriction r : arrayWithRestrictionObjects)
				copy.add(r == null ? null : r.getDeepValueCopy());
		}
		ret.setArrayWithRestrictionObjects(copy);
		return ret;
	}

	
}
