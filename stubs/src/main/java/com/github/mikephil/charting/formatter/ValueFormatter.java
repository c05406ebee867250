// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

/**
 * Stand-in for the MPAndroidChart ValueFormatter: turns an axis value into its label. The default
 * prints the number with at most two decimals.
 */
public class ValueFormatter {

    public String getFormattedValue(float value, AxisBase axis) {
        return new DecimalFormat("0.##").format(value);
    }
}
