/*
 * Edits the away-mode and vacation-mode exceptions of one plan. Each exception pairs a plan event
 * with the custom plan variable whose ID matches the event's variable ID. onActivityCreated loads
 * both pairs from local data, then builds the away section, the vacation section and the commit
 * button. In each section a row toggles the event and shows a list of open, close, none and, when
 * a receiver node has a position or slat attribute, custom; custom reveals switches that add seek
 * bars. On commit, both events and their variables go to the API, and after 500 ms the activity
 * finishes or moves on to naming.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioSetNameFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class AddExceptionFragment extends Fragment {
    /**
     * Resolved from planID in onActivityCreated; it supplies the events, the variables and the
     * attribute IDs whose nodes count as receivers.
     */
    private Plan plan;
    private int planID;
    /**
     * Filled from the plan's event list by event type; when a type occurs more than once, the last
     * match in the list is kept.
     */
    PlanEvent planEventAway, planEventVacation;
    /**
     * Custom-type variable whose ID equals planEventAway's variable ID. Its single value and
     * attribute type, its parallel values and attributeTypes lists and its empty flag are what the
     * commit sends.
     */
    private PlanVariable typeCustomAway;
    private PlanVariable typeCustomVacation;
    private View rootView;
    private LinearLayout positionLayoutAway;

    /**
     * Recomputed by whichever selection list was built last; both sections read it, and both
     * compute it from the same plan.
     */
    boolean receiverHasPositionAttribute;
    /**
     * First special attribute found by checkPositionAttribute; its minimum, maximum and type drive
     * the position sliders of both sections.
     */
    private Attribute positionAttribute;
    private LinearLayout slatLayoutAway;
    boolean receiverHasSlatPosition;
    private Attribute slatAttribute;
    /**
     * Read from the intent. True restores controls from the stored event and variable, and commit
     * finishes the activity; false is the creation flow, where building a list enables its event
     * and commit opens the naming screen.
     */
    boolean isDetailScreen = false;
    /**
     * parentPositionLayout holds the away position slider, and parentSlatLayout holds the vacation
     * position slider, as setPositionVacationLayout assigns it; the row toggles empty them when an
     * event is turned off.
     */
    LinearLayout parentPositionLayout, parentSlatLayout;
    IndicatorSeekBar positionSeekbarAway, slatSeekbarAway;
    IndicatorSeekBar positionSeekbarVacation, slatSeekbarVacation;
    /**
     * Null until custom is first shown for that section; the update methods use null and
     * visibility to tell whether the custom section is in play at commit.
     */
    private LinearLayout customLayoutAway, customLayoutVacation;
    /**
     * Null until the custom section is built; both switches of a section being null is what lets
     * an update method take its plain-variable branch.
     */
    private Switch positionSwitchAway, positionSwitchVacation;
    private Switch slatSwitchAway, slatSwitchVacation;
    private LinearLayout positionLayoutVacation, slatLayoutVacation;
    /**
     * Set to true by an open, close or none pick in either list; the update methods read it, so a
     * pick in one section also counts for the other.
     */
    boolean sendVariable;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.plan_select_exception, container, false);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing extra yields plan ID 0.
        planID = getActivity().getIntent().getIntExtra("planID", 0);
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);
        isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);
        // Events other than away and vacation types are ignored.
        for(PlanEvent planEvent : plan.getPlanEvents()){
            if(planEvent.getEventType() == Defines.CAPlanEventTypeAwayMode){
                planEventAway = planEvent.getDeepCopyValue();
            } else if (planEvent.getEventType() == Defines.CAPlanEventTypeVacationMode) {
                planEventVacation = planEvent.getDeepCopyValue();
            }
        }
        // Both checks run for every variable, so one custom variable can match both events if they
        // share a variable ID.
        for(PlanVariable variable : plan.getPlanVariables()){
            if(variable.getType() == Defines.CAPlanVariableTypeCustom && variable.getId() == planEventAway.getVariableID()){
                typeCustomAway = variable.getDeepCopyValue();
            }
            if(variable.getType() == Defines.CAPlanVariableTypeCustom && variable.getId() == planEventVacation.getVariableID()){
                typeCustomVacation = variable.getDeepCopyValue();
            }
        }

        // The events and variables must be resolved first, because both sections read them at once
        // in detail mode. The commit button needs them only when clicked.
        awayAction();
        vacationAction();
        commitButton();
    }

    /**
     * In detail mode, restores the switch, action layout and tint from the event's enabled flag.
     * The click listener then keeps the switch, the event flag and the visible layouts in step.
     */
    private void awayAction(){
        Switch awaySwitch = rootView.findViewById(R.id.exception_away_switch);
        final RelativeLayout layout = rootView.findViewById(R.id.exception_away_layout);
        final RelativeLayout awayActionLayout = rootView.findViewById(R.id.away_action_layout);

        if(isDetailScreen) {
            if (planEventAway.isEnabled()) {
                awaySwitch.setChecked(true);
                awayActionLayout.setVisibility(View.VISIBLE);
                awayActionSelection();
                ControlColorManager.setHomeegramColor(awaySwitch, getContext(), true);
            } else {
                awaySwitch.setChecked(false);
                awayActionLayout.setVisibility(View.GONE);
                ControlColorManager.setHomeegramColor(awaySwitch, getContext(), false);
            }
        }
        // The listener sits on the whole row and flips the switch by hand, reading its current
        // state to decide the direction.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(awaySwitch.isChecked()){
                    awaySwitch.setChecked(false);
                    awayActionLayout.setVisibility(View.GONE);
                    // Only the enabled flag changes here; the variable keeps its last value until
                    // commit.
                    planEventAway.setEnabled(false);
                    if (customLayoutAway != null)
                        customLayoutAway.setVisibility(View.GONE);
                    // Drops the away position slider view. The slat slider container is left as it
                    // is.
                    if (parentPositionLayout != null) {
                        if (parentPositionLayout.getChildCount() > 0)
                            parentPositionLayout.removeAllViews();
                    }
                    ControlColorManager.setHomeegramColor(awaySwitch, getContext(), false);
                } else {
                    awaySwitch.setChecked(true);
                    awayActionLayout.setVisibility(View.VISIBLE);
                    planEventAway.setEnabled(true);
                    ControlColorManager.setHomeegramColor(awaySwitch, getContext(), true);
                    // Re-enabling rebuilds the list and its listener. In detail mode this also
                    // restores the stored choice and may rebuild the custom sliders.
                    awayActionSelection();
                }
            }
        });
    }

    /**
     * Builds the away action list from the receivers and, in detail mode, shows the stored choice.
     * Its item listener writes each pick into planEventAway and typeCustomAway right away; nothing
     * goes out until commit.
     */
    private void awayActionSelection(){
        MaterialAutoCompleteTextView textView = rootView.findViewById(R.id.spinner);
        // Receivers are the nodes of the plan's attributes; the flags below are shared with the
        // vacation section and overwritten here.
        ArrayList<Node> receiverNodes = getReceiverNodes(getReceiverAttributes());
        receiverHasPositionAttribute = checkPositionAttribute(receiverNodes);
        receiverHasSlatPosition = checkSlatAttribute(receiverNodes);
        // The empty array is replaced in both branches.
        String[] planActions = new String[]{};
        // Custom is offered only when some receiver has a position or slat attribute. For example,
        // receivers with neither give three items, and index 3 never exists.
        if (!receiverHasPositionAttribute && !receiverHasSlatPosition) {
            planActions = new String[]{getString(R.string.SCENARIOS_ACTION_EDIT_OPEN), getString(R.string.SCENARIOS_ACTION_EDIT_CLOSE), getString(R.string.SCENARIOS_ACTION_EDIT_NONE)};
        } else {
            planActions = new String[]{getString(R.string.SCENARIOS_ACTION_EDIT_OPEN), getString(R.string.SCENARIOS_ACTION_EDIT_CLOSE), getString(R.string.SCENARIOS_ACTION_EDIT_NONE), getString(R.string.SCENARIOS_ACTION_EDIT_CUSTOM)};
        }

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, planActions);
        textView.setAdapter(spinnerArrayAdapter);

        if(isDetailScreen) {
            // This relies on the adapter order open, close, none, custom. A value of -1 with no
            // stored values on an enabled event is shown as "none" (index 2). A value of 0 or 1 is
            // used directly as the index of open or close. Any other value is shown as custom
            // (index 3), and its sliders are rebuilt, when the receivers offer custom at all.
            if(planEventAway.isEnabled() && typeCustomAway.getValue() == -1 && typeCustomAway.getValues().size() == 0){
                textView.setText(spinnerArrayAdapter.getItem(2).toString(), false);
            } else if(typeCustomAway.getValue() == 0 || typeCustomAway.getValue() == 1) {
                textView.setText(spinnerArrayAdapter.getItem((int) typeCustomAway.getValue()).toString(), false);
            } else if (receiverHasPositionAttribute || receiverHasSlatPosition) {
                textView.setText(spinnerArrayAdapter.getItem(3).toString(), false);
                userDefinedActionAway();
            }
        } else {
            // In the creation flow, showing the list enables the away event even before the user
            // picks an item.
            planEventAway.setEnabled(true);
        }

        // The index i is the position in planActions: 0 open, 1 close, 2 none, 3 custom.
        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0 || i == 1) {
                    planEventAway.setEnabled(true);
                    // Open stores value 0 and close stores value 1, both under the up/down
                    // attribute type, which is the form the detail-mode restore above reads back.
                    typeCustomAway.setAttributeType(Defines.CAAttributeTypeUpDown);
                    typeCustomAway.setValue(i);
                    // A stored custom list would be sent in place of this value.
                    typeCustomAway.getValues().clear();
                    typeCustomAway.getAttributeTypes().clear();
                    typeCustomAway.setEmptyValue(false);
                    // Lets updateEventAway send the variable as edited here when no custom
                    // switches were ever created.
                    sendVariable = true;
                    if (customLayoutAway != null)
                        customLayoutAway.setVisibility(View.GONE);
                } else if(i == 2){
                    planEventAway.setEnabled(true);
                    sendVariable = true;
                    // "None" sets the empty-value flag and drops a stored custom list. The stored
                    // value and attribute type are left as they were.
                    typeCustomAway.setEmptyValue(true);
                    typeCustomAway.getValues().clear();
                    typeCustomAway.getAttributeTypes().clear();
                    if (customLayoutAway != null)
                        customLayoutAway.setVisibility(View.GONE);
                } else {
                    // Custom only builds the switch rows; the variable's values are assembled from
                    // the switches and sliders at commit.
                    planEventAway.setEnabled(true);
                    userDefinedActionAway();
                }
            }
        });
    }

    /**
     * Looks up the away custom views, shows the container and builds a position row and a slat
     * row, each only if the receivers have that attribute. Each custom pick runs this again and
     * replaces the switch listeners.
     */
    private void userDefinedActionAway(){
        customLayoutAway = rootView.findViewById(R.id.custom_layout);
        positionLayoutAway = rootView.findViewById(R.id.position_layout);
        slatLayoutAway = rootView.findViewById(R.id.slat_layout);
        positionSwitchAway = rootView.findViewById(R.id.position_row_switch);
        slatSwitchAway = rootView.findViewById(R.id.slat_row_switch);
        customLayoutAway.setVisibility(View.VISIBLE);
        if(receiverHasPositionAttribute){
            setPositionAwayLayout();
        }
        if(receiverHasSlatPosition){
            setSlatLayoutAway();
        }
    }

    /**
     * Shows the away position row. In detail mode it turns the switch on with a fresh slider when
     * the stored variable names the position attribute type. The switch listener adds or removes
     * the slider afterwards.
     */
    private void setPositionAwayLayout() {
        positionLayoutAway.setVisibility(View.VISIBLE);
        LinearLayout sliderLayout = rootView.findViewById(R.id.slider_layout);
        parentPositionLayout = rootView.findViewById(R.id.parent_layout);
        positionSwitchAway = rootView.findViewById(R.id.position_row_switch);

        if(isDetailScreen) {
            // The position switch is restored as on when the variable's single attribute type or
            // its list of types holds the position attribute's type.
            if (containsAttributeType(typeCustomAway, positionAttribute.getAttributeType())) {
                positionSwitchAway.setChecked(true);
                ControlColorManager.setHomeegramColor(positionSwitchAway, getContext(), true);
                sliderLayout.setVisibility(View.VISIBLE);
                // Clearing before adding keeps a repeated restore from stacking a second slider in
                // the container.
                if (parentPositionLayout.getChildCount() > 0)
                    parentPositionLayout.removeAllViews();
                positionSeekbarAwayLayout(parentPositionLayout);
            }
        }

        // isChecked already reflects the click. Turning on adds a new slider; turning off empties
        // the container and hides the slider row.
        positionSwitchAway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionSwitchAway.isChecked()){
                    sliderLayout.setVisibility(View.VISIBLE);
                    positionSeekbarAwayLayout(parentPositionLayout);
                    ControlColorManager.setHomeegramColor(positionSwitchAway, getContext(), true);
                } else {
                    if(parentPositionLayout.getChildCount() > 0)
                        parentPositionLayout.removeAllViews();
                    sliderLayout.setVisibility(View.GONE);
                    ControlColorManager.setHomeegramColor(positionSwitchAway, getContext(), false);
                }
            }
        });
    }

    /**
     * Checks the variable's single attribute type first and then its list. An empty list gives
     * false. Example: single type up/down and list [15, 113], asked for 113, fails the first test
     * and is found in the list.
     */
    private boolean containsAttributeType(PlanVariable planVariable, int attributeType) {
        if (planVariable.getAttributeType() == attributeType)
            return true;
        else if (planVariable.getAttributeTypes().size() > 0)
            return planVariable.getAttributeTypes().contains(attributeType);
        return false;
    }

    /**
     * Builds an away position slider spanning the attribute's minimum to maximum, cast to int,
     * with two tick labels for the ends. It sets the start value and adds the slider, wrapped, to
     * the given container.
     */
    private void positionSeekbarAwayLayout(LinearLayout container){
        int min = (int) positionAttribute.getMinimum();
        int max = (int) positionAttribute.getMaximum();
        ArrayList<Integer> customStateNumbers = new ArrayList<>();
        customStateNumbers.add(min);
        customStateNumbers.add(max);
        // The builder's progress of 20 is only a start; setProgress below always replaces it.
        positionSeekbarAway = IndicatorSeekBar.with(getContext())
                .max(max)
                .min(min)
                .tickCount(2)
                .showTickTexts(true)
                .seekSmoothly(true)
                .showTickMarksType(3)
                .progress(20)
                .indicatorColor(getResources().getColor(R.color.homeegram_main_color))
                .indicatorTextColor(getResources().getColor(R.color.white))
                .showIndicatorType(3)
                .thumbSize(18)
                .trackBackgroundSize(2)
                .build();
        List<String> tempTickValue = new ArrayList<>();
        for(Integer temp : customStateNumbers) {
            tempTickValue.add(String.valueOf(temp));
        }
        // The tick texts are the two ends, so a range of 0 to 100 shows "0" and "100" at the ends.
        String[] ticks = tempTickValue.toArray(new String[0]);
        positionSeekbarAway.customTickTexts(ticks);
        String indicatorText = HelperFunctionsForAttributes.getAttributeName(positionAttribute, getContext()) + ": ";
        String indicatorUnits = HelperFunctionsForAttributes.getAttributeUnitString(positionAttribute);
        // The indicator reads attribute name, a colon, the live value that the library puts in for
        // the placeholder, then the unit string.
        positionSeekbarAway.setIndicatorTextFormat(indicatorText + "${PROGRESS}" + indicatorUnits);

        LinearLayout.LayoutParams layoutLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        positionSeekbarAway.setLayoutParams(layoutLinearParams);
        // The wrapper keeps the indicator shown above the seek bar; it is the wrapper, not the
        // seek bar, that goes into the container.
        IndicatorStayLayout indicatorStayLayout = new IndicatorStayLayout(getContext());
        indicatorStayLayout.attachTo(positionSeekbarAway);

        if(isDetailScreen) {
            // With more than one stored value, the lists are treated as parallel, as
            // updateEventAway builds them. Example: types [15, 113] and values [40, 70] put this
            // slider at 40. With one value or none, the single value is used instead.
            if(typeCustomAway.getValues().size() > 1) {
                int index = -1;
                for (int i = 0; i < typeCustomAway.getAttributeTypes().size(); i++) {
                    if (typeCustomAway.getAttributeTypes().get(i) == positionAttribute.getAttributeType()) {
                        index = i;
                        break;
                    }
                }
                positionSeekbarAway.setProgress(typeCustomAway.getValues().get(index));
            } else {
                positionSeekbarAway.setProgress((float) typeCustomAway.getValue());
            }
        } else {
            // The creation default sits just above the middle with integer division: maximum 100
            // gives 51, and maximum 99 gives 50.
            positionSeekbarAway.setProgress((max/2) + 1);
        }

        container.addView(indicatorStayLayout);
    }

    /**
     * Does for the away slat row what setPositionAwayLayout does for position, using the slat
     * attribute and the slat views; the slider container stays local to this method.
     */
    private void setSlatLayoutAway() {
        slatLayoutAway.setVisibility(View.VISIBLE);
        LinearLayout sliderLayout = rootView.findViewById(R.id.slat_slider_layout);
        LinearLayout parentLayout = rootView.findViewById(R.id.slat_parent_layout);
        slatSwitchAway = rootView.findViewById(R.id.slat_row_switch);

        if (isDetailScreen) {
            // The slat switch is restored as on when the variable's single attribute type or its
            // list of types holds the slat attribute's type.
            if (containsAttributeType(typeCustomAway, slatAttribute.getAttributeType())) {
                slatSwitchAway.setChecked(true);
                ControlColorManager.setHomeegramColor(slatSwitchAway, getContext(), true);
                sliderLayout.setVisibility(View.VISIBLE);
                // Cleared first for the same reason as the position container: a repeated restore
                // must not add a second slider.
                if(parentLayout.getChildCount() > 0)
                    parentLayout.removeAllViews();
                setSlatSliderAway(parentLayout);
            }
        }

        // isChecked already reflects the click; on adds a slider and off hides the row and empties
        // the container.
        slatSwitchAway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slatSwitchAway.isChecked()){
                    sliderLayout.setVisibility(View.VISIBLE);
                    setSlatSliderAway(parentLayout);
                    ControlColorManager.setHomeegramColor(slatSwitchAway, getContext(), true);
                } else {
                    sliderLayout.setVisibility(View.GONE);
                    ControlColorManager.setHomeegramColor(slatSwitchAway, getContext(), false);
                    if(parentLayout.getChildCount() > 0)
                        parentLayout.removeAllViews();
                }
            }
        });
    }

    /**
     * Builds an away slat slider from the slat attribute's minimum and maximum, labels its two
     * ends and sets its start value. It then adds the wrapped slider to the given layout.
     */
    private void setSlatSliderAway(LinearLayout layout) {
        int min = (int) slatAttribute.getMinimum();
        int max = (int) slatAttribute.getMaximum();
        ArrayList<Integer> customStateNumbers = new ArrayList<>();
        customStateNumbers.add(min);
        customStateNumbers.add(max);
        slatSeekbarAway = IndicatorSeekBar.with(getContext())
                .max(max)
                .min(min)
                .tickCount(2)
                .showTickTexts(true)
                .seekSmoothly(true)
                .showTickMarksType(3)
                .progress(20)
                .indicatorColor(getResources().getColor(R.color.homeegram_main_color))
                .indicatorTextColor(getResources().getColor(R.color.white))
                .showIndicatorType(3)
                .thumbSize(18)
                .trackBackgroundSize(2)
                .build();
        List<String> tempTickValue = new ArrayList<>();
        for(Integer temp : customStateNumbers) {
            tempTickValue.add(String.valueOf(temp));
        }
        String[] ticks = tempTickValue.toArray(new String[0]);
        slatSeekbarAway.customTickTexts(ticks);

        String indicatorText = HelperFunctionsForAttributes.getAttributeName(slatAttribute, getContext()) + ": ";
        String indicatorUnits = HelperFunctionsForAttributes.getAttributeUnitString(slatAttribute);
        slatSeekbarAway.setIndicatorTextFormat(indicatorText + "${PROGRESS}" + indicatorUnits);

        LinearLayout.LayoutParams layoutLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        slatSeekbarAway.setLayoutParams(layoutLinearParams);
        IndicatorStayLayout indicatorStayLayout = new IndicatorStayLayout(getContext());
        indicatorStayLayout.attachTo(slatSeekbarAway);

        if(isDetailScreen) {
            // Finds the slat type's index in the stored types and reads the value at the same
            // index. Example: types [15, 113] and values [40, 70] give 70.
            if(typeCustomAway.getValues().size() > 1) {
                int index = -1;
                for (int i = 0; i < typeCustomAway.getAttributeTypes().size(); i++) {
                    if (typeCustomAway.getAttributeTypes().get(i) == slatAttribute.getAttributeType()) {
                        index = i;
                        break;
                    }
                }
                slatSeekbarAway.setProgress(typeCustomAway.getValues().get(index));
            } else {
                slatSeekbarAway.setProgress((float) typeCustomAway.getValue());
            }
        } else {
            // Same creation default as the position slider: max/2 + 1.
            slatSeekbarAway.setProgress((max/2) + 1);
        }

        layout.addView(indicatorStayLayout);
    }

    /**
     * Mirrors awayAction for the vacation event. Turning it off empties parentSlatLayout, which
     * holds the vacation position slider.
     */
    private void vacationAction(){
        final Switch switchVacation = rootView.findViewById(R.id.exception_vacation_switch);
        final RelativeLayout layoutVacation = rootView.findViewById(R.id.exception_vacation_layout);
        final RelativeLayout vacationActionLayout = rootView.findViewById(R.id.vacation_action_layout);

        if(isDetailScreen) {
            if (planEventVacation.isEnabled()) {
                switchVacation.setChecked(true);
                vacationActionLayout.setVisibility(View.VISIBLE);
                vacationActionSelection();
                ControlColorManager.setHomeegramColor(switchVacation, getContext(), true);
            } else {
                switchVacation.setChecked(false);
                vacationActionLayout.setVisibility(View.GONE);
                ControlColorManager.setHomeegramColor(switchVacation, getContext(), false);
            }
        }
        layoutVacation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(switchVacation.isChecked()){
                    switchVacation.setChecked(false);
                    vacationActionLayout.setVisibility(View.GONE);
                    planEventVacation.setEnabled(false);
                    if (customLayoutVacation != null)
                        customLayoutVacation.setVisibility(View.GONE);
                    if (parentSlatLayout != null) {
                        if (parentSlatLayout.getChildCount() > 0)
                            parentSlatLayout.removeAllViews();
                    }
                    ControlColorManager.setHomeegramColor(switchVacation, getContext(), false);
                } else {
                    // The tint is applied before the switch state changes here, unlike the away
                    // row; no later step depends on this order.
                    ControlColorManager.setHomeegramColor(switchVacation, getContext(), true);
                    switchVacation.setChecked(true);
                    vacationActionLayout.setVisibility(View.VISIBLE);
                    planEventVacation.setEnabled(true);
                    vacationActionSelection();
                }
            }
        });
    }

    /**
     * Mirrors awayActionSelection for the vacation list and variable. It recomputes the shared
     * receiver flags and, when found, replaces the shared position and slat attributes.
     */
    private void vacationActionSelection(){

        MaterialAutoCompleteTextView textView = rootView.findViewById(R.id.spinner_vacation);
        ArrayList<Node> receiverNodes = getReceiverNodes(getReceiverAttributes());
        receiverHasPositionAttribute = checkPositionAttribute(receiverNodes);
        receiverHasSlatPosition = checkSlatAttribute(receiverNodes);
        String[] planActions = new String[]{};

        if (!receiverHasPositionAttribute && !receiverHasSlatPosition) {
            planActions = new String[]{getString(R.string.SCENARIOS_ACTION_EDIT_OPEN), getString(R.string.SCENARIOS_ACTION_EDIT_CLOSE), getString(R.string.SCENARIOS_ACTION_EDIT_NONE)};
        } else {
            planActions = new String[]{getString(R.string.SCENARIOS_ACTION_EDIT_OPEN), getString(R.string.SCENARIOS_ACTION_EDIT_CLOSE), getString(R.string.SCENARIOS_ACTION_EDIT_NONE), getString(R.string.SCENARIOS_ACTION_EDIT_CUSTOM)};
        }

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, planActions);
        textView.setAdapter(spinnerArrayAdapter);

        // Same index mapping as the away list: the enabled event with -1 and no values shows none,
        // 0 or 1 shows open or close, and anything else shows custom when it is offered.
        if(isDetailScreen) {
            if(planEventVacation.isEnabled() && typeCustomVacation.getValue() == -1 && typeCustomVacation.getValues().size() == 0){
                textView.setText(spinnerArrayAdapter.getItem(2).toString(), false);
            } else if(typeCustomVacation.getValue() == 0 || typeCustomVacation.getValue() == 1){
                textView.setText(spinnerArrayAdapter.getItem((int)typeCustomVacation.getValue()).toString(), false);
            } else if (receiverHasPositionAttribute || receiverHasSlatPosition) {
                textView.setText(spinnerArrayAdapter.getItem(3).toString(), false);
                userDefinedActionVacation();
            }
        } else {
            // In the creation flow, building the list enables the vacation event before any pick.
            planEventVacation.setEnabled(true);
        }

        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Open or close stores the index as the value under the up/down type and drops any
                // custom list, which would otherwise be sent in place of it.
                if(i == 0 || i == 1) {
                    planEventVacation.setEnabled(true);
                    typeCustomVacation.setAttributeType(Defines.CAAttributeTypeUpDown);
                    typeCustomVacation.setValue(i);
                    typeCustomVacation.getValues().clear();
                    typeCustomVacation.getAttributeTypes().clear();
                    typeCustomVacation.setEmptyValue(false);
                    sendVariable = true;
                    if (customLayoutVacation != null)
                        customLayoutVacation.setVisibility(View.GONE);
                } else if(i == 2){
                    // As in the away section, "none" sets the empty-value flag and drops a stored
                    // custom list. The stored value and attribute type are left as they were.
                    planEventVacation.setEnabled(true);
                    // The flag is shared with the away section; updateEventAway reads it as well.
                    sendVariable = true;
                    typeCustomVacation.setEmptyValue(true);
                    typeCustomVacation.getValues().clear();
                    typeCustomVacation.getAttributeTypes().clear();
                    if (customLayoutVacation != null)
                        customLayoutVacation.setVisibility(View.GONE);
                } else {
                    // Custom builds the vacation switch rows; the values are collected at commit.
                    planEventVacation.setEnabled(true);
                    userDefinedActionVacation();
                }
            }
        });
    }

    /**
     * Looks up the vacation custom views and shows the container. It then builds the position and
     * slat rows that the shared receiver flags allow.
     */
    private void userDefinedActionVacation(){
        customLayoutVacation = rootView.findViewById(R.id.custom_layout_vacation);
        positionLayoutVacation = rootView.findViewById(R.id.position_layout_vacation);
        slatLayoutVacation = rootView.findViewById(R.id.slat_layout_vacation);
        positionSwitchVacation = rootView.findViewById(R.id.position_row_switch_vacation);
        slatSwitchVacation = rootView.findViewById(R.id.slat_row_switch_vacation);
        customLayoutVacation.setVisibility(View.VISIBLE);
        if(receiverHasPositionAttribute){
            setPositionVacationLayout();
        }
        if(receiverHasSlatPosition){
            setSlatLayoutVacation();
        }
    }

    /**
     * Shows the vacation position row and uses the parentSlatLayout field as its slider container.
     * In detail mode it restores the switch and slider when the stored variable names the position
     * type.
     */
    private void setPositionVacationLayout() {
        positionLayoutVacation.setVisibility(View.VISIBLE);
        LinearLayout sliderLayout = rootView.findViewById(R.id.slider_layout_vacation);
        parentSlatLayout = rootView.findViewById(R.id.parent_layout_vacation);
        positionSwitchVacation = rootView.findViewById(R.id.position_row_switch_vacation);
        if(isDetailScreen) {
            if (containsAttributeType(typeCustomVacation, positionAttribute.getAttributeType())) {
                positionSwitchVacation.setChecked(true);
                ControlColorManager.setHomeegramColor(positionSwitchVacation, getContext(), true);
                sliderLayout.setVisibility(View.VISIBLE);
                // Cleared before adding so a repeated restore leaves one slider.
                if (parentSlatLayout.getChildCount() > 0)
                    parentSlatLayout.removeAllViews();
                setPositionSeekbarVacationLayout(parentSlatLayout);
            }
        }
        // isChecked already reflects the click; on adds a slider to parentSlatLayout and off hides
        // the row and empties that container.
        positionSwitchVacation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionSwitchVacation.isChecked()){
                    sliderLayout.setVisibility(View.VISIBLE);
                    setPositionSeekbarVacationLayout(parentSlatLayout);
                    ControlColorManager.setHomeegramColor(positionSwitchVacation, getContext(), true);
                } else {
                    sliderLayout.setVisibility(View.GONE);
                    ControlColorManager.setHomeegramColor(positionSwitchVacation, getContext(), false);
                    if(parentSlatLayout.getChildCount() > 0)
                        parentSlatLayout.removeAllViews();
                }
            }
        });
    }

    /**
     * Same construction as positionSeekbarAwayLayout, restoring from typeCustomVacation and
     * storing the bar in positionSeekbarVacation.
     */
    private void setPositionSeekbarVacationLayout(LinearLayout container) {
        int min = (int) positionAttribute.getMinimum();
        int max = (int) positionAttribute.getMaximum();
        ArrayList<Integer> customStateNumbers = new ArrayList<>();
        customStateNumbers.add(min);
        customStateNumbers.add(max);
        positionSeekbarVacation = IndicatorSeekBar.with(getContext())
                .max(max)
                .min(min)
                .tickCount(2)
                .showTickTexts(true)
                .seekSmoothly(true)
                .showTickMarksType(3)
                .progress(20)
                .indicatorColor(getResources().getColor(R.color.homeegram_main_color))
                .indicatorTextColor(getResources().getColor(R.color.white))
                .showIndicatorType(3)
                .thumbSize(18)
                .trackBackgroundSize(2)
                .build();
        List<String> tempTickValue = new ArrayList<>();
        for(Integer temp : customStateNumbers) {
            tempTickValue.add(String.valueOf(temp));
        }
        String[] ticks = tempTickValue.toArray(new String[0]);
        positionSeekbarVacation.customTickTexts(ticks);
        String indicatorText = HelperFunctionsForAttributes.getAttributeName(positionAttribute, getContext()) + ": ";
        String indicatorUnits = HelperFunctionsForAttributes.getAttributeUnitString(positionAttribute);
        positionSeekbarVacation.setIndicatorTextFormat(indicatorText + "${PROGRESS}" + indicatorUnits);

        LinearLayout.LayoutParams layoutLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        positionSeekbarVacation.setLayoutParams(layoutLinearParams);
        IndicatorStayLayout indicatorStayLayout = new IndicatorStayLayout(getContext());
        indicatorStayLayout.attachTo(positionSeekbarVacation);

        if(isDetailScreen) {
            // Parallel-list lookup by the position type, as in the away slider; with at most one
            // value, the single value is used.
            if(typeCustomVacation.getValues().size() > 1) {
                int index = -1;
                for (int i = 0; i < typeCustomVacation.getAttributeTypes().size(); i++) {
                    if (typeCustomVacation.getAttributeTypes().get(i) == positionAttribute.getAttributeType()) {
                        index = i;
                        break;
                    }
                }
                positionSeekbarVacation.setProgress(typeCustomVacation.getValues().get(index));
            } else {
                positionSeekbarVacation.setProgress((float) typeCustomVacation.getValue());
            }
        } else {
            // Creation default max/2 + 1, for example 51 for a maximum of 100.
            positionSeekbarVacation.setProgress((max/2) + 1);
        }

        container.addView(indicatorStayLayout);
    }

    /**
     * Vacation counterpart of setSlatLayoutAway: it shows the slat row, restores it in detail mode
     * and keeps its slider container local.
     */
    private void setSlatLayoutVacation() {
        slatLayoutVacation.setVisibility(View.VISIBLE);
        LinearLayout sliderLayout = rootView.findViewById(R.id.slat_slider_layout_vacation);
        LinearLayout parentLayout = rootView.findViewById(R.id.slat_parent_layout_vacation);
        slatSwitchVacation = rootView.findViewById(R.id.slat_row_switch_vacation);
        if(isDetailScreen) {
            if (containsAttributeType(typeCustomVacation, slatAttribute.getAttributeType())) {
                slatSwitchVacation.setChecked(true);
                ControlColorManager.setHomeegramColor(slatSwitchVacation, getContext(), true);
                sliderLayout.setVisibility(View.VISIBLE);
                // Cleared first so that restoring twice does not stack sliders.
                if (parentLayout.getChildCount() > 0)
                    parentLayout.removeAllViews();
                setSlatSliderVacation(parentLayout);
            }
        }
        // isChecked already reflects the click; on adds a slider and off hides the row and empties
        // it.
        slatSwitchVacation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slatSwitchVacation.isChecked()){
                    sliderLayout.setVisibility(View.VISIBLE);
                    setSlatSliderVacation(parentLayout);
                    ControlColorManager.setHomeegramColor(slatSwitchVacation, getContext(), true);
                } else {
                    sliderLayout.setVisibility(View.GONE);
                    ControlColorManager.setHomeegramColor(slatSwitchVacation, getContext(), false);
                    if(parentLayout.getChildCount() > 0)
                        parentLayout.removeAllViews();
                }
            }
        });
    }

    /**
     * Same construction as setSlatSliderAway, restoring from typeCustomVacation and storing the
     * bar in slatSeekbarVacation.
     */
    private void setSlatSliderVacation(LinearLayout layout) {
        int min = (int) slatAttribute.getMinimum();
        int max = (int) slatAttribute.getMaximum();
        ArrayList<Integer> customStateNumbers = new ArrayList<>();
        customStateNumbers.add(min);
        customStateNumbers.add(max);
        slatSeekbarVacation = IndicatorSeekBar.with(getContext())
                .max(max)
                .min(min)
                .tickCount(2)
                .showTickTexts(true)
                .seekSmoothly(true)
                .showTickMarksType(3)
                .progress(20)
                .indicatorColor(getResources().getColor(R.color.homeegram_main_color))
                .indicatorTextColor(getResources().getColor(R.color.white))
                .showIndicatorType(3)
                .thumbSize(18)
                .trackBackgroundSize(2)
                .build();
        List<String> tempTickValue = new ArrayList<>();
        for(Integer temp : customStateNumbers) {
            tempTickValue.add(String.valueOf(temp));
        }
        String[] ticks = tempTickValue.toArray(new String[0]);
        slatSeekbarVacation.customTickTexts(ticks);
        String indicatorText = HelperFunctionsForAttributes.getAttributeName(slatAttribute, getContext()) + ": ";
        String indicatorUnits = HelperFunctionsForAttributes.getAttributeUnitString(slatAttribute);
        slatSeekbarVacation.setIndicatorTextFormat(indicatorText + "${PROGRESS}" + indicatorUnits);

        LinearLayout.LayoutParams layoutLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        slatSeekbarVacation.setLayoutParams(layoutLinearParams);
        IndicatorStayLayout indicatorStayLayout = new IndicatorStayLayout(getContext());
        indicatorStayLayout.attachTo(slatSeekbarVacation);

        if(isDetailScreen) {
            // Parallel-list lookup by the slat type, falling back to the single value.
            if(typeCustomVacation.getValues().size() > 1) {
                int index = -1;
                for (int i = 0; i < typeCustomVacation.getAttributeTypes().size(); i++) {
                    if (typeCustomVacation.getAttributeTypes().get(i) == slatAttribute.getAttributeType()) {
                        index = i;
                        break;
                    }
                }
                slatSeekbarVacation.setProgress(typeCustomVacation.getValues().get(index));
            } else {
                slatSeekbarVacation.setProgress((float) typeCustomVacation.getValue());
            }
        } else {
            // Creation default max/2 + 1.
            slatSeekbarVacation.setProgress((max/2) + 1);
        }

        layout.addView(indicatorStayLayout);
    }

    /**
     * Looks up each of the plan's attribute IDs in local data and returns one entry per ID, in the
     * plan's order.
     */
    private ArrayList<Attribute> getReceiverAttributes(){
        ArrayList<Integer> planAttributeIDs = plan.getAttributeIDs();
        ArrayList<Attribute> attributes = new ArrayList<>();
        Iterator<Integer> planAttributeIDsIterator = planAttributeIDs.iterator();
        while (planAttributeIDsIterator.hasNext()) {
            int attributeID = planAttributeIDsIterator.next();
            Attribute tempAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
            attributes.add(tempAttribute);
        }
        return attributes;
    }

    /**
     * Maps each attribute to its node and skips IDs that local data cannot resolve. Several
     * attributes on one node add that node more than once; a duplicate changes nothing in the
     * checks below.
     */
    private ArrayList<Node> getReceiverNodes(ArrayList<Attribute> planAttributes){
        ArrayList<Node> receiverNodes = new ArrayList<>();
        Iterator<Attribute> planAttributeIterator = planAttributes.iterator();
        while (planAttributeIterator.hasNext()) {
            Attribute attribute = planAttributeIterator.next();
            Node tempNode = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
            if (tempNode != null)
                receiverNodes.add(tempNode);
        }
        return receiverNodes;
    }

    /**
     * Returns true at the first node that has special attribute 15 and stores the getDeepValueCopy
     * result in the field. A false result leaves any attribute stored by an earlier call in place.
     */
    private boolean checkPositionAttribute(ArrayList<Node> nodes) {
        for (Node node : nodes) {
            Attribute positionAttribute = Functions.getSpecialAttribute(node, 15);
            if (positionAttribute != null) {
                this.positionAttribute = positionAttribute.getDeepValueCopy();
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan for special attribute 113; the first hit is stored in slatAttribute, and a miss
     * leaves the field as it was.
     */
    private boolean checkSlatAttribute(ArrayList<Node> nodes) {
        for (Node node : nodes) {
            Attribute slatAttribute = Functions.getSpecialAttribute(node, 113);
            if (slatAttribute != null) {
                this.slatAttribute = slatAttribute.getDeepValueCopy();
                return true;
            }
        }
        return false;
    }


    /**
     * Wires the commit button to send both exceptions and then leave after a short delay.
     */
    private void commitButton(){
        FloatingActionButton commitButton = rootView.findViewById(R.id.commit_button);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both updates are issued before the delay starts, away first and then vacation.
                updateEventAway();
                updateEventVacation();

                Handler handler = new Handler();
                // The 500 ms delay comes before leaving the screen; the Handler runs the callback
                // on the thread that created it, here the click thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may already be detached when the delayed callback runs, and
                        // then there is no activity to finish or start from.
                        if (getActivity() == null)
                            return;
                        if(isDetailScreen) {
                            getActivity().finish();
                        }  else {
                            // The creation flow hands the plan ID to the naming screen and slides
                            // it in from the right.
                            Intent intent = new Intent(getActivity(), ScenarioSetNameFragmentActivity.class);
                            intent.putExtra("planID", plan.getPlanID());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Always sends the away event first, then picks one of four cases for the variable. Only the
     * third case skips sending the variable; it sends the event a second time, disabled.
     */
    private void updateEventAway(){
        APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(planEventAway, AppSettings.getSettingsRef().getIsSimulationMode(), plan, false);
        // Case 1: a plain pick and no custom section ever built, so the variable is sent as the
        // list left it.
        if (sendVariable && positionSwitchAway == null && slatSwitchAway == null) {
            APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustomAway, AppSettings.getSettingsRef().getIsSimulationMode(), plan);
        } else if (((positionSwitchAway != null && positionSwitchAway.isChecked()) || (slatSwitchAway != null && slatSwitchAway.isChecked())) && customLayoutAway.getVisibility() == View.VISIBLE) {
            typeCustomAway.getValues().clear();
            typeCustomAway.getAttributeTypes().clear();
            if (positionSwitchAway.isChecked()) {
                // 15 and 113 are the same type numbers that checkPositionAttribute and
                // checkSlatAttribute look up, so the detail-mode restore can find these entries
                // again.
                typeCustomAway.getAttributeTypes().add(15);
                typeCustomAway.getValues().add(positionSeekbarAway.getProgress());
            }
            if (slatSwitchAway.isChecked()) {
                typeCustomAway.getAttributeTypes().add(113);
                typeCustomAway.getValues().add(slatSeekbarAway.getProgress());
            }
            APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustomAway, AppSettings.getSettingsRef().getIsSimulationMode(), plan);
        } else if (customLayoutAway != null && customLayoutAway.getVisibility() == View.VISIBLE) {
            if (positionSwitchAway.isChecked() || slatSwitchAway.isChecked()) {
                //do nothing
            } else {
                planEventAway.setEnabled(false);
                APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(planEventAway, AppSettings.getSettingsRef().getIsSimulationMode(), plan, false);
            }
        } else {
            APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustomAway, AppSettings.getSettingsRef().getIsSimulationMode(), plan);
        }
    }

    /**
     * Mirrors updateEventAway for the vacation event and variable, with the same four cases.
     */
    private void updateEventVacation(){
        APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(planEventVacation, AppSettings.getSettingsRef().getIsSimulationMode(), plan, false);
        if (sendVariable && positionSwitchVacation == null && slatSwitchVacation == null) {
            APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustomVacation, AppSettings.getSettingsRef().getIsSimulationMode(), plan);
        } else if (((positionSwitchVacation != null && positionSwitchVacation.isChecked()) || (slatSwitchVacation != null && slatSwitchVacation.isChecked())) && customLayoutVacation.getVisibility() == View.VISIBLE) {
            typeCustomVacation.getValues().clear();
            typeCustomVacation.getAttributeTypes().clear();
            if (positionSwitchVacation.isChecked()) {
                typeCustomVacation.getAttributeTypes().add(15);
                typeCustomVacation.getValues().add(positionSeekbarVacation.getProgress());
            }
            if (slatSwitchVacation.isChecked()) {
                typeCustomVacation.getAttributeTypes().add(113);
                typeCustomVacation.getValues().add(slatSeekbarVacation.getProgress());
            }
            APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustomVacation, AppSettings.getSettingsRef().getIsSimulationMode(), plan);
        } else if (customLayoutVacation != null && customLayoutVacation.getVisibility() == View.VISIBLE) {
            if (positionSwitchVacation.isChecked() || slatSwitchVacation.isChecked()) {
                //do nothing
            } else {
                planEventVacation.setEnabled(false);
                APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(planEventVacation, AppSettings.getSettingsRef().getIsSimulationMode(), plan, false);
            }
        } else {
            APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustomVacation, AppSettings.getSettingsRef().getIsSimulationMode(), plan);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * Since onPause already ran the same call, the catch here prints that and lets destruction
     * finish.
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
     * Unregisters on pause and prints any exception instead of failing the pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing beyond the framework's own resume work.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Broadcast receiver forwarding websocket payload messages to the API
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Reacts only to the websocket notification action with the payload message type. It hands
        // the JSON string to the API's message dispatcher; anything else is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // A null action or null extras becomes an exception here, which the catch below
                // logs and drops.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    // isEmpty guards a missing type before the case-insensitive comparison.
                    if (!TextUtils.isEmpty(messageType) && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        String messageString = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                        APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(messageString);
                    }

                }

            } catch (Exception e) {
                // Any failure in handling is logged under a fixed tag and not rethrown, so one bad
                // broadcast does not crash the screen.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }

        }
    };

}
