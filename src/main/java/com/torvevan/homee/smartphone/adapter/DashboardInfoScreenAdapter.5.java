package com.torvevan.homee.smartphone.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.CustomVideoView;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.elements.Node;

/**
 * Adapter for the dashboard info screen. The static method below binds one node row's views to the
 * HelperFunctionsForNodes call that matches the row's layout type, so it can be used without an
 * adapter instance.
 */
public class DashboardInfoScreenAdapter extends RecyclerView.Adapter<DashboardInfoScreenAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    /**
     * Static, so one fragment is shared by every instance and every call. It holds the last
     * non-null fragment passed in, and it keeps that fragment referenced until another one
     * replaces it.
     */
    private static Fragment fragment;

    /**
     * Binds the controls of a node's row to the helper functions, chosen by the row's layout type.
     * The given fragment, if not null, is remembered for later calls.
     */
	public static void setNodeAdapterViewControles(Node node, View v, int nodeprofile, Fragment mFragment){
        
        // A null argument keeps the earlier fragment instead of clearing it. Every case below
        // calls fragment.getActivity(), so a non-null fragment must have been passed on this call
        // or an earlier one before any of cases 3 to 17 runs.
        if(mFragment != null){
            fragment = mFragment;
        }

        // Each case looks up only the view ids its layout type uses and passes null in every other
        // slot. findViewById returns null when an id is missing from the inflated row. A cast
        // throws ClassCastException when the id belongs to a view of another type. A nodeprofile
        // with no matching case binds nothing and returns quietly.
        switch(nodeprofile){

            // One switch with its state text and nothing else.
            case 3:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text), null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , fragment.getActivity(), false, null, null, null);
                break;
            // Same as case 3, plus a second switch and its state text in the next slot group.
            case 4:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text), null, null
                        , (Switch) v.findViewById(R.id.list_row_node_switch_two_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_two_state_text), null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , fragment.getActivity(), false, null, null, null);
                break;
            // The switch with on and off labels, plus one slider with its state, min and max
            // texts. The arguments are positional, so the slider views must stay in the third
            // group of four.
            case 5:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off)
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            // Slider only. The switch slots are null, but the slider sits in the same positions as
            // in case 5.
            case 6:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, null, null, null, null
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            // Case 5 plus the favorite-colors state text, color row and color picker button.
            case 7:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off)
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, (TextView) v.findViewById(R.id.list_row_node_layout_fav_colors_state_text), (LinearLayout) v.findViewById(R.id.favorite_colors), (Button) v.findViewById(R.id.list_row_node_colorpicker_button)
                        , null, null, null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            // Case 7 plus a second slider, its container layout and its texts. The container goes
            // in front of the second SeekBar.
            case 8:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off)
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , (RelativeLayout) v.findViewById(R.id.list_row_node_layout_slider_two_layout), (SeekBar) v.findViewById(R.id.list_row_node_slider_two),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_two_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_max)
                        , (TextView) v.findViewById(R.id.list_row_node_layout_fav_colors_state_text), (LinearLayout) v.findViewById(R.id.favorite_colors), (Button) v.findViewById(R.id.list_row_node_colorpicker_button)
                        , null, null, null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            // Like case 8 but without the favorite-colors views.
            case 9:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off)
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , (RelativeLayout) v.findViewById(R.id.list_row_node_layout_slider_two_layout), (SeekBar) v.findViewById(R.id.list_row_node_slider_two),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_two_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_max)
                        , null, null, null
                        , null, null, null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            // Case 5 plus the slat position state text and its layout. These take the first two
            // places of the later slot group.
            case 10:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off)
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, null, null, null
                        , (TextView) v.findViewById(R.id.list_row_node_layout_slatposition_state_text), (RelativeLayout) v.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout), null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            // No switch, but the toggle state text is still passed. The slider, the left, right
            // and middle buttons, and the left_imageview, middle_imageview and right_imageview
            // icons are passed too.
            case 11:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, null,(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , null, null
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, (Button) v.findViewById(R.id.list_row_node_layout_button_left), (Button) v.findViewById(R.id.list_row_node_layout_button_right)
                        , (Button) v.findViewById(R.id.list_row_node_layout_button_middle), null
                        , fragment.getActivity(), false, (ImageView) v.findViewById(R.id.left_imageview), (ImageView) v.findViewById(R.id.middle_imageview), (ImageView) v.findViewById(R.id.right_imageview));
                break;
            // Case 11 plus the slat position views, which go in front of the buttons.
            case 12:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, null,(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , null, null
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, null, null, null
                        , (TextView) v.findViewById(R.id.list_row_node_layout_slatposition_state_text), (RelativeLayout) v.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout), (Button) v.findViewById(R.id.list_row_node_layout_button_left), (Button) v.findViewById(R.id.list_row_node_layout_button_right)
                        , (Button) v.findViewById(R.id.list_row_node_layout_button_middle), null
                        , fragment.getActivity(), false, (ImageView) v.findViewById(R.id.left_imageview), (ImageView) v.findViewById(R.id.middle_imageview), (ImageView) v.findViewById(R.id.right_imageview));
                break;
            // Buttons and state text only. Unlike cases 11 and 12, the icons come from the
            // list_row_node_layout_button_image_* ids, so this row layout has to define those ids.
            case 13:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, null,(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , (Button) v.findViewById(R.id.list_row_node_layout_button_left), (Button) v.findViewById(R.id.list_row_node_layout_button_right), (Button) v.findViewById(R.id.list_row_node_layout_button_middle), null
                        , fragment.getActivity(), false, (ImageView) v.findViewById(R.id.list_row_node_layout_button_image_left), (ImageView) v.findViewById(R.id.list_row_node_layout_button_image_middle), (ImageView) v.findViewById(R.id.list_row_node_layout_button_image_right));
                break;
            // Goes to the camera helper that also takes the floodlight switch. The left, middle
            // and right image views are appended after the final false, in the same order as case
            // 11.
            case 14:
                HelperFunctionsForNodes.setNodeAdapterViewControlCameraWithFloodlight(node, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button), null, fragment.getActivity(), (CustomVideoView) v.findViewById(R.id.videoView), (Button) v.findViewById(R.id.activity_node_info_chart_fullscreen_button), (RelativeLayout) v.findViewById(R.id.list_row_node_layout_video_view), (ImageView) v.findViewById(R.id.videoView_play_button), false
                        , (ImageView) v.findViewById(R.id.left_imageview), (ImageView) v.findViewById(R.id.middle_imageview), (ImageView) v.findViewById(R.id.right_imageview));
                break;
            // Same camera views as case 14, using the helper without the floodlight image views.
            case 15:
                HelperFunctionsForNodes.setNodeAdapterViewControlCamera(node, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button), null, fragment.getActivity(), (CustomVideoView) v.findViewById(R.id.videoView), (Button) v.findViewById(R.id.activity_node_info_chart_fullscreen_button), (RelativeLayout) v.findViewById(R.id.list_row_node_layout_video_view), (ImageView) v.findViewById(R.id.videoView_play_button), false);
                break;
            // Heating mode row with two sliders, their texts and a spinner. The null in front of
            // the second SeekBar stands where the other cases pass a slider-two container.
            case 16:
                HelperFunctionsForNodes.setNodeAdaperViewContorlHeatingMode(node, null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, (SeekBar) v.findViewById(R.id.list_row_node_slider_two),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_two_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_max)
                        , fragment.getActivity(), (Spinner) v.findViewById(R.id.spinner), false);
                break;
            // Single slider with the spinner. Like case 16, this case finds no second slider
            // views.
            case 17:
                HelperFunctionsForNodes.setNodeAdaperViewControlSliderWithHeatingMode(node, null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , fragment.getActivity(), (Spinner) v.findViewById(R.id.spinner), false);
                break;
        }
	}
}
