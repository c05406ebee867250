package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import java.util.ArrayList;

public class HelperFunctionsForHomeegrams {

    /**
     * Builds the trigger choices offered for one attribute, one entry per pairing of operator,
     * value and display text. The list follows the order of the add calls below. It is never null,
     * and it is empty when the attribute type matches no branch. The attribute must be non-null.
     * The context is used only to load strings.
     */
    public static ArrayList<HomeegramTriggerVirtualObject> getTriggerAttributesFromOneAttribute(Attribute attribute, Context context){
        ArrayList<HomeegramTriggerVirtualObject> vObjectList = new ArrayList<HomeegramTriggerVirtualObject>();
        // Type 23 is checked before the set, measure and rising checks. It therefore always gets
        // exactly one become-equal trigger, even if one of those checks would also accept it.
        // Moving this test below them would give type 23 the full threshold set.
        if(attribute.getAttributeType() == 23){
            HomeegramTriggerAttribute homeegramTriggerAttribute = new HomeegramTriggerAttribute();
            homeegramTriggerAttribute.setNodeID(attribute.getNodeID());
            homeegramTriggerAttribute.setAttributeID(attribute.getAttributeID());
            // Operator 3 goes with the become-equal text throughout this file, and every discrete
            // value below uses it too. The threshold starts at the attribute's current target
            // value.
            homeegramTriggerAttribute.setOperator(3);
            homeegramTriggerAttribute.setValue(attribute.getTargetValue());
            HomeegramTriggerVirtualObject vObjectBecomeEqual = new HomeegramTriggerVirtualObject();
            vObjectBecomeEqual.setHomeegramTriggerAttribute(homeegramTriggerAttribute);
            vObjectBecomeEqual.setTriggerText(context.getString(R.string.HOMEEGRAMS_TRIGGER_EDIT_BECOMEEQUAL));
            vObjectList.add(vObjectBecomeEqual);
        } else if(HomeegramManager.checkIfSetAttribute(attribute) || HomeegramManager.checkIfMeassureAttribute(attribute) || HomeegramManager.checkIfRisingAttribute(attribute)){
            // set, measure and rising attributes get threshold triggers
            if(HomeegramManager.checkIfSetAttribute(attribute) || HomeegramManager.checkIfMeassureAttribute(attribute)){
                // Only set and measure attributes get a fall-below trigger, so a rising-only
                // attribute starts its list at rise-above. The list order here is fall-below, then
                // become-equal (set attributes only), then rise-above, then any-change. For
                // example, a set attribute yields four entries, a measure attribute three and a
                // rising-only attribute two.
                HomeegramTriggerAttribute homeegramTriggerFallBelow = new HomeegramTriggerAttribute();
                homeegramTriggerFallBelow.setNodeID(attribute.getNodeID());
                homeegramTriggerFallBelow.setAttributeID(attribute.getAttributeID());
                // Operator 2 is paired with the fall-below text here and in the valve case.
                // Operator 1 is paired with rise-above and operator 4 with any-change.
                homeegramTriggerFallBelow.setOperator(2);
                homeegramTriggerFallBelow.setValue(attribute.getTargetValue());
                HomeegramTriggerVirtualObject vObjectFallBelow = new HomeegramTriggerVirtualObject();
                vObjectFallBelow.setHomeegramTriggerAttribute(homeegramTriggerFallBelow);
                // Editable 1 picks the EDIT wording; any other value, including 0, picks the
                // MEASURE wording. The same rule chooses the rise-above text below. The any-change
                // text is always the MEASURE one.
                if(attribute.getEditable() == 1)
                    vObjectFallBelow.setTriggerText(context.getString(R.string.HOMEEGRAMS_TRIGGER_EDIT_FALLBELOW));
                else
                    vObjectFallBelow.setTriggerText(context.getString(R.string.HOMEEGRAMS_TRIGGER_MEASURE_FALLBELOW));
                vObjectList.add(vObjectFallBelow);
                // The become-equal entry is nested inside the set-or-measure block, so a
                // measure-only attribute never gets it. It is added after fall-below and before
                // rise-above.
                if(HomeegramManager.checkIfSetAttribute(attribute)) {
                    HomeegramTriggerAttribute homeegramTriggerBecomeEqual = new HomeegramTriggerAttribute();
                    homeegramTriggerBecomeEqual.setNodeID(attribute.getNodeID());
                    homeegramTriggerBecomeEqual.setAttributeID(attribute.getAttributeID());
                    homeegramTriggerBecomeEqual.setOperator(3);
                    homeegramTriggerBecomeEqual.setValue(attribute.getTargetValue());
                    HomeegramTriggerVirtualObject vObjectBecomeEqual = new HomeegramTriggerVirtualObject();
                    vObjectBecomeEqual.setHomeegramTriggerAttribute(homeegramTriggerBecomeEqual);
                    vObjectBecomeEqual.setTriggerText(context.getString(R.string.HOMEEGRAMS_TRIGGER_EDIT_BECOMEEQUAL));
                    vObjectList.add(vObjectBecomeEqual);
                }
            }
            // This runs for every attribute that passed the outer check, whether set, measure or
            // rising. Each threshold entry copies the current target value, so all of them start
            // from the same number. For example, a target of 21.5 gives fall-below 21.5,
            // rise-above 21.5 and any-change 21.5.
            HomeegramTriggerAttribute homeegramTriggerAttributeRiseAbove = new HomeegramTriggerAttribute();
            homeegramTriggerAttributeRiseAbove.setNodeID(attribute.getNodeID());
            homeegramTriggerAttributeRiseAbove.setAttributeID(attribute.getAttributeID());
            homeegramTriggerAttributeRiseAbove.setOperator(1);
            homeegramTriggerAttributeRiseAbove.setValue(attribute.getTargetValue());
            HomeegramTriggerVirtualObject vObjectRiseAbove = new HomeegramTriggerVirtualObject();
            vObjectRiseAbove.setHomeegramTriggerAttribute(homeegramTriggerAttributeRiseAbove);
            if(attribute.getEditable() == 1)
                vObjectRiseAbove.setTriggerText(context.getString(R.string.HOMEEGRAMS_TRIGGER_EDIT_RISEABOVE));
            else
                vObjectRiseAbove.setTriggerText(context.getString(R.string.HOMEEGRAMS_TRIGGER_MEASURE_RISEABOVE));
            vObjectList.add(vObjectRiseAbove);
            // Any-change uses the same target value as its starting amount. Its text does not
            // depend on the editable flag.
            HomeegramTriggerAttribute homeegramTriggerAttributeAnyChange = new HomeegramTriggerAttribute();
            homeegramTriggerAttributeAnyChange.setNodeID(attribute.getNodeID());
            homeegramTriggerAttributeAnyChange.setAttributeID(attribute.getAttributeID());
            homeegramTriggerAttributeAnyChange.setOperator(4);
            homeegramTriggerAttributeAnyChange.setValue(attribute.getTargetValue());
            HomeegramTriggerVirtualObject vObjectAnyChange = new HomeegramTriggerVirtualObject();
            vObjectAnyChange.setHomeegramTriggerAttribute(homeegramTriggerAttributeAnyChange);
            vObjectAnyChange.setTriggerText(context.getString(R.string.HOMEEGRAMS_TRIGGER_MEASURE_ANYCHANGEGREATERTHAN));
            vObjectList.add(vObjectAnyChange);
        }else{
                // Types without a case here fall through with no entries added, so the method
                // returns an empty list for them. Most cases use operator 3 with small fixed
                // integer values. The order of the add calls is the order of the returned list,
                // and some cases list 1 before 0, some 0 before 1.
                switch (attribute.getAttributeType()){
                    case 1:
                        // Value 1 is listed before value 0 here. Callers that show the list in
                        // order will show this case's "1" choice first.
                        HomeegramTriggerAttribute homeegramTriggerOnOffOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                        HomeegramTriggerVirtualObject vObjectOnOffOne = new HomeegramTriggerVirtualObject();
                        vObjectOnOffOne.setHomeegramTriggerAttribute(homeegramTriggerOnOffOne);
                        vObjectOnOffOne.setTriggerText(context.getString(R.string.ATTRIBUTE_ONOFF_TRIGGER_VALUE_1_DESCRIPTION));
                        vObjectList.add(vObjectOnOffOne);
                        HomeegramTriggerAttribute homeegramTriggerOnOffZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                        HomeegramTriggerVirtualObject vObjectOnOffZero = new HomeegramTriggerVirtualObject();
                        vObjectOnOffZero.setHomeegramTriggerAttribute(homeegramTriggerOnOffZero);
                        vObjectOnOffZero.setTriggerText(context.getString(R.string.ATTRIBUTE_ONOFF_TRIGGER_VALUE_0_DESCRIPTION));
                        vObjectList.add(vObjectOnOffZero);
                        break;
                        case 10:
                            // Window position offers three discrete values, 0, 1 and 2, in
                            // ascending order.
                            HomeegramTriggerAttribute homeegramTriggerWindowPositionZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectWindowPositionZero = new HomeegramTriggerVirtualObject();
                            vObjectWindowPositionZero.setHomeegramTriggerAttribute(homeegramTriggerWindowPositionZero);
                            vObjectWindowPositionZero.setTriggerText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectWindowPositionZero);
                            HomeegramTriggerAttribute homeegramTriggerWindowPositionOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectWindowPositionOne = new HomeegramTriggerVirtualObject();
                            vObjectWindowPositionOne.setHomeegramTriggerAttribute(homeegramTriggerWindowPositionOne);
                            vObjectWindowPositionOne.setTriggerText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectWindowPositionOne);
                            HomeegramTriggerAttribute homeegramTriggerWindowPositionTwo = createHomeegramTriggerAttribute(attribute, 3, 2);
                            HomeegramTriggerVirtualObject vObjectWindowPositionTwo = new HomeegramTriggerVirtualObject();
                            vObjectWindowPositionTwo.setHomeegramTriggerAttribute(homeegramTriggerWindowPositionTwo);
                            vObjectWindowPositionTwo.setTriggerText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_TRIGGER_VALUE_2_DESCRIPTION));
                            vObjectList.add(vObjectWindowPositionTwo);
                            break;
                        case 12:
                            HomeegramTriggerAttribute homeegramTriggerFloodAlarmOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectFloodAlarmOne = new HomeegramTriggerVirtualObject();
                            vObjectFloodAlarmOne.setHomeegramTriggerAttribute(homeegramTriggerFloodAlarmOne);
                            vObjectFloodAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_FLOODALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectFloodAlarmOne);
                            HomeegramTriggerAttribute homeegramTriggerFloodAlarmZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectFloodAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectFloodAlarmZero.setHomeegramTriggerAttribute(homeegramTriggerFloodAlarmZero);
                            vObjectFloodAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_FLOODALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectFloodAlarmZero);
                        break;
                        case 13:
                            HomeegramTriggerAttribute homeegramTriggerSirenZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectSirenZero = new HomeegramTriggerVirtualObject();
                            vObjectSirenZero.setHomeegramTriggerAttribute(homeegramTriggerSirenZero);
                            vObjectSirenZero.setTriggerText(context.getString(R.string.ATTRIBUTE_SIREN_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectSirenZero);
                            HomeegramTriggerAttribute homeegramTriggerSirenOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectSirenOne = new HomeegramTriggerVirtualObject();
                            vObjectSirenOne.setHomeegramTriggerAttribute(homeegramTriggerSirenOne);
                            vObjectSirenOne.setTriggerText(context.getString(R.string.ATTRIBUTE_SIREN_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectSirenOne);
                            break;
                        case 14:
                            // This case reuses the value-0 and value-1 window-position texts of
                            // the case above but offers no value 2.
                            HomeegramTriggerAttribute homeegramTriggerWindowStateZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectWindowStateZero = new HomeegramTriggerVirtualObject();
                            vObjectWindowStateZero.setHomeegramTriggerAttribute(homeegramTriggerWindowStateZero);
                            vObjectWindowStateZero.setTriggerText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectWindowStateZero);
                            HomeegramTriggerAttribute homeegramTriggerWindowStateOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectWindowStateOne = new HomeegramTriggerVirtualObject();
                            vObjectWindowStateOne.setHomeegramTriggerAttribute(homeegramTriggerWindowStateOne);
                            vObjectWindowStateOne.setTriggerText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectWindowStateOne);
                            break;
                        case 16:
                            HomeegramTriggerAttribute homeegramTriggerSmokeAlarmOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectSmokeAlarmOne = new HomeegramTriggerVirtualObject();
                            vObjectSmokeAlarmOne.setHomeegramTriggerAttribute(homeegramTriggerSmokeAlarmOne);
                            vObjectSmokeAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_SMOKEALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectSmokeAlarmOne);
                            HomeegramTriggerAttribute homeegramTriggerSmokeAlarmZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectSmokeAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectSmokeAlarmZero.setHomeegramTriggerAttribute(homeegramTriggerSmokeAlarmZero);
                            vObjectSmokeAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_SMOKEALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectSmokeAlarmZero);
                        break;
                        case 17:
                            // Value 0 is listed before value 1, and the texts come from the
                            // CONDITION string set rather than a TRIGGER set.
                            HomeegramTriggerAttribute homeegramTriggerBlackoutAlarmZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectBlackoutAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectBlackoutAlarmZero.setHomeegramTriggerAttribute(homeegramTriggerBlackoutAlarmZero);
                            vObjectBlackoutAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_CONDITION_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectBlackoutAlarmZero);
                            HomeegramTriggerAttribute homeegramTriggerBlackoutAlarmOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectBlackoutAlarmOne = new HomeegramTriggerVirtualObject();
                            vObjectBlackoutAlarmOne.setHomeegramTriggerAttribute(homeegramTriggerBlackoutAlarmOne);
                            vObjectBlackoutAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_CONDITION_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectBlackoutAlarmOne);
                        break;
                        case 18:
                            // A unit that is neither empty nor "n/a" makes the valve position
                            // behave like a measured value, with threshold triggers. The
                            // comparison ignores case, so "N/A" also counts as no unit. getUnit()
                            // must not return null here.
                            if(!attribute.getUnit().equalsIgnoreCase("") && !attribute.getUnit().equalsIgnoreCase("n/a")){
                                // a valve position with a unit is treated like a measured value
                                HomeegramTriggerAttribute homeegramTriggerValveFallBelow = new HomeegramTriggerAttribute();
                                homeegramTriggerValveFallBelow.setNodeID(attribute.getNodeID());
                                homeegramTriggerValveFallBelow.setAttributeID(attribute.getAttributeID());
                                // Fall-below and rise-above on the valve start at the current
                                // target value, just as measured attributes do above.
                                homeegramTriggerValveFallBelow.setOperator(2);
                                homeegramTriggerValveFallBelow.setValue(attribute.getTargetValue());
                                HomeegramTriggerVirtualObject vObjectValveFallBelow = new HomeegramTriggerVirtualObject();
                                vObjectValveFallBelow.setHomeegramTriggerAttribute(homeegramTriggerValveFallBelow);
                                // The valve's fall-below always uses the MEASURE wording and its
                                // rise-above always uses the EDIT wording. The editable flag is
                                // not consulted in this case.
                                vObjectValveFallBelow.setTriggerText(context.getString(R.string.HOMEEGRAMS_TRIGGER_MEASURE_FALLBELOW));
                                vObjectList.add(vObjectValveFallBelow);
                                HomeegramTriggerAttribute homeegramTriggerValveRiseAbove = new HomeegramTriggerAttribute();
                                homeegramTriggerValveRiseAbove.setNodeID(attribute.getNodeID());
                                homeegramTriggerValveRiseAbove.setAttributeID(attribute.getAttributeID());
                                homeegramTriggerValveRiseAbove.setOperator(1);
                                homeegramTriggerValveRiseAbove.setValue(attribute.getTargetValue());
                                HomeegramTriggerVirtualObject vObjectValveRiseAbove = new HomeegramTriggerVirtualObject();
                                vObjectValveRiseAbove.setHomeegramTriggerAttribute(homeegramTriggerValveRiseAbove);
                                vObjectValveRiseAbove.setTriggerText(context.getString(R.string.HOMEEGRAMS_TRIGGER_EDIT_RISEABOVE));
                                vObjectList.add(vObjectValveRiseAbove);
                                HomeegramTriggerAttribute homeegramTriggerValveAnyChange = new HomeegramTriggerAttribute();
                                homeegramTriggerValveAnyChange.setNodeID(attribute.getNodeID());
                                homeegramTriggerValveAnyChange.setAttributeID(attribute.getAttributeID());
                                homeegramTriggerValveAnyChange.setOperator(4);
                                homeegramTriggerValveAnyChange.setValue(attribute.getTargetValue());
                                HomeegramTriggerVirtualObject vObjectValveAnyChange = new HomeegramTriggerVirtualObject();
                                vObjectValveAnyChange.setHomeegramTriggerAttribute(homeegramTriggerValveAnyChange);
                                vObjectValveAnyChange.setTriggerText(context.getString(R.string.HOMEEGRAMS_TRIGGER_MEASURE_ANYCHANGEGREATERTHAN));
                                vObjectList.add(vObjectValveAnyChange);
                                // This break leaves the case before the discrete entries below. A
                                // valve with a unit gets only the three threshold triggers and
                                // never the 0 or 1 choices.
                                break;
                            }
                            // Reached only when the unit is empty or "n/a". The valve then offers
                            // the two discrete values, with 1 listed before 0.
                            HomeegramTriggerAttribute currentValvePositionOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectCurrentValvePositionOne  = new HomeegramTriggerVirtualObject();
                            vObjectCurrentValvePositionOne.setHomeegramTriggerAttribute(currentValvePositionOne );
                            vObjectCurrentValvePositionOne.setTriggerText(context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectCurrentValvePositionOne );

                            HomeegramTriggerAttribute currentValvePositionZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectCurrentValvePositionZero  = new HomeegramTriggerVirtualObject();
                            vObjectCurrentValvePositionZero.setHomeegramTriggerAttribute(currentValvePositionZero );
                            vObjectCurrentValvePositionZero.setTriggerText(context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectCurrentValvePositionZero );
                        break;
                        case 19:
                            HomeegramTriggerAttribute homeegramTriggerBinaryInputZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectBinaryInputZero = new HomeegramTriggerVirtualObject();
                            vObjectBinaryInputZero.setHomeegramTriggerAttribute(homeegramTriggerBinaryInputZero);
                            vObjectBinaryInputZero.setTriggerText(context.getString(R.string.ATTRIBUTE_BINARYINPUT_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectBinaryInputZero);
                            HomeegramTriggerAttribute homeegramTriggerBinaryInputOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectBinaryInputOne = new HomeegramTriggerVirtualObject();
                            vObjectBinaryInputOne.setHomeegramTriggerAttribute(homeegramTriggerBinaryInputOne);
                            vObjectBinaryInputOne.setTriggerText(context.getString(R.string.ATTRIBUTE_BINARYINPUT_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectBinaryInputOne);
                        break;
                        case 25:
                            HomeegramTriggerAttribute homeegramTriggerMotionAlarmOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectMotionAlarmOne = new HomeegramTriggerVirtualObject();
                            vObjectMotionAlarmOne.setHomeegramTriggerAttribute(homeegramTriggerMotionAlarmOne);
                            vObjectMotionAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_MOTIONALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectMotionAlarmOne);
                            HomeegramTriggerAttribute homeegramTriggerMotionAlarmZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectMotionAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectMotionAlarmZero.setHomeegramTriggerAttribute(homeegramTriggerMotionAlarmZero);
                            vObjectMotionAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_MOTIONALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectMotionAlarmZero);
                        break;
                        case 30:
                            HomeegramTriggerAttribute homeegramTriggerTamperAlarmOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectTamperAlarmOne = new HomeegramTriggerVirtualObject();
                            vObjectTamperAlarmOne.setHomeegramTriggerAttribute(homeegramTriggerTamperAlarmOne);
                            vObjectTamperAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_TAMPERALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectTamperAlarmOne);
                            HomeegramTriggerAttribute homeegramTriggerTamperAlarmZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectTamperAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectTamperAlarmZero.setHomeegramTriggerAttribute(homeegramTriggerTamperAlarmZero);
                            vObjectTamperAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_TAMPERALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectTamperAlarmZero);
                            break;
                        case 40:
                            // Value 0 is offered only when the attribute's minimum is exactly 0.
                            // With a minimum of 1, for example, the list starts at value 1.
                            if(attribute.getMinimum() == 0){
                                HomeegramTriggerAttribute homeegramTriggerButtonStateZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                                HomeegramTriggerVirtualObject vObjectButtonStateZero = new HomeegramTriggerVirtualObject();
                                vObjectButtonStateZero.setHomeegramTriggerAttribute(homeegramTriggerButtonStateZero);
                                vObjectButtonStateZero.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONSTATE_TRIGGER_VALUE_0_DESCRIPTION));
                                vObjectList.add(vObjectButtonStateZero);
                            }
                            // Values 1 and 2 are always offered, whatever the minimum, and they
                            // come after the optional 0 entry.
                            HomeegramTriggerAttribute homeegramTriggerButtonStateOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectButtonStateOne = new HomeegramTriggerVirtualObject();
                            vObjectButtonStateOne.setHomeegramTriggerAttribute(homeegramTriggerButtonStateOne);
                            vObjectButtonStateOne.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONSTATE_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectButtonStateOne);
                            HomeegramTriggerAttribute homeegramTriggerButtonStateTwo = createHomeegramTriggerAttribute(attribute, 3, 2);
                            HomeegramTriggerVirtualObject vObjectButtonStateTwo = new HomeegramTriggerVirtualObject();
                            vObjectButtonStateTwo.setHomeegramTriggerAttribute(homeegramTriggerButtonStateTwo);
                            vObjectButtonStateTwo.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONSTATE_TRIGGER_VALUE_2_DESCRIPTION));
                            vObjectList.add(vObjectButtonStateTwo);
                            break;
                        case 52:
                            HomeegramTriggerAttribute homeegramTriggerHighTemperature81One = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectHighTemperature81One = new HomeegramTriggerVirtualObject();
                            vObjectHighTemperature81One.setHomeegramTriggerAttribute(homeegramTriggerHighTemperature81One);
                            vObjectHighTemperature81One.setTriggerText(context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectHighTemperature81One);
                            HomeegramTriggerAttribute homeegramTriggerHighTemperature81Zero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectHighTemperature81Zero = new HomeegramTriggerVirtualObject();
                            vObjectHighTemperature81Zero.setHomeegramTriggerAttribute(homeegramTriggerHighTemperature81Zero);
                            vObjectHighTemperature81Zero.setTriggerText(context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectHighTemperature81Zero);
                        break;
                        case 68:
                            HomeegramTriggerAttribute homeegramTriggerLeakAlarm80One = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectLeakAlarm80One = new HomeegramTriggerVirtualObject();
                            vObjectLeakAlarm80One.setHomeegramTriggerAttribute(homeegramTriggerLeakAlarm80One);
                            vObjectLeakAlarm80One.setTriggerText(context.getString(R.string.ATTRIBUTE_LEAKALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectLeakAlarm80One);
                            HomeegramTriggerAttribute homeegramTriggerLeakAlarm80zero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectLeakAlarm80Zero = new HomeegramTriggerVirtualObject();
                            vObjectLeakAlarm80Zero.setHomeegramTriggerAttribute(homeegramTriggerLeakAlarm80zero);
                            vObjectLeakAlarm80Zero.setTriggerText(context.getString(R.string.ATTRIBUTE_LEAKALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectLeakAlarm80Zero);
                        break;
                        case 69:
                            HomeegramTriggerAttribute homeegramTriggerBatteryLowAlarm100One = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectBatteryLowAlarm100One = new HomeegramTriggerVirtualObject();
                            vObjectBatteryLowAlarm100One.setHomeegramTriggerAttribute(homeegramTriggerBatteryLowAlarm100One);
                            vObjectBatteryLowAlarm100One.setTriggerText(context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectBatteryLowAlarm100One);
                            HomeegramTriggerAttribute homeegramTriggerBatteryLowAlarm100Zero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectBatteryLowAlarm100Zero = new HomeegramTriggerVirtualObject();
                            vObjectBatteryLowAlarm100Zero.setHomeegramTriggerAttribute(homeegramTriggerBatteryLowAlarm100Zero);
                            vObjectBatteryLowAlarm100Zero.setTriggerText(context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectBatteryLowAlarm100Zero);
                        break;
                        case 70:
                            HomeegramTriggerAttribute homeegramTriggerMalfunction118One = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectMalfunction118One = new HomeegramTriggerVirtualObject();
                            vObjectMalfunction118One.setHomeegramTriggerAttribute(homeegramTriggerMalfunction118One);
                            vObjectMalfunction118One.setTriggerText(context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectMalfunction118One);
                            HomeegramTriggerAttribute homeegramTriggerMalfunction118Zero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectMalfunction118Zero = new HomeegramTriggerVirtualObject();
                            vObjectMalfunction118Zero.setHomeegramTriggerAttribute(homeegramTriggerMalfunction118Zero);
                            vObjectMalfunction118Zero.setTriggerText(context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectMalfunction118Zero);
                            break;
                        case 73:
                            // Four heating-program values from 0 to 3.
                            HomeegramTriggerAttribute heatingProgramZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectHeatingProgramZero = new HomeegramTriggerVirtualObject();
                            vObjectHeatingProgramZero.setHomeegramTriggerAttribute(heatingProgramZero);
                            vObjectHeatingProgramZero.setTriggerText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectHeatingProgramZero);
                            HomeegramTriggerAttribute heatingProgramOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectHeatingProgramOne = new HomeegramTriggerVirtualObject();
                            vObjectHeatingProgramOne.setHomeegramTriggerAttribute(heatingProgramOne);
                            vObjectHeatingProgramOne.setTriggerText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectHeatingProgramOne);
                            HomeegramTriggerAttribute heatingProgramTwo = createHomeegramTriggerAttribute(attribute, 3, 2);
                            HomeegramTriggerVirtualObject vObjectHeatingProgramTwo = new HomeegramTriggerVirtualObject();
                            vObjectHeatingProgramTwo.setHomeegramTriggerAttribute(heatingProgramTwo);
                            vObjectHeatingProgramTwo.setTriggerText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_TRIGGER_VALUE_2_DESCRIPTION));
                            vObjectList.add(vObjectHeatingProgramTwo);
                            HomeegramTriggerAttribute heatingProgramThree = createHomeegramTriggerAttribute(attribute, 3, 3);
                            HomeegramTriggerVirtualObject vObjectHeatingProgramThree = new HomeegramTriggerVirtualObject();
                            vObjectHeatingProgramThree.setHomeegramTriggerAttribute(heatingProgramThree);
                            vObjectHeatingProgramThree.setTriggerText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_TRIGGER_VALUE_3_DESCRIPTION));
                            vObjectList.add(vObjectHeatingProgramThree);
                            break;
                        case 74:
                            // Three warm-water-program values from 0 to 2.
                            HomeegramTriggerAttribute warmWaterProgramZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectWarmWaterProgramZero = new HomeegramTriggerVirtualObject();
                            vObjectWarmWaterProgramZero.setHomeegramTriggerAttribute(warmWaterProgramZero);
                            vObjectWarmWaterProgramZero.setTriggerText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectWarmWaterProgramZero);
                            HomeegramTriggerAttribute warmWaterProgramOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectWarmWaterProgramOne = new HomeegramTriggerVirtualObject();
                            vObjectWarmWaterProgramOne.setHomeegramTriggerAttribute(warmWaterProgramOne);
                            vObjectWarmWaterProgramOne.setTriggerText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectWarmWaterProgramOne);
                            HomeegramTriggerAttribute warmWaterProgramTwo = createHomeegramTriggerAttribute(attribute, 3, 2);
                            HomeegramTriggerVirtualObject vObjectWarmWaterProgramTwo = new HomeegramTriggerVirtualObject();
                            vObjectWarmWaterProgramTwo.setHomeegramTriggerAttribute(warmWaterProgramTwo);
                            vObjectWarmWaterProgramTwo.setTriggerText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_TRIGGER_VALUE_2_DESCRIPTION));
                            vObjectList.add(vObjectWarmWaterProgramTwo);
                            break;
                        case 76:
                            HomeegramTriggerAttribute presenceAlarmZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectPresenceAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectPresenceAlarmZero.setHomeegramTriggerAttribute(presenceAlarmZero);
                            vObjectPresenceAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_PRESENCEALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectPresenceAlarmZero);
                            HomeegramTriggerAttribute presenceAlarmOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectPresenceAlarmOne = new HomeegramTriggerVirtualObject();
                            vObjectPresenceAlarmOne.setHomeegramTriggerAttribute(presenceAlarmOne);
                            vObjectPresenceAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_PRESENCEALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectPresenceAlarmOne);
                            break;
                        case 77:
                            HomeegramTriggerAttribute minAlarm1 = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectminAlarm1  = new HomeegramTriggerVirtualObject();
                            vObjectminAlarm1.setHomeegramTriggerAttribute(minAlarm1 );
                            vObjectminAlarm1.setTriggerText(context.getString(R.string.ATTRIBUTE_MINIMUMALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectminAlarm1 );

                            HomeegramTriggerAttribute minAlarm0 = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectminAlarm0  = new HomeegramTriggerVirtualObject();
                            vObjectminAlarm0.setHomeegramTriggerAttribute(minAlarm0 );
                            vObjectminAlarm0.setTriggerText(context.getString(R.string.ATTRIBUTE_MINIMUMALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectminAlarm0 );
                        break;
                        case 78:
                            HomeegramTriggerAttribute maxAlarm1 = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectmaxAlarm1  = new HomeegramTriggerVirtualObject();
                            vObjectmaxAlarm1.setHomeegramTriggerAttribute(maxAlarm1 );
                            vObjectmaxAlarm1.setTriggerText(context.getString(R.string.ATTRIBUTE_MINIMUMALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectmaxAlarm1 );

                            HomeegramTriggerAttribute maxAlarm0 = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectmaxAlarm0  = new HomeegramTriggerVirtualObject();
                            vObjectmaxAlarm0.setHomeegramTriggerAttribute(maxAlarm0 );
                            vObjectmaxAlarm0.setTriggerText(context.getString(R.string.ATTRIBUTE_MINIMUMALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectmaxAlarm0 );
                        break;
                        case 79:
                            HomeegramTriggerAttribute homeegramTriggerOil120One  = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectOil120One  = new HomeegramTriggerVirtualObject();
                            vObjectOil120One.setHomeegramTriggerAttribute(homeegramTriggerOil120One);
                            vObjectOil120One.setTriggerText(context.getString(R.string.ATTRIBUTE_OILALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectOil120One );
                            HomeegramTriggerAttribute homeegramTriggerOil120Zero  = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectOil120Zero = new HomeegramTriggerVirtualObject();
                            vObjectOil120Zero.setHomeegramTriggerAttribute(homeegramTriggerOil120Zero);
                            vObjectOil120Zero.setTriggerText(context.getString(R.string.ATTRIBUTE_OILALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectOil120Zero);
                            break;
                        case 80:
                            HomeegramTriggerAttribute homeegramTriggerWaterOne  = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectWaterOne  = new HomeegramTriggerVirtualObject();
                            vObjectWaterOne.setHomeegramTriggerAttribute(homeegramTriggerWaterOne);
                            vObjectWaterOne.setTriggerText(context.getString(R.string.ATTRIBUTE_WATERALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectWaterOne );
                            HomeegramTriggerAttribute homeegramTriggerWaterZero  = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectWaterZero = new HomeegramTriggerVirtualObject();
                            vObjectWaterZero.setHomeegramTriggerAttribute(homeegramTriggerWaterZero);
                            vObjectWaterZero.setTriggerText(context.getString(R.string.ATTRIBUTE_WATERALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectWaterZero);
                            break;
                        case 100:
                            // The ventilation modes are listed in descending order, 2, 1, 0,
                            // unlike most cases here.
                            HomeegramTriggerAttribute ventilationModeTwo = createHomeegramTriggerAttribute(attribute, 3, 2);
                            HomeegramTriggerVirtualObject vObjectVentilationModeTwo = new HomeegramTriggerVirtualObject();
                            vObjectVentilationModeTwo.setHomeegramTriggerAttribute(ventilationModeTwo);
                            vObjectVentilationModeTwo.setTriggerText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_TRIGGER_VALUE_2_DESCRIPTION));
                            vObjectList.add(vObjectVentilationModeTwo);
                            HomeegramTriggerAttribute ventilationModeOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectVentilationModeOne = new HomeegramTriggerVirtualObject();
                            vObjectVentilationModeOne.setHomeegramTriggerAttribute(ventilationModeOne);
                            vObjectVentilationModeOne.setTriggerText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectVentilationModeOne);
                            HomeegramTriggerAttribute ventilationModeZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectVentilationModeZero = new HomeegramTriggerVirtualObject();
                            vObjectVentilationModeZero.setHomeegramTriggerAttribute(ventilationModeZero);
                            vObjectVentilationModeZero.setTriggerText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectVentilationModeZero);
                            break;
                        case 101:
                            HomeegramTriggerAttribute rainfallHomeee1 = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectRainfallHomeee1  = new HomeegramTriggerVirtualObject();
                            vObjectRainfallHomeee1.setHomeegramTriggerAttribute(rainfallHomeee1 );
                            vObjectRainfallHomeee1.setTriggerText(context.getString(R.string.ATTRIBUTE_RAINFALL_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectRainfallHomeee1 );

                            HomeegramTriggerAttribute rainfallHomeee0 = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectRainfallHomeee0  = new HomeegramTriggerVirtualObject();
                            vObjectRainfallHomeee0.setHomeegramTriggerAttribute(rainfallHomeee0 );
                            vObjectRainfallHomeee0.setTriggerText(context.getString(R.string.ATTRIBUTE_RAINFALL_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectRainfallHomeee0 );
                        break;
                        case 127:
                            // Minimum and maximum are truncated toward zero to int. For example, a
                            // minimum of 0.0, a maximum of 3.0 and a step of 1.0 give the values
                            // 0, 1, 2 and 3, which is four triggers. A maximum of 3.9 would still
                            // stop at 3.
                            int minValue = (int) attribute.getMinimum();
                            int maxValue = (int) attribute.getMaximum();
                            // The step is also truncated to int, so it must be 1 or more for the
                            // loop to advance. Each value visited needs a matching string key, and
                            // the key is built from the decimal value.
                            for (int i = minValue; i <= maxValue; i += (int) attribute.getStepValue()) {
                                // The key name is built at run time, so every value from minimum
                                // to maximum in steps needs a string resource with exactly this
                                // name. For example, the value 2 needs
                                // ATTRIBUTE_HVACMODE_TRIGGER_VALUE_2_DESCRIPTION.
                                String stringKey = "ATTRIBUTE_HVACMODE_TRIGGER_VALUE_" + i + "_DESCRIPTION";
                                int resourceId = HelperFunctionsForHomeegrams.getResId(stringKey, R.string.class);
                                // getString throws Resources.NotFoundException for an identifier
                                // that is not a string resource. The lookup therefore has to yield
                                // a real resource for every value in the range.
                                String triggerText = context.getString(resourceId);
                                HomeegramTriggerAttribute homeegramTriggerVentLevel = createHomeegramTriggerAttribute(attribute, 3, i);
                                HomeegramTriggerVirtualObject vObjectVentLevel = new HomeegramTriggerVirtualObject();
                                vObjectVentLevel.setHomeegramTriggerAttribute(homeegramTriggerVentLevel);
                                vObjectVentLevel.setTriggerText(triggerText);
                                vObjectList.add(vObjectVentLevel);
                            }
                            break;
                        case 132:
                            // Three values, 0, 1 and 2, in ascending order.
                            HomeegramTriggerAttribute zeroCO_Alarm = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectZeroCO_Alarm = new HomeegramTriggerVirtualObject();
                            vObjectZeroCO_Alarm.setHomeegramTriggerAttribute(zeroCO_Alarm);
                            vObjectZeroCO_Alarm.setTriggerText(context.getString(R.string.ATTRIBUTE_COALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectZeroCO_Alarm);
                            HomeegramTriggerAttribute oneCO_Alarm = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectOneCO_Alarm = new HomeegramTriggerVirtualObject();
                            vObjectOneCO_Alarm.setHomeegramTriggerAttribute(oneCO_Alarm);
                            vObjectOneCO_Alarm.setTriggerText(context.getString(R.string.ATTRIBUTE_COALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectOneCO_Alarm);
                            HomeegramTriggerAttribute twoCO_Alarm = createHomeegramTriggerAttribute(attribute, 3, 2);
                            HomeegramTriggerVirtualObject vObjectTwoCO_Alarm = new HomeegramTriggerVirtualObject();
                            vObjectTwoCO_Alarm.setHomeegramTriggerAttribute(twoCO_Alarm);
                            vObjectTwoCO_Alarm.setTriggerText(context.getString(R.string.ATTRIBUTE_COALARM_TRIGGER_VALUE_2_DESCRIPTION));
                            vObjectList.add(vObjectTwoCO_Alarm);
                            break;
                        case 135:
                            // Five discrete values from 0 to 4, each with its own text.
                            HomeegramTriggerAttribute homeegramTriggerUpDownZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectUpDownZero = new HomeegramTriggerVirtualObject();
                            vObjectUpDownZero.setHomeegramTriggerAttribute(homeegramTriggerUpDownZero);
                            vObjectUpDownZero.setTriggerText(context.getString(R.string.ATTRIBUTE_UPDOWN_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectUpDownZero);
                            HomeegramTriggerAttribute homeegramTriggerUpDownOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectUpDownOne = new HomeegramTriggerVirtualObject();
                            vObjectUpDownOne.setHomeegramTriggerAttribute(homeegramTriggerUpDownOne);
                            vObjectUpDownOne.setTriggerText(context.getString(R.string.ATTRIBUTE_UPDOWN_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectUpDownOne);
                            HomeegramTriggerAttribute homeegramTriggerUpDownTwo = createHomeegramTriggerAttribute(attribute, 3, 2);
                            HomeegramTriggerVirtualObject vObjectUpDownTwo = new HomeegramTriggerVirtualObject();
                            vObjectUpDownTwo.setHomeegramTriggerAttribute(homeegramTriggerUpDownTwo);
                            vObjectUpDownTwo.setTriggerText(context.getString(R.string.ATTRIBUTE_UPDOWN_TRIGGER_VALUE_2_DESCRIPTION));
                            vObjectList.add(vObjectUpDownTwo);
                            HomeegramTriggerAttribute homeegramTriggerUpDownThree = createHomeegramTriggerAttribute(attribute, 3, 3);
                            HomeegramTriggerVirtualObject vObjectUpDownThree = new HomeegramTriggerVirtualObject();
                            vObjectUpDownThree.setHomeegramTriggerAttribute(homeegramTriggerUpDownThree);
                            vObjectUpDownThree.setTriggerText(context.getString(R.string.ATTRIBUTE_UPDOWN_TRIGGER_VALUE_3_DESCRIPTION));
                            vObjectList.add(vObjectUpDownThree);
                            HomeegramTriggerAttribute homeegramTriggerUpDownFour = createHomeegramTriggerAttribute(attribute, 3, 4);
                            HomeegramTriggerVirtualObject vObjectUpDownFour = new HomeegramTriggerVirtualObject();
                            vObjectUpDownFour.setHomeegramTriggerAttribute(homeegramTriggerUpDownFour);
                            vObjectUpDownFour.setTriggerText(context.getString(R.string.ATTRIBUTE_UPDOWN_TRIGGER_VALUE_4_DESCRIPTION));
                            vObjectList.add(vObjectUpDownFour);
                            break;
                        case 138:
                            HomeegramTriggerAttribute homeegramSurgeAlarm162One  = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectSurgeAlarmOne  = new HomeegramTriggerVirtualObject();
                            vObjectSurgeAlarmOne.setHomeegramTriggerAttribute(homeegramSurgeAlarm162One);
                            vObjectSurgeAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_SURGEALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectSurgeAlarmOne);
                            HomeegramTriggerAttribute homeegramSurgeAlarm162Zero  = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectSurgeAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectSurgeAlarmZero.setHomeegramTriggerAttribute(homeegramSurgeAlarm162Zero);
                            vObjectSurgeAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_SURGEALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectSurgeAlarmZero);
                        break;
                        case 139:
                            HomeegramTriggerAttribute homeegramTriggerLoadAlarmOne  = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectLoadAlarmOne  = new HomeegramTriggerVirtualObject();
                            vObjectLoadAlarmOne.setHomeegramTriggerAttribute(homeegramTriggerLoadAlarmOne);
                            vObjectLoadAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_LOADALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectLoadAlarmOne );
                            HomeegramTriggerAttribute homeegramTriggerLoadAlarmZero  = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectLoadAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectLoadAlarmZero.setHomeegramTriggerAttribute(homeegramTriggerLoadAlarmZero);
                            vObjectLoadAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_LOADALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectLoadAlarmZero);
                            break;
                        case 140:
                            HomeegramTriggerAttribute homeegramTriggerOverloadAlarmOne  = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectOverloadAlarmOne  = new HomeegramTriggerVirtualObject();
                            vObjectOverloadAlarmOne.setHomeegramTriggerAttribute(homeegramTriggerOverloadAlarmOne);
                            vObjectOverloadAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_OVERLOADALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectOverloadAlarmOne );
                            HomeegramTriggerAttribute homeegramTriggerOverloadAlarmZero  = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectOverloadAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectOverloadAlarmZero.setHomeegramTriggerAttribute(homeegramTriggerOverloadAlarmZero);
                            vObjectOverloadAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_OVERLOADALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectOverloadAlarmZero);
                            break;
                        case 141:
                            HomeegramTriggerAttribute homeegramTriggerVoltageAlarmOne  = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectVoltageAlarmOne  = new HomeegramTriggerVirtualObject();
                            vObjectVoltageAlarmOne.setHomeegramTriggerAttribute(homeegramTriggerVoltageAlarmOne);
                            vObjectVoltageAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectVoltageAlarmOne );
                            HomeegramTriggerAttribute homeegramTriggerVoltageAlarmZero  = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectVoltageAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectVoltageAlarmZero.setHomeegramTriggerAttribute(homeegramTriggerVoltageAlarmZero);
                            vObjectVoltageAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectVoltageAlarmZero);
                        break;
                        case 143:
                            HomeegramTriggerAttribute homeegramOvercurrentAlarmOne  = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectOvercurrentAlarmOne  = new HomeegramTriggerVirtualObject();
                            vObjectOvercurrentAlarmOne.setHomeegramTriggerAttribute(homeegramOvercurrentAlarmOne);
                            vObjectOvercurrentAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectOvercurrentAlarmOne );
                            HomeegramTriggerAttribute homeegramOvercurrentAlarmZero  = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectOvercurrentAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectOvercurrentAlarmZero.setHomeegramTriggerAttribute(homeegramOvercurrentAlarmZero);
                            vObjectOvercurrentAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectOvercurrentAlarmZero);
                        break;
                        case 171:
                            // The attribute's own name is added in parentheses after each text.
                            // For example, a name of "Front" gives "<button text> (Front)". This
                            // tells apart several attributes of this type that share the same base
                            // wording.
                            String defaultName = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                            HomeegramTriggerAttribute nukiConfigTriggerAttribute1 = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vNukiConfig1 = new HomeegramTriggerVirtualObject();
                            vNukiConfig1.setHomeegramTriggerAttribute(nukiConfigTriggerAttribute1);
                            String description1 = context.getString(R.string.ATTRIBUTE_BUTTONSTATE_TRIGGER_VALUE_1_DESCRIPTION) + " (" + defaultName + ")";
                            vNukiConfig1.setTriggerText(description1);
                            vObjectList.add(vNukiConfig1);
                            // Value 0 is added only for a minimum below 1, so a minimum of 0.5
                            // still includes it. Value 1 is always listed first and value 0
                            // second.
                            if(attribute.getMinimum() < 1){
                                HomeegramTriggerAttribute nukiConfigTriggerAttribute2 = createHomeegramTriggerAttribute(attribute, 3, 0);
                                HomeegramTriggerVirtualObject vNukiConfig2 = new HomeegramTriggerVirtualObject();
                                vNukiConfig2.setHomeegramTriggerAttribute(nukiConfigTriggerAttribute2);
                                String description2 = context.getString(R.string.ATTRIBUTE_BUTTONSTATE_TRIGGER_VALUE_0_DESCRIPTION) + " (" + defaultName + ")";
                                vNukiConfig2.setTriggerText(description2);
                                vObjectList.add(vNukiConfig2);
                            }

                            break;
                        case 176:
                            // Only value 1 is offered for this type; there is no value-0 entry.
                            HomeegramTriggerAttribute buttonLongReleaseOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectButtonLongReleaseOne = new HomeegramTriggerVirtualObject();
                            vObjectButtonLongReleaseOne.setHomeegramTriggerAttribute(buttonLongReleaseOne);
                            vObjectButtonLongReleaseOne.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONLONGRELEASE_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectButtonLongReleaseOne);
                            break;
                        case 177:
                            HomeegramTriggerAttribute triggerAttributeonOff = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject virtualObjectonOff = new HomeegramTriggerVirtualObject();
                            virtualObjectonOff.setHomeegramTriggerAttribute(triggerAttributeonOff);
                            virtualObjectonOff.setTriggerText(context.getString(R.string.ATTRIBUTE_VISUALGONG_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(virtualObjectonOff);
                            HomeegramTriggerAttribute triggerAttributeonOff1 = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject virtualObjectonOff1 = new HomeegramTriggerVirtualObject();
                            virtualObjectonOff1.setHomeegramTriggerAttribute(triggerAttributeonOff1);
                            virtualObjectonOff1.setTriggerText(context.getString(R.string.ATTRIBUTE_VISUALGONG_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(virtualObjectonOff1);
                        break;
                        case 178:
                            HomeegramTriggerAttribute triggerAttributeAcousticGong = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject virtualObjectAcousticGong = new HomeegramTriggerVirtualObject();
                            virtualObjectAcousticGong.setHomeegramTriggerAttribute(triggerAttributeAcousticGong);
                            virtualObjectAcousticGong.setTriggerText(context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(virtualObjectAcousticGong);
                            HomeegramTriggerAttribute triggerAttributeAcousticGong1 = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject virtualObjectAcousticGong1 = new HomeegramTriggerVirtualObject();
                            virtualObjectAcousticGong1.setHomeegramTriggerAttribute(triggerAttributeAcousticGong1);
                            virtualObjectAcousticGong1.setTriggerText(context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(virtualObjectAcousticGong1);
                        break;
                        case 179:
                            HomeegramTriggerAttribute triggerAttributeSurveillanceOnOff = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject virtualObjectSurveillanceOff = new HomeegramTriggerVirtualObject();
                            virtualObjectSurveillanceOff.setHomeegramTriggerAttribute(triggerAttributeSurveillanceOnOff);
                            virtualObjectSurveillanceOff.setTriggerText(context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(virtualObjectSurveillanceOff);
                            HomeegramTriggerAttribute triggerAttributeSurveillanceOn = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject virtualObjectSurveillanceOn = new HomeegramTriggerVirtualObject();
                            virtualObjectSurveillanceOn.setHomeegramTriggerAttribute(triggerAttributeSurveillanceOn);
                            virtualObjectSurveillanceOn.setTriggerText(context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(virtualObjectSurveillanceOn);
                        break;
                        case 181:
                            HomeegramTriggerAttribute storageAlertZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectStorageAlertZero = new HomeegramTriggerVirtualObject();
                            vObjectStorageAlertZero.setHomeegramTriggerAttribute(storageAlertZero);
                            vObjectStorageAlertZero.setTriggerText(context.getString(R.string.ATTRIBUTE_STORAGEALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectStorageAlertZero);
                            HomeegramTriggerAttribute storageAlertOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectStorageAlertOne = new HomeegramTriggerVirtualObject();
                            vObjectStorageAlertOne.setHomeegramTriggerAttribute(storageAlertOne);
                            vObjectStorageAlertOne.setTriggerText(context.getString(R.string.ATTRIBUTE_STORAGEALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectStorageAlertOne);
                        break;
                        case 182:
                            HomeegramTriggerAttribute powerSupplyAlarmZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectpowerSupplyAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectpowerSupplyAlarmZero.setHomeegramTriggerAttribute(powerSupplyAlarmZero);
                            vObjectpowerSupplyAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectpowerSupplyAlarmZero);
                            HomeegramTriggerAttribute powerSupplyAlarmOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectpowerSupplyAlarmOne = new HomeegramTriggerVirtualObject();
                            vObjectpowerSupplyAlarmOne.setHomeegramTriggerAttribute(powerSupplyAlarmOne);
                            vObjectpowerSupplyAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectpowerSupplyAlarmOne);
                        break;
                        case 191:
                            HomeegramTriggerAttribute knownPersonPresenceZero  = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectknownPersonPresenceZero = new HomeegramTriggerVirtualObject();
                            vObjectknownPersonPresenceZero.setHomeegramTriggerAttribute(knownPersonPresenceZero);
                            vObjectknownPersonPresenceZero.setTriggerText(context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectknownPersonPresenceZero);
                            HomeegramTriggerAttribute knownPersonPresenceOne  = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectknownPersonPresenceOne = new HomeegramTriggerVirtualObject();
                            vObjectknownPersonPresenceOne.setHomeegramTriggerAttribute(knownPersonPresenceOne);
                            vObjectknownPersonPresenceOne.setTriggerText(context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectknownPersonPresenceOne);
                        break;
                        case 192:
                            HomeegramTriggerAttribute unknownPersonPresence0  = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectunknownPersonPresence0 = new HomeegramTriggerVirtualObject();
                            vObjectunknownPersonPresence0.setHomeegramTriggerAttribute(unknownPersonPresence0);
                            vObjectunknownPersonPresence0.setTriggerText(context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectunknownPersonPresence0);
                            HomeegramTriggerAttribute unknownPersonPresence1  = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectunknownPersonPresence1 = new HomeegramTriggerVirtualObject();
                            vObjectunknownPersonPresence1.setHomeegramTriggerAttribute(unknownPersonPresence1);
                            vObjectunknownPersonPresence1.setTriggerText(context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectunknownPersonPresence1);
                        break;
                        case 223:
                            HomeegramTriggerAttribute homeegramTriggerButtonShort3TimesZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vButtonShort3TimesZero = new HomeegramTriggerVirtualObject();
                            vButtonShort3TimesZero.setHomeegramTriggerAttribute(homeegramTriggerButtonShort3TimesZero);
                            vButtonShort3TimesZero.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSED3TIMES_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vButtonShort3TimesZero);
                            HomeegramTriggerAttribute homeegramTriggerButtonShort3TimesOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectButtonShort3TimesOne = new HomeegramTriggerVirtualObject();
                            vObjectButtonShort3TimesOne.setHomeegramTriggerAttribute(homeegramTriggerButtonShort3TimesOne);
                            vObjectButtonShort3TimesOne.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSED3TIMES_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectButtonShort3TimesOne);
                        break;
                        case 224:
                            HomeegramTriggerAttribute homeegramTriggerButtonShort4TimesZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vButtonShort4TimesZero = new HomeegramTriggerVirtualObject();
                            vButtonShort4TimesZero.setHomeegramTriggerAttribute(homeegramTriggerButtonShort4TimesZero);
                            vButtonShort4TimesZero.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSED4TIMES_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vButtonShort4TimesZero);
                            HomeegramTriggerAttribute homeegramTriggerButtonShort4TimesOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectButtonShort4TimesOne = new HomeegramTriggerVirtualObject();
                            vObjectButtonShort4TimesOne.setHomeegramTriggerAttribute(homeegramTriggerButtonShort4TimesOne);
                            vObjectButtonShort4TimesOne.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSED4TIMES_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectButtonShort4TimesOne);
                        break;
                        case 225:
                        HomeegramTriggerAttribute homeegramTriggerButtonShort5TimesZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                        HomeegramTriggerVirtualObject vButtonShort5TimesZero = new HomeegramTriggerVirtualObject();
                        vButtonShort5TimesZero.setHomeegramTriggerAttribute(homeegramTriggerButtonShort5TimesZero);
                        vButtonShort5TimesZero.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSED5TIMES_TRIGGER_VALUE_0_DESCRIPTION));
                        vObjectList.add(vButtonShort5TimesZero);
                        HomeegramTriggerAttribute homeegramTriggerButtonShort5TimesOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                        HomeegramTriggerVirtualObject vObjectButtonShort5TimesOne = new HomeegramTriggerVirtualObject();
                        vObjectButtonShort5TimesOne.setHomeegramTriggerAttribute(homeegramTriggerButtonShort5TimesOne);
                        vObjectButtonShort5TimesOne.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSED5TIMES_TRIGGER_VALUE_1_DESCRIPTION));
                        vObjectList.add(vObjectButtonShort5TimesOne);
                        break;
                        case 232:
                            HomeegramTriggerAttribute homeegramTriggerLockZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vLockZero = new HomeegramTriggerVirtualObject();
                            vLockZero.setHomeegramTriggerAttribute(homeegramTriggerLockZero);
                            vLockZero.setTriggerText(context.getString(R.string.ATTRIBUTE_LOCKSTATE_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vLockZero);
                            HomeegramTriggerAttribute homeegramTriggerLockOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectLockOne = new HomeegramTriggerVirtualObject();
                            vObjectLockOne.setHomeegramTriggerAttribute(homeegramTriggerLockOne);
                            vObjectLockOne.setTriggerText(context.getString(R.string.ATTRIBUTE_LOCKSTATE_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectLockOne);
                            break;
                        case 236:
                            // Twelve gesture values from 1 to 12 with no 0 entry.
                            HomeegramTriggerAttribute homeegramTriggerGestureControl1 = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectGestureControl1 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl1.setHomeegramTriggerAttribute(homeegramTriggerGestureControl1);
                            vObjectGestureControl1.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl1);
                            HomeegramTriggerAttribute homeegramTriggerGestureControl2 = createHomeegramTriggerAttribute(attribute, 3, 2);
                            HomeegramTriggerVirtualObject vObjectGestureControl2 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl2.setHomeegramTriggerAttribute(homeegramTriggerGestureControl2);
                            vObjectGestureControl2.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_2_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl2);
                            HomeegramTriggerAttribute homeegramTriggerGestureControl3 = createHomeegramTriggerAttribute(attribute, 3, 3);
                            HomeegramTriggerVirtualObject vObjectGestureControl3 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl3.setHomeegramTriggerAttribute(homeegramTriggerGestureControl3);
                            vObjectGestureControl3.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_3_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl3);
                            HomeegramTriggerAttribute homeegramTriggerGestureControl4 = createHomeegramTriggerAttribute(attribute, 3, 4);
                            HomeegramTriggerVirtualObject vObjectGestureControl4 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl4.setHomeegramTriggerAttribute(homeegramTriggerGestureControl4);
                            vObjectGestureControl4.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_4_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl4);
                            HomeegramTriggerAttribute homeegramTriggerGestureControl5 = createHomeegramTriggerAttribute(attribute, 3, 5);
                            HomeegramTriggerVirtualObject vObjectGestureControl5 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl5.setHomeegramTriggerAttribute(homeegramTriggerGestureControl5);
                            vObjectGestureControl5.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_5_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl5);
                            HomeegramTriggerAttribute homeegramTriggerGestureControl6 = createHomeegramTriggerAttribute(attribute, 3, 6);
                            HomeegramTriggerVirtualObject vObjectGestureControl6 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl6.setHomeegramTriggerAttribute(homeegramTriggerGestureControl6);
                            vObjectGestureControl6.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_6_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl6);
                            HomeegramTriggerAttribute homeegramTriggerGestureControl7 = createHomeegramTriggerAttribute(attribute, 3, 7);
                            HomeegramTriggerVirtualObject vObjectGestureControl7 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl7.setHomeegramTriggerAttribute(homeegramTriggerGestureControl7);
                            vObjectGestureControl7.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_7_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl7);
                            HomeegramTriggerAttribute homeegramTriggerGestureControl8 = createHomeegramTriggerAttribute(attribute, 3, 8);
                            HomeegramTriggerVirtualObject vObjectGestureControl8 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl8.setHomeegramTriggerAttribute(homeegramTriggerGestureControl8);
                            vObjectGestureControl8.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_8_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl8);
                            HomeegramTriggerAttribute homeegramTriggerGestureControl9 = createHomeegramTriggerAttribute(attribute, 3, 9);
                            HomeegramTriggerVirtualObject vObjectGestureControl9 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl9.setHomeegramTriggerAttribute(homeegramTriggerGestureControl9);
                            vObjectGestureControl9.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_9_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl9);
                            HomeegramTriggerAttribute homeegramTriggerGestureControl10 = createHomeegramTriggerAttribute(attribute, 3, 10);
                            HomeegramTriggerVirtualObject vObjectGestureControl10 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl10.setHomeegramTriggerAttribute(homeegramTriggerGestureControl10);
                            vObjectGestureControl10.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_10_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl10);
                            HomeegramTriggerAttribute homeegramTriggerGestureControl11 = createHomeegramTriggerAttribute(attribute, 3, 11);
                            HomeegramTriggerVirtualObject vObjectGestureControl11 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl11.setHomeegramTriggerAttribute(homeegramTriggerGestureControl11);
                            vObjectGestureControl11.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_11_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl11);
                            HomeegramTriggerAttribute homeegramTriggerGestureControl12 = createHomeegramTriggerAttribute(attribute, 3, 12);
                            HomeegramTriggerVirtualObject vObjectGestureControl12 = new HomeegramTriggerVirtualObject();
                            vObjectGestureControl12.setHomeegramTriggerAttribute(homeegramTriggerGestureControl12);
                            vObjectGestureControl12.setTriggerText(context.getString(R.string.ATTRIBUTE_GESTURE_TRIGGER_VALUE_12_DESCRIPTION));
                            vObjectList.add(vObjectGestureControl12);
                        break;
                        case 243:
                            // Thirteen texts, one per condition value from 0 to 12. The array
                            // index is the trigger value, so entries must stay in value order.
                            int[] currentWeatherConditionTexts = {
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_0_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_1_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_2_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_3_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_4_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_5_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_6_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_7_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_8_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_9_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_10_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_11_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_12_DESCRIPTION};
                            // The loop bound has to match the array length minus one. Raising it
                            // above 12 without adding texts would throw
                            // ArrayIndexOutOfBoundsException.
                            for(int value = 0; value <= 12; value++){
                                HomeegramTriggerAttribute localWeatherCondition0 = createHomeegramTriggerAttribute(attribute, 3, value);
                                HomeegramTriggerVirtualObject vObjectLocalWeatherCondition0 = new HomeegramTriggerVirtualObject();
                                vObjectLocalWeatherCondition0.setHomeegramTriggerAttribute(localWeatherCondition0);
                                vObjectLocalWeatherCondition0.setTriggerText(context.getString(currentWeatherConditionTexts[value]));
                                vObjectList.add(vObjectLocalWeatherCondition0);
                            }
                        break;
                        case 246:
                            // The forecast case uses the same thirteen texts as the
                            // current-condition case, so both produce identical text for equal
                            // values.
                            int[] forecastWeatherConditionTexts = {
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_0_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_1_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_2_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_3_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_4_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_5_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_6_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_7_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_8_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_9_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_10_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_11_DESCRIPTION,
                                    R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_12_DESCRIPTION};
                            // Same bound rule as above: the upper limit 12 indexes the last of the
                            // thirteen entries.
                            for(int value = 0; value <= 12; value++){
                                HomeegramTriggerAttribute localWeatherCondition0 = createHomeegramTriggerAttribute(attribute, 3, value);
                                HomeegramTriggerVirtualObject vObjectLocalWeatherCondition0 = new HomeegramTriggerVirtualObject();
                                vObjectLocalWeatherCondition0.setHomeegramTriggerAttribute(localWeatherCondition0);
                                vObjectLocalWeatherCondition0.setTriggerText(context.getString(forecastWeatherConditionTexts[value]));
                                vObjectList.add(vObjectLocalWeatherCondition0);
                            }
                        break;
                        case 249:
                            HomeegramTriggerAttribute triggerAttributeArmed = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject virtualObjectArmed = new HomeegramTriggerVirtualObject();
                            virtualObjectArmed.setHomeegramTriggerAttribute(triggerAttributeArmed);
                            virtualObjectArmed.setTriggerText(context.getString(R.string.ATTRIBUTE_ARMED_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(virtualObjectArmed);
                            HomeegramTriggerAttribute triggerAttributeonOff2 = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject virtualObjectonOff2 = new HomeegramTriggerVirtualObject();
                            virtualObjectonOff2.setHomeegramTriggerAttribute(triggerAttributeonOff2);
                            virtualObjectonOff2.setTriggerText(context.getString(R.string.ATTRIBUTE_ARMED_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(virtualObjectonOff2);
                        break;
                        case 250:
                            // Three floodlight values, 0, 1 and 2, in ascending order.
                            HomeegramTriggerAttribute floodLightZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectFloodLightValueZero = new HomeegramTriggerVirtualObject();
                            vObjectFloodLightValueZero.setHomeegramTriggerAttribute(floodLightZero);
                            vObjectFloodLightValueZero.setTriggerText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectFloodLightValueZero);
                            HomeegramTriggerAttribute floodLightOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectFloodLightValueOne = new HomeegramTriggerVirtualObject();
                            vObjectFloodLightValueOne.setHomeegramTriggerAttribute(floodLightOne);
                            vObjectFloodLightValueOne.setTriggerText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectFloodLightValueOne);
                            HomeegramTriggerAttribute floodLightTwo = createHomeegramTriggerAttribute(attribute, 3, 2);
                            HomeegramTriggerVirtualObject vObjectFloodLightValueTwo = new HomeegramTriggerVirtualObject();
                            vObjectFloodLightValueTwo.setHomeegramTriggerAttribute(floodLightTwo);
                            vObjectFloodLightValueTwo.setTriggerText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_TRIGGER_VALUE_2_DESCRIPTION));
                            vObjectList.add(vObjectFloodLightValueTwo);
                        break;
                        case 251:
                            // Only value 1 is offered; there is no entry for value 0.
                            HomeegramTriggerAttribute human1Presence = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectHumanPresenceOne  = new HomeegramTriggerVirtualObject();
                            vObjectHumanPresenceOne.setHomeegramTriggerAttribute(human1Presence );
                            vObjectHumanPresenceOne.setTriggerText(context.getString(R.string.ATTRIBUTE_HUMANDETECTED_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectHumanPresenceOne );
                        break;
                        case 252:
                            // Only value 1 is offered; there is no entry for value 0.
                            HomeegramTriggerAttribute value1Vehicle = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectValue1Vehicle = new HomeegramTriggerVirtualObject();
                            vObjectValue1Vehicle.setHomeegramTriggerAttribute(value1Vehicle);
                            vObjectValue1Vehicle.setTriggerText(context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectValue1Vehicle);
                        break;
                        case 253:
                            // Only value 1 is offered; there is no entry for value 0.
                            HomeegramTriggerAttribute value1Animal = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectValue1Animal = new HomeegramTriggerVirtualObject();
                            vObjectValue1Animal.setHomeegramTriggerAttribute(value1Animal);
                            vObjectValue1Animal.setTriggerText(context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectValue1Animal);
                        break;
                        case 256:
                            // Only value 1 is offered; there is no entry for value 0.
                            HomeegramTriggerAttribute otherMotionDetected = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectOtherMotionDetected  = new HomeegramTriggerVirtualObject();
                            vObjectOtherMotionDetected.setHomeegramTriggerAttribute(otherMotionDetected );
                            vObjectOtherMotionDetected.setTriggerText(context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectOtherMotionDetected );
                            break;
                        case 258:
                            // Four heating modes by default, or five when the attribute's maximum
                            // equals exactly 4. Any other maximum, for example 3 or 5, keeps four.
                            // The comparison is exact, so a maximum of 4.0 matches but 3.9 does
                            // not.
                            int modeCount = 4;
                            if(attribute.getMaximum() == 4){
                                modeCount = 5;
                            }
                            // Both the value array and the string list must hold at least
                            // modeCount entries. The indexed reads below go up to modeCount - 1,
                            // and a shorter result would throw an index exception.
                            float[] modeArray = getValuesForHeatingMode(attribute, modeCount);
                            ArrayList<String> stringList = getStringsForHeatingMode(modeArray, context, modeCount, true, false, false);
                            float modeZero = modeArray[0];
                            float modeOne= modeArray[1];
                            float modeTwo = modeArray[2];
                            float modeThree = modeArray[3];
                            // The fifth mode value is read only when modeCount is 5. The 0 here is
                            // never used for a trigger when there are four modes, because the
                            // fifth entry is added only under the same condition.
                            float modeFourth = 0;
                            if(modeCount == 5)
                                modeFourth = modeArray[4];
                            // Heating-mode values are floats taken from the array, so these
                            // entries are built by hand. createHomeegramTriggerAttribute only
                            // accepts an int value and would cut off a fractional mode value. Each
                            // entry pairs modeArray[n] with stringList.get(n), so both must keep
                            // the same order.
                            HomeegramTriggerAttribute homeegramTriggerHeatingMode0 = new HomeegramTriggerAttribute();
                            homeegramTriggerHeatingMode0.setNodeID(attribute.getNodeID());
                            homeegramTriggerHeatingMode0.setAttributeID(attribute.getAttributeID());
                            homeegramTriggerHeatingMode0.setOperator(3);
                            homeegramTriggerHeatingMode0.setValue(modeZero);
                            HomeegramTriggerVirtualObject vObjectHeatingMode0 = new HomeegramTriggerVirtualObject();
                            vObjectHeatingMode0.setHomeegramTriggerAttribute(homeegramTriggerHeatingMode0);
                            vObjectHeatingMode0.setTriggerText(stringList.get(0));
                            vObjectList.add(vObjectHeatingMode0);
                            HomeegramTriggerAttribute homeegramTriggerHeatingMode1 = new HomeegramTriggerAttribute();
                            homeegramTriggerHeatingMode1.setNodeID(attribute.getNodeID());
                            homeegramTriggerHeatingMode1.setAttributeID(attribute.getAttributeID());
                            homeegramTriggerHeatingMode1.setOperator(3);
                            homeegramTriggerHeatingMode1.setValue(modeOne);
                            HomeegramTriggerVirtualObject vObjectHeatingMode1 = new HomeegramTriggerVirtualObject();
                            vObjectHeatingMode1.setHomeegramTriggerAttribute(homeegramTriggerHeatingMode1);
                            vObjectHeatingMode1.setTriggerText(stringList.get(1));
                            vObjectList.add(vObjectHeatingMode1);
                            HomeegramTriggerAttribute homeegramTriggerHeatingMode2 = new HomeegramTriggerAttribute();
                            homeegramTriggerHeatingMode2.setNodeID(attribute.getNodeID());
                            homeegramTriggerHeatingMode2.setAttributeID(attribute.getAttributeID());
                            homeegramTriggerHeatingMode2.setOperator(3);
                            homeegramTriggerHeatingMode2.setValue(modeTwo);
                            HomeegramTriggerVirtualObject vObjectHeatingMode2 = new HomeegramTriggerVirtualObject();
                            vObjectHeatingMode2.setHomeegramTriggerAttribute(homeegramTriggerHeatingMode2);
                            vObjectHeatingMode2.setTriggerText(stringList.get(2));
                            vObjectList.add(vObjectHeatingMode2);
                            HomeegramTriggerAttribute homeegramTriggerHeatingMode3 = new HomeegramTriggerAttribute();
                            homeegramTriggerHeatingMode3.setNodeID(attribute.getNodeID());
                            homeegramTriggerHeatingMode3.setAttributeID(attribute.getAttributeID());
                            homeegramTriggerHeatingMode3.setOperator(3);
                            homeegramTriggerHeatingMode3.setValue(modeThree);
                            HomeegramTriggerVirtualObject vObjectHeatingMode3 = new HomeegramTriggerVirtualObject();
                            vObjectHeatingMode3.setHomeegramTriggerAttribute(homeegramTriggerHeatingMode3);
                            vObjectHeatingMode3.setTriggerText(stringList.get(3));
                            vObjectList.add(vObjectHeatingMode3);
                            // This must use the same condition as the read of modeArray[4] above.
                            // Otherwise the fifth entry would carry the 0 placeholder or read past
                            // a four-element array.
                            if(modeCount == 5){
                                HomeegramTriggerAttribute homeegramTriggerHeatingMode4 = new HomeegramTriggerAttribute();
                                homeegramTriggerHeatingMode4.setNodeID(attribute.getNodeID());
                                homeegramTriggerHeatingMode4.setAttributeID(attribute.getAttributeID());
                                homeegramTriggerHeatingMode4.setOperator(3);
                                homeegramTriggerHeatingMode4.setValue(modeFourth);
                                HomeegramTriggerVirtualObject vObjectHeatingMode4 = new HomeegramTriggerVirtualObject();
                                vObjectHeatingMode4.setHomeegramTriggerAttribute(homeegramTriggerHeatingMode4);
                                vObjectHeatingMode4.setTriggerText(stringList.get(4));
                                vObjectList.add(vObjectHeatingMode4);
                            }
                        break;
                        case 289:
                            HomeegramTriggerAttribute replaceFilterAlarmZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectReplaceFilterAlarmZero = new HomeegramTriggerVirtualObject();
                            vObjectReplaceFilterAlarmZero.setHomeegramTriggerAttribute(replaceFilterAlarmZero);
                            vObjectReplaceFilterAlarmZero.setTriggerText(context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectReplaceFilterAlarmZero);
                            HomeegramTriggerAttribute replaceFilterAlarmOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectReplaceFilterAlarmOne = new HomeegramTriggerVirtualObject();
                            vObjectReplaceFilterAlarmOne.setHomeegramTriggerAttribute(replaceFilterAlarmOne);
                            vObjectReplaceFilterAlarmOne.setTriggerText(context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectReplaceFilterAlarmOne);
                            break;
                        case 300:
                        // Values run from 1 to 9 with no 0 entry, so there are nine triggers. Each
                        // value needs a string named
                        // ATTRIBUTE_UPDOWNREMOTE_TRIGGER_VALUE_<n>_DESCRIPTION.
                        for(int i = 1; i <= 9; i++) {
                            HomeegramTriggerAttribute updownRemoteAttribute = createHomeegramTriggerAttribute(attribute, 3, i);
                            String stringKey = "ATTRIBUTE_UPDOWNREMOTE_TRIGGER_VALUE_"+i+"_DESCRIPTION";
                            // The identifier is looked up by name at run time. A missing name only
                            // shows up when this case runs, not at build time.
                            int resourceId = DashboardManager.getResId(stringKey, R.string.class);
                            String triggerText = context.getString(resourceId);
                            HomeegramTriggerVirtualObject vObjectUpdownRemote = new HomeegramTriggerVirtualObject();
                            vObjectUpdownRemote.setHomeegramTriggerAttribute(updownRemoteAttribute);
                            vObjectUpdownRemote.setTriggerText(triggerText);
                            vObjectList.add(vObjectUpdownRemote);
                        }
                        break;
                        case 310:
                            HomeegramTriggerAttribute homeegramTriggerButtonLongPressOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectButtonLongPressOne = new HomeegramTriggerVirtualObject();
                            vObjectButtonLongPressOne.setHomeegramTriggerAttribute(homeegramTriggerButtonLongPressOne);
                            vObjectButtonLongPressOne.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectButtonLongPressOne);
                            HomeegramTriggerAttribute homeegramTriggerButtonLongPressZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectButtonLongPressZero = new HomeegramTriggerVirtualObject();
                            vObjectButtonLongPressZero.setHomeegramTriggerAttribute(homeegramTriggerButtonLongPressZero);
                            vObjectButtonLongPressZero.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectButtonLongPressZero);
                            break;
                        case 330:
                            // This case reuses the motion-alarm texts, so its two entries read the
                            // same as those of the earlier motion-alarm case.
                            HomeegramTriggerAttribute homeegramTriggerMotionOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectMotionOne = new HomeegramTriggerVirtualObject();
                            vObjectMotionOne.setHomeegramTriggerAttribute(homeegramTriggerMotionOne);
                            vObjectMotionOne.setTriggerText(context.getString(R.string.ATTRIBUTE_MOTIONALARM_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectMotionOne);
                            HomeegramTriggerAttribute homeegramTriggerMotionZero = createHomeegramTriggerAttribute(attribute, 3, 0);
                            HomeegramTriggerVirtualObject vObjectMotionZero = new HomeegramTriggerVirtualObject();
                            vObjectMotionZero.setHomeegramTriggerAttribute(homeegramTriggerMotionZero);
                            vObjectMotionZero.setTriggerText(context.getString(R.string.ATTRIBUTE_MOTIONALARM_TRIGGER_VALUE_0_DESCRIPTION));
                            vObjectList.add(vObjectMotionZero);
                            break;
                    }
            }
        // One list holds every branch's output. Each call returns a new list and new trigger
        // objects.
        return vObjectList;
    }

    /**
     * Builds an operator-and-value trigger for the attribute's node and attribute IDs. It takes an
     * int value, so it suits only the discrete cases; threshold and heating-mode entries set float
     * values themselves. A new object is created on every call, so no two list entries share a
     * trigger object.
     */
    static HomeegramTriggerAttribute createHomeegramTriggerAttribute(Attribute attribute, int operator, int value) {
        HomeegramTriggerAttribute homeegramTriggerAttribute = new HomeegramTriggerAttribute();
        homeegramTriggerAttribute.setNodeID(attribute.getNodeID());
        homeegramTriggerAttribute.setAttributeID(attribute.getAttributeID());
        homeegramTriggerAttribute.setOperator(operator);
        homeegramTriggerAttribute.setValue(value);
        return homeegramTriggerAttribute;
    }
}
