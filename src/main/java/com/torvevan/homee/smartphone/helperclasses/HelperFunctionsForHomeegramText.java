package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.view.View;

import com.torvevan.homee.smartphone.R;
import java.util.ArrayList;
import com.google.ical.values.RRule;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;
import java.text.ParseException;
import android.util.Log;
import org.joda.time.DateTime;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionPlan;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerPlan;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.elements.User;
import android.text.TextUtils;
import com.torvevan.homee.smartphone.elements.CelestialElement;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * This class builds the display texts for homeegram logic. The static methods turn an iCalendar
 * RRULE into text. Instances keep the start and end texts of a special-date time condition.
 */
// Builds and formats human-readable text for homeegram conditions: interval, weekday, time and date ranges.
/*
 * Builds the human-readable texts that describe homeegram triggers and
 * actions, for the dashboard and for the action group rows and footers.
 */
/**
 * Static helpers that turn homeegram group actions into display text. They hold no state, so any
 * thread that has a Context may call them.
 */
/**
 * Builds the translated sentence pieces shown for homeegram actions and conditions. Every word
 * comes from the resources of the given Context and is joined with single spaces.
 */
/*
 * Builds the human-readable homeegram text for group triggers and group conditions,
 * and provides the scope wording helpers.
 */
/**
 * Static helpers that turn homeegram trigger attributes and dates into display text.
 */
/**
 * Builds the readable text of a homeegram condition from an attribute, an operator code and a
 * compared value or attribute.
 */
/**
 * Builds and edits the human-readable text describing a repeating schedule.
 */
public class HelperFunctionsForHomeegramText {


    private static final String TAG = "HFText";

    View rootView;

    //Fr den Kalender die ganzen Daten speichern
    //Intervall
    String intervall = null;
    String typeOfIntervall = null;
    String intervallTime = null;
    ArrayList<String> intervalltimeArray = null;
    ArrayList<String> intervallWeekdaysArray = null;
    ArrayList<String> intervallMonthsArray = null;
    String intervallHour = null;
    String intervallWeek = null;
    String intervallMonth = null;
    String startDate = null;
    String intervallYear = null;
    String endSpecialTime = null;
    String endAfterRepeats = null;
    // Last weekday for weekly calendar
    String lastWeekday = "";

    /**
     * These are the only instance state. All other methods are static and keep no state between
     * calls.
     */
    //ATTRIBUTE
    String attributeString = null;
    String attributeAttributeString = null;
    String attributeNodeString = null;
    String nodeName = null;

    /**
     * Null means no start text has been set yet. While it is null, the condition text is "Empty".
     */
    //CONDITION TIME
    //Special Date Condition
    String conditionTimeSpecialDateStart = null;
    /**
     * Null means the condition has no end. The end text is only shown when a start text exists as
     * well.
     */
    String conditionTimeSpecialDateEnd = null;



    ArrayList<String> intervallConditionWeekdaysArray = null;
    private String conditionIntervall = null;
    private String conditionIntervallType = null;
    private String conditionIntervallTimeStart = null;
    private String conditionIntervallTimeEnd = null;
    private String conditionIntervallWeekly = null;
    private String conditionIntervallMonthly = null;

    /*
     *Functions for working with the text for a intervall
     */
    public HelperFunctionsForHomeegramText(View view){
        // Both constructors create all lists, so the add, delete and create methods never see a
        // null list.
        this.rootView = view;
        this.intervalltimeArray = new ArrayList<>();
        this.intervallMonthsArray = new  ArrayList<>();
        this.intervallWeekdaysArray = new ArrayList<>();
        intervallConditionWeekdaysArray = new ArrayList<>();
    }

    public HelperFunctionsForHomeegramText() {
        this.intervalltimeArray = new ArrayList<>();
        this.intervallMonthsArray = new  ArrayList<>();
        this.intervallWeekdaysArray = new ArrayList<>();
        intervallConditionWeekdaysArray = new ArrayList<>();
    }

    /**
     * Builds the full sentence from whichever fragments are set. With no interval it returns an
     * empty string.
     */
    public String getCurrentText(Context context){
        String text = "";
        if(intervall != null) {
            text = intervall;
            // typeOfIntervall must be set whenever intervall is set, or this call throws. It is
            // matched against the localized CALENDAR_* strings, so it must come from the same
            // resources in the same locale.
            if(typeOfIntervall.equals(context.getResources().getString(R.string.CALENDAR_MINUTE))){

                if(startDate != null){
                    // Every fragment ends with exactly three dots, and each join cuts those last
                    // three characters before adding the next piece. Any fragment that does not
                    // end in "..." loses its last three real characters here. Example: "Every 5
                    // minutes..." plus a start text becomes "Every 5 minutes, Start from …".
                    text = intervall.substring(0, intervall.length()-3);
                    text += ", ";
                    text += startDate;
                }
                if(endSpecialTime != null){
                    // The end texts end in a single "." rather than "...", so they are always the
                    // last piece appended. endSpecialTime wins when both end texts are set.
                    text = text.substring(0, text.length()-3);
                    text += " ";
                    text += endSpecialTime;
                }else if (endAfterRepeats != null){
                    text = text.substring(0, text.length()-3);
                    text += " ";
                    text += endAfterRepeats;
                }
                return text;
            }
            else if(typeOfIntervall.equals(context.getResources().getString(R.string.CALENDAR_HOUR))){
                // Without intervallHour the hourly text is the bare interval. With hour 0 the hour
                // fragment is only "...", which adds just a space after stripping.
                if(intervallHour != null){

                    text = intervall.substring(0, intervall.length()-3);
                    text += " ";
                    text += intervallHour;

                    if(startDate != null){
                        text = text.substring(0, text.length()-3);
                        text += ", ";
                        text += startDate;
                    }
                    if(endSpecialTime != null){
                        text = text.substring(0, text.length()-3);
                        text += " ";
                        text += endSpecialTime;

                    }else if (endAfterRepeats != null){
                        text = text.substring(0, text.length()-3);
                        text += " ";
                        text += endAfterRepeats;
                    }


                }

                return text;
            }else if(typeOfIntervall.equals(context.getResources().getString(R.string.CALENDAR_DAY))){

                // Daily text shows start and end only once at least one time of day has been
                // built.
                if(intervallTime != null)
                {
                    text = text.substring(0, text.length()-3);
                    text += " ";
                    text += intervallTime;

                    if(startDate != null){
                        text = text.substring(0, text.length()-3);
                        text += ", ";
                        text += startDate;
                    }
                    if(endSpecialTime != null){
                        text = text.substring(0, text.length()-3);
                        text += " ";
                        text += endSpecialTime;

                    }else if (endAfterRepeats != null){
                        text = text.substring(0, text.length()-3);
                        text += " ";
                        text += endAfterRepeats;
                    }
                }
                return text;
            }else if(typeOfIntervall.equals(context.getResources().getString(R.string.CALENDAR_WEEK))){

                // A weekly text grows only as far as its pieces are present. Without a weekday
                // text the result is just the interval text, still ending in "..."; without a
                // time, start and end are not shown either.
                if(intervallWeek != null)
                {
                    text = text.substring(0, text.length()-3);
                    text += " ";
                    text += intervallWeek;
                    if(intervallTime != null)
                    {
                        text = text.substring(0, text.length()-3);
                        text += " ";
                        text += intervallTime;

                        if(startDate != null){
                            text = text.substring(0, text.length()-3);
                            text += ", ";
                            text += startDate;
                        }
                        if(endSpecialTime != null){
                            text = text.substring(0, text.length()-3);
                            text += " ";
                            text += endSpecialTime;

                        }else if (endAfterRepeats != null){
                            text = text.substring(0, text.length()-3);
                            text += " ";
                            text += endAfterRepeats;
                        }
                    }
                }
                return text;
            }
            else if(typeOfIntervall.equals(context.getResources().getString(R.string.CALENDAR_MONTH))){
                // A monthly text needs both the day text and a time before start and end are
                // shown.
                if(intervallMonth != null)
                {
                    text = text.substring(0, text.length()-3);
                    text += " ";
                    text += intervallMonth;
                    if(intervallTime != null)
                    {
                        text = text.substring(0, text.length()-3);
                        text += " ";
                        text += intervallTime;

                        if(startDate != null){
                            text = text.substring(0, text.length()-3);
                            text += ", ";
                            text += startDate;
                        }
                        if(endSpecialTime != null){
                            text = text.substring(0, text.length()-3);
                            text += " ";
                            text += endSpecialTime;

                        }else if (endAfterRepeats != null){
                            text = text.substring(0, text.length()-3);
                            text += " ";
                            text += endAfterRepeats;
                        }
                    }
                }
                return text;
            }
            else if(typeOfIntervall.equals(context.getResources().getString(R.string.CALENDAR_YEAR))){

                // A yearly text needs the months, the day, and the time before start and end are
                // added. Each missing piece stops the chain at that point.
                if(intervallYear != null)
                {
                    text = text.substring(0, text.length()-3);
                    text += " ";
                    text += intervallYear;
                    if(intervallMonth != null){
                        text = text.substring(0, text.length()-3);
                        text += " ";
                        text += intervallMonth;
                        if(intervallTime != null)
                        {
                            text = text.substring(0, text.length()-3);
                            text += " ";
                            text += intervallTime;

                            if(startDate != null){
                                text = text.substring(0, text.length()-3);
                                text += ", ";
                                text += startDate;
                            }
                            if(endSpecialTime != null){
                                text = text.substring(0, text.length()-3);
                                text += " ";
                                text += endSpecialTime;

                            }else if (endAfterRepeats != null){
                                text = text.substring(0, text.length()-3);
                                text += " ";
                                text += endAfterRepeats;
                            }
                        }
                    }
                }
                return text;
            }
        }
        return text;
    }

