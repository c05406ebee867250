// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for the MPAndroidChart BarData: the bar data sets of a chart and the width of one bar
 * in x units.
 */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData() {
        super(new ArrayList<BarDataSet>());
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Places the i-th entry of every set side by side in group i. A group is
     * sets * (barWidth + barSpace) + groupSpace wide, group i starts at fromX + i * that width, and
     * each bar sits in its own barWidth + barSpace slot after half the group space. The entries'
     * x values are overwritten.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getDataSets().size() * (barWidth + barSpace) + groupSpace;
        int groups = 0;
        for (BarDataSet set : getDataSets()) {
            groups = Math.max(groups, set.getValues().size());
        }
        for (int group = 0; group < groups; group++) {
            float x = fromX + group * groupWidth + groupSpace / 2f;
            for (BarDataSet set : getDataSets()) {
                if (group < set.getValues().size()) {
                    set.getValues().get(group).setX(x + (barWidth + barSpace) / 2f);
                }
                x += barWidth + barSpace;
            }
        }
        for (BarDataSet set : getDataSets()) {
            set.notifyDataSetChanged();
        }
        notifyDataChanged();
    }
}
