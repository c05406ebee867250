package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.util.Log;

import com.torvevan.homee.smartphone.R;
import com.google.ical.values.RRule;
import java.text.ParseException;
import java.util.ArrayList;

import org.joda.time.DateTime;

// Builds and formats human-readable text for homeegram conditions: interval, weekday, time and date ranges.
public class HelperFunctionsForHomeegramText {
    String startDate=null;
    String endSpecialTime=null;
    String endAfterRepeats=null;

    ArrayList<String> intervallConditionWeekdaysArray=null;

    private String conditionIntervall =null;
    private String conditionIntervallType=null;
    private String conditionIntervallTimeStart=null;
    private String conditionIntervallTimeEnd=null;
    private String conditionIntervallWeekly=null;
    private String conditionIntervallMonthly=null;

    /**
     * Joins the stored parts into one sentence. Every part but the last ends in "...", and each
     * step cuts the last three characters of the text so far before appending the next part. So
     * "abc..." followed by part "d..." gives "abc d...". A text shorter than three characters here
     * throws.
     */
    public String getConditionText(Context context){
        String conditionTmpText="";
        if(conditionIntervall!=null) {
            conditionTmpText = conditionIntervall;
            // The type is compared with localized resource text, so it must hold that same text.
            // If conditionIntervall is set, a null type throws here.
            if (conditionIntervallType.equals(context.getResources().getString(R.string.CALENDAR_DAY))) {
                // Later parts are added only while each earlier one is present. The start and end
                // dates need both times to be set.
                if (conditionIntervallTimeStart != null) {
                    //remove "..."
                    conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + conditionIntervallTimeStart;
                    if (conditionIntervallTimeEnd != null) {
                        conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + conditionIntervallTimeEnd;
                        if (startDate != null) {
                            conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + ", " + startDate;
                        }
                        // Only one end is appended, and an end time takes precedence over a repeat
                        // count.
                        if (endSpecialTime != null) {
                            conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + endSpecialTime;
                        } else if (endAfterRepeats != null) {
                            conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + endAfterRepeats;
                        }
                    }
                }
            } else if(conditionIntervallType.equals(context.getResources().getString(R.string.CALENDAR_WEEK))){
                if (conditionIntervallWeekly != null) {
                    //remove "..."
                    conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + conditionIntervallWeekly;
                    // The weekday text does not end in the "between" word the way the day text
                    // does, so it is inserted here before the start time.
                    if (conditionIntervallTimeStart != null) {
                        //remove "..."
                        conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN) + " " + conditionIntervallTimeStart;
                        if (conditionIntervallTimeEnd != null) {
                            conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + conditionIntervallTimeEnd;
                            if (startDate != null) {
                                conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + ", " + startDate;
                            }
                            if (endSpecialTime != null) {
                                conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + endSpecialTime;
                            } else if (endAfterRepeats != null) {
                                conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + endAfterRepeats;
                            }
                        }
                    }
                }
            } else if(conditionIntervallType.equals(context.getResources().getString(R.string.CALENDAR_MONTH))){
                if (conditionIntervallMonthly != null) {
                    //remove "..."
                    conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + conditionIntervallMonthly;
                    if (conditionIntervallTimeStart != null) {
                        //remove "..."
                        conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + conditionIntervallTimeStart;
                        if (conditionIntervallTimeEnd != null) {
                            conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + conditionIntervallTimeEnd;
                            if (startDate != null) {
                                conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + ", " + startDate;
                            }
                            if (endSpecialTime != null) {
                                conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + endSpecialTime;
                            } else if (endAfterRepeats != null) {
                                conditionTmpText = conditionTmpText.substring(0, conditionTmpText.length() - 3) + " " + endAfterRepeats;
                            }
                        }
                    }
                }
            }
        }
        return conditionTmpText;

    }



    /**
     * intervallCondition selects day (0), week (1), month (2) or year (3). intervallInput 1 gives
     * singular wording; any other value gives plural wording with the number. Only the day text
     * ends in "between", because getConditionText appends the start time right after it.
     * getConditionText has no year branch, so a year text is returned unchanged there.
     */
    public void createConditionIntervallText(Context context,int intervallInput, int intervallCondition) {
        switch (intervallCondition){
            case 0:
                if(intervallInput==1)
                    conditionIntervall =context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDEN)+" "+context.getResources().getString(R.string.CALENDAR_DAY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN)+"...";
                else
                    conditionIntervall =context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE).toLowerCase()+" "+intervallInput+" "+context.getResources().getString(R.string.CALENDAR_DAYS)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN)+"...";
                break;
            case 1:
                if(intervallInput==1)
                    conditionIntervall =context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE)+" "+context.getResources().getString(R.string.CALENDAR_WEEK)+"...";
                else
                    conditionIntervall =context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE)+" "+intervallInput+" "+context.getResources().getString(R.string.CALENDAR_WEEKS)+"...";
                break;
            case 2:
                if(intervallInput==1)
                    conditionIntervall =context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDEN)+" "+context.getResources().getString(R.string.CALENDAR_MONTH)+"...";
                else
                    conditionIntervall =context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE)+" "+intervallInput+" "+context.getResources().getString(R.string.CALENDAR_MONTHS)+"...";
                break;
            case 3:
                if(intervallInput==1)
                    conditionIntervall =context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDES)+" "+context.getResources().getString(R.string.CALENDAR_YEAR)+"...";
                else
                    conditionIntervall =context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE)+" "+intervallInput+" "+context.getResources().getString(R.string.CALENDAR_YEARS)+"...";
                break;
            default:
                // An unknown selector leaves this fixed text, and it has no trailing "...".
                conditionIntervall ="Fehler bei Intervall auswahl";
        }
    }

    public void setConditionTypeOfInterval(String conditionIntervallType) {
        this.conditionIntervallType = conditionIntervallType;
    }

    public void setConditionIntervall(String condition) {
        this.conditionIntervall = condition;
    }

    /**
     * The parameter is the start time despite its name. The stored text ends in "...", ready for
     * the end time to be chained on.
     */
    public void setConditionIntervallTimeStart(Context context, String endTimeConditionIntervall) {
        conditionIntervallTimeStart=endTimeConditionIntervall+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND)+"...";
    }
    /**
     * Stored as given. getConditionText cuts its last three characters before adding the next
     * part, so it should end in "..." like the formatted setter's value.
     */
    public void setConditionIntervallTimeStartVar(String startTimeConditionIntervall) {
        this.conditionIntervallTimeStart=startTimeConditionIntervall;
    }
    public void setConditionIntervallTimeEnd(Context context, String endTimeConditionIntervall) {
        this.conditionIntervallTimeEnd=endTimeConditionIntervall+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK)+"...";
    }
    /**
     * Same rule as the start value: it is stored as given and should end in "...".
     */
    public void setConditionIntervallTimeEndVar(String endTimeConditionIntervall) {
        this.conditionIntervallTimeEnd=endTimeConditionIntervall;
    }



    /**
     * Needs the weekday list to be set. With an empty list the previous weekly text is kept.
     */
    public void createConditionIntervallWeek(Context context){
        if (intervallConditionWeekdaysArray.size() == 1) {
            conditionIntervallWeekly = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM) + " " + intervallConditionWeekdaysArray.get(0)+"...";
        }

        if(intervallConditionWeekdaysArray.size()==2){
            conditionIntervallWeekly = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM)+" "+intervallConditionWeekdaysArray.get(0)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND)+" "+intervallConditionWeekdaysArray.get(1)+"...";
        }
        // All days but the last are joined with ", ", then the final ", " (two characters) is cut
        // and "and" is placed before the last day. For example, Mon, Tue, Wed becomes "Mon, Tue
        // and Wed...".
        if(intervallConditionWeekdaysArray.size()>2) {
            conditionIntervallWeekly = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM)+" ";
            for(int j=0;j<intervallConditionWeekdaysArray.size()-1;j++){
                conditionIntervallWeekly+=intervallConditionWeekdaysArray.get(j)+", ";
            }
            conditionIntervallWeekly = conditionIntervallWeekly.substring(0, conditionIntervallWeekly.length() - 2)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND)+" "+intervallConditionWeekdaysArray.get(intervallConditionWeekdaysArray.size()-1)+"...";
        }
    }

    /**
     * Returns false and leaves the list unchanged when the day is already listed.
     */
    public boolean addConditionIntervallWeekday(String condition) {
        boolean duplicate=false;
        for(int k = 0; k<intervallConditionWeekdaysArray.size(); k++){
            if(intervallConditionWeekdaysArray.get(k).equals(condition))
                duplicate=true;
        }
        if(!duplicate){
            intervallConditionWeekdaysArray.add(condition);
            return true;
        }
        return false;
    }

    public void deleteConditionIntervallWeekday(String condition) {
        for(int k = 0; k<intervallConditionWeekdaysArray.size(); k++){
            Log.d("HFText","Delete Day From String(Run"+k+"): "+intervallConditionWeekdaysArray.get(k).toString()+" = "+condition);
            if(intervallConditionWeekdaysArray.get(k).toString().equals(condition))
                intervallConditionWeekdaysArray.remove(k);
        }
    }

    /**
     * Refuses when newCondition is already listed, even if it equals condition. Every entry equal
     * to condition is replaced, and it returns true even when none matches.
     */
    public boolean updateConditionIntervallWeekday(String condition,String newCondition) {
        boolean duplicate=false;
        for(int k = 0; k<intervallConditionWeekdaysArray.size(); k++){
            if(intervallConditionWeekdaysArray.get(k).equals(newCondition))
                duplicate=true;
        }
        if(!duplicate){
            for(int m=0;m<intervallConditionWeekdaysArray.size();m++){
                if(intervallConditionWeekdaysArray.get(m).equals(condition))
                    intervallConditionWeekdaysArray.set(m,newCondition);
            }
            return true;
        }
        return false;
    }



    /**
     * Clears the weekly text, so the week branch of getConditionText adds nothing after the
     * interval.
     */
    public void setConditionIntervallWeekly() {
        this.conditionIntervallWeekly=null;
    }

    /**
     * Both inputs are put in as given between the "on" word and the "..." end marker.
     */
    public void setConditionIntervallMonthly(Context context, String tmpConditionIntervallWeek,String tmpConditionIntervallWeekDay) {
        this.conditionIntervallMonthly=context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM)+" "+tmpConditionIntervallWeek+" "+tmpConditionIntervallWeekDay+"...";
    }

    /**
     * An interval of 1 gets singular wording. When the time is not exact, a "between ... second"
     * phrase is added.
     */
    public String createConditionTimeMinuteContent(Context context,boolean exact, RRule rrule) {
        String timeText="";
        //EVERY 1 minute = exact/nicht exact
        if(exact && rrule.getInterval()==1){
            timeText+=(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE))+" "+context.getResources().getString(R.string.CALENDAR_MINUTE)+"...";
        }else if(!exact && rrule.getInterval()==1){
            timeText+=(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE))+" "+context.getResources().getString(R.string.CALENDAR_MINUTE)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN)+" "+context.getResources().getString(R.string.CALENDAR_SECOND)+"...";
        //EVERY X min = exact/nicht exact
        }else if(exact && rrule.getInterval()!=1){
            timeText+=(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE))+" "+rrule.getInterval()+" "+context.getResources().getString(R.string.CALENDAR_MINUTES)+"...";
        }else if(!exact && rrule.getInterval()!=1){
            timeText+=(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE))+" "+rrule.getInterval()+" "+context.getResources().getString(R.string.CALENDAR_MINUTES)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN)+" "+context.getResources().getString(R.string.CALENDAR_SECOND)+"...";
        }

        return timeText;
    }

    public static String getTextConditionTimeFromRRule(Context context, String rruleText, String dateString, int sob) throws ParseException {
        ///OneTime Event
        if(rruleText.isEmpty()) {
            String content="";
            // An empty rule means a one-time event. dateString is read as YYYYMMDD, one separator
            // character at index 8, then HHmm. Any seconds in it are ignored.
            int year=Integer.valueOf(dateString.substring(0,4));
            int month=Integer.valueOf(dateString.substring(4,6));
            int day=Integer.valueOf(dateString.substring(6,8));
            int hour=Integer.valueOf(dateString.substring(9,11));
            int minute=Integer.valueOf(dateString.substring(11,13));
            DateTime startTime=new DateTime(year,month,day,hour,minute,0,0);
            // sob is a duration in seconds. The cast to long comes before the multiply so large
            // values do not overflow int: sob=3000000 gives 3000000000 ms, which is above
            // Integer.MAX_VALUE.
            DateTime endTime=new DateTime(startTime.getMillis()+(long)sob*1000);
            String startString = createDateFromVars(context,startTime);
            String endString = createDateFromVars(context,endTime);

            //'NUR ZWISCHEN' start date 'UND DEM' end date
            content +=context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN).toLowerCase()+" "+startString+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AND)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THE_DEM)+" "+endString+"...";
            return content;

        }
        // The parser expects the "RRULE:" prefix, and malformed rule text ends in ParseException.
        RRule rRule= new RRule("RRULE:"+rruleText );
        String timeText="";
        switch(rRule.getFreq()){
            case MINUTELY:
                //EVERY 1 minute = exact/nicht exact

                if(rRule.getInterval()==1 && sob!=60){
                    timeText+=(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE))+" "+context.getResources().getString(R.string.CALENDAR_MINUTE)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN)+" "+context.getResources().getString(R.string.CALENDAR_SECOND)+" "+rRule.getBySecond()[0]+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND)+" "+ (rRule.getBySecond()[0]+sob);
                    //EVERY X min = exact/nicht exact
                }else if(rRule.getInterval()!=1 && sob!=60) {
                    timeText += (context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE)) + " " + rRule.getInterval() + " " + context.getResources().getString(R.string.CALENDAR_MINUTES)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN)+" "+context.getResources().getString(R.string.CALENDAR_SECOND)+" "+rRule.getBySecond()[0]+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND)+" "+ (rRule.getBySecond()[0]+sob);
                }else if(rRule.getInterval()==1 && sob==60){
                    timeText+=(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE))+" "+context.getResources().getString(R.string.CALENDAR_MINUTE);
                }else if(rRule.getInterval()!=1 && sob==60) {
                    timeText += (context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE)) + " " + rRule.getInterval() + " " + context.getResources().getString(R.string.CALENDAR_MINUTES);
                }
                return timeText;
            // Hourly and yearly rules return fixed marker text instead of a sentence.
            case HOURLY:
                return "HOUR";
            case DAILY:
                //JEDEN TAG ODER ALLE X TAGE?
                //NUR ALLE X TAGE ZWISCHEN X UHR UND Y UHR
                if(rRule.getInterval()==1){
                    //'NUR' JEDEN TAG
                    timeText+=context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDEN)+" "+context.getResources().getString(R.string.CALENDAR_DAY)+" "+getConditionTimeTextFromRRule(context,rRule,sob)+"...";
                }else{
                    //'NUR' ALLE X TAGE
                    timeText+=context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE).toLowerCase()+" "+rRule.getInterval()+" "+context.getResources().getString(R.string.CALENDAR_DAYS)+" "+getConditionTimeTextFromRRule(context,rRule,sob)+"...";
                }
                return timeText;
            case WEEKLY:

                //ONLY Weekly NO TIME
                if(rRule.getByHour().length==0){
                    if(rRule.getInterval()==1){
                        //'NUR' JEDE WOCHE
                        timeText+=context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE)+" "+context.getResources().getString(R.string.CALENDAR_WEEK)+" "+getConditionTimeWeeklyFromRRule(context,rRule)+"...";
                    }else{
                        //'NUR' ALLE X WOCHEN
                        timeText+=context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE).toLowerCase()+" "+rRule.getInterval()+" "+context.getResources().getString(R.string.CALENDAR_WEEKS)+" "+getConditionTimeWeeklyFromRRule(context,rRule)+"...";
                    }
                //Weekly with time
                }else{

                    if(rRule.getInterval()==1){
                        //'NUR' JEDE WOCHE X Y
                        timeText+=context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE)+" "+context.getResources().getString(R.string.CALENDAR_WEEK)+" "+getConditionTimeWeeklyFromRRule(context,rRule)+" "+getConditionTimeTextFromRRule(context,rRule,sob)+"...";
                    }else{
                        //'NUR' ALLE X WOCHEN
                        timeText+=context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE).toLowerCase()+" "+rRule.getInterval()+" "+context.getResources().getString(R.string.CALENDAR_WEEKS)+" "+getConditionTimeWeeklyFromRRule(context,rRule)+" "+getConditionTimeTextFromRRule(context,rRule,sob)+"...";
                    }
                }

                return timeText;
            // The monthly text is followed by the weekday text from the same rule.
            case MONTHLY:

                //NUR JEDEN MONAT ODER ALLE X MONATE?
                if(rRule.getInterval()==1){
                    //'NUR' JEDEN MONAT
                    timeText+=context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDEN)+" "+context.getResources().getString(R.string.CALENDAR_MONTH)+" "+getConditionTimeMonthlyFromRRule(context,rRule)+" "+getConditionTimeWeeklyFromRRule(context,rRule)+"...";
                }else{
                    //'NUR' ALLE X MONATE
                    timeText+=context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE).toLowerCase()+" "+rRule.getInterval()+" "+context.getResources().getString(R.string.CALENDAR_MONTHS)+" "+getConditionTimeMonthlyFromRRule(context,rRule)+" "+getConditionTimeWeeklyFromRRule(context,rRule)+"...";
                }

                return timeText;
            case YEARLY:
                return "YEARLY";
            default :
                return "TODOOOO";
        }

    }

    public static String getConditionTimeTextFromRRule(Context context, RRule rRule, int sob) {
        String timeText="";

        // sob is split into whole hours and minutes, and leftover seconds are dropped. For
        // example, sob=5400 gives 1 h 30 min, and a start of 22:45 gives endMin 75. That becomes
        // 15 with endStunde 24, which wraps to 00, so the range is 22:45 to 00:15.
        int stunde=sob/3600;
        int min=(sob%3600)/60;
        // Needs at least one BYHOUR and one BYMINUTE value in the rule. Only the first of each is
        // used.
        int startStunde=rRule.getByHour()[0];
        int startMinute=rRule.getByMinute()[0];
        int endStunde=startStunde+stunde;
        int endMin=startMinute+min;
        if(endMin==60){
            endStunde++;
            endMin=0;
        }else if(endMin>60){
            endStunde++;
            endMin-=60;
        }
        // A single wrap of 24 takes the end time past midnight back to the next day's clock hour.
        if(endStunde>23)
            endStunde-=24;

        // Hours and minutes below 10 get a leading zero, so 8 and 5 give "08:05".
        String timeStart=startStunde+":";
        String timeEnd=endStunde+":";
        if(endStunde<10)
            timeEnd="0"+timeEnd;
        if(startStunde<10)
            timeStart="0"+timeStart;
        if(startMinute<10)
            timeStart+="0"+startMinute;
        else
            timeStart+=startMinute;
        if(endMin<10)
            timeEnd+="0"+endMin;
        else
            timeEnd+=endMin;
        // no time range text when start and end hour are both midnight
        if(startStunde!=0 || endStunde!=0)
            timeText+=context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN)+" "+timeStart+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND)+" "+timeEnd+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK);

        return timeText;
    }


}
