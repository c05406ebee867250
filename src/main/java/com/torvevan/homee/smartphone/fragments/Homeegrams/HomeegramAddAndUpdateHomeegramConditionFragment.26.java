package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.SpinnerIntegerAdapter;
import com.torvevan.homee.smartphone.adapter.SpinnerStringAdapter;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionGroup;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.ical.values.Frequency;
import com.google.ical.values.Weekday;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.joda.time.DateTime;

/**
 * Rows are inflated with a null parent and added to their containers by hand, which is what this
 * lint suppression covers.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    private LayoutInflater inflater;
    private View rootView;
    /**
     * When true, the check moment list highlights the moment stored in
     * triggerConditonActionVirtualElement. When false, it highlights the first moment.
     */
    private boolean isUpdate;
    /**
     * Must be set before any check moment row is clicked, because the click handler reads from it
     * without a null check.
     */
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;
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
     * Shared by all three check moment rows. The row's tag tells the handler which moment was
     * chosen.
     */
    private View.OnClickListener checkMomentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkMomentLineClick(v);
        }
    };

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
                homeegramConditionAttribute.setCheckMoment(1);
            } else if (homeegramConditionTime != null) {
                homeegramConditionTime.setCheckMoment(1);
            } else if (homeegramConditionHomeegram != null) {
                homeegramConditionHomeegram.setCheckMoment(1);
            } else if (homeegramConditionCelestial != null) {
                homeegramConditionCelestial.setCheckMoment(1);
            } else if (homeegramConditionGroup != null) {
                homeegramConditionGroup.setCheckMoment(1);
            } else if (homeegramUserPresenceElement != null) {
                homeegramUserPresenceElement.setCheckMoment(1);
            }
        } else if ((Integer) v.getTag() == 2) {
            if (homeegramConditionAttribute != null) {
                homeegramConditionAttribute.setCheckMoment(2);
            } else if (homeegramConditionTime != null) {
                homeegramConditionTime.setCheckMoment(2);
            } else if (homeegramConditionHomeegram != null) {
                homeegramConditionHomeegram.setCheckMoment(2);
            } else if (homeegramConditionCelestial != null) {
                homeegramConditionCelestial.setCheckMoment(2);
            } else if (homeegramConditionGroup != null) {
                homeegramConditionGroup.setCheckMoment(2);
            } else if (homeegramUserPresenceElement != null) {
                homeegramUserPresenceElement.setCheckMoment(2);
            }

        } else if ((Integer) v.getTag() == 3) {
            if (homeegramConditionAttribute != null) {
                homeegramConditionAttribute.setCheckMoment(3);
            } else if (homeegramConditionTime != null) {
                homeegramConditionTime.setCheckMoment(3);
            } else if (homeegramConditionHomeegram != null) {
                homeegramConditionHomeegram.setCheckMoment(3);
            } else if (homeegramConditionCelestial != null) {
                homeegramConditionCelestial.setCheckMoment(3);
            } else if (homeegramConditionGroup != null) {
                homeegramConditionGroup.setCheckMoment(3);
            } else if (homeegramUserPresenceElement != null) {
                homeegramUserPresenceElement.setCheckMoment(3);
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

        SpinnerStringAdapter spinnerStringAdapter = new SpinnerStringAdapter(getActivity(), android.R.layout.simple_spinner_item, values);
        return spinnerStringAdapter;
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
