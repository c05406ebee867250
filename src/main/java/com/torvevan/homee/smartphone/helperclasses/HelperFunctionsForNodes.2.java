package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import java.util.ArrayList;

/**
 * Helper functions for node screens: node colours for commit buttons and the attribute rows
 * (measurements, switches and plain rows) shown for a node.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForNodes {
    /*
    * Returns the pressed color of a commit button depending on the cubetype of the node.
    */
    public static int getNodeCubeTypeDependatCommitButtonPressedColorResourceID(Node node, Context context){
        int color;
        // Cube types 151 and 154 share one colour, as do 150 and 152. Every unlisted cube type
        // falls back to the http colour.
        switch (node.getCubeType()) {
            case 1:
                color = context.getResources().getColor(R.color.node_cubetype_zwave_commit_button_pressed_color);
                break;
            case 2:
                color = context.getResources().getColor(R.color.node_cubetype_zigbee_commit_button_pressed_color);
                break;
            case 151:
            case 154:
                color = context.getResources().getColor(R.color.node_cubetype_estmk_commit_button_pressed_color);
                break;
            case 5:
                color = context.getResources().getColor(R.color.node_cubetype_homematic_commit_button_pressed_color);
                break;
            case 3:
                color = context.getResources().getColor(R.color.node_cubetype_enocean_commit_button_pressed_color);
                break;
            case 4:
                color = context.getResources().getColor(R.color.node_cubetype_wmbus_commit_button_pressed_color);
                break;
            case 150:
            case 152:
                color = context.getResources().getColor(R.color.node_cubetype_afrisoenocean_commit_button_pressed_color);
                break;
            default:
                color = context.getResources().getColor(R.color.node_cubetype_http_commit_button_pressed_color);
                break;
        }

        return color;
    }

    /*
    * This method adds to a LinearLayout new views from an inflater.
    */
    public static void addNodeMeasurementsViews(final Node node, final LinearLayout nodeMeasurementsLayout, final Context context, final String activityName) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ArrayList<View> viewArray = new ArrayList<>();


        //The layout is not cleared for the group measurement activity
        if (!activityName.equals("GroupMeasurmentActivity")) {
            if (nodeMeasurementsLayout.getChildCount() > 0) {
                nodeMeasurementsLayout.removeAllViews();
            }
        }

        ArrayList<Attribute> mainAttributes = AttributeManager.getMainAttributes(node);
        ArrayList<Attribute> additionalAttributes = AttributeManager.getAdditionalMeasurementAttributes(node);
        ArrayList<Attribute> listtoalAttributes = new ArrayList<>();

        listtoalAttributes.addAll(mainAttributes);

        for (Attribute attributetoadd : additionalAttributes) {
            // Additional attributes already in the main list are skipped so no row appears twice.
            // Main attributes keep the first positions.
            if (!listtoalAttributes.contains(attributetoadd)) {
                listtoalAttributes.add(attributetoadd);
            }
        }

        for(Attribute attribute : listtoalAttributes) {
            if (attribute.getAttributeType() == 23) {
                // The float value is truncated to int before hex formatting.
                String hexString = Integer.toHexString((int)attribute.getCurrentValue());
                // The hex string is left-padded to six digits so it can be parsed as RRGGBB. For
                // example, 65280 gives "ff00", which becomes "00ff00" and then "#00FF00"; 255
                // gives "ff", which the loop pads to "0000ff".
                String tmpstr = (hexString.length() == 5) ? "0" + hexString : ((hexString.length() == 4) ? "00" + hexString : hexString);
                while (tmpstr.length() < 6) {
                    tmpstr = "0" + tmpstr;
                }

                ColorUtils colorUtils = new ColorUtils();
                // The "0x" prefix makes Integer.decode read the padded string as hexadecimal.
                String colorName = colorUtils.getColorNameFromHex(Integer.decode("0x" + tmpstr));

                String hexValueWithSharp = "#" + tmpstr.toUpperCase();

                final RelativeLayout colorlayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_text_and_imagelayout, null);

                TextView textViewColorName = (TextView) colorlayout.findViewById(R.id.list_row_text_and_text_row_name);
                TextView textViewHexCode = (TextView) colorlayout.findViewById(R.id.list_row_text_and_text_row_description);
                Button colorImage = (Button) colorlayout.findViewById(R.id.circle_color_information);

                textViewColorName.setText(HelperFunctionsForAttributes.getAttributeName(attribute, context));
                textViewHexCode.setText(colorName);
                ((GradientDrawable) colorImage.getBackground()).setColor(Color.parseColor(hexValueWithSharp));

                // For state 2 the swatch ring is drawn darker from the target value, and the
                // progress indicator is shown. Otherwise the ring is drawn from the current value.
                if (attribute.getState() == 2) {
                    ProgressBar progressBar = (ProgressBar) colorlayout.findViewById(R.id.inProgress);
                    progressBar.setVisibility(View.VISIBLE);

                    //setze einen dunkleren darkere Colorakzent für den Ring um den HeckelButton
                    int color = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);
                    // Converts a 2 dp ring width to pixels. For example, a density of 3.0 gives a
                    // 6 px stroke.
                    final float scale = context.getResources().getDisplayMetrics().density;
                    int pixels = (int) (scale * 2.0f);
                    ((GradientDrawable) colorImage.getBackground()).setStroke(pixels, color);

                } else {
                    //setze einen dunkleren darkeren Colorakzent für den Ring um den HeckelButton
                    int color = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getCurrentValue()), 5.0f);
                    final float scale = context.getResources().getDisplayMetrics().density;
                    int pixels = (int) (scale * 2.0f);
                    ((GradientDrawable) colorImage.getBackground()).setStroke(pixels, color);
                }

                // Both row kinds carry the attribute ID as their tag.
                colorlayout.setTag(attribute.getAttributeID());
                viewArray.add(colorlayout);
            } else {

                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_text_layout, null);

                TextView textViewAttributename = (TextView) relativeLayout.findViewById(R.id.list_row_text_and_text_row_name);
                TextView textViewAttributevalue = (TextView) relativeLayout.findViewById(R.id.list_row_text_and_text_row_description);
                ImageView imageOfConnect = (ImageView) relativeLayout.findViewById(R.id.imageView);

                String attributename = HelperFunctionsForAttributes.getAttributeName(attribute, context);

                // An empty name falls back to the generic unknown-attribute label.
                if (attributename.length() == 0) //no name - well every attribute should have a name
                {
                    attributename = context.getString(R.string.ATTRIBUTE_UNKNOWN_NAME);
                }

                textViewAttributename.setText(attributename);

                boolean hoermann = false;
                // The value is replaced by "?" only when there are main attributes, this attribute
                // is not one of them, its based-on value is 8, and IconManager reports a hoermann
                // state for its last-changed value.
                if (!(mainAttributes.size() == 0)) {
                    if (!mainAttributes.contains(attribute)) {
                        if(attribute.getBasedOn() == 8) {
                            hoermann = IconManager.getHoermannStateFromAttribute(attribute.getLastChanged());
                        }
                    }
                }

                if(hoermann) {
                    textViewAttributevalue.setText("?");
                } else {
                    textViewAttributevalue.setText(HelperFunctionsForAttributes.getAttributeStringValue(attribute, context));
                }

                // The connect icon is shown only when the attribute observes at least one other
                // attribute.
                if (attribute.getObservedAttributeIDs().size() > 0) {
                    Drawable d = context.getResources().getDrawable(R.drawable.monochromeicon_connect);
                    if (d != null && imageOfConnect != null) {
                        imageOfConnect.setVisibility(View.VISIBLE);
                        imageOfConnect.setBackground(d);
                    }
                }

                if (attribute.getState() == 2) {
                    ProgressBar progressBar = (ProgressBar) relativeLayout.findViewById(R.id.inProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }

                relativeLayout.setTag(attribute.getAttributeID());
                viewArray.add(relativeLayout);
            }
        }

        // All rows are built first and then added in list order: main attributes, then additional
        // ones.
        for (View view : viewArray) {
            nodeMeasurementsLayout.addView(view);
        }

        nodeMeasurementsLayout.requestLayout();
    }

    /*
    * This method adds to a LinearLayout a new RelativeLayout with a switch in.
    */
    public static void addSwitchRowLayout(RelativeLayout relativeLayout, final LinearLayout switchbuttonLayout, final Context context,
                                          final Node node, final Attribute attribute, final Activity activity, final String description) {
        TextView attributeName = (TextView) relativeLayout.findViewById(R.id.list_row_text_and_switch_button_name_text);
        final String switchName = HelperFunctionsForAttributes.getAttributeName(attribute, context);
        attributeName.setText(switchName);

        final Switch onOffSwitch = (Switch) relativeLayout.findViewById(R.id.list_row_text_and_switch_button_switch_button);
        // The switch reflects the target value, not the current value. Any non-zero target counts
        // as on.
        if (attribute.getTargetValue() == 0.0f) {
            onOffSwitch.setChecked(false);
            ControlColorManager.setNodeColor(onOffSwitch, context, false, node);
        } else {
            onOffSwitch.setChecked(true);
            ControlColorManager.setNodeColor(onOffSwitch, context, true, node);
        }

        // The same cube-type colour tints the info icon and is passed to the bottom sheet.
        final int nodeColor = HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), context);
        ImageView infoIcon = (ImageView) relativeLayout.findViewById(R.id.info_icon);
        infoIcon.getBackground().setColorFilter(nodeColor, PorterDuff.Mode.SRC_ATOP);

        // The extra info text is appended only for attribute types 331 and 332 on nodes with
        // protocol 22.
        final String myDescription = ((attribute.getAttributeType() == 331 || attribute.getAttributeType() == 332)
                && node.getProtocol() == 22)
                ? description + "\n\n" + context.getString(R.string.ATTRIBUTE_DESCRIPTION_INFO_ONLYTOP) : description;

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NodeDetailScreenFragmentActivity)activity).showBottomSheet(switchName, myDescription, nodeColor);
            }
        });

        onOffSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOffSwitch.isChecked()) {
                    // A copy carries the new target, so the attribute bound to this row is not
                    // modified here. The switch's own checked state decides whether 1 or 0 is
                    // sent.
                    Attribute attr = attribute.getDeepValueCopy();
                    attr.setTargetValue(1.0f);
                    APICoreCommunication.getAPIReference(context.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());

                    // The switch is recoloured right after the update is sent, from the switch
                    // state alone.
                    ControlColorManager.setNodeColor(onOffSwitch, context, true, node);
                } else {
                    Attribute attr = attribute.getDeepValueCopy();
                    attr.setTargetValue(0.0f);
                    APICoreCommunication.getAPIReference(context.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());

                    ControlColorManager.setNodeColor(onOffSwitch, context, false, node);
                }
            }
        });

        switchbuttonLayout.addView(relativeLayout);
    }

    /*
     * This method adds to a LinearLayout a new RelativeLayout with a switch in.
     */
    public static void addNewRowLayout(RelativeLayout relativeLayout, final LinearLayout layout, final Context context,
                                          final Node node, final Attribute attribute) {
        TextView attributeName = (TextView) relativeLayout.findViewById(R.id.list_row_text_and_switch_button_name_text);
        String text = context.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_1);
        // An instance above 0 is appended to the label, so instance 2 shows "<name> 2". Instance 0
        // or below shows the plain name.
        attributeName.setText(attribute.getInstance() > 0 ? text + " " + attribute.getInstance() : text);

        final Switch onOffSwitch = (Switch) relativeLayout.findViewById(R.id.list_row_text_and_switch_button_switch_button);
        if (attribute.getTargetValue() == 0.0f) {
            onOffSwitch.setChecked(false);
            ControlColorManager.setNodeColor(onOffSwitch, context, false, node);
        } else {
            onOffSwitch.setChecked(true);
            ControlColorManager.setNodeColor(onOffSwitch, context, true, node);
        }

        onOffSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOffSwitch.isChecked()) {
                    Attribute attr = attribute.getDeepValueCopy();
                    attr.setTargetValue(1.0f);
                    APICoreCommunication.getAPIReference(context.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());

                    ControlColorManager.setNodeColor(onOffSwitch, context, true, node);
                } else {
                    Attribute attr = attribute.getDeepValueCopy();
                    attr.setTargetValue(0.0f);
                    APICoreCommunication.getAPIReference(context.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());

                    ControlColorManager.setNodeColor(onOffSwitch, context, false, node);
                }
            }
        });

        layout.addView(relativeLayout);
    }


}
