package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * The class has only static helpers and keeps no state of its own. The lint suppression applies to
 * the whole class.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForAttributes {

    /**
     * Turns the attribute's current value into a readable text, chosen by its attribute type.
     * Falls back to the raw value followed by its unit when no text applies.
     */
    public static String getAttributeStringValue(Attribute attribute, Context context) {
        // The empty string means no text has been chosen yet. Every branch that does not return
        // early either assigns a text or leaves this value, and the check after the switch turns
        // it into the raw value plus unit.
        String attributeValueString = "";
        // A null attribute returns at once, before the context is touched. Callers get an empty
        // text here, not the raw-value fallback.
        if (attribute == null) {
            return "";
        }

        // Each type number picks one of four outputs: a fixed text from resources, a number from
        // roundedAttributeValueString, the attribute's data string, or nothing. Types without a
        // case land in default and are shown as raw value and unit.
        switch (attribute.getAttributeType()) {
            case 1:
                // Only exactly 0 counts as off here. Every other value, not just 1, shows the on
                // text, so this type never reaches the fallback.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_0);
                } else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_1);
                }
                break;
            case 2:
                // roundedAttributeValueString takes the attribute and one per-type argument. Only
                // -1, 0, 1 and 2 are passed in this method, and types sharing an argument get the
                // same formatting.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 3:
                // Types 3, 7, 8, 11, 15, 20, 61, 94 to 96, 99, 146, 194, 195, 211, 227, 230, 235,
                // 239, 245, 247, 248, 262 to 269, 273, 323 and 341 use argument 0.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 4:
                // Types 4, 102 to 104, 114, 173, 240, 272, 274 to 279, 315 to 317, 320, 321, 352,
                // 353 and 388 use argument 2.
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 5:
            case 6:
                // Types 5, 6, 31, 32, 89, 92, 97, 98, 125, 126, 168, 169, 193, 244 and 340 use
                // argument 1.
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 7:
            case 8:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 10:
                if (attribute.getCurrentValue() == 0) {
                    // Window position has texts for 0, 1 and 2 only. Any other value is shown as
                    // raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_0);
                }else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_1);
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_2);
                }
                break;
            case 11:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 12:
                if (attribute.getCurrentValue() == 0) {
                    // Only values 0 and 1 have texts here. Other values leave the text empty and
                    // show the raw value and unit. Most alarm and on/off types below follow the
                    // same pattern.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_1);
                }
                break;
            case 13:
                if (attribute.getCurrentValue() == 0) {
                    // Siren state maps only 0 and 1. Other values fall back to raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_1);
                }
                break;
            case 14:
                if (attribute.getCurrentValue() == 0) {
                    // Open and close map only 0 and 1. Other values fall back to raw value and
                    // unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_1);
                }
                break;
            case 15:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 16:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_1);
                }
                break;
            case 17:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_0);
                }
                else if(attribute.getCurrentValue()==1){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_1);
                }
                break;
            case 18:
                // Without a unit the valve position is shown as a state text
                if(attribute.getUnit().equalsIgnoreCase("") || attribute.getUnit().equalsIgnoreCase("n/a")){
                    if (attribute.getCurrentValue() == 0) {
                        // Values 0 and 1 return directly with three dots appended. This skips the
                        // fallback, so no unit is ever added to these two texts.
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_0) + "...";
                    }
                    else if (attribute.getCurrentValue() == 1) {
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_1) + "...";
                    }
                    else if(attribute.getCurrentValue()==2){
                        // Value 2 does not return early. It gets its text without dots and leaves
                        // the switch like the other cases. Values other than 0, 1 and 2 are shown
                        // as raw value and unit.
                        attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_2);
                    }
                }else{
                    // With a real unit the position is shown as a number, using the same rounding
                    // argument as types 2, 21 and 22.
                    attributeValueString = roundedAttributeValueString(attribute, -1);
                }
                break;
            case 19:
                if (attribute.getCurrentValue() == 0) {
                    // Values 0 and 1 return bare digits with no unit. Any other value breaks out
                    // with an empty text, so it gets the raw value and the unit through the
                    // fallback.
                    return "0";
                }
                else if (attribute.getCurrentValue() == 1) {
                    return "1";
                }
                break;
            case 20:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 21:
            case 22:
                // Argument -1 is shared by many types, including 2, 21, 22, 28, 29, 33, 38, 42 and
                // several others further down.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 23: {
                // Pad the RGB value to six hex digits before looking up its color name
                String HEX = Integer.toHexString((int) attribute.getCurrentValue());

                // toHexString writes lowercase hex without leading zeros. For example, 65280 gives
                // "ff00", which is padded to "00ff00". Only five- and four-digit results are
                // padded; a shorter one such as "ff" for 255 is passed on unchanged.
                if (HEX.length() == 5) {
                    HEX = "0" + HEX;
                }

                else if (HEX.length() == 4) {
                    HEX = "00" + HEX;
                }

                // Integer.decode reads the "0x" prefix as hexadecimal, and leading zeros do not
                // change the number. For example, "0x00ff00" decodes back to 65280, the same value
                // the int cast produced.
                int color = Integer.decode("0x" + HEX);
                // A new ColorUtils instance is created on every call; none is kept between calls.
                ColorUtils colorUtils = new ColorUtils();
                attributeValueString = colorUtils.getColorNameFromHex(color);
                break;
            }
            case 25:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_1);
                }
                break;
            case 26:
                if (attribute.getCurrentValue() == 0) {
                    // Motion sensitivity has four levels, 0 to 3. Higher values show the raw value
                    // and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_3);
                }
                break;
            case 28:
            case 29:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 30:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_1);
                }
                break;
            case 31:
            case 32:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 33:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 38:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 40:
                if (attribute.getCurrentValue() == 0) {
                    // The symbols "O", "I" and "-" are literal strings, not resources, so they
                    // look the same in every language. Types 171, 176 and 223 to 225 use the same
                    // three symbols for 0, 1 and 2.
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case 42:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 44:
                // Types 44 and 45 show the attribute's data string unchanged, with no rounding and
                // no unit. If the data string is empty, the raw value and unit appear instead.
                attributeValueString = attribute.getData();
                break;
            case 45:
                attributeValueString = attribute.getData();
                break;
            case 46:
                // Setting an empty text does not hide the value, because the check after the
                // switch still fills in the raw value and unit. Types 60, 241 and 242 behave the
                // same way.
                attributeValueString = "";
                break;
            case 47:
                switch ((int)attribute.getCurrentValue()){
                    case 0:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_0);
                    case 1:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_1);
                    case 2:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_2);
                    case 3:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_3);
                    case 4:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_4);
                    case 5:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_5);
                    case 6:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_6);
                    case 7:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_7);
                    case 8:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_8);
                    case 9:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_9);
                        break;
                }
                break;
            case 48:
                switch ((int)attribute.getCurrentValue()){
                    case 0:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_0);
                    case 1:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_1);
                    case 2:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_2);
                    case 3:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_3);
                    case 4:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_4);
                    case 5:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_5);
                    case 6:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_6);
                    case 7:
                        context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_7);
                    case 8:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_8);
                        break;
                }
                break;
            case 51:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 52:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_1);
                }
                break;
            case 53:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 56:
                if (attribute.getCurrentValue() == 0) {
                    // Tamper sensitivity maps levels 0 to 3. Anything else falls back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_1);
                }
                else if(attribute.getCurrentValue()==2){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_2);
                }
                else if(attribute.getCurrentValue()==3){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_3);
                }
                break;
            case 57:
            case 58:
            case 59:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 60:
                // The text is empty here, so this type ends up as raw value and unit, the same as
                // type 46.
                attributeValueString = "";
                break;
            case 61:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 62:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_1);
                }
                break;
            case 63:
                if (attribute.getCurrentValue() == 0) {
                    // Switch type texts exist for 0 to 2, 10, 11 and 20 to 24. The values 3 to 9,
                    // 12 to 19 and anything above 24 show the raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_11);
                }
                else if (attribute.getCurrentValue() == 20) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_20);
                }
                else if (attribute.getCurrentValue() == 21) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_21);
                }
                else if (attribute.getCurrentValue() == 22) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_22);
                }
                else if (attribute.getCurrentValue() == 23) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_23);
                }
                else if (attribute.getCurrentValue() == 24) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_24);
                }
                break;
            case 64:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 68:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_1);
                }
                break;
            case 69:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_1);
                }
                break;
            case 70:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_1);
                }
                break;
            case 72:
                if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MODE_VALUE_1);
                }
                else if(attribute.getCurrentValue()==2){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MODE_VALUE_1);
                }
                else if(attribute.getCurrentValue()==3){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MODE_VALUE_1);
                }
                break;
            case 73:
                if (attribute.getCurrentValue() == 0) {
                    // Heating program maps 0 to 3. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_1);
                }
                else if(attribute.getCurrentValue()==2){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_2);
                }
                else if(attribute.getCurrentValue()==3){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_3);
                }
                break;
            case 74:
                if (attribute.getCurrentValue() == 0) {
                    // Warm water program maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_1);
                }
                else if(attribute.getCurrentValue()==2){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_2);
                }
                break;
            case 75:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_1);
                }
                break;
            case 76:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_1);
                }
                break;
            case 77:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_1);
                }
                break;
            case 78:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_1);
                }
                break;
            case 79:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_1);
                }
                break;
            case 80:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_1);
                }
                break;
            case 84:
                // Type 84 passes the data string through Functions.decodeUTF before display. An
                // empty result falls back to the raw value and unit.
                attributeValueString = Functions.decodeUTF(attribute.getData());
                break;
            case 85:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_1);
                }
                break;
            case 87:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_1);
                }
                break;
            case 88:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 89:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 90:
            case 91:
                if (attribute.getCurrentValue() == 0) {
                    // Types 90 and 91 share the manual operation texts for 0 and 1.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_1);
                }
                break;
            case 92:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 93:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 94:
            case 95:
            case 96:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 97:
            case 98:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 99:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 100:
                if (attribute.getCurrentValue() == 0) {
                    // Ventilation mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_2);
                }
                break;
            case 101:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_1);
                }
                break;
            case 102:
            case 103:
            case 104:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 110:
            case 111:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 112:
                if (attribute.getCurrentValue() == 0) {
                    // Shutter and blind mode maps 0 to 6. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_6);
                }
                break;
            case 113:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 114:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 124:
                if (attribute.getCurrentValue() == 0) {
                    // Colour mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_2);
                }
                break;
            case 125:
            case 126:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 127:
                if (attribute.getCurrentValue() == 0) {
                    // HVAC mode maps 0 to 15 and 20 to 22. The values 16 to 19 and anything above
                    // 22 show the raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_6);
                }
                else if (attribute.getCurrentValue() == 7) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_7);
                }
                else if (attribute.getCurrentValue() == 8) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_8);
                }
                else if (attribute.getCurrentValue() == 9) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_9);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_11);
                }
                else if (attribute.getCurrentValue() == 12) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_12);
                }
                else if (attribute.getCurrentValue() == 13) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_13);
                }
                else if (attribute.getCurrentValue() == 14) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_14);
                }
                else if (attribute.getCurrentValue() == 15) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_15);
                }
                else if (attribute.getCurrentValue() == 20) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_20);
                }
                else if (attribute.getCurrentValue() == 21) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_21);
                }
                else if (attribute.getCurrentValue() == 22) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_22);
                }
                break;
            case 131:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 132:
                if (attribute.getCurrentValue() == 0) {
                    // The CO alarm has three states, 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_2);
                }
                break;
            case 133:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_1);
                }
                break;
            case 135: {
                // The node is looked up in the local data by the attribute's node id each time a
                // type-135 value is formatted. The texts below depend on that node's profile,
                // protocol and sub-protocol.
                Node parentNode = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
                // Nodes with profile 307 report up and down the other way round
                if (attribute.getCurrentValue() == 0) {
                    if (parentNode.getProfile() == 307) {
                        // context.getResources().getString and context.getString return the same
                        // text for a resource id. This case uses the former, most other cases the
                        // latter.
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_1);
                    } else {
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_0);
                    }
                } else if (attribute.getCurrentValue() == 1) {
                    if (parentNode.getProfile() == 307) {
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_0);
                    } else {
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_1);
                    }
                } else if (attribute.getCurrentValue() == 2) {
                    // Value 2 uses the alternative text when the protocol is 19. It also does so
                    // when the sub-protocol is 19 and the profile is 2013 or 2011. The profile
                    // test only counts together with the sub-protocol test; protocol 19 alone is
                    // enough.
                    if ((parentNode.getProtocol() == 19) || ((parentNode.getSubProtocol() == 19) && ((parentNode.getProfile() == 2013) || (parentNode.getProfile() == 2011))) ){
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_2_HOERMANN);
                    }else{
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_2);
                    }
                } else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_3);
                } else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_4);
                }
                break;
            }
            case 138:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_1);
                }
                break;
            case 139:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_1);
                }
                break;
            case 140:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_1);
                }
                break;
            case 141:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_1);
                }
                break;
            case 142:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_1);
                }
                break;
            case 143:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_1);
                }
                break;
            case 144:
                if (attribute.getCurrentValue() == 0) {
                    // Siren mode maps 0 to 3, 10 and 11. The gap from 4 to 9 and values above 11
                    // fall back to raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_11);
                }
                break;
            case 145:
                if (attribute.getCurrentValue() == 0) {
                    // Alarm auto-stop time maps 0 to 3. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_3);
                }
                break;
            case 146:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 147:
                switch ((int)attribute.getCurrentValue()){
                    case 0:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_0);
                    case 1:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_1);
                    case 2:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_2);
                    case 3:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_3);
                    case 4:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_4);
                    case 5:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_5);
                    case 6:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_6);
                    case 7:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_7);
                    case 8:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_8);
                    case 9:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_9);
                    case 10:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_10);
                    case 11:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_11);
                    case 12:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_12);
                    case 13:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_13);
                    case 14:
                        context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_14);
                    case 15:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_15);
                        break;
                }
                break;
            case 148:
            case 149:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 168:
            case 169:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 170:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_1);
                }
                break;
            case 171:
                if (attribute.getCurrentValue() == 0) {
                    // Same three symbols as type 40. Values other than 0, 1 and 2 show the raw
                    // value and unit.
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case 172:
                if (attribute.getCurrentValue() == 0) {
                    // Siren trigger mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_2);
                }
                break;
            case 173:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 174:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 176:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case 177:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_1);
                }
                break;
            case 178:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_1);
                }
                break;
            case 179:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_1);
                }
                break;
            case 181:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_1);
                }
                break;
            case 182:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_1);
                }
                break;
            case 191:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_1);
                }
                break;
            case 192:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_1);
                }
                break;
            case 193:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 194:
            case 195:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 196:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 205:
                if (attribute.getCurrentValue() == 0) {
                    // This mode maps 0 to 3. Any other value shows the raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_3);
                }
                break;
            case 206:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 211:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 212:
                if (attribute.getCurrentValue() == 0) {
                    // Binary input mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_2);
                }
                break;
            case 223:
            case 224:
            case 225:
                if (attribute.getCurrentValue() == 0) {
                    // Types 223, 224 and 225 share the "O", "I", "-" symbols for 0, 1 and 2.
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case 226:
                if (attribute.getCurrentValue() == 0) {
                    // Repeater mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_2);
                }
                break;
            case 227:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 228:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_1);
                }
                break;
            case 229:
                if (attribute.getCurrentValue() == 0) {
                    // Input endpoint configuration maps 0 to 5. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_5);
                }
                break;
            case 230:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 231:
                // Each of the sixteen values 0 to 15 has its own text and its own break. Any other
                // value leaves the text empty and falls back to the raw value and unit.
                switch ((int)attribute.getCurrentValue()){
                    case 0:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_0);
                        break;
                    case 1:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_1);
                        break;
                    case 2:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_2);
                        break;
                    case 3:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_3);
                        break;
                    case 4:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_4);
                        break;
                    case 5:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_5);
                        break;
                    case 6:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_6);
                        break;
                    case 7:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_7);
                        break;
                    case 8:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_8);
                        break;
                    case 9:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_9);
                        break;
                    case 10:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_10);
                        break;
                    case 11:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_11);
                        break;
                    case 12:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_12);
                        break;
                    case 13:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_13);
                        break;
                    case 14:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_14);
                        break;
                    case 15:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_15);
                        break;
                }
                break;
            case 232:
                if (attribute.getCurrentValue() == 0) {
                    // Lock state maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_2);
                }
                break;
            case 233:
                if (attribute.getCurrentValue() == 0) {
                    // LED state texts exist for 0 to 2 and 10 to 12. The values 3 to 9 and
                    // anything above 12 show the raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_2);
                }else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_10);
                }else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_11);
                }else if (attribute.getCurrentValue() == 12) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_12);
                }
                break;
            case 234:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 235:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 236:
            case 237:
            case 238:
                if (attribute.getCurrentValue() == 0) {
                    // Types 236, 237 and 238 share one set of seven texts, for 0 to 6.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_6);
                }
                break;
            case 239:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 240:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 241:
                // The text is empty here, so this type is shown as raw value and unit.
                attributeValueString = "";
                break;
            case 242:
                // The text is empty here, so this type is shown as raw value and unit.
                attributeValueString = "";
                break;
            case 243:
                if (attribute.getCurrentValue() == 0) {
                    // Current weather condition maps thirteen values, 0 to 12. Other values fall
                    // back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_6);
                }
                else if (attribute.getCurrentValue() == 7) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_7);
                }
                else if (attribute.getCurrentValue() == 8) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_8);
                }
                else if (attribute.getCurrentValue() == 9) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_9);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_11);
                }
                else if (attribute.getCurrentValue() == 12) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_12);
                }
                break;
            case 244:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 245:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 246:
                if (attribute.getCurrentValue() == 0) {
                    // Forecast condition uses its own resources for the same value range 0 to 12
                    // as the current condition.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_6);
                }
                else if (attribute.getCurrentValue() == 7) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_7);
                }
                else if (attribute.getCurrentValue() == 8) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_8);
                }
                else if (attribute.getCurrentValue() == 9) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_9);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_11);
                }
                else if (attribute.getCurrentValue() == 12) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_12);
                }
                break;
            case 247:
            case 248:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 250:
                if (attribute.getCurrentValue() == 0) {
                    // Flood light maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_2);
                }
                break;
            case 251:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_1);
                }
                break;
            case 252:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_1);
                }
                break;
            case 253:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_1);
                }
                break;
            case 254:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_1);
                }
                break;
            case 255:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 256:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_1);
                }
                break;
            case 257:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 258:
                if (attribute.getCurrentValue() == 0) {
                    // Heating mode maps 0 to 4 and 10 to 13. The values 5 to 9 and anything above
                    // 13 show the raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_11);
                }
                else if (attribute.getCurrentValue() == 12) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_12);
                }
                else if (attribute.getCurrentValue() == 13) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_13);
                }
                break;
            case 259:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 260:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_1);
                }
                break;
            case 261:
                if (attribute.getCurrentValue() == 0) {
                    // Open window detection sensitivity maps 0 to 3. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_3);
                }
                break;
            case 262:
            case 263:
            case 264:
            case 265:
            case 266:
            case 267:
            case 268:
            case 269:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 272:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 273:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 274:
            case 275:
            case 276:
            case 277:
            case 278:
            case 279:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 289:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_1);
                }
                break;
            case 297:
                if (attribute.getCurrentValue() == 0) {
                    // RF protection maps 0 to 2, 10 and 11. The gap from 3 to 9 falls back to raw
                    // value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RFPROTECTION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RFPROTECTION_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RFPROTECTION_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RFPROTECTION_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RFPROTECTION_VALUE_11);
                }
                break;
            case 298:
                if (attribute.getCurrentValue() == 0) {
                    // Colour temperature mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_2);
                }
                break;
            case 300:
                if (attribute.getCurrentValue() == 0) {
                    // Remote up/down maps ten values, 0 to 9. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_6);
                }
                else if (attribute.getCurrentValue() == 7) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_7);
                }
                else if (attribute.getCurrentValue() == 8) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_8);
                }
                else if (attribute.getCurrentValue() == 9) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_9);
                }
                break;
            case 301:
            case 302:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 304:
                if (attribute.getCurrentValue() == 0) {
                    // Impulse types map only 0 and 1 here. Unlike the impulse types further down,
                    // other values fall back to raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_1);
                }
                break;
            case 305:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_1);
                }
                break;
            case 306:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_1);
                }
                break;
            case 310:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_1);
                }
                break;
            case 311:
            case 312:
            case 313:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 315:
            case 316:
            case 317:
            case 320:
            case 321:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 322:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 323:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 325:
                // The value is cast to int before matching. Mapped values form three groups: 0 to
                // 2, 64 to 69, and 129 to 130. Values between or beyond these groups leave the
                // text empty and show the raw value and unit.
                switch ((int) attribute.getCurrentValue()) {
                    case 0:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_0);
                        break;
                    case 1:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_1);
                        break;
                    case 2:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_2);
                        break;
                    case 64:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_64);
                        break;
                    case 65:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_65);
                        break;
                    case 66:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_66);
                        break;
                    case 67:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_67);
                        break;
                    case 68:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_68);
                        break;
                    case 69:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_69);
                        break;
                    case 129:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_129);
                        break;
                    case 130:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_130);
                        break;
                }
                break;
            case 326:
                // Unlike most two-state types, this and the following impulse, alarm and screen
                // types use a plain else. Every value other than exactly 0 shows the second text,
                // so the raw-value fallback never applies to them.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_1);
                }
                break;
            case 327:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_1);
                }
                break;
            case 328:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_1);
                }
                break;
            case 330:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTORBLOCKEDALARM_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTORBLOCKEDALARM_VALUE_1);
                }
                break;
            case 331:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FREEZEPROTECTION_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FREEZEPROTECTION_VALUE_0);
                }
                break;
            case 332:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLYSCREEN_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLYSCREEN_VALUE_1);
                }
                break;
            case 333:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SUNPROTECTION_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SUNPROTECTION_VALUE_1);
                }
                break;
            case 334:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MEMO_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MEMO_VALUE_1);
                }
                break;
            case 337:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_VALUE_1);
                }
                else {
                    // Any value other than exactly 0 or 1 shows the value-2 text, so this type
                    // always has a text and never reaches the fallback.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_VALUE_2);
                }
                break;
            case 339:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACOPERATINGSTATE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACOPERATINGSTATE_VALUE_1);
                }
                else {
                    // As with the slat rotation type, anything other than exactly 0 or 1 maps to
                    // the third operating-state text.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACOPERATINGSTATE_VALUE_2);
                }
                break;
            case 340:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 341:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 346:
                if (attribute.getCurrentValue() == 0) {
                    // Display temperature selection maps only 0 and 1. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_DISPLAYTEMPERATURESELECTION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_DISPLAYTEMPERATURESELECTION_VALUE_1);
                }
                break;
            case 347:
                if (attribute.getCurrentValue() == 0) {
                    // Reset meter maps only 0 and 1. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESETMETER_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESETMETER_VALUE_1);
                }
                break;
            case 348:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICRUNTIMECALCULATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICRUNTIMECALCULATION_VALUE_1);
                }
                break;
            case 349:
            case 350:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 352:
            case 353:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 378:
                if (attribute.getCurrentValue() == 0) {
                    // Ventilate impulse maps only 0 and 1, so it keeps the raw-value fallback for
                    // other values, unlike the plain-else impulse types.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_1);
                }
                break;
            case 379:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VIBRATIONONOFF_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VIBRATIONONOFF_VALUE_1);
                }
                break;
            case 380:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SOUNDONOFF_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SOUNDONOFF_VALUE_1);
                }
                break;
            case 386:
                // Type 386 shows the data string as is, like types 44, 45 and 389.
                attributeValueString = attribute.getData();
                break;
            case 387:
                if (attribute.getCurrentValue() == 0) {
                    // Gas alarm maps only 0 and 1. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GASALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GASALARM_VALUE_1);
                }
                break;
            case 388:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 389:
                // Type 389 shows the data string as is, like types 44, 45 and 386.
                attributeValueString = attribute.getData();
                break;
            default:
                break;
        }

        // This is the one place that fills in text for every path that left the string empty. That
        // covers types with no case, types set to empty on purpose, data strings that are empty,
        // and values outside a type's mapped set. Because of this step, only the null guard at the
        // top returns an empty string; every other path returns some text.
        if (attributeValueString.length() == 0) {
            // String.valueOf prints the current value in Java's default text form. It is not
            // rounded, unlike the types that go through roundedAttributeValueString.
            attributeValueString = String.valueOf(attribute.getCurrentValue());
            // The unit is appended only when its text is non-empty, after a single space. The unit
            // text is fetched twice: once for the length test and once to append it.
            if (getAttributeUnitString(attribute).length() > 0) {
                attributeValueString += " " + getAttributeUnitString(attribute);
            }
        }

        return attributeValueString;
    }

}
