package com.torvevan.homee.smartphone.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.DrawView;

public class DashboardInfoScreenAdapter extends RecyclerView.Adapter<DashboardInfoScreenAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {
    /**
     * These views belong to the adapter, not to a holder. Every holder built for a matching type
     * reassigns them, so they always point at the views of the most recently constructed holder of
     * that kind.
     */
    LinearLayout underlineBottom;
    TextView lineOne;
    TextView lineTwo;
    TextView lineThree;
    View viewForDrawview;
    DrawView producedEnergy;
    DrawView knownConsumers;
    DrawView unknownConsumers;
    TextView producedEnergyTextValue;
    TextView knownConsumersTextValue;
    TextView unknownConsumersTextValue;


    /**
     * One holder class covers every row type. Only the fields that belong to viewType are set, so
     * code using a holder must check the type before reading a field.
     */
    public class GroupAndNodeAndHomeegramsAbstarctViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so later code can tell which of the nullable fields and control holders are filled.
         */
        int viewType = 0;
        public LinearLayout rowViewLayout;
        public RelativeLayout rowLayout;
        public RelativeLayout expandableAreaLayout;
        public RelativeLayout notExpandableAreaLayout;
        public TextView nameText;
        public TextView valuesInfoText;
        public TextView nodesAndGroupsAndHomeegramsNamesText;
        public TextView detailInfosText;
        public ImageView alarmNotification;
        public ImageView mainIcon;
        public RelativeLayout detailPopupIcon;
        /**
         * Height multiplier for the expandable area. It stays 1.0 for every type the second switch
         * does not set, such as 100, -13, -11, -16 and -19.
         */
        public float expandableLayoutFactor = 1.0f;

        //homeegram viewholder
        public HomeegramListViewHolderWithoutExpandArea homeegramListViewHolderWithoutExpandArea;
        public HomeegramListViewHolderOneSwitch homeegramListViewHolderOneSwitch;
        public HomeegramListViewHolderOneSwitchAndOneButton homeegramListViewHolderOneSwitchAndOneButton;

        //node viewholder
        public WaremaBundleListViewHolder waremaBundleListViewHolder;
        public NodeListViewHolderImpulseRelay nodeListViewHolderImpulseRelay;
        public NodeListViewHolderImpulsePlug nodeListViewHolderImpulsePlug;
        public NodeListViewHolderImpulseControll nodeListViewHolderImpulseControll;
        public NodelistViewHolderEntranceGateOpener nodelistViewHolderEnteranceGateOpener;
        public NodeListViewHolderBarrelRollWithSlider nodeListViewHolderBarrelRollWithSlider;
        public NodeListViewHolderBarrelRoll nodeListViewHolderBarrelRoll;
        public NodeListViewHolderSliderWithHeatingMode nodeListViewHolderSliderWithHeatingMode;
        public NodeListViewHolderHeatingMode nodeListViewHolderHeatingMode;
        public NodeListViewHolderCamera nodeListViewHolderCamera;
        public NodeListViewHolderCameraWithFloodLight nodeListViewHolderCameraWithFloodlight;
        public NodeListViewHolderButtons nodeListViewHolderButtons;
        public NodeListViewHolderButtonsSliderSlatposition nodeListViewHolderButtonsSliderSlatposition;
        public NodeListViewHolderButtonsSlider nodeListViewHolderButtonsSlider;
        public NodeListViewHolderSwitchSliderSlatposition nodeListViewHolderSwitchSliderSlatposition;
        public NodeListViewHolderSwitchSliderSlider nodeListViewHolderSwitchSliderSlider;
        public NodeListViewHolderSwitchSliderSliderColorPicker nodeListViewHolderSwitchSliderSliderColorPicker;
        public NodeListViewHolderSwitchSliderColorPicker nodeListViewHolderSwitchSliderColorPicker;
        public NodeListViewHolderOneSlider nodeListViewHolderOneSlider;
        public NodeListViewHolderSwitchAndSlider nodeListViewHolderSwitchAndSlider;
        public NodeListViewHolderTwoSwitchButton nodeListViewHolderTwoSwitchButton;
        public NodeListViewHolderOneSwitchButton nodeListViewHolderOneSwitchButton;
        public NodeListViewHolderDetailButton nodeListViewHolderDetailButton;
        public NodeListViewHolderWithoutExpandArea nodeListViewHolderWithoutExpandArea;

