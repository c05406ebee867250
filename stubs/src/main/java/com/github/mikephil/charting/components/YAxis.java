// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart YAxis: a value axis at the left or right edge of the chart.
 * Each data set is scaled by the axis its AxisDependency names.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
