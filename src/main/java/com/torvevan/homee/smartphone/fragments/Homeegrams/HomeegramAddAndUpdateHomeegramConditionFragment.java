package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.google.ical.values.RRule;
import com.google.ical.values.WeekdayNum;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Fragment for adding or updating a homeegram condition. The click listeners
 * forward taps on the condition lines to the fragment's handler methods.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {


    private LayoutInflater inflater;

    private View rootView;

    /**
     * These are public constants, so code outside this class may depend on the exact strings.
     */
    public static final String FRAGMENT_TAG = "homeegram_add_and_update_homeegram_condition_fragment";
    public static final String FRAGMENT_TAG_LOG = "homeegram_condition_log";

    /**
     * Delay before scrolling, in milliseconds (150 ms). The constant name is spelled this way, and
     * any reference to it has to match.
     */
    private static final int SCROLL_ANIMATION_DELAY_TIME_IN_MILLISECOUNS = 150;
    private ScrollView scrollView;
    private RelativeLayout relativeLayout;

    private LinearLayout helperLinearLayout;
    private LinearLayout helperLinearLayoutFooter;

    private HelperFunctionsForHomeegramText textBottom;

    /**
     * The fragment is in add mode by default. It only counts as an update if something sets this
     * to true.
     */
    private boolean isUpdate = false;
    private Homeegram homeegram;

    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
    private FloatingActionButton commitButton;
    private Button deleteButton;


    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;

    private String specialDateDate;
    private String specialDateTime;


    private String dtstart;
    private String duration;


    /**
     * An uninitialized field, so it is null rather than an empty list until assigned.
     */
    private List<WeekdayNum> weekdayList;


    //date and time
    Date startDate = null;
    /**
     * Both startDate and endDate start as null, so code reading them has to allow for that.
     */
    Date endDate = null;

    /**
     * Interval and spinner counters start at zero, and both flags start as false.
     */
    int counterIntervallOne = 0;
    int counterIntervallTwo = 0;

    boolean isCondtionSpecialDate = false;
    int dayOfMonthSpinnerCounterOne = 0;
    int dayOfMonthSpinnerCounterTwo = 0;
    int timeOfDay = 0;
    boolean isWeatherAttribute = false;


    /**
     * Like the other fields without an initializer, this starts as null and must be checked before
     * use.
     */
    RRule rrule;

    HomeeSettings settings;
    /**
     * Starts as null, so any code reading it has to allow for that.
     */
    Group conditionGroup = null;
    /**
     * SimpleDateFormat keeps mutable state while formatting and parsing, so this instance must not
     * be shared across threads.
     */
    SimpleDateFormat myFormat;


    /**
     * Each listener is an anonymous inner class built with the fragment, so it holds a reference
     * to this fragment, and any view still keeping it keeps the fragment reachable. Every listener
     * passes the tapped view through unchanged.
     */
    private View.OnClickListener conditionKindListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionKindLineClick(view);
        }
    };


    private View.OnClickListener conditionHomeegramListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionHomeegramLineClick(view);
        }
    };


    private View.OnClickListener conditionHomeegramEventListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionHomeegramEventLineClick(view);
        }
    };


    private View.OnClickListener conditionPlanListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionPlanLineClick(view);
        }
    };


    private View.OnClickListener conditionScenarioListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionScenarioLineClick(view);
        }
    };


    private View.OnClickListener conditionPLanEventListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionPLanEventLineClick(view);
        }
    };


    private View.OnClickListener conditionPlanVariableListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionPlanVariableLineClick(view);
        }
    };


    private View.OnClickListener conditionGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionGroupLineClick(view);
        }
    };


    private View.OnClickListener conditionGroupScopeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionGroupScopeLineClick(view);
        }
    };


    private View.OnClickListener conditionGroupAttributeTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionGroupAttributeTypeLineClick(view);
        }
    };


    /**
     * Routes to the attribute values handler. Taps on the attribute type line go through
     * conditionGroupAttributeTypeListener instead.
     */
    private View.OnClickListener conditionGroupAttributeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionGroupAttributeValuesLineClick(view);
        }
    };


    private View.OnClickListener conditionTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionTimeLineClick(view);
        }
    };


    private View.OnClickListener conditionTimeWeeklyDurationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionTimeWeeklyDurationClick(view);
        }
    };


    private View.OnClickListener timeStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onTimeChooseStartLineClick(view);


        }
    };


    /**
     * Despite the trigger prefix, this listener and triggerPresenceListener,
     * triggerSelectOperandListener and triggerOperandSelectNodeListener all call this fragment's
     * condition-side handlers.
     */
    private View.OnClickListener triggerTimeEndListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionTimeEndLineClick(view);
        }
    };


    private View.OnClickListener conditionHomeeModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionHomeeModeLineClick(view);
        }
    };


    private View.OnClickListener conditionEnergyManagementListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionEnergyManagementLineClick(view);
        }
    };


    private View.OnClickListener triggerPresenceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionPresenceLineClick(view);
        }
    };


    private View.OnClickListener userSelectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onUserSelectionLineClick(view);
        }
    };


    private View.OnClickListener conditionWeatherListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionWeatherLineClick(view);
        }
    };


    private View.OnClickListener conditionWeatherAttributeTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionWeatherAttributeTypeLineClick(view);
        }
    };


    private View.OnClickListener conditionCelestialModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionCelestialeModeLineClick(view);
        }
    };


    private View.OnClickListener conditionNodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionNodeLineClick(view);
        }
    };


    private View.OnClickListener conditionAttributeTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionAttributeTypeLineClick(view);
        }
    };


    private View.OnClickListener conditionAttributeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionAttributeLineClick(view);
        }
    };


    private View.OnClickListener triggerSelectOperandListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onTriggerSelectOperandLineClick(view);
        }
    };


    private View.OnClickListener triggerOperandSelectNodeListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            onOperandSelectNodeLineClick(view);
        }
    };


    private View.OnClickListener operandSelectAttributeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onOperandSelectAttributeLineClick(view);
        }
    };


    private View.OnClickListener checkMomentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            checkMomentLineClick(view);
        }
    };
}
