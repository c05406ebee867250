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
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionGroup;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionPlan;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.google.ical.values.Frequency;
import java.text.ParseException;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import android.graphics.drawable.GradientDrawable;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.elements.PlanVariable;
import java.util.Collections;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import com.torvevan.homee.smartphone.adapter.SpinnerIntegerAdapter;
import com.torvevan.homee.smartphone.adapter.SpinnerStringAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;
import com.google.ical.values.Weekday;
import android.widget.DatePicker;
import com.google.ical.values.DateTimeValueImpl;
import com.torvevan.homee.smartphone.helperclasses.DateUtil;
import java.util.Calendar;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.HomeegramManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.app.Dialog;
import android.content.res.Resources;
import android.util.TypedValue;
import com.torvevan.homee.smartphone.helperclasses.ColorUtils;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import android.content.Context;

/**
 * Fragment that lets the user add or update a condition of a homeegram. It builds the view,
 * wires the commit button that sends the condition to the server, and wires the delete button
 * that removes an existing condition.
 */
/**
 * Rows are inflated with a null parent and then added to a layout. The root layout params from the
 * row XML are therefore dropped, which is why the lint warning is suppressed for the whole class.
 */
/**
 * Builds the condition editor as a cascade of lists: a plan or scenario, then its state, then a
 * heating variable or check moment. Each click clears the sections below it and fills the next
 * one. Rows are inflated with a null parent and then added with addView, so layout_* attributes on
 * each row's root are ignored. That null parent is what the InflateParams lint warning is
 * suppressed for.
 */
/**
 * Handles the plan variable, group, scope and attribute-type rows in the
 * homeegram condition screen.
 */
/**
 * Every row and header is inflated with a null root, so the lint warning about that is suppressed
 * for the whole class.
 */
/**
 * Rows are inflated with a null parent and attached later with addView. Because of that, layout_*
 * attributes on each row's root element are ignored.
 */
/**
 * Fragment for adding or updating a homeegram condition. The methods shown build and remove the
 * end-time row of a time-interval condition; that row is placed in the day-time-end layout.
 */
/**
 * Rows are inflated with a null parent and then added with addView. This suppresses the lint
 * warning that the layout params of each row's XML root are not applied that way.
 */
/**
 * Covers the rows inflated below with a null parent, whose root layout params are therefore not
 * taken from the container they are added to.
 */
/**
 * Rows are inflated with a null parent and only attached afterwards by addView.
 */
// Builds the monthly condition layout: it fills the spinners, keeps the recurrence
// rule in step with the selections, and wires up the commit button.
// Members used here but declared elsewhere in the class:
//   private void smoothScrollToBottom(View view)
//   public void setLayoutSetStartIntervall()
//   public void removeChooseStartContent()
//   public void setBottomText(String s)
//   private SpinnerStringAdapter getValuesForSpinnersMonthDay(int i)
/**
 * Rows are inflated with a null parent and then attached with addView, so layout parameters on
 * each row's root tag are not applied. This annotation silences the lint warning about that.
 */
/**
 * Fragment that edits when a Homeegram time condition's recurrence rule ends: endlessly, at a
 * point in time (until), or after a number of repeats (count).
 */
/**
 * Builds the rows for a homeegram time condition: how many times a rule repeats, and a start and
 * end for a special date. The chosen start is kept in dtstart and the gap to the end in duration.
 */
/**
 * Fragment that builds the rows for editing a homeegram condition. Rows are inflated without a
 * parent and attached later with addView, which is why the InflateParams lint check is suppressed.
 */
/**
 * Rows are inflated with a null parent throughout, so the root's layout_ attributes from the row
 * XML are not applied. This suppresses the lint warning that comes with that.
 */
/**
 * Rows are inflated with a null parent and only then added to their lists, so their root layout
 * params are ignored. This annotation silences the lint warning for that pattern.
 */
/**
 * Fragment that builds a homeegram condition step by step. Each step is a LinearLayout that is
 * cleared and refilled: attribute types, then the conditions for one attribute, then value input
 * or an operand, and for operand 2 a node list. Picking a row in an earlier step clears the later
 * steps.
 */
/**
 * Rows are inflated with a null parent, so the lint warning about that is suppressed for the whole
 * class.
 */
/**
 * Edits one homeegram condition. It writes either the group or the attribute part of
 * homeegramConditionVirtualFinalObject, depending on whether conditionGroup is set.
 */
/**
 * Rows are inflated with a null parent and added to their containers by hand, which is what this
 * lint suppression covers.
 */
/**
 * Fragment for adding or updating a homeegram condition. The click listeners
 * forward taps on the condition lines to the fragment's handler methods.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {


    /**
     * Kept so views can be inflated after onCreateView has returned.
     */
    //Other Layoutinflater
    /**
     * Used for every row this method inflates.
     */
    // View inflater
    private LayoutInflater inflater;

    /**Root view object*/
    /**
     * Both rootView and inflater are used without null checks, so they must be set before any
     * content method runs.
     */
    // Main view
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
    /**ScrollView*/
    private ScrollView scrollView;
    /**Main RelativeLayout*/
    private RelativeLayout relativeLayout;

    /**Helper LinearLayout*/
    private LinearLayout helperLinearLayout;
    /**Footer LinearLayout*/
    private LinearLayout helperLinearLayoutFooter;

    /**
     * Helper that writes the homeegram text into the bottom of the root view.
     */
    /**
     * Collects the chosen weekdays and interval and builds the footer text from them.
     */
    //TEXT
    // Helper objects
    private HelperFunctionsForHomeegramText textBottom;

    /**Is in update mode*/
    /**
     * Chooses between restoring a stored condition and starting with an empty element.
     */
    /**
     * When true, the check moment list highlights the moment stored in
     * triggerConditonActionVirtualElement. When false, it highlights the first moment.
     */
    /**
     * The fragment is in add mode by default. It only counts as an update if something sets this
     * to true.
     */
    private boolean isUpdate = false;
    /**Homeegram object*/
    private Homeegram homeegram;

    /**HomeegramConditionVirtualObject */
    /**
     * This is built fresh each time setConditionHomeegramContent runs. The click handler then
     * fills in the source homeegram.
     */
    /**
     * Holds the condition being edited across all steps. setConditionPlanContent and
     * setConditionScenarioContent replace it with a fresh object, which drops every earlier
     * selection.
     */
    /**
     * Replaced with a new object on every presence choice. The user-selection click reads the
     * presence element from it, so it must be set before any user row can be clicked.
     */
    /**
     * Holds the condition being built. A click on a device row replaces it with a fresh object,
     * which drops any choice made for the previous device.
     */
    // activity references
    /**
     * Must be set before any check moment row is clicked, because the click handler reads from it
     * without a null check.
     */
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
    /**Floating action button object*/
    private FloatingActionButton commitButton;
    /**Delete button*/
    private Button deleteButton;


    /**TriggerConditonActionVirtualElement */
    /**
     * On edit, this holds the value returned by getDeepValueCopy rather than the homeegram's own
     * condition object. The click handlers therefore act on that value.
     */
    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;

    /**
     * Held as "dd.MM.yyyy", the same text as the date label. The substring offsets used below
     * depend on this fixed width.
     */
    private String specialDateDate;
    /**
     * Held as "HH:mm", the same text as the time label.
     */
    private String specialDateTime;


    /**
     * Start and duration of a time condition. dtstart may stay empty until commit, where it gets a
     * default.
     */
    /**
     * Rebuilt as yyyyMMdd + "T" + HHmm + "00Z" whenever the start date or time is picked. Seconds
     * are always "00".
     */
    private String dtstart;
    /**
     * Interval length as "PT<n>S", with n in whole seconds from the start to the end. The end time
     * is not kept in a field; it is derived from the rrule start plus this value.
     */
    /**
     * Set on commit to a duration string of one day.
     */
    /**
     * Set on commit as an ISO 8601 duration string, for example "PT86400S".
     */
    /**
     * Written as "PT<seconds>S". Joda's Duration.toString produces this form, for example
     * "PT3600S" for one hour.
     */
    private String duration;


    /**
     * Weekdays for the recurrence rule.
     */
    /**
     * Filled by the commit handler and passed to rrule.setByDay. The handler clears it first, so
     * it holds only the days checked at that commit.
     */
    /**
     * An uninitialized field, so it is null rather than an empty list until assigned.
     */
    private List<WeekdayNum> weekdayList;


    /**
     * These are shared by the start and end sections. The start section sets the strings, the end
     * section parses them into startDate and endDate.
     */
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

    /**
     * When true, a time condition is sent without a recurrence rule, as a single date.
     */
    boolean isCondtionSpecialDate = false;
    /**
     * Counts the first onItemSelected callback of the intervall spinner so that it can be skipped.
     * A spinner reports its preset selection once without user input. The counter is never reset
     * here, so the skip happens only once per fragment instance.
     */
    int dayOfMonthSpinnerCounterOne = 0;
    /**
     * Same first-callback counter for the day-in-month spinner, kept apart so each spinner skips
     * only its own first report.
     */
    int dayOfMonthSpinnerCounterTwo = 0;
    //CELESTIAL
    int timeOfDay = 0;
    /**
     * Set when a weather attribute row is clicked.
     */
    /**
     * When true, node lookups go to the homee node rather than to getNode by node ID.
     */
    boolean isWeatherAttribute = false;


    /**
     * Recurrence rule built for a time condition; its iCal text is what gets sent.
     */
    /**
     * The daily restore path writes into this field, so it must be set before onActivityCreated
     * runs for an update.
     */
	/**
	 * The recurrence for the time condition. The daily and "once" branches replace it with a new
	 * RRule instead of editing it.
	 */
    //Occurences
    /**
     * Recurrence rule being edited. The commit handler writes the chosen weekdays into it as
     * BYDAY.
     */
    /**
     * The weekly layout sets this rule's frequency and interval when asked to, and sets its BYDAY
     * list on commit.
     */
	/**
	 * The rule being edited. The end option handlers keep at most one of until and count set.
	 */
    /**
     * Like the other fields without an initializer, this starts as null and must be checked before
     * use.
     */
    RRule rrule;

    /**HomeeSettings object*/
    //Neccessary global Objects
    HomeeSettings settings;
	/**
	 * Left null unless set elsewhere. It is passed straight into the bottom-text helper for group
	 * conditions.
	 */
    /**
     * Null selects the attribute-condition path in every branch of the colour section.
     */
    /**
     * Starts as null, so any code reading it has to allow for that.
     */
    Group conditionGroup = null;
    /**
     * Formatter for the dates shown in this screen.
     */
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


    //OnClick Listener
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


	//click listener for the condition time content
    private View.OnClickListener conditionTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionTimeLineClick(view);
        }
    };


	/**
	 * One listener serves both rows; the clicked view's tag selects the branch.
	 */
    private View.OnClickListener conditionTimeWeeklyDurationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionTimeWeeklyDurationClick(view);
        }
    };


    /**
     * This onClickListener contains gestures for the two starting time items
     */
    private View.OnClickListener timeStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onTimeChooseStartLineClick(view);


        }
    };


	/**
	 * Handles a click on one of the end option rows (endless, point in time, number of repeats).
	 */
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


    /**
     * Created with the fragment. Each option row shares this one listener and tells itself apart
     * by its tag.
     */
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


    //Weather
    private View.OnClickListener conditionWeatherAttributeTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionWeatherAttributeTypeLineClick(view);
        }
    };


    //Celestial
    private View.OnClickListener conditionCelestialModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onConditionCelestialeModeLineClick(view);
        }
    };


    //HOMELOGIC or NODE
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


    // Operand select attribute listener
    private View.OnClickListener operandSelectAttributeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            onOperandSelectAttributeLineClick(view);
        }
    };


    /**
     * Shared by all three check moment rows. The row's tag tells the handler which moment was
     * chosen.
     */
    private View.OnClickListener checkMomentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            checkMomentLineClick(view);
        }
    };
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
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionAttribute().getConditionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEMODE_TYPE:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionAttribute().getConditionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_WEATHER_TYPE:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionAttribute().getConditionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionCelestial().getConditionCelestialID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionHomeegram().getConditionHomeegramID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionPlan().getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_SCENARIO_TYPE:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionPlan().getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramConditionTime().getConditionTimeID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PRESENCE_TYPE:
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegramCondition(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramUserPresenceElement().getConditionID(), AppSettings.getSettingsRef().getIsSimulationMode());
                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE:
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
                        // The check moment picked in its rows; with none picked, the one those rows
                        // show at first: the stored one on update, else 1.
                        int checkMoment = homeegramConditionVirtualFinalObject.getHomeegramConditionTime().getCheckMoment();
                        if (checkMoment == Defines.CAConditionCheckMomentNone)
                            checkMoment = isUpdate ? triggerConditonActionVirtualElement.getCheckMoment() : Defines.CAConditionCheckMomentStart;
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
                            homeegramConditionTime.setCheckMoment(checkMoment);
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addHomeegramConditionTime(homeegram.getHomeegramID(), homeegramConditionTime, AppSettings.getSettingsRef().getIsSimulationMode());

                        } else if (TextUtils.isEmpty(rr) && !TextUtils.isEmpty(dtstart) && !TextUtils.isEmpty(duration)) {
                            HomeegramConditionTime homeegramConditionTime = new HomeegramConditionTime();
                            homeegramConditionTime.setDtstart(dtstart);
                            homeegramConditionTime.setRrule("");
                            homeegramConditionTime.setDuration(duration);
                            homeegramConditionTime.setCheckMoment(checkMoment);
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
        if (isUpdate && currentUser != null && currentUser.getRole() != Defines.CAUserRoleLimited) {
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

    // When an existing condition is edited, the saved condition is restored by selecting the
    // matching condition kind and detail rows; time conditions also rebuild their repeat settings.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The kind rows have to exist before the update path searches them by tag.
        setConditionKindSetContent();


        if (isUpdate) {

            // Defaults to 0 when no conditionID argument was passed.
            int currentConditionId = getArguments().getInt("conditionID", 0);

            // Each block compares the condition_type argument with the main-type number that also
            // tags the matching row in the kind layout. Every child searched with a cast to
            // Integer must carry an Integer tag, because a null tag throws on unboxing.
            if (getArguments().getInt("condition_type", 0) == -116) {

                // The loop does not stop at a match. If two conditions share the ID, the later one
                // replaces the element built from the earlier one.
                for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
                    if (homeegramConditionAttribute.getConditionAttributeID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEMODE_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramConditionAttribute(homeegramConditionAttribute.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionAttribute.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            // The kind row is clicked before any detail layout is searched. The
                            // detail rows are then picked in the same order a user would choose
                            // them.
                            if ((Integer) lilo.getChildAt(i).getTag() == -116) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionAttribute.getValue()) {
                                onConditionHomeeModeLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }
                    }
                }
            }

            if (getArguments().getInt("condition_type", 0) == -121) {

                for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
                    if (homeegramConditionAttribute.getConditionAttributeID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_WEATHER_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramConditionAttribute(homeegramConditionAttribute.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionAttribute.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -121) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_attribute_types_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionAttribute.getValue()) {
                                onConditionHomeeModeLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }
                    }
                }
            }

            if (getArguments().getInt("condition_type", 0) == -105) {

                for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
                    if (homeegramConditionAttribute.getConditionAttributeID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramConditionAttribute(homeegramConditionAttribute.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionAttribute.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -105) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        // Node rows carry their node ID under the keyed tag tag_trigger_node_id
                        // rather than under the plain tag.
                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_nodes_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag(R.id.tag_trigger_node_id) == homeegramConditionAttribute.getNodeID()) {
                                onConditionNodeLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attribute_types_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionAttribute.getAttributeID()) {
                                onConditionAttributeTypeLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        // The first pass needs the same attribute, operator and value. Children
                        // whose tag is not a HomeegramConditionVirtualObject throw in the cast and
                        // are skipped through the catch, so the loop goes on to the next child.
                        boolean found = false;
                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            try {
                                HomeegramConditionVirtualObject homeegramConditionVirtualObject = (HomeegramConditionVirtualObject) lilo.getChildAt(i).getTag();

                                if (homeegramConditionVirtualObject.getHomeegramConditionAttribute().getAttributeID() == homeegramConditionAttribute.getAttributeID()
                                        && homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator() == homeegramConditionAttribute.getOperator()
                                        && homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue() == homeegramConditionAttribute.getValue()
                                        ) {
                                    onConditionAttributeLineClick(lilo.getChildAt(i));
                                    found = true;
                                    break;
                                }
                            } catch (Exception e) {
                                Log.d("homeegram_condition_log",e.toString());
                            }
                        }

                        // If no row carries the stored value, a row with the same attribute and
                        // operator is selected instead. This pass starts at index 1, so the first
                        // child is never picked here.
                        if (!found) {
                            for (int i = 1; i < lilo.getChildCount(); i++) {
                                try {
                                    HomeegramConditionVirtualObject homeegramConditionVirtualObject = (HomeegramConditionVirtualObject) lilo.getChildAt(i).getTag();
                                    if (homeegramConditionVirtualObject.getHomeegramConditionAttribute().getAttributeID() == homeegramConditionAttribute.getAttributeID()
                                            && homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator() == homeegramConditionAttribute.getOperator()) {
                                        onConditionAttributeLineClick(lilo.getChildAt(i));
                                        break;
                                    }
                                } catch (Exception e) {
                                    Log.e("onActivityCreated", "don't find attribute child");
                                }
                            }
                        }
                        // The operand row is selected before any operand node or attribute rows.
                        int operand = homeegramConditionAttribute.getOperand();

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            try {
                                if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionAttribute.getOperand()) {
                                    onTriggerSelectOperandLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                        if (operand == 2) { //Operand is an attribute
                            //load OperandID object (attribute)
                            //load node object of this attribute
                            Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramConditionAttribute.getOperandID());
                            // The attribute's node is looked up so that the node row can be
                            // selected before the attribute list is searched. The attribute list
                            // is searched only after the node click.
                            Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_node_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                try {
                                    if ((Integer) lilo.getChildAt(i).getTag() == node.getNodeID()) {
                                        onOperandSelectNodeLineClick(lilo.getChildAt(i));
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_attribute_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                try {
                                    if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionAttribute.getOperandID()) {
                                        onOperandSelectAttributeLineClick(lilo.getChildAt(i));
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            if (getArguments().getInt("condition_type", 0) == -113) {

                for (HomeegramConditionHomeegram homeegramConditionHomeegram : homeegram.getHomeegramConditionHomeegrams()) {
                    if (homeegramConditionHomeegram.getConditionHomeegramID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramConditionHomeegram(homeegramConditionHomeegram.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionHomeegram.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -113) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionHomeegram.getSourceHomeegramID()) {
                                onConditionHomeegramLineClick(lilo.getChildAt(i));
                                break;
                            }

                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_event_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionHomeegram.getSourceHomeegramEvent()) {
                                onConditionHomeegramEventLineClick(lilo.getChildAt(i));
                                break;
                            }

                        }

                    }
                }
            }

            if (getArguments().getInt("condition_type", 0) == -131) {

                for (HomeegramConditionPlan homeegramConditionPlan : homeegram.getHomeegramConditionPlans()) {
                    if (homeegramConditionPlan.getSourcePlanID() == currentConditionId) {

                        // The plan must exist in local data, because its type decides which
                        // condition kind is restored.
                        Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramConditionPlan.getSourcePlanID());

                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setHomeegramConditionPlan(homeegramConditionPlan.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionPlan.getCheckMoment());

                        // Plans with a type below 50 restore as main type -131 with plan, event
                        // and variable rows. All others restore as -139 with scenario and event
                        // rows and no variable row.
                        if (plan.getType() < 50) {
                            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE);

                            LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                if ((Integer) lilo.getChildAt(i).getTag() == -131) {
                                    onConditionKindLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_content_layout);
                            // Matching starts at index 1, so the first child of the plan layout is
                            // never selected. Plan rows carry their ID under the keyed tag
                            // tag_trigger_plan_id, not under the plain tag.
                            for (int i = 1; i < lilo.getChildCount(); i++) {
                                if (lilo.getChildCount() > 0 && lilo.getChildAt(i) != null && (Integer) lilo.getChildAt(i).getTag(R.id.tag_trigger_plan_id) == homeegramConditionPlan.getSourcePlanID()) {
                                    onConditionPlanLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_event_content_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionPlan.getSourcePlanEvent()) {
                                    onConditionPLanEventLineClick(lilo.getChildAt(i));
                                    break;
                                }

                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_variable_content_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                if (lilo.getChildAt(i) != null && lilo.getChildAt(i) != null && lilo.getChildAt(i).getTag() != null && (Integer) lilo.getChildAt(i).getTag() == homeegramConditionPlan.getValue()) {
                                    onConditionPlanVariableLineClick(lilo.getChildAt(i));
                                    break;
                                }

                            }
                        } else {
                            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_SCENARIO_TYPE);

                            LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                if ((Integer) lilo.getChildAt(i).getTag() == -139) {
                                    onConditionKindLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_scenario_content_layout);
                            // Matching starts at index 1 here as well, and scenario rows also
                            // carry their plan ID under tag_trigger_plan_id.
                            for (int i = 1; i < lilo.getChildCount(); i++) {
                                if (lilo.getChildCount() > 0 && lilo.getChildAt(i) != null && (Integer) lilo.getChildAt(i).getTag(R.id.tag_trigger_plan_id) == homeegramConditionPlan.getSourcePlanID()) {
                                    onConditionScenarioLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_event_content_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionPlan.getSourcePlanEvent()) {
                                    onConditionPLanEventLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            }
                        }
                    }

                }
            }

            if (getArguments().getInt("condition_type", 0) == -134) {

                for (HomeegramConditionGroup homeegramConditionGroup : homeegram.getHomeegramConditionGroups()) {
                    if (homeegramConditionGroup.getGroupID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramConditionGroup(homeegramConditionGroup.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionGroup.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -134) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            // Group rows carry the group ID under the keyed tag
                            // tag_trigger_group_id. Null children are skipped.
                            if (lilo.getChildAt(i) != null && (Integer) lilo.getChildAt(i).getTag(R.id.tag_trigger_group_id) == homeegramConditionGroup.getGroupID()) {
                                onConditionGroupLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_scope_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            // Scope rows and event rows each carry their value under their own
                            // keyed tag.
                            if ((Integer) lilo.getChildAt(i).getTag(R.id.tag_condition_group_scope) == homeegramConditionGroup.getScope()) {
                                onConditionGroupScopeLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_event_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag(R.id.tag_trigger_group_attribute_type) == homeegramConditionGroup.getAttributeType()) {
                                onConditionGroupAttributeTypeLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }
                    }

                }
            }

            if (getArguments().getInt("condition_type", 0) == -119) {

                for (HomeegramConditionCelestial homeegramConditionCelestial : homeegram.getHomeegramConditionCelestials()) {
                    if (homeegramConditionCelestial.getConditionCelestialID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramConditionCelestial(homeegramConditionCelestial.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionCelestial.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -119) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }
                    }

                }
            }
            // Presence conditions are matched through getConditionID rather than a type-specific
            // ID getter.
            if (getArguments().getInt("condition_type", 0) == -136) {

                for (HomeegramUserPresenceElement homeegramUserPresenceElement : homeegram.getUserPresenceElements()) {
                    if (homeegramUserPresenceElement.getConditionID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PRESENCE_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramUserPresenceElement(homeegramUserPresenceElement.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramUserPresenceElement.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -136) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        // Select Presence Type Line
                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_content_layout);

                        // The presence row to select is derived from user ID and value. User 0
                        // with value 0 gives row 0, and user 0 with value 1 gives row 1. A user
                        // above 0 with value 1 gives row 2, and a user above 0 with any other
                        // value gives row 3. User 0 with any other value, or a negative user ID,
                        // keeps the default row 0.
                        int personPresenceChecked = 0;

                        if (homeegramUserPresenceElement.getConditionUserID() == 0 && homeegramUserPresenceElement.getConditionValue() == 0) {
                            personPresenceChecked = 0;
                        } else if (homeegramUserPresenceElement.getConditionUserID() == 0 && homeegramUserPresenceElement.getConditionValue() == 1) {
                            personPresenceChecked = 1;
                        } else {
                            if (homeegramUserPresenceElement.getConditionUserID() > 0) {
                                if (homeegramUserPresenceElement.getConditionValue() == 1) {
                                    personPresenceChecked = 2;
                                } else {
                                    personPresenceChecked = 3;
                                }
                            }

                        }

                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if (lilo.getChildAt(i) != null && (Integer) lilo.getChildAt(i).getTag() == personPresenceChecked) {
                                onConditionPresenceLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        // Only rows 2 and 3 refer to a specific user, so the user list is searched
                        // only for them. Any exception from that search is printed and the rest of
                        // the restore continues.
                        if (personPresenceChecked == 2 || personPresenceChecked == 3) {
                            try {
                                //check the correct user
                                lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_selection_content_layout);
                                for (int i = 0; i < lilo.getChildCount(); i++) {

                                    if ((Integer) lilo.getChildAt(i).getTag() == homeegramUserPresenceElement.getConditionUserID()) {
                                        onUserSelectionLineClick(lilo.getChildAt(i));
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }


            if (getArguments().getInt("condition_type", 0) == -106) {

                for (HomeegramConditionTime homeegramConditionTime : homeegram.getHomeegramConditionTimes()) {

                    if (homeegramConditionTime.getConditionTimeID() == currentConditionId) {

                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramConditionTime(homeegramConditionTime.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionTime.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        // This loop has no break, so every child tagged -106 receives the kind
                        // click.
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -106) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                            }

                        }

                        // This stays null when parsing fails. In that case only a log line is
                        // written and the time layout keeps just the kind selection.
                        RRule rruleToCreate = null;

                        // An empty rule string marks a one-time condition. Its start and end are
                        // both rebuilt from dtstart, with the end taking the duration into
                        // account.
                        if (homeegramConditionTime.getRrule().isEmpty()) { // one time trigger

                            setConditionTimeSetContentFromRRule("triggerTimeOneTime");
                            setLayoutTimeConditionSpecialDateFromRRule(homeegramConditionTime.getDtstart());
                            setLayoutConditionTimeSpecialDateEndFromRRule(homeegramConditionTime.getDtstart(), homeegramConditionTime.getDuration());


                        } else { //not one time trigger

                            try {
                                // The stored rule holds only the rule parts, and the RRule parser
                                // reads a full content line, so the property name is prepended.
                                // For example, FREQ=DAILY;INTERVAL=2 becomes
                                // RRULE:FREQ=DAILY;INTERVAL=2.
                                String rruleToEdit = "RRULE:" + homeegramConditionTime.getRrule();
                                rruleToCreate = new RRule(rruleToEdit);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            if (rruleToCreate != null) {

                                // Only daily, weekly and monthly rules are restored. Any other
                                // frequency falls into the default branch, which leaves the detail
                                // layouts untouched and does not call checkCommitButtonVisability.
                                switch (rruleToCreate.getFreq()) {
                                    case DAILY:
                                        // An interval of exactly 1 uses the daily preset and also
                                        // writes frequency and interval into the rrule field.
                                        // Every other interval goes through the generic interval
                                        // layout instead.
                                        if (rruleToCreate.getInterval() == 1) {
                                            setConditionTimeSetContentFromRRule("conditionTimeDaily");

                                            //set up rrule to create
                                            rrule.setFreq(Frequency.DAILY);
                                            rrule.setInterval(1);

                                            //set up the bottom text
                                            textBottom.setConditionTypeOfInterval(getResources().getString(R.string.CALENDAR_DAY));
                                            textBottom.createConditionIntervallText(getActivity(), 1, 0);

                                        } else {

                                            setConditionTimeSetContentFromRRule("intervall");

                                            setLayoutConditionTimeIntervallFromRRule(rruleToCreate);
                                        }


                                        //set up day time
                                        setLayoutConditionTimeDayTimeStartFromRRule(rruleToCreate, false);
                                        // The day-time end is derived from the rule together with
                                        // the stored duration.
                                        setLayoutConditionTimeDayTimeEndFromRRule(rruleToCreate, homeegramConditionTime.getDuration(), false);

                                        //set up start intervall
                                        setLayoutSetStartIntervallFromRRule(homeegramConditionTime.getDtstart());
                                        //set up specific start day
                                        if (!homeegramConditionTime.getDtstart().equals(createDTStart(2016, 1, 27, 13, 37))) {
                                            setStartPointFromRRule(homeegramConditionTime.getDtstart());
                                        }

                                        //set up END !
                                        setConditionEndContentFromRRule(rruleToCreate);
                                        if (rruleToCreate.getUntil() != null) {
                                            // set the end date from rrule
                                            setSpecialEndDateFromRRule(rruleToCreate);
                                        } else if (rruleToCreate.getCount() > 0) {
                                            setEndAfterRepeatsFromRRule(rruleToCreate);
                                        }


                                        // Called with true only after a daily, weekly or monthly
                                        // rule has been restored. A fresh fragment calls it with
                                        // false.
                                        checkCommitButtonVisability(true);
                                        break;
                                    case WEEKLY:
                                        if (rruleToCreate.getInterval() == 1) {
                                            // "PT86400S" is an ISO 8601 duration of 86400 seconds,
                                            // which is 24 × 3600, or one whole day. Only this
                                            // exact string selects the complete-day layout without
                                            // day-time rows. Any other spelling of a day goes to
                                            // the special-duration branch.
                                            if (homeegramConditionTime.getDuration().equals("PT86400S")) {
                                                setConditionTimeSetContentFromRRule("triggerTimeWeekly");
                                                setLayoutConditionTimeWeeklyFromRRule(rruleToCreate, true);
                                                // With a complete-day duration, no day-time start or
                                                // end rows are set.
                                                setLayoutConditionTimeWeeklyDurationFromRRule(true, "conditionTimeWeeklyCompleteDay");
                                                //set up the correct start
                                                setLayoutSetStartIntervallFromRRule(homeegramConditionTime.getDtstart());
                                                //set up specific start day
                                                if (!homeegramConditionTime.getDtstart().equals(createDTStart(2016, 1, 27, 13, 37))) {
                                                    setStartPointFromRRule(homeegramConditionTime.getDtstart());
                                                }

                                                //set up the correct end
                                                setConditionEndContentFromRRule(rruleToCreate);
                                                if (rruleToCreate.getUntil() != null) {
                                                    // set the end date from rrule
                                                    setSpecialEndDateFromRRule(rruleToCreate);
                                                } else if (rruleToCreate.getCount() > 0) {
                                                    setEndAfterRepeatsFromRRule(rruleToCreate);
                                                }
                                            } else {
                                                setConditionTimeSetContentFromRRule("triggerTimeWeekly");
                                                setLayoutConditionTimeWeeklyFromRRule(rruleToCreate, true);
                                                setLayoutConditionTimeWeeklyDurationFromRRule(true, "conditionTimeWeeklySpecialDuration");
                                                setLayoutConditionTimeDayTimeStartFromRRule(rruleToCreate, true);
                                                setLayoutConditionTimeDayTimeEndFromRRule(rruleToCreate, homeegramConditionTime.getDuration(), true);
                                                //set up the correct start
                                                setLayoutSetStartIntervallFromRRule(homeegramConditionTime.getDtstart());
                                                //set up specific start day
                                                if (!homeegramConditionTime.getDtstart().equals(createDTStart(2016, 1, 27, 13, 37))) {
                                                    setStartPointFromRRule(homeegramConditionTime.getDtstart());
                                                }

                                                //set up the correct end
                                                setConditionEndContentFromRRule(rruleToCreate);
                                                if (rruleToCreate.getUntil() != null) {
                                                    // set the end date from rrule
                                                    setSpecialEndDateFromRRule(rruleToCreate);
                                                } else if (rruleToCreate.getCount() > 0) {
                                                    setEndAfterRepeatsFromRRule(rruleToCreate);
                                                }
                                            }

                                        } else {
                                            // A weekly rule with an interval other than 1 is shown
                                            // through the interval layout with weekdays but
                                            // without day-time rows.
                                            setConditionTimeSetContentFromRRule("intervall");
                                            setLayoutConditionTimeIntervallFromRRule(rruleToCreate);
                                            setLayoutConditionTimeWeeklyFromRRule(rruleToCreate, false);

                                            //set up the correct start
                                            setLayoutSetStartIntervallFromRRule(homeegramConditionTime.getDtstart());
                                            //set up specific start day
                                            if (!homeegramConditionTime.getDtstart().equals(createDTStart(2016, 1, 27, 13, 37))) {
                                                setStartPointFromRRule(homeegramConditionTime.getDtstart());
                                            }

                                            //set up the correct end
                                            setConditionEndContentFromRRule(rruleToCreate);
                                            if (rruleToCreate.getUntil() != null) {
                                                // set the end date from rrule
                                                setSpecialEndDateFromRRule(rruleToCreate);
                                            } else if (rruleToCreate.getCount() > 0) {
                                                setEndAfterRepeatsFromRRule(rruleToCreate);
                                            }
                                        }
                                        checkCommitButtonVisability(true);
                                        break;
                                    case MONTHLY:

                                        // Monthly rules always use the interval layout, whatever
                                        // their interval is.
                                        setConditionTimeSetContentFromRRule("intervall");
                                        setLayoutConditionTimeIntervallFromRRule(rruleToCreate);

                                        setLayoutConditionTimeMonthlyFromRRule(rruleToCreate);

                                        //set up the correct start
                                        setLayoutSetStartIntervallFromRRule(homeegramConditionTime.getDtstart());
                                        //set up specific start day
                                        if (!homeegramConditionTime.getDtstart().equals(createDTStart(2016, 1, 27, 13, 37))) {
                                            setStartPointFromRRule(homeegramConditionTime.getDtstart());
                                        }

                                        //set up the correct end
                                        setConditionEndContentFromRRule(rruleToCreate);
                                        if (rruleToCreate.getUntil() != null) {
                                            // set the end date from rrule
                                            setSpecialEndDateFromRRule(rruleToCreate);
                                        } else if (rruleToCreate.getCount() > 0) {
                                            setEndAfterRepeatsFromRRule(rruleToCreate);
                                        }


                                        checkCommitButtonVisability(true);

                                        break;
                                    default:
                                        break;
                                }

                            } else {
                                Log.d("homeegram_condition_log", "RRuleToCreate is null!");
                            }

                        }

                    }
                }
            }

        } else {
            // A new condition starts from an empty element, and the commit button is set up with
            // false.
            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
            checkCommitButtonVisability(false);
        }
    }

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

    /**
     * Builds the list of condition kinds. Rows appear in list order, and -202 comes first so the
     * section header sits on top. A code with no matching case adds nothing.
     */
    private void setConditionKindSetContent(){
        ArrayList<TriggerConditonActionVirtualElement> conditionKindList = new ArrayList<>();

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement0 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement0.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_CONDITION_HEADER);

        conditionKindList.add(triggerConditonActionVirtualElement0);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement1 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement1.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEMODE_TYPE);

        conditionKindList.add(triggerConditonActionVirtualElement1);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement2 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement2.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE);

        conditionKindList.add(triggerConditonActionVirtualElement2);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement3 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement3.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE);

        conditionKindList.add(triggerConditonActionVirtualElement3);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement4 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement4.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE);

        conditionKindList.add(triggerConditonActionVirtualElement4);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement5 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement5.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE);

        conditionKindList.add(triggerConditonActionVirtualElement5);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement6 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement6.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_SCENARIO_TYPE);

        conditionKindList.add(triggerConditonActionVirtualElement6);

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement7 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement7.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE);

        conditionKindList.add(triggerConditonActionVirtualElement7);


        // The weather row is offered only when getWeatherEnabled() is exactly 1. Any other value,
        // or null settings, leaves it out.
        if(settings != null) {
            if (settings.getWeatherEnabled() == 1) {
                TriggerConditonActionVirtualElement triggerConditonActionVirtualElement9 = new TriggerConditonActionVirtualElement();
                triggerConditonActionVirtualElement9.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_WEATHER_TYPE);

                conditionKindList.add(triggerConditonActionVirtualElement9);
            }
        }
        
        // The user row sits between weather and celestial. Moving this block changes its position
        // on screen.
        if (showUserCondition()) {

            TriggerConditonActionVirtualElement triggerConditonActionVirtualElement8 = new TriggerConditonActionVirtualElement();
            triggerConditonActionVirtualElement8.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PRESENCE_TYPE);

            conditionKindList.add(triggerConditonActionVirtualElement8);
        }

        TriggerConditonActionVirtualElement triggerConditonActionVirtualElement10 = new TriggerConditonActionVirtualElement();
        triggerConditonActionVirtualElement10.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE);

        conditionKindList.add(triggerConditonActionVirtualElement10);

        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);

        // Each row is tagged with its own type code, and every clickable row shares
        // conditionKindListener.
        for(TriggerConditonActionVirtualElement element : conditionKindList){
            switch (element.getTriggerConditionActionMainType()){
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE:
                    RelativeLayout layout0 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout0.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_TIME));
                    layout0.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_time);
                    layout0.setTag(-106);
                    linearLayout.addView(layout0);
                    layout0.setOnClickListener(conditionKindListener);
                    break;
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE:
                    RelativeLayout layout1 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout1.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_DEVICE));
                    layout1.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_node);
                    layout1.setTag(-105);
                    linearLayout.addView(layout1);
                    layout1.setOnClickListener(conditionKindListener);
                    break;
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEMODE_TYPE:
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
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE:
                    RelativeLayout layout3 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout3.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM));
                    layout3.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_homeegram);
                    layout3.setTag(-113);
                    linearLayout.addView(layout3);
                    layout3.setOnClickListener(conditionKindListener);
                    break;
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE:
                    RelativeLayout layout4 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout4.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_PLAN));
                    layout4.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_plan);
                    layout4.setTag(-131);
                    linearLayout.addView(layout4);
                    layout4.setOnClickListener(conditionKindListener);
                    break;
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_SCENARIO_TYPE:
                    RelativeLayout layout5 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout5.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_SCENARIO));
                    layout5.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_scenario);
                    layout5.setTag(-139);
                    linearLayout.addView(layout5);
                    layout5.setOnClickListener(conditionKindListener);
                    break;
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE:
                    RelativeLayout layout6 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout6.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_GROUP));
                    layout6.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_group);
                    layout6.setTag(-134);
                    linearLayout.addView(layout6);
                    layout6.setOnClickListener(conditionKindListener);
                    break;
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_WEATHER_TYPE:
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
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PRESENCE_TYPE:
                    RelativeLayout layout9 = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView)layout9.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_USER));
                    layout9.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_location);
                    layout9.setTag(-136);
                    linearLayout.addView(layout9);

                    layout9.setOnClickListener(conditionKindListener);
                    break;
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE:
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
                case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_CONDITION_HEADER:
                    RelativeLayout layout11 = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header,null);
                    ((TextView)layout11.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTCONDITION));
                    layout11.setTag(-202);
                    linearLayout.addView(layout11);
                    break;
                case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ENERGY_TYPE:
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
            if (user.getRole() == Defines.CAUserRoleAdmin || user.getRole() == Defines.CAUserRoleStandard || user.getRole() == Defines.CAUserRoleLimited) {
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
    // ConditionConditionTypeHomeegram Listeners ***************************************************************************************************

    // ConditionConditionTypePlan Listeners ********************************************************************************************************

    // ConditionConditionTypeScenario Listeners ****************************************************************************************************

    // ConditionConditionTypePlanEvent Listeners **************************************************************************************************


    // ConditionConditionTypePlanVariable Listeners **************************************************************************************************


    public void setConditionHomeegramEventContent() {
        LinearLayout conditionHomeegramEventContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_event_content_layout);
        // Clearing first lets repeated calls rebuild the list without duplicating rows.
        if (conditionHomeegramEventContentLinearLayout.getChildCount() > 0) {
            conditionHomeegramEventContentLinearLayout.removeAllViews();
        }
        RelativeLayout listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSTATE));
        // The header's tag 0 is not an event code, and the header gets no click listener.
        listRowTextAndCheckBox.setTag(0);
        conditionHomeegramEventContentLinearLayout.addView(listRowTextAndCheckBox);
        RelativeLayout listRowTextAndCheckBox3 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox3.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_ISPLAYING));
        // Each row's tag is the event code stored on click. Rows appear in the order 3, 4, 1, 2,
        // so display order and code order differ.
        listRowTextAndCheckBox3.setTag(3);
        listRowTextAndCheckBox3.setOnClickListener(conditionHomeegramEventListener);
        conditionHomeegramEventContentLinearLayout.addView(listRowTextAndCheckBox3);
        RelativeLayout listRowTextAndCheckBox2 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox2.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_ISSTOPPED));
        listRowTextAndCheckBox2.setTag(4);
        listRowTextAndCheckBox2.setOnClickListener(conditionHomeegramEventListener);
        conditionHomeegramEventContentLinearLayout.addView(listRowTextAndCheckBox2);
        RelativeLayout listRowTextAndCheckBox4 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox4.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_ISACTIVE));
        listRowTextAndCheckBox4.setTag(1);
        listRowTextAndCheckBox4.setOnClickListener(conditionHomeegramEventListener);
        conditionHomeegramEventContentLinearLayout.addView(listRowTextAndCheckBox4);
        RelativeLayout listRowTextAndCheckBox5 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox5.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_ISINACTIVE));
        listRowTextAndCheckBox5.setTag(2);
        listRowTextAndCheckBox5.setOnClickListener(conditionHomeegramEventListener);
        conditionHomeegramEventContentLinearLayout.addView(listRowTextAndCheckBox5);
        smoothScrollToBottom(conditionHomeegramEventContentLinearLayout);
    }

    public void onConditionHomeegramEventLineClick(View view) {
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        LinearLayout conditionHomeegramEventContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_event_content_layout);
        // Starts at 1 to skip the header at index 0.
        for (int i = 1; i < conditionHomeegramEventContentLinearLayout.getChildCount(); i++) {
            // Compares tag references, not values. The clicked row still matches itself because
            // its tag is the same object.
            if (conditionHomeegramEventContentLinearLayout.getChildAt(i).getTag() != view.getTag()) {
                TextView textView = (TextView) conditionHomeegramEventContentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (textView != null) {
                    textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
            }
        }
        // Tags on these rows must be Integer for this cast.
        homeegramConditionVirtualFinalObject.getHomeegramConditionHomeegram().setSourceHomeegramEvent((Integer) view.getTag());
        // Choosing any event resets the check moment to 1 before the check moment section is
        // rebuilt.
        homeegramConditionVirtualFinalObject.getHomeegramConditionHomeegram().setCheckMoment(Defines.CAConditionCheckMomentStart);
        setBottomText(HelperFunctionsForHomeegramText.getHomeegramConditionHomeegramText(getActivity(), homeegramConditionVirtualFinalObject));
        // A chosen event is a complete condition, so committing is allowed from here.
        checkCommitButtonVisability(true);
        setCheckMomentContent();
    }

    public void removeConditionHomeegramEventContent() {
        LinearLayout conditionHomeegramEventContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_event_content_layout);
        if (conditionHomeegramEventContentLinearLayout.getChildCount() > 0) {
            conditionHomeegramEventContentLinearLayout.removeAllViews();
        }
    }

    private void setConditionPlanContent() {
        // Plans and scenarios both use a HomeegramConditionPlan bound to the current homeegram's
        // ID.
        HomeegramConditionPlan homeegramConditionPlan = new HomeegramConditionPlan();
        homeegramConditionPlan.setHomeegramID(homeegram.getHomeegramID());
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionPlan(homeegramConditionPlan);
        removeConditionTimeContent();
        ArrayList<Plan> planArrayList = APILocalData.getAPILocalDataReference(getContext()).getPlans();
        ArrayList<Plan> scenarioFilteredList = new ArrayList<>();
        // plan types below 50 are plans, 50 and above are scenarios
        for (Plan plan : planArrayList) {
            // Types 0–49 go to this list and 50 and above go to the scenario list, so each plan
            // shows in exactly one of them.
            if (plan.getType() < 50) {
                scenarioFilteredList.add(plan);
            }
        }
        LinearLayout conditionPlanContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_content_layout);
        if (conditionPlanContentLinearLayout.getChildCount() > 0) {
            conditionPlanContentLinearLayout.removeAllViews();
        }
        RelativeLayout listRowTextAndCheckBox2 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listRowTextAndCheckBox2.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPLAN));
        conditionPlanContentLinearLayout.addView(listRowTextAndCheckBox2);
        for (Plan plan : scenarioFilteredList) {
            RelativeLayout listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
            PlanManager.setPlanNameAndIconForHomeegrams((ImageView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_icon),
                    (TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text),
                    plan, getContext());
            // The plain tag is what the click handler compares and casts to a plan ID for lookup.
            // The keyed tag carries the same ID.
            listRowTextAndCheckBox.setTag(plan.getPlanID());
            listRowTextAndCheckBox.setTag(R.id.tag_trigger_plan_id, plan.getPlanID());
            conditionPlanContentLinearLayout.addView(listRowTextAndCheckBox);
            listRowTextAndCheckBox.setOnClickListener(conditionPlanListener);
        }
        smoothScrollToBottom(conditionPlanContentLinearLayout);
    }

    public void onConditionPlanLineClick(View view) {
        // Clears state, check moment and variable sections first, so choices made for a previously
        // selected plan don't stay on screen.
        removeConditionPlanEventContent();
        removeConditionCheckMometnContent();
        removeConditionPlanVariableContent();
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        ImageView imageView = null;
        LinearLayout conditionPlanContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_content_layout);
        // Starts at 0, so the header row is visited too. Its tag is never set, so it always takes
        // the "not clicked" branch. Rows without the name text or icon view are skipped by the
        // null checks.
        for (int i = 0; i < conditionPlanContentLinearLayout.getChildCount(); i++) {
            imageView = (ImageView) conditionPlanContentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);
            if (conditionPlanContentLinearLayout.getChildAt(i).getTag() != view.getTag()) {
                TextView textView = (TextView) conditionPlanContentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (textView != null) {
                    textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
                // Unselected rows get the monochrome icon; the clicked row gets the pink one.
                if (imageView != null) {
                    IconManager.setPlanMonochromeIcon(imageView, APILocalData.getAPILocalDataReference(getActivity()).getPlan((Integer) conditionPlanContentLinearLayout.getChildAt(i).getTag()), getContext());
                }
            } else {
                if (imageView != null) {
                    IconManager.setPlanPinkIcon(imageView, APILocalData.getAPILocalDataReference(getActivity()).getPlan((Integer) view.getTag()), getContext());
                }
            }
        }
        // The cast, text and state list are all inside this try. If any step throws, the stack
        // trace is printed and the commit button is still hidden below.
        try {
            // Must be set before setConditionPlanEventContent, which reads the source plan ID back
            // to decide on the heating variable row.
            homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().setSourcePlanID((Integer) view.getTag());
            setBottomText(PlanManager.getHomeegramConditionPlanText(getActivity(), homeegramConditionVirtualFinalObject, null));
            setConditionPlanEventContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A plan alone is not a complete condition, so commit stays hidden until a state is
        // chosen.
        checkCommitButtonVisability(false);
    }

    private void removeConditionPlanContent() {
        LinearLayout conditionPlanContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_content_layout);
        if (conditionPlanContentLinearLayout.getChildCount() > 0) {
            conditionPlanContentLinearLayout.removeAllViews();
        }
        // Removing the plan list also clears the homeegram event list.
        removeConditionHomeegramEventContent();
    }

    private void setConditionScenarioContent() {
        // Same reset as setConditionPlanContent: a scenario condition is stored as a plan
        // condition.
        HomeegramConditionPlan homeegramConditionPlan = new HomeegramConditionPlan();
        homeegramConditionPlan.setHomeegramID(homeegram.getHomeegramID());
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionPlan(homeegramConditionPlan);
        removeConditionTimeContent();
        ArrayList<Plan> planArrayList = APILocalData.getAPILocalDataReference(getContext()).getPlans();
        ArrayList<Plan> scenarioFilteredList = new ArrayList<>();
        for (Plan plan : planArrayList) {
            // Only types 50 and above; the complement of the filter in setConditionPlanContent.
            if (plan.getType() >= 50) {
                scenarioFilteredList.add(plan);
            }
        }
        LinearLayout conditionScenarioContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_scenario_content_layout);
        if (conditionScenarioContentLinearLayout.getChildCount() > 0) {
            conditionScenarioContentLinearLayout.removeAllViews();
        }
        RelativeLayout listRowTextAndCheckBox2 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listRowTextAndCheckBox2.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSCENARIO));
        conditionScenarioContentLinearLayout.addView(listRowTextAndCheckBox2);
        for (Plan plan : scenarioFilteredList) {
            // Scenario rows use a layout with a description text, which
            // setScenarioNameAndIconForHomeegrams fills as well.
            RelativeLayout listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_with_icon_check_moment_layout, null);
            PlanManager.setScenarioNameAndIconForHomeegrams((ImageView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_icon),
                    (TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text),
                    (TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_descritption_text),
                    plan, getContext());
            listRowTextAndCheckBox.setTag(plan.getPlanID());
            listRowTextAndCheckBox.setTag(R.id.tag_trigger_plan_id, plan.getPlanID());
            conditionScenarioContentLinearLayout.addView(listRowTextAndCheckBox);
            listRowTextAndCheckBox.setOnClickListener(conditionScenarioListener);
        }
        smoothScrollToBottom(conditionScenarioContentLinearLayout);
    }

    public void onConditionScenarioLineClick(View view) {
        // Same downstream clearing as onConditionPlanLineClick, so state and variable choices for
        // the previous scenario are removed.
        removeConditionPlanEventContent();
        removeConditionCheckMometnContent();
        removeConditionPlanVariableContent();
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        ImageView imageView = null;
        LinearLayout conditionScenarioContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_scenario_content_layout);
        // Same header handling as the plan list: its untagged header always counts as unselected
        // and is guarded by the null checks.
        for (int i = 0; i < conditionScenarioContentLinearLayout.getChildCount(); i++) {
            imageView = (ImageView) conditionScenarioContentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);
            if (conditionScenarioContentLinearLayout.getChildAt(i).getTag() != view.getTag()) {
                TextView textView = (TextView) conditionScenarioContentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (textView != null) {
                    textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
                if (imageView != null) {
                    IconManager.setPlanMonochromeIcon(imageView, APILocalData.getAPILocalDataReference(getActivity()).getPlan((Integer) conditionScenarioContentLinearLayout.getChildAt(i).getTag()), getContext());
                }
            } else {
                if (imageView != null) {
                    IconManager.setPlanPinkIcon(imageView, APILocalData.getAPILocalDataReference(getActivity()).getPlan((Integer) view.getTag()), getContext());
                }
            }
        }
        try {
            // Scenario choice is written to the plan condition. The state list built next is the
            // same one used for plans.
            homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().setSourcePlanID((Integer) view.getTag());
            setBottomText(PlanManager.getHomeegramConditionPlanText(getActivity(), homeegramConditionVirtualFinalObject, null));
            setConditionPlanEventContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Commit stays hidden until a state is chosen.
        checkCommitButtonVisability(false);
    }

    private void removeConditionScenarioContent() {
        LinearLayout conditionScenarioContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_scenario_content_layout);
        if (conditionScenarioContentLinearLayout.getChildCount() > 0) {
            conditionScenarioContentLinearLayout.removeAllViews();
        }
        // Removing the scenario list also clears the homeegram event list.
        removeConditionHomeegramEventContent();
    }

    public void setConditionPlanEventContent() {
        LinearLayout planEventContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_event_content_layout);
        if (planEventContentLayout.getChildCount() > 0) {
            planEventContentLayout.removeAllViews();
        }
        RelativeLayout listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSTATE));
        // Header tag 0 is outside the state codes 1–3 and has no listener.
        listRowTextAndCheckBox.setTag(0);
        planEventContentLayout.addView(listRowTextAndCheckBox);
        listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_ISACTIVE));
        // Tags 1 and 2 are the plan event codes stored on click.
        listRowTextAndCheckBox.setTag(1);
        listRowTextAndCheckBox.setOnClickListener(conditionPLanEventListener);
        planEventContentLayout.addView(listRowTextAndCheckBox);
        listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_ISINACTIVE));
        listRowTextAndCheckBox.setTag(2);
        listRowTextAndCheckBox.setOnClickListener(conditionPLanEventListener);
        planEventContentLayout.addView(listRowTextAndCheckBox);
        // Relies on the source plan ID set by the plan or scenario click just before this call.
        int planId = homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().getSourcePlanID();
        // The result is used without a null check. When this is reached from a plan or scenario
        // click, an exception here lands in that caller's catch.
        Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planId);

        // heating plans additionally offer a variable condition
        if (plan.getType() == Defines.CAPlanTypeHeating) {
            listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_HEATING_VARIABLE_CONDITION));
            // Tag 3 makes the click handler open the variable list instead of the check moment
            // section.
            listRowTextAndCheckBox.setTag(3);
            listRowTextAndCheckBox.setOnClickListener(conditionPLanEventListener);
            planEventContentLayout.addView(listRowTextAndCheckBox);
        }
        smoothScrollToBottom(planEventContentLayout);
    }

    public void onConditionPLanEventLineClick(View view) {
        // Clears any earlier variable list so it disappears when switching from tag 3 to another
        // state.
        removeConditionPlanVariableContent();
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        LinearLayout planEventContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_event_content_layout);
        // Starts at 1 to skip the header at index 0.
        for (int i = 1; i < planEventContentLayout.getChildCount(); i++) {
            if (planEventContentLayout.getChildAt(i).getTag() != view.getTag()) {
                TextView textView = (TextView) planEventContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (textView != null) {
                    textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
            }
        }
        homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().setSourcePlanEvent((Integer) view.getTag());
        // The check moment is reset to 1 for every state, including the variable condition (tag
        // 3).
        homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().setCheckMoment(Defines.CAConditionCheckMomentStart);
        // The bottom text is refreshed before branching, so it reflects the chosen state even
        // while a variable is still pending.
        setBottomText(PlanManager.getHomeegramConditionPlanText(getActivity(), homeegramConditionVirtualFinalObject, null));
        // For tag 3 the condition needs a variable first, so commit stays hidden and no check
        // moment section is shown.
        if ((Integer) view.getTag() == 3) {
            setConditionPlanVariableContent();
        } else {
            checkCommitButtonVisability(true);
            setCheckMomentContent();
        }
    }

    public void removeConditionPlanEventContent() {
        LinearLayout planEventContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_event_content_layout);
        if (planEventContentLayout.getChildCount() > 0) {
            planEventContentLayout.removeAllViews();
        }
    }

    public void setConditionPlanVariableContent() {
        LinearLayout planVariableContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_variable_content_layout);
        if (planVariableContentLinearLayout.getChildCount() > 0) {
            planVariableContentLinearLayout.removeAllViews();
        }
        RelativeLayout listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECT_PLAN_HEATING_VARIABLE));
        planVariableContentLinearLayout.addView(listRowTextAndCheckBox);
        // With no plan for the stored ID, only the header is shown and no scroll happens.
        Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().getSourcePlanID());
        if (plan != null) {
            ArrayList<PlanVariable> planVariableArrayList = plan.getPlanVariables();
            // Variables are ordered with Plan.TypeComparator. An empty list just leaves the header
            // alone.
            if (planVariableArrayList.size() > 0) {
                Collections.sort(planVariableArrayList, new Plan.TypeComparator());
            }
            for (PlanVariable planVariable : planVariableArrayList) {
                String planVariableName = PlanManager.getPlanVariableName(planVariable, getContext());
                int type = planVariable.getType();
                listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_plan_color, null);
                ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(planVariableName);
                // The button only shows the variable's mode color; the row itself carries the
                // click listener.
                Button button = ((Button) listRowTextAndCheckBox.findViewById(R.id.customized_info_color_outter));
                int color = PlanManager.getModeColor(type, getContext());
                ((GradientDrawable) button.getBackground()).setColor(color);
                int outerColor = getContext().getResources().getColor(R.color.white);
                ((GradientDrawable) button.getBackground()).setStroke(2, outerColor);
                // The tag is the plan variable ID, which the variable click handler reads.
                listRowTextAndCheckBox.setTag(planVariable.getId());
                listRowTextAndCheckBox.setOnClickListener(conditionPlanVariableListener);
                planVariableContentLinearLayout.addView(listRowTextAndCheckBox);
            }
            smoothScrollToBottom(planVariableContentLinearLayout);
        }
    }

    // PLAN VARIABLE CONTENT


    public void onConditionPlanVariableLineClick(View v)
    {
        ((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));
        // Child 0 is skipped, and every other row in the plan variable section except the clicked
        // one is recoloured black. The clicked row was recoloured just above.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_variable_content_layout);
        for(int i = 1; i < layout.getChildCount(); i++)
        {
            if(layout.getChildAt(i).getTag() != v.getTag())
            {
                TextView textView = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if(textView != null)
                {
                    textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
            }
        }
        // The row's plain tag holds the plan variable ID. It is stored as the plan condition's
        // value before the matching variable is looked up.
        int planVariable = (int) v.getTag();
        homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().setValue(planVariable);
        PlanVariable planV = null;
        // There is no break, so if IDs repeat, the last match wins. If nothing matches, planV
        // stays null and the bottom text is built without a variable.
        for (PlanVariable planVar : APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().getSourcePlanID()).getPlanVariables())
        {
            if(planVar.getId() == (int) v.getTag())
            {
                planV = planVar.getDeepCopyValue();
            }
        }
        setBottomText(PlanManager.getHomeegramConditionPlanText(getActivity(), homeegramConditionVirtualFinalObject, planV));
        // This passes true, while every group step in this class passes false.
        checkCommitButtonVisability(true);
        setCheckMomentContent();
    }

    public void removeConditionPlanVariableContent()
    {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_variable_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }
    }

    // GROUP CONTENT

    private void setConditionGroupContent()
    {
        // Clear every section below the group list first, so rows from an earlier selection never
        // stay next to the new list.
        removeConditionGroupScopeContent();
        removeConditionGroupAttributeTypes();
        removeConditionGroupAttributeValues();
        removeConditionCheckMometnContent();

        HomeegramConditionGroup homeegramConditionGroup = new HomeegramConditionGroup();
        homeegramConditionGroup.setHomeegramID(homeegram.getHomeegramID());
        // A fresh condition object replaces any earlier one. Plan or group choices made before are
        // dropped, and only the homeegram ID carries over.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionGroup(homeegramConditionGroup);

        //Get all normal Groups
        ArrayList<Group> groups = HelperFunctionsForGroups.getNormalGroups(APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroups());

        //Keep only the groups that have at least one attribute usable as a condition
        ArrayList<Group> backupGroupsList = new ArrayList<>();
        // A group is listed only if at least one of its attributes yields condition attributes. If
        // no group qualifies, the section shows just its header.
        for (Group group : groups)
        {
            for(Attribute attribute : HelperFunctionsForGroups.getInGroupAttributes(getContext(), group, false))
            {
                if(HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(attribute, getContext()).size() > 0)
                {
                    backupGroupsList.add(group);
                    // Stop at the first usable attribute, so each group is added once.
                    break;
                }
            }
        }

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }

        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView sectionHeaderNameTextLayout = (TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        sectionHeaderNameTextLayout.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTGROUP));

        // The header gets only a keyed tag, so its plain tag stays null. The click handler's loop
        // therefore never treats it as the clicked row.
        headerLayout.setTag(R.id.tag_trigger_group_id, 0);
        layout.addView(headerLayout);

        for (Group group : backupGroupsList)
        {
            RelativeLayout rL = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
            ImageView groupImageView = (ImageView) rL.findViewById(R.id.list_row_trigger_condition_action_icon);
            TextView groupNameTextView = (TextView) rL.findViewById(R.id.list_row_trigger_condition_action_name_text);
            HelperFunctionsForHomeegrams.setMonochronGroupIconAndTextForHomeegrams(groupImageView, groupNameTextView, group, getContext());
            // The plain tag is the group ID. onConditionGroupLineClick casts it to int for both
            // the group lookup and the condition.
            rL.setTag(group.getGroupID());
            rL.setTag(R.id.tag_trigger_group_id, group.getGroupID());
            layout.addView(rL);
            rL.setOnClickListener(conditionGroupListener);

        }

        smoothScrollToBottom(layout);
        // The -1 values mean no scope, value or further choice has been made yet.
        setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getContext(), null, null, -1, -1.0f, -1));
    }

    public void onConditionGroupLineClick(View v)
    {
        // The scope section is not removed here because setConditionGroupScopeContent clears and
        // rebuilds it.
        removeConditionGroupAttributeTypes();
        removeConditionGroupAttributeValues();
        removeConditionCheckMometnContent();

        ((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_content_layout);

        // Starts at 0, so the header is visited too. The null checks let rows that lack the name
        // text or icon view pass without change.
        for(int i = 0; i < layout.getChildCount(); i++)
        {
            ImageView helperImageView = layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);
            if(layout.getChildAt(i).getTag() != v.getTag())
            {
                TextView helperTextView = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                if(helperTextView != null)
                {
                    helperTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }

                if(helperImageView != null && layout.getChildAt(i).getTag() != null)
                {
                    // This is reached only for rows that have an icon and a plain tag, which is a
                    // group ID. The header has a hidden icon but no plain tag.
                    Group helperGroup = APILocalData.getAPILocalDataReference(getActivity()).getGroup((int) layout.getChildAt(i).getTag());
                    HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(helperImageView, helperGroup, getContext());
                }
            }
            else
            {
                if(helperImageView != null)
                {
                    Group helperGroup = APILocalData.getAPILocalDataReference(getActivity()).getGroup((int) v.getTag());
                    HelperFunctionsForGroups.setPinkGroupIconForHomeegrams(helperImageView, helperGroup, getContext());
                }
            }
        }

        // If the group lookup returns null, getDeepValueCopy throws. The group ID is then already
        // set, conditionGroup keeps its old value, no scope rows are built, and the exception is
        // only printed.
        try {
            homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setGroupID((int) v.getTag());
            conditionGroup = APILocalData.getAPILocalDataReference(getContext()).getGroup((int) v.getTag()).getDeepValueCopy();
            setConditionGroupScopeContent();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The commit button is checked with false after a group is picked, because scope and
        // attribute are still open.
        checkCommitButtonVisability(false);
    }

    private void removeConditionGroupContent()
    {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }

        // Clearing the group list also clears the homeegram event content.
        removeConditionHomeegramEventContent();
    }

    //GROUP SCOPE CONTENT

    private void setConditionGroupScopeContent()
    {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_scope_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }

        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView sectionHeaderNameTextLayout = (TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        sectionHeaderNameTextLayout.setText(getString(R.string.HOMEEGRAM_SELECTION_SCOPE));

        // As with the group header, only a keyed tag is set, so the header's plain tag is null.
        headerLayout.setTag(R.id.tag_condition_group_scope, 0);
        layout.addView(headerLayout);

        RelativeLayout singleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
        TextView textView1 = (TextView) singleLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView1.setText(getString(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_1));
        TextView descriptionView1 = singleLayout.findViewById(R.id.list_row_trigger_condition_action_descritption_text);
        descriptionView1.setText(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_1_DESCRIPTION);
        // Scope rows 1 to 4 carry their scope number as the plain tag.
        // onConditionGroupScopeLineClick stores that number unchanged as the condition's scope.
        singleLayout.setTag(1);
        singleLayout.setTag(R.id.tag_condition_group_scope, 1);
        singleLayout.setOnClickListener(conditionGroupScopeListener);
        layout.addView(singleLayout);

        singleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
        textView1 = (TextView) singleLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView1.setText(getString(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_2));
        descriptionView1 = singleLayout.findViewById(R.id.list_row_trigger_condition_action_descritption_text);
        descriptionView1.setText(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_2_DESCRIPTION);
        singleLayout.setTag(2);
        singleLayout.setTag(R.id.tag_condition_group_scope, 2);
        singleLayout.setOnClickListener(conditionGroupScopeListener);
        layout.addView(singleLayout);

        smoothScrollToBottom(layout);

        singleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
        textView1 = (TextView) singleLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView1.setText(getString(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_3));
        descriptionView1 = singleLayout.findViewById(R.id.list_row_trigger_condition_action_descritption_text);
        descriptionView1.setText(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_3_DESCRIPTION);
        singleLayout.setTag(3);
        singleLayout.setTag(R.id.tag_condition_group_scope, 3);
        singleLayout.setOnClickListener(conditionGroupScopeListener);
        layout.addView(singleLayout);

        smoothScrollToBottom(layout);

        singleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
        textView1 = (TextView) singleLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView1.setText(getString(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_4));
        descriptionView1 = singleLayout.findViewById(R.id.list_row_trigger_condition_action_descritption_text);
        descriptionView1.setText(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_4_DESCRIPTION);
        singleLayout.setTag(4);
        singleLayout.setTag(R.id.tag_condition_group_scope, 4);
        singleLayout.setOnClickListener(conditionGroupScopeListener);
        layout.addView(singleLayout);

        smoothScrollToBottom(layout);
        // The selected group is now passed, but the scope is still -1.
        setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getContext(), conditionGroup, null, -1, -1.0f, -1));
    }

    public void onConditionGroupScopeLineClick(View v)
    {
        // Picking a scope clears only the sections below it. The scope list itself is recoloured,
        // not rebuilt.
        removeConditionGroupAttributeTypes();
        removeConditionGroupAttributeValues();
        removeConditionCheckMometnContent();

        ((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_scope_content_layout);

        for(int i = 0; i < layout.getChildCount(); i++)
        {
            ImageView helperImageView = layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);
            if(layout.getChildAt(i).getTag() != v.getTag())
            {
                TextView helperTextView = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                if(helperTextView != null)
                {
                    helperTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }

                // Only rows with a group tag show a group icon. The header and the scope rows
                // have a hidden icon but no group: their plain tag is empty or a scope number.
                if(helperImageView != null && layout.getChildAt(i).getTag(R.id.tag_trigger_group_id) != null)
                {
                    Group helperGroup = APILocalData.getAPILocalDataReference(getActivity()).getGroup((int) layout.getChildAt(i).getTag());
                    HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(helperImageView, helperGroup, getContext());
                }
            }
            else
            {
                if(helperImageView != null && v.getTag(R.id.tag_trigger_group_id) != null)
                {
                    Group helperGroup = APILocalData.getAPILocalDataReference(getActivity()).getGroup((int) v.getTag());
                    HelperFunctionsForGroups.setPinkGroupIconForHomeegrams(helperImageView, helperGroup, getContext());
                }
            }
        }

        try
        {
            // The scope is set before the attribute list is built, because
            // setConditionGroupAttributeTypesContent reads it for the bottom text.
            homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setScope((int) v.getTag());
            // If no group was picked, conditionGroup is null. The resulting exception is caught
            // and printed, and no attribute rows appear.
            setConditionGroupAttributeTypesContent(conditionGroup.getDeepValueCopy());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        checkCommitButtonVisability(false);
    }

    private void removeConditionGroupScopeContent()
    {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_scope_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }

        removeConditionHomeegramEventContent();
    }

    //GROUP EVENTS CONTENT

    public void setConditionGroupAttributeTypesContent(Group group)
    {
        // The value and check moment sections depend on the attribute choice, so they are cleared
        // before the attribute list is rebuilt.
        removeConditionGroupAttributeValues();
        removeConditionCheckMometnContent();

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_event_content_layout);
        ArrayList<RelativeLayout> singleGroupConditionAttributes = new ArrayList<>();

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }

        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView sectionHeaderNameTextLayout = (TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        sectionHeaderNameTextLayout.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTE));

        // The header's plain tag is -105, while the rows below carry attribute IDs.
        headerLayout.setTag(-105);
        headerLayout.setTag(R.id.tag_trigger_group_attribute_type, 0);
        layout.addView(headerLayout);

        //Get Group Attributes
        ArrayList<Attribute> groupAttributes = HelperFunctionsForGroups.getInGroupAttributes(getContext(), group, false);

        for(Attribute attribute: groupAttributes)
        {
            // Only attributes that give at least one condition attribute become rows, so the list
            // can hold just the header.
            if(!HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(attribute, getContext()).isEmpty())
            {
                RelativeLayout rL = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                if(attribute.getInstance() == 0)
                {
                    TextView helperTextView = (TextView) rL.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    helperTextView.setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                }
                else
                {
                    TextView helperTextView = (TextView) rL.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    helperTextView.setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                }

                // The plain tag is the attribute ID, used for the lookup on click. The keyed tag
                // holds the attribute type.
                rL.setTag(attribute.getAttributeID());
                rL.setTag(R.id.tag_trigger_group_attribute_type, attribute.getAttributeType());
                rL.setOnClickListener(conditionGroupAttributeTypeListener);
                singleGroupConditionAttributes.add(rL);
            }
        }
        // The rows are added after the header, in the order getInGroupAttributes returned them.
        for(RelativeLayout singleCondition: singleGroupConditionAttributes)
        {
            layout.addView(singleCondition);
        }

        smoothScrollToBottom(layout);
        // This passes the chosen scope, but no value yet.
        setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getContext(), conditionGroup, null, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), -1.0f, -1));
    }

    public void onConditionGroupAttributeTypeLineClick(View v)
    {
        Attribute attribute = new Attribute();
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_event_content_layout);
        ((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        for(int i = 0; i < layout.getChildCount(); i++)
        {
            // Each row has its own try, so a failure on one row does not stop the others from
            // being recoloured.
            try
            {
                if(layout.getChildAt(i).getTag() == v.getTag())
                {
                    TextView helperTextView = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if(helperTextView != null)
                    {
                        helperTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
                    }

                    // On a null lookup, no type or ID is stored and no value rows are shown,
                    // though the row stays highlighted.
                    Attribute helpingAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute((int) v.getTag());
                    if(helpingAttribute != null) {
                        attribute = helpingAttribute.getDeepValueCopy();
                        // Type and ID are both stored before the value section is built from the
                        // same attribute.
                        homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setAttributeType(attribute.getAttributeType());
                        homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setAttributeID(attribute.getAttributeID());
                        setConditionGroupAttributesValueContent(helpingAttribute);
                    }
                }
                else
                {
                    TextView helperTextView = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if(helperTextView != null)
                    {
                        helperTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            }
            catch (Exception e)
            {
                Log.d("homeegram_condition_log", e.toString());
            }

        }

        try
        {
            // This runs whether or not a row matched. After a match it writes the same type again.
            homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setAttributeType(attribute.getAttributeType());
        }
        catch (Exception e)
        {
            Log.d("homeegram_condition_log", e.toString());
        }

        checkCommitButtonVisability(false);
    }

    public void removeConditionGroupAttributeTypes()
    {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_event_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }
    }


	/***********************************************************************************************
	 * --------------------------Condition group attribute values---------------------------------
	 ***********************************************************************************************/





	//function for setting the content for the available conditon attribute data
	private void setConditionGroupAttributesValueContent(Attribute conditionAttribute) {
		LinearLayout content_layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_attribute_types_content_layout);

		//the object to store all available conditons for the selected attribute
		ArrayList<HomeegramConditionVirtualObject> conditionsToSort;
		ArrayList<View> viewsToSort = new ArrayList<View>();

		//remove all views in this layout (only for actualisation reasons, else this content is not in yet)
		if (content_layout.getChildCount() > 0) {
			// Clearing first lets this method be called again for another attribute without the
			// rows piling up.
			content_layout.removeAllViews();
		}

		//build header
		RelativeLayout insertHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView headerText = (TextView) insertHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTECONDITION));

		// Rows are shown in the order this helper returns, after the header added below.
		conditionsToSort = HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(conditionAttribute, getActivity().getApplicationContext());

		content_layout.addView(insertHeader);

		for (HomeegramConditionVirtualObject currentCondition : conditionsToSort) {
			//inflate layout
			RelativeLayout conditionlayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
			TextView nametext = (TextView) conditionlayout.findViewById(R.id.list_row_trigger_condition_action_name_text);

			String conditionAttributeLiteral;
			// Condition text is stored encoded and is decoded before display.
			conditionAttributeLiteral = Functions.decodeUTF(currentCondition.getConditionText());
			nametext.setText(conditionAttributeLiteral);

			//set tag for later functionality
			conditionlayout.setTag(currentCondition);
			// The row's tag is the condition object itself; the click handler casts it back to
			// compare and copy values.
			conditionlayout.setOnClickListener(conditionGroupAttributeListener);

			viewsToSort.add(conditionlayout);
		}

		//add list to view
		for (View tmpView : viewsToSort) {
			content_layout.addView(tmpView);
		}

		//scroll to the bottom of the view
		smoothScrollToBottom(content_layout);


		//change content of bottom text
		setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getContext(), conditionGroup, conditionAttribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), -1.0F, -1));

	}


	//function to react on the click on one line in the "condition group attribute values" layout list
	public void onConditionGroupAttributeValuesLineClick(View v) {
		//remove slider layout if needed
		removeConditionAttributesWithSliderContent();

		//remove layout for color picking (if needed)
		removeConditionAttributesChooseColorLayout();

		//delete "moment checking" layout (will be set later)
		removeConditionCheckMometnContent();

		//change visual the condition attribute, which are currently chosen
		((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

		//remove color chaging in condition parts
		LinearLayout content_layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_attribute_types_content_layout);

		HomeegramConditionVirtualObject tempCompare1;
		HomeegramConditionVirtualObject tempCompare2;

		for (int i = 0; i < content_layout.getChildCount(); i++) {

			try {
				// The header row has no tag, so tempCompare1 is null for it and the call below
				// throws; the catch swallows that per child and the loop moves on to the next row.
				tempCompare1 = (HomeegramConditionVirtualObject) content_layout.getChildAt(i).getTag();
				tempCompare2 = (HomeegramConditionVirtualObject) v.getTag();

				// A row counts as the chosen one when attribute ID, operator and value all equal
				// those of the clicked row. That row drives the bottom text; every other row is
				// reset to black.
				if (tempCompare1.getHomeegramConditionAttribute().getAttributeID() == tempCompare2.getHomeegramConditionAttribute().getAttributeID()
						&& tempCompare1.getHomeegramConditionAttribute().getOperator() == tempCompare2.getHomeegramConditionAttribute().getOperator()
						&& tempCompare1.getHomeegramConditionAttribute().getValue() == tempCompare2.getHomeegramConditionAttribute().getValue()) {
					//build condition text
					Node tempNode = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(tempCompare1.getHomeegramConditionAttribute().getNodeID());
					Attribute tempAttribute = null;
					// If no attribute on the node matches, tempAttribute stays null and is passed
					// as-is to the text builder. A missing node throws here and is caught below.
					for (int j = 0; j < tempNode.getAttributes().size(); j++) {
						if (tempNode.getAttributes().get(j).getAttributeID() == tempCompare1.getHomeegramConditionAttribute().getAttributeID()) {
							tempAttribute = tempNode.getAttributes().get(j);
							break;
						}
					}
					// The bottom text is built from the matched row's value and operator rather
					// than the placeholder -1 values used when the list is first shown.
					setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getContext(), conditionGroup, tempAttribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), tempCompare1.getHomeegramConditionAttribute().getValue(), tempCompare1.getHomeegramConditionAttribute().getOperator()));
				} else {
					//hard to cast, child is an layout, therefore search for textview child-child
					TextView removeColor = (TextView) content_layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
					if (removeColor != null) {
						removeColor.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
					}
				}
			} catch (Exception e) {
				// A failure on one row does not stop the loop, so the remaining rows are still
				// recolored.
				e.printStackTrace();
			}
		}

		//switch between attribute types to fill the condition right
		try {
			HomeegramConditionVirtualObject tempCopyVirtualObject = (HomeegramConditionVirtualObject) v.getTag();
			HomeegramConditionAttribute tempCopy = tempCopyVirtualObject.getHomeegramConditionAttribute();

			//save values in final object, so they can be used if old data are already present
			homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setOperator(tempCopy.getOperator());
			homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(tempCopy.getValue());
			// Each new value pick resets the check moment to 1 before the check-moment layout is
			// rebuilt below.
			homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setCheckMoment(Defines.CAConditionCheckMomentStart);

			int type = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getAttributeType();
			int attributeID = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getAttributeID();
			Attribute tempAttributeGlobal = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
			// If no attribute exists for attributeID, getNodeID throws here and the catch below
			// skips building both the value and check-moment layouts.
			Node tempNodeGlobal = APILocalData.getAPILocalDataReference(getContext()).getNode(tempAttributeGlobal.getNodeID());


			/**
			 * set the value layout and the check moment layout (if null: attribute is not set properly)
			 */
			if (tempNodeGlobal != null && tempAttributeGlobal != null) {

				// Type 23 gets the color picker, types 243 and 246 get no value layout, and all
				// other types get the slider. All of them still get the check-moment layout.
				if (type == Defines.CAAttributeTypeColor) {
					//color picking
					setConditionAttributesChooseColorLayout(tempAttributeGlobal.getDeepValueCopy(), tempNodeGlobal);
				} else if (type != Defines.CAAttributeTypeCurrentLocalWeatherCondition && type != Defines.CAAttributeTypeForecastLocalWeatherCondition) {
					//types 243 and 246 get no value layout
					setConditionAttributesWithSliderSetContent(tempAttributeGlobal.getDeepValueCopy(), tempNodeGlobal, true);
				}
				setCheckMomentContent();

			}        //end if tempNodeGlobal != null

		} catch (Exception e) {
			// The commit button check below runs even when filling the condition failed here.
			e.printStackTrace();
		}

		//check visibility of the commit button
		checkCommitButtonVisability(true);

	}


	//removes all condition group attribute values
	public void removeConditionGroupAttributeValues() {
		LinearLayout removeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_attribute_types_content_layout);

		if (removeLayout.getChildCount() > 0) {
			removeLayout.removeAllViews();
		}
	}




	/***********************************************************************************************
	 * --------------------------Condition period of time-----------------------------------------
	 ***********************************************************************************************/




	//set the content for selecting the condition time
	private void setConditionTimeSetContent() {

		//remove check attribute layout for save/changed attribute if set
		removeConditionCheckMometnContent();


		//actual trigger time content layout
		LinearLayout contentLayoutCTime = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_content_layout);


		//build headline to fill part for trigger time
		RelativeLayout headline_layout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView headline_text = (TextView) headline_layout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		headline_text.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTTIMETYPE));
		// This non-null tag is required: onConditionTimeLineClick calls getTag().equals() on every
		// child of this layout.
		headline_layout.setTag(Integer.valueOf(-101));
		contentLayoutCTime.addView(headline_layout);

		//time options: once, daily, weekly, time intervall

		//relative layout
		RelativeLayout relativeLayout2 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt2 = (TextView) relativeLayout2.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt2.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_ONCE));

		//add to layout
		contentLayoutCTime.addView(relativeLayout2);
		//set tag (necessary for later click listener)
		relativeLayout2.setTag("triggerTimeOneTime");
		//set on click listener
		relativeLayout2.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout4 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt4 = (TextView) relativeLayout4.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt4.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_DAILY));

		//add to layout
		contentLayoutCTime.addView(relativeLayout4);
		//set tag (necessary for later click listener)
		relativeLayout4.setTag("conditionTimeDaily");
		//set on click listener
		relativeLayout4.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout5 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt5 = (TextView) relativeLayout5.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt5.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_WEEKLY));


		//add to layout
		contentLayoutCTime.addView(relativeLayout5);
		//set tag (necessary for later click listener)
		relativeLayout5.setTag("triggerTimeWeekly");
		//set on click listener
		relativeLayout5.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout3 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt3 = (TextView) relativeLayout3.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt3.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_EXPERTINTERVAL));


		//set tag (necessary for later click listener)
		relativeLayout3.setTag("intervall");
		//add to layout
		contentLayoutCTime.addView(relativeLayout3);
		//set on click listener
		relativeLayout3.setOnClickListener(conditionTimeListener);

	}


	//on click listener for condition time
	private void onConditionTimeLineClick(View clickedView) {

		//check visability parameters of the commit bubble
		checkCommitButtonVisability(false);

		//visual change of the clicked line
		((TextView) clickedView.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));


		//remove color chaging in condition parts
		LinearLayout content_layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_content_layout);

		for (int i = 0; i < content_layout.getChildCount(); i++) {
			// There is no try here, so every child must carry a non-null tag. The header uses
			// -101, which never equals a String tag, so it always reaches the null check below.
			if (!content_layout.getChildAt(i).getTag().equals(clickedView.getTag())) {
				TextView removeColor = (TextView) content_layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
				if (removeColor != null) {
					removeColor.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
				}
			}
		}


		//set content depending on the selected schedule type
		if (clickedView.getTag().equals("intervall")) {
			//interval content
			removeLayoutTimeConditionIntervall();

			//remove matching content for other layouts (if changed time layout)
			removeSpecialDateLayout();
			// Switching to interval clears every other time layout first, so only one schedule
			// type is shown at a time.
			removeLayoutCondtionTimeWeekly();
			removeLayoutConditionTimeDayTimeStart();
			removeConditionCheckMometnContent();

			//set intervall parts
			setLayoutTimeConditionIntervall();

		} else if (clickedView.getTag().equals("triggerTimeOneTime")) {
			removeLayoutCondtionTimeWeekly();
			removeLayoutConditionTimeDayTimeStart();
			//remove matching content for other layouts (if changed time layout)
			removeConditionCheckMometnContent();

			//remove intervall parts (special date)
			LinearLayout checkValuesLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_content_layout);
			if (checkValuesLayout.getChildCount() > 0) {
				//clear rule, as it would otherwise interfere with the rule for the interval
				rrule = new RRule();
				removeLayoutTimeConditionIntervall();
			}

			// The special-date layout is always rebuilt, even when "once" was already selected.
			removeSpecialDateLayout();

			//set "once" content (special date)
			setLayoutTimeConditionSpecialDate();

		} else if (clickedView.getTag().equals("triggerTimeWeekly")) {
			//remove content from final weekly
			removeLayoutCondtionTimeWeekly();

			//remove matching content for other layouts (if changed time layout)
			removeLayoutTimeConditionIntervall();
			removeLayoutConditionTimeDayTimeStart();
			removeSpecialDateLayout();
			removeConditionCheckMometnContent();

			//set weekly layout
			setLayoutConditionTimeWeekly(true);

		} else if (clickedView.getTag().equals("conditionTimeDaily")) {
			//remove content from final weekly
			removeLayoutCondtionTimeWeekly();

			//remove matching content for other layouts (if changed time layout)
			removeLayoutTimeConditionIntervall();
			removeLayoutConditionTimeDayTimeStart();
			removeSpecialDateLayout();
			removeConditionCheckMometnContent();

			//create daily intervall
			rrule = new RRule();
			rrule.setFreq(Frequency.DAILY);
			rrule.setInterval(1);

			// The interval text is built from the day unit and the counts 1 and 0 for the daily
			// choice.
			textBottom.setConditionTypeOfInterval(getResources().getString(R.string.CALENDAR_DAY));
			textBottom.createConditionIntervallText(getActivity(), 1, 0);

			//set day time start layout
			setLayoutConditionTimeDayTimeStart(false);

		}


	}


	//removes the content in the layout for selection the condition time
	private void removeConditionTimeContent() {

		LinearLayout removeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_content_layout);

		// This only clears the rows; the header is re-added by the caller that rebuilds the list.
		if (removeLayout.getChildCount() > 0) {
			removeLayout.removeAllViews();
		}

		//delete layout for condition time intervall (if set, else these commands will not do a thing)
		removeLayoutTimeConditionIntervall();
		// Only the interval and special-date layouts are cleared here. The weekly and day-start
		// layouts are left as they are.
		removeSpecialDateLayout();
	}


	//function for setting old/actual data for condition time
	private void setConditionTimeSetContentFromRRule(String timeIdentifier) {

		//create new object for conditions
		homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
		// A fresh object with an empty time condition replaces any previous condition, and the old
		// time rows are cleared after it. Without that clearing, a rebuild would append a second
		// set of rows.
		homeegramConditionVirtualFinalObject.setHomeegramConditionTime(new HomeegramConditionTime());

		//remove any possible canged or present date (for smooth switching)
		removeConditionTimeContent();

		//actual trigger time content layout
		LinearLayout contentLayoutCTime = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_content_layout);


		//build headline to fill part for trigger time
		RelativeLayout headline_layout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView headline_text = (TextView) headline_layout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		headline_text.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTTIMETYPE));
		headline_layout.setTag(Integer.valueOf(-101));
		contentLayoutCTime.addView(headline_layout);

		//time options: once, daily, weekly, time intervall

		//relative layout
		RelativeLayout relativeLayout2 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt2 = (TextView) relativeLayout2.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt2.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_ONCE));

		//check for matching content
		if (timeIdentifier.equals("triggerTimeOneTime")) {          //for this one
			// Only the row whose tag equals timeIdentifier is highlighted. An identifier matching
			// none of the four tags leaves every row black, and a null identifier throws here.
			txt2.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		//add to layout
		contentLayoutCTime.addView(relativeLayout2);
		//set tag (necessary for later click listener)
		relativeLayout2.setTag("triggerTimeOneTime");
		//set on click listener
		relativeLayout2.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout4 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt4 = (TextView) relativeLayout4.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt4.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_DAILY));

		//check for matching content
		if (timeIdentifier.equals("conditionTimeDaily")) {          //for this one
			txt4.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		//add to layout
		contentLayoutCTime.addView(relativeLayout4);
		//set tag (necessary for later click listener)
		relativeLayout4.setTag("conditionTimeDaily");
		//set on click listener
		relativeLayout4.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout5 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt5 = (TextView) relativeLayout5.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt5.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_WEEKLY));

		//check for matching content
		if (timeIdentifier.equals("triggerTimeWeekly")) {          //for this one
			txt5.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		//add to layout
		contentLayoutCTime.addView(relativeLayout5);
		//set tag (necessary for later click listener)
		relativeLayout5.setTag("triggerTimeWeekly");
		//set on click listener
		relativeLayout5.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout3 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt3 = (TextView) relativeLayout3.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt3.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_EXPERTINTERVAL));

		//check for matching content
		if (timeIdentifier.equals("intervall")) {          //for this one
			txt3.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		//add to layout
		relativeLayout3.setTag("intervall");
		// The tags set on these rows must stay identical to the literals checked in
		// onConditionTimeLineClick; otherwise a click matches no branch and nothing is built.
		contentLayoutCTime.addView(relativeLayout3);
		//set on click listener
		relativeLayout3.setOnClickListener(conditionTimeListener);

	}

    /**
     * Initializes the Intervall-Time Layout.
     */
    public void setLayoutTimeConditionIntervall() {
        checkCommitButtonVisability(false);

        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_content_layout);
        RelativeLayout layoutTemp = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView tv = (TextView) layoutTemp.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        tv.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTINTERVAL));
        layoutTemp.setTag("intervallHeader");
        layout.addView(layoutTemp);


        RelativeLayout layoutSpinner = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_spinner_spinner_button, null);
        final Spinner spinnerValues = (Spinner) layoutSpinner.findViewById(R.id.list_row_trigger_condition_action_spinner_spinner_button_spinner_one);
        final Spinner spinnerIntervall = (Spinner) layoutSpinner.findViewById(R.id.list_row_trigger_condition_action_spinner_spinner_button_spinner_two);
        final Button commitButton = (Button) layoutSpinner.findViewById(R.id.spinner_intervall_commit_button);

        /*
         * Set adapter.
         */
        spinnerIntervall.setAdapter(new SpinnerStringAdapter(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.homeegram_condition_time_values_intervall)));
        // The bottom text is seeded from the default selection before any listener has run.
        textBottom.setConditionTypeOfInterval(spinnerIntervall.getSelectedItem().toString());
        spinnerIntervall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Changing the unit invalidates everything built from the old unit. This rebuilds
                // the value choices, drops the start-time, weekly and monthly layouts and the
                // bottom text, and shows the commit button again.
                SpinnerIntegerAdapter adapter = HomeegramAddAndUpdateHomeegramConditionFragment.this.getValuesForSpinnersIntervall(arg2);
                spinnerValues.setAdapter(adapter);

                HomeegramAddAndUpdateHomeegramConditionFragment.this.removeLayoutConditionTimeDayTimeStart();

                removeBottomText();

                removeLayoutCondtionTimeWeekly();

                HomeegramAddAndUpdateHomeegramConditionFragment.this.removeLayoutConditionTimeMonthly();
                commitButton.setVisibility(View.VISIBLE);
                HomeegramAddAndUpdateHomeegramConditionFragment.this.checkCommitButtonVisability(false);

                textBottom.setConditionTypeOfInterval(spinnerIntervall.getSelectedItem().toString());
                // Spinner positions are zero-based while rule intervals start at 1, so position 4
                // means an interval of 5. The same +1 is used everywhere an interval is read from
                // spinnerValues.
                textBottom.createConditionIntervallText(getActivity(), spinnerValues.getSelectedItemPosition() + 1, spinnerIntervall.getSelectedItemPosition());
                setBottomText(textBottom.getConditionText(getActivity()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerValues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Changing only the count also invalidates the dependent layouts until commit is
                // pressed again.
                removeBottomText();

                HomeegramAddAndUpdateHomeegramConditionFragment.this.removeLayoutConditionTimeDayTimeStart();
                HomeegramAddAndUpdateHomeegramConditionFragment.this.removeLayoutCondtionTimeWeekly();
                HomeegramAddAndUpdateHomeegramConditionFragment.this.removeLayoutConditionTimeMonthly();
                commitButton.setVisibility(View.VISIBLE);
                HomeegramAddAndUpdateHomeegramConditionFragment.this.checkCommitButtonVisability(false);

                textBottom.createConditionIntervallText(getActivity(), spinnerValues.getSelectedItemPosition() + 1, spinnerIntervall.getSelectedItemPosition());
                setBottomText(textBottom.getConditionText(getActivity()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String chosenIntervall = spinnerIntervall.getSelectedItem().toString();
                textBottom.setTypeOfIntervall(chosenIntervall);

                if (chosenIntervall.equals(getResources().getString(R.string.CALENDAR_DAY))) {
                    //If first day is choosen. This one needs to be handled in a complete other way.
                    if (spinnerValues.getSelectedItemPosition() + 1 == 1) {
                        rrule.setFreq(Frequency.DAILY);
                        rrule.setInterval(1);

                        removeLayoutTimeConditionIntervall();

                        removeConditionTimeContent();
                        setConditionTimeSetContentFromRRule("conditionTimeDaily");

                        setLayoutConditionTimeDayTimeStart(false);
                    } else {
                        // Intervals above 1 day keep the interval spinners and only add the
                        // start-time layout.
                        rrule.setFreq(Frequency.DAILY);
                        rrule.setInterval(spinnerValues.getSelectedItemPosition() + 1);

                        setLayoutConditionTimeDayTimeStart(false);
                    }
                } else if (chosenIntervall.equals(getResources().getString(R.string.CALENDAR_WEEK))) {
                    //If first week is choosen. This one needs to be handled in a complete other way.
                    if (spinnerValues.getSelectedItemPosition() + 1 == 1) {
                        rrule.setFreq(Frequency.WEEKLY);
                        rrule.setInterval(1);

                        removeConditionTimeContent();

                        removeLayoutTimeConditionIntervall();

                        setConditionTimeSetContentFromRRule("triggerTimeWeekly");

                        setLayoutConditionTimeWeekly(true);
                    } else {
                        rrule.setFreq(Frequency.WEEKLY);
                        rrule.setInterval(spinnerValues.getSelectedItemPosition() + 1);

                        setLayoutConditionTimeWeekly(false);
                    }
                } else if (chosenIntervall.equals(getResources().getString(R.string.CALENDAR_MONTH))) {
                    // Months always keep the interval spinners, including an interval of 1, and
                    // add the monthly layout.
                    rrule.setFreq(Frequency.MONTHLY);
                    rrule.setInterval(spinnerValues.getSelectedItemPosition() + 1);

                    setLayoutConditionTimeMonthly();
                } else if (chosenIntervall.equals(getResources().getString(R.string.CALENDAR_YEAR))) {
                    // Years only set the rule and add no further layout.
                    rrule.setFreq(Frequency.YEARLY);
                    rrule.setInterval(spinnerValues.getSelectedItemPosition() + 1);
                }

                // The button stays hidden until a spinner change shows it again, which marks the
                // rule as committed.
                commitButton.setVisibility(View.INVISIBLE);
                // The text is rebuilt from the spinners after the rule is set, so it reflects the
                // committed values.
                textBottom.createConditionIntervallText(getActivity(), spinnerValues.getSelectedItemPosition() + 1, spinnerIntervall.getSelectedItemPosition());
                setBottomText(textBottom.getConditionText(getActivity()));
            }
        });

        /*
         * Set Adapter.
         */
        Integer[] valueArray = new Integer[59];
        for (int i = 0; i < valueArray.length; i++) {
            valueArray[i] = i + 1;
        }
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_spinner_item, valueArray);
        spinnerValues.setAdapter(adapter);

        layout.addView(layoutSpinner);
        smoothScrollToBottom(layout);
    }

    /**
     * Removes the layout of the intervall-time.
     */
    private void removeLayoutTimeConditionIntervall() {
        removeLayoutConditionTimeDayTimeStart();
        removeLayoutConditionTimeMonthly();
        removeLayoutCondtionTimeWeekly();

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_content_layout);

        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
    }

    /**
     * Initializes the Intervall-Time Layout in case the time should be changed.
     *
     * @param rule A rrule instance.
     */
    public void setLayoutConditionTimeIntervallFromRRule(RRule rule) {
        checkCommitButtonVisability(true);

        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_content_layout);
        RelativeLayout layoutTemp = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView tv = (TextView) layoutTemp.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        tv.setText(getString(R.string.HOMEEGRAM_SELECTION_TIME_EXPERTINTERVAL));
        layoutTemp.setTag("intervallHeader");
        layout.addView(layoutTemp);


        RelativeLayout layoutSpinner = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_spinner_spinner_button, null);
        final Spinner spinnerValues = (Spinner) layoutSpinner.findViewById(R.id.list_row_trigger_condition_action_spinner_spinner_button_spinner_one);
        final Spinner spinnerIntervall = (Spinner) layoutSpinner.findViewById(R.id.list_row_trigger_condition_action_spinner_spinner_button_spinner_two);
        final Button commitButton = (Button) layoutSpinner.findViewById(R.id.spinner_intervall_commit_button);
        commitButton.setVisibility(View.INVISIBLE);

        //Set adapter.
        spinnerIntervall.setAdapter(new SpinnerStringAdapter(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.homeegram_condition_time_values_intervall)));

        // The frequency spinner must be positioned before its selected position is used to build
        // the value adapter.
        spinnerIntervall.setSelection(getIntFromEnum(rule.getFreq()));

        /*
         * Set Adapter.
         */
        SpinnerIntegerAdapter adapterValueSpinner = getValuesForSpinnersIntervall(spinnerIntervall.getSelectedItemPosition());
        spinnerValues.setAdapter(adapterValueSpinner);

        // This is the inverse of the +1 mapping. An interval of 3 selects position 2. The value
        // adapter must already be set for this selection to take effect.
        spinnerValues.setSelection(rule.getInterval() - 1);

        textBottom.setConditionTypeOfInterval(spinnerIntervall.getSelectedItem().toString());

        // Only frequency and interval are copied. The fragment's rule then matches the loaded one
        // even if the user never presses commit.
        this.rrule.setFreq(rule.getFreq());
        this.rrule.setInterval(rule.getInterval());

        spinnerIntervall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The first selection callback on this spinner is swallowed, so the layouts built
                // for the loaded rule are not torn down and the commit button stays hidden. Later
                // callbacks behave like the new-interval path. The counter stops at 1 and is not
                // reset here, so this skip happens once per fragment instance.
                if (counterIntervallOne < 1) {
                    counterIntervallOne++;
                } else {
                    SpinnerIntegerAdapter adapter = HomeegramAddAndUpdateHomeegramConditionFragment.this.getValuesForSpinnersIntervall(arg2);
                    spinnerValues.setAdapter(adapter);

                    HomeegramAddAndUpdateHomeegramConditionFragment.this.removeLayoutCondtionTimeWeekly();

                    HomeegramAddAndUpdateHomeegramConditionFragment.this.removeLayoutConditionTimeDayTimeStart();

                    HomeegramAddAndUpdateHomeegramConditionFragment.this.removeLayoutConditionTimeMonthly();

                    removeBottomText();

                    commitButton.setVisibility(View.VISIBLE);
                    HomeegramAddAndUpdateHomeegramConditionFragment.this.checkCommitButtonVisability(false);
                }
                textBottom.setConditionTypeOfInterval(spinnerIntervall.getSelectedItem().toString());
                textBottom.createConditionIntervallText(getActivity(), spinnerValues.getSelectedItemPosition() + 1, spinnerIntervall.getSelectedItemPosition());
                setBottomText(textBottom.getConditionText(getActivity()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerValues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // As above, the first callback on the value spinner is ignored. Only later user
                // changes clear the dependent layouts and ask for a new commit.
                if (counterIntervallTwo < 1) {
                    counterIntervallTwo++;
                } else {
                    HomeegramAddAndUpdateHomeegramConditionFragment.this.removeLayoutCondtionTimeWeekly();
                    HomeegramAddAndUpdateHomeegramConditionFragment.this.removeLayoutConditionTimeDayTimeStart();

                    HomeegramAddAndUpdateHomeegramConditionFragment.this.removeLayoutConditionTimeMonthly();
                    removeBottomText();

                    commitButton.setVisibility(View.VISIBLE);
                    HomeegramAddAndUpdateHomeegramConditionFragment.this.checkCommitButtonVisability(false);
                }

                textBottom.createConditionIntervallText(getActivity(), spinnerValues.getSelectedItemPosition() + 1, spinnerIntervall.getSelectedItemPosition());
                setBottomText(textBottom.getConditionText(getActivity()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                String chosenIntervall = spinnerIntervall.getSelectedItem().toString();
                textBottom.setTypeOfIntervall(chosenIntervall);
                // Here the button is hidden before branching. The branches do not read its
                // visibility, so this order matches the new-interval path.
                commitButton.setVisibility(View.INVISIBLE);

                // The branch logic mirrors the new-interval commit handler. Changes to one handler
                // need the same change in the other.
                if (chosenIntervall.equals(getResources().getString(R.string.CALENDAR_DAY))) {
                    //If first day is choosen. This one needs to be handled in a complete other way.
                    if (spinnerValues.getSelectedItemPosition() + 1 == 1) {
                        rrule.setFreq(Frequency.DAILY);
                        rrule.setInterval(1);

                        removeLayoutTimeConditionIntervall();

                        removeConditionTimeContent();
                        setConditionTimeSetContentFromRRule("conditionTimeDaily");

                        setLayoutConditionTimeDayTimeStart(false);
                    } else {
                        rrule.setFreq(Frequency.DAILY);
                        rrule.setInterval(spinnerValues.getSelectedItemPosition() + 1);

                        setLayoutConditionTimeDayTimeStart(false);
                    }
                } else if (chosenIntervall.equals(getResources().getString(R.string.CALENDAR_WEEK))) {
                    //If first week is choosen. This one needs to be handled in a complete other way.
                    if (spinnerValues.getSelectedItemPosition() + 1 == 1) {
                        rrule.setFreq(Frequency.WEEKLY);
                        rrule.setInterval(1);

                        removeConditionTimeContent();

                        removeLayoutTimeConditionIntervall();

                        setConditionTimeSetContentFromRRule("triggerTimeWeekly");

                        setLayoutConditionTimeWeekly(true);
                    } else {
                        rrule.setFreq(Frequency.WEEKLY);
                        rrule.setInterval(spinnerValues.getSelectedItemPosition() + 1);

                        setLayoutConditionTimeWeekly(false);
                    }
                } else if (chosenIntervall.equals(getResources().getString(R.string.CALENDAR_MONTH))) {
                    rrule.setFreq(Frequency.MONTHLY);
                    rrule.setInterval(spinnerValues.getSelectedItemPosition() + 1);
                    setLayoutConditionTimeMonthly();
                } else if (chosenIntervall.equals(getResources().getString(R.string.CALENDAR_YEAR))) {
                    rrule.setFreq(Frequency.YEARLY);
                    rrule.setInterval(spinnerValues.getSelectedItemPosition() + 1);
                }

                textBottom.createConditionIntervallText(getActivity(), spinnerValues.getSelectedItemPosition() + 1, spinnerIntervall.getSelectedItemPosition());
                setBottomText(textBottom.getConditionText(getActivity()));
            }
        });

        layout.addView(layoutSpinner);
        smoothScrollToBottom(layout);

        setCheckMomentContent();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------- local functions -------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------- Layout conditions -----------------------------------------------
    // Condition:   time intervall (from) day time
    // Layout:      time intervall (from) start day time
    private void setLayoutConditionTimeDayTimeStart(boolean isWeekly) {

        // Builds the "between, start" section: a header row and a time row preset to the current
        // time. Its commit button leads on to the end-time section, passing isWeekly through.
        checkCommitButtonVisability(false);

        LinearLayout    layout  = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_start_layout);
        // Each call appends a header and a time row to the start container and never clears it.
        // The caller must empty the container first, or the rows appear twice.
        RelativeLayout rl      = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView header    = (TextView) rl.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENSTART));
        rl.setTag("intervallHeader");
        layout.addView(rl);

        // add time row
        rl = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_time, null);

        final TextView text     = (TextView) rl.findViewById(R.id.list_row_trigger_time_text);
        final Button   cb       = (Button) rl.findViewById(R.id.spinner_intervall_time_commit_button);
        text.setText(this.getCurrentTime());

        // set help variables
        rrule.setByHour(new int[]{Integer.parseInt(this.getCurrentTime().substring(0,2))});
        // Both parses expect getCurrentTime() to return two hour digits, a separator at index 2,
        // then the minutes. substring(3, length) is simply everything after the separator. Any
        // other format makes parseInt throw or read the wrong field.
        rrule.setByMinute(new int[]{Integer.parseInt(this.getCurrentTime().substring(3,this.getCurrentTime().length()))});
        textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

        // set bottom text
        this.setBottomText(textBottom.getConditionText(getActivity()));

        text.setClickable(true);
        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb.setVisibility(View.VISIBLE);
                // Changing the start time throws away the end layout, and the commit button is
                // shown again. The user has to commit the new start before an end time can be
                // chosen.
                removeLayoutConditionTimeDayTimeEnd();

                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);

                new AlertDialog.Builder(getActivity()).setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // getCurrentHour returns 0 to 23 even though the view is set to 24
                                // hours. The 24-hour flag only changes what the picker displays.
                                int hour   = picker.getCurrentHour();
                                String time;
                                // The zero padding is what makes the substring parsing below work.
                                // For 7:05 it builds "07:05", so substring(0,2) gives 7 and
                                // substring(3) gives 5. Without padding, "7:5" would make
                                // substring(0,2) return "7:" and parseInt would throw.
                                if(hour < 10) {
                                    time = "0"+hour+":";
                                } else {
                                    time = hour+":";
                                }
                                int min     = picker.getCurrentMinute();
                                if(min < 10) {
                                    time += "0"+min;
                                } else {
                                    time += min;
                                }

                                text.setText(time);

                                // set time in rrule
                                rrule.setByHour(new int[]{Integer.parseInt(time.substring(0,2))});
                                // The rule and the helper are updated from the same string, so the
                                // stored condition and its summary text cannot drift apart.
                                rrule.setByMinute(new int[]{Integer.parseInt(time.substring(3,time.length()))});

                                // set time values in helper
                                textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

                                // set bottom text
                                setBottomText(textBottom.getConditionText(getActivity()));
                            }
                        }).setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                    // Cancel changes no time, but by this point the end layout is already removed
                    // and the commit button is visible. A cancelled edit still needs a commit to
                    // get the end row back.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).create().show();

            }
        });

        // The arrow button opens the same dialog as tapping the time text. Both handlers must keep
        // the rule, the helper and the bottom text in step.
        Button down = (Button) rl.findViewById(R.id.activity_login_with_existing_mac_id_arrow_down_button_date);
        down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb.setVisibility(View.VISIBLE);
                removeLayoutConditionTimeDayTimeEnd();

                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                new AlertDialog.Builder(getActivity()).setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                int hour   = picker.getCurrentHour();
                                String time;
                                if(hour < 10) {
                                    time = "0"+hour+":";
                                } else {
                                    time = hour+":";
                                }
                                int min     = picker.getCurrentMinute();
                                if(min < 10) {
                                    time += "0"+min;
                                } else {
                                    time += min;
                                }

                                text.setText(time);

                                // set time in rrule
                                rrule.setByHour(new int[]{Integer.parseInt(time.substring(0,2))});
                                rrule.setByMinute(new int[]{Integer.parseInt(time.substring(3,time.length()))});

                                // set time values in helper
                                textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

                                // set bottom text
                                setBottomText(textBottom.getConditionText(getActivity()));
                            }
                        }).setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).create().show();
            }
        });

        // commit button
        cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hiding the button after a commit keeps setLayoutConditionTimeDayTimeEnd from
                // being called again for the same start. INVISIBLE keeps the row's spacing.
                cb.setVisibility(View.INVISIBLE);

                // set next layout
                setLayoutConditionTimeDayTimeEnd(isWeekly);
            }
        });

        layout.addView(rl);

        // Scrolls so the newly added time row is in view.
        smoothScrollToBottom(layout);
    }

    /**
     * Same section as setLayoutConditionTimeDayTimeStart, but filled from an existing rule's hour
     * and minute instead of the current time. Only BYHOUR and BYMINUTE are copied into this.rrule.
     */
    private void setLayoutConditionTimeDayTimeStartFromRRule(RRule rule, boolean isWeekly) {

        checkCommitButtonVisability(false);

        LinearLayout    layout  = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_start_layout);
        RelativeLayout rl      = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView header    = (TextView) rl.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENSTART));
        rl.setTag("intervallHeader");
        layout.addView(rl);

        // add time row
        rl = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_time, null);

        final TextView text     = (TextView) rl.findViewById(R.id.list_row_trigger_time_text);
        final Button   cb       = (Button) rl.findViewById(R.id.spinner_intervall_time_commit_button);
        // When restoring from a rule, the start counts as committed, so the button stays hidden
        // until the user edits the time.
        cb.setVisibility(View.INVISIBLE);

        // set help variables
        this.rrule.setByHour(rule.getByHour());
        this.rrule.setByMinute(rule.getByMinute());

        // Only the first BYHOUR and BYMINUTE entries are shown and edited. The rule must carry at
        // least one of each, or the [0] index throws.
        final int finalHour     = rule.getByHour()[0];
        final int finalMin      = rule.getByMinute()[0];

        String time;
        if(finalHour < 10) {
            time = "0"+finalHour+":";
        } else {
            time = finalHour+":";
        }

        if(finalMin < 10) {
            time = time+"0"+finalMin;
        } else {
            time = time+finalMin;
        }

        text.setText(time);

        textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

        // set bottom text
        this.setBottomText(textBottom.getConditionText(getActivity()));

        text.setClickable(true);
        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb.setVisibility(View.VISIBLE);
                removeLayoutConditionTimeDayTimeEnd();

                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                // The picker always opens at the hour and minute from the restored rule. finalHour
                // and finalMin are fixed when the row is built and do not follow later picks.
                picker.setCurrentHour(finalHour);
                picker.setCurrentMinute(finalMin);

                new AlertDialog.Builder(getActivity()).setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                int hour   = picker.getCurrentHour();
                                String time;
                                if(hour < 10) {
                                    time = "0"+hour+":";
                                } else {
                                    time = hour+":";
                                }
                                int min     = picker.getCurrentMinute();
                                if(min < 10) {
                                    time += "0"+min;
                                } else {
                                    time += min;
                                }

                                text.setText(time);

                                // set time in rrule
                                rrule.setByHour(new int[]{Integer.parseInt(time.substring(0,2))});
                                rrule.setByMinute(new int[]{Integer.parseInt(time.substring(3,time.length()))});

                                // set time values in helper
                                textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

                                // set bottom text
                                setBottomText(textBottom.getConditionText(getActivity()));
                            }
                        }).setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).create().show();

            }
        });

        Button down = (Button) rl.findViewById(R.id.activity_login_with_existing_mac_id_arrow_down_button_date);
        down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb.setVisibility(View.VISIBLE);
                removeLayoutConditionTimeDayTimeEnd();

                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                picker.setCurrentHour(finalHour);
                picker.setCurrentMinute(finalMin);

                new AlertDialog.Builder(getActivity()).setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                int hour   = picker.getCurrentHour();
                                String time;
                                if(hour < 10) {
                                    time = "0"+hour+":";
                                } else {
                                    time = hour+":";
                                }
                                int min     = picker.getCurrentMinute();
                                if(min < 10) {
                                    time += "0"+min;
                                } else {
                                    time += min;
                                }

                                text.setText(time);

                                // set time in rrule
                                rrule.setByHour(new int[]{Integer.parseInt(time.substring(0,2))});
                                rrule.setByMinute(new int[]{Integer.parseInt(time.substring(3,time.length()))});

                                // set time values in helper
                                textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

                                // set bottom text
                                setBottomText(textBottom.getConditionText(getActivity()));
                            }
                        }).setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).create().show();
            }
        });

        // commit button
        cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb.setVisibility(View.INVISIBLE);

                // set next layout
                setLayoutConditionTimeDayTimeEnd(isWeekly);
            }
        });

        layout.addView(rl);

        smoothScrollToBottom(layout);
    }

    //-----------------------------------------------------------------------------------------------
    private void removeLayoutConditionTimeDayTimeStart(){
        // Clears the start time held for the condition text, then removes both the start rows and
        // the end rows. The end section depends on the start, so it cannot stay on its own.
        textBottom.setConditionIntervallTimeStartVar(null);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_start_layout);
        if(layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        // remove childs (rows)
        removeLayoutConditionTimeDayTimeEnd();
    }

    private void setLayoutConditionTimeDayTimeEnd(boolean value) {
        // Each call replaces homeegramConditionVirtualFinalObject with a fresh object holding an
        // empty HomeegramConditionTime, discarding any earlier one.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionTime(new HomeegramConditionTime());
        LinearLayout parent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_end_layout);
        //Header
        RelativeLayout relativeLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText = (TextView) relativeLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENEND));
        relativeLayoutHeader.setTag("intervallHeader");
        parent.addView(relativeLayoutHeader);
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_time, null);
        final TextView textView = (TextView) relativeLayout.findViewById(R.id.list_row_trigger_time_text);
        final Button btnTag = (Button) relativeLayout.findViewById(R.id.spinner_intervall_time_commit_button);
        // Default end time: one hour after the start time
        int correctHourStart, correctMinStart;
        // rrule must be set and hold at least one hour and one minute value before this runs. Only
        // the first of each is used as the start.
        correctHourStart = rrule.getByHour()[0];
        correctMinStart = rrule.getByMinute()[0];
        // The default end is one hour after the start with the same minute, wrapping 23 to 0. A
        // start of 23:45 gives 00:45, and the duration is PT3600S in either case.
        if (correctHourStart != 23) {
            correctHourStart++;
        } else {
            correctHourStart = 0;
        }
        String hour, min;
        int hourInt, minInt;
        hourInt = correctHourStart;
        minInt = correctMinStart;
        // Zero-pads both fields to "HH:mm", so hour 7 and minute 5 give "07:05". This text is what
        // textBottom receives as the end time.
        if (hourInt < 10) {
            hour = "0";
            hour += hourInt;
            hour += ":";
        } else {
            hour = hourInt + ":";
        }
        if (minInt < 10) {
            min = hour;
            min += "0";
            min += minInt;
        } else {
            min = hour + minInt;
        }
        // Only this whole-seconds form is parsed back by
        // setLayoutConditionTimeDayTimeEndFromRRule.
        duration = "PT3600S";
        textView.setText(min);
        String ergString = textView.getText().toString();
        // The end time must be stored in textBottom before getConditionText is called, because the
        // bottom text is built from it.
        textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
        setBottomText(textBottom.getConditionText(getActivity()));
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Start-choice content is removed as soon as the row is tapped, before the dialog
                // opens. It is therefore gone even if the dialog is cancelled.
                removeChooseStartContent();
                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String hour, min;
                                int hourInt, minInt;
                                hourInt = picker.getCurrentHour();
                                minInt = picker.getCurrentMinute();
                                if (hourInt < 10) {
                                    hour = "0";
                                    hour += hourInt;
                                    hour += ":";
                                } else {
                                    hour = hourInt + ":";
                                }
                                if (minInt < 10) {
                                    min = hour;
                                    min += "0";
                                    min += minInt;
                                } else {
                                    min = hour + minInt;
                                }
                                int timeStartHour, timeStartMin;
                                // The start is read from rrule when Done is pressed, not when the
                                // row was built. By then rrule must hold at least one hour and one
                                // minute value, or the [0] access throws.
                                timeStartMin = rrule.getByMinute()[0];
                                timeStartHour = rrule.getByHour()[0];
                                int d; // Duration in Sekunden
                                int diffHour, diffMin;
                                diffMin = minInt - timeStartMin;
                                diffHour = hourInt - timeStartHour;
                                d = diffMin * 60 + diffHour * 60 * 60;
                                // A negative difference means the chosen end is earlier in the day
                                // than the start, so the interval runs past midnight. Zero is not
                                // negative, so an end equal to the start gives PT0S rather than a
                                // full day.
                                if (d < 0) {
                                    // End time lies on the next day
                                    int secondsUntilFullDay = (23 - timeStartHour) * 60 * 60;
                                    int secondsFromMinuteToMinute;
                                    if (timeStartMin != 0) { // Minutes up to the next full hour
                                        secondsFromMinuteToMinute = (60 - timeStartMin) * 60;
                                    } else {
                                        // With a start on the full hour there is no partial hour,
                                        // so the hour not counted by 23 minus start is added here.
                                        // Start 22:00, end 01:00: 7200 + 3600 + 3600 = 10800.
                                        secondsUntilFullDay = secondsUntilFullDay + (1 * 60 * 60);
                                        secondsFromMinuteToMinute = 0;
                                    }
                                    int secondsInRemainingDay = hourInt * 60 * 60 + minInt * 60;
                                    if (secondsUntilFullDay != 0) {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsUntilFullDay + secondsFromMinuteToMinute;
                                    } else {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsFromMinuteToMinute;
                                    }
                                    duration = "PT" + secondsInRemainingDay + "S";
                                    textView.setText(min);
                                } else {
                                    duration = "PT" + d + "S";
                                    textView.setText(min);
                                }
                                textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
                                setBottomText(textBottom.getConditionText(getActivity()));
                                Log.d("DurationTest", "Duration d: " + d + "Duration: " + duration + ", timeStartMin: " + timeStartMin + ", timeStartHour: " + timeStartHour
                                        + ", timeDiffMin: " + diffMin + ", timeDiffHour: " + diffHour + ", ErgMin: " + diffMin / 60 + ", ErgHour: " + diffHour / 3600);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                            // Cancel leaves duration and the shown end time unchanged.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
        // The arrow button opens the same picker, and its Done handler does the same duration
        // arithmetic as a tap on the time text.
        final Button btnTag2 = (Button) relativeLayout.findViewById(R.id.activity_login_with_existing_mac_id_arrow_down_button_date);
        btnTag2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                removeChooseStartContent();
                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String hour, min;
                                int hourInt, minInt;
                                hourInt = picker.getCurrentHour();
                                minInt = picker.getCurrentMinute();
                                if (hourInt < 10) {
                                    hour = "0";
                                    hour += hourInt;
                                    hour += ":";
                                } else {
                                    hour = hourInt + ":";
                                }
                                if (minInt < 10) {
                                    min = hour;
                                    min += "0";
                                    min += minInt;
                                } else {
                                    min = hour + minInt;
                                }
                                int timeStartHour, timeStartMin;
                                timeStartMin = rrule.getByMinute()[0];
                                timeStartHour = rrule.getByHour()[0];
                                int d;
                                int diffH, diffM;
                                diffM = minInt - timeStartMin;
                                diffH = hourInt - timeStartHour;
                                d = diffM * 60 + diffH * 60 * 60;
                                // Same next-day arithmetic as the text-row handler above.
                                if (d < 0) {
                                    // End time lies on the next day
                                    int secondsUntilFullDay = (23 - timeStartHour) * 60 * 60;
                                    int secondsFromMinuteToMinute;
                                    if (timeStartMin != 0) { // Minutes up to the next full hour
                                        secondsFromMinuteToMinute = (60 - timeStartMin) * 60;
                                    } else {
                                        secondsUntilFullDay = secondsUntilFullDay + (1 * 60 * 60);
                                        secondsFromMinuteToMinute = 0;
                                    }
                                    int secondsInRemainingDay = hourInt * 60 * 60 + minInt * 60;
                                    if (secondsUntilFullDay != 0) {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsUntilFullDay + secondsFromMinuteToMinute;
                                    } else {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsFromMinuteToMinute;
                                    }
                                    duration = "PT" + secondsInRemainingDay + "S";
                                    textView.setText(min);
                                } else {
                                    duration = "PT" + d + "S";
                                    textView.setText(min);
                                }
                                textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
                                setBottomText(textBottom.getConditionText(getActivity()));
                                Log.d("DurationTest", "Duration d: " + d + "Duration: " + duration + ", timeStartMin: " + timeStartMin + ", timeStartHour: " + timeStartHour
                                        + ", timeDiffMin: " + diffM + ", timeDiffHour: " + diffH + ", ErgMin: " + diffM / 60 + ", ErgHour: " + diffH / 3600);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
        // INVISIBLE keeps the button's space in the row, so the row does not shift when it hides.
        btnTag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnTag.setVisibility(View.INVISIBLE);
                setLayoutSetStartIntervall();
            }
        });
        // Views are only appended here and never cleared. removeLayoutConditionTimeDayTimeEnd must
        // run before this is called again, or a second header and row stack up in the parent.
        parent.addView(relativeLayout);
        smoothScrollToBottom(parent);
    }

    /**
     * Builds the end row for an existing condition. The shown end is newRRule's first hour and
     * minute plus newDuration, and the duration field is overwritten with newDuration.
     */
    private void setLayoutConditionTimeDayTimeEndFromRRule(RRule newRRule, String newDuration, boolean value){
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionTime(new HomeegramConditionTime());
        LinearLayout parent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_end_layout);
        //Header
        RelativeLayout relativeLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText = (TextView) relativeLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENEND));
        relativeLayoutHeader.setTag("intervallHeader");
        parent.addView(relativeLayoutHeader);
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_time, null);
        final TextView textView = (TextView) relativeLayout.findViewById(R.id.list_row_trigger_time_text);
        final Button btnTag = (Button) relativeLayout.findViewById(R.id.spinner_intervall_time_commit_button);
        // The commit button stays hidden until the user taps the end time or the arrow.
        btnTag.setVisibility(View.INVISIBLE);
        //Computes the end time from the start time and the duration -> Duration is in seconds held by a String
        String hour, min;
        duration = newDuration;
        int darHour, darMin, darDuration;
        // Only the "PT<n>S" form parses here. A form such as "PT1H" leaves a letter behind and
        // Integer.valueOf throws NumberFormatException; a null duration fails on replace.
        String helpString = duration;
        helpString = helpString.replace("PT", "");
        helpString = helpString.replace("S", "");
        darDuration = Integer.valueOf(helpString);
        // Splits the seconds into whole hours and the remaining whole minutes, dropping leftover
        // seconds. PT9900S gives 2 h and 45 min.
        darHour = darDuration / 3600;
        darMin = darDuration % 3600 / 60;
        int correctHourStart, correctMinStart;
        correctHourStart = newRRule.getByHour()[0];
        correctMinStart = newRRule.getByMinute()[0];
        correctHourStart += darHour;
        correctMinStart += darMin;
        // Minutes reach at most 59 + 59 = 118, so a single carry of 60 is enough. Start 22:30 plus
        // 2 h 45 min gives 24:75, which becomes 25:15.
        if(correctMinStart == 60){
            correctHourStart++;
            correctMinStart = 0;
        }else if(correctMinStart > 60){
            correctMinStart -= 60;
            correctHourStart++;
        }
        // Only one day is subtracted. The hour lands in 0..23 only while start hour plus duration
        // hours stays below 48, so 25:15 becomes 01:15.
        if(correctHourStart > 23){
            correctHourStart -=24;
        }
        if (correctHourStart < 10) {
            hour = "0";
            hour += correctHourStart;
            hour += ":";
        } else {
            hour = correctHourStart + ":";
        }
        if (correctMinStart < 10) {
            min = hour;
            min += "0";
            min += correctMinStart;
        } else {
            min = hour + correctMinStart;
        }
        textView.setText(min);
        String ergString = textView.getText().toString();
        textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
        setBottomText(textBottom.getConditionText(getActivity()));
        textView.setClickable(true);
        // The picker is preset to the end computed when the row was built. These copies never
        // change, so after a Done the picker still opens at that earlier end.
        final int finalHour = correctHourStart;
        final int finalMin = correctMinStart;
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the end time reveals the commit button that was hidden for the loaded
                // condition.
                btnTag.setVisibility(View.VISIBLE);
                removeChooseStartContent();
                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                picker.setCurrentHour(finalHour);
                picker.setCurrentMinute(finalMin);
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String hour, min;
                                int hourInt, minInt;
                                hourInt = picker.getCurrentHour();
                                minInt = picker.getCurrentMinute();
                                if (hourInt < 10) {
                                    hour = "0";
                                    hour += hourInt;
                                    hour += ":";
                                } else {
                                    hour = hourInt + ":";
                                }
                                if (minInt < 10) {
                                    min = hour;
                                    min += "0";
                                    min += minInt;
                                } else {
                                    min = hour + minInt;
                                }
                                int timeStartHour, timeStartMin;
                                // This handler reads the rrule field, not the newRRule argument.
                                // The end is measured from whatever start the field holds when
                                // Done is pressed.
                                timeStartMin = rrule.getByMinute()[0];
                                timeStartHour = rrule.getByHour()[0];
                                int d; // Duration in Sekunden
                                int diffHour, diffMin;
                                diffMin = minInt - timeStartMin;
                                diffHour = hourInt - timeStartHour;
                                d = diffMin * 60 + diffHour * 60 * 60;
                                if (d < 0) {
                                    // End time lies on the next day
                                    int secondsUntilFullDay = (23 - timeStartHour) * 60 * 60;
                                    int secondsFromMinuteToMinute;
                                    if (timeStartMin != 0) { // Minutes up to the next full hour
                                        secondsFromMinuteToMinute = (60 - timeStartMin) * 60;
                                    } else {
                                        secondsUntilFullDay = secondsUntilFullDay + (1 * 60 * 60);
                                        secondsFromMinuteToMinute = 0;
                                    }
                                    int secondsInRemainingDay = hourInt * 60 * 60 + minInt * 60;
                                    if (secondsUntilFullDay != 0) {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsUntilFullDay + secondsFromMinuteToMinute;
                                    } else {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsFromMinuteToMinute;
                                    }
                                    duration = "PT" + secondsInRemainingDay + "S";
                                    textView.setText(min);
                                } else {
                                    duration = "PT" + d + "S";
                                    textView.setText(min);
                                }
                                textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
                                setBottomText(textBottom.getConditionText(getActivity()));
                                Log.d("DurationTest", "Duration d: " + d + "Duration: " + duration + ", timeStartMin: " + timeStartMin + ", timeStartHour: " + timeStartHour
                                        + ", timeDiffMin: " + diffMin + ", timeDiffHour: " + diffHour + ", ErgMin: " + diffMin / 60 + ", ErgHour: " + diffHour / 3600);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
        final Button btnTag2 = (Button) relativeLayout.findViewById(R.id.activity_login_with_existing_mac_id_arrow_down_button_date);
        btnTag2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same as tapping the time text: reveals the commit button and presets the picker
                // to the loaded end.
                btnTag.setVisibility(View.VISIBLE);
                removeChooseStartContent();
                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                picker.setCurrentHour(finalHour);
                picker.setCurrentMinute(finalMin);
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String hour, min;
                                int hourInt, minInt;
                                hourInt = picker.getCurrentHour();
                                minInt = picker.getCurrentMinute();
                                if (hourInt < 10) {
                                    hour = "0";
                                    hour += hourInt;
                                    hour += ":";
                                } else {
                                    hour = hourInt + ":";
                                }
                                if (minInt < 10) {
                                    min = hour;
                                    min += "0";
                                    min += minInt;
                                } else {
                                    min = hour + minInt;
                                }
                                int timeStartHour, timeStartMin;
                                timeStartMin = rrule.getByMinute()[0];
                                timeStartHour = rrule.getByHour()[0];
                                int d;
                                int diffH, diffM;
                                diffM = minInt - timeStartMin;
                                diffH = hourInt - timeStartHour;
                                d = diffM * 60 + diffH * 60 * 60;
                                // Same next-day arithmetic as the text-row handler above.
                                if (d < 0) {
                                    // End time lies on the next day
                                    int secondsUntilFullDay = (23 - timeStartHour) * 60 * 60;
                                    int secondsFromMinuteToMinute;
                                    if (timeStartMin != 0) { // Minutes up to the next full hour
                                        secondsFromMinuteToMinute = (60 - timeStartMin) * 60;
                                    } else {
                                        secondsUntilFullDay = secondsUntilFullDay + (1 * 60 * 60);
                                        secondsFromMinuteToMinute = 0;
                                    }
                                    int secondsInRemainingDay = hourInt * 60 * 60 + minInt * 60;
                                    if (secondsUntilFullDay != 0) {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsUntilFullDay + secondsFromMinuteToMinute;
                                    } else {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsFromMinuteToMinute;
                                    }
                                    duration = "PT" + secondsInRemainingDay + "S";
                                    textView.setText(min);
                                } else {
                                    duration = "PT" + d + "S";
                                    textView.setText(min);
                                }
                                textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
                                setBottomText(textBottom.getConditionText(getActivity()));
                                Log.d("DurationTest", "Duration d: " + d + "Duration: " + duration + ", timeStartMin: " + timeStartMin + ", timeStartHour: " + timeStartHour
                                        + ", timeDiffMin: " + diffM + ", timeDiffHour: " + diffH + ", ErgMin: " + diffM / 60 + ", ErgHour: " + diffH / 3600);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
        btnTag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnTag.setVisibility(View.INVISIBLE);
                setLayoutSetStartIntervall();
            }
        });
        parent.addView(relativeLayout);
        smoothScrollToBottom(parent);
    }

    /**
     * Clears the stored end time in textBottom, removes the header and row added by either set
     * method, and also removes start-choice content.
     */
    private void removeLayoutConditionTimeDayTimeEnd() {
        LinearLayout parent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_end_layout);
        textBottom.setConditionIntervallTimeEndVar(null);
        if (parent.getChildCount() > 0)
            parent.removeAllViews();
        removeChooseStartContent();
    }

    /**
     * add layout for choosing the days in a week
     */
    private void setLayoutConditionTimeWeekly(final boolean isWeekly){
        // One flag per weekday button, Monday at index 0 through Sunday at index 6. The commit
        // loop relies on this order to pick the Weekday constant, so both must change together.
        // The array is local and captured by the listeners, so every call of this method starts
        // with all seven days unchecked.
        final boolean[] buttonCheckedState = new boolean[] {false, false, false, false, false, false, false};

        final LinearLayout layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_content_layout);
        // Inflated without a parent, so this header only joins the hierarchy through
        // layout.addView below.
        final RelativeLayout rowIntervallHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        // edit header
        TextView headerText = rowIntervallHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTWEEKDAYS));
        // Tagged like this so the header row can be looked up by tag.
        rowIntervallHeader.setTag("intervallHeader");
        // add row to layout
        layout.addView(rowIntervallHeader);

        // create layout for choose weekday
        RelativeLayout rowChooseDayInWeek = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_choose_weekday, null);

        // get buttons
        final Button buttonMonday = rowChooseDayInWeek.findViewById(R.id.buttonMonday);
        final Button buttonTuesday = rowChooseDayInWeek.findViewById(R.id.buttonTuesday);
        final Button buttonWendsday = rowChooseDayInWeek.findViewById(R.id.buttonWendsday);
        final Button buttonThursday = rowChooseDayInWeek.findViewById(R.id.buttonThursday);
        final Button buttonFriday = rowChooseDayInWeek.findViewById(R.id.buttonFriday);
        final Button buttonSaturday = rowChooseDayInWeek.findViewById(R.id.buttonSaturday);
        final Button buttonSunday = rowChooseDayInWeek.findViewById(R.id.buttonSunday);
        final Button commitButton = rowChooseDayInWeek.findViewById(R.id.choose_weekday_commit_button);
        // Stays invisible until at least one day is checked.
        commitButton.setVisibility(View.INVISIBLE);

        // Black text matches the unchecked background. The click handlers switch to white on the
        // active background and back to black.
        buttonMonday.setTextColor(getResources().getColor(R.color.black));
        buttonTuesday.setTextColor(getResources().getColor(R.color.black));
        buttonWendsday.setTextColor(getResources().getColor(R.color.black));
        buttonThursday.setTextColor(getResources().getColor(R.color.black));
        buttonFriday.setTextColor(getResources().getColor(R.color.black));
        buttonSaturday.setTextColor(getResources().getColor(R.color.black));
        buttonSunday.setTextColor(getResources().getColor(R.color.black));

        // this is true if its a weekly condition
        if (isWeekly){
            // init rule for week intervall
            rrule.setFreq(Frequency.WEEKLY);
            // An interval of 1 means every week. The text helper is fed the same 1 so the footer
            // matches the rule.
            rrule.setInterval(1);
            // Both the interval name and the interval type are set to the week string before the
            // text is built from them.
            textBottom.setConditionIntervall(getActivity().getResources().getString(R.string.CALENDAR_WEEK));
            textBottom.setConditionTypeOfInterval(getActivity().getResources().getString(R.string.CALENDAR_WEEK));
            textBottom.createConditionIntervallText(getActivity(), 1, 1);
        }

        // set text in footer
        setBottomText(textBottom.getConditionText(getActivity()));

        // The footer text is rebuilt on every toggle, after the day is added to or deleted from
        // the helper, so it always reflects the current selection.
        buttonMonday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every toggle drops the start-time content first. The selection that content was
                // based on has just changed, and it is only rebuilt after the next commit.
                removeChooseStartContent();

                // Toggles Monday. Checking a day shows the commit button. Unchecking hides it only
                // when no other day is still checked. The other six listeners repeat this pattern
                // with their own index and short day name.
                if (buttonCheckedState[0] == false){
                    buttonMonday.setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonMonday.setTextColor(getResources().getColor(R.color.white));
                    buttonCheckedState[0] = true;
                    commitButton.setVisibility(View.VISIBLE);

                    // The day is added with its localized short name, and the same string is used
                    // to delete it again. Both calls must use the same resource for a day.
                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_MONDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                }
                else if (buttonCheckedState[0] == true){
                    buttonMonday.setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonMonday.setTextColor(getResources().getColor(R.color.black));
                    buttonCheckedState[0] = false;

                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_MONDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));

                    boolean oneIsChecked = false;
                    for (int i = 0; i < buttonCheckedState.length; i++){
                        // when a button is checked
                        if (buttonCheckedState[i]) oneIsChecked = true;
                    }
                    // An empty selection cannot be committed from the button, so rrule.setByDay is
                    // never reached with no checked day from this picker.
                    if (!oneIsChecked) commitButton.setVisibility(View.INVISIBLE);
                    else commitButton.setVisibility(View.VISIBLE);
                }
            }
        });

        buttonTuesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();

                if (buttonCheckedState[1] == false){
                    buttonTuesday.setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonTuesday.setTextColor(getResources().getColor(R.color.white));
                    buttonCheckedState[1] = true;
                    commitButton.setVisibility(View.VISIBLE);

                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_TUESDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                }
                else if (buttonCheckedState[1] == true){
                    buttonTuesday.setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonTuesday.setTextColor(getResources().getColor(R.color.black));
                    buttonCheckedState[1] = false;

                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_TUESDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));

                    boolean oneIsChecked = false;
                    for (int i = 0; i < buttonCheckedState.length; i++){
                        // when a button is checked
                        if (buttonCheckedState[i]) oneIsChecked = true;
                    }
                    if (!oneIsChecked) commitButton.setVisibility(View.INVISIBLE);
                    else commitButton.setVisibility(View.VISIBLE);
                }
            }
        });

        buttonWendsday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();

                if (buttonCheckedState[2] == false){
                    buttonWendsday.setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonWendsday.setTextColor(getResources().getColor(R.color.white));
                    buttonCheckedState[2] = true;
                    commitButton.setVisibility(View.VISIBLE);

                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_WEDNESDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                }
                else if (buttonCheckedState[2] == true){
                    buttonWendsday.setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonWendsday.setTextColor(getResources().getColor(R.color.black));
                    buttonCheckedState[2] = false;

                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_WEDNESDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));

                    boolean oneIsChecked = false;
                    for (int i = 0; i < buttonCheckedState.length; i++){
                        // when a button is checked
                        if (buttonCheckedState[i]) oneIsChecked = true;
                    }
                    if (!oneIsChecked) commitButton.setVisibility(View.INVISIBLE);
                    else commitButton.setVisibility(View.VISIBLE);
                }
            }
        });

        buttonThursday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();

                if (buttonCheckedState[3] == false){
                    buttonThursday.setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonThursday.setTextColor(getResources().getColor(R.color.white));
                    buttonCheckedState[3] = true;
                    commitButton.setVisibility(View.VISIBLE);

                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_THURSDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                }
                else if (buttonCheckedState[3] == true){
                    buttonThursday.setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonThursday.setTextColor(getResources().getColor(R.color.black));
                    buttonCheckedState[3] = false;

                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_THURSDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));

                    boolean oneIsChecked = false;
                    for (int i = 0; i < buttonCheckedState.length; i++){
                        // when a button is checked
                        if (buttonCheckedState[i]) oneIsChecked = true;
                    }
                    if (!oneIsChecked) commitButton.setVisibility(View.INVISIBLE);
                    else commitButton.setVisibility(View.VISIBLE);
                }
            }
        });

        buttonFriday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();

                if (buttonCheckedState[4] == false){
                    buttonFriday.setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonFriday.setTextColor(getResources().getColor(R.color.white));
                    buttonCheckedState[4] = true;
                    commitButton.setVisibility(View.VISIBLE);

                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_FRIDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                }
                else if (buttonCheckedState[4] == true){
                    buttonFriday.setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonFriday.setTextColor(getResources().getColor(R.color.black));
                    buttonCheckedState[4] = false;

                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_FRIDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));

                    boolean oneIsChecked = false;
                    for (int i = 0; i < buttonCheckedState.length; i++){
                        // when a button is checked
                        if (buttonCheckedState[i]) oneIsChecked = true;
                    }
                    if (!oneIsChecked) commitButton.setVisibility(View.INVISIBLE);
                    else commitButton.setVisibility(View.VISIBLE);
                }
            }
        });

        buttonSaturday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();

                if (buttonCheckedState[5] == false){
                    buttonSaturday.setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonSaturday.setTextColor(getResources().getColor(R.color.white));
                    buttonCheckedState[5] = true;
                    commitButton.setVisibility(View.VISIBLE);

                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_SATURDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                }
                else if (buttonCheckedState[5] == true){
                    buttonSaturday.setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonSaturday.setTextColor(getResources().getColor(R.color.black));
                    buttonCheckedState[5] = false;

                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_SATURDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));

                    boolean oneIsChecked = false;
                    for (int i = 0; i < buttonCheckedState.length; i++){
                        // when a button is checked
                        if (buttonCheckedState[i]) oneIsChecked = true;
                    }
                    if (!oneIsChecked) commitButton.setVisibility(View.INVISIBLE);
                    else commitButton.setVisibility(View.VISIBLE);
                }
            }
        });

        buttonSunday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();

                if (buttonCheckedState[6] == false){
                    buttonSunday.setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonSunday.setTextColor(getResources().getColor(R.color.white));
                    buttonCheckedState[6] = true;
                    commitButton.setVisibility(View.VISIBLE);

                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_SUNDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                }
                else if (buttonCheckedState[6] == true){
                    buttonSunday.setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonSunday.setTextColor(getResources().getColor(R.color.black));
                    buttonCheckedState[6] = false;

                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_SUNDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));

                    boolean oneIsChecked = false;
                    for (int i = 0; i < buttonCheckedState.length; i++){
                        // when a button is checked
                        if (buttonCheckedState[i]) oneIsChecked = true;
                    }
                    if (!oneIsChecked) commitButton.setVisibility(View.INVISIBLE);
                    else commitButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // set text in footer
        setBottomText(textBottom.getConditionText(getActivity()));

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both following layouts are removed before one of them is added again. This keeps
                // a repeated commit from piling a second copy beneath the first.
                removeLayoutCondtionTimeWeeklyDuration();
                removeChooseStartContent();

                // A weekly condition continues with the duration layout. Any other condition
                // continues with the start-interval layout.
                if (isWeekly) setLayoutConditionTimeWeeklyDuration(isWeekly);
                else setLayoutSetStartIntervall();

                // add selected items to list
                weekdayList.clear();
                for (int i = 0; i < buttonCheckedState.length; i++){
                    // when a button is checked
                    if (buttonCheckedState[i]){
                        // The index-to-weekday mapping must match the button order of
                        // buttonCheckedState (0 = Monday ... 6 = Sunday). WeekdayNum with 0 as its
                        // number means every such weekday, not an ordinal like the first Monday.
                        if (i == 0)
                            weekdayList.add(new WeekdayNum(0, Weekday.MO));
                        else if (i == 1)
                            weekdayList.add(new WeekdayNum(0, Weekday.TU));
                        else if (i == 2)
                            weekdayList.add(new WeekdayNum(0, Weekday.WE));
                        else if (i == 3)
                            weekdayList.add(new WeekdayNum(0, Weekday.TH));
                        else if (i == 4)
                            weekdayList.add(new WeekdayNum(0, Weekday.FR));
                        else if (i == 5)
                            weekdayList.add(new WeekdayNum(0, Weekday.SA));
                        else if (i == 6)
                            weekdayList.add(new WeekdayNum(0, Weekday.SU));
                    }
                }

                // duration of one day
                duration = "PT86400S";
                // The button stays hidden until the next weekday toggle checks a day again.
                commitButton.setVisibility(View.INVISIBLE);

                // The BYDAY list is set only after the loop has appended every checked day, so the
                // rule gets the complete selection at once.
                rrule.setByDay(weekdayList);
            }
        });

        // add row to layout
        layout.addView(rowChooseDayInWeek);

        // smooth scroll to bottom
        smoothScrollToBottom(layout);
    }

    /**
     * create a layout that set condition field start weekly.
     *
     * @param byDay  rule whose weekdays are shown as already selected
     * @param setRRuleIntervall  true to set the RRULE to weekly and show the weekly duration on commit,
     *                           false to show the start interval on commit
     */
    public void setLayoutConditionTimeWeeklyFromRRule(RRule byDay, boolean setRRuleIntervall){
        // One flag per weekday, index 0 = Monday through 6 = Sunday. The same order is used by
        // buttonWeekdays and by the commit loop that maps indexes to Weekday.MO..SU. It is an
        // array because the anonymous listeners below can only capture effectively final locals,
        // but may change the array's elements.
        final boolean[] weekdayCheckedListener = new boolean[]{false,false,false,false,false,false,false};
        final Button[] buttonWeekdays = new Button[7];
        final LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_content_layout);
        // Inflated with a null parent and added to the container just below.
        final RelativeLayout rowHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerName = rowHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerName.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTWEEKDAYS));

        // The tag lets this header row be found in the container by tag.
        rowHeader.setTag("intervallHeader");
        linearLayout.addView(rowHeader);

        final RelativeLayout rowChooseWeekday = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_choose_weekday, null);
        buttonWeekdays[0] = rowChooseWeekday.findViewById(R.id.buttonMonday);
        buttonWeekdays[1] = rowChooseWeekday.findViewById(R.id.buttonTuesday);
        buttonWeekdays[2] = rowChooseWeekday.findViewById(R.id.buttonWendsday);
        buttonWeekdays[3] = rowChooseWeekday.findViewById(R.id.buttonThursday);
        buttonWeekdays[4] = rowChooseWeekday.findViewById(R.id.buttonFriday);
        buttonWeekdays[5] = rowChooseWeekday.findViewById(R.id.buttonSaturday);
        buttonWeekdays[6] = rowChooseWeekday.findViewById(R.id.buttonSunday);
        final Button commit = rowChooseWeekday.findViewById(R.id.choose_weekday_commit_button);
        // Hidden at first. Days preselected from byDay do not show it; it appears only after the
        // user taps a weekday.
        commit.setVisibility(View.INVISIBLE);
        //set configuration of button colors
        buttonWeekdays[0].setTextColor(getResources().getColor(R.color.black));
        buttonWeekdays[1].setTextColor(getResources().getColor(R.color.black));
        buttonWeekdays[2].setTextColor(getResources().getColor(R.color.black));
        buttonWeekdays[3].setTextColor(getResources().getColor(R.color.black));
        buttonWeekdays[4].setTextColor(getResources().getColor(R.color.black));
        buttonWeekdays[5].setTextColor(getResources().getColor(R.color.black));
        buttonWeekdays[6].setTextColor(getResources().getColor(R.color.black));

        // Only in this mode is the rule forced to a one-week interval, and the interval text is
        // set to weeks before the weekday text is built.
        if(setRRuleIntervall){
            rrule.setFreq(Frequency.WEEKLY);
            rrule.setInterval(1);
            textBottom.setConditionIntervall(this.getActivity().getResources().getString(R.string.CALENDAR_WEEK));
            textBottom.setConditionTypeOfInterval(this.getActivity().getResources().getString(R.string.CALENDAR_WEEK));
            textBottom.createConditionIntervallText(this.getActivity(), 1, 1);
        }
        setBottomText(textBottom.getConditionText(getActivity()));

        // getEnumWeekdayToInt must return 0..6 in the Monday-first order of the arrays above, or
        // the indexing fails. An empty byDay leaves every day unchecked and adds no weekday text.
        for(int i = 0; i < byDay.getByDay().size(); i++){
            int day = getEnumWeekdayToInt(byDay.getByDay().get(i).wday);
            weekdayCheckedListener[day] = true;
            buttonWeekdays[day].setBackgroundResource(R.drawable.time_checkbox_button_active);
            buttonWeekdays[day].setTextColor(getResources().getColor(R.color.white));
            textBottom.addConditionIntervallWeekday(getIntToShortWeekday(day));
        }
        // The condition text is rebuilt once after all preselected days are added, so the bottom
        // text shows the full set.
        textBottom.createConditionIntervallWeek(getActivity());
        setBottomText(textBottom.getConditionText(getActivity()));

        // The seven handlers below are identical except for their index and short day name. A tap
        // toggles that day's flag, look and entry in the bottom text, then rebuilds the text
        // before it is shown.
        buttonWeekdays[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on every tap before the selection changes, as the commit handler also does
                // first.
                removeChooseStartContent();
                if (!weekdayCheckedListener[0]) {
                    buttonWeekdays[0].setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonWeekdays[0].setTextColor(getResources().getColor(R.color.white));
                    weekdayCheckedListener[0] = true;
                    commit.setVisibility(View.VISIBLE);
                    // The short name added here must match the one removed on uncheck, because the
                    // text helper is keyed by this string.
                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_MONDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                } else if (weekdayCheckedListener[0]) {
                    buttonWeekdays[0].setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonWeekdays[0].setTextColor(getResources().getColor(R.color.black));
                    weekdayCheckedListener[0] = false;
                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_MONDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                    // After an uncheck, all seven flags are rescanned, so commit hides only when
                    // the last checked day is cleared. For example, unchecking Monday while Friday
                    // is still checked keeps commit visible.
                    boolean setCommitVisible = false;
                    for(int i = 0; i < weekdayCheckedListener.length; i++){
                        if(weekdayCheckedListener[i]){
                            setCommitVisible = true;
                        }
                    }
                    if(!setCommitVisible){
                        commit.setVisibility(View.INVISIBLE);
                    } else  {
                        commit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        buttonWeekdays[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();
                if(!weekdayCheckedListener[1]){
                    buttonWeekdays[1].setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonWeekdays[1].setTextColor(getResources().getColor(R.color.white));
                    weekdayCheckedListener[1] = true;
                    commit.setVisibility(View.VISIBLE);
                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_TUESDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                } else if(weekdayCheckedListener[1]){
                    buttonWeekdays[1].setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonWeekdays[1].setTextColor(getResources().getColor(R.color.black));
                    weekdayCheckedListener[1] = false;
                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_TUESDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                    boolean setCommitVisible = false;
                    for(int i = 0; i < weekdayCheckedListener.length; i++){
                        if(weekdayCheckedListener[i]){
                            setCommitVisible = true;
                        }
                    }
                    if(!setCommitVisible){
                        commit.setVisibility(View.INVISIBLE);
                    } else  {
                        commit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        buttonWeekdays[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();
                if(!weekdayCheckedListener[2]){
                    buttonWeekdays[2].setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonWeekdays[2].setTextColor(getResources().getColor(R.color.white));
                    weekdayCheckedListener[2] = true;
                    commit.setVisibility(View.VISIBLE);
                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_WEDNESDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                } else if(weekdayCheckedListener[2]){
                    buttonWeekdays[2].setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonWeekdays[2].setTextColor(getResources().getColor(R.color.black));
                    weekdayCheckedListener[2] = false;
                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_WEDNESDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                    boolean setCommitVisible = false;
                    for(int i = 0; i < weekdayCheckedListener.length; i++){
                        if(weekdayCheckedListener[i]){
                            setCommitVisible = true;
                        }
                    }
                    if(!setCommitVisible){
                        commit.setVisibility(View.INVISIBLE);
                    } else  {
                        commit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        buttonWeekdays[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();
                if(!weekdayCheckedListener[3]){
                    buttonWeekdays[3].setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonWeekdays[3].setTextColor(getResources().getColor(R.color.white));
                    weekdayCheckedListener[3] = true;
                    commit.setVisibility(View.VISIBLE);
                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_THURSDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                } else if(weekdayCheckedListener[3]){
                    buttonWeekdays[3].setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonWeekdays[3].setTextColor(getResources().getColor(R.color.black));
                    weekdayCheckedListener[3] = false;
                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_THURSDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                    boolean setCommitVisible = false;
                    for(int i = 0; i < weekdayCheckedListener.length; i++){
                        if(weekdayCheckedListener[i]){
                            setCommitVisible = true;
                        }
                    }
                    if(!setCommitVisible){
                        commit.setVisibility(View.INVISIBLE);
                    } else  {
                        commit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        buttonWeekdays[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();
                if(!weekdayCheckedListener[4]){
                    buttonWeekdays[4].setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonWeekdays[4].setTextColor(getResources().getColor(R.color.white));
                    weekdayCheckedListener[4] = true;
                    commit.setVisibility(View.VISIBLE);
                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_FRIDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                } else if(weekdayCheckedListener[4]){
                    buttonWeekdays[4].setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonWeekdays[4].setTextColor(getResources().getColor(R.color.black));
                    weekdayCheckedListener[4] = false;
                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_FRIDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                    boolean setCommitVisible = false;
                    for(int i = 0; i < weekdayCheckedListener.length; i++){
                        if(weekdayCheckedListener[i]){
                            setCommitVisible = true;
                        }
                    }
                    if(!setCommitVisible){
                        commit.setVisibility(View.INVISIBLE);
                    } else  {
                        commit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        buttonWeekdays[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();
                if(!weekdayCheckedListener[5]){
                    buttonWeekdays[5].setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonWeekdays[5].setTextColor(getResources().getColor(R.color.white));
                    weekdayCheckedListener[5] = true;
                    commit.setVisibility(View.VISIBLE);
                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_SATURDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                } else if(weekdayCheckedListener[5]){
                    buttonWeekdays[5].setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonWeekdays[5].setTextColor(getResources().getColor(R.color.black));
                    weekdayCheckedListener[5] = false;
                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_SATURDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                    boolean setCommitVisible = false;
                    for(int i = 0; i < weekdayCheckedListener.length; i++){
                        if(weekdayCheckedListener[i]){
                            setCommitVisible = true;
                        }
                    }
                    if(!setCommitVisible){
                        commit.setVisibility(View.INVISIBLE);
                    } else  {
                        commit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        buttonWeekdays[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();
                if(!weekdayCheckedListener[6]){
                    buttonWeekdays[6].setBackgroundResource(R.drawable.time_checkbox_button_active);
                    buttonWeekdays[6].setTextColor(getResources().getColor(R.color.white));
                    weekdayCheckedListener[6] = true;
                    commit.setVisibility(View.VISIBLE);
                    textBottom.addConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_SUNDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                } else if(weekdayCheckedListener[6]){
                    buttonWeekdays[6].setBackgroundResource(R.drawable.time_checkbox_button);
                    buttonWeekdays[6].setTextColor(getResources().getColor(R.color.black));
                    weekdayCheckedListener[6] = false;
                    textBottom.deleteConditionIntervallWeekday(getResources().getString(R.string.CALENDAR_WEEKDAY_SUNDAY_SHORT));
                    textBottom.createConditionIntervallWeek(getActivity());
                    setBottomText(textBottom.getConditionText(getActivity()));
                    boolean setCommitVisible = false;
                    for(int i = 0; i < weekdayCheckedListener.length; i++){
                        if(weekdayCheckedListener[i]){
                            setCommitVisible = true;
                        }
                    }
                    if(!setCommitVisible){
                        commit.setVisibility(View.INVISIBLE);
                    } else  {
                        commit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        setBottomText(textBottom.getConditionText(getActivity()));

        // On commit, the follow-up layout is chosen first. The rule is then filled with the
        // checked days, and commit hides until the selection changes again.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChooseStartContent();
                // true leads on to the weekly duration layout; false leads on to the start
                // interval layout.
                if(setRRuleIntervall){
                    setLayoutConditionTimeWeeklyDuration(setRRuleIntervall);
                } else {
                    setLayoutSetStartIntervall();
                }
                // Days are added in index order, so BYDAY is always Monday-first whatever order
                // they were tapped in. For example, tapping Sunday then Tuesday yields TU, SU.
                weekdayList.clear();
                for(int i = 0; i < weekdayCheckedListener.length; i++) {
                    if (weekdayCheckedListener[i]) {
                        if (i == 0) {
                            // Ordinal 0 means no ordinal: every Monday of the week, not the nth
                            // Monday.
                            weekdayList.add(new WeekdayNum(0, Weekday.MO));
                        } else if (i == 1) {
                            weekdayList.add(new WeekdayNum(0, Weekday.TU));
                        } else if (i == 2) {
                            weekdayList.add(new WeekdayNum(0, Weekday.WE));
                        } else if (i == 3) {
                            weekdayList.add(new WeekdayNum(0, Weekday.TH));
                        } else if (i == 4) {
                            weekdayList.add(new WeekdayNum(0, Weekday.FR));
                        } else if (i == 5) {
                            weekdayList.add(new WeekdayNum(0, Weekday.SA));
                        } else if (i == 6) {
                            weekdayList.add(new WeekdayNum(0, Weekday.SU));
                        }
                    }
                }
                // 86400 = 24 * 60 * 60, one day in seconds.
                long durationSeconds = 86400;
                // ISO 8601 duration form, giving "PT86400S".
                duration = "PT" + durationSeconds + "S";
                // Hidden after applying, so a further tap on commit needs a new weekday change
                // first.
                commit.setVisibility(View.INVISIBLE);
                rrule.setByDay(weekdayList);
            }
        });
        linearLayout.addView(rowChooseWeekday);
        // Scrolls so the weekday row added last is in view.
        smoothScrollToBottom(linearLayout);
    }



	/**
	 * Resets the weekly step: its rows, the summary text, the chosen weekdays and every section
	 * that depends on them.
	 */
	private void removeLayoutCondtionTimeWeekly(){
		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_content_layout);
		if(layout.getChildCount() >0){
			layout.removeAllViews();
		}
		textBottom.setConditionIntervallWeekly();
		weekdayList.clear();
		// Hands the emptied list to the rule, so it is left with no weekdays.
		rrule.setByDay(weekdayList);
		removeChooseStartContent();
		removeLayoutCondtionTimeWeeklyDuration();
	}
	private void setLayoutConditionTimeWeeklyDuration(boolean addRRULE){

		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_duration_content_layout);

		//render section header
		RelativeLayout sectionHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView nameOfSection = (TextView) sectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		nameOfSection.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTTIMETYPE));
		// Gives the header a non-null tag for the highlight loop in
		// onConditionTimeWeeklyDurationClick.
		sectionHeaderLayout.setTag(-101);
		layout.addView(sectionHeaderLayout);

		//render:
		//day, whole Day
		RelativeLayout wholeDayLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView wholeDayName = (TextView) wholeDayLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		wholeDayName.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_WHOLEDAY));
		layout.addView(wholeDayLayout);
		// The tag strings must match those compared in onConditionTimeWeeklyDurationClick and
		// setLayoutConditionTimeWeeklyDurationFromRRule.
		wholeDayLayout.setTag("conditionTimeWeeklyCompleteDay");
		wholeDayLayout.setOnClickListener(conditionTimeWeeklyDurationListener);

		//day, time span
		RelativeLayout timespanlayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView timespanName = (TextView) timespanlayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		timespanName.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_TIMESPAN));
		layout.addView(timespanlayout);
		timespanlayout.setTag("conditionTimeWeeklySpecialDuration");
		timespanlayout.setOnClickListener(conditionTimeWeeklyDurationListener);

		smoothScrollToBottom(layout);
	}


	/**
	 * Same rows as setLayoutConditionTimeWeeklyDuration, but the row whose tag equals
	 * chosenTimetype is highlighted; chosenTimetype must not be null.
	 */
	private void setLayoutConditionTimeWeeklyDurationFromRRule(boolean addRRULE, String chosenTimetype){

		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_duration_content_layout);

		//render section header
		RelativeLayout sectionHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView nameOfSection = (TextView) sectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		nameOfSection.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTTIMETYPE));
		sectionHeaderLayout.setTag(-101);
		layout.addView(sectionHeaderLayout);

		//render:
		//day, whole Day
		RelativeLayout wholeDayLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView wholeDayName = (TextView) wholeDayLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		wholeDayName.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_WHOLEDAY));
		layout.addView(wholeDayLayout);
		wholeDayLayout.setTag("conditionTimeWeeklyCompleteDay");
		wholeDayLayout.setOnClickListener(conditionTimeWeeklyDurationListener);

		if(chosenTimetype.equals("conditionTimeWeeklyCompleteDay")){
			wholeDayName.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		//day, time span
		RelativeLayout timespanlayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView timespanName = (TextView) timespanlayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		timespanName.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_TIMESPAN));
		layout.addView(timespanlayout);
		timespanlayout.setTag("conditionTimeWeeklySpecialDuration");
		timespanlayout.setOnClickListener(conditionTimeWeeklyDurationListener);

		if(chosenTimetype.equals("conditionTimeWeeklySpecialDuration")){
			timespanName.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		smoothScrollToBottom(layout);
	}

	public void onConditionTimeWeeklyDurationClick(View view){

		// Clears the later steps first, so repeated clicks on a row do not stack duplicate
		// sections.
		removeLayoutConditionTimeDayTimeStart();
		removeChooseStartContent();

		((TextView)view.findViewById(R.id.list_row_trigger_condition_action_name_text)).
		setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_duration_content_layout);
		for(int i = 0; i < layout.getChildCount(); i++){
			// Every child needs a non-null tag or this throws; the header's Integer tag never
			// equals a row's String tag, so it reaches the null check below.
			if(!layout.getChildAt(i).getTag().equals(view.getTag())){
				TextView text = (TextView)layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
				// Children without this text view, such as the header, return null and are
				// skipped.
				if(text != null){
					text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
				}
			}
		}

		if(view.getTag().equals("conditionTimeWeeklyCompleteDay")){

			// 60 sec * 60 min * 24 h
			duration = "PT86400S";
			setLayoutSetStartIntervall();
			// The whole day starts at 00:00:00, so hour, minute and second are each fixed to zero.
			rrule.setByHour(new int[] { 0 });
			rrule.setByMinute(new int[] { 0 });
			rrule.setBySecond(new int[] { 0 });

		}else if(view.getTag().equals("conditionTimeWeeklySpecialDuration")){
			// A time span needs an explicit start time, so that picker is shown instead of fixing
			// the rule here.
			setLayoutConditionTimeDayTimeStart(true);
		}
	}

	/**
	 * Removes the time-type rows and, with them, the start-time content built from them.
	 */
	private void removeLayoutCondtionTimeWeeklyDuration(){
		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_duration_content_layout);
		if(layout.getChildCount() >0){
			layout.removeAllViews();
		}
		removeChooseStartContent();
	}

    //region Variables

    //endregion

    private void setLayoutConditionTimeMonthly() {
        // Adds a header and one row with two spinners and a commit button to the monthly
        // container. Every selection rewrites BYDAY, BYSETPOS and BYMONTHDAY of rrule together, so
        // no field from an earlier choice is left behind.
        LinearLayout myLayoutMonthly = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_monthly_content_layout);
        // Inflated without a parent, so the root's layout attributes from the XML are dropped and
        // addView gives it the container's default layout params.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView mTextView = (TextView) rl.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        mTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDAY));
        rl.setTag("intervallHeader");
        myLayoutMonthly.addView(rl);
        // Inflated the same way as the header; it is only attached at the end, after both spinners
        // are set up.
        RelativeLayout rll = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_spinner_spinner_button, null);
        final Spinner spinnerDaysOfIntervall = (Spinner) rll.findViewById(R.id.list_row_trigger_condition_action_spinner_spinner_button_spinner_one);
        final Spinner spinnerIntervall = (Spinner) rll.findViewById(R.id.list_row_trigger_condition_action_spinner_spinner_button_spinner_two);
        final Button bButton = (Button) rll.findViewById(R.id.spinner_intervall_commit_button);
        final ViewGroup.LayoutParams params = spinnerDaysOfIntervall.getLayoutParams();
        // Widens the spinner by 70 pixels
        params.width = params.width + 70;
        spinnerDaysOfIntervall.setLayoutParams(params);
        SpinnerStringAdapter s1Adapter = new SpinnerStringAdapter(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.homeegram_trigger_weekdays_and_day_values_spinner));
        // The interval list is fixed. Only the day list changes with the chosen interval.
        spinnerIntervall.setAdapter(s1Adapter);
        // 86400 seconds is one day. The duration string is an ISO 8601 period, here "PT86400S".
        long difference = 86400;
        duration = "PT" + Long.toString(difference) + "S";
        spinnerIntervall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Replacing the adapter resets the day spinner to its first row, so the checks
                // below read the first entry of the new list, not the row chosen before.
                SpinnerStringAdapter s1Adapter = getValuesForSpinnersMonthDay(i);
                spinnerDaysOfIntervall.setAdapter(s1Adapter);
                // Position 0 of the interval spinner means a day of the month. Positions 1 to 7
                // mean Monday to Sunday, matching the weekday each branch puts in BYDAY.
                if (i == 0){

                    // "Last" is recognised by comparing the displayed text with the localized
                    // string, so the day list must show exactly that string for its last entry.
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        // With every weekday in BYDAY, each day of the month matches, and BYSETPOS
                        // -1 keeps only the final one. In a 30-day month the rule fires on the
                        // 30th.
                        list.add(new WeekdayNum(0, Weekday.MO));
                        list.add(new WeekdayNum(0, Weekday.TU));
                        list.add(new WeekdayNum(0, Weekday.WE));
                        list.add(new WeekdayNum(0, Weekday.TH));
                        list.add(new WeekdayNum(0, Weekday.FR));
                        list.add(new WeekdayNum(0, Weekday.SA));
                        list.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});

                    } else{
                        // Rows count from zero while month days start at one, so row 14 becomes
                        // BYMONTHDAY 15.
                        rrule.setByMonthDay(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        ArrayList<WeekdayNum> list = new ArrayList<>();
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{});
                    }

                } else if (i == 1){
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.MO));
                        rrule.setByDay(list);
                        // With a single weekday in BYDAY, BYSETPOS -1 selects its last occurrence
                        // in the month, such as the last Monday.
                        rrule.setBySetPos(new int[]{-1});
                        // BYMONTHDAY is emptied so a day number left over from position 0 cannot
                        // further restrict the weekday rule.
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        // WeekdayNum with 0 carries no ordinal, so which Monday is picked comes
                        // only from BYSETPOS.
                        list.add(new WeekdayNum(0, Weekday.MO));
                        rrule.setByDay(list);
                        // Row index plus one gives the occurrence. Row 2 with Monday yields
                        // BYSETPOS 3, the third Monday of the month.
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }

                } else if ( i == 2) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.TU));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.TU));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if ( i == 3) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.WE));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.WE));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if ( i == 4) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.TH));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.TH));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if ( i == 5) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.FR));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.FR));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if ( i == 6) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.SA));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.SA));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if ( i == 7) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                }
                // Any change of selection drops the start settings shown earlier and shows the
                // commit button again, so the start is always chosen for the current rule.
                removeChooseStartContent();
                textBottom.setConditionIntervallMonthly(getActivity(),spinnerDaysOfIntervall.getSelectedItem().toString(), spinnerIntervall.getSelectedItem().toString());
                setBottomText(textBottom.getConditionText(getActivity()));
                bButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerDaysOfIntervall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Unlike the listener above, this one keeps the day spinner's adapter and reads
                // the mode from spinnerIntervall, so the chosen day row is used as it is. Each
                // position has the same meaning as in the branches above.
                if ( spinnerIntervall.getSelectedItemPosition() == 0){


                    // "Last" is matched by its localized text here too, not by its row position.
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        // As above, all seven weekdays with BYSETPOS -1 select the last day of the
                        // month, whatever its length.
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.MO));
                        list.add(new WeekdayNum(0, Weekday.TU));
                        list.add(new WeekdayNum(0, Weekday.WE));
                        list.add(new WeekdayNum(0, Weekday.TH));
                        list.add(new WeekdayNum(0, Weekday.FR));
                        list.add(new WeekdayNum(0, Weekday.SA));
                        list.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});

                    } else{
                        // In day-of-month mode BYDAY and BYSETPOS are cleared, so only the day
                        // number drives the rule.
                        rrule.setByMonthDay(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        ArrayList<WeekdayNum> list = new ArrayList<>();
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{});
                    }

                } else if ( spinnerIntervall.getSelectedItemPosition() == 1){
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.MO));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.MO));
                        rrule.setByDay(list);
                        // Same mapping as above: row 0 is the first Monday, row 1 the second, and
                        // so on.
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }

                } else if ( spinnerIntervall.getSelectedItemPosition() == 2) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.TU));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.TU));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if ( spinnerIntervall.getSelectedItemPosition() == 3) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.WE));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.WE));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if ( spinnerIntervall.getSelectedItemPosition() == 4) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.TH));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.TH));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if ( spinnerIntervall.getSelectedItemPosition() == 5) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.FR));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.FR));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if ( spinnerIntervall.getSelectedItemPosition() == 6) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.SA));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.SA));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if ( spinnerIntervall.getSelectedItemPosition() == 7) {
                    if (spinnerDaysOfIntervall.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))){
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else{
                        List<WeekdayNum> list = new ArrayList<>();
                        list.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                }
                // Same reset as in the other listener: old start content is removed and the text
                // and button follow the new selection.
                removeChooseStartContent();

                textBottom.setConditionIntervallMonthly(getActivity(),spinnerDaysOfIntervall.getSelectedItem().toString(), spinnerIntervall.getSelectedItem().toString());
                setBottomText(textBottom.getConditionText(getActivity()));
                bButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });



        bButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button hides itself before the start layout is built. A later selection
                // change makes it visible again.
                bButton.setVisibility(View.INVISIBLE);
                removeChooseStartContent();
                setLayoutSetStartIntervall();
            }
        });

        // The day spinner starts with the list for interval position 0, which matches the interval
        // spinner's first row.
        SpinnerStringAdapter s2Adapter = getValuesForSpinnersMonthDay(0);
        spinnerDaysOfIntervall.setAdapter(s2Adapter);

        // No selection callback has run yet, so row 0 is selected and the initial rule is
        // BYMONTHDAY 1.
        rrule.setByMonthDay(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});

        // The bottom text is filled here as well, so it shows the default choice before the user
        // touches either spinner.
        textBottom.setConditionIntervallMonthly(getActivity(), spinnerDaysOfIntervall.getSelectedItem().toString(), spinnerIntervall.getSelectedItem().toString());

        setBottomText(textBottom.getConditionText(getActivity()));

        // Added after the header, so the header stays on top. Scrolling afterwards brings the new
        // row into view.
        myLayoutMonthly.addView(rll);
        smoothScrollToBottom(myLayoutMonthly);

    }

    /**
     * Builds the monthly condition editor: fills the two spinners from an existing
     * recurrence rule, keeps the rule in sync with the user's choices and wires up
     * the commit button.
     */
    private void setLayoutConditionTimeMonthlyFromRRule(RRule rule) {
        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_monthly_content_layout);

        //HEADER
        final RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextView = headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDAY));
        headerLayout.setTag("intervallHeader");
        linearLayout.addView(headerLayout);

        //SPINNER
        RelativeLayout spinnerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_spinner_spinner_button, null);
        final Spinner dayInMonthDaySpinner = spinnerLayout.findViewById(R.id.list_row_trigger_condition_action_spinner_spinner_button_spinner_one);
        final Spinner intervallSpinner = spinnerLayout.findViewById(R.id.list_row_trigger_condition_action_spinner_spinner_button_spinner_two);
        final Button commitButton = spinnerLayout.findViewById(R.id.spinner_intervall_commit_button);
        // Hidden until the user changes a spinner after the initial callbacks. Committing hides it
        // again.
        commitButton.setVisibility(View.INVISIBLE);

        ViewGroup.LayoutParams lP = dayInMonthDaySpinner.getLayoutParams();
        // LayoutParams width is in raw pixels, so this adds 70 px rather than a density-scaled
        // amount.
        lP.width = lP.width + 70;
        dayInMonthDaySpinner.setLayoutParams(lP);

        SpinnerStringAdapter daysInWeekAdapter = new SpinnerStringAdapter(this.getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.homeegram_trigger_weekdays_and_day_values_spinner));
        intervallSpinner.setAdapter(daysInWeekAdapter);

        // ISO 8601 duration of 86400 seconds, which is 24 hours (24 × 3600). The monthly condition
        // always covers one whole day.
        duration = "PT86400S";

        // No BYSETPOS or no BYDAY means the rule picks a plain day of the month. Otherwise it is
        // an ordinal weekday or the last day. With neither BYSETPOS/BYDAY nor BYMONTHDAY, nothing
        // can be preselected and the text falls back to "Fail".
        if (rule.getBySetPos().length == 0 || rule.getByDay() == null) {
            if (rule.getByMonthDay().length == 0) {
                Log.d("TAG_Spinner", "Falsches else");
                dayInMonthDaySpinner.setAdapter(getValuesForSpinnersMonthDay(0));
                textBottom.setConditionIntervallMonthly(this.getActivity(), "Fail", "Fail");

            } else {
                intervallSpinner.setSelection(0);
                dayInMonthDaySpinner.setAdapter(getValuesForSpinnersMonthDay(0));
                // Only the fields that this branch's shape uses are copied into this.rrule. The
                // listeners below keep writing into this.rrule, never into rule.
                this.rrule.setByMonthDay(rule.getByMonthDay());
                // Only the first BYMONTHDAY value drives the preselection. Day n sits at position
                // n - 1, so day 15 selects position 14. This assumes a positive day within the
                // list's range.
                dayInMonthDaySpinner.setSelection(rule.getByMonthDay()[0] - 1);

                textBottom.setConditionIntervallMonthly(this.getActivity(), dayInMonthDaySpinner.getSelectedItem().toString(), intervallSpinner.getSelectedItem().toString());
            }
        } else {

            // Reached only with a non-empty BYSETPOS and a non-null BYDAY. BYSETPOS -1 with a
            // single weekday is "last <weekday> of the month".
            if (rule.getBySetPos()[0] == -1 && rule.getByDay().size() == 1) {
                intervallSpinner.setSelection(daysInWeekAdapter.getPosition(getEnumWeekdayToText(rule.getByDay().get(0).wday)));
                dayInMonthDaySpinner.setAdapter(getValuesForSpinnersMonthDay(1));
                this.rrule.setByDay(rule.getByDay());
                this.rrule.setBySetPos(rule.getBySetPos());
                // The listeners turn the selection back into BYSETPOS -1 only when its text equals
                // HOMEEGRAMS_LOGIC_LAST. For that round trip to hold, position 4 of this list must
                // be that entry.
                dayInMonthDaySpinner.setSelection(4);

                textBottom.setConditionIntervallMonthly(this.getActivity(), dayInMonthDaySpinner.getSelectedItem().toString(), intervallSpinner.getSelectedItem().toString());

            } else if (rule.getBySetPos()[0] == -1 && rule.getByDay().size() == 7) {
                intervallSpinner.setSelection(0);
                dayInMonthDaySpinner.setAdapter(getValuesForSpinnersMonthDay(0));
                this.rrule.setByDay(rule.getByDay());
                this.rrule.setBySetPos(rule.getBySetPos());
                // Position 31 follows the 31 month days (positions 0 to 30). It must be the
                // HOMEEGRAMS_LOGIC_LAST entry for the listeners to map it back to the all-weekdays
                // rule.
                dayInMonthDaySpinner.setSelection(31);

                textBottom.setConditionIntervallMonthly(this.getActivity(), dayInMonthDaySpinner.getSelectedItem().toString(), intervallSpinner.getSelectedItem().toString());

            } else {
                intervallSpinner.setSelection(daysInWeekAdapter.getPosition(getEnumWeekdayToText(rule.getByDay().get(0).wday)));
                dayInMonthDaySpinner.setAdapter(getValuesForSpinnersMonthDay(1));
                this.rrule.setByDay(rule.getByDay());
                this.rrule.setBySetPos(rule.getBySetPos());
                // BYSETPOS n sits at position n - 1. For example, 2 ("second") selects position 1.
                // The listeners write position + 1 back, so both directions agree.
                dayInMonthDaySpinner.setSelection(rule.getBySetPos()[0] - 1);
                textBottom.setConditionIntervallMonthly(this.getActivity(), dayInMonthDaySpinner.getSelectedItem().toString(), intervallSpinner.getSelectedItem().toString());

            }


        }

        setBottomText(textBottom.getConditionText(getActivity()));

        // Intervall positions map as 0 = plain day of the month, and 1 to 7 = Monday to Sunday.
        // The branches below follow that order.
        intervallSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first callback comes from the preset selection, so the day list is not
                // replaced and the commit button stays hidden. The rule and the bottom text are
                // still rewritten below even on this first callback.
                if (dayOfMonthSpinnerCounterOne < 1) {
                    dayOfMonthSpinnerCounterOne++;

                } else {

                    // Switching between "day" and a weekday needs a different list in the day
                    // spinner, so its adapter is swapped. This also replaces the day spinner's
                    // current selection.
                    SpinnerStringAdapter spinnerStringAdapter = getValuesForSpinnersMonthDay(position);
                    dayInMonthDaySpinner.setAdapter(spinnerStringAdapter);
                    removeChooseStartContent();
                    commitButton.setVisibility(View.VISIBLE);
                }

                if (position == 0) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        // All seven weekdays with BYSETPOS -1 express "last day of the month".
                        List<WeekdayNum> allWeekdayNumList = new ArrayList<>();
                        // A WeekdayNum ordinal of 0 means every such weekday in the month. The
                        // ordinal is carried by BYSETPOS instead.
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.MO));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.TU));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.WE));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.TH));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.FR));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.SA));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(allWeekdayNumList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        // Plain day of the month is position + 1; position 0 is day 1. BYDAY is
                        // cleared so that the rule is read as a month-day rule again.
                        rrule.setByMonthDay(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        List<WeekdayNum> emptyByDayList = new ArrayList<>();
                        rrule.setByDay(emptyByDayList);
                        rrule.setBySetPos(new int[]{});

                    }

                } else if (position == 1) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        // "Last Monday" is a single weekday with BYSETPOS -1. BYMONTHDAY is
                        // emptied so that it cannot further narrow the set of days.
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.MO));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.MO));
                        rrule.setByDay(byDayList);
                        // Position + 1 is the ordinal. Position 2 gives BYSETPOS 3, the third
                        // Monday of the month.
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if (position == 2) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.TU));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.TU));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if (position == 3) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.WE));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.WE));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }

                } else if (position == 4) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.TH));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.TH));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if (position == 5) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.FR));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.FR));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }

                } else if (position == 6) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.SA));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.SA));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }

                } else if (position == 7) {

                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }

                }

                // The summary text is built from the spinners' visible texts, not from the rule.
                textBottom.setConditionIntervallMonthly(getActivity(), dayInMonthDaySpinner.getSelectedItem().toString(), intervallSpinner.getSelectedItem().toString());

                setBottomText(textBottom.getConditionText(getActivity()));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This listener handles the same rule shapes as the intervall listener. The weekday is
        // taken from the intervall spinner's current position, while this spinner supplies only
        // the ordinal, the month day or "last".
        dayInMonthDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first callback is the preset selection, so the commit button stays hidden.
                // The rule and text are still updated.
                if (dayOfMonthSpinnerCounterTwo < 1) {
                    dayOfMonthSpinnerCounterTwo++;

                } else {
                    removeChooseStartContent();
                    commitButton.setVisibility(View.VISIBLE);
                }

                if (intervallSpinner.getSelectedItemPosition() == 0) {// auf die spinner Position nicht auf das rrule

                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> allWeekdayNumList = new ArrayList<>();
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.MO));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.TU));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.WE));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.TH));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.FR));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.SA));
                        allWeekdayNumList.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(allWeekdayNumList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        // Position + 1 is the day of the month, so position 0 is day 1. BYDAY and
                        // BYSETPOS are emptied so that only BYMONTHDAY selects the day.
                        rrule.setByMonthDay(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        List<WeekdayNum> emptyByDayList = new ArrayList<>();
                        rrule.setByDay(emptyByDayList);
                        rrule.setBySetPos(new int[]{});
                    }
                } else if (intervallSpinner.getSelectedItemPosition() == 1) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.MO));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.MO));
                        rrule.setByDay(byDayList);
                        // Position + 1 is the ordinal for the weekday chosen in the intervall
                        // spinner. Position 0 gives the first Monday.
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if (intervallSpinner.getSelectedItemPosition() == 2) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.TU));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.TU));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if (intervallSpinner.getSelectedItemPosition() == 3) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.WE));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.WE));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }

                } else if (intervallSpinner.getSelectedItemPosition() == 4) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.TH));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.TH));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }
                } else if (intervallSpinner.getSelectedItemPosition() == 5) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.FR));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.FR));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }

                } else if (intervallSpinner.getSelectedItemPosition() == 6) {
                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.SA));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.SA));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }

                } else if (intervallSpinner.getSelectedItemPosition() == 7) {

                    if (dayInMonthDaySpinner.getSelectedItem().toString().equals(getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST))) {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{-1});
                        rrule.setByMonthDay(new int[]{});
                    } else {
                        List<WeekdayNum> byDayList = new ArrayList<>();
                        byDayList.add(new WeekdayNum(0, Weekday.SU));
                        rrule.setByDay(byDayList);
                        rrule.setBySetPos(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        rrule.setByMonthDay(new int[]{});
                    }

                }

                textBottom.setConditionIntervallMonthly(getActivity(), dayInMonthDaySpinner.getSelectedItem().toString(), intervallSpinner.getSelectedItem().toString());

                setBottomText(textBottom.getConditionText(getActivity()));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Committing hides the button and moves on to choosing the start, so the monthly choice is
        // taken as it stands in this.rrule.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitButton.setVisibility(View.INVISIBLE);
                removeChooseStartContent();
                setLayoutSetStartIntervall();
            }
        });

        // The spinner row is added after the header so that it appears below it. Scrolling
        // afterwards brings the new row into view.
        linearLayout.addView(spinnerLayout);
        smoothScrollToBottom(linearLayout);
    }

    /**
     * Clearing the monthly rows also clears the start choice and everything that depends on it.
     */
    private void removeLayoutConditionTimeMonthly(){
        LinearLayout conditionTimeMonthContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_monthly_content_layout);

        if (conditionTimeMonthContentLayout.getChildCount() > 0) {
            conditionTimeMonthContentLayout.removeAllViews();
        }
        removeChooseStartContent();
    }

    /**
     * This setter creates a list, which displays two items. One for setting the starting time immediately and the other one to set up a special date for the start time.
     */
    public void setLayoutSetStartIntervall(){
        checkCommitButtonVisability(false);

        LinearLayout intervallConditionList = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_content_layout);

        //set up a header
        RelativeLayout listrowHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView header = (TextView) listrowHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_ACTIVEFROM));
        // The Integer tag marks the header, so the selection loop never matches it against a row
        // tag.
        listrowHeader.setTag(-101);

        intervallConditionList.addView(listrowHeader);

        //this item displays the "immediately" selection
        RelativeLayout startNow = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView startNowString = (TextView) startNow.findViewById(R.id.list_row_trigger_condition_action_name_text);
        startNowString.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_IMMEDIATELY));

        startNow.setTag("startnow");
        intervallConditionList.addView(startNow);

        startNow.setOnClickListener(timeStartListener);

        //this item displays the "special point in time" selection
        RelativeLayout startCustom = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView startCustomString = (TextView) startCustom.findViewById(R.id.list_row_trigger_condition_action_name_text);
        startCustomString.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_POINTINTIME));

        intervallConditionList.addView(startCustom);
        startCustom.setTag("startpoint");

        startCustom.setOnClickListener(timeStartListener);

        smoothScrollToBottom(intervallConditionList);
    }
    
    public void setLayoutSetStartIntervallFromRRule(String dtstart){
        checkCommitButtonVisability(false);

        LinearLayout intervallConditionList = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_content_layout);

        //set up a header
        RelativeLayout listrowHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView header = (TextView) listrowHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_ACTIVEFROM));
        listrowHeader.setTag(-101);

        intervallConditionList.addView(listrowHeader);

        //this item displays the "immediately" selection
        RelativeLayout startNow = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView startNowString = (TextView) startNow.findViewById(R.id.list_row_trigger_condition_action_name_text);
        startNowString.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_IMMEDIATELY));
        // This compares the dtstart parameter, not the field, and the field is not updated here.
        // The fixed value built by createDTStart is the same marker that
        // onTimeChooseStartLineClick stores for "immediately". Equal means "immediately" was
        // saved. A null parameter throws here.
        if(!dtstart.equals(createDTStart(2016, 01, 27, 13, 37))){// if not "now" was set, mark the string black
            startNowString.setTextColor(getResources().getColor(R.color.black));
        }else{ // if now was set, mark it in the main color
            startNowString.setTextColor(getResources().getColor(R.color.homeegram_main_color));
        }

        startNow.setTag("startnow");
        intervallConditionList.addView(startNow);

        startNow.setOnClickListener(timeStartListener);

        //this item displays the "special point in time" selection
        RelativeLayout startCustom = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView startCustomString = (TextView) startCustom.findViewById(R.id.list_row_trigger_condition_action_name_text);
        startCustomString.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_POINTINTIME));
        // This uses the same marker comparison as above with the colours swapped, so exactly one
        // of the two rows is shown in the main colour.
        if(dtstart.equals(createDTStart(2016, 01, 27, 13, 37))){// the opposite => if now was selected, mark the string black, otherwise in the main color
            startCustomString.setTextColor(getResources().getColor(R.color.black));
        }else{
            startCustomString.setTextColor(getResources().getColor(R.color.homeegram_main_color));
        }
        intervallConditionList.addView(startCustom);
        startCustom.setTag("startpoint");

        startCustom.setOnClickListener(timeStartListener);

        smoothScrollToBottom(intervallConditionList);
    }

    /**
     * This method contains checks for the start time items. If the "immediately" item is selected, we can directly set the corresponding ending time list, otherwise, we switch to a list containing a date and a time.
     * @param v
     */
    public void onTimeChooseStartLineClick(View v){

        // These three steps run before the new choice is applied. The end list and any
        // point-in-time rows from an earlier choice are dropped, and removeSpecialStartPoint also
        // resets the start date in the bottom text.
        removeConditionEndContent();

        removeSpecialStartPoint();

        checkCommitButtonVisability(false);

        TextView text = (TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout layout = (LinearLayout)  rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_content_layout);

        for(int i = 0; i < layout.getChildCount();i++){
            // Every child of this list must carry a tag, or getTag().equals throws. The header's
            // tag is the Integer -101, so it never equals the String tags "startnow" or
            // "startpoint" and always falls into this branch.
            if(!layout.getChildAt(i).getTag().equals(v.getTag())){
                TextView otherChilds =  (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                // The header row has no list_row_trigger_condition_action_name_text view, so
                // findViewById returns null for it and it is skipped.
                if(otherChilds != null){
                    otherChilds.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
            }
        }

        if(v.getTag().equals("startpoint")){ //if a point in time should be set
            setSpecialStartPoint();
        }else if(v.getTag().equals("startnow")){//if now as a starting time was selected
            // "Immediately" is passed with an empty date and time, and the mode string "now" tells
            // the helper which text to build.
            textBottom.createStartAtText(getActivity(), "", "", "now");
            // This stores the fixed marker instead of the current time.
            // setLayoutSetStartIntervallFromRRule recognises "immediately" by comparing against
            // this exact value, so both calls must keep the same arguments.
            dtstart = createDTStart(2016, 01, 27, 13, 37);
            setBottomText(textBottom.getCurrentText(getActivity()));
            //show choose ending time immediately
            setConditionEndContent();
        }
    }
    
    /**
     * this method contains simple removal for the last list with depending items
     */
    public void removeChooseStartContent(){
        LinearLayout removeList = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_content_layout);

        if(removeList.getChildCount() > 0){
            removeList.removeAllViews();
        }

        // The start list is cleared first, then the point-in-time rows and the end content that
        // depend on it.
        removeSpecialStartPoint();
        removeConditionEndContent();
    }

    /**
     * Here, a header and a row with a date picker and a time picker will be created
     */
    public void setSpecialStartPoint(){

        checkCommitButtonVisability(false);

        LinearLayout specialIntervallContent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_special_date_layout);

        RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView text = (TextView) header.findViewById(R.id.list_row_text_and_check_box_header_name_text);

        text.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPOINTINTIME));

        // The header tag lets this row be told apart from the picker row that follows it in the
        // same container.
        header.setTag("intervallHeader");

        specialIntervallContent.addView(header);

        RelativeLayout specialIntervallLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_date, null);

        RelativeLayout dateButton = (RelativeLayout) specialIntervallLayout.findViewById(R.id.datePicker);
        RelativeLayout timeButton = (RelativeLayout) specialIntervallLayout.findViewById(R.id.timePicker);

        final TextView dateView = (TextView) specialIntervallLayout.findViewById(R.id.list_row_trigger_date_date);
        final TextView timeView = (TextView) specialIntervallLayout.findViewById(R.id.list_row_trigger_date_time);

        final Button commitButton = (Button) specialIntervallLayout.findViewById(R.id.spinner_intervall_commit_button);

        String currentDate = getCurrentDate(getContext());

        dateView.setText(currentDate);

        currentDate = getCurrentDate(getContext());

        String currentTime = getCurrentTime();

        timeView.setText(currentTime);

        currentTime = getCurrentTime();

        // This parsing assumes getCurrentDate returns day.month.year with two-digit day and month
        // at fixed offsets, and getCurrentTime returns HH:mm. For example, "07.09." followed by a
        // four-digit year gives day 7 and month 9, and "09:05" gives hour 9 and min 5.
        int year  = Integer.parseInt(currentDate.substring(6, currentDate.length()));
        int month = Integer.parseInt(currentDate.substring(3, 5));
        int day   = Integer.parseInt(currentDate.substring(0, 2));
        int hour  = Integer.parseInt(currentTime.substring(0, 2));
        int min   = Integer.parseInt(currentTime.substring(3, currentTime.length()));

        textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
        setBottomText(textBottom.getCurrentText(getActivity()));
        // dtstart is set at once to the current date and time, so a start value exists even if
        // neither picker is opened.
        dtstart = createDTStart(year, month, day, hour, min);

        dateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Changing the date throws away the end content built from the previous start. The
                // user must press the commit button again to rebuild it.
                removeConditionEndContent();
                final DatePicker datePicker = new DatePicker(getActivity());
                datePicker.setCalendarViewShown(false);
                new AlertDialog.Builder(getActivity()).setView(datePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                int day = datePicker.getDayOfMonth();
                                String dayString = "";
                                if(day < 10)
                                    dayString = "0"+day+".";
                                else
                                    dayString = day+".";

                                // DatePicker.getMonth() is zero-based, so 1 is added before
                                // padding and before passing to createDTStart.
                                int month = datePicker.getMonth() + 1;

                                if(month < 10)
                                    dayString = dayString + "0"+month+".";
                                else
                                    dayString = dayString +month+".";

                                int year = datePicker.getYear();
                                dayString = dayString +year;

                                dateView.setText(dayString);

                                textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
                                setBottomText(textBottom.getCurrentText(getActivity()));

                                // The hour and minute are read back from the time view's "HH:mm"
                                // text. This relies on the view always holding two digits, a
                                // separator at index 2 and the minutes after it.
                                int hour    = Integer.parseInt(timeView.getText().toString().substring(0, 2));
                                int minute  = Integer.parseInt(timeView.getText().toString().substring(3, timeView.getText().toString().length()));

                                dtstart = createDTStart(year, month, day, hour, minute);
                                // The commit button appears only after a pick. Pressing it builds
                                // the end content and hides the button again.
                                commitButton.setVisibility(TextView.VISIBLE);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                //leave stuff alone
                            }
                        }).create().show();


            }
        });

        timeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                removeConditionEndContent();
                final TimePicker timePicker = new TimePicker(getActivity());
                // The 24-hour view yields hours 0 to 23, which the padding below turns into two
                // digits. For example, 7 and 5 become "07:05".
                timePicker.setIs24HourView(true);
                new AlertDialog.Builder(getActivity()).setView(timePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                int hour = timePicker.getCurrentHour();
                                String hourString = "";

                                if(hour < 10)
                                    hourString = "0"+hour+":";
                                else
                                    hourString = hour+":";

                                int min = timePicker.getCurrentMinute();

                                if(min < 10)
                                    hourString = hourString + "0"+min;
                                else
                                    hourString = hourString + min;

                                timeView.setText(hourString);

                                textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
                                setBottomText(textBottom.getCurrentText(getActivity()));

                                // The date view holds day.month.year. Here datePart is the year
                                // from index 6 on, dateSequel is the month at indices 3 to 4, and
                                // dateFirst is the day at indices 0 to 1. They are passed to
                                // createDTStart in year, month, day order.
                                int datePart    = Integer.parseInt(dateView.getText().toString().substring(6, dateView.getText().toString().length()));
                                int dateSequel  = Integer.parseInt(dateView.getText().toString().substring(3, 5));
                                int dateFirst   = Integer.parseInt(dateView.getText().toString().substring(0, 2));

                                dtstart = createDTStart(datePart, dateSequel, dateFirst, hour, min);

                                commitButton.setVisibility(TextView.VISIBLE);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which)
                            {
                                //leave stuff alone
                            }
                        }).create().show();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // setConditionEndContent runs only from this button or the "immediately" row, so
                // the end list never appears before a start value has been stored.
                setConditionEndContent();
                commitButton.setVisibility(TextView.INVISIBLE);
            }
        });

        specialIntervallContent.addView(specialIntervallLayout);

        smoothScrollToBottom(specialIntervallContent);
    }

    /**
     * If you're opening the edit start homeegram fragment, we set up the time with the gained date content.
     * @param dtstart
     */
    public void setStartPointFromRRule(String dtstart){

        checkCommitButtonVisability(false);

        LinearLayout specialIntervallContent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_special_date_layout);

        RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView text = (TextView) header.findViewById(R.id.list_row_text_and_check_box_header_name_text);

        text.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPOINTINTIME));

        header.setTag("intervallHeader");

        specialIntervallContent.addView(header);

        RelativeLayout specialIntervallLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_date, null);

        RelativeLayout dateButton = (RelativeLayout) specialIntervallLayout.findViewById(R.id.datePicker);
        RelativeLayout timeButton = (RelativeLayout) specialIntervallLayout.findViewById(R.id.timePicker);

        final TextView dateView = (TextView) specialIntervallLayout.findViewById(R.id.list_row_trigger_date_date);
        final TextView timeView = (TextView) specialIntervallLayout.findViewById(R.id.list_row_trigger_date_time);

        Button commitButton = (Button) specialIntervallLayout.findViewById(R.id.spinner_intervall_commit_button);
        // In edit mode the commit button starts hidden and appears only after the date or time is
        // changed with a picker.
        commitButton.setVisibility(View.INVISIBLE);

        // Despite the names, datePart here is the day, dateSequel is the month and dateFirst is
        // the year. Together they build the same day.month.year text that the pickers write and
        // parse.
        String datePart       = dtstart.substring(6, 8);
        String dateSeperator1 = ".";

        String dateSequel     = dtstart.substring(4, 6);
        String dateSeperator2 = ".";
        String dateFirst      = dtstart.substring(0, 4);

        String time1          = dtstart.substring(9, 11);
        String timeSeperator  = ":";
        String time2          = dtstart.substring(11, 13);

        dateView.setText(datePart+dateSeperator1+dateSequel+dateSeperator2+dateFirst);

        timeView.setText(time1+timeSeperator+time2);

        textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
        setBottomText(textBottom.getCurrentText(getActivity()));

        // The stored value is kept exactly as received rather than rebuilt with createDTStart, so
        // it stays unchanged until a picker is confirmed.
        this.dtstart = dtstart;

        dateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeConditionEndContent();
                final DatePicker datePicker = new DatePicker(getActivity());
                datePicker.setCalendarViewShown(false);
                new AlertDialog.Builder(getActivity()).setView(datePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                int day = datePicker.getDayOfMonth();
                                String dayString = "";
                                if(day < 10)
                                    dayString = "0"+day+".";
                                else
                                    dayString = day+".";

                                int month = datePicker.getMonth() + 1;

                                if(month < 10)
                                    dayString = dayString + "0"+month+".";
                                else
                                    dayString = dayString +month+".";

                                int year = datePicker.getYear();
                                dayString = dayString +year;

                                dateView.setText(dayString);

                                textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
                                setBottomText(textBottom.getCurrentText(getActivity()));

                                int hour    = Integer.parseInt(timeView.getText().toString().substring(0, 2));
                                int minute  = Integer.parseInt(timeView.getText().toString().substring(3, timeView.getText().toString().length()));

                                // The qualified this is needed because the method parameter
                                // dtstart hides the field inside these inner classes.
                                HomeegramAddAndUpdateHomeegramConditionFragment.this.dtstart = createDTStart(year, month, day, hour, minute);
                                commitButton.setVisibility(TextView.VISIBLE);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                //leave stuff alone
                            }
                        }).create().show();

            }
        });

        timeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                removeConditionEndContent();
                final TimePicker timePicker = new TimePicker(getActivity());
                timePicker.setIs24HourView(true);
                new AlertDialog.Builder(getActivity()).setView(timePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                int hour = timePicker.getCurrentHour();
                                String hourString = "";

                                if(hour < 10)
                                    hourString = "0"+hour+":";
                                else
                                    hourString = hour+":";

                                int min = timePicker.getCurrentMinute();

                                if(min < 10)
                                    hourString = hourString + "0"+min;
                                else
                                    hourString = hourString + min;

                                timeView.setText(hourString);

                                textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
                                setBottomText(textBottom.getCurrentText(getActivity()));

                                // This is the same day.month.year parse as in
                                // setSpecialStartPoint. The text here may come from the stored
                                // dtstart or from the date picker, and both use the same fixed
                                // offsets.
                                int datePart    = Integer.parseInt(dateView.getText().toString().substring(6, dateView.getText().toString().length()));
                                int dateSequel  = Integer.parseInt(dateView.getText().toString().substring(3, 5));
                                int dateFirst   = Integer.parseInt(dateView.getText().toString().substring(0, 2));

                                HomeegramAddAndUpdateHomeegramConditionFragment.this.dtstart = createDTStart(datePart, dateSequel, dateFirst, hour, min);

                                commitButton.setVisibility(TextView.VISIBLE);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which)
                            {
                                //leave stuff alone
                            }
                        }).create().show();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setConditionEndContent();
                commitButton.setVisibility(TextView.INVISIBLE);
            }
        });

        specialIntervallContent.addView(specialIntervallLayout);

        smoothScrollToBottom(specialIntervallContent);
    }

    /**
     * remove the start content and reset the start date of the bottom text
     */
    public void removeSpecialStartPoint(){

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_special_date_layout);

        if(layout.getChildCount() > 0){
            layout.removeAllViews();
        }

        // Removing the point-in-time rows always resets the start date in the bottom text, even
        // when the container was already empty.
        textBottom.setStartDate();
    }



	public void onConditionTimeEndLineClick(View v)
	{
		// The commit button stays hidden until an option is complete. The set methods and the
		// endless branch show it again.
		checkCommitButtonVisability(false);

		((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity()
				.getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

		//Remove check in other rows
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_content_layout);
		for (int i = 0; i < tempLayout.getChildCount(); i++)
		{
			// Every child must carry a tag, or equals throws. The header's Integer tag never
			// equals a row's String tag, so the header is visited too. The null check below skips
			// children without the row text view.
			if (!tempLayout.getChildAt(i).getTag().equals(v.getTag()))
			{
				TextView tv = ((TextView) tempLayout.getChildAt(i).findViewById(
						R.id.list_row_trigger_condition_action_name_text));
				if (tv != null)
				{
					tv.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
				}
			}
		}
		// Both end options are cleared first, which nulls until and resets count to 0, so at most
		// one of them is set after the click. Clearing after setting would wipe the value just
		// chosen.
		removeSpecialEndDate();
		removeEndAfterRepeats();
		// "without" and "withoutend" both mark the endless row, because the two row builders tag
		// it differently.
		if (v.getTag().equals("specialdate"))
		{
			setSpecialEndDate();

		}
		else if (v.getTag().equals("afterrepeats"))
		{
			setEndAfterRepeats();
		}
		else if (v.getTag().equals("without") || v.getTag().equals("withoutend"))
		{
			// Endless is stored as no until and count 0, the same pair that
			// setConditionEndContentFromRRule checks.
			rrule.setUntil(null);
			rrule.setCount(0);
			checkCommitButtonVisability(true);
			setCheckMomentContent();
		}
	}



	/**
	 * This method creates the 'active to' content.<br>
	 * It gives the user the possibility to
	 * choose how the time condition ends.
	 */
	public void setConditionEndContent()
	{
		// Each call starts a new virtual condition object holding a new time condition, replacing
		// the previous one.
		homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
		HomeegramConditionTime homeegramConditionTime = new HomeegramConditionTime();
		homeegramConditionVirtualFinalObject.setHomeegramConditionTime(homeegramConditionTime);

		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_content_layout);

		// Create header
		RelativeLayout tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text))
				.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_ACTIVETO));
		// An Integer tag keeps the header from matching any row's String tag in
		// onConditionTimeEndLineClick.
		tempRelativeLayout.setTag(-106);
		tempLayout.addView(tempRelativeLayout);

		// Permantently
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text))
				.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_ENDLESS));
		tempRelativeLayout.setTag("without");
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);

		// Point in time
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text))
				.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_POINTINTIME));
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setTag("specialdate");
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);


		// Until count
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text))
				.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_UNTILCOUNT));
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setTag("afterrepeats");
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);
		


		smoothScrollToBottom(tempLayout);
	}



	/**
	 * This method removes all content of 'active to'.
	 */
	public void removeConditionEndContent()
	{
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_content_layout);
		if (tempLayout.getChildCount() > 0)
		{
			tempLayout.removeAllViews();
		}
		// This also resets rrule's until and count, even when no detail rows are shown.
		removeEndAfterRepeats();
		removeSpecialEndDate();
	}



	public void setSpecialEndDate()
	{
		checkCommitButtonVisability(true);
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_date_content_layout);

		// Create header
		RelativeLayout tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text))
				.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPOINTINTIME));
		tempRelativeLayout.setTag("intervallHeader");
		tempLayout.addView(tempRelativeLayout);

		// Create row
		tempRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_date_without_button, null);
		RelativeLayout datePicker = (RelativeLayout) tempRelativeLayout.findViewById(R.id.datePicker);
		RelativeLayout timePicker = (RelativeLayout) tempRelativeLayout.findViewById(R.id.timePicker);
		final TextView dateView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_date_date);
		final TextView timeView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_date_time);


		// Until is set to the current moment at once, so choosing this row yields a complete end
		// rule even if the user never opens the pickers.
		dateView.setText(getCurrentDate(getContext()));
		String date = getCurrentDate(getContext());
		timeView.setText(getCurrentTime());
		String time = getCurrentTime();

		// The current date is read as dd.MM.yyyy and the time as HH:mm. The day is characters 0-1,
		// the month 3-4, the year from 6 to the end, the hour 0-1 and the minute from 3 on. For
		// example, time "09:45" gives hour 9 and minute 45.
		final int year = Integer.parseInt(date.substring(6, date.length()));
		final int month = Integer.parseInt(date.substring(3, 5));
		final int day = Integer.parseInt(date.substring(0, 2));
		final int hour = Integer.parseInt(time.substring(0, 2));
		final int minute = Integer.parseInt(time.substring(3, time.length()));
		// Seconds are always 0, since neither picker offers them.
		rrule.setUntil(new DateTimeValueImpl(year, month, day, hour, minute, 0));
		
		
		datePicker.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// A new picker is created on every click and starts at its own default date, not
				// at the date shown in the row.
				final DatePicker datePicker = new DatePicker(getActivity());
				datePicker.setCalendarViewShown(false);

				new AlertDialog.Builder(getActivity())
					.setView(datePicker)
					.setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								final int year;
								final int month;
								final int day;
								final int hour;
								final int minute;
								String tempText = "";

								// Zero padding keeps the text in the fixed dd.MM.yyyy layout that
								// the time callback cuts by position. DatePicker months are
								// zero-based, hence the +1.
								if (datePicker.getDayOfMonth() < 10)
									tempText = tempText + "0" + datePicker.getDayOfMonth() + ".";
								else
									tempText += datePicker.getDayOfMonth() + ".";

								if ((datePicker.getMonth() + 1) < 10)
									tempText = tempText + "0" + (datePicker.getMonth() + 1) + ".";
								else
									tempText += (datePicker.getMonth() + 1) + ".";

								tempText = tempText + (datePicker.getYear());
								dateView.setText(tempText);

								year = datePicker.getYear();
								month = datePicker.getMonth() + 1;
								day = datePicker.getDayOfMonth();
								// Hour and minute come back from the shown time text, so that text
								// must stay in HH:mm form. Only the date comes from the picker.
								hour = Integer.parseInt(timeView.getText().toString().substring(0, 2));
								minute = Integer.parseInt(timeView.getText().toString().substring(3,
										timeView.getText().toString().length()));

								rrule.setUntil(new DateTimeValueImpl(year, month, day, hour, minute, 0));

							}
						})

					.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener()
						{

							// Cancel leaves both the shown text and rrule unchanged.
							@Override
							public void onClick(DialogInterface dialog, int which) { }
						}).create().show();

			}
		});

		timePicker.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				final TimePicker timePicker = new TimePicker(getActivity());
				timePicker.setIs24HourView(true);

				new AlertDialog.Builder(getActivity())
					.setView(timePicker)
					.setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{

								final int year;
								final int month;
								final int day;
								final int hour;
								final int minute;
								String tempText = "";

								// The 24-hour view gives hours 0-23. Padding both parts to two
								// digits keeps the HH:mm layout that the date callback parses.
								if (timePicker.getCurrentHour() < 10)
									tempText = tempText + "0" + timePicker.getCurrentHour() + ":";
								else
									tempText += timePicker.getCurrentHour() + ":";

								if (timePicker.getCurrentMinute() < 10)
									tempText = tempText + "0" + timePicker.getCurrentMinute();
								else
									tempText += timePicker.getCurrentMinute();

								timeView.setText(tempText);


								// The date is read back from the shown text by position, which
								// relies on the padded dd.MM.yyyy form.
								year = Integer.parseInt(dateView.getText().toString()
										.substring(6, dateView.getText().toString().length()));
								month = Integer.parseInt(dateView.getText().toString().substring(3, 5));
								day = Integer.parseInt(dateView.getText().toString().substring(0, 2));
								hour = timePicker.getCurrentHour();
								minute = timePicker.getCurrentMinute();

								rrule.setUntil(new DateTimeValueImpl(year, month, day, hour, minute, 0));

							}
						})
					.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which) { }
						}).create().show();

			}
		});




		tempLayout.addView(tempRelativeLayout);

		smoothScrollToBottom(tempLayout);

	}



	/**
	 * Clears until on every call, even when the date rows are not shown.
	 */
	public void removeSpecialEndDate()
	{
		rrule.setUntil(null);
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_date_content_layout);
		if (tempLayout.getChildCount() > 0)
		{
			tempLayout.removeAllViews();
		}
	}



	public void setEndAfterRepeats()
	{
		checkCommitButtonVisability(true);
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_repeats_content_layout);

		// Create header
		RelativeLayout tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text))
				.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTNUMBEROFOCCURENCES));
		tempRelativeLayout.setTag("intervallHeader");
		tempLayout.addView(tempRelativeLayout);

		// Spinner
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_spinner, null);
		Spinner tempSpinner = (Spinner) tempRelativeLayout.findViewById(R.id.list_row_trigger_spinner_spinner);
		((Button) tempRelativeLayout.findViewById(R.id.spinner_intervall_commit_button)).setVisibility(View.INVISIBLE);
		
		


		// Offers repeat counts from 1 to 50.
		Integer[] hoursArray = new Integer[50];
		for (int i = 0; i < hoursArray.length; i++)
		{
			hoursArray[i] = i+1;
		}
		final Spinner repeatsSpinner = tempSpinner;
		SpinnerIntegerAdapter adapterRepeats = new SpinnerIntegerAdapter(getActivity(),
				getActivity(), android.R.layout.simple_spinner_item, hoursArray);

		repeatsSpinner.setAdapter(adapterRepeats);
		repeatsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					// Spinner position p holds the value p+1, so position 0 means one repeat and
					// position 49 means 50.
					rrule.setCount( repeatsSpinner.getSelectedItemPosition()+1);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) { }
			});



		tempLayout.addView(tempRelativeLayout);

		smoothScrollToBottom(tempLayout);
		
		setCheckMomentContent();
	}



	public void removeEndAfterRepeats()
	{
		// A count of 0 means no repeat limit. Together with a null until, this is the endless
		// state tested when rows are rebuilt from a rule.
		rrule.setCount(0);
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_repeats_content_layout);
		if (tempLayout.getChildCount() > 0)
		{
			tempLayout.removeAllViews();
		}
	}

	

	/**
	 * Rebuilds the end rows for an existing rule and highlights the option it uses: until set,
	 * count non-zero, or neither for endless. It reads the given rule but does not change rrule.
	 */
	public void setConditionEndContentFromRRule(RRule rule)
	{
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_content_layout);

		// Create header
		RelativeLayout tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text))
				.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_ACTIVETO));
		tempRelativeLayout.setTag(-101);
		tempLayout.addView(tempRelativeLayout);

		// Point in time
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView text = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		if (rule.getUntil() != null)
		{
			text.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}
		text.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_POINTINTIME));
		tempRelativeLayout.setTag("specialdate");
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);


		// Until count
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView untilCountTextView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		untilCountTextView.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_UNTILCOUNT));
		if (rule.getCount() != 0)
		{
			untilCountTextView.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setTag("afterrepeats");
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);



		// Permantently
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView endLessTextView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		endLessTextView.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_ENDLESS));
		// Only the endless case shows the commit button here.
		if (rule.getCount() == 0 && rule.getUntil() == null)
		{
			endLessTextView.setTextColor(getResources().getColor(R.color.homeegram_main_color));
			checkCommitButtonVisability(true);
		}
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setTag("withoutend");
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);
		
		
		

		smoothScrollToBottom(tempLayout);
	}

	
	/**
	 * Builds the point-in-time rows from an existing rule and copies its until into rrule, so the
	 * rule being edited keeps the loaded end until the user changes it.
	 */
	public void setSpecialEndDateFromRRule(RRule rule)
	{
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_date_content_layout);

		// Create header
		RelativeLayout tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text))
				.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPOINTINTIME));
		tempRelativeLayout.setTag("intervallHeader");
		tempLayout.addView(tempRelativeLayout);

		// Create row
		tempRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_date_without_button, null);
		RelativeLayout datePicker = (RelativeLayout) tempRelativeLayout.findViewById(R.id.datePicker);
		RelativeLayout timePicker = (RelativeLayout) tempRelativeLayout.findViewById(R.id.timePicker);
		final TextView dateView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_date_date);
		final TextView timeView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_date_time);

		// rule.getUntil() must be non-null and carry a time part, because it is dereferenced and
		// cut by position without checks.
		String date = 	rule.getUntil().toString();
		// The until value prints in the iCalendar date-time form yyyyMMddTHHmmss. This cuts it
		// into the dd.MM.yyyy and HH:mm layout that the picker callbacks later parse back by
		// position.
		dateView.setText( 	date.substring(6,8) + "." + date.substring(4,6) + "." + date.substring(0, 4));
		// Characters 9-10 are the hour. The last two characters, the seconds, are dropped, so a
		// value ending in "T093000" shows "09:30".
		timeView.setText( 	date.substring(9,11) + ":" + date.substring(11, date.length()-2));
		
		// Create bottom text
		textBottom.createEndSpecialTimeText(getActivity(), dateView.getText().toString(), timeView.getText().toString());
		setBottomText(textBottom.getCurrentText(getActivity()));
		
		rrule.setUntil(rule.getUntil());
		
		datePicker.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				final DatePicker datePicker = new DatePicker(getActivity());
				datePicker.setCalendarViewShown(false);

				new AlertDialog.Builder(getActivity())
					.setView(datePicker)
					.setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								final int year;
								final int month;
								final int day;
								final int hour;
								final int minute;
								String tempText = "";

								if (datePicker.getDayOfMonth() < 10)
									tempText = tempText + "0" + datePicker.getDayOfMonth() + ".";
								else
									tempText += datePicker.getDayOfMonth() + ".";

								if ((datePicker.getMonth() + 1) < 10)
									tempText = tempText + "0" + (datePicker.getMonth() + 1) + ".";
								else
									tempText += (datePicker.getMonth() + 1) + ".";

								tempText = tempText + (datePicker.getYear());
								dateView.setText(tempText);
								// The bottom text is rebuilt from both text views after each
								// change and shown once rrule is updated.
								textBottom.createEndSpecialTimeText( 	getActivity(), dateView.getText().toString(), timeView.getText().toString());

								
								year = datePicker.getYear();
								month = datePicker.getMonth() + 1;
								day = datePicker.getDayOfMonth();
								hour = Integer.parseInt(timeView.getText().toString().substring(0, 2));
								minute = Integer.parseInt(timeView.getText().toString().substring(3,
										timeView.getText().toString().length()));

								rrule.setUntil(new DateTimeValueImpl(year, month, day, hour, minute, 0));
								
								setBottomText(textBottom.getCurrentText(getActivity()));
								
							}
						})

					.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which) { }
						}).create().show();

			}
		});

		timePicker.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				final TimePicker timePicker = new TimePicker(getActivity());
				timePicker.setIs24HourView(true);

				new AlertDialog.Builder(getActivity())
					.setView(timePicker)
					.setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{

								final int year;
								final int month;
								final int day;
								final int hour;
								final int minute;
								String tempText = "";

								if (timePicker.getCurrentHour() < 10)
									tempText = tempText + "0" + timePicker.getCurrentHour() + ":";
								else
									tempText += timePicker.getCurrentHour() + ":";

								if (timePicker.getCurrentMinute() < 10)
									tempText = tempText + "0" + timePicker.getCurrentMinute();
								else
									tempText += timePicker.getCurrentMinute();

								timeView.setText(tempText);
								
								textBottom.createEndSpecialTimeText( 	getActivity(), dateView.getText().toString(), timeView.getText().toString());


								year = Integer.parseInt(dateView.getText().toString()
										.substring(6, dateView.getText().toString().length()));
								month = Integer.parseInt(dateView.getText().toString().substring(3, 5));
								day = Integer.parseInt(dateView.getText().toString().substring(0, 2));
								hour = timePicker.getCurrentHour();
								minute = timePicker.getCurrentMinute();

								rrule.setUntil(new DateTimeValueImpl(year, month, day, hour, minute, 0));

								setBottomText(textBottom.getCurrentText(getActivity()));

							}
						})
					.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which) { }
						}).create().show();

			}
		});




		checkCommitButtonVisability(true);
		tempLayout.addView(tempRelativeLayout);

		smoothScrollToBottom(tempLayout);

	}

    public void setEndAfterRepeatsFromRRule(RRule rule)
    {
        final LinearLayout contentLayout;
        RelativeLayout row;
        TextView header;
        Button commit;

        //Content Group
        contentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_repeats_content_layout);

        //Header
        row = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        header = (TextView) row.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTNUMBEROFOCCURENCES));
        row.setTag("intervallHeader");
        contentLayout.addView(row);

        //Spinner
        row = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_spinner, null);
        final Spinner repeatsSpinner = (Spinner) row.findViewById(R.id.list_row_trigger_spinner_spinner);
        commit = (Button) row.findViewById(R.id.spinner_intervall_commit_button);
        // The count takes effect as soon as it is picked, so this row has no commit step.
        commit.setVisibility(View.INVISIBLE);

        // Position p holds the value p+1, so the spinner offers counts 1 to 50. A rule count
        // therefore maps to position count-1, and a position maps back to a count by adding 1.
        Integer[] numberOfRepeatsArray = new Integer[50];
        for (int i = 0; i < numberOfRepeatsArray.length; i++)
        {
            numberOfRepeatsArray[i] = i+1;
        }

        SpinnerIntegerAdapter numberOfRepeatsAdapter = new SpinnerIntegerAdapter(getActivity(), getActivity(),
                android.R.layout.simple_spinner_item, numberOfRepeatsArray);
        repeatsSpinner.setAdapter(numberOfRepeatsAdapter);
        repeatsSpinner.setSelection(rule.getCount()-1);
        // The listener is attached only further down, so the text for the starting count is built
        // here directly.
        textBottom.createEndAfterRepeatsText(getActivity(), repeatsSpinner.getSelectedItemPosition()+1);
        setBottomText(textBottom.getCurrentText(getActivity()));
        repeatsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                textBottom.createEndAfterRepeatsText(getActivity(), repeatsSpinner.getSelectedItemPosition()+1);
                // A new selection goes into the field rrule, not into the rule passed in.
                rrule.setCount(repeatsSpinner.getSelectedItemPosition()+1);
                setBottomText(textBottom.getCurrentText(getActivity()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });

        checkCommitButtonVisability(true);
        contentLayout.addView(row);
        smoothScrollToBottom(contentLayout);
    }
    /**
     * Shows the start row, preset to the current date and time. Committing it adds the end section
     * below.
     */
    public void setLayoutTimeConditionSpecialDate()
    {
        checkCommitButtonVisability(false);
        final LinearLayout contentLayout;
        RelativeLayout row, layout_date, layout_time;
        TextView header, date, time;
        final Button commit;

        //Header Group
        contentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_special_date_content_layout);
        row = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        header = (TextView) row.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENSTART));
        row.setTag("intervallHeader");
        contentLayout.addView(row);

        //Date Picker Row

        row = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_date, null);
        layout_date = (RelativeLayout) row.findViewById(R.id.datePicker);
        layout_time = (RelativeLayout) row.findViewById(R.id.timePicker);
        date = (TextView) row.findViewById(R.id.list_row_trigger_date_date);
        time = (TextView) row.findViewById(R.id.list_row_trigger_date_time);
        commit = (Button) row.findViewById(R.id.spinner_intervall_commit_button);
        date.setText(getCurrentDate(getContext()));
        time.setText(getCurrentTime());
        specialDateDate = getCurrentDate(getContext());
        specialDateTime = getCurrentTime();
        textBottom.createConditionTimeSpecialDateStart(getActivity(), specialDateDate, specialDateTime);
        setBottomText(textBottom.getConditionTimeSpecialDateText());
        isCondtionSpecialDate = true;
        // dd.MM.yyyy and HH:mm are rearranged into yyyyMMdd'T'HHmm00'Z'
        this.dtstart = specialDateDate.substring(6, specialDateDate.length())+specialDateDate.substring(3, 5)+specialDateDate.substring(0, 2)+"T"+specialDateTime.substring(0, 2)+specialDateTime.substring(3, specialDateTime.length())+"00Z";

        layout_date.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Changing the start drops any end section already shown, because its end and
                // duration were worked out from the old start.
                removeSpecialDateEndLayout();
                final DatePicker datePicker = new DatePicker(getActivity());
                datePicker.setCalendarViewShown(false);
                new AlertDialog.Builder(getActivity())
                        .setView(datePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                String day = (datePicker.getDayOfMonth() < 10? "0"+datePicker.getDayOfMonth():""+datePicker.getDayOfMonth());
                                // DatePicker months run from 0 to 11, so 1 is added before padding
                                // to two digits.
                                String month = (datePicker.getMonth()+1 < 10? "0"+ (datePicker.getMonth()+1):(datePicker.getMonth()+1)+"");
                                String year = datePicker.getYear()+"";
                                String newDate = day + "." + month + "." + year;
                                date.setText(newDate);
                                specialDateDate = newDate;
                                textBottom.createConditionTimeSpecialDateStart(getActivity(), specialDateDate, specialDateTime);
                                setBottomText(textBottom.getConditionTimeSpecialDateText());

                                // Only the date part is replaced. The time comes from the stored
                                // specialDateTime in the same HH:mm layout.
                                dtstart= year+month+day+"T"+specialDateTime.substring(0, 2)+specialDateTime.substring(3, specialDateTime.length())+"00Z";
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Do nothing.
                            }
                        })
                        .create().show();
                // show() does not wait for the dialog. These lines run when the picker opens, not
                // when it is confirmed. So the commit button comes back and the end section is
                // removed even if the dialog is then cancelled.
                commit.setVisibility(View.VISIBLE);
                checkCommitButtonVisability(false);

                removeSpecialDateEndLayout();

            }
        });

        //Time Picker Row
        layout_time.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                removeSpecialDateEndLayout();
                final TimePicker timePicker = new TimePicker(getActivity());
                timePicker.setIs24HourView(true);
                new AlertDialog.Builder(getActivity())
                        .setView(timePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                String hour = (timePicker.getCurrentHour() < 10 ? "0" + timePicker.getCurrentHour() : "" + timePicker.getCurrentHour());
                                String minute = (timePicker.getCurrentMinute() < 10 ? "0" + timePicker.getCurrentMinute() : "" + timePicker.getCurrentMinute());
                                String newTime = hour + ":" + minute;
                                time.setText(newTime);
                                specialDateTime = newTime;
                                textBottom.createConditionTimeSpecialDateStart(getActivity(), specialDateDate, specialDateTime);
                                setBottomText(textBottom.getConditionTimeSpecialDateText());
                                // The newly padded hour and minute are used directly, so no
                                // substring of the new time is needed.
                                dtstart = specialDateDate.substring(6, specialDateDate.length())+specialDateDate.substring(3, 5)+specialDateDate.substring(0, 2)+"T"+hour+minute+"00Z";
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Do nothing.
                            }
                        })
                        .create().show();
                commit.setVisibility(View.VISIBLE);
                checkCommitButtonVisability(false);

                removeSpecialDateEndLayout();
            }
        });

        commit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Hiding commit means the end section is added only once per start choice. Picking
                // a new date or time shows commit again and removes that section first.
                commit.setVisibility(View.INVISIBLE);
                setLayoutConditionTimeSpecialDateEnd();
                setCheckMomentContent();
            }
        });

        contentLayout.addView(row);
        smoothScrollToBottom(contentLayout);

    }

    /**
     * Shows the end row, preset to one call of DateUtil.addDays after the start. It also sets
     * duration to the ISO-8601 gap between start and end. A new condition object replaces the
     * previous one each time this section is built.
     */
    public void setLayoutConditionTimeSpecialDateEnd()
    {
        checkCommitButtonVisability(true);
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionTime(new HomeegramConditionTime());


        final LinearLayout contentLayout;
        RelativeLayout row;
        TextView header;
        final Button commit;

        //Header Group
        contentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_special_date_end_content_layout);
        row = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        header = (TextView) row.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENEND));
        row.setTag("intervallHeader");
        contentLayout.addView(row);

        //Time / Date Picker Rows
        row = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_date, null);
        final RelativeLayout layout_date = (RelativeLayout) row.findViewById(R.id.datePicker);
        RelativeLayout layout_time = (RelativeLayout) row.findViewById(R.id.timePicker);
        final TextView date = (TextView) row.findViewById(R.id.list_row_trigger_date_date);
        final TextView time = (TextView) row.findViewById(R.id.list_row_trigger_date_time);
        commit= (Button) row.findViewById(R.id.spinner_intervall_commit_button);
        commit.setVisibility(View.INVISIBLE);

        SimpleDateFormat tmpFormat;

        try
        {
            // The date and time strings are joined with one space. The substrings below read the
            // formatted result in the same layout.
            startDate = myFormat.parse(specialDateDate + " " + specialDateTime);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        Date tmpDate = DateUtil.addDays(startDate, 1, getContext());
        endDate = tmpDate;
        // The calendar uses the homee's time zone from the local settings. It only presets the
        // pickers and follows the last end that was picked.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getTimeZone())));
        cal.setTime(tmpDate);

        tmpFormat = myFormat;

        // Characters 0-10 are the date and 11-16 are HH:mm. Character 10 is the separating space.
        date.setText(tmpFormat.format(tmpDate).substring(0, 10));
        time.setText(tmpFormat.format(tmpDate).substring(11, 16));

        textBottom.createConditionTimeSpecialDateEnd(getActivity(), date.getText().toString(), time.getText().toString());
        setBottomText(textBottom.getConditionTimeSpecialDateText());

        DateTime dateTime1 = new DateTime(startDate.getTime());
        DateTime dateTime2 = new DateTime(endDate.getTime());
        // Joda's Duration is end minus start in milliseconds. toString gives seconds only, so a
        // 24-hour gap is "PT86400S" and a 90-minute gap is "PT5400S". If the end is before the
        // start, the duration is negative.
        org.joda.time.Duration d = new org.joda.time.Duration(dateTime1, dateTime2);
        Log.d("DURATION TEST", "Duration d: "+d+", d.toString():  "+d.toString());
        duration = d.toString();

        layout_date.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                final DatePicker datePicker = new DatePicker(getActivity());
                datePicker.setCalendarViewShown(false);
                // Calendar.MONTH is zero-based, like DatePicker's month, so it is passed
                // unchanged.
                datePicker.updateDate(cal.get(cal.YEAR), cal.get(cal.MONTH), cal.get(cal.DAY_OF_MONTH));
                new AlertDialog.Builder(getActivity())
                        .setView(datePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                String day = (datePicker.getDayOfMonth() < 10 ? "0" + datePicker.getDayOfMonth() : "" + datePicker.getDayOfMonth());
                                String month = (datePicker.getMonth() + 1 < 10 ? "0" + (datePicker.getMonth() + 1) : (datePicker.getMonth() + 1) + "");
                                String year = datePicker.getYear() + "";
                                String newDate = day + "." + month + "." + year;
                                date.setText(newDate);
                                String dateBeginnEnd = newDate + " " + time.getText().toString();

                                try
                                {
                                    // The end is rebuilt from the new date plus the time currently
                                    // shown, so the end time chosen earlier is kept.
                                    endDate = myFormat.parse(dateBeginnEnd);
                                }
                                catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }
                                // Storing the new end lets the next picker open at this value, not
                                // at the default.
                                cal.setTime(endDate);

                                // The duration is always measured from the startDate fixed when
                                // this section was built. A start change removes this section and
                                // does not update it.
                                DateTime dateTime1 = new DateTime(startDate.getTime());
                                DateTime dateTime2 = new DateTime(endDate.getTime());
                                org.joda.time.Duration d = new org.joda.time.Duration(dateTime1, dateTime2);
                                duration = d.toString();

                                textBottom.createConditionTimeSpecialDateEnd(getActivity(), newDate, time.getText().toString());
                                setBottomText(textBottom.getConditionTimeSpecialDateText());
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Do nothing.

                            }
                        })
                        .create().show();
            }
        });

        //Time Picker Row
        layout_time.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final TimePicker timePicker = new TimePicker(getActivity());
                timePicker.setIs24HourView(true);
                // Presets the picker to the current end. setCurrentHour expects the 0-23 value
                // that HOUR_OF_DAY gives.
                timePicker.setCurrentHour(cal.get(cal.HOUR_OF_DAY));
                timePicker.setCurrentMinute(cal.get(cal.MINUTE));
                new AlertDialog.Builder(getActivity())
                        .setView(timePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                String hour = (timePicker.getCurrentHour() < 10 ? "0" + timePicker.getCurrentHour() : "" + timePicker.getCurrentHour());
                                String minute = (timePicker.getCurrentMinute() < 10 ? "0" + timePicker.getCurrentMinute() : "" + timePicker.getCurrentMinute());
                                String newTime = hour + ":" + minute;
                                time.setText(newTime);
                                // The date comes from the row's text, so a date picked earlier in
                                // this section is kept.
                                String dateBeginnEnd = date.getText().toString() + " " + newTime;

                                try
                                {
                                    endDate = myFormat.parse(dateBeginnEnd);
                                }
                                catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }
                                cal.setTime(endDate);

                                DateTime dateTime1 = new DateTime(startDate.getTime());
                                DateTime dateTime2 = new DateTime(endDate.getTime());
                                org.joda.time.Duration d = new org.joda.time.Duration(dateTime1, dateTime2);
                                duration = d.toString();

                                textBottom.createConditionTimeSpecialDateEnd(getActivity(), date.getText().toString(), newTime);
                                setBottomText(textBottom.getConditionTimeSpecialDateText());
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Do nothing.
                            }
                        })
                        .create().show();
            }
        });

        contentLayout.addView(row);
        smoothScrollToBottom(contentLayout);

    }

    /**
     * Builds the start date and time rows from an RRULE dtstart. dtstart must hold digits at
     * offsets 0-7 and 9-12, with a separator at offset 8. A shorter string throws
     * StringIndexOutOfBoundsException.
     */
    public void setLayoutTimeConditionSpecialDateFromRRule(String dtstart) {
        checkCommitButtonVisability(true);
        final LinearLayout mainParent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_special_date_content_layout);

        View inflatedViewTime = inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        final TextView nodeNameView = (TextView) inflatedViewTime.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        nodeNameView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENSTART));
        inflatedViewTime.setTag("intervallHeader");
        mainParent.addView(inflatedViewTime);

        View inflatedViewDate = inflater.inflate(R.layout.list_row_trigger_date, null);
        RelativeLayout datePicker = (RelativeLayout) inflatedViewDate.findViewById(R.id.datePicker);
        RelativeLayout timePicker = (RelativeLayout) inflatedViewDate.findViewById(R.id.timePicker);
        final TextView dateView = (TextView) inflatedViewDate.findViewById(R.id.list_row_trigger_date_date);
        final TextView timeView = (TextView) inflatedViewDate.findViewById(R.id.list_row_trigger_date_time);
        final Button commitButton = (Button) inflatedViewDate.findViewById(R.id.spinner_intervall_commit_button);
        // Stays hidden until the user picks a new start date or time.
        commitButton.setVisibility(View.INVISIBLE);

        // dtstart has the form yyyyMMddTHHmm...
        String dateForText = dtstart.substring(6,8) + "." + dtstart.substring(4,6) + "." + dtstart.substring(0,4);
        // Offsets 9-10 are the hour and 11-12 the minute, so "...T0830..." is shown as "08:30".
        String timeForText = dtstart.substring(9,11) + ":" + dtstart.substring(11,13);
        dateView.setText(dateForText);
        timeView.setText(timeForText);
        this.specialDateDate = dateView.getText().toString();
        this.specialDateTime = timeView.getText().toString();
        isCondtionSpecialDate = true;
        // These values are re-read from the label text just set. The anonymous listeners below
        // capture them, so each picker opens at the values parsed here.
        int year = Integer.parseInt(this.specialDateDate.substring(6, this.specialDateDate.length()));
        int month = Integer.parseInt(this.specialDateDate.substring(3, 5));
        int day = Integer.parseInt(this.specialDateDate.substring(0, 2));
        int hour = Integer.parseInt(this.specialDateTime.substring(0, 2));
        int minute = Integer.parseInt(this.specialDateTime.substring(3, this.specialDateTime.length()));
        // Kept exactly as passed in, including any seconds and suffix. It is only rebuilt once the
        // user picks a new value.
        this.dtstart = dtstart;
        textBottom.createConditionTimeSpecialDateStart(getActivity(), this.specialDateDate, this.specialDateTime);
        setBottomText(this.textBottom.getConditionTimeSpecialDateText());

        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePicker datePicker = new DatePicker(getActivity());
                datePicker.setCalendarViewShown(false);
                // DatePicker months are zero-based
                datePicker.updateDate(year, month - 1, day);
                new AlertDialog.Builder(getActivity())
                        .setView(datePicker)
                        .setPositiveButton(R.string.GENERAL_DONE,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        int day = datePicker.getDayOfMonth();
                                        String dayT = "";
                                        // Zero-padding keeps "dd.MM.yyyy" fixed-width, so the
                                        // offsets 0-2, 3-5 and 6- used elsewhere stay valid. Day 5
                                        // becomes "05".
                                        if(day < 10) {
                                            dayT = "0" + day;
                                        } else {
                                            dayT = day + "";
                                        }
                                        // Convert back to the 1-based month used in the label and
                                        // in dtstart.
                                        int month = datePicker.getMonth() + 1;
                                        String monthT = "";
                                        if(month < 10) {
                                            monthT = "0" + month;
                                        } else {
                                            monthT = month + "";
                                        }
                                        int year = datePicker.getYear();
                                        String selectedDate = dayT + "." + monthT + "." + year;
                                        dateView.setText(selectedDate);
                                        specialDateDate = selectedDate;
                                        // specialDateTime "08:30" contributes "T083000Z". The
                                        // colon at offset 2 is skipped.
                                        HomeegramAddAndUpdateHomeegramConditionFragment.this.dtstart = year + "" + monthT + "" + dayT + "T" + specialDateTime.substring(0, 2) + "" + specialDateTime.substring(3, specialDateTime.length()) + "00Z";
                                        textBottom.createConditionTimeSpecialDateStart(getActivity(), specialDateDate, specialDateTime);
                                        setBottomText(textBottom.getConditionTimeSpecialDateText());
                                    }
                                })
                        .setNegativeButton(R.string.GENERAL_CANCEL,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).create().show();
                // show() returns at once, so these two lines run when the dialog opens, not when
                // it is confirmed. The end rows are removed even if the user cancels, and the end
                // has to be committed again.
                commitButton.setVisibility(View.VISIBLE);
                removeSpecialDateEndLayout();
            }
        });

        timePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TimePicker timePicker = new TimePicker(getActivity());
                timePicker.setIs24HourView(true);
                timePicker.setCurrentMinute(minute);
                timePicker.setCurrentHour(hour);
                new AlertDialog.Builder(getActivity())
                        .setView(timePicker)
                        .setPositiveButton(R.string.GENERAL_DONE,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        int hour = timePicker.getCurrentHour();
                                        String hourT = "";
                                        // Zero-padding keeps "HH:mm" fixed-width for the substring
                                        // offsets used on specialDateTime.
                                        if (hour < 10) {
                                            hourT = "0" + hour;
                                        } else {
                                            hourT = hour + "";
                                        }
                                        int minute = timePicker.getCurrentMinute();
                                        String minuteT = "";
                                        if (minute < 10) {
                                            minuteT = "0" + minute;
                                        } else {
                                            minuteT = minute + "";
                                        }
                                        String selectedTime = hourT + ":" + minuteT;
                                        timeView.setText(selectedTime);
                                        specialDateTime = selectedTime;
                                        // Reorders "dd.MM.yyyy" into yyyyMMdd. The year is taken
                                        // from offset 6, the month from 3-5 and the day from 0-2.
                                        HomeegramAddAndUpdateHomeegramConditionFragment.this.dtstart = specialDateDate.substring(6, specialDateDate.length()) + specialDateDate.substring(3, 5) + specialDateDate.substring(0, 2) + "T" + hourT + minuteT + "00Z";
                                        textBottom.createConditionTimeSpecialDateStart(getActivity(), specialDateDate, specialDateTime);
                                        setBottomText(textBottom.getConditionTimeSpecialDateText());
                                    }
                                })
                        .setNegativeButton(R.string.GENERAL_CANCEL,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).create().show();
                commitButton.setVisibility(View.VISIBLE);
                removeSpecialDateEndLayout();
            }
        });

        // Committing hides the button again and builds the end rows for the current start.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitButton.setVisibility(View.INVISIBLE);
                setLayoutConditionTimeSpecialDateEnd();
            }
        });

        mainParent.addView(inflatedViewDate);
        smoothScrollToBottom(mainParent);
    }

    /**
     * Builds the end date and time rows from dtstart plus a duration in the "PT<seconds>S" form.
     * This replaces the condition holder with a fresh one that holds an empty time condition.
     */
    public void setLayoutConditionTimeSpecialDateEndFromRRule(String dtstart, String duration) {
        checkCommitButtonVisability(true);
        // Any condition set on the previous holder is no longer reachable from this field.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionTime(new HomeegramConditionTime());

        final LinearLayout mainParent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_special_date_end_content_layout);

        View inflatedViewTime = inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        final TextView nodeNameView = (TextView) inflatedViewTime.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        nodeNameView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENEND));
        inflatedViewTime.setTag("intervallHeader");
        mainParent.addView(inflatedViewTime);

        View inflatedViewDate = inflater.inflate(R.layout.list_row_trigger_date, null);
        RelativeLayout datePicker = (RelativeLayout) inflatedViewDate.findViewById(R.id.datePicker);
        RelativeLayout timePicker = (RelativeLayout) inflatedViewDate.findViewById(R.id.timePicker);
        final TextView dateView = (TextView) inflatedViewDate.findViewById(R.id.list_row_trigger_date_date);
        final TextView timeView = (TextView) inflatedViewDate.findViewById(R.id.list_row_trigger_date_time);
        Button commitButton = (Button) inflatedViewDate.findViewById(R.id.spinner_intervall_commit_button);
        commitButton.setVisibility(View.INVISIBLE);

        // dtstart uses the same offsets as in the start layout: year 0-3, month 4-5, day 6-7, hour
        // 9-10, minute 11-12.
        final int year = Integer.valueOf(dtstart.substring(0, 4));
        final int month = Integer.valueOf(dtstart.substring(4, 6));
        final int day = Integer.valueOf(dtstart.substring(6, 8));
        int hour = Integer.valueOf(dtstart.substring(9, 11));
        int minute = Integer.valueOf(dtstart.substring(11, 13));
        // Only a plain seconds value is accepted. "PT3600S" becomes 3600, but a form like "PT1H"
        // throws NumberFormatException.
        final int durationValue = Integer.valueOf(duration.replace("PT", "").replace("S", ""));
        // Joda builds this in the default time zone. Any trailing "Z" in dtstart is not read.
        final DateTime startDate = new DateTime(year, month, day, hour, minute, 0 ,0);
        // The 1000L forces long arithmetic. In int, anything above 2147483 seconds (about 24.8
        // days) would overflow.
        long endTimestap = (startDate.getMillis() + durationValue*1000L);
        final DateTime endDate = new DateTime(endTimestap);

        dateView.setText(createDateForText(endDate));
        timeView.setText(createTimeForText(endDate));
        textBottom.createConditionTimeSpecialDateEnd(getActivity(), dateView.getText().toString(), timeView.getText().toString());
        setBottomText(this.textBottom.getConditionTimeSpecialDateText());
        this.duration = duration;

        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final DatePicker datePicker = new DatePicker(getActivity());
                datePicker.setCalendarViewShown(false);
                // DatePicker months are zero-based
                datePicker.updateDate(endDate.getYear(), endDate.getMonthOfYear() - 1, endDate.getDayOfMonth());
                new AlertDialog.Builder(getActivity())
                        .setView(datePicker)
                        .setPositiveButton(R.string.GENERAL_DONE,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        int day = datePicker.getDayOfMonth();
                                        String dayT = "";
                                        if(day < 10) {
                                            dayT = "0" + day;
                                        } else {
                                            dayT = day + "";
                                        }
                                        int month = datePicker.getMonth() + 1;
                                        String monthT = "";
                                        if(month < 10) {
                                            monthT = "0" + month;
                                        } else {
                                            monthT = month + "";
                                        }
                                        int year = datePicker.getYear();
                                        String selectedDate = dayT + "." + monthT + "." + year;
                                        dateView.setText(selectedDate);
                                        // Joins the picked date with the current time label, for
                                        // example "15.03.2024 08:30", before parsing with
                                        // myFormat.
                                        String selectetDateTime = selectedDate + " " + timeView.getText().toString();
                                        Date dateMillis = null;
                                        try {
                                            // On a ParseException only the stack trace is printed
                                            // and dateMillis stays null, so the getTime() call
                                            // below then throws.
                                            dateMillis =  myFormat.parse(selectetDateTime);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // This local shadows the captured endDate. The picked end
                                        // is stored only through duration.
                                        DateTime endDate = new DateTime(dateMillis.getTime());

                                        // Measured from the start parsed out of dtstart when this
                                        // layout was built. An end before that start gives a
                                        // negative value such as "PT-60S".
                                        Duration durationd = new Duration(startDate, endDate);
                                        HomeegramAddAndUpdateHomeegramConditionFragment.this.duration = durationd.toString();

                                        textBottom.createConditionTimeSpecialDateEnd(getActivity(), dateView.getText().toString(), timeView.getText().toString());
                                        setBottomText(textBottom.getConditionTimeSpecialDateText());
                                    }
                                })
                        .setNegativeButton(R.string.GENERAL_CANCEL,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).create().show();
            }
        });

        timePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final TimePicker timePicker = new TimePicker(getActivity());
                timePicker.setIs24HourView(true);
                // Opens at the end computed when this layout was built, not at a later pick.
                timePicker.setCurrentHour(endDate.getHourOfDay());
                timePicker.setCurrentMinute(endDate.getMinuteOfHour());
                new AlertDialog.Builder(getActivity())
                        .setView(timePicker)
                        .setPositiveButton(R.string.GENERAL_DONE,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        int hour = timePicker.getCurrentHour();
                                        String hourT = "";
                                        if (hour < 10) {
                                            hourT = "0" + hour;
                                        } else {
                                            hourT = hour + "";
                                        }
                                        int minute = timePicker.getCurrentMinute();
                                        String minuteT = "";
                                        if (minute < 10) {
                                            minuteT = "0" + minute;
                                        } else {
                                            minuteT = minute + "";
                                        }
                                        String selectedTime = hourT + ":" + minuteT;
                                        timeView.setText(selectedTime);
                                        // Joins the current date label with the picked time before
                                        // parsing.
                                        String selectetDateTime = dateView.getText().toString() + " " + selectedTime;
                                        Date dateMillis = null;
                                        try {
                                            dateMillis =  myFormat.parse(selectetDateTime);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        DateTime endDate = new DateTime(dateMillis.getTime());

                                        Duration durationd = new Duration(startDate, endDate);
                                        HomeegramAddAndUpdateHomeegramConditionFragment.this.duration = durationd.toString();

                                        textBottom.createConditionTimeSpecialDateEnd(getActivity(), dateView.getText().toString(), timeView.getText().toString());
                                        setBottomText(textBottom.getConditionTimeSpecialDateText());
                                    }
                                })
                        .setNegativeButton(R.string.GENERAL_CANCEL,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).create().show();
            }
        });

        mainParent.addView(inflatedViewDate);
        smoothScrollToBottom(mainParent);
        setCheckMomentContent();
    }

    /**
     * Clears both the start and the end rows and their bottom texts, and resets dtstart to "". The
     * end rows are cleared first, while the start container is still in place.
     */
    public void removeSpecialDateLayout() {
        isCondtionSpecialDate = false;
        removeBottomText();
        removeSpecialDateEndLayout();
        textBottom.setConditionTimeSpecialDateStart();

        final LinearLayout mainParent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_special_date_content_layout);

        dtstart = "";
        if (mainParent.getChildCount() > 0) {
            mainParent.removeAllViews();
        }
    }

    /**
     * Resets the end text and removes the end rows. duration is left as it was.
     */
    public void removeSpecialDateEndLayout() {
        textBottom.setConditionTimeSpecialDateEnd();

        final LinearLayout mainParent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_special_date_end_content_layout);
        if (mainParent.getChildCount() > 0) {
            mainParent.removeAllViews();
        }
    }

    /**
     * Handles a click on a homee mode row. It highlights the clicked row, turns the other rows
     * black and stores the matching attribute condition.
     */
    public void onConditionHomeeModeLineClick(View view) {
        final TextView textViewName = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textViewName.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout parentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout);

        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        Node node = apiLocalData.getHomeeNode();
        // All conditions built here refer to this attribute of the homee node.
        Attribute attribute = Functions.getSpecialAttribute(node, 205);

        for (int i = 0; i < parentLinearLayout.getChildCount(); i++) {
            try {
                // Rows whose tag is null or not an Integer throw here and are only logged, so
                // their color is left unchanged.
                int positionOfDay = (int) parentLinearLayout.getChildAt(i).getTag();
                if ((int) view.getTag() != positionOfDay) {
                    TextView textView = (TextView) parentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (textView != null) {
                        textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception ex) {
                Log.d("homeegram_condition_log", ex.toString());
            }
        }

        Boolean isModeSelection = true;

        // tags up to 3 select a mode, higher tags select a daytime phase
        Integer selectedInt = (Integer) view.getTag();
        if(selectedInt <= 3) {
            // Text argument 1 matches the operator used for mode conditions below.
            setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, (int) view.getTag(), 1, -1, -1));
        } else {
            setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, (int) view.getTag(), 6, -1, -1));
            isModeSelection = false;
        }

        // If the homeegram, the node, the attribute or the condition holder is null, the exception
        // is only printed and no condition is stored. The steps below still run.
        try {
            if(isModeSelection) {
                HomeegramConditionAttribute homeegramConditionAttribute = new HomeegramConditionAttribute();
                homeegramConditionAttribute.setAttributeID(attribute.getAttributeID());
                homeegramConditionAttribute.setHomeegramID(homeegram.getHomeegramID());
                homeegramConditionAttribute.setNodeID(node.getNodeID());
                homeegramConditionAttribute.setOperator(Defines.CAConditionOperatorEqual);
                // For a mode, the row tag itself is stored as the value.
                homeegramConditionAttribute.setValue((int) view.getTag());
                homeegramConditionVirtualFinalObject.setHomeegramConditionAttribute(homeegramConditionAttribute);
            } else {
                // Maps tags 4-7 to values 0-3, so tag 6 stores 2. Any other tag above 3 stores 0.
                Integer selectedOperatorInt = 0;
                if(selectedInt == 4) {
                    selectedOperatorInt = 0;
                } else if(selectedInt == 5) {
                    selectedOperatorInt = 1;
                } else if(selectedInt == 6) {
                    selectedOperatorInt = 2;
                } else if(selectedInt == 7) {
                    selectedOperatorInt = 3;
                }
                HomeegramConditionAttribute homeegramConditionAttribute = new HomeegramConditionAttribute();
                homeegramConditionAttribute.setAttributeID(attribute.getAttributeID());
                homeegramConditionAttribute.setHomeegramID(homeegram.getHomeegramID());
                homeegramConditionAttribute.setNodeID(node.getNodeID());
                homeegramConditionAttribute.setOperator(Defines.CAConditionOperatorNotEqual);
                homeegramConditionAttribute.setValue(selectedOperatorInt.intValue());
                homeegramConditionVirtualFinalObject.setHomeegramConditionAttribute(homeegramConditionAttribute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkCommitButtonVisability(true);
        smoothScrollToBottom(parentLinearLayout);

        setCheckMomentContent();
    }

    private void setConditionHomeeModeSetContent() {

        // Building this section first clears the time, homeegram and check-moment sections, so no
        // choice from another condition type stays on screen.
        removeConditionTimeContent();
        removeConditionHomeegramContent();
        removeConditionCheckMometnContent();

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout);
        ArrayList<View> childList = new ArrayList<View>();
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }

        //Text header
        RelativeLayout listRowLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextView = (TextView) listRowLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTECONDITION));
        // Negative sentinel tag that cannot clash with the option indices 0–7, so the header stays
        // distinguishable when rows are compared by tag.
        listRowLayoutHeader.setTag(-116);
        contentLayout.addView(listRowLayoutHeader);

        // Rows 0–3 use the "value N" strings and rows 4–7 the "not N" strings, in the same order.
        // The loop index becomes the row tag that onConditionHomeeModeLineClick receives. The
        // default branch is reached only if the loop bound grows past the cases, so change both
        // together.
        for (int i = 0; i < 8; i++) {
            RelativeLayout listRowLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            String name = "";
            switch (i) {
                case 0:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_0_DESCRIPTION);
                    break;
                case 1:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_1_DESCRIPTION);
                    break;
                case 2:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_2_DESCRIPTION);
                    break;
                case 3:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_3_DESCRIPTION);
                    break;
                case 4:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_0_DESCRIPTION);
                    break;
                case 5:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_1_DESCRIPTION);
                    break;
                case 6:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_2_DESCRIPTION);
                    break;
                case 7:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_3_DESCRIPTION);
                    break;
                default:
                    name = "Mode not known";
                    break;
            }

            TextView nameTextView = (TextView)listRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            nameTextView.setText(name);
            listRowLayout.setTag(i);
            listRowLayout.setOnClickListener(conditionHomeeModeListener);
            childList.add(listRowLayout);
        }

        // Option rows are collected first and appended after the header, so the header always
        // stays the first child.
        for (View view : childList){
            contentLayout.addView(view);
        }
    }

    private void removeConditionHomeeModeContent() {
        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout);
        // Guarded so that an already empty section is left untouched.
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }
    }

    public void onConditionEnergyManagementLineClick(View currentView) {
        TextView titleTextView = currentView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        titleTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_energy_management_content_layout);
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            try {
                int lineValue = (int) contentLayout.getChildAt(i).getTag();
                // Every row other than the clicked one is reset to black. Rows without the name
                // text view, such as the header, return null from findViewById and are left alone.
                // A row whose tag is not an Integer throws and is only logged.
                if ((int) currentView.getTag() != lineValue) {
                    TextView titleTextView2 = contentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if(titleTextView2 != null){
                        titleTextView2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception e){
                Log.d("homeegram_condition_log", e.toString());
            }
        }
        // The commit button stays hidden until an attribute is chosen in the section built below.
        checkCommitButtonVisability(false);

        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());

        // The clicked row's tag is the lookup key for a special attribute on the homee node. If
        // nothing matches, null comes back and the attribute section is left unchanged.
        Attribute attribute = Functions.getSpecialAttribute(apiLocalData.getHomeeNode(), (int) currentView.getTag());

        if(attribute != null){
            setConditionAttributesSetContent(attribute);
        }
    }

    private void removeConditionEnergyManagementContent() {
        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_energy_management_content_layout);
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }
    }

    private void setConditionPresenceSetContent() {

        // Sets a partial sentence as a prompt. It is replaced once a presence option is picked.
        this.setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_A) );

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_content_layout);
        ArrayList<View> childList = new ArrayList<View>();
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }

        //Text header
        RelativeLayout listRowLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextView = (TextView) listRowLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTEVENT));
        listRowLayoutHeader.setTag(-136);
        contentLayout.addView(listRowLayoutHeader);

        // Index meaning for the click handler: 0 everybody absent, 1 somebody present, 2 a
        // specific user present, 3 a specific user absent.
        for (int i = 0; i < 4; i++) {
            RelativeLayout listRowLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            String name = "";
            switch (i) {
                case 0:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_USER_ABSENT_EVERYBODY);
                    break;
                case 1:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_USER_PRESENT_SOMEBODY);
                    break;
                case 2:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_USER_PRESENT_SPECIFIC);
                    break;
                case 3:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_USER_ABSENT_SPECIFIC);
                    break;
                default:
                    name = "Mode not known";
                    break;
            }

            TextView nameTextView = (TextView)listRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            nameTextView.setText(name);
            listRowLayout.setTag(i);
            listRowLayout.setOnClickListener(triggerPresenceListener);
            childList.add(listRowLayout);
        }

        for (View view : childList){
            contentLayout.addView(view);
        }

        smoothScrollToBottom(contentLayout);
    }

    private void onConditionPresenceLineClick(View currentView) {

        // Clears any user list from an earlier specific-user choice so that a stale list cannot
        // write into the new object. It also resets the bottom text, which is overwritten below.
        removeUserSelectionContent();

        // A fresh object per click drops the user ID chosen for a previous presence option.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();

        TextView titleTextView = currentView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        titleTextView.setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_content_layout);
        int selectedValue = (int) currentView.getTag();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            try{
                int tagValue = (int) contentLayout.getChildAt(i).getTag();
                // The header row carries -136 so that every child has an integer tag and the
                // header is never recoloured as an option.
                if(tagValue != -136){
                    if (selectedValue != tagValue) {
                        TextView titleTextView2 = contentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                        if(titleTextView2 != null){
                            titleTextView2.setTextColor(getContext().getResources().getColor(R.color.black));
                        }
                    }
                }
            } catch (Exception e){
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        HomeegramUserPresenceElement homeegramUserPresenceElement = new HomeegramUserPresenceElement();
        // Marks the element as a condition. These settings are the same for all four presence
        // choices.
        homeegramUserPresenceElement.setCondition(true);
        homeegramUserPresenceElement.setCheckMoment(Defines.CAConditionCheckMomentStart);

        // Choices 0 and 1 apply to everybody or somebody. User ID 0 is stored, the condition is
        // complete, and the commit button is shown at once.
        if(selectedValue == 0 || selectedValue == 1){

            if (selectedValue == 0) {
                homeegramUserPresenceElement.setConditionUserID(0);
                homeegramUserPresenceElement.setConditionValue(0);
                setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_ABSENT_EVERYBODY) );
            } else {
                homeegramUserPresenceElement.setConditionUserID(0);
                homeegramUserPresenceElement.setConditionValue(1);
                setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_PRESENT_SOMEBODY) );
            }

            homeegramConditionVirtualFinalObject.setHomeegramUserPresenceElement(homeegramUserPresenceElement);

            checkCommitButtonVisability(true);
            setCheckMomentContent();

        } else {
            checkCommitButtonVisability(false);
            if (selectedValue == 2) {
                homeegramUserPresenceElement.setConditionValue(1);
                setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_A) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_PRESENT_SPECIFIC) );
            } else {
                homeegramUserPresenceElement.setConditionValue(0);
                setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_A) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_ABSENT_SPECIFIC) );
            }
            homeegramUserPresenceElement.setConditionUserID(0);
            homeegramConditionVirtualFinalObject.setHomeegramUserPresenceElement(homeegramUserPresenceElement);
            setUserSelectionContent();
        }
    }

    private void removeConditionPresenceContent() {
        // Resets the bottom text before the section is removed.
        this.textBottom.setAttributeAttributeString();
        try{
            LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_content_layout);
            if(contentLayout.getChildCount() > 0){
                contentLayout.removeAllViews();
            }
        } catch (Exception e){
            Log.d("homeegram_condition_log", e.toString());
        }
    }

    private void setUserSelectionContent() {

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_selection_content_layout);
        ArrayList<View> childList = new ArrayList<View>();
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }

        //Text header
        RelativeLayout listRowLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextView = (TextView) listRowLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTUSER));
        // Uses the same sentinel -136 as the presence header, and the click handler skips it the
        // same way.
        listRowLayoutHeader.setTag(-136);
        contentLayout.addView(listRowLayoutHeader);

        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<User> myExistingUsers = apiLocalData.getUsers();

        ArrayList<User> myUsersWithPresenceCapable = new ArrayList<>();
        // Only users that both have presence detection and have it enabled are offered. Null
        // entries in the local user list are skipped.
        for (User user : myExistingUsers) {
            if(user != null){
                if (user.isHasPresenceDetection() && user.isPresenceDetectionEnabled()) {
                    myUsersWithPresenceCapable.add(user);
                }
            }
        }

        // With no qualifying user, one untagged row with no click listener is shown. The condition
        // cannot be completed from it.
        if(myUsersWithPresenceCapable.size() == 0){
            RelativeLayout listRowLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            String name = getString(R.string.HOMEEGRAM_SELECTION_USER_FALLBACK);
            TextView nameTextView = (TextView)listRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            nameTextView.setText(name);
            childList.add(listRowLayout);
        }

        for (User user : myUsersWithPresenceCapable) {
            RelativeLayout listRowLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            String name = StringManager.getUserName(user, getContext());
            TextView nameTextView = (TextView)listRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            nameTextView.setText(name);
            // The row tag is the user ID, which the click handler reads back as the selected user.
            listRowLayout.setTag(user.getUserID());
            listRowLayout.setOnClickListener(userSelectionListener);
            childList.add(listRowLayout);
        }

        for (View view : childList){
            contentLayout.addView(view);
        }

        smoothScrollToBottom(contentLayout);
    }

    private void onUserSelectionLineClick(View currentView) {
        TextView titleTextView = currentView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        titleTextView.setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_selection_content_layout);
        int selectedValue = (int) currentView.getTag();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            try{
                // The fallback row shown when no user qualifies has no tag. Unboxing it throws,
                // and the catch skips that row instead of aborting the recolouring loop.
                int tagValue = (int) contentLayout.getChildAt(i).getTag();
                if(tagValue != -136){
                    if (selectedValue != tagValue) {
                        TextView titleTextView2 = contentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                        if(titleTextView2 != null){
                            titleTextView2.setTextColor(getContext().getResources().getColor(R.color.black));
                        }
                    }
                }
            } catch (Exception e){
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        // The user list is built after a presence choice of 2 or 3, and that choice has already
        // created this object and stored a presence element with its condition value.
        HomeegramUserPresenceElement homeegramUserPresenceElement = homeegramConditionVirtualFinalObject.getHomeegramUserPresenceElement();
        homeegramUserPresenceElement.setConditionUserID(selectedValue);
        checkCommitButtonVisability(true);

        // The present/absent value stored by the earlier presence choice decides both the trigger
        // value and the wording. 1 means present; anything else is treated as absent.
        int presenceState = homeegramUserPresenceElement.getConditionValue();
        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        String userName = StringManager.getUserName(apiLocalData.getUser(selectedValue), getContext());

        // Example: after choice 2 (condition value 1), clicking a user stores trigger value 1 and
        // builds the text "only when <name> <present text>".
        if (presenceState == 1) {
            homeegramUserPresenceElement.setTriggerValue(1);
            setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + userName + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_PRESENT_SPECIFIC) );
        } else {
            homeegramUserPresenceElement.setTriggerValue(0);
            setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + userName + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_ABSENT_SPECIFIC) );
        }

        // The check-moment section is offered once the condition is complete, as in the
        // everybody/somebody branch.
        setCheckMomentContent();
    }

    private void removeUserSelectionContent() {
        this.textBottom.setAttributeAttributeString();
        try{
            LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_selection_content_layout);
            if(contentLayout.getChildCount() > 0){
                contentLayout.removeAllViews();
            }
        } catch (Exception e){
            Log.d("homeegram_condition_log", e.toString());
        }
    }

    public void onConditionWeatherLineClick(View currentView) {

        // Clears any attribute list from a previously chosen day before a new one is built for
        // this day.
        removeConditionAttributesContent();

        TextView titleTextView = currentView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        titleTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_content_layout);
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            try {
                int lineValue = (int) contentLayout.getChildAt(i).getTag();
                // The header tag -121 never equals a day index 0–3, so the header is visited too.
                // Its lack of the name text view keeps it from being recoloured.
                if ((int) currentView.getTag() != lineValue) {
                    TextView titleTextView2 = contentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if(titleTextView2 != null){
                        titleTextView2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception e){
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        int selectedValue = (int) currentView.getTag();
        checkCommitButtonVisability(false);

        smoothScrollToBottom(contentLayout);
        // The day index 0–3 from the row tag selects which weather attribute types are offered.
        // The commit button stays hidden until one is chosen.
        setConditionWeatherAttributeTypesSetContent(selectedValue);
    }

    private void setConditionWeatherSetContent() {
        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_content_layout);
        ArrayList<View> childList = new ArrayList<View>();
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }

        //Text header
        RelativeLayout listRowLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextView = (TextView) listRowLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTWEATHERDAY));
        // Sentinel tag outside the day indices 0–3.
        listRowLayoutHeader.setTag(-121);
        contentLayout.addView(listRowLayoutHeader);

        for (int i = 0; i < 4; i++) {
            RelativeLayout listRowLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            String name = "";
            switch (i) {
                case 0:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_WEATHER_DAY_0);
                    break;
                case 1:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_WEATHER_DAY_1);
                    break;
                case 2:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_WEATHER_DAY_2);
                    break;
                case 3:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_WEATHER_DAY_3);
                    break;
                default:
                    name = "Mode not known";
                    break;
            }

            TextView nameTextView = (TextView)listRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            nameTextView.setText(name);
            listRowLayout.setTag(i);
            listRowLayout.setOnClickListener(conditionWeatherListener);
            childList.add(listRowLayout);
        }

        for (View view : childList){
            contentLayout.addView(view);
        }
    }

    private void removeConditionWeatherContent() {
        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_content_layout);
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }
    }

    /**
     * Handles a click on a weather attribute row. It highlights the clicked row, turns every other
     * row black, and builds the condition list for the chosen attribute.
     */
    public void onConditionWeatherAttributeTypeLineClick(View v) {
        // The check-moment section belongs to a previous choice, so it is cleared before the new
        // attribute is shown.
        removeConditionCheckMometnContent();
        isWeatherAttribute = true;
        //Aktuelle Col von Icon/Text ändern
        TextView text = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        //Alle anderen Col von Icons und alle anderen Icons/Text wieder auf SW ändern
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_attribute_types_content_layout));
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each row is handled in its own try, so a failing row is only logged and the other
            // rows are still recoloured.
            try {
                if (layout.getChildAt(i).getTag() == v.getTag()) {
                    TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (text2 != null) {
                        text2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
                    }
                    // The row tag is the attribute ID set when the list was built. It is unboxed
                    // to look the attribute up again.
                    Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute((int)v.getTag());
                    // The condition list is built only when both the attribute and the homee node
                    // are known locally.
                    if(attribute != null && APILocalData.getAPILocalDataReference(getContext()).getHomeeNode() != null) {
                        setConditionAttributesSetContent(attribute);
                    }
                } else {
                    TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (text2 != null) {
                        text2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception e) {
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        // Picking the attribute alone does not complete a condition, so false is passed here. The
        // day/night handler passes true once it has stored a condition.
        checkCommitButtonVisability(false);
    }

    /**
     * Rebuilds the weather attribute list. Type 0 offers five node attributes. Types 1 to 3 offer
     * three attributes and pass the type on as an extra argument. Any other type leaves only the
     * header.
     */
    private void setConditionWeatherAttributeTypesSetContent(int type){
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_attribute_types_content_layout));
        ArrayList<View> allNewViews = new ArrayList<>();

        //Header
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        RelativeLayout viewHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText;
        headerText = (TextView) viewHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTE));
        // The header tag is chosen to differ from the attribute IDs that the data rows carry as
        // tags.
        viewHeader.setTag(-121);
        layout.addView(viewHeader);

        ArrayList<Attribute> allWeatherAttributes = new ArrayList<>();
        Node homeeNode = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

        //switch to select which attribute will be shown to select
        switch (type) {
            case 0:
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 243));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 244));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 245));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 262));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 263));
                break;

            case 1:
            case 2:
            case 3:
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 246, type));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 248, type));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 247, type));
                break;
        }

        for(Attribute all: allWeatherAttributes){
            // An attribute that yields no condition entries gets no row, so the list can end up
            // with only its header.
            if(!HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(all, getContext()).isEmpty()) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                if (all.getInstance() == 0) {
                    ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(HelperFunctionsForAttributes.getAttributeName(all, getContext()));
                } else {
                    ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(HelperFunctionsForAttributes.getAttributeName(all, getContext()));
                }
                // The click handler reads this tag back as the attribute ID.
                view.setTag(all.getAttributeID());
                view.setOnClickListener(conditionWeatherAttributeTypeListener);
                allNewViews.add(view);
            }
        }

        // Rows are collected first and added after the header in one pass, keeping the order of
        // the switch above.
        for(View view : allNewViews){
            layout.addView(view);
        }
        smoothScrollToBottom(layout);
    }

    /**
     * Clears the weather attribute list and resets the bottom text to the attribute form. It then
     * clears the attribute section that depends on this list.
     */
    private void removeConditionWeatherAttributeTypesContent(){
        textBottom.setAttributeAttributeString();

        try {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_attribute_types_content_layout);
            if (layout.getChildCount() > 0) {
                layout.removeAllViews();
            }
        }catch(Exception e){
            Log.d("homeegram_condition_log", e.toString());
        }

        removeConditionAttributesContent();
    }

    /**
     * Shows the two day/night choices. Time, homeegram and check-moment sections are cleared first
     * so only this choice is visible.
     */
    private void setConditionCelestialModeSetContent() {
        removeConditionTimeContent();
        removeConditionHomeegramContent();
        removeConditionCheckMometnContent();

        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout));
        ArrayList<View> allNewViews = new ArrayList<>();

        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        //Header:
        RelativeLayout viewHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText;
        headerText = (TextView) viewHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAM_SELECTION_TIME_TIMESPAN));
        // The header keeps a tag of its own, so the tags 0 and 1 mean only day and night.
        viewHeader.setTag(-119);
        layout.addView(viewHeader);

        String description = "";
        // Exactly two rows are built. Each row's tag (0 or 1) is what the click handler maps to
        // timeOfDay.
        for (int i = 0; i < 2; i++) {
            RelativeLayout view2 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
            String text = "";
            switch (i) {
                case 0:
                    text = getContext().getString(R.string.GENERAL_DAY);
                    description = getContext().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN) + " " + getContext().getString(R.string.GENERAL_SUNRISE) + " " + getContext().getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + getContext().getString(R.string.GENERAL_SUNSET);
                    break;
                case 1:
                    text = getContext().getString(R.string.GENERAL_NIGHT);
                    description = getContext().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN) + " " + getContext().getString(R.string.GENERAL_SUNSET) + " " + getContext().getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + getContext().getString(R.string.GENERAL_SUNRISE);
                    break;
                default:
                    text = "Mode not known";
            }
            ((TextView) view2.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(text);
            ((TextView) view2.findViewById(R.id.list_row_trigger_condition_action_descritption_text)).setText(description);

            view2.setTag(i);
            view2.setOnClickListener(conditionCelestialModeListener);

            allNewViews.add(view2);
        }
        for (View view : allNewViews) {
            layout.addView(view);
        }
    }

    private void removeConditionCelestialModeContent() {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout);
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
    }

    /**
     * Handles a day/night click. It highlights the row, stores a celestial condition for this
     * homeegram and opens the check-moment section.
     */
    public void onConditionCelestialeModeLineClick(View v) {
        TextView text = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        // Alle anderen Col von Icons und alle anderen Icons wieder auf SW ändern
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout));
        for (int i = 0; i < layout.getChildCount(); i++) {
            try {
                // Unboxing a missing tag throws. That is caught per row, so the other rows are
                // still recoloured.
                int tagInt = (Integer) layout.getChildAt(i).getTag();
                if ((Integer) v.getTag() != tagInt) {
                    TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (text2 != null) {
                        text2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception e) {
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        Integer tag = (Integer) v.getTag();
        // Worked example: tag 0 (day) gives timeOfDay 1, and tag 1 (night) gives 2. Any other tag
        // keeps the previous value.
        if (tag == 0) {
            timeOfDay = 1;
        }else if (tag == 1) {
            timeOfDay = 2;
        }
        String textOut = HelperFunctionsForHomeegramText.getHomeegramConditionCelestial(getActivity(), timeOfDay);
        setBottomText(textOut);

        // If building the condition throws, the trace is printed and the flow still goes on to the
        // commit button and the check-moment section.
        try{
            HomeegramConditionCelestial hcs = new HomeegramConditionCelestial();
            hcs.setHomeegramID(homeegram.getHomeegramID());
            hcs.setTimeOfDay(timeOfDay);

            homeegramConditionVirtualFinalObject.setHomeegramConditionCelestial(hcs);
        } catch(Exception ex){
            ex.printStackTrace();
        }

        // A complete condition is now stored, so true is passed, unlike the other handlers.
        checkCommitButtonVisability(true);
        smoothScrollToBottom(layout);

        setCheckMomentContent();
    }

    /**
     * Lists the devices usable as a condition. A null node list returns before the layout is
     * cleared, so the earlier rows stay.
     */
    private void setConditionNodesSetContent() {
        removeConditionTimeContent();
        removeConditionCheckMometnContent();

        ArrayList<Node> allNodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();
        if (allNodes == null){
            return;
        }

        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_nodes_content_layout));

        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        //Header:
        RelativeLayout viewHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText;
        headerText = (TextView) viewHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDEVICE));
        // The header gets only the keyed tag, so its plain tag stays unset.
        viewHeader.setTag(R.id.tag_trigger_node_id, 0);
        layout.addView(viewHeader);

        ArrayList<Node> nodesToAdd = new ArrayList<>();

        for(Node node:allNodes) {
            if(node == null)
                continue;

            // A node is listed only if it passes the manager check and has at least one attribute
            // that qualifies as a condition.
            if(AttributeManager.checkIfNodeCanBeUsedAsCondition(node, getContext())){
                boolean isUsable = false;
                for (Attribute attribute : node.getAttributes()) {
                    if (HelperFunctionsForHomeegrams.isHomeegramConditionNode(attribute)) {
                        isUsable = true;
                        break;
                    }
                }
                if(isUsable == true){
                    nodesToAdd.add(node);
                }
            }
        }

        for (Node node : nodesToAdd) {
            RelativeLayout view2 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
            HelperFunctionsForHomeegrams.setMonochronNodeIconAndTextForHomeegrams(
                    (ImageView) view2.findViewById(R.id.list_row_trigger_condition_action_icon),
                    (TextView) view2.findViewById(R.id.list_row_trigger_condition_action_name_text),
                    node, getContext());
            // The plain tag is the node ID that the click handler unboxes. The keyed tag carries
            // the same ID.
            view2.setTag(node.getNodeID());
            view2.setTag(R.id.tag_trigger_node_id, node.getNodeID());

            layout.addView(view2);
            view2.setOnClickListener(conditionNodeListener);
        }

        try {
            // Built with a null node and null attribute, since no device has been chosen yet.
            String textOut = HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), null, null, -1000.00f, -1,-1,-1);
            setBottomText(textOut);
        } catch(Exception ex){
            ex.printStackTrace();
        }

        smoothScrollToBottom(layout);
    }

    private void removeConditionNodesContent(){
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_nodes_content_layout));
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
    }

    /**
     * Handles a device click. It starts a new condition, clears every section below the device
     * list, recolours icons and text, and lists the attribute types of the chosen node.
     */
    public void onConditionNodeLineClick(View v) {

        // Made before the sections are cleared, so nothing left over from the previous device is
        // kept in the condition.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        removeConditionAttributesContent();
        removeConditionAttributeTypesContent();
        removeConditionCheckMometnContent();
        removeOperandContent();
        removeOperandSelectNodeContent();
        removeOperandSelectAttributeContent();

        //Aktuelle Col von Icon/Text ändern
        TextView text = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        //Alle anderen Col von Icons und alle anderen Icons wieder auf SW ändern
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_nodes_content_layout));
        // Starts at 1 to skip the header at index 0. The header has no plain tag, so the int cast
        // would fail on it.
        for (int i = 1; i < layout.getChildCount(); i++) {

            // The node of each row is looked up to choose its monochrome or pink icon.
            Node node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode((int) layout.getChildAt(i).getTag());

            ImageView view = (ImageView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);
            if (layout.getChildAt(i).getTag() != v.getTag()) {
                TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (text2 != null) {
                    text2.setTextColor(getResources().getColor(R.color.black));
                }
                if (view != null) {
                    String iconName = IconManager.getMonochromeIconForAttributeTrigger(node, null);
                    view.setBackgroundResource(getActivity().getApplicationContext().getResources().getIdentifier(iconName, "drawable", getActivity().getApplicationContext().getPackageName()));
                }
            }else{
                if (view != null) {
                    String iconName = IconManager.getPinkIconForAttributeTrigger(node, null);
                    view.setBackgroundResource(getActivity().getApplicationContext().getResources().getIdentifier(iconName, "drawable", getActivity().getApplicationContext().getPackageName()));
                }
            }
        }

        Node node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode((int) v.getTag());
        // If the clicked node is gone from local data, only the recolouring takes effect and no
        // attribute types are shown.
        if(node != null) {
            try {
                String textOut = HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, null, -1000.00f, -1,-1,-1);
                setBottomText(textOut);
                setConditionAttributeTypesSetContent(node);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        checkCommitButtonVisability(false);
    }

    /**
     * Handles a click on an attribute type row. It clears every section that depends on the
     * previous choice before showing the new one.
     */
    public void onConditionAttributeTypeLineClick(View v) {
        removeConditionAttributesWithSliderContent();
        removeConditionAttributesContent();
        removeConditionCheckMometnContent();
        removeOperandContent();
        removeOperandSelectNodeContent();
        removeOperandSelectAttributeContent();

        //Aktuelle Col von Icon/Text ändern
        TextView text = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        //Alle anderen Col von Text wieder auf SW ändern
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attribute_types_content_layout));
        for (int i = 0; i < layout.getChildCount(); i++) {
            try {
                if (layout.getChildAt(i).getTag() == v.getTag()) {
                    TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (text2 != null) {
                        text2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
                    }
                    Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute((int) v.getTag());
                    // The condition list is built only when the attribute's own node is still
                    // known locally.
                    if (attribute != null && APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID()) != null) {
                        setConditionAttributesSetContent(attribute);
                    }
                } else {
                    TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (text2 != null) {
                        text2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception e) {
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        // Take over the condition stored in the tag and show the slider for its attribute
        try {
            HomeegramConditionAttribute conditionAttribute = ((HomeegramConditionVirtualObject) v.getTag()).getHomeegramConditionAttribute();
            homeegramConditionVirtualFinalObject.setHomeegramConditionAttribute(conditionAttribute);
            Node node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(conditionAttribute.getNodeID());
            if (node != null) {
                for (Attribute attribute : node.getAttributes()) {
                    if (attribute.getAttributeID() == conditionAttribute.getAttributeID()) {
                        setConditionAttributesWithSliderSetContent(attribute.getDeepValueCopy(), node, false);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.d("homeegram_condition_log", e.toString());
        }

        // The attribute type alone does not finish the condition, so false is passed.
        checkCommitButtonVisability(false);
    }

    /**
     * Fills the attribute-type list for one node. The header is tagged -105, and each row is
     * tagged with its Integer attribute ID. Rows are collected first and added after the header,
     * so the header always stays child 0.
     */
    private void setConditionAttributeTypesSetContent(Node node)
    {
        LinearLayout conditionAttributeTypesContentLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attribute_types_content_layout);
        ArrayList addAttributeList = new ArrayList();

        // Clearing first keeps repeated calls from stacking rows.
        if(conditionAttributeTypesContentLayout.getChildCount() > 0)
        { conditionAttributeTypesContentLayout.removeAllViews(); }

        RelativeLayout listSectionHeaderLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTE));
        listSectionHeaderLayout.setTag(-105);

        conditionAttributeTypesContentLayout.addView(listSectionHeaderLayout);

        for(Attribute attribute: node.getAttributes())
        {
            // Attributes whose getBasedOn() is 8 never get a row.
            if(attribute.getBasedOn() != 8)
            {
                // This is the same helper that builds the condition rows, so an attribute is
                // listed only if its condition list would not be empty.
                if(!HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(attribute, getContext()).isEmpty())
                {
                    RelativeLayout newConditionAttribute = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

                    if(attribute.getInstance() == 0)
                    {
                        ((TextView)newConditionAttribute.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                    }
                    else
                    {
                        ((TextView)newConditionAttribute.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                    }

                    newConditionAttribute.setTag(attribute.getAttributeID());
                    newConditionAttribute.setOnClickListener(conditionAttributeTypeListener);

                    addAttributeList.add(newConditionAttribute);
                }
            }
        }

        for(Object attribute: addAttributeList)
        { conditionAttributeTypesContentLayout.addView((View)attribute);  }

        // Scrolls so the newly added rows are in view.
        smoothScrollToBottom(conditionAttributeTypesContentLayout);
    }

    /**
     * Resets the bottom text, clears the type list, then clears the condition list together with
     * its slider and color content.
     */
    private void removeConditionAttributeTypesContent()
    {
        textBottom.setAttributeAttributeString();

        try
        {
            LinearLayout conditionTypesLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attribute_types_content_layout);

            if(conditionTypesLayout.getChildCount() > 0)
            { conditionTypesLayout.removeAllViews(); }
        }
        catch(Exception e)
        { Log.d("homeegram_condition_log", e.toString()); }

        removeConditionAttributesContent();
    }


    /**
     * v's tag must be a HomeegramConditionVirtualObject. A fresh final object is started, and
     * every later step is cleared so nothing from an earlier selection survives.
     */
    public void onConditionAttributeLineClick(View v)
    {
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();

        removeConditionAttributesWithSliderContent();
        removeConditionAttributesChooseColorLayout();
        removeConditionCheckMometnContent();

        removeOperandContent();
        removeOperandSelectNodeContent();
        removeOperandSelectAttributeContent();

        ((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout conditionLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_content_layout);

        Attribute attribute = null;
        // Child 0 is the header with an Integer tag. The cast fails and is caught, childTag stays
        // null, and the comparison then throws into the outer catch. So the header is neither
        // matched nor recolored.
        for (int i = 0; i < conditionLayout.getChildCount(); i ++)
        {
            try
            {
                HomeegramConditionVirtualObject homeegramConditionVirtualObject = (HomeegramConditionVirtualObject)v.getTag();
                HomeegramConditionVirtualObject childTag = null;

                try { childTag = (HomeegramConditionVirtualObject)conditionLayout.getChildAt(i).getTag(); }
                catch (Exception e){e.printStackTrace();}

                // A row matches on attribute ID, operator and value. The clicked row matches
                // itself and sets attribute and the bottom text. Every other row goes back to
                // black.
                if(childTag.getHomeegramConditionAttribute().getAttributeID() == homeegramConditionVirtualObject.getHomeegramConditionAttribute().getAttributeID()
                        && childTag.getHomeegramConditionAttribute().getOperator() == homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator()
                        && childTag.getHomeegramConditionAttribute().getValue() == homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue())
                {
                    Node node = new Node();
                    if(isWeatherAttribute) { node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeeNode(); }
                    else { node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(childTag.getHomeegramConditionAttribute().getNodeID()); }

                    // attribute ends up as the attribute of the last matching row and decides the
                    // branch below.
                    attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(childTag.getHomeegramConditionAttribute().getAttributeID());

                    setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, childTag.getHomeegramConditionAttribute().getValue(), childTag.getHomeegramConditionAttribute().getOperator(), -1, -1));
                }
                else
                {
                    TextView name = (TextView)conditionLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                    if(name != null)
                    { name.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black)); }
                }
            }
            catch(Exception ex) { ex.printStackTrace(); }
        }

        try
        {
            HomeegramConditionVirtualObject newHomeegramConditionVirtualObject = (HomeegramConditionVirtualObject)v.getTag();

            HomeegramConditionAttribute homeegramConditionAttribute = newHomeegramConditionVirtualObject.getHomeegramConditionAttribute();
            // A missing condition attribute is replaced by an empty one, so the final object
            // always holds one.
            if(homeegramConditionAttribute == null){ homeegramConditionAttribute = new HomeegramConditionAttribute(); }
            homeegramConditionVirtualFinalObject.setHomeegramConditionAttribute(homeegramConditionAttribute);

            Node node = new Node();
            if(isWeatherAttribute) { node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeeNode(); }
            else { node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(homeegramConditionAttribute.getNodeID()); }


            // With no node found, no further step is shown.
            if(node != null)
            {
                boolean isConstant = HomeegramManager.checkIfConstantAttribute(attribute);

                // For a non-constant attribute with the same ID, the operand choice is shown and
                // commit is hidden until an operand is picked. Otherwise commit is shown and value
                // input follows directly.
                if(attribute.getAttributeID() == homeegramConditionAttribute.getAttributeID() && !isConstant)
                {
                    selectOperandContent();

                    checkCommitButtonVisability(false);
                }
                else
                {
                    checkCommitButtonVisability(true);

                    // Type 23 gets the color picker. Every other type except 243 and 246 gets the
                    // slider. Check-moment content is added in every case.
                    if(attribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWeatherCondition || attribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalWeatherCondition)
                    {
                        // these attribute types get no value selection
                    }
                    else if(attribute.getAttributeType() == Defines.CAAttributeTypeColor)
                    { setConditionAttributesChooseColorLayout(attribute.getDeepValueCopy(), node); }
                    else if(attribute.getAttributeType() == Defines.CAAttributeTypeCurrentValvePosition)
                    {
                        if(!attribute.getUnit().equalsIgnoreCase("") || !attribute.getUnit().equalsIgnoreCase("n/a"))
                        { setConditionAttributesWithSliderSetContent(attribute.getDeepValueCopy(), node, false); }
                    }
                    else { setConditionAttributesWithSliderSetContent(attribute.getDeepValueCopy(), node, false); }

                    setCheckMomentContent();
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Lists the conditions for one attribute. The header is tagged -120 for weather and -101
     * otherwise. Each row is tagged with its HomeegramConditionVirtualObject, which
     * onConditionAttributeLineClick reads back.
     */
    private void setConditionAttributesSetContent(Attribute attribute)
    {
        LinearLayout conditionAttributesContentLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_content_layout);
        ArrayList addAttributeList = new ArrayList();

        if(conditionAttributesContentLayout.getChildCount() > 0)
        { conditionAttributesContentLayout.removeAllViews(); }

        RelativeLayout listSectionHeaderLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView)listSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTECONDITION));

        if(isWeatherAttribute)
        { listSectionHeaderLayout.setTag(-120); }
        else
        { listSectionHeaderLayout.setTag(-101); }

        ArrayList<HomeegramConditionVirtualObject> homeegramConditionVirtualObjects = HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(attribute, getActivity().getApplicationContext());

        conditionAttributesContentLayout.addView(listSectionHeaderLayout);

        for(HomeegramConditionVirtualObject homeegramConditionVirtualObject: homeegramConditionVirtualObjects)
        {
            RelativeLayout listRowTextOnlyLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            ((TextView)listRowTextOnlyLayout.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(Functions.decodeUTF(homeegramConditionVirtualObject.getConditionText()));
            listRowTextOnlyLayout.setTag(homeegramConditionVirtualObject);
            listRowTextOnlyLayout.setOnClickListener(conditionAttributeListener);

            addAttributeList.add(listRowTextOnlyLayout);
        }

        for(Object lineLayout: addAttributeList)
        { conditionAttributesContentLayout.addView((View)lineLayout);  }

        // weather attributes have no real node and belong to the homee node
        Node node = new Node();
        if(attribute.getNodeID() == -1){ node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(); }
        else{ node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID()); }

        setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, -1000.0F, -1, -1, -1));

        smoothScrollToBottom(conditionAttributesContentLayout);
    }

    /**
     * Clears the condition list and its slider and color content. The operand lists are left as
     * they are.
     */
    private void removeConditionAttributesContent()
    {
        try
        {
            LinearLayout conditionAttributes = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_content_layout);

            if(conditionAttributes.getChildCount() > 0)
            { conditionAttributes.removeAllViews(); }
        }
        catch(Exception e){e.printStackTrace();}

        removeConditionAttributesWithSliderContent();
        removeConditionAttributesChooseColorLayout();
    }

    /**
     * Shows the operand choice: a header and two rows tagged with Integer 1 and 2.
     */
    private void selectOperandContent()
    {
        LinearLayout selectOperandLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_layout);
        ArrayList addSelectionList = new ArrayList();

        if(selectOperandLayout.getChildCount() > 0)
        { selectOperandLayout.removeAllViews(); }

        RelativeLayout listSectionHeaderLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView)listSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTEOPERAND));

        selectOperandLayout.addView(listSectionHeaderLayout);

        // operand 1 compares with a value, operand 2 with another attribute
        for(int i=1;i<3;i++)
        {
            RelativeLayout listRowTextOnlyLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            // Fallback text. Since i only runs over 1 and 2, it is always replaced.
            String valueTriggerString = "Mode not known";

            if(i == 1) { valueTriggerString = getContext().getString(R.string.HOMEEGRAM_SELECTION_ATTRIBUTE_OPERAND_VALUE); }
            else if(i == 2){ valueTriggerString = getContext().getString(R.string.HOMEEGRAM_SELECTION_ATTRIBUTE_OPERAND_ATTRIBUTE); }

            ((TextView)listRowTextOnlyLayout.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(valueTriggerString);

            // This tag is the operand value that onTriggerSelectOperandLineClick stores.
            listRowTextOnlyLayout.setTag(i);
            listRowTextOnlyLayout.setOnClickListener(triggerSelectOperandListener);

            addSelectionList.add(listRowTextOnlyLayout);
        }

        for(Object triggerLineObject: addSelectionList)
        { selectOperandLayout.addView((View) triggerLineObject); }

        smoothScrollToBottom(selectOperandLayout);
    }

    /**
     * Highlights the chosen operand row, stores the operand in the final object and shows the next
     * step for it.
     */
    private void onTriggerSelectOperandLineClick(View v)
    {
        ((TextView)v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout selectOperandLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_layout);

        int operand = 0;

        for(int i = 0; i < selectOperandLayout.getChildCount(); i ++)
        {
            try
            {
                // The header has no tag, so unboxing throws here before operand is read. Operand
                // is therefore set only from the option rows, and stays 0 if there are none.
                int attributeID = (Integer)selectOperandLayout.getChildAt(i).getTag();
                operand = (Integer)v.getTag();

                if(operand != attributeID)
                {
                    TextView name = (TextView)selectOperandLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                    if(name != null)
                    { name.setTextColor(getContext().getResources().getColor(R.color.black)); }
                }
            }
            catch(Exception e){Log.d("homeegram_condition_log", e.toString());}
        }

        try
        {
            HomeegramConditionAttribute homeegramConditionAttribute = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute();
            homeegramConditionAttribute.setOperand(operand);

            // Operand 1 compares with a value, so the operand ID is reset to 0.
            if(operand == 1) { homeegramConditionAttribute.setOperandID(0); }

            homeegramConditionVirtualFinalObject.setHomeegramConditionAttribute(homeegramConditionAttribute);

            Node node = new Node();
            if(isWeatherAttribute) { node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(); }
            else { node = APILocalData.getAPILocalDataReference(getContext()).getNode(homeegramConditionAttribute.getNodeID()); }

            if(node != null)
            {
                // Operand 1 shows commit, then value input for the condition's attribute found on
                // the node, then check moment. Operand 2 removes the slider and lists nodes for
                // the second attribute.
                if(operand == 1)
                {
                    checkCommitButtonVisability(true);

                    for(Attribute attribute: node.getAttributes())
                    {
                        if(attribute.getAttributeID() == homeegramConditionAttribute.getAttributeID())
                        {
                            if(attribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWeatherCondition || attribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalWeatherCondition)
                            {
                                // these attribute types get no value selection
                            }
                            else if(attribute.getAttributeType() == Defines.CAAttributeTypeColor)
                            { setConditionAttributesChooseColorLayout(attribute.getDeepValueCopy(), node); }
                            else if(attribute.getAttributeType() == Defines.CAAttributeTypeCurrentValvePosition)
                            {
                                if(!attribute.getUnit().equalsIgnoreCase("") || !attribute.getUnit().equalsIgnoreCase("n/a"))
                                { setConditionAttributesWithSliderSetContent(attribute.getDeepValueCopy(), node, false); }
                            }
                            else { setConditionAttributesWithSliderSetContent(attribute.getDeepValueCopy(), node, false); }
                        }
                    }

                    setCheckMomentContent();
                }
                else
                {
                    removeConditionAttributesWithSliderContent();

                    operandSelectNodeContent();
                }
            }
        }
        catch(Exception e){ Log.d("homeegram_condition_log", e.toString()); }
    }

    private void removeOperandContent()
    {
        try
        {
            LinearLayout selectOperandLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_layout);

            if(selectOperandLayout.getChildCount() > 0)
            { selectOperandLayout.removeAllViews(); }
        }
        catch(Exception e){ Log.d("homeegram_condition_log", e.toString()); }
    }

    /**
     * Lists nodes that have at least one attribute passing isHomeegramConditionNode. Nodes with
     * protocol or sub-protocol 19 are left out. A null node list leaves the layout unchanged.
     */
    private void operandSelectNodeContent()
    {
        ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();

        if(nodes != null)
        {
            LinearLayout selectOperandNodeLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_node_layout);

            if(selectOperandNodeLayout.getChildCount() > 0)
            { selectOperandNodeLayout.removeAllViews(); }

            RelativeLayout listSectionHeaderLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            ((TextView)listSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDEVICE));
            // Only the keyed tag is set on the header. Its plain tag stays null, which the click
            // handler relies on by starting at child 1.
            listSectionHeaderLayout.setTag(R.id.tag_trigger_node_id, 0);

            selectOperandNodeLayout.addView(listSectionHeaderLayout);

            ArrayList nodeList = new ArrayList();

            for(Node node: nodes)
            {
                if(node != null && node.getProtocol() != Defines.CANodeProtocolBiSecur && node.getSubProtocol() != Defines.CANodeProtocolBiSecur)
                {
                    for(Attribute attribute: node.getAttributes())
                    {
                        if(HelperFunctionsForHomeegrams.isHomeegramConditionNode(attribute))
                        {
                            nodeList.add(node);
                            // Break so a node is added once, even when several of its attributes
                            // match.
                            break;
                        }
                    }
                }
            }

            for(Object nodeObject: nodeList)
            {
                RelativeLayout lineLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                HelperFunctionsForHomeegrams.setMonochronNodeIconAndTextForHomeegrams((ImageView) lineLayout.findViewById(R.id.list_row_trigger_condition_action_icon), (TextView) lineLayout.findViewById(R.id.list_row_trigger_condition_action_name_text), (Node)nodeObject, getContext());

                // The plain tag is what onOperandSelectNodeLineClick uses for lookup and
                // comparison. The keyed tag carries the same node ID.
                lineLayout.setTag(((Node)nodeObject).getNodeID());
                lineLayout.setTag(R.id.tag_trigger_node_id, ((Node)nodeObject).getNodeID());
                selectOperandNodeLayout.addView(lineLayout);

                lineLayout.setOnClickListener(triggerOperandSelectNodeListener);
            }

            smoothScrollToBottom(selectOperandNodeLayout);
        }
    }

    /**
     * Handles a node pick for operand 2. Condition and type lists are cleared first, which also
     * resets the bottom text. Then the rows are recolored and the attribute list for the chosen
     * node is built.
     */
    private void onOperandSelectNodeLineClick(View v)
    {
        removeConditionAttributesContent();
        removeConditionAttributeTypesContent();

        ((TextView)v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout selectOperandNodeLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_node_layout);

        // Starts at 1 because child 0 is the header, which has no plain tag to look up.
        for (int i = 1; i < selectOperandNodeLayout.getChildCount(); i ++)
        {
            Node node = APILocalData.getAPILocalDataReference(getContext()).getNode((Integer) selectOperandNodeLayout.getChildAt(i).getTag());

            ImageView icon = (ImageView) selectOperandNodeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);

            // The chosen row gets the pink icon, and its text was already colored above. Other
            // rows get black text and the monochrome icon.
            if(selectOperandNodeLayout.getChildAt(i).getTag() == v.getTag())
            {
                if(icon != null)
                {
                    String iconKey = IconManager.getPinkIconForAttributeTrigger(node, null);
                    icon.setBackgroundResource(getContext().getResources().getIdentifier(iconKey, "drawable", getContext().getPackageName()));
                }
            }
            else
            {
                TextView textView = (TextView) selectOperandNodeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                if(textView != null)
                { textView.setTextColor(getResources().getColor(R.color.black)); }

                String iconKey = IconManager.getMonochromeIconForAttributeTrigger(node, null);
                icon.setBackgroundResource(getContext().getResources().getIdentifier(iconKey, "drawable", getContext().getPackageName()));
            }
        }

        Node node = APILocalData.getAPILocalDataReference(getContext()).getNode((Integer) v.getTag());

        if(node != null)
        {
            // Exceptions while building the attribute list are logged, so commit visibility below
            // is still updated.
            try{ operandSelectAttributeContent(node);  }
            catch(Exception e){ Log.d("homeegram_condition_log", e.toString()); }
        }

        // Commit stays hidden after a node pick.
        checkCommitButtonVisability(false);
    }

    private void removeOperandSelectNodeContent()
    {
        try
        {
            LinearLayout selectOperandNodeLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_node_layout);

            if(selectOperandNodeLayout.getChildCount() > 0)
            { selectOperandNodeLayout.removeAllViews(); }
        }
        catch(Exception e){ Log.d("homeegram_condition_log", e.toString()); }
    }


    /* ++++++++++ Variables ++++++++++ */




    /* ************************************** Listener ************************************** */




    /* +++++++++++++++++++++ Select operand attribute ++++++++++++++++++++++ */

    private void operandSelectAttributeContent(Node node) {

        // Find view
        LinearLayout operandSelectAttributeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_attribute_layout);

        // Rows are collected first and added after the header, keeping the node's attribute order.
        ArrayList<RelativeLayout> listOfListRows = new ArrayList<>();

        // Clear current content
        if (operandSelectAttributeLayout.getChildCount() > 0) {
            // Clearing first keeps rows from piling up when the list is rebuilt for another node.
            operandSelectAttributeLayout.removeAllViews();
        }

        /* -------------------------- Content ------------------------------ */

        // Select operand attribute header
        RelativeLayout textHeaderLayout;
        textHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextTitle = (TextView) textHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextTitle.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTE));
        // The header gets a fixed tag of its own. It has no name text view, so the click handler's
        // lookup on it returns null.
        textHeaderLayout.setTag(-101);
        operandSelectAttributeLayout.addView(textHeaderLayout);

        // Attribute list rows
        for (final Attribute attribute : node.getAttributes()) {

            // Attributes with no possible condition attributes get no row. If none qualify, only
            // the header is shown.
            ArrayList<HomeegramConditionVirtualObject> possibleCondtionAttributesOfOneTargetAttribute = HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(attribute, getContext());

            // Add only possible condition attributes of target attribute
            if (!possibleCondtionAttributesOfOneTargetAttribute.isEmpty()) {

                RelativeLayout listRow = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

                // Set text content
                if (attribute.getInstance() == 0) {
                    TextView listRowTitle = (TextView) listRow.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    listRowTitle.setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                }
                else {
                    // Multi-Instance atributes
                    TextView listRowTitle = (TextView) listRow.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    listRowTitle.setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                }

                // Set tag
                listRow.setTag(attribute.getAttributeID());

                // Set listener
                listRow.setOnClickListener(operandSelectAttributeListener);

                // Add to list
                listOfListRows.add(listRow);

            }

        }

        for (View view: listOfListRows) {
            operandSelectAttributeLayout.addView(view);
        }

        // Scrolls so the freshly added list is visible.
        smoothScrollToBottom(operandSelectAttributeLayout);

    }

    private void onOperandSelectAttributeLineClick(View view) {

        // Seletected highlighting
        TextView textView = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView.setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        // Remove selected highlighting for other lines
        LinearLayout operandSelectAttributeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_attribute_layout);
        for (int i=0; i < operandSelectAttributeLayout.getChildCount(); i++) {
            try {
                // Every child except the clicked row is reset to black. The child whose tag
                // matches the clicked row's tag supplies the operand ID instead.
                if (operandSelectAttributeLayout.getChildAt(i).getTag() != view.getTag()) {
                    TextView listRowTitle = (TextView) operandSelectAttributeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    // Protect from scenario when header is passed
                    if (listRowTitle != null) {
                        listRowTitle.setTextColor(getContext().getResources().getColor(R.color.black));
                    }
                }
                else {
                    // Set selected attribute id to homeegram condition object
                    int attributeID = (int) view.getTag();
                    homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setOperandID(attributeID);
                }
            } catch (Exception ex) {
                // A failure on one child is only logged, so the remaining rows are still
                // processed.
                Log.d("homeegram_condition_log", ex.toString());
            }
        }

        // Update bottom text
        HomeegramConditionAttribute homeegramConditionAttribute = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute();
        Node selectedNode = APILocalData.getAPILocalDataReference(getContext()).getNode(homeegramConditionAttribute.getNodeID());
        Attribute targetAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramConditionAttribute.getAttributeID());
        int operatorAttrID = homeegramConditionAttribute.getOperand();
        int operandAttrID = homeegramConditionAttribute.getOperandID();
        // The bottom text is rebuilt from the stored node and attribute IDs plus the operator and
        // the newly chosen operand.
        setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), selectedNode, targetAttribute, -10000.0F, -1, operatorAttrID, operandAttrID));

        // The operand ID must already be stored above before these checks run, since they follow
        // the current condition object.
        setCheckMomentContent();
        checkCommitButtonVisability(true);

    }

    private void removeOperandSelectAttributeContent() {
        // Any exception here is only logged and never rethrown to the caller.
        try {
            // Find view
            LinearLayout operandSelectAttributeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_attribute_layout);

            // Clear current content
            if (operandSelectAttributeLayout.getChildCount() > 0) {
                operandSelectAttributeLayout.removeAllViews();
            }

        } catch (Exception ex) {
            Log.d("homeegram_condition_log", ex.toString());
        }
    }


    /* +++++++++++++++++++++ Set conditition attribute with slider ++++++++++++++++++++++ */
    private void setConditionAttributesWithSliderSetContent(Attribute attribute, Node node, boolean isDefaultValue) {

        // The slider is only built when the range is wider than 10. For example, min 0 and max 100
        // gives 100 and builds it, but min 0 and max 10 gives 10 and builds nothing. In that case
        // the layout keeps whatever it showed before.
        if ((attribute.getMaximum() - attribute.getMinimum()) > 10) {

            // Find view
            LinearLayout conditionAttributeSliderLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_slider_content_layout);

            // Clear current content
            if (conditionAttributeSliderLayout.getChildCount() > 0) {
                conditionAttributeSliderLayout.removeAllViews();
            }

                    /* -------------------------- Content ------------------------------ */

            // Select attribute value header
            RelativeLayout textHeaderLayout;
            textHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            TextView headerTextTitle = (TextView) textHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            headerTextTitle.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTEVALUE));
            // The header gets a fixed tag, separate from the slider row below it.
            textHeaderLayout.setTag(-105);
            conditionAttributeSliderLayout.addView(textHeaderLayout);

            // Slider layout
            RelativeLayout sliderLayout = null;
            sliderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_slider, null);

            // Set stored value and operator in case that update is active
            if (!isDefaultValue && isUpdate && homeegram != null) {
                // Get same homeegram condition attribute from list of current condition attributes
                List<HomeegramConditionAttribute> homeegramConditionAttributes = homeegram.getHomeegramConditionAttributes();
                // Entries are matched by condition attribute ID and the loop does not stop early.
                // If several entries match, the last one's value and operator win.
                for (HomeegramConditionAttribute tempHomeegramConditionAttribute : homeegramConditionAttributes) {
                    if (tempHomeegramConditionAttribute.getConditionAttributeID() == triggerConditonActionVirtualElement.getHomeegramConditionAttribute().getConditionAttributeID()) {
                        // This must run before the slider setup below so the slider starts from
                        // the stored value rather than the default.
                        homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(tempHomeegramConditionAttribute.getValue());
                        homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setOperator(tempHomeegramConditionAttribute.getOperator());
                    }
                }
            }

            SeekBar sl = (SeekBar) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_slider);
            ImageView lIcon = (ImageView) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_seekbar_left_icon);
            ImageView rIcon = (ImageView) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_seekbar_right_icon);
            TextView voT = (TextView) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_current_value_text);
            EditText tTextInput = (EditText) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_target_text);
            TextView tUnit = (TextView) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_unit_text);
            TextView lt = (TextView) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_like_text);

            // Set up seekbar
            Button commitBtn = (Button) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_commit_text_button);
            Button tInputBtn = (Button) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_commit_input_button);
            // getActivity() is only non-null while the fragment is attached, so this must not run
            // after detach.
            HelperFunctionsForHomeegrams.setHomeegramConditionAttributeSliderLayout(isUpdate, attribute, homeegramConditionVirtualFinalObject, sl, lIcon, rIcon, voT, tTextInput, tUnit, lt, getActivity().getApplicationContext(), commitBtn, rootView, textBottom, node, tInputBtn, isDefaultValue);

            conditionAttributeSliderLayout.addView(sliderLayout);

            // Scrolls so the new slider row is visible.
            smoothScrollToBottom(conditionAttributeSliderLayout);
            checkCommitButtonVisability(true);

        }
    }

    private void removeConditionAttributesWithSliderContent() {
        // Any exception while clearing is logged with a fixed message and not rethrown.
        try {

            checkCommitButtonVisability(true);

            // Find view
            LinearLayout conditionAttributeSliderLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_slider_content_layout);

            // Clear current content
            if (conditionAttributeSliderLayout.getChildCount() > 0) {
                conditionAttributeSliderLayout.removeAllViews();
            }

        } catch (Exception e) {
            Log.e("removeActionAttributesW", "Remove child views");
        }
    }

    /**
     * Builds the "choose colour" section for a colour attribute. It shows a header, a preview
     * circle with the colour name, four favourite buttons and a full picker dialog. Every choice
     * is written into the group or attribute condition held by this fragment, and the bottom
     * summary text is refreshed.
     */
    @SuppressLint("InflateParams")
    private void setConditionAttributesChooseColorLayout(final Attribute attribute, final Node node) {
        final String attributeName = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());
        LinearLayout linearLayoutContentChooseColor = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_choose_color_content_layout);
        // Clears rows from an earlier call, so the header and colour row are not added twice when
        // the method runs again.
        if (linearLayoutContentChooseColor.getChildCount() > 0) {
            linearLayoutContentChooseColor.removeAllViews();
        }

        // Relies on the inflater field and rootView being set before this method runs. A null
        // parent means the rows take no layout params from the container.
        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText = (TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));
        headerLayout.setTag((Integer) (-107));
        linearLayoutContentChooseColor.addView(headerLayout);
        final RelativeLayout commonLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_choose_color_layout, null);

        // Pads the hex string to six digits. Leading zeros do not change the decoded number, so
        // with target 65280 "ff00" becomes "00ff00" and c is still 65280. Lengths of 1–3 are left
        // unpadded and decode to the same value.
        String hex = Integer.toHexString((int) attribute.getTargetValue());

        if (hex.length() == 5) {
            hex = "0" + hex;
        } else if (hex.length() == 4) {
            hex = "00" + hex;
        }

        int c = Integer.decode("0x" + hex);
        ColorUtils colorClass = new ColorUtils();
        // The label name is looked up from the RGB value decoded above.
        String colorName = colorClass.getColorNameFromHex(c);

        Resources r = getResources();
        // Ring width is 2dp converted to pixels for this screen. For example, density 3.0 gives
        // 6.0, and the (int) casts below truncate any fraction.
        final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics());


        int intentionalColor = ColorUtils.colorToInt((int) attribute.getTargetValue());
        // Selection is shown only through the ring. The chosen colour gets a stroke five steps
        // darker than its fill. Unselected favourites get a stroke equal to their fill, so their
        // ring is invisible. Every branch and listener below keeps this rule.
        int iColor = ColorUtils.darker(intentionalColor, 5.0f);
        final TextView textView = (TextView) commonLayout.findViewById(R.id.list_row_trigger_condition_action_choose_color_layout_new_color_text);
        // The label shows the attribute's name followed by the colour name.
        textView.setText(attributeName + ": " + colorName);
        final Button buttonColorNewCircle = (Button) commonLayout.findViewById(R.id.customized_info_color_outter_new);
        ((GradientDrawable) buttonColorNewCircle.getBackground())
                .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
        ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColor);

        // A non-null conditionGroup means a group condition is being edited. Otherwise the
        // attribute condition is edited. The chosen value is seeded here from the attribute's
        // current target value, so the condition holds a colour even if the user picks nothing.
        if (conditionGroup != null) {
            this.homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(attribute.getTargetValue());
        } else {
            this.homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(attribute.getTargetValue());
        }

        // Data shorter than four characters counts as having no favourites. Four defaults are then
        // built from the cube-type colours, written into the attribute's data and pushed through
        // updateAttribute. So opening this layout can change the attribute on the API, not just in
        // the condition being edited. The stored format is four decimal RGB values joined by ";".
        if (attribute.getData().length() < 4) {
            // Set predefined favcolours

            int favColorOne = Integer.parseInt(String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.node_cubetype_enocean_color))).replace("#", ""), 16);
            int favColorTwo = Integer.parseInt(String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.node_cubetype_zigbee_color))).replace("#", ""), 16);
            int favColorThree = Integer.parseInt(String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.node_cubetype_zwave_color))).replace("#", ""), 16);
            int favColorFour = Integer.parseInt(String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.node_cubetype_wmbus_color))).replace("#", ""), 16);

            String favColorsAttributeData = favColorOne + ";" + favColorTwo + ";" + favColorThree + ";" + favColorFour;
            attribute.setData(favColorsAttributeData);
            // Runs on the UI thread while the fragment is attached, since getActivity() supplies
            // the context.
            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateAttribute(attribute, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        // Radiobutton 1
        final Button radioButtonOne = (Button) commonLayout.findViewById(R.id.favorite_button_one);
        // A favourite counts as selected only when it exactly equals the attribute's target value
        // after colorToInt. At most the matching buttons get the darker ring; if none match, all
        // four stay plain.
        if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorOne(attribute.getData())) {
            int iColorRadioOne = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);
            ((GradientDrawable) radioButtonOne.getBackground())
                    .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
            ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, iColorRadioOne);
        } else {
            ((GradientDrawable) radioButtonOne.getBackground())
                    .setColor(ColorUtils.getFavColorOne(attribute.getData()));
            ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, ColorUtils.getFavColorOne(attribute.getData()));
        }

        // Radiobutton 2
        final Button radioButtonTwo = (Button) commonLayout.findViewById(R.id.favorite_button_two);
        if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorTwo(attribute.getData())) {

            int iColorRadioTwo = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);
            ((GradientDrawable) radioButtonTwo.getBackground())
                    .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
            ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, iColorRadioTwo);
        } else {
            ((GradientDrawable) radioButtonTwo.getBackground())
                    .setColor(ColorUtils.getFavColorTwo(attribute.getData()));
            ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, ColorUtils.getFavColorTwo(attribute.getData()));
        }

        // Radiobutton 3
        final Button radioButtonThree = (Button) commonLayout.findViewById(R.id.favorite_button_three);
        if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorThree(attribute.getData())) {
            int iColorRadioThree = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);
            ((GradientDrawable) radioButtonThree.getBackground())
                    .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
            ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, iColorRadioThree);
        } else {
            ((GradientDrawable) radioButtonThree.getBackground())
                    .setColor(ColorUtils.getFavColorThree(attribute.getData()));
            ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, ColorUtils.getFavColorThree(attribute.getData()));
        }

        // RadioButton 4
        final Button radioButtonFour = (Button) commonLayout.findViewById(R.id.favorite_button_four);
        if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorFour(attribute.getData())) {
            int iColorRadioFour = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);
            ((GradientDrawable) radioButtonFour.getBackground())
                    .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
            ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, iColorRadioFour);
        } else {
            ((GradientDrawable) radioButtonFour.getBackground())
                    .setColor(ColorUtils.getFavColorFour(attribute.getData()));
            ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, ColorUtils.getFavColorFour(attribute.getData()));
        }

        // Binding Listeners

        // Binding listener for Radiobutton 1
        radioButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen favourite is written into the condition first. The summary text at
                // the end reads the value back from the condition, so it must come after this.
                if (conditionGroup != null) {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(ColorUtils.getFavColorOneInt(attribute.getData()));
                } else {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(ColorUtils.getFavColorOneInt(attribute.getData()));
                }


                // Only this button gets the darker ring. The other three are reset to their plain
                // look, so exactly one favourite appears selected after a tap.
                int iColorRadioOne = ColorUtils.darker(ColorUtils.getFavColorOneInt(attribute.getData()), 5.0f);
                ((GradientDrawable) radioButtonOne.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(attribute.getData())));
                ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, iColorRadioOne);

                ((GradientDrawable) radioButtonTwo.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
                ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, ColorUtils.getFavColorTwo(attribute.getData()));

                ((GradientDrawable) radioButtonThree.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
                ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, ColorUtils.getFavColorThree(attribute.getData()));

                ((GradientDrawable) radioButtonFour.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
                ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, ColorUtils.getFavColorFour(attribute.getData()));

                // Favourite names come from getNameFromFavs. Picker colours use
                // getColorNameFromHex instead.
                textView.setText(attributeName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorOneInt(attribute.getData())));

                ((GradientDrawable) buttonColorNewCircle.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(attribute.getData())));
                ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColorRadioOne);
                // Group conditions are described by scope, value and operator. Attribute
                // conditions also need operand and operand ID. That is why the two branches build
                // the text from different fields.
                if (conditionGroup != null) {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getOperator();
                    setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getActivity(), conditionGroup, attribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), value, operator));
                } else {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperator();
                    int operand = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperand();
                    int operandId = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperandID();
                    setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, value, operator, operand, operandId));
                }
            }
        });

        // Binding listener for Radiobutton 2
        radioButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the first favourite: store the value, reset the rings, update
                // label and preview, then rebuild the summary from the stored value.
                if (conditionGroup != null) {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(ColorUtils.getFavColorTwoInt(attribute.getData()));
                } else {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(ColorUtils.getFavColorTwoInt(attribute.getData()));
                }
                ((GradientDrawable) radioButtonOne.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
                ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, ColorUtils.getFavColorOne(attribute.getData()));

                int iColorRadioTwo = ColorUtils.darker(ColorUtils.colorToInt(ColorUtils.getFavColorTwoInt(attribute.getData())), 5.0f);
                ((GradientDrawable) radioButtonTwo.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorTwoInt(attribute.getData())));
                ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, iColorRadioTwo);

                ((GradientDrawable) radioButtonThree.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
                ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, ColorUtils.getFavColorThree(attribute.getData()));

                ((GradientDrawable) radioButtonFour.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
                ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, ColorUtils.getFavColorFour(attribute.getData()));

                textView.setText(attributeName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorTwoInt(attribute.getData())));

                ((GradientDrawable) buttonColorNewCircle.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorTwoInt(attribute.getData())));
                ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColorRadioTwo);
                if (conditionGroup != null) {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getOperator();
                    setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getActivity(), conditionGroup, attribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), value, operator));
                } else {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperator();
                    int operand = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperand();
                    int operandId = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperandID();
                    setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, value, operator, operand, operandId));
                }
            }
        });

        // Binding listener for Radiobutton 3
        radioButtonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the first favourite, with only the third button ringed.
                if (conditionGroup != null) {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(ColorUtils.getFavColorThreeInt(attribute.getData()));
                } else {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(ColorUtils.getFavColorThreeInt(attribute.getData()));
                }
                ((GradientDrawable) radioButtonOne.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
                ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, ColorUtils.getFavColorOne(attribute.getData()));

                ((GradientDrawable) radioButtonTwo.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
                ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, ColorUtils.getFavColorTwo(attribute.getData()));


                int iColorRadioThree = ColorUtils.darker(ColorUtils.colorToInt(ColorUtils.getFavColorThreeInt(attribute.getData())), 5.0f);
                ((GradientDrawable) radioButtonThree.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorThreeInt(attribute.getData())));
                ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, iColorRadioThree);

                ((GradientDrawable) radioButtonFour.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
                ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, ColorUtils.getFavColorFour(attribute.getData()));

                textView.setText(attributeName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorThreeInt(attribute.getData())));

                ((GradientDrawable) buttonColorNewCircle.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorThreeInt(attribute.getData())));
                ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColorRadioThree);

                if (conditionGroup != null) {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getOperator();
                    setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getActivity(), conditionGroup, attribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), value, operator));
                } else {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperator();
                    int operand = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperand();
                    int operandId = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperandID();
                    setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, value, operator, operand, operandId));

                }
            }
        });

        // Binding listener for Radiobutton 4
        radioButtonFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the first favourite, with only the fourth button ringed.
                if (conditionGroup != null) {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(ColorUtils.getFavColorFourInt(attribute.getData()));
                } else {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(ColorUtils.getFavColorFourInt(attribute.getData()));
                }
                ((GradientDrawable) radioButtonOne.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
                ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, ColorUtils.getFavColorOne(attribute.getData()));
                ((GradientDrawable) radioButtonTwo.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
                ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, ColorUtils.getFavColorTwo(attribute.getData()));
                ((GradientDrawable) radioButtonThree.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
                ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, ColorUtils.getFavColorThree(attribute.getData()));

                int iColorRadioFour = ColorUtils.darker(ColorUtils.colorToInt(ColorUtils.getFavColorFourInt(attribute.getData())), 5.0f);
                ((GradientDrawable) radioButtonFour.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorFourInt(attribute.getData())));
                ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, iColorRadioFour);

                textView.setText(attributeName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorFourInt(attribute.getData())));
                ((GradientDrawable) buttonColorNewCircle.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorFourInt(attribute.getData())));
                ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColorRadioFour);
                if (conditionGroup != null) {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getOperator();
                    setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getActivity(), conditionGroup, attribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), value, operator));
                } else {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperator();
                    int operand = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperand();
                    int operandId = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperandID();
                    setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, value, operator, operand, operandId));
                }
            }
        });

        // Binding listener color picker click events
        final View.OnClickListener colorPickerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.color_picker_dialog);
                Resources res = getResources();
                dialog.setTitle(res.getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));
                final ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.colorPicker);
                SaturationBar saturationBar = (SaturationBar) dialog.findViewById(R.id.saturationBar);
                picker.addSaturationBar(saturationBar);
                // The dialog always opens on the attribute's target value. A favourite or picker
                // colour chosen earlier in this layout does not change where it starts. The old
                // centre colour shows that same starting value for comparison.
                picker.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                saturationBar.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                picker.setOldCenterColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                final Button dialogOk = (Button) dialog.findViewById(R.id.dialog_ok);

                dialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker's colour loses its alpha byte, so the stored value is a
                        // 24-bit RGB int. For example, 0xFF3366CC gives "3366CC", then 3368652.
                        // intColor and colorInt hold the same number.
                        String hexColor = String.format("#%06X", (0xFFFFFF & picker.getColor())).replace("#", "");
                        int intColor = Integer.parseInt(hexColor, 16);
                        String colorNameString = null;
                        int colorInt = Integer.decode("0x" + hexColor);
                        ColorUtils colorClass = new ColorUtils();
                        colorNameString = colorClass.getColorNameFromHex(colorInt);
                        textView.setText(attributeName + ": " + colorNameString);

                        // The value is stored before the summary below reads it back. Cancelling
                        // the dialog skips all of this and leaves the condition unchanged.
                        if (conditionGroup != null) {
                            homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(intColor);
                        } else {
                            homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(intColor);
                        }

                        int iColorPicker = ColorUtils.darker(ColorUtils.colorToInt(intColor), 5.0f);
                        ((GradientDrawable) buttonColorNewCircle.getBackground())
                                .setColor(ColorUtils.colorToInt(intColor));
                        ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColorPicker);

                        ((GradientDrawable) radioButtonOne.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
                        ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, ColorUtils.getFavColorOne(attribute.getData()));

                        ((GradientDrawable) radioButtonTwo.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
                        ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, ColorUtils.getFavColorTwo(attribute.getData()));

                        ((GradientDrawable) radioButtonThree.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
                        ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, ColorUtils.getFavColorThree(attribute.getData()));

                        ((GradientDrawable) radioButtonFour.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
                        ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, ColorUtils.getFavColorFour(attribute.getData()));

                        if (conditionGroup != null) {
                            float value = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getValue();
                            int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getOperator();
                            setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getActivity(), conditionGroup, attribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), value, operator));
                        } else {
                            float value = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getValue();
                            int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperator();
                            int operand = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperand();
                            int operandId = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperandID();
                            setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, value, operator, operand, operandId));
                        }

                        // Dismissed only after the model, preview and summary are updated.
                        dialog.dismiss();
                    }
                });
                final Button dialogCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel just closes the dialog; the condition keeps its previous value.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        };
        (commonLayout.findViewById(R.id.color_picker_commit_button))
                .setVisibility(View.GONE);
        ((Button) commonLayout.findViewById(R.id.list_row_node_colorpicker_button)).setOnClickListener(colorPickerClick);
        // The picker button, the preview circle and the colour label all open the same dialog.
        buttonColorNewCircle.setOnClickListener(colorPickerClick);
        textView.setOnClickListener(colorPickerClick);
        // The header row carries a fixed tag, while the colour row is tagged with the attribute
        // ID.
        commonLayout.setTag(attribute.getAttributeID());
        linearLayoutContentChooseColor.addView(commonLayout);
        // Scrolls so the freshly added colour row is visible.
        smoothScrollToBottom(linearLayoutContentChooseColor);
    }
    /*..........................................................................
                        METHODS
    ..........................................................................*/


    private void removeConditionAttributesChooseColorLayout() {
        // A missing layout or view is only logged, so calling this before the views exist does not
        // crash.
        try{
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_choose_color_content_layout);
            if (linearLayout.getChildCount() > 0) {
                linearLayout.removeAllViews();
            }
        }catch (Exception e){
            Log.e("removeActionAttributesW","Remove child views");
        }
    }

    /**
     * Highlights the tapped check moment row, resets the other rows to black, stores the chosen
     * moment on the condition and then refreshes the commit button.
     */
    private void checkMomentLineClick(View v) {
        final TextView textView = (TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        LinearLayout checkMomentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_check_moment_content_layout);
        for (int j = 0; j < checkMomentLayout.getChildCount(); j++) {

            //Reset the color of the other rows
            try {
                int tag;

                // The unboxing cast throws if a child has no tag. The catch below only logs it and
                // moves on to the next row, so one untagged child does not stop the reset.
                tag = (int) checkMomentLayout.getChildAt(j).getTag();
                if ((Integer) v.getTag() != tag) {

                    final TextView textView3;
                    textView3 = (TextView) checkMomentLayout.getChildAt(j).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    // Rows without a name text view, such as the header, are skipped here.
                    if (textView3 != null) {
                        textView3.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception e) {
                Log.d("homeegram_condition_log", e.toString());
            }
        }

//Set the mode
        HomeegramConditionAttribute homeegramConditionAttribute = null;
        HomeegramConditionTime homeegramConditionTime = null;
        HomeegramConditionHomeegram homeegramConditionHomeegram = null;
        HomeegramConditionCelestial homeegramConditionCelestial = null;
        HomeegramConditionGroup homeegramConditionGroup = null;
        HomeegramUserPresenceElement homeegramUserPresenceElement = null;

        homeegramConditionAttribute = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute();
        homeegramConditionTime = homeegramConditionVirtualFinalObject.getHomeegramConditionTime();
        homeegramConditionHomeegram = homeegramConditionVirtualFinalObject.getHomeegramConditionHomeegram();
        homeegramConditionCelestial = homeegramConditionVirtualFinalObject.getHomeegramConditionCelestial();
        homeegramConditionGroup = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup();
        homeegramUserPresenceElement = homeegramConditionVirtualFinalObject.getHomeegramUserPresenceElement();

        // Only the first non-null condition in this order (attribute, time, homeegram, celestial,
        // group, user presence) gets the new check moment, so the virtual object is expected to
        // hold one condition type at a time. Tags other than 1, 2 or 3 change nothing.
        if ((Integer) v.getTag() == 1) {
            if (homeegramConditionAttribute != null) {
                homeegramConditionAttribute.setCheckMoment(Defines.CAConditionCheckMomentStart);
            } else if (homeegramConditionTime != null) {
                homeegramConditionTime.setCheckMoment(Defines.CAConditionCheckMomentStart);
            } else if (homeegramConditionHomeegram != null) {
                homeegramConditionHomeegram.setCheckMoment(Defines.CAConditionCheckMomentStart);
            } else if (homeegramConditionCelestial != null) {
                homeegramConditionCelestial.setCheckMoment(Defines.CAConditionCheckMomentStart);
            } else if (homeegramConditionGroup != null) {
                homeegramConditionGroup.setCheckMoment(Defines.CAConditionCheckMomentStart);
            } else if (homeegramUserPresenceElement != null) {
                homeegramUserPresenceElement.setCheckMoment(Defines.CAConditionCheckMomentStart);
            }
        } else if ((Integer) v.getTag() == 2) {
            if (homeegramConditionAttribute != null) {
                homeegramConditionAttribute.setCheckMoment(Defines.CAConditionCheckMomentEnd);
            } else if (homeegramConditionTime != null) {
                homeegramConditionTime.setCheckMoment(Defines.CAConditionCheckMomentEnd);
            } else if (homeegramConditionHomeegram != null) {
                homeegramConditionHomeegram.setCheckMoment(Defines.CAConditionCheckMomentEnd);
            } else if (homeegramConditionCelestial != null) {
                homeegramConditionCelestial.setCheckMoment(Defines.CAConditionCheckMomentEnd);
            } else if (homeegramConditionGroup != null) {
                homeegramConditionGroup.setCheckMoment(Defines.CAConditionCheckMomentEnd);
            } else if (homeegramUserPresenceElement != null) {
                homeegramUserPresenceElement.setCheckMoment(Defines.CAConditionCheckMomentEnd);
            }

        } else if ((Integer) v.getTag() == 3) {
            if (homeegramConditionAttribute != null) {
                homeegramConditionAttribute.setCheckMoment(Defines.CAConditionCheckMomentStartAndEnd);
            } else if (homeegramConditionTime != null) {
                homeegramConditionTime.setCheckMoment(Defines.CAConditionCheckMomentStartAndEnd);
            } else if (homeegramConditionHomeegram != null) {
                homeegramConditionHomeegram.setCheckMoment(Defines.CAConditionCheckMomentStartAndEnd);
            } else if (homeegramConditionCelestial != null) {
                homeegramConditionCelestial.setCheckMoment(Defines.CAConditionCheckMomentStartAndEnd);
            } else if (homeegramConditionGroup != null) {
                homeegramConditionGroup.setCheckMoment(Defines.CAConditionCheckMomentStartAndEnd);
            } else if (homeegramUserPresenceElement != null) {
                homeegramUserPresenceElement.setCheckMoment(Defines.CAConditionCheckMomentStartAndEnd);
            }
        }

        // The same instance read from the getter above is written back, using the same precedence
        // as the check moment switch.
        if (homeegramConditionAttribute != null) {
            homeegramConditionVirtualFinalObject.setHomeegramConditionAttribute(homeegramConditionAttribute);
        } else if (homeegramConditionTime != null) {
            homeegramConditionVirtualFinalObject.setHomeegramConditionTime(homeegramConditionTime);
        } else if (homeegramConditionHomeegram != null) {
            homeegramConditionVirtualFinalObject.setHomeegramConditionHomeegram(homeegramConditionHomeegram);
        } else if (homeegramConditionCelestial != null) {
            homeegramConditionVirtualFinalObject.setHomeegramConditionCelestial(homeegramConditionCelestial);
        } else if (homeegramConditionGroup != null) {
            homeegramConditionVirtualFinalObject.setHomeegramConditionGroup(homeegramConditionGroup);
        } else if (homeegramUserPresenceElement != null) {
            homeegramConditionVirtualFinalObject.setHomeegramUserPresenceElement(homeegramUserPresenceElement);
        }

        checkCommitButtonVisability(true);
    }

    /**
     * Rebuilds the check moment list from scratch: one header followed by three rows tagged 1, 2
     * and 3. The list is cleared first, so calling this again does not duplicate rows.
     */
    private void setCheckMomentContent() {
        checkCommitButtonVisability(true);
        LinearLayout v = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_check_moment_content_layout);
        ArrayList<View> elements = new ArrayList<View>();
        if (v.getChildCount() > 0) {
            v.removeAllViews();
        }

        //Set header
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView textView = (TextView) relativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        textView.setText(this.getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT));
        // The header gets the tag -105, so it can never match a check moment tag (1 to 3) when the
        // click handler resets row colours.
        relativeLayout.setTag(-105);
        v.addView(relativeLayout);

        //Initialise settings for the different checkmoments
        for (int i = 0; i < 3; i++) {
            RelativeLayout relativeLayout2 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
            String checkmoment = "", checkmomentDescription = "";
            int checkmonetInt = 0;
            switch (i) {
                case 0:
                    checkmoment = getContext().getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT_VALUE_1);
                    checkmomentDescription = getContext().getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT_VALUE_1_DESCRIPTION);
                    checkmonetInt = 1;
                    break;
                case 1:
                    checkmoment = getContext().getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT_VALUE_2);
                    checkmomentDescription = getContext().getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT_VALUE_2_DESCRIPTION);
                    checkmonetInt = 2;
                    break;
                case 2:
                    checkmoment = getContext().getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT_VALUE_3);
                    checkmomentDescription = getContext().getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT_VALUE_3_DESCRIPTION);
                    checkmonetInt = 3;
                    break;
            }


            TextView textViewName = (TextView) relativeLayout2.findViewById(R.id.list_row_trigger_condition_action_name_text);
            textViewName.setText(checkmoment);
            TextView textViewDescription = (TextView) relativeLayout2.findViewById(R.id.list_row_trigger_condition_action_descritption_text);
            textViewDescription.setText(checkmomentDescription);
            // The click handler reads this tag as the check moment value, so the tag must stay 1,
            // 2 or 3 in the same order as the strings above.
            relativeLayout2.setTag(checkmonetInt);

            //Highlight the selected check moment (the first one for a new condition)
            if (isUpdate) {
                if (triggerConditonActionVirtualElement.getCheckMoment() == 1) {
                    if ((Integer) relativeLayout2.getTag() == 1) {
                        textViewName.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
                    }
                } else if (triggerConditonActionVirtualElement.getCheckMoment() == 2) {
                    if ((Integer) relativeLayout2.getTag() == 2) {
                        textViewName.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
                    }
                } else if (triggerConditonActionVirtualElement.getCheckMoment() == 3) {
                    if ((Integer) relativeLayout2.getTag() == 3) {
                        textViewName.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
                    }
                }

            } else {
                if ((Integer) relativeLayout2.getTag() == 1) {
                    textViewName.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
                }
            }

            relativeLayout2.setOnClickListener(checkMomentListener);
            elements.add(relativeLayout2);
        }

        // Rows are added only after all three are built, so they always follow the header in order
        // 1, 2, 3.
        for (View view : elements) {
            v.addView(view);
        }
        // Scrolls so the newly added choices are visible.
        smoothScrollToBottom(v);
    }

    /**
     * Clearing an already empty list is a no-op.
     */
    private void removeConditionCheckMometnContent() {
        LinearLayout v = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_check_moment_content_layout);
        if (v.getChildCount() > 0) {
            v.removeAllViews();
        }
    }

    /**
     * Returns today's date in the home's time zone as "dd.MM.yyyy", with day and month zero-padded
     * to two digits.
     */
    public String getCurrentDate(Context context) {
        String result = "";
        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(context);
        Calendar now = null;

        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so a bad stored
        // zone gives GMT times rather than an error.
        now = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(apiLocalData.getHomeeSettings().getTimeZone())));

        int tmp = now.get(now.DATE);
        if (tmp < 10) {
            result = "0" + tmp + ".";
        } else {
            result = tmp + ".";
        }

        // Calendar.MONTH is zero-based, so January (0) is shown as "01".
        tmp = (now.get(now.MONTH) + 1);
        if ((tmp) < 10) {
            result += "0" + tmp + ".";
        } else {
            result += tmp + ".";
        }

        tmp = now.get(Calendar.YEAR);
        result = result + tmp;

        return result;
    }

    /**
     * Returns the current time in the home's time zone as 24-hour "HH:mm", for example 7:05
     * becomes "07:05".
     */
    public String getCurrentTime() {
        String result = "";
        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        Calendar now = null;

        now = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(apiLocalData.getHomeeSettings().getTimeZone())));

        int tmp = now.get(now.HOUR_OF_DAY);
        if (tmp < 10) {
            result = "0" + tmp + ":";
        } else {
            result = tmp + ":";
        }

        tmp = now.get(now.MINUTE);
        if (tmp < 10) {
            result = result + "0" + tmp;
        } else {
            result = result + tmp;
        }

        return result;
    }

    /**
     * Null or empty text leaves the footer as it is, neither shown nor cleared.
     */
    public void setBottomText(String text) {
        if (!TextUtils.isEmpty(text)) {
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout);
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = (TextView) rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text);
            textView.setText(text);
        }
    }

    /**
     * Hides the footer and refreshes the commit button state.
     */
    public void removeBottomText() {
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout);
        TextView textView = (TextView) linearLayout.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text);
        checkCommitButtonVisability(false);
        linearLayout.setVisibility(View.GONE);
        checkCommitButtonVisability(false);
    }

    /**
     * Builds a "yyyyMMdd'T'HHmm00Z" string from the current time in the home's configured time
     * zone. Seconds are always "00". For example, month 3, day 5, 07:09 gives "…0305T070900Z".
     */
    public String getStartForRRule() {
        String result = "";
        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        Calendar now = null;

        now = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(apiLocalData.getHomeeSettings().getTimeZone())));

        //Year
        result = String.valueOf(now.get(Calendar.YEAR));
        //Month
        int month = now.get(Calendar.MONTH) + 1;
        if (month < 10) {
            result = result + "0" + month;
        } else {
            result = result + month;
        }
        //Day
        int tmp = now.get(now.DAY_OF_MONTH);
        if (tmp < 10) {
            result = result + "0" + tmp + "T";
        } else {
            result = result + tmp + "T";
        }
        //Hour
        tmp = now.get(now.HOUR_OF_DAY);
        if (tmp < 10) {
            result = result + "0" + tmp;
        } else {
            result = result + tmp;
        }
        //Minute
        tmp = now.get(now.MINUTE);
        if (tmp < 10) {
            result = result + "0" + tmp + "00Z";
        } else {
            result = result + tmp + "00Z";
        }

        return result;
    }

    /**
     * Builds a spinner of 1..N depending on the type: 0 gives 1..59, 1 gives 1..23, 2 gives 1..31,
     * 3 gives 1..53, 4 gives 1..11 and 5 gives 1..15. Any other type returns null, so callers must
     * check for it.
     */
    private SpinnerIntegerAdapter getValuesForSpinnersIntervall(int type) {
        final SpinnerIntegerAdapter spinnerIntegerAdapter;
        Integer values[];
        switch (type) {
            case 0:
                values = new Integer[59];

                for (int i = 0; i < values.length; i++) {
                    values[i] = (i + 1);
                }
                spinnerIntegerAdapter = new SpinnerIntegerAdapter(getActivity(), getActivity(), android.R.layout.simple_spinner_item, values);
                break;
            case 1:
                values = new Integer[23];

                for (int i = 0; i < values.length; i++) {
                    values[i] = (i + 1);
                }
                spinnerIntegerAdapter = new SpinnerIntegerAdapter(getActivity(), getActivity(), android.R.layout.simple_spinner_item, values);
                break;
            case 2:
                values = new Integer[31];

                for (int i = 0; i < values.length; i++) {
                    values[i] = (i + 1);
                }
                spinnerIntegerAdapter = new SpinnerIntegerAdapter(getActivity(), getActivity(), android.R.layout.simple_spinner_item, values);
                break;
            case 3:
                values = new Integer[53];

                for (int i = 0; i < values.length; i++) {
                    values[i] = (i + 1);
                }
                spinnerIntegerAdapter = new SpinnerIntegerAdapter(getActivity(), getActivity(), android.R.layout.simple_spinner_item, values);
                break;
            case 4:
                values = new Integer[11];
                for (int i = 0; i < values.length; i++) {
                    values[i] = (i + 1);
                }
                spinnerIntegerAdapter = new SpinnerIntegerAdapter(getActivity(), getActivity(), android.R.layout.simple_spinner_item, values);
                break;
            case 5:

                values = new Integer[15];
                for (int i = 0; i < values.length; i++) {
                    values[i] = (i + 1);
                }
                spinnerIntegerAdapter = new SpinnerIntegerAdapter(getActivity(), getActivity(), android.R.layout.simple_spinner_item, values);
                break;
            default:
                spinnerIntegerAdapter = null;
        }
        return spinnerIntegerAdapter;

    }

    /**
     * Maps DAILY, WEEKLY, MONTHLY and YEARLY to 0 to 3. Every other frequency returns the sentinel
     * 10.
     */
    public int getIntFromEnum(Frequency frequency) {
        int result = 10;
        switch (frequency) {
            case DAILY:
                result = 0;
                break;
            case WEEKLY:
                result = 1;
                break;
            case MONTHLY:
                result = 2;
                break;
            case YEARLY:
                result = 3;
                break;
        }

        return result;
    }

    /**
     * Same layout as getStartForRRule, but from explicit fields. The month must already be 1-based
     * and nothing is range-checked. For example, month 3, day 5, hour 7 and minute 9 give
     * "…0305T070900Z" after the year.
     */
    public String createDTStart(int year, int month, int day, int hour, int minute) {
        String result = "";

        //Year
        result = String.valueOf(year);
        //Month
        if (month < 10) {
            result = result + "0" + month;
        } else {
            result = result + month;
        }
        //Day
        if (day < 10) {
            result = result + "0" + day + "T";
        } else {
            result = result + day + "T";
        }
        //Hour
        if (hour < 10) {
            result = result + "0" + hour;
        } else {
            result = result + hour;
        }
        //Minute
        if (minute < 10) {
            result = result + "0" + minute + "00Z";
        } else {
            result = result + minute + "00Z";
        }

        return result;
    }

    /**
     * Joda months are already 1-based, so unlike getCurrentDate no +1 is needed. The result is
     * "dd.MM.yyyy".
     */
    public String createDateForText(DateTime d) {
        String result;
        if (d.getDayOfMonth() < 10) {
            result = "0" + d.getDayOfMonth() + ".";
        } else {
            result = d.getDayOfMonth() + ".";
        }
        if (d.getMonthOfYear() < 10) {
            result += "0" + d.getMonthOfYear() + ".";
        } else {
            result += d.getMonthOfYear() + ".";
        }
        result += d.getYear();
        return result;
    }

    /**
     * Formats as 24-hour "HH:mm" from the DateTime's own fields, without converting its zone.
     */
    public String createTimeForText(DateTime d) {
        String result;
        if (d.getHourOfDay() < 10) {
            result = "0" + d.getHourOfDay() + ":";
        } else {
            result = d.getHourOfDay() + ":";
        }
        if (d.getMinuteOfHour() < 10) {
            result += "0" + d.getMinuteOfHour();
        } else {
            result += d.getMinuteOfHour();
        }
        return result;
    }

    /**
     * Returns the localised full weekday name, or an empty string if the weekday matches no case.
     */
    private String getEnumWeekdayToText(Weekday w) {
        String result = "";
        switch (w) {
            case MO:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_MONDAY);
                break;
            case TU:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_TUESDAY);
                break;
            case WE:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_WEDNESDAY);
                break;
            case TH:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_THURSDAY);
                break;
            case FR:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_FRIDAY);
                break;
            case SA:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_SATURDAY);
                break;
            case SU:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_SUNDAY);
                break;
        }
        return result;
    }

    /**
     * A count of 0 gives 32 entries ("1." to "31." followed by the localised "last" label). Any
     * other value gives 5 entries ("1." to "4." followed by "last"). The "last" entry therefore
     * sits at index 31 or 4.
     */
    private SpinnerStringAdapter getValuesForSpinnersMonthDay(int countOfDays) {
        String values[];
        if (countOfDays == 0) {
            values = new String[32];
            for (int i = 0; i < values.length; i++) {
                if (i < (values.length - 1)) {
                    values[i] = (i + 1) + ".";
                } else {
                    values[i] = getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST);
                }
            }
        } else {
            values = new String[5];
            for (int i = 0; i < values.length; i++) {
                if (i < (values.length - 1)) {
                    values[i] = (i + 1) + ".";
                } else {
                    values[i] = getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST);
                }
            }
        }

        return new SpinnerStringAdapter(getActivity(), android.R.layout.simple_spinner_item, values);
    }

    /**
     * Monday is 0 through Sunday 6, the same indices getIntToShortWeekday accepts. Any other
     * weekday returns the sentinel 10.
     */
    private int getEnumWeekdayToInt(Weekday w) {
        int result = 10;
        switch (w) {
            case MO:
                result = 0;
                break;
            case TU:
                result = 1;
                break;
            case WE:
                result = 2;
                break;
            case TH:
                result = 3;
                break;
            case FR:
                result = 4;
                break;
            case SA:
                result = 5;
                break;
            case SU:
                result = 6;
                break;
        }
        return result;
    }

    /**
     * Indices outside 0 to 6, including the sentinel 10, give an empty string.
     */
    private String getIntToShortWeekday(int i) {
        String result = "";
        switch (i) {
            case 0:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_MONDAY_SHORT);
                break;
            case 1:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_TUESDAY_SHORT);
                break;
            case 2:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_WEDNESDAY_SHORT);
                break;
            case 3:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_THURSDAY_SHORT);
                break;
            case 4:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_FRIDAY_SHORT);
                break;
            case 5:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_SATURDAY_SHORT);
                break;
            case 6:
                result = getResources().getString(R.string.CALENDAR_WEEKDAY_SUNDAY_SHORT);
                break;
        }
        return result;
    }
}
