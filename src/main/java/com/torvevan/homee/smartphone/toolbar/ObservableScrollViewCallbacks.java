/*
 * Receives scroll offset changes and touch down, up or cancel notifications from
 * ObservableScrollView.
 */
package com.torvevan.homee.smartphone.toolbar;

public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
