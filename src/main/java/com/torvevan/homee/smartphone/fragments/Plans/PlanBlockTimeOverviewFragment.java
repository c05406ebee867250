/*
 * Shows the block-time schedules of one plan for one weekday, chosen with seven round day buttons,
 * as rows, and offers adding a block, blocking the whole day or deleting all of that day's blocks.
 * The day arrives as a zero-based argument and becomes dayValue 1–7 with a matching two-letter
 * dayString. Every day switch clears the rows, reloads that day's schedules through PlanManager,
 * re-highlights the buttons and recomputes which actions are visible. Schedules are read in
 * start/end pairs whose RRULE strings are parsed with the ical RRule class to format times and to
 * find whole-day blocks and blocks spanning several days. Loading sets the shared fields
 * wholeDayBlocked, possibleToBlockWholeDay and allSchedulesToDelete, which the visibility rules
 * and the delete dialog read afterwards. Adding and editing open
 * PlanAddNewBlocktimeFragmentActivity, blocking and deleting call APICoreCommunication directly,
 * and a websocket broadcast carrying the same plan refreshes the screen.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddNewBlocktimeFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.ical.values.RRule;
import com.google.ical.values.WeekdayNum;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Fragment state is held in fields shared by the loaders, the visibility rules and the click
 * handlers, so the order in which those run decides what the screen shows.
 */
public class PlanBlockTimeOverviewFragment extends Fragment {
    private View rootView;
    private Plan plan;
    /**
     * Selected weekday, 1 = Monday through 7 = Sunday once onCreateView shifts the argument. A
     * missing argument leaves 0, which no day branch matches, so no button is highlighted and
     * nothing loads until a day is tapped.
     */
    private int dayValue = -1;
    /**
     * Replaced by the plan's own list in onActivityCreated and on each plan update; it stays empty
     * when the plan is not found locally.
     */
    private ArrayList<PlanSchedule> planSchedules = new ArrayList<>();
    private ArrayList<PlanVariable> planVariables = new ArrayList<>();
    /**
     * Loaded once in onActivityCreated and set on whichever day button is selected.
     */
    private Drawable selectedDrawable = null;
    private Button mondayButton, tuesdayButton, wednesdayButton, thursdayButton, fridayButton, saturdayButton, sundayButton;
    /**
     * Two-letter weekday code kept in step with dayValue; it is the key for
     * PlanManager.getBlockSchedulesForDay and the day sent when the whole day is blocked.
     */
    private String dayString = "";
    private LinearLayout layoutForSchedules, deleteAllSchedulesForDay, addNewScheduleLayout;
    /**
     * Set only by checkScreenSize; isNormalScreen decides whether the day buttons get a fixed
     * size.
     */
    private boolean isSmallScreen, isNormalScreen, isMediumScreen;
    /**
     * Number of block schedules PlanManager returned for the selected day. It is taken before
     * createPlanElements can append a block spanning into that day, so a day covered only by such
     * a block still counts 0 here.
     */
    private int schedulesForDay = 0;
    /**
     * Last row inflated by addLayout.
     */
    private View child;
    /**
     * IDs handed to the editor. It is empty until a row is tapped; after that it holds that row's
     * schedule ID and matching ID, and the add button passes the same list.
     */
    ArrayList<Integer> scheduleIDs = new ArrayList<>();
    private LinearLayout blockWholeDay;
    /**
     * List for the selected day. createPlanElements receives it and may append a spanning block to
     * it, handlingForOneSchedule may replace it with the following day's list, and addLayout reads
     * its size.
     */
    ArrayList<PlanSchedule> schedulesForSelectedDay;
    /**
     * This and possibleToBlockWholeDay are reset and set by createPlanElements and read by
     * layoutVisibility, loadSchedulesForSelectedDay and addLayout.
     */
    boolean wholeDayBlocked = false;
    boolean possibleToBlockWholeDay = true;
    private PlanVariable usedVariable;
    /**
     * What the delete-all dialog removes: the selected day's schedules, or, for a day lying inside
     * a multi-day block, that block's start and end schedules.
     */
    private ArrayList<PlanSchedule> allSchedulesToDelete;
    /**
     * Kept in a field so the cancel button's handler can reach the dialog it belongs to.
     */
    private AlertDialog alertDialog;

