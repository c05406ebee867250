// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart BarDataSet: entries drawn as bars from zero to their value.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