        /**
         * viewType must match the layout the view was inflated from. A type not listed in either
         * switch leaves every view field null and creates no control holder.
         */
        public GroupAndNodeAndHomeegramsAbstarctViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            // bind the row views for the given view type
            switch (viewType){
                // Types 100 and -13 share the same layout ids. Type 100 keeps that layout as
                // rowLayout and binds the arrow icon as alarmNotification. Type -13 keeps the same
                // layout as notExpandableAreaLayout and binds no expandable area.
                case 100:
                    rowLayout = view.findViewById(R.id.activity_node_detail_icon_row_layout);
                    nameText = view.findViewById(R.id.activity_node_select_color_row_name_text);
                    valuesInfoText = view.findViewById(R.id.activity_node_select_color_row_value_text);
                    alarmNotification = view.findViewById(R.id.activity_node_select_color_row_arrow_icon);
                    break;
                case -13:
                    nameText = view.findViewById(R.id.activity_node_select_color_row_name_text);
                    valuesInfoText = view.findViewById(R.id.activity_node_select_color_row_value_text);
                    notExpandableAreaLayout = view.findViewById(R.id.activity_node_detail_icon_row_layout);
                    break;
                case -11:
                    nameText = view.findViewById(R.id.list_row_text_and_check_box_header_name_text);
                    break;
                // All node row types share the list_row_node ids, including 24 to 26. The control
                // holders built below search only inside expandableAreaLayout, so it must be bound
                // here.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 24:
                case 25:
                case 26:
                    rowViewLayout = view.findViewById(R.id.list_row_node_layout);
                    notExpandableAreaLayout = view.findViewById(R.id.list_row_node_not_expandable_layout);
                    // The tag starts as the Integer 0, so code that reads it back for these types
                    // gets an Integer rather than null.
                    notExpandableAreaLayout.setTag(0);
                    expandableAreaLayout = view.findViewById(R.id.list_row_node_expandable_area);
                    nameText = view.findViewById(R.id.list_row_node_name_text);
                    nodesAndGroupsAndHomeegramsNamesText = view.findViewById(R.id.list_row_node_group_homeegram_names_text);
                    detailInfosText = view.findViewById(R.id.list_row_node_detail_info_text);
                    alarmNotification = view.findViewById(R.id.list_row_alarm_icon_red);
                    mainIcon = view.findViewById(R.id.list_row_node_icon);
                    detailPopupIcon = view.findViewById(R.id.list_row_node_more_button);
                    underlineBottom = view.findViewById(R.id.list_row_node_separate_line_bottom);
                    break;
                // Homeegram rows use their own ids. No alarm icon is bound, so alarmNotification
                // stays null for 200 to 202.
                case 200:
                case 201:
                case 202:
                    //homeegramViewholder
                    rowViewLayout = view.findViewById(R.id.list_row_homeegram_layout);
                    notExpandableAreaLayout = view.findViewById(R.id.list_row_homeegram_not_expandable_layout);
                    notExpandableAreaLayout.setTag(0);
                    expandableAreaLayout = view.findViewById(R.id.list_row_homeegram_expandable_area);
                    nameText = view.findViewById(R.id.list_row_homeegram_name_text);
                    nodesAndGroupsAndHomeegramsNamesText = view.findViewById(R.id.list_row_homeegram_group_node_homeegram_names_text);
                    detailInfosText = view.findViewById(R.id.list_row_homeegram_detail_info_text);
                    mainIcon = view.findViewById(R.id.list_row_homeegram_icon);
                    detailPopupIcon = view.findViewById(R.id.list_row_homeegram_more_button);
                    underlineBottom = view.findViewById(R.id.list_row_homeegram_separate_line_bottom);
                    break;
                // Type -16 only fills the adapter's three text lines. All of this holder's own
                // view fields stay null.
                case -16:
                    lineOne = view.findViewById(R.id.dashboard_tile_onclick_first_line);
                    lineTwo = view.findViewById(R.id.dashboard_tile_onclick_second_line);
                    lineThree = view.findViewById(R.id.dashboard_tile_onclick_thrid_line);
                    break;
                // The whole row view is kept for -19. The three paths are cast to DrawView, so the
                // layout must declare them as DrawView or the cast throws ClassCastException.
                case -19:
                    viewForDrawview = view;
                    producedEnergy = (DrawView) view.findViewById(R.id.energymanagement_energyflow_used_energy_powerload_path);
                    knownConsumers = (DrawView) view.findViewById(R.id.energymanagement_energyflow_used_energy_known_user_path);
                    unknownConsumers = (DrawView) view.findViewById(R.id.energymanagement_energyflow_used_energy_unknown_user_path);

                    producedEnergyTextValue = view.findViewById(R.id.energymanagement_energyflow_detail_powerload_textview);
                    knownConsumersTextValue = view.findViewById(R.id.energymanagement_energyflow_detail_known_consumer_textview);
                    unknownConsumersTextValue = view.findViewById(R.id.energymanagement_energyflow_detail_unknown_consumer_textview);
                    break;
                default:
                    break;
            }
            // create the holder for the expandable area and set its height factor
            switch (viewType){
                // Types 1 and 200 build holders that take no argument, so they do not read
                // expandableAreaLayout.
                case 1:
                    expandableLayoutFactor = 1.0f;
                    nodeListViewHolderWithoutExpandArea = new NodeListViewHolderWithoutExpandArea();
                    break;
                case 2:
                    expandableLayoutFactor = 1.5f;
                    nodeListViewHolderDetailButton = new NodeListViewHolderDetailButton(this);
                    break;
                case 3:
                    expandableLayoutFactor = 2.6f;
                    nodeListViewHolderOneSwitchButton = new NodeListViewHolderOneSwitchButton(this);
                    break;
                case 4:
                    expandableLayoutFactor = 2.6f;
                    nodeListViewHolderTwoSwitchButton = new NodeListViewHolderTwoSwitchButton(this);
                    break;
                case 5:
                    expandableLayoutFactor = 4f;
                    nodeListViewHolderSwitchAndSlider = new NodeListViewHolderSwitchAndSlider(this);
                    break;
                case 6:
                    expandableLayoutFactor = 2.6f;
                    nodeListViewHolderOneSlider = new NodeListViewHolderOneSlider(this);
                    break;
                case 7:
                    expandableLayoutFactor = 5.1f;
                    nodeListViewHolderSwitchSliderColorPicker = new NodeListViewHolderSwitchSliderColorPicker(this);
                    break;
                case 8:
                    expandableLayoutFactor = 6.1f;
                    nodeListViewHolderSwitchSliderSliderColorPicker = new NodeListViewHolderSwitchSliderSliderColorPicker(this);
                    break;
                case 9:
                    expandableLayoutFactor = 5.1f;
                    nodeListViewHolderSwitchSliderSlider = new NodeListViewHolderSwitchSliderSlider(this);
                    break;
                case 10:
                    expandableLayoutFactor = 6f;
                    nodeListViewHolderSwitchSliderSlatposition = new NodeListViewHolderSwitchSliderSlatposition(this);
                    break;
                case 11:
                    expandableLayoutFactor = 4f;
                    nodeListViewHolderButtonsSlider = new NodeListViewHolderButtonsSlider(this);
                    break;
                case 12:
                    expandableLayoutFactor = 6f;
                    nodeListViewHolderButtonsSliderSlatposition = new NodeListViewHolderButtonsSliderSlatposition(this);
                    break;
                case 13:
                    expandableLayoutFactor = 2.6f;
                    nodeListViewHolderButtons = new NodeListViewHolderButtons(this);
                    break;
                case 14:
                    expandableLayoutFactor = 6.7f;
                    nodeListViewHolderCameraWithFloodlight = new NodeListViewHolderCameraWithFloodLight(this);
                    break;
                case 15:
                    expandableLayoutFactor = 5.5f;
                    nodeListViewHolderCamera = new NodeListViewHolderCamera(this);
                    break;
                case 16:
                    expandableLayoutFactor = 5f;
                    nodeListViewHolderHeatingMode = new NodeListViewHolderHeatingMode(this);
                    break;
                case 17:
                    expandableLayoutFactor = 3.5f;
                    nodeListViewHolderSliderWithHeatingMode = new NodeListViewHolderSliderWithHeatingMode(this);
                    break;
                case 18:
                    expandableLayoutFactor = 3.0f;
                    nodeListViewHolderBarrelRoll = new NodeListViewHolderBarrelRoll(this);
                    break;
                case 19:
                    expandableLayoutFactor = 5.1f;
                    nodeListViewHolderBarrelRollWithSlider = new NodeListViewHolderBarrelRollWithSlider(this);
                    break;
                case 20:
                    expandableLayoutFactor = 5.7f;
                    nodelistViewHolderEnteranceGateOpener  = new NodelistViewHolderEntranceGateOpener(this);
                    break;
                case 21:
                    expandableLayoutFactor = 5.0f;
                    nodeListViewHolderImpulseControll = new NodeListViewHolderImpulseControll(this);
                    break;
                case 22:
                    expandableLayoutFactor = 6f;
                    nodeListViewHolderImpulsePlug = new NodeListViewHolderImpulsePlug(this);
                    break;
                case 23:
                    expandableLayoutFactor = 7f;
                    nodeListViewHolderImpulseRelay = new NodeListViewHolderImpulseRelay(this);
                    break;
                // Types 24 and 25 reuse the entrance gate opener holder and the 5.7 factor of type
                // 20. Only the type number differs.
                case 24:
                    expandableLayoutFactor = 5.7f;
                    nodelistViewHolderEnteranceGateOpener = new NodelistViewHolderEntranceGateOpener(this);
                    break;
                case 25:
                    expandableLayoutFactor = 5.7f;
                    nodelistViewHolderEnteranceGateOpener = new NodelistViewHolderEntranceGateOpener(this);
                    break;
                case 26:
                    expandableLayoutFactor = 5f;
                    waremaBundleListViewHolder = new WaremaBundleListViewHolder(this);
                    break;
                case 200:
                    expandableLayoutFactor = 1f;
                    homeegramListViewHolderWithoutExpandArea = new HomeegramListViewHolderWithoutExpandArea();
                    break;
                case 201:
                    expandableLayoutFactor = 2.6f;
                    homeegramListViewHolderOneSwitch = new HomeegramListViewHolderOneSwitch(this);
                    break;
                case 202:
                    expandableLayoutFactor = 2.6f;
                    homeegramListViewHolderOneSwitchAndOneButton = new HomeegramListViewHolderOneSwitchAndOneButton(this);
                    break;
                // Types outside this list get no control holder, so every control holder field
                // stays null for them.
                default:
                    break;
            }
        }
    }

    /**
     * Holds no views. It is created for type 1 so that type still gets a non-null control holder.
     */
    public class NodeListViewHolderWithoutExpandArea {
        public NodeListViewHolderWithoutExpandArea() {
        }
    }

    /**
     * Holds no views. It is created for type 200 so that type still gets a non-null control
     * holder.
     */
    public class HomeegramListViewHolderWithoutExpandArea {
        public HomeegramListViewHolderWithoutExpandArea() {
        }
    }

    public class NodeListViewHolderDetailButton {
        public Button detailButton;

        /**
         * findViewById here searches only inside expandableAreaLayout, so the detail button id
         * must sit in that area. If it does not, detailButton is null.
         */
        public NodeListViewHolderDetailButton(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
        }
    }

    public class HomeegramListViewHolderOneSwitch {
        public Button detailButton;
        public ToggleButton switchOneButton;

        /**
         * Both homeegram holders look up the same detail and switch ids, so the layouts for 201
         * and 202 must both contain them.
         */
        public HomeegramListViewHolderOneSwitch(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            switchOneButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);
        }
    }
    public class HomeegramListViewHolderOneSwitchAndOneButton {
        public Button detailButton;
        public Button playButton;
        public ToggleButton switchOneButton;

        public HomeegramListViewHolderOneSwitchAndOneButton(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            playButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_play_button);
            switchOneButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);
        }
    }

    public class NodeListViewHolderImpulseControll {
        public Button detailButton;
        LinearLayout impulseParentLayout;

        /**
         * This holder binds the same two ids as NodeListViewHolderImpulseRelay. The two differ
         * only in the creating type and its height factor, 5.0 for 21 and 7 for 23.
         */
        public NodeListViewHolderImpulseControll(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    public class NodeListViewHolderImpulsePlug {
        public Button detailButton;
        RelativeLayout firstImpulseLayout;
        RelativeLayout firstSwitchLayout;
        RelativeLayout secondSwitchLayout;

        public NodeListViewHolderImpulsePlug(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            firstSwitchLayout = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.fist_switch_layout);
            secondSwitchLayout = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.second_switch_layout);
            firstImpulseLayout = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.first_impulse_layout);
        }
    }

    public class NodeListViewHolderImpulseRelay {
        public Button detailButton;
        LinearLayout impulseParentLayout;

        public NodeListViewHolderImpulseRelay(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    /**
     * list_row_node_layout_spinner
     */
    public class NodeListViewHolderBarrelRoll {
        public TextView attributeNameText;
        public Spinner spinner;
        public Button detailButton;

        /**
         * The spinner and its label are looked up only inside the expandable area, next to the
         * shared detail button.
         */
        public NodeListViewHolderBarrelRoll(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            attributeNameText = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            spinner = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    /**
     * Warema bundle controll row
     */
    public class WaremaBundleListViewHolder {
        public Button detailButton;
        LinearLayout controlParentLayout;

        /**
         * Only the parent layout of the bundle controls is bound here. Views inside it are not
         * looked up by this holder.
         */
        public WaremaBundleListViewHolder(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            controlParentLayout = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.warema_bundle_control_layout);
        }
    }
}
