/*
 * Shows the schedules of one plan for a single weekday as a list of rows, and lets the user switch
 * days with seven buttons. The starting day and the plan come from the fragment arguments. Each
 * day change clears the list, asks PlanManager for that day's schedules, fills in time text and
 * mode data from the plan's variables, and inflates one row per schedule. When the day does not
 * start at 00:00, a row for the previous day is put in front. userCheck runs after every load and
 * decides, from the logged user's role and the plan owner, whether the add, transfer and
 * delete-all controls are shown and wired. A broadcast receiver, registered in onActivityCreated
 * and removed in onDestroy, replaces the plan when a matching websocket update arrives and redraws
 * the current day.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddNewScheduleFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanEditScheduleFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanTransferScheduleFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.ical.values.RRule;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

// fragment showing the schedules of a plan for one weekday

public class PlanDailyScheduleOverviewFragment extends Fragment {

    private View rootView;
    /**
     * Kept in a field so the negative button's listener can cancel the same dialog it is attached
     * to.
     */
    private AlertDialog alertDialog;        //  general alert dialog

    // bool for the different screen layout
    private boolean isNormalScreen;
    private boolean isSmallScreen;
    private boolean isMediumScreen;

    /**
     * Index 0 to 6 for Monday to Sunday, as mapped in loadLayoutDependingOfDayValue and the day
     * buttons. The default -1 matches no branch, so no day is loaded or highlighted until a button
     * is tapped.
     */
    private int dayValue = -1;      //  integer for weekday
    /**
     * Every load appends rows here, so callers clear it with removeAllViews before loading another
     * day.
     */
    private LinearLayout layoutForSchedules;        //  inflate layout for every schedule

    private LinearLayout transferLayouts;
    private LinearLayout addNewScheduleLayout;

    private LinearLayout deleteAllSchedulesForDay;
    /**
     * Rebuilt on every loadSchedulesForSelectedDay, so the delete-all dialog sends the ids of the
     * day currently shown.
     */
    private ArrayList<PlanSchedule> allSchedulesToDelete;       //  all schedules of the day
    /**
     * Set in createPlanElements to a deep copy of the last plan variable whose id matched a
     * schedule of the loaded day.
     */
    private PlanVariable usedVariable;          //  used variable

    /**
     * Row view from the most recent addLayout call; each call overwrites it.
     */
    private View child;

    private Plan plan;          //  plan

    /**
     * Replaced with the plan's own list in onActivityCreated and again on each plan update from
     * the websocket receiver.
     */
    private ArrayList<PlanSchedule> planSchedules = new ArrayList<>();

    private ArrayList<PlanVariable> planVariables = new ArrayList<>();

    private Button mondayButton;
    private Button tuesdayButton;
    private Button wednesdayButton;
    private Button thursdayButton;
    private Button fridayButton;
    private Button saturdayButton;
    private Button sundayButton;

    /**
     * Plan owner, looked up from the plan's owner id; userCheck and the row click handler compare
     * its id with the logged user's.
     */
    User owner;

    User currentLoggedUser;     //  current logged user

    /**
     * A single drawable instance set on whichever day button is selected. Only one button carries
     * it at a time, because setButtonsBackground resets all seven first.
     */
    private Drawable selectedDrawable = null;

    /**
     * Two-letter weekday code handed to PlanManager.getSchedulesForDay and
     * getScheduleForPreviousDay; it must be set before loadSchedulesForSelectedDay runs.
     */
    private String dayString = "";

    /**
     * Number of schedules loaded for the current day; userCheck hides transfer and delete-all when
     * it is 0.
     */
    private int schedulesForDay = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plan_add_time_screen, container, false);
        // getArguments() must be non-null here; without a "dayValue" key the screen starts with no
        // day selected.
        dayValue = this.getArguments().getInt("dayValue", -1);
        // The plan is fetched from the local data store by id; an id of 0 is used when the
        // argument is missing.
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(getArguments().getInt("planID", 0));
        setHasOptionsMenu(true);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // user
        currentLoggedUser = HelperFunctions.getCurrentLogedUser(getContext());
        // The owner is resolved once here so the permission checks can compare user ids later.
        owner = APILocalData.getAPILocalDataReference(getContext()).getUser(plan.getOwner());

        //  layout containing all schedule layouts
        layoutForSchedules = rootView.findViewById(R.id.plan_add_time_screen_time_overivew);
        // layout for delete button
        deleteAllSchedulesForDay = rootView.findViewById(R.id.plan_add_time_screen_time_delete_all_schedules);

        // Fetched once and reused for every selected day button.
        selectedDrawable = getResources().getDrawable(R.drawable.bg_circle_plans);

        //  layout to add new schedule
        addNewScheduleLayout = rootView.findViewById(R.id.plan_add_time_screen_time_add_schedule);

        // layout to transfer schedules
        transferLayouts = rootView.findViewById(R.id.plan_add_time_screen_transfer_schedules);

        //  all schedules of the day
        allSchedulesToDelete = new ArrayList<>();

        // register receiver for notfications from the websockets
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Without a plan, the schedule and variable lists stay empty, so every day loads no rows.
        if (plan != null) {
            // set all data
            planSchedules = plan.getPlanSchedules();
            planVariables = plan.getPlanVariables();
        }

        // Must run before setButtonsBackground, checkScreenSize and loadLayoutDependingOfDayValue,
        // because all of them dereference the button fields.
        getButtonLayouts();     //  get all day buttons

        // Starts with every button unselected; the next load then highlights only the starting
        // day.
        setButtonsBackground();     //  set all buttons to not selected

        checkScreenSize();      //  check the screen size

        // Loads and highlights the day given in the arguments; a dayValue of -1 leaves the list
        // empty and every button unselected.
        loadLayoutDependingOfDayValue();

        // Every day button follows the same steps: skip if that day is already shown, set the new
        // index and two-letter code, clear the old rows, load the new day, then reset all
        // backgrounds and highlight the tapped button. Example: tapping Monday while Wednesday (2)
        // is shown sets dayValue 0 and dayString "MO", then reloads.
        mondayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayValue != 0){
                    // loadSchedulesForSelectedDay runs userCheck again once the new day is
                    // loaded, so its empty-day check uses the new day's count.
                    userCheck();
                    dayValue = 0;
                    // Clearing first is required, because addLayout only appends rows to this
                    // container.
                    layoutForSchedules.removeAllViews();
                    dayString = "MO";
                    loadSchedulesForSelectedDay();

                    // The reset must come before the highlight; otherwise the previously shown day
                    // would stay highlighted as well.
                    setButtonsBackground();
                    setSelectedButtonAndText(mondayButton);
                }
            }
        });

        tuesdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayValue != 1){
                    userCheck();
                    dayValue = 1;
                    layoutForSchedules.removeAllViews();
                    dayString = "TU";
                    loadSchedulesForSelectedDay();

                    setButtonsBackground();
                    setSelectedButtonAndText(tuesdayButton);
                }
            }
        });

        wednesdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayValue != 2){
                    userCheck();
                    dayValue = 2;
                    layoutForSchedules.removeAllViews();
                    dayString = "WE";
                    loadSchedulesForSelectedDay();

                    setButtonsBackground();
                    setSelectedButtonAndText(wednesdayButton);
                }
            }
        });

        thursdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayValue != 3){
                    userCheck();
                    dayValue = 3;
                    layoutForSchedules.removeAllViews();
                    dayString = "TH";
                    loadSchedulesForSelectedDay();

                    setButtonsBackground();
                    setSelectedButtonAndText(thursdayButton);
                }
            }
        });

        fridayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayValue != 4){
                    // The add and transfer listeners read dayValue when they are tapped, not when
                    // userCheck runs, so setting it before or after userCheck gives the same
                    // result.
                    dayValue = 4;
                    userCheck();
                    layoutForSchedules.removeAllViews();
                    dayString = "FR";
                    loadSchedulesForSelectedDay();

                    setButtonsBackground();
                    setSelectedButtonAndText(fridayButton);
                }
            }
        });

        saturdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayValue != 5){
                    userCheck();
                    dayValue = 5;
                    layoutForSchedules.removeAllViews();
                    dayString = "SA";
                    loadSchedulesForSelectedDay();

                    setButtonsBackground();
                    setSelectedButtonAndText(saturdayButton);
                }
            }
        });

        sundayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayValue != 6){
                    userCheck();
                    dayValue = 6;
                    layoutForSchedules.removeAllViews();
                    dayString = "SU";
                    loadSchedulesForSelectedDay();

                    setButtonsBackground();
                    setSelectedButtonAndText(sundayButton);
                }
            }
        });

        // Final pass with the schedule count of the day loaded above, so control visibility
        // matches that day.
        userCheck();
    }

    /**
     * Sets the visibility of the add, transfer and delete-all controls in three cases. A limited
     * role hides all three. An installer-owned plan viewed by someone other than its owner also
     * hides all three. Any other user sees add, and sees transfer and delete-all only when the day
     * has at least one schedule. With no logged user, nothing is changed.
     */
    private void userCheck(){
        if (currentLoggedUser != null) {
            if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
                // For installer-owned plans, only the owner may change schedules; ownership is
                // decided by comparing user ids.
                if (PlanManager.checkIfOwnerIsInstaller(owner) && currentLoggedUser.getUserID() != owner.getUserID()) {       // check if current user is the same as the owner
                    transferLayouts.setVisibility(View.INVISIBLE);      // you can't copy schedules
                    deleteAllSchedulesForDay.setVisibility(View.INVISIBLE);     // you can't delete all schedules
                    addNewScheduleLayout.setVisibility(View.INVISIBLE);         // you can't add a new schedule
                } else {
                    transferLayouts.setVisibility(View.VISIBLE);
                    deleteAllSchedulesForDay.setVisibility(View.VISIBLE);
                    addNewScheduleLayout.setVisibility(View.VISIBLE);
                    // Each call sets fresh listeners. setOnClickListener replaces the previous
                    // one, so repeated userCheck calls do not stack handlers.
                    addNewScheduleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PlanAddNewScheduleFragmentActivity.class);
                            intent.putExtra("planID", plan.getPlanID());
                            // Passes the day currently shown, read when the tap happens, so the
                            // new-schedule screen opens for that day.
                            intent.putExtra("dayValue", dayValue);
                            startActivity(intent);
                            //  animation for activities
                            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });

                    // set on click listner for layout to transfer schedules
                    transferLayouts.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //  open screen to transfer the schedules
                            Intent intent = new Intent(getActivity(), PlanTransferScheduleFragmentActivity.class);
                            intent.putExtra("planID", plan.getPlanID());
                            intent.putExtra("dayValue", dayValue);
                            startActivity(intent);
                            //  animation for activities
                            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });

                    deleteAllSchedulesForDay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //  delete all schedules from the current day
                            showDeleteAllSchedulesAlertDialog(getString(R.string.PLANS_DELETE_SCHEDULES_DAY), getString(R.string.PLANS_PROMPT_DELETE_SCHEDULES_DAY_DESCRIPTION));
                        }
                    });

                    // Transfer and delete-all need existing schedules, so they are hidden on an
                    // empty day even when the user may edit. This is why userCheck must run after
                    // schedulesForDay is updated.
                    if (schedulesForDay == 0){
                        transferLayouts.setVisibility(View.INVISIBLE);
                        deleteAllSchedulesForDay.setVisibility(View.INVISIBLE);
                    } else {
                        transferLayouts.setVisibility(View.VISIBLE);
                        deleteAllSchedulesForDay.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Limited users keep a read-only view; their row taps are also ignored in
                // addLayout.
                addNewScheduleLayout.setVisibility(View.INVISIBLE);     // you can't add a new schedule
                transferLayouts.setVisibility(View.INVISIBLE);          // you can't transfer schedules
                deleteAllSchedulesForDay.setVisibility(View.INVISIBLE); // you can't delete all schedules
            }
        }
    }

    /**
     * Maps dayValue to its two-letter code, loads that day and highlights its button, without
     * resetting the other buttons. Callers that change the day reset the backgrounds first. Values
     * outside 0 to 6 do nothing.
     */
    private void loadLayoutDependingOfDayValue(){
        if (dayValue == 0){
            dayString = "MO";
            loadSchedulesForSelectedDay();
            userCheck();

            mondayButton.setBackground(selectedDrawable);
            mondayButton.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 1){
            dayString = "TU";
            loadSchedulesForSelectedDay();
            userCheck();
            
            tuesdayButton.setBackground(selectedDrawable);
            tuesdayButton.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 2){
            dayString = "WE";
            loadSchedulesForSelectedDay();
            userCheck();

            wednesdayButton.setBackground(selectedDrawable);
            wednesdayButton.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 3){
            dayString = "TH";
            loadSchedulesForSelectedDay();
            userCheck();

            thursdayButton.setBackground(selectedDrawable);
            thursdayButton.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 4){
            dayString = "FR";
            loadSchedulesForSelectedDay();
            userCheck();

            fridayButton.setBackground(selectedDrawable);
            fridayButton.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 5){
            dayString = "SA";
            loadSchedulesForSelectedDay();
            userCheck();

            saturdayButton.setBackground(selectedDrawable);
            saturdayButton.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 6){
            dayString = "SU";
            loadSchedulesForSelectedDay();
            userCheck();

            sundayButton.setBackground(selectedDrawable);
            sundayButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //  function to set the private boolean to the actual size of the app
    private void checkScreenSize(){
        // Reads the size bucket from the configuration. SMALL marks the screen small, and LARGE
        // clears the normal and small flags. Other buckets such as XLARGE leave all flags at their
        // previous values, which start false.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
            isSmallScreen = true;
            isNormalScreen = false;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
            // For NORMAL screens the density chooses the flag, using DENSITY_LOW 120, DENSITY_HIGH
            // 240 and DENSITY_420. A 160 dpi device counts as small, 320 dpi as medium, exactly
            // 420 dpi as not normal, and 480 dpi or anything under 120 as normal.
            int screenDensity = getResources().getDisplayMetrics().densityDpi;

            if (screenDensity >= DisplayMetrics.DENSITY_LOW && screenDensity < DisplayMetrics.DENSITY_HIGH){
                isSmallScreen = true;
            } else if (screenDensity >= DisplayMetrics.DENSITY_HIGH && screenDensity < DisplayMetrics.DENSITY_420){
                isMediumScreen = true;
            } else if (screenDensity < DisplayMetrics.DENSITY_420){
                isNormalScreen = true;
            } else if (screenDensity == DisplayMetrics.DENSITY_420){
                isNormalScreen = false;
            } else {
                isNormalScreen = true;
            }
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            isNormalScreen = false;
            isSmallScreen = false;
        }

        // Normal screens get fixed 130 by 130 buttons. RelativeLayout.LayoutParams takes raw
        // pixels, so this size is not scaled by density. The resize only happens when the buttons
        // already have layout params.
        if (isNormalScreen){
            if (mondayButton.getLayoutParams() != null){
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

    //  get all button layouts
    private void getButtonLayouts(){
        // These views must exist in plan_add_time_screen; every later button call depends on them
        // being non-null.
        mondayButton = rootView.findViewById(R.id.buttonMonday);
        tuesdayButton = rootView.findViewById(R.id.buttonTuesday);
        wednesdayButton = rootView.findViewById(R.id.buttonWendsday);
        thursdayButton = rootView.findViewById(R.id.buttonThursday);
        fridayButton = rootView.findViewById(R.id.buttonFriday);
        saturdayButton = rootView.findViewById(R.id.buttonSaturday);
        sundayButton = rootView.findViewById(R.id.buttonSunday);
    }

    private void setButtonsBackground(){
        // One not-selected drawable instance is shared by all seven buttons, and the text goes
        // back to black to match.
        Drawable notSelectedDrawable = getResources().getDrawable(R.drawable.bg_circle_plans_not_selected);

        mondayButton.setBackground(notSelectedDrawable);
        tuesdayButton.setBackground(notSelectedDrawable);
        wednesdayButton.setBackground(notSelectedDrawable);
        thursdayButton.setBackground(notSelectedDrawable);
        fridayButton.setBackground(notSelectedDrawable);
        saturdayButton.setBackground(notSelectedDrawable);
        sundayButton.setBackground(notSelectedDrawable);

        mondayButton.setTextColor(getResources().getColor(R.color.black));
        tuesdayButton.setTextColor(getResources().getColor(R.color.black));
        wednesdayButton.setTextColor(getResources().getColor(R.color.black));
        thursdayButton.setTextColor(getResources().getColor(R.color.black));
        fridayButton.setTextColor(getResources().getColor(R.color.black));
        saturdayButton.setTextColor(getResources().getColor(R.color.black));
        sundayButton.setTextColor(getResources().getColor(R.color.black));
    }

    //  load the schedules of the selected day and create their layouts
    private void loadSchedulesForSelectedDay(){

        // Starts a fresh list, so the delete-all dialog, which reads this field when Delete is
        // tapped, gets only the current day's schedules.
        allSchedulesToDelete = new ArrayList<>();

        // Asks PlanManager to pick the schedules matching dayString out of the plan's full
        // schedule list.
        ArrayList<PlanSchedule> schedulesForDay = PlanManager.getSchedulesForDay(dayString, planSchedules, plan, false);
        allSchedulesToDelete.addAll(schedulesForDay);
        // The count is stored before userCheck runs, so its empty-day check sees the new day. The
        // local variable of the same name shadows the field, hence the explicit this.
        this.schedulesForDay = allSchedulesToDelete.size();
        createPlanElements(schedulesForDay);
        userCheck();
    }

    //  create layouts for every element in planSchedules array
    private void createPlanElements(ArrayList<PlanSchedule> tempPlanSchedules){

        // Collects the enriched schedules so they can be sorted and, if needed, get the
        // previous-day row put in front.
        ArrayList<PlanSchedule> planElements = new ArrayList<>();

        for (final PlanSchedule element : tempPlanSchedules){

            int variableID = element.getVariableID();

            RRule rule;

            try {
                // The RRule parser takes a full content line, so the prefix is added before the
                // stored rule text.
                rule = new RRule("RRULE:" + element.getrRule());
                // The formatted "HH:MM" text is what the row shows and what the midnight check
                // below compares against.
                element.setTimeString(getTextFromRRule(rule));      //  get time for all schedules and set as a string for easier handling
            } catch (ParseException ex) {
                // On a parse failure the stack trace is printed, the schedule keeps whatever time
                // string it already had, and it is still added to the list.
                ex.printStackTrace();
            }

            // Copies value, type and display name from the plan variable with the same id. If
            // several match, the last one wins; with no match, those fields stay unchanged.
            for (PlanVariable planVariable : planVariables){
                if (planVariable.getId() == variableID){
                    element.setValue(planVariable.getValue());
                    element.setType(planVariable.getType());
                    element.setModeName(PlanManager.getPlanVariableName(planVariable, getContext()));
                    //  used variable
                    usedVariable = planVariable.getDeepCopyValue();
                }
            }

            planElements.add(element);
        }

        // Order comes from PlanSchedule's own compareTo; the first element after sorting is the
        // one tested for midnight.
        Collections.sort(planElements);

        // if the first schedule doesn't start at 00:00 it will add the ending schedule for the day before
        if (planElements.size() > 0){
            // The check compares text against the form built by getTextFromRRule. A day starting
            // at "06:00" triggers the previous-day lookup; one starting at "00:00" does not, and
            // an empty day never does.
            if (!planElements.get(0).getTimeString().equalsIgnoreCase("00:00")){
                PlanSchedule previousElement = PlanManager.getScheduleForPreviousDay(plan, dayString);

                // When PlanManager returns null, the list stays as sorted. Otherwise the returned
                // schedule gets its type, value and name by matching variable id, the same way as
                // the day's own rows. It is then flagged as a previous-day element, which
                // addLayout uses to show a weekday name and to switch days on tap.
                if (previousElement != null){
                    ArrayList<PlanVariable> variables = plan.getPlanVariables();

                    int variableID = previousElement.getVariableID();

                    for (PlanVariable planVariable : variables){
                        if (planVariable.getId() == variableID){
                            previousElement.setType(planVariable.getType());
                            previousElement.setValue(planVariable.getValue());
                            previousElement.setModeName(PlanManager.getPlanVariableName(planVariable,getContext()));
                        }
                    }

                    //  set boolean which symbolize the element on top of the list
                    previousElement.setPreviousDayElement(true);

                    //  add element to the first position of the list
                    planElements.add(0, previousElement);
                }
            }
        }

        //  placeholder schedule for adding new modes to the plan
        PlanSchedule addSymbol = new PlanSchedule();
        addSymbol.setModeName(getString(R.string.GENERAL_ADD));
        addSymbol.setType(-1);

        // An empty day adds no rows, so the container stays empty.
        if (planElements.size() > 0) {
            // generate inflater
            for (PlanSchedule tempElement : planElements) {
                addLayout(tempElement);
            }
        }
    }

    /**
     * Builds "HH:MM" from only the first BYHOUR and first BYMINUTE values, zero-padding single
     * digits. Hour 7 and minute 5 give "07:05"; hour 14 and minute 30 give "14:30". A missing part
     * becomes an empty string, so a rule with minutes but no hours gives ":30".
     */
    private String getTextFromRRule(RRule rule){
        String strHour, strMinute;
        strHour = "";
        strMinute = "";
        String timeString = "";

        if (rule.getByHour().length > 0){
            if (rule.getByHour()[0] < 10){
                strHour = "0" + rule.getByHour()[0];
            } else {
                strHour = rule.getByHour()[0] + "";
            }
        }

        if (rule.getByMinute().length > 0){
            if (rule.getByMinute()[0] < 10){
                strMinute = "0" + rule.getByMinute()[0];
            } else {
                strMinute = rule.getByMinute()[0] + "";
            }
        }

        timeString = strHour + ":" + strMinute;
        return timeString;
    }

    //  add layout to linearlayout
    private void addLayout(final PlanSchedule element){
        // generate inflater
        child = getLayoutInflater().inflate(R.layout.plan_time_layout, null);

        // The row was inflated without a parent, so layout_ attributes on its root are not
        // applied; addView below gives it the container's default params.
        ImageView imageView = child.findViewById(R.id.diary_icon_circle_imageview); //  icon circle

        //  get the mode color depeding on the mode number
        int modeColor = PlanManager.getModeColor(element.getType(), getContext());

        // set new color for icon circle
        Drawable iconDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.drawable.bg_circle);
        // SRC_ATOP keeps the circle's shape and paints it fully in the mode colour.
        iconDrawable.setColorFilter(modeColor, PorterDuff.Mode.SRC_ATOP);

        imageView.setBackground(iconDrawable);

        TextView textViewValue = child.findViewById(R.id.diary_icon_textview);

        // A temporary target-temperature Attribute lets getAttributeStringValue format the
        // schedule value by its target-temperature rules; a degree sign is appended after it.
        Attribute tempAttribute = new Attribute();
        tempAttribute.setAttributeType(Defines.CAAttributeTypeTargetTemperature);

        tempAttribute.setCurrentValue((float) element.getValue());

        textViewValue.setText(HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, getContext()) + "°");

        // set mode name
        TextView textViewModeName = child.findViewById(R.id.plan_time_mode_name);
        textViewModeName.setText(element.getModeName());

        TextView textViewValueTimestamp = child.findViewById(R.id.plan_time_timestamp);
        // Previous-day rows show the weekday name of their schedule's day instead of a time.
        if (element.isPreviousDayElement()){
            textViewValueTimestamp.setText(PlanManager.getDayStringFromWeekday(element.getDay(), getContext()));
        } else {
            textViewValueTimestamp.setText(element.getTimeString());
        }

        //  add view to layout
        layoutForSchedules.addView(child);

        //  set on click listener to the inflater view
        child.setOnClickListener(new View.OnClickListener() {
            // Tapping the previous-day row steps back one day, wrapping Monday (0) to Sunday (6);
            // for example, on Wednesday (2) it opens Tuesday (1). Any other row opens the edit
            // screen with the plan, schedule and variable ids, but only when the user may edit.
            @Override
            public void onClick(View v) {
                //  check if element is the placeholder on top for the last item of the day before
                if (element.isPreviousDayElement()){
                    // The rows are cleared here because loadLayoutDependingOfDayValue appends
                    // without clearing; it also updates dayString for the new index.
                    layoutForSchedules.removeAllViews(); // clear before update
                    if (dayValue == 0){
                        dayValue = 6;
                    } else {
                        dayValue--;
                    }
                    // The backgrounds are reset here because loadLayoutDependingOfDayValue only
                    // highlights and never clears the old day's button.
                    setButtonsBackground();
                    loadLayoutDependingOfDayValue();
                } else {
                    // For installer-owned plans only the owner may edit. For other plans, any
                    // logged user without the limited role may. In all other cases the tap does
                    // nothing.
                    if (PlanManager.checkIfOwnerIsInstaller(owner)) {
                        if (currentLoggedUser != null && currentLoggedUser.getUserID() == owner.getUserID()) {       // check if the current logged user is the same as the owner of the plan
                            Intent intent = new Intent(getActivity(), PlanEditScheduleFragmentActivity.class);
                            intent.putExtra("planID", plan.getPlanID());
                            intent.putExtra("scheduleID", element.getId());
                            intent.putExtra("variableID", element.getVariableID());
                            startActivity(intent);
                            //  animation for activities
                            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    } else {
                        if (currentLoggedUser != null) {
                            if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
                                Intent intent = new Intent(getActivity(), PlanEditScheduleFragmentActivity.class);
                                intent.putExtra("planID", plan.getPlanID());
                                intent.putExtra("scheduleID", element.getId());
                                intent.putExtra("variableID", element.getVariableID());
                                startActivity(intent);
                                //  animation for activities
                                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                            }
                        }
                    }
                }
            }
        });
    }

    //  alert dialog for delete all schedules
    private void showDeleteAllSchedulesAlertDialog(String title, String message) {
        //    show alert dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(title); //  set title
        alert.setMessage(message); //  set message
        alert.setInverseBackgroundForced(true);
        // Created before the buttons are set, so setButton attaches them to this dialog instance.
        alertDialog = alert.create();
        //  if user taps on delete button all schedules of the day are deleted
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ids are gathered when Delete is tapped, from the list of the day shown at that
                // moment.
                ArrayList<Integer> tempSchedules = new ArrayList<>();
                //  loop for all schedules and save them into temporary arraylist with ids
                for (PlanSchedule tempSchedule : allSchedulesToDelete){
                    tempSchedules.add(tempSchedule.getId());
                }

                //  delete all schedules for chosen day
                if (tempSchedules.size() > 0){
                    // Skipped for an empty list, so no request is sent for a day without
                    // schedules. The simulation-mode flag from AppSettings is passed along, and
                    // the rows on screen are not changed by this call.
                    APICoreCommunication.getAPIReference(getContext()).deleteAllPlanSchedules(tempSchedules, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            }
        });
        //  if user taps on cancel button the dialog is closed
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; allSchedulesToDelete is left as it was.
                alertDialog.cancel();
            }
        });
        //  show alert dialog
        alertDialog.show();
    }

    //  set selected button background and text color
    private void setSelectedButtonAndText(Button tempSelectedButton){
        // Only highlights; the caller resets the other buttons first with setButtonsBackground.
        tempSelectedButton.setBackground(selectedDrawable);     // set background
        tempSelectedButton.setTextColor(getResources().getColor(R.color.white)); //  make text color white
    }

    /**
     * Receives websocket notifications that arrive as app broadcasts. It is registered as not
     * exported in onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception during handling is logged and swallowed, so a bad message cannot crash
            // the screen. This includes the NullPointerException thrown by requireNonNull when the
            // action or extras are missing.
            try{
                // check if correct intent was used
                if(Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){

                    String websocketsMessageType;
                    //  get message type for current websocket message
                    websocketsMessageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    // check the message type
                    if (!TextUtils.isEmpty(websocketsMessageType)){
                        // if message type is payload
                        if (websocketsMessageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){

                            // convert json string from the bundle to int
                            int convertedWebsocketsMessageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // switch between different websockets message types
                            switch (convertedWebsocketsMessageType){

                                // Only message type 30 is handled: its payload JSON is parsed into
                                // a Plan. Any other type has no case and is ignored.
                                case 30:
                                    //  generate new plan with the updates
                                    Plan tempPlan = new JSONObjectBuilder().createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                    //  check if the object is different to null
                                    if (tempPlan != null) {
                                        // The shared local copy is updated for any plan, and this
                                        // screen's fields only for the plan shown here.
                                        APILocalData.getAPILocalDataReference(getContext()).addOrUpdatePlanLocal(tempPlan);

                                        // Updates for other plans stop here, after the shared
                                        // store has already been updated.
                                        if (tempPlan.getPlanID() != plan.getPlanID()) {
                                            break;
                                        }

                                        // The new plan replaces the old one, so later previous-day
                                        // lookups and owner-independent checks use the updated
                                        // data.
                                        plan = tempPlan;
                                        planSchedules.clear();
                                        planVariables.clear();
                                        // The fields now point at the new plan's lists, so the
                                        // reload below uses the updated schedules and variables.
                                        planSchedules = plan.getPlanSchedules();
                                        planVariables = plan.getPlanVariables();

                                        // The rows are cleared before reloading because
                                        // loadLayoutDependingOfDayValue appends. The selected day
                                        // stays at dayValue.
                                        if (layoutForSchedules.getChildCount() > 0){
                                            layoutForSchedules.removeAllViews();
                                        }

                                        loadLayoutDependingOfDayValue();
                                    }
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e){
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };

    //  on destroy function
    @Override
    public void onDestroy() {

        // Pairs with the registration in onActivityCreated; getActivity must still be non-null at
        // this point.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }
}
