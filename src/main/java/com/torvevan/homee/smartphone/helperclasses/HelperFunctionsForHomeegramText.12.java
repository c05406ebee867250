package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Builds the readable text of a homeegram condition from an attribute, an operator code and a
 * compared value or attribute.
 */
public class HelperFunctionsForHomeegramText {

    /**
     * Operator codes used here are 1 equal, 3 colour equality, 4 less than, 5 greater than and 6
     * not equal. Mode 2 with a positive attributeID compares against another attribute instead of
     * a value. Unhandled combinations are answered with English "Error: ..." strings.
     */
    public static String getTextFromConditionAttribute(Attribute attribute, Context context, float value, int operator, int mode, int attributeID){
        // This stays as the result when a measure, rising or set attribute comes with an operator
        // other than 1, 4, 5 or 6.
        String resText = "Error: No Object found with this Operator";
        String resTextTemp = "";

        // Each comparison wording is split into a prefix and a suffix placed around the value and
        // unit, while equality has only a suffix. All of them are loaded up front, even when the
        // constant branch does not use them.
        String equal = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EQUAL_SUFFIX);
        String lessThen = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_LESSTHAN_PREFIX);
        String lessThenSuffix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_LESSTHAN_SUFFIX);
        String greaterThan = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_GREATERTHAN_PREFIX);
        String greaterThanSuffix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_GREATERTHAN_SUFFIX);
        String notEqual = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTEQUAL_PREFIX);
        String notEqualSuffix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTEQUAL_SUFFIX);

        // Measure, rising and set attributes are tested before constant ones, so an attribute that
        // matches both kinds is described numerically.
        if(HomeegramManager.checkIfMeassureAttribute(attribute) || HomeegramManager.checkIfRisingAttribute(attribute) || HomeegramManager.checkIfSetAttribute(attribute)) {
            // Type 18 is handled apart from the rest. With a real unit it returns early and
            // supports only operators 4 and 5; any other operator gives "Error: No valid value
            // found" instead of reaching the generic operator code below.
            if(attribute.getAttributeType() == 18){
                String unit = Functions.decodeUTF(attribute.getUnit());
                // A unit of "n/a" counts as no unit, the same as an empty one.
                if(!unit.equalsIgnoreCase("") && !unit.equalsIgnoreCase("n/a")) {
                    if (operator == 4) {
                        // String.valueOf on the float would print "21.0". The int cast after
                        // rounding to 0 places prints "21" and drops any fraction left.
                        resText = lessThen + " " + String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + lessThenSuffix + " ...";
                    } else if (operator == 5) {
                        resText = greaterThan + " " + String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + greaterThanSuffix + " ...";
                    } else {
                        resText = "Error: No valid value found";
                    }
                    return resText;
                }
                else {
                    // Without a unit, exactly 0 and 1 map to fixed texts, and any other value
                    // falls through to the generic operator handling below. These texts append
                    // "..." without the leading space used elsewhere.
                    if(value == 0){
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_CONDITION_VALUE_0_BRICK) + "...";
                    }
                    else if(value == 1){
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_CONDITION_VALUE_1_BRICK) + "...";
                    }
                }
            }
            // In mode 2 with a positive attributeID, the comparison is against another attribute,
            // so the text names that attribute and its node instead of a number. Otherwise the
            // value and unit of this attribute are shown. Equality has no prefix, only the suffix.
            if(operator == 1) {
                if(mode == 2 && attributeID > 0){
                    // The referenced attribute and its node are read from local data and
                    // dereferenced directly, so both must already be there whenever mode 2 is
                    // used.
                    Attribute attributeRef = APILocalData.getAPILocalDataReference(context).getAttribute(attributeID);
                    // The node is taken from the referenced attribute's node ID, so the text names
                    // the node owning the compared attribute, not the node of the condition's own
                    // attribute.
                    Node tempNode = APILocalData.getAPILocalDataReference(context).getNode(attributeRef.getNodeID());
                    resText = HelperFunctionsForAttributes.getAttributeName(attributeRef, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + Functions.decodeUTF(tempNode.getName()) + " " + equal;
                }
                else
                    resText = String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + equal;
            }
            else if(operator == 4) {
                if(mode == 2 && attributeID > 0){
                    Attribute attributeRef = APILocalData.getAPILocalDataReference(context).getAttribute(attributeID);
                    Node tempNode = APILocalData.getAPILocalDataReference(context).getNode(attributeRef.getNodeID());
                    resText = lessThen + " " + HelperFunctionsForAttributes.getAttributeName(attributeRef, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + Functions.decodeUTF(tempNode.getName()) + " " + lessThenSuffix;
                }
                else
                    resText = lessThen + " " + String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + lessThenSuffix + " ...";
            }
            else if(operator == 5) {
                if(mode == 2 && attributeID > 0){
                    Attribute attributeRef = APILocalData.getAPILocalDataReference(context).getAttribute(attributeID);
                    Node tempNode = APILocalData.getAPILocalDataReference(context).getNode(attributeRef.getNodeID());
                    resText = greaterThan + " " + HelperFunctionsForAttributes.getAttributeName(attributeRef, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + Functions.decodeUTF(tempNode.getName()) + " " + greaterThanSuffix;
                }
                else
                    resText = greaterThan + " " + String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + greaterThanSuffix + " ...";
            }
            else if(operator == 6) {
                // Unlike less-than and greater-than, the not-equal value text ends without " ...".
                // The attribute-comparison texts never carry it.
                if(mode == 2 && attributeID > 0){
                    Attribute attributeRef = APILocalData.getAPILocalDataReference(context).getAttribute(attributeID);
                    Node tempNode = APILocalData.getAPILocalDataReference(context).getNode(attributeRef.getNodeID());
                    resText = notEqual + " " + HelperFunctionsForAttributes.getAttributeName(attributeRef, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + Functions.decodeUTF(tempNode.getName()) + " " + notEqualSuffix;
                }
                else
                    resText = notEqual + " " + String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + notEqualSuffix;
            }
        }
        else if (HomeegramManager.checkIfConstantAttribute(attribute)){
            // Each constant type builds a resource name from its type and the value cast to int.
            // Operator 6 adds a NOT_ marker; every other operator reads as equality. The cast
            // truncates, so 1.9 selects the _1_ resource.
            switch(attribute.getAttributeType()) {
                case 52:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_HIGHTEMPERATUREALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_HIGHTEMPERATUREALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 14:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_OPENCLOSE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_OPENCLOSE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 40:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONSTATE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONSTATE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 10:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 25:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_MOTIONALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_MOTIONALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 223:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED3TIMES_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED3TIMES_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 224:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED4TIMES_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED4TIMES_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 225:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED5TIMES_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED5TIMES_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 76:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_PRESENCEALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_PRESENCEALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 16:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_SMOKEALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_SMOKEALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 12:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_FLOODALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_FLOODALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 80:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_WATERALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_WATERALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 69:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BATTERYLOWALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BATTERYLOWALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 68:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_LEAKALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_LEAKALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 17:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BLACKOUTALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BLACKOUTALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 79:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_OILALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_OILALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 182:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_POWERSUPPLYALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_POWERSUPPLYALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 243:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 246:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 127:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_HVACMODE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_HVACMODE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 132:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_COALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_COALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 1:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_ONOFF_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_ONOFF_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 19:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BINARYINPUT_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BINARYINPUT_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 191:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_KNOWNPERSONPRESENCE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_KNOWNPERSONPRESENCE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 192:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_UNKNOWNPERSONPRESENCE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_UNKNOWNPERSONPRESENCE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 232:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_LOCKSTATE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_LOCKSTATE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 100:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 249:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_ARMED_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_ARMED_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 250:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 251:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_HUMANDETECTED_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_HUMANDETECTED_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 252:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_VEHICLEDETECTED_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_VEHICLEDETECTED_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 253:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_ANIMALDETECTED_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_ANIMALDETECTED_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 256:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_OTHERMOTIONDETECTED_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_OTHERMOTIONDETECTED_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 258:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_HEATINGMODE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_HEATINGMODE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 30:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_TAMPERALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_TAMPERALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 310:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSEDLONG_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSEDLONG_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 300:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_UPDOWNREMOTE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_UPDOWNREMOTE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 138:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_SURGEALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_SURGEALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 139:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_LOADALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_LOADALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 140:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_OVERLOADALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_OVERLOADALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 141:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_VOLTAGEDROPALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_VOLTAGEDROPALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 143:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_OVERCURRENTALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_OVERCURRENTALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 77:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_MINIMUMALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_MINIMUMALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 78:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_MAXIMUMALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_MAXIMUMALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 74:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_WARMWATERPROGRAM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_WARMWATERPROGRAM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 73:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 135:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_UPDOWN_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 101:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_RAINFALL_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_RAINFALL_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 236:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_GESTURE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_GESTURE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 13:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_SIREN_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_SIREN_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 330:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_MOTORBLOCKEDALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_MOTORBLOCKEDALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 181:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_STORAGEALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_STORAGEALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 171:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONDOUBLECLICK_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONDOUBLECLICK_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 70:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_MALFUNCTIONALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_MALFUNCTIONALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 177:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_VISUALGONG_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_VISUALGONG_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 178:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_ACOUSTICGONG_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_ACOUSTICGONG_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 179:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_SURVEILLANCEONOFF_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_SURVEILLANCEONOFF_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case 205:
                    // Values 0 to 3 with any operator but 6 use the plain resource. Otherwise 4 to
                    // 7 map onto NOT_0 to NOT_3, as do 0 to 3 under operator 6, so value 5 and
                    // value 1 with operator 6 both give NOT_1. The test here truncates, so 3.5
                    // counts as 3, but the float comparisons below match only whole values.
                    if((int)value < 4 && operator != 6){
                        resTextTemp = "ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_" +(int)value + "_BRICK";
                    }
                    else{
                        if(value == 4 || value == 0)
                            resTextTemp = "ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_0_BRICK";
                        else if(value == 5 || value == 1)
                            resTextTemp = "ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_1_BRICK";
                        else if(value == 6 || value == 2)
                            resTextTemp = "ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_2_BRICK";
                        else if(value == 7 || value == 3)
                            resTextTemp = "ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_3_BRICK";
                    }

                    break;

                case 23:
                    // The float is cast to int, masked to its low 24 bits and formatted as six
                    // upper-case hex digits, padded with zeros. 16711680 gives "#FF0000" and 255
                    // gives "#0000FF". A float holds every integer up to 2^24 exactly, so any
                    // value from 0 to 0xFFFFFF comes through the cast unchanged.
                    int colorValue = (int)value;
                    String temp = String.format("#%06X", (0xFFFFFF & colorValue));

                    ColorUtils colorUtils = new ColorUtils();
                    // Stripping "#" and decoding with a "0x" prefix turns the hex text back into
                    // an int, so the colour passed on is colorValue & 0xFFFFFF. "FF0000" decodes
                    // to 16711680 again.
                    temp = temp.replace("#", "");
                    String colorName = colorUtils.getColorNameFromHex(Integer.decode("0x"+temp));
                    // Colour conditions accept only operator 3. This case returns directly, so the
                    // instance prefix below is never added to a colour text.
                    if(operator == 3)
                        resText = colorName + " " + equal;
                    else
                        resText = "Error: No Object found with this Operator";
                    return resText;

                // Types not listed here get an English error text, so a new constant attribute
                // type needs its own case and matching string resources.
                default:
                    return "Error: No constant attribute found";
            }


            // resTextTemp is a resource name, not display text, and it is resolved against
            // R.string here. The names are built by concatenation, so the compiler cannot check
            // that a resource exists for each type, value and operator. For example, type 14 with
            // value 1 and operator 6 needs "ATTRIBUTE_OPENCLOSE_CONDITION_VALUE_NOT_1_BRICK". A
            // non-zero instance such as 2 is prefixed as "<instance label> 2 <text>", except for
            // weather attributes, which never get the prefix.
            if(attribute.getInstance() != 0 && !AttributeManager.isWeatherAttribute(attribute))
                return context.getString(R.string.HOMEEGRAMS_LOGIC_INSTANCE) + " " + attribute.getInstance() + " " + context.getString(DashboardManager.getResId(resTextTemp, R.string.class));
            else
                return context.getString(DashboardManager.getResId(resTextTemp, R.string.class));
        }
        else {
            // Attributes in none of the four groups get this English error text rather than a
            // localised string.
            resText = "Error: No constant attribute found";
        }




        // Only the measure, rising and set branch and unclassified attributes reach this line;
        // every path of the constant branch returns earlier.
        return resText;
    }

}
