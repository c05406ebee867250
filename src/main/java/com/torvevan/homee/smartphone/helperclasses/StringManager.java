/*
 * Turns model objects and raw codes into localized display text through the Context's string
 * resources, and compares version strings with the semver4j library. User labels flow from
 * getOwnerName, which looks the user up in APILocalData, into getUserName. Node summaries come
 * from getNodeDetailText, which falls back to getNodeStateText when a node is not available. The
 * code lookups return an empty string for values they do not list, and the version methods catch
 * parsing failures and return "" or false. Nothing is cached, so each call reads resources and
 * local data again.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.vdurmont.semver4j.Semver;

import java.util.ArrayList;

/**
 * Static-only class with no fields.
 */
public class StringManager
{


    public static String getUserName(User user, Context context)
    {
        // A null user gives the deleted-user label. Otherwise the role decides: external service
        // users and the installer service user get fixed labels, and all other users get their own
        // name.
        String returnString = "";

        if(user != null)
        {
            if(user.getRole() == Defines.CAUserRoleExternalService)
            {
                String username = user.getUsername();

                // Known service accounts are matched case-insensitively on the exact username; any
                // other external service user gets the generic external-service label.
                if(username.equalsIgnoreCase("Amazon_Alexa_Service_User"))
                {
                    returnString = context.getString(R.string.GENERAL_ALEXA);
                }
                else if(username.equalsIgnoreCase("Google_Assistant_Service_User"))
                {
                    returnString = context.getString(R.string.GENERAL_GOOGLEHOME);
                }
                else if(username.equalsIgnoreCase("Apple_Homekit_Service_User"))
                {
                    returnString = context.getString(R.string.GENERAL_APPLEHOMEKIT);
                }
                else if(username.equalsIgnoreCase("External_Homee_Service_User"))
                {
                    returnString = context.getString(R.string.GENERAL_USER_EXTERNALHOMEE);
                }
                else
                {
                    returnString = context.getString(R.string.GENERAL_USER_EXTERNALSERVICE);
                }
            }
            else if(user.getRole() == Defines.CAUserRoleService)
            {
                // A service-role user other than "Installer" falls through and yields the empty
                // string.
                if(user.getUsername().equalsIgnoreCase("Installer"))
                {
                    returnString = context.getString(R.string.GENERAL_USER_INSTALLER);
                }
            }
            else
            {
                // The forename wins when non-empty, otherwise the username is shown; both pass
                // through Functions.decodeUTF. An access value of 0 then appends the disabled
                // marker, giving "<name> (<disabled>)".
                if(user.getForename().length() > 0 )
                {
                    returnString = user.getForename();

                    returnString = Functions.decodeUTF(returnString);
                }
                else
                {
                    returnString = Functions.decodeUTF(user.getUsername());
                }

                if(user.getAccess() == 0)
                {
                    returnString += " (" + context.getString(R.string.GENERAL_USER_DISABLED) + ")";
                }


                // This check runs last and replaces the whole string, including any disabled
                // marker, so user ID 0 always shows as unknown.
                if(user.getUserID() == 0)
                {
                    returnString = context.getString(R.string.GENERAL_UNKNOWN);
                }
            }
        }
        else
        {
            returnString = context.getString(R.string.GENERAL_USER_DELETED);
        }

        return returnString;
    }

    public static String getOwnerName(int ownerUserID, Context context)
    {
        // The null check comes first, so an ID with no stored user reports deleted even when it is
        // 0. An existing user with ID 0 gets unknown here before getUserName is consulted.
        APILocalData localdata = APILocalData.getAPILocalDataReference(context);

        User owner = localdata.getUser(ownerUserID);
        String displayName = "";

        if (owner == null)
        {
            displayName = context.getResources().getString(R.string.GENERAL_USER_DELETED);
        }
        else if (ownerUserID == 0)
        {
            displayName = context.getResources().getString(R.string.GENERAL_UNKNOWN);
        }
        else
        {
            displayName = getUserName(owner, context);
        }

        return displayName;
    }

