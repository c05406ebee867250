/*
 * Works out four favourite colours and styles the four favourite buttons of a colour-picker layout
 * around them. The default palette comes from four colour resources. getStartFavColors returns all
 * four as one semicolon-joined string, and each getStaticFavColor method returns one of them as an
 * int. createRadioButton compares an attribute's target colour with favourites read from the
 * attribute's data. createRadioButtonForGroupAction compares a group action's value with the
 * resource palette instead. Both look up one button in the given layout, restyle its
 * GradientDrawable background, tag it with the requested index and return it.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;

public class HelperFunctionsForHomeegramColor {

    /**
     * Builds the four-part string in the order one, two, three, four, matching
     * getStaticFavColorOne to Four. Each colour is masked to its low 24 bits and formatted as six
     * upper-case hex digits behind a '#'. The '#' is then stripped and the digits are parsed back
     * as hex, so each part is the colour's RGB value without alpha, written in decimal. Example: a
     * resource colour 0xFF336699 becomes "#336699", then "336699", then 3368601. The parts are
     * joined with semicolons and have no trailing separator.
     */
    public static String getStartFavColors(Context tempContext){
        int tempIntA = Integer.parseInt(String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(tempContext, R.color.node_cubetype_enocean_color))).replace("#", ""), 16);
        int tempIntB = Integer.parseInt(String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(tempContext, R.color.node_cubetype_zigbee_color))).replace("#", ""), 16);
        int tempIntC = Integer.parseInt(String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(tempContext, R.color.node_cubetype_zwave_color))).replace("#", ""), 16);
        int tempIntD = Integer.parseInt(String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(tempContext, R.color.node_cubetype_wmbus_color))).replace("#", ""), 16);
        return tempIntA + ";" + tempIntB + ";" + tempIntC + ";" + tempIntD;
    }

    /**
     * Same value as the first part of getStartFavColors. Masking to 24 bits before parsing keeps
     * every result of these four methods within 0 to 0xFFFFFF, whatever alpha the resource has.
     */
    public static int getStaticFavColorOne(Context tempContext){
        return Integer.parseInt(String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(tempContext, R.color.node_cubetype_enocean_color))).replace("#",""), 16);
    }

    /**
     * Second palette entry, taken from the same resource as the second part of getStartFavColors
     * and converted the same way.
     */
    public static int getStaticFavColorTwo(Context tempContext){
        return Integer.parseInt(String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(tempContext, R.color.node_cubetype_zigbee_color))).replace("#",""), 16);
    }

    /**
     * Third palette entry, matching the third part of getStartFavColors.
     */
    public static int getStaticFavColorThree(Context tempContext){
        return Integer.parseInt(String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(tempContext, R.color.node_cubetype_zwave_color))).replace("#",""), 16);
    }

    /**
     * Fourth palette entry, matching the last part of getStartFavColors.
     */
    public static int getStaticFavColorFour(Context tempContext){
        return Integer.parseInt(String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(tempContext, R.color.node_cubetype_wmbus_color))).replace("#",""), 16);
    }

    /**
     * Styles one of the four favourite buttons in parentFrameLayout for an attribute and returns
     * it. An id of 1, 2 or 3 selects buttons two to four, while 0 and every other value fall to
     * the default branch and button one. The layout must contain all four buttons with
     * GradientDrawable backgrounds, because the background is cast without a check and a missing
     * button would fail on getBackground.
     */
    public static Button createRadioButton(int id, RelativeLayout parentFrameLayout, Attribute attribute, float strokePx){
        Button fBtn = null;
        // default is written first, but Java still matches cases 1 to 3 before falling back to it,
        // so its position does not change which branch runs.
        switch (id) {
            default : {
                fBtn = parentFrameLayout.findViewById(R.id.favorite_button_one);
                // The favourite comes from attribute.getData(), and the current colour is the
                // target value cast to int and passed through ColorUtils.colorToInt. On a match,
                // the fill is the current colour and the stroke is ColorUtils.darker of it by 5,
                // so the button gets a border that differs from its fill. Otherwise fill and
                // stroke are both the favourite, so the border cannot be told apart from the fill.
                // strokePx is truncated to whole pixels, so 2.7 becomes 2.
                if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorOne(attribute.getData())) {
                    int tempColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);
                    ((GradientDrawable) fBtn.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), tempColor);
                } else {
                    ((GradientDrawable) fBtn.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), ColorUtils.getFavColorOne(attribute.getData()));
                }
                break;
            }
            case  1 : {
                fBtn = parentFrameLayout.findViewById(R.id.favorite_button_two);
                // Same test against the second favourite from the attribute data, restyling button
                // two.
                if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorTwo(attribute.getData())) {
                    int tempColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);
                    ((GradientDrawable) fBtn.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), tempColor);
                } else {
                    ((GradientDrawable) fBtn.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), ColorUtils.getFavColorTwo(attribute.getData()));
                }
                break;
            }
            case  2 : {
                fBtn = parentFrameLayout.findViewById(R.id.favorite_button_three);
                // Same test against the third favourite, restyling button three.
                if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorThree(attribute.getData())) {
                    int tempColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);
                    ((GradientDrawable) fBtn.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), tempColor);
                } else {
                    ((GradientDrawable) fBtn.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), ColorUtils.getFavColorThree(attribute.getData()));
                }
                break;
            }
            case  3 : {
                fBtn = parentFrameLayout.findViewById(R.id.favorite_button_four);
                // Same test against the fourth favourite, restyling button four.
                if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorFour(attribute.getData())) {
                    int tempColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);
                    ((GradientDrawable) fBtn.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), tempColor);
                } else {
                    ((GradientDrawable) fBtn.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), ColorUtils.getFavColorFour(attribute.getData()));
                }
                break;
            }
        }
        // The tag is set after the switch, so every branch tags its button. It holds the id as
        // passed in, not the branch number: a call with id 5 styles button one but tags it 5.
        fBtn.setTag(id);
        return fBtn;
    }

    /**
     * Variant for group actions. The comparison colour is the group action's value, and the
     * favourites come from the resource palette through getStaticFavColorOne to Four, not from
     * attribute data. Branch selection, the unchecked background cast and the tagging work as in
     * createRadioButton, so the same layout requirements apply. homeegramActionVirtualObject must
     * supply a group action, because getValue is read from it directly.
     */
    public static Button createRadioButtonForGroupAction(Context tempContext, int id, RelativeLayout parentFrameLayout, HomeegramActionVirtualObject homeegramActionVirtualObject, float strokePx){
        Button fBtn = null;
        switch (id) {
            default : {
                fBtn = parentFrameLayout.findViewById(R.id.favorite_button_one);
                // In this default branch both outcomes fill the button with the first resource
                // favourite. Only the stroke differs: it is darker by 5 on a match and the
                // favourite itself otherwise.
                if (ColorUtils.colorToInt((int) homeegramActionVirtualObject.getHomeegramActionGroup().getValue()) == getStaticFavColorOne(tempContext)) {
                    int tempColor = ColorUtils.darker(getStaticFavColorOne(tempContext), 5);
                    ((GradientDrawable) fBtn.getBackground()).setColor(getStaticFavColorOne(tempContext));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), tempColor);
                } else {
                    ((GradientDrawable) fBtn.getBackground()).setColor(getStaticFavColorOne(tempContext));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), getStaticFavColorOne(tempContext));
                }
                break;
            }
            case  1 : {
                fBtn = parentFrameLayout.findViewById(R.id.favorite_button_two);
                // A match with the second resource favourite gives a darker stroke around the
                // fill. Otherwise fill and stroke share the favourite.
                if (ColorUtils.colorToInt((int) homeegramActionVirtualObject.getHomeegramActionGroup().getValue()) == getStaticFavColorTwo(tempContext)) {
                    int tempColor = ColorUtils.darker(ColorUtils.colorToInt(getStaticFavColorTwo(tempContext)), 5);
                    ((GradientDrawable) fBtn.getBackground()).setColor(ColorUtils.colorToInt(getStaticFavColorTwo(tempContext)));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), tempColor);
                } else {
                    ((GradientDrawable) fBtn.getBackground()).setColor(getStaticFavColorTwo(tempContext));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), getStaticFavColorTwo(tempContext));
                }
                break;
            }
            case  2 : {
                fBtn = parentFrameLayout.findViewById(R.id.favorite_button_three);
                // Same pattern for the third resource favourite on button three.
                if (ColorUtils.colorToInt((int) homeegramActionVirtualObject.getHomeegramActionGroup().getValue()) == getStaticFavColorThree(tempContext)) {
                    int tempColor = ColorUtils.darker(ColorUtils.colorToInt(getStaticFavColorThree(tempContext)), 5);
                    ((GradientDrawable) fBtn.getBackground()).setColor(ColorUtils.colorToInt(getStaticFavColorThree(tempContext)));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), tempColor);
                } else {
                    ((GradientDrawable) fBtn.getBackground()).setColor(getStaticFavColorThree(tempContext));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), getStaticFavColorThree(tempContext));
                }
                break;
            }
            case  3 : {
                fBtn = parentFrameLayout.findViewById(R.id.favorite_button_four);
                // Same pattern for the fourth resource favourite on button four.
                if (ColorUtils.colorToInt((int) homeegramActionVirtualObject.getHomeegramActionGroup().getValue()) == getStaticFavColorFour(tempContext)) {
                    int tempColor = ColorUtils.darker(ColorUtils.colorToInt(getStaticFavColorFour(tempContext)), 5);
                    ((GradientDrawable) fBtn.getBackground()).setColor(ColorUtils.colorToInt(getStaticFavColorFour(tempContext)));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), tempColor);
                } else {
                    ((GradientDrawable) fBtn.getBackground()).setColor(getStaticFavColorFour(tempContext));
                    ((GradientDrawable) fBtn.getBackground()).setStroke((int) (strokePx), getStaticFavColorFour(tempContext));
                }
                break;
            }
        }
        // As in createRadioButton, the tag is the raw id, not the chosen button's position.
        fBtn.setTag(id);
        return fBtn;
    }
}
