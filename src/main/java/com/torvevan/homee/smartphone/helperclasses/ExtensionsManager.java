package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Restriction;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;

/**
 * The type Extensions manager.
 */
public class ExtensionsManager {
    /**
     * Check if alex capable boolean.
     *
     * @param node the node
     * @return the boolean
     */
// NODES
    public static boolean checkIfAlexCapable(Node node) {
        // Bit 1 of the services mask marks Alexa capability and bit 2 marks Google Home, so the
        // two checks are independent. For example, services 3 passes both, 2 passes only Google
        // Home, and 0 passes neither.
        return (node.getServices() & 1) > 0;
    }

    /**
     * Gets alexa capable nodes.
     *
     * @param allNodes the all nodes
     * @return the alexa capable nodes
     */
    public static ArrayList<Node> getAlexaCapableNodes(ArrayList<Node> allNodes) {
        // This builds a new list in input order and leaves the argument unchanged. Empty input
        // gives an empty list.
        ArrayList<Node> nodes = new ArrayList<>();
        for (Node node : allNodes) {
            if (checkIfAlexCapable(node)) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * Check if google home capable boolean.
     *
     * @param node the node
     * @return the boolean
     */
    public static boolean checkIfGoogleHomeCapable(Node node) {
        return (node.getServices() & 2) > 0;
    }

    /**
     * Gets google home capable nodes.
     *
     * @param allNodes the all nodes
     * @return the google home capable nodes
     */
    public static ArrayList<Node> getGoogleHomeCapableNodes(ArrayList<Node> allNodes) {
        // This builds a new list of the Google Home capable nodes in input order. Empty input
        // gives an empty list.
        ArrayList<Node> nodes = new ArrayList<>();
        for (Node node : allNodes) {
            if (checkIfGoogleHomeCapable(node)) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * Is node capable of any service boolean.
     *
     * @param node the node
     * @return the boolean
     */
    public static boolean isNodeCapableOfAnyService(Node node) {
        // This is true when either bit 1 or bit 2 of services is set.
        return checkIfAlexCapable(node) || checkIfGoogleHomeCapable(node);
    }

    //HOMEEGRAMS

    /**
     * Check if alex capable boolean.
     *
     * @param homeegram the homeegram
     * @return the boolean
     */
    public static boolean checkIfAlexCapable(Homeegram homeegram) {
        return (homeegram.getServices() & 1) > 0;
    }

    /**
     * Gets alexa homeegrams.
     *
     * @param allHomeegrams the all homeegrams
     * @return the alexa homeegrams
     */
    public static ArrayList<Homeegram> getAlexaHomeegrams(ArrayList<Homeegram> allHomeegrams) {
        // This builds a new list of the homeegrams with services bit 1 set, keeping their order.
        ArrayList<Homeegram> homeegrams = new ArrayList<>();
        for (Homeegram hg : allHomeegrams) {
            if (checkIfAlexCapable(hg)) {
                homeegrams.add(hg);
            }
        }
        return homeegrams;
    }

    /**
     * Check if google home capable boolean.
     *
     * @param homeegram the homeegram
     * @return the boolean
     */
    public static boolean checkIfGoogleHomeCapable(Homeegram homeegram) {
        return (homeegram.getServices() & 2) > 0;
    }

    /**
     * Gets google home homeegrams.
     *
     * @param allHomeegrams the all homeegrams
     * @return the google home homeegrams
     */
    public static ArrayList<Homeegram> getGoogleHomeHomeegrams(ArrayList<Homeegram> allHomeegrams) {
        // This builds a new list of the homeegrams with services bit 2 set, keeping their order.
        ArrayList<Homeegram> homeegrams = new ArrayList<>();
        for (Homeegram hg : allHomeegrams) {
            if (checkIfGoogleHomeCapable(hg)) {
                homeegrams.add(hg);
            }
        }
        return homeegrams;
    }

    /**
     * Is homeegram capable of any service boolean.
     *
     * @param hg the hg
     * @return the boolean
     */
    public static boolean isHomeegramCapableOfAnyService(Homeegram hg) {
        return checkIfAlexCapable(hg) || checkIfGoogleHomeCapable(hg);
    }

    //GROUPS

    /**
     * Is group alex capeable boolean.
     *
     * @param group the group
     * @return the boolean
     */
    public static boolean isGroupAlexCapeable(Group group) {
        // Only category 0 groups can report Alexa capability. Any other category returns false
        // whatever the services bits say.
        if (group.getCategory() == Defines.CAGroupCategoryNone) {
            return (group.getServices() & 1) > 0;
        }
        return false;
    }

    /**
     * Is alexa service active boolean.
     *
     * @param restrictions the restrictions
     * @param context      the context
     * @return the boolean
     */
//USER
    public static boolean isAlexaServiceActive(ArrayList<Restriction> restrictions, Context context) {
        ArrayList<Integer> alexaRestrictedUserIDs = new ArrayList<>();
        for (Restriction restriction : restrictions) {
            alexaRestrictedUserIDs.add(restriction.getUserID());
        }
        User selectedUser = null;
        User alexaUser = getAlexaUser(context);
        // This is true only when the Alexa user exists and at least one restriction belongs to it.
        // The copy is only tested for null. Empty restrictions or a missing Alexa user give false.
        for (int i : alexaRestrictedUserIDs) {
            if (alexaUser != null && i == alexaUser.getUserID()) {
                selectedUser = alexaUser.getDeepValueCopy();
                break;
            }
        }
        return selectedUser != null;
    }

    /**
     * Gets restritcion level for alexa.
     *
     * @param restrictions the restrictions
     * @param context      the context
     * @param objectID     the object id
     * @return the restritcion level for alexa
     */
    public static int getRestritcionLevelForAlexa(ArrayList<Restriction> restrictions, Context context, int objectID) {
        int restritctionLevel = 0;
        User alexaUser = ExtensionsManager.getAlexaUser(context);
        for (Restriction restriction : restrictions) {
            // An Alexa service user must exist, because getUserID is called on it directly. The
            // loop does not break, so when several restrictions match, the last one's level wins.
            // With no match the result is 0.
            if (restriction.getUserID() == alexaUser.getUserID() &&
                    restriction.getObjectID() == objectID) {
                restritctionLevel = restriction.getLevel();
            }
        }
        return restritctionLevel;
    }

    /**
     * Enable alexa service for node.
     *
     * @param nodeID  the node id
     * @param context the context
     */
    public static void enableAlexaServiceForNode(int nodeID, Context context) {
        // Every enable method writes level 1 for the service user, and every disable method writes
        // level 3. The service user must exist, because getUserID is called on it directly. The
        // simulation mode setting is passed through to the API call.
        int alexaUserID = ExtensionsManager.getAlexaUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), alexaUserID, "node", nodeID, 1);
    }

    /**
     * This writes level 3 for the Alexa user on this node. The Alexa user must exist.
     */
    public static void disableAlexaServiceForNode(Node node, Context context) {
        int alexaUserID = ExtensionsManager.getAlexaUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), alexaUserID, "node", node.getNodeID(), 3);
    }

