package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.view.View;

import com.torvevan.homee.smartphone.R;
import java.util.ArrayList;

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
    String lastWeekday = "";

    //ATTRIBUTE
    String attributeString = null;
    String attributeAttributeString = null;
    String attributeNodeString = null;
    String nodeName = null;

    //CONDITION TIME
    //Special Date Condition
    String conditionTimeSpecialDateStart = null;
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
            this.intervallHour = context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER)+" "+hour+" "+context.getResources().getString(R.string.CALENDAR_MINUTE)+"...";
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
}
