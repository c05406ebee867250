package com.torvevan.homee.smartphone.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.helperclasses.CustomVideoView;
import com.torvevan.homee.smartphone.helperclasses.DrawView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

/**
 * Besides the row holder classes, this adapter keeps the three energy flow DrawViews and their
 * labels as fields. setEnergyFlowLayout and invalidateDetailDrawViews act on whatever these fields
 * point to when they are called.
 */
public class DashboardInfoScreenAdapter extends RecyclerView.Adapter<DashboardInfoScreenAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder>{
    private Activity activity;
    private  ArrayList<DashboardGroupElement> dashboardGroupElements;

    public void setEnergyFlowLayout(DashboardGroupElement dashboardGroupElement) {
        // When the node is null or its profile is not 32, this default Attribute stays in place.
        // The block below then runs with it.
        Attribute sumElectricMeter = new Attribute();

        if (dashboardGroupElement.getNode() != null && dashboardGroupElement.getNode().getProfile() == 32) {
            sumElectricMeter = Functions.getSpecialAttribute(dashboardGroupElement.getNode(), 239);
        }

        boolean summaryblockHasSumElectricMeter = sumElectricMeter != null;

        // Only a null result from getSpecialAttribute skips the whole energy flow update. In that
        // case the views keep whatever they showed before.
        if (sumElectricMeter != null) {
            String unit = sumElectricMeter != null ? sumElectricMeter.getUnit() : "";
            ArrayList<Attribute> allConsumers = new ArrayList<>();
            allConsumers = getAllCurrentEnergyUseAttributes();

            float allConsumationValue = 0;

            if(summaryblockHasSumElectricMeter) {
                allConsumationValue += sumElectricMeter.getCurrentValue();
            }

            int greenColor = activity.getResources().getColor(R.color.dashboard_main_color);

            if(summaryblockHasSumElectricMeter) {
                //Factor
                float producedFactor = sumElectricMeter.getCurrentValue()/allConsumationValue;
                producedEnergy.setFactor(producedFactor);
                producedEnergy.setPathColor(greenColor);

                //textvalue
                int sumElectricMeterValue = (int) Functions.round(sumElectricMeter.getCurrentValue(),0);
                String textvalue = sumElectricMeterValue + " " + unit;
                producedEnergyTextValue.setText(textvalue);
                producedEnergyTextValue.setTextColor(greenColor);
            }



            /**
             * We have a known user path
             */
            allKnownConsumers = new ArrayList<>();
            // Both lists are rebuilt before checkForKnownUsers runs because that method only
            // appends to them. Reusing the old lists would count consumers from an earlier call a
            // second time.
            allUnknownConsumers = new ArrayList<>();

            float allKnownUser = 0.0f;
            checkForKnownUsers(allConsumers);

            String textvalue;
            if(allKnownConsumers.size() != 0) {
                float allKnownUserPlug = 0.0f;
                //Add up all values from all known users
                for (Attribute knownAttribute : allKnownConsumers) {
                    // Every entry here already has a value above 0, because checkForKnownUsers put
                    // it in this list.
                    if (knownAttribute.getCurrentValue() != 0) {
                        allKnownUserPlug += knownAttribute.getCurrentValue();
                    }
                }

                //Factor
                allKnownUser = allKnownUserPlug;
                // The known share is measured against the meter reading. For example, plugs at 300
                // and 200 under a 1000 meter give 500 / 1000 = 0.5. Float division does not throw,
                // so a zero meter reading with active plugs makes this Infinity.
                float knownUserFactor = allKnownUser / sumElectricMeter.getCurrentValue();
                knownConsumers.setFactor(knownUserFactor);
                knownConsumers.setPathColor(greenColor);

                //textvalue
                long allkKnownUserPlugRounded= Math.round(allKnownUser);
                textvalue = allkKnownUserPlugRounded + " " + unit;
                knownConsumersTextValue.setText(textvalue);
                knownConsumersTextValue.setTextColor(greenColor);
            } else { // if all plugs are zero
                //factor
                knownConsumers.setVisibility(View.INVISIBLE);
                //text
                long allkKnownUserPlugRounded= Math.round(0);
                textvalue = allkKnownUserPlugRounded + " " + unit;
                knownConsumersTextValue.setText(textvalue);
            }

            /**
             * Check for unknown consumers
             * The unknown consumers is all power (which come from the electric meter) minus (all consumers)
             */
            float unknownPath = (sumElectricMeter.getCurrentValue() - allKnownUser);

            //factor
            unknownConsumers.setVisibility(View.VISIBLE);
            // The path is made visible again just above this check, so a path hidden by an earlier
            // negative result shows again once the remainder is zero or more.
            if(unknownPath < 0) {
                unknownConsumers.setVisibility(View.INVISIBLE);
                // Negative remainders are clamped so the text never shows a negative value. For
                // example, a meter at 400 with known consumers at 500 gives -100, which becomes 0
                // here and gives a factor of 0.
                unknownPath = 0;
            }
            // For the same example, (1000 - 500) / 1000 = 0.5, so the known and unknown factors
            // add up to 1 while the remainder is non-negative. A zero meter reading ends as 0 / 0,
            // which is NaN in float arithmetic.
            float unknownUserFactor = unknownPath / sumElectricMeter.getCurrentValue();
            unknownConsumers.setFactor(unknownUserFactor);
            unknownConsumers.setPathColor(greenColor);

            //textvalue
            long unknownPathRounded= Math.round(unknownPath);
            textvalue = unknownPathRounded + " " + unit;
            unknownConsumersTextValue.setText(textvalue);
            unknownConsumersTextValue.setTextColor(greenColor);
        }
    }

