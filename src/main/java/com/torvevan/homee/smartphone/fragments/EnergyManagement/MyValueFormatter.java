/*
 * Labels chart axis values, read as Unix seconds, as 24-hour HH:mm times in the device's default
 * time zone.
 */
package com.torvevan.homee.smartphone.fragments.EnergyManagement;

import android.text.format.DateFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyValueFormatter extends ValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        Calendar time = Calendar.getInstance(Locale.GERMANY);
        // The cast truncates before multiplying: 1700.9f becomes 1700 s, then 1,700,000 ms.
        long unixDate = (long) value * 1000;
        time.setTimeInMillis(unixDate);
        return DateFormat.format("HH:mm", time).toString();
    }

    public int getDecimalDigits() {
        return 1;
    }
}