    public static String getNodeDetailText(Node node, Context context, ArrayList<Attribute> attributesToDraw)
    {
        String	attributesString = "";

        // Any status other than available shows only the state text, which is empty for statuses
        // that getNodeStateText does not list.
        if( node.getStatus() != Defines.CANodeStateAvailable )
        {
            attributesString = getNodeStateText(node, context);
        }
        else
        {
            // BiSecur nodes, matched by protocol or sub-protocol, for which
            // IconManager.hoermannDeviceCheck is true get no detail text at all, bypassing the
            // fallback below.
            if(node.getProtocol() == Defines.CANodeProtocolBiSecur || node.getSubProtocol() == Defines.CANodeProtocolBiSecur) // Hoermann
            {
                if( IconManager.hoermannDeviceCheck(node))
                {
                    return "";
                }
            }

            // When null, the node's main attributes from AttributeManager are drawn; reassigning
            // the parameter affects only this call, not the caller's variable.
            if(attributesToDraw == null)
            {
                attributesToDraw = AttributeManager.getMainAttributes(node);
            }


            for(Attribute attribute : attributesToDraw)
            {
                // Inactive attributes are skipped before the separator check, so they never leave
                // a stray " | ".
                if( attribute.getState() == Defines.CAAttributeStateInactive )
                    continue;

                // The separator precedes every written value except the first, so values A and B
                // give "A | B". Target and warm-water target temperatures also get the prefix
                // label and ": " before their value.
                if( attributesString.length() > 0 ) attributesString += " | ";

                if( attribute.getAttributeType() == Defines.CAAttributeTypeTargetTemperature || attribute.getAttributeType() == Defines.CAAttributeTypeWarmWaterTargetTemperature  ) //6: Target Value Temp, 32: ControlMode -> normale Temp
                    attributesString += ( context.getString(R.string.ATTRIBUTE_TARGETTEMPERATURE_PREFIX) + ": ");

                attributesString += HelperFunctionsForAttributes.getAttributeStringValue(attribute, context);
            }

            // The fallback text applies only to available nodes with nothing drawn, for example
            // when every attribute is inactive or the list is empty.
            if(attributesString.length() < 1)
            {
                attributesString = context.getResources().getString(R.string.GENERAL_VALUE_FALLBACK);
            }
        }

        return attributesString;
    }

    public static String getNodeStateText(Node node, Context context)
    {
        // Available nodes, and any status not listed below, map to "".
        String	stateString = "";

        if( node.getStatus() == Defines.CANodeStateUnavailable )
        {
            stateString = context.getResources().getString(R.string.DEVICES_STATE_UNAVAILABLE);
        }
        else if( node.getStatus() == Defines.CANodeStateHostUnavailable )
        {
            stateString = context.getResources().getString(R.string.DEVICES_STATE_HOSTUNAVAILABLE);
        }
        else if( node.getStatus() == Defines.CANodeStateWaitingForAttributes )
        {
            stateString = context.getResources().getString(R.string.DEVICES_STATE_WAITINGFORATTRIBUTES);
        }
        else if( node.getStatus() == Defines.CANodeStateWaitingForWakeup )
        {
            stateString = context.getResources().getString(R.string.DEVICES_STATE_WAITINGFORWAKEUP);
        }
        else if( node.getStatus() == Defines.CANodeStateDeleteInProgress )
        {
            stateString = context.getResources().getString(R.string.DEVICES_STATE_DELETEINPROGRESS);
        }
        else if( node.getStatus() == Defines.CANodeStateInitializing )
        {
            stateString = context.getResources().getString(R.string.DEVICES_STATE_INITIALIZING);
        }
        else if( node.getStatus() == Defines.CANodeStateUserInteractionRequired )
        {
            stateString = context.getResources().getString(R.string.DEVICES_STATE_USERINTERACTIONREQUIRED);
        }
        else if( node.getStatus() == Defines.CANodeStateRemoteNodeDeleted )
        {
            stateString = context.getResources().getString(R.string.DEVICES_STATE_REMOTENODEDELETED);
        }
        else if( node.getStatus() == Defines.CANodeStateLocked )
        {
            stateString = context.getResources().getString(R.string.DEVICES_STATE_LOCKED);
        }
        else if( node.getStatus() == Defines.CANodeStateUpdateInProgress ) // Update inprogress
        {
            stateString = context.getString(R.string.DEVICES_STATE_UPDATEINPROGRESS);
        }
        else
        {
            stateString = "";
        }

        return stateString;
    }


