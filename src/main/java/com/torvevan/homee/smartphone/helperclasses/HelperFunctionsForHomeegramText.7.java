package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

public class HelperFunctionsForHomeegramText {

    /**
     * Builds the readable sentence for one homeegram action from its node, attribute, target value
     * and action type. Every path dereferences node, so it must be non-null. Action types 3, 4 and
     * 5 (and 6 and 7 after normalizing) read cons.length(), so cons must be non-null there. Any
     * type outside 1 to 7 gets the generic "then <attribute> at <node> ..." placeholder. Bad
     * values come back as an "Error: ..." text rather than an exception.
     */
    public static String getTextOfActionAttribute(Context context, Node node, Attribute attribute, float targetValue, String cons, Node associatedNode, Attribute associatedAttribute, int actionTypeId) {

        // normalize actionTypeId
        if( actionTypeId == 6 )
            actionTypeId = 4;
        else if( actionTypeId == 7 )
            actionTypeId = 5;

        // Checked before any branching on actionTypeId, because every branch below calls methods
        // on attribute. Without an attribute, only the node name can be shown, with ellipses where
        // the attribute and value would be.
        if( attribute == null )
        {
            return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" ..."+" \""+ Functions.decodeUTF(node.getName()) +"\" ...";
        }

        // Type 2 copies a value from another element, so targetValue is ignored here. The wording
        // depends on how much of the source is known: no associated node, a node but no attribute,
        // or both. Only the last form names the source attribute and ends with the SET phrase.
        if( actionTypeId == 2 )
        {
            if( associatedNode == null )
                return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+getAttributeNameForAction(context,attribute)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+"  \""+ Functions.decodeUTF(node.getName()) +"\" "+cons+ context.getString(R.string.HOMEEGRAMS_LOGIC_TOTHECURRENTVALUEOF);
            else if( associatedAttribute == null )
                return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+getAttributeNameForAction(context,attribute)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+"  \""+ Functions.decodeUTF(node.getName()) +"\" "+cons+ context.getString(R.string.HOMEEGRAMS_LOGIC_TOTHECURRENTVALUEOF)+" \""+ Functions.decodeUTF(associatedNode.getName()) +"\"";
            else
                return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+getAttributeNameForAction(context,attribute)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+"  \""+ Functions.decodeUTF(node.getName()) +"\" "+cons+ context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+HelperFunctionsForAttributes.getAttributeName(associatedAttribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_OF)+" \""+ Functions.decodeUTF(associatedNode.getName()) +"\" "+context.getString(R.string.HOMEEGRAMS_LOGIC_SET);
        }

        // Type 1 sets a fixed value. The attribute type picks both the sentence shape and how
        // targetValue is shown: as a whole number, with one decimal, as a colour name, or as a
        // per-value phrase.
        if( actionTypeId == 1 )
        {
            // -1 marks "no value chosen yet". It returns the placeholder before the attribute-type
            // switch, so no case below ever sees -1.
            if( targetValue == -1 )
            {
                return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+getAttributeNameForAction(context,attribute)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+ Functions.decodeUTF(node.getName()) +"\" "+ "...";
            }

            // Enumerated types compare the float targetValue with exact equality. Whole numbers
            // like 0, 1 or 13 compare reliably as floats, but a fractional value such as 1.5
            // matches no branch and yields "Error: No valid value found".
            switch (attribute.getAttributeType())
            {
                // On/off accepts only 0 and 1.
                case 1:
                    if( targetValue == 0x00 )
                    {
                        // Instances 1 and 2 put their number after the node name, so two
                        // switchable channels on one node read differently. Any other instance, 0
                        // included, shows no number.
                        if( attribute.getInstance() == 1 )
                            return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" 1 "+cons+context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_BRICK)+  "...";
                        else if( attribute.getInstance() == 2 )
                            return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" 2 "+cons+  context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_BRICK)+  "...";
                        else
                            return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_BRICK)+  "...";
                    }