    public void createIntervallText(Context context, int minuteShort, int intervall ){

        // The parameter shadows the field; the index runs 0 to 5 for minute, hour, day, week,
        // month and year, and must match the type passed to setTypeOfIntervall.
        switch(intervall){
            case 0:{
                // A count of exactly 1 uses the singular unit with the gendered article; any other
                // count, including 0, uses the plural with the number.
                if(minuteShort == 1){
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE)+" "+context.getResources().getString(R.string.CALENDAR_MINUTE)+"...";

                }else{
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE)+" "+minuteShort+" "+context.getResources().getString(R.string.CALENDAR_MINUTES)+"...";
                }
                break;
            }
            case 1:{
                if(minuteShort == 1){
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE)+" "+context.getResources().getString(R.string.CALENDAR_HOUR)+"...";
                }else{
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE)+" "+minuteShort+" "+context.getResources().getString(R.string.CALENDAR_HOURS)+"...";
                }
                break;
            }
            case 2:{
                if(minuteShort == 1){
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDEN)+" "+context.getResources().getString(R.string.CALENDAR_DAY)+"...";
                }else{
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE)+" "+minuteShort+" "+context.getResources().getString(R.string.CALENDAR_DAYS)+"...";
                }
                break;
            }
            case 3:{
                if(minuteShort == 1){
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDE)+" "+context.getResources().getString(R.string.CALENDAR_WEEK)+"...";
                }else{
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE)+" "+minuteShort+" "+context.getResources().getString(R.string.CALENDAR_WEEKS)+"...";
                }
                break;
            }
            case 4:{
                if(minuteShort == 1){
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDEN)+" "+context.getResources().getString(R.string.CALENDAR_MONTH)+"...";
                }else{
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE)+" "+minuteShort+" "+context.getResources().getString(R.string.CALENDAR_MONTHS)+"...";
                }
                break;
            }
            case 5:{
                if(minuteShort == 1){
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_JEDES)+" "+context.getResources().getString(R.string.CALENDAR_YEAR)+"...";
                }else{
                    this.intervall = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EVERY_ALLE)+" "+minuteShort+" "+context.getResources().getString(R.string.CALENDAR_YEARS)+"...";
                }
                break;
            }

            default:{
                this.intervall = "Fehler bei Intervall auswahl";
                break;
            }

        }
    }

    /**
     * Ends in "." because getCurrentText always appends it last. It does not clear
     * endAfterRepeats, which getCurrentText then ignores.
     */
    public void createEndSpecialTimeText(Context context,  String date, String hour){

        this.endSpecialTime = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ENDAT)+" "+date+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM)+" "+hour+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK)+".";
    }

    /**
     * A count of 1 uses the singular wording; every other count is written as a number with the
     * plural.
     */
    public void createEndAfterRepeatsText(Context context, int count){
        if (count == 1){
            this.endAfterRepeats = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_FOR)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCCURRENCE)+".";
        }else{
            this.endAfterRepeats = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_FOR)+" "+count+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCCURRENCES)+".";
        }
    }

    /**
     * Only "date" and "now" set the start text; any other value leaves the previous start text in
     * place.
     */
    public void createStartAtText(Context context, String date, String hour, String immediately){

        if(immediately.equals("date")){
            this.startDate = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_STARTFROM)+" "+date+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM)+" "+hour+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK)+"...";
        }else if (immediately.equals("now")){
            this.startDate = context.getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_IMMEDIATELY)+"...";
        }
    }


    /**
     * Rebuilds the time fragment from the list in insertion order. With an empty list the previous
     * text is left unchanged.
     */
    public void createIntervallTime(Context context) {
        if(intervalltimeArray.size() == 1){
            this.intervallTime = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM)+" "+intervalltimeArray.get(0) +" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK)+"...";
        }else if (intervalltimeArray.size() == 2){

            this.intervallTime = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM)+" "+intervalltimeArray.get(0) + " "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK) + " "+ context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND)+ " "+intervalltimeArray.get(1) + " "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK)+"...";

        }else if (intervalltimeArray.size()> 2){

            // For three or more times each entry but the last is written with a trailing comma.
            this.intervallTime = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_UM);

            for(int i = 0; i < intervalltimeArray.size()-1; i++){
                this.intervallTime += " " + intervalltimeArray.get(i) + " "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK)+",";
            }
            // Drops the comma after the second-to-last entry so the last one is joined with "and".
            // Example: 08:00, 12:00, 18:00 gives "at 08:00 o'clock, 12:00 o'clock and 18:00
            // o'clock...".
            this.intervallTime = this.intervallTime.substring(0,this.intervallTime.length()-1);
            this.intervallTime += " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND)+" "+intervalltimeArray.get(intervalltimeArray.size()-1)+ " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK) +"...";
        }
    }

    /**
     * The value is a minute offset within the hour and is labelled with the minute unit. 1 takes
     * the singular article and 0 gives an empty fragment.
     */
    public void createIntervallHour(Context context, int hour){
        if(hour == 1){
            this.intervallHour = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINER)+" "+context.getResources().getString(R.string.CALENDAR_MINUTE)+"...";
        }else if (hour == 0){
            this.intervallHour = "...";
        }else{
            this.intervallHour = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER)+" "+hour+" "+context.getResources().getString(R.string.CALENDAR_MINUTES)+"...";
        }
    }


    /**
     * An empty weekday list leaves the previous week text untouched. It is only reset through
     * setIntervallWeek(null).
     */
    public void createIntervallWeek(Context context){
        if(intervallWeekdaysArray.size() == 1){
            this.intervallWeek =  context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM)+" "+intervallWeekdaysArray.get(0)+"...";

        }else if (intervallWeekdaysArray.size() == 2){
           this.intervallWeek =  context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM)+" "+ intervallWeekdaysArray.get(0)+ " "+ context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND)+" "+ intervallWeekdaysArray.get(1)+"...";

        }else if (intervallWeekdaysArray.size() > 2){
            int i = 0;
            this.intervallWeek =  context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM)+" ";

            for(i = 0; i < intervallWeekdaysArray.size()-1;i++){
               this.intervallWeek += intervallWeekdaysArray.get(i) + ", ";
            }
            // Removes the trailing ", " (two characters) so the last weekday is joined with "and".
            this.intervallWeek = this.intervallWeek.substring(0, this.intervallWeek.length() - 2);
            this.intervallWeek += " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND)+ " "+intervallWeekdaysArray.get(intervallWeekdaysArray.size()-1)+"...";

        }
    }

    public void createIntervallMonth(Context context, String day, String month){
       this.intervallMonth = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ON_AM) + " "+day +" "+month+"...";
    }


    /**
     * Months are joined the same way as weekdays: one, two with "and", or a comma list whose last
     * entry is joined with "and".
     */
    public void createIntervallYear(Context context){
        if(intervallMonthsArray.size() == 1){
            this.intervallYear = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_IN)+" "+intervallMonthsArray.get(0)+"...";
        }else if (intervallMonthsArray.size() == 2){
           this.intervallYear = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_IN)+" "+intervallMonthsArray.get(0)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND)+" "+intervallMonthsArray.get(1)+"...";
        }else if (intervallMonthsArray.size() == 0){
            // Unlike the week and time texts, an empty month list still produces a fragment: the
            // bare "in" word followed by the dots.
            this.intervallYear = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_IN)+"...";
        }else{
            this.intervallYear = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_IN)+" ";

            for(int i = 0; i < intervallMonthsArray.size()-1;i++){
                this.intervallYear += intervallMonthsArray.get(i) + ", ";
            }
            this.intervallYear = this.intervallYear.substring(0, this.intervallYear.length() - 2);
            this.intervallYear += " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AND)+ " "+intervallMonthsArray.get(intervallMonthsArray.size()-1)+"...";
        }
    }


    /*
     * Fr das Intervalltime feld die Zeit setzen und lschen
     */

    public void setIntervallTime(){
        // Despite its name this resets both the time text and the list of times, so the next
        // createIntervallTime starts empty.
        this.intervallTime = null;
        intervalltimeArray.clear();
    }

    /**
     * Entries are kept unique by equals. A duplicate is rejected with false, and the time text is
     * not rebuilt until createIntervallTime is called.
     */
    public boolean addIntervallTime(String time){
        boolean isTime = false;

        for(int i = 0; i < intervalltimeArray.size(); i++){
            if(intervalltimeArray.get(i).equals(time)){
                isTime = true;
            }
        }

        if(!isTime){
            intervalltimeArray.add(time);
            return true;

        }
        return false;
    }

    /**
     * Since add and update keep entries unique, at most one entry matches. Removing it while the
     * index advances therefore skips nothing that matters.
     */
    public void deleteIntervallTime(String time){
        for(int i = 0; i < intervalltimeArray.size(); i++){
            if(intervalltimeArray.get(i).equals(time)){
                intervalltimeArray.remove(i);
            }
        }

    }

    /**
     * Returns false only when the new value already exists. When timeOld is absent nothing changes
     * but the result is still true.
     */
    public boolean updateIntervallTime(String timeOld, String timeNew){
        boolean doesExist = false;
        for(int i = 0; i < intervalltimeArray.size(); i++){
            if(intervalltimeArray.get(i).equals(timeNew)){
                doesExist = true;
            }
        }
        if(!doesExist){
            for(int i = 0; i < intervalltimeArray.size(); i++){
                if(intervalltimeArray.get(i).equals(timeOld)){
                    intervalltimeArray.set(i,timeNew);
                }
            }
            // Callers must rebuild the text with createIntervallTime; only the list has changed
            // here.
            return true;
        }
        return false;
    }

    /*
     * Fr das intervallWeek feld die Wochentage lschen und hinzufgen
     */

    public boolean addIntervallWeekday(String weekday){
        boolean isDay = false;

        for(int i = 0; i < intervallWeekdaysArray.size(); i++){
            if(intervallWeekdaysArray.get(i).equals(weekday)){
                    isDay = true;
            }
        }

        if(!isDay){
            intervallWeekdaysArray.add(weekday);
            return true;
        }
        return false;
    }

    /**
     * Same single-match removal as for times, relying on addIntervallWeekday keeping weekdays
     * unique.
     */
    public void deleteIntervallWeekday(String weekday){
        for(int i = 0; i < intervallWeekdaysArray.size(); i++){
            if(intervallWeekdaysArray.get(i).equals(weekday)){
                intervallWeekdaysArray.remove(i);
            }
        }

    }

    /**
     * Same rule as updateIntervallTime: true whenever the new weekday is not yet present, whether
     * or not the old one was found.
     */
    public boolean updateIntervallWeekday(String weekdayOld, String weekdayNew){
        boolean doesExist = false;
        for(int i = 0; i < intervallWeekdaysArray.size(); i++){
            if(intervallWeekdaysArray.get(i).equals(weekdayNew)){
                doesExist = true;
            }
        }
        if(!doesExist){
            for(int i = 0; i < intervallWeekdaysArray.size(); i++){
                if(intervallWeekdaysArray.get(i).equals(weekdayOld)){
                    intervallWeekdaysArray.set(i,weekdayNew);
                }
            }
            return true;
        }
        return false;
    }

    /*
    * Fr das IntervallYear feld die Monate lschen und hinzufgen
    */

    public boolean addIntervallYear(String month){
        boolean isMonth = false;

        for(int i = 0; i < intervallMonthsArray.size(); i++){
            if(intervallMonthsArray.get(i).equals(month)){
                isMonth = true;
            }
        }
        if(!isMonth){
            intervallMonthsArray.add(month);
            return true;
        }
        return false;
    }

    /**
     * Relies on addIntervallYear keeping months unique, so one removal per call is enough.
     */
    public void deleteIntervallYear(String month){
        for(int i = 0; i < intervallMonthsArray.size(); i++){
            if(intervallMonthsArray.get(i).equals(month)){
                intervallMonthsArray.remove(i);
            }
        }

    }

    /**
     * True whenever the new month is not yet present. Call createIntervallYear afterwards to
     * refresh the text.
     */
    public boolean updateIntervallYear(String monthOld, String monthNew){
        boolean doesExist = false;
        for(int i = 0; i < intervallMonthsArray.size(); i++){
            if(intervallMonthsArray.get(i).equals(monthNew)){
                doesExist = true;
            }
        }
        if(!doesExist){
            for(int i = 0; i < intervallMonthsArray.size(); i++){
                if(intervallMonthsArray.get(i).equals(monthOld)){
                    intervallMonthsArray.set(i,monthNew);
                }
            }
            return true;
        }
        return false;
    }

    public void setIntervallHour(String intervallHour){
        this.intervallHour = intervallHour;
    }

    public void setEndSpecialTime(String endSpecialTime) {
        this.endSpecialTime = endSpecialTime;
    }

    public void setEndAfterRepeats(String endAfterRepeats) {
        this.endAfterRepeats = endAfterRepeats;
    }

    public void setTypeOfIntervall(String typeOfIntervall) {
        this.typeOfIntervall = typeOfIntervall;
    }

    public void setIntervallWeek(String intervallWeek){
        this.intervallWeek = intervallWeek;
        // Clearing the week text also clears the selected weekdays. The month and year setters do
        // not touch their lists.
        if(this.intervallWeek == null){
            intervallWeekdaysArray.clear();
        }
    }

    public void setIntervallMonth(String month){
        this.intervallMonth = month;
    }

    public void setIntervallYear(String year){
        this.intervallYear = year;
    }

    /**
     * Clears the start text, so getCurrentText joins the end text directly to the previous
     * fragment.
     */
    public void setStartDate() {
        this.startDate = null;
    }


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
                if(object.getHomeegramTriggerCelestial().getCelestialType() == Defines.CACelestialTypeSunrise) {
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
                } else if(object.getHomeegramTriggerCelestial().getCelestialType() == Defines.CACelestialTypeSunset) {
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
    /**
     * Builds one sentence for a homeegram: triggers joined with the lowercased OR word, then
     * conditions joined with AND, then actions. Any exception stops the build, and the partial
     * text gathered up to that point is returned.
     */
    public static String getHomeegrammText(Context context, Homeegram homeegram){
        String finTextHomeegramm = "";

        try {
            boolean firstItem = true;
            for (HomeegramTriggerTime timeTrigger : homeegram.getHomeegramTriggerTimes()) {

                try {
                    // The 10 is passed through unchanged. The "..." that createTextFromRRule may
                    // add is stripped here. A ParseException skips only this trigger, and
                    // firstItem stays unchanged, so the next readable trigger still starts the
                    // sentence.
                    String text = createTextFromRRule(context,timeTrigger.getRrule(),timeTrigger.getDtstart(),10).replace("...","");
                    // Only the first non-empty time text keeps its capital letter. Every later
                    // one, and an empty one, is lowercased and followed by the OR word.
                    if (text.isEmpty() || !firstItem){
                        finTextHomeegramm = finTextHomeegramm + firstCharacterToLowerCase(text) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " ";
                    }else{
                        finTextHomeegramm = finTextHomeegramm + text + " ";

                    }
                    firstItem = false;
                }catch (ParseException ex1){
                    ex1.printStackTrace();
                }
            }

            //Trigger Switch hat Homeegram Playing
            if(!(homeegram.getTriggerSwitch() == null)){
                // When nothing precedes it, the WHEN word is capitalized so that it opens the
                // sentence.
                if(finTextHomeegramm.isEmpty()) {
                    finTextHomeegramm = firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN))+ " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING)+ " ";
                    firstItem = false;
                }
                else{
                    finTextHomeegramm = finTextHomeegramm + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + firstCharacterToLowerCase (context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING) + " ");
                    firstItem = false;
                }

            }


            for(HomeegramTriggerAttribute attribute : homeegram.getHomeegramTriggerAttributes()){

                Node node;

                // A node ID of -1 stands for the homee node itself rather than a regular node.
                if(attribute.getNodeID() == -1){
                    node = APILocalData.getAPILocalDataReference(context).getHomeeNode();
                }else{
                    node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
                }

                Attribute atr = null;
                // There is no break, so if several attributes share the ID, the last match wins.
                // When nothing matches, atr stays null and this trigger adds no text.
                for(int i = 0; i < node.getAttributes().size(); i++){
                    if(attribute.getAttributeID() == node.getAttributes().get(i).getAttributeID()){
                        atr = node.getAttributes().get(i);
                    }
                }

                if(atr != null) {
                    String text = getTextOfTriggerAttributeWithOperator(context,
                                                                        node,
                                                                        atr,
                                                                        attribute.getValue(),
                                                                        attribute.getOperator(),
                                                                        true,
                                                                        attribute.getOperand(),
                                                                        attribute.getOperandID());
                    // The first trigger that starts the text keeps its capital and has no OR word
                    // in front. Every later trigger is prefixed with the OR word and lowercased.
                    if(finTextHomeegramm.isEmpty() && firstItem){
                        firstItem = false;
                        finTextHomeegramm = finTextHomeegramm + text + " ";
                    }else{
                        finTextHomeegramm = finTextHomeegramm + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " " + firstCharacterToLowerCase(text);
                    }

                }

            }


            //Webhooks
            for(HomeegramTriggerWebhook webhook : homeegram.getHomeegramTriggerWebhooks()){
                HomeegramTriggerVirtualObject webhook_element = new HomeegramTriggerVirtualObject();
                webhook_element.setHomeegramTriggerWebhook(webhook);
                if (finTextHomeegramm.isEmpty() && firstItem){
                    String event = getHomeegramTriggerWebhookBottomViewText(context,webhook.getEvent());
                    firstItem = false;
                    // Several trigger types end with "..." as a continuation mark. Later condition
                    // and action code removes these marks with replace.
                    finTextHomeegramm = finTextHomeegramm + event + "...";
                }else{
                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase()+ " " + firstCharacterToLowerCase(getHomeegramTriggerWebhookBottomViewText(context,webhook.getEvent())) + "...";
                }

            }

            //Trigger Homeegramm
            for(HomeegramTriggerHomeegram homeegram_trigger : homeegram.getHomeegramTriggerHomeegrams()){
                HomeegramTriggerVirtualObject homeegram_element = new HomeegramTriggerVirtualObject();
                homeegram_element.setHomeegramTriggerHomeegram(homeegram_trigger);
                if (finTextHomeegramm.isEmpty() && firstItem){
                    String event = getHomeegramTriggerHomeegramText(context,homeegram_element);
                    firstItem = false;
                    finTextHomeegramm = finTextHomeegramm + event + "...";
                }else{
                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase()+ " " + firstCharacterToLowerCase(getHomeegramTriggerHomeegramText(context,homeegram_element)) + "...";
                }

            }

            //Triggers Plan
            for(HomeegramTriggerPlan homeegram_trigger : homeegram.getHomeegramTriggerPlans()){
                HomeegramTriggerVirtualObject homeegram_element = new HomeegramTriggerVirtualObject();
                homeegram_element.setHomeegramTriggerPlan(homeegram_trigger);
                if (finTextHomeegramm.isEmpty() && firstItem){
                    String event = PlanManager.getHomeegramTriggerPlanText(context, homeegram_element, null);
                    firstItem = false;
                    finTextHomeegramm = finTextHomeegramm + event + "...";
                }else{
                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " " + firstCharacterToLowerCase(PlanManager.getHomeegramTriggerPlanText(context, homeegram_element, null)) + "...";
                }

            }

            //Triggers Person
            for(HomeegramUserPresenceElement homeegram_trigger : homeegram.getUserPresenceElements()){
                HomeegramTriggerVirtualObject presence_element = new HomeegramTriggerVirtualObject();
                presence_element.setHomeegramUserPresenceElement(homeegram_trigger);

                if(finTextHomeegramm.isEmpty() && firstItem){
                    firstItem = false;
                    finTextHomeegramm = finTextHomeegramm + (context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + HelperFunctionsForHomeegrams.presenceTriggerText(homeegram_trigger, context) + "...";
                }else{
                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase()+ " " + firstCharacterToLowerCase(HelperFunctionsForHomeegrams.presenceTriggerText(homeegram_trigger, context)) + "...";
                }

            }


            //Trigger Group
            for (HomeegramTriggerGroup homeegramTriggerGroup : homeegram.getHomeegramTriggerGroups()){
                HomeegramTriggerVirtualObject group_element = new HomeegramTriggerVirtualObject();
                group_element.setHomeegramTriggerGroup(homeegramTriggerGroup);
                Group group = APILocalData.getAPILocalDataReference(context).getGroup(homeegramTriggerGroup.getGroupID());
                float value = homeegramTriggerGroup.getValue();
                int operator = homeegramTriggerGroup.getOperator();

                //Get compileGroup best matching trigger attribute from group --> get more infos (current value,min, max, ...)
                Attribute attribute = null;
                // The first trigger attribute in the group whose type equals the trigger's
                // attribute type is used. A deep copy is taken so the group's stored attribute is
                // not the object passed on. If no member matches, attribute stays null and is
                // passed as null.
                for (Attribute element : HelperFunctionsForGroups.getTriggerAttributesInGroup(context, group)) {

                    if(element.getAttributeType() == homeegramTriggerGroup.getAttributeType()){
                        attribute = element.getDeepValueCopy();
                        break;
                    }
                }
                if(finTextHomeegramm.isEmpty() && firstItem){
                    // The first of the two boolean flags is true only when this group trigger
                    // opens the sentence.
                    String trigger_text = getTextForGroupTrigger(context , group, attribute, value, operator, true, false);
                    firstItem = false;
                    finTextHomeegramm = finTextHomeegramm + trigger_text + "...";
                }else{
                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " " + firstCharacterToLowerCase(getTextForGroupTrigger(context , group,attribute, value, operator, false, false)) + "...";
                }

            }


            //Trigger Celestials
            for(HomeegramTriggerCelestial celestial : homeegram.getHomeegramTriggerCelestials()){

                HomeegramTriggerVirtualObject element = new HomeegramTriggerVirtualObject();
                element.setHomeegramTriggerCelestial(celestial);
                if(finTextHomeegramm.isEmpty()){
                    finTextHomeegramm = finTextHomeegramm + getHomeegramTriggerCelestialText(context, element);
                }else{

                    finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " " + firstCharacterToLowerCase(getHomeegramTriggerCelestialText(context, element));
                }
            }


            //Trigger Switch hat Homeegram Playing
            if(homeegram.getTriggerSwitch() != null && firstItem){
                if(finTextHomeegramm.isEmpty()) {
                    finTextHomeegramm = firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN))+ " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING)+ " ";
                }
                else{
                    finTextHomeegramm = finTextHomeegramm + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + firstCharacterToLowerCase (context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING) + " ...");
                }

            }else{
                //No trigger at all: show the error text
                if(finTextHomeegramm.isEmpty()){
                    // The trigger-missing header is used only when no trigger of any kind produced
                    // text and there is no trigger switch.
                    finTextHomeegramm = context.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERMISSING_HEADER) ;
                }
            }


            //Conditions Time Rrule
            for(HomeegramConditionTime timeTrigger : homeegram.getHomeegramConditionTimes()){

                // The duration is read as seconds by stripping "PT" and "S": "PT300S" gives 300.
                // Any other ISO form, such as "PT5M", makes Integer.valueOf throw. The outer catch
                // then returns the text built so far.
                int duration = Integer.valueOf((timeTrigger.getDuration().replace("PT","").replace("S","")));

                String text = null;
                try {
                    text = getTextConditionTimeFromRRule(context,timeTrigger.getRrule(),timeTrigger.getDtstart(),duration).replace("...","");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + firstCharacterToLowerCase(text);

            }

            //Conditions Attribute
            for(HomeegramConditionAttribute attribute : homeegram.getHomeegramConditionAttributes()){

                Node node ;
                if(attribute.getNodeID() == -1){
                    node = APILocalData.getAPILocalDataReference(context).getHomeeNode();
                }else{
                    node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
                }

                Attribute  atr = null;
                for(int i = 0; i < node.getAttributes().size(); i++){
                    if(attribute.getAttributeID() == node.getAttributes().get(i).getAttributeID()){
                        atr = node.getAttributes().get(i);
                    }
                }


                if(atr != null) {
                    String text = getTextConditionAttributes(context, node, atr, attribute.getValue(), attribute.getOperator(), attribute.getOperand(), attribute.getOperandID());

                    // Condition texts may carry "...", and it is removed before the text is joined
                    // in.
                    text = text.replace("...","");


                    finTextHomeegramm = finTextHomeegramm + " " + firstCharacterToLowerCase(text);
                }

            }


            //Hint when the homeegram has no actions

            if(homeegram.getHomeegramActionAttributes().size() + homeegram.getHomeegramActionNotifications().size() + homeegram.getHomeegramActionTTSs().size() + homeegram.getHomeegramActionGroups().size() + homeegram.getHomeegramActionHomeegrams().size() == 0){

                finTextHomeegramm = finTextHomeegramm + " " + context.getResources().getString(R.string.ERROR_HOMEEGRAM_ACTIONMISSING_TITLE);

            }




            //Aktionen Attribute
            for(HomeegramActionAttribute action : homeegram.getHomeegramActionAttributes()){
                String delayText = "";

                Node node ;
                if(action.getNodeID() == -1){
                    node = APILocalData.getAPILocalDataReference(context).getHomeeNode();
                }else{
                    node = APILocalData.getAPILocalDataReference(context).getNode(action.getNodeID());
                }

                Attribute atr = null;
                for(int i = 0; i < node.getAttributes().size(); i++){
                    if(action.getAttributeID() == node.getAttributes().get(i).getAttributeID()){
                        atr = node.getAttributes().get(i);
                    }
                }

                if(atr != null) {

                    // Delay 0 adds nothing and 1 uses the singular second. Any other value uses
                    // the plural. Example: 5 gives " after 5 seconds ", with spaces on both sides.
                    if (action.getDelay() == 0) {
                        delayText = "";
                    } else if (action.getDelay() == 1) {
                        delayText = " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " 1 " + context.getResources().getString(R.string.CALENDAR_SECOND) + " ";
                    } else {
                        delayText = " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + action.getDelay() + " " + context.getResources().getString(R.string.CALENDAR_SECONDS) + " ";
                    }


                    String text;

                    //To Set the 2nd attribute
                    if (action.getCommand() == Defines.CAActionAttributeCommandCopy) {
                        Attribute secondAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(action.getSourceAttributeID());
                        Node secondNode = APILocalData.getAPILocalDataReference(context).getNode(secondAttribute.getNodeID());
                        text = getTextOfActionAttribute(context, node, atr, action.getValue(), delayText, secondNode, secondAttribute, action.getCommand());
                    } else {
                        text = getTextOfActionAttribute(context, node, atr, action.getValue(), delayText, null, null, action.getCommand());
                    }

                    finTextHomeegramm = finTextHomeegramm + " " + firstCharacterToLowerCase(text);
                }

            }

            for(HomeegramActionGroup actionGroup : homeegram.getHomeegramActionGroups()){

                Group group = APILocalData.getAPILocalDataReference(context).getGroup(actionGroup.getGroupID());
                // If the group ID does not resolve to a group, the action group ID is tried
                // instead.
                if(group== null){
                    group = APILocalData.getAPILocalDataReference(context).getGroup(actionGroup.getActionGroupID());
                }

                String groupText = getHomeegramActionGroupRowText(actionGroup, context, group);


                finTextHomeegramm = finTextHomeegramm + " " + firstCharacterToLowerCase(groupText);
            }


            //Aktionen Homeegram
            for(HomeegramActionHomeegram homeegram_action : homeegram.getHomeegramActionHomeegrams()){

                HomeegramActionVirtualObject homeegram_element = new HomeegramActionVirtualObject();
                homeegram_element.setHomeegramActionHomeegram(homeegram_action);

                // replace removes every "..." in the text accumulated so far, not only the last
                // one, before this action is appended.
                finTextHomeegramm = finTextHomeegramm.replace("...","") + firstCharacterToLowerCase(getHomeegramActionHomeegramText(context, homeegram_element));


            }


            //Aktionen Plan
            for(HomeegramActionPlan action_plan : homeegram.getHomeegramActionPlans()){

                HomeegramActionVirtualObject plan_element = new HomeegramActionVirtualObject();
                plan_element.setHomeegramActionPlan(action_plan);
                // A value of 0 means the plan is started without an input variable. Any other
                // value is the ID of one of the plan's variables.
                int value = action_plan.getValue();
                //Ohne EingangsWert
                if(value == 0){
                    finTextHomeegramm = finTextHomeegramm.replace("...","") + firstCharacterToLowerCase(PlanManager.getHomeegramActionPlanText(context,plan_element,null));
                }else{

                    //Ermittlung des Precompile Plans
                    Plan plan = APILocalData.getAPILocalDataReference(context).getPlan(action_plan.getPlanID());

                    // If the plan cannot be found locally, this action contributes no text. If no
                    // variable has the given ID, variable stays null and is passed as null.
                    if(plan != null) {
                        //Durchsuchen der Variablen
                        PlanVariable variable = null;
                        for (PlanVariable varCompilePlan : plan.getPlanVariables()) {
                            if (varCompilePlan.getId() == value) {
                                variable = varCompilePlan.getDeepCopyValue();
                                break;
                            }
                        }

                        finTextHomeegramm = finTextHomeegramm.replace("...","") + firstCharacterToLowerCase(PlanManager.getHomeegramActionPlanText(context,plan_element,variable));
                    }
                }
            }



            //Aktionen Notification
            for(HomeegramActionNotification notificationAction : homeegram.getHomeegramActionNotifications()) {

                String actionText = "";

                //Pruefen ob einzelner oder mehrere user
                if( notificationAction.getUserIds().size() == 1){

                    // A single user ID that converts to 0 is rendered as the all-users phrase
                    // instead of a user's name.
                    if(Functions.stringToIntReturnInt(notificationAction.getUserIds().get(0)) == 0){
                        if(notificationAction.getDelay() == 0){
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS);
                        }else if(notificationAction.getDelay() == 1){
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECOND);
                        }else{
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECONDS);
                        }
                    }else {
                        //Ermitteln des Users
                        User user = APILocalData.getAPILocalDataReference(context).getUser(Functions.stringToIntReturnInt(notificationAction.getUserIds().get(0)));

                        String user_name = "";
                        // The decoded forename is preferred, and the username is used only when
                        // the forename decodes to an empty string.
                        if (Functions.decodeUTF(user.getForename()).length() != 0) {
                            user_name = Functions.decodeUTF(user.getForename());
                        } else {
                            user_name = Functions.decodeUTF(user.getUsername());
                        }

                        if (notificationAction.getDelay() == 0) {
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + user_name ;
                        } else if (notificationAction.getDelay() == 1) {
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + user_name + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECOND);
                        } else {
                            actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + user_name + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECONDS);
                     }



                    }
                    actionText = actionText.replace("...","");

                    // Each notification text ends with its message and then the lowercased OR
                    // word. That trailing word is what the regionMatches check after the append
                    // looks for.
                    actionText = actionText + " " + Functions.decodeUTF(notificationAction.getMessage()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() ;

                }else if(notificationAction.getUserIds().size() > 1) {
                    //MULTIPLE User
                    //Ermitteln der Username und speichern

                    String userIDvorname="";
                    // The AND word is padded with spaces on both sides so that its full length can
                    // be cut off after the loop.
                    String andstring = " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " ";

                    for(String userid : notificationAction.getUserIds()){
                        User user = APILocalData.getAPILocalDataReference(context).getUser(Functions.stringToIntReturnInt(userid));
                        if (Functions.decodeUTF(user.getForename()).length() != 0) {
                            userIDvorname = userIDvorname + Functions.decodeUTF(user.getForename()) + andstring;
                        } else {
                            userIDvorname = userIDvorname + Functions.decodeUTF(user.getUsername()) + andstring;
                        }
                    }

                    //Letztes " x and " rausnehmen
                    userIDvorname = userIDvorname.substring(0,userIDvorname.length() -andstring.length());


                    if (notificationAction.getDelay() == 0){
                        actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + Functions.decodeUTF(userIDvorname);

                    }else if (notificationAction.getDelay() == 1){
                        actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + Functions.decodeUTF(userIDvorname) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECOND);
                    }else{
                        actionText = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ONE_EINE) + " %notificationStyle% " + context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + Functions.decodeUTF(userIDvorname) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + notificationAction.getDelay() + " " + context.getString(R.string.CALENDAR_SECONDS);
                    }



                    // Styles 1, 2 and 3 choose push, notification and email wording. Any other
                    // style leaves the %notificationStyle% placeholder in the text.
                    switch (notificationAction.getStyle()){
                        case Defines.CANotificationStylePush:
                            actionText = actionText.replace("%notificationStyle%",context.getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH));
                            break;
                        case Defines.CANotificationStyleSMS:
                            actionText = actionText.replace("%notificationStyle%",context.getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION));
                            break;
                        case Defines.CANotificationStyleEmail:
                            actionText = actionText.replace("%notificationStyle%",context.getString(R.string.HOMEEGRAMS_LOGIC_EMAILNOTIFICATION));
                            break;
                    }
                    actionText = actionText.replace("...","");
                    actionText = actionText + " " + Functions.decodeUTF(notificationAction.getMessage()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() ;



                }
                // The notification text is appended with no leading space. It starts with the THEN
                // word, which supplies the sentence break.
                finTextHomeegramm = finTextHomeegramm + actionText;

                //Remove the trailing 4-character OR word
                if(finTextHomeegramm.regionMatches(true,finTextHomeegramm.length() - 4,context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR),0,4)){
                    finTextHomeegramm = finTextHomeegramm.substring(0, finTextHomeegramm.length() - 4);
                }


            }


        } catch (Exception ex) {
            // Any runtime failure, such as a node or user that does not resolve, ends here. The
            // method returns whatever text was built before the failure.
            Log.e("HelperFuctionHom", ex.toString());
        }
        return finTextHomeegramm;
    }
	/**
	 * Joins all triggers of the homeegram into one "or" sentence, in this order: time, attribute,
	 * webhook, homeegram triggers, then the trigger switch.
	 */
	public static String getHomeegrammTextForDashboard(Context context,
			Homeegram homeegram) {
		String homeegrammText = "";
		try {
		
		for(HomeegramTriggerTime homeegramTriggerTime:homeegram.getHomeegramTriggerTimes()){
			try {
				// The ellipsis is stripped from each time text, because the texts are chained into
				// one sentence here.
				String text = HelperFunctionsForHomeegramText.createTextFromRRule(context, homeegramTriggerTime.getRrule(), homeegramTriggerTime.getDtstart(), 10).replace("...", "");
				
				// A time trigger appends its separator after the text, so the result ends in " or
				// " after each one. Only the first text keeps its capital letter.
				if (homeegrammText.length() == 0) {
					homeegrammText = homeegrammText + text + " "+ context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase()+" ";
				} else {
					homeegrammText = homeegrammText +HelperFunctionsForHomeegramText.firstCharacterToLowerCase(text) + " "+ context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase()+" ";
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		
		// Attributes
		for (HomeegramTriggerAttribute homeegramTriggerAttribute : homeegram
				.getHomeegramTriggerAttributes()) {
			Node node = null;
			// A node ID of -1 refers to the homee node itself, not to a node looked up by ID.
			if (homeegramTriggerAttribute.getNodeID() == -1) {
				node = APILocalData.getAPILocalDataReference(context)
						.getHomeeNode();
			} else {
				node = APILocalData.getAPILocalDataReference(context).getNode(
						homeegramTriggerAttribute.getNodeID());
			}
			Attribute attribute = null;
			// There is no break, so if several attributes share the ID, the last match on the node
			// wins.
			for (int i = 0; i < node.getAttributes().size(); i++) {
				if (homeegramTriggerAttribute.getAttributeID() == node.getAttributes().get(i).getAttributeID()) {
					attribute = node.getAttributes().get(i);
					
				}
			}
			// A trigger whose attribute cannot be found on the node adds no text at all.
			if (attribute != null) {
				String textOfAttribute = HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(context, node, attribute, homeegramTriggerAttribute.getValue(), homeegramTriggerAttribute.getOperator(), true,homeegramTriggerAttribute.getOperand(),homeegramTriggerAttribute.getOperandID());
						
			
				// Attribute, webhook and homeegram triggers put the " or " separator before their
				// text instead. Every entry after the first is lowercased at its first character.
				if (homeegrammText.length() == 0) {
					homeegrammText =homeegrammText +textOfAttribute + " ";
				} else {
					homeegrammText = homeegrammText + " " +context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " "+HelperFunctionsForHomeegramText.firstCharacterToLowerCase(textOfAttribute);
				}
			}
		}
		
		//Webhooks
		for (HomeegramTriggerWebhook homeegramTriggerWebhook : homeegram
				.getHomeegramTriggerWebhooks()) {
			HomeegramTriggerVirtualObject triggerWebhookHelp = new HomeegramTriggerVirtualObject();
			triggerWebhookHelp.setHomeegramTriggerWebhook(homeegramTriggerWebhook);
			String textOfWebhook = HelperFunctionsForHomeegramText.getHomeegramTriggerWebhookBottomViewText(context, homeegramTriggerWebhook.getEvent());
				if (homeegrammText.length() == 0) {
					homeegrammText =homeegrammText +textOfWebhook;
				} else {
					
					homeegrammText = homeegrammText + " " +context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " "+HelperFunctionsForHomeegramText.firstCharacterToLowerCase(textOfWebhook);
					
				}
			
		
		}
		
		// Homeegrams
				for (HomeegramTriggerHomeegram homeegramTriggerHomeegram : homeegram
						.getHomeegramTriggerHomeegrams()) {
					HomeegramTriggerVirtualObject triggerHomeegramHelp = new HomeegramTriggerVirtualObject();
					triggerHomeegramHelp.setHomeegramTriggerHomeegram(homeegramTriggerHomeegram);
					// getHomeegramTriggerHomeegramText takes the virtual-object wrapper, so the
					// homeegram trigger is wrapped first.
					String textOfHomeegram = HelperFunctionsForHomeegramText.getHomeegramTriggerHomeegramText(context, triggerHomeegramHelp);
						if (homeegrammText.length() == 0) {
							homeegrammText =homeegrammText +textOfHomeegram;
						} else {
							
							homeegrammText = homeegrammText + " " +context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " "+HelperFunctionsForHomeegramText.firstCharacterToLowerCase(textOfHomeegram);
							
						}
					
				
				}
				
				// A trigger switch adds the "when homeegram playing" phrase. When it is the only
				// trigger, the phrase starts with a capital letter.
				if (homeegram.getTriggerSwitch() != null) {
					
					
					if (homeegrammText.length() == 0) {
						homeegrammText = HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context
								.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " "+ context
								.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING) + " ";
					}
					else{
						homeegrammText = homeegrammText +context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " "+ HelperFunctionsForHomeegramText.firstCharacterToLowerCase(context
								.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING) + " ");
						
							}
						}
				
				else{
					// The missing-trigger header is used only when no time, attribute, webhook or
					// homeegram trigger produced any text.
					if (homeegrammText.isEmpty()) {
						homeegrammText = context.getResources().getString(
				      		R.string.ERROR_HOMEEGRAM_TRIGGERMISSING_HEADER);
				
					}
					}
				
		} catch (Exception e) {
			// Any exception thrown while building the text is only logged. The text built up to
			// that point is returned as is.
			Log.e("HelperFuctionHom", e.toString());
			}
		
		return homeegrammText;
		}
	
	/**
	 * Writes the text for a group action, either into the given TextView or into the footer of the
	 * add/update homeegram view.
	 */
	public static void setTextOfActionGroup(Context context, View view,
			HomeegramActionGroup homeegramActionGroup, Node currentNode,
			int listPosition, TextView textView, String description) {
		// This bare "then..." stays as the result when no case below sets a text. That happens for
		// unknown positions, and in case 0 when currentNode is not null.
		String text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
				+ "...";

		int attributeType = homeegramActionGroup.getAttributeType();
		Attribute conclusiveAttribute = APILocalData
				.getAPILocalDataReference(context).getAttribute(
						homeegramActionGroup.getAttributeID());
		// List positions 6 and 7 are folded onto 4 and 5, so they get the increase and decrease
		// texts of cases 4 and 5. The original position is not kept.
		if (listPosition == 6) {
			listPosition = 4;
		} else if (listPosition == 7) {
			listPosition = 5;
		}

		if (homeegramActionGroup != null) {
			// A group ID of 0 means no group has been chosen yet. That gives the generic "devices
			// in group..." text.
			if (homeegramActionGroup.getGroupID() != 0) {
				Group group = APILocalData.getAPILocalDataReference(context)
						.getGroup(homeegramActionGroup.getGroupID());
				String actionGroupName;
				// A group that is missing from the local data is shown with the restricted-group
				// label instead of a name.
				if (group == null) {
					actionGroupName = context
							.getString(R.string.GENERAL_GROUP_RESTRICTED);
				} else {
					actionGroupName = Functions.decodeUTF(group.getGroupName());
				}
				// switch listPosition
				switch (listPosition) {
				case 0:
					// With no node given, attribute type 0 names the devices of the group. Any
					// other type names the attribute.
					if (attributeType == Defines.CAAttributeTypeNone && currentNode == null) {
						// priority for devices
						text = context
								.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP2)
								+ " " + actionGroupName + "...";
					} else {

						if (attributeType != Defines.CAAttributeTypeNone && currentNode == null) {
							// priority for attributes
							text = context
									.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
									+ " "
									+ HelperFunctionsForHomeegramText
											.getAttributeNameForGroupAction(
													context,
													conclusiveAttribute)
									+ " "
									+ context
											.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
									+ " "
									+ context
											.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
									+ " " + actionGroupName + "...";
						}
					}
					break;
				// These attribute types describe their value with a text, not with a number and
				// unit.
				case 1:

					// attribute switching
					if (attributeType == Defines.CAAttributeTypeOnOff
							|| attributeType == Defines.CAAttributeTypeUpDown
							|| attributeType == Defines.CAAttributeTypeSiren
							|| attributeType == Defines.CAAttributeTypeVisualGong
							|| attributeType == Defines.CAAttributeTypeAcousticGong
							|| attributeType == Defines.CAAttributeTypeCurrentValvePosition
							|| attributeType == Defines.CAAttributeTypeColor
							|| attributeType == Defines.CAAttributeTypeHeatingMode) {
						// value described by text

						text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForGroupAction(
												context, conclusiveAttribute)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
								+ " " + actionGroupName + " ";
						// The delay is in seconds and appears only when it is not 0, for example
						// "after 30s ".
						if (homeegramActionGroup.getDelay() != 0) {
							text = text
									+ context
											.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
									+ " "
									+ homeegramActionGroup.getDelay() + "s ";
						}
						text = text
								+ HelperFunctionsForHomeegramText
										.getAttributeActionValueTextForGroupAction(
												context, homeegramActionGroup);
						text = text
								+ "...";
					} else {

						// value with unit
						text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForGroupAction(
												context, conclusiveAttribute)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
								+ " " + actionGroupName + " ";
						if (homeegramActionGroup.getDelay() != 0) {
							text = text
									+ context
											.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
									+ " "
									+ homeegramActionGroup.getDelay() + "s ";
						}
						text = text
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_IN_AUF)
								+ " "
								+ homeegramActionGroup.getValue()
								+ " "
								+ Functions.decodeUTF(HelperFunctionsForHomeegrams
										.getAttributeUnit(context,
												attributeType)) + " "
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)
								+ "...";
					}
					break;
				case 2:
					// attribute values
					if (homeegramActionGroup.getSourceAttributeID() == 0) {
						text = context
								.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForGroupAction(
												context, conclusiveAttribute)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
								+ " " + actionGroupName + " "
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)
								+ " ";
					} else {

						// The source attribute and its node must both exist in the local data to
						// build this text.
						Attribute sourceAttribute = APILocalData
								.getAPILocalDataReference(context).getAttribute(
										homeegramActionGroup
												.getSourceAttributeID());
						Node sourceAttributeNode = APILocalData
								.getAPILocalDataReference(context).getNode(
										sourceAttribute.getNodeID());

						text = context
								.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForGroupAction(
												context, sourceAttribute)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
								+ " " + actionGroupName + " ";
						if (homeegramActionGroup.getDelay() != 0) {
							text = text
									+ context
											.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
									+ " "
									+ homeegramActionGroup.getDelay() + "s ";
						}
						text = text
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForAction(context,
												sourceAttribute)
								+ " "
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_OF)
								+ " "
								+ Functions.decodeUTF(sourceAttributeNode
										.getName()) + " "
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)
								+ "...";
					}
					break;
				case 3:
					// toggle
					text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ HelperFunctionsForHomeegramText
									.getAttributeNameForGroupAction(context,
											conclusiveAttribute)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " " + actionGroupName + " ";
					if (homeegramActionGroup.getDelay() != 0) {
						text = text
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
								+ " " + homeegramActionGroup.getDelay() + "s ";
					}
					text = text
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_TOGGLE)
							+ "...";

					break;
				// Case 4 falls through into case 5. Both share the same text until the
				// increase/decrease word is chosen below.
				case 4:
					// increase
				case 5:
					// decrease
					text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ HelperFunctionsForHomeegramText
									.getAttributeNameForGroupAction(context,
											conclusiveAttribute)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " " + actionGroupName + " ";
					if (homeegramActionGroup.getDelay() != 0) {
						text = text
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
								+ " " + homeegramActionGroup.getDelay() + "s ";
					}

					Attribute attribute = APILocalData
							.getAPILocalDataReference(context).getAttribute(
									homeegramActionGroup.getAttributeID());
					// When the attribute ID is not known locally, an attribute of the same type is
					// taken from the group. Its unit is then used for the text.
					if (attribute == null) {
						attribute = HelperFunctionsForHomeegrams
								.getActionAttributeByType(group, context,
										attributeType);
					}
					text = text
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_BY_UM)
							+ " "
							+ ((int) homeegramActionGroup.getValue())
							+ " "
							+ Functions.decodeUTF(attribute.getUnit())
							+ " ";
					if (listPosition == 4) {
						// increase
						text = text
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_INCREASE)
								+ "...";

					} else if (listPosition == 5) {
						// decrease
						text = text
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DECREASE)
								+ "...";

					}

					break;
				default:
					break;
				}
			} else {
				text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
						+ " "
						+ context
								.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP2)
						+ "...";
			}
		}

		// The description is put in front only when a TextView is given. Otherwise the footer
		// layout is made visible and gets the bare text.
		if (textView != null) {
			textView.setText(description + text);
		} else {
			((LinearLayout) view
					.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout))
					.setVisibility(View.VISIBLE);
			((TextView) view
					.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text))
					.setText(text);
		}
	}

	/**
	 * Builds the row text for a group action, reading values from the local data. The group passed
	 * in must not be null.
	 */
	public static String getHomeegramActionGroupRowText(
			HomeegramActionGroup homeegramActionGroup, Context context,
			Group group) {

		String text = "";

		int attributeType = homeegramActionGroup.getAttributeType();

		Group actionGroup = group.getDeepValueCopy();
		Attribute attribute = APILocalData.getAPILocalDataReference(context)
				.getAttribute(homeegramActionGroup.getAttributeID());

		String actionGroupName;
		// If the copied group is null, the row shows the restricted label. Otherwise the name is
		// read from the copied group.
		if (actionGroup == null) {
			actionGroupName = context
					.getString(R.string.GENERAL_GROUP_RESTRICTED);
		} else {
			actionGroupName = Functions.decodeUTF(actionGroup.getGroupName());
		}

		// Hue (type 23) never takes the source-attribute path, even when a source ID is set. It is
		// described by colour below.
		if (homeegramActionGroup.getSourceAttributeID() != 0
				&& attributeType != Defines.CAAttributeTypeColor) {

			// source attribute
			Attribute sourceAttribute = APILocalData
					.getAPILocalDataReference(context).getAttribute(
							homeegramActionGroup.getSourceAttributeID());
			Node sourceNode = null;
			String sourceAttributeName = "";
			String attributeArticle = "";

			if (sourceAttribute != null) {
				sourceNode = APILocalData.getAPILocalDataReference(context)
						.getNode(sourceAttribute.getNodeID());
				sourceAttributeName = HelperFunctionsForAttributes
						.getAttributeName(sourceAttribute, context);

				attributeArticle = HelperFunctionsForAttributes
						.getAttributeArticleString(sourceAttribute, context);
				// the male article is replaced by its accusative form
				if (attributeArticle
						.equalsIgnoreCase(context
								.getString(R.string.GENERAL_ARTICLE_MALE))) {
					attributeArticle = context
							.getString(R.string.GENERAL_ARTICLE_DEN);
				}
			}

			// If the source attribute or its node is unknown, only the generic "device in group"
			// text is shown.
			if (sourceNode == null) {
				text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " "
						+ context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICEINGROUP) + " "
						+ actionGroupName
						+ " ...";
			} else {
				String nodeName = Functions.decodeUTF(sourceNode.getName());

				if (homeegramActionGroup.getDelay() == 0) {

					text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ attributeArticle
							+ " "
							+ sourceAttributeName
							+ " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " " + actionGroupName + "  "

							+ context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)
							+ " " + sourceAttributeName + " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_OF) + " "
							+ nodeName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";

				} else {

					text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ attributeArticle
							+ " "
							+ sourceAttributeName
							+ " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " " + actionGroupName + "  "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " "
							+ homeegramActionGroup.getDelay() + "s "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)
							+ " " + sourceAttributeName + " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_OF) + " "
							+ nodeName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
				}
			}
		} else {

			// This list differs from the one in setTextOfActionGroup: it adds 232 and leaves out
			// 23, which gets a colour name further down.
			if (attributeType == Defines.CAAttributeTypeOnOff
					|| attributeType == Defines.CAAttributeTypeUpDown
					|| attributeType == Defines.CAAttributeTypeSiren
					|| attributeType == Defines.CAAttributeTypeVisualGong
					|| attributeType == Defines.CAAttributeTypeAcousticGong
					|| attributeType == Defines.CAAttributeTypeCurrentValvePosition
					|| attributeType == Defines.CAAttributeTypeHeatingMode
					|| attributeType == Defines.CAAttributeTypeLockState) {

				// value described by text

				text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
						+ " "
						+ HelperFunctionsForHomeegramText
								.getAttributeNameForGroupAction(context,
										attribute) + " "
						+ context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
						+ " "
						+ context
								.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
						+ " " + actionGroupName + " "
						+ HelperFunctionsForHomeegramText
								.getAttributeActionValueTextForGroupAction(
										context, homeegramActionGroup) + "...";

				// With a delay, the text is built again so that "after Ns" comes before the value
				// text.
				if (homeegramActionGroup.getDelay() != 0) {
					text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ HelperFunctionsForHomeegramText
									.getAttributeNameForGroupAction(context,
											attribute)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " " + actionGroupName + " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " "
							+ homeegramActionGroup.getDelay()
							+ "s "
							+ HelperFunctionsForHomeegramText
									.getAttributeActionValueTextForGroupAction(
											context, homeegramActionGroup)
							+ "...";
				}
			} else {

				// value with unit
				text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
						+ " "
						+ HelperFunctionsForHomeegramText
								.getAttributeNameForGroupAction(context,
										attribute)
						+ " "
						+ context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
						+ " "
						+ context
								.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
						+ " " + actionGroupName + " "
						+ context.getString(R.string.HOMEEGRAMS_LOGIC_IN_AUF) + " "
						+ homeegramActionGroup.getValue() + " "
						+ Functions.decodeUTF(HelperFunctionsForHomeegrams
								.getAttributeUnit(context, attributeType))
						+ " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";

				// hue
				if (attributeType == Defines.CAAttributeTypeColor) {
					// Only four- and five-digit hex strings are padded to six digits. The leading
					// zeros do not change the integer decoded below: 65280 gives "ff00", then
					// "00ff00", which decodes back to 65280.
					String hexValue = Integer.toHexString((int) homeegramActionGroup
							.getValue());
					if (hexValue.length() == 5) {
						hexValue = "0" + hexValue;
					} else if (hexValue.length() == 4) {
						hexValue = "00" + hexValue;
					}
					ColorUtils colorUtils = new ColorUtils();
					String colorName = colorUtils.getColorNameFromHex(Integer.decode("0x" + hexValue));
					
						text = context
								.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForGroupAction(context,
												attribute)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
								+ " "
								+ actionGroupName
								+ " "
							
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_IN_AUF)
								+ " " + colorName + " "
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)
								+ "...";
		
					

				}
				// With a delay, the whole text is rebuilt with the numeric value and unit. This
				// also happens for hue, so a delayed hue action shows the number instead of the
				// colour name.
				if (homeegramActionGroup.getDelay() != 0) {

					text = context
							.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ HelperFunctionsForHomeegramText
									.getAttributeNameForGroupAction(context,
											attribute)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " "
							+ actionGroupName
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
							+ " "
							+ homeegramActionGroup.getDelay()
							+ "s "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_IN_AUF)
							+ " "
							+ homeegramActionGroup.getValue()
							+ " "
							+ Functions.decodeUTF(HelperFunctionsForHomeegrams
									.getAttributeUnit(
											context,
											homeegramActionGroup
													.getAttributeType())) + " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)
							+ "...";

				}

			}

		}

		return text;
	}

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
                case Defines.CAAttributeTypeOnOff:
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
                case Defines.CAAttributeTypeDimmingLevel:
                    // The article comes before the attribute name, so it has to agree with that
                    // name in the translation. Each type therefore picks DEN, FEMALE or NEUTRAL on
                    // its own.
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+ context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Integer.valueOf((int)Functions.round(targetValue,0)).toString()+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+ "...";

                // Types 5, 6 and 32 keep one decimal and put a space before the unit.
                case Defines.CAAttributeTypeTemperature:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Functions.round(targetValue,1)+" "+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                case Defines.CAAttributeTypeTargetTemperature:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Functions.round(targetValue,1)+" "+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                case Defines.CAAttributeTypePosition:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Integer.valueOf((int)Functions.round(targetValue,0)).toString()+ " "+Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                case Defines.CAAttributeTypeWarmWaterTargetTemperature:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Functions.round(targetValue,1)+ " "+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";


                // Only 0 and exactly 1.0f are accepted. Any value in between reports an error
                // instead of a position.
                case Defines.CAAttributeTypeCurrentValvePosition:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1.0f )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_1_BRICK)+  "...";
                    else
                        return "Error: No valid value found";


                // The target value holds a packed RGB number and is shown by its colour name.
                case Defines.CAAttributeTypeColor:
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
                case Defines.CAAttributeTypeSiren:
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
                case Defines.CAAttributeTypeColorTemperature:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Integer.valueOf((int)Functions.round(targetValue,0)).toString()+" "+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                // Accepts 0 to 3. Like 74 and 100, it names the attribute and node before the
                // value phrase.
                case Defines.CAAttributeTypeHeatingProgram:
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
                case Defines.CAAttributeTypeWarmWaterProgram:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_ACTION_VALUE_1_BRICK)+  "...";
                    else if ( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_ACTION_VALUE_2_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                // Accepts 0 to 2 only.
                case Defines.CAAttributeTypeVentilationMode:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+  context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+ context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_ACTION_VALUE_1_BRICK)+  "...";
                    else if ( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+ context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_ACTION_VALUE_2_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                case Defines.CAAttributeTypeShutterSlatPosition:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_FEMALE)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Integer.valueOf((int)Functions.round(targetValue,0)).toString()+" "+ Functions.decodeUTF(attribute.getUnit())+" "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                case Defines.CAAttributeTypeHVACMode:
                    String attributeValuePhrase = "ATTRIBUTE_HVACMODE_ACTION_VALUE_"+(int)targetValue+"_BRICK";
                    String id = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getResources().getString(R.string.GENERAL_ARTICLE_DEN)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons;

                    if( attributeValuePhrase != null )
                        id+=" "+context.getString(DashboardManager.getResId(attributeValuePhrase, R.string.class));

                    return id;


                // This sentence names the attribute but not the node, unlike every other type-1
                // case.
                case Defines.CAAttributeTypeHomeeMode:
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
                case Defines.CAAttributeTypeUpDown:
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
                case Defines.CAAttributeTypeColorWhite:
                    return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.GENERAL_ARTICLE_NEUTRAL)+" "+HelperFunctionsForAttributes.getAttributeName(attribute, context)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)+" "+ Integer.valueOf((int)Functions.round(targetValue,0)).toString()+ Functions.decodeUTF(attribute.getUnit())+ " "+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)+  "...";

                // Types 177 and 178 accept only 0 and 1 and differ only in article and phrase.
                case Defines.CAAttributeTypeVisualGong:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_0_BRICK) + "...";
                    else if (targetValue == 1)
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_1_BRICK) + "...";
                    else
                        return "Error: No valid value found";


                case Defines.CAAttributeTypeAcousticGong:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_0_BRICK) + "...";
                    else if (targetValue == 1)
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_1_BRICK) + "...";
                    else
                        return "Error: No valid value found";


                // Here the article follows the node name instead of preceding an attribute name.
                // getText returns a CharSequence, and concatenation turns it into a String.
                case Defines.CAAttributeTypeSurveillanceOnOff:
                    if( targetValue == 0 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName()) + "\" " + context.getResources().getText(R.string.GENERAL_ARTICLE_FEMALE)+" "+cons+ context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ACTION_VALUE_0_BRICK)+  "...";
                    else if ( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) +" \""+  Functions.decodeUTF(node.getName()) + "\" " + context.getResources().getText(R.string.GENERAL_ARTICLE_FEMALE)+" "+cons+ context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ACTION_VALUE_1_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                // Lock states accept 0 to 2, plus a separate phrase for -1.
                case Defines.CAAttributeTypeFloodlight:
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
                case Defines.CAAttributeTypeHeatingMode:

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

                case Defines.CAAttributeTypeLockState:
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
                case Defines.CAAttributeTypeImpulse:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+ context.getString(R.string.ATTRIBUTE_IMPULSE_ACTION_VALUE_1_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                case Defines.CAAttributeTypeVentilateImpulse:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName())  +"\" "+cons+ context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_ACTION_VALUE_1_BRICK)+ "...";
                    else
                        return "Error: No valid value found";

                case Defines.CAAttributeTypeLightImpulse:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)+" "+context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)+" \""+  Functions.decodeUTF(node.getName()) + "\" " + cons+ context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_ACTION_VALUE_1_BRICK)+  "...";
                    else
                        return "Error: No valid value found";

                case Defines.CAAttributeTypeOpenPartialImpulse:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_ACTION_VALUE_1_BRICK) + "...";
                    else
                        return "Error: No valid value found";

                case Defines.CAAttributeTypeAutomaticModeImpulse:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_ACTION_VALUE_1_BRICK) + "...";
                    else
                        return "Error: No valid value found";


                // Slat rotation accepts 1 or 2. It omits AT_BEI and puts the node name right after
                // THEN.
                case Defines.CAAttributeTypeSlatRotationImpulse:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_ACTION_VALUE_1_BRICK) + "...";
                    else if( targetValue == 2 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_ACTION_VALUE_2_BRICK) + "...";
                    else
                        return "Error: No valid value found";

                case Defines.CAAttributeTypeBrieflyOpenImpulse:
                    if( targetValue == 1 )
                        return context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(node.getName()) + "\" " + cons + context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_ACTION_VALUE_1_BRICK) + "...";
                    else
                        return "Error: No valid value found";

                case Defines.CAAttributeTypePermanentlyOpenImpulse:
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

    /**
     * Builds one readable sentence for a homeegram action aimed at a group. Apart from the error
     * texts, every fixed word comes from string resources. thenText is inserted right before the
     * action phrase with no separator added, so it must carry its own spacing. The method never
     * returns null. Unknown values and unknown types return plain diagnostic text instead of
     * throwing.
     */
    public static String getTextOfActionAttributeForGroup(Context context, Group homeegramActionGroup, Attribute homeegramAction, float homeegramActionValue, String thenText, boolean isSetCommand, Node targetNode, Attribute targetAttribute){

        // A null action still reads the group name, so the group must be non-null here. The
        // sentence names only the group, with "..." placeholders around it.
        if(homeegramAction == null){
            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " ... \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" ...";
        } else if(isSetCommand){
            if(homeegramActionGroup == null || targetNode == null){
                String groupName = homeegramActionGroup == null ? context.getResources().getString(R.string.GENERAL_GROUP_RESTRICTED) : Functions.decodeUTF(homeegramActionGroup.getGroupName());
                return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getAttributeNameForAction(context, homeegramAction) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + "  \"" + groupName + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TOTHECURRENTVALUEOF);
            } else {
                if(targetAttribute == null){
                    // Without a target attribute, the "current value of" phrase is followed only
                    // by the quoted group name.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getAttributeNameForAction(context, homeegramAction) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + "  \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TOTHECURRENTVALUEOF) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\"";
                } else {
                    // With a target attribute, the sentence names that attribute and the group as
                    // the source, then ends with the "set" phrase.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getAttributeNameForAction(context, homeegramAction) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + "  \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + HelperFunctionsForAttributes.getAttributeName(targetAttribute, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OF) + " \""  + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET);
                }
            }
        } else if(homeegramActionValue == -1){
            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getAttributeNameForAction(context, homeegramAction) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" ...";
        } else {
            // Every case ends in a return, so no case falls through into the next. A new case must
            // also return, or it will run on into the following label. Types that are not listed
            // leave the switch and reach the diagnostic text at the end.
            switch (homeegramAction.getAttributeType()) {
                case Defines.CAAttributeTypeUpDown:
                    // The float value is compared exactly, so only the whole numbers listed here
                    // match. Any other value, such as 1.5 or 3, gets the error text. The same
                    // holds for every per-value table below.
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_2_BRICK) + "...";
                    }
                    // Error texts in this method are fixed English strings, not string resources,
                    // so they are not translated.
                    return "Error: No valid value found";
                case Defines.CAAttributeTypeDimmingLevel:
                    // The rounded number is written straight before the unit with no space, unlike
                    // types 113, 15 and 42, which put a space between them.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Integer.valueOf((int) Functions.round(homeegramActionValue, 0)).toString() + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case Defines.CAAttributeTypeOnOff:
                    if (homeegramActionValue == 0) {
                        // Instance 1 or 2 writes that digit after the quoted group name. Any other
                        // instance leaves it out, e.g. instance 2 gives "Name" 2 followed by
                        // thenText.
                        if (homeegramAction.getInstance() == 1) {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" 1 " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_BRICK) + "...";
                        } else if (homeegramAction.getInstance() == 2) {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" 2 " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_BRICK) + "...";
                        } else {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_BRICK) + "...";
                        }
                    } else if (homeegramActionValue == 1) {
                        // Same instance rule as for value 0, with the "on" phrase instead of the
                        // "off" phrase.
                        if (homeegramAction.getInstance() == 1) {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" 1 " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_BRICK) + "...";
                        } else if (homeegramAction.getInstance() == 2) {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" 2 " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_BRICK) + "...";
                        } else {
                            return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_BRICK) + "...";
                        }
                    }
                    return "Error: No valid value found";
                case Defines.CAAttributeTypeHeatingMode:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_2_BRICK) + "...";
                    } else if (homeegramActionValue == 3) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_3_BRICK) + "...";
                    } else if (homeegramActionValue == 4) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_4_BRICK) + "...";
                    } else if (homeegramActionValue == 10) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_10_BRICK) + "...";
                    } else if (homeegramActionValue == 11) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_11_BRICK) + "...";
                    } else if (homeegramActionValue == 12) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_12_BRICK) + "...";
                    } else if (homeegramActionValue == 13) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_13_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case Defines.CAAttributeTypeLockState:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_2_BRICK) + "...";
                    } else if (homeegramActionValue == -1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_LOCKSTATE_ACTION_VALUE_n1_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case Defines.CAAttributeTypeSurveillanceOnOff:
                    if (homeegramActionValue == 0) {
                        // getText returns a CharSequence. String concatenation keeps only its
                        // characters, so any styling in the resource is dropped.
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" "+context.getResources().getText(R.string.GENERAL_ARTICLE_FEMALE)+" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" "+context.getResources().getText(R.string.GENERAL_ARTICLE_FEMALE)+" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ACTION_VALUE_1_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case Defines.CAAttributeTypeColor:
                    // pad the hex value to six digits before resolving the colour name
                    String hexString = Integer.toHexString((int) homeegramActionValue);
                    // Integer.toHexString writes lowercase digits without leading zeros. For
                    // example, 65280 gives "ff00", which this becomes "00ff00". Only lengths 4 and
                    // 5 are padded, and shorter strings such as "ff" stay as they are.
                    if (hexString.length() == 5) {
                        hexString = "0" + hexString;
                    } else if (hexString.length() == 4) {
                        hexString = "00" + hexString;
                    }
                    ColorUtils color = new ColorUtils();
                    // From here on hexString holds whatever getColorNameFromHex returns for the
                    // decoded number, not the hex digits.
                    hexString = color.getColorNameFromHex(Integer.decode("0x" + hexString));

                    // The colour name is placed after the "to" phrase and a single space.
                    String howToUseHexString = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " ";

                    // Type 23 uses the female article resource, as do types 113, 15, 6 and 42.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + howToUseHexString + hexString + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case Defines.CAAttributeTypeVisualGong:
                    if (homeegramActionValue == 0) {
                        // Type 177 uses the neutral article resource. The article is fixed per
                        // type and is not derived from the attribute name.
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_1_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case Defines.CAAttributeTypeFloodlight:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_2_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case Defines.CAAttributeTypeSiren:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_2_BRICK) + "...";
                    } else if (homeegramActionValue == 3) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_3_BRICK) + "...";
                    } else if (homeegramActionValue == 4) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_4_BRICK) + "...";
                    } else if (homeegramActionValue == 5) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_5_BRICK) + "...";
                    } else if (homeegramActionValue == 6) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_6_BRICK) + "...";
                    } else if (homeegramActionValue == 7) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_7_BRICK) + "...";
                    } else if (homeegramActionValue == 8) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_8_BRICK) + "...";
                    } else if (homeegramActionValue == 9) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_9_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case Defines.CAAttributeTypeHomeeMode:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_1_BRICK) + "...";
                    } else if (homeegramActionValue == 2) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_2_BRICK) + "...";
                    } else if (homeegramActionValue == 3) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_3_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case Defines.CAAttributeTypeCurrentValvePosition:
                    if (homeegramActionValue == 0) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_1_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case Defines.CAAttributeTypeShutterSlatPosition:
                    // Rounded to zero decimals, then cast to int, so the text shows no decimal
                    // point.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Integer.valueOf((int) Functions.round(homeegramActionValue, 0)).toString() + " " + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case Defines.CAAttributeTypePosition:
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Integer.valueOf((int) Functions.round(homeegramActionValue, 0)).toString() + " " + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case Defines.CAAttributeTypeTargetTemperature:
                    // This type keeps one decimal place from Functions.round and is not cast to
                    // int. Type 113, 15 and 42 show whole numbers instead.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Functions.round(homeegramActionValue, 1) + " " + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case Defines.CAAttributeTypeColorTemperature:
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Integer.valueOf((int) Functions.round(homeegramActionValue, 0)).toString() + " " + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
                case Defines.CAAttributeTypeAcousticGong:
                    if (homeegramActionValue == 0) {
                        // Type 178 uses the GENERAL_ARTICLE_DEN resource, like type 2.
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_0_BRICK) + "...";
                    } else if (homeegramActionValue == 1) {
                        return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_1_BRICK) + "...";
                    }
                    return "Error: No valid value found";
                case Defines.CAAttributeTypeColorWhite:
                    // Like type 2, the number and unit are joined without a space.
                    return context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getResources().getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(homeegramAction, context) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " \"" + Functions.decodeUTF(homeegramActionGroup.getGroupName()) + "\" " + thenText + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF) + " " + Integer.valueOf((int) Functions.round(homeegramActionValue, 0)).toString() + Functions.decodeUTF(homeegramAction.getUnit()) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
            }
            // This line is reached only for attribute types with no case above. The numeric type
            // is shown as is.
            return "attribute Type: " + homeegramAction.getAttributeType();
        }
    }

    /**
     * A null attribute yields "". The listed types take their article from
     * getAttributeArticleString. Types 2 and 178 get the fixed DEN article, and all others get the
     * bare name.
     */
    public static String getAttributeNameForGroupAction(Context context, Attribute attribute) {
        String name = "";

        if (attribute != null) {
            switch (attribute.getAttributeType()) {
                case Defines.CAAttributeTypeTargetTemperature:
                case Defines.CAAttributeTypePosition:
                case Defines.CAAttributeTypeColorTemperature:
                case Defines.CAAttributeTypeShutterSlatPosition:
                case Defines.CAAttributeTypeVisualGong:
                case Defines.CAAttributeTypeColorWhite: {
                    name = HelperFunctionsForAttributes.getAttributeArticleString(attribute, context) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                    break;
                }

                case Defines.CAAttributeTypeDimmingLevel:
                case Defines.CAAttributeTypeAcousticGong: {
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
            case Defines.CAAttributeTypeOnOff: {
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

            case Defines.CAAttributeTypeSiren: {
                if (action.getValue() == 0.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_0_BRICK);
                } else {
                    text = context.getResources().getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_1_BRICK);
                }
                break;
            }

            case Defines.CAAttributeTypeCurrentValvePosition: {
                if (action.getValue() == 0.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_0_BRICK);
                } else {
                    text = context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_1_BRICK);
                }
                break;
            }

            case Defines.CAAttributeTypeUpDown: {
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

            case Defines.CAAttributeTypeHeatingMode: {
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

            case Defines.CAAttributeTypeVisualGong: {
                if (action.getValue() == 0.0F) {
                    text = context.getResources().getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_0_BRICK);
                } else {
                    text = context.getResources().getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_1_BRICK);
                }
                break;
            }

            case Defines.CAAttributeTypeAcousticGong: {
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
            case Defines.CAAttributeTypeOnOff: {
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

            case Defines.CAAttributeTypeDimmingLevel: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeSiren: {
                name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeCurrentValvePosition: {
                name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeUpDown: {
                name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeVisualGong:
            case Defines.CAAttributeTypeColorWhite:
            case Defines.CAAttributeTypeLockState: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_NEUTRAL) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeAcousticGong: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_DEN) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeTemperature:
            case Defines.CAAttributeTypeTargetTemperature: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypePosition: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeColor: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeColorTemperature: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeShutterSlatPosition: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeSurveillanceOnOff: {
                name = context.getResources().getString(R.string.GENERAL_ARTICLE_FEMALE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeWarmWaterTargetTemperature:
            case Defines.CAAttributeTypeHeatingProgram:
            case Defines.CAAttributeTypeWarmWaterProgram:
            case Defines.CAAttributeTypeVentilationMode:
            case Defines.CAAttributeTypeFloodlight: {
                name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            case Defines.CAAttributeTypeOpenPartialImpulse:
            case Defines.CAAttributeTypeAutomaticModeImpulse:
            case Defines.CAAttributeTypeBrieflyOpenImpulse:
            case Defines.CAAttributeTypePermanentlyOpenImpulse:
            case Defines.CAAttributeTypeVentilateImpulse: {
                name = HelperFunctionsForAttributes.getAttributeName(attribute, context);
                break;
            }

            // Type 205 is named by the attribute's current value, not its type. So the same
            // attribute yields different text as its value changes. Values other than exactly 0 to
            // 3 fall back to the neutral article plus the name.
            case Defines.CAAttributeTypeHomeeMode: {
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
            case Defines.CAAttributeTypeImpulse: {
                name = context.getResources().getString(R.string.ATTRIBUTE_IMPULSE_NAME);
                break;
            }

            case Defines.CAAttributeTypeLightImpulse: {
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
                if(triggerNode.getNodeID() == -1 && (triggerAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalWeatherCondition
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMax
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMin)){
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
                    if(triggerAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalWeatherCondition){
                        // Type 246 uses the forecast condition phrase instead of PREDICTED plus
                        // the attribute name. The day text still follows it.
                        return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + attributeArticle + " " + context.getString(R.string.HOMEEGRAM_WEATHER_FORECASTLOCALWEATHERCONDITION) + " " + dayText + " " + getTextFromConditionAttribute(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                    }
                    // The other forecast types read "<article> <PREDICTED> <name> <day> <value
                    // text>...".
                    return true_word + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + attributeArticle + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_PREDICTED) + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + dayText + " " + getTextFromConditionAttribute(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                    //When a client is selected and current weather conditions were chosen:
                } else if(triggerNode.getNodeID() == -1 && (triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWeatherCondition
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalGustSpeed
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalHumidity
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalTemperature
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWindSpeed)){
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
                } else if (triggerAttribute.getAttributeType() == Defines.CAAttributeTypeButtonPressedLong) {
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
                if(triggerNode.getNodeID() == -1 && (triggerAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalWeatherCondition
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMax
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMin
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWeatherCondition
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalGustSpeed
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalHumidity
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalTemperature
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWindSpeed)){
                    // Without a value, current-weather types give only the current-condition
                    // phrase and forecast types only the forecast phrase. Neither adds a day, an
                    // attribute name or "...".
                    if(triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWeatherCondition
                            || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalGustSpeed
                            || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalHumidity
                            || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalTemperature
                            || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWindSpeed){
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
            if(triggerNode == null && triggerAttribute.getNodeID() != -1){
                nodeName =  context.getString(R.string.GENERAL_DEVICE_RESTRICTED);
            } else if(triggerNode != null && triggerNode.getNodeID() != -1){
                nodeName =  Functions.decodeUTF(triggerNode.getName());
            }

            //If a value is given
            if (value > -1 && operator > -1) {
                // AttributeManager.isWeatherAttribute decides the weather branch here, where
                // getTextConditionAttributes lists the types explicitly. The listed types get
                // CURRENT text, 246 gets SICH plus the forecast phrase, and other weather types
                // get PREDICTED plus the day.
                if(triggerNode != null && triggerNode.getNodeID() == -1 && AttributeManager.isWeatherAttribute(triggerAttribute)){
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
                    if(triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWeatherCondition
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWindSpeed
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalTemperature
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalGustSpeed
                        || triggerAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalHumidity){
                        //special text for current weather conditions
                        returnText = conditionText + " " + attributeArticle + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_CURRENT) + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                    } else {
                        //Check for forecast conditions
                        if(triggerAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalWeatherCondition){
                            //special text for forecast conditions
                            returnText = conditionText + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SICH) + " " + context.getString(R.string.HOMEEGRAM_WEATHER_FORECASTLOCALWEATHERCONDITION) + " " + dayText + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                        } else {
                            //forecast values
                            returnText = conditionText + " " + attributeArticle + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_PREDICTED) + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + dayText + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                        }
                    }
                } else if(HomeegramManager.checkIfConstantAttribute(triggerAttribute)){
                    String name;
                    if(triggerNode != null && triggerNode.getNodeID() == -1){
                        name = HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context);
                    } else {
                        name = nodeName;
                    }
                    // Constant attributes show the attribute name for a node ID of -1 and the node
                    // name otherwise, with no article.
                    returnText = conditionText + " " + name + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                } else if (triggerAttribute.getAttributeType() == Defines.CAAttributeTypeButtonPressedLong) {
                    // Type 310 shows only the node name before the operator text.
                    returnText = conditionText + " " + nodeName + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                } else {
                    returnText = conditionText + " " + attributeArticle + " " + HelperFunctionsForAttributes.getAttributeName(triggerAttribute, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + nodeName + " " + getTextFromTriggerAttributeWithOperator(triggerAttribute, context, value, operator, instancesCount, conditionsCount) + "...";
                }
            } else { //In case no value/operator was chosen
                // With a node ID of -1 there is no node part, only the article and the attribute
                // name.
                if(triggerNode != null && triggerNode.getNodeID() == -1){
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
               if (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentEnergyUse || attribute.getAttributeType() == Defines.CAAttributeTypeAccumulatedEnergyUse)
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
			if (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentValvePosition) {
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
				Attribute a = attribute.getDeepValueCopy();
				a.setCurrentValue(value);
				return HelperFunctionsForAttributes.getAttributeStringValue(a, context)+ " " + equalSuffix;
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
			
				case Defines.CAAttributeTypeOnOff:
					triggerText = "ATTRIBUTE_ONOFF_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;
				case Defines.CAAttributeTypeUpDown:
				triggerText = "ATTRIBUTE_UPDOWN_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
				case Defines.CAAttributeTypeOpenClose:
				triggerText = "ATTRIBUTE_OPENCLOSE_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
				case Defines.CAAttributeTypeLockState:
				triggerText = "ATTRIBUTE_LOCKSTATE_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
				case Defines.CAAttributeTypeWindowPosition:
				triggerText = "ATTRIBUTE_WINDOWPOSITION_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				//Hue
				case Defines.CAAttributeTypeColor: {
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
				case Defines.CAAttributeTypeHighTemperatureAlarm:
				triggerText = "ATTRIBUTE_HIGHTEMPERATUREALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeCOAlarm:
				triggerText = "ATTRIBUTE_COALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeUpDownRemote:
				triggerText = "ATTRIBUTE_UPDOWNREMOTE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeLeakAlarm:
				triggerText = "ATTRIBUTE_LEAKALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeBatteryLowAlarm:
				triggerText = "ATTRIBUTE_BATTERYLOWALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeMalfunctionAlarm:
				triggerText = "ATTRIBUTE_MALFUNCTIONALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;

				case Defines.CAAttributeTypeMotionAlarm:
				triggerText = "ATTRIBUTE_MOTIONALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeButtonDoubleClick:
				triggerText = "ATTRIBUTE_BUTTONDOUBLECLICK_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeButtonLongRelease:
				triggerText = "ATTRIBUTE_BUTTONDOUBLECLICK_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeButtonPressedLong:
				triggerText = "ATTRIBUTE_BUTTONPRESSEDLONG_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeHeatingProgram:
				triggerText = "ATTRIBUTE_HEATINGPROGRAM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeOilAlarm:
				triggerText = "ATTRIBUTE_OILALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeWaterAlarm:
				triggerText = "ATTRIBUTE_WATERALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeWarmWaterProgram:
				triggerText = "ATTRIBUTE_WARMWATERPROGRAM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeVentilationMode:
				triggerText = "ATTRIBUTE_VENTILATIONMODE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeSmokeAlarm:
				triggerText = "ATTRIBUTE_SMOKEALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeButtonState:
				triggerText = "ATTRIBUTE_BUTTONSTATE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeBinaryInput:
				triggerText = "ATTRIBUTE_BINARYINPUT_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeTamperAlarm:
				triggerText = "ATTRIBUTE_TAMPERALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeSiren:
				triggerText = "ATTRIBUTE_SIREN_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeButtonPressed3Times:
				triggerText = "ATTRIBUTE_BUTTONPRESSED3TIMES_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeButtonPressed4Times:
				triggerText = "ATTRIBUTE_BUTTONPRESSED4TIMES_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeButtonPressed5Times:
				triggerText = "ATTRIBUTE_BUTTONPRESSED5TIMES_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeFloodAlarm:
				triggerText = "ATTRIBUTE_FLOODALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeBlackoutAlarm:
				triggerText = "ATTRIBUTE_BLACKOUTALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeSurgeAlarm:
				triggerText = "ATTRIBUTE_SURGEALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeVoltageDropAlarm:
				triggerText = "ATTRIBUTE_VOLTAGEDROPALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeKnownPersonPresence:
				triggerText = "ATTRIBUTE_KNOWNPERSONPRESENCE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeUnknownPersonPresence:
				triggerText = "ATTRIBUTE_UNKNOWNPERSONPRESENCE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeForecastLocalWeatherCondition:
				triggerText = "ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeCurrentLocalWeatherCondition:
				triggerText = "ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeStorageAlarm:
				triggerText = "ATTRIBUTE_STORAGEALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypePowerSupplyAlarm:
				triggerText = "ATTRIBUTE_POWERSUPPLYALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeRainFall:
				triggerText = "ATTRIBUTE_RAINFALL_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeGesture:
				triggerText = "ATTRIBUTE_GESTURE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			
				case Defines.CAAttributeTypeVisualGong:
				triggerText = "ATTRIBUTE_VISUALGONG_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeAcousticGong:
				triggerText = "ATTRIBUTE_ACOUSTICGONG_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeSurveillanceOnOff:
				triggerText = "ATTRIBUTE_SURVEILLANCEONOFF_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			
			case Defines.CAAttributeTypeLoadAlarm:
				triggerText = "ATTRIBUTE_LOADALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			
			case Defines.CAAttributeTypeOverloadAlarm:
				triggerText = "ATTRIBUTE_OVERLOADALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			
			case Defines.CAAttributeTypePresenceAlarm:
				triggerText = "ATTRIBUTE_PRESENCEALARM_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
			
			case Defines.CAAttributeTypeMinimumAlarm:
				triggerText = "ATTRIBUTE_MINIMUMALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeMaximumAlarm:
				triggerText = "ATTRIBUTE_MAXIMUMALARM_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
				
			case Defines.CAAttributeTypeOverCurrentAlarm:
				triggerText = "ATTRIBUTE_OVERCURRENTALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
				case Defines.CAAttributeTypeArmed:
				triggerText = "ATTRIBUTE_ARMED_TRIGGER_VALUE_" + (int)value + "_BRICK";
				break;
			
				case Defines.CAAttributeTypeFloodlight:
					triggerText = "ATTRIBUTE_FLOODLIGHT_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;

				case Defines.CAAttributeTypeHumanDetected:
					triggerText = "ATTRIBUTE_HUMANDETECTED_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;

				case Defines.CAAttributeTypeVehicleDetected:
					triggerText = "ATTRIBUTE_VEHICLEDETECTED_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;

				case Defines.CAAttributeTypeAnimalDetected:
					triggerText = "ATTRIBUTE_ANIMALDETECTED_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;

				case Defines.CAAttributeTypeOtherMotionDetected:
					triggerText = "ATTRIBUTE_OTHERMOTIONDETECTED_TRIGGER_VALUE_" + (int)value + "_BRICK";
					break;

			case Defines.CAAttributeTypeHeatingMode:
				triggerText = "ATTRIBUTE_HEATINGMODE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			case Defines.CAAttributeTypeHVACMode:
				triggerText = "ATTRIBUTE_HVACMODE_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			case Defines.CAAttributeTypeMotorBlockedAlarm:
		triggerText = "ATTRIBUTE_MOTORBLOCKEDALARM_TRIGGER_VALUE_"+(int)value+"_BRICK";
				break;
			case Defines.CAAttributeTypeHomeeMode:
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

    /**
     * Operator codes used here are 1 equal, 3 colour equality, 4 less than, 5 greater than and 6
     * not equal. Mode 2 with a positive attributeID compares against another attribute instead of
     * a value. Unhandled combinations are answered with English "Error: ..." strings.
     */
    public static String getTextFromConditionAttribute(Attribute attribute, Context context, float value, int operator, int mode, int attributeID){
        // This stays as the result when a measure, rising or set attribute comes with an operator
        // other than 1, 4, 5 or 6.
        String resText = "Error: No Object found with this Operator";
        String resTextTemp = "";

        // Each comparison wording is split into a prefix and a suffix placed around the value and
        // unit, while equality has only a suffix. All of them are loaded up front, even when the
        // constant branch does not use them.
        String equal = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EQUAL_SUFFIX);
        String lessThen = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_LESSTHAN_PREFIX);
        String lessThenSuffix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_LESSTHAN_SUFFIX);
        String greaterThan = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_GREATERTHAN_PREFIX);
        String greaterThanSuffix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_GREATERTHAN_SUFFIX);
        String notEqual = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTEQUAL_PREFIX);
        String notEqualSuffix = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTEQUAL_SUFFIX);

        // Measure, rising and set attributes are tested before constant ones, so an attribute that
        // matches both kinds is described numerically.
        if(HomeegramManager.checkIfMeassureAttribute(attribute) || HomeegramManager.checkIfRisingAttribute(attribute) || HomeegramManager.checkIfSetAttribute(attribute)) {
            // Type 18 is handled apart from the rest. With a real unit it returns early and
            // supports only operators 4 and 5; any other operator gives "Error: No valid value
            // found" instead of reaching the generic operator code below.
            if(attribute.getAttributeType() == Defines.CAAttributeTypeCurrentValvePosition){
                String unit = Functions.decodeUTF(attribute.getUnit());
                // A unit of "n/a" counts as no unit, the same as an empty one.
                if(!unit.equalsIgnoreCase("") && !unit.equalsIgnoreCase("n/a")) {
                    if (operator == 4) {
                        // String.valueOf on the float would print "21.0". The int cast after
                        // rounding to 0 places prints "21" and drops any fraction left.
                        resText = lessThen + " " + String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + lessThenSuffix + " ...";
                    } else if (operator == 5) {
                        resText = greaterThan + " " + String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + greaterThanSuffix + " ...";
                    } else {
                        resText = "Error: No valid value found";
                    }
                    return resText;
                }
                else {
                    // Without a unit, exactly 0 and 1 map to fixed texts, and any other value
                    // falls through to the generic operator handling below. These texts append
                    // "..." without the leading space used elsewhere.
                    if(value == 0){
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_CONDITION_VALUE_0_BRICK) + "...";
                    }
                    else if(value == 1){
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_CONDITION_VALUE_1_BRICK) + "...";
                    }
                }
            }
            // In mode 2 with a positive attributeID, the comparison is against another attribute,
            // so the text names that attribute and its node instead of a number. Otherwise the
            // value and unit of this attribute are shown. Equality has no prefix, only the suffix.
            if(operator == 1) {
                if(mode == 2 && attributeID > 0){
                    // The referenced attribute and its node are read from local data and
                    // dereferenced directly, so both must already be there whenever mode 2 is
                    // used.
                    Attribute attributeRef = APILocalData.getAPILocalDataReference(context).getAttribute(attributeID);
                    // The node is taken from the referenced attribute's node ID, so the text names
                    // the node owning the compared attribute, not the node of the condition's own
                    // attribute.
                    Node tempNode = APILocalData.getAPILocalDataReference(context).getNode(attributeRef.getNodeID());
                    resText = HelperFunctionsForAttributes.getAttributeName(attributeRef, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + Functions.decodeUTF(tempNode.getName()) + " " + equal;
                }
                else
                    resText = String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + equal;
            }
            else if(operator == 4) {
                if(mode == 2 && attributeID > 0){
                    Attribute attributeRef = APILocalData.getAPILocalDataReference(context).getAttribute(attributeID);
                    Node tempNode = APILocalData.getAPILocalDataReference(context).getNode(attributeRef.getNodeID());
                    resText = lessThen + " " + HelperFunctionsForAttributes.getAttributeName(attributeRef, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + Functions.decodeUTF(tempNode.getName()) + " " + lessThenSuffix;
                }
                else
                    resText = lessThen + " " + String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + lessThenSuffix + " ...";
            }
            else if(operator == 5) {
                if(mode == 2 && attributeID > 0){
                    Attribute attributeRef = APILocalData.getAPILocalDataReference(context).getAttribute(attributeID);
                    Node tempNode = APILocalData.getAPILocalDataReference(context).getNode(attributeRef.getNodeID());
                    resText = greaterThan + " " + HelperFunctionsForAttributes.getAttributeName(attributeRef, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + Functions.decodeUTF(tempNode.getName()) + " " + greaterThanSuffix;
                }
                else
                    resText = greaterThan + " " + String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + greaterThanSuffix + " ...";
            }
            else if(operator == 6) {
                // Unlike less-than and greater-than, the not-equal value text ends without " ...".
                // The attribute-comparison texts never carry it.
                if(mode == 2 && attributeID > 0){
                    Attribute attributeRef = APILocalData.getAPILocalDataReference(context).getAttribute(attributeID);
                    Node tempNode = APILocalData.getAPILocalDataReference(context).getNode(attributeRef.getNodeID());
                    resText = notEqual + " " + HelperFunctionsForAttributes.getAttributeName(attributeRef, context) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + Functions.decodeUTF(tempNode.getName()) + " " + notEqualSuffix;
                }
                else
                    resText = notEqual + " " + String.valueOf((int) Functions.round(value, 0)) + " " + Functions.decodeUTF(attribute.getUnit()) + " " + notEqualSuffix;
            }
        }
        else if (HomeegramManager.checkIfConstantAttribute(attribute)){
            // Each constant type builds a resource name from its type and the value cast to int.
            // Operator 6 adds a NOT_ marker; every other operator reads as equality. The cast
            // truncates, so 1.9 selects the _1_ resource.
            switch(attribute.getAttributeType()) {
                case Defines.CAAttributeTypeHighTemperatureAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_HIGHTEMPERATUREALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_HIGHTEMPERATUREALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeOpenClose:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_OPENCLOSE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_OPENCLOSE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeButtonState:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONSTATE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONSTATE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeWindowPosition:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_WINDOWPOSITION_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeMotionAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_MOTIONALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_MOTIONALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeButtonPressed3Times:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED3TIMES_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED3TIMES_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeButtonPressed4Times:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED4TIMES_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED4TIMES_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeButtonPressed5Times:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED5TIMES_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSED5TIMES_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypePresenceAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_PRESENCEALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_PRESENCEALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeSmokeAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_SMOKEALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_SMOKEALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeFloodAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_FLOODALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_FLOODALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeWaterAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_WATERALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_WATERALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeBatteryLowAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BATTERYLOWALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BATTERYLOWALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeLeakAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_LEAKALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_LEAKALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeBlackoutAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BLACKOUTALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BLACKOUTALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeOilAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_OILALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_OILALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypePowerSupplyAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_POWERSUPPLYALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_POWERSUPPLYALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeCurrentLocalWeatherCondition:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeForecastLocalWeatherCondition:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeHVACMode:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_HVACMODE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_HVACMODE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeCOAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_COALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_COALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeOnOff:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_ONOFF_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_ONOFF_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeBinaryInput:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BINARYINPUT_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BINARYINPUT_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeKnownPersonPresence:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_KNOWNPERSONPRESENCE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_KNOWNPERSONPRESENCE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeUnknownPersonPresence:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_UNKNOWNPERSONPRESENCE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_UNKNOWNPERSONPRESENCE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeLockState:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_LOCKSTATE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_LOCKSTATE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeVentilationMode:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_VENTILATIONMODE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeArmed:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_ARMED_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_ARMED_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeFloodlight:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_FLOODLIGHT_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeHumanDetected:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_HUMANDETECTED_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_HUMANDETECTED_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeVehicleDetected:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_VEHICLEDETECTED_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_VEHICLEDETECTED_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeAnimalDetected:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_ANIMALDETECTED_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_ANIMALDETECTED_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeOtherMotionDetected:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_OTHERMOTIONDETECTED_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_OTHERMOTIONDETECTED_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeHeatingMode:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_HEATINGMODE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_HEATINGMODE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeTamperAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_TAMPERALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_TAMPERALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeButtonPressedLong:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSEDLONG_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONPRESSEDLONG_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeUpDownRemote:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_UPDOWNREMOTE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_UPDOWNREMOTE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeSurgeAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_SURGEALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_SURGEALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeLoadAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_LOADALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_LOADALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeOverloadAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_OVERLOADALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_OVERLOADALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeVoltageDropAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_VOLTAGEDROPALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_VOLTAGEDROPALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeOverCurrentAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_OVERCURRENTALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_OVERCURRENTALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeMinimumAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_MINIMUMALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_MINIMUMALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeMaximumAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_MAXIMUMALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_MAXIMUMALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeWarmWaterProgram:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_WARMWATERPROGRAM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_WARMWATERPROGRAM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeHeatingProgram:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_HEATINGPROGRAM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeUpDown:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_UPDOWN_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_UPDOWN_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeRainFall:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_RAINFALL_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_RAINFALL_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeGesture:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_GESTURE_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_GESTURE_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeSiren:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_SIREN_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_SIREN_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeMotorBlockedAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_MOTORBLOCKEDALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_MOTORBLOCKEDALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeStorageAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_STORAGEALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_STORAGEALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeButtonDoubleClick:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_BUTTONDOUBLECLICK_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_BUTTONDOUBLECLICK_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeMalfunctionAlarm:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_MALFUNCTIONALARM_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_MALFUNCTIONALARM_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeVisualGong:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_VISUALGONG_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_VISUALGONG_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeAcousticGong:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_ACOUSTICGONG_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_ACOUSTICGONG_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeSurveillanceOnOff:
                    if (operator == 6)
                        resTextTemp = "ATTRIBUTE_SURVEILLANCEONOFF_CONDITION_VALUE_NOT_" + (int) value + "_BRICK";
                    else
                        resTextTemp = "ATTRIBUTE_SURVEILLANCEONOFF_CONDITION_VALUE_" + (int) value + "_BRICK";
                    break;
                case Defines.CAAttributeTypeHomeeMode:
                    // Values 0 to 3 with any operator but 6 use the plain resource. Otherwise 4 to
                    // 7 map onto NOT_0 to NOT_3, as do 0 to 3 under operator 6, so value 5 and
                    // value 1 with operator 6 both give NOT_1. The test here truncates, so 3.5
                    // counts as 3, but the float comparisons below match only whole values.
                    if((int)value < 4 && operator != 6){
                        resTextTemp = "ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_" +(int)value + "_BRICK";
                    }
                    else{
                        if(value == 4 || value == 0)
                            resTextTemp = "ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_0_BRICK";
                        else if(value == 5 || value == 1)
                            resTextTemp = "ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_1_BRICK";
                        else if(value == 6 || value == 2)
                            resTextTemp = "ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_2_BRICK";
                        else if(value == 7 || value == 3)
                            resTextTemp = "ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_3_BRICK";
                    }

                    break;

                case Defines.CAAttributeTypeColor:
                    // The float is cast to int, masked to its low 24 bits and formatted as six
                    // upper-case hex digits, padded with zeros. 16711680 gives "#FF0000" and 255
                    // gives "#0000FF". A float holds every integer up to 2^24 exactly, so any
                    // value from 0 to 0xFFFFFF comes through the cast unchanged.
                    int colorValue = (int)value;
                    String temp = String.format("#%06X", (0xFFFFFF & colorValue));

                    ColorUtils colorUtils = new ColorUtils();
                    // Stripping "#" and decoding with a "0x" prefix turns the hex text back into
                    // an int, so the colour passed on is colorValue & 0xFFFFFF. "FF0000" decodes
                    // to 16711680 again.
                    temp = temp.replace("#", "");
                    String colorName = colorUtils.getColorNameFromHex(Integer.decode("0x"+temp));
                    // Colour conditions accept only operator 3. This case returns directly, so the
                    // instance prefix below is never added to a colour text.
                    if(operator == 3)
                        resText = colorName + " " + equal;
                    else
                        resText = "Error: No Object found with this Operator";
                    return resText;

                // Types not listed here get an English error text, so a new constant attribute
                // type needs its own case and matching string resources.
                default:
                    return "Error: No constant attribute found";
            }


            // resTextTemp is a resource name, not display text, and it is resolved against
            // R.string here. The names are built by concatenation, so the compiler cannot check
            // that a resource exists for each type, value and operator. For example, type 14 with
            // value 1 and operator 6 needs "ATTRIBUTE_OPENCLOSE_CONDITION_VALUE_NOT_1_BRICK". A
            // non-zero instance such as 2 is prefixed as "<instance label> 2 <text>", except for
            // weather attributes, which never get the prefix.
            if(attribute.getInstance() != 0 && !AttributeManager.isWeatherAttribute(attribute))
                return context.getString(R.string.HOMEEGRAMS_LOGIC_INSTANCE) + " " + attribute.getInstance() + " " + context.getString(DashboardManager.getResId(resTextTemp, R.string.class));
            else
                return context.getString(DashboardManager.getResId(resTextTemp, R.string.class));
        }
        else {
            // Attributes in none of the four groups get this English error text rather than a
            // localised string.
            resText = "Error: No constant attribute found";
        }




        // Only the measure, rising and set branch and unclassified attributes reach this line;
        // every path of the constant branch returns earlier.
        return resText;
    }
    // Text for homeegram elements which is shown at the bottom of the view.

    public static String getHomeegramActionNotificationRowText(HomeegramActionNotification hA, Context appContext) {
        try {
            String notificationImportance = "";
            // Only styles 1, 2 and 3 set a label. Any other style leaves an empty string, never
            // null, so the null branch in the bottom view text is never taken from this method.
            switch (hA.getStyle()) {
                case Defines.CANotificationStylePush:
                    notificationImportance = appContext.getResources().getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH);
                    break;
                case Defines.CANotificationStyleSMS:
                    notificationImportance = appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION);
                    break;
                case Defines.CANotificationStyleEmail:
                    notificationImportance = appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_EMAILNOTIFICATION);
                    break;
            }


            String scope = "";

            if (hA.getUserIds().size() == 1) {
                // A single user ID that Functions.stringToIntReturnInt turns into 0 means the
                // notification goes to all users, so no user lookup is done.
                if (Functions.stringToIntReturnInt(hA.getUserIds().get(0)) == 0) {
                    if (hA.getDelay() == 0) {
                        scope = getHomeegramActionNotificationBottomViewText(appContext, null, notificationImportance, hA.getMessage(), true, true);
                    } else {
                        scope = getHomeegramActionNotificationBottomViewTextWithDelay(appContext, null, notificationImportance, hA.getMessage(), true, true, hA.getDelay());
                    }
                } else {
                    ArrayList<User> selectedUsers = new ArrayList<>();
                    for (String userId : hA.getUserIds()) {
                        // Integer.parseInt throws NumberFormatException on a non-numeric ID. The
                        // catch below then turns the whole row text into an empty string.
                        User selectedUser = APILocalData.getAPILocalDataReference(appContext).getUser(Integer.parseInt(userId));
                        selectedUsers.add(selectedUser);
                    }
                    if (hA.getDelay() == 0) {
                        scope = getHomeegramActionNotificationBottomViewText(appContext, selectedUsers, notificationImportance, hA.getMessage(), false, true);
                    } else {
                        scope = getHomeegramActionNotificationBottomViewTextWithDelay(appContext, selectedUsers, notificationImportance, hA.getMessage(), false, true, hA.getDelay());
                    }
                }
            } else if (hA.getUserIds().size() > 1) {
                ArrayList<User> selectedUsers = new ArrayList<>();
                for (String userId : hA.getUserIds()) {
                    User selectedUser = APILocalData.getAPILocalDataReference(appContext).getUser(Integer.parseInt(userId));
                    selectedUsers.add(selectedUser);
                }
                if (hA.getDelay() == 0) {
                    scope = getHomeegramActionNotificationBottomViewText(appContext, selectedUsers, notificationImportance, hA.getMessage(), false, true);
                } else {
                    scope = getHomeegramActionNotificationBottomViewTextWithDelay(appContext, selectedUsers, notificationImportance, hA.getMessage(), false, true, hA.getDelay());
                }
            }
            return scope;
        } catch (Exception e) {
            Log.e("HFText", Log.getStackTraceString(e));
            return "";
        }
    }

    public static String getHomeegramActionWebhookRowText(HomeegramActionWebhook hAW, Context appContext) {
        try {
            return getHomeegramActionWebhookBottomViewText(appContext);
        } catch (Exception e) {
            Log.e("HFText", Log.getStackTraceString(e));
            return "";
        }
    }

    public static String getHomeegramTriggerWebhookBottomViewText(Context context, String webhookName) {
        // The webhook name is passed through Functions.decodeUTF before it is inserted into the
        // text.
        String decodedWebhookName = Functions.decodeUTF(webhookName);
        return firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_WEBHOOK) + " " + decodedWebhookName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ISTRIGGERED) + "...";
    }

    /**
     * filteredUsers is only read when pushRow is true and allUsersSelected is false. Callers may
     * pass null only in the other cases, or isEmpty throws.
     */
    public static String getHomeegramActionNotificationBottomViewText(Context appContext, ArrayList<User> filteredUsers, String notificationImportance, String pushNotificationMessage, boolean allUsersSelected, boolean pushRow) {
        String notificationText = "";
        // When it is not a push row, a generic "send notification" text is returned and every
        // other argument is ignored.
        if (!pushRow) {
            notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + " ...";
            return notificationText;
        }
        if (allUsersSelected) {
            // A null label means plain push to all users, and the message is left out of the text.
            if (notificationImportance == null) {
                //only push notification
                notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + "...";
            } else {
                //everything selected
                notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WITHTEXT) + ": \"" + Functions.decodeUTF(pushNotificationMessage) + "\" " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + "...";
            }
            return notificationText;
        }
        if (filteredUsers.isEmpty()) {
            // TextUtils.isEmpty treats both null and "" as empty. If only the message is set, the
            // label is still appended as is, so a null label prints as "null".
            if (!TextUtils.isEmpty(notificationImportance) || !TextUtils.isEmpty(pushNotificationMessage)) {
                notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + "...";
            } else {
                notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + "...";
            }
        } else {
            String selectedUsers = "";
            boolean firstUser = true;
            // Builds the recipient list: the first user by forename (or username if the forename
            // is empty), the rest by username. They are joined with commas, and "and" goes before
            // the last, e.g. A, B, C -> "A, B and C".
            for (User selectedUser : filteredUsers) {
                if (firstUser) {
                    //use the forename if it is set, otherwise the username
                    String userName;
                    if (Functions.decodeUTF(selectedUser.getForename()).length() != 0) {
                        userName = Functions.decodeUTF(selectedUser.getForename());
                    } else {
                        userName = Functions.decodeUTF(selectedUser.getUsername());
                    }
                    selectedUsers = userName;
                    firstUser = false;
                } else {
                    if (filteredUsers.size() >= 2) {
                        // The last entry is recognised by user ID, not by position. With users A,
                        // B, A, both later A entries get "and".
                        if (selectedUser.getUserID() == filteredUsers.get(filteredUsers.size() - 1).getUserID()) {
                            selectedUsers = selectedUsers + " " + appContext.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + Functions.decodeUTF(selectedUser.getUsername());
                        } else {
                            selectedUsers = selectedUsers + ", " + Functions.decodeUTF(selectedUser.getUsername());
                        }
                    } else {
                        selectedUsers = selectedUsers + ", " + Functions.decodeUTF(selectedUser.getUsername());
                    }
                }
            }
            // Without a message, the text names only the label and the recipients.
            if (TextUtils.isEmpty(pushNotificationMessage)) {
                notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + selectedUsers + "...";
            } else {
                notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WITHTEXT) + ": \"" + Functions.decodeUTF(pushNotificationMessage) + "\" " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + selectedUsers + "...";
            }
        }
        return notificationText;
    }

    /**
     * Same rules as the version without delay, plus a delay in seconds appended in some variants.
     */
    public static String getHomeegramActionNotificationBottomViewTextWithDelay(Context appContext, ArrayList<User> filteredUsers, String notificationImportance, String pushNotificationMessage, boolean allUsersSelected, boolean pushRow, int delay) {
        String notificationText = "";
        if (!pushRow) {
            notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + "...";
            return notificationText;
        }
        if (allUsersSelected) {
            if (notificationImportance == null) {
                //only push notification
                notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + "...";
            } else {
                //everything selected
                if (delay == 1) {
                    notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WITHTEXT) + ": \"" + Functions.decodeUTF(pushNotificationMessage) + "\" " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + delay + " " + appContext.getResources().getString(R.string.CALENDAR_SECOND) + "...";
                } else {
                    notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WITHTEXT) + ": \"" + Functions.decodeUTF(pushNotificationMessage) + "\" " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + delay + " " + appContext.getResources().getString(R.string.CALENDAR_SECONDS) + "...";
                }
            }
            return notificationText;
        }
        if (filteredUsers.isEmpty()) {
            if (!TextUtils.isEmpty(notificationImportance) || !TextUtils.isEmpty(pushNotificationMessage)) {
                notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + "...";
            } else {
                notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + "...";
            }
        } else {
            String selectedUsers = "";
            boolean firstUser = true;
            for (User selectedUser : filteredUsers) {
                if (firstUser) {
                    //use the forename if it is set, otherwise the username
                    String userName;
                    if (Functions.decodeUTF(selectedUser.getForename()).length() != 0) {
                        userName = Functions.decodeUTF(selectedUser.getForename());
                    } else {
                        userName = Functions.decodeUTF(selectedUser.getUsername());
                    }
                    selectedUsers = userName;
                    firstUser = false;
                } else {
                    if (filteredUsers.size() >= 2) {
                        if (selectedUser.getUserID() == filteredUsers.get(filteredUsers.size() - 1).getUserID()) {
                            selectedUsers = selectedUsers + " " + appContext.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + Functions.decodeUTF(selectedUser.getUsername());
                        } else {
                            selectedUsers = selectedUsers + ", " + Functions.decodeUTF(selectedUser.getUsername());
                        }
                    } else {
                        selectedUsers = selectedUsers + ", " + Functions.decodeUTF(selectedUser.getUsername());
                    }
                }
            }
            if (TextUtils.isEmpty(pushNotificationMessage)) {
                notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + selectedUsers + "...";
            } else {
                // For specific users the delay is only appended when a message is set, and it
                // always uses the plural seconds word.
                notificationText = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WITHTEXT) + ": \"" + Functions.decodeUTF(pushNotificationMessage) + "\" " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + selectedUsers + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + delay + " " + appContext.getResources().getString(R.string.CALENDAR_SECONDS) + "...";
            }
        }
        return notificationText;
    }

    public static String getHomeegramActionWebhookBottomViewText(Context appContext) {
        return appContext.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + appContext.getString(R.string.HOMEEGRAM_SELECTION_WEBHOOK) + " " + appContext.getString(R.string.HOMEEGRAMS_LOGIC_EXECUTE) + "...";
    }

    public static String getHomeegramConditionCelestial(Context context, int sunState) {
        String celestialCondition = "";
        celestialCondition = firstCharacterToUpperCase(context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ONLY)) + " ";
        // sunState 1 means day and 2 means night. Any other value yields a fixed English error
        // text instead of a localized one.
        switch (sunState) {
            case 1:
                //during the day
                celestialCondition = celestialCondition + (context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_DURINGDAY) + "...");
                break;
            case 2:
                //during the night
                celestialCondition = celestialCondition + (context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_DURINGNIGHT) + "...");
                break;
            default:
                //error: no object found
                celestialCondition = "Error: No Object found";
                break;
        }
        return celestialCondition;
    }

    public static String getHomeegramTriggerCelestial(Context context, int sunState, int time, int beforeState) {
        String celestialTrigger = "";
        celestialTrigger = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " ";

        // sunState 1 means sunrise and 2 means sunset. Any other value replaces the whole text
        // with a fixed English error message.
        switch (sunState) {
            case 1:
                //sunrise
                if (time == 0) {
                    celestialTrigger = celestialTrigger + (context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_RISES));
                } else {
                    //is before enabled?
                    if (beforeState == 1) {
                        // In "before" mode the offset is negated for display, so a time of -30
                        // reads "30 minutes before...". This assignment replaces the text rather
                        // than appending to it, so the offset texts do not start with the "when"
                        // prefix set above.
                        celestialTrigger = (time * -1) + " " + context.getResources().getString(R.string.CALENDAR_MINUTES) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BEFORE) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_RISES);
                    } else {
                        // In "after" mode the minutes are shown as stored, with no sign change.
                        celestialTrigger = time + " " + context.getResources().getString(R.string.CALENDAR_MINUTES) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER_NACHDEM) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_RISES);
                    }
                }
                break;
            case 2:
                //sunset
                if (time == 0) {
                    celestialTrigger = celestialTrigger + (context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SETS));
                } else {
                    //is before enabled?
                    if (beforeState == 1) {
                        celestialTrigger = (time * -1) + " " + context.getResources().getString(R.string.CALENDAR_MINUTES) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_BEFORE) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SETS);
                    } else {
                        celestialTrigger = time + " " + context.getResources().getString(R.string.CALENDAR_MINUTES) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER_NACHDEM) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SUN) + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SETS);
                    }
                }

                break;
            default:
                //error: no object found
                celestialTrigger = "Error: No Object found";
                break;
        }
        return celestialTrigger;
    }

    /*
    Collects the sunrise and sunset attributes of the homee node and their display times.
     */
    public static CelestialElement getCelestialInformationForHomeegrams(Context context) {
        // The homee node is looked up through the application context, while later lookups use the
        // given context.
        Node homeeNode = APILocalData.getAPILocalDataReference(context.getApplicationContext()).getHomeeNode();
        CelestialElement myCelestialElementSun = new CelestialElement();
        // Without a homee node the element is returned with none of its fields set.
        if (homeeNode != null) {
            Attribute attributeSunrise = Functions.getSpecialAttribute(homeeNode, 242);
            Attribute attributeSunset = Functions.getSpecialAttribute(homeeNode, 241);
            myCelestialElementSun.setSunriseAttributeID(attributeSunrise.getAttributeID());
            myCelestialElementSun.setSunriseCurrentValue(attributeSunrise.getCurrentValue());
            myCelestialElementSun.setSunriseLastValue(attributeSunrise.getLastValue());
            // Today's date uses the same homee time zone as the formatters below, so both day
            // numbers are compared in one zone. TimeZone.getTimeZone falls back to GMT for an ID
            // it does not recognise.
            Calendar today = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));
            int currentDayNumber = today.get(Calendar.DATE);
            // The attribute value is in seconds and Date expects milliseconds, so it is scaled by
            // 1000: a value of 1000 becomes 1,000,000 ms.
            float completeStringCelestialTime = attributeSunrise.getCurrentValue() * 1000;
            String dateCelestialTime = getDateForCelestialTime(completeStringCelestialTime, context);
            // The pattern starts with "dd", so the first two characters are the day of the month
            // in the homee time zone. Only the day is compared with today, not the month or the
            // year.
            int currentDayNumberCelestialTime = Integer.valueOf(dateCelestialTime.substring(0, 2)); //gives back date number like 28

            float lastDateValue = attributeSunrise.getLastValue();

            //check if celestial time is today, if not show yesterday celestial time
            if (currentDayNumber != currentDayNumberCelestialTime && attributeSunrise.getLastValue() != 0) {
                //its yesterday
                String lastDate = getDateForSunriseAndSunset(lastDateValue * 1000, context);
                myCelestialElementSun.setSunrise(lastDate);
            } else if (currentDayNumber == currentDayNumberCelestialTime) {
                //its today
                myCelestialElementSun.setSunrise(getDateForSunriseAndSunset(completeStringCelestialTime, context));
            } else {
                // Reached only when the sunrise day differs from today and the sunrise last value
                // is 0. Both branches format the current sunrise value.
                if (attributeSunset.getLastValue() == 0) {
                    //last value is 0, so show attribute value of today
                    myCelestialElementSun.setSunrise(getDateForSunriseAndSunset(completeStringCelestialTime, context));
                } else {
                    String lastDateTwo = getDateForSunriseAndSunset(completeStringCelestialTime, context);
                    myCelestialElementSun.setSunrise(lastDateTwo);
                }
            }

            myCelestialElementSun.setSunsetAttributeID(attributeSunset.getAttributeID());
            myCelestialElementSun.setSunsetCurrentValue(attributeSunset.getCurrentValue());
            myCelestialElementSun.setSunsetLastValue(attributeSunset.getLastValue());
            //check date of current time value
            float completeStringCelestialTimeSunset = attributeSunset.getCurrentValue() * 1000;

            String dateCelestialTimeSunset = getDateForCelestialTime(completeStringCelestialTimeSunset, context);
            int currentDayNumberCelestialTimeSunset = Integer.valueOf(dateCelestialTimeSunset.substring(0, 2)); //gives back date number like 28

            float lastDateValueSunset = attributeSunset.getLastValue();

            //check if celestial time is today, if not show yesterday celestial time
            if (currentDayNumberCelestialTimeSunset == currentDayNumber && attributeSunset.getLastValue() != 0) {
                //its today
                myCelestialElementSun.setSunset(getDateForSunriseAndSunset(completeStringCelestialTimeSunset, context));
            } else {
                if (attributeSunset.getLastValue() == 0) {
                    //last value is 0, so show attribute value of today
                    myCelestialElementSun.setSunset(getDateForSunriseAndSunset(completeStringCelestialTimeSunset, context));
                } else {
                    //its yesterday
                    String lastDate2 = getDateForSunriseAndSunset(lastDateValueSunset * 1000, context);
                    myCelestialElementSun.setSunset(lastDate2);
                }
            }
        }

        return myCelestialElementSun;
    }

    /*
    Functions which belong to the celestial trigger & condition helper functions.
    */
    private static String getDateForCelestialTime(float millisecondsValue, Context context) {
        // There is no separator between year and hour. Callers only read the leading two-digit
        // day, so the rest of the layout does not matter to them.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyyHH:mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));
        // The float-to-long cast drops any fractional milliseconds.
        return simpleDateFormat.format(new Date((long) millisecondsValue));
    }

    private static String getDateForSunriseAndSunset(float millisecondsValue, Context context) {
        // "HH" gives a 24-hour clock, e.g. 18:05 rather than 6:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));
        return simpleDateFormat.format(new Date((long) millisecondsValue));
    }

    /*
    Helper function for first character to lower case.
    */

    public static String firstCharacterToLowerCase (String strSource) {
        // Precondition: strSource is non-null and non-empty. An empty string makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        Character c = Character.toLowerCase(strSource.charAt(0));
        String substring = strSource.substring(1,strSource.length());
        return c + substring;
    }
    /*
     * Helper function for first character to upper case.
     */

    public static String firstCharacterToUpperCase (String strSource) {
        // Same precondition as the lower-case helper: "when" becomes "When", and "" throws. Every
        // resource string passed in must therefore be non-empty.
        Character c = Character.toUpperCase(strSource.charAt(0));
        String substring = strSource.substring(1,strSource.length());
        return c + substring;
    }
}
