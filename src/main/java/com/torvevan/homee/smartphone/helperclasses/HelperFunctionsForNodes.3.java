package com.torvevan.homee.smartphone.helperclasses;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.ExpertModeActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeEndConfigurationBottomFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeEndConfigurationTopFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeUpdateNodeConfigurationItemsFragmentActivity;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.ArrayList;

/**
 * Static helpers that turn a node's configuration attributes into rows of a detail screen. The
 * InflateParams lint warning is suppressed because every row is inflated with a null parent and
 * only then attached with addView. As a result, the inflater does not apply the layout_*
 * attributes of each row's root element.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForNodes {

    //add the view inside a linear layout for the configuration values of the node
    public static void addNodeConfigurationsViews(final Node node, LinearLayout layout, final Context context, final Activity activity, ArrayList<Attribute> configurationAttributes) {
        // Fills layout with one row per editable attribute, in list order, and appends an expert
        // mode row for some protocols. There are three row styles. Expandable rows are tagged with
        // the attribute ID and added here. Switch rows are handed, together with the container, to
        // addSwitchRowLayout. Arrow rows open a separate editor screen on click. context must
        // supply the layout inflater service, and activity is used to start the follow-up screens.
        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Clears rows from an earlier call so rebuilding the same container does not stack
        // duplicates. The expert mode row is removed as well and re-added at the end.
        if(layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        // Rows appear in the order of configurationAttributes, and an attribute listed twice gets
        // two rows. An empty list leaves only the expert mode row, if the protocol qualifies.
        for (final Attribute attribute : configurationAttributes) {

            // Computed once per attribute before the editable check, and used as the row title by
            // most cases below.
            String attributeName = HelperFunctionsForAttributes.getAttributeName(attribute, context);

            RelativeLayout row;
            String value;

            //don't show not editable attributes
            if(attribute.getEditable() != 1){continue;}
            // Each attribute type maps to a fixed row layout and description string. Types without
            // a case fall to default and get no row.
            switch (attribute.getAttributeType()) {
                case 1:

                    // Type 1 gets a row only for profile 32; on every other profile it is skipped.
                    if (node.getProfile() == 32) {
                        // The row is handed over together with the container instead of being
                        // added here.
                        addNewRowLayout((RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null), layout, context, node, attribute);
                    }
                    break;
                case 23: {

                    // The configuration header is hidden only when this color row is the first row
                    // in the container, that is, when no earlier attribute produced a row. The
                    // container's parent must be a LinearLayout that holds
                    // activity_node_detail_configuration_values_header_layout, or the cast or
                    // lookup fails. This method never makes the header visible again.
                    if(layout.getChildCount() == 0){
                        ((LinearLayout)layout.getParent()).findViewById(R.id.activity_node_detail_configuration_values_header_layout).setVisibility(View.GONE);
                    }
                    // This is the only row built from a LinearLayout, which is why it has its own
                    // variable instead of the RelativeLayout-typed row. The braces around the case
                    // keep colorRow local to it.
                    LinearLayout colorRow = (LinearLayout) vi.inflate(R.layout.empty_linear_layout, null);
                    // Expandable and color rows carry the attribute ID as their tag. Arrow rows do
                    // not, so tag-based lookups only find the former.
                    colorRow.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationColorFavorites(colorRow, context, activity, attribute));
                    break;
                }
                case 26:

                    // Three-checkbox row without explicit values, unlike types 90, 127, 261 and
                    // 346, which pass the values each box stands for.
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_three_checkboxen_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationThreeCheckBoxs(row, context, attribute, HelperFunctionsForAttributes.getAttributeName(attribute, context), context.getResources().getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_DESCRIPTION)));
                    break;
                case 28:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, HelperFunctionsForAttributes.getAttributeName(attribute, context), context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMCANCELATIONDELAY_DESCRIPTION)));
                    break;
                case 29:

                    if (attribute.getEditable() == 1) {
                        row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                        row.setTag(attribute.getAttributeID());
                        layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, HelperFunctionsForAttributes.getAttributeName(attribute, context), context.getResources().getString(R.string.ATTRIBUTE_WAKEUPINTERVAL_DESCRIPTION)));
                    }
                    break;
                case 46:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    // Switch rows are not added in this method; addSwitchRowLayout receives the
                    // container along with the row.
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_LEDSTATE_DESCRIPTION));
                    break;
                case 47:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // The target value is cast to int, which drops the fraction toward zero, so
                    // 2.9 shows VALUE_2. Codes outside 0 to 9 show an empty value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_2);
                            break;
                        case 3:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_3);
                            break;
                        case 4:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_4);
                            break;
                        case 5:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_5);
                            break;
                        case 6:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_6);
                            break;
                        case 7:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_7);
                            break;
                        case 8:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_8);
                            break;
                        case 9:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_9);
                            break;
                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // This extra repeats the case label. When a block like this is copied
                            // to another type, the number has to change with it, or the update
                            // screen is opened for the wrong type.
                            startActivity.putExtra("attributeType", 47);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            // The editor is seeded with the current value, while the label above
                            // was picked from the target value. The attribute is read when the
                            // click happens, so a value changed after the row was built is what
                            // gets sent.
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            // overridePendingTransition only applies when called right after
                            // startActivity. Moved elsewhere, the slide animation is lost.
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 48:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Same int cast as above; codes 0 to 8 have text and all others show an empty
                    // value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_2);
                            break;
                        case 3:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_3);
                            break;
                        case 4:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_4);
                            break;
                        case 5:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_5);
                            break;
                        case 6:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_6);
                            break;
                        case 7:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_7);
                            break;
                        case 8:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_8);
                            break;
                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 48 to match the case label.
                            startActivity.putExtra("attributeType", 48);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 49:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(String.valueOf(attribute.getCurrentValue())+" "+Functions.decodeUTF(attribute.getUnit()));
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 49 to match the case label.
                            startActivity.putExtra("attributeType", 49);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 50:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(String.valueOf(attribute.getCurrentValue())+" "+Functions.decodeUTF(attribute.getUnit()));
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 50 to match the case label.
                            startActivity.putExtra("attributeType", 50);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 53:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARMTRESHOLD_DESCRIPTION)));
                    break;
                case 56:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_four_checkboxen_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationFourCheckBoxs(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_DESCRIPTION)));
                    break;
                case 57:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_TAMPERALARMCANCELATIONDELAY_DESCRIPTION)));
                    break;
                case 58:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_BRIGHTNESSREPORTINTERVAL_DESCRIPTION)));
                    break;
                case 59:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_TEMPERATUREREPORTINTERVAL_DESCRIPTION)));
                    break;
                case 60:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Same int cast; codes 0 to 26 have text and all others show an empty value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_2);
                            break;
                        case 3:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_3);
                            break;
                        case 4:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_4);
                            break;
                        case 5:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_5);
                            break;
                        case 6:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_6);
                            break;
                        case 7:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_7);
                            break;
                        case 8:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_8);
                            break;
                        case 9:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_9);
                            break;
                        case 10:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_10);
                            break;
                        case 11:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_11);
                            break;
                        case 12:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_12);
                            break;
                        case 13:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_13);
                            break;
                        case 14:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_14);
                            break;
                        case 15:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_15);
                            break;
                        case 16:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_16);
                            break;
                        case 17:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_17);
                            break;
                        case 18:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_18);
                            break;
                        case 19:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_19);
                            break;
                        case 20:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_20);
                            break;
                        case 21:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_21);
                            break;
                        case 22:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_22);
                            break;
                        case 23:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_23);
                            break;
                        case 24:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_24);
                            break;
                        case 25:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_25);
                            break;
                        case 26:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_26);
                            break;

                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 60 to match the case label.
                            startActivity.putExtra("attributeType", 60);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 61:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_LEDBRIGHTNESS_DESCRIPTION)));
                    break;
                case 62:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_TAMPERALARM_DESCRIPTION));
                    break;
                case 63:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(HelperFunctionsForAttributes.getAttributeStringValue(attribute, context));
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 63 to match the case label.
                            startActivity.putExtra("attributeType", 63);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 64:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_TEMPERATUREOFFSET_DESCRIPTION)));
                    break;
                case 72:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 1, 2 and 3 set a text. Any other value, including 0, leaves the value
                    // text as inflated. The comparisons are exact, so 1.5 matches none of them.
                    if(attribute.getTargetValue() == 1){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_MODE_VALUE_1));}
                    else if(attribute.getTargetValue() == 2){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_MODE_VALUE_2));}
                    else if(attribute.getTargetValue() == 3){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_MODE_VALUE_3));}
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 72 to match the case label.
                            startActivity.putExtra("attributeType", 72);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 75:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_CALIBRATION_DESCRIPTION));
                    break;
                case 85:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_DESCRIPTION));
                    break;
                case 88:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_POLLINGINTERVAL_DESCRIPTION)));
                    break;
                case 90:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_two_checkboxen_layout, null);
                    row.setTag(attribute.getAttributeID());
                    // The two choices stand for the values 0 and 180, not for a range read from
                    // the attribute.
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationTwoCheckBoxsWithValues(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_DISPLAYORIENTATION_DESCRIPTION), 0, 180));
                    break;
                case 91:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_MANUALOPERATION_DESCRIPTION));
                    break;
                case 110:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_UPTIME_DESCRIPTION)));
                    break;
                case 111:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_DOWNTIME_DESCRIPTION)));
                    break;
                case 112:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 0 to 4 set a text; other values leave the value text as inflated.
                    if(attribute.getTargetValue() == 0){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_0));}
                    else if(attribute.getTargetValue() == 1){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_1));}
                    else if(attribute.getTargetValue() == 2){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_2));}
                    else if(attribute.getTargetValue() == 3){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_3));}
                    else if(attribute.getTargetValue() == 4){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_4));}
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 112 to match the case label.
                            startActivity.putExtra("attributeType", 112);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 114:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_SHUTTERSLATTIME_DESCRIPTION)));
                    break;
                case 127: {

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_three_checkboxen_layout, null);
                    // Lists every value from minimum to maximum in steps of getStepValue, and the
                    // number of values decides the row layout. Example: minimum 0, maximum 2, step
                    // 1 gives 0, 1, 2 and a three-checkbox row. Minimum 0, maximum 1, step 1 gives
                    // 0, 1 and a two-checkbox row.
                    float minimum = attribute.getMinimum();
                    float maximum = attribute.getMaximum();
                    float count = 0.0F;
                    // The loop needs a step value above zero; with 0 the minimum never grows and
                    // the loop does not end. The maximum itself is included only when a step lands
                    // on it exactly.
                    ArrayList<Float> values = new ArrayList<>();
                    //collect every selectable value between minimum and maximum
                    for (; minimum <= maximum; minimum += attribute.getStepValue()) {
                        count += 1.0F;
                        values.add(minimum);
                    }
                    // Only exactly three or exactly two values produce a row. One value, or four
                    // and more, add nothing for this attribute. count only holds small whole
                    // numbers, so the float comparison is exact.
                    if (count == 3.0F) {
                        row.setTag(attribute.getAttributeID());
                        // The description is empty for this type, unlike the other checkbox rows,
                        // which pass a description string.
                        layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationThreeCheckBoxsWithValues(row, context, attribute, attributeName, "", values.get(0), values.get(1), values.get(2)));
                    } else if (count == 2.0F) {
                        // The three-checkbox row inflated above is not used on this path; a
                        // two-checkbox layout replaces it and gets the same attribute ID tag.
                        RelativeLayout twoCheckBoxRow = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_two_checkboxen_layout, null);
                        twoCheckBoxRow.setTag(attribute.getAttributeID());
                        layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationTwoCheckBoxsWithValues(twoCheckBoxRow, context, attribute, attributeName, "", values.get(0), values.get(1)));
                    }
                    break;
                }
                case 131:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_SETENERGYCONSUMPTION_DESCRIPTION)));
                    break;
                case 133:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_DESCRIPTION));
                    break;
                case 142:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_DESCRIPTION));
                    break;
                case 144:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 0 to 3, 10 and 11 have strings. 4 to 9 and every other code show an
                    // empty value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_2);
                            break;
                        case 3:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_3);
                            break;
                        case 10:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_10);
                            break;
                        case 11:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_11);
                            break;
                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 144 to match the case label.
                            startActivity.putExtra("attributeType", 144);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 145:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // This row is labelled from the current value, while the other value-list rows
                    // read the target value. Codes 0 to 3 have text; anything else shows an empty
                    // value.
                    switch ((int) attribute.getCurrentValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_2);
                            break;
                        case 3:
                            value = context.getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_3);
                            break;
                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 145 to match the case label. The value sent is the same
                            // current value the label was built from.
                            startActivity.putExtra("attributeType", 145);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 170:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_DESCRIPTION));
                    break;
                case 172:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 0 to 2 have strings; every other code shows an empty value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_2);
                            break;
                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 172 to match the case label.
                            startActivity.putExtra("attributeType", 172);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 174:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, HelperFunctionsForAttributes.getAttributeName(attribute, context), context.getResources().getString(R.string.ATTRIBUTE_SLATSTEPS_DESCRIPTION)));
                    break;
                case 196:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_PRESENCEALARMCANCELATIONDELAY_DESCRIPTION)));
                    break;
                case 226:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 0 to 2 set a text; other values leave the value text as inflated.
                    if(attribute.getTargetValue() == 0){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_0));}
                    else if(attribute.getTargetValue() == 1){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_1));}
                    else if(attribute.getTargetValue() == 2){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_2));}
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 226 to match the case label.
                            startActivity.putExtra("attributeType", 226);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 227:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 0 sets a text. For any other value the value text keeps whatever the
                    // inflated layout holds.
                    if(attribute.getTargetValue() == 0){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_AUTOOFFTIME_VALUE_0));}
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 227 to match the case label.
                            startActivity.putExtra("attributeType", 227);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 229:

                    //get a view
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Values 0 to 5 have their own text. Every other value, including fractions
                    // such as 2.5, falls to the VALUE_6 text, so this row never shows an empty
                    // value.
                    if(attribute.getTargetValue() == 0){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_0));}
                    else if(attribute.getTargetValue() == 1){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_1));}
                    else if(attribute.getTargetValue() == 2){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_2));}
                    else if(attribute.getTargetValue() == 3){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_3));}
                    else if(attribute.getTargetValue() == 4){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_4));}
                    else if(attribute.getTargetValue() == 5){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_5));}
                    else {((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_6));}
                    //add the listener to start a new screen to update the values
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 229 to match the case label.
                            startActivity.putExtra("attributeType", 229);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 233:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // 0 and 1 have their own text; any other value, fractions included, shows the
                    // VALUE_2 text.
                    if(attribute.getTargetValue() == 0){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_0));}
                    else if(attribute.getTargetValue() == 1){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_1));}
                    else {((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_2));}
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 233 to match the case label.
                            startActivity.putExtra("attributeType", 233);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case 234:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_ALARMDURATION_DESCRIPTION)));
                    break;
                case 237: {

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    TextView textView = (TextView) row.findViewById(R.id.activity_node_select_color_row_value_text);
                    // Only 0 to 6 set a text; other values leave the value text as inflated. The
                    // view is looked up once and reused by every branch.
                    if(attribute.getTargetValue() == 0){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_0));}
                    else if(attribute.getTargetValue() == 1){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_1));}
                    else if(attribute.getTargetValue() == 2){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_2));}
                    else if(attribute.getTargetValue() == 3){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_3));}
                    else if(attribute.getTargetValue() == 4){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_4));}
                    else if(attribute.getTargetValue() == 5){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_5));}
                    else if(attribute.getTargetValue() == 6){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_6));}

                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 237 to match the case label.
                            startActivity.putExtra("attributeType", 237);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                }
                case 238: {
                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    TextView nameTextView = (TextView) row.findViewById(R.id.activity_node_select_color_row_name_text);
                    TextView valueTextView = (TextView) row.findViewById(R.id.activity_node_select_color_row_value_text);
                    // The instance number is appended to the name, e.g. instance 2 shows the name
                    // followed by " 2". Without it, several sequence attributes of one node would
                    // get the same row title.
                    nameTextView.setText(attributeName + " " + attribute.getInstance());


                    ArrayList<Integer> gestureSequence = getGestureSequence(attribute);
                    String sequence = "";
                    // Builds the label from the gesture codes in list order. Codes 1 to 4 each
                    // append their own string, and other codes append nothing. An empty list
                    // leaves the label empty.
                    for (int gesture : gestureSequence) {
                        // The separator is written only after earlier text and only for a non-zero
                        // code, so a 0 never adds " | " on its own. Example: [2, 4, 0] gives
                        // "<gesture 2> | <gesture 4>".
                        if (!sequence.isEmpty() && gesture != 0) {
                            sequence += " | ";
                        }
                        if (gesture == 1) {
                            sequence += context.getString(R.string.ATTRIBUTE_GESTURE_VALUE_1);
                        } else if (gesture == 2) {
                            sequence += context.getString(R.string.ATTRIBUTE_GESTURE_VALUE_2);
                        } else if (gesture == 3) {
                            sequence += context.getString(R.string.ATTRIBUTE_GESTURE_VALUE_3);
                        } else if (gesture == 4) {
                            sequence += context.getString(R.string.ATTRIBUTE_GESTURE_VALUE_4);
                        } else if (gestureSequence.indexOf(gesture) < 2) {
                            // This is an assignment, not an append, so any text gathered so far is
                            // dropped. The break then ends the loop so later codes cannot add to
                            // the ATTRIBUTE_GESTURESEQUENCE_VALUE_0 text.
                            sequence = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCE_VALUE_0);
                            break;
                        }
                    }

                    valueTextView.setText(sequence);

                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent(activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 238 to match the case label. The editor gets the raw
                            // current value, not the gesture text shown in the row.
                            startActivity.putExtra("attributeType", 238);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                }
                case 257:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_IRCODENUMBER_DESCRIPTION)));
                    break;
                case 259:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_DISPLAYAUTOOFFTIME_DESCRIPTION)));
                    break;
                case 260:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_BACKLIGHT_DESCRIPTION));
                    break;
                case 261:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_four_checkboxen_layout, null);
                    row.setTag(attribute.getAttributeID());
                    // The four choices are fixed to 0, 1, 2 and 3 instead of being derived from
                    // the attribute's minimum, maximum and step.
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationFourCheckBoxsWithValues(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_DESCRIPTION), 0.0F, 1.0F, 2.0F, 3.0F));
                    break;
                case 297:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_RFPROTECTION_DESCRIPTION));
                    break;
                case 309:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_EXTERNALBINARYINPUT_DESCRIPTION));
                    break;
                // 322 and 323 share one slider row; only the description differs.
                case 322:
                case 323:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    // value holds a description here, not a displayed value: 323 gets the
                    // maximum-angle text, 322 the minimum-angle text.
                    value = attribute.getAttributeType() == 323 ? context.getString(R.string.ATTRIBUTE_SLATMAXANGLE_DESCRIPTION) : context.getString(R.string.ATTRIBUTE_SLATMINANGLE_DESCRIPTION);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, HelperFunctionsForAttributes.getAttributeName(attribute, context), value));
                    break;
                case 324:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_MOTORROTATION_DESCRIPTION));
                    break;
                case 325:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(HelperFunctionsForAttributes.getAttributeName(attribute, context));
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(HelperFunctionsForAttributes.getAttributeStringValue(attribute, context));
                    // The target screen is chosen when the row is clicked, from the current value
                    // at that moment, not from the value when the row was built.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent startActivity = null;
                            //values 1 and 129 open the bottom end configuration, 2 and 130 the top one
                            if (attribute.getCurrentValue() == 1 || attribute.getCurrentValue() == 129) {
                                startActivity = new Intent(activity, NodeEndConfigurationBottomFragmentActivity.class);
                            } else if (attribute.getCurrentValue() == 2 || attribute.getCurrentValue() == 130) {
                                startActivity = new Intent(activity, NodeEndConfigurationTopFragmentActivity.class);
                            }
                            // Any current value other than 1, 2, 129 or 130 leaves startActivity
                            // null, so a click on the row does nothing.
                            if (startActivity != null) {
                                // These end-configuration screens receive the attribute ID and a
                                // firstScreen flag. They do not get the attributeType and value
                                // extras the other arrow rows send.
                                startActivity.putExtra("attributeID", attribute.getAttributeID());
                                startActivity.putExtra("nodeID", node.getNodeID());
                                startActivity.putExtra("firstScreen", true);
                                activity.startActivity(startActivity);
                                activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                            }
                        }
                    });
                    layout.addView(row);
                    break;
                case 329:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_WINDTHRESHOLD_DESCRIPTION)));
                    break;
                case 331:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_FREEZEPROTECTION_DESCRIPTION));
                    break;
                case 332:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_FLYSCREEN_DESCRIPTION));
                    break;
                case 333:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_SUNPROTECTION_DESCRIPTION));
                    break;
                case 334:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_MEMO_DESCRIPTION));
                    break;
                case 340:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_EXTERNALTEMPERATUREOFFSET_DESCRIPTION)));
                    break;
                case 341:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_FLOORTEMPERATUREOFFSET_DESCRIPTION)));
                    break;
                case 342:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_DISPLAYBRIGHTNESSACTIVE_DESCRIPTION)));
                    break;
                case 343:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_DISPLAYBRIGHTNESSDIMMED_DESCRIPTION)));
                    break;
                case 344:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_BUTTONBRIGHTNESSACTIVE_DESCRIPTION)));
                    break;
                case 345:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_BUTTONBRIGHTNESSDIMMED_DESCRIPTION)));
                    break;
                case 346:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_two_checkboxen_layout, null);
                    row.setTag(attribute.getAttributeID());
                    // The two choices stand for the values 0 and 1.
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationTwoCheckBoxsWithValues(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_DISPLAYTEMPERATURESELECTION_DESCRIPTION), 0, 1));
                    break;
                case 347:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_RESETMETER_DESCRIPTION));
                    break;
                case 348:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_AUTOMATICRUNTIMECALCULATION_DESCRIPTION));
                    break;
                case 349:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_DOWNPOSITION_DESCRIPTION)));
                    break;
                case 350:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_DOWNSLATPOSITION_DESCRIPTION)));
                    break;
                // 379 and 380 share one switch row; 380 gets the sound description and 379 the
                // vibration description.
                case 379:
                case 380:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    value = attribute.getAttributeType() == 380 ? context.getString(R.string.ATTRIBUTE_SOUNDONOFF_DESCRIPTION) : context.getString(R.string.ATTRIBUTE_VIBRATIONONOFF_DESCRIPTION);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, value);
                    break;
                case 385:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    // This description comes from a settings-screen string, not from an ATTRIBUTE_
                    // one.
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.SETTINGS_SCREEN_EDITUSER_CHANGENOTIFICATIONS_WATCHDOG_DESCRIPTION));
                    break;
                // Unlisted types, including any the device reports that have no case yet, silently
                // get no row.
                default:
                    break;

            }
        }

        //check if we have to add the expert mode layout
        if(node.getProtocol() == 1 || node.getProtocol() == 17){
            //add expert mode option as own layout
            RelativeLayout row = (RelativeLayout)vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout,null);
            ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(R.string.DEVICES_SCREEN_EDITDEVICE_EXPERTMODE);
            // INVISIBLE, unlike GONE, keeps the value text's space in the row while hiding it.
            row.findViewById(R.id.activity_node_select_color_row_value_text).setVisibility(View.INVISIBLE);
            //add the listener to start the expert mode screen
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The expert mode screen receives only the node ID, with no attribute extras.
                    Intent startActivity = new Intent(activity, ExpertModeActivity.class);
                    startActivity.putExtra("nodeID", node.getNodeID());
                    activity.startActivity(startActivity);
                    activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
            // Added after all attribute rows, so it is always the last row, and only for protocols
            // 1 and 17.
            layout.addView(row);
        }

        // One layout pass is requested once every row, including the expert mode row, is in place.
        layout.requestLayout();
    }
}
