package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.CelestialElement;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HelperFunctionsForHomeegramText {
    // Text for homeegram elements which is shown at the bottom of the view.

    public static String getHomeegramActionNotificationRowText(HomeegramActionNotification hA, Context appContext) {
        try {
            String notificationImportance = "";
            // Only styles 1, 2 and 3 set a label. Any other style leaves an empty string, never
            // null, so the null branch in the bottom view text is never taken from this method.
            switch (hA.getStyle()) {
                case 1:
                    notificationImportance = appContext.getResources().getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH);
                    break;
                case 2:
                    notificationImportance = appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION);
                    break;
                case 3:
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
            String webhookName = getHomeegramActionWebhookBottomViewText(appContext);
            return webhookName;
        } catch (Exception e) {
            Log.e("HFText", Log.getStackTraceString(e));
            return "";
        }
    }

    public static String getHomeegramTriggerWebhookBottomViewText(Context context, String webhookName) {
        // The webhook name is passed through Functions.decodeUTF before it is inserted into the
        // text.
        String execHomeegram = Functions.decodeUTF(webhookName);
        String webhookText = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_WEBHOOK) + " " + execHomeegram + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ISTRIGGERED) + "...";
        return webhookText;
    }

    /**
     * filteredUsers is only read when pushRow is true and allUsersSelected is false. Callers may
     * pass null only in the other cases, or isEmpty throws.
     */
    public static String getHomeegramActionNotificationBottomViewText(Context appContext, ArrayList<User> filteredUsers, String notificationImportance, String pushNotificationMessage, boolean allUsersSelected, boolean pushRow) {
        String scopeString = "";
        // When it is not a push row, a generic "send notification" text is returned and every
        // other argument is ignored.
        if (!pushRow) {
            scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + " ...";
            return scopeString;
        }
        if (allUsersSelected) {
            // A null label means plain push to all users, and the message is left out of the text.
            if (notificationImportance == null) {
                //only push notification
                scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + "...";
            } else {
                //everything selected
                scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WITHTEXT) + ": \"" + Functions.decodeUTF(pushNotificationMessage) + "\" " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + "...";
            }
            return scopeString;
        }
        if (filteredUsers.isEmpty()) {
            // TextUtils.isEmpty treats both null and "" as empty. If only the message is set, the
            // label is still appended as is, so a null label prints as "null".
            if (!TextUtils.isEmpty(notificationImportance) || !TextUtils.isEmpty(pushNotificationMessage)) {
                scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + "...";
            } else {
                scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + "...";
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
                scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + selectedUsers + "...";
            } else {
                scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WITHTEXT) + ": \"" + Functions.decodeUTF(pushNotificationMessage) + "\" " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + selectedUsers + "...";
            }
        }
        return scopeString;
    }

    /**
     * Same rules as the version without delay, plus a delay in seconds appended in some variants.
     */
    public static String getHomeegramActionNotificationBottomViewTextWithDelay(Context appContext, ArrayList<User> filteredUsers, String notificationImportance, String pushNotificationMessage, boolean allUsersSelected, boolean pushRow, int delay) {
        String scopeString = "";
        if (!pushRow) {
            scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + "...";
            return scopeString;
        }
        if (allUsersSelected) {
            if (notificationImportance == null) {
                //only push notification
                scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + "...";
            } else {
                //everything selected
                if (delay == 1) {
                    scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WITHTEXT) + ": \"" + Functions.decodeUTF(pushNotificationMessage) + "\" " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + delay + " " + appContext.getResources().getString(R.string.CALENDAR_SECOND) + "...";
                } else {
                    scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WITHTEXT) + ": \"" + Functions.decodeUTF(pushNotificationMessage) + "\" " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + delay + " " + appContext.getResources().getString(R.string.CALENDAR_SECONDS) + "...";
                }
            }
            return scopeString;
        }
        if (filteredUsers.isEmpty()) {
            if (!TextUtils.isEmpty(notificationImportance) || !TextUtils.isEmpty(pushNotificationMessage)) {
                scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ALLUSERS) + "...";
            } else {
                scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + "...";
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
                scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + selectedUsers + "...";
            } else {
                // For specific users the delay is only appended when a message is set, and it
                // always uses the plural seconds word.
                scopeString = firstCharacterToUpperCase(appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_THEN)) + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_SEND) + " " + notificationImportance + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WITHTEXT) + ": \"" + Functions.decodeUTF(pushNotificationMessage) + "\" " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_TO_AN) + " " + selectedUsers + " " + appContext.getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + delay + " " + appContext.getResources().getString(R.string.CALENDAR_SECONDS) + "...";
            }
        }
        return scopeString;
    }

    public static String getHomeegramActionWebhookBottomViewText(Context appContext) {
        String webhookText = appContext.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + appContext.getString(R.string.HOMEEGRAM_SELECTION_WEBHOOK) + " " + appContext.getString(R.string.HOMEEGRAMS_LOGIC_EXECUTE) + "...";

        return webhookText;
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
        String dateString = simpleDateFormat.format(new Date((long) millisecondsValue));
        return dateString;
    }

    private static String getDateForSunriseAndSunset(float millisecondsValue, Context context) {
        // "HH" gives a 24-hour clock, e.g. 18:05 rather than 6:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));
        String dateString = simpleDateFormat.format(new Date((long) millisecondsValue));
        return dateString;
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
