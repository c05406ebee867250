/*
 * Holds one trigger, condition or action of a homeegram as a mutable bean, plus the negative int
 * codes that label it and the list rows around it. The main type field carries one of the -1xx
 * codes, and one matching typed slot is meant to hold the payload. Every setter stores its
 * argument as given, so nothing here keeps the main type and the filled slot in step. A reader
 * should branch on the main type first and then read the matching getter, expecting null from
 * every other slot unless a caller filled more than one.
 */
package com.torvevan.homee.smartphone.elements;

import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionPlan;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionGroup;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionPlan;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerPlan;
import com.torvevan.smartphone.library.elements.HomeegramTriggerSwitch;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;

/**
 * One instance stands for one row of a trigger, condition or action list. The public constants
 * share the negative int range, and each family sits in its own band: footers -300s, headers
 * -200s, groups -402, detail rows -500s and element kinds -101 to -140.
 */
public class TriggerConditonActionVirtualElement {
    /**
     * Footer row codes -300 to -306; the first two name a footer that carries a commit button, and
     * the second of those adds a delete button.
     */
    public static final int HOMEEGRAM_LINE_TYPE_GENERAL_FOOTER_FOR_COMMIT_BUTTON = -300;
    public static final int HOMEEGRAM_LINE_TYPE_GENERAL_FOOTER_FOR_COMMIT_BUTTON_AND_DELETE_BUTTON = -301;
    public static final int HOMEEGRAM_LINE_TYPE_GENERAL_FOOTER = -302;
    public static final int HOMEEGRAM_LINE_TYPE_TRIGGER_IF_FOOTER = -303;
    public static final int HOMEEGRAM_LINE_TYPE_TRIGGER_OR_FOOTER = -304;
    public static final int HOMEEGRAM_LINE_TYPE_CONDITION_FOOTER = -305;
    public static final int HOMEEGRAM_LINE_TYPE_ACTION_FOOTER = -306;
    /**
     * Header row codes -200 to -204, one for the toolbar and one each for the trigger, condition,
     * action and homeegram sections.
     */
    public static final int HOMEEGRAM_LINE_TYPE_HEADER_FOR_TOOLBAR = -200;
    public static final int HOMEEGRAM_LINE_TYPE_TRIGGER_HEADER = -201;
    public static final int HOMEEGRAM_LINE_TYPE_CONDITION_HEADER = -202;
    public static final int HOMEEGRAM_LINE_TYPE_ACTION_HEADER = -203;
    public static final int HOMEEGRAM_LINE_TYPE_HOMEEGRAM_HEADER = -204;
    public static final int HOMEEGRAM_LINE_TYPE_GROUPS = -402;
    /**
     * Codes -500 to -516 label rows of a homeegram detail view, grouped by the general, usage,
     * used elements and information headers. They are not numbered in header order: plans (-514),
     * restrictions (-515) and scenarios (-516) come after owner (-513).
     */
    public static final int HOMEEGRAM_GENERAL_HEADER = -500;
    public static final int HOMEEGRAM_GENERAL_PHONETICNAME = -501;
    public static final int HOMEEGRAM_USAGE_HEADER = -502;
    public static final int HOMEEGRAM_USAGE_GROUPS = -503;
    public static final int HOMEEGRAM_USAGE_HOMEEGRAMS = -504;
    public static final int HOMEEGRAM_USED_ELEMENTS_HEADER = -505;
    public static final int HOMEEGRAM_USED_ELEMENTS_DEVICES = -506;
    public static final int HOMEEGRAM_USED_ELEMENTS_HOMEEGRAMS = -507;
    public static final int HOMEEGRAM_USED_ELEMENTS_GROUPS = -508;
    public static final int HOMEEGRAM_INFORMATION_HEADER = -509;
    public static final int HOMEEGRAM_INFORMATION_NOTES = -510;
    public static final int HOMEEGRAM_INFORMATION_LASTTRIGGERED = -511;
    public static final int HOMEEGRAM_INFORMATION_ADDED = -512;
    public static final int HOMEEGRAM_INFORMATION_OWNER = -513;
    public static final int HOMEEGRAM_USED_ELEMENTS_PLANS = -514;
    public static final int HOMEEGRAM_INFORMATION_RESTRICTIONS = -515;
    public static final int HOMEEGRAM_USED_ELEMENTS_SCENARIOS = -516;
    /**
     * Element kind codes from here on are meant for triggerConditionActionMainType. Their numbers
     * are not banded by trigger, condition or action: for example -112 (trigger homeegram) sits
     * after the action codes -107 to -111. A range check therefore cannot tell the kind, so
     * compare against each constant.
     */
    public static final int HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE = -101;
    public static final int HOMEEGRAM_TRIGGER_TIME_TYPE = -102;
    public static final int HOMEEGRAM_TRIGGER_SWITCH_TYPE = -103;
    public static final int HOMEEGRAM_TRIGGER_WEBHOOK_TYPE = -104;
    public static final int HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE = -112;
    public static final int HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE = -105;
    public static final int HOMEEGRAM_CONDITION_TIME_TYPE = -106;
    public static final int HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE = -113;
    public static final int HOMEEGRAM_ACTION_ATTRIBUTE_TYPE = -107;
    public static final int HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE = -108;
    public static final int HOMEEGRAM_ACTION_TTS_TYPE = -109;
    public static final int HOMEEGRAM_ACTION_WEBHOOK_TYPE = -110;
    public static final int HOMEEGRAM_ACTION_GROUP_ACTION_TYPE = -111;
    public static final int HOMEEGRAM_ACTION_HOMEEGRAM_TYPE = -114;
    /**
     * The homeemode, weather, energy and scenario codes below have no payload field of their own
     * in this class. An element with one of these main types carries nothing in the typed slots
     * beyond what a caller puts there.
     */
    public static final int HOMEEGRAM_TRIGGER_HOMEEMODE_TYPE = -115;
    public static final int HOMEEGRAM_CONDITION_HOMEEMODE_TYPE = -116;
    public static final int HOMEEGRAM_ACTION_HOMEEMODE_TYPE = -117;
    public static final int HOMEEGRAM_TRIGGER_CELESTIAL_TYPE = -118;
    public static final int HOMEEGRAM_CONDITION_CELESTIAL_TYPE = -119;
    public static final int HOMEEGRAM_TRIGGER_WEATHER_TYPE = -120;
    public static final int HOMEEGRAM_CONDITION_WEATHER_TYPE = -121;
    public static final int HOMEEGRAM_TRIGGER_ENERGY_TYPE = -122;
    public static final int HOMEEGRAM_CONDITION_ENERGY_TYPE = -123;
    /**
     * The numbering jumps from -123 to -130, so -124 to -129 match no constant.
     */
    public static final int HOMEEGRAM_TRIGGER_PLAN_TYPE = -130;
    public static final int HOMEEGRAM_CONDITION_PLAN_TYPE = -131;
    public static final int HOMEEGRAM_ACTION_PLAN_TYPE = -132;
    public static final int HOMEEGRAM_TRIGGER_GROUP_TYPE = -133;
    public static final int HOMEEGRAM_CONDITION_GROUP_TYPE = -134;
    /**
     * The three presence codes share the single homeegramUserPresenceElement slot, so only the
     * main type shows whether that payload acts as a trigger, a condition or an action.
     */
    public static final int HOMEEGRAM_TRIGGER_PRESENCE_TYPE = -135;
    public static final int HOMEEGRAM_CONDITION_PRESENCE_TYPE = -136;
    public static final int HOMEEGRAM_ACTION_PRESENCE_TYPE = -137;
    public static final int HOMEEGRAM_TRIGGER_SCENARIO_TYPE = -138;
    public static final int HOMEEGRAM_CONDITION_SCENARIO_TYPE = -139;
    public static final int HOMEEGRAM_ACTION_SCENARIO_TYPE = -140;

