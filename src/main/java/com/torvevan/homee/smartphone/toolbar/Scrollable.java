/*
 * Contract for views that report scrolling to callbacks, expose their vertical offset and accept
 * programmatic vertical scrolling.
 */
package com.torvevan.homee.smartphone.toolbar;

import android.view.ViewGroup;

public interface Scrollable {

    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    void scrollVerticallyTo(int y);

    int getCurrentScrollY();
}
