// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for the MPAndroidChart ILineDataSet: the view of a line data set that LineData hands
 * out. Only LineDataSet implements it.
 */
public interface ILineDataSet {

    Entry getEntryForXValue(float xValue, float closestToY);

    String getLabel();
}