    public static String getRestrictionLevelString(int restrictionLevel, Context context)
    {
        String	restrictionLevelString = "";

        // Only levels 1 to 3 have text; 0, negatives and higher values give "".
        if(restrictionLevel == 1)
        {
            restrictionLevelString = context.getString(R.string.GENERAL_RESTRICTIONS_LEVEL_1);
        }
        else if(restrictionLevel == 2)
        {
            restrictionLevelString = context.getString(R.string.GENERAL_RESTRICTIONS_LEVEL_2);
        }
        else if(restrictionLevel == 3)
        {
            restrictionLevelString = context.getString(R.string.GENERAL_RESTRICTIONS_LEVEL_3);
        }

        return restrictionLevelString;
    }


    public static String createSemanticVersionString(String incomingVersion)
    {
        String returnString = "";

        try
        {
            // Any parse error from Semver, or a null input, lands in the catch below and yields
            // "".
            Semver semVersion = new Semver(incomingVersion);

            int major = semVersion.getMajor();
            int minor = semVersion.getMinor();
            int patch = semVersion.getPatch();
            String suffixOne = "";
            String suffixTwo = "";
            String[] suffix = semVersion.getSuffixTokens();
            String build = semVersion.getBuild();


            // Output starts as "major.minor.patch". Suffix tokens are shown only inside the build
            // bracket, so without build metadata they are dropped.
            returnString = major + "." + minor + "." + patch;
            String  buildString = " (" + build;


            // Only the first two suffix tokens are used; the first gets a leading space and the
            // second is joined directly after it. Example: "1.2.3-beta.2+77" has build "77" and
            // tokens beta and 2, giving "1.2.3 (77 beta2)".
            if(suffix != null && suffix.length > 0)
            {
                if(suffix[0] != null)
                {
                    suffixOne = " " + suffix[0];
                }

                if (suffix.length > 1 && suffix[1] != null)
                {
                    suffixTwo = suffix[1];
                }
            }

            if(build != null && build.length() > 0)
            {
                returnString += buildString;

                if(suffixOne.length() > 0)
                {
                    returnString += suffixOne;
                }

                if(suffixTwo.length() > 0)
                {
                    returnString += suffixTwo;
                }

                returnString += ")";
            }




            // Runs on the whole assembled string, so every "rc", including any inside the build
            // text, becomes "rc.". Example: "1.2.3-rc1+456" first builds "1.2.3 (456 rc1)", then
            // becomes "1.2.3 (456 rc.1)".
            if(returnString.contains("rc"))
            {
                returnString = returnString.replace("rc", "rc.");
            }
        }
        catch (Exception e)
        {
            returnString = "";

            e.printStackTrace();
        }


        return returnString;
    }

