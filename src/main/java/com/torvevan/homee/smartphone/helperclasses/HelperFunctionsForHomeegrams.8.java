package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import java.util.ArrayList;

/**
 * This class only holds static helpers. No state is kept between calls, so each call builds a new
 * list and reads node data from APILocalData again.
 */
public class HelperFunctionsForHomeegrams
{
    /**
     * Builds the list of homeegram actions available for a single attribute, depending on the
     * attribute type and the node's protocol and profile.
     */
    public static ArrayList<HomeegramActionVirtualObject> getActionAttributesFromOneAttribute(Attribute attribute, Context context) {
        // The returned list is always new and belongs to the caller. Entries stay in the order
        // they are added below, and that is the order the caller receives. An attribute type with
        // no case here gives an empty list, apart from the profile rule after the switch.
        ArrayList<HomeegramActionVirtualObject> homeegramActionAttributes = new ArrayList<>();

        // Every case pairs one HomeegramActionAttribute, which holds node ID, attribute ID and the
        // value to send, with one HomeegramActionVirtualObject, which carries that action together
        // with the text to show. All entries copy node and attribute ID from the given attribute.
        // So every entry in one result addresses the same attribute and differs only in value and
        // text.
        switch (attribute.getAttributeType()) {
            // There are two fixed entries: value 1 first and value 0 second. Both texts come
            // straight from the resources, with no attribute name in front. That is unlike the
            // siren, gong and valve cases further down.
            case 1:
                //set ONOFF to on
                HomeegramActionAttribute actionAttributeOn = new HomeegramActionAttribute();
                actionAttributeOn.setNodeID(attribute.getNodeID());
                actionAttributeOn.setAttributeID(attribute.getAttributeID());
                actionAttributeOn.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectOn = new HomeegramActionVirtualObject();
                actionVirtualObjectOn.setHomeegramActionAttribute(actionAttributeOn);
                actionVirtualObjectOn.setActionText(context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectOn);

                //set ONOFF to off
                HomeegramActionAttribute actionAttributeOff = new HomeegramActionAttribute();
                actionAttributeOff.setNodeID(attribute.getNodeID());
                actionAttributeOff.setAttributeID(attribute.getAttributeID());
                actionAttributeOff.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectOff = new HomeegramActionVirtualObject();
                actionVirtualObjectOff.setHomeegramActionAttribute(actionAttributeOff);
                actionVirtualObjectOff.setActionText(context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectOff);
                break;
            // Cases 2, 6, 15, 23, 32, 42, 113 and 206 each build a single entry. Its value is the
            // attribute's target value at the moment this runs, and its text is the generic "set"
            // string. The list is a snapshot, so a later change to the attribute does not update
            // entries built here.
            case 2:
                //set target value
                HomeegramActionAttribute actionAttributeTarget2 = new HomeegramActionAttribute();
                actionAttributeTarget2.setNodeID(attribute.getNodeID());
                actionAttributeTarget2.setAttributeID(attribute.getAttributeID());
                actionAttributeTarget2.setValue(attribute.getTargetValue());

                HomeegramActionVirtualObject actionVirtualObjectTarget2 = new HomeegramActionVirtualObject();
                actionVirtualObjectTarget2.setHomeegramActionAttribute(actionAttributeTarget2);
                actionVirtualObjectTarget2.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionAttributes.add(actionVirtualObjectTarget2);
                break;
            case 6:
                //set target value
                HomeegramActionAttribute actionAttributeTarget6 = new HomeegramActionAttribute();
                actionAttributeTarget6.setNodeID(attribute.getNodeID());
                actionAttributeTarget6.setAttributeID(attribute.getAttributeID());
                actionAttributeTarget6.setValue(attribute.getTargetValue());

                HomeegramActionVirtualObject actionVirtualObjectTarget6 = new HomeegramActionVirtualObject();
                actionVirtualObjectTarget6.setHomeegramActionAttribute(actionAttributeTarget6);
                actionVirtualObjectTarget6.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionAttributes.add(actionVirtualObjectTarget6);
                break;
            case 15:
                //set target value
                HomeegramActionAttribute actionAttributeTarget15 = new HomeegramActionAttribute();
                actionAttributeTarget15.setNodeID(attribute.getNodeID());
                actionAttributeTarget15.setAttributeID(attribute.getAttributeID());
                actionAttributeTarget15.setValue(attribute.getTargetValue());

                HomeegramActionVirtualObject actionVirtualObjectTarget15 = new HomeegramActionVirtualObject();
                actionVirtualObjectTarget15.setHomeegramActionAttribute(actionAttributeTarget15);
                actionVirtualObjectTarget15.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionAttributes.add(actionVirtualObjectTarget15);
                break;
            // Values 1 and 0 are always offered, with 1 listed first. Every text is prefixed with
            // the attribute's name and ": ", so the same value reads differently on attributes
            // with different names. The maximum only decides whether values 2 to 9 are added, and
            // they come as one block. A maximum below 2 gives two entries. Any maximum of 2 or
            // more gives ten entries, so a maximum of 5 still yields entries for 6 to 9.
            case 13:
                //set to 1
                HomeegramActionAttribute actionAttributeVal1 = new HomeegramActionAttribute();
                actionAttributeVal1.setNodeID(attribute.getNodeID());
                actionAttributeVal1.setAttributeID(attribute.getAttributeID());
                actionAttributeVal1.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectVal1 = new HomeegramActionVirtualObject();
                actionVirtualObjectVal1.setHomeegramActionAttribute(actionAttributeVal1);
                // The name helper is called again for every entry of this case, so it runs up to
                // ten times for one attribute.
                actionVirtualObjectVal1.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectVal1);

                //set to 0
                HomeegramActionAttribute actionAttributeVal0 = new HomeegramActionAttribute();
                actionAttributeVal0.setNodeID(attribute.getNodeID());
                actionAttributeVal0.setAttributeID(attribute.getAttributeID());
                actionAttributeVal0.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectVal0 = new HomeegramActionVirtualObject();
                actionVirtualObjectVal0.setHomeegramActionAttribute(actionAttributeVal0);
                actionVirtualObjectVal0.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectVal0);

