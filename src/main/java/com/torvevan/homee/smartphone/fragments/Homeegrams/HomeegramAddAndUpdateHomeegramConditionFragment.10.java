package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.google.ical.values.RRule;

/**
 * Rows are inflated with a null parent and attached later with addView. Because of that, layout_*
 * attributes on each row's root element are ignored.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment
        extends Fragment {

    private View                                 rootView;
    private LayoutInflater                       inflater;
    private HelperFunctionsForHomeegramText      textBottom;
    private RRule                                rrule;

    // -----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------- local functions -------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------- Layout conditions -----------------------------------------------
    // Condition:   time intervall (from) day time
    // Layout:      time intervall (from) start day time
    private void setLayoutConditionTimeDayTimeStart(boolean isWeekly) {

        // Builds the "between, start" section: a header row and a time row preset to the current
        // time. Its commit button leads on to the end-time section, passing isWeekly through.
        checkCommitButtonVisability(false);

        LinearLayout    layout  = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_start_layout);
        // Each call appends a header and a time row to the start container and never clears it.
        // The caller must empty the container first, or the rows appear twice.
        RelativeLayout rl      = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView header    = (TextView) rl.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENSTART));
        rl.setTag("intervallHeader");
        layout.addView(rl);

        // add time row
        rl = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_time, null);

        final TextView text     = (TextView) rl.findViewById(R.id.list_row_trigger_time_text);
        final Button   cb       = (Button) rl.findViewById(R.id.spinner_intervall_time_commit_button);
        text.setText(this.getCurrentTime());

        // set help variables
        rrule.setByHour(new int[]{Integer.parseInt(this.getCurrentTime().substring(0,2))});
        // Both parses expect getCurrentTime() to return two hour digits, a separator at index 2,
        // then the minutes. substring(3, length) is simply everything after the separator. Any
        // other format makes parseInt throw or read the wrong field.
        rrule.setByMinute(new int[]{Integer.parseInt(this.getCurrentTime().substring(3,this.getCurrentTime().length()))});
        textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

        // set bottom text
        this.setBottomText(textBottom.getConditionText(getActivity()));

        text.setClickable(true);
        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb.setVisibility(View.VISIBLE);
                // Changing the start time throws away the end layout, and the commit button is
                // shown again. The user has to commit the new start before an end time can be
                // chosen.
                removeLayoutConditionTimeDayTimeEnd();

                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);

                new AlertDialog.Builder(getActivity()).setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // getCurrentHour returns 0 to 23 even though the view is set to 24
                                // hours. The 24-hour flag only changes what the picker displays.
                                int hour   = picker.getCurrentHour();
                                String time;
                                // The zero padding is what makes the substring parsing below work.
                                // For 7:05 it builds "07:05", so substring(0,2) gives 7 and
                                // substring(3) gives 5. Without padding, "7:5" would make
                                // substring(0,2) return "7:" and parseInt would throw.
                                if(hour < 10) {
                                    time = "0"+hour+":";
                                } else {
                                    time = hour+":";
                                }
                                int min     = picker.getCurrentMinute();
                                if(min < 10) {
                                    time += "0"+min;
                                } else {
                                    time += min;
                                }

                                text.setText(time);

                                // set time in rrule
                                rrule.setByHour(new int[]{Integer.parseInt(time.substring(0,2))});
                                // The rule and the helper are updated from the same string, so the
                                // stored condition and its summary text cannot drift apart.
                                rrule.setByMinute(new int[]{Integer.parseInt(time.substring(3,time.length()))});

                                // set time values in helper
                                textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

                                // set bottom text
                                setBottomText(textBottom.getConditionText(getActivity()));
                            }
                        }).setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                    // Cancel changes no time, but by this point the end layout is already removed
                    // and the commit button is visible. A cancelled edit still needs a commit to
                    // get the end row back.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).create().show();

            }
        });

        // The arrow button opens the same dialog as tapping the time text. Both handlers must keep
        // the rule, the helper and the bottom text in step.
        Button down = (Button) rl.findViewById(R.id.activity_login_with_existing_mac_id_arrow_down_button_date);
        down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb.setVisibility(View.VISIBLE);
                removeLayoutConditionTimeDayTimeEnd();

                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                new AlertDialog.Builder(getActivity()).setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                int hour   = picker.getCurrentHour();
                                String time;
                                if(hour < 10) {
                                    time = "0"+hour+":";
                                } else {
                                    time = hour+":";
                                }
                                int min     = picker.getCurrentMinute();
                                if(min < 10) {
                                    time += "0"+min;
                                } else {
                                    time += min;
                                }

                                text.setText(time);

                                // set time in rrule
                                rrule.setByHour(new int[]{Integer.parseInt(time.substring(0,2))});
                                rrule.setByMinute(new int[]{Integer.parseInt(time.substring(3,time.length()))});

                                // set time values in helper
                                textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

                                // set bottom text
                                setBottomText(textBottom.getConditionText(getActivity()));
                            }
                        }).setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).create().show();
            }
        });

        // commit button
        cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hiding the button after a commit keeps setLayoutConditionTimeDayTimeEnd from
                // being called again for the same start. INVISIBLE keeps the row's spacing.
                cb.setVisibility(View.INVISIBLE);

                // set next layout
                setLayoutConditionTimeDayTimeEnd(isWeekly);
            }
        });

        layout.addView(rl);

        // Scrolls so the newly added time row is in view.
        smoothScrollToBottom(layout);
    }

    /**
     * Same section as setLayoutConditionTimeDayTimeStart, but filled from an existing rule's hour
     * and minute instead of the current time. Only BYHOUR and BYMINUTE are copied into this.rrule.
     */
    private void setLayoutConditionTimeDayTimeStartFromRRule(RRule rule, boolean isWeekly) {

        checkCommitButtonVisability(false);

        LinearLayout    layout  = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_start_layout);
        RelativeLayout rl      = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView header    = (TextView) rl.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBETWEENSTART));
        rl.setTag("intervallHeader");
        layout.addView(rl);

        // add time row
        rl = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_time, null);

        final TextView text     = (TextView) rl.findViewById(R.id.list_row_trigger_time_text);
        final Button   cb       = (Button) rl.findViewById(R.id.spinner_intervall_time_commit_button);
        // When restoring from a rule, the start counts as committed, so the button stays hidden
        // until the user edits the time.
        cb.setVisibility(View.INVISIBLE);

        // set help variables
        this.rrule.setByHour(rule.getByHour());
        this.rrule.setByMinute(rule.getByMinute());

        // Only the first BYHOUR and BYMINUTE entries are shown and edited. The rule must carry at
        // least one of each, or the [0] index throws.
        final int finalHour     = rule.getByHour()[0];
        final int finalMin      = rule.getByMinute()[0];

        String time;
        if(finalHour < 10) {
            time = "0"+finalHour+":";
        } else {
            time = finalHour+":";
        }

        if(finalMin < 10) {
            time = time+"0"+finalMin;
        } else {
            time = time+finalMin;
        }

        text.setText(time);

        textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

        // set bottom text
        this.setBottomText(textBottom.getConditionText(getActivity()));

        text.setClickable(true);
        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb.setVisibility(View.VISIBLE);
                removeLayoutConditionTimeDayTimeEnd();

                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                // The picker always opens at the hour and minute from the restored rule. finalHour
                // and finalMin are fixed when the row is built and do not follow later picks.
                picker.setCurrentHour(finalHour);
                picker.setCurrentMinute(finalMin);

                new AlertDialog.Builder(getActivity()).setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                int hour   = picker.getCurrentHour();
                                String time;
                                if(hour < 10) {
                                    time = "0"+hour+":";
                                } else {
                                    time = hour+":";
                                }
                                int min     = picker.getCurrentMinute();
                                if(min < 10) {
                                    time += "0"+min;
                                } else {
                                    time += min;
                                }

                                text.setText(time);

                                // set time in rrule
                                rrule.setByHour(new int[]{Integer.parseInt(time.substring(0,2))});
                                rrule.setByMinute(new int[]{Integer.parseInt(time.substring(3,time.length()))});

                                // set time values in helper
                                textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

                                // set bottom text
                                setBottomText(textBottom.getConditionText(getActivity()));
                            }
                        }).setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).create().show();

            }
        });

        Button down = (Button) rl.findViewById(R.id.activity_login_with_existing_mac_id_arrow_down_button_date);
        down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb.setVisibility(View.VISIBLE);
                removeLayoutConditionTimeDayTimeEnd();

                final TimePicker picker = new TimePicker(getActivity());
                picker.setIs24HourView(true);
                picker.setCurrentHour(finalHour);
                picker.setCurrentMinute(finalMin);

                new AlertDialog.Builder(getActivity()).setView(picker)
                        .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                int hour   = picker.getCurrentHour();
                                String time;
                                if(hour < 10) {
                                    time = "0"+hour+":";
                                } else {
                                    time = hour+":";
                                }
                                int min     = picker.getCurrentMinute();
                                if(min < 10) {
                                    time += "0"+min;
                                } else {
                                    time += min;
                                }

                                text.setText(time);

                                // set time in rrule
                                rrule.setByHour(new int[]{Integer.parseInt(time.substring(0,2))});
                                rrule.setByMinute(new int[]{Integer.parseInt(time.substring(3,time.length()))});

                                // set time values in helper
                                textBottom.setConditionIntervallTimeStart(getActivity(), text.getText().toString());

                                // set bottom text
                                setBottomText(textBottom.getConditionText(getActivity()));
                            }
                        }).setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).create().show();
            }
        });

        // commit button
        cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb.setVisibility(View.INVISIBLE);

                // set next layout
                setLayoutConditionTimeDayTimeEnd(isWeekly);
            }
        });

        layout.addView(rl);

        smoothScrollToBottom(layout);
    }

    //-----------------------------------------------------------------------------------------------
    private void removeLayoutConditionTimeDayTimeStart(){
        // Clears the start time held for the condition text, then removes both the start rows and
        // the end rows. The end section depends on the start, so it cannot stay on its own.
        textBottom.setConditionIntervallTimeStartVar(null);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_start_layout);
        if(layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        // remove childs (rows)
        removeLayoutConditionTimeDayTimeEnd();
    }

}
