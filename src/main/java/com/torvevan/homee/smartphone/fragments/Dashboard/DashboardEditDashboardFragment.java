/*
 * Lets the user edit what the dashboard shows: a list of the tiles already saved, switches for
 * optional tiles (welcome text, weather, electricity price, energy manager, presence), and rows
 * that open selection screens for adding devices, Homeegrams, plans, scenarios, groups and smart
 * widgets. onActivityCreated opens a SharedPreferences file keyed by the settings uid, and
 * getSavedTilesFromSharedPrefs parses the saved tiles into one list per kind.
 * setRecyclerViewContent turns those lists into the adapter's rows. onStart and websocket
 * notifications rebuild the rows later. Switch states are written to preferences held statically
 * by DashboardFragment, and each switch also calls a DashboardFragment add or remove method.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.DashboardSelectAndShowDashboardElementsAdapter;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.elements.TileElement;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectDevicesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectPlansFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectSmartWidgetFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lifecycle order matters: onCreateView supplies rootView, onActivityCreated loads tiles and
 * builds the switches and the adapter, and onStart then reloads everything through updateAdapter,
 * which needs mAdapterOne to exist already.
 */
public class DashboardEditDashboardFragment extends Fragment implements RecyclerviewOnStartDragListener {
    public static final String TAG = "DashboardOnTileClick";
    /**
     * Set only in onCreateView; every findViewById lookup in this class goes through it, so no
     * view work can happen before inflation.
     */
    private View rootView;
    RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Stays null until onActivityCreated creates it; updateAdapter and updateAllViews call
     * notifyDataSetChanged on it.
     */
    public RecyclerView.Adapter mAdapterOne = null;
    /**
     * The adapter is built once around this list, so later refreshes clear and refill this same
     * instance rather than assigning a new list; a new list would leave the adapter showing stale
     * rows.
     */
    public ArrayList<DashboardGroupElement> recyclerviewNodesAndHomeegrams;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Replaced by the list from DashboardManager.convertJSON when saved JSON exists; otherwise it
     * stays the emptied list from clearArrays.
     */
    List<TileElement> allTiles = new ArrayList<>();

    /**
     * Node tiles whose id is neither 0 nor -1 and whose profile is not the energy manager profile.
     */
    ArrayList<Node> allNodes = new ArrayList<>();

    ArrayList<Homeegram> allHomeegrams = new ArrayList<>();

    /**
     * Groups saved as tiles whose category is CAGroupCategoryNone; shown with view type 14 after
     * everything else.
     */
    ArrayList<Group> allGroups = new ArrayList<>();

    /**
     * Plan tiles whose locally stored plan has a type below 50; those with type 50 or more go to
     * allScenarios.
     */
    ArrayList<Plan> allPlans = new ArrayList<>();

    ArrayList<Plan> allScenarios = new ArrayList<>();

    /**
     * Groups saved as tiles with any category other than CAGroupCategoryNone; shown first after
     * the header, with view type 11.
     */
    ArrayList<Group> allDashboardGroups = new ArrayList<>();

    /**
     * Only switches whose rows are shown get looked up in setSelectorLayout; the others stay null,
     * which is why handleSwitchOnClick repeats the same visibility conditions before adding
     * listeners.
     */
    Switch weatherSwitch, textSwitch, electricityPrice, eManagerSwitch, presenceSwitch;
    /**
     * Points at the per-controller tile file named from the settings uid plus "allTiles"; it holds
     * the "savedTiles" JSON string.
     */
    SharedPreferences sharedPreferences;

    /**
     * Set to true only when the controller's full node list contains an energy manager node;
     * nothing in this class sets it back to false.
     */
    boolean hasEManager;
    /**
     * True once any user has presence detection available and enabled; it decides whether the
     * presence row and its switch are used.
     */
    boolean presenceEnabled;