    public static boolean compatibilityCheckForDeviceVersion(String deviceVersion, String requiredVersion)
    {
        // Kontrolle ob Version des localen Devices gleich oder höher als die geforderte Version ist

        Semver currentVersion;

        // Starts false, so any exception, including one from a null argument, reports the device
        // as incompatible.
        boolean isVersionCompatible = false;

        try
        {
            // Any uppercase letter marks the text as a beta string, and only the part before the
            // first "(" is parsed. Without a "(", indexOf returns -1, substring throws, and the
            // result is false.
            if(deviceVersion.matches(".*[A-Z].*")) // Beta Version erkannt
            {
                int index = deviceVersion.indexOf("(");

                deviceVersion = deviceVersion.substring(0, index);
            }

            currentVersion = new Semver(deviceVersion);

            Semver neededVersion = new Semver(requiredVersion);

            // Equal versions count as compatible: a required 2.1.0 against a device at 2.1.0 or
            // 2.3.0 returns true, and against 2.0.9 returns false.
            if(neededVersion.isLowerThanOrEqualTo(currentVersion))
            {
                isVersionCompatible = true;
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return isVersionCompatible;
    }

    public static String getMonthName(int monthNumber, Context context)
    {
        String monthName = "";

        // Months are 1-based; 0, 13 and any other value give "".
        switch (monthNumber) {

            case 1:
                monthName = context.getString(R.string.CALENDAR_MONTH_JANUARY);
                break;

            case 2:
                monthName = context.getString(R.string.CALENDAR_MONTH_FEBRUARY);;
                break;

            case 3:
                monthName = context.getString(R.string.CALENDAR_MONTH_MARCH);;
                break;

            case 4:
                monthName = context.getString(R.string.CALENDAR_MONTH_APRIL);;
                break;

            case 5:
                monthName = context.getString(R.string.CALENDAR_MONTH_MAY);;
                break;

            case 6:
                monthName = context.getString(R.string.CALENDAR_MONTH_JUNE);;
                break;

            case 7:
                monthName = context.getString(R.string.CALENDAR_MONTH_JULY);;
                break;

            case 8:
                monthName = context.getString(R.string.CALENDAR_MONTH_AUGUST);;
                break;

            case 9:
                monthName = context.getString(R.string.CALENDAR_MONTH_SEPTEMBER);;
                break;

            case 10:
                monthName = context.getString(R.string.CALENDAR_MONTH_OCTOBER);;
                break;

            case 11:
                monthName = context.getString(R.string.CALENDAR_MONTH_NOVEMBER);;
                break;

            case 12:
                monthName = context.getString(R.string.CALENDAR_MONTH_DECEMBER);;
                break;
        }

        return monthName;
    }

    public static String getLanguageNameString(String languageCode, Context context)
    {
        String languageName  = "";

        // Fifteen two-letter codes are matched case-insensitively, so "DE" and "de" both give
        // German; any other code gives "".
        if(languageCode.equalsIgnoreCase("de"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_GERMAN);
        }
        else if(languageCode.equalsIgnoreCase("en"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_ENGLISH);
        }
        else if(languageCode.equalsIgnoreCase("fr"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_FRENCH);
        }
        else if(languageCode.equalsIgnoreCase("it"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_ITALIAN);
        }
        else if(languageCode.equalsIgnoreCase("cs"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_CZECH);
        }
        else if(languageCode.equalsIgnoreCase("zh"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_CHINESE);
        }
        else if(languageCode.equalsIgnoreCase("nl"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_DUTCH);
        }
        else if(languageCode.equalsIgnoreCase("nb"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_NORWEGIAN);
        }
        else if(languageCode.equalsIgnoreCase("sv"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_SWEDISH);
        }
        else if(languageCode.equalsIgnoreCase("hu"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_HUNGARIAN);
        }
        else if(languageCode.equalsIgnoreCase("sk"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_SLOVAK);
        }
        else if(languageCode.equalsIgnoreCase("ru"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_RUSSIAN);
        }
        else if(languageCode.equalsIgnoreCase("pl"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_POLISH);
        }
        else if(languageCode.equalsIgnoreCase("da"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_DANISH);
        }
        else if(languageCode.equalsIgnoreCase("es"))
        {
            languageName = context.getString(R.string.GENERAL_LANGUAGE_SPANISH);
        }

        return languageName;
    }




}
