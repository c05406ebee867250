// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart DataSet: a labelled list of entries with its colour, the y axis
 * it is scaled by, its highlight settings and the x and y range of its entries. The range is
 * recomputed whenever the entries are replaced.
 */
public class DataSet<T extends Entry> {

    private final String label;
    private List<T> values;
    private int color = Color.GRAY;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean highlightEnabled = true;
    private int highLightColor = Color.GRAY;
    private float highlightLineWidth = 1f;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public DataSet(List<T> values, String label) {
        this.label = label;
        setValues(values);
    }

    public void setValues(List<T> values) {
        this.values = values;
        notifyDataSetChanged();
    }

    public List<T> getValues() {
        return values;
    }

    /** Recomputes the x and y range; an empty set keeps an empty (inverted) range. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T entry : values) {
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            yMin = Math.min(yMin, entry.getY());
            yMax = Math.max(yMax, entry.getY());
        }
    }

    public String getLabel() {
        return label;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The colour with its alpha replaced by alpha (0 to 255). */
    public void setColor(int color, int alpha) {
        this.color = (alpha << 24) | (color & 0xFFFFFF);
    }

    public int getColor() {
        return color;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setDrawValues(boolean enabled) {
        // The stand-in chart never writes values next to the points, which is what callers ask for.
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    /** Width in dp of the vertical line drawn at a selected entry. */
    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    /**
     * The entry whose x is closest to xValue; of several at that x, the one whose y is closest to
     * closestToY. Null for an empty set.
     */
    public T getEntryForXValue(float xValue, float closestToY) {
        T closest = null;
        for (T entry : values) {
            if (closest == null) {
                closest = entry;
                continue;
            }
            float dx = Math.abs(entry.getX() - xValue);
            float closestDx = Math.abs(closest.getX() - xValue);
            if (dx < closestDx || (dx == closestDx
                    && Math.abs(entry.getY() - closestToY) < Math.abs(closest.getY() - closestToY))) {
                closest = entry;
            }
        }
        return closest;
    }
}
