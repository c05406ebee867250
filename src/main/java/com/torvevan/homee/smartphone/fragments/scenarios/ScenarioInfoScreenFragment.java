/*
 * Shows the details of one scenario plan, found in local data by the "planID" intent extra. The
 * rows shown depend on the plan type (wind monitoring or sun automation), followed by general
 * information and a delete button. onActivityCreated registers a websocket broadcast receiver,
 * loads the plan, sets the permission flags with userCheck and then builds the screen with
 * setScreenContent. The flags must be set before the build, because several row builders read them
 * to decide whether to attach click handlers or hide arrow icons. Tapping a row starts an editor
 * activity with the plan ID and "isDetailScreen" true. A websocket payload carrying this plan
 * replaces the plan field and rebuilds the whole screen.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddBrightnessValueFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddExceptionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectReceiverFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectWindsensorFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewWindSpeedFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioOpenWindowFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioReleaseTempFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddSlatTrackingFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioSelectActionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioSetNameFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanParameter;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class ScenarioInfoScreenFragment extends Fragment {
    /**
     * Inflated layout for the fragment, assigned in onCreateView; every row builder and listener
     * finds its views through it, so nothing may be built before onCreateView has run.
     */
    private View rootView;
    /**
     * Plan being shown; the websocket receiver replaces the whole object. Listeners read this
     * field when clicked rather than when bound, so a tap after an update sends the new plan's ID.
     */
    private Plan plan;
    /**
     * Kept as a field so the confirm button listener set in setTexts can cancel the same sheet
     * that showInfoText opened.
     */
    BottomSheetDialog mBottomSheetDialog;
    /**
     * Trigger value of the wind alarm event, written by windlimit and read again by its click
     * listener as the "progress" extra; it keeps its previous value when the plan has no such
     * event.
     */
    int windLimitValue;
    /**
     * First attribute ID of the wind alarm event (devices) or of the type 7 event
     * (sunsensorLayout), sent as the "attributeID" extra; it stays 0 if no matching event with an
     * attribute was ever seen.
     */
    int windSensorAttributeID;
    /**
     * Set only in userCheck; alone it gates the delete button and the wind limit and wind action
     * editors, and together with restrictionLevelNone it gates the name, active switch and note
     * rows.
     */
    boolean canDelete = false;
    /**
     * Read once in onActivityCreated and used only by userCheck; restrictions() fetches the user
     * again on its own.
     */
    User currentloggedUser;
    /**
     * True when HelperFunctions.objectCanEdit accepts the plan's restriction value; userCheck only
     * ever sets it to true, never back to false.
     */
    boolean restrictionLevelNone = false;

    /**
     * Inflates the layout without filling it; content is added in onActivityCreated, once the host
     * activity and its intent are available. setHasOptionsMenu(true) asks for options-menu
     * callbacks for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scenario_detail_screen, container, false);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must be read before userCheck, which decides canDelete from this user's role.
        currentloggedUser = HelperFunctions.getCurrentLogedUser(getContext());

        // Registered as soon as the activity exists and paired with unregisterReceiver in
        // onDestroy; requireNonNull throws if the fragment is not attached to an activity.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        // A missing "planID" extra gives 0. If the lookup returns null, no rows are built and the
        // inflated layout stays as it is, but the receiver remains registered.
        int planID = getActivity().getIntent().getIntExtra("planID", 0);
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);
        // Both calls below dereference plan, so they run only for a found plan, and userCheck runs
        // first so the builders see the final flags.
        if (plan != null) {
            userCheck();
            setScreenContent();

        }

    }

    /**
     * Sets restrictionLevelNone from the plan's restriction, then canDelete from the logged user.
     * A limited-role user gets false. Every other role reaches the second branch, and every path
     * inside it sets true, whether or not the owner is an installer and whether or not the user is
     * the owner. With no logged user, canDelete keeps its initial false. Example: a standard-role
     * user viewing a plan owned by an installer gets canDelete true.
     */
    private void userCheck() {
        if (HelperFunctions.objectCanEdit(plan.getRestriction()))
            restrictionLevelNone = true;

        if (currentloggedUser != null) {
            if (currentloggedUser.getRole() == Defines.CAUserRoleLimited) {
                canDelete = false;
            } else if (currentloggedUser.getRole() != Defines.CAUserRoleLimited) {
                // The owner is resolved from the plan's owner ID in local data and passed to
                // PlanManager.checkIfOwnerIsInstaller.
                User owner = APILocalData.getAPILocalDataReference(getContext()).getUser(plan.getOwner());
                if (PlanManager.checkIfOwnerIsInstaller(owner)) {
                    if (currentloggedUser.getUserID() == owner.getUserID()) {
                        canDelete = true;
                    } else {
                        canDelete = true;
                    }
                } else {
                    canDelete = true;
                }
            }
        }

    }

    /**
     * Builds the whole screen from the current plan. It runs on the first load and again after
     * each websocket update for this plan. The order is: shared rows at the top, one type-specific
     * section, then general info and the delete button. Because setOnClickListener keeps only one
     * listener per view, listeners set by an earlier build are replaced rather than stacked.
     */
    private void setScreenContent() {
        LinearLayout rootViewLinearLayout = rootView.findViewById(R.id.info_parent_layout);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Clears the type-specific section added by a previous build; without this, each rebuild
        // would add another wind or sun section below the old one.
        if (rootViewLinearLayout.getChildCount() > 0) {
            rootViewLinearLayout.removeAllViews();
        }

        activeSwitch();
        name();

        // The section layout is attached before its builder runs, because info() and
        // sunAutomationInfo() find their views through rootView.findViewById. Plan types other
        // than these two get no section at all.
        if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
            LinearLayout windAction = (LinearLayout) inflater.inflate(R.layout.scenario_wind_info_action, null);
            rootViewLinearLayout.addView(windAction);
            info();
        } else if (plan.getType() == Defines.CAPlanTypeSunAutomation) {
            // Same pattern for sun automation plans: attach the layout first, then fill it.
            LinearLayout sunAction = (LinearLayout) inflater.inflate(R.layout.scenario_sun_info_action, null);
            rootViewLinearLayout.addView(sunAction);
            sunAutomationInfo();
        }

        // General info and the delete button come last and appear for every plan type.
        generalInfo();
        deleteButton();
    }

    /**
     * Editors (restrictionLevelNone or canDelete) see the switch with its checked state and colour
     * taken from plan.isEnablead. A tap sends an update with the enabled flag set to the switch's
     * new state. The plan field itself is not changed here; it changes only when a websocket
     * update replaces it and the screen is rebuilt. Users without rights have the whole row
     * hidden.
     */
    private void activeSwitch() {
        Switch activeSwitch = rootView.findViewById(R.id.scenario_info_active_switch_layout);
        if (restrictionLevelNone || canDelete) {
            if (plan.isEnablead()) {
                ControlColorManager.setPlanColor(activeSwitch, getContext(), true);
                activeSwitch.setChecked(true);
            } else {
                ControlColorManager.setPlanColor(activeSwitch, getContext(), false);
                activeSwitch.setChecked(false);
            }

            activeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The update is built on the object returned by getDeepCopyValue, so the plan
                    // field is not modified by the request.
                    Plan activePlan = plan.getDeepCopyValue();
                    // A Switch toggles its checked state before its click listener runs, so
                    // isChecked already holds the state the user just chose.
                    if (activeSwitch.isChecked()) {
                        ControlColorManager.setPlanColor(activeSwitch, getContext(), true);
                        activePlan.setEnablead(true);
                        APICoreCommunication.getAPIReference(getContext()).updatePlan(activePlan, false);
                    } else {
                        ControlColorManager.setPlanColor(activeSwitch, getContext(), false);
                        activePlan.setEnablead(false);
                        APICoreCommunication.getAPIReference(getContext()).updatePlan(activePlan, false);
                    }
                }
            });
        } else {
            // Hides the whole row rather than only disabling the switch.
            rootView.findViewById(R.id.scenario_info_active_layout).setVisibility(View.GONE);
        }


    }

    /**
     * Fills the three wind monitoring rows; each looks up the events it needs on its own, so their
     * order does not matter.
     */
    private void info() {
        windlimit();
        devices();
        windAction();

    }

    /**
     * Shows the decoded plan name. Editors get a tap that opens the name editor. Users without
     * rights keep the visible row, but its arrow is hidden and no listener is attached.
     */
    private void name() {
        RelativeLayout windMonitoringlayout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_name_layout);
        TextView windMonitoringlayoutText = (TextView) rootView.findViewById(R.id.scenario_info_name_textview);
        windMonitoringlayoutText.setText(Functions.decodeUTF(plan.getName()));

        if (restrictionLevelNone || canDelete) {
            windMonitoringlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), ScenarioSetNameFragmentActivity.class);
                    intent.putExtra("planID", plan.getPlanID());
                    intent.putExtra("isDetailScreen", true);
                    // The decoded name is passed so the editor starts from the text shown in the
                    // row.
                    intent.putExtra("name", Functions.decodeUTF(plan.getName()));
                    startActivity(intent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        } else {
            rootView.findViewById(R.id.scenario_info_name_row_arrow_icon).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the wind limit as " >=" plus the trigger value and the unit string of the event's
     * first attribute; a trigger of 40 with unit string U reads " >=40 U". Without a wind alarm
     * event that has an attribute, a fallback string is shown. Only canDelete, not
     * restrictionLevelNone, makes this row editable.
     */
    private void windlimit() {
        RelativeLayout windlimitlayout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_windlimit_layout);
        TextView windlimitlayoutText = (TextView) rootView.findViewById(R.id.scenario_info_windlimit_textview);


        PlanEvent alarmEvent = PlanManager.getWindAlarmEvent(plan);
        if (alarmEvent != null && alarmEvent.getAttributeIDs().size() > 0) {
            Attribute alarmAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(alarmEvent.getAttributeIDs().get(0));
            // Stored in the field so the listener below can send it later.
            this.windLimitValue = alarmEvent.getTriggerValue();
            String windlimitString = HelperFunctionsForAttributes.getAttributeUnitString(alarmAttribute);
            windlimitlayoutText.setText(" >=" + windLimitValue + " " + windlimitString);
        } else {
            windlimitlayoutText.setText(getString(R.string.SCENARIO_WINDMONITORING_SENSOR_FALLBACK));

        }

        if (canDelete) {
            // A stored value of 0 (for example, no alarm event was ever found) is raised to 1, so
            // the editor never receives 0 as its starting progress.
            if (windLimitValue == 0)
                windLimitValue = 1;
            windlimitlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event is looked up again from the current plan at tap time. If the plan
                    // has no attributed alarm event, the tap does nothing.
                    PlanEvent alarmEvent = PlanManager.getWindAlarmEvent(plan);
                    if (alarmEvent == null || alarmEvent.getAttributeIDs().size() == 0)
                        return;
                    Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), AddNewWindSpeedFragmentActivity.class);
                    intent.putExtra("planID", plan.getPlanID());
                    intent.putExtra("attributeID", alarmEvent.getAttributeIDs().get(0));
                    intent.putExtra("isDetailScreen", true);
                    // Sends the value stored by the most recent windlimit call, after the 0-to-1
                    // adjustment.
                    intent.putExtra("progress", windLimitValue);
                    startActivity(intent);

                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        } else {
            rootView.findViewById(R.id.scenario_info_windlimit_row_arrow_icon).setVisibility(View.GONE);
        }

    }

    /**
     * Fills the wind sensor row and the receiver row. Both rows get click listeners whatever the
     * user's rights, unlike the rows that check canDelete.
     */
    private void devices() {

        PlanEvent windevent = PlanManager.getWindAlarmEvent(plan);

        TextView windsensor = (TextView) rootView.findViewById(R.id.scenario_info_windsensor_textview);
        String windsensortext = "";

        if (windevent != null && windevent.getAttributeIDs().size() > 0) {
            // Stored for the sensor row's listener. When the plan has no attributed alarm event,
            // the field keeps its previous value.
            windSensorAttributeID = windevent.getAttributeIDs().get(0);
            // The attribute and its node are used without null checks, so the event's attribute
            // and that attribute's node must both exist in local data.
            Attribute attribute = PlanManager.getWindAlarmAttribute(windevent, getContext());
            Node windNode = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
            windsensortext += Functions.decodeUTF(windNode.getName());

        } else {
            windsensortext += getString(R.string.SCENARIOS_SCREEN_EDIT_SENSOR);
        }

        windsensor.setText(windsensortext);

        RelativeLayout wind_sensor_layout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_windsensor_layout);
        wind_sensor_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), AddNewScenarioSelectWindsensorFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("isDetailScreen", true);
                // Sends the ID stored at build time; it is 0 when no sensor was ever found.
                intent.putExtra("attributeID", windSensorAttributeID);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        RelativeLayout wind_receiver_layout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_receiver_layout);
        TextView wind_receivers = (TextView) rootView.findViewById(R.id.scenario_info_receiver_textview);
        String QMedieceiverNames = "";

        // Receiver names are the node names of the plan's attributes, joined by a comma without a
        // space: two receivers A and B give "A,B". Each attribute adds one entry, so a node with
        // two attributes in the plan appears twice. An empty list shows the edit-receivers prompt.
        if (plan.getAttributeIDs().size() > 0) {
            for (int attributeID : plan.getAttributeIDs()) {
                Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                Node qmediereceiverNode = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
                if (QMedieceiverNames.length() == 0)
                    QMedieceiverNames += Functions.decodeUTF(qmediereceiverNode.getName());
                else
                    QMedieceiverNames += "," + Functions.decodeUTF(qmediereceiverNode.getName());
            }
        } else
            QMedieceiverNames += getString(R.string.SCENARIOS_SCREEN_EDIT_RECEIVERS);

        wind_receivers.setText(QMedieceiverNames);
        wind_receiver_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), AddNewScenarioSelectReceiverFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                // The cast selects the Serializable overload of putExtra; it succeeds only if the
                // list object returned by getAttributeIDs is of a serializable class.
                intent.putExtra("attributeIDs", (Serializable) plan.getAttributeIDs());
                intent.putExtra("isDetailScreen", true);

                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * Uses the first non-null plan variable of the wind alarm type. Its value, cast to int with
     * any fraction dropped, picks the action text: 0 shows "up" and any other value shows "down".
     * With no such variable, value stays 0 and "up" is shown.
     */
    private void windAction() {
        int value = 0;
        for (PlanVariable variable : plan.getPlanVariables()) {
            if (variable != null && variable.getType() == Defines.CAPlanVariableTypeWindAlarm) {
                value = (int) variable.getValue();
                break;
            }
        }
        TextView wind_up_action_text = (TextView) rootView.findViewById(R.id.scenario_info_action_textview);
        if (value == 0) {
            wind_up_action_text.setText(getString(R.string.SCENARIOS_SCREEN_SETTINGS_UP));
        } else
            wind_up_action_text.setText(getString(R.string.SCENARIOS_SCREEN_SETTINGS_DOWN));

        TextView wind_down_action_text = (TextView) rootView.findViewById(R.id.scenario_info_automatic_off_textview);
        // The automatic-off text and both editor links depend on this no-wind alarm event.
        final PlanEvent planEvent = PlanManager.getNoWindAlarmEvent(plan);

        if (planEvent != null) {
            // Integer division by 60 drops the remainder: a delay of 150 becomes 2, shown with the
            // minutes string.
            int delay = planEvent.getDelay() / 60;
            wind_down_action_text.setText(delay + " " + getString(R.string.CALENDAR_MINUTES_SI));

            // Both rows open the same action editor with the same extras; users without canDelete
            // see the arrows but get no listener.
            if (canDelete) {
                // value is reassigned in the loop above, so final copies are needed for the
                // anonymous listeners to capture it.
                final int finalValue = value;
                final int finalDelay = delay;
                RelativeLayout windActionLayout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_action_layout);
                windActionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(getActivity(), ScenarioSelectActionFragmentActivity.class);
                        intent.putExtra("planID", plan.getPlanID());
                        intent.putExtra("isDetailScreen", true);
                        intent.putExtra("windValue", finalValue);
                        intent.putExtra("delay", finalDelay);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });

                RelativeLayout windAutoOffLayout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_automatic_off_layout);
                windAutoOffLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(getActivity(), ScenarioSelectActionFragmentActivity.class);
                        intent.putExtra("planID", plan.getPlanID());
                        intent.putExtra("isDetailScreen", true);
                        intent.putExtra("windValue", finalValue);
                        intent.putExtra("delay", finalDelay);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }
        } else {
            // Without a no-wind event, both rows lose their arrows and get no listeners, and the
            // automatic-off text keeps its layout default.
            rootView.findViewById(R.id.scenario_info_action_row_arrow_icon).setVisibility(View.GONE);
            rootView.findViewById(R.id.scenario_info_automatic_off_row_arrow_icon).setVisibility(View.GONE);

        }
    }

    /**
     * Fills the sun automation section: device rows first, then event rows.
     */
    private void sunAutomationInfo() {
        sunAutoDevices();
        actions();
    }

    /**
     * Each call fills one device row from its own event lookup.
     */
    private void sunAutoDevices() {
        receiverLayout();
        sunsensorLayout();
        tempSensors();
        windowSensors();
    }

    /**
     * Joins receiver node names exactly as devices() does, but writes to the sun layout's receiver
     * view. The editor also receives the plan type.
     */
    private void receiverLayout() {
        TextView receiver_title_textview = (TextView) rootView.findViewById(R.id.scenario_iinfo_receiver_textview);
        RelativeLayout receiver_layout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_receiver);

        String receiverNames = "";
        if (plan.getAttributeIDs().size() > 0) {
            for (int attributeID : plan.getAttributeIDs()) {
                Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                Node qmediereceiverNode = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
                if (receiverNames.length() == 0) {
                    receiverNames += Functions.decodeUTF(qmediereceiverNode.getName());
                } else {
                    receiverNames += "," + Functions.decodeUTF(qmediereceiverNode.getName());
                }
            }
        } else
            receiverNames += getString(R.string.SCENARIOS_SCREEN_EDIT_RECEIVERS);

        receiver_title_textview.setText(receiverNames);

        receiver_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddNewScenarioSelectReceiverFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("planType", plan.getType());
                intent.putExtra("attributeIDs", (Serializable) plan.getAttributeIDs());
                intent.putExtra("isDetailScreen", true);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * Shows the node name of the first attribute of the type 7 event, the same event type that
     * brightEvent reads. It writes the shared windSensorAttributeID field, which devices also
     * writes; each build runs only one of the two because the plan type selects a single section.
     */
    private void sunsensorLayout() {
        TextView sunsensor = (TextView) rootView.findViewById(R.id.scenario_info_windsensor_textview);
        RelativeLayout sunsensor_layout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_sunsensor_layout);

        PlanEvent windevent = PlanManager.getPlanEventByType(7, plan.getPlanEvents());
        String sunsensortext = "";
        if (windevent != null && windevent.getAttributeIDs().size() > 0) {
            windSensorAttributeID = windevent.getAttributeIDs().get(0);
            // getWindAlarmAttribute is reused here to resolve the attribute of the type 7 event.
            Attribute attribute = PlanManager.getWindAlarmAttribute(windevent, getContext());
            Node windNode = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
            sunsensortext += Functions.decodeUTF(windNode.getName());

        } else {
            sunsensortext += getString(R.string.SCENARIOS_SCREEN_EDIT_SENSOR);
        }


        sunsensor.setText(sunsensortext);
        sunsensor_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), AddNewScenarioSelectWindsensorFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("planType", plan.getType());
                intent.putExtra("isDetailScreen", true);
                // Sends the stored ID, or 0 (or a value left from an earlier build) when no
                // attributed event was found.
                intent.putExtra("attributeID", windSensorAttributeID);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * Shows the type 8 event's device names, the same event type that releaseTempEvent reads. The
     * row is hidden when the event is missing or disabled. An enabled event with no attributes
     * shows the devices fallback string.
     */
    private void tempSensors() {
        RelativeLayout temp_layout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_tempsensor_layout);
        TextView tempSensorTextview = (TextView) rootView.findViewById(R.id.scenario_info_action_textview);

        PlanEvent tempEvent = PlanManager.getPlanEventByType(8, plan.getPlanEvents());
        if (tempEvent == null || !tempEvent.isEnabled())
            temp_layout.setVisibility(View.GONE);
        else {
            // Set explicitly because a rebuild after a websocket update may need to show a row
            // that an earlier build hid.
            temp_layout.setVisibility(View.VISIBLE);
            ArrayList<Integer> attribute = tempEvent.getAttributeIDs();
            String tempSensorText = "";
            if (attribute.size() == 0) {
                tempSensorText = getString(R.string.GENERAL_DEVICES_FALLBACK);
            } else {
                // Names are joined with commas without spaces, one entry per attribute, as in the
                // receiver rows.
                for (int attributeID : attribute) {
                    Attribute currentAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                    Node currentNode = APILocalData.getAPILocalDataReference(getContext()).getNode(currentAttribute.getNodeID());

                    if (tempSensorText.length() == 0)
                        tempSensorText += Functions.decodeUTF(currentNode.getName());
                    else
                        tempSensorText += "," + Functions.decodeUTF(currentNode.getName());
                }
            }
            tempSensorTextview.setText(tempSensorText);
            temp_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the release temperature editor with the plan ID, without the slide
                    // transition that other rows use.
                    Intent intent = new Intent(getContext(), AddScenarioReleaseTempFragmentActivity.class);
                    intent.putExtra("planID", plan.getPlanID());
                    intent.putExtra("isDetailScreen", true);
                    Objects.requireNonNull(getActivity()).startActivity(intent);
                }
            });
        }
    }

    /**
     * Same structure as tempSensors, using the type 1 event, the same type that windowOpenEvent
     * reads, and opening the open-window editor.
     */
    private void windowSensors() {
        RelativeLayout window_layout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_windowsensor_layout);
        TextView windowSensorTextview = (TextView) rootView.findViewById(R.id.scenario_info_automatic_off_textview);

        PlanEvent windowEvent = PlanManager.getPlanEventByType(1, plan.getPlanEvents());
        // Missing or disabled events hide the row; otherwise it is shown again, even if a previous
        // build hid it.
        if (windowEvent == null || !windowEvent.isEnabled()) {
            window_layout.setVisibility(View.GONE);
        } else {
            window_layout.setVisibility(View.VISIBLE);
            ArrayList<Integer> attribute = windowEvent.getAttributeIDs();
            String windowSensorText = "";
            if (attribute.size() == 0) {
                windowSensorText = getString(R.string.GENERAL_DEVICES_FALLBACK);
            } else {
                for (int attributeID : attribute) {
                    Attribute currentAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                    Node currentNode = APILocalData.getAPILocalDataReference(getContext()).getNode(currentAttribute.getNodeID());

                    if (windowSensorText.length() == 0)
                        windowSensorText += Functions.decodeUTF(currentNode.getName());
                    else
                        windowSensorText += "," + Functions.decodeUTF(currentNode.getName());
                }

            }
            windowSensorTextview.setText(windowSensorText);
            window_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), AddScenarioOpenWindowFragmentActivity.class);
                    intent.putExtra("planID", plan.getPlanID());
                    intent.putExtra("isDetailScreen", true);
                    Objects.requireNonNull(getActivity()).startActivity(intent);
                }
            });
        }
    }

    /**
     * Fills the sun automation event rows; each method looks up its own event, so none depends on
     * another.
     */
    private void actions() {
        brightEvent();
        darkEvent();
        tracking();
        releaseTempEvent();
        windowOpenEvent();
        exceptionEvent();
    }

    /**
     * Reads the type 7 event. When the plan has none, the row keeps its layout text and gets no
     * listener. With an attribute, the text is ">= ", the trigger value and unit, then the linked
     * variable's action when the event is enabled or the "none" string otherwise: a trigger of 200
     * with unit U reads ">= 200 U, " plus the action.
     */
    private void brightEvent() {
        PlanEvent event = PlanManager.getPlanEventByType(7, plan.getPlanEvents());

        // Final alias so the click listener can capture the event found at build time.
        final PlanEvent brightEvent = event;
        final RelativeLayout event_bright_layout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_event_bright);
        TextView event_textview = (TextView) rootView.findViewById(R.id.scenario_info_event_bright_textview);

        if (brightEvent != null) {

            if (brightEvent.getAttributeIDs().size() > 0) {
                Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(brightEvent.getAttributeIDs().get(0));
                String unit = HelperFunctionsForAttributes.getAttributeUnitString(attribute);
                // The action variable is found by the event's variable ID among the plan
                // variables.
                PlanVariable variable = PlanManager.getPlanVariableByID(brightEvent.getVariableID(), plan.getPlanVariables());

                event_textview.setText(">= " + brightEvent.getTriggerValue() + " " + unit + ", " + (brightEvent.isEnabled() ? PlanManager.getSunAutomationActionString(variable, getContext()) : getContext().getString(R.string.SCENARIOS_ACTION_EDIT_NONE)));
            } else {
                event_textview.setText(getString(R.string.GENERAL_SUNSENSOR_FALLBACK));
            }

            event_bright_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checks the captured build-time event, not the current plan. With attributes,
                    // the tap opens the brightness editor for the first attribute; without, it
                    // opens sensor selection so a sensor can be chosen first.
                    if (brightEvent.getAttributeIDs().size() > 0) {
                        Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), AddBrightnessValueFragmentActivity.class);
                        intent.putExtra("planID", plan.getPlanID());
                        intent.putExtra("isDetailScreen", true);
                        intent.putExtra("attributeID", brightEvent.getAttributeIDs().get(0));
                        Objects.requireNonNull(getActivity()).startActivity(intent);
                    } else {
                        Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), AddNewScenarioSelectWindsensorFragmentActivity.class);
                        intent.putExtra("planID", plan.getPlanID());
                        intent.putExtra("planType", plan.getType());
                        intent.putExtra("isDetailScreen", true);
                        Objects.requireNonNull(getActivity()).startActivity(intent);
                    }

                }
            });

        }
    }

    /**
     * Mirrors brightEvent for the type 6 event, with "<= " as the prefix, the same fallback text
     * and the same two tap targets.
     */
    private void darkEvent() {
        PlanEvent event = PlanManager.getPlanEventByType(6, plan.getPlanEvents());
        final PlanEvent darkEvent = event;
        RelativeLayout event_dark_layout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_event_dark_layout);
        TextView event_textview = (TextView) rootView.findViewById(R.id.scenario_info_event_dark_textview);

        if (darkEvent != null) {
            if (darkEvent.getAttributeIDs().size() > 0) {

                Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(darkEvent.getAttributeIDs().get(0));
                String unit = HelperFunctionsForAttributes.getAttributeUnitString(attribute);

                PlanVariable variable = PlanManager.getPlanVariableByID(darkEvent.getVariableID(), plan.getPlanVariables());
                event_textview.setText("<= " + darkEvent.getTriggerValue() + " " + unit + ", " + (darkEvent.isEnabled() ? PlanManager.getSunAutomationActionString(variable, getContext()) : getContext().getString(R.string.SCENARIOS_ACTION_EDIT_NONE)));

            } else {
                event_textview.setText(getString(R.string.GENERAL_SUNSENSOR_FALLBACK));
            }

            event_dark_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (darkEvent.getAttributeIDs().size() > 0) {
                        Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), AddBrightnessValueFragmentActivity.class);
                        intent.putExtra("planID", plan.getPlanID());
                        intent.putExtra("isDetailScreen", true);
                        intent.putExtra("attributeID", darkEvent.getAttributeIDs().get(0));
                        Objects.requireNonNull(getActivity()).startActivity(intent);
                    } else {
                        Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), AddNewScenarioSelectWindsensorFragmentActivity.class);
                        intent.putExtra("planID", plan.getPlanID());
                        intent.putExtra("planType", plan.getType());
                        intent.putExtra("isDetailScreen", true);
                        Objects.requireNonNull(getActivity()).startActivity(intent);
                    }

                }
            });

        }
    }

    /**
     * Shows whether slat tracking is active, read from the plan parameter named
     * "slat_tracking_enabled". The loop does not break, so if several parameters share that name,
     * the last one wins. A missing parameter or a false value shows inactive.
     */
    private void tracking() {
        RelativeLayout tracking_layout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_facade_orientation_layout);
        TextView tracking_textview = (TextView) rootView.findViewById(R.id.scenario_info_facade_orientation_textview);

        PlanParameter trackingParam = null;

        for (PlanParameter param : plan.getPlanParameter()) {
            if (param.getName().equals("slat_tracking_enabled"))
                trackingParam = param.getDeepCopyValue();
        }

        // the row is only shown when the scenario contains slat position attributes
        if (PlanManager.getAllAttributeTypesInScenario(plan, getContext()).contains(113)) {
            tracking_layout.setVisibility(View.VISIBLE);

            if (trackingParam != null && trackingParam.isBoolValue())
                tracking_textview.setText(getString(R.string.GENERAL_ACTIVE));
            else
                tracking_textview.setText(getString(R.string.GENERAL_INACTIVE));

            tracking_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), AddSlatTrackingFragmentActivity.class);
                    intent.putExtra("planID", plan.getPlanID());
                    intent.putExtra("isDetailScreen", true);
                    startActivity(intent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        } else
            tracking_layout.setVisibility(View.GONE);
    }

    /**
     * Shows whether the type 8 event is enabled and links to its editor. When the plan has no such
     * event, the row is neither hidden nor given a listener.
     */
    private void releaseTempEvent() {
        RelativeLayout releaseLayout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_event_release_layout);
        TextView releaseTextview = (TextView) rootView.findViewById(R.id.scenario_info_event_release_textview);

        PlanEvent releaseEvent = PlanManager.getPlanEventByType(8, plan.getPlanEvents());
        if (releaseEvent != null) {
            if (releaseEvent.isEnabled())
                releaseTextview.setText(getString(R.string.GENERAL_ACTIVE));
            else
                releaseTextview.setText(getString(R.string.GENERAL_INACTIVE));

            releaseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), AddScenarioReleaseTempFragmentActivity.class);
                    intent.putExtra("planID", plan.getPlanID());
                    intent.putExtra("isDetailScreen", true);
                    Objects.requireNonNull(getActivity()).startActivity(intent);
                }
            });

        }
    }

    private void windowOpenEvent() {
        RelativeLayout releaseLayout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_event_window_open_layout);
        TextView releaseTextview = (TextView) rootView.findViewById(R.id.scenario_info_event_window_open_textview);

        // Same pattern as releaseTempEvent, using the type 1 event and the open-window editor.
        PlanEvent windowOpenEvent = PlanManager.getPlanEventByType(1, plan.getPlanEvents());
        if (windowOpenEvent != null) {
            if (windowOpenEvent.isEnabled())
                releaseTextview.setText(getString(R.string.GENERAL_ACTIVE));
            else
                releaseTextview.setText(getString(R.string.GENERAL_INACTIVE));

            releaseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), AddScenarioOpenWindowFragmentActivity.class);
                    intent.putExtra("planID", plan.getPlanID());
                    intent.putExtra("isDetailScreen", true);
                    Objects.requireNonNull(getActivity()).startActivity(intent);
                }
            });

        }
    }

    /**
     * Combines the type 2 (away) and type 3 (vacation) events, and acts only when both exist;
     * otherwise the row is left unchanged without a listener. Enabled events are listed in that
     * order: away alone shows the away string, both show "away, vacation", and neither shows the
     * inactive string.
     */
    private void exceptionEvent() {
        RelativeLayout exceptionLayout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_event_exceptions_layout);
        TextView exceptionTextview = (TextView) rootView.findViewById(R.id.scenario_info_event_exceptions_textview);

        PlanEvent awayEvent = PlanManager.getPlanEventByType(2, plan.getPlanEvents());
        PlanEvent vacationEvent = PlanManager.getPlanEventByType(3, plan.getPlanEvents());

        if (awayEvent != null && vacationEvent != null) {
            String exceptionText = "";
            if (awayEvent.isEnabled())
                exceptionText = getString(R.string.SCENARIOS_EVENT_AWAY);

            if (vacationEvent.isEnabled()) {
                if (exceptionText.length() == 0)
                    exceptionText = getString(R.string.SCENARIOS_EVENT_VACATION);
                else
                    exceptionText += ", " + getString(R.string.SCENARIOS_EVENT_VACATION);
            }

            if (!awayEvent.isEnabled() && !vacationEvent.isEnabled())
                exceptionTextview.setText(getString(R.string.GENERAL_INACTIVE));
            else
                exceptionTextview.setText(exceptionText);

            exceptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), AddExceptionFragmentActivity.class);
                    intent.putExtra("planID", plan.getPlanID());
                    intent.putExtra("isDetailScreen", true);
                    Objects.requireNonNull(getActivity()).startActivity(intent);
                }
            });
        }
    }

    /**
     * Fills the rows common to all plan types, then the added date and owner name, which need no
     * permission checks.
     */
    private void generalInfo() {
        homeegrams();
        restrictions();
        note();

        ((TextView) rootView.findViewById(R.id.scenario_info_added_textview)).setText(getPlanAddedDate(plan.getAdded(), getContext()));
        ((TextView) rootView.findViewById(R.id.scenario_inf_owner_textview)).setText(StringManager.getOwnerName(plan.getOwner(), getContext()));

    }

    private void homeegrams() {
        // PlanManager writes the names of the homeegrams that contain this plan straight into the
        // row's text view.
        PlanManager.setHomeegramsNameWhichContainThisPlan((TextView) rootView.findViewById(R.id.scenario_info_homeegrams_textview), getContext(), plan);
        RelativeLayout homeegramsLayout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_homeegrams_layout);
        if ((PlanManager.getHomeegramsWhichThisPlanIsIn(getContext(), plan)).size() > 0) {//clickable only if the plan is used in any homeegram
            homeegramsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the list of homeegrams for this plan; isGroup false tells the shared
                    // screen that the ID is a plan.
                    Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), NodeShowHomeegramsFragmentActivity.class);
                    intent.putExtra("planID", plan.getPlanID());
                    intent.putExtra("isGroup", false);
                    startActivity(intent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        } else {
            rootView.findViewById(R.id.scenario_info_homeegrams_row_arrow_icon).setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the logged user again instead of using currentloggedUser. The restriction row is
     * visible only for roles other than standard and limited, and opens the restriction editor for
     * object "plan" with this plan's ID.
     */
    private void restrictions() {
        RelativeLayout planRestrictionlayout = (RelativeLayout) rootView.findViewById(R.id.plan_info_screen_information_restriction_row_layout);
        User currentUser = HelperFunctions.getCurrentLogedUser(getContext());
        if (plan != null && currentUser != null && currentUser.getRole() != Defines.CAUserRoleStandard && currentUser.getRole() != Defines.CAUserRoleLimited) {
            planRestrictionlayout.setVisibility(View.VISIBLE);
            TextView info_restrictionpermission_row_description = (TextView) rootView.findViewById(R.id.plan_info_screen_information_restriction_row_description);
            // Shows the plan's restriction level as text from StringManager.
            info_restrictionpermission_row_description.setText(StringManager.getRestrictionLevelString(plan.getRestriction(), getContext()));

            planRestrictionlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), UserRestrictionFragmentActivity.class);
                    intent.putExtra("object", getString(R.string.GENERAL_USER));
                    intent.putExtra("object_name", "plan");
                    intent.putExtra("object_id", plan.getPlanID());
                    startActivity(intent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        } else {
            planRestrictionlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the decoded note, or a fallback when the note is empty; getNote must not return null.
     * Users with neither flag lose the arrow. For editors, the listener is attached only while the
     * arrow icon is visible, so the icon's visibility decides whether the row opens the note
     * editor.
     */
    private void note() {
        TextView infonoterowtextview = (TextView) rootView.findViewById(R.id.scenario_info_note_textview);
        final ImageView image = (ImageView) rootView.findViewById(R.id.scenario_info_note_row_arrow_icon);
        RelativeLayout infonoterowlayout = (RelativeLayout) rootView.findViewById(R.id.scenario_info_note_layout);

        if (plan != null) {
            if (plan.getNote().length() > 0) {
                infonoterowtextview.setText(Functions.decodeUTF(plan.getNote()));
            } else {
                infonoterowtextview.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
            }

            if (!restrictionLevelNone && !canDelete) {
                image.setVisibility(View.GONE);

            } else {
                if (image.getVisibility() == View.VISIBLE) {
                    infonoterowlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ScenarioInfoScreenFragment.this.getActivity(), PlanDetailAddNoteFragmentActivity.class);
                            intent.putExtra("planID", plan.getPlanID());
                            startActivity(intent);
                            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                }

            }

        } else {
            infonoterowtextview.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
            image.setVisibility(View.GONE);
        }
    }

    /**
     * added is treated as seconds and multiplied by 1000 for Date, which expects milliseconds. It
     * is formatted as "dd.MM.yyyy | HH:mm" in the decoded time zone from the homee settings, so
     * added 0 in UTC gives "01.01.1970 | 00:00". TimeZone.getTimeZone falls back to GMT for an
     * unknown ID.
     */
    private static String getPlanAddedDate(long added, Context context) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy | HH:mm", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));
        return dateFormat.format(new Date(added * 1000));
    }

    /**
     * The copy button is hidden for every scenario. The delete button is shown with a confirm
     * prompt only for canDelete users and hidden for everyone else.
     */
    private void deleteButton() {
        AppCompatButton copyPlan = (AppCompatButton) rootView.findViewById(R.id.plan_detail_screen_copy_plan_button);
        copyPlan.setVisibility(View.GONE);

        AppCompatButton deletePlanButton = (AppCompatButton) rootView.findViewById(R.id.plan_detail_screen_delete_plan_button);
        if (canDelete) {
            deletePlanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeletePlanAlertDialog(getString(R.string.SCENARIO_DELETE_SCENARIO), getString(R.string.SCENARIO_PROMPT_DELETE_DESCRIPTION));
                }
            });
        } else {
            deletePlanButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a confirm dialog. Delete sends deletePlan with the app's simulation-mode flag and
     * finishes the host activity at once, without waiting for a reply. Cancel just closes the
     * dialog.
     */
    private void showDeletePlanAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setInverseBackgroundForced(true);
        // Buttons are added to the created dialog with setButton, which lets the cancel handler
        // reference the final alert variable.
        final AlertDialog alert = builder.create();

        //delete the plan and close the screen on confirm
        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                APICoreCommunication.getAPIReference(getContext()).deletePlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
                Objects.requireNonNull(getActivity()).finish();
            }
        });

        //execute if user pressed Cancel
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alert.cancel();
            }
        });

        alert.show();
    }

    /**
     * Opens a bottom sheet with the recommended-receiver notice, only on API level 23 (M) and
     * above; on older versions nothing happens. The texts are set after show(); the views already
     * exist because the content view was set first.
     */
    public void showInfoText() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();
            setTexts(sheetView);
        }
    }

    /**
     * Fills the sheet: info icon, bold notice title, the recommended-receiver description, and a
     * confirm button tinted black with white text that cancels the sheet when tapped.
     */
    private void setTexts(View sheetView) {
        ImageView icon = (ImageView) sheetView.findViewById(R.id.bottomsheet_icon);
        TextView title = (TextView) sheetView.findViewById(R.id.bottomsheet_title);
        TextView description = (TextView) sheetView.findViewById(R.id.bottomsheet_description);

        icon.setBackground(getResources().getDrawable(R.drawable.icon_info_notification));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(getString(R.string.GENERAL_NOTICE));
        description.setText(getString(R.string.SCENARIOS_SCREEN_EDIT_RECEIVER_RECOMMENDED_INFO_TEXT));

        LinearLayout button = (LinearLayout) sheetView.findViewById(R.id.homee_setup_main_button_layout);
        int colorID = getResources().getColor(R.color.black);
        Drawable drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        // SRC_ATOP paints the colour only over the drawable's existing pixels, so the button keeps
        // its shape and becomes solid black.
        drawable.setColorFilter(colorID, PorterDuff.Mode.SRC_ATOP);
        button.setBackground(drawable);

        ImageView img = (ImageView) sheetView.findViewById(R.id.homee_setup_main_button_icon);
        // INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
        img.setVisibility(View.INVISIBLE);

        TextView buttonText = (TextView) sheetView.findViewById(R.id.homee_setup_main_button_text);
        buttonText.setTextColor(getResources().getColor(R.color.white));
        buttonText.setText(getString(R.string.GENERAL_CONFIRM));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.cancel();
            }
        });
    }

    /**
     * Handles websocket broadcasts. Only payload messages are processed, and their JSON is
     * classified by getWebsocketMessageType. Type 30 payloads are parsed as a plan and, if the
     * plan ID matches, replace the plan and rebuild the screen. Type 2 payloads are parsed with
     * createWarning and the result is dropped. Any exception, including those from requireNonNull
     * on a missing action or extras, is caught and logged, so one bad message does not end the
     * receiver.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                // The action is compared ignoring case, although the receiver is registered only
                // for this action.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String message = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (!TextUtils.isEmpty(message)) {

                        if (message.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            int type = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            JSONObjectBuilder builder = new JSONObjectBuilder();
                            if (type == 30) {
                                Plan planObj = builder.createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // Updates for other plans are ignored. planID is compared as int,
                                // and the plan field must be non-null here.
                                if (planObj != null && planObj.getPlanID() == plan.getPlanID()) {
                                    plan = planObj.getDeepCopyValue();

                                    // Rebuilds every row, so all the flags and fields read by
                                    // builders keep their values from before the update, except
                                    // plan.
                                    setScreenContent();

                                }
                            } else if (type == 3) {
                                intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON).length();
                            } else if (type == 2) {
                                builder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // Logs one fixed message; the exception itself is not passed to the log.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };

    /**
     * Unregisters the receiver registered in onActivityCreated. The try block catches both a
     * detached fragment (requireNonNull) and the IllegalArgumentException that unregisterReceiver
     * throws for a receiver that is not registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing beyond the superclass, so returning from an editor does not rebuild the screen;
     * changes appear only through a websocket plan update.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
