package com.torvevan.homee.smartphone.adapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;

/**
 * The nested classes are non-static, so each instance needs an enclosing adapter instance and
 * keeps that adapter reachable while it lives. Each one bundles the controls of one row kind, all
 * found through a GroupAndNodeAndHomeegramsAbstarctViewHolder.
 */
public class NodesAndHomeegramListAdapter extends RecyclerView.Adapter<NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    /**
     * Holds no views. A node row without an expandable area has nothing to look up in it.
     */
    public class NodeListViewHolderWithoutExpandArea {

    }

    // Nodes with only one switch
    public class NodeListViewHolderOneSwitchButton {
        public Button detailButton;
        public Switch switchOneButton;
        public TextView switchOneText;

        /**
         * Every lookup searches only holder.expandableAreaLayout and runs once here. An id missing
         * from the inflated layout leaves its field null. A view of another type throws
         * ClassCastException at construction. If the expandable area's content is later replaced,
         * these fields still point at the old views, so this object must be rebuilt.
         */
        public NodeListViewHolderOneSwitchButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        }
    }

    //Node with two switches
    public class NodeListViewHolderTwoSwitchButton {
        public Button detailButton;
        public Switch switchOneButton;
        public Switch switchTwoButton;
        public TextView switchOneText;
        public TextView switchTwoText;

        public NodeListViewHolderTwoSwitchButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchTwoButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_two_button);
            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            switchTwoText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_two_state_text);
        }
    }

    //Node with one slider
    public class NodeListViewHolderOneSlider {
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;

        /**
         * The min and max labels sit beside the slider. Filling them does not change the SeekBar's
         * own range.
         */
        public NodeListViewHolderOneSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
        }
    }

    //Node with one switch and one slider
    public class NodeListViewHolderSwitchAndSlider {
        public Button detailButton;
        public Switch switchOneButton;
        public SeekBar slider;
        public TextView switchOneText;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;

        public NodeListViewHolderSwitchAndSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            // The on and off labels are separate views from the switch state text above, so a
            // layout for this row needs all three ids.
            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    //Node with a detail button only
    public class NodeListViewHolderDetailButton {
        public Button detailButton;

        public NodeListViewHolderDetailButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
        }
    }

    // Nodes with switch and slatposition
    public class NodeListViewHolderSwitchSliderSlatposition {
        public Button detailButton;

        /**
         * Here the switch state label is named switchOneButtonText, but it reads the same id as
         * switchOneText in the other switch holders.
         */
        public Switch switchOneButton;
        public TextView switchOneButtonText;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public RelativeLayout slatPostionLayout;
        public RelativeLayout smallSlatLayout;
        public TextView slatStateText;

        public NodeListViewHolderSwitchSliderSlatposition(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
            slatStateText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slatposition_state_text);
            // Both slat layouts must be RelativeLayout in the XML, or the cast throws.
            slatPostionLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout);
            smallSlatLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.smallSlatsLayout);
        }
    }

    // Nodes with 3 buttons and slider
    public class NodeListViewHolderButtonsSlider {
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView buttonsStateText;
        /**
         * These three fields are package-private, unlike the public fields around them, so only
         * code in this package can reach them.
         */
        ImageView left;
        ImageView middle;
        ImageView right;

        public NodeListViewHolderButtonsSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            // This id is the one the switch holders read as their switch state text. Layouts for
            // three-button nodes must put their state label under that same id.
            buttonsStateText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            left = (ImageView) holder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middle = (ImageView) holder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            right = (ImageView) holder.expandableAreaLayout.findViewById(R.id.right_imageview);
        }
    }

    // Nodes with 3 buttons,slider and slatposition
    public class NodeListViewHolderButtonsSliderSlatposition {
        public Button detailButton;

        /**
         * The three buttons are RelativeLayout containers, not Button widgets, so the XML must
         * declare them as RelativeLayout or the casts fail. Their icons are fetched separately
         * below.
         */
        public RelativeLayout leftButton;
        public RelativeLayout rightButton;
        public RelativeLayout middleButton;

        ImageView leftButtonImageView;
        ImageView middleButtonImageView;
        ImageView rightButtonImageView;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public RelativeLayout slatPostionLayout;
        public RelativeLayout smallSlatLayout;
        public TextView slatStateText;
        public TextView buttonsStateText;

        public NodeListViewHolderButtonsSliderSlatposition(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            leftButton = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.left_layout);
            rightButton = (RelativeLayout)holder.expandableAreaLayout.findViewById(R.id.right_layout);
            middleButton = (RelativeLayout)holder.expandableAreaLayout.findViewById(R.id.middle_layout);
            // Same image view ids as the three-button holder without slats, so both layouts share
            // the left, middle and right naming.
            leftButtonImageView = (ImageView)holder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleButtonImageView = (ImageView)holder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightButtonImageView = (ImageView)holder.expandableAreaLayout.findViewById(R.id.right_imageview);

            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);

            slatStateText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slatposition_state_text);
            slatPostionLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout);
            smallSlatLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.smallSlatsLayout);
            // Shares its id with the switch state text in the switch-based holders, as in the
            // three-button holder without slats.
            buttonsStateText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        }
    }

    // Node with one switch, a slider and colorPicker
    public class NodeListViewHolderSwitchSliderColorPicker {
        public Button detailButton;
        public Switch switchOneButton;
        public SeekBar slider;
        public TextView switchOneText;
        public Button colorCircle;
        public LinearLayout radioButtonLayout;
        public TextView sliderOneText;
        public TextView sliderOneMinText;
        public TextView sliderOneMaxText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public Button colorPickerButton;
        public TextView favColorsText;

        public NodeListViewHolderSwitchSliderColorPicker(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            colorPickerButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_colorpicker_button);
            // Unlike every other field in this class, the colour circle is looked up in
            // notExpandableAreaLayout. The layout must therefore place it in the row's
            // always-present part; searching the expandable area would return null for it.
            colorCircle = (Button) holder.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);
            radioButtonLayout = (LinearLayout) holder.expandableAreaLayout.findViewById(R.id.favorite_colors);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            favColorsText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_fav_colors_state_text);
            sliderOneMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    // Nodes with one switch, two sliders and colorPicker
    public class NodeListViewHolderSwitchSliderSliderColorPicker {

        /**
         * This holder has no switchOneText field; the switch's state label is switchOneButtonText
         * further down.
         */
        public Button detailButton;
        public SeekBar slider;
        public Button colorCircle;
        public LinearLayout radioButtonLayout;
        public TextView sliderOneText;
        public TextView sliderOneMinText;
        public TextView sliderOneMaxText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public Button colorPickerButton;
        public TextView favColorsText;

        /**
         * Second slider set, with its own _two ids, so it does not collide with the first slider's
         * views in the same expandable area.
         */
        public SeekBar sliderTwo;
        public TextView sliderTwoText;
        public TextView sliderTwoMinText;
        public TextView sliderTwoMaxText;
        public RelativeLayout layoutSliderTwo;

        public Switch switchOneButton;
        public TextView switchOneButtonText;

        public NodeListViewHolderSwitchSliderSliderColorPicker(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            colorPickerButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_colorpicker_button);
            // Container of the second slider group, kept separately from the slider views inside
            // it.
            layoutSliderTwo = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_layout);
            radioButtonLayout = (LinearLayout) holder.expandableAreaLayout.findViewById(R.id.favorite_colors);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            // The same view id is named switchOneText in other holders. Only the field name
            // differs, not the view it resolves to.
            switchOneButtonText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            // As in the single-slider colour picker holder, the colour circle comes from
            // notExpandableAreaLayout, not the expandable area.
            colorCircle = (Button) holder.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);
            favColorsText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_fav_colors_state_text);


            sliderTwo = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    public class HomeegramListViewHolderOneSwitch {
        public Button detailButton;
        public Button playButton;
        /**
         * The homeegram switch is cast to ToggleButton, while node holders use Switch. Both extend
         * CompoundButton but neither is the other, so the view behind this id must be a
         * ToggleButton.
         */
        public ToggleButton switchOneButton;
        public RelativeLayout stopButtonLayout;

        public HomeegramListViewHolderOneSwitch(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            // Homeegram holders read only list_row_homeegram_* ids. A homeegram row needs a layout
            // that defines these; node layouts define different ids.
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            playButton = (Button)holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_play_button);
            switchOneButton = (ToggleButton) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);
            // Only this homeegram variant looks up a stop button layout; the variant with one
            // switch and one button has no such field.
            stopButtonLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.homeegram_one_switch_layout_stop_button_layout);
        }
    }

    public class HomeegramListViewHolderOneSwitchAndOneButton {
        public Button detailButton;
        public Button playButton;
        public ToggleButton switchOneButton;

        public HomeegramListViewHolderOneSwitchAndOneButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            playButton = (Button)holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_play_button);
            switchOneButton = (ToggleButton) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);
        }
    }

    /**
     * Holds no views, for homeegram rows that have no expandable area.
     */
    public class HomeegramListViewHolderWithoutExpandArea {

    }

}
