/*
 * Runs the app's main screen: an optional biometric gate, then a bottom navigation bar that swaps
 * one of five fragments in and out of a single container, a side drawer filled with stored hubs,
 * and an action bar whose search box filters the list of the tab on screen. Each navigation case
 * sets `position`, the bar colors and the menu-item visibility before loadFragment shows the
 * chosen fragment, and onQueryTextChange later reads `position` to decide which data to filter.
 * The menu items it toggles exist only after onCreateOptionsMenu. Content setup waits for
 * loadContent, which runs from onCreate or, behind the gate, from the authentication callback. A
 * broadcast receiver registered in onResume turns websocket connection events and payloads into
 * snackbars, popup prompts and static update fields, then passes each payload on to the shared
 * queue handler.
 */
package com.torvevan.homee.smartphone.fragmentactivity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.amplitude.api.TrackingOptions;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.SettingsScreen;
import com.torvevan.homee.smartphone.application.MyApplication;
import com.torvevan.homee.smartphone.customizedviews.ActionBarDrawerToggle;
import com.torvevan.homee.smartphone.customizedviews.DrawerArrowDrawable;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardEditDashboardFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHomeeVersionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragments.AutomationMainViewPagerFragment;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.fragments.Groups.GroupsListFragment;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramsListFragment;
import com.torvevan.homee.smartphone.fragments.Nodes.NodesListFragment;
import com.torvevan.homee.smartphone.fragments.Plans.PlanListFragment;
import com.torvevan.homee.smartphone.fragments.homeeWorld;
import com.torvevan.homee.smartphone.fragments.scenarios.ScenariosListFragment;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributeHistorys;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.PromptManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.helperclasses.WebsocketQueueHandler;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.PromptElement;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The static fields (thisActivity, mDrawerLayout, visibleItem and the update fields) are shared by
 * all instances, so they always hold what the most recently created instance stored.
 */
public class MainFragmentActivity extends FragmentActivity {

    private static final String TAG = MainFragmentActivity.class.getSimpleName();
    public BottomNavigationView navigationView;
    /**
     * Read only in onResume here: when true and the drawer layout exists, every resume closes any
     * open drawer.
     */
    public static boolean hideDrawer;
    /**
     * Set in onCreate; the static helpers drawerSlidMenueItemClick and finishActivity act through
     * it, and finishActivity throws a NullPointerException if no instance has run onCreate yet.
     */
    public static MainFragmentActivity thisActivity;
    public AppSettings appSettings;
    /**
     * Tab index set by the navigation listener: 0 dashboard, 1 devices, 2 automation, 3 groups, 4
     * shop. onQueryTextChange filters only for 1, 2 and 3, so a query typed on the dashboard or
     * shop tab changes nothing.
     */
    public int position;
    /**
     * Loaded from the "longPress" key of MyPrefsFile by loadContent and refreshed on every
     * onResume, defaulting to false.
     */
    public boolean longPress = false;
    /**
     * These four menu handles stay null until onCreateOptionsMenu fills them. The tab handlers and
     * dashboardMenuItems dereference them through the getters, so calling those any earlier
     * throws.
     */
    public SearchView searchView;
    public MenuItem menuItem;
    public MenuItem editItem;
    public MenuItem diaryIcon;
    /**
     * Favourite color from the "Color" key of the FavColor preferences, 0 when unset; loadContent
     * reads it once per load.
     */
    public int color;
    public APICoreCommunication apiCoreCommunication;
    public APILocalData apiLocalData;
    /**
     * Scratch lists rebuilt from local data on each query keystroke, so they only ever hold the
     * candidates and matches of the last query.
     */
    public ArrayList<Node> allNodes;
    public ArrayList<Node> filteredNodes;
    public ArrayList<Homeegram> allHomeegrams;
    public ArrayList<Homeegram> filteredHomeegrams;
    public ArrayList<Plan> allPlans;
    public ArrayList<Plan> filteredPlans;
    public ArrayList<Group> allGroups;
    public ArrayList<Group> filteredGroups;
    SharedPreferences favColor;
    /**
     * True limits the homeegram list and its search to visible homeegrams. onCreateOptionsMenu
     * sets it to true, and the visibility menu item flips it.
     */
    boolean showVisibleHomeegrams;
    /**
     * Static so that the static drawerSlidMenueItemClick can close the drawers; assigned in
     * loadContent.
     */
    private static DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    CoordinatorLayout coordinatorLayout;
    Snackbar snackbar;
    ActionBar actionBar;
    /**
     * Becomes true when loadContent finds neither simulation mode nor an access token and hands
     * off to the login screen. onPostCreate then skips syncState and onDestroy skips
     * unregistering, because the drawer toggle was never built and finish() inside onCreate means
     * onResume never registered the receiver.
     */
    boolean shouldLoginOrConfigurationChange;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private WebsocketQueueHandler websocketsQueueHandler;
    /**
     * A value of 1 (the "authActive" key of the default preferences) turns the biometric gate on;
     * any other value loads content directly.
     */
    int authActive = 0;
    /**
     * True while the auth layout is shown; onBackPressed then only sends the user to the home
     * screen.
     */
    boolean authScreen = false;
    int actionBarColor = 0;
    int statusBarColor = 0;
    /**
     * Two-press exit counter. The first back press shows a toast and sets it to 1, and the second
     * goes to the home screen and resets it. Switching to tabs 0 to 3 also resets it, so the two
     * presses must not be split by one of those tab changes.
     */
    int backButtonCount = 0;
    /**
     * Tag handed to loadFragment, which looks fragments up by it, so each tab keeps one fragment
     * per tag.
     */
    String fragmentName = "";
    /**
     * Websocket state as set by the receiver: -1 closed, 0 connecting, 1 open, 2 after a payload
     * classified as type 1.
     */
    int connectionState = -1;
    /**
     * Static update info written when an update-available warning arrives and read by
     * makeSnackbar. onCreate and a hub switch from the drawer reset updateAvailable to false.
     */
    public static boolean updateAvailable = false;
    public static String homeeVersion = "";
    public static String releaseNotes = "";
    boolean isNVBApp = false;
    /**
     * Single dashboard instance that the dashboard tab reuses; loadFirstFragment replaces it with
     * a fresh one before the first load.
     */
    Fragment dashboardFragment = new DashboardFragment();
    /**
     * Static handle to the visibility toggle, assigned in onCreateOptionsMenu and read through
     * getVisibleItem.
     */
    public static MenuItem visibleItem;
    /**
     * Popup for the current prompt. A new prompt dismisses and replaces it, and dismissing it
     * sends a cancel for its prompt.
     */
    PopupWindow window;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics setup sits in one try, so any failure here, such as reading the hub database
        // or the settings, is only printed and the screen still loads.
        try {
            // Turns off advertising id, carrier, city, DMA, IP address, latitude/longitude and
            // region collection before initialize, so they are excluded from the very first
            // events.
            TrackingOptions options = new TrackingOptions().disableAdid().disableCarrier().disableCity().disableDma().disableIpAddress().disableLatLng().disableRegion();
            Amplitude.getInstance().setTrackingOptions(options).initialize(MainFragmentActivity.this, "YOUR_AMPLITUDE_API_KEY")
                    .enableForegroundTracking(MainFragmentActivity.this.getApplication());
            Amplitude.getInstance().disableLocationListening();
            Identify identify = new Identify()
                    .set("App Name", "afrisohome".toUpperCase());
            // When the version string contains "beta", everything from the first "(" on is dropped
            // and the rest is trimmed, so "abc-beta (7)" is sent as "abc-beta". Otherwise the
            // string is sent as it is.
            if ("2.39.0".contains("beta")) {
                identify.set("App Version", "2.39.0".split("\\(")[0].trim());
            } else {
                identify.set("App Version", "2.39.0");
            }
            // Counts the hubs stored in the local hub database.
            identify.set("Number of UIDs", APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(getApplicationContext()).getHomeesFromDatabase().size());
            identify.set("Environment", getAppEnvironment());
            // Reads the "dashboardText" flag, default true, from the preference file named by the
            // current hub's uid followed by "allTiles".
            identify.set("Dashboard Welcome Text", getSharedPreferences(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUid() + "allTiles", MODE_PRIVATE).getBoolean("dashboardText", true));
            Amplitude.getInstance().identify(identify);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called before setContentView so that the inflated layout picks up this theme.
        setTheme(R.style.AppThemeMaterial);
        // Cleared so that the update banner state is rebuilt only from warnings this instance
        // receives.
        updateAvailable = false;
        // Assigned before any content loads, because the navigation listener and the helpers
        // called from loadContent pass thisActivity.
        thisActivity = this;
        SharedPreferences prefAuth = PreferenceManager.getDefaultSharedPreferences(thisActivity);
        authActive = prefAuth.getInt("authActive", 0);
        setContentView(R.layout.drawer_layout);
        // With the gate on, the content is hidden and FLAG_SECURE keeps the window out of
        // screenshots and the recent-apps preview. Content loading then waits until
        // onAuthenticationSucceeded runs loadContent and loadFirstFragment.
        if (authActive == 1) {
            authScreen = true;
            findViewById(R.id.drawer_layout_scrollview).setVisibility(View.GONE);
            findViewById(R.id.auth_layout).setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            handleAuthLayout();
            authenticateUser();
        } else {
            findViewById(R.id.drawer_layout_scrollview).setVisibility(View.VISIBLE);
            findViewById(R.id.auth_layout).setVisibility(View.GONE);
            // Order matters: loadFirstFragment reads `pref`, which loadContent assigns.
            loadContent();
            loadFirstFragment();
        }
    }

