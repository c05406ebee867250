/*
 * Robolectric tests that start the app from its launcher activity and check what the user would
 * see. The tests cover a fresh install, a stored hub login, the demo reached from the hub id
 * screen, and a stored token the hub rejects. The tests that need a hub start one through
 * HubTestSupport, keep it in a shared field, and stop it after each test. texts gathers the
 * visible strings of a window, and most assertions poll it until the expected rows appear.
 */
package com.torvevan.homee.smartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APILocalData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import hubstandin.HubStandIn;

/** A tall screen and real text sizes, so that the devices list lays out all its rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2000dp")
public class AppStartTest {

    /**
     * Stays null in the first test. stopHub passes whatever it holds to HubTestSupport.stop.
     */
    private HubStandIn hub;

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
        // Cleared after every test so that the simulation-mode setting does not leak into the next
        // test.
        AppSettings.getSettingsRef().setIsSimulationMode(false);
    }

    /**
     * Walks the view tree depth first and keeps only TextViews for which isShown is true. Text
     * inside a hidden parent is therefore left out, even though the walk still descends into that
     * parent.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void freshInstallRoutesToTheHubIdScreen() {
        // setup() drives the activity to resumed. With no stored login, it starts the id screen,
        // and getNextStartedActivity returns that intent.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(homeeIDScreenFragmentActivity.class.getName(), next.getComponent().getClassName());
        Activity idScreen = Robolectric.buildActivity(homeeIDScreenFragmentActivity.class, next).setup().get();
        // The visible texts are the failure message, so a failed run shows what the screen held.
        assertTrue(texts(idScreen).toString(), texts(idScreen).contains("Enter UID"));
        // Firebase starts from the provider and resources the manifest names, as Android starts it.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.torvevan.homee.smartphone.firebaseinitprovider");
        // Only checks that a Task comes back once the provider has run.
        assertNotNull(com.google.firebase.iid.FirebaseInstanceId.getInstance().getInstanceId());
    }

    @Test
    public void storedHubConnectsAndTheDevicesTabShowsItsDevices() throws Exception {
        hub = HubTestSupport.startHub(true);
        HubTestSupport.storeLogin("admin", "Admin-2026");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // The polls run in order: the hub must first receive the full-state request, then node 2
        // must reach the local data, and only then is the screen checked.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("GET:all"), 10000));
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNode(2) != null, 10000));
        assertTrue(texts(main).toString(), HubTestSupport.waitFor(() -> texts(main).toString().contains("Home"), 5000));
        main.findViewById(R.id.navigation_devices).performClick();
        assertTrue(texts(main).toString(), HubTestSupport.waitFor(() -> texts(main).containsAll(List.of(
                "Floor lamp", "Ceiling light", "Living room shutter", "Bedroom radiator", "On | 60.00 %")), 5000));
    }

    @Test
    public void demoFromTheHubIdScreenShowsTheDemoDevicesAndSendsNothing() throws Exception {
        hub = HubTestSupport.startHub(true);
        Activity start = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Activity idScreen = Robolectric.buildActivity(homeeIDScreenFragmentActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        HubTestSupport.tap(idScreen.findViewById(R.id.homee_setup_id_test_app));
        // As in a fresh process: the dashboard was never shown. Its first resume must throw nothing.
        DashboardFragment.savedDashboardTiles = null;
        // Errors during the demo's first resume are printed, not thrown, so stderr is captured
        // while the activity is set up. The finally block restores stderr even if setup throws.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        MainFragmentActivity demo;
        try {
            demo = Robolectric.buildActivity(MainFragmentActivity.class, shadowOf(idScreen).getNextStartedActivity()).setup().get();
        } finally {
            System.setErr(err);
        }
        // A printed stack trace naming updateAllViews means the first resume failed.
        assertFalse(printed.toString(), printed.toString().contains("DashboardFragment.updateAllViews"));
        // The demo's dashboard shows its greeting and tiles without a tab tap, as a hub's does.
        assertTrue(HubTestSupport.waitFor(() -> ((TextView) demo.findViewById(R.id.dashboard_welcome_text)).getText().length() > 0
                && ((RecyclerView) demo.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0, 5000));
        demo.findViewById(R.id.navigation_devices).performClick();
        assertTrue(texts(demo).toString(), HubTestSupport.waitFor(() -> texts(demo).containsAll(List.of("Floor lamp", "Bedroom radiator", "Off")), 5000));
        DeviceListJobsTest.tapSwitch(demo, "Floor lamp");
        assertTrue(HubTestSupport.waitFor(() -> DeviceListJobsTest.detail(demo, "Floor lamp").equals("On"), 5000));
        // The hub is running and a switch was toggled, yet no command may reach it in demo mode.
        assertTrue(hub.receivedCommands().toString(), hub.receivedCommands().isEmpty());
    }

    @Test
    public void aStoredTokenTheHubRejectsLoadsNothingAndShowsTheConnectingNotice() throws Exception {
        hub = HubTestSupport.startHub(true);
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // Overwrites the token that storeLogin saved, so the app connects with a value the hub
        // refuses.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("access_token", "0123").commit();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertTrue(texts(main).toString(), HubTestSupport.waitFor(() -> texts(main).contains("Connection connecting"), 10000));
        // The condition is never true, so this line simply waits three seconds. The checks after
        // it show that the notice persists and that still no command reached the hub.
        HubTestSupport.waitFor(() -> false, 3000);
        assertTrue(texts(main).contains("Connection connecting"));
        assertTrue(hub.receivedCommands().toString(), hub.receivedCommands().isEmpty());
    }
}
