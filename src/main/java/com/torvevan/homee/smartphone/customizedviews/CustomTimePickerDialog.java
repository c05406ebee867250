package com.torvevan.homee.smartphone.customizedviews;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * Time picker for plan schedules, which take the time in steps of five minutes: the minute handed
 * to the listener is rounded down to a multiple of five. PlanEditScheduleFragment relies on it when
 * it pads only the minutes 0 and 5 with a leading zero.
 */
public class CustomTimePickerDialog extends TimePickerDialog {

    private static final int TIME_PICKER_INTERVAL = 5;

    public CustomTimePickerDialog(Context context, final OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, new OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                listener.onTimeSet(view, hourOfDay, minute - minute % TIME_PICKER_INTERVAL);
            }
        }, hourOfDay, minute, is24HourView);
    }
}
