/*
 * Shows and edits the details of one plan, loaded from local data by the "planID" argument. After
 * the activity is created, the shared rows (name, note, icon, restriction) are bound first, and
 * then a heating or energy section is inflated into configLayout depending on the plan type. Name,
 * operating-time and interruption edits go straight to the core API, as a plan copy or as a plan
 * parameter. The other rows open separate activities that receive the plan ID. A broadcast
 * receiver, registered in onActivityCreated and unregistered in onDestroy, swaps in the plan when
 * a websocket update for the same plan arrives and rebuilds every section from it.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanModiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanWindowFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanChangeTempValuesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanParameter;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Objects;

public class PlanDetailScreenFragment extends Fragment {
    private View rootView;
    /**
     * Holds the type-specific section, either heating or energy. The websocket receiver empties it
     * and fills it again, so it must hold nothing but that inflated section.
     */
    LinearLayout configLayout;
    /**
     * The plan being shown. It is replaced, never edited in place, when a matching websocket
     * update arrives. Name edits send a copy and leave this object as it was.
     */
    Plan plan;
    private ArrayList<Integer> nodeIDs = new ArrayList<Integer>();

    private RelativeLayout planIconLayout, planNoteLayout;
    private ImageView planIconImage, planNoteArrowIcon;
    private CustomEditText planNameEdittext;
    private Button commitButton;
    private TextView planNoteTextView;

    private Switch allowInterruptionsSwitch;
    private Button operatingTimeCommmitButton;
    private CustomEditText operatingTimeEdittext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only inflates the layout here. Views are looked up and bound in onActivityCreated, once
        // the plan is loaded.
        rootView = inflater.inflate(R.layout.fragment_plan_detail_screen, container, false);

        // If the arguments carry no "planID", id 0 is requested. The plan may be null if local
        // data has no such plan, and some of the binding below checks for that.
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(getArguments().getInt("planID", 0));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View references must be filled in before setBasicInfoLayout, because it uses them
        // directly.
        getLayouts();

        configLayout = rootView.findViewById(R.id.plan_edit_config_screen_layout);

        setBasicInfoLayout();

        // A plan type that is neither heating nor energy leaves configLayout empty and shows only
        // the shared rows.
        if (plan.getType() == Defines.CAPlanTypeHeating){
            loadPlanHeatingContent(configLayout);
        }else if(plan.getType() == Defines.CAPlanTypeEnergy){
            loadPlanEnergyContent(configLayout);
        }

        // Registered after the views are built, because a received update clears and refills
        // configLayout at once. It is registered as not exported, so only broadcasts from this app
        // reach it, and onDestroy unregisters it against the same activity.
        ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Looks up the views for the shared name, note and icon rows. The restriction row is looked up
     * separately in setRestrictionLayout.
     */
    private void getLayouts(){
        planIconLayout = rootView.findViewById(R.id.plan_info_screen_information_icon_row_layout);
        planIconImage = rootView.findViewById(R.id.plan_info_screen_information_icon_imageview);
        planNameEdittext = rootView.findViewById(R.id.activity_node_detail_node_name_row_edittext);
        commitButton = rootView.findViewById(R.id.edittextcommitbutton);
        planNoteLayout = rootView.findViewById(R.id.plan_info_screen_information_note_row_layout);
        planNoteTextView = rootView.findViewById(R.id.plan_info_screen_information_note_row_description);
        planNoteArrowIcon = rootView.findViewById(R.id.plan_info_screen_information_note_row_arrow_icon);

    }

    private void setBasicInfoLayout(){
        // This block of the layout is hidden on this screen. The shared rows are filled in from
        // their own views instead.
        LinearLayout basicInfoLayoutForInfoScreen = rootView.findViewById(R.id.plan_basic_info_layouts_for_info_screen);
        basicInfoLayoutForInfoScreen.setVisibility(View.GONE);
        // The websocket receiver calls this again. Each call replaces the listeners on the same
        // views, so nothing is attached twice.
        setPlanNameLayout();

        setPlanNoteLayout();

        setPlanIconLayout();

        setRestrictionLayout();

    }

    /**
     * Asks for confirmation before deleting. Delete sends deletePlan, passing the current
     * simulation-mode setting, and then finishes the host activity at once without waiting for any
     * reply. Cancel only closes the dialog.
     */
    private void showDeletePlanAlertDialog(String title, String info){
        AlertDialog.Builder deletePlannAlert = new AlertDialog.Builder(getContext());
        deletePlannAlert.setTitle(title);
        deletePlannAlert.setMessage(info);
        deletePlannAlert.setInverseBackgroundForced(true);
        final AlertDialog alert = deletePlannAlert.create();
        alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                APICoreCommunication.getAPIReference(getContext()).deletePlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
                getActivity().finish();
            }
        });
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.cancel();
            }
        });
        alert.show();
    }

    private void setPlanNameLayout(){

        // Drops any focus left over, for example from an earlier rebuild, so the commit button is
        // not left showing and the keyboard stays down.
        if (planNameEdittext.hasFocus()) {
            planNameEdittext.clearFocus();
            planNameEdittext.setSelected(false);
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (plan!=null) {
            // The current name goes in as a hint, not as text. Typing therefore starts from an
            // empty field, and the hint keeps the last accepted name so it can be restored.
            if (plan.getName().length() > 0) {
                planNameEdittext.setHint(Functions.decodeUTF(plan.getName()));
            }
        }

        // The commit button is shown only while the name field has focus. It hides as soon as
        // focus leaves, whether after a commit or elsewhere.
        planNameEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    commitButton.setVisibility(View.VISIBLE);

                } else {
                    commitButton.setVisibility(View.GONE);
                }
            }
        });

        planNameEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's "done" action is handled, with the same steps as the commit
                // button below. Returning false for other actions lets the field handle them
                // itself.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Non-empty input becomes the new hint and is sent as a renamed deep copy. The
                    // held plan stays as it was until an update comes back through the websocket
                    // receiver.
                    if (planNameEdittext.getText().toString().length() != 0) {
                        planNameEdittext.setHint(planNameEdittext.getText());
                        commitButton.setVisibility(View.GONE);
                        if (plan != null){
                            Plan newPlan = plan.getDeepCopyValue();
                            newPlan.setName(planNameEdittext.getText().toString());
                            // The second argument is false here, while the delete and parameter
                            // calls pass the simulation-mode setting.
                            APICoreCommunication.getAPIReference(getContext()).updatePlan(newPlan, false);
                        }
                        planNameEdittext.clearFocus();

                        InputMethodManager hideKeyboard = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        hideKeyboard.hideSoftInputFromWindow(planNameEdittext.getWindowToken(), 0);
                    } else {
                        // Empty input puts the previous name, taken from the hint, back into the
                        // field and sends nothing.
                        planNameEdittext.setText(planNameEdittext.getHint());
                        planNameEdittext.clearFocus();
                        commitButton.setVisibility(View.GONE);
                        InputMethodManager hideKeyboard = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        hideKeyboard.hideSoftInputFromWindow(planNameEdittext.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handling as the keyboard "done" action above. Non-empty text is committed
                // as a renamed copy, and empty text falls back to the hint.
                if (planNameEdittext.getText().toString().length() != 0) {
                    planNameEdittext.setHint(planNameEdittext.getText());
                    commitButton.setVisibility(View.GONE);
                    if (plan != null){
                        Plan newPlan = plan.getDeepCopyValue();
                        newPlan.setName(planNameEdittext.getText().toString());
                        APICoreCommunication.getAPIReference(getContext()).updatePlan(newPlan, false);
                    }
                    planNameEdittext.clearFocus();

                    InputMethodManager hideKeyboard = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    hideKeyboard.hideSoftInputFromWindow(planNameEdittext.getWindowToken(), 0);
                } else {
                    planNameEdittext.setText(planNameEdittext.getHint());
                    planNameEdittext.clearFocus();
                    commitButton.setVisibility(View.GONE);
                    InputMethodManager hideKeyboard = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    hideKeyboard.hideSoftInputFromWindow(planNameEdittext.getWindowToken(), 0);
                }
            }
        });
    }

    private void setPlanNoteLayout(){
        if (plan!=null) {
            //Note Text
            if (plan.getNote().length() > 0) {
                planNoteTextView.setText(Functions.decodeUTF(plan.getNote()));
            } else {
                planNoteTextView.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
            }

            //Note OnCLickListener
            if (planNoteArrowIcon.getVisibility() == View.VISIBLE) {
                planNoteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PlanDetailAddNoteFragmentActivity.class);
                        intent.putExtra("planID", plan.getPlanID());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }
        }else{
            // With no plan there is nothing to open, so the arrow is hidden as well.
            planNoteTextView.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
            planNoteArrowIcon.setVisibility(View.GONE);
        }
    }

    private void setPlanIconLayout(){

        Drawable planIcon;
        String icon = plan.getImageName();
        // Icon names that contain "planicon" are mapped to the matching drawable name, so
        // "planicon_radiator" becomes "homeegramicon_radiator".
        if (plan.getImageName().contains("planicon"))
            icon = plan.getImageName().replace("planicon", "homeegramicon");

        // IconManager resolves the name to a drawable id. If loading that id throws, the icon
        // becomes null and the type fallback below is used.
        int resource = IconManager.getResId(icon, R.drawable.class);
        try {
            planIcon = getContext().getResources().getDrawable(resource);
        }catch (Exception e){
            planIcon = null;
            Log.e("PlanIcon","resource not found");
        }

        if (planIcon != null){
            planIconImage.setBackground(planIcon);
        }else{
            // The fallback depends only on the type: heating plans get the radiator icon, and any
            // other type gets the energy meter icon.
            if (plan.getType()==Defines.CAPlanTypeHeating){
                planIconImage.setBackground(getResources().getDrawable(R.drawable.homeegramicon_radiator));
            }else{
                planIconImage.setBackground(getResources().getDrawable(R.drawable.homeegramicon_energymeter));
            }
        }

        planIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon picker is told it was opened from the detail screen, and it finds the
                // plan by its ID.
                Intent intent = new Intent(getContext(), PlanSelectIconFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("detailScreen", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

            }
        });
    }

    private void setRestrictionLayout(){
        User currentUser = HelperFunctions.getCurrentLogedUser(getContext());
        RelativeLayout restrictionRowLayout = rootView.findViewById(R.id.plan_info_screen_information_restriction_row_layout);

        // The restriction row is shown only when a plan exists and the logged-in user's role is
        // neither standard nor limited. Otherwise the row is hidden and has no listener.
        if (plan!=null && currentUser.getRole() != Defines.CAUserRoleStandard && currentUser.getRole() != Defines.CAUserRoleLimited) {
            restrictionRowLayout.setVisibility(View.VISIBLE);
            TextView restrictionRowText = rootView.findViewById(R.id.plan_info_screen_information_restriction_row_description);
            restrictionRowText.setText(StringManager.getRestrictionLevelString(plan.getRestriction(), getContext()));
            restrictionRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The restriction screen gets the object kind as "plan" and the plan ID, so it
                    // can find what to restrict.
                    Intent intent = new Intent(getActivity(), UserRestrictionFragmentActivity.class);
                    intent.putExtra("object", getString(R.string.GENERAL_USER));
                    intent.putExtra("object_name", "plan");
                    intent.putExtra("object_id", plan.getPlanID());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }else{
            restrictionRowLayout.setVisibility(View.GONE);
        }
    }

    private void loadPlanHeatingContent(LinearLayout layoutConfig) {
        LinearLayout planLayout;

        // Both requireNonNull calls throw at once if the fragment is detached, before anything is
        // inflated.
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout parameters come from the XML defaults until
        // addView attaches the section to configLayout.
        planLayout = (LinearLayout) Objects.requireNonNull(inflater).inflate(R.layout.plan_heating_info, null);

        LinearLayout infoLayout = planLayout.findViewById(R.id.plan_info_layouts_for_info_screen);
        // The info-screen part of the shared heating layout is hidden, because this screen shows
        // the editable rows.
        infoLayout.setVisibility(View.GONE);

        setUsedDevicesLayout(planLayout);
        heatingConfigViews(planLayout);

        layoutConfig.addView(planLayout);
    }

    private void heatingConfigViews(LinearLayout configPlanLayout){
        RelativeLayout tempLayout = configPlanLayout.findViewById(R.id.plan_detail_screen_temperatures_row_layout);
        RelativeLayout windowAutomaticLayout = configPlanLayout.findViewById(R.id.plan_detail_screen_windowautomatic_row_layout);
        RelativeLayout awayModeLayout = configPlanLayout.findViewById(R.id.plan_detail_screen_awaymode_row_layout);

        TextView windowAutomaticText = configPlanLayout.findViewById(R.id.plan_detail_screen_windowautomatic_row_text);
        TextView awayModeText = configPlanLayout.findViewById(R.id.plan_detail_screen_awaymode_row_text);

        tempLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlanChangeTempValuesFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        boolean openWindowsBool = false, awayMode = false, awayMode2 = false;

        // For each event type, the last matching event in the list decides the flag. Types with no
        // event stay false.
        for (PlanEvent event : plan.getPlanEvents()) {
            if (event.getEventType() == Defines.CAPlanEventTypeOpenWindowDetection) {
                openWindowsBool = event.isEnabled();
            }
            if (event.getEventType() == Defines.CAPlanEventTypeAwayMode) {
                awayMode = event.isEnabled();
            }
            if (event.getEventType() == Defines.CAPlanEventTypeVacationMode) {
                awayMode2 = event.isEnabled();
            }
        }

        if (openWindowsBool) {
            windowAutomaticText.setText(getString(R.string.GENERAL_ENABLED));
        } else {
            windowAutomaticText.setText(getString(R.string.GENERAL_DISABLED));
        }

        windowAutomaticLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlanAddPlanWindowFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("detailScreen", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        // Away mode and vacation mode share one row. It reads as enabled if either event is
        // enabled.
        if (awayMode || awayMode2) {
            awayModeText.setText(getString(R.string.GENERAL_ENABLED));
        } else {
            awayModeText.setText(getString(R.string.GENERAL_DISABLED));
        }

        awayModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The away-mode row opens one editor screen that covers both event types, keyed by
                // the plan ID.
                Intent intent = new Intent(getContext(), PlanAddPlanModiFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("detailScreen", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    private void loadPlanEnergyContent(LinearLayout layout) {
        LinearLayout planEnergyLayout;

        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        planEnergyLayout = (LinearLayout) Objects.requireNonNull(inflater).inflate(R.layout.plan_energy_info, null);

        LinearLayout infoLayout = planEnergyLayout.findViewById(R.id.plan_info_layouts_for_info_screen);
        infoLayout.setVisibility(View.GONE);

        // These views are assigned here only, so the operating-time and interruption helpers below
        // depend on this method having run first.
        allowInterruptionsSwitch = planEnergyLayout.findViewById(R.id.plan_info_screen_interruption_switch);
        operatingTimeEdittext = planEnergyLayout.findViewById(R.id.plan_info_screen_operating_time_edittext);
        operatingTimeCommmitButton = planEnergyLayout.findViewById(R.id.edittextcommitbutton_operatingtime);

        setUsedDevicesLayout(planEnergyLayout);

        PlanParameter opTimeParameter = null;
        PlanParameter interruptionParameter = null;
        boolean allowInterruption = false;

        // Any parameter whose name is not "operating_time" (case ignored) is treated as the
        // interruption parameter. If there are several, the last one wins, both for the switch
        // state and for the copy that gets edited.
        for (PlanParameter param : plan.getPlanParameter()) {
            if (param.getName().equalsIgnoreCase("operating_time")) {
                // Deep copies are edited and sent, so the held plan's own parameters stay as they
                // were until a websocket update replaces the plan.
                opTimeParameter = param.getDeepCopyValue();
            }else{
                allowInterruption = param.isBoolValue();
                interruptionParameter = param.getDeepCopyValue();
            }
        }

        // Both helpers take the copies found above. If the plan has no parameter of a kind, null
        // is passed on for it.
        setOpTimeLayout(opTimeParameter);
        setInterruptionLayout(allowInterruption, interruptionParameter);

        layout.addView(planEnergyLayout);
    }

    private void setUsedDevicesLayout(LinearLayout layout){
        TextView devicesDescription = layout.findViewById(R.id.plan_info_screen_used_devices_row_description);
        ArrayList<Node> nodes= new ArrayList<>();
        // The nodes are copied into a new list before the name list is built from them.
        nodes.addAll(PlanManager.nodesInThisPlan(plan, getContext()));
        int deviceNumber = nodes.size();
        if (deviceNumber != 0) {
            String text = "";
            // Decoded node names are joined with a bare comma and no space, so nodes named
            // "Kitchen" and "Hall" show as "Kitchen,Hall".
            for (Node n : nodes) {
                if (text.length()==0){
                    text = Functions.decodeUTF(n.getName());
                }else{
                    text = text + "," + Functions.decodeUTF(n.getName());
                }
            }
            devicesDescription.setText(text);
        } else {
            devicesDescription.setText(getString(R.string.GENERAL_DEVICES_FALLBACK));
        }

        RelativeLayout devicesLayout = layout.findViewById(R.id.plan_info_screen_used_devices_row_layout);
        devicesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both plan types open the same device picker, marked as opened from the detail
                // screen.
                Intent intent = new Intent(getContext(), PlanAddPlanFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("detailScreen", true);
                Objects.requireNonNull(getActivity()).startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    private void setOpTimeLayout(final PlanParameter paramOperatingTime){
        // Value, minimum and unit are read once and captured by the listeners below. The value
        // becomes the resting hint through PlanManager's operating-time text.
        final int opTimeValue = paramOperatingTime.getValue();
        final int min = paramOperatingTime.getMinValue();
        final String unit = paramOperatingTime.getUnit();
        String opTimeText = PlanManager.getOperatingTimeString(opTimeValue);

        operatingTimeEdittext.setHint(opTimeText);

        operatingTimeEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    operatingTimeCommmitButton.setVisibility(View.VISIBLE);
                    // While focused, the hint shows the allowed range: the parameter's minimum,
                    // then the fixed upper figure, then the unit.
                    String text = min + " - 1140 " + unit;
                    operatingTimeEdittext.setHint(text);
                } else {
                    operatingTimeCommmitButton.setVisibility(View.GONE);
                }
            }
        });

        operatingTimeEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The "done" action and the commit button both call the shared handler with
                    // the same parameter copy.
                    handleOperatingTimeChange(paramOperatingTime);
                    return true;
                }
                return false;
            }
        });

        operatingTimeCommmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOperatingTimeChange(paramOperatingTime);
            }
        });
    }

    /**
     * Shared by the keyboard "done" action and the commit button for the operating time. Empty
     * input leaves the field empty and sends nothing.
     */
    private void handleOperatingTimeChange(PlanParameter planParameter){
        if (operatingTimeEdittext.getText().toString().length() != 0) {
            // The entered text becomes the new hint, so the field shows the value that was sent.
            operatingTimeEdittext.setHint(operatingTimeEdittext.getText());
            commitButton.setVisibility(View.GONE);
            if (planParameter != null) {
                // The text is parsed as an integer and stored in the captured copy before sending.
                // Later edits keep changing that same copy.
                planParameter.setValue(Integer.valueOf(operatingTimeEdittext.getText().toString()));
                APICoreCommunication.getAPIReference(getContext()).updatePlanParameter(plan.getPlanID(), planParameter, AppSettings.getSettingsRef().getIsSimulationMode());
            }
            operatingTimeEdittext.clearFocus();

            InputMethodManager hideKeyboard = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            hideKeyboard.hideSoftInputFromWindow(operatingTimeEdittext.getWindowToken(), 0);
        } else {
            // Empty input clears the field, so the hint shows through again.
            operatingTimeEdittext.setText("");
            operatingTimeEdittext.clearFocus();
            commitButton.setVisibility(View.GONE);
            InputMethodManager hideKeyboard = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            hideKeyboard.hideSoftInputFromWindow(operatingTimeEdittext.getWindowToken(), 0);
        }
    }

    private void setInterruptionLayout(boolean allowInterruption, final PlanParameter interruptionParameter){

        // The switch starts from the stored bool value, and ControlColorManager colours it to
        // match the on or off state.
        if (allowInterruption) {
            allowInterruptionsSwitch.setChecked(true);
            ControlColorManager.setPlanColor(allowInterruptionsSwitch, getContext(), true);
        } else {
            allowInterruptionsSwitch.setChecked(false);
            ControlColorManager.setPlanColor(allowInterruptionsSwitch, getContext(), false);
        }

        allowInterruptionsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click listener runs, the switch has already toggled. The new
                // checked state is written into the parameter copy and sent at once, with no
                // confirmation step.
                if (allowInterruptionsSwitch.isChecked()) {
                    interruptionParameter.setBoolValue(true);
                    ControlColorManager.setPlanColor(allowInterruptionsSwitch, getContext(), true);
                } else {
                    interruptionParameter.setBoolValue(false);
                    ControlColorManager.setPlanColor(allowInterruptionsSwitch, getContext(), false);
                }
                APICoreCommunication.getAPIReference(getContext()).updatePlanParameter(plan.getPlanID(), interruptionParameter, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
    }

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A broadcast with no action makes requireNonNull throw. The catch below logs it,
                // so the broadcast is ignored.
                String action = Objects.requireNonNull(intent.getAction());
                if (action.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String notificationType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (!TextUtils.isEmpty(notificationType)) {
                        // Only payload notifications are parsed. Any other notification type is
                        // ignored.
                        if (notificationType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getContext());
                            int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // Only messages whose type the API reports as 30 are read as plans.
                            if (messageType == 30) {
                                Plan plan = new JSONObjectBuilder().createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // Updates for other plans are ignored. The local cache is
                                // refreshed only for the plan shown here.
                                if (plan != null && plan.getPlanID() == PlanDetailScreenFragment.this.plan.getPlanID()) {
                                    APILocalData.getAPILocalDataReference(getContext()).addOrUpdatePlanLocal(plan);
                                    // A deep copy is kept, so the fragment's plan is a separate
                                    // object from the one just written to local data.
                                    PlanDetailScreenFragment.this.plan = plan.getDeepCopyValue();

                                    // The old type section is removed before the new one is added,
                                    // so the rebuild does not stack duplicate sections.
                                    if (configLayout.getChildCount() > 0) {
                                        configLayout.removeAllViews();
                                    }
                                    setBasicInfoLayout();
                                    // The type is checked again against the new plan, so a changed
                                    // type gets the matching section.
                                    if (PlanDetailScreenFragment.this.plan.getType() == Defines.CAPlanTypeHeating) {
                                        loadPlanHeatingContent(configLayout);
                                    } else if (PlanDetailScreenFragment.this.plan.getType() == Defines.CAPlanTypeEnergy) {
                                        loadPlanEnergyContent(configLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }

    };

    @Override
    public void onDestroy() {
        // Unregisters against the same activity the receiver was registered with in
        // onActivityCreated.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    /**
     * Shows a message that can only be closed with its confirm button, because a touch outside
     * does not cancel it.
     */
    public void showAlertDialog(String title, String text){
        AlertDialog.Builder planDetailAlert = new AlertDialog.Builder(getContext());
        planDetailAlert.setTitle(title);
        planDetailAlert.setMessage(text);
        planDetailAlert.setInverseBackgroundForced(true);
        final AlertDialog alerts = planDetailAlert.create();
        alerts.setCanceledOnTouchOutside(false);
        alerts.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_CONFIRM), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm finishes the host activity and plays the left-to-right exit animation,
                // the reverse of the one used when opening sub-screens.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            }
        });
        alerts.show();
    }

}
