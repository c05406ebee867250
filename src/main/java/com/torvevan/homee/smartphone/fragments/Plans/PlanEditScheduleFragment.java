/*
 * Edits one existing schedule of a plan: its start time and the plan variable it uses, and it can
 * also delete the schedule. onCreateView reads planID and scheduleID from the arguments.
 * onActivityCreated finds the matching schedule as a deep copy and wires the time picker, the
 * variable spinner, the link to the temperature values screen and the delete button. The picked
 * hour and minute and the spinner's variable ID wait in fields until the floating button calls
 * updateSchedule. updateSchedule rebuilds the recurrence rule only if the time changed, sends the
 * updated copy, and then the activity closes.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomTimePickerDialog;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanChangeTempValuesFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.google.ical.values.RRule;
import com.google.ical.values.WeekdayNum;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PlanEditScheduleFragment extends Fragment {

    private RelativeLayout addNewTimeLayout;
    private Spinner modeSpinner;
    private TextView timeTextView, timeNameTextview;
    private RelativeLayout configTempsLayout;
    private LinearLayout daySelectionLayout;
    private View rootView;
    private Button deleteSchedule;
    private AlertDialog alertDialog;


    private Plan plan;
    private FloatingActionButton actionButton;
    /**
     * Set only by the time picker; while false, updateSchedule keeps the stored recurrence rule as
     * it is.
     */
    private boolean timeChanged = false;
    /**
     * Picker values in 24-hour form, used only when timeChanged is true.
     */
    private int newHour;
    private int newMinute;
    /**
     * schedule is the working deep copy found by ID; toUpdate is the further copy that is sent to
     * the API.
     */
    private PlanSchedule schedule, toUpdate;
    /**
     * ID of the variable chosen in the spinner; updateSchedule writes it into the schedule
     * whatever it holds, and it is 0 until a selection is reported.
     */
    private int newSchedulevariable;
    private int scheduleID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plan_add_new_schedule_screen, container, false);

        if (getArguments() != null) {
            // Without arguments, plan stays null and scheduleID stays 0.
            plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(getArguments().getInt("planID", 0));
            scheduleID = getArguments().getInt("scheduleID", 0);

        }
        setHasOptionsMenu(true);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLayouts();
        // Copies the schedule whose ID matches, the last one if several match, so edits leave the
        // plan's own schedule untouched until it is sent.
        for (PlanSchedule planSchedule : plan.getPlanSchedules()) {
            if (planSchedule.getId() == scheduleID) {
                schedule = planSchedule.getDeepCopyValue();
            }
        }

        // With no match, the time row keeps the text from the layout.
        if (schedule != null) {
            timeNameTextview.setTextColor(getResources().getColor(R.color.homeegram_main_color));
            timeTextView.setText(schedule.getTimeString());
        }


        addNewTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens at 12:00 in 24-hour mode, not at the schedule's current
                // time.
                new CustomTimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i1) {

                        newHour = i;
                        newMinute = i1;

                        String secondPart = ":";
                        // Only minutes 0 and 5 get a leading zero: hour 7 with minute 5 shows
                        // "7:05", with 0 shows "7:00", and with 30 shows "7:30".
                        if (i1 == 5 || i1 == 0)
                            secondPart = ":0";

                        timeTextView.setText(i + secondPart + i1);
                        timeChanged = true;
                    }
                }, 12, 0, true).show();

            }
        });

        // The spinner is filled only when the plan was found.
        if (plan != null)
            setSpinnerItems(plan);

        configTempsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the temperature values screen for the same plan; that screen sends its
                // changes on its own.
                Intent intent = new Intent(getContext(), PlanChangeTempValuesFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        deleteSchedule.setVisibility(View.VISIBLE);
        deleteSchedule.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  // Passes the working copy, which has the same ID as
                                                  // the stored schedule.
                                                  showDeleteScheduleAlertDialog(getString(R.string.PLANS_DELETE_SCHEDULE), getString(R.string.PLANS_PROMPT_DELETE_SCHEDULE_DESCRIPTION), schedule);
                                              }
                                          }
        );
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the update before closing, since the fields that hold the edits go away
                // with the activity.
                updateSchedule();
                getActivity().finish();
            }
        });
    }

    /**
     * Must run before any listener is wired, because the view fields are null until this lookup.
     */
    public void getLayouts() {
        daySelectionLayout = rootView.findViewById(R.id.plan_add_new_schedule_day_layout);
        timeNameTextview = rootView.findViewById(R.id.plan_add_new_schedule_time_row_name_text);
        timeTextView = rootView.findViewById(R.id.plan_add_new_schedule_time_row_description_text);
        addNewTimeLayout = rootView.findViewById(R.id.plan_add_new_schedule_time_layout);
        configTempsLayout = rootView.findViewById(R.id.plan_add_new_schedule_config_temps_layout);
        modeSpinner = rootView.findViewById(R.id.plan_mode_spinner);
        actionButton = rootView.findViewById(R.id.plan_add_new_schedule_floating_button);
        deleteSchedule = rootView.findViewById(R.id.plan_edit_schedule_delete_schedule);

    }


    /**
     * Fills the spinner with labels of the form name (value°) and preselects a position from the
     * type of the schedule's current variable.
     */
    private void setSpinnerItems(Plan plan) {
        ArrayList<PlanVariable> planVariables = plan.getPlanVariables();

        // Same type order as on the temperature values screen; spinner positions are used directly
        // as indexes into this sorted list.
        Collections.sort(planVariables, new Comparator<PlanVariable>() {
            @Override
            public int compare(PlanVariable planVariable, PlanVariable t1) {
                return ((Integer) planVariable.getType()).compareTo(t1.getType());
            }
        });


        // Stays a fresh PlanVariable when no variable ID matches the schedule's variable ID.
        PlanVariable currentVariable = new PlanVariable();
        // Holds three entries fewer than there are variables; a slot whose variable
        // showPlanVariable rejects stays null.
        String[] spinnerItems = new String[planVariables.size() - 3];
        for (int i = 0; i <= planVariables.size() - 3; i++) {

            PlanVariable currentPlanVariable = planVariables.get(i);

            if (planVariables.get(i).getId() == schedule.getVariableID()) {
                currentVariable = planVariables.get(i);
            }

            if (showPlanVariable(currentPlanVariable)) {

                Attribute tempAttribute = new Attribute();
                tempAttribute.setAttributeType(Defines.CAAttributeTypeTargetTemperature);
                tempAttribute.setCurrentValue((float)currentPlanVariable.getValue());

                String hintText = HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, getContext());

                spinnerItems[i] = PlanManager.getPlanVariableName(currentPlanVariable, getContext()) + " (" + hintText + "°" + ")";

            }
        }

        int selectedDropDownItem = 0;

        int realType = currentVariable.getType();

        // Comfort and away map to position 1, eco to 2, night to 3, and any other type to 0.
        if (realType == Defines.CAPlanVariableTypeTemperatureComfort)
            selectedDropDownItem = 1;
        else if (currentVariable.getType() == Defines.CAPlanVariableTypeTemperatureNight)
            selectedDropDownItem = 3;
        else if (currentVariable.getType() == Defines.CAPlanVariableTypeTemperatureEco)
            selectedDropDownItem = 2;
        else if (currentVariable.getType() == Defines.CAPlanVariableTypeTemperatureAway)
            selectedDropDownItem = 1;


        // The adapter and the preselection are set only when there is at least one slot.
        if (spinnerItems.length > 0) {

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, spinnerItems);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            modeSpinner.setAdapter(dataAdapter);
            modeSpinner.setSelection(selectedDropDownItem);
        }


        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the sorted list, so the chosen label and the stored variable
                // ID come from the same entry.
                newSchedulevariable = planVariables.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Hides the vacation, away and window variables from the spinner; every other type is shown.
     */
    private boolean showPlanVariable(PlanVariable planVariable) {
        if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureVacation)
            return false;
        else if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureAway || planVariable.getType() == Defines.CAPlanVariableTypeTemperatureWindow)
            return false;

        return true;
    }


    private void updateSchedule() {

        toUpdate = new PlanSchedule();
        // The newly created PlanSchedule is replaced at once by a deep copy of the working
        // schedule.
        toUpdate = schedule.getDeepCopyValue();

        RRule rule = new RRule();
        try {
            // The stored rule lacks the "RRULE:" prefix, so it is added for parsing; on a
            // ParseException the empty RRule remains and has no weekdays.
            rule = new RRule("RRULE:" + schedule.getrRule());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (timeChanged) {


            // Keeps only the first weekday, e.g. a stored rule with BYDAY=TU and a new time of
            // 6:30 becomes "FREQ=WEEKLY;BYDAY=TU;BYHOUR=6;BYMINUTE=30;INTERVAL=1"; other rule
            // parts are dropped.
            List<WeekdayNum> days = getDayFromRRule(rule);
            WeekdayNum RequestDay = days.get(0);

            String proper = "FREQ=WEEKLY;BYDAY=" + RequestDay.wday + ";BYHOUR=" + newHour + ";BYMINUTE=" + newMinute + ";INTERVAL=1";

            toUpdate.setrRule(proper);
        }

        // The variable ID is overwritten on every update, even when the time is unchanged.
        toUpdate.setVariableID(newSchedulevariable);


        APICoreCommunication.getAPIReference(getContext()).updatePlanSchedule(toUpdate, false, plan.getPlanID());

    }

    /**
     * Returns the rule's BYDAY weekdays in their order with null entries left out; the list is
     * empty when the rule has none.
     */
    private List<WeekdayNum> getDayFromRRule(RRule rule) {
        List<WeekdayNum> days = new ArrayList<>();
        List<WeekdayNum> ruleDays = rule.getByDay();
        if (ruleDays.size() > 0) {
            for (int i = 0; i < ruleDays.size(); i++) {

                if (ruleDays.get(i) != null) {
                    days.add(ruleDays.get(i));
                }
            }
        }
        return days;
    }

    /**
     * Asks for confirmation before deleting; the dialog is kept in a field so the cancel handler
     * can reach it.
     */
    private void showDeleteScheduleAlertDialog(String title, String description, final PlanSchedule mySchedule) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setInverseBackgroundForced(true);
        alertDialog = builder.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes with the app's simulation-mode setting, then closes the activity
                        // because the edited schedule no longer exists.
                        APICoreCommunication.getAPIReference(PlanEditScheduleFragment.this.getContext()).deletePlanSchedule(mySchedule, AppSettings.getSettingsRef().getIsSimulationMode());
                        Objects.requireNonNull(getActivity()).finish();

                    }
                });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only dismisses the dialog and leaves the schedule and this
                        // screen as they were.
                        alertDialog.cancel();
                    }
                });

        alertDialog.show();
    }
}
