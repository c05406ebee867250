package com.torvevan.smartphone.library.elements;

/**
 * Object for the Schedule of a plan
 * This is the graphical schedule which is shown in the planning view.
 */
public class PlanSchedule implements Comparable<PlanSchedule>{
	
	/**
	 * Fields are package-private, so code in this package can read or set them without the
	 * setters. compareTo reads the other object's timeString directly.
	 */
	int id = 0;
	int matchingScheduleID = 0;
	String rRule = "";
	int variableID = 0;
	int planID = 0;
	String timeString = "";
	String timeString2 = "";
	double value = 0;
	String modeName = "";
	int type = 0;
	String day = "";
	/**
	 * Set through setPreviousDayElement, and getDeepCopyValue carries it over to the copy.
	 */
	boolean isPreviousDayElement = false;
	
	/**
	 * @return The id of the schedule object
	 */
	public int getId() {
		return id;
	}
	/**
	 * Set the id of the schedule object
	 * @param id The given id
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Get the rule of the time object
	 * @return The rule value
	 */
	public String getrRule() {
		return rRule;
	}
	/**
	 * Set the rule of the time object
	 * @param rRule The given rule value
	 */
	public void setrRule(String rRule) {
		this.rRule = rRule;
	}
	/**
	 * Get the ID of the variable which is scheduled
	 * @return The variable ID
	 */
	public int getVariableID() {
		return variableID;
	}
	/**
	 * Set the variable ID which is scheduled
	 * @param variableID The given variable ID
	 */
	public void setVariableID(int variableID) {
		this.variableID = variableID;
	}
	/**
	 * Get the plan ID
	 * @return The plan ID
	 */
	public int getPlanID() {
		return planID;
	}
	/**
	 * Set the plan ID
	 * @param planID The given plan ID
	 */
	public void setPlanID(int planID) {
		this.planID = planID;
	}
	/**
	 * Get the start time of this event
	 * @return The start time
	 */
	public String getTimeString() {
		return timeString;
	}
	/**
	 * Set the start time of this event
	 * @param timeString The start time
	 */
	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}
	/**
	 * Get the scheduled value
	 * @return The given value
	 */
	public double getValue() {
		return value;
	}
	/**
	 * Set the scheduled value
	 * @param value The given value
	 */
	public void setValue(double value) {
		this.value = value;
	}
	/**
	 * Get the name of the mode
	 * @return The mode name
	 */
	public String getModeName() {
		return modeName;
	}
	/**
	 * Set the name of this mode
	 * @param modeName The mode name
	 */
	public void setModeName(String modeName) {
		this.modeName = modeName;
	}
	/**
	 * Get the type of schedule.
	 * @return The type of the schedule
	 */
	public int getType() {
		return type;
	}
	/**
	 * Set the type of schedule
	 * @param type The type of the schedule
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Get the day of schedule
	 * @return The day of schedule
	 */
	public String getDay() {
		return day;
	}
	/**
	 * Set the day of schedule
	 * @param day The day of schedule
	 */
	public void setDay(String day) {
		this.day = day;
	}
	/**
	 * Method to know if the previous day has an element which ends on the next day (start time = endtime)
	 * @return True if this element has to be added
	 */
	public boolean isPreviousDayElement() {
		return isPreviousDayElement;
	}
	/**
	 * Method to mark if the previous day has an element which ends on the next day (start time = endtime)
	 * @param isPreviousDayElement True if this element has to be added
	 */
	public void setPreviousDayElement(boolean isPreviousDayElement) {
		this.isPreviousDayElement = isPreviousDayElement;
	}
	
	/**
	 * CompareTo Method used for comparing two times
	 * @param another The schedule which is used to compare
	 */
	@Override
	public int compareTo(PlanSchedule another) {
		// Ordering compares timeString as plain text, so all times must share one fixed-width
		// format. "08:30" sorts before "10:15", but "9:00" sorts after "10:15" because '9' is
		// greater than '1'. A null timeString on either side throws NullPointerException. Two
		// schedules with the same time compare as 0 even though equals is not overridden.
		return this.timeString.compareTo(another.timeString);
	}
	/**
	 * Get the second start time of this event
	 * @return the second start time of this event
	 */
	public String getTimeString2() {
		return timeString2;
	}
	/**
	 * Set the second start time of this event
	 * @param timeString2 the second start time of this event
	 */
	public void setTimeString2(String timeString2) {
		this.timeString2 = timeString2;
	}
	/**
	 * Get the id of the matching schedule object
	 * @return the id of the matching schedule object
	 */
	public int getMatchingScheduleID() {
		return matchingScheduleID;
	}
	/**
	 * Set the id of the matching schedule object
	 * @param matchingScheduleID the given id
	 */
	public void setMatchingScheduleID(int matchingScheduleID) {
		this.matchingScheduleID = matchingScheduleID;
	}
	/**
	 * Get deep copy value
	 * @return The deep copy value
	 */
	public PlanSchedule getDeepCopyValue(){
		// Every field is a primitive or a String, so the copy shares no mutable state with this
		// object. A field added to the class must also be copied here, or copies will keep its
		// default.
		PlanSchedule ps = new PlanSchedule();
		ps.setId(id);
		ps.setrRule(rRule);
		ps.setVariableID(variableID);
		ps.setPlanID(planID);
		ps.setTimeString(timeString);
		ps.setTimeString2(timeString2);
		ps.setMatchingScheduleID(matchingScheduleID);
		ps.setValue(value);
		ps.setModeName(modeName);
		ps.setType(type);
		ps.setDay(day);
		ps.setPreviousDayElement(isPreviousDayElement);
		return ps;
	}
	
}
