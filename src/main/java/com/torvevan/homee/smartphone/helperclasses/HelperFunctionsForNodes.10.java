package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.adapter.SpinnerStringAdapter;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.ArrayList;

/**
 * This class contains static helping methods regarding to nodes. It is mainly used to create the view structure and to set larger functions.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForNodes {

    // the spinner fires once on setup; only the following selections are sent
    public static boolean isSecondCall;

    /**
     * Compact Layout: Set the functionality and icon for barrel roll and slider.
     *
     * @param node         specify the node what should be set in the Nodeholder view.
     * @param infobutton   specify the button from the view for launching the detail screen.
     * @param nodeHolder   specify the card of the node holder for general actions.
     * @param activity     specify the caller activity.
     * @param isGroupPopUp specify if node was called in group info activity or not
     */
    public static void setViewControlsBarrelRollAndSlider(final Node node, Button infobutton, RelativeLayout nodeHolder, SeekBar controlOne, TextView sliderMax, TextView sliderMin, TextView nodeValueText, final Activity activity, Spinner selectWeatherSpinner, final boolean isGroupPopUp, TextView selectWeatherTitle) {

        // Reset before the spinner is wired below. setSelection fires onItemSelected once during
        // setup, and that first callback only sets this flag to true. This is one static flag,
        // shared by every call of this method.
        isSecondCall = false;
        float min, max, steps;
        // Both listeners are only attached when both views exist. Otherwise neither click does
        // anything.
        if (infobutton != null && nodeHolder != null) {
            infobutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {
                        Intent nodeInfoScreen = new Intent(activity, NodeInfoScreen.class);
                        nodeInfoScreen.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(nodeInfoScreen);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                }
            });
            nodeHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {
                        showPopupMenu(view, activity, node, isGroupPopUp);
                    }
                }
            });
        }

        if (controlOne != null) {
            // The node is dereferenced here and below without a check, so it must not be null,
            // even though the click listeners test it.
            ControlColorManager.setSeekbarColor(controlOne, activity.getApplicationContext(), node.getCubeType());
            Attribute tmpAttr = null;

            // Attribute type 32 drives the slider. Without it, the slider is reset to 0 and hidden
            // at the end of this branch.
            if (Functions.getSpecialAttribute(node, 32) != null) {
                tmpAttr = Functions.getSpecialAttribute(node, 32);
            }

            if (tmpAttr != null) {
                // Shows the target value, not the current value, rounded to one decimal.
                nodeValueText.setText(HelperFunctionsForAttributes.getAttributeName(tmpAttr, activity) + ": " + Functions.round(tmpAttr.getTargetValue(), 1) + " " + Functions.decodeUTF(tmpAttr.getUnit()));
                if (tmpAttr.getStepValue() != 0) {
                    // The seek bar counts steps, not units. For example, min 0, max 100 and step 5
                    // give a max of 20 ticks.
                    controlOne.setMax((int) ((tmpAttr.getMaximum() - tmpAttr.getMinimum()) / tmpAttr.getStepValue()));
                    sliderMax.setText((int) tmpAttr.getMaximum() + " " + Functions.decodeUTF(tmpAttr.getUnit()));
                    sliderMin.setText((int) tmpAttr.getMinimum() + " " + Functions.decodeUTF(tmpAttr.getUnit()));
                } else {
                    // With no step value, each tick is one unit. Min and max are truncated to int
                    // separately before subtracting.
                    controlOne.setMax((int) tmpAttr.getMaximum() - (int) tmpAttr.getMinimum());
                    sliderMax.setText((int) tmpAttr.getMaximum() + " " + Functions.decodeUTF(tmpAttr.getUnit()));
                    sliderMin.setText((int) tmpAttr.getMinimum() + " " + Functions.decodeUTF(tmpAttr.getUnit()));
                }
                if (tmpAttr.getStepValue() != 0) {
                    // Target to tick position. For example, target 35 with min 0 and step 5 gives
                    // progress 7.
                    controlOne.setProgress((int) ((tmpAttr.getTargetValue() - tmpAttr.getMinimum()) / tmpAttr.getStepValue()));
                } else {
                    controlOne.setProgress((int) tmpAttr.getTargetValue() - (int) tmpAttr.getMinimum());
                }
                // Dragging writes into this copy, never into the node's own attribute, so the node
                // keeps its reported target value until the server answers.
                final Attribute specialAttribute = tmpAttr.getDeepValueCopy();
                controlOne.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    boolean isSendAllow = true;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (specialAttribute != null) {
                            // For a node with status 2, the local copy is not updated while
                            // dragging, but release still sends the value from the bar position.
                            if (node.getStatus() != 2) {
                                // keep the local copy in sync with the seek bar; the value is sent on release
                                float newValue;
                                if (specialAttribute.getStepValue() != 0) {
                                    // Inverse of the mapping above. For example, progress 7 with
                                    // step 5 and min 0 gives 35. It must stay in line with the
                                    // formula in onStopTrackingTouch.
                                    newValue = specialAttribute.getMinimum() + (specialAttribute.getStepValue() * seekBar.getProgress());
                                } else {
                                    newValue = seekBar.getProgress() + specialAttribute.getMinimum();
                                }
                                specialAttribute.setTargetValue(newValue);
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Send new value to server
                        if (specialAttribute != null) {
                            float newValue;
                            if (specialAttribute.getStepValue() != 0) {
                                newValue = (seekBar.getProgress() * specialAttribute.getStepValue()) + specialAttribute.getMinimum();
                            } else {
                                newValue = seekBar.getProgress() + specialAttribute.getMinimum();
                            }
                            // A separate copy is sent, so the object handed to the API is not the
                            // one this listener keeps changing.
                            final Attribute tempAttr = specialAttribute.getDeepValueCopy();
                            tempAttr.setTargetValue(newValue);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }
                });
            } else {
                controlOne.setProgress(0);
                controlOne.setVisibility(View.INVISIBLE);
            }
        }

        Attribute weatherAttr = Functions.getSpecialAttribute(node, 74);
        if (weatherAttr != null) {
            selectWeatherTitle.setText(HelperFunctionsForAttributes.getAttributeName(weatherAttr, activity));
            ArrayList<Integer> tmpListToAdapter = new ArrayList<>();
            min = weatherAttr.getMinimum();
            max = weatherAttr.getMaximum();
            steps = weatherAttr.getStepValue();
            // One entry per step from min to max inclusive, built with float addition and rounded.
            // For example, min 0, max 3 and step 1 give 4 entries.
            for (float i = min; i <= max; i += steps) {
                tmpListToAdapter.add(Math.round(i));
            }
            ArrayList<String> tmpList = new ArrayList<>();
            for (int i = 0; i < tmpListToAdapter.size(); i++) {
                // Labels are looked up by list index (suffix 0 to n-1), not by the rounded values
                // collected above, so only the entry count is taken from the attribute.
                tmpList.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_WARMWATERPROGRAM_VALUE_" + i, R.string.class)));
            }
            final String[] values = tmpList.toArray(new String[tmpList.size()]);
            // Any exception while setting the adapter, selection or listener is only printed. The
            // spinner may then have no listener.
            try {
                final Attribute specialAttribute = weatherAttr;
                selectWeatherSpinner.setAdapter(new SpinnerStringAdapter(activity, android.R.layout.simple_spinner_dropdown_item, values));
                // The target value is used directly as the list position, and a selection sends
                // the position back as the new target. Position and value are therefore treated as
                // the same number.
                selectWeatherSpinner.setSelection((int) specialAttribute.getTargetValue());
                selectWeatherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The first callback after setup comes from setSelection, not from the
                        // user, so it only arms the flag and sends nothing.
                        if (isSecondCall) {
                            Attribute tmpAttr = specialAttribute.getDeepValueCopy();
                            tmpAttr.setTargetValue(i);
                            // Send new value to server
                            APICoreCommunication.getAPIReference(activity).updateAttribute(tmpAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        } else {
                            isSecondCall = true;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } catch (Exception exe) {
                exe.printStackTrace();
            }
        }
    }

    /**
     * Compact Layout: Set the functionality and icon for entrance gate opener.
     *
     * @param node         specify the node what should be set in the Nodeholder view.
     * @param infobutton   specify the button from the view for launching the detail screen.
     * @param nodeHolder   specify the card of the node holder for general actions.
     * @param controlOne   specify the button one for function.
     * @param controlTwo   specify the button two for function.
     * @param controlThree specify the button three for function.
     * @param impulsLayout specify the layout for impuls control.
     * @param activity     specify the calling activity
     * @param isGroupPopUp specify if method was called in group info scree context or not
     */
    public static void setViewControlsEntranceGateOpener(final Node node, Button infobutton, RelativeLayout nodeHolder, ImageView controlOne, ImageView controlTwo, ImageView controlThree, LinearLayout impulsLayout, final Activity activity, final boolean isGroupPopUp, TextView title) {

        if (infobutton != null && nodeHolder != null) {
            infobutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {
                        Intent i = new Intent(activity, NodeInfoScreen.class);
                        i.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                }
            });
            nodeHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {
                        showPopupMenu(view, activity, node, isGroupPopUp);
                    }
                }
            });
        }

        Attribute tmpAttr;

        // Profile 2016 uses attribute type 232 with the targets 0, 1 and -1 on the three controls.
        // Every other profile uses type 135 with the targets 0, 2 and 1.
        if (node.getProfile() == 2016) {
            tmpAttr = Functions.getSpecialAttribute(node, 232);
            if (tmpAttr != null) {
                // use lock state instead of impulse, only if the attribute is editable
                if (tmpAttr.getEditable() == 1) {
                    if (title != null)
                        title.setText(HelperFunctionsForAttributes.getAttributeName(tmpAttr, activity));

                    // Backgrounds are cleared before the new drawables are set, so an earlier
                    // drawable on these views is removed first.
                    controlOne.setBackground(null);
                    controlOne.setBackgroundResource(0);

                    controlTwo.setBackground(null);
                    controlTwo.setBackgroundResource(0);

                    controlThree.setBackground(null);
                    controlThree.setBackgroundResource(0);

                    controlOne.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_open));
                    controlTwo.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_close));
                    controlThree.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_schnapper));

                    final Attribute lockStateAttr = tmpAttr;

                    // Each progress bar is looked up inside the parent of its control, so every
                    // control must sit directly in a RelativeLayout holding the matching progress
                    // bar id.
                    final ProgressBar controlOneHourglass = (ProgressBar) ((RelativeLayout) controlOne.getParent()).findViewById(R.id.left_progressbar);
                    final ProgressBar controlTwoHourglass = (ProgressBar) ((RelativeLayout) controlTwo.getParent()).findViewById(R.id.middle_progressbar);
                    final ProgressBar controlThreeHourglass = (ProgressBar) ((RelativeLayout) controlThree.getParent()).findViewById(R.id.right_progressbar);


                    // handle left control icon
                    if (tmpAttr.getCurrentValue() != tmpAttr.getTargetValue() && tmpAttr.getTargetValue() == 0) {
                        controlOneHourglass.setVisibility(View.VISIBLE);
                        controlOne.setVisibility(View.INVISIBLE);
                        ControlColorManager.setProgressbarColor(controlOneHourglass, activity.getResources().getColor(R.color.white));
                    } else {
                        controlOne.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_open));
                        controlOne.setVisibility(View.VISIBLE);
                        controlOneHourglass.setVisibility(View.GONE);
                    }
                    // The tag carries the attribute id, the same value on all three controls.
                    controlOne.setTag(tmpAttr.getAttributeID());
                    controlOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Attribute updateAttr = lockStateAttr.getDeepValueCopy();
                            updateAttr.setTargetValue(0);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    });


                    // handle middle control icon
                    if (tmpAttr.getCurrentValue() != tmpAttr.getTargetValue() && tmpAttr.getTargetValue() == 1) {
                        controlTwoHourglass.setVisibility(View.VISIBLE);
                        controlTwo.setVisibility(View.INVISIBLE);
                        ControlColorManager.setProgressbarColor(controlTwoHourglass, activity.getResources().getColor(R.color.white));
                    } else {
                        controlTwo.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_close));
                        controlTwo.setVisibility(View.VISIBLE);
                        controlTwoHourglass.setVisibility(View.GONE);
                    }
                    controlTwo.setTag(tmpAttr.getAttributeID());
                    controlTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Attribute updateAttr = lockStateAttr.getDeepValueCopy();
                            updateAttr.setTargetValue(1);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    });


                    // handle right control icon
                    if (tmpAttr.getCurrentValue() != tmpAttr.getTargetValue() && (tmpAttr.getTargetValue() == -1 || tmpAttr.getTargetValue() == 2)) {
                        controlThreeHourglass.setVisibility(View.VISIBLE);
                        controlThree.setVisibility(View.INVISIBLE);
                        ControlColorManager.setProgressbarColor(controlThreeHourglass, activity.getResources().getColor(R.color.white));
                    } else {
                        controlThree.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_schnapper));
                        controlThree.setVisibility(View.VISIBLE);
                        controlThreeHourglass.setVisibility(View.GONE);
                    }
                    controlThree.setTag(tmpAttr.getAttributeID());
                    controlThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Attribute updateAttr = lockStateAttr.getDeepValueCopy();
                            updateAttr.setTargetValue(-1);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    });

                } else {
                    title.setVisibility(View.GONE);
                    // Hides the whole row: the LinearLayout above the control's RelativeLayout.
                    LinearLayout parentLayout = (LinearLayout) ((RelativeLayout) controlOne.getParent()).getParent();
                    parentLayout.setVisibility(View.GONE);
                }
            } else {
                title.setVisibility(View.GONE);
                LinearLayout parentLayout = (LinearLayout) ((RelativeLayout) controlOne.getParent()).getParent();
                parentLayout.setVisibility(View.GONE);
            }
        } else {
            tmpAttr = Functions.getSpecialAttribute(node, 135);
            LinearLayout parentLayout = (LinearLayout) ((RelativeLayout) controlOne.getParent()).getParent();
            // Made visible again here because the other branches of this method hide the same row,
            // and the views may already have been hidden by an earlier call.
            parentLayout.setVisibility(View.VISIBLE);
            if (tmpAttr != null) {
                if (tmpAttr.getEditable() == 1) {
                    if (title != null) {
                        title.setText(HelperFunctionsForAttributes.getAttributeName(tmpAttr, activity.getApplicationContext()));
                    }
                    controlOne.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                    controlTwo.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_stop));
                    controlThree.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));

                    final Attribute upDownAttr = tmpAttr;

                    final RelativeLayout controlOneHourglassParent = (RelativeLayout) controlOne.getParent();
                    final ProgressBar controlOneHourglass = (ProgressBar) controlOneHourglassParent.findViewById(R.id.left_progressbar);
                    final RelativeLayout controlThreeHourglassParent = (RelativeLayout) controlThree.getParent();
                    final ProgressBar controlThreeHourglass = (ProgressBar) controlThreeHourglassParent.findViewById(R.id.right_progressbar);
                    //  handle right control icon

                    if (tmpAttr.getCurrentValue() == 4) {
                        controlThreeHourglass.setVisibility(View.VISIBLE);
                        controlThree.setVisibility(View.INVISIBLE);
                        ControlColorManager.setProgressbarColor(controlThreeHourglass, activity.getResources().getColor(R.color.white));
                    } else {
                        controlThree.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
                        controlThree.setVisibility(View.VISIBLE);
                        controlThreeHourglass.setVisibility(View.GONE);
                    }

                    // The control whose value equals the current target gets the darker
                    // background. For nodes matching hoermannDeviceCheck, the right control always
                    // stays grey, while the middle and left controls keep whatever background they
                    // already had.
                    if (!IconManager.hoermannDeviceCheck(node)) {
                        if (tmpAttr.getTargetValue() == 1) {
                            controlThreeHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.cross_fading_pane_dark_gray_color));
                        } else {
                            controlThreeHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.web_app_grey));
                        }
                    } else {
                        controlThreeHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.web_app_grey));
                    }
                    controlThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Attribute updateAttr = upDownAttr.getDeepValueCopy();
                            updateAttr.setTargetValue(1);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    });

                    //  handle middle control icon
                    if (node.getProtocol() == 19 || node.getSubProtocol() == 19) {
                        controlTwo.setVisibility(View.INVISIBLE);
                        RelativeLayout controlTwoParent = (RelativeLayout) controlTwo.getParent();
                        controlTwoParent.setVisibility(View.INVISIBLE);
                    } else {
                        final RelativeLayout controlTwoHourglassParent = (RelativeLayout) controlTwo.getParent();
                        if (!IconManager.hoermannDeviceCheck(node)) {
                            if (tmpAttr.getTargetValue() == 2) {
                                controlTwoHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.cross_fading_pane_dark_gray_color));
                            } else {
                                controlTwoHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.web_app_grey));
                            }
                        }
                        controlTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Attribute updateAttr = upDownAttr.getDeepValueCopy();
                                updateAttr.setTargetValue(2);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });
                    }


                    // handle left control icon
                    if (tmpAttr.getCurrentValue() == 3) {
                        controlOneHourglass.setVisibility(View.VISIBLE);
                        controlOne.setVisibility(View.INVISIBLE);
                        ControlColorManager.setProgressbarColor(controlOneHourglass, activity.getResources().getColor(R.color.white));
                    } else {
                        controlOne.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                        controlOne.setVisibility(View.VISIBLE);
                        controlOneHourglass.setVisibility(View.GONE);
                    }

                    if (!IconManager.hoermannDeviceCheck(node)) {
                        if (tmpAttr.getTargetValue() == 0) {
                            controlOneHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.cross_fading_pane_dark_gray_color));
                        } else {
                            controlOneHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.web_app_grey));
                        }
                    }
                    controlOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Attribute updateAttr = upDownAttr.getDeepValueCopy();
                            updateAttr.setTargetValue(0);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    });


                } else {
                    title.setVisibility(View.GONE);
                    parentLayout.setVisibility(View.GONE);
                }
            } else {
                title.setVisibility(View.GONE);
                parentLayout.setVisibility(View.GONE);
            }
        }

        // Earlier impulse controls are removed first, so repeated calls on the same layout do not
        // stack duplicates.
        if (impulsLayout.getChildCount() > 0) {
            impulsLayout.removeAllViews();
        }
        for (Attribute attribute : node.getAttributes()) {
            if (attribute != null) {
                // One impulse control is added per attribute of these types, in the node's
                // attribute order. Null entries in the list are skipped.
                if (attribute.getAttributeType() == 304 || attribute.getAttributeType() == 305 || attribute.getAttributeType() == 306 || attribute.getAttributeType() == 326 || attribute.getAttributeType() == 327 || attribute.getAttributeType() == 328 || attribute.getAttributeType() == 378) {
                    addImpulseControl(impulsLayout, attribute, activity);
                }
            }
        }
    }

}
