/*
 * Lets the user choose one of two wind actions (0 for the option with id radio_button_up, 1 for
 * the other) and a delay in minutes for an existing plan, then sends both changes to the server.
 * On confirm, updatePlan deep-copies the plan, sends an update for the wind alarm plan variable,
 * then updateEvent sends an update for the wind-no-alarm plan event with the delay in seconds. A
 * websocket broadcast receiver waits for a type 30 message that carries a plan with the same ID.
 * When that arrives, the receiver either closes the detail screens or opens the naming screen.
 * windActionValue, delayValue, editText and receiverRegistered are shared between the UI
 * listeners, the update methods and the receiver. onActivityCreated must run before any click,
 * because it sets plan and editText.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectWindsensorFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioSetNameFragmentActivity;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.Objects;

public class ScenarioSelectActionFragment extends Fragment {

    /**
     * Loaded from local data by the planID argument. It is the source of every deep copy, and
     * incoming plans are matched against its ID.
     */
    private Plan plan;

    private View rootView;

    /**
     * Read from the host activity's intent. It decides whether a confirmed update finishes the
     * screens or moves on to naming.
     */
    boolean detailScreen;

    /**
     * 0 checks the radio_button_up option and any other value checks the other one. A tap stores
     * exactly 0 or 1, and updatePlan sends the value as the wind alarm variable's value.
     */
    int windActionValue = 0;
    /**
     * Delay in minutes. It defaults to 15 when the intent has no "delay" extra and is capped at 90
     * only when the event update is built.
     */
    int delayValue = 15;

    int count = 0;

    /**
     * Guards the commit click so the receiver is not registered a second time while it is still
     * active.
     */
    private boolean receiverRegistered = false;

    /**
     * Holds the typed delay. updateEvent reads its text again, so text typed without pressing Done
     * still counts.
     */
    CustomEditText editText;


    //region life cycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scenario_select_action, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // requireNonNull throws if the fragment was created without arguments. A missing planID
        // falls back to 0.
        Bundle bundle = Objects.requireNonNull(getArguments());

        final int planID = bundle.getInt("planID", 0);

        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);


        // If reading the intent throws, only detailScreen is reset. windActionValue and delayValue
        // keep whatever was read before the failure.
        try {
            detailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);
            windActionValue = getActivity().getIntent().getIntExtra("windValue", 0);
            delayValue = getActivity().getIntent().getIntExtra("delay", 15);
        } catch (Exception e) {
            e.printStackTrace();
            detailScreen = false;
        }

        // Must follow the intent read, because the radio state and the delay hint are built from
        // windActionValue and delayValue.
        setLayouts();

        FloatingActionButton confirmBodyPartButton = rootView.findViewById(R.id.commit_button);
        confirmBodyPartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver unregisters itself once the matching plan arrives, so a repeated
                // confirm registers it again to catch the next response.
                if (!receiverRegistered) {
                    ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
                    receiverRegistered = true;
                }
                updatePlan();
            }
        });

        // Registered after the views and listeners exist; it is unregistered when the matching
        // plan arrives, registered again on the next confirmation, and unregistered in onDestroy.
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
    }
    //endregion


    //region UI start
    private void setLayouts() {

        windActionLayouts();

        delayLayout();

    }

    private void windActionLayouts() {

        RelativeLayout up_selection = rootView.findViewById(R.id.action_selection_up);
        final RadioButton up_reselection = rootView.findViewById(R.id.radio_button_up);
        RelativeLayout down_selection = rootView.findViewById(R.id.action_selection_down);
        final RadioButton down_reselection = rootView.findViewById(R.id.radio_button_down);

        // Any non-zero windValue, for example 2, checks the second button. A later tap on either
        // row replaces it with 0 or 1.
        if (windActionValue == 0) {
            up_reselection.setChecked(true);
            down_reselection.setChecked(false);
        } else {
            up_reselection.setChecked(false);
            down_reselection.setChecked(true);
        }

        setButtonControlColor(up_reselection, down_reselection);

        up_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                up_reselection.setChecked(true);
                down_reselection.setChecked(false);
                windActionValue = 0;
            }
        });

        down_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                up_reselection.setChecked(false);
                down_reselection.setChecked(true);
                windActionValue = 1;
            }
        });

    }

    /**
     * The minus sign on state_checked marks the "not checked" state. Unchecked buttons are tinted
     * grey and checked ones get the main color.
     */
    private void setButtonControlColor(RadioButton up_reselection, RadioButton down_reselection) {

        int selectedColor = getResources().getColor(R.color.homeegram_main_color);

        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        getResources().getColor(R.color.web_app_grey),
                        selectedColor
                }
        );

        up_reselection.setButtonTintList(colorStateList);
        down_reselection.setButtonTintList(colorStateList);

    }

    private void delayLayout() {

        editText = rootView.findViewById(R.id.edittext);

        // The hint shows the current delay, for example 15 followed by the minutes string. It is
        // refreshed after each accepted entry.
        editText.setHint(delayValue + getString(R.string.CALENDAR_MINUTES_SI));
        editText.clearFocus();

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // An empty field leaves delayValue unchanged and only drops focus and hides
                    // the keyboard.
                    if (Objects.requireNonNull(editText.getText()).toString().length() != 0) {
                        String number = editText.getText().toString();
                        // Text that is not a whole number in int range is rejected; the previous
                        // delay is kept and the text is cleared.
                        try {
                            // For example, "30" sets delayValue to 30 and the hint to 30 plus the
                            // minutes string.
                            delayValue = Integer.valueOf(number);
                        } catch (NumberFormatException e) {
                            editText.setText("");
                            number = String.valueOf(delayValue);
                        }
                        editText.setHint(number + getString(R.string.CALENDAR_MINUTES_SI));
                        editText.clearFocus();

                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        Objects.requireNonNull(imm).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    } else {
                        editText.clearFocus();
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        Objects.requireNonNull(imm).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    // Returning true consumes the Done action. Any other action is left to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });

    }
    //endregion UI start


    //region logical calculation

    //update plan and plan event
    public void updatePlan() {

        // Changes go into a deep copy, so the locally stored plan is untouched. The same copy is
        // passed to both the variable update and the event update.
        Plan plan_new = this.plan.getDeepCopyValue();

        //region update wind action
        PlanVariable planVariable_local = null;

        // Scans the original plan's variables, skipping null entries. Only the first one of the
        // wind alarm type is copied and given windActionValue.
        for (PlanVariable planVariable : plan.getPlanVariables()) {

            if (planVariable == null)
                continue;

            if (planVariable.getType() == Defines.CAPlanVariableTypeWindAlarm) {

                planVariable_local = planVariable.getDeepCopyValue();
                planVariable_local.setValue(windActionValue);

                break;
            }
        }

        // planVariable_local is still null here when the plan has no wind alarm variable.
        APICoreCommunication.getAPIReference(getContext()).updatePlanVariable(planVariable_local, false, plan_new);
        //endregion

        updateEvent(plan_new);

    }

    /**
     * Searches the copied plan's events for the first wind-no-alarm event and sends a copy of it
     * with the delay converted to seconds.
     */
    private void updateEvent(Plan plan_new) {

        PlanEvent planEvent_local = null;

        for (PlanEvent planEvent : plan_new.getPlanEvents()) {
            if (planEvent == null)
                continue;

            //search first for right plan event
            if (planEvent.getEventType() == Defines.CAPlanEventTypeWindNoAlarm) {

                // Text that does not parse is printed and ignored, so the last accepted delayValue
                // is used.
                String numberstring = editText.getText().toString();

                if (numberstring.length() > 0) {
                    try {
                        delayValue = Integer.valueOf(numberstring);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                planEvent_local = planEvent.getDeepCopyValue();

                // For example, 120 typed minutes become 90, giving a delay of 5400 seconds, and 15
                // becomes 900. The capped value also stays in delayValue.
                if (delayValue > 90) {
                    delayValue = 90;
                }

                //delay is entered in minutes
                planEvent_local.setDelay(delayValue * 60);

                break;
            }
        }

        // planEvent_local is still null here when the copied plan has no wind-no-alarm event.
        APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(planEvent_local, false, plan_new, false);

    }
    //endregion


    //region websockets handles
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Acts only on payload broadcasts whose JSON is websocket message type 30 and parses to a
        // plan with this plan's ID. Everything else is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                //Broadcast receiver from websockets and notifications from outside
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    //Get kind of message
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    //We need to handle websockets extra here
                    if (!TextUtils.isEmpty(messageType) &&
                            messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                        //Check for message type
                        int type = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        //edit plan
                        if (type == 30) {

                            JSONObjectBuilder builder = new JSONObjectBuilder();

                            // Builds a Plan from the same JSON payload that was just classified.
                            Plan plan_tmp = builder.createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            //update successful call from Websocket with plan informations we need,
                            //now we can going with next steps, set plan name and register plan
                            if (plan_tmp != null && plan_tmp.getPlanID() == plan.getPlanID()) {

                                // Unregistering here stops later edits of the same plan from
                                // triggering navigation again. Clearing the flag lets the next
                                // confirm register the receiver again.
                                Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                receiverRegistered = false;

                                if (detailScreen) {
                                    try {
                                        // Closes the wind sensor selection screen through its
                                        // static activity reference. Any exception from it is
                                        // printed, so this activity is still finished.
                                        AddNewScenarioSelectWindsensorFragmentActivity.activity.finish();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    getActivity().finish();
                                } else {
                                    // Outside the detail screen, the flow continues to the naming
                                    // screen for the same plan, with a slide-in transition.
                                    Intent intent1 = new Intent(getActivity(), ScenarioSetNameFragmentActivity.class);
                                    intent1.putExtra("planID", plan_tmp.getPlanID());
                                    startActivity(intent1);
                                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                }

                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while handling, including a missing action or missing extras, is
                // logged and dropped.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };
    //endregion


    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Also runs after the receiver has already unregistered itself. The exception that
            // unregisterReceiver throws for a receiver that is not registered is caught here.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
