package com.torvevan.homee.smartphone.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.CustomVideoView;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * RecyclerView adapter whose rows share GroupAndNodeAndHomeegramsAbstarctViewHolder; the
 * per-layout holder classes below wrap its views. activity and fragment must be set before the
 * homeegram timing methods run, since both are dereferenced there.
 */
public class NodesAndHomeegramListAdapter extends RecyclerView.Adapter<NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    /**
     * Supplies the application context used to read the homee time zone setting.
     */
    private Activity activity;
    /**
     * fragment.getContext() is handed to the homeegram helper and is null while the fragment is
     * not attached.
     */
    private Fragment fragment;
  

    /*
    Animated Time Counter
     */

    public void startProgressBarAnimation(Homeegram homeegram, final ProgressBar progressBar) {
        final int totalDelay = HelperFunctionsForHomeegrams.getLongestDelay(homeegram);
        final long lastActionTime = homeegram.getLastTriggered();

        // The returned string must match the "HH:mm:ss" pattern that getHomeegramDuration parses.
        int homeegramDuration = getHomeegramDuration(HelperFunctionsForHomeegrams.getTimeForLastAction(homeegram.getLastTriggered(), totalDelay, fragment.getContext()));
        // Seconds to milliseconds for the animator. Both parsed values are times of day, so the
        // gap stays below 86,400 s, and 86,399 * 1000 still fits in an int.
        homeegramDuration = homeegramDuration*1000;

        // The computed progress can exceed the bar's range once the elapsed time passes the total
        // delay; ProgressBar.setProgress clamps it to max.
        progressBar.setProgress(getHomeegramProgress(lastActionTime, totalDelay));

        // Runs from the progress just set up to the bar's max over homeegramDuration milliseconds;
        // with a duration of 0 it jumps straight to max.
        final ValueAnimator animator = ValueAnimator.ofInt(progressBar.getProgress(), progressBar.getMax());
        animator.setDuration(homeegramDuration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Returns the absolute number of whole seconds between lastActionAt and the current time of
     * day.
     */
    public int getHomeegramDuration(String lastActionAt) {
        Date d1 = new Date();
        Date d2 = new Date();
        // This string is rendered in the device's default time zone. Only the parser below gets
        // the homee zone, and both strings are then read back in that one zone.
        String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Only hours, minutes and seconds are parsed, so both dates fall on the same default day
        // and any date part of the last action is ignored. An unknown zone ID makes
        // TimeZone.getTimeZone fall back to GMT.
        format.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getHomeeSettings().getTimeZone())));

        try {
            d1 = format.parse(lastActionAt);
            d2 = format.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = d1.getTime() - d2.getTime();
        // Integer division, so whole seconds only: 2999 ms gives 2, not 3.
        float diffSeconds = (diff / 1000);
        int result = Math.round(diffSeconds);
        float sign= Math.signum(diffSeconds);

        // Negative gaps are flipped, so the result is always the absolute gap in seconds. The
        // animator depends on this because ValueAnimator.setDuration rejects negative values.
        if ( sign == -1 ) return result * -1;
        return result;
    }

    /**
     * Returns the gap between the last action and now as a share of totalDelay minutes on a
     * 0..1000 scale. The value is absolute and not capped.
     */
    public int getHomeegramProgress(long lastActionMillis, int totalDelay) {
        Date d1 = new Date();
        Date d2 = new Date();
        // The returned string must match the "HH:mm:ss" pattern parsed below.
        String lastActionAt =  HelperFunctionsForHomeegrams.getTimeForLastAction(lastActionMillis, 1L, fragment.getContext());
        String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getHomeeSettings().getTimeZone())));

        try {
            d1 = format.parse(lastActionAt);
            d2 = format.parse(currentTime);
        } catch (ParseException e) {}

        long diff = d2.getTime() - d1.getTime();
        // Long division truncates before the float conversion, so partial seconds are lost: 2999
        // ms becomes 2, and the later Math.round never has a fraction to round.
        float diffSeconds = (diff / 1000);

        // Elapsed seconds over totalDelay taken as minutes, scaled to 0..1000 rather than 0..100.
        // Example: 90 s elapsed with totalDelay 3 gives 90 / 180 * 1000 = 500. A totalDelay of 0
        // divides by zero in float: any elapsed time above zero gives Infinity, which rounds to
        // Integer.MAX_VALUE, and zero elapsed gives NaN, which rounds to 0.
        float percentage = (diffSeconds / (totalDelay*60))*1000;
        int result = Math.round(percentage);
        float sign = Math.signum(percentage);

        if (sign == -1) return result * -1;
        return result;
    }

    
    /**
     * Positions 0, 1 and 100 return false; every other position returns true.
     */
    private boolean shouldViewCollaps(int layoutPosition) {
        return layoutPosition != 1 && layoutPosition != 100 && layoutPosition != 0;
    }


    /*
    ViewHolder Classes
    each layout has its own ViewHolder
     */
    public class WaremaBundleListViewHolder{
        public Button detailButton;
        LinearLayout controlParentLayout;
        
        public WaremaBundleListViewHolder(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            controlParentLayout = vh.expandableAreaLayout.findViewById(R.id.warema_bundle_control_layout);
        }
    }

    public class NodeListViewHolderImpulseRelay{
        public Button detailButton;
        LinearLayout impulseParentLayout;
        
        public NodeListViewHolderImpulseRelay(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = vh.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    public class NodeListViewHolderImpulsePlug{
        public Button detailButton;

        RelativeLayout firstSwitchLayout;
        RelativeLayout secondSwitchLayout;
        RelativeLayout firstImpulseLayout;
        
        public NodeListViewHolderImpulsePlug(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            
            firstSwitchLayout = vh.expandableAreaLayout.findViewById(R.id.fist_switch_layout);
            secondSwitchLayout = vh.expandableAreaLayout.findViewById(R.id.second_switch_layout);
            firstImpulseLayout = vh.expandableAreaLayout.findViewById(R.id.first_impulse_layout);
        }
    }

    public class NodeListViewHolderImpulseControll{
        public Button detailButton;
        LinearLayout impulseParentLayout;

        public NodeListViewHolderImpulseControll(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = vh.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    public class NodelistViewHolderEntranceGateOpener{
        ImageView lightImpulseImageview;
        RelativeLayout lightImpulseLayout;
        ImageView openPartialImpulseImageview;
        RelativeLayout openPartialImpulseLayout;
        public Button detailButton;
        ImageView leftImageview;
        ImageView middleImageview;
        ImageView rightImageview;
        TextView stateText;
        LinearLayout impulseParentLayout;
        
        public NodelistViewHolderEntranceGateOpener(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            leftImageview = vh.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleImageview = vh.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightImageview = vh.expandableAreaLayout.findViewById(R.id.right_imageview);
            stateText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            impulseParentLayout = vh.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }


    public class NodeListViewHolderBarrelRollWithSlider{
        public Button detailButton;
        public SeekBar slider;
        public Spinner spinner;
        public TextView spinnerHeaderText;
        public TextView sliderOneMax;
        public TextView sliderOneMin;
        public TextView sliderOneText;

        public NodeListViewHolderBarrelRollWithSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            spinnerHeaderText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            spinner = vh.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    public class NodeListViewHolderBarrelRoll{
        public Button detailButton;
        public TextView attributeNameText;
        public Spinner spinner;

        public NodeListViewHolderBarrelRoll(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            attributeNameText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            spinner = vh.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    public class NodeListViewHolderSliderWithHeatingMode{
        public Button detailButton;
        public SeekBar slider;
        public Spinner spinner;
        public TextView sliderOneMax;
        public TextView sliderOneMin;
        public TextView sliderOneText;

        public NodeListViewHolderSliderWithHeatingMode(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            spinner = vh.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    public class NodeListViewHolderHeatingMode{
        public Button detailButton;
        public SeekBar slider;
        public SeekBar sliderTwo;
        public Spinner spinner;
        public TextView sliderOneMax;
        public TextView sliderOneMin;
        public TextView sliderOneText;
        public TextView sliderTwoText;
        public TextView sliderTwoMinText;
        public TextView sliderTwoMaxText;

        public NodeListViewHolderHeatingMode(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderTwo = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            spinner = vh.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

public class NodeListViewHolderCamera{
    public Button detailButton;
    public CustomVideoView videoView;
    public RelativeLayout videoViewLayout;
    public Button fullScreen;
    public Switch switchOneButton;
    public TextView switchOneButtonText;
    public ImageView playIcon;

    public NodeListViewHolderCamera(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
        detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
        switchOneButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
        switchOneButtonText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        // The explicit cast throws ClassCastException if the view under R.id.videoView is not a
        // CustomVideoView.
        videoView = (CustomVideoView) vh.expandableAreaLayout.findViewById(R.id.videoView);
        fullScreen = vh.expandableAreaLayout.findViewById(R.id.activity_node_info_chart_fullscreen_button);
        videoViewLayout = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_video_view);
        playIcon = vh.expandableAreaLayout.findViewById(R.id.videoView_play_button);
    }
}

    public class NodeListViewHolderCameraWithFloodLight{
        public Button detailButton;
        public CustomVideoView videoView;
        public RelativeLayout videoViewLayout;
        public Button fullScreen;
        public Switch switchOneButton;
        public TextView switchOneButtonText;
        public ImageView playIcon;
        ImageView leftImage;
        ImageView middleImage;
        ImageView rightImage;

        public NodeListViewHolderCameraWithFloodLight(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            // Same cast rule as the plain camera holder: the view under R.id.videoView must be a
            // CustomVideoView.
            videoView = (CustomVideoView) vh.expandableAreaLayout.findViewById(R.id.videoView);
            fullScreen = vh.expandableAreaLayout.findViewById(R.id.activity_node_info_chart_fullscreen_button);
            videoViewLayout = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_video_view);
            playIcon = vh.expandableAreaLayout.findViewById(R.id.videoView_play_button);

            leftImage = vh.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleImage = vh.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightImage = vh.expandableAreaLayout.findViewById(R.id.right_imageview);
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


        public NodeListViewHolderButtons(GroupAndNodeAndHomeegramsAbstarctViewHolder vh) {
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            leftButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_left);
            rightButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_right);
            middleButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_middle);
            buttonsStateText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);

            left= vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_left);
            middle= vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_middle);
            right= vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_right);
        }
    }

    public class NodeListViewHolderSwitchSliderSlider{
        public Button detailButton;
        public Switch switchOneButton;
        public SeekBar slider;
        public TextView switchOneButtonText;
        public TextView sliderOneText;
        public TextView sliderOneMaxText;
        public TextView sliderOneMinText;
        public Button colorCircle;

        public SeekBar sliderTwo;
        public TextView sliderTwoText;
        public TextView sliderTwoMinText;
        public TextView sliderTwoMaxText;

        public TextView switchOneOnText;

        public TextView switchOneOffText;

        public RelativeLayout layoutSliderTwo;

        public NodeListViewHolderSwitchSliderSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMaxText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMinText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            switchOneButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            // Unlike every other view in these holders, the color circle is looked up outside the
            // expandable area, in notExpandableAreaLayout, and must be a Button for the cast to
            // hold.
            colorCircle = (Button) vh.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);

            sliderTwo = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            layoutSliderTwo = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_layout);

            switchOneOnText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }


}
