package com.torvevan.homee.smartphone.helperclasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramsListFragment;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.User;
import com.google.ical.values.RRule;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Static helpers shared by the homeegram screens: the icon catalogues, the start and end summary
 * text, and the per-homeegram popup menu. The icon ids form one numbering spread across the three
 * icon lists, so a change to one list's ranges has to be checked against the other two.
 */
public class HelperFunctionsForHomeegrams {

    //List with icons, which have multiple states
    public static ArrayList<IconElement> getHomeegramIconsWithMultipleStates(){
        // A new list is built on every call, so a caller that changes the returned list does not
        // affect later callers.
        ArrayList<IconElement> allIconsWithMultipleStates = new ArrayList<IconElement>();
        int counterForIconList = 1;

        // Each add takes the current counter and then advances it, so the order of these lines
        // assigns the ids: dimmableplug gets 1 to 6 and doubleplug 7 to 10. A line inserted
        // anywhere shifts every later id in its block by one.
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_0",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_4",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_5",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doubleplug_value_0_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doubleplug_value_0_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doubleplug_value_1_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doubleplug_value_1_1",0,0));

        //both tv icons share the id 12
        allIconsWithMultipleStates.add(new IconElement(12, "homeegramicon_tv_value_0",0,0));
        // After the doubleplug icons the counter stands at 11. Resetting it to 12 gives tv_value_1
        // the same id as tv_value_0 and leaves 11 unassigned, and the next icon, speaker_value_0,
        // starts at 13.
        counterForIconList = 12;
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_tv_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_speaker_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_speaker_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_repeater_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_repeater_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_washingmachine_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_washingmachine_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dryer_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dryer_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_4",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_5",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doublebulb_value_0_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doublebulb_value_0_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doublebulb_value_1_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doublebulb_value_1_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_4",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_5",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_windowhandle_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_windowhandle_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_windowhandle_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doorsensor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doorsensor_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doorsensor_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_patiodoubledoor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_patiodoubledoor_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_patiodoubledoor_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_entrancedoor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_entrancedoor_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_4",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_5",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_4",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_5",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_house",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_presence",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_motiondetector_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_motiondetector_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_camera_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_camera_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sectionaldoor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sectionaldoor_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sectionaldoor_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sectionaldoor_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sectionaldoor_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_horizontalsectionaldoor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_horizontalsectionaldoor_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_horizontalsectionaldoor_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_horizontalsectionaldoor_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_horizontalsectionaldoor_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_slidinggate_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_slidinggate_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_slidinggate_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_slidinggate_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_slidinggate_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatesingle_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatesingle_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatesingle_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatesingle_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatesingle_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatedouble_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatedouble_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatedouble_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatedouble_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatedouble_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_smartkey_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_smartkey_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_smartkey_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_poller_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_poller_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_poller_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_roadblocker_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_roadblocker_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_roadblocker_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_gate_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_gate_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_gate_value_2",0,0));

        //ids continue after the single state and other icons
        counterForIconList = 138;
        // This second block takes 138 to 147: sunsail gets 138 to 142 and awning 143 to 147. The
        // first block ended at 102 with gate_value_2, and 103 to 137 are taken by the single state
        // icons and the first block of the other icons.
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sunsail_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sunsail_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sunsail_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sunsail_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sunsail_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_awning_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_awning_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_awning_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_awning_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_awning_value_4",0,0));

        return allIconsWithMultipleStates;
    }

    //List with icons, which have only one state.
    public static ArrayList<IconElement> getHomeegramIconsWithSingleState(){
        ArrayList<IconElement> allIconsWithSingleState = new ArrayList<IconElement>();
        // Starts at 103, the id after gate_value_2 in the multiple state list. Bolt through
        // xmastree take 103 to 121 in listing order.
        int counterForIconList = 103;

        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_bolt",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_brightnesssensor",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_co2",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_doorbell",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_energymeter",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_flooddetector",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_gesturecontrol",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_lock",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_netatmoindoormodule",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_netatmomainmodule",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_netatmorainmodule",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_netatmowindmodule",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_onebuttonremote",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_remote",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_siren",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_smokedetector",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_twobuttonremote",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_ventilationsystem",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_xmastree",0,0));
        allIconsWithSingleState.add(new IconElement(121, "homeegramicon_weatherstation_value_0",0,0));

        // The id 148 falls between the last awning id, 147, and the second block of the other
        // icons, which starts at 149.
        allIconsWithSingleState.add(new IconElement(148, "homeegramicon_weatherstation_value_0",0,0));

        return allIconsWithSingleState;
    }
    /**
     * Third icon list. Its ids come in two blocks, 122 to 137 and 149 to 151, which fit around the
     * ranges of the other two lists.
     */
    public static ArrayList<IconElement> getHomeegramIconsOthers(){
        ArrayList<IconElement> allIconsWithSingleState = new ArrayList<IconElement>();
        // Starts at 122, the id after xmastree's 121. Homeegram through turtle2 take 122 to 137.
        int counterForIconList = 122;

        //other
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_homeegram",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_armchair",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_bathtub",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_bed",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_pot",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_radiator",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_shield",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_staircase",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_star",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_storageroom",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_suitcase",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_sun",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_teddy",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_toilet",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_turtle",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_turtle2",0,0));

        //ids continue after the multiple state and single state icons
        counterForIconList = 149;
        // The counter was just set to 149, so timeplan, presencesimulation and electricalheating
        // get 149, 150 and 151 in this order.
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_timeplan",0,0));

        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_presencesimulation",0,0));

        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_electricalheating",0,0));

        return allIconsWithSingleState;
    }

    /* helper function to set the text for start and end of the Homeegram*/
    public static void setHomeegramStartAndEndText(final Context context, TextView tvStartDate, TextView tvEndDate, String recurrenceLogicStr,String startDate, boolean color){
        // Both strings are dereferenced straight away, so null for recurrenceLogicStr or startDate
        // throws. An empty recurrence hides both lines without looking at the start date.
        if(recurrenceLogicStr.isEmpty()){
            tvStartDate.setVisibility(View.GONE);
            tvEndDate.setVisibility(View.GONE);
        }else{
            RRule recurrenceLogic = null;
            try {
                // The parser needs the "RRULE:" prefix, which the passed string does not carry, so
                // it is added here. If parsing fails, recurrenceLogic stays null: the start date
                // is still handled below, and the end line is hidden by the final else.
                recurrenceLogic = new RRule("RRULE:"+recurrenceLogicStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if(!startDate.isEmpty()){
                // This one exact value is treated like an empty start date and hides the start
                // line.
                if(startDate.equals("20160127T133700Z")){
                    tvStartDate.setVisibility(View.GONE);
                }else{
                    tvStartDate.setVisibility(View.VISIBLE);
                    tvStartDate.setText(HelperFunctionsForHomeegramText.getStartDateOverview(context, startDate));
                }

            }else{
                tvStartDate.setVisibility(View.GONE);
            }

            // A count of 0 is taken as no COUNT in the rule, so the UNTIL part is checked next.
            // When both are set, the count always wins.
            if(recurrenceLogic != null && recurrenceLogic.getCount() != 0) {

                // One occurrence uses the singular strings. Any other count is printed as the
                // number followed by the plural string; a count of 3 gives the FOR string, then
                // "3", then the OCCURRENCES string.
                if (recurrenceLogic.getCount() == 1) {
                    tvEndDate.setText(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_FOR)) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCCURRENCE));
                    tvEndDate.setVisibility(View.VISIBLE);
                } else {
                    tvEndDate.setText(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_FOR)) + " " + recurrenceLogic.getCount() + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCCURRENCES));
                    tvEndDate.setVisibility(View.VISIBLE);
                }
            }else if(recurrenceLogic != null && recurrenceLogic.getUntil() != null && color){
                tvEndDate.setText(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ENDAT))+ " " + HelperFunctionsForHomeegramText.getDateStringFromRRule(recurrenceLogic,context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK));
                tvEndDate.setVisibility(View.VISIBLE);
            }else if(recurrenceLogic != null && recurrenceLogic.getUntil() != null){
                tvEndDate.setVisibility(View.GONE);
            }
            else{
                tvEndDate.setVisibility(View.GONE);
            }
        }
    }


    /* shows the popup menu of a Homeegram, its entries depend on the rights of the logged user */
    private static void showPopupMenu(View view, final Activity context, final Homeegram pHomeegram, boolean isGroupPopUp)
    {
        // The popup is always created and shown at the end. With no logged user no menu resource
        // is inflated, so the popup has no entries.
        PopupMenu popup = new PopupMenu(context, view);

        /*Check 'live' if the logged user is the owner of the node or installer*/
        User localLogedUser = HelperFunctions.getCurrentLogedUser(context.getApplicationContext());
        User localOwnerUser = APILocalData.getAPILocalDataReference(context).getUser(pHomeegram.getOwner());

        if(localLogedUser != null) {
            // The edit restriction is checked before role and ownership. When it fails, the menu
            // without edit and delete buttons is used whatever the role or popup type.
            if( HelperFunctions.objectCanEdit(pHomeegram.getRestriction())) {

                if(isGroupPopUp){
                    popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());

                }else {
                    boolean ownerIsInstaller = HomeegramManager.checkIfOwnerIsInstaller(localOwnerUser);

                    // The groups menu is used for group popups, for role 4, and when the owner is
                    // an installer other than the logged user. Every other editable homeegram gets
                    // the duplicate menu.
                    if(localLogedUser.getRole() == 4){
                        popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());
                    }else {
                        if (ownerIsInstaller ) {
                            if(localLogedUser.getUserID() != localOwnerUser.getUserID()){
                                popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());
                            }else {
                                popup.getMenuInflater().inflate(R.menu.pop_up_menu_duplicate, popup.getMenu());
                            }
                        }else {
                            popup.getMenuInflater().inflate(R.menu.pop_up_menu_duplicate, popup.getMenu());
                        }
                    }
                }

            }else{
                popup.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_without_edit_and_delete_button, popup.getMenu());
            }
        }

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent;
                // The handler covers menu1 to menu4 whichever menu resource was inflated. Ids that
                // are not in that resource never arrive here.
                switch (item.getItemId()) {
                    case R.id.menu1:
                        Log.d("HelperFunctionForHomeeg",item.getTitle().toString());
                        //Info Screen
                        intent = new Intent(context,HomeegramInfoScreen.class);
                        // Both screens are passed only the homeegram id, under the "homeegramID"
                        // extra.
                        intent.putExtra("homeegramID",pHomeegram.getHomeegramID());
                        context.startActivity(intent);
                        // overridePendingTransition has to follow startActivity directly so the
                        // slide animation applies to this transition.
                        context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        break;

                    case R.id.menu2:
                        Log.d("HelperFunctionForHomeeg",item.getTitle().toString());
                        //Edit Homeegram
                        intent = new Intent(context,HomeegramDetailScreenFragmentActivity.class);
                        intent.putExtra("homeegramID",pHomeegram.getHomeegramID());
                        context.startActivity(intent);
                        context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        break;

                    case R.id.menu3:
                        //Duplicate Homeegram
                        HomeegramsListFragment.setIsCopy(true);
                        APICoreCommunication.getAPIReference(context).copyHomeegram(pHomeegram, AppSettings.getSettingsRef().getIsSimulationMode());
                        break;
                    case R.id.menu4:
                        // This branch only opens the confirmation dialog with the delete title and
                        // prompt. The homeegram is handed to the dialog and is not deleted here.
                        showAlertDialog(context, context.getResources().getString(R.string.HOMEEGRAMS_DELETE_HOMEEGRAM),context.getResources().getString(R.string.HOMEEGRAMS_PROMPT_DELETE_DESCRIPTION), pHomeegram);
                        break;
                    default:
                        break;
                }

                // Every click, including ids not handled above, is reported as handled.
                return true;
            }
        });

        popup.show(); //showing popup menu
    }
}
