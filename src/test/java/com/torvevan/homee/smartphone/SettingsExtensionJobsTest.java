/*
 * Robolectric tests for the overview rows that switch the weather and analytics options, show the
 * e-mail quota, send the user to the store, and show app info, licences and the app version. Here
 * start() also logs in, so every test begins from the same MainFragmentActivity held in main. The
 * tests check the hub's received commands and state (assertState), and check platform side effects
 * through Robolectric: the next started intent, the latest toast, the clipboard and shared
 * preferences.
 */
package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.SettingsNav.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsAppLicenseDetailFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hubstandin.HubStandIn;

/** The extension and app rows of the settings overview. */
@RunWith(RobolectricTestRunner.class)
public class SettingsExtensionJobsTest {

    private HubStandIn hub;
    /**
     * Main activity after login, created anew for each test in start().
     */
    private MainFragmentActivity main;

    @Before
    public void start() throws Exception {
        hub = HubTestSupport.startHub(true);
        main = startMain(hub, "admin", "Admin-2026");
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /** Switch the weather extension on, then off again. */
    @Test
    public void weatherOnAndOff() throws Exception {
        Activity weather = open(openSettings(main), R.id.activity_settings_weather_row_layout);
        Switch toggle = weather.findViewById(R.id.settings_weather_extension_switch);
        // Relies on the hub's initial state having weather switched off.
        assertTrue(!toggle.isChecked());
        toggle.setChecked(true);
        assertTrue(waitCommand(hub, "PUT:settings/extensions/weather?enabled=1"));
        // Reads settings.extensions.weather.enabled from the hub state. org.json throws
        // JSONException if any of these objects is missing.
        assertEquals(1, hub.state().getJSONObject("settings").getJSONObject("extensions").getJSONObject("weather").getInt("enabled"));
        // Switching back must send enabled=0 to the same path.
        toggle.setChecked(false);
        assertTrue(waitCommand(hub, "PUT:settings/extensions/weather?enabled=0"));
    }

    /** Switch the hub's analytics on; the overview then shows it enabled. */
    @Test
    public void analyticsOn() throws Exception {
        Activity settings = openSettings(main);
        Activity analytics = open(settings, R.id.activity_settings_homee_analytics_row_layout);
        ((Switch) analytics.findViewById(R.id.activity_settings_analytics_row_toggle_button)).setChecked(true);
        // The analytics PUT goes to the general settings path and may carry other parameters, so
        // it is matched by prefix plus contains.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:settings?") && c.contains("enable_analytics=1")), 5000));
        assertState(hub, "enable_analytics", 1);
        // The description is read on the overview opened before the analytics page. The check is
        // that the earlier screen updates after the change, polled because the update arrives
        // asynchronously.
        TextView state = settings.findViewById(R.id.activity_settings_homee_analytics_row_description_text);
        assertTrue(HubTestSupport.waitFor(() -> state.getText().toString().equals(settings.getString(R.string.GENERAL_ENABLED)), 5000));
    }

    /** The e-mail quota page shows sent, remaining and the daily limit. */
    @Test
    public void emailQuota() throws Exception {
        // Seeds 7 mails sent today. The page must show 7 sent, 100 as the limit, and 93 remaining,
        // which is 100 − 7.
        hub.state().getJSONObject("settings").put("email_daily_count", 7);
        Activity email = open(openSettings(main), R.id.activity_settings_email_row_layout);
        assertEquals("7", ((TextView) email.findViewById(R.id.fragment_email_sent_row_text)).getText().toString());
        assertEquals("93", ((TextView) email.findViewById(R.id.fragment_email_remaining_row_text)).getText().toString());
        assertEquals("100", ((TextView) email.findViewById(R.id.fragment_email_daily_limit_row_text)).getText().toString());
    }

    /** The rating page sends the user to the store. */
    @Test
    public void rateTheApp() throws Exception {
        Activity rate = open(openSettings(main), R.id.activity_settings_rating_layout);
        click(rate, R.id.settings_rate_app_button);
        Intent store = org.robolectric.Shadows.shadowOf(rate).getNextStartedActivity();
        assertTrue(store.getData().toString(), store.getData().toString().startsWith("market://details?id="));
    }

    /** App info keeps the long-press option and lists the libraries' licences down to one licence text. */
    @Test
    public void appInfoAndLicences() throws Exception {
        Activity info = open(openSettings(main), R.id.activity_settings_app_row_layout);
        // Tapping the version text on the app-info page gives the same copy toast as the overview
        // row.
        HubTestSupport.tap(info.findViewById(R.id.fragment_settings_version_row_description_text));
        assertEquals(info.getString(R.string.SETTINGS_COPY_APP_VERSION), ShadowToast.getTextOfLatestToast());
        // Clicking the switch must store longPress=true in the private "MyPrefsFile" preferences.
        // The default of false makes a missing key fail the check.
        click(info, R.id.fragment_settings_clicklistener_switch);
        assertTrue(info.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("longPress", false));
        Activity licences = open(info, R.id.fragment_settings_license_row_layout);
        LinearLayout rows = licences.findViewById(R.id.activity_settings_license_layout);
        assertTrue(rows.getChildCount() > 0);
        // Each licence row must be less than twice its minimum height. For example, with a minimum
        // of 56 px, a row of 112 px or more fails, which catches rows that wrap or stretch.
        for (int i = 0; i < rows.getChildCount(); i++) assertTrue(i + ": " + rows.getChildAt(i).getHeight() + " px", rows.getChildAt(i).getHeight() < 2 * rows.getChildAt(i).getMinimumHeight());
        // Tapping the first row's name text opens the detail page that follow() picks up, and that
        // page must be SettingsAppLicenseDetailFragmentActivity.
        HubTestSupport.tap(rows.getChildAt(0).findViewById(R.id.list_row_user_in_settings_name_text));
        Activity detail = follow(licences);
        assertEquals(SettingsAppLicenseDetailFragmentActivity.class, detail.getClass());
        // More than 20 characters of shown text indicates that a licence text was loaded and the
        // page is not blank.
        assertTrue(text(detail).length() > 20);
    }

    /** Tapping the app version copies it. */
    @Test
    public void copyAppVersion() throws Exception {
        Activity settings = openSettings(main);
        View version = settings.findViewById(R.id.activity_settings_app_version_text);
        // Same 48 dp touch-target rule as the FTP Test row.
        assertTrue("the version row is " + version.getHeight() + " px high", version.getHeight() >= 48 * settings.getResources().getDisplayMetrics().density);
        click(settings, R.id.activity_settings_app_version_text);
        assertEquals(settings.getString(R.string.SETTINGS_COPY_APP_VERSION), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only checks that the first clip item is non-empty. The exact version string is not
        // compared.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);
    }
}
