/*
 * Turns each incoming websocket message string into on-screen updates. handleIncomingDataThread
 * asks APICoreCommunication for a numeric message type and parses the payload with one shared
 * JSONObjectBuilder. It then refreshes whichever dashboard or list fragment the
 * MainFragmentActivity is showing, chosen by its position and, on the automation screen, by which
 * pager tab is visible. A full refresh also compares the core's version with the app's and
 * schedules incompatibility dialogs. A device-removed warning wipes stored credentials and local
 * data and opens the login screen. The single instance comes from getWebsocketQueueHandlerRef and
 * keeps the API references taken when it was first created.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.application.MyApplication;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeLoginFragmentActivity;
import com.torvevan.homee.smartphone.fragments.AutomationMainViewPagerFragment;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.fragments.Groups.GroupsListFragment;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramsListFragment;
import com.torvevan.homee.smartphone.fragments.Nodes.NodesListFragment;
import com.torvevan.homee.smartphone.fragments.Plans.PlanListFragment;
import com.torvevan.homee.smartphone.fragments.scenarios.ScenariosListFragment;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

/**
 * Lazily created singleton: callers pass a Context on every call to handleIncomingDataThread, but
 * the API references come from the Context of the first getWebsocketQueueHandlerRef call.
 */
public class WebsocketQueueHandler {

    /**
     * Written by updateAppWarning just before it posts its delayed dialog. The Runnable reads this
     * field when it runs 750 ms later, not when it was posted, so a newer call in between changes
     * what the dialog receives.
     */
    boolean isBeta;
    BottomNavigationView navigationView;
    /**
     * One parser instance reused for every message type; each case calls the create method that
     * matches its type on the same raw string.
     */
    JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

    APILocalData apiLocalData;
    APICoreCommunication apiCoreCommunication;

    /**
     * Set only by getWebsocketQueueHandlerRef, so it stays null until the first call and then
     * holds that one instance.
     */
    private static WebsocketQueueHandler websocketQueueHandlerRef;

    /**
     * Creates the instance on the first call only; later calls return it and ignore their context
     * argument, so the APILocalData and APICoreCommunication references never change afterwards.
     */
    public static WebsocketQueueHandler getWebsocketQueueHandlerRef(Context context) {
        if (websocketQueueHandlerRef == null) {
            websocketQueueHandlerRef = new WebsocketQueueHandler(context);
        }
        return websocketQueueHandlerRef;
    }


    /**
     * Private so that getWebsocketQueueHandlerRef is the only way to get an instance; it takes the
     * two API references from the context it is given.
     */
    private WebsocketQueueHandler(Context context) {
        apiLocalData = APILocalData.getAPILocalDataReference(context);
        apiCoreCommunication = APICoreCommunication.getAPIReference(context);

    }

