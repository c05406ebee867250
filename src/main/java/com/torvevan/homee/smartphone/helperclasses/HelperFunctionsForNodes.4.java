package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Helper functions that build the state and alarm rows for a node and pick the icons a node displays.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForNodes {

    /**
     * Rebuilds the state rows from scratch on each call: one row per state attribute, with an
     * image row for link quality and battery level and a text row for everything else.
     */
    public static void addNodeStatesViews(Node node, LinearLayout statesLayout, Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // Clearing first keeps repeated calls from stacking duplicate rows.
        if(statesLayout.getChildCount() > 0){
            statesLayout.removeAllViews();
        }

        final ArrayList<Attribute> statesAttributes = AttributeManager.getStateAttributes(node);

        // Rows appear in ascending attribute type. Collections.sort is stable, so attributes of
        // equal type keep the order the manager returned. The list is sorted in place.
        Collections.sort(statesAttributes, new Comparator<Attribute>() {
            public int compare(Attribute attrib1, Attribute attrib2) {
                int result;

                if(attrib1.getAttributeType() > attrib2.getAttributeType()) {
                    result = 1;
                } else if(attrib1.getAttributeType() < attrib2.getAttributeType()) {
                    result = -1;
                } else {
                    result = 0;
                }

                return result;
            }
        });

        for(Attribute tempAttribute : statesAttributes) {
            RelativeLayout stateLayout;

            // 33 = link quality, 8 = battery level: shown as an image instead of text
            if(tempAttribute.getAttributeType() == 33 ||
                    tempAttribute.getAttributeType() == 8) {
                // The row is inflated without a parent, so the layout_ attributes on its root are
                // dropped. It gets the LinearLayout's default params when added.
                stateLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_image_layout, null);
                TextView attributeTextView = (TextView)stateLayout.findViewById(R.id.list_row_text_and_image_row_name);
                attributeTextView.setText(HelperFunctionsForAttributes.getAttributeName(tempAttribute, context));

                ImageView attributeImageView = (ImageView)stateLayout.findViewById(R.id.list_row_text_and_image_value_image);

                if(tempAttribute.getAttributeType() == 33) {
                    // The cast truncates, so 2.9 shows the value_2 icon. Anything outside 0..4,
                    // including negatives, falls back to the value_1 icon, the same as 1.
                    switch((int)tempAttribute.getCurrentValue()){
                        case 0:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_0);
                            break;
                        case 1:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_1);
                            break;
                        case 2:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_2);
                            break;
                        case 3:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_3);
                            break;
                        case 4:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_4);
                            break;
                        default:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_1);
                            break;
                    }
                } else if(tempAttribute.getAttributeType() == 8){
                    // Battery buckets: up to 10 gives value_0, up to 25 gives value_1, up to 50
                    // gives value_2, up to 75 gives value_3, and above that value_4. For example,
                    // 30 shows value_2 and 80 shows value_4. A NaN value matches no branch and
                    // leaves the image unset.
                    if(tempAttribute.getCurrentValue() <= 10){
                        attributeImageView.setBackgroundResource(R.drawable.attributeicon_batterylevel_value_0);
                    } else if(tempAttribute.getCurrentValue() > 10 && tempAttribute.getCurrentValue() <= 25){
                        attributeImageView.setBackgroundResource(R.drawable.attributeicon_batterylevel_value_1);
                    } else if(tempAttribute.getCurrentValue() > 25 && tempAttribute.getCurrentValue() <= 50){
                        attributeImageView.setBackgroundResource(R.drawable.attributeicon_batterylevel_value_2);
                    } else if(tempAttribute.getCurrentValue() > 50 && tempAttribute.getCurrentValue() <= 75){
                        attributeImageView.setBackgroundResource(R.drawable.attributeicon_batterylevel_value_3);
                    } else if(tempAttribute.getCurrentValue() > 75){
                        attributeImageView.setBackgroundResource(R.drawable.attributeicon_batterylevel_value_4);
                    }
                }

                // Both row kinds store the attribute ID as the view tag.
                stateLayout.setTag(tempAttribute.getAttributeID());
            } else {
                stateLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_text_layout, null);
                TextView attributeTextView = (TextView)stateLayout.findViewById(R.id.list_row_text_and_text_row_name);
                attributeTextView.setText(HelperFunctionsForAttributes.getAttributeName(tempAttribute, context));

                TextView attributeValueTextView = (TextView)stateLayout.findViewById(R.id.list_row_text_and_text_row_description);
                attributeValueTextView.setText(HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, context));

                stateLayout.setTag(tempAttribute.getAttributeID());
            }

            statesLayout.addView(stateLayout);
        }

        statesLayout.requestLayout();
    }

    /**
     * Rebuilds the alarm rows: one text row per alarm attribute, sorted by type. Active alarms are
     * coloured with the warning colour. If any alarm is active, a reset row is appended as the
     * last child.
     */
    public static void addNodeAlarmViews(Node node, LinearLayout alarmsLayout, final Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        if(alarmsLayout.getChildCount() > 0){
            alarmsLayout.removeAllViews();
        }

        boolean addResetButton = false;
        // This holds only the active alarms. It is final because the click listener captures it.
        final ArrayList<Attribute> alarmAttributes = new ArrayList<Attribute>();
        ArrayList<Attribute> alarmAttribsTemp = AttributeManager.getAlarmAttributesFromNode(node);

        // This uses the same ascending-by-type ordering as the state rows.
        Collections.sort(alarmAttribsTemp, new Comparator<Attribute>() {
            public int compare(Attribute attrib1, Attribute attrib2) {
                int result;

                if(attrib1.getAttributeType() > attrib2.getAttributeType()) {
                    result = 1;
                } else if(attrib1.getAttributeType() < attrib2.getAttributeType()) {
                    result = -1;
                } else {
                    result = 0;
                }

                return result;
            }
        });

        for(Attribute tempAttribute : alarmAttribsTemp) {
            RelativeLayout alarmLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_text_layout, null);
            TextView attributeTextView = (TextView)alarmLayout.findViewById(R.id.list_row_text_and_text_row_name);
            attributeTextView.setText(HelperFunctionsForAttributes.getAttributeName(tempAttribute, context));

            TextView attributeValueTextView = (TextView)alarmLayout.findViewById(R.id.list_row_text_and_text_row_description);
            attributeValueTextView.setText(HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, context));

            // Only a value of exactly 1 counts as an active alarm. Values such as 2 or 0.5 keep
            // the normal colour and are not reset.
            if(tempAttribute.getCurrentValue() == 1) {
                attributeValueTextView.setTextColor(context.getResources().getColor(R.color.warning_main_color));
                addResetButton = true;
                alarmAttributes.add(tempAttribute);
            }

            alarmLayout.setTag(tempAttribute.getAttributeID());

            alarmsLayout.addView(alarmLayout);
        }

        if(addResetButton) {
            // The reset row carries no tag, so it cannot be confused with an attribute row by ID.
            RelativeLayout alarmLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_text_layout, null);
            final TextView attributeTextView = (TextView)alarmLayout.findViewById(R.id.list_row_text_and_text_row_name);
            attributeTextView.setText(context.getString(R.string.DEVICES_RESET_ALARMS));
            // The reset text takes the colour of the cube type's action bar instead of the warning
            // colour.
            attributeTextView.setTextColor(HelperFunctions.getActionBarColor(node.getCubeType(), context));
            attributeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    APICoreCommunication connRef = APICoreCommunication.getAPIReference(context);
                    // The list was captured when the rows were built, so a click resets exactly
                    // the alarms that were active then, each to 0.0. The simulation flag is read
                    // at click time, not build time.
                    connRef.updateAttributes(alarmAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 0.0F, null);
                }
            });
            alarmsLayout.addView(alarmLayout);
        }

        alarmsLayout.requestLayout();
    }

    /**
     * The icon name is resolved to a drawable by name at runtime. An unknown name gives id 0,
     * which clears the background. Any exception, including one from the name lookup, is logged
     * and the view is left as it was.
     */
    public static void setNodeIcon(View viewRef, Node nodeRef, Context context) {
        try {
            String tempIconString = IconManager.getNodeIconString(nodeRef);
            Resources res = context.getResources();
            viewRef.setBackgroundResource(res.getIdentifier(tempIconString, "drawable", context.getPackageName()));
        } catch (Exception e) {
            Log.e("HelperFunctionsForNodes", Log.getStackTraceString(e));
        }
    }

    /**
     * A custom image name wins unless it is empty, null or "default". Names are compared
     * case-insensitively. An unrecognised custom name gives the default icon and does not fall
     * through to the profile.
     */
    public static int getNodeWidgetIconRecoursseID(Node nodeRef) {
        int result;

        if(!TextUtils.isEmpty(nodeRef.getImage()) && !nodeRef.getImage().equalsIgnoreCase("default")) {
            if(nodeRef.getImage().equalsIgnoreCase("nodeicon_general")) {
                result = R.drawable.widgeticon_nodedefault_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_shutter")) {
                result = R.drawable.widgeticon_shutter_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_garagedoor")) {
                result = R.drawable.widgeticon_garagedoor_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_windowhandle")) {
                result = R.drawable.widgeticon_windowhandle_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_doorsensor")) {
                result = R.drawable.widgeticon_doorsensor_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_co2")) {
                result = R.drawable.widgeticon_co2_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_temperature")) {
                result = R.drawable.widgeticon_temperature_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_smokedetector")) {
                result = R.drawable.widgeticon_smokedetector_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_speaker")) {
                result = R.drawable.widgeticon_speaker_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_tv")) {
                result = R.drawable.widgeticon_tv_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_plug")) {
                result = R.drawable.widgeticon_plug_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_doublebulb")) {
                result = R.drawable.widgeticon_doublebulb_value_1_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_bulb")) {
                result = R.drawable.widgeticon_bulb_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_dimmablebulb")) {
                // A dimmable bulb shares the plain bulb icon.
                result = R.drawable.widgeticon_bulb_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_flooddetector")) {
                result = R.drawable.widgeticon_flooddetector_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_motiondetector")) {
                result = R.drawable.widgeticon_motiondetector_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_onebuttonremote")) {
                result = R.drawable.widgeticon_onebuttonremote_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_twobuttonremote")) {
                result = R.drawable.widgeticon_twobuttonremote_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_presence")) {
                result = R.drawable.widgeticon_presence_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_house")) {
                result = R.drawable.widgeticon_house_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_turtle")) {
                result = R.drawable.widgeticon_turtle_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_turtle2")) {
                result = R.drawable.widgeticon_turtle2_value_1;
            } else {
                result = R.drawable.widgeticon_nodedefault_value_1;
            }
        } else {
            // no custom image set: pick the icon from the node profile
            switch (nodeRef.getProfile()) {
                case 10:
                case 12:
                case 13:
                case 15:
                case 16:
                case 22:
                    result = R.drawable.widgeticon_plug_value_1;
                    break;
                case 14:
                case 1001:
                case 1002:
                case 1008:
                    result = R.drawable.widgeticon_bulb_value_1;
                    break;
                case 18:
                    result = R.drawable.widgeticon_doublebulb_value_1_1;
                    break;
                case 2000:
                case 2003:
                    result = R.drawable.widgeticon_doorsensor_value_1;
                    break;
                case 2001:
                    result = R.drawable.widgeticon_windowhandle_value_1;
                    break;
                case 2002:
                case 2004:
                    result = R.drawable.widgeticon_shutter_value_1;
                    break;
                case 3002:
                case 3013:
                    result = R.drawable.widgeticon_co2_value_1;
                    break;
                case 3001:
                case 3009:
                    result = R.drawable.widgeticon_temperature_value_1;
                    break;
                case 3014:
                    result = R.drawable.widgeticon_netatmomainmodule_value_1;
                    break;
                case 3015:
                case 3016:
                    result = R.drawable.widgeticon_netatmoindoormodule_value_1;
                    break;
                case 3017:
                    result = R.drawable.widgeticon_netatmorainmodule_value_1;
                    break;
                case 4012:
                case 4016:
                case 4031:
                    result = R.drawable.widgeticon_smokedetector_value_1;
                    break;
                case 4013:
                case 4017:
                case 4032:
                    result = R.drawable.widgeticon_flooddetector_value_1;
                    break;
                case 4015:
                    result = R.drawable.widgeticon_motiondetector_value_1;
                    break;
                case 20:
                    result = R.drawable.widgeticon_onebuttonremote_value_1;
                    break;
                case 24:
                    result = R.drawable.widgeticon_twobuttonremote_value_1;
                    break;
                case 4014:
                    result = R.drawable.widgeticon_presence_value_1;
                    break;
                case 32:
                    result = R.drawable.widgeticon_bolt_value_1;
                    break;
                default:
                    result = R.drawable.widgeticon_nodedefault_value_1;
                    break;
            }
        }

        return result;
    }

    /**
     * Unlike setNodeIcon, the name lookup sits outside the try, so an exception from
     * getNodeMonochromeIconString reaches the caller. Only the resource step is logged and
     * swallowed.
     */
    public static void setNodeIconMonochrome(View viewRef, Node nodeRef, Context context) {
        String tempIconMonochromeString = IconManager.getNodeMonochromeIconString(nodeRef);

        try {
            Resources res = context.getResources();
            viewRef.setBackgroundResource(res.getIdentifier(tempIconMonochromeString, "drawable", context.getPackageName()));
        } catch (Exception e) {
            Log.e("HelperFunctionsForNodes", Log.getStackTraceString(e));
        }
    }
}