                //if maximum is at least 2, there are more values: 2...9
                if (attribute.getMaximum() >= 2) {
                    //set to 2
                    HomeegramActionAttribute actionAttributeVal2 = new HomeegramActionAttribute();
                    actionAttributeVal2.setNodeID(attribute.getNodeID());
                    actionAttributeVal2.setAttributeID(attribute.getAttributeID());
                    actionAttributeVal2.setValue(2);

                    HomeegramActionVirtualObject actionVirtualObjectVal2 = new HomeegramActionVirtualObject();
                    actionVirtualObjectVal2.setHomeegramActionAttribute(actionAttributeVal2);
                    actionVirtualObjectVal2.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_2_DESCRIPTION));
                    homeegramActionAttributes.add(actionVirtualObjectVal2);

                    //set to 3
                    HomeegramActionAttribute actionAttributeVal3 = new HomeegramActionAttribute();
                    actionAttributeVal3.setNodeID(attribute.getNodeID());
                    actionAttributeVal3.setAttributeID(attribute.getAttributeID());
                    actionAttributeVal3.setValue(3);

                    HomeegramActionVirtualObject actionVirtualObjectVal3 = new HomeegramActionVirtualObject();
                    actionVirtualObjectVal3.setHomeegramActionAttribute(actionAttributeVal3);
                    actionVirtualObjectVal3.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_3_DESCRIPTION));
                    homeegramActionAttributes.add(actionVirtualObjectVal3);

                    //set to 4
                    HomeegramActionAttribute actionAttributeVal4 = new HomeegramActionAttribute();
                    actionAttributeVal4.setNodeID(attribute.getNodeID());
                    actionAttributeVal4.setAttributeID(attribute.getAttributeID());
                    actionAttributeVal4.setValue(4);

                    HomeegramActionVirtualObject actionVirtualObjectVal4 = new HomeegramActionVirtualObject();
                    actionVirtualObjectVal4.setHomeegramActionAttribute(actionAttributeVal4);
                    actionVirtualObjectVal4.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_4_DESCRIPTION));
                    homeegramActionAttributes.add(actionVirtualObjectVal4);

                    //set to 5
                    HomeegramActionAttribute actionAttributeVal5 = new HomeegramActionAttribute();
                    actionAttributeVal5.setNodeID(attribute.getNodeID());
                    actionAttributeVal5.setAttributeID(attribute.getAttributeID());
                    actionAttributeVal5.setValue(5);

                    HomeegramActionVirtualObject actionVirtualObjectVal5 = new HomeegramActionVirtualObject();
                    actionVirtualObjectVal5.setHomeegramActionAttribute(actionAttributeVal5);
                    actionVirtualObjectVal5.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_5_DESCRIPTION));
                    homeegramActionAttributes.add(actionVirtualObjectVal5);

                    //set to 6
                    HomeegramActionAttribute actionAttributeVal6 = new HomeegramActionAttribute();
                    actionAttributeVal6.setNodeID(attribute.getNodeID());
                    actionAttributeVal6.setAttributeID(attribute.getAttributeID());
                    actionAttributeVal6.setValue(6);

                    HomeegramActionVirtualObject actionVirtualObjectVal6 = new HomeegramActionVirtualObject();
                    actionVirtualObjectVal6.setHomeegramActionAttribute(actionAttributeVal6);
                    actionVirtualObjectVal6.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_6_DESCRIPTION));
                    homeegramActionAttributes.add(actionVirtualObjectVal6);

                    //set to 7
                    HomeegramActionAttribute actionAttributeVal7 = new HomeegramActionAttribute();
                    actionAttributeVal7.setNodeID(attribute.getNodeID());
                    actionAttributeVal7.setAttributeID(attribute.getAttributeID());
                    actionAttributeVal7.setValue(7);

                    HomeegramActionVirtualObject actionVirtualObjectVal7 = new HomeegramActionVirtualObject();
                    actionVirtualObjectVal7.setHomeegramActionAttribute(actionAttributeVal7);
                    actionVirtualObjectVal7.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_7_DESCRIPTION));
                    homeegramActionAttributes.add(actionVirtualObjectVal7);

                    //set to 8
                    HomeegramActionAttribute actionAttributeVal8 = new HomeegramActionAttribute();
                    actionAttributeVal8.setNodeID(attribute.getNodeID());
                    actionAttributeVal8.setAttributeID(attribute.getAttributeID());
                    actionAttributeVal8.setValue(8);

                    HomeegramActionVirtualObject actionVirtualObjectVal8 = new HomeegramActionVirtualObject();
                    actionVirtualObjectVal8.setHomeegramActionAttribute(actionAttributeVal8);
                    actionVirtualObjectVal8.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_8_DESCRIPTION));
                    homeegramActionAttributes.add(actionVirtualObjectVal8);

                    //set to 9
                    HomeegramActionAttribute actionAttributeVal9 = new HomeegramActionAttribute();
                    actionAttributeVal9.setNodeID(attribute.getNodeID());
                    actionAttributeVal9.setAttributeID(attribute.getAttributeID());
                    actionAttributeVal9.setValue(9);

                    HomeegramActionVirtualObject actionVirtualObjectVal9 = new HomeegramActionVirtualObject();
                    actionVirtualObjectVal9.setHomeegramActionAttribute(actionAttributeVal9);
                    actionVirtualObjectVal9.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_9_DESCRIPTION));
                    homeegramActionAttributes.add(actionVirtualObjectVal9);
                }

                break;

            case 23:
                //set target value
                HomeegramActionAttribute actionAttributeTarget23 = new HomeegramActionAttribute();
                actionAttributeTarget23.setNodeID(attribute.getNodeID());
                actionAttributeTarget23.setAttributeID(attribute.getAttributeID());
                actionAttributeTarget23.setValue(attribute.getTargetValue());

                HomeegramActionVirtualObject actionVirtualObjectTarget23 = new HomeegramActionVirtualObject();
                actionVirtualObjectTarget23.setHomeegramActionAttribute(actionAttributeTarget23);
                actionVirtualObjectTarget23.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionAttributes.add(actionVirtualObjectTarget23);
                break;
            case 32:
                //set target value
                HomeegramActionAttribute actionAttributeTarget32 = new HomeegramActionAttribute();
                actionAttributeTarget32.setNodeID(attribute.getNodeID());
                actionAttributeTarget32.setAttributeID(attribute.getAttributeID());
                actionAttributeTarget32.setValue(attribute.getTargetValue());

                HomeegramActionVirtualObject actionVirtualObjectTarget32 = new HomeegramActionVirtualObject();
                actionVirtualObjectTarget32.setHomeegramActionAttribute(actionAttributeTarget32);
                actionVirtualObjectTarget32.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionAttributes.add(actionVirtualObjectTarget32);
                break;
            case 42:
                //set target value
                HomeegramActionAttribute actionAttributeTarget42 = new HomeegramActionAttribute();
                actionAttributeTarget42.setNodeID(attribute.getNodeID());
                actionAttributeTarget42.setAttributeID(attribute.getAttributeID());
                actionAttributeTarget42.setValue(attribute.getTargetValue());

                HomeegramActionVirtualObject actionVirtualObjectTarget42 = new HomeegramActionVirtualObject();
                actionVirtualObjectTarget42.setHomeegramActionAttribute(actionAttributeTarget42);
                actionVirtualObjectTarget42.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionAttributes.add(actionVirtualObjectTarget42);
                break;
            case 113:
                //set target value
                HomeegramActionAttribute actionAttributeTarget113 = new HomeegramActionAttribute();
                actionAttributeTarget113.setNodeID(attribute.getNodeID());
                actionAttributeTarget113.setAttributeID(attribute.getAttributeID());
                actionAttributeTarget113.setValue(attribute.getTargetValue());

                HomeegramActionVirtualObject actionVirtualObjectTarget113 = new HomeegramActionVirtualObject();
                actionVirtualObjectTarget113.setHomeegramActionAttribute(actionAttributeTarget113);
                actionVirtualObjectTarget113.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionAttributes.add(actionVirtualObjectTarget113);
                break;
            // Every lock gets values 0 and 1 first, then a third entry whose value depends on the
            // node's protocol. So a lock always gets exactly three entries; only the third value
            // (-1 or 2) and its text change. The chained lookup needs getNode to return a node for
            // this attribute's node ID.
            case 232:
                //set door lock to "open"
                HomeegramActionAttribute actionAttributeLockOpen = new HomeegramActionAttribute();
                actionAttributeLockOpen.setNodeID(attribute.getNodeID());
                actionAttributeLockOpen.setAttributeID(attribute.getAttributeID());
                actionAttributeLockOpen.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectLockOpen = new HomeegramActionVirtualObject();
                actionVirtualObjectLockOpen.setHomeegramActionAttribute(actionAttributeLockOpen);
                actionVirtualObjectLockOpen.setActionText(context.getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectLockOpen);

                //set door lock to "close"
                HomeegramActionAttribute actionAttributeLockClose = new HomeegramActionAttribute();
                actionAttributeLockClose.setNodeID(attribute.getNodeID());
                actionAttributeLockClose.setAttributeID(attribute.getAttributeID());
                actionAttributeLockClose.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectLockClose = new HomeegramActionVirtualObject();
                actionVirtualObjectLockClose.setHomeegramActionAttribute(actionAttributeLockClose);
                actionVirtualObjectLockClose.setActionText(context.getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectLockClose);


                //door locks with protocol 19 offer -1 instead of 2 as third lock state value
                if(APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID()).getProtocol() == 19){
                    //set door lock to "unlock"
                    HomeegramActionAttribute actionAttributeUnlock = new HomeegramActionAttribute();
                    // The value here is -1. Its text resource uses the suffix n1 for it, because
                    // an Android resource name cannot contain a minus sign.
                    actionAttributeUnlock.setNodeID(attribute.getNodeID());
                    actionAttributeUnlock.setAttributeID(attribute.getAttributeID());
                    actionAttributeUnlock.setValue(-1);

                    HomeegramActionVirtualObject actionVirtualObjectUnlock = new HomeegramActionVirtualObject();
                    actionVirtualObjectUnlock.setHomeegramActionAttribute(actionAttributeUnlock);
                    actionVirtualObjectUnlock.setActionText(context.getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_n1_DESCRIPTION));
                    homeegramActionAttributes.add(actionVirtualObjectUnlock);
                }else{
                    //set door lock to "partially open"
                    HomeegramActionAttribute actionAttributeLockPartially = new HomeegramActionAttribute();
                    actionAttributeLockPartially.setNodeID(attribute.getNodeID());
                    actionAttributeLockPartially.setAttributeID(attribute.getAttributeID());
                    actionAttributeLockPartially.setValue(2);

                    HomeegramActionVirtualObject actionVirtualObjectLockPartially = new HomeegramActionVirtualObject();
                    actionVirtualObjectLockPartially.setHomeegramActionAttribute(actionAttributeLockPartially);
                    actionVirtualObjectLockPartially.setActionText(context.getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_2_DESCRIPTION));
                    homeegramActionAttributes.add(actionVirtualObjectLockPartially);
                }


                break;
            // Up is 0 and down is 1, in that order. Value 2 (stop) is left out for protocol 19, so
            // those nodes get two entries and all others get three. The node is looked up again
            // here through APILocalData, with the same need for getNode to find the node.
            case 135:
                //set Shutter to "up"
                HomeegramActionAttribute actionAttributeShutterUp = new HomeegramActionAttribute();
                actionAttributeShutterUp.setNodeID(attribute.getNodeID());
                actionAttributeShutterUp.setAttributeID(attribute.getAttributeID());
                actionAttributeShutterUp.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectShutterUp = new HomeegramActionVirtualObject();
                actionVirtualObjectShutterUp.setHomeegramActionAttribute(actionAttributeShutterUp);
                actionVirtualObjectShutterUp.setActionText(context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectShutterUp);

                //set Shutter to "down"
                HomeegramActionAttribute actionAttributeShutterDown = new HomeegramActionAttribute();
                actionAttributeShutterDown.setNodeID(attribute.getNodeID());
                actionAttributeShutterDown.setAttributeID(attribute.getAttributeID());
                actionAttributeShutterDown.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectShutterDown = new HomeegramActionVirtualObject();
                actionVirtualObjectShutterDown.setHomeegramActionAttribute(actionAttributeShutterDown);
                actionVirtualObjectShutterDown.setActionText(context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectShutterDown);

                //set Shutter to "stop", not for nodes with protocol 19
                if (APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID()).getProtocol() != 19) {
                    HomeegramActionAttribute actionAttributeShutterStop = new HomeegramActionAttribute();
                    actionAttributeShutterStop.setNodeID(attribute.getNodeID());
                    actionAttributeShutterStop.setAttributeID(attribute.getAttributeID());
                    actionAttributeShutterStop.setValue(2);

                    HomeegramActionVirtualObject actionVirtualObjectShutterStop = new HomeegramActionVirtualObject();
                    actionVirtualObjectShutterStop.setHomeegramActionAttribute(actionAttributeShutterStop);
                    actionVirtualObjectShutterStop.setActionText(context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_2_DESCRIPTION));
                    homeegramActionAttributes.add(actionVirtualObjectShutterStop);
                }
                break;
            // There are three entries, listed in the order of their text resources 0, 1 and 2.
            // Each entry's value is set independently of its text index, so check both when
            // changing one.
            case 74:

                //set "Warmwater-Program" to "day"
                HomeegramActionAttribute actionAttributeWarmwaterProgDay = new HomeegramActionAttribute();
                actionAttributeWarmwaterProgDay.setNodeID(attribute.getNodeID());
                actionAttributeWarmwaterProgDay.setAttributeID(attribute.getAttributeID());
                actionAttributeWarmwaterProgDay.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectWarmwaterProgDay = new HomeegramActionVirtualObject();
                actionVirtualObjectWarmwaterProgDay.setHomeegramActionAttribute(actionAttributeWarmwaterProgDay);
                actionVirtualObjectWarmwaterProgDay.setActionText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectWarmwaterProgDay);

                //set "Warmwater-Program" to "night"
                HomeegramActionAttribute actionAttributeWarmwaterProgNight = new HomeegramActionAttribute();
                actionAttributeWarmwaterProgNight.setNodeID(attribute.getNodeID());
                actionAttributeWarmwaterProgNight.setAttributeID(attribute.getAttributeID());
                actionAttributeWarmwaterProgNight.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectWarmwaterProgNight = new HomeegramActionVirtualObject();
                actionVirtualObjectWarmwaterProgNight.setHomeegramActionAttribute(actionAttributeWarmwaterProgNight);
                actionVirtualObjectWarmwaterProgNight.setActionText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectWarmwaterProgNight);

                //set "Warmwater-Program" to "party"
                HomeegramActionAttribute actionAttributeWarmwaterProgParty = new HomeegramActionAttribute();
                actionAttributeWarmwaterProgParty.setNodeID(attribute.getNodeID());
                actionAttributeWarmwaterProgParty.setAttributeID(attribute.getAttributeID());
                actionAttributeWarmwaterProgParty.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectWarmwaterProgParty = new HomeegramActionVirtualObject();
                actionVirtualObjectWarmwaterProgParty.setHomeegramActionAttribute(actionAttributeWarmwaterProgParty);
                actionVirtualObjectWarmwaterProgParty.setActionText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_ACTION_VALUE_2_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectWarmwaterProgParty);

                break;
            // There are four entries, listed in the order of their text resources 0 to 3. As in
            // the warm water case, each entry's value is set separately from the index in its text
            // resource name.
            case 73:

                //set "HEATINGPROGRAM" to "day"
                HomeegramActionAttribute actionAttributeHeatingProgDay = new HomeegramActionAttribute();
                actionAttributeHeatingProgDay.setNodeID(attribute.getNodeID());
                actionAttributeHeatingProgDay.setAttributeID(attribute.getAttributeID());
                actionAttributeHeatingProgDay.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectHeatingProgDay = new HomeegramActionVirtualObject();
                actionVirtualObjectHeatingProgDay.setHomeegramActionAttribute(actionAttributeHeatingProgDay);
                actionVirtualObjectHeatingProgDay.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectHeatingProgDay);

                //set "HEATINGPROGRAM" to "night"
                HomeegramActionAttribute actionAttributeHeatingProgNight = new HomeegramActionAttribute();
                actionAttributeHeatingProgNight.setNodeID(attribute.getNodeID());
                actionAttributeHeatingProgNight.setAttributeID(attribute.getAttributeID());
                actionAttributeHeatingProgNight.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectHeatingProgNight = new HomeegramActionVirtualObject();
                actionVirtualObjectHeatingProgNight.setHomeegramActionAttribute(actionAttributeHeatingProgNight);
                actionVirtualObjectHeatingProgNight.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectHeatingProgNight);

                //set "HEATINGPROGRAM" to "night for one hour"
                HomeegramActionAttribute actionAttributeHeatingProgNightOneHour = new HomeegramActionAttribute();
                actionAttributeHeatingProgNightOneHour.setNodeID(attribute.getNodeID());
                actionAttributeHeatingProgNightOneHour.setAttributeID(attribute.getAttributeID());
                actionAttributeHeatingProgNightOneHour.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectHeatingProgNightOneHour = new HomeegramActionVirtualObject();
                actionVirtualObjectHeatingProgNightOneHour.setHomeegramActionAttribute(actionAttributeHeatingProgNightOneHour);
                actionVirtualObjectHeatingProgNightOneHour.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_ACTION_VALUE_2_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectHeatingProgNightOneHour);

                //set "HEATINGPROGRAM" to "comfort"
                HomeegramActionAttribute actionAttributeHeatingProgComfort = new HomeegramActionAttribute();
                actionAttributeHeatingProgComfort.setNodeID(attribute.getNodeID());
                actionAttributeHeatingProgComfort.setAttributeID(attribute.getAttributeID());
                actionAttributeHeatingProgComfort.setValue(3);

                HomeegramActionVirtualObject actionVirtualObjectHeatingProgComfort = new HomeegramActionVirtualObject();
                actionVirtualObjectHeatingProgComfort.setHomeegramActionAttribute(actionAttributeHeatingProgComfort);
                actionVirtualObjectHeatingProgComfort.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_ACTION_VALUE_3_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectHeatingProgComfort);
                break;

            // The entries here come from the attribute's own minimum, maximum and step, not from a
            // fixed list. The device's range therefore decides which modes appear and how many. If
            // the minimum is above the maximum, no entry is added.
            case 127:

                // Minimum, maximum and step are all cast to int, which drops any fraction. Minimum
                // 0, maximum 3 and step 1 give values 0, 1, 2 and 3. Minimum 0, maximum 5 and step
                // 2 give 0, 2 and 4. The maximum is read once when the loop starts, but the step
                // is read again on every pass. The step has to be at least 1 for i to grow past
                // the maximum.
                for (int i = (int)attribute.getMinimum(), maximum = (int)attribute.getMaximum(); i <= maximum; i += (int)attribute.getStepValue()) {
                    // The text resource is found by a name built from i. So every value the range
                    // can produce needs a matching string resource; for example, i = 2 looks up
                    // ATTRIBUTE_HVACMODE_ACTION_VALUE_2_DESCRIPTION. Because resource names cannot
                    // hold a minus sign, the range has to stay at 0 or above.
                    String actionText = context.getString(HelperFunctionsForHomeegrams.getResId("ATTRIBUTE_HVACMODE_ACTION_VALUE_" + i + "_DESCRIPTION", R.string.class));

                    HomeegramActionAttribute action = new HomeegramActionAttribute();
                    action.setNodeID(attribute.getNodeID());
                    action.setAttributeID(attribute.getAttributeID());
                    // i is widened back to float for the action. The value sent is therefore
                    // always a whole number, even if the attribute's bounds had fractions.
                    action.setValue((float) i);

                    HomeegramActionVirtualObject actionVirtualObject = new HomeegramActionVirtualObject();
                    actionVirtualObject.setHomeegramActionAttribute(action);
                    actionVirtualObject.setActionText(actionText);
                    homeegramActionAttributes.add(actionVirtualObject);
                }
                break;

            // Entries are listed off, slow, fast, with values 2, 1 and 0. The list order runs
            // against the value order, so sorting these by value would change what the user sees
            // first.
            case 100:
                //set "Ventilation-Mode" to "off"
                HomeegramActionAttribute actionAttributeVentModeOff = new HomeegramActionAttribute();
                actionAttributeVentModeOff.setNodeID(attribute.getNodeID());
                actionAttributeVentModeOff.setAttributeID(attribute.getAttributeID());
                actionAttributeVentModeOff.setValue(2);

                HomeegramActionVirtualObject actionVirtualObjectVentModeOff = new HomeegramActionVirtualObject();
                actionVirtualObjectVentModeOff.setHomeegramActionAttribute(actionAttributeVentModeOff);
                actionVirtualObjectVentModeOff.setActionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_ACTION_VALUE_2_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectVentModeOff);

                //set "Ventilation-Mode" to "slow"
                HomeegramActionAttribute actionAttributeVentModeSlow = new HomeegramActionAttribute();
                actionAttributeVentModeSlow.setNodeID(attribute.getNodeID());
                actionAttributeVentModeSlow.setAttributeID(attribute.getAttributeID());
                actionAttributeVentModeSlow.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectVentModeSlow = new HomeegramActionVirtualObject();
                actionVirtualObjectVentModeSlow.setHomeegramActionAttribute(actionAttributeVentModeSlow);
                actionVirtualObjectVentModeSlow.setActionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectVentModeSlow);

                //set "Ventilation-Mode" to "fast"
                HomeegramActionAttribute actionAttributeVentModeFast = new HomeegramActionAttribute();
                actionAttributeVentModeFast.setNodeID(attribute.getNodeID());
                actionAttributeVentModeFast.setAttributeID(attribute.getAttributeID());
                actionAttributeVentModeFast.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectVentModeFast = new HomeegramActionVirtualObject();
                actionVirtualObjectVentModeFast.setHomeegramActionAttribute(actionAttributeVentModeFast);
                actionVirtualObjectVentModeFast.setActionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectVentModeFast);

                break;
            // The attribute name is looked up once and reused for both texts; cases 177 and 179 do
            // the same. Value 1 is listed first and 0 second, which matches the visual gong below.
            case 178:
                String nameAcoustic =  HelperFunctionsForAttributes.getAttributeName(attribute, context);

                //set door bell first value
                HomeegramActionAttribute actionAttributeAcousticRing = new HomeegramActionAttribute();
                actionAttributeAcousticRing.setNodeID(attribute.getNodeID());
                actionAttributeAcousticRing.setAttributeID(attribute.getAttributeID());
                actionAttributeAcousticRing.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectAcousticRing = new HomeegramActionVirtualObject();
                actionVirtualObjectAcousticRing.setHomeegramActionAttribute(actionAttributeAcousticRing);
                actionVirtualObjectAcousticRing.setActionText(nameAcoustic + ": " + context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectAcousticRing);

                //set door bell second value
                HomeegramActionAttribute actionAttributeAcousticNoRing = new HomeegramActionAttribute();
                actionAttributeAcousticNoRing.setNodeID(attribute.getNodeID());
                actionAttributeAcousticNoRing.setAttributeID(attribute.getAttributeID());
                actionAttributeAcousticNoRing.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectAcousticNoRing = new HomeegramActionVirtualObject();
                actionVirtualObjectAcousticNoRing.setHomeegramActionAttribute(actionAttributeAcousticNoRing);
                actionVirtualObjectAcousticNoRing.setActionText(nameAcoustic + ": " + context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectAcousticNoRing);
                break;

            // This follows the same shape as the acoustic gong, but with the visual gong's text
            // resources. Value 1 is first and 0 second.
            case 177:
                String nameVisual =  HelperFunctionsForAttributes.getAttributeName(attribute, context);

                //set door bell first value
                HomeegramActionAttribute actionAttributeVisualRing = new HomeegramActionAttribute();
                actionAttributeVisualRing.setNodeID(attribute.getNodeID());
                actionAttributeVisualRing.setAttributeID(attribute.getAttributeID());
                actionAttributeVisualRing.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectVisualRing = new HomeegramActionVirtualObject();
                actionVirtualObjectVisualRing.setHomeegramActionAttribute(actionAttributeVisualRing);
                actionVirtualObjectVisualRing.setActionText(nameVisual+ ": " + context.getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectVisualRing);

                //set door bell second value
                HomeegramActionAttribute actionAttributeVisualNoRing = new HomeegramActionAttribute();
                actionAttributeVisualNoRing.setNodeID(attribute.getNodeID());
                actionAttributeVisualNoRing.setAttributeID(attribute.getAttributeID());
                actionAttributeVisualNoRing.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectVisualNoRing = new HomeegramActionVirtualObject();
                actionVirtualObjectVisualNoRing.setHomeegramActionAttribute(actionAttributeVisualNoRing);
                actionVirtualObjectVisualNoRing.setActionText(nameVisual+ ": " + context.getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectVisualNoRing);
                break;

            // Unlike the two gong cases, off (value 0) is listed before on (value 1) here. Both
            // texts carry the attribute name in front.
            case 179:
                String nameSurveillance = HelperFunctionsForAttributes.getAttributeName(attribute, context);

                //set surveillance off
                HomeegramActionAttribute actionAttributeSurveillanceOff = new HomeegramActionAttribute();
                actionAttributeSurveillanceOff.setNodeID(attribute.getNodeID());
                actionAttributeSurveillanceOff.setAttributeID(attribute.getAttributeID());
                actionAttributeSurveillanceOff.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectSurveillanceOff = new HomeegramActionVirtualObject();
                actionVirtualObjectSurveillanceOff.setHomeegramActionAttribute(actionAttributeSurveillanceOff);
                actionVirtualObjectSurveillanceOff.setActionText(nameSurveillance + ": " + context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectSurveillanceOff);

                //set surveillance on
                HomeegramActionAttribute actionAttributeSurveillanceOn = new HomeegramActionAttribute();
                actionAttributeSurveillanceOn.setNodeID(attribute.getNodeID());
                actionAttributeSurveillanceOn.setAttributeID(attribute.getAttributeID());
                actionAttributeSurveillanceOn.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectSurveillanceOn = new HomeegramActionVirtualObject();
                actionVirtualObjectSurveillanceOn.setHomeegramActionAttribute(actionAttributeSurveillanceOn);
                actionVirtualObjectSurveillanceOn.setActionText(nameSurveillance + ": " + context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectSurveillanceOn);
                break;
            case 206:
                //set target value
                HomeegramActionAttribute actionAttributeTarget206 = new HomeegramActionAttribute();
                actionAttributeTarget206.setNodeID(attribute.getNodeID());
                actionAttributeTarget206.setAttributeID(attribute.getAttributeID());
                actionAttributeTarget206.setValue(attribute.getTargetValue());

                HomeegramActionVirtualObject actionVirtualObjectTarget206 = new HomeegramActionVirtualObject();
                actionVirtualObjectTarget206.setHomeegramActionAttribute(actionAttributeTarget206);
                actionVirtualObjectTarget206.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionAttributes.add(actionVirtualObjectTarget206);

                break;

            // Value 1 is listed before 0. Unlike the gong cases, the attribute name is looked up
            // again for each of the two texts.
            case 18:

                //set CURRENT VALVE POSITION to on
                HomeegramActionAttribute actionAttributeCurrentValvePosOn = new HomeegramActionAttribute();
                actionAttributeCurrentValvePosOn.setNodeID(attribute.getNodeID());
                actionAttributeCurrentValvePosOn.setAttributeID(attribute.getAttributeID());
                actionAttributeCurrentValvePosOn.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectCurrentValvePosOn = new HomeegramActionVirtualObject();
                actionVirtualObjectCurrentValvePosOn.setHomeegramActionAttribute(actionAttributeCurrentValvePosOn);
                actionVirtualObjectCurrentValvePosOn.setActionText( HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " +context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectCurrentValvePosOn);

                //set CURRENT VALVE POSITION to off
                HomeegramActionAttribute actionAttributeCurrentValvePosOff = new HomeegramActionAttribute();
                actionAttributeCurrentValvePosOff.setNodeID(attribute.getNodeID());
                actionAttributeCurrentValvePosOff.setAttributeID(attribute.getAttributeID());
                actionAttributeCurrentValvePosOff.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectCurrentValvePosOff = new HomeegramActionVirtualObject();
                actionVirtualObjectCurrentValvePosOff.setHomeegramActionAttribute(actionAttributeCurrentValvePosOff);
                actionVirtualObjectCurrentValvePosOff.setActionText( HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " +context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectCurrentValvePosOff);
                break;


            // The number of heating modes follows the attribute's maximum. Only a maximum of
            // exactly 4 gives five modes. Any other maximum, such as 3 or 5, gives four, so the
            // auto entry is left out.
            case 258:
                //a maximum of 4 means there is a fifth heating mode
                int numberHeatingModes = 4;
                if(attribute.getMaximum() == 4) numberHeatingModes = 5;

                // The values and texts come from two helpers that must agree in order. Index 0 to
                // 4 is used here as stop, off, heat, cool and auto, and strings.get(i) is the text
                // for values[i]. Both must hold at least numberHeatingModes items; otherwise the
                // reads below go out of range.
                float values[] = getValuesForHeatingMode(attribute, numberHeatingModes);
                // The last three arguments are passed as false, false, true. The same index order
                // as values must come back, because the entries below pair them by position.
                ArrayList<String> strings = getStringsForHeatingMode(values, context, numberHeatingModes, false, false, true);

                // These four reads need at least four values, even when the attribute offers fewer
                // modes. The order stop, off, heat, cool is fixed by the indexes, not by the
                // values themselves.
                float stop = values[0];
                float off = values[1];
                float heat = values[2];
                float cool = values[3];
                // auto stays 0 and is never used when there are only four modes. Its entry is
                // added only under the same five-mode check further down.
                float auto = 0;
                if (numberHeatingModes == 5) {
                    auto = values[4];
                }

                HomeegramActionAttribute actionAttributeHeatingModeStop = new HomeegramActionAttribute();
                actionAttributeHeatingModeStop.setNodeID(attribute.getNodeID());
                actionAttributeHeatingModeStop.setAttributeID(attribute.getAttributeID());
                actionAttributeHeatingModeStop.setValue(stop);

                HomeegramActionVirtualObject actionVirtualObjectHeatingModeStop = new HomeegramActionVirtualObject();
                actionVirtualObjectHeatingModeStop.setHomeegramActionAttribute(actionAttributeHeatingModeStop);
                // Each text is taken by the same index as its value. So reordering the entries
                // here without also reordering the helper output would show wrong labels.
                actionVirtualObjectHeatingModeStop.setActionText(strings.get(0));
                homeegramActionAttributes.add(actionVirtualObjectHeatingModeStop);

                HomeegramActionAttribute actionAttributeHeatingModeOff = new HomeegramActionAttribute();
                actionAttributeHeatingModeOff.setNodeID(attribute.getNodeID());
                actionAttributeHeatingModeOff.setAttributeID(attribute.getAttributeID());
                actionAttributeHeatingModeOff.setValue(off);

                HomeegramActionVirtualObject actionVirtualObjectHeatingModeOff = new HomeegramActionVirtualObject();
                actionVirtualObjectHeatingModeOff.setHomeegramActionAttribute(actionAttributeHeatingModeOff);
                actionVirtualObjectHeatingModeOff.setActionText(strings.get(1));
                homeegramActionAttributes.add(actionVirtualObjectHeatingModeOff);

                HomeegramActionAttribute actionAttributeHeatingModeHeat = new HomeegramActionAttribute();
                actionAttributeHeatingModeHeat.setNodeID(attribute.getNodeID());
                actionAttributeHeatingModeHeat.setAttributeID(attribute.getAttributeID());
                actionAttributeHeatingModeHeat.setValue(heat);

                HomeegramActionVirtualObject actionVirtualObjectHeatingModeHeat = new HomeegramActionVirtualObject();
                actionVirtualObjectHeatingModeHeat.setHomeegramActionAttribute(actionAttributeHeatingModeHeat);
                actionVirtualObjectHeatingModeHeat.setActionText(strings.get(2));
                homeegramActionAttributes.add(actionVirtualObjectHeatingModeHeat);

                HomeegramActionAttribute actionAttributeHeatingModeCool = new HomeegramActionAttribute();
                actionAttributeHeatingModeCool.setNodeID(attribute.getNodeID());
                actionAttributeHeatingModeCool.setAttributeID(attribute.getAttributeID());
                actionAttributeHeatingModeCool.setValue(cool);

                HomeegramActionVirtualObject actionVirtualObjectHeatingModeCool = new HomeegramActionVirtualObject();
                actionVirtualObjectHeatingModeCool.setHomeegramActionAttribute(actionAttributeHeatingModeCool);
                actionVirtualObjectHeatingModeCool.setActionText(strings.get(3));
                homeegramActionAttributes.add(actionVirtualObjectHeatingModeCool);

                // This must keep the same condition as the read of values[4] above. Otherwise
                // strings.get(4) would be read on a four-mode result, or a read auto value would
                // have no entry.
                if (numberHeatingModes == 5) {
                    HomeegramActionAttribute actionAttributeHeatingModeAuto = new HomeegramActionAttribute();
                    actionAttributeHeatingModeAuto.setNodeID(attribute.getNodeID());
                    actionAttributeHeatingModeAuto.setAttributeID(attribute.getAttributeID());
                    actionAttributeHeatingModeAuto.setValue(auto);

                    HomeegramActionVirtualObject actionVirtualObjectHeatingModeAuto = new HomeegramActionVirtualObject();
                    actionVirtualObjectHeatingModeAuto.setHomeegramActionAttribute(actionAttributeHeatingModeAuto);
                    actionVirtualObjectHeatingModeAuto.setActionText(strings.get(4));
                    homeegramActionAttributes.add(actionVirtualObjectHeatingModeAuto);
                }

                break;

            // The impulse cases 304, 305, 306, 326, 327, 328 and 378 each offer one entry with
            // value 1. No entry with value 0 is offered, so such an action only triggers the
            // impulse.
            case 304:
                //set on
                HomeegramActionAttribute actionAttributeImpulseOn = new HomeegramActionAttribute();
                actionAttributeImpulseOn.setNodeID(attribute.getNodeID());
                actionAttributeImpulseOn.setAttributeID(attribute.getAttributeID());
                actionAttributeImpulseOn.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectImpulseOn = new HomeegramActionVirtualObject();
                actionVirtualObjectImpulseOn.setHomeegramActionAttribute(actionAttributeImpulseOn);
                actionVirtualObjectImpulseOn.setActionText(context.getString(R.string.ATTRIBUTE_IMPULSE_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectImpulseOn);
                break;

            case 305:
                //set on
                HomeegramActionAttribute actionAttributeLightImpulseOn = new HomeegramActionAttribute();
                actionAttributeLightImpulseOn.setNodeID(attribute.getNodeID());
                actionAttributeLightImpulseOn.setAttributeID(attribute.getAttributeID());
                actionAttributeLightImpulseOn.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectLightImpulseOn = new HomeegramActionVirtualObject();
                actionVirtualObjectLightImpulseOn.setHomeegramActionAttribute(actionAttributeLightImpulseOn);
                actionVirtualObjectLightImpulseOn.setActionText(context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectLightImpulseOn);
                break;

            case 306:
                //set on
                HomeegramActionAttribute actionAttributeOpenPartialImpulseOn = new HomeegramActionAttribute();
                actionAttributeOpenPartialImpulseOn.setNodeID(attribute.getNodeID());
                actionAttributeOpenPartialImpulseOn.setAttributeID(attribute.getAttributeID());
                actionAttributeOpenPartialImpulseOn.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectOpenPartialImpulseOn = new HomeegramActionVirtualObject();
                actionVirtualObjectOpenPartialImpulseOn.setHomeegramActionAttribute(actionAttributeOpenPartialImpulseOn);
                actionVirtualObjectOpenPartialImpulseOn.setActionText(context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectOpenPartialImpulseOn);
                break;

            case 326:
                //set on
                HomeegramActionAttribute actionAttributeAutomaticModeImpulseOn = new HomeegramActionAttribute();
                actionAttributeAutomaticModeImpulseOn.setNodeID(attribute.getNodeID());
                actionAttributeAutomaticModeImpulseOn.setAttributeID(attribute.getAttributeID());
                actionAttributeAutomaticModeImpulseOn.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectAutomaticModeImpulseOn = new HomeegramActionVirtualObject();
                actionVirtualObjectAutomaticModeImpulseOn.setHomeegramActionAttribute(actionAttributeAutomaticModeImpulseOn);
                actionVirtualObjectAutomaticModeImpulseOn.setActionText(context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectAutomaticModeImpulseOn);
                break;

            case 327:
                //set on
                HomeegramActionAttribute actionAttributeBrieflyOpenImpulseOn = new HomeegramActionAttribute();
                actionAttributeBrieflyOpenImpulseOn.setNodeID(attribute.getNodeID());
                actionAttributeBrieflyOpenImpulseOn.setAttributeID(attribute.getAttributeID());
                actionAttributeBrieflyOpenImpulseOn.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectBrieflyOpenImpulseOn = new HomeegramActionVirtualObject();
                actionVirtualObjectBrieflyOpenImpulseOn.setHomeegramActionAttribute(actionAttributeBrieflyOpenImpulseOn);
                actionVirtualObjectBrieflyOpenImpulseOn.setActionText(context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectBrieflyOpenImpulseOn);
                break;

            case 328:
                //set on
                HomeegramActionAttribute actionAttributePermanentlyOpenImpulseOn = new HomeegramActionAttribute();
                actionAttributePermanentlyOpenImpulseOn.setNodeID(attribute.getNodeID());
                actionAttributePermanentlyOpenImpulseOn.setAttributeID(attribute.getAttributeID());
                actionAttributePermanentlyOpenImpulseOn.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectPermanentlyOpenImpulseOn = new HomeegramActionVirtualObject();
                actionVirtualObjectPermanentlyOpenImpulseOn.setHomeegramActionAttribute(actionAttributePermanentlyOpenImpulseOn);
                actionVirtualObjectPermanentlyOpenImpulseOn.setActionText(context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectPermanentlyOpenImpulseOn);
                break;

            // Slat rotation offers value 1 first and value 2 second. No entry with value 0 is
            // built here.
            case 337:
                //set Shutter to "Slat Rotation Impulse Up"
                HomeegramActionAttribute actionAttributeSlatRotationImpulseUp = new HomeegramActionAttribute();
                actionAttributeSlatRotationImpulseUp.setNodeID(attribute.getNodeID());
                actionAttributeSlatRotationImpulseUp.setAttributeID(attribute.getAttributeID());
                actionAttributeSlatRotationImpulseUp.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectSlatRotationImpulseUp = new HomeegramActionVirtualObject();
                actionVirtualObjectSlatRotationImpulseUp.setHomeegramActionAttribute(actionAttributeSlatRotationImpulseUp);
                actionVirtualObjectSlatRotationImpulseUp.setActionText(context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectSlatRotationImpulseUp);

                //set Shutter to "Slat Rotation Impulse Down"
                HomeegramActionAttribute actionAttributeSlatRotationImpulseDown = new HomeegramActionAttribute();
                actionAttributeSlatRotationImpulseDown.setNodeID(attribute.getNodeID());
                actionAttributeSlatRotationImpulseDown.setAttributeID(attribute.getAttributeID());
                actionAttributeSlatRotationImpulseDown.setValue(2);

                HomeegramActionVirtualObject actionVirtualObjectSlatRotationImpulseDown = new HomeegramActionVirtualObject();
                actionVirtualObjectSlatRotationImpulseDown.setHomeegramActionAttribute(actionAttributeSlatRotationImpulseDown);
                actionVirtualObjectSlatRotationImpulseDown.setActionText(context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_ACTION_VALUE_2_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectSlatRotationImpulseDown);
                break;

            case 378:
                //set on
                HomeegramActionAttribute actionAttributeVentilateImpulseOn = new HomeegramActionAttribute();
                actionAttributeVentilateImpulseOn.setNodeID(attribute.getNodeID());
                actionAttributeVentilateImpulseOn.setAttributeID(attribute.getAttributeID());
                actionAttributeVentilateImpulseOn.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectVentilateImpulseOn = new HomeegramActionVirtualObject();
                actionVirtualObjectVentilateImpulseOn.setHomeegramActionAttribute(actionAttributeVentilateImpulseOn);
                actionVirtualObjectVentilateImpulseOn.setActionText(context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectVentilateImpulseOn);
                break;

            // The floodlight offers 0, 1 and 2 in that order. The timed entry only carries value
            // 2; no duration is set on the action, since it only holds node ID, attribute ID and
            // value.
            case 250:
                //set floodlight to "off"
                HomeegramActionAttribute actionAttributeFloodlightOff = new HomeegramActionAttribute();
                actionAttributeFloodlightOff.setNodeID(attribute.getNodeID());
                actionAttributeFloodlightOff.setAttributeID(attribute.getAttributeID());
                actionAttributeFloodlightOff.setValue(0);

                HomeegramActionVirtualObject actionVirtualObjectFloodlightOff = new HomeegramActionVirtualObject();
                actionVirtualObjectFloodlightOff.setHomeegramActionAttribute(actionAttributeFloodlightOff);
                actionVirtualObjectFloodlightOff.setActionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectFloodlightOff);

                //set floodlight to "on", general, permanent
                HomeegramActionAttribute actionAttributeFloodlightOn = new HomeegramActionAttribute();
                actionAttributeFloodlightOn.setNodeID(attribute.getNodeID());
                actionAttributeFloodlightOn.setAttributeID(attribute.getAttributeID());
                actionAttributeFloodlightOn.setValue(1);

                HomeegramActionVirtualObject actionVirtualObjectFloodlightOn = new HomeegramActionVirtualObject();
                actionVirtualObjectFloodlightOn.setHomeegramActionAttribute(actionAttributeFloodlightOn);
                actionVirtualObjectFloodlightOn.setActionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectFloodlightOn);


                //set floodlight to "on", timed
                HomeegramActionAttribute actionAttributeFloodlightTimed = new HomeegramActionAttribute();
                actionAttributeFloodlightTimed.setNodeID(attribute.getNodeID());
                actionAttributeFloodlightTimed.setAttributeID(attribute.getAttributeID());
                // Value 2 is the third state, shown with the timed text. The action carries
                // nothing else, so any timing comes from elsewhere.
                actionAttributeFloodlightTimed.setValue(2);

                HomeegramActionVirtualObject actionVirtualObjectFloodlightTimed = new HomeegramActionVirtualObject();
                actionVirtualObjectFloodlightTimed.setHomeegramActionAttribute(actionAttributeFloodlightTimed);
                actionVirtualObjectFloodlightTimed.setActionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_2_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectFloodlightTimed);
                break;
        }

        //nodes with profile 3018 get an extra action with the target value for attribute type 5
        int nodeProfile = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID()).getProfile();
        // This check runs after the switch for every attribute type, so the node lookup just above
        // happens on every call. Type 5 has no case in the switch. For profile 3018 the result
        // holds exactly this one entry; for type 5 on any other profile the list stays empty.
        if ((nodeProfile == 3018) && (attribute.getAttributeType()  == 5)) {
            HomeegramActionAttribute actionAttributeBatteryStateOnline = new HomeegramActionAttribute();
            actionAttributeBatteryStateOnline.setNodeID(attribute.getNodeID());
            actionAttributeBatteryStateOnline.setAttributeID(attribute.getAttributeID());
            // As in the target-value cases, the value is the attribute's target value read once at
            // this point. The entry's text is left at whatever the virtual object holds by
            // default.
            actionAttributeBatteryStateOnline.setValue(attribute.getTargetValue());

            HomeegramActionVirtualObject actionVirtualObjectBatteryStateOnline = new HomeegramActionVirtualObject();
            actionVirtualObjectBatteryStateOnline.setHomeegramActionAttribute(actionAttributeBatteryStateOnline);
            //no action text is set here
            homeegramActionAttributes.add(actionVirtualObjectBatteryStateOnline);

        }




        // The list may be empty. This happens when the attribute type has no case and the profile
        // rule above does not apply, so callers have to handle a result with no options.
        return homeegramActionAttributes;
    }


}
