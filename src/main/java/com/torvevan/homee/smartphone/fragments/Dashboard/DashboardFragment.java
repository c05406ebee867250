/*
 * Shows the dashboard as a two-column grid of tiles. The tile list is stored as JSON under
 * "savedTiles" in a preference file named from the hub's UID plus "allTiles". showDashboardScreen
 * loads that list, or builds defaults with getTiles when it is empty, puts a freshly built mode
 * tile in front and hands the result to a DashboardAdapter with drag and drop. The static add,
 * remove and update helpers reload savedDashboardTiles from the JSON, change it and write it back
 * unless the app is in simulation mode; they need sharedPreferencesAllTiles, and several need the
 * static activity, so onActivityCreated and showDashboardScreen must have run first. Change
 * callbacks such as nodeChanged patch the shown list recyclerviewDashboard, while updateAllViews
 * rebuilds it and drops tiles whose node, homeegram, plan or group is gone from local data. A
 * random, time-of-day welcome text is shown above the grid.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.DashboardAdapter;
import com.torvevan.homee.smartphone.adapter.DashboardHeaderAdapter;
import com.torvevan.homee.smartphone.elements.TileElement;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperCallback;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class DashboardFragment extends Fragment implements RecyclerviewOnStartDragListener {

    private static final String TAG = "DashboardFragment";
    /**
     * Kept so showDashboardScreen and setDashboardWelcomeText can look up views after onCreateView
     * has returned.
     */
    View rootView;
    /**
     * Static, so the grid, its adapter and layout manager are shared by every instance and
     * reachable from the static tile helpers; updateTileElement calls
     * mAdapter.notifyDataSetChanged and so needs an adapter already set.
     */
    public static RecyclerView mRecyclerView;
    public static RecyclerView.Adapter mAdapter;
    public static GridLayoutManager mLayoutManager;
    /**
     * Filled only by updateArrays from the stored tiles; entries are appended, never cleared, in
     * this class.
     */
    public ArrayList<Integer> visibleNodeIDs = new ArrayList<>();
    public ArrayList<Integer> visibleHomeegramIDs = new ArrayList<>();
    public ArrayList<Integer> visiblePlanIDs = new ArrayList<>();
    public ArrayList<Integer> visibleGroupIDs = new ArrayList<>();
    /**
     * The persisted tile list. Each static helper replaces it with the list parsed from
     * "savedTiles" when that JSON is non-empty, so an object held from before such a call may no
     * longer be in the list.
     */
    public static List<TileElement> savedDashboardTiles;
    /**
     * The list the adapter draws: the mode tile first, then the stored tiles, or the defaults from
     * getTiles. It is changed in place, so every change must be followed by a notify call on
     * mAdapter.
     */
    private static List<TileElement> recyclerviewDashboard;

    TextView dashboardText;
    /**
     * Whether the second, time-of-day line of the welcome text is shown; read from the
     * "welcomeText" preferences with a default of true.
     */
    static boolean dashboardTextActive;
    private ItemTouchHelper mItemTouchHelper;
    public static boolean showPlanControls;
    /**
     * Copies of the isWeather, isEManager, isElectricity and isPresence flags, read in getTiles
     * with a default of true when a flag was never written.
     */
    boolean weatherValue, isEManager, isElectricity, isPresence;
    /**
     * Opened in showDashboardScreen; the static helpers that read or write tiles dereference
     * sharedPreferencesAllTiles without a null check.
     */
    public static SharedPreferences sharedPreferencesAllTiles, textValuePreferneces;
    /**
     * Fallback shown in the welcome text when the logged-in user's name equals the deleted-user
     * string; empty unless set from outside.
     */
    public String userName = "";

    /**
     * Stored in onActivityCreated so static helpers such as addWeatherTile can reach the
     * application context for local data; they need this fragment to have reached that callback.
     */
    static Activity activity;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid's RecyclerView is stored in the static field here; showDashboardScreen only
        // looks it up again if it is still null.
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        //set up action bar
        if (getActivity().getActionBar() != null) {
            // Only the platform action bar is touched; when the activity has none the elevation
            // step is skipped.
            getActivity().getActionBar().setElevation(8);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Static helpers use this activity for local data and group-node lookups, so it must be
        // set before they are called.
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hub's data may have come before the main screen listened (after login, unlock or
        // setup): a dashboard not yet shown in this view is shown from the data already loaded.
        if (mRecyclerView.getAdapter() == null && APILocalData.getAPILocalDataReference(getContext()).getUsers().size() > 0) {
            showDashboardScreen();
        }
    }

    /**
     * Static, so it can be switched from elsewhere. The flag changes at once, but it is stored
     * only after showDashboardScreen has opened textValuePreferneces; before that the value lives
     * only in memory.
     */
    public static void setDashboardTextActive(boolean state) {
        dashboardTextActive = state;
        if (textValuePreferneces != null) {
            // The welcome-text file is cleared and the flag rewritten as two separate edits, so
            // nothing else kept in that file survives.
            textValuePreferneces.edit().clear().apply();
            textValuePreferneces.edit().putBoolean("dashboardText", state).apply();
        }
    }

    public void setDashboardWelcomeText() {
        // Looks the view up lazily so the method also works when called before showDashboardScreen
        // has cached it, as long as the view exists.
        if (dashboardText == null) {
            if (rootView != null) {
                dashboardText = rootView.findViewById(R.id.dashboard_welcome_text);
            }
        }

        //current time in the time zone of the homee -> picks the welcome text
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getTimeZone())));
        int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        dashboardText.setTextSize(24f);
        dashboardText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        dashboardText.setTextColor(getResources().getColor(R.color.black));

        //create List of all Welcome Strings -> Random choice to create Welcome String
        ArrayList<String> general = DashboardManager.createGeneralWelcome(getActivity());
        Collections.shuffle(general);
        // After a shuffle every entry is equally likely at index 1, but the list must hold at
        // least two entries or get(1) throws; the same applies to each time-of-day list below.
        String randomWelcome = general.get(1);

        String time = "";
        User user = HelperFunctions.getCurrentLogedUser(getActivity());
        String userN = StringManager.getUserName(user, getContext());
        // Builds "<welcome> <name>". When the current user's name matches the deleted-user string,
        // the userName field is used instead, which is empty unless set from outside.
        time = randomWelcome + " " + (Functions.decodeUTF(userN.equalsIgnoreCase(getString(R.string.GENERAL_USER_DELETED)) ? userName : userN));
        if (dashboardTextActive) {

            // An all-day special date overrides the time-of-day choice entirely; the special
            // string is appended after a comma and a line break.
            if (DashboardManager.isSpecialAllDay(day, month, year)) {
                time += ",\n" + DashboardManager.getSpecialAllDayString(day, month, year, getContext());
            } else {

                //create List of all Welcome Strings -> Random choice to create Welcome String
                ArrayList<String> morning = DashboardManager.createMorningWelcome(getContext());
                ArrayList<String> afternoon = DashboardManager.createAfternoonWelcome(getContext());
                ArrayList<String> evening = DashboardManager.createEveningWelcome(getContext());
                ArrayList<String> night = DashboardManager.createMidnightWelcome(getContext());

                String normalSpecialdayString = DashboardManager.getSpecialDayString(day, month, year, getContext());
                // Each of the four lists gets two copies of a special-day string, which raises its
                // chance. A morning list of four entries grows to six, so the special line is
                // picked with chance 2 in 6.
                if (normalSpecialdayString.length() > 0) {
                    //add an additional special string to the possibility of the welcome-string
                    morning.add(normalSpecialdayString);
                    morning.add(normalSpecialdayString);
                    afternoon.add(normalSpecialdayString);
                    afternoon.add(normalSpecialdayString);
                    evening.add(normalSpecialdayString);
                    evening.add(normalSpecialdayString);
                    night.add(normalSpecialdayString);
                    night.add(normalSpecialdayString);
                }

                // Hour buckets: 6 to 11 morning, 12 to 16 afternoon, 17 to 22 evening, and 23 to 5
                // night through the else branch. For example, 16:59 gives afternoon and 23:00
                // gives night.
                if (hourOfDay >= 6 && hourOfDay < 12) {
                    Collections.shuffle(morning);
                    time += ",\n" + morning.get(1);

                } else if (hourOfDay >= 12 && hourOfDay < 17) {
                    Collections.shuffle(afternoon);
                    time += ",\n" + afternoon.get(1);
                } else if (hourOfDay >= 17 && hourOfDay < 23) {
                    Collections.shuffle(evening);
                    time += ",\n" + evening.get(1);
                } else {
                    Collections.shuffle(night);
                    time += ",\n" + night.get(1);
                }

            }

        }
        // With the welcome text switched off only the first line, greeting plus name, is shown.
        dashboardText.setText(time);
    }

    /**
     * Writes the given list as the stored tiles without changing savedDashboardTiles or the shown
     * grid; the JSON is also printed to standard output.
     */
    public static void saveRecyclerViewDashboard(List<TileElement> tiles) {

        String jsonList = new Gson().toJson(tiles);
        System.out.println(jsonList);
        SharedPreferences.Editor editor = sharedPreferencesAllTiles.edit();
        editor.remove("savedTiles").apply();
        editor.putString("savedTiles", jsonList);
        editor.apply();
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter, which gets this fragment as a listener; mItemTouchHelper exists
        // only after showDashboardScreen, so a drag before that throws.
        mItemTouchHelper.startDrag(viewHolder);
    }

    public void replaceAllRecyclerViewItems() {
        updateAllViews();
    }

    public void updateAllViews() {
        // Nothing is shown to refresh before showDashboardScreen has run.
        if (savedDashboardTiles == null) return;
        try {
            if (recyclerviewDashboard != null) {
                // The shown list is emptied and the adapter told at once, so the grid never binds
                // positions that no longer exist while it is refilled.
                recyclerviewDashboard.clear();
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // Any exception here is only printed and the grid keeps whatever was added so far.
            if (savedDashboardTiles.size() != 0) {

                // The mode tile is not meant to be stored; if none is stored, a fresh one built
                // from the current hub node is put first in the shown list.
                boolean homeeModeIn = false;
                for (TileElement element : savedDashboardTiles) {
                    if (element.getType() == 5) {
                        homeeModeIn = true;
                        break;
                    }
                }
                if (!homeeModeIn) {
                    recyclerviewDashboard.add(getHomeeModeTile());
                }

                //add all tiles which are in the saved dashboard tiles
                TileElement tempTile = null;
                for (TileElement s : savedDashboardTiles) {

                    // A node tile is pruned only when local data holds at least one node, so an
                    // empty, not yet loaded node list does not mark every tile as gone. Tiles
                    // bound to node ID -1 are never checked here.
                    if (s.getType() == 2) {
                        if (s.getNode() != null) {
                            ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();
                            ArrayList<Integer> allNodeIDs = new ArrayList<>();
                            for (Node n : nodes) {
                                allNodeIDs.add(n.getNodeID());
                            }
                            if (nodes.size() > 0) {
                                if (s.getNode().getNodeID() != -1) {
                                    if (!allNodeIDs.contains(s.getNode().getNodeID())) {
                                        tempTile = s;
                                        // removeTileElement reloads savedDashboardTiles from JSON
                                        // and rewrites it, so the list read after this loop is the
                                        // pruned stored list, not the one being iterated.
                                        DashboardFragment.removeTileElement(s.getNode(), null, null, null, "");
                                    }

                                }
                            }
                        }
                    }

                    if (s.getType() == 3) {
                        if (s.getHomeegram() != null) {
                            ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(getContext()).getHomeegrams();
                            ArrayList<Integer> allHomeegramIDs = new ArrayList<>();
                            for (Homeegram n : homeegrams) {
                                allHomeegramIDs.add(n.getHomeegramID());
                            }
                            // Same guard as for nodes: with no homeegrams in local data, none of
                            // these tiles is removed.
                            if (homeegrams.size() > 0) {
                                if (!allHomeegramIDs.contains(s.getHomeegram().getHomeegramID())) {
                                    tempTile = s;
                                    DashboardFragment.removeTileElement(null, s.getHomeegram(), null, null, "");
                                }
                            }
                        }
                    }

                    if (s.getType() == 10) {
                        if (s.getPlan() != null) {
                            ArrayList<Plan> plans = APILocalData.getAPILocalDataReference(getContext()).getPlans();
                            ArrayList<Integer> allPlanIDs = new ArrayList<>();
                            for (Plan n : plans) {
                                allPlanIDs.add(n.getPlanID());
                            }
                            if (plans.size() > 0) {
                                if (!allPlanIDs.contains(s.getPlan().getPlanID())) {
                                    tempTile = s;
                                    DashboardFragment.removeTileElement(null, null, null, s.getPlan(), "");
                                }
                            }
                        }
                    }

                    // This check covers only type 4 tiles; other group-bearing types are not
                    // compared with local groups here.
                    if (s.getType() == 4) {
                        //remove a deleted group out of the list
                        if (s.getGroup() != null) {
                            ArrayList<Group> groups = APILocalData.getAPILocalDataReference(getContext()).getGroups();
                            ArrayList<Integer> allGroupIDs = new ArrayList<>();
                            for (Group n : groups) {
                                allGroupIDs.add(n.getGroupID());
                            }

                            if (groups.size() > 0) {
                                if (!allGroupIDs.contains(s.getGroup().getGroupID())) {
                                    DashboardFragment.removeTileElement(null, null, s.getGroup(), null, "");
                                    tempTile = s;
                                }
                            }
                        }
                    }
                }

                if (!homeeModeIn) {
                    removeHomeeMode();
                }
                recyclerviewDashboard.addAll(savedDashboardTiles);
                // tempTile holds the last tile found stale in the loop above and is passed to
                // remove, which drops an equal element if the shown list holds one.
                recyclerviewDashboard.remove(tempTile);

            } else {
                // No stored tiles: the defaults from getTiles are shown, which may also write
                // weather and presence tiles into the stored list.
                recyclerviewDashboard.addAll(getTiles());
            }
            mAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Strips every mode tile from savedDashboardTiles. Removal happens on a copy because removing
     * while iterating the list itself would throw ConcurrentModificationException; the original
     * list object is then refilled, so holders of it see the change, and that same object is
     * returned.
     */
    public static List<TileElement> removeHomeeMode(){
        List<TileElement> newList = new ArrayList<>();
        newList.addAll(savedDashboardTiles);
        //remove non relevant tiles
        for (TileElement s : savedDashboardTiles) {
            if (s.getType() == 5) {
                newList.remove(s);
            }
        }
        savedDashboardTiles.clear();
        savedDashboardTiles.addAll(newList);
        return savedDashboardTiles;
    }

    /**
     * Built fresh each time from the hub node in local data, so the mode tile always reflects the
     * current state rather than a stored copy.
     */
    public TileElement getHomeeModeTile() {
        Node nodeHomee = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
        TileElement tile_home = new TileElement();
        tile_home.setType(5);
        tile_home.setNode(nodeHomee);
        return tile_home;
    }

    public static void addWeatherTile() {
        // Uses the static activity, so it needs onActivityCreated to have run. addTileElement only
        // adds the weather tile if the hub node is the -1 node and carries special attribute 263.
        Node homee = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getHomeeNode();
        DashboardFragment.addTileElement(homee, null, null, null);
    }

    public static void removeWeatherTile() {
        Node homee = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getHomeeNode();
        Log.e("remove", "weather");
        // The "weather" type restricts removal to that tile among tiles bound to node ID -1, so an
        // electricity tile on the same node is kept.
        DashboardFragment.removeTileElement(homee, null, null, null, "weather");
    }

    public static void addElectricityTile() {
        Node homee = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getHomeeNode();
        String jsonList = sharedPreferencesAllTiles.getString("savedTiles", "");
        SharedPreferences.Editor editor = sharedPreferencesAllTiles.edit();
        // Like the other helpers, the stored list is refreshed from JSON first, so tiles written
        // by another path are not lost when it is saved back.
        if (jsonList.length() > 0) {
            savedDashboardTiles = DashboardManager.convertJSON(jsonList);
        }

        Node nodeElectricity = homee;
        boolean isDynamicEnergyCon = false, isDynamicEnergyProd = false, isElectra = false;

        Attribute a1 = Functions.getSpecialAttribute(nodeElectricity, 317);
        if (a1 != null) isDynamicEnergyCon = true;
        a1 = Functions.getSpecialAttribute(nodeElectricity, 321);
        if (a1 != null) isDynamicEnergyProd = true;
        a1 = Functions.getSpecialAttribute(nodeElectricity, 320);
        if (a1 != null) isElectra = true;

        // The tile is added only when special attributes 317, 321 and 320 are all present on the
        // hub node; if any is missing the stored list is saved back unchanged.
        if (isDynamicEnergyCon && isDynamicEnergyProd && isElectra) {
            TileElement tile_eM = new TileElement();
            tile_eM.setType(11);
            tile_eM.setNode(nodeElectricity);
            tile_eM.setHomeeNodeType("electricity");
            // New tiles get an order one past the current count, for example 5 when four tiles are
            // stored.
            tile_eM.setOrder(savedDashboardTiles.size() + 1);
            savedDashboardTiles.add(tile_eM);
            sharedPreferencesAllTiles.edit().putBoolean("isElectricity", true).apply();
        }

        if (!AppSettings.getSettingsRef().getIsSimulationMode()) {
            String jsonListNew = new Gson().toJson(savedDashboardTiles);
            editor.remove("savedTiles").apply();
            editor.putString("savedTiles", jsonListNew);
            editor.apply();
        }
    }

    public static void addPresenceTile(ArrayList<User> users) {
        String jsonList = sharedPreferencesAllTiles.getString("savedTiles", "");
        SharedPreferences.Editor editor = sharedPreferencesAllTiles.edit();
        if (jsonList.length() > 0) {
            savedDashboardTiles = DashboardManager.convertJSON(jsonList);
        }

        boolean isPresence = false;
        // Only users with the admin, limited or standard role count; one of them with presence
        // detection is enough.
        for (User u: users) {
            if (u.getRole() == Defines.CAUserRoleAdmin || u.getRole() == Defines.CAUserRoleLimited || u.getRole() == Defines.CAUserRoleStandard) {
                if (u.isHasPresenceDetection()) {
                    isPresence = true;
                    break;
                }
            }
        }

        if(isPresence){

            // The alreadyIn check keeps a second call from adding another presence tile.
            boolean alreadyIn = false;
            for (TileElement element: savedDashboardTiles) {
                if (element.getType() == 12)
                    alreadyIn = true;
            }
            if (!alreadyIn) {
                TileElement tile_presence = new TileElement();
                tile_presence.setType(12);
                // The presence tile carries no node, so node-based lookups never match it;
                // removeTileElement finds it only through the "isPresence" type.
                tile_presence.setNode(null);
                tile_presence.setOrder(savedDashboardTiles.size() + 1);
                savedDashboardTiles.add(tile_presence);
                sharedPreferencesAllTiles.edit().putBoolean("isPresence", true).apply();
            }
        }

        if (!AppSettings.getSettingsRef().getIsSimulationMode()) {
            String jsonListNew = new Gson().toJson(savedDashboardTiles);
            editor.remove("savedTiles").apply();
            editor.putString("savedTiles", jsonListNew);
            editor.apply();
        }
    }

    public static void removePresenceTile() {
        // The flag is cleared before removal so getTiles does not add the tile again on the next
        // default build.
        sharedPreferencesAllTiles.edit().putBoolean("isPresence", false).apply();
        DashboardFragment.removeTileElement(null, null, null, null, "isPresence");
    }

    public static void removeElectricityTile() {
        Node homee = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getHomeeNode();
        // Clearing isElectricity keeps the flag in line with the removal. The "electricity" type
        // limits removal to that tile when the hub node has ID -1.
        sharedPreferencesAllTiles.edit().putBoolean("isElectricity", false).apply();
        Log.e("remove", "electricity");
        DashboardFragment.removeTileElement(homee, null, null, null, "electricity");
    }

    public void updateWeather() {
        for (TileElement s : recyclerviewDashboard) {
            // Only the first weather tile in the shown list is refreshed; the loop stops after it.
            if (s.getType() != 7) continue;

            Node node = APILocalData.getAPILocalDataReference(getActivity()).getHomeeNode();
            s.setNode(node);
            s.setOrder(s.getOrder());
            // Persists the new hub node into every stored tile bound to the same node ID, then
            // redraws the grid.
            DashboardFragment.updateTileElement(node, null, null, null);
            mAdapter.notifyItemChanged(recyclerviewDashboard.indexOf(s));
            break;
        }
    }

    public static void addEManagerTile() {

        // If no energy manager node is found, addTileElement gets only nulls, adds nothing and
        // just writes the stored list back.
        Node eManager = DashboardManager.checkForEnergyManagerNode(APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getNodes());
        DashboardFragment.addTileElement(eManager, null, null, null);
    }

    public static void removeEManagerTile() {
        Node nodeEnergyManager = DashboardManager.checkForEnergyManagerNode(APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getNodes());
        // With a null node and an empty type, removeTileElement matches no branch, so nothing is
        // removed and the list is only rewritten.
        DashboardFragment.removeTileElement(nodeEnergyManager, null, null, null, "");
    }

    public void homeeModeChanged() {
        // Only the first mode tile in the shown list is refreshed; the stored list is not touched.
        for (TileElement element : recyclerviewDashboard) {
            if (element.getType() == 5) {
                Node node = APILocalData.getAPILocalDataReference(getActivity()).getHomeeNode();
                element.setNode(node);
                mAdapter.notifyItemChanged(recyclerviewDashboard.indexOf(element));
                break;
            }
        }
    }

    public void nodeChanged(Node node) {


        for (TileElement s : recyclerviewDashboard) {
            // Tiles holding a non-empty node list, such as category group tiles, have the matching
            // entry replaced and only that item redrawn. A changed node with ID -1 never matches.
            if (s.getNodes() != null && s.getNodes().size() != 0 && s.getNode().getNodeID() != -1) {
                for (Node n : s.getNodes()) {
                    if (n.getNodeID() == node.getNodeID() && node.getNodeID() != -1) {
                        int i = s.getNodes().indexOf(n);
                        s.getNodes().set(i, node);
                        mAdapter.notifyItemChanged(recyclerviewDashboard.indexOf(s));
                        // Persists the node through updateTileElement, which matches stored tiles
                        // by their single node, not by their node lists.
                        updateTileElement(node, null, null, null);
                        break;
                    }
                }
            } else {

                if (s.getNode() != null) {
                    if (s.getNode().getNodeID() == node.getNodeID() && node.getNodeID() != -1) {
                        s.setNode(node);
                        // Here the whole grid is redrawn, and scanning continues, so every shown
                        // tile bound to this node is updated.
                        mAdapter.notifyDataSetChanged();
                        updateTileElement(node, null, null, null);
                    }
                }
            }
        }
    }

    public void updateHomeegram(Homeegram homeegram) {
        // Updates the in-memory stored tiles; updateTileElement then reloads from JSON, applies
        // the same change and saves, and updateAllViews rebuilds the grid from the result.
        for (TileElement s : savedDashboardTiles) {
            if (s.getHomeegram() != null) {
                if (s.getHomeegram().getHomeegramID() == homeegram.getHomeegramID()) {
                    s.setHomeegram(homeegram);
                }
            }
        }
        updateTileElement(null, homeegram, null, null);
        updateAllViews();
    }

    public void groupChanged(Group group) {
        for (TileElement s : recyclerviewDashboard) {
            if (s.getGroup() == null) {
                if (s.getGroup() != null) {
                    if (s.getGroup().getGroupID() == group.getGroupID() && group.getGroupID() != -1) {
                        s.setGroup(group);
                        mAdapter.notifyItemChanged(recyclerviewDashboard.indexOf(s));
                    }
                }
            } else {
                // Only tiles holding a group are replaced, the first with the same ID, and only
                // the shown list changes; nothing is persisted here.
                if (s.getGroup().getGroupID() == group.getGroupID()) {
                    s.setGroup(group);
                    mAdapter.notifyItemChanged(recyclerviewDashboard.indexOf(s));
                    break;
                }
            }
        }

    }

    public void planChanged(Plan plan) {
        for (TileElement s : recyclerviewDashboard) {
            if (s.getGroup() == null) {
                if (s.getPlan() != null) {
                    // Only the shown list changes; the stored JSON keeps the old plan until
                    // another path writes it.
                    if (s.getPlan().getPlanID() == plan.getPlanID()) {
                        s.setPlan(plan);
                        mAdapter.notifyItemChanged(recyclerviewDashboard.indexOf(s));
                    }
                }
            } else {
                if (s.getPlan().getPlanID() == plan.getPlanID()) {
                    s.setPlan(plan);
                    mAdapter.notifyItemChanged(recyclerviewDashboard.indexOf(s));
                    break;
                }
            }
        }

    }

    /**
     * Exactly one tile is added per call, chosen in the order node, homeegram, plan, group. The
     * stored list is reloaded first and saved afterwards unless in simulation mode, even when
     * nothing was added.
     */
    public static void addTileElement(Node node, Homeegram homeegram, Group group, Plan plan) {

        String jsonList = sharedPreferencesAllTiles.getString("savedTiles", "");
        if (jsonList.length() > 0) {
            savedDashboardTiles = DashboardManager.convertJSON(jsonList);
        }
        SharedPreferences.Editor editor = sharedPreferencesAllTiles.edit();

        if (node != null) {

            TileElement tile = new TileElement();

            // A node with ID -1 gives a weather tile only if special attribute 263 can be read.
            // Otherwise the tile stays untyped and the check below keeps it out of the list.
            if (node.getNodeID() == -1) {
                Attribute weatherTemp = null;
                try {
                    weatherTemp = Functions.getSpecialAttribute(node, 263);
                } catch (Exception e) {
                    Log.e("Dashboard", "no weather attributes");
                }

                if (weatherTemp != null) {
                    tile.setType(7);
                    tile.setNode(node);
                    tile.setNodes(null);
                    tile.setHomeeNodeType("weather");
                    tile.setOrder(savedDashboardTiles.size() + 1);
                }
            } else {
                // Energy manager nodes get their own type 8 tile; any other node becomes a named
                // type 2 tile.
                if (node.getProfile() == Defines.CANodeProfileEnergyManager) {
                    tile.setType(8);
                    tile.setNode(node);
                    tile.setNodes(null);
                    tile.setOrder(savedDashboardTiles.size() + 1);
                }else {
                    tile.setType(2);
                    tile.setName(node.getName());
                    tile.setNode(node);
                    tile.setNodes(null);
                    tile.setOrder(savedDashboardTiles.size() + 1);
                }
            }
            // Adds every real node tile, and for the -1 node only a tile that became type 7.
            if (node.getNodeID() != -1 || tile.getType() == 7) {
                savedDashboardTiles.add(tile);
            }
        } else if (homeegram != null) {
            TileElement tile = new TileElement();
            tile.setType(3);
            tile.setName(homeegram.getName());
            tile.setHomeegram(homeegram);
            tile.setNode(null);
            tile.setNodes(null);
            tile.setOrder(savedDashboardTiles.size() + 1);
            savedDashboardTiles.add(tile);
        } else if (plan != null) {
            TileElement tile = new TileElement();
            tile.setType(10);
            tile.setName(plan.getName());
            // The plan ID is stored on the tile as well, because removeTileElement compares
            // against that stored ID rather than the plan object.
            tile.setPlanID(plan.getPlanID());
            tile.setPlan(plan);
            tile.setNode(null);
            tile.setNodes(null);
            tile.setOrder(savedDashboardTiles.size() + 1);
            savedDashboardTiles.add(tile);
        } else if (group != null && group.getCategory() == Defines.CAGroupCategoryNone) {
            TileElement tile = new TileElement();
            tile.setType(6);
            tile.setName(group.getGroupName());
            tile.setGroup(group);
            tile.setNode(null);
            tile.setNodes(null);
            tile.setOrder(savedDashboardTiles.size() + 1);
            savedDashboardTiles.add(tile);

        } else if (group != null && group.getCategory() != Defines.CAGroupCategoryNone) {
            ArrayList<Node> groupNodes = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getAllNodesFromOneGroup(group.getGroupID());
            TileElement tile = new TileElement();
            tile.setType(4);
            tile.setName(group.getGroupName());
            tile.setGroup(group);
            tile.setOrder(savedDashboardTiles.size() + 1);
            // A category group with no nodes in local data gets a node list from DashboardManager
            // for its category; otherwise its own nodes are stored on the tile.
            if (groupNodes.size() == 0) {
                tile.setNodes(DashboardManager.getNodesForGroupCategory(group.getCategory(), activity));
            } else {
                tile.setNodes(groupNodes);
            }
            savedDashboardTiles.add(tile);
        }


        if (!AppSettings.getSettingsRef().getIsSimulationMode()) {
            String jsonListNew = new Gson().toJson(savedDashboardTiles);
            editor.remove("savedTiles").apply();
            editor.putString("savedTiles", jsonListNew);
            editor.apply();
        }
    }

    public static void removeTileElement(Node node, Homeegram homeegram, Group group, Plan plan, String homeeNodeType) {
        String jsonList = sharedPreferencesAllTiles.getString("savedTiles", "");
        if (jsonList.length() > 0) {
            savedDashboardTiles = DashboardManager.convertJSON(jsonList);
        }
        SharedPreferences.Editor editor = sharedPreferencesAllTiles.edit();

        // Matches are removed from a copy while the stored list is iterated, avoiding
        // ConcurrentModificationException; the stored list object is then refilled from the copy.
        List<TileElement> newList = new ArrayList<>();
        newList.addAll(savedDashboardTiles);
        if (node != null) {
            for (TileElement s : savedDashboardTiles) {
                if (s.getNode() != null) {
                    if (s.getNode().getNodeID() == node.getNodeID()) {
                        // For the -1 node, only tiles whose type equals the given type ignoring
                        // case are removed. Removing with "weather" leaves the "electricity" tile.
                        // Any other node ID removes every tile bound to it.
                        if (node.getNodeID() == -1) {
                            if (s.getHomeeNodeType().equalsIgnoreCase(homeeNodeType))
                                newList.remove(s);
                        } else {
                            newList.remove(s);
                        }
                    }
                }
            }

        } else if (homeegram != null) {
            for (TileElement s : savedDashboardTiles) {
                if (s.getHomeegram() != null) {
                    if (s.getHomeegram().getHomeegramID() == homeegram.getHomeegramID()) {
                        newList.remove(s);
                    }
                }
            }
        } else if (group != null) {
            for (TileElement s : savedDashboardTiles) {
                if (s.getGroup() != null) {
                    if (s.getGroup().getGroupID() == group.getGroupID()) {
                        newList.remove(s);
                    }
                }
            }
        } else if (plan != null) {
            for (TileElement s : savedDashboardTiles) {
                if (s.getPlan() != null) {
                    // Plan tiles are matched by the plan ID stored on the tile, not by the plan
                    // object they hold.
                    if (s.getPlanID() == plan.getPlanID()) {
                        newList.remove(s);
                    }
                }
            }
        }else if(homeeNodeType.equalsIgnoreCase("isPresence")){

            for (TileElement s: savedDashboardTiles) {
                if (s != null) {
                    if (s.getType() == 12) {
                        newList.remove(s);
                    }
                }
            }
        }
        savedDashboardTiles.clear();
        savedDashboardTiles.addAll(newList);

        // The new JSON replaces "savedTiles" through a single put; in simulation mode the change
        // stays in memory only.
        if (!AppSettings.getSettingsRef().getIsSimulationMode()) {
            String jsonListNew = new Gson().toJson(savedDashboardTiles);
            editor.putString("savedTiles", jsonListNew);
            editor.apply();
        }
    }

    /**
     * Replaces the held object in every stored tile with a matching ID, using the same order of
     * precedence as addTileElement. Tiles with node lists are matched only by their single node.
     */
    public static void updateTileElement(Node node, Homeegram homeegram, Group group, Plan plan) {
        String jsonList = sharedPreferencesAllTiles.getString("savedTiles", "");
        if (jsonList.length() > 0) {
            savedDashboardTiles = DashboardManager.convertJSON(jsonList);
        }
        SharedPreferences.Editor editor = sharedPreferencesAllTiles.edit();

        if (node != null) {
            for (TileElement s : savedDashboardTiles) {
                if (s.getNode() != null) {
                    if (s.getNode().getNodeID() == node.getNodeID()) {
                        s.setNode(node);
                    }
                }
            }

        } else if (homeegram != null) {
            for (TileElement s : savedDashboardTiles) {
                if (s.getHomeegram() != null) {
                    if (s.getHomeegram().getHomeegramID() == homeegram.getHomeegramID()) {
                        s.setHomeegram(homeegram);
                    }
                }
            }
        } else if (group != null) {
            for (TileElement s : savedDashboardTiles) {
                if (s.getGroup() != null) {
                    if (s.getGroup().getGroupID() == group.getGroupID()) {
                        s.setGroup(group);
                    }
                }
            }
        } else if (plan != null) {
            for (TileElement s : savedDashboardTiles) {
                if (s.getPlan() != null) {
                    if (s.getPlanID() == plan.getPlanID()) {
                        s.setPlan(plan);
                    }
                }
            }
        }

        if (!AppSettings.getSettingsRef().getIsSimulationMode()) {
            String jsonListNew = new Gson().toJson(savedDashboardTiles);
            editor.remove("savedTiles").apply();
            // The isWeather, isEManager, isElectricity and isPresence flags in this homee's tile
            // file are kept; only savedTiles is written back. commit() runs synchronously on the
            // calling thread.
            editor.commit();
            editor.putString("savedTiles", jsonListNew);
            editor.commit();
        }

        // Redraws the grid after persisting, so mAdapter must already be set.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the current static list unchanged when no JSON is stored, or when parsing throws, in
     * which case the exception is only printed.
     */
    private List<TileElement> getSavedTiles(SharedPreferences sharedPreferencesAllTiles) {
        String jsonList;
        try {
            jsonList = sharedPreferencesAllTiles.getString("savedTiles", "");
            if (jsonList.length() > 0) {
                savedDashboardTiles = DashboardManager.convertJSON(jsonList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedDashboardTiles;
    }

    /**
     * Builds the default tiles and syncs the per-hub flags with what is added. Unlike the stored
     * tiles, the mode tile is included here at position 0.
     */
    private List<TileElement> getTiles() {
        ArrayList<TileElement> list = new ArrayList<>();

        Node nodeHomee = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
        TileElement tile_home = new TileElement();
        tile_home.setType(5);
        tile_home.setNode(nodeHomee);
        list.add(tile_home);

        HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        // Opens the per-hub file itself when showDashboardScreen has not, so the flag reads below
        // do not hit a null reference while an activity is attached.
        if(sharedPreferencesAllTiles == null) {
            if (getActivity() != null) {
                String preferences = homeeSettings.getUid() + "allTiles";
                sharedPreferencesAllTiles = getActivity().getSharedPreferences(preferences, 0);
            }
        }

        weatherValue = sharedPreferencesAllTiles.getBoolean("isWeather", true);
        isEManager = sharedPreferencesAllTiles.getBoolean("isEManager", true);
        isElectricity = sharedPreferencesAllTiles.getBoolean("isElectricity", true);
        isPresence = sharedPreferencesAllTiles.getBoolean("isPresence", true);

        //add weather tile only if weather is enabled
        if (homeeSettings.getWeatherEnabled() == 1) {
            if (weatherValue) {
                TileElement tile_arriveAway = new TileElement();
                tile_arriveAway.setType(7);
                tile_arriveAway.setNode(nodeHomee);
                tile_arriveAway.setHomeeNodeType("weather");
                list.add(tile_arriveAway);
                // Also writes a weather tile into the stored list through addTileElement, in
                // addition to the one added to the list built here.
                DashboardFragment.addWeatherTile();
                sharedPreferencesAllTiles.edit().putBoolean("isWeather", true).apply();
            }
        }else if (homeeSettings.getWeatherEnabled() == 0) {
            sharedPreferencesAllTiles.edit().putBoolean("isWeather", false).apply();
        }

        //ADD Tile Energy Manager only if exist
        Node nodeEnergyManager = DashboardManager.checkForEnergyManagerNode(APILocalData.getAPILocalDataReference(getContext()).getNodes());
        // Added only when an energy manager node exists and the isEManager flag allows it, with
        // order 1.
        if (nodeEnergyManager != null) {
            if(isEManager) {
                TileElement tile_eManager = new TileElement();
                tile_eManager.setOrder(1);
                tile_eManager.setNode(nodeEnergyManager);
                tile_eManager.setType(8);
                list.add(tile_eManager);
                sharedPreferencesAllTiles.edit().putBoolean("isEManager", true).apply();
            }
        }

        //add electricity tile
        if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 3
                && homeeSettings.isHasElectricityPrice()) {
            TileElement tile_electricity = new TileElement();
            tile_electricity.setNode(nodeHomee);
            tile_electricity.setType(11);
            tile_electricity.setHomeeNodeType("electricity");
            list.add(tile_electricity);
            sharedPreferencesAllTiles.edit().putBoolean("isElectricity", true).apply();
        }else{
            sharedPreferencesAllTiles.edit().putBoolean("isElectricity", false).apply();
        }

        ArrayList<User> users = APILocalData.getAPILocalDataReference(getContext()).getUsers();
        boolean hasPresenceDetection = false;
        for (User user: users) {
            // Here a user counts only if presence detection is both available and enabled,
            // whatever the role.
            if(user.isHasPresenceDetection() && user.isPresenceDetectionEnabled()){
                hasPresenceDetection = true;
                break;
            }
        }

        if(hasPresenceDetection && isPresence){
            sharedPreferencesAllTiles.edit().putBoolean("isPresence", true).apply();
            // The presence tile is written to the stored list and also added to the list returned here.
            addPresenceTile(users);
            for (TileElement element : savedDashboardTiles) {
                if (element.getType() == 12) {
                    list.add(element);
                    break;
                }
            }
        }else if (!isPresence){
            sharedPreferencesAllTiles.edit().putBoolean("isPresence", false).apply();
        }

        return list;

    }

    /**
     * Records the IDs of tiles holding a node, homeegram, plan or group; a tile holding several
     * contributes to each matching list.
     */
    private void updateArrays(List<TileElement> siteList) {

        for (TileElement s : siteList) {
            if (s.getNode() != null) {
                visibleNodeIDs.add(s.getNode().getNodeID());
            }
            if (s.getHomeegram() != null) {
                visibleHomeegramIDs.add(s.getHomeegram().getHomeegramID());
            }
            if (s.getPlan() != null) {
                visiblePlanIDs.add(s.getPlan().getPlanID());
            }
            if (s.getGroup() != null) {
                visibleGroupIDs.add(s.getGroup().getGroupID());
            }
        }
    }

    //0. check if Tiles are available in sharedPreferences
    //1. Create all tiles
    //2. Create Adapter and ItemTouchHelper
    //3. Update sharedPreferences
    public void showDashboardScreen() {

        // Needed when the static field was cleared while rootView still exists.
        if (mRecyclerView == null) {
            mRecyclerView = rootView.findViewById(R.id.recyclerView);
        }
        mRecyclerView.setHasFixedSize(true);

        // Two columns; the span lookup below lets header positions fill a whole row.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // adding inbuilt animation to recyclerview
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        try {
            final DashboardHeaderAdapter adapter;
            if (getContext() != null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.header, mRecyclerView, false);
                // This header adapter is used only to answer isHeader in the span lookup; the
                // adapter set on the view at this point is whatever mAdapter held before, and it
                // is replaced further down.
                adapter = new DashboardHeaderAdapter(view, 30);
                mRecyclerView.setAdapter(mAdapter);

                mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return adapter.isHeader(position) ? mLayoutManager.getSpanCount() : 1;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            recyclerviewDashboard = new ArrayList<>();
            // One tile file per hub, so tiles of different hubs do not mix. Reading the UID needs
            // hub settings in local data; if that throws, the outer catch only logs it.
            String preferences = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid() + "allTiles";
            SharedPreferences.Editor editor = null;
            if (getActivity() != null) {
                sharedPreferencesAllTiles = getActivity().getSharedPreferences(preferences, 0);
                textValuePreferneces = getActivity().getSharedPreferences("welcomeText", 0);
            }
            if (sharedPreferencesAllTiles != null) {
                editor = sharedPreferencesAllTiles.edit();
                // The welcome second line defaults to on when never stored.
                dashboardTextActive = textValuePreferneces.getBoolean("dashboardText", true);
            }

            try{
                // Clears the older shared "allTiles" file that has no hub UID in its name; commit
                // writes it at once.
                SharedPreferences sharedPreferencesAllTilesElder = getActivity().getSharedPreferences("allTiles", 0);
                if(sharedPreferencesAllTilesElder!=null){
                    sharedPreferencesAllTilesElder.edit().clear().commit();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            //get the List of all Tiles
            savedDashboardTiles = new ArrayList<>();
            savedDashboardTiles = getSavedTiles(sharedPreferencesAllTiles);
            if (savedDashboardTiles.size() == 0) {
                //no saved tiles -> create the default tiles
                recyclerviewDashboard.addAll(getTiles());
                if (!AppSettings.getSettingsRef().getIsSimulationMode()) {
                    editor.putString("savedTiles", new Gson().toJson(recyclerviewDashboard));
                    editor.apply();
                }
            }
            else {
                //saved tiles available
                savedDashboardTiles = removeHomeeMode();
                recyclerviewDashboard.clear();

                for (TileElement s : savedDashboardTiles) {
                    // Older tiles bound to node ID -1 without a type are marked "weather" so the
                    // type match in removeTileElement can find them.
                    if (s.getNode().getNodeID() == -1) {
                        if (s.getHomeeNodeType().length() == 0) {
                            s.setHomeeNodeType("weather");
                        }
                    }
                }
                recyclerviewDashboard.add(getHomeeModeTile());
                recyclerviewDashboard.addAll(savedDashboardTiles);
                updateArrays(savedDashboardTiles);
                // The shown list, mode tile included, is written back; the next load strips the
                // mode tile again through removeHomeeMode.
                editor.putString("savedTiles", new Gson().toJson(recyclerviewDashboard));
                editor.apply();
            }

            //SETUP RecyclerView
            mAdapter = new DashboardAdapter(recyclerviewDashboard, this, this, getContext());
            mRecyclerView.setAdapter(mAdapter);
            // setup drag and drop
            ItemTouchHelper.Callback itemTouchHelperCallback = new RecyclerviewItemTouchHelperCallback(((DashboardAdapter) mAdapter), null, null, null, null);
            mItemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);

            if (rootView != null) {
                dashboardText = rootView.findViewById(R.id.dashboard_welcome_text);
            }
            // Runs last so the welcome text uses the preferences and flag loaded above.
            setDashboardWelcomeText();


        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
