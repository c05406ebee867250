package com.torvevan.homee.smartphone.helperclasses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionGroup;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionPlan;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerPlan;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class HelperFunctionsForHomeegrams {
    /**
     * Only one dialog is tracked. Each call to showAlertDialog replaces it, and the cancel
     * listener reads this field when the button is clicked.
     */
    private static AlertDialog alertDialog;

    public static void showAlertDialog(final Context context, String HomeegramName,
                                       String msg, final Homeegram homeegram) {
        // Create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(HomeegramName);
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);

        alertDialog = builder.create();

        // delete and cancel buttons
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The removal is sent with the current simulation-mode setting. The dialog closes
                // on its own after a button click.
                APICoreCommunication.getAPIReference(context).removeHomeegram(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This cancels the dialog stored in the field at click time.
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Returns true for attribute types that can be set as a homeegram action. Type 18 counts only
     * when it has no unit.
     */
    public static boolean checkActionAttribute(Attribute attribute){
        switch (attribute.getAttributeType())
        {
            case 1:
            case 2:
            case 6:
            case 13:
            case 15:
            case 23:
            case 42:
            case 113:
            case 135:
            case 177:
            case 178:
            case 206:
            case 232:
            case 250:
            case 258:
                return true;
            // Type 18 has no break: when the unit check fails it falls through into default and
            // returns false. A new case placed between 18 and default would receive that
            // fall-through instead.
            case 18:
                // only usable as action when the attribute has no unit
                if (attribute.getUnit().equalsIgnoreCase("") ||
                        attribute.getUnit().equalsIgnoreCase("n/a") ){
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Only attributes that pass checkActionAttribute are considered, so a type rejected there is
     * never returned, even when a node has it.
     */
    public static Attribute getActionAttributeByType(Group WiFiNodeGroup, Context context, int attribType){
        Attribute returnAttribute = new Attribute();
        // The break only leaves the inner attribute loop, so the node loop keeps going and the
        // last matching node in the group wins. With no match, the caller gets a freshly
        // constructed Attribute, never null.
        Iterator<Node> nodeIterator = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(WiFiNodeGroup.getGroupID()).iterator();
        while(nodeIterator.hasNext()){
            for(Attribute att: nodeIterator.next().getAttributes()){
                if(checkActionAttribute(att)){
                    if(att.getAttributeType() == attribType){
                        // A deep copy, so the caller can edit the returned attribute without
                        // changing the one held in local data.
                        returnAttribute = att.getDeepValueCopy();
                        break;
                    }
                }
            }
        }
        return returnAttribute;
    }

    public static int getAttributeTypeMin(Context context, int AttributeType){
        // Starting at 100 caps the result at 100 even when every matching attribute has a higher
        // minimum. With no attribute of this type, the method returns 100.
        float minValue = 100;
        ArrayList<Node> nodeList = APILocalData.getAPILocalDataReference(context).getNodes();
        for(int i = 0; i < nodeList.size(); i++){
            ArrayList<Attribute> attList = nodeList.get(i).getAttributes();
            for(int j = 0; j < attList.size(); j++){
                if(attList.get(j).getAttributeType() == AttributeType){
                    // get min from local storage
                    Attribute tempAtt = APILocalData.getAPILocalDataReference(context).getAttribute(attList.get(j).getAttributeID());
                    if(minValue > tempAtt.getMinimum()){
                        minValue = tempAtt.getMinimum();
                    }
                }
            }
        }
        // The cast truncates toward zero, so a minimum of 4.5 becomes 4 and -0.5 becomes 0.
        return (int) minValue;
    }

    public static int getAttributeTypeMax(Context context, int AttributeType){
        // Starting at 0 means the result is never below 0. With no attribute of this type, the
        // method returns 0.
        float maxValue = 0.0f;
        ArrayList<Node> nodeList = APILocalData.getAPILocalDataReference(context).getNodes();
        for(int i = 0; i < nodeList.size(); i++){
            ArrayList<Attribute> attList = nodeList.get(i).getAttributes();
            for(int j = 0; j < attList.size(); j++){
                if(attList.get(j).getAttributeType() == AttributeType){
                    // get max from local storage
                    Attribute tempAtt = APILocalData.getAPILocalDataReference(context).getAttribute(attList.get(j).getAttributeID());
                    if(maxValue < tempAtt.getMaximum()){
                        maxValue = tempAtt.getMaximum();
                    }
                }
            }
        }
        return (int) maxValue;
    }

    /**
     * Takes the step value from local storage for the attribute, not from the node's own attribute
     * list.
     */
    public static float getAttributeStepValue(Context context, int AttributeType){
        float stepValue = 0.0f;
        ArrayList<Node> nodeList = APILocalData.getAPILocalDataReference(context).getNodes();
        for(int i = 0; i < nodeList.size(); i++){
            ArrayList<Attribute> attList = nodeList.get(i).getAttributes();
            for(int j = 0; j < attList.size(); j++){
                if(attList.get(j).getAttributeType() == AttributeType){
                    // get step value from local storage
                    Attribute tempAtt = APILocalData.getAPILocalDataReference(context).getAttribute(attList.get(j).getAttributeID());
                    // Overwritten for each node that has this type, because the break below only
                    // ends the inner loop. The last such node wins, and 0.0 is returned when none
                    // match.
                    stepValue = tempAtt.getStepValue();
                    break;
                }
            }
        }
        return stepValue;
    }

    public static String getAttributeUnit(Context context, int AttributeType){
        String attributeUnit = "";
        ArrayList<Node> nodeList = APILocalData.getAPILocalDataReference(context).getNodes();
        for(int i = 0; i < nodeList.size(); i++){
            ArrayList<Attribute> attList = nodeList.get(i).getAttributes();
            for(int j = 0; j < attList.size(); j++){
                if(attList.get(j).getAttributeType() == AttributeType){
                    // get unit from local storage
                    Attribute tempAtt = APILocalData.getAPILocalDataReference(context).getAttribute(attList.get(j).getAttributeID());
                    // As with the step value, the last node with a matching attribute sets the
                    // unit. With no match, the result stays "".
                    attributeUnit = tempAtt.getUnit();
                    break;
                }
            }
        }
        return attributeUnit;
    }

    /**
     * Joins the decoded homeegram names with ", ", e.g. "A, B".
     */
    public static String HomeegramsInGroupText(HashSet<Homeegram> homeegramHashSet){
        ArrayList<Homeegram> HomeegramsList = new ArrayList<>();
        HomeegramsList.addAll(homeegramHashSet);
        // The set must not be empty, or get(0) throws. Name order follows HashSet iteration, so it
        // can differ between calls for the same homeegrams.
        String TempString = Functions.decodeUTF(HomeegramsList.get(0).getName());
        if(HomeegramsList.size() > 1){
            for(Homeegram p: HomeegramsList){
                // This is a reference comparison: only the exact object taken as the first name is
                // skipped.
                if(p != HomeegramsList.get(0)){
                    TempString += ", " + Functions.decodeUTF(p.getName());
                }
            }
        }
        return TempString;
    }

    /**
     * numberOfValues sets the array length. A minimum that rounds below 0 indexes out of range.
     */
    public static float[] getValuesForHeatingMode(Attribute attributeHeatingMode, int numberOfValues){
        float[] heatingModeValues = new float[numberOfValues];
        // Slots below the rounded minimum stay 0.0, and every filled slot holds its own index. For
        // example, minimum 1 and numberOfValues 4 give {0, 1, 2, 3}. A minimum that rounds to
        // numberOfValues or more leaves every slot 0.
        for(int i = Math.round(attributeHeatingMode.getMinimum()); i < numberOfValues; i++){
            heatingModeValues[i] = i;
        }
        return heatingModeValues;
    }

    /**
     * The flags are checked in the order trigger, condition, action, and only the first true one
     * counts. With all three false, each entry is the previous string, which starts as "". values
     * needs at least numberOfValues entries.
     */
    public static ArrayList<String> getStringsForHeatingMode(float[] values, Context context, int numberOfValues, boolean isTrigger, boolean isCondition, boolean isAction){
        ArrayList<String> heatingModeStrings = new ArrayList<>();
        String stringToAdd = "";
        for(int i = 0; i < numberOfValues; i++){
            if(isTrigger){
                // This builds a resource name from the rounded value, e.g. 2.0 gives
                // "ATTRIBUTE_HEATINGMODE_TRIGGER_VALUE_2_DESCRIPTION". An unknown name makes
                // getResId return -1, which getString cannot resolve.
                stringToAdd = context.getString(getResId("ATTRIBUTE_HEATINGMODE_TRIGGER_VALUE_" + Math.round(values[i]) + "_DESCRIPTION", R.string.class));
            }else if(isCondition){
                stringToAdd = context.getString(getResId("ATTRIBUTE_HEATINGMODE_CONDITION_VALUE_" + Math.round(values[i]) + "_DESCRIPTION", R.string.class));
            }else if(isAction){
                stringToAdd = context.getString(getResId("ATTRIBUTE_HEATINGMODE_ACTION_VALUE_" + Math.round(values[i]) + "_DESCRIPTION", R.string.class));
            }
            heatingModeStrings.add(stringToAdd);
        }

        return heatingModeStrings;
    }

    /**
     * One entry per value, for the negated condition wording.
     */
    public static ArrayList<String> getStringsForHeatingModeNOTCondition(float[] values, Context context, int numberOfValues){
        ArrayList<String> heatingModeStrings = new ArrayList<>();
        for(int i = 0; i < numberOfValues; i++){
            // Same lookup scheme as the condition strings, with "NOT_" placed before the value.
            heatingModeStrings.add(context.getString(getResId("ATTRIBUTE_HEATINGMODE_CONDITION_VALUE_NOT_" + Math.round(values[i]) + "_DESCRIPTION", R.string.class)));
        }
        return heatingModeStrings;
    }

    // looks up a resource id by its field name via reflection, -1 if not found
    public static int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            // R.string fields are static, so the object passed to getInt is ignored. Any failure,
            // including a missing field, ends up in the catch.
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The list order is fixed: switch, time, attribute, webhook, homeegram, plan, group,
     * celestial, then presence. The negative numbers are main-type codes read by
     * TriggerConditonActionVirtualElement users.
     */
    public static ArrayList<TriggerConditonActionVirtualElement> getTriggersForHomeegram(Homeegram homeegram, Context context){
        ArrayList<TriggerConditonActionVirtualElement> virtualElementArrayList = new ArrayList<>();


        // At most one switch element, and only when the homeegram has a switch trigger.
        if(homeegram.getTriggerSwitch() != null){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-103);
            virtualElementArrayList.add(tempElement);
        }

        for(HomeegramTriggerTime singleTriggerTime: homeegram.getHomeegramTriggerTimes()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-102);
            tempElement.setHomeegramTriggerTime(singleTriggerTime);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramTriggerAttribute singleTriggerAttribute: homeegram.getHomeegramTriggerAttributes()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            // A node ID of -1 marks an attribute that belongs to no node. Its attribute type
            // decides between -115 and -120.
            if(singleTriggerAttribute.getNodeID() == -1){
                // this attribute does not belong to a node, the main type depends on its attribute type
                Attribute tempAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(singleTriggerAttribute.getAttributeID());
                if(tempAttribute.getAttributeType() == 205){
                    tempElement.setTriggerConditionActionMainType(-115);
                }else if(tempAttribute.getAttributeType() == 243
                        || tempAttribute.getAttributeType() == 244
                        || tempAttribute.getAttributeType() == 245
                        || tempAttribute.getAttributeType() == 262
                        || tempAttribute.getAttributeType() == 263
                        || tempAttribute.getAttributeType() == 246
                        || tempAttribute.getAttributeType() == 248
                        || tempAttribute.getAttributeType() == 247){
                    tempElement.setTriggerConditionActionMainType(-120);
                }
            }else{
                // no special case, this is a regular attribute from a node
                tempElement.setTriggerConditionActionMainType(-101);
            }
            tempElement.setHomeegramTriggerAttribute(singleTriggerAttribute);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramTriggerWebhook singleTriggerWebhook: homeegram.getHomeegramTriggerWebhooks()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-104);
            tempElement.setHomeegramTriggerWebhook(singleTriggerWebhook);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramTriggerHomeegram singleTriggerHomeegram: homeegram.getHomeegramTriggerHomeegrams()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-112);
            tempElement.setHomeegramTriggerHomeegram(singleTriggerHomeegram);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramTriggerPlan singleTriggerPlan: homeegram.getHomeegramTriggerPlans()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-130);
            tempElement.setHomeegramTriggerPlan(singleTriggerPlan);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramTriggerGroup singleTriggerGroup: homeegram.getHomeegramTriggerGroups()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-133);
            tempElement.setHomeegramTriggerGroup(singleTriggerGroup);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramTriggerCelestial singleTriggerCelestial: homeegram.getHomeegramTriggerCelestials()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-118);
            tempElement.setHomeegramTriggerCelestial(singleTriggerCelestial);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramUserPresenceElement singleTriggerPresenceElement: homeegram.getUserPresenceElements()){
            // Presence elements are filtered by isTrigger here and by isCondition for conditions,
            // so one element can appear in both lists.
            if(singleTriggerPresenceElement.isTrigger()){
                TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
                tempElement.setHomeegramID(homeegram.getHomeegramID());
                tempElement.setTriggerConditionActionMainType(-135);
                tempElement.setHomeegramUserPresenceElement(singleTriggerPresenceElement);
                virtualElementArrayList.add(tempElement);
            }
        }

        return virtualElementArrayList;
    }

    /**
     * Builds one element per condition, grouped by kind, in the fixed order of the loops below.
     */
    public static ArrayList<TriggerConditonActionVirtualElement> getConditionsForHomeegram(Homeegram homeegram, Context context){
        ArrayList<TriggerConditonActionVirtualElement> virtualElementArrayList = new ArrayList<>();

        // The condition codes pair with the trigger codes: time -106 (trigger -102), attribute
        // -105/-116/-121 (-101/-115/-120), homeegram -113 (-112), plan -131 (-130), group -134
        // (-133), celestial -119 (-118), presence -136 (-135).
        for(HomeegramConditionTime singleTriggerTime: homeegram.getHomeegramConditionTimes()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-106);
            tempElement.setHomeegramConditionTime(singleTriggerTime);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramConditionAttribute singleTriggerAttribute: homeegram.getHomeegramConditionAttributes()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            // Same nodeless-attribute rule as for triggers, using the condition codes.
            if(singleTriggerAttribute.getNodeID() == -1){
                // this attribute does not belong to a node, the main type depends on its attribute type
                Attribute tempAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(singleTriggerAttribute.getAttributeID());
                if(tempAttribute.getAttributeType() == 205){
                    tempElement.setTriggerConditionActionMainType(-116);
                }else if(tempAttribute.getAttributeType() == 243
                        || tempAttribute.getAttributeType() == 244
                        || tempAttribute.getAttributeType() == 245
                        || tempAttribute.getAttributeType() == 246
                        || tempAttribute.getAttributeType() == 248
                        || tempAttribute.getAttributeType() == 247
                        || tempAttribute.getAttributeType() == 262
                        || tempAttribute.getAttributeType() == 263){
                    tempElement.setTriggerConditionActionMainType(-121);
                }
            }else{
                // no special case, this is a regular attribute from a node
                tempElement.setTriggerConditionActionMainType(-105);
            }
            tempElement.setHomeegramConditionAttribute(singleTriggerAttribute);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramConditionHomeegram singleTriggerHomeegram: homeegram.getHomeegramConditionHomeegrams()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-113);
            tempElement.setHomeegramConditionHomeegram(singleTriggerHomeegram);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramConditionPlan singleTriggerPlan: homeegram.getHomeegramConditionPlans()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-131);
            tempElement.setHomeegramConditionPlan(singleTriggerPlan);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramConditionGroup singleTriggerGroup: homeegram.getHomeegramConditionGroups()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-134);
            tempElement.setHomeegramConditionGroup(singleTriggerGroup);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramConditionCelestial singleTriggerCelestial: homeegram.getHomeegramConditionCelestials()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(-119);
            tempElement.setHomeegramConditionCelestial(singleTriggerCelestial);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramUserPresenceElement singleTriggerPresenceElement: homeegram.getUserPresenceElements()){
            if(singleTriggerPresenceElement.isCondition()){
                TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
                tempElement.setHomeegramID(homeegram.getHomeegramID());
                tempElement.setTriggerConditionActionMainType(-136);
                tempElement.setHomeegramUserPresenceElement(singleTriggerPresenceElement);
                virtualElementArrayList.add(tempElement);
            }
        }

        return virtualElementArrayList;
    }

    /**
     * Every type accepted by checkActionAttribute also appears here, so any attribute usable as an
     * action can also be used as a condition.
     */
    public static boolean isHomeegramConditionNode(Attribute singleAttribute){

        switch (singleAttribute.getAttributeType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 23:
            case 25:
            case 30:
            case 31:
            case 40:
            case 42:
            case 52:
            case 68:
            case 73:
            case 74:
            case 76:
            case 78:
            case 79:
            case 80:
            case 93:
            case 94:
            case 97:
            case 99:
            case 100:
            case 101:
            case 113:
            case 127:
            case 132:
            case 135:
            case 146:
            case 168:
            case 169:
            case 177:
            case 178:
            case 179:
            case 181:
            case 182:
            case 191:
            case 192:
            case 193:
            case 194:
            case 195:
            case 206:
            case 211:
            case 230:
            case 232:
            case 235:
            case 249:
            case 250:
            case 258:
            case 267:
            case 310:
                return true;
            default:
                return false;
        }
    }

}
