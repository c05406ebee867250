package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.SettingsNav.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.activities.SetUpWifiNetworkScreen;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import hubstandin.HubStandIn;

/** The hub's Wi-Fi page, choosing the network the hub joins, the hub as hotspot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class WifiJobsTest {

    private HubStandIn hub;
    /**
     * The main activity returned by startMain; wlanPage starts every navigation from it.
     */
    private MainFragmentActivity main;

    @Before
    public void start() throws Exception {
        hub = HubTestSupport.startHub(true);
        // the networks the hub sees around it
        hub.state().getJSONObject("settings").put("available_ssids", new JSONArray().put("Home").put("Guest%20net").put("Office"));
        main = startMain(hub, "admin", "Admin-2026");
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /**
     * Opens the settings, then the hub's row, then that page's Wi-Fi row, and returns the last
     * activity opened.
     */
    private Activity wlanPage() throws Exception {
        Activity hubPage = open(openSettings(main), R.id.activity_settings_brain_cube_row_layout);
        return open(hubPage, R.id.fragment_settings_brain_cube_wifi_row_layout);
    }

    /** The Wi-Fi page shows the hub's network and switches its Wi-Fi off. */
    @Test
    public void wifiOff() throws Exception {
        Activity wlan = wlanPage();
        // "Home" is the network the hub is on; a failure message shows the whole page text.
        assertTrue(text(wlan), text(wlan).contains("Home"));
        // Toggling the switch must send wlan_enabled=0 and leave the hub's state at 0.
        click(wlan, R.id.settings_wlan_switch);
        assertTrue(waitCommand(hub, "PUT:settings?wlan_enabled=0"));
        assertState(hub, "wlan_enabled", 0);
    }

    /** The Wi-Fi page turned to landscape still shows the hub's network. */
    @Test
    public void wifiPageTurned() throws Exception {
        // The same two steps as wlanPage, but the Wi-Fi page is opened through openTurned so that
        // it appears in landscape.
        Activity wlan = openTurned(open(openSettings(main), R.id.activity_settings_brain_cube_row_layout), R.id.fragment_settings_brain_cube_wifi_row_layout);
        assertTrue(text(wlan), text(wlan).contains("Home"));
    }

    /** The list leaves out the current network; a network without its password is refused, then joined with it. */
    @Test
    public void chooseHubNetwork() throws Exception {
        Activity wlan = wlanPage();
        // the list rows re-measure themselves before every frame; frames run only as the test's clock moves
        ShadowChoreographer.setPaused(true);
        Activity wifi = open(wlan, R.id.settings_wlan_network_row);
        assertEquals(SetUpWifiNetworkScreen.class, wifi.getClass());
        RecyclerView list = wifi.findViewById(R.id.my_recycler_view);
        // Waits up to 8 seconds for the adapter and for more than two rows, since the list fills
        // asynchronously.
        assertTrue(HubTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 2, 8000));
        View office = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = AppStartTest.texts(list.getChildAt(i)).toString();
            // No row may consist of just "Home", which is the network the hub is already on.
            assertFalse(row, row.equals("[Home]"));
            // Keeps the last row that mentions Office; if there is none, office stays null and the
            // tap below throws.
            if (row.contains("Office")) office = list.getChildAt(i);
        }
        // Tapping the row's fixed area expands it, which reveals the password field used below.
        HubTestSupport.tap(office.findViewById(R.id.list_row_wifi_not_expandable_area_layout));
        HubTestSupport.waitFor(() -> false, 300);
        click(wifi, R.id.activity_set_up_wifi_network_button);
        // Submitting with an empty password must show the empty-field error text on the screen.
        assertTrue(text(wifi), text(wifi).contains(wifi.getString(R.string.ERROR_EMPTYFIELD_DESCRIPTION)));
        EditText password = office.findViewById(R.id.list_row_wifi_password_edittext);
        HubTestSupport.tap(password);
        // The field must take focus from a tap; the message names the failure if it does not.
        assertTrue("the password field takes no touch", password.isFocused());
        password.setText("office-secret");
        click(wifi, R.id.activity_set_up_wifi_network_button);
        // startsWith lets the command carry more parameters after the password and still match.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:settings?wlan_mode=2&wlan_ssid=Office&password=office-secret")), 5000));
        assertState(hub, "wlan_ssid", "Office");
        // The password is sent with the command but must not be kept in the hub's settings state.
        assertFalse(hub.state().getJSONObject("settings").has("password"));
    }

    /** The hub opens its own network; a password under 8 characters is refused, then the phone is sent to join it. */
    @Test
    public void standAloneMode() throws Exception {
        // The stand-alone row opens an intro screen, and its next button opens the name and
        // password form.
        Activity intro = open(wlanPage(), R.id.settings_wlan_standalone_row);
        Activity login = open(intro, R.id.stand_alone_mode_intro_next_button);
        ((EditText) login.findViewById(R.id.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_wifi_name_edittext)).setText("Hub-Hotspot");
        // Two passes through the same form: "short" has 5 characters and must be refused, while
        // the 12-character password must be accepted.
        for (String password : new String[]{"short", "hotspot-2026"}) {
            ((EditText) login.findViewById(R.id.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_wifi_password_edittext)).setText(password);
            ((EditText) login.findViewById(R.id.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_wifi_password_repeat_edittext)).setText(password);
            click(login, R.id.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_save_data_button);
        }
        // The refusal from the first pass leaves the password warning popup showing.
        assertTrue(popup(login, "passwordNotRightPopUpWindow").isShowing());
        assertTrue(waitCommand(hub, "PUT:settings?wlan_mode=1&wlan_ssid=Hub-Hotspot&password=hotspot-2026"));
        // Exactly one wlan_mode command proves that the refused password sent nothing to the hub.
        assertEquals(1, hub.receivedCommands().stream().filter(c -> c.startsWith("PUT:settings?wlan_mode")).count());
        assertState(hub, "wlan_mode", 1);
        assertState(hub, "wlan_ssid", "Hub-Hotspot");
        // Confirming the notice to change networks starts the follow-up screens and finishes the
        // form.
        popup(login, "changeToTheNewWifiNotificationPopUpWindow").getContentView().findViewById(R.id.popup_information_commit_button).performClick();
        // the picker is started last, so that it lies on top of the main screen
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(login).getNextStartedActivity().getAction());
        // Started activities are read back newest first, so the next one is the main screen
        // started before the picker.
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private static PopupWindow popup(Activity activity, String name) throws Exception {
        // getDeclaredField searches only the activity's own class, not its superclasses, and
        // throws when no field has that name.
        java.lang.reflect.Field field = activity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (PopupWindow) field.get(activity);
    }
}
