package com.torvevan.homee.smartphone.helperclasses;

import android.graphics.Color;

import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Colour helpers for colour attributes. The homee keeps colours as decimal RGB ints without
 * alpha (0..16777215). A colour attribute's data holds its four favourites as such ints,
 * UTF-encoded and separated by ';', e.g. "111;222;333;444".
 */
public class ColorUtils {

    private static final String[] COLOR_NAMES = {"Black", "White", "Grey", "Silver", "Red",
            "Maroon", "Orange", "Gold", "Yellow", "Olive", "Lime", "Green", "Teal", "Cyan",
            "Turquoise", "Blue", "Navy", "Purple", "Violet", "Magenta", "Pink", "Brown", "Salmon"};
    private static final int[] COLOR_VALUES = {0x000000, 0xFFFFFF, 0x808080, 0xC0C0C0, 0xFF0000,
            0x800000, 0xFFA500, 0xFFD700, 0xFFFF00, 0x808000, 0x00FF00, 0x008000, 0x008080, 0x00FFFF,
            0x40E0D0, 0x0000FF, 0x000080, 0x800080, 0xEE82EE, 0xFF00FF, 0xFFC0CB, 0xA52A2A, 0xFA8072};

    /**
     * Makes an RGB value opaque: 0x3366CC becomes 0xFF3366CC. A value that already has alpha
     * comes back fully opaque.
     */
    public static int colorToInt(int rgb) {
        return 0xFF000000 | rgb;
    }

    /**
     * Same colour with the given alpha (0-255), as the node colours of HelperFunctionsForNodes use it.
     */
    public static int setAlphaComponent(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    /**
     * Lowers red, green and blue by factor percent each, so 5 gives a shade 5% darker. Alpha is
     * kept.
     */
    public static int darker(int color, float factor) {
        float keep = (100f - factor) / 100f;
        return Color.argb(Color.alpha(color),
                Math.max((int) (Color.red(color) * keep), 0),
                Math.max((int) (Color.green(color) * keep), 0),
                Math.max((int) (Color.blue(color) * keep), 0));
    }

    public static int getFavColorOneInt(String data) {
        return getFavColorInt(data, 0);
    }

    public static int getFavColorTwoInt(String data) {
        return getFavColorInt(data, 1);
    }

    public static int getFavColorThreeInt(String data) {
        return getFavColorInt(data, 2);
    }

    public static int getFavColorFourInt(String data) {
        return getFavColorInt(data, 3);
    }

    /**
     * The favourites as opaque colours, ready for drawables and views.
     */
    public static int getFavColorOne(String data) {
        return colorToInt(getFavColorOneInt(data));
    }

    public static int getFavColorTwo(String data) {
        return colorToInt(getFavColorTwoInt(data));
    }

    public static int getFavColorThree(String data) {
        return colorToInt(getFavColorThreeInt(data));
    }

    public static int getFavColorFour(String data) {
        return colorToInt(getFavColorFourInt(data));
    }

    private static int getFavColorInt(String data, int index) {
        return Integer.parseInt(Functions.decodeUTF(data).split(";")[index].trim());
    }

    /**
     * The name shown for a favourite RGB value: the nearest named colour.
     */
    public static String getNameFromFavs(int rgb) {
        return new ColorUtils().getColorNameFromHex(rgb);
    }

    /**
     * Returns the name of the listed colour nearest to the RGB value (smallest squared distance
     * of red, green and blue). Alpha bits are ignored.
     */
    public String getColorNameFromHex(int rgb) {
        int red = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue = rgb & 0xFF;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < COLOR_VALUES.length; i++) {
            int dr = red - ((COLOR_VALUES[i] >> 16) & 0xFF);
            int dg = green - ((COLOR_VALUES[i] >> 8) & 0xFF);
            int db = blue - (COLOR_VALUES[i] & 0xFF);
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return COLOR_NAMES[best];
    }
}
