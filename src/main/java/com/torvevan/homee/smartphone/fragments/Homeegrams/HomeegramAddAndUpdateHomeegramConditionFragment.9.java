package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.SpinnerIntegerAdapter;
import com.torvevan.homee.smartphone.adapter.SpinnerStringAdapter;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;

@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    private View rootView;
    private LayoutInflater inflater;
    private RRule rrule;
    int counterIntervallOne = 0;
    int counterIntervallTwo = 0;

    private HelperFunctionsForHomeegramText textBottom;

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

}
