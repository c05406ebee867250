package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * InflateParams is suppressed because rows are inflated with a null parent. The root's layout_
 * attributes are then dropped, and the row takes default parameters from addView.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForNodes {

    /**
     * Binds a node row with up to two on/off switches and one impulse button. node and all three
     * layouts must be non-null, because the attribute loop and the impulse lookup dereference
     * them; only the click handlers check node. infoButton and popupButton are optional, but both
     * must be given for either to get a listener.
     */
    public static void setImpulsePlugControls(final Node node, Button infoButton, RelativeLayout popupButton,
                                              RelativeLayout onOffLayout1, RelativeLayout onOffLayout2, RelativeLayout impulseLayout,
                                              final Activity activity, final boolean groupInfoScreenSmartphone) {
        if(infoButton != null && popupButton != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        Intent myIntent = new Intent(activity, NodeInfoScreen.class);
                        // NodeInfoScreen gets only the node ID under the extra "nodeID", not the
                        // node itself.
                        myIntent.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(myIntent);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);
                    }
                }
            });

            popupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        HelperFunctionsForNodes.showPopupMenu(v, activity, node, groupInfoScreenSmartphone);
                    }
                }
            });
        }

        // Both layouts are hidden first, so a reused row with fewer type-1 attributes does not
        // keep an old switch visible. The helpers make a layout visible again only when they bind
        // it.
        int onOffAttributeCounter = 0;
        onOffLayout1.setVisibility(View.GONE);
        onOffLayout2.setVisibility(View.GONE);
        // attribute type 1: on/off switch; the first one goes to the first layout, all others to the second
        for(final Attribute attribute : node.getAttributes()) {
            if(attribute != null && attribute.getAttributeType() == 1) {
                if(onOffAttributeCounter == 0) {
                    onOffAttributeLayout(attribute, onOffLayout1, activity, node);
                }else {
                    // A third or later type-1 attribute binds the second layout again, so the last
                    // one in attribute order is the one shown.
                    secondOnOffAttributeLayout(attribute, onOffLayout2, activity, node);
                }
                onOffAttributeCounter++;
            }
        }

        // Only one type-304 attribute, the one Functions.getSpecialAttribute returns, is shown,
        // because the layout has a single impulse slot.
        final Attribute impulseAttribute = Functions.getSpecialAttribute(node, 304);
        if(impulseAttribute != null) {

            TextView nameTextView = (TextView) impulseLayout.findViewById(R.id.first_impulse_name);
            final RelativeLayout buttonLayout = (RelativeLayout) impulseLayout.findViewById(R.id.first_impulse_button_layout);
            final ImageView buttonImage = (ImageView) impulseLayout.findViewById(R.id.first_impulse_imageview);

            //set name and image
            nameTextView.setText(HelperFunctionsForAttributes.getAttributeName(impulseAttribute, activity));
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_impulse));


            // Any exception from the check or the colour lookup is only printed. The button keeps
            // its inflated background, and the click listener below is still set.
            try {
                if(!IconManager.hoermannDeviceCheck(node)) {
                    // Target value 1 gets the darker pane colour and anything else the grey one.
                    // Nodes for which hoermannDeviceCheck returns true keep the layout's own
                    // background.
                    if (impulseAttribute.getTargetValue() == 1) {
                        buttonLayout.setBackgroundColor(activity.getResources().
                                getColor(R.color.cross_fading_pane_dark_gray_color));
                    } else {
                        buttonLayout.setBackgroundColor(activity.getResources().
                                getColor(R.color.web_app_grey));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every press sends target value 1. The button is not recoloured here, so its
                    // colour only changes when the row is bound again.
                    Attribute buttonAttribute = impulseAttribute.getDeepValueCopy();
                    buttonAttribute.setTargetValue(1);
                    APICoreCommunication.getAPIReference(activity.getApplicationContext())
                            .updateAttribute(buttonAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });

        }else {
            //hide impulse layout
            impulseLayout.setVisibility(View.GONE);
        }
    }//END setImpulsePlugControls METHOD


    /**
     * Binds the first switch through the first_switch_* IDs. secondOnOffAttributeLayout does the
     * same with the second_switch_* IDs, so the two must be changed together.
     */
    private static void onOffAttributeLayout(final Attribute onOffAttribute, RelativeLayout onOffLayout, final Activity activity,
                                             final Node node) {
        onOffLayout.setVisibility(View.VISIBLE);

        TextView nameTextView = (TextView) onOffLayout.findViewById(R.id.first_switch_name);
        TextView offTextView = (TextView) onOffLayout.findViewById(R.id.first_switch_off_text);
        final TextView onTextView = (TextView) onOffLayout.findViewById(R.id.first_switch_on_text);
        final Switch myToggleSwitch = (Switch) onOffLayout.findViewById(R.id.first_switch);


        nameTextView.setText(HelperFunctionsForAttributes.getAttributeName(onOffAttribute, activity));
        offTextView.setText(activity.getString(R.string.ATTRIBUTE_ONOFF_VALUE_0));
        onTextView.setText(activity.getString(R.string.ATTRIBUTE_ONOFF_VALUE_1));

        // Any target value other than 0 counts as on.
        if(onOffAttribute.getTargetValue() == 0) {
            myToggleSwitch.setChecked(false);
            ControlColorManager.setNodeColor(myToggleSwitch, activity, false, node);
        }else {
            myToggleSwitch.setChecked(true);
            ControlColorManager.setNodeColor(myToggleSwitch, activity, true, node);
        }

        myToggleSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Attribute tmpAttribute = onOffAttribute.getDeepValueCopy();
                // A Switch has already toggled when onClick runs, so isChecked() is the new state
                // the user chose. The colour changes at once, before the update is answered.
                if (myToggleSwitch.isChecked()) {
                    tmpAttribute.setTargetValue(1);
                    ControlColorManager.setNodeColor(myToggleSwitch, activity, true, node);
                }else {
                    ControlColorManager.setNodeColor(myToggleSwitch, activity, false, node);
                    tmpAttribute.setTargetValue(0);
                }
                APICoreCommunication.getAPIReference(activity.getApplicationContext())
                        .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

    }//END onOffAttributeLayout METHOD



    /**
     * Same as onOffAttributeLayout, but for the views with second_switch_* IDs.
     */
    private static void secondOnOffAttributeLayout(final Attribute onOffAttribute, RelativeLayout onOffLayout, final Activity activity,
                                                   final Node node) {
        onOffLayout.setVisibility(View.VISIBLE);

        TextView nameTextView = (TextView) onOffLayout.findViewById(R.id.second_switch_name);
        TextView offTextView = (TextView) onOffLayout.findViewById(R.id.second_switch_off_text);
        final TextView onTextView = (TextView) onOffLayout.findViewById(R.id.second_switch_on_text);
        final Switch myToggleSwitch = (Switch) onOffLayout.findViewById(R.id.second_switch);


        nameTextView.setText(HelperFunctionsForAttributes.getAttributeName(onOffAttribute, activity));
        offTextView.setText(activity.getString(R.string.ATTRIBUTE_ONOFF_VALUE_0));
        onTextView.setText(activity.getString(R.string.ATTRIBUTE_ONOFF_VALUE_1));

        if(onOffAttribute.getTargetValue() == 0) {
            myToggleSwitch.setChecked(false);
            ControlColorManager.setNodeColor(myToggleSwitch, activity, false, node);
        }else {
            myToggleSwitch.setChecked(true);
            ControlColorManager.setNodeColor(myToggleSwitch, activity, true, node);
        }

        myToggleSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Attribute tmpAttribute = onOffAttribute.getDeepValueCopy();
                if (myToggleSwitch.isChecked()) {
                    tmpAttribute.setTargetValue(1);
                    ControlColorManager.setNodeColor(myToggleSwitch, activity, true, node);
                }else {
                    ControlColorManager.setNodeColor(myToggleSwitch, activity, false, node);
                    tmpAttribute.setTargetValue(0);
                }
                APICoreCommunication.getAPIReference(activity.getApplicationContext())
                        .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

    }//END secondOnOffAttributeLayout METHOD




    /**
     * Builds one button per impulse-like attribute into impulseLayout, in attribute order. Old
     * rows are removed first, so calling this again on a reused layout does not add duplicates.
     */
    public static void setImpulseRelayControls(final Node node, Button infoButton, RelativeLayout popupButton,
                                               LinearLayout impulseLayout, final Activity activity,
                                               final boolean groupInfoScreenSmartphone) {
        if(impulseLayout.getChildCount() > 0) {
            impulseLayout.removeAllViews();
        }

        if(infoButton != null && popupButton != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        Intent myIntent = new Intent(activity, NodeInfoScreen.class);
                        myIntent.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(myIntent);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);
                    }
                }
            });

            popupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        HelperFunctionsForNodes.showPopupMenu(v, activity, node, groupInfoScreenSmartphone);
                    }
                }
            });
        }

        // With a null node the layout stays empty, but the listeners above are still set.
        if(node != null) {
            for(final Attribute attribute : node.getAttributes()) {
                if(attribute != null) {
                    // impulse-like attribute types that get a button
                    if(attribute.getAttributeType() == 304 ||
                            attribute.getAttributeType() == 305 ||
                            attribute.getAttributeType() == 306 ||
                            attribute.getAttributeType() == 326 ||
                            attribute.getAttributeType() == 378) {

                        addImpulseControl(impulseLayout, attribute, activity);
                 }
                }
            }
        }

    }//END setImpulseRelayControls METHOD



    /**
     * Inflates one impulse row, sets its icon and colour by attribute type and appends it to
     * impulseControlsLayout. A type with no branch below keeps the layout's default image.
     */
    private static void addImpulseControl(LinearLayout impulseControlsLayout, final Attribute impulseAttribute,
                                         final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout impulseControlLayout = (LinearLayout) inflater.inflate(R.layout.impulse_control_layout, null);
        TextView nameTextView = (TextView) impulseControlLayout.findViewById(R.id.impulse_name);
        RelativeLayout buttonLayout = (RelativeLayout) impulseControlLayout.findViewById(R.id.impulse_button_layout);
        ImageView buttonImage = (ImageView) impulseControlLayout.findViewById(R.id.impulse_imageview);

        //set name and image
        nameTextView.setText(HelperFunctionsForAttributes.getAttributeName(impulseAttribute, activity));

        if(impulseAttribute.getAttributeType() == 304) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_impulse));
        }else if(impulseAttribute.getAttributeType() == 305) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_lighton));
        }else if(impulseAttribute.getAttributeType() == 306) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_halfopen));
        }else if(impulseAttribute.getAttributeType() == 326) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_auto));
        }else if(impulseAttribute.getAttributeType() == 327) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_door_open));
        }else if(impulseAttribute.getAttributeType() == 328) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_door_open_wide));
        }else if(impulseAttribute.getAttributeType() == 378) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_ventilation));
        }


        // The node is looked up again from APILocalData by the attribute's node ID instead of
        // being passed in. Unlike the plug variant, this check is not inside a try.
        if(!IconManager.hoermannDeviceCheck(APILocalData.getAPILocalDataReference(activity).getNode(impulseAttribute.getNodeID()))) {
            if (impulseAttribute.getTargetValue() == 1) {
                buttonLayout.setBackgroundColor(activity.getResources().
                        getColor(R.color.cross_fading_pane_dark_gray_color));
            } else {
                buttonLayout.setBackgroundColor(activity.getResources().
                        getColor(R.color.web_app_grey));
            }
        }

        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Attribute buttonAttribute = impulseAttribute.getDeepValueCopy();
                // As with the plug button, every press sends target value 1.
                buttonAttribute.setTargetValue(1);
                APICoreCommunication.getAPIReference(activity.getApplicationContext())
                        .updateAttribute(buttonAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        impulseControlsLayout.addView(impulseControlLayout);
    }//END addImpulseControl METHOD




    /**
     * Builds controls for the node's main attributes in the order
     * AttributeManager.getMainAttributes returns them. Types 135 and 337 get the up/down row, 15 a
     * position row and 113 a slat position row; other types get nothing. nodeIcon is used only by
     * the position row.
     */
    public static void setWaremaBundleControls(final Node node, Button infoButton, RelativeLayout popupButton,
                                               LinearLayout controlsLayout, final Activity activity,
                                               final boolean groupInfoScreenSmartphone, ImageView nodeIcon) {
        // Rows from an earlier bind are removed so a reused layout does not stack duplicates.
        if(controlsLayout.getChildCount() > 0) {
            controlsLayout.removeAllViews();
        }

        if(infoButton != null && popupButton != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        Intent myIntent = new Intent(activity, NodeInfoScreen.class);
                        myIntent.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(myIntent);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);
                    }
                }
            });

            popupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        HelperFunctionsForNodes.showPopupMenu(v, activity, node, groupInfoScreenSmartphone);
                    }
                }
            });
        }

        if(node != null) {
            for(final Attribute attribute : AttributeManager.getMainAttributes(node)) {
                if(attribute != null) {
                    if(attribute.getAttributeType() == 135) {
                        addUpDownControlLayout(controlsLayout, attribute, activity);
                    }else if(attribute.getAttributeType() == 15) {
                        addPositionControlLayout(controlsLayout, attribute, activity, nodeIcon);
                    }else if(attribute.getAttributeType() == 113) {
                        addShutterSlatPositionControlLayout(controlsLayout, attribute, activity);
                    }else if(attribute.getAttributeType() == 337) {
                        addUpDownControlLayout(controlsLayout, attribute, activity);
                    }
                }
            }
        }

    }//END setWaremaBundleControls METHOD



    /**
     * Inflates an up/down/stop row. For ordinary attributes down sends 1, up sends 0 and stop
     * sends 2. With isReverseControl() up and down swap, so down sends 0 and up sends 1. Type 337
     * instead sends 1 for down and 2 for up and has no stop.
     */
    private static void addUpDownControlLayout(LinearLayout controlsLayout, final Attribute upDownAttribute,
                                               final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout upDownControlLayout = (LinearLayout) inflater.inflate(R.layout.updown_control_layout, null);
        String upDownAttributeName = HelperFunctionsForAttributes.getAttributeName(upDownAttribute, activity);
        TextView upDownTextView = (TextView) upDownControlLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        upDownTextView.setText(upDownAttributeName);
        ImageView upArrowImageView = (ImageView) upDownControlLayout.findViewById(R.id.list_row_node_layout_button_image_left);
        ImageView stopImageView = (ImageView) upDownControlLayout.findViewById(R.id.list_row_node_layout_button_image_middle);
        ImageView downArrowImageView = (ImageView) upDownControlLayout.findViewById(R.id.list_row_node_layout_button_image_right);

        // type 337 (slat control) has only up and down, no stop button
        if(upDownAttribute.getAttributeType() == 337) {
            upArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_slat_up));
            // The stop image's parent cell is hidden too, so that parent must be a RelativeLayout.
            // INVISIBLE rather than GONE keeps the space, so the up and down arrows stay in place.
            stopImageView.setVisibility(View.INVISIBLE);
            ((RelativeLayout)stopImageView.getParent()).setVisibility(View.INVISIBLE);
            downArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_slat_down));
        }else {
            upArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
            stopImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_stop));
            downArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
        }

        // Each progress bar sits in the same RelativeLayout as its arrow, so looking it up through
        // the arrow's parent ties it to that cell.
        final ProgressBar upArrowProgressBar = (ProgressBar)((RelativeLayout)upArrowImageView.getParent()).findViewById(R.id.left_progressbar);
        final ProgressBar downArrowProgressBar = (ProgressBar)((RelativeLayout)downArrowImageView.getParent()).findViewById(R.id.right_progressbar);


        // Type 337 ignores isReverseControl() and never shows a moving state.
        if(upDownAttribute.getAttributeType() == 337) {
            downArrowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tmpAttribute = upDownAttribute.getDeepValueCopy();

                    if(tmpAttribute != null) {
                        tmpAttribute = tmpAttribute.getDeepValueCopy();
                        tmpAttribute.setTargetValue(1);
                        APICoreCommunication.getAPIReference(activity.getApplicationContext())
                                .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            });
            upArrowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tmpAttribute = upDownAttribute.getDeepValueCopy();

                    if(tmpAttribute != null) {
                        tmpAttribute = tmpAttribute.getDeepValueCopy();
                        tmpAttribute.setTargetValue(2);
                        APICoreCommunication.getAPIReference(activity.getApplicationContext())
                                .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            });



        }else {
            // show a progress bar instead of the arrow while the shutter is moving in that direction
            if((!upDownAttribute.isReverseControl() && upDownAttribute.getCurrentValue() == 4) ||
                    (upDownAttribute.isReverseControl() && upDownAttribute.getCurrentValue() == 3)) {
                // Current value 4 means moving down for a normal control and 3 for a reversed one.
                // For example, a reversed control with current value 3 shows the spinner in place
                // of the down arrow.
                downArrowProgressBar.setVisibility(View.VISIBLE);
                downArrowImageView.setVisibility(View.INVISIBLE);
                ControlColorManager.setProgressbarColor(downArrowProgressBar, activity.getResources().getColor(R.color.white));
            } else {
                // The image and visibility are set again because a reused row may still show a
                // spinner or another drawable.
                downArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
                downArrowImageView.setVisibility(View.VISIBLE);
                downArrowProgressBar.setVisibility(View.GONE);
            }

            downArrowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tmpAttribute = upDownAttribute.getDeepValueCopy();

                    if(tmpAttribute != null) {
                        tmpAttribute = tmpAttribute.getDeepValueCopy();
                        if(tmpAttribute.isReverseControl()) {
                            tmpAttribute.setTargetValue(0);
                        }else {
                            tmpAttribute.setTargetValue(1);
                        }
                        APICoreCommunication.getAPIReference(activity.getApplicationContext())
                                .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            });

            stopImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tmpAttribute = upDownAttribute.getDeepValueCopy();

                    if (tmpAttribute != null) {
                        tmpAttribute = tmpAttribute.getDeepValueCopy();
                        // Stop sends 2 whatever isReverseControl() returns.
                        tmpAttribute.setTargetValue(2);
                        APICoreCommunication.getAPIReference(activity.getApplicationContext())
                                .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            });

            // Mirror of the down case: current value 3 means moving up for a normal control and 4
            // for a reversed one.
            if((!upDownAttribute.isReverseControl() && upDownAttribute.getCurrentValue() == 3) ||
                    (upDownAttribute.isReverseControl() && upDownAttribute.getCurrentValue() == 4)) {
                upArrowProgressBar.setVisibility(View.VISIBLE);
                upArrowImageView.setVisibility(View.INVISIBLE);
                ControlColorManager.setProgressbarColor(upArrowProgressBar, activity.getResources().getColor(R.color.white));
            }else {
                upArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                upArrowImageView.setVisibility(View.VISIBLE);
                upArrowProgressBar.setVisibility(View.GONE);
            }

            upArrowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tmpAttribute = upDownAttribute.getDeepValueCopy();

                    if(tmpAttribute != null) {
                        tmpAttribute = tmpAttribute.getDeepValueCopy();
                        if(tmpAttribute.isReverseControl()) {
                            tmpAttribute.setTargetValue(1);
                        }else {
                            tmpAttribute.setTargetValue(0);
                        }
                        APICoreCommunication.getAPIReference(activity.getApplicationContext())
                                .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            });
        }

        // The row is appended after any controls already added for the same node.
        controlsLayout.addView(upDownControlLayout);
    }//END addUpDownControlLayout METHOD





}//END HelperFunctionsForNodes CLASS