    /**
     * Starts at 0 until set. Nothing in this class checks it against a real homeegram.
     */
    private int homeegramID = 0;
    /**
     * Has no initializer, so it starts at 0, which equals none of the negative codes above. A new
     * instance therefore matches no kind until setTriggerConditionActionMainType is called.
     */
    private int triggerConditionActionMainType;
    /**
     * Defaults to 0 and is only read and written through its getter and setter; nothing in this
     * class interprets the value.
     */
    private int checkMoment = 0;
    /**
     * The trigger slots start at null. Filling one does not clear the others.
     */
    private HomeegramTriggerAttribute homeegramTriggerAttribute = null;
    private HomeegramTriggerTime homeegramTriggerTime = null;
    private HomeegramTriggerSwitch homeegramTriggerSwitch = null;
    private HomeegramTriggerWebhook homeegramTriggerWebhook = null;
    private HomeegramTriggerHomeegram homeegramTriggerHomeegram = null;
    private HomeegramTriggerCelestial homeegramTriggerCelestial = null;
    private HomeegramTriggerPlan homeegramTriggerPlan = null;
    private HomeegramTriggerGroup homeegramTriggerGroup = null;
    /**
     * One presence slot serves trigger, condition and action alike.
     */
    private HomeegramUserPresenceElement homeegramUserPresenceElement = null;