    public void setRestrictedHeader() {
        // lineTwo must be assigned before this is called. It copies the shared static text from
        // DashboardAdapter.
        lineTwo.setText(DashboardAdapter.textForInfoScreen);
    }

    private ArrayList<Attribute> getAllCurrentEnergyUseAttributes() {

        ArrayList<Attribute> allConsumers = new ArrayList<>();
        ArrayList<Node> allNodes = new ArrayList<>();
        ArrayList<Attribute> allAttribute = new ArrayList<>();

        ArrayList<DashboardGroupElement> groupAndNodeElementList = dashboardGroupElements;

        // Get all noded which is to display
        for (DashboardGroupElement groupAndNodeElement : groupAndNodeElementList) {
            if (groupAndNodeElement.getNode() != null) {
                if (groupAndNodeElement.getNode().getNodeID() != 0) {
                    // Elements with a null node, node ID 0 or header sub type 5 are skipped. A
                    // node listed in more than one element is added once per listing, so its
                    // attributes are counted that many times.
                    if (groupAndNodeElement.getHeaderSubType() != 5) {
                        allNodes.add(groupAndNodeElement.getNode());
                    }
                }

            }
        }

        // Get all Attribute which is to display
        for (Node node : allNodes) {
            ArrayList<Attribute> allAttributesPerNode = node.getAttributes();
            // ArrayList.addAll throws if a node returns a null attribute list.
            allAttribute.addAll(allAttributesPerNode);
        }

        // Get all Attribute which is to display
        for (Attribute attribute : allAttribute) {
            // Only attributes of type 3 are returned. An empty result leads to the "no known
            // consumers" branch in setEnergyFlowLayout.
            if (attribute.getAttributeType() == 3) {
                allConsumers.add(attribute);
            }
        }



        return allConsumers;
    }

    /**
     * Sort the active and not active attributes in two lists: allKnownConsumers, allUnknownConsumers
     * Check which consumer is active and which is not.
     * Return true, if at least one users is avtive
     * @param allConsumers
     * @return
     */
    private boolean checkForKnownUsers(ArrayList<Attribute> allConsumers) {
        // A value above 0 counts as known. Zero and negative values go to allUnknownConsumers.
        // Both lists must be created before this is called.
        boolean knownUseravtiv = false;
        for (Attribute consumer : allConsumers) {
            if (consumer.getCurrentValue() > 0) {
                knownUseravtiv = true;
                allKnownConsumers.add(consumer);
            } else {
                allUnknownConsumers.add(consumer);
            }
        }

        return knownUseravtiv;
    }

