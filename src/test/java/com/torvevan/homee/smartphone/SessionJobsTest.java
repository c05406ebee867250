package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.AppStartTest.texts;
import static com.torvevan.homee.smartphone.SetupJobsTest.field;
import static com.torvevan.homee.smartphone.SetupJobsTest.idScreenTo;
import static com.torvevan.homee.smartphone.SetupJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.torvevan.homee.smartphone.activities.SettingsScreen;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsAppInfoFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHomeeVersionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeLoginFragmentActivity;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APILocalData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.math.BigInteger;
import java.security.MessageDigest;

import hubstandin.HubStandIn;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /**
     * Null until a test starts a hub; each test here starts one, and the after method stops it.
     */
    private HubStandIn hub;

    @Before
    public void phone() {
        SetupJobsTest.phoneLike();
        // the hub database object outlives a test in the same sandbox
        APIHomeesDatabase database = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(RuntimeEnvironment.getApplication());
        // Deletes each stored hub, so every test starts with an empty hub list.
        for (Homee stored : database.getHomeesFromDatabase()) database.deleteHomeeFromDatabase(stored);
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /** Logs in through the app's own screens: fresh start, hub id, user name and password. */
    static MainFragmentActivity logIn(String user, String password) throws Exception {
        homeeLoginFragmentActivity login = idScreenTo(HubTestSupport.HUB_ID, homeeLoginFragmentActivity.class);
        View root = login.getWindow().getDecorView();
        field(root, R.id.homee_login_username_layout).setText(user);
        field(root, R.id.homee_login_password_layout).setText(password);
        // Tapping the main setup button submits the credentials.
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout));
        MainFragmentActivity main = next(login, MainFragmentActivity.class);
        // Returns only after the hub's users have reached local data, so callers can use rows that
        // depend on the user, such as those in the drawer, at once.
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(main).getUsers().size() > 0, 10000));
        return main;
    }

    /** Taps the drawer row with the given tag (rows are tagged with their action or "uid;user id;user name"). */
    static void drawerRow(Activity main, String tagStart) {
        // The row is searched in the whole window before the drawer opens, so it must already be
        // in the view tree.
        View row = withTag(main.getWindow().getDecorView(), tagStart);
        assertNotNull("no drawer row " + tagStart, row);
        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START, false);
        // The drawer is opened without animation just before the tap.
        HubTestSupport.tap(row);
    }

    static View withTag(View view, String tagStart) {
        // Only String tags count, matched by prefix, so a hub id followed by ';' finds that hub's
        // row whatever user id and name follow; the first match, depth-first, is returned.
        if (view.getTag() instanceof String && ((String) view.getTag()).startsWith(tagStart)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withTag(((ViewGroup) view).getChildAt(i), tagStart);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Intent nextStarted() {
        // Reads the application's shadow, where starts made through the application context are
        // recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static ShadowFingerprintManager fingerprints(Context context) {
        // Robolectric's shadow of the system FingerprintManager, through which the tests set the
        // sensor and the enrolled fingerprints.
        return Shadow.extract(context.getSystemService(FingerprintManager.class));
    }

    static SharedPreferences prefs() {
        // The file the app keeps the current hub's uid and access token in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    @Test
    public void biometricLockCanOnlyBeSwitchedOnWithAFingerprintAndThenGuardsTheStart() throws Exception {
        hub = HubTestSupport.startHub(true);
        Context context = RuntimeEnvironment.getApplication();
        // the phone: a fingerprint sensor, the install-time biometric permission, no fingerprint enrolled yet
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // The sensor is reported present, but no fingerprint is enrolled yet.
        fingerprints(context).setIsHardwareDetected(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        MainFragmentActivity main = logIn("admin", "Admin-2026");
        // Robolectric only records the start of the settings screen, so the next line builds it
        // from the recorded intent.
        drawerRow(main, "drawer_settings_tag");
        SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class, nextStarted()).setup().get();
        HubTestSupport.tap(settings.findViewById(R.id.activity_settings_app_row_layout));
        // The intent is kept so the app info screen can be built a second time after a fingerprint
        // is enrolled.
        Intent appInfoIntent = shadowOf(settings).getNextStartedActivity();
        SettingsAppInfoFragmentActivity appInfo = Robolectric.buildActivity(SettingsAppInfoFragmentActivity.class, appInfoIntent).setup().get();
        HubTestSupport.tap(appInfo.findViewById(R.id.fragment_settings_authentification_switch));
        // With no fingerprint enrolled the switch must leave authActive at 0 in the default
        // preferences.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context).getInt("authActive", 0));

        // One fingerprint is enrolled, and the screen is built anew from the same intent so it
        // reads that state.
        fingerprints(context).setDefaultFingerprints(1);
        appInfo = Robolectric.buildActivity(SettingsAppInfoFragmentActivity.class, appInfoIntent).setup().get();
        HubTestSupport.tap(appInfo.findViewById(R.id.fragment_settings_authentification_switch));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("authActive", 0));

        // next start: locked until the biometric prompt succeeds
        MainFragmentActivity locked = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // auth_layout covers the screen while locked.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.auth_layout).getVisibility());
        ShadowBiometricPrompt.failCurrentSessionOnce();
        // The condition never holds, so this is a fixed one-second pause after the failed attempt.
        HubTestSupport.waitFor(() -> false, 1000);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.auth_layout).getVisibility());
        // After a failed attempt the lock stays and the drawer's scroll view stays hidden.
        assertEquals(View.GONE, locked.findViewById(R.id.drawer_layout_scrollview).getVisibility());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(HubTestSupport.waitFor(() -> locked.findViewById(R.id.auth_layout).getVisibility() == View.GONE, 5000));
        // After success the lock hides; the text Sleeping appearing is taken as the sign the
        // dashboard has loaded.
        assertTrue(texts(locked).toString(), HubTestSupport.waitFor(() -> texts(locked).contains("Sleeping"), 10000));
    }

    /** The login shows the dashboard also when the hub answered before the main screen listened. */
    @Test
    public void loginShowsTheDashboardWhenTheHubAnsweredFirst() throws Exception {
        hub = HubTestSupport.startHub(true);
        homeeLoginFragmentActivity login = idScreenTo(HubTestSupport.HUB_ID, homeeLoginFragmentActivity.class);
        View root = login.getWindow().getDecorView();
        field(root, R.id.homee_login_username_layout).setText("admin");
        field(root, R.id.homee_login_password_layout).setText("Admin-2026");
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout));
        // A one-element array lets the lambda keep the intent it found.
        Intent[] started = new Intent[1];
        assertTrue(HubTestSupport.waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null, 15000));
        // Unlike logIn, the main screen is built only after the users are in local data, so the
        // hub's answer is there before the screen exists.
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(login).getUsers().size() > 0, 10000));
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, started[0]).setup().get();
        // Must show, within 3 seconds, data that arrived before the screen existed: Sleeping and a
        // text containing Alex.
        assertTrue(texts(main).toString(), HubTestSupport.waitFor(() -> texts(main).contains("Sleeping")
                && texts(main).stream().anyMatch(t -> t.contains("Alex")), 3000));
    }

    @Test
    public void logoutInTheSettingsRemovesThisPhoneFromTheHubAndForgetsTheHub() throws Exception {
        hub = HubTestSupport.startHub(true);
        MainFragmentActivity main = logIn("anna", "Anna-2026");
        drawerRow(main, "drawer_settings_tag");
        SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class, nextStarted()).setup().get();
        HubTestSupport.tap(settings.findViewById(R.id.activity_settings_logout_from_this_homee_button));
        // Logout deletes this phone's device from user 2 on the hub; any device id is accepted.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("DELETE:users/2/devices/")), 5000));
        assertEquals(0, SetupJobsTest.user(hub, "anna").getJSONArray("devices").length());
        // Locally the current uid is gone and the hub database is empty.
        assertFalse(prefs().contains("uid"));
        assertEquals(0, APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(settings).getHomeesFromDatabase().size());
        // The app then goes back to the hub id screen.
        assertEquals(homeeIDScreenFragmentActivity.class.getName(), nextStartedOf(settings).getComponent().getClassName());
    }

    static Intent nextStartedOf(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : nextStarted();
    }

    @Test
    public void installerLogsOutFromTheDrawerAndGivesUpAccess() throws Exception {
        hub = HubTestSupport.startHub(true);
        // The password is stored as the SHA-512 hex digest, zero-padded to 128 digits, since
        // BigInteger drops leading zero bytes.
        String hash = String.format("%0128x", new BigInteger(1, MessageDigest.getInstance("SHA-512").digest("Inst-2026!".getBytes("UTF-8"))));
        // User 3 has role 1, access 1 and no devices; the DELETE checked later shows that logging
        // in registered one.
        hub.state().getJSONArray("users").put(new JSONObject().put("id", 3).put("username", "Installer").put("role", 1).put("access", 1)
                .put("password", hash).put("devices", new JSONArray()));
        MainFragmentActivity main = logIn("Installer", "Inst-2026!");
        // The installer row shows only once the user data has arrived, hence the wait; this user
        // must not get the add-hub row.
        assertTrue(HubTestSupport.waitFor(() -> withTag(main.getWindow().getDecorView(), "drawer_installer_logout") != null, 5000));
        assertNull(withTag(main.getWindow().getDecorView(), "drawer_add_new_homee_tag"));
        drawerRow(main, "drawer_installer_logout");
        // The row opens a confirmation dialog whose message is the installer logout description.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.SETTINGS_INSTALLERLOGOUT_DESCRIPTION), String.valueOf(shadowOf(dialog).getMessage()));
        // Declining leaves the session: uid is still stored.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // not yet
        assertTrue(prefs().contains("uid"));
        // Second attempt, this time confirmed.
        drawerRow(main, "drawer_installer_logout");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("DELETE:users/3/devices/")), 5000));
        // Confirming both deletes this phone's device and sets the user's access to 0.
        assertTrue(hub.receivedCommands().contains("PUT:users/3?access=0"));
        assertEquals(0, SetupJobsTest.user(hub, "Installer").getInt("access"));
        assertEquals(0, SetupJobsTest.user(hub, "Installer").getJSONArray("devices").length());
        assertFalse(prefs().contains("uid"));
    }

    @Test
    public void drawerAddsAnotherHubOrSwitchesToAStoredOne() throws Exception {
        hub = HubTestSupport.startHub(true);
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // a second stored hub is the current one (not reachable here)
        Homee other = new Homee();
        other.setUid("00055A999999");
        other.setUserName("admin");
        other.setUserID(1);
        other.setAccessToken("0000");
        // Adds the unreachable hub to the app's hub database.
        APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(RuntimeEnvironment.getApplication()).addHomee(other);
        // Makes it the current hub in preferences, so the main screen starts on it.
        prefs().edit().putString("uid", "00055A999999").putString("access_token", "0000").commit();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();

        drawerRow(main, "drawer_add_new_homee_tag");
        Intent add = nextStarted();
        // The add-hub row opens the hub id screen and names the main screen as its caller in
        // activity_name.
        assertEquals(homeeIDScreenFragmentActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(MainFragmentActivity.class.getSimpleName(), add.getStringExtra("activity_name"));

        // Hub rows are tagged with the hub id followed by a semicolon.
        drawerRow(main, HubTestSupport.HUB_ID + ";");
        assertEquals(HubTestSupport.HUB_ID, prefs().getString("uid", ""));
        // The failure message adds the hub's received commands to the screen texts.
        assertTrue(texts(main).toString() + hub.receivedCommands(), HubTestSupport.waitFor(() -> texts(main).toString().contains("Home"), 10000));
    }

    @Test
    public void anOlderHubOffersItsUpdate() throws Exception {
        hub = HubTestSupport.startHub(true);
        // The hub reports 2.38.4, older than the app, so the version-mismatch message is expected.
        hub.state().getJSONObject("settings").put("version", "2.38.4");
        HubTestSupport.storeLogin("admin", "Admin-2026");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertTrue(HubTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && main.getString(R.string.ERROR_VERSIONMISSMATCH).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HubTestSupport.waitFor(() -> false, 200);
        // Accepting opens the hub version settings screen.
        assertEquals(SettingsHomeeVersionFragmentActivity.class.getName(), nextStartedOf(main).getComponent().getClassName());
    }

    @Test
    public void aNewerHubOffersTheAppStore() throws Exception {
        hub = HubTestSupport.startHub(true);
        // The hub reports 2.41.2, newer than the app, so the app-update message is expected.
        hub.state().getJSONObject("settings").put("version", "2.41.2");
        HubTestSupport.storeLogin("admin", "Admin-2026");
        ActivityController<MainFragmentActivity> app = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity again = app.get();
        assertTrue(HubTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && again.getString(R.string.ERROR_VERSIONMISSMATCH_APP).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HubTestSupport.waitFor(() -> false, 200);
        Intent store = nextStartedOf(again);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Accepting opens the store listing for this package through an ACTION_VIEW market URI.
        assertEquals("market://details?id=" + again.getPackageName(), store.getDataString());

        // back in the app after the hub moved to a test version: the app's test version is offered
        hub.state().getJSONObject("settings").put("version", "2.40.0rc2");
        // Kept so the wait below can tell a new dialog from this one.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        app.pause().stop();
        // Stopping, then restarting and resuming, stands for leaving the app and coming back;
        // coming back must check the version again.
        app.restart().resume();
        assertTrue(HubTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first, 10000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HubTestSupport.waitFor(() -> false, 200);
        // For the rc version the positive button opens the store's testing page for this package
        // instead.
        assertEquals("https://play.google.com/apps/testing/" + again.getPackageName(), nextStartedOf(again).getDataString());
    }
}
