/*
 * Lets the user start a new plan by tapping one of several layout rows. Each row builds a Plan
 * with a type, a template value and sometimes a default name, then hands it to
 * APICoreCommunication.addPlan along with the app's simulation-mode setting. The outcome is not
 * read from that call. Instead, a broadcast receiver waits for a websocket notification whose
 * payload parses into a plan, stores that plan with APILocalData, unregisters itself and opens
 * PlanAddPlanFragmentActivity with the plan's ID. The receiverRegistered flag links registration
 * in onActivityCreated, re-registration in onResume and unregistration in the receiver. Energy
 * plan rows are wired only when PlanManager reports the electricity price extension as active.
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
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.Objects;

public class PlanAddNewPlanFragment extends Fragment {

    /**
     * Inflated layout kept from onCreateView so that onActivityCreated and setEnergyTemplateLayout
     * can look up the clickable rows; it must be set before they run.
     */
    private View rootView;
    /**
     * Last plan built by a click handler; each tap replaces it with a fresh Plan before sending,
     * so earlier taps leave no settings behind in it.
     */
    private Plan plan;
    /**
     * True while the receiver is registered with the activity; set on both registration paths and
     * cleared when a plan message unregisters it, so onResume registers again only after that.
     */
    private boolean receiverRegistered;

    /**
     * Acts only on intents whose action is the websocket notification action and whose message
     * type is the payload type; the JSON string from the extras is classified by
     * getWebsocketMessageType, and only the value 30 is handled while every other value leaves the
     * switch with no effect.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // requireNonNull turns a missing action or missing extras into a
                // NullPointerException, which the surrounding catch logs instead of letting it
                // escape onReceive.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    //JSONOBJECT messages parsen und auf das passende eingehen
                    if (!TextUtils.isEmpty(messageType)) {
                        // Messages with an empty or missing type, or any type other than payload,
                        // are ignored here.
                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            //jsonobject exists

                            switch (APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON))) {
                                // plan message: store it and open the new plan
                                case 30: {
                                    // createPlan may return null for a payload it cannot turn into
                                    // a plan; then nothing is stored and the receiver stays
                                    // registered for the next message.
                                    Plan plan = new JSONObjectBuilder().createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                    if (plan != null) {
                                        // The plan is saved locally before the activity starts,
                                        // and only its ID is put into the intent, so the next
                                        // screen gets nothing else from this fragment.
                                        APILocalData.getAPILocalDataReference(PlanAddNewPlanFragment.this.getContext()).addOrUpdatePlanLocal(plan);

                                        // Unregistering here keeps a further plan message from
                                        // opening another screen; receiverRegistered is cleared so
                                        // onResume registers the receiver again when the user
                                        // returns.
                                        Objects.requireNonNull(PlanAddNewPlanFragment.this.getActivity()).unregisterReceiver(PlanAddNewPlanFragment.this.notificationsFromWebsocketsBroadcastReseiver);
                                        receiverRegistered = false;

                                        // The new plan's ID travels under the "planID" extra to
                                        // PlanAddPlanFragmentActivity.
                                        Intent i = new Intent(PlanAddNewPlanFragment.this.getActivity(), PlanAddPlanFragmentActivity.class);
                                        i.putExtra("planID", plan.getPlanID());
                                        startActivity(i);
                                        // overridePendingTransition takes effect only when called
                                        // right after startActivity, which is why it follows the
                                        // launch.
                                        Objects.requireNonNull(PlanAddNewPlanFragment.this.getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                    }
                                    break;
                                }
                            }

                        }
                    }

                }
            } catch (Exception e) {
                // Any failure in parsing, storing or navigating ends here and is only logged, so
                // that message is dropped.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception", e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.plan_add_new_plan, container, false);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; registration is
        // made on the activity, so requireNonNull throws if the fragment is not attached.
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;

        RelativeLayout planWithoutTemplateLayoutRelativelayoutRelativelayout = rootView.findViewById(R.id.plan_add_new_plan_without_template_layout);
        RelativeLayout planHeatingTemplateLayoutRelativelayoutRelativelayout = rootView.findViewById(R.id.plan_add_new_plan_with_template_layout);

        // Plan without a template: heating type, template value 2 and no name, unlike the next
        // row, which also sets the default heating name.
        planWithoutTemplateLayoutRelativelayoutRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeHeating);
                plan.setTemplateValue(2);
                // The simulation-mode setting is read at click time, so a change in AppSettings
                // applies from the next tap on.
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        // Heating template row: same type as the row without a template, but with template value 1
        // and the localized default heating name.
        planHeatingTemplateLayoutRelativelayoutRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeHeating);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_HEATING));
                plan.setTemplateValue(1);
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        // Energy rows are made visible and wired only when the extension is active; otherwise the
        // energy section keeps the visibility given in the layout and gets no click listeners.
        if (PlanManager.isElectricityPriceExtensionActivated(getContext())) {
            (rootView.findViewById(R.id.plan_add_new_energy_plan_layout)).setVisibility(View.VISIBLE);

            (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_layout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plan = new Plan();
                    plan.setType(Defines.CAPlanTypeEnergy);
                    plan.setTemplateValue(Defines.CAPlanTemplateEnergy);
                    plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                    APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });

            setEnergyTemplateLayout();
        }
    }

    /**
     * Attaches one click listener per appliance row; the listeners differ only in the template
     * constant, all use the energy type and the default energy name, and all send through addPlan
     * with the simulation-mode flag. Must run after rootView is inflated, since every lookup goes
     * through it.
     */
    private void setEnergyTemplateLayout() {
        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_washingmachine_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingWashingMachine);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                // Like every energy template, this one gets the same default energy name, so plans
                // made from different appliance rows start with identical names.
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_dryer_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingDryer);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_dishwasher_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingDishwasher);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_poolpump_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingPoolPump);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_poolheatingpump_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingPoolHeatPump);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_dehumidifier_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingDehumidifier);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_humidifier_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingHumidifier);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_boiler_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingBoiler);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_heating_pump_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingHeatPump);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_ebike_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingEBike);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_ecar_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingECar);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });


        (rootView.<RelativeLayout>findViewById(R.id.plan_add_new_plan_energy_template_battery_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan = new Plan();
                plan.setType(Defines.CAPlanTypeEnergy);
                plan.setTemplateValue(Defines.CAPlanTemplateEnergySavingBattery);
                plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated already registers before the first onResume, so this check skips a
        // duplicate registration; after a plan message has unregistered the receiver, returning to
        // this fragment registers it again.
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If a plan message already unregistered the receiver, unregisterReceiver throws
            // IllegalArgumentException; a detached fragment makes requireNonNull throw instead.
            // Both are printed and destruction continues.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