    DrawView knownConsumers;
    ArrayList<Attribute> allKnownConsumers;
    ArrayList<Attribute> allUnknownConsumers;
    DrawView unknownConsumers;
    DrawView producedEnergy;
    TextView knownConsumersTextValue;
    TextView producedEnergyTextValue;
    TextView unknownConsumersTextValue;

    TextView lineTwo;

    public void invalidateDetailDrawViews(View detailView) {
        // Set and create the DrawView for the power load
        RelativeLayout powerloadLayout= (RelativeLayout) detailView.findViewById(R.id.energymanagement_energyflow_detail_powerload_drawview);
        ((ViewGroup)producedEnergy.getParent()).removeView(producedEnergy);
        // Fresh DrawViews replace the fields. Later calls to setEnergyFlowLayout then draw into
        // the views placed in this detailView.
        producedEnergy = new DrawView(activity);
        powerloadLayout.addView(producedEnergy);

        // Set and create the DrawView for the known consumers
        RelativeLayout knowUsersLayout = (RelativeLayout) detailView.findViewById(R.id.energymanagement_energyflow_used_energy_known_user_path_layout);
        ((ViewGroup)knownConsumers.getParent()).removeView(knownConsumers);
        knownConsumers = new DrawView(activity);
        knowUsersLayout.addView(knownConsumers);

        // Set and create the DrawView for the unknown consumers
        RelativeLayout unknownUsersLayout = (RelativeLayout) detailView.findViewById(R.id.energymanagement_energyflow_used_energy_unknown_user_path_layout);
        ((ViewGroup)unknownConsumers.getParent()).removeView(unknownConsumers);
        unknownConsumers = new DrawView(activity);
        unknownUsersLayout.addView(unknownConsumers);
    }

    // Returns true for every view type except 0, 1 and 200
    private boolean shouldViewCollaps(int viewType) {
        return viewType != 1 && viewType != 200 && viewType != 0;
    }

    /**
     * Each holder looks up its views inside the row's expandableAreaLayout. findViewById returns
     * null when an id is not in that layout, so a holder only works with the row layout that
     * contains these ids.
     */
    public class WaremaBundleListViewHolder {
        public Button detailButton;
        LinearLayout controlParentLayout;

        public WaremaBundleListViewHolder(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            controlParentLayout = (LinearLayout) viewHolder.expandableAreaLayout.findViewById(R.id.warema_bundle_control_layout);
        }
    }

    public class NodeListViewHolderImpulseRelay {
        public Button detailButton;
        LinearLayout impulseParentLayout;

