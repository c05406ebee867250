package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionGroup;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionPlan;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.ical.values.RRule;
import com.google.ical.values.WeekdayNum;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fragment that lets the user add or update a condition of a homeegram. It builds the view,
 * wires the commit button that sends the condition to the server, and wires the delete button
 * that removes an existing condition.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment{
    /**Main RelativeLayout*/
    private RelativeLayout relativeLayout;
    /**Helper LinearLayout*/
    private LinearLayout helperLinearLayout;
    /**Footer LinearLayout*/
    private LinearLayout helperLinearLayoutFooter;
    /**Delete button*/
    private Button deleteButton;

    /**Floating action button object*/
    private FloatingActionButton commitButton;

    /**Root view object*/
    private View rootView;

    /**
     * Kept so views can be inflated after onCreateView has returned.
     */
    private  LayoutInflater inflater;

    /**TriggerConditonActionVirtualElement */
    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;

    /**Homeegram object*/
    private Homeegram homeegram;

    /**HomeegramConditionVirtualObject */
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;

    /**HomeeSettings object*/
    HomeeSettings settings;

    /**ScrollView*/
    private ScrollView scrollView;

    /**Is in update mode*/
    private boolean isUpdate;

    /**
     * Formatter for the dates shown in this screen.
     */
    SimpleDateFormat myFormat;

    /**
     * When true, a time condition is sent without a recurrence rule, as a single date.
     */
    boolean isCondtionSpecialDate = false;

    /**
     * Recurrence rule built for a time condition; its iCal text is what gets sent.
     */
    private RRule rrule;
    /**
     * Weekdays for the recurrence rule.
     */
    private List<WeekdayNum> weekdayList;
    /**
     * Start and duration of a time condition. dtstart may stay empty until commit, where it gets a
     * default.
     */
    private String dtstart, duration;

    /**
     * Helper that writes the homeegram text into the bottom of the root view.
     */
    private HelperFunctionsForHomeegramText textBottom;
    /**
     * Builds the screen and decides between create and update mode from the arguments homeegramID,
     * conditionID and condition_type. It wires the commit button to send the condition and, in
     * update mode, the delete button to remove it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_homeegram_add_and_update_homeegram_condition, container, false);
        this.inflater = inflater;
        // Starts empty each time the view is built. If no condition is put into it before commit,
        // the commit logs an error and sends nothing.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        textBottom = new HelperFunctionsForHomeegramText(rootView);
        rrule = new RRule();
        // Dates are shown as day.month.year with a 24-hour time, in the homee's time zone set on
        // the next line.
        myFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        // The time zone comes from the homee settings, not the device, and is decoded before
        // lookup. TimeZone.getTimeZone falls back to GMT for an ID it does not know.
        final String timeZone = Functions.decodeUTF(settings.getTimeZone());
        myFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        weekdayList = new ArrayList<>();
        // The second half of this test covers the first, so update mode in effect means a
        // homeegramID above 0 together with a non-zero condition_type; conditionID does not decide
        // the mode.
        if ((getArguments().getInt("homeegramID", 0) > 0 && getArguments().getInt("conditionID", 0) > 0 && getArguments().getInt("condition_type", 0) != 0) || (getArguments().getInt("homeegramID", 0) > 0 && getArguments().getInt("condition_type", 0) != 0)) {
            isUpdate = true;
            // Update mode and create mode load the same homeegram from local data. Only the
            // isUpdate flag differs.
            homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(getArguments().getInt("homeegramID"));
        }else if (getArguments().getInt("homeegramID", 0) > 0) {
            homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(getArguments().getInt("homeegramID"));
        } else
            getActivity().finish();
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.homeegram_add_and_update_condition_layout);
        helperLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_content_layout);
        helperLinearLayoutFooter = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_content_layout_footer);
        commitButton =  (FloatingActionButton) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button);

        // Commit: in update mode, first remove the existing condition, then add the condition held
        // in homeegramConditionVirtualFinalObject.
        commitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                //if we are on update mode, we have to delete the old condition, based on the condition main type code
                if (isUpdate){
                    // Picks the ID to remove by the condition type code. The codes -105, -116 and
                    // -121 all use the attribute condition's ID, and -131 and -139 both use the
                    // plan ID. Any other code removes nothing here.
                    switch (triggerConditonActionVirtualElement.getTriggerConditionActionMainType()){
                        case -105:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionAttribute().getConditionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case -116:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionAttribute().getConditionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case -121:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionAttribute().getConditionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case -119:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionCelestial().getConditionCelestialID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case -113:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionHomeegram().getConditionHomeegramID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case -131:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionPlan().getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case -139:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionPlan().getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case -106:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionTime().getConditionTimeID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case -136:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramUserPresenceElement().getConditionID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case -134:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionGroup().getId(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                    }
                }

                // Set by every path that sends no request, so the activity is not closed.
                boolean hasError = false;
                //here we create the new condition, whether it replaces an old one or is a new one
                if (homeegramConditionVirtualFinalObject != null){
                    if (homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute() != null){
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addHomeegramConditionAttribute(homeegram.getHomeegramID(), homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute(), AppSettings.getSettingsRef().getIsSimulationMode());
                    }else if (homeegramConditionVirtualFinalObject.getHomeegramConditionCelestial() != null){
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addHomeegramConditionCelestial(homeegram.getHomeegramID(), homeegramConditionVirtualFinalObject.getHomeegramConditionCelestial(), AppSettings.getSettingsRef().getIsSimulationMode());
                    }else if (homeegramConditionVirtualFinalObject.getHomeegramConditionHomeegram() != null){
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addHomeegramConditionHomeegram(homeegram.getHomeegramID(), homeegramConditionVirtualFinalObject.getHomeegramConditionHomeegram(), AppSettings.getSettingsRef().getIsSimulationMode());
                    }else if (homeegramConditionVirtualFinalObject.getHomeegramConditionPlan() != null){
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addHomeegramConditionPlan(homeegram.getHomeegramID(), homeegramConditionVirtualFinalObject.getHomeegramConditionPlan(), AppSettings.getSettingsRef().getIsSimulationMode());
                    }else if (homeegramConditionVirtualFinalObject.getHomeegramConditionGroup() != null) {
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addHomeegramConditionGroup(homeegram.getHomeegramID(), homeegramConditionVirtualFinalObject.getHomeegramConditionGroup(), AppSettings.getSettingsRef().getIsSimulationMode());
                    }else if (homeegramConditionVirtualFinalObject.getHomeegramUserPresenceElement() != null) {
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addHomeegramConditionPresence(homeegram.getHomeegramID(), homeegramConditionVirtualFinalObject.getHomeegramUserPresenceElement(), AppSettings.getSettingsRef().getIsSimulationMode());
                    }else if (homeegramConditionVirtualFinalObject.getHomeegramConditionTime() != null) {
                        final String rr;
                        // A special date is a one-off time condition, so it is sent with an empty
                        // recurrence rule instead of the iCal text of rrule.
                        if (!isCondtionSpecialDate)
                            rr = rrule.toIcal();
                        else
                            rr = "";
                        // When no start was chosen, getStartForRRule() supplies one before the
                        // checks below.
                        if (TextUtils.isEmpty(dtstart))
                            dtstart = getStartForRRule();
                        // Logs the values the checks below depend on.
                        Log.d("homeegram_condition_log", "RRule: " + rr + ", Start: " + dtstart + ", Duration: " + duration);
                        // A recurring time condition needs a rule, a start and a duration. When
                        // any of them is empty, no request is sent and hasError keeps the screen
                        // open.
                        if (!TextUtils.isEmpty(rr) && !TextUtils.isEmpty(dtstart) && !TextUtils.isEmpty(duration)) {
                            HomeegramConditionTime homeegramConditionTime = new HomeegramConditionTime();
                            homeegramConditionTime.setDtstart(dtstart);
                            // Drops the first six characters of the iCal text, the "RRULE:" prefix
                            // that RRule.toIcal() writes, so only the rule body such as
                            // "FREQ=WEEKLY;BYDAY=MO" is stored on the condition.
                            homeegramConditionTime.setRrule(rr.substring(6, rr.length()));
                            homeegramConditionTime.setDuration(duration);
                            // The check moment is fixed to 1 for both time-condition branches.
                            homeegramConditionTime.setCheckMoment(1);
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addHomeegramConditionTime(homeegram.getHomeegramID(), homeegramConditionTime, AppSettings.getSettingsRef().getIsSimulationMode());

                        } else if (TextUtils.isEmpty(rr) && !TextUtils.isEmpty(dtstart) && !TextUtils.isEmpty(duration)) {
                            HomeegramConditionTime homeegramConditionTime = new HomeegramConditionTime();
                            homeegramConditionTime.setDtstart(dtstart);
                            homeegramConditionTime.setRrule("");
                            homeegramConditionTime.setDuration(duration);
                            homeegramConditionTime.setCheckMoment(1);
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addHomeegramConditionTime(homeegram.getHomeegramID(), homeegramConditionTime, AppSettings.getSettingsRef().getIsSimulationMode());
                        } else {
                            // The prefix is cut only when the rule is longer than six characters,
                            // so an empty rule is logged as is and substring cannot throw.
                            Log.d("homeegram_condition_log", "Err: One of these is empty: RRule: " + (rr.length() > 6 ? rr.substring(6, rr.length()) : rr) + ", Start: " + dtstart + ", Duration: " + duration);
                            hasError = true;
                        }
                    }else{
                        Log.d("homeegram_condition_log", "Err: homeegramConditionVirtualFinalObject has no Condition");
                        hasError = true;
                    }
                }else{
                    Log.d("homeegram_condition_log" , "Err: homeegramConditionVirtualFinalObject is null");
                    hasError = true;
                }

                // The activity closes only when a condition request was sent. On any error the
                // user stays on this screen and the error is only logged.
                if (hasError)
                    Log.d("homeegram_condition_log", "Errorrrrrrrrrrrrrrrrrrrr");
                else
                    getActivity().finish();
            }
        });

        deleteButton = (Button) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_delete_button);
        User currentUser = HelperFunctions.getCurrentLogedUser(getActivity().getApplicationContext());
        // Deleting is offered only in update mode, and only to a logged-in user whose role is not
        // 4.
        if (isUpdate && currentUser != null && currentUser.getRole() != 4) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = getArguments().getInt("conditionID", 0);
                    int type = getArguments().getInt("condition_type", 0);
                    // With no condition_type argument, the type defaults to 0. Nothing is removed
                    // and the activity stays open.
                    if (type != 0) {

                        // The same type codes as in the commit switch choose which list of the
                        // cached homeegram to search.
                        switch (type) {
                            case -105:
                                // The remove request goes out only if conditionID matches an entry
                                // in the locally cached homeegram. The inner break stops after the
                                // first match.
                                for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
                                    if (id == homeegramConditionAttribute.getConditionAttributeID()) {
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), homeegramConditionAttribute.getConditionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());

                                        break;
                                    }
                                }
                                break;
                            case -106:
                                for (HomeegramConditionTime homeegramConditionTime : homeegram.getHomeegramConditionTimes()) {
                                    if (id == homeegramConditionTime.getConditionTimeID()) {
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), homeegramConditionTime.getConditionTimeID(), AppSettings.getSettingsRef().getIsSimulationMode());

                                        break;
                                    }
                                }
                            break;
                            case -113:
                                for (HomeegramConditionHomeegram homeegramConditionHomeegram : homeegram.getHomeegramConditionHomeegrams()) {
                                    if (id == homeegramConditionHomeegram.getConditionHomeegramID()) {
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), homeegramConditionHomeegram.getConditionHomeegramID(), AppSettings.getSettingsRef().getIsSimulationMode());

                                        break;
                                    }
                                }
                            break;
                            case -134:
                                for (HomeegramConditionGroup homeegramConditionGroup : homeegram.getHomeegramConditionGroups()) {
                                    if (id == homeegramConditionGroup.getId()) {
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), homeegramConditionGroup.getId(), AppSettings.getSettingsRef().getIsSimulationMode());

                                        break;
                                    }
                                }
                            break;
                            case -131:
                                for (HomeegramConditionPlan homeegramConditionPlan : homeegram.getHomeegramConditionPlans()) {
                                    if (id == homeegramConditionPlan.getPlanID()) {
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), homeegramConditionPlan.getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());

                                        break;
                                    }
                                }
                            break;
                            case -139:
                                for (HomeegramConditionPlan homeegramConditionPlan : homeegram.getHomeegramConditionPlans()) {
                                    if (id == homeegramConditionPlan.getPlanID()) {
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), homeegramConditionPlan.getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());

                                        break;
                                    }
                                }
                            break;
                            case -116:
                                for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
                                    if (id == homeegramConditionAttribute.getConditionAttributeID()) {
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), homeegramConditionAttribute.getConditionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());

                                        break;
                                    }
                                }
                            break;
                            case -121:
                                for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
                                    if (id == homeegramConditionAttribute.getConditionAttributeID()) {
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), homeegramConditionAttribute.getConditionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());

                                        break;
                                    }
                                }
                            break;
                            case -119:
                                for (HomeegramConditionCelestial homeegramConditionCelestial : homeegram.getHomeegramConditionCelestials()) {
                                    if (id == homeegramConditionCelestial.getConditionCelestialID()) {
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), homeegramConditionCelestial.getConditionCelestialID(), AppSettings.getSettingsRef().getIsSimulationMode());

                                        break;
                                    }
                                }
                            break;
                            case -136:
                                for (HomeegramUserPresenceElement homeegramConditionUserPresence : homeegram.getUserPresenceElements()) {
                                    if (id == homeegramConditionUserPresence.getConditionID()) {
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), homeegramConditionUserPresence.getConditionID(), AppSettings.getSettingsRef().getIsSimulationMode());

                                        break;
                                    }
                                }
                            break;
                        }

                        // Closes the activity for any non-zero type, whether or not a matching
                        // condition was found and removed.
                        getActivity().finish();
                    }
                }
            });
        } else {
            //no delete button in create mode or for users with role 4
            deleteButton.setVisibility(View.GONE);
        }
        scrollView = (ScrollView) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_scrollview);

        return rootView;
    }


}
