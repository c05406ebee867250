package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Static helpers that turn homeegram group actions into display text. They hold no state, so any
 * thread that has a Context may call them.
 */
public class HelperFunctionsForHomeegramText {

    /**
     * Builds one readable sentence for a homeegram action aimed at a group. Apart from the error
     * texts, every fixed word comes from string resources. thenText is inserted right before the
     * action phrase with no separator added, so it must carry its own spacing. The method never
     * returns null. Unknown values and unknown types return plain diagnostic text instead of
     * throwing.
     */
    public static String getTextOfActionAttributeForGroup(Context context, Group homeegramActionGroup, Attribute homeegramAction, float homeegramActionValue, String thenText, boolean isSetCommand, Node targetNode, Attribute targetAttribute){

        // A null action still reads the group name, so the group must be non-null here. The
        // sentence names only the group, with "..." placeholders around it.
        if(homeegramAction == null){
            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " ... \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" ...";
        } else if(isSetCommand){
            if(homeegramActionGroup == null){
                return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getAttributeNameForAction(context, homeegramAction) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + "  \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TOTHECURRENTVALUEOF);
            } else {
                if(targetAttribute == null){
                    // Without a target attribute, the "current value of" phrase is followed only
                    // by the quoted group name.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getAttributeNameForAction(context, homeegramAction) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + "  \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TOTHECURRENTVALUEOF) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\"";
                } else {
                    // With a target attribute, the sentence names that attribute and the group as
                    // the source, then ends with the "set" phrase.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getAttributeNameForAction(context, homeegramAction) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + "  \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + HelperFunctionsForAttributes.getAttributeName(targetAttribute, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OF) + " \""  + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET);
                }
            }
        } else if(homeegramActionValue == -1){
            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getAttributeNameForAction(context, homeegramAction) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" ...";
        } else {
            // Every case ends in a return, so no case falls through into the next. A new case must
            // also return, or it will run on into the following label. Types that are not listed
            // leave the switch and reach the diagnostic text at the end.
            switch (homeegramAction.getAttributeType()) {
                case 135:
                    // The float value is compared exactly, so only the whole numbers listed here
                    // match. Any other value, such as 1.5 or 3, gets the error text. The same
                    // holds for every per-value table below.
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_2_BRICK) + "...";
                    }
                    // Error texts in this method are fixed English strings, not string resources,
                    // so they are not translated.
                    return "Error: No valid value found";
                case 2:
                    // The rounded number is written straight before the unit with no space, unlike
                    // types 113, 15 and 42, which put a space between them.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Integer.valueOf((int) Functions.round(homeegramActionValue, 0)).toString() + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case 1:
                    if (homeegramActionValue == 0) {
                        // Instance 1 or 2 writes that digit after the quoted group name. Any other
                        // instance leaves it out, e.g. instance 2 gives "Name" 2 followed by
                        // thenText.
                        if (homeegramAction.getInstance() == 1) {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" 1 " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_BRICK) + "...";
                        } else if (homeegramAction.getInstance() == 2) {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" 2 " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_BRICK) + "...";
                        } else {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_BRICK) + "...";
                        }
                    } else if (homeegramActionValue == 1) {
                        // Same instance rule as for value 0, with the "on" phrase instead of the
                        // "off" phrase.
                        if (homeegramAction.getInstance() == 1) {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" 1 " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_BRICK) + "...";
                        } else if (homeegramAction.getInstance() == 2) {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" 2 " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_BRICK) + "...";
                        } else {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_BRICK) + "...";
                        }
                    }
                    return "Error: No valid value found";
                case 258:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_2_BRICK) + "...";
                    } else if (homeegramActionValue == 3) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_3_BRICK) + "...";
                    } else if (homeegramActionValue == 4) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_4_BRICK) + "...";
                    } else if (homeegramActionValue == 10) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_10_BRICK) + "...";
                    } else if (homeegramActionValue == 11) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_11_BRICK) + "...";
                    } else if (homeegramActionValue == 12) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_12_BRICK) + "...";
                    } else if (homeegramActionValue == 13) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_13_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case 232:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_2_BRICK) + "...";
                    } else if (homeegramActionValue == -1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_n1_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case 179:
                    if (homeegramActionValue == 0) {
                        // getText returns a CharSequence. String concatenation keeps only its
                        // characters, so any styling in the resource is dropped.
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" "+context.getResources().getText(R.string.GENERAL_ARTICLE_FEMALE)+" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" "+context.getResources().getText(R.string.GENERAL_ARTICLE_FEMALE)+" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ACTION_VALUE_1_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case 23:
                    // pad the hex value to six digits before resolving the colour name
                    String hexString = Integer.toHexString((int) homeegramActionValue);
                    // Integer.toHexString writes lowercase digits without leading zeros. For
                    // example, 65280 gives "ff00", which this becomes "00ff00". Only lengths 4 and
                    // 5 are padded, and shorter strings such as "ff" stay as they are.
                    if (hexString.length() == 5) {
                        hexString = "0" + hexString;
                    } else if (hexString.length() == 4) {
                        hexString = "00" + hexString;
                    }
                    ColorUtils color = new ColorUtils();
                    // From here on hexString holds whatever getColorNameFromHex returns for the
                    // decoded number, not the hex digits.
                    hexString = color.getColorNameFromHex(Integer.decode("0x" + hexString));

                    // The colour name is placed after the "to" phrase and a single space.
                    String howToUseHexString = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " ";

                    // Type 23 uses the female article resource, as do types 113, 15, 6 and 42.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + howToUseHexString + hexString + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case 177:
                    if (homeegramActionValue == 0) {
                        // Type 177 uses the neutral article resource. The article is fixed per
                        // type and is not derived from the attribute name.
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_1_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case 250:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_2_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case 13:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_2_BRICK) + "...";
                    } else if (homeegramActionValue == 3) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_3_BRICK) + "...";
                    } else if (homeegramActionValue == 4) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_4_BRICK) + "...";
                    } else if (homeegramActionValue == 5) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_5_BRICK) + "...";
                    } else if (homeegramActionValue == 6) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_6_BRICK) + "...";
                    } else if (homeegramActionValue == 7) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_7_BRICK) + "...";
                    } else if (homeegramActionValue == 8) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_8_BRICK) + "...";
                    } else if (homeegramActionValue == 9) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_9_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case 205:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_2_BRICK) + "...";
                    } else if (homeegramActionValue == 3) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_3_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case 18:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_1_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case 113:
                    // Rounded to zero decimals, then cast to int, so the text shows no decimal
                    // point.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Integer.valueOf((int) Functions.round(homeegramActionValue, 0)).toString() + " " + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case 15:
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Integer.valueOf((int) Functions.round(homeegramActionValue, 0)).toString() + " " + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case 6:
                    // This type keeps one decimal place from Functions.round and is not cast to
                    // int. Type 113, 15 and 42 show whole numbers instead.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Functions.round(homeegramActionValue, 1) + " " + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case 42:
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Integer.valueOf((int) Functions.round(homeegramActionValue, 0)).toString() + " " + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case 178:
                    if (homeegramActionValue == 0) {
                        // Type 178 uses the GENERAL_ARTICLE_DEN resource, like type 2.
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_1_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case 206:
                    // Like type 2, the number and unit are joined without a space.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Integer.valueOf((int) Functions.round(homeegramActionValue, 0)).toString() + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
            }
            // This line is reached only for attribute types with no case above. The numeric type
            // is shown as is.
            return "attribute Type: " + homeegramAction.getAttributeType();
        }
    }

}
