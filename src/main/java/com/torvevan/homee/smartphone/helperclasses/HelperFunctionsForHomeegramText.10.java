package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Functions;

/*
 * Builds the human-readable homeegram text for group triggers and group conditions,
 * and provides the scope wording helpers.
 */
public class HelperFunctionsForHomeegramText {

               /**
     * 
                * get the text for a group trigger
     * 
                * @param context
     *            application context
                * @param group
     *            the group the trigger is bound to
     * @param attribute
     *            the attribute the trigger is bound to
                * @param value
     *            value for the attribute
                * @param operator
     *            operator for value
                * @param oneTrigger - true if this is the first trigger in the set, otherwise false
     * @param scroll - true to append the restricted group wording when neither group nor attribute is set
                * @return {@link String} trigger text
                */
               public static String getTextForGroupTrigger(Context context, Group group, Attribute attribute, float value, int operator, boolean oneTrigger, boolean scroll)
               {
               // Every combination of group and attribute reaches one of the three branches below,
               // so the empty start value is always replaced.
               String text = "";
               
               // this is the first element of a trigger group
               String when;
               // Only the first trigger in a set opens with a capitalised "when". Later triggers
               // are joined with a lowercase "or", so the texts can be chained into one sentence.
               if (oneTrigger)
               when = firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN));
               else
               when = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR);
               
               // if no group & attribute is specified, use generic wording
               if (group == null && attribute == null)
               {
               // Neither group nor attribute is chosen yet, so the text names no group. With
               // scroll set, the restricted group wording is appended.
               if (scroll)
               text = when + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EIN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICEINGROUP) + " " + context.getString(R.string.GENERAL_GROUP_RESTRICTED) + "...";
               
               else
               text = when + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EIN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICEINGROUP) + "...";
               }
               
               // if a group is specified but no attribute is specified, use the group name
               else if (group != null && attribute == null)
               {
               // The group name is passed through Functions.decodeUTF before display. The text
               // ends in "..." because the trigger is still incomplete without an attribute.
               text = when + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EIN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICEINGROUP) + " " +
               Functions.decodeUTF(group.getGroupName()) + "...";
               }
               
               // if attribute is specified. group can either be null or not null
               else if (attribute != null)
               {
               // The article is fetched first and then blanked for attribute types 3 and 4. Any
               // later use sees an empty string for those types.
               String part1String = HelperFunctionsForAttributes.getAttributeArticleString(attribute, context);
               
               // attribute types 3 and 4 get no article
               if (attribute.getAttributeType() == 3 || attribute.getAttributeType() == 4)
               part1String = "";
               
               // build the group name; group can be null
               String groupString;
               // A missing group falls back to the restricted group wording, so an attribute
               // trigger never shows a blank group name.
               if (group == null)
               groupString = context.getString(R.string.GENERAL_GROUP_RESTRICTED);
               else
               groupString = Functions.decodeUTF(group.getGroupName());
               
               // trigger has value and operator components
               if (value > -1 && operator > -1)
               {
               // include the attribute article
               if (part1String.length() > 0)
               text = when + " " + part1String + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_OF) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINEM) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICEINGROUP) + " " + groupString + " " + getTextFromTriggerAttributeWithOperator(attribute, context, value, operator, -1, -1) + "...";
               else
               text = when + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_OF) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINEM) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICEINGROUP) + " " + groupString + " " + getTextFromTriggerAttributeWithOperator(attribute, context, value, operator, -1, -1) + "...";
               }
               
               // trigger is missing value or operator component
               else
               {
               // Reached when value or operator is negative, so the comparison phrase is left out.
               // A value or operator of 0 still counts as set in the branch above.
               text = when + " " + part1String + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_OF) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINEM) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICEINGROUP) + " " + groupString + "...";
               }
               }
               return text;
               }
               
               /**
     * 
                * get the text for a group condition
     * 
                * @param context
     *            application context
                * @param group
     *            the group the condition is bound to
     * @param attribute
     *            the attribute the condition is bound to
    * @param scope - the condition scope (1 to 4), or -1 if none is set
                * @param value
     *            value for the attribute
                * @param operator
     *            operator for value
     * @return {@link String} condition text
                */
               public static String getTextForGroupCondition(Context context, Group group, Attribute attribute, int scope, float value, int operator)
               {
               // The condition prefix is only assigned in the scope == -1 branch. The other
               // branches build their text from onlyArticle directly.
               String condition;
               // The "only" word opens every condition, so it is capitalised once here.
               String onlyArticle = firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY));
               
               // Combinations matched by no branch below return this empty string. Examples are an
               // attribute without a scope, a value set while the operator is -1, or a value given
               // without an attribute.
               String text = "";
               
               // no scope set yet
               if (scope == -1)
               {
               // With no scope set, only group-level wording is produced. An attribute given at
               // this point yields no text.
               condition = onlyArticle + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN);
               // Scope -1 uses the plain group wording, never the restricted one.
               if (group == null && attribute == null)
               text = condition + " " + context.getString(R.string.GENERAL_GROUP) + "...";
               else if (group != null && attribute == null)
               text = condition + " " + context.getString(R.string.GENERAL_GROUP) + " " + Functions.decodeUTF(group.getGroupName()) + "...";
               }
               
               else
               {
               // build condition text
               String groupString;
               // Same fallback as for triggers: a null group shows the restricted group wording.
               if (group == null)
               groupString = context.getString(R.string.GENERAL_GROUP_RESTRICTED);
               else
               groupString = Functions.decodeUTF(group.getGroupName());
               
               // group condition without attribute constraint
               if (attribute == null && value == -1 && operator == -1)
               text = onlyArticle + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + scopeString(scope, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_IN_IN) + " " + context.getString(R.string.GENERAL_GROUP) + " " + groupString + "...";
               
               // group condition with attribute constraint
               else if (attribute != null && value == -1 && operator == -1)
               {
               // Value and operator are exactly -1 here, so the text describes only the attribute
               // and scope, with no comparison.
               String scopeArticleString = HelperFunctionsForAttributes.getAttributeArticleString(attribute, context);
               // Scope 1 and any unlisted scope keep this default device phrase. Scopes 2 and 4
               // use the plural phrase, and scope 3 uses the singular one.
               String devicesOfSpecifiedGroup = context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP2);
               if (scope == 2 || scope == 4)
               devicesOfSpecifiedGroup = context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP);
               else if (scope == 3)
               devicesOfSpecifiedGroup = context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICEINGROUP);
               
               // The device phrase and the group name are joined without a separator here.
               text = onlyArticle + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + scopeArticleString + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + scopeArticle(scope, context) + " " + devicesOfSpecifiedGroup + groupString;
               }
               
               // group condition with attribute constraint with value and operator
               else if (attribute != null && value > -1 && operator > -1)
               {
               // Both value and operator must be 0 or above to include the comparison text.
               String scopeArticleString = HelperFunctionsForAttributes.getAttributeArticleString(attribute, context);
               String devicesOfSpecifiedGroup = context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP2);
               if (scope == 2 || scope == 4)
               devicesOfSpecifiedGroup = context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP);
               else if (scope == 3)
               devicesOfSpecifiedGroup = context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICEINGROUP);
               
               // The comparison phrase comes last, after the group, followed by "...".
               text = onlyArticle + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + scopeArticleString + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + scopeArticle(scope, context) + " " + devicesOfSpecifiedGroup + " " + groupString + " " + getTextFromConditionAttribute(attribute, context, value, operator, -1, -1) + "...";
               }
               }
               
               // The result can be empty, as described at the start of this method.
               return text;
   }
   
               // returns the wording for the given scope
               public static String scopeString(int scope, Context context)
               {
         // Scopes outside 1 to 4, including -1, return an empty string.
         String scopeString = "";
         if (scope == 1)
         scopeString = context.getString(R.string.GENERAL_DEVICES_FALLBACK);
         else if (scope == 2)
         scopeString = context.getString(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_2);
         else if (scope == 3)
         scopeString = context.getString(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_3);
         else if (scope == 4)
         scopeString = context.getString(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_4);
         
         return scopeString;
   }
   
               // returns the article for the given scope
               public static String scopeArticle(int scope, Context context)
               {
               // Scopes outside 1 to 4 return an empty article.
               String scopeArticle = "";
               if (scope == 1)
               {
               scopeArticle = context.getString(R.string.HOMEEGRAMS_LOGIC_OFANY);
               }
               else if (scope == 2)
               {
               scopeArticle = context.getString(R.string.HOMEEGRAMS_LOGIC_OFALL);
               }
               else if (scope == 3)
               {
               scopeArticle = context.getString(R.string.HOMEEGRAMS_LOGIC_ATLEASTONE_BEIMINDESTENSEINEM);
               }
               else if (scope == 4)
               {
               scopeArticle = context.getString(R.string.HOMEEGRAMS_LOGIC_OFNOTALL);
               }
               
               return scopeArticle;
   }
}
