/*
 * Holds the data for one chart built from the hellocharts model types: a Y range given as minimum
 * and maximum floats, plus three lists of plot points, X-axis labels and Y-axis labels.
 */
package com.torvevan.homee.smartphone.elements;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.PointValue;

public class ChartElement {

    private float maxYValue = 0;
    private float minYValue = 0;
    private List<PointValue> pointValues;
    private List<AxisValue> xAxisValues;
    private List<AxisValue> yAxisValues;

    /**
     * All three lists start empty rather than null, so callers can add to them at once.
     */
    public ChartElement() {
        pointValues = new ArrayList<>();
        xAxisValues = new ArrayList<>();
        yAxisValues = new ArrayList<>();
    }

    public float getMaxYValue() {
        return maxYValue;
    }

    public void setMaxYValue(float maxYValue) {
        this.maxYValue = maxYValue;
    }

    public float getMinYValue() {
        return minYValue;
    }

    public void setMinYValue(float minYValue) {
        this.minYValue = minYValue;
    }

    /**
     * Getters return the live lists, so adding to a returned list changes this element; setters
     * replace the list reference outright.
     */
    public List<PointValue> getPointValues() {
        return pointValues;
    }

    public void setPointValues(List<PointValue> pointValues) {
        this.pointValues = pointValues;
    }

    public List<AxisValue> getxAxisValues() {
        return xAxisValues;
    }

    public void setxAxisValues(List<AxisValue> xAxisValues) {
        this.xAxisValues = xAxisValues;
    }

    public List<AxisValue> getyAxisValues() {
        return yAxisValues;
    }

    public void setyAxisValues(List<AxisValue> yAxisValues) {
        this.yAxisValues = yAxisValues;
    }
}
