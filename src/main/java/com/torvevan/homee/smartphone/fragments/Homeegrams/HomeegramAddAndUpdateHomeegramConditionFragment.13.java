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
 * Covers the rows inflated below with a null parent, whose root layout params are therefore not
 * taken from the container they are added to.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {
    private View rootView;
    private LayoutInflater inflater;
    private HelperFunctionsForHomeegramText textBottom;
    /**
     * The weekly layout sets this rule's frequency and interval when asked to, and sets its BYDAY
     * list on commit.
     */
    private RRule rrule;
    /**
     * Set on commit as an ISO 8601 duration string, for example "PT86400S".
     */
    private String duration;
    /**
     * The commit handler appends the checked days here without clearing the list first, then
     * passes the list to rrule.setByDay.
     */
    private List<WeekdayNum> weekdayList;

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
}
