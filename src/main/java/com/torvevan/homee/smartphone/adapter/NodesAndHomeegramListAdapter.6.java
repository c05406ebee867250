package com.torvevan.homee.smartphone.adapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;

/**
 * Adapter whose single holder class resolves its views by view type: node rows use types 1 to 26,
 * homeegram rows use 100 to 102, and -11, -13 and 200 are further row kinds.
 */
public class NodesAndHomeegramListAdapter extends RecyclerView.Adapter<NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    /**
     * Belongs to the adapter, not to a holder. Every node or homeegram holder that is built
     * overwrites it, so it points at the bottom separator of the most recently created such row.
     */
    LinearLayout underlineBottom;

    /**
     * Has no members. An instance only makes the matching holder field non-null for view type 1.
     */
    public class NodeListViewHolderWithoutExpandArea {

    }

    public class NodeListViewHolderDetailButton {

        public Button detailButton;

        /**
         * Reads holder.expandableAreaLayout, so the holder must have bound that layout before this
         * constructor runs.
         */
        public NodeListViewHolderDetailButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {
            detailButton = holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
        }

    }

    /**
     * Has no members. An instance only makes the matching holder field non-null for view type 100.
     */
    public class HomeegramListViewHolderWithoutExpandArea {

    }

    /**
     * Used for view type 100's neighbour 101. It binds the same three ids as the
     * one-switch-and-one-button variant, plus the stop button layout.
     */
    public class HomeegramListViewHolderOneSwitch {

        public Button detailButton;
        public Button playButton;
        public ToggleButton switchOneButton;
        public RelativeLayout stopButtonLayout;

        public HomeegramListViewHolderOneSwitch(GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {
            detailButton = holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            playButton = holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_play_button);
            switchOneButton = holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);

            stopButtonLayout = holder.expandableAreaLayout.findViewById(R.id.homeegram_one_switch_layout_stop_button_layout);
        }

    }

    /**
     * Used for view type 102. It binds the same ids as the one-switch variant but has no stop
     * button layout.
     */
    public class HomeegramListViewHolderOneSwitchAndOneButton {

        public Button detailButton;
        public Button playButton;
        public ToggleButton switchOneButton;

        public HomeegramListViewHolderOneSwitchAndOneButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {
            detailButton = holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            playButton = holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_play_button);
            switchOneButton = holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);

        }
    }

    /**
     * Binds the same ids as NodeListViewHolderImpulseRelay. The two differ only in holder type and
     * in the factor set for types 21 and 23.
     */
    public class NodeListViewHolderImpulseControll {

        public Button detailButton;
        LinearLayout impulseParentLayout;


        public NodeListViewHolderImpulseControll(GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {
            detailButton = holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = holder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }

    }

    public class NodeListViewHolderImpulsePlug {

        public Button detailButton;
        RelativeLayout firstSwitchLayout;
        RelativeLayout secondSwitchLayout;
        RelativeLayout firstImpulseLayout;


        public NodeListViewHolderImpulsePlug(GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {
            detailButton = holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            firstSwitchLayout = holder.expandableAreaLayout.findViewById(R.id.fist_switch_layout);
            secondSwitchLayout = holder.expandableAreaLayout.findViewById(R.id.second_switch_layout);
            firstImpulseLayout = holder.expandableAreaLayout.findViewById(R.id.first_impulse_layout);

        }

    }

    public class NodeListViewHolderImpulseRelay {

        public Button detailButton;
        LinearLayout impulseParentLayout;


        public NodeListViewHolderImpulseRelay(GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {
            detailButton = holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = holder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }

    }

    public class NodeListViewHolderBarrelRoll {

        public Button detailButton;
        public TextView attributeNameText;
        public Spinner spinner;

        public NodeListViewHolderBarrelRoll(GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {
            detailButton = holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            attributeNameText = holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            spinner = holder.expandableAreaLayout.findViewById(R.id.spinner);
        }

    }

    /**
     * Used for view type 26.
     */
    public class WaremaBundleListViewHolder {

        public Button detailButton;
        LinearLayout controlParentLayout;

        public WaremaBundleListViewHolder(GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {
            detailButton = holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            controlParentLayout = holder.expandableAreaLayout.findViewById(R.id.warema_bundle_control_layout);
        }

    }

    /* View Holder Stuff */

    public class GroupAndNodeAndHomeegramsAbstarctViewHolder extends RecyclerView.ViewHolder {

        /**
         * Always overwritten by the constructor; 0 is never a value it passes through.
         */
        int viewType = 0;
        /**
         * Per-type factor for the expandable area, set in the last switch of the constructor. It
         * stays 1 for rows without an expand area and for -11, -13 and 200. The values range from
         * 1 up to 7f for type 23.
         */
        public float expandableLayoutFactor = 1;

        // general values for both
        public LinearLayout rowViewLayout;
        public RelativeLayout notExpandableAreaLayout;
        public RelativeLayout expandableAreaLayout;

        public TextView nameText;
        public TextView nodesAndGroupsAndHomeegramsNamesText;
        public TextView detailInfosText;

        public ImageView hourglass;
        public ProgressBar progressbar;

        public ImageView mainIcon;
        public RelativeLayout detailPopupIcon;

        /**
         * Bound only for node rows. hourglass and progressbar are bound only for homeegram rows,
         * and arrowIcon and valuesInfoText only for -13 and 200. Every other field stays null.
         */
        public ImageView alarmNotification;

        public ImageView arrowIcon;
        public TextView valuesInfoText;

        public HomeegramListViewHolderOneSwitchAndOneButton homeegramListViewHolderOneSwitchAndOneButton;
        public HomeegramListViewHolderOneSwitch homeegramListViewHolderOneSwitch;
        public HomeegramListViewHolderWithoutExpandArea homeegramListViewHolderWithoutExpandArea;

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
         * Runs three switches in order. The first binds the shared row views, the second handles
         * the -11 header, and the third builds the per-type expand-area holder. The third depends
         * on the first, because each sub-holder looks its views up inside expandableAreaLayout. A
         * viewType matched by no case leaves every view field null and the factor at 1.
         */
        public GroupAndNodeAndHomeegramsAbstarctViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            // This switch must stay ahead of the sub-holder switch. Moving it later would leave
            // expandableAreaLayout null when the sub-holders search it.
            switch (viewType) {

                // node rows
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
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:

                    // The layout inflated for types 1 to 26 must contain
                    // list_row_node_not_expandable_layout. Otherwise the setTag call below throws
                    // a NullPointerException.
                    rowViewLayout = itemView.findViewById(R.id.list_row_node_layout);
                    notExpandableAreaLayout = itemView.findViewById(R.id.list_row_node_not_expandable_layout);
                    notExpandableAreaLayout.setTag(0); // Standard not expanded
                    expandableAreaLayout = itemView.findViewById(R.id.list_row_node_expandable_area);
                    nameText = itemView.findViewById(R.id.list_row_node_name_text);
                    nodesAndGroupsAndHomeegramsNamesText = itemView.findViewById(R.id.list_row_node_group_homeegram_names_text);
                    detailInfosText = itemView.findViewById(R.id.list_row_node_detail_info_text);
                    alarmNotification = itemView.findViewById(R.id.list_row_alarm_icon_red);
                    mainIcon = itemView.findViewById(R.id.list_row_node_icon);
                    detailPopupIcon = itemView.findViewById(R.id.list_row_node_more_button);
                    // Writes the adapter-wide field, not a holder field. See the note on
                    // underlineBottom.
                    underlineBottom = itemView.findViewById(R.id.list_row_node_separate_line_bottom);

                    break;

                // homeegram rows
                case 100:
                case 101:
                case 102:

                    // The layout inflated for types 100 to 102 must contain
                    // list_row_homeegram_not_expandable_layout, or the setTag call below throws.
                    rowViewLayout = itemView.findViewById(R.id.list_row_homeegram_layout);
                    notExpandableAreaLayout = itemView.findViewById(R.id.list_row_homeegram_not_expandable_layout);
                    notExpandableAreaLayout.setTag(0); // Standard not expanded
                    expandableAreaLayout = itemView.findViewById(R.id.list_row_homeegram_expandable_area);
                    nameText = itemView.findViewById(R.id.list_row_homeegram_name_text);
                    nodesAndGroupsAndHomeegramsNamesText = itemView.findViewById(R.id.list_row_homeegram_group_node_homeegram_names_text);
                    detailInfosText = itemView.findViewById(R.id.list_row_homeegram_detail_info_text);

                    hourglass = itemView.findViewById(R.id.homeegam_list_row_hourglass_layout_image);
                    progressbar = itemView.findViewById(R.id.list_row_homeegram_progress_bar_horizontal);

                    mainIcon = itemView.findViewById(R.id.list_row_homeegram_icon);
                    detailPopupIcon = itemView.findViewById(R.id.list_row_homeegram_more_button);
                    underlineBottom = itemView.findViewById(R.id.list_row_homeegram_separate_line_bottom);
                    break;

                // Both types share the select-color row ids. rowViewLayout and
                // expandableAreaLayout stay null here, and no tag is set on
                // notExpandableAreaLayout.
                case -13:
                case 200:

                    arrowIcon = itemView.findViewById(R.id.activity_node_select_color_row_arrow_icon);
                    nameText = itemView.findViewById(R.id.activity_node_select_color_row_name_text);
                    valuesInfoText = itemView.findViewById(R.id.activity_node_select_color_row_value_text);
                    notExpandableAreaLayout = itemView.findViewById(R.id.activity_node_detail_icon_row_layout);

                    break;

            }

            // Only nameText is bound for the -11 header. No other view and no sub-holder is
            // created, so the factor stays 1.
            switch (viewType) {

                case -11:

                    nameText = itemView.findViewById(R.id.list_row_text_and_check_box_header_name_text);

                    break;

            }

            // create the holder for the expandable area of each row type
            switch (viewType) {

                // Exactly one sub-holder is created per view type and all the others stay null.
                // Binding code must read only the field that matches viewType.
                case 1:
                    expandableLayoutFactor = 1;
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

                    expandableLayoutFactor = 4.0f;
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

                case 14: // Camera with floodlight

                    expandableLayoutFactor = 6.7f;
                    nodeListViewHolderCameraWithFloodlight = new NodeListViewHolderCameraWithFloodLight(this);

                    break;

                case 15: // Camera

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
                    expandableLayoutFactor = 3f;
                    nodeListViewHolderBarrelRoll = new NodeListViewHolderBarrelRoll(this);

                    break;

                case 19:
                    expandableLayoutFactor = 5.1f;
                    nodeListViewHolderBarrelRollWithSlider = new NodeListViewHolderBarrelRollWithSlider(this);

                    break;

                // These three types share one holder class and the same 5.8f factor, so they
                // differ only in what the binding code does with viewType.
                case 20:
                case 24:
                case 25:

                    expandableLayoutFactor = 5.8f;
                    nodelistViewHolderEnteranceGateOpener = new NodelistViewHolderEntranceGateOpener(this);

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
                case 26:

                    expandableLayoutFactor = 5f;
                    waremaBundleListViewHolder = new WaremaBundleListViewHolder(this);

                    break;


                /* ----------- Homeegram Part ------------- */

                case 100:

                    // Explicitly set to the default so that type 100 matches type 1.
                    expandableLayoutFactor = 1;
                    homeegramListViewHolderWithoutExpandArea = new HomeegramListViewHolderWithoutExpandArea();

                    break;

                case 101:

                    expandableLayoutFactor = 2.6f;

                    homeegramListViewHolderOneSwitch = new HomeegramListViewHolderOneSwitch(this);

                    break;

                case 102:

                    expandableLayoutFactor = 2.6f;
                    homeegramListViewHolderOneSwitchAndOneButton = new HomeegramListViewHolderOneSwitchAndOneButton(this);

                    break;

            }

        }

    }

}
