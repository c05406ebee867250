package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Helper functions for an Attribute
 *
 *         Find, read and display the value of an Attribute easy and readable for the user
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForAttributes {
    /**
     * Returns the specified attributes target value as String formatted for user reading.
     *
     * @param attribute
     *            the attribute
     * @param context
     *            context of the calling activity or fragment
     * @return the attribute target value as String for the given Attribute
     */
    public static String getAttributeStringValueForTargetValue(Attribute attribute, Context context) {
        // Emptiness is the signal for the fallback at the end of the method. Any branch that
        // leaves this empty ends up showing the raw target value with its unit, so a branch that
        // wants its own text must assign a non-empty string.
        String tmpValue = "";
        /* make sure a valid attribute was received */
        if (attribute != null) {
            // The switch sorts types into three kinds. Some pick a localized label by target
            // value. Some format the number through the helper with a per-type argument. Some use
            // literal or data text. Types not listed fall through to the default.
            switch (attribute.getAttributeType()) {
                case 1:
                    // Only exactly 0 counts as off. Every other value, including fractions and
                    // values above 1, gets the second label.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_1);
                    }
                    break;
                case 2:
                    // Numeric types are routed through roundedAttributeValueStringTargetValue. The
                    // second argument (-1, 0, 1 or 2) is the only per-type difference. Types that
                    // pass the same argument are formatted the same way.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 3:
                    // Passes 0, shared by a large group of types including 7, 8, 11, 15 and 262 to
                    // 269.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 4:
                    // Passes 2, as do types 102 to 104, 114, 173, 240, 272, 274 to 279, 315 and
                    // 316.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 5:
                    // Passes 1, as do types 6, 31, 32, 89, 92, 97, 98, 125, 126, 168, 169, 193 and
                    // 244.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 6:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 7:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 8:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 10:
                    // Only 0, 1 and 2 are labelled. A value of 3 or a fractional value matches
                    // none of them and falls back to the raw number.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_2);
                    }
                    break;
                case 11:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 12:
                    // Binary label types like this one need exact matches. Only 0 and 1 get text,
                    // and any other target value leaves the result empty, so the raw number with
                    // its unit is shown. The other two-state types below follow the same pattern.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_1);
                    }
                    break;
                case 13:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_1);
                    }
                    break;
                case 14:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_1);
                    }
                    break;
                case 15:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 16:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_1);
                    }
                    break;
                case 17:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_1);
                    }
                    break;
                // The braces scope the local variable to this case. Without them it would still be
                // visible in the following case labels of the same switch.
                case 18: {
                    // The unit comparison below runs on the result of Functions.decodeUTF, not on
                    // the raw unit string.
                    String unit = Functions.decodeUTF(attribute.getUnit());
                    /* with a unit the valve position is a number, otherwise it is a state */
                    if (unit.equalsIgnoreCase("") == false && unit.equalsIgnoreCase("n/a") == false) {
                        // Reached only when the decoded unit is neither empty nor "n/a" in any
                        // letter case. In that case the valve position is formatted like the other
                        // numeric types.
                        tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    } else if (attribute.getTargetValue() == 0) {
                        // This returns at once instead of breaking out of the switch. The "..."
                        // suffix is added only to states 0 and 1, and the empty-result fallback
                        // below is skipped for them. State 2 goes through the normal path with a
                        // plain label. Any other value with no unit falls through to the raw-value
                        // fallback.
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_0) + "...";
                    } else if (attribute.getTargetValue() == 1) {
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_1) + "...";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_2);
                    }
                    break;
                }
                case 19:
                    if (attribute.getTargetValue() == 0) {
                        // These are literal digits, not localized resources. Values other than 0
                        // and 1 fall back to the raw value.
                        tmpValue = "0";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "1";
                    }
                    break;
                case 20:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 21:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 22:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                // The braces keep hexColor local to this case so it does not clash with variables
                // declared in later cases.
                case 23: {
                    /* pad the hex color to six digits before looking up its name */
                    String hexColor = Integer.toHexString((int) attribute.getTargetValue());
                    // Worked example: a target value of 4096 gives "1000" (four digits), which is
                    // padded to "001000". A target value of 74565 gives "12345" (five digits),
                    // which becomes "012345". Strings with six digits are left unchanged. So are
                    // strings with fewer than four, such as "ff" for 255.
                    if (hexColor.length() == 5) {
                        hexColor = "0" + hexColor;
                    } else if (hexColor.length() == 4) {
                        hexColor = "00" + hexColor;
                    }
                    // Integer.decode reads the "0x" prefix and parses the rest as hexadecimal, so
                    // the padded string becomes an int again before the color name lookup. A new
                    // ColorUtils instance is created on each call.
                    tmpValue = new ColorUtils().getColorNameFromHex(Integer.decode("0x" + hexColor));
                    break;
                }
                case 25:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_1);
                    }
                    break;
                case 26:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_3);
                    }
                    break;
                case 28:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 29:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 30:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_1);
                    }
                    break;
                case 31:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 32:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 33:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 38:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 40:
                    if (attribute.getTargetValue() == 0) {
                        // Literal symbols, not localized resources, and shared with types 171,
                        // 176, 223, 224 and 225. Keep those in step if the symbols change. Only 0,
                        // 1 and 2 have a symbol.
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 42:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 44:
                    // For this type the shown text comes from the attribute's data string, not its
                    // target value. If that data is empty, the fallback shows the target value
                    // instead.
                    tmpValue = attribute.getData();
                    break;
                case 45:
                    // Same rule as type 44: data text if present, otherwise the raw target value
                    // through the fallback.
                    tmpValue = attribute.getData();
                    break;
                case 46:
                    // Setting the empty string here still reaches the fallback at the end of the
                    // method. This type therefore shows its raw value and unit, just like an
                    // unlisted type.
                    tmpValue = "";
                    break;
                case 47:
                    // The target value is cast to int before matching. The label is chosen from
                    // the truncated value, while the fallback below prints the uncast value. Only
                    // indices 0 to 9 have labels here. Anything else leaves the result empty.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            // context.getResources().getString returns the same text as
                            // context.getString, which the other cases use. The two forms are
                            // interchangeable here.
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_0);
                            break;
                        case 1:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_1);
                            break;
                        case 2:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_2);
                            break;
                        case 3:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_3);
                            break;
                        case 4:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_4);
                            break;
                        case 5:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_5);
                            break;
                        case 6:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_6);
                            break;
                        case 7:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_7);
                            break;
                        case 8:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_8);
                            break;
                        case 9:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_9);
                            break;
                    }
                    break;
                case 48:
                    // Same int-cast matching as type 47, but only indices 0 to 8 are labelled
                    // here.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_0);
                            break;
                        case 1:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_1);
                            break;
                        case 2:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_2);
                            break;
                        case 3:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_3);
                            break;
                        case 4:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_4);
                            break;
                        case 5:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_5);
                            break;
                        case 6:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_6);
                            break;
                        case 7:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_7);
                            break;
                        case 8:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_8);
                            break;
                    }
                    break;
                case 51:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 52:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_1);
                    }
                    break;
                case 53:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 56:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_3);
                    }
                    break;
                case 57:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 58:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 59:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 60:
                    // Empty on purpose. As with type 46, the fallback below turns this into the
                    // raw value with its unit.
                    tmpValue = "";
                    break;
                case 61:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 62:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_1);
                    }
                    break;
                case 63:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_2);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_11);
                    } else if (attribute.getTargetValue() == 20) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_20);
                    } else if (attribute.getTargetValue() == 21) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_21);
                    } else if (attribute.getTargetValue() == 22) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_22);
                    } else if (attribute.getTargetValue() == 23) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_23);
                    } else if (attribute.getTargetValue() == 24) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_24);
                    }
                    break;
                case 64:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 68:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_1);
                    }
                    break;
                case 69:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_1);
                    }
                    break;
                case 70:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_1);
                    }
                    break;
                case 72:
                    if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MODE_VALUE_1);
                    }
                    break;
                case 73:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_3);
                    }
                    break;
                case 74:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_2);
                    }
                    break;
                case 75:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_1);
                    }
                    break;
                case 76:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_1);
                    }
                    break;
                case 77:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_1);
                    }
                    break;
                case 78:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_1);
                    }
                    break;
                case 79:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_1);
                    }
                    break;
                case 80:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_1);
                    }
                    break;
                case 84:
                // Types 84 and 85 share one case body through fall-through, so changing these
                // labels changes both types.
                case 85:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_1);
                    }
                    break;
                case 87:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_1);
                    }
                    break;
                case 88:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 89:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 90:
                // Types 90 and 91 fall through to the same body and share the manual operation
                // labels.
                case 91:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_1);
                    }
                    break;
                case 92:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 93:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 94:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 95:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 96:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 97:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 98:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 99:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 100:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_2);
                    }
                    break;
                case 101:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_1);
                    }
                    break;
                case 102:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 103:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 104:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 110:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 111:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 112:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_6);
                    }
                    break;
                case 113:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 114:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 124:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_2);
                    }
                    break;
                case 125:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 126:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 127:
                    if (attribute.getTargetValue() == 0) {
                        // Values 0 to 15 map one-to-one to resources.
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_6);
                    } else if (attribute.getTargetValue() == 7) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_7);
                    } else if (attribute.getTargetValue() == 8) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_8);
                    } else if (attribute.getTargetValue() == 9) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_9);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_11);
                    } else if (attribute.getTargetValue() == 12) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_12);
                    } else if (attribute.getTargetValue() == 13) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_13);
                    } else if (attribute.getTargetValue() == 14) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_14);
                    } else if (attribute.getTargetValue() == 15) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_15);
                    } else if (attribute.getTargetValue() == 20) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_20);
                    } else if (attribute.getTargetValue() == 21) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_21);
                    } else if (attribute.getTargetValue() == 22) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_22);
                    }
                    break;
                case 131:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 132:
                    if (attribute.getTargetValue() == 0) {
                        // This alarm type has three labelled states (0 to 2), unlike the two-state
                        // alarm types around it.
                        tmpValue = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_2);
                    }
                    break;
                case 133:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_1);
                    }
                    break;
                // The braces scope the looked-up node to this case.
                case 135: {
                    // The node is fetched from the local data store on every call, using the
                    // attribute's node ID. Only its profile is read here, and that decides the
                    // order of the up and down labels.
                    Node node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
                    /* nodes with profile 307 show up and down the other way round */
                    if (attribute.getTargetValue() == 0) {
                        // Worked example: for a node with profile 307, target value 0 shows
                        // ATTRIBUTE_UPDOWN_VALUE_1 and target value 1 shows
                        // ATTRIBUTE_UPDOWN_VALUE_0. For every other profile the index matches the
                        // resource name.
                        if (node.getProfile() == 307) {
                            tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_1);
                        } else {
                            tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_0);
                        }
                    } else if (attribute.getTargetValue() == 1) {
                        if (node.getProfile() == 307) {
                            tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_0);
                        } else {
                            tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_1);
                        }
                    } else if (attribute.getTargetValue() == 2) {
                        // Values 2, 3 and 4 keep the same label whatever the node profile is. Only
                        // 0 and 1 are swapped.
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_4);
                    }
                    break;
                }
                case 138:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_1);
                    }
                    break;
                case 139:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_1);
                    }
                    break;
                case 140:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_1);
                    }
                    break;
                case 141:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_1);
                    }
                    break;
                case 142:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_1);
                    }
                    break;
                case 143:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_1);
                    }
                    break;
                case 144:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_11);
                    }
                    break;
                case 145:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_3);
                    }
                    break;
                case 146:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 147:
                    // The int cast decides which of the sixteen direction labels (0 to 15) is
                    // shown. Values outside that range get no label and fall back to the raw
                    // value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_0);
                            break;
                        case 1:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_1);
                            break;
                        case 2:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_2);
                            break;
                        case 3:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_3);
                            break;
                        case 4:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_4);
                            break;
                        case 5:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_5);
                            break;
                        case 6:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_6);
                            break;
                        case 7:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_7);
                            break;
                        case 8:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_8);
                            break;
                        case 9:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_9);
                            break;
                        case 10:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_10);
                            break;
                        case 11:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_11);
                            break;
                        case 12:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_12);
                            break;
                        case 13:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_13);
                            break;
                        case 14:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_14);
                            break;
                        case 15:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_15);
                            break;
                    }
                    break;
                case 148:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 149:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 168:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 169:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 170:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_1);
                    }
                    break;
                case 171:
                    if (attribute.getTargetValue() == 0) {
                        // Same O / I / - mapping as type 40.
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 172:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_2);
                    }
                    break;
                case 173:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 174:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 176:
                    if (attribute.getTargetValue() == 0) {
                        // Same O / I / - mapping as type 40.
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 177:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_1);
                    }
                    break;
                case 178:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_1);
                    }
                    break;
                case 179:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_1);
                    }
                    break;
                case 181:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_1);
                    }
                    break;
                case 182:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_1);
                    }
                    break;
                case 191:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_1);
                    }
                    break;
                case 192:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_1);
                    }
                    break;
                case 193:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 194:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 195:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 196:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 205:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_3);
                    }
                    break;
                case 206:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 211:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 212:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_2);
                    }
                    break;
                case 223:
                    if (attribute.getTargetValue() == 0) {
                        // Same O / I / - mapping as type 40 and types 224 and 225.
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 224:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 225:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 226:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_2);
                    }
                    break;
                case 227:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 228:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_1);
                    }
                    break;
                case 229:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_5);
                    }
                    break;
                case 230:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 231:
                    // Uses the same sixteen-entry layout as type 147, with its own resource set.
                    // Anything outside 0 to 15 falls back to the raw value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_0);
                            break;
                        case 1:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_1);
                            break;
                        case 2:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_2);
                            break;
                        case 3:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_3);
                            break;
                        case 4:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_4);
                            break;
                        case 5:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_5);
                            break;
                        case 6:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_6);
                            break;
                        case 7:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_7);
                            break;
                        case 8:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_8);
                            break;
                        case 9:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_9);
                            break;
                        case 10:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_10);
                            break;
                        case 11:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_11);
                            break;
                        case 12:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_12);
                            break;
                        case 13:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_13);
                            break;
                        case 14:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_14);
                            break;
                        case 15:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_15);
                            break;
                    }
                    break;
                case 232:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_2);
                    }
                    break;
                case 233:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_1);
                    }
                    break;
                case 234:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 235:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 236:
                    // Types 236, 237 and 238 use the same GESTURESEQUENCELEARNINGMODE resources
                    // for values 0 to 6. A change to that label set applies to all three.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_6);
                    }
                    break;
                case 237:
                    // Same label set as type 236.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_6);
                    }
                    break;
                case 238:
                    // Same label set as type 236.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_6);
                    }
                    break;
                case 239:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 240:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 241:
                    // Types 241 and 242 both end up in the raw-value fallback, because an empty
                    // result is not returned as is.
                    tmpValue = "";
                    break;
                case 242:
                    tmpValue = "";
                    break;
                case 243:
                    if (attribute.getTargetValue() == 0) {
                        // Weather conditions have labels for indices 0 to 12. Any other value, or
                        // a fractional one, falls back to the raw value.
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_6);
                    } else if (attribute.getTargetValue() == 7) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_7);
                    } else if (attribute.getTargetValue() == 8) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_8);
                    } else if (attribute.getTargetValue() == 9) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_9);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_11);
                    } else if (attribute.getTargetValue() == 12) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_12);
                    }
                    break;
                case 244:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 245:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 246:
                    if (attribute.getTargetValue() == 0) {
                        // Uses the same index range as type 243 (0 to 12), with the forecast
                        // resource set.
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_6);
                    } else if (attribute.getTargetValue() == 7) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_7);
                    } else if (attribute.getTargetValue() == 8) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_8);
                    } else if (attribute.getTargetValue() == 9) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_9);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_11);
                    } else if (attribute.getTargetValue() == 12) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_12);
                    }
                    break;
                case 247:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 248:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 250:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_2);
                    }
                    break;
                case 251:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_1);
                    }
                    break;
                case 252:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_1);
                    }
                    break;
                case 253:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_1);
                    }
                    break;
                case 254:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_1);
                    }
                    break;
                case 255:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 256:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_1);
                    }
                    break;
                case 257:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 258:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_11);
                    } else if (attribute.getTargetValue() == 12) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_12);
                    } else if (attribute.getTargetValue() == 13) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_13);
                    }
                    break;
                case 259:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 260:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_1);
                    }
                    break;
                case 261:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_3);
                    }
                    break;
                case 262:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 263:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 264:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 265:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 266:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 267:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 268:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 269:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 272:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 273:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 274:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 275:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 276:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 277:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 278:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 279:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 289:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_1);
                    }
                    break;
                case 298:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_2);
                    }
                    break;
                case 300:
                    if (attribute.getTargetValue() == 0) {
                        // Remote up/down states have labels for 0 to 9. Anything else falls back
                        // to the raw number.
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_6);
                    } else if (attribute.getTargetValue() == 7) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_7);
                    } else if (attribute.getTargetValue() == 8) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_8);
                    } else if (attribute.getTargetValue() == 9) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_9);
                    }
                    break;
                case 301:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 302:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 304:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_1);
                    }
                    break;
                case 305:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_1);
                    }
                    break;
                case 306:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_1);
                    }
                    break;
                case 310:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_1);
                    }
                    break;
                case 311:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 312:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 313:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 315:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 316:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 322:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 323:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                // The braces scope endPosition to this case.
                case 325: {
                    // Converted to int once so the switch can use the non-contiguous index values
                    // below. The fallback still prints the uncast target value.
                    int endPosition = (int) attribute.getTargetValue();
                    switch (endPosition) {
                        case 0:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_0);
                            break;
                        case 1:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_1);
                            break;
                        case 2:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_2);
                            break;
                        // The labelled values come in three separate groups: 0 to 2, 64 to 69, and
                        // 129 to 130. Every value in the gaps hits the default and falls back to
                        // the raw value.
                        case 64:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_64);
                            break;
                        case 65:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_65);
                            break;
                        case 66:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_66);
                            break;
                        case 67:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_67);
                            break;
                        case 68:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_68);
                            break;
                        case 69:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_69);
                            break;
                        case 129:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_129);
                            break;
                        case 130:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_130);
                            break;
                        // Unlisted end positions leave the result empty on purpose, so the
                        // fallback shows the number.
                        default:
                            break;
                    }
                    break;
                }
                case 326:
                    if (attribute.getTargetValue() == 0) {
                        // Any nonzero value picks the second label, so this type never reaches the
                        // raw-value fallback. Types 327, 328 and 378 below follow the same rule.
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_1);
                    }
                    break;
                case 327:
                    if (attribute.getTargetValue() == 0) {
                        // Like type 326, every nonzero value maps to the second label.
                        tmpValue = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_1);
                    }
                    break;
                case 328:
                    if (attribute.getTargetValue() == 0) {
                        // Every nonzero value maps to the second label, so no value of this type
                        // falls back to the raw number.
                        tmpValue = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_1);
                    }
                    break;
                case 378:
                    if (attribute.getTargetValue() == 0) {
                        // Every nonzero value maps to the second label, so no value of this type
                        // falls back to the raw number.
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_1);
                    }
                    break;
                // Unlisted types leave the result empty, which sends them to the raw-value
                // fallback.
                default:
                    break;
            }
        }
        /* no label found: show the raw value with its unit */
        if (tmpValue.length() == 0) {
            // Fallback for every path that left the result empty: types not listed in the switch,
            // target values outside a type's label list, types that set the empty string on
            // purpose, and types 44/45 when the data is empty. The raw target value is printed as
            // String.valueOf makes it, without any of the per-type formatting used above.
            tmpValue = String.valueOf(attribute.getTargetValue());
            // The unit is appended only when it is non-empty, separated from the value by a single
            // space. An empty unit gives the bare number. The helper is called twice, once for the
            // check and once for the text.
            if (getAttributeUnitString(attribute).length() > 0) {
                tmpValue += " " + getAttributeUnitString(attribute);
            }
        }
        // For a non-null attribute the result is never empty. Either a branch set text, or the
        // fallback wrote String.valueOf of the target value, which always has at least one
        // character.
        return tmpValue;
    }
}
