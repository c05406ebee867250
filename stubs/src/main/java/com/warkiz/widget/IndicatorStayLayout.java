// Stand-in for part of the IndicatorSeekBar library (served by no registry), written from the app's calls.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the IndicatorSeekBar library's IndicatorStayLayout: a vertical LinearLayout that
 * holds a seek bar. The stand-in IndicatorSeekBar always draws its indicator above the thumb
 * itself, so this layout only wraps it.
 */
public class IndicatorStayLayout extends LinearLayout {

    public IndicatorStayLayout(Context context) {
        this(context, null);
    }

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void attachTo(IndicatorSeekBar seekBar) {
        addView(seekBar);
    }
}
