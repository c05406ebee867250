package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HelperFunctionsForHomeegrams
{
    //Function returns, if given attribute is a homeegram trigger
    //change list of checked attribute types here
    public static boolean isHomeegramTriggerAttribute(Attribute attribute)
    {
        boolean validAttribute = false;

        // Plain membership test on the attribute type, so the order of the checks does not matter.
        // The attribute must not be null.
        if((attribute.getAttributeType() == 3)
                || (attribute.getAttributeType() == 5)
                || (attribute.getAttributeType() == 7)
                || (attribute.getAttributeType() == 11)
                || (attribute.getAttributeType() == 20)
                || (attribute.getAttributeType() == 21)
                || (attribute.getAttributeType() == 22)
                || (attribute.getAttributeType() == 89)
                || (attribute.getAttributeType() == 93)
                || (attribute.getAttributeType() == 94)
                || (attribute.getAttributeType() == 146)
                || (attribute.getAttributeType() == 168)
                || (attribute.getAttributeType() == 193)
                || (attribute.getAttributeType() == 194)
                || (attribute.getAttributeType() == 195)
                || (attribute.getAttributeType() == 211)
                || (attribute.getAttributeType() == 230)
                || (attribute.getAttributeType() == 235)
                || (attribute.getAttributeType() == 239)
                || (attribute.getAttributeType() == 240)
                || (attribute.getAttributeType() == 262)
                || (attribute.getAttributeType() == 263)
                || (attribute.getAttributeType() == 264)
                || (attribute.getAttributeType() == 265)
                || (attribute.getAttributeType() == 266)
                || (attribute.getAttributeType() == 267)
                || (attribute.getAttributeType() == 268)
                || (attribute.getAttributeType() == 269)
                || (attribute.getAttributeType() == 273)
                || (attribute.getAttributeType() == 244)
                || (attribute.getAttributeType() == 245)
                || (attribute.getAttributeType() == 248)
                || (attribute.getAttributeType() == 247)
                || (attribute.getAttributeType() == 98)
                || (attribute.getAttributeType() == 96)
                || (attribute.getAttributeType() == 95)
                || (attribute.getAttributeType() == 97)
                || (attribute.getAttributeType() == 4)
                || (attribute.getAttributeType() == 169)
                || (attribute.getAttributeType() == 206)
                || (attribute.getAttributeType() == 274)
                || (attribute.getAttributeType() == 275)
                || (attribute.getAttributeType() == 276)
                || (attribute.getAttributeType() == 277)
                || (attribute.getAttributeType() == 278)
                || (attribute.getAttributeType() == 279)
                || (attribute.getAttributeType() == 2)
                || (attribute.getAttributeType() == 6)
                || (attribute.getAttributeType() == 15)
                || (attribute.getAttributeType() == 23)
                || (attribute.getAttributeType() == 42)
                || (attribute.getAttributeType() == 125)
                || (attribute.getAttributeType() == 126)
                || (attribute.getAttributeType() == 99)
                || (attribute.getAttributeType() == 1)
                || (attribute.getAttributeType() == 10)
                || (attribute.getAttributeType() == 12)
                || (attribute.getAttributeType() == 13)
                || (attribute.getAttributeType() == 14)
                || (attribute.getAttributeType() == 16)
                || (attribute.getAttributeType() == 17)
                || (attribute.getAttributeType() == 18)
                || (attribute.getAttributeType() == 19)
                || (attribute.getAttributeType() == 25)
                || (attribute.getAttributeType() == 30)
                || (attribute.getAttributeType() == 40)
                || (attribute.getAttributeType() == 52)
                || (attribute.getAttributeType() == 68)
                || (attribute.getAttributeType() == 69)
                || (attribute.getAttributeType() == 70)
                || (attribute.getAttributeType() == 76)
                || (attribute.getAttributeType() == 77)
                || (attribute.getAttributeType() == 78)
                || (attribute.getAttributeType() == 79)
                || (attribute.getAttributeType() == 80)
                || (attribute.getAttributeType() == 101)
                || (attribute.getAttributeType() == 113)
                || (attribute.getAttributeType() == 127)
                || (attribute.getAttributeType() == 130)
                || (attribute.getAttributeType() == 132)
                || (attribute.getAttributeType() == 135)
                || (attribute.getAttributeType() == 138)
                || (attribute.getAttributeType() == 139)
                || (attribute.getAttributeType() == 140)
                || (attribute.getAttributeType() == 141)
                || (attribute.getAttributeType() == 143)
                || (attribute.getAttributeType() == 177)
                || (attribute.getAttributeType() == 179)
                || (attribute.getAttributeType() == 181)
                || (attribute.getAttributeType() == 182)
                || (attribute.getAttributeType() == 191)
                || (attribute.getAttributeType() == 192)
                || (attribute.getAttributeType() == 205)
                || (attribute.getAttributeType() == 223)
                || (attribute.getAttributeType() == 224)
                || (attribute.getAttributeType() == 225)
                || (attribute.getAttributeType() == 228)
                || (attribute.getAttributeType() == 232)
                || (attribute.getAttributeType() == 236)
                || (attribute.getAttributeType() == 243)
                || (attribute.getAttributeType() == 249)
                || (attribute.getAttributeType() == 250)
                || (attribute.getAttributeType() == 251)
                || (attribute.getAttributeType() == 252)
                || (attribute.getAttributeType() == 253)
                || (attribute.getAttributeType() == 258)
                || (attribute.getAttributeType() == 256)
                || (attribute.getAttributeType() == 31)
                || (attribute.getAttributeType() == 3029)
                || (attribute.getAttributeType() == 310)
                || (attribute.getAttributeType() == 330))
        {
            validAttribute = true;
        }

        return validAttribute;
    }

    //Helper method to check, if given homeegram has a delay
    public static boolean checkIfHomeegramHasDelay(Homeegram homeegram)
    {
        // All six action lists must be non-null for the loops below.
        ArrayList<HomeegramActionAttribute> attributeHomeegramActions = homeegram.getHomeegramActionAttributes();
        ArrayList<HomeegramActionGroup> groupHomeegramActions = homeegram.getHomeegramActionGroups();
        ArrayList<HomeegramActionHomeegram> homeegramHomeegramActions = homeegram.getHomeegramActionHomeegrams();
        ArrayList<HomeegramActionNotification> notificationHomeegramActions = homeegram.getHomeegramActionNotifications();
        ArrayList<HomeegramActionTTS> ttsHomeegramActions = homeegram.getHomeegramActionTTSs();
        ArrayList<HomeegramActionWebhook> webhookHomeegramActions = homeegram.getHomeegramActionWebhooks();

        boolean delaySet = false;

        //Check attribute homeegram actions for delay setting > 0
        for(HomeegramActionAttribute homeegramActionAttribute : attributeHomeegramActions)
        {
            // Returns at the first action with a positive delay, so the lists later in this order
            // are not scanned once one is found.
            if(homeegramActionAttribute.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        //Check group homeegram actions for delay setting > 0
        for(HomeegramActionGroup homeegramActionGroup : groupHomeegramActions)
        {
            if(homeegramActionGroup.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        //Check homeegram homeegram actions for delay setting > 0
        for(HomeegramActionHomeegram homeegramActionHomeegram : homeegramHomeegramActions)
        {
            if(homeegramActionHomeegram.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        //Check notification homeegram actions for delay setting > 0
        for(HomeegramActionNotification homeegramActionNotification : notificationHomeegramActions)
        {
            if(homeegramActionNotification.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        //Check tts homeegram actions for delay setting > 0
        for(HomeegramActionTTS homeegramActionTTS : ttsHomeegramActions)
        {
            if(homeegramActionTTS.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        //Check webhook homeegram actions for delay setting > 0
        for(HomeegramActionWebhook homeegramActionWebhook : webhookHomeegramActions)
        {
            if(homeegramActionWebhook.getDelay() > 0)
            {
                delaySet = true;
                return delaySet;
            }
        }

        // Reached only when every action across all six lists has a delay of zero or below.
        return delaySet;
    }

    //Helper method to retrieve longest delay for given homeegram
    public static int getLongestDelay(Homeegram homeegram)
    {
        // The longest positive delay across all six action lists. None of the lists may be null.
        ArrayList<HomeegramActionAttribute> attributeHomeegramActions = homeegram.getHomeegramActionAttributes();
        ArrayList<HomeegramActionGroup> groupHomeegramActions = homeegram.getHomeegramActionGroups();
        ArrayList<HomeegramActionHomeegram> homeegramHomeegramActions = homeegram.getHomeegramActionHomeegrams();
        ArrayList<HomeegramActionNotification> notificationHomeegramActions = homeegram.getHomeegramActionNotifications();
        ArrayList<HomeegramActionTTS> ttsHomeegramActions = homeegram.getHomeegramActionTTSs();
        ArrayList<HomeegramActionWebhook> webhookHomeegramActions = homeegram.getHomeegramActionWebhooks();

        // Only positive delays are collected, so zero or negative delays never count as the
        // longest one.
        ArrayList<Integer> allDelays = new ArrayList<>();

        //Delays for attribute homeegram actions
        for(HomeegramActionAttribute homeegramActionAttribute : attributeHomeegramActions)
        {
            if(homeegramActionAttribute.getDelay() > 0)
            {
                allDelays.add(homeegramActionAttribute.getDelay());
            }
        }

        //Delays for group homeegram actions
        for(HomeegramActionGroup homeegramActionGroup : groupHomeegramActions)
        {
            if(homeegramActionGroup.getDelay() > 0)
            {
                allDelays.add(homeegramActionGroup.getDelay());
            }
        }

        //Delays for homeegram homeegram actions
        for(HomeegramActionHomeegram homeegramActionHomeegram : homeegramHomeegramActions)
        {
            if(homeegramActionHomeegram.getDelay() > 0)
            {
                allDelays.add(homeegramActionHomeegram.getDelay());
            }
        }

        //Delays for notification homeegram actions
        for(HomeegramActionNotification homeegramActionNotification : notificationHomeegramActions)
        {
            if(homeegramActionNotification.getDelay() > 0)
            {
                allDelays.add(homeegramActionNotification.getDelay());
            }
        }

        //Delays for tts homeegram actions
        for(HomeegramActionTTS homeegramActionTTS : ttsHomeegramActions)
        {
            if(homeegramActionTTS.getDelay() > 0)
            {
                allDelays.add(homeegramActionTTS.getDelay());
            }
        }

        //Delays for webhook homeegram actions
        for(HomeegramActionWebhook homeegramActionWebhook : webhookHomeegramActions)
        {
            if(homeegramActionWebhook.getDelay() > 0)
            {
                allDelays.add(homeegramActionWebhook.getDelay());
            }
        }

        // Collections.max throws NoSuchElementException when no action has a delay above zero, so
        // call this only after checkIfHomeegramHasDelay returned true. For example, delays 0, 5
        // and 30 leave [5, 30] in the list and the result is 30.
        return Collections.max(allDelays);
    }

    //Function returns the time (HH:mm:ss, homee time zone) of the given timestamp plus offset
    public static String getTimeForLastAction(long lastExecutionTimeStampSeconds, long offset, Context context)
    {
        //Add offset to the timestamp
        long unixSeconds = lastExecutionTimeStampSeconds + offset;

        //We need to define a new SimpleDataFormat first
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The stored time zone is decoded first. TimeZone.getTimeZone falls back to GMT for an ID
        // it does not recognise, so a bad value still formats, just in GMT.
        TimeZone simpleDateTimeZone = TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone()));
        simpleDateFormat.setTimeZone(simpleDateTimeZone);

        //Date object needs milliseconds, so we recalculate here
        Date lastExecutionDate = new Date(unixSeconds * 1000L);

        // Only the time of day is shown, so an offset that crosses midnight gives no sign of the
        // day change. For example, 1000 s plus a 60 s offset becomes 1060 s, or 1,060,000 ms for
        // the Date.
        return simpleDateFormat.format(lastExecutionDate);
    }

    //Method returns an array list of all homeegrams which are not hidden
    public static ArrayList<Homeegram> getAllVisibleHomeegrams(ArrayList<Homeegram> allHomeegrams)
    {
        // The input list must not be null. The result is a new list holding the same homeegram
        // objects.
        ArrayList<Homeegram> visibleHomeegrams = new ArrayList<>();
        for(Homeegram homeegram : allHomeegrams)
        {
            // Visible means exactly 1. Homeegrams with an ID of zero or below are excluded even
            // when visible.
            if((homeegram.getVisible() == 1) && (homeegram.getHomeegramID() > 0))
            {
                visibleHomeegrams.add(homeegram);
            }
        }
        return visibleHomeegrams;
    }

    //helper function to get array list of all hidden homeegrams
    public static ArrayList<Homeegram> getAllHiddenHomeegrams(Context context)
    {
        ArrayList<Homeegram> hiddenHomeegrams = new ArrayList<>();

        try
        {
            // The lookup sits inside the try, so a failure while reading local data yields an
            // empty list instead of an exception.
            ArrayList<Homeegram> allHomeegrams = APILocalData.getAPILocalDataReference(context).getHomeegrams();

            for(Homeegram homeegram : allHomeegrams)
            {
                // Any visibility value other than 1 counts as hidden. IDs of zero or below are
                // left out, matching getAllVisibleHomeegrams.
                if((homeegram.getVisible() != 1) && (homeegram.getHomeegramID() > 0))
                {
                    hiddenHomeegrams.add(homeegram);
                }
            }

            return hiddenHomeegrams;

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The list is never null. If the loop fails partway, the homeegrams already added are
            // still returned.
            return hiddenHomeegrams;
        }
    }

    //get seek bar progress based on target value
    public static int getSeekbarProgress(Attribute attribute)
    {
        //Without a step value, progress is the plain distance from the minimum
        if (attribute.getStepValue() != 0.0F)
        {
            // Float division, then truncation toward zero. For example, minimum 10, target 25 and
            // step 0.5 give 15 / 0.5 = 30.
            return (int)((attribute.getTargetValue() - attribute.getMinimum()) / attribute.getStepValue());
        }
        else
        {
            // Each value is truncated before subtracting, so fractions are dropped separately. For
            // example, target 25.7 and minimum 10.2 give 25 - 10 = 15.
            return (int)attribute.getTargetValue() - (int)attribute.getMinimum();
        }
    }

    //get half of seekbar range to show accordingly
    public static int getSeekbarMiddleValue(Attribute attribute)
    {
        if(attribute.getMinimum() > 0.0F)
        {
            // Both bounds are truncated to int before subtracting, and integer division drops the
            // remainder. For example, minimum 10 and maximum 31 give 21 / 2 = 10.
            return (((int)attribute.getMaximum() - (int)attribute.getMinimum()) / 2);
        }
        else
        {
            // When the minimum is zero or negative, this is (maximum + minimum) / 2. For example,
            // minimum -20 and maximum 40 give (40 - 20) / 2 = 10, and minimum 0 with maximum 100
            // gives 50.
            return (((int)attribute.getMaximum() - ((int)attribute.getMinimum() * -1)) / 2);
        }
    }
}
