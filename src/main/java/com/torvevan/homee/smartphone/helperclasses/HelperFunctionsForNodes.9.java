package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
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

@SuppressLint("InflateParams")
public class HelperFunctionsForNodes {

    /**
     * Shared by every spinner these helpers set up, because it is static. The first onItemSelected
     * after a setup only sets it, so the selection made while binding is not sent as a user
     * change. Whichever spinner fires next then sends and clears it.
     */
    public static boolean isSecondCall = false;

    /**
     * Setup for node with slider and operation mode
     *  @param node Node to set up
     * @param iconViewCommon            Button that opens the node info screen
     * @param highlighting              Layout that opens the popup menu
     * @param nodeSlider                Slider control for node
     * @param attributeText             TextView for node attribute value
     * @param minText                   TextView for minimum node
     * @param maxText                   TextView for maximum node
     * @param activity                  Currently active Activity
     * @param spinnerHeating            Heating modes
     * @param groupInfoScreenSmartphone Passed on to the popup menu (true for the group info screen)
     */
    public static void setNodeAdaperViewControlSliderWithHeatingMode(
            final Node node, Button iconViewCommon, RelativeLayout highlighting,
            SeekBar nodeSlider, TextView attributeText, TextView minText, TextView maxText,
            final Activity activity, final Spinner spinnerHeating, final boolean groupInfoScreenSmartphone) {
        // Resets the shared flag so the spinner's first callback after this setup is treated as
        // the binding call.
        isSecondCall = false;

        String translatedAttributeName = "";
        if (iconViewCommon != null && highlighting != null) {
            iconViewCommon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node != null) {
                        // start NodeInfoScreen activity
                        Intent intentNodeOverview = new Intent(activity, NodeInfoScreen.class);
                        // The info screen receives the node under the key "nodeID".
                        intentNodeOverview.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(intentNodeOverview);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_out_left);
                    }
                }
            });

            highlighting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node != null) {
                        showPopupMenu(v, activity, node, groupInfoScreenSmartphone);
                    }
                }
            });
        }

        final Attribute nodeAttribute;
        if (nodeSlider != null) {
            // The listener is removed before setMax and setProgress so that these programmatic
            // changes do not run the previous listener and send an update.
            nodeSlider.setOnSeekBarChangeListener(null);
            ControlColorManager.setSeekbarColor(nodeSlider, activity.getApplicationContext(), node.getCubeType());
        }

        // get right attribute
        if (Functions.getSpecialAttribute(node, 6) != null) {
            nodeAttribute = Functions.getSpecialAttribute(node, 6);
            translatedAttributeName = HelperFunctionsForAttributes.getAttributeName(nodeAttribute, activity);
        } else {
            nodeAttribute = null;
        }

        // update View with right settings
        if (nodeAttribute != null) {
            // Shows the target value rounded to one decimal, followed by the decoded unit.
            attributeText.setText(translatedAttributeName + ": " +
                    Functions.round(nodeAttribute.getTargetValue(), 1) + " " + Functions.decodeUTF(nodeAttribute.getUnit()));

            // set max and min parameters for seekbar
            if (nodeAttribute.getStepValue() != 0) {
                // Each slider step is one attribute step. For example, minimum 5, maximum 30 and
                // step 0.5 give a maximum of 50. Progress p maps back to p * step + minimum, so p
                // = 33 gives 21.5.
                nodeSlider.setMax((int) ((nodeAttribute.getMaximum() - nodeAttribute.getMinimum()) / nodeAttribute.getStepValue()));
                // The limit labels are cut to whole numbers by the int cast, so 30.5 shows as 30.
                maxText.setText((int) nodeAttribute.getMaximum() + " " + Functions.decodeUTF(nodeAttribute.getUnit()));
                minText.setText((int) nodeAttribute.getMinimum() + " " + Functions.decodeUTF(nodeAttribute.getUnit()));
            } else {
                // With step 0 the range is cut to whole numbers and each slider position is one
                // unit.
                nodeSlider.setMax((int) nodeAttribute.getMaximum() - (int) nodeAttribute.getMinimum());
                maxText.setText((int) nodeAttribute.getMaximum() + " " + Functions.decodeUTF(nodeAttribute.getUnit()));
                minText.setText((int) nodeAttribute.getMinimum() + " " + Functions.decodeUTF(nodeAttribute.getUnit()));
            }

            // set progress for seekbar
            if (nodeAttribute.getStepValue() != 0) {
                nodeSlider.setProgress((int) ((nodeAttribute.getTargetValue() - nodeAttribute.getMinimum()) / nodeAttribute.getStepValue()));
            } else {
                nodeSlider.setProgress((int) nodeAttribute.getTargetValue() - (int) nodeAttribute.getMinimum());
            }
            // Drags change this copy, not the node's own attribute. The stop handler sends the
            // latest dragged value from it.
            final Attribute myTargetTemp = nodeAttribute.getDeepValueCopy();
            final String finalTranslatedAttributeName = translatedAttributeName;

            nodeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Each slider gets its own throttle flag, because this field belongs to the
                // listener instance.
                boolean isSendAllow = true;

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    float progress;
                    if (myTargetTemp != null) {
                        if (myTargetTemp.getStepValue() != 0) {
                            // Same mapping as the setup above: position times step plus minimum,
                            // or plus minimum alone when step is 0.
                            progress = seekBar.getProgress() * myTargetTemp.getStepValue() + myTargetTemp.getMinimum();
                        } else {
                            progress = seekBar.getProgress() + myTargetTemp.getMinimum();
                        }
                        // A fresh copy is sent each time, so later drags cannot change an update
                        // already handed to the API.
                        Attribute nodeTarget = myTargetTemp.getDeepValueCopy();
                        nodeTarget.setTargetValue(progress);

                        // send attribute update to node
                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(nodeTarget, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float tempProgress;
                    // While the node status is 2, dragging changes nothing: no value, icon or
                    // label is updated and nothing is sent.
                    if (myTargetTemp != null && node.getStatus() != 2) {
                        if (myTargetTemp.getStepValue() != 0) {
                            tempProgress = seekBar.getProgress() * myTargetTemp.getStepValue()
                                    + myTargetTemp.getMinimum();
                        } else {
                            tempProgress = seekBar.getProgress() + myTargetTemp.getMinimum();
                        }
                        // Stores the dragged value so the icon, the label and the final send all
                        // use it.
                        myTargetTemp.setTargetValue(tempProgress);
                        // send continuous updates while dragging, at most one every 100 ms
                        if ((node.getProtocol() == 2) && (node.getProfile() != 3003)) {
                            // Limits continuous sends to one per 100 ms per slider. Values dragged
                            // in between are dropped, and onStopTrackingTouch sends the final
                            // value anyway.
                            if (isSendAllow) {
                                isSendAllow = false;
                                Attribute nodeTarget = myTargetTemp.getDeepValueCopy();
                                APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(nodeTarget, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                // The Handler binds to the looper of the thread running this
                                // callback. The flag is therefore reset on that same thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isSendAllow = true;
                                    }
                                }, 100);
                            }
                        }
                        String iconState = null;
                        // Nodes with a custom image get a value-dependent icon name. Otherwise the
                        // default icon for the node is used.
                        if (!TextUtils.isEmpty(node.getImage()) && !node.getImage().equalsIgnoreCase("default")) {
                            String cubeType = Integer.valueOf(node.getCubeType()).toString();
                            iconState = getImageCountValue(6, myTargetTemp);
                            iconState = getNodeIconResourceName(node.getImage(), cubeType, iconState);
                        } else {
                            iconState = IconManager.getNodeIconString(node);
                        }

                        // Relies on the slider sitting exactly four levels below the row's
                        // LinearLayout. Any change to the row layout's nesting breaks the icon and
                        // text lookups below.
                        LinearLayout rowLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                        if (rowLayout != null) {
                            try {
                                View nodeIcon = rowLayout.findViewById(R.id.list_row_node_icon);
                                // getIdentifier returns 0 for an unknown name, and a background of
                                // 0 clears the icon. Any exception here is logged and the label
                                // update below still runs.
                                nodeIcon.setBackgroundResource(activity.getApplicationContext().getResources().getIdentifier(iconState, "drawable",
                                        activity.getApplicationContext().getPackageName()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (rowLayout != null) {
                            TextView attributeText = (TextView) rowLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
                            attributeText.setText(finalTranslatedAttributeName + ": " + Functions.round(myTargetTemp.getTargetValue(), 1) + " " + Functions.decodeUTF(myTargetTemp.getUnit()));
                        }
                    }
                }
            });
        } else {
            // without the attribute, hide the slider
            nodeSlider.setProgress(0);
            // INVISIBLE keeps the slider's space in the row, so the layout does not shift.
            nodeSlider.setVisibility(View.INVISIBLE);
        }
        // get operation mode attribute
        Attribute operationModeAttribute = Functions.getSpecialAttribute(node, 258);

        if (operationModeAttribute == null) {
            operationModeAttribute = Functions.getSpecialAttribute(node, 127);
        }

        // Works on a copy, so selections change the sent value without touching the node's
        // attribute.
        final Attribute spinnerAttribute = operationModeAttribute.getDeepValueCopy();

        ArrayList<Integer> mode = new ArrayList<>();
        float minimum = spinnerAttribute.getMinimum();
        float maximum = spinnerAttribute.getMaximum();
        float stepSize = spinnerAttribute.getStepValue();

        // Builds one entry per value from minimum to maximum in step increments. For example,
        // minimum 10, maximum 13 and step 1 give 4 entries.
        for (float i = minimum; i <= maximum; i = i + stepSize) {
            mode.add((int) (Math.round(i)));
        }

        int specialID;
        ArrayList<String> names = new ArrayList<>();

        if (spinnerAttribute.getAttributeType() == 258) {  // heating mode
            // Labels are looked up by list index (0 to n-1), not by mode value. The resource names
            // must therefore exist for every index.
            for (specialID = 0; specialID < mode.size(); specialID++) {
                names.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId(
                        "ATTRIBUTE_HEATINGMODE_VALUE_" + (specialID), R.string.class)));
            }
        } else {   // hvac mode
            for (specialID = 0; specialID < mode.size(); specialID++) {
                names.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId(
                        "ATTRIBUTE_HVACMODE_VALUE_" + (specialID), R.string.class)));
            }
        }

        try {
            String[] temp_array = names.toArray(new String[names.size()]);
            SpinnerStringAdapter adapter = new SpinnerStringAdapter(activity, android.R.layout.simple_spinner_dropdown_item, temp_array);
            spinnerHeating.setAdapter(adapter);
            // The target value is used directly as the list position.
            spinnerHeating.setSelection((int) spinnerAttribute.getTargetValue());
            spinnerHeating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only the second and later selections send an update. The first call here
                    // comes from the setSelection made while binding.
                    if (isSecondCall == true) {
                        // Turns the list position back into a mode value when the range starts at
                        // 10 or 20. For example, with minimum 20 position 2 is sent as 22. With
                        // any other minimum the position itself is sent as the value.
                        if (spinnerAttribute.getMinimum() == 10) {
                            if (position == 0) {
                                position = 10;
                            } else if (position == 1) {
                                position = 11;
                            } else if (position == 2) {
                                position = 12;
                            } else if (position == 3) {
                                position = 13;
                            }
                            spinnerAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(spinnerAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        } else if (spinnerAttribute.getMinimum() == 20) {
                            if (position == 0) {
                                position = 20;
                            } else if (position == 1) {
                                position = 21;
                            } else if (position == 2) {
                                position = 22;
                            }
                            spinnerAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(spinnerAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        } else {
                            spinnerAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(spinnerAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        }

                    } else {
                        isSecondCall = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the row spinner for the heating program attribute (73), or for 100 as the fallback.
     * nodeName shows the attribute's name. If the node has neither attribute, only the click
     * listeners are set.
     */
    public static void setViewControlsBarrelRoll(Node node, Button iconViewCommon, RelativeLayout highlighting, final Activity activity, final Spinner spinner, final boolean groupInfoScreenSmartphone, TextView nodeName) {
        // Same shared flag as above. The first spinner callback after this setup is swallowed.
        isSecondCall = false;
        if (iconViewCommon != null && highlighting != null) {
            iconViewCommon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node != null) {
                        // start NodeInfoScreen activity
                        Intent intentNodeOverview = new Intent(activity, NodeInfoScreen.class);
                        intentNodeOverview.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(intentNodeOverview);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_out_left);
                    }
                }
            });

            highlighting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node != null) {
                        showPopupMenu(v, activity, node, groupInfoScreenSmartphone);
                    }
                }
            });
        }

        Attribute ventilationPanelAttribute = Functions.getSpecialAttribute(node, 73);
        if (ventilationPanelAttribute == null) {
            ventilationPanelAttribute = Functions.getSpecialAttribute(node, 100);
        }
        if (ventilationPanelAttribute != null) {
            final Attribute spinnerAttribute = ventilationPanelAttribute.getDeepValueCopy();

            if (spinnerAttribute != null) {
                nodeName.setText(HelperFunctionsForAttributes.getAttributeName(spinnerAttribute, activity));

                ArrayList<Integer> mode = new ArrayList<>();
                float minimum = 0;
                float maximum = 0;
                float stepSize = 0;
                minimum = spinnerAttribute.getMinimum();
                maximum = spinnerAttribute.getMaximum();
                stepSize = spinnerAttribute.getStepValue();
                for (float i = minimum; i <= maximum; i = i + stepSize) {
                    mode.add((int) (Math.round(i)));
                }

                ArrayList<String> names = new ArrayList<>();
                int specialID;
                // Type 73 uses the heating program labels and anything else the ventilation mode
                // labels, both indexed from 0.
                if (spinnerAttribute.getAttributeType() == 73) {
                    for (specialID = 0; specialID < mode.size(); specialID++) {
                        names.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_HEATINGPROGRAM_VALUE_" + (specialID), R.string.class)));
                    }
                } else {
                    for (specialID = 0; specialID < mode.size(); specialID++) {
                        names.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_VENTILATIONMODE_VALUE_" + (specialID), R.string.class)));
                    }
                }
                String[] temp_array = names.toArray(new String[names.size()]);
                try {
                    SpinnerStringAdapter adapter = new SpinnerStringAdapter(activity, android.R.layout.simple_spinner_dropdown_item, temp_array);
                    spinner.setAdapter(adapter);
                    spinner.setSelection((int) spinnerAttribute.getTargetValue());
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (isSecondCall == true) {
                                // The list position is sent unchanged as the value. This matches
                                // the attribute only when its range starts at 0 with step 1.
                                spinnerAttribute.setTargetValue(position);
                                APICoreCommunication.getAPIReference(activity).updateAttribute(spinnerAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                isSecondCall = false;
                            } else {
                                isSecondCall = true;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
