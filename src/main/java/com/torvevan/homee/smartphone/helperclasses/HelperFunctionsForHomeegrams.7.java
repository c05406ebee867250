package com.torvevan.homee.smartphone.helperclasses;
import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.ArrayList;

/**
 * Static helpers that turn device attributes into homeegram condition choices.
 */
public class HelperFunctionsForHomeegrams
{

    /**
     * Builds the condition choices offered for one attribute. Every entry copies the attribute's
     * node ID and attribute ID, and carries an operator, a comparison value and a display text
     * from string resources. The entries built here set check moment 1, apart from the lock state
     * entries, which set none. The type switch below runs only for attributes that are not set,
     * measure or rising attributes. The context is used only to resolve strings.
     */
    public static ArrayList<HomeegramConditionVirtualObject> getConditionAttributesFromOneAttribute(Attribute currentAttribute, Context context)
    {
        // Starts empty and is returned as is when no branch adds to it, so callers get an empty
        // list rather than null for unhandled types.
        ArrayList<HomeegramConditionVirtualObject> conditionVirtualObjectArrayList = new ArrayList<>();

        // Set, measure and rising attributes are compared against their target value
        if (HomeegramManager.checkIfSetAttribute(currentAttribute) || 
                HomeegramManager.checkIfMeassureAttribute(currentAttribute) ||
                HomeegramManager.checkIfRisingAttribute(currentAttribute))
        {
            // Operator 4 is always paired with the less-than text, and operator 5 below with the
            // greater-than text. Both compare against the attribute's target value at the time
            // this runs, so a target of 21.5 gives a condition value of 21.5 for both entries.
            HomeegramConditionAttribute conditionAttribute = new HomeegramConditionAttribute();
            conditionAttribute.setNodeID(currentAttribute.getNodeID());
            conditionAttribute.setAttributeID(currentAttribute.getAttributeID());
            conditionAttribute.setCheckMoment(1);
            conditionAttribute.setOperator(4);
            conditionAttribute.setValue(currentAttribute.getTargetValue());
            // Each condition attribute is wrapped in its own virtual object. The display text is
            // set separately and is not derived from the operator or value, so changing an
            // operator or value here means changing the text resource with it.
            HomeegramConditionVirtualObject conditionVirtualObjectTmp = new HomeegramConditionVirtualObject();
            conditionVirtualObjectTmp.setHomeegramConditionAttribute(conditionAttribute);
            conditionVirtualObjectTmp.setConditionText(context.getString(R.string.HOMEEGRAMS_CONDITION_EDIT_LESSTHAN));

            HomeegramConditionAttribute conditionAttribute2 = new HomeegramConditionAttribute();
            conditionAttribute2.setNodeID(currentAttribute.getNodeID());
            conditionAttribute2.setAttributeID(currentAttribute.getAttributeID());
            conditionAttribute2.setCheckMoment(1);
            conditionAttribute2.setOperator(5);
            conditionAttribute2.setValue(currentAttribute.getTargetValue());
            HomeegramConditionVirtualObject conditionVirtualObjectTmp2 = new HomeegramConditionVirtualObject();
            conditionVirtualObjectTmp2.setHomeegramConditionAttribute(conditionAttribute2);
            conditionVirtualObjectTmp2.setConditionText(context.getString(R.string.HOMEEGRAMS_CONDITION_EDIT_GREATERTHAN));

            // Measure and rising attributes that are not set attributes get only the less/greater
            // pair. So do set attributes of type 23. All other set attributes also get equal
            // (operator 1) and not-equal (operator 6) entries.
            if (!HomeegramManager.checkIfSetAttribute(currentAttribute) || currentAttribute.getAttributeType() == 23)
            {
                conditionVirtualObjectArrayList.add(conditionVirtualObjectTmp);
                conditionVirtualObjectArrayList.add(conditionVirtualObjectTmp2);
            }
            else
            {
                // Only reached for set attributes whose type is not 23.
                HomeegramConditionAttribute conditionAttribute3 = new HomeegramConditionAttribute();
                conditionAttribute3.setNodeID(currentAttribute.getNodeID());
                conditionAttribute3.setAttributeID(currentAttribute.getAttributeID());
                conditionAttribute3.setCheckMoment(1);
                conditionAttribute3.setOperator(1);
                conditionAttribute3.setValue(currentAttribute.getTargetValue());
                HomeegramConditionVirtualObject conditionVirtualObjectTmp3 = new HomeegramConditionVirtualObject();
                conditionVirtualObjectTmp3.setHomeegramConditionAttribute(conditionAttribute3);
                conditionVirtualObjectTmp3.setConditionText(context.getString(R.string.HOMEEGRAMS_CONDITION_EDIT_EQUAL));

                HomeegramConditionAttribute conditionAttribute4 = new HomeegramConditionAttribute();
                conditionAttribute4.setNodeID(currentAttribute.getNodeID());
                conditionAttribute4.setAttributeID(currentAttribute.getAttributeID());
                conditionAttribute4.setCheckMoment(1);
                conditionAttribute4.setOperator(6);
                conditionAttribute4.setValue(currentAttribute.getTargetValue());
                HomeegramConditionVirtualObject conditionVirtualObjectTmp4 = new HomeegramConditionVirtualObject();
                conditionVirtualObjectTmp4.setHomeegramConditionAttribute(conditionAttribute4);
                conditionVirtualObjectTmp4.setConditionText(context.getString(R.string.HOMEEGRAMS_CONDITION_EDIT_NOTEQUAL));

                // The final order is less, equal, greater, not equal. The two entries built first
                // are placed around the new ones rather than appended as a block, so changing the
                // add order changes each entry's position in the list.
                conditionVirtualObjectArrayList.add(conditionVirtualObjectTmp);
                conditionVirtualObjectArrayList.add(conditionVirtualObjectTmp3);
                conditionVirtualObjectArrayList.add(conditionVirtualObjectTmp2);
                conditionVirtualObjectArrayList.add(conditionVirtualObjectTmp4);
            }
        }
        else
        {
            // Types with no case here fall out of the switch and leave the list empty. Most cases
            // offer fixed values with operator 1, which is paired with the equal text. Some also
            // use operator 6, which is paired with the not-equal text. Each text is picked by the
            // value it describes.
            switch (currentAttribute.getAttributeType())
            {
                // Offers value 1 first, then 0.
                case 1: // on/off
                    HomeegramConditionAttribute conditionAttributeOnOffBack = new HomeegramConditionAttribute();
                    conditionAttributeOnOffBack.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOnOffBack.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOnOffBack.setOperator(1);
                    conditionAttributeOnOffBack.setValue(1.0f);
                    conditionAttributeOnOffBack.setCheckMoment(1);

                    HomeegramConditionVirtualObject conditionVirtualObjectOnOffBack = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOnOffBack.setHomeegramConditionAttribute(conditionAttributeOnOffBack);
                    conditionVirtualObjectOnOffBack.setConditionText(context.getString(R.string.ATTRIBUTE_ONOFF_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOnOffBack);

                    HomeegramConditionAttribute conditionAttributeOnOffBack2 = new HomeegramConditionAttribute();
                    conditionAttributeOnOffBack2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOnOffBack2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOnOffBack2.setCheckMoment(1);
                    conditionAttributeOnOffBack2.setOperator(1);
                    conditionAttributeOnOffBack2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOnOffBack2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOnOffBack2.setHomeegramConditionAttribute(conditionAttributeOnOffBack2);
                    conditionVirtualObjectOnOffBack2.setConditionText(context.getString(R.string.ATTRIBUTE_ONOFF_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOnOffBack2);
                    break;
                // Offers value 1 first, then 0.
                case 16: // smoke alarm
                    HomeegramConditionAttribute conditionAttributeSmokeAlarm = new HomeegramConditionAttribute();
                    conditionAttributeSmokeAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSmokeAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSmokeAlarm.setCheckMoment(1);
                    conditionAttributeSmokeAlarm.setOperator(1);
                    conditionAttributeSmokeAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSmokeAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSmokeAlarm.setHomeegramConditionAttribute(conditionAttributeSmokeAlarm);
                    conditionVirtualObjectSmokeAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_SMOKEALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSmokeAlarm);

                    HomeegramConditionAttribute conditionAttributeSmokeAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeSmokeAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSmokeAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSmokeAlarm2.setCheckMoment(1);
                    conditionAttributeSmokeAlarm2.setOperator(1);
                    conditionAttributeSmokeAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSmokeAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSmokeAlarm2.setHomeegramConditionAttribute(conditionAttributeSmokeAlarm2);
                    conditionVirtualObjectSmokeAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_SMOKEALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSmokeAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 12: // flood alarm
                    HomeegramConditionAttribute conditionAttributeFloodAlarm = new HomeegramConditionAttribute();
                    conditionAttributeFloodAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodAlarm.setCheckMoment(1);
                    conditionAttributeFloodAlarm.setOperator(1);
                    conditionAttributeFloodAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodAlarm.setHomeegramConditionAttribute(conditionAttributeFloodAlarm);
                    conditionVirtualObjectFloodAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodAlarm);

                    HomeegramConditionAttribute conditionAttributeFloodAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeFloodAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodAlarm2.setCheckMoment(1);
                    conditionAttributeFloodAlarm2.setOperator(1);
                    conditionAttributeFloodAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodAlarm2.setHomeegramConditionAttribute(conditionAttributeFloodAlarm2);
                    conditionVirtualObjectFloodAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodAlarm2);
                    break;
                // Offers value 0 first, then 1, the reverse of the on/off and alarm cases above.
                case 14: // open/close
                    HomeegramConditionAttribute conditionAttributeOpenClose = new HomeegramConditionAttribute();
                    conditionAttributeOpenClose.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOpenClose.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOpenClose.setCheckMoment(1);
                    conditionAttributeOpenClose.setOperator(1);
                    conditionAttributeOpenClose.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOpenClose = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOpenClose.setHomeegramConditionAttribute(conditionAttributeOpenClose);
                    conditionVirtualObjectOpenClose.setConditionText(context.getString(R.string.ATTRIBUTE_OPENCLOSE_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOpenClose);

                    HomeegramConditionAttribute conditionAttributeOpenClose2 = new HomeegramConditionAttribute();
                    conditionAttributeOpenClose2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOpenClose2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOpenClose2.setCheckMoment(1);
                    conditionAttributeOpenClose2.setOperator(1);
                    conditionAttributeOpenClose2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOpenClose2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOpenClose2.setHomeegramConditionAttribute(conditionAttributeOpenClose2);
                    conditionVirtualObjectOpenClose2.setConditionText(context.getString(R.string.ATTRIBUTE_OPENCLOSE_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOpenClose2);
                    break;
                // Offers value 0 first, then 1.
                case 13: // siren
                    HomeegramConditionAttribute conditionAttributeSiren = new HomeegramConditionAttribute();
                    conditionAttributeSiren.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSiren.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSiren.setCheckMoment(1);
                    conditionAttributeSiren.setOperator(1);
                    conditionAttributeSiren.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSiren = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSiren.setHomeegramConditionAttribute(conditionAttributeSiren);
                    conditionVirtualObjectSiren.setConditionText(context.getString(R.string.ATTRIBUTE_SIREN_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSiren);

                    HomeegramConditionAttribute conditionAttributeSiren2 = new HomeegramConditionAttribute();
                    conditionAttributeSiren2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSiren2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSiren2.setCheckMoment(1);
                    conditionAttributeSiren2.setOperator(1);
                    conditionAttributeSiren2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSiren2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSiren2.setHomeegramConditionAttribute(conditionAttributeSiren2);
                    conditionVirtualObjectSiren2.setConditionText(context.getString(R.string.ATTRIBUTE_SIREN_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSiren2);
                    break;
                // Offers value 1 first, then 0.
                case 79: // oil alarm
                    HomeegramConditionAttribute conditionAttributeOilAlarm = new HomeegramConditionAttribute();
                    conditionAttributeOilAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOilAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOilAlarm.setCheckMoment(1);
                    conditionAttributeOilAlarm.setOperator(1);
                    conditionAttributeOilAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOilAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOilAlarm.setHomeegramConditionAttribute(conditionAttributeOilAlarm);
                    conditionVirtualObjectOilAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_OILALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOilAlarm);

                    HomeegramConditionAttribute conditionAttributeOilAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeOilAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOilAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOilAlarm2.setCheckMoment(1);
                    conditionAttributeOilAlarm2.setOperator(1);
                    conditionAttributeOilAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOilAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOilAlarm2.setHomeegramConditionAttribute(conditionAttributeOilAlarm2);
                    conditionVirtualObjectOilAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_OILALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOilAlarm2);
                    break;
                // Offers value 0 first, then 1.
                case 232: // lock state
                    HomeegramConditionAttribute conditionAttributeLockState = new HomeegramConditionAttribute();
                    conditionAttributeLockState.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLockState.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLockState.setOperator(1);
                    conditionAttributeLockState.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLockState = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLockState.setHomeegramConditionAttribute(conditionAttributeLockState);
                    conditionVirtualObjectLockState.setConditionText(context.getString(R.string.ATTRIBUTE_LOCKSTATE_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLockState);

                    HomeegramConditionAttribute conditionAttributeLockState2 = new HomeegramConditionAttribute();
                    conditionAttributeLockState2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLockState2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLockState2.setOperator(1);
                    conditionAttributeLockState2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLockState2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLockState2.setHomeegramConditionAttribute(conditionAttributeLockState2);
                    conditionVirtualObjectLockState2.setConditionText(context.getString(R.string.ATTRIBUTE_LOCKSTATE_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLockState2);
                    break;
                // Offers value 1 first, then 0.
                case 101: // rainfall
                    HomeegramConditionAttribute conditionAttributeRainFall = new HomeegramConditionAttribute();
                    conditionAttributeRainFall.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeRainFall.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeRainFall.setCheckMoment(1);
                    conditionAttributeRainFall.setOperator(1);
                    conditionAttributeRainFall.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectRainFall = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectRainFall.setHomeegramConditionAttribute(conditionAttributeRainFall);
                    conditionVirtualObjectRainFall.setConditionText(context.getString(R.string.ATTRIBUTE_RAINFALL_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectRainFall);

                    HomeegramConditionAttribute conditionAttributeRainFall2 = new HomeegramConditionAttribute();
                    conditionAttributeRainFall2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeRainFall2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeRainFall2.setCheckMoment(1);
                    conditionAttributeRainFall2.setOperator(1);
                    conditionAttributeRainFall2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectRainFall2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectRainFall2.setHomeegramConditionAttribute(conditionAttributeRainFall2);
                    conditionVirtualObjectRainFall2.setConditionText(context.getString(R.string.ATTRIBUTE_RAINFALL_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectRainFall2);
                    break;
                // Offers value 1 first, then 0.
                case 17: // blackout alarm
                    HomeegramConditionAttribute conditionAttributeBlackOutAlarm = new HomeegramConditionAttribute();
                    conditionAttributeBlackOutAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBlackOutAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBlackOutAlarm.setCheckMoment(1);
                    conditionAttributeBlackOutAlarm.setOperator(1);
                    conditionAttributeBlackOutAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBlackOutAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBlackOutAlarm.setHomeegramConditionAttribute(conditionAttributeBlackOutAlarm);
                    conditionVirtualObjectBlackOutAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBlackOutAlarm);

                    HomeegramConditionAttribute conditionAttributeBlackOutAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeBlackOutAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBlackOutAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBlackOutAlarm2.setCheckMoment(1);
                    conditionAttributeBlackOutAlarm2.setOperator(1);
                    conditionAttributeBlackOutAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBlackOutAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBlackOutAlarm2.setHomeegramConditionAttribute(conditionAttributeBlackOutAlarm2);
                    conditionVirtualObjectBlackOutAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBlackOutAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 80: // water alarm
                    HomeegramConditionAttribute conditionAttributeWaterAlarm = new HomeegramConditionAttribute();
                    conditionAttributeWaterAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWaterAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWaterAlarm.setCheckMoment(1);
                    conditionAttributeWaterAlarm.setOperator(1);
                    conditionAttributeWaterAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWaterAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWaterAlarm.setHomeegramConditionAttribute(conditionAttributeWaterAlarm);
                    conditionVirtualObjectWaterAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_WATERALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWaterAlarm);

                    HomeegramConditionAttribute conditionAttributeWaterAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeWaterAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWaterAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWaterAlarm2.setCheckMoment(1);
                    conditionAttributeWaterAlarm2.setOperator(1);
                    conditionAttributeWaterAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWaterAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWaterAlarm2.setHomeegramConditionAttribute(conditionAttributeWaterAlarm2);
                    conditionVirtualObjectWaterAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_WATERALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWaterAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 25: // motion alarm
                    HomeegramConditionAttribute conditionAttributeMotionAlarm = new HomeegramConditionAttribute();
                    conditionAttributeMotionAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMotionAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMotionAlarm.setCheckMoment(1);
                    conditionAttributeMotionAlarm.setOperator(1);
                    conditionAttributeMotionAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMotionAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMotionAlarm.setHomeegramConditionAttribute(conditionAttributeMotionAlarm);
                    conditionVirtualObjectMotionAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_MOTIONALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMotionAlarm);

                    HomeegramConditionAttribute conditionAttributeMotionAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeMotionAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMotionAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMotionAlarm2.setCheckMoment(1);
                    conditionAttributeMotionAlarm2.setOperator(1);
                    conditionAttributeMotionAlarm2.setValue(0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMotionAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMotionAlarm2.setHomeegramConditionAttribute(conditionAttributeMotionAlarm2);
                    conditionVirtualObjectMotionAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_MOTIONALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMotionAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 30: // tamper alarm
                    HomeegramConditionAttribute conditionAttributeTamperAlarm = new HomeegramConditionAttribute();
                    conditionAttributeTamperAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeTamperAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeTamperAlarm.setCheckMoment(1);
                    conditionAttributeTamperAlarm.setOperator(1);
                    conditionAttributeTamperAlarm.setValue(1f);
                    HomeegramConditionVirtualObject conditionVirtualObjectTamperAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectTamperAlarm.setHomeegramConditionAttribute(conditionAttributeTamperAlarm);
                    conditionVirtualObjectTamperAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_TAMPERALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectTamperAlarm);

                    HomeegramConditionAttribute conditionAttributeTamperAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeTamperAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeTamperAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeTamperAlarm2.setCheckMoment(1);
                    conditionAttributeTamperAlarm2.setOperator(1);
                    conditionAttributeTamperAlarm2.setValue(0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectTamperAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectTamperAlarm2.setHomeegramConditionAttribute(conditionAttributeTamperAlarm2);
                    conditionVirtualObjectTamperAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_TAMPERALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectTamperAlarm2);
                    break;
                // Offers three equal entries for 0, 1 and 2, then not-equal entries for the same
                // three values in the same order, six entries in all.
                case 10: // window position
                    HomeegramConditionAttribute conditionAttributeWindowPosition = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition.setCheckMoment(1);
                    conditionAttributeWindowPosition.setOperator(1);
                    conditionAttributeWindowPosition.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition.setHomeegramConditionAttribute(conditionAttributeWindowPosition);
                    conditionVirtualObjectWindowPosition.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition);

                    HomeegramConditionAttribute conditionAttributeWindowPosition2 = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition2.setCheckMoment(1);
                    conditionAttributeWindowPosition2.setOperator(1);
                    conditionAttributeWindowPosition2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition2.setHomeegramConditionAttribute(conditionAttributeWindowPosition2);
                    conditionVirtualObjectWindowPosition2.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition2);

                    HomeegramConditionAttribute conditionAttributeWindowPosition3 = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition3.setCheckMoment(1);
                    conditionAttributeWindowPosition3.setOperator(1);
                    conditionAttributeWindowPosition3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition3.setHomeegramConditionAttribute(conditionAttributeWindowPosition3);
                    conditionVirtualObjectWindowPosition3.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition3);


                    // From here on the window position entries use operator 6 with the NOT texts.
                    HomeegramConditionAttribute conditionAttributeWindowPosition4 = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition4.setCheckMoment(1);
                    conditionAttributeWindowPosition4.setOperator(6);
                    conditionAttributeWindowPosition4.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition4.setHomeegramConditionAttribute(conditionAttributeWindowPosition4);
                    conditionVirtualObjectWindowPosition4.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_NOT_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition4);

                    HomeegramConditionAttribute conditionAttributeWindowPosition5 = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition5.setCheckMoment(1);
                    conditionAttributeWindowPosition5.setOperator(6);
                    conditionAttributeWindowPosition5.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition5 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition5.setHomeegramConditionAttribute(conditionAttributeWindowPosition5);
                    conditionVirtualObjectWindowPosition5.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_NOT_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition5);

