// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

/**
 * Stand-in for the MPAndroidChart CombinedData: one LineData and one BarData shown in the same
 * chart. Its data sets are the line sets followed by the bar sets.
 */
public class CombinedData extends ChartData<DataSet<?>> {

    private LineData lineData;
    private BarData barData;

    public CombinedData() {
        super(new ArrayList<DataSet<?>>());
    }

    public void setData(LineData data) {
        lineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        barData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    @Override
    public void notifyDataChanged() {
        getDataSets().clear();
        if (lineData != null) {
            lineData.notifyDataChanged();
            for (ILineDataSet set : lineData.getDataSets()) {
                getDataSets().add((LineDataSet) set);
            }
        }
        if (barData != null) {
            barData.notifyDataChanged();
            getDataSets().addAll(barData.getDataSets());
        }
        super.notifyDataChanged();
    }
}