    /**
     * Inflates the screen and reads the plan and day from the arguments; views are looked up later
     * in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plan_blocktime_overview, container, false);
        Bundle bundle = getArguments();
        // The argument is zero-based; adding one gives Monday = 1, and the default -1 becomes 0.
        dayValue = bundle.getInt("dayValue", -1);
        dayValue++;
        // A missing planID looks up ID 0; the lookup may give null, which onActivityCreated allows
        // for when copying the lists.
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(bundle.getInt("planID", 0));
        setHasOptionsMenu(true);
        return rootView;
    }


    /**
     * Wires views, draws the first day and attaches every click handler.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These views are looked up before any helper runs, since the helpers below write to them.
        layoutForSchedules = rootView.findViewById(R.id.plan_add_time_screen_time_overivew);
        deleteAllSchedulesForDay = rootView.findViewById(R.id.plan_add_time_screen_time_delete_all_schedules);
        selectedDrawable = getResources().getDrawable(R.drawable.bg_circle_plans);
        addNewScheduleLayout = rootView.findViewById(R.id.plan_add_time_screen_time_add_schedule);
        blockWholeDay = rootView.findViewById(R.id.plan_add_time_screen_transfer_schedules);
        // Starts non-null so the delete dialog can always iterate it.
        allSchedulesToDelete = new ArrayList<>();

        if(plan != null)
        {
            // The fields reference the plan's lists; the receiver below replaces them when a newer
            // plan arrives.
            planSchedules = plan.getPlanSchedules();
            planVariables = plan.getPlanVariables();
        }

        // getButtonLayouts must come first because the background, screen-size and highlight steps
        // all touch the day buttons.
        getButtonLayouts();
        setButtonsBackground();
        checkScreenSize();
        // The day is loaded before layoutVisibility because loading sets schedulesForDay and the
        // two block flags that the visibility rules read.
        loadLayoutDependingOfDayValue();
        layoutVisibility();
        layoutClicks();

        // Each day button runs the same sequence, and tapping the day already selected does
        // nothing. Old rows are removed first because loading only appends, and
        // setButtonsBackground resets all seven buttons before the tapped one is highlighted.
        mondayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dayValue != 1) {
                    dayValue = 1;
                    layoutForSchedules.removeAllViews();
                    dayString = "MO";
                    loadSchedulesForSelectedDay();
                    setButtonsBackground();
                    setSelectedButtonAndText(mondayButton);
                    layoutVisibility();
                    layoutClicks();
                }
            }
        });

        tuesdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dayValue != 2) {
                    dayValue = 2;
                    layoutForSchedules.removeAllViews();
                    dayString = "TU";
                    loadSchedulesForSelectedDay();
                    setButtonsBackground();
                    setSelectedButtonAndText(tuesdayButton);
                    layoutVisibility();
                    layoutClicks();
                }
            }
        });

        wednesdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dayValue != 3) {
                    dayValue = 3;
                    layoutForSchedules.removeAllViews();
                    dayString = "WE";
                    loadSchedulesForSelectedDay();
                    setButtonsBackground();
                    setSelectedButtonAndText(wednesdayButton);
                    layoutVisibility();
                    layoutClicks();
                }
            }
        });

        thursdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dayValue != 4) {
                    dayValue = 4;
                    layoutForSchedules.removeAllViews();
                    dayString = "TH";
                    loadSchedulesForSelectedDay();
                    setButtonsBackground();
                    setSelectedButtonAndText(thursdayButton);
                    layoutVisibility();
                    layoutClicks();
                }
            }
        });

        fridayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dayValue != 5) {
                    dayValue = 5;
                    layoutForSchedules.removeAllViews();
                    dayString = "FR";
                    loadSchedulesForSelectedDay();
                    setButtonsBackground();
                    setSelectedButtonAndText(fridayButton);
                    layoutVisibility();
                    layoutClicks();
                }
            }
        });

        saturdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dayValue != 6) {
                    dayValue = 6;
                    layoutForSchedules.removeAllViews();
                    dayString = "SA";
                    loadSchedulesForSelectedDay();
                    setButtonsBackground();
                    setSelectedButtonAndText(saturdayButton);
                    layoutVisibility();
                    layoutClicks();
                }
            }
        });

        sundayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dayValue !=7) {
                    dayValue = 7;
                    layoutForSchedules.removeAllViews();
                    dayString = "SU";
                    loadSchedulesForSelectedDay();
                    setButtonsBackground();
                    setSelectedButtonAndText(sundayButton);
                    layoutVisibility();
                    layoutClicks();
                }
            }
        });
    }
    /**
     * Chooses which of the three action views are shown. Limited users see none; on a plan whose
     * owner is an installer only that owner sees them all; otherwise the day's loaded state
     * decides. A null current user leaves the views as they were.
     */
    private void layoutVisibility() {
        User currentUser = HelperFunctions.getCurrentLogedUser(getContext());
        if(currentUser != null) {
            if (currentUser.getRole() != Defines.CAUserRoleLimited) {
                User owner = APILocalData.getAPILocalDataReference(getContext()).getUser(plan.getOwner());

                //Check if the Owner is an Installer
                if (PlanManager.checkIfOwnerIsInstaller(owner)) {

                    // Anyone other than the installer owning the plan gets all three actions
                    // hidden.
                    if (currentUser.getUserID() != owner.getUserID()) {
                        blockWholeDay.setVisibility(View.GONE);
                        deleteAllSchedulesForDay.setVisibility(View.GONE);
                        addNewScheduleLayout.setVisibility(View.GONE);


                    } else {
                        blockWholeDay.setVisibility(View.VISIBLE);
                        deleteAllSchedulesForDay.setVisibility(View.VISIBLE);
                        addNewScheduleLayout.setVisibility(View.VISIBLE);


                    }
                } else {
                    // Example: one schedule on the day that is not a whole-day block shows add and
                    // delete-all, and shows block-whole-day only while possibleToBlockWholeDay is
                    // still true.
                    if (schedulesForDay > 0) {
                        if (wholeDayBlocked) {
                            addNewScheduleLayout.setVisibility(View.GONE);

                        } else {
                            addNewScheduleLayout.setVisibility(View.VISIBLE);

                        }
                        // INVISIBLE keeps the button's space in the layout, unlike the GONE used
                        // in the role branches.
                        blockWholeDay.setVisibility(View.INVISIBLE);
                        if(schedulesForDay == 1 && possibleToBlockWholeDay) {
                            blockWholeDay.setVisibility(View.VISIBLE);
                        }
                        deleteAllSchedulesForDay.setVisibility(View.VISIBLE);


                    } else {
                        // No own schedules with possibleToBlockWholeDay false means
                        // createPlanElements found a multi-day block covering this day; only
                        // delete-all is offered, and it removes both ends of that block.
                        if (!possibleToBlockWholeDay) {
                            blockWholeDay.setVisibility(View.INVISIBLE);
                            addNewScheduleLayout.setVisibility(View.INVISIBLE);
                            deleteAllSchedulesForDay.setVisibility(View.VISIBLE);
                        } else {
                            blockWholeDay.setVisibility(View.VISIBLE);
                            addNewScheduleLayout.setVisibility(View.VISIBLE);
                            deleteAllSchedulesForDay.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            }
            else {
                // Limited role: all actions removed from the layout.
                addNewScheduleLayout.setVisibility(View.GONE);
                blockWholeDay.setVisibility(View.GONE);
                deleteAllSchedulesForDay.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Re-attached after each day change; setOnClickListener replaces the previous listener, and
     * the handlers read plan and dayValue only when clicked, so they follow later changes to those
     * fields.
     */
    private void layoutClicks() {
        addNewScheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor in add mode for the selected day, with the current contents of
                // scheduleIDs.
                Intent intent = new Intent(getActivity(), PlanAddNewBlocktimeFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("dayValue", dayValue);
                intent.putExtra("scheduleIDs", scheduleIDs);
                intent.putExtra("isEdit", false);

                startActivity(intent);
                // requireNonNull turns a detached fragment into an exception here rather than a
                // silent skip.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
        blockWholeDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the IDs of every type-200 plan variable as a comma-separated list; IDs
                // 4 and 9 give "4,9", and with none it stays empty.
                boolean scheduleValid = true;
                String variableIDs = "";
                for (PlanVariable pv : planVariables) {
                    if (pv.getType() == 200) {
                        if(variableIDs.length() == 0){
                            variableIDs = String.valueOf(pv.getId());
                        } else {
                            variableIDs = variableIDs + "," + String.valueOf(pv.getId());
                        }
                    }
                }
                // presetID comes from PlanManager.getDayString for the numeric day, while the day
                // passed beside it is the two-letter dayString; the same zero arguments go to both
                // the check and the request.
                String presetID = PlanManager.getDayString(dayValue);
                // Any exception during validation counts as invalid, so no request is sent.
                try {
                    scheduleValid = PlanManager.isScheduleValid(plan, dayString, 0, 0, presetID, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    scheduleValid = false;
                }
                if(scheduleValid) {
                    // The rows are not changed here; they are rebuilt only by a day change or by
                    // the plan-update broadcast handled below.
                    APICoreCommunication.getAPIReference(getContext()).addBlocktimeSchedules(plan.getPlanID(), dayString, 0, 0, presetID, 0, 0, variableIDs, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            }
        });
        deleteAllSchedulesForDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only after the user confirms in the dialog.
                showDeleteAllSchedulesAlertDialog(getString(R.string.PLANS_SCREEN_NOTIFICATION_DELETE_ALL_BLOCKINGTIME_HEADER), getString(R.string.PLANS_SCREEN_NOTIFICATION_DELETE_ALL_BLOCKINGTIME_BODY));
            }
        });
    }
    /**
     * Used at start and after a plan update: sets dayString, loads the rows and highlights the
     * button for dayValue, without clearing rows or resetting other buttons first. A dayValue
     * outside 1..7 does nothing at all.
     */
    private void loadLayoutDependingOfDayValue() {
        if(dayValue== 1){
            dayString = "MO";
            loadSchedulesForSelectedDay();
            mondayButton.setBackground(selectedDrawable);
            mondayButton.setTextColor(getResources().getColor(R.color.white));
        }
        else if(dayValue == 2){
            dayString = "TU";
            loadSchedulesForSelectedDay();
            tuesdayButton.setBackground(selectedDrawable);
            tuesdayButton.setTextColor(getResources().getColor(R.color.white));
        }
        else if(dayValue == 3){
            dayString = "WE";
            loadSchedulesForSelectedDay();
            wednesdayButton.setBackground(selectedDrawable);
            wednesdayButton.setTextColor(getResources().getColor(R.color.white));
        }
        else if(dayValue == 4){
            dayString = "TH";
            loadSchedulesForSelectedDay();
            thursdayButton.setBackground(selectedDrawable);
            thursdayButton.setTextColor(getResources().getColor(R.color.white));
        }
        else if(dayValue == 5){
            dayString = "FR";
            loadSchedulesForSelectedDay();
            fridayButton.setBackground(selectedDrawable);
            fridayButton.setTextColor(getResources().getColor(R.color.white));
        }
        else if(dayValue == 6){
            dayString = "SA";
            loadSchedulesForSelectedDay();
            saturdayButton.setBackground(selectedDrawable);
            saturdayButton.setTextColor(getResources().getColor(R.color.white));
        }
        else if(dayValue == 7){
            dayString = "SU";
            loadSchedulesForSelectedDay();
            sundayButton.setBackground(selectedDrawable);
            sundayButton.setTextColor(getResources().getColor(R.color.white));
        }
    }
    /**
     * Sets screen flags from the configuration's size class and, for normal size, from density.
     * Example: normal size at 480 dpi reaches the last branch and sets isNormalScreen, so all
     * seven buttons become 130 by 130; at exactly 420 dpi the flag is false; from 120 to 419 dpi
     * isSmallScreen or isMediumScreen is set instead.
     */
    private void checkScreenSize() {
        //Small Screen = 1
        //Normal Screen = 2
        //Large Screen = 3
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
        {
            isSmallScreen = true;
            isNormalScreen = false;
        }
        else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            // The two ranges here cover 120 to 419 dpi, so the following test for below 420 is
            // reached only under 120 dpi.
            if(metrics.densityDpi >= DisplayMetrics.DENSITY_LOW && metrics.densityDpi < DisplayMetrics.DENSITY_HIGH){ //120 - 240
                isSmallScreen = true;
            }
            else if(metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH && metrics.densityDpi < 420){ // 240 - 420
               isMediumScreen = true;
            }
            else if(metrics.densityDpi < 420) {
                isNormalScreen = true;
            }
            else if(metrics.densityDpi == 420) {
                isNormalScreen = false;
            }
            else {
                isNormalScreen = true;
            }

        }
        else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            isSmallScreen = false;
            isNormalScreen = false;
        }
        //Set width and height of the buttons for normal screens
        if(isNormalScreen == true){
            // Only Monday's parameters are checked before all seven are replaced.
            if (mondayButton.getLayoutParams() != null) {
                mondayButton.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                tuesdayButton.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                wednesdayButton.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                thursdayButton.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                fridayButton.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                saturdayButton.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                sundayButton.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
            }

        }
    }
    /**
     * Must run before any method that touches the day buttons.
     */
    private void getButtonLayouts() {
        mondayButton = rootView.findViewById(R.id.buttonMonday);
        tuesdayButton = rootView.findViewById(R.id.buttonTuesday);
        wednesdayButton = rootView.findViewById(R.id.buttonWendsday);
        thursdayButton = rootView.findViewById(R.id.buttonThursday);
        fridayButton = rootView.findViewById(R.id.buttonFriday);
        saturdayButton = rootView.findViewById(R.id.buttonSaturday);
        sundayButton = rootView.findViewById(R.id.buttonSunday);
    }
    /**
     * Resets every day button to the unselected look; callers highlight the selected one
     * afterwards. One Drawable instance is set on all seven buttons.
     */
    private void setButtonsBackground() {
        //Load correct Button Drawable for not selected Button
        Drawable notSelectedDrawableButton = getResources().getDrawable(R.drawable.bg_circle_plans_not_selected);
        mondayButton.setBackground(notSelectedDrawableButton);
        tuesdayButton.setBackground(notSelectedDrawableButton);
        wednesdayButton.setBackground(notSelectedDrawableButton);
        thursdayButton.setBackground(notSelectedDrawableButton);
        fridayButton.setBackground(notSelectedDrawableButton);
        saturdayButton.setBackground(notSelectedDrawableButton);
        sundayButton.setBackground(notSelectedDrawableButton);

        mondayButton.setTextColor(getResources().getColor(R.color.black));
        tuesdayButton.setTextColor(getResources().getColor(R.color.black));
        wednesdayButton.setTextColor(getResources().getColor(R.color.black));
        thursdayButton.setTextColor(getResources().getColor(R.color.black));
        fridayButton.setTextColor(getResources().getColor(R.color.black));
        saturdayButton.setTextColor(getResources().getColor(R.color.black));
        sundayButton.setTextColor(getResources().getColor(R.color.black));
    }
    /**
     * Loads and draws the selected day. It expects the caller to have cleared layoutForSchedules,
     * because createPlanElements only appends rows.
     */
    private void loadSchedulesForSelectedDay() {
        // A new list on each load, so a dialog confirmed later deletes the schedules of the day
        // now shown.
        allSchedulesToDelete = new ArrayList<>();
        schedulesForSelectedDay = PlanManager.getBlockSchedulesForDay(dayString, planSchedules, plan);
        allSchedulesToDelete.addAll(schedulesForSelectedDay);
        // Counted before createPlanElements, which may append a spanning block to
        // schedulesForSelectedDay and replace the contents of allSchedulesToDelete.
        schedulesForDay = allSchedulesToDelete.size();

        createPlanElements(schedulesForSelectedDay);

        // First setting of delete-all; layoutVisibility, which every caller runs afterwards, may
        // set it again. Example: one schedule that is not a whole-day block hides it here.
        if (schedulesForDay == 0) {
            deleteAllSchedulesForDay.setVisibility(View.GONE);
        }
        else if(schedulesForDay == 1 && !wholeDayBlocked){
            deleteAllSchedulesForDay.setVisibility(View.GONE);
        }
        else {
            deleteAllSchedulesForDay.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Turns the day's schedules into display entries in pSchedules and adds a row for each. An
     * empty day is checked for a multi-day block covering it; otherwise schedules are read as
     * consecutive start/end pairs. Each path also sets wholeDayBlocked and
     * possibleToBlockWholeDay, which start as false and true.
     */
    private void createPlanElements(ArrayList<PlanSchedule> schedules) {
        wholeDayBlocked = false;
        possibleToBlockWholeDay = true;
        ArrayList<PlanSchedule> pSchedules = new ArrayList<>();
        // All block-time schedules of the plan, in the order PlanManager returns them; the
        // empty-day search pairs neighbouring entries of this list.
        ArrayList<PlanSchedule> blockSchedules = PlanManager.getBlockTimeSchedules(plan.getPlanSchedules(), plan.getPlanVariables());
        if(schedules.size() == 0) { //Check if blockWholeDay
            if(blockSchedules.size()>0) {
                // i marks the start of a pair and is moved to its end before ps2 is read. Only the
                // same-day and not-covering paths step once more, so after an inactive variable or
                // a parse error the next pair starts at the current ps2.
                for(int i = 0; i < blockSchedules.size()-1;){
                    PlanSchedule ps1 = blockSchedules.get(i);
                    i += 1;
                    PlanSchedule ps2 = blockSchedules.get(i);
                    if (ps1 != null && ps2 != null) {
                        // Clears strings left on these objects by an earlier build before any are
                        // rebuilt.
                        ps1.setTimeString2("");
                        ps1.setTimeString("");
                        ps2.setTimeString2("");
                        ps2.setTimeString("");
                        boolean test = false;
                        // test becomes true only when the start schedule's variable is of type 200
                        // with value 1; the loop stops at that match.
                        for (PlanVariable pv : plan.getPlanVariables()) {
                            if (pv.getType() == 200) {
                                if (pv.getId() == ps1.getVariableID() && pv.getValue() == 1) {
                                    test = true;
                                    break;
                                } else {
                                    continue;
                                }
                            }
                        }
                        if(test) {
                            List<WeekdayNum> data1 = new ArrayList<>();
                            List<WeekdayNum> data2 = new ArrayList<>();
                            try {
                                RRule rrule = new RRule("RRULE:" + ps1.getrRule());
                                RRule rrule2 = new RRule("RRULE:" + ps2.getrRule());
                                data1 = rrule.getByDay();
                                data2 = rrule2.getByDay();

                                //A parsed pair is skipped as a whole
                                if(data1.get(0).equals(data2.get(0))) {
                                    // One more step moves to the following pair, e.g. from i = 1
                                    // here to i = 2 at the next pass.
                                    i += 1;
                                    continue;
                                }
                                // Only the end day is remapped; the start day keeps Sunday as 0,
                                // which is below any selected day.
                                int dayValues = data2.get(0).wday.jsDayNum;
                                //Because of the format of the ical illibrary. Sunday is 0. So it means for the platform 7
                                if (dayValues == 0) {
                                    dayValues = 7;
                                }
                                //Completely deactivated Schedule
                                if (data1.get(0).wday.jsDayNum < dayValue && dayValues > dayValue) {
                                    String day1 = getDayString(data1.get(0).wday.jsDayNum);
                                    String hour1 = String.valueOf(rrule.getByHour()[0]);
                                    String minute1 = String.valueOf(rrule.getByMinute()[0]);

                                    // Single-digit values get a leading zero, so hour 7 and minute
                                    // 5 become 07 and 05.
                                    if (hour1.length() == 1) {
                                        hour1 = "0" + hour1;
                                    }
                                    if (minute1.length() == 1) {
                                        minute1 = "0" + minute1;
                                    }

                                    String day2 = getDayString(data2.get(0).wday.jsDayNum);
                                    String hour2 = String.valueOf(rrule2.getByHour()[0]);
                                    String minute2 = String.valueOf(rrule2.getByMinute()[0]);
                                    if (hour2.length() == 1) {
                                        hour2 = "0" + hour2;
                                    }
                                    if (minute2.length() == 1) {
                                        minute2 = "0" + minute2;
                                    }
                                    // Text reads GENERAL_SINCE, start day and time, GENERAL_UNTIL,
                                    // end day and time, separated by spaces.
                                    String timeString = getString(R.string.GENERAL_SINCE) + " " + day1 + " " + hour1 + ":" + minute1 + " " + getString(R.string.GENERAL_UNTIL) + " " + day2 + " " + hour2 + ":" + minute2;
                                    ps1.setTimeString(timeString);
                                    // The end's ID is stored as the match so a tap on the row
                                    // sends both ends to the editor.
                                    ps1.setMatchingScheduleID(ps2.getId());
                                    // Appended to the caller's list, which is
                                    // schedulesForSelectedDay, so its size becomes 1 while
                                    // schedulesForDay stays 0; the final size check on schedules
                                    // then lets this row be drawn.
                                    schedules.add(ps1);
                                    pSchedules.add(ps1);
                                    possibleToBlockWholeDay = false;
                                    // Delete-all then removes exactly this block's two schedules.
                                    if (allSchedulesToDelete != null) {
                                        if(allSchedulesToDelete.size() > 0){
                                            allSchedulesToDelete.clear();
                                        }
                                        allSchedulesToDelete.add(ps1);
                                        allSchedulesToDelete.add(ps2);
                                    }
                                    // Only the first covering block found is shown.
                                    break;
                                }
                                i += 1;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        else {
            // Non-empty day: schedules are taken as start/end pairs in list order.
            for (int i = 0; i < schedules.size(); ++i) {
                PlanSchedule ps1 = schedules.get(i);
                PlanSchedule ps2 = null;
                ps1.setTimeString2("");
                ps1.setTimeString("");
                ArrayList<WeekdayNum> data1 = new ArrayList<>();
                ArrayList<WeekdayNum> data2 = new ArrayList<>();
                // The variable may be null; in the single-schedule case at 00:00 that drops the
                // schedule.
                PlanVariable pVariable = PlanManager.getPlanVariable(ps1.getVariableID(), plan.getPlanVariables());
                try {
                    RRule rrule = new RRule("RRULE:" + ps1.getrRule());
                    int hour1 = rrule.getByHour()[0];
                    int minute1 = rrule.getByMinute()[0];
                    WeekdayNum weekDayNum = rrule.getByDay().get(0);
                    int dayValue1 = weekDayNum.wday.jsDayNum;

                    // A lone schedule at 00:00 is a whole-day block when its variable's value is
                    // 1; one with a non-zero hour is one end of a block reaching into another day,
                    // completed by handlingForOneSchedule. Example: a lone 00:30 schedule matches
                    // neither branch and shows nothing.
                    if (schedules.size() == 1) {
                        if (hour1 == 0 && minute1 == 0) {
                            //WholeDay
                            if(pVariable != null) {
                                if (pVariable.getValue() == 1) {
                                    // The row is a fresh PlanSchedule carrying only the whole-day
                                    // text.
                                    ps2 = new PlanSchedule();
                                    ps2.setTimeString(getString(R.string.PLANS_SCREEN_BLOCKINGTIME_WHOLEDAY_BLOCKED));
                                    wholeDayBlocked = true;
                                    possibleToBlockWholeDay = false;
                                }
                            }
                            else {
                                continue;
                            }
                        } else if (hour1 != 0) {
                            ps2 = handlingForOneSchedule(ps1, blockSchedules);
                            // Set even when handlingForOneSchedule returns null and no row is
                            // drawn.
                            possibleToBlockWholeDay = false;
                        }
                    } else {
                        // With an odd count the last schedule has no partner and is skipped.
                        if (i + 1 >= schedules.size()) {
                            continue;
                        }
                        ps2 = schedules.get(i+1);
                        List<WeekdayNum> weekDayNum2 = new ArrayList<>();
                        RRule rrule2 = new RRule("RRULE:" + ps2.getrRule());
                        int hour2 = rrule2.getByHour()[0];
                        int minute2 = rrule2.getByMinute()[0];
                        weekDayNum2 = rrule2.getByDay();
                        int dayValue2 = weekDayNum2.get(0).wday.jsDayNum;
                        String timeText = "";
                        // Both ends at 00:00 make a whole-day block; i steps past the partner so
                        // the pair is used once.
                        if (hour1 == 0 && minute1 == 0 && hour2 == 0 && minute2 == 0) {
                            wholeDayBlocked = true;
                            possibleToBlockWholeDay = false;
                            ps2 = new PlanSchedule();
                            ps2.setTimeString(getString(R.string.PLANS_SCREEN_BLOCKINGTIME_WHOLEDAY_BLOCKED));
                            i = i + 1;
                        } else if (hour1 == 0 && minute1 == 0) {
                            continue;
                        } else {
                            //We check here only if both times e.g 12:00 - 13:45. If 1st schedule is on a Monday and the second on a Friday. Handle this when more than one schedules
                            if (dayValue1 == dayValue2) {
                                String time1;
                                String time2;
                                if (hour1 >= 0 && hour1 <= 9) {
                                    time1 = "0" + hour1;
                                }
                                else {
                                    time1 = String.valueOf(hour1);
                                }

                                if (minute1 >= 0 && minute1 <= 9) {
                                    time1 = time1 + ":0" + minute1;
                                }
                                else {
                                    time1 = time1 + ":" + String.valueOf(minute1);
                                }

                                if (hour2 >= 0 && hour2 <= 9) {
                                    time2 = "0" + hour2;
                                }
                                else {
                                    time2 = String.valueOf(hour2);
                                }


                                if (minute2 >= 0 && minute2 <= 9) {
                                    time2 = time2 + ":0" + minute2;
                                }
                                else {
                                    time2 = time2 + ":" + String.valueOf(minute2);
                                }
                                timeText = time1 + " - " + time2;
                                ps2 = new PlanSchedule();
                                ps2.setId(ps1.getId());
                                ps2.setMatchingScheduleID(schedules.get(i + 1).getId());
                                ps2.setTimeString(timeText);
                                possibleToBlockWholeDay = false;
                                i = i + 1;
                            } else {
                                ps2 = null;
                                i = i + 1;
                                continue;
                            }
                        }
                    }
                } catch (ParseException e) {
                    // A parse error drops only the current entry; the loop goes on.
                    ps2 = null;
                    e.printStackTrace();
                }
                if (ps2 != null) {
                    pSchedules.add(ps2);
                } else {
                    continue;
                }


            }


        }
        // Sorted by PlanSchedule's own ordering before the rows are added.
        Collections.sort(pSchedules);
        // Both branches add every entry of pSchedules in order; an empty day with no covering
        // block draws nothing.
        if(schedules.size() > 0) {
            if(pSchedules.size() == 1){
                addLayout(pSchedules.get(0));
            }
            else {
                for (int i = 0; i < pSchedules.size(); ++i) {
                    addLayout(pSchedules.get(i));
                }
            }
        }
    }
    /**
     * Completes a block whose other end lies on a different day. It returns the examined schedule
     * itself with its display strings filled, or null when its variable is not found. If no
     * partner is found, those strings are left as they were.
     */
    private PlanSchedule handlingForOneSchedule(PlanSchedule scheduleForExamining, ArrayList<PlanSchedule> allSchedules) {
        // Stays null until the partner schedule is found.
        PlanSchedule pSchedule = null;
        PlanVariable pV = PlanManager.getPlanVariable(scheduleForExamining.getVariableID(), plan.getPlanVariables());
        if (pV == null) {
            return null;
        }

        //User activates the Schedule
        if(pV.getType() == 200 && pV.getValue() == 1) {
            // This looks at the following day without changing the fragment's dayValue and
            // dayString. From Sunday (7) the value becomes 8, which maps to "".
            String nextDayString = getDayStringShort(dayValue + 1);
            // Assigns the shared field, so addLayout, run after this, checks the size of the
            // following day's list rather than the selected day's.
            schedulesForSelectedDay = PlanManager.getBlockSchedulesForDay(nextDayString,planSchedules, plan);
            if(schedulesForSelectedDay.size() == 0) {
                //No block on the following day: show the time until the following schedule
                for(PlanSchedule existingSchedule  : planSchedules) {
                    // The partner is taken to be the schedule whose ID is one higher, searched
                    // among all of the plan's schedules.
                    if(existingSchedule.getId() == scheduleForExamining.getId()+1) {
                        pSchedule = existingSchedule.getDeepCopyValue();
                        break;
                    } else {
                        continue;
                    }
                }
                // With no partner, pSchedule is null and reading its rule throws; the catch leaves
                // both strings empty as the caller set them.
                try {
                    String day1 = "";
                    String hour1 = "";
                    String minute1 = "";
                    String hour2 = "";
                    String minute2 = "";
                    RRule rrule = new RRule("RRULE:" + pSchedule.getrRule());
                    RRule rrule2 = new RRule("RRULE:" + scheduleForExamining.getrRule());
                    List<WeekdayNum> weekDayNum1 = new ArrayList<>();
                    weekDayNum1 = rrule.getByDay();
                    day1 = getDayString(weekDayNum1.get(0).wday.jsDayNum);
                    hour1 = String.valueOf(rrule.getByHour()[0]);
                    minute1 = String.valueOf(rrule.getByMinute()[0]);
                    if (hour1.length() == 1) {
                        hour1 = "0" + hour1;
                    }
                    if (minute1.length() == 1) {
                        minute1 = "0" + minute1;
                    }

                    hour2 = String.valueOf(rrule2.getByHour()[0]);
                    minute2 = String.valueOf(rrule2.getByMinute()[0]);

                    if (hour2.length() == 1) {
                        hour2 = "0" + hour2;
                    }
                    if (minute2.length() == 1) {
                        minute2 = "0" + minute2;
                    }
                    // Example: this schedule at 22:30 and a partner on Monday at 06:00 give
                    // "22:30" and GENERAL_UNTIL followed by the Monday name and ", 06:00".
                    String timeString = hour2 + ":" + minute2;
                    String day = day1;
                    String timeString2 = getString(R.string.GENERAL_UNTIL) + " " + day + ", " + hour1 + ":" + minute1;
                    scheduleForExamining.setTimeString(timeString);
                    scheduleForExamining.setTimeString2(timeString2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //Variable  equals 0 User has deactivated the Schedule
        else if (pV.getType() == 200 && pV.getValue() == 0) {
            //Find matching
            for(PlanSchedule ps : allSchedules) {
                // Here the partner is the schedule whose ID is one lower, searched only among the
                // block-time schedules.
                if(ps.getId() == scheduleForExamining.getId()-1) {
                    pSchedule = ps.getDeepCopyValue();
                    break;
                }
                else {
                    continue;
                }
            }
            //Is Null if the Schedule has no deactivating Schedule anymore
            if(pSchedule != null) {

                try {
                    String day1 = "";
                    String hour1 = "";
                    String minute1 = "";
                    String hour2 = "";
                    String minute2 = "";
                    RRule rrule = new RRule("RRULE:" + pSchedule.getrRule());
                    RRule rrule2 = new RRule("RRULE:" + scheduleForExamining.getrRule());
                    List<WeekdayNum> weekDayNum1 = new ArrayList<>();
                    weekDayNum1 = rrule.getByDay();
                    day1 = getDayString(weekDayNum1.get(0).wday.jsDayNum);
                    hour1 = String.valueOf(rrule.getByHour()[0]);
                    minute1 = String.valueOf(rrule.getByMinute()[0]);
                    if (hour1.length() == 1) {
                        hour1 = "0" + hour1;
                    }
                    if (minute1.length() == 1) {
                        minute1 = "0" + minute1;
                    }

                    List<WeekdayNum> weekDayNum2 = new ArrayList<>();
                    weekDayNum2 = rrule2.getByDay();
                    String day2 = getDayString(weekDayNum2.get(0).wday.jsDayNum);
                    hour2 = String.valueOf(rrule2.getByHour()[0]);
                    minute2 = String.valueOf(rrule2.getByMinute()[0]);

                    if (hour2.length() == 1) {
                        hour2 = "0" + hour2;
                    }
                    if (minute2.length() == 1) {
                        minute2 = "0" + minute2;
                    }
                    // Example: this schedule at 06:00 and a partner on Friday at 22:30 give
                    // "06:00" and GENERAL_SINCE followed by the Friday name and ", 22:30".
                    String timeString = hour2 + ":" + minute2;
                    String timeString2 = getString(R.string.GENERAL_SINCE) + " " + day1 + ", " + hour1 + ":" + minute1;

                    //Matching ID so we know which element was handled yet.
                    scheduleForExamining.setMatchingScheduleID(pSchedule.getId());
                    scheduleForExamining.setTimeString(timeString);
                    scheduleForExamining.setTimeString2(timeString2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returned even when no branch applied, e.g. for a variable whose type is not 200, with
        // its strings as the caller left them.
        return scheduleForExamining;
    }
    /**
     * Maps 1..7, Monday first, to the two-letter codes; any other value, such as 8 from Sunday
     * plus one, gives an empty string.
     */
    private String getDayStringShort(int currentDay) {
        String day = "";
        if(currentDay == 1){
            day = "MO";
        }
        else if(currentDay == 2){
            day = "TU";
        }
        else if(currentDay == 3){
            day = "WE";

        }
        else if(currentDay == 4){
            day = "TH";
        }
        else if(currentDay == 5){
            day = "FR";
        }
        else if(currentDay == 6){
            day = "SA";
        }
        else if(currentDay == 7){
            day = "SU";
        }
        return day;
    }
    /**
     * Takes the ical library's day numbers, where Sunday is 0, not the fragment's 1..7; 7 or any
     * other value gives an empty string.
     */
    private String getDayString(int currentDay) {
        String day = "";
        if(currentDay == 1){
            day = getString(R.string.CALENDAR_WEEKDAY_MONDAY);
        }
        else if(currentDay == 2){
            day = getString(R.string.CALENDAR_WEEKDAY_TUESDAY);
        }
        else if(currentDay == 3){
            day = getString(R.string.CALENDAR_WEEKDAY_WEDNESDAY);
        }
        else if(currentDay == 4){
            day = getString(R.string.CALENDAR_WEEKDAY_THURSDAY);
        }
        else if(currentDay == 5){
            day = getString(R.string.CALENDAR_WEEKDAY_FRIDAY);
        }
        else if(currentDay == 6) {
            day = getString(R.string.CALENDAR_WEEKDAY_SATURDAY);
        }
        else if(currentDay == 0){
            day = getString(R.string.CALENDAR_WEEKDAY_SUNDAY);
        }
        return day;
    }
    /**
     * Builds one row from a display entry and appends it. The parent passed is null, so the row's
     * root layout attributes from XML are not applied and addView uses default parameters.
     */
    private void addLayout(PlanSchedule interval) {
        child = getLayoutInflater().inflate(R.layout.plan_time_layout, null);
        TextView timeString1 = child.findViewById(R.id.diary_icon_textview);
        TextView modeTime = child.findViewById(R.id.plan_time_mode_name);
        TextView timestamp = child.findViewById(R.id.plan_time_timestamp);

        // With one schedule or a whole-day block, an entry without a second string, such as the
        // whole-day text, goes in the mode-name view; otherwise the first string goes in the left
        // text view.
        if(schedulesForSelectedDay.size() == 1 || wholeDayBlocked) {
            if(interval.getTimeString2().length() == 0) {
                modeTime.setText(interval.getTimeString());
            }
            else {
                timeString1.setText(interval.getTimeString());
                timeString1.setTextColor(getResources().getColor(R.color.black));
            }
        }
        else {
            // Several schedules: the interval text always goes in the left view, which is made
            // visible here.
            timeString1.setVisibility(View.VISIBLE);
            timeString1.setText(interval.getTimeString());
            timeString1.setTextColor(getResources().getColor(R.color.black));
        }
        // The second string is set only when present, leaving the layout's default text otherwise.
        if (interval.getTimeString2().length() > 0){
            timestamp.setText(interval.getTimeString2());
        }

        // Whole-day rows open nothing; other rows open the editor in edit mode.
        if(!wholeDayBlocked) {
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ID and matching ID travel together so the editor receives both ends of the
                    // block.
                    scheduleIDs = new ArrayList<>();
                    scheduleIDs.add(interval.getId());
                    scheduleIDs.add(interval.getMatchingScheduleID());

                    Intent intent = new Intent(getActivity(), PlanAddNewBlocktimeFragmentActivity.class);
                    intent.putExtra("planID", plan.getPlanID());
                    intent.putExtra("dayValue", dayValue);
                    intent.putExtra("scheduleIDs", scheduleIDs);
                    intent.putExtra("isEdit", true);

                    startActivity(intent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }
        layoutForSchedules.addView(child);
    }
    /**
     * Confirmation dialog for delete-all; the delete handler reads allSchedulesToDelete when
     * tapped, not when the dialog is built.
     */
    private void showDeleteAllSchedulesAlertDialog(String titleString, String bodyString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(titleString);
        builder.setMessage(bodyString);
        builder.setInverseBackgroundForced(true);
        alertDialog = builder.create();

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<Integer> schedulesToDelete = new ArrayList<>();
                // IDs are taken from the list at tap time, so both ends of a covering block are
                // included.
                for(PlanSchedule ps : allSchedulesToDelete) {
                    schedulesToDelete.add(ps.getId());
                }
                // With nothing to delete no request is sent; the rows stay until a plan update or
                // day change rebuilds them.
                if(schedulesToDelete.size()> 0) {
                    APICoreCommunication.getAPIReference(getContext()).deleteAllPlanSchedulesWithPlanID(plan.getPlanID(), schedulesToDelete, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }
    /**
     * Highlights one button; setButtonsBackground is called before it so only one day looks
     * selected.
     */
    private void setSelectedButtonAndText(Button button) {
        button.setBackground(selectedDrawable);
        button.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * Listens for websocket notifications broadcast in the app. Only a payload of message type 30
     * whose plan has this plan's ID is used: it is stored locally, replaces plan and both lists,
     * and the same day is reloaded. The click handlers read the plan field when tapped, so they
     * are not re-attached.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    Bundle data = Objects.requireNonNull(intent.getExtras());
                    String messageType = data.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (!TextUtils.isEmpty(messageType) && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        //Message type 30 carries a plan
                        if (APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 30) {
                            String data1 = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                            Plan plan2 = jsonObjectBuilder.createPlan(data1);
                            // Updates for other plans are ignored.
                            if (plan2 != null && plan2.getPlanID() == plan.getPlanID()) {
                                APILocalData.getAPILocalDataReference(getContext()).addOrUpdatePlanLocal(plan2);
                                plan  = plan2;
                                // clear() empties the lists still held from the previous plan
                                // object before the new plan's lists are taken.
                                planSchedules.clear();
                                planVariables.clear();
                                planSchedules = plan.getPlanSchedules();
                                planVariables = plan.getPlanVariables();

                                // Rows are removed first because loading only appends.
                                if(layoutForSchedules.getChildCount()>0) {
                                    layoutForSchedules.removeAllViews();
                                }
                                // dayValue and dayString are unchanged, so the same day is shown
                                // again with the new data.
                                loadLayoutDependingOfDayValue();
                                layoutVisibility();
                            }
                        }
                    }
                }
            } catch(Exception e) {
                // An exception from any step, including missing extras or a null plan, is only
                // logged.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };
    @Override
    public void onDestroy() {
        // Unregistered only here, so the receiver stays active while the fragment is paused.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }
    @Override
    public void onResume() {
        try {
            // Unregistering first keeps repeated resumes from registering twice; the exception
            // raised when it was not yet registered is ignored.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to this
        // receiver.
        ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
        super.onResume();
    }
}
