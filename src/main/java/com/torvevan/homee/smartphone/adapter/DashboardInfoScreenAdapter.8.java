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
 * The nested classes below are plain wrappers, not RecyclerView.ViewHolder subclasses. Each one
 * resolves the controls of one row layout from the shared
 * GroupAndNodeAndHomeegramsAbstarctViewHolder, so that holder's expandableAreaLayout and
 * notExpandableAreaLayout must already be set when any of them is constructed.
 */
public class DashboardInfoScreenAdapter extends RecyclerView.Adapter<DashboardInfoScreenAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    /**
     * This is an inner class, not a static one, so an instance can only be created through an
     * adapter instance and keeps a reference to it. Every lookup happens once, in the constructor.
     * findViewById returns null for an id the inflated row lacks, and that null only surfaces when
     * the field is used. A view of another type at one of these ids throws ClassCastException
     * right here.
     */
    public class NodeListViewHolderSwitchSliderSlider{
        public Button detailButton, colorCircle;
        public TextView switchOneButtonText;
        public Switch switchOneButton;
        public TextView sliderOneText;
        public SeekBar slider;
        public TextView sliderOneMaxText;
        public TextView sliderOneMinText;
        public TextView sliderTwoText;
        public SeekBar sliderTwo;
        public TextView sliderTwoMaxText;
        public TextView sliderTwoMinText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public RelativeLayout layoutSliderTwo;

        /**
         * Most controls are searched only inside the expandable area. An id placed in the other
         * part of the row would come back null.
         */
        public NodeListViewHolderSwitchSliderSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);

            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);

            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);

            // colorCircle is the one control searched in notExpandableAreaLayout, so its id must
            // sit in that part of the row, not in the expandable one.
            colorCircle = (Button) holder.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);

            // The second slider has its own _two ids. These must differ from the first slider's
            // ids, or both fields would resolve to the same SeekBar.
            sliderTwo = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            // The cast requires this id to be a RelativeLayout or a subclass in the row layout.
            layoutSliderTwo = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_layout);

            // The on and off labels are TextViews separate from switchOneButtonText, each with its
            // own id.
            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    /**
     * This holder does the same lookups as NodeListViewHolderSwitchSliderSlider, with the same
     * ids, plus the colour picker button, the favorite_colors layout and favColorsText. Renaming
     * an id in the shared row markup affects both holders.
     */
    public class NodeListViewHolderSwitchSliderSliderColorPicker{
        public Button colorPickerButton, detailButton, colorCircle;
        public LinearLayout radioButtonLayout;
        public TextView favColorsText;
        public TextView switchOneButtonText;
        public Switch switchOneButton;
        public TextView sliderOneText;
        public SeekBar slider;
        public TextView sliderOneMaxText;
        public TextView sliderOneMinText;
        public TextView sliderTwoText;
        public SeekBar sliderTwo;
        public TextView sliderTwoMaxText;
        public TextView sliderTwoMinText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public RelativeLayout layoutSliderTwo;

        public NodeListViewHolderSwitchSliderSliderColorPicker(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            colorPickerButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_colorpicker_button);
            // The cast requires favorite_colors to be a LinearLayout or a subclass in this row.
            radioButtonLayout = (LinearLayout) holder.expandableAreaLayout.findViewById(R.id.favorite_colors);

            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);

            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);

            colorCircle = (Button) holder.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);

            favColorsText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_fav_colors_state_text);

            sliderTwo = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            layoutSliderTwo = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_layout);

            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }

    }

    /**
     * Left, middle and right are each resolved twice: once as the RelativeLayout used as the
     * button and once as the ImageView inside it. The ImageView fields have package access, not
     * public.
     */
    public class NodeListViewHolderButtonsSliderSlatposition{
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView slatStateText;
        public TextView buttonsStateText;
        public RelativeLayout slatPostionLayout;
        public RelativeLayout smallSlatLayout;
        public RelativeLayout leftButton, rightButton, middleButton;
        ImageView leftButtonImageView, middleButtonImageView, rightButtonImageView;

        public NodeListViewHolderButtonsSliderSlatposition(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            leftButton = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.left_layout);
            rightButton = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.right_layout);
            middleButton = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.middle_layout);
            leftButtonImageView = (ImageView) holder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleButtonImageView = (ImageView) holder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightButtonImageView = (ImageView) holder.expandableAreaLayout.findViewById(R.id.right_imageview);

            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);

            // The slat views and the slider both come from the expandable area. The slat ids are
            // shared with NodeListViewHolderSwitchSliderSlatposition.
            slatStateText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slatposition_state_text);
            slatPostionLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout);
            smallSlatLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.smallSlatsLayout);
            // This reads the id that the switch holders use for their switch state text, so here
            // the same id labels the button group instead.
            buttonsStateText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        }

    }

    /**
     * This holder has the same slider and slat lookups as
     * NodeListViewHolderButtonsSliderSlatposition. It replaces the three buttons with one Switch
     * and its on and off labels.
     */
    public class NodeListViewHolderSwitchSliderSlatposition{
        public Button detailButton;
        public SeekBar slider;
        public Switch switchOneButton;
        public TextView switchOneButtonText;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView slatStateText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public RelativeLayout slatPostionLayout;
        public RelativeLayout smallSlatLayout;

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
            slatPostionLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout);
            smallSlatLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.smallSlatsLayout);
        }
    }

    /**
     * This variant resolves only the three ImageViews. The RelativeLayouts at left_layout,
     * middle_layout and right_layout are not looked up, so tapping a button has to be handled
     * through the images or the views around them.
     */
    public class NodeListViewHolderButtonsSlider{
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView buttonsStateText;
        ImageView left, middle, right;

        public NodeListViewHolderButtonsSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);

            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);

            // This uses the same id as the switch state text in the switch holders.
            buttonsStateText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);

            left = (ImageView) holder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middle = (ImageView) holder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            right = (ImageView) holder.expandableAreaLayout.findViewById(R.id.right_imageview);
        }
    }

    /**
     * switchOneText here reads the same id that NodeListViewHolderSwitchSliderSlider stores in
     * switchOneButtonText. The field names differ but the view is the same.
     */
    public class NodeListViewHolderSwitchSliderColorPicker{
        public Button colorPickerButton, detailButton, colorCircle;
        public LinearLayout radioButtonLayout;
        public TextView favColorsText;
        public TextView switchOneText;
        public Switch switchOneButton;
        public TextView sliderOneText;
        public SeekBar slider;
        public TextView sliderOneMaxText;
        public TextView sliderOneMinText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;

        public NodeListViewHolderSwitchSliderColorPicker(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            colorPickerButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_colorpicker_button);
            // colorCircle comes from the non-expandable area, as in the other colour holders.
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

    /**
     * This holder covers the slider only. The row layout needs only the detail button and the four
     * slider ids.
     */
    public class NodeListViewHolderOneSlider{
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;

        public NodeListViewHolderOneSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
        }
    }

    /**
     * This holder has the same slider lookups as NodeListViewHolderOneSlider plus one Switch with
     * its state, on and off texts.
     */
    public class NodeListViewHolderSwitchAndSlider{
        public Button detailButton;
        public SeekBar slider;
        public Switch switchOneButton;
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
            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    /**
     * This holder covers the switch only, with no on and off labels. Those ids may be absent from
     * this row without harm.
     */
    public class NodeListViewHolderOneSwitchButton{
        public Button detailButton;
        public Switch switchOneButton;
        public TextView switchOneText;

        public NodeListViewHolderOneSwitchButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        }
    }

    /**
     * The second switch and its text use the _two ids, while the first switch shares its ids with
     * every other switch holder.
     */
    public class NodeListViewHolderTwoSwitchButton{
        public Button detailButton;
        public Switch switchOneButton, switchTwoButton;
        public TextView switchOneText, switchTwoText;

        public NodeListViewHolderTwoSwitchButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchTwoButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_two_button);

            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            switchTwoText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_two_state_text);
        }
    }

    public class HomeegramListViewHolderWithoutExpandArea{

    }

    /**
     * Homeegram rows use their own list_row_homeegram ids and a ToggleButton, not a Switch. A
     * Switch placed at list_row_homeegram_switch_one would throw ClassCastException, since neither
     * class extends the other.
     */
    public class HomeegramListViewHolderOneSwitch{
        public Button detailButton;
        public ToggleButton switchOneButton;

        public HomeegramListViewHolderOneSwitch(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            switchOneButton = (ToggleButton) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);
        }
    }

    /**
     * The detail button and switch ids are the same as in HomeegramListViewHolderOneSwitch. A
     * layout used with this holder also needs list_row_homeegram_play_button as a Button.
     */
    public class HomeegramListViewHolderOneSwitchAndOneButton{
        public Button detailButton;
        public Button playButton;
        public ToggleButton switchOneButton;

        public HomeegramListViewHolderOneSwitchAndOneButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            playButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_play_button);
            switchOneButton = (ToggleButton) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);
        }
    }
}
