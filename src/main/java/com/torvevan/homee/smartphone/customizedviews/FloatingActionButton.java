package com.torvevan.homee.smartphone.customizedviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round action button of the app's screens (commit, add). It draws a filled circle behind its icon:
 * in the normal colour, and in the pressed colour while touched. Both start as the theme's accent
 * colour until a screen sets its own.
 */
public class FloatingActionButton extends ImageButton {

    private int mColorNormal;
    private int mColorPressed;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mColorNormal = a.getColor(0, 0);
        a.recycle();
        mColorPressed = mColorNormal;
        updateBackground();
    }

    public void setColorNormal(int color) {
        mColorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        mColorPressed = color;
        updateBackground();
    }

    public void setColorNormalResId(int colorResId) {
        setColorNormal(getResources().getColor(colorResId));
    }

    public void setColorPressedResId(int colorResId) {
        setColorPressed(getResources().getColor(colorResId));
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, createCircle(mColorPressed));
        background.addState(new int[]{}, createCircle(mColorNormal));
        setBackground(background);
    }

    private ShapeDrawable createCircle(int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        return circle;
    }
}
