package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.SpinnerStringAdapter;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.google.ical.values.RRule;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    private LayoutInflater inflater = null;
    private View rootView;

    private RRule rrule;

    private String duration;

    private HelperFunctionsForHomeegramText textBottom;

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
                        rrule.setByMonthDay(new int[]{0});
                    } else {
                        // Plain day of the month is position + 1; position 0 is day 1. BYDAY is
                        // cleared so that the rule is read as a month-day rule again.
                        rrule.setByMonthDay(new int[]{dayInMonthDaySpinner.getSelectedItemPosition() + 1});
                        List<WeekdayNum> emptyByDayList = new ArrayList<>();
                        rrule.setByDay(emptyByDayList);
                        rrule.setBySetPos(new int[]{0});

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
}
