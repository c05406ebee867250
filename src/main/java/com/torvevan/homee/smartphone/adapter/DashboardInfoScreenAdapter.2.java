package com.torvevan.homee.smartphone.adapter;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardOnTileClickFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Creates dashboard rows by view type. Header types -15 (on/off), -17 (slider) and -18 (shutters)
 * build group-wide controls from dashboardGroupElements, and dashboardGroupElement supplies the
 * group and its restriction flag.
 */
public class DashboardInfoScreenAdapter extends RecyclerView.Adapter<DashboardInfoScreenAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    private ArrayList<DashboardGroupElement> dashboardGroupElements;
    /**
     * Static, so one fragment is shared by all instances of this adapter. It supplies resources
     * and strings to every header.
     */
    private static Fragment fragment;
    /**
     * Set to true while building a shutter header when any attribute reports reverse control. The
     * click listeners read this field when clicked, not a copy taken at creation.
     */
    boolean hasReverseControl = false;
    DashboardGroupElement dashboardGroupElement;
    ArrayList<Node> nodes = null;
    private Activity activity;

    @Override
    public GroupAndNodeAndHomeegramsAbstarctViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;

        // Negative types are headers and footers, 1 to 26 are node rows, 201 and 202 are homeegram
        // rows, and 100 shares the -13 layout.
        switch (viewType) {
            case -32:
            case -31:
            case -30:
            case -29:
            case -28:
            case -27:
            case -26:
            case -25:
            case -24:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_footer, viewGroup, false);
                break;

            case -15:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_control, viewGroup, false);
                view.setBackgroundColor(fragment.getResources().getColor(R.color.white));

                // Restricted groups get the header layout without a computed state or click
                // listener.
                if (!dashboardGroupElement.isRestricted()) {

                    final ToggleButton on_off = (ToggleButton) view.findViewById(R.id.list_row_node_dashboard_switch_one_button);

                    final ArrayList<Node> nodesOn = new ArrayList<>();
                    final ArrayList<Node> nodesOff = new ArrayList<>();

                    // The nodes field is replaced each time an on/off header is created. Null
                    // entries are kept and skipped in the loop.
                    nodes = new ArrayList<Node>();
                    final ArrayList<Attribute> attributes = new ArrayList<>();

                    for (DashboardGroupElement element : dashboardGroupElements) {
                        final Node tempNode = element.getNode();
                        nodes.add(tempNode);
                    }

                    // Analysis of the nodes/attributes, which are on, off or restricted


                    for (final Node tempNode : nodes) {

                        if (tempNode == null) continue;
                        if (!tempNode.isRestricted()) {

                            final Attribute tempAttributeOne = Functions.getSpecialAttribute(tempNode, 1);

                            // The attribute is added even when it is null, so the list sent on
                            // toggle holds one entry per non-restricted node.
                            attributes.add(tempAttributeOne);

                            if (tempAttributeOne != null) {

                                //if attribute is on -> nodesOn, if it's off -> nodesOff
                                if (tempAttributeOne.getCurrentValue() == 1) {
                                    nodesOn.add(tempNode);
                                } else if (tempAttributeOne.getCurrentValue() == 0) {
                                    nodesOff.add(tempNode);
                                }
                            }
                        }

                    }

                    // This covers empty groups, groups of only null or restricted nodes, and nodes
                    // without attribute 1. The toggle is hidden and gets no listener.
                    if (nodesOn.isEmpty() && nodesOff.isEmpty())   {
                        view.findViewById(R.id.no_devices_textview).setVisibility(View.VISIBLE);
                        on_off.setVisibility(View.GONE);
                        view.findViewById(R.id.textViewOFF).setVisibility(View.GONE);
                        view.findViewById(R.id.textViewON).setVisibility(View.GONE);

                    } else {

                        // checked as soon as at least one node is on
                        if (!nodesOn.isEmpty()) {

                            on_off.setChecked(true);

                        } else {

                            on_off.setChecked(false);

                        }

                        final Group group = dashboardGroupElement.getGroup();

                        on_off.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                float val;

                                // A ToggleButton flips its checked state before onClick runs, so
                                // this reads the new state. Checked sends 1, unchecked sends 0.
                                if (on_off.isChecked()) {
                                    val = 1.0f;
                                } else {
                                    val = 0.0f;
                                }

                                // switch all on/off attributes of the group at once
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(attributes, AppSettings.getSettingsRef().getIsSimulationMode(), val, group);
                            }
                        });

                    }
                }
                break;

            case -17: {
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_control_slider, viewGroup, false);
                view.setBackgroundColor(fragment.getResources().getColor(R.color.white));

                final RelativeLayout temperatureControl = (RelativeLayout) view.findViewById(R.id.list_row_node_slider_slider);

                // Null and restricted nodes are counted here. The fallback text therefore appears
                // only when the element list itself is empty.
                nodes = new ArrayList<Node>();

                for (DashboardGroupElement element : dashboardGroupElements) {
                    final Node tempNode = element.getNode();
                    nodes.add(tempNode);
                }

                final TextView sliderTextView = (TextView) view.findViewById(R.id.list_row_node_layout_slider_state_text);
                final SeekBar sliderSeekBar = (SeekBar) view.findViewById(R.id.list_row_node_slider);
                final TextView sliderMaxTextView = (TextView) view.findViewById(R.id.list_row_node_layout_slider_max);
                final TextView sliderMinTextView = (TextView) view.findViewById(R.id.list_row_node_layout_slider_min);

                // show alternative text, if no nodes in the group
                if (nodes.size() == 0) {
                    // Show the alternative text
                    temperatureControl.setVisibility(View.GONE);
                    // This text is set even if the group later yields no attribute of type 6.
                    sliderTextView.setText(fragment.getResources().getString(R.string.GENERAL_DEVICES_FALLBACK));
                } else {
                    temperatureControl.setVisibility(View.VISIBLE);
                }


                final Group group = dashboardGroupElement.getGroup();

                final ArrayList<Attribute> attributes = new ArrayList<>();
                ArrayList<Float> targetValues = new ArrayList<>();
                ArrayList<Float> minimalValues = new ArrayList<>();
                ArrayList<Float> maximalValues = new ArrayList<>();
                ArrayList<Float> stepValues = new ArrayList<>();
                ArrayList<String> unitArray = new ArrayList<>();

                Attribute myAttribute = null;

                for (Node tempNode : nodes) {

                    if (tempNode == null) continue;

                    final Attribute push = Functions.getSpecialAttribute(tempNode, 6);

                    if (push != null) {
                        myAttribute = push;
                        attributes.add(myAttribute);

                        // contains compares boxed Floats with equals, so only exactly equal values
                        // collapse. 20.0 and 20.0 count once, while 20.0 and 20.5 count twice. A
                        // targetValues size of 1 means every node shares one target.
                        if (!targetValues.contains(myAttribute.getTargetValue())) {
                            targetValues.add(myAttribute.getTargetValue());
                        }

                        if (!minimalValues.contains(myAttribute.getMinimum())) {
                            minimalValues.add(myAttribute.getMinimum());
                        }

                        if (!maximalValues.contains(myAttribute.getMaximum())) {
                            maximalValues.add(myAttribute.getMaximum());
                        }

                        if (!stepValues.contains(myAttribute.getStepValue())) {
                            stepValues.add(myAttribute.getStepValue());
                        }

                        if (!unitArray.contains(myAttribute.getUnit())) {
                            unitArray.add(myAttribute.getUnit());
                        }

                    }
                }

                // nothing to set up without any target temperature attribute
                if (attributes.isEmpty()) {
                    // Leaving here keeps the slider without labels or listener, and avoids get(0)
                    // on the empty value lists below.
                    break;
                }

                // sort Arrays in ascending order
                Collections.sort(minimalValues);
                Collections.sort(maximalValues);
                Collections.sort(stepValues);

                // get the min, max and mid value and step value
                final Float minValueSlider = minimalValues.get(0);
                final Float maxValueSlider = maximalValues.get(maximalValues.size() - 1);
                Float sliderMiddleValue;

                // if all nodes have the same target temperature set -> show it, otherwise use half of the range and give notice
                if (targetValues.size() == 1) {
                    sliderMiddleValue = targetValues.get(0);
                } else {
                    // With 4.5 to 30, this gives 12.75.
                    sliderMiddleValue = (maxValueSlider - minValueSlider) / 2;
                }

                final Float stepValue = stepValues.get(0);
                String unit = "";

                // set unit for all nodes
                if (unitArray.size() == 1) {
                    unit = unitArray.get(0);
                }

                // tempAttribute serves only to format texts. Its current value is set to the
                // middle, minimum and maximum in turn, and each must be set before its matching
                // getAttributeStringValue call.
                Attribute tempAttribute = attributes.get(0).getDeepValueCopy();
                tempAttribute.setCurrentValue(sliderMiddleValue);
                tempAttribute.setUnit(unit);

                // set TextView of progressbar
                if (targetValues.size() > 1) {
                    sliderTextView.setText(activity.getResources().getString(R.string.GENERAL_DIFFERENTVALUES));
                } else {
                    // The name comes from myAttribute, the last attribute of type 6 found in the
                    // loop.
                    sliderTextView.setText(HelperFunctionsForAttributes.getAttributeName(myAttribute, activity) + ": " + HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, activity));
                }

                tempAttribute.setCurrentValue(minValueSlider);
                sliderMinTextView.setText(HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, activity));

                tempAttribute.setCurrentValue(maxValueSlider);
                sliderMaxTextView.setText(HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, activity));

                // The seek bar counts steps, not values. With a minimum of 4.5, a maximum of 30
                // and a step of 0.5, the max is 51. The int cast truncates a partial last step.
                sliderSeekBar.setMax((int) ((maxValueSlider - minValueSlider) / stepValue));
                // With a middle value of 20 on that range, progress is (20 - 4.5) / 0.5 = 31.
                int progress = (int) ((sliderMiddleValue - minValueSlider) / stepValue);
                sliderSeekBar.setProgress(progress);

                // set OnSeekBarChangeListener

                final String finalUnit = unit;
                final Attribute finalMyAttribute = myAttribute.getDeepValueCopy();
                sliderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // Progress maps back to a value the same way it was derived. Progress 31
                        // gives 4.5 + 31 * 0.5 = 20.0.
                        float value = minValueSlider + ((seekBar.getProgress()) * stepValue);

                        int nachkommastellen;

                        // Decimals follow the step size: 0.05 shows 2, 0.5 shows 1, and 1 or more
                        // shows 0.
                        if (stepValue < 0.1) {

                            nachkommastellen = 2;

                        } else if (stepValue < 1) {
                            nachkommastellen = 1;
                        } else {
                            nachkommastellen = 0;
                        }

                        // While dragging, only the label changes. The value is sent once, on
                        // release, in onStopTrackingTouch.
                        sliderTextView.setText(HelperFunctionsForAttributes.getAttributeName(finalMyAttribute, activity) + ": " + Functions.round(value, nachkommastellen) + " " + Functions.decodeUTF(finalUnit));

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        float value = minValueSlider + ((seekBar.getProgress()) * stepValue);
                        // Every collected attribute of type 6 in the group receives the same
                        // value.
                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(attributes, AppSettings.getSettingsRef().getIsSimulationMode(), value, group);
                    }
                });

                break;
            }

            case -18: {
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_control_slat, viewGroup, false);
                view.setBackgroundColor(fragment.getResources().getColor(R.color.white));

                // Only non-null, non-restricted nodes are kept here, unlike the on/off and slider
                // headers, which take every node.
                nodes = new ArrayList<Node>();

                for (DashboardGroupElement element : dashboardGroupElements) {
                    final Node tempNode = element.getNode();

                    if (tempNode != null) {
                        if (!tempNode.isRestricted()) {
                            nodes.add(element.getNode());
                        }
                    }
                }

                //different state texts
                if (nodes.size() == 0) {
                    // Show the alternative text
                    final TextView blindTextView = (TextView) view.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
                    blindTextView.setVisibility(View.VISIBLE);
                    blindTextView.setText(fragment.getResources().getString(R.string.GENERAL_DEVICES_FALLBACK));
                    final LinearLayout progressBarLayout = (LinearLayout) view.findViewById(R.id.fragment_group_select_icon_with_progressbar_layout_progressbar);
                    progressBarLayout.setVisibility(View.GONE);

                } else {

                    // count the open, standing and closed shutters

                    int openCounter = 0;
                    int standCounter = 0;
                    int closedCounter = 0;

                    // Becomes 1 if any node in the group has protocol 19. In that case the stop
                    // button is hidden for the whole group.
                    int hoermann = 0;

                    String openName = "";
                    String standName = "";
                    String closedName = "";

                    ArrayList<String> stateTextArray = new ArrayList<>();

                    for (final Node tempNode : nodes) {

                        if (tempNode == null) continue;

                        if (tempNode.getProtocol() == 19) {
                            hoermann = 1;
                        }

                        final Attribute tempAttribute = Functions.getSpecialAttribute(tempNode, 135);

                        if (tempAttribute != null) {

                            // open
                            if ((tempAttribute.getCurrentValue() == 0) || (tempAttribute.getCurrentValue() == 3)) {
                                openCounter++;
                                openName = tempNode.getName();

                                // closed
                            } else if ((tempAttribute.getCurrentValue() == 1) || (tempAttribute.getCurrentValue() == 4)) {
                                closedCounter++;
                                closedName = tempNode.getName();

                                // any other state
                            } else {
                                standCounter++;
                                standName = tempNode.getName();
                            }
                        }
                    }

                    // adds text for shutter of a single node or x shutters into a list
                    if (openCounter != 0) {
                        if (openCounter == 1) {
                            stateTextArray.add(Functions.decodeUTF(openName) + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
                        } else {
                            stateTextArray.add(openCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
                        }
                    }

                    if (standCounter != 0) {
                        if (standCounter == 1) {
                            stateTextArray.add(Functions.decodeUTF(standName) + " " + fragment.getString(R.string.DASHBOARD_BRICK_STANDS));
                        } else {
                            stateTextArray.add(standCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_STANDS));
                        }
                    }

                    if (closedCounter != 0) {
                        if (closedCounter == 1) {
                            stateTextArray.add(Functions.decodeUTF(closedName) + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
                        } else {
                            // Several closed shutters use DASHBOARD_BRICK_DOWN, while a single one
                            // uses DASHBOARD_BRICK_CLOSED.
                            stateTextArray.add(closedCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_DOWN));
                        }
                    }

                    //Text filling
                    final TextView buttonTextView = (TextView) view.findViewById(R.id.list_row_node_layout_toggle_button_state_text);

                    // a single shutter
                    if ((openCounter == 1) && (standCounter == 0) && (closedCounter == 0)) {
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
                    } else if ((openCounter == 0) && (standCounter == 1) && (closedCounter == 0)) {
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_STANDS));
                    } else if ((openCounter == 0) && (standCounter == 0) && (closedCounter == 1)) {
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
                    }

                    // mixed shutter states
                    if ((openCounter >= 1) || (standCounter >= 1) || (closedCounter >= 1)) {

                        if (stateTextArray.size() > 0) {
                            if (stateTextArray.get(0) != null) {
                                buttonTextView.setText(stateTextArray.get(0));
                            }
                        }
                        if (stateTextArray.size() > 1) {
                            if (stateTextArray.get(1) != null) {
                                buttonTextView.setText(stateTextArray.get(1));
                            }
                        }
                        if (stateTextArray.size() > 2) {
                            if (stateTextArray.get(2) != null) {
                                buttonTextView.setText(stateTextArray.get(2));
                            }
                        }
                    }

                    // special texts if all shutters share one state
                    if ((closedCounter == 0) && (standCounter == 0)) {
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
                    } else if ((openCounter == 0) && (standCounter == 0)) {
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
                    } else if ((closedCounter == 0) && (openCounter == 0)) {
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
                    }

                    final RelativeLayout open = (RelativeLayout) view.findViewById(R.id.dashboard_shutter_header_open);
                    final RelativeLayout stop = (RelativeLayout) view.findViewById(R.id.dashboard_shutter_header_stop);
                    final RelativeLayout close = (RelativeLayout) view.findViewById(R.id.dashboard_shutter_header_close);

                    // no stop button for nodes with protocol 19
                    if (hoermann != 0) {
                        // INVISIBLE keeps the space of the stop button, so the open and close
                        // buttons do not shift.
                        stop.setVisibility(View.INVISIBLE);
                    }

                    // if nodes exist, set onclicklisteners and handle reverse systems
                    if (open.getVisibility() == View.VISIBLE) {

                        // get all shutter attributes from all devices in a single group
                        final ArrayList<Attribute> shutterAttributes = new ArrayList<>();

                        final Group shutterGroup = dashboardGroupElement.getGroup();

                        for (Node tempNode : nodes) {

                            if (tempNode == null) continue;
                            final Attribute temp = Functions.getSpecialAttribute(tempNode, 135);

                            if (temp != null) {
                                shutterAttributes.add(temp);
                            }
                        }

                        // Reverse-controlled attributes also stay in shutterAttributes. On open or
                        // close they first receive the normal value with the rest, then the
                        // opposite value in a second call. The order of the two calls must be
                        // kept, because the second one is what leaves them inverted.
                        final ArrayList<Attribute> reverseAttributes = new ArrayList<>();

                        // Handle reverse control nodes
                        for (Attribute tempAttribute : shutterAttributes) {
                            if (tempAttribute.isReverseControl()) {
                                hasReverseControl = true;
                                reverseAttributes.add(tempAttribute);
                            }
                        }

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Commands sent are 1 to close, 0 to open and 2 to stop, the same
                                // 0/1 meanings the state count reads above. Stop sends no inverted
                                // value to reverse-controlled attributes.
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(shutterAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 1, shutterGroup);
                                if (hasReverseControl) {
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(reverseAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 0, shutterGroup);
                                }
                            }
                        });

                        open.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(shutterAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 0, shutterGroup);
                                if (hasReverseControl) {
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(reverseAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 1, shutterGroup);
                                }
                            }
                        });

                        stop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(shutterAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 2, shutterGroup);
                            }
                        });

                    }
                }
                break;
            }

            case -19:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_energyflow, viewGroup, false);
                view.setBackgroundColor(fragment.getResources().getColor(R.color.white));
                break;

            case -16:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_text, viewGroup, false);
                view.setBackgroundColor(fragment.getResources().getColor(R.color.white));
                break;

            case 100:
            case -13:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, viewGroup, false);
                break;

            case -14:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_header_toolbar_layout_for_tablet, viewGroup, false);
                break;

            case -12:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_footer_for_listviews_with_commit_button, viewGroup, false);
                break;

            case -11:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, viewGroup, false);
                break;

            case -10:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_header_for_scrollable_toolbar_layout, viewGroup, false);
                break;

		/* --------------------------------------------------------------------------------------
		 * List row layouts for showing different nodes
		 * ----------------------------------------------------------------------------------- */
            case 12:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_buttons_slider_slatposition, viewGroup, false);
                break;

            case 11:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_buttons_slider, viewGroup, false);
                break;

            case 1:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_without_expand_area, viewGroup, false);
                break;

            case 2:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_detail_button, viewGroup, false);
                break;

            case 7:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_switch_and_slider_and_color_picker, viewGroup, false);
                break;

            case 8:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_switch_slider_slider_color_picker, viewGroup, false);
                break;

            case 5:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_switch_and_slider, viewGroup, false);
                break;

            case 9:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_switch_slider_slider, viewGroup, false);
                break;

            case 10:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_switch_slider_slatposition, viewGroup, false);
                break;

            case 20:
            case 24:
            case 25:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_entrance_gate_opener, viewGroup, false);
                break;

            case 21:
            case 23:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_impulse_relay, viewGroup, false);
                break;

            case 22:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_impulse_plug, viewGroup, false);
                break;

            case 18:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_barrel_role, viewGroup, false);
                break;

            case 19:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_barrel_roll_with_slider, viewGroup, false);
                break;

            case 14:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_camera_with_floodlight, viewGroup, false);
                break;

            case 3:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_one_switch_button, viewGroup, false);
                break;

            case 4:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_two_switch_button, viewGroup, false);
                break;

            case 17:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_slider_with_heating_mode, viewGroup, false);
                break;

            case 16:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_heating_mode, viewGroup, false);
                break;

            case 6:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_one_slider, viewGroup, false);
                break;

            case 15:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_camera, viewGroup, false);
                break;

            case 13:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_buttons, viewGroup, false);
                break;

            case 26:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_warema_bundle, viewGroup, false);
                break;


		/* --------------------------------------------------------------------------------------
         * List row layouts for showing homeegrams
		 * ----------------------------------------------------------------------------------- */
            case 201:

                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_homeegram_layout_one_switch, viewGroup, false);
                break;

            case 202:

                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_homeegram_layout_one_switch_and_one_button, viewGroup, false);
                break;

            default:
                // Class simple names are compared ignoring case. Inside
                // DashboardOnTileClickFragment, unknown types get the text header; elsewhere they
                // get the plain node row.
                if (fragment.getClass().getSimpleName().equalsIgnoreCase(DashboardOnTileClickFragment.class.getSimpleName())) {
                    view = LayoutInflater.from(
                            viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_text, viewGroup, false);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view = LayoutInflater.from(
                            viewGroup.getContext()).inflate(R.layout.list_row_node_layout_without_expand_area, viewGroup, false);
                }
                break;
        }

        // The view type travels with the holder so the binding side can tell the layouts apart.
        return new GroupAndNodeAndHomeegramsAbstarctViewHolder(view, viewType);
    }
}
