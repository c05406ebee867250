/*
 * Builds and edits one homeegram as a single scrolling list of trigger, condition and action rows,
 * and keeps that list in step with change messages that arrive as websocket broadcasts.
 * onActivityCreated decides whether a stored homeegram is being edited or a fresh one is being
 * created; a fresh one is sent to the core at once. setRecyclerViewContent then flattens the
 * homeegram into the shared row list that the adapter shows. When a payload for this homeegram
 * arrives, the receiver compares it with the held copy. It inserts or removes one row through
 * addOneRecyclerViewItem or removeOneRecyclerViewItem, or rebuilds everything through
 * updateAllViews, and then adopts the incoming copy. The commit button is re-evaluated after every
 * change, and onDestroy deletes a new homeegram again unless commit was pressed.
 */
package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.TriggerConditionActionListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddHomeegramFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSetNameFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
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
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * All state is kept in instance fields except parentActivity, which is static so that
 * closeActivity can be called without a fragment reference. The held homeegram, the row list and
 * the adapter are changed together by the methods below. The receiver is registered without a
 * handler, so it runs on the main thread, and every Handler created here posts back to that same
 * thread.
 */
public class HomeegramAddHomeegramFragment extends Fragment {

    /**
     * Log tag for the stack traces written when a removal comparison throws inside one of the
     * guarded loops.
     */
    public static final String TAG = "homeegram_fragment";
    /**
     * Delay in milliseconds before a new action row is inserted and the adapter is notified. The
     * condition path waits a literal 300 instead of using this constant, so the two delays only
     * stay equal while this value is 300.
     */
    public static final int ADD_REMOVE_ANIMATION_DELAY_TIME_IN_MILLISECOUNS = 300;
    /**
     * The working homeegram that the rows are built from. After each matching change message it is
     * replaced by a deep copy of the incoming homeegram. This means the next message is always
     * diffed against the previous message's state, never against what the user has on screen.
     */
    public Homeegram homeegram;
    /**
     * Button whose visibility is decided by checkCommitButtonVisability. It is bound in
     * onCreateView, and it has to exist before setRecyclerViewContent runs, because that method
     * ends with the visibility check.
     */
    public FloatingActionButton commitButton;
    /**
     * Set on the first commit click and never reset afterwards. onDestroy reads it so that a newly
     * created homeegram the user has committed is kept rather than removed from the core.
     */
    private boolean isClickedCommitButtonBefore;
    /**
     * Static, so it holds the activity of the most recently created fragment of this type;
     * closeActivity finishes whatever activity is stored here.
     */
    private static Activity parentActivity;
    private RecyclerView mRecyclerView;
    /**
     * Created once in onActivityCreated over the row list. The single-row paths call updateAdapter
     * with the list before notifying, while updateAllViews only notifies.
     */
    private TriggerConditionActionListAdapter mAdapter;
    /**
     * Flat row model shown by the adapter, in this order: trigger header, trigger rows, an IF or
     * OR footer, condition header, condition rows, condition footer, action header, action rows,
     * action footer and one general footer. The footer rows act as anchors. Inserts look a footer
     * up by its type and place the new row just before it, so these footer rows must stay in the
     * list.
     */
    private ArrayList<TriggerConditonActionVirtualElement> triggerConditonActionVirtualElements;
    /**
     * True when an existing homeegram with content is being edited, false for a fresh or
     * still-empty one. It decides the commit-button flow, the type of the final footer row, the
     * visibility rule, which receiver branch handles the first message, and whether onDestroy
     * deletes the homeegram.
     */
    private boolean isHomeegramUpdate;
    /**
     * Registered in onActivityCreated and unregistered in onDestroy, so it only handles messages
     * while the fragment is alive. Any exception thrown while handling a message ends in the full
     * rebuild in the catch block at the bottom.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    // Only payload messages are handled. A null message type, or any other type,
                    // leaves the homeegram and the rows untouched.
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        //für alle payload nachrichten relevant
                        int messagePayloadType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        // The type number returned by the core communication object selects one of
                        // the branches below, and a number with no branch is ignored. The builder
                        // is created once per message and parses the same JSON string either as a
                        // homeegram or as a relationship.
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                        if (messagePayloadType == 12) {
                            // The JSON is parsed into a full Homeegram before any ID check, so
                            // every payload of this type is parsed even when it belongs to a
                            // different homeegram.
                            Homeegram newHomeegram = jsonObjectBuilder.createHomeegram(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // While the screen holds a new homeegram whose ID is still 0, the last
                            // entry in the local store is taken to be the one just created. If
                            // that entry's ID equals the incoming ID, the held copy is replaced,
                            // and later messages for that ID take the diff branch. For example,
                            // the store ends with ID 42 and the message carries 42: homeegram
                            // becomes the copy with ID 42. If the message carries 17 instead,
                            // nothing happens. This branch changes no rows and writes nothing back
                            // to the store.
                            if (!isHomeegramUpdate && homeegram.getHomeegramID() == 0) {
                                ArrayList<Homeegram> allHomeegrams = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegrams();
                                if (allHomeegrams != null && !allHomeegrams.isEmpty() && allHomeegrams.get(allHomeegrams.size() - 1).getHomeegramID() == newHomeegram.getHomeegramID()) {
                                    homeegram = newHomeegram.getDeepValueCopy();
                                }
                            } else if (homeegram.getHomeegramID() == newHomeegram.getHomeegramID()) {
                                TriggerConditonActionVirtualElement triggerConditonActionVirtualElementFinal;
                                // The switch trigger is a single value rather than a list, so it
                                // counts as added when it goes from null to non-null.
                                if (homeegram.getTriggerSwitch() == null && newHomeegram.getTriggerSwitch() != null) {
                                    triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                    triggerConditonActionVirtualElementFinal.setHomeegramTriggerSwitch(newHomeegram.getTriggerSwitch());
                                    triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SWITCH_TYPE);
                                    addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                } else {
                                    // Each check compares list sizes only, and the last entry of
                                    // the longer incoming list is taken as the new one. For
                                    // example, with 2 trigger attributes held and 3 incoming, a
                                    // row is made for the incoming entry at index 2.
                                    if (homeegram.getHomeegramTriggerAttributes().size() < newHomeegram.getHomeegramTriggerAttributes().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramTriggerAttribute(newHomeegram.getHomeegramTriggerAttributes().get(newHomeegram.getHomeegramTriggerAttributes().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramTriggerWebhooks().size() < newHomeegram.getHomeegramTriggerWebhooks().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramTriggerWebhook(newHomeegram.getHomeegramTriggerWebhooks().get(newHomeegram.getHomeegramTriggerWebhooks().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEBHOOK_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);

                                    } else if (homeegram.getHomeegramTriggerTimes().size() < newHomeegram.getHomeegramTriggerTimes().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramTriggerTime(newHomeegram.getHomeegramTriggerTimes().get(newHomeegram.getHomeegramTriggerTimes().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_TIME_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);

                                    } else if (homeegram.getHomeegramTriggerHomeegrams().size() < newHomeegram.getHomeegramTriggerHomeegrams().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramTriggerHomeegram(newHomeegram.getHomeegramTriggerHomeegrams().get(newHomeegram.getHomeegramTriggerHomeegrams().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);

                                    } else if (homeegram.getHomeegramTriggerPlans().size() < newHomeegram.getHomeegramTriggerPlans().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramTriggerPlan(newHomeegram.getHomeegramTriggerPlans().get(newHomeegram.getHomeegramTriggerPlans().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PLAN_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramTriggerGroups().size() < newHomeegram.getHomeegramTriggerGroups().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramTriggerGroup(newHomeegram.getHomeegramTriggerGroups().get(newHomeegram.getHomeegramTriggerGroups().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_GROUP_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramTriggerCelestials().size() < newHomeegram.getHomeegramTriggerCelestials().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramTriggerCelestial(newHomeegram.getHomeegramTriggerCelestials().get(newHomeegram.getHomeegramTriggerCelestials().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_CELESTIAL_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramConditionAttributes().size() < newHomeegram.getHomeegramConditionAttributes().size()) {
                                        // addOneRecyclerViewItem routes condition rows by
                                        // whichever condition getter is non-null, not by the main
                                        // type. Setting the condition attribute here is therefore
                                        // what places the row in the condition section.
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramConditionAttribute(newHomeegram.getHomeegramConditionAttributes().get(newHomeegram.getHomeegramConditionAttributes().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramConditionTimes().size() < newHomeegram.getHomeegramConditionTimes().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramConditionTime(newHomeegram.getHomeegramConditionTimes().get(newHomeegram.getHomeegramConditionTimes().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramConditionHomeegrams().size() < newHomeegram.getHomeegramConditionHomeegrams().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramConditionHomeegram(newHomeegram.getHomeegramConditionHomeegrams().get(newHomeegram.getHomeegramConditionHomeegrams().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramConditionGroups().size() < newHomeegram.getHomeegramConditionGroups().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramConditionGroup(newHomeegram.getHomeegramConditionGroups().get(newHomeegram.getHomeegramConditionGroups().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramConditionPlans().size() < newHomeegram.getHomeegramConditionPlans().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramConditionPlan(newHomeegram.getHomeegramConditionPlans().get(newHomeegram.getHomeegramConditionPlans().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramConditionCelestials().size() < newHomeegram.getHomeegramConditionCelestials().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramConditionCelestial(newHomeegram.getHomeegramConditionCelestials().get(newHomeegram.getHomeegramConditionCelestials().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramActionAttributes().size() < newHomeegram.getHomeegramActionAttributes().size()) {
                                        // Action rows are routed the same way, by which action
                                        // getter is set. They are only inserted after the delay,
                                        // not immediately, so the row appears about 300 ms after
                                        // this message.
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramActionAttribute(newHomeegram.getHomeegramActionAttributes().get(newHomeegram.getHomeegramActionAttributes().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramActionWebhooks().size() < newHomeegram.getHomeegramActionWebhooks().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramActionWebhook(newHomeegram.getHomeegramActionWebhooks().get(newHomeegram.getHomeegramActionWebhooks().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);

                                    } else if (homeegram.getHomeegramActionTTSs().size() < newHomeegram.getHomeegramActionTTSs().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramActionTTS(newHomeegram.getHomeegramActionTTSs().get(newHomeegram.getHomeegramActionTTSs().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramActionNotifications().size() < newHomeegram.getHomeegramActionNotifications().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramActionNotification(newHomeegram.getHomeegramActionNotifications().get(newHomeegram.getHomeegramActionNotifications().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramActionGroups().size() < newHomeegram.getHomeegramActionGroups().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramActionGroup(newHomeegram.getHomeegramActionGroups().get(newHomeegram.getHomeegramActionGroups().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramActionHomeegrams().size() < newHomeegram.getHomeegramActionHomeegrams().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramActionHomeegram(newHomeegram.getHomeegramActionHomeegrams().get(newHomeegram.getHomeegramActionHomeegrams().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else if (homeegram.getHomeegramActionPlans().size() < newHomeegram.getHomeegramActionPlans().size()) {
                                        triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                        triggerConditonActionVirtualElementFinal.setHomeegramActionPlan(newHomeegram.getHomeegramActionPlans().get(newHomeegram.getHomeegramActionPlans().size() - 1));
                                        triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE);
                                        addOneRecyclerViewItem(triggerConditonActionVirtualElementFinal);
                                    } else {
                                        // Reached only when no list grew. Removal rows carry just
                                        // a main type, and removeOneRecyclerViewItem works out
                                        // which entry disappeared by comparing the IDs in the held
                                        // lists with those in newHomeegram. For that comparison to
                                        // work, homeegram must still be the old copy at this
                                        // point.
                                        if (homeegram.getTriggerSwitch() != null && newHomeegram.getTriggerSwitch() == null) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SWITCH_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramTriggerAttributes().size() > newHomeegram.getHomeegramTriggerAttributes().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramTriggerWebhooks().size() > newHomeegram.getHomeegramTriggerWebhooks().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEBHOOK_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramTriggerTimes().size() > newHomeegram.getHomeegramTriggerTimes().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_TIME_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramTriggerHomeegrams().size() > newHomeegram.getHomeegramTriggerHomeegrams().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramTriggerPlans().size() > newHomeegram.getHomeegramTriggerPlans().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PLAN_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramTriggerGroups().size() > newHomeegram.getHomeegramTriggerGroups().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_GROUP_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramTriggerCelestials().size() > newHomeegram.getHomeegramTriggerCelestials().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_CELESTIAL_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramConditionAttributes().size() > newHomeegram.getHomeegramConditionAttributes().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramConditionTimes().size() > newHomeegram.getHomeegramConditionTimes().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramConditionHomeegrams().size() > newHomeegram.getHomeegramConditionHomeegrams().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramConditionPlans().size() > newHomeegram.getHomeegramConditionPlans().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramConditionGroups().size() > newHomeegram.getHomeegramConditionGroups().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramConditionCelestials().size() > newHomeegram.getHomeegramConditionCelestials().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramActionAttributes().size() > newHomeegram.getHomeegramActionAttributes().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramActionWebhooks().size() > newHomeegram.getHomeegramActionWebhooks().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramActionTTSs().size() > newHomeegram.getHomeegramActionTTSs().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramActionNotifications().size() > newHomeegram.getHomeegramActionNotifications().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramActionGroups().size() > newHomeegram.getHomeegramActionGroups().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramActionHomeegrams().size() > newHomeegram.getHomeegramActionHomeegrams().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);
                                        } else if (homeegram.getHomeegramActionPlans().size() > newHomeegram.getHomeegramActionPlans().size()) {
                                            triggerConditonActionVirtualElementFinal = new TriggerConditonActionVirtualElement();
                                            triggerConditonActionVirtualElementFinal.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE);
                                            removeOneRecyclerViewItem(triggerConditonActionVirtualElementFinal, newHomeegram);

                                        } else {
                                            // Same ID, no list size changed, and the switch
                                            // trigger neither appeared nor vanished. Any change
                                            // that keeps every count equal, such as an edit to an
                                            // existing entry, lands here, and the whole row list
                                            // is rebuilt from the new copy.
                                            homeegram = newHomeegram.getDeepValueCopy();
                                            updateAllViews();
                                        }
                                    }
                                }
                                // Runs after every outcome of the diff, including the single-row
                                // ones, so the next message is compared against this message's
                                // state. It has to come after the add or remove call, because
                                // removal reads the old lists from homeegram. The adopted copy is
                                // also written to the local store.
                                homeegram = newHomeegram.getDeepValueCopy();
                                APILocalData.getAPILocalDataReference(getContext()).addOrUpdateHomeegramLocal(homeegram);
                            }
                        } else if (messagePayloadType == 22) {
                            APILocalData.getAPILocalDataReference(getActivity()).getHomeegram(homeegram.getHomeegramID());
                        } else if (messagePayloadType == 14) {
                            // A relationship payload only matters when its homeegram ID equals the
                            // one on screen. In that case only the groups row is redrawn; the
                            // homeegram itself is not reloaded.
                            if (jsonObjectBuilder.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getHomeegrammID() == homeegram.getHomeegramID()) {
                                updateGroupsRow();
                            }
                        } else if (messagePayloadType == 24) {
                            // This payload type redraws the groups row without checking which
                            // homeegram it concerns.
                            updateGroupsRow();
                        } else if (messagePayloadType == 3) {
                            intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON).length();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the handling above, from missing extras to a failed parse or an
                // error inside a removal comparison, falls back to a full rebuild from the held
                // homeegram.
                updateAllViews();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and binds the list and the commit button. The rows are filled
        // later in onActivityCreated, which relies on commitButton already being set.
        View view = inflater.inflate(R.layout.fragment_homeegram_add_homeegram, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        commitButton = (FloatingActionButton) view.findViewById(R.id.fragment_homeegram_add_button);
        // The flag is set before any branch runs, so a new homeegram survives onDestroy even if
        // the user opens the naming screen and then leaves without saving a name.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickedCommitButtonBefore = true;
                // A new homeegram always goes to the naming screen. It passes this activity's
                // simple class name and the current homeegram ID as extras, and slides in from the
                // right.
                if (!isHomeegramUpdate) {
                    Intent setNameForHomeegramActivity = new Intent(getActivity(), HomeegramSetNameFragmentActivity.class);
                    setNameForHomeegramActivity.putExtra("activity_name", HomeegramAddHomeegramFragmentActivity.class.getSimpleName());
                    setNameForHomeegramActivity.putExtra("homeegramID", homeegram.getHomeegramID());
                    getActivity().startActivity(setNameForHomeegramActivity);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                } else if (isHomeegramUpdate && TextUtils.equals(getString(R.string.HOMEEGRAMS_DEFAULT_NAME), Functions.decodeUTF(homeegram.getName()))) {
                    // An edited homeegram that still carries the default name, compared after UTF
                    // decoding, is sent to naming as well. Any other edited homeegram simply
                    // closes the activity with the reverse slide.
                    Intent setNameForHomeegramActivity = new Intent(getActivity(), HomeegramSetNameFragmentActivity.class);
                    setNameForHomeegramActivity.putExtra("activity_name", HomeegramAddHomeegramFragmentActivity.class.getSimpleName());
                    setNameForHomeegramActivity.putExtra("homeegramID", homeegram.getHomeegramID());
                    getActivity().startActivity(setNameForHomeegramActivity);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered before the add request below is sent, so broadcasts sent
        // after that request are already caught. requireNonNull turns a missing activity into an
        // immediate exception here.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        // Rows are inserted and removed at runtime, so the list is not declared as having a fixed
        // size.
        mRecyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        triggerConditonActionVirtualElements = new ArrayList<>();
        // An ID argument above 0 means an existing homeegram. getArguments() is dereferenced
        // directly, so the host must always supply arguments, even when no ID is given.
        if (getArguments().getInt("homeegramID", 0) > 0) {
            homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(getArguments().getInt("homeegramID"));
            // A stored homeegram still counts as new when it has the default name, no switch
            // trigger, and every trigger, condition and action list checked here is empty; one
            // created earlier and never filled is an example. A null lookup result is treated as
            // new too. Either way it is handled like a fresh homeegram, including deletion in
            // onDestroy if commit is never pressed.
            if (homeegram == null || (TextUtils.equals(getString(R.string.HOMEEGRAMS_DEFAULT_NAME), Functions.decodeUTF(homeegram.getName())) && homeegram.getTriggerSwitch() == null && homeegram.getHomeegramTriggerAttributes().isEmpty() && homeegram.getHomeegramTriggerHomeegrams().isEmpty() && homeegram.getHomeegramTriggerPlans().isEmpty() && homeegram.getHomeegramTriggerGroups().isEmpty() && homeegram.getHomeegramTriggerTimes().isEmpty() && homeegram.getHomeegramTriggerWebhooks().isEmpty() && homeegram.getHomeegramTriggerCelestials().isEmpty() && homeegram.getHomeegramConditionAttributes().isEmpty() && homeegram.getHomeegramConditionHomeegrams().isEmpty() && homeegram.getHomeegramConditionPlans().isEmpty() && homeegram.getHomeegramConditionGroups().isEmpty() && homeegram.getHomeegramConditionTimes().isEmpty() && homeegram.getHomeegramConditionCelestials().isEmpty() && homeegram.getHomeegramActionAttributes().isEmpty() && homeegram.getHomeegramActionGroups().isEmpty() && homeegram.getHomeegramActionHomeegrams().isEmpty() && homeegram.getHomeegramActionPlans().isEmpty() && homeegram.getHomeegramActionNotifications().isEmpty() && homeegram.getHomeegramActionTTSs().isEmpty() && homeegram.getHomeegramActionWebhooks().isEmpty())) {
                isHomeegramUpdate = false;
            } else {
                isHomeegramUpdate = true;
                // Edit mode sets all four margins of the list to 0, replacing whatever margins the
                // layout gave it. The cast requires the list's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mRecyclerView.setLayoutParams(layoutParams);
            }
        } else {
            // With no ID argument, a homeegram with active set to 1 and the default name is built
            // locally and sent to the core immediately, passing the simulation-mode setting. The
            // receiver's ID-0 branch can later swap in the matching incoming copy.
            homeegram = new Homeegram();
            homeegram.setActive(1);
            homeegram.setName(getString(R.string.HOMEEGRAMS_DEFAULT_NAME));
            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addHomeegram(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());
        }
        // Stored before the rows are built, so closeActivity can reach this activity as soon as
        // the screen exists.
        parentActivity = getActivity();
        // If building the rows or the adapter throws, the activity closes with the same fade and
        // slide-down transition used by closeActivity, instead of showing a half-built list.
        try {
            setRecyclerViewContent();
            // The adapter is given the row list, this fragment, this class's simple name and the
            // application context.
            mAdapter = new TriggerConditionActionListAdapter(triggerConditonActionVirtualElements, this, this.getClass().getSimpleName(), getActivity().getApplicationContext());
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            getActivity().finish();
            getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
        }

    }

    @Override
    public void onResume() {
        // Adds nothing beyond the base behaviour.
        super.onResume();
    }

    /**
     * The receiver is unregistered first, so no message can touch the fragment during teardown.
     * The null check and the catch cover an activity that is already gone, or a receiver that was
     * never registered because onActivityCreated did not complete.
     */
    @Override
    public void onDestroy() {
        try {
            if (getActivity() != null) {
                Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new homeegram that was never committed is deleted from the core. For example, the user
        // opens the add screen, adds a trigger and backs out: the update flag and the click flag
        // are both false, so it is removed. After one commit click it stays.
        if (!isHomeegramUpdate && !isClickedCommitButtonBefore && homeegram != null) {
            APICoreCommunication.getAPIReference(getContext()).removeHomeegram(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());
        }
        super.onDestroy();
    }

    /**
     * Scans every row and sets two flags; condition rows and header or footer rows count as
     * neither. The trigger set is wider than the one addOneRecyclerViewItem routes, adding the
     * HOMEEMODE, WEATHER and PRESENCE trigger types. For an edited homeegram the button shows only
     * when at least one trigger and one action exist, and hides otherwise. For a new one it shows
     * with both and hides with neither.
     */
    private void checkCommitButtonVisability() {
        boolean atLeastOneTrigger = false;
        boolean atLeastOneAction = false;
        for (TriggerConditonActionVirtualElement triggerConditonActionVirtualElement : triggerConditonActionVirtualElements) {
            if (triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEBHOOK_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SWITCH_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_TIME_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_CELESTIAL_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEMODE_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEATHER_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PLAN_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SCENARIO_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_GROUP_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PRESENCE_TYPE) {
                atLeastOneTrigger = true;
            } else if (triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEMODE_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_SCENARIO_TYPE ||
                    triggerConditonActionVirtualElement.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PRESENCE_TYPE) {
                atLeastOneAction = true;
            }
        }

        // a new homeegram with only triggers or only actions keeps the current visibility
        if (atLeastOneAction && atLeastOneTrigger && !isHomeegramUpdate) {
            commitButton.setVisibility(View.VISIBLE);
        } else if ((atLeastOneAction && atLeastOneTrigger) || !isHomeegramUpdate) {
            if (!atLeastOneAction && !atLeastOneTrigger) {
                commitButton.setVisibility(View.INVISIBLE);
            } else if (atLeastOneAction && atLeastOneTrigger) {
                commitButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached only for an edited homeegram that lacks a trigger or an action. For example,
            // 2 triggers and 0 actions hides the button.
            commitButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Appends and never clears, so callers must pass an empty list; otherwise every section would
     * appear twice. onActivityCreated creates a fresh list, and updateAllViews clears it first.
     * Triggers and conditions come from the helper class, while action rows are built here in a
     * fixed type order. Every section ends with a footer row, which later serves as the insert
     * anchor. The method ends with a commit-button check, so commitButton must already be bound.
     */
    private void setRecyclerViewContent() {
        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;
        //first all the trigger inputs
        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_HEADER);
        triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
        // homeegram can be null when the stored lookup failed. The headers and footers are still
        // added, so the list keeps its full shape with empty sections.
        if (homeegram != null) {
            triggerConditonActionVirtualElements.addAll(HelperFunctionsForHomeegrams.getTriggersForHomeegram(homeegram, getActivity()));
        }
        // The size includes the header row, so a size of 2 or more means at least one trigger was
        // added. For example, 0 triggers gives size 1 and the IF footer, and 3 triggers give size
        // 4 and the OR footer. The footer type is only chosen here; single-row inserts keep
        // whichever footer is already present.
        if (triggerConditonActionVirtualElements.size() >= 2) {
            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_OR_FOOTER);
            triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
        } else {
            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_IF_FOOTER);
            triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
        }
        //delimiger
        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_CONDITION_HEADER);
        triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
        //then all the condition inputs
        if (homeegram != null) {
            // Condition rows follow the condition header in whatever order the helper returns
            // them.
            triggerConditonActionVirtualElements.addAll(HelperFunctionsForHomeegrams.getConditionsForHomeegram(homeegram, getContext()));
        }
        // The condition footer is the anchor for condition inserts: a new condition goes directly
        // before it.
        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_CONDITION_FOOTER);
        triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
        //delimiger
        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_ACTION_HEADER);
        //then all the action inputs
        triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
        // Action rows are built in this order: attributes, webhooks, TTS, notifications, groups,
        // homeegrams, plans, then presence entries. A row added at runtime goes to the end of the
        // section instead, so the next full rebuild may move it to its type's place.
        if (homeegram != null) {
            for (HomeegramActionAttribute homeegramActionAttribute : homeegram.getHomeegramActionAttributes()) {
                triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                // Each action row built here carries the homeegram ID, next to its main type and
                // its payload.
                triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE);
                triggerConditonActionVirtualElement.setHomeegramActionAttribute(homeegramActionAttribute);
                triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
            }
            for (HomeegramActionWebhook homeegramActionWebhook : homeegram.getHomeegramActionWebhooks()) {
                triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE);
                triggerConditonActionVirtualElement.setHomeegramActionWebhook(homeegramActionWebhook);
                triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
            }
            for (HomeegramActionTTS homeegramActionTTS : homeegram.getHomeegramActionTTSs()) {
                triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE);
                triggerConditonActionVirtualElement.setHomeegramActionTTS(homeegramActionTTS);
                triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
            }
            for (HomeegramActionNotification homeegramActionNotification : homeegram.getHomeegramActionNotifications()) {
                triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE);
                triggerConditonActionVirtualElement.setHomeegramActionNotification(homeegramActionNotification);
                triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
            }
            for (HomeegramActionGroup homeegramActionGroup : homeegram.getHomeegramActionGroups()) {
                triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE);
                triggerConditonActionVirtualElement.setHomeegramActionGroup(homeegramActionGroup);
                triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
            }
            for (HomeegramActionHomeegram homeegramActionHomeegram : homeegram.getHomeegramActionHomeegrams()) {
                triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE);
                triggerConditonActionVirtualElement.setHomeegramActionHomeegram(homeegramActionHomeegram);
                triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
            }
            for (HomeegramActionPlan homeegramActionPlan : homeegram.getHomeegramActionPlans()) {
                triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE);
                triggerConditonActionVirtualElement.setHomeegramActionPlan(homeegramActionPlan);
                triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
            }
            // The presence list can hold elements that are not actions. Only those whose isAction
            // is true become action rows here.
            for (HomeegramUserPresenceElement homeegramUserPresenceElement : homeegram.getUserPresenceElements()) {
                if (homeegramUserPresenceElement.isAction()) {
                    triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                    triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                    triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PRESENCE_TYPE);
                    triggerConditonActionVirtualElement.setHomeegramUserPresenceElement(homeegramUserPresenceElement);
                    triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
                }
            }
        }
        //delimiger
        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
        // The action footer is the anchor that the delayed action inserts look up.
        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_ACTION_FOOTER);
        triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
        //final delimiger
        if (isHomeegramUpdate) {
            // Edit mode ends with a footer type named for both the commit and delete buttons; a
            // new homeegram gets the commit-only footer type.
            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_GENERAL_FOOTER_FOR_COMMIT_BUTTON_AND_DELETE_BUTTON);
            triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
        } else {
            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_GENERAL_FOOTER_FOR_COMMIT_BUTTON);
            triggerConditonActionVirtualElements.add(triggerConditonActionVirtualElement);
        }
        // Checking here keeps the button in line with the rows right after a build. updateAllViews
        // calls the check once more afterwards.
        checkCommitButtonVisability();
    }

    /**
     * Full rebuild from homeegram, used whenever a change cannot be mapped to a single row. The
     * list is emptied and the adapter notified, so it sees the empty state, and then the list is
     * refilled and notified again. Unlike the single-row paths, it does not call updateAdapter.
     */
    private void updateAllViews() {
        triggerConditonActionVirtualElements.clear();
        mAdapter.notifyDataSetChanged();
        setRecyclerViewContent();
        mAdapter.notifyDataSetChanged();
        checkCommitButtonVisability();
    }

    /**
     * Inserts one row just before its section's footer. Trigger rows are recognised by main type,
     * while condition and action rows are recognised by a non-null payload getter. Triggers are
     * inserted and shown at once. Conditions are inserted at once but shown after 300 ms. Actions
     * are inserted and shown only after ADD_REMOVE_ANIMATION_DELAY_TIME_IN_MILLISECOUNS. A null
     * row, or a section whose footer cannot be found, changes nothing, but the commit check still
     * runs.
     */
    private void addOneRecyclerViewItem(final TriggerConditonActionVirtualElement triggerConditonActionVirtualElementFinal) {
        if (triggerConditonActionVirtualElementFinal != null) {
            int foundTrigger = triggerConditonActionVirtualElementFinal.getTriggerConditionActionMainType();
            boolean foundPosition = false;
            int positionOfItem = 0;
            // Trigger rows are matched by main type, so a row with a trigger type lands in the
            // trigger section even without a payload.
            if (foundTrigger == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE ||
                    triggerConditonActionVirtualElementFinal.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEBHOOK_TYPE ||
                    triggerConditonActionVirtualElementFinal.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SWITCH_TYPE ||
                    triggerConditonActionVirtualElementFinal.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_TIME_TYPE ||
                    triggerConditonActionVirtualElementFinal.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE ||
                    triggerConditonActionVirtualElementFinal.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_CELESTIAL_TYPE ||
                    triggerConditonActionVirtualElementFinal.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PLAN_TYPE ||
                    triggerConditonActionVirtualElementFinal.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SCENARIO_TYPE ||
                    triggerConditonActionVirtualElementFinal.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_GROUP_TYPE
            ) {
                //add it at the bottom of the trigger list
                for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                    // Either trigger footer serves as the anchor, because setRecyclerViewContent
                    // adds exactly one of them. For example, with rows header, T1, OR footer, the
                    // footer is found at index 2, the new trigger goes to 2, and the footer moves
                    // to 3.
                    if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_IF_FOOTER || singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_OR_FOOTER) {
                        positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                        foundPosition = true;
                        break;
                    }
                }
                if (foundPosition) {
                    triggerConditonActionVirtualElements.add(positionOfItem, triggerConditonActionVirtualElementFinal);
                    // The list is handed back to the adapter and redrawn as a whole; no
                    // single-position insert notification is sent.
                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (triggerConditonActionVirtualElementFinal.getHomeegramConditionAttribute() != null ||
                    triggerConditonActionVirtualElementFinal.getHomeegramConditionTime() != null ||
                    triggerConditonActionVirtualElementFinal.getHomeegramConditionHomeegram() != null ||
                    triggerConditonActionVirtualElementFinal.getHomeegramConditionCelestial() != null ||
                    triggerConditonActionVirtualElementFinal.getHomeegramConditionPlan() != null ||
                    triggerConditonActionVirtualElementFinal.getHomeegramConditionGroup() != null
            ) {
                //add it at the bottom of this lsit
                for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                    // Condition anchor. The row goes into the list at once, so later messages see
                    // it in the list, but the redraw waits 300 ms.
                    if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_CONDITION_FOOTER) {
                        positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                        foundPosition = true;
                        break;
                    }
                }
                if (foundPosition) {
                    triggerConditonActionVirtualElements.add(positionOfItem, triggerConditonActionVirtualElementFinal);
                    // The Handler posts to the thread that created it, which is the main thread
                    // for calls coming from the receiver. This delay is a literal 300 rather than
                    // the class constant.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                            mAdapter.notifyDataSetChanged();

                        }
                    }, 300);

                }
            } else if (triggerConditonActionVirtualElementFinal.getHomeegramActionAttribute() != null ||
                    triggerConditonActionVirtualElementFinal.getHomeegramActionWebhook() != null ||
                    triggerConditonActionVirtualElementFinal.getHomeegramActionNotification() != null ||
                    triggerConditonActionVirtualElementFinal.getHomeegramActionTTS() != null ||
                    triggerConditonActionVirtualElementFinal.getHomeegramActionGroup() != null ||
                    triggerConditonActionVirtualElementFinal.getHomeegramActionHomeegram() != null ||
                    triggerConditonActionVirtualElementFinal.getHomeegramActionPlan() != null
            ) {
                //actions are added at the bottom of the actions
                for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                    // Action anchor. Unlike the other sections, the list itself only changes when
                    // the delayed runnable runs.
                    if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_ACTION_FOOTER) {
                        positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                        foundPosition = true;
                        break;
                    }
                }
                if (foundPosition) {
                    // Copied into an effectively final local because the anonymous runnable
                    // captures it.
                    int positionOfItemFinal = positionOfItem;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            triggerConditonActionVirtualElements.add(positionOfItemFinal, triggerConditonActionVirtualElementFinal);
                            mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                            mAdapter.notifyDataSetChanged();
                            // The check is repeated inside the runnable because the one at the end
                            // of this method runs before the action row exists. Without it, adding
                            // the first action would leave the button in its old state until the
                            // next change.
                            checkCommitButtonVisability();
                        }
                    }, ADD_REMOVE_ANIMATION_DELAY_TIME_IN_MILLISECOUNS);
                }
            }
        }
        // Runs immediately for every call. It already covers trigger and condition inserts, but
        // runs too early for the delayed action insert.
        checkCommitButtonVisability();
    }

    /**
     * Removes the row for the one entry that disappeared. For each type, the old entries are
     * copied, every entry whose ID also appears in newHomeegram is dropped, and what remains has
     * vanished. With exactly one left and a matching row found, that row is removed; otherwise the
     * held homeegram is replaced by a copy of newHomeegram and everything is rebuilt. For example,
     * old IDs 5, 7, 9 and new 5, 9 leave 7, whose row goes.
     */
    private void removeOneRecyclerViewItem(final TriggerConditonActionVirtualElement triggerConditonActionVirtualElementFinal, Homeegram newHomeegram) {
        if (triggerConditonActionVirtualElementFinal != null) {
            boolean foundPosition = false;
            int positionOfItem = 0;
            // A main type with no case here passes through the switch without changing anything;
            // only the commit check at the end runs.
            switch (triggerConditonActionVirtualElementFinal.getTriggerConditionActionMainType()) {
                case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE:
                    //case -101 for HomeegramTriggerAttribute
                    ArrayList<HomeegramTriggerAttribute> triggerAttributes = new ArrayList<>();
                    // The copy is filtered instead of the held list, so removing entries while
                    // iterating over homeegram's own list raises no concurrent-modification error.
                    triggerAttributes.addAll(this.homeegram.getHomeegramTriggerAttributes());
                    // If a comparison throws, the error is logged and the partly filtered copy is
                    // still used. More than one entry may then remain, which sends the change down
                    // the rebuild path.
                    try {
                        for (HomeegramTriggerAttribute triggerAttribute : this.homeegram.getHomeegramTriggerAttributes()) {
                            for (HomeegramTriggerAttribute homeegramTriggerAttribute : newHomeegram.getHomeegramTriggerAttributes()) {
                                if (triggerAttribute.getTriggerAttributeID() == homeegramTriggerAttribute.getTriggerAttributeID()) {
                                    triggerAttributes.remove(triggerAttribute);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                    // Exactly one vanished entry is the only case handled as a single-row removal.
                    // Zero or several vanished entries go to the full rebuild below. For example,
                    // old 5, 7, 9 and new 5 leave 7 and 9, so a rebuild follows.
                    if (triggerAttributes.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            // The row must match both the type and the ID. A row of another type
                            // with the same ID number is skipped.
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE && singleItem.getHomeegramTriggerAttribute().getTriggerAttributeID() == triggerAttributes.get(0).getTriggerAttributeID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            // The row is removed from the list right away, so every row below it,
                            // including the section footer, moves up one position.
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            // A zero delay still defers the redraw to a later turn of the main
                            // looper, after onReceive has finished, including its replacement of
                            // homeegram.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            // No row with that ID is on screen, so the list cannot be patched. The
                            // new state is adopted and the list is redrawn in full.
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        // Zero or several vanished entries: the single-row path cannot express
                        // this, so the list is rebuilt from a copy of the new state.
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Trigger webhooks are matched by getTriggerWebhookID, both when finding the
                // vanished entry and when searching for its row. For example, old webhooks 11 and
                // 12 against new 12 leave 11.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEBHOOK_TYPE:
                    //case -104 for HomeegramTriggerWebhook
                    ArrayList<HomeegramTriggerWebhook> homeegramTriggerWebhooks = new ArrayList<>();
                    homeegramTriggerWebhooks.addAll(this.homeegram.getHomeegramTriggerWebhooks());
                    try {
                        for (HomeegramTriggerWebhook homeegramTriggerWebhook : this.homeegram.getHomeegramTriggerWebhooks()) {
                            for (HomeegramTriggerWebhook homeegramTriggerWebhook2 : newHomeegram.getHomeegramTriggerWebhooks()) {
                                if (homeegramTriggerWebhook.getTriggerWebhookID() == homeegramTriggerWebhook2.getTriggerWebhookID()) {
                                    homeegramTriggerWebhooks.remove(homeegramTriggerWebhook);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                    if (homeegramTriggerWebhooks.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEBHOOK_TYPE && singleItem.getHomeegramTriggerWebhook().getTriggerWebhookID() == homeegramTriggerWebhooks.get(0).getTriggerWebhookID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // The switch trigger has no list and no ID. The first row with the switch type is
                // removed, and if there is none, the list is rebuilt from the new copy.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SWITCH_TYPE:
                    //case -103 for HomeegramTriggerSwitch
                    for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                        if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SWITCH_TYPE) {
                            positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                            foundPosition = true;
                            break;
                        }
                    }
                    if (foundPosition) {
                        final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                        triggerConditonActionVirtualElements.remove(finderSingleItem);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                mAdapter.notifyDataSetChanged();
                            }
                        }, 0);
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();

                    }
                    break;
                // Trigger times follow the same steps without a try block. An exception while
                // comparing here propagates to onReceive's catch, which also rebuilds the list.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_TIME_TYPE:
                    //case -102 for HomeegramTriggerTime
                    ArrayList<HomeegramTriggerTime> homeegramTriggerTimes = new ArrayList<>();
                    homeegramTriggerTimes.addAll(this.homeegram.getHomeegramTriggerTimes());
                    for (HomeegramTriggerTime homeegramTriggerTime : this.homeegram.getHomeegramTriggerTimes()) {
                        for (HomeegramTriggerTime homeegramTriggerTime2 : newHomeegram.getHomeegramTriggerTimes()) {
                            if (homeegramTriggerTime.getTriggerTimeID() == homeegramTriggerTime2.getTriggerTimeID()) {
                                homeegramTriggerTimes.remove(homeegramTriggerTime);
                                break;
                            }
                        }
                    }
                    if (homeegramTriggerTimes.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_TIME_TYPE && singleItem.getHomeegramTriggerTime().getTriggerTimeID() == homeegramTriggerTimes.get(0).getTriggerTimeID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Trigger homeegram entries are matched by getTriggerHomeegramID in both the diff
                // and the row search. They have no try block either, so a failure ends in the
                // receiver's rebuild.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE:
                    //case -112 for HomeegramTriggerHomeegram
                    ArrayList<HomeegramTriggerHomeegram> homeegramTriggerHomeegrams = new ArrayList<>();
                    homeegramTriggerHomeegrams.addAll(this.homeegram.getHomeegramTriggerHomeegrams());
                    for (HomeegramTriggerHomeegram homeegramTriggerHomeegram : this.homeegram.getHomeegramTriggerHomeegrams()) {
                        for (HomeegramTriggerHomeegram homeegramTriggerHomeegram2 : newHomeegram.getHomeegramTriggerHomeegrams()) {
                            if (homeegramTriggerHomeegram.getTriggerHomeegramID() == homeegramTriggerHomeegram2.getTriggerHomeegramID()) {
                                homeegramTriggerHomeegrams.remove(homeegramTriggerHomeegram);
                                break;
                            }
                        }
                    }
                    if (homeegramTriggerHomeegrams.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE && singleItem.getHomeegramTriggerHomeegram().getTriggerHomeegramID() == homeegramTriggerHomeegrams.get(0).getTriggerHomeegramID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Trigger plans are matched by their getTriggerHomeegramID value. For example, old
                // plans 4 and 6 against new 4 leave 6, and the plan row with 6 is removed.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PLAN_TYPE:
                    //case -130 for HomeegramTriggerPlan
                    ArrayList<HomeegramTriggerPlan> homeegramTriggerPlans = new ArrayList<>();
                    homeegramTriggerPlans.addAll(this.homeegram.getHomeegramTriggerPlans());
                    for (HomeegramTriggerPlan homeegramTriggerPlan : this.homeegram.getHomeegramTriggerPlans()) {
                        for (HomeegramTriggerPlan homeegramTriggerPlan2 : newHomeegram.getHomeegramTriggerPlans()) {
                            if (homeegramTriggerPlan.getTriggerHomeegramID() == homeegramTriggerPlan2.getTriggerHomeegramID()) {
                                homeegramTriggerPlans.remove(homeegramTriggerPlan);
                                break;
                            }
                        }
                    }
                    if (homeegramTriggerPlans.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PLAN_TYPE && singleItem.getHomeegramTriggerPlan().getTriggerHomeegramID() == homeegramTriggerPlans.get(0).getTriggerHomeegramID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Trigger groups are matched by the getHomeegramID of each group entry. For
                // example, old 3 and 8 against new 3 leave 8. If nothing or two vanished, the list
                // is rebuilt.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_GROUP_TYPE:
                    //case -133 for HomeegramTriggerGroup
                    ArrayList<HomeegramTriggerGroup> homeegramTriggerGroups = new ArrayList<>();
                    homeegramTriggerGroups.addAll(this.homeegram.getHomeegramTriggerGroups());
                    for (HomeegramTriggerGroup homeegramTriggerGroup : this.homeegram.getHomeegramTriggerGroups()) {
                        for (HomeegramTriggerGroup homeegramTriggerGroup2 : newHomeegram.getHomeegramTriggerGroups()) {
                            if (homeegramTriggerGroup.getHomeegramID() == homeegramTriggerGroup2.getHomeegramID()) {
                                homeegramTriggerGroups.remove(homeegramTriggerGroup);
                                break;
                            }
                        }
                    }
                    if (homeegramTriggerGroups.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_GROUP_TYPE && singleItem.getHomeegramTriggerGroup().getHomeegramID() == homeegramTriggerGroups.get(0).getHomeegramID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Celestial triggers are matched by getTriggerAttributeID in both the diff and the
                // row search.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_CELESTIAL_TYPE:
                    //case -118 for HomeegramTriggerCelestial
                    ArrayList<HomeegramTriggerCelestial> homeegramTriggerCelestials = new ArrayList<>();
                    homeegramTriggerCelestials.addAll(this.homeegram.getHomeegramTriggerCelestials());
                    for (HomeegramTriggerCelestial homeegramTriggerCelestial : this.homeegram.getHomeegramTriggerCelestials()) {
                        for (HomeegramTriggerCelestial homeegramTriggerCelestial2 : newHomeegram.getHomeegramTriggerCelestials()) {
                            if (homeegramTriggerCelestial.getTriggerAttributeID() == homeegramTriggerCelestial2.getTriggerAttributeID()) {
                                homeegramTriggerCelestials.remove(homeegramTriggerCelestial);
                                break;
                            }
                        }
                    }
                    if (homeegramTriggerCelestials.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_CELESTIAL_TYPE && singleItem.getHomeegramTriggerCelestial().getTriggerAttributeID() == homeegramTriggerCelestials.get(0).getTriggerAttributeID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Condition attributes are compared inside a try block, like trigger attributes,
                // and matched by getConditionAttributeID.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE:
                    //case -105 for HomeegramConditionAttribute
                    ArrayList<HomeegramConditionAttribute> homeegramConditionAttributes = new ArrayList<>();
                    homeegramConditionAttributes.addAll(this.homeegram.getHomeegramConditionAttributes());
                    try {
                        for (HomeegramConditionAttribute homeegramConditionAttribute : this.homeegram.getHomeegramConditionAttributes()) {
                            for (HomeegramConditionAttribute homeegramConditionAttribute2 : newHomeegram.getHomeegramConditionAttributes()) {
                                if (homeegramConditionAttribute.getConditionAttributeID() == homeegramConditionAttribute2.getConditionAttributeID()) {
                                    homeegramConditionAttributes.remove(homeegramConditionAttribute);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                    if (homeegramConditionAttributes.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE && singleItem.getHomeegramConditionAttribute().getConditionAttributeID() == homeegramConditionAttributes.get(0).getConditionAttributeID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Condition times are matched by getConditionTimeID without a try block; a failure
                // reaches the receiver's catch and causes a rebuild.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE:
                    //case -106 for HomeegramConditionTime
                    ArrayList<HomeegramConditionTime> homeegramConditionTimes = new ArrayList<>();
                    homeegramConditionTimes.addAll(this.homeegram.getHomeegramConditionTimes());
                    for (HomeegramConditionTime homeegramConditionTime : this.homeegram.getHomeegramConditionTimes()) {
                        for (HomeegramConditionTime homeegramConditionTime2 : newHomeegram.getHomeegramConditionTimes()) {
                            if (homeegramConditionTime.getConditionTimeID() == homeegramConditionTime2.getConditionTimeID()) {
                                homeegramConditionTimes.remove(homeegramConditionTime);
                                break;
                            }
                        }
                    }
                    if (homeegramConditionTimes.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE && singleItem.getHomeegramConditionTime().getConditionTimeID() == homeegramConditionTimes.get(0).getConditionTimeID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // The vanished entry is found by comparing getSourceHomeegramID, while its row is
                // found by getConditionHomeegramID. Both are read from the same vanished entry,
                // and if no row matches, the list is rebuilt.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE:
                    //case -113 for HomeegramConditionHomeegram
                    ArrayList<HomeegramConditionHomeegram> homeegramConditionHomeegrams = new ArrayList<>();
                    homeegramConditionHomeegrams.addAll(this.homeegram.getHomeegramConditionHomeegrams());
                    for (HomeegramConditionHomeegram homeegramConditionHomeegram : this.homeegram.getHomeegramConditionHomeegrams()) {
                        for (HomeegramConditionHomeegram homeegramConditionHomeegram2 : newHomeegram.getHomeegramConditionHomeegrams()) {
                            if (homeegramConditionHomeegram.getSourceHomeegramID() == homeegramConditionHomeegram2.getSourceHomeegramID()) {
                                homeegramConditionHomeegrams.remove(homeegramConditionHomeegram);
                                break;
                            }
                        }
                    }
                    if (homeegramConditionHomeegrams.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE && singleItem.getHomeegramConditionHomeegram().getConditionHomeegramID() == homeegramConditionHomeegrams.get(0).getConditionHomeegramID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Condition plans are matched by the getHomeegramID of each plan entry in both
                // steps.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE:
                    //case -131 for HomeegramConditionPlan
                    ArrayList<HomeegramConditionPlan> homeegramConditionPlans = new ArrayList<>();
                    homeegramConditionPlans.addAll(this.homeegram.getHomeegramConditionPlans());
                    for (HomeegramConditionPlan homeegramConditionPlan : this.homeegram.getHomeegramConditionPlans()) {
                        for (HomeegramConditionPlan homeegramConditionPlan2 : newHomeegram.getHomeegramConditionPlans()) {
                            if (homeegramConditionPlan.getHomeegramID() == homeegramConditionPlan2.getHomeegramID()) {
                                homeegramConditionPlans.remove(homeegramConditionPlan);
                                break;
                            }
                        }
                    }
                    if (homeegramConditionPlans.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE && singleItem.getHomeegramConditionPlan().getHomeegramID() == homeegramConditionPlans.get(0).getHomeegramID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Condition groups are matched by the getHomeegramID of each group entry. For
                // example, old 2, 5, 9 against new 2, 9 leave 5, so only that group row is
                // removed.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE:
                    //case -134 for HomeegramConditionGroup
                    ArrayList<HomeegramConditionGroup> homeegramConditionGroups = new ArrayList<>();
                    homeegramConditionGroups.addAll(this.homeegram.getHomeegramConditionGroups());
                    for (HomeegramConditionGroup homeegramConditionGroup : this.homeegram.getHomeegramConditionGroups()) {
                        for (HomeegramConditionGroup homeegramConditionGroup2 : newHomeegram.getHomeegramConditionGroups()) {
                            if (homeegramConditionGroup.getHomeegramID() == homeegramConditionGroup2.getHomeegramID()) {
                                homeegramConditionGroups.remove(homeegramConditionGroup);
                                break;
                            }
                        }
                    }
                    if (homeegramConditionGroups.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE && singleItem.getHomeegramConditionGroup().getHomeegramID() == homeegramConditionGroups.get(0).getHomeegramID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }

                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Celestial conditions are matched by getConditionCelestialID in both the diff and
                // the row search.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE:
                    //case -119 for HomeegramConditionCelestial
                    ArrayList<HomeegramConditionCelestial> homeegramConditionCelestials = new ArrayList<>();
                    homeegramConditionCelestials.addAll(this.homeegram.getHomeegramConditionCelestials());
                    for (HomeegramConditionCelestial homeegramConditionCelestial : this.homeegram.getHomeegramConditionCelestials()) {
                        for (HomeegramConditionCelestial homeegramConditionCelestial2 : newHomeegram.getHomeegramConditionCelestials()) {
                            if (homeegramConditionCelestial.getConditionCelestialID() == homeegramConditionCelestial2.getConditionCelestialID()) {
                                homeegramConditionCelestials.remove(homeegramConditionCelestial);
                                break;
                            }
                        }
                    }
                    if (homeegramConditionCelestials.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE && singleItem.getHomeegramConditionCelestial().getConditionCelestialID() == homeegramConditionCelestials.get(0).getConditionCelestialID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Action homeegrams are compared inside a try block and matched by
                // getActionHommegramID in both steps.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE:
                    //case -114 for HomeegramActionHomeegram
                    ArrayList<HomeegramActionHomeegram> homeegramActionHomeegrams = new ArrayList<>();
                    homeegramActionHomeegrams.addAll(this.homeegram.getHomeegramActionHomeegrams());
                    try {
                        for (HomeegramActionHomeegram homeegramActionHomeegram : this.homeegram.getHomeegramActionHomeegrams()) {
                            for (HomeegramActionHomeegram homeegramActionHomeegram2 : newHomeegram.getHomeegramActionHomeegrams()) {
                                if (homeegramActionHomeegram.getActionHommegramID() == homeegramActionHomeegram2.getActionHommegramID()) {
                                    homeegramActionHomeegrams.remove(homeegramActionHomeegram);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                    if (homeegramActionHomeegrams.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE && singleItem.getHomeegramActionHomeegram().getActionHommegramID() == homeegramActionHomeegrams.get(0).getActionHommegramID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Action groups are matched by getActionGroupID. For example, old 10 and 20
                // against new 10 and 20 leave nothing, so the list is rebuilt.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE:
                    //case -111 for HomeegramActionGroup
                    ArrayList<HomeegramActionGroup> homeegramActionGroups = new ArrayList<>();
                    homeegramActionGroups.addAll(this.homeegram.getHomeegramActionGroups());
                    try {
                        for (HomeegramActionGroup homeegramActionGroup : this.homeegram.getHomeegramActionGroups()) {
                            for (HomeegramActionGroup homeegramActionGroup2 : newHomeegram.getHomeegramActionGroups()) {
                                if (homeegramActionGroup.getActionGroupID() == homeegramActionGroup2.getActionGroupID()) {
                                    homeegramActionGroups.remove(homeegramActionGroup);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                    if (homeegramActionGroups.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE && singleItem.getHomeegramActionGroup().getActionGroupID() == homeegramActionGroups.get(0).getActionGroupID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Action plans are matched by getActionHommegramID, the same getter name used for
                // action homeegrams.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE:
                    //case -132 for HomeegramActionPlan
                    ArrayList<HomeegramActionPlan> homeegramActionPlans = new ArrayList<>();
                    homeegramActionPlans.addAll(this.homeegram.getHomeegramActionPlans());
                    try {
                        for (HomeegramActionPlan homeegramActionPlan : this.homeegram.getHomeegramActionPlans()) {
                            for (HomeegramActionPlan homeegramActionPlan2 : newHomeegram.getHomeegramActionPlans()) {
                                if (homeegramActionPlan.getActionHommegramID() == homeegramActionPlan2.getActionHommegramID()) {
                                    homeegramActionPlans.remove(homeegramActionPlan);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                    if (homeegramActionPlans.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE && singleItem.getHomeegramActionPlan().getActionHommegramID() == homeegramActionPlans.get(0).getActionHommegramID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {

                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Action attributes are matched by getActionAttributeID. For example, old 1, 2, 3
                // against new 1, 3 leave 2, so the attribute row with ID 2 is removed.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE:
                    //case -107 for HomeegramActionAttribute
                    ArrayList<HomeegramActionAttribute> homeegramActionAttributes = new ArrayList<>();
                    homeegramActionAttributes.addAll(this.homeegram.getHomeegramActionAttributes());
                    try {
                        for (HomeegramActionAttribute homeegramActionAttribute : this.homeegram.getHomeegramActionAttributes()) {
                            for (HomeegramActionAttribute homeegramActionAttribute2 : newHomeegram.getHomeegramActionAttributes()) {
                                if (homeegramActionAttribute.getActionAttributeID() == homeegramActionAttribute2.getActionAttributeID()) {
                                    homeegramActionAttributes.remove(homeegramActionAttribute);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                    if (homeegramActionAttributes.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE && singleItem.getHomeegramActionAttribute().getActionAttributeID() == homeegramActionAttributes.get(0).getActionAttributeID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }

                    break;
                // Action webhooks are matched by getActionWebhookID, with a logged try block
                // around the comparison.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE:
                    //case -110 for HomeegramActionWebhook
                    ArrayList<HomeegramActionWebhook> homeegramActionWebhooks = new ArrayList<>();
                    homeegramActionWebhooks.addAll(this.homeegram.getHomeegramActionWebhooks());
                    try {
                        for (HomeegramActionWebhook homeegramActionWebhook : this.homeegram.getHomeegramActionWebhooks()) {
                            for (HomeegramActionWebhook homeegramActionWebhook2 : newHomeegram.getHomeegramActionWebhooks()) {
                                if (homeegramActionWebhook.getActionWebhookID() == homeegramActionWebhook2.getActionWebhookID()) {
                                    homeegramActionWebhooks.remove(homeegramActionWebhook);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                    if (homeegramActionWebhooks.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE && singleItem.getHomeegramActionWebhook().getActionWebhookID() == homeegramActionWebhooks.get(0).getActionWebhookID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // TTS actions are matched by getActionTTSID in both the diff and the row search.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE:
                    //case -109 for HomeegramActionTTS
                    ArrayList<HomeegramActionTTS> homeegramActionTTSs = new ArrayList<>();
                    homeegramActionTTSs.addAll(this.homeegram.getHomeegramActionTTSs());
                    try {
                        for (HomeegramActionTTS homeegramActionTTS : this.homeegram.getHomeegramActionTTSs()) {
                            for (HomeegramActionTTS homeegramActionTTS2 : newHomeegram.getHomeegramActionTTSs()) {
                                if (homeegramActionTTS.getActionTTSID() == homeegramActionTTS2.getActionTTSID()) {
                                    homeegramActionTTSs.remove(homeegramActionTTS);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                    if (homeegramActionTTSs.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE && singleItem.getHomeegramActionTTS().getActionTTSID() == homeegramActionTTSs.get(0).getActionTTSID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
                // Notification actions are matched by getActionNotificationID, with their rows
                // carrying the push-notification main type.
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE:
                    //case -108 for HomeegramActionNotification
                    ArrayList<HomeegramActionNotification> homeegramActionNotifications = new ArrayList<>();
                    homeegramActionNotifications.addAll(this.homeegram.getHomeegramActionNotifications());
                    try {
                        for (HomeegramActionNotification homeegramActionNotification : this.homeegram.getHomeegramActionNotifications()) {
                            for (HomeegramActionNotification homeegramActionNotification2 : newHomeegram.getHomeegramActionNotifications()) {
                                if (homeegramActionNotification.getActionNotificationID() == homeegramActionNotification2.getActionNotificationID()) {
                                    homeegramActionNotifications.remove(homeegramActionNotification);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                    if (homeegramActionNotifications.size() == 1) {
                        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
                            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE && singleItem.getHomeegramActionNotification().getActionNotificationID() == homeegramActionNotifications.get(0).getActionNotificationID()) {
                                positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                                foundPosition = true;
                                break;
                            }
                        }
                        if (foundPosition) {
                            final TriggerConditonActionVirtualElement finderSingleItem = triggerConditonActionVirtualElements.get(positionOfItem);
                            triggerConditonActionVirtualElements.remove(finderSingleItem);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.updateAdapter(triggerConditonActionVirtualElements);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                        } else {
                            this.homeegram = newHomeegram.getDeepValueCopy();
                            updateAllViews();
                        }
                    } else {
                        this.homeegram = newHomeegram.getDeepValueCopy();
                        updateAllViews();
                    }
                    break;
            }
        }
        // Runs right after the list change, even though the redraw is deferred, so the button
        // reflects the list rather than what is on screen.
        checkCommitButtonVisability();
    }

    /**
     * Redraws only the first row of the GROUPS line type, by position, and leaves the list
     * unchanged. If no such row is present, the call does nothing. The receiver uses it for
     * matching relationship payloads and for one other payload type.
     */
    private void updateGroupsRow() {
        for (TriggerConditonActionVirtualElement singleItem : triggerConditonActionVirtualElements) {
            if (singleItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_GROUPS) {
                int positionOfItem = triggerConditonActionVirtualElements.indexOf(singleItem);
                mAdapter.notifyItemChanged(positionOfItem);
                break;
            }
        }
    }

    /**
     * Static entry point that finishes whichever activity the most recent fragment stored, using a
     * fade-in and slide-down transition. It does nothing if no fragment has stored an activity
     * yet.
     */
    public static void closeActivity() {
        if (parentActivity != null) {
            parentActivity.finish();
            parentActivity.overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
        }

    }

}