    /**
     * Is google home service active boolean.
     *
     * @param restrictions the restrictions
     * @param context      the context
     * @return the boolean
     */
    public static boolean isGoogleHomeServiceActive(ArrayList<Restriction> restrictions, Context context) {
        ArrayList<Integer> alexaRestrictedUserIDs = new ArrayList<>();
        for (Restriction restriction : restrictions) {
            alexaRestrictedUserIDs.add(restriction.getUserID());
        }
        User selectedUser = null;

        User googleHomeUser = ExtensionsManager.getGoogleUser(context);
        // This is true only when the Google service user exists and owns at least one restriction.
        // Empty restrictions or a missing user give false.
        for (int i : alexaRestrictedUserIDs) {
            if (googleHomeUser != null && i == googleHomeUser.getUserID()) {
                selectedUser = googleHomeUser.getDeepValueCopy();
                break;
            }
        }

        return selectedUser != null;
    }

    /**
     * Gets restrition level for google home.
     *
     * @param restrictions the restrictions
     * @param context      the context
     * @param objectID     the object id
     * @return the restrition level for google home
     */
    public static int getRestritionLevelForGoogleHome(ArrayList<Restriction> restrictions, Context context, int objectID) {
        int restrtionLevel = 0;
        User googleUser = ExtensionsManager.getGoogleUser(context);
        for (Restriction restriction : restrictions) {
            // A Google service user must exist, because getUserID is called on it directly. The
            // last matching restriction's level wins, and no match yields 0.
            if (restriction.getUserID() == googleUser.getUserID() &&
                    restriction.getObjectID() == objectID) {
                restrtionLevel = restriction.getLevel();
            }
        }
        return restrtionLevel;
    }

