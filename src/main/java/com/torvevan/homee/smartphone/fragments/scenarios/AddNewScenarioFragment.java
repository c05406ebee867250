/*
 * Lists three scenario kinds (dawn automation, wind monitoring and sun automation) as tappable
 * rows, and each tap builds a new Plan with a type, a template value and a default name, then asks
 * the core API to add it. The reply arrives later as a websocket broadcast. The receiver is
 * registered in onResume and unregistered in onPause and onDestroy. Plan-added messages (type 30)
 * are stored locally, and if a row was tapped, the receiver unregisters itself and opens a
 * follow-up screen chosen by the plan's type. The nextScreen flag ties a tap to the next
 * plan-added reply.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectReceiverFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectWindsensorFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.Objects;

/**
 * This class is responsible for adding a new Plan to the Application. The library is responsible to ask Server to add a new plan
 * and to adjust local data. The listener will asynchronously catch the response.
 */
public class AddNewScenarioFragment extends Fragment {

    // Views
    private View rootView;

    // Members
    private Plan plan;
    /**
     * Set true by any row tap and cleared when a plan-added reply is handled, so the first
     * plan-added message after a tap leads to navigation.
     */
    private boolean nextScreen = false;

    /**
     * Empty public constructor so the framework can recreate the fragment.
     */
    public AddNewScenarioFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        rootView = inflater.inflate(R.layout.plan_add_new_plan, container, false);
        setHasOptionsMenu(true);
        return rootView;
    }

    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);


        // One variable is reused to show the scenario info block and hide the template info and
        // header blocks.
        RelativeLayout addForm = (RelativeLayout) rootView.findViewById(R.id.scenario_info);
        addForm.setVisibility(View.VISIBLE);
        addForm = (RelativeLayout) rootView.findViewById(R.id.plan_add_new_plan_template_info_layout);
        addForm.setVisibility(View.GONE);
        addForm = (RelativeLayout) rootView.findViewById(R.id.plan_add_new_plan_header);
        addForm.setVisibility(View.GONE);


        // SCENARIO: dawn automation.
        TextView rowName = (TextView)rootView.findViewById(R.id.plan_add_new_schedule_config_dawn_row_name_text);
        rowName.setText(getString(R.string.SCENARIOS_SCREEN_NEWSCENARIO_DAWNAUTOMATION));
        // The dawn row is made visible explicitly and shares the background colour of the other
        // two rows.
        RelativeLayout withoutTemplate = (RelativeLayout)rootView.findViewById(R.id.plan_add_new_plan_dawn_layout);
        withoutTemplate.setVisibility(View.VISIBLE);
        withoutTemplate.setBackgroundColor(getResources().getColor(R.color.diary_background_color));
        withoutTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new Plan and sends its own add request, and nothing here stops
                // a second tap from sending another.
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeDawnAutomation);
                plan.setTemplateValue(Defines.CAPlanTemplateWindMonitoring);
                plan.setName(getString(R.string.SCENARIOS_DEFAULT_NAME_DAWNAUTOMATION));
                // The add call's outcome is not read here; the new plan, with its id, arrives
                // through the websocket receiver.
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
                // Set after the request is sent, so the reply handler knows a tap is waiting for
                // navigation.
                nextScreen = true;
            }
        });

        // WIND monitoring on WindSensor
        rowName = (TextView)rootView.findViewById(R.id.plan_add_new_schedule_config_temps_row_name_text);
        rowName.setText(getString(R.string.SCENARIOS_SCREEN_NEWSCENARIO_WINDMONITORING));
        withoutTemplate = (RelativeLayout)rootView.findViewById(R.id.plan_add_new_plan_without_template_layout);
        withoutTemplate.setBackgroundColor(getResources().getColor(R.color.diary_background_color));
        withoutTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wind monitoring plans are routed to the wind sensor selection screen once the
                // reply arrives.
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeWindMonitoring);
                plan.setTemplateValue(Defines.CAPlanTemplateWindMonitoring);
                plan.setName(getString(R.string.SCENARIOS_DEFAULT_NAME_WINDMONITORING));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
                nextScreen = true;
            }
        });

        // SUN AUTOMATION - rise/set
        RelativeLayout withTemplate = (RelativeLayout)rootView.findViewById(R.id.plan_add_new_plan_with_template_layout);
        withTemplate.setBackgroundColor(getResources().getColor(R.color.diary_background_color));
        withTemplate.setVisibility(View.VISIBLE);
        rowName = (TextView)rootView.findViewById(R.id.plan_add_new_plan_with_template_row_name_text);
        rowName.setText(getString(R.string.SCENARIOS_SCREEN_NEWSCENARIO_SUNAUTOMATION));
        withTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sun automation, like dawn automation, continues to receiver selection after the
                // reply.
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeSunAutomation);
                plan.setTemplateValue(Defines.CAPlanTemplateSunAutomation);
                plan.setName(getString(R.string.SCENARIOS_DEFAULT_NAME_SUNAUTOMATION));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
                nextScreen = true;
            }
        });

    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which
     * happens here if onPause or the receiver already unregistered it, so the call is wrapped and
     * only printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stop listening while paused; onResume registers the receiver again.
        try{
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        // A preceding unregister makes sure the receiver is never registered twice; its empty
        // catch absorbs the not-registered case.
        super.onResume();
        try {
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        // Listener for Broadcast receiver from Websocket communication
        try{
            // Only broadcasts with the websocket notification action reach this receiver.
            Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Handles websocket notifications on the main thread; every failure in it is caught at the end
     * and logged.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver =  new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            try{
                // A missing action or missing extras makes requireNonNull throw, which the outer
                // catch logs and then drops the message.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    // Only payload messages are handled, and an empty or missing message type is
                    // skipped.
                    if (!TextUtils.isEmpty(messageType))
                    {
                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                        {
                            // The core API derives a numeric message type from the payload JSON
                            // and the branches below select on it.
                            int type = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                            // New plan added
                            if (type == 30)
                            {
                                // createPlan may return null, in which case the message is
                                // ignored.
                                Plan plan = jsonObjectBuilder.createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                if (plan != null)
                                {
                                    // The plan is stored locally whether or not a tap is pending,
                                    // so local data also picks up plans added elsewhere.
                                    APILocalData.getAPILocalDataReference(getContext()).addOrUpdatePlanLocal(plan);

                                    // Only a plan-added message after a tap unregisters the
                                    // receiver. Later messages then go unheard until the next onResume.
                                    if (nextScreen)
                                    {
                                        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                        // Cleared so that later plan-added replies, after the next
                                        // onResume, do not navigate again.
                                        nextScreen = false;
                                        // The plan from the message, not the one built on tap,
                                        // decides the next screen and supplies the id passed on.
                                        if (plan.getType() == Defines.CAPlanTypeWindMonitoring)
                                        {
                                            Intent intent2 = new Intent(getActivity(), AddNewScenarioSelectWindsensorFragmentActivity.class);
                                            // Pass the new plan to the next screen
                                            intent2.putExtra("planID", plan.getPlanID());
                                            // planID and planType are the only extras the next
                                            // screen receives.
                                            intent2.putExtra("planType", plan.getType());
                                            startActivity(intent2);
                                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                        }
                                        else {
                                            Intent intent2 = new Intent(getActivity(), AddNewScenarioSelectReceiverFragmentActivity.class);
                                            // Pass the new plan to the next screen
                                            intent2.putExtra("planID", plan.getPlanID());
                                            intent2.putExtra("planType", plan.getType());
                                            startActivity(intent2);
                                            // Same forward slide animation as the wind sensor
                                            // branch.
                                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                        }

                                    }
                                }
                            }
                            else if (type == 3)
                            {
                                intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON).length();
                            }
                        }
                    }
                }

            }
            catch (Exception ex){
                // Exceptions are logged under a fixed tag without the stack trace, and the message
                // is dropped.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };



}