                    else if ( targetValue == 0x01 )
                    {
                        if( attribute.getInstance() == 1 )
                            return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" 1 "+cons+  context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_BRICK)+  "...";
                        else if( attribute.getInstance() == 2 )
                            return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" 2 "+cons+  context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_BRICK)+  "...";
                        else
                            return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_BRICK)+  "...";
                    }

                    else
                        return "Error: No valid value found";

                // Shown as a whole number: rounded to 0 digits, then cast to int. The unit follows
                // the number with no space, unlike types 15, 42 and 113, which insert one.
                case 2:
                    // The article comes before the attribute name, so it has to agree with that
                    // name in the translation. Each type therefore picks DEN, FEMALE or NEUTRAL on
                    // its own.
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+ context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Integer.valueOf((int)Functions.round(targetValue,0)).toString()+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+ "...";

                // Types 5, 6 and 32 keep one decimal and put a space before the unit.
                case 5:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Functions.round(targetValue,1)+" "+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                case 6:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Functions.round(targetValue,1)+" "+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                case 15:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Integer.valueOf((int)Functions.round(targetValue,0)).toString()+ " "+Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                case 32:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Functions.round(targetValue,1)+ " "+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";


                // Only 0 and exactly 1.0f are accepted. Any value in between reports an error
                // instead of a position.
                case 18:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1.0f )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_1_BRICK)+  "...";
                    else
                        return "Error: No valid value found";


                // The target value holds a packed RGB number and is shown by its colour name.
                case 23:
                    // Example: 65280 (0x00FF00) gives "ff00". The padding below turns it into
                    // "00ff00". Only 4- and 5-digit strings are padded; shorter ones stay as they
                    // are. The value is expected to be non-negative: a negative int gives an
                    // eight-digit string beginning with "ffffffff", which Integer.decode rejects
                    // with a NumberFormatException.
                    String colorStr = Integer.toHexString((int)targetValue);

                    // pad the hex color string to six digits
                    if( colorStr.length() == 5 )
                        colorStr = "0"+colorStr;
                    else if( colorStr.length() == 4 )
                        colorStr = "00"+colorStr;

                    // Integer.decode reads the "0x" prefix as hexadecimal, so "0x00ff00" parses
                    // back to 65280 before the name lookup.
                    String colorName = new ColorUtils().getColorNameFromHex(Integer.decode("0x"+colorStr));

                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ colorName+ " "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";


                // Values 0 to 9 each have their own phrase. Anything outside that range, or
                // fractional, is an error.
                case 13:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_1_BRICK)+  "...";
                    else if ( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_2_BRICK)+  "...";
                    else if ( targetValue == 3 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_3_BRICK)+  "...";
                    else if ( targetValue == 4 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_4_BRICK)+  "...";
                    else if ( targetValue == 5 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_5_BRICK)+  "...";
                    else if ( targetValue == 6 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_6_BRICK)+  "...";
                    else if ( targetValue == 7 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_7_BRICK)+  "...";
                    else if ( targetValue == 8 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_8_BRICK)+  "...";
                    else if ( targetValue == 9 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_9_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                // Types 42 and 113 are shown as whole numbers with a space before the unit.
                case 42:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Integer.valueOf((int)Functions.round(targetValue,0)).toString()+" "+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                // Accepts 0 to 3. Like 74 and 100, it names the attribute and node before the
                // value phrase.
                case 73:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_ACTION_VALUE_1_BRICK)+  "...";
                    else if ( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_ACTION_VALUE_2_BRICK)+  "...";
                    else if ( targetValue == 3 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_ACTION_VALUE_3_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                // Accepts 0 to 2 only.
                case 74:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_ACTION_VALUE_1_BRICK)+  "...";
                    else if ( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_ACTION_VALUE_2_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                // Accepts 0 to 2 only.
                case 100:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+ context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_ACTION_VALUE_1_BRICK)+  "...";
                    else if ( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+ context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_ACTION_VALUE_2_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                case 113:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Integer.valueOf((int)Functions.round(targetValue,0)).toString()+" "+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                case 127:
                    String attributeValuePhrase = "ATTRIBUTE_HVACMODE_ACTION_VALUE_"+(int)targetValue+"_BRICK";
                    String id = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getResources().getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons;

                    if( attributeValuePhrase != null )
                        id+=" "+attributeValuePhrase;

                    return id;


                // This sentence names the attribute but not the node, unlike every other type-1
                // case.
                case 205:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+cons+  context.getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+cons+  context.getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_1_BRICK)+  "...";
                    else if ( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+cons+  context.getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_2_BRICK)+  "...";
                    else if ( targetValue == 3 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+cons+  context.getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_3_BRICK)+  "...";
                    else
                        return "Error: No valid value found";


                // Accepts 0 to 2. The value phrase alone says what happens, so no attribute name
                // is inserted.
                case 135:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_1_BRICK)+  "...";
                    else if ( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+ context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_2_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                // Whole number with the neuter article. The unit follows with no space, as in type
                // 2.
                case 206:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_NEUTRAL)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Integer.valueOf((int)Functions.round(targetValue,0)).toString()+ Functions.decodeUTF(attribute.getUnit())+ " "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                // Types 177 and 178 accept only 0 and 1 and differ only in article and phrase.
                case 177:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_0_BRICK) + "...";
                    else if (targetValue == 1)
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_1_BRICK) + "...";
                    else
                        return "Error: No valid value found";


                case 178:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_0_BRICK) + "...";
                    else if (targetValue == 1)
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_1_BRICK) + "...";
                    else
                        return "Error: No valid value found";


                // Here the article follows the node name instead of preceding an attribute name.
                // getText returns a CharSequence, and concatenation turns it into a String.
                case 179:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName()) + "\" " + context.getResources().getText(R.string.GENERAL_ARTICLE_FEMALE)+" "+cons+ context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) +" \""+  Functions.decodeUTF(node.getName()) + "\" " + context.getResources().getText(R.string.GENERAL_ARTICLE_FEMALE)+" "+cons+ context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ACTION_VALUE_1_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                // Lock states accept 0 to 2, plus a separate phrase for -1.
                case 250:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName()) +"\" "+cons+context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_0_BRICK)+"...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())+"\" "+cons+ context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_1_BRICK)+"...";
                    else if ( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())+"\" "+cons+ context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_2_BRICK)+"...";
                    else
                        return "Error: No valid value found";

                // The accepted values are not contiguous: 0 to 4 and 10 to 13. Values 5 to 9 fall
                // through to the error text.
                case 258:

                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName()) +"\" "+cons+context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_0_BRICK)+"...";

                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())+"\" "+cons+context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_1_BRICK)+ "...";

                    else if ( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())+"\" "+cons+context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_2_BRICK)+ "...";

                    else if ( targetValue == 3 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())+"\" "+cons+context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_3_BRICK) + "...";

                    else if ( targetValue == 4 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())+ "\" "+cons+context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_4_BRICK) + "...";

                    else if ( targetValue == 10 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())+ "\" "+cons+context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_10_BRICK) + "...";

                    else if ( targetValue == 11 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())+ "\" "+cons+context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_11_BRICK) + "...";

                    else if ( targetValue == 12 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())+ "\" "+cons+context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_12_BRICK) + "...";

                    else if ( targetValue == 13 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())+ "\" "+cons+context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_13_BRICK) + "...";

                    else
                        return "Error: No valid value found";

                case 232:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_0_BRICK)+"...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_1_BRICK)+"...";
                    else if ( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_2_BRICK)+"...";
                    else if ( targetValue == -1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_n1_BRICK)+"...";
                    else
                        return "Error: No valid value found";

                // Impulse-type attributes (304, 305, 306, 326, 327, 328, 378) accept only 1, the
                // trigger value. Even 0 is reported as an error.
                case 304:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+ context.getString(R.string.ATTRIBUTE_IMPULSE_ACTION_VALUE_1_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                case 378:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+ context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_ACTION_VALUE_1_BRICK)+ "...";
                    else
                        return "Error: No valid value found";

                case 305:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName()) + "\" " + cons+ context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_ACTION_VALUE_1_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                case 306:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_ACTION_VALUE_1_BRICK) + "...";
                    else
                        return "Error: No valid value found";

                case 326:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_ACTION_VALUE_1_BRICK) + "...";
                    else
                        return "Error: No valid value found";


                // Slat rotation accepts 1 or 2. It omits AT_BEI and puts the node name right after
                // THEN.
                case 337:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_ACTION_VALUE_1_BRICK) + "...";
                    else if( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_ACTION_VALUE_2_BRICK) + "...";
                    else
                        return "Error: No valid value found";

                case 327:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_ACTION_VALUE_1_BRICK) + "...";
                    else
                        return "Error: No valid value found";

                case 328:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_ACTION_VALUE_1_BRICK) + "...";
                    else
                        return "Error: No valid value found";

                // Unhandled attribute types return their raw type number as text, not a localized
                // sentence. A type needs its own case here to get proper wording.
                default:
                    return "attribute Type: "+attribute.getAttributeType();
            }
        }

        else if( actionTypeId == 3 )
        {
            // Toggle ignores targetValue. The sentence is just attribute, node and the TOGGLE
            // phrase.
            String toggleString = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+getAttributeNameForAction(context,attribute)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName()) ;
            // A non-empty cons is appended right after the node name. With an empty cons a single
            // space separates the node from TOGGLE instead.
            if( cons.length() > 0 )
            {
                toggleString = toggleString+ cons+ context.getString(R.string.HOMEEGRAMS_LOGIC_TOGGLE);
            }
            else
                toggleString = toggleString+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_TOGGLE);

            return toggleString;
        }

        // Anzahl steigen und Anzahl senken
        else if( actionTypeId == 4 || actionTypeId == 5 )
        {
            // Types 6 and 7 reach here as 4 and 5 after the normalizing at the top, so they share
            // this increase/decrease wording.
            String action =  context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+getAttributeNameForAction(context,attribute)+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" "+ Functions.decodeUTF(node.getName());

            // Same spacing rule as toggle: a non-empty cons is joined directly, an empty one is
            // replaced by a space.
            if( cons.length() > 0 )
            {
                // The (int) cast truncates toward zero, so a step of 2.9 reads as 2 and -2.9 as
                // -2. The unit follows the number with no space.
                action = action+cons + context.getString(R.string.HOMEEGRAMS_LOGIC_BY_UM)+" "+(int)targetValue+ Functions.decodeUTF(attribute.getUnit())+" ";
            }
            else
            {
                action = action+" " + context.getString(R.string.HOMEEGRAMS_LOGIC_BY_UM)+" "+ (int)targetValue + Functions.decodeUTF(attribute.getUnit())+" ";
            }

            // Type 5 (and 7) reads as a decrease. Type 4 (and 6) reads as an increase.
            if( actionTypeId == 5 )
                return action + context.getString(R.string.HOMEEGRAMS_LOGIC_DECREASE) + "...";
            else
                return action + context.getString(R.string.HOMEEGRAMS_LOGIC_INCREASE) + "...";
        }

        else return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+getAttributeNameForAction(context,attribute)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+"...";
    }
}
