/*
 * Shows and edits one plan, loaded by the "planID" argument, on a layout chosen by the plan's
 * type. Heating plans get a week of coloured day bars built from their schedules. Energy plans get
 * a price chart for a selectable day, a strip of that day's operating and block times, and
 * operating-time and interruption settings. Rows shared by both types are filled by
 * setPlanInfoLayout and hidden by role and ownership checks. Edits go out through
 * APICoreCommunication as deep copies, and replies return as websocket broadcasts to the receiver
 * at the end, which feeds price history into the chart and rebuilds the screen when a plan with
 * this ID arrives.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.elements.ElectricityPriceChartElement;
import com.torvevan.homee.smartphone.elements.ElectricytySchedule;
import com.torvevan.homee.smartphone.elements.StartEndDateElement;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanModiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanWindowFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanBlockTimeOverviewFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanChangeTempValuesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanDailyScheduleOverviewFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.fragments.ElectricityPrice.ElectricityPriceOverview;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.AttributeHistoryData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanParameter;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.ical.values.RRule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Fragment for the Plan Info Screen - for heating- and energyplans
 */
public class PlanInfoScreenFragment extends Fragment {

    //plan shown on this screen
    Plan plan;
    //Views
    private Switch activeSwitch, allowInterruptionsSwitch;
    /**
     * The day rows and the controls row are bound only for heating layouts, and
     * planBlocktimeLayout only for energy layouts, so each stays null for the other plan type.
     */
    private RelativeLayout mondayLayout, tuesdayLayout, wednesdayLayout, thursdayLayout, fridayLayout, saturdayLayout, sundayLayout, planControlsLayout, planBlocktimeLayout, planIconLayout, planNoteLayout;
    private ImageView planIconImage, planNoteArrowIcon, backButton, nextButton;
    private TextView planNoteTextView, planAddedTextview, planAddedByTextview, usedInHomeegrams, durationToolTip, toolTip, dateTextView, noDataText;
    private Button copyButton, deleteButton, commitButton, operatingTimeCommmitButton;
    private CustomEditText planNameEdittext, operatingTimeEdittext;
    private User owner, currentLoggedUser;
    /**
     * Wraps lineChartData, which holds the single priceChartDataSet; all three are created in
     * personalizeCombinedChart, and setChartData only replaces the data set's values.
     */
    private CombinedData chartData;
    /**
     * Price attribute looked up by getAttributes; when it is null no history is requested and the
     * chart shows the missing-data error instead.
     */
    private Attribute currentElectricityPriceAttribute;
    private CardView durationToolTipBG, toolTipBg, scheduleOverview;
    private RelativeLayout chartBackgroundLayout;
    private CombinedChart chartView;
    private ProgressBar progressBar;
    private LineDataSet priceChartDataSet;
    private LineData lineChartData;
    /**
     * When true, requestAttributeHistory asks for history only for the last day period and only
     * after 17:00 local time.
     */
    private boolean planCreatedToday = false;
    /**
     * Start of the selected day in epoch seconds (local midnight), copied from a dayPeriods entry;
     * setDateDayText multiplies it by 1000 to get milliseconds.
     */
    private long from;
    /**
     * End of the selected day in epoch seconds, its start plus 86399; sent together with from as
     * the history request range.
     */
    private long till;
    /**
     * Position of the selected day in dayPeriods: 0 is six days ago, 6 is today and 7 is tomorrow.
     * The back and next buttons move it, and handleButtonVisibility hides the button at either
     * end.
     */
    private int index;
    /**
     * getAttributes appends the price attribute here each time energy content is loaded.
     */
    private ArrayList<Attribute> chartAttributes = new ArrayList<>();
    /**
     * History replies collected by the receiver. Each new request clears the list, so the first
     * reply for the new day lands at size 1, which is the only size that triggers setChartData.
     */
    private ArrayList<AttributeHistory> attributeHistories = new ArrayList<>();
    /**
     * Segments of the selected day's schedule strip, recomputed by getSortedSchedulesForElec and
     * drawn by setElecLayouts.
     */
    private ArrayList<ElectricytySchedule> scheduleArrayList = new ArrayList<>();
    /**
     * Eight consecutive local days built by prepareDayPeriods, each stored as a start/end pair in
     * epoch seconds.
     */
    private ArrayList<StartEndDateElement> dayPeriods;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Two-letter weekday code of the selected day, set by setDateDayText and used by
     * getSortedSchedulesForElec to filter schedules; it stays empty until setDateDayText first
     * runs.
     */
    private String dayForOverview = "";
    /**
     * Container of the energy schedule strip, looked up in setElecLayouts; handleButtonVisibility
     * removes its children before each rebuild.
     */
    LinearLayout parentLayout;
    /**
     * Today's weekday with Monday = 0, sent to the block time overview screen.
     */
    int currentDay = 0;
    /**
     * Passed to PlanManager.getSchedulesForDay; setDateDayText sets it to true only when the
     * selected day is today and the plan is an energy plan.
     */
    boolean showBlockTime = false;
    private View rootView;

    /**
     * Set when the operating time is committed with its button, while changeInterupption is set
     * when the interruption switch is tapped. The receiver uses both to choose the message shown
     * after the updated plan arrives, and then resets them.
     */
    boolean changeOPTime = false;
    boolean changeInterupption = false;


