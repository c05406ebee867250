package com.torvevan.homee.smartphone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Settings;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import org.junit.Assert;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import hubstandin.HubStandIn;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test support: the hub stand-in on loopback with a copy of the sample state, the app pointed at it
 * through its own discovery and health-check settings, a stored login as the login screen stores it, and waiting for
 * the app's network threads while the main looper runs.
 */
public final class HubTestSupport {

    public static final String HUB_ID = "00055A1B2C3D";

    private HubTestSupport() {
    }

    public static HubStandIn startHub(boolean initialized) throws Exception {
        File state = File.createTempFile("hub-state", ".json");
        state.deleteOnExit();
        Files.copy(Paths.get("stubs/hub/state.json"), state.toPath(), StandardCopyOption.REPLACE_EXISTING);
        HubStandIn hub = HubStandIn.start(state, initialized);
        Settings.getSettingsRef().broadcastAdresse = HubStandIn.ADDRESS;
        System.setProperty("hub.health.url", "http://" + HubStandIn.ADDRESS + ":" + HubStandIn.HTTP_PORT + "/%s/health");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return hub;
    }

    /**
     * Ends the app's hub connection and its ping thread, then the stand-in. The app's connection
     * object is a singleton that outlives a test in the shared sandbox: left running, its thread
     * would drop the next test's connection and reconnect with this test's login.
     */
    public static void stop(HubStandIn hub) throws Exception {
        Field ref = WebsocketHandlerAsync.class.getDeclaredField("websocketHandlerAsyncRef");
        ref.setAccessible(true);
        WebsocketHandlerAsync connection = (WebsocketHandlerAsync) ref.get(null);
        if (connection != null) {
            connection.disconnectWebsocketConnection();
            Field ping = WebsocketHandlerAsync.class.getDeclaredField("pingPongThread");
            ping.setAccessible(true);
            Thread thread = (Thread) ping.get(connection);
            if (thread != null) {
                thread.interrupt();
                thread.join(2000);
            }
        }
        if (hub != null) hub.close();
    }

    /** Gets a token from the hub and stores it, the user and the hub as the login screen does. */
    public static void storeLogin(String user, String password) throws Exception {
        String hash = String.format("%0128x", new BigInteger(1, MessageDigest.getInstance("SHA-512").digest(password.getBytes("UTF-8"))));
        Request request = new Request.Builder().url("http://" + HubStandIn.ADDRESS + ":" + HubStandIn.HTTP_PORT + "/access_token")
                .header("Authorization", Credentials.basic(user, hash))
                .post(new FormBody.Builder().add("device_name", "test").build()).build();
        String body;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            body = response.body().string();
        }
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor editor = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
        Homee homee = new Homee();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            editor.putString(kv[0], kv[1]);
            if (kv[0].equals("access_token")) homee.setAccessToken(kv[1]);
            if (kv[0].equals("user_id")) homee.setUserID(Integer.parseInt(kv[1]));
            if (kv[0].equals("device_id")) homee.setDeviceID(kv[1]);
        }
        editor.putString("get_access_token_timestamp_in_sec", Long.toString(System.currentTimeMillis() / 1000));
        editor.putString("user_name", user);
        editor.putString("uid", HUB_ID);
        editor.commit();
        homee.setUid(HUB_ID);
        homee.setUserName(user);
        APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(context).addHomee(homee);
        // as the login screen does, and as a new process starts: no hub data from an earlier test
        APILocalData.getAPILocalDataReference(context).deleteContentLocal();
    }

    /**
     * Runs the main looper (its clock too, so that frames and delayed tasks run) until the condition holds; false after the time is up.
     * A condition that reads the app's lists while its socket thread fills them is asked again.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (condition.getAsBoolean()) return true;
            } catch (java.util.ConcurrentModificationException e) {
                // asked again below
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * Taps the view as a finger does: brings it on screen as a user scrolls, then sends a touch down and up at the
     * centre of its place to its window. Fails when the view is hidden, has no size or lies outside its window.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Assert.assertTrue(view + " is not shown", view.isShown());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        Assert.assertTrue(view + " has no size: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        Assert.assertTrue(view + " lies outside its window at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits as a user does until the "connection refreshed" notice of a start, which lies above the tabs over the
     * tab's add button, has come and gone.
     */
    public static void waitForConnectionNotice(android.app.Activity main) throws InterruptedException {
        String refreshed = main.getString(R.string.GENERAL_CONNECTION_REFRESHED);
        waitFor(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) instanceof android.widget.TextView
                && ((android.widget.TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString().equals(refreshed), 5000);
        waitFor(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) == null, 5000);
    }
}
