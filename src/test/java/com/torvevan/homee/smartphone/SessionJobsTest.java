package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.AppStartTest.texts;
import static com.torvevan.homee.smartphone.SetupJobsTest.field;
import static com.torvevan.homee.smartphone.SetupJobsTest.idScreenTo;
import static com.torvevan.homee.smartphone.SetupJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;

import hubstandin.HubStandIn;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    private HubStandIn hub;

    @Before
    public void phone() {
        SetupJobsTest.phoneLike();
    }

    @After
    public void stopHub() throws Exception {
        if (hub != null) hub.close();
    }

    /** Logs in through the app's own screens: fresh start, hub id, user name and password. */
    static MainFragmentActivity logIn(String user, String password) throws Exception {
        homeeLoginFragmentActivity login = idScreenTo(HubTestSupport.HUB_ID, homeeLoginFragmentActivity.class);
        View root = login.getWindow().getDecorView();
        field(root, R.id.homee_login_username_layout).setText(user);
        field(root, R.id.homee_login_password_layout).setText(password);
        root.findViewById(R.id.homee_setup_main_button_layout).performClick();
        MainFragmentActivity main = next(login, MainFragmentActivity.class);
        HubTestSupport.waitFor(() -> MainFragmentActivity.thisActivity == main && texts(main).toString().contains("Home"), 10000);
        return main;
    }

    /** Taps the drawer row with the given tag (rows are tagged with their action or "uid;user id;user name"). */
    static void drawerRow(Activity main, String tagStart) {
        View row = withTag(main.getWindow().getDecorView(), tagStart);
        assertNotNull("no drawer row " + tagStart, row);
        MainFragmentActivity.drawerSlidMenueItemClick(row, main);
    }

    static View withTag(View view, String tagStart) {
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
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static ShadowFingerprintManager fingerprints(Context context) {
        return Shadow.extract(context.getSystemService(FingerprintManager.class));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    @Test
    public void biometricLockCanOnlyBeSwitchedOnWithAFingerprintAndThenGuardsTheStart() throws Exception {
        hub = HubTestSupport.startHub(true);
        Context context = RuntimeEnvironment.getApplication();
        // the phone: a fingerprint sensor, the install-time biometric permission, no fingerprint enrolled yet
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprints(context).setIsHardwareDetected(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        MainFragmentActivity main = logIn("admin", "Admin-2026");
        drawerRow(main, "drawer_settings_tag");
        SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class, nextStarted()).setup().get();
        settings.findViewById(R.id.activity_settings_app_row_layout).performClick();
        Intent appInfoIntent = shadowOf(settings).getNextStartedActivity();
        SettingsAppInfoFragmentActivity appInfo = Robolectric.buildActivity(SettingsAppInfoFragmentActivity.class, appInfoIntent).setup().get();
        appInfo.findViewById(R.id.fragment_settings_authentification_switch).performClick();
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context).getInt("authActive", 0));

        fingerprints(context).setDefaultFingerprints(1);
        appInfo = Robolectric.buildActivity(SettingsAppInfoFragmentActivity.class, appInfoIntent).setup().get();
        appInfo.findViewById(R.id.fragment_settings_authentification_switch).performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("authActive", 0));

        // next start: locked until the biometric prompt succeeds
        MainFragmentActivity locked = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertEquals(View.VISIBLE, locked.findViewById(R.id.auth_layout).getVisibility());
        ShadowBiometricPrompt.failCurrentSessionOnce();
        HubTestSupport.waitFor(() -> false, 1000);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.auth_layout).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.drawer_layout_scrollview).getVisibility());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(HubTestSupport.waitFor(() -> locked.findViewById(R.id.auth_layout).getVisibility() == View.GONE, 5000));
        assertTrue(texts(locked).toString(), HubTestSupport.waitFor(() -> texts(locked).toString().contains("Home"), 10000));
    }
}
