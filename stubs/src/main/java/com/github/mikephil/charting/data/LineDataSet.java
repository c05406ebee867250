// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the MPAndroidChart LineDataSet: entries joined by a straight line, optionally
 * filled down to the bottom of the chart and marked with solid circles (one colour or a colour
 * per entry, repeating). Widths and radii are in dp.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private float lineWidth = 1f;
    private boolean drawFilled;
    private int fillColor = Color.GRAY;
    private int fillAlpha = 85;
    private boolean drawCircles = true;
    private float circleRadius = 4f;
    private List<Integer> circleColors = Collections.singletonList(Color.GRAY);

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /** The fill colour with the fill alpha (0 to 255) in place of its own. */
    public int getFillColor() {
        return (fillAlpha << 24) | (fillColor & 0xFFFFFF);
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        // The stand-in chart draws solid circles, which is what callers ask for.
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        // The stand-in chart marks a selection with a vertical line only, which is what callers ask for.
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleColor(int color) {
        circleColors = Collections.singletonList(color);
    }

    public void setCircleColors(List<Integer> colors) {
        circleColors = colors;
    }

    public int getCircleColor(int index) {
        return circleColors.get(index % circleColors.size());
    }
}
