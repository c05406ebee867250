package com.torvevan.homee.smartphone.customizedviews;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * The drawer icon of the main screen: the hamburger that turns into an arrow while the drawer
 * opens. Stands in for the app's own drawer-arrow drawable and is built on the AppCompat one,
 * adding isLayoutRtl() so a subclass can fix the direction in which the arrow points.
 */
public class DrawerArrowDrawable extends androidx.appcompat.graphics.drawable.DrawerArrowDrawable {

    public DrawerArrowDrawable(Context context) {
        super(context);
    }

    /**
     * True when the arrow is drawn for a right-to-left layout, that is pointing right.
     */
    public boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void draw(Canvas canvas) {
        // setDirection only invalidates when the direction really changes.
        setDirection(isLayoutRtl() ? ARROW_DIRECTION_RIGHT : ARROW_DIRECTION_LEFT);
        super.draw(canvas);
    }
}
