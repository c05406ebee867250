package com.torvevan.homee.smartphone.helperclasses;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramConditionGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerGroup;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Static helpers that fill a homeegram editor row: an icon view and a text line for group
 * conditions and triggers, homeegram and webhook actions, and nodes, homeegrams and groups.
 */
public class HelperFunctionsForHomeegrams {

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

}