    /**
     * Only inflates the layout; all wiring waits for onActivityCreated, where the activity and
     * local data are needed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dashboard_edit_groups,container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Incoming messages
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        // The preferences file name is the settings uid with "allTiles" appended, e.g. uid "a1"
        // gives the file "a1allTiles", so each controller keeps its own saved tiles.
        String sharedPrefTileName = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid() + "allTiles";
        sharedPreferences = getActivity().getSharedPreferences(sharedPrefTileName, Context.MODE_PRIVATE);

        // A failure while parsing or classifying tiles is only printed; the per-kind lists keep
        // whatever was added before the failure, and setup continues.
        try {
            getSavedTilesFromSharedPrefs();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both checks must run before setSelectorLayout, which reads hasEManager and
        // presenceEnabled to decide which rows to show and which switches get listeners.
        checkForEnergyManager();

        presenceCheck();

        setSelectorLayout();
        /**
         * Section: Setting up the RecyclerView
         */

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        // The list is cleared and refilled on each refresh, so the RecyclerView must not assume a
        // fixed size.
        mRecyclerView.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Setting the DefaultItemAnimator as the animator of the recyclerview
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // Filled from the per-kind lists just loaded above; onStart will rebuild it once more
        // right after this method.
        recyclerviewNodesAndHomeegrams = new ArrayList<>();
        recyclerviewNodesAndHomeegrams.addAll(setRecyclerViewContent());

