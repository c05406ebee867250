/*
 * Holds one homeegram record as mutable scalar fields, a single trigger-switch object, and
 * twenty-one separate lists of trigger, condition, action and user-presence elements, built up
 * piece by piece by callers. Scalars go through plain setters, while each list is filled by
 * appending, one element at a time or a whole list via addAll, and is read back through getters
 * that hand out the live list rather than a copy. getDeepValueCopy rebuilds an independent object
 * through these same setters and add methods, asking every list element for its own
 * getDeepValueCopy. OrderComparator sorts records ascending by order.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;
import java.util.Comparator;

public class Homeegram {

	/**
	 * These defaults are what a new object, including the target built by getDeepValueCopy, holds
	 * before any setter runs; most ints start at 0 and most strings at the empty string, with the
	 * exceptions noted below.
	 */
	private int homeegramID = 0;
	private String name = "";
	private String image = "";
	private int state = 0;
	private int favorite = 0;
	private int order = 0;
	private int active = 0;
	private long added = 0;
	/**
	 * Unlike the other ints this starts at -1, and visible below starts at 1, so code that reads
	 * an unset object must not assume every int defaults to 0.
	 */
	private int owner = -1;
	private int visible = 1;
	private int play = 0;
	private String phoneticName = "";
	private int services = 0;
	private long lastTriggered = 0;
	private int restriction = 0;
	/**
	 * The only string field that starts as null instead of the empty string, so getNote returns
	 * null on an object whose note was never set, and getDeepValueCopy passes that null through
	 * unchanged.
	 */
	private String note = null;

	// Triggers
	private HomeegramTriggerSwitch triggerSwitch = null;
	/**
	 * Each list is created once here and, apart from homeegramConditionCelestials, never replaced;
	 * this class only appends to them and never removes or deduplicates, so adding the same
	 * element twice keeps both entries.
	 */
	private ArrayList<HomeegramTriggerTime> homeegramTriggerTimes = new ArrayList<HomeegramTriggerTime>();
	private ArrayList<HomeegramTriggerAttribute> homeegramTriggerAttributes = new ArrayList<HomeegramTriggerAttribute>();
	private ArrayList<HomeegramTriggerWebhook> homeegramTriggerWebhooks = new ArrayList<HomeegramTriggerWebhook>();
	private ArrayList<HomeegramTriggerHomeegram> homeegramTriggerHomeegrams = new ArrayList<HomeegramTriggerHomeegram>();
	private ArrayList<HomeegramTriggerCelestial> homeegramTriggerCelestials = new ArrayList<HomeegramTriggerCelestial>();
	private ArrayList<HomeegramTriggerPlan> homeegramTriggerPlans = new ArrayList<HomeegramTriggerPlan>();
	private ArrayList<HomeegramTriggerGroup> homeegramTriggerGroups = new ArrayList<HomeegramTriggerGroup>();

	// Conditions
	private ArrayList<HomeegramConditionAttribute> homeegramConditionAttributes = new ArrayList<HomeegramConditionAttribute>();
	private ArrayList<HomeegramConditionTime> homeegramConditionTimes = new ArrayList<HomeegramConditionTime>();
	private ArrayList<HomeegramConditionHomeegram> homeegramConditionHomeegrams = new ArrayList<HomeegramConditionHomeegram>();
	private ArrayList<HomeegramConditionCelestial> homeegramConditionCelestials = new ArrayList<HomeegramConditionCelestial>();
	private ArrayList<HomeegramConditionPlan> homeegramConditionPlans = new ArrayList<HomeegramConditionPlan>();
	private ArrayList<HomeegramConditionGroup> homeegramConditionGroups = new ArrayList<HomeegramConditionGroup>();

	// Actions
	private ArrayList<HomeegramActionAttribute> homeegramActionAttributes = new ArrayList<HomeegramActionAttribute>();
	private ArrayList<HomeegramActionGroup> homeegramActionGroups = new ArrayList<HomeegramActionGroup>();
	private ArrayList<HomeegramActionTTS> homeegramActionTTSs = new ArrayList<HomeegramActionTTS>();
	private ArrayList<HomeegramActionNotification> homeegramActionNotifications = new ArrayList<HomeegramActionNotification>();
	private ArrayList<HomeegramActionWebhook> homeegramActionWebhooks = new ArrayList<HomeegramActionWebhook>();
	private ArrayList<HomeegramActionHomeegram> homeegramActionHomeegrams = new ArrayList<HomeegramActionHomeegram>();
	private ArrayList<HomeegramActionPlan> homeegramActionPlans = new ArrayList<HomeegramActionPlan>();

	/**
	 * Kept apart from the trigger lists even though getDeepValueCopy copies it right after them.
	 */
	private ArrayList<HomeegramUserPresenceElement> userPresenceElements = new ArrayList<HomeegramUserPresenceElement>();

	/**
	 * Package-private and independent of restriction: setRestriction and setRestricted each change
	 * only their own field and leave the other as it was.
	 */
	boolean isRestricted = false;

	public int getHomeegramID() {
		return homeegramID;
	}

	/**
	 * The scalar setters store whatever they are given with no range or null check; for example,
	 * setName(null) makes getName return null and getDeepValueCopy hand that null to the copy.
	 */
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

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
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

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public HomeegramTriggerSwitch getTriggerSwitch() {
		return triggerSwitch;
	}

	/**
	 * The only trigger held as one object rather than in a list; it may stay null, its default,
	 * and getDeepValueCopy gives the copy this same instance instead of a new one.
	 */
	public void setTriggerSwitch(HomeegramTriggerSwitch triggerSwitch) {
		this.triggerSwitch = triggerSwitch;
	}

	/**
	 * Returns the internal list itself, so adding, removing or sorting through the returned
	 * reference changes this object directly; every list getter in this class behaves the same
	 * way.
	 */
	public ArrayList<HomeegramTriggerTime> getHomeegramTriggerTimes() {
		return homeegramTriggerTimes;
	}

	/**
	 * Appends every element of the given list after those already present, in the given list's
	 * order; an empty list changes nothing, and a null list makes addAll throw
	 * NullPointerException. The other plural add methods work the same way.
	 */
	public void addHomeegramTriggerTimes(
			ArrayList<HomeegramTriggerTime> homeegramTriggerTimes) {
		this.homeegramTriggerTimes.addAll(homeegramTriggerTimes);
	}

	/**
	 * Appends one element as given, even null or one already in the list; a null entry would later
	 * make getDeepValueCopy throw NullPointerException when it calls getDeepValueCopy on that
	 * entry.
	 */
	public void addHomeegramTriggerTime(HomeegramTriggerTime triggerTime) {
		this.homeegramTriggerTimes.add(triggerTime);
	}

	public ArrayList<HomeegramTriggerAttribute> getHomeegramTriggerAttributes() {
		return homeegramTriggerAttributes;
	}

	public void addHomeegramTriggerAttributes(
			ArrayList<HomeegramTriggerAttribute> homeegramTriggerAttributes) {
		this.homeegramTriggerAttributes.addAll(homeegramTriggerAttributes);
	}

	public void addHomeegramTriggerAttribute(
			HomeegramTriggerAttribute triggerAttribute) {
		this.homeegramTriggerAttributes.add(triggerAttribute);
	}

	public ArrayList<HomeegramTriggerWebhook> getHomeegramTriggerWebhooks() {
		return homeegramTriggerWebhooks;
	}

	public void addHomeegramTriggerWebhooks(
			ArrayList<HomeegramTriggerWebhook> homeegramTriggerWebhooks) {
		this.homeegramTriggerWebhooks.addAll(homeegramTriggerWebhooks);
	}

	public void addHomeegramTriggerWebhook(HomeegramTriggerWebhook webhook) {
		this.homeegramTriggerWebhooks.add(webhook);
	}

	public ArrayList<HomeegramTriggerHomeegram> getHomeegramTriggerHomeegrams() {
		return homeegramTriggerHomeegrams;
	}

	public void addHomeegramTriggerHomeegrams(
			ArrayList<HomeegramTriggerHomeegram> homeegramTriggerHomeegrams) {
		this.homeegramTriggerHomeegrams.addAll(homeegramTriggerHomeegrams);
	}

	public void addHomeegramTriggerHomeegram(
			HomeegramTriggerHomeegram triggerHomeegram) {
		this.homeegramTriggerHomeegrams.add(triggerHomeegram);
	}

	public ArrayList<HomeegramTriggerPlan> getHomeegramTriggerPlans() {
		return homeegramTriggerPlans;
	}

	/**
	 * Appends to the trigger plan list; getDeepValueCopy calls it under this exact name when it
	 * copies trigger plans.
	 */
	public void addHomeegramTriggePlans(
			ArrayList<HomeegramTriggerPlan> homeegramTriggerPlans) {
		this.homeegramTriggerPlans.addAll(homeegramTriggerPlans);
	}

	public void addHomeegramTriggerPlan(HomeegramTriggerPlan triggerHomeegram) {
		this.homeegramTriggerPlans.add(triggerHomeegram);
	}

	public ArrayList<HomeegramTriggerGroup> getHomeegramTriggerGroups() {
		return homeegramTriggerGroups;
	}

	/**
	 * Whatever the parameter is called, its elements go into homeegramTriggerGroups, not into the
	 * action group list.
	 */
	public void addHomeegramTriggerGroups(
			ArrayList<HomeegramTriggerGroup> homeegramActionGroups) {
		this.homeegramTriggerGroups.addAll(homeegramActionGroups);
	}

	/**
	 * Adds to the trigger group list; the action group list is filled only through
	 * addHomeegramActionGroup and addHomeegramActionGroups.
	 */
	public void addHomeegramTriggerGroup(HomeegramTriggerGroup actionGroup) {
		this.homeegramTriggerGroups.add(actionGroup);
	}

	public ArrayList<HomeegramTriggerCelestial> getHomeegramTriggerCelestials() {
		return homeegramTriggerCelestials;
	}

	public void addHomeegramTriggerCelestials(
			ArrayList<HomeegramTriggerCelestial> homeegramCelestials) {
		this.homeegramTriggerCelestials.addAll(homeegramCelestials);
	}

	public void addHomeegramTriggerCelestial(
			HomeegramTriggerCelestial celestial) {
		this.homeegramTriggerCelestials.add(celestial);
	}

	public ArrayList<HomeegramUserPresenceElement> getUserPresenceElements() {
		return userPresenceElements;
	}

	public void addHomeegramPresenceElements(
			ArrayList<HomeegramUserPresenceElement> presenceElements) {
		this.userPresenceElements.addAll(presenceElements);
	}

	public void addHomeegramPresenceElement(
			HomeegramUserPresenceElement presenceElement) {
		this.userPresenceElements.add(presenceElement);
	}

	public ArrayList<HomeegramConditionAttribute> getHomeegramConditionAttributes() {
		return homeegramConditionAttributes;
	}

	public void addHomeegramConditionAttributes(
			ArrayList<HomeegramConditionAttribute> homeegramConditionAttributes) {
		this.homeegramConditionAttributes.addAll(homeegramConditionAttributes);
	}

	public void addHomeegramConditionAttribute(
			HomeegramConditionAttribute conditionAttribute) {
		this.homeegramConditionAttributes.add(conditionAttribute);
	}

	public ArrayList<HomeegramConditionTime> getHomeegramConditionTimes() {
		return homeegramConditionTimes;
	}

	public void addHomeegramConditionTimes(
			ArrayList<HomeegramConditionTime> homeegramConditionTimes) {
		this.homeegramConditionTimes.addAll(homeegramConditionTimes);
	}

	public void addHomeegramConditionTime(HomeegramConditionTime conditionTime) {
		this.homeegramConditionTimes.add(conditionTime);
	}

	public ArrayList<HomeegramConditionHomeegram> getHomeegramConditionHomeegrams() {
		return homeegramConditionHomeegrams;
	}

	public void addHomeegramConditionHomeegrams(
			ArrayList<HomeegramConditionHomeegram> homeegramConditionHomeegrams) {
		this.homeegramConditionHomeegrams.addAll(homeegramConditionHomeegrams);
	}

	public void addHomeegramConditionHomeegram(
			HomeegramConditionHomeegram conditionHomeegram) {
		this.homeegramConditionHomeegrams.add(conditionHomeegram);
	}

	public ArrayList<HomeegramConditionPlan> getHomeegramConditionPlans() {
		return homeegramConditionPlans;
	}

	public void addHomeegramConditionPlans(
			ArrayList<HomeegramConditionPlan> homeegramConditionPlans) {
		this.homeegramConditionPlans.addAll(homeegramConditionPlans);
	}

	public void addHomeegramConditionPlan(
			HomeegramConditionPlan homeegramConditionPlan) {
		this.homeegramConditionPlans.add(homeegramConditionPlan);
	}

	public ArrayList<HomeegramConditionGroup> getHomeegramConditionGroups() {
		return homeegramConditionGroups;
	}

	public void addHomeegramConditionGroups(
			ArrayList<HomeegramConditionGroup> homeegramConditionGroups) {
		this.homeegramConditionGroups.addAll(homeegramConditionGroups);
	}

	public void addHomeegramConditionGroup(
			HomeegramConditionGroup conditionGroup) {
		this.homeegramConditionGroups.add(conditionGroup);
	}

	public ArrayList<HomeegramConditionCelestial> getHomeegramConditionCelestials() {
		return homeegramConditionCelestials;
	}

	/**
	 * The only list setter: it stores the caller's list object itself, so later changes made
	 * through either reference show up in both, and addHomeegramConditionCelestial then appends
	 * into that shared list; a null argument leaves the field null.
	 */
	public void setHomeegramConditionCelestials(
			ArrayList<HomeegramConditionCelestial> homeegramConditionCelestials) {
		this.homeegramConditionCelestials = homeegramConditionCelestials;
	}

	public void addHomeegramConditionCelestials(
			ArrayList<HomeegramConditionCelestial> homeegramConditionCelestials) {
		this.homeegramConditionCelestials.addAll(homeegramConditionCelestials);
	}

	public void addHomeegramConditionCelestial(
			HomeegramConditionCelestial conditionCelestial) {
		this.homeegramConditionCelestials.add(conditionCelestial);
	}

	public ArrayList<HomeegramActionAttribute> getHomeegramActionAttributes() {
		return homeegramActionAttributes;
	}

	public void addHomeegramActionAttributes(
			ArrayList<HomeegramActionAttribute> homeegramActionAttributes) {
		this.homeegramActionAttributes.addAll(homeegramActionAttributes);
	}

	public void addHomeegramActionGroup(HomeegramActionGroup actionGroup) {
		this.homeegramActionGroups.add(actionGroup);
	}

	public void addHomeegramActionAttribute(
			HomeegramActionAttribute actionAttributes) {
		this.homeegramActionAttributes.add(actionAttributes);
	}

	public ArrayList<HomeegramActionGroup> getHomeegramActionGroups() {
		return homeegramActionGroups;
	}

	public void addHomeegramActionGroups(
			ArrayList<HomeegramActionGroup> homeegramActionGroups) {
		this.homeegramActionGroups.addAll(homeegramActionGroups);
	}

	public ArrayList<HomeegramActionHomeegram> getHomeegramActionHomeegrams() {
		return homeegramActionHomeegrams;
	}

	public void addHomeegramActionHomeegrams(
			ArrayList<HomeegramActionHomeegram> homeegramActionHomeegrams) {
		this.homeegramActionHomeegrams.addAll(homeegramActionHomeegrams);
	}

	public void addHomeegramActionHomeegram(
			HomeegramActionHomeegram actionHomeegram) {
		this.homeegramActionHomeegrams.add(actionHomeegram);
	}

	public ArrayList<HomeegramActionPlan> getHomeegramActionPlans() {
		return homeegramActionPlans;
	}

	public void addHomeegramActionPlans(
			ArrayList<HomeegramActionPlan> homeegramActionPlans) {
		this.homeegramActionPlans.addAll(homeegramActionPlans);
	}

	public void addHomeegramActionPlan(HomeegramActionPlan actionPlans) {
		this.homeegramActionPlans.add(actionPlans);
	}

	public ArrayList<HomeegramActionTTS> getHomeegramActionTTSs() {
		return homeegramActionTTSs;
	}

	public void addHomeegramActionTTSs(
			ArrayList<HomeegramActionTTS> homeegramActionTTSs) {
		this.homeegramActionTTSs.addAll(homeegramActionTTSs);
	}

	public void addHomeegramActionTTS(HomeegramActionTTS tts) {
		this.homeegramActionTTSs.add(tts);
	}

	public ArrayList<HomeegramActionNotification> getHomeegramActionNotifications() {
		return homeegramActionNotifications;
	}

	public void addHomeegramActionNotifications(
			ArrayList<HomeegramActionNotification> homeegramActionNotifications) {
		this.homeegramActionNotifications.addAll(homeegramActionNotifications);
	}

	public void addHomeegramActionNotification(
			HomeegramActionNotification actionNotification) {
		this.homeegramActionNotifications.add(actionNotification);
	}

	public ArrayList<HomeegramActionWebhook> getHomeegramActionWebhooks() {
		return homeegramActionWebhooks;
	}

	public void addHomeegramActionWebhooks(
			ArrayList<HomeegramActionWebhook> homeegramActionWebhooks) {
		this.homeegramActionWebhooks.addAll(homeegramActionWebhooks);
	}

	public void addHomeegramActionWebhook(HomeegramActionWebhook actionWebhook) {
		this.homeegramActionWebhooks.add(actionWebhook);
	}

	public long getAdded() {
		return added;
	}

	public void setAdded(long added) {
		this.added = added;
	}

	public int getOwner() {
		return owner;
	}

	public void setOwner(int owner) {
		this.owner = owner;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}

	public int getPlay() {
		return play;
	}

	public void setPlay(int play) {
		this.play = play;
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

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public long getLastTriggered() {
		return lastTriggered;
	}

	public void setLastTriggered(long lastTriggered) {
		this.lastTriggered = lastTriggered;
	}

	public int getRestriction() {
		return restriction;
	}

	public void setRestriction(int restriction) {
		this.restriction = restriction;
	}

	/**
	 * Reports the boolean flag only; the int restriction is read through getRestriction.
	 */
	public boolean isRestricted() {
		return isRestricted;
	}

	public void setRestricted(boolean isRestricted) {
		this.isRestricted = isRestricted;
	}

	/**
	 * Builds a new Homeegram whose scalars equal this one's and whose lists hold fresh copies of
	 * every element, each made by that element's own getDeepValueCopy, so editing the copy's lists
	 * or their elements leaves this object unchanged. Strings are shared, but because Java strings
	 * are immutable neither side can alter the other's text through them.
	 */
	public Homeegram getDeepValueCopy() {
		// The new object starts with every list empty, so each addAll below leaves the target list
		// holding exactly the copies, in source order.
		Homeegram homeegram = new Homeegram();
		homeegram.setActive(this.active);
		homeegram.setAdded(this.added);
		homeegram.setFavorite(this.favorite);
		homeegram.setHomeegramID(this.homeegramID);
		homeegram.setImage(this.image);
		homeegram.setName(this.name);
		homeegram.setOrder(this.order);
		homeegram.setOwner(this.owner);
		homeegram.setState(this.state);
		homeegram.setVisible(this.visible);
		homeegram.setPlay(this.play);
		homeegram.setPhoneticName(this.phoneticName);
		homeegram.setServices(this.services);
		homeegram.setNote(this.note);
		homeegram.setLastTriggered(this.lastTriggered);
		homeegram.setRestriction(this.restriction);
		// Copied on its own because isRestricted is not derived from restriction.
		homeegram.setRestricted(this.isRestricted);

		// Triggers
		homeegram.setTriggerSwitch(this.triggerSwitch);
		// Every block below follows one pattern: build a new list, copy each source element in
		// order, then append that list to the target. For example, trigger times [A, B] become
		// [A', B'] in the copy, where A' and B' are new objects equal in value to A and B.
		ArrayList<HomeegramTriggerTime> newTriggerTimes = new ArrayList<HomeegramTriggerTime>();
		for (HomeegramTriggerTime oldTriggerTimes : this.homeegramTriggerTimes) {
			newTriggerTimes.add(oldTriggerTimes.getDeepValueCopy());
		}
		homeegram.addHomeegramTriggerTimes(newTriggerTimes);

		ArrayList<HomeegramTriggerAttribute> newTriggerAttributes = new ArrayList<HomeegramTriggerAttribute>();
		for (HomeegramTriggerAttribute oldTriggerAttributes : this.homeegramTriggerAttributes) {
			newTriggerAttributes.add(oldTriggerAttributes.getDeepValueCopy());
		}
		homeegram.addHomeegramTriggerAttributes(newTriggerAttributes);

		ArrayList<HomeegramTriggerWebhook> newTriggerWebhooks = new ArrayList<HomeegramTriggerWebhook>();
		for (HomeegramTriggerWebhook oldTriggerWebhooks : this.homeegramTriggerWebhooks) {
			newTriggerWebhooks.add(oldTriggerWebhooks.getDeepValueCopy());
		}
		homeegram.addHomeegramTriggerWebhooks(newTriggerWebhooks);

		ArrayList<HomeegramTriggerHomeegram> newTriggerHomeegrams = new ArrayList<HomeegramTriggerHomeegram>();
		for (HomeegramTriggerHomeegram oldTriggerHomeegrams : this.homeegramTriggerHomeegrams) {
			newTriggerHomeegrams.add(oldTriggerHomeegrams.getDeepValueCopy());
		}
		homeegram.addHomeegramTriggerHomeegrams(newTriggerHomeegrams);

		ArrayList<HomeegramTriggerCelestial> newTriggerCelestials = new ArrayList<HomeegramTriggerCelestial>();
		for (HomeegramTriggerCelestial oldTriggerCelestials : this.homeegramTriggerCelestials) {
			newTriggerCelestials.add(oldTriggerCelestials.getDeepValueCopy());
		}
		homeegram.addHomeegramTriggerCelestials(newTriggerCelestials);

		ArrayList<HomeegramTriggerPlan> newTriggerPlans = new ArrayList<HomeegramTriggerPlan>();
		for (HomeegramTriggerPlan oldTriggerPlans : this.homeegramTriggerPlans) {
			newTriggerPlans.add(oldTriggerPlans.getDeepValueCopy());
		}
		homeegram.addHomeegramTriggePlans(newTriggerPlans);

		ArrayList<HomeegramTriggerGroup> newTriggerGroups = new ArrayList<HomeegramTriggerGroup>();
		for (HomeegramTriggerGroup oldTriggerGroups : this.homeegramTriggerGroups) {
			newTriggerGroups.add(oldTriggerGroups.getDeepValueCopy());
		}
		homeegram.addHomeegramTriggerGroups(newTriggerGroups);

		// User-presence elements are copied here, between the triggers and the conditions, into
		// the copy's own presence list.
		ArrayList<HomeegramUserPresenceElement> newPresenceElements = new ArrayList<HomeegramUserPresenceElement>();
		for (HomeegramUserPresenceElement oldPresenceElements : this.userPresenceElements) {
			newPresenceElements.add(oldPresenceElements.getDeepValueCopy());
		}
		homeegram.addHomeegramPresenceElements(newPresenceElements);

		// Conditions
		ArrayList<HomeegramConditionTime> newConditionTimes = new ArrayList<HomeegramConditionTime>();
		// The condition lists are copied in a different order from their declaration, which does
		// not change the result because each goes into its own list.
		for (HomeegramConditionTime oldConditionTimes : this.homeegramConditionTimes) {
			newConditionTimes.add(oldConditionTimes.getDeepValueCopy());
		}
		homeegram.addHomeegramConditionTimes(newConditionTimes);

		ArrayList<HomeegramConditionAttribute> newConditionAttributes = new ArrayList<HomeegramConditionAttribute>();
		for (HomeegramConditionAttribute oldConditionAttribute : this.homeegramConditionAttributes) {
			newConditionAttributes.add(oldConditionAttribute.getDeepValueCopy());
		}
		homeegram.addHomeegramConditionAttributes(newConditionAttributes);

		ArrayList<HomeegramConditionHomeegram> newConditionHomeegrams = new ArrayList<HomeegramConditionHomeegram>();
		for (HomeegramConditionHomeegram oldConditionHomeegram : this.homeegramConditionHomeegrams) {
			newConditionHomeegrams.add(oldConditionHomeegram.getDeepValueCopy());
		}
		homeegram.addHomeegramConditionHomeegrams(newConditionHomeegrams);

		ArrayList<HomeegramConditionGroup> newConditionGroups = new ArrayList<HomeegramConditionGroup>();
		for (HomeegramConditionGroup oldConditionGroup : this.homeegramConditionGroups) {
			newConditionGroups.add(oldConditionGroup.getDeepValueCopy());
		}
		homeegram.addHomeegramConditionGroups(newConditionGroups);

		ArrayList<HomeegramConditionPlan> newConditionPlans = new ArrayList<HomeegramConditionPlan>();
		for (HomeegramConditionPlan oldConditionPlan : this.homeegramConditionPlans) {
			newConditionPlans.add(oldConditionPlan.getDeepValueCopy());
		}
		homeegram.addHomeegramConditionPlans(newConditionPlans);

		// Goes through addHomeegramConditionCelestials rather than
		// setHomeegramConditionCelestials, so the copy appends into its own fresh list and never
		// shares this object's celestial condition list.
		ArrayList<HomeegramConditionCelestial> newConditionCelestials = new ArrayList<HomeegramConditionCelestial>();
		for (HomeegramConditionCelestial oldConditionCelestials : this.homeegramConditionCelestials) {
			newConditionCelestials.add(oldConditionCelestials.getDeepValueCopy());
		}
		homeegram.addHomeegramConditionCelestials(newConditionCelestials);

		// Actions
		ArrayList<HomeegramActionAttribute> newActionAttributes = new ArrayList<HomeegramActionAttribute>();
		// Action elements are copied the same way, so an action edited on the copy never changes
		// the matching action here.
		for (HomeegramActionAttribute oldActionAttribute : this.homeegramActionAttributes) {
			newActionAttributes.add(oldActionAttribute.getDeepValueCopy());
		}
		homeegram.addHomeegramActionAttributes(newActionAttributes);

		ArrayList<HomeegramActionGroup> newActionGroups = new ArrayList<HomeegramActionGroup>();
		for (HomeegramActionGroup oldActionGroup : this.homeegramActionGroups) {
			newActionGroups.add(oldActionGroup.getDeepValueCopy());
		}
		homeegram.addHomeegramActionGroups(newActionGroups);

		ArrayList<HomeegramActionHomeegram> newActionHomeegrams = new ArrayList<HomeegramActionHomeegram>();
		for (HomeegramActionHomeegram oldActionHomeegram : this.homeegramActionHomeegrams) {
			newActionHomeegrams.add(oldActionHomeegram.getDeepValueCopy());
		}
		homeegram.addHomeegramActionHomeegrams(newActionHomeegrams);

		ArrayList<HomeegramActionPlan> newActionPlans = new ArrayList<HomeegramActionPlan>();
		for (HomeegramActionPlan oldActionPlan : this.homeegramActionPlans) {
			newActionPlans.add(oldActionPlan.getDeepValueCopy());
		}
		homeegram.addHomeegramActionPlans(newActionPlans);

		ArrayList<HomeegramActionTTS> newTTSs = new ArrayList<HomeegramActionTTS>();
		for (HomeegramActionTTS oldTTs : this.homeegramActionTTSs) {
			newTTSs.add(oldTTs.getDeepValueCopy());
		}
		homeegram.addHomeegramActionTTSs(newTTSs);

		ArrayList<HomeegramActionNotification> newActionNotifications = new ArrayList<HomeegramActionNotification>();
		for (HomeegramActionNotification oldActionNotifications : this.homeegramActionNotifications) {
			newActionNotifications.add(oldActionNotifications
					.getDeepValueCopy());
		}
		homeegram.addHomeegramActionNotifications(newActionNotifications);

		ArrayList<HomeegramActionWebhook> newActionWebhooks = new ArrayList<HomeegramActionWebhook>();
		for (HomeegramActionWebhook oldActionWebhooks : this.homeegramActionWebhooks) {
			newActionWebhooks.add(oldActionWebhooks.getDeepValueCopy());
		}
		homeegram.addHomeegramActionWebhooks(newActionWebhooks);

		// The copy carries the same homeegramID and order as this object, while sharing only
		// triggerSwitch and the strings with it.
		return homeegram;
	}

	/**
	 * Sorts ascending by order, for example through Collections.sort; there is no tie-breaker, so
	 * two homeegrams with equal order compare as 0 and keep their relative positions under a
	 * stable sort.
	 */
	public static class OrderComparator implements Comparator<Homeegram> {
		@Override
		public int compare(Homeegram h1, Homeegram h2) {
			// Both ints are widened to double and compared, so no subtraction can overflow: orders
			// 3 and 7 give a negative result and 3 sorts first, and Integer.MIN_VALUE against 1
			// still gives a negative result, where the int subtraction Integer.MIN_VALUE - 1 would
			// wrap to a positive value.
			return Double.compare(h1.getOrder(), h2.getOrder());
		}
	}
}
