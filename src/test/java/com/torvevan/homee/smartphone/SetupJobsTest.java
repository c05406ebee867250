/*
 * Walks the first-run and account-recovery flows of the app against a HubStandIn: typing or
 * scanning a hub id, logging in, creating the first user, joining the hub's hotspot and putting
 * the hub on Wi-Fi, resetting all users, and adding a first device. Most tests start their own
 * hub, passing true for one that has users and false for one that has none. The @After method
 * stops whatever the field holds, which may be null. Screens are chained with next(), which waits
 * for the Activity the previous screen starts and builds it from that exact Intent, so extras such
 * as homeeID arrive as they do in the app. Camera scans are simulated by scan() and qrFrame(),
 * which push a generated QR image into the scanner's preview callback.
 */
package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.AppStartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevan.homee.smartphone.barcodescanner.BarcodeViewActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.fragmentactivity.RemoveAllUsersFromHomeeScreenFragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceInstructionsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddedFirstDeviceFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeConnectToWifiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeConnectTohomeeWifiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeStartSetupFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeUserResetFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeFinishSetupFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeCreateFirsrUserFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScanFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeLoginFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Setup.homeeConnectTohomeeWifiFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;

import hubstandin.HubStandIn;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {

    /**
     * Stays null in tests that never start a hub, and is set back to null by a test that stops it
     * early, so stopHub may receive null.
     */
    private HubStandIn hub;

    /**
     * What a phone and a full build have: an ANDROID_ID, which the login sends as its hardware id
     * (Robolectric's is null), and a FirebaseApp, which the manifest merger's init provider creates
     * from the build's Firebase options (the first-user screen asks it for a push token).
     */
    @Before
    public void phone() {
        // Runs before every test, including those that never start a hub.
        phoneLike();
    }

    /**
     * Static and package-visible, so it can be called without an instance of this class.
     */
    static void phoneLike() {
        Context context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID gives the login a non-null hardware id to send.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-phone");
        // Skips setup when a FirebaseApp already exists, because initializing the default app a
        // second time throws.
        if (FirebaseApp.getApps(context).isEmpty()) {
            // Registers the discovery service entry that a merged manifest would hold. Its
            // metadata names the iid and installations registrars, so Firebase's component
            // discovery finds the components behind a push token.
            ServiceInfo discovery = new ServiceInfo();
            discovery.packageName = context.getPackageName();
            discovery.name = "com.google.firebase.components.ComponentDiscoveryService";
            discovery.metaData = new Bundle();
            discovery.metaData.putString("com.google.firebase.components:com.google.firebase.iid.Registrar", "com.google.firebase.components.ComponentRegistrar");
            discovery.metaData.putString("com.google.firebase.components:com.google.firebase.installations.FirebaseInstallationsRegistrar", "com.google.firebase.components.ComponentRegistrar");
            shadowOf(context.getPackageManager()).addOrUpdateService(discovery);
            // Creates the default app with only an application id, an API key and a project id,
            // the fields the builder is given here.
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build());
        }
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /** Follows the next Activity the given one starts, waiting for it (setup screens start theirs after 2 s). */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        // A one-element array lets the polling lambda store the Intent it took, since captured
        // locals must be effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so each Intent is read only once.
        // The 15 s limit covers the 2 s delay after which setup screens start the next one.
        assertTrue("no start of " + expected.getSimpleName(), HubTestSupport.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 15000));
        // Comparing class names first makes a wrong route fail with both names, not with a cast
        // error when the Activity is built.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // Building from the started Intent keeps its extras, so the new screen sees what the app
        // passed along.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The text field inside the included input row with the given id. */
    static EditText field(View root, int rowId) {
        // Every input row includes the same layout, so the text field's id repeats; the search
        // starts at the row's id so the right field is found.
        return (EditText) root.findViewById(rowId).findViewById(R.id.homee_setup_textlayout_editetxt);
    }

    static JSONObject user(HubStandIn hub, String name) throws Exception {
        JSONArray users = hub.state().getJSONArray("users");
        // A linear scan over the hub's users that returns null when the name is absent, so tests
        // use it to check both presence and absence.
        for (int i = 0; i < users.length(); i++) if (users.getJSONObject(i).getString("username").equals(name)) return users.getJSONObject(i);
        return null;
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string when no dialog exists, so contains checks fail and polling goes on until
        // one shows.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    /** Fresh start -> hub-id screen -> the typed id -> the app's own routing. */
    static <T extends Activity> T idScreenTo(String hubId, Class<T> expected) throws InterruptedException {
        // Each call builds a new main screen, which must send a fresh start with no stored login
        // to the hub-id screen.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Activity idScreen = next(main, homeeIDScreenFragmentActivity.class);
        View root = idScreen.getWindow().getDecorView();
        field(root, R.id.enter_homee_id_layout).setText(hubId);
        HubTestSupport.tap(root.findViewById(R.id.connect_textView));
        return next(idScreen, expected);
    }

    @Test
    public void typedIdOfASetUpHubLeadsToTheLoginWhichTakesTheRightPasswordOnly() throws Exception {
        hub = HubTestSupport.startHub(true);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        homeeIDScreenFragmentActivity idScreen = next(main, homeeIDScreenFragmentActivity.class);
        // An empty id has to set the empty-field error on the row's TextInputLayout.
        HubTestSupport.tap(idScreen.findViewById(R.id.connect_textView)); // nothing typed yet
        TextInputLayout idLayout = idScreen.findViewById(R.id.enter_homee_id_layout).findViewById(R.id.homee_setup_textlayout);
        // String.valueOf because getError returns a CharSequence, which can be null and would then
        // read as "null".
        assertEquals(idScreen.getString(R.string.SETUP_SCREEN_ENTERUID_TEXTFIELD_ERROR_EMPTY), String.valueOf(idLayout.getError()));
        field(idScreen.getWindow().getDecorView(), R.id.enter_homee_id_layout).setText(HubTestSupport.HUB_ID);
        HubTestSupport.tap(idScreen.findViewById(R.id.connect_textView));
        Activity login = next(idScreen, homeeLoginFragmentActivity.class);
        View root = login.getWindow().getDecorView();
        field(root, R.id.homee_login_username_layout).setText("anna");
        field(root, R.id.homee_login_password_layout).setText("wrong");
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout));
        // Polls up to 10 s for the wrong-credentials title in the newest dialog's texts.
        assertTrue(HubTestSupport.waitFor(() -> dialogTexts().contains(login.getString(R.string.SETUP_SCREEN_LOGIN_ERROR_WRONGCREDENTIALS_TITLE)), 10000));
        ShadowDialog.getLatestDialog().dismiss();
        Thread.sleep(1500); // the hub blocks logins for a second after a wrong password
        field(root, R.id.homee_login_password_layout).setText("Anna-2026");
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout));
        // A correct password leads to the main screen.
        next(login, MainFragmentActivity.class);
        // The username is stored in the MyPrefsFile preferences under user_name.
        assertEquals("anna", login.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("user_name", ""));
        // Index 1 of the users array is expected to be anna here; the login must leave exactly one
        // device registered on that entry.
        assertEquals(1, hub.state().getJSONArray("users").getJSONObject(1).getJSONArray("devices").length());
    }

    @Test
    public void aLoginThatFailsAfterAWrongPasswordShowsNoBlockTime() throws Exception {
        hub = HubTestSupport.startHub(true);
        homeeLoginFragmentActivity login = idScreenTo(HubTestSupport.HUB_ID, homeeLoginFragmentActivity.class);
        View root = login.getWindow().getDecorView();
        field(root, R.id.homee_login_username_layout).setText("anna");
        field(root, R.id.homee_login_password_layout).setText("wrong");
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout));
        assertTrue(HubTestSupport.waitFor(() -> dialogTexts().contains(login.getString(R.string.SETUP_SCREEN_LOGIN_ERROR_WRONGCREDENTIALS_TITLE)), 10000));
        ShadowDialog.getLatestDialog().dismiss();
        HubTestSupport.waitFor(() -> false, 1500); // the hub's block of a second is over
        // Stopped and set to null, so stopHub in @After gets null for this test.
        HubTestSupport.stop(hub); // then the hub goes off the network
        hub = null;
        field(root, R.id.homee_login_password_layout).setText("Anna-2026");
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout));
        // Up to 30 s, because the login now waits on a hub that no longer answers.
        assertTrue(HubTestSupport.waitFor(() -> dialogTexts().contains(login.getString(R.string.SETUP_SCREEN_LOGIN_ERROR_GENERIC_TITLE)), 30000));
        // The blocked message holds a {{ placeholder filled in when it is shown, so only the text
        // before the first {{ is searched; that finds the message whatever number was filled in.
        assertFalse(dialogTexts(), dialogTexts().contains(login.getString(R.string.SETUP_SCREEN_LOGIN_ERROR_LOGINBLOCKED).split("\\{\\{")[0]));
    }

    @Test
    public void aBlockCountdownEndsWithItsSheetAndItsScreen() throws Exception {
        hub = HubTestSupport.startHub(true);
        homeeLoginFragmentActivity login = idScreenTo(HubTestSupport.HUB_ID, homeeLoginFragmentActivity.class);
        View root = login.getWindow().getDecorView();
        field(root, R.id.homee_login_username_layout).setText("anna");
        field(root, R.id.homee_login_password_layout).setText("wrong");
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout));
        assertTrue(HubTestSupport.waitFor(() -> dialogTexts().contains(login.getString(R.string.SETUP_SCREEN_LOGIN_ERROR_WRONGCREDENTIALS_TITLE)), 10000));
        Dialog first = ShadowDialog.getLatestDialog();
        // Recorded when the first sheet appears, to work out when its one-second countdown ends.
        long firstShown = SystemClock.uptimeMillis();
        first.cancel(); // back, while its countdown of a second runs
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout)); // at once a second try
        // Waits until a new sheet has replaced the first one.
        assertTrue(HubTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != first, 10000));
        Dialog second = ShadowDialog.getLatestDialog();
        // Idles the main looper until one second after the first sheet appeared, clamped at zero.
        // Example: shown at 5000 ms and now 5400 ms, it idles 600 ms; if more than a second has
        // already passed, it idles 0 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, firstShown + 1000 - SystemClock.uptimeMillis())));
        // The second sheet must still be showing after the first sheet's countdown time has run
        // out.
        assertTrue(dialogTexts(), second.isShowing());
        login.recreate(); // the phone is turned while the second sheet's countdown may run
        // Gives any pending countdown callbacks 3 s to run against the recreated screen; the test
        // passes as long as nothing throws.
        HubTestSupport.waitFor(() -> false, 3000);
    }

    @Test
    public void scannedIdIsSubmittedLikeATypedOneAndADeniedCameraShowsTheSheet() throws Exception {
        hub = HubTestSupport.startHub(true);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        homeeIDScreenFragmentActivity idScreen = next(main, homeeIDScreenFragmentActivity.class);
        View scan = idScreen.findViewById(R.id.homee_setup_main_button_layout);
        // Cleared so that later reads see only Intents started by the next tap.
        shadowOf(idScreen).clearNextStartedActivities();
        HubTestSupport.tap(scan); // no camera permission yet: the app asks, the user denies
        // The test calls the screen's result callback itself with a camera denial, using request
        // code 125.
        idScreen.onRequestPermissionsResult(125, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(dialogTexts().contains(idScreen.getString(R.string.SETUP_SCREEN_ENTERUID_ERROR_CAMERAPERMISSION_TITLE)));
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(idScreen).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HubTestSupport.tap(scan);
        // Takes the for-result Intent. The next line drains the same start from the plain list, so
        // next() below does not read it.
        ShadowActivity.IntentForResult forResult = shadowOf(idScreen).getNextStartedActivityForResult();
        shadowOf(idScreen).getNextStartedActivity();
        assertEquals(homeeIDScanFragmentActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // The scanner is built from the Intent the id screen sent, as the system would launch it.
        homeeIDScanFragmentActivity scanner = Robolectric.buildActivity(homeeIDScanFragmentActivity.class, forResult.intent).setup().get();
        scan(scanner, HubTestSupport.HUB_ID);
        // Hands the scanner's result code and Intent back to the id screen, as the system would
        // deliver them.
        shadowOf(idScreen).receiveResult(forResult.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(HubTestSupport.HUB_ID, field(idScreen.getWindow().getDecorView(), R.id.enter_homee_id_layout).getText().toString());
        // The scanned id must take the same route as a typed one: it fills the field and starts
        // the login with homeeID.
        homeeLoginFragmentActivity login = next(idScreen, homeeLoginFragmentActivity.class);
        assertEquals(HubTestSupport.HUB_ID, login.getIntent().getStringExtra("homeeID"));
    }

    @Test
    public void aNewHubUnknownToTheRemoteServiceIsSetUpThroughItsHotspotThenGetsItsFirstUser() throws Exception {
        hub = HubTestSupport.startHub(false);
        Context context = RuntimeEnvironment.getApplication();
        // the phone is on mobile data: no local discovery, and the remote service does not reach a hub that is not set up
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi reported disconnected stands for a phone on mobile data, as the comment above
        // says.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // With no hub reachable, the typed id of a hub without users routes to the start-setup
        // screen.
        homeeStartSetupFragmentActivity start = idScreenTo(HubTestSupport.HUB_ID, homeeStartSetupFragmentActivity.class);
        assertEquals(HubTestSupport.HUB_ID, start.getIntent().getStringExtra("homeeID"));
        HubTestSupport.tap(start.findViewById(R.id.homee_setup_main_button_layout));
        // Only the Intent is captured here; the hotspot screen is built once Wi-Fi, permission and
        // scan results are in place.
        Intent hotspotIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(homeeConnectTohomeeWifiFragmentActivity.class.getName(), hotspotIntent.getComponent().getClassName());

        // Wi-Fi on, location granted; the first scan finds only the home network
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        // setup() lets the screen register its scan receiver before the broadcast below.
        ActivityController<homeeConnectTohomeeWifiFragmentActivity> hotspot = Robolectric.buildActivity(homeeConnectTohomeeWifiFragmentActivity.class, hotspotIntent).setup();
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)); // the system's answer to the scan
        // With only "Home" in the results, the screen has to show the sheet saying the hub's
        // network was not found.
        assertTrue(dialogTexts(), HubTestSupport.waitFor(() -> dialogTexts().contains(context.getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_WLANNOTFOUND_TITLE)), 5000));

        // a later scan finds the hub's open hotspot; the user opens the settings and comes back without joining it
        shadowOf(wifiManager).setScanResults(Collections.singletonList(ShadowScanResult.newInstance(Defines.CABoxTypeAfrisoHome + " - " + HubTestSupport.HUB_ID, "00:00:00:00:00:02", "[ESS]", -40, 2412)));
        // Pause and resume, like coming back from the system settings; the hotspot's SSID is the
        // Defines prefix, " - " and the hub id.
        hotspot.pause().resume();
        assertTrue(dialogTexts(), HubTestSupport.waitFor(() -> dialogTexts().contains(context.getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_MANUALCONNECT_TITLE)), 5000));
        // A second round trip has to show the manual-connect sheet again.
        hotspot.pause().resume();
        assertTrue(dialogTexts(), HubTestSupport.waitFor(() -> dialogTexts().contains(context.getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_MANUALCONNECT_TITLE)), 5000));

        // so the user takes the manual way and joins the hub's hotspot in the system settings
        ShadowDialog.getLatestDialog().dismiss();
        // The backup button opens the manual-connect sheet directly.
        HubTestSupport.tap(hotspot.get().findViewById(R.id.homee_setup_backup_button_layout));
        assertTrue(dialogTexts(), dialogTexts().contains(context.getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_MANUALCONNECT_TITLE)));
        // The phone now reports a connected Wi-Fi whose SSID ends in " - " and the hub id.
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("hub - " + HubTestSupport.HUB_ID);
        shadowOf(wifiManager).setConnectionInfo(joined);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // On resume the screen finds the joined hotspot and starts the first-user screen with the
        // hub id.
        hotspot.pause().resume();
        homeeCreateFirsrUserFragmentActivity create = next(hotspot.get(), homeeCreateFirsrUserFragmentActivity.class);
        assertEquals(HubTestSupport.HUB_ID, create.getIntent().getStringExtra("homeeID"));
    }

    @Test
    public void leavingTheHotspotScreenAfterAScanWithoutTheHubStopsListeningForScans() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        ActivityController<homeeConnectTohomeeWifiFragmentActivity> hotspot = Robolectric.buildActivity(homeeConnectTohomeeWifiFragmentActivity.class,
                new Intent(context, homeeConnectTohomeeWifiFragmentActivity.class).putExtra("homeeID", HubTestSupport.HUB_ID)).setup();
        // The broadcast reaches the receiver registered during setup().
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertTrue(dialogTexts(), HubTestSupport.waitFor(() -> dialogTexts().contains(context.getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_WLANNOTFOUND_TITLE)), 5000));
        hotspot.pause().stop().destroy(); // the user leaves
        // The prefix check covers the fragment class and any nested or anonymous classes, whose
        // names start with its name followed by $.
        assertFalse("scan receiver still registered", shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver.getClass().getName().startsWith(homeeConnectTohomeeWifiFragment.class.getName())));
    }

    @Test
    public void forgottenPasswordResetsAllUsersFromTheLoginAndLeadsToANewFirstUser() throws Exception {
        hub = HubTestSupport.startHub(true);
        homeeLoginFragmentActivity login = idScreenTo(HubTestSupport.HUB_ID, homeeLoginFragmentActivity.class);
        HubTestSupport.tap(login.findViewById(R.id.homee_reset_user_layout));
        homeeUserResetFragmentActivity reset = next(login, homeeUserResetFragmentActivity.class);
        ViewGroup steps = reset.findViewById(R.id.instruction_parent_layout);
        // Three steps: the first holds the id field, the third holds the submit button.
        assertEquals(3, steps.getChildCount());
        EditText id = field(steps.getChildAt(0), R.id.enter_homee_id_layout);
        // The id is prefilled from the login screen's hub.
        assertEquals(HubTestSupport.HUB_ID, id.getText().toString());
        id.setText("00055A000000"); // a mistyped id: no hub answers to it
        HubTestSupport.tap(steps.getChildAt(2).findViewById(R.id.homee_setup_main_button_layout));
        // A mistyped id ends in the general error, and the hub's users stay untouched.
        assertTrue(dialogTexts(), HubTestSupport.waitFor(() -> dialogTexts().contains(reset.getString(R.string.ERROR_GENERAL_DESCRIPTION)), 15000));
        assertNotNull(user(hub, "anna"));
        ShadowDialog.getLatestDialog().dismiss();
        id.setText(HubTestSupport.HUB_ID);
        HubTestSupport.tap(steps.getChildAt(2).findViewById(R.id.homee_setup_main_button_layout)); // after the hub's reset button: delete all users
        // The success sheet appears only after the hub has emptied its users array, which the next
        // line checks.
        assertTrue(HubTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals(0, hub.state().getJSONArray("users").length());
        HubTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.homee_setup_main_button_layout));
        homeeCreateFirsrUserFragmentActivity create = next(reset, homeeCreateFirsrUserFragmentActivity.class);
        // resetScreen tells the first-user screen that it was reached through the reset.
        assertTrue(create.getIntent().getBooleanExtra("resetScreen", false));
        assertEquals(HubTestSupport.HUB_ID, create.getIntent().getStringExtra("homeeID"));
    }

    @Test
    public void aHubThatGotItsFirstUserMeanwhileOffersRemovingAllUsersWithTheScannedId() throws Exception {
        hub = HubTestSupport.startHub(false);
        homeeCreateFirsrUserFragmentActivity create = idScreenTo(HubTestSupport.HUB_ID, homeeCreateFirsrUserFragmentActivity.class);
        // meanwhile another phone creates the first user, while the hub's discovery answer still says uninitialized
        String hash = String.format("%0128x", new BigInteger(1, MessageDigest.getInstance("SHA-512").digest("Other-2026".getBytes("UTF-8"))));
        // Posts the other phone's user straight to the hub's HTTP users endpoint.
        new OkHttpClient().newCall(new Request.Builder().url("http://" + HubStandIn.ADDRESS + ":" + HubStandIn.HTTP_PORT + "/users")
                .post(new FormBody.Builder().add("username", "other").add("password", hash).add("role", "2").build()).build()).execute().close();
        // A UDP socket at the hub's address on port 15264, the value that is also written to
        // broadcastPort below.
        DatagramSocket staleDiscovery = new DatagramSocket(new InetSocketAddress(HubStandIn.ADDRESS, 15264));
        // Answers exactly one discovery request with an uninitialized reply. Exceptions are
        // swallowed, including the one from receive when the socket is closed before any request
        // arrives.
        Thread answer = new Thread(() -> {
            try {
                DatagramPacket packet = new DatagramPacket(new byte[64], 64);
                staleDiscovery.receive(packet);
                byte[] reply = ("uninitialized:" + HubTestSupport.HUB_ID + ":" + HubTestSupport.HUB_ID + ":standin").getBytes("UTF-8");
                staleDiscovery.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        answer.start();
        // Points the app's discovery at that socket, so it still sees the hub as having no users.
        com.torvevan.smartphone.library.helperclasses.Settings.getSettingsRef().broadcastPort = 15264;
        View root = create.getWindow().getDecorView();
        field(root, R.id.create_first_user_username).setText("chris");
        field(root, R.id.create_first_user_password).setText("Chris-2026!");
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout));
        // Creating the user then fails because the hub already has one.
        assertTrue(HubTestSupport.waitFor(() -> dialogTexts().contains(create.getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_FIRSTUSEREXISTS_TITLE)), 10000));
        // Restores 15263 and closes the socket, so discovery during the removal below reaches the
        // hub again.
        com.torvevan.smartphone.library.helperclasses.Settings.getSettingsRef().broadcastPort = 15263;
        staleDiscovery.close();
        HubTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.troubleshooting_layout));
        RemoveAllUsersFromHomeeScreenFragmentActivity remove = next(create, RemoveAllUsersFromHomeeScreenFragmentActivity.class);
        EditText id = remove.findViewById(R.id.activity_remove_all_users_from_homee_mac_id_edittext);
        // The remove-users screen opens with the hub id already filled in.
        assertEquals(HubTestSupport.HUB_ID, id.getText().toString());

        id.setText("00055A000000"); // a mistyped id: no hub answers to it
        HubTestSupport.tap(remove.findViewById(R.id.activity_remove_all_users_from_homee_remove_button));
        // The alert's message, not its title, carries the general error.
        assertTrue(HubTestSupport.waitFor(() -> alertTexts().contains(remove.getString(R.string.ERROR_GENERAL_DESCRIPTION)), 15000));
        assertNotNull(user(hub, "other"));
        // Waits for the error alert to close by itself before the camera button is used.
        assertTrue(HubTestSupport.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));

        HubTestSupport.tap(remove.findViewById(R.id.activity_remove_all_users_from_homee_cam_button));
        // The camera button starts BarcodeViewActivity for a result; clearing afterwards drains
        // the same start from the plain list.
        ShadowActivity.IntentForResult forResult = shadowOf(remove).getNextStartedActivityForResult();
        shadowOf(remove).clearNextStartedActivities();
        assertEquals(BarcodeViewActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // Camera permission is granted before the scanner is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeViewActivity scanner = Robolectric.buildActivity(BarcodeViewActivity.class, forResult.intent).setup().get();
        scan(scanner, HubTestSupport.HUB_ID);
        shadowOf(remove).receiveResult(forResult.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(HubTestSupport.HUB_ID, id.getText().toString());
        HubTestSupport.tap(remove.findViewById(R.id.activity_remove_all_users_from_homee_remove_button));
        // With the right id, the hub's users are emptied and the success message is shown; the
        // screen then returns to the hub-id screen.
        assertTrue(HubTestSupport.waitFor(() -> alertTexts().contains(remove.getString(R.string.SETUP_USERRESET_SUBMIT_SUCCESS_DESCRIPTION)), 10000));
        assertEquals(0, hub.state().getJSONArray("users").length());
        next(remove, homeeIDScreenFragmentActivity.class);
    }

    static String alertTexts() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Returns "" when no alert exists and "null" when the alert has no message, so contains
        // checks simply fail until the message arrives.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The camera: the scanner's surface appears and the shadow camera delivers one preview frame showing the text as a QR code. */
    static void scan(BarcodeViewActivity scanner, String text) throws Exception {
        // The scanner's SurfaceView is taken as the first child of the content view.
        SurfaceView surface = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        // Calls surfaceCreated on each registered callback, since the shadow surface never creates
        // a surface by itself.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(surface.getHolder());
        // The scanner's private camera field is read by reflection to reach the shadow camera.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A single frame at the camera's preview size; the scanner must finish after decoding it.
        shadowOf(camera).invokePreviewCallback(qrFrame(text, size.width, size.height));
        assertTrue(scanner.isFinishing());
    }

    /** An NV21 camera frame whose brightness plane shows the text as a QR code. */
    static byte[] qrFrame(String text, int width, int height) throws Exception {
        // A square code whose side is the shorter frame edge, so it fits in the top-left corner.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(width, height), Math.min(width, height));
        // NV21 size is width*height brightness bytes plus half that again for colour. Example:
        // 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become 0 and everything else 255; pixels outside the code stay
                // bright, and the colour bytes stay 0.
                frame[y * width + x] = (byte) (x < matrix.getWidth() && y < matrix.getHeight() && matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    /** Types the first user of an uninitialized hub into the app's screen and presses create. */
    static homeeCreateFirsrUserFragmentActivity createFirstUser(String name, String password) throws Exception {
        // Leaves the screen open and returns it, so callers can check errors or follow the next
        // screen.
        homeeCreateFirsrUserFragmentActivity create = idScreenTo(HubTestSupport.HUB_ID, homeeCreateFirsrUserFragmentActivity.class);
        View root = create.getWindow().getDecorView();
        field(root, R.id.create_first_user_username).setText(name);
        field(root, R.id.create_first_user_password).setText(password);
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout));
        return create;
    }

    static View rowWithText(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Returns the first direct child whose texts contain the text, or null.
            if (texts(parent.getChildAt(i)).contains(text)) return parent.getChildAt(i);
        }
        return null;
    }

    @Test
    public void newHubJoinsTheChosenWiFiOnlyWithAPasswordThenTheFirstDeviceIsAdded() throws Exception {
        hub = HubTestSupport.startHub(false);
        JSONArray nodes = hub.state().getJSONArray("nodes");
        while (nodes.length() > 1) nodes.remove(1); // a new hub has only its own node (-1, listed first)
        // SSIDs are stored percent-encoded; the app lists "Neighbour%20Net" as "Neighbour Net".
        hub.state().getJSONObject("settings").put("available_ssids", new JSONArray().put("Home").put("Neighbour%20Net"));
        homeeConnectToWifiFragmentActivity wifi = next(createFirstUser("chris", "Chris-2026!"), homeeConnectToWifiFragmentActivity.class);
        ViewGroup list = wifi.findViewById(R.id.homee_setup_wifi_list_parent);
        assertTrue(HubTestSupport.waitFor(() -> rowWithText(list, "Neighbour Net") != null, 10000));
        // A tap on the section header must not open the password field.
        HubTestSupport.tap(rowWithText(list, wifi.getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SECTIONHEADER_WLAN))); // a header is no network
        assertFalse(wifi.findViewById(R.id.enter_password_layout).isShown());
        HubTestSupport.tap(rowWithText(list, "Neighbour Net"));
        View connect = wifi.findViewById(R.id.homee_setup_main_button_layout);
        HubTestSupport.tap(connect); // no password yet: nothing is sent
        HubTestSupport.waitFor(() -> false, 500);
        // The whole command log is searched for any ssid= parameter.
        assertFalse(hub.receivedCommands().toString(), hub.receivedCommands().toString().contains("ssid="));
        ((EditText) wifi.findViewById(R.id.homee_setup_textlayout_editetxt)).setText("net-secret");
        HubTestSupport.tap(connect);
        // Only the text before the space is searched, since the command carries the encoded space.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().toString().contains("ssid=Neighbour"), 5000));
        assertTrue(hub.state().getJSONObject("settings").toString(), hub.state().getJSONObject("settings").toString().contains("Neighbour"));
        homeeFinishSetupFragmentActivity finish = next(wifi, homeeFinishSetupFragmentActivity.class);

        HubTestSupport.tap(finish.findViewById(R.id.homee_setup_main_button_layout)); // add the first device
        homeeAddDeviceFragmentActivity add = next(finish, homeeAddDeviceFragmentActivity.class);
        RecyclerView catalogue = add.findViewById(R.id.recyclerView);
        String meter = add.getString(R.string.DEVICES_QUBINO_THREEPHASESMARTMETER_NAME);
        assertTrue(HubTestSupport.waitFor(() -> rowWithText(catalogue, add.getString(R.string.DEVICES_TYPE_ENERGY)) != null, 5000));
        // The energy category opens first; the three-phase meter row appears inside it afterwards.
        HubTestSupport.tap(rowWithText(catalogue, add.getString(R.string.DEVICES_TYPE_ENERGY)));
        assertTrue(HubTestSupport.waitFor(() -> rowWithText(catalogue, meter) != null, 5000));
        HubTestSupport.tap(rowWithText(catalogue, meter).findViewById(R.id.clickable_layout));
        homeeAddDeviceInstructionsFragmentActivity instructions = next(add, homeeAddDeviceInstructionsFragmentActivity.class);
        ViewGroup steps = instructions.findViewById(R.id.instruction_parent_layout);
        HubTestSupport.tap(rowWithText(steps, instructions.getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_BUTTON_CONNECT)).findViewById(R.id.homee_setup_main_button_layout));
        homeeAddedFirstDeviceFragmentActivity added = next(instructions, homeeAddedFirstDeviceFragmentActivity.class);
        // Adding the device sends this POST to the hub.
        assertTrue(hub.receivedCommands().contains("POST:nodes?protocol=1&cube_type=1"));
        // The new node's note must become "# " followed by the device's name, percent-encoded:
        // %23%20 and %20 for each space.
        assertTrue(HubTestSupport.waitFor(() -> ("%23%20" + meter.replace(" ", "%20")).equals(hub.state().optJSONArray("nodes").optJSONObject(1).optString("note")), 5000));
        // The assistant is closed through the cancel button in the action bar's custom view.
        HubTestSupport.tap(added.getSupportActionBar().getCustomView().findViewById(R.id.cancel_button)); // close the assistant
        MainFragmentActivity main = next(added, MainFragmentActivity.class);
        // Main is started with setup=true.
        assertTrue(main.getIntent().getBooleanExtra("setup", false));
        TextView greeting = main.findViewById(R.id.dashboard_welcome_text);
        // The greeting must name chris once the logged-in user is known, and must not show the
        // disabled-user text.
        assertTrue(HubTestSupport.waitFor(() -> HelperFunctions.getCurrentLogedUser(main) != null && greeting.getText().toString().contains("chris"), 10000));
        assertFalse(greeting.getText().toString(), greeting.getText().toString().contains(main.getString(R.string.GENERAL_USER_DISABLED)));
    }

    @Test
    public void skippingTheFirstDeviceOpensTheAppWhichLoadsEverything() throws Exception {
        hub = HubTestSupport.startHub(true);
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // Built directly, with a login already stored.
        homeeFinishSetupFragmentActivity finish = Robolectric.buildActivity(homeeFinishSetupFragmentActivity.class).setup().get();
        HubTestSupport.tap(finish.findViewById(R.id.homee_setup_backup_button_layout)); // later: straight into the app
        Intent mainIntent = shadowOf(finish).getNextStartedActivity();
        assertTrue(mainIntent.getBooleanExtra("setup", false));
        // Counted before main is built, so only the GET:all calls that main triggers make the
        // count grow.
        int before = Collections.frequency(hub.receivedCommands(), "GET:all");
        Robolectric.buildActivity(MainFragmentActivity.class, mainIntent).setup();
        assertTrue(HubTestSupport.waitFor(() -> Collections.frequency(hub.receivedCommands(), "GET:all") > before, 10000));
    }

    @Test
    public void newHubGetsItsFirstUserOnlyWithALongEnoughPassword() throws Exception {
        hub = HubTestSupport.startHub(false);
        // An empty name with a valid password must mark only the name field and give it focus.
        homeeCreateFirsrUserFragmentActivity create = createFirstUser("", "Chris-2026!");
        View root = create.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.create_first_user_username).findViewById(R.id.inputlayout_error_border).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.create_first_user_password).findViewById(R.id.inputlayout_error_border).getVisibility());
        assertTrue(field(root, R.id.create_first_user_username).hasFocus());
        field(root, R.id.create_first_user_username).setText("chris");
        field(root, R.id.create_first_user_password).setText("short");
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout));
        TextInputLayout passwordLayout = root.findViewById(R.id.create_first_user_password).findViewById(R.id.homee_setup_textlayout);
        // "short" is refused with the too-short error, and no user is created.
        assertEquals(create.getString(R.string.GENERAL_PASSWORD_ERROR_TOOSHORT), String.valueOf(passwordLayout.getError()));
        assertNull(user(hub, "chris"));

        field(root, R.id.create_first_user_password).setText("Chris-2026!");
        HubTestSupport.tap(root.findViewById(R.id.homee_setup_main_button_layout));
        homeeConnectToWifiFragmentActivity wifi = next(create, homeeConnectToWifiFragmentActivity.class);
        assertEquals(HubTestSupport.HUB_ID, wifi.getIntent().getStringExtra("homeeID"));
        JSONObject user = user(hub, "chris");
        // The first user is created with role 2, and an access token is stored in MyPrefsFile.
        assertEquals(2, user.getInt("role"));
        assertTrue(create.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("access_token", "").length() > 0);
    }
}
