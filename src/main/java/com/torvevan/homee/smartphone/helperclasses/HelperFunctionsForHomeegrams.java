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
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import android.widget.RelativeLayout;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import android.graphics.drawable.Drawable;
import android.os.Build;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import android.app.Activity;
import android.content.Intent;
import android.widget.ToggleButton;
import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import android.view.MenuItem;
import android.widget.PopupMenu;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramsListFragment;
import com.google.ical.values.RRule;
import android.content.DialogInterface;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionPlan;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerPlan;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import java.lang.reflect.Field;
import java.util.Iterator;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds the icons and row texts shown for homeegram conditions and actions.
 */
/**
 * Static helpers that wire the editing views of a homeegram condition screen to the condition
 * being edited.
 */
/**
 * Static helpers that fill a homeegram editor row: an icon view and a text line for group
 * conditions and triggers, homeegram and webhook actions, and nodes, homeegrams and groups.
 */
/**
 * Static helpers that turn device attributes into homeegram condition choices.
 */
/**
 * This class only holds static helpers. No state is kept between calls, so each call builds a new
 * list and reads node data from APILocalData again.
 */
/**
 * HelperFunctionsForHomeegrams
 * Helper functions for homeegram cells and homeegram actions
 */
/**
 * Chooses the background icon for a homeegram tile and the matching home-screen widget icon, both
 * from the image name stored on the homeegram.
 */
/**
 * Static helpers shared by the homeegram screens: the icon catalogues, the start and end summary
 * text, and the per-homeegram popup menu. The icon ids form one numbering spread across the three
 * icon lists, so a change to one list's ranges has to be checked against the other two.
 */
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
                        //the first node starts the text
                        currentText = nodeName;
                        //set the counter to 0 because we only want  set the first element without
                        //a "," appended.
                        i = 0;
                    } else {
                        //append the current node name after a ",".
                        currentText = currentText + ", " + nodeName;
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
                            TriggerConditionActionListAdapter.showArrowIcon = true;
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

            // The detailed branch runs when the node is known.
            if(node!=null) {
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

                // Reached when no node was found, for any role. The row then names a restricted
                // device with the generic device icon.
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
        if(checkMoment != Defines.CAConditionCheckMomentStart) {
            if (checkMoment == Defines.CAConditionCheckMomentEnd) {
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

                if(checkMoment != Defines.CAConditionCheckMomentStart){

                    if(checkMoment == Defines.CAConditionCheckMomentEnd){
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
                    if (actionCommand == Defines.CAActionAttributeCommandCopy) {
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

                        if (actionCommand == Defines.CAActionAttributeCommandIncrementJump) {
                            additionalInformation.setVisibility(View.VISIBLE);
                            additionalTextTemp = context.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP);
                        }
                        else if (actionCommand == Defines.CAActionAttributeCommandDecrementJump) {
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

    /**
     * Binds a seekbar, a value text field and its commit button to one condition value.
     * groupCondition picks whether the group condition or the attribute condition is read and
     * written. isHomeegramConditionAttributesUpdate picks whether the field starts from the stored
     * condition value or from the attribute's target value. Dragging also overwrites the
     * attribute's target value.
     */
    public static void setHomeegramConditionAttributeSliderLayout(final boolean isHomeegramConditionAttributesUpdate, final Attribute attribute, final HomeegramConditionVirtualObject homeegramConditionVirtualObject, final SeekBar seekBar, ImageView buttonMinus, ImageView buttonPlus, TextView textViewTitle, final EditText editTextAttributeValue, TextView textViewUnit, TextView textViewShowAverage, final Context context, final Button buttonTextFieldCommit, final View rootView, final HelperFunctionsForHomeegramText helperFunctionsForHomeegramText, final Node node, final Button buttonShowAverage, final boolean groupCondition) {

        // Reference View of the fragment
        final TextView textViewHomeegramCurrentText = (TextView) rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text);
        final FloatingActionButton floatingButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button);


        // Hide the commit and average buttons initially
        buttonTextFieldCommit.setVisibility(View.INVISIBLE);
        buttonShowAverage.setVisibility(View.INVISIBLE);


        // Reaction if EditText gets the focus
        editTextAttributeValue.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editTextAttributeValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The commit button only appears once the field gains focus. It is hidden
                    // again on commit or when the seekbar is released.
                    buttonTextFieldCommit.setVisibility(View.VISIBLE);
                }
            }
        });

        // Reaction if EditText valuefield is commit / done pressed
        buttonTextFieldCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg1) {

                // If the text field is empty, fall back to the attribute's minimum
                if (TextUtils.isEmpty(editTextAttributeValue.getText().toString())) {

                    // Check if it's a groupcondition or not
                    if (groupCondition) {
                        // The group is looked up again from local data by its ID so the text uses
                        // the current group object.
                        Group sourceGroup = APILocalData.getAPILocalDataReference(context).getGroup(homeegramConditionVirtualObject.getHomeegramConditionGroup().getGroupID());
                        textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextForGroupCondition(context, sourceGroup, attribute, homeegramConditionVirtualObject.getHomeegramConditionGroup().getScope(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getOperator()));
                    } else {
                        // An empty field shows the text for the attribute's minimum. The stored
                        // condition value is not changed here.
                        textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, attribute.getMinimum(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                    }

                    // Set the seekbar to the minimum
                    seekBar.setProgress(0);


                    // Set the Views
                    buttonTextFieldCommit.setVisibility(View.INVISIBLE);
                    // The floating commit button is shown after any change, so the edited
                    // condition can be saved.
                    floatingButton.setVisibility(View.VISIBLE);
                    // The keyboard is hidden before focus is cleared, because once focus is
                    // cleared this check would no longer see the field as focused.
                    if (editTextAttributeValue.hasFocus()) {
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(editTextAttributeValue.getWindowToken(), 0);
                    }
                    // Clearing focus alone can hand focus back to a focusable view such as this
                    // field. The root view takes it instead, so the keyboard does not return.
                    editTextAttributeValue.clearFocus();
                    rootView.requestFocus();

                } else {

                    // Parse the entered value to set the seekbar
                    float valueFromEditText = Float.valueOf(editTextAttributeValue.getText().toString().replace(",", "."));

                    // Clamp the entered value to the attribute's range
                    if (valueFromEditText < attribute.getMinimum()) {
                        if (groupCondition) {
                            homeegramConditionVirtualObject.getHomeegramConditionGroup().setValue((int) attribute.getMinimum());
                            Group sourceGroup = APILocalData.getAPILocalDataReference(context).getGroup(homeegramConditionVirtualObject.getHomeegramConditionGroup().getGroupID());
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextForGroupCondition(context, sourceGroup, attribute, homeegramConditionVirtualObject.getHomeegramConditionGroup().getScope(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getOperator()));
                        } else {
                            homeegramConditionVirtualObject.getHomeegramConditionAttribute().setValue((int) attribute.getMinimum());
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, attribute.getMinimum(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                        }
                        seekBar.setProgress(0);

                    } else if (valueFromEditText > attribute.getMaximum()) {
                        if (groupCondition) {
                            homeegramConditionVirtualObject.getHomeegramConditionGroup().setValue((int) attribute.getMaximum());
                            Group sourceGroup = APILocalData.getAPILocalDataReference(context).getGroup(homeegramConditionVirtualObject.getHomeegramConditionGroup().getGroupID());
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextForGroupCondition(context, sourceGroup, attribute, homeegramConditionVirtualObject.getHomeegramConditionGroup().getScope(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getOperator()));
                        } else {
                            homeegramConditionVirtualObject.getHomeegramConditionAttribute().setValue((int) attribute.getMaximum());
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, attribute.getMaximum(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                        }
                        // The top of the range maps to the last step. For example, min 0, max 100
                        // and step 0.5 give progress 200.
                        seekBar.setProgress((int) ((attribute.getMaximum() - attribute.getMinimum()) / attribute.getStepValue()));

                    } else {
                        if (groupCondition) {
                            // Group values are stored cut to an int here, so 21.7 becomes 21. The
                            // attribute branch below keeps the float.
                            homeegramConditionVirtualObject.getHomeegramConditionGroup().setValue((int) valueFromEditText);
                            Group sourceGroup = APILocalData.getAPILocalDataReference(context).getGroup(homeegramConditionVirtualObject.getHomeegramConditionGroup().getGroupID());
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextForGroupCondition(context, sourceGroup, attribute, homeegramConditionVirtualObject.getHomeegramConditionGroup().getScope(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getOperator()));
                        } else {
                            homeegramConditionVirtualObject.getHomeegramConditionAttribute().setValue(valueFromEditText);
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, valueFromEditText, homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                        }

                        // A step of 0 would divide by zero, so the raw distance from the minimum
                        // is used as the progress instead.
                        if (attribute.getStepValue() != 0) {
                            seekBar.setProgress((int) ((valueFromEditText - attribute.getMinimum()) / attribute.getStepValue()));
                        } else {
                            seekBar.setProgress((int) (valueFromEditText - attribute.getMinimum()));
                        }
                    }

                    // Set the Views
                    buttonTextFieldCommit.setVisibility(View.INVISIBLE);
                    floatingButton.setVisibility(View.VISIBLE);
                    if (editTextAttributeValue.hasFocus()) {
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(editTextAttributeValue.getWindowToken(), 0);
                    }
                    editTextAttributeValue.clearFocus();
                    rootView.requestFocus();
                }
            }
        });


        // The unit is passed through Functions.decodeUTF before it is shown.
        textViewUnit.setText(Functions.decodeUTF(attribute.getUnit()));

        if (isHomeegramConditionAttributesUpdate) {

            if (!groupCondition) {

                // Check if the represented attribute value shall be displayed as integer or float value (depending on the attribute's step value) and set the text inside the edittext field
                if ((attribute.getStepValue() >= 1) && (attribute.getAttributeType() != Defines.CAAttributeTypeTemperature)) {
                    editTextAttributeValue.setText(Integer.valueOf((int) Functions.round(homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue(), 0)).toString());
                } else {
                    editTextAttributeValue.setText(Float.valueOf(Functions.round(homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue(), 1)).toString());
                }


                // Set the textviewTrigger text
                if (homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator() != Defines.CAConditionOperatorNone) {
                    // Trigger text is created only when the condition already has a non-zero
                    // operator.
                    helperFunctionsForHomeegramText.createTriggerAttributeToRootView(rootView, helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                }
            } else {
                // Check if the represented attribute value shall be displayed as integer or float value (depending on the attribute's step value) and set the text inside the edittext field
                if ((attribute.getStepValue() >= 1) && (attribute.getAttributeType() != Defines.CAAttributeTypeTemperature)) {
                    editTextAttributeValue.setText(Integer.valueOf((int) Functions.round(homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue(), 0)).toString());
                } else {
                    // The decimal case reads the group condition's own value.
                    editTextAttributeValue.setText(Float.valueOf(Functions.round(homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), 1)).toString());
                }
            }
        } else {

            // Check if the represented attribute value shall be displayed as integer or float value (depending on the attribute's step value) and set the text inside the edittext field
            if ((attribute.getStepValue() >= 1) && (attribute.getAttributeType() != Defines.CAAttributeTypeTemperature)) {
                editTextAttributeValue.setText(Integer.valueOf((int) Functions.round(attribute.getTargetValue(), 0)).toString());
            } else {
                editTextAttributeValue.setText(Float.valueOf(Functions.round(attribute.getTargetValue(), 1)).toString());
            }

            // Set the textviewTrigger text
            if ((!groupCondition && (homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator() != Defines.CAConditionOperatorNone))) {
                // Group conditions never get trigger text here. Only attribute conditions with a
                // non-zero operator do.
                helperFunctionsForHomeegramText.createTriggerAttributeToRootView(rootView, helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, attribute.getTargetValue(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
            }
        }

        // Check if it is a groupcondition or not
        if (groupCondition) {
            // This runs after the text branches above, so for a group condition the middle value
            // replaces whatever text was set there.
            int middleValue = getSeekbarMiddleValue(attribute);
            seekBar.setProgress(middleValue);
            editTextAttributeValue.setText(String.valueOf(middleValue));
        } else {
            // The seekbar listener is only attached below, so these first setProgress calls do not
            // reach onProgressChanged. The attribute's target value and the text set above stay as
            // they are.
            seekBar.setProgress(getSeekbarProgress(attribute));
        }


        // Reaction when value of the attribute is being changed within the seekbar component
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBarAttributeValue, int progress, boolean fromUser) {
                if (attribute.getStepValue() != 0) {
                    // This also runs for the programmatic setProgress calls in the commit handler
                    // whenever the progress changes. The field is then rewritten with the value
                    // snapped to the step. For example, entering 21.3 with min 0 and step 0.5
                    // gives progress 42, and the field shows 21.0.
                    attribute.setTargetValue(seekBarAttributeValue.getProgress() * attribute.getStepValue() + attribute.getMinimum());
                } else {
                    // With a step of 0, each progress unit counts as 1 so nothing is multiplied by
                    // zero. For example, progress 7 with min 10 gives 17.
                    attribute.setTargetValue(seekBarAttributeValue.getProgress() + attribute.getMinimum());
                }

                // Here only the step value decides the integer form. Attribute type 5 is not
                // treated separately, unlike the initial display.
                if (attribute.getStepValue() >= 1) {
                    editTextAttributeValue.setText(Integer.valueOf((int) Functions.round(attribute.getTargetValue(), 0)).toString());
                } else {
                    editTextAttributeValue.setText(Float.valueOf(Functions.round(attribute.getTargetValue(), 1)).toString());
                }

                // Focus is dropped while dragging so the field's text, rewritten just above, is
                // not edited at the same time.
                editTextAttributeValue.clearFocus();
                floatingButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Set the reactions on change targetValue commit
            @Override
            public void onStopTrackingTouch(SeekBar seekBarAttributeValue) {

                // The value is recomputed from the final progress rather than read from the target
                // value. The condition itself is written only here, on release, not on every drag
                // step.
                float finalValueFromSeekbar;

                if (attribute.getStepValue() != 0) {
                    finalValueFromSeekbar =  seekBarAttributeValue.getProgress() * attribute.getStepValue() + attribute.getMinimum();
                } else {
                    finalValueFromSeekbar =  seekBarAttributeValue.getProgress() + attribute.getMinimum();
                }

                // Check if it is a groupcondition or not
                if (groupCondition) {
                    homeegramConditionVirtualObject.getHomeegramConditionGroup().setValue(finalValueFromSeekbar);
                    Group sourceGroup = APILocalData.getAPILocalDataReference(context).getGroup(homeegramConditionVirtualObject.getHomeegramConditionGroup().getGroupID());
                    textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextForGroupCondition(context, sourceGroup, attribute, homeegramConditionVirtualObject.getHomeegramConditionGroup().getScope(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getOperator()));
                } else {
                    homeegramConditionVirtualObject.getHomeegramConditionAttribute().setValue(finalValueFromSeekbar);
                    textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, finalValueFromSeekbar, homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                }

                // Releasing the seekbar finishes any pending text edit the same way a commit does,
                // including hiding the keyboard.
                buttonTextFieldCommit.setVisibility(View.INVISIBLE);
                floatingButton.setVisibility(View.VISIBLE);

                if (editTextAttributeValue.hasFocus()) {
                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(editTextAttributeValue.getWindowToken(), 0);
                }
                editTextAttributeValue.clearFocus();
                rootView.requestFocus();
            }
        });
    }

    /**
     * Builds the slider row for one trigger attribute. _isUpdate picks the start value: the
     * trigger's stored value when true, the attribute's target value when false. _isGroupTrigger
     * picks whether the group trigger or the attribute trigger object receives values. The root
     * view must contain the commit button, the footer layout and the footer text views used below.
     */
    public static void setHomeegramTriggerAttributeSliderLayout(final boolean _isUpdate, final Attribute _attribute, final HomeegramTriggerVirtualObject _homeegramTriggerVirtualObject, final SeekBar _seekBar,
                                                                final ImageView _deviceIconView, final ImageView _homeegramIconView, final TextView _deviceNameView, final EditText _targetValueView,
                                                                final TextView _unitView, final TextView _currentValueView, final Context _context, final Button _roundDownButton, View _rootView,
                                                                final HelperFunctionsForHomeegramText _helperFunctionsForHomeegramText, final Node _triggerNode, final Button _roundUpButton,
                                                                final boolean _isGroupTrigger)
    {

        /* find the commit button */
        final FloatingActionButton commitButton = (FloatingActionButton) _rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button);

        //hide the round down/round up button
        _roundDownButton.setVisibility(View.INVISIBLE);
        _roundUpButton.setVisibility(View.INVISIBLE);

        //set the input from the value text
        _targetValueView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);

        /* Live update of value */
        _targetValueView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Only gaining focus is handled. While editing, the commit button is hidden, so a
                // typed value must be applied with the round-down button, which brings the commit
                // button back.
                if (hasFocus)
                {
                    _roundDownButton.setVisibility(View.VISIBLE);
                    commitButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        /* Apply the typed value when pressing the round down button */
        _roundDownButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Empty input stores the attribute minimum on the attribute trigger object in both
                // modes. The group branch only recomputes text.
                if (TextUtils.isEmpty(_targetValueView.getText().toString()))
                {
                    //empty input falls back to the attribute minimum
                    _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().setValue(_attribute.getMinimum());

                    if (_isGroupTrigger)
                    {
                        // The description text is only rebuilt for a nonzero operator.
                        if (_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator() != Defines.CATriggerOperatorNone)
                        {
                            Group group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID());
                            HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, group, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false);
                        }
                    } else if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() != Defines.CATriggerOperatorNone)
                    {
                        _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                    }

                    //set progress to attribute minimum
                    _seekBar.setProgress(0);

                } else
                {
                    // The comma becomes a dot so "21,5" parses as 21.5. Text that is not a number,
                    // such as a lone "-", makes Float.valueOf throw.
                    float value = Float.valueOf(_targetValueView.getText().toString().replace(",", "."));

                    // A value below the minimum is stored as typed, while the seek bar is placed
                    // at the minimum. A value above the maximum is clamped to the maximum instead.
                    if (value < _attribute.getMinimum())
                    {
                        //targetValue is below minimum
                        if (_isGroupTrigger)
                        {
                            _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().setValue(value);
                            Group group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID());
                            HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, group, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false);
                        } else
                        {
                            _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().setValue(value);

                            if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == Defines.CATriggerOperatorNone)
                            {
                                //do nothing
                            } else
                            {
                                _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                            }
                        }

                        //set progress to attribute minimum
                        _seekBar.setProgress(0);

                    } else if (value > _attribute.getMaximum())
                    {
                        //if targetValue is above maximum set it to the maximum (allowed target value)
                        if (_isGroupTrigger)
                        {
                            _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().setValue(_attribute.getMaximum());
                            Group group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID());
                            HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, group, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false);
                        } else
                        {
                            _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().setValue(_attribute.getMaximum());

                            if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == Defines.CATriggerOperatorNone)
                            {
                                //do nothing
                            } else
                            {
                                _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                            }
                        }

                        //set progress to maximum
                        _seekBar.setProgress((int) ((_attribute.getMaximum() - _attribute.getMinimum()) / _attribute.getStepValue()));

                    } else
                    {
                        //else the value is in the range between minimum and maximum
                        if (_isGroupTrigger)
                        {
                            // In range, the group value is stored and the footer current text is
                            // updated from it.
                            _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().setValue(value);
                            Group group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID());
                            TextView currentTextView = (TextView) _rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text);
                            currentTextView.setText(HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, group, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false));
                        } else
                        {
                            _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().setValue(value);

                            if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == Defines.CATriggerOperatorNone)
                            {
                                //do nothing
                            } else
                            {
                                _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                            }
                        }

                        //set progress to the typed value
                        if (_attribute.getStepValue() != 0.0F)
                        {
                            // Progress counts steps from the minimum, and the int cast truncates.
                            // With minimum 0, step 0.5 and typed 21.7, (21.7 - 0) / 0.5 = 43.4, so
                            // progress is 43, and the field then shows 21.5.
                            _seekBar.setProgress((int) ((value - _attribute.getMinimum()) / _attribute.getStepValue()));
                        } else
                        {
                            // A step of 0 would divide by zero, so progress falls back to the raw
                            // distance from the minimum.
                            _seekBar.setProgress((int) (value - _attribute.getMinimum()));
                        }
                    }
                }

                // Applying a value always ends editing: round-down is hidden and commit is shown,
                // whichever branch ran.
                _roundDownButton.setVisibility(View.INVISIBLE);
                commitButton.setVisibility(View.VISIBLE);

                // The keyboard is hidden and the footer content shown again only if the field
                // still has focus when the value is applied.
                if (_targetValueView.hasFocus())
                {
                    //hide the keyboard
                    InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(_targetValueView.getWindowToken(), 0);

                    _rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.VISIBLE);
                }

                // Moving focus to the root lets the next tap on the field gain focus again, which
                // re-runs the focus listener and shows the round-down button.
                _targetValueView.clearFocus();

                _rootView.requestFocus();

            }
        });

        //////////////////////diverse attribute updates
        //unit
        _unitView.setText(Functions.decodeUTF(_attribute.getUnit()));

        if (_isUpdate)
        {
            //set value
            Log.d("HelperFunctionForHomeeg", "Update Attribute: " + _attribute.getAttributeType() + ", Attribute StepValue: " + _attribute.getStepValue());
            // An integer display needs a step of at least 1 and an attribute type other than 5.
            // Type 5 always shows one decimal.
            if (_attribute.getStepValue() >= 1.0F && _attribute.getAttributeType() != Defines.CAAttributeTypeTemperature)
            {
                //display as integer
                _targetValueView.setText(Integer.valueOf((int) Functions.round(_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), 0)).toString());
            } else
            {
                //display as float
                _targetValueView.setText(Float.valueOf(Functions.round(_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), 1)).toString());
            }

            // Only attribute triggers with a nonzero operator get a trigger description written
            // here.
            if (!_isGroupTrigger)
            {
                if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == Defines.CATriggerOperatorNone)
                {
                    //do nothing
                } else
                {
                    //current value
                    _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                }
            }

        } else
        {
            //set target value
            Log.d("HelperFunctionForHomeeg", "No Update Attribute: " + _attribute.getAttributeType() + ", Attribute StepValue: " + _attribute.getStepValue());
            if (_attribute.getStepValue() >= 1.0F && _attribute.getAttributeType() != Defines.CAAttributeTypeTemperature)
            {
                //display as integer
                _targetValueView.setText(Integer.valueOf((int) Functions.round(_attribute.getTargetValue(), 0)).toString());
            } else
            {
                //display as float
                _targetValueView.setText(Float.valueOf(Functions.round(_attribute.getTargetValue(), 1)).toString());
            }

            if (!_isGroupTrigger)
            {
                if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == Defines.CATriggerOperatorNone)
                {
                    //do nothing
                } else
                {
                    //current value
                    _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _attribute.getTargetValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                }
            }
        }

        //////////////////////discriminate between the two behaviours of the slider to set up

        if ((_isGroupTrigger ? _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator() : _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator()) == 4)
        {
            //hide slider
            ((RelativeLayout) (_seekBar.getParent())).setVisibility(View.GONE);

        } else
        {
            //set progress to the current target value
            if (_isGroupTrigger)
            {
                //set the target value to the middle between minimum and maximum
                int seekBarProgress = getSeekbarMiddleValue(_attribute);

                // This runs after the value block above, so for group triggers the middle progress
                // replaces the text set there, whether or not _isUpdate is true.
                _seekBar.setProgress(seekBarProgress);

                // The field shows the progress number itself, not a value converted through
                // minimum and step.
                _targetValueView.setText(String.valueOf(seekBarProgress));

                String currentText = HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID()), _attribute, seekBarProgress, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false);

                ((TextView) _rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text)).setText(currentText);

            } else
            {
                _seekBar.setProgress(getSeekbarProgress(_attribute));
            }

            // The listener is attached only after the first setProgress, so that start-up call
            // does not overwrite the attribute target or the text field. Later setProgress calls
            // from the round-down handler do reach onProgressChanged when the progress changes.
            // That rewrites the field with the snapped value and the attribute target.
            _seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    if (_attribute.getStepValue() != 0.0F)
                    {
                        // This is the inverse of the progress formula in the round-down handler.
                        // With minimum 0 and step 0.5, progress 43 gives 43 * 0.5 + 0 = 21.5. Only
                        // the attribute's target moves while dragging; the trigger object is
                        // written on release.
                        _attribute.setTargetValue((seekBar.getProgress() * _attribute.getStepValue()) + _attribute.getMinimum());
                    } else
                    {
                        _attribute.setTargetValue(seekBar.getProgress() + _attribute.getMinimum());
                    }

                    //write target value in the edit text
                    if (_attribute.getStepValue() >= 1.0F)
                    {
                        //write as Integer
                        _targetValueView.setText(Integer.toString((int) Functions.round(_attribute.getTargetValue(), 0)));
                    } else
                    {
                        //write as Float
                        _targetValueView.setText(Float.valueOf(_attribute.getTargetValue()).toString());
                    }
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    // Same progress-to-value formula as onProgressChanged. A step of 0 falls back
                    // to one unit per progress tick.
                    float value;

                    if (_attribute.getStepValue() != 0.0F)
                    {
                        value = (seekBar.getProgress() * _attribute.getStepValue()) + _attribute.getMinimum();
                    } else
                    {
                        value = seekBar.getProgress() + _attribute.getMinimum();
                    }

                    if (_isGroupTrigger)
                    {
                        _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().setValue(value);

                        String currentText = HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID()), _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false);

                        ((TextView) _rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text)).setText(currentText);

                    } else
                    {
                        _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().setValue(value);

                        if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == Defines.CATriggerOperatorNone)
                        {
                            //do nothing
                        } else
                        {
                            //current value
                            _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                        }
                    }

                    //hide the round down button, and show the commit button
                    _roundDownButton.setVisibility(View.INVISIBLE);
                    commitButton.setVisibility(View.VISIBLE);

                    // Same closing steps as the round-down handler, so a drag also ends a pending
                    // text edit.
                    if (_targetValueView.hasFocus())
                    {
                        //hide the keyboard
                        InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(_targetValueView.getWindowToken(), 0);
                        //display the content layout
                        _rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.VISIBLE);
                    }

                    //clear focus
                    _targetValueView.clearFocus();

                    //make the root view have focus
                    _rootView.requestFocus();
                }
            });
        }
    }


    /**
     * Fills a notification action row. Actions after the first get the localized "and" plus the
     * row text with its first character lowercased. Any exception is logged and the row is left as
     * far as it got.
     */
    public static void setHomeegramActionNotificationIconAndRowText(ImageView _imageView, TextView _textView, HomeegramActionNotification _homeegramActionNotification, boolean firstAction, Context _context)
    {
        try
        {
            _imageView.setImageResource(R.drawable.monochromeicon_notification);

            if (firstAction)
            {
                _textView.setText(HelperFunctionsForHomeegramText.getHomeegramActionNotificationRowText(_homeegramActionNotification, _context));
            } else
            {
                _textView.setText(_context.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + HelperFunctionsForHomeegramText.firstCharacterToLowerCase(HelperFunctionsForHomeegramText.getHomeegramActionNotificationRowText(_homeegramActionNotification, _context)));
            }

        } catch (Exception e)
        {
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }
    }


    /**
     * Fills a group action row. The group is looked up by group ID first, then by action group ID.
     * If neither is found, the default group icon is shown and the row text is built with a null
     * group.
     */
    public static void setHomeegramActionGroupIconAndRowText(ImageView _imageView, TextView _textView, HomeegramActionGroup _homeegramActionGroup, boolean firstAction, Context _context, TextView _secondaryTextView)
    {
        try
        {
            //check if group exists and has value
            Group group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramActionGroup.getGroupID());

            if (group == null)
            {
                group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramActionGroup.getActionGroupID());
            }

            if (group == null)
            {
                //set the default drawable icon
                _imageView.setBackground(_context.getDrawable(R.drawable.monochromeicon_group));

                _textView.setText(HelperFunctionsForHomeegramText.getHomeegramActionGroupRowText(_homeegramActionGroup, _context, null));
            } else
            {
                HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(_imageView, group, _context);

                Node node = null;

                // Attribute ID 0 means no attribute, and the node then stays null for the text.
                if (_homeegramActionGroup.getAttributeID() != 0)
                {
                    Attribute attribute = APILocalData.getAPILocalDataReference(_context).getAttribute(_homeegramActionGroup.getAttributeID());
                    node = APILocalData.getAPILocalDataReference(_context).getNode(attribute.getNodeID());
                }

                int actionCommand = _homeegramActionGroup.getCommand();

                // The secondary line starts hidden so that only commands 6 and 7 show it, even
                // when the same views are filled again.
                _secondaryTextView.setVisibility(View.GONE);
                if (actionCommand == 6)
                {
                    _secondaryTextView.setVisibility(View.VISIBLE);
                    _secondaryTextView.setText(_context.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP));
                } else if (actionCommand == 7)
                {
                    _secondaryTextView.setVisibility(View.VISIBLE);
                    _secondaryTextView.setText(_context.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT_BEHAVIOUR_JUMP));
                }

                //map the jump variants to the plain increment/decrement commands
                if (actionCommand == 6)
                {
                    actionCommand = 4;
                } else if (actionCommand == 7)
                {
                    actionCommand = 5;
                }
                // The first action gets no prefix; later ones start with the localized "and" and a
                // space.
                if (firstAction)
                {
                    HelperFunctionsForHomeegramText.setTextOfActionGroup(_context, null, _homeegramActionGroup, node, actionCommand, _textView, "");
                } else
                {
                    HelperFunctionsForHomeegramText.setTextOfActionGroup(_context, null, _homeegramActionGroup, node, actionCommand, _textView, _context.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " ");
                }
            }
        } catch (Exception e)
        {
            // Any failure here, for example a missing attribute or node, is only logged, and the
            // row stays partly filled.
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }

    }

