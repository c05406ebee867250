package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.Node;

/**
 * Builds the icons and row texts shown for homeegram conditions and actions.
 */
public class HelperFunctionsForHomeegrams {

    /**
     * Condition type Person Presence
     */
    public static void setHomeegramConditionPresenceIconAndRowText(ImageView homeegramConditionIcon, TextView configuredTriggerRowText, TriggerConditonActionVirtualElement singleContact, boolean isFirstCondition, Context context, TextView homeegramSelectionCheckMomentTextView){
        String startWithText = "";

        // The first condition opens with "only when" and every later one with "or", so the rows
        // read as one sentence.
        if(!isFirstCondition){
            startWithText = context.getString(R.string.HOMEEGRAMS_LOGIC_OR) + " ";
        }
        else {
            startWithText = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " ";
        }

        int userResource = R.drawable.monochromeicon_location;
        homeegramConditionIcon.setBackground(context.getResources().getDrawable(userResource));

        HomeegramUserPresenceElement homeegramUserPresenceElement = singleContact.getHomeegramUserPresenceElement();
        String userPresenceUser = "";
        String userPresence = "";
        String homeegramConditionText = "";

        int user = homeegramUserPresenceElement.getConditionUserID();
        int userPresenceInt = homeegramUserPresenceElement.getConditionValue();

        // A positive ID names a specific user and -1 means any user. For 0 or other negative IDs
        // the name stays empty, so only the presence text is shown.
        if(user > 0) {
            //Get user name for userID
            APILocalData apiLocalData = APILocalData.getAPILocalDataReference(context);
            userPresenceUser = StringManager.getUserName(apiLocalData.getUser(user), context);
        }
        else if(user == -1) {
            userPresenceUser = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_A);
        }

