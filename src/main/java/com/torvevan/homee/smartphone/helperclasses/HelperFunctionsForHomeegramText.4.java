package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.ical.values.RRule;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HelperFunctionsForHomeegramText {

    /**
     * These are the only instance state. All other methods are static and keep no state between
     * calls.
     */
    String attributeString = null;
    String attributeAttributeString = null;
    String attributeNodeString = null;

    /**
     * TIME
     */
    // main methods
    public static String getConditionTimeWeeklyFromRRule(Context context, RRule rule) {
        // One day uses the long weekday name, and two days are joined with AND. Three or more days
        // use the short names, e.g. Mo, Tu and We become "ON_AM Mo, Tu AND We".
        if(rule.getByDay().size() == 1) {
            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM) + " " + getEnumWeekdayToTextLong(context, rule.getByDay().get(0).wday);
        } else if (rule.getByDay().size() == 2){
            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM) + " " + getEnumWeekdayToTextLong(context, rule.getByDay().get(0).wday) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + getEnumWeekdayToTextLong(context, rule.getByDay().get(1).wday);
        } else {
            String result = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM) + " ";
            // The loop stops before the last day so that the last day can be joined with AND
            // instead of a comma.
            for(int i = 0; i < rule.getByDay().size()-1; i+=1){
                result += getEnumWeekdayToText(context, rule.getByDay().get(i).wday) + ", ";
            }
            // This drops the trailing ", " left by the last loop pass.
            result = result.substring(0, result.length() -2);
            result += " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + getEnumWeekdayToText(context, rule.getByDay().get(rule.getByDay().size()-1).wday);
            return result;
        }
    }
    public static String getConditionTimeMonthlyFromRRule(Context context, RRule rule) {
        // getBySetPos() is read with .length before any null check, so it must return an array,
        // which may be empty. A non-empty set position with weekdays means the "nth weekday" form.
        // Only the first set position and the first weekday are shown, e.g. position 2 with
        // Tuesday gives "on 2. Tue".
        if(rule.getBySetPos().length != 0 && rule.getByDay() != null) {
            if(rule.getBySetPos()[0] == -1 && rule.getByDay().size() == 1) {
                return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM).toLowerCase() + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST) + " " + getEnumWeekdayToText(context, rule.getByDay().get(0).wday);
            } else if(rule.getBySetPos()[0] == -1 && rule.getByDay().size() == 7) {
                return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM).toLowerCase() + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST) + " " + context.getResources().getString(R.string.CALENDAR_DAY);
            } else {
                return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM).toLowerCase() + " " + rule.getBySetPos()[0] + ". " + getEnumWeekdayToText(context, rule.getByDay().get(0).wday);
            }
        } else if(rule.getByMonthDay() != null) {
            // Only the first month day is shown, e.g. [15] gives "on 15. day".
            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM).toLowerCase() + " " + rule.getByMonthDay()[0] + ". " + context.getResources().getString(R.string.CALENDAR_DAY);
        } else {
            return "TODO";
        }

    }
    public static String getConditionEndText(RRule rule, Context context) {
        // A count takes precedence over an end date, and a count of 0 means no count is set. A
        // count of exactly 1 uses the singular occurrence wording.
        if(rule.getCount() != 0) {
            if(rule.getCount() == 1) {
                return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_FOR) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCCURRENCE) + "...";
            } else {
                return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_FOR) + " " + rule.getCount() + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCCURRENCES) + "...";
            }
        } else if(rule.getUntil() != null) {
            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ENDAT) + " " + getDateStringFromRRule(rule, context) + "...";
        } else {
            // A rule with neither a count nor an end date has no end, so only the ellipsis is
            // shown.
            return "...";
        }
    }
    public static String getNextInvocationString(Context context, HomeegramTriggerTime object) {
        String nextInvocation = "";
        // date and time
        if(object.getNextInvocation().length() != 0) {
            // start
            nextInvocation = context.getString(R.string.HOMEEGRAMS_LOGIC_NEXTOCCURRENCE) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ON_AM) + " ";
            // date
            Date date = dateFormatterWithValue(object.getNextInvocation());
            // Date and time are formatted separately so the connecting AT_UM word can go between
            // them.
            String dateString = getFormatForDate(date, "dd.MM.yyyy");
            // time
            String timeString = getFormatForDate(date, "HH:mm");

            nextInvocation = nextInvocation + dateString + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_UM) + " " + timeString + context.getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK);

        } else {
            nextInvocation = context.getString(R.string.HOMEEGRAMS_LOGIC_NEXTOCCURRENCENONE);
        }
        return nextInvocation;
    }
    /**
     * The string is parsed in the device's default time zone. A string that cannot be parsed
     * returns null, which getFormatForDate turns into an empty date and time.
     * DateFormat.parse(String) ignores text after the matched pattern.
     */
    private static Date dateFormatterWithValue(String timeString) {
        DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        Date time = null;
        try {
            time = timeFormat.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }
    /**
     * A null date gives an empty string rather than an exception. A new formatter is built on each
     * call, so no SimpleDateFormat instance is shared.
     */
    public static String getFormatForDate(Date date, String formatTemplate) {
        if(date == null) {
            return "";
        } else {
            SimpleDateFormat format = new SimpleDateFormat(formatTemplate, Locale.getDefault());
            return format.format(date);
        }
    }


    /**
     * Functions for attribute trigger and conditions
     */
    public String getAttributeString() {
        // With no node text the result is always "", whatever attribute is set. With a node but no
        // attribute it ends with "..." to show the sentence is still open. Both together are
        // joined by a space.
        if (attributeNodeString != null){
            // This also stores the node text in attributeString as a side effect of reading.
            attributeString = attributeNodeString;
        } else {
            return "";
        }
        if (attributeAttributeString != null) {
            return attributeString + " " + attributeAttributeString;
        } else {
            return attributeString + "...";
        }
    }
    /**
     * This only clears the attribute part, so the next getAttributeString call ends with "...".
     */
    public void setAttributeAttributeString(){
        this.attributeAttributeString = null;
    }
    /**
     * The given view must contain the footer text view, because its text is replaced with
     * stringName.
     */
    public void createTriggerAttributeToRootView(View view, String stringName) {

        LinearLayout footerLayout = (LinearLayout) view.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout);

        ((TextView)view.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text)).setText(stringName);
    }

    /**
     * Functions for specific trigger, condition and action objects
     */
    public static String getHomeegramTriggerHomeegramText(Context context, HomeegramTriggerVirtualObject object) {
        // This starts as the bare "WHEN..." text and is only replaced when a trigger homeegram is
        // present.
        String output = context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + "...";
        // A missing trigger keeps the bare "WHEN..." text. An ID of 0 means no homeegram has been
        // chosen yet, so no name is looked up.
        if(object.getHomeegramTriggerHomeegram() != null) {
            if(object.getHomeegramTriggerHomeegram().getSourceHomeegramID() != 0) {
                Homeegram homeegram = APILocalData
                        .getAPILocalDataReference(context)
                        .getHomeegram(object.getHomeegramTriggerHomeegram().getSourceHomeegramID());

                String homeegramName = "";
                // A homeegram absent from local data is shown with the restricted label instead of
                // a name.
                if(homeegram == null) {
                    homeegramName = context.getResources().getString(R.string.GENERAL_HOMEEGRAM_RESTRICTED);
                } else {
                    homeegramName = Functions.decodeUTF(homeegram.getName());
                }

                // Event 0 shows only the name. Codes 1 to 4 add activated, deactivated, triggered
                // or stopped. Any other code leaves output at its default.
                if(object.getHomeegramTriggerHomeegram().getSourceHomeegramEvent() != 0) {

                    if(object.getHomeegramTriggerHomeegram().getSourceHomeegramEvent() == 1) {
                        output = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + " " + homeegramName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ACTIVATED) + "...";
                    } else if(object.getHomeegramTriggerHomeegram().getSourceHomeegramEvent() == 2) {
                        output = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + " " + homeegramName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_DEACTIVATED) + "...";
                    } else if(object.getHomeegramTriggerHomeegram().getSourceHomeegramEvent() == 3) {
                        output = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + " " + homeegramName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_TRIGGERED) + "...";
                    } else if(object.getHomeegramTriggerHomeegram().getSourceHomeegramEvent() == 4) {
                        output = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + " " + homeegramName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_STOPPED) + "...";
                    }
                } else {
                    output = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + " " + homeegramName + "...";
                }
            } else {
                output = context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + "...";
            }
        }

        return output;
    }
    public static String getHomeegramActionHomeegramText(Context context, HomeegramActionVirtualObject object) {
        String output = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + "...";
        // A null action keeps the bare "THEN..." text. A non-null action is assumed to carry a
        // homeegram action.
        if(object != null) {
            if(object.getHomeegramActionHomeegram().getTargetHomeegramID() != 0) {
                Homeegram homeegram = APILocalData
                        .getAPILocalDataReference(context)
                        .getHomeegram(object.getHomeegramActionHomeegram().getTargetHomeegramID());
                String homeegramName;
                if(homeegram == null) {
                    homeegramName = context.getString(R.string.GENERAL_HOMEEGRAM_RESTRICTED);
                } else {
                    homeegramName = Functions.decodeUTF(homeegram.getName());
                }

                if(object.getHomeegramActionHomeegram().getTargetHomeegramEvent() != 0) {
                    output = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + " " + homeegramName + " ";
                    // The delay is in seconds and goes before the verb, e.g. a delay of 5 gives
                    // "... after 5s activate...". A delay of 0 omits the phrase.
                    if(object.getHomeegramActionHomeegram().getDelay() != 0) {
                        output = output + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + object.getHomeegramActionHomeegram().getDelay() + "s ";
                    }
                    if(object.getHomeegramActionHomeegram().getTargetHomeegramEvent() == 1) {
                        output = output + context.getString(R.string.HOMEEGRAMS_LOGIC_ACTIVATE) + "...";
                    } else if(object.getHomeegramActionHomeegram().getTargetHomeegramEvent() == 2) {
                        output = output + context.getString(R.string.HOMEEGRAMS_LOGIC_DEACTIVATE) + "...";
                    } else if(object.getHomeegramActionHomeegram().getTargetHomeegramEvent() == 3) {
                        output = output + context.getString(R.string.HOMEEGRAMS_LOGIC_PLAY) + "...";
                    } else if(object.getHomeegramActionHomeegram().getTargetHomeegramEvent() == 4) {
                        output = output + context.getString(R.string.HOMEEGRAMS_LOGIC_STOP) + "...";
                    }
                } else {
                    output = " " + context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + " " + homeegramName + "...";
                }
            } else {
                output = " " + context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + "...";
            }
        }

        return output;
    }
    public static String getHomeegramConditionHomeegramText(Context context, HomeegramConditionVirtualObject object) {
        String output = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + "...";
        if(object.getHomeegramConditionHomeegram() != null) {
            if(object.getHomeegramConditionHomeegram().getSourceHomeegramID() != 0) {
                Homeegram homeegram = APILocalData
                        .getAPILocalDataReference(context)
                        .getHomeegram(object.getHomeegramConditionHomeegram().getSourceHomeegramID());
                String homeegramName;

                if(homeegram == null) {
                    homeegramName = context.getString(R.string.GENERAL_HOMEEGRAM_RESTRICTED);
                } else {
                    homeegramName = Functions.decodeUTF(homeegram.getName());
                }

                // Condition codes 1 to 4 map to is active, is inactive, is playing and is stopped.
                // Other non-zero codes end the text after the name with no ellipsis.
                if(object.getHomeegramConditionHomeegram().getSourceHomeegramEvent() != 0) {
                    output = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + " " + homeegramName + " ";
                    if(object.getHomeegramConditionHomeegram().getSourceHomeegramEvent() == 1) {
                        output = output + context.getString(R.string.HOMEEGRAMS_LOGIC_ISACTIVE) + "...";
                    } else if(object.getHomeegramConditionHomeegram().getSourceHomeegramEvent() == 2) {
                        output = output + context.getString(R.string.HOMEEGRAMS_LOGIC_ISINACTIVE) + "...";
                    } else if(object.getHomeegramConditionHomeegram().getSourceHomeegramEvent() == 3) {
                        output = output + context.getString(R.string.HOMEEGRAMS_LOGIC_ISPLAYING) + "...";
                    } else if(object.getHomeegramConditionHomeegram().getSourceHomeegramEvent() == 4) {
                        output = output + context.getString(R.string.HOMEEGRAMS_LOGIC_ISSTOPPED) + "...";
                    }
                } else {
                    output = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + " " + homeegramName + "...";
                }
            } else {
                output = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY)  + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)  + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + "...";
            }
        }

        return output;
    }
    public static String getHomeegramTriggerCelestialText(Context context, HomeegramTriggerVirtualObject object) {
        String output = context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + "...";
        if(object.getHomeegramTriggerCelestial() != null) {
            // Celestial type 1 is sunrise and type 2 is sunset. Type 0 gives the open "When sun "
            // text. Other types keep the default.
            if(object.getHomeegramTriggerCelestial().getCelestialType() != 0) {
                if(object.getHomeegramTriggerCelestial().getCelestialType() == 1) {
                    // An offset of 0 means exactly at sunrise, so no minute count is shown.
                    if(object.getHomeegramTriggerCelestial().getTimeOffSet() == 0) {
                        output = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_RISES) + "...";
                    } else {
                        if(!object.getHomeegramTriggerCelestial().isBeforeSunriseOrSet()) {
                            // When isBeforeSunriseOrSet() is false, the stored offset is negated
                            // and shown with BEFORE. For example, an offset of -15 gives "15
                            // minutes before sun rises...". When it is true, the offset is shown
                            // unchanged with AFTER.
                            int timeOfSun = object.getHomeegramTriggerCelestial().getTimeOffSet() * -1;
                            // The singular minute word is used for any value of 1 or less, so 0
                            // and negative values also get it.
                            if(timeOfSun > 1) {
                                output = timeOfSun + " " + context.getString(R.string.CALENDAR_MINUTES) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_BEFORE) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_RISES) + "...";
                            } else {
                                output = timeOfSun + " " + context.getString(R.string.CALENDAR_MINUTE) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_BEFORE) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_RISES) + "...";
                            }
                        } else {
                            int timeOfSun = object.getHomeegramTriggerCelestial().getTimeOffSet();
                            if(timeOfSun > 1) {
                                output = timeOfSun + " " + context.getString(R.string.CALENDAR_MINUTES) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_RISES) + "...";
                            } else {
                                output = timeOfSun + " " + context.getString(R.string.CALENDAR_MINUTE) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_RISES) + "...";
                            }
                        }
                    }
                } else if(object.getHomeegramTriggerCelestial().getCelestialType() == 2) {
                    if(object.getHomeegramTriggerCelestial().getTimeOffSet() == 0) {
                        output = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SETS) + "...";
                    } else {
                        if(!object.getHomeegramTriggerCelestial().isBeforeSunriseOrSet()) {
                            int timeOfSun = object.getHomeegramTriggerCelestial().getTimeOffSet() * -1;
                            if(timeOfSun > 1) {
                                output = timeOfSun + " " + context.getString(R.string.CALENDAR_MINUTES) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_BEFORE) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SETS) + " ";
                            } else {
                                output = timeOfSun + " " + context.getString(R.string.CALENDAR_MINUTE) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_BEFORE) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SETS) + " ";
                            }
                        } else {
                            int timeOfSun = object.getHomeegramTriggerCelestial().getTimeOffSet();
                            if(timeOfSun > 1) {
                                // After sunset uses the AFTER_NACHDEM wording, which differs from
                                // the AFTER wording used for sunrise.
                                output = timeOfSun + " " + context.getString(R.string.CALENDAR_MINUTES) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER_NACHDEM) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SETS) + " ";
                            } else {
                                output = timeOfSun + " " + context.getString(R.string.CALENDAR_MINUTE) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER_NACHDEM) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SETS) + " ";
                            }
                        }
                    }
                }
            } else {
                output = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " ";
            }
        } else {
            output = context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM) + "...";
        }

        return output;
    }
    public static String getHomeegramConditionCelestialText(Context context, TriggerConditonActionVirtualElement object) {
        String output = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " ";
        // Time of day 1 is day and 2 is night. Any other value replaces the whole text, including
        // the ONLY prefix, with a fixed error message that is not taken from resources.
        switch (object.getHomeegramConditionCelestial().getTimeOfDay()) {
            case 1:
                output = output + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_DURINGDAY) + "...";
                break;
            case 2:
                output = output + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_DURINGNIGHT) + "...";
                break;
            default:
                output = "Error: No Object found";
                break;
        }

        return output;
    }
}