    /**
     * Enable google home service for node.
     *
     * @param node    the node
     * @param context the context
     */
    public static void enableGoogleHomeServiceForNode(Node node, Context context) {
        // This writes level 1 for the Google service user on this node, and that user must exist.
        int googleHomeUserID = ExtensionsManager.getGoogleUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), googleHomeUserID, "node", node.getNodeID(), 1);
    }

    /**
     * This writes level 3 for the Google service user on this node, and that user must exist.
     */
    public static void disableGoogleHomeServiceForNode(Node node, Context context) {
        int googleHomeUserID = ExtensionsManager.getGoogleUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), googleHomeUserID, "node", node.getNodeID(), 3);
    }

    /**
     * Is any service active boolean.
     *
     * @param restrictions the restrictions
     * @param context      the context
     * @return the boolean
     */
    public static boolean isAnyServiceActive(ArrayList<Restriction> restrictions, Context context) {
        ArrayList<Integer> alexaRestrictedUserIDs = new ArrayList<>();
        for (Restriction restriction : restrictions) {
            alexaRestrictedUserIDs.add(restriction.getUserID());
        }
        User selectedUser = null;
        User alexaUser = ExtensionsManager.getAlexaUser(context);
        User googleHomeUser = ExtensionsManager.getGoogleUser(context);
        // For each restriction, the Alexa user is checked before the Google user, and the first
        // match of either ends the loop with true.
        for (int i : alexaRestrictedUserIDs) {
            if (alexaUser != null && i == alexaUser.getUserID()) {
                selectedUser = alexaUser.getDeepValueCopy();
                break;
            } else if (googleHomeUser != null && i == googleHomeUser.getUserID()) {
                selectedUser = googleHomeUser.getDeepValueCopy();
                break;
            }
        }

        return selectedUser != null;
    }

    /**
     * Enable alexa service for homeegram.
     *
     * @param homeegram the homeegram
     * @param context   the context
     */
    public static void enableAlexaServiceForHomeegram(Homeegram homeegram, Context context) {
        int alexaUserID = ExtensionsManager.getAlexaUser(context).getUserID();
        // The object type string "homeegram" selects which kind of ID the restriction update
        // targets.
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), alexaUserID, "homeegram", homeegram.getHomeegramID(), 1);
    }

    /**
     * This writes level 3 for the Alexa user on this homeegram.
     */
    public static void disableAlexaServiceForHomeegram(Homeegram homeegram, Context context) {
        int alexaUserID = ExtensionsManager.getAlexaUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), alexaUserID, "homeegram", homeegram.getHomeegramID(), 3);
    }

    /**
     * Is google home service active boolean.
     *
     * @param homeegram the homeegram
     * @return the boolean
     */
    public static boolean isGoogleHomeServiceActive(Homeegram homeegram) {
        // This overload reads the homeegram's services bit 2 rather than any restriction list, so
        // it can disagree with the restriction-based overload.
        return (homeegram.getServices() & 2) > 0;
    }

    /**
     * This writes level 1 for the Google service user on this homeegram.
     */
    public static void enableGoogleHomeServiceForHomeegram(Homeegram homeegram, Context context) {
        int googleHomeID = ExtensionsManager.getGoogleUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), googleHomeID, "homeegram", homeegram.getHomeegramID(), 1);
    }

    /**
     * Disable google home service for homeegram.
     *
     * @param homeegram the homeegram
     * @param context   the context
     */
    public static void disableGoogleHomeServiceForHomeegram(Homeegram homeegram, Context context) {
        int googleHomeID = ExtensionsManager.getGoogleUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), googleHomeID, "homeegram", homeegram.getHomeegramID(), 3);
    }

    /**
     * Is alexa service active for group boolean.
     *
     * @param group the group
     * @return the boolean
     */
    public static boolean isAlexaServiceActiveForGroup(Group group) {
        // Unlike the Google Home check below, which reads services bit 2, this reads the group's
        // restriction field and requires it to equal exactly 1.
        return group.getRestriction() == 1;
    }

    /**
     * Enable alexa service for group.
     *
     * @param group   the group
     * @param context the context
     */
    public static void enableAlexaServiceForGroup(Group group, Context context) {
        int alexaUserID = ExtensionsManager.getAlexaUser(context).getUserID();
        // The object type string "group" makes the update target the group ID.
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), alexaUserID, "group", group.getGroupID(), 1);
    }

    /**
     * This writes level 3 for the Alexa user on this group.
     */
    public static void disableAlexaServiceForGroup(Group group, Context context) {
        int alexaUserID = ExtensionsManager.getAlexaUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), alexaUserID, "group", group.getGroupID(), 3);
    }

    /**
     * Is google home service active boolean.
     *
     * @param group the group
     * @return the boolean
     */
    public static boolean isGoogleHomeServiceActive(Group group) {
        return (group.getServices() & 2) > 0;
    }

    /**
     * Enable google home service for group.
     *
     * @param group   the group
     * @param context the context
     */
    public static void enableGoogleHomeServiceForGroup(Group group, Context context) {
        int googleHomeID = ExtensionsManager.getGoogleUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), googleHomeID, "group", group.getGroupID(), 1);
    }

    /**
     * Disable google home service for group.
     *
     * @param group   the group
     * @param context the context
     */
    public static void disableGoogleHomeServiceForGroup(Group group, Context context) {
        int googleHomeID = ExtensionsManager.getGoogleUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), googleHomeID, "group", group.getGroupID(), 3);
    }

    /**
     * Is any service active boolean.
     *
     * @param group the group
     * @return the boolean
     */
    public static boolean isAnyServiceActive(Group group) {
        // The two halves read different fields: the Alexa half reads the restriction value, and
        // the Google half reads services bit 2.
        return isAlexaServiceActiveForGroup(group) || isGoogleHomeServiceActive(group);
    }


    //HOMEE SETTINGS

    /**
     * Is any service enabled boolean.
     *
     * @param homeeSettings the homee settings
     * @return the boolean
     */
    public static boolean isAnyServiceEnabled(HomeeSettings homeeSettings) {
        // Only the exact value 1 counts as enabled for either flag.
        return homeeSettings.getAlexaEnabled() == 1 || homeeSettings.getGoogleEnabled() == 1;
    }


    /**
     * Show phonetic name boolean.
     *
     * @param homeeSettings the homee settings
     * @param restrictions  the restrictions
     * @param objectID      the object id
     * @param context       the context
     * @return the boolean
     */