        // Only 1 (present) and 0 (absent) produce text. Any other value leaves the presence text
        // empty, so the row shows just the opening words and the user.
        if (userPresenceInt == 1) {
            if(user > 0) {
                userPresence = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_PRESENT_SPECIFIC);
            }
            else {
                userPresence = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_PRESENT_SOMEBODY);
            }
        }
        else if (userPresenceInt == 0) {
            if(user > 0) {
                userPresence = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_ABSENT_SPECIFIC);
            }
            else {
                userPresence = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_ABSENT_EVERYBODY);
            }
        }

        //When no user name is known, only the presence text is shown
        //Otherwise: "User XYZ is/isn't in the house
        if(userPresenceUser.length() == 0) {
            homeegramConditionText = startWithText + userPresence;
        }
        else {
            homeegramConditionText = startWithText + userPresenceUser + " " + userPresence;
        }
        configuredTriggerRowText.setText(homeegramConditionText);
        // The text colour is set explicitly on every call, so the row is always black, whatever
        // colour it had before.
        configuredTriggerRowText.setTextColor(context.getResources().getColor(R.color.black));

        //Set checkmoment value in TextView
        HomeegramUserPresenceElement homeegramConditionUserPresenceElement = singleContact.getHomeegramUserPresenceElement();
        int checkMoment = homeegramConditionUserPresenceElement.getCheckMoment();

        // A check moment of 1 leaves this view untouched. A value of 2 shows the second text, and
        // every other value, including 0, shows the third.
        if(checkMoment != 1) {
            if (checkMoment == 2) {
                homeegramSelectionCheckMomentTextView.setText(context.getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT) + ": " + context.getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT_VALUE_2));
            } else {
                homeegramSelectionCheckMomentTextView.setText(context.getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT) + ": " + context.getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT_VALUE_3));
            }
        }
    }

    /**
     * ACTION TYPE Person Presence
     */
    public static void setHomeegramActionPresenceIconAndRowText(ImageView homeegramActionIcon, TextView configuredHomeegramActionRowText, TriggerConditonActionVirtualElement singleContact, boolean isFirstCondition, Context context){
        // Actions always open with "then"; isFirstCondition has no effect here.
        String startWithText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " ";

        int userResource = R.drawable.monochromeicon_location;
        homeegramActionIcon.setBackground(context.getResources().getDrawable(userResource));

        HomeegramUserPresenceElement homeegramUserPresenceElement = singleContact.getHomeegramUserPresenceElement();
        String userPresenceUser = "";
        String userPresence = "";
        String homeegramActionText = "";

        int user = homeegramUserPresenceElement.getActionUserID();
        int userPresenceInt = homeegramUserPresenceElement.getActionValue();

        // A positive ID is looked up by name and -1 uses the generic "a user" text. Any other
        // value leaves the name empty.
        if(user > 0) {
            //Get user name for userID
            APILocalData apiLocalData = APILocalData.getAPILocalDataReference(context);
            userPresenceUser = StringManager.getUserName(apiLocalData.getUser(user), context);
        }
        else if(user == -1) {
            // Uses the "an" form of the generic user text, where the condition uses the "a" form.
            userPresenceUser = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_AN);
        }

        // Only 1 and 0 map to a text. Other values leave the presence part empty.
        if (userPresenceInt == 1) {
            userPresence = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_SETPRESENT);
        }
        else if (userPresenceInt == 0) {
            userPresence = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_SETABSENT);
        }

        //When no user name is known, only the presence text is shown
        //Otherwise: "Set user XYZ is/isn't in the house
        if(userPresenceUser.length() == 0) {
            homeegramActionText = startWithText + userPresence;
        }
        else {
            homeegramActionText = startWithText + userPresenceUser + " " + userPresence;
        }
        configuredHomeegramActionRowText.setText(homeegramActionText);
        configuredHomeegramActionRowText.setTextColor(context.getResources().getColor(R.color.black));
    }

    /**
     * Condition monochrome icon and text for configured Condition
     */
    public static void setHomeegramConditionAttributeIconAndRowText(ImageView homeegramConditionIcon, TextView configuredTriggerRowText, TriggerConditonActionVirtualElement singleContact, boolean isFirstCondition, Context context, TextView homeegramSelectionCheckMomentTextView){
        // Any exception is only logged. The row keeps whatever icon and text were set before the
        // failure.
        try{
            APILocalData apiLocalData = APILocalData.getAPILocalDataReference(context);
            apiLocalData.getAttribute(singleContact.getHomeegramConditionAttribute().getAttributeID());

            Node conditionNode = null;

            // A node ID of -1 selects the homee node itself instead of a device from the node
            // list.
            if(singleContact.getHomeegramConditionAttribute().getNodeID() == -1) {
                //if value is -1, it's the Homee node
                conditionNode = apiLocalData.getHomeeNode();
            }
            else {
                conditionNode = apiLocalData.getNode(singleContact.getHomeegramConditionAttribute().getNodeID());
            }

            // When the device is missing, only the icon and the row text are set. The check moment
            // view is not updated in this branch.
            if(conditionNode == null) {
                //Device of the condition cannot be found in the local data
                homeegramConditionIcon.setBackground(context.getResources().getDrawable(R.drawable.monochromeicon_node));
                configuredTriggerRowText.setText(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.GENERAL_DEVICE_RESTRICTED) + "...");
            }
            else{
                //Find the node's attribute used by the condition
                int attributeIDCondition = singleContact.getHomeegramConditionAttribute().getAttributeID();
                Attribute singleAttribute = null;

                // There is no break, so if several attributes share the ID, the last one in the
                // list wins.
                for(int index = 0; index < conditionNode.getAttributes().size(); index++){

                    if(attributeIDCondition == conditionNode.getAttributes().get(index).getAttributeID()){
                        singleAttribute = conditionNode.getAttributes().get(index);
                    }
                }

                //Get condition value depending on attribute
                float conditionValue = singleContact.getHomeegramConditionAttribute().getValue();

                //Get Text for condition
                if(singleAttribute != null){

                    //Set configured Text in configured homeegram Row
                    configuredTriggerRowText.setText(HelperFunctionsForHomeegramText.
                            getTextConditionAttributes(context, conditionNode, singleAttribute, conditionValue,
                                    singleContact.getHomeegramConditionAttribute().getOperator(),
                                    singleContact.getHomeegramConditionAttribute().getOperand(),
                                    singleContact.getHomeegramConditionAttribute().getOperandID()));
                }
                else{
                    // This text is a fixed literal, not a string resource, so it is not localized.
                    configuredTriggerRowText.setText("Error: attribute is null");
                }

                //Set checkmoment value in TextView
                int checkMoment = singleContact.getHomeegramConditionAttribute().getCheckMoment();

                if(checkMoment != 1){

                    if(checkMoment == 2){
                        homeegramSelectionCheckMomentTextView.setText(context.getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT) + ": " + context.getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT_VALUE_2));
                    }
                    else {
                        homeegramSelectionCheckMomentTextView.setText(context.getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT) + ": " + context.getString(R.string.HOMEEGRAM_SELECTION_CHECKMOMENT_VALUE_3));
                    }
                }

                //Get correct Icon for condition
                int monoChromeAttributeTriggerID = context.getResources()
                        .getIdentifier(IconManager.getMonochromeIconForAttributeTrigger(conditionNode, singleAttribute), "drawable", context.getPackageName());

                homeegramConditionIcon.setBackgroundResource(monoChromeAttributeTriggerID);
            }
        }
        catch(Exception e){
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }
    }

    /**
     * Condition is another homeegram
     */
    public static void setHomeegramConditionHomeegramIconAndRowText(ImageView homeegramConditionIcon, TextView configuredTriggerRowText, TriggerConditonActionVirtualElement singleContact, boolean isFirstCondition, Context context){
        try{
            // We need a homeegramConditionVirtualObject to work with helper class
            HomeegramConditionVirtualObject homeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
            //Add homeegram object to homeegramConditionVirtualObject
            homeegramConditionVirtualObject.setHomeegramConditionHomeegram(singleContact.getHomeegramConditionHomeegram());

            int sourceHomeegramID = singleContact.getHomeegramConditionHomeegram().getSourceHomeegramID();

            // A source homeegram missing from the local data gets the restricted text. Its opening
            // depends on isFirstCondition: "When" at the start, "or when" in lower case otherwise.
            if(APILocalData.getAPILocalDataReference(context).getHomeegram(sourceHomeegramID) == null){
                homeegramConditionIcon.setBackground(context.getDrawable(R.drawable.monochromeicon_homeegram));

                if(isFirstCondition){
                    configuredTriggerRowText.setText(
                            HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " "
                                    + context.getString(R.string.GENERAL_HOMEEGRAM) + " " + context.getString(R.string.GENERAL_HOMEEGRAM_RESTRICTED) +  "...");
                }
                else{
                    configuredTriggerRowText.setText(
                            HelperFunctionsForHomeegramText.firstCharacterToLowerCase(context.getString(R.string.HOMEEGRAMS_LOGIC_OR)) + " " +
                                    HelperFunctionsForHomeegramText.firstCharacterToLowerCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " "
                                    + context.getString(R.string.GENERAL_HOMEEGRAM)+ " " + context.getString(R.string.GENERAL_HOMEEGRAM_RESTRICTED) +  "...");
                }
            }
            else{
                //Set configured Text in configured homeegram Row
                configuredTriggerRowText.setText(
                        HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_AND))
                                + " " + HelperFunctionsForHomeegramText.getHomeegramConditionHomeegramText(context, homeegramConditionVirtualObject));

                setMonochronHomeegramIconForHomeegrams(homeegramConditionIcon,
                        APILocalData.getAPILocalDataReference(context).getHomeegram(homeegramConditionVirtualObject.getHomeegramConditionHomeegram().getSourceHomeegramID()), context);
            }
        }
        catch(Exception e){
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }
    }

    /**
     * Condition monochome icon for celestial event like "Sunrise"
     */
    public static void setHomeegramConditionCelestialIconAndRowText(ImageView homeegramConditionIcon, TextView configuredTriggerRowText, TriggerConditonActionVirtualElement singleContact, boolean isFirstCondition, Context context){
        // Set outside the try, so the sun icon is shown even when building the text throws.
        homeegramConditionIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.monochromeicon_sun));

        try{
            // We need a homeegramConditionVirtualObject to work with helper class
            HomeegramConditionVirtualObject homeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
            homeegramConditionVirtualObject.setHomeegramConditionHomeegram(singleContact.getHomeegramConditionHomeegram());

            //Set configured Text in configured homeegram Row
            configuredTriggerRowText.setText(
                    HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_AND))
                            + " " + HelperFunctionsForHomeegramText.getHomeegramConditionCelestialText(context, singleContact));
        }
        catch(Exception e){
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }
    }

    /**
     * Condition Type: Time
     */
    public static void setHomeegramConditionTimeIconAndRowText(ImageView homeegramConditionIcon, TextView configuredTriggerRowText, TextView configuredTimeStartTime, TextView configuredTimeEndTime, TriggerConditonActionVirtualElement singleContact, boolean isFirstCondition, Context context){

        try{
            //Icon is the same for every Homeegram Time Trigger
            homeegramConditionIcon.setImageResource(R.drawable.monochromeicon_time);

            new HelperFunctionsForHomeegramText();

            //Get duration in seconds from e.g. "PT3600S"
            int duration = Integer.valueOf(singleContact.getHomeegramConditionTime().getDuration().replace("PT", "").replace("S", ""));

            // Runs only after the duration has been parsed. A duration not in the plain "PT<n>S"
            // form, such as "PT1H", throws NumberFormatException first, so neither time view nor
            // the row text is set.
            setHomeegramStartAndEndText(context, configuredTimeStartTime, configuredTimeEndTime, singleContact.getHomeegramConditionTime().getRrule(), singleContact.getHomeegramConditionTime().getDtstart(), true);

            //Set Configured Text in Homeegram Line
            configuredTriggerRowText.setText(HelperFunctionsForHomeegramText.getTextConditionTimeFromRRule(context, singleContact.getHomeegramConditionTime().getRrule(), singleContact.getHomeegramConditionTime().getDtstart(), duration));
        }
        catch (Exception e){Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));}

    }

    /**
     * ACTION SETTING TYPE: Attribute
     */
    public static void setHomeegramActionAttributeIconAndRowText(ImageView homeegramActionIcon, TextView configuredHomeegramActionRowText, TriggerConditonActionVirtualElement singleContact, boolean isFirstCondition, Context context, TextView additionalInformation){
        try {

            Node actionNode = null;

            if(singleContact.getHomeegramActionAttribute().getNodeID() == -1) {
                //if value is -1, it's the Homee node
                actionNode = APILocalData.getAPILocalDataReference(context).getHomeeNode();
            }
            else {
                actionNode = APILocalData.getAPILocalDataReference(context).getNode(singleContact.getHomeegramActionAttribute().getNodeID());
            }

            if (actionNode == null) {
                //Device of the action cannot be found in the local data
                homeegramActionIcon.setBackground(context.getDrawable(R.drawable.monochromeicon_node));
                configuredHomeegramActionRowText.setText(
                        context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " "
                                + context.getString(R.string.GENERAL_DEVICE_RESTRICTED) + "...");

            } else {
                //Find the node's attribute used by the action
                int attributeIDAction = singleContact.getHomeegramActionAttribute().getAttributeID();
                Attribute singleAttribute = null;

                // There is no break, so the last attribute with a matching ID is used.
                for (int index = 0; index < actionNode.getAttributes().size(); index++) {

                    if (attributeIDAction == actionNode.getAttributes().get(index).getAttributeID()) {
                        singleAttribute = actionNode.getAttributes().get(index);
                    }
                }

                //Get action value depending on attribute
                float actionValue = singleContact.getHomeegramActionAttribute().getValue();

                //Get Text for action
                if (singleAttribute != null) {

                    // A delay of 0 adds nothing. A delay of 1 uses the singular unit, and anything
                    // else the plural, e.g. 30 gives " after 30 seconds ". The spaces on both
                    // sides are part of the rule, because the text is inserted mid-sentence.
                    String delayString = "";

                    //add "after x seconds", if delay != 0;
                    if (singleContact.getHomeegramActionAttribute().getDelay() == 0) {
                        delayString = "";
                    } else if (singleContact.getHomeegramActionAttribute().getDelay() == 1) {
                        delayString = " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " 1 " + context.getResources().getString(R.string.CALENDAR_SECOND) + " ";
                    } else {
                        delayString = " "
                                + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " "
                                + singleContact.getHomeegramActionAttribute().getDelay() + " "
                                + context.getResources().getString(R.string.CALENDAR_SECONDS) + " ";
                    }

                    int actionCommand = singleContact.getHomeegramActionAttribute().getCommand();
                    int transitiontime = singleContact.getHomeegramActionAttribute().getTransitionTime();

                    //Set configured Text in configured homeegram Row
                    if (actionCommand == 2) {
                        // if actionCommand is == 2 (= 'copy value of remote attribute')
                        Attribute actionAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(singleContact.getHomeegramActionAttribute().getSourceAttributeID());
                        // If the source attribute is not in the local data, getNodeID throws a
                        // NullPointerException. The catch below only prints it, so the row text
                        // stays as it was. This branch never changes additionalInformation.
                        configuredHomeegramActionRowText.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, actionNode, singleAttribute, actionValue, delayString,
                                APILocalData.getAPILocalDataReference(context).getNode(actionAttribute.getNodeID()), actionAttribute, 2));
                    } else {
                        configuredHomeegramActionRowText.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, actionNode, singleAttribute, actionValue, delayString,
                                null, null,
                                singleContact.getHomeegramActionAttribute().getCommand()));

                        // Hidden first, so the view is only visible when command 6 or 7, or a
                        // transition time, adds text below.
                        additionalInformation.setVisibility(View.GONE);
                        String additionalTextTemp = "";

                        if (actionCommand == 6) {
                            additionalInformation.setVisibility(View.VISIBLE);
                            additionalTextTemp = context.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP);
                        }
                        else if (actionCommand == 7) {
                            additionalInformation.setVisibility(View.VISIBLE);
                            additionalTextTemp = context.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT_BEHAVIOUR_JUMP);
                        }
                        // A transition time of -1 means no fade. Any value of 0 or more is shown
                        // in seconds. For example, command 6 with transitiontime 5 gives the jump
                        // text, then a newline, then the fade text followed by ": 5s".
                        if(transitiontime > -1){
                            additionalInformation.setVisibility(View.VISIBLE);

                            if(additionalTextTemp.length() > 0)
                                //If another additional text was added before, put fade gap space under it
                                additionalTextTemp = additionalTextTemp + "\n" + context.getString(R.string.HOMEEGRAMS_ACTION_FADE_DETAILTEXT) + ": " + transitiontime + "s";
                            else
                                //Only element in additional rows
                                additionalTextTemp = context.getString(R.string.HOMEEGRAMS_ACTION_FADE_DETAILTEXT) + ": " + transitiontime + "s";
                        }
                        // Text is only written when something was added. When nothing was added
                        // the view is GONE but keeps whatever text it had before.
                        if(additionalTextTemp.length() > 0){
                            additionalInformation.setText(additionalTextTemp);
                        }
                    }
                } else {
                    // This text is a fixed literal and is not localized.
                    configuredHomeegramActionRowText.setText("Error: Attribute = null");
                }

                //Get correct Icon for action
                int monoChromeAttributeTriggerID = context.getResources()
                        .getIdentifier(IconManager.getMonochromeIconForAttributeTrigger(actionNode, singleAttribute), "drawable", context.getPackageName());

                homeegramActionIcon.setBackgroundResource(monoChromeAttributeTriggerID);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
