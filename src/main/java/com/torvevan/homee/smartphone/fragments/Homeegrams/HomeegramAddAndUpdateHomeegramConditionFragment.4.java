package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;

@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    private View rootView;
    private ScrollView scrollView;

    private FloatingActionButton commitButton;

    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;

    /**
     * true shows the button and false hides it with INVISIBLE, which keeps its space in the layout
     * so the rows around it do not shift.
     */
    private void checkCommitButtonVisability(boolean timer) {
        if (timer) {
            commitButton.setVisibility(View.VISIBLE);
        } else {
            commitButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The scroll runs 150 ms later so the view has been laid out and getTop holds its real
     * position. smoothScrollBy moves relative to the current scroll, so a view with top 400
     * scrolls the content a further 400 pixels.
     */
    private void smoothScrollToBottom(final View someView) {
        try {
            // A Handler built without a Looper binds to the calling thread's Looper, so this
            // method must run on a thread that has one, such as the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This runs after the delay, so scrollView and someView are read at that later
                    // time.
                    scrollView.smoothScrollBy(0, someView.getTop());
                }
            }, 150);
        }
        catch (Exception ex){}
    }

    // The row tags identify the condition kinds
    public void onConditionKindLineClick(View view){


        // Starts a fresh condition object, so switching kinds never keeps values chosen under the
        // previous kind.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        // Every content section is cleared before the new kind's section is built, so only one
        // kind's content is ever shown at a time.
        removeConditionNodesContent();
        removeConditionAttributesContent();
        removeConditionAttributeTypesContent();
        removeConditionTimeContent();
        removeChooseStartContent();
        removeConditionHomeegramContent();
        removeConditionPlanContent();
        removeConditionPlanEventContent();
        removeConditionPlanVariableContent();
        removeConditionGroupContent();
        removeConditionGroupScopeContent();
        removeConditionGroupAttributeTypes();
        removeConditionGroupAttributeValues();
        removeConditionHomeeModeContent();
        removeConditionCelestialModeContent();
        removeConditionWeatherContent();
        removeConditionWeatherAttributeTypesContent();
        removeConditionEnergyManagementContent();
        removeConditionPresenceContent();
        removeUserSelectionContent();
        removeOperandContent();
        removeOperandSelectNodeContent();
        removeOperandSelectAttributeContent();
        removeConditionScenarioContent();

        ((TextView)view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        // The tag of the tapped row must be an Integer kind code, or this cast throws. The same
        // code picks the highlighted icon below and the content that opens at the end.
        int actionId = (int) view.getTag();
        LinearLayout conditionContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
        // Each row of the kind list is visited. The tapped row gets the pink icon, and all other
        // rows get the monochrome icon and black text, so exactly one row looks selected.
        for (int i = 0; i< conditionContentLayout.getChildCount(); i++){
            ImageView someView = conditionContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);
            // Every child of this layout must carry an Integer tag, including rows without an
            // icon, or the cast throws.
            int recognize = (int) conditionContentLayout.getChildAt(i).getTag();
            if (recognize == actionId){
                // Rows without an icon view keep their tag check but skip the icon swap.
                if (someView != null) {
                    // The old image is cleared first. A tag that matches no case below leaves the
                    // row with no icon.
                    someView.setImageDrawable(null);
                    someView.setImageResource(0);
                    switch (recognize) {
                        //SCENARIO
                        case -139:
                            // getIdentifier returns 0 when no drawable has this name, and
                            // setImageResource(0) then leaves the icon empty.
                            someView.setImageResource(getResources().getIdentifier("pinkicon_scenario", "drawable", getActivity().getPackageName()));
                            break;
                        //LOCATION
                        case -136:
                            someView.setImageResource(getResources().getIdentifier("pinkicon_location", "drawable", getActivity().getPackageName()));
                            break;
                        //GROUP
                        case -134:
                            someView.setImageResource(getResources().getIdentifier("pinkicon_group", "drawable", getActivity().getPackageName()));
                            break;
                        //PLAN
                        case -131:
                            someView.setImageResource(getResources().getIdentifier("pinkicon_plan", "drawable", getActivity().getPackageName()));
                            break;
                        //WEATHER
                        case -121:
                            someView.setImageResource(getResources().getIdentifier("pinkicon_weather", "drawable", getActivity().getPackageName()));
                            break;
                        //CELESTIAL MODE
                        case -119:
                            someView.setImageResource(getResources().getIdentifier("pinkicon_sun", "drawable", getActivity().getPackageName()));
                            break;
                        //HOMEE MODE
                        case -116:
                            someView.setImageResource(getResources().getIdentifier("pinkicon_homee", "drawable", getActivity().getPackageName()));
                            break;
                        //HOMEEGRAM
                        case -113:
                            someView.setImageResource(getResources().getIdentifier("pinkicon_homeegram", "drawable", getActivity().getPackageName()));
                            break;
                        //NODE
                        case -105:
                            someView.setImageResource(getResources().getIdentifier("pinkicon_node", "drawable", getActivity().getPackageName()));
                            break;
                        //TIME
                        case -106:
                            someView.setImageResource(getResources().getIdentifier("pinkicon_time", "drawable", getActivity().getPackageName()));
                            break;
                    }
                }
            }else {
                // Only rows that were not tapped are reset to black. The tapped row's text colour
                // was set before this loop.
                TextView someTextViewView = conditionContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (someTextViewView != null){
                    someTextViewView.setTextColor(getContext().getResources().getColor(R.color.black));
                }

                if (someView != null) {
                    someView.setImageDrawable(null);
                    someView.setImageResource(0);
                    switch (recognize) {
                        //SCENARIO
                        case -139:
                            someView.setImageResource(getResources().getIdentifier("monochromeicon_scenario", "drawable", getActivity().getPackageName()));
                            break;
                        //LOCATION
                        case -136:
                            someView.setImageResource(getResources().getIdentifier("monochromeicon_location", "drawable", getActivity().getPackageName()));
                            break;
                        //GROUP
                        case -134:
                            someView.setImageResource(getResources().getIdentifier("monochromeicon_group", "drawable", getActivity().getPackageName()));
                            break;
                        //PLAN
                        case -131:
                            someView.setImageResource(getResources().getIdentifier("monochromeicon_plan", "drawable", getActivity().getPackageName()));
                            break;
                        //WEATHER
                        case -121:
                            someView.setImageResource(getResources().getIdentifier("monochromeicon_weather", "drawable", getActivity().getPackageName()));
                            break;
                        //CELESTIAL MODE
                        case -119:
                            someView.setImageResource(getResources().getIdentifier("monochromeicon_sun", "drawable", getActivity().getPackageName()));
                            break;
                        //HOMEE MODE
                        case -116:
                            someView.setImageResource(getResources().getIdentifier("monochromeicon_homee", "drawable", getActivity().getPackageName()));
                            break;
                        //HOMEEGRAM
                        case -113:
                            someView.setImageResource(getResources().getIdentifier("monochromeicon_homeegram", "drawable", getActivity().getPackageName()));
                            break;
                        //NODE
                        case -105:
                            someView.setImageResource(getResources().getIdentifier("monochromeicon_node", "drawable", getActivity().getPackageName()));
                            break;
                        //TIME
                        case -106:
                            someView.setImageResource(getResources().getIdentifier("monochromeicon_time", "drawable", getActivity().getPackageName()));
                            break;
                    }
                }
            }
        }

        // Every branch, including unknown tags, leaves the commit button hidden, so a newly chosen
        // kind can never be committed straight away.
        switch ((int)view.getTag()){
            case -139:
                setConditionScenarioContent();
                checkCommitButtonVisability(false);
                break;
            case -131://plan
                setConditionPlanContent();
                checkCommitButtonVisability(false);
                break;
            case -134://group
                setConditionGroupContent();
                checkCommitButtonVisability(false);
                break;
            // -136 shows the location icon in the list but opens the presence content here.
            case -136://presence
                setConditionPresenceSetContent();
                checkCommitButtonVisability(false);
                break;
            case -121://weather
                setConditionWeatherSetContent();
                checkCommitButtonVisability(false);
                break;
            case -119:
                setConditionCelestialModeSetContent();
                checkCommitButtonVisability(false);
                break;
            case -116:
                setConditionHomeeModeSetContent();
                checkCommitButtonVisability(false);
                break;
            case -113:
                setConditionHomeegramContent();
                checkCommitButtonVisability(false);
                break;
            case -105://node
                setConditionNodesSetContent();
                checkCommitButtonVisability(false);
                break;
            case -106:
                setConditionTimeSetContent();
                checkCommitButtonVisability(false);
                break;
            default:
                checkCommitButtonVisability(false);
                break;
        }
    }
}