    /**
     * Returns "Beta" only when the version literal contains "beta", else "Stable"; onCreate sends
     * the result as the Environment user property.
     */
    private String getAppEnvironment() {
        if ("2.39.0".contains("beta")) {
            return "Beta";
        } else {
            return "Stable";
        }
    }


    /**
     * BiometricPrompt and getMainExecutor both need API 28. The cancel button's handler does
     * nothing, so cancelling leaves the auth layout showing. The retry button wired in
     * handleAuthLayout calls this again, each time with a new CancellationSignal.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public void authenticateUser() {
        BiometricPrompt mBiometricPrompt = new BiometricPrompt.Builder(this)
                .setTitle(getString(R.string.APP_AUTHENTICATION))
                .setDescription(getString(R.string.APP_AUTHENTICATION_ANDROID_SENSOR))
                .setNegativeButton(getString(R.string.GENERAL_CANCEL), getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).build();

        mBiometricPrompt.authenticate(getCancellationSignal(), getMainExecutor(), getAuthenticationCallback());

    }

    /**
     * Only success changes state. Error, help and failed attempts fall through to the defaults and
     * keep the auth layout visible for a retry.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private BiometricPrompt.AuthenticationCallback getAuthenticationCallback() {
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                super.onAuthenticationHelp(helpCode, helpString);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Clearing authScreen restores normal back handling; the steps that follow repeat
                // the ungated path of onCreate.
                authScreen = false;
                findViewById(R.id.drawer_layout_scrollview).setVisibility(View.VISIBLE);
                findViewById(R.id.auth_layout).setVisibility(View.GONE);
                getSupportFragmentManager().getFragments().clear();
                loadContent();
                loadFirstFragment();
                // syncState runs here because onPostCreate skipped it while authActive was 1,
                // before the drawer toggle existed. If loadContent redirected to login, the toggle
                // was never built, so the call is skipped.
                if (!shouldLoginOrConfigurationChange) mDrawerToggle.syncState();
            }
        };
    }

    /**
     * Creates a new signal on each call and keeps it in the field; its cancel listener does
     * nothing.
     */
    private CancellationSignal getCancellationSignal() {
        cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });

        return cancellationSignal;
    }

    private CancellationSignal cancellationSignal;


    /**
     * Wires the retry button on the auth layout to start another biometric prompt, the only way
     * back to the prompt after a cancel or an error.
     */
    public void handleAuthLayout() {
        Button authButtonRetry = findViewById(R.id.auth_button_retry);
        authButtonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authenticateUser();
            }
        });
    }


    /**
     * Reads the preferences, then takes one of two paths. When simulation mode is on or an access
     * token is stored, it builds the navigation, the drawer and the data handles. Otherwise it
     * starts the login screen and finishes this activity.
     */
    public void loadContent() {
        pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        favColor = getSharedPreferences("FavColor", MODE_PRIVATE);
        color = favColor.getInt("Color", 0);
        // This field editor belongs to FavColor. The local editor below shadows it and writes
        // "box_type" into MyPrefsFile on every load.
        editor = favColor.edit();
        longPress = pref.getBoolean("longPress", false);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("box_type", "homee");
        editor.apply();
        appSettings = AppSettings.getSettingsRef();
        shouldLoginOrConfigurationChange = false;

        // Either simulation mode or a stored "access_token" key counts as logged in; the token
        // value itself is not checked here.
        if (appSettings.getIsSimulationMode() || pref.contains("access_token")) {
            geofenceCheck();
            // Lifts the FLAG_SECURE that the gated path set, now that content is about to be
            // shown.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            websocketsQueueHandler = WebsocketQueueHandler.getWebsocketQueueHandlerRef(getApplicationContext());
            apiCoreCommunication = ((MyApplication) getApplication()).apiCorecommunication;
            apiLocalData = APILocalData.getAPILocalDataReference(this.getApplicationContext());
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (getActionBar() != null) {
                getActionBar().setDisplayHomeAsUpEnabled(true);
                getActionBar().setHomeButtonEnabled(true);
            }
            // Forces left-to-right so the drawer arrow is not mirrored under a right-to-left
            // locale.
            final DrawerArrowDrawable icon = new DrawerArrowDrawable(this) {
                @Override
                public boolean isLayoutRtl() {
                    return false;
                }
            };

            // The toggle drives the home button and the drawer icon. onOptionsItemSelected,
            // onConfigurationChanged and onPostCreate forward to it, so it must exist before those
            // run.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                    icon,
                    R.string.GENERAL_OPEN, R.string.GENERAL_CLOSE
            ) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }
            };
            try {
                mDrawerLayout.setDrawerListener(mDrawerToggle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
            navigationView = findViewById(R.id.navigationView);
            actionBar = getActionBar();
            // The menu depends on what getCADeviceApp returns for this package name. Values 2 or
            // 5, or simulation mode, choose the first alternative menu. Values 7 or 9 choose the
            // second one, set isNVBApp and retitle its fifth item (index 4) with one of two fixed
            // labels, 7 giving the first. Any other value gets the default menu.
            if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 2 || AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 5 || AppSettings.getSettingsRef().getIsSimulationMode()) {
                navigationView.inflateMenu(R.menu.navigation_afriso);
            } else if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 7 || AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 9) {
                isNVBApp = true;
                navigationView.inflateMenu(R.menu.navigation_nvb);
                MenuItem item = navigationView.getMenu().getItem(4);
                if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 7) {
                    item.setTitle("NVB");
                } else {
                    item.setTitle("TEN");
                }
            } else {
                navigationView.inflateMenu(R.menu.navigation);
            }
            // Must follow inflateMenu, because the item views whose label padding it clears only
            // exist once a menu is inflated.
            removePaddingFromNavigationItem();
            // Each case records the tab in position, picks the fragment and its tag, and sets the
            // action bar color, the status bar color and the menu-item visibility for that tab.
            // The shared call after the switch then shows the fragment.
            navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    Fragment tempFragment = null;
                    switch (item.getItemId()) {
                        case R.id.navigation_dashboard:
                            backButtonCount = 0;
                            position = 0;
                            // The dashboard reuses the single dashboardFragment instead of
                            // creating one, and asks it to show its main screen before it is
                            // displayed.
                            tempFragment = dashboardFragment;
                            fragmentName = DashboardFragment.class.getSimpleName();
                            ((DashboardFragment) tempFragment).showDashboardScreen();
                            // The dashboard's bar color comes from the helper based on the hub
                            // image, not from a fixed color resource as on the other tabs.
                            setActionbarColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(thisActivity, ""));
                            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(thisActivity);
                            dashboardMenuItems();
                            break;

                        case R.id.navigation_devices:
                            backButtonCount = 0;
                            position = 1;
                            // A new instance is made on every tap, but loadFragment shows any
                            // fragment already stored under this tag. Only the first instance is
                            // ever added.
                            tempFragment = NodesListFragment.newInstance();
                            fragmentName = NodesListFragment.class.getSimpleName();
                            ((NodesListFragment) tempFragment).updateAllViews();
                            actionBarColor = getResources().getColor(R.color.node_main_color);
                            setActionbarColor(actionBarColor);
                            statusBarColor = getResources().getColor(R.color.node_main_statusbar_color);
                            setStatusBarColor(statusBarColor);
                            // Collapses any open search so a query from another tab does not carry
                            // over, and makes search the only visible action.
                            getSearchView().setIconified(true);
                            getMenuItem().collapseActionView();
                            getMenuItem().setVisible(true);
                            getEditItem().setVisible(false);
                            getVisibleItem().setVisible(false);
                            getDiaryIcon().setVisible(false);
                            if (getActionBar() != null) {
                                getActionBar().setElevation(8.0f);
                            }
                            break;
                        case R.id.navigation_automation:
                            backButtonCount = 0;
                            position = 2;
                            // Zero elevation on this tab, unlike the 8 used by the other tabs.
                            if (getActionBar() != null)
                                getActionBar().setElevation(0);
                            tempFragment = AutomationMainViewPagerFragment.newInstance();
                            fragmentName = AutomationMainViewPagerFragment.class.getSimpleName();
                            HomeegramsListFragment.setIsCopy(false);
                            actionBarColor = getResources().getColor(R.color.homeegram_main_color);
                            setActionbarColor(actionBarColor);
                            statusBarColor = getResources().getColor(R.color.homeegram_main_statusbar_color);
                            setStatusBarColor(statusBarColor);
                            // Wrapped so that menu items not yet created, which throw a
                            // NullPointerException here, do not stop the fragment from loading.
                            try {
                                getSearchView().setIconified(true);
                                getMenuItem().setVisible(true);
                                getVisibleItem().setVisible(true);
                                getEditItem().setVisible(false);
                                getDiaryIcon().setVisible(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case R.id.navigation_group:
                            backButtonCount = 0;
                            position = 3;
                            tempFragment = GroupsListFragment.newInstance();
                            fragmentName = GroupsListFragment.class.getSimpleName();
                            actionBarColor = getResources().getColor(R.color.group_main_color);
                            setActionbarColor(actionBarColor);
                            statusBarColor = getResources().getColor(R.color.group_main_statusbar_color);
                            setStatusBarColor(statusBarColor);
                            ((GroupsListFragment) tempFragment).updateAllViews();
                            getSearchView().setIconified(true);
                            getMenuItem().collapseActionView();
                            getMenuItem().setVisible(true);
                            getEditItem().setVisible(false);
                            getVisibleItem().setVisible(false);
                            getDiaryIcon().setVisible(false);
                            if (getActionBar() != null) {
                                getActionBar().setElevation(8.0f);
                            }
                            break;
                        // Logs an analytics event on each open. The bar colors depend on isNVBApp,
                        // and the search item is hidden on this tab.
                        case R.id.navigation_shop:
                            position = 4;
                            Amplitude.getInstance().logEvent("Open homee World");
                            if (getActionBar() != null) {
                                getActionBar().setElevation(8.0f);
                            }
                            tempFragment = homeeWorld.newInstance();
                            fragmentName = homeeWorld.class.getSimpleName();
                            if (isNVBApp) {
                                setActionbarColor(getResources().getColor(R.color.nvb_main_color));
                                setStatusBarColor(getResources().getColor(R.color.nvb_actionbar_color));
                            } else {
                                actionBarColor = getResources().getColor(R.color.node_main_color);
                                setActionbarColor(actionBarColor);
                                statusBarColor = getResources().getColor(R.color.node_main_statusbar_color);
                                setStatusBarColor(statusBarColor);
                            }
                            getSearchView().setIconified(false);
                            getMenuItem().collapseActionView();
                            getMenuItem().setVisible(false);
                            getEditItem().setVisible(false);
                            getVisibleItem().setVisible(false);
                            getDiaryIcon().setVisible(false);
                            break;
                    }
                    // Shows the fragment for the chosen tab; loadFragment hides the current
                    // fragment rather than removing it.
                    loadFragment(tempFragment, fragmentName);
                    // Returning true lets the bar mark the tapped item as selected.
                    return true;

                }
            });
            // Sets the title and fills the drawer once the drawer layout and the local data
            // handles are in place.
            setDrawerLayout();
            if (appSettings.getIsSimulationMode()) {
                // Posted, so that the demo data arrives once onResume has registered the receiver
                // and the dashboard is added, as a hub's data does.
                navigationView.post(new Runnable() {
                    @Override
                    public void run() {
                        startSimulation();
                    }
                });
            }
        } else {
            // No credentials: the flag tells onPostCreate and onDestroy that the toggle and the
            // receiver were never set up.
            shouldLoginOrConfigurationChange = true;
            startActivity(new Intent(getApplicationContext(), homeeIDScreenFragmentActivity.class));
            finish();
        }
    }

    /**
     * Replaces dashboardFragment with a fresh instance carrying the stored user name, then shows
     * it under the dashboard tag. If a fragment with that tag is already in the manager,
     * loadFragment shows that one instead.
     */
    private void loadFirstFragment() {
        dashboardFragment = new DashboardFragment();
        String userName = pref.getString("user_name", "");
        ((DashboardFragment) dashboardFragment).userName = userName;
        loadFragment(dashboardFragment, DashboardFragment.class.getSimpleName());
        // On the gated path this runs from onAuthenticationSucceeded. dashboardMenuItems shows the
        // edit and diary items that onCreateOptionsMenu hid while the gate was on, and the back
        // counter restarts.
        if (authActive == 1) {
            dashboardMenuItems();
            backButtonCount = 0;
        }
        boolean requestHomeeForFirstTime = false;


        try {
            // An intent extra "setup" set to true asks the API for all data once, through
            // getAll(false); a missing extra counts as false.
            requestHomeeForFirstTime = getIntent().getBooleanExtra("setup", false);
            if (requestHomeeForFirstTime) {
                APICoreCommunication.getAPIReference(getApplicationContext()).getAll(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dashboard state: search collapsed and hidden, visibility toggle hidden, edit and diary
     * shown, and elevation 8.
     */
    public void dashboardMenuItems() {
        getSearchView().setIconified(true);
        getMenuItem().collapseActionView();
        getMenuItem().setVisible(false);
        getEditItem().setVisible(true);
        getDiaryIcon().setVisible(true);
        getVisibleItem().setVisible(false);
        if (getActionBar() != null) {
            getActionBar().setElevation(8.0f);
        }
    }

    /**
     * The dialog appears only when a non-empty "geofence_id" is stored and both fine and coarse
     * location are denied. From API 29, background location must also be denied; older versions
     * have no background permission to check. For example, on API 30 with fine and coarse denied
     * but background granted, nothing is shown.
     */
    private void geofenceCheck() {
        if (pref.contains("geofence_id") && pref.getString("geofence_id", "").length() > 0 && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 29 && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showMissingPermissionDialog();
            } else if (Build.VERSION.SDK_INT < 29) {
                showMissingPermissionDialog();
            }
        }
    }

    /**
     * Offers three ways out: open this app's system settings page, remove the stored geofence, or
     * cancel.
     */
    private void showMissingPermissionDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.alert_dialog_custom).create();
        alertDialog.setTitle(getString(R.string.SETTINGS_SCREEN_GEOFENCE_ERROR_GEOFENCE_TITLE));
        alertDialog.setMessage(getString(R.string.SETTINGS_SCREEN_GEOFENCE_ERROR_LOCATIONDISABLED_TEXT));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_OPENSETTINGS), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI naming this app makes the settings intent open this app's
                // details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                alertDialog.cancel();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.SETTINGS_SCREEN_GEOFENCE_REMOVE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteGeofenceRequest();
                alertDialog.cancel();
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Removes the stored geofence from the location client and deletes the key; with no stored id
     * it does nothing. The key is removed right away, without waiting for the removal result.
     */
    private void deleteGeofenceRequest() {
        String geofenceId = pref.getString("geofence_id", "");
        ArrayList<String> geofenceIds = new ArrayList<>();
        if (geofenceId.length() > 0) {
            geofenceIds.add(geofenceId);

            LocationServices.getGeofencingClient(this).removeGeofences(geofenceIds);
            pref.edit().remove("geofence_id").apply();
        }
    }

    /**
     * Keeps every shown fragment alive. The current primary navigation fragment is hidden, and the
     * fragment stored under the tag is shown. On first use of a tag, the passed fragment is added
     * to frame_layout instead. The result becomes the new primary, which getVisibleFragment reads.
     * Example: going from dashboard to devices adds the devices fragment and hides the dashboard;
     * going back hides devices and shows the existing dashboard.
     */
    public void loadFragment(Fragment fragment, String tag) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment visibleFragment = fragmentManager.getPrimaryNavigationFragment();
        if (visibleFragment != null) {
            fragmentTransaction.hide(visibleFragment);
        }
        Fragment tempFragment = fragmentManager.findFragmentByTag(tag);
        if (tempFragment == null) {
            tempFragment = fragment;
            fragmentTransaction.add(R.id.frame_layout, tempFragment, tag);
        } else {
            fragmentTransaction.show(tempFragment);
        }
        fragmentTransaction.setPrimaryNavigationFragment(tempFragment);
        fragmentTransaction.setReorderingAllowed(true);
        // Commits synchronously, so getVisibleFragment sees the new fragment as soon as this
        // returns. It also does not throw when called after the state has been saved, at the cost
        // of that change possibly being lost.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * Uses the actionBar field, which loadContent assigns; calling it before then throws a
     * NullPointerException.
     */
    public void setActionbarColor(int color) {
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Sets the bar back to the color derived from the hub image, the same one the dashboard tab
     * uses.
     */
    public void setActionbarColorWithoutColor() {
        setActionbarColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(thisActivity, ""));
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
     */
    public void setStatusBarColor(int color) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Returns the id of the first checked item, or 0 when no item is checked.
     */
    public int getSelectedItem(BottomNavigationView navigationView) {
        int selectedAbility = 0;
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            MenuItem abilityItem = menu.getItem(i);
            if (abilityItem.isChecked()) {
                selectedAbility = abilityItem.getItemId();
                break;
            }
        }
        return selectedAbility;
    }

    public void setPosition(int pos) {
        position = pos;
    }

    /**
     * Returns the primary navigation fragment that loadFragment sets, or null before any fragment
     * is loaded.
     */
    public Fragment getVisibleFragment() {
        Fragment visibleFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        if (visibleFragment != null)
            return visibleFragment;
        return null;
    }

    /**
     * Returns the manager's current fragment list, which includes the hidden tabs.
     */
    public List<Fragment> getFragments() {
        return getSupportFragmentManager().getFragments();
    }

    /**
     * Inflates the dashboard menu and the search menu into one menu and keeps handles to four of
     * its items. Everything sits in one try, so a failure leaves the later handles null, but true
     * is still returned so the menu shows.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_edit_dashboard, menu);
            editItem = menu.findItem(R.id.actionbar_edit_button_dashboard);
            diaryIcon = menu.findItem(R.id.actionbar_diary_button);
            Drawable icon = getResources().getDrawable(R.drawable.diary);
            icon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            diaryIcon.setIcon(icon);
            User currentUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
            if (currentUser != null && currentUser.getRole() == Defines.CAUserRoleLimited)
                diaryIcon.setVisible(false);
            else
                diaryIcon.setVisible(true);
            editItem.setVisible(true);
            editItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Amplitude.getInstance().logEvent("Open Dashboard Edit Screen");
                    Intent intent = new Intent(thisActivity, DashboardEditDashboardFragmentActivity.class);
                    intent.putExtra("subType", 1);
                    startActivity(intent);
                    // Returning false leaves the click unconsumed, so onOptionsItemSelected still
                    // receives it after the activity is started.
                    return false;
                }
            });
            diaryIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Amplitude.getInstance().logEvent("Open Diary");
                    Intent intent = new Intent(thisActivity, DiaryScreenFragmentActivity.class);
                    startActivity(intent);
                    return false;
                }
            });
            getMenuInflater().inflate(R.menu.menu_search, menu);
            // The toggle starts hidden, in visible-only mode, with a white icon; the tab handlers
            // decide when it shows.
            visibleItem = menu.findItem(R.id.visible);
            visibleItem.setVisible(false);
            showVisibleHomeegrams = true;
            visibleItem.getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            // Flips showVisibleHomeegrams. Going from visible-only to all tints the icon blue,
            // refreshes the list and says so. Going back to visible-only turns the icon white. If
            // every homeegram is visible, the list already matches and only a notice is shown;
            // otherwise the list is refreshed.
            visibleItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    ArrayList<Homeegram> allHomeegrams = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegrams();
                    if (!showVisibleHomeegrams) {
                        visibleItem.getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                        showVisibleHomeegrams = true;
                        ArrayList<Homeegram> visibeleHomeegrams = new ArrayList<>();
                        visibeleHomeegrams = HelperFunctionsForHomeegrams.getAllVisibleHomeegrams(allHomeegrams);
                        if (visibeleHomeegrams.size() == allHomeegrams.size()) {
                            showHomeegramSnackbar(getResources().getString(R.string.HOMEEGRAMS_NOTIFICATION_NO_INVISIBLES), thisActivity);
                        } else {
                            showHomeegramSnackbar(getResources().getString(R.string.HOMEEGRAMS_NOTIFICATION_SHOW_VISIBLE_ONLY), thisActivity);
                            HomeegramsListFragment.updateHomeegramList(showVisibleHomeegrams, thisActivity);
                        }
                    } else {
                        visibleItem.getIcon().setColorFilter(getResources().getColor(R.color.homeegram_blue_color), PorterDuff.Mode.SRC_ATOP);
                        showVisibleHomeegrams = false;
                        HomeegramsListFragment.updateHomeegramList(showVisibleHomeegrams, thisActivity);
                        showHomeegramSnackbar(getResources().getString(R.string.HOMEEGRAMS_NOTIFICATION_SHOW_ALL), thisActivity);
                    }
                    return false;
                }
            });
            // The search item starts hidden; the devices, automation and groups tabs make it
            // visible.
            menuItem = menu.findItem(R.id.search);
            menuItem.setVisible(false);

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            // Assumes current activity is the searchable activity
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));


            // Runs on every keystroke. Matching lower-cases both sides, decodes them with
            // Functions.decodeUTF and tests for substring containment. `position` selects which
            // data set is searched and which fragment gets the result.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    Fragment tempFragment = getVisibleFragment();
                    boolean foundSomething = false;
                    // Devices: a node matches on its name, note or phonetic name. Failing that, it
                    // matches on any attribute's display name, and failing that, on its protocol
                    // names. Each branch adds the node at most once. For example, the query "temp"
                    // keeps a node whose name lacks it but one of whose attributes is named
                    // "Temperature".
                    if (position == 1) {
                        try {
                            allNodes = new ArrayList<>();
                            filteredNodes = new ArrayList<>();
                            allNodes.addAll(APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes());
                            for (Node node : allNodes) {
                                if (Functions.decodeUTF(node.getName().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase())) || Functions.decodeUTF(node.getNote().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase())) || Functions.decodeUTF(node.getPhoneticName().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase()))) {
                                    filteredNodes.add(node);
                                } else {
                                    boolean attributFound = false;
                                    for (Attribute attribute : node.getAttributes()) {
                                        String attributeName = Functions.decodeUTF(HelperFunctionsForAttributes.getAttributeName(attribute, getApplicationContext()).toLowerCase());
                                        if (attributeName.contains(Functions.decodeUTF(newText.toLowerCase()))) {
                                            attributFound = true;
                                            filteredNodes.add(node);
                                            break;
                                        }
                                    }
                                    if (!attributFound) {
                                        if (HelperFunctionsForNodes.addProtocolNamesForSearch(node, getApplicationContext()).toString().toLowerCase().contains(newText.toLowerCase())) {
                                            filteredNodes.add(node);
                                        }
                                    }

                                }
                            }
                            ((NodesListFragment) tempFragment).updateAllFilteredViews(filteredNodes);
                        } catch (Exception e) {
                            // Reached when the visible fragment is not the node list or the data
                            // is missing; the list then stays as it was.
                            Log.e(TAG, "no nodes for search");
                        }
                    } else if (position == 2) {
                        // Automation: the pager's pages 0, 1 and 2 are each filtered only when
                        // visible, so only the page on screen gets new results.
                        Fragment fragmentToSearch = ((AutomationMainViewPagerFragment) tempFragment).mViewsPagerAdapter.getItem(0);
                        if (fragmentToSearch != null && fragmentToSearch.isVisible()) {
                            try {
                                allHomeegrams = new ArrayList<>();
                                filteredHomeegrams = new ArrayList<>();
                                ArrayList<Homeegram> homeegramsThatSouldBeSearched = new ArrayList<>();
                                allHomeegrams.addAll(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegrams());
                                // In visible-only mode, hidden homeegrams are dropped from the
                                // candidates before any matching.
                                if (showVisibleHomeegrams) {
                                    homeegramsThatSouldBeSearched.addAll(HelperFunctionsForHomeegrams.getAllVisibleHomeegrams(allHomeegrams));
                                    allHomeegrams.clear();
                                    allHomeegrams.addAll(homeegramsThatSouldBeSearched);
                                    homeegramsThatSouldBeSearched.clear();
                                }
                                // A query contained in the localized "playing" label also matches
                                // every homeegram whose state is executing, so typing part of that
                                // word lists the running ones.
                                String playing = getString(R.string.HOMEEGRAMS_ISPLAYING).toLowerCase();
                                ArrayList<Group> allGroups = new ArrayList<>();
                                if (newText.length() > 0) {
                                    for (Homeegram homeegram : allHomeegrams) {
                                        foundSomething = false;
                                        if (Functions.decodeUTF(homeegram.getName().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase())) || Functions.decodeUTF(homeegram.getNote().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase())) || Functions.decodeUTF(homeegram.getPhoneticName().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase()))) {
                                            foundSomething = true;
                                            filteredHomeegrams.add(homeegram);
                                        }
                                        if (!foundSomething && (playing.equalsIgnoreCase(Functions.decodeUTF(newText.toLowerCase())) || playing.contains(Functions.decodeUTF(newText.toLowerCase()))) && homeegram.getState() == Defines.CAHomeegramStateExecuting) {
                                            filteredHomeegrams.add(homeegram);
                                            foundSomething = true;
                                        }

                                        // Applies only while all homeegrams are shown: a query
                                        // containing the localized "hidden" label matches every
                                        // homeegram whose visible flag is 0.
                                        if (!foundSomething && !showVisibleHomeegrams && Functions.decodeUTF(newText.toLowerCase()).contains(getString(R.string.HOMEEGRAMS_HIDDEN).toLowerCase()) && homeegram.getVisible() == 0) {
                                            foundSomething = true;
                                            filteredHomeegrams.add(homeegram);
                                        }
                                        // Last fallback: the homeegram matches if any group that
                                        // contains it has a name containing the query.
                                        allGroups = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllGroupsInWichThisHomeegramIs(homeegram.getHomeegramID());
                                        if (!foundSomething && allGroups.size() > 0) {
                                            for (Group group : allGroups) {
                                                if (Functions.decodeUTF(group.getGroupName().toLowerCase()).contains(newText.toLowerCase())) {
                                                    filteredHomeegrams.add(homeegram);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // An empty query restores the full candidate list, limited to
                                    // visible homeegrams in visible-only mode.
                                    if (showVisibleHomeegrams) {
                                        homeegramsThatSouldBeSearched.addAll(HelperFunctionsForHomeegrams.getAllVisibleHomeegrams(allHomeegrams));
                                        allHomeegrams.clear();
                                        allHomeegrams.addAll(homeegramsThatSouldBeSearched);
                                        filteredHomeegrams.addAll(allHomeegrams);
                                    } else {
                                        filteredHomeegrams.addAll(allHomeegrams);
                                    }
                                }
                                ((HomeegramsListFragment) fragmentToSearch).updateAllFilteredViews(filteredHomeegrams);
                            } catch (Exception e) {
                                Log.e(TAG, "no Homeegrams for search");
                            }
                        }
                        // Plans page: a plan matches on its name or note, then on the name of any
                        // node in it, then on the name of any homeegram it is used in.
                        fragmentToSearch = ((AutomationMainViewPagerFragment) tempFragment).mViewsPagerAdapter.getItem(1);
                        if (fragmentToSearch != null && fragmentToSearch.isVisible()) {
                            try {
                                allPlans = new ArrayList<>();
                                filteredPlans = new ArrayList<>();
                                allPlans = APILocalData.getAPILocalDataReference(getApplicationContext()).getPlans();
                                for (Plan plan : allPlans) {
                                    foundSomething = false;
                                    if (Functions.decodeUTF(plan.getName().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase())) || Functions.decodeUTF(plan.getNote().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase()))) {
                                        filteredPlans.add(plan);
                                        foundSomething = true;
                                    }
                                    if (!foundSomething) {
                                        ArrayList<Node> nodes = PlanManager.nodesInThisPlan(plan, getApplicationContext());
                                        for (Node node : nodes) {
                                            String name = Functions.decodeUTF(node.getName().toLowerCase());
                                            if (name.contains(Functions.decodeUTF(newText.toLowerCase())) || name.equalsIgnoreCase(Functions.decodeUTF(newText.toLowerCase()))) {
                                                foundSomething = true;
                                                filteredPlans.add(plan);
                                                break;
                                            }
                                        }
                                    }
                                    if (!foundSomething) {
                                        ArrayList<Homeegram> homeegrams = PlanManager.getHomeegramsWhichThisPlanIsIn(getApplicationContext(), plan);
                                        for (Homeegram homeegram : homeegrams) {
                                            String name = Functions.decodeUTF(homeegram.getName().toLowerCase());
                                            if (name.contains(Functions.decodeUTF(newText.toLowerCase())) || name.equalsIgnoreCase(Functions.decodeUTF(newText.toLowerCase()))) {
                                                foundSomething = true;
                                                filteredPlans.add(plan);
                                            }
                                        }
                                    }
                                }
                                ((PlanListFragment) fragmentToSearch).updateAllFilteredViews(filteredPlans);
                            } catch (Exception e) {
                                Log.e(TAG, "no groups for search");
                            }
                        }
                        // Scenarios page: the same three checks, run only on the plans that
                        // PlanManager.getScenarios picks out.
                        fragmentToSearch = ((AutomationMainViewPagerFragment) tempFragment).mViewsPagerAdapter.getItem(2);
                        if (fragmentToSearch != null && fragmentToSearch.isVisible()) {
                            try {
                                allPlans = new ArrayList<>();
                                filteredPlans = new ArrayList<>();
                                allPlans = APILocalData.getAPILocalDataReference(getApplicationContext()).getPlans();
                                ArrayList<Plan> scenarios = PlanManager.getScenarios(allPlans);
                                for (Plan scenario : scenarios) {
                                    foundSomething = false;
                                    if (Functions.decodeUTF(scenario.getName().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase())) || Functions.decodeUTF(scenario.getNote().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase()))) {
                                        filteredPlans.add(scenario);
                                        foundSomething = true;
                                    }
                                    if (!foundSomething) {
                                        ArrayList<Node> nodes = PlanManager.nodesInThisPlan(scenario, getApplicationContext());
                                        for (Node node : nodes) {
                                            String name = Functions.decodeUTF(node.getName().toLowerCase());
                                            if (name.contains(Functions.decodeUTF(newText.toLowerCase())) || name.equalsIgnoreCase(Functions.decodeUTF(newText.toLowerCase()))) {
                                                foundSomething = true;
                                                filteredPlans.add(scenario);
                                                break;
                                            }
                                        }
                                    }
                                    if (!foundSomething) {
                                        ArrayList<Homeegram> homeegrams = PlanManager.getHomeegramsWhichThisPlanIsIn(getApplicationContext(), scenario);
                                        for (Homeegram homeegram : homeegrams) {
                                            String name = Functions.decodeUTF(homeegram.getName().toLowerCase());
                                            if (name.contains(Functions.decodeUTF(newText.toLowerCase())) || name.equalsIgnoreCase(Functions.decodeUTF(newText.toLowerCase()))) {
                                                foundSomething = true;
                                                filteredPlans.add(scenario);
                                            }
                                        }
                                    }
                                }
                                ((ScenariosListFragment) fragmentToSearch).updateAllFilteredViews(filteredPlans);
                            } catch (Exception e) {
                                Log.e(TAG, "no groups for search");
                            }
                        }
                    } else if (position == 3) {
                        // Groups: only groups of category none are searched. Each matches on its
                        // name, note or phonetic name, then on any node in it, then on any
                        // homeegram in it.
                        try {
                            allGroups = new ArrayList<>();
                            filteredGroups = new ArrayList<>();
                            ArrayList<Group> groups = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroups();
                            for (Group group : groups) {
                                if (group.getCategory() == Defines.CAGroupCategoryNone) {
                                    allGroups.add(group);
                                }
                            }
                            for (Group group : allGroups) {
                                foundSomething = false;
                                if (Functions.decodeUTF(group.getGroupName().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase())) || Functions.decodeUTF(group.getNote().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase())) || Functions.decodeUTF(group.getPhoneticName().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase()))) {
                                    filteredGroups.add(group);
                                    foundSomething = true;
                                }
                                if (!foundSomething) {
                                    ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllNodesFromOneGroup(group.getGroupID());
                                    for (Node node : nodes) {
                                        String name = Functions.decodeUTF(node.getName().toLowerCase());
                                        if (name.contains(Functions.decodeUTF(newText.toLowerCase())) || name.equalsIgnoreCase(Functions.decodeUTF(newText.toLowerCase()))) {
                                            foundSomething = true;
                                            filteredGroups.add(group);
                                            break;
                                        }
                                    }
                                }
                                if (!foundSomething) {
                                    ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsFromOneGroup(group.getGroupID());
                                    for (Homeegram homeegram : homeegrams) {
                                        String name = Functions.decodeUTF(homeegram.getName().toLowerCase());
                                        if (name.contains(Functions.decodeUTF(newText.toLowerCase())) || name.equalsIgnoreCase(Functions.decodeUTF(newText.toLowerCase()))) {
                                            foundSomething = true;
                                            filteredGroups.add(group);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "no groups for search");
                        }
                        // Runs even when the loop above threw, so the list then shows whatever
                        // matched before the failure. A groups fragment that is not visible gets
                        // no update.
                        if (tempFragment != null && tempFragment.isVisible()) {
                            ((GroupsListFragment) tempFragment).updateAllFilteredViews(filteredGroups);
                        }
                    }
                    // True marks the text change as handled.
                    return true;
                }

                // Collects nodes whose raw name contains the raw query, case-sensitive and without
                // decoding. Returning true keeps SearchView from launching its own search intent.
                @Override
                public boolean onQueryTextSubmit(String newText) {
                    allNodes = new ArrayList<>();
                    filteredNodes = new ArrayList<>();
                    allNodes.addAll(APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes());
                    for (Node node : allNodes) {
                        if (node.getName().contains(newText)) {
                            filteredNodes.add(node);
                        }
                    }
                    return true;
                }
            });
            // While the gate is on, edit and diary start hidden. loadFirstFragment's gated branch
            // shows them again through dashboardMenuItems once authentication succeeds.
            if (authActive == 1) {
                diaryIcon.setVisible(false);
                editItem.setVisible(false);
            } else {
                diaryIcon.setVisible(true);
                editItem.setVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * These getters return null until onCreateOptionsMenu has run.
     */
    public SearchView getSearchView() {
        return searchView;
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public MenuItem getEditItem() {
        return editItem;
    }

    public MenuItem getVisibleItem() {
        return visibleItem;
    }

    public MenuItem getDiaryIcon() {
        return diaryIcon;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the home button first and opens or closes the drawer; other items
        // fall through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the toggle can update its drawer icon state.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle only when it exists, that is with the gate off and no redirect to
        // login. The gated path syncs in onAuthenticationSucceeded instead.
        if (authActive == 0) {
            if (!shouldLoginOrConfigurationChange) {
                mDrawerToggle.syncState();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The checks run in this order: an auth screen sends the user home, an expanded search is
        // collapsed, simulation mode finishes the activity, and otherwise the two-press exit
        // applies. Example: the first press shows the toast and sets the counter to 1; a second
        // press sends the task to the home screen and resets the counter.
        if (!authScreen) {
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
                searchView.setIconified(true);
                menuItem.collapseActionView();
            } else if (AppSettings.getSettingsRef().getIsSimulationMode()) {
                // In simulation mode, a single back press finishes the activity instead of using
                // the two-press exit.
                finishActivity();
            } else {
                if (backButtonCount >= 1) {
                    backButtonCount = 0;
                    // Starting the home activity moves the app to the background instead of
                    // destroying this activity.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, getString(R.string.ANDROID_CLOSE_APP), Toast.LENGTH_SHORT).show();
                    backButtonCount++;
                }
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The title is the settings name if set, else the logged-in user's stored name (both decoded),
     * else the generic string.
     */
    public void setDrawerLayout() {
        //set the action bar title
        if (getActionBar() != null) {
            HomeeSettings settings = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings();
            if (settings.getHomeeName().length() > 0) {
                getActionBar().setTitle(Functions.decodeUTF(settings.getHomeeName()));
            } else {
                User activeUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
                if (activeUser != null && !TextUtils.isEmpty(activeUser.getHomeeName())) {
                    getActionBar().setTitle(Functions.decodeUTF(activeUser.getHomeeName()));
                } else {
                    getActionBar().setTitle(getString(R.string.GENERAL_HOMEE));
                }
            }
        }
        // The header and the hub list are filled by helpers from local data, and requestLayout
        // makes the drawer measure the new content. Any failure here is only logged.
        try {
            HelperFunctions.setDrawerSlideMenueHeader((RelativeLayout) mDrawerLayout.findViewById(R.id.drawer_slide_menue_header_layout), this.getApplicationContext());
            HelperFunctions.setDrawerSlideMenueContent((LinearLayout) mDrawerLayout.findViewById(R.id.drawer_slide_menue_available_homees_layout), this.getApplicationContext());
            findViewById(R.id.drawer_layout).requestLayout();
        } catch (Exception e) {
            Log.e(TAG, "tablet push");
        }
    }

    //set the click listener on the left menue
    public static void drawerSlidMenueItemClick(View view, Context context) {
        // The tag must be a String. "drawer_add_new_homee_tag" opens the hub-id screen,
        // "drawer_settings_tag" opens the settings, and "drawer_installer_logout" opens the logout
        // dialog. Anything else is read as a ";"-separated entry whose first field keys a stored
        // hub. A missing or non-String tag throws and is only logged.
        try {
            if (((String) view.getTag()).equalsIgnoreCase("drawer_add_new_homee_tag")) {
                try {
                    // Dashboard tiles are updated before leaving; a failure there does not stop
                    // the navigation.
                    HelperFunctionsForAttributeHistorys.updateDashboardTiles(thisActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, homeeIDScreenFragmentActivity.class);
                intent.putExtra("activity_name", MainFragmentActivity.class.getSimpleName());
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                thisActivity.overridePendingTransition(R.anim.bottom_up_animation, android.R.anim.fade_out);

            } else if (((String) view.getTag()).equalsIgnoreCase("drawer_settings_tag")) {
                Intent intent = new Intent(context, SettingsScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                thisActivity.overridePendingTransition(R.anim.bottom_up_animation, android.R.anim.fade_out);
            } else if (((String) view.getTag()).equalsIgnoreCase("drawer_installer_logout")) {
                showInstallerLogoutDialog(context.getString(R.string.SETTINGS_INSTALLERLOGOUT), context.getString(R.string.SETTINGS_INSTALLERLOGOUT_DESCRIPTION), HelperFunctions.getCurrentLogedUser(context), thisActivity);
            } else {
                // Example: the tag "abc;x" looks up the hub stored under "abc". An unknown key
                // connects nothing, but the drawer still closes.
                String[] data = ((String) view.getTag()).split(";");
                APIHomeesDatabase apiHomeesDatabase = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(context);
                Homee homee = apiHomeesDatabase.getHomeeFromDatabase(data[0]);
                if (homee != null) {
                    // Cleared because the newly connected hub reports its own update state.
                    updateAvailable = false;
                    HelperFunctions.connectToHomee(homee, context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE), context);
                    HelperFunctionsForAttributeHistorys.updateDashboardTiles(thisActivity);
                }
                mDrawerLayout.closeDrawers();
            }
        } catch (Exception e) {
            Log.e(TAG, "drawerSlidMenueItemClick");
        }
    }

    /**
     * The confirm button reuses the title as its label. It calls updateUserAccess with 0 for the
     * given user, then logs out through thisActivity using MyPrefsFile.
     */
    public static void showInstallerLogoutDialog(String title, String description, User activeUser, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(description);
        final User user = activeUser;
        final AlertDialog alertDialog = builder.create();
        final SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                APICoreCommunication.getAPIReference(context).updateUserAccess(user, 0, AppSettings.getSettingsRef().getIsSimulationMode());
                HelperFunctions.logout(thisActivity, context.getApplicationContext(), pref);
                alertDialog.cancel();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        try {
            // Skipped when loadContent redirected to login, since onResume never registered the
            // receiver. Any exception is ignored, for example when onPause has already
            // unregistered the receiver.
            if (!shouldLoginOrConfigurationChange && notificationsFromWebsocketsBroadcastReseiver != null) {
                unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
            }
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    public static void finishActivity() {
        // Finishes the most recently created instance; throws a NullPointerException if no
        // instance has run onCreate yet.
        thisActivity.finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is dropped while paused only when getCADeviceApp returns 3. Otherwise it
        // stays registered, and onResume replaces the registration.
        if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 3) {
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unregisters first, ignoring the exception thrown when nothing is registered, so repeated
        // resumes leave exactly one registration.
        IntentFilter notificationsFromWebsocketsBroadcastReseiverIntentFilter = new IntentFilter();
        notificationsFromWebsocketsBroadcastReseiverIntentFilter.addAction(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
        try {
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception ex) {
        }
        // RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to this receiver.
        ContextCompat.registerReceiver(this, notificationsFromWebsocketsBroadcastReseiver, notificationsFromWebsocketsBroadcastReseiverIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Refreshes the dashboard when it is the tab on screen.
        Fragment fragment = getVisibleFragment();
        if (fragment instanceof DashboardFragment) {
            ((DashboardFragment) fragment).updateAllViews();
        }

        // Closes any open drawer on resume when the static hideDrawer flag is set.
        if (hideDrawer && mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }

        try {
            // `pref` is still null while the gate holds back loadContent; the catch absorbs that.
            longPress = pref.getBoolean("longPress", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Broadcast Receiver to receive whatever websockets send
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One catch covers the whole handler, so any failure, including a malformed payload,
            // is logged with its message and the rest of that event is dropped.
            try {
                JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) && intent.getExtras() != null) {
                    // Connection events and payloads share one action and are told apart by the
                    // message-type extra. It is read here once with a "" default for the payload
                    // check.
                    String type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    // Connection events set connectionState and show an indefinite snackbar. The
                    // connecting and lost events offer a reconnect action; the open event does
                    // not.
                    if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_ESTABLISHING)) {
                        connectionState = 0;
                        Log.d(TAG, "Receive: Connection try to Connect");
                        String text = getString(R.string.GENERAL_CONNECTION_CONNECTING);
                        int color = getResources().getColor(R.color.notification_background_connection_lost_try);
                        String action = getString(R.string.GENERAL_CONNECT);
                        makeSnackbar(text, color, Snackbar.LENGTH_INDEFINITE, action);
                    } else if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN)) {
                        connectionState = 1;
                        Log.d(TAG, "Receive: Connection Open");
                        String text = getString(R.string.GENERAL_CONNECTION_REFRESHING);
                        int color = getResources().getColor(R.color.notification_background_connection_etstablished);
                        makeSnackbar(text, color, Snackbar.LENGTH_INDEFINITE, "");
                    } else if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE)) {
                        Log.d(TAG, "Receive: Connection Lost");
                        connectionState = -1;
                        String text = getString(R.string.GENERAL_CONNECTION_CONNECTIONLOST);
                        int color = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                        String action = getString(R.string.GENERAL_CONNECT);
                        makeSnackbar(text, color, Snackbar.LENGTH_INDEFINITE, action);
                    }
                    // Payloads are classified by getWebsocketMessageType. Type 1 logs statistics
                    // and sets state 2, type 2 carries warnings and type 4 carries prompts. Every
                    // payload, whatever its type, is then handed to the queue handler below.
                    if (type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(context);
                        int typeOfWebsocketsMessage = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        if (typeOfWebsocketsMessage == 1) {
                            // log the statistics event at most once a day
                            SharedPreferences sharedPref = MainFragmentActivity.thisActivity.getSharedPreferences("Analytics", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            long lastCalledTime = sharedPref.getLong("timestamp", 0);
                            long dateAndTime = System.currentTimeMillis();
                            long diff;
                            // Example: with no stored time, the event is logged and the current
                            // time stored. With stored time T and now T + 90,000,000 ms, the
                            // difference exceeds 86,400,000, so it logs and stores again. At T +
                            // 3,600,000 nothing happens, and a clock earlier than T never logs.
                            if (lastCalledTime == 0) {
                                Amplitude.getInstance().logEvent("Statistics update");
                                editor.putLong("timestamp", dateAndTime).apply();
                            } else {
                                if (lastCalledTime < dateAndTime) {
                                    diff = dateAndTime - lastCalledTime;
                                    if (diff > 86400000) {
                                        Amplitude.getInstance().logEvent("Statistics update");
                                        editor.putLong("timestamp", dateAndTime).apply();
                                    }
                                }
                            }
                            connectionState = 2;
                        } else if (typeOfWebsocketsMessage == 2) {
                            // Warnings are built from the payload JSON; only the codes tested
                            // below trigger any action here.
                            Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (warning.getCode() == Defines.CAWarningCodeUpdateAvailable) {
                                int color = getResources().getColor(R.color.notification_background_update_available);
                                // The static fields are set before makeSnackbar because it reads
                                // homeeVersion to append the version.
                                updateAvailable = true;
                                homeeVersion = warning.getVersion();
                                releaseNotes = warning.getReleaseNotes();
                                // UPDATE_AVAILABLE_NOTIFICATION carries the word "Update", by
                                // which makeSnackbar takes the update layout.
                                makeSnackbar(getString(R.string.UPDATE_AVAILABLE_NOTIFICATION), color, Snackbar.LENGTH_LONG, "");
                            } else if (warning.getCode() == Defines.CAWarningCodeCubeRemoveModeEnded) {
                                // Each remove-mode warning first closes the shared progress dialog
                                // when it is showing. The ended case stops there, and the other
                                // three also show an error snackbar.
                                if (HelperFunctionsForNodes.progressDialog != null && HelperFunctionsForNodes.progressDialog.isShowing()) {
                                    HelperFunctionsForNodes.progressDialog.dismiss();
                                }
                            } else if (warning.getCode() == Defines.CAWarningCodeCubeRemoveModeTimeout) {    //error while learning out
                                if (HelperFunctionsForNodes.progressDialog != null && HelperFunctionsForNodes.progressDialog.isShowing()) {
                                    HelperFunctionsForNodes.progressDialog.dismiss();
                                }
                                String text = getString(R.string.ERROR_DEVICE_DELETE_TIMEOUT);
                                int color = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                                makeSnackbar(text, color, Snackbar.LENGTH_LONG, "");
                                Log.d(TAG, "Error while learning out");
                            } else if (warning.getCode() == Defines.CAWarningCodeCubeRemoveModeNodeAlreadyDeleted) {    //node already deleted
                                if (HelperFunctionsForNodes.progressDialog != null && HelperFunctionsForNodes.progressDialog.isShowing()) {
                                    HelperFunctionsForNodes.progressDialog.dismiss();
                                }
                                Log.d(TAG, "Node already deleted");
                                String text = getString(R.string.ERROR_DEVICE_DELETE_ALREADYDELETED);
                                int color = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                                makeSnackbar(text, color, Snackbar.LENGTH_LONG, "");
                            } else if (warning.getCode() == Defines.CAWarningCodeCubeRemoveModeFailed) {    //can not enter remove mode
                                String reason = Functions.decodeUTF(warning.getReason());
                                if (HelperFunctionsForNodes.progressDialog != null && HelperFunctionsForNodes.progressDialog.isShowing()) {
                                    HelperFunctionsForNodes.progressDialog.dismiss();
                                }
                                String text;
                                // Only the reason "cube update running", compared without case,
                                // gets its specific message; any other reason gets the generic
                                // one.
                                if (reason.toLowerCase().equalsIgnoreCase("cube update running")) {
                                    text = getString(R.string.ERROR_DEVICE_DELETE_FAIL_REASON_CUBEUPDATERUNNING);
                                } else {
                                    text = getString(R.string.ERROR_DEVICE_DELETE_FAIL);
                                }
                                int color = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                                makeSnackbar(text, color, Snackbar.LENGTH_LONG, "");
                                Log.d(TAG, "Can not enter remove mode");
                            }
                        } else if (typeOfWebsocketsMessage == 4) {
                            // A payload that yields no prompt object is ignored.
                            final Prompt prompt = jsonObjectBuilder.createPrompt(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (prompt != null) {
                                // Statuses 3, 4 and 5 only dismiss the open popup, and dismissal
                                // fires its listener, which sends a cancel for that popup's
                                // prompt. Any other status replaces the popup with a new one.
                                if (prompt.getStatus() == 3 || prompt.getStatus() == 4 || prompt.getStatus() == 5) {
                                    if (window != null)
                                        window.dismiss();
                                } else {
                                    // Dismissing the old popup also sends a cancel for the old
                                    // prompt before the new one is built; nulling the field
                                    // records that no popup is open.
                                    if (window != null) {
                                        window.dismiss();
                                        window = null;
                                    }

                                    ArrayList<PromptElement> promptElements = prompt.getPromptElements();

                                    LayoutInflater inflater = (LayoutInflater)
                                            getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    // Inflated with no parent, so this view becomes the root of
                                    // the popup window.
                                    View view = inflater.inflate(R.layout.prompt_base_layout, null);
                                    LinearLayout alertLayout = (LinearLayout) view.findViewById(R.id.prompt_control_layout);
                                    LinearLayout selectAll = (LinearLayout) view.findViewById(R.id.select_all);
                                    LinearLayout confirmationLayout = (LinearLayout) view.findViewById(R.id.confirmationLayout);
                                    TextView promptNameTextView = (TextView) view.findViewById(R.id.prompt_name);
                                    try {
                                        // The title comes from the string resource named by the
                                        // prompt's i18n key. When no such resource resolves, the
                                        // prompt's description is used instead.
                                        promptNameTextView.setText(context.getString(DashboardManager.getResId(prompt.getI18n(), R.string.class)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        promptNameTextView.setText(prompt.getDescription());
                                    }

                                    // PromptManager fills the control, select-all and confirmation
                                    // areas from the prompt's elements and id.
                                    PromptManager.createPromptLayout(alertLayout, promptElements, inflater, prompt.getId(), context, selectAll, confirmationLayout);

                                    // Focusable, so the popup takes input. With outside touches
                                    // allowed and a background set, a tap outside dismisses it,
                                    // which also cancels the prompt.
                                    window = new PopupWindow(
                                            view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                                    window.setOutsideTouchable(true);
                                    window.setTouchable(true);
                                    window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                                    window.setElevation(100);
                                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            APICoreCommunication.getAPIReference(getApplicationContext()).sendCancelPrompt(prompt.getId());
                                        }
                                    });
                                    View snackBarView = findViewById(R.id.frame_layout);

                                    // Anchored to the window of frame_layout, centered and moved
                                    // 350 pixels up.
                                    window.showAtLocation(snackBarView, Gravity.CENTER, 0, -350);

                                }
                            }

                        }
                        // Every payload reaches the queue handler, with this class name as the
                        // source and this activity as the context.
                        websocketsQueueHandler.handleIncomingDataThread(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON), MainFragmentActivity.class.getSimpleName(), MainFragmentActivity.this);
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "notificationsFromWebsocketsBroadcastReseiver: " + ex.getMessage());
            }
        }
    };


    /**
     * Needs a numeric "device_id" in MyPrefsFile; an empty or non-numeric value makes
     * Integer.valueOf throw a NumberFormatException to the caller. For a logged-in user with a
     * matching device, the stored "gcm_reg_id" is sent to the API when the device's decoded push
     * id differs from it.
     */
    public void checkGcmRegistrationID() {
        User myUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
        if (myUser != null) {
            String newRegisType = pref.getString("gcm_reg_id", "");
            Device device = Functions.getDevice(Integer.valueOf(pref.getString("device_id", "")), myUser.getDevices());
            if (device != null && !Functions.decodeUTF(device.getPushRegistrationID()).equalsIgnoreCase(newRegisType)) {
                APICoreCommunication.getAPIReference(getApplicationContext()).updatePushRegistrationID(myUser.getUserID(), newRegisType, AppSettings.getSettingsRef().getIsSimulationMode());
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("gcm_reg_id", newRegisType);
                editor.apply();
            }
        }

    }

    /**
     * Text containing "Update" or "update" takes the update layout. It is always indefinite,
     * whatever `length` says, gets ": " and the version appended, and has an "Ok" action that
     * opens the version screen. Example: if createSemanticVersionString returns "" for
     * homeeVersion, the raw homeeVersion is appended instead. Other texts get a reconnect action
     * when `action` is non-empty.
     */
    public void makeSnackbar(String text, int color, int length, String action) {
        // Local flag that shadows the static field; it only picks 14sp text for update notices and
        // 16sp for all others.
        boolean updateAvailable = false;
        if (text.contains("Update") || text.contains("update")) {
            updateAvailable = true;
            String shortVersionString = StringManager.createSemanticVersionString(homeeVersion);
            if (shortVersionString.length() == 0) {
                shortVersionString = homeeVersion;
            }
            text = text + ": " + shortVersionString;
            snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.white)).setAction("Ok", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), SettingsHomeeVersionFragmentActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        } else {
            if (action.length() > 0) {
                snackbar = Snackbar.make(coordinatorLayout, text, length).setActionTextColor(getResources().getColor(R.color.white)).setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reconnect resets the retry counter, then stops and restarts the
                        // websocket with the stored "access_token" and "uid".
                        APICoreCommunication.getAPIReference(getApplicationContext()).websocketHandler.reconnectCounter = 0;
                        ((MyApplication) getApplicationContext()).stoppWebsocketConnection();
                        ((MyApplication) getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("uid", ""));

                    }
                });
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_action)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            } else {
                snackbar = Snackbar.make(coordinatorLayout, text, length);
            }
        }
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(color);
        sbView.setElevation(1);
        // Define the layout parameters
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sbView.getLayoutParams();
        // Raises the bottom margin by the navigation bar's height so the snackbar sits above the
        // bar. Before layout that height is 0, and no offset is added.
        int barHeight = navigationView.getHeight();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + barHeight);
        sbView.setLayoutParams(params);
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams txtParams = textView.getLayoutParams();
        textView.setLayoutParams(txtParams);
        textView.setGravity(Gravity.CENTER);
        if (updateAvailable) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        }
        textView.setLayoutParams(txtParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        snackbar.show();
    }

    /**
     * Long-duration notice without an action, raised above the navigation bar like the other
     * snackbars.
     */
    public void noConnectionSnackbar(String text, int color) {
        snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sbView.getLayoutParams();
        int barHeight = navigationView.getHeight();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + barHeight);
        sbView.setLayoutParams(params);
        ViewGroup.LayoutParams txtParams = textView.getLayoutParams();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        textView.setLayoutParams(txtParams);
        textView.setGravity(Gravity.CENTER);
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }

    /**
     * Version-mismatch dialog: its update button opens the version screen, and its cancel button
     * only closes it.
     */
    public void coreIncompatibleAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alert_dialog_custom);
        builder.setTitle(this.getString(R.string.ERROR_VERSIONMISSMATCH_SHORT));
        builder.setMessage(this.getString(R.string.ERROR_VERSIONMISSMATCH));
        builder.setInverseBackgroundForced(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_UPDATE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainFragmentActivity.this, SettingsHomeeVersionFragmentActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * betaAvailable picks the positive button. It leads either to a testing-program page, whose
     * address depends on getCADeviceApp returning 3, or to this package's store listing.
     */
    public void appIncompatibleAlertDialog(boolean betaAvailable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alert_dialog_custom);
        builder.setTitle(this.getString(R.string.ERROR_VERSIONMISSMATCH_APP_SHORT));
        builder.setMessage(this.getString(R.string.ERROR_VERSIONMISSMATCH_APP));
        builder.setInverseBackgroundForced(true);
        final AlertDialog alertDialog = builder.create();
        if (betaAvailable) {
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.SETTINGS_BETAUPDATES_APPBETA), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String url;
                    if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 3) {
                        url = "https://play.google.com/apps/testing/com.torvevan.homee.smartphone.steiermark";
                    } else {
                        url = "https://play.google.com/apps/testing/com.torvevan.homee.smartphone";
                    }
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });
        } else {
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ERROR_VERSIONMISSMATCH_APP_PLAYSTORE), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The market scheme with this package name opens the listing in the device's
                    // store app.
                    String url = "market://details?id=" + getPackageName();
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });
        }

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * The activity parameter is used only for resources. The snackbar attaches to this activity's
     * coordinatorLayout and sits above the navigation bar.
     */
    public void showHomeegramSnackbar(String text, Activity activity) {
        snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        View sbView = snackbar.getView();
        ViewGroup.LayoutParams txtParams = textView.getLayoutParams();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        textView.setLayoutParams(txtParams);
        textView.setGravity(Gravity.CENTER);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sbView.getLayoutParams();
        int barHeight = navigationView.getHeight();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + barHeight);
        sbView.setLayoutParams(params);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_action)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        snackbar.setActionTextColor(activity.getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(activity.getResources().getColor(R.color.homeegram_main_color));
        snackbar.show();
    }

    /**
     * Picks the German demo JSON when the default locale's language is "de", otherwise the English
     * one. It reads the file whole into a String and passes it to addDataForSimulationMode;
     * failures are only logged.
     */
    private void startSimulation() {
        Resources res;
        InputStream in_stream = null;
        try {
            res = this.getApplicationContext().getResources();
            String simulationJson;
            if (TextUtils.equals(Locale.getDefault().getLanguage(), "de")) {
                in_stream = res.openRawResource(R.raw.demo_json_de);
                byte[] b = new byte[in_stream.available()];
                in_stream.read(b);
                // new String(b) decodes with the platform default charset, which is UTF-8 on
                // Android.
                simulationJson = new String(b);
                apiCoreCommunication.addDataForSimulationMode(simulationJson);
            } else {
                in_stream = res.openRawResource(R.raw.demo_json_en);
                byte[] b = new byte[in_stream.available()];
                in_stream.read(b);
                simulationJson = new String(b);
                apiCoreCommunication.addDataForSimulationMode(simulationJson);
            }
        } catch (Exception e) {
            Log.e(TAG, "startSimulation");
        } finally {
            // The finally block closes the stream on both language paths, including after a failed
            // read.
            if (in_stream != null) {
                try {
                    in_stream.close();
                } catch (Exception e) {
                    Log.e(TAG, "startSimulation");
                }
            }
        }
    }

    /**
     * Clears the padding on every item's large label. The code assumes the navigation view's first
     * child is the menu view and that each of its children is an item view; any other child type
     * throws a ClassCastException.
     */
    public void removePaddingFromNavigationItem() {
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigationView.getChildAt(0);

        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            View view = bottomNavigationMenuView.getChildAt(i);
            BottomNavigationItemView itemView = (BottomNavigationItemView) view;

            View smallLabel = itemView.findViewById(R.id.largeLabel);
            if (smallLabel instanceof TextView) {
                smallLabel.setPadding(0, 0, 0, 0);
            }
        }
    }
}
