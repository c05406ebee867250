/*
 * Lets the user switch a scenario's open-window detection on or off and pick the devices that
 * report open windows. onActivityCreated loads the plan and takes a deep copy of its open-window
 * event. In the detail flow it shows the current state and the chosen devices. The switch edits
 * the copy's enabled flag, and device selection runs in another activity;
 * updateTextViewAndVariables is public so the chosen attribute IDs can be handed back. Commit
 * writes the IDs into the copy and sends it, or shows a notice when detection is on with no
 * devices. A websocket receiver, registered in onResume, moves on to the wind-speed screen once an
 * update for this plan's wind monitoring arrives.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.content.BroadcastReceiver;
import android.content.Context;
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

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddExceptionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewWindSpeedFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddTempDeviceSelectionFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Objects;

public class AddOpenWindowFragment extends Fragment {

    private View rootView;
    private int planID;
    private Plan plan;
    /**
     * Holds the chosen attribute IDs; updateTextViewAndVariables replaces it with the list it is
     * given, and commit writes it into the event.
     */
    ArrayList<Integer> selectedAttributeIDs = new ArrayList<>();
    int tempValue = 0;

    boolean isDetailScreen;
    private Switch tempSwitch;
    TextView usedDevices;
    private LinearLayout configLayout;
    /**
     * Deep copy of the plan's open-window event; the switch and commit edit this copy, and it is
     * the object sent by updatePlanEvent.
     */
    PlanEvent openWindowEvent;
    BottomSheetDialog bottomSheetDialog;

    TextInputLayout inputLayout;
    TextInputEditText textInputEditText;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scenario_open_window, container, false);

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        planID = getActivity().getIntent().getIntExtra("planID", 0);
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);

        try {
            isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // There is no break, so if the plan has several open-window events the last one found is
        // used.
        for (PlanEvent pe : plan.getPlanEvents()) {
            if (pe.getEventType() == Defines.CAPlanEventTypeOpenWindowDetection) {
                openWindowEvent = pe.getDeepCopyValue();
            }
        }

        usedDevices = rootView.findViewById(R.id.used_devices);
        tempSwitch = rootView.findViewById(R.id.release_temp_switch);
        configLayout = rootView.findViewById(R.id.release_temp_layout);
        final TextView state = rootView.findViewById(R.id.plan_add_new_schedule_config_temps_row_name_text);

        // Outside the detail flow the switch and layout keep their layout defaults until the user
        // taps the switch.
        if (isDetailScreen) {
            if (openWindowEvent.isEnabled()) {
                tempSwitch.setChecked(true);
                ControlColorManager.setHomeegramColor(tempSwitch, getContext(), true);
                configLayout.setVisibility(View.VISIBLE);
                // showConfigLaoyut only attaches the click listener for device selection, so the
                // devices row does nothing until this or the switch's on branch runs.
                showConfigLaoyut();

                // The event's own list is passed in, which also makes it the current selection
                // that commit will write back.
                updateTextViewAndVariables(openWindowEvent.getAttributeIDs());
                state.setText(getString(R.string.GENERAL_ACTIVE));
            } else {
                configLayout.setVisibility(View.GONE);
                tempSwitch.setChecked(false);
                ControlColorManager.setHomeegramColor(tempSwitch, getContext(), false);
                state.setText(getString(R.string.GENERAL_INACTIVE));
            }
        }

        // The on branch re-attaches the device listener each time; the off branch drops the
        // selection and the shown names so a later commit saves an empty device list.
        tempSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tempSwitch.isChecked()) {
                    configLayout.setVisibility(View.VISIBLE);
                    openWindowEvent.setEnabled(true);
                    showConfigLaoyut();
                    state.setText(getString(R.string.GENERAL_ACTIVE));
                    ControlColorManager.setHomeegramColor(tempSwitch, getContext(), true);

                } else {
                    configLayout.setVisibility(View.GONE);
                    ControlColorManager.setHomeegramColor(tempSwitch, getContext(), false);
                    openWindowEvent.setEnabled(false);
                    if ((selectedAttributeIDs != null) && (selectedAttributeIDs.size() > 0)) {
                        // clear works in place on the list object last passed to
                        // updateTextViewAndVariables, not on a fresh copy.
                        selectedAttributeIDs.clear();
                    }

                    state.setText(getString(R.string.GENERAL_INACTIVE));
                    if (usedDevices != null) {
                        usedDevices.setText("");
                    }
                }
            }
        });

        // The button only delegates; all checks and saving happen in commitButton.
        FloatingActionButton button = rootView.findViewById(R.id.commit_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitButton();
            }
        });
    }

    private void showConfigLaoyut() {
        deviceSelection();
    }

    private void deviceSelection() {
        RelativeLayout usedDevicesButton = rootView.findViewById(R.id.release_temp_devices);
        usedDevicesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddTempDeviceSelectionFragmentActivity.class);
                intent.putExtra("attributeType", 10);
                intent.putExtra("attributeType_second", 14);

                // In the detail flow the event's stored IDs are sent to preselect devices;
                // otherwise the current selection is sent only when it is non-empty, so a first
                // visit opens with nothing preselected.
                if (isDetailScreen) {
                    intent.putExtra("attributeIDs", openWindowEvent.getAttributeIDs());
                } else if (selectedAttributeIDs.size() != 0) {
                    intent.putExtra("attributeIDs", selectedAttributeIDs);
                }
                intent.putExtra("planID", planID);
                // The call goes through getActivity(), so the result with request code 2 is
                // delivered to the hosting activity, not to this fragment's onActivityResult.
                getActivity().startActivityForResult(intent, 2);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    public void updateTextViewAndVariables(ArrayList<Integer> attributeIDs) {
        // The given list is kept by reference, so later changes to it, such as clear in the switch
        // handler, affect the caller's list too.
        this.selectedAttributeIDs = attributeIDs;

        ArrayList<String> nodeNames = new ArrayList<>();

        ArrayList<Integer> nodeIDs = new ArrayList<>();
        for (int attributeID : selectedAttributeIDs) {
            Attribute a = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
            // Attribute IDs with no local attribute are skipped, so their nodes add nothing to the
            // shown text.
            if (a != null) {
                Node n = APILocalData.getAPILocalDataReference(getContext()).getNode(a.getNodeID());
                nodeNames.add(n.getName());
                nodeIDs.add(n.getNodeID());
            }
        }

        String listOfNodeNamesString = "";
        for (String name : nodeNames) {
            // Names are joined with ", ", e.g. nodes "Kitchen" and "Hall" give "Kitchen, Hall";
            // two attributes on one node list that node twice.
            if (listOfNodeNamesString.length() == 0) {
                listOfNodeNamesString = name;
            } else {
                listOfNodeNamesString = listOfNodeNamesString + ", " + name;
            }
        }

        usedDevices.setText(listOfNodeNamesString);
    }

    private void commitButton() {
        // The selection is written into the event before the check, so the size test below looks
        // at what would be saved.
        openWindowEvent.setAttributeIDs(selectedAttributeIDs);

        if (openWindowEvent.getAttributeIDs().size() == 0 && tempSwitch.isChecked()) {
            // On API levels below 23 nothing is shown and nothing is saved, so the tap has no
            // visible effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
                View view = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
                bottomSheetDialog.setContentView(view);
                bottomSheetDialog.show();

                String title = getString(R.string.GENERAL_NOTICE);
                String description = getString(R.string.PLANS_SCREEN_EDIT_EVENT_OPENWINDOW_NOSELECTION);

                setBottomsheetTexts(view, bottomSheetDialog, title, description);
            }
        } else {
            // Disabling detection reaches this branch even with no devices, so an off switch
            // always saves.
            APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(openWindowEvent, AppSettings.getSettingsRef().getIsSimulationMode(), plan, false);
            if (isDetailScreen) {
                getActivity().finish();
            } else {
                Intent intent = new Intent(getContext(), AddExceptionFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("isDetailScreen", false);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        }
    }

    /**
     * Fills the shared bottom-sheet layout as a notice: bold title, black cancel icon and a black
     * button labelled confirm with white text.
     */
    private void setBottomsheetTexts(View view, BottomSheetDialog bottomSheetDialog, String title, String description) {
        ImageView cancelImage = view.findViewById(R.id.bottomsheet_icon);
        TextView titleView = view.findViewById(R.id.bottomsheet_title);
        TextView descriptionView = view.findViewById(R.id.bottomsheet_description);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        descriptionView.setText(description);

        Drawable drawable = getResources().getDrawable(R.drawable.cancel);
        drawable.setColorFilter(this.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        cancelImage.setBackground(drawable);

        // button Layout
        LinearLayout buttonLayout = view.findViewById(R.id.homee_setup_main_button_layout);
        int buttonColor = getResources().getColor(R.color.black);
        Drawable button = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        button.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
        buttonLayout.setBackground(button);

        // button text
        TextView buttonText = view.findViewById(R.id.homee_setup_main_button_text);
        buttonText.setTextColor(getResources().getColor(R.color.white));
        buttonText.setText(getString(R.string.GENERAL_CONFIRM));

        // Both the button and the cancel icon only dismiss the sheet; the user stays on this
        // screen to pick devices.
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });

        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });

    }

    /*
     *  Broadcastreceiver for websocket messages to handle incoming plans
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Reacts only to websocket payload broadcasts for a plan with this screen's planID.
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // requireNonNull turns a missing action or extras into an exception, which the
                // catch below logs and ignores.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String typeOfMessage = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (!TextUtils.isEmpty(typeOfMessage)) {
                        if (typeOfMessage.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            String payload = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                            // Only messages whose type the API reports as 30 are parsed as a plan;
                            // every other message is ignored.
                            if (APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(payload) == 30) {
                                // This local plan shadows the field, so the field keeps the plan
                                // loaded in onActivityCreated.
                                Plan plan = new JSONObjectBuilder().createPlan(payload);

                                if (plan != null) {
                                    if (planID == plan.getPlanID()) {
                                        // The receiver unregisters itself before navigating, so
                                        // one matching update starts the next screen at most once.
                                        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                        if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                                            Intent intentNextScreen = new Intent(getActivity(), AddNewWindSpeedFragmentActivity.class);
                                            intentNextScreen.putExtra("planID", plan.getPlanID());
                                            startActivity(intentNextScreen);
                                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in parsing or navigation is logged with a fixed message and dropped,
                // leaving the screen as it was.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering fails when the receiver already removed itself after a match; that
            // exception is printed and ignored.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Unregistering first keeps repeated resumes from registering the same receiver twice;
            // the exception when it is not yet registered is deliberately ignored.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        // Registered once per resume; removed in onDestroy or by the receiver itself.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }
}
