// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart Description: a text the chart draws in its lower right corner
 * while enabled and not empty.
 */
public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
