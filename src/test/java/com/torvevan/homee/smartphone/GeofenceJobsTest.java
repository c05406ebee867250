package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.DiaryJobsTest.follow;
import static com.torvevan.homee.smartphone.DiaryJobsTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.torvevan.homee.smartphone.activities.GeofenceScreen;
import com.torvevan.homee.smartphone.activities.SettingsScreen;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserDetailFragmentActivity;
import com.torvevan.homee.smartphone.receiver.GeofenceActionReceiver;
import com.torvevan.homee.smartphone.receiver.GeofenceBroadcastReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import hubstandin.HubStandIn;

/**
 * Geofence presence detection set up on the map, arrival and departure reported to
 * the hub, the geofence re-registered after a reboot. Play services' geofencing service and the
 * map renderer, which the test machine lacks, are stood in for below (PlayServicesGeofencing,
 * renderer); the presence reports' remote host is the hub stand-in (system property remote.url).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.location", shadows = GeofenceJobsTest.PlayServicesGeofencing.class)
public class GeofenceJobsTest {

    /**
     * Request id in the form the app stores under geofence_id: hub id, then 1 (the user reported
     * as users/1), latitude, longitude and radius in metres. reRegisterAfterReboot expects the
     * fence rebuilt from it at 52.52, 13.4 with 150 m.
     */
    private static final String FENCE = HubTestSupport.HUB_ID + ",1,52.52,13.4,150";

    private HubStandIn hub;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the app keeps geofence_id and access_token in, so tests seed and
     * read those values directly.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

    @Before
    public void start() throws Exception {
        hub = HubTestSupport.startHub(true);
        // The presence report's remote host is the hub stand-in.
        System.setProperty("remote.url", "http://" + HubStandIn.ADDRESS + ":" + HubStandIn.HTTP_PORT);
        // The shadow's fields are static and outlive each test, so they are reset here. A test
        // that turns present off relies on the next start() turning it back on.
        PlayServicesGeofencing.present = true;
        PlayServicesGeofencing.fences.clear();
    }

    @After
    public void stopHub() throws Exception {
        System.clearProperty("remote.url");
        HubTestSupport.stop(hub);
    }

    /** My user ▸ presence detection on ▸ geofence ▸ data-usage notice ▸ map tap and radius ▸ add; then edited to another radius. */
    @Test
    public void setUpGeofenceOnTheMap() throws Exception {
        MainFragmentActivity main = startApp(hub, "admin", "Admin-2026");
        // Location permissions are granted and a last GPS fix at 52.52, 13.4 is simulated before
        // the geofence screen opens, so the first circle the screen draws is centred there, as
        // checked below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        HubTestSupport.tap(SettingsNav.settingsRow(main));
        SettingsScreen settings = follow(main, SettingsScreen.class);
        HubTestSupport.tap(settings.findViewById(R.id.activity_settings_my_user_row_layout));
        UserDetailFragmentActivity me = follow(settings, UserDetailFragmentActivity.class);
        HubTestSupport.tap(me.findViewById(R.id.fragment_user_detail_presence_management_toogle));
        // Turning the toggle on goes to the hub first. The geofence rows appear only after that
        // round trip, and the hub state then has presence_detection true for user 1.
        assertTrue(HubTestSupport.waitFor(() -> me.findViewById(R.id.geofence_layout).getVisibility() == View.VISIBLE, 5000));
        assertEquals(true, user(1).get("presence_detection"));
        assertEquals(me.getString(R.string.GENERAL_INACTIVE), ((TextView) me.findViewById(R.id.fragment_user_detail_geofence_state_text_value)).getText().toString());
        HubTestSupport.tap(me.findViewById(R.id.fragment_user_detail_geofence_activate_layout));
        GeofenceScreen screen = follow(me, GeofenceScreen.class);
        // Accepts the data-usage notice that the geofence screen shows first.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Only from here on does the screen have a map, so each later call it makes on the map
        // lands in this map of call names.
        Map<String, Object> map = showMap(screen);
        // Before any tap the circle is the default 100 m around the simulated fix.
        assertEquals(100, ((CircleOptions) map.get("addCircle")).getRadius(), 0);
        assertEquals(new LatLng(52.52, 13.4), ((CircleOptions) map.get("addCircle")).getCenter());
        ((zzaj) map.get("setOnMapClickListener")).onMapClick(new LatLng(52.5, 13.45));
        // The tap went through the click listener the screen registered. The marker and circle
        // drawn in reply replaced the earlier entries under addMarker and addCircle.
        assertEquals(new LatLng(52.5, 13.45), ((MarkerOptions) map.get("addMarker")).getPosition());
        // the tapped place gets the 100 m circle the label shows before the slider is moved
        assertEquals(100, ((CircleOptions) map.get("addCircle")).getRadius(), 0);
        // These assertions expect the radius to be the slider progress plus 50 m: 200 gives 250 m,
        // and 450 later gives 500.
        slideRadius(screen, 200);
        assertEquals("250 m", ((TextView) screen.findViewById(R.id.geofence_radius_value)).getText().toString());
        assertEquals(250, ((CircleOptions) map.get("addCircle")).getRadius(), 0);
        HubTestSupport.tap(screen.findViewById(R.id.add_geofence_button));
        // The condition never holds, so this only gives the asynchronous registration 300 ms to
        // finish.
        HubTestSupport.waitFor(() -> false, 300);
        String fence = HubTestSupport.HUB_ID + ",1,52.5,13.45,250";
        // The stored request id carries the tapped centre and the chosen radius. The shadow
        // recorded the fence under that same id.
        assertEquals(fence, prefs.getString("geofence_id", ""));
        assertTrue(PlayServicesGeofencing.fences.get(fence).contains("52.500000, 13.450000 250m"));
        // The PendingIntent handed to Play services starts GeofenceBroadcastReceiver, the receiver
        // that the transition tests broadcast to.
        assertEquals(GeofenceBroadcastReceiver.class.getName(), shadowOf(PlayServicesGeofencing.target).getSavedIntent().getComponent().getClassName());
        // Declines the follow-up dialog, which closes the geofence screen.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());

        // The settings screen from above is still alive, so the same row opens the user detail
        // again. The state now reads active because a fence is stored.
        HubTestSupport.tap(settings.findViewById(R.id.activity_settings_my_user_row_layout));
        UserDetailFragmentActivity again = follow(settings, UserDetailFragmentActivity.class);
        assertEquals(me.getString(R.string.GENERAL_ACTIVE), ((TextView) again.findViewById(R.id.fragment_user_detail_geofence_state_text_value)).getText().toString());
        HubTestSupport.tap(again.findViewById(R.id.fragment_user_detail_geofence_edit_layout));
        GeofenceScreen edit = follow(again, GeofenceScreen.class);
        Map<String, Object> map2 = showMap(edit);
        // The edit screen starts from the stored fence: the marker is at the tapped place and the
        // label reads 250 m.
        assertEquals(new LatLng(52.5, 13.45), ((MarkerOptions) map2.get("addMarker")).getPosition());
        assertEquals("250 m", ((TextView) edit.findViewById(R.id.geofence_radius_value)).getText().toString());
        slideRadius(edit, 450);
        // with both arrival and departure notices off the geofence is still added
        HubTestSupport.tap(edit.findViewById(R.id.geofence_notification_enter_switch));
        HubTestSupport.tap(edit.findViewById(R.id.geofence_notification_exit_switch));
        HubTestSupport.tap(edit.findViewById(R.id.add_geofence_button));
        HubTestSupport.waitFor(() -> false, 300);
        // Editing replaced the stored id with the 500 m one.
        assertEquals(HubTestSupport.HUB_ID + ",1,52.5,13.45,500", prefs.getString("geofence_id", ""));
        // Exactly one key remains: the 250 m fence was removed from the shadow and only the 500 m
        // one is registered.
        assertEquals(List.of(HubTestSupport.HUB_ID + ",1,52.5,13.45,500"), new ArrayList<>(PlayServicesGeofencing.fences.keySet()));
    }

    /** Leaving and arriving at the geofence set my presence on the hub (PUT with the token cookie) and tell me so. */
    @Test
    public void reportDepartureAndArrival() throws Exception {
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // Plays Play services' exit event for FENCE. The app must answer with PUT
        // users/1?is_present=0 and a leave notification, and both are awaited together.
        app.sendBroadcast(transition(Geofence.GEOFENCE_TRANSITION_EXIT, FENCE));
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("PUT:users/1?is_present=0") && !notifications().isEmpty(), 5000));
        assertEquals(false, user(1).get("is_present"));
        assertEquals(app.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_SUCCESS_LEAVE), text(notifications().get(0)));
        app.sendBroadcast(transition(Geofence.GEOFENCE_TRANSITION_ENTER, FENCE));
        // Each report posts its own notification, so the arrival makes two. The arrival text is
        // then searched for among them rather than taken by position.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("PUT:users/1?is_present=1") && notifications().size() == 2, 5000));
        assertEquals(true, user(1).get("is_present"));
        assertTrue(notifications().stream().anyMatch(n -> text(n).equals(app.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_SUCCESS_ARRIVE))));
    }

    /** After a reboot the stored geofence is registered again with its centre and radius, reporting to the transition receiver. */
    @Test
    public void reRegisterAfterReboot() throws Exception {
        prefs.edit().putString("geofence_id", FENCE).commit();
        // Only the stored geofence_id feeds the new registration; the 200 ms pause lets the
        // receiver's work reach the shadow.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        HubTestSupport.waitFor(() -> false, 200);
        // The fence's string form carries the centre and radius parsed back out of FENCE.
        assertTrue(PlayServicesGeofencing.fences.get(FENCE).contains("52.520000, 13.400000 150m"));
        PendingIntent target = PlayServicesGeofencing.target;
        assertEquals(GeofenceBroadcastReceiver.class.getName(), shadowOf(target).getSavedIntent().getComponent().getClassName());
        // The target must be mutable because Play services adds the transition extras to it when
        // it fires.
        assertTrue((shadowOf(target).getFlags() & PendingIntent.FLAG_MUTABLE) != 0);
    }

    /** Location access refused on the geofence screen: the code answers with its "location insufficient" dialog, again on "add"; nothing is registered. */
    @Test
    public void refusedLocationKeepsGeofenceOff() throws Exception {
        // The screen is built directly for user 1, without the settings path, and this test grants
        // no location permission.
        GeofenceScreen screen = Robolectric.buildActivity(GeofenceScreen.class, new Intent(app, GeofenceScreen.class).putExtra("userID", 1)).setup().get();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Each permission the screen last asked for is answered as denied and fed to its result
        // callback, as the system would do after a refusal.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(125, asked, refused);
        String text = screen.getString(R.string.SETTINGS_SCREEN_GEOFENCE_ERROR_LOCATIONINSUFFICIENT_TEXT);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text, shadowOf(first).getMessage().toString());
        first.dismiss();
        HubTestSupport.tap(screen.findViewById(R.id.add_geofence_button));
        // Tapping add must raise a fresh dialog, not leave the dismissed one as the latest.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertEquals(text, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Nothing reached the geofencing shadow and nothing was stored.
        assertTrue(PlayServicesGeofencing.fences.isEmpty());
        assertFalse(prefs.contains("geofence_id"));
    }

    /** A failed report is retried once; then the notification offers "retry", which reports again (here with a valid token again) and leaves the shade to the system. */
    @Test
    public void failedReportIsRetriedAndOffersRetry() throws Exception {
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // The valid token is kept aside and replaced by one the hub refuses, so the report fails
        // with 401, which appears in the notification text.
        String token = prefs.getString("access_token", "");
        prefs.edit().putString("access_token", "expired").commit();
        app.sendBroadcast(transition(Geofence.GEOFENCE_TRANSITION_EXIT, FENCE));
        assertTrue(HubTestSupport.waitFor(() -> !notifications().isEmpty(), 5000));
        Notification failed = notifications().get(0);
        assertEquals(app.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_ERROR_RETRY) + " (401)", text(failed));
        // No is_present command was recorded for the refused attempts; the message lists what the
        // hub did receive.
        assertFalse(hub.receivedCommands().toString(), hub.receivedCommands().toString().contains("is_present"));
        prefs.edit().putString("access_token", token).commit();
        // The notification's first action is the retry. Sending its PendingIntent after the token
        // has been restored makes the app report again, and this time the hub accepts it.
        failed.actions[0].actionIntent.send();
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("PUT:users/1?is_present=0"), 5000));
        assertEquals(false, user(1).get("is_present"));
        // Android 12 on: no "close system dialogs" broadcast, which would throw there.
        assertFalse(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(i.getAction())));
    }

    /** "Retry" tapped with no token stored (logged out) sends nothing and does not crash. */
    @Test
    public void retryWithoutTokenSendsNothing() throws Exception {
        // Work the receiver starts off the test thread would otherwise throw unseen. The default
        // handler collects any such throwable, and the old handler is put back before asserting.
        List<Throwable> thrown = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        // No storeLogin has run, so the action receiver finds no access token for this retry.
        app.sendBroadcast(new Intent(app, GeofenceActionReceiver.class).putExtra("geofence_id", FENCE).putExtra("enter", true));
        HubTestSupport.waitFor(() -> false, 1000);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(List.of(), thrown);
        // The hub got no presence command.
        assertFalse(hub.receivedCommands().toString().contains("is_present"));
    }

    /** An error event from Play services (location off) reports nothing and tells the error. */
    @Test
    public void geofenceErrorIsNotified() throws Exception {
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // An intent carrying only the error code, as Play services sends for an error event; no
        // transition extras are set.
        app.sendBroadcast(new Intent(app, GeofenceBroadcastReceiver.class).putExtra("gms_error_code", GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE));
        assertTrue(HubTestSupport.waitFor(() -> !notifications().isEmpty(), 3000));
        // The notification puts the status code's name after the error text.
        assertEquals(app.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_ERROR) + " (GEOFENCE_NOT_AVAILABLE)", text(notifications().get(0)));
        assertFalse(hub.receivedCommands().toString().contains("is_present"));
    }

    /** With no network and no Play services the three receivers run without throwing; nothing reaches the hub, and the failed presence report is told. */
    @Test
    public void receiversRunWithoutNetworkOrPlayServices() throws Exception {
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // The hub is closed, so every request fails, and hub is set to null for stopHub.
        hub.close();
        hub = null;
        // With present false the shadow passes addGeofences on to the real client, which finds no
        // Play services on the test machine.
        PlayServicesGeofencing.present = false;
        List<Throwable> thrown = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        prefs.edit().putString("geofence_id", FENCE).commit();
        // Three receivers are driven in a row: the boot re-registration, a transition report and a
        // retry.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(transition(Geofence.GEOFENCE_TRANSITION_ENTER, FENCE));
        app.sendBroadcast(new Intent(app, GeofenceActionReceiver.class).putExtra("geofence_id", FENCE).putExtra("enter", true));
        HubTestSupport.waitFor(() -> false, 2000);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(List.of(), thrown);
        // The real client registered nothing, so the shadow's map stays empty.
        assertTrue(PlayServicesGeofencing.fences.isEmpty());
        // The unreachable hub's report fails twice, then the notification offers "retry"
        assertTrue(HubTestSupport.waitFor(() -> !notifications().isEmpty(), 5000));
        // Unlike the 401 case, no status code follows the retry text, and the retry is the
        // notification's only action.
        assertEquals(app.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_ERROR_RETRY), text(notifications().get(0)));
        assertEquals(1, notifications().get(0).actions.length);
    }

    // ------------------------------------------------------------ helpers

    private JSONObject user(int id) throws Exception {
        JSONArray users = hub.state().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) if (users.getJSONObject(i).getInt("id") == id) return users.getJSONObject(i);
        return null;
    }

    private static void dialogButton(int which) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        HubTestSupport.waitFor(() -> false, 200);
    }

    /** Moves the radius slider to the progress and lets go. */
    private static void slideRadius(GeofenceScreen screen, int progress) {
        SeekBar seekBar = screen.findViewById(R.id.geofence_radius_seekbar);
        // setProgress does not end a touch, so the listener's onStopTrackingTouch is called
        // directly to release the slider as a user would.
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    /** The map renderer is ready: the screen gets its map; returns, by call name, the last thing the screen drew or registered on it. */
    private static Map<String, Object> showMap(GeofenceScreen screen) {
        // One map shared by all the proxies and keyed by call name, so each key holds only the
        // last argument passed to that call.
        Map<String, Object> drawn = new HashMap<>();
        // The two factories get proxy delegates through zza before onMapReady, and their calls are
        // recorded in the same map.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) renderer(ICameraUpdateFactoryDelegate.class, drawn, null));
        BitmapDescriptorFactory.zza((zze) renderer(zze.class, drawn, null));
        // onMapReady receives a real GoogleMap built around the proxy delegate, so the screen's
        // map calls pass through GoogleMap into the proxy.
        screen.onMapReady(new GoogleMap((IGoogleMapDelegate) renderer(IGoogleMapDelegate.class, drawn, null)));
        return drawn;
    }

    /** Stands in for the map renderer behind play-services-maps (its delegate interfaces): keeps what is added or registered, draws nothing. */
    private static Object renderer(Class<?> type, Map<String, Object> drawn, Object options) {
        // A dynamic proxy for the given interface answers every method by its name and return
        // type.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            // clear empties the record, so only what is drawn after it remains.
            if (name.equals("clear")) drawn.clear();
            // Calls named add… or setOn… keep their first argument: addCircle keeps the
            // CircleOptions, and setOnMapClickListener keeps the listener.
            if ((name.startsWith("add") || name.startsWith("setOn")) && args != null) drawn.put(name, args[0]);
            // getPosition is answered from the options of the call that created this proxy, so a
            // marker's delegate reports the position given to addMarker.
            if (name.equals("getPosition")) return ((MarkerOptions) options).getPosition();
            Class<?> type2 = method.getReturnType();
            // Interface results, such as a marker's delegate, are further proxies that share the
            // map and carry the creating call's first argument as their options.
            if (type2.isInterface()) return renderer(type2, drawn, args == null ? null : args[0]);
            // Other primitives get zero-like values, and every other type gets null.
            if (type2 == boolean.class) return false;
            if (type2 == int.class) return 0;
            if (type2 == float.class) return 0f;
            return null;
        });
    }

    /** A geofence transition as Play services sends it to the registered PendingIntent (extras read by GeofencingEvent.fromIntent). */
    private Intent transition(int transition, String requestId) {
        // The fence gets the given request id, so the receiver reads back the geofence_id the
        // tests use; its centre and radius are fixed.
        Geofence fence = new Geofence.Builder().setRequestId(requestId).setCircularRegion(52.52, 13.4, 150)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build();
        // The geofence is parcelled and marshalled into bytes, one byte array per geofence in the
        // list extra. marshall returns the bytes, so the parcel can be recycled right after.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(parcel.marshall());
        parcel.recycle();
        // The intent names GeofenceBroadcastReceiver explicitly and puts the transition type and
        // the geofence list under the extra keys Play services uses.
        return new Intent(app, GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null" instead of throwing, so a failing
        // comparison still shows a value.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * Stands in for Google Play services' geofencing service behind GeofencingClient, which the
     * test machine lacks: keeps the registered geofences (request id to description) and the
     * PendingIntent they report to, and answers each call as done. With present false the real
     * client runs (and finds no Play services).
     */
    @Implements(GeofencingClient.class)
    public static class PlayServicesGeofencing {
        /**
         * False switches addGeofences over to the real client; start() resets it to true.
         */
        static boolean present = true;
        /**
         * Maps each request id to the geofence's string form, in registration order. Adding the
         * same id again replaces its entry.
         */
        static final Map<String, String> fences = new LinkedHashMap<>();
        /**
         * The PendingIntent of the last addGeofences call made while present was true.
         */
        static PendingIntent target;

        @RealObject
        private GeofencingClient real;

        @Implementation
        public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
            // The reflector's @Direct method calls the real GeofencingClient.addGeofences,
            // bypassing this shadow.
            if (!present) return reflector(Client.class, real).addGeofences(request, intent);
            // Each geofence in the request is recorded, and the call reports success at once
            // through a completed Task.
            for (Geofence fence : request.getGeofences()) fences.put(fence.getRequestId(), fence.toString());
            target = intent;
            return Tasks.forResult(null);
        }

        @Implementation
        public Task<Void> removeGeofences(List<String> ids) {
            // Removal happens whatever present is; ids that were never registered are ignored.
            fences.keySet().removeAll(ids);
            return Tasks.forResult(null);
        }

        @ForType(GeofencingClient.class)
        interface Client {
            @Direct
            Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent);
        }
    }
}