        public NodeListViewHolderImpulseRelay(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = (LinearLayout) viewHolder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    public class NodeListViewHolderImpulsePlug {
        RelativeLayout firstImpulseLayout;
        RelativeLayout firstSwitchLayout;
        RelativeLayout secondSwitchLayout;
        public Button detailButton;

        /**
         * The first impulse layout and both switch layouts are looked up in the same expandable
         * area as the detail button.
         */
        public NodeListViewHolderImpulsePlug(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            firstSwitchLayout = (RelativeLayout) viewHolder.expandableAreaLayout.findViewById(R.id.fist_switch_layout);
            secondSwitchLayout = (RelativeLayout) viewHolder.expandableAreaLayout.findViewById(R.id.second_switch_layout);
            firstImpulseLayout = (RelativeLayout) viewHolder.expandableAreaLayout.findViewById(R.id.first_impulse_layout);
        }
    }

    public class NodeListViewHolderImpulseControll {
        public Button detailButton;
        LinearLayout impulseParentLayout;

        public NodeListViewHolderImpulseControll(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = (LinearLayout) viewHolder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    public class NodelistViewHolderEntranceGateOpener {
        public Button detailButton;
        LinearLayout impulseParentLayout;
        RelativeLayout lightImpulseLayout;
        RelativeLayout openPartialImpulseLayout;
        ImageView lightImpulseImageview;
        ImageView openPartialImpulseImageview;
        TextView stateText;
        ImageView leftImageview;
        ImageView middleImageview;
        ImageView rightImageview;

        public NodelistViewHolderEntranceGateOpener(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            stateText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            leftImageview = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleImageview = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightImageview = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.right_imageview);
            impulseParentLayout = (LinearLayout) viewHolder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    public class NodeListViewHolderBarrelRollWithSlider {
        public SeekBar slider;
        public Spinner spinner;
        public TextView spinnerHeaderText;
        public TextView sliderOneMin;
        public TextView sliderOneMax;
        public TextView sliderOneText;
        public Button detailButton;

        public NodeListViewHolderBarrelRollWithSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            spinnerHeaderText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            spinner = (Spinner) viewHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    public class NodeListViewHolderBarrelRoll {
        public Spinner spinner;
        public TextView attributeNameText;
        public Button detailButton;

        public NodeListViewHolderBarrelRoll(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            attributeNameText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            spinner = (Spinner) viewHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    public class NodeListViewHolderSliderWithHeatingMode {
        public Spinner spinner;
        public SeekBar slider;
        public TextView sliderOneMin;
        public TextView sliderOneMax;
        public TextView sliderOneText;
        public Button detailButton;

        public NodeListViewHolderSliderWithHeatingMode(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            spinner = (Spinner) viewHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    public class NodeListViewHolderHeatingMode {
        public TextView sliderOneText;
        public SeekBar slider;
        public TextView sliderOneMin;
        public TextView sliderOneMax;
        public TextView sliderTwoText;
        public SeekBar sliderTwo;
        public TextView sliderTwoMinText;
        public TextView sliderTwoMaxText;
        public Spinner spinner;
        public Button detailButton;

        public NodeListViewHolderHeatingMode(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderTwo = (SeekBar) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            spinner = (Spinner) viewHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }


    public class NodeListViewHolderCamera {
        public TextView switchOneButtonText;
        public Switch switchOneButton;
        public CustomVideoView videoView;
        public Button fullScreen;
        public Button detailButton;
        public RelativeLayout videoViewLayout;
        public ImageView playIcon;

        public NodeListViewHolderCamera(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            // videoView is cast to CustomVideoView, so the layout must declare that class under
            // this id. Otherwise the cast fails when the holder is built.
            videoView = (CustomVideoView) viewHolder.expandableAreaLayout.findViewById(R.id.videoView);
            fullScreen = (Button)  viewHolder.expandableAreaLayout.findViewById(R.id.activity_node_info_chart_fullscreen_button);
            videoViewLayout = (RelativeLayout)  viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_video_view);
            playIcon = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.videoView_play_button);
        }
    }


    public class NodeListViewHolderCameraWithFloodLight {
        public TextView switchOneButtonText;
        public Switch switchOneButton;
        public CustomVideoView videoView;
        public Button fullScreen;
        public Button detailButton;
        public RelativeLayout videoViewLayout;
        public ImageView playIcon;
        ImageView leftImage;
        ImageView middleImage;
        ImageView rightImage;

        public NodeListViewHolderCameraWithFloodLight(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            // The camera with flood light reuses the camera ids and adds the three image views
            // looked up below.
            videoView = (CustomVideoView) viewHolder.expandableAreaLayout.findViewById(R.id.videoView);
            fullScreen = (Button)  viewHolder.expandableAreaLayout.findViewById(R.id.activity_node_info_chart_fullscreen_button);
            videoViewLayout = (RelativeLayout)  viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_video_view);
            playIcon = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.videoView_play_button);
            leftImage = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleImage = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightImage = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.right_imageview);
        }
    }

    public class NodeListViewHolderButtons {
        public Button detailButton;
        public Button leftButton;
        public Button rightButton;
        public Button middleButton;
        public TextView buttonsStateText;
        ImageView left;
        ImageView middle;
        ImageView right;

        /**
         * The three buttons and their three images are looked up by separate ids. Each button and
         * its image can therefore be changed independently.
         */
        public NodeListViewHolderButtons(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            leftButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_left);
            rightButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_right);
            middleButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_middle);
            buttonsStateText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            left = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_left);
            middle = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_middle);
            right = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_right);

        }
    }

}
