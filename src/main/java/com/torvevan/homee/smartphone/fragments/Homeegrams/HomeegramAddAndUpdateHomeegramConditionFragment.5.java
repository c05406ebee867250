package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.ArrayList;

/**
 * Rows are inflated with a null parent and then added to a layout. The root layout params from the
 * row XML are therefore dropped, which is why the lint warning is suppressed for the whole class.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    /**
     * Both rootView and inflater are used without null checks, so they must be set before any
     * content method runs.
     */
    private View rootView;

    //Other Layoutinflater
    private LayoutInflater inflater;

    //Neccessary global Objects
    HomeeSettings settings;

    private Homeegram homeegram;

    /**
     * This is built fresh each time setConditionHomeegramContent runs. The click handler then
     * fills in the source homeegram.
     */
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;

    private View.OnClickListener conditionKindListener = new View.OnClickListener() {
        public void onClick(View v) {
            onConditionKindLineClick(v);
        }
    };

    private View.OnClickListener conditionHomeegramListener = new View.OnClickListener() {
        public void onClick(View v) {
            onConditionHomeegramLineClick(v);
        }
    };

    /**
     * Builds the list of condition kinds. Rows appear in list order, and -202 comes first so the
     * section header sits on top. A code with no matching case adds nothing.
     */
    private void setConditionKindSetContent(){
        ArrayList<TriggerConditonActionVirtualElement> conditionKindList = new ArrayList<>();

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement0 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement0.setTriggerConditionActionMainType(-202);

        conditionKindList.add(triggerConditonActionVirtualElement0);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement1 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement1.setTriggerConditionActionMainType(-116);

        conditionKindList.add(triggerConditonActionVirtualElement1);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement2 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement2.setTriggerConditionActionMainType(-106);

        conditionKindList.add(triggerConditonActionVirtualElement2);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement3 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement3.setTriggerConditionActionMainType(-105);

        conditionKindList.add(triggerConditonActionVirtualElement3);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement4 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement4.setTriggerConditionActionMainType(-113);

        conditionKindList.add(triggerConditonActionVirtualElement4);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement5 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement5.setTriggerConditionActionMainType(-131);

        conditionKindList.add(triggerConditonActionVirtualElement5);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement6 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement6.setTriggerConditionActionMainType(-139);

        conditionKindList.add(triggerConditonActionVirtualElement6);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement7 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement7.setTriggerConditionActionMainType(-134);

        conditionKindList.add(triggerConditonActionVirtualElement7);


        // The weather row is offered only when getWeatherEnabled() is exactly 1. Any other value,
        // or null settings, leaves it out.
        if(settings != null) {
            if (settings.getWeatherEnabled() == 1) {
                TriggerConditonActionVirtualElement triggerConditonActionVirtualElement9 = new TriggerConditonActionVirtualElement();
                triggerConditonActionVirtualElement9.setTriggerConditionActionMainType(-121);

                conditionKindList.add(triggerConditonActionVirtualElement9);
            }
        }
        
        // The user row sits between weather and celestial. Moving this block changes its position
        // on screen.
        if (showUserCondition()) {

            TriggerConditonActionVirtualElement triggerConditonActionVirtualElement8 = new TriggerConditonActionVirtualElement();
            triggerConditonActionVirtualElement8.setTriggerConditionActionMainType(-136);

            conditionKindList.add(triggerConditonActionVirtualElement8);
        }

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement10 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement10.setTriggerConditionActionMainType(-119);

        conditionKindList.add(triggerConditonActionVirtualElement10);

        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);

        // Each row is tagged with its own type code, and every clickable row shares
        // conditionKindListener.
        for(TriggerConditonActionVirtualElement element : conditionKindList){
            switch (element.getTriggerConditionActionMainType()){
                case -106:
                    RelativeLayout layout0 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout0.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_TIME));
                    layout0.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_time);
                    layout0.setTag(-106);
                    linearLayout.addView(layout0);
                    layout0.setOnClickListener(conditionKindListener);
                    break;
                case -105:
                    RelativeLayout layout1 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout1.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_DEVICE));
                    layout1.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_node);
                    layout1.setTag(-105);
                    linearLayout.addView(layout1);
                    layout1.setOnClickListener(conditionKindListener);
                    break;
                case -116:
                    RelativeLayout layout2 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout2.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_HOMEEMODE));
                    layout2.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_homee);
                    layout2.setTag(-116);
                    linearLayout.addView(layout2);

                    // The -116 row is always shown. It only becomes selectable when special
                    // attribute 205 is found on the homee node. Otherwise a tap just shows a
                    // not-available toast.
                    Node homeeNode = APILocalData.getAPILocalDataReference(getActivity()).getHomeeNode();
                    Attribute newAttribute = new Attribute();

                    // If the lookup throws, newAttribute keeps the empty Attribute created above.
                    // That object is non-null, so the row stays clickable.
                    try{
                        newAttribute = Functions.getSpecialAttribute(homeeNode, 205);
                    }catch(Exception exception){

                        Log.e("HomeegramCondition", "Function not working");
                    }

                    if(newAttribute != null){
                        layout2.setOnClickListener(conditionKindListener);
                    }else{
                        layout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.GENERAL_FEATURE_NOT_AVAILABLE), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                case -113:
                    RelativeLayout layout3 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout3.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM));
                    layout3.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_homeegram);
                    layout3.setTag(-113);
                    linearLayout.addView(layout3);
                    layout3.setOnClickListener(conditionKindListener);
                    break;
                case -131:
                    RelativeLayout layout4 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout4.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_PLAN));
                    layout4.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_plan);
                    layout4.setTag(-131);
                    linearLayout.addView(layout4);
                    layout4.setOnClickListener(conditionKindListener);
                    break;
                case -139:
                    RelativeLayout layout5 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout5.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_SCENARIO));
                    layout5.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_scenario);
                    layout5.setTag(-139);
                    linearLayout.addView(layout5);
                    layout5.setOnClickListener(conditionKindListener);
                    break;
                case -134:
                    RelativeLayout layout6 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout6.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_GROUP));
                    layout6.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_group);
                    layout6.setTag(-134);
                    linearLayout.addView(layout6);
                    layout6.setOnClickListener(conditionKindListener);
                    break;
                case -121:
                    // This repeats the check made when the list was built, so the weather row is
                    // only inflated under the same condition.
                    if(settings != null) {
                        if (settings.getWeatherEnabled() == 1) {
                            RelativeLayout layout7 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                            ((TextView) layout7.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_WEATHER));
                            layout7.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_weather);
                            layout7.setTag(-121);
                            linearLayout.addView(layout7);

                            // The weather row is selectable only while a homee node is loaded.
                            // Without one, a tap shows a toast.
                            if(APILocalData.getAPILocalDataReference(getActivity()).getHomeeNode() != null) {
                                layout7.setOnClickListener(conditionKindListener);
                            }else{
                                layout7.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.GENERAL_FEATURE_NOT_AVAILABLE), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                    break;
                case -136:
                    RelativeLayout layout9 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout9.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_USER));
                    layout9.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_location);
                    layout9.setTag(-136);
                    linearLayout.addView(layout9);

                    layout9.setOnClickListener(conditionKindListener);
                    break;
                case -119:
                    RelativeLayout layout10 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout10.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_CELESTIAL));
                    layout10.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_sun);
                    layout10.setTag(-119);
                    linearLayout.addView(layout10);
                    //Only selectable if the homee node has one of the special attributes 242 or 241
                    Node celestialHomeeNode = APILocalData.getAPILocalDataReference(getActivity()).getHomeeNode();
                    if(Functions.getSpecialAttribute(celestialHomeeNode, 242) != null
                            ||
                            Functions.getSpecialAttribute(celestialHomeeNode, 241) != null
                            ){
                        layout10.setOnClickListener(conditionKindListener);
                    }else{
                        layout10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.GENERAL_FEATURE_NOT_AVAILABLE), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                // The header row gets no click listener. Its layout has no action icon or name
                // view.
                case -202:
                    RelativeLayout layout11 = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header,null);
                    ((TextView)layout11.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTCONDITION));
                    layout11.setTag(-202);
                    linearLayout.addView(layout11);
                    break;
                case -123:
                    RelativeLayout energyMeterLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)energyMeterLayout.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_ENERGY));
                    energyMeterLayout.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_energymeter);
                    energyMeterLayout.setTag(-123);
                    linearLayout.addView(energyMeterLayout);

                    // Like weather, this row is selectable only while a homee node is loaded.
                    if(APILocalData.getAPILocalDataReference(getActivity()).getHomeeNode() != null){
                        energyMeterLayout.setOnClickListener(conditionKindListener);
                    }else{
                        energyMeterLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.GENERAL_FEATURE_NOT_AVAILABLE), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * Check the users with role 2, 3 or 4
     * @return true, if there is at least one such user and all of them have presence detection enabled
     */
    private boolean showUserCondition() {
        // With no user of role 2, 3 or 4, this stays false and the user row is hidden. For
        // example, roles [1 without, 2 with] give true, while roles [2 with, 3 without] give
        // false. The loop stops at the first relevant user without presence detection.
        boolean showEntry = false;

        for (User user : APILocalData.getAPILocalDataReference(getContext()).getUsers()) {
            if (user.getRole() == 2 || user.getRole() == 3 || user.getRole() == 4) {
                if (user.isHasPresenceDetection()) {
                    showEntry = true;
                }else{
                    showEntry = false;
                    break;
                }
            }
        }

        return showEntry;
    }

    /**
     * Starts a new homeegram condition for the homeegram being edited. No source is chosen yet, so
     * the bottom text is set before any selection.
     */
    private void setConditionHomeegramContent(){

        //Set virtual Element for Condition Homeegram "homeegramConditionVirtualFinalObject"
        HomeegramConditionHomeegram conditionHomeegram = new HomeegramConditionHomeegram();
        // The ID stored here is the edited homeegram's own ID. The source homeegram ID is set
        // separately on click.
        conditionHomeegram.setHomeegramID(homeegram.getHomeegramID());

        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionHomeegram(conditionHomeegram);

        setBottomText(HelperFunctionsForHomeegramText.getHomeegramConditionHomeegramText(getActivity(), homeegramConditionVirtualFinalObject));

        removeConditionTimeContent();

        ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegrams();

        // With no homeegrams, the list layout is not touched, so any rows already there stay.
        if(homeegrams.size() != 0){
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_content_layout);
            // Clearing first keeps repeated calls from stacking duplicate lists.
            if(linearLayout.getChildCount() > 0) linearLayout.removeAllViews();

            RelativeLayout headerLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            ((TextView)headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTHOMEEGRAM));
            // The header is tagged 0. Homeegram rows carry their homeegram ID instead.
            headerLayout.setTag(0);
            linearLayout.addView(headerLayout);

            for(Homeegram tmpHomeegram : homeegrams){
                RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                ImageView icon = (ImageView)layout.findViewById(R.id.list_row_trigger_condition_action_icon);
                TextView iconText = (TextView)layout.findViewById(R.id.list_row_trigger_condition_action_name_text);

                HelperFunctionsForHomeegrams.setMonochronHomeegramIconAndTextForHomeegrams(icon, iconText, tmpHomeegram, getContext());

                // The tag holds the homeegram ID. The click handler reads it back both to look up
                // the homeegram and as the source ID.
                layout.setTag(tmpHomeegram.getHomeegramID());
                linearLayout.addView(layout);
                layout.setOnClickListener(conditionHomeegramListener);
            }

            // Scrolls only after all rows are added, so the new list is brought into view.
            smoothScrollToBottom(linearLayout);
        }
    }

    //On Click functions
    public void onConditionHomeegramLineClick(View v){
        // Sections that depend on the previous source selection are cleared before the new one is
        // applied.
        removeConditionHomeegramEventContent();

        removeConditionCheckMometnContent();


        TextView textView = (TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        // The clicked row's name is highlighted here. All other rows are reset in the loop below.
        textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_content_layout);

        for(int i = 0; i < linearLayout.getChildCount(); i++){
            ImageView homeegramIcon = (ImageView) linearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);

            // Tags are compared by reference. The clicked row matches because v is one of these
            // children and holds the same Integer object.
            if(linearLayout.getChildAt(i).getTag() != v.getTag()){

                // The header has neither the action name view nor the icon view. Both lookups
                // return null for it, and the null checks skip it.
                TextView textView1 = (TextView) linearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if(textView1 != null) textView1.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));

                if(homeegramIcon != null){
                    // Unselected rows go back to their monochrome icon, looked up by the ID in
                    // their tag.
                    HelperFunctionsForHomeegrams.setMonochronHomeegramIconForHomeegrams(homeegramIcon, APILocalData.getAPILocalDataReference(getActivity()).getHomeegram((Integer)linearLayout.getChildAt(i).getTag()), getContext());
                }
            }else{
                if(homeegramIcon != null){
                    HelperFunctionsForHomeegrams.setPinkHomeegramIconForHomeegrams(homeegramIcon, APILocalData.getAPILocalDataReference(getActivity()).getHomeegram((Integer)v.getTag()));
                }
            }
        }

        try{
            // The source ID must be set before the bottom text is built and before the event
            // content is shown, because both read it.
            homeegramConditionVirtualFinalObject.getHomeegramConditionHomeegram().setSourceHomeegramID((Integer)v.getTag());

            setBottomText(HelperFunctionsForHomeegramText.getHomeegramConditionHomeegramText(getActivity(), homeegramConditionVirtualFinalObject));

            setConditionHomeegramEventContent();
        }catch(Exception e){
            e.printStackTrace();
        }

        // This runs on every click, whether or not the block above succeeded.
        checkCommitButtonVisability(false);
    }

    //Remove content
    private void removeConditionHomeegramContent(){
        LinearLayout linearLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_content_layout);
        if(linearLayout.getChildCount() > 0) linearLayout.removeAllViews();


        removeConditionHomeegramEventContent();
    }

}