    /**
     * Looks up the plan in local data by the "planID" argument (0 when absent) and inflates the
     * layout for its type; views are bound later in onActivityCreated through getLayouts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //layout file
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(getArguments().getInt("planID", 0));
        // Only heating and energy types inflate a layout; the views of each are bound by the
        // matching branch in getLayouts.
        if (plan.getType() == Defines.CAPlanTypeHeating) {
            rootView = inflater.inflate(R.layout.plan_heating_info_screen, container, false);
        } else if (plan.getType() == Defines.CAPlanTypeEnergy) {
            rootView = inflater.inflate(R.layout.plan_energy_info_screen, container, false);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getLayouts reads the plan's type, so it relies on onCreateView having loaded the plan.
        getLayouts();
        if (plan != null) {
            owner = APILocalData.getAPILocalDataReference(getContext()).getUser(plan.getOwner());
            currentLoggedUser = HelperFunctions.getCurrentLogedUser(getContext());
            //receive broadcasts from websockets
            ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
            // Common rows are filled first, then the type-specific loader wires its own views. For
            // energy plans that loader sends the history request, whose reply reaches the receiver
            // registered just above.
            setPlanInfoLayout();
            if (plan.getType() == Defines.CAPlanTypeHeating) {
                loadPlanHeatingContent();
            } else if (plan.getType() == Defines.CAPlanTypeEnergy) {
                loadPlanEnergyContent();
            }
        }
    }

    //---------------------------Layout Config-----------------------------/

    public void getLayouts() {
        // Binds only the views of the inflated layout: day rows and controls for heating, and
        // chart, tooltips, day selector, operating time, interruption switch and block time row
        // for energy. The rows after the branch are looked up in both layouts.
        if (plan.getType() == Defines.CAPlanTypeHeating) {
            mondayLayout = rootView.findViewById(R.id.plan_info_screen_monday_layout);
            tuesdayLayout = rootView.findViewById(R.id.plan_info_screen_tuesday_layout);
            wednesdayLayout = rootView.findViewById(R.id.plan_info_screen_wednesday_layout);
            thursdayLayout = rootView.findViewById(R.id.plan_info_screen_thursday_layout);
            fridayLayout = rootView.findViewById(R.id.plan_info_screen_friday_layout);
            saturdayLayout = rootView.findViewById(R.id.plan_info_screen_saturday_layout);
            sundayLayout = rootView.findViewById(R.id.plan_info_screen_sunday_layout);
            planControlsLayout = rootView.findViewById(R.id.plan_info_screen_control_layout);
        } else if (plan.getType() == Defines.CAPlanTypeEnergy) {
            durationToolTip = rootView.findViewById(R.id.duration_tip);
            durationToolTipBG = rootView.findViewById(R.id.duration_tooltip_bg);
            scheduleOverview = rootView.findViewById(R.id.schedule_overview_layout);
            chartView = rootView.findViewById(R.id.combined_chart);
            chartBackgroundLayout = rootView.findViewById(R.id.chart_black_background);
            toolTip = rootView.findViewById(R.id.tool_tip);
            toolTipBg = rootView.findViewById(R.id.tooltip_bg);
            progressBar = rootView.findViewById(R.id.progressbar);
            dateTextView = rootView.findViewById(R.id.energyprice_chart_day_text);
            noDataText = rootView.findViewById(R.id.elec_price_error_text);
            backButton = rootView.findViewById(R.id.energyprice_chart_back_button);
            nextButton = rootView.findViewById(R.id.energyprice_chart_next_button);
            allowInterruptionsSwitch = rootView.findViewById(R.id.plan_info_screen_interruption_switch);
            operatingTimeEdittext = rootView.findViewById(R.id.plan_info_screen_operating_time_edittext);
            operatingTimeCommmitButton = rootView.findViewById(R.id.edittextcommitbutton_operatingtime);
            planBlocktimeLayout = rootView.findViewById(R.id.plan_info_screen_blocktime_row_layout);
        }
        activeSwitch = rootView.findViewById(R.id.plan_info_screen_enabled_switch);
        planIconLayout = rootView.findViewById(R.id.plan_info_screen_information_icon_row_layout);
        planIconImage = rootView.findViewById(R.id.plan_info_screen_information_icon_imageview);
        planNameEdittext = rootView.findViewById(R.id.activity_node_detail_node_name_row_edittext);
        commitButton = rootView.findViewById(R.id.edittextcommitbutton);
        planNoteLayout = rootView.findViewById(R.id.plan_info_screen_information_note_row_layout);
        planNoteTextView = rootView.findViewById(R.id.plan_info_screen_information_note_row_description);
        planNoteArrowIcon = rootView.findViewById(R.id.plan_info_screen_information_note_row_arrow_icon);
        planAddedTextview = rootView.findViewById(R.id.plan_info_screen_information_added_row_description);
        planAddedByTextview = rootView.findViewById(R.id.plan_info_screen_information_owner_row_description);
        usedInHomeegrams = rootView.findViewById(R.id.plan_info_screen_usage_homeegrams_row_description);
        copyButton = rootView.findViewById(R.id.plan_detail_screen_copy_plan_button);
        deleteButton = rootView.findViewById(R.id.plan_detail_screen_delete_plan_button);
    }

    //########################################
    //-------Heating Plan-------/
    //########################################
    //---------------------------Layout Config - Schedule Daily Overview-----------------------------/

    //heating Plan
    private void loadPlanHeatingContent() {
        // The static DashboardFragment.showPlanControls flag decides whether the quick mode
        // controls appear; PlanManager binds the switch and the four mode buttons to this plan.
        if (DashboardFragment.showPlanControls) {
            planControlsLayout.setVisibility(View.VISIBLE);
            Switch aSwitch = rootView.findViewById(R.id.list_row_group_switch_one_button);
            Button comfortPlus = rootView.findViewById(R.id.button_comfort_plus);
            Button comfortButton = rootView.findViewById(R.id.button_comfort);
            Button ecoButton = rootView.findViewById(R.id.button_eco);
            Button nightButton = rootView.findViewById(R.id.button_night);
            PlanManager.setPlanAdapterViewControlesOverride(plan, null, getContext(), aSwitch, comfortPlus, comfortButton, ecoButton, nightButton, true);
        } else {
            planControlsLayout.setVisibility(View.GONE);
        }
        // Each weekday row opens the daily schedule screen with its Monday = 0 index, the same
        // numbering that getDayString and getLinearLayoutForOverview use.
        mondayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextScreenIntent(0);
            }
        });
        tuesdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextScreenIntent(1);
            }
        });
        wednesdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextScreenIntent(2);
            }
        });
        thursdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextScreenIntent(3);
            }
        });
        fridayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextScreenIntent(4);
            }
        });
        saturdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextScreenIntent(5);
            }
        });
        sundayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextScreenIntent(6);
            }
        });

        // Builds the coloured bar of each weekday from the plan's schedules.
        if (plan != null) {
            //prepare for layout Overview
            getSortedPlanSchedulesByDay();
        }
        // When an installer owns the plan and a different user is logged in, the row arrows are
        // hidden; the click listeners set above stay attached.
        if (owner != null) {
            if (PlanManager.checkIfOwnerIsInstaller(owner)) {
                if (currentLoggedUser.getUserID() != owner.getUserID()) {
                    rootView.findViewById(R.id.plan_info_screen_monday_row_arrow_icon).setVisibility(View.GONE);
                    rootView.findViewById(R.id.plan_info_screen_tuesday_row_arrow_icon).setVisibility(View.GONE);
                    rootView.findViewById(R.id.plan_info_screen_wednesday_row_arrow_icon).setVisibility(View.GONE);
                    rootView.findViewById(R.id.plan_info_screen_thursday_row_arrow_icon).setVisibility(View.GONE);
                    rootView.findViewById(R.id.plan_info_screen_friday_row_arrow_icon).setVisibility(View.GONE);
                    rootView.findViewById(R.id.plan_info_screen_saturday_row_arrow_icon).setVisibility(View.GONE);
                    rootView.findViewById(R.id.plan_info_screen_sunday_row_arrow_icon).setVisibility(View.GONE);
                }

            }
        }

        //Plan Config
        heatingPlanConfigViews();
    }

    /**
     * Wires the temperature, window automatic and away-mode rows to their edit screens, and shows
     * each automatic's enabled state from the plan events.
     */
    private void heatingPlanConfigViews() {
        RelativeLayout temperaturesLayout, windowAutomaticLayout, awayModeLayout;
        TextView windowAutomaticText, awayModeText;

        temperaturesLayout = rootView.findViewById(R.id.plan_detail_screen_temperatures_row_layout);
        windowAutomaticLayout = rootView.findViewById(R.id.plan_detail_screen_windowautomatic_row_layout);
        awayModeLayout = rootView.findViewById(R.id.plan_detail_screen_awaymode_row_layout);
        windowAutomaticText = rootView.findViewById(R.id.plan_detail_screen_windowautomatic_row_text);
        awayModeText = rootView.findViewById(R.id.plan_detail_screen_awaymode_row_text);

        //temperatures edit Screen
        temperaturesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlanChangeTempValuesFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        //window automatic edit Screen
        boolean modiEnabled = false, awayEnabled = false, dstEnabled = false;
        // Each event type is checked on its own, so when a plan holds several events of one type,
        // the last one in the list decides the state.
        for (PlanEvent planEvent : plan.getPlanEvents()) {
            if (planEvent.getEventType() == Defines.CAPlanEventTypeOpenWindowDetection) {
                //window opened/closed
                modiEnabled = planEvent.isEnabled();
            } if (planEvent.getEventType() == Defines.CAPlanEventTypeAwayMode) {
                awayEnabled = planEvent.isEnabled();
            } if (planEvent.getEventType() == Defines.CAPlanEventTypeVacationMode) {
                dstEnabled = planEvent.isEnabled();
            }
        }
        if (modiEnabled) {
            windowAutomaticText.setText(getString(R.string.GENERAL_ENABLED));
        } else {
            windowAutomaticText.setText(getString(R.string.GENERAL_DISABLED));
        }
        windowAutomaticLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlanAddPlanWindowFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("detailScreen", true);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        //vacation/dst mode edit screen
        if (awayEnabled || dstEnabled) {
            // The row reads enabled when either the away event or the vacation event is enabled.
            awayModeText.setText(getString(R.string.GENERAL_ENABLED));
        } else {
            awayModeText.setText(getString(R.string.GENERAL_DISABLED));
        }
        awayModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlanAddPlanModiFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("detailScreen", true);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    //---------------------------Layout Config-----------------------------/
    private void getSortedPlanSchedulesByDay() {
        // Days run from Monday (0) to Sunday (6). Each day filters a fresh deep copy of the plan,
        // so the time strings and types written onto schedules below act on the copy.
        for (int i = 0; i <= 6; i++) {
            String dayString = getDayString(i);
            Plan planCopy = plan.getDeepCopyValue();
            ArrayList<PlanSchedule> planSchedulesFiltered = PlanManager.getSchedulesForDay(dayString, planCopy.getPlanSchedules(), plan, showBlockTime);

            //Sort schedules by time, from midnight to next midnight
            ArrayList<PlanSchedule> sortedPlanSchedules = new ArrayList<>();

            // A day without its own schedules takes the last schedule of the nearest earlier day,
            // so its bar shows the mode carried over from that day. getPriorDaySchedule may return
            // null, and sortPlansSchedules then drops it.
            if (planSchedulesFiltered.size() == 0) {
                planSchedulesFiltered.add(getPriorDaySchedule(i, planCopy));
            }

            // Sorting uses PlanSchedule's own ordering.
            if (planSchedulesFiltered.size() >= 1) {
                sortedPlanSchedules = sortPlansSchedules(planSchedulesFiltered, planCopy);
                Collections.sort(sortedPlanSchedules);

                // An empty converted list means every entry was null; then no weights are computed
                // and the day's bar is left as it was.
                if (sortedPlanSchedules.size() > 0) {
                    //calculate layouts
                    getLayoutWeights(sortedPlanSchedules, i);

                } else {
                    //set prior day schedule
                    getPriorDaySchedule(i, planCopy);
                    sortedPlanSchedules = sortPlansSchedules(planSchedulesFiltered, planCopy);
                    Collections.sort(sortedPlanSchedules);
                }
            }
        }
    }

    //---------------------------Helper Methods for Layout Config-----------------------------/

    //if no schedule has been entered for thas day, get prior day schedule --> repeat schedule
    private PlanSchedule getPriorDaySchedule(int i, Plan planCopy) {
        // Walks back at most seven days from day i, wrapping Monday (0) to Sunday (6), and returns
        // the last entry of the first day that has schedules. For i = 3 the days checked are 2, 1,
        // 0, 6, 5, 4 and finally 3 itself. Returns null when no day has any.
        for (int i2 = 0; i2 <= 6; i2++) {
            if (i == 0) {
                i = 7;
            }
            i--;
            ArrayList<PlanSchedule> planSchedulesFiltered;
            planSchedulesFiltered = PlanManager.getSchedulesForDay(getDayString(i), planCopy.getPlanSchedules(), planCopy, showBlockTime);
            if (planSchedulesFiltered.size() > 0) {
                ArrayList<PlanSchedule> sortedPlanSchedules;
                sortedPlanSchedules = sortPlansSchedules(planSchedulesFiltered, planCopy);

                // Takes the last entry of the converted list in the order getSchedulesForDay
                // returned it; no sorting happens here.
                if (sortedPlanSchedules.get(sortedPlanSchedules.size() - 1) != null) {
                    return sortedPlanSchedules.get(sortedPlanSchedules.size() - 1);
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    //sort the Schedules by Value for time and add variable type for coloring
    private ArrayList<PlanSchedule> sortPlansSchedules(ArrayList<PlanSchedule> planSchedulesFiltered, Plan planCopy) {
        // Keeps the input order. Each non-null schedule gets its time string from PlanManager and
        // the type of the plan variable whose ID matches, which is later used for colouring. Null
        // entries are dropped, and callers sort afterwards.
        ArrayList<PlanSchedule> sortedPlanSchedules = new ArrayList<>();
        for (PlanSchedule planSchedule : planSchedulesFiltered) {
            if (planSchedule != null) {
                int variableID = planSchedule.getVariableID();
                planSchedule = PlanManager.createTimeStringForPlanSchedule(planSchedule);
                // When no variable matches, the schedule keeps whatever type it already had.
                for (PlanVariable planVariable : planCopy.getPlanVariables()) {
                    if (planVariable.getId() == variableID) {
                        planSchedule.setType(planVariable.getType());
                    }
                }
                sortedPlanSchedules.add(planSchedule);
            }
        }
        return sortedPlanSchedules;
    }

    /**
     * Turns the sorted schedules of one day into bar weights in units of 5 minutes, so a full day
     * is 1440 / 5 = 288. Each schedule spans up to the next one's time, and the last one spans to
     * midnight.
     */
    private void getLayoutWeights(ArrayList<PlanSchedule> sortedPlanSchedules, int i) {
        ArrayList<Integer> layoutWeights = new ArrayList<>();
        //Calculate the layoutWeights with the difference in time
        for (int i2 = 0; i2 < sortedPlanSchedules.size() - 1; i2++) {
            // Reads the first BYHOUR and BYMINUTE values of each rule; a next rule that fails to
            // parse counts as 00:00.
            PlanSchedule planScheduleToCompare = sortedPlanSchedules.get(i2 + 1);
            PlanSchedule startPlanSchedule = sortedPlanSchedules.get(i2);
            if (planScheduleToCompare != null && startPlanSchedule != null) {
                RRule schedule1 = null;
                try {
                    schedule1 = new RRule("RRULE:" + planScheduleToCompare.getrRule());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int hourCompare = 0;
                int minuteCompare = 0;
                if (schedule1 != null) {
                    hourCompare = schedule1.getByHour()[0];
                    minuteCompare = schedule1.getByMinute()[0];
                }
                //keeps the previous rule if the start schedule can't be parsed
                RRule schedule2 = schedule1;
                try {
                    schedule2 = new RRule("RRULE:" + startPlanSchedule.getrRule());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int hourStart = 0;
                int minuteStart = 0;
                if (schedule2 != null) {
                    hourStart = schedule2.getByHour()[0];
                    minuteStart = schedule2.getByMinute()[0];
                }
                // Example: 06:00 to 22:30 gives 16 * 60 + 30 = 990 minutes, so the weight is 990 /
                // 5 = 198. The division truncates, so 07:00 to 07:07 gives 1. The hour difference
                // is scaled to minutes only when it is positive.
                int hourWeight = hourCompare - hourStart;
                if (hourWeight > 0)
                    hourWeight = hourWeight * 60;
                int minuteWeight = minuteCompare - minuteStart;
                int weight = hourWeight + minuteWeight;
                weight = weight / 5;
                layoutWeights.add(weight);
            }
        }
        //add last schedule
        PlanSchedule lastSchedule = sortedPlanSchedules.get(sortedPlanSchedules.size() - 1);
        // The last schedule runs to midnight. For 22:30, getLastScheduleValues returns 18, so with
        // the example above the day totals 198 + 18 = 216.
        if (lastSchedule != null) {
            Integer i3 = getLastScheduleValues(lastSchedule);
            layoutWeights.add(i3);
        }
        //check if the total is 288, if not add first element a schedule from prior day
        int counter = 0;
        for (Integer value : layoutWeights) {
            counter = counter + value;
        }
        // A total under 288 means the day starts before its first schedule. The gap goes first:
        // for example, 288 - 216 = 72 slots, or 6 hours, before 06:00. That gap is coloured by the
        // schedule PlanManager reports for the previous day, and its type is looked up like the
        // others. Both lists insert at index 0, so position j in each still describes the same
        // span.
        if (counter < 288) {
            int diffToMax = 288 - counter;
            layoutWeights.add(0, diffToMax);
            PlanSchedule priorSchedule = PlanManager.getScheduleForPreviousDay(plan, getDayString(i));
            if (priorSchedule != null) {
                ArrayList<PlanVariable> variables = plan.getPlanVariables();
                int variableID = priorSchedule.getVariableID();
                for (PlanVariable planVariable : variables) {
                    if (planVariable.getId() == variableID) {
                        priorSchedule.setType(planVariable.getType());
                    }
                }
                sortedPlanSchedules.add(0, priorSchedule);
            }
        }
        // setLayouts pairs weight j with schedule j.
        setLayouts(layoutWeights, i, sortedPlanSchedules);
    }

    /**
     * Draws one day's bar: one zero-width child per span, weighted by its 5-minute count and
     * coloured by PlanManager.getModeColor for the schedule's type, so LinearLayout shares the
     * width in proportion to time.
     */
    private void setLayouts(ArrayList<Integer> layoutWeights, int i, ArrayList<PlanSchedule> sortedPlanSchedules) {
        LinearLayout linearLayout = getLinearLayoutForOverview(i);
        // Clearing first keeps repeated loads, such as after a plan update, from stacking old
        // spans next to new ones.
        linearLayout.removeAllViews();
        for (int j = 0; j < layoutWeights.size(); j++) {
            int weight = layoutWeights.get(j);
            int type = sortedPlanSchedules.get(j).getType();

            //set Linear Layout
            LinearLayout linearLayout2 = new LinearLayout(getActivity());
            linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight));
            linearLayout2.setBackgroundColor(PlanManager.getModeColor(type, getContext()));
            linearLayout.addView(linearLayout2);
        }
    }

    //jump to Plan Daily Schedule Overview with Day in Array
    private void nextScreenIntent(int i) {
        // Opens the daily overview for day index i (Monday = 0) of this plan.
        Intent intent = new Intent(getContext(), PlanDailyScheduleOverviewFragmentActivity.class);
        intent.putExtra("dayValue", i);
        intent.putExtra("planID", plan.getPlanID());
        Objects.requireNonNull(getContext()).startActivity(intent);
    }

    /**
     * Maps day index 0..6, Monday first, to that day's bar container; any other index gives null.
     */
    private LinearLayout getLinearLayoutForOverview(int i) {
        LinearLayout linearLayoutForOverview = null;
        if (i == 0) {
            linearLayoutForOverview = rootView.findViewById(R.id.plan_info_screen_monday_overview_layout);
        } else if (i == 1) {
            linearLayoutForOverview = rootView.findViewById(R.id.plan_info_screen_tuesday_overview_layout);
        } else if (i == 2) {
            linearLayoutForOverview = rootView.findViewById(R.id.plan_info_screen_wednesday_overview_layout);
        } else if (i == 3) {
            linearLayoutForOverview = rootView.findViewById(R.id.plan_info_screen_thursday_overview_layout);
        } else if (i == 4) {
            linearLayoutForOverview = rootView.findViewById(R.id.plan_info_screen_friday_overview_layout);
        } else if (i == 5) {
            linearLayoutForOverview = rootView.findViewById(R.id.plan_info_screen_saturday_overview_layout);
        } else if (i == 6) {
            linearLayoutForOverview = rootView.findViewById(R.id.plan_info_screen_sunday_overview_layout);
        }
        return linearLayoutForOverview;
    }

    /**
     * Minutes from the schedule's first BYHOUR/BYMINUTE to midnight, in 5-minute units. For
     * example, 22:30 gives (24 - 22) * 60 - 30 = 90, so 18. A time of 00:00, which is also used
     * when the rule does not parse, gives 1440 / 5 = 288.
     */
    private int getLastScheduleValues(PlanSchedule schedule) {
        RRule scheduleForRRule1 = null;
        try {
            scheduleForRRule1 = new RRule("RRULE:" + schedule.getrRule());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int maxHour = 24;
        int scheduleHour = 0;
        int scheduleMinute = 0;
        if (scheduleForRRule1 != null) {
            scheduleHour = scheduleForRRule1.getByHour()[0];
            scheduleMinute = scheduleForRRule1.getByMinute()[0];
        }
        int hourDiff = maxHour - scheduleHour;
        if (hourDiff > 0) hourDiff = hourDiff * 60;
        int minuteDiff = 0 - scheduleMinute;
        int i = hourDiff + minuteDiff;
        return i / 5;
    }

    //########################################
    //-------Energy Plan-------/
    //########################################
    //---------------------------Layout Config - Schedule Daily Overview Electricity-----------------------------/

    //energyPlan
    private void loadPlanEnergyContent() {
        LinearLayout selectDayLinearLayout = rootView.findViewById(R.id.day_selector_layout);
        // For an enabled plan, the calls below must keep this order. firstElement needs the
        // periods from prepareDayPeriods, and setDateDayText and requestAttributeHistory need the
        // from and till it sets. getAttributes must find the attribute before the request, and
        // personalizeCombinedChart creates the data set that setChartData later fills.
        if (plan.isEnablead()) {
            selectDayLinearLayout.setVisibility(View.VISIBLE);
            prepareDayPeriods();

            personalizeCombinedChart();
            getAttributes();
            firstElement();
            setDateDayText();
            // handleButtonVisibility calls setDateDayText again and redraws the schedule strip for
            // the selected day, besides setting the arrows.
            handleButtonVisibility();
            requestAttributeHistory();
            setTimeSelectButtons();
            blockTimeLayout();

        } else {
            // A disabled plan shows only the fallback text: no history is requested, and both the
            // strip and the duration tooltip are hidden.
            chartView.setNoDataText("");
            chartBackgroundLayout.setVisibility(View.VISIBLE);
            selectDayLinearLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(getString(R.string.PLANS_SCREEN_EDIT_NODES_ENERGY_FALLBACK_DISABLED));
            durationToolTipBG.setVisibility(View.GONE);
            scheduleOverview.setVisibility(View.GONE);

        }
        //prepare for layout operatingTime
        PlanParameter opTimePlanParameter = null;
        PlanParameter interruptibleParameter = null;

        boolean interruptItle = false;
        // A parameter named operating_time (in any case) fills the operating time row, and every
        // other parameter is read as the interruption flag, so with several the last one wins.
        // Deep copies are edited, so the plan field changes only when the updated plan comes back
        // through the receiver.
        for (PlanParameter planParameter : plan.getPlanParameter()) {
            if (planParameter.getName().equalsIgnoreCase("operating_time")) {
                opTimePlanParameter = planParameter.getDeepCopyValue();
            } else {
                interruptItle = planParameter.isBoolValue();
                interruptibleParameter = planParameter.getDeepCopyValue();
            }
        }
        setOpTimeLayout(opTimePlanParameter);
        setInterruptionLayout(interruptItle, interruptibleParameter);
    }

    private void blockTimeLayout() {
        // Calendar.DAY_OF_WEEK counts Sunday as 1 and Monday as 2. Adding 5 modulo 7 gives the
        // Monday = 0 index used by the day screens, e.g. Wednesday (4) becomes 2 and Sunday 6.
        currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        currentDay = (currentDay + 5) % 7;
        // The block time overview always opens on today, whichever day the chart shows.
        planBlocktimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlanBlockTimeOverviewFragmentActivity.class);
                intent.putExtra("dayValue", currentDay);
                intent.putExtra("planID", plan.getPlanID());
                Objects.requireNonNull(getContext()).startActivity(intent);

            }
        });
    }

    /**
     * Redraws the strip for dayForOverview: it filters the plan's schedules for that weekday with
     * the current showBlockTime flag, converts and sorts them, turns them into segments and draws
     * them. Nothing is drawn when the day has no schedules or only one, because segments span
     * between consecutive schedules.
     */
    private void getSortedSchedulesForElec() {
        String dayString;
        ArrayList<PlanSchedule> planSchedulesFiltered = new ArrayList<>();
        dayString = dayForOverview;
        Plan planCopy = plan.getDeepCopyValue();
        planSchedulesFiltered = PlanManager.getSchedulesForDay(dayString, planCopy.getPlanSchedules(), plan, showBlockTime);

        //Sort schedules by time, from midnight to next midnight
        ArrayList<PlanSchedule> sortedPlanSchedules;
        if (planSchedulesFiltered.size() >= 1) {
            sortedPlanSchedules = sortPlansSchedules(planSchedulesFiltered, planCopy);
            Collections.sort(sortedPlanSchedules);


            if (sortedPlanSchedules.size() > 0) {
                //calculate layouts
                scheduleArrayList = getLayoutWeightsForElec(sortedPlanSchedules);
                if (scheduleArrayList.size() > 0) {
                    setElecLayouts();

                }

            }

        }
    }

    /**
     * Adds one weighted child per segment to parentLayout. The weight sum is 96 for a single
     * segment and 100 otherwise, while the segment weights come from getLayoutWeightsForElec.
     * Every child except the last gets a 4-pixel end margin as a gap.
     */
    @SuppressWarnings("deprecation")
    private void setElecLayouts() {
        parentLayout = rootView.findViewById(R.id.plan_info_screen_electricity_schedule_parent);
        scheduleOverview.setVisibility(View.VISIBLE);
        if (scheduleArrayList.size() == 1) {
            parentLayout.setWeightSum(96);
        } else {
            parentLayout.setWeightSum(100);
        }
        for (int i = 0; i < scheduleArrayList.size(); i++) {
            ElectricytySchedule schedule = scheduleArrayList.get(i);
            int weight = schedule.getWeight();
            //set Linear Layout
            LinearLayout linearLayout2 = new LinearLayout(getActivity());
            // Only segments whose variable passes isClickable toggle the duration tooltip. A first
            // tap shows the segment's label and time range, and a second tap hides and empties it.
            if (schedule.isClickable()) {
                linearLayout2.setClickable(true);
                linearLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (durationToolTipBG.getVisibility() == View.GONE) {
                            durationToolTipBG.setVisibility(View.VISIBLE);
                            CharSequence toolTipText = "";
                            SpannableString spannableString = new SpannableString("");
                            // Block time segments are labelled as blocking time, and all others as
                            // operating time.
                            if (schedule.isBlocktime()) {
                                spannableString = new SpannableString(getString(R.string.PLANS_SCREEN_BLOCKINGTIME) + ":\n");
                            } else {
                                spannableString = new SpannableString(getString(R.string.PLANS_SCREEN_EDIT_PARAMETER_OPERATINGTIME) + ":\n");
                            }
                            // Hours and minutes are padded to two digits, so 7 and 5 become 07:05.
                            String startTime;
                            String strStartTime = String.valueOf(schedule.getStartTime());
                            if (schedule.getStartTime() < 10) {
                                startTime = "0" + strStartTime;
                            } else {
                                startTime = strStartTime;
                            }
                            String startTime2;
                            String strStartTime2 = String.valueOf(schedule.getStartTimeMinute());
                            if (schedule.getStartTimeMinute() < 10) {
                                startTime2 = "0" + strStartTime2;
                            } else {
                                startTime2 = strStartTime2;
                            }
                            startTime2 = startTime + ":" + startTime2;
                            String endTime2;
                            String endTime;
                            // An end of 23:59 is shown as 24:00, so a segment that runs to the end
                            // of the day reads 22:00-24:00.
                            if (schedule.getEndTime() == 23 && schedule.getEndTimeMinute() == 59) {
                                endTime = "24";
                                endTime2 = "00";
                            } else {
                                String strEndTime = String.valueOf(schedule.getEndTime());
                                if (schedule.getEndTime() < 10) {
                                    endTime = "0" + strEndTime;
                                } else {
                                    endTime = strEndTime;
                                }
                                String strEndTime2 = String.valueOf(schedule.getEndTimeMinute());
                                if (schedule.getEndTimeMinute() < 10) {
                                    endTime2 = "0" + strEndTime2;
                                } else {
                                    endTime2 = strEndTime2;
                                }
                            }
                            endTime = endTime + ":" + endTime2;
                            String additionalText = startTime2 + "-" + endTime;
                            additionalText = additionalText + " " + getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK);
                            Spannable additionalTextSpannable = new SpannableString(additionalText);
                            int color;
                            // The time range gets the same colour that getColor gives the segment
                            // of that kind.
                            if (schedule.isBlocktime()) {
                                color = getResources().getColor(R.color.plan_comfort_plus_color);
                            } else {
                                color = getResources().getColor(R.color.electricity_price_orange);
                            }
                            additionalTextSpannable.setSpan(new ForegroundColorSpan(color), 0, additionalTextSpannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            toolTipText = TextUtils.concat(spannableString, additionalTextSpannable);

                            durationToolTip.setText(toolTipText);
                        } else {
                            durationToolTipBG.setVisibility(View.GONE);
                            durationToolTip.setText("");
                        }
                    }
                });
            } else {
                linearLayout2.setClickable(false);
            }
            // Zero width combined with a weight lets the container divide its width by weight.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);

            //set Margin end
            if (i != scheduleArrayList.size() - 1) {
                params.setMarginEnd(4);
            }

            linearLayout2.setLayoutParams(params);
            linearLayout2.setBackgroundColor(schedule.getColor());
            parentLayout.addView(linearLayout2);
        }
    }

    /**
     * Builds one segment per consecutive pair of sorted schedules, from schedule i to schedule i +
     * 1, so n schedules give n - 1 segments. Colour, clickability and the block-time flag come
     * from the start schedule's plan variable. weightSum carries the total of the earlier weights,
     * so the final pair can take the rest.
     */
    private ArrayList<ElectricytySchedule> getLayoutWeightsForElec(ArrayList<PlanSchedule> sortedPlanSchedules) {
        ArrayList<ElectricytySchedule> scheduleList = new ArrayList<>();
        int weightSum = 0;
        //Calculate the layoutWeights with the difference in time
        for (int i = 0; i < sortedPlanSchedules.size() - 1; i++) {
            PlanSchedule startPlanSchedule = sortedPlanSchedules.get(i);
            if (startPlanSchedule != null) {
                PlanSchedule planScheduleToCompare = sortedPlanSchedules.get(i + 1);
                int variableID = startPlanSchedule.getVariableID();
                ArrayList<PlanVariable> planVariables = plan.getPlanVariables();
                int color = 0;
                boolean clickable = false;
                boolean blocktime = false;
                if (planVariables != null) {
                    color = getColor(variableID, planVariables);
                    clickable = isClickable(variableID, planVariables);
                    blocktime = isBlocktimeCheck(variableID, planVariables);
                }
                // The pair at i = n - 2 is flagged as the last one, so it receives 110 minus the
                // earlier weights instead of a weight from its own length.
                ElectricytySchedule schedule = createElement(startPlanSchedule, planScheduleToCompare, color, false, i == sortedPlanSchedules.size() - 2, weightSum, clickable, blocktime);
                weightSum = weightSum + schedule.getWeight();
                scheduleList.add(schedule);
            }
        }

        return scheduleList;
    }

    /**
     * Picks the colour of the variable whose ID matches. Type 100 with "On" in its name gives the
     * orange price colour, and type 200 with "Start" gives the comfort-plus colour. Everything
     * else gets the default overview colour.
     */
    @SuppressWarnings("deprecation")
    private int getColor(int variableID, ArrayList<PlanVariable> planVariables) {
        int color = 0;
        int defaultColor = getResources().getColor(R.color.electricity_schedule_overview);
        int onOffColor = getResources().getColor(R.color.electricity_price_orange);
        int startEndColor = getResources().getColor(R.color.plan_comfort_plus_color);

        for (PlanVariable planVariable : planVariables) {
            if (planVariable.getId() == variableID) {
                if (planVariable.getType() == 100) {
                    if (planVariable.getName().contains("On")) {
                        color = onOffColor;
                    } else {
                        color = defaultColor;
                    }
                } else if (planVariable.getType() == 200) {
                    if (planVariable.getName().contains("Start")) {
                        color = startEndColor;
                    } else {
                        color = defaultColor;
                    }
                } else {
                    color = defaultColor;

                }
            }
        }
        // When no variable matched, color is still 0 and falls back to the default colour.
        if (color == 0) {
            color = defaultColor;
        }
        return color;
    }

    /**
     * True only for a type 200 variable whose name contains "Start"; the loop stops at the first
     * variable with a matching ID.
     */
    private boolean isBlocktimeCheck(int variableID, ArrayList<PlanVariable> planVariables) {
        boolean blocktime = false;
        for (PlanVariable planVariable : planVariables) {
            if (planVariable.getId() == variableID) {
                if (planVariable.getType() == 200) {
                    if (planVariable.getName().contains("Start")) {
                        blocktime = true;
                    } else {
                        blocktime = false;
                    }
                } else {
                    blocktime = false;
                }
                break;
            }
        }
        return blocktime;


    }

    /**
     * True for exactly the variables that getColor paints in a non-default colour: type 100 with
     * "On" or type 200 with "Start" in the name. The loop stops at the first matching ID.
     */
    private boolean isClickable(int variableID, ArrayList<PlanVariable> planVariables) {
        boolean clickable = false;
        for (PlanVariable planVariable : planVariables) {
            if (planVariable.getId() == variableID) {
                if (planVariable.getType() == 100) {
                    if (planVariable.getName().contains("On")) {
                        clickable = true;
                    } else {
                        clickable = false;
                    }
                } else if (planVariable.getType() == 200) {
                    if (planVariable.getName().contains("Start")) {
                        clickable = true;
                    } else {
                        clickable = false;
                    }
                } else {
                    clickable = false;
                }
                break;
            }
        }
        return clickable;
    }

    /**
     * Fills a segment from startPlanSchedule to planScheduleToCompare, reading the first BYHOUR
     * and BYMINUTE of each rule. An unparsed next rule counts as 00:00, and start and end times
     * are stored as separate hour and minute values for the tooltip.
     */
    private ElectricytySchedule createElement(PlanSchedule startPlanSchedule, PlanSchedule planScheduleToCompare, int color, boolean endPlan, boolean lastElement, int weightSum, boolean clickable, boolean blocktime) {
        ElectricytySchedule schedule = new ElectricytySchedule();
        if (startPlanSchedule != null) {
            RRule schedule1 = null;
            try {
                schedule1 = new RRule("RRULE:" + planScheduleToCompare.getrRule());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int hour1 = 0;
            int minute1 = 0;
            if (schedule1 != null) {
                hour1 = schedule1.getByHour()[0];
                minute1 = schedule1.getByMinute()[0];
            }
            //keeps the previous rule if the start schedule can't be parsed
            RRule schedule2 = schedule1;
            try {
                schedule2 = new RRule("RRULE:" + startPlanSchedule.getrRule());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int hour2 = 0;
            int minute2 = 0;
            if (schedule2 != null) {
                hour2 = schedule2.getByHour()[0];
                minute2 = schedule2.getByMinute()[0];
            }

            schedule.setStartTime(hour2);
            schedule.setStartTimeMinute(minute2);
            schedule.setEndTime(hour1);
            schedule.setEndTimeMinute(minute1);
            schedule.setColor(color);
            schedule.setClickable(clickable);
            schedule.setBlocktime(blocktime);

            // Weights are in quarter hours: 4 per hour, plus minutes / 15 when the absolute minute
            // difference exceeds 15, and plus 1 otherwise. For example, 06:00 to 08:30 gives 8 + 2
            // = 10, and 06:00 to 08:10 gives 8 + 1 = 9.
            if (!lastElement) {
                int hourDiff = hour1 - hour2;
                int weight = hourDiff * 4;
                int minuteDiff = minute1 - minute2;
                if (minuteDiff < 0) {
                    minuteDiff = minuteDiff * -1;
                }
                if (minuteDiff > 15) {
                    weight = weight + minuteDiff / 15;
                } else {
                    weight = weight + 1;
                }
                schedule.setWeight(weight);
            } else {
                // The last segment fills up to 110: after earlier segments summing 60 it gets 50,
                // whatever its own duration.
                weightSum = 110 - weightSum;
                schedule.setWeight(weightSum);
            }

        }

        return schedule;
    }

    //---------------------------Layout Config - Chart-----------------------------/

    private void getAttributes() {
        // Asks Functions.getSpecialAttribute for attribute 317 of the node returned by
        // getHomeeNode. Without that attribute, the error view appears and requestAttributeHistory
        // later returns early.
        currentElectricityPriceAttribute = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(), 317);
        if (currentElectricityPriceAttribute != null) {
            chartAttributes.add(currentElectricityPriceAttribute);
        } else {
            showErrorMessage(getString(R.string.ERROR_CHARTS_MISSINGDATA));
        }
    }

    private void requestAttributeHistory() {
        // Without the price attribute, nothing is requested.
        if (currentElectricityPriceAttribute == null) {
            return;
        }
        // Clearing before the request lets the receiver treat the first reply as the answer for
        // the new day.
        if (attributeHistories != null) {
            attributeHistories.clear();
        }

        final int color = getResources().getColor(R.color.white);
        progressBar.setVisibility(View.VISIBLE);
        chartBackgroundLayout.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        ControlColorManager.setProgressbarColor(progressBar, color);
        // Any chart highlight and its tooltip are cleared, and the progress bar and dark
        // background cover the chart until data or an error arrives.
        chartView.highlightValue(null);
        toolTip.setVisibility(View.INVISIBLE);
        toolTipBg.setVisibility(View.INVISIBLE);
        // With planCreatedToday set, history is requested only for the last period (tomorrow) and
        // only after 17:00 local time; every other case shows the no-data text straight away.
        if (planCreatedToday) {
            Calendar calendarDate = Calendar.getInstance();
            long current = calendarDate.getTimeInMillis();
            calendarDate.set(Calendar.HOUR_OF_DAY, 17);
            calendarDate.set(Calendar.MINUTE, 0);
            calendarDate.set(Calendar.SECOND, 0);
            long cutoff = calendarDate.getTimeInMillis();
            if (planCreatedToday) {
                if (index == dayPeriods.size() - 1) {
                    if (current > cutoff) {
                        APICoreCommunication.getAPIReference(getContext()).getAttributeHistory(currentElectricityPriceAttribute, from, till, AppSettings.getSettingsRef().getIsSimulationMode());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Otherwise the from..till range of the selected day is requested. The reply arrives
            // later as a websocket broadcast handled by the receiver.
            APICoreCommunication.getAPIReference(getContext()).getAttributeHistory(currentElectricityPriceAttribute, from, till, AppSettings.getSettingsRef().getIsSimulationMode());

        }
    }

    /**
     * Builds eight day periods in epoch seconds, from six days before today up to tomorrow:
     * today's local midnight plus i * 86400 for i = -6..1, each ending 86399 seconds after its
     * start. With midnight at M, index 6 spans M to M + 86399, and index 7 starts at M + 86400.
     */
    private void prepareDayPeriods() {
        Calendar calendar = Calendar.getInstance();
        long midnightLast;
        long dayDuration = 86400;
        dayPeriods = new ArrayList<StartEndDateElement>();

        int startCounter = -6;
        int endCounter = 1;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Integer division by 1000 turns milliseconds into seconds and drops the milliseconds
        // Calendar still carries from the current time.
        midnightLast = calendar.getTimeInMillis() / 1000;

        for (int i = startCounter; i <= endCounter; i++) {
            long times = i * dayDuration;
            StartEndDateElement element = new StartEndDateElement();
            element.setStartDate(midnightLast + times);
            element.setEndDate(element.getStartDate() + dayDuration - 1);
            dayPeriods.add(element);
        }
    }

    /**
     * Writes the day label for from, such as "Today, " followed by dd.MM.yyyy, or the full weekday
     * name for any day other than yesterday, today and tomorrow. As side effects it sets
     * showBlockTime and dayForOverview for the strip drawn next.
     */
    private void setDateDayText() {
        long today = from * 1000;
        showBlockTime = false;
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()); // the format of your date
        CharSequence date;
        Date dateConvert = new Date(today);

        date = sdf.format(dateConvert);
        if (DateUtils.isToday(today)) {
            //today
            String additionalText = ", ";
            date = getString(R.string.CALENDAR_TODAY) + additionalText + date;
            if (plan.getType() == Defines.CAPlanTypeEnergy) {
                // Block times are included in the strip only for today.
                showBlockTime = true;
            }
        } else if (ElectricityPriceOverview.isYesterday(dateConvert)) {
            //yesterday
            String additionalText = ", ";
            date = getString(R.string.CALENDAR_YESTERDAY) + additionalText + date;
        } else if (ElectricityPriceOverview.isTomorrow(dateConvert)) {
            //tomorrow
            String additionalText = ", ";
            date = getString(R.string.CALENDAR_TOMORROW) + additionalText + date;
        } else {
            //other days
            String additionalText = ", ";
            Date date2 = new Date(today);
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
            String dayOfWeek = simpleDateformat.format(date2);
            dayOfWeek += additionalText;
            // Now format the date
            date = dayOfWeek + date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateConvert);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and getDayStringForOverview
        // maps these values to the two-letter codes.
        dayForOverview = getDayStringForOverview(calendar.get(Calendar.DAY_OF_WEEK));

        dateTextView.setText(date);
    }

    /**
     * Configures the chart: no legend, no description, no zoom and no y axes, with x labels in
     * white at the bottom. The single price data set is drawn as green dots of radius 2 with an
     * invisible line, since its width is 0 and its colour alpha is 0.
     */
    private void personalizeCombinedChart() {
        Legend legend = chartView.getLegend();
        legend.setEnabled(false);
        //Disable scrolling zoom for the chart
        chartView.setScaleXEnabled(false);
        chartView.setScaleYEnabled(false);
        Description description = chartView.getDescription();
        description.setText("");
        YAxis rightVearticalAxis = chartView.getAxisRight();
        rightVearticalAxis.setEnabled(false);
        YAxis leftVearticalAxis = chartView.getAxisLeft();
        leftVearticalAxis.setEnabled(false);

        setChartViewCallbackListener();

        XAxis xAxis = this.chartView.getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisMinimum(0);

        // Granularity 1 keeps one label per whole x step, matching the index labels set in
        // firstElement.
        xAxis.setGranularity(1);

        // The data set starts empty; setChartData later fills it with the values for the selected
        // day.
        priceChartDataSet = new LineDataSet(new ArrayList<Entry>(), "Price");
        priceChartDataSet.setLineWidth(0);
        priceChartDataSet.setColor(getResources().getColor(R.color.black), 0);
        priceChartDataSet.setCircleColor(getResources().getColor(R.color.electricity_price_green));
        priceChartDataSet.setCircleRadius(2);
        priceChartDataSet.setDrawCircleHole(false);
        priceChartDataSet.setDrawValues(false);
        priceChartDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        priceChartDataSet.setDrawHorizontalHighlightIndicator(false);
        priceChartDataSet.setHighLightColor(getResources().getColor(R.color.electricity_price_background_alpha));

        lineChartData = new LineData();
        lineChartData.addDataSet(priceChartDataSet);

        chartData = new CombinedData();
        chartData.setData(lineChartData);

        this.chartView.setData(chartData);
    }

    /**
     * On tapping a dot, shows a tooltip built from the ElectricityPriceChartElement stored as the
     * entry's data: the hour and the next hour, a day prefix, and the formatted price in green.
     */
    private void setChartViewCallbackListener() {
        OnChartValueSelectedListener listener = new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                toolTip.setVisibility(View.VISIBLE);
                toolTipBg.setVisibility(View.VISIBLE);
                ElectricityPriceChartElement element = (ElectricityPriceChartElement) e.getData();
                if (element != null) {
                    // The timestamp is in seconds. The range is its hour and the hour after, so a
                    // point at 14:00 reads "14-15" followed by the o'clock string.
                    long today = element.getTimestamp() * 1000;
                    SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.getDefault()); // the format of your date
                    CharSequence date;
                    Date dateConvert = new Date(today);
                    Date date2 = new Date(today + 60 * 60 * 1000);

                    date = sdf.format(dateConvert) + "-" + sdf.format(date2) + " " + getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK);

                    if (DateUtils.isToday(today)) {
                        //today
                        String additionalText = ", ";
                        date = getString(R.string.CALENDAR_TODAY) + additionalText + date;
                    } else if (ElectricityPriceOverview.isYesterday(dateConvert)) {
                        //yesterday
                        String additionalText = ", ";
                        date = getString(R.string.CALENDAR_YESTERDAY) + additionalText + date;
                    } else if (ElectricityPriceOverview.isTomorrow(dateConvert)) {
                        //tomorrow
                        String additionalText = ", ";
                        date = getString(R.string.CALENDAR_TOMORROW) + additionalText + date;
                    } else {
                        //other days
                        String additionalText = ", ";
                        Date date3 = new Date(today);
                        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                        String dayOfWeek = simpleDateformat.format(date3);
                        dayOfWeek += additionalText;
                        // Now format the date
                        date = dayOfWeek + date;

                    }
                    SpannableString arrivalSpannable = null;
                    if (date.length() > 0) {
                        arrivalSpannable = new SpannableString(date + ":\n");
                    }

                    SpannableString additionalTextSpannable = null;
                    // Float.MAX_VALUE is treated as no value. The price is shown only when set,
                    // and gets a leading space when a consumption value is present as well.
                    if (element.getPriceValue() != Float.MAX_VALUE) {
                        String additionalText = HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(currentElectricityPriceAttribute, element.getPriceValue(), getContext());
                        if (element.getConsumptionValue() != Float.MAX_VALUE) {
                            additionalText = " " + additionalText;
                        }
                        additionalTextSpannable = new SpannableString(additionalText);
                        int color = getResources().getColor(R.color.electricity_price_green);
                        additionalTextSpannable.setSpan(new ForegroundColorSpan(color), 0, additionalTextSpannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    CharSequence toolTipText = "";
                    if (arrivalSpannable != null) {
                        toolTipText = TextUtils.concat(toolTipText, arrivalSpannable);
                    }

                    if (additionalTextSpannable != null) {
                        toolTipText = TextUtils.concat(toolTipText, additionalTextSpannable);
                    }
                    toolTip.setText(toolTipText);
                }
            }

            @Override
            public void onNothingSelected() {
                toolTip.setVisibility(View.INVISIBLE);
                toolTipBg.setVisibility(View.INVISIBLE);
            }
        };
        chartView.setOnChartValueSelectedListener(listener);
    }

    /**
     * Selects today, at index size - 2 because the list ends with tomorrow, and sets from and till
     * to its range. The x axis runs from 0 to 24 with labels "0" to "24".
     */
    private void firstElement() {
        StartEndDateElement firstTimePeriod = null;
        if (dayPeriods.size() > 1) {
            index = dayPeriods.size() - 2;
            firstTimePeriod = dayPeriods.get(index);
        }
        if (firstTimePeriod != null) {
            from = firstTimePeriod.getStartDate();
            till = firstTimePeriod.getEndDate();


        }
        chartView.getXAxis().setAxisMaximum(24);

        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            labels.add(String.valueOf(i));
        }

        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(labels);
        chartView.getXAxis().setValueFormatter(formatter);
    }

    /**
     * Back moves index one day earlier and Next one day later, wrapping past the last period to 0.
     * Each button reloads history for the new range, then refreshes the label, strip and arrows.
     */
    private void setTimeSelectButtons() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayPeriods != null) {
                    StartEndDateElement element = null;
                    index = index - 1;
                    if (dayPeriods.size() >= index) {
                        element = dayPeriods.get(index);
                    }
                    if (element != null) {
                        from = element.getStartDate();
                        till = element.getEndDate();
                        requestAttributeHistory();
                    }
                }
                handleButtonVisibility();
                Log.e("backButton", "click");
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayPeriods != null) {
                    index = index + 1;
                    // The wrap only matters if Next is pressed on the last period, where
                    // handleButtonVisibility normally hides it.
                    if (index >= dayPeriods.size()) {
                        index = 0;
                    }
                    StartEndDateElement element = dayPeriods.get(index);
                    if (element != null) {
                        from = element.getStartDate();
                        till = element.getEndDate();
                        requestAttributeHistory();
                    }
                }
                handleButtonVisibility();
                Log.e("nextButton", "click");
            }
        });
    }

    /**
     * Refreshes everything tied to the selected day: the date label, the schedule strip (rebuilt
     * from scratch after removing old children and hiding the duration tooltip), and the arrows.
     * Back is hidden on the first period and Next on the last.
     */
    private void handleButtonVisibility() {
        ArrayList<StartEndDateElement> periods = dayPeriods;
        setDateDayText();
        if (parentLayout != null) {
            if (parentLayout.getChildCount() > 0) {
                parentLayout.removeAllViews();
            }
        }
        durationToolTipBG.setVisibility(View.GONE);
        // Must follow setDateDayText, which sets the day code and block-time flag that this
        // filtering reads.
        getSortedSchedulesForElec();

        if (index == 0) {
            nextButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.INVISIBLE);
        } else {
            if (index == periods.size() - 1) {
                nextButton.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Covers the chart with error text and hides the strip and duration tooltip. A numeric string
     * from 1 to 6 selects a stored history error message, so "3" shows the wrong-hostname text.
     * Any other text, including messages already resolved from resources, is shown as given; null
     * or empty shows the too-little-data text.
     */
    private void showErrorMessage(String error) {
        progressBar.setVisibility(View.INVISIBLE);
        chartBackgroundLayout.setVisibility(View.VISIBLE);
        durationToolTipBG.setVisibility(View.GONE);
        scheduleOverview.setVisibility(View.INVISIBLE);
        chartView.setNoDataText("");
        noDataText.setVisibility(View.VISIBLE);
        if (error != null && error.length() != 0) {
            int errorNumber = 0;
            try {
                errorNumber = Integer.parseInt(error);
            } catch (NumberFormatException e) {
                System.out.println("Could not parse " + e);
            }

            if (errorNumber == 1) {
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_TIMEOUT);
            } else if (errorNumber == 2) {
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_NOCONNECTION);
            } else if (errorNumber == 3) {
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_WRONGHOSTNAME);
            } else if (errorNumber == 4) {
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_DISABLED);
            } else if (errorNumber == 5) {
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_UNKNOWNCURLCODE);
            } else if (errorNumber == 6) {
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_EMPTY);
            } else {
                noDataText.setText(error);
            }
        } else {
            noDataText.setText(R.string.ERROR_CHARTS_TOOLITTLEDATA);
        }
    }

    /**
     * Builds the chart from the collected histories. An error reply goes to showErrorMessage,
     * while a reply for the price attribute becomes points sorted by timestamp. The left axis is
     * then scaled to fit those points.
     */
    private void setChartData() {
        ArrayList<ElectricityPriceChartElement> chartElements = new ArrayList<>();

        for (AttributeHistory history : attributeHistories) {
            // An empty error string marks a successful reply.
            if (history.getError().length() == 0) {
                // Only histories for the current price attribute add points; the empty check below
                // still runs for other histories.
                if (history.getAttributeID() == currentElectricityPriceAttribute.getAttributeID()) {
                    addAttributeHistoryData(chartElements, history, currentElectricityPriceAttribute);
                }
                // With no points, the strip is hidden. When the selected day is tomorrow and it is
                // before 17:00 a data-later text appears; otherwise the no-data error is shown.
                if (chartElements.size() == 0) {
                    durationToolTipBG.setVisibility(View.GONE);
                    scheduleOverview.setVisibility(View.INVISIBLE);
                    durationToolTip.setText("");
                    Calendar calendarDate = Calendar.getInstance();
                    long current = calendarDate.getTimeInMillis();
                    calendarDate.set(Calendar.HOUR_OF_DAY, 17);
                    calendarDate.set(Calendar.MINUTE, 0);
                    calendarDate.set(Calendar.SECOND, 0);
                    long cutoff = calendarDate.getTimeInMillis();
                    if (planCreatedToday) {
                        if (index == dayPeriods.size() - 1 && current < cutoff) {
                            progressBar.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);
                            noDataText.setText(getString(R.string.PLANS_SCREEN_EDIT_NODES_ENERGY_FALLBACK_DATALATER));
                        } else {
                            showErrorMessage(getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_CONSUMPTION_CHART_NODATA));
                        }
                    } else {
                        if (index == dayPeriods.size() - 1 && current < cutoff) {
                            progressBar.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);
                            noDataText.setText(getString(R.string.PLANS_SCREEN_EDIT_NODES_ENERGY_FALLBACK_DATALATER));
                        } else {
                            showErrorMessage(getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_CONSUMPTION_CHART_NODATA));
                        }
                    }
                    return;
                }
                //Order element by timestamp
                Collections.sort(chartElements, new Comparator<ElectricityPriceChartElement>() {
                    @Override
                    public int compare(ElectricityPriceChartElement e1, ElectricityPriceChartElement e2) {
                        return Long.compare(e1.getTimestamp(), e2.getTimestamp());
                    }
                });
                //Fill the data sets and the entry data with the values (values from curve)
                ArrayList<Entry> entriesData = new ArrayList<>();

                // x is the point's position in the sorted list, not its time; the element is kept
                // as entry data for the tooltip.
                for (int i = 0; i < chartElements.size(); i++) {
                    ElectricityPriceChartElement element = chartElements.get(i);
                    float data = element.getPriceValue();
                    entriesData.add(new Entry(i, data, element));
                }

                priceChartDataSet.setValues(entriesData);
                float minYvalue = priceChartDataSet.getYMin();
                float maxYvalue = priceChartDataSet.getYMax();
                // Negative prices get a range symmetric around zero from the larger magnitude, so
                // min -5 and max 30 give -30 to 30. Otherwise the minimum drops by a quarter of
                // the spread and is floored at 0: min 20 and max 40 give 15, while min 2 and max
                // 30 give -5, so 0.
                if (minYvalue < 0) {
                    float absoluteMin = Math.abs(minYvalue);
                    float absoluteMax = Math.abs(maxYvalue);
                    float bigger = Math.max(absoluteMin, absoluteMax);
                    chartView.getAxisLeft().setAxisMinimum(-bigger);
                    chartView.getAxisLeft().setAxisMaximum(bigger);
                } else {
                    float result = minYvalue - (maxYvalue - minYvalue) / 4;
                    if (result > 0) {
                        chartView.getAxisLeft().setAxisMinimum(result);
                    } else {
                        chartView.getAxisLeft().setAxisMinimum(0);
                    }
                }
                chartView.getAxisRight().resetAxisMinimum();
                chartView.getAxisRight().resetAxisMaximum(); //the axis maximum is automatically calculated


                // The data set changed in place, so both the data object and the chart must
                // recompute before the redraw.
                CombinedData data = chartView.getData();
                data.notifyDataChanged();
                chartView.notifyDataSetChanged();
                chartView.invalidate();


                progressBar.setVisibility(View.INVISIBLE);
                noDataText.setVisibility(View.GONE);
                chartBackgroundLayout.setVisibility(View.GONE);
            } else {
                // An error reply stops processing of any remaining histories.
                showErrorMessage(history.getError());
                return;
            }
        }

    }

    /**
     * Merges history points into chartElements by timestamp: a point whose timestamp already
     * exists updates that element, and otherwise a new element is appended. The value is stored as
     * the price only when the attribute has the current electricity price type.
     */
    private void addAttributeHistoryData(ArrayList<ElectricityPriceChartElement> chartElements, AttributeHistory history, Attribute attribute) {
        if (history != null && attribute != null) {
            for (AttributeHistoryData historyData : history.getHistoryData()) {
                //if we have already an element with this timestamp, just take it, otherwise create a new one
                long timeStamp = historyData.getTime();
                ElectricityPriceChartElement elementWithThisTimeStamp = null;
                for (ElectricityPriceChartElement element : chartElements) {
                    if (element.getTimestamp() == timeStamp) {
                        elementWithThisTimeStamp = element;
                        break;
                    }
                }
                if (elementWithThisTimeStamp == null) {
                    //create new element and add to list
                    elementWithThisTimeStamp = new ElectricityPriceChartElement();
                    elementWithThisTimeStamp.setTimestamp(historyData.getTime());
                    chartElements.add(elementWithThisTimeStamp);
                }

                //set value
                if (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentElectricityPrice) {
                    elementWithThisTimeStamp.setPriceValue(historyData.getValue());
                }
            }
        }
    }


    /**
     * Shows the operating time as a hint via PlanManager.getOperatingTimeString. While the field
     * has focus, the hint is replaced by the range from the parameter's minimum to 1140 in the
     * parameter's unit, and the commit button is shown.
     */
    private void setOpTimeLayout(PlanParameter parameter) {
        int maxValue = parameter.getValue();
        int min = parameter.getMinValue();
        String unit = parameter.getUnit();
        String opTimeString = PlanManager.getOperatingTimeString(maxValue);
        operatingTimeEdittext.setHint(opTimeString);

        operatingTimeEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    operatingTimeCommmitButton.setVisibility(View.VISIBLE);
                    String operatingTimeString = min + " - 1140 " + unit;
                    operatingTimeEdittext.setHint(operatingTimeString);
                } else {
                    operatingTimeCommmitButton.setVisibility(View.GONE);
                }
            }
        });

        // The keyboard's done action commits the same way as the button but does not set
        // changeOPTime, so no message follows the plan update.
        operatingTimeEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handleOperatingTimeChange(parameter);
                    return true;
                }
                return false;
            }
        });

        operatingTimeCommmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeOPTime = true;
                handleOperatingTimeChange(parameter);
            }
        });

    }

    /**
     * Commits non-empty text: it becomes the hint, and the parameter copy gets its integer value
     * and is sent with updatePlanParameter; non-integer text is only logged. Empty text puts the
     * hint back into the field. Both paths clear focus, which through the focus listener hides the
     * operating time commit button, and close the keyboard.
     */
    private void handleOperatingTimeChange(PlanParameter parameter) {
        if (Objects.requireNonNull(operatingTimeEdittext.getText()).toString().length() != 0) {
            operatingTimeEdittext.setHint(operatingTimeEdittext.getText());
            commitButton.setVisibility(View.GONE);
            if (parameter != null) {
                try {
                    parameter.setValue(Integer.valueOf(operatingTimeEdittext.getText().toString()));
                    APICoreCommunication.getAPIReference(getContext()).updatePlanParameter(plan.getPlanID(), parameter, AppSettings.getSettingsRef().getIsSimulationMode());
                } catch (NumberFormatException e) {
                    Log.e("OperatingTime", "invalid value");
                }
            }
            operatingTimeEdittext.clearFocus();
            Objects.requireNonNull((InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(operatingTimeEdittext.getWindowToken(), 0);
        } else {
            operatingTimeEdittext.setText(operatingTimeEdittext.getHint());
            operatingTimeEdittext.clearFocus();
            commitButton.setVisibility(View.GONE);
            Objects.requireNonNull((InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(operatingTimeEdittext.getWindowToken(), 0);
        }
    }

    /**
     * Shows the interruption flag on the switch with matching colours. A tap stores the new state
     * in the parameter copy, marks changeInterupption for the receiver, and sends the parameter.
     */
    private void setInterruptionLayout(boolean interruptibleTmp, PlanParameter parameter) {
        if (interruptibleTmp) {
            allowInterruptionsSwitch.setChecked(true);
            ControlColorManager.setPlanColor(allowInterruptionsSwitch, getContext(), true);
        } else {
            allowInterruptionsSwitch.setChecked(false);
            ControlColorManager.setPlanColor(allowInterruptionsSwitch, getContext(), false);
        }
        allowInterruptionsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeInterupption = true;
                // The switch has already toggled when onClick runs, so isChecked is the new state.
                if (allowInterruptionsSwitch.isChecked()) {
                    parameter.setBoolValue(true);
                    ControlColorManager.setPlanColor(allowInterruptionsSwitch, getContext(), true);
                } else {
                    parameter.setBoolValue(false);
                    ControlColorManager.setPlanColor(allowInterruptionsSwitch, getContext(), false);
                }
                APICoreCommunication.getAPIReference(getContext()).updatePlanParameter(plan.getPlanID(), parameter, AppSettings.getSettingsRef().getIsSimulationMode());

            }
        });
    }

    //########################################
    //-------Config-------/
    //########################################
    //---------------------------Layout Config - Common Plan Settings-----------------------------/

    private void setPlanInfoLayout() {
        // Fills the rows common to both plan types; the checks below decide whether the config
        // section, copy and delete stay visible.
        planActiveSwitch();
        setUsedDevicesLayout();
        setPlanNameLayout();
        setPlanNoteLayout();
        setPlanIconLayout();
        setRestrictionLayout();
        setUsedInHomeegramsLayout();
        setPlanAddedLayout();
        // Limited-role users, or no known user, never see the config section, copy or delete. For
        // others copy and delete are wired, but when an installer owns the plan and the user is
        // not that owner, the section and buttons are hidden anyway.
        if (currentLoggedUser != null && currentLoggedUser.getRole() != Defines.CAUserRoleLimited && plan != null) {
            int userID = plan.getOwner();
            User planOwner = APILocalData.getAPILocalDataReference(getContext()).getUser(plan.getOwner());
            boolean planOwnerIsInstaller = PlanManager.checkIfOwnerIsInstaller(planOwner);
            setDeleteAndDuplicateLayout();
            if (planOwnerIsInstaller) {
                if (currentLoggedUser.getUserID() != userID) {
                    hideConfigLayouts();
                }
            }
        } else {
            hideConfigLayouts();
        }
    }

    /**
     * Mirrors plan.isEnablead on the switch. A tap sends a deep copy with the new state, and the
     * plan field changes only when the updated plan comes back through the receiver.
     */
    private void planActiveSwitch() {
        if (plan.isEnablead()) {
            activeSwitch.setChecked(true);
            ControlColorManager.setPlanColor(activeSwitch, getContext(), true);
        } else {
            activeSwitch.setChecked(false);
            ControlColorManager.setPlanColor(activeSwitch, getContext(), false);
        }
        activeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //change a copy of the plan and send it
                Plan planCopy = plan.getDeepCopyValue();
                // The switch has already toggled when onClick runs, so isChecked is the requested
                // state.
                if (activeSwitch.isChecked()) {
                    planCopy.setEnablead(true);
                    ControlColorManager.setPlanColor(activeSwitch, getContext(), true);
                } else {
                    planCopy.setEnablead(false);
                    ControlColorManager.setPlanColor(activeSwitch, getContext(), false);
                }
                APICoreCommunication.getAPIReference(getContext()).updatePlan(planCopy, AppSettings.getSettingsRef().getIsSimulationMode());

            }
        });
    }

    //---------------------------Layout Config Common Plan Settings----------------------------/

    private void setUsedDevicesLayout() {
        // Lists the plan's devices as decoded node names joined by commas without spaces. When the
        // plan uses attributes, the node list is rebuilt from their distinct node IDs in
        // first-seen order, so attributes on nodes 4, 4 and 9 list nodes 4 and 9. Otherwise
        // PlanManager's node list is used, and with neither a fallback text appears.
        TextView nodeInfo = rootView.findViewById(R.id.plan_info_screen_used_devices_row_description);
        ArrayList<Node> nodesUsedInThisPlan = new ArrayList<>();
        nodesUsedInThisPlan.addAll(PlanManager.nodesInThisPlan(plan, getContext()));
        ArrayList<Attribute> attributes = new ArrayList<>();
        attributes.addAll(PlanManager.attributesInThisPlan(plan, getContext()));
        if (nodesUsedInThisPlan.size() == 0 && attributes.size() <= 0) {
            nodeInfo.setText(getString(R.string.GENERAL_DEVICES_FALLBACK));
        } else {
            String devices = "";
            if (attributes.size() > 0) {
                ArrayList<Integer> nodeIDS = new ArrayList<>();
                for (Attribute a : attributes) {
                    if (!nodeIDS.contains(a.getNodeID())) {
                        nodeIDS.add(a.getNodeID());
                    }
                }
                nodesUsedInThisPlan.clear();
                for (int nodeID : nodeIDS) {
                    nodesUsedInThisPlan.add(APILocalData.getAPILocalDataReference(getContext()).getNode(nodeID));
                }
                for (Node node : nodesUsedInThisPlan) {
                    if (devices.length() == 0) {
                        devices = Functions.decodeUTF(node.getName());
                    } else {
                        devices = devices + "," + Functions.decodeUTF(node.getName());
                    }
                }
            } else {
                for (Node node : nodesUsedInThisPlan) {
                    if (devices.length() == 0) {
                        devices = Functions.decodeUTF(node.getName());
                    } else {
                        devices = devices + "," + Functions.decodeUTF(node.getName());
                    }
                }
            }
            nodeInfo.setText(devices);
        }
        RelativeLayout devicesLayout = rootView.findViewById(R.id.plan_info_screen_used_devices_row_layout);
        // The row opens the plan editor for this plan with detailScreen set.
        devicesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlanAddPlanFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("detailScreen", true);
                Objects.requireNonNull(getActivity()).startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * Shows the name as the hint and commits edits from either the keyboard's done action or the
     * commit button, with the same logic. Non-empty text becomes the hint and is sent as the name
     * of a deep copy, while empty text restores the hint. Both paths end by clearing focus and
     * hiding the keyboard.
     */
    private void setPlanNameLayout() {
        if (planNameEdittext.hasFocus()) {
            planNameEdittext.clearFocus();
            planNameEdittext.setSelected(false);
        }
        // Keeps the soft keyboard hidden when the screen opens.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (plan != null) {
            if (plan.getName().length() > 0) {
                planNameEdittext.setHint(Functions.decodeUTF(plan.getName()));
            }
        }
        // The commit button is visible only while the name field has focus.
        planNameEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    commitButton.setVisibility(View.VISIBLE);
                } else {
                    commitButton.setVisibility(View.GONE);
                }

            }
        });

        planNameEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (Objects.requireNonNull(planNameEdittext.getText()).toString().length() != 0) {
                        planNameEdittext.setHint(planNameEdittext.getText());
                        commitButton.setVisibility(View.GONE);
                        if (plan != null) {
                            Plan planCopy = plan.getDeepCopyValue();
                            planCopy.setName(planNameEdittext.getText().toString());
                            APICoreCommunication.getAPIReference(getContext()).updatePlan(planCopy, false);
                        }
                        planNameEdittext.clearFocus();
                        Objects.requireNonNull((InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE)).
                                hideSoftInputFromWindow(planNameEdittext.getWindowToken(), 0);
                    } else {
                        planNameEdittext.setText(planNameEdittext.getHint());
                        planNameEdittext.clearFocus();
                        commitButton.setVisibility(View.GONE);
                        Objects.requireNonNull((InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE)).
                                hideSoftInputFromWindow(planNameEdittext.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Objects.requireNonNull(planNameEdittext.getText()).toString().length() != 0) {
                    planNameEdittext.setHint(planNameEdittext.getText());
                    commitButton.setVisibility(View.GONE);
                    if (plan != null) {
                        Plan planCopy = plan.getDeepCopyValue();
                        planCopy.setName(planNameEdittext.getText().toString());
                        APICoreCommunication.getAPIReference(getContext()).updatePlan(planCopy, false);
                    }
                    planNameEdittext.clearFocus();
                    Objects.requireNonNull((InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(planNameEdittext.getWindowToken(), 0);
                } else {
                    planNameEdittext.setText(planNameEdittext.getHint());
                    planNameEdittext.clearFocus();
                    commitButton.setVisibility(View.GONE);
                    Objects.requireNonNull((InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(planNameEdittext.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Shows the decoded note, or a fallback text when it is empty.
     */
    private void setPlanNoteLayout() {
        if (plan != null) {
            if (plan.getNote().length() > 0) {
                planNoteTextView.setText(Functions.decodeUTF(plan.getNote()));
            } else {
                planNoteTextView.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
            }

            // The row opens the note editor only when its arrow icon is visible at the moment this
            // runs.
            if (planNoteArrowIcon.getVisibility() == View.VISIBLE) {
                planNoteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PlanDetailAddNoteFragmentActivity.class);
                        intent.putExtra("planID", plan.getPlanID());
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }
        } else {
            planNoteTextView.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
            planNoteArrowIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the plan icon by name, first mapping a name that contains "planicon" to the same name
     * with "homeegramicon", so "planicon_x" becomes "homeegramicon_x". If no drawable resolves, a
     * radiator or energy meter icon is used, depending on plan type.
     */
    private void setPlanIconLayout() {
        String imageName = plan.getImageName();
        if (imageName.contains("planicon")) {
            imageName = imageName.replace("planicon", "homeegramicon");
        }
        int resource = IconManager.getResId(imageName, R.drawable.class);
        Drawable drawable1 = null;
        try {
            // getDrawable throws for an unknown resource ID, and the catch turns that into the
            // fallback below.
            drawable1 = Objects.requireNonNull(getContext()).getResources().getDrawable(resource);
        } catch (Exception e) {
            Log.e("PlanIcon", "resource not found");
        }
        if (drawable1 != null) {
            planIconImage.setBackground(drawable1);
        } else {
            if (plan.getType() == Defines.CAPlanTypeHeating) {
                planIconImage.setBackground(getResources().getDrawable(R.drawable.homeegramicon_radiator));
            } else {
                planIconImage.setBackground(getResources().getDrawable(R.drawable.homeegramicon_energymeter));
            }
        }

        planIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlanSelectIconFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                intent.putExtra("detailScreen", true);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * The restriction row appears only for users whose role is neither standard nor limited. It
     * shows the plan's restriction level and opens the restriction screen for this plan.
     */
    private void setRestrictionLayout() {
        RelativeLayout restrictionLayout = rootView.findViewById(R.id.plan_info_screen_information_restriction_row_layout);
        if (plan != null && currentLoggedUser.getRole() != Defines.CAUserRoleStandard && currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
            restrictionLayout.setVisibility(View.VISIBLE);
            TextView description = rootView.findViewById(R.id.plan_info_screen_information_restriction_row_description);
            description.setText(StringManager.getRestrictionLevelString(plan.getRestriction(), getContext()));
            restrictionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UserRestrictionFragmentActivity.class);
                    intent.putExtra("object", getString(R.string.GENERAL_USER));
                    intent.putExtra("object_name", "plan");
                    intent.putExtra("object_id", plan.getPlanID());
                    startActivity(intent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });

        } else {
            restrictionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the usage text through PlanManager. The row opens the list of usages only when the
     * plan is used at least once; otherwise its arrow is hidden.
     */
    private void setUsedInHomeegramsLayout() {
        PlanManager.setHomeegramsNameWhichContainThisPlan(usedInHomeegrams, getContext(), plan);
        RelativeLayout homeegramsLayout = rootView.findViewById(R.id.plan_info_screen_usage_homeegrams_row_layout);
        if (PlanManager.getHomeegramsWhichThisPlanIsIn(getContext(), plan).size() > 0) {
            homeegramsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NodeShowHomeegramsFragmentActivity.class);
                    intent.putExtra("planID", plan.getPlanID());
                    intent.putExtra("isGroup", false);
                    startActivity(intent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        } else {
            rootView.findViewById(R.id.plan_info_screen_usage_homeegrams_row_arrow_icon).setVisibility(View.GONE);
        }
    }

    /**
     * Shows when the plan was added and the owner's name as given by StringManager.
     */
    private void setPlanAddedLayout() {
        String addedStringDate = getPlanAddedDate(plan.getAdded(), getContext());
        planAddedTextview.setText(addedStringDate);
        String ownerName = StringManager.getOwnerName(plan.getOwner(), getContext());
        planAddedByTextview.setText(ownerName);
    }

    /**
     * Copy sends copyPlan and closes the hosting activity at once, while delete asks for
     * confirmation first.
     */
    private void setDeleteAndDuplicateLayout() {
        copyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                APICoreCommunication.getAPIReference(getContext()).copyPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
                Objects.requireNonNull(getActivity()).finish();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //create alert dialog
                String dialogTitle = getString(R.string.PLANS_DELETE_PLAN);
                String dialogMessage = getString(R.string.PLANS_PROMPT_DELETE_DESCRIPTION);
                showDeletePlanAlertDialog(dialogTitle, dialogMessage);

            }
        });
    }

    /**
     * Hides the config section and the copy and delete buttons; any listeners already set on them
     * stay attached.
     */
    private void hideConfigLayouts() {
        LinearLayout configLayout = rootView.findViewById(R.id.plan_config_layout);
        configLayout.setVisibility(View.GONE);
        copyButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
    }

    /**
     * The positive button deletes the plan and closes the hosting activity, and the negative
     * button only closes the dialog.
     */
    private void showDeletePlanAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setInverseBackgroundForced(true);
        // add a button
        final AlertDialog dialog = builder.create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                APICoreCommunication.getAPIReference(getContext()).deletePlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
                Objects.requireNonNull(getActivity()).finish();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //cancel dialog
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * added is in epoch seconds, so it is multiplied by 1000. The text is formatted as dd.MM.yyyy
     * | HH:mm in the time zone stored in the local settings, not the device's time zone.
     */
    private static String getPlanAddedDate(long added, Context context) {
        CharSequence planAddeddate;
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy | HH:mm", Locale.getDefault());
        //decode timezone
        sdf.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));
        Date dateConvert = new Date(added * 1000);
        planAddeddate = sdf.format(dateConvert);
        return (String) planAddeddate;
    }


    /**
     * Maps Monday = 0 through Sunday = 6 to the two-letter codes passed to
     * PlanManager.getSchedulesForDay; any other value gives an empty string.
     */
    private String getDayString(int day) {
        String dayString = "";
        //monday
        if (day == 0) {
            dayString = "MO";
        } else if (day == 1) {
            dayString = "TU";
        } else if (day == 2) {
            dayString = "WE";
        } else if (day == 3) {
            dayString = "TH";
        } else if (day == 4) {
            dayString = "FR";
        } else if (day == 5) {
            dayString = "SA";
        } else if (day == 6) {
            dayString = "SU";
        }

        return dayString;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, 1 = Sunday to 7 = Saturday, to the same codes, so 4 gives
     * WE.
     */
    private String getDayStringForOverview(int day) {
        String dayString = "";
        //monday
        if (day == 2) {
            dayString = "MO";
        } else if (day == 3) {
            dayString = "TU";
        } else if (day == 4) {
            dayString = "WE";
        } else if (day == 5) {
            dayString = "TH";
        } else if (day == 6) {
            dayString = "FR";
        } else if (day == 7) {
            dayString = "SA";
        } else if (day == 1) {
            dayString = "SU";
        }

        return dayString;
    }

    /**
     * Clean up
     */
    @Override
    public void onDestroy() {
        //Unregister the broadcast receivers for websockets/lifecycle
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    //########################################
    //######################Websockets/Popups####################################################/
    //########################################
    //---------------Receivers--------------//
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles payload broadcasts: APICoreCommunication classifies the JSON, message type
            // 17 is parsed as an attribute history and type 30 as a plan, and other types are
            // ignored. Any exception inside is caught and logged.
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (type != null) {
                        if (type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            //get the type of the broadcast
                            int websocketMessageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            //build the message object out of the json
                            JSONObjectBuilder builder = new JSONObjectBuilder();
                            // Attribute history replies are stored for setChartData.
                            if (websocketMessageType == 17) {
                                AttributeHistory attributeHistory = builder.createAttributeHistory(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                if (attributeHistory != null) {
                                    attributeHistories.add(attributeHistory);
                                }
                                // Only the first reply after requestAttributeHistory cleared the
                                // list draws the chart; later replies are stored but not plotted.
                                if (attributeHistories.size() == 1) {
                                    setChartData();
                                }
                            } else if (websocketMessageType == 30) {
                                Plan plan = builder.createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                if (plan != null) {
                                    // Only updates for the plan on screen count. The field is
                                    // replaced by a deep copy, the content for its type is
                                    // reloaded, and then the common rows are refilled.
                                    if (plan.getPlanID() == PlanInfoScreenFragment.this.plan.getPlanID()) {
                                        PlanInfoScreenFragment.this.plan = plan.getDeepCopyValue();
                                        if (PlanInfoScreenFragment.this.plan.getType() == Defines.CAPlanTypeEnergy) {
                                            loadPlanEnergyContent();
                                            ArrayList<String> notRepeating = PlanManager.getScheduleDaysNotRunning(plan, plan.getPlanSchedules(), 0, null);
                                            // Because && binds tighter than ||, the message shows
                                            // when changeOPTime is set, or when changeInterupption
                                            // is set and PlanManager reports days that will not
                                            // run. Both flags are cleared before the message is
                                            // shown.
                                            if (notRepeating.size() > 0 && changeInterupption || changeOPTime) {
                                                //show info message
                                                StringBuilder s = new StringBuilder();
                                                // Day codes are turned into display names and joined
                                                // with ", ".
                                                for (String day : notRepeating) {
                                                    day = PlanManager.getDayStringFromWeekday(day, getContext());
                                                    if (s.length() == 0) {
                                                        s.append(day);
                                                    } else {
                                                        s.append(", ").append(day);
                                                    }
                                                }
                                                String title = getString(R.string.GENERAL_INFORMATION);
                                                String description = "";
                                                if (changeOPTime) {
                                                    description = getString(R.string.PLANS_SCREEN_NOTIFICATION_CHANGE_OPERATINGTIME_SUCCESSFUL);
                                                } else if (changeInterupption) {
                                                    description = getString(R.string.PLANS_SCREEN_NOTIFICATION_CHANGE_INTERRUPTIBLE_SUCCESSFUL);
                                                }
                                                changeInterupption = false;
                                                changeOPTime = false;
                                                // On Android M and later, a bottom sheet shows the
                                                // message with the non-running days appended; older
                                                // versions show an alert dialog without the day
                                                // list.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
                                                    View view = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
                                                    bottomSheetDialog.setContentView(view);
                                                    bottomSheetDialog.show();
                                                    description = description + " " + s;
                                                    setBottomsheetTexts(view, bottomSheetDialog, title, description);
                                                } else {
                                                    setAlertDialog(title, description);
                                                }

                                            }


                                        } else if (PlanInfoScreenFragment.this.plan.getType() == Defines.CAPlanTypeHeating) {
                                            loadPlanHeatingContent();
                                        }
                                        setPlanInfoLayout();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
            }

        }
    };

    /**
     * Fills the reused bottom sheet layout with a bold title, the description, a close icon tinted
     * black, and a black confirm button with white text. Both the icon and the button cancel the
     * sheet.
     */
    private void setBottomsheetTexts(View view, BottomSheetDialog bottomSheetDialog, String title, String description) {
        ImageView imageView = view.findViewById(R.id.bottomsheet_icon);
        TextView textViewTitle = view.findViewById(R.id.bottomsheet_title);
        TextView textViewDescription = view.findViewById(R.id.bottomsheet_description);
        textViewTitle.setText(title);
        textViewTitle.setTypeface(Typeface.DEFAULT_BOLD);
        textViewDescription.setText(description);
        Drawable drawable = getResources().getDrawable(R.drawable.cancel);
        drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        imageView.setBackground(drawable);

        LinearLayout buttonLayout = view.findViewById(R.id.homee_setup_main_button_layout);
        int color = getResources().getColor(R.color.black);
        Drawable buttonDrawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        buttonDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        buttonLayout.setBackground(buttonDrawable);
        TextView buttonText = view.findViewById(R.id.homee_setup_main_button_text);
        String buttonTextString = getString(R.string.GENERAL_CONFIRM);
        buttonText.setTextColor(getResources().getColor(R.color.white));
        buttonText.setText(buttonTextString);
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });
    }

    /**
     * Shows the title and description with a single confirm button that only closes the dialog.
     */
    private void setAlertDialog(String title, String description) {
        //set alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setInverseBackgroundForced(true);
        // add a button
        final AlertDialog dialog = builder.create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_CONFIRM), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
