package com.torvevan.homee.smartphone.helperclasses;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardTileOnClickFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.Objects;

/**
 * Static helpers that bind a node's data to the views of one list row and attach the listeners
 * that send attribute changes. Lint's InflateParams check is suppressed for the whole class.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForNodes {

    /**
     * Set all controls of a node list row
     *
     * @param node                   Node which is used
     * @param controlType            Control type of the row
     * @param infoButton             Info button
     * @param popUpLayout            Popup relative layout
     * @param toggleOneButton        Main toggle button
     * @param name                   Name of node
     * @param toggleOneButtonValueOne   Value one text of main toggle button
     * @param toggleOneButtonValueZero  Value zero text of main toggle button
     * @param toggleTwoButton        Control two toggle button
     * @param toggleTwoButtonText    Name of control two attribute
     * @param sliderOne              SeekBar for main attribute
     * @param sliderOneText          Name of main slider attribute
     * @param sliderOneMinValueText  Minimal value of main slider attribute
     * @param sliderOneMaxValueText  Maximum value of main slider attribute
     * @param sliderTwoLayout        Layout of slider two
     * @param sliderTwo              SeekBar of control two attribute
     * @param colorTemperatureText   Name of color temperature attribute
     * @param colorTemperatureMinValueText The text view which display minimum value of color temperature
     * @param colorTemperatureMaxValueText The text view which display maximum value of color temperature
     * @param favText                Name of favorite attribute
     * @param favLayout              Layout of fav control
     * @param favButton              Button which display fav value
     * @param slatPositionText       Name of slat position attribute
     * @param slatPositionBackground Layout of slat control
     * @param lockButton             Left lock control
     * @param lockAndGoButton        Right lock control
     * @param unlockButton           Middle lock control
     * @param mainIcon               Image view for current node
     * @param activity               Reference to activity
     * @param groupNodeInfoScreen    If is on group node info screen
     * @param leftControl            Left control image
     * @param middleControl          Middle control image
     * @param rightControl           Right control image
     */
    public static void setNodeAdapterViewControles(Node node,
                                                   int controlType,
                                                   Button infoButton,
                                                   RelativeLayout popUpLayout,
                                                   Switch toggleOneButton,
                                                   TextView name,
                                                   TextView toggleOneButtonValueOne,
                                                   TextView toggleOneButtonValueZero,
                                                   Switch toggleTwoButton,
                                                   TextView toggleTwoButtonText,
                                                   SeekBar sliderOne,
                                                   TextView sliderOneText,
                                                   TextView sliderOneMinValueText,
                                                   TextView sliderOneMaxValueText,
                                                   RelativeLayout sliderTwoLayout,
                                                   SeekBar sliderTwo,
                                                   TextView colorTemperatureText,
                                                   TextView colorTemperatureMinValueText,
                                                   TextView colorTemperatureMaxValueText,
                                                   TextView favText,
                                                   LinearLayout favLayout,
                                                   Button favButton,
                                                   TextView slatPositionText,
                                                   RelativeLayout slatPositionBackground,
                                                   Button lockButton,
                                                   Button lockAndGoButton,
                                                   Button unlockButton,
                                                   ImageView mainIcon,
                                                   Activity activity,
                                                   boolean groupNodeInfoScreen,
                                                   ImageView leftControl,
                                                   ImageView middleControl,
                                                   ImageView rightControl) {

        // A null node leaves every view untouched. For a non-null node, each case dereferences
        // several views without checks, such as name, the slider texts and the control images, so
        // callers must supply those views for the control type they pass.
        if (node != null) {
            // Both views must be present, or neither gets a tag or a listener. Both carry the node
            // ID as their tag.
            if (infoButton != null && popUpLayout != null) {
                infoButton.setTag(node.getNodeID());
                popUpLayout.setTag(node.getNodeID());
                infoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent nodeDetailInfoIntent = new Intent(activity, NodeInfoScreen.class);
                        // The screen expects the node ID under the extra key "nodeID".
                        nodeDetailInfoIntent.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(nodeDetailInfoIntent);
                        // Slide-in from the right, matching the enter and exit animations passed
                        // here.
                        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
                popUpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup menu receives the tapped view, the node and whether the caller
                        // is the group node info screen.
                        showPopupMenu(view, activity, node, groupNodeInfoScreen);
                    }
                });
            }

            if (mainIcon != null) {

                mainIcon.setTag(node.getNodeID());
                // The icon only reacts to touch when the node's restriction allows switching.
                // Non-switchable nodes get no click or long-click listener here.
                if (HelperFunctions.objectCanSwitch(node.getRestriction())) {
                    mainIcon.setClickable(true);
                } else {
                    mainIcon.setClickable(false);
                }
                if (mainIcon.isClickable()) {
                    if (activity.getLocalClassName().contains("Dashboard")) {
                        // The activity is cast by its local class name alone. A name containing
                        // "Dashboard" must be a DashboardTileOnClickFragmentActivity. Otherwise a
                        // name containing "Group" must be a GroupNodesAndHomeegramsInGroupScreen.
                        // Every other caller must be a MainFragmentActivity, or a
                        // ClassCastException follows. The longPress flag then picks a long-click
                        // or a plain-click handler.
                        if (((DashboardTileOnClickFragmentActivity) activity).longPress)
                            mainIcon.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // The tag set above must stay an Integer node ID. The cast
                                    // unboxes it and the handler receives that ID, not the
                                    // captured node. Returning false reports the long press as not
                                    // consumed.
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) v.getTag(), activity);
                                    return false;
                                }
                            });
                        else
                            mainIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) view.getTag(), activity);
                                }
                            });
                    } else if (activity.getLocalClassName().contains("Group")) {
                        if (((GroupNodesAndHomeegramsInGroupScreen) activity).longPress)
                            mainIcon.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) v.getTag(), activity);
                                    return false;
                                }
                            });
                        else
                            mainIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) view.getTag(), activity);
                                }
                            });
                    } else {
                        if (((MainFragmentActivity) activity).longPress)
                            mainIcon.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) v.getTag(), activity);
                                    return false;
                                }
                            });
                        else
                            mainIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) view.getTag(), activity);
                                }
                            });
                    }
                }
            }
            Attribute currentAttribute = null;
            // Only control types 3 to 13 bind anything. Any other value leaves the row as it was.
            switch (controlType) {
                case 3://One on/off toggle button

                    if (toggleOneButton != null) {
                        // Clears the handler left by an earlier bind of this row first. If none of
                        // the attribute types below is found, the switch is left without a
                        // listener instead of sending for another node. setChecked never calls a
                        // click listener, so the order here does not matter for sending.
                        toggleOneButton.setOnClickListener(null);
                        // Types are tried in the order 1, 13, 18, 178, and the first one present
                        // drives the switch. A node with several of them is shown and controlled
                        // through the earliest one only.
                        if (Functions.getSpecialAttribute(node, 1) != null) {
                            currentAttribute = Functions.getSpecialAttribute(node, 1);
                            // The switch is on by default: only a target of exactly 0.0f shows it
                            // off. Any other value, including ones other than 1, shows it on. The
                            // target value is used, so a pending change is already shown.
                            if (currentAttribute != null && currentAttribute.getTargetValue() == 0.0f) {
                                Objects.requireNonNull(toggleOneButton).setChecked(false);
                                name.setText(HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity.getApplicationContext()));
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                            } else {
                                Objects.requireNonNull(toggleOneButton).setChecked(true);
                                name.setText(HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity.getApplicationContext()));
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                            }
                            final Attribute finalCurrentAttributeForOnoff = currentAttribute;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (finalCurrentAttributeForOnoff != null) {
                                        // A CompoundButton flips its checked state before it calls
                                        // the click listener. So isChecked() here is the state the
                                        // user just chose, and the colour and target are set to
                                        // match it: checked sends 1.0f, unchecked sends 0.0f.
                                        if (toggleOneButton.isChecked()) {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                            // The request is built on a deep copy, so setting the
                                            // target does not change the attribute captured by
                                            // this listener. Each click starts again from the
                                            // values captured at bind time.
                                            Attribute tempAttribute = finalCurrentAttributeForOnoff.getDeepValueCopy();
                                            tempAttribute.setTargetValue(1.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        } else {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                            Attribute tempAttribute = finalCurrentAttributeForOnoff.getDeepValueCopy();
                                            tempAttribute.setTargetValue(0.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());

                                        }
                                    }

                                }
                            });


                        } else if (Functions.getSpecialAttribute(node, 13) != null) {
                            currentAttribute = Functions.getSpecialAttribute(node, 13);
                            // The name is resolved with the activity as context here, and with the
                            // application context in the type 1 branch.
                            String moduleName = HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity);
                            if (currentAttribute != null && currentAttribute.getTargetValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                toggleOneButton.setChecked(false);
                                name.setText(moduleName);
                            } else {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                toggleOneButton.setChecked(true);
                                name.setText(moduleName);
                            }
                            final Attribute finalCurrentAttributeForSiren = currentAttribute;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (finalCurrentAttributeForSiren != null) {
                                        if (toggleOneButton.isChecked()) {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                            Attribute tempAttribute = finalCurrentAttributeForSiren.getDeepValueCopy();
                                            tempAttribute.setTargetValue(1.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        } else {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                            Attribute tempAttribute = finalCurrentAttributeForSiren.getDeepValueCopy();
                                            tempAttribute.setTargetValue(0.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        }
                                    }
                                }
                            });
                        } else if (Functions.getSpecialAttribute(node, 18) != null) {
                            currentAttribute = Functions.getSpecialAttribute(node, 18);
                            String moduleName = HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity);
                            if (currentAttribute != null && currentAttribute.getTargetValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                toggleOneButton.setChecked(false);
                                name.setText(moduleName);
                            } else {
                                if (currentAttribute != null && currentAttribute.getTargetValue() == 1.0f) {
                                    ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                    toggleOneButton.setChecked(true);
                                    name.setText(moduleName);
                                } else {
                                    ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                    toggleOneButton.setChecked(true);
                                    name.setText(moduleName);
                                }
                            }
                            final Attribute finalCurrentAttributeForValve = currentAttribute;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (finalCurrentAttributeForValve != null) {
                                        if (toggleOneButton.isChecked()) {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                            Attribute tempAttribute = finalCurrentAttributeForValve.getDeepValueCopy();
                                            tempAttribute.setTargetValue(1.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        } else {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                            Attribute tempAttribute = finalCurrentAttributeForValve.getDeepValueCopy();
                                            tempAttribute.setTargetValue(0.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        }
                                    }
                                }
                            });
                        } else if (Functions.getSpecialAttribute(node, 178) != null) {
                            // Type 178 is the last fallback. With none of the four types present,
                            // the switch keeps no listener.
                            currentAttribute = Functions.getSpecialAttribute(node, 178);
                            if (currentAttribute != null && currentAttribute.getTargetValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                toggleOneButton.setChecked(false);
                                name.setText(HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity.getApplicationContext()));
                            } else {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                toggleOneButton.setChecked(true);
                                name.setText(HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity.getApplicationContext()));
                            }
                            final Attribute finalCurrentAttributeForAcousticGong = currentAttribute;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (finalCurrentAttributeForAcousticGong != null) {
                                        if (toggleOneButton.isChecked()) {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                            Attribute tempAttribute = finalCurrentAttributeForAcousticGong.getDeepValueCopy();
                                            tempAttribute.setTargetValue(1.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        } else {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                            Attribute tempAttribute = finalCurrentAttributeForAcousticGong.getDeepValueCopy();
                                            tempAttribute.setTargetValue(0.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        }
                                    }
                                }
                            });
                        }
                    }
                    break;
                // Both switches lose their old handlers first, so a node without matching
                // attributes leaves them inert.
                case 4://Two on/off toggle button
                    if (toggleOneButton != null) {
                        toggleOneButton.setOnClickListener(null);
                    }
                    if (toggleTwoButton != null) {
                        toggleTwoButton.setOnClickListener(null);
                    }
                    // This branch needs both instance 1 and instance 2 of type 1. A node with only
                    // one instance falls through to the type 177/178 check and may show nothing.
                    if (Functions.getSpecialAttribute(node, 1, 1) != null && Functions.getSpecialAttribute(node, 1, 2) != null) {
                        Attribute onOffAttrbiuteInstance1 = Functions.getSpecialAttribute(node, 1, 1);
                        String modulName = activity.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_1);

                        Attribute switchType = Functions.getSpecialAttribute(node, 63);
                        if (switchType != null) {
                            // The label prefix comes from type 63's current value: 1 and 2 pick
                            // their own strings, and any other value picks the VALUE_0 string.
                            // Without type 63 the VALUE_1 string is kept.
                            if (switchType.getCurrentValue() == 1.0f) {
                                modulName = activity.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_1);
                            } else if (switchType.getCurrentValue() == 2.0f) {
                                modulName = activity.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_2);
                            } else {
                                modulName = activity.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_0);
                            }
                        }

                        if (onOffAttrbiuteInstance1 != null && toggleOneButton != null) {
                            // The label is the prefix, a space, and the attribute's instance
                            // number, so the two switches differ only by that number.
                            name.setText(modulName + " " + onOffAttrbiuteInstance1.getInstance());
                            // Unlike the other switches, this state comes from the current value,
                            // not the target. A pending change is therefore not shown until the
                            // node reports it.
                            if (onOffAttrbiuteInstance1.getCurrentValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                toggleOneButton.setChecked(false);
                            } else {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                toggleOneButton.setChecked(true);
                            }
                            final Attribute finalOnOffAttrbiuteInstance1 = onOffAttrbiuteInstance1;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (toggleOneButton.isChecked()) {
                                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance1.getDeepValueCopy();
                                        tempAttribute.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    } else {
                                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance1.getDeepValueCopy();
                                        tempAttribute.setTargetValue(0.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }
                            });
                        }

                        // Fetched again here, since the outer condition already checked that
                        // instance 2 is present.
                        Attribute onOffAttrbiuteInstance2 = Functions.getSpecialAttribute(node, 1, 2);
                        if (onOffAttrbiuteInstance2 != null && toggleTwoButton != null) {
                            toggleTwoButtonText.setText(modulName + " " + onOffAttrbiuteInstance2.getInstance());
                            if (onOffAttrbiuteInstance2.getCurrentValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), false, node);
                                toggleTwoButton.setChecked(false);
                            } else {
                                ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), true, node);
                                toggleTwoButton.setChecked(true);
                            }
                            final Attribute finalOnOffAttrbiuteInstance2 = onOffAttrbiuteInstance2;

                            toggleTwoButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (toggleTwoButton.isChecked()) {
                                        ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), true, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance2.getDeepValueCopy();
                                        tempAttribute.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    } else {
                                        ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), false, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance2.getDeepValueCopy();
                                        tempAttribute.setTargetValue(0.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }
                            });
                        }
                    } else if (Functions.getSpecialAttribute(node, 177) != null && Functions.getSpecialAttribute(node, 178) != null) {
                        // The fallback needs both types 177 and 178. Type 177 drives the first
                        // switch and type 178 the second, and each uses its own attribute name as
                        // the label.
                        Attribute onOffAttrbiuteInstance1 = Functions.getSpecialAttribute(node, 177);
                        String untrastName = HelperFunctionsForAttributes.getAttributeName(onOffAttrbiuteInstance1, activity);

                        if (onOffAttrbiuteInstance1 != null && toggleOneButton != null) {
                            name.setText(untrastName);
                            // Here the target value decides the state, as in case 3: exactly 0.0f
                            // is off and anything else is on.
                            if (onOffAttrbiuteInstance1.getTargetValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                toggleOneButton.setChecked(false);
                            } else {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                toggleOneButton.setChecked(true);
                            }
                            final Attribute finalOnOffAttrbiuteInstance1 = onOffAttrbiuteInstance1;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (toggleOneButton.isChecked()) {
                                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance1.getDeepValueCopy();
                                        tempAttribute.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    } else {
                                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance1.getDeepValueCopy();
                                        tempAttribute.setTargetValue(0.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }
                            });
                        }

                        // The variable is reused for type 178, which drives the second switch.
                        onOffAttrbiuteInstance1 = Functions.getSpecialAttribute(node, 178);
                        String akustikGongName = HelperFunctionsForAttributes.getAttributeName(onOffAttrbiuteInstance1, activity);

                        if (onOffAttrbiuteInstance1 != null && toggleTwoButton != null) {
                            toggleTwoButtonText.setText(akustikGongName);
                            if (onOffAttrbiuteInstance1.getTargetValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), false, node);
                                toggleTwoButton.setChecked(false);
                            } else {
                                ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), true, node);
                                toggleTwoButton.setChecked(true);
                            }
                            final Attribute finalOnOffAttrbiuteInstance2 = onOffAttrbiuteInstance1;

                            toggleTwoButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (toggleTwoButton.isChecked()) {
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance2.getDeepValueCopy();
                                        tempAttribute.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    } else {
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance2.getDeepValueCopy();
                                        tempAttribute.setTargetValue(0.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 5:
                case 7:
                case 8:
                case 9:
                case 10://On/off toggle with slider controls

                    if (toggleOneButton != null) {
                        toggleOneButton.setOnClickListener(null);
                    }
                    if (sliderOne != null) {
                        // Detaches the old change listener before setProgress runs below. The
                        // listeners in this method do not check fromUser, so a stale listener
                        // would react to the programmatic progress change and send values.
                        sliderOne.setOnSeekBarChangeListener(null);
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());
                    }
                    if (sliderTwo != null) {
                        sliderTwo.setOnSeekBarChangeListener(null);
                        ControlColorManager.setSeekbarColor(sliderTwo, activity.getApplicationContext(), node.getCubeType());
                    }


                    Attribute mainAttribute = null;
                    // The main switch source is tried in the order 1, 135, 100, and it also
                    // decides the value labels beside the switch. With none found, the labels keep
                    // their previous text.
                    if (Functions.getSpecialAttribute(node, 1) != null) {
                        mainAttribute = Functions.getSpecialAttribute(node, 1);
                        toggleOneButtonValueZero.setText(activity.getResources().getString(R.string.ATTRIBUTE_ONOFF_VALUE_0));
                        toggleOneButtonValueOne.setText(activity.getResources().getString(R.string.ATTRIBUTE_ONOFF_VALUE_1));
                    } else if (Functions.getSpecialAttribute(node, 135) != null) {
                        mainAttribute = Functions.getSpecialAttribute(node, 135);
                        toggleOneButtonValueZero.setText(activity.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_0));
                        toggleOneButtonValueOne.setText(activity.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_1));
                    } else if (Functions.getSpecialAttribute(node, 100) != null) {
                        mainAttribute = Functions.getSpecialAttribute(node, 100);
                        toggleOneButtonValueZero.setText(activity.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_0));
                        toggleOneButtonValueOne.setText(activity.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_1));
                    }

                    // With no main attribute, this shows the switch on, since only an exact 0.0f
                    // target turns it off.
                    if (mainAttribute != null && mainAttribute.getTargetValue() == 0.0f) {
                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                        toggleOneButton.setChecked(false);
                    } else {
                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                        toggleOneButton.setChecked(true);
                    }
                    if (mainAttribute != null && toggleOneButton != null) {

                        name.setText(HelperFunctionsForAttributes.getAttributeName(mainAttribute, activity.getApplicationContext()));
                        if (mainAttribute.getTargetValue() == 0.0f) {
                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                            toggleOneButton.setChecked(false);
                        } else {
                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                            toggleOneButton.setChecked(true);
                        }
                        // A deep copy is captured, so later changes to the node's attribute do not
                        // reach this listener until the row is bound again.
                        final Attribute finalAttribute = mainAttribute.getDeepValueCopy();
                        toggleOneButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (toggleOneButton.isChecked()) {
                                    Attribute tempAttribute = finalAttribute.getDeepValueCopy();
                                    tempAttribute.setTargetValue(1.0f);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                } else {
                                    Attribute tempAttribute = finalAttribute.getDeepValueCopy();
                                    tempAttribute.setTargetValue(0.0f);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                }
                            }
                        });
                    }

                    Attribute sliderAttribute = null;
                    // The slider source is tried in the order 2, 6, 15. If none is found, slider
                    // one is reset to 0 and hidden.
                    if (Functions.getSpecialAttribute(node, 2) != null) {
                        sliderAttribute = Functions.getSpecialAttribute(node, 2);
                    } else if (Functions.getSpecialAttribute(node, 6) != null) {
                        sliderAttribute = Functions.getSpecialAttribute(node, 6);
                    } else if (Functions.getSpecialAttribute(node, 15) != null) {
                        sliderAttribute = Functions.getSpecialAttribute(node, 15);
                    }

                    if (sliderAttribute != null && sliderOne != null) {
                        int maxValue = (int) sliderAttribute.getMaximum();
                        int minValue = (int) sliderAttribute.getMinimum();
                        int currentValue = (int) sliderAttribute.getTargetValue();
                        float stepValue = sliderAttribute.getStepValue();
                        String unitString = HelperFunctionsForAttributes.getAttributeUnitString(sliderAttribute);

                        String moduleName = HelperFunctionsForAttributes.getAttributeName(sliderAttribute, activity.getApplicationContext());
                        sliderOne.setMax((int) maxValue);
                        sliderOneText.setText(moduleName + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(sliderAttribute, activity));

                        if (sliderAttribute.getStepValue() != 0) {
                            // Maps the attribute range onto SeekBar steps: max = (max − min) /
                            // step. Example: min 0, max 100, step 5 gives 20 positions. With step
                            // 0 each unit is one position, so the same range gives 100. This
                            // replaces the setMax above.
                            sliderOne.setMax((int) ((maxValue - minValue) / stepValue));
                        } else {
                            sliderOne.setMax(maxValue - minValue);
                        }
                        sliderOneMaxValueText.setText(maxValue + " " + unitString);
                        sliderOneMinValueText.setText(minValue + " " + unitString);
                        if (sliderAttribute.getAttributeType() == 99 && sliderAttribute.getState() == 5) {
                            currentValue = (maxValue - minValue) / 2;
                            sliderOne.setProgress((currentValue - minValue) / (int) stepValue);
                        } else {
                            if (sliderAttribute.getStepValue() != 0) {
                                // Progress is (target − min) / step, truncated to an int. Example:
                                // target 35, min 0, step 5 gives progress 7. With step 0 it would
                                // be 35. Must use the same step and min as the setMax above, or
                                // the thumb lands off scale.
                                sliderOne.setProgress((int) ((currentValue - minValue) / stepValue));
                            } else {
                                sliderOne.setProgress(currentValue - minValue);
                            }
                        }
                        final Attribute finalcAttribute = sliderAttribute.getDeepValueCopy();
                        sliderOne.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            // Each listener has its own isSendAllow flag, so throttling is kept
                            // per slider and per bind.
                            boolean isSendAllow = true;

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                if (finalcAttribute != null && node != null) {
                                    sliderOneText.setText(moduleName + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(finalcAttribute, activity));
                                    float incrementValue = 0;
                                    if (finalcAttribute.getStepValue() != 0) {
                                        // Inverse of the progress mapping: value = progress × step
                                        // + min. Example: progress 7, step 5, min 0 gives 35. With
                                        // step 0 the progress is added to min as is. The result is
                                        // written into the listener's copy so the labels can show
                                        // it.
                                        incrementValue = (seekBar.getProgress() * finalcAttribute.getStepValue()) + finalcAttribute.getMinimum();
                                    } else {
                                        incrementValue = seekBar.getProgress() + finalcAttribute.getMinimum();
                                    }
                                    // Writing the value into the listener's copy keeps the next
                                    // label text and icon lookup in step with the thumb.
                                    finalcAttribute.setTargetValue(incrementValue);

                                    // Throttle for live updates while dragging. This applies only
                                    // to protocol 2 nodes whose profile is not 3003. At most one
                                    // continuous update is sent per 100 ms. Ticks that arrive
                                    // while isSendAllow is false are dropped, not queued.
                                    // onStopTrackingTouch then sends the final value, so the node
                                    // still ends at the released position.
                                    if (node.getProtocol() == 2 && node.getProfile() != 3003) {
                                        if (isSendAllow) {
                                            isSendAllow = false;
                                            Attribute tempAttribute = finalcAttribute.getDeepValueCopy();
                                            // Intermediate drag values go out with the extra
                                            // parameter "option_continuous=1". The release value
                                            // in onStopTrackingTouch goes through plain
                                            // updateAttribute without it. A copy is sent so the
                                            // listener's own attribute can keep changing.
                                            APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                            Handler handler = new Handler();
                                            // The Handler is created inside a SeekBar callback,
                                            // which runs on the main thread, so it posts to the
                                            // main looper. After 100 ms it reopens the gate for
                                            // the next continuous send. Each listener instance has
                                            // its own isSendAllow flag.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isSendAllow = true;
                                                }
                                            }, 100);
                                        }
                                    }

                                    String nodeIconString;
                                    // The icon name depends on the dragged value through
                                    // getImageCountValue, using the node's image and cube type.
                                    // Nodes with an empty or "default" image use IconManager's
                                    // name instead.
                                    if (!TextUtils.isEmpty(node.getImage()) && !node.getImage().equalsIgnoreCase("default"))
                                        nodeIconString = HelperFunctionsForNodes.getNodeIconResourceName(node.getImage(), Integer.valueOf(node.getCubeType()).toString(), HelperFunctionsForNodes.getImageCountValue(6, finalcAttribute));
                                    else {
                                        nodeIconString = IconManager.getNodeIconString(node);
                                    }
                                    // The row root is taken four parents above the SeekBar. That
                                    // ancestor must be a LinearLayout that holds the icon and the
                                    // state text, or the cast throws. Changing how deeply the
                                    // SeekBar is nested in the row layout breaks this lookup.
                                    LinearLayout sliderLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                                    if (sliderLayout != null) {
                                        if (sliderLayout.findViewById(R.id.list_row_node_icon) != null)
                                            sliderLayout.findViewById(R.id.list_row_node_icon).setBackgroundResource(activity.getApplicationContext().getResources().getIdentifier(nodeIconString, "drawable", activity.getApplicationContext().getPackageName()));

                                        TextView stateText = sliderLayout.findViewById(R.id.list_row_node_layout_slider_state_text);

                                        String unit = HelperFunctionsForAttributes.getAttributeUnitString(finalcAttribute);
                                        stateText.setText(moduleName + " " + finalcAttribute.getTargetValue() + " " + unit);
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                float incrementValue = 0;
                                if (finalcAttribute.getStepValue() != 0) {
                                    incrementValue = (seekBar.getProgress() * finalcAttribute.getStepValue()) + finalcAttribute.getMinimum();
                                } else {
                                    incrementValue = (seekBar.getProgress()) + finalcAttribute.getMinimum();
                                }
                                Attribute tempCopy = finalcAttribute.getDeepValueCopy();
                                tempCopy.setTargetValue(incrementValue);
                                // The release always sends the value for the final progress as an
                                // ordinary update. This happens whatever the throttle allowed
                                // during the drag, so this call alone decides where the attribute
                                // ends up.
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempCopy, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });
                    } else {
                        sliderOne.setProgress(0);
                        sliderOne.setVisibility(View.INVISIBLE);
                    }

                    // Second slider for control types 8 and 9: type 42 first, else type 206. If
                    // neither exists, sliderTwo keeps whatever state it had.
                    if (controlType == 8 || controlType == 9) {//Has 2 sliders
                        Attribute colorTemperatureAttribute = Functions.getSpecialAttribute(node, 42);
                        if (colorTemperatureAttribute != null) {
                            final String moduleName = HelperFunctionsForAttributes.getAttributeName(colorTemperatureAttribute, activity);
                            final String unit = Functions.decodeUTF(colorTemperatureAttribute.getUnit());
                            // Same range mapping as slider one. Example: min 2700, max 6500, step
                            // 100 gives 38 positions, and a target of 4000 gives progress 13.
                            if (colorTemperatureAttribute.getStepValue() != 0) {
                                sliderTwo.setMax((int) ((colorTemperatureAttribute.getMaximum() - colorTemperatureAttribute.getMinimum()) / colorTemperatureAttribute.getStepValue()));
                            } else {
                                sliderTwo.setMax((int) colorTemperatureAttribute.getMaximum() - (int) colorTemperatureAttribute.getMinimum());
                            }
                            colorTemperatureText.setText(moduleName + ": " + colorTemperatureAttribute.getTargetValue() + " " + unit);
                            colorTemperatureMaxValueText.setText(colorTemperatureAttribute.getMaximum() + " " + unit);
                            colorTemperatureMinValueText.setText(colorTemperatureAttribute.getMinimum() + " " + unit);
                            if (colorTemperatureAttribute.getStepValue() != 0) {
                                sliderTwo.setProgress((int) ((colorTemperatureAttribute.getTargetValue() - colorTemperatureAttribute.getMinimum()) / colorTemperatureAttribute.getStepValue()));
                            } else {
                                sliderTwo.setProgress((int) colorTemperatureAttribute.getTargetValue() - (int) colorTemperatureAttribute.getMinimum());
                            }
                            // The tag has to be set before a drag can end, because
                            // onStopTrackingTouch reads the attribute ID from it.
                            sliderTwo.setTag(colorTemperatureAttribute.getAttributeID());
                            final Attribute finalColorTemperatureAttribute = colorTemperatureAttribute;
                            sliderTwo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                boolean isSendAllow = true;
                                // The node is looked up once, when the listener is created.
                                // Throttling during the drag uses that snapshot. If the lookup
                                // returns null, no continuous updates are sent.
                                Node nodeReference = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getNode(finalColorTemperatureAttribute.getNodeID());

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    // The value sent on release is built from the attribute in
                                    // local data looked up by the SeekBar tag. It is not built
                                    // from the attribute captured at bind time. The tag must hold
                                    // that attribute ID as an Integer.
                                    Attribute tempAttribute = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getAttribute((int) seekBar.getTag());
                                    if (tempAttribute != null) {
                                        tempAttribute = tempAttribute.getDeepValueCopy();
                                        tempAttribute.setTargetValue((float) seekBar.getProgress() + tempAttribute.getMinimum());
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }

                                @Override
                                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                    if (finalColorTemperatureAttribute != null) {
                                        finalColorTemperatureAttribute.setTargetValue((Float.valueOf(i) + finalColorTemperatureAttribute.getMinimum()));
                                        if (nodeReference != null) {
                                            if (nodeReference.getProtocol() == 2 && nodeReference.getProfile() != 3003) {
                                                if (isSendAllow) {
                                                    isSendAllow = false;
                                                    Attribute tempAttribute = finalColorTemperatureAttribute.getDeepValueCopy();
                                                    APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            isSendAllow = true;
                                                        }
                                                    }, 100);
                                                }
                                            }
                                        }
                                        LinearLayout sliderLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                                        if (sliderLayout != null) {
                                            TextView stateText = sliderLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
                                            stateText.setText(moduleName + ": " + (int) finalColorTemperatureAttribute.getTargetValue() + " " + Functions.decodeUTF(finalColorTemperatureAttribute.getUnit()));
                                        }
                                    }
                                }
                            });
                        } else {
                            Attribute tempAttribute = Functions.getSpecialAttribute(node, 206);
                            if (tempAttribute != null) {
                                final String unit = Functions.decodeUTF(tempAttribute.getUnit());
                                final String moduleName = HelperFunctionsForAttributes.getAttributeName(tempAttribute, activity);
                                if (tempAttribute.getStepValue() != 0) {
                                    sliderTwo.setMax((int) ((tempAttribute.getMaximum() - tempAttribute.getMinimum()) / tempAttribute.getStepValue()));
                                } else {
                                    sliderTwo.setMax((int) tempAttribute.getMaximum() - (int) tempAttribute.getMinimum());
                                }
                                colorTemperatureText.setText(moduleName + ": " + (int) tempAttribute.getTargetValue() + " " + unit);
                                colorTemperatureMaxValueText.setText((int) tempAttribute.getMaximum() + " " + unit);
                                colorTemperatureMinValueText.setText((int) tempAttribute.getMinimum() + " " + unit);
                                if (tempAttribute.getStepValue() != 0) {
                                    sliderTwo.setProgress((int) ((tempAttribute.getTargetValue() - tempAttribute.getMinimum()) / tempAttribute.getStepValue()));
                                } else {
                                    sliderTwo.setProgress((int) tempAttribute.getTargetValue() - (int) tempAttribute.getMinimum());
                                }
                                sliderTwo.setTag(tempAttribute.getAttributeID());
                                sliderTwo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                    boolean isSendAllow = true;

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                    }

                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {
                                        Attribute tempAttribute = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getAttribute((int) seekBar.getTag());
                                        if (tempAttribute != null) {
                                            Attribute tempAttributeCopy = tempAttribute.getDeepValueCopy();
                                            tempAttributeCopy.setTargetValue((float) seekBar.getProgress() + tempAttribute.getMinimum());
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
                                        }
                                    }

                                    @Override
                                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                        Attribute tempAttribute = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getAttribute((int) seekBar.getTag());
                                        if (tempAttribute != null) {
                                            tempAttribute.setTargetValue(Float.valueOf(i) + tempAttribute.getMinimum());
                                            if (node.getProtocol() == 2 && node.getProfile() != 3003) {
                                                if (isSendAllow) {
                                                    isSendAllow = false;
                                                    Attribute tempAttributeCopy = tempAttribute.getDeepValueCopy();
                                                    APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(tempAttributeCopy, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            isSendAllow = true;
                                                        }
                                                    }, 100);
                                                }
                                            }
                                            LinearLayout sliderLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                                            if (sliderLayout != null) {
                                                TextView stateText = sliderLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
                                                stateText.setText(moduleName + ": " + (int) tempAttribute.getTargetValue() + " " + Functions.decodeUTF(tempAttribute.getUnit()));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    // Only control types 7 and 8 show the favourite control, driven by type 23.
                    if (controlType == 7 || controlType == 8) {
                        Attribute favAttribute = Functions.getSpecialAttribute(node, 23);
                        setFavColors(activity, favAttribute, favText, favButton, favLayout);
                    }
                    if (controlType == 10) {
                        // Control type 10 drives the slat arc from type 113. The arc's progress is
                        // the raw target value with no minimum offset, unlike case 12.
                        final Attribute currentSlatAttribute = Functions.getSpecialAttribute(node, 113);
                        SeekBar slider = slatPositionBackground.findViewById(R.id.list_row_node_seekarc_slider);
                        if (currentSlatAttribute != null && slider != null) {
                            final String moduleNameSeekArc = HelperFunctionsForAttributes.getAttributeName(currentSlatAttribute, activity);
                            ControlColorManager.setSeekbarColor(slider, activity.getApplicationContext(), node.getCubeType());
                            final String unitSeekArcString = Functions.decodeUTF(currentSlatAttribute.getUnit());
                            slatPositionText.setText(moduleNameSeekArc + ": " + (int) currentSlatAttribute.getTargetValue() + unitSeekArcString);
                            final LinearLayout slatLayout = slatPositionBackground.findViewById(R.id.slat_control_layout);
                            final View viewSlatOne = slatLayout.findViewById(R.id.viewSlatOne);
                            final View viewSlatTwo = slatLayout.findViewById(R.id.viewSlatTwo);
                            final View viewSlatThree = slatLayout.findViewById(R.id.viewSlatThree);
                            int seekBarColor = HelperFunctionsForNodes.getNodeTypeStatusbarColor(node.getCubeType(), activity.getApplicationContext());
                            ImageView slatBackgroundImage = slatPositionBackground.findViewById(R.id.slat_position_control_background);
                            Drawable background = activity.getResources().getDrawable(R.drawable.circle_for_slatposition);
                            background.setColorFilter(seekBarColor, PorterDuff.Mode.SRC_ATOP);
                            slatBackgroundImage.setBackground(background);
                            // Progress and rotation are both set from the truncated integer
                            // target.
                            slider.setProgress((int) currentSlatAttribute.getTargetValue());
                            setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, (int) currentSlatAttribute.getTargetValue());
                            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekArc, int i, boolean b) {
                                    if (currentSlatAttribute != null) {
                                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, i);
                                        slatPositionText.setText(moduleNameSeekArc + ": " + i + Functions.decodeUTF(currentSlatAttribute.getUnit()));
                                    }
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekArc) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekArc) {
                                    if (currentSlatAttribute != null) {
                                        slatPositionText.setText(moduleNameSeekArc + ": " + seekArc.getProgress() + Functions.decodeUTF(currentSlatAttribute.getUnit()));
                                        Attribute tempAttribute = currentSlatAttribute.getDeepValueCopy();
                                        tempAttribute.setTargetValue(seekArc.getProgress());
                                        // The raw arc progress is sent as the slat target, which
                                        // matches the unoffset mapping used when binding this
                                        // case.
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }
                            });
                        } else {
                            sliderOne.setProgress(0);
                            slider.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 6://Main Slider
                    String textString = "";
                    if (sliderOne != null) {
                        sliderOne.setOnSeekBarChangeListener(null);
                    }

                    if (Functions.getSpecialAttribute(node, 2) != null) {
                        Attribute mainSliderAttribute = Functions.getSpecialAttribute(node, 2);
                        if (mainSliderAttribute != null) {
                            textString = HelperFunctionsForAttributes.getAttributeName(mainSliderAttribute, activity.getApplicationContext()) + ": " + (int) mainSliderAttribute.getTargetValue() + " " + Functions.decodeUTF(mainSliderAttribute.getUnit());
                        }
                        currentAttribute = mainSliderAttribute;
                    } else if (Functions.getSpecialAttribute(node, 6) != null) {
                        Attribute mainSliderAttribute = Functions.getSpecialAttribute(node, 6);
                        if (mainSliderAttribute != null) {
                            // Type 6 values are shown rounded to one decimal place; type 2 values
                            // are truncated to an int.
                            textString = HelperFunctionsForAttributes.getAttributeName(mainSliderAttribute, activity.getApplicationContext()) + ": " + Functions.round(mainSliderAttribute.getTargetValue(), 1) + " " + Functions.decodeUTF(mainSliderAttribute.getUnit());
                        }
                        currentAttribute = mainSliderAttribute;
                    }

                    // An empty text is shown when neither type 2 nor type 6 exists, and the slider
                    // is then left without a listener.
                    sliderOneText.setText(textString);
                    if (currentAttribute != null && sliderOne != null) {

                        final Attribute mySliderAttribute = currentAttribute;
                        int maxValue = (int) mySliderAttribute.getMaximum();
                        int minValue = (int) mySliderAttribute.getMinimum();
                        int currentValue = (int) mySliderAttribute.getTargetValue();
                        float stepValue = mySliderAttribute.getStepValue();
                        String unit = Functions.decodeUTF(mySliderAttribute.getUnit());

                        // Same stepped mapping as elsewhere. Example: min 0, max 100, step 10
                        // gives max 10, and a target of 40 gives progress 4.
                        if (stepValue != 0) {
                            sliderOne.setMax((int) ((maxValue - minValue) / stepValue));
                            sliderOne.setProgress((int) ((currentValue - minValue) / stepValue));
                        } else {
                            sliderOne.setMax(maxValue - minValue);
                            sliderOne.setProgress(currentValue - minValue);
                        }
                        sliderOneMaxValueText.setText(maxValue + " " + unit);
                        sliderOneMinValueText.setText(minValue + " " + unit);

                        final Attribute finalAttribute2 = mySliderAttribute.getDeepValueCopy();
                        final String finalMoudleName = HelperFunctionsForAttributes.getAttributeName(finalAttribute2, activity);
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());
                        sliderOne.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            boolean isSendAllow = true;

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                if (finalAttribute2 != null) {
                                    String textString = HelperFunctionsForAttributes.getAttributeName(finalAttribute2, activity) + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(finalAttribute2, activity);
                                    sliderOneText.setText(textString);
                                    // status 2 means the node is in failure state
                                    if (node.getStatus() != 2) {
                                        float incrementValue = 0;

                                        if (finalAttribute2.getStepValue() != 0) {
                                            incrementValue = (seekBar.getProgress() * finalAttribute2.getStepValue()) + finalAttribute2.getMinimum();
                                        } else {
                                            incrementValue = (seekBar.getProgress()) + finalAttribute2.getMinimum();
                                        }
                                        finalAttribute2.setTargetValue(incrementValue);
                                        if (node.getProtocol() == 2 && node.getProfile() != 3003) {
                                            if (isSendAllow) {
                                                isSendAllow = false;
                                                Attribute tempAttribute = finalAttribute2.getDeepValueCopy();
                                                APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        isSendAllow = true;
                                                    }
                                                }, 100);
                                            }
                                        }
                                        String nodeIconString;
                                        // An image other than "default" selects a value-based
                                        // icon. For profile 3018 this also happens when the image
                                        // is "default".
                                        if (!TextUtils.isEmpty(node.getImage()) && (!node.getImage().equalsIgnoreCase("default") || node.getProfile() == 3018)) {
                                            nodeIconString = HelperFunctionsForNodes.getNodeIconResourceName(node.getImage(), Integer.valueOf(node.getCubeType()).toString(), HelperFunctionsForNodes.getImageCountValue(6, finalAttribute2));
                                        } else {
                                            nodeIconString = IconManager.getNodeIconString(node);
                                        }

                                        LinearLayout sliderLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                                        if (sliderLayout.findViewById(R.id.list_row_node_icon) != null) {
                                            // For profile 3018 the icon view is never changed
                                            // during a drag, even though an icon name is computed
                                            // above.
                                            if (node.getProfile() != 3018)
                                                sliderLayout.findViewById(R.id.list_row_node_icon).setBackgroundResource(activity.getApplicationContext().getResources().getIdentifier(nodeIconString, "drawable", activity.getApplicationContext().getPackageName()));
                                        }
                                        if (sliderLayout != null) {
                                            String unit;
                                            TextView stateText = sliderLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
                                            if (finalAttribute2.getAttributeType() == 2) {
                                                unit = Functions.decodeUTF(finalAttribute2.getUnit());
                                                stateText.setText(finalMoudleName + " " + finalAttribute2.getTargetValue() + " " + unit);
                                            } else if (finalAttribute2.getAttributeType() == 6) {
                                                unit = Functions.decodeUTF(finalAttribute2.getUnit());
                                                stateText.setText(finalMoudleName + ": " + Functions.round(finalAttribute2.getTargetValue(), 1) + " " + unit);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                if (finalAttribute2 != null) {
                                    float incrementValue = 0;

                                    if (finalAttribute2.getStepValue() != 0) {
                                        incrementValue = (seekBar.getProgress() * finalAttribute2.getStepValue()) + finalAttribute2.getMinimum();
                                    } else {
                                        incrementValue = (seekBar.getProgress()) + finalAttribute2.getMinimum();
                                    }

                                    Attribute tempAttribute = finalAttribute2.getDeepValueCopy();
                                    tempAttribute.setTargetValue(incrementValue);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                }

                            }
                        });
                    }
                    break;

                case 11: //Up down or ventilation mode control with one slider
                    if (sliderOne != null) {
                        sliderOne.setOnSeekBarChangeListener(null);
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());
                    }

                    Attribute tempAttribute = Functions.getSpecialAttribute(node, 135);
                    Attribute ventilationModeAttribute = Functions.getSpecialAttribute(node, 100);
                    if (tempAttribute != null) {
                        String moduleName = HelperFunctionsForAttributes.getAttributeName(tempAttribute, activity);

                        sliderOne.setVisibility(View.GONE);
                        sliderOneText.setVisibility(View.GONE);
                        sliderOneMaxValueText.setVisibility(View.GONE);
                        sliderOneMinValueText.setVisibility(View.GONE);
                        name.setText(moduleName);
                        leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                        middleControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_stop));
                        rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));

                        // Protocol 19 nodes, by protocol or sub-protocol, hide the stop control
                        // together with its container.
                        if (node.getProtocol() == 19 || node.getSubProtocol() == 19) {
                            middleControl.setVisibility(View.INVISIBLE);
                            ((RelativeLayout) middleControl.getParent()).setVisibility(View.INVISIBLE);
                        }
                        node.getDeepValueCopy();
                        ProgressBar leftLoadingBar = ((RelativeLayout) leftControl.getParent()).findViewById(R.id.left_progressbar);
                        ProgressBar rightLoadingBar = ((RelativeLayout) rightControl.getParent()).findViewById(R.id.right_progressbar);

                        // The right control is replaced by a spinner while the current value is 4,
                        // or 3 when the attribute is reverse controlled. The left control below
                        // uses the mirrored pair, 3 normally and 4 when reversed.
                        if ((!tempAttribute.isReverseControl() && tempAttribute.getCurrentValue() == 4) || (tempAttribute.isReverseControl() && tempAttribute.getCurrentValue() == 3)) {
                            rightLoadingBar.setVisibility(View.VISIBLE);
                            rightControl.setVisibility(View.INVISIBLE);
                            ControlColorManager.setProgressbarColor(rightLoadingBar, activity.getResources().getColor(R.color.white));
                        } else {
                            rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
                            rightControl.setVisibility(View.VISIBLE);
                            rightLoadingBar.setVisibility(View.GONE);
                        }
                        final Attribute finalTempAttribute_ = tempAttribute;
                        rightControl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Attribute tempAttribute = finalTempAttribute_.getDeepValueCopy();
                                // Reverse control swaps the value each side sends. Right sends 1
                                // normally and 0 when reversed; left does the opposite. The middle
                                // control always sends 2.
                                if (tempAttribute.isReverseControl())
                                    tempAttribute.setTargetValue(0.0f);
                                else tempAttribute.setTargetValue(1.0f);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });

                        middleControl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Attribute tempAttribute = finalTempAttribute_.getDeepValueCopy();
                                // Stop sends 2 whatever the reverse setting.
                                tempAttribute.setTargetValue(2);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });

                        if ((!tempAttribute.isReverseControl() && tempAttribute.getCurrentValue() == 3) || (tempAttribute.isReverseControl() && tempAttribute.getCurrentValue() == 4)) {
                            leftLoadingBar.setVisibility(View.VISIBLE);
                            leftControl.setVisibility(View.INVISIBLE);
                            ControlColorManager.setProgressbarColor(leftLoadingBar, activity.getResources().getColor(R.color.white));
                        } else {
                            leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                            leftControl.setVisibility(View.VISIBLE);
                            leftLoadingBar.setVisibility(View.GONE);
                        }
                        leftControl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Attribute tempAttribute = finalTempAttribute_.getDeepValueCopy();
                                if (tempAttribute.isReverseControl())
                                    tempAttribute.setTargetValue(1.0f);
                                else tempAttribute.setTargetValue(0.0f);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());

                            }
                        });

                    } else if (ventilationModeAttribute != null) {
                        name.setText(HelperFunctionsForAttributes.getAttributeName(ventilationModeAttribute, activity));

                        // The selected value is captured at bind time. The highlight only changes
                        // when the row is bound again after the attribute updates.
                        final int finalCurrentValue = (int) ventilationModeAttribute.getCurrentValue();
                        final int selectedBackgroundColor = activity.getResources().getColor(R.color.selected_value);
                        final int backgroundColor = activity.getResources().getColor(R.color.other_value);

                        // With a ventilation mode current value of 1, the slider shows type 99 as
                        // inactive: progress fixed at 50, disabled, coloured as for cube type
                        // 1000. Type 99 is read without a null check, so it must exist whenever
                        // this mode value is 1.
                        if (sliderOne != null && ventilationModeAttribute.getCurrentValue() == 1) {
                            Attribute displayAttribute = Functions.getSpecialAttribute(node, 99);
                            sliderOneText.setText(HelperFunctionsForAttributes.getAttributeName(displayAttribute, activity.getApplicationContext()) + ": " + activity.getApplicationContext().getString(R.string.ATTRIBUTE_STATE_INACTIVE));
                            sliderOneMaxValueText.setText((int) displayAttribute.getMaximum() + " " + HelperFunctionsForAttributes.getAttributeUnitString(displayAttribute));
                            sliderOneMinValueText.setText((int) displayAttribute.getMinimum() + " " + HelperFunctionsForAttributes.getAttributeUnitString(displayAttribute));
                            // A fixed progress of 50 is shown while the slider is disabled. It
                            // does not come from any attribute value.
                            sliderOne.setProgress(50);
                            // 1000 is passed in place of the node's cube type to pick the slider
                            // colour.
                            ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), 1000);
                            sliderOne.setEnabled(false);
                        }

                        if (leftControl != null) {
                            RelativeLayout parent = (RelativeLayout) leftControl.getParent();
                            if (parent != null) {
                                TextView textview = parent.findViewById(R.id.left_textview);
                                if (textview != null) {
                                    // The segment matching the current value gets the selected
                                    // colour and bold text; the other segments get the plain
                                    // colour. Values 0, 1 and 2 map to the left, middle and right
                                    // segments.
                                    if (finalCurrentValue == 0) {
                                        parent.setBackgroundColor(selectedBackgroundColor);
                                        textview.setTypeface(null, Typeface.BOLD);
                                    } else {
                                        parent.setBackgroundColor(backgroundColor);
                                    }
                                    textview.setVisibility(View.VISIBLE);
                                    textview.setText(activity.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_0));
                                    textview.setTextColor(activity.getResources().getColor(R.color.white));
                                }
                            }

                            // The whole parent layout is the touch target, and it sends its fixed
                            // value 0. The middle segment sends 1 and the right sends 2, each
                            // through a deep copy.
                            parent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = ventilationModeAttribute.getDeepValueCopy();
                                    temp.setTargetValue(0);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp, AppSettings.getSettingsRef().getIsSimulationMode());
                                }
                            });
                        }

                        if (middleControl != null) {
                            RelativeLayout parent = (RelativeLayout) middleControl.getParent();
                            if (parent != null) {
                                TextView textview = parent.findViewById(R.id.middle_textview);
                                if (textview != null) {
                                    if (finalCurrentValue == 1) {
                                        parent.setBackgroundColor(selectedBackgroundColor);
                                        textview.setTypeface(null, Typeface.BOLD);
                                    } else {
                                        parent.setBackgroundColor(backgroundColor);
                                    }
                                    textview.setVisibility(View.VISIBLE);
                                    textview.setText(activity.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_1));
                                    textview.setTextColor(activity.getResources().getColor(R.color.white));
                                }
                            }
                            parent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = ventilationModeAttribute.getDeepValueCopy();
                                    temp.setTargetValue(1);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp, AppSettings.getSettingsRef().getIsSimulationMode());
                                }
                            });

                        }

                        if (rightControl != null) {
                            RelativeLayout parent = (RelativeLayout) rightControl.getParent();
                            if (parent != null) {
                                TextView textview = parent.findViewById(R.id.right_textview);
                                if (textview != null) {
                                    if (finalCurrentValue == 2) {
                                        parent.setBackgroundColor(selectedBackgroundColor);
                                        textview.setTypeface(null, Typeface.BOLD);
                                    } else {
                                        parent.setBackgroundColor(backgroundColor);
                                    }
                                    textview.setVisibility(View.VISIBLE);
                                    textview.setText(activity.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_2));
                                    textview.setTextColor(activity.getResources().getColor(R.color.white));
                                }
                            }
                            parent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = ventilationModeAttribute.getDeepValueCopy();
                                    temp.setTargetValue(2);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp, AppSettings.getSettingsRef().getIsSimulationMode());
                                }
                            });
                        }
                    } else {
                        // With neither type 135 nor type 100 present, the name and all three
                        // control containers are hidden.
                        name.setVisibility(View.GONE);
                        ((RelativeLayout) leftControl.getParent()).setVisibility(View.GONE);
                        ((RelativeLayout) middleControl.getParent()).setVisibility(View.GONE);
                        ((RelativeLayout) rightControl.getParent()).setVisibility(View.GONE);
                    }

                    Attribute dimValue = Functions.getSpecialAttribute(node, 15);
                    Attribute displayValue = Functions.getSpecialAttribute(node, 99);
                    Attribute attributeToSet = null;
                    // Type 15 takes precedence over type 99. Type 99 is used only when its state
                    // is not 5.
                    if (dimValue != null) {
                        attributeToSet = dimValue.getDeepValueCopy();
                    } else {
                        if (displayValue != null && displayValue.getState() != 5) {
                            attributeToSet = displayValue.getDeepValueCopy();
                        }
                    }
                    // This block runs after the ventilation-mode block. When type 15 exists, or
                    // type 99 exists with a state other than 5, the slider is made visible and
                    // enabled again and rebound. That replaces the disabled "inactive" display set
                    // up above.
                    if (attributeToSet != null) {
                        sliderOne.setVisibility(View.VISIBLE);
                        sliderOneText.setVisibility(View.VISIBLE);
                        sliderOneMaxValueText.setVisibility(View.VISIBLE);
                        sliderOneMinValueText.setVisibility(View.VISIBLE);
                        sliderOne.setEnabled(true);
                        // This first maximum is replaced by the stepped range just below.
                        sliderOne.setMax((int) attributeToSet.getMaximum());
                        sliderOneText.setText(HelperFunctionsForAttributes.getAttributeName(attributeToSet, activity) + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(attributeToSet, activity));
                        if (attributeToSet.getStepValue() != 0) {
                            sliderOne.setMax((int) ((attributeToSet.getMaximum() - attributeToSet.getMinimum()) / attributeToSet.getStepValue()));
                        } else {
                            sliderOne.setMax((int) attributeToSet.getMaximum() - (int) attributeToSet.getMinimum());
                        }
                        sliderOneMaxValueText.setText((int) attributeToSet.getMaximum() + " " + HelperFunctionsForAttributes.getAttributeUnitString(attributeToSet));
                        sliderOneMinValueText.setText((int) attributeToSet.getMinimum() + " " + HelperFunctionsForAttributes.getAttributeUnitString(attributeToSet));
                        if (attributeToSet.getStepValue() != 0) {
                            sliderOne.setProgress((int) ((attributeToSet.getTargetValue() - attributeToSet.getMinimum()) / attributeToSet.getStepValue()));
                        } else {
                            // Without a step, min and target are truncated to int separately
                            // before they are subtracted.
                            sliderOne.setProgress((int) attributeToSet.getTargetValue() - (int) attributeToSet.getMinimum());
                        }

                        final Attribute finalAttribute3 = attributeToSet.getDeepValueCopy();
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());
                        sliderOne.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            boolean isSendAllow = true;

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                if (finalAttribute3 != null && node != null) {
                                    sliderOneText.setText(HelperFunctionsForAttributes.getAttributeName(finalAttribute3, activity) + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(finalAttribute3, activity));
                                    float incrementValue = 0;
                                    if (finalAttribute3.getStepValue() != 0) {
                                        incrementValue = seekBar.getProgress() * finalAttribute3.getStepValue() + finalAttribute3.getMinimum();
                                    } else {
                                        incrementValue = seekBar.getProgress() + finalAttribute3.getMinimum();
                                    }
                                    // The dragged value is stored in the listener's own copy,
                                    // which is the one sent through the throttle.
                                    finalAttribute3.setTargetValue(incrementValue);
                                    if (node.getProtocol() == 2 && node.getProfile() != 3003) {
                                        if (isSendAllow) {
                                            isSendAllow = false;
                                            Attribute temp = finalAttribute3.getDeepValueCopy();
                                            APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(temp, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isSendAllow = true;
                                                }
                                            }, 100);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(node.getImage()) && !node.getImage().equalsIgnoreCase("default")) {
                                        HelperFunctionsForNodes.getNodeIconResourceName(node.getImage(), Integer.valueOf(node.getCubeType()).toString(), HelperFunctionsForNodes.getImageCountValue(6, finalAttribute3));
                                    } else {
                                        IconManager.getNodeIconString(node);
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                float incrementValue = 0;
                                if (finalAttribute3.getStepValue() != 0) {
                                    incrementValue = seekBar.getProgress() * finalAttribute3.getStepValue() + finalAttribute3.getMinimum();
                                } else {
                                    incrementValue = seekBar.getProgress() + finalAttribute3.getMinimum();
                                }
                                Attribute temp = finalAttribute3.getDeepValueCopy();
                                temp.setTargetValue(incrementValue);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });
                    } else if (ventilationModeAttribute == null) {
                        // The slider is hidden only when neither type 15 nor a usable type 99 was
                        // found and there is no ventilation mode. With ventilation mode present,
                        // the slider is left as set up above.
                        sliderOne.setProgress(0);
                        sliderOne.setVisibility(View.INVISIBLE);
                    }

                    break;

                case 12://Up down control with slider and slat position
                    /*
                     *Cover layout
                     * */
                    Attribute upDownAttribute = Functions.getSpecialAttribute(node, 135);
                    if (sliderOne != null) {
                        sliderOne.setOnSeekBarChangeListener(null);
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());
                    }

                    // Without type 135 the up/down controls keep whatever drawings and listeners
                    // an earlier bind gave them.
                    if (upDownAttribute != null) {

                        name.setText(HelperFunctionsForAttributes.getAttributeName(upDownAttribute, activity));

                        if (leftControl != null && middleControl != null && rightControl != null) {
                            leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                            middleControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_stop));
                            rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
                        }
                        // For profile 2011 only the drawings move: left shows down, middle up,
                        // right stop. The values sent below stay the same: right 1, middle 2, left
                        // 0.
                        if (node.getProfile() == 2011) {
                            if (leftControl != null && middleControl != null && rightControl != null) {
                                leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
                                middleControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                                rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_stop));
                            }
                        }

                        if (node.getProtocol() == 19 || node.getSubProtocol() == 19) {
                            if (middleControl != null) {
                                middleControl.setVisibility(View.INVISIBLE);
                            }
                        }

                        // Listeners are attached only when all three controls exist. If any is
                        // missing, none of them sends anything.
                        if (leftControl != null && middleControl != null && rightControl != null) {
                            final Attribute finalUpDownAttribute_ = upDownAttribute;
                            rightControl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = finalUpDownAttribute_.getDeepValueCopy();
                                    if (temp != null) {
                                        Attribute temp_ = temp.getDeepValueCopy();
                                        temp_.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp_, AppSettings.getSettingsRef().getIsSimulationMode());

                                    }
                                }
                            });
                            middleControl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = finalUpDownAttribute_.getDeepValueCopy();
                                    if (temp != null) {
                                        Attribute temp_ = temp.getDeepValueCopy();
                                        temp_.setTargetValue(2.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp_, AppSettings.getSettingsRef().getIsSimulationMode());

                                    }
                                }
                            });
                            leftControl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = finalUpDownAttribute_.getDeepValueCopy();
                                    if (temp != null) {
                                        Attribute temp_ = temp.getDeepValueCopy();
                                        temp_.setTargetValue(0);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp_, AppSettings.getSettingsRef().getIsSimulationMode());

                                    }
                                }
                            });
                        }
                    }

                    /*
                     * Slider Layout
                     *
                     * */
                    sliderAttribute = Functions.getSpecialAttribute(node, 15);


                    // Case 12's slider uses type 15 only; types 2 and 6 are not tried here.
                    if (sliderAttribute != null && sliderOne != null) {
                        final String moduleName = HelperFunctionsForAttributes.getAttributeName(sliderAttribute, activity);
                        sliderOne.setMax((int) sliderAttribute.getMaximum());
                        sliderOneText.setText(moduleName + ": " + (int) sliderAttribute.getTargetValue() + " " + Functions.decodeUTF(sliderAttribute.getUnit()));

                        if (sliderAttribute.getStepValue() != 0) {
                            sliderOne.setMax((int) ((sliderAttribute.getMaximum() - sliderAttribute.getMinimum()) / sliderAttribute.getStepValue()));
                        } else {
                            sliderOne.setMax((int) sliderAttribute.getMaximum() - (int) sliderAttribute.getMinimum());
                        }
                        sliderOneMaxValueText.setText((int) sliderAttribute.getMaximum() + " " + Functions.decodeUTF(sliderAttribute.getUnit()));
                        sliderOneMinValueText.setText((int) sliderAttribute.getMinimum() + " " + Functions.decodeUTF(sliderAttribute.getUnit()));
                        if (sliderAttribute.getStepValue() != 0) {
                            sliderOne.setProgress((int) ((sliderAttribute.getTargetValue() - sliderAttribute.getMinimum()) / sliderAttribute.getStepValue()));
                        } else {
                            sliderOne.setProgress((int) sliderAttribute.getTargetValue() - (int) sliderAttribute.getMinimum());
                        }

                        // Deep copy for the listener. Dragging changes this copy's target, and the
                        // release builds its request from it.
                        final Attribute finalcAttribute = sliderAttribute.getDeepValueCopy();
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());

                        sliderOne.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            boolean isSendAllow = true;

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                // The label is refreshed on every tick, whether or not the node is
                                // null.
                                if (finalcAttribute != null) {
                                    String slideTempText = HelperFunctionsForAttributes.getAttributeName(finalcAttribute, activity) + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(finalcAttribute, activity);
                                    sliderOneText.setText(slideTempText);
                                    if (node != null) {
                                        float incrementValue = 0;
                                        if (finalcAttribute.getStepValue() != 0) {
                                            incrementValue = (seekBar.getProgress() * finalcAttribute.getStepValue()) + finalcAttribute.getMinimum();
                                        } else {
                                            incrementValue = (seekBar.getProgress()) + finalcAttribute.getMinimum();
                                        }
                                        // The copy's target tracks the thumb so that the throttled
                                        // sends and the icon lookup use the dragged value.
                                        finalcAttribute.setTargetValue(incrementValue);

                                        if (node.getProtocol() == 2 && node.getProfile() != 3003) {
                                            if (isSendAllow) {
                                                isSendAllow = false;
                                                Attribute tempAttribute = finalcAttribute.getDeepValueCopy();
                                                APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        isSendAllow = true;
                                                    }
                                                }, 100);
                                            }
                                        }

                                        String nodeIconString = "";
                                        if (!TextUtils.isEmpty(node.getImage()) && !node.getImage().equalsIgnoreCase("default")) {
                                            nodeIconString = HelperFunctionsForNodes.getNodeIconResourceName(node.getImage(), Integer.valueOf(node.getCubeType()).toString(), HelperFunctionsForNodes.getImageCountValue(6, finalcAttribute));
                                        } else {
                                            nodeIconString = IconManager.getNodeIconString(node);
                                        }

                                        LinearLayout sliderLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                                        if (sliderLayout != null) {
                                            // Any exception while setting the icon is printed and
                                            // ignored, so the drag keeps working without the icon
                                            // view or drawable.
                                            try {
                                                sliderLayout.findViewById(R.id.list_row_node_icon).setBackgroundResource(activity.getApplicationContext().getResources().getIdentifier(nodeIconString, "drawable", activity.getApplicationContext().getPackageName()));

                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }


                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                float incrementValue = 0;
                                if (finalcAttribute.getStepValue() != 0) {
                                    incrementValue = (seekBar.getProgress() * finalcAttribute.getStepValue()) + finalcAttribute.getMinimum();
                                } else {
                                    incrementValue = (seekBar.getProgress()) + finalcAttribute.getMinimum();
                                }
                                Attribute temp = finalcAttribute.getDeepValueCopy();
                                temp.setTargetValue(incrementValue);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });
                    } else {
                        sliderOne.setProgress(0);
                        sliderOne.setVisibility(View.INVISIBLE);
                    }

                    /*
                     * Slat position layout
                     * */
                    final Attribute currentSlatAttributeBlind = Functions.getSpecialAttribute(node, 113);
                    // The arc and slat views are looked up inside slatPositionBackground, which
                    // must be non-null for this case.
                    SeekBar slatPositionBlindSlider = slatPositionBackground.findViewById(R.id.list_row_node_seekarc_slider);
                    LinearLayout slatLayout = slatPositionBackground.findViewById(R.id.slat_control_layout);
                    final Attribute minSlatAttribute = Functions.getSpecialAttribute(node, 322);
                    Attribute maxSlatAttribute = Functions.getSpecialAttribute(node, 323);
                    // The arc colour follows the node's cube type, like the other sliders in this
                    // row.
                    if (slatPositionBlindSlider != null) {
                        ControlColorManager.setSeekbarColor(slatPositionBlindSlider, activity.getApplicationContext(), node.getCubeType());
                    }
                    if (currentSlatAttributeBlind != null) {
                        // Name and unit are shown next to the truncated integer target when the
                        // row is bound.
                        String moduleNameSeekArc = HelperFunctionsForAttributes.getAttributeName(currentSlatAttributeBlind, activity);
                        slatPositionText.setText(moduleNameSeekArc + ": " + (int) currentSlatAttributeBlind.getTargetValue() + Functions.decodeUTF(currentSlatAttributeBlind.getUnit()));
                        View viewSlatOne = slatLayout.findViewById(R.id.viewSlatOne);
                        View viewSlatTwo = slatLayout.findViewById(R.id.viewSlatTwo);
                        View viewSlatThree = slatLayout.findViewById(R.id.viewSlatThree);
                        int seekBarColor = HelperFunctionsForNodes.getNodeTypeStatusbarColor(node.getCubeType(), activity.getApplicationContext());
                        ImageView slatBackgroundImage = slatPositionBackground.findViewById(R.id.slat_position_control_background);
                        Drawable background = activity.getResources().getDrawable(R.drawable.circle_for_slatposition);
                        background.setColorFilter(seekBarColor, PorterDuff.Mode.SRC_ATOP);
                        slatBackgroundImage.setBackground(background);
                        if (minSlatAttribute != null && maxSlatAttribute != null) {
                            int min = (int) minSlatAttribute.getTargetValue();
                            int max = (int) maxSlatAttribute.getTargetValue();
                            // Slider length is the span between the type 322 and type 323 target
                            // values. Both branches give max − min, since max + min × −1 is the
                            // same thing. Example: min −90, max 90 gives 180.
                            if (min < 0)
                                slatPositionBlindSlider.setMax(max + min * -1);
                            else
                                slatPositionBlindSlider.setMax(max - min);
                        }

                        if (minSlatAttribute != null) {
                            // Progress is the slat target minus the minimum in either branch, so
                            // negative ranges start at 0. Example: min −90, target 45 gives 135;
                            // min 10, target 45 gives 35. Without a minimum attribute the target
                            // is used as the progress directly.
                            if (minSlatAttribute.getTargetValue() > 0)
                                slatPositionBlindSlider.setProgress((int) currentSlatAttributeBlind.getTargetValue() - (int) minSlatAttribute.getTargetValue());
                            else
                                slatPositionBlindSlider.setProgress((int) currentSlatAttributeBlind.getTargetValue() + (int) minSlatAttribute.getTargetValue() * -1);
                        } else {
                            slatPositionBlindSlider.setProgress((int) currentSlatAttributeBlind.getTargetValue());
                        }
                        // Rotation is drawn from the attribute value itself, not from the offset
                        // progress.
                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, (int) currentSlatAttributeBlind.getTargetValue());
                        slatPositionBlindSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekArc, int i, boolean fromUser) {
                                if (currentSlatAttributeBlind != null) {

                                    if (minSlatAttribute != null) {
                                        // Inverse of the offset above: value = min + progress.
                                        // Example: min −90, progress 135 gives 45. The value
                                        // drives the slat drawing and is stored as the attribute
                                        // target so the label text can read it.
                                        int value = (int) minSlatAttribute.getTargetValue() + i;
                                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, value);
                                        currentSlatAttributeBlind.setTargetValue(value);
                                    } else {
                                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, i);
                                        currentSlatAttributeBlind.setTargetValue(i);
                                    }
                                    slatPositionText.setText(moduleNameSeekArc + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(currentSlatAttributeBlind, activity));
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekArc) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekArc) {
                                if (currentSlatAttributeBlind != null) {
                                    // Converts the released progress back to a slat value with the
                                    // same min offset as during the drag. Only this value is sent;
                                    // nothing is sent while the arc is moving.
                                    int value = seekArc.getProgress();
                                    if (minSlatAttribute != null) {
                                        value = value + (int) minSlatAttribute.getTargetValue();
                                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, value);
                                        currentSlatAttributeBlind.setTargetValue(value);
                                    } else {
                                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, value);
                                        currentSlatAttributeBlind.setTargetValue(value);
                                    }
                                    // The label reads the attribute whose target was just set to
                                    // the released value.
                                    slatPositionText.setText(moduleNameSeekArc + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(currentSlatAttributeBlind, activity));
                                    Attribute temp_ = currentSlatAttributeBlind.getDeepValueCopy();
                                    temp_.setTargetValue(value);
                                    Log.e("setValue", String.valueOf(value));
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp_, AppSettings.getSettingsRef().getIsSimulationMode());
                                }
                            }
                        });
                    }
                    break;

                case 13://Main control type with three toggles for lock

                    Attribute lockStateAttribute = Functions.getSpecialAttribute(node, 232);
                    if (lockStateAttribute != null) {
                        name.setText(HelperFunctionsForAttributes.getAttributeName(lockStateAttribute, activity));
                        // Both the drawable and the resource background are cleared before the new
                        // drawables are set, so nothing from an earlier bind of this row remains.
                        leftControl.setBackground(null);
                        leftControl.setBackgroundResource(0);
                        middleControl.setBackground(null);
                        middleControl.setBackgroundResource(0);
                        rightControl.setBackground(null);
                        rightControl.setBackgroundResource(0);
                        leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_open));
                        middleControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_close));
                        rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_lockandgo));
                        // Protocol 19 nodes, by protocol or sub-protocol, show a different drawing
                        // on the third control. This is repeated wherever that control is redrawn.
                        if (node.getProtocol() == 19 || node.getSubProtocol() == 19) {
                            rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_schnapper));
                        }
                        ProgressBar leftLoadingBar = ((RelativeLayout) leftControl.getParent()).findViewById(R.id.left_progressbar);
                        ProgressBar middleLoadingBar = ((RelativeLayout) middleControl.getParent()).findViewById(R.id.middle_progressbar);
                        ProgressBar rightLoadingBar = ((RelativeLayout) rightControl.getParent()).findViewById(R.id.right_progressbar);


                        // A spinner replaces the open control while a change to 0 is pending,
                        // meaning the current value differs from a target of 0. Example: current 1
                        // with target 0 shows the spinner; current 0 with target 0 shows the
                        // control again.
                        if (lockStateAttribute.getCurrentValue() != lockStateAttribute.getTargetValue() && lockStateAttribute.getTargetValue() == 0) {
                            leftLoadingBar.setVisibility(View.VISIBLE);
                            leftControl.setVisibility(View.INVISIBLE);
                            ControlColorManager.setProgressbarColor(leftLoadingBar, activity.getResources().getColor(R.color.white));
                        } else {
                            leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_open));
                            leftControl.setVisibility(View.VISIBLE);
                            leftLoadingBar.setVisibility(View.GONE);
                        }
                        // The tags carry the lock attribute ID. The click listeners below use the
                        // captured attribute, not the tag.
                        lockButton.setTag(lockStateAttribute.getAttributeID());
                        final Attribute finalCurrentAttirbute = lockStateAttribute;

                        // The taps are handled by lockButton, unlockButton and lockAndGoButton,
                        // not by the control images. lockButton sends 0 and unlockButton sends 1.
                        lockButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Attribute tempAttribute = finalCurrentAttirbute.getDeepValueCopy();
                                tempAttribute.setTargetValue(0.0f);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });

                        // Same pending rule for the close control, with a target of 1. Example:
                        // current 0 with target 1 shows the spinner.
                        if (lockStateAttribute.getCurrentValue() != lockStateAttribute.getTargetValue() && lockStateAttribute.getTargetValue() == 1) {
                            middleLoadingBar.setVisibility(View.VISIBLE);
                            middleControl.setVisibility(View.INVISIBLE);
                            ControlColorManager.setProgressbarColor(middleLoadingBar, activity.getResources().getColor(R.color.white));
                        } else {
                            middleControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_close));
                            middleControl.setVisibility(View.VISIBLE);
                            middleLoadingBar.setVisibility(View.GONE);
                        }

                        unlockButton.setTag(lockStateAttribute.getAttributeID());
                        final Attribute finalCurrentAttirbute2 = lockStateAttribute;
                        unlockButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Attribute tempAttribute = finalCurrentAttirbute2.getDeepValueCopy();
                                tempAttribute.setTargetValue(1.0f);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });

                        // The third control's pending target is −1 or 2, matching the two values
                        // lockAndGoButton can send. Example: current 0 with target 2 shows the
                        // spinner.
                        if (lockStateAttribute.getCurrentValue() != lockStateAttribute.getTargetValue() && (lockStateAttribute.getTargetValue() == -1 || lockStateAttribute.getTargetValue() == 2)) {
                            rightLoadingBar.setVisibility(View.VISIBLE);
                            rightControl.setVisibility(View.INVISIBLE);
                            ControlColorManager.setProgressbarColor(rightLoadingBar, activity.getResources().getColor(R.color.white));
                        } else {
                            rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_lockandgo));
                            if (node.getProtocol() == 19 || node.getSubProtocol() == 19) {
                                rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_schnapper));
                            }
                            rightControl.setVisibility(View.VISIBLE);
                            rightLoadingBar.setVisibility(View.GONE);
                        }

                        lockAndGoButton.setTag(lockStateAttribute.getAttributeID());
                        final Attribute finalCurrentAttirbute3 = lockStateAttribute;

                        lockAndGoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Attribute tempAttribute = finalCurrentAttirbute3.getDeepValueCopy();
                                // Protocol 19 nodes, by protocol or sub-protocol, get −1 from this
                                // button; all others get 2. The spinner check above accepts both
                                // values.
                                if (node.getProtocol() == 19 || node.getSubProtocol() == 19) {
                                    tempAttribute.setTargetValue(-1.0f);
                                } else {
                                    tempAttribute.setTargetValue(2.0f);
                                }
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });
                    }
                    break;

                // Unknown control types bind nothing beyond the info button, popup and icon set up
                // above.
                default:
                    break;
            }
        }
    }

}
