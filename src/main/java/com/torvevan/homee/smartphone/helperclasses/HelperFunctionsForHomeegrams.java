package com.torvevan.homee.smartphone.helperclasses;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.TriggerConditionActionListAdapter;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramConditionGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;

/*
Builds the texts and icons used to describe homeegrams, their triggers and the
things they use.
*/
public class HelperFunctionsForHomeegrams {
    /**
     * Exactly 23 characters, the tag length limit that older Android versions enforce.
     */
    private static final String TAG = "HelperFunctionForHomeeg";

    private static AlertDialog alertDialog;

    /**
     * Passed to createTextFromRRule for every time trigger. Nothing in this class changes it, and
     * as a static it is shared by all calls.
     */
    private static int triggerCounter = 0;

    /**
     * This function will return the current viewType.
     */
    public static int getHomeegramAdapterViewType(Homeegram homeegram) {
        // The restriction check comes first, so a restricted homeegram gets viewType 1 even if it
        // has ID -10 or a trigger switch.
        if (homeegram.getRestriction() == 2) {
            /*
             * viewType:1 will be a visible, restricted homeegram.
             */
            return 1;
        }

        else if (homeegram.getHomeegramID() == -10) {
            // ID -10 returns -10 as its own viewType. It is checked before the trigger switch, so
            // it wins over viewType 3.
            return -10;
        }

        else if (homeegram.getTriggerSwitch() != null) {
            /*
             * viewType:3 will be all homeegrams which are homeegram switches.
             */

            return 3;

        } else {
            /*
             * viewType:2 will be all other normal homeegrams.
             */
            return 2;

        }
    }

