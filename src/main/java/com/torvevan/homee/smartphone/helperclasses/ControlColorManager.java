package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.core.view.ViewCompat;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Node;

/**
 * Colours controls in the colour of what they switch: nodes in their cube type's colour,
 * homeegrams and plans in the homeegram colour, groups in the group colour and general settings
 * in the colour of the user's profile image. A switch that is on gets the colour on thumb and
 * track; a switch that is off goes back to the theme's colours.
 */
public class ControlColorManager {

    public static void setColor(Switch aSwitch, Context context, boolean isChecked, int color) {
        if (isChecked) {
            aSwitch.getThumbDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            aSwitch.getTrackDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            aSwitch.getThumbDrawable().clearColorFilter();
            aSwitch.getTrackDrawable().clearColorFilter();
        }
    }

    public static void setNodeColor(Switch aSwitch, Context context, boolean isChecked, Node node) {
        setColor(aSwitch, context, isChecked, HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), context));
    }

    public static void setHomeegramColor(Switch aSwitch, Context context, boolean isChecked) {
        setColor(aSwitch, context, isChecked, context.getResources().getColor(R.color.homeegram_main_color));
    }

    /**
     * Plans belong to the automation screens and share the homeegram colour.
     */
    public static void setPlanColor(Switch aSwitch, Context context, boolean isChecked) {
        setColor(aSwitch, context, isChecked, context.getResources().getColor(R.color.homeegram_main_color));
    }

    public static void setGroupColor(Switch aSwitch, Context context, boolean isChecked) {
        setColor(aSwitch, context, isChecked, context.getResources().getColor(R.color.group_main_color));
    }

    public static void setHomeeImageColor(Switch aSwitch, Context context, boolean isChecked) {
        setColor(aSwitch, context, isChecked, HelperFunctions.getActionbarColorDepandentOfHomeeImage(context, ""));
    }

    /**
     * Tints the button's background in the profile image colour.
     */
    public static void setHomeeImageColor(Button button, Context context) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(HelperFunctions.getActionbarColorDepandentOfHomeeImage(context, "")));
    }

    public static void setCheckBoxWithColor(CheckBox checkBox, Context context, int color) {
        checkBox.setButtonTintList(ColorStateList.valueOf(color));
    }

    public static void setSeekbarColor(SeekBar seekBar, Context context, int cubeType) {
        ColorStateList colorStateList = ColorStateList.valueOf(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(cubeType, context));
        seekBar.setThumbTintList(colorStateList);
        seekBar.setProgressTintList(colorStateList);
    }

    public static void setProgressbarColor(ProgressBar progressBar, int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        progressBar.setIndeterminateTintList(colorStateList);
        progressBar.setProgressTintList(colorStateList);
    }
}
