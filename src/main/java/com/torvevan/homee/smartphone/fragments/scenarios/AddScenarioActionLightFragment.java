/*
 * Lets the user edit a scenario plan's brightness-triggered event: how many minutes after the
 * trigger it fires and which action it performs. onActivityCreated loads the plan named by the
 * launching intent and picks its first event of the bright type. It also finds the custom plan
 * variable that event points to, then wires the delay picker, the action dropdown and the commit
 * button in that order. The widgets only change the fragment's eventBright and typeCustom objects;
 * nothing reaches the API until the commit button sends the event and, depending on which UI was
 * used, the variable. An optional custom panel offers position and slat sliders when a receiver
 * node carries those attributes, and its switches decide which values go into the variable.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioActionDarkFragmentActivity;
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
import java.util.List;

public class AddScenarioActionLightFragment extends Fragment
{
    //region Member Variables
    private View rootView;
    /**
     * Plan ID from the intent extra "planID"; 0 when the extra is absent.
     */
    private int planID;
    private int delayValue = 5;
    private int actionValue = 0;
    /**
     * Plan fetched from local data; when it is null, onActivityCreated wires none of the UI.
     */
    private Plan plan;
    /**
     * First event of the bright type in the plan; the delay picker and the dropdown edit it, and
     * commit sends it.
     */
    private PlanEvent eventBright;
    /**
     * Custom plan variable whose id matches eventBright's variable ID. It holds either a single
     * open/close value or two index-aligned lists of attribute types and slider values.
     */
    private PlanVariable typeCustom;
    /**
     * Stays null until userDefinedAction runs, which is why the dropdown listener and commit check
     * it before use.
     */
    private LinearLayout customLayout;
    IndicatorSeekBar positionSeekbar;
    IndicatorSeekBar slatSeekbar;
    /**
     * Both switch fields stay null until userDefinedAction looks them up; commitButton reads null
     * on both as "custom panel never opened".
     */
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private Switch positionSwitch;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private Switch slatSwitch;
    private LinearLayout positionLayout;
    private LinearLayout slatLayout;
    private RelativeLayout positionRowLayout;
    private RelativeLayout slatRowLayout;
    /**
     * Set by actionSelection; they decide whether the custom entry is offered and which slider
     * sections the custom panel shows.
     */
    boolean receiverHasPositionAttribute;
    boolean receiverHasSlatPosition;
    /**
     * True when editing an existing event (intent extra), false for a new one; selects stored
     * values or defaults when prefilling widgets.
     */
    boolean isDetailScreen;
    /**
     * Becomes true on any dropdown choice; commit then sends typeCustom even when the custom panel
     * was never opened.
     */
    boolean sendVariable = false;
    /**
     * Set as a side effect of checkPositionAttribute and checkSlatAttribute; the sliders take
     * their range, name and unit from these.
     */
    private Attribute positionAttribute;
    private Attribute slatAttribute;
    //endregion

    /** -- Fragment Lifecyclemethods -- */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // All later findViewById calls go through rootView, so the views can only be wired after
        // this method has returned.
        rootView = inflater.inflate(R.layout.scenario_action_selection, container, false);
        // Reports that this fragment contributes items to the options menu.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Any exception while reading the intent or local data is printed and swallowed; plan then
        // stays null and the check below leaves the screen unwired.
        try {
            //Get Plan from activity and the planID
            planID = getActivity().getIntent().getIntExtra("planID", 0);
            // The null check below covers the case where no plan is returned for this ID.
            plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);

            //Check if settings mode selected
            isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);

        }catch (Exception e){
            e.printStackTrace();
        }

        if(plan != null)
        {
            //Get the selected event
            for(PlanEvent event: plan.getPlanEvents())
            {
                // Only the first event of the bright type is used; later ones are ignored.
                if(event.getEventType() == Defines.CAPlanEventTypeBright)
                {
                    // All later edits go to the object getDeepCopyValue returns, and reach the API
                    // only through commitButton's update calls.
                    eventBright = event.getDeepCopyValue();
                    break;
                }
            }

            if(eventBright != null)
            {
                //Find the corresponding variable
                for(PlanVariable variable: plan.getPlanVariables())
                {
                    // Matching on both the custom type and the event's variable ID skips custom
                    // variables that belong to other events.
                    if(variable.getType() == Defines.CAPlanVariableTypeCustom && variable.getId() == eventBright.getVariableID())
                    {
                        typeCustom = variable.getDeepCopyValue();
                        break;
                    }
                }

            }

            //enter infotexts
            setInfoTexts(getString(R.string.SCENARIOS_SCREEN_SUN_BRIGHT_ACTION_INFO));

            // The setup calls that follow read eventBright and typeCustom, so they rely on the two
            // lookups above having found both.
            Log.e("prepare", "done");

            //enter the values to the time selection
            timeSelection();

            //enter the action selections to the view
            actionSelection();

            //possibility to commit/leave
            commitButton();
        }
    }

    /** -- Methods -- */

    private void setInfoTexts(String mainInfo)
    {
        TextView mainText = rootView.findViewById(R.id.info_text);
        mainText.setText(mainInfo);
    }

    /**
     * Shows the stored delay on the time row and makes the row open the minute picker.
     */
    private void timeSelection()
    {
        //set previous time
        int previousEvent = eventBright.getDelay() / 60;
        // Integer division drops leftover seconds, and saveDelayValue writes the minutes back as
        // seconds, so a stored 90 s is shown as 01:00 and becomes 60 s in eventBright.
        saveDelayValue(previousEvent);

        //open dialog to set the time
        RelativeLayout timeSelection = (RelativeLayout) rootView.findViewById(R.id.time_selection_layout);

        Log.e("time", "done");

        timeSelection.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openDialog();
            }
        });
    }

    /**
     * Builds a minute picker dialog whose confirmed value goes through saveDelayValue; cancelling
     * leaves the delay untouched.
     */
    private void openDialog() {

        RelativeLayout alertLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.number_picker_dialog, null);

        //set up tpicker
        final NumberPicker numberpicker = (NumberPicker) alertLayout.findViewById(R.id.numberPicker1);
        numberpicker.setMinValue(0);
        // Range of 0 to 60 minutes, which saveDelayValue turns into at most 3600 seconds.
        numberpicker.setMaxValue(60);

        //load current value from event (delay is stored in seconds, picker shows minutes)
        if(isDetailScreen){
            numberpicker.setValue(eventBright.getDelay() / 60);
        }else {
            // New events open the picker at 6, whatever delay the time row currently shows.
            numberpicker.setValue(6);
        }

        //set up the alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext())
                .setPositiveButton(getString(R.string.GENERAL_CONFIRM), null)
                .setNegativeButton(getString(R.string.GENERAL_CANCEL), null)
                .setView(alertLayout).setCancelable(true);

        // create the alert dialog and set it to be shown
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // AlertDialog creates its buttons only when shown, so getButton is called after show().
        // Replacing the click listeners means the dialog closes only through the explicit cancel
        // calls.
        alertDialog.show();

        //set the clickLstener for the upper button area
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picker value is minutes, e.g. 15 becomes "15:00" on screen and 900 seconds in
                // eventBright.
                saveDelayValue(numberpicker.getValue());
                alertDialog.cancel();
            }
        });

        //make cancel button closing the dialog
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        Log.e("picker", "done");
    }

    /**
     * Takes a minute count, shows it as MM:00 and stores it in eventBright as seconds. Example: 7
     * gives "07:00" and a delay of 420; 45 gives "45:00" and 2700.
     */
    public void saveDelayValue(int value)
    {
        String valueString = String.valueOf(value);

        // One-digit minutes get a leading zero so the field has at least two characters.
        if(value < 10)
        {
            valueString = "0" + valueString;
        }

        String fullValueString = valueString + ":" + "00";

        //Set text and set new delay time
        TextView valueText = rootView.findViewById(R.id.time_value_text);
        valueText.setText(fullValueString);

        eventBright.setDelay(value * 60);

        Log.e("new value", "done");
    }

    //find out what are available actions through its nodes/atributes
    private void actionSelection()
    {
        //Get XML/initial selection view
        MaterialAutoCompleteTextView spinnerAction = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.spinner);

        //get the nodes of the selected receiver
        ArrayList<Node> connectedNode = getReceiverNodes(getReceiverAttributes());

        //get the attributes of the selected receivers
        receiverHasPositionAttribute = checkPositionAttribute(connectedNode);
        // Both checks scan the same node list and also store the first matching attribute in
        // positionAttribute or slatAttribute, which the sliders read later.
        receiverHasSlatPosition = checkSlatAttribute(connectedNode);

        //set the texts for the spinner view (Dropdown selection)
        String[] lightEntries;
        // The fourth entry, custom, is offered only when some receiver node has a position or slat
        // attribute, so adapter index 3 exists only then; indexes 0, 1 and 2 are open, close and
        // none in both arrays.
        if(receiverHasPositionAttribute || receiverHasSlatPosition){
            lightEntries = new String[]{getString(R.string.SCENARIOS_ACTION_EDIT_OPEN), getString(R.string.SCENARIOS_ACTION_EDIT_CLOSE), getString(R.string.SCENARIOS_ACTION_EDIT_NONE), getString(R.string.SCENARIOS_ACTION_EDIT_CUSTOM)};
        }else{
            lightEntries = new String[]{getString(R.string.SCENARIOS_ACTION_EDIT_OPEN), getString(R.string.SCENARIOS_ACTION_EDIT_CLOSE), getString(R.string.SCENARIOS_ACTION_EDIT_NONE)};
        }

        // Initializing an ArrayAdapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_item, lightEntries
        );

        spinnerAction.setAdapter(adapter);

        // For an existing event the stored variable picks the shown entry. Value -1 with an
        // enabled event and no list values means none, and value 0 or 1 maps straight to open or
        // close. Anything else shows custom with the panel opened, if the receivers support it.
        // When none of these match, the field stays empty.
        if(isDetailScreen)
        {
            if (eventBright.isEnabled() && typeCustom.getValue() == -1.0 && typeCustom.getValues().size() == 0)
            {
                // Passing false sets the text without filtering the dropdown list.
                spinnerAction.setText(adapter.getItem(2).toString(), false); //none
            }
            else if (typeCustom.getValue() == 0.0 || typeCustom.getValue() == 1.0)
            {
                // The value doubles as the adapter index: 0.0 selects entry 0 (open), 1.0 selects
                // entry 1 (close).
                spinnerAction.setText(adapter.getItem((int) typeCustom.getValue()).toString(), false);
            }
            else if (receiverHasPositionAttribute || receiverHasSlatPosition)
            {
                spinnerAction.setText(adapter.getItem(3).toString(), false); //custom
                userDefinedAction();
            }
        }
        else
        {
            //negate rule
            eventBright.setEnabled(true);
        }

        //set the actions that will take place when selecting the action from the spinner
        spinnerAction.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Open and close store the tapped position as the variable value, e.g. close sets
                // value 1, and clear the slider lists so only the single value remains.
                if(position == 0 || position == 1)
                {
                    eventBright.setEnabled(true);
                    typeCustom.setAttributeType(Defines.CAAttributeTypeUpDown); //AttributeType_Switch
                    typeCustom.setValue(position); //0 == open, 1 == close
                    // A stored custom list would be sent in place of this value.
                    typeCustom.getValues().clear();
                    typeCustom.getAttributeTypes().clear();
                    typeCustom.setEmptyValue(false); //set true if no action needs to be done after the wheater condition changes
                    sendVariable = true;
                    // Hides the custom panel if it was opened earlier; the switch fields keep
                    // their references, so commit then reaches its final branch, which also sends
                    // typeCustom.
                    if(customLayout != null) { customLayout.setVisibility(View.GONE); }

                }else if(position == 2){
                    //clear user defined or open/close variable
                    eventBright.setEnabled(true);
                    sendVariable = true;
                    // None flags the variable as empty and clears its lists; the plain value is
                    // left as it was.
                    typeCustom.setEmptyValue(true); //set true if no action needs to be done after the wheater condition changes
                    typeCustom.getValues().clear();
                    typeCustom.getAttributeTypes().clear();
                    if(customLayout != null) { customLayout.setVisibility(View.GONE); }

                }else {
                    // Custom leaves value and lists as they are; commitButton rebuilds the lists
                    // from the switched-on sliders.
                    eventBright.setEnabled(true);
                    typeCustom.setEmptyValue(false); //set true if no action needs to be done after the wheater condition changes
                    sendVariable = true;
                    //open the input UI for user defined action
                    userDefinedAction();
                }
            }
        });

        Log.e("actionSelection", "done");
    }

    /**
     * Resolves each attribute ID the plan refers to through local data, keeping the plan's order.
     */
    private ArrayList<Attribute> getReceiverAttributes()
    {

        ArrayList<Integer> receiverAttributeIDs = plan.getAttributeIDs();
        ArrayList<Attribute> receiverAttributes = new ArrayList<>();

        //Get Receiver Attributes
        for (int receiverAttributeID : receiverAttributeIDs) {
            Attribute attribute;
            attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(receiverAttributeID);
            receiverAttributes.add(attribute);
        }

        return receiverAttributes;
    }

    /**
     * Maps each receiver attribute to its node, skipping those local data returns null for. A node
     * with several receiver attributes appears once per attribute, which does not change the
     * searches that follow.
     */
    private ArrayList<Node> getReceiverNodes(ArrayList<Attribute> receiverAttributes)
    {
        ArrayList<Node> nodes = new ArrayList<>();

        Node nodeOfAttribute;

        for(Attribute attribute: receiverAttributes)
        {
            nodeOfAttribute = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
            if(nodeOfAttribute != null)
            {
                nodes.add(nodeOfAttribute);
            }
        }

        return nodes;
    }

    /**
     * Returns true at the first node for which Functions.getSpecialAttribute(node, 15) yields an
     * attribute, and keeps that attribute for the position slider. Later nodes are not examined,
     * so with several receivers the first one's range is used.
     */
    private boolean checkPositionAttribute(ArrayList<Node> nodes)
    {
        Attribute position;

        //Get Receiver Attributes
        for(Node node: nodes)
        {
            //Check position
            position = Functions.getSpecialAttribute(node, 15);
            if(position != null)
            {
                positionAttribute = position.getDeepValueCopy();
                return true;
            }
        }

        return false;
    }

    /**
     * Same search as checkPositionAttribute with code 113, keeping the result for the slat slider.
     */
    private boolean checkSlatAttribute(ArrayList<Node> nodes)
    {
        Attribute slatPosition;

        //Get Receiver Attributes
        for(Node node: nodes)
        {
            //Check slat position
            slatPosition = Functions.getSpecialAttribute(node, 113);
            if(slatPosition != null)
            {
                slatAttribute = slatPosition.getDeepValueCopy();
                return true;
            }
        }

        return false;
    }

    //open UI to enter own custom actions
    private void userDefinedAction()
    {
        //show view
        customLayout = (LinearLayout) rootView.findViewById(R.id.custom_layout);
        positionLayout = (LinearLayout) rootView.findViewById(R.id.position_layout);
        slatLayout = (LinearLayout) rootView.findViewById(R.id.slat_layout);

        positionRowLayout = rootView.findViewById(R.id.position_row_layout);
        slatRowLayout = rootView.findViewById(R.id.slat_row_layout);
        positionSwitch = rootView.findViewById(R.id.position_row_switch);
        slatSwitch = rootView.findViewById(R.id.slat_row_switch);

        // Both switches and all row views are looked up before the panel is shown, so commitButton
        // sees non-null switch fields from now on, even for a section that stays hidden.
        customLayout.setVisibility(View.VISIBLE);

        // Only sections whose attribute was found are shown; setPositionLayout and setSlatLayout
        // read positionAttribute and slatAttribute, which are set only when these flags are true.
        if(receiverHasPositionAttribute) { setPositionLayout(); }
        if(receiverHasSlatPosition) { setSlatLayout(); }

        Log.e("useraction", "done");
    }

    /**
     * Shows the position section with its slider hidden; it is prefilled and switched on when the
     * stored variable already targets the position attribute type.
     */
    private void setPositionLayout()
    {
        positionLayout.setVisibility(View.VISIBLE);

        LinearLayout sliderLayout = rootView.findViewById(R.id.slider_layout);
        LinearLayout parentLayout = rootView.findViewById(R.id.parent_layout);

        positionSwitch = (Switch) rootView.findViewById(R.id.position_row_switch);

        sliderLayout.setVisibility(View.GONE);

        // An existing position setting is either, on the detail screen, a single stored attribute
        // type equal to the position type, or the position type present in the variable's type
        // list.
        if((isDetailScreen && (typeCustom.getAttributeType() == positionAttribute.getAttributeType())) || (typeCustom.getAttributeTypes().contains(positionAttribute.getAttributeType())))
        {
            sliderLayout.setVisibility(View.VISIBLE);
            positionSeekbarLayout(parentLayout);
            // setChecked runs before the listener below is attached, so it does not trigger a
            // second positionSeekbarLayout call.
            positionSwitch.setChecked(true);
        }

        positionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Switching on builds a fresh seekbar; switching off removes it from parentLayout
                // so turning it on again does not stack two.
                if(isChecked)
                {
                    sliderLayout.setVisibility(View.VISIBLE);
                    positionSeekbarLayout(parentLayout);
                }
                else
                {
                    sliderLayout.setVisibility(View.GONE);
                    if(parentLayout.getChildCount() > 0)
                    {
                        parentLayout.removeAllViews();
                    }
                }
            }
        });

    }

    /**
     * Builds the position seekbar from the attribute's range, prefills it and adds it, wrapped in
     * an IndicatorStayLayout, to parentLayout. Each call replaces positionSeekbar, which commit
     * reads.
     */
    private void positionSeekbarLayout(LinearLayout parentLayout)
    {

        // The casts truncate fractional bounds, e.g. a maximum of 99.5 becomes 99.
        int minValue = (int)positionAttribute.getMinimum();
        int maxValue = (int)positionAttribute.getMaximum();

        //add labels to attributes
        ArrayList<Integer> tickValues = new ArrayList<>();
        tickValues.add(minValue);
        tickValues.add(maxValue);

        // tickCount(2) gives two ticks, labelled below with the minimum and maximum.
        positionSeekbar = IndicatorSeekBar.with(getContext())
                .max(maxValue) //max
                .min(minValue) //min
                .tickCount(2) //number of ticks
                .showTickTexts(true) //show / hide labels on the ticks
                .seekSmoothly(true) //show slider moving smoothly on drag
                .showTickMarksType(3)
                .progress(20.0f)
                .indicatorColor(getResources().getColor(R.color.homeegram_main_color))
                .indicatorTextColor(getResources().getColor(R.color.white))
                .showIndicatorType(3)
                .thumbSize(18)
                .trackBackgroundSize(2)
                .build();

        List<String> strings = new ArrayList<>();

        for (Integer tickValue: tickValues) {
            strings.add(String.valueOf(tickValue));
        }

        String[] stringArray = strings.toArray(new String[0]);
        positionSeekbar.customTickTexts(stringArray);

        String attributeUnit = HelperFunctionsForAttributes.getAttributeName(positionAttribute, getContext()) + ": ";
        String attributeText = HelperFunctionsForAttributes.getAttributeUnitString(positionAttribute);
        // Indicator text reads "<name>: <progress><unit>", with ${PROGRESS} filled in by the
        // library.
        positionSeekbar.setIndicatorTextFormat(attributeUnit + "${PROGRESS}" + attributeText);

        LinearLayout.LayoutParams seekbarLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        positionSeekbar.setLayoutParams(seekbarLayout);

        IndicatorStayLayout indicatorStayLayout = new IndicatorStayLayout(getContext());
        //add arrow at indicator
        indicatorStayLayout.attachTo(positionSeekbar);

        // On the detail screen a variable with several values is searched for the position type
        // and the value at the same index is used; one with a single value uses its plain value.
        // New events start at half the maximum.
        if(isDetailScreen)
        {
            if (typeCustom.getValues().size() > 1)
            {
                int foundID = -1;

                // Linear search of the type list; the first matching index wins.
                for(int attrIndex = 0; attrIndex < typeCustom.getAttributeTypes().size(); attrIndex++)
                {
                    if(typeCustom.getAttributeTypes().get(attrIndex) == positionAttribute.getAttributeType())
                    {
                        foundID = attrIndex;
                        break;
                    }
                }

                positionSeekbar.setProgress(typeCustom.getValues().get(foundID));
            }
            else
            {
                positionSeekbar.setProgress((float) (typeCustom.getValue()));
            }
        }
        else
        {
            // Integer division ignores the minimum: range 0..100 gives 50, and range 20..100 also
            // gives 50 rather than the midpoint 60.
            positionSeekbar.setProgress(maxValue/2);
        }

        // The wrapper, not the seekbar itself, is the child that removeAllViews clears when the
        // switch turns off.
        parentLayout.addView(indicatorStayLayout);
    }

    /**
     * Same structure as setPositionLayout for the slat section, using slatAttribute.
     */
    private void setSlatLayout()
    {
        slatLayout.setVisibility(View.VISIBLE);

        LinearLayout sliderLayout = rootView.findViewById(R.id.slat_slider_layout);
        LinearLayout parentLayout = rootView.findViewById(R.id.slat_parent_layout);

        slatSwitch = (Switch) rootView.findViewById(R.id.slat_row_switch);

        sliderLayout.setVisibility(View.GONE);

        if((isDetailScreen && (typeCustom.getAttributeType() == slatAttribute.getAttributeType())) || (typeCustom.getAttributeTypes().contains(slatAttribute.getAttributeType())))
        {
            sliderLayout.setVisibility(View.VISIBLE);
            setSlatSlider(parentLayout);
            slatSwitch.setChecked(true);
        }

        // A click listener reads isChecked after the toggle has happened, and setChecked above
        // does not fire it.
        slatSwitch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean slatOn = slatSwitch.isChecked();
                if(slatOn)
                {
                    sliderLayout.setVisibility(View.VISIBLE);
                    setSlatSlider(parentLayout);
                }else {
                    sliderLayout.setVisibility(View.GONE);
                    if(parentLayout.getChildCount() > 0) {parentLayout.removeAllViews(); }
                }
            }
        });

    }

    /**
     * Slat counterpart of positionSeekbarLayout, storing the seekbar in slatSeekbar for commit.
     */
    private void setSlatSlider(LinearLayout parentLayout)
    {
        int minimum = (int)slatAttribute.getMinimum();
        int maximum = (int)slatAttribute.getMaximum();

        ArrayList<Integer> tickValues = new ArrayList<>();
        tickValues.add(minimum);
        tickValues.add(maximum);

        slatSeekbar = IndicatorSeekBar.with(getContext())
                .max(maximum) //max
                .min(minimum) //min
                .tickCount(2) //number of ticks
                .showTickTexts(true) //show / hide labels on the ticks
                .seekSmoothly(true) //show slider moving smoothly on drag
                .showTickMarksType(3)
                .progress(20.0f)
                .indicatorColor(getResources().getColor(R.color.homeegram_main_color))
                .indicatorTextColor(getResources().getColor(R.color.white))
                .showIndicatorType(3)
                .thumbSize(18)
                .trackBackgroundSize(2)
                .build();

        List<String> strings = new ArrayList<>();

        for (Integer tickValue: tickValues)
        {
            strings.add(String.valueOf(tickValue));
        }

        String[] stringArray = strings.toArray(new String[0]);
        slatSeekbar.customTickTexts(stringArray);

        String attributeUnit = HelperFunctionsForAttributes.getAttributeName(slatAttribute, getContext()) + ": ";
        String attributeText = HelperFunctionsForAttributes.getAttributeUnitString(slatAttribute);
        slatSeekbar.setIndicatorTextFormat(attributeUnit + "${PROGRESS}" + attributeText);

        LinearLayout.LayoutParams seekbarLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        slatSeekbar.setLayoutParams(seekbarLayout);

        IndicatorStayLayout indicatorStayLayout = new IndicatorStayLayout(getContext());
        //add arrow at indicator
        indicatorStayLayout.attachTo(slatSeekbar);

        if(isDetailScreen)
        {
            // The slat value is found by searching the type list for slatAttribute's type and
            // reading the value at that index.
            if(typeCustom.getValues().size() > 1)
            {
                int foundID = -1;

                for(int attrIndex = 0; attrIndex < typeCustom.getAttributeTypes().size(); attrIndex++)
                {
                    if(typeCustom.getAttributeTypes().get(attrIndex) == slatAttribute.getAttributeType()){
                        foundID = attrIndex;
                        break;
                    }
                }

                slatSeekbar.setProgress(typeCustom.getValues().get(foundID));
            }
            else
            {
                slatSeekbar.setProgress((float)(typeCustom.getValue()));
            }
        }
        else
        {
            // E.g. a maximum of 90 gives a starting progress of 45.
            slatSeekbar.setProgress(maximum/2);
        }

        parentLayout.addView(indicatorStayLayout);
    }

    /**
     * On tap, sends the edits and then opens the next screen one second later.
     */
    private void commitButton()
    {
        FloatingActionButton commitButton = rootView.findViewById(R.id.commit_button);

        //send the changes to the API
        commitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The event goes out first on every tap, with the simulation flag from app
                // settings.
                APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(eventBright, AppSettings.getSettingsRef().getIsSimulationMode(), plan, false);

                //send values to API
                if(sendVariable && positionSwitch == null && slatSwitch == null) //only open/close command
                {
                    // Reached when a dropdown choice was made and the custom panel was never
                    // opened, so typeCustom carries only the open/close or none state.
                    APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustom, AppSettings.getSettingsRef().getIsSimulationMode(),plan);

                }else if(((positionSwitch != null && positionSwitch.isChecked()) || (slatSwitch != null && slatSwitch.isChecked())) && customLayout.getVisibility() == View.VISIBLE) //add custom type
                {
                    //clear old data
                    typeCustom.getValues().clear();
                    // Lists are rebuilt in fixed order, position then slat, so types and values
                    // stay index-aligned: with both on, types are [15, 113] and values are
                    // [position progress, slat progress].
                    typeCustom.getAttributeTypes().clear();

                    if(positionSwitch.isChecked())
                    {
                        //enter new/updated data
                        typeCustom.getAttributeTypes().add(15);
                        // Progress is read from the seekbar positionSeekbarLayout last built, at
                        // the moment of the tap.
                        typeCustom.getValues().add(positionSeekbar.getProgress());
                    }

                    if(slatSwitch.isChecked())
                    {
                        typeCustom.getAttributeTypes().add(113);
                        typeCustom.getValues().add(slatSeekbar.getProgress());
                    }

                    APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustom, AppSettings.getSettingsRef().getIsSimulationMode(), plan);

                }
                else if(customLayout != null && customLayout.getVisibility() == View.VISIBLE) //negate rule
                {
                    // Custom panel open with both switches off: the variable is flagged empty and
                    // the event is sent again, without sending the variable. When no branch
                    // matches, as after picking open, close or none once the panel was opened, the
                    // final else sends typeCustom as it stands.
                    if(!positionSwitch.isChecked() && !slatSwitch.isChecked()) //no custom value selected
                    {
                        eventBright.setEnabled(true);
                        typeCustom.setEmptyValue(true);
                        APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(eventBright, AppSettings.getSettingsRef().getIsSimulationMode(), plan,false);
                    }

                } //remove empty value flags/variable
                else{ APICoreCommunication.getAPIReference(getContext()).updateCustomPlanVariable(typeCustom, AppSettings.getSettingsRef().getIsSimulationMode(), plan); }

                // Navigation is posted 1000 ms later; the runnable returns early if the fragment
                // is no longer attached to an activity by then.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (getActivity() == null)
                            return;
                        Intent addScenarioActionIntent = new Intent(getActivity(), AddScenarioActionDarkFragmentActivity.class);
                        // The next screen gets the same plan ID and detail flag this one was
                        // opened with.
                        addScenarioActionIntent.putExtra("planID", plan.getPlanID());
                        addScenarioActionIntent.putExtra("isDetailScreen", isDetailScreen);
                        startActivity(addScenarioActionIntent);
                        // Slide-in-from-right transition for the new activity.
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                }, 1000);

            }
        });

        Log.e("button", "done");

    }

    /** -- ClassOverrides -- */

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }
}
