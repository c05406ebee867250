package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import org.joda.time.DateTime;

/**
 * Static helpers that turn homeegram trigger attributes and dates into display text.
 */
public class HelperFunctionsForHomeegramText {
	
	//calls APILocalData
	public static String getTextFromTriggerAttributeWithOperator(Attribute attribute, Context context, float value, int operator, int mTargetKind, int mTargetId) {
		// Builds the sentence fragment shown for one homeegram trigger. Measured, rising and set
		// attributes are phrased from operator and value; constant attributes map value to a
		// per-type string resource. No input combination throws by design: unmatched ones return
		// an "Error: ..." string that ends up as display text.
		final String UVINDEX_ATTRIBUTE_UNIT = "";
		final String UVINDEX_ATTRIBUTE_UNIT_SHORTCUT = "n/a";
		final String equalSuffix =context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BECOMEEQUAL_SUFFIX);
		final String localFallBelowPrefix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_FALLBELOW_PREFIX);
		final String localFallBelowSuffix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_FALLBELOW_SUFFIX);
		final String localRiseAbovePrefix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_RISEABOVE_PREFIX);
		final String localRiseAboveSuffix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_RISEABOVE_SUFFIX);
		final String localAnyChangeGreaterThan0Prefix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ANYCHANGEGREATERTHAN0_PREFIX);
		final String localAnyChangeGreaterThanPrefix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ANYCHANGEGREATERTHAN_PREFIX);
		final String localAnyChangeGreaterThanSuffix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ANYCHANGEGREATERTHAN_SUFFIX);
		if (HomeegramManager.checkIfMeassureAttribute(attribute) || HomeegramManager.checkIfRisingAttribute(attribute) || HomeegramManager.checkIfSetAttribute(attribute)) {
			// valve position without a unit is shown as a two-state value
			if (attribute.getAttributeType() == 18) {
				// getUnit() must not return null here. A value other than 0 or 1 falls through to
				// the operator phrasing below.
				if (attribute.getUnit().equalsIgnoreCase(UVINDEX_ATTRIBUTE_UNIT) || attribute.getUnit().equalsIgnoreCase(UVINDEX_ATTRIBUTE_UNIT_SHORTCUT)) {
					if (value == 0) {
						return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_TRIGGER_VALUE_0_BRICK)+ "...";
					}
					else if (value == 1) {
						return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_TRIGGER_VALUE_1_BRICK)+ "...";
					}
				}
			}
			if (operator == 1) {
				// The trigger value is written to a, not to attribute, so getAttributeStringValue
				// formats the threshold with this attribute's own unit and formatting.
				Attribute a = attribute.getDeepValueCopy();
				a.setCurrentValue(value);
				// compared against another attribute instead of a fixed value
				if (mTargetKind == 2 && mTargetId > 0) {
					Attribute localAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(mTargetId);
					Node node = APILocalData.getAPILocalDataReference(context).getNode(localAttribute.getNodeID());
					return localRiseAbovePrefix + " " + HelperFunctionsForAttributes.getAttributeArticleString(localAttribute, context)+ " " +HelperFunctionsForAttributes.getAttributeName(localAttribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" "+Functions.decodeUTF(node.getName())+" "+localRiseAboveSuffix+" ...";
				}
				else {
					return localRiseAbovePrefix + " " + HelperFunctionsForAttributes.getAttributeStringValue(a, context)+" "+localRiseAboveSuffix+ " ...";
				}
				
			}
			else if (operator == 4) {
				// A change threshold of 0 means "any change" and gets its own prefix with no
				// number.
				if (value == 0) {
					return localAnyChangeGreaterThan0Prefix + " " + localAnyChangeGreaterThanSuffix + " ...";
				}
				Attribute a = attribute.getDeepValueCopy();
				a.setCurrentValue(value);
				return localAnyChangeGreaterThanPrefix + " " + HelperFunctionsForAttributes.getAttributeStringValue(a, context)+ " " +localAnyChangeGreaterThanSuffix+" ...";
			}
			else if (operator == 2) {
				Attribute a = attribute.getDeepValueCopy();
				a.setCurrentValue(value);
				// compared against another attribute instead of a fixed value
				if (mTargetKind == 2 && mTargetId > 0) {
					Attribute localAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(mTargetId);
					Node node = APILocalData.getAPILocalDataReference(context).getNode(localAttribute.getNodeID());
					return localFallBelowPrefix + " " + HelperFunctionsForAttributes.getAttributeName(localAttribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + Functions.decodeUTF(node.getName()) + " " + localFallBelowSuffix + " ...";
				}
				else {
					return localFallBelowPrefix + " " + HelperFunctionsForAttributes.getAttributeStringValue(a, context) + " " + localFallBelowSuffix + " ...";
				}
			}
			else if (operator == 3) {
				return HelperFunctionsForAttributes.getAttributeStringValue(attribute, context)+ " " + equalSuffix;
			}
		}
		else if (HomeegramManager.checkIfConstantAttribute(attribute)) {
			String triggerText = "";
			// Each case builds a string resource name from the type and the truncated value. For
			// example, type 1 with value 1.0 gives "ATTRIBUTE_ONOFF_TRIGGER_VALUE_1_BRICK". A
			// matching resource must exist for every value that can reach here. Because these
			// names are only assembled at runtime, renaming a resource breaks the lookup without a
			// compile error.
			switch (attribute.getAttributeType()) {
			
				case 1:
					triggerText = "ATTRIBUTE_ONOFF_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;
				case 135:
				triggerText = "ATTRIBUTE_UPDOWN_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
				case 14:
				triggerText = "ATTRIBUTE_OPENCLOSE_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
				case 232:
				triggerText = "ATTRIBUTE_LOCKSTATE_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
				case 10:
				triggerText = "ATTRIBUTE_WINDOWPOSITION_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				//Hue
				case 23: {
					// Only the low 24 bits are kept as an RGB color. For example, 16711680 becomes
					// "FF0000" and is decoded back to 0xFF0000 to look up a color name.
					String hexColor = String.format("#%06X", Integer.valueOf((int)value & 0xffffff)).replace("#", "");
					String colorName = new ColorUtils().getColorNameFromHex(Integer.decode("0x" + hexColor));
					// Color triggers only have wording for operator 3. Any other operator returns
					// an error text.
					if (operator == 3) {
						return colorName + " " + equalSuffix;
					}
					return "Error: No Object found with this Operator";
				}
				case 52:
				triggerText = "ATTRIBUTE_HIGHTEMPERATUREALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 132:
				triggerText = "ATTRIBUTE_COALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 300:
				triggerText = "ATTRIBUTE_UPDOWNREMOTE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 68:
				triggerText = "ATTRIBUTE_LEAKALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 69:
				triggerText = "ATTRIBUTE_BATTERYLOWALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 70:
				triggerText = "ATTRIBUTE_MALFUNCTIONALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;

				case 25:
				triggerText = "ATTRIBUTE_MOTIONALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 171:
				triggerText = "ATTRIBUTE_BUTTONDOUBLECLICK_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 176:
				triggerText = "ATTRIBUTE_BUTTONDOUBLECLICK_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 310:
				triggerText = "ATTRIBUTE_BUTTONPRESSEDLONG_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 73:
				triggerText = "ATTRIBUTE_HEATINGPROGRAM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 79:
				triggerText = "ATTRIBUTE_OILALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 80:
				triggerText = "ATTRIBUTE_WATERALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 74:
				triggerText = "ATTRIBUTE_WARMWATERPROGRAM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 100:
				triggerText = "ATTRIBUTE_VENTILATIONMODE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 16:
				triggerText = "ATTRIBUTE_SMOKEALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 40:
				triggerText = "ATTRIBUTE_BUTTONSTATE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 19:
				triggerText = "ATTRIBUTE_BINARYINPUT_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 30:
				triggerText = "ATTRIBUTE_TAMPERALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 13:
				triggerText = "ATTRIBUTE_SIREN_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 223:
				triggerText = "ATTRIBUTE_BUTTONPRESSED3TIMES_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 224:
				triggerText = "ATTRIBUTE_BUTTONPRESSED4TIMES_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 225:
				triggerText = "ATTRIBUTE_BUTTONPRESSED5TIMES_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 12:
				triggerText = "ATTRIBUTE_FLOODALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 17:
				triggerText = "ATTRIBUTE_BLACKOUTALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 138:
				triggerText = "ATTRIBUTE_SURGEALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 141:
				triggerText = "ATTRIBUTE_VOLTAGEDROPALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 191:
				triggerText = "ATTRIBUTE_KNOWNPERSONPRESENCE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 192:
				triggerText = "ATTRIBUTE_UNKNOWNPERSONPRESENCE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 246:
				triggerText = "ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 243:
				triggerText = "ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 181:
				triggerText = "ATTRIBUTE_STORAGEALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 182:
				triggerText = "ATTRIBUTE_POWERSUPPLYALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 101:
				triggerText = "ATTRIBUTE_RAINFALL_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 236:
				triggerText = "ATTRIBUTE_GESTURE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			
				case 177:
				triggerText = "ATTRIBUTE_VISUALGONG_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 178:
				triggerText = "ATTRIBUTE_ACOUSTICGONG_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 179:
				triggerText = "ATTRIBUTE_SURVEILLANCEONOFF_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			
			case 139:
				triggerText = "ATTRIBUTE_LOADALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			
			case 140:
				triggerText = "ATTRIBUTE_OVERLOADALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			
			case 76:
				triggerText = "ATTRIBUTE_PRESENCEALARM_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
			
			case 77:
				triggerText = "ATTRIBUTE_MINIMUMALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 78:
				triggerText = "ATTRIBUTE_MAXIMUMALARM_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
				
			case 143:
				triggerText = "ATTRIBUTE_OVERCURRENTALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case 249:
				triggerText = "ATTRIBUTE_ARMED_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
			
				case 250:
					triggerText = "ATTRIBUTE_FLOODLIGHT_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;

				case 251:
					triggerText = "ATTRIBUTE_HUMANDETECTED_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;

				case 252:
					triggerText = "ATTRIBUTE_VEHICLEDETECTED_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;

				case 253:
					triggerText = "ATTRIBUTE_ANIMALDETECTED_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;

				case 256:
					triggerText = "ATTRIBUTE_OTHERMOTIONDETECTED_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;

			case 258:
				triggerText = "ATTRIBUTE_HEATINGMODE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			case 127:
				triggerText = "ATTRIBUTE_HVACMODE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			case 330:
		triggerText = "ATTRIBUTE_MOTORBLOCKEDALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			case 205:
		triggerText = "ATTRIBUTE_HOMEEMODE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			

				// Types without a case cannot be phrased, so they return an error text instead of
				// a resource lookup.
				default:
					return "Error: No constant attribute found";
			}
		
			// A nonzero instance is named in front of the text so several channels of one node can
			// be told apart. Weather attributes never get this prefix.
			int n = attribute.getInstance();
			if (n != 0 && !AttributeManager.isWeatherAttribute(attribute)) {
				return context.getString(R.string.HOMEEGRAMS_LOGIC_INSTANCE)+ " " + n + " " + context.getString(DashboardManager.getResId(triggerText, R.string.class)); }
			else {
				return context.getString(DashboardManager.getResId(triggerText, R.string.class));
			}
			
		
		}
		// This is reached for measured, rising or set attributes whose operator is not 1 to 4, and
		// for attributes in neither group.
		return "Error: No Object found with this Operator";
		
		
	}
	/**
	 * Formats date as day.month.year, then the "at" text, then hour:minute, then the o'clock text,
	 * using the DateTime's own fields and zone. Day, month, hour and minute are zero-padded to two
	 * digits; the year is not.
	 */
	public static String createDateFromVars(Context context, DateTime date) {
		
		String dateString = "";
		if (date.getDayOfMonth() < 10) { dateString += "0"+date.getDayOfMonth()+"."; }
		else {
			dateString += date.getDayOfMonth()+".";
		}
		// Joda months run from 1 to 12, so month 3 is written as "03".
		if (date.getMonthOfYear() < 10) { dateString += "0"+date.getMonthOfYear()+"."; }
		else {
			dateString += date.getMonthOfYear()+".";
		}
		dateString += date.getYear();
		
		dateString += " "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM)+" ";
		
		// getHourOfDay is 0 to 23, so the time is always 24-hour, for example hour 9 and minute 7
		// give "09:07".
		if (date.getHourOfDay() < 10) { dateString += "0"+date.getHourOfDay()+":";}
		else {  dateString += date.getHourOfDay()+":";}
		
		if (date.getMinuteOfHour() < 10) {dateString += "0"+date.getMinuteOfHour();}
		else {  dateString += date.getMinuteOfHour();}
	
		dateString += " "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK); 
		
		return dateString;
	}

}
