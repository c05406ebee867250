// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/**
 * Stand-in for the MPAndroidChart CombinedChart: a Chart that shows CombinedData, bars first and
 * lines over them (see Chart for what is drawn).
 */
public class CombinedChart extends Chart<CombinedData> {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