//PHONETIC NAME
    public static boolean showPhoneticName(HomeeSettings homeeSettings, ArrayList<Restriction> restrictions, int objectID, Context context) {
        // The order matters: isAlexaServiceActive returns false when no Alexa user exists, and &&
        // then skips the level lookup, which calls getUserID on that user without a null check.
        // The Google branch relies on the same guard. Alexa is tried first, and Google is
        // consulted only when the Alexa condition fails.
        if (homeeSettings.getAlexaEnabled() == 1 &&
                ExtensionsManager.isAlexaServiceActive(restrictions, context) &&
                ExtensionsManager.getRestritcionLevelForAlexa(restrictions, context, objectID) == 1) {
            return true;
        } else
            return homeeSettings.getGoogleEnabled() == 1 &&
                    ExtensionsManager.isGoogleHomeServiceActive(restrictions, context) &&
                    ExtensionsManager.getRestritionLevelForGoogleHome(restrictions, context, objectID) == 1;

    }


    /**
     * Gets alexa user.
     *
     * @param context the context
     * @return the alexa user
     */
    ///HELPER
    public static User getAlexaUser(Context context) {
        APILocalData localData = APILocalData.getAPILocalDataReference(context);
        ArrayList<User> users = localData.getUsers();

        User alexaUser = null;
        for (User user : users) {
            // This matches only role 5 users with this username, ignoring case. The first match is
            // returned as the element held in the local data list, and null means no such user.
            if (user.getRole() == Defines.CAUserRoleExternalService && user.getUsername().equalsIgnoreCase("Amazon_Alexa_Service_User")) {
                alexaUser = user;
                break;
            }
        }

        return alexaUser;
    }

    /**
     * Gets google user.
     *
     * @param context the context
     * @return the google user
     */
    public static User getGoogleUser(Context context) {
        APILocalData localData = APILocalData.getAPILocalDataReference(context);
        ArrayList<User> users = localData.getUsers();

        User googleUser = null;
        for (User user : users) {
            // This matches only role 5 users with this username, ignoring case. The first match is
            // returned as stored in the local user list, and null means none was found.
            if (user.getRole() == Defines.CAUserRoleExternalService && user.getUsername().equalsIgnoreCase("Google_Assistant_Service_User")) {
                googleUser = user;
                break;
            }
        }

        return googleUser;
    }

    /**
     * Gets installer user.
     *
     * @param users   the users
     * @param context the context
     * @return the installer user
     */
    public static User getInstallerUser(ArrayList<User> users, Context context) {
        User installerUser = null;

        User currentLoggedUser = HelperFunctions.getCurrentLogedUser(context);

        for (User user : users) {
            // The current logged-in user is never returned, even if it is the installer. A
            // logged-in user must exist, because its ID is read without a null check. The result
            // is a getDeepValueCopy of the first match, or null.
            if (user.getRole() == Defines.CAUserRoleService && user.getUsername().equalsIgnoreCase("Installer") && user.getUserID() != currentLoggedUser.getUserID()) {
                installerUser = user.getDeepValueCopy();
                break;
            }
        }

        return installerUser;
    }

    /**
     * Gets external homee user.
     *
     * @param users   the users
     * @param context the context
     * @return the external homee user
     */
    public static User getExternalHomeeUser(ArrayList<User> users, Context context) {
        User externalHomeeUser = null;

        for (User user : users) {
            // This returns a getDeepValueCopy of the first role 5 user with this name, ignoring
            // case, or null when none is in the given list.
            if (user.getRole() == Defines.CAUserRoleExternalService && user.getUsername().equalsIgnoreCase("External_Homee_Service_User")) {
                externalHomeeUser = user.getDeepValueCopy();
                break;
            }
        }

        return externalHomeeUser;
    }


    /**
     * Unlike the Alexa and Google enable methods, this writes level 2 rather than 1. The quarz
     * user must exist, because its ID is read without a null check.
     */
    public static void enableQuarzServiceForNode(int nodeId, Context context) {
        int quarzId = HelperFunctions.getQuarzUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), quarzId, "node", nodeId, 2);
    }

    /**
     * Disable quarz service for node.
     *
     * @param node    the node
     * @param context the context
     */
    public static void disableQuarzServiceForNode(Node node, Context context) {
        // Disabling writes level 3, the same level the other disable methods use.
        int quarzId = HelperFunctions.getQuarzUser(context).getUserID();
        APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), quarzId, "node", node.getNodeID(), 3);
    }

}