    /**
     * Condition payload slots, read together with the condition codes in the main type.
     */
    private HomeegramConditionAttribute homeegramConditionAttribute = null;
    private HomeegramConditionTime homeegramConditionTime = null;
    private HomeegramConditionHomeegram homeegramConditionHomeegram = null;
    private HomeegramConditionCelestial homeegramConditionCelestial = null;
    private HomeegramConditionPlan homeegramConditionPlan = null;
    private HomeegramConditionGroup homeegramConditionGroup = null;

    /**
     * Action payload slots; the notification slot goes with
     * HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE and the group slot with
     * HOMEEGRAM_ACTION_GROUP_ACTION_TYPE.
     */
    private HomeegramActionAttribute homeegramActionAttribute = null;
    private HomeegramActionNotification homeegramActionNotification = null;
    private HomeegramActionTTS homeegramActionTTS = null;
    private HomeegramActionWebhook homeegramActionWebhook = null;
    private HomeegramActionGroup homeegramActionGroup = null;
    private HomeegramActionHomeegram homeegramActionHomeegram = null;
    private HomeegramActionPlan homeegramActionPlan = null;

    /**
     * Returns the stored id, or 0 when it was never set.
     */
    public int getHomeegramID() {
        return homeegramID;
    }

    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }

    /**
     * Returns 0 before any set, which no constant matches; callers branching on the constants fall
     * through to their default case.
     */
    public int getTriggerConditionActionMainType() {
        return triggerConditionActionMainType;
    }

    /**
     * Any int is accepted, including values that are not among the constants, and no slot is
     * cleared or checked when the type changes.
     */
    public void setTriggerConditionActionMainType(int triggerConditionActionMainType) {
        this.triggerConditionActionMainType = triggerConditionActionMainType;
    }

    /**
     * Returns the same object the setter received, not a copy, so changes made through it show up
     * in this element.
     */
    public HomeegramTriggerAttribute getHomeegramTriggerAttribute() {
        return homeegramTriggerAttribute;
    }

    /**
     * Passing null empties this slot. Other slots keep their values either way.
     */
    public void setHomeegramTriggerAttribute(HomeegramTriggerAttribute homeegramTriggerAttribute) {
        this.homeegramTriggerAttribute = homeegramTriggerAttribute;
    }

    public HomeegramTriggerWebhook getHomeegramTriggerWebhook() {
        return homeegramTriggerWebhook;
    }

    public void setHomeegramTriggerWebhook(HomeegramTriggerWebhook homeegramTriggerWebhook) {
        this.homeegramTriggerWebhook = homeegramTriggerWebhook;
    }

    public HomeegramTriggerTime getHomeegramTriggerTime() {
        return homeegramTriggerTime;
    }

    public void setHomeegramTriggerTime(HomeegramTriggerTime homeegramTriggerTime) {
        this.homeegramTriggerTime = homeegramTriggerTime;
    }

    public HomeegramTriggerSwitch getHomeegramTriggerSwitch() {
        return homeegramTriggerSwitch;
    }

    public void setHomeegramTriggerSwitch(HomeegramTriggerSwitch homeegramTriggerSwitch) {
        this.homeegramTriggerSwitch = homeegramTriggerSwitch;
    }

    public HomeegramConditionAttribute getHomeegramConditionAttribute() {
        return homeegramConditionAttribute;
    }

    /**
     * Pairs with HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE (-112).
     */
    public HomeegramTriggerHomeegram getHomeegramTriggerHomeegram() {
        return homeegramTriggerHomeegram;
    }

    public void setHomeegramTriggerHomeegram(HomeegramTriggerHomeegram homeegramTriggerHomeegram) {
        this.homeegramTriggerHomeegram = homeegramTriggerHomeegram;
    }

    /**
     * Pairs with HOMEEGRAM_TRIGGER_PLAN_TYPE (-130). Like every setter here, it stores the
     * reference without validation.
     */
    public void setHomeegramTriggerPlan(HomeegramTriggerPlan homeegramTriggerPlan) {
        this.homeegramTriggerPlan = homeegramTriggerPlan;
    }

    public HomeegramTriggerPlan getHomeegramTriggerPlan() {
        return homeegramTriggerPlan;
    }

    /**
     * Pairs with HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE (-105); the main type must be set separately
     * for readers to find it.
     */
    public void setHomeegramConditionAttribute(HomeegramConditionAttribute homeegramConditionAttribute) {
        this.homeegramConditionAttribute = homeegramConditionAttribute;
    }

    public HomeegramConditionTime getHomeegramConditionTime() {
        return homeegramConditionTime;
    }

    public void setHomeegramConditionTime(HomeegramConditionTime homeegramConditionTime) {
        this.homeegramConditionTime = homeegramConditionTime;
    }

    public HomeegramConditionHomeegram getHomeegramConditionHomeegram() {
        return homeegramConditionHomeegram;
    }

    /**
     * Pairs with HOMEEGRAM_CONDITION_PLAN_TYPE (-131).
     */
    public HomeegramConditionPlan getHomeegramConditionPlan() {
        return homeegramConditionPlan;
    }

    public void setHomeegramConditionHomeegram(HomeegramConditionHomeegram homeegramConditionHomeegram) {
        this.homeegramConditionHomeegram = homeegramConditionHomeegram;
    }

    public void setHomeegramConditionPlan(HomeegramConditionPlan homeegramConditionPlan) {
        this.homeegramConditionPlan = homeegramConditionPlan;
    }

    /**
     * Pairs with HOMEEGRAM_ACTION_ATTRIBUTE_TYPE (-107).
     */
    public HomeegramActionAttribute getHomeegramActionAttribute() {
        return homeegramActionAttribute;
    }

    public void setHomeegramActionAttribute(HomeegramActionAttribute homeegramActionAttribute) {
        this.homeegramActionAttribute = homeegramActionAttribute;
    }

    public HomeegramActionWebhook getHomeegramActionWebhook() {
        return homeegramActionWebhook;
    }

    public void setHomeegramActionWebhook(HomeegramActionWebhook homeegramActionWebhook) {
        this.homeegramActionWebhook = homeegramActionWebhook;
    }

    public HomeegramActionNotification getHomeegramActionNotification() {
        return homeegramActionNotification;
    }

    public void setHomeegramActionNotification(HomeegramActionNotification homeegramActionNotification) {
        this.homeegramActionNotification = homeegramActionNotification;
    }

    public HomeegramActionTTS getHomeegramActionTTS() {
        return homeegramActionTTS;
    }

    public void setHomeegramActionTTS(HomeegramActionTTS homeegramActionTTS) {
        this.homeegramActionTTS = homeegramActionTTS;
    }

    public HomeegramActionGroup getHomeegramActionGroup() {
        return homeegramActionGroup;
    }

    public void setHomeegramActionGroup(HomeegramActionGroup homeegramActionGroup) {
        this.homeegramActionGroup = homeegramActionGroup;
    }

    public HomeegramActionHomeegram getHomeegramActionHomeegram() {
        return homeegramActionHomeegram;
    }

    public void setHomeegramActionHomeegram(HomeegramActionHomeegram homeegramActionHomeegram) {
        this.homeegramActionHomeegram = homeegramActionHomeegram;
    }

    /**
     * Pairs with HOMEEGRAM_TRIGGER_CELESTIAL_TYPE (-118); the condition variant (-119) has its own
     * slot below.
     */
    public HomeegramTriggerCelestial getHomeegramTriggerCelestial() {
        return homeegramTriggerCelestial;
    }

    public void setHomeegramTriggerCelestial(HomeegramTriggerCelestial homeegramTriggerCelestial) {
        this.homeegramTriggerCelestial = homeegramTriggerCelestial;
    }

    public HomeegramConditionCelestial getHomeegramConditionCelestial() {
        return homeegramConditionCelestial;
    }

    public void setHomeegramConditionCelestial(HomeegramConditionCelestial homeegramConditionCelestial) {
        this.homeegramConditionCelestial = homeegramConditionCelestial;
    }

    /**
     * Pairs with HOMEEGRAM_ACTION_PLAN_TYPE (-132).
     */
    public HomeegramActionPlan getHomeegramActionPlan() {
        return homeegramActionPlan;
    }

    public void setHomeegramActionPlan(HomeegramActionPlan homeegramActionPlan) {
        this.homeegramActionPlan = homeegramActionPlan;
    }

    /**
     * Returns 0 unless setCheckMoment stored something else.
     */
    public int getCheckMoment() {
        return checkMoment;
    }

    /**
     * The value is stored unchecked, so any int, negative ones included, is kept as given.
     */
    public void setCheckMoment(int checkMoment) {
        this.checkMoment = checkMoment;
    }

    /**
     * Pairs with HOMEEGRAM_TRIGGER_GROUP_TYPE (-133). It is a separate slot from the action group,
     * which is paired with -111.
     */
    public HomeegramTriggerGroup getHomeegramTriggerGroup() {
        return homeegramTriggerGroup;
    }

    public void setHomeegramTriggerGroup(HomeegramTriggerGroup homeegramTriggerGroup) {
        this.homeegramTriggerGroup = homeegramTriggerGroup;
    }

    /**
     * Pairs with HOMEEGRAM_CONDITION_GROUP_TYPE (-134).
     */
    public HomeegramConditionGroup getHomeegramConditionGroup() {
        return homeegramConditionGroup;
    }

    public void setHomeegramConditionGroup(HomeegramConditionGroup homeegramConditionGroup) {
        this.homeegramConditionGroup = homeegramConditionGroup;
    }

    /**
     * Returns the shared presence payload for whichever of -135, -136 or -137 is the main type, or
     * null if it is unset.
     */
    public HomeegramUserPresenceElement getHomeegramUserPresenceElement() {
        return homeegramUserPresenceElement;
    }

    /**
     * Storing here serves all three presence kinds; set the main type as well so readers know
     * which one applies.
     */
    public void setHomeegramUserPresenceElement(HomeegramUserPresenceElement homeegramUserPresenceElement) {
        this.homeegramUserPresenceElement = homeegramUserPresenceElement;
    }
}
