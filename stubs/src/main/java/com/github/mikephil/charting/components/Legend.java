// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart Legend. The app only switches it off, and the stand-in chart
 * draws no legend.
 */
public class Legend extends ComponentBase {
}