                    HomeegramConditionAttribute conditionAttributeWindowPosition6 = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition6.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition6.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition6.setCheckMoment(1);
                    conditionAttributeWindowPosition6.setOperator(6);
                    conditionAttributeWindowPosition6.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition6.setHomeegramConditionAttribute(conditionAttributeWindowPosition6);
                    conditionVirtualObjectWindowPosition6.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_NOT_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition6);
                    break;
                // Offers three equal entries for 0, 1 and 2 and no not-equal entries.
                case 132: // CO alarm
                    HomeegramConditionAttribute conditionAttributeCOAlarm = new HomeegramConditionAttribute();
                    conditionAttributeCOAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeCOAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeCOAlarm.setCheckMoment(1);
                    conditionAttributeCOAlarm.setOperator(1);
                    conditionAttributeCOAlarm.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectCOAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectCOAlarm.setHomeegramConditionAttribute(conditionAttributeCOAlarm);
                    conditionVirtualObjectCOAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_COALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectCOAlarm);

                    HomeegramConditionAttribute conditionAttributeCOAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeCOAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeCOAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeCOAlarm2.setCheckMoment(1);
                    conditionAttributeCOAlarm2.setOperator(1);
                    conditionAttributeCOAlarm2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectCOAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectCOAlarm2.setHomeegramConditionAttribute(conditionAttributeCOAlarm2);
                    conditionVirtualObjectCOAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_COALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectCOAlarm2);

                    HomeegramConditionAttribute conditionAttributeCOAlarm3 = new HomeegramConditionAttribute();
                    conditionAttributeCOAlarm3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeCOAlarm3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeCOAlarm3.setCheckMoment(1);
                    conditionAttributeCOAlarm3.setOperator(1);
                    conditionAttributeCOAlarm3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectCOAlarm3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectCOAlarm3.setHomeegramConditionAttribute(conditionAttributeCOAlarm3);
                    conditionVirtualObjectCOAlarm3.setConditionText(context.getString(R.string.ATTRIBUTE_COALARM_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectCOAlarm3);

                    break;
                // Offers four equal entries for 0 to 3 and no not-equal entries.
                case 73: // heating program
                    HomeegramConditionAttribute conditionAttributeHeatingProgram = new HomeegramConditionAttribute();
                    conditionAttributeHeatingProgram.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingProgram.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingProgram.setCheckMoment(1);
                    conditionAttributeHeatingProgram.setOperator(1);
                    conditionAttributeHeatingProgram.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingProgram = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingProgram.setHomeegramConditionAttribute(conditionAttributeHeatingProgram);
                    conditionVirtualObjectHeatingProgram.setConditionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingProgram);

                    HomeegramConditionAttribute conditionAttributeHeatingProgram2 = new HomeegramConditionAttribute();
                    conditionAttributeHeatingProgram2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingProgram2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingProgram2.setCheckMoment(1);
                    conditionAttributeHeatingProgram2.setOperator(1);
                    conditionAttributeHeatingProgram2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingProgram2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingProgram2.setHomeegramConditionAttribute(conditionAttributeHeatingProgram2);
                    conditionVirtualObjectHeatingProgram2.setConditionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingProgram2);

                    HomeegramConditionAttribute conditionAttributeHeatingProgram3 = new HomeegramConditionAttribute();
                    conditionAttributeHeatingProgram3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingProgram3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingProgram3.setCheckMoment(1);
                    conditionAttributeHeatingProgram3.setOperator(1);
                    conditionAttributeHeatingProgram3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingProgram3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingProgram3.setHomeegramConditionAttribute(conditionAttributeHeatingProgram3);
                    conditionVirtualObjectHeatingProgram3.setConditionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingProgram3);


                    HomeegramConditionAttribute conditionAttributeHeatingProgram4 = new HomeegramConditionAttribute();
                    conditionAttributeHeatingProgram4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingProgram4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingProgram4.setCheckMoment(1);
                    conditionAttributeHeatingProgram4.setOperator(1);
                    conditionAttributeHeatingProgram4.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingProgram4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingProgram4.setHomeegramConditionAttribute(conditionAttributeHeatingProgram4);
                    conditionVirtualObjectHeatingProgram4.setConditionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingProgram4);

                    break;
                // Offers value 0 first, then 1.
                case 177: // visual gong
                    HomeegramConditionAttribute conditionAttributeRising1 = new HomeegramConditionAttribute();
                    conditionAttributeRising1.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeRising1.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeRising1.setOperator(1);
                    conditionAttributeRising1.setValue(0.0f);
                    conditionAttributeRising1.setCheckMoment(1);
                    HomeegramConditionVirtualObject conditionVirtualObjectRising1 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectRising1.setHomeegramConditionAttribute(conditionAttributeRising1);
                    conditionVirtualObjectRising1.setConditionText(context.getString(R.string.ATTRIBUTE_VISUALGONG_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectRising1);

                    HomeegramConditionAttribute conditionAttributeRising = new HomeegramConditionAttribute();
                    conditionAttributeRising.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeRising.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeRising.setOperator(1);
                    conditionAttributeRising.setValue(1.0f);
                    conditionAttributeRising.setCheckMoment(1);
                    HomeegramConditionVirtualObject conditionVirtualObjectRising = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectRising.setHomeegramConditionAttribute(conditionAttributeRising);
                    conditionVirtualObjectRising.setConditionText(context.getString(R.string.ATTRIBUTE_VISUALGONG_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectRising);
                    break;
                // Offers value 0 first, then 1.
                case 178: // acoustic gong
                    HomeegramConditionAttribute conditionAttributeAcousticGong = new HomeegramConditionAttribute();
                    conditionAttributeAcousticGong.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeAcousticGong.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeAcousticGong.setCheckMoment(1);
                    conditionAttributeAcousticGong.setOperator(1);
                    conditionAttributeAcousticGong.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectAcousticGong = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectAcousticGong.setHomeegramConditionAttribute(conditionAttributeAcousticGong);
                    conditionVirtualObjectAcousticGong.setConditionText(context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectAcousticGong);

                    HomeegramConditionAttribute conditionAttributeAcousticGong2 = new HomeegramConditionAttribute();
                    conditionAttributeAcousticGong2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeAcousticGong2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeAcousticGong2.setCheckMoment(1);
                    conditionAttributeAcousticGong2.setOperator(1);
                    conditionAttributeAcousticGong2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectAcousticGong2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectAcousticGong2.setHomeegramConditionAttribute(conditionAttributeAcousticGong2);
                    conditionVirtualObjectAcousticGong2.setConditionText(context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectAcousticGong2);
                    break;
                // Offers value 0 first, then 1.
                case 179: // surveillance on/off
                    HomeegramConditionAttribute conditionAttributeSurveillance = new HomeegramConditionAttribute();
                    conditionAttributeSurveillance.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSurveillance.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSurveillance.setCheckMoment(1);
                    conditionAttributeSurveillance.setOperator(1);
                    conditionAttributeSurveillance.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSurveillance = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSurveillance.setHomeegramConditionAttribute(conditionAttributeSurveillance);
                    conditionVirtualObjectSurveillance.setConditionText(context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSurveillance);

                    HomeegramConditionAttribute conditionAttributeSurveillance2 = new HomeegramConditionAttribute();
                    conditionAttributeSurveillance2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSurveillance2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSurveillance2.setCheckMoment(1);
                    conditionAttributeSurveillance2.setOperator(1);
                    conditionAttributeSurveillance2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSurveillance2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSurveillance2.setHomeegramConditionAttribute(conditionAttributeSurveillance2);
                    conditionVirtualObjectSurveillance2.setConditionText(context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSurveillance2);
                    break;
                // Offers value 0 first, then 1.
                case 181: // storage alarm
                    HomeegramConditionAttribute conditionAttributeStorageAlarm = new HomeegramConditionAttribute();
                    conditionAttributeStorageAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeStorageAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeStorageAlarm.setCheckMoment(1);
                    conditionAttributeStorageAlarm.setOperator(1);
                    conditionAttributeStorageAlarm.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectStorageAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectStorageAlarm.setHomeegramConditionAttribute(conditionAttributeStorageAlarm);
                    conditionVirtualObjectStorageAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_STORAGEALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectStorageAlarm);

                    HomeegramConditionAttribute conditionAttributeStorageAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeStorageAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeStorageAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeStorageAlarm2.setCheckMoment(1);
                    conditionAttributeStorageAlarm2.setOperator(1);
                    conditionAttributeStorageAlarm2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectStorageAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectStorageAlarm2.setHomeegramConditionAttribute(conditionAttributeStorageAlarm2);
                    conditionVirtualObjectStorageAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_STORAGEALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectStorageAlarm2);
                    break;
                // Offers value 0 first, then 1.
                case 182: // power supply alarm
                    HomeegramConditionAttribute conditionAttributePowerSupplyAlarm = new HomeegramConditionAttribute();
                    conditionAttributePowerSupplyAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributePowerSupplyAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributePowerSupplyAlarm.setCheckMoment(1);
                    conditionAttributePowerSupplyAlarm.setOperator(1);
                    conditionAttributePowerSupplyAlarm.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectPowerSupplyAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectPowerSupplyAlarm.setHomeegramConditionAttribute(conditionAttributePowerSupplyAlarm);
                    conditionVirtualObjectPowerSupplyAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectPowerSupplyAlarm);

                    HomeegramConditionAttribute conditionAttributePowerSupplyAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributePowerSupplyAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributePowerSupplyAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributePowerSupplyAlarm2.setCheckMoment(1);
                    conditionAttributePowerSupplyAlarm2.setOperator(1);
                    conditionAttributePowerSupplyAlarm2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectPowerSupplyAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectPowerSupplyAlarm2.setHomeegramConditionAttribute(conditionAttributePowerSupplyAlarm2);
                    conditionVirtualObjectPowerSupplyAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectPowerSupplyAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 139: // load alarm
                    HomeegramConditionAttribute conditionAttributeLoadAlarm = new HomeegramConditionAttribute();
                    conditionAttributeLoadAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLoadAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLoadAlarm.setCheckMoment(1);
                    conditionAttributeLoadAlarm.setOperator(1);
                    conditionAttributeLoadAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLoadAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLoadAlarm.setHomeegramConditionAttribute(conditionAttributeLoadAlarm);
                    conditionVirtualObjectLoadAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_LOADALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLoadAlarm);

                    HomeegramConditionAttribute conditionAttributeLoadAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeLoadAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLoadAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLoadAlarm2.setCheckMoment(1);
                    conditionAttributeLoadAlarm2.setOperator(1);
                    conditionAttributeLoadAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLoadAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLoadAlarm2.setHomeegramConditionAttribute(conditionAttributeLoadAlarm2);
                    conditionVirtualObjectLoadAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_LOADALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLoadAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 140: // overload alarm
                    HomeegramConditionAttribute conditionAttributeOverLoadAlarm = new HomeegramConditionAttribute();
                    conditionAttributeOverLoadAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOverLoadAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOverLoadAlarm.setCheckMoment(1);
                    conditionAttributeOverLoadAlarm.setOperator(1);
                    conditionAttributeOverLoadAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOverLoadAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOverLoadAlarm.setHomeegramConditionAttribute(conditionAttributeOverLoadAlarm);
                    conditionVirtualObjectOverLoadAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_OVERLOADALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOverLoadAlarm);

                    HomeegramConditionAttribute conditionAttributeOverLoadAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeOverLoadAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOverLoadAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOverLoadAlarm2.setCheckMoment(1);
                    conditionAttributeOverLoadAlarm2.setOperator(1);
                    conditionAttributeOverLoadAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOverLoadAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOverLoadAlarm2.setHomeegramConditionAttribute(conditionAttributeOverLoadAlarm2);
                    conditionVirtualObjectOverLoadAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_OVERLOADALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOverLoadAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 138: // surge alarm
                    HomeegramConditionAttribute conditionAttributeSurgeAlarm = new HomeegramConditionAttribute();
                    conditionAttributeSurgeAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSurgeAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSurgeAlarm.setCheckMoment(1);
                    conditionAttributeSurgeAlarm.setOperator(1);
                    conditionAttributeSurgeAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSurgeAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSurgeAlarm.setHomeegramConditionAttribute(conditionAttributeSurgeAlarm);
                    conditionVirtualObjectSurgeAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_SURGEALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSurgeAlarm);

                    HomeegramConditionAttribute conditionAttributeSurgeAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeSurgeAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSurgeAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSurgeAlarm2.setCheckMoment(1);
                    conditionAttributeSurgeAlarm2.setOperator(1);
                    conditionAttributeSurgeAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSurgeAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSurgeAlarm2.setHomeegramConditionAttribute(conditionAttributeSurgeAlarm2);
                    conditionVirtualObjectSurgeAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_SURGEALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSurgeAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 141: // voltage drop alarm
                    HomeegramConditionAttribute conditionAttributeVoltageAlarm = new HomeegramConditionAttribute();
                    conditionAttributeVoltageAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVoltageAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVoltageAlarm.setCheckMoment(1);
                    conditionAttributeVoltageAlarm.setOperator(1);
                    conditionAttributeVoltageAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectVoltageAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVoltageAlarm.setHomeegramConditionAttribute(conditionAttributeVoltageAlarm);
                    conditionVirtualObjectVoltageAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVoltageAlarm);

                    HomeegramConditionAttribute conditionAttributeVoltageAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeVoltageAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVoltageAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVoltageAlarm2.setCheckMoment(1);
                    conditionAttributeVoltageAlarm2.setOperator(1);
                    conditionAttributeVoltageAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectVoltageAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVoltageAlarm2.setHomeegramConditionAttribute(conditionAttributeVoltageAlarm2);
                    conditionVirtualObjectVoltageAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVoltageAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 143: // overcurrent alarm
                    HomeegramConditionAttribute conditionAttributeOverCurrentAlarm = new HomeegramConditionAttribute();
                    conditionAttributeOverCurrentAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOverCurrentAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOverCurrentAlarm.setCheckMoment(1);
                    conditionAttributeOverCurrentAlarm.setOperator(1);
                    conditionAttributeOverCurrentAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOverCurrentAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOverCurrentAlarm.setHomeegramConditionAttribute(conditionAttributeOverCurrentAlarm);
                    conditionVirtualObjectOverCurrentAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOverCurrentAlarm);

                    HomeegramConditionAttribute conditionAttributeOverCurrentAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeOverCurrentAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOverCurrentAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOverCurrentAlarm2.setCheckMoment(1);
                    conditionAttributeOverCurrentAlarm2.setOperator(1);
                    conditionAttributeOverCurrentAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOverCurrentAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOverCurrentAlarm2.setHomeegramConditionAttribute(conditionAttributeOverCurrentAlarm2);
                    conditionVirtualObjectOverCurrentAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOverCurrentAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 52: // high temperature alarm
                    HomeegramConditionAttribute conditionAttributeHighTempAlarm = new HomeegramConditionAttribute();
                    conditionAttributeHighTempAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHighTempAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHighTempAlarm.setCheckMoment(1);
                    conditionAttributeHighTempAlarm.setOperator(1);
                    conditionAttributeHighTempAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHighTempAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHighTempAlarm.setHomeegramConditionAttribute(conditionAttributeHighTempAlarm);
                    conditionVirtualObjectHighTempAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHighTempAlarm);

                    HomeegramConditionAttribute conditionAttributeHighTempAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeHighTempAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHighTempAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHighTempAlarm2.setCheckMoment(1);
                    conditionAttributeHighTempAlarm2.setOperator(1);
                    conditionAttributeHighTempAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHighTempAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHighTempAlarm2.setHomeegramConditionAttribute(conditionAttributeHighTempAlarm2);
                    conditionVirtualObjectHighTempAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHighTempAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 68: // leak alarm
                    HomeegramConditionAttribute conditionAttributeLeakAlarm = new HomeegramConditionAttribute();
                    conditionAttributeLeakAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLeakAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLeakAlarm.setCheckMoment(1);
                    conditionAttributeLeakAlarm.setOperator(1);
                    conditionAttributeLeakAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLeakAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLeakAlarm.setHomeegramConditionAttribute(conditionAttributeLeakAlarm);
                    conditionVirtualObjectLeakAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_LEAKALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLeakAlarm);

                    HomeegramConditionAttribute conditionAttributeLeakAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeLeakAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLeakAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLeakAlarm2.setCheckMoment(1);
                    conditionAttributeLeakAlarm2.setOperator(1);
                    conditionAttributeLeakAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLeakAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLeakAlarm2.setHomeegramConditionAttribute(conditionAttributeLeakAlarm2);
                    conditionVirtualObjectLeakAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_LEAKALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLeakAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 69: // battery low alarm
                    HomeegramConditionAttribute conditionAttributeBatteryLowAlarm = new HomeegramConditionAttribute();
                    conditionAttributeBatteryLowAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBatteryLowAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBatteryLowAlarm.setCheckMoment(1);
                    conditionAttributeBatteryLowAlarm.setOperator(1);
                    conditionAttributeBatteryLowAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBatteryLowAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBatteryLowAlarm.setHomeegramConditionAttribute(conditionAttributeBatteryLowAlarm);
                    conditionVirtualObjectBatteryLowAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBatteryLowAlarm);

                    HomeegramConditionAttribute conditionAttributeBatteryLowAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeBatteryLowAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBatteryLowAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBatteryLowAlarm2.setCheckMoment(1);
                    conditionAttributeBatteryLowAlarm2.setOperator(1);
                    conditionAttributeBatteryLowAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBatteryLowAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBatteryLowAlarm2.setHomeegramConditionAttribute(conditionAttributeBatteryLowAlarm2);
                    conditionVirtualObjectBatteryLowAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBatteryLowAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 70: // malfunction alarm
                    HomeegramConditionAttribute conditionAttributeMalfunctionAlarm = new HomeegramConditionAttribute();
                    conditionAttributeMalfunctionAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMalfunctionAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMalfunctionAlarm.setCheckMoment(1);
                    conditionAttributeMalfunctionAlarm.setOperator(1);
                    conditionAttributeMalfunctionAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMalfunctionAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMalfunctionAlarm.setHomeegramConditionAttribute(conditionAttributeMalfunctionAlarm);
                    conditionVirtualObjectMalfunctionAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMalfunctionAlarm);

                    HomeegramConditionAttribute conditionAttributeMalfunctionAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeMalfunctionAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMalfunctionAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMalfunctionAlarm2.setCheckMoment(1);
                    conditionAttributeMalfunctionAlarm2.setOperator(1);
                    conditionAttributeMalfunctionAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMalfunctionAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMalfunctionAlarm2.setHomeegramConditionAttribute(conditionAttributeMalfunctionAlarm2);
                    conditionVirtualObjectMalfunctionAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMalfunctionAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 76: // presence alarm
                    HomeegramConditionAttribute conditionAttributePresenceAlarm = new HomeegramConditionAttribute();
                    conditionAttributePresenceAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributePresenceAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributePresenceAlarm.setCheckMoment(1);
                    conditionAttributePresenceAlarm.setOperator(1);
                    conditionAttributePresenceAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectPresenceAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectPresenceAlarm.setHomeegramConditionAttribute(conditionAttributePresenceAlarm);
                    conditionVirtualObjectPresenceAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_PRESENCEALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectPresenceAlarm);

                    HomeegramConditionAttribute conditionAttributePresenceAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributePresenceAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributePresenceAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributePresenceAlarm2.setCheckMoment(1);
                    conditionAttributePresenceAlarm2.setOperator(1);
                    conditionAttributePresenceAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectPresenceAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectPresenceAlarm2.setHomeegramConditionAttribute(conditionAttributePresenceAlarm2);
                    conditionVirtualObjectPresenceAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_PRESENCEALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectPresenceAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 77: // minimum alarm
                    HomeegramConditionAttribute conditionAttributeMinimumAlarm = new HomeegramConditionAttribute();
                    conditionAttributeMinimumAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMinimumAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMinimumAlarm.setCheckMoment(1);
                    conditionAttributeMinimumAlarm.setOperator(1);
                    conditionAttributeMinimumAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMinimumAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMinimumAlarm.setHomeegramConditionAttribute(conditionAttributeMinimumAlarm);
                    conditionVirtualObjectMinimumAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_MINIMUMALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMinimumAlarm);

                    HomeegramConditionAttribute conditionAttributeMinimumAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeMinimumAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMinimumAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMinimumAlarm2.setCheckMoment(1);
                    conditionAttributeMinimumAlarm2.setOperator(1);
                    conditionAttributeMinimumAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMinimumAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMinimumAlarm2.setHomeegramConditionAttribute(conditionAttributeMinimumAlarm2);
                    conditionVirtualObjectMinimumAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_MINIMUMALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMinimumAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case 78: // maximum alarm
                    HomeegramConditionAttribute conditionAttributeMaximumAlarm = new HomeegramConditionAttribute();
                    conditionAttributeMaximumAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMaximumAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMaximumAlarm.setCheckMoment(1);
                    conditionAttributeMaximumAlarm.setOperator(1);
                    conditionAttributeMaximumAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMaximumAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMaximumAlarm.setHomeegramConditionAttribute(conditionAttributeMaximumAlarm);
                    conditionVirtualObjectMaximumAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMaximumAlarm);

                    HomeegramConditionAttribute conditionAttributeMaximumAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeMaximumAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMaximumAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMaximumAlarm2.setCheckMoment(1);
                    conditionAttributeMaximumAlarm2.setOperator(1);
                    conditionAttributeMaximumAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMaximumAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMaximumAlarm2.setHomeegramConditionAttribute(conditionAttributeMaximumAlarm2);
                    conditionVirtualObjectMaximumAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMaximumAlarm2);
                    break;

                case 18: // current valve position

                    // The unit decides how the valve position is offered. An empty unit or "n/a",
                    // compared ignoring case, gets the two-state entries equal 1 and equal 0. Any
                    // other unit gets less-than and greater-than around the current target value.
                    String unit = Functions.decodeUTF(currentAttribute.getUnit());
                    if (unit.equalsIgnoreCase("") || unit.equalsIgnoreCase("n/a"))
                    {

                        HomeegramConditionAttribute conditionAttributeValvePosition = new HomeegramConditionAttribute();
                        conditionAttributeValvePosition.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeValvePosition.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeValvePosition.setCheckMoment(1);
                        conditionAttributeValvePosition.setOperator(1);
                        conditionAttributeValvePosition.setValue(1.0f);
                        HomeegramConditionVirtualObject conditionVirtualObjectValvePosition = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectValvePosition.setHomeegramConditionAttribute(conditionAttributeValvePosition);
                        conditionVirtualObjectValvePosition.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_CONDITION_VALUE_1_DESCRIPTION));
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectValvePosition);

                        HomeegramConditionAttribute conditionAttributeValvePosition2 = new HomeegramConditionAttribute();
                        conditionAttributeValvePosition2.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeValvePosition2.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeValvePosition2.setCheckMoment(1);
                        conditionAttributeValvePosition2.setOperator(1);
                        conditionAttributeValvePosition2.setValue(0.0f);
                        HomeegramConditionVirtualObject conditionVirtualObjectValvePosition2 = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectValvePosition2.setHomeegramConditionAttribute(conditionAttributeValvePosition2);
                        conditionVirtualObjectValvePosition2.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_CONDITION_VALUE_0_DESCRIPTION));
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectValvePosition2);
                        // This break leaves the whole switch. The shared break further down is
                        // only reached from the else branch.
                        break;
                    }
                    else
                    {
                        // The same operators 4 and 5 with the same less/greater texts as the
                        // set/measure branch, compared against the target value.
                        HomeegramConditionAttribute conditionAttributeSetAttribute4 = new HomeegramConditionAttribute();
                        conditionAttributeSetAttribute4.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeSetAttribute4.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeSetAttribute4.setCheckMoment(1);
                        conditionAttributeSetAttribute4.setOperator(4);
                        conditionAttributeSetAttribute4.setValue(currentAttribute.getTargetValue());
                        HomeegramConditionVirtualObject conditionVirtualObjectSetAttribute4 = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectSetAttribute4.setHomeegramConditionAttribute(conditionAttributeSetAttribute4);
                        conditionVirtualObjectSetAttribute4.setConditionText(context.getString(R.string.HOMEEGRAMS_CONDITION_EDIT_LESSTHAN));

                        HomeegramConditionAttribute conditionAttributeSetAttribute5 = new HomeegramConditionAttribute();
                        conditionAttributeSetAttribute5.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeSetAttribute5.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeSetAttribute5.setCheckMoment(1);
                        conditionAttributeSetAttribute5.setOperator(5);
                        conditionAttributeSetAttribute5.setValue(currentAttribute.getTargetValue());
                        HomeegramConditionVirtualObject conditionVirtualObjectSetAttribute5 = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectSetAttribute5.setHomeegramConditionAttribute(conditionAttributeSetAttribute5);
                        conditionVirtualObjectSetAttribute5.setConditionText(context.getString(R.string.HOMEEGRAMS_CONDITION_EDIT_GREATERTHAN));

                        conditionVirtualObjectArrayList.add(conditionVirtualObjectSetAttribute4);
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectSetAttribute5);
                    }

                    break;

                // Offers value 1 first, then 0.
                case 19: // binary input
                    HomeegramConditionAttribute conditionAttributeBinaryInput = new HomeegramConditionAttribute();
                    conditionAttributeBinaryInput.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBinaryInput.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBinaryInput.setCheckMoment(1);
                    conditionAttributeBinaryInput.setOperator(1);
                    conditionAttributeBinaryInput.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBinaryInput = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBinaryInput.setHomeegramConditionAttribute(conditionAttributeBinaryInput);
                    conditionVirtualObjectBinaryInput.setConditionText(context.getString(R.string.ATTRIBUTE_BINARYINPUT_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBinaryInput);

                    HomeegramConditionAttribute conditionAttributeBinaryInput2 = new HomeegramConditionAttribute();
                    conditionAttributeBinaryInput2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBinaryInput2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBinaryInput2.setCheckMoment(1);
                    conditionAttributeBinaryInput2.setOperator(1);
                    conditionAttributeBinaryInput2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBinaryInput2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBinaryInput2.setHomeegramConditionAttribute(conditionAttributeBinaryInput2);
                    conditionVirtualObjectBinaryInput2.setConditionText(context.getString(R.string.ATTRIBUTE_BINARYINPUT_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBinaryInput2);
                    break;

                // Offers 2 first, then 1, and then 0 only under the minimum check below.
                case 40: // button state

                    HomeegramConditionAttribute conditionAttributeButtonState = new HomeegramConditionAttribute();
                    conditionAttributeButtonState.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeButtonState.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeButtonState.setCheckMoment(1);
                    conditionAttributeButtonState.setOperator(1);
                    conditionAttributeButtonState.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectButtonState = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectButtonState.setHomeegramConditionAttribute(conditionAttributeButtonState);
                    conditionVirtualObjectButtonState.setConditionText(context.getString(R.string.ATTRIBUTE_BUTTONSTATE_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectButtonState);

                    HomeegramConditionAttribute conditionAttributeButtonState2 = new HomeegramConditionAttribute();
                    conditionAttributeButtonState2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeButtonState2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeButtonState2.setCheckMoment(1);
                    conditionAttributeButtonState2.setOperator(1);
                    conditionAttributeButtonState2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectButtonState2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectButtonState2.setHomeegramConditionAttribute(conditionAttributeButtonState2);
                    conditionVirtualObjectButtonState2.setConditionText(context.getString(R.string.ATTRIBUTE_BUTTONSTATE_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectButtonState2);

                    // Value 0 is offered only when the minimum is exactly 0, so a button whose
                    // range starts at 1 gets only the entries for 2 and 1. The comparison is
                    // exact, so a minimum of 0.5 does not count.
                    if (currentAttribute.getMinimum() == 0)
                    {
                        HomeegramConditionAttribute conditionAttributeButtonState3 = new HomeegramConditionAttribute();
                        conditionAttributeButtonState3.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeButtonState3.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeButtonState3.setCheckMoment(1);
                        conditionAttributeButtonState3.setOperator(1);
                        conditionAttributeButtonState3.setValue(0.0f);
                        HomeegramConditionVirtualObject conditionVirtualObjectButtonState3 = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectButtonState3.setHomeegramConditionAttribute(conditionAttributeButtonState3);
                        conditionVirtualObjectButtonState3.setConditionText(context.getString(R.string.ATTRIBUTE_BUTTONSTATE_CONDITION_VALUE_0_DESCRIPTION));
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectButtonState3);
                    }

                    break;

                // Offers value 0 first, then 1.
                case 191: // known person presence
                    HomeegramConditionAttribute conditionAttributeKnownPresence = new HomeegramConditionAttribute();
                    conditionAttributeKnownPresence.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeKnownPresence.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeKnownPresence.setCheckMoment(1);
                    conditionAttributeKnownPresence.setOperator(1);
                    conditionAttributeKnownPresence.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectKnownPresence = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectKnownPresence.setHomeegramConditionAttribute(conditionAttributeKnownPresence);
                    conditionVirtualObjectKnownPresence.setConditionText(context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectKnownPresence);

                    HomeegramConditionAttribute conditionAttributeKnownPresence2 = new HomeegramConditionAttribute();
                    conditionAttributeKnownPresence2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeKnownPresence2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeKnownPresence2.setCheckMoment(1);
                    conditionAttributeKnownPresence2.setOperator(1);
                    conditionAttributeKnownPresence2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectKnownPresence2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectKnownPresence2.setHomeegramConditionAttribute(conditionAttributeKnownPresence2);
                    conditionVirtualObjectKnownPresence2.setConditionText(context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectKnownPresence2);
                    break;

                // Offers value 0 first, then 1.
                case 192: // unknown person presence
                    HomeegramConditionAttribute conditionAttributeUnKnownPresence = new HomeegramConditionAttribute();
                    conditionAttributeUnKnownPresence.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUnKnownPresence.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUnKnownPresence.setCheckMoment(1);
                    conditionAttributeUnKnownPresence.setOperator(1);
                    conditionAttributeUnKnownPresence.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUnKnownPresence = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUnKnownPresence.setHomeegramConditionAttribute(conditionAttributeUnKnownPresence);
                    conditionVirtualObjectUnKnownPresence.setConditionText(context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUnKnownPresence);

                    HomeegramConditionAttribute conditionAttributeUnKnownPresence2 = new HomeegramConditionAttribute();
                    conditionAttributeUnKnownPresence2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUnKnownPresence2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUnKnownPresence2.setCheckMoment(1);
                    conditionAttributeUnKnownPresence2.setOperator(1);
                    conditionAttributeUnKnownPresence2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUnKnownPresence2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUnKnownPresence2.setHomeegramConditionAttribute(conditionAttributeUnKnownPresence2);
                    conditionVirtualObjectUnKnownPresence2.setConditionText(context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUnKnownPresence2);
                    break;

                // Offers three equal entries for 0, 1 and 2 and no not-equal entries.
                case 74: // warm water program
                    HomeegramConditionAttribute conditionAttributeWarmWaterProgram = new HomeegramConditionAttribute();
                    conditionAttributeWarmWaterProgram.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWarmWaterProgram.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWarmWaterProgram.setCheckMoment(1);
                    conditionAttributeWarmWaterProgram.setOperator(1);
                    conditionAttributeWarmWaterProgram.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWarmWaterProgram = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWarmWaterProgram.setHomeegramConditionAttribute(conditionAttributeWarmWaterProgram);
                    conditionVirtualObjectWarmWaterProgram.setConditionText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWarmWaterProgram);

                    HomeegramConditionAttribute conditionAttributeWarmWaterProgram2 = new HomeegramConditionAttribute();
                    conditionAttributeWarmWaterProgram2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWarmWaterProgram2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWarmWaterProgram2.setCheckMoment(1);
                    conditionAttributeWarmWaterProgram2.setOperator(1);
                    conditionAttributeWarmWaterProgram2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWarmWaterProgram2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWarmWaterProgram2.setHomeegramConditionAttribute(conditionAttributeWarmWaterProgram2);
                    conditionVirtualObjectWarmWaterProgram2.setConditionText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWarmWaterProgram2);

                    HomeegramConditionAttribute conditionAttributeWarmWaterProgram3 = new HomeegramConditionAttribute();
                    conditionAttributeWarmWaterProgram3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWarmWaterProgram3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWarmWaterProgram3.setCheckMoment(1);
                    conditionAttributeWarmWaterProgram3.setOperator(1);
                    conditionAttributeWarmWaterProgram3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWarmWaterProgram3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWarmWaterProgram3.setHomeegramConditionAttribute(conditionAttributeWarmWaterProgram3);
                    conditionVirtualObjectWarmWaterProgram3.setConditionText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWarmWaterProgram3);
                    break;
                case 127: // HVAC mode, one equal and one not-equal condition per step

                    // Bounds and step are cut to int before the loop runs. With minimum 0, maximum
                    // 3 and step 1 the loop visits 0, 1, 2 and 3 and adds 8 entries: an equal
                    // entry then a not-equal entry for each value. The step must still be at least
                    // 1 after truncation for i to advance, since a step of 0.5 becomes 0. A
                    // minimum above the maximum adds nothing.
                    int maximum = (int) currentAttribute.getMaximum();
                    for (int i = (int) currentAttribute.getMinimum(); i <= maximum; i += (int) currentAttribute.getStepValue())
                    {
                        // The resource name is built from i. Every value the loop reaches
                        // therefore needs a string with that name, such as
                        // ATTRIBUTE_HVACMODE_CONDITION_VALUE_2_DESCRIPTION for i = 2. The
                        // not-equal entry below needs the matching name with _NOT_ in it.
                        String resString = "ATTRIBUTE_HVACMODE_CONDITION_VALUE_" + i + "_DESCRIPTION";

                        // The string is looked up by a name built at run time through getResId,
                        // not through a compile-time R.string field. The build cannot check that
                        // the name exists for every value in the range.
                        String descriptionText = context.getString(getResId(resString, R.string.class));

                        HomeegramConditionAttribute conditionAttributeTmp = new HomeegramConditionAttribute();
                        conditionAttributeTmp.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeTmp.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeTmp.setCheckMoment(1);
                        conditionAttributeTmp.setOperator(1);
                        // Equal entry for the current step, using the whole-number value i.
                        conditionAttributeTmp.setValue(i);
                        HomeegramConditionVirtualObject conditionVirtualObjectTmp = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectTmp.setHomeegramConditionAttribute(conditionAttributeTmp);
                        conditionVirtualObjectTmp.setConditionText(descriptionText);
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectTmp);

                        resString = "ATTRIBUTE_HVACMODE_CONDITION_VALUE_NOT_" + i + "_DESCRIPTION";

                        descriptionText = context.getString(getResId(resString, R.string.class));

                        HomeegramConditionAttribute conditionAttributeTmp2 = new HomeegramConditionAttribute();
                        conditionAttributeTmp2.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeTmp2.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeTmp2.setCheckMoment(1);
                        conditionAttributeTmp2.setOperator(6);
                        // Uses the same i as the equal entry above, so each HVAC value yields an
                        // adjacent equal/not-equal pair.
                        conditionAttributeTmp2.setValue(i);
                        HomeegramConditionVirtualObject conditionVirtualObjectTmp2 = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectTmp2.setHomeegramConditionAttribute(conditionAttributeTmp2);
                        conditionVirtualObjectTmp2.setConditionText(descriptionText);
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectTmp2);
                    }


                    break;
                case 258: // heating mode

                    // A maximum of exactly 4 means five heating mode values. Any other maximum is
                    // treated as four. The values offered come from getValuesForHeatingMode, not
                    // from fixed numbers, so the entries follow whatever that returns.
                    int numberOfValues = 4;
                    if (currentAttribute.getMaximum() == 4)
                    {
                        numberOfValues = 5;
                    }

                    // The array and both string lists are read by index below, up to
                    // numberOfValues - 1. Each must hold at least that many entries: indices 0 to
                    // 3 always, and index 4 as well when numberOfValues is 5.
                    float[] heatingModeCorrectedValues = HelperFunctionsForHomeegrams.getValuesForHeatingMode(currentAttribute, numberOfValues);
                    ArrayList<String> heatingModeConditionStrings = HelperFunctionsForHomeegrams.getStringsForHeatingMode(heatingModeCorrectedValues,
                            context, numberOfValues, false, true, false);

                    // The not-equal texts come from a separate list and are matched to the values
                    // by position, so index n in this list must describe the value at index n of
                    // the array.
                    ArrayList<String> heatingModeConditionStringsNot = HelperFunctionsForHomeegrams.getStringsForHeatingModeNOTCondition(heatingModeCorrectedValues,
                            context, numberOfValues);


                    // The first four values and their equal texts are always read. That is why
                    // four is the smallest count this case can take.
                    float value1 = heatingModeCorrectedValues[0];
                    String descriptionA = heatingModeConditionStrings.get(0);

                    float value2 = heatingModeCorrectedValues[1];
                    String descriptionB = heatingModeConditionStrings.get(1);

                    float value3 = heatingModeCorrectedValues[2];
                    String descriptionC = heatingModeConditionStrings.get(2);

                    float value4 = heatingModeCorrectedValues[3];
                    String descriptionD = heatingModeConditionStrings.get(3);

                    // Stays 0.0f when there are four values. It is only read inside the
                    // numberOfValues == 5 block below, so the default never reaches a condition.
                    float value5 = 0.0f;
                    if (numberOfValues == 5)
                    {
                        value5 = heatingModeCorrectedValues[4];
                    }

                    // Each value gets an equal entry followed right after by its not-equal entry.
                    // Five values give 10 entries and four values give 8.
                    HomeegramConditionAttribute conditionAttributeHeatingmodePositive = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodePositive.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodePositive.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodePositive.setCheckMoment(1);
                    conditionAttributeHeatingmodePositive.setOperator(1);
                    conditionAttributeHeatingmodePositive.setValue(value1);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodePositive = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodePositive.setHomeegramConditionAttribute(conditionAttributeHeatingmodePositive);
                    conditionVirtualObjectHeatingmodePositive.setConditionText(descriptionA);
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodePositive);

                    HomeegramConditionAttribute conditionAttributeHeatingmodePositiveNot = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodePositiveNot.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodePositiveNot.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodePositiveNot.setCheckMoment(1);
                    conditionAttributeHeatingmodePositiveNot.setOperator(6);
                    conditionAttributeHeatingmodePositiveNot.setValue(value1);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodePositiveNot = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodePositiveNot.setHomeegramConditionAttribute(conditionAttributeHeatingmodePositiveNot);
                    conditionVirtualObjectHeatingmodePositiveNot.setConditionText(heatingModeConditionStringsNot.get(0));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodePositiveNot);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeEco = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeEco.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeEco.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeEco.setCheckMoment(1);
                    conditionAttributeHeatingmodeEco.setOperator(1);
                    conditionAttributeHeatingmodeEco.setValue(value2);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeEco = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodeEco.setHomeegramConditionAttribute(conditionAttributeHeatingmodeEco);
                    conditionVirtualObjectHeatingmodeEco.setConditionText(descriptionB);
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeEco);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeEcoNegative = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeEcoNegative.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeEcoNegative.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeEcoNegative.setCheckMoment(1);
                    conditionAttributeHeatingmodeEcoNegative.setOperator(6);
                    conditionAttributeHeatingmodeEcoNegative.setValue(value2);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeEcoNegative = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodeEcoNegative.setHomeegramConditionAttribute(conditionAttributeHeatingmodeEcoNegative);
                    conditionVirtualObjectHeatingmodeEcoNegative.setConditionText(heatingModeConditionStringsNot.get(1));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeEcoNegative);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeNegative = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeNegative.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeNegative.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeNegative.setCheckMoment(1);
                    conditionAttributeHeatingmodeNegative.setOperator(1);
                    conditionAttributeHeatingmodeNegative.setValue(value3);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeNegative = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodeNegative.setHomeegramConditionAttribute(conditionAttributeHeatingmodeNegative);
                    conditionVirtualObjectHeatingmodeNegative.setConditionText(descriptionC);
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeNegative);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeNegative2 = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeNegative2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeNegative2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeNegative2.setCheckMoment(1);
                    conditionAttributeHeatingmodeNegative2.setOperator(6);
                    conditionAttributeHeatingmodeNegative2.setValue(value3);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeNegative2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodeNegative2.setHomeegramConditionAttribute(conditionAttributeHeatingmodeNegative2);
                    conditionVirtualObjectHeatingmodeNegative2.setConditionText(heatingModeConditionStringsNot.get(2));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeNegative2);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeOff = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeOff.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeOff.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeOff.setCheckMoment(1);
                    conditionAttributeHeatingmodeOff.setOperator(1);
                    conditionAttributeHeatingmodeOff.setValue(value4);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeOff = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodeOff.setHomeegramConditionAttribute(conditionAttributeHeatingmodeOff);
                    conditionVirtualObjectHeatingmodeOff.setConditionText(descriptionD);
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeOff);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeOff2 = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeOff2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeOff2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeOff2.setCheckMoment(1);
                    conditionAttributeHeatingmodeOff2.setOperator(6);
                    conditionAttributeHeatingmodeOff2.setValue(value4);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeOff2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodeOff2.setHomeegramConditionAttribute(conditionAttributeHeatingmodeOff2);
                    conditionVirtualObjectHeatingmodeOff2.setConditionText(heatingModeConditionStringsNot.get(3));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeOff2);

                    // The fifth pair is only built for five values and is always appended last,
                    // after the four fixed pairs.
                    if (numberOfValues == 5)
                    {
                        HomeegramConditionAttribute conditionAttributeHeatingmodeProtect = new HomeegramConditionAttribute();
                        conditionAttributeHeatingmodeProtect.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeHeatingmodeProtect.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeHeatingmodeProtect.setCheckMoment(1);
                        conditionAttributeHeatingmodeProtect.setOperator(1);
                        conditionAttributeHeatingmodeProtect.setValue(value5);
                        HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeProtect = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectHeatingmodeProtect.setHomeegramConditionAttribute(conditionAttributeHeatingmodeProtect);
                        // The equal text for the fifth value is read from index 4 of the equal
                        // list, which exists only when numberOfValues was 5.
                        conditionVirtualObjectHeatingmodeProtect.setConditionText(heatingModeConditionStrings.get(4));
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeProtect);

                        HomeegramConditionAttribute conditionAttributeHeatingmodeProtectNot = new HomeegramConditionAttribute();
                        conditionAttributeHeatingmodeProtectNot.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeHeatingmodeProtectNot.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeHeatingmodeProtectNot.setCheckMoment(1);
                        conditionAttributeHeatingmodeProtectNot.setOperator(6);
                        conditionAttributeHeatingmodeProtectNot.setValue(value5);
                        HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeProtectNot = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectHeatingmodeProtectNot.setHomeegramConditionAttribute(conditionAttributeHeatingmodeProtectNot);
                        conditionVirtualObjectHeatingmodeProtectNot.setConditionText(heatingModeConditionStringsNot.get(4));
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeProtectNot);
                    }
                    break;

                // Offers pairs for 2, 1 and 0 in that order, with the not-equal entry first in
                // each pair. This is the reverse of the HVAC and heating mode cases. The not-equal
                // texts use names ending in _BRICK, while the equal texts end in _DESCRIPTION.
                case 100: // ventilation mode
                    HomeegramConditionAttribute conditionAttributeVentilationMode = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode.setOperator(6);
                    conditionAttributeVentilationMode.setValue(2.0f);
                    conditionAttributeVentilationMode.setCheckMoment(1);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode.setHomeegramConditionAttribute(conditionAttributeVentilationMode);
                    conditionVirtualObjectVentilationMode.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_NOT_2_BRICK));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode);

                    HomeegramConditionAttribute conditionAttributeVentilationMode2 = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode2.setOperator(1);
                    conditionAttributeVentilationMode2.setValue(2.0f);
                    conditionAttributeVentilationMode2.setCheckMoment(1);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode2.setHomeegramConditionAttribute(conditionAttributeVentilationMode2);
                    conditionVirtualObjectVentilationMode2.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode2);

                    HomeegramConditionAttribute conditionAttributeVentilationMode3 = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode3.setOperator(6);
                    conditionAttributeVentilationMode3.setValue(1.0f);
                    conditionAttributeVentilationMode3.setCheckMoment(1);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode3.setHomeegramConditionAttribute(conditionAttributeVentilationMode3);
                    conditionVirtualObjectVentilationMode3.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_NOT_1_BRICK));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode3);

                    HomeegramConditionAttribute conditionAttributeVentilationMode4 = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode4.setOperator(1);
                    conditionAttributeVentilationMode4.setValue(1.0f);
                    conditionAttributeVentilationMode4.setCheckMoment(1);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode4.setHomeegramConditionAttribute(conditionAttributeVentilationMode4);
                    conditionVirtualObjectVentilationMode4.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode4);

                    HomeegramConditionAttribute conditionAttributeVentilationMode5 = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode5.setOperator(6);
                    conditionAttributeVentilationMode5.setValue(0.0f);
                    conditionAttributeVentilationMode5.setCheckMoment(1);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode5 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode5.setHomeegramConditionAttribute(conditionAttributeVentilationMode5);
                    conditionVirtualObjectVentilationMode5.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_NOT_0_BRICK));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode5);

                    HomeegramConditionAttribute conditionAttributeVentilationMode6 = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode6.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode6.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode6.setCheckMoment(1);
                    conditionAttributeVentilationMode6.setOperator(1);
                    conditionAttributeVentilationMode6.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode6.setHomeegramConditionAttribute(conditionAttributeVentilationMode6);
                    conditionVirtualObjectVentilationMode6.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode6);
                    break;

                // Offers five equal entries for 0 to 4, then five not-equal entries for the same
                // values, ten entries in all.
                case 135: // up/down
                    HomeegramConditionAttribute conditionAttributeUpDown = new HomeegramConditionAttribute();
                    conditionAttributeUpDown.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown.setCheckMoment(1);
                    conditionAttributeUpDown.setOperator(1);
                    conditionAttributeUpDown.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown.setHomeegramConditionAttribute(conditionAttributeUpDown);
                    conditionVirtualObjectUpDown.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown);

                    HomeegramConditionAttribute conditionAttributeUpDown2 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown2.setCheckMoment(1);
                    conditionAttributeUpDown2.setOperator(1);
                    conditionAttributeUpDown2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown2.setHomeegramConditionAttribute(conditionAttributeUpDown2);
                    conditionVirtualObjectUpDown2.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown2);

                    HomeegramConditionAttribute conditionAttributeUpDown3 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown3.setCheckMoment(1);
                    conditionAttributeUpDown3.setOperator(1);
                    conditionAttributeUpDown3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown3.setHomeegramConditionAttribute(conditionAttributeUpDown3);
                    conditionVirtualObjectUpDown3.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown3);

                    HomeegramConditionAttribute conditionAttributeUpDown4 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown4.setCheckMoment(1);
                    conditionAttributeUpDown4.setOperator(1);
                    conditionAttributeUpDown4.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown4.setHomeegramConditionAttribute(conditionAttributeUpDown4);
                    conditionVirtualObjectUpDown4.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown4);

                    HomeegramConditionAttribute conditionAttributeUpDown5 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown5.setCheckMoment(1);
                    conditionAttributeUpDown5.setOperator(1);
                    conditionAttributeUpDown5.setValue(4.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown5 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown5.setHomeegramConditionAttribute(conditionAttributeUpDown5);
                    conditionVirtualObjectUpDown5.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_4_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown5);

                    // From here on the up/down entries use operator 6 with the NOT texts, in the
                    // same value order as the equal entries.
                    HomeegramConditionAttribute conditionAttributeUpDown6 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown6.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown6.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown6.setCheckMoment(1);
                    conditionAttributeUpDown6.setOperator(6);
                    conditionAttributeUpDown6.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown6.setHomeegramConditionAttribute(conditionAttributeUpDown6);
                    conditionVirtualObjectUpDown6.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown6);

                    HomeegramConditionAttribute conditionAttributeUpDown7 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown7.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown7.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown7.setCheckMoment(1);
                    conditionAttributeUpDown7.setOperator(6);
                    conditionAttributeUpDown7.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown7 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown7.setHomeegramConditionAttribute(conditionAttributeUpDown7);
                    conditionVirtualObjectUpDown7.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown7);

                    HomeegramConditionAttribute conditionAttributeUpDown8 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown8.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown8.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown8.setCheckMoment(1);
                    conditionAttributeUpDown8.setOperator(6);
                    conditionAttributeUpDown8.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown8 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown8.setHomeegramConditionAttribute(conditionAttributeUpDown8);
                    conditionVirtualObjectUpDown8.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown8);

                    HomeegramConditionAttribute conditionAttributeUpDown9 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown9.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown9.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown9.setCheckMoment(1);
                    conditionAttributeUpDown9.setOperator(6);
                    conditionAttributeUpDown9.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown9 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown9.setHomeegramConditionAttribute(conditionAttributeUpDown9);
                    conditionVirtualObjectUpDown9.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown9);

                    HomeegramConditionAttribute conditionAttributeUpDown10 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown10.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown10.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown10.setCheckMoment(1);
                    conditionAttributeUpDown10.setOperator(6);
                    conditionAttributeUpDown10.setValue(4.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown10 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown10.setHomeegramConditionAttribute(conditionAttributeUpDown10);
                    conditionVirtualObjectUpDown10.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_4_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown10);
                    break;

                // Offers thirteen equal entries for 0 to 12, then thirteen not-equal entries for
                // the same values, 26 in all. Each text resource name carries the value it
                // describes.
                case 243: // current local weather condition
                    HomeegramConditionAttribute conditionAttributeLocalWC = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC.setCheckMoment(1);
                    conditionAttributeLocalWC.setOperator(1);
                    conditionAttributeLocalWC.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC.setHomeegramConditionAttribute(conditionAttributeLocalWC);
                    conditionVirtualObjectLocalWC.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC);

                    HomeegramConditionAttribute conditionAttributeLocalWC2 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC2.setCheckMoment(1);
                    conditionAttributeLocalWC2.setOperator(1);
                    conditionAttributeLocalWC2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC2.setHomeegramConditionAttribute(conditionAttributeLocalWC2);
                    conditionVirtualObjectLocalWC2.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC2);

                    HomeegramConditionAttribute conditionAttributeLocalWC3 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC3.setCheckMoment(1);
                    conditionAttributeLocalWC3.setOperator(1);
                    conditionAttributeLocalWC3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC3.setHomeegramConditionAttribute(conditionAttributeLocalWC3);
                    conditionVirtualObjectLocalWC3.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC3);

                    HomeegramConditionAttribute conditionAttributeLocalWC4 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC4.setCheckMoment(1);
                    conditionAttributeLocalWC4.setOperator(1);
                    conditionAttributeLocalWC4.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC4.setHomeegramConditionAttribute(conditionAttributeLocalWC4);
                    conditionVirtualObjectLocalWC4.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC4);

                    HomeegramConditionAttribute conditionAttributeLocalWC5 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC5.setCheckMoment(1);
                    conditionAttributeLocalWC5.setOperator(1);
                    conditionAttributeLocalWC5.setValue(4.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC5 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC5.setHomeegramConditionAttribute(conditionAttributeLocalWC5);
                    conditionVirtualObjectLocalWC5.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_4_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC5);

                    HomeegramConditionAttribute conditionAttributeLocalWC6 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC6.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC6.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC6.setCheckMoment(1);
                    conditionAttributeLocalWC6.setOperator(1);
                    conditionAttributeLocalWC6.setValue(5.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC6.setHomeegramConditionAttribute(conditionAttributeLocalWC6);
                    conditionVirtualObjectLocalWC6.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_5_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC6);

                    HomeegramConditionAttribute conditionAttributeLocalWC7 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC7.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC7.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC7.setCheckMoment(1);
                    conditionAttributeLocalWC7.setOperator(1);
                    conditionAttributeLocalWC7.setValue(6.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC7 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC7.setHomeegramConditionAttribute(conditionAttributeLocalWC7);
                    conditionVirtualObjectLocalWC7.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_6_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC7);

                    HomeegramConditionAttribute conditionAttributeLocalWC8 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC8.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC8.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC8.setCheckMoment(1);
                    conditionAttributeLocalWC8.setOperator(1);
                    conditionAttributeLocalWC8.setValue(7.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC8 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC8.setHomeegramConditionAttribute(conditionAttributeLocalWC8);
                    conditionVirtualObjectLocalWC8.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_7_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC8);

                    HomeegramConditionAttribute conditionAttributeLocalWC9 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC9.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC9.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC9.setCheckMoment(1);
                    conditionAttributeLocalWC9.setOperator(1);
                    conditionAttributeLocalWC9.setValue(8.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC9 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC9.setHomeegramConditionAttribute(conditionAttributeLocalWC9);
                    conditionVirtualObjectLocalWC9.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_8_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC9);

                    HomeegramConditionAttribute conditionAttributeLocalWC10 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC10.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC10.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC10.setCheckMoment(1);
                    conditionAttributeLocalWC10.setOperator(1);
                    conditionAttributeLocalWC10.setValue(9.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC10 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC10.setHomeegramConditionAttribute(conditionAttributeLocalWC10);
                    conditionVirtualObjectLocalWC10.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_9_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC10);


                    HomeegramConditionAttribute conditionAttributeLocalWC11 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC11.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC11.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC11.setCheckMoment(1);
                    conditionAttributeLocalWC11.setOperator(1);
                    conditionAttributeLocalWC11.setValue(10.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC11 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC11.setHomeegramConditionAttribute(conditionAttributeLocalWC11);
                    conditionVirtualObjectLocalWC11.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_10_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC11);


                    HomeegramConditionAttribute conditionAttributeLocalWC12 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC12.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC12.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC12.setCheckMoment(1);
                    conditionAttributeLocalWC12.setOperator(1);
                    conditionAttributeLocalWC12.setValue(11.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC12 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC12.setHomeegramConditionAttribute(conditionAttributeLocalWC12);
                    conditionVirtualObjectLocalWC12.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_11_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC12);


                    HomeegramConditionAttribute conditionAttributeLocalWC13 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC13.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC13.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC13.setCheckMoment(1);
                    conditionAttributeLocalWC13.setOperator(1);
                    conditionAttributeLocalWC13.setValue(12.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC13 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC13.setHomeegramConditionAttribute(conditionAttributeLocalWC13);
                    conditionVirtualObjectLocalWC13.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_12_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC13);

                    // From here on the current weather entries use operator 6 with the NOT texts,
                    // again for 0 to 12.
                    HomeegramConditionAttribute conditionAttributeLocalWC14 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC14.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC14.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC14.setCheckMoment(1);
                    conditionAttributeLocalWC14.setOperator(6);
                    conditionAttributeLocalWC14.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC14 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC14.setHomeegramConditionAttribute(conditionAttributeLocalWC14);
                    conditionVirtualObjectLocalWC14.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC14);

                    HomeegramConditionAttribute conditionAttributeLocalWC15 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC15.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC15.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC15.setCheckMoment(1);
                    conditionAttributeLocalWC15.setOperator(6);
                    conditionAttributeLocalWC15.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC15 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC15.setHomeegramConditionAttribute(conditionAttributeLocalWC15);
                    conditionVirtualObjectLocalWC15.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC15);

                    HomeegramConditionAttribute conditionAttributeLocalWC16 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC16.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC16.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC16.setCheckMoment(1);
                    conditionAttributeLocalWC16.setOperator(6);
                    conditionAttributeLocalWC16.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC16 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC16.setHomeegramConditionAttribute(conditionAttributeLocalWC16);
                    conditionVirtualObjectLocalWC16.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC16);

                    HomeegramConditionAttribute conditionAttributeLocalWC17 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC17.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC17.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC17.setCheckMoment(1);
                    conditionAttributeLocalWC17.setOperator(6);
                    conditionAttributeLocalWC17.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC17 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC17.setHomeegramConditionAttribute(conditionAttributeLocalWC17);
                    conditionVirtualObjectLocalWC17.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC17);

                    HomeegramConditionAttribute conditionAttributeLocalWC18 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC18.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC18.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC18.setCheckMoment(1);
                    conditionAttributeLocalWC18.setOperator(6);
                    conditionAttributeLocalWC18.setValue(4.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC18 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC18.setHomeegramConditionAttribute(conditionAttributeLocalWC18);
                    conditionVirtualObjectLocalWC18.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_4_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC18);

                    HomeegramConditionAttribute conditionAttributeLocalWC19 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC19.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC19.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC19.setCheckMoment(1);
                    conditionAttributeLocalWC19.setOperator(6);
                    conditionAttributeLocalWC19.setValue(5.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC19 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC19.setHomeegramConditionAttribute(conditionAttributeLocalWC19);
                    conditionVirtualObjectLocalWC19.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_5_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC19);

                    HomeegramConditionAttribute conditionAttributeLocalWC20 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC20.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC20.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC20.setCheckMoment(1);
                    conditionAttributeLocalWC20.setOperator(6);
                    conditionAttributeLocalWC20.setValue(6.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC20 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC20.setHomeegramConditionAttribute(conditionAttributeLocalWC20);
                    conditionVirtualObjectLocalWC20.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_6_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC20);

                    HomeegramConditionAttribute conditionAttributeLocalWC21 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC21.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC21.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC21.setCheckMoment(1);
                    conditionAttributeLocalWC21.setOperator(6);
                    conditionAttributeLocalWC21.setValue(7.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC21 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC21.setHomeegramConditionAttribute(conditionAttributeLocalWC21);
                    conditionVirtualObjectLocalWC21.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_7_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC21);

                    HomeegramConditionAttribute conditionAttributeLocalWC22 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC22.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC22.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC22.setCheckMoment(1);
                    conditionAttributeLocalWC22.setOperator(6);
                    conditionAttributeLocalWC22.setValue(8.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC22 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC22.setHomeegramConditionAttribute(conditionAttributeLocalWC22);
                    conditionVirtualObjectLocalWC22.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_8_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC22);

                    HomeegramConditionAttribute conditionAttributeLocalWC23 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC23.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC23.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC23.setCheckMoment(1);
                    conditionAttributeLocalWC23.setOperator(6);
                    conditionAttributeLocalWC23.setValue(9.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC23 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC23.setHomeegramConditionAttribute(conditionAttributeLocalWC23);
                    conditionVirtualObjectLocalWC23.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_9_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC23);


                    HomeegramConditionAttribute conditionAttributeLocalWC24 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC24.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC24.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC24.setCheckMoment(1);
                    conditionAttributeLocalWC24.setOperator(6);
                    conditionAttributeLocalWC24.setValue(10.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC24 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC24.setHomeegramConditionAttribute(conditionAttributeLocalWC24);
                    conditionVirtualObjectLocalWC24.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_10_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC24);


                    HomeegramConditionAttribute conditionAttributeLocalWC25 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC25.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC25.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC25.setCheckMoment(1);
                    conditionAttributeLocalWC25.setOperator(6);
                    conditionAttributeLocalWC25.setValue(11.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC25 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC25.setHomeegramConditionAttribute(conditionAttributeLocalWC25);
                    conditionVirtualObjectLocalWC25.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_11_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC25);


                    HomeegramConditionAttribute conditionAttributeLocalWC26 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC26.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC26.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC26.setCheckMoment(1);
                    conditionAttributeLocalWC26.setOperator(6);
                    conditionAttributeLocalWC26.setValue(12.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC26 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC26.setHomeegramConditionAttribute(conditionAttributeLocalWC26);
                    conditionVirtualObjectLocalWC26.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_12_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC26);

                    break;


                // Same layout as the current weather case: equal entries for 0 to 12, then
                // not-equal entries for 0 to 12, 26 in all, with texts named by value.
                case 246: // forecast local weather condition
                    HomeegramConditionAttribute conditionAttributeForecastWC = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC.setCheckMoment(1);
                    conditionAttributeForecastWC.setOperator(1);
                    conditionAttributeForecastWC.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC.setHomeegramConditionAttribute(conditionAttributeForecastWC);
                    conditionVirtualObjectForecastWC.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC);

                    HomeegramConditionAttribute conditionAttributeForecastWC2 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC2.setCheckMoment(1);
                    conditionAttributeForecastWC2.setOperator(1);
                    conditionAttributeForecastWC2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC2.setHomeegramConditionAttribute(conditionAttributeForecastWC2);
                    conditionVirtualObjectForecastWC2.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC2);

                    HomeegramConditionAttribute conditionAttributeForecastWC3 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC3.setCheckMoment(1);
                    conditionAttributeForecastWC3.setOperator(1);
                    conditionAttributeForecastWC3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC3.setHomeegramConditionAttribute(conditionAttributeForecastWC3);
                    conditionVirtualObjectForecastWC3.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC3);

                    HomeegramConditionAttribute conditionAttributeForecastWC4 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC4.setCheckMoment(1);
                    conditionAttributeForecastWC4.setOperator(1);
                    conditionAttributeForecastWC4.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC4.setHomeegramConditionAttribute(conditionAttributeForecastWC4);
                    conditionVirtualObjectForecastWC4.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC4);

                    HomeegramConditionAttribute conditionAttributeForecastWC5 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC5.setCheckMoment(1);
                    conditionAttributeForecastWC5.setOperator(1);
                    conditionAttributeForecastWC5.setValue(4.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC5 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC5.setHomeegramConditionAttribute(conditionAttributeForecastWC5);
                    conditionVirtualObjectForecastWC5.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_4_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC5);

                    HomeegramConditionAttribute conditionAttributeForecastWC6 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC6.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC6.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC6.setCheckMoment(1);
                    conditionAttributeForecastWC6.setOperator(1);
                    conditionAttributeForecastWC6.setValue(5.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC6.setHomeegramConditionAttribute(conditionAttributeForecastWC6);
                    conditionVirtualObjectForecastWC6.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_5_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC6);

                    HomeegramConditionAttribute conditionAttributeForecastWC7 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC7.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC7.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC7.setCheckMoment(1);
                    conditionAttributeForecastWC7.setOperator(1);
                    conditionAttributeForecastWC7.setValue(6.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC7 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC7.setHomeegramConditionAttribute(conditionAttributeForecastWC7);
                    conditionVirtualObjectForecastWC7.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_6_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC7);

                    HomeegramConditionAttribute conditionAttributeForecastWC8 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC8.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC8.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC8.setCheckMoment(1);
                    conditionAttributeForecastWC8.setOperator(1);
                    conditionAttributeForecastWC8.setValue(7.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC8 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC8.setHomeegramConditionAttribute(conditionAttributeForecastWC8);
                    conditionVirtualObjectForecastWC8.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_7_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC8);

                    HomeegramConditionAttribute conditionAttributeForecastWC9 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC9.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC9.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC9.setCheckMoment(1);
                    conditionAttributeForecastWC9.setOperator(1);
                    conditionAttributeForecastWC9.setValue(8.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC9 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC9.setHomeegramConditionAttribute(conditionAttributeForecastWC9);
                    conditionVirtualObjectForecastWC9.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_8_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC9);

                    HomeegramConditionAttribute conditionAttributeForecastWC10 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC10.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC10.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC10.setCheckMoment(1);
                    conditionAttributeForecastWC10.setOperator(1);
                    conditionAttributeForecastWC10.setValue(9.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC10 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC10.setHomeegramConditionAttribute(conditionAttributeForecastWC10);
                    conditionVirtualObjectForecastWC10.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_9_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC10);


                    HomeegramConditionAttribute conditionAttributeForecastWC11 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC11.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC11.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC11.setCheckMoment(1);
                    conditionAttributeForecastWC11.setOperator(1);
                    conditionAttributeForecastWC11.setValue(10.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC11 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC11.setHomeegramConditionAttribute(conditionAttributeForecastWC11);
                    conditionVirtualObjectForecastWC11.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_10_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC11);


                    HomeegramConditionAttribute conditionAttributeForecastWC12 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC12.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC12.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC12.setCheckMoment(1);
                    conditionAttributeForecastWC12.setOperator(1);
                    conditionAttributeForecastWC12.setValue(11.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC12 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC12.setHomeegramConditionAttribute(conditionAttributeForecastWC12);
                    conditionVirtualObjectForecastWC12.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_11_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC12);


                    HomeegramConditionAttribute conditionAttributeForecastWC13 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC13.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC13.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC13.setCheckMoment(1);
                    conditionAttributeForecastWC13.setOperator(1);
                    conditionAttributeForecastWC13.setValue(12.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC13 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC13.setHomeegramConditionAttribute(conditionAttributeForecastWC13);
                    conditionVirtualObjectForecastWC13.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_12_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC13);

                    // From here on the forecast entries use operator 6 with the NOT texts, again
                    // for 0 to 12.
                    HomeegramConditionAttribute conditionAttributeForecastWC14 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC14.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC14.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC14.setCheckMoment(1);
                    conditionAttributeForecastWC14.setOperator(6);
                    conditionAttributeForecastWC14.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC14 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC14.setHomeegramConditionAttribute(conditionAttributeForecastWC14);
                    conditionVirtualObjectForecastWC14.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC14);

                    HomeegramConditionAttribute conditionAttributeForecastWC15 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC15.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC15.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC15.setCheckMoment(1);
                    conditionAttributeForecastWC15.setOperator(6);
                    conditionAttributeForecastWC15.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC15 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC15.setHomeegramConditionAttribute(conditionAttributeForecastWC15);
                    conditionVirtualObjectForecastWC15.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC15);

                    HomeegramConditionAttribute conditionAttributeForecastWC16 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC16.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC16.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC16.setCheckMoment(1);
                    conditionAttributeForecastWC16.setOperator(6);
                    conditionAttributeForecastWC16.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC16 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC16.setHomeegramConditionAttribute(conditionAttributeForecastWC16);
                    conditionVirtualObjectForecastWC16.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC16);

                    HomeegramConditionAttribute conditionAttributeForecastWC17 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC17.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC17.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC17.setCheckMoment(1);
                    conditionAttributeForecastWC17.setOperator(6);
                    conditionAttributeForecastWC17.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC17 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC17.setHomeegramConditionAttribute(conditionAttributeForecastWC17);
                    conditionVirtualObjectForecastWC17.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC17);

                    HomeegramConditionAttribute conditionAttributeForecastWC18 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC18.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC18.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC18.setCheckMoment(1);
                    conditionAttributeForecastWC18.setOperator(6);
                    conditionAttributeForecastWC18.setValue(4.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC18 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC18.setHomeegramConditionAttribute(conditionAttributeForecastWC18);
                    conditionVirtualObjectForecastWC18.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_4_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC18);

                    HomeegramConditionAttribute conditionAttributeForecastWC19 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC19.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC19.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC19.setCheckMoment(1);
                    conditionAttributeForecastWC19.setOperator(6);
                    conditionAttributeForecastWC19.setValue(5.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC19 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC19.setHomeegramConditionAttribute(conditionAttributeForecastWC19);
                    conditionVirtualObjectForecastWC19.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_5_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC19);

                    HomeegramConditionAttribute conditionAttributeForecastWC20 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC20.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC20.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC20.setCheckMoment(1);
                    conditionAttributeForecastWC20.setOperator(6);
                    conditionAttributeForecastWC20.setValue(6.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC20 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC20.setHomeegramConditionAttribute(conditionAttributeForecastWC20);
                    conditionVirtualObjectForecastWC20.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_6_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC20);

                    HomeegramConditionAttribute conditionAttributeForecastWC21 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC21.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC21.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC21.setCheckMoment(1);
                    conditionAttributeForecastWC21.setOperator(6);
                    conditionAttributeForecastWC21.setValue(7.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC21 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC21.setHomeegramConditionAttribute(conditionAttributeForecastWC21);
                    conditionVirtualObjectForecastWC21.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_7_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC21);

                    HomeegramConditionAttribute conditionAttributeForecastWC22 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC22.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC22.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC22.setCheckMoment(1);
                    conditionAttributeForecastWC22.setOperator(6);
                    conditionAttributeForecastWC22.setValue(8.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC22 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC22.setHomeegramConditionAttribute(conditionAttributeForecastWC22);
                    conditionVirtualObjectForecastWC22.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_8_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC22);

                    HomeegramConditionAttribute conditionAttributeForecastWC23 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC23.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC23.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC23.setCheckMoment(1);
                    conditionAttributeForecastWC23.setOperator(6);
                    conditionAttributeForecastWC23.setValue(9.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC23 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC23.setHomeegramConditionAttribute(conditionAttributeForecastWC23);
                    conditionVirtualObjectForecastWC23.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_9_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC23);


                    HomeegramConditionAttribute conditionAttributeForecastWC24 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC24.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC24.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC24.setCheckMoment(1);
                    conditionAttributeForecastWC24.setOperator(6);
                    conditionAttributeForecastWC24.setValue(10.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC24 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC24.setHomeegramConditionAttribute(conditionAttributeForecastWC24);
                    conditionVirtualObjectForecastWC24.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_10_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC24);


                    HomeegramConditionAttribute conditionAttributeForecastWC25 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC25.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC25.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC25.setCheckMoment(1);
                    conditionAttributeForecastWC25.setOperator(6);
                    conditionAttributeForecastWC25.setValue(11.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC25 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC25.setHomeegramConditionAttribute(conditionAttributeForecastWC25);
                    conditionVirtualObjectForecastWC25.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_11_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC25);


                    HomeegramConditionAttribute conditionAttributeForecastWC26 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC26.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC26.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC26.setCheckMoment(1);
                    conditionAttributeForecastWC26.setOperator(6);
                    conditionAttributeForecastWC26.setValue(12.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC26 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC26.setHomeegramConditionAttribute(conditionAttributeForecastWC26);
                    conditionVirtualObjectForecastWC26.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_12_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC26);

                    break;

                // Offers value 0 first, then 1.
                case 249: // armed
                    HomeegramConditionAttribute conditionAttributeArmed2 = new HomeegramConditionAttribute();
                    conditionAttributeArmed2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeArmed2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeArmed2.setCheckMoment(1);
                    conditionAttributeArmed2.setOperator(1);
                    conditionAttributeArmed2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectArmed2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectArmed2.setHomeegramConditionAttribute(conditionAttributeArmed2);
                    conditionVirtualObjectArmed2.setConditionText(context.getString(R.string.ATTRIBUTE_ARMED_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectArmed2);

                    HomeegramConditionAttribute conditionAttributeArmed = new HomeegramConditionAttribute();
                    conditionAttributeArmed.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeArmed.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeArmed.setCheckMoment(1);
                    conditionAttributeArmed.setOperator(1);
                    conditionAttributeArmed.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectArmed = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectArmed.setHomeegramConditionAttribute(conditionAttributeArmed);
                    conditionVirtualObjectArmed.setConditionText(context.getString(R.string.ATTRIBUTE_ARMED_CONDITION_VALUE_1_DESCRIPTION));

                    conditionVirtualObjectArrayList.add(conditionVirtualObjectArmed);

                    break;
                // Offers three equal entries for 0, 1 and 2, then not-equal entries for the same
                // three values, six in all.
                case 250: // flood light
                    HomeegramConditionAttribute conditionAttributeFloodLight = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight.setCheckMoment(1);
                    conditionAttributeFloodLight.setOperator(1);
                    conditionAttributeFloodLight.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight.setHomeegramConditionAttribute(conditionAttributeFloodLight);
                    conditionVirtualObjectFloodLight.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight);

                    HomeegramConditionAttribute conditionAttributeFloodLight2 = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight2.setCheckMoment(1);
                    conditionAttributeFloodLight2.setOperator(1);
                    conditionAttributeFloodLight2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight2.setHomeegramConditionAttribute(conditionAttributeFloodLight2);
                    conditionVirtualObjectFloodLight2.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight2);

                    HomeegramConditionAttribute conditionAttributeFloodLight3 = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight3.setCheckMoment(1);
                    conditionAttributeFloodLight3.setOperator(1);
                    conditionAttributeFloodLight3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight3.setHomeegramConditionAttribute(conditionAttributeFloodLight3);
                    conditionVirtualObjectFloodLight3.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight3);


                    // From here on the flood light entries use operator 6 with the NOT texts.
                    HomeegramConditionAttribute conditionAttributeFloodLight4 = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight4.setCheckMoment(1);
                    conditionAttributeFloodLight4.setOperator(6);
                    conditionAttributeFloodLight4.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight4.setHomeegramConditionAttribute(conditionAttributeFloodLight4);
                    conditionVirtualObjectFloodLight4.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_NOT_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight4);

                    HomeegramConditionAttribute conditionAttributeFloodLight5 = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight5.setCheckMoment(1);
                    conditionAttributeFloodLight5.setOperator(6);
                    conditionAttributeFloodLight5.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight5 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight5.setHomeegramConditionAttribute(conditionAttributeFloodLight5);
                    conditionVirtualObjectFloodLight5.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_NOT_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight5);

                    HomeegramConditionAttribute conditionAttributeFloodLight6 = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight6.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight6.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight6.setCheckMoment(1);
                    conditionAttributeFloodLight6.setOperator(6);
                    conditionAttributeFloodLight6.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight6.setHomeegramConditionAttribute(conditionAttributeFloodLight6);
                    conditionVirtualObjectFloodLight6.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_NOT_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight6);
                    break;

                // Offers value 0 first, then 1.
                case 289: // replace filter alarm
                    HomeegramConditionAttribute conditionAttributeReplaceFilterAlarm = new HomeegramConditionAttribute();
                    conditionAttributeReplaceFilterAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeReplaceFilterAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeReplaceFilterAlarm.setCheckMoment(1);
                    conditionAttributeReplaceFilterAlarm.setOperator(1);
                    conditionAttributeReplaceFilterAlarm.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectReplaceFilterAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectReplaceFilterAlarm.setHomeegramConditionAttribute(conditionAttributeReplaceFilterAlarm);
                    conditionVirtualObjectReplaceFilterAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectReplaceFilterAlarm);

                    HomeegramConditionAttribute conditionAttributeReplaceFilterAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeReplaceFilterAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeReplaceFilterAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeReplaceFilterAlarm2.setCheckMoment(1);
                    conditionAttributeReplaceFilterAlarm2.setOperator(1);
                    conditionAttributeReplaceFilterAlarm2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectReplaceFilterAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectReplaceFilterAlarm2.setHomeegramConditionAttribute(conditionAttributeReplaceFilterAlarm2);
                    conditionVirtualObjectReplaceFilterAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectReplaceFilterAlarm2);
                    break;

                // Offers value 1 first, then 0.
                case 310: // button pressed long
                    HomeegramConditionAttribute conditionAttributeButtonPressedLong = new HomeegramConditionAttribute();
                    conditionAttributeButtonPressedLong.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeButtonPressedLong.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeButtonPressedLong.setCheckMoment(1);
                    conditionAttributeButtonPressedLong.setOperator(1);
                    conditionAttributeButtonPressedLong.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectButtonPressedLong = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectButtonPressedLong.setHomeegramConditionAttribute(conditionAttributeButtonPressedLong);
                    conditionVirtualObjectButtonPressedLong.setConditionText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectButtonPressedLong);

                    HomeegramConditionAttribute conditionAttributeButtonPressedLong2 = new HomeegramConditionAttribute();
                    conditionAttributeButtonPressedLong2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeButtonPressedLong2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeButtonPressedLong2.setCheckMoment(1);
                    conditionAttributeButtonPressedLong2.setOperator(1);
                    conditionAttributeButtonPressedLong2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectButtonPressedLong2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectButtonPressedLong2.setHomeegramConditionAttribute(conditionAttributeButtonPressedLong2);
                    conditionVirtualObjectButtonPressedLong2.setConditionText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectButtonPressedLong2);
                    break;

                // Uses the same motion alarm texts as type 25, so both types show identical
                // wording. It also keeps the same order, 1 first, then 0.
                case 330: // motion alarm (second type)
                    HomeegramConditionAttribute conditionAttributeMotionTechnoLineAlarm = new HomeegramConditionAttribute();
                    conditionAttributeMotionTechnoLineAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMotionTechnoLineAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMotionTechnoLineAlarm.setCheckMoment(1);
                    conditionAttributeMotionTechnoLineAlarm.setOperator(1);
                    conditionAttributeMotionTechnoLineAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMotionTechnoLineAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMotionTechnoLineAlarm.setHomeegramConditionAttribute(conditionAttributeMotionTechnoLineAlarm);
                    conditionVirtualObjectMotionTechnoLineAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_MOTIONALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMotionTechnoLineAlarm);

                    HomeegramConditionAttribute conditionAttributeMotionTechnoLineAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeMotionTechnoLineAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMotionTechnoLineAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMotionTechnoLineAlarm2.setCheckMoment(1);
                    conditionAttributeMotionTechnoLineAlarm2.setOperator(1);
                    conditionAttributeMotionTechnoLineAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMotionTechnoLineAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMotionTechnoLineAlarm2.setHomeegramConditionAttribute(conditionAttributeMotionTechnoLineAlarm2);
                    conditionVirtualObjectMotionTechnoLineAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_MOTIONALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMotionTechnoLineAlarm2);
                    break;

            }
        }

        // The list holds only the entries added by the branch taken above. It is empty for
        // unhandled types.
        return conditionVirtualObjectArrayList;
    }
}
