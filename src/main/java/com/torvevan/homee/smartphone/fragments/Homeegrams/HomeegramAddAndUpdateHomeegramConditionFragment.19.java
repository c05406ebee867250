package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.SpinnerIntegerAdapter;
import com.torvevan.homee.smartphone.helperclasses.DateUtil;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.ical.values.RRule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;

/**
 * Builds the rows for a homeegram time condition: how many times a rule repeats, and a start and
 * end for a special date. The chosen start is kept in dtstart and the gap to the end in duration.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment
{
    private RRule rrule;
    private String duration;
    private String dtstart;
    private String specialDateDate, specialDateTime;
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
    private View rootView;
    private LayoutInflater inflater;
    private HelperFunctionsForHomeegramText textBottom;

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
     * These are shared by the start and end sections. The start section sets the strings, the end
     * section parses them into startDate and endDate.
     */
    Date startDate = null;
    Date endDate = null;
    boolean isCondtionSpecialDate = false;

    SimpleDateFormat myFormat;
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

}
