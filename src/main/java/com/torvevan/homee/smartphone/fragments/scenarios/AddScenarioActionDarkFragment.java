/*
 * Edits the delay and the action of a plan's dark event, then sends both to the core when the
 * commit button is pressed. On creation it reads the plan id from the hosting activity's intent.
 * It takes copies of the plan's dark event and of the custom variable that event points to, then
 * builds the delay row, the action drop-down and the commit button in that order. The drop-down
 * offers open, close and none, plus a custom entry with position and slat sliders when a receiving
 * node carries those attributes. Commit reads the shared copies, switches and seek bars to choose
 * which updates to send, and after one second either closes the edit screens or opens the next
 * setup step.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddBrightnessValueFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectWindsensorFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewWindSpeedFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioActionLighttFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioReleaseTempFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddSlatTrackingFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AddScenarioActionDarkFragment extends Fragment {

    /**
     * Inflated layout; every view lookup goes through it, so onCreateView must have run before
     * onActivityCreated builds the screen.
     */
    private View rootView;
    /**
     * Working copy of the plan's dark event. Delay and enabled changes stay here until commit
     * passes it to updatePlanEvent. Later steps read it directly, so the plan must contain a dark
     * event.
     */
    private PlanEvent eventDark;
    private Plan plan;
    /**
     * Taken from the intent extra "planID" with default 0. Websocket plan updates are matched
     * against it.
     */
    private int planID;
    /**
     * Stays null until userDefinedAction first runs; the spinner handler and commit test it before
     * changing or reading its visibility.
     */
    private LinearLayout customLayout;
    /**
     * Copy of the custom variable whose id equals the dark event's variable id. It holds either
     * one value with one attribute type, or parallel lists of attribute types and values filled by
     * commit.
     */
    private PlanVariable typeCustom;
    /**
     * Set by every drop-down selection. Commit reads it only in the branch where the custom
     * section was never opened.
     */
    boolean sendVariable = false;
    /**
     * True when at least one receiver node has the position or slat special attribute. Decides
     * whether the custom entry is offered and which slider rows appear.
     */
    boolean receiverHasPositionAttribute, receiverHasSlatPosition;
    /**
     * Copies of the first matching attribute found. Their minimum, maximum and attribute type
     * drive the sliders and the prefill checks.
     */
    private Attribute positionAttribute, slatAttribute;
    private LinearLayout positionLayout, slatLayout;
    /**
     * Built lazily the first time a slider is needed and null until then; commit reads their
     * progress.
     */
    IndicatorSeekBar positionSeekbar, slatSeekbar;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private Switch positionSwitch, slatSwitch;
    boolean isVolant = false;
    /**
     * Intent extra that is true when an existing scenario is edited. It decides whether stored
     * values prefill the controls and how commit leaves the screen.
     */
    boolean isDetailScreen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.scenario_action_selection, container, false);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        planID = getActivity().getIntent().getIntExtra("planID", 0 );
        // Plan from the local data cache. Every later step reads it, so a plan must exist for this
        // id.
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);
        isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);

        // Takes only the first event of the dark type; the loop stops there.
        for (PlanEvent event : plan.getPlanEvents() ){
            if (event.getEventType() == Defines.CAPlanEventTypeDark){
                eventDark = event.getDeepCopyValue();
                break;
            }
        }

        // The variable must be of the custom type and carry the id the dark event refers to. If
        // none matches, typeCustom stays null.
        for (PlanVariable variable : plan.getPlanVariables() )  {
            if (variable.getType() == Defines.CAPlanVariableTypeCustom && variable.getId() == eventDark.getVariableID() ){
                typeCustom = variable.getDeepCopyValue();
                break;
            }
        }

        TextView minDuration = (TextView) rootView.findViewById(R.id.min_duration);
        minDuration.setText(getString(R.string.SCENARIOS_SCREEN_SUN_DARK_THRESHOLD_MIN_DURATION));
        setInfoTexts(getString(R.string.SCENARIOS_SCREEN_SUN_DARK_ACTION_INFO));
        // timeSelection must run before the user can commit, because it writes the current delay
        // back into the event and fills the time text.
        timeSelection();
        actionSelection();
        commitButton();
    }

    private void setInfoTexts(String info){
        TextView infoText = (TextView) rootView.findViewById(R.id.info_text);
        infoText.setText(info);
    }

    private void timeSelection(){
        RelativeLayout timeLayout = (RelativeLayout) rootView.findViewById(R.id.time_selection_layout);
        // The delay is stored in seconds and shown in whole minutes. Integer division drops
        // leftover seconds, and saveDelayValue writes the rounded value back: 330 s shows as 05:00
        // and is stored as 300 s.
        saveDelayValue(this.eventDark.getDelay()/60);
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }
        });
    }

    private void openDialog(){
        // Inflated with no parent because the dialog hosts the view.
        @SuppressLint("InflateParams") final RelativeLayout nl = (RelativeLayout) getLayoutInflater().inflate(R.layout.number_picker_dialog, null);
        final NumberPicker numberpicker = (NumberPicker) nl.findViewById(R.id.numberPicker1);
        numberpicker.setMinValue(0);
        // Choices run from 0 to 60 minutes.
        numberpicker.setMaxValue((60));
        // On the detail screen the picker starts at the stored delay. A new scenario starts at 6
        // minutes, which is stored only if the user confirms.
        if (isDetailScreen){
            numberpicker.setValue((eventDark.getDelay()/60));
        } else
            numberpicker.setValue(6);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setPositiveButton(getString(R.string.GENERAL_CONFIRM), null)
                .setNegativeButton(getString(R.string.GENERAL_CANCEL), null)
                .setView(nl)
                .setCancelable(true)
                .create();

        // The buttons exist only after show(), so their listeners are replaced afterwards. Each
        // handler then closes the dialog itself through cancel().
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm stores the picked minutes; cancel leaves the event's delay as it was.
                saveDelayValue(numberpicker.getValue());
                dialog.cancel();
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Formats the minutes as "mm:00" in the time row and stores value*60 seconds in the event. For
     * example, 5 gives "05:00" and 300 s, and 42 gives "42:00" and 2520 s.
     */
    public void saveDelayValue(int value){
        String m = String.valueOf(value);
        String minutes;
        // Only single digits are padded; 60 shows as "60:00".
        if (value < 10)
            minutes="0"+m;
        else
            minutes= m;
        TextView timeValue = (TextView) rootView.findViewById(R.id.time_value_text);
        timeValue.setText(minutes+":00");
        eventDark.setDelay(value*60);
    }

    private void actionSelection(){
        MaterialAutoCompleteTextView spinner = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.spinner);
        // Receivers are the nodes that own the plan's attributes. The two checks below record the
        // first position and slat attribute among them.
        ArrayList<Node> nodes = getReceiverNodes(getReceiverAttributes());
        receiverHasPositionAttribute = checkPositionAttribute(nodes);
        receiverHasSlatPosition = checkSlatAttribute(nodes);

        // Index order matters: 0 open, 1 close, 2 none, 3 custom. The prefill and the click
        // handler both work by these indexes.
        String[] selection;
        // The custom entry exists only when some receiver has a position or slat attribute.
        if (!receiverHasPositionAttribute && !receiverHasSlatPosition)
            selection = new String[] {getString(R.string.SCENARIOS_ACTION_EDIT_OPEN), getString(R.string.SCENARIOS_ACTION_EDIT_CLOSE), getString(R.string.SCENARIOS_ACTION_EDIT_NONE)};
        else
            selection = new String[] {getString(R.string.SCENARIOS_ACTION_EDIT_OPEN), getString(R.string.SCENARIOS_ACTION_EDIT_CLOSE), getString(R.string.SCENARIOS_ACTION_EDIT_NONE), getString(R.string.SCENARIOS_ACTION_EDIT_CUSTOM)};

        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, selection);

        spinner.setAdapter(adapter);
        // Prefill happens only when editing. A new scenario shows no selection until the user
        // picks one.
        if (isDetailScreen){
            // An enabled event whose variable has value -1 and an empty value list is shown as
            // none.
            if (eventDark.isEnabled() && typeCustom.getValue() == -1 && typeCustom.getValues().size() == 0){
                spinner.setText((adapter.getItem(2)).toString(), false);
            } else {
                // Values 0 and 1 map straight to the open and close indexes. For example, a stored
                // 1 shows close.
                if (typeCustom.getValue() == 0 || typeCustom.getValue() == 1){
                    spinner.setText((adapter.getItem((int) typeCustom.getValue())).toString(), false);
                } else if (receiverHasPositionAttribute || receiverHasSlatPosition) {
                    spinner.setText((adapter.getItem(3)).toString(), false);
                    userDefinedAction();
                }
            }
        } else {
            // In a new scenario the event is enabled at once, whatever is chosen later.
            eventDark.setEnabled(true);
        }

        spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position != 0 && position != 1 ) {
                    // Custom clears the empty flag and opens the slider section. The value lists
                    // stay untouched until commit rebuilds them from the sliders.
                    if (position != 2){
                        typeCustom.setEmptyValue(false);
                        eventDark.setEnabled(true);
                        sendVariable = true;
                        userDefinedAction();
                    } else {
                        // None marks the variable empty, empties both lists and hides any open
                        // custom section.
                        eventDark.setEnabled(true);
                        sendVariable = true;
                        typeCustom.setEmptyValue(true);
                        typeCustom.getValues().clear();
                        typeCustom.getAttributeTypes().clear();
                        if (customLayout != null)
                            customLayout.setVisibility(View.GONE);
                    }
                } else {
                    eventDark.setEnabled(true);
                    // Open and close are saved as attribute type 135 with the spinner index as
                    // value; a stored custom list would be sent in its place.
                    typeCustom.setAttributeType(Defines.CAAttributeTypeUpDown);
                    typeCustom.setValue(position);
                    typeCustom.getValues().clear();
                    typeCustom.getAttributeTypes().clear();
                    typeCustom.setEmptyValue(false);
                    sendVariable = true;
                    // With the switches already built, a hidden section makes commit skip its
                    // slider branches and send typeCustom as set here.
                    if (customLayout != null)
                        customLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private ArrayList<Attribute> getReceiverAttributes(){
        // One entry per attribute id of the plan, in the plan's order, looked up in the local
        // cache.
        ArrayList<Integer> ids = plan.getAttributeIDs();
        ArrayList<Attribute> attributes = new ArrayList<>();
        for (int id:ids){
            attributes.add(APILocalData.getAPILocalDataReference(getContext()).getAttribute(id));
        }
        return attributes;
    }

    private ArrayList<Node> getReceiverNodes(ArrayList<Attribute> attributes){
        ArrayList<Node> nodes = new ArrayList<>();
        for (Attribute attribute : attributes){
            // Nodes not in the cache are skipped. A node owning several of the plan's attributes
            // is added once for each of them.
            Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
            if (node != null)
                nodes.add(node);
        }
        return nodes;
    }

    /**
     * Returns at the first node that has a special attribute of code 15 and keeps its copy; later
     * nodes are not examined.
     */
    private boolean checkPositionAttribute(ArrayList<Node> nodes){
        boolean isOpen;
        for (Node node : nodes){
            Attribute specialAttribute = Functions.getSpecialAttribute(node, 15);
            if (specialAttribute != null){
                isOpen = true;
                positionAttribute = specialAttribute.getDeepValueCopy();
                return isOpen;
            }
        }
        return false;
    }

    /**
     * Same search as checkPositionAttribute, with code 113 filling slatAttribute.
     */
    private boolean checkSlatAttribute(ArrayList<Node> nodes){
        boolean isSlat;
        for (Node node : nodes){
            Attribute specialAttribute = Functions.getSpecialAttribute(node, 113);
            if (specialAttribute != null ){
                isSlat = true;
                slatAttribute = specialAttribute.getDeepValueCopy();
                return isSlat;
            }
        }
        return false;
    }

    /**
     * Can run more than once, from the prefill and from each custom selection. It assigns both
     * switch fields, which commit takes as the sign that the section was opened, then shows a row
     * for each attribute kind the receivers have.
     */
    private void userDefinedAction(){
        customLayout = (LinearLayout) rootView.findViewById(R.id.custom_layout);
        positionLayout = (LinearLayout) rootView.findViewById(R.id.position_layout);
        slatLayout = (LinearLayout) rootView.findViewById(R.id.slat_layout);
        positionSwitch = (Switch) rootView.findViewById(R.id.position_row_switch);
        slatSwitch = (Switch) rootView.findViewById(R.id.slat_row_switch);
        customLayout.setVisibility(View.VISIBLE);
        if (receiverHasPositionAttribute) {
            setPositionLayout();
        }
        if (receiverHasSlatPosition){
            setSlatLayout();
        }
    }

    private void setPositionLayout(){
        positionLayout.setVisibility(View.VISIBLE);
        final LinearLayout sliderLayout = (LinearLayout) rootView.findViewById(R.id.slider_layout);
        final LinearLayout parentLayout =(LinearLayout) rootView.findViewById(R.id.parent_layout);
        positionSwitch = (Switch) rootView.findViewById(R.id.position_row_switch);
        // The slider is pre-enabled when the stored single attribute type is the position type
        // (detail screen only), or when the stored type list contains it.
        if ((isDetailScreen && typeCustom.getAttributeType() == positionAttribute.getAttributeType()) || typeCustom.getAttributeTypes().contains(positionAttribute.getAttributeType())){
            sliderLayout.setVisibility(View.VISIBLE);
            positionSeekbarLayout(parentLayout);
            positionSwitch.setChecked(true);
        }

        // The first check builds a seek bar and adds it to parentLayout; later checks show it
        // again. positionSeekbar refers to it, which commit reads.
        positionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionSwitch.isChecked()){
                    sliderLayout.setVisibility(View.VISIBLE);
                    if (positionSeekbar == null)
                        positionSeekbarLayout(parentLayout);
                } else {
                    sliderLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void positionSeekbarLayout(LinearLayout layout){
        // Bounds are truncated to int. Only the two ends get tick labels, for example "0" and
        // "100".
        int min = (int) positionAttribute.getMinimum();
        int max = (int) positionAttribute.getMaximum();
        ArrayList<Integer> values = new ArrayList<>( Arrays.asList(min, max));
        // The build-time progress of 20 is always replaced by the prefill below.
        positionSeekbar = IndicatorSeekBar.with(getContext())
                .max(max).min(min).tickCount(2).showTickTexts(true)
                .seekSmoothly(true).showTickMarksType(3)
                .progress(20)
                .indicatorColor(getResources().getColor(R.color.homeegram_main_color))
                .indicatorTextColor(getResources().getColor(R.color.white))
                .showIndicatorType(3).thumbSize(18).trackBackgroundSize(2).build();
        List<String> customTextList = new ArrayList<>();
        for (Integer i : values) {
            customTextList.add(String.valueOf(i));
        }
        String[] customText = customTextList.toArray(new String[0]);

        positionSeekbar.customTickTexts(customText);
        String attributeString = HelperFunctionsForAttributes.getAttributeName(positionAttribute, getContext())+": ";
        String unitString = HelperFunctionsForAttributes.getAttributeUnitString(positionAttribute);

        // The bar fills ${PROGRESS} with its current value, so the bubble reads as name, colon,
        // value and unit.
        positionSeekbar.setIndicatorTextFormat(attributeString+"${PROGRESS}"+unitString);
        LinearLayout.LayoutParams seekBarParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        positionSeekbar.setLayoutParams(seekBarParams);
        // The stay layout wraps the bar so its indicator stays visible; the wrapper, not the bar,
        // is added to the parent.
        IndicatorStayLayout indicatorStayLayout = new IndicatorStayLayout(getContext());
        indicatorStayLayout.attachTo(positionSeekbar);

        // Types and values are parallel lists, so the position value is taken at the index where
        // its type sits. For example, types [15, 113] with values [40, 70] give 40. A single
        // stored value is used directly.
        if (isDetailScreen){
            if (typeCustom.getValues().size() > 1){
                int type = -1;
                for (int i=0; i < typeCustom.getAttributeTypes().size(); i++){
                    if (typeCustom.getAttributeTypes().get(i) == positionAttribute.getAttributeType())
                    {
                        type = i;
                        break;
                    }
                }
                positionSeekbar.setProgress(typeCustom.getValues().get(type));
            } else {
                positionSeekbar.setProgress((float) typeCustom.getValue());
            }
        } else {
            // A new scenario starts at max/2 rather than the midpoint of the range: with a range
            // of 20 to 100 this gives 50.
            positionSeekbar.setProgress(max/2);
        }
        layout.addView(indicatorStayLayout);
    }

    /**
     * Mirrors setPositionLayout for the slat row, with its own views and the slat attribute's
     * type.
     */
    private void setSlatLayout(){
        slatLayout.setVisibility(View.VISIBLE);
        final LinearLayout sliderLayout = (LinearLayout) rootView.findViewById(R.id.slat_slider_layout);
        final LinearLayout parentLayout =(LinearLayout) rootView.findViewById(R.id.slat_parent_layout);
        slatSwitch = (Switch) rootView.findViewById(R.id.slat_row_switch);
        // Pre-enables the slat slider on the same rules as the position slider.
        if ((isDetailScreen && typeCustom.getAttributeType() == slatAttribute.getAttributeType()) || typeCustom.getAttributeTypes().contains(slatAttribute.getAttributeType())){
            sliderLayout.setVisibility(View.VISIBLE);
            setSlatSlider(parentLayout);
            slatSwitch.setChecked(true);
        }

        // The first check builds the slat bar; later checks only show or hide it, so one bar is
        // reused and commit reads its progress.
        slatSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slatSwitch.isChecked()){
                    sliderLayout.setVisibility(View.VISIBLE);
                    if (slatSeekbar == null)
                        setSlatSlider(parentLayout);
                } else
                    sliderLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same construction as positionSeekbarLayout with the slat attribute's bounds, name and unit.
     */
    private void setSlatSlider(LinearLayout layout){
        int min = (int) slatAttribute.getMinimum();
        int max = (int) slatAttribute.getMaximum();
        ArrayList<Integer> values = new ArrayList<>( Arrays.asList(min, max));
        slatSeekbar = IndicatorSeekBar.with(getContext())
                .max(max).min(min).tickCount(2).showTickTexts(true)
                .seekSmoothly(true).showTickMarksType(3)
                .progress(20)
                .indicatorColor(getResources().getColor(R.color.homeegram_main_color))
                .indicatorTextColor(getResources().getColor(R.color.white))
                .showIndicatorType(3).thumbSize(18).trackBackgroundSize(2).build();
        List<String> customTextList = new ArrayList<>();
        for (Integer i : values) {
            customTextList.add(String.valueOf(i));
        }
        String[] customText = customTextList.toArray(new String[0]);

        slatSeekbar.customTickTexts(customText);
        String attributeString = HelperFunctionsForAttributes.getAttributeName(slatAttribute, getContext())+": ";
        String unitString = HelperFunctionsForAttributes.getAttributeUnitString(slatAttribute);

        slatSeekbar.setIndicatorTextFormat(attributeString+"${PROGRESS}"+unitString);
        LinearLayout.LayoutParams seekBarParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        slatSeekbar.setLayoutParams(seekBarParams);
        IndicatorStayLayout indicatorStayLayout = new IndicatorStayLayout(getContext());
        indicatorStayLayout.attachTo(slatSeekbar);
        // Picks the stored slat value by its type's index in the parallel lists, or the single
        // stored value; a new scenario starts at max/2.
        if (isDetailScreen){
            if (typeCustom.getValues().size() > 1){
                int type = -1;

                for (int i=0; i < typeCustom.getAttributeTypes().size(); i++){
                    if (typeCustom.getAttributeTypes().get(i) == slatAttribute.getAttributeType())
                    {
                        type = i;
                        break;
                    }
                }
                slatSeekbar.setProgress(typeCustom.getValues().get(type));
            } else {
                slatSeekbar.setProgress((float) typeCustom.getValue());
            }
        } else {
            slatSeekbar.setProgress(max/2);
        }
        layout.addView(indicatorStayLayout);
    }

    private void commitButton(){
        FloatingActionButton nextButton = rootView.findViewById(R.id.commit_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event, with its delay and enabled flag, is always sent first; the branches
                // below decide what happens to the variable.
                APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(eventDark, AppSettings.getSettingsRef().getIsSimulationMode(), plan, false);
                 // When the custom section was never opened, the variable is sent as the drop-down
                 // left it.
                 if (sendVariable && positionSwitch == null && slatSwitch == null) {
                    APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustom, AppSettings.getSettingsRef().getIsSimulationMode(), plan);
                } else if (( (positionSwitch != null && positionSwitch.isChecked()) || (slatSwitch != null && slatSwitch.isChecked())) && customLayout.getVisibility() == View.VISIBLE) {
                    typeCustom.getValues().clear();
                    typeCustom.getAttributeTypes().clear();
                    if (positionSwitch.isChecked()) {
                        typeCustom.getAttributeTypes().add(15);
                        typeCustom.getValues().add(positionSeekbar.getProgress());
                    }
                    if (slatSwitch.isChecked()) {
                        typeCustom.getAttributeTypes().add(113);
                        typeCustom.getValues().add(slatSeekbar.getProgress());
                    }
                    APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustom, AppSettings.getSettingsRef().getIsSimulationMode(), plan);
                } else if (customLayout != null && customLayout.getVisibility() == View.VISIBLE) {
                     if (!positionSwitch.isChecked() && !slatSwitch.isChecked()){
                         eventDark.setEnabled(true);
                         typeCustom.setEmptyValue(true);
                         APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(eventDark, AppSettings.getSettingsRef().getIsSimulationMode(), plan, false);
                     }
                } else
                    APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustom, AppSettings.getSettingsRef().getIsSimulationMode(), plan);

                // Created on the click's thread; the navigation runs one second after the updates
                // are sent.
                final Handler h = new Handler();

                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the delay, in which case
                        // nothing more happens.
                        if (getActivity() == null)
                            return;
                        // When editing, the chained edit screens that are still open are finished
                        // along with this one.
                        if (isDetailScreen){
                            try {
                                // These static activity references may be null and are then
                                // skipped. Any other failure skips the rest, and the catch then
                                // finishes only this activity.
                                if (AddBrightnessValueFragmentActivity.activity != null) AddBrightnessValueFragmentActivity.activity.finish();
                                if (AddScenarioActionLighttFragmentActivity.activity != null) AddScenarioActionLighttFragmentActivity.activity.finish();
                                if (AddNewScenarioSelectWindsensorFragmentActivity.activity != null) AddNewScenarioSelectWindsensorFragmentActivity.activity.finish();
                                getActivity().finish();
                            }catch(Exception e) {
                                e.printStackTrace();
                                getActivity().finish();
                            }
                        } else {
                            // In a new scenario, the next step is slat tracking when any attribute
                            // type in the scenario is 113, otherwise the release temperature step.
                            // Both receive the plan id.
                            ArrayList<Integer> attrtypes = PlanManager.getAllAttributeTypesInScenario(plan, getContext());
                            if (attrtypes.contains(113)){
                                Intent intent = new Intent(getActivity(), AddSlatTrackingFragmentActivity.class);
                                intent.putExtra("planID", plan.getPlanID());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                            } else {
                                Intent intent = new Intent(getActivity(), AddScenarioReleaseTempFragmentActivity.class);
                                intent.putExtra("planID", plan.getPlanID());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                            }
                        }

                    }
                }, 1000);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering fails if the receiver is not registered or the fragment is detached;
            // the exception is caught and printed.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Removing any earlier registration first keeps the same receiver from being
            // registered twice; the failure when none exists is ignored.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        // Registered once per resume.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    /**
     * Acts only on websocket payloads of message type 30 that parse into a plan with this
     * fragment's id. For such a plan it unregisters itself, and opens the wind speed step when the
     * plan is of the wind monitoring type.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
                    String msgType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (!TextUtils.isEmpty(msgType)){
                        if (msgType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){
                            int type = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (type == 30){
                                Plan updatedPlan = new JSONObjectBuilder().createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // Updates for other plans, or payloads that give no plan, are
                                // ignored.
                                if (updatedPlan != null && planID == updatedPlan.getPlanID()){
                                    // One matching update triggers at most one navigation; the
                                    // receiver is registered again on the next onResume.
                                    Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                    // Other plan types only cause the unregister.
                                    if (updatedPlan.getType() == Defines.CAPlanTypeWindMonitoring){
                                        Intent intent1 = new Intent(getActivity(), AddNewWindSpeedFragmentActivity.class);
                                        intent1.putExtra("planID",updatedPlan.getPlanID());
                                        startActivity(intent1);
                                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                    }
                                }
                            }
                        }
                    }
                }
            }catch(Exception e) {
                // A missing action or missing extras make requireNonNull throw, and that ends up
                // here as a logged error.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };
}
