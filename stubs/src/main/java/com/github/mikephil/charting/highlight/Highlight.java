// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.highlight;

/**
 * Stand-in for the MPAndroidChart Highlight: the selected x value, the data set it belongs to
 * (its index in the chart data) and the pixel x where the chart drew it.
 */
public class Highlight {

    private final float x;
    private final float xPx;
    private final int dataSetIndex;

    public Highlight(float x, float xPx, int dataSetIndex) {
        this.x = x;
        this.xPx = xPx;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getXPx() {
        return xPx;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
