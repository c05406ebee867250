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
public class HelperFunctionsForNodes{

    /**
     * Shared across every row this class binds. While false, the next spinner selection event is
     * only consumed and not sent. It is reset on each bind and after each send.
     */
    public static boolean isSecondCall = false;

    /**
     * Binds one heating node row. It sets the target temperature slider (attribute type 6), the
     * valve position slider (type 18) and the heating or HVAC mode spinner (type 258, else 127).
     * Sliders whose attribute is missing are hidden.
     */
    public static void setNodeAdaperViewContorlHeatingMode(final Node node,
                                                           Button btnNodeInfo,
                                                           RelativeLayout infoLayout,
                                                           SeekBar seekBarTargetValue, TextView mTargetTemp, TextView mTargetTempMinValue, TextView mTargetTempMaxValue,

                                                          RelativeLayout heatingLayout, SeekBar seekBarValvePosition, TextView mValvePosition, TextView mValvePositionMinValue,TextView mValvePositionMaxValue,

                                                           final Activity activity, Spinner mHeatinSpinner,
                                                           final boolean CALLFROM_GROUP_OVERVIEW_SCREEN) {

        // Spinner.setAdapter and setSelection below can fire onItemSelected, so the flag is
        // cleared first to swallow that programmatic selection.
        isSecondCall = false;

        //Clicklistener on button for node info Activity
        if (btnNodeInfo != null && infoLayout != null) {
            // Both listeners are set only when the button and the info layout are both present.
            // Clicking opens NodeInfoScreen with the node ID as the "nodeID" extra.
            btnNodeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {

                        Intent intent = new Intent(activity, NodeInfoScreen.class);
                        intent.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                    }
                }
            });
            //Click listener of layout -> popup menu
            infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {
                        showPopupMenu(view, activity, node,CALLFROM_GROUP_OVERVIEW_SCREEN);
                    }
                }
            });
        }
        if (seekBarTargetValue != null) {
            // Removed before setMax/setProgress so a listener left from an earlier binding of this
            // view is not called with the new progress and does not send a value.
            seekBarTargetValue.setOnSeekBarChangeListener(null);
            ControlColorManager.setSeekbarColor(seekBarTargetValue, activity.getApplicationContext(), node.getCubeType());
        }
        if (seekBarValvePosition != null) {
            ControlColorManager.setSeekbarColor(seekBarValvePosition, activity.getApplicationContext(), node.getCubeType());
            // Same reason as for the target seekbar. The old listener must be gone before the
            // progress is changed below.
            seekBarValvePosition.setOnSeekBarChangeListener(null);
        }


        //Heating Target Value
        Attribute TargetValue = null;
        String attributeName = "";
        if (Functions.getSpecialAttribute(node, 6) != null) {
            TargetValue = Functions.getSpecialAttribute(node, 6);
            attributeName = HelperFunctionsForAttributes.getAttributeName(TargetValue, activity);

            if (TargetValue != null) {
                // Rounded to one decimal and followed by the decoded unit.
                mTargetTemp.setText(attributeName + ": " + (Functions.round(TargetValue.getTargetValue(), 1)) + " " + Functions.decodeUTF(TargetValue.getUnit()));
            }
        }

        if (TargetValue != null) {

            if (TargetValue.getStepValue() != 0) {
                // Progress counts steps from the minimum. For min 5, max 30, step 0.5 the bar has
                // 50 positions, and a target of 21.5 maps to progress 33.
                seekBarTargetValue.setMax((int) ((TargetValue.getMaximum() - TargetValue.getMinimum()) / TargetValue.getStepValue()));
                mTargetTempMaxValue.setText((int) TargetValue.getMaximum() + " " + Functions.decodeUTF(TargetValue.getUnit()) + "");
                mTargetTempMinValue.setText((int) TargetValue.getMinimum() + " " + Functions.decodeUTF(TargetValue.getUnit()) + "");

            } else {
                // With no step, one progress unit is one whole unit of the attribute. Minimum and
                // maximum are truncated to int first.
                seekBarTargetValue.setMax((int) TargetValue.getMaximum() - (int) TargetValue.getMinimum());
                mTargetTempMaxValue.setText((int) TargetValue.getMaximum() + " " + Functions.decodeUTF(TargetValue.getUnit()) + "");
                mTargetTempMinValue.setText((int) TargetValue.getMinimum() + " " + Functions.decodeUTF(TargetValue.getUnit()) + "");
            }

            if (TargetValue.getStepValue() != 0) {
                seekBarTargetValue.setProgress((int) ((TargetValue.getTargetValue() - TargetValue.getMinimum()) / TargetValue.getStepValue()));
            } else {
                seekBarTargetValue.setProgress((int) TargetValue.getTargetValue() - (int) TargetValue.getMinimum());
            }


            final Attribute finalTargetValue = TargetValue.getDeepValueCopy();
            final String finalAttribtueName = attributeName;
            seekBarTargetValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                boolean isSendAllow = true;
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Nodes with status 2 get neither live text, icon nor continuous sends while
                    // dragging. onStopTrackingTouch does not check status.
                    if (finalTargetValue != null && node.getStatus() != 2) {
                        float val = 0;

                        if (finalTargetValue.getStepValue() != 0) {
                            // Inverse of the progress mapping above. Progress 33 with step 0.5 and
                            // min 5 gives 21.5.
                            val = (float) ((seekBar.getProgress() * finalTargetValue.getStepValue()) + finalTargetValue.getMinimum());
                        } else {
                            val = (float) (seekBar.getProgress() + finalTargetValue.getMinimum());
                        }
                        finalTargetValue.setTargetValue(val);
                        // Send continuous updates while dragging, at most one per 100 ms
                        if (node.getProtocol() == 2 && node.getProfile() != 3003 && isSendAllow)
                        {
                            // Closed until the delayed runnable reopens it. Progress changes in
                            // between update only the local value and the views.
                            isSendAllow = false;
                            Attribute attr = finalTargetValue.getDeepValueCopy();
                            APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(attr, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                            // new Handler() binds to the looper of the current thread, the UI
                            // thread here, so the reset runs there too.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isSendAllow = true;
                                }
                            }, 100);
                        }

                        String iconName = "";
                        if (!TextUtils.isEmpty(node.getImage())) {
                            if (!node.getImage().equalsIgnoreCase("default")) {
                                // The custom icon name depends on the current target value, so the
                                // row icon follows the slider while dragging.
                                iconName = getNodeIconResourceName(node.getImage(), (Integer.valueOf(node.getCubeType()).toString()), getImageCountValue(6, finalTargetValue));
                            } else {
                                iconName = IconManager.getNodeIconString(node);
                            }
                        } else {
                            iconName = IconManager.getNodeIconString(node);
                        }

                        String thermo = iconName;

                        // Assumes the seekbar sits exactly four levels below the row's root
                        // LinearLayout. Any other nesting or root type throws ClassCastException
                        // here.
                        LinearLayout mainlayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                        if (mainlayout != null) {
                            View mImageIcon = mainlayout.findViewById(R.id.list_row_node_icon);
                            // getIdentifier returns 0 when no drawable has this name.
                            mImageIcon.setBackgroundResource(activity.getApplicationContext().getResources().getIdentifier(thermo, "drawable", activity.getApplicationContext().getPackageName()));
                            if (mainlayout != null) {
                                // Temperature text value
                                TextView temperaturText = (TextView) mainlayout.findViewById(R.id.list_row_node_layout_slider_state_text);
                                temperaturText.setText(finalAttribtueName + ": " + (Functions.round(finalTargetValue.getTargetValue(), 1)) + " " + Functions.decodeUTF(finalTargetValue.getUnit()));
                            }
                        }

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (finalTargetValue != null) {

                        float val = 0;

                        if (finalTargetValue.getStepValue() != 0) {
                            val = (float) ((seekBar.getProgress() * finalTargetValue.getStepValue()) + finalTargetValue.getMinimum());
                        } else {
                            val = (float) (seekBar.getProgress() + finalTargetValue.getMinimum());
                        }
                        Attribute attr = finalTargetValue.getDeepValueCopy();
                        attr.setTargetValue(val);
                        // Always sends the released value, whatever the protocol. The final
                        // position reaches the node even if the last progress change fell inside
                        // the 100 ms window.
                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());


                    }
                }
            });
        } else {
            // INVISIBLE keeps the bar's space in the layout, unlike GONE.
            seekBarTargetValue.setProgress(0);
            seekBarTargetValue.setVisibility(View.INVISIBLE);
        }




        //Valve Position
        Attribute m = null;

        if (Functions.getSpecialAttribute(node, 18) != null) {
            m = Functions.getSpecialAttribute(node, 18);

        }
        if (m != null) {
            final String attributeName_ = HelperFunctionsForAttributes.getAttributeName(m, activity);
            mValvePosition.setText(attributeName_ + ": " + (Functions.round(m.getTargetValue(), 1)) + " " + Functions.decodeUTF(m.getUnit()));

            if (m.getStepValue() != 0) {
                seekBarValvePosition.setMax((int) ((m.getMaximum() - m.getMinimum()) / m.getStepValue()));
                mValvePositionMaxValue.setText((int) m.getMaximum() + " " + Functions.decodeUTF(m.getUnit()) + "");
                mValvePositionMinValue.setText((int) m.getMinimum() + " " + Functions.decodeUTF(m.getUnit()) + "");

            } else {
                seekBarValvePosition.setMax((int) m.getMaximum() - (int) m.getMinimum());
                mValvePositionMaxValue.setText((int) m.getMaximum() + " " + Functions.decodeUTF(m.getUnit()) + "");
                mValvePositionMinValue.setText((int) m.getMinimum() + " " + Functions.decodeUTF(m.getUnit()) + "");
            }

            if (m.getStepValue() != 0) {
                seekBarValvePosition.setProgress((int) ((m.getTargetValue() - m.getMinimum()) / m.getStepValue()));
            } else {
                seekBarValvePosition.setProgress((int) m.getTargetValue() - (int) m.getMinimum());
            }

            final Attribute myValvePosition = m.getDeepValueCopy();
            seekBarValvePosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                boolean isSendAllow = true;
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (myValvePosition != null && node.getStatus() != 2) {
                        float val = 0;
                        if (myValvePosition.getStepValue() != 0) {
                            val = (float) ((seekBar.getProgress() * myValvePosition.getStepValue()) + myValvePosition.getMinimum());
                        } else {
                            val = (float) (seekBar.getProgress() + myValvePosition.getMinimum());
                        }
                        myValvePosition.setTargetValue(val);
                        if (node.getProtocol() == 2 && node.getProfile() != 3003 && isSendAllow)
                        {
                            isSendAllow = false;
                            Attribute attr = myValvePosition.getDeepValueCopy();
                            APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(attr, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isSendAllow = true;
                                }
                            }, 100);
                        }
                        // Same four-level layout assumption as for the target temperature row.
                        LinearLayout mainlayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                        if (mainlayout != null) {
                            TextView twoStateText = (TextView) mainlayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
                            if (myValvePosition.getAttributeType() == 18) {
                                twoStateText.setText(attributeName_ + " " + myValvePosition.getTargetValue() + " " + Functions.decodeUTF(myValvePosition.getUnit()));

                            }
                        }

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (myValvePosition != null) {
                        float val = 0;
                        if (myValvePosition.getStepValue() != 0) {
                            val = (float) ((seekBar.getProgress() * myValvePosition.getStepValue()) + myValvePosition.getMinimum());
                        } else {
                            val = (float) (seekBar.getProgress() + myValvePosition.getMinimum());
                        }
                        Attribute attr = myValvePosition.getDeepValueCopy();
                        attr.setTargetValue(val);


                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());

                    }
                }
            });
        } else {
            seekBarValvePosition.setProgress(0);
            seekBarValvePosition.setVisibility(View.INVISIBLE);
        }

        // Attribute type 258 is preferred and 127 is used only when the node has none. The type
        // found selects the label set below.
        Attribute attributet = Functions.getSpecialAttribute(node, 258);
        Attribute  focus = attributet;
        if(focus == null)
        {
            focus = Functions.getSpecialAttribute(node, 127);
        }
        final Attribute myAttribute = focus.getDeepValueCopy();


        ArrayList<Integer> intList = new ArrayList<>();

        // One spinner entry per step from minimum to maximum inclusive. Min 10, max 13, step 1
        // gives 10, 11, 12, 13.
        float i = myAttribute.getMinimum();
        while (i <= myAttribute.getMaximum()) {
            intList.add(Math.round(i));
            i += myAttribute.getStepValue();
        }
        final ArrayList<String> spinnerlist = new ArrayList<>();
        if (myAttribute.getAttributeType() == 258) {
            for (int j = 0; j < intList.size(); j++) {
                // Labels are looked up by list index, not by value. The entry for value 10 in the
                // example above uses the ..._VALUE_0 string.
                spinnerlist.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_HEATINGMODE_VALUE_" + j, R.string.class)));
            }
        } else {
            for (int j = 0; j < intList.size(); j++) {
                spinnerlist.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_HVACMODE_VALUE_" + j, R.string.class)));
            }
        }


        // Any exception while building the adapter or labels is only logged. The spinner may then
        // be left without an adapter or listener.
        try {
            String[] spinnerValueOne = spinnerlist.toArray(new String[spinnerlist.size()]);

            SpinnerStringAdapter heatingSpinnerAdapter = new SpinnerStringAdapter(activity, android.R.layout.simple_spinner_dropdown_item, spinnerValueOne);

            mHeatinSpinner.setAdapter(heatingSpinnerAdapter);
            // The target value is used directly as the spinner position.
            mHeatinSpinner.setSelection((int) myAttribute.getTargetValue());
            mHeatinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Skip the first selection event
                    if (!isSecondCall) {
                        isSecondCall = true;
                        return;
                    } else {
                        // Maps a list position back to the attribute value for ranges starting at
                        // 10. Position 2 becomes 12. Positions past 3 are sent unchanged.
                        if (myAttribute.getMinimum() == 10) {
                            if (position == 0) {
                                position = 10;
                            } else if (position == 1) {
                                position = 11;
                            } else if (position == 2) {
                                position = 12;
                            } else if (position == 3) {
                                position = 13;
                            }
                            myAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(myAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        } else if (myAttribute.getMinimum() == 20) {
                            if (position == 0) {
                                position = 20;
                            } else if (position == 1) {
                                position = 21;
                            } else if (position == 2) {
                                position = 22;
                            }
                            myAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(myAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        } else {
                            myAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(myAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        }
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
