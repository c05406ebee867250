package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Builds the translated sentence pieces shown for homeegram actions and conditions. Every word
 * comes from the resources of the given Context and is joined with single spaces.
 */
public class HelperFunctionsForHomeegramText {

    /**
     * A null attribute yields "". The listed types take their article from
     * getAttributeArticleString. Types 2 and 178 get the fixed DEN article, and all others get the
     * bare name.
     */
    public static String getAttributeNameForGroupAction(Context context, Attribute attribute) {
        String name = "";

        if (attribute != null) {
            switch (attribute.getAttributeType()) {
                case 6:
                case 15:
                case 42:
                case 113:
                case 177:
                case 206: {
                    name = HelperFunctionsForAttributes.getAttributeArticleString(attribute, context) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                    break;
                }

                case 2:
                case 178: {
                    name = context.getResources().getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                    break;
                }

                default: {
                    name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                    break;
                }
            }
        }
        return name;
    }

    /**
     * The action is dereferenced without a null check, so a null action throws. Each type maps its
     * value to a fixed translated phrase.
     */
    public static String getAttributeActionValueTextForGroupAction(Context context, HomeegramActionGroup action) {
        String text = "";

        switch (action.getAttributeType()) {
            case 1: {
                // Values are compared with exact float equality. Only exactly 0.0 gives the
                // value-0 text, and any other value, such as 0.5, gives the value-1 text. The same
                // holds for types 13, 18, 177 and 178.
                if (action.getValue() == 0.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_BRICK);
                } else {
                    text = context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_BRICK);
                }
                break;
            }

