package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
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

// Builds the monthly condition layout: it fills the spinners, keeps the recurrence
// rule in step with the selections, and wires up the commit button.
// Members used here but declared elsewhere in the class:
//   private void smoothScrollToBottom(View view)
//   public void setLayoutSetStartIntervall()
//   public void removeChooseStartContent()
//   public void setBottomText(String s)
//   private SpinnerStringAdapter getValuesForSpinnersMonthDay(int i)
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    //region Variables
    private LayoutInflater inflater;
    private RRule rrule;
    private View rootView;
    private HelperFunctionsForHomeegramText textBottom;
    private String duration;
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
                        rrule.setByMonthDay(new int[]{0});

                    } else{
                        // Rows count from zero while month days start at one, so row 14 becomes
                        // BYMONTHDAY 15.
                        rrule.setByMonthDay(new int[]{spinnerDaysOfIntervall.getSelectedItemPosition() + 1});
                        ArrayList<WeekdayNum> list = new ArrayList<>();
                        rrule.setByDay(list);
                        rrule.setBySetPos(new int[]{0});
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
}
