package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.SettingsNav.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.google_cloud_messaging.GoogleCloudMessagingBroadcastReceiver;
import com.torvevan.homee.smartphone.google_cloud_messaging.MyFirebaseInstanceIDService;
import com.torvevan.smartphone.library.api.APICoreCommunication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hubstandin.HubStandIn;

/** Push messages, the push token and the shop tab, as the Firebase library and the user reach them. */
@RunWith(RobolectricTestRunner.class)
public class PushAndMainJobsTest {

    private HubStandIn hub;

    @Before
    public void start() throws Exception {
        hub = HubTestSupport.startHub(true);
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /** A new Firebase token is stored and, once the hub's user data arrives, registered for this phone. */
    @Test
    public void newTokenIsRegisteredWithTheHub() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The ANDROID_ID set here is the hardware id that the hub's stored device 1 carries.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "standin-phone-1");
        // Calls onNewToken directly on a service Robolectric builds; with no login stored yet, the
        // token is kept locally under gcm_reg_id.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm:token-1");
        assertEquals("fcm:token-1", app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("gcm_reg_id", ""));
        // the admin's stored device 1 is this phone (hardware id standin-phone-1); the stored login points at it
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // Stored after the login helper, so the app treats the hub's device 1 as this phone.
        app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("device_id", "1").commit();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // The token is sent URL-encoded: its colon becomes %3A.
        assertTrue(waitCommand(hub, "PUT:users/1/devices/1?push_registration_id=fcm%3Atoken-1"));
        JSONObject device = hub.state().getJSONArray("users").getJSONObject(0).getJSONArray("devices").getJSONObject(0);
        // The hub keeps the encoded form exactly as it was sent.
        assertEquals("fcm%3Atoken-1", device.getString("push_registration_id"));
        // a full reload finds the token registered and sends it no more
        long reloads = hub.receivedCommands().stream().filter("GET:all"::equals).count();
        // getAll(false) asks for a full reload outside the activity; the count taken before it
        // tells this reload apart from the one made at startup.
        APICoreCommunication.getAPIReference(app).getAll(false);
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().filter("GET:all"::equals).count() > reloads, 5000));
        // The wait must time out: more than one device update across startup and reload fails the
        // test.
        assertFalse(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().filter(c -> c.startsWith("PUT:users/1/devices/1?")).count() > 1, 3000));
        main.finish();
    }

    /** A hub message for the stored hub becomes a notification that opens the app; one for an unknown hub does not. */
    @Test
    public void pushMessageShowsNotification() throws Exception {
        HubTestSupport.storeLogin("admin", "Admin-2026");
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // FFFF00000000 is not the stored login's hub id, so the notification count stays 0.
        service.onMessageReceived(message("Window%20open", "Kitchen%20window", "FFFF00000000"));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        service.onMessageReceived(message("Window%20open", "Kitchen%20window", HubTestSupport.HUB_ID));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // Title and body arrive URL-encoded in the payload and are shown decoded: Window%20open
        // becomes Window open.
        assertEquals("Window open", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Kitchen window", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the main screen.
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // the legacy receiver's notification too, with a PendingIntent that Android 12+ accepts
        new GoogleCloudMessagingBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", message("Door%20open", "Front%20door", HubTestSupport.HUB_ID).getData().get("message")));
        // The receiver gets only the JSON string stored under message, the same payload the
        // service reads.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        // Every notification except the service's must carry an immutable content intent.
        assertTrue(shadowOf(manager).getAllNotifications().stream().allMatch(n -> shadowOf(n.contentIntent).isImmutable() || n == shown));
    }

    private static RemoteMessage message(String title, String body, String uid) throws Exception {
        // The service reads a JSON string under the data key message, with uid at the top level
        // and title and body under aps.alert.
        JSONObject payload = new JSONObject().put("uid", uid)
                .put("aps", new JSONObject().put("alert", new JSONObject().put("title", title).put("body", body)));
        Bundle data = new Bundle();
        data.putString("message", payload.toString());
        return new RemoteMessage(data);
    }

    /** The shop tab opens the shop page for the hub's country. */
    @Test
    public void shopTab() throws Exception {
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_shop);
        // The condition never holds, so this is a fixed half-second pause for the shop page to
        // start loading.
        HubTestSupport.waitFor(() -> false, 500);
        // Takes the first WebView on screen; hidden ones elsewhere in the window are skipped.
        WebView web = findWebView(main.getWindow().getDecorView());
        // The URL is compared exactly, so its query must be country=DE.
        assertEquals("https://world.example?country=DE", shadowOf(web).getLastLoadedUrl());
    }

    private static WebView findWebView(android.view.View view) {
        // isShown needs the view and every ancestor to be visible, so a WebView inside a hidden
        // container is passed over.
        if (view instanceof WebView && view.isShown()) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
