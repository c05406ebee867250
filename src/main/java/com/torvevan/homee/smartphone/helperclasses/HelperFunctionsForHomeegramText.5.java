package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.util.Log;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionPlan;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerPlan;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.text.ParseException;

public class HelperFunctionsForHomeegramText {
    /**
     * Builds one sentence for a homeegram: triggers joined with the lowercased OR word, then
     * conditions joined with AND, then actions. Any exception stops the build, and the partial
     * text gathered up to that point is returned.
     */
    public static String getHomeegrammText(Context context, Homeegram homeegram){
        String finTextHomeegramm = "";

        try {
            boolean firstItem = true;
            for (HomeegramTriggerTime timeTrigger : homeegram.getHomeegramTriggerTimes()) {

                try {
                    // The 10 is passed through unchanged. The "..." that createTextFromRRule may
                    // add is stripped here. A ParseException skips only this trigger, and
                    // firstItem stays unchanged, so the next readable trigger still starts the
                    // sentence.
                    String text = createTextFromRRule(context,timeTrigger.getRrule(),timeTrigger.getDtstart(),10).replace("...","");
                    // Only the first non-empty time text keeps its capital letter. Every later
                    // one, and an empty one, is lowercased and followed by the OR word.
                    if (text.isEmpty() || !firstItem){
                        finTextHomeegramm = finTextHomeegramm + firstCharacterToLowerCase(text) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " ";
                    }else{
                        finTextHomeegramm = finTextHomeegramm + text + " ";

                    }
                    firstItem = false;
                }catch (ParseException ex1){
                    ex1.printStackTrace();
                }
            }

            //Trigger Switch hat Homeegram Playing
            if(!(homeegram.getTriggerSwitch() == null)){
                // When nothing precedes it, the WHEN word is capitalized so that it opens the
                // sentence.
                if(finTextHomeegramm.isEmpty()) {
                    finTextHomeegramm = firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN))+ " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING)+ " ";
                    firstItem = false;
                }
                else{
                    finTextHomeegramm = finTextHomeegramm + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + firstCharacterToLowerCase (context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING) + " ");
                    firstItem = false;
                }

            }


            for(HomeegramTriggerAttribute attribute : homeegram.getHomeegramTriggerAttributes()){

                Node node;

                // A node ID of -1 stands for the homee node itself rather than a regular node.
                if(attribute.getNodeID() == -1){
                    node = APILocalData.getAPILocalDataReference(context).getHomeeNode();
                }else{
                    node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
                }

                Attribute atr = null;
                // There is no break, so if several attributes share the ID, the last match wins.
                // When nothing matches, atr stays null and this trigger adds no text.
                for(int i = 0; i < node.getAttributes().size(); i++){
                    if(attribute.getAttributeID() == node.getAttributes().get(i).getAttributeID()){
                        atr = node.getAttributes().get(i);
                    }
                }

                if(atr != null) {
                    String text = getTextOfTriggerAttributeWithOperator(context,
                                                                        node,
                                                                        atr,
                                                                        attribute.getValue(),
                                                                        attribute.getOperator(),
                                                                        true,
                                                                        attribute.getOperand(),
                                                                        attribute.getOperandID());
                    // The first trigger that starts the text keeps its capital and has no OR word
                    // in front. Every later trigger is prefixed with the OR word and lowercased.
                    if(finTextHomeegramm.isEmpty() && firstItem){
                        firstItem = false;
                        finTextHomeegramm = finTextHomeegramm + text + " ";
                    }else{
                        finTextHomeegramm = finTextHomeegramm + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " " + firstCharacterToLowerCase(text);
                    }

                }

            }


            //Webhooks
            for(HomeegramTriggerWebhook webhook : homeegram.getHomeegramTriggerWebhooks()){
                HomeegramTriggerVirtualObject webhook_element = new HomeegramTriggerVirtualObject();
                webhook_element.setHomeegramTriggerWebhook(webhook);
                if (finTextHomeegramm.isEmpty() && firstItem){
                    String event = getHomeegramTriggerWebhookBottomViewText(context,webhook.getEvent());
                    firstItem = false;
                    // Several trigger types end with "..." as a continuation mark. Later condition
                    // and action code removes these marks with replace.
                    finTextHomeegramm = finTextHomeegramm + event + "...";
                }else{
                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase()+ " " + firstCharacterToLowerCase(getHomeegramTriggerWebhookBottomViewText(context,webhook.getEvent())) + "...";
                }

            }

            //Trigger Homeegramm
            for(HomeegramTriggerHomeegram homeegram_trigger : homeegram.getHomeegramTriggerHomeegrams()){
                HomeegramTriggerVirtualObject homeegram_element = new HomeegramTriggerVirtualObject();
                homeegram_element.setHomeegramTriggerHomeegram(homeegram_trigger);
                if (finTextHomeegramm.isEmpty() && firstItem){
                    String event = getHomeegramTriggerHomeegramText(context,homeegram_element);
                    firstItem = false;
                    finTextHomeegramm = finTextHomeegramm + event + "...";
                }else{
                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase()+ " " + firstCharacterToLowerCase(getHomeegramTriggerHomeegramText(context,homeegram_element)) + "...";
                }

            }

            //Triggers Plan
            for(HomeegramTriggerPlan homeegram_trigger : homeegram.getHomeegramTriggerPlans()){
                HomeegramTriggerVirtualObject homeegram_element = new HomeegramTriggerVirtualObject();
                homeegram_element.setHomeegramTriggerPlan(homeegram_trigger);
                if (finTextHomeegramm.isEmpty() && firstItem){
                    String event = PlanManager.getHomeegramTriggerPlanText(context, homeegram_element, null);
                    firstItem = false;
                    finTextHomeegramm = finTextHomeegramm + event + "...";
                }else{
                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " " + firstCharacterToLowerCase(PlanManager.getHomeegramTriggerPlanText(context, homeegram_element, null)) + "...";
                }

            }

            //Triggers Person
            for(HomeegramUserPresenceElement homeegram_trigger : homeegram.getUserPresenceElements()){
                HomeegramTriggerVirtualObject presence_element = new HomeegramTriggerVirtualObject();
                presence_element.setHomeegramUserPresenceElement(homeegram_trigger);

                if(finTextHomeegramm.isEmpty() && firstItem){
                    firstItem = false;
                    finTextHomeegramm = finTextHomeegramm + (context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + HelperFunctionsForHomeegrams.presenceTriggerText(homeegram_trigger, context) + "...";
                }else{
                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase()+ " " + firstCharacterToLowerCase(HelperFunctionsForHomeegrams.presenceTriggerText(homeegram_trigger, context)) + "...";
                }

            }


            //Trigger Group
            for (HomeegramTriggerGroup homeegramTriggerGroup : homeegram.getHomeegramTriggerGroups()){
                HomeegramTriggerVirtualObject group_element = new HomeegramTriggerVirtualObject();
                group_element.setHomeegramTriggerGroup(homeegramTriggerGroup);
                Group group = APILocalData.getAPILocalDataReference(context).getGroup(homeegramTriggerGroup.getGroupID());
                float value = homeegramTriggerGroup.getValue();
                int operator = homeegramTriggerGroup.getOperator();

                //Get compileGroup best matching trigger attribute from group --> get more infos (current value,min, max, ...)
                Attribute attribute = null;
                // The first trigger attribute in the group whose type equals the trigger's
                // attribute type is used. A deep copy is taken so the group's stored attribute is
                // not the object passed on. If no member matches, attribute stays null and is
                // passed as null.
                for (Attribute element : HelperFunctionsForGroups.getTriggerAttributesInGroup(context, group)) {

                    if(element.getAttributeType() == homeegramTriggerGroup.getAttributeType()){
                        attribute = element.getDeepValueCopy();
                        break;
                    }
                }
                if(finTextHomeegramm.isEmpty() && firstItem){
                    // The first of the two boolean flags is true only when this group trigger
                    // opens the sentence.
                    String trigger_text = getTextForGroupTrigger(context , group, attribute, value, operator, true, false);
                    firstItem = false;
                    finTextHomeegramm = finTextHomeegramm + trigger_text + "...";
                }else{
                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " " + firstCharacterToLowerCase(getTextForGroupTrigger(context , group,attribute, value, operator, false, false)) + "...";
                }

            }


            //Trigger Celestials
            for(HomeegramTriggerCelestial celestial : homeegram.getHomeegramTriggerCelestials()){

                HomeegramTriggerVirtualObject element = new HomeegramTriggerVirtualObject();
                element.setHomeegramTriggerCelestial(celestial);
                if(finTextHomeegramm.isEmpty()){
                    finTextHomeegramm = finTextHomeegramm + getHomeegramTriggerCelestialText(context, element);
                }else{

                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " " + firstCharacterToLowerCase(getHomeegramTriggerCelestialText(context, element));
                }
            }


            //Trigger Switch hat Homeegram Playing
            if(homeegram.getTriggerSwitch() != null){
                if(finTextHomeegramm.isEmpty()) {
                    finTextHomeegramm = firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN))+ " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING)+ " ";
                }
                else{
                    finTextHomeegramm = finTextHomeegramm + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + firstCharacterToLowerCase (context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING) + " ...");
                }

            }else{
                //No trigger at all: show the error text
                if(finTextHomeegramm.isEmpty()){
                    // The trigger-missing header is used only when no trigger of any kind produced
                    // text and there is no trigger switch.
                    finTextHomeegramm = context.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERMISSING_HEADER) ;
                }
            }


            //Conditions Time Rrule
            for(HomeegramConditionTime timeTrigger : homeegram.getHomeegramConditionTimes()){

                // The duration is read as seconds by stripping "PT" and "S": "PT300S" gives 300.
                // Any other ISO form, such as "PT5M", makes Integer.valueOf throw. The outer catch
                // then returns the text built so far.
                int duration = Integer.valueOf((timeTrigger.getDuration().replace("PT","").replace("S","")));

                String text = null;
                try {
                    text = getTextConditionTimeFromRRule(context,timeTrigger.getRrule(),timeTrigger.getDtstart(),duration).replace("...","");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + firstCharacterToLowerCase(text);

            }

            //Conditions Attribute
            for(HomeegramConditionAttribute attribute : homeegram.getHomeegramConditionAttributes()){

                Node node ;
                if(attribute.getNodeID() == -1){
                    node = APILocalData.getAPILocalDataReference(context).getHomeeNode();
                }else{
                    node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
                }

                Attribute  atr = null;
                for(int i = 0; i < node.getAttributes().size(); i++){
                    if(attribute.getAttributeID() == node.getAttributes().get(i).getAttributeID()){
                        atr = node.getAttributes().get(i);
                    }
                }


                if(atr != null) {
                    String text = getTextConditionAttributes(context, node, atr, attribute.getValue(), attribute.getOperator(), attribute.getOperand(), attribute.getOperandID());

                    // Condition texts may carry "...", and it is removed before the text is joined
                    // in.
                    text = text.replace("...","");


                    finTextHomeegramm = finTextHomeegramm + " " + firstCharacterToLowerCase(text);
                }

            }


            //Hint when the homeegram has no actions

            if(homeegram.getHomeegramActionAttributes().size() + homeegram.getHomeegramActionNotifications().size() + homeegram.getHomeegramActionTTSs().size() + homeegram.getHomeegramActionGroups().size() + homeegram.getHomeegramActionHomeegrams().size() == 0){

                finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.ERROR_HOMEEGRAM_ACTIONMISSING_TITLE);

            }




            //Aktionen Attribute
            for(HomeegramActionAttribute action : homeegram.getHomeegramActionAttributes()){
                String delayText = "";

                Node node ;
                if(action.getNodeID() == -1){
                    node = APILocalData.getAPILocalDataReference(context).getHomeeNode();
                }else{
                    node = APILocalData.getAPILocalDataReference(context).getNode(action.getNodeID());
                }

                Attribute atr = null;
                for(int i = 0; i < node.getAttributes().size(); i++){
                    if(action.getAttributeID() == node.getAttributes().get(i).getAttributeID()){
                        atr = node.getAttributes().get(i);
                    }
                }

                if(atr != null) {

                    // Delay 0 adds nothing and 1 uses the singular second. Any other value uses
                    // the plural. Example: 5 gives " after 5 seconds ", with spaces on both sides.
                    if (action.getDelay() == 0) {
                        delayText = "";
                    } else if (action.getDelay() == 1) {
                        delayText = " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " 1 " + context.getResources().getString(R.string.CALENDAR_SECOND) + " ";
                    } else {
                        delayText = " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + action.getDelay() + " " + context.getResources().getString(R.string.CALENDAR_SECONDS) + " ";
                    }


                    String text;

                    //To Set the 2nd attribute
                    if (action.getCommand() == 2) {
                        Attribute secondAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(action.getSourceAttributeID());
                        Node secondNode = APILocalData.getAPILocalDataReference(context).getNode(secondAttribute.getNodeID());
                        text = getTextOfActionAttribute(context, node, atr, action.getValue(), delayText, secondNode, secondAttribute, action.getCommand());
                    } else {
                        text = getTextOfActionAttribute(context, node, atr, action.getValue(), delayText, null, null, action.getCommand());
                    }

                    finTextHomeegramm = finTextHomeegramm + " " + firstCharacterToLowerCase(text);
                }

            }

            for(HomeegramActionGroup actionGroup : homeegram.getHomeegramActionGroups()){

                Group group = APILocalData.getAPILocalDataReference(context).getGroup(actionGroup.getGroupID());
                // If the group ID does not resolve to a group, the action group ID is tried
                // instead.
                if(group== null){
                    group = APILocalData.getAPILocalDataReference(context).getGroup(actionGroup.getActionGroupID());
                }

                String groupText = getHomeegramActionGroupRowText(actionGroup, context, group);


                finTextHomeegramm = finTextHomeegramm + " " + firstCharacterToLowerCase(groupText);
            }


            //Aktionen Homeegram
            for(HomeegramActionHomeegram homeegram_action : homeegram.getHomeegramActionHomeegrams()){

                HomeegramActionVirtualObject homeegram_element = new HomeegramActionVirtualObject();
                homeegram_element.setHomeegramActionHomeegram(homeegram_action);

                // replace removes every "..." in the text accumulated so far, not only the last
                // one, before this action is appended.
                finTextHomeegramm = finTextHomeegramm.replace("...","") + firstCharacterToLowerCase(getHomeegramActionHomeegramText(context, homeegram_element));


            }


            //Aktionen Plan
            for(HomeegramActionPlan action_plan : homeegram.getHomeegramActionPlans()){

                HomeegramActionVirtualObject plan_element = new HomeegramActionVirtualObject();
                plan_element.setHomeegramActionPlan(action_plan);
                // A value of 0 means the plan is started without an input variable. Any other
                // value is the ID of one of the plan's variables.
                int value = action_plan.getValue();
                //Ohne EingangsWert
                if(value == 0){
                    finTextHomeegramm = finTextHomeegramm.replace("...","") + firstCharacterToLowerCase(PlanManager.getHomeegramActionPlanText(context,plan_element,null));
                }else{

                    //Ermittlung des Precompile Plans
                    Plan plan = APILocalData.getAPILocalDataReference(context).getPlan(action_plan.getPlanID());

                    // If the plan cannot be found locally, this action contributes no text. If no
                    // variable has the given ID, variable stays null and is passed as null.
                    if(plan != null) {
                        //Durchsuchen der Variablen
                        PlanVariable variable = null;
                        for (PlanVariable varCompilePlan : plan.getPlanVariables()) {
                            if (varCompilePlan.getId() == value) {
                                variable = varCompilePlan.getDeepCopyValue();
                                break;
                            }
                        }

                        finTextHomeegramm = finTextHomeegramm.replace("...","") + firstCharacterToLowerCase(PlanManager.getHomeegramActionPlanText(context,plan_element,variable));
                    }
                }
            }



            //Aktionen Notification
            for(HomeegramActionNotification notificationAction : homeegram.getHomeegramActionNotifications()) {

                String actionText = "";

                //Pruefen ob einzelner oder mehrere user
                if( notificationAction.getUserIds().size() == 1){

                    // A single user ID that converts to 0 is rendered as the all-users phrase
                    // instead of a user's name.
                    if(Functions.stringToIntReturnInt(notificationAction.getUserIds().get(0)) == 0){
                        if(notificationAction.getDelay() == 0){
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS);
                        }else if(notificationAction.getDelay() == 1){
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECOND);
                        }else{
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECONDS);
                        }
                    }else {
                        //Ermitteln des Users
                        User user = APILocalData.getAPILocalDataReference(context).getUser(Functions.stringToIntReturnInt(notificationAction.getUserIds().get(0)));

                        String user_name = "";
                        // The decoded forename is preferred, and the username is used only when
                        // the forename decodes to an empty string.
                        if (Functions.decodeUTF(user.getForename()).length() != 0) {
                            user_name = Functions.decodeUTF(user.getForename());
                        } else {
                            user_name = Functions.decodeUTF(user.getUsername());
                        }

                        if (notificationAction.getDelay() == 0) {
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + user_name ;
                        } else if (notificationAction.getDelay() == 1) {
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + user_name + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECOND);
                        } else {
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + user_name + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECONDS);
                     }



                    }
                    actionText = actionText.replace("...","");

                    // Each notification text ends with its message and then the lowercased OR
                    // word. That trailing word is what the regionMatches check after the append
                    // looks for.
                    actionText = actionText + " " + Functions.decodeUTF(notificationAction.getMessage()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() ;

                }else if(notificationAction.getUserIds().size() > 1) {
                    //MULTIPLE User
                    //Ermitteln der Username und speichern

                    String userIDvorname="";
                    // The AND word is padded with spaces on both sides so that its full length can
                    // be cut off after the loop.
                    String andstring = " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " ";

                    for(String userid : notificationAction.getUserIds()){
                        User user = APILocalData.getAPILocalDataReference(context).getUser(Functions.stringToIntReturnInt(userid));
                        if (Functions.decodeUTF(user.getForename()).length() != 0) {
                            userIDvorname = userIDvorname + Functions.decodeUTF(user.getForename()) + andstring;
                        } else {
                            userIDvorname = userIDvorname + Functions.decodeUTF(user.getUsername()) + andstring;
                        }
                    }

                    //Letztes " x and " rausnehmen
                    userIDvorname = userIDvorname.substring(0,userIDvorname.length() -andstring.length());


                    if (notificationAction.getDelay() == 0){
                        actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + Functions.decodeUTF(userIDvorname);

                    }else if (notificationAction.getDelay() == 1){
                        actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + Functions.decodeUTF(userIDvorname) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECOND);
                    }else{
                        actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + Functions.decodeUTF(userIDvorname) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECONDS);
                    }



                    // Styles 1, 2 and 3 choose push, notification and email wording. Any other
                    // style leaves the %notificationStyle% placeholder in the text.
                    switch (notificationAction.getStyle()){
                        case 1:
                            actionText = actionText.replace("%notificationStyle%",context.getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH));
                            break;
                        case 2:
                            actionText = actionText.replace("%notificationStyle%",context.getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION));
                            break;
                        case 3:
                            actionText = actionText.replace("%notificationStyle%",context.getString(R.string.HOMEEGRAMS_LOGIC_EMAILNOTIFICATION));
                            break;
                    }
                    actionText = actionText.replace("...","");
                    actionText = actionText + " " + Functions.decodeUTF(notificationAction.getMessage()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() ;



                }
                // The notification text is appended with no leading space. It starts with the THEN
                // word, which supplies the sentence break.
                finTextHomeegramm = finTextHomeegramm + actionText;

                //Remove the trailing 4-character OR word
                if(finTextHomeegramm.regionMatches(true,finTextHomeegramm.length() - 4,context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR),0,4)){
                    finTextHomeegramm = finTextHomeegramm.substring(0, finTextHomeegramm.length() - 4);
                }


            }


        } catch (Exception ex) {
            // Any runtime failure, such as a node or user that does not resolve, ends here. The
            // method returns whatever text was built before the failure.
            Log.e("HelperFuctionHom", ex.toString());
        }
        return finTextHomeegramm;
    }


}
