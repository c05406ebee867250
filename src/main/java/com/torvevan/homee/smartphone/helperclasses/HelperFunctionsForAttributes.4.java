package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.math.RoundingMode;
import java.text.NumberFormat;

/*
 * Builds display strings for attributes. The helpers here create attributes from loose values,
 * format numbers with units, and pick the grammatical article that fits an attribute type.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForAttributes {
    /**
     * Builds a temporary attribute from only a value, unit and type, so the shared formatter can
     * be reused without a real attribute. Any other attribute fields keep whatever defaults a new
     * Attribute has.
     */
    public static String getAttributeStringValueFromInfos(Float currentValue, String unit, int attributeType, Context context)
    {
        Attribute attribute = new Attribute();
        attribute.setCurrentValue(currentValue);
        attribute.setUnit(unit);
        attribute.setAttributeType(attributeType);

        return getAttributeStringValue(attribute, context);
    }

    /**
     * Formats an existing attribute as if it held newValue, for example to preview a value before
     * it is sent.
     */
    public static String getAttributeStringValueFromAttributeWithValue(Attribute inputAttribute, Float newValue, Context context)
    {
        // The new value is set on the result of getDeepValueCopy, not on inputAttribute, so the
        // caller's attribute keeps its own current value.
        Attribute attribute = inputAttribute.getDeepValueCopy();
        attribute.setCurrentValue(newValue);
        return getAttributeStringValue(attribute, context);
    }

    /**
     * Formats the current value with exactly nrOfDigits fraction digits, in the default locale,
     * followed by the unit. Passing -1 selects the default of two digits.
     */
    public static String roundedAttributeValueString(Attribute attribute, int nrOfDigits)
    {
        // Only -1 maps to the default. Other negative counts are treated by NumberFormat as zero
        // digits.
        if (nrOfDigits == -1)
        {
            nrOfDigits = 2;
        }

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(nrOfDigits);
        // Setting the minimum as well as the maximum fixes the digit count and keeps trailing
        // zeros. With 2 digits, 3.0 becomes "3.00" and 3.14159 becomes "3.14", using the locale's
        // separators.
        format.setMinimumFractionDigits(nrOfDigits);
        // HALF_UP rounds ties away from zero. For example, 1.125 with 2 digits gives "1.13", where
        // the default HALF_EVEN would give "1.12".
        format.setRoundingMode(RoundingMode.HALF_UP);
        String returnString = format.format(attribute.getCurrentValue());

        String unit = getAttributeUnitString(attribute);
        // The space is added only when there is a unit, so a value without a unit has no trailing
        // blank.
        if (unit.length() > 0)
            unit = " " + unit;

        return returnString + unit;
    }

    /**
     * Formats the target value rather than the current value. Only the maximum digit count is set,
     * so trailing zeros are dropped: with 2 digits, 3.0 becomes "3" and 3.456 becomes "3.46".
     */
    public static String roundedAttributeValueStringTargetValue(Attribute attribute, int nrOfDigits)
    {
        if (nrOfDigits == -1)
        {
            nrOfDigits = 2;
        }

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(nrOfDigits);
        format.setRoundingMode(RoundingMode.HALF_UP);
        String returnString = format.format(attribute.getTargetValue());

        String unit = getAttributeUnitString(attribute);
        if (unit.length() > 0)
            unit = " " + unit;

        return returnString + unit;
    }

    /**
     * Returns an empty string for a null attribute and for placeholder units. Any other unit is
     * returned after Functions.decodeUTF.
     */
    public static String getAttributeUnitString(Attribute attribute)
    {
        String unit = "";
        if (attribute != null)
        {
            // The checks run on the raw unit before decoding, so the encoded form "n%2Fa" has to
            // be listed next to "n/a". All of these matches ignore case.
            if (attribute.getUnit().length() > 0 && !attribute.getUnit().equalsIgnoreCase("n/a") && !attribute.getUnit().equalsIgnoreCase("n%2Fa") && !attribute.getUnit().equalsIgnoreCase("text"))
                unit = Functions.decodeUTF(attribute.getUnit());
        }
        return unit;
    }

    /**
     * Picks the localized article string for the attribute's type. Types in neither list get the
     * neutral article. The attribute must not be null, because its type is read without a check.
     */
    public static String getAttributeArticleString(Attribute attribute, Context context)
    {
        String language;

        // The male list is checked first, so a type added to both lists would always get the male
        // article. The two lists currently share no type.
        if (attributeHasMaleArticle(attribute))
        {
            language = context.getResources().getString( R.string.GENERAL_ARTICLE_MALE );
        }
        else if (attributeHasFemaleArticle(attribute))
        {
            language = context.getResources().getString( R.string.GENERAL_ARTICLE_FEMALE );
        }
        else
        {
            language = context.getResources().getString( R.string.GENERAL_ARTICLE_NEUTRAL );
        }
        return language;
    }

    // Attribute types whose name takes the male grammatical article
    private static boolean attributeHasMaleArticle(Attribute attribute)
    {
        boolean hasMaleArticle = false;

        int attributeType = attribute.getAttributeType();

        // Each type may appear only once here, because Java rejects duplicate case labels. A new
        // male type only needs another case, and unlisted types fall through as false.
        switch (attributeType) {
            case 93:
                hasMaleArticle = true;
                break;
            case 94:
                hasMaleArticle = true;
                break;
            case 1:
                hasMaleArticle = true;
                break;
            case 168:
                hasMaleArticle = true;
                break;
            case 169:
                hasMaleArticle = true;
                break;
            case 2:
                hasMaleArticle = true;
                break;
            case 4:
                hasMaleArticle = true;
                break;
            case 3:
                hasMaleArticle = true;
                break;
            case 178:
                hasMaleArticle = true;
                break;
            case 211:
                hasMaleArticle = true;
                break;
            case 235:
                hasMaleArticle = true;
                break;
            case 8:
                hasMaleArticle = true;
                break;
            case 267:
                hasMaleArticle = true;
                break;
            case 264:
                hasMaleArticle = true;
                break;
            case 265:
                hasMaleArticle = true;
                break;
            case 266:
                hasMaleArticle = true;
                break;
            case 268:
                hasMaleArticle = true;
                break;
            case 269:
                hasMaleArticle = true;
                break;
            case 273:
                hasMaleArticle = true;
                break;
            case 275:
                hasMaleArticle = true;
                break;
            case 276:
                hasMaleArticle = true;
                break;
            case 277:
                hasMaleArticle = true;
                break;
            case 278:
                hasMaleArticle = true;
                break;
            case 279:
                hasMaleArticle = true;
                break;
            case 14:
                hasMaleArticle = true;
                break;
            case 101:
                hasMaleArticle = true;
                break;
            case 16:
                hasMaleArticle = true;
                break;
            case 19:
                hasMaleArticle = true;
                break;
            case 12:
                hasMaleArticle = true;
                break;
            case 40:
                hasMaleArticle = true;
                break;
            case 171:
                hasMaleArticle = true;
                break;
            case 76:
                hasMaleArticle = true;
                break;
            case 25:
                hasMaleArticle = true;
                break;
            case 30:
                hasMaleArticle = true;
                break;
            case 52:
                hasMaleArticle = true;
                break;
            case 135:
                hasMaleArticle = true;
                break;
            case 68:
                hasMaleArticle = true;
                break;
            case 17:
                hasMaleArticle = true;
                break;
            case 80:
                hasMaleArticle = true;
                break;
            case 79:
                hasMaleArticle = true;
                break;
            case 77:
                hasMaleArticle = true;
                break;
            case 78:
                hasMaleArticle = true;
                break;
            case 232:
                hasMaleArticle = true;
                break;
            case 132:
                hasMaleArticle = true;
                break;
            case 182:
                hasMaleArticle = true;
                break;
            case 181:
                hasMaleArticle = true;
                break;
            case 258:
                hasMaleArticle = true;
                break;
            case 69:
                hasMaleArticle = true;
                break;
            case 70:
                hasMaleArticle = true;
                break;
            case 138:
                hasMaleArticle = true;
                break;
            case 139:
                hasMaleArticle = true;
                break;
            case 140:
                hasMaleArticle = true;
                break;
            case 141:
                hasMaleArticle = true;
                break;
            case 143:
                hasMaleArticle = true;
                break;
            case 10:
                hasMaleArticle = true;
                break;
            case 50:
                hasMaleArticle = true;
                break;
            case 49:
                hasMaleArticle = true;
                break;
            case 300:
                hasMaleArticle = true;
                break;
            case 330:
                hasMaleArticle = true;
                break;
            case 331:
                hasMaleArticle = true;
                break;
            case 332:
                hasMaleArticle = true;
                break;
            case 339:
                hasMaleArticle = true;
                break;
            case 354:
                hasMaleArticle = true;
                break;
            case 352:
                hasMaleArticle = true;
                break;
            case 353:
                hasMaleArticle = true;
                break;
        }

        return hasMaleArticle;
    }

    // Attribute types whose name takes the female grammatical article
    private static boolean attributeHasFemaleArticle(Attribute attribute)
    {
        boolean hasFemaleArticle = false;

        int attributeType = attribute.getAttributeType();

        // Types listed here count only when they are absent from the male list, since that list is
        // checked first.
        switch (attributeType) {
            case 6:
                hasFemaleArticle = true;
                break;
            case 5:
                hasFemaleArticle = true;
                break;
            case 23:
                hasFemaleArticle = true;
                break;
            case 42:
                hasFemaleArticle = true;
                break;
            case 11:
                hasFemaleArticle = true;
                break;
            case 7:
                hasFemaleArticle = true;
                break;
            case 15:
                hasFemaleArticle = true;
                break;
            case 113:
                hasFemaleArticle = true;
                break;
            case 146:
                hasFemaleArticle = true;
                break;
            case 193:
                hasFemaleArticle = true;
                break;
            case 194:
                hasFemaleArticle = true;
                break;
            case 195:
                hasFemaleArticle = true;
                break;
            case 18:
                hasFemaleArticle = true;
                break;
            case 230:
                hasFemaleArticle = true;
                break;
            case 179:
                hasFemaleArticle = true;
                break;
            case 244:
                hasFemaleArticle = true;
                break;
            case 245:
                hasFemaleArticle = true;
                break;
            case 262:
                hasFemaleArticle = true;
                break;
            case 263:
                hasFemaleArticle = true;
                break;
            case 248:
                hasFemaleArticle = true;
                break;
            case 247:
                hasFemaleArticle = true;
                break;
            case 272:
                hasFemaleArticle = true;
                break;
            case 13:
                hasFemaleArticle = true;
                break;
            case 236:
                hasFemaleArticle = true;
                break;
            case 31:
                hasFemaleArticle = true;
                break;
            case 97:
                hasFemaleArticle = true;
                break;
            case 98:
                hasFemaleArticle = true;
                break;
            case 32:
                hasFemaleArticle = true;
                break;
            case 246:
                hasFemaleArticle = true;
                break;
            case 301:
                hasFemaleArticle = true;
                break;
            case 302:
                hasFemaleArticle = true;
                break;
            case 243:
                hasFemaleArticle = true;
                break;
            case 333:
                hasFemaleArticle = true;
                break;
            case 334:
                hasFemaleArticle = true;
                break;
            case 349:
                hasFemaleArticle = true;
                break;
            case 350:
                hasFemaleArticle = true;
                break;
            case 348:
                hasFemaleArticle = true;
                break;
        }

        return hasFemaleArticle;
    }

}
