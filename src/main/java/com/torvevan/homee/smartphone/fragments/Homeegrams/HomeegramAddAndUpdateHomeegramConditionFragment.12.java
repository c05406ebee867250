package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;
import java.util.List;

/**
 * Rows are inflated with a null parent and then added with addView. This suppresses the lint
 * warning that the layout params of each row's XML root are not applied that way.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {
    /**
     * Used for every row this method inflates.
     */
    private LayoutInflater inflater;
    /**
     * Collects the chosen weekdays and interval and builds the footer text from them.
     */
    private HelperFunctionsForHomeegramText textBottom;
    private View rootView;
    /**
     * Set on commit to a duration string of one day.
     */
    private String duration;
    /**
     * Recurrence rule being edited. The commit handler writes the chosen weekdays into it as
     * BYDAY.
     */
    private RRule rrule;
    /**
     * Filled by the commit handler and passed to rrule.setByDay. The handler only appends, so
     * entries already in the list stay in front of the new ones.
     */
    private List<WeekdayNum> weekdayList;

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
}
