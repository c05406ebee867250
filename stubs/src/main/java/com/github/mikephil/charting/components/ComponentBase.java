// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart ComponentBase: the enabled flag shared by axes, legend and
 * description. A disabled component is not drawn.
 */
public class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