    /**
     * Dispatches one raw websocket message. The context must be the MainFragmentActivity, because
     * it is cast to that type before any branch runs. nameOfClass gates most entity cases: they
     * act only when it equals MainFragmentActivity's simple name, ignoring case. Several cases
     * post Runnables through new Handler(), which binds to the calling thread's Looper, so the
     * method must be called on a thread that has one. Each case uses position 0 to 3 to pick the
     * fragment type it casts visibleFragment to.
     */
    public void handleIncomingDataThread(final String stringValue, final String nameOfClass, final Context context) {
        try {
            // The type number decides everything below; any value without a case label falls into
            // the empty default, so only the log calls and parsing of known types ever run.
            int mesgType = apiCoreCommunication.getWebsocketMessageType(stringValue);

            // Stored in a field on every call, overwriting whatever the previous message left
            // there.
            navigationView = ((MainFragmentActivity) context).navigationView;

            // position and visibleFragment are read once, at the start, and captured by the
            // delayed Runnables below. A later tab change therefore does not change which fragment
            // a pending Runnable updates.
            final int position = ((MainFragmentActivity) context).position;
            final Fragment visibleFragment = ((MainFragmentActivity) context).getVisibleFragment();

            // Type 4 skips the whole refresh switch and goes only to createPrompt in the else
            // branch at the end.
            if (mesgType != 4) {
                //!=4 prompt

                // user object and user array messages refresh the user dependent views after the switch
                boolean refreshUserDependentViews = false;

                // Each case refreshes only what the message can affect on the current screen.
                // Object messages update single rows, and array messages rebuild whole lists from
                // APILocalData.
                switch (mesgType) {
                    // Full refresh after reconnect. It shows the snackbar and drawer first, checks
                    // versions, updates the stored homee entry for the logged-in user, and then
                    // refreshes every held Dashboard and Nodes fragment, not only the visible one.
                    case 1:
                        //get all
                        HomeegramsListFragment.setIsCopy(false);

                        Log.e("MESSAGE TYPE", "get all");

                        ((MainFragmentActivity) context).makeSnackbar(context.getString(R.string.GENERAL_CONNECTION_REFRESHED), context.getResources().getColor(R.color.notification_background_connection_etstablished), -1, "");
                        ((MainFragmentActivity) context).setDrawerLayout();

                        // The dashboard uses its own action bar and status bar colouring, so this
                        // is redone only when the dashboard is the current screen.
                        if (position == 0) {
                            //Dashboard
                            ((MainFragmentActivity) context).setActionbarColorWithoutColor();

                            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(MainFragmentActivity.thisActivity);
                        }

                        // updateCoreWarning runs before updateAppWarning inside one try. If the
                        // core version string makes the first one throw, for example a
                        // NumberFormatException on an empty part, the second is skipped and the
                        // trace is printed, while the rest of the refresh goes on.
                        HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(context).getHomeeSettings();
                        if(homeeSettings != null){
                            try {
                                updateCoreWarning(homeeSettings, context);
                                updateAppWarning(homeeSettings, context);
                            } catch (Exception e ){
                                e.printStackTrace();
                            }
                        }

                        // With no logged-in user, the stored homee entry is left unchanged.
                        User loggedInUser = HelperFunctions.getCurrentLogedUser(context);
                        if (loggedInUser != null) {
                            HelperFunctions.updateHomeeInDatabaseFromUserAndSharedPrefFile(loggedInUser, context.getSharedPreferences("MyPrefsFile", 0), context);
                        }

                        // This loops over all fragments the activity holds, so a Nodes list that
                        // is not on screen still gets the fresh node list through
                        // updateListForGetAll.
                        for (Fragment f : ((MainFragmentActivity) context).getFragments()) {
                            if (f != null) {
                                if (f instanceof DashboardFragment) {
                                    ((DashboardFragment) f).showDashboardScreen();
                                } else if (f instanceof NodesListFragment) {
                                    updateNodeFragment(f);
                                }
                            }
                        }

                        // On the automation screen, only pager tabs that are currently visible get
                        // refreshed: tab 0 is cast to the homeegram list and tab 1 to the plan
                        // list. A hidden tab is left as it was.
                        if (position == 2) {
                            //automation
                            Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(0);
                            if (fragmentAtIndex0 != null) {
                                if (fragmentAtIndex0.isVisible()) {
                                    updateHomeegramFragment(fragmentAtIndex0);
                                }
                            }

                            Fragment fragmentAtIndex1 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(1);
                            if (fragmentAtIndex1 != null) {
                                if (fragmentAtIndex1.isVisible()) {
                                    updatePlanFragment(fragmentAtIndex1);
                                }
                            }


                        } else if (position == 3) {
                            //Groups
                            updateGroupFragment(visibleFragment);
                        }

                        ((MainFragmentActivity) context).checkGcmRegistrationID();
                        break;


                    // Warning message. Only the device-removed code acts; any other warning is
                    // parsed and dropped.
                    case 2:
                        // warning

                        Warning warning = jsonObjectBuilder.createWarning(stringValue);

                        if (warning != null) {
                            // The steps run in a fixed order: stop the socket, delete the stored
                            // homee, clear credentials, clear caches, finish the main screen, and
                            // open login. No later message can then arrive for a session whose
                            // data is already gone.
                            if (warning.getCode() == Defines.CAWarningCodeDeviceRemoved) {
                                ((MyApplication) context.getApplicationContext()).stoppWebsocketConnection();

                                // The loop below reads "uid" from these preferences, so it has to
                                // run before the editor removes that key.
                                SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", 0);
                                APIHomeesDatabase apiHomeesDatabase = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(context);
                                ArrayList<Homee> homees = apiHomeesDatabase.getHomeesFromDatabase();


                                // It deletes every stored homee whose uid equals the saved uid,
                                // ignoring case. Without a saved uid nothing is deleted, and a
                                // list with duplicates loses all matching entries.
                                for (Homee h : homees) {
                                    if (prefs.contains("uid")) {
                                        if (h.getUid().equalsIgnoreCase(prefs.getString("uid", ""))) {
                                            apiHomeesDatabase.deleteHomeeFromDatabase(h);
                                        }
                                    }
                                }

                                // Each key is removed only if present; apply() then writes all
                                // removals together, asynchronously.
                                SharedPreferences.Editor editor = prefs.edit();

                                if (prefs.contains("uid"))
                                    editor.remove("uid");

                                if (prefs.contains("user_id"))
                                    editor.remove("user_id");

                                if (prefs.contains("device_id"))
                                    editor.remove("device_id");

                                if (prefs.contains("expires"))
                                    editor.remove("expires");

                                if (prefs.contains("get_access_token_timestamp_in_sec"))
                                    editor.remove("get_access_token_timestamp_in_sec");

                                if (prefs.contains("user_name"))
                                    editor.remove("user_name");

                                if (prefs.contains("access_token"))
                                    editor.remove("access_token");

                                editor.apply();


                                // Clears the cached groups, homeegrams, nodes, relationships and
                                // users so that the next login starts empty. Plans and settings
                                // are not cleared here, and simulation mode is switched off.
                                APILocalData.getAPILocalDataReference(context).clearGroupsLocal();
                                APILocalData.getAPILocalDataReference(context).clearHomeegramsLocal();
                                APILocalData.getAPILocalDataReference(context).clearNodesLocal();
                                APILocalData.getAPILocalDataReference(context).clearRelationshipsLocal();
                                APILocalData.getAPILocalDataReference(context).clearUsersLocal();
                                AppSettings.getSettingsRef().setIsSimulationMode(false);

                                try {
                                    // A failure while finishing the main activity is logged and
                                    // does not stop the login screen from opening.
                                    MainFragmentActivity.finishActivity();

                                } catch (Exception e) {
                                    Log.e("WebsocketQueueHandler", Log.getStackTraceString(e));
                                }

                                Intent i;
                                // Both branches open homeeLoginFragmentActivity. When at least one
                                // homee was connected before, the intent also carries the caller's
                                // class name under "activity_name"; otherwise it carries no extra.
                                if (apiHomeesDatabase.getHomeesOnceConnectedFromDatabase() != null && apiHomeesDatabase.getHomeesOnceConnectedFromDatabase().size() > 0) {
                                    i = new Intent(context, homeeLoginFragmentActivity.class);
                                    i.putExtra("activity_name", MainFragmentActivity.class.getSimpleName());
                                } else {
                                    i = new Intent(context, homeeLoginFragmentActivity.class);
                                }

                                context.startActivity(i);
                            }
                        }


                        break;

                    case 10:
                        //node object
                        Log.e("QueueHandler", "Node Object");
                        // Single node update, applied only for the main activity.
                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                            final Node myNode = jsonObjectBuilder.createNode(stringValue);


                            if (myNode != null) {
                                if (visibleFragment != null) {
                                    // On the dashboard, a node is passed on only when its id is
                                    // among the visible node ids. Id -1 always goes through,
                                    // because the second branch catches it whether or not it is
                                    // listed.
                                    if (position == 0) {
                                        //Dasboard

                                        if (((DashboardFragment) visibleFragment).visibleNodeIDs.contains(myNode.getNodeID())
                                                && myNode.getNodeID() != -1) {
                                            ((DashboardFragment) visibleFragment).nodeChanged(myNode);
                                        } else if (myNode.getNodeID() == -1) {
                                            ((DashboardFragment) visibleFragment).nodeChanged(myNode);
                                        }

                                    } else if (position == 1) {
                                        //Nodes
                                        ((NodesListFragment) visibleFragment).updateRecyclerViewItem(myNode);

                                    } else if (position == 2) {
                                        //automation

                                        Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(0);
                                        // The automation tabs show no nodes themselves. Tab 0
                                        // instead refreshes each homeegram that uses this node,
                                        // and tab 1 reloads every plan from local data.
                                        if (fragmentAtIndex0 != null) {
                                            if (fragmentAtIndex0.isVisible()) {
                                                // An empty list means no homeegram uses this node,
                                                // and then no row is updated.
                                                ArrayList<Homeegram> automations = apiLocalData.getAllHomeegramsInThatThisNodeExist(myNode.getNodeID());
                                                for (Homeegram h : automations) {
                                                    ((HomeegramsListFragment) fragmentAtIndex0).updateRecyclerViewItem(h);
                                                }
                                            }
                                        }

                                        Fragment fragmentAtIndex1 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(1);
                                        if (fragmentAtIndex1 != null) {
                                            if (fragmentAtIndex1.isVisible()) {
                                                ArrayList<Plan> plans = APILocalData.getAPILocalDataReference(context).getPlans();
                                                ((PlanListFragment) fragmentAtIndex1).updateAllPlans(plans);
                                            }
                                        }


                                    } else if (position == 3) {
                                        //Groups

                                        for (Group g : APILocalData.getAPILocalDataReference(context).getAllGroupsInWichThisNodeIs(myNode.getNodeID())) {
                                            ((GroupsListFragment) visibleFragment).updateRecyclerViewItem(g);
                                        }
                                    }

                                }

                            }
                        }
                        break;

                    case 11:
                        //group object
                        Log.e("QueueHandler", "group Object");

                        // The group is parsed before the nameOfClass check, unlike the node case,
                        // but it is used only when that check passes.
                        final Group myGroup = jsonObjectBuilder.createGroup(stringValue);

                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                            if (myGroup != null) {
                                if (visibleFragment != null) {
                                    // Each screen shows the group differently. The dashboard
                                    // updates it only if visible, the nodes list updates each
                                    // member node, and tab 0 of automation reloads every homeegram
                                    // of that group.
                                    if (position == 0) {
                                        //Dasboard

                                        if (((DashboardFragment) visibleFragment).visibleGroupIDs.contains(myGroup.getGroupID())) {
                                            ((DashboardFragment) visibleFragment).groupChanged(myGroup);
                                        }


                                    } else if (position == 1) {
                                        //Nodes
                                        for (Node n : APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(myGroup.getGroupID())) {
                                            ((NodesListFragment) visibleFragment).updateRecyclerViewItem(n);
                                        }


                                    } else if (position == 2) {
                                        //automation

                                        Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(0);
                                        if (fragmentAtIndex0 != null) {
                                            if (fragmentAtIndex0.isVisible()) {
                                                ArrayList<Homeegram> automations = APILocalData.getAPILocalDataReference(context).getAllHomeegramsFromOneGroup(myGroup.getGroupID());
                                                ((HomeegramsListFragment) fragmentAtIndex0).updateRecyclerViewItems(automations);
                                            }
                                        }


                                    } else if (position == 3) {
                                        //Groups
                                        ((GroupsListFragment) visibleFragment).updateRecyclerViewItem(myGroup);

                                        // The test looks at the received group's state, not at g.
                                        // While the received group is executing, no other group is
                                        // refreshed; otherwise every group with category none is
                                        // refreshed again as well.
                                        for (Group g : APILocalData.getAPILocalDataReference(context).getGroups()) {
                                            if (g.getCategory() == Defines.CAGroupCategoryNone && myGroup.getState() != Defines.CAGroupStateExecuting) {
                                                ((GroupsListFragment) visibleFragment).updateRecyclerViewItem(g);
                                            }
                                        }
                                    }

                                }

                            }
                        }
                        break;

                    case 12:
                        //homeegram object
                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                            // This case uses myHomeegram without a null check, so a parse failure
                            // throws and ends up in the outer catch at the end of the method.
                            final Homeegram myHomeegram = jsonObjectBuilder.createHomeegram(stringValue);

                            if (position == 0) {
                                //Dasboard

                                if (((DashboardFragment) visibleFragment).visibleHomeegramIDs.contains(myHomeegram.getHomeegramID())) {
                                    ((DashboardFragment) visibleFragment).updateHomeegram(myHomeegram);
                                }

                            } else if (position == 1) {
                                //Nodes
                                for (Node n : APILocalData.getAPILocalDataReference(context).getAllNodesWhichAreUsedInThisHomeegram(myHomeegram.getHomeegramID())) {
                                    ((NodesListFragment) visibleFragment).updateRecyclerViewItem(n);
                                }


                            } else if (position == 2) {
                                //automation
                                if (visibleFragment != null) {
                                    Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(0);
                                    if (fragmentAtIndex0 != null) {
                                        if (fragmentAtIndex0.isVisible()) {
                                            try {
                                                // The copy flag is set elsewhere and cleared here
                                                // before the info screen starts, so only the first
                                                // homeegram object after a copy opens
                                                // HomeegramInfoScreen. Case 1 also clears it.
                                                if (HomeegramsListFragment.isIsCopy()) {
                                                    HomeegramsListFragment.setIsCopy(false);

                                                    Intent intent = new Intent(context, HomeegramInfoScreen.class);
                                                    intent.putExtra("homeegramID", myHomeegram.getHomeegramID());
                                                    context.startActivity(intent);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // A single row is updated only when the list filters
                                            // to visible homeegrams and this one has visible == 1.
                                            // In every other case the whole list is rebuilt, so a
                                            // homeegram that was just hidden drops out of the
                                            // filtered list.
                                            if (((HomeegramsListFragment) fragmentAtIndex0).getShowVisibleHomeegramsNonStatic() && myHomeegram.getVisible() == 1) {
                                                ((HomeegramsListFragment) fragmentAtIndex0).updateRecyclerViewItem(myHomeegram);

                                            } else {
                                                ((HomeegramsListFragment) fragmentAtIndex0).replaceAllRecyclerViewItems();
                                            }
                                        }
                                    }

                                    Fragment fragmentAtIndex1 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(1);
                                    if (fragmentAtIndex1 != null) {
                                        if (fragmentAtIndex1.isVisible()) {
                                            ((PlanListFragment) fragmentAtIndex1).replaceAllRecyclerViewItems();
                                        }
                                    }
                                }

                            } else if (position == 3) {
                                //Groups
                                for (Group g : APILocalData.getAPILocalDataReference(context).getAllGroupsInWichThisHomeegramIs(myHomeegram.getHomeegramID())) {
                                    ((GroupsListFragment) visibleFragment).updateRecyclerViewItem(g);
                                }

                            }

                        }
                        break;

                    case 13:
                        //attribute object
                        Log.e("QueueHandler", "attribute object");

                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                            Attribute myAttribute = jsonObjectBuilder.createAttribute(stringValue);


                            if (myAttribute != null) {
                                // Attributes are handled through the node they belong to. If local
                                // data has no node with that id, the per-screen update is skipped,
                                // but the check for node id -1 below still runs.
                                Node n = apiLocalData.getNode(myAttribute.getNodeID());
                                if (n != null) {
                                    if (position == 1) {
                                        //Nodes
                                        if (visibleFragment != null) {
                                            ((NodesListFragment) visibleFragment).updateRecyclerViewItem(n);
                                        }
                                    } else if (position == 0) {
                                        //Dashboard
                                        if (visibleFragment != null) {
                                            // A changed attribute can alter derived state on the
                                            // dashboard. So the node, every homeegram that uses it
                                            // and every group that contains it are refreshed, but
                                            // only when the node itself is on screen.
                                            if (((DashboardFragment) visibleFragment).visibleNodeIDs.contains(n.getNodeID())) {
                                                ((DashboardFragment) visibleFragment).nodeChanged(n);
                                                // It skips null entries from the lookup; an empty
                                                // list updates nothing.
                                                ArrayList<Homeegram> h = apiLocalData.getAllHomeegramsInThatThisNodeExist(n.getNodeID());
                                                if (h.size() > 0) {
                                                    for (Homeegram homeegram : h) {
                                                        if (homeegram != null) {
                                                            ((DashboardFragment) visibleFragment).updateHomeegram(homeegram);
                                                        }
                                                    }
                                                }

                                                ArrayList<Group> group = apiLocalData.getAllGroupsInWichThisNodeIs(n.getNodeID());
                                                if (group.size() > 0) {
                                                    for (Group g : group) {
                                                        if (g != null) {
                                                            ((DashboardFragment) visibleFragment).groupChanged(g);
                                                        }
                                                    }
                                                }

                                            }
                                        }


                                    } else if (position == 2) {
                                        // Tab 0 reloads the homeegrams that use this node. The
                                        // scenario tab, index 2, is refreshed only for the wind
                                        // monitoring state attribute type.
                                        if (visibleFragment != null) {
                                            Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(0);
                                            if (fragmentAtIndex0 != null) {
                                                if (fragmentAtIndex0.isVisible()) {
                                                    ArrayList<Homeegram> automations = apiLocalData.getAllHomeegramsInThatThisNodeExist(n.getNodeID());
                                                    ((HomeegramsListFragment) fragmentAtIndex0).updateRecyclerViewItems(automations);
                                                }
                                            }
                                            if (myAttribute.getAttributeType() == Defines.CAAttributeTypeWindMonitoringState) {
                                                Fragment fragmentAtIndex2 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(2);
                                                if (fragmentAtIndex2 != null) {
                                                    if (fragmentAtIndex2.isVisible()) {
                                                        ((ScenariosListFragment) fragmentAtIndex2).updateAllViews();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // This catch-all branch covers every position other than
                                        // 0, 1 and 2, and treats the visible fragment as the
                                        // groups list.
                                        if (visibleFragment != null) {
                                            for (Group g : APILocalData.getAPILocalDataReference(context).getAllGroupsInWichThisNodeIs(n.getNodeID())) {
                                                ((GroupsListFragment) visibleFragment).updateRecyclerViewItem(g);
                                            }
                                        }

                                    }
                                }
                                // Id -1 is the same id that the node case lets through to the
                                // dashboard, and here it is paired with getHomeeNode. The
                                // dashboard refreshes either the mode display or the weather,
                                // chosen by attribute type. Other screens instead store a deep
                                // copy of that node back through addOrUpdateNodeLocal.
                                if (myAttribute.getNodeID() == -1) {
                                    if (position == 0) {
                                        if (myAttribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode) {
                                            ((DashboardFragment) visibleFragment).homeeModeChanged();
                                        } else {
                                            ((DashboardFragment) visibleFragment).updateWeather();
                                        }
                                    } else {
                                        // It writes a deep copy rather than the object
                                        // getHomeeNode returned back into local data.
                                        Node node = apiLocalData.getHomeeNode().getDeepValueCopy();
                                        apiLocalData.addOrUpdateNodeLocal(node);
                                    }
                                }
                            }

                        }
                        break;

                    case 14:
                        //releationship object
                        Log.e("QueueHandler", "releationship object");
                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                            Relationship myRel = jsonObjectBuilder.createRelationship(stringValue);

                            // A relationship carries a group id, a node id and a homeegram id, and
                            // 0 means that side is absent. Each side present refreshes its own
                            // screen independently, so one message can trigger several updates.
                            if (myRel.getGroupID() != 0) {
                                Group g = APILocalData.getAPILocalDataReference(context).getGroup(myRel.getGroupID());

                                if (position == 0) {
                                    //Dashboard
                                    ((DashboardFragment) visibleFragment).groupChanged(g);

                                } else if (position == 3) {
                                    //Groups
                                    ((GroupsListFragment) visibleFragment).updateRecyclerViewItem(g);
                                }
                            }

                            // The node is looked up now, but the nodes row is updated 500 ms later
                            // through a Handler on the calling thread. The Runnable uses this
                            // captured node, not a fresh lookup.
                            if (myRel.getNodeID() != 0) {

                                final Node myNode = apiLocalData.getNode(myRel.getNodeID());

                                if (position == 1) {
                                    //Nodes

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((NodesListFragment) visibleFragment).updateRecyclerViewItem(myNode);

                                        }
                                    }, 500);

                                }
                            }

                            // Only tab 0 of the automation screen shows homeegrams, so that is the
                            // only place this side of the relationship is refreshed.
                            if (myRel.getHomeegrammID() != 0) {

                                if (position == 2) {
                                    //automation

                                    Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(0);
                                    if (fragmentAtIndex0 != null) {
                                        if (fragmentAtIndex0.isVisible()) {
                                            Homeegram h = APILocalData.getAPILocalDataReference(context).getHomeegram(myRel.getHomeegrammID());
                                            ((HomeegramsListFragment) fragmentAtIndex0).updateRecyclerViewItem(h);
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 15:
                        //user object

                        final User loggedInUserLocal = HelperFunctions.getCurrentLogedUser(context);
                        // The received user updates the stored homee entry only when its user id
                        // equals the logged-in user's. Changes to other users refresh views but
                        // are not written to the database.
                        final User myUser = jsonObjectBuilder.createUser(stringValue);

                        if (loggedInUserLocal != null) {
                            if (myUser != null) {
                                if (loggedInUserLocal.getUserID() == myUser.getUserID()) {
                                    HelperFunctions.updateHomeeInDatabaseFromUserAndSharedPrefFile(myUser, context.getSharedPreferences("MyPrefsFile", 0), context);
                                }
                            }
                        }

                        // A failure in the dashboard refresh is printed here, so the drawer update
                        // and the flag below still run.
                        if (position == 0) {
                            try {
                                ((DashboardFragment) visibleFragment).updateAllViews();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                            ((MainFragmentActivity) context).setDrawerLayout();
                        }
                        // It defers the role-dependent refresh to the block after the switch,
                        // which also rebuilds the drawer.
                        refreshUserDependentViews = true;
                        break;

                    case 19:
                        // This case does no work of its own and only sets the flag for the shared
                        // refresh after the switch.
                        refreshUserDependentViews = true;
                        break;

                    case 20:
                        //node array
                        Log.e("QueueHandler", "node array");

                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {

                            // The parsed list only gates the refresh; each screen then reloads its
                            // own data from APILocalData or rebuilds itself, and never uses
                            // myNodes directly.
                            ArrayList<Node> myNodes = jsonObjectBuilder.createNodes(stringValue);
                            if (myNodes != null) {
                                if (visibleFragment != null) {
                                    if (position == 0) {
                                        //Dasboard
                                        ((DashboardFragment) visibleFragment).replaceAllRecyclerViewItems();
                                    } else if (position == 1) {
                                        //Nodes
                                        ((NodesListFragment) visibleFragment).updateAllViews();
                                    } else if (position == 2) {
                                        //automation
                                        Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(0);
                                        if (fragmentAtIndex0 != null) {
                                            if (fragmentAtIndex0.isVisible()) {
                                                // Homeegrams are reloaded in full because any of
                                                // them may reference a node in the array.
                                                ArrayList<Homeegram> automations = APILocalData.getAPILocalDataReference(context).getHomeegrams();
                                                ((HomeegramsListFragment) fragmentAtIndex0).updateRecyclerViewItems(automations);
                                            }
                                        }

                                        Fragment fragmentAtIndex1 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(1);
                                        if (fragmentAtIndex1 != null) {
                                            if (fragmentAtIndex1.isVisible()) {
                                                ArrayList<Plan> plans = apiLocalData.getPlans();
                                                ((PlanListFragment) fragmentAtIndex1).updateAllPlans(plans);
                                            }
                                        }


                                    } else if (position == 3) {
                                        //Groups
                                        ArrayList<Group> existingGroups = APILocalData.getAPILocalDataReference(context).getGroups();
                                        ((GroupsListFragment) visibleFragment).updateRecyclerViewItems(existingGroups);
                                    }
                                }
                            }
                        }
                        break;

                    case 21:
                        //group array
                        Log.e("QueueHandler", "group array");

                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                            // The groups screen uses the parsed groups directly, while the other
                            // screens reread their lists from local data.
                            ArrayList<Group> myGroups = jsonObjectBuilder.createGroups(stringValue);

                            if (myGroups != null && visibleFragment != null) {
                                if (position == 0)
                                {
                                    ((DashboardFragment) visibleFragment).updateAllViews();
                                }
                                else if (position == 1) {
                                    //Nodes

                                    ArrayList<Node> existingNodes = APILocalData.getAPILocalDataReference(context).getNodes();

                                    ((NodesListFragment) visibleFragment).updateRecyclerViewItems(existingNodes);
                                } else if (position == 2) {
                                    //automation
                                    Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(0);
                                    if (fragmentAtIndex0 != null) {
                                        if (fragmentAtIndex0.isVisible()) {
                                            ArrayList<Homeegram> automations = apiLocalData.getHomeegrams();
                                            ((HomeegramsListFragment) fragmentAtIndex0).updateRecyclerViewItems(automations);

                                        }
                                    }
                                } else if (position == 3) {
                                    //Groups
                                    ((GroupsListFragment) visibleFragment).updateRecyclerViewItems(myGroups);
                                }
                            }
                        }
                        break;

                    case 22:
                        //homeegram array
                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                            // The dashboard branch is empty, so a homeegram array changes nothing
                            // while position is 0.
                            ArrayList<Homeegram> myHomeegram = jsonObjectBuilder.createHomeegrams(stringValue);

                            if (position == 0) {
                                //Dasboard


                            } else if (position == 1) {
                                //Nodes

                                ArrayList<Node> existingNodes = APILocalData.getAPILocalDataReference(context).getNodes();

                                ((NodesListFragment) visibleFragment).updateRecyclerViewItems(existingNodes);


                            } else if (position == 2) {
                                //automation
                                Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(0);
                                if (fragmentAtIndex0 != null) {
                                    if (fragmentAtIndex0.isVisible()) {
                                        ((HomeegramsListFragment) fragmentAtIndex0).updateRecyclerViewItems(myHomeegram);
                                    }
                                }

                                Fragment fragmentAtIndex1 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(1);
                                if (fragmentAtIndex1 != null) {
                                    if (fragmentAtIndex1.isVisible()) {
                                        ((PlanListFragment) fragmentAtIndex1).updateAllViews();
                                    }
                                }


                            } else if (position == 3) {
                                //Groups
                                ArrayList<Group> existingGroups = APILocalData.getAPILocalDataReference(context).getGroups();

                                ((GroupsListFragment) visibleFragment).updateRecyclerViewItems(existingGroups);
                            }

                        }
                        break;

                    case 23:
                        //attribute array
                        Log.e("QueueHandler", "attribute array");
                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {

                            // Attribute arrays affect node values everywhere, so each screen
                            // rebuilds from local data rather than from the message.
                            if (position == 0) {
                                //Dasboard
                                ((DashboardFragment) visibleFragment).replaceAllRecyclerViewItems();
                            } else if (position == 1) {
                                //Nodes

                                ArrayList<Node> existingNodes = APILocalData.getAPILocalDataReference(context).getNodes();

                                ((NodesListFragment) visibleFragment).updateRecyclerViewItems(existingNodes);
                            } else if (position == 2) {
                                //automation
                                Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(0);
                                if (fragmentAtIndex0 != null) {
                                    if (fragmentAtIndex0.isVisible()) {
                                        ArrayList<Homeegram> automations = APILocalData.getAPILocalDataReference(context).getHomeegrams();
                                        ((HomeegramsListFragment) fragmentAtIndex0).updateRecyclerViewItems(automations);

                                    }
                                }

                                Fragment fragmentAtIndex1 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(1);
                                if (fragmentAtIndex1 != null) {
                                    if (fragmentAtIndex1.isVisible()) {
                                        ArrayList<Plan> plans = APILocalData.getAPILocalDataReference(context).getPlans();
                                        ((PlanListFragment) fragmentAtIndex1).updateAllPlans(plans);
                                    }
                                }
                            } else if (position == 3) {
                                //Groups
                                ArrayList<Group> existingGroups = APILocalData.getAPILocalDataReference(context).getGroups();
                                ((GroupsListFragment) visibleFragment).updateRecyclerViewItems(existingGroups);
                            }
                        }


                        break;
                    case 24:
                        //relationship array
                        Log.e("QueueHandler", "relationship array");
                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {

                            // Every branch except the automation homeegram tab waits 600 ms before
                            // refreshing. The Runnables read APILocalData when they run, so they
                            // see the data as it stands at that moment rather than when the
                            // message arrived.
                            if (position == 0) {
                                //Dasboard
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((DashboardFragment) visibleFragment).updateAllViews();
                                    }
                                }, 600);

                            } else if (position == 1) {
                                //Nodes
                                if (visibleFragment.isVisible()) {

                                    // The nodes refresh is scheduled only if the fragment is
                                    // visible when the message arrives; it is not checked again
                                    // when the Runnable runs.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ArrayList<Node> existingNodes = APILocalData.getAPILocalDataReference(context).getNodes();
                                            ((NodesListFragment) visibleFragment).updateRecyclerViewItems(existingNodes);
                                        }
                                    }, 600);
                                }


                            } else if (position == 2) {
                                //automation
                                Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(0);
                                if (fragmentAtIndex0 != null) {
                                    if (fragmentAtIndex0.isVisible()) {
                                        ((HomeegramsListFragment) fragmentAtIndex0).updateAllViews();

                                    }
                                }

                                // Declared final so the delayed Runnable below can capture it.
                                final Fragment fragmentAtIndex1 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(1);

                                if (fragmentAtIndex1 != null) {
                                    if (fragmentAtIndex1.isVisible()) {

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ArrayList<Plan> plans = APILocalData.getAPILocalDataReference(context).getPlans();
                                                ((PlanListFragment) fragmentAtIndex1).updateAllPlans(plans);
                                            }
                                        }, 600);

                                    }
                                }


                            } else if (position == 3) {
                                //Groups

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<Group> existingGroups = APILocalData.getAPILocalDataReference(context).getGroups();
                                        ((GroupsListFragment) visibleFragment).updateRecyclerViewItems(existingGroups);
                                    }
                                }, 600);
                            }


                        }
                        break;
                    case 25:
                        // Uses the locally stored logged-in user, not a parsed payload, to update
                        // the homee database entry. Unlike case 15 it does not set the refresh
                        // flag, but it rebuilds the drawer itself.
                        User loggedInUser2 = HelperFunctions.getCurrentLogedUser(context);
                        if (loggedInUser2 != null) {
                            HelperFunctions.updateHomeeInDatabaseFromUserAndSharedPrefFile(loggedInUser2, context.getSharedPreferences("MyPrefsFile", 0), context);
                        }

                        if (position == 0) {
                            try {
                                ((DashboardFragment) visibleFragment).updateAllViews();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                            ((MainFragmentActivity) context).setDrawerLayout();
                        }

                        break;

                    case 30:
                        //plan object
                        Log.e("QueueHandler", "plan object");
                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                            // Tab choice depends on plan type. For example, type 49 refreshes the
                            // plan tab, index 1, with every stored plan, while type 50 or more
                            // refreshes the scenario tab, index 2. Neither tab updates unless it
                            // is visible.
                            Plan plan = jsonObjectBuilder.createPlan(stringValue);
                            ArrayList<Plan> myPlans = APILocalData.getAPILocalDataReference(context).getPlans();
                            Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(1);
                            if (fragmentAtIndex0 != null) {
                                if (fragmentAtIndex0.isVisible() && plan.getType() < 50) {
                                    ((PlanListFragment) fragmentAtIndex0).updateAllPlans(myPlans);
                                }
                            }
                            Fragment fragmentAtIndex2 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(2);
                            if (fragmentAtIndex2 != null) {
                                if (fragmentAtIndex2.isVisible() && plan.getType() >= 50) {
                                    ((ScenariosListFragment) fragmentAtIndex2).updateAllViews();
                                }
                            }

                        }

                        break;

                    case 31:
                        //plan array
                        Log.e("QueueHandler", "plan array");
                        if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                            // Both tabs receive the same parsed list; each visible tab gets the
                            // full array.
                            ArrayList<Plan> myPlans = jsonObjectBuilder.createPlans(stringValue);

                            Fragment fragmentAtIndex0 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(1);
                            if (fragmentAtIndex0 != null) {
                                if (fragmentAtIndex0.isVisible()) {
                                    ((PlanListFragment) fragmentAtIndex0).updateAllPlans(myPlans);
                                }
                            }

                            Fragment fragmentAtIndex2 = ((AutomationMainViewPagerFragment) visibleFragment).mViewsPagerAdapter.getItem(2);
                            if (fragmentAtIndex2 != null) {
                                if (fragmentAtIndex2.isVisible()) {
                                    ((ScenariosListFragment) fragmentAtIndex2).updateAllPlans(myPlans);
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }

                // Shared handling for user messages. The drawer is always rebuilt for the main
                // activity, and the screen refresh below runs only for a known user whose role is
                // not limited.
                if (refreshUserDependentViews) {
                    User loggedInUser = HelperFunctions.getCurrentLogedUser(context);
                    if (nameOfClass.equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
                        ((MainFragmentActivity) context).setDrawerLayout();
                        // Both the dashboard and the nodes branch here sit behind the role check.
                        if (loggedInUser != null && loggedInUser.getRole() != Defines.CAUserRoleLimited) {
                            if (position == 0) {
                                //Dashboard
                                if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 3) {

                                    // The dashboard refresh runs only when the flavour lookup for
                                    // that package name returns 3 and the visible fragment really
                                    // is a DashboardFragment.
                                    if (visibleFragment instanceof DashboardFragment) {
                                        ((DashboardFragment) visibleFragment).updateAllViews();

                                    }
                                }
                            } else if (position == 1) {
                                //NODES
                                ((NodesListFragment) visibleFragment).initializeActionMenueCubes();

                            }
                        }
                    }

                }
            } else {
                // Type 4 messages are only passed to createPrompt; the return value is not used
                // and no view is refreshed.
                jsonObjectBuilder.createPrompt(stringValue);
            }
        } catch (Exception e) {
            // Any exception from parsing, casting or a fragment call ends handling of this one
            // message with a printed trace, and the method returns normally.
            e.printStackTrace();
        }

    }

    /**
     * It hands the complete node list from local data to the fragment's get-all update.
     */
    private void updateNodeFragment(Fragment fragment) {
        Log.e("GET ALL", "update nodes");
        ArrayList<Node> existingNodes = apiLocalData.getNodes();
        ((NodesListFragment) fragment).updateListForGetAll(existingNodes);
    }

    /**
     * It refreshes all dashboard views first and then resets the welcome text.
     */
    private void updateDashboardFragment(Fragment fragment) {
        Log.e("GET ALL", "update dashboard");
        ((DashboardFragment) fragment).updateAllViews();
        ((DashboardFragment) fragment).setDashboardWelcomeText();
    }

    /**
     * It passes the full local group list to the groups fragment's get-all update.
     */
    private void updateGroupFragment(Fragment fragment) {
        Log.e("GET ALL", "update groups");
        ArrayList<Group> existingGroups = apiLocalData.getGroups();
        ((GroupsListFragment) fragment).updateListForGetAll(existingGroups);
    }

    /**
     * It passes every local homeegram to the list's get-all update.
     */
    private void updateHomeegramFragment(Fragment fragment) {
        Log.e("GET ALL", "update homeegrams");
        ArrayList<Homeegram> existingHomeegrams = apiLocalData.getHomeegrams();
        ((HomeegramsListFragment) fragment).updateListForGetAll(existingHomeegrams);

    }

    /**
     * It passes every local plan to the plan list's get-all update.
     */
    private void updatePlanFragment(Fragment fragment) {
        Log.e("GET ALL", "update plans");
        ArrayList<Plan> existingPlans = apiLocalData.getPlans();
        ((PlanListFragment) fragment).updateListForGetAll(existingPlans);
    }

    /**
     * Shows the core-incompatible dialog when the core is older than the app, comparing only major
     * and minor numbers. For example, app "2.39.0" against core "2.38.5" gives 2 == 2 and 38 < 39,
     * so the dialog is posted; against "2.39.9" or "3.0" it is not. A version with fewer than two
     * parts is skipped, and an empty part throws NumberFormatException to the caller.
     */
    private void updateCoreWarning(HomeeSettings homeeSettings, final Context context) {
        String homeeCoreCurrentVersion = homeeSettings.getVersion();
        String appVersion = "2.39.0";
        String[] preparedAppVersion;
        // "Beta" becomes a dot before stripping, so a string such as "2.39Beta1" becomes "2.39.1"
        // instead of "2.391".
        if(appVersion.contains("Beta")){
            appVersion = appVersion.replace("Beta", ".");
        }
        // The regex keeps only digits and dots. A core suffix like "-rc1" in "2.38.5-rc1" leaves
        // "2.38.51", which still yields major 2 and minor 38.
        appVersion = appVersion.replaceAll("[^\\d.]", "");
        homeeCoreCurrentVersion = homeeCoreCurrentVersion.replaceAll("[^\\d.]", "");
        preparedAppVersion = appVersion.split("\\.");
        String[] preparedCoreVersion = homeeCoreCurrentVersion.split("\\.");
        // Both strings need at least two parts after the split; otherwise no comparison happens
        // and no dialog appears.
        if(preparedAppVersion.length > 1 && preparedCoreVersion.length > 1){
            int majorAPP = Integer.valueOf(preparedAppVersion[0]);
            int majorCore = Integer.valueOf(preparedCoreVersion[0]);
            int minorApp = Integer.valueOf(preparedAppVersion[1]);
            int minorCore = Integer.valueOf(preparedCoreVersion[1]);
            // Because of operator precedence this reads as major less than major, or the same
            // major with a lower minor. The patch number never affects the result.
            if(majorCore < majorAPP || majorCore == majorAPP && minorCore < minorApp){
                // The dialog is posted 750 ms later on the current thread's Looper, and the
                // context is cast to MainFragmentActivity only when it runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       ((MainFragmentActivity)context).coreIncompatibleAlertDialog();
                    }
                },750);
            }
        }
    }

    /**
     * Mirror of updateCoreWarning: it warns when the core is newer than the app, by major or, with
     * equal majors, by minor. For example, core "2.40.0" against app "2.39.0" posts the dialog,
     * while "2.39.7" does not. It applies no "Beta" replacement.
     */
    private void updateAppWarning(HomeeSettings homeeSettings, Context context) {

        String homeeCoreCurrentVersion = homeeSettings.getVersion();
        String appVersion = "2.39.0";
        appVersion = appVersion.replaceAll("[^\\d.]", "");
        homeeCoreCurrentVersion = homeeCoreCurrentVersion.replaceAll("[^\\d.]", "");
        String[] preparedAppVersion = appVersion.split("\\.");
        String[] preparedCoreVersion = homeeCoreCurrentVersion.split("\\.");
        if(preparedAppVersion.length > 1 && preparedCoreVersion.length > 1){
            int majorAPP = Integer.valueOf(preparedAppVersion[0]);
            int majorCore = Integer.valueOf(preparedCoreVersion[0]);
            int minorApp = Integer.valueOf(preparedAppVersion[1]);
            int minorCore = Integer.valueOf(preparedCoreVersion[1]);

            // The flag comes from the raw version, before stripping, because the digit filter
            // removes the letters "rc".
            isBeta = false;
            if(homeeSettings.getVersion().contains("rc")){
                isBeta = true;
            }

            // A core of "3.0" against app "2.39.0" triggers the warning by major alone, whatever
            // the minor numbers are.
            if(majorCore > majorAPP || majorCore == majorAPP && minorCore > minorApp){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainFragmentActivity)context).appIncompatibleAlertDialog(isBeta);
                    }
                },750);
            }
        }
    }

}
