package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date arithmetic in the homee's time zone from the local settings.
 */
public class DateUtil {

    /**
     * Adds calendar days, so across a daylight saving change the clock time stays the same and
     * the gap is 23 or 25 hours. Negative days go back.
     */
    public static Date addDays(Date date, int days, Context context) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }
}