    /**
     * Builds one comma-separated text from the nodes, groups and homeegrams chosen by the three
     * switches and writes it to both views. The counter i is shared by all three sections, so the
     * first name found in any section starts the text. As a side effect it sets the static
     * TriggerConditionActionListAdapter.showArrowIcon.
     */
    public static void setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(
            Homeegram homeegram, TextView bottomView1, TextView triggerRowTextText,
            boolean nodeSwitch, boolean groupSwitch, boolean homeegramSwitch, Context context) {

        if (homeegram != null) {

            //store the current text which should be set in the bottomView1
            String currentText;

            //index variable
            //the index is there to not append the first element with a "," sign
            int i = 1;

            //set the current text to ""
            currentText = "";

            if (nodeSwitch) {
                for (Node node : APILocalData.getAPILocalDataReference(context).getAllNodesWhichAreUsedInThisHomeegram(homeegram.getHomeegramID())) {

                    String nodeName;

                    // A null entry stands for a device the user may not see and is named with the
                    // restricted label.
                    if(node==null){
                        nodeName= context.getString(R.string.GENERAL_DEVICE_RESTRICTED);
                    }else {
                        nodeName = Functions.decodeUTF(node.getName());
                    }

                    // Only the first node decides the arrow icon: a restricted (null) first node
                    // hides it.
                    if (i == 1) {
                        if(node==null){
                            TriggerConditionActionListAdapter.showArrowIcon=false;
                        }else {
                            TriggerConditionActionListAdapter.showArrowIcon = true;
                        }
                        //reset the current text on the first loop
                        currentText = "";
                        //set the counter to 0 because we only want  set the first element without
                        //a "," appended.
                        i = 0;
                    } else {
                        //set the current node name followed by a "," as the current text.
                        currentText = nodeName + ", ";
                    }
                }
            }

            /*
             * Get all Groups and add their names to the result String.
             */
            if (groupSwitch) {
                for (Relationship relationship : APILocalData.getAPILocalDataReference(context).getRelationships()) {

                    // Only relationships of this homeegram count, and only when its ID is
                    // positive.
                    if (relationship.getHomeegrammID() == homeegram.getHomeegramID()) {
                        if (relationship.getHomeegrammID() > 0) {
                            if (i == 1) {
                                // A group missing from local data is shown with the restricted
                                // group label.
                                if(APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID())!=null) {
                                    currentText = Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID()).getGroupName());
                                }else{
                                    currentText= context.getString(R.string.GENERAL_GROUP_RESTRICTED);

                                }
                                i = 0;
                            } else {
                                currentText = currentText + ", " + ((APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID())!=null) ? Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID()).getGroupName()) : context.getString(R.string.GENERAL_GROUP_RESTRICTED));
                            }
                        }
                    }
                }
                // After the group section the arrow is shown, unless an empty-result fallback
                // below hides it again.
                TriggerConditionActionListAdapter.showArrowIcon = true;
            }

            /*
             * Get all Homeegrams and their names to the result String.
             */
            if (homeegramSwitch) {
                for (Homeegram homeegram2 : APILocalData.getAPILocalDataReference(context).getAllHomeegramsInThatThisNodeExist(homeegram.getHomeegramID())) {

                    String homeegramName;

                    if(homeegram2==null){
                        homeegramName= context.getString(R.string.GENERAL_HOMEEGRAM_RESTRICTED);
                    }else {
                        homeegramName = Functions.decodeUTF(homeegram2.getName());
                    }

                    // Because i is shared with the node and group sections, a homeegram found
                    // after a group is appended with ", " instead of starting the text.
                    if (homeegramSwitch && i == 1) {
                        currentText = homeegramName;
                        i = 0;
                    } else if (homeegramSwitch && i == 0) {
                        currentText = currentText + ", " + homeegramName;
                    }
                }
            }

            /*
             * No elements in this Homeegram were found, set the text to a default.
             */
            if (currentText.length() == 0
                    && (nodeSwitch && groupSwitch && homeegramSwitch)) {
                // Reached only when nothing was found and all three switches are on; the arrow
                // state is left as it is. Each single-switch case below uses its own fallback and
                // hides the arrow. Any other combination of switches leaves the text empty.
                currentText = context.getString(R.string.GENERAL_VALUE_FALLBACK);
            } else if (currentText.length() == 0
                    && (nodeSwitch && !groupSwitch && !homeegramSwitch)) {
                currentText = context.getString(R.string.GENERAL_DEVICES_FALLBACK);
                TriggerConditionActionListAdapter.showArrowIcon=false;
            } else if (currentText.length() == 0
                    && (!nodeSwitch && groupSwitch && !homeegramSwitch)) {
                currentText = context.getString(R.string.GENERAL_GROUPS_FALLBACK);
                TriggerConditionActionListAdapter.showArrowIcon=false;
            } else if (currentText.length() == 0
                    && (!nodeSwitch && !groupSwitch && homeegramSwitch)) {
                currentText = context.getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK);
                TriggerConditionActionListAdapter.showArrowIcon=false;
            }

            // Both views are optional; the same text goes to each one that is given.
            if (bottomView1 != null) {
                //set the text to the bottom view.
                bottomView1.setText(currentText);
            }

            if (triggerRowTextText != null) {
                triggerRowTextText.setText(currentText);
            }
        }
    }

    /**
     * Get all Homeegrams in which this Homeegram is used. Set the resulting String to the
     * bottomView1 in each triggerOrAction ViewHolder.
     */
    public static void getHomeegramsInWhichThisHomeegramIsUsed(Homeegram homeegram, TextView bottomView1, boolean switchThis, Context context) {

        // A null homeegram leaves the view untouched.
        if (homeegram != null) {

            //store the result String here.
            String result = "";

            //create an index.
            //This will be used to not append "," before the first Homeegram.
            int i = 1;
                /*
                 * Get Homeegrams and add their names to the result String.
                 */
                if (switchThis) {
                    // Names are joined with ", ", e.g. homeegrams "Morning" and "Night" give
                    // "Morning, Night".
                    for (Homeegram homeegram2 : APILocalData.getAPILocalDataReference(context).getAllHomeegramsInThatThisHomeegramExists(homeegram.getHomeegramID())) {

                        if (switchThis && i == 1) {
                            result = Functions.decodeUTF(homeegram2.getName());
                            i = 0;
                        } else if (switchThis && i == 0) {
                            result = result + ", " + Functions.decodeUTF(homeegram2.getName());
                        }
                    }
                }

                /*
                 * No Homeegrams were found, set text To Default.
                 */
                if (result.length() == 0 && switchThis) {
                    // Only used when switchThis is on. With it off, the view is set to an empty
                    // text.
                    result = context.getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK);
                    TriggerConditionActionListAdapter.showArrowIcon=false;
                }

                if (bottomView1 != null) {
                    //set the text to the bottom view.
                    bottomView1.setText(result);
                }
        }
    }

    /*
     * Get all Homeegrams which are used in this Homeegram. Set the resulting String to the
     * bottomView2 in each triggerOrAction ViewHolder.
     */
    public static void getHomeegramsWhichAreUsedInThisHomeegram(Homeegram homeegram, TextView bottomView2, boolean switchValue, Context context) {
        if (homeegram != null) {

            //store the result String here.
            String result = "";

            //create an index.
            //This will be used to not append "," before the first Homeegram.
            int i = 1;

            //IDs of all homeegrams used in this homeegram.
            HashSet<Integer> homeegramIDset = APILocalData.getAPILocalDataReference(context).getAllHomeegramsWhichAreUsedinThisHomeegram(homeegram.getHomeegramID());

            //Populate the set to avoid redundancy
            HashSet<Homeegram> homeegramSet = new HashSet<Homeegram>();

            // The IDs are turned into homeegram objects in a HashSet, so repeated entries collapse
            // into one. Lookups that yield null also collapse into a single null entry, which
            // means at most one restricted label appears. HashSet gives no fixed order, so the
            // names can come out in any order.
            for (int id : homeegramIDset) {
                homeegramSet.add(APILocalData.getAPILocalDataReference(context).getHomeegram(id));
            }

            if (switchValue) {
                for (Homeegram h : homeegramSet) {

                    // The first entry decides the arrow: a restricted (null) first entry hides it.
                    // Any later entry sets it back to true, so with two or more homeegrams the
                    // arrow shows.
                    if (switchValue && i == 1) {
                        if(h==null){
                            result= context.getString(R.string.GENERAL_HOMEEGRAM_RESTRICTED);
                            TriggerConditionActionListAdapter.showArrowIcon = false;
                        }else {
                            result = Functions.decodeUTF(h.getName());
                            TriggerConditionActionListAdapter.showArrowIcon = true;
                        }
                        i = 0;
                    } else if (switchValue && i == 0) {
                        result = result + ", " + (h == null ? context.getString(R.string.GENERAL_HOMEEGRAM_RESTRICTED) : Functions.decodeUTF(h.getName()));
                        TriggerConditionActionListAdapter.showArrowIcon=true;
                    }
                }
            }

            /*
             * No Homeegrams were found, set text To Default.
             */
            if (result.length() == 0 && switchValue) {
                // With no homeegrams found the fallback text replaces the result and the arrow is
                // hidden.
                result = context.getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK);
                TriggerConditionActionListAdapter.showArrowIcon=false;
            }

            if (bottomView2 != null) {
                //set the text to the bottom view.
                bottomView2.setText(result);
            }
        }
    }

    /**
     * Get all Groups which are used in this Homeegram. Set the resulting String to the
     * bottomView2 in each triggerOrAction ViewHolder.
     */
    public static void getGroupsWhichAreUsedInThisHomeegram(Homeegram homeegram, TextView bottomView2, Context context) {
        // Unlike the other methods, bottomView2 is written without a null check, so callers must
        // pass a view.
        if (homeegram != null) {

            //Get all groups which are used in this homeegram. The set contains no double values.
            ArrayList<Group> groupSet = getGroupsFromHomeegram(homeegram, context);

            //store the result String here.
            String result = "";

            if (groupSet.size() > 0) {
                for (Group group : groupSet) {

                    // A null group stands for a group the user may not see and sets the restricted
                    // label.
                    if(group==null){
                        result= context.getString(R.string.GENERAL_GROUP_RESTRICTED);
                    }else {
                        if (result.length() == 0) {
                            result = result + Functions.decodeUTF(group.getGroupName());
                        } else {
                            // Names here are joined with "," and no space, e.g. "Kitchen,Hall",
                            // unlike the ", " used in the other methods.
                            result = result + "," + Functions.decodeUTF(group.getGroupName());
                        }
                    }
                }
                // The arrow is hidden whenever the restricted label appears anywhere in the
                // result. This is detected by a substring check.
                if(result.contains(context.getString(R.string.GENERAL_GROUP_RESTRICTED))){
                    TriggerConditionActionListAdapter.showArrowIcon=false;
                }else{
                    TriggerConditionActionListAdapter.showArrowIcon=true;
                }

            } else {
                result = context.getString(R.string.GENERAL_GROUPS_FALLBACK);
                TriggerConditionActionListAdapter.showArrowIcon=false;
            }

            //Set the result String to the bottom View
            bottomView2.setText(result);
        }
    }

    /**
     * Get all Groups which are used in a certain Homeegram. Returns an Arraylist
     * with no duplicates.
     */
    public static ArrayList<Group> getGroupsFromHomeegram(Homeegram homeegram, Context context) {

        //create an Arraylist for the resulting groupIDs. The groupIDs are the
        //unique identifier to retrieve the Groups from the local storage.
        ArrayList<Integer> resultGroupIDs = new ArrayList<Integer>();

        // Group IDs are collected from triggers, then conditions, then actions, and only the first
        // occurrence of each is kept. For example, triggers [3], conditions [3, 5] and actions [5,
        // 7] give [3, 5, 7]. contains() uses equals, so the boxed IDs compare by value.
        if (homeegram.getHomeegramTriggerGroups().size() > 0) {
            for (HomeegramTriggerGroup homeegramTriggerGroup : homeegram.getHomeegramTriggerGroups()) {
                if (!resultGroupIDs.contains(homeegramTriggerGroup.getGroupID())) {
                    resultGroupIDs.add(homeegramTriggerGroup.getGroupID());
                }
            }
        }

        if (homeegram.getHomeegramConditionGroups().size() > 0) {
            for (HomeegramConditionGroup homeegramConditionGroup : homeegram.getHomeegramConditionGroups()) {
                if (!resultGroupIDs.contains(homeegramConditionGroup.getGroupID())) {
                    resultGroupIDs.add(homeegramConditionGroup.getGroupID());
                }
            }
        }

        if (homeegram.getHomeegramActionGroups().size() > 0) {
            for (HomeegramActionGroup homeegramActionGroup : homeegram.getHomeegramActionGroups()) {
                if (!resultGroupIDs.contains(homeegramActionGroup.getGroupID())) {
                    resultGroupIDs.add(homeegramActionGroup.getGroupID());
                }
            }
        }

        //create an Arraylist for the  return value. This will contain the Groups in this
        //Homeegram
        ArrayList<Group> resultGroupSet = new ArrayList<Group>();

        //get all Groups in this Homeegram and add them to the resultSet
        if (resultGroupIDs.size() > 0) {
            for (int groupID : resultGroupIDs) {
                // An ID with no local group still adds an entry (null), so the result has one
                // entry per ID. Callers show these as restricted groups.
                resultGroupSet.add(APILocalData.getAPILocalDataReference(context).getGroup(groupID));
            }
        }
        return resultGroupSet;
    }

    /*
     * Homeegrammtype Trigger Adapter Section 
	 */

    /**
     * This function will set the icon And the text to the GUI Elements.
     */
    public static void setHomeegramTriggerSwitchIconAndRowText(ImageView icon, TextView triggerRowText, boolean first, Context context) {
        // Exceptions are logged and swallowed, so the row may stay partly filled.
        try {

            // The first trigger row reads "When … playing…"; later rows get a lower-case "or when"
            // prefix so they continue the sentence.
            icon.setImageResource(R.drawable.monochromeicon_play);

            //first Condition in the Homeegram
            if (first) {
                //set the text to the triggerRow Text View
                triggerRowText.setText(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING) + "...");
            }
            //non first Condition in the Homeegram
            else {
                //set the text to the triggerRow Text View
                triggerRowText.setText(HelperFunctionsForHomeegramText.firstCharacterToLowerCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR)) + " " + HelperFunctionsForHomeegramText.firstCharacterToLowerCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING) + "...");
            }

        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
        }
    }

    public static void setHomeegramTriggerAttributeIconAndRowText(ImageView icon, TextView triggerRowText, TextView logicRowText, TextView topViewNodeName, TriggerConditonActionVirtualElement triggerOrActionVirtualElement, boolean first, Context context, boolean autmation) {
        try {

            //Get the belonging Node from local Storage.
            Node node = APILocalData.getAPILocalDataReference(context).getNode(triggerOrActionVirtualElement.getHomeegramTriggerAttribute().getNodeID());
            //special case, the homee represents itself as -1.
            if (node == null && triggerOrActionVirtualElement.getHomeegramTriggerAttribute().getNodeID() == -1) {

                //get the homee node.
                node = APILocalData.getAPILocalDataReference(context).getHomeeNode();
            }

            // The detailed branch runs when the node is known or the user's role is not 4.
            User user = HelperFunctions.getCurrentLogedUser(context);

            if(node!=null||user.getRole()!=4) {
                Attribute attribute = null;
                int attributeID = triggerOrActionVirtualElement.getHomeegramTriggerAttribute().getAttributeID();
                // Linear search for the trigger's attribute on the node; the first match wins.
                // attribute stays null if the node has no such attribute.
                for (int i = 0; i < node.getAttributes().size(); i++) {
                    if (attributeID == node.getAttributes().get(i).getAttributeID()) {
                        attribute = node.getAttributes().get(i);
                        break;
                    }
                }

                //Get the value for this task
                float v = triggerOrActionVirtualElement.getHomeegramTriggerAttribute().getValue();

                //get the text for the current Trigger
                if (attribute != null) {
                    triggerRowText.setText(HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(context, node, attribute, v, triggerOrActionVirtualElement.getHomeegramTriggerAttribute().getOperator(), first, triggerOrActionVirtualElement.getHomeegramTriggerAttribute().getOperand(), triggerOrActionVirtualElement.getHomeegramTriggerAttribute().getOperandID()));
                } else {
                    triggerRowText.setText("Attribute = null");
                }

                //get the right icon for the current Trigger
                String monochromeIconLabel = IconManager.getMonochromeIconForAttributeTrigger(node, attribute);

                // The icon name is resolved at runtime. An unknown name gives ID 0, which clears
                // the background.
                icon.setBackgroundResource(context.getResources().getIdentifier(monochromeIconLabel, "drawable", context.getPackageName()));
            }else{
                //set the text, no device was found here.

                String trigg;

                // Reached only when no node was found and the user's role is 4. The row then names
                // a restricted device with the generic device icon.
                if(first) {
                    trigg = HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN));
                }else{
                    trigg = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR) + " "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN);
                }

                triggerRowText.setText(trigg + " "+ context.getString(R.string.GENERAL_DEVICE_RESTRICTED));

                //get the device icon
                icon.setBackgroundResource(context.getResources().getIdentifier("monochromeicon_node", "drawable", context.getPackageName()));
            }
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
        }
    }

    public static void setHomeegramTriggerWebhookIconAndRowText(ImageView icon, TextView triggerRowText, TextView logicRowText, TextView topViewNodeName, TriggerConditonActionVirtualElement triggerOrActionVirtualElement, boolean first, Context context) {
        try {

            // The current text of logicRowText is used as the prefix, so it must already be set
            // before this call.
            if (first) {
                triggerRowText.setText(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(
                        logicRowText.getText() +
                                HelperFunctionsForHomeegramText.getHomeegramTriggerWebhookBottomViewText(
                                        context,
                                        Functions.decodeUTF(
                                                triggerOrActionVirtualElement.
                                                        getHomeegramTriggerWebhook().
                                                        getEvent()))));
            } else {
                //set the logic Row GUI element.
                triggerRowText.setText(context.getString(R.string.HOMEEGRAMS_LOGIC_OR) +
                        " "
                        + logicRowText.getText() +
                        HelperFunctionsForHomeegramText.getHomeegramTriggerWebhookBottomViewText(
                                context,
                                Functions.decodeUTF(
                                        triggerOrActionVirtualElement.
                                                getHomeegramTriggerWebhook().
                                                getEvent())));
            }

            //set the icon
            icon.setImageResource(R.drawable.monochromeicon_event);

        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
        }
    }

    public static void setHomeegramTriggerTimeIconAndRowText(ImageView icon, TextView triggerRowText, TextView logicRowText, TextView topViewNodeName, TriggerConditonActionVirtualElement triggerOrActionVirtualElement, boolean first, Context context) throws ParseException {
        //logo
        icon.setImageResource(R.drawable.monochromeicon_time);

        // Stays empty if the RRule cannot be parsed; a later row then shows only the "or" prefix.
        String rowText = "";

        String time = HelperFunctionsForHomeegramText.getNextInvocationString(context, triggerOrActionVirtualElement.getHomeegramTriggerTime());

        //set the bottomviewText
        logicRowText.setVisibility(View.VISIBLE);
        logicRowText.setText(time);

        //set the topText, separated from the time text.
        try {
            rowText = HelperFunctionsForHomeegramText.createTextFromRRule(
                    context, triggerOrActionVirtualElement.getHomeegramTriggerTime().
                            getRrule(), triggerOrActionVirtualElement.getHomeegramTriggerTime().
                            getDtstart(), triggerCounter);
        } catch (ParseException e) {
            // A parse failure is only printed; the row is still filled from the empty text.
            e.printStackTrace();
        }

        if (first) {
            triggerRowText.setText(rowText);
        } else {
            // Lower-casing the first character lets the RRule text continue after "or", e.g.
            // "Every day" becomes "or every day".
            String orLabel = HelperFunctionsForHomeegramText.firstCharacterToLowerCase(rowText);
            rowText = context.getString(R.string.HOMEEGRAMS_LOGIC_OR) + " " + orLabel;
            triggerRowText.setText(rowText);
        }
        triggerRowText.setTextColor(context.getResources().getColor(R.color.black));
    }

    public static void setHomeegramTriggerHomeegramIconAndRowText(ImageView icon, TextView triggerRowText, TriggerConditonActionVirtualElement triggerOrActionVirtualElement, boolean first, Context context) {
        String result;
        String orLabel = "";

        if (!first) {
            orLabel = context.getString(R.string.HOMEEGRAMS_LOGIC_OR) + " ";
        }
        HomeegramTriggerVirtualObject homeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
        homeegramTriggerVirtualObject.setHomeegramTriggerHomeegram(triggerOrActionVirtualElement.getHomeegramTriggerHomeegram());

        result = orLabel + HelperFunctionsForHomeegramText.getHomeegramTriggerHomeegramText(context, homeegramTriggerVirtualObject);

        // The icon comes from the source homeegram, looked up by its ID in local data.
        setMonochronHomeegramIconForHomeegrams(icon, APILocalData.getAPILocalDataReference(context).getHomeegram(homeegramTriggerVirtualObject.getHomeegramTriggerHomeegram().getSourceHomeegramID()), context);

        triggerRowText.setText(result);
        triggerRowText.setTextColor(context.getResources().getColor(R.color.black));
    }

    public static void setHomeegramTriggerCelestialIconAndRowText(ImageView icon, TextView triggerRowText, TriggerConditonActionVirtualElement triggerOrActionVirtualElement, boolean first, Context context) {
        String result;
        String orLabel = "";

        if (!first) {
            orLabel = context.getString(R.string.HOMEEGRAMS_LOGIC_OR) + " ";
        }

        icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.monochromeicon_sun));

        HomeegramTriggerVirtualObject homeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
        homeegramTriggerVirtualObject.setHomeegramTriggerCelestial(triggerOrActionVirtualElement.getHomeegramTriggerCelestial());

        result = orLabel + HelperFunctionsForHomeegramText.getHomeegramTriggerCelestialText(context, homeegramTriggerVirtualObject);

        triggerRowText.setText(result);
        triggerRowText.setTextColor(context.getResources().getColor(R.color.black));
    }

    public static void setHomeegramTriggerPresenceIconAndRowText(ImageView icon, TextView triggerRowText, TriggerConditonActionVirtualElement triggerOrActionVirtualElement, boolean first, Context context) {
        String result;
        String orLabel = "";

        if (!first) {
            orLabel = context.getString(R.string.HOMEEGRAMS_LOGIC_OR) + " ";
        } else {
            // The first presence row starts with "when". Later rows start with "or" only, without
            // "when".
            orLabel = context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " ";
        }

        icon.setBackground(context.getResources().getDrawable(R.drawable.monochromeicon_location));

        result = orLabel + presenceTriggerText(triggerOrActionVirtualElement.getHomeegramUserPresenceElement(), context);

        triggerRowText.setText(result);
        triggerRowText.setTextColor(context.getResources().getColor(R.color.black));
    }

    public static String presenceTriggerText(HomeegramUserPresenceElement element, Context context) {

        int userID = element.getTriggerUserID();
        int presence = element.getTriggerValue();

        String userName = "";

        // A positive ID names that user and -1 uses the generic user label. Any other ID leaves
        // the name empty.
        if (userID > 0) {
            userName = StringManager.getUserName(APILocalData.getAPILocalDataReference(context).getUser(userID), context);
        } else if (userID == -1) {
            userName = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_A);
        }
        String presenacePart = "";

        // 1 means arrival and 0 means departure; any other value leaves the presence part empty.
        // Without a specific user, the "first arrives" or "last leaves" wording is used.
        if (presence == 1) {
            if (userID > 0) {
                presenacePart = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_ARRIVAL_SPECIFIC);
            } else {
                presenacePart = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_ARRIVAL_FIRST);
            }
        } else if (presence == 0) {
            if (userID > 0) {
                presenacePart = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_DEPARTURE_SPECIFIC);
            } else {
                presenacePart = context.getString(R.string.HOMEEGRAMS_LOGIC_USER_DEPARTURE_LAST);
            }
        }

        String result = "";

        // Without a user name, only the presence part is returned, so no leading space appears.
        if (userName.length() != 0) {
            result = userName + " " + presenacePart;
        } else {
            result = result + presenacePart;
        }
        return result;
    }

}
