/*
 * Builds the settings screen from locally cached data: the current user's row, the system row with
 * one row per attached cube, service and extension rows, and the support, privacy, logout and
 * version rows. Each row is shown, hidden or made clickable according to the logged-in user's
 * role, the flavour value from AppSettingsDependentonFlavour and flags in the settings object.
 * setScreenContent loads settings, users and the current user into fields and then calls the
 * section builders, which read those fields. It runs once in onCreate and again on each settings
 * message delivered by the websocket broadcast receiver, while update warnings refresh only the
 * system section through the static flag shared with MainFragmentActivity. Clickable rows open a
 * detail activity with a slide animation, and link rows open a browser through ACTION_VIEW.
 */
package com.torvevan.homee.smartphone.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsAppInfoFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsBackupFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsBrainCubeFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsCubeFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsDropboxFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsElectricityPriceActivateFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsElectricityPriceDetailFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsEmailLimitFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsExtensionsAssistantFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsFTPServerFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHistoryFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHomeeAnalyticsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHomeeInHomeeOverviewFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHomeeLocationFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsInstallerAccessFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsManageUsersFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsPrivacyFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsRateHomeeFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsTroubleshootingSupportAccessFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsWeatherFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserDetailFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ExtensionsManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class SettingsScreen extends AppCompatActivity {

    //Prefs
    SharedPreferences pref;


    //Debug
    private final static String TAG = SettingsScreen.class.getSimpleName();

    //Helper
    ArrayList<User> users = new ArrayList<>();
    /**
     * Filled by setScreenContent from the helper, or in simulation mode from the first cached
     * user. It may stay null; the user rows are then not built, and every role check below treats
     * a null user as having no admin, service or standard rights.
     */
    User currentLoggedUser;
    /**
     * Settings snapshot read by every section builder. setScreenContent reloads it from local data
     * at the start of each pass, so all builders in one pass read the same object.
     */
    HomeeSettings settings;
    /**
     * Taken from settings.getCubes() in setScreenContent. setSystemLayout sorts this same list in
     * place by each cube's order value before it builds the cube rows.
     */
    ArrayList<Cube> cubes;
    int homeeColor;
    /**
     * Display form of the settings version. Both setSystemLayout and setSupportLayout write it.
     * The long-click listener on the system row reads the field when the click happens, so it
     * copies the value from the latest rebuild, not the value current when the listener was
     * attached.
     */
    String version;

    //Hide Handover
    public static boolean hideHandoverButton;
    public static RelativeLayout handoverButtonLayout;

    //BROADCAST
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Active from the registration in onCreate until onDestroy. Only payload messages are
        // handled, and within those only the settings type and two update-warning codes change the
        // screen; every other message is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The action is compared without regard to case. The extras must carry the
                // message-type key; if it is missing, jsonType is null and nothing happens.
                if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
                    String jsonType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if(jsonType != null) {
                        if (jsonType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD) ) {
                            // The numeric message type comes from the API parsing the payload
                            // JSON. The same payload string is then given to the JSONObjectBuilder
                            // that creates the matching object.
                            int type = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            JSONObjectBuilder builder = new JSONObjectBuilder();
                            String payload = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                            //Homee settings
                            if(type == 19){
                                HomeeSettings localSettings = builder.createHomeeSetting(payload);
                                // The field is set to a deep copy of the parsed settings, and then
                                // the whole screen is rebuilt so each row reflects the current
                                // flags, roles and version.
                                settings = localSettings.getDeepValueCopy();
                                setScreenContent();
                            //Warning
                            }else if(type == 2){
                                Warning warning = builder.createWarning(payload);
                                // Only the update-available and no-update-available codes set the
                                // static MainFragmentActivity.updateAvailable flag.
                                // setSystemLayout then recolours the version text to match. Any
                                // other warning code leaves the screen unchanged.
                                if (warning.getCode() == Defines.CAWarningCodeUpdateAvailable) {
                                    MainFragmentActivity.updateAvailable = true;
                                    setSystemLayout();
                                } else if (warning.getCode() == Defines.CAWarningCodeNoUpdateAvailable) {
                                    MainFragmentActivity.updateAvailable = false;
                                    setSystemLayout();
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Any exception in handling, such as a malformed payload or missing extras, is
                // logged with its stack trace and swallowed, so one bad broadcast does not stop
                // the activity.
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    };

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setScreenContent runs, because every builder looks up
        // its rows with findViewById and dereferences the result without a null check.
        setContentView(R.layout.activity_settings_screen);

        //Set Shared Prefs
        pref =  getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        // Set Actionbar
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar; the whole
        // styling block is then skipped.
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_close_white);
            // The bar colour comes from the helper with an empty second argument. The same call
            // colours the status bar, the connect prompts and the support link text, so all of
            // them share one theme colour.
            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            actionBar.setTitle(R.string.GENERAL_SETTINGS);
            actionBar.setDisplayShowHomeEnabled(false);
            if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                // Elevation 0 removes the bar's shadow. setElevation on the bar and the status bar
                // colour below are both guarded to API 21 and later.
                actionBar.setElevation(0);
            }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            // setStatusBarColor only takes effect while the window has
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), ""));
        }

        //Get Data
        setScreenContent();

        // Registration is paired with unregisterReceiver in onDestroy. Without that call the
        // activity would leak the receiver when it is destroyed.
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

    }

    @Override
    protected void onResume() {
        // onResume runs each time the screen returns to the foreground, for example after a detail
        // activity closes. Settings are requested again, with the simulation flag passed through,
        // so any changes made elsewhere can reach this screen through the receiver.
        super.onResume();

        //Request homee settings
        APICoreCommunication.getAPIReference(getApplicationContext()).getHomeeSettings(AppSettings.getSettingsRef().getIsSimulationMode());
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy, matching the registration in
        // onCreate.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button shows the close icon set in onCreate and finishes the screen. The method
        // returns true for every item, so no menu selection falls through to default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The pending transition replaces the default exit animation: the screen underneath fades
        // in while this one leaves with bottom_down_animation.
        overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
    }

    /**
     * Called from onCreate and from the receiver. Each builder sets its texts, visibility and
     * listeners again, and the cube container is emptied before it is refilled, so a repeated call
     * updates rows in place instead of adding duplicates.
     */
    @SuppressLint("InflateParams")
    private void setScreenContent(){

        //Get Data
        settings = APILocalData.getAPILocalDataReference(getApplicationContext().getApplicationContext()).getHomeeSettings();
        // The helper supplies the logged-in user. In simulation mode this value may be replaced
        // just below.
        currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "");
        users = APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers();
        // The cube list is taken from the freshly loaded settings, so the cube rows always match
        // the settings read in this pass.
        cubes = settings.getCubes();
        // In simulation mode the first cached user replaces the helper's result. If the cached
        // user list is empty, the helper's user is kept, which may be null.
        if(AppSettings.getSettingsRef().getIsSimulationMode()){
            ArrayList<User> simulationUser = APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers();
            if(!simulationUser.isEmpty()){
                currentLoggedUser = simulationUser.get(0);
            }
        }

        // The user row reads currentLoggedUser without a null check, so it is built only when a
        // user exists. The other builders do their own null checks.
        if(currentLoggedUser != null) {
            //Set  Layout
            setUsersLayout();
        }

        //Set  Layout
        setSystemLayout();

        setServiceExtensionLayout();

        setExtensionLayout();

        setSupportLayout();

        RelativeLayout ratingAppLayout = (RelativeLayout) findViewById(R.id.activity_settings_rating_layout);
        ratingAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsScreen.this, SettingsRateHomeeFragmentActivity.class);
                // The rating screen is opened with the boolean extra isUpdate set to false.
                intent.putExtra("isUpdate", false);
                SettingsScreen.this.startActivity(intent);
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        setPrivacyLayout();

        //Logout
        Button logoutButton = (Button) findViewById(R.id.activity_settings_logout_from_this_homee_button);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is delegated entirely to HelperFunctions, which receives this activity,
                // the application context and the private preferences file opened in onCreate.
                HelperFunctions.logout(SettingsScreen.this, getApplicationContext(), pref);
            }
        });

        //APP VERSION
        try{
            final String versionName;
            // getPackageInfo declares NameNotFoundException, which the catch below logs. For
            // example, versionName 2.1 with versionCode 40 shows the version label followed by
            // "2.1 (40)".
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView versionText = (TextView) findViewById(R.id.activity_settings_app_version_text);
            versionText.setText(getString(R.string.SETTINGS_APPVERSION) + " " + pinfo.versionName + " (" + pinfo.versionCode  + ")");
            versionName = pinfo.versionName;
            // A tap copies only versionName, without the code in brackets. The name is captured in
            // a final local so the listener can use it.
            findViewById(R.id.activity_settings_app_version_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", versionName);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), getString(R.string.SETTINGS_COPY_APP_VERSION), Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Precondition: currentLoggedUser is non-null, which setScreenContent checks before calling.
     * The method fills the "me" row and decides whether the manage-users row is reachable.
     */
    private void setUsersLayout(){

        //Get Views
        RelativeLayout myUserRowLayout = (RelativeLayout) findViewById(R.id.activity_settings_my_user_row_layout);
        TextView  userName = (TextView) findViewById(R.id.activity_settings_my_user_row_name_text);
        TextView userDescriptionText = (TextView) findViewById(R.id.activity_settings_my_user_row_description_text);
        ImageView userPresence = (ImageView) findViewById(R.id.activity_settings_my_user_presence_icon);
        // The presence icon appears only when presence detection is on: the presence icon if the
        // user is present, the house icon if away. With detection off the icon is hidden.
        if(currentLoggedUser.isPresenceDetectionEnabled()){
            if(currentLoggedUser.isPresent()) {
                userPresence.setBackground(getResources().getDrawable(R.drawable.monochromeicon_presence));
            }else {
                userPresence.setBackground(getResources().getDrawable(R.drawable.monochromeicon_house));
            }
        }else{
            userPresence.setVisibility(View.GONE);
        }

        //Set Texts
        userName.setText(StringManager.getUserName(currentLoggedUser, getApplicationContext()) + " (" + getString(R.string.GENERAL_ME) + ")");
        userDescriptionText.setText(getUserRoleString(currentLoggedUser));

        //Set onClick listener
        final int currentLoggedUserID = currentLoggedUser.getUserID();
        myUserRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsScreen.this, UserDetailFragmentActivity.class);
                // The detail screen receives this class's simple name as activity_name and the
                // user's ID as user_id.
                intent.putExtra("activity_name", SettingsScreen.class.getSimpleName());
                intent.putExtra("user_id", currentLoggedUserID);
                SettingsScreen.this.startActivity(intent);
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        //Get Views
        RelativeLayout manageUserRowLayout = (RelativeLayout) findViewById(R.id.activity_settings_manage_user_row_layout);

        //Set ManageUser for admin and service
        if(currentLoggedUser != null && (currentLoggedUser.getRole() == Defines.CAUserRoleAdmin || currentLoggedUser.getRole() == Defines.CAUserRoleService)) {
            // Only admin and service roles get a listener on the manage-users row. For every other
            // role the row is hidden.
            manageUserRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingsScreen.this, SettingsManageUsersFragmentActivity.class);
                    SettingsScreen.this.startActivity(intent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                }
            });
        }else{
            manageUserRowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the four known roles to their localized labels. A null user, or a role matching none of
     * the four, yields an empty string, so callers can set the result as text without checking.
     */
    public String getUserRoleString(User user){
        String userRole = "";
        if(user != null){
            if(user.getRole() == Defines.CAUserRoleAdmin){
                userRole = getString(R.string.USER_ROLE_ADMIN);
            }else if(user.getRole() == Defines.CAUserRoleService){
                userRole = getString(R.string.USER_ROLE_SERVICE);
            }else if(user.getRole() == Defines.CAUserRoleLimited){
                userRole = getString(R.string.USER_ROLE_LIMITED);
            }else if(user.getRole() == Defines.CAUserRoleStandard){
                userRole = getString(R.string.USER_ROLE_STANDARD);
            }
        }
        return userRole;
    }

    /**
     * Called from setScreenContent and, on update warnings, from the receiver. It reads the
     * settings and cubes fields, so both must already be loaded.
     */
    private void setSystemLayout(){

        //Get Version Text
        TextView brainCubeNameText = (TextView) findViewById(R.id.activity_settings_brain_cube_row_name_text);
        TextView brainCubeVersionText = (TextView) findViewById(R.id.activity_settings_brain_cube_row_description_text);
        RelativeLayout systemLayout = (RelativeLayout) findViewById(R.id.activity_settings_brain_cube_row_layout);

        //Set Texts
        brainCubeNameText.setText(R.string.GENERAL_HOMEEBRAIN);

        //Hide icons for this flavour
        if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 2){
            // When the flavour value is 2, the small system icon and the logout company logo are
            // hidden. The same test hides the app and cube icons further down.
            findViewById(R.id.activity_settings_brain_cube_small_icon).setVisibility(View.GONE);
            findViewById(R.id.activity_settings_logout_from_this_homee_company_logo).setVisibility(View.GONE);
        }

        //Set version
        version = StringManager.createSemanticVersionString(settings.getVersion());
        // If the semantic-version helper returns an empty string, the raw version from settings is
        // shown unchanged.
        if(version.length() == 0){
            version = settings.getVersion();
        }
        // The shared static update flag picks the colour: the red popup colour when an update is
        // available, the normal text colour otherwise. The text itself is the same in both cases.
        if(MainFragmentActivity.updateAvailable){
            brainCubeVersionText.setText(version);
            brainCubeVersionText.setTextColor(getResources().getColor(R.color.popup_window_red_color));
        }else{
            brainCubeVersionText.setText(version);
            brainCubeVersionText.setTextColor(getResources().getColor(R.color.normal_text));
        }
        brainCubeVersionText.setLongClickable(true);
        // The long click copies "Core Version: " plus the current version field. It returns true
        // so the long press is consumed.
        brainCubeVersionText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String coreVersionText = "Core Version: " + SettingsScreen.this.version;
                ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", coreVersionText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), getString(R.string.GENERAL_COPY_TO_CLIPBOARD), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        //Set onclick
        systemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsScreen.this, SettingsBrainCubeFragmentActivity.class);
                SettingsScreen.this.startActivity(intent);
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

            }
        });

        //Cubes, not for limited users
        if((currentLoggedUser != null && currentLoggedUser.getRole() != Defines.CAUserRoleLimited ) || AppSettings.getSettingsRef().getIsSimulationMode()) {
            //Get views
            LinearLayout myCubesLayout = (LinearLayout) findViewById(R.id.activity_settings_cubes_layout);
            // Cube rows are built only for users other than limited, or in simulation mode. When
            // the test fails, the container keeps whatever rows it already held.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The local is the same list as the cubes field, not a copy, so the sort below
            // reorders the field's list.
            ArrayList<Cube> cubes = this.cubes;

            // Sorts ascending by getOrder: orders 3, 1, 2 become 1, 2, 3. Collections.sort is
            // stable, so cubes with equal order keep their relative order.
            Collections.sort(cubes, new Comparator<Cube>() {
                public int compare(Cube c1, Cube c2) {
                    return Integer.valueOf(c1.getOrder()).compareTo(c2.getOrder());
                }
            });
            //Clean Layout
            if (myCubesLayout.getChildCount() > 0) {
                // Removes rows from an earlier pass, because this method runs again on every
                // rebuild and update warning.
                myCubesLayout.removeAllViews();
            }
            //Loop through cubes
            for (Cube cube : cubes) {
                // Each row gets a tint colour that the helper derives from the cube.
                addCubeLayout(myCubesLayout, inflater, cube, HelperFunctions.getCubeColor(cube, getApplicationContext()));
            }
        }

        //Get Views
        RelativeLayout appInformationLayout = (RelativeLayout) findViewById(R.id.activity_settings_app_row_layout);
        ImageView appImage = (ImageView) findViewById(R.id.activity_settings_app_small_icon);

        //set Icon
        appImage.setBackground(getResources().getDrawable(R.drawable.settings_app));

        //Hide icon for this flavour
        if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 2){
            appImage.setVisibility(View.GONE);
        }

        //Set on click
        appInformationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsScreen.this, SettingsAppInfoFragmentActivity.class);
                SettingsScreen.this.startActivity(intent);
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * Inflates one cube row, tints its icon and appends it to the given container. A null cube
     * adds nothing. Tapping the row opens the cube screen for that cube's type.
     */
    private void addCubeLayout(LinearLayout layout, LayoutInflater inflater, final Cube cube, int color){

        if(cube!= null) {

            String cubeName = getCubeNameFromType(cube, getApplicationContext());

            //Inflate Row Layout
            RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.list_row_cubes_in_settings_layout, null);

            //Get Views from row layout
            TextView cubeNameText = (TextView) row.findViewById(R.id.list_row_user_in_settings_name_text);
            ImageView cubeSmallIcon = (ImageView) row.findViewById(R.id.activity_settings_cube_small_icon);

            //Set Texts
            cubeNameText.setText(cubeName + " " + getString(R.string.GENERAL_CUBE));

            // A new mutated drawable is created from the constant state, so the colour filter
            // applies only to this row. Without mutate, tinting would change the shared state of
            // every drawable loaded from settings_cube.
            Drawable cubeImage = getResources().getDrawable(R.drawable.settings_cube).getConstantState().newDrawable().mutate();

            //Set small Icon of Cube type.
            cubeImage.clearColorFilter();
            // SRC_ATOP paints the colour over the icon's opaque pixels and keeps its alpha, so the
            // cube shape stays and takes the cube's colour.
            cubeImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // Both resets clear any background left on the icon view before the new one is set.
            cubeSmallIcon.setBackgroundResource(0);
            cubeSmallIcon.setBackground(null);
            // With flavour value 2 the icon is hidden. Otherwise the tinted drawable becomes the
            // background.
            if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 2){
                cubeSmallIcon.setVisibility(View.GONE);
            }else if(cubeImage != null) {
                cubeSmallIcon.setBackground(cubeImage);
            }else{
                cubeSmallIcon.setVisibility(View.GONE);
            }


            //Add row to layout
            layout.addView(row);

            //Set onClick
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingsScreen.this, SettingsCubeFragmentActivity.class);
                    // Only the cube type is passed, so the cube screen identifies the cube by its
                    // type.
                    intent.putExtra("cubeType", cube.getType());
                    SettingsScreen.this.startActivity(intent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }
    }

    /**
     * Static, so it needs a Context argument for string lookup instead of the activity. The cube
     * must be non-null. Types are tested in order and the first match wins; two type pairs map to
     * one shared name each, and any unmatched type keeps the unknown label.
     */
    public static String getCubeNameFromType(Cube cube, Context context){
        String cubeName = context.getString(R.string.GENERAL_CUBE_UNKNOWN);
        if(cube.getType() == Defines.CACubeTypeHomeeZWave500){
            cubeName = context.getString(R.string.GENERAL_CUBE_HOMEEZWAVE);
        }else if(cube.getType() == Defines.CACubeTypeHomeeZWave700){
            cubeName = context.getString(R.string.GENERAL_CUBE_HOMEEZWAVE700);
        }else if(cube.getType() == Defines.CACubeTypeHomeeZigBee){
            cubeName = context.getString(R.string.GENERAL_CUBE_HOMEEZIGBEE);
        }else if (cube.getType() == Defines.CACubeTypeHomeeEnOcean){
            cubeName = context.getString(R.string.GENERAL_CUBE_HOMEEENOCEAN);
        }else if (cube.getType() == Defines.CACubeTypeAfrisoEnOcean){
            cubeName = context.getString(R.string.GENERAL_CUBE_AFRISOENOCEAN);
        }else if (cube.getType() == Defines.CACubeTypePuMEnOcean){
            cubeName = context.getString(R.string.GENERAL_CUBE_PUMENOCEAN);
        }else if (cube.getType() == Defines.CACubeTypeESTMKZWave500){
            cubeName = context.getString(R.string.GENERAL_CUBE_STEIERMARKZWAVE);
        }else if (cube.getType() == Defines.CACubeTypeHomeeBiSecur || cube.getType() == Defines.CACubeTypeHomeeBiSecur2){
            cubeName = context.getString(R.string.GENERAL_CUBE_BISECUR);
        }else if (cube.getType() == Defines.CACubeTypeVARIA3ZWave500){
            cubeName = context.getString(R.string.GENERAL_CUBE_VARIA3ZWAVE);
        }else if (cube.getType() == Defines.CACubeTypeHomeeWMS){
            cubeName = context.getString(R.string.GENERAL_CUBE_WMS);
        }else if (cube.getType() == Defines.CACubeTypeHomeeEcoStar || cube.getType() == Defines.CACubeTypeHomeeEcoStar2){
            cubeName = context.getString(R.string.GENERAL_CUBE_ECOSTAR);
        }else if (cube.getType() == Defines.CACubeTypeHomeeCentronicPlus){
            cubeName = context.getString(R.string.GENERAL_CUBE_CENTRONICPLUS);
        }

        return cubeName;
    }

    /**
     * Builds the service rows: weather, location, FTP, backup, history, analytics and electricity
     * price. For most rows only an admin can edit; other roles see a read-only value or no row at
     * all.
     */
    private void setServiceExtensionLayout(){
        /////WEATHER STATION

        //Get Views
        RelativeLayout weatherLayout = (RelativeLayout) findViewById(R.id.activity_settings_weather_row_layout);
        TextView weatherEnabledText = (TextView) findViewById(R.id.activity_settings_homee_weather_row_description_text);
        ImageView weatherArrowIcon = (ImageView) findViewById(R.id.activity_settings_homee_weather_row_arrow_icon);
        //Set Texts
        int weatherEnabled = settings.getWeatherEnabled();
        // Only the value 1 counts as enabled. Any other value shows disabled.
        if(weatherEnabled == 1){
            weatherEnabledText.setText(getString(R.string.GENERAL_ENABLED));
        }else{
            weatherEnabledText.setText(getString(R.string.GENERAL_DISABLED));
        }
        //Check if editable
        if(currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
            //Set on click
            weatherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent weatherIntent = new Intent(SettingsScreen.this, SettingsWeatherFragmentActivity.class);
                    SettingsScreen.this.startActivity(weatherIntent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }else{
            weatherArrowIcon.setVisibility(View.GONE);
        }

        ////HOMEE LOCATION

        //Get Views
        RelativeLayout homeeLocationLayout = (RelativeLayout) findViewById(R.id.activity_settings_homee_location_row_layout);
        TextView homeeLocationText = (TextView) findViewById(R.id.activity_settings_homee_location_row_description_text);

        //Set Texts
        if(settings.getAutomaticLocation() == 1){
            // With automatic location (value 1) the row shows the city, decoded by
            // Functions.decodeUTF. Any other value shows the manual label.
            homeeLocationText.setText(Functions.decodeUTF(settings.getCity()));
        }else{
            homeeLocationText.setText(getResources().getString(R.string.GENERAL_MANUAL));
        }

        //Check if editable
        if(currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
            //Set onClick
            homeeLocationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent homeLocationIntent = new Intent(SettingsScreen.this, SettingsHomeeLocationFragmentActivity.class);
                    SettingsScreen.this.startActivity(homeLocationIntent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }else{
            ImageView arrowIcon = (ImageView) findViewById(R.id.activity_settings_homee_location_row_arrow_icon);
            arrowIcon.setVisibility(View.GONE);
            // For users who cannot edit, the arrow is removed and the text aligned to the end, so
            // the value sits at the edge where the arrow was.
            homeeLocationText.setGravity(Gravity.END);
        }

        //FTPSERVER

        //Get Views
        RelativeLayout ftpServerLayout = (RelativeLayout) findViewById(R.id.activity_settings_ftp_row_layout);
        TextView ftpServerDescriptionText = (TextView) findViewById(R.id.activity_settings_ftp_row__value_name_text);

        //Set onClick
        if(currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
            // The FTP row is reachable only by admins and only when the settings carry FTP data
            // (isJsonHasFtp). Otherwise it is hidden for everyone.
            ftpServerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent backupIntent = new Intent(SettingsScreen.this, SettingsFTPServerFragmentActivity.class);
                    SettingsScreen.this.startActivity(backupIntent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
            //Check if should be displayed
            if(settings.isJsonHasFtp()){
                // The error flag is checked before the enabled value, so a server with an error
                // shows the error text in the not-connected colour even when it is enabled.
                ftpServerLayout.setVisibility(View.VISIBLE);
                //Set Text
                if(settings.isFtpHasError()){
                    ftpServerDescriptionText.setText(getString(R.string.GENERAL_ERROR));
                    ftpServerDescriptionText.setTextColor(getResources().getColor(R.color.device_not_connected));
                } else if(settings.getFtpEnabled() == 1){
                    ftpServerDescriptionText.setText(getString(R.string.GENERAL_ENABLED));
                    ftpServerDescriptionText.setTextColor(getResources().getColor(R.color.normal_text));
                }else {
                    ftpServerDescriptionText.setText(getString(R.string.GENERAL_DISABLED));
                    ftpServerDescriptionText.setTextColor(getResources().getColor(R.color.normal_text));
                }
            }else {
                //Hide row
                ftpServerLayout.setVisibility(View.GONE);
            }
        }else {
            //Hide row
            ftpServerLayout.setVisibility(View.GONE);
        }

        ////BACKUP

        //Get views
        RelativeLayout backupLayout = (RelativeLayout) findViewById(R.id.activity_settings_homee_backup_row_layout);
        ImageView backupArrowIcon = (ImageView) findViewById(R.id.activity_settings_homee_backup_row_arrow_icon);

        //Check if editable
        if(currentLoggedUser != null && currentLoggedUser.getRole() != Defines.CAUserRoleLimited && currentLoggedUser.getRole() != Defines.CAUserRoleStandard) {
            // Role matrix for backup: an admin sees a clickable row; any other role that is
            // neither limited nor standard, such as service, sees the row without arrow or
            // listener; limited, standard and a null user see no row.
            if(currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
                backupLayout.setVisibility(View.VISIBLE);
                backupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent backupIntent = new Intent(SettingsScreen.this, SettingsBackupFragmentActivity.class);
                        SettingsScreen.this.startActivity(backupIntent);
                        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            } else {
                backupArrowIcon.setVisibility(View.GONE);
            }
        }else{
            backupLayout.setVisibility(View.GONE);
        }

        //HISTORY
        //Get views
        RelativeLayout historyLayout = (RelativeLayout) findViewById(R.id.activity_settings_homee_history_row_layout);
        ImageView historyArrowIcon = (ImageView) findViewById(R.id.activity_settings_homee_history_row_arrow_icon);

        //Check if editable
        if(currentLoggedUser != null && currentLoggedUser.getRole() != Defines.CAUserRoleLimited && currentLoggedUser.getRole() != Defines.CAUserRoleStandard) {
            // History uses the same role matrix as backup: clickable for admin, arrowless for
            // other roles that are neither limited nor standard, hidden for limited, standard and
            // a null user.
            if(currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
                //Set onClick
                historyLayout.setVisibility(View.VISIBLE);
                historyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent historyIntent = new Intent(SettingsScreen.this, SettingsHistoryFragmentActivity.class);
                        SettingsScreen.this.startActivity(historyIntent);
                        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            } else {
                historyArrowIcon.setVisibility(View.GONE);
            }
        }else{
            historyLayout.setVisibility(View.GONE);
        }

        ////Analytics

        //Get Views
        RelativeLayout analyticsLayout = (RelativeLayout) findViewById(R.id.activity_settings_homee_analytics_row_layout);
        TextView analyticsText = (TextView) findViewById(R.id.activity_settings_homee_analytics_row_description_text);
        ImageView analyticsArrowIcon = (ImageView) findViewById(R.id.activity_settings_homee_analytics_row_arrow_icon);

        //Check if editable
        if(currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
            //Set Text
            if(settings.getAnalytics() == 1 || settings.getBeta() > 0){
                // Analytics shows as enabled when analytics is 1 or beta is positive. For example,
                // analytics 0 with beta 1 shows enabled, and analytics 0 with beta 0 shows
                // disabled.
                analyticsText.setText(getString(R.string.GENERAL_ENABLED));
            }else{
                analyticsText.setText(getString(R.string.GENERAL_DISABLED));
                analyticsArrowIcon.setVisibility(View.VISIBLE);
            }

            //Check if disabled
            if(settings.getBeta() > 0){
                // A positive beta value locks the row for admins: it becomes unclickable, loses
                // its arrow and gets no listener, so analytics cannot be changed while beta is
                // set.
                analyticsLayout.setClickable(false);
                analyticsArrowIcon.setVisibility(View.GONE);
            }else{
                //Set onClick
                analyticsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent analyticsIntent = new Intent(SettingsScreen.this, SettingsHomeeAnalyticsFragmentActivity.class);
                        SettingsScreen.this.startActivity(analyticsIntent);
                        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }


        }else{
            //Set Text
            if(settings.getAnalytics() == 1 || settings.getBeta() > 0){
                analyticsText.setText(getString(R.string.GENERAL_ENABLED));
            }else{
                analyticsText.setText(getString(R.string.GENERAL_DISABLED));
            }
            // Non-admins get read-only text with the same enabled rule, with the arrow hidden and
            // the text aligned to the end.
            analyticsArrowIcon.setVisibility(View.GONE);
            analyticsText.setGravity(Gravity.END);

        }

        //////ELECTRICITY PRICE
        //Get Views
        RelativeLayout electricityPriceLayout = (RelativeLayout) findViewById(R.id.activity_settings_electricityyprice_row_layout);
        //Set Visibility
        if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 3 && settings.isHasElectricityPrice()) {
            // The electricity price row appears only when the flavour value is 3 and the settings
            // report the feature. In every other case it is hidden.
            electricityPriceLayout.setVisibility(View.VISIBLE);
            //Get State
            int electricityPriceEnabled = settings.getElectricityPrice();
            //Get Views
            TextView electricityPriceText = (TextView) findViewById(R.id.activity_settings_electricityyprice_row_description_text);
            // A null, limited or standard user gets read-only status text without an arrow. Every
            // other role gets a clickable row whose target depends on the enabled value.
            ImageView electricityPriceArrow = (ImageView) findViewById(R.id.activity_settings_electricityyprice_row_arrow_icon);

            //Check Permission
            if (currentLoggedUser == null || currentLoggedUser.getRole() == Defines.CAUserRoleLimited || currentLoggedUser.getRole() == Defines.CAUserRoleStandard) {
                //Hide arrow
                electricityPriceArrow.setVisibility(View.GONE);
                //Set Text
                if (electricityPriceEnabled == 1) {
                    electricityPriceText.setText(getString(R.string.SETTINGS_ONLINESTATE_ONLINE));
                } else {
                    electricityPriceText.setText(getString(R.string.SETTINGS_ONLINESTATE_NOTCONNECTED));
                }
            } else {
                //Set Click for admin and service
                if (electricityPriceEnabled == 1) {
                    //Set Text
                    electricityPriceText.setText(getString(R.string.SETTINGS_ONLINESTATE_ONLINE));

                    //set onClick
                    electricityPriceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //Start activity
                            Intent electricityPriceDetailIntent = new Intent(SettingsScreen.this, SettingsElectricityPriceDetailFragmentActivity.class);
                            // Enabled (value 1) opens the detail screen. Any other value shows
                            // not-connected and opens the activation screen instead.
                            SettingsScreen.this.startActivity(electricityPriceDetailIntent);
                            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                } else {
                    //Set Text
                    electricityPriceText.setText(getString(R.string.SETTINGS_ONLINESTATE_NOTCONNECTED));

                    //set onClick
                    electricityPriceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //Start activity
                            Intent electricityPriceActivateIntent = new Intent(SettingsScreen.this, SettingsElectricityPriceActivateFragmentActivity.class);
                            SettingsScreen.this.startActivity(electricityPriceActivateIntent);
                            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                }
            }
        }else{
            electricityPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the extension rows. Each assistant row has three states: connected and editable for
     * admins; a themed connect prompt that opens a browser for admins when not connected; plain
     * read-only text for other users.
     */
    private void setExtensionLayout(){
        //ALEXA
        //Views
        RelativeLayout alexaLayout = (RelativeLayout) findViewById(R.id.activity_settings_alexa_row_layout);
        TextView alexaNameText = (TextView) findViewById(R.id.activity_settings_alexa_row_name_text);
        ImageView alexaArrowIcon = (ImageView) findViewById(R.id.activity_settings_support_alexa_row_arrow_icon);

        //Check if enabled or disabled
        if(settings.getAlexaEnabled() == 1) {
            //Texts
            alexaNameText.setText(R.string.GENERAL_ALEXA);
            TextView alexaDescriptionText = (TextView) findViewById(R.id.activity_settings_alexa_row_description_text);
            // Enabled (value 1) shows the connected text. The row is clickable only for admins;
            // other users lose the arrow.
            alexaDescriptionText.setText(getString(R.string.GENERAL_CONNECTION_CONNECTED));
            //Check if editable
            if(currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
                //Set onClick
                alexaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent extensionsIntent = new Intent(SettingsScreen.this, SettingsExtensionsAssistantFragmentActivity.class);
                        // The assistant screen is shared by both assistant rows and is told which
                        // one to show through the title extra.
                        extensionsIntent.putExtra("title", "Alexa");
                        SettingsScreen.this.startActivity(extensionsIntent);
                        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }

                });
            }else{
                //Hide arrow
                alexaArrowIcon.setVisibility(View.GONE);
            }
        }else{
            //Hide arrow
            alexaArrowIcon.setVisibility(View.GONE);

            //Check if is admin
            if(currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
                //Set text with themecolor
                alexaNameText.setText(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_ALEXA_CONNECT));
                // When not connected, an admin sees the connect prompt in the theme colour instead
                // of the plain name, marking the row as an action.
                alexaNameText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), ""));
                // The flavour value 2 selects a different browser link than every other flavour.
                if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 2){
                    alexaLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse("https://www.amazon.de/dp/B072FTNQW4/"));
                            SettingsScreen.this.startActivity(browserIntent);
                        }
                    });
                }else {
                    //Set onListener and how to activate
                    alexaLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse("https://www.amazon.de/dp/B06XRJN11K/"));
                            SettingsScreen.this.startActivity(browserIntent);
                        }
                    });
                }
            }else{
                // Non-admins see the plain name and the not-connected status, and no listener is
                // attached.
                alexaNameText.setText(R.string.GENERAL_ALEXA);
                TextView alexaDescriptionText = (TextView) findViewById(R.id.activity_settings_alexa_row_description_text);
                alexaDescriptionText.setText(getString(R.string.SETTINGS_ONLINESTATE_NOTCONNECTED));
            }
        }

        //GOOGLE HOME

        //Views
        RelativeLayout googleHomeLayout = (RelativeLayout) findViewById(R.id.activity_settings_google_home_row_layout);
        // With flavour value 2 the whole second assistant row is hidden. Otherwise it follows the
        // same three-way logic as the first row.
        TextView googleHomeNameText = (TextView) findViewById(R.id.activity_settings_google_home_row_name_text);
        ImageView googleHomeArrowIcon = (ImageView) findViewById(R.id.activity_settings_support_google_home_row_arrow_icon);

        //Hide for this flavour
        if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") != 2) {
            //Check if enabled or disabled
            if (settings.getGoogleEnabled() == 1) {
                //Texts
                googleHomeNameText.setText(R.string.GENERAL_GOOGLEHOME);
                TextView googleHomeDescriptionText = (TextView) findViewById(R.id.activity_settings_google_home_row_description_text);
                googleHomeDescriptionText.setText(getString(R.string.GENERAL_CONNECTION_CONNECTED));
                //Check if editable

                if (currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
                    //Set onclick
                    googleHomeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent extensionsIntent = new Intent(SettingsScreen.this, SettingsExtensionsAssistantFragmentActivity.class);
                            extensionsIntent.putExtra("title", "Google Home");
                            SettingsScreen.this.startActivity(extensionsIntent);
                            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }

                    });
                } else {
                    //Remove arrow
                    googleHomeArrowIcon.setVisibility(View.GONE);
                }
            } else {
                //Remove arrow
                googleHomeArrowIcon.setVisibility(View.GONE);

                // Check if is admin
                if (currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
                    //Texts
                    googleHomeNameText.setText(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_GOOGLEHOME_CONNECT));
                    googleHomeNameText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), ""));
                    //set onclick
                    googleHomeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse("https://assistant.google.com/services/a/uid/0000001a217e4e72"));
                            SettingsScreen.this.startActivity(browserIntent);
                        }
                    });
                } else {
                    googleHomeNameText.setText(R.string.GENERAL_GOOGLEHOME);
                    TextView googleHomeDescriptionText = (TextView) findViewById(R.id.activity_settings_google_home_row_description_text);
                    googleHomeDescriptionText.setText(getString(R.string.SETTINGS_ONLINESTATE_NOTCONNECTED));
                }
            }
        }else {
            //Hide Google Home
            googleHomeLayout.setVisibility(View.GONE);
        }

        //HOMEKIT

        //Views
        RelativeLayout homekitLayout = (RelativeLayout) findViewById(R.id.activity_settings_apple_homekit_row_layout);

        //Check if enabled or disabled
        if (settings.getHomekitEnabled() == 1) {
            // homekitLayout is shown only when its flag is 1, with the connected text. It gets no
            // listener, so it is informational only.
            homekitLayout.setVisibility(View.VISIBLE);
            TextView homekitDescriptionText = (TextView) findViewById(R.id.activity_settings_apple_homekit_row_description_text);
            homekitDescriptionText.setText(getString(R.string.GENERAL_CONNECTION_CONNECTED));
        } else {
            homekitLayout.setVisibility(View.GONE);
        }

        //AXA

        //Get Views
        RelativeLayout axaLayout = (RelativeLayout) findViewById(R.id.activity_settings_axa_row_layout);

        //Check if enabled
        if(settings.getAxa() == 1){
            // axaLayout follows the same rule: shown with the connected text when its flag is 1,
            // hidden otherwise, and never clickable.
            axaLayout.setVisibility(View.VISIBLE);
            //Show
            TextView axaDescriptionText = (TextView) findViewById(R.id.activity_settings_axa_row_description_text);
            axaDescriptionText.setText(getString(R.string.GENERAL_CONNECTION_CONNECTED));

        }else{
            axaLayout.setVisibility(View.GONE);
        }

        //HOMEE IN HOMEE

        //Get External Homee
        User externalHomee = ExtensionsManager.getExternalHomeeUser(users, getApplicationContext());
        //Views
        RelativeLayout extrernalHomeeLayout = (RelativeLayout) findViewById(R.id.activity_settings_homee_in_homee_row_layout);

        //CHeck if external homee and permisson for homee
        if (externalHomee != null && currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
            //Show
            extrernalHomeeLayout.setVisibility(View.VISIBLE);
            //OnClick
            extrernalHomeeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingsScreen.this, SettingsHomeeInHomeeOverviewFragmentActivity.class);
                    intent.putExtra("title", "Google Home");
                    SettingsScreen.this.startActivity(intent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }

            });
        } else {
            // The row is hidden when ExtensionsManager finds no external user in the cached list,
            // or when the current user is not an admin.
            extrernalHomeeLayout.setVisibility(View.GONE);
        }

        /////Dropbox

        //Get Views
        RelativeLayout dropboxLayout = (RelativeLayout) findViewById(R.id.activity_settings_dropbox_row_layout);
        TextView dropboxText = (TextView) findViewById(R.id.activity_settings_dropbox_row_description_text);

        //Check if should be displayed
        if(settings.isHasDropbox()){
            // dropboxLayout appears only when the settings report the feature. A connected value
            // of 0 shows the connect label; any other value shows connected. The row is clickable
            // for every role.
            dropboxLayout.setVisibility(View.VISIBLE);
            //Set text
            if(settings.getDropBoxConnected() == 0){
                dropboxText.setText(getString(R.string.GENERAL_CONNECT));
            }else{
                dropboxText.setText(getString(R.string.GENERAL_CONNECTED));
            }
            //Set onClick
            dropboxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent dropboxIntent = new Intent(SettingsScreen.this, SettingsDropboxFragmentActivity.class);
                    SettingsScreen.this.startActivity(dropboxIntent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }else{
            dropboxLayout.setVisibility(View.GONE);
        }

        //EMAIL
        //Get Views
        RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.activity_settings_email_row_layout);
        // The email row gets a listener for every user, with no role check.
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(SettingsScreen.this, SettingsEmailLimitFragmentActivity.class);
                SettingsScreen.this.startActivity(emailIntent);
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        //QUARZ
        //Get Views
        RelativeLayout quarzLayout = (RelativeLayout) findViewById(R.id.activity_settings_quarz_row_layout);

        //Always hidden
        AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone");
        quarzLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the support rows: troubleshooting with a status circle, installer access, community
     * link and copying version information. Several rows depend on the flavour value as well as on
     * the role.
     */
    private void setSupportLayout(){

        //TROUBLESHOOTING, hidden for flavour 13
        if(!(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 13) ) {

            //Get Views
            RelativeLayout troubleshootingLayout = (RelativeLayout) findViewById(R.id.activity_settings_support_troubleshooting);

            //Check if permission
            if (currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
                //Set image behind white circle
                ImageView activatedCircle = (ImageView) findViewById(R.id.activity_support_activated);
                //Get Support User
                User supportUser = HelperFunctions.getSupportUser(APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers());
                //Get Connected
                boolean isConnected = false;
                // The support user counts as active when its access is 1, and as connected when
                // any of its devices reports connected 1. The loop stops at the first connected
                // device. Without a support user both stay false.
                boolean isActive = false;
                if(supportUser != null) {
                    //Check if active
                    if (supportUser.getAccess() == 1) {
                        isActive = true;
                    }
                    //Check if connected
                    for (Device device : supportUser.getDevices()) {
                        if (device.getConnected() == 1) {
                            isConnected = true;
                            break;
                        }
                    }
                }
                //Check if active
                activatedCircle.setVisibility(View.VISIBLE);
                // Active and connected colours the circle with the connected colour; active only
                // uses the not-connected colour; inactive hides the circle. The cast requires the
                // circle's background to be a GradientDrawable.
                if (isActive && isConnected) {
                    ((GradientDrawable) activatedCircle.getBackground()).setColor(getResources().getColor(R.color.device_connected));
                } else if (isActive) {
                    ((GradientDrawable) activatedCircle.getBackground()).setColor(getResources().getColor(R.color.device_not_connected));

                } else {
                    //Remove Circle
                    activatedCircle.setVisibility(View.GONE);
                }
                //Set onclick
                troubleshootingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent troubleshootingIntent = new Intent(SettingsScreen.this, SettingsTroubleshootingSupportAccessFragmentActivity.class);
                        SettingsScreen.this.startActivity(troubleshootingIntent);
                        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            } else {
                // The troubleshooting row is hidden for non-admins, just as it is for flavour
                // value 13 in the outer else.
                troubleshootingLayout.setVisibility(View.GONE);
            }
        }else {
            //Hide Troubleshooting
            findViewById(R.id.activity_settings_support_troubleshooting).setVisibility(View.GONE);
        }
        //Installer Access
        //Get Installer User
        User installerUser = ExtensionsManager.getInstallerUser(APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers(), getApplicationContext());
        // The installer's connection flag is computed like the support user's: true as soon as one
        // device reports connected 1, false when there is no installer user.
        boolean isConnected = false;
        //Get views
        RelativeLayout installerAccessLayout = (RelativeLayout) findViewById(R.id.activity_settings_installer_access);
        //Check if connected
        if(installerUser != null){
            for (Device device : installerUser.getDevices()) {
                if (device.getConnected() == 1) {
                    isConnected = true;
                    break;
                }
            }
        }


        ImageView installerActive = (ImageView) findViewById(R.id.activity_installer_activated);
        // The status circle follows only whether an installer user exists, regardless of role. It
        // shows the connected or not-connected colour and needs a GradientDrawable background for
        // the cast.
        if(installerUser != null) {
            installerActive.setVisibility(View.VISIBLE);
            //Connected
            if (isConnected) {

                ((GradientDrawable) installerActive.getBackground()).setColor(getResources().getColor(R.color.device_connected));
            } else {
                ((GradientDrawable) installerActive.getBackground()).setColor(getResources().getColor(R.color.device_not_connected));
            }
        }else{
            installerActive.setVisibility(View.GONE);
        }

        //Set onClick for admin and service, otherwise hide
        if(installerUser != null && currentLoggedUser != null && (currentLoggedUser.getRole() == Defines.CAUserRoleAdmin || currentLoggedUser.getRole() == Defines.CAUserRoleService)) {
            //OnClick
            installerAccessLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingsScreen.this, SettingsInstallerAccessFragmentActivity.class);
                    SettingsScreen.this.startActivity(intent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }else{
            // The installer row stays visible and clickable only when an installer user exists and
            // the current user is admin or service.
            installerAccessLayout.setVisibility(View.GONE);
        }

        //COMMUNITY
        //Get Views
        RelativeLayout communityLayout = (RelativeLayout) findViewById(R.id.activity_settings_support_community);

        //Hide for some flavours
        boolean showCommunity = true;
        // The flavour values 2, 5 and 13 hide the community row. Every other value shows it in the
        // theme colour with a browser link.
        int flavour = AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone");
        if(flavour == 2
                || flavour == 5
                || flavour == 13){
            showCommunity = false;
        }
        if(showCommunity == false){
            communityLayout.setVisibility(View.GONE);
        }else {

            //Color Text
            ((TextView) findViewById(R.id.activity_settings_support_community_text)).setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), ""));

            //Open community
            communityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent();
                    browserIntent.setAction(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://community.smarthome.example."));
                    SettingsScreen.this.startActivity(browserIntent);
                }
            });
        }

        //COPY VERSION
        //Get Views
        RelativeLayout copyVersionLayout = (RelativeLayout) findViewById(R.id.activity_settings_support_copy_version);
        //Color Text
        ((TextView) findViewById(R.id.activity_settings_support_copy_version_text)).setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), ""));
        //ON Click Version
        try{
            String appVersion;
            String coreVersion;
            String text;
            String finalText;
            // Builds two lines for the clipboard, core version then app version. For example,
            // "Core Version: 4.2.0" and "Android App Version: 2.1 (40)" are joined by a newline.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            coreVersion = "Core Version: ";
            appVersion = "Android App Version: ";
            // This step also overwrites the version field, with the same empty-string fallback as
            // setSystemLayout, so both sections agree after a rebuild.
            version = StringManager.createSemanticVersionString(settings.getVersion());
            if(version.length() == 0){
                version = settings.getVersion();
            }
            text = coreVersion + version;
            text += "\n" + appVersion + pinfo.versionName + " (" + pinfo.versionCode  + ")";
            // The text is copied into finalText, which is assigned only once and so can be
            // captured by the anonymous listener.
            finalText = text;
            copyVersionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", finalText);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), getString(R.string.GENERAL_COPY_TO_CLIPBOARD), Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            // If the package lookup fails, the error is logged and the copy row gets no listener
            // in this pass.
            Log.e(TAG, Log.getStackTraceString(e));
        }

    }

    /**
     * Links the privacy policy row for every user and the privacy settings row for admins only.
     * The policy link text takes the theme colour.
     */
    private void setPrivacyLayout(){

        //Set Theme Color
        ((TextView) findViewById(R.id.activity_settings_privacy_policy)).setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), ""));

        //Get Views
        RelativeLayout privacyPolicyLayout = (RelativeLayout) findViewById(R.id.activity_settings_privacy_policy_layout);
        // The URL is resolved once when the row is bound, from the flavour value, and captured for
        // the click.
        final String url = getPrivacyUrl(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone"));

        //OnClick
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                SettingsScreen.this.startActivity(browserIntent);
            }
        });

        //////Privacy-Settings
        //Get views
        RelativeLayout privacySettingsLayout = (RelativeLayout) findViewById(R.id.activity_settings_privacy_settings_layout);
        // Only admins can open the privacy settings. For every other role, and when there is no
        // user, the row is hidden.
        if(currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
            //OnClick
            privacySettingsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent privacyIntent = new Intent(SettingsScreen.this, SettingsPrivacyFragmentActivity.class);
                    SettingsScreen.this.startActivity(privacyIntent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }else{
            privacySettingsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the privacy policy address by flavour value: 2, 13, 7, 9 and 12 each have their own,
     * and any other value gets the default. For 2 the choice also depends on the device language.
     */
    private String getPrivacyUrl(int flavour){
        String url;

        switch (flavour) {
            case 2: {
                url = "https://partner-home.example/datenschutz-app/";
                // The device language is compared with "de" without regard to case. Any other
                // language, including regional variants reported under another code, selects the
                // second address.
                if(!Locale.getDefault().getLanguage().equalsIgnoreCase("de")){
                    url = "https://partner-home.example/en/privacy-policy-app/";
                }
                break;
            }
            case 13:
                url = "https://energy-one.example/datenschutz";
                break;
            case 7:
                url = "https://bank-three.example/datenschutz";
                break;
            case 9:
                url = "https://coop-four.example/datenschutz";
                break;
            case 12:
                url = "https://www.utility-two.example/de/Home/Datenschutz/Datenschutz.html";
                break;
            default:
                url = "https://smarthome.example/privacy";
                break;
        }

        return url;
    }
}