        // The fragment is passed to the adapter as its RecyclerviewOnStartDragListener, so drag
        // starts come back to onStartDrag.
        mAdapterOne = new DashboardSelectAndShowDashboardElementsAdapter(recyclerviewNodesAndHomeegrams, this, false);
        mRecyclerView.setAdapter(mAdapterOne);
    }

    /**
     * Works on the controller's full node list from APILocalData, not on the saved tile nodes; the
     * local allNodes hides the field of the same name.
     */
    private void checkForEnergyManager() {
        APILocalData instanceOfDatabaseHelper = APILocalData.getAPILocalDataReference(getActivity());
        ArrayList<Node> allNodes = instanceOfDatabaseHelper.getNodes();
        if(DashboardManager.getEnergyManagerNode(allNodes) != null) {
            hasEManager = true;
        }
    }

    /**
     * Stops at the first non-null user whose presence detection is both available and enabled;
     * with no users, or none matching, presenceEnabled stays false.
     */
    private void presenceCheck() {
        ArrayList<User> allUsers = APILocalData.getAPILocalDataReference(getContext()).getUsers();
        outerloop:
        for(User tmpUser: allUsers) {
            if(tmpUser != null) {
                if(tmpUser.isHasPresenceDetection()) {
                    if(tmpUser.isPresenceDetectionEnabled()) {
                        presenceEnabled = true;
                        break outerloop;
                    }
                }
            }
        }
    }

    /**
     * Runs after onActivityCreated and again each time the fragment becomes visible, e.g. on
     * returning from a selection screen started by handleRowOnClick, so the list is reread from
     * preferences every time.
     */
    @Override
    public void onStart() {
        super.onStart();

        updateAdapter();

    }

    /**
     * Full refresh: reopens the tile preferences, reloads the per-kind lists, then rebuilds the
     * rows in the adapter's existing list. updateAllViews skips the reload step.
     */
    public void updateAdapter() {
        String sharedPrefTileName = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid() + "allTiles";
        sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences(sharedPrefTileName, Context.MODE_PRIVATE);
        try {
            getSavedTilesFromSharedPrefs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared and refilled in place so the adapter keeps the same list reference.
        recyclerviewNodesAndHomeegrams.clear();
        recyclerviewNodesAndHomeegrams.addAll(setRecyclerViewContent());
        mAdapterOne.notifyDataSetChanged();
    }

    /**
     * Sorts each saved tile into exactly one list, or none, by checking in a fixed order: node,
     * then Homeegram, then group, then plan. For example, a tile with a node id of 0 and Homeegram
     * id 5 fails the node test and lands in allHomeegrams. An energy manager node falls through to
     * the later checks.
     */
    private void getSavedTilesFromSharedPrefs() {

        // Must run first; without it every reload would append the same tiles again to the lists.
        clearArrays();

        // A missing key yields the empty default, so a controller with no saved tiles leaves every
        // list empty.
        String jsonArrayFromSharedPrefs = sharedPreferences.getString("savedTiles", "");

        if(jsonArrayFromSharedPrefs.length() > 0) {
            allTiles = DashboardManager.convertJSON(jsonArrayFromSharedPrefs);
        }

        for(TileElement tileElement: allTiles) {
            // Node ids 0 and -1 are excluded; energy manager nodes are excluded as well, because
            // that tile has its own switch.
            if(tileElement.getNode() != null && tileElement.getNode().getNodeID() != 0 && tileElement.getNode().getNodeID() != -1 && tileElement.getNode().getProfile() != Defines.CANodeProfileEnergyManager) {
                allNodes.add(tileElement.getNode());
            } else if(tileElement.getHomeegram() != null && tileElement.getHomeegram().getHomeegramID() != 0) {
                allHomeegrams.add(tileElement.getHomeegram());
            } else if(tileElement.getGroup() != null && tileElement.getGroup().getGroupID() != 0) {

                if(tileElement.getGroup().getCategory() == Defines.CAGroupCategoryNone) {
                    allGroups.add(tileElement.getGroup());
                } else {
                    allDashboardGroups.add(tileElement.getGroup());
                }
            } else if(tileElement.getPlan() != null && tileElement.getPlanID() != 0) {

                // The plan type comes from the locally stored plan with the tile's id, while the
                // object added to the list is the plan stored in the tile itself.
                Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(tileElement.getPlanID());

                // Type 49 goes to allPlans and type 50 to allScenarios.
                if(plan.getType() < 50) {
                    allPlans.add(tileElement.getPlan());
                } else {
                    allScenarios.add(tileElement.getPlan());
                }
            }
        }
    }

    /**
     * The size checks only skip clearing lists that are already empty; the result is the same as
     * clearing them unconditionally.
     */
    private void clearArrays() {
        if(allTiles.size() > 0) {
            allTiles.clear();
        }
        if(allNodes.size() > 0) {
            allNodes.clear();
        }
        if(allHomeegrams.size() > 0) {
            allHomeegrams.clear();
        }
        if(allPlans.size() > 0) {
            allPlans.clear();
        }
        if(allScenarios.size() > 0) {
            allScenarios.clear();
        }
        if(allGroups.size() > 0) {
            allGroups.clear();
        }
        if(allDashboardGroups.size() > 0) {
            allDashboardGroups.clear();
        }
    }

    /**
     * Sets every optional switch from its stored value, hides rows that do not apply to this
     * controller, and then attaches listeners. It depends on hasEManager and presenceEnabled being
     * computed already.
     */
    private void setSelectorLayout() {

        if(sharedPreferences != null) {
            // The welcome text state is read from DashboardFragment.textValuePreferneces under
            // "dashboardText", defaulting to on.
            boolean isText = DashboardFragment.textValuePreferneces.getBoolean("dashboardText",true);

            textSwitch = rootView.findViewById(R.id.dashboard_edit_dashboard_text_switch);

            if (isText) {
                textSwitch.setChecked(true);
                ControlColorManager.setHomeeImageColor(textSwitch, getContext(), true);
            } else {
                textSwitch.setChecked(false);
                ControlColorManager.setHomeeImageColor(textSwitch, getContext(), false);
            }
        } else {

            if(DashboardFragment.textValuePreferneces != null) {

                boolean isText = DashboardFragment.sharedPreferencesAllTiles.getBoolean("dashboardText",true);

                if(isText) {
                    textSwitch.setChecked(true);
                    ControlColorManager.setHomeeImageColor(textSwitch, getContext(), true);
                } else {
                    textSwitch.setChecked(false);
                    ControlColorManager.setHomeeImageColor(textSwitch, getContext(), false);
                }
            }

            textSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(textSwitch, getContext(), true);
        }

        // Reused for the weather and electricity decisions below and passed on to
        // handleSwitchOnClick.
        HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        //weather
        boolean isWeather = DashboardFragment.sharedPreferencesAllTiles.getBoolean("isWeather",true);

        // The weather row is hidden only when settings exist and the weather flag is not 1. If
        // settings are null the switch is still set up, but handleSwitchOnClick gives it a
        // listener only when the flag is 1.
        if(homeeSettings != null && homeeSettings.getWeatherEnabled() != 1) {
            View weatherRl = rootView.findViewById(R.id.dashboard_edit_dashboard_weather);
            weatherRl.setVisibility(View.GONE);
        } else {

            weatherSwitch = rootView.findViewById(R.id.dashboard_edit_dashboard_weather_switch);

            if(isWeather) {
                weatherSwitch.setChecked(true);
                ControlColorManager.setHomeeImageColor(weatherSwitch, getContext(), true);
            } else {
                weatherSwitch.setChecked(false);
                ControlColorManager.setHomeeImageColor(weatherSwitch, getContext(), false);
            }
        }

        //electricity
        RelativeLayout electricityRl = rootView.findViewById(R.id.dashboard_edit_dashboard_electricity_price);
        // The electricity row is shown only when the flavour check returns 3 and the settings
        // report an electricity price; in every other case it is hidden.
        if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 3) {
            if(homeeSettings.isHasElectricityPrice()) {
                electricityRl.setVisibility(View.VISIBLE);
                boolean isElectricity = DashboardFragment.sharedPreferencesAllTiles.getBoolean("isElectricity",true);

                electricityPrice = rootView.findViewById(R.id.dashboard_edit_dashboard_electricity_price_switch);

                if(isElectricity) {
                    electricityPrice.setChecked(true);
                    ControlColorManager.setHomeeImageColor(electricityPrice, getContext(), true);
                } else {
                    electricityPrice.setChecked(false);
                    ControlColorManager.setHomeeImageColor(electricityPrice, getContext(), false);
                }
            } else {
                electricityRl.setVisibility(View.GONE);
            }
        } else {
            electricityRl.setVisibility(View.GONE);
        }

        // The energy manager row is only made visible here, and its saved state under "isEManager"
        // defaults to on.
        if(hasEManager) {
            View emanager_dashboard_layout = rootView.findViewById(R.id.dashboard_edit_dashboard_emanager);

            emanager_dashboard_layout.setVisibility(View.VISIBLE);

            boolean isEmanager = DashboardFragment.sharedPreferencesAllTiles.getBoolean("isEManager",true);

            eManagerSwitch = rootView.findViewById(R.id.dashboard_edit_dashboard_emanager_switch);

            if(isEmanager) {
                eManagerSwitch.setChecked(true);
                ControlColorManager.setHomeeImageColor(eManagerSwitch, getContext(), true);
            } else {
                eManagerSwitch.setChecked(false);
                ControlColorManager.setHomeeImageColor(eManagerSwitch, getContext(), false);
            }
        }

        if(presenceEnabled) {
            View presence_dashboard_layout = rootView.findViewById(R.id.dashboard_edit_dashboard_presence);

            presence_dashboard_layout.setVisibility(View.VISIBLE);

            // Unlike the other optional tiles, presence defaults to off when "isPresence" has
            // never been stored.
            boolean isPresenceEnabled = DashboardFragment.sharedPreferencesAllTiles.getBoolean("isPresence",false);

            presenceSwitch = rootView.findViewById(R.id.dashboard_edit_dashboard_presence_switch);

            if(isPresenceEnabled) {
                presenceSwitch.setChecked(true);
                ControlColorManager.setHomeeImageColor(presenceSwitch, getContext(), true);
            } else {
                presenceSwitch.setChecked(false);
                ControlColorManager.setHomeeImageColor(presenceSwitch, getContext(), false);
            }

        }

        // Listeners come after every switch lookup, because the handlers read these switch fields.
        handleSwitchOnClick(homeeSettings);
        handleRowOnClick();


    }


    /**
     * Each listener reads isChecked after the tap has already toggled the switch. The optional
     * tiles then store their key with apply(), recolour the switch and call the matching
     * DashboardFragment add or remove method. Turning the text off is different: nothing is stored
     * until the dialog is confirmed.
     */
    private void handleSwitchOnClick(HomeeSettings homeeSettings) {
        textSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Turning the text on takes effect at once; turning it off only opens the
                    // confirmation dialog, and the switch stays unchecked while it is shown.
                    if (textSwitch.isChecked())
                    {
                        DashboardFragment.setDashboardTextActive(true);
                        ControlColorManager.setHomeeImageColor(textSwitch, getContext(), true);
                    } else {
                        showAlertDialog(getContext(),
                                        getString(R.string.DASHBOARD_SCREEN_EDIT_WELCOMETEXT_DISABLE_PROMPT_HEADER),
                                        getString(R.string.DASHBOARD_SCREEN_EDIT_WELCOMETEXT_DISABLE_PROMPT_DESCRIPTION));

                    }
            }
        });

        // Same condition under which setSelectorLayout looks up weatherSwitch for a non-null
        // settings object; without it the listener would be attached to a switch that was never
        // found.
        if (homeeSettings.getWeatherEnabled() == 1) {
            weatherSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(weatherSwitch.isChecked()) {
                        DashboardFragment.sharedPreferencesAllTiles.edit().putBoolean("isWeather",true).apply();
                        ControlColorManager.setHomeeImageColor(weatherSwitch, getContext(), true);
                        DashboardFragment.addWeatherTile();
                    } else {
                        DashboardFragment.sharedPreferencesAllTiles.edit().putBoolean("isWeather",false).apply();
                        ControlColorManager.setHomeeImageColor(weatherSwitch, getContext(), false);
                        DashboardFragment.removeWeatherTile();
                    }
                }
            });
        }

        // Guarded by the same flags that made setSelectorLayout look up these switches.
        if(hasEManager) {
            eManagerSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(eManagerSwitch.isChecked()) {
                        DashboardFragment.sharedPreferencesAllTiles.edit().putBoolean("isEManager",true).apply();
                        ControlColorManager.setHomeeImageColor(eManagerSwitch, getContext(), true);
                        DashboardFragment.addEManagerTile();
                    } else {
                        DashboardFragment.sharedPreferencesAllTiles.edit().putBoolean("isEManager",false).apply();
                        ControlColorManager.setHomeeImageColor(eManagerSwitch, getContext(), false);
                        DashboardFragment.removeEManagerTile();
                    }
                }
            });
        }

        if(presenceEnabled) {
            presenceSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(presenceSwitch.isChecked()) {
                        DashboardFragment.sharedPreferencesAllTiles.edit().putBoolean("isPresence",true).apply();
                        ControlColorManager.setHomeeImageColor(presenceSwitch, getContext(), true);
                        // The current user list is read again from local data at the moment of the
                        // tap, not taken from the list used in presenceCheck.
                        DashboardFragment.addPresenceTile(APILocalData.getAPILocalDataReference(getContext()).getUsers());
                    } else {
                        DashboardFragment.sharedPreferencesAllTiles.edit().putBoolean("isPresence",false).apply();
                        ControlColorManager.setHomeeImageColor(presenceSwitch, getContext(), false);
                        DashboardFragment.removePresenceTile();
                    }
                }
            });
        }

        // Repeats the visibility condition from setSelectorLayout, so a listener is added only
        // when electricityPrice was actually looked up.
        if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 3) {
            if (homeeSettings.isHasElectricityPrice()) {
                electricityPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(electricityPrice.isChecked()) {
                            DashboardFragment.sharedPreferencesAllTiles.edit().putBoolean("isElectricity",true).apply();
                            ControlColorManager.setHomeeImageColor(electricityPrice, getContext(), true);
                            DashboardFragment.addElectricityTile();
                        } else {
                            DashboardFragment.sharedPreferencesAllTiles.edit().putBoolean("isElectricity",false).apply();
                            ControlColorManager.setHomeeImageColor(electricityPrice, getContext(), false);
                            DashboardFragment.removeElectricityTile();
                        }
                    }
                });
            }
        }
    }


    /**
     * Confirms turning off the welcome text. Only the positive button calls
     * DashboardFragment.setDashboardTextActive(false). Cancel, back or tapping outside all put the
     * switch back to checked, so the switch never stays off without confirmation.
     */
    public void showAlertDialog(Context context, String title, String alertTextDescription){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);

        builder.setMessage(alertTextDescription);
        builder.setInverseBackgroundForced(true);




        // The dialog is created before the buttons are set, because the buttons are added on the
        // AlertDialog itself rather than on the builder.
        final AlertDialog alertDialog = builder.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.DASHBOARD_SCREEN_EDIT_WELCOMETEXT_DISABLE_PROMPT_ACTION),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The switch was already unchecked by the tap, so only the stored state
                        // and colour need updating.
                        DashboardFragment.setDashboardTextActive(false);
                        ControlColorManager.setHomeeImageColor(textSwitch, getContext(), false);


                    }
                });


        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.GENERAL_CANCEL),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textSwitch.setChecked(true);
                        ControlColorManager.setHomeeImageColor(textSwitch, getContext(), true);
                        // cancel() also fires the cancel listener below, which checks the switch
                        // again; that repeats the same state and has no further effect.
                        alertDialog.cancel();
                    }
                });


        // Covers dismissals that bypass both buttons, such as the back key, and restores the
        // checked state.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                textSwitch.setChecked(true);
                ControlColorManager.setHomeeImageColor(textSwitch, getContext(), true);
            }
        });

        // show it
        alertDialog.show();
    }

    /**
     * The smart widget row always opens its screen. Each other row gets a click listener only when
     * local data has at least one item of that kind; otherwise its arrow icon is hidden and the
     * row does nothing when tapped.
     */
    private void handleRowOnClick() {
        RelativeLayout smart_widget_rl = rootView.findViewById(R.id.dashboard_edit_dashboard_new_smart_widget);


        smart_widget_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        DashboardSelectSmartWidgetFragmentActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right,
                                                        R.anim.activity_exit_out_left);
            }
        });

        RelativeLayout device_rl = rootView.findViewById(R.id.dashboard_edit_dashboard_new_device);
        if (APILocalData.getAPILocalDataReference(getContext()).getNodes().size() > 0) {
            device_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            DashboardSelectDevicesFragmentActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right,
                            R.anim.activity_exit_out_left);
                }
            });
        } else {
            View device_row_image = rootView.findViewById(R.id.dashboard_edit_dashboard_new_device_row_arrow_icon);

            device_row_image.setVisibility(View.GONE);

        }

        RelativeLayout homeegram_rl = rootView.findViewById(R.id.dashboard_edit_dashboard_new_homeegram);
        if (APILocalData.getAPILocalDataReference(getContext()).getHomeegrams().size() > 0) {
            homeegram_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            DashboardSelectHomeegramsFragmentActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right,
                            R.anim.activity_exit_out_left);
                }
            });
        } else {
            View homeegram_row_image = rootView.findViewById(R.id.dashboard_edit_dashboard_new_homeegram_row_arrow_icon);

            homeegram_row_image.setVisibility(View.GONE);

        }

        RelativeLayout plan_rl = rootView.findViewById(R.id.dashboard_edit_dashboard_new_plans);
        // Uses the PlanManager.getPlans subset of all local plans; scenarios are checked
        // separately below with PlanManager.getScenarios.
        if (PlanManager.getPlans(APILocalData.getAPILocalDataReference(getContext()).getPlans()).size() > 0) {
            plan_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                                DashboardSelectPlansFragmentActivity.class);
                    // Plans and scenarios share DashboardSelectPlansFragmentActivity; the "plans"
                    // extra is true here and false for the scenario row.
                    intent.putExtra("plans", true);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right,
                            R.anim.activity_exit_out_left);
                }
            });
        } else {
            View plan_row_image = rootView.findViewById(R.id.dashboard_edit_dashboard_new_plans_row_arrow_icon);

            plan_row_image.setVisibility(View.GONE);
        }

        RelativeLayout scenario_rl = rootView.findViewById(R.id.dashboard_edit_dashboard_new_scenario);
        if (PlanManager.getScenarios(APILocalData.getAPILocalDataReference(getContext()).getPlans()).size() > 0) {
            scenario_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            DashboardSelectPlansFragmentActivity.class);
                    intent.putExtra("plans", false);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right,
                            R.anim.activity_exit_out_left);
                }
            });
        } else {
            View scenario_row_image = rootView.findViewById(R.id.dashboard_edit_dashboard_new_scenario_row_arrow_icon);
            scenario_row_image.setVisibility(View.GONE);
        }

        RelativeLayout group_rl = rootView.findViewById(R.id.dashboard_edit_dashboard_new_group);
        // Only the groups returned by HelperFunctionsForGroups.getNormalGroups count towards
        // enabling this row.
        if (HelperFunctionsForGroups.getNormalGroups(APILocalData.getAPILocalDataReference(getContext()).getGroups()).size() > 0) {
            group_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            DashboardSelectGroupsFragmentActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right,
                            R.anim.activity_exit_out_left);
                }
            });
        } else {
            View group_row_image = rootView.findViewById(R.id.dashboard_edit_dashboard_new_group_row_arrow_icon);
            group_row_image.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new row list in a fixed order: header (view type 16), dashboard groups (11), nodes
     * (12), Homeegrams (13), plans then scenarios (both 32), and plain groups (14). Every item row
     * is marked selected, and null entries are skipped. For example, one node and two plans give
     * four rows: header, node, plan, plan.
     */
    private ArrayList<DashboardGroupElement> setRecyclerViewContent() {
        /*
            Section: Add the seperator name at the top
         */
        ArrayList<DashboardGroupElement> nodesAndHomeegrams = new ArrayList<>();
        // The header row carries only its view type, with no name or data; it is always first,
        // even when every list is empty.
        DashboardGroupElement header = new DashboardGroupElement();
        header.setViewType(16);
        nodesAndHomeegrams.add(header);


        /*
            Section: Add all the groups
         */

        if (allDashboardGroups.size() != 0) {
            for (Group group : allDashboardGroups) {
                if (group != null) {
                    DashboardGroupElement groupElement = new DashboardGroupElement();
                    groupElement.setViewType(11);
                    groupElement.setGroup(group);
                    groupElement.setName(group.getGroupName());
                    groupElement.setSelected(true);
                    nodesAndHomeegrams.add(groupElement);
                }
            }
        }

        /*
            Section: Add all the nodes
         */

        if (allNodes.size() != 0) {
            for (Node node : allNodes) {
                if (node != null) {
                    DashboardGroupElement nodeElement = new DashboardGroupElement();
                    nodeElement.setViewType(12);
                    nodeElement.setNode(node);
                    nodeElement.setName(node.getName());
                    nodeElement.setSelected(true);
                    nodesAndHomeegrams.add(nodeElement);
                }
            }
        }

        /*
            Section: Add all the homeegrams
         */
        if (allHomeegrams.size() != 0) {
            for (Homeegram homeegram : allHomeegrams) {
                if (homeegram != null) {
                    DashboardGroupElement homeegramElement = new DashboardGroupElement();
                    homeegramElement.setViewType(13);
                    homeegramElement.setHomeegram(homeegram);
                    homeegramElement.setName(homeegram.getName());
                    homeegramElement.setSelected(true);
                    nodesAndHomeegrams.add(homeegramElement);
                }
            }
        }

        /*
            Section: Add all the Plans
         */
        if (allPlans.size() != 0) {
            for (Plan plan : allPlans) {
                if (plan != null) {
                    DashboardGroupElement planElement = new DashboardGroupElement();
                    planElement.setViewType(32);
                    planElement.setPlan(plan);
                    planElement.setName(plan.getName());
                    planElement.setSelected(true);
                    nodesAndHomeegrams.add(planElement);
                }
            }
        }

        /*
            Section: Add all the Scenarios
         */
        if (allScenarios.size() != 0) {
            for (Plan plan : allScenarios) {
                if (plan != null) {
                    DashboardGroupElement planElement = new DashboardGroupElement();
                    // Scenarios use the same view type as plans, so in the list they differ only
                    // by position, coming after all plans.
                    planElement.setViewType(32);
                    planElement.setPlan(plan);
                    planElement.setName(plan.getName());
                    planElement.setSelected(true);
                    nodesAndHomeegrams.add(planElement);
                }
            }
        }

        /*
            Section: Add all the groupitems
         */
        if (allGroups.size() != 0) {
            for (Group group : allGroups) {
                if (group != null) {
                    DashboardGroupElement groupItemElement = new DashboardGroupElement();
                    groupItemElement.setViewType(14);
                    groupItemElement.setGroup(group);
                    groupItemElement.setName(group.getGroupName());
                    groupItemElement.setSelected(true);
                    nodesAndHomeegrams.add(groupItemElement);
                }
            }
        }

        return nodesAndHomeegrams;
    }

    /**
     * Reacts only to websocket broadcasts whose message type is the payload type; the payload JSON
     * is mapped to a numeric type by APICoreCommunication, and types 21 and 11 rebuild the list.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Any failure in here, such as missing extras or a detached activity making
                // getActivity() null, is caught below and only logged.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if ((!TextUtils.isEmpty(messageType)) && (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))) {

                        APICoreCommunication apiReference = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());
                        int typeOfNotification = apiReference.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));


                        if (typeOfNotification == 21) {
                            // Rebuilds the rows from the in-memory per-kind lists; it does not
                            // reread the saved tiles.
                            updateAllViews();
                        } else if (typeOfNotification == 11) {
                            updateAllViews();
                        }

                    }

                }
            } catch (Exception e) {
                Log.e("DashboardEditGroups", "Websocket Broadcast exception");
            }
        }
    };

    /**
     * Pairs with the registration in onActivityCreated; the receiver stays registered until the
     * fragment is destroyed, not just stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
    }


    /**
     * Called by the adapter when a row drag begins, and passes the view holder on to
     * mItemTouchHelper.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


    /**
     * Lighter refresh than updateAdapter: it rebuilds the rows from the lists already loaded,
     * without reading preferences. Any exception, such as being called before mAdapterOne exists,
     * is printed and ignored.
     */
    public void updateAllViews() {

        try {
            recyclerviewNodesAndHomeegrams.clear();
            recyclerviewNodesAndHomeegrams.addAll(setRecyclerViewContent());
            mAdapterOne.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
