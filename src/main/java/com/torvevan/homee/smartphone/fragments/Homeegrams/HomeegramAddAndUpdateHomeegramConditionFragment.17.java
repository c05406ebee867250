package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;

/**
 * Rows are inflated with a null parent and then attached with addView, so layout parameters on
 * each row's root tag are not applied. This annotation silences the lint warning about that.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    private LayoutInflater inflater                 = null;
    private View           rootView                 = null;
    private String         dtstart;
    private HelperFunctionsForHomeegramText textBottom = null;

    /**
     * Clearing the monthly rows also clears the start choice and everything that depends on it.
     */
    private void removeLayoutConditionTimeMonthly(){
        LinearLayout conditionTimeMonthContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_monthly_content_layout);

        if (conditionTimeMonthContentLayout.getChildCount() > 0) {
            conditionTimeMonthContentLayout.removeAllViews();
        }
        removeChooseStartContent();
    }

    /**
     * This setter creates a list, which displays two items. One for setting the starting time immediately and the other one to set up a special date for the start time.
     */
    public void setLayoutSetStartIntervall(){
        checkCommitButtonVisability(false);

        LinearLayout intervallConditionList = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_content_layout);

        //set up a header
        RelativeLayout listrowHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView header = (TextView) listrowHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_ACTIVEFROM));
        // The Integer tag marks the header, so the selection loop never matches it against a row
        // tag.
        listrowHeader.setTag(-101);

        intervallConditionList.addView(listrowHeader);

        //this item displays the "immediately" selection
        RelativeLayout startNow = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView startNowString = (TextView) startNow.findViewById(R.id.list_row_trigger_condition_action_name_text);
        startNowString.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_IMMEDIATELY));

        startNow.setTag("startnow");
        intervallConditionList.addView(startNow);

        startNow.setOnClickListener(timeStartListener);

        //this item displays the "special point in time" selection
        RelativeLayout startCustom = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView startCustomString = (TextView) startCustom.findViewById(R.id.list_row_trigger_condition_action_name_text);
        startCustomString.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_POINTINTIME));

        intervallConditionList.addView(startCustom);
        startCustom.setTag("startpoint");

        startCustom.setOnClickListener(timeStartListener);

        smoothScrollToBottom(intervallConditionList);
    }
    
    public void setLayoutSetStartIntervallFromRRule(String dtstart){
        checkCommitButtonVisability(false);

        LinearLayout intervallConditionList = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_content_layout);

        //set up a header
        RelativeLayout listrowHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView header = (TextView) listrowHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_ACTIVEFROM));
        listrowHeader.setTag(-101);

        intervallConditionList.addView(listrowHeader);

        //this item displays the "immediately" selection
        RelativeLayout startNow = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView startNowString = (TextView) startNow.findViewById(R.id.list_row_trigger_condition_action_name_text);
        startNowString.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_IMMEDIATELY));
        // This compares the dtstart parameter, not the field, and the field is not updated here.
        // The fixed value built by createDTStart is the same marker that
        // onTimeChooseStartLineClick stores for "immediately". Equal means "immediately" was
        // saved. A null parameter throws here.
        if(!dtstart.equals(createDTStart(2016, 01, 27, 13, 37))){// if not "now" was set, mark the string black
            startNowString.setTextColor(getResources().getColor(R.color.black));
        }else{ // if now was set, mark it in the main color
            startNowString.setTextColor(getResources().getColor(R.color.homeegram_main_color));
        }

        startNow.setTag("startnow");
        intervallConditionList.addView(startNow);

        startNow.setOnClickListener(timeStartListener);

        //this item displays the "special point in time" selection
        RelativeLayout startCustom = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView startCustomString = (TextView) startCustom.findViewById(R.id.list_row_trigger_condition_action_name_text);
        startCustomString.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_POINTINTIME));
        // This uses the same marker comparison as above with the colours swapped, so exactly one
        // of the two rows is shown in the main colour.
        if(dtstart.equals(createDTStart(2016, 01, 27, 13, 37))){// the opposite => if now was selected, mark the string black, otherwise in the main color
            startCustomString.setTextColor(getResources().getColor(R.color.black));
        }else{
            startCustomString.setTextColor(getResources().getColor(R.color.homeegram_main_color));
        }
        intervallConditionList.addView(startCustom);
        startCustom.setTag("startpoint");

        startCustom.setOnClickListener(timeStartListener);

        smoothScrollToBottom(intervallConditionList);
    }

    /**
     * This onClickListener contains gestures for the two starting time items
     */
    private View.OnClickListener timeStartListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            onTimeChooseStartLineClick(v);
        }
    };

    /**
     * This method contains checks for the start time items. If the "immediately" item is selected, we can directly set the corresponding ending time list, otherwise, we switch to a list containing a date and a time.
     * @param v
     */
    public void onTimeChooseStartLineClick(View v){

        // These three steps run before the new choice is applied. The end list and any
        // point-in-time rows from an earlier choice are dropped, and removeSpecialStartPoint also
        // resets the start date in the bottom text.
        removeConditionEndContent();

        removeSpecialStartPoint();

        checkCommitButtonVisability(false);

        TextView text = (TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout layout = (LinearLayout)  rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_content_layout);

        for(int i = 0; i < layout.getChildCount();i++){
            // Every child of this list must carry a tag, or getTag().equals throws. The header's
            // tag is the Integer -101, so it never equals the String tags "startnow" or
            // "startpoint" and always falls into this branch.
            if(!layout.getChildAt(i).getTag().equals(v.getTag())){
                TextView otherChilds =  (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                // The header row has no list_row_trigger_condition_action_name_text view, so
                // findViewById returns null for it and it is skipped.
                if(otherChilds != null){
                    otherChilds.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
            }
        }

        if(v.getTag().equals("startpoint")){ //if a point in time should be set
            setSpecialStartPoint();
        }else if(v.getTag().equals("startnow")){//if now as a starting time was selected
            // "Immediately" is passed with an empty date and time, and the mode string "now" tells
            // the helper which text to build.
            textBottom.createStartAtText(getActivity(), "", "", "now");
            // This stores the fixed marker instead of the current time.
            // setLayoutSetStartIntervallFromRRule recognises "immediately" by comparing against
            // this exact value, so both calls must keep the same arguments.
            dtstart = createDTStart(2016, 01, 27, 13, 37);
            setBottomText(textBottom.getCurrentText(getActivity()));
            //show choose ending time immediately
            setConditionEndContent();
        }
    }
    
    /**
     * this method contains simple removal for the last list with depending items
     */
    public void removeChooseStartContent(){
        LinearLayout removeList = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_content_layout);

        if(removeList.getChildCount() > 0){
            removeList.removeAllViews();
        }

        // The start list is cleared first, then the point-in-time rows and the end content that
        // depend on it.
        removeSpecialStartPoint();
        removeConditionEndContent();
    }

    /**
     * Here, a header and a row with a date picker and a time picker will be created
     */
    public void setSpecialStartPoint(){

        checkCommitButtonVisability(false);

        LinearLayout specialIntervallContent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_special_date_layout);

        RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView text = (TextView) header.findViewById(R.id.list_row_text_and_check_box_header_name_text);

        text.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPOINTINTIME));

        // The header tag lets this row be told apart from the picker row that follows it in the
        // same container.
        header.setTag("intervallHeader");

        specialIntervallContent.addView(header);

        RelativeLayout specialIntervallLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_date, null);

        RelativeLayout dateButton = (RelativeLayout) specialIntervallLayout.findViewById(R.id.datePicker);
        RelativeLayout timeButton = (RelativeLayout) specialIntervallLayout.findViewById(R.id.timePicker);

        final TextView dateView = (TextView) specialIntervallLayout.findViewById(R.id.list_row_trigger_date_date);
        final TextView timeView = (TextView) specialIntervallLayout.findViewById(R.id.list_row_trigger_date_time);

        final Button commitButton = (Button) specialIntervallLayout.findViewById(R.id.spinner_intervall_commit_button);

        String currentDate = getCurrentDate(getContext());

        dateView.setText(currentDate);

        currentDate = getCurrentDate(getContext());

        String currentTime = getCurrentTime();

        timeView.setText(currentTime);

        currentTime = getCurrentTime();

        // This parsing assumes getCurrentDate returns day.month.year with two-digit day and month
        // at fixed offsets, and getCurrentTime returns HH:mm. For example, "07.09." followed by a
        // four-digit year gives day 7 and month 9, and "09:05" gives hour 9 and min 5.
        int year  = Integer.parseInt(currentDate.substring(6, currentDate.length()));
        int month = Integer.parseInt(currentDate.substring(3, 5));
        int day   = Integer.parseInt(currentDate.substring(0, 2));
        int hour  = Integer.parseInt(currentTime.substring(0, 2));
        int min   = Integer.parseInt(currentTime.substring(3, currentTime.length()));

        textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
        setBottomText(textBottom.getCurrentText(getActivity()));
        // dtstart is set at once to the current date and time, so a start value exists even if
        // neither picker is opened.
        dtstart = createDTStart(year, month, day, hour, min);

        dateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Changing the date throws away the end content built from the previous start. The
                // user must press the commit button again to rebuild it.
                removeConditionEndContent();
                final DatePicker datePicker = new DatePicker(getActivity());
                datePicker.setCalendarViewShown(false);
                new AlertDialog.Builder(getActivity()).setView(datePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                int day = datePicker.getDayOfMonth();
                                String dayString = "";
                                if(day < 10)
                                    dayString = "0"+day+".";
                                else
                                    dayString = day+".";

                                // DatePicker.getMonth() is zero-based, so 1 is added before
                                // padding and before passing to createDTStart.
                                int month = datePicker.getMonth() + 1;

                                if(month < 10)
                                    dayString = dayString + "0"+month+".";
                                else
                                    dayString = dayString +month+".";

                                int year = datePicker.getYear();
                                dayString = dayString +year;

                                dateView.setText(dayString);

                                textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
                                setBottomText(textBottom.getCurrentText(getActivity()));

                                // The hour and minute are read back from the time view's "HH:mm"
                                // text. This relies on the view always holding two digits, a
                                // separator at index 2 and the minutes after it.
                                int hour    = Integer.parseInt(timeView.getText().toString().substring(0, 2));
                                int minute  = Integer.parseInt(timeView.getText().toString().substring(3, timeView.getText().toString().length()));

                                dtstart = createDTStart(year, month, day, hour, minute);
                                // The commit button appears only after a pick. Pressing it builds
                                // the end content and hides the button again.
                                commitButton.setVisibility(TextView.VISIBLE);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                //leave stuff alone
                            }
                        }).create().show();


            }
        });

        timeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                removeConditionEndContent();
                final TimePicker timePicker = new TimePicker(getActivity());
                // The 24-hour view yields hours 0 to 23, which the padding below turns into two
                // digits. For example, 7 and 5 become "07:05".
                timePicker.setIs24HourView(true);
                new AlertDialog.Builder(getActivity()).setView(timePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                int hour = timePicker.getCurrentHour();
                                String hourString = "";

                                if(hour < 10)
                                    hourString = "0"+hour+":";
                                else
                                    hourString = hour+":";

                                int min = timePicker.getCurrentMinute();

                                if(min < 10)
                                    hourString = hourString + "0"+min;
                                else
                                    hourString = hourString + min;

                                timeView.setText(hourString);

                                textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
                                setBottomText(textBottom.getCurrentText(getActivity()));

                                // The date view holds day.month.year. Here datePart is the year
                                // from index 6 on, dateSequel is the month at indices 3 to 4, and
                                // dateFirst is the day at indices 0 to 1. They are passed to
                                // createDTStart in year, month, day order.
                                int datePart    = Integer.parseInt(dateView.getText().toString().substring(6, dateView.getText().toString().length()));
                                int dateSequel  = Integer.parseInt(dateView.getText().toString().substring(3, 5));
                                int dateFirst   = Integer.parseInt(dateView.getText().toString().substring(0, 2));

                                dtstart = createDTStart(datePart, dateSequel, dateFirst, hour, min);

                                commitButton.setVisibility(TextView.VISIBLE);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which)
                            {
                                //leave stuff alone
                            }
                        }).create().show();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // setConditionEndContent runs only from this button or the "immediately" row, so
                // the end list never appears before a start value has been stored.
                setConditionEndContent();
                commitButton.setVisibility(TextView.INVISIBLE);
            }
        });

        specialIntervallContent.addView(specialIntervallLayout);

        smoothScrollToBottom(specialIntervallContent);
    }

    /**
     * If you're opening the edit start homeegram fragment, we set up the time with the gained date content.
     * @param dtstart
     */
    public void setStartPointFromRRule(String dtstart){

        checkCommitButtonVisability(false);

        LinearLayout specialIntervallContent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_special_date_layout);

        RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView text = (TextView) header.findViewById(R.id.list_row_text_and_check_box_header_name_text);

        text.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPOINTINTIME));

        header.setTag("intervallHeader");

        specialIntervallContent.addView(header);

        RelativeLayout specialIntervallLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_date, null);

        RelativeLayout dateButton = (RelativeLayout) specialIntervallLayout.findViewById(R.id.datePicker);
        RelativeLayout timeButton = (RelativeLayout) specialIntervallLayout.findViewById(R.id.timePicker);

        final TextView dateView = (TextView) specialIntervallLayout.findViewById(R.id.list_row_trigger_date_date);
        final TextView timeView = (TextView) specialIntervallLayout.findViewById(R.id.list_row_trigger_date_time);

        Button commitButton = (Button) specialIntervallLayout.findViewById(R.id.spinner_intervall_commit_button);
        // In edit mode the commit button starts hidden and appears only after the date or time is
        // changed with a picker.
        commitButton.setVisibility(View.INVISIBLE);

        // Despite the names, datePart here is the day, dateSequel is the month and dateFirst is
        // the year. Together they build the same day.month.year text that the pickers write and
        // parse.
        String datePart       = dtstart.substring(6, 8);
        String dateSeperator1 = ".";

        String dateSequel     = dtstart.substring(4, 6);
        String dateSeperator2 = ".";
        String dateFirst      = dtstart.substring(0, 4);

        String time1          = dtstart.substring(9, 11);
        String timeSeperator  = ":";
        String time2          = dtstart.substring(11, 13);

        dateView.setText(datePart+dateSeperator1+dateSequel+dateSeperator2+dateFirst);

        timeView.setText(time1+timeSeperator+time2);

        textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
        setBottomText(textBottom.getCurrentText(getActivity()));

        // The stored value is kept exactly as received rather than rebuilt with createDTStart, so
        // it stays unchanged until a picker is confirmed.
        this.dtstart = dtstart;

        dateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeConditionEndContent();
                final DatePicker datePicker = new DatePicker(getActivity());
                datePicker.setCalendarViewShown(false);
                new AlertDialog.Builder(getActivity()).setView(datePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                int day = datePicker.getDayOfMonth();
                                String dayString = "";
                                if(day < 10)
                                    dayString = "0"+day+".";
                                else
                                    dayString = day+".";

                                int month = datePicker.getMonth() + 1;

                                if(month < 10)
                                    dayString = dayString + "0"+month+".";
                                else
                                    dayString = dayString +month+".";

                                int year = datePicker.getYear();
                                dayString = dayString +year;

                                dateView.setText(dayString);

                                textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
                                setBottomText(textBottom.getCurrentText(getActivity()));

                                int hour    = Integer.parseInt(timeView.getText().toString().substring(0, 2));
                                int minute  = Integer.parseInt(timeView.getText().toString().substring(3, timeView.getText().toString().length()));

                                // The qualified this is needed because the method parameter
                                // dtstart hides the field inside these inner classes.
                                HomeegramAddAndUpdateHomeegramConditionFragment.this.dtstart = createDTStart(year, month, day, hour, minute);
                                commitButton.setVisibility(TextView.VISIBLE);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                //leave stuff alone
                            }
                        }).create().show();

            }
        });

        timeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                removeConditionEndContent();
                final TimePicker timePicker = new TimePicker(getActivity());
                timePicker.setIs24HourView(true);
                new AlertDialog.Builder(getActivity()).setView(timePicker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                int hour = timePicker.getCurrentHour();
                                String hourString = "";

                                if(hour < 10)
                                    hourString = "0"+hour+":";
                                else
                                    hourString = hour+":";

                                int min = timePicker.getCurrentMinute();

                                if(min < 10)
                                    hourString = hourString + "0"+min;
                                else
                                    hourString = hourString + min;

                                timeView.setText(hourString);

                                textBottom.createStartAtText(getActivity(), dateView.getText().toString(), timeView.getText().toString(), "date");
                                setBottomText(textBottom.getCurrentText(getActivity()));

                                // This is the same day.month.year parse as in
                                // setSpecialStartPoint. The text here may come from the stored
                                // dtstart or from the date picker, and both use the same fixed
                                // offsets.
                                int datePart    = Integer.parseInt(dateView.getText().toString().substring(6, dateView.getText().toString().length()));
                                int dateSequel  = Integer.parseInt(dateView.getText().toString().substring(3, 5));
                                int dateFirst   = Integer.parseInt(dateView.getText().toString().substring(0, 2));

                                HomeegramAddAndUpdateHomeegramConditionFragment.this.dtstart = createDTStart(datePart, dateSequel, dateFirst, hour, min);

                                commitButton.setVisibility(TextView.VISIBLE);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which)
                            {
                                //leave stuff alone
                            }
                        }).create().show();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setConditionEndContent();
                commitButton.setVisibility(TextView.INVISIBLE);
            }
        });

        specialIntervallContent.addView(specialIntervallLayout);

        smoothScrollToBottom(specialIntervallContent);
    }

    /**
     * remove the start content and reset the start date of the bottom text
     */
    public void removeSpecialStartPoint(){

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_choose_start_special_date_layout);

        if(layout.getChildCount() > 0){
            layout.removeAllViews();
        }

        // Removing the point-in-time rows always resets the start date in the bottom text, even
        // when the container was already empty.
        textBottom.setStartDate();
    }

}
