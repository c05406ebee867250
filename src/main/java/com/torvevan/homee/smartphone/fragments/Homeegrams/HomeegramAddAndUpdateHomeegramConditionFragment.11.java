package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.google.ical.values.RRule;

/**
 * Fragment for adding or updating a homeegram condition. The methods shown build and remove the
 * end-time row of a time-interval condition; that row is placed in the day-time-end layout.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {
    private LayoutInflater inflater;
    private View rootView;
    private HelperFunctionsForHomeegramText textBottom;
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
    //Occurences
    private RRule rrule;
    /**
     * Interval length as "PT<n>S", with n in whole seconds from the start to the end. The end time
     * is not kept in a field; it is derived from the rrule start plus this value.
     */
    private String duration;

    private void setLayoutConditionTimeDayTimeEnd(boolean value) {
        // Each call replaces homeegramConditionVirtualFinalObject with a fresh object holding an
        // empty HomeegramConditionTime, discarding any earlier one.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionTime(new HomeegramConditionTime());
        LinearLayout parent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_end_layout);
        //Header
        RelativeLayout relativeLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText = (TextView) relativeLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENEND));
        relativeLayoutHeader.setTag("intervallHeader");
        parent.addView(relativeLayoutHeader);
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_time, null);
        final TextView textView = (TextView) relativeLayout.findViewById(R.id.list_row_trigger_time_text);
        final Button btnTag = (Button) relativeLayout.findViewById(R.id.spinner_intervall_time_commit_button);
        // Default end time: one hour after the start time
        int correctHourStart, correctMinStart;
        // rrule must be set and hold at least one hour and one minute value before this runs. Only
        // the first of each is used as the start.
        correctHourStart = rrule.getByHour()[0];
        correctMinStart = rrule.getByMinute()[0];
        // The default end is one hour after the start with the same minute, wrapping 23 to 0. A
        // start of 23:45 gives 00:45, and the duration is PT3600S in either case.
        if (correctHourStart != 23) {
            correctHourStart++;
        } else {
            correctHourStart = 0;
        }
        String hour, min;
        int hourInt, minInt;
        hourInt = correctHourStart;
        minInt = correctMinStart;
        // Zero-pads both fields to "HH:mm", so hour 7 and minute 5 give "07:05". This text is what
        // textBottom receives as the end time.
        if (hourInt < 10) {
            hour = "0";
            hour += hourInt;
            hour += ":";
        } else {
            hour = hourInt + ":";
        }
        if (minInt < 10) {
            min = hour;
            min += "0";
            min += minInt;
        } else {
            min = hour + minInt;
        }
        // Only this whole-seconds form is parsed back by
        // setLayoutConditionTimeDayTimeEndFromRRule.
        duration = "PT3600S";
        textView.setText(min);
        String ergString = textView.getText().toString();
        // The end time must be stored in textBottom before getConditionText is called, because the
        // bottom text is built from it.
        textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
        setBottomText(textBottom.getConditionText(getActivity()));
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Start-choice content is removed as soon as the row is tapped, before the dialog
                // opens. It is therefore gone even if the dialog is cancelled.
                removeChooseStartContent();
                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String hour, min;
                                int hourInt, minInt;
                                hourInt = picker.getCurrentHour();
                                minInt = picker.getCurrentMinute();
                                if (hourInt < 10) {
                                    hour = "0";
                                    hour += hourInt;
                                    hour += ":";
                                } else {
                                    hour = hourInt + ":";
                                }
                                if (minInt < 10) {
                                    min = hour;
                                    min += "0";
                                    min += minInt;
                                } else {
                                    min = hour + minInt;
                                }
                                int timeStartHour, timeStartMin;
                                // The start is read from rrule when Done is pressed, not when the
                                // row was built. By then rrule must hold at least one hour and one
                                // minute value, or the [0] access throws.
                                timeStartMin = rrule.getByMinute()[0];
                                timeStartHour = rrule.getByHour()[0];
                                int d; // Duration in Sekunden
                                int diffHour, diffMin;
                                diffMin = minInt - timeStartMin;
                                diffHour = hourInt - timeStartHour;
                                d = diffMin * 60 + diffHour * 60 * 60;
                                // A negative difference means the chosen end is earlier in the day
                                // than the start, so the interval runs past midnight. Zero is not
                                // negative, so an end equal to the start gives PT0S rather than a
                                // full day.
                                if (d < 0) {
                                    // End time lies on the next day
                                    int secondsUntilFullDay = (23 - timeStartHour) * 60 * 60;
                                    int secondsFromMinuteToMinute;
                                    if (timeStartMin != 0) { // Minutes up to the next full hour
                                        secondsFromMinuteToMinute = (60 - timeStartMin) * 60;
                                    } else {
                                        // With a start on the full hour there is no partial hour,
                                        // so the hour not counted by 23 minus start is added here.
                                        // Start 22:00, end 01:00: 7200 + 3600 + 3600 = 10800.
                                        secondsUntilFullDay = secondsUntilFullDay + (1 * 60 * 60);
                                        secondsFromMinuteToMinute = 0;
                                    }
                                    int secondsInRemainingDay = hourInt * 60 * 60 + minInt * 60;
                                    if (secondsUntilFullDay != 0) {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsUntilFullDay + secondsFromMinuteToMinute;
                                    } else {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsFromMinuteToMinute;
                                    }
                                    duration = "PT" + secondsInRemainingDay + "S";
                                    textView.setText(min);
                                } else {
                                    duration = "PT" + d + "S";
                                    textView.setText(min);
                                }
                                textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
                                setBottomText(textBottom.getConditionText(getActivity()));
                                Log.d("DurationTest", "Duration d: " + d + "Duration: " + duration + ", timeStartMin: " + timeStartMin + ", timeStartHour: " + timeStartHour
                                        + ", timeDiffMin: " + diffMin + ", timeDiffHour: " + diffHour + ", ErgMin: " + diffMin / 60 + ", ErgHour: " + diffHour / 3600);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                            // Cancel leaves duration and the shown end time unchanged.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
        // The arrow button opens the same picker, and its Done handler does the same duration
        // arithmetic as a tap on the time text.
        final Button btnTag2 = (Button) relativeLayout.findViewById(R.id.activity_login_with_existing_mac_id_arrow_down_button_date);
        btnTag2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                removeChooseStartContent();
                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String hour, min;
                                int hourInt, minInt;
                                hourInt = picker.getCurrentHour();
                                minInt = picker.getCurrentMinute();
                                if (hourInt < 10) {
                                    hour = "0";
                                    hour += hourInt;
                                    hour += ":";
                                } else {
                                    hour = hourInt + ":";
                                }
                                if (minInt < 10) {
                                    min = hour;
                                    min += "0";
                                    min += minInt;
                                } else {
                                    min = hour + minInt;
                                }
                                int timeStartHour, timeStartMin;
                                timeStartMin = rrule.getByMinute()[0];
                                timeStartHour = rrule.getByHour()[0];
                                int d;
                                int diffH, diffM;
                                diffM = minInt - timeStartMin;
                                diffH = hourInt - timeStartHour;
                                d = diffM * 60 + diffH * 60 * 60;
                                // Same next-day arithmetic as the text-row handler above.
                                if (d < 0) {
                                    // End time lies on the next day
                                    int secondsUntilFullDay = (23 - timeStartHour) * 60 * 60;
                                    int secondsFromMinuteToMinute;
                                    if (timeStartMin != 0) { // Minutes up to the next full hour
                                        secondsFromMinuteToMinute = (60 - timeStartMin) * 60;
                                    } else {
                                        secondsUntilFullDay = secondsUntilFullDay + (1 * 60 * 60);
                                        secondsFromMinuteToMinute = 0;
                                    }
                                    int secondsInRemainingDay = hourInt * 60 * 60 + minInt * 60;
                                    if (secondsUntilFullDay != 0) {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsUntilFullDay + secondsFromMinuteToMinute;
                                    } else {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsFromMinuteToMinute;
                                    }
                                    duration = "PT" + secondsInRemainingDay + "S";
                                    textView.setText(min);
                                } else {
                                    duration = "PT" + d + "S";
                                    textView.setText(min);
                                }
                                textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
                                setBottomText(textBottom.getConditionText(getActivity()));
                                Log.d("DurationTest", "Duration d: " + d + "Duration: " + duration + ", timeStartMin: " + timeStartMin + ", timeStartHour: " + timeStartHour
                                        + ", timeDiffMin: " + diffM + ", timeDiffHour: " + diffH + ", ErgMin: " + diffM / 60 + ", ErgHour: " + diffH / 3600);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
        // INVISIBLE keeps the button's space in the row, so the row does not shift when it hides.
        btnTag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnTag.setVisibility(View.INVISIBLE);
                setLayoutSetStartIntervall();
            }
        });
        // Views are only appended here and never cleared. removeLayoutConditionTimeDayTimeEnd must
        // run before this is called again, or a second header and row stack up in the parent.
        parent.addView(relativeLayout);
        smoothScrollToBottom(parent);
    }

    /**
     * Builds the end row for an existing condition. The shown end is newRRule's first hour and
     * minute plus newDuration, and the duration field is overwritten with newDuration.
     */
    private void setLayoutConditionTimeDayTimeEndFromRRule(RRule newRRule, String newDuration, boolean value){
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionTime(new HomeegramConditionTime());
        LinearLayout parent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_end_layout);
        //Header
        RelativeLayout relativeLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText = (TextView) relativeLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENEND));
        relativeLayoutHeader.setTag("intervallHeader");
        parent.addView(relativeLayoutHeader);
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_time, null);
        final TextView textView = (TextView) relativeLayout.findViewById(R.id.list_row_trigger_time_text);
        final Button btnTag = (Button) relativeLayout.findViewById(R.id.spinner_intervall_time_commit_button);
        // The commit button stays hidden until the user taps the end time or the arrow.
        btnTag.setVisibility(View.INVISIBLE);
        //Computes the end time from the start time and the duration -> Duration is in seconds held by a String
        String hour, min;
        duration = newDuration;
        int darHour, darMin, darDuration;
        // Only the "PT<n>S" form parses here. A form such as "PT1H" leaves a letter behind and
        // Integer.valueOf throws NumberFormatException; a null duration fails on replace.
        String helpString = duration;
        helpString = helpString.replace("PT", "");
        helpString = helpString.replace("S", "");
        darDuration = Integer.valueOf(helpString);
        // Splits the seconds into whole hours and the remaining whole minutes, dropping leftover
        // seconds. PT9900S gives 2 h and 45 min.
        darHour = darDuration / 3600;
        darMin = darDuration % 3600 / 60;
        int correctHourStart, correctMinStart;
        correctHourStart = newRRule.getByHour()[0];
        correctMinStart = newRRule.getByMinute()[0];
        correctHourStart += darHour;
        correctMinStart += darMin;
        // Minutes reach at most 59 + 59 = 118, so a single carry of 60 is enough. Start 22:30 plus
        // 2 h 45 min gives 24:75, which becomes 25:15.
        if(correctMinStart == 60){
            correctHourStart++;
            correctMinStart = 0;
        }else if(correctMinStart > 60){
            correctMinStart -= 60;
            correctHourStart++;
        }
        // Only one day is subtracted. The hour lands in 0..23 only while start hour plus duration
        // hours stays below 48, so 25:15 becomes 01:15.
        if(correctHourStart > 23){
            correctHourStart -=24;
        }
        if (correctHourStart < 10) {
            hour = "0";
            hour += correctHourStart;
            hour += ":";
        } else {
            hour = correctHourStart + ":";
        }
        if (correctMinStart < 10) {
            min = hour;
            min += "0";
            min += correctMinStart;
        } else {
            min = hour + correctMinStart;
        }
        textView.setText(min);
        String ergString = textView.getText().toString();
        textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
        setBottomText(textBottom.getConditionText(getActivity()));
        textView.setClickable(true);
        // The picker is preset to the end computed when the row was built. These copies never
        // change, so after a Done the picker still opens at that earlier end.
        final int finalHour = correctHourStart;
        final int finalMin = correctMinStart;
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the end time reveals the commit button that was hidden for the loaded
                // condition.
                btnTag.setVisibility(View.VISIBLE);
                removeChooseStartContent();
                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                picker.setCurrentHour(finalHour);
                picker.setCurrentMinute(finalMin);
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String hour, min;
                                int hourInt, minInt;
                                hourInt = picker.getCurrentHour();
                                minInt = picker.getCurrentMinute();
                                if (hourInt < 10) {
                                    hour = "0";
                                    hour += hourInt;
                                    hour += ":";
                                } else {
                                    hour = hourInt + ":";
                                }
                                if (minInt < 10) {
                                    min = hour;
                                    min += "0";
                                    min += minInt;
                                } else {
                                    min = hour + minInt;
                                }
                                int timeStartHour, timeStartMin;
                                // This handler reads the rrule field, not the newRRule argument.
                                // The end is measured from whatever start the field holds when
                                // Done is pressed.
                                timeStartMin = rrule.getByMinute()[0];
                                timeStartHour = rrule.getByHour()[0];
                                int d; // Duration in Sekunden
                                int diffHour, diffMin;
                                diffMin = minInt - timeStartMin;
                                diffHour = hourInt - timeStartHour;
                                d = diffMin * 60 + diffHour * 60 * 60;
                                if (d < 0) {
                                    // End time lies on the next day
                                    int secondsUntilFullDay = (23 - timeStartHour) * 60 * 60;
                                    int secondsFromMinuteToMinute;
                                    if (timeStartMin != 0) { // Minutes up to the next full hour
                                        secondsFromMinuteToMinute = (60 - timeStartMin) * 60;
                                    } else {
                                        secondsUntilFullDay = secondsUntilFullDay + (1 * 60 * 60);
                                        secondsFromMinuteToMinute = 0;
                                    }
                                    int secondsInRemainingDay = hourInt * 60 * 60 + minInt * 60;
                                    if (secondsUntilFullDay != 0) {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsUntilFullDay + secondsFromMinuteToMinute;
                                    } else {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsFromMinuteToMinute;
                                    }
                                    duration = "PT" + secondsInRemainingDay + "S";
                                    textView.setText(min);
                                } else {
                                    duration = "PT" + d + "S";
                                    textView.setText(min);
                                }
                                textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
                                setBottomText(textBottom.getConditionText(getActivity()));
                                Log.d("DurationTest", "Duration d: " + d + "Duration: " + duration + ", timeStartMin: " + timeStartMin + ", timeStartHour: " + timeStartHour
                                        + ", timeDiffMin: " + diffMin + ", timeDiffHour: " + diffHour + ", ErgMin: " + diffMin / 60 + ", ErgHour: " + diffHour / 3600);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
        final Button btnTag2 = (Button) relativeLayout.findViewById(R.id.activity_login_with_existing_mac_id_arrow_down_button_date);
        btnTag2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same as tapping the time text: reveals the commit button and presets the picker
                // to the loaded end.
                btnTag.setVisibility(View.VISIBLE);
                removeChooseStartContent();
                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                picker.setCurrentHour(finalHour);
                picker.setCurrentMinute(finalMin);
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String hour, min;
                                int hourInt, minInt;
                                hourInt = picker.getCurrentHour();
                                minInt = picker.getCurrentMinute();
                                if (hourInt < 10) {
                                    hour = "0";
                                    hour += hourInt;
                                    hour += ":";
                                } else {
                                    hour = hourInt + ":";
                                }
                                if (minInt < 10) {
                                    min = hour;
                                    min += "0";
                                    min += minInt;
                                } else {
                                    min = hour + minInt;
                                }
                                int timeStartHour, timeStartMin;
                                timeStartMin = rrule.getByMinute()[0];
                                timeStartHour = rrule.getByHour()[0];
                                int d;
                                int diffH, diffM;
                                diffM = minInt - timeStartMin;
                                diffH = hourInt - timeStartHour;
                                d = diffM * 60 + diffH * 60 * 60;
                                // Same next-day arithmetic as the text-row handler above.
                                if (d < 0) {
                                    // End time lies on the next day
                                    int secondsUntilFullDay = (23 - timeStartHour) * 60 * 60;
                                    int secondsFromMinuteToMinute;
                                    if (timeStartMin != 0) { // Minutes up to the next full hour
                                        secondsFromMinuteToMinute = (60 - timeStartMin) * 60;
                                    } else {
                                        secondsUntilFullDay = secondsUntilFullDay + (1 * 60 * 60);
                                        secondsFromMinuteToMinute = 0;
                                    }
                                    int secondsInRemainingDay = hourInt * 60 * 60 + minInt * 60;
                                    if (secondsUntilFullDay != 0) {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsUntilFullDay + secondsFromMinuteToMinute;
                                    } else {
                                        secondsInRemainingDay = secondsInRemainingDay + secondsFromMinuteToMinute;
                                    }
                                    duration = "PT" + secondsInRemainingDay + "S";
                                    textView.setText(min);
                                } else {
                                    duration = "PT" + d + "S";
                                    textView.setText(min);
                                }
                                textBottom.setConditionIntervallTimeEnd(getActivity(), textView.getText().toString());
                                setBottomText(textBottom.getConditionText(getActivity()));
                                Log.d("DurationTest", "Duration d: " + d + "Duration: " + duration + ", timeStartMin: " + timeStartMin + ", timeStartHour: " + timeStartHour
                                        + ", timeDiffMin: " + diffM + ", timeDiffHour: " + diffH + ", ErgMin: " + diffM / 60 + ", ErgHour: " + diffH / 3600);
                            }
                        })
                        .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
        btnTag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnTag.setVisibility(View.INVISIBLE);
                setLayoutSetStartIntervall();
            }
        });
        parent.addView(relativeLayout);
        smoothScrollToBottom(parent);
    }

    /**
     * Clears the stored end time in textBottom, removes the header and row added by either set
     * method, and also removes start-choice content.
     */
    private void removeLayoutConditionTimeDayTimeEnd() {
        LinearLayout parent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_end_layout);
        textBottom.setConditionIntervallTimeEndVar(null);
        if (parent.getChildCount() > 0)
            parent.removeAllViews();
        removeChooseStartContent();
    }
}
