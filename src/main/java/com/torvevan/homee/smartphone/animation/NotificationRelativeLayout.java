/*
 * Layout that inflates a bottom notification view when it is built and plays a one-second grow-in
 * animation each time it is attached to a window.
 */
package com.torvevan.homee.smartphone.animation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.torvevan.homee.smartphone.R;

/**
 * Layout that resembles a notification, while implementing an animation for entering the screen
 */
public class NotificationRelativeLayout extends RelativeLayout {

    private View view;

    public NotificationRelativeLayout(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so this view is not a child of the layout; callers get it
        // through getView and place it themselves.
        view = inflater.inflate(context.getResources().getLayout(R.layout.notification_bottom_layout), null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Scales from nothing to full size around the default top-left pivot.
        Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        startAnimation(anim);
    }

    public View getView() {
        return view;
    }
}
