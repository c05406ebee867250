/*
 * Edits the release-temperature event of the plan named by the intent's "planID" extra. On
 * activity creation it takes a deep-copy value of that event and, on a detail screen, fills the
 * switch, the limit field and the device list from it. The switch enables or disables the event
 * and shows or hides the config layout. The limit field feeds tempValue, and the device row opens
 * a selection screen whose chosen IDs arrive through updateTextViewAndVariables. The commit button
 * writes the limit and IDs into the event and sends it, and while the fragment is resumed a
 * broadcast receiver watches websocket plan messages for this plan.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewWindSpeedFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioOpenWindowFragmentActivity;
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

public class AddReleaseTempFragment extends Fragment {

    /**
     * Holds the most recent notice sheet created by commitButton when the switch is on but no
     * sensor is selected.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Attribute IDs chosen as sensors. updateTextViewAndVariables replaces this list, switching
     * off clears it, and commit writes it into the event.
     */
    ArrayList<Integer> selectedAttributeIDs = new ArrayList<>();
    /**
     * Limit written on commit. It stays 0 until Done, a successful parse at commit or a
     * detail-screen load sets it.
     */
    int tempValue = 0;
    /**
     * Taken from the "isDetailScreen" extra. When true an existing event is edited and commit
     * finishes the activity instead of moving to the next step.
     */
    boolean isDetailScreen;
    TextInputEditText textInputEditText;
    TextInputLayout inputLayout;
    private LinearLayout configLayout;
    private Plan plan;
    private int planID;
    private View rootView;
    private Switch tempSwitch;
    TextView usedDevices;
    /**
     * Event being edited, taken from getDeepCopyValue of the plan's release-temperature event.
     * Changes are only sent to the core on commit.
     */
    PlanEvent releaseTempEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.scenario_release_temp, container, false);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing extra gives planID 0.
        planID = getActivity().getIntent().getIntExtra("planID", 0);
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);
        try{
            isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);
        }catch (Exception e){
            e.printStackTrace();
        }


        // Each matching event overwrites the field, so if several events have this type the last
        // one in the list is used.
        for (PlanEvent planEvent:plan.getPlanEvents())
        {
            if (planEvent.getEventType() == Defines.CAPlanEventTypeReleaseTemperature)
            {
                releaseTempEvent = planEvent.getDeepCopyValue();
            }
        }


        usedDevices = rootView.findViewById(R.id.used_devices);
        tempSwitch = rootView.findViewById(R.id.release_temp_switch);
        configLayout = rootView.findViewById(R.id.release_temp_layout);
        TextView state = rootView.findViewById(R.id.plan_add_new_schedule_config_temps_row_name_text);

        // On a new scenario nothing is filled here. The config layout only appears once the user
        // taps the switch on.
        if(isDetailScreen){
            if (releaseTempEvent.isEnabled()){
                tempSwitch.setChecked(true);
                ControlColorManager.setHomeegramColor(tempSwitch, getContext(), true);
                configLayout.setVisibility(View.VISIBLE);
                showConfigLaoyut();
                // Besides filling the device text, this makes selectedAttributeIDs the saved ID
                // list, so a commit without a new selection keeps the saved sensors.
                updateTextViewAndVariables(releaseTempEvent.getAttributeIDs());
                state.setText(getString(R.string.GENERAL_ACTIVE));
            }
            else{
                configLayout.setVisibility(View.GONE);
                tempSwitch.setChecked(false);
                ControlColorManager.setHomeegramColor(tempSwitch, getContext(), false);
                state.setText(getString(R.string.GENERAL_INACTIVE));
            }
        }

        // A click listener runs only on user taps, so the setChecked calls above do not trigger
        // it.
        tempSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tempSwitch.isChecked()){
                    configLayout.setVisibility(View.VISIBLE);
                    ControlColorManager.setHomeegramColor(tempSwitch, getContext(), true);
                    releaseTempEvent.setEnabled(true);
                    // Every switch-on binds the field and device row again, and in detail mode it
                    // also resets the field text to the saved limit.
                    showConfigLaoyut();
                    state.setText(getString(R.string.GENERAL_ACTIVE));
                }
                else{
                    configLayout.setVisibility(View.GONE);
                    ControlColorManager.setHomeegramColor(tempSwitch, getContext(), false);
                    releaseTempEvent.setEnabled(false);
                    // Switching off drops the sensor selection, so a commit in this state stores
                    // an empty ID list with the disabled event.
                    if (selectedAttributeIDs != null && selectedAttributeIDs.size() > 0){
                        selectedAttributeIDs.clear();
                    }
                    state.setText(getString(R.string.GENERAL_INACTIVE));
                    if (usedDevices != null){
                        usedDevices.setText("");
                    }
                }
            }
        });

        FloatingActionButton commitButton = rootView.findViewById(R.id.commit_button);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitButton();
            }
        });
    }

    /**
     * Binds the limit field and the device row. It is called whenever the config layout is made
     * visible.
     */
    private void showConfigLaoyut(){
        edittextLayout();
        deviceSelection();
    }

    private void edittextLayout()
    {
        // Kept in fields because readEnteredTempValue reads them, and returns false while they are
        // still null before the layout is first shown.
        textInputEditText = rootView.findViewById(R.id.homee_setup_textlayout_editetxt);
        inputLayout = rootView.findViewById(R.id.homee_setup_textlayout);
        inputLayout.clearFocus();
        textInputEditText.clearFocus();
        inputLayout.setHint(getString(R.string.SCENARIOS_SCREEN_TEMPERATURE_LIMIT));

        if (isDetailScreen){
            // The shown text is the limit plus a degree sign, for example 21 gives "21°".
            // readEnteredTempValue compares against exactly this string to detect unchanged text.
            String triggerValueString = releaseTempEvent.getTriggerValue() + "°";
            textInputEditText.setText(triggerValueString);
            // keep the existing limit unless the user enters a new one
            tempValue = releaseTempEvent.getTriggerValue();
        }
        textInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The keyboard is only raised when the field is empty on gaining focus. The hint
                // is cleared in both branches.
                if(hasFocus && textInputEditText.getText().length() == 0) {
                    InputMethodManager imm =
                            (InputMethodManager) getActivity().getSystemService(Context. INPUT_METHOD_SERVICE);
                    imm.showSoftInput(textInputEditText, InputMethodManager.SHOW_IMPLICIT);
                    textInputEditText.setHint("");
                } else if(!hasFocus) {
                    InputMethodManager imm =
                            (InputMethodManager) getActivity().getSystemService(Context. INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textInputEditText.getWindowToken(), 0);
                    textInputEditText.setHint("");
                }
            }
        });
        textInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done reads the limit into tempValue. Commit reads the field again, so text typed
                // without pressing Done is taken as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    try{
                        // Only plain digits parse, with an optional minus sign and an optional
                        // degree sign. An empty or unparsable field falls back to the saved
                        // trigger value.
                        tempValue = Integer.valueOf(textInputEditText.getText().toString().replace("°", "").trim());
                    }catch (Exception e){
                        tempValue = releaseTempEvent.getTriggerValue();
                    }

                    // Hiding the keyboard and clearing focus also makes the focus listener run its
                    // lost-focus branch.
                    InputMethodManager imm =
                            (InputMethodManager) getActivity().getSystemService(Context. INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textInputEditText.getWindowToken(), 0);
                    textInputEditText.clearFocus();
                    inputLayout.clearFocus();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Opens the sensor selection screen through the hosting activity with request code 2, so the
     * result is delivered to the activity rather than to this fragment.
     */
    private void deviceSelection(){
        RelativeLayout relativeLayout = rootView.findViewById(R.id.release_temp_devices);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddTempDeviceSelectionFragmentActivity.class);
                intent.putExtra("attributeType", 5);
                intent.putExtra("planID", planID);
                // Detail mode passes the saved event's IDs. In new mode the extra is only added
                // once something has been selected.
                if (isDetailScreen){
                    intent.putExtra("attributeIDs", releaseTempEvent.getAttributeIDs());
                }
                else if (selectedAttributeIDs.size() != 0){
                    intent.putExtra("attributeIDs", selectedAttributeIDs);
                }

                getActivity().startActivityForResult(intent,2);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * Keeps the given list object itself as selectedAttributeIDs, then resolves each ID to its
     * attribute and that attribute's node to collect node names. IDs without an attribute are
     * skipped, and two attributes on one node give its name twice.
     */
    public void updateTextViewAndVariables(ArrayList<Integer> ids){

        selectedAttributeIDs = ids;
        ArrayList<String> deviceName = new ArrayList<>();
        ArrayList<Integer> deviceIDs = new ArrayList<>();
        for (int id : selectedAttributeIDs){
            Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(id);
            if (attribute != null){
                Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
                deviceName.add(node.getName());
                deviceIDs.add(node.getNodeID());
            }
        }
        // Joins the names with ", ", for example "Hall" and "Kitchen" give "Hall, Kitchen". An
        // empty selection gives an empty text.
        String firstString = "";
        for(String s : deviceName){
            if(firstString.length() == 0){
                firstString = s;
            } else {
                firstString = firstString + ", " +s;
            }
        }

        usedDevices.setText(firstString);
    }

    /**
     * Returns true only when it parsed a new number into tempValue. It returns false, leaving
     * tempValue as it was, when the field is not bound, when on a detail screen the text still
     * equals the saved "21°" form, or when the text does not parse. For example "23°" sets 23 and
     * returns true, and "abc" returns false.
     */
    private boolean readEnteredTempValue(){
        if (textInputEditText == null || textInputEditText.getText() == null){
            return false;
        }
        String entered = textInputEditText.getText().toString();
        if (isDetailScreen && entered.equals(releaseTempEvent.getTriggerValue() + "°")){
            return false;
        }
        try{
            tempValue = Integer.valueOf(entered.replace("°", "").trim());
            return true;
        }catch (NumberFormatException e){
            return false;
        }
    }

    /**
     * Saves the event or, when the switch is on with no sensor selected, shows a notice sheet
     * instead of saving.
     */
    private void commitButton(){

        // In new mode tempValue stays 0 unless the user entered a parsable number. In detail mode
        // the saved limit is kept unless a new one was entered.
        if (readEnteredTempValue() || !isDetailScreen){
            // In new mode this runs even when parsing failed, so an empty field stores 0 or the
            // last value taken on Done.
            releaseTempEvent.setTriggerValue(tempValue);
        }
        // The IDs are written before the check below, so the check sees the current selection.
        releaseTempEvent.setAttributeIDs(selectedAttributeIDs);

        // Only an enabled event needs a sensor. A disabled event is saved even with an empty list.
        if (releaseTempEvent.getAttributeIDs().size() == 0 && tempSwitch.isChecked()){
            // Below API level M this path does nothing: the event is not saved and no sheet
            // appears.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
                View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);

                bottomSheetDialog.setContentView(sheetView);
                bottomSheetDialog.show();

                String title = getString(R.string.GENERAL_NOTICE);
                String description =getString(R.string.SCENARIOS_SCREEN_EDIT_RELEASETEMPERATURE_MISSING_SENSOR);

                setBottomsheetTexts(sheetView, bottomSheetDialog, title, description);
            }
        }
        else{
            // The simulation flag from the app settings is passed along with the event and its
            // plan.
            APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(releaseTempEvent, AppSettings.getSettingsRef().getIsSimulationMode(), plan, true);
            // A detail screen goes back to the previous screen. The new-scenario flow moves on to
            // the open-window step with the same planID.
            if(isDetailScreen){
                getActivity().finish();
            }
            else{
                Intent intent = new Intent(getActivity(), AddScenarioOpenWindowFragmentActivity.class);
                intent.putExtra("planID", planID);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        }
    }

    /**
     * Sets the sheet's title in bold and its description, tints the cancel icon and the button
     * background black with white button text, and makes both the icon and the button cancel the
     * given dialog.
     */
    private void setBottomsheetTexts(View sheetView, BottomSheetDialog bottomSheetDialog, String title, String description){

        ImageView iconImageView = sheetView.findViewById(R.id.bottomsheet_icon);
        TextView titleTextView = sheetView.findViewById(R.id.bottomsheet_title);
        TextView descriptionTextView = sheetView.findViewById(R.id.bottomsheet_description);
        titleTextView.setText(title);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        descriptionTextView.setText(description);
        Drawable background = getResources().getDrawable(R.drawable.cancel);
        background.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        iconImageView.setBackground(background);

        LinearLayout buttonLayout = sheetView.findViewById(R.id.homee_setup_main_button_layout);
        int color = getResources().getColor(R.color.black);
        Drawable drawable_layout = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        drawable_layout.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        buttonLayout.setBackground(drawable_layout);
        TextView buttonText = sheetView.findViewById(R.id.homee_setup_main_button_text);
        buttonText.setTextColor(getResources().getColor(R.color.white));
        buttonText.setText(getString(R.string.GENERAL_CONFIRM));

        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });

        iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });
    }

    /**
     * The receiver may already have been unregistered after a matching plan message. In that case
     * unregisterReceiver throws IllegalArgumentException, which is caught here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing any earlier registration first keeps a single registration across repeated
        // resumes. The exception when none exists is ignored.
        try {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        // Registered once per resume; unregistered in onDestroy or after a matching plan
        // message.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    /**
     * Acts only on broadcasts with the websocket action and the payload message type. It asks the
     * core for the message type of the JSON and, for a plan message, builds a Plan from the same
     * JSON and checks that it is this fragment's plan.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent){
            try {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){

                    if (!TextUtils.isEmpty(Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE))
                            && intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){
                        String jsonPayload = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                        int msgType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(jsonPayload);

                        // 30: plan message
                        if (msgType == 30){
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                            Plan receivedPlan = jsonObjectBuilder.createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (receivedPlan != null){
                                if (planID == receivedPlan.getPlanID()){
                                    // The receiver unregisters itself on the first message for
                                    // this plan, so later messages start no further screens until
                                    // onResume registers it again.
                                    getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                    // 50: wind speed plan
                                    if (receivedPlan.getType() == Defines.CAPlanTypeWindMonitoring){
                                        Intent add_new_wind_sensor_fragment_activity = new Intent(getActivity(), AddNewWindSpeedFragmentActivity.class);
                                        add_new_wind_sensor_fragment_activity.putExtra("planID", receivedPlan.getPlanID());
                                        // Started from the fragment, while the transition is set
                                        // on the hosting activity.
                                        startActivity(add_new_wind_sensor_fragment_activity);
                                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                // Any exception, including requireNonNull failing on a missing action or missing
                // extras, is only logged, and the broadcast is ignored.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };
}