            case 13: {
                if (action.getValue() == 0.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_0_BRICK);
                } else {
                    text = context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_1_BRICK);
                }
                break;
            }

            case 18: {
                if (action.getValue() == 0.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_0_BRICK);
                } else {
                    text = context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_1_BRICK);
                }
                break;
            }

            case 135: {
                if (action.getValue() == 1.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_1_BRICK);
                } else if (action.getValue() == 2.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_2_BRICK);
                } else {
                    // Covers 0 and every value other than exactly 1 or 2, so an unexpected value
                    // still shows the value-0 text.
                    text = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_0_BRICK);
                }
                break;
            }

            case 258: {
                if (action.getValue() == 0.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_0_BRICK);
                } else if (action.getValue() == 1.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_1_BRICK);
                } else if (action.getValue() == 2.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_2_BRICK);
                } else if (action.getValue() == 3.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_3_BRICK);
                } else if (action.getValue() == 4.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_4_BRICK);
                } else if (action.getValue() == 10.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_10_BRICK);
                } else if (action.getValue() == 11.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_11_BRICK);
                } else if (action.getValue() == 12.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_12_BRICK);
                } else if (action.getValue() == 13.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_13_BRICK);
                } else {
                    // Unlisted values are shown raw, not translated. For example, a value of 5
                    // gives "attribute Value 5.0", because Java prints floats with a decimal part.
                    text = "attribute Value " + action.getValue();
                }
                break;
            }

            case 177: {
                if (action.getValue() == 0.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_0_BRICK);
                } else {
                    text = context.getResources().getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_1_BRICK);
                }
                break;
            }

            case 178: {
                if (action.getValue() == 0.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_0_BRICK);
                } else {
                    text = context.getResources().getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_1_BRICK);
                }
                break;
            }

            default: {
                // Types without an entry give the raw, untranslated text, for example "attribute
                // Value 1.0".
                text = "attribute Value " + action.getValue();
                break;
            }
        }
        return text;
    }

    /**
     * Unlike getAttributeNameForGroupAction, there is no null check, so a null attribute throws.
     * The article chosen per type can also differ between the two methods. For example, 177 gets
     * the neutral article here but getAttributeArticleString there.
     */
    public static String getAttributeNameForAction(Context context, Attribute attribute) {
        String name = "";

        switch (attribute.getAttributeType()) {
            case 1: {
                // Only instances 1 and 2 get an instance suffix. For example, instance 2 gives
                // "<name> <INSTANCE> 2", while instance 0 or 3 gives the plain name.
                if (attribute.getInstance() == 1) {
                    name = HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_INSTANCE) + " 1";
                } else if (attribute.getInstance() == 2) {
                    name = HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_INSTANCE) + " 2";
                } else {
                    name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                }
                break;
            }

            case 2: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 13: {
                name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 18: {
                name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 135: {
                name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 177:
            case 206:
            case 232: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 178: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 5:
            case 6: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 15: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 23: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 42: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 113: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 179: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 32:
            case 73:
            case 74:
            case 100:
            case 250: {
                name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case 306:
            case 326:
            case 327:
            case 328:
            case 378: {
                name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            // Type 205 is named by the attribute's current value, not its type. So the same
            // attribute yields different text as its value changes. Values other than exactly 0 to
            // 3 fall back to the neutral article plus the name.
            case 205: {
                if (attribute.getCurrentValue() == 0.0F) {
                    name = context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_0);
                } else if (attribute.getCurrentValue() == 1.0F) {
                    name = context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_1);
                } else if (attribute.getCurrentValue() == 2.0F) {
                    name = context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_2);
                } else if (attribute.getCurrentValue() == 3.0F) {
                    name = context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_3);
                } else {
                    name = context.getResources().getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                }
                break;
            }

            // Types 304 and 305 use a fixed name and ignore getAttributeName.
            case 304: {
                name = context.getResources().getString(R.string.ATTRIBUTE_IMPULSE_NAME);
                break;
            }

            case 305: {
                name = context.getResources().getString(R.string.ATTRIBUTE_LIGHTIMPULSE_NAME);
                break;
            }

            default: {
                // Unlisted types give an untranslated marker, for example "attribute Type: 999".
                // Adding a type that should read naturally needs its own case.
                name = "attribute Type: " + attribute.getAttributeType();
                break;
            }
        }
        return name;
    }


    /**
     * Builds the text describing a condition on the given node and attribute.
     * @param context needed to access translations
     * @param triggerNode the node chosen on the condition
     * @param triggerAttribute the attribute chosen on the condition
     * @param value the value chosen on the condition
     * @return a String describing the given condition
     */
    public static String getTextConditionAttributes(Context context, Node triggerNode, Attribute triggerAttribute, float value, int operator, int instancesCount, int conditionsCount) {
        // Every condition text starts with this word, passed through firstCharacterToUpperCase
        // because it opens the sentence.
        String true_word = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY);
        true_word = firstCharacterToUpperCase(true_word);

        // With neither node nor attribute, only the generic device word is shown, followed by
        // "...".
        if (triggerNode == null && triggerAttribute == null) {
            return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.GENERAL_DEVICE) + "...";
        } else if (triggerNode != null && triggerAttribute == null) {
            return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + Functions.decodeUTF(triggerNode.getName()) + "...";
        } else if (triggerAttribute != null) {
            String nodeName = "";
            // nodeName stays "" when the node ID is -1. Texts that still insert nodeName then show
            // an empty gap. The restricted-device word is used when no node is given but the
            // attribute belongs to one.
            if(triggerNode == null && triggerAttribute.getNodeID() != -1){
                nodeName =  context.getString(R.string.GENERAL_DEVICE_RESTRICTED);
            } else if(triggerNode.getNodeID() != -1){
                nodeName =  Functions.decodeUTF(triggerNode.getName());
            }
            // Only a value above -1000 together with an operator of 0 or more counts as a chosen
            // value. Anything else takes the value-less branch, whose texts leave out the value
            // text and, with one exception, the trailing "...".
            String attributeArticle = HelperFunctionsForAttributes.getAttributeArticleString(triggerAttribute, context);
            //Check if the chosen value on the condition should be used.
            if (value > -1000 && operator > -1) {
                //When a client is selected and forecast conditions were chosen:
                if(triggerNode.getNodeID() == -1 && (triggerAttribute.getAttributeType() == 246
                        || triggerAttribute.getAttributeType() == 248
                        || triggerAttribute.getAttributeType() == 247)){
                    // An instance outside 1 to 3 leaves dayText as "". The joined text then has
                    // two spaces between the name and the value text.
                    String dayText = "";
                    if(triggerAttribute.getInstance() == 1){
                        dayText = context.getString(R.string.HOMEEGRAM_WEATHER_FORECAST_DAY_1);
                    } else if(triggerAttribute.getInstance() == 2){
                        dayText = context.getString(R.string.HOMEEGRAM_WEATHER_FORECAST_DAY_2);
                    } else if(triggerAttribute.getInstance() == 3){
                        dayText = context.getString(R.string.HOMEEGRAM_WEATHER_FORECAST_DAY_3);
                    }
                    //Forecast special text
                    if(triggerAttribute.getAttributeType() == 246){
                        // Type 246 uses the forecast condition phrase instead of PREDICTED plus
                        // the attribute name. The day text still follows it.
                        return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + attributeArticle + " " + context.getString(R.string.HOMEEGRAM_WEATHER_FORECASTLOCALWEATHERCONDITION) + " " + dayText + " " + getTextFromConditionAttribute(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                    }
                    // The other forecast types read "<article> <PREDICTED> <name> <day> <value
                    // text>...".
                    return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + attributeArticle + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_PREDICTED) + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + dayText + " " + getTextFromConditionAttribute(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                    //When a client is selected and current weather conditions were chosen:
                } else if(triggerNode.getNodeID() == -1 && (triggerAttribute.getAttributeType() == 243
                        || triggerAttribute.getAttributeType() == 263
                        || triggerAttribute.getAttributeType() == 245
                        || triggerAttribute.getAttributeType() == 244
                        || triggerAttribute.getAttributeType() == 262)){
                    //current weather condition special text
                    return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + attributeArticle + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_CURRENT) + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + getTextFromConditionAttribute(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                } else if(HomeegramManager.checkIfConstantAttribute(triggerAttribute)){
                    // Constant attributes get no article. With a node ID of -1 the attribute name
                    // is used, otherwise the node name.
                    String name;
                    if(triggerNode.getNodeID() == -1){
                        name = HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context);
                    } else {
                        name = nodeName;
                    }
                    return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + name + " " + getTextFromConditionAttribute(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                } else if (triggerAttribute.getAttributeType() == 310) {
                    // Type 310 shows only the node name before the value text, with no article and
                    // no attribute name.
                    return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + nodeName + " " + getTextFromConditionAttribute(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                } else {
                    // General form: "<ONLY> <WHEN> <article> <name> <AT_BEI> <node> <value
                    // text>...".
                    return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + attributeArticle + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + nodeName + " " + getTextFromConditionAttribute(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                }
            } else {
                //This is in case the condition should not use a value
                //When the selected node is a client and a weather attribute was chosen, the text has no trailing ...
                if(triggerNode.getNodeID() == -1 && (triggerAttribute.getAttributeType() == 246
                        || triggerAttribute.getAttributeType() == 248
                        || triggerAttribute.getAttributeType() == 247
                        || triggerAttribute.getAttributeType() == 243
                        || triggerAttribute.getAttributeType() == 263
                        || triggerAttribute.getAttributeType() == 245
                        || triggerAttribute.getAttributeType() == 244
                        || triggerAttribute.getAttributeType() == 262)){
                    // Without a value, current-weather types give only the current-condition
                    // phrase and forecast types only the forecast phrase. Neither adds a day, an
                    // attribute name or "...".
                    if(triggerAttribute.getAttributeType() == 243
                            || triggerAttribute.getAttributeType() == 263
                            || triggerAttribute.getAttributeType() == 245
                            || triggerAttribute.getAttributeType() == 244
                            || triggerAttribute.getAttributeType() == 262){
                        return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.HOMEEGRAM_WEATHER_CURRENTLOCALWEATHERCONDITION);
                    }
                    //forecast text
                    return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.HOMEEGRAM_WEATHER_FORECASTLOCALWEATHERCONDITION);
                }else {
                    // Unlike the value branch, this form has no article and no trailing "...".
                    return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + nodeName;
                }
            }
        }
        // Every branch above returns, so this line is never reached at run time. It is still
        // needed because the else-if chain has no final else, and Java requires a return on every
        // path.
        return "";
    }

    /**
     * Opens with the capitalized WHEN word when showWhen is true, and with the OR word as returned
     * by the resource when it is false. The value threshold here is -1, not -1000. So a value of 0
     * counts as chosen, but a value such as -5 falls to the value-less branch, unlike in
     * getTextConditionAttributes.
     */
    public static String getTextOfTriggerAttributeWithOperator(Context context, Node triggerNode, Attribute triggerAttribute, float value, int operator, boolean showWhen, int instancesCount, int conditionsCount) {
        String returnText = "";
        String conditionText;


        if (showWhen) {
            conditionText = firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN));
        } else {
            conditionText = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR);
        }

        //If no information is given
        if (triggerNode == null && triggerAttribute == null) {
            returnText = conditionText + " " + context.getString(R.string.GENERAL_DEVICE) + "...";
        } else if (triggerNode != null && triggerAttribute == null) {//If only a node is selected, only the name of the node is shown.
            returnText = conditionText + " " + Functions.decodeUTF(triggerNode.getName()) + "...";
        } else if (triggerAttribute != null) {//When a attribute is selected
            String attributeArticle = HelperFunctionsForAttributes.getAttributeArticleString(triggerAttribute, context);
            String nodeName = "";
            if(triggerNode == null && triggerNode.getNodeID() != -1){
                nodeName =  context.getString(R.string.GENERAL_DEVICE_RESTRICTED);
            } else if(triggerNode.getNodeID() != -1){
                nodeName =  Functions.decodeUTF(triggerNode.getName());
            }

            //If a value is given
            if (value > -1 && operator > -1) {
                // AttributeManager.isWeatherAttribute decides the weather branch here, where
                // getTextConditionAttributes lists the types explicitly. The listed types get
                // CURRENT text, 246 gets SICH plus the forecast phrase, and other weather types
                // get PREDICTED plus the day.
                if(triggerNode.getNodeID() == -1 && AttributeManager.isWeatherAttribute(triggerAttribute)){
                    // Any instance other than 1 or 2 gets the day-3 text, including 0. In
                    // getTextConditionAttributes such an instance leaves dayText as "".
                    String dayText = "";
                    if(triggerAttribute.getInstance() == 1){
                        dayText = context.getString(R.string.HOMEEGRAM_WEATHER_FORECAST_DAY_1);
                    } else if(triggerAttribute.getInstance() == 2){
                        dayText = context.getString(R.string.HOMEEGRAM_WEATHER_FORECAST_DAY_2);
                    } else {
                        dayText = context.getString(R.string.HOMEEGRAM_WEATHER_FORECAST_DAY_3);
                    }
                    //Check for current weather conditions
                    if(triggerAttribute.getAttributeType() == 243
                        || triggerAttribute.getAttributeType() == 262
                        || triggerAttribute.getAttributeType() == 244
                        || triggerAttribute.getAttributeType() == 263
                        || triggerAttribute.getAttributeType() == 245){
                        //special text for current weather conditions
                        returnText = conditionText + " " + attributeArticle + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_CURRENT) + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                    } else {
                        //Check for forecast conditions
                        if(triggerAttribute.getAttributeType() == 246){
                            //special text for forecast conditions
                            returnText = conditionText + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SICH) + " " + context.getString(R.string.HOMEEGRAM_WEATHER_FORECASTLOCALWEATHERCONDITION) + " " + dayText + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                        } else {
                            //forecast values
                            returnText = conditionText + " " + attributeArticle + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_PREDICTED) + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + dayText + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                        }
                    }
                } else if(HomeegramManager.checkIfConstantAttribute(triggerAttribute)){
                    String name;
                    if(triggerNode.getNodeID() == -1){
                        name = HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context);
                    } else {
                        name = nodeName;
                    }
                    // Constant attributes show the attribute name for a node ID of -1 and the node
                    // name otherwise, with no article.
                    returnText = conditionText + " " + name + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                } else if (triggerAttribute.getAttributeType() == 310) {
                    // Type 310 shows only the node name before the operator text.
                    returnText = conditionText + " " + nodeName + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                } else {
                    returnText = conditionText + " " + attributeArticle + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + nodeName + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                }
            } else { //In case no value/operator was chosen
                // With a node ID of -1 there is no node part, only the article and the attribute
                // name.
                if(triggerNode.getNodeID() == -1){
                    returnText = conditionText + " " + attributeArticle + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context);
                } else if (HomeegramManager.checkIfConstantAttribute(triggerAttribute)) {
                    // Constant attributes with a real node drop the article but keep AT_BEI and
                    // the node name.
                    returnText = conditionText + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + nodeName;
                } else {
                    returnText = conditionText + " " + attributeArticle + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + nodeName;
                }
            }
        }

        return returnText;
    }

}
