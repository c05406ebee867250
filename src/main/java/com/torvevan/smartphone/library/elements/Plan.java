/*
 * Holds one plan: scalar settings, the ids of linked nodes and attributes, lists of schedules,
 * events, variables and parameters, and ints for the active schedule, event and variable. Getters
 * return the plan's own lists and setters store the given list references, so callers share those
 * lists with the plan. getDeepCopyValue builds a copy with new lists throughout. Two comparators
 * let callers sort plan variables by type and id, and plans by order. The plan's id is read and
 * written through getPlanID and setPlanID.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;
import java.util.Comparator;

public class Plan {
	
	/**
	 * Orders variables by ascending type and, only for equal types, by ascending id. For example,
	 * (type 2, id 4), (1, 9) and (2, 1) sort to (1, 9), (2, 1), (2, 4). Nothing in this class
	 * applies it, so callers pass it to a sort themselves.
	 */
	public static class TypeComparator implements Comparator<PlanVariable> {
	    public int compare(PlanVariable left, PlanVariable right) {
	    	int comp = Double.compare(left.getType(), right.getType());
			return comp != 0 ? comp : Double.compare(left.getId(), right.getId());
	    }
	}
	    
	/**
	 * Sorts plans by ascending order value; equal orders compare as 0, so a stable sort keeps
	 * those plans in their existing sequence.
	 */
	public static class OrderComparator implements Comparator<Plan> {
        public int compare(Plan left, Plan right) {
          return Double.compare(left.getOrder(), right.getOrder()) ;
        }
    }

	private int id;
	private String name;
	private String imageName;
	private boolean enablead;
	private int type;
	private int owner;
	private long added;
	private String note;
	private int order;
	private ArrayList<Integer> nodeIDs;
	private ArrayList<PlanSchedule> planSchedules;
	private ArrayList<PlanEvent> planEvents;
	private ArrayList<PlanVariable> planVariables;
	/**
	 * The active schedule, event and variable are plain ints; nothing in this class checks them
	 * against the lists.
	 */
	private int activeSchedule;
	private int activeEvent;
	private int templateValue;
	private int activeVariable;
	private int restriction;
	private ArrayList<PlanParameter> planParameter;
	private ArrayList<Integer> attributeIDs;
	
	/**
	 * Every list starts empty rather than null, so the getters and the copy loops work on a new
	 * plan. A setter given null would make getDeepCopyValue throw a NullPointerException.
	 */
	public Plan(){
	    this.id = 0;
	    this.name = "";
	    this.imageName = "";
	    this.enablead = false;
	    this.type = 0;
	    this.owner = 0;
	    this.added = 0;
	    this.note = "";
	    this.order = 0;
	    this.nodeIDs = new ArrayList<Integer>();
	    this.activeSchedule = 0;
	    this.activeEvent = 0;
	    this.planSchedules = new ArrayList<PlanSchedule>();
	    this.planEvents = new ArrayList<PlanEvent>();
	    this.planVariables = new ArrayList<PlanVariable>();
	    
	    this.templateValue = 0;
	    this.activeVariable = 0;
	    this.restriction = 0;
	    
	    this.planParameter = new ArrayList<PlanParameter>();
	    this.attributeIDs = new ArrayList<Integer>();
	}

	public int getPlanID() {
		return id;
	}

	public void setPlanID(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public boolean isEnablead() {
		return enablead;
	}

	public void setEnablead(boolean enablead) {
		this.enablead = enablead;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOwner() {
		return owner;
	}

	public void setOwner(int owner) {
		this.owner = owner;
	}

	public long getAdded() {
		return added;
	}

	public void setAdded(long added) {
		this.added = added;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Returns the live list, so adding an id through it changes the plan.
	 */
	public ArrayList<Integer> getNodeIDs() {
		return nodeIDs;
	}

	public void setNodeIDs(ArrayList<Integer> nodeIDs) {
		this.nodeIDs = nodeIDs;
	}

	public ArrayList<PlanSchedule> getPlanSchedules() {
		return planSchedules;
	}

	public void setPlanSchedules(ArrayList<PlanSchedule> planSchedules) {
		this.planSchedules = planSchedules;
	}

	public ArrayList<PlanEvent> getPlanEvents() {
		return planEvents;
	}

	public void setPlanEvents(ArrayList<PlanEvent> planEvents) {
		this.planEvents = planEvents;
	}

	public ArrayList<PlanVariable> getPlanVariables() {
		return planVariables;
	}
	
	public void setPlanVariables(ArrayList<PlanVariable> planVariables) {
		
		this.planVariables = planVariables;
	}

	public int getActiveSchedule() {
		return activeSchedule;
	}

	public void setActiveSchedule(int activeSchedule) {
		this.activeSchedule = activeSchedule;
	}

	public int getActiveEvent() {
		return activeEvent;
	}

	public void setActiveEvent(int activeEvent) {
		this.activeEvent = activeEvent;
	}

	public int getTemplateValue() {
		return templateValue;
	}

	public void setTemplateValue(int templateValue) {
		this.templateValue = templateValue;
	}

	public int getRestriction() {
		return restriction;
	}

	public void setRestriction(int restriction) {
		this.restriction = restriction;
	}

	public int getActiveVariable() {
		return activeVariable;
	}

	public void setActiveVariable(int activeVariable) {
		this.activeVariable = activeVariable;
	}
	

	public ArrayList<PlanParameter> getPlanParameter() {
		return planParameter;
	}

	public void setPlanParameter(ArrayList<PlanParameter> planParameter) {
		this.planParameter = planParameter;
	}

	public ArrayList<Integer> getAttributeIDs() {
		return attributeIDs;
	}

	public void setAttributeIDs(ArrayList<Integer> attributeIDs) {
		this.attributeIDs = attributeIDs;
	}

	/**
	 * Sets every field of the new plan from this one. The ints, the long, the boolean and the
	 * immutable strings need no further copying; each list is a new list, and schedules, events,
	 * variables and parameters are copied with their own getDeepCopyValue, so the copy shares no
	 * list or element with this plan.
	 */
	public Plan getDeepCopyValue() {
		Plan retObj = new Plan();
		
		retObj.setPlanID(this.id);
		retObj.setName(this.name);
		retObj.setImageName(this.imageName);
		retObj.setEnablead(this.enablead);
		retObj.setType(this.type);
		retObj.setOwner(this.owner);
		retObj.setAdded(this.added);
		retObj.setNote(this.note);
		retObj.setOrder(this.order);
		// The ArrayList copy constructor puts the same Integer references into a new list. Integer
		// is immutable, so this is enough for the id lists, and attributeIDs below is handled the
		// same way.
		retObj.setNodeIDs(new ArrayList<Integer>(this.nodeIDs));
		retObj.setActiveSchedule(this.activeSchedule);
		retObj.setActiveEvent(this.activeEvent);
		// Each loop keeps the source order, so index i of a copied list holds the copy of element
		// i of this plan's list.
		ArrayList<PlanSchedule> tempSchedules = new ArrayList<PlanSchedule>();
		for(PlanSchedule val : this.planSchedules){
			tempSchedules.add(val.getDeepCopyValue());
		}
		retObj.setPlanSchedules(tempSchedules);
		ArrayList<PlanEvent> tempEvents = new ArrayList<PlanEvent>();
		for(PlanEvent val : this.planEvents){
			tempEvents.add(val.getDeepCopyValue());
		}
		retObj.setPlanEvents(tempEvents);
		ArrayList<PlanVariable> tempVariables = new ArrayList<PlanVariable>();
		for(PlanVariable val : this.planVariables){
			tempVariables.add(val.getDeepCopyValue());
		}
		retObj.setPlanVariables(tempVariables);
		
		retObj.setTemplateValue(this.templateValue);
		retObj.setRestriction(this.restriction);
		retObj.setActiveVariable(this.activeVariable);
		
		ArrayList<PlanParameter> tempParameters = new ArrayList<PlanParameter>();
		for(PlanParameter val : this.planParameter){
			tempParameters.add(val.getDeepCopyValue());
		}
		retObj.setPlanParameter(tempParameters);
		retObj.setAttributeIDs(new ArrayList<Integer>(this.attributeIDs));
	
		return retObj;
	}


}
