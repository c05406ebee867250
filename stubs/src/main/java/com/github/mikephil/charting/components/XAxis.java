// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart XAxis: the horizontal axis, drawn below the data.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        // BOTTOM is the only position, and the stand-in chart always draws the x axis there.
    }

    /** true keeps the outer labels inside the chart instead of centring them on their value. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
