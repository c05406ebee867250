package com.torvevan.homee.smartphone.fragments.Plans;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomTimePickerDialog;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.google.ical.values.RRule;

import java.util.ArrayList;

/**
 * Adds a block time to an energy plan, or changes or deletes one. A block time is a pair of weekly
 * schedules on the plan's type-200 variables: from a start day and time to an end day and time.
 * Arguments: "planID", "dayValue" (1 = Monday .. 7 = Sunday, the day shown on the overview),
 * "isEdit" and, when editing, "scheduleIDs" (the start schedule and its matching end schedule).
 * A changed block time is sent as a deletion of the old pair followed by a new pair.
 */
public class PlanAddNewBlocktimeFragment extends Fragment {

    private static final String[] DAYS = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};

    private View rootView;
    private Plan plan;
    private boolean isEdit;
    /**
     * IDs of the edited pair that exist in the plan; empty for a new block time.
     */
    private final ArrayList<Integer> editedScheduleIDs = new ArrayList<>();
    /**
     * Index 0 is the start, index 1 the end: day code, hour and minute.
     */
    private final String[] days = new String[2];
    private final int[] hours = {12, 13};
    private final int[] minutes = {0, 0};
    private TextView[] timeTexts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plan_add_new_blocktime_screen, container, false);
        Bundle bundle = getArguments();
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(bundle.getInt("planID", 0));
        isEdit = bundle.getBoolean("isEdit", false);

        // A new block time starts on the day shown on the overview, 12:00 to 13:00.
        int dayValue = bundle.getInt("dayValue", 1);
        days[0] = DAYS[(dayValue + 6) % 7];
        days[1] = days[0];

        if (isEdit && bundle.getIntegerArrayList("scheduleIDs") != null) {
            ArrayList<Integer> scheduleIDs = bundle.getIntegerArrayList("scheduleIDs");
            for (int i = 0; i < scheduleIDs.size() && i < 2; i++) {
                for (PlanSchedule planSchedule : plan.getPlanSchedules()) {
                    if (planSchedule.getId() == scheduleIDs.get(i)) {
                        editedScheduleIDs.add(planSchedule.getId());
                        readSchedule(planSchedule, i);
                    }
                }
            }
            // Without a matching end schedule the end starts at the start.
            if (editedScheduleIDs.size() == 1) {
                days[1] = days[0];
                hours[1] = hours[0];
                minutes[1] = minutes[0];
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        timeTexts = new TextView[]{rootView.findViewById(R.id.plan_add_new_blocktime_start_text), rootView.findViewById(R.id.plan_add_new_blocktime_end_text)};
        showTime(0);
        showTime(1);

        rootView.findViewById(R.id.plan_add_new_blocktime_start_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDayAndTime(0);
            }
        });
        rootView.findViewById(R.id.plan_add_new_blocktime_end_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDayAndTime(1);
            }
        });

        View deleteButton = rootView.findViewById(R.id.plan_add_new_blocktime_delete_button);
        if (isEdit && editedScheduleIDs.size() > 0) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
        }

        rootView.findViewById(R.id.plan_add_new_blocktime_commit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * Takes day, hour and minute of a schedule's rule, e.g. "FREQ=WEEKLY;BYDAY=TU;BYHOUR=8;
     * BYMINUTE=30;INTERVAL=1" gives TU, 8 and 30. A rule that does not parse leaves the defaults.
     */
    private void readSchedule(PlanSchedule planSchedule, int index) {
        try {
            RRule rule = new RRule("RRULE:" + planSchedule.getrRule());
            days[index] = rule.getByDay().get(0).wday.name();
            hours[index] = rule.getByHour()[0];
            minutes[index] = rule.getByMinute()[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example "Tuesday 08:30".
     */
    private void showTime(int index) {
        timeTexts[index].setText(PlanManager.getDayStringFromWeekday(days[index], getContext()) + " " + String.format("%02d:%02d", hours[index], minutes[index]));
    }

    /**
     * The weekday is chosen first, then the time.
     */
    private void pickDayAndTime(final int index) {
        String[] dayNames = new String[DAYS.length];
        for (int i = 0; i < DAYS.length; i++) {
            dayNames[i] = PlanManager.getDayStringFromWeekday(DAYS[i], getContext());
        }
        new AlertDialog.Builder(getContext()).setItems(dayNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                days[index] = DAYS[which];
                showTime(index);
                new CustomTimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        hours[index] = hour;
                        minutes[index] = minute;
                        showTime(index);
                    }
                }, hours[index], minutes[index], true).show();
            }
        }).show();
    }

    /**
     * Checks the block time against the plan's other block times (the edited pair left out) and
     * sends it. Overlapping or touching block times are refused with a notice.
     */
    private void commit() {
        Plan otherBlockTimes = plan.getDeepCopyValue();
        ArrayList<PlanSchedule> otherSchedules = new ArrayList<>();
        for (PlanSchedule planSchedule : plan.getPlanSchedules()) {
            if (!editedScheduleIDs.contains(planSchedule.getId())) {
                otherSchedules.add(planSchedule);
            }
        }
        otherBlockTimes.setPlanSchedules(otherSchedules);

        boolean scheduleValid;
        try {
            scheduleValid = PlanManager.isScheduleValid(otherBlockTimes, days[0], hours[0], minutes[0], days[1], hours[1], minutes[1]);
        } catch (Exception e) {
            e.printStackTrace();
            scheduleValid = false;
        }
        if (!scheduleValid) {
            new AlertDialog.Builder(getContext()).setTitle(R.string.GENERAL_NOTICE).setMessage(R.string.GENERAL_FAILED).setPositiveButton(R.string.GENERAL_CONFIRM, null).show();
            return;
        }

        // The type-200 variables as a comma-separated ID list, as the overview sends them for a
        // whole blocked day.
        String variableIDs = "";
        for (PlanVariable planVariable : plan.getPlanVariables()) {
            if (planVariable.getType() == 200) {
                variableIDs = variableIDs.length() == 0 ? String.valueOf(planVariable.getId()) : variableIDs + "," + planVariable.getId();
            }
        }

        APICoreCommunication api = APICoreCommunication.getAPIReference(getContext());
        if (editedScheduleIDs.size() > 0) {
            api.deleteAllPlanSchedulesWithPlanID(plan.getPlanID(), editedScheduleIDs, AppSettings.getSettingsRef().getIsSimulationMode());
        }
        api.addBlocktimeSchedules(plan.getPlanID(), days[0], hours[0], minutes[0], days[1], hours[1], minutes[1], variableIDs, AppSettings.getSettingsRef().getIsSimulationMode());
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.PLANS_DELETE_SCHEDULE)
                .setMessage(R.string.PLANS_PROMPT_DELETE_SCHEDULE_DESCRIPTION)
                .setPositiveButton(R.string.GENERAL_DELETE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        APICoreCommunication.getAPIReference(getContext()).deleteAllPlanSchedulesWithPlanID(plan.getPlanID(), editedScheduleIDs, AppSettings.getSettingsRef().getIsSimulationMode());
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                    }
                })
                .setNegativeButton(R.string.GENERAL_CANCEL, null)
                .show();
    }
}