//SHOW HOMEEGRAM GROUP CONDITION, TRIGGER, ACTION
    //show homeegram condition
    public static void setHomeegramConditionGroupIconAndRowText(ImageView iv_icon, TextView tv_name, HomeegramConditionGroup element, boolean first, Context context){
        try {
            // The icon and the real text are only built when the group still exists locally.
            // Otherwise the generic group icon and a text built without attribute values are
            // shown.
            Group group = APILocalData.getAPILocalDataReference(context).getGroup(element.getGroupID()); //get group if it exists and show the text and icon
            if (group != null) {
                HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(iv_icon, APILocalData.getAPILocalDataReference(context).getGroup(element.getGroupID()), context);

                float value = element.getValue();
                int operator = element.getOperator();
                int scope = element.getScope();

                Group in_group = group;
                boolean nested = false;
                Attribute in_group_attribute = null;
                // The first in-group attribute whose type equals the condition's attribute type is
                // used. If none matches, in_group_attribute stays null and the text helper
                // receives null.
                for (Attribute attr : HelperFunctionsForGroups.getInGroupAttributes(context, in_group, nested)) {
                    if (attr.getAttributeType() == element.getAttributeType()) {
                        in_group_attribute = attr.getDeepValueCopy();
                        break;
                    }
                }
                // Rows after the first are joined to the previous one by the localized AND string
                // and a space, e.g. "AND " followed by the condition text.
                tv_name.setText(first ? HelperFunctionsForHomeegramText.getTextForGroupCondition(context, in_group, in_group_attribute, scope, value, operator) : context.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " +
                        HelperFunctionsForHomeegramText.getTextForGroupCondition(context, in_group, in_group_attribute, scope, value, operator));

            }
            else{ //group is not available, use dummy values
                iv_icon.setBackground(context.getDrawable(R.drawable.monochromeicon_group));
                // With the group missing, the text is built from a null group and null attribute,
                // with value and operator both -1. Unlike the found case, no AND prefix is added
                // for non-first rows.
                tv_name.setText(HelperFunctionsForHomeegramText.getTextForGroupCondition(context, group, null, element.getScope(), -1, -1));
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so the row can be left half-filled, for example
            // with the icon set but the old text still shown.
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }
    }

    //show homeegram trigger
    public static void setHomeegramTriggerGroupIconAndRowText(ImageView iv_icon, TextView tv_name, HomeegramTriggerGroup element, boolean first, Context context){
        try {
            // Same split as for conditions: the real text needs the group, while a missing group
            // gets the generic icon and fixed values.
            Group group = APILocalData.getAPILocalDataReference(context).getGroup(element.getGroupID()); //get group if it exists and show the text and icon
            if (group != null) {
                HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(iv_icon, APILocalData.getAPILocalDataReference(context).getGroup(element.getGroupID()), context);

                float value = element.getValue();
                int operator = element.getOperator();
                boolean nested = false;

                Group in_group = group;
                Attribute in_group_attribute = null;
                // Same lookup as for conditions, but over the group's trigger attributes. The
                // first match wins and null is passed on when none matches.
                for (Attribute attr : HelperFunctionsForGroups.getTriggerAttributesInGroup(context, in_group)) {
                    if (attr.getAttributeType() == element.getAttributeType()) {
                        in_group_attribute = attr.getDeepValueCopy();
                        break;
                    }
                }
                // Both branches build the same text. first and nested are passed to the text
                // helper, so unlike conditions no AND prefix is added here.
                tv_name.setText(first ? HelperFunctionsForHomeegramText.getTextForGroupTrigger(context, in_group, in_group_attribute, value, operator, first, nested) : HelperFunctionsForHomeegramText.getTextForGroupTrigger(context, in_group, in_group_attribute, value, operator, first, nested));

            }
            else{ //group is not available, use dummy values
                iv_icon.setBackground(context.getDrawable(R.drawable.monochromeicon_group));
                // With the group missing, the text is built from a null group and null attribute,
                // with value 0, operator 0 and nested set to true.
                tv_name.setText(HelperFunctionsForHomeegramText.getTextForGroupTrigger(context, group, null, 0, 0, first, true));
            }
        } catch (Exception e) {
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }
    }

    //show homeegram action homeegram
    public static void setHomeegramActionHomeegramIconAndRowText(ImageView iv_icon, TextView tv_name, TriggerConditonActionVirtualElement element, boolean first, Context context){
        try {
            //all homeegram actions will be displayed including the homeegram, which is referenced
            //if we can't find the referenced homeegram, we will show the regular homeegram icon instead
            HelperFunctionsForHomeegrams.setMonochronHomeegramIconForHomeegrams(iv_icon, APILocalData.getAPILocalDataReference(context).getHomeegram(element.getHomeegramActionHomeegram().getTargetHomeegramID()), context);
            // The text helper takes a HomeegramActionVirtualObject, so the homeegram action is
            // wrapped in a fresh one carrying only that action.
            HomeegramActionVirtualObject hao = new HomeegramActionVirtualObject();
            hao.setHomeegramActionHomeegram(element.getHomeegramActionHomeegram());

            tv_name.setText(first ? HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(context, hao) : context.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " +
                    HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(context, hao));
        } catch (Exception e) {
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }
    }

    //show homeegram action webhook
    public static void setHomeegramActionWebhookIconAndRowText(ImageView iv_icon, TextView tv_name, HomeegramActionWebhook element, boolean first, Context context){
        try {
            iv_icon.setImageResource(R.drawable.monochromeicon_event);
            // A following webhook row is prefixed with AND and has its first character lowercased,
            // so the joined sentence reads on from the previous row.
            tv_name.setText(first ? HelperFunctionsForHomeegramText.getHomeegramActionWebhookRowText(element, context) : context.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " +
                    HelperFunctionsForHomeegramText.firstCharacterToLowerCase(HelperFunctionsForHomeegramText.getHomeegramActionWebhookRowText(element, context)));
        } catch (Exception e) {
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }
    }

    //show homeegram action TTS
    public static void setHomeegramActionTTSIconAndRowText(ImageView iv_icon, TextView tv_name, TriggerConditonActionVirtualElement element, boolean first, Context context){
        // Only the icon is set. tv_name, element and first are not used, so the row text keeps
        // whatever it already held.
        try {
            iv_icon.setImageResource(R.drawable.monochromeicon_tts);
        } catch (Exception e) {
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }
    }



//GENERAL (NODE, HOMEEGRAM, GROUP)

    public static void setMonochronNodeIconAndTextForHomeegrams(ImageView rowIcon, TextView rowText, Node node, Context context){
        // The node name is passed through Functions.decodeUTF before display. The icon name comes
        // from the node alone, with no attribute.
        rowText.setText(Functions.decodeUTF(node.getName()));

        String iconname = IconManager.getMonochromeIconForAttributeTrigger(node, null);
        // Resources.getIdentifier returns 0 when no drawable has that name, and
        // setBackgroundResource(0) removes the background, so an unknown icon name leaves the row
        // icon empty.
        rowIcon.setBackgroundResource(context.getResources().getIdentifier(iconname, "drawable", context.getPackageName()));
    }

    /**
     * Sets the decoded name, then the icon. Unlike the icon-only method, homeegram must not be
     * null here because its name is read first.
     */
    public static void setMonochronHomeegramIconAndTextForHomeegrams(ImageView rowIcon, TextView rowText, Homeegram homeegram, Context context){
        rowText.setText(Functions.decodeUTF(homeegram.getName()));
        setMonochronHomeegramIconForHomeegrams(rowIcon, homeegram, context);
    }

    public static void setMonochronHomeegramIconForHomeegrams(ImageView rowIcon, Homeegram homeegram, Context context){
        // A null homeegram is allowed and gets the generic homeegram icon. The homeegram action
        // row relies on this when its referenced homeegram cannot be found.
        if (homeegram != null) {
            // An empty image name also falls back to the generic homeegram icon, as does a name
            // whose drawable cannot be loaded.
            if (homeegram.getImage().length() > 0) {
                String icon_int = "";
                if (homeegram.getImage().equalsIgnoreCase("default")) {
                    icon_int = "monochromeicon_homeegram";
                } else {
                    // Only the second underscore-separated segment of the image name is kept, so
                    // "homeegramicon_bulb_value_0" becomes "bulb" and, after the prefix below,
                    // "monochromeicon_bulb". Every value variant of one device image therefore
                    // shares a single monochrome icon.
                    icon_int = homeegram.getImage().split("_")[1].toString();
                    // Dimmable images reuse the plain icon: "dimmablebulb" becomes "bulb" and
                    // "dimmableplug" becomes "plug", so no separate dimmable monochrome drawables
                    // are looked up.
                    if (icon_int.equalsIgnoreCase("dimmableplug") || icon_int.equalsIgnoreCase("dimmablebulb")) {
                        icon_int = icon_int.replace("dimmable", "");
                    }
                }
                icon_int = "monochromeicon_" + icon_int;
                Drawable drawable = null;
                // The SDK level is read once and used for both the loading branch and the
                // background branch.
                int sdk = android.os.Build.VERSION.SDK_INT;
                // Any exception while resolving or loading the drawable is printed and leaves
                // drawable null, which falls through to the homeegram icon below instead of
                // failing the row.
                try {


                    // Context.getDrawable(int) only exists from API 21, so older devices load
                    // through Resources.getDrawable.
                    if (sdk < Build.VERSION_CODES.LOLLIPOP) {
                        drawable = context.getResources().getDrawable(getResId(icon_int, R.drawable.class));
                    } else {
                        drawable = context.getDrawable(getResId(icon_int, R.drawable.class));

                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (drawable != null) {
                    // View.setBackground only exists from API 16; older devices need
                    // setBackgroundDrawable.
                    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                        rowIcon.setBackgroundDrawable(drawable);
                    } else {
                        rowIcon.setBackground(drawable);
                    }
                } else { //by default, set to homeegram
                    rowIcon.setBackgroundResource(R.drawable.monochromeicon_homeegram);
                }
            } else { //by default, set to homeegram
                rowIcon.setBackgroundResource(R.drawable.monochromeicon_homeegram);
            }
        } else { //by default, set to homeegram
            rowIcon.setBackgroundResource(R.drawable.monochromeicon_homeegram);
        }
    }

    /**
     * Matching is on the full image name, ignoring case, and all value variants of a device share
     * one pink icon. "homeegramicon_general" and any unlisted name both get pinkicon_homeegram.
     * Unlike the monochrome variant there is no null check, so homeegram must not be null.
     */
    public static void setPinkHomeegramIconForHomeegrams(ImageView rowIcon, Homeegram homeegram){
        // Each branch tests for an exact match, so branch order does not matter;
        // "homeegramicon_turtle" does not also catch "homeegramicon_turtle2".
        if (homeegram.getImage().equalsIgnoreCase("homeegramicon_armchair"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_armchair);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bed"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_bed);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bolt"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_bolt);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bulb_value_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_bulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bulb_value_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_bulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_bulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_bulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_2"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_bulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_3"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_bulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_4"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_bulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_5"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_bulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doorsensor_value_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_doorsensor);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doorsensor_value_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_doorsensor);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_0_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_doublebulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_0_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_doublebulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_1_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_doublebulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_1_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_doublebulb);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_flooddetector"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_flooddetector);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_garagedoor);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_garagedoor);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_2"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_garagedoor);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_3"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_garagedoor);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_4"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_garagedoor);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_5"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_garagedoor);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_general"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_homeegram);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_lock"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_lock);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_motiondetector_value_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_motiondetector);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_motiondetector_value_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_motiondetector);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_onebuttonremote"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_onebuttonremote);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_plug_value_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_plug);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_plug_value_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_plug);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_pot"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_pot);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_presence"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_presence);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shield"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_shield);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_shutter);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_shutter);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_2"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_shutter);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_3"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_shutter);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_4"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_shutter);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_5"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_shutter);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_smokedetector"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_smokedetector);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_speaker_value_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_speaker);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_speaker_value_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_speaker);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_star"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_star);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_suitcase"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_suitcase);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_sun"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_sun);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_teddy"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_teddy);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_temperature);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_temperature);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_2"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_temperature);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_3"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_temperature);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_4"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_temperature);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_5"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_temperature);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_tv_value_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_tv);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_tv_value_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_tv);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_twobuttonremote"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_twobuttonremote);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_windowhandle_value_0"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_windowhandle);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_windowhandle_value_1"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_windowhandle);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_windowhandle_value_2"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_windowhandle);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_co2"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_co2);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_house"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_house);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_turtle"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_turtle);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_turtle2"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_turtle2);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_siren"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_siren);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmomainmodule"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_netatmomainmodule);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmooutdoormodule"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_netatmooutdoormodule);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmoindoormodule"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_netatmoindoormodule);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmorainmodule"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_netatmorainmodule);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmowindmodule"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_netatmowindmodule);
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_binaryinput"))
            rowIcon.setBackgroundResource(R.drawable.pinkicon_binaryinput);
        else rowIcon.setBackgroundResource(R.drawable.pinkicon_homeegram);
    }

    /**
     * group must not be null because its name is read before the icon is set.
     */
    public static void setMonochronGroupIconAndTextForHomeegrams(ImageView rowIcon, TextView rowText, Group group, Context context){
        rowText.setText(Functions.decodeUTF(group.getGroupName()));
        HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(rowIcon, group, context);
    }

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
        if(attribute.getAttributeType() == Defines.CAAttributeTypeColor){
            HomeegramTriggerAttribute homeegramTriggerAttribute = new HomeegramTriggerAttribute();
            homeegramTriggerAttribute.setNodeID(attribute.getNodeID());
            homeegramTriggerAttribute.setAttributeID(attribute.getAttributeID());
            // Operator 3 goes with the become-equal text throughout this file, and every discrete
            // value below uses it too. The threshold starts at the attribute's current target
            // value.
            homeegramTriggerAttribute.setOperator(Defines.CATriggerOperatorBecomeEqual);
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
                homeegramTriggerFallBelow.setOperator(Defines.CATriggerOperatorFallBelow);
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
                    homeegramTriggerBecomeEqual.setOperator(Defines.CATriggerOperatorBecomeEqual);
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
            homeegramTriggerAttributeRiseAbove.setOperator(Defines.CATriggerOperatorRiseAbove);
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
            homeegramTriggerAttributeAnyChange.setOperator(Defines.CATriggerOperatorAnyChangeGreaterThan);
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
                    case Defines.CAAttributeTypeOnOff:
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
                        case Defines.CAAttributeTypeWindowPosition:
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
                        case Defines.CAAttributeTypeFloodAlarm:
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
                        case Defines.CAAttributeTypeSiren:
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
                        case Defines.CAAttributeTypeOpenClose:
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
                        case Defines.CAAttributeTypeSmokeAlarm:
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
                        case Defines.CAAttributeTypeBlackoutAlarm:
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
                        case Defines.CAAttributeTypeCurrentValvePosition:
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
                                homeegramTriggerValveFallBelow.setOperator(Defines.CATriggerOperatorFallBelow);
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
                                homeegramTriggerValveRiseAbove.setOperator(Defines.CATriggerOperatorRiseAbove);
                                homeegramTriggerValveRiseAbove.setValue(attribute.getTargetValue());
                                HomeegramTriggerVirtualObject vObjectValveRiseAbove = new HomeegramTriggerVirtualObject();
                                vObjectValveRiseAbove.setHomeegramTriggerAttribute(homeegramTriggerValveRiseAbove);
                                vObjectValveRiseAbove.setTriggerText(context.getString(R.string.HOMEEGRAMS_TRIGGER_EDIT_RISEABOVE));
                                vObjectList.add(vObjectValveRiseAbove);
                                HomeegramTriggerAttribute homeegramTriggerValveAnyChange = new HomeegramTriggerAttribute();
                                homeegramTriggerValveAnyChange.setNodeID(attribute.getNodeID());
                                homeegramTriggerValveAnyChange.setAttributeID(attribute.getAttributeID());
                                homeegramTriggerValveAnyChange.setOperator(Defines.CATriggerOperatorAnyChangeGreaterThan);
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
                        case Defines.CAAttributeTypeBinaryInput:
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
                        case Defines.CAAttributeTypeMotionAlarm:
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
                        case Defines.CAAttributeTypeTamperAlarm:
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
                        case Defines.CAAttributeTypeButtonState:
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
                        case Defines.CAAttributeTypeHighTemperatureAlarm:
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
                        case Defines.CAAttributeTypeLeakAlarm:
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
                        case Defines.CAAttributeTypeBatteryLowAlarm:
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
                        case Defines.CAAttributeTypeMalfunctionAlarm:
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
                        case Defines.CAAttributeTypeHeatingProgram:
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
                        case Defines.CAAttributeTypeWarmWaterProgram:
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
                        case Defines.CAAttributeTypePresenceAlarm:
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
                        case Defines.CAAttributeTypeMinimumAlarm:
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
                        case Defines.CAAttributeTypeMaximumAlarm:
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
                        case Defines.CAAttributeTypeOilAlarm:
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
                        case Defines.CAAttributeTypeWaterAlarm:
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
                        case Defines.CAAttributeTypeVentilationMode:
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
                        case Defines.CAAttributeTypeRainFall:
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
                        case Defines.CAAttributeTypeHVACMode:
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
                        case Defines.CAAttributeTypeCOAlarm:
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
                        case Defines.CAAttributeTypeUpDown:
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
                        case Defines.CAAttributeTypeSurgeAlarm:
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
                        case Defines.CAAttributeTypeLoadAlarm:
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
                        case Defines.CAAttributeTypeOverloadAlarm:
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
                        case Defines.CAAttributeTypeVoltageDropAlarm:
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
                        case Defines.CAAttributeTypeOverCurrentAlarm:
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
                        case Defines.CAAttributeTypeButtonDoubleClick:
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
                        case Defines.CAAttributeTypeButtonLongRelease:
                            // Only value 1 is offered for this type; there is no value-0 entry.
                            HomeegramTriggerAttribute buttonLongReleaseOne = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectButtonLongReleaseOne = new HomeegramTriggerVirtualObject();
                            vObjectButtonLongReleaseOne.setHomeegramTriggerAttribute(buttonLongReleaseOne);
                            vObjectButtonLongReleaseOne.setTriggerText(context.getString(R.string.ATTRIBUTE_BUTTONLONGRELEASE_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectButtonLongReleaseOne);
                            break;
                        case Defines.CAAttributeTypeVisualGong:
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
                        case Defines.CAAttributeTypeAcousticGong:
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
                        case Defines.CAAttributeTypeSurveillanceOnOff:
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
                        case Defines.CAAttributeTypeStorageAlarm:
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
                        case Defines.CAAttributeTypePowerSupplyAlarm:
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
                        case Defines.CAAttributeTypeKnownPersonPresence:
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
                        case Defines.CAAttributeTypeUnknownPersonPresence:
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
                        case Defines.CAAttributeTypeButtonPressed3Times:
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
                        case Defines.CAAttributeTypeButtonPressed4Times:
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
                        case Defines.CAAttributeTypeButtonPressed5Times:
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
                        case Defines.CAAttributeTypeLockState:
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
                        case Defines.CAAttributeTypeGesture:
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
                        case Defines.CAAttributeTypeCurrentLocalWeatherCondition:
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
                        case Defines.CAAttributeTypeForecastLocalWeatherCondition:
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
                        case Defines.CAAttributeTypeArmed:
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
                        case Defines.CAAttributeTypeFloodlight:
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
                        case Defines.CAAttributeTypeHumanDetected:
                            // Only value 1 is offered; there is no entry for value 0.
                            HomeegramTriggerAttribute human1Presence = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectHumanPresenceOne  = new HomeegramTriggerVirtualObject();
                            vObjectHumanPresenceOne.setHomeegramTriggerAttribute(human1Presence );
                            vObjectHumanPresenceOne.setTriggerText(context.getString(R.string.ATTRIBUTE_HUMANDETECTED_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectHumanPresenceOne );
                        break;
                        case Defines.CAAttributeTypeVehicleDetected:
                            // Only value 1 is offered; there is no entry for value 0.
                            HomeegramTriggerAttribute value1Vehicle = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectValue1Vehicle = new HomeegramTriggerVirtualObject();
                            vObjectValue1Vehicle.setHomeegramTriggerAttribute(value1Vehicle);
                            vObjectValue1Vehicle.setTriggerText(context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectValue1Vehicle);
                        break;
                        case Defines.CAAttributeTypeAnimalDetected:
                            // Only value 1 is offered; there is no entry for value 0.
                            HomeegramTriggerAttribute value1Animal = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectValue1Animal = new HomeegramTriggerVirtualObject();
                            vObjectValue1Animal.setHomeegramTriggerAttribute(value1Animal);
                            vObjectValue1Animal.setTriggerText(context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectValue1Animal);
                        break;
                        case Defines.CAAttributeTypeOtherMotionDetected:
                            // Only value 1 is offered; there is no entry for value 0.
                            HomeegramTriggerAttribute otherMotionDetected = createHomeegramTriggerAttribute(attribute, 3, 1);
                            HomeegramTriggerVirtualObject vObjectOtherMotionDetected  = new HomeegramTriggerVirtualObject();
                            vObjectOtherMotionDetected.setHomeegramTriggerAttribute(otherMotionDetected );
                            vObjectOtherMotionDetected.setTriggerText(context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_TRIGGER_VALUE_1_DESCRIPTION));
                            vObjectList.add(vObjectOtherMotionDetected );
                            break;
                        case Defines.CAAttributeTypeHeatingMode:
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
                            homeegramTriggerHeatingMode0.setOperator(Defines.CATriggerOperatorBecomeEqual);
                            homeegramTriggerHeatingMode0.setValue(modeZero);
                            HomeegramTriggerVirtualObject vObjectHeatingMode0 = new HomeegramTriggerVirtualObject();
                            vObjectHeatingMode0.setHomeegramTriggerAttribute(homeegramTriggerHeatingMode0);
                            vObjectHeatingMode0.setTriggerText(stringList.get(0));
                            vObjectList.add(vObjectHeatingMode0);
                            HomeegramTriggerAttribute homeegramTriggerHeatingMode1 = new HomeegramTriggerAttribute();
                            homeegramTriggerHeatingMode1.setNodeID(attribute.getNodeID());
                            homeegramTriggerHeatingMode1.setAttributeID(attribute.getAttributeID());
                            homeegramTriggerHeatingMode1.setOperator(Defines.CATriggerOperatorBecomeEqual);
                            homeegramTriggerHeatingMode1.setValue(modeOne);
                            HomeegramTriggerVirtualObject vObjectHeatingMode1 = new HomeegramTriggerVirtualObject();
                            vObjectHeatingMode1.setHomeegramTriggerAttribute(homeegramTriggerHeatingMode1);
                            vObjectHeatingMode1.setTriggerText(stringList.get(1));
                            vObjectList.add(vObjectHeatingMode1);
                            HomeegramTriggerAttribute homeegramTriggerHeatingMode2 = new HomeegramTriggerAttribute();
                            homeegramTriggerHeatingMode2.setNodeID(attribute.getNodeID());
                            homeegramTriggerHeatingMode2.setAttributeID(attribute.getAttributeID());
                            homeegramTriggerHeatingMode2.setOperator(Defines.CATriggerOperatorBecomeEqual);
                            homeegramTriggerHeatingMode2.setValue(modeTwo);
                            HomeegramTriggerVirtualObject vObjectHeatingMode2 = new HomeegramTriggerVirtualObject();
                            vObjectHeatingMode2.setHomeegramTriggerAttribute(homeegramTriggerHeatingMode2);
                            vObjectHeatingMode2.setTriggerText(stringList.get(2));
                            vObjectList.add(vObjectHeatingMode2);
                            HomeegramTriggerAttribute homeegramTriggerHeatingMode3 = new HomeegramTriggerAttribute();
                            homeegramTriggerHeatingMode3.setNodeID(attribute.getNodeID());
                            homeegramTriggerHeatingMode3.setAttributeID(attribute.getAttributeID());
                            homeegramTriggerHeatingMode3.setOperator(Defines.CATriggerOperatorBecomeEqual);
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
                                homeegramTriggerHeatingMode4.setOperator(Defines.CATriggerOperatorBecomeEqual);
                                homeegramTriggerHeatingMode4.setValue(modeFourth);
                                HomeegramTriggerVirtualObject vObjectHeatingMode4 = new HomeegramTriggerVirtualObject();
                                vObjectHeatingMode4.setHomeegramTriggerAttribute(homeegramTriggerHeatingMode4);
                                vObjectHeatingMode4.setTriggerText(stringList.get(4));
                                vObjectList.add(vObjectHeatingMode4);
                            }
                        break;
                        case Defines.CAAttributeTypeReplaceFilterAlarm:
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
                        case Defines.CAAttributeTypeUpDownRemote:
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
                        case Defines.CAAttributeTypeButtonPressedLong:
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
                        case Defines.CAAttributeTypeMotorBlockedAlarm:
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
            conditionAttribute.setCheckMoment(Defines.CAConditionCheckMomentStart);
            conditionAttribute.setOperator(Defines.CAConditionOperatorLessThan);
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
            conditionAttribute2.setCheckMoment(Defines.CAConditionCheckMomentStart);
            conditionAttribute2.setOperator(Defines.CAConditionOperatorGreaterThan);
            conditionAttribute2.setValue(currentAttribute.getTargetValue());
            HomeegramConditionVirtualObject conditionVirtualObjectTmp2 = new HomeegramConditionVirtualObject();
            conditionVirtualObjectTmp2.setHomeegramConditionAttribute(conditionAttribute2);
            conditionVirtualObjectTmp2.setConditionText(context.getString(R.string.HOMEEGRAMS_CONDITION_EDIT_GREATERTHAN));

            // Measure and rising attributes that are not set attributes get only the less/greater
            // pair. So do set attributes of type 23. All other set attributes also get equal
            // (operator 1) and not-equal (operator 6) entries.
            if (!HomeegramManager.checkIfSetAttribute(currentAttribute) || currentAttribute.getAttributeType() == Defines.CAAttributeTypeColor)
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
                conditionAttribute3.setCheckMoment(Defines.CAConditionCheckMomentStart);
                conditionAttribute3.setOperator(Defines.CAConditionOperatorEqual);
                conditionAttribute3.setValue(currentAttribute.getTargetValue());
                HomeegramConditionVirtualObject conditionVirtualObjectTmp3 = new HomeegramConditionVirtualObject();
                conditionVirtualObjectTmp3.setHomeegramConditionAttribute(conditionAttribute3);
                conditionVirtualObjectTmp3.setConditionText(context.getString(R.string.HOMEEGRAMS_CONDITION_EDIT_EQUAL));

                HomeegramConditionAttribute conditionAttribute4 = new HomeegramConditionAttribute();
                conditionAttribute4.setNodeID(currentAttribute.getNodeID());
                conditionAttribute4.setAttributeID(currentAttribute.getAttributeID());
                conditionAttribute4.setCheckMoment(Defines.CAConditionCheckMomentStart);
                conditionAttribute4.setOperator(Defines.CAConditionOperatorNotEqual);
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
                case Defines.CAAttributeTypeOnOff: // on/off
                    HomeegramConditionAttribute conditionAttributeOnOffBack = new HomeegramConditionAttribute();
                    conditionAttributeOnOffBack.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOnOffBack.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOnOffBack.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeOnOffBack.setValue(1.0f);
                    conditionAttributeOnOffBack.setCheckMoment(Defines.CAConditionCheckMomentStart);

                    HomeegramConditionVirtualObject conditionVirtualObjectOnOffBack = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOnOffBack.setHomeegramConditionAttribute(conditionAttributeOnOffBack);
                    conditionVirtualObjectOnOffBack.setConditionText(context.getString(R.string.ATTRIBUTE_ONOFF_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOnOffBack);

                    HomeegramConditionAttribute conditionAttributeOnOffBack2 = new HomeegramConditionAttribute();
                    conditionAttributeOnOffBack2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOnOffBack2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOnOffBack2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeOnOffBack2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeOnOffBack2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOnOffBack2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOnOffBack2.setHomeegramConditionAttribute(conditionAttributeOnOffBack2);
                    conditionVirtualObjectOnOffBack2.setConditionText(context.getString(R.string.ATTRIBUTE_ONOFF_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOnOffBack2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeSmokeAlarm: // smoke alarm
                    HomeegramConditionAttribute conditionAttributeSmokeAlarm = new HomeegramConditionAttribute();
                    conditionAttributeSmokeAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSmokeAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSmokeAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeSmokeAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeSmokeAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSmokeAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSmokeAlarm.setHomeegramConditionAttribute(conditionAttributeSmokeAlarm);
                    conditionVirtualObjectSmokeAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_SMOKEALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSmokeAlarm);

                    HomeegramConditionAttribute conditionAttributeSmokeAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeSmokeAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSmokeAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSmokeAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeSmokeAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeSmokeAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSmokeAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSmokeAlarm2.setHomeegramConditionAttribute(conditionAttributeSmokeAlarm2);
                    conditionVirtualObjectSmokeAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_SMOKEALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSmokeAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeFloodAlarm: // flood alarm
                    HomeegramConditionAttribute conditionAttributeFloodAlarm = new HomeegramConditionAttribute();
                    conditionAttributeFloodAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeFloodAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeFloodAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodAlarm.setHomeegramConditionAttribute(conditionAttributeFloodAlarm);
                    conditionVirtualObjectFloodAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodAlarm);

                    HomeegramConditionAttribute conditionAttributeFloodAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeFloodAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeFloodAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeFloodAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodAlarm2.setHomeegramConditionAttribute(conditionAttributeFloodAlarm2);
                    conditionVirtualObjectFloodAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodAlarm2);
                    break;
                // Offers value 0 first, then 1, the reverse of the on/off and alarm cases above.
                case Defines.CAAttributeTypeOpenClose: // open/close
                    HomeegramConditionAttribute conditionAttributeOpenClose = new HomeegramConditionAttribute();
                    conditionAttributeOpenClose.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOpenClose.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOpenClose.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeOpenClose.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeOpenClose.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOpenClose = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOpenClose.setHomeegramConditionAttribute(conditionAttributeOpenClose);
                    conditionVirtualObjectOpenClose.setConditionText(context.getString(R.string.ATTRIBUTE_OPENCLOSE_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOpenClose);

                    HomeegramConditionAttribute conditionAttributeOpenClose2 = new HomeegramConditionAttribute();
                    conditionAttributeOpenClose2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOpenClose2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOpenClose2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeOpenClose2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeOpenClose2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOpenClose2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOpenClose2.setHomeegramConditionAttribute(conditionAttributeOpenClose2);
                    conditionVirtualObjectOpenClose2.setConditionText(context.getString(R.string.ATTRIBUTE_OPENCLOSE_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOpenClose2);
                    break;
                // Offers value 0 first, then 1.
                case Defines.CAAttributeTypeSiren: // siren
                    HomeegramConditionAttribute conditionAttributeSiren = new HomeegramConditionAttribute();
                    conditionAttributeSiren.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSiren.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSiren.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeSiren.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeSiren.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSiren = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSiren.setHomeegramConditionAttribute(conditionAttributeSiren);
                    conditionVirtualObjectSiren.setConditionText(context.getString(R.string.ATTRIBUTE_SIREN_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSiren);

                    HomeegramConditionAttribute conditionAttributeSiren2 = new HomeegramConditionAttribute();
                    conditionAttributeSiren2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSiren2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSiren2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeSiren2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeSiren2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSiren2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSiren2.setHomeegramConditionAttribute(conditionAttributeSiren2);
                    conditionVirtualObjectSiren2.setConditionText(context.getString(R.string.ATTRIBUTE_SIREN_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSiren2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeOilAlarm: // oil alarm
                    HomeegramConditionAttribute conditionAttributeOilAlarm = new HomeegramConditionAttribute();
                    conditionAttributeOilAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOilAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOilAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeOilAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeOilAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOilAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOilAlarm.setHomeegramConditionAttribute(conditionAttributeOilAlarm);
                    conditionVirtualObjectOilAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_OILALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOilAlarm);

                    HomeegramConditionAttribute conditionAttributeOilAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeOilAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOilAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOilAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeOilAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeOilAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOilAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOilAlarm2.setHomeegramConditionAttribute(conditionAttributeOilAlarm2);
                    conditionVirtualObjectOilAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_OILALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOilAlarm2);
                    break;
                // Offers value 0 first, then 1.
                case Defines.CAAttributeTypeLockState: // lock state
                    HomeegramConditionAttribute conditionAttributeLockState = new HomeegramConditionAttribute();
                    conditionAttributeLockState.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLockState.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLockState.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLockState.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLockState = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLockState.setHomeegramConditionAttribute(conditionAttributeLockState);
                    conditionVirtualObjectLockState.setConditionText(context.getString(R.string.ATTRIBUTE_LOCKSTATE_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLockState);

                    HomeegramConditionAttribute conditionAttributeLockState2 = new HomeegramConditionAttribute();
                    conditionAttributeLockState2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLockState2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLockState2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLockState2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLockState2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLockState2.setHomeegramConditionAttribute(conditionAttributeLockState2);
                    conditionVirtualObjectLockState2.setConditionText(context.getString(R.string.ATTRIBUTE_LOCKSTATE_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLockState2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeRainFall: // rainfall
                    HomeegramConditionAttribute conditionAttributeRainFall = new HomeegramConditionAttribute();
                    conditionAttributeRainFall.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeRainFall.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeRainFall.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeRainFall.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeRainFall.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectRainFall = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectRainFall.setHomeegramConditionAttribute(conditionAttributeRainFall);
                    conditionVirtualObjectRainFall.setConditionText(context.getString(R.string.ATTRIBUTE_RAINFALL_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectRainFall);

                    HomeegramConditionAttribute conditionAttributeRainFall2 = new HomeegramConditionAttribute();
                    conditionAttributeRainFall2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeRainFall2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeRainFall2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeRainFall2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeRainFall2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectRainFall2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectRainFall2.setHomeegramConditionAttribute(conditionAttributeRainFall2);
                    conditionVirtualObjectRainFall2.setConditionText(context.getString(R.string.ATTRIBUTE_RAINFALL_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectRainFall2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeBlackoutAlarm: // blackout alarm
                    HomeegramConditionAttribute conditionAttributeBlackOutAlarm = new HomeegramConditionAttribute();
                    conditionAttributeBlackOutAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBlackOutAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBlackOutAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeBlackOutAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeBlackOutAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBlackOutAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBlackOutAlarm.setHomeegramConditionAttribute(conditionAttributeBlackOutAlarm);
                    conditionVirtualObjectBlackOutAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBlackOutAlarm);

                    HomeegramConditionAttribute conditionAttributeBlackOutAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeBlackOutAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBlackOutAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBlackOutAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeBlackOutAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeBlackOutAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBlackOutAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBlackOutAlarm2.setHomeegramConditionAttribute(conditionAttributeBlackOutAlarm2);
                    conditionVirtualObjectBlackOutAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBlackOutAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeWaterAlarm: // water alarm
                    HomeegramConditionAttribute conditionAttributeWaterAlarm = new HomeegramConditionAttribute();
                    conditionAttributeWaterAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWaterAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWaterAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeWaterAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeWaterAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWaterAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWaterAlarm.setHomeegramConditionAttribute(conditionAttributeWaterAlarm);
                    conditionVirtualObjectWaterAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_WATERALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWaterAlarm);

                    HomeegramConditionAttribute conditionAttributeWaterAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeWaterAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWaterAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWaterAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeWaterAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeWaterAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWaterAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWaterAlarm2.setHomeegramConditionAttribute(conditionAttributeWaterAlarm2);
                    conditionVirtualObjectWaterAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_WATERALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWaterAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeMotionAlarm: // motion alarm
                    HomeegramConditionAttribute conditionAttributeMotionAlarm = new HomeegramConditionAttribute();
                    conditionAttributeMotionAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMotionAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMotionAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeMotionAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeMotionAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMotionAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMotionAlarm.setHomeegramConditionAttribute(conditionAttributeMotionAlarm);
                    conditionVirtualObjectMotionAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_MOTIONALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMotionAlarm);

                    HomeegramConditionAttribute conditionAttributeMotionAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeMotionAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMotionAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMotionAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeMotionAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeMotionAlarm2.setValue(0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMotionAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMotionAlarm2.setHomeegramConditionAttribute(conditionAttributeMotionAlarm2);
                    conditionVirtualObjectMotionAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_MOTIONALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMotionAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeTamperAlarm: // tamper alarm
                    HomeegramConditionAttribute conditionAttributeTamperAlarm = new HomeegramConditionAttribute();
                    conditionAttributeTamperAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeTamperAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeTamperAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeTamperAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeTamperAlarm.setValue(1f);
                    HomeegramConditionVirtualObject conditionVirtualObjectTamperAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectTamperAlarm.setHomeegramConditionAttribute(conditionAttributeTamperAlarm);
                    conditionVirtualObjectTamperAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_TAMPERALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectTamperAlarm);

                    HomeegramConditionAttribute conditionAttributeTamperAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeTamperAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeTamperAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeTamperAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeTamperAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeTamperAlarm2.setValue(0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectTamperAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectTamperAlarm2.setHomeegramConditionAttribute(conditionAttributeTamperAlarm2);
                    conditionVirtualObjectTamperAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_TAMPERALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectTamperAlarm2);
                    break;
                // Offers three equal entries for 0, 1 and 2, then not-equal entries for the same
                // three values in the same order, six entries in all.
                case Defines.CAAttributeTypeWindowPosition: // window position
                    HomeegramConditionAttribute conditionAttributeWindowPosition = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeWindowPosition.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeWindowPosition.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition.setHomeegramConditionAttribute(conditionAttributeWindowPosition);
                    conditionVirtualObjectWindowPosition.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition);

                    HomeegramConditionAttribute conditionAttributeWindowPosition2 = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeWindowPosition2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeWindowPosition2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition2.setHomeegramConditionAttribute(conditionAttributeWindowPosition2);
                    conditionVirtualObjectWindowPosition2.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition2);

                    HomeegramConditionAttribute conditionAttributeWindowPosition3 = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition3.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeWindowPosition3.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeWindowPosition3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition3.setHomeegramConditionAttribute(conditionAttributeWindowPosition3);
                    conditionVirtualObjectWindowPosition3.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition3);


                    // From here on the window position entries use operator 6 with the NOT texts.
                    HomeegramConditionAttribute conditionAttributeWindowPosition4 = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition4.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeWindowPosition4.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeWindowPosition4.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition4.setHomeegramConditionAttribute(conditionAttributeWindowPosition4);
                    conditionVirtualObjectWindowPosition4.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_NOT_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition4);

                    HomeegramConditionAttribute conditionAttributeWindowPosition5 = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition5.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeWindowPosition5.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeWindowPosition5.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition5 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition5.setHomeegramConditionAttribute(conditionAttributeWindowPosition5);
                    conditionVirtualObjectWindowPosition5.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_NOT_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition5);

                    HomeegramConditionAttribute conditionAttributeWindowPosition6 = new HomeegramConditionAttribute();
                    conditionAttributeWindowPosition6.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWindowPosition6.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWindowPosition6.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeWindowPosition6.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeWindowPosition6.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWindowPosition6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWindowPosition6.setHomeegramConditionAttribute(conditionAttributeWindowPosition6);
                    conditionVirtualObjectWindowPosition6.setConditionText(context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_NOT_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWindowPosition6);
                    break;
                // Offers three equal entries for 0, 1 and 2 and no not-equal entries.
                case Defines.CAAttributeTypeCOAlarm: // CO alarm
                    HomeegramConditionAttribute conditionAttributeCOAlarm = new HomeegramConditionAttribute();
                    conditionAttributeCOAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeCOAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeCOAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeCOAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeCOAlarm.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectCOAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectCOAlarm.setHomeegramConditionAttribute(conditionAttributeCOAlarm);
                    conditionVirtualObjectCOAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_COALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectCOAlarm);

                    HomeegramConditionAttribute conditionAttributeCOAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeCOAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeCOAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeCOAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeCOAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeCOAlarm2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectCOAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectCOAlarm2.setHomeegramConditionAttribute(conditionAttributeCOAlarm2);
                    conditionVirtualObjectCOAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_COALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectCOAlarm2);

                    HomeegramConditionAttribute conditionAttributeCOAlarm3 = new HomeegramConditionAttribute();
                    conditionAttributeCOAlarm3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeCOAlarm3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeCOAlarm3.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeCOAlarm3.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeCOAlarm3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectCOAlarm3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectCOAlarm3.setHomeegramConditionAttribute(conditionAttributeCOAlarm3);
                    conditionVirtualObjectCOAlarm3.setConditionText(context.getString(R.string.ATTRIBUTE_COALARM_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectCOAlarm3);

                    break;
                // Offers four equal entries for 0 to 3 and no not-equal entries.
                case Defines.CAAttributeTypeHeatingProgram: // heating program
                    HomeegramConditionAttribute conditionAttributeHeatingProgram = new HomeegramConditionAttribute();
                    conditionAttributeHeatingProgram.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingProgram.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingProgram.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingProgram.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeHeatingProgram.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingProgram = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingProgram.setHomeegramConditionAttribute(conditionAttributeHeatingProgram);
                    conditionVirtualObjectHeatingProgram.setConditionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingProgram);

                    HomeegramConditionAttribute conditionAttributeHeatingProgram2 = new HomeegramConditionAttribute();
                    conditionAttributeHeatingProgram2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingProgram2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingProgram2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingProgram2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeHeatingProgram2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingProgram2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingProgram2.setHomeegramConditionAttribute(conditionAttributeHeatingProgram2);
                    conditionVirtualObjectHeatingProgram2.setConditionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingProgram2);

                    HomeegramConditionAttribute conditionAttributeHeatingProgram3 = new HomeegramConditionAttribute();
                    conditionAttributeHeatingProgram3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingProgram3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingProgram3.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingProgram3.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeHeatingProgram3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingProgram3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingProgram3.setHomeegramConditionAttribute(conditionAttributeHeatingProgram3);
                    conditionVirtualObjectHeatingProgram3.setConditionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingProgram3);


                    HomeegramConditionAttribute conditionAttributeHeatingProgram4 = new HomeegramConditionAttribute();
                    conditionAttributeHeatingProgram4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingProgram4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingProgram4.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingProgram4.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeHeatingProgram4.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingProgram4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingProgram4.setHomeegramConditionAttribute(conditionAttributeHeatingProgram4);
                    conditionVirtualObjectHeatingProgram4.setConditionText(context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingProgram4);

                    break;
                // Offers value 0 first, then 1.
                case Defines.CAAttributeTypeVisualGong: // visual gong
                    HomeegramConditionAttribute conditionAttributeRising1 = new HomeegramConditionAttribute();
                    conditionAttributeRising1.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeRising1.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeRising1.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeRising1.setValue(0.0f);
                    conditionAttributeRising1.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    HomeegramConditionVirtualObject conditionVirtualObjectRising1 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectRising1.setHomeegramConditionAttribute(conditionAttributeRising1);
                    conditionVirtualObjectRising1.setConditionText(context.getString(R.string.ATTRIBUTE_VISUALGONG_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectRising1);

                    HomeegramConditionAttribute conditionAttributeRising = new HomeegramConditionAttribute();
                    conditionAttributeRising.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeRising.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeRising.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeRising.setValue(1.0f);
                    conditionAttributeRising.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    HomeegramConditionVirtualObject conditionVirtualObjectRising = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectRising.setHomeegramConditionAttribute(conditionAttributeRising);
                    conditionVirtualObjectRising.setConditionText(context.getString(R.string.ATTRIBUTE_VISUALGONG_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectRising);
                    break;
                // Offers value 0 first, then 1.
                case Defines.CAAttributeTypeAcousticGong: // acoustic gong
                    HomeegramConditionAttribute conditionAttributeAcousticGong = new HomeegramConditionAttribute();
                    conditionAttributeAcousticGong.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeAcousticGong.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeAcousticGong.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeAcousticGong.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeAcousticGong.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectAcousticGong = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectAcousticGong.setHomeegramConditionAttribute(conditionAttributeAcousticGong);
                    conditionVirtualObjectAcousticGong.setConditionText(context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectAcousticGong);

                    HomeegramConditionAttribute conditionAttributeAcousticGong2 = new HomeegramConditionAttribute();
                    conditionAttributeAcousticGong2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeAcousticGong2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeAcousticGong2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeAcousticGong2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeAcousticGong2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectAcousticGong2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectAcousticGong2.setHomeegramConditionAttribute(conditionAttributeAcousticGong2);
                    conditionVirtualObjectAcousticGong2.setConditionText(context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectAcousticGong2);
                    break;
                // Offers value 0 first, then 1.
                case Defines.CAAttributeTypeSurveillanceOnOff: // surveillance on/off
                    HomeegramConditionAttribute conditionAttributeSurveillance = new HomeegramConditionAttribute();
                    conditionAttributeSurveillance.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSurveillance.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSurveillance.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeSurveillance.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeSurveillance.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSurveillance = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSurveillance.setHomeegramConditionAttribute(conditionAttributeSurveillance);
                    conditionVirtualObjectSurveillance.setConditionText(context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSurveillance);

                    HomeegramConditionAttribute conditionAttributeSurveillance2 = new HomeegramConditionAttribute();
                    conditionAttributeSurveillance2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSurveillance2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSurveillance2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeSurveillance2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeSurveillance2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSurveillance2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSurveillance2.setHomeegramConditionAttribute(conditionAttributeSurveillance2);
                    conditionVirtualObjectSurveillance2.setConditionText(context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSurveillance2);
                    break;
                // Offers value 0 first, then 1.
                case Defines.CAAttributeTypeStorageAlarm: // storage alarm
                    HomeegramConditionAttribute conditionAttributeStorageAlarm = new HomeegramConditionAttribute();
                    conditionAttributeStorageAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeStorageAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeStorageAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeStorageAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeStorageAlarm.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectStorageAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectStorageAlarm.setHomeegramConditionAttribute(conditionAttributeStorageAlarm);
                    conditionVirtualObjectStorageAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_STORAGEALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectStorageAlarm);

                    HomeegramConditionAttribute conditionAttributeStorageAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeStorageAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeStorageAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeStorageAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeStorageAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeStorageAlarm2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectStorageAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectStorageAlarm2.setHomeegramConditionAttribute(conditionAttributeStorageAlarm2);
                    conditionVirtualObjectStorageAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_STORAGEALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectStorageAlarm2);
                    break;
                // Offers value 0 first, then 1.
                case Defines.CAAttributeTypePowerSupplyAlarm: // power supply alarm
                    HomeegramConditionAttribute conditionAttributePowerSupplyAlarm = new HomeegramConditionAttribute();
                    conditionAttributePowerSupplyAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributePowerSupplyAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributePowerSupplyAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributePowerSupplyAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributePowerSupplyAlarm.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectPowerSupplyAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectPowerSupplyAlarm.setHomeegramConditionAttribute(conditionAttributePowerSupplyAlarm);
                    conditionVirtualObjectPowerSupplyAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectPowerSupplyAlarm);

                    HomeegramConditionAttribute conditionAttributePowerSupplyAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributePowerSupplyAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributePowerSupplyAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributePowerSupplyAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributePowerSupplyAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributePowerSupplyAlarm2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectPowerSupplyAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectPowerSupplyAlarm2.setHomeegramConditionAttribute(conditionAttributePowerSupplyAlarm2);
                    conditionVirtualObjectPowerSupplyAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectPowerSupplyAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeLoadAlarm: // load alarm
                    HomeegramConditionAttribute conditionAttributeLoadAlarm = new HomeegramConditionAttribute();
                    conditionAttributeLoadAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLoadAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLoadAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLoadAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLoadAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLoadAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLoadAlarm.setHomeegramConditionAttribute(conditionAttributeLoadAlarm);
                    conditionVirtualObjectLoadAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_LOADALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLoadAlarm);

                    HomeegramConditionAttribute conditionAttributeLoadAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeLoadAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLoadAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLoadAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLoadAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLoadAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLoadAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLoadAlarm2.setHomeegramConditionAttribute(conditionAttributeLoadAlarm2);
                    conditionVirtualObjectLoadAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_LOADALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLoadAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeOverloadAlarm: // overload alarm
                    HomeegramConditionAttribute conditionAttributeOverLoadAlarm = new HomeegramConditionAttribute();
                    conditionAttributeOverLoadAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOverLoadAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOverLoadAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeOverLoadAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeOverLoadAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOverLoadAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOverLoadAlarm.setHomeegramConditionAttribute(conditionAttributeOverLoadAlarm);
                    conditionVirtualObjectOverLoadAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_OVERLOADALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOverLoadAlarm);

                    HomeegramConditionAttribute conditionAttributeOverLoadAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeOverLoadAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOverLoadAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOverLoadAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeOverLoadAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeOverLoadAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOverLoadAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOverLoadAlarm2.setHomeegramConditionAttribute(conditionAttributeOverLoadAlarm2);
                    conditionVirtualObjectOverLoadAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_OVERLOADALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOverLoadAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeSurgeAlarm: // surge alarm
                    HomeegramConditionAttribute conditionAttributeSurgeAlarm = new HomeegramConditionAttribute();
                    conditionAttributeSurgeAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSurgeAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSurgeAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeSurgeAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeSurgeAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSurgeAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSurgeAlarm.setHomeegramConditionAttribute(conditionAttributeSurgeAlarm);
                    conditionVirtualObjectSurgeAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_SURGEALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSurgeAlarm);

                    HomeegramConditionAttribute conditionAttributeSurgeAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeSurgeAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeSurgeAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeSurgeAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeSurgeAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeSurgeAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectSurgeAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectSurgeAlarm2.setHomeegramConditionAttribute(conditionAttributeSurgeAlarm2);
                    conditionVirtualObjectSurgeAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_SURGEALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectSurgeAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeVoltageDropAlarm: // voltage drop alarm
                    HomeegramConditionAttribute conditionAttributeVoltageAlarm = new HomeegramConditionAttribute();
                    conditionAttributeVoltageAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVoltageAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVoltageAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeVoltageAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeVoltageAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectVoltageAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVoltageAlarm.setHomeegramConditionAttribute(conditionAttributeVoltageAlarm);
                    conditionVirtualObjectVoltageAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVoltageAlarm);

                    HomeegramConditionAttribute conditionAttributeVoltageAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeVoltageAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVoltageAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVoltageAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeVoltageAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeVoltageAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectVoltageAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVoltageAlarm2.setHomeegramConditionAttribute(conditionAttributeVoltageAlarm2);
                    conditionVirtualObjectVoltageAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVoltageAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeOverCurrentAlarm: // overcurrent alarm
                    HomeegramConditionAttribute conditionAttributeOverCurrentAlarm = new HomeegramConditionAttribute();
                    conditionAttributeOverCurrentAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOverCurrentAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOverCurrentAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeOverCurrentAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeOverCurrentAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOverCurrentAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOverCurrentAlarm.setHomeegramConditionAttribute(conditionAttributeOverCurrentAlarm);
                    conditionVirtualObjectOverCurrentAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOverCurrentAlarm);

                    HomeegramConditionAttribute conditionAttributeOverCurrentAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeOverCurrentAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeOverCurrentAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeOverCurrentAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeOverCurrentAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeOverCurrentAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectOverCurrentAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectOverCurrentAlarm2.setHomeegramConditionAttribute(conditionAttributeOverCurrentAlarm2);
                    conditionVirtualObjectOverCurrentAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectOverCurrentAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeHighTemperatureAlarm: // high temperature alarm
                    HomeegramConditionAttribute conditionAttributeHighTempAlarm = new HomeegramConditionAttribute();
                    conditionAttributeHighTempAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHighTempAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHighTempAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHighTempAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeHighTempAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHighTempAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHighTempAlarm.setHomeegramConditionAttribute(conditionAttributeHighTempAlarm);
                    conditionVirtualObjectHighTempAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHighTempAlarm);

                    HomeegramConditionAttribute conditionAttributeHighTempAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeHighTempAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHighTempAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHighTempAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHighTempAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeHighTempAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectHighTempAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHighTempAlarm2.setHomeegramConditionAttribute(conditionAttributeHighTempAlarm2);
                    conditionVirtualObjectHighTempAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHighTempAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeLeakAlarm: // leak alarm
                    HomeegramConditionAttribute conditionAttributeLeakAlarm = new HomeegramConditionAttribute();
                    conditionAttributeLeakAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLeakAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLeakAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLeakAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLeakAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLeakAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLeakAlarm.setHomeegramConditionAttribute(conditionAttributeLeakAlarm);
                    conditionVirtualObjectLeakAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_LEAKALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLeakAlarm);

                    HomeegramConditionAttribute conditionAttributeLeakAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeLeakAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLeakAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLeakAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLeakAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLeakAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLeakAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLeakAlarm2.setHomeegramConditionAttribute(conditionAttributeLeakAlarm2);
                    conditionVirtualObjectLeakAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_LEAKALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLeakAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeBatteryLowAlarm: // battery low alarm
                    HomeegramConditionAttribute conditionAttributeBatteryLowAlarm = new HomeegramConditionAttribute();
                    conditionAttributeBatteryLowAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBatteryLowAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBatteryLowAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeBatteryLowAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeBatteryLowAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBatteryLowAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBatteryLowAlarm.setHomeegramConditionAttribute(conditionAttributeBatteryLowAlarm);
                    conditionVirtualObjectBatteryLowAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBatteryLowAlarm);

                    HomeegramConditionAttribute conditionAttributeBatteryLowAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeBatteryLowAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBatteryLowAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBatteryLowAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeBatteryLowAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeBatteryLowAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBatteryLowAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBatteryLowAlarm2.setHomeegramConditionAttribute(conditionAttributeBatteryLowAlarm2);
                    conditionVirtualObjectBatteryLowAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBatteryLowAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeMalfunctionAlarm: // malfunction alarm
                    HomeegramConditionAttribute conditionAttributeMalfunctionAlarm = new HomeegramConditionAttribute();
                    conditionAttributeMalfunctionAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMalfunctionAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMalfunctionAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeMalfunctionAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeMalfunctionAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMalfunctionAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMalfunctionAlarm.setHomeegramConditionAttribute(conditionAttributeMalfunctionAlarm);
                    conditionVirtualObjectMalfunctionAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMalfunctionAlarm);

                    HomeegramConditionAttribute conditionAttributeMalfunctionAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeMalfunctionAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMalfunctionAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMalfunctionAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeMalfunctionAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeMalfunctionAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMalfunctionAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMalfunctionAlarm2.setHomeegramConditionAttribute(conditionAttributeMalfunctionAlarm2);
                    conditionVirtualObjectMalfunctionAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMalfunctionAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypePresenceAlarm: // presence alarm
                    HomeegramConditionAttribute conditionAttributePresenceAlarm = new HomeegramConditionAttribute();
                    conditionAttributePresenceAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributePresenceAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributePresenceAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributePresenceAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributePresenceAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectPresenceAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectPresenceAlarm.setHomeegramConditionAttribute(conditionAttributePresenceAlarm);
                    conditionVirtualObjectPresenceAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_PRESENCEALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectPresenceAlarm);

                    HomeegramConditionAttribute conditionAttributePresenceAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributePresenceAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributePresenceAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributePresenceAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributePresenceAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributePresenceAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectPresenceAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectPresenceAlarm2.setHomeegramConditionAttribute(conditionAttributePresenceAlarm2);
                    conditionVirtualObjectPresenceAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_PRESENCEALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectPresenceAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeMinimumAlarm: // minimum alarm
                    HomeegramConditionAttribute conditionAttributeMinimumAlarm = new HomeegramConditionAttribute();
                    conditionAttributeMinimumAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMinimumAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMinimumAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeMinimumAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeMinimumAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMinimumAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMinimumAlarm.setHomeegramConditionAttribute(conditionAttributeMinimumAlarm);
                    conditionVirtualObjectMinimumAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_MINIMUMALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMinimumAlarm);

                    HomeegramConditionAttribute conditionAttributeMinimumAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeMinimumAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMinimumAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMinimumAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeMinimumAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeMinimumAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMinimumAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMinimumAlarm2.setHomeegramConditionAttribute(conditionAttributeMinimumAlarm2);
                    conditionVirtualObjectMinimumAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_MINIMUMALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMinimumAlarm2);
                    break;
                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeMaximumAlarm: // maximum alarm
                    HomeegramConditionAttribute conditionAttributeMaximumAlarm = new HomeegramConditionAttribute();
                    conditionAttributeMaximumAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMaximumAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMaximumAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeMaximumAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeMaximumAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMaximumAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMaximumAlarm.setHomeegramConditionAttribute(conditionAttributeMaximumAlarm);
                    conditionVirtualObjectMaximumAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMaximumAlarm);

                    HomeegramConditionAttribute conditionAttributeMaximumAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeMaximumAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMaximumAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMaximumAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeMaximumAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeMaximumAlarm2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMaximumAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMaximumAlarm2.setHomeegramConditionAttribute(conditionAttributeMaximumAlarm2);
                    conditionVirtualObjectMaximumAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMaximumAlarm2);
                    break;

                case Defines.CAAttributeTypeCurrentValvePosition: // current valve position

                    // The unit decides how the valve position is offered. An empty unit or "n/a",
                    // compared ignoring case, gets the two-state entries equal 1 and equal 0. Any
                    // other unit gets less-than and greater-than around the current target value.
                    String unit = Functions.decodeUTF(currentAttribute.getUnit());
                    if (unit.equalsIgnoreCase("") || unit.equalsIgnoreCase("n/a"))
                    {

                        HomeegramConditionAttribute conditionAttributeValvePosition = new HomeegramConditionAttribute();
                        conditionAttributeValvePosition.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeValvePosition.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeValvePosition.setCheckMoment(Defines.CAConditionCheckMomentStart);
                        conditionAttributeValvePosition.setOperator(Defines.CAConditionOperatorEqual);
                        conditionAttributeValvePosition.setValue(1.0f);
                        HomeegramConditionVirtualObject conditionVirtualObjectValvePosition = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectValvePosition.setHomeegramConditionAttribute(conditionAttributeValvePosition);
                        conditionVirtualObjectValvePosition.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_CONDITION_VALUE_1_DESCRIPTION));
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectValvePosition);

                        HomeegramConditionAttribute conditionAttributeValvePosition2 = new HomeegramConditionAttribute();
                        conditionAttributeValvePosition2.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeValvePosition2.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeValvePosition2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                        conditionAttributeValvePosition2.setOperator(Defines.CAConditionOperatorEqual);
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
                        conditionAttributeSetAttribute4.setCheckMoment(Defines.CAConditionCheckMomentStart);
                        conditionAttributeSetAttribute4.setOperator(Defines.CAConditionOperatorLessThan);
                        conditionAttributeSetAttribute4.setValue(currentAttribute.getTargetValue());
                        HomeegramConditionVirtualObject conditionVirtualObjectSetAttribute4 = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectSetAttribute4.setHomeegramConditionAttribute(conditionAttributeSetAttribute4);
                        conditionVirtualObjectSetAttribute4.setConditionText(context.getString(R.string.HOMEEGRAMS_CONDITION_EDIT_LESSTHAN));

                        HomeegramConditionAttribute conditionAttributeSetAttribute5 = new HomeegramConditionAttribute();
                        conditionAttributeSetAttribute5.setNodeID(currentAttribute.getNodeID());
                        conditionAttributeSetAttribute5.setAttributeID(currentAttribute.getAttributeID());
                        conditionAttributeSetAttribute5.setCheckMoment(Defines.CAConditionCheckMomentStart);
                        conditionAttributeSetAttribute5.setOperator(Defines.CAConditionOperatorGreaterThan);
                        conditionAttributeSetAttribute5.setValue(currentAttribute.getTargetValue());
                        HomeegramConditionVirtualObject conditionVirtualObjectSetAttribute5 = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectSetAttribute5.setHomeegramConditionAttribute(conditionAttributeSetAttribute5);
                        conditionVirtualObjectSetAttribute5.setConditionText(context.getString(R.string.HOMEEGRAMS_CONDITION_EDIT_GREATERTHAN));

                        conditionVirtualObjectArrayList.add(conditionVirtualObjectSetAttribute4);
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectSetAttribute5);
                    }

                    break;

                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeBinaryInput: // binary input
                    HomeegramConditionAttribute conditionAttributeBinaryInput = new HomeegramConditionAttribute();
                    conditionAttributeBinaryInput.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBinaryInput.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBinaryInput.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeBinaryInput.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeBinaryInput.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBinaryInput = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBinaryInput.setHomeegramConditionAttribute(conditionAttributeBinaryInput);
                    conditionVirtualObjectBinaryInput.setConditionText(context.getString(R.string.ATTRIBUTE_BINARYINPUT_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBinaryInput);

                    HomeegramConditionAttribute conditionAttributeBinaryInput2 = new HomeegramConditionAttribute();
                    conditionAttributeBinaryInput2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeBinaryInput2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeBinaryInput2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeBinaryInput2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeBinaryInput2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectBinaryInput2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectBinaryInput2.setHomeegramConditionAttribute(conditionAttributeBinaryInput2);
                    conditionVirtualObjectBinaryInput2.setConditionText(context.getString(R.string.ATTRIBUTE_BINARYINPUT_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectBinaryInput2);
                    break;

                // Offers 2 first, then 1, and then 0 only under the minimum check below.
                case Defines.CAAttributeTypeButtonState: // button state

                    HomeegramConditionAttribute conditionAttributeButtonState = new HomeegramConditionAttribute();
                    conditionAttributeButtonState.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeButtonState.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeButtonState.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeButtonState.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeButtonState.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectButtonState = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectButtonState.setHomeegramConditionAttribute(conditionAttributeButtonState);
                    conditionVirtualObjectButtonState.setConditionText(context.getString(R.string.ATTRIBUTE_BUTTONSTATE_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectButtonState);

                    HomeegramConditionAttribute conditionAttributeButtonState2 = new HomeegramConditionAttribute();
                    conditionAttributeButtonState2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeButtonState2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeButtonState2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeButtonState2.setOperator(Defines.CAConditionOperatorEqual);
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
                        conditionAttributeButtonState3.setCheckMoment(Defines.CAConditionCheckMomentStart);
                        conditionAttributeButtonState3.setOperator(Defines.CAConditionOperatorEqual);
                        conditionAttributeButtonState3.setValue(0.0f);
                        HomeegramConditionVirtualObject conditionVirtualObjectButtonState3 = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectButtonState3.setHomeegramConditionAttribute(conditionAttributeButtonState3);
                        conditionVirtualObjectButtonState3.setConditionText(context.getString(R.string.ATTRIBUTE_BUTTONSTATE_CONDITION_VALUE_0_DESCRIPTION));
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectButtonState3);
                    }

                    break;

                // Offers value 0 first, then 1.
                case Defines.CAAttributeTypeKnownPersonPresence: // known person presence
                    HomeegramConditionAttribute conditionAttributeKnownPresence = new HomeegramConditionAttribute();
                    conditionAttributeKnownPresence.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeKnownPresence.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeKnownPresence.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeKnownPresence.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeKnownPresence.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectKnownPresence = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectKnownPresence.setHomeegramConditionAttribute(conditionAttributeKnownPresence);
                    conditionVirtualObjectKnownPresence.setConditionText(context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectKnownPresence);

                    HomeegramConditionAttribute conditionAttributeKnownPresence2 = new HomeegramConditionAttribute();
                    conditionAttributeKnownPresence2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeKnownPresence2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeKnownPresence2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeKnownPresence2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeKnownPresence2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectKnownPresence2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectKnownPresence2.setHomeegramConditionAttribute(conditionAttributeKnownPresence2);
                    conditionVirtualObjectKnownPresence2.setConditionText(context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectKnownPresence2);
                    break;

                // Offers value 0 first, then 1.
                case Defines.CAAttributeTypeUnknownPersonPresence: // unknown person presence
                    HomeegramConditionAttribute conditionAttributeUnKnownPresence = new HomeegramConditionAttribute();
                    conditionAttributeUnKnownPresence.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUnKnownPresence.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUnKnownPresence.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUnKnownPresence.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeUnKnownPresence.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUnKnownPresence = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUnKnownPresence.setHomeegramConditionAttribute(conditionAttributeUnKnownPresence);
                    conditionVirtualObjectUnKnownPresence.setConditionText(context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUnKnownPresence);

                    HomeegramConditionAttribute conditionAttributeUnKnownPresence2 = new HomeegramConditionAttribute();
                    conditionAttributeUnKnownPresence2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUnKnownPresence2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUnKnownPresence2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUnKnownPresence2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeUnKnownPresence2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUnKnownPresence2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUnKnownPresence2.setHomeegramConditionAttribute(conditionAttributeUnKnownPresence2);
                    conditionVirtualObjectUnKnownPresence2.setConditionText(context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUnKnownPresence2);
                    break;

                // Offers three equal entries for 0, 1 and 2 and no not-equal entries.
                case Defines.CAAttributeTypeWarmWaterProgram: // warm water program
                    HomeegramConditionAttribute conditionAttributeWarmWaterProgram = new HomeegramConditionAttribute();
                    conditionAttributeWarmWaterProgram.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWarmWaterProgram.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWarmWaterProgram.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeWarmWaterProgram.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeWarmWaterProgram.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWarmWaterProgram = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWarmWaterProgram.setHomeegramConditionAttribute(conditionAttributeWarmWaterProgram);
                    conditionVirtualObjectWarmWaterProgram.setConditionText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWarmWaterProgram);

                    HomeegramConditionAttribute conditionAttributeWarmWaterProgram2 = new HomeegramConditionAttribute();
                    conditionAttributeWarmWaterProgram2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWarmWaterProgram2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWarmWaterProgram2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeWarmWaterProgram2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeWarmWaterProgram2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWarmWaterProgram2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWarmWaterProgram2.setHomeegramConditionAttribute(conditionAttributeWarmWaterProgram2);
                    conditionVirtualObjectWarmWaterProgram2.setConditionText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWarmWaterProgram2);

                    HomeegramConditionAttribute conditionAttributeWarmWaterProgram3 = new HomeegramConditionAttribute();
                    conditionAttributeWarmWaterProgram3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeWarmWaterProgram3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeWarmWaterProgram3.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeWarmWaterProgram3.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeWarmWaterProgram3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectWarmWaterProgram3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectWarmWaterProgram3.setHomeegramConditionAttribute(conditionAttributeWarmWaterProgram3);
                    conditionVirtualObjectWarmWaterProgram3.setConditionText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectWarmWaterProgram3);
                    break;
                case Defines.CAAttributeTypeHVACMode: // HVAC mode, one equal and one not-equal condition per step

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
                        conditionAttributeTmp.setCheckMoment(Defines.CAConditionCheckMomentStart);
                        conditionAttributeTmp.setOperator(Defines.CAConditionOperatorEqual);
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
                        conditionAttributeTmp2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                        conditionAttributeTmp2.setOperator(Defines.CAConditionOperatorNotEqual);
                        // Uses the same i as the equal entry above, so each HVAC value yields an
                        // adjacent equal/not-equal pair.
                        conditionAttributeTmp2.setValue(i);
                        HomeegramConditionVirtualObject conditionVirtualObjectTmp2 = new HomeegramConditionVirtualObject();
                        conditionVirtualObjectTmp2.setHomeegramConditionAttribute(conditionAttributeTmp2);
                        conditionVirtualObjectTmp2.setConditionText(descriptionText);
                        conditionVirtualObjectArrayList.add(conditionVirtualObjectTmp2);
                    }


                    break;
                case Defines.CAAttributeTypeHeatingMode: // heating mode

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
                    conditionAttributeHeatingmodePositive.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingmodePositive.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeHeatingmodePositive.setValue(value1);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodePositive = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodePositive.setHomeegramConditionAttribute(conditionAttributeHeatingmodePositive);
                    conditionVirtualObjectHeatingmodePositive.setConditionText(descriptionA);
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodePositive);

                    HomeegramConditionAttribute conditionAttributeHeatingmodePositiveNot = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodePositiveNot.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodePositiveNot.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodePositiveNot.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingmodePositiveNot.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeHeatingmodePositiveNot.setValue(value1);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodePositiveNot = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodePositiveNot.setHomeegramConditionAttribute(conditionAttributeHeatingmodePositiveNot);
                    conditionVirtualObjectHeatingmodePositiveNot.setConditionText(heatingModeConditionStringsNot.get(0));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodePositiveNot);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeEco = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeEco.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeEco.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeEco.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingmodeEco.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeHeatingmodeEco.setValue(value2);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeEco = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodeEco.setHomeegramConditionAttribute(conditionAttributeHeatingmodeEco);
                    conditionVirtualObjectHeatingmodeEco.setConditionText(descriptionB);
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeEco);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeEcoNegative = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeEcoNegative.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeEcoNegative.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeEcoNegative.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingmodeEcoNegative.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeHeatingmodeEcoNegative.setValue(value2);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeEcoNegative = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodeEcoNegative.setHomeegramConditionAttribute(conditionAttributeHeatingmodeEcoNegative);
                    conditionVirtualObjectHeatingmodeEcoNegative.setConditionText(heatingModeConditionStringsNot.get(1));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeEcoNegative);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeNegative = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeNegative.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeNegative.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeNegative.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingmodeNegative.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeHeatingmodeNegative.setValue(value3);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeNegative = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodeNegative.setHomeegramConditionAttribute(conditionAttributeHeatingmodeNegative);
                    conditionVirtualObjectHeatingmodeNegative.setConditionText(descriptionC);
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeNegative);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeNegative2 = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeNegative2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeNegative2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeNegative2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingmodeNegative2.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeHeatingmodeNegative2.setValue(value3);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeNegative2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodeNegative2.setHomeegramConditionAttribute(conditionAttributeHeatingmodeNegative2);
                    conditionVirtualObjectHeatingmodeNegative2.setConditionText(heatingModeConditionStringsNot.get(2));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeNegative2);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeOff = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeOff.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeOff.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeOff.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingmodeOff.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeHeatingmodeOff.setValue(value4);
                    HomeegramConditionVirtualObject conditionVirtualObjectHeatingmodeOff = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectHeatingmodeOff.setHomeegramConditionAttribute(conditionAttributeHeatingmodeOff);
                    conditionVirtualObjectHeatingmodeOff.setConditionText(descriptionD);
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectHeatingmodeOff);

                    HomeegramConditionAttribute conditionAttributeHeatingmodeOff2 = new HomeegramConditionAttribute();
                    conditionAttributeHeatingmodeOff2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeHeatingmodeOff2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeHeatingmodeOff2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeHeatingmodeOff2.setOperator(Defines.CAConditionOperatorNotEqual);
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
                        conditionAttributeHeatingmodeProtect.setCheckMoment(Defines.CAConditionCheckMomentStart);
                        conditionAttributeHeatingmodeProtect.setOperator(Defines.CAConditionOperatorEqual);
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
                        conditionAttributeHeatingmodeProtectNot.setCheckMoment(Defines.CAConditionCheckMomentStart);
                        conditionAttributeHeatingmodeProtectNot.setOperator(Defines.CAConditionOperatorNotEqual);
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
                case Defines.CAAttributeTypeVentilationMode: // ventilation mode
                    HomeegramConditionAttribute conditionAttributeVentilationMode = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeVentilationMode.setValue(2.0f);
                    conditionAttributeVentilationMode.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode.setHomeegramConditionAttribute(conditionAttributeVentilationMode);
                    conditionVirtualObjectVentilationMode.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_NOT_2_BRICK));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode);

                    HomeegramConditionAttribute conditionAttributeVentilationMode2 = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeVentilationMode2.setValue(2.0f);
                    conditionAttributeVentilationMode2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode2.setHomeegramConditionAttribute(conditionAttributeVentilationMode2);
                    conditionVirtualObjectVentilationMode2.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode2);

                    HomeegramConditionAttribute conditionAttributeVentilationMode3 = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode3.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeVentilationMode3.setValue(1.0f);
                    conditionAttributeVentilationMode3.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode3.setHomeegramConditionAttribute(conditionAttributeVentilationMode3);
                    conditionVirtualObjectVentilationMode3.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_NOT_1_BRICK));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode3);

                    HomeegramConditionAttribute conditionAttributeVentilationMode4 = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode4.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeVentilationMode4.setValue(1.0f);
                    conditionAttributeVentilationMode4.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode4.setHomeegramConditionAttribute(conditionAttributeVentilationMode4);
                    conditionVirtualObjectVentilationMode4.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode4);

                    HomeegramConditionAttribute conditionAttributeVentilationMode5 = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode5.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeVentilationMode5.setValue(0.0f);
                    conditionAttributeVentilationMode5.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode5 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode5.setHomeegramConditionAttribute(conditionAttributeVentilationMode5);
                    conditionVirtualObjectVentilationMode5.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_NOT_0_BRICK));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode5);

                    HomeegramConditionAttribute conditionAttributeVentilationMode6 = new HomeegramConditionAttribute();
                    conditionAttributeVentilationMode6.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeVentilationMode6.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeVentilationMode6.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeVentilationMode6.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeVentilationMode6.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectVentilationMode6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectVentilationMode6.setHomeegramConditionAttribute(conditionAttributeVentilationMode6);
                    conditionVirtualObjectVentilationMode6.setConditionText(context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectVentilationMode6);
                    break;

                // Offers five equal entries for 0 to 4, then five not-equal entries for the same
                // values, ten entries in all.
                case Defines.CAAttributeTypeUpDown: // up/down
                    HomeegramConditionAttribute conditionAttributeUpDown = new HomeegramConditionAttribute();
                    conditionAttributeUpDown.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUpDown.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeUpDown.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown.setHomeegramConditionAttribute(conditionAttributeUpDown);
                    conditionVirtualObjectUpDown.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown);

                    HomeegramConditionAttribute conditionAttributeUpDown2 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUpDown2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeUpDown2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown2.setHomeegramConditionAttribute(conditionAttributeUpDown2);
                    conditionVirtualObjectUpDown2.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown2);

                    HomeegramConditionAttribute conditionAttributeUpDown3 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown3.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUpDown3.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeUpDown3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown3.setHomeegramConditionAttribute(conditionAttributeUpDown3);
                    conditionVirtualObjectUpDown3.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown3);

                    HomeegramConditionAttribute conditionAttributeUpDown4 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown4.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUpDown4.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeUpDown4.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown4.setHomeegramConditionAttribute(conditionAttributeUpDown4);
                    conditionVirtualObjectUpDown4.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown4);

                    HomeegramConditionAttribute conditionAttributeUpDown5 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown5.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUpDown5.setOperator(Defines.CAConditionOperatorEqual);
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
                    conditionAttributeUpDown6.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUpDown6.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeUpDown6.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown6.setHomeegramConditionAttribute(conditionAttributeUpDown6);
                    conditionVirtualObjectUpDown6.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown6);

                    HomeegramConditionAttribute conditionAttributeUpDown7 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown7.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown7.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown7.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUpDown7.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeUpDown7.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown7 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown7.setHomeegramConditionAttribute(conditionAttributeUpDown7);
                    conditionVirtualObjectUpDown7.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown7);

                    HomeegramConditionAttribute conditionAttributeUpDown8 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown8.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown8.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown8.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUpDown8.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeUpDown8.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown8 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown8.setHomeegramConditionAttribute(conditionAttributeUpDown8);
                    conditionVirtualObjectUpDown8.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown8);

                    HomeegramConditionAttribute conditionAttributeUpDown9 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown9.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown9.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown9.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUpDown9.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeUpDown9.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown9 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown9.setHomeegramConditionAttribute(conditionAttributeUpDown9);
                    conditionVirtualObjectUpDown9.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown9);

                    HomeegramConditionAttribute conditionAttributeUpDown10 = new HomeegramConditionAttribute();
                    conditionAttributeUpDown10.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeUpDown10.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeUpDown10.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeUpDown10.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeUpDown10.setValue(4.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectUpDown10 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectUpDown10.setHomeegramConditionAttribute(conditionAttributeUpDown10);
                    conditionVirtualObjectUpDown10.setConditionText(context.getString(R.string.ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_4_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectUpDown10);
                    break;

                // Offers thirteen equal entries for 0 to 12, then thirteen not-equal entries for
                // the same values, 26 in all. Each text resource name carries the value it
                // describes.
                case Defines.CAAttributeTypeCurrentLocalWeatherCondition: // current local weather condition
                    HomeegramConditionAttribute conditionAttributeLocalWC = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC.setHomeegramConditionAttribute(conditionAttributeLocalWC);
                    conditionVirtualObjectLocalWC.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC);

                    HomeegramConditionAttribute conditionAttributeLocalWC2 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC2.setHomeegramConditionAttribute(conditionAttributeLocalWC2);
                    conditionVirtualObjectLocalWC2.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC2);

                    HomeegramConditionAttribute conditionAttributeLocalWC3 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC3.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC3.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC3.setHomeegramConditionAttribute(conditionAttributeLocalWC3);
                    conditionVirtualObjectLocalWC3.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC3);

                    HomeegramConditionAttribute conditionAttributeLocalWC4 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC4.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC4.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC4.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC4.setHomeegramConditionAttribute(conditionAttributeLocalWC4);
                    conditionVirtualObjectLocalWC4.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC4);

                    HomeegramConditionAttribute conditionAttributeLocalWC5 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC5.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC5.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC5.setValue(4.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC5 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC5.setHomeegramConditionAttribute(conditionAttributeLocalWC5);
                    conditionVirtualObjectLocalWC5.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_4_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC5);

                    HomeegramConditionAttribute conditionAttributeLocalWC6 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC6.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC6.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC6.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC6.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC6.setValue(5.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC6.setHomeegramConditionAttribute(conditionAttributeLocalWC6);
                    conditionVirtualObjectLocalWC6.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_5_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC6);

                    HomeegramConditionAttribute conditionAttributeLocalWC7 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC7.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC7.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC7.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC7.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC7.setValue(6.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC7 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC7.setHomeegramConditionAttribute(conditionAttributeLocalWC7);
                    conditionVirtualObjectLocalWC7.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_6_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC7);

                    HomeegramConditionAttribute conditionAttributeLocalWC8 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC8.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC8.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC8.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC8.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC8.setValue(7.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC8 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC8.setHomeegramConditionAttribute(conditionAttributeLocalWC8);
                    conditionVirtualObjectLocalWC8.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_7_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC8);

                    HomeegramConditionAttribute conditionAttributeLocalWC9 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC9.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC9.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC9.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC9.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC9.setValue(8.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC9 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC9.setHomeegramConditionAttribute(conditionAttributeLocalWC9);
                    conditionVirtualObjectLocalWC9.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_8_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC9);

                    HomeegramConditionAttribute conditionAttributeLocalWC10 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC10.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC10.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC10.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC10.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC10.setValue(9.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC10 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC10.setHomeegramConditionAttribute(conditionAttributeLocalWC10);
                    conditionVirtualObjectLocalWC10.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_9_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC10);


                    HomeegramConditionAttribute conditionAttributeLocalWC11 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC11.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC11.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC11.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC11.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC11.setValue(10.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC11 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC11.setHomeegramConditionAttribute(conditionAttributeLocalWC11);
                    conditionVirtualObjectLocalWC11.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_10_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC11);


                    HomeegramConditionAttribute conditionAttributeLocalWC12 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC12.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC12.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC12.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC12.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeLocalWC12.setValue(11.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC12 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC12.setHomeegramConditionAttribute(conditionAttributeLocalWC12);
                    conditionVirtualObjectLocalWC12.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_11_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC12);


                    HomeegramConditionAttribute conditionAttributeLocalWC13 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC13.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC13.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC13.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC13.setOperator(Defines.CAConditionOperatorEqual);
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
                    conditionAttributeLocalWC14.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC14.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC14.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC14 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC14.setHomeegramConditionAttribute(conditionAttributeLocalWC14);
                    conditionVirtualObjectLocalWC14.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC14);

                    HomeegramConditionAttribute conditionAttributeLocalWC15 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC15.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC15.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC15.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC15.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC15.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC15 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC15.setHomeegramConditionAttribute(conditionAttributeLocalWC15);
                    conditionVirtualObjectLocalWC15.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC15);

                    HomeegramConditionAttribute conditionAttributeLocalWC16 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC16.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC16.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC16.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC16.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC16.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC16 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC16.setHomeegramConditionAttribute(conditionAttributeLocalWC16);
                    conditionVirtualObjectLocalWC16.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC16);

                    HomeegramConditionAttribute conditionAttributeLocalWC17 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC17.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC17.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC17.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC17.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC17.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC17 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC17.setHomeegramConditionAttribute(conditionAttributeLocalWC17);
                    conditionVirtualObjectLocalWC17.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC17);

                    HomeegramConditionAttribute conditionAttributeLocalWC18 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC18.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC18.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC18.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC18.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC18.setValue(4.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC18 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC18.setHomeegramConditionAttribute(conditionAttributeLocalWC18);
                    conditionVirtualObjectLocalWC18.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_4_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC18);

                    HomeegramConditionAttribute conditionAttributeLocalWC19 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC19.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC19.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC19.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC19.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC19.setValue(5.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC19 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC19.setHomeegramConditionAttribute(conditionAttributeLocalWC19);
                    conditionVirtualObjectLocalWC19.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_5_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC19);

                    HomeegramConditionAttribute conditionAttributeLocalWC20 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC20.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC20.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC20.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC20.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC20.setValue(6.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC20 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC20.setHomeegramConditionAttribute(conditionAttributeLocalWC20);
                    conditionVirtualObjectLocalWC20.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_6_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC20);

                    HomeegramConditionAttribute conditionAttributeLocalWC21 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC21.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC21.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC21.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC21.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC21.setValue(7.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC21 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC21.setHomeegramConditionAttribute(conditionAttributeLocalWC21);
                    conditionVirtualObjectLocalWC21.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_7_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC21);

                    HomeegramConditionAttribute conditionAttributeLocalWC22 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC22.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC22.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC22.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC22.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC22.setValue(8.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC22 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC22.setHomeegramConditionAttribute(conditionAttributeLocalWC22);
                    conditionVirtualObjectLocalWC22.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_8_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC22);

                    HomeegramConditionAttribute conditionAttributeLocalWC23 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC23.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC23.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC23.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC23.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC23.setValue(9.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC23 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC23.setHomeegramConditionAttribute(conditionAttributeLocalWC23);
                    conditionVirtualObjectLocalWC23.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_9_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC23);


                    HomeegramConditionAttribute conditionAttributeLocalWC24 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC24.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC24.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC24.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC24.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC24.setValue(10.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC24 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC24.setHomeegramConditionAttribute(conditionAttributeLocalWC24);
                    conditionVirtualObjectLocalWC24.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_10_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC24);


                    HomeegramConditionAttribute conditionAttributeLocalWC25 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC25.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC25.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC25.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC25.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC25.setValue(11.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC25 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC25.setHomeegramConditionAttribute(conditionAttributeLocalWC25);
                    conditionVirtualObjectLocalWC25.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_11_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC25);


                    HomeegramConditionAttribute conditionAttributeLocalWC26 = new HomeegramConditionAttribute();
                    conditionAttributeLocalWC26.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeLocalWC26.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeLocalWC26.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeLocalWC26.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeLocalWC26.setValue(12.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectLocalWC26 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectLocalWC26.setHomeegramConditionAttribute(conditionAttributeLocalWC26);
                    conditionVirtualObjectLocalWC26.setConditionText(context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_12_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectLocalWC26);

                    break;


                // Same layout as the current weather case: equal entries for 0 to 12, then
                // not-equal entries for 0 to 12, 26 in all, with texts named by value.
                case Defines.CAAttributeTypeForecastLocalWeatherCondition: // forecast local weather condition
                    HomeegramConditionAttribute conditionAttributeForecastWC = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC.setHomeegramConditionAttribute(conditionAttributeForecastWC);
                    conditionVirtualObjectForecastWC.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC);

                    HomeegramConditionAttribute conditionAttributeForecastWC2 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC2.setHomeegramConditionAttribute(conditionAttributeForecastWC2);
                    conditionVirtualObjectForecastWC2.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC2);

                    HomeegramConditionAttribute conditionAttributeForecastWC3 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC3.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC3.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC3.setHomeegramConditionAttribute(conditionAttributeForecastWC3);
                    conditionVirtualObjectForecastWC3.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC3);

                    HomeegramConditionAttribute conditionAttributeForecastWC4 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC4.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC4.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC4.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC4.setHomeegramConditionAttribute(conditionAttributeForecastWC4);
                    conditionVirtualObjectForecastWC4.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC4);

                    HomeegramConditionAttribute conditionAttributeForecastWC5 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC5.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC5.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC5.setValue(4.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC5 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC5.setHomeegramConditionAttribute(conditionAttributeForecastWC5);
                    conditionVirtualObjectForecastWC5.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_4_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC5);

                    HomeegramConditionAttribute conditionAttributeForecastWC6 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC6.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC6.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC6.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC6.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC6.setValue(5.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC6.setHomeegramConditionAttribute(conditionAttributeForecastWC6);
                    conditionVirtualObjectForecastWC6.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_5_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC6);

                    HomeegramConditionAttribute conditionAttributeForecastWC7 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC7.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC7.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC7.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC7.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC7.setValue(6.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC7 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC7.setHomeegramConditionAttribute(conditionAttributeForecastWC7);
                    conditionVirtualObjectForecastWC7.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_6_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC7);

                    HomeegramConditionAttribute conditionAttributeForecastWC8 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC8.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC8.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC8.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC8.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC8.setValue(7.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC8 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC8.setHomeegramConditionAttribute(conditionAttributeForecastWC8);
                    conditionVirtualObjectForecastWC8.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_7_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC8);

                    HomeegramConditionAttribute conditionAttributeForecastWC9 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC9.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC9.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC9.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC9.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC9.setValue(8.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC9 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC9.setHomeegramConditionAttribute(conditionAttributeForecastWC9);
                    conditionVirtualObjectForecastWC9.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_8_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC9);

                    HomeegramConditionAttribute conditionAttributeForecastWC10 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC10.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC10.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC10.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC10.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC10.setValue(9.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC10 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC10.setHomeegramConditionAttribute(conditionAttributeForecastWC10);
                    conditionVirtualObjectForecastWC10.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_9_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC10);


                    HomeegramConditionAttribute conditionAttributeForecastWC11 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC11.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC11.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC11.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC11.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC11.setValue(10.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC11 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC11.setHomeegramConditionAttribute(conditionAttributeForecastWC11);
                    conditionVirtualObjectForecastWC11.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_10_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC11);


                    HomeegramConditionAttribute conditionAttributeForecastWC12 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC12.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC12.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC12.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC12.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeForecastWC12.setValue(11.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC12 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC12.setHomeegramConditionAttribute(conditionAttributeForecastWC12);
                    conditionVirtualObjectForecastWC12.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_11_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC12);


                    HomeegramConditionAttribute conditionAttributeForecastWC13 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC13.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC13.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC13.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC13.setOperator(Defines.CAConditionOperatorEqual);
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
                    conditionAttributeForecastWC14.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC14.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC14.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC14 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC14.setHomeegramConditionAttribute(conditionAttributeForecastWC14);
                    conditionVirtualObjectForecastWC14.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC14);

                    HomeegramConditionAttribute conditionAttributeForecastWC15 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC15.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC15.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC15.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC15.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC15.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC15 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC15.setHomeegramConditionAttribute(conditionAttributeForecastWC15);
                    conditionVirtualObjectForecastWC15.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC15);

                    HomeegramConditionAttribute conditionAttributeForecastWC16 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC16.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC16.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC16.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC16.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC16.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC16 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC16.setHomeegramConditionAttribute(conditionAttributeForecastWC16);
                    conditionVirtualObjectForecastWC16.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC16);

                    HomeegramConditionAttribute conditionAttributeForecastWC17 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC17.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC17.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC17.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC17.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC17.setValue(3.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC17 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC17.setHomeegramConditionAttribute(conditionAttributeForecastWC17);
                    conditionVirtualObjectForecastWC17.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_3_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC17);

                    HomeegramConditionAttribute conditionAttributeForecastWC18 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC18.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC18.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC18.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC18.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC18.setValue(4.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC18 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC18.setHomeegramConditionAttribute(conditionAttributeForecastWC18);
                    conditionVirtualObjectForecastWC18.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_4_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC18);

                    HomeegramConditionAttribute conditionAttributeForecastWC19 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC19.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC19.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC19.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC19.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC19.setValue(5.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC19 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC19.setHomeegramConditionAttribute(conditionAttributeForecastWC19);
                    conditionVirtualObjectForecastWC19.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_5_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC19);

                    HomeegramConditionAttribute conditionAttributeForecastWC20 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC20.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC20.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC20.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC20.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC20.setValue(6.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC20 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC20.setHomeegramConditionAttribute(conditionAttributeForecastWC20);
                    conditionVirtualObjectForecastWC20.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_6_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC20);

                    HomeegramConditionAttribute conditionAttributeForecastWC21 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC21.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC21.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC21.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC21.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC21.setValue(7.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC21 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC21.setHomeegramConditionAttribute(conditionAttributeForecastWC21);
                    conditionVirtualObjectForecastWC21.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_7_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC21);

                    HomeegramConditionAttribute conditionAttributeForecastWC22 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC22.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC22.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC22.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC22.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC22.setValue(8.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC22 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC22.setHomeegramConditionAttribute(conditionAttributeForecastWC22);
                    conditionVirtualObjectForecastWC22.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_8_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC22);

                    HomeegramConditionAttribute conditionAttributeForecastWC23 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC23.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC23.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC23.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC23.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC23.setValue(9.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC23 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC23.setHomeegramConditionAttribute(conditionAttributeForecastWC23);
                    conditionVirtualObjectForecastWC23.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_9_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC23);


                    HomeegramConditionAttribute conditionAttributeForecastWC24 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC24.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC24.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC24.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC24.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC24.setValue(10.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC24 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC24.setHomeegramConditionAttribute(conditionAttributeForecastWC24);
                    conditionVirtualObjectForecastWC24.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_10_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC24);


                    HomeegramConditionAttribute conditionAttributeForecastWC25 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC25.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC25.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC25.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC25.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC25.setValue(11.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC25 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC25.setHomeegramConditionAttribute(conditionAttributeForecastWC25);
                    conditionVirtualObjectForecastWC25.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_11_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC25);


                    HomeegramConditionAttribute conditionAttributeForecastWC26 = new HomeegramConditionAttribute();
                    conditionAttributeForecastWC26.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeForecastWC26.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeForecastWC26.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeForecastWC26.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeForecastWC26.setValue(12.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectForecastWC26 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectForecastWC26.setHomeegramConditionAttribute(conditionAttributeForecastWC26);
                    conditionVirtualObjectForecastWC26.setConditionText(context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_12_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectForecastWC26);

                    break;

                // Offers value 0 first, then 1.
                case Defines.CAAttributeTypeArmed: // armed
                    HomeegramConditionAttribute conditionAttributeArmed2 = new HomeegramConditionAttribute();
                    conditionAttributeArmed2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeArmed2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeArmed2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeArmed2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeArmed2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectArmed2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectArmed2.setHomeegramConditionAttribute(conditionAttributeArmed2);
                    conditionVirtualObjectArmed2.setConditionText(context.getString(R.string.ATTRIBUTE_ARMED_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectArmed2);

                    HomeegramConditionAttribute conditionAttributeArmed = new HomeegramConditionAttribute();
                    conditionAttributeArmed.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeArmed.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeArmed.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeArmed.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeArmed.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectArmed = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectArmed.setHomeegramConditionAttribute(conditionAttributeArmed);
                    conditionVirtualObjectArmed.setConditionText(context.getString(R.string.ATTRIBUTE_ARMED_CONDITION_VALUE_1_DESCRIPTION));

                    conditionVirtualObjectArrayList.add(conditionVirtualObjectArmed);

                    break;
                // Offers three equal entries for 0, 1 and 2, then not-equal entries for the same
                // three values, six in all.
                case Defines.CAAttributeTypeFloodlight: // flood light
                    HomeegramConditionAttribute conditionAttributeFloodLight = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeFloodLight.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeFloodLight.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight.setHomeegramConditionAttribute(conditionAttributeFloodLight);
                    conditionVirtualObjectFloodLight.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight);

                    HomeegramConditionAttribute conditionAttributeFloodLight2 = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeFloodLight2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeFloodLight2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight2.setHomeegramConditionAttribute(conditionAttributeFloodLight2);
                    conditionVirtualObjectFloodLight2.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight2);

                    HomeegramConditionAttribute conditionAttributeFloodLight3 = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight3.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight3.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight3.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeFloodLight3.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeFloodLight3.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight3 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight3.setHomeegramConditionAttribute(conditionAttributeFloodLight3);
                    conditionVirtualObjectFloodLight3.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight3);


                    // From here on the flood light entries use operator 6 with the NOT texts.
                    HomeegramConditionAttribute conditionAttributeFloodLight4 = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight4.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight4.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight4.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeFloodLight4.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeFloodLight4.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight4 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight4.setHomeegramConditionAttribute(conditionAttributeFloodLight4);
                    conditionVirtualObjectFloodLight4.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_NOT_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight4);

                    HomeegramConditionAttribute conditionAttributeFloodLight5 = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight5.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight5.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight5.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeFloodLight5.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeFloodLight5.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight5 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight5.setHomeegramConditionAttribute(conditionAttributeFloodLight5);
                    conditionVirtualObjectFloodLight5.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_NOT_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight5);

                    HomeegramConditionAttribute conditionAttributeFloodLight6 = new HomeegramConditionAttribute();
                    conditionAttributeFloodLight6.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeFloodLight6.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeFloodLight6.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeFloodLight6.setOperator(Defines.CAConditionOperatorNotEqual);
                    conditionAttributeFloodLight6.setValue(2.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectFloodLight6 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectFloodLight6.setHomeegramConditionAttribute(conditionAttributeFloodLight6);
                    conditionVirtualObjectFloodLight6.setConditionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_NOT_2_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectFloodLight6);
                    break;

                // Offers value 0 first, then 1.
                case Defines.CAAttributeTypeReplaceFilterAlarm: // replace filter alarm
                    HomeegramConditionAttribute conditionAttributeReplaceFilterAlarm = new HomeegramConditionAttribute();
                    conditionAttributeReplaceFilterAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeReplaceFilterAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeReplaceFilterAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeReplaceFilterAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeReplaceFilterAlarm.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectReplaceFilterAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectReplaceFilterAlarm.setHomeegramConditionAttribute(conditionAttributeReplaceFilterAlarm);
                    conditionVirtualObjectReplaceFilterAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectReplaceFilterAlarm);

                    HomeegramConditionAttribute conditionAttributeReplaceFilterAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeReplaceFilterAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeReplaceFilterAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeReplaceFilterAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeReplaceFilterAlarm2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeReplaceFilterAlarm2.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectReplaceFilterAlarm2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectReplaceFilterAlarm2.setHomeegramConditionAttribute(conditionAttributeReplaceFilterAlarm2);
                    conditionVirtualObjectReplaceFilterAlarm2.setConditionText(context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectReplaceFilterAlarm2);
                    break;

                // Offers value 1 first, then 0.
                case Defines.CAAttributeTypeButtonPressedLong: // button pressed long
                    HomeegramConditionAttribute conditionAttributeButtonPressedLong = new HomeegramConditionAttribute();
                    conditionAttributeButtonPressedLong.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeButtonPressedLong.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeButtonPressedLong.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeButtonPressedLong.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeButtonPressedLong.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectButtonPressedLong = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectButtonPressedLong.setHomeegramConditionAttribute(conditionAttributeButtonPressedLong);
                    conditionVirtualObjectButtonPressedLong.setConditionText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectButtonPressedLong);

                    HomeegramConditionAttribute conditionAttributeButtonPressedLong2 = new HomeegramConditionAttribute();
                    conditionAttributeButtonPressedLong2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeButtonPressedLong2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeButtonPressedLong2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeButtonPressedLong2.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeButtonPressedLong2.setValue(0.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectButtonPressedLong2 = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectButtonPressedLong2.setHomeegramConditionAttribute(conditionAttributeButtonPressedLong2);
                    conditionVirtualObjectButtonPressedLong2.setConditionText(context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_CONDITION_VALUE_0_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectButtonPressedLong2);
                    break;

                // Uses the same motion alarm texts as type 25, so both types show identical
                // wording. It also keeps the same order, 1 first, then 0.
                case Defines.CAAttributeTypeMotorBlockedAlarm: // motion alarm (second type)
                    HomeegramConditionAttribute conditionAttributeMotionTechnoLineAlarm = new HomeegramConditionAttribute();
                    conditionAttributeMotionTechnoLineAlarm.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMotionTechnoLineAlarm.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMotionTechnoLineAlarm.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeMotionTechnoLineAlarm.setOperator(Defines.CAConditionOperatorEqual);
                    conditionAttributeMotionTechnoLineAlarm.setValue(1.0f);
                    HomeegramConditionVirtualObject conditionVirtualObjectMotionTechnoLineAlarm = new HomeegramConditionVirtualObject();
                    conditionVirtualObjectMotionTechnoLineAlarm.setHomeegramConditionAttribute(conditionAttributeMotionTechnoLineAlarm);
                    conditionVirtualObjectMotionTechnoLineAlarm.setConditionText(context.getString(R.string.ATTRIBUTE_MOTIONALARM_CONDITION_VALUE_1_DESCRIPTION));
                    conditionVirtualObjectArrayList.add(conditionVirtualObjectMotionTechnoLineAlarm);

                    HomeegramConditionAttribute conditionAttributeMotionTechnoLineAlarm2 = new HomeegramConditionAttribute();
                    conditionAttributeMotionTechnoLineAlarm2.setNodeID(currentAttribute.getNodeID());
                    conditionAttributeMotionTechnoLineAlarm2.setAttributeID(currentAttribute.getAttributeID());
                    conditionAttributeMotionTechnoLineAlarm2.setCheckMoment(Defines.CAConditionCheckMomentStart);
                    conditionAttributeMotionTechnoLineAlarm2.setOperator(Defines.CAConditionOperatorEqual);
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
            case Defines.CAAttributeTypeOnOff:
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
            case Defines.CAAttributeTypeDimmingLevel:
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
            case Defines.CAAttributeTypeTargetTemperature:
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
            case Defines.CAAttributeTypePosition:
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
            case Defines.CAAttributeTypeSiren:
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

            case Defines.CAAttributeTypeColor:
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
            case Defines.CAAttributeTypeWarmWaterTargetTemperature:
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
            case Defines.CAAttributeTypeColorTemperature:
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
            case Defines.CAAttributeTypeShutterSlatPosition:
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
            case Defines.CAAttributeTypeLockState:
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
                if(APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID()).getProtocol() == Defines.CANodeProtocolBiSecur){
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
            case Defines.CAAttributeTypeUpDown:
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
                if (APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID()).getProtocol() != Defines.CANodeProtocolBiSecur) {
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
            case Defines.CAAttributeTypeWarmWaterProgram:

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
                actionAttributeWarmwaterProgParty.setValue(2);

                HomeegramActionVirtualObject actionVirtualObjectWarmwaterProgParty = new HomeegramActionVirtualObject();
                actionVirtualObjectWarmwaterProgParty.setHomeegramActionAttribute(actionAttributeWarmwaterProgParty);
                actionVirtualObjectWarmwaterProgParty.setActionText(context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_ACTION_VALUE_2_DESCRIPTION));
                homeegramActionAttributes.add(actionVirtualObjectWarmwaterProgParty);

                break;
            // There are four entries, listed in the order of their text resources 0 to 3. As in
            // the warm water case, each entry's value is set separately from the index in its text
            // resource name.
            case Defines.CAAttributeTypeHeatingProgram:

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
                actionAttributeHeatingProgNightOneHour.setValue(2);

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
            case Defines.CAAttributeTypeHVACMode:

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
            case Defines.CAAttributeTypeVentilationMode:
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
            case Defines.CAAttributeTypeAcousticGong:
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
            case Defines.CAAttributeTypeVisualGong:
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
            case Defines.CAAttributeTypeSurveillanceOnOff:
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
            case Defines.CAAttributeTypeColorWhite:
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
            case Defines.CAAttributeTypeCurrentValvePosition:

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
            case Defines.CAAttributeTypeHeatingMode:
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
            case Defines.CAAttributeTypeImpulse:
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

            case Defines.CAAttributeTypeLightImpulse:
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

            case Defines.CAAttributeTypeOpenPartialImpulse:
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

            case Defines.CAAttributeTypeAutomaticModeImpulse:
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

            case Defines.CAAttributeTypeBrieflyOpenImpulse:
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

            case Defines.CAAttributeTypePermanentlyOpenImpulse:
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
            case Defines.CAAttributeTypeSlatRotationImpulse:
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

            case Defines.CAAttributeTypeVentilateImpulse:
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
            case Defines.CAAttributeTypeFloodlight:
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
        if ((nodeProfile == Defines.CANodeProfileCosiThermChannel) && (attribute.getAttributeType()  == Defines.CAAttributeTypeTemperature)) {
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




    /**
     * Builds the default action choices offered for one attribute type. Each choice wraps an
     * action group that carries only a value, plus display text. The list keeps the add order
     * below. Unknown attribute types give an empty list, and so does type 258 with a null
     * attribute.
     */
    public static ArrayList<HomeegramActionVirtualObject> getActionGroupAttributeValuesFromOneAttributeType(int attributeType, int attributeID, Context context, Attribute attribute){

        ArrayList <HomeegramActionVirtualObject> homeegramActionVirtualObjects = new ArrayList<HomeegramActionVirtualObject>();
        HomeegramActionGroup actionGroupDummy = new HomeegramActionGroup();
        actionGroupDummy.setAttributeType(attributeType);
        actionGroupDummy.setGroupID(attributeID);

        switch (attributeType) {

            case 1: // onoff

                HomeegramActionGroup actionGroupDummy1 = new HomeegramActionGroup();
                // The on choice (1) is added before the off choice (0).
                actionGroupDummy1.setValue(1);
                HomeegramActionVirtualObject newVisualObject = new HomeegramActionVirtualObject();
                newVisualObject.setHomeegramActionGroup(actionGroupDummy1);
                newVisualObject.setActionText(context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject);

                HomeegramActionGroup actionGroupDummy2 = new HomeegramActionGroup();
                actionGroupDummy2.setValue(0);
                HomeegramActionVirtualObject newVisualObject2 = new HomeegramActionVirtualObject();
                newVisualObject2.setHomeegramActionGroup(actionGroupDummy2);
                newVisualObject2.setActionText(context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject2);

                break;
            case 6:

                // The starting value is the integer midpoint of the type's range. For example, min
                // 0 and max 100 give 50, while min 0 and max 99 give 49 because the division
                // truncates.
                int dimmerMin = HelperFunctionsForHomeegrams.getAttributeTypeMin(context, 6);
                int dimmerMax = HelperFunctionsForHomeegrams.getAttributeTypeMax(context, 6);
                int dimmerCenterValue = (dimmerMin + dimmerMax) / 2;

                HomeegramActionGroup actionGroupDummy6 = new HomeegramActionGroup();
                actionGroupDummy6.setValue(dimmerCenterValue);
                HomeegramActionVirtualObject newVisualObject6 = new HomeegramActionVirtualObject();
                newVisualObject6.setHomeegramActionGroup(actionGroupDummy6);
                newVisualObject6.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject6);
                break;

            case 2:

                HomeegramActionGroup actionGroupDummy22 = new HomeegramActionGroup();
                actionGroupDummy22.setValue(1);
                HomeegramActionVirtualObject newVisualObject22 = new HomeegramActionVirtualObject();
                newVisualObject22.setHomeegramActionGroup(actionGroupDummy22);
                newVisualObject22.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject22);
                break;

            case 13: // siren

                HomeegramActionGroup actionGroupDummy13 = new HomeegramActionGroup();
                actionGroupDummy13.setValue(1);
                HomeegramActionVirtualObject newVisualObject13 = new HomeegramActionVirtualObject();
                newVisualObject13.setHomeegramActionGroup(actionGroupDummy13);
                // The siren texts are prefixed with the attribute's name, e.g. "<name>:
                // <description>". Gong and valve choices below follow the same pattern.
                newVisualObject13.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject13);

                HomeegramActionGroup actionGroupDummy23 = new HomeegramActionGroup();
                actionGroupDummy23.setValue(0);
                HomeegramActionVirtualObject newVisualObject23 = new HomeegramActionVirtualObject();
                newVisualObject23.setHomeegramActionGroup(actionGroupDummy23);
                newVisualObject23.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject23);
                break;

            case 23: // colour

                HomeegramActionGroup actionGroupDummy23b = new HomeegramActionGroup();
                // The colour choice starts from the third favourite colour instead of a fixed
                // number.
                actionGroupDummy23b.setValue(HelperFunctionsForHomeegramColor.getStaticFavColorThree(context));
                HomeegramActionVirtualObject newVisualObject23b = new HomeegramActionVirtualObject();
                newVisualObject23b.setHomeegramActionGroup(actionGroupDummy23b);
                newVisualObject23b.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject23b);
                break;

            case 250: // floodlight

                HomeegramActionGroup actionGroupDummy250 = new HomeegramActionGroup();
                // The three floodlight choices are added in value order 0, 1, 2.
                actionGroupDummy250.setValue(0);
                HomeegramActionVirtualObject newVisualObject250 = new HomeegramActionVirtualObject();
                newVisualObject250.setHomeegramActionGroup(actionGroupDummy250);
                newVisualObject250.setActionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject250);

                HomeegramActionGroup actionGroupDummy251 = new HomeegramActionGroup();
                actionGroupDummy251.setValue(1);
                HomeegramActionVirtualObject newVisualObject251 = new HomeegramActionVirtualObject();
                newVisualObject251.setHomeegramActionGroup(actionGroupDummy251);
                newVisualObject251.setActionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject251);

                HomeegramActionGroup actionGroupDummy252 = new HomeegramActionGroup();
                actionGroupDummy252.setValue(2);
                HomeegramActionVirtualObject newVisualObject252 = new HomeegramActionVirtualObject();
                newVisualObject252.setHomeegramActionGroup(actionGroupDummy252);
                newVisualObject252.setActionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_2_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject252);
                break;

            case 135: // up/down

                HomeegramActionGroup actionGroupDummy135= new HomeegramActionGroup();
                // The three up/down choices are added in value order 0, 1, 2.
                actionGroupDummy135.setValue(0);
                HomeegramActionVirtualObject newVisualObject135 = new HomeegramActionVirtualObject();
                newVisualObject135.setHomeegramActionGroup(actionGroupDummy135);
                newVisualObject135.setActionText(context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject135);

                HomeegramActionGroup actionGroupDummy136 = new HomeegramActionGroup();
                actionGroupDummy136.setValue(1);
                HomeegramActionVirtualObject newVisualObject136 = new HomeegramActionVirtualObject();
                newVisualObject136.setHomeegramActionGroup(actionGroupDummy136);
                newVisualObject136.setActionText(context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject136);

                HomeegramActionGroup actionGroupDummy137 = new HomeegramActionGroup();
                actionGroupDummy137.setValue(2);
                HomeegramActionVirtualObject newVisualObject137 = new HomeegramActionVirtualObject();
                newVisualObject137.setHomeegramActionGroup(actionGroupDummy137);
                newVisualObject137.setActionText(context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_2_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject137);
                break;

            case 178: // acousticgong

                // The name is computed once and shared by both texts of this type.
                String attributeName4 = HelperFunctionsForAttributes.getAttributeName(attribute, context);

                HomeegramActionGroup actionGroupDummy177 = new HomeegramActionGroup();
                actionGroupDummy177.setValue(1);
                HomeegramActionVirtualObject newVisualObject177 = new HomeegramActionVirtualObject();
                newVisualObject177.setHomeegramActionGroup(actionGroupDummy177);
                newVisualObject177.setActionText(attributeName4 + ": " + context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject177);

                HomeegramActionGroup actionGroupDummy178 = new HomeegramActionGroup();
                actionGroupDummy178.setValue(0);
                HomeegramActionVirtualObject newVisualObject178 = new HomeegramActionVirtualObject();
                newVisualObject178.setHomeegramActionGroup(actionGroupDummy178);
                newVisualObject178.setActionText(attributeName4 + ": " + context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject178);
                break;

            case 177: // visualgong

                String attributeName3 = HelperFunctionsForAttributes.getAttributeName(attribute, context);

                HomeegramActionGroup actionGroupDummy179 = new HomeegramActionGroup();
                actionGroupDummy179.setValue(1);
                HomeegramActionVirtualObject newVisualObject179 = new HomeegramActionVirtualObject();
                newVisualObject179.setHomeegramActionGroup(actionGroupDummy179);
                newVisualObject179.setActionText(attributeName3 + ": " + context.getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject179);

                HomeegramActionGroup actionGroupDummy180 = new HomeegramActionGroup();
                actionGroupDummy180.setValue(0);
                HomeegramActionVirtualObject newVisualObject180 = new HomeegramActionVirtualObject();
                newVisualObject180.setHomeegramActionGroup(actionGroupDummy180);
                newVisualObject180.setActionText(attributeName3 + ": " + context.getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject180);
                break;

            case 18: // current valve position

                String attributeName = HelperFunctionsForAttributes.getAttributeName(attribute, context);

                HomeegramActionGroup actionGroupDummy18 = new HomeegramActionGroup();
                actionGroupDummy18.setValue(1);
                HomeegramActionVirtualObject newVisualObject18 = new HomeegramActionVirtualObject();
                newVisualObject18.setHomeegramActionGroup(actionGroupDummy18);
                newVisualObject18.setActionText(attributeName + ": " + context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject18);

                HomeegramActionGroup actionGroupDummy19 = new HomeegramActionGroup();
                actionGroupDummy19.setValue(0);
                HomeegramActionVirtualObject newVisualObject19 = new HomeegramActionVirtualObject();
                newVisualObject19.setHomeegramActionGroup(actionGroupDummy19);
                newVisualObject19.setActionText(attributeName + ": " + context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject19);
                break;

            case 113:

                HomeegramActionGroup actionGroupDummy20 = new HomeegramActionGroup();
                // Types 113, 15, 42 and 206 each offer a single "set" choice starting at 50.
                actionGroupDummy20.setValue(50);
                HomeegramActionVirtualObject newVisualObject20 = new HomeegramActionVirtualObject();
                newVisualObject20.setHomeegramActionGroup(actionGroupDummy20);
                newVisualObject20.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject20);
                break;

            case 15:

                HomeegramActionGroup actionGroupDummy21 = new HomeegramActionGroup();
                actionGroupDummy21.setValue(50);
                HomeegramActionVirtualObject newVisualObject21 = new HomeegramActionVirtualObject();
                newVisualObject21.setHomeegramActionGroup(actionGroupDummy21);
                newVisualObject21.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject21);
                break;

            case 42:

                HomeegramActionGroup actionGroupDummy42 = new HomeegramActionGroup();
                actionGroupDummy42.setValue(50);
                HomeegramActionVirtualObject newVisualObject42 = new HomeegramActionVirtualObject();
                newVisualObject42.setHomeegramActionGroup(actionGroupDummy42);
                newVisualObject42.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject42);
                break;

            case 206:

                HomeegramActionGroup actionGroupDummy206 = new HomeegramActionGroup();
                actionGroupDummy206.setValue(50);
                HomeegramActionVirtualObject newVisualObject206 = new HomeegramActionVirtualObject();
                newVisualObject206.setHomeegramActionGroup(actionGroupDummy206);
                newVisualObject206.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject206);
                break;

            case 258: // heating mode

                // Without an attribute the maximum cannot be read, so no choices are added for
                // this type.
                if (attribute != null){

                    // The maximum is truncated to int before comparing. Exactly 4 yields the five
                    // values 0 to 4, and any other maximum yields the four values 10 to 13.
                    if ((int)attribute.getMaximum() == 4) {

                        HomeegramActionGroup actionGroupDummy258 = new HomeegramActionGroup();
                        actionGroupDummy258.setValue(0);
                        HomeegramActionVirtualObject newVisualObject258 = new HomeegramActionVirtualObject();
                        newVisualObject258.setHomeegramActionGroup(actionGroupDummy258);
                        newVisualObject258.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_0_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject258);

                        HomeegramActionGroup actionGroupDummy259 = new HomeegramActionGroup();
                        actionGroupDummy259.setValue(1);
                        HomeegramActionVirtualObject newVisualObject259 = new HomeegramActionVirtualObject();
                        newVisualObject259.setHomeegramActionGroup(actionGroupDummy259);
                        newVisualObject259.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_1_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject259);

                        HomeegramActionGroup actionGroupDummy260 = new HomeegramActionGroup();
                        actionGroupDummy260.setValue(2);
                        HomeegramActionVirtualObject newVisualObject260 = new HomeegramActionVirtualObject();
                        newVisualObject260.setHomeegramActionGroup(actionGroupDummy260);
                        newVisualObject260.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_2_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject260);

                        HomeegramActionGroup actionGroupDummy261 = new HomeegramActionGroup();
                        actionGroupDummy261.setValue(3);
                        HomeegramActionVirtualObject newVisualObject261 = new HomeegramActionVirtualObject();
                        newVisualObject261.setHomeegramActionGroup(actionGroupDummy261);
                        newVisualObject261.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_3_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject261);

                        HomeegramActionGroup actionGroupDummy262 = new HomeegramActionGroup();
                        actionGroupDummy262.setValue(4);
                        HomeegramActionVirtualObject newVisualObject262 = new HomeegramActionVirtualObject();
                        newVisualObject262.setHomeegramActionGroup(actionGroupDummy262);
                        newVisualObject262.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_4_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject262);

                    } else {

                        HomeegramActionGroup actionGroupDummy262 = new HomeegramActionGroup();
                        actionGroupDummy262.setValue(10);
                        HomeegramActionVirtualObject newVisualObject262 = new HomeegramActionVirtualObject();
                        newVisualObject262.setHomeegramActionGroup(actionGroupDummy262);
                        newVisualObject262.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_10_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject262);

                        HomeegramActionGroup actionGroupDummy263 = new HomeegramActionGroup();
                        actionGroupDummy263.setValue(11);
                        HomeegramActionVirtualObject newVisualObject263 = new HomeegramActionVirtualObject();
                        newVisualObject263.setHomeegramActionGroup(actionGroupDummy263);
                        newVisualObject263.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_11_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject263);

                        HomeegramActionGroup actionGroupDummy264 = new HomeegramActionGroup();
                        actionGroupDummy264.setValue(12);
                        HomeegramActionVirtualObject newVisualObject264 = new HomeegramActionVirtualObject();
                        newVisualObject264.setHomeegramActionGroup(actionGroupDummy264);
                        newVisualObject264.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_12_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject264);

                        HomeegramActionGroup actionGroupDummy265 = new HomeegramActionGroup();
                        actionGroupDummy265.setValue(13);
                        HomeegramActionVirtualObject newVisualObject265 = new HomeegramActionVirtualObject();
                        newVisualObject265.setHomeegramActionGroup(actionGroupDummy265);
                        newVisualObject265.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_13_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject265);
                    }
                }
                break;
        }
        // The result may be empty. Callers get a new list on every call.
        return homeegramActionVirtualObjects;
    }


    /**
     * set View Controles for a homeegram cell
     * @param homeegram A Homeegram object
     * @param playbackImage a view
     * @param infobutton a button for the information screen
     * @param playbutton button for playback of a homeegramm or stop playback
     * @param active a button to set the state of a homeegram to active or inactive
     * @param rowbutton RelativeLayout used as a button
     * @param activity an activitiy for the homeegramm info screen to start with a startactivity function
     */
    public static void setHomeegramAdapterViewControles(final Homeegram homeegram, ImageView playbackImage, Button infobutton, Button playbutton, ToggleButton active, RelativeLayout rowbutton, final Activity activity, boolean groupInfoScreenSmartphone){

        ////////////////////////////////
        /// INFO BUTTON
        ////////////////////////////////

        // set up info button
        if (homeegram != null && infobutton != null){
            infobutton.setTag(homeegram.getHomeegramID());
            infobutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent int1 = new Intent(activity, HomeegramInfoScreen.class);
                    // The tag holds the homeegram ID as a boxed int, and the cast relies on that.
                    // Changing the tag type in setTag above breaks every listener that reads it
                    // back.
                    int1.putExtra("homeegramID", (int)view.getTag());
                    activity.startActivity(int1);
                    // The info screen slides in from the right while this screen exits to the
                    // left.
                    activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }


        ////////////////////////////////
        /// ROW BUTTON
        ////////////////////////////////

        // set up Row Button
        if (homeegram != null && rowbutton != null){
            // The row stores the ID so the click handler can fetch the homeegram at click time.
            rowbutton.setTag(homeegram.getHomeegramID());
            rowbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // show popup menu for the given object
                    APILocalData apiLocalData = APILocalData.getAPILocalDataReference(activity.getApplicationContext());
                    // The popup gets the current local copy, looked up by the ID stored in the
                    // tag, not the homeegram captured at bind time.
                    Homeegram homeegram = apiLocalData.getHomeegram((int) view.getTag());
                    showPopupMenu(view, activity, homeegram, groupInfoScreenSmartphone);
                }
            });
        }


        ////////////////////////////////
        /// ACTIVE BUTTON
        ////////////////////////////////

        if (homeegram != null && active != null) {

            // Only 0 shows as unchecked; any other active value shows as checked.
            if (homeegram.getActive() == 0) {
                active.setChecked(false);
            }
            else {
                active.setChecked(true);
            }

            // Without edit rights the toggle is disabled and hidden, and no click listener is
            // attached.
            if (HelperFunctions.objectCanEdit(homeegram.getRestriction()) == false){
                active.setEnabled(false);
                active.setVisibility(View.GONE);
            }else{
                active.setEnabled(true);
                active.setVisibility(View.VISIBLE);

                // The ID is stored on the view so the listener can look the homeegram up again
                // when clicked.
                active.setTag(homeegram.getHomeegramID());
                active.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(activity.getApplicationContext());
                        // The homeegram is looked up again by the ID in the tag, so the update is
                        // built from the current local copy rather than the object captured when
                        // the cell was bound.
                        Homeegram homeegram = apiLocalData.getHomeegram((int)view.getTag());

                        // ToggleButton flips its checked state before the click listener runs, so
                        // isChecked() is already the new value the user chose.
                        if (((ToggleButton)view).isChecked()){
                            homeegram.setActive(1);

                            // decode utf8 string to normal string
                            homeegram.setName(Functions.decodeUTF(homeegram.getName()));
                            homeegram.setImage(Functions.decodeUTF(homeegram.getImage()));

                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());

                        }else{
                            homeegram.setActive(0);

                            // decode utf8 string to normal string
                            homeegram.setName(Functions.decodeUTF(homeegram.getName()));
                            homeegram.setImage(Functions.decodeUTF(homeegram.getImage()));

                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }
                });
            }
        }


        ////////////////////////////////
        /// TRIGGER SWITCH
        ////////////////////////////////

        // hide play and active buttons for visible or invisible restrictions
        if ((HelperFunctions.objectIsVisible(homeegram.getRestriction()) || HelperFunctions.objectIsInvisible(homeegram.getRestriction())) &&  (playbutton != null || active != null)) {
            if (playbutton != null) {
                playbutton.setVisibility(View.GONE);
            }
            if (active != null) {
                active.setVisibility(View.GONE);
            }
        }

        // Play controls are wired only for an active homeegram (active == 1) that the restriction
        // allows to be switched. Otherwise no click listeners are attached here.
        if (homeegram != null && homeegram.getActive() == 1 && HelperFunctions.objectCanSwitch(homeegram.getRestriction())){

            if (playbackImage != null && homeegram.getTriggerSwitch() != null) {

                // Inside the main activity the icon responds to a long press; everywhere else it
                // responds to a plain click.
                if(activity.getLocalClassName().contains("Main")){

                    // The cast assumes every activity whose local class name contains "Main" is a
                    // MainFragmentActivity; any other such activity throws ClassCastException
                    // here. The long-press listener is attached only while its longPress flag is
                    // set, and this branch never sets a plain click listener.
                    if(((MainFragmentActivity) activity).longPress)
                        playbackImage.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {

                                handleHomeegramIconClick(homeegram, activity);
                                // Returning false leaves the long press unconsumed, so a click
                                // listener on the same view can still fire afterwards.
                                return false;
                            }
                        });

                }else{
                    playbackImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            handleHomeegramIconClick(homeegram, activity);
                        }
                    });
                }
            }




            // set up play button
            if (playbutton != null && HelperFunctions.objectCanSwitch(homeegram.getRestriction())){
                // The ID is read back from this tag when the button is clicked.
                playbutton.setTag(homeegram.getHomeegramID());
                playbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The ID comes from the tag, but the state checked below comes from the
                        // homeegram captured when this listener was created.
                        int homeegramID = (int) view.getTag();

                        // State 2 sends play value 0 and any other state sends 1. The third
                        // argument is always 0 and the simulation flag is passed through.
                        if (homeegram.getState() == Defines.CAHomeegramStateExecuting){
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramPlay(homeegramID, 0, 0, AppSettings.getSettingsRef().getIsSimulationMode());
                        }else{
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramPlay(homeegramID, 1, 0, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }
                });
            }else if (playbutton != null){
                playbutton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);
            }
        }
    }

    /**
     * Does the same play/stop call as the play button, but takes the ID and state from the given
     * homeegram. The homeegram must not be null.
     */
    public static void handleHomeegramIconClick(Homeegram homeegram, Activity activity){

        int homeegramID = homeegram.getHomeegramID();

        // State 2 sends play value 0 and every other state sends 1. This mirrors the play button
        // listener.
        if (homeegram.getState() == Defines.CAHomeegramStateExecuting){
            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramPlay(homeegramID, 0, 0, AppSettings.getSettingsRef().getIsSimulationMode());
        }else{
            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramPlay(homeegramID, 1, 0, AppSettings.getSettingsRef().getIsSimulationMode());
        }
    }


    /**
     * Sets the homeegram's icon as the view's background. The image name must not be null, because
     * equalsIgnoreCase is called on it. Any failure to load a drawable falls back to
     * R.drawable.homeegramicon_homeegram, so the view always gets a background.
     */
    public static void setHomeegramIcon(View relativeLayout, Homeegram homeegram, boolean forcedDisabled, Context context) {
        Drawable drawable = null;

        // The regular icon is shown only when the homeegram is active (1) and its state is 1 or 2.
        // Passing forcedDisabled as true also takes this branch, whatever the active flag and
        // state are.
        if ((homeegram.getActive() == 1 && (homeegram.getState() == Defines.CAHomeegramStateNormal || homeegram.getState() == Defines.CAHomeegramStateExecuting)) || forcedDisabled) {


            String image = homeegram.getImage();

            // "default" is matched without regard to case and stands for the generic homeegram
            // drawable.
            if (image.equalsIgnoreCase("default"))
                image = "homeegramicon_homeegram";

            final int sdk = Build.VERSION.SDK_INT;
            try {
                // Context.getDrawable exists only from API 21. Older devices must go through
                // Resources.getDrawable instead.
                if (sdk < Build.VERSION_CODES.LOLLIPOP) {
                    drawable = context.getResources().getDrawable(getResId(image, R.drawable.class));
                } else {
                    drawable = context.getDrawable(getResId(image, R.drawable.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (drawable != null) {
                // View.setBackground exists only from API 16. Earlier releases need
                // setBackgroundDrawable.
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    relativeLayout.setBackgroundDrawable(drawable);
                } else {
                    relativeLayout.setBackground(drawable);
                }
            } else {
                relativeLayout.setBackgroundResource(R.drawable.homeegramicon_homeegram);
            }

        }
        else {
            // Every other combination of active flag and state shows the "unavailable" variant of
            // the same icon.
            String image = homeegram.getImage();


            // the unavailable variant has no value suffix
            if (image.equalsIgnoreCase("default")) {
                image = "homeegramicon_homeegram";
            }
            else
                image = image.split("_value")[0].toString();

            // Only the lowercase prefix is swapped, so "homeegramicon_bulb" becomes
            // "unavailableicon_bulb". A name whose prefix differs in case keeps it and is looked
            // up unchanged.
            image = image.replace("homeegramicon", "unavailableicon");


            final int sdk = Build.VERSION.SDK_INT;
            try {
                if (sdk < Build.VERSION_CODES.LOLLIPOP) {
                    drawable = context.getResources().getDrawable(getResId(image, R.drawable.class));
                } else {
                    drawable = context.getDrawable(getResId(image, R.drawable.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (drawable != null) {
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    relativeLayout.setBackgroundDrawable(drawable);
                } else {
                    relativeLayout.setBackground(drawable);
                }
            } else {
                // If the unavailable drawable cannot be found, this uses the regular generic
                // homeegram icon, not an unavailable one.
                relativeLayout.setBackgroundResource(R.drawable.homeegramicon_homeegram);
            }

        }
    }




    /**
     * Maps the homeegram's image name to a widget drawable id. Each branch compares the whole name
     * without regard to case, so the order of the branches does not change the result. The image
     * name must not be null.
     */
    public static int getHomeegramWidgetIconRecoursseID(Homeegram homeegram) {

        // Icons that have no state suffix are mapped to the "_value_1" widget drawable.
        if (homeegram.getImage().equalsIgnoreCase("homeegramicon_armchair")) {
            return R.drawable.widgeticon_armchair_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bed")) {
            return R.drawable.widgeticon_bed_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bolt")) {
            return R.drawable.widgeticon_bolt_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bulb_value_0")) {
            return R.drawable.widgeticon_bulb_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bulb_value_1")) {
            return R.drawable.widgeticon_bulb_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_0")) {
            return R.drawable.widgeticon_dimmablebulb_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_1")) {
            return R.drawable.widgeticon_dimmablebulb_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_2")) {
            return R.drawable.widgeticon_dimmablebulb_value_2;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_3")) {
            return R.drawable.widgeticon_dimmablebulb_value_3;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_4")) {
            return R.drawable.widgeticon_dimmablebulb_value_4;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_5")) {
            return R.drawable.widgeticon_dimmablebulb_value_5;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doorsensor_value_0")) {
            return R.drawable.widgeticon_doorsensor_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doorsensor_value_1")) {
            return R.drawable.widgeticon_doorsensor_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_0_0")) {
            return R.drawable.widgeticon_doublebulb_value_0_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_0_1")) {
            return R.drawable.widgeticon_doublebulb_value_0_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_1_0")) {
            return R.drawable.widgeticon_doublebulb_value_1_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_1_1")) {
            return R.drawable.widgeticon_doublebulb_value_1_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doubleplug_value_1_1")) {
            return R.drawable.widgeticon_flooddetector_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_0")) {
            return R.drawable.widgeticon_garagedoor_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_1")) {
            return R.drawable.widgeticon_garagedoor_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_2")) {
            return R.drawable.widgeticon_garagedoor_value_2;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_3")) {
            return R.drawable.widgeticon_garagedoor_value_3;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_4")) {
            return R.drawable.widgeticon_garagedoor_value_4;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_5")) {
            return R.drawable.widgeticon_garagedoor_value_5;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_general")) {
            return R.drawable.widgeticon_homeegramdefault_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_lock")) {
            return R.drawable.widgeticon_lock_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_motiondetector_value_0")) {
            return R.drawable.widgeticon_motiondetector_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_motiondetector_value_1")) {
            return R.drawable.widgeticon_motiondetector_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_onebuttonremote")) {
            return R.drawable.widgeticon_onebuttonremote_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_plug_value_0")) {
            return R.drawable.widgeticon_plug_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_plug_value_1")) {
            return R.drawable.widgeticon_plug_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_pot")) {
            return R.drawable.widgeticon_pot_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_presence")) {
            return R.drawable.widgeticon_presence_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shield")) {
            return R.drawable.widgeticon_shield_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_0")) {
            return R.drawable.widgeticon_shutter_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_1")) {
            return R.drawable.widgeticon_shutter_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_2")) {
            return R.drawable.widgeticon_shutter_value_2;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_3")) {
            return R.drawable.widgeticon_shutter_value_3;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_4")) {
            return R.drawable.widgeticon_shutter_value_4;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_5")) {
            return R.drawable.widgeticon_shutter_value_5;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_smokedetector")) {
            return R.drawable.widgeticon_smokedetector_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_speaker_value_0")) {
            return R.drawable.widgeticon_speaker_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_speaker_value_1")) {
            return R.drawable.widgeticon_speaker_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_star")) {
            return R.drawable.widgeticon_star_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_suitcase")) {
            return R.drawable.widgeticon_suitcase_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_sun")) {
            return R.drawable.widgeticon_sun_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_teddy")) {
            return R.drawable.widgeticon_teddy_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_0")) {
            return R.drawable.widgeticon_temperature_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_1")) {
            return R.drawable.widgeticon_temperature_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_2")) {
            return R.drawable.widgeticon_temperature_value_2;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_3")) {
            return R.drawable.widgeticon_temperature_value_3;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_4")) {
            return R.drawable.widgeticon_temperature_value_4;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_5")) {
            return R.drawable.widgeticon_temperature_value_5;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_tv_value_0")) {
            return R.drawable.widgeticon_tv_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_tv_value_1")) {
            return R.drawable.widgeticon_tv_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_twobuttonremote")) {
            return R.drawable.widgeticon_twobuttonremote_value_1_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_windowhandle_value_0")) {
            return R.drawable.widgeticon_windowhandle_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_windowhandle_value_1")) {
            return R.drawable.widgeticon_windowhandle_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_windowhandle_value_2")) {
            return R.drawable.widgeticon_windowhandle_value_2;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_co2")) {
            return R.drawable.widgeticon_co2_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_house")) {
            return R.drawable.widgeticon_house_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_turtle")) {
            return R.drawable.widgeticon_turtle_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_turtle2")) {
            return R.drawable.widgeticon_turtle2_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_siren")) {
            return R.drawable.widgeticon_siren_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmomainmodule")) {
            return R.drawable.widgeticon_netatmomainmodule_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmooutdoormodule")) {
            return R.drawable.widgeticon_netatmooutdoormodule_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmoindoormodule")) {
            return R.drawable.widgeticon_netatmoindoormodule_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmorainmodule")) {
            return R.drawable.widgeticon_netatmorainmodule_value_1;
        }
        else {
            return R.drawable.widgeticon_homeegramdefault_value_1;
        }
    }

    //List with icons, which have multiple states
    public static ArrayList<IconElement> getHomeegramIconsWithMultipleStates(){
        // A new list is built on every call, so a caller that changes the returned list does not
        // affect later callers.
        ArrayList<IconElement> allIconsWithMultipleStates = new ArrayList<IconElement>();
        int counterForIconList = 1;

        // Each add takes the current counter and then advances it, so the order of these lines
        // assigns the ids: dimmableplug gets 1 to 6 and doubleplug 7 to 10. A line inserted
        // anywhere shifts every later id in its block by one.
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_0",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_4",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmableplug_value_5",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doubleplug_value_0_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doubleplug_value_0_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doubleplug_value_1_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doubleplug_value_1_1",0,0));

        //both tv icons share the id 12
        allIconsWithMultipleStates.add(new IconElement(12, "homeegramicon_tv_value_0",0,0));
        // After the doubleplug icons the counter stands at 11. Resetting it to 12 gives tv_value_1
        // the same id as tv_value_0 and leaves 11 unassigned, and the next icon, speaker_value_0,
        // starts at 13.
        counterForIconList = 12;
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_tv_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_speaker_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_speaker_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_repeater_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_repeater_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_washingmachine_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_washingmachine_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dryer_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dryer_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_4",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_dimmablebulb_value_5",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doublebulb_value_0_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doublebulb_value_0_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doublebulb_value_1_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doublebulb_value_1_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_4",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_temperature_value_5",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_windowhandle_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_windowhandle_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_windowhandle_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doorsensor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doorsensor_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_doorsensor_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_patiodoubledoor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_patiodoubledoor_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_patiodoubledoor_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_entrancedoor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_entrancedoor_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_4",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_shutter_value_5",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_4",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_garagedoor_value_5",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_house",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_presence",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_motiondetector_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_motiondetector_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_camera_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_camera_value_1",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sectionaldoor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sectionaldoor_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sectionaldoor_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sectionaldoor_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sectionaldoor_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_horizontalsectionaldoor_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_horizontalsectionaldoor_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_horizontalsectionaldoor_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_horizontalsectionaldoor_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_horizontalsectionaldoor_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_slidinggate_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_slidinggate_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_slidinggate_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_slidinggate_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_slidinggate_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatesingle_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatesingle_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatesingle_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatesingle_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatesingle_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatedouble_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatedouble_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatedouble_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatedouble_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_swinggatedouble_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_smartkey_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_smartkey_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_smartkey_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_poller_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_poller_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_poller_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_roadblocker_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_roadblocker_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_roadblocker_value_2",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_gate_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_gate_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_gate_value_2",0,0));

        //ids continue after the single state and other icons
        counterForIconList = 138;
        // This second block takes 138 to 147: sunsail gets 138 to 142 and awning 143 to 147. The
        // first block ended at 102 with gate_value_2, and 103 to 137 are taken by the single state
        // icons and the first block of the other icons.
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sunsail_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sunsail_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sunsail_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sunsail_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_sunsail_value_4",0,0));

        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_awning_value_0",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_awning_value_1",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_awning_value_2",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_awning_value_3",0,0));
        allIconsWithMultipleStates.add(new IconElement(counterForIconList++, "homeegramicon_awning_value_4",0,0));

        return allIconsWithMultipleStates;
    }

    //List with icons, which have only one state.
    public static ArrayList<IconElement> getHomeegramIconsWithSingleState(){
        ArrayList<IconElement> allIconsWithSingleState = new ArrayList<IconElement>();
        // Starts at 103, the id after gate_value_2 in the multiple state list. Bolt through
        // xmastree take 103 to 121 in listing order.
        int counterForIconList = 103;

        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_bolt",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_brightnesssensor",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_co2",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_doorbell",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_energymeter",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_flooddetector",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_gesturecontrol",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_lock",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_netatmoindoormodule",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_netatmomainmodule",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_netatmorainmodule",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_netatmowindmodule",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_onebuttonremote",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_remote",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_siren",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_smokedetector",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_twobuttonremote",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_ventilationsystem",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_xmastree",0,0));
        allIconsWithSingleState.add(new IconElement(121, "homeegramicon_weatherstation_value_0",0,0));

        // The id 148 falls between the last awning id, 147, and the second block of the other
        // icons, which starts at 149.
        allIconsWithSingleState.add(new IconElement(148, "homeegramicon_weatherstation_value_0",0,0));

        return allIconsWithSingleState;
    }
    /**
     * Third icon list. Its ids come in two blocks, 122 to 137 and 149 to 151, which fit around the
     * ranges of the other two lists.
     */
    public static ArrayList<IconElement> getHomeegramIconsOthers(){
        ArrayList<IconElement> allIconsWithSingleState = new ArrayList<IconElement>();
        // Starts at 122, the id after xmastree's 121. Homeegram through turtle2 take 122 to 137.
        int counterForIconList = 122;

        //other
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_homeegram",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_armchair",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_bathtub",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_bed",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_pot",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_radiator",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_shield",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_staircase",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_star",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_storageroom",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_suitcase",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_sun",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_teddy",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_toilet",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_turtle",0,0));
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_turtle2",0,0));

        //ids continue after the multiple state and single state icons
        counterForIconList = 149;
        // The counter was just set to 149, so timeplan, presencesimulation and electricalheating
        // get 149, 150 and 151 in this order.
        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_timeplan",0,0));

        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_presencesimulation",0,0));

        allIconsWithSingleState.add(new IconElement(counterForIconList++, "homeegramicon_electricalheating",0,0));

        return allIconsWithSingleState;
    }

    /* helper function to set the text for start and end of the Homeegram*/
    public static void setHomeegramStartAndEndText(final Context context, TextView tvStartDate, TextView tvEndDate, String recurrenceLogicStr,String startDate, boolean color){
        // Both strings are dereferenced straight away, so null for recurrenceLogicStr or startDate
        // throws. An empty recurrence hides both lines without looking at the start date.
        if(recurrenceLogicStr.isEmpty()){
            tvStartDate.setVisibility(View.GONE);
            tvEndDate.setVisibility(View.GONE);
        }else{
            RRule recurrenceLogic = null;
            try {
                // The parser needs the "RRULE:" prefix, which the passed string does not carry, so
                // it is added here. If parsing fails, recurrenceLogic stays null: the start date
                // is still handled below, and the end line is hidden by the final else.
                recurrenceLogic = new RRule("RRULE:"+recurrenceLogicStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if(!startDate.isEmpty()){
                // This one exact value is treated like an empty start date and hides the start
                // line.
                if(startDate.equals("20160127T133700Z")){
                    tvStartDate.setVisibility(View.GONE);
                }else{
                    tvStartDate.setVisibility(View.VISIBLE);
                    tvStartDate.setText(HelperFunctionsForHomeegramText.getStartDateOverview(context, startDate));
                }

            }else{
                tvStartDate.setVisibility(View.GONE);
            }

            // A count of 0 is taken as no COUNT in the rule, so the UNTIL part is checked next.
            // When both are set, the count always wins.
            if(recurrenceLogic != null && recurrenceLogic.getCount() != 0) {

                // One occurrence uses the singular strings. Any other count is printed as the
                // number followed by the plural string; a count of 3 gives the FOR string, then
                // "3", then the OCCURRENCES string.
                if (recurrenceLogic.getCount() == 1) {
                    tvEndDate.setText(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_FOR)) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCCURRENCE));
                    tvEndDate.setVisibility(View.VISIBLE);
                } else {
                    tvEndDate.setText(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_FOR)) + " " + recurrenceLogic.getCount() + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCCURRENCES));
                    tvEndDate.setVisibility(View.VISIBLE);
                }
            }else if(recurrenceLogic != null && recurrenceLogic.getUntil() != null && color){
                tvEndDate.setText(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ENDAT))+ " " + HelperFunctionsForHomeegramText.getDateStringFromRRule(recurrenceLogic,context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK));
                tvEndDate.setVisibility(View.VISIBLE);
            }else if(recurrenceLogic != null && recurrenceLogic.getUntil() != null){
                tvEndDate.setVisibility(View.GONE);
            }
            else{
                tvEndDate.setVisibility(View.GONE);
            }
        }
    }


    /* shows the popup menu of a Homeegram, its entries depend on the rights of the logged user */
    private static void showPopupMenu(View view, final Activity context, final Homeegram pHomeegram, boolean isGroupPopUp)
    {
        // The popup is always created and shown at the end. With no logged user no menu resource
        // is inflated, so the popup has no entries.
        PopupMenu popup = new PopupMenu(context, view);

        /*Check 'live' if the logged user is the owner of the node or installer*/
        User localLogedUser = HelperFunctions.getCurrentLogedUser(context.getApplicationContext());
        User localOwnerUser = APILocalData.getAPILocalDataReference(context).getUser(pHomeegram.getOwner());

        if(localLogedUser != null) {
            // The edit restriction is checked before role and ownership. When it fails, the menu
            // without edit and delete buttons is used whatever the role or popup type.
            if( HelperFunctions.objectCanEdit(pHomeegram.getRestriction())) {

                if(isGroupPopUp){
                    popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());

                }else {
                    boolean ownerIsInstaller = HomeegramManager.checkIfOwnerIsInstaller(localOwnerUser);

                    // The groups menu is used for group popups, for role 4, and when the owner is
                    // an installer other than the logged user. Every other editable homeegram gets
                    // the duplicate menu.
                    if(localLogedUser.getRole() == Defines.CAUserRoleLimited){
                        popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());
                    }else {
                        if (ownerIsInstaller ) {
                            if(localLogedUser.getUserID() != localOwnerUser.getUserID()){
                                popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());
                            }else {
                                popup.getMenuInflater().inflate(R.menu.pop_up_menu_duplicate, popup.getMenu());
                            }
                        }else {
                            popup.getMenuInflater().inflate(R.menu.pop_up_menu_duplicate, popup.getMenu());
                        }
                    }
                }

            }else{
                popup.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_without_edit_and_delete_button, popup.getMenu());
            }
        }

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent;
                // The handler covers menu1 to menu4 whichever menu resource was inflated. Ids that
                // are not in that resource never arrive here.
                switch (item.getItemId()) {
                    case R.id.menu1:
                        Log.d("HelperFunctionForHomeeg",item.getTitle().toString());
                        //Info Screen
                        intent = new Intent(context,HomeegramInfoScreen.class);
                        // Both screens are passed only the homeegram id, under the "homeegramID"
                        // extra.
                        intent.putExtra("homeegramID",pHomeegram.getHomeegramID());
                        context.startActivity(intent);
                        // overridePendingTransition has to follow startActivity directly so the
                        // slide animation applies to this transition.
                        context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        break;

                    case R.id.menu2:
                        Log.d("HelperFunctionForHomeeg",item.getTitle().toString());
                        //Edit Homeegram
                        intent = new Intent(context,HomeegramDetailScreenFragmentActivity.class);
                        intent.putExtra("homeegramID",pHomeegram.getHomeegramID());
                        context.startActivity(intent);
                        context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        break;

                    case R.id.menu3:
                        //Duplicate Homeegram
                        HomeegramsListFragment.setIsCopy(true);
                        APICoreCommunication.getAPIReference(context).copyHomeegram(pHomeegram, AppSettings.getSettingsRef().getIsSimulationMode());
                        break;
                    case R.id.menu4:
                        // This branch only opens the confirmation dialog with the delete title and
                        // prompt. The homeegram is handed to the dialog and is not deleted here.
                        showAlertDialog(context, context.getResources().getString(R.string.HOMEEGRAMS_DELETE_HOMEEGRAM),context.getResources().getString(R.string.HOMEEGRAMS_PROMPT_DELETE_DESCRIPTION), pHomeegram);
                        break;
                    default:
                        break;
                }

                // Every click, including ids not handled above, is reported as handled.
                return true;
            }
        });

        popup.show(); //showing popup menu
    }

    public static void showAlertDialog(final Context context, String HomeegramName,
                                       String msg, final Homeegram homeegram) {
        // Create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(HomeegramName);
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);

        final AlertDialog alertDialog = builder.create();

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
            case Defines.CAAttributeTypeOnOff:
            case Defines.CAAttributeTypeDimmingLevel:
            case Defines.CAAttributeTypeTargetTemperature:
            case Defines.CAAttributeTypeSiren:
            case Defines.CAAttributeTypePosition:
            case Defines.CAAttributeTypeColor:
            case Defines.CAAttributeTypeColorTemperature:
            case Defines.CAAttributeTypeShutterSlatPosition:
            case Defines.CAAttributeTypeUpDown:
            case Defines.CAAttributeTypeVisualGong:
            case Defines.CAAttributeTypeAcousticGong:
            case Defines.CAAttributeTypeColorWhite:
            case Defines.CAAttributeTypeLockState:
            case Defines.CAAttributeTypeFloodlight:
            case Defines.CAAttributeTypeHeatingMode:
                return true;
            // Type 18 has no break: when the unit check fails it falls through into default and
            // returns false. A new case placed between 18 and default would receive that
            // fall-through instead.
            case Defines.CAAttributeTypeCurrentValvePosition:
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
     * numberOfValues sets the array length.
     */
    public static float[] getValuesForHeatingMode(Attribute attributeHeatingMode, int numberOfValues){
        float[] heatingModeValues = new float[numberOfValues];
        // Every slot holds the rounded minimum plus its index. For example, minimum 10 and
        // numberOfValues 4 give {10, 11, 12, 13}.
        for(int i = 0; i < numberOfValues; i++){
            heatingModeValues[i] = Math.round(attributeHeatingMode.getMinimum()) + i;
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
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SWITCH_TYPE);
            virtualElementArrayList.add(tempElement);
        }

        for(HomeegramTriggerTime singleTriggerTime: homeegram.getHomeegramTriggerTimes()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_TIME_TYPE);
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
                if(tempAttribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode){
                    tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEMODE_TYPE);
                }else if(tempAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWeatherCondition
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalTemperature
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalHumidity
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWindSpeed
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalGustSpeed
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalWeatherCondition
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMax
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMin){
                    tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEATHER_TYPE);
                }
            }else{
                // no special case, this is a regular attribute from a node
                tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE);
            }
            tempElement.setHomeegramTriggerAttribute(singleTriggerAttribute);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramTriggerWebhook singleTriggerWebhook: homeegram.getHomeegramTriggerWebhooks()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEBHOOK_TYPE);
            tempElement.setHomeegramTriggerWebhook(singleTriggerWebhook);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramTriggerHomeegram singleTriggerHomeegram: homeegram.getHomeegramTriggerHomeegrams()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE);
            tempElement.setHomeegramTriggerHomeegram(singleTriggerHomeegram);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramTriggerPlan singleTriggerPlan: homeegram.getHomeegramTriggerPlans()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PLAN_TYPE);
            tempElement.setHomeegramTriggerPlan(singleTriggerPlan);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramTriggerGroup singleTriggerGroup: homeegram.getHomeegramTriggerGroups()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_GROUP_TYPE);
            tempElement.setHomeegramTriggerGroup(singleTriggerGroup);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramTriggerCelestial singleTriggerCelestial: homeegram.getHomeegramTriggerCelestials()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_CELESTIAL_TYPE);
            tempElement.setHomeegramTriggerCelestial(singleTriggerCelestial);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramUserPresenceElement singleTriggerPresenceElement: homeegram.getUserPresenceElements()){
            // Presence elements are filtered by isTrigger here and by isCondition for conditions,
            // so one element can appear in both lists.
            if(singleTriggerPresenceElement.isTrigger()){
                TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
                tempElement.setHomeegramID(homeegram.getHomeegramID());
                tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PRESENCE_TYPE);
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
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE);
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
                if(tempAttribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode){
                    tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEMODE_TYPE);
                }else if(tempAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWeatherCondition
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalTemperature
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalHumidity
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalWeatherCondition
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMax
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMin
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWindSpeed
                        || tempAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalGustSpeed){
                    tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_WEATHER_TYPE);
                }
            }else{
                // no special case, this is a regular attribute from a node
                tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE);
            }
            tempElement.setHomeegramConditionAttribute(singleTriggerAttribute);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramConditionHomeegram singleTriggerHomeegram: homeegram.getHomeegramConditionHomeegrams()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE);
            tempElement.setHomeegramConditionHomeegram(singleTriggerHomeegram);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramConditionPlan singleTriggerPlan: homeegram.getHomeegramConditionPlans()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE);
            tempElement.setHomeegramConditionPlan(singleTriggerPlan);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramConditionGroup singleTriggerGroup: homeegram.getHomeegramConditionGroups()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE);
            tempElement.setHomeegramConditionGroup(singleTriggerGroup);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramConditionCelestial singleTriggerCelestial: homeegram.getHomeegramConditionCelestials()){
            TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
            tempElement.setHomeegramID(homeegram.getHomeegramID());
            tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE);
            tempElement.setHomeegramConditionCelestial(singleTriggerCelestial);
            virtualElementArrayList.add(tempElement);
        }
        for(HomeegramUserPresenceElement singleTriggerPresenceElement: homeegram.getUserPresenceElements()){
            if(singleTriggerPresenceElement.isCondition()){
                TriggerConditonActionVirtualElement tempElement = new TriggerConditonActionVirtualElement();
                tempElement.setHomeegramID(homeegram.getHomeegramID());
                tempElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PRESENCE_TYPE);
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
            case Defines.CAAttributeTypeOnOff:
            case Defines.CAAttributeTypeDimmingLevel:
            case Defines.CAAttributeTypeCurrentEnergyUse:
            case Defines.CAAttributeTypeAccumulatedEnergyUse:
            case Defines.CAAttributeTypeTemperature:
            case Defines.CAAttributeTypeTargetTemperature:
            case Defines.CAAttributeTypeRelativeHumidity:
            case Defines.CAAttributeTypeBatteryLevel:
            case Defines.CAAttributeTypeWindowPosition:
            case Defines.CAAttributeTypeBrightness:
            case Defines.CAAttributeTypeFloodAlarm:
            case Defines.CAAttributeTypeSiren:
            case Defines.CAAttributeTypeOpenClose:
            case Defines.CAAttributeTypePosition:
            case Defines.CAAttributeTypeSmokeAlarm:
            case Defines.CAAttributeTypeBlackoutAlarm:
            case Defines.CAAttributeTypeCurrentValvePosition:
            case Defines.CAAttributeTypeBinaryInput:
            case Defines.CAAttributeTypeCO2Level:
            case Defines.CAAttributeTypeColor:
            case Defines.CAAttributeTypeMotionAlarm:
            case Defines.CAAttributeTypeTamperAlarm:
            case Defines.CAAttributeTypeWarmWaterTemperature:
            case Defines.CAAttributeTypeButtonState:
            case Defines.CAAttributeTypeColorTemperature:
            case Defines.CAAttributeTypeHighTemperatureAlarm:
            case Defines.CAAttributeTypeLeakAlarm:
            case Defines.CAAttributeTypeHeatingProgram:
            case Defines.CAAttributeTypeWarmWaterProgram:
            case Defines.CAAttributeTypePresenceAlarm:
            case Defines.CAAttributeTypeMaximumAlarm:
            case Defines.CAAttributeTypeOilAlarm:
            case Defines.CAAttributeTypeWaterAlarm:
            case Defines.CAAttributeTypeSonometer:
            case Defines.CAAttributeTypeAirPressure:
            case Defines.CAAttributeTypeOutdoorTemperature:
            case Defines.CAAttributeTypeVentilationLevel:
            case Defines.CAAttributeTypeVentilationMode:
            case Defines.CAAttributeTypeRainFall:
            case Defines.CAAttributeTypeShutterSlatPosition:
            case Defines.CAAttributeTypeHVACMode:
            case Defines.CAAttributeTypeCOAlarm:
            case Defines.CAAttributeTypeUpDown:
            case Defines.CAAttributeTypeWindSpeed:
            case Defines.CAAttributeTypeRainFallLastHour:
            case Defines.CAAttributeTypeRainFallToday:
            case Defines.CAAttributeTypeVisualGong:
            case Defines.CAAttributeTypeAcousticGong:
            case Defines.CAAttributeTypeSurveillanceOnOff:
            case Defines.CAAttributeTypeStorageAlarm:
            case Defines.CAAttributeTypePowerSupplyAlarm:
            case Defines.CAAttributeTypeKnownPersonPresence:
            case Defines.CAAttributeTypeUnknownPersonPresence:
            case Defines.CAAttributeTypeCurrent:
            case Defines.CAAttributeTypeFrequency:
            case Defines.CAAttributeTypeVoltage:
            case Defines.CAAttributeTypeColorWhite:
            case Defines.CAAttributeTypeAverageEnergyUse:
            case Defines.CAAttributeTypeGustSpeed:
            case Defines.CAAttributeTypeLockState:
            case Defines.CAAttributeTypeDewPoint:
            case Defines.CAAttributeTypeArmed:
            case Defines.CAAttributeTypeFloodlight:
            case Defines.CAAttributeTypeHeatingMode:
            case Defines.CAAttributeTypePowerLoad:
            case Defines.CAAttributeTypeButtonPressedLong:
                return true;
            default:
                return false;
        }
    }
    //Function returns, if given attribute is a homeegram trigger
    //change list of checked attribute types here
    public static boolean isHomeegramTriggerAttribute(Attribute attribute)
    {
        boolean validAttribute = false;

        // Plain membership test on the attribute type, so the order of the checks does not matter.
        // The attribute must not be null.
        if((attribute.getAttributeType() == Defines.CAAttributeTypeCurrentEnergyUse)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTemperature)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeRelativeHumidity)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeBrightness)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeCO2Level)
                || (attribute.getAttributeType() == Defines.CAAttributeTypePressure)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeLevel)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeFeedTemperature)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeSonometer)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeAirPressure)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeWindSpeed)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeRainFallLastHour)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeCurrent)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeFrequency)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeVoltage)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeAverageEnergyUse)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeGustSpeed)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeDewPoint)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTotalCurrentEnergyUse)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTotalAccumulatedEnergyUse)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWindSpeed)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalGustSpeed)
                || (attribute.getAttributeType() == Defines.CAAttributeTypePowerOutputGrid)
                || (attribute.getAttributeType() == Defines.CAAttributeTypePowerInputGrid)
                || (attribute.getAttributeType() == Defines.CAAttributeTypePowerPV)
                || (attribute.getAttributeType() == Defines.CAAttributeTypePowerLoad)
                || (attribute.getAttributeType() == Defines.CAAttributeTypePowerOutputBattery)
                || (attribute.getAttributeType() == Defines.CAAttributeTypePowerInputBattery)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeEnergyStorageLevel)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalTemperature)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalHumidity)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMax)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMin)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeIndoorTemperature)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeIndoorRelativeHumidity)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeOutdoorRelativeHumidity)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeOutdoorTemperature)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeAccumulatedEnergyUse)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeRainFallToday)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeColorWhite)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyLoad)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyProduction)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyOutputGrid)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyInputGrid)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyStored)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyRestored)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeDimmingLevel)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTargetTemperature)
                || (attribute.getAttributeType() == Defines.CAAttributeTypePosition)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeColor)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeColorTemperature)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTargetTemperatureLow)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTargetTemperatureHigh)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeVentilationLevel)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeOnOff)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeWindowPosition)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeFloodAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeSiren)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeOpenClose)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeSmokeAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeBlackoutAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentValvePosition)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeBinaryInput)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeMotionAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeTamperAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeButtonState)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeHighTemperatureAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeLeakAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeBatteryLowAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeMalfunctionAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypePresenceAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeMinimumAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeMaximumAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeOilAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeWaterAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeRainFall)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeShutterSlatPosition)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeHVACMode)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeHasLeaf)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeCOAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeUpDown)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeSurgeAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeLoadAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeOverloadAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeVoltageDropAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeOverCurrentAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeVisualGong)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeSurveillanceOnOff)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeStorageAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypePowerSupplyAlarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeKnownPersonPresence)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeUnknownPersonPresence)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeButtonPressed3Times)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeButtonPressed4Times)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeButtonPressed5Times)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeCO2Alarm)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeLockState)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeGesture)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWeatherCondition)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeArmed)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeFloodlight)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeHumanDetected)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeVehicleDetected)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeAnimalDetected)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeHeatingMode)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeOtherMotionDetected)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeWarmWaterTemperature)
                || (attribute.getAttributeType() == 3029)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeButtonPressedLong)
                || (attribute.getAttributeType() == Defines.CAAttributeTypeMotorBlockedAlarm))
        {
            validAttribute = true;
        }

        return validAttribute;
    }

    //Helper method to check, if given homeegram has a delay
    public static boolean checkIfHomeegramHasDelay(Homeegram homeegram)
    {
        // All six action lists must be non-null for the loops below.
        ArrayList<HomeegramActionAttribute> attributeHomeegramActions = homeegram.getHomeegramActionAttributes();
        ArrayList<HomeegramActionGroup> groupHomeegramActions = homeegram.getHomeegramActionGroups();
        ArrayList<HomeegramActionHomeegram> homeegramHomeegramActions = homeegram.getHomeegramActionHomeegrams();
        ArrayList<HomeegramActionNotification> notificationHomeegramActions = homeegram.getHomeegramActionNotifications();
        ArrayList<HomeegramActionTTS> ttsHomeegramActions = homeegram.getHomeegramActionTTSs();
        ArrayList<HomeegramActionWebhook> webhookHomeegramActions = homeegram.getHomeegramActionWebhooks();

        boolean delaySet = false;

        //Check attribute homeegram actions for delay setting > 0
        for(HomeegramActionAttribute homeegramActionAttribute : attributeHomeegramActions)
        {
            // Returns at the first action with a positive delay, so the lists later in this order
            // are not scanned once one is found.
            if(homeegramActionAttribute.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        //Check group homeegram actions for delay setting > 0
        for(HomeegramActionGroup homeegramActionGroup : groupHomeegramActions)
        {
            if(homeegramActionGroup.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        //Check homeegram homeegram actions for delay setting > 0
        for(HomeegramActionHomeegram homeegramActionHomeegram : homeegramHomeegramActions)
        {
            if(homeegramActionHomeegram.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        //Check notification homeegram actions for delay setting > 0
        for(HomeegramActionNotification homeegramActionNotification : notificationHomeegramActions)
        {
            if(homeegramActionNotification.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        //Check tts homeegram actions for delay setting > 0
        for(HomeegramActionTTS homeegramActionTTS : ttsHomeegramActions)
        {
            if(homeegramActionTTS.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        //Check webhook homeegram actions for delay setting > 0
        for(HomeegramActionWebhook homeegramActionWebhook : webhookHomeegramActions)
        {
            if(homeegramActionWebhook.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        // Reached only when every action across all six lists has a delay of zero or below.
        return delaySet;
    }

    //Helper method to retrieve longest delay for given homeegram
    public static int getLongestDelay(Homeegram homeegram)
    {
        // The longest positive delay across all six action lists. None of the lists may be null.
        ArrayList<HomeegramActionAttribute> attributeHomeegramActions = homeegram.getHomeegramActionAttributes();
        ArrayList<HomeegramActionGroup> groupHomeegramActions = homeegram.getHomeegramActionGroups();
        ArrayList<HomeegramActionHomeegram> homeegramHomeegramActions = homeegram.getHomeegramActionHomeegrams();
        ArrayList<HomeegramActionNotification> notificationHomeegramActions = homeegram.getHomeegramActionNotifications();
        ArrayList<HomeegramActionTTS> ttsHomeegramActions = homeegram.getHomeegramActionTTSs();
        ArrayList<HomeegramActionWebhook> webhookHomeegramActions = homeegram.getHomeegramActionWebhooks();

        // Only positive delays are collected, so zero or negative delays never count as the
        // longest one.
        ArrayList<Integer> allDelays = new ArrayList<>();

        //Delays for attribute homeegram actions
        for(HomeegramActionAttribute homeegramActionAttribute : attributeHomeegramActions)
        {
            if(homeegramActionAttribute.getDelay() > 0)
            {
                allDelays.add(homeegramActionAttribute.getDelay());
            }
        }

        //Delays for group homeegram actions
        for(HomeegramActionGroup homeegramActionGroup : groupHomeegramActions)
        {
            if(homeegramActionGroup.getDelay() > 0)
            {
                allDelays.add(homeegramActionGroup.getDelay());
            }
        }

        //Delays for homeegram homeegram actions
        for(HomeegramActionHomeegram homeegramActionHomeegram : homeegramHomeegramActions)
        {
            if(homeegramActionHomeegram.getDelay() > 0)
            {
                allDelays.add(homeegramActionHomeegram.getDelay());
            }
        }

        //Delays for notification homeegram actions
        for(HomeegramActionNotification homeegramActionNotification : notificationHomeegramActions)
        {
            if(homeegramActionNotification.getDelay() > 0)
            {
                allDelays.add(homeegramActionNotification.getDelay());
            }
        }

        //Delays for tts homeegram actions
        for(HomeegramActionTTS homeegramActionTTS : ttsHomeegramActions)
        {
            if(homeegramActionTTS.getDelay() > 0)
            {
                allDelays.add(homeegramActionTTS.getDelay());
            }
        }

        //Delays for webhook homeegram actions
        for(HomeegramActionWebhook homeegramActionWebhook : webhookHomeegramActions)
        {
            if(homeegramActionWebhook.getDelay() > 0)
            {
                allDelays.add(homeegramActionWebhook.getDelay());
            }
        }

        // Collections.max throws NoSuchElementException when no action has a delay above zero, so
        // call this only after checkIfHomeegramHasDelay returned true. For example, delays 0, 5
        // and 30 leave [5, 30] in the list and the result is 30.
        return Collections.max(allDelays);
    }

    //Function returns the time (HH:mm:ss, homee time zone) of the given timestamp plus offset
    public static String getTimeForLastAction(long lastExecutionTimeStampSeconds, long offset, Context context)
    {
        //Add offset to the timestamp
        long unixSeconds = lastExecutionTimeStampSeconds + offset;

        //We need to define a new SimpleDataFormat first
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The stored time zone is decoded first. TimeZone.getTimeZone falls back to GMT for an ID
        // it does not recognise, so a bad value still formats, just in GMT.
        TimeZone simpleDateTimeZone = TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone()));
        simpleDateFormat.setTimeZone(simpleDateTimeZone);

        //Date object needs milliseconds, so we recalculate here
        Date lastExecutionDate = new Date(unixSeconds * 1000L);

        // Only the time of day is shown, so an offset that crosses midnight gives no sign of the
        // day change. For example, 1000 s plus a 60 s offset becomes 1060 s, or 1,060,000 ms for
        // the Date.
        return simpleDateFormat.format(lastExecutionDate);
    }

    //Method returns an array list of all homeegrams which are not hidden
    public static ArrayList<Homeegram> getAllVisibleHomeegrams(ArrayList<Homeegram> allHomeegrams)
    {
        // The input list must not be null. The result is a new list holding the same homeegram
        // objects.
        ArrayList<Homeegram> visibleHomeegrams = new ArrayList<>();
        for(Homeegram homeegram : allHomeegrams)
        {
            // Visible means exactly 1. Homeegrams with an ID of zero or below are excluded even
            // when visible.
            if((homeegram.getVisible() == 1) && (homeegram.getHomeegramID() > 0))
            {
                visibleHomeegrams.add(homeegram);
            }
        }
        return visibleHomeegrams;
    }

    //helper function to get array list of all hidden homeegrams
    public static ArrayList<Homeegram> getAllHiddenHomeegrams(Context context)
    {
        ArrayList<Homeegram> hiddenHomeegrams = new ArrayList<>();

        try
        {
            // The lookup sits inside the try, so a failure while reading local data yields an
            // empty list instead of an exception.
            ArrayList<Homeegram> allHomeegrams = APILocalData.getAPILocalDataReference(context).getHomeegrams();

            for(Homeegram homeegram : allHomeegrams)
            {
                // Any visibility value other than 1 counts as hidden. IDs of zero or below are
                // left out, matching getAllVisibleHomeegrams.
                if((homeegram.getVisible() != 1) && (homeegram.getHomeegramID() > 0))
                {
                    hiddenHomeegrams.add(homeegram);
                }
            }

            return hiddenHomeegrams;

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The list is never null. If the loop fails partway, the homeegrams already added are
            // still returned.
            return hiddenHomeegrams;
        }
    }

    //get seek bar progress based on target value
    public static int getSeekbarProgress(Attribute attribute)
    {
        //Without a step value, progress is the plain distance from the minimum
        if (attribute.getStepValue() != 0.0F)
        {
            // Float division, then truncation toward zero. For example, minimum 10, target 25 and
            // step 0.5 give 15 / 0.5 = 30.
            return (int)((attribute.getTargetValue() - attribute.getMinimum()) / attribute.getStepValue());
        }
        else
        {
            // Each value is truncated before subtracting, so fractions are dropped separately. For
            // example, target 25.7 and minimum 10.2 give 25 - 10 = 15.
            return (int)attribute.getTargetValue() - (int)attribute.getMinimum();
        }
    }

    //get half of seekbar range to show accordingly
    public static int getSeekbarMiddleValue(Attribute attribute)
    {
        if(attribute.getMinimum() > 0.0F)
        {
            // Both bounds are truncated to int before subtracting, and integer division drops the
            // remainder. For example, minimum 10 and maximum 31 give 21 / 2 = 10.
            return (((int)attribute.getMaximum() - (int)attribute.getMinimum()) / 2);
        }
        else
        {
            // When the minimum is zero or negative, this is (maximum + minimum) / 2. For example,
            // minimum -20 and maximum 40 give (40 - 20) / 2 = 10, and minimum 0 with maximum 100
            // gives 50.
            return (((int)attribute.getMaximum() - ((int)attribute.getMinimum() * -1)) / 2);
        }
    }

}
