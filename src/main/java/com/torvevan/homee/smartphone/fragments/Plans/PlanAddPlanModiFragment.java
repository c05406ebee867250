/*
 * Shows a plan's away-mode and vacation-mode switches and saves their state to the core.
 * onCreateView inflates the layout, and onActivityCreated then binds the views through getLayouts.
 * onActivityCreated loads the plan from local data by the "planID" argument, registers the
 * websocket broadcast receiver and wires the click handlers. The floating button calls
 * updatePlanEvent, which sends each changed mode event to the core. Any mode that is on, or was on
 * before, counts as changed. When a plan message for the same plan comes back, the receiver
 * unregisters itself, then either finishes the activity (detail screen) or opens the name screen.
 * The receiverRegistered flag is shared by updatePlanEvent, the receiver and onDestroy, so the
 * receiver is unregistered at most once.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanChangeTempValuesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanSetNameFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.Objects;

public class PlanAddPlanModiFragment extends Fragment {

    /**
     * Set in onCreateView and read by getLayouts, so it must be inflated before getLayouts runs.
     */
    private View rootView;
    //layouts
    private Switch awayModeSwitch, vacationModeSwitch;
    private RelativeLayout changeTempLayout;
    private LinearLayout awayModeSelectionLayout;
    private FloatingActionButton button;
    /**
     * Read by updatePlanEvent, the temperature screen handler and the receiver's plan-ID
     * comparison.
     */
    private Plan plan;
    /**
     * True only when the arguments hold more than one entry and "detailScreen" is true. It decides
     * whether the switches are pre-filled and whether a reply finishes the activity or opens the
     * name screen.
     */
    private boolean isDetailScreen = false;
    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException on Android.
     * Every unregister path checks and clears this flag first.
     */
    private boolean receiverRegistered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.plan_add_plan_away_mode_screen, group, false);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binds the views used below; the code after this line depends on them being found in
        // rootView.
        getLayouts();

        // The receiver is removed in updatePlanEvent when nothing is sent, after a message for
        // this plan arrives, or in onDestroy.
        this.getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        receiverRegistered = true;

        // Stays 0 when no arguments are passed; that ID is then looked up like any other.
        int planID = 0;
        if (getArguments() != null) {
            planID = getArguments().getInt("planID",0); //todo: define const

            // With only one argument, detail mode is never read and the screen acts as the
            // new-plan flow.
            if (getArguments().size() > 1) {
                isDetailScreen = getArguments().getBoolean("detailScreen",false);
            }
        }

        plan = APILocalData.getAPILocalDataReference(this.getContext()).getPlan(planID);

        //set switch color of plan switches
        ControlColorManager.setPlanColor(awayModeSwitch,getContext(),false);
        ControlColorManager.setPlanColor(vacationModeSwitch,getContext(),false);
        // Base state is both switches uncoloured and the selection layout hidden; only the detail
        // branch below changes it.
        awayModeSelectionLayout.setVisibility(View.GONE);

        if (isDetailScreen && plan != null) {
            // A plan without an event of a given type leaves the matching fresh PlanEvent in
            // place. If the plan holds several events of one type, the last one in the loop wins.
            PlanEvent planEventVacationMode = new PlanEvent();
            PlanEvent planEventAwayMode = new PlanEvent();
            for(PlanEvent planEvent : plan.getPlanEvents()) {
                // event type 2 = away mode, 3 = vacation mode
                if (planEvent.getEventType() == Defines.CAPlanEventTypeVacationMode) {
                    planEventVacationMode = planEvent.getDeepCopyValue();
                } else if (planEvent.getEventType() == Defines.CAPlanEventTypeAwayMode) {
                    planEventAwayMode = planEvent.getDeepCopyValue();
                }
            }

            // Example: away enabled and vacation disabled. The away branch shows the layout, and
            // the vacation else-branch leaves it visible because away is enabled.
            if (planEventAwayMode.isEnabled()) {
                awayModeSwitch.setChecked(true);
                ControlColorManager.setPlanColor(awayModeSwitch,getContext(),true);
                awayModeSelectionLayout.setVisibility(View.VISIBLE);
            } else {
                awayModeSwitch.setChecked(false);
                ControlColorManager.setPlanColor(awayModeSwitch,getContext(),false);
                awayModeSelectionLayout.setVisibility(View.GONE);
            }

            // This block runs after the away block, so it hides the selection layout only when
            // away mode is off as well.
            if (planEventVacationMode.isEnabled()) {
                vacationModeSwitch.setChecked(true);
                ControlColorManager.setPlanColor(vacationModeSwitch,getContext(),true);
                awayModeSelectionLayout.setVisibility(View.VISIBLE);
            } else{
                vacationModeSwitch.setChecked(false);
                ControlColorManager.setPlanColor(vacationModeSwitch,getContext(),false);
                if (!planEventAwayMode.isEnabled()) {
                    awayModeSelectionLayout.setVisibility(View.GONE);
                }
            }
        }

        // By the time onClick runs, the Switch has already toggled, so isChecked reports the new
        // state. The layout stays visible while either switch is on.
        awayModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (awayModeSwitch.isChecked()) {
                    ControlColorManager.setPlanColor(awayModeSwitch,getContext(),true);
                    awayModeSelectionLayout.setVisibility(View.VISIBLE);
                } else {
                    ControlColorManager.setPlanColor(awayModeSwitch,getContext(),false);
                    if (!vacationModeSwitch.isChecked()) {
                        awayModeSelectionLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // todo: what if both switches are off?
        vacationModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (vacationModeSwitch.isChecked()) {
                    ControlColorManager.setPlanColor(vacationModeSwitch,getContext(),true);
                    awayModeSelectionLayout.setVisibility(View.VISIBLE);
                } else {
                    ControlColorManager.setPlanColor(vacationModeSwitch,getContext(),false);
                    if (!awayModeSwitch.isChecked()) {
                        awayModeSelectionLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        changeTempLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Temperature values screen
                Intent intentSetTempValuesScreen = new Intent(getContext(), PlanChangeTempValuesFragmentActivity.class);
                // Passes the ID of the plan loaded in onActivityCreated, so the temperature screen
                // edits the same plan.
                intentSetTempValuesScreen.putExtra("planID", plan.getPlanID()); //get set planID
                startActivity(intentSetTempValuesScreen);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending happens only on this button; toggling the switches changes nothing
                // outside the screen until then.
                updatePlanEvent();
            }
        });

    }


    /**
     * Needs rootView to be inflated already; otherwise findViewById is called on null.
     */
    public void getLayouts() {
        awayModeSwitch = rootView.findViewById(R.id.plan_add_new_event_away_mode_row_switch);
        vacationModeSwitch = rootView.findViewById(R.id.plan_add_new_event_vacation_mode_row_switch);
        changeTempLayout = rootView.findViewById(R.id.plan_add_new_schedule_config_temps_layout);
        awayModeSelectionLayout = rootView.findViewById(R.id.plan_add_new_plan_away_mode_selection_layout);
        button = rootView.findViewById(R.id.plan_add_new_schedule_floating_button);
    }

    /**
     * Rebuilds both mode events from the plan's current event list and sets their enabled flags
     * from the switches. It sends only the events that are enabled now or were enabled before, so
     * a mode turned off is still reported as disabled.
     */
    private void updatePlanEvent() {

        PlanEvent planEventAwayMode = new PlanEvent();
        PlanEvent planEventVacationMode = new PlanEvent();

        for(PlanEvent planEvent : plan.getPlanEvents()) {
            if (planEvent.getEventType() == Defines.CAPlanEventTypeAwayMode) {
                planEventAwayMode = planEvent.getDeepCopyValue();
            } else if (planEvent.getEventType() == Defines.CAPlanEventTypeVacationMode) {
                planEventVacationMode = planEvent.getDeepCopyValue();
            }
        }

        // Captured before the switches overwrite the flags, so the send decision can compare old
        // and new state.
        boolean awayModeWasEnabled = planEventAwayMode.isEnabled();
        boolean vacationModeWasEnabled = planEventVacationMode.isEnabled();

        if (awayModeSwitch.isChecked()){
            planEventAwayMode.setEnabled(true);
        } else {
            planEventAwayMode.setEnabled(false);
        }

        if (vacationModeSwitch.isChecked()){
            planEventVacationMode.setEnabled(true);
        } else {
            planEventVacationMode.setEnabled(false);
        }

        // Example: away was on and is now off, so sendAwayMode is true and the event goes out
        // disabled. Vacation was off and stays off, so sendVacationMode is false and nothing is
        // sent for it.
        boolean sendAwayMode = planEventAwayMode.isEnabled() || awayModeWasEnabled;
        boolean sendVacationMode = planEventVacationMode.isEnabled() || vacationModeWasEnabled;

        // Enabled modes are sent to the core, and so is a mode that was enabled and is now off.
        if (sendAwayMode) {
            //send update Plan Event to core
            APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(planEventAwayMode, false, plan,false);
        }

        // Both events may be sent, one after the other. The receiver reacts to the first plan
        // message whose ID matches, and does not wait for a reply to each send.
        if (sendVacationMode) {
            //send update Plan Event to core
            APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(planEventVacationMode, false, plan,false);
        }

        // When nothing is sent no reply is awaited. The receiver is
        // dropped and the name screen opens at once. Otherwise the receiver moves on once the
        // reply arrives.
        if ((sendAwayMode || sendVacationMode)
            == false) {
            //next screen

            //unregister broadcastreceiver
            if (receiverRegistered) {
                // Must happen before the name screen opens here, because no plan reply is expected
                // to trigger the receiver's own unregister.
                getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                receiverRegistered = false;
            }
            // Setting task screen
            Intent intentSetNameScreen = new Intent(getContext(), PlanSetNameFragmentActivity.class);
            // In this path, detail mode still opens the name screen instead of finishing, unlike
            // the receiver path.
            intentSetNameScreen.putExtra("planID", plan.getPlanID()); //planID of new Plan schedule
            startActivity(intentSetNameScreen);
            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
        }
    }

    /**
     * Recieves all the Websocket Messages
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        // Handles the payload broadcasts that arrive while the receiver is registered, and acts
        // only on websocket message type 30.
        @Override
        public void onReceive(Context context, Intent intent){
            try {
                // A missing action or missing extras makes requireNonNull throw; the catch below
                // logs it and the broadcast is ignored.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (!TextUtils.isEmpty(messageType)) {
                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            String payloadJsonString = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);

                            // The message type is read from the payload JSON, and the same JSON
                            // string is parsed again below when the type is 30.
                            int websocketMessageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(payloadJsonString);
                            switch (websocketMessageType) {
                                case 30: // plan message
                                    // The local name shadows the fragment's plan field, so the
                                    // fragment's plan is reached through
                                    // PlanAddPlanModiFragment.this.
                                    Plan plan = new JSONObjectBuilder().createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                    // Any plan message that parses updates local data. Only a
                                    // message for the plan being edited closes or advances
                                    // this screen.
                                    if (plan != null) {
                                        //plan updated in API Local Data
                                        APILocalData.getAPILocalDataReference(getContext()).addOrUpdatePlanLocal(plan);

                                        // Objects.equals compares the IDs even if getPlanID
                                        // returns boxed values. A mismatch stops here, after local
                                        // data has already been updated.
                                        if (!Objects.equals(plan.getPlanID(), PlanAddPlanModiFragment.this.plan.getPlanID())) {
                                            break;
                                        }

                                        //unregister broadcastreceiver
                                        if (receiverRegistered) {
                                            // Unregistered before navigating, so later plan
                                            // messages cannot open the name screen a second time.
                                            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                            receiverRegistered = false;
                                        }

                                        if (isDetailScreen) {
                                            // In detail mode the edit is complete once the core
                                            // echoes the plan, so the hosting activity closes.
                                            getActivity().finish();
                                        } else {
                                            // Setting task screen
                                            Intent intentSetNameScreen = new Intent(getContext(), PlanSetNameFragmentActivity.class);
                                            intentSetNameScreen.putExtra("planID", PlanAddPlanModiFragment.this.plan.getPlanID()); //planID of new Plan schedule
                                            startActivity(intentSetNameScreen);
                                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                        }
                                    }

                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception inside the handler, including failed parsing, is logged and
                // swallowed, and the screen stays as it is.
                Log.e("DashboardOntileClick","Websocket Broadcast exception");
            }
        }
    };

    @Override
    public void onDestroy() {
        // getActivity can be null by this point, and then unregistering is skipped.
        if (receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }
}
