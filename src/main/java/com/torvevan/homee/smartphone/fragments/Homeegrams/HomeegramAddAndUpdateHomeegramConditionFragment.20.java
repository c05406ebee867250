package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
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
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Fragment that builds the rows for editing a homeegram condition. Rows are inflated without a
 * parent and attached later with addView, which is why the InflateParams lint check is suppressed.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    private Homeegram homeegram;
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;

    private View rootView;
    private LayoutInflater inflater;
    private HelperFunctionsForHomeegramText textBottom;

    /**
     * Held as "dd.MM.yyyy", the same text as the date label. The substring offsets used below
     * depend on this fixed width.
     */
    private String specialDateDate;
    /**
     * Held as "HH:mm", the same text as the time label.
     */
    private String specialDateTime;
    /**
     * Written as "PT<seconds>S". Joda's Duration.toString produces this form, for example
     * "PT3600S" for one hour.
     */
    private String duration;
    /**
     * Rebuilt as yyyyMMdd + "T" + HHmm + "00Z" whenever the start date or time is picked. Seconds
     * are always "00".
     */
    private String dtstart;
    boolean isCondtionSpecialDate = false;
    SimpleDateFormat myFormat;

    /**
     * Builds the start date and time rows from an RRULE dtstart. dtstart must hold digits at
     * offsets 0-7 and 9-12, with a separator at offset 8. A shorter string throws
     * StringIndexOutOfBoundsException.
     */
    public void setLayoutTimeConditionSpecialDateFromRRule(String dtstart) {
        checkCommitButtonVisability(true);
        final LinearLayout mainParent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_special_date_content_layout);

        View inflatedViewTime = inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        final TextView nodeNameView = (TextView) inflatedViewTime.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        nodeNameView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENSTART));
        inflatedViewTime.setTag("intervallHeader");
        mainParent.addView(inflatedViewTime);

        View inflatedViewDate = inflater.inflate(R.layout.list_row_trigger_date, null);
        RelativeLayout datePicker = (RelativeLayout) inflatedViewDate.findViewById(R.id.datePicker);
        RelativeLayout timePicker = (RelativeLayout) inflatedViewDate.findViewById(R.id.timePicker);
        final TextView dateView = (TextView) inflatedViewDate.findViewById(R.id.list_row_trigger_date_date);
        final TextView timeView = (TextView) inflatedViewDate.findViewById(R.id.list_row_trigger_date_time);
        final Button commitButton = (Button) inflatedViewDate.findViewById(R.id.spinner_intervall_commit_button);
        // Stays hidden until the user picks a new start date or time.
        commitButton.setVisibility(View.INVISIBLE);

        // dtstart has the form yyyyMMddTHHmm...
        String dateForText = dtstart.substring(6,8) + "." + dtstart.substring(4,6) + "." + dtstart.substring(0,4);
        // Offsets 9-10 are the hour and 11-12 the minute, so "...T0830..." is shown as "08:30".
        String timeForText = dtstart.substring(9,11) + ":" + dtstart.substring(11,13);
        dateView.setText(dateForText);
        timeView.setText(timeForText);
        this.specialDateDate = dateView.getText().toString();
        this.specialDateTime = timeView.getText().toString();
        isCondtionSpecialDate = true;
        // These values are re-read from the label text just set. The anonymous listeners below
        // capture them, so each picker opens at the values parsed here.
        int year = Integer.parseInt(this.specialDateDate.substring(6, this.specialDateDate.length()));
        int month = Integer.parseInt(this.specialDateDate.substring(3, 5));
        int day = Integer.parseInt(this.specialDateDate.substring(0, 2));
        int hour = Integer.parseInt(this.specialDateTime.substring(0, 2));
        int minute = Integer.parseInt(this.specialDateTime.substring(3, this.specialDateTime.length()));
        // Kept exactly as passed in, including any seconds and suffix. It is only rebuilt once the
        // user picks a new value.
        this.dtstart = dtstart;
        textBottom.createConditionTimeSpecialDateStart(getActivity(), this.specialDateDate, this.specialDateTime);
        setBottomText(this.textBottom.getConditionTimeSpecialDateText());

        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePicker datePicker = new DatePicker(getActivity());
                datePicker.setCalendarViewShown(false);
                // DatePicker months are zero-based
                datePicker.updateDate(year, month - 1, day);
                new AlertDialog.Builder(getActivity())
                        .setView(datePicker)
                        .setPositiveButton(R.string.GENERAL_DONE,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        int day = datePicker.getDayOfMonth();
                                        String dayT = "";
                                        // Zero-padding keeps "dd.MM.yyyy" fixed-width, so the
                                        // offsets 0-2, 3-5 and 6- used elsewhere stay valid. Day 5
                                        // becomes "05".
                                        if(day < 10) {
                                            dayT = "0" + day;
                                        } else {
                                            dayT = day + "";
                                        }
                                        // Convert back to the 1-based month used in the label and
                                        // in dtstart.
                                        int month = datePicker.getMonth() + 1;
                                        String monthT = "";
                                        if(month < 10) {
                                            monthT = "0" + month;
                                        } else {
                                            monthT = month + "";
                                        }
                                        int year = datePicker.getYear();
                                        String selectedDate = dayT + "." + monthT + "." + year;
                                        dateView.setText(selectedDate);
                                        specialDateDate = selectedDate;
                                        // specialDateTime "08:30" contributes "T083000Z". The
                                        // colon at offset 2 is skipped.
                                        HomeegramAddAndUpdateHomeegramConditionFragment.this.dtstart = year + "" + monthT + "" + dayT + "T" + specialDateTime.substring(0, 2) + "" + specialDateTime.substring(3, specialDateTime.length()) + "00Z";
                                        textBottom.createConditionTimeSpecialDateStart(getActivity(), specialDateDate, specialDateTime);
                                        setBottomText(textBottom.getConditionTimeSpecialDateText());
                                    }
                                })
                        .setNegativeButton(R.string.GENERAL_CANCEL,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).create().show();
                // show() returns at once, so these two lines run when the dialog opens, not when
                // it is confirmed. The end rows are removed even if the user cancels, and the end
                // has to be committed again.
                commitButton.setVisibility(View.VISIBLE);
                removeSpecialDateEndLayout();
            }
        });

        timePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TimePicker timePicker = new TimePicker(getActivity());
                timePicker.setIs24HourView(true);
                timePicker.setCurrentMinute(minute);
                timePicker.setCurrentHour(hour);
                new AlertDialog.Builder(getActivity())
                        .setView(timePicker)
                        .setPositiveButton(R.string.GENERAL_DONE,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        int hour = timePicker.getCurrentHour();
                                        String hourT = "";
                                        // Zero-padding keeps "HH:mm" fixed-width for the substring
                                        // offsets used on specialDateTime.
                                        if (hour < 10) {
                                            hourT = "0" + hour;
                                        } else {
                                            hourT = hour + "";
                                        }
                                        int minute = timePicker.getCurrentMinute();
                                        String minuteT = "";
                                        if (minute < 10) {
                                            minuteT = "0" + minute;
                                        } else {
                                            minuteT = minute + "";
                                        }
                                        String selectedTime = hourT + ":" + minuteT;
                                        timeView.setText(selectedTime);
                                        specialDateTime = selectedTime;
                                        // Reorders "dd.MM.yyyy" into yyyyMMdd. The year is taken
                                        // from offset 6, the month from 3-5 and the day from 0-2.
                                        HomeegramAddAndUpdateHomeegramConditionFragment.this.dtstart = specialDateDate.substring(6, specialDateDate.length()) + specialDateDate.substring(3, 5) + specialDateDate.substring(0, 2) + "T" + hourT + minuteT + "00Z";
                                        textBottom.createConditionTimeSpecialDateStart(getActivity(), specialDateDate, specialDateTime);
                                        setBottomText(textBottom.getConditionTimeSpecialDateText());
                                    }
                                })
                        .setNegativeButton(R.string.GENERAL_CANCEL,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).create().show();
                commitButton.setVisibility(View.VISIBLE);
                removeSpecialDateEndLayout();
            }
        });

        // Committing hides the button again and builds the end rows for the current start.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitButton.setVisibility(View.INVISIBLE);
                setLayoutConditionTimeSpecialDateEnd();
            }
        });

        mainParent.addView(inflatedViewDate);
        smoothScrollToBottom(mainParent);
    }

    /**
     * Builds the end date and time rows from dtstart plus a duration in the "PT<seconds>S" form.
     * This replaces the condition holder with a fresh one that holds an empty time condition.
     */
    public void setLayoutConditionTimeSpecialDateEndFromRRule(String dtstart, String duration) {
        checkCommitButtonVisability(true);
        // Any condition set on the previous holder is no longer reachable from this field.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionTime(new HomeegramConditionTime());

        final LinearLayout mainParent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_special_date_end_content_layout);

        View inflatedViewTime = inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        final TextView nodeNameView = (TextView) inflatedViewTime.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        nodeNameView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENEND));
        inflatedViewTime.setTag("intervallHeader");
        mainParent.addView(inflatedViewTime);

        View inflatedViewDate = inflater.inflate(R.layout.list_row_trigger_date, null);
        RelativeLayout datePicker = (RelativeLayout) inflatedViewDate.findViewById(R.id.datePicker);
        RelativeLayout timePicker = (RelativeLayout) inflatedViewDate.findViewById(R.id.timePicker);
        final TextView dateView = (TextView) inflatedViewDate.findViewById(R.id.list_row_trigger_date_date);
        final TextView timeView = (TextView) inflatedViewDate.findViewById(R.id.list_row_trigger_date_time);
        Button commitButton = (Button) inflatedViewDate.findViewById(R.id.spinner_intervall_commit_button);
        commitButton.setVisibility(View.INVISIBLE);

        // dtstart uses the same offsets as in the start layout: year 0-3, month 4-5, day 6-7, hour
        // 9-10, minute 11-12.
        final int year = Integer.valueOf(dtstart.substring(0, 4));
        final int month = Integer.valueOf(dtstart.substring(4, 6));
        final int day = Integer.valueOf(dtstart.substring(6, 8));
        int hour = Integer.valueOf(dtstart.substring(9, 11));
        int minute = Integer.valueOf(dtstart.substring(11, 13));
        // Only a plain seconds value is accepted. "PT3600S" becomes 3600, but a form like "PT1H"
        // throws NumberFormatException.
        final int durationValue = Integer.valueOf(duration.replace("PT", "").replace("S", ""));
        // Joda builds this in the default time zone. Any trailing "Z" in dtstart is not read.
        final DateTime startDate = new DateTime(year, month, day, hour, minute, 0 ,0);
        // The 1000L forces long arithmetic. In int, anything above 2147483 seconds (about 24.8
        // days) would overflow.
        long endTimestap = (startDate.getMillis() + durationValue*1000L);
        final DateTime endDate = new DateTime(endTimestap);

        dateView.setText(createDateForText(endDate));
        timeView.setText(createTimeForText(endDate));
        textBottom.createConditionTimeSpecialDateEnd(getActivity(), dateView.getText().toString(), timeView.getText().toString());
        setBottomText(this.textBottom.getConditionTimeSpecialDateText());
        this.duration = "PT" + duration + "S";

        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final DatePicker datePicker = new DatePicker(getActivity());
                datePicker.setCalendarViewShown(false);
                // DatePicker months are zero-based
                datePicker.updateDate(endDate.getYear(), endDate.getMonthOfYear() - 1, endDate.getDayOfMonth());
                new AlertDialog.Builder(getActivity())
                        .setView(datePicker)
                        .setPositiveButton(R.string.GENERAL_DONE,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        int day = datePicker.getDayOfMonth();
                                        String dayT = "";
                                        if(day < 10) {
                                            dayT = "0" + day;
                                        } else {
                                            dayT = day + "";
                                        }
                                        int month = datePicker.getMonth() + 1;
                                        String monthT = "";
                                        if(month < 10) {
                                            monthT = "0" + month;
                                        } else {
                                            monthT = month + "";
                                        }
                                        int year = datePicker.getYear();
                                        String selectedDate = dayT + "." + monthT + "." + year;
                                        dateView.setText(selectedDate);
                                        // Joins the picked date with the current time label, for
                                        // example "15.03.2024 08:30", before parsing with
                                        // myFormat.
                                        String selectetDateTime = selectedDate + " " + timeView.getText().toString();
                                        Date dateMillis = null;
                                        try {
                                            // On a ParseException only the stack trace is printed
                                            // and dateMillis stays null, so the getTime() call
                                            // below then throws.
                                            dateMillis =  myFormat.parse(selectetDateTime);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // This local shadows the captured endDate. The picked end
                                        // is stored only through duration.
                                        DateTime endDate = new DateTime(dateMillis.getTime());

                                        // Measured from the start parsed out of dtstart when this
                                        // layout was built. An end before that start gives a
                                        // negative value such as "PT-60S".
                                        Duration durationd = new Duration(startDate, endDate);
                                        HomeegramAddAndUpdateHomeegramConditionFragment.this.duration = durationd.toString();

                                        textBottom.createConditionTimeSpecialDateEnd(getActivity(), dateView.getText().toString(), timeView.getText().toString());
                                        setBottomText(textBottom.getConditionTimeSpecialDateText());
                                    }
                                })
                        .setNegativeButton(R.string.GENERAL_CANCEL,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).create().show();
            }
        });

        timePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final TimePicker timePicker = new TimePicker(getActivity());
                timePicker.setIs24HourView(true);
                // Opens at the end computed when this layout was built, not at a later pick.
                timePicker.setCurrentHour(endDate.getHourOfDay());
                timePicker.setCurrentMinute(endDate.getMinuteOfHour());
                new AlertDialog.Builder(getActivity())
                        .setView(timePicker)
                        .setPositiveButton(R.string.GENERAL_DONE,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        int hour = timePicker.getCurrentHour();
                                        String hourT = "";
                                        if (hour < 10) {
                                            hourT = "0" + hour;
                                        } else {
                                            hourT = hour + "";
                                        }
                                        int minute = timePicker.getCurrentMinute();
                                        String minuteT = "";
                                        if (minute < 10) {
                                            minuteT = "0" + minute;
                                        } else {
                                            minuteT = minute + "";
                                        }
                                        String selectedTime = hourT + ":" + minuteT;
                                        timeView.setText(selectedTime);
                                        // Joins the current date label with the picked time before
                                        // parsing.
                                        String selectetDateTime = dateView.getText().toString() + " " + selectedTime;
                                        Date dateMillis = null;
                                        try {
                                            dateMillis =  myFormat.parse(selectetDateTime);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        DateTime endDate = new DateTime(dateMillis.getTime());

                                        Duration durationd = new Duration(startDate, endDate);
                                        HomeegramAddAndUpdateHomeegramConditionFragment.this.duration = durationd.toString();

                                        textBottom.createConditionTimeSpecialDateEnd(getActivity(), dateView.getText().toString(), timeView.getText().toString());
                                        setBottomText(textBottom.getConditionTimeSpecialDateText());
                                    }
                                })
                        .setNegativeButton(R.string.GENERAL_CANCEL,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).create().show();
            }
        });

        mainParent.addView(inflatedViewDate);
        smoothScrollToBottom(mainParent);
        setCheckMomentContent();
    }

    /**
     * Clears both the start and the end rows and their bottom texts, and resets dtstart to "". The
     * end rows are cleared first, while the start container is still in place.
     */
    public void removeSpecialDateLayout() {
        isCondtionSpecialDate = false;
        removeBottomText();
        removeSpecialDateEndLayout();
        textBottom.setConditionTimeSpecialDateStart();

        final LinearLayout mainParent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_special_date_content_layout);

        dtstart = "";
        if (mainParent.getChildCount() > 0) {
            mainParent.removeAllViews();
        }
    }

    /**
     * Resets the end text and removes the end rows. duration is left as it was.
     */
    public void removeSpecialDateEndLayout() {
        textBottom.setConditionTimeSpecialDateEnd();

        final LinearLayout mainParent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_special_date_end_content_layout);
        if (mainParent.getChildCount() > 0) {
            mainParent.removeAllViews();
        }
    }

    /**
     * Handles a click on a homee mode row. It highlights the clicked row, turns the other rows
     * black and stores the matching attribute condition.
     */
    public void onConditionHomeeModeLineClick(View view) {
        final TextView textViewName = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textViewName.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout parentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout);

        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        Node node = apiLocalData.getHomeeNode();
        // All conditions built here refer to this attribute of the homee node.
        Attribute attribute = Functions.getSpecialAttribute(node, 205);

        for (int i = 0; i < parentLinearLayout.getChildCount(); i++) {
            try {
                // Rows whose tag is null or not an Integer throw here and are only logged, so
                // their color is left unchanged.
                int positionOfDay = (int) parentLinearLayout.getChildAt(i).getTag();
                if ((int) view.getTag() != positionOfDay) {
                    TextView textView = (TextView) parentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (textView != null) {
                        textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception ex) {
                Log.d("homeegram_condition_log", ex.toString());
            }
        }

        Boolean isModeSelection = true;

        // tags up to 3 select a mode, higher tags select a daytime phase
        Integer selectedInt = (Integer) view.getTag();
        if(selectedInt <= 3) {
            // Text argument 1 matches the operator used for mode conditions below.
            setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, (int) view.getTag(), 1, -1, -1));
        } else {
            setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, (int) view.getTag(), 6, -1, -1));
            isModeSelection = false;
        }

        // If the homeegram, the node, the attribute or the condition holder is null, the exception
        // is only printed and no condition is stored. The steps below still run.
        try {
            if(isModeSelection) {
                HomeegramConditionAttribute homeegramConditionAttribute = new HomeegramConditionAttribute();
                homeegramConditionAttribute.setAttributeID(attribute.getAttributeID());
                homeegramConditionAttribute.setHomeegramID(homeegram.getHomeegramID());
                homeegramConditionAttribute.setNodeID(node.getNodeID());
                homeegramConditionAttribute.setOperator(1);
                // For a mode, the row tag itself is stored as the value.
                homeegramConditionAttribute.setValue((int) view.getTag());
                homeegramConditionVirtualFinalObject.setHomeegramConditionAttribute(homeegramConditionAttribute);
            } else {
                // Maps tags 4-7 to values 0-3, so tag 6 stores 2. Any other tag above 3 stores 0.
                Integer selectedOperatorInt = 0;
                if(selectedInt == 4) {
                    selectedOperatorInt = 0;
                } else if(selectedInt == 5) {
                    selectedOperatorInt = 1;
                } else if(selectedInt == 6) {
                    selectedOperatorInt = 2;
                } else if(selectedInt == 7) {
                    selectedOperatorInt = 3;
                }
                HomeegramConditionAttribute homeegramConditionAttribute = new HomeegramConditionAttribute();
                homeegramConditionAttribute.setAttributeID(attribute.getAttributeID());
                homeegramConditionAttribute.setHomeegramID(homeegram.getHomeegramID());
                homeegramConditionAttribute.setNodeID(node.getNodeID());
                homeegramConditionAttribute.setOperator(6);
                homeegramConditionAttribute.setValue(selectedOperatorInt.intValue());
                homeegramConditionVirtualFinalObject.setHomeegramConditionAttribute(homeegramConditionAttribute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkCommitButtonVisability(true);
        smoothScrollToBottom(parentLinearLayout);

        setCheckMomentContent();
    }

}
