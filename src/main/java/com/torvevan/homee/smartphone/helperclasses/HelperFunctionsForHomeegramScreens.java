/*
 * Turns a Homeegram into the flat, ordered list of typed rows that a recycler view shows for it.
 * There are three sections, trigger, condition and action, and each gets a header only when it has
 * content. When the caller is one of the two info screens, fixed info rows follow, and a closing
 * footer always ends the list. Trigger and condition rows come from HelperFunctionsForHomeegrams,
 * while action rows are built here. The three presence helpers report whether any user presence
 * element is flagged as a trigger, condition or action, and they feed the header decisions.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardHomeegramInfoScreenFragment;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionPlan;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;

import java.util.ArrayList;

public class HelperFunctionsForHomeegramScreens {

    /**
     * activityClassForInfoScreenElements is compared case-insensitively with the simple names of
     * the two info-screen classes. It must not be null, because equalsIgnoreCase is called on it.
     * A null homeegram yields a list holding only the footer. Example for an info-screen caller,
     * with one time trigger, no conditions, two action attributes, an empty phonetic name, a null
     * note, restriction 0, a nonzero last-triggered value and owner -1: trigger header, the
     * trigger rows, action header, two attribute rows, used-elements header and five used rows,
     * usage header and two usage rows, information header, last-triggered, added, footer.
     */
    public static ArrayList<TriggerConditonActionVirtualElement> getHomeegramRecyclerViewContent(Homeegram homeegram, String activityClassForInfoScreenElements, Context context){
        ArrayList<TriggerConditonActionVirtualElement> arrayListForRecyclerView = new ArrayList<>();
        boolean infoScrennElementsBoolean = false;

        // Only these two caller names turn on the info rows. Any other string yields just the
        // homeegram sections and the footer.
        if(activityClassForInfoScreenElements.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityClassForInfoScreenElements.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName())){
            infoScrennElementsBoolean = true;
        }


        if (homeegram != null) {
            // Presence elements live in their own list, separate from every trigger list tested
            // below, so the trigger-header decision needs this separate scan.
            boolean trigger_user_presence_check = presenceTriggerCheck(homeegram);

            // A set trigger switch, any non-empty trigger list, or a trigger-flagged presence
            // element adds the header. Header rows carry only their type, with no homeegram ID.
            if (homeegram.getTriggerSwitch() != null || homeegram.getHomeegramTriggerAttributes().size() != 0 || homeegram.getHomeegramTriggerCelestials().size() != 0 || homeegram.getHomeegramTriggerHomeegrams().size() != 0 || homeegram.getHomeegramTriggerTimes().size() != 0 || homeegram.getHomeegramTriggerWebhooks().size() != 0 ||  homeegram.getHomeegramTriggerPlans().size() != 0 ||  homeegram.getHomeegramTriggerGroups().size() != 0 || trigger_user_presence_check) {
                TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
                el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_HEADER);
                arrayListForRecyclerView.add(el);
            }

            // The rows are appended right after the header, so a header always precedes its rows.
            // The header test above does not look at what this call returns.
            arrayListForRecyclerView.addAll(HelperFunctionsForHomeegrams.getTriggersForHomeegram(homeegram, context));

            // Same separate presence scan, this time for the condition header.
            boolean condition_user_presence_check =  presenceConditionCheck(homeegram);

            // This test covers six condition lists plus presence, with no switch and no webhook
            // list, unlike the trigger test.
            if (homeegram.getHomeegramConditionCelestials().size() != 0 || homeegram.getHomeegramConditionAttributes().size() != 0 || homeegram.getHomeegramConditionHomeegrams().size() != 0 || homeegram.getHomeegramConditionTimes().size() != 0 || homeegram.getHomeegramConditionPlans().size() != 0 || homeegram.getHomeegramConditionGroups().size() != 0 || condition_user_presence_check) {
                TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
                el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_CONDITION_HEADER);
                arrayListForRecyclerView.add(el);
            }

            // Condition rows from the shared helper, placed after their header.
            arrayListForRecyclerView.addAll(HelperFunctionsForHomeegrams.getConditionsForHomeegram(homeegram, context));

            // Presence scan for the action header.
            boolean action_user_presence_check = presenceActionCheck(homeegram);

            // This test names exactly the kinds that the loops below turn into rows, presence
            // actions included. So whenever any of those loops adds a row, this header is already
            // in the list.
            if (homeegram.getHomeegramActionGroups().size() != 0 || homeegram.getHomeegramActionAttributes().size() != 0 || homeegram.getHomeegramActionHomeegrams().size() != 0 || homeegram.getHomeegramActionNotifications().size() != 0 || homeegram.getHomeegramActionTTSs().size() != 0 || homeegram.getHomeegramActionWebhooks().size() != 0 || homeegram.getHomeegramActionPlans().size() != 0 || action_user_presence_check) {
                TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
                el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_ACTION_HEADER);
                arrayListForRecyclerView.add(el);
            }

            // Action rows are built here, grouped by kind in a fixed order: attributes, webhooks,
            // text-to-speech, notifications, groups, homeegrams, plans, presence. Each row carries
            // the homeegram ID, its type and the action object. Reordering these loops changes the
            // display order.
            for (HomeegramActionAttribute homeegramActionAttribute : homeegram.getHomeegramActionAttributes()) {
                TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
                el.setHomeegramID(homeegram.getHomeegramID());
                el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE);
                el.setHomeegramActionAttribute(homeegramActionAttribute);

                arrayListForRecyclerView.add(el);
            }

            // Webhook actions follow all attribute actions.
            for (HomeegramActionWebhook webhook : homeegram.getHomeegramActionWebhooks()) {
                TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
                el.setHomeegramID(homeegram.getHomeegramID());
                el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE);
                el.setHomeegramActionWebhook(webhook);

                arrayListForRecyclerView.add(el);
            }

            // Text-to-speech actions come next, one row each.
            for (HomeegramActionTTS tts : homeegram.getHomeegramActionTTSs()) {
                TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
                el.setHomeegramID(homeegram.getHomeegramID());
                el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE);
                el.setHomeegramActionTTS(tts);

                arrayListForRecyclerView.add(el);
            }

            // Push notification actions come next.
            for (HomeegramActionNotification notification : homeegram.getHomeegramActionNotifications()) {
                TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
                el.setHomeegramID(homeegram.getHomeegramID());
                el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE);
                el.setHomeegramActionNotification(notification);

                arrayListForRecyclerView.add(el);
            }

            // Group actions come next, holding the group object that row views read.
            for (HomeegramActionGroup group : homeegram.getHomeegramActionGroups()) {
                TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
                el.setHomeegramID(homeegram.getHomeegramID());
                el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE);
                el.setHomeegramActionGroup(group);

                arrayListForRecyclerView.add(el);
            }

            // Actions that point at other homeegrams come next.
            for (HomeegramActionHomeegram homeegramAction : homeegram.getHomeegramActionHomeegrams()) {
                TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
                el.setHomeegramID(homeegram.getHomeegramID());
                el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE);
                el.setHomeegramActionHomeegram(homeegramAction);

                arrayListForRecyclerView.add(el);
            }

            // Plan actions come next.
            for (HomeegramActionPlan plan : homeegram.getHomeegramActionPlans()) {
                TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
                el.setHomeegramID(homeegram.getHomeegramID());
                el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE);
                el.setHomeegramActionPlan(plan);

                arrayListForRecyclerView.add(el);
            }

            // Only elements flagged as actions become rows here. Elements flagged only as triggers
            // or conditions add nothing in this loop.
            for (HomeegramUserPresenceElement element : homeegram.getUserPresenceElements()) {
                if (element.isAction()) {
                    TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
                    el.setHomeegramID(homeegram.getHomeegramID());
                    el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PRESENCE_TYPE);
                    el.setHomeegramUserPresenceElement(element);

                    arrayListForRecyclerView.add(el);
                }
            }
        }

        // The info rows test fields of the homeegram, so a null homeegram skips them even for an
        // info-screen caller. Unlike the action rows, these rows hold just their type, with no
        // homeegram ID or object attached.
        if (infoScrennElementsBoolean == true) {

            if (homeegram != null) {
                // The used-elements section always has a header and five rows in this order:
                // devices, homeegrams, plans, scenarios, groups.
                TriggerConditonActionVirtualElement element = new TriggerConditonActionVirtualElement();

                element.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_HEADER);
                arrayListForRecyclerView.add(element);


                TriggerConditonActionVirtualElement element_1 = new TriggerConditonActionVirtualElement();
                element_1.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_DEVICES);
                arrayListForRecyclerView.add(element_1);


                TriggerConditonActionVirtualElement element_2 = new TriggerConditonActionVirtualElement();
                element_2.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_HOMEEGRAMS);
                arrayListForRecyclerView.add(element_2);


                TriggerConditonActionVirtualElement element_9 = new TriggerConditonActionVirtualElement();
                element_9.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_PLANS);
                arrayListForRecyclerView.add(element_9);


                TriggerConditonActionVirtualElement element_10 = new TriggerConditonActionVirtualElement();
                element_10.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_SCENARIOS);
                arrayListForRecyclerView.add(element_10);


                TriggerConditonActionVirtualElement element_3 = new TriggerConditonActionVirtualElement();
                element_3.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_GROUPS);
                arrayListForRecyclerView.add(element_3);


                // The general section appears only when the phonetic name is non-empty.
                // getPhoneticName must not return null here, because length() is called on it.
                if (homeegram.getPhoneticName().length() != 0) {
                    TriggerConditonActionVirtualElement element_4 = new TriggerConditonActionVirtualElement();
                    element_4.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_GENERAL_HEADER);
                    arrayListForRecyclerView.add(element_4);


                    TriggerConditonActionVirtualElement element_5 = new TriggerConditonActionVirtualElement();
                    element_5.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_GENERAL_PHONETICNAME);
                    arrayListForRecyclerView.add(element_5);
                }


                // The usage section is unconditional: a header, then groups, then homeegrams.
                TriggerConditonActionVirtualElement element_6 = new TriggerConditonActionVirtualElement();
                element_6.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_USAGE_HEADER);
                arrayListForRecyclerView.add(element_6);


                TriggerConditonActionVirtualElement element_7 = new TriggerConditonActionVirtualElement();
                element_7.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_USAGE_GROUPS);
                arrayListForRecyclerView.add(element_7);


                TriggerConditonActionVirtualElement element_8 = new TriggerConditonActionVirtualElement();
                element_8.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_USAGE_HOMEEGRAMS);
                arrayListForRecyclerView.add(element_8);


                // The information header is always added. Only the entries whose data is present
                // follow it, apart from the added row, which always appears.
                TriggerConditonActionVirtualElement element_11 = new TriggerConditonActionVirtualElement();
                element_11.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_HEADER);
                arrayListForRecyclerView.add(element_11);


                // The notes row depends only on the note being non-null, so an empty note still
                // adds it.
                if (homeegram.getNote() != null) {
                    TriggerConditonActionVirtualElement element_12 = new TriggerConditonActionVirtualElement();
                    element_12.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_NOTES);
                    arrayListForRecyclerView.add(element_12);
                }

                // A restriction of 0 or any negative value leaves out the restrictions row.
                if (homeegram.getRestriction() > 0) {
                    TriggerConditonActionVirtualElement element_13 = new TriggerConditonActionVirtualElement();
                    element_13.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_RESTRICTIONS);
                    arrayListForRecyclerView.add(element_13);
                }

                // A lastTriggered value of 0 omits the row, and any other value, negative
                // included, adds it.
                if (homeegram.getLastTriggered() != 0) {
                    TriggerConditonActionVirtualElement element_14 = new TriggerConditonActionVirtualElement();
                    element_14.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_LASTTRIGGERED);
                    arrayListForRecyclerView.add(element_14);
                }

                // The added row is unconditional, unlike the entries around it.
                TriggerConditonActionVirtualElement homeegram_id = new TriggerConditonActionVirtualElement();
                homeegram_id.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_ADDED);
                arrayListForRecyclerView.add(homeegram_id);

                // -1 is the only owner value that hides the owner row, so an owner of 0 still
                // shows it.
                if (homeegram.getOwner() != -1) {
                    TriggerConditonActionVirtualElement owner = new TriggerConditonActionVirtualElement();
                    owner.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_OWNER);
                    arrayListForRecyclerView.add(owner);
                }
            }
        }

        // The footer is appended on every path, including a null homeegram and a non-info caller,
        // so the returned list always has at least one row.
        TriggerConditonActionVirtualElement el = new TriggerConditonActionVirtualElement();
        el.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_GENERAL_FOOTER);
        arrayListForRecyclerView.add(el);

        return arrayListForRecyclerView;
    }


    /*
    helper function to check the trigger in case of presence.
     */
    public static boolean presenceTriggerCheck(Homeegram homeegram) {
        // Returns true at the first element flagged as a trigger. An empty list, or a list with no
        // trigger flag set, gives false. The three checks read their flags independently, so an
        // element with more than one flag set counts in each matching check.
        if (homeegram.getUserPresenceElements().size() > 0) {
            for (HomeegramUserPresenceElement element : homeegram.getUserPresenceElements()) {
                if (element.isTrigger()){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /*
    helper function to check the condition for presence
     */
    public static boolean presenceConditionCheck(Homeegram homeegram) {
        // Same scan for the condition flag. A true result adds the condition header even when all
        // six condition lists are empty.
        if (homeegram.getUserPresenceElements().size() > 0) {
            for (HomeegramUserPresenceElement element : homeegram.getUserPresenceElements()) {
                if (element.isCondition()){
                    return true;
                }
            }
            return false;
        }
        return false;
    }


    /*
    helper function to check the action for presence
     */
    public static boolean presenceActionCheck(Homeegram homeegram) {
        // Same scan for the action flag. Whenever this returns true, the last loop of
        // getHomeegramRecyclerViewContent adds at least one presence action row, because both test
        // isAction.
        if (homeegram.getUserPresenceElements().size() > 0) {
            for (HomeegramUserPresenceElement element : homeegram.getUserPresenceElements()) {
                if (element.isAction()){
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
