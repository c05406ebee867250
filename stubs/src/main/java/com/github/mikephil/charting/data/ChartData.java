// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart ChartData: the data sets a chart shows and their combined x
 * range and y range per axis. notifyDataChanged recomputes the ranges after the sets changed; an
 * axis without data sets of its own takes the range of the other one.
 */
public class ChartData<T> {

    private final List<T> dataSets;
    private float xMin;
    private float xMax;
    private final float[] yMin = new float[2];
    private final float[] yMax = new float[2];

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        xMin = yMin[0] = yMin[1] = Float.MAX_VALUE;
        xMax = yMax[0] = yMax[1] = -Float.MAX_VALUE;
        for (T dataSet : dataSets) {
            DataSet<?> set = (DataSet<?>) dataSet;
            if (set.getValues().isEmpty()) {
                continue;
            }
            int axis = set.getAxisDependency().ordinal();
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin[axis] = Math.min(yMin[axis], set.getYMin());
            yMax[axis] = Math.max(yMax[axis], set.getYMax());
        }
    }

    /** Number of entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (T dataSet : dataSets) {
            count += ((DataSet<?>) dataSet).getValues().size();
        }
        return count;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        int i = axis.ordinal();
        return yMin[i] != Float.MAX_VALUE ? yMin[i] : yMin[1 - i];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        int i = axis.ordinal();
        return yMax[i] != -Float.MAX_VALUE ? yMax[i] : yMax[1 - i];
    }
}
