/*
 * Lets the user create weekly schedule entries for a plan by picking one or more weekdays, a time
 * and a plan variable, then saving one schedule per chosen day. onCreateView reads the starting
 * day index and the plan from the fragment arguments. onActivityCreated then needs both that data
 * and the inflated view to wire up every widget. Day toggles keep two lists in step: dayValues
 * answers "is this day selected", and weekdayNums drives saving. The time picker and the spinner
 * write newHour, newMinute and newScheduleVariable. The floating button turns that shared state
 * into recurrence rules, sends them through the core API and closes the hosting activity.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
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
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PlanAddNewScheduleFragment extends Fragment {
    private View rootView;
    /**
     * dayValue is the starting day index from the arguments, 0 for Monday to 6 for Sunday, or -1
     * when absent. newHour and newMinute hold the chosen time in 24-hour form. newScheduleVariable
     * is the id of the plan variable picked in the spinner and stays 0 until a selection is
     * reported.
     */
    private int dayValue = -1, planID, newHour, newMinute, newScheduleVariable;
    /**
     * Set by checkScreenSize from the screen size bucket and density; only isNormalScreen is read
     * afterwards, to resize the day buttons.
     */
    private boolean isSmallScreen, isNormalScreen, isMediumScreen;
    private LinearLayout daySelectionLayout;
    private RelativeLayout addNewTimeLayout, configTempsLayout;
    private TextView timeNameTextview, timeTextView;
    /**
     * selectedDrawable and background below are the selected and unselected circle backgrounds
     * shared by all seven day buttons.
     */
    private Drawable selectedDrawable;
    private Drawable background;
    private FloatingActionButton actionButton;
    private Spinner modeSpinner;
    /**
     * Indices 0 to 6 of the currently selected days, kept in step with weekdayNums; it starts with
     * dayValue even when that is -1.
     */
    private ArrayList<Integer> dayValues;
    /**
     * Loaded by id in onCreateView and may be null, in which case the spinner is never filled.
     */
    Plan plan;
    private Button buttonMonday;
    private Button buttonTuesday;
    private Button buttonWednesday;
    private Button buttonThursday;
    private Button buttonFriday;
    private Button buttonSaturday;
    private Button buttonSunday;
    /**
     * One schedule object reused for every saved day; only its rule and variable id change from
     * day to day.
     */
    private PlanSchedule schedule;
    /**
     * Selected days as recurrence weekdays, in the order they were tapped; this list, not
     * dayValues, decides which schedules are saved.
     */
    private List<WeekdayNum> weekdayNums;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plan_add_new_schedule_screen, container, false);
        // A missing argument bundle fails fast here, while a missing dayValue becomes -1, which
        // highlights no day.
        dayValue = Objects.requireNonNull(getArguments()).getInt("dayValue", -1);
        // planID defaults to 0 when absent; the plan found may be null, which is checked before
        // the spinner is filled.
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(getArguments().getInt("planID", 0));
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        planID = Objects.requireNonNull(getArguments()).getInt("planID", 0);
        schedule = new PlanSchedule();
        schedule.setPlanID(planID);
        background = getResources().getDrawable(R.drawable.bg_circle_plans_not_selected);
        selectedDrawable = getResources().getDrawable(R.drawable.bg_circle_plans);
        weekdayNums = new ArrayList<>();
        // Must run before anything below touches the buttons or text views, which stay null until
        // looked up.
        getLayouts();
        daySelectionLayout.setVisibility(View.VISIBLE);
        // Order matters: every button is reset to unselected first, then the starting day is
        // highlighted, which also seeds weekdayNums with that day.
        setButtonsBackground();
        setFirstSelectedButtonLayout();
        checkScreenSize();
        dayValues = new ArrayList<>();
        // The starting day is recorded here so that the first tap on its button deselects it
        // instead of adding it a second time.
        dayValues.add(dayValue);
        timeNameTextview.setTextColor(getResources().getColor(R.color.homeegram_main_color));
        // The shown time and the stored time both start at 12:00, so saving without opening the
        // picker uses hour 12 and minute 0.
        timeTextView.setText("12:00");
        newHour = 12;
        newMinute = 0;
        addNewTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens at 12:00 in 24-hour mode, not at the last chosen time.
                CustomTimePickerDialog dialog = new CustomTimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        newHour = hour;
                        newMinute = minute;
                        String minuteString;
                        // Only the minute is zero-padded: hour 7 and minute 5 show "7:05", and
                        // hour 14 and minute 30 show "14:30".
                        if(minute < 10) {
                            minuteString = ":0";
                        } else {
                            minuteString = ":";
                        }
                        timeTextView.setText(hour + minuteString + minute);
                    }
                }, 12, 0, true);
                dialog.show();
            }
        });

        // With no plan, the spinner gets no entries and newScheduleVariable stays 0.
        if(plan != null) {
            setSpinnerItems(plan);
        }
        buttonMonday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a day button toggles that day. If its index is already selected, the
                // day is removed from both lists and shown unselected; otherwise it is added to
                // both and shown selected. The Tuesday to Sunday buttons repeat this with indices
                // 1 to 6.
                if(dayValues.contains(0)) {
                    // The Integer cast makes remove drop the value 0 rather than the element at
                    // position 0, which a plain int argument would select.
                    dayValues.remove((Integer) 0);
                    // List.remove compares with equals against a freshly built WeekdayNum, using
                    // the same arguments the add branch uses.
                    weekdayNums.remove(new WeekdayNum(0, Weekday.MO));
                    buttonMonday.setBackground(background);
                    buttonMonday.setTextColor(getResources().getColor(R.color.black));
                } else {
                    dayValues.add(0);
                    weekdayNums.add(new WeekdayNum(0, Weekday.MO));
                    buttonMonday.setBackground(selectedDrawable);
                    buttonMonday.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        buttonTuesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dayValues.contains(1)) {
                    dayValues.remove((Integer) 1);
                    weekdayNums.remove(new WeekdayNum(0, Weekday.TU));
                    buttonTuesday.setBackground(background);
                    buttonTuesday.setTextColor(getResources().getColor(R.color.black));
                } else {
                    dayValues.add(1);
                    weekdayNums.add(new WeekdayNum(0, Weekday.TU));
                    buttonTuesday.setBackground(selectedDrawable);
                    buttonTuesday.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        buttonWednesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dayValues.contains(2)) {
                    dayValues.remove((Integer) 2);
                    weekdayNums.remove(new WeekdayNum(0, Weekday.WE));
                    buttonWednesday.setBackground(background);
                    buttonWednesday.setTextColor(getResources().getColor(R.color.black));
                } else {
                    dayValues.add(2);
                    weekdayNums.add(new WeekdayNum(0, Weekday.WE));
                    buttonWednesday.setBackground(selectedDrawable);
                    buttonWednesday.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        buttonThursday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dayValues.contains(3)) {
                    dayValues.remove((Integer) 3);
                    weekdayNums.remove(new WeekdayNum(0, Weekday.TH));
                    buttonThursday.setBackground(background);
                    buttonThursday.setTextColor(getResources().getColor(R.color.black));
                } else {
                    dayValues.add(3);
                    weekdayNums.add(new WeekdayNum(0, Weekday.TH));
                    buttonThursday.setBackground(selectedDrawable);
                    buttonThursday.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        buttonFriday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dayValues.contains(4)) {
                    dayValues.remove((Integer) 4);
                    weekdayNums.remove(new WeekdayNum(0, Weekday.FR));
                    buttonFriday.setBackground(background);
                    buttonFriday.setTextColor(getResources().getColor(R.color.black));
                } else {
                    dayValues.add(4);
                    weekdayNums.add(new WeekdayNum(0, Weekday.FR));
                    buttonFriday.setBackground(selectedDrawable);
                    buttonFriday.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        buttonSaturday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dayValues.contains(5)) {
                    dayValues.remove((Integer) 5);
                    weekdayNums.remove(new WeekdayNum(0, Weekday.SA));
                    buttonSaturday.setBackground(background);
                    buttonSaturday.setTextColor(getResources().getColor(R.color.black));
                } else {
                    dayValues.add(5);
                    weekdayNums.add(new WeekdayNum(0, Weekday.SA));
                    buttonSaturday.setBackground(selectedDrawable);
                    buttonSaturday.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        buttonSunday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dayValues.contains(6)) {
                    dayValues.remove((Integer) 6);
                    weekdayNums.remove(new WeekdayNum(0, Weekday.SU));
                    buttonSunday.setBackground(background);
                    buttonSunday.setTextColor(getResources().getColor(R.color.black));
                } else {
                    dayValues.add(6);
                    weekdayNums.add(new WeekdayNum(0, Weekday.SU));
                    buttonSunday.setBackground(selectedDrawable);
                    buttonSunday.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        configTempsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the temperature-values screen for the same plan id with a plain
                // startActivity, so no result comes back to this fragment.
                Intent intent = new Intent(getContext(), PlanChangeTempValuesFragmentActivity.class);
                intent.putExtra("planID", planID);
                startActivity(intent);
                // Needs the host activity to apply the slide-in-from-right transition.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes one addSchedule call per selected day, in tap order. With no days selected
                // nothing is sent, but the screen still closes.
                for (WeekdayNum day : weekdayNums) {
                    // Example: Monday and Friday at 7:05 give two rules that differ only in BYDAY,
                    // each ending in ";BYHOUR=7;BYMINUTE=5;INTERVAL=1". Hour and minute are
                    // written without padding.
                    String rule = "FREQ=WEEKLY;BYDAY=" + day.wday.toString() + ";BYHOUR=" + newHour + ";BYMINUTE=" + newMinute + ";INTERVAL=1";
                    // Rule and variable id are overwritten on the same schedule object on each
                    // pass; its plan id was set once in onActivityCreated.
                    schedule.setrRule(rule);
                    schedule.setVariableID(newScheduleVariable);
                    APICoreCommunication.getAPIReference(getContext()).addSchedule(schedule, false);
                }
                // Closes the host activity as soon as the loop's calls return, passing no result
                // back.
                Objects.requireNonNull(getActivity()).finish();

            }
        });
    }

    /**
     * Looks up every widget this fragment uses from rootView, so it only works after onCreateView
     * has stored the inflated view.
     */
    public void getLayouts() {
        daySelectionLayout = rootView.findViewById(R.id.plan_add_new_schedule_day_layout);
        timeNameTextview = rootView.findViewById(R.id.plan_add_new_schedule_time_row_name_text);
        timeTextView = rootView.findViewById(R.id.plan_add_new_schedule_time_row_description_text);
        addNewTimeLayout = rootView.findViewById(R.id.plan_add_new_schedule_time_layout);
        configTempsLayout = rootView.findViewById(R.id.plan_add_new_schedule_config_temps_layout);
        modeSpinner = rootView.findViewById(R.id.plan_mode_spinner);
        buttonMonday = rootView.findViewById(R.id.buttonMonday);
        buttonTuesday = rootView.findViewById(R.id.buttonTuesday);
        buttonWednesday = rootView.findViewById(R.id.buttonWendsday);
        buttonThursday = rootView.findViewById(R.id.buttonThursday);
        buttonFriday = rootView.findViewById(R.id.buttonFriday);
        buttonSaturday = rootView.findViewById(R.id.buttonSaturday);
        buttonSunday = rootView.findViewById(R.id.buttonSunday);
        actionButton = rootView.findViewById(R.id.plan_add_new_schedule_floating_button);
    }

    /**
     * Puts every day button in its unselected look; background must already be loaded when this
     * runs.
     */
    private void setButtonsBackground() {
        buttonMonday.setBackground(background);
        buttonTuesday.setBackground(background);
        buttonWednesday.setBackground(background);
        buttonThursday.setBackground(background);
        buttonFriday.setBackground(background);
        buttonSaturday.setBackground(background);
        buttonSunday.setBackground(background);

        buttonMonday.setTextColor(getResources().getColor(R.color.black));
        buttonTuesday.setTextColor(getResources().getColor(R.color.black));
        buttonWednesday.setTextColor(getResources().getColor(R.color.black));
        buttonThursday.setTextColor(getResources().getColor(R.color.black));
        buttonFriday.setTextColor(getResources().getColor(R.color.black));
        buttonSaturday.setTextColor(getResources().getColor(R.color.black));
        buttonSunday.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Highlights the button for dayValue and adds its weekday to weekdayNums. Any value outside 0
     * to 6, such as the default -1, leaves every button unselected and weekdayNums empty.
     */
    private void setFirstSelectedButtonLayout() {
        Drawable drawable = getResources().getDrawable(R.drawable.bg_circle_plans);
        if (dayValue == 0) {
            weekdayNums.add(new WeekdayNum(0, Weekday.MO));
            buttonMonday.setBackground(drawable);
            buttonMonday.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 1) {
            weekdayNums.add(new WeekdayNum(0, Weekday.TU));
            buttonTuesday.setBackground(drawable);
            buttonTuesday.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 2) {
            weekdayNums.add(new WeekdayNum(0, Weekday.WE));
            buttonWednesday.setBackground(drawable);
            buttonWednesday.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 3) {
            weekdayNums.add(new WeekdayNum(0, Weekday.TH));
            buttonThursday.setBackground(drawable);
            buttonThursday.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 4) {
            weekdayNums.add(new WeekdayNum(0, Weekday.FR));
            buttonFriday.setBackground(drawable);
            buttonFriday.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 5) {
            weekdayNums.add(new WeekdayNum(0, Weekday.SA));
            buttonSaturday.setBackground(drawable);
            buttonSaturday.setTextColor(getResources().getColor(R.color.white));
        } else if (dayValue == 6) {
            weekdayNums.add(new WeekdayNum(0, Weekday.SU));
            buttonSunday.setBackground(drawable);
            buttonSunday.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Sets the size flags from the screen size bucket, and for normal-size screens also from
     * density, then enlarges the day buttons only when isNormalScreen ends up true.
     */
    private void checkScreenSize() {
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            isNormalScreen = false;
            isSmallScreen = true;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            int screenDensity = (getResources().getDisplayMetrics().densityDpi);
            // On normal-size screens, densities from 120 up to 239 count as small and from 240 up
            // to 419 as medium.
            if (screenDensity >= 120 && screenDensity < 240) {
                isSmallScreen = true;
            } else if (screenDensity >= 240 && screenDensity < 420) {
                isMediumScreen = true;
            } else if (screenDensity < 420) {
                isNormalScreen = true;
            } else if (screenDensity == 420) {
                isNormalScreen = false;
            } else {
                isNormalScreen = true;
            }

        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            isNormalScreen = false;
            isSmallScreen = false;
        }

        // Example: a normal-size screen at density 480 sets isNormalScreen and gets 130 by 130
        // buttons, while one at density 320 counts as medium and keeps its layout sizes. The sizes
        // are in pixels, since LayoutParams take pixel values.
        if (isNormalScreen) {
            if (buttonMonday.getLayoutParams() != null) {
                buttonMonday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                buttonTuesday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                buttonWednesday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                buttonThursday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                buttonFriday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                buttonSaturday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
                buttonSunday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
            }
        }
    }

    /**
     * Fills the mode spinner with labels for the plan's variables and records which variable's id
     * the save button will use.
     */
    private void setSpinnerItems(Plan plan) {
        final ArrayList<PlanVariable> planVariables = plan.getPlanVariables();

        // Sorting by type ascending gives the labels and the selection lookup below one shared
        // order; the sort works on the list that getPlanVariables returned.
        Collections.sort(planVariables, new Comparator<PlanVariable>() {
            public int compare(PlanVariable o1, PlanVariable o2) {
                return Integer.valueOf(o1.getType()).compareTo(o2.getType());
            }
        });

        // The array gets size minus 3 slots, and the loop writes indices 0 to 3, so the plan needs
        // at least seven variables for those writes to stay in range. With ten variables there are
        // seven slots, and the first four are filled.
        String[] ITEMS = new String[planVariables.size() - 3];

        for (int i = 0; i < 4; i++) {
            PlanVariable planVariable = planVariables.get(i);
            if (planVariable.getType() != Defines.CAPlanVariableTypeTemperatureWindow || planVariable.getType() != Defines.CAPlanVariableTypeTemperatureAway || planVariable.getType() != Defines.CAPlanVariableTypeTemperatureVacation) {
                // The variable's value is wrapped in a temporary target-temperature attribute so
                // the shared attribute formatter produces its number string.
                Attribute attribute = new Attribute();
                attribute.setAttributeType(Defines.CAAttributeTypeTargetTemperature);
                attribute.setCurrentValue((float) planVariable.getValue());
                String valueString = HelperFunctionsForAttributes.getAttributeStringValue(attribute, getContext());
                // Each label is the variable's name followed by the formatted value and a degree
                // sign in parentheses.
                ITEMS[i] = PlanManager.getPlanVariableName(planVariable, getContext()) + " (" + valueString + "\u00b0)";
            }
        }
        // An adapter is set only when the array has slots; with exactly three variables it is
        // empty and the spinner stays without entries.
        if (ITEMS.length > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, ITEMS);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            modeSpinner.setAdapter(adapter);
            modeSpinner.setSelection(0);
        }
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner position i maps to planVariables index i because the labels were built
                // from the same sorted list in the same order; the chosen id is what the save
                // button writes into each schedule.
                int scheduleVariableId = planVariables.get(i).getId();
                newScheduleVariable = scheduleVariableId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
