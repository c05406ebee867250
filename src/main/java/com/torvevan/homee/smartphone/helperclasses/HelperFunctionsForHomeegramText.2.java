package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.google.ical.values.RRule;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;
import java.text.ParseException;

/**
 * This class builds the display texts for homeegram logic. The static methods turn an iCalendar
 * RRULE into text. Instances keep the start and end texts of a special-date time condition.
 */
public class HelperFunctionsForHomeegramText {

    // Last weekday for weekly calendar
    String lastWeekday = "";
    /**
     * Null means no start text has been set yet. While it is null, the condition text is "Empty".
     */
    String conditionTimeSpecialDateStart = null;

    /**
     * Null means the condition has no end. The end text is only shown when a start text exists as
     * well.
     */
    String conditionTimeSpecialDateEnd = null;


    /*
        Methods for EVENT
    */

    /** Create text from rrule describing the interval, the days and the time, ending with "..." */
    public static String createTextFromRRule(Context ctx, String rrule, String dtstart, int eventLocation) throws ParseException {
        String str = "";

        // The parser expects a complete content line, so the bare rule value gets its "RRULE:"
        // name prepended. A malformed rule throws ParseException to the caller.
        RRule myRule = new RRule("RRULE:" + rrule);
        // For each frequency, an interval of 1 uses its own "every" string and the singular unit.
        // Larger intervals show the number and the plural unit. For example, INTERVAL=3 with
        // WEEKLY gives the "every" string, then "3", then the plural of week. Every branch ends
        // the text with "...".
        switch (myRule.getFreq()) {
            case YEARLY:
                if (myRule.getInterval() == 1) str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDES) + " " + ctx.getResources().getString(R.string.CALENDAR_YEAR);
                else str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE) + " " + myRule.getInterval() + " " + ctx.getResources().getString(R.string.CALENDAR_YEARS);
                str += " " + getMonthsFromRRule(ctx, myRule.getByMonth());
                // YEARLY and MONTHLY share this day-of-month wording. Only YEARLY adds the month
                // list before it.
                str += " " + getMonthDaysFromRRule(ctx, myRule);
                str += " " + getTimeTextRRule(myRule, ctx) + "...";
                break;
            case MONTHLY:
                if (myRule.getInterval() == 1) str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDEN) + " " + ctx.getResources().getString(R.string.CALENDAR_MONTH);
                else str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE) + " " + myRule.getInterval() + " " + ctx.getResources().getString(R.string.CALENDAR_MONTHS);
                str += " " + getMonthDaysFromRRule(ctx, myRule);
                str += " " + getTimeTextRRule(myRule, ctx) + "...";
                break;
            case WEEKLY:
                if (myRule.getInterval() == 1) str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE) + " " + ctx.getResources().getString(R.string.CALENDAR_WEEK);
                else str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE) + " " + myRule.getInterval() + " " + ctx.getResources().getString(R.string.CALENDAR_WEEKS);
                str += " " + getWeekDaysRRule(ctx, myRule);
                str += " " + getTimeTextRRule(myRule, ctx) + "...";
                break;
            case DAILY:
                // Rule ends at its start date: a single day
                if (myRule.getUntil() != null && myRule.getUntil().toString().equals(dtstart.substring(0, dtstart.length() - 1))) {
                    str += HelperFunctionsForHomeegramText.firstCharacterToUpperCase(ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM)) + " " + getDateStringFromRRule(myRule, ctx) + "...";
                }
                else {
                    if (myRule.getInterval() == 1) str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDEN) + " " + ctx.getResources().getString(R.string.CALENDAR_DAY);
                    else str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE) + " " + myRule.getInterval() + " " + ctx.getResources().getString(R.string.CALENDAR_DAYS);

                    str += " " + getTimeTextRRule(myRule, ctx) + "...";
                }
                break;
            case HOURLY:
                if (myRule.getInterval() == 1) str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE) + " " + ctx.getResources().getString(R.string.CALENDAR_HOUR);
                else str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE) + " " + myRule.getInterval() + " " + ctx.getResources().getString(R.string.CALENDAR_HOURS);

                // An hourly rule has no clock time; it is described by its minute offset only.
                str += " " + getByMinuteText(ctx, myRule.getByMinute()) + "...";
                break;
            case MINUTELY:
                if (myRule.getInterval() == 1) str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE) + " " + ctx.getResources().getString(R.string.CALENDAR_MINUTE) + "...";
                else str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE) + " " + myRule.getInterval() + " " + ctx.getResources().getString(R.string.CALENDAR_MINUTES) + "...";

                break;
            default:
                str = "TODOOOOO";
                break;


        }

        return str;
    }

    /** Get start date overview String like 'Ab 02.02.2016 um 15:15 Uhr' */
    public static String getStartDateOverview(Context ctx, String dtstart) {
        String str = "";
        // dtstart is read by position: YYYY at 0-3, MM at 4-5, DD at 6-7, HH at 9-10 and mm at
        // 11-12. For example, "20160202T151500Z" gives "02.02.2016 ... 15:15". Anything shorter
        // than 13 characters throws StringIndexOutOfBoundsException.
        str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_STARTFROM) + " " + dtstart.substring(6, 8) + "." + dtstart.substring(4, 6) + "." + dtstart.substring(0, 4) + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM) + " " + dtstart.substring(9, 11) + ":" + dtstart.substring(11, 13) + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK);

        return  str;
    }

    /** Text for the minute offset of an hourly rule, empty for no offset */
    private static String getByMinuteText(Context ctx, int[] byMinute) {
        String str = "";
        // Only the first BYMINUTE value is used. An empty array, or a minute of 0, yields an empty
        // string, so the hourly text has no offset.
        if (byMinute.length != 0) {
            if (byMinute[0] == 1) str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINER) + " " + ctx.getResources().getString(R.string.CALENDAR_MINUTE);
            else if (byMinute[0] == 0) return str;
            else str += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + byMinute[0] + " " + ctx.getResources().getString(R.string.CALENDAR_MINUTES);
        }
        return str;
    }

    private static String getTimeTextRRule(RRule myRule,Context ctx) {
        String result = "";
        String hour = "";
        String minute = "";

        // Hour and minute are zero-padded to two digits, so 9 and 5 become "09:05". Only the first
        // BYHOUR and BYMINUTE values are used. An empty array leaves that side of the colon empty.
        if (myRule.getByHour().length > 0) {
            if (myRule.getByHour()[0] < 10) hour = "0" + myRule.getByHour()[0];
            else hour = myRule.getByHour()[0] + "";
        }
        if (myRule.getByMinute().length > 0) {
            if (myRule.getByMinute()[0] < 10) minute = "0" + myRule.getByMinute()[0];
            else minute = myRule.getByMinute()[0] + "";
        }
        result += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM) + " " + hour + ":" + minute + " "  + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK);
        return result;
    }

    private static String getEndAfterText(String result, Context ctx, RRule myRule) {

        String day = "";
        // COUNT takes precedence over UNTIL, and a COUNT of 0 means no count is set. A count of 1
        // uses the singular occurrence word. If neither COUNT nor UNTIL is set, result is returned
        // unchanged.
        if (myRule.getCount() != 0) {
            if (myRule.getCount() == 1)
                day = ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCCURRENCE);
            else day = myRule.getCount() + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCCURRENCES);
            result += " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_FOR) + " " + day + "...";
        } else if (myRule.getUntil() != null)
            result += " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ENDAT) + " " + getDateStringFromRRule(myRule, ctx) + "...";
        return result;
    }

    /** Dateformat from rrule until from YYYYMMDDT..Z to DD.MM.YYYY with the time appended. */
    public static String getDateStringFromRRule(RRule myRule, Context ctx) {
        String x = myRule.getUntil().toString();
        // This assumes UNTIL's string has the form YYYYMMDDTHHMMSS. The last two characters, the
        // seconds, are dropped, so "20160301T123130" becomes "01.03.2016", then the at-word, then
        // "12:31". UNTIL must be set. Both callers check it for null first.
        x = x.substring(6, 8) + "." + x.substring(4, 6) + "." + x.substring(0, 4) + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM) + " " + x.substring(9, 11) + ":" + x.substring(11, x.length() - 2);
        return x;
    }

    /** Get date for dtstart formated like 20160301T123130Z to text formated for smartphone. e.g. 02.02.2016 um 15:15 */
    private String getDateStringFromDtStart(String dtstart, Context ctx) {
        String x = dtstart;
        // Dropping the last three characters removes the seconds and the trailing 'Z'. For
        // example, "20160301T123130Z" becomes "01.03.2016", then the at-word, then "12:31".
        x = x.substring(6, 8) + "." + x.substring(4, 6) + "." + x.substring(0, 4) + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM) + " " + x.substring(9, 11) + ":" + x.substring(11, x.length() - 3);
        return x;
    }

    private static String getWeekDaysRRule(Context ctx, RRule myRule) {
        String result = "";

        // One day gives its long name. Two days give both long names joined by "and". Three or
        // more give short names separated by commas, with "and" before the last. At least one
        // BYDAY entry is expected. An empty list reaches the last branch, which reads index -1.
        if (myRule.getByDay().size() == 1)
            result += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM) + " " + getEnumWeekdayToTextLong(ctx, myRule.getByDay().get(0).wday);
        else if (myRule.getByDay().size() == 2) {
            result += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM) + " " + getEnumWeekdayToTextLong(ctx, myRule.getByDay().get(0).wday) + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND);
            result += " " + getEnumWeekdayToTextLong(ctx, myRule.getByDay().get(1).wday);
        } else {
            result = ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM) + " ";
            for (int i = 0; i < myRule.getByDay().size() - 1; i++) {
                // Three or more days use the short weekday names.
                result += getEnumWeekdayToText(ctx, myRule.getByDay().get(i).wday) + ", ";
            }
            // The trailing ", " left after the last loop item is cut off before "and" and the
            // final day are added.
            result = result.substring(0, result.length() - 2) + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + getEnumWeekdayToText(ctx, myRule.getByDay().get(myRule.getByDay().size() - 1).wday);

        }

        return result;
    }

    /** Weekday translate enum to string (short) */
    private static String getEnumWeekdayToText(Context ctx, Weekday wday) {
        String myDay = "";
        switch (wday) {
            case MO:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_MONDAY_SHORT);
                break;
            case TU:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_TUESDAY_SHORT);
                break;
            case WE:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_WEDNESDAY_SHORT);
                break;
            case TH:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_THURSDAY_SHORT);
                break;
            case FR:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_FRIDAY_SHORT);
                break;
            case SA:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_SATURDAY_SHORT);
                break;
            case SU:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_SUNDAY_SHORT);
                break;
            default:
                break;
        }
        return myDay;
    }

    /** Weekday translate enum to string (long) */
    private static String getEnumWeekdayToTextLong(Context ctx, Weekday wday) {
        String myDay = "";
        switch (wday) {
            case MO:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_MONDAY);
                break;
            case TU:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_TUESDAY);
                break;
            case WE:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_WEDNESDAY);
                break;
            case TH:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_THURSDAY);
                break;
            case FR:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_FRIDAY);
                break;
            case SA:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_SATURDAY);
                break;
            case SU:
                myDay = ctx.getResources().getString(R.string.CALENDAR_WEEKDAY_SUNDAY);
                break;
            default:
                break;
        }
        return myDay;
    }

    private static String getMonthsFromRRule(Context ctx, int[] months) {
        String x = "";
        // The same joining rule as for weekdays applies here: long names for one or two months,
        // short names for three or more. YEARLY rules are expected to carry at least one BYMONTH
        // value, because an empty array reads months[-1].
        if (months.length == 1)
            x += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_IN) + " " + getIntMonthsToText(ctx, months[0]);
        else if (months.length == 2) {
            x += ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_IN) + " " + getIntMonthsToText(ctx, months[0]) + " "+ ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND);
            x += " " + getIntMonthsToText(ctx, months[1]);
        } else {
            x = ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_IN) + " ";
            for (int i = 0; i < months.length - 1; i++) {
                x += getIntMonthsToTextShort(ctx, months[i]) + ", ";
            }
            // This removes the trailing ", " of the loop output before "and" and the last month
            // are added.
            x = x.substring(0, x.length() - 2) + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + getIntMonthsToTextShort(ctx, months[months.length - 1]);
        }
        return x;
    }


    /** Month translate int to string (long) */
    private static String getIntMonthsToText(Context ctx, int month) {
        // A value outside 1-12 yields an empty string, and the weekday lookups behave the same for
        // unmatched values.
        String myMonth = "";
        switch (month) {
            case 1:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_JANUARY);
                break;
            case 2:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_FEBRUARY);
                break;
            case 3:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_MARCH);
                break;
            case 4:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_APRIL);
                break;
            case 5:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_MAY);
                break;
            case 6:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_JUNE);
                break;
            case 7:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_JULY);
                break;
            case 8:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_AUGUST);
                break;
            case 9:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_SEPTEMBER);
                break;
            case 10:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_OCTOBER);
                break;
            case 11:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_NOVEMBER);
                break;
            case 12:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_DECEMBER);
                break;
            default:
                break;

        }
        return myMonth;
    }

    /** Month translate int to string (short) */
    public static String getIntMonthsToTextShort(Context ctx, int month) {
        String myMonth = "";
        switch (month) {
            case 1:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_JANUARY_SHORT);
                break;
            case 2:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_FEBRUARY_SHORT);
                break;
            case 3:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_MARCH_SHORT);
                break;
            case 4:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_APRIL_SHORT);
                break;
            case 5:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_MAY_SHORT);
                break;
            case 6:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_JUNE_SHORT);
                break;
            case 7:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_JULY_SHORT);
                break;
            case 8:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_AUGUST_SHORT);
                break;
            case 9:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_SEPTEMBER_SHORT);
                break;
            case 10:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_OCTOBER_SHORT);
                break;
            case 11:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_NOVEMBER_SHORT);
                break;
            case 12:
                myMonth = ctx.getResources().getString(R.string.CALENDAR_MONTH_DECEMBER_SHORT);
                break;
            default:
                break;

        }
        return myMonth;
    }

    /** Calendar day */
    private static String getMonthDaysFromRRule(Context ctx, RRule myRule) {
        String y = "TODO";
        // BYSETPOS together with BYDAY gives a positional weekday. Only the first BYSETPOS value
        // and the first BYDAY entry are used. For example, BYSETPOS=2;BYDAY=TU is rendered as the
        // position number, a dot and the short weekday name.
        if (myRule.getBySetPos().length != 0 && myRule.getByDay() != null) {
            // Last given weekday of month (or year)
            if (myRule.getBySetPos()[0] == -1 && myRule.getByDay().size() == 1)
                y = ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM).toLowerCase() + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST) + " " + getEnumWeekdayToText(ctx, myRule.getByDay().get(0).wday);
                // Last calendar day with word 'day'
            else if (myRule.getBySetPos()[0] == -1 && myRule.getByDay().size() == 7)
                y = ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM).toLowerCase() + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_LAST) + " " + ctx.getResources().getString(R.string.CALENDAR_DAY);
                // Normal calendar entry
            else
                y = ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM).toLowerCase() + " " + myRule.getBySetPos()[0] + ". " + getEnumWeekdayToText(ctx, myRule.getByDay().get(0).wday);
        } else if (myRule.getByMonthDay() != null) {
            // Only the first BYMONTHDAY value is shown. For example, BYMONTHDAY=15 gives "15."
            // followed by the day word.
            y = ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM).toLowerCase() + " " + myRule.getByMonthDay()[0] + ". " + ctx.getResources().getString(R.string.CALENDAR_DAY);
        }

        return y;
    }


    /* Methods for Weekly */

    public void setLastWeekday(String lastWeekday) {
        this.lastWeekday = lastWeekday;
    }

    /* Condition */

    /** Get condition text for special date */
    public String getConditionTimeSpecialDateText() {

        // An end text without a start text is ignored. Without a start text, the result is always
        // "Empty".
        if (conditionTimeSpecialDateStart != null) {
            if (conditionTimeSpecialDateEnd != null) {
                // The start text always ends with "...", and those three characters are cut off
                // here. The end text then follows, so the joined sentence has only one trailing
                // "...".
                return conditionTimeSpecialDateStart.substring(0, conditionTimeSpecialDateStart.length() - 3) + " " + conditionTimeSpecialDateEnd;
            }
            else {
                return conditionTimeSpecialDateStart;
            }
        }
        else return "Empty";

    }

    /** Create condition start text for a special date from the given date and time. */
    public void createConditionTimeSpecialDateStart(Context ctx, String date, String time) {
        // The trailing "..." here is relied on: getConditionTimeSpecialDateText strips exactly
        // three characters before appending the end text.
        conditionTimeSpecialDateStart = ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM) + " " + date + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM) + " " + time + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK) + "...";

    }

    /** Create condition end text for a special date from the given date and time. */
    public void createConditionTimeSpecialDateEnd(Context ctx, String date, String time) {
        conditionTimeSpecialDateEnd = ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ENDAT) + " " + date + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM) + " " + time + " " + ctx.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK) + "...";

    }



    /** Reset condition start for special date to null. */
    public void setConditionTimeSpecialDateStart() {
        conditionTimeSpecialDateStart = null;
    }

    /** Reset condition end for special date to null. */
    public void setConditionTimeSpecialDateEnd() {
        conditionTimeSpecialDateEnd = null;
    }


}
