/*
 * Lets the user name a plan and closes the scenario creation flow once the server confirms the new
 * name. The commit button and the keyboard's Done action both call confirmButton, which only sends
 * a renamed deep copy. All navigation happens in the websocket broadcast receiver when a type 30
 * message carries a plan with the same ID. That plan is stored locally, and then the screen reacts
 * by mode: in detail mode the activity finishes. For a wind monitoring plan, a bottom sheet notice
 * appears first and its button closes the flow. For any other plan, the flow's activities are
 * finished at once through their static references.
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
import android.text.InputType;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddBrightnessValueFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddExceptionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectReceiverFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectWindsensorFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewWindSpeedFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioActionDarkFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioActionLighttFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioOpenWindowFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioReleaseTempFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioSelectActionFragmentActivity;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public class ScenarioSetNameFragment extends Fragment {

    private View rootView;
    private TextInputLayout inputLayout;
    private TextInputEditText textInputEditText;

    /**
     * Kept in a field so the sheet's confirm button can cancel it.
     */
    BottomSheetDialog mBottomSheetDialog;

    /**
     * Loaded by the planID argument. confirmButton copies it, and the receiver compares incoming
     * plan IDs against it.
     */
    private Plan plan;

    boolean isDetailScreen;

    /**
     * Prefill text taken from the intent's "name" extra. It is null when that extra is missing.
     */
    String name = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scenario_set_name, container, false);

        // Registered on every view creation and unregistered only in onDestroy, so each
        // confirmation response is handled while the fragment exists.
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);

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

        // If reading the intent throws, isDetailScreen is reset and name keeps whatever it held
        // before.
        try {
            isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);
            name = getActivity().getIntent().getStringExtra("name");
        } catch (Exception e) {
            e.printStackTrace();
            isDetailScreen = false;
        }

        // Must come after the intent read, because the prefill depends on name and isDetailScreen.
        textLayout();

        FloatingActionButton confirmBodyPartButton = rootView.findViewById(R.id.commit_button);
        confirmBodyPartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends the rename. Nothing closes until the server's confirmation reaches
                // the receiver.
                confirmButton();
            }
        });
    }

    private void textLayout() {

        String hint_name = getString(R.string.GENERAL_NAME);

        textInputEditText = rootView.findViewById(R.id.homee_setup_textlayout_editetxt);
        inputLayout = rootView.findViewById(R.id.homee_setup_textlayout);

        // Prefills only in detail mode with a non-null name. A new plan starts with an empty
        // field.
        if (name != null && isDetailScreen) {
            textInputEditText.setText(name);
        }

        // The label comes from the layout's hint. The edit text's own hint is cleared by the focus
        // listener below.
        inputLayout.clearFocus();
        inputLayout.setHint(hint_name);

        textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);

        textInputEditText.clearFocus();

        textInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus on an empty field shows the keyboard. Losing focus hides it.
                // Gaining focus with text already present changes nothing.
                if (hasFocus && textInputEditText.getText().length() == 0) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(textInputEditText, InputMethodManager.SHOW_IMPLICIT);
                    textInputEditText.setHint("");
                } else {
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        Objects.requireNonNull(imm).hideSoftInputFromWindow(textInputEditText.getWindowToken(), 0);
                        textInputEditText.setHint("");
                    }
                }
            }
        });

        textInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done sends the name exactly like the commit button. Returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    confirmButton();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Shows the notice only on API 23 and later. On older versions no sheet appears and the flow's
     * activities stay open.
     */
    public void showInfoText() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            // Inflated without a parent because the dialog supplies the container through
            // setContentView.
            View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();

            // Runs after show, so the views are filled in on a dialog that is already visible.
            setTexts(sheetView);
        }

    }

    /**
     * Reuses a generic bottom sheet layout. It shows the info icon, a bold notice title and the
     * description, plus a black confirm button with white text and its icon hidden.
     */
    private void setTexts(View sheetView) {

        ImageView bottomsheet_icon = sheetView.findViewById(R.id.bottomsheet_icon);
        TextView bottomsheet_title = sheetView.findViewById(R.id.bottomsheet_title);
        TextView bottomsheet_description = sheetView.findViewById(R.id.bottomsheet_description);

        bottomsheet_icon.setBackground(getResources().getDrawable(R.drawable.icon_info_notification));
        bottomsheet_title.setTypeface(Typeface.DEFAULT_BOLD);
        bottomsheet_title.setText(getString(R.string.GENERAL_NOTICE));
        bottomsheet_description.setText(getString(R.string.SCENARIOS_SCREEN_EDIT_SENSOR_RECOMMENDED_INFO_TEXT));

        LinearLayout bottomsheet_button_lay = sheetView.findViewById(R.id.homee_setup_main_button_layout);
        int color = getResources().getColor(R.color.black);
        Drawable button_back_drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        // SRC_ATOP paints the drawable's own pixels black, so the button shape keeps its outline.
        button_back_drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        bottomsheet_button_lay.setBackground(button_back_drawable);

        ImageView bottomsheet_button_icon = sheetView.findViewById(R.id.homee_setup_main_button_icon);
        bottomsheet_button_icon.setVisibility(View.INVISIBLE);

        TextView bottomsheet_button_text = sheetView.findViewById(R.id.homee_setup_main_button_text);
        bottomsheet_button_text.setTextColor(getResources().getColor(R.color.white));
        bottomsheet_button_text.setText(getString(R.string.GENERAL_CONFIRM));

        // Cancels the sheet, then finishes each flow activity whose static reference is set, and
        // finally the host activity. An exception stops the remaining calls and is printed.
        bottomsheet_button_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.cancel();

                try {
                    if (AddNewScenarioFragmentActivity.activity != null) AddNewScenarioFragmentActivity.activity.finish();
                    if (AddNewScenarioSelectWindsensorFragmentActivity.activity != null) AddNewScenarioSelectWindsensorFragmentActivity.activity.finish();
                    if (AddNewWindSpeedFragmentActivity.activity != null) AddNewWindSpeedFragmentActivity.activity.finish();
                    if (AddNewScenarioSelectReceiverFragmentActivity.activity != null) AddNewScenarioSelectReceiverFragmentActivity.activity.finish();
                    if (ScenarioSelectActionFragmentActivity.activity != null) ScenarioSelectActionFragmentActivity.activity.finish();

                    getActivity().finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //set the entered name on a copy of the plan and send it
    private void confirmButton() {

        // The typed text goes through Functions.decodeUTF and is set on a deep copy. The stored
        // plan stays unchanged until the receiver stores the server's version.
        String name_decode = Functions.decodeUTF(Objects.requireNonNull(textInputEditText.getText()).toString());

        Plan plan_tmp = plan.getDeepCopyValue();

        plan_tmp.setName(name_decode);

        APICoreCommunication.getAPIReference(getContext()).updatePlanName(plan_tmp, false);
    }

    //region websockets handles
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Acts only on payload broadcasts whose JSON is websocket message type 30 and parses to a
        // plan with this plan's ID.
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

                            // Only an edit of this plan counts as confirmation; edits of other
                            // plans leave the screen open.
                            if (plan_tmp != null && plan_tmp.getPlanID() == plan.getPlanID()) {

                                // The confirmed plan, with its new name, replaces the local copy
                                // before any screen closes.
                                APILocalData.getAPILocalDataReference(getContext()).addOrUpdatePlanLocal(plan_tmp);

                                // In detail mode, only this activity finishes and the other flow
                                // screens are left alone.
                                if (isDetailScreen) {
                                    getActivity().finish();
                                } else {
                                    // For wind monitoring plans, closing the flow waits until the
                                    // notice's confirm button is pressed.
                                    if (plan_tmp.getType() == Defines.CAPlanTypeWindMonitoring) {
                                        showInfoText();
                                    } else {

                                        try {
                                            // This list has nine static references and is wider
                                            // than the sheet's five. It adds the brightness, dark,
                                            // light, open window, release temperature and
                                            // exception screens, but leaves out the wind speed and
                                            // action selection screens. An exception stops the
                                            // remaining calls.
                                            if (AddNewScenarioFragmentActivity.activity != null) AddNewScenarioFragmentActivity.activity.finish();
                                            if (AddNewScenarioSelectWindsensorFragmentActivity.activity != null) AddNewScenarioSelectWindsensorFragmentActivity.activity.finish();
                                            if (AddNewScenarioSelectReceiverFragmentActivity.activity != null) AddNewScenarioSelectReceiverFragmentActivity.activity.finish();
                                            if (AddBrightnessValueFragmentActivity.activity != null) AddBrightnessValueFragmentActivity.activity.finish();
                                            if (AddScenarioActionDarkFragmentActivity.activity != null) AddScenarioActionDarkFragmentActivity.activity.finish();
                                            if (AddScenarioActionLighttFragmentActivity.activity != null) AddScenarioActionLighttFragmentActivity.activity.finish();
                                            if (AddScenarioOpenWindowFragmentActivity.activity != null) AddScenarioOpenWindowFragmentActivity.activity.finish();
                                            if (AddScenarioReleaseTempFragmentActivity.activity != null) AddScenarioReleaseTempFragmentActivity.activity.finish();
                                            if (AddExceptionFragmentActivity.activity != null) AddExceptionFragmentActivity.activity.finish();

                                            getActivity().finish();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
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
            // This is the only place the receiver is unregistered. Any exception, such as when
            // there is no activity, is printed and ignored.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
