/*
 * Keeps one WebSocket connection to a box open, feeds each text frame to a queue handler and
 * re-sends it as an app-local broadcast, and reconnects with a growing delay after any failure the
 * app did not ask for. startWebsocketConnection opens the socket through the shared
 * AsyncHttpClient and wires string, pong and close callbacks; a background ping thread then
 * watches for pongs and marks the link dead when they stop. When the ping loop ends or a connect
 * attempt fails, a restart is posted to the Handler, which waits a delay picked from
 * reconnectCounter and then either logs in again (token expired) or asks the API object to
 * reconnect. The shared state connectionState, disconnectedByApp and isPingPongThreadRunning
 * decides at each step whether a reconnect is scheduled or skipped.
 */
package com.torvevan.smartphone.library.websockets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.helperclasses.Settings;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.WebSocket;

import java.util.ArrayList;

public class WebsocketHandlerAsync {

    /**
     * Used for app-local broadcasts, the preferences file and the package lookup for the
     * User-Agent.
     */
    private final Context myContext;
    /**
     * Null until a connect attempt succeeds; every send, ping and close checks it first.
     */
    private WebSocket websocket;
    private WebsocketQueueHandlerBackground websocketQueueHandlerBackground;
    // 0 = not established, 1 = established, 2 = establishing
    private int connectionState;

    /**
     * API object handed to the queue handler with each incoming frame.
     */
    private APICoreCommunication api;

    /**
     * Shared instance kept by getWebsocketHandlerRef.
     */
    private static WebsocketHandlerAsync websocketHandlerAsyncRef;

    /**
     * URI of the last start; a different URI resets the backoff counter when an older socket is
     * replaced.
     */
    private String oldWsuri;

    /**
     * Made on the thread that builds this object, so that thread needs a Looper; posted restarts
     * and removeCallbacks all run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Backoff step for reconnects: starts at 1 and is raised before each scheduled restart, so
     * delays grow until it is reset on a URI change.
     */
    public int reconnectCounter = 1;

    /**
     * True after disconnectWebsocketConnection and false again at each start; while true, failures
     * and the end of the ping loop schedule no restart.
     */
    private boolean disconnectedByApp = false;
    /**
     * Set while the ping thread lives; it stops a second ping thread from starting and stops the
     * restart runnable from reconnecting while the old loop still runs.
     */
    private boolean isPingPongThreadRunning = false;
    /**
     * Written by the pong callback and cleared by the ping loop before each wait, so it tells
     * whether a pong came in during that wait.
     */
    private boolean pongReceived;
    /**
     * Lets the first loop pass ping at once, without waiting or needing a pong.
     */
    private boolean firstPing;
    /**
     * Pong windows missed in a row; with a limit of 1, one missed window is tolerated and the
     * second one closes the link.
     */
    private int countPongsMissing = 0;
    /**
     * Timing of the ping loop: wait 5 s after connecting, then check every 4 s and give up after
     * the missing-pong count reaches 1.
     */
    private static int PING_DELAY_FIRST_CALL_IN_SEC = 5;
    private static int PING_DELAY_IN_SEC = 4;
    private static int PING_MISSING_PONGS_MAX_COUNT = 1;

    private Settings settings;

    private Thread pingPongThread;

    /**
     * The one pending restart; it is kept so the next schedule or a disconnect can remove it
     * first.
     */
    private Runnable restartRunnableCallback;
    /**
     * Epoch seconds of the next planned restart, sent in the restarting broadcast.
     */
    private long timeStampWhenRestartCallbackWillBeCalledNextTimeInSec;

    /**
     * Lazy and unsynchronized: the context and api of the first call are kept, and the arguments
     * of later calls are ignored.
     */
    public static WebsocketHandlerAsync getWebsocketHandlerRef(Context myContext, APICoreCommunication api) {

        if(websocketHandlerAsyncRef == null) {
            websocketHandlerAsyncRef = new WebsocketHandlerAsync(myContext, api);
        }

        return websocketHandlerAsyncRef;
    }

    /**
     * Only fills fields; no connection is opened until startWebsocketConnection.
     */
    public WebsocketHandlerAsync(Context myContext, APICoreCommunication api) {

        this.myContext = myContext;
        this.api = api;

        settings = Settings.getSettingsRef();

        websocketQueueHandlerBackground = new WebsocketQueueHandlerBackground(myContext);
    }


    /**
     * Builds the User-Agent from a fixed prefix, versionName-versionCode, the package name in
     * brackets and the Android release, so version 2.1 with code 45 gives ".../2.1-45 (package)
     * Android/<release>".
     */
    public static String getHeaderWithVersion(Context myContext) {
        String packageNameStr = "";
        String versionCodeStr = "";
        String versionNameStr = "";

        int versionCode = 0;

        try {
            PackageInfo info = myContext.getPackageManager().getPackageInfo(myContext.getPackageName(), 0);
            packageNameStr = info.packageName;
            versionNameStr = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the package lookup threw, the strings stay empty and the code stays 0, so the header
        // ends up as "-0 (Unknown)".
        if (packageNameStr.length() == 0) {
            packageNameStr = "Unknown";
        }

        versionNameStr = versionNameStr + "-" + versionCode;
        versionCodeStr = packageNameStr;

        return "homee/" + versionNameStr + " (" + versionCodeStr + ")" + " Android/" + Build.VERSION.RELEASE;
    }

    /**
     * Replaces any existing socket, broadcasts the establishing state and starts an asynchronous
     * connect. Its result arrives in onCompleted on the library's thread, not here, so the caller
     * gets no success value.
     */
    public void startWebsocketConnection(String wsuri, String boxType) {

        // With a live socket the old one is closed first; the backoff counter is kept for the same
        // URI (compared ignoring case) and reset to 1 for a new one.
        if (websocket != null) {

            disconnectWebsocketConnection();

            if (!wsuri.equalsIgnoreCase(oldWsuri)) {
                reconnectCounter = 1;
            }
        }

        oldWsuri = wsuri;
        // Kept as establishing until the first text frame or pong, which is what sendTextMessage
        // and the ping loop look at.
        connectionState = APICoreCommunication.WEBSOCKET_CONNECTION_STATE_ESTABLISHING;

        Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_ESTABLISHING);
        sendAppBroadcast(intent);

        // Must come after the disconnect above, which sets the flag to true; otherwise no
        // reconnect would ever be scheduled for the new connection.
        disconnectedByApp = false;

        try {

            AsyncHttpGet httpPost = new AsyncHttpGet(wsuri.replace("ws://", "http://").replace("wss://", "https://"));
            httpPost.setHeader("User-Agent", getHeaderWithVersion(myContext));

            // Asks for the "v2" subprotocol in the handshake.
            AsyncHttpClient.getDefaultInstance().websocket(httpPost, "v2", new AsyncHttpClient.WebSocketConnectCallback() {
                @Override
                public void onCompleted(Exception ex, WebSocket webSocket) {
                    // A failed handshake goes back to not connected and, unless the app closed the
                    // link, posts the backoff to the Handler thread.
                    if (ex != null) {
                        connectionState = APICoreCommunication.WEBSOCKET_CONNECTION_STATE_NOT_CONNECTED;

                        if(!disconnectedByApp) {
                            handler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            restartWebsocketConnectionAfterDefinedTime();
                                        }
                                    }
                            );
                        }

                        ex.printStackTrace();
                        return;
                    }

                    // A missing socket with no error is handled the same way, except that no
                    // restart is scheduled while a ping thread is still alive, since that thread
                    // schedules its own when it ends.
                    if (webSocket == null) {
                        connectionState = APICoreCommunication.WEBSOCKET_CONNECTION_STATE_NOT_CONNECTED;

                        if(!disconnectedByApp && !isPingPongThreadRunning) {
                            handler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            restartWebsocketConnectionAfterDefinedTime();
                                        }
                                    }
                            );
                        }

                        return;
                    }

                    // Stored before the callbacks are set, so sendTextMessage and the ping loop
                    // use the new socket.
                    websocket = webSocket;

                    // The ping thread sleeps 5 s before its first check, so the first frame or
                    // pong has that long to mark the link connected; if neither came, the loop is
                    // skipped and a restart is scheduled.
                    firstPing = true;
                    startPingAsyncTask();

                    // The first text frame marks the link open, so ON_OPEN is broadcast once for
                    // each connection before any payload.
                    websocket.setStringCallback(new WebSocket.StringCallback() {
                        @Override
                        public void onStringAvailable(String s) {
                            Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);

                            // before sending any data check if the onOpen broadcast has been sent out previously
                            if(connectionState != APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED) {
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN);
                                sendAppBroadcast(intent);

                                connectionState = APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED;
                            }

                            // then start handling the new incoming data
                            websocketQueueHandlerBackground.handleIncomingData(s, api);

                            // Type 1 frames are broadcast as the default full JSON from Functions;
                            // every other frame is broadcast as the raw text.
                            int typeOfIncomingJson = APICoreCommunication.getAPIReference(myContext).getWebsocketMessageType(s);

                            JSONObjectBuilder jsonAllReturnObjectToReturn = new JSONObjectBuilder();

                            if (typeOfIncomingJson == 1) {
                                intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, Functions.getDefaultAllJson());
                                sendAppBroadcast(intent);

                            } else {
                                intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, s);
                                sendAppBroadcast(intent);

                            }
                        }
                    });

                    // Each pong feeds the ping loop and can also mark a link open that has not yet
                    // had a text frame.
                    websocket.setPongCallback(new WebSocket.PongCallback() {

                        @Override
                        public void onPongReceived(String s) {

                            pongReceived = true;

                            if(connectionState != APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED) {
                                connectionState = APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED;
                            }
                        }
                    });

                    // A closed socket broadcasts ON_CLOSE and sets not connected; the ping loop
                    // sees that at its next check, ends and schedules the reconnect.
                    websocket.setClosedCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception e) {

                            try {
                                Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
                                sendAppBroadcast(intent);

                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }

                            connectionState = APICoreCommunication.WEBSOCKET_CONNECTION_STATE_NOT_CONNECTED;
                        }
                    });

                    // Sent after all callbacks are set, so the reply is caught by the string
                    // callback and opens the link.
                    webSocket.send("GET:all");

                }
            });

        } catch (Exception e) {
            // Errors thrown before the async call (such as a bad URI) are broadcast as a close
            // with the exception text as code and an empty reason; no restart is scheduled on this
            // path.
            intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
            intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, e.toString());
            intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, "");
            sendAppBroadcast(intent);

            connectionState = APICoreCommunication.WEBSOCKET_CONNECTION_STATE_NOT_CONNECTED;
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the text was handed to the socket and 1 when no socket exists or the state is
     * not connected or establishing.
     */
    public int sendTextMessage(String jsonObjectText) {

        // Sending while still establishing is allowed so requests can go out before the first
        // frame arrives.
        if(websocket != null && (connectionState == APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED || connectionState == APICoreCommunication.WEBSOCKET_CONNECTION_STATE_ESTABLISHING)) {
            websocket.send(jsonObjectText);

            return 0;
        }

        return 1;
    }

    /**
     * Marks the close as wanted, so no path schedules a restart, and sets not connected, which
     * ends the ping loop at its next check.
     */
    public void disconnectWebsocketConnection() {
        disconnectedByApp = true;
        connectionState = APICoreCommunication.WEBSOCKET_CONNECTION_STATE_NOT_CONNECTED;

        try {
            // remove any restart runnable, independent of the fact, if the run was successful before or not
            if(restartRunnableCallback != null && handler != null) {
                handler.removeCallbacks(restartRunnableCallback);
            }

            if(websocket != null) {
                // send() only queues the frame on the socket's server thread, so the close is queued
                // behind it there: closing at once would shut the socket before the last commands
                websocket.getServer().post(websocket::close);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the state constant, not a boolean, so callers compare it with the
     * APICoreCommunication constants.
     */
    public int isConnected() {
        return connectionState;
    }

    /**
     * Schedules one reconnect with a delay set by reconnectCounter and broadcasts when it will
     * run. It is called on the Handler thread, from posted runnables or from loginHomee.
     */
    private void restartWebsocketConnectionAfterDefinedTime() {

        // Only one restart may be pending: any older one is dropped before the new one is queued.
        if (restartRunnableCallback != null && handler != null) {
            handler.removeCallbacks(restartRunnableCallback);
        }

        if (handler == null) {
            handler = new Handler();
        }

        // Raised before the switch, so from the start value of 1 the first retry waits 2 s; the
        // delays then go 2, 4, 6, 10, 15, 20, 40, 60 s and 90 s for each later try.
        reconnectCounter++;

        // Runs on the Handler thread after the delay and picks re-login or a plain reconnect from
        // the stored token data.
        restartRunnableCallback = new Runnable() {
            @Override
            public void run() {
                SharedPreferences sPreferences = myContext.getSharedPreferences("MyPrefsFile", 0);

                boolean tokenExpired = false;

                // The token counts as expired once now passes its fetch time plus its lifetime,
                // e.g. fetched at 1000 s with a lifetime of 3600 s gives expired after 4600 s.
                if (sPreferences.contains("expires") && sPreferences.contains("get_access_token_timestamp_in_sec")) {

                    long expiresTimeSpan = Long.parseLong(sPreferences.getString("expires", ""));
                    long getAccessTokenLastTimeStamp = Long.parseLong(sPreferences.getString("get_access_token_timestamp_in_sec", ""));
                    long nowTimeStamp = System.currentTimeMillis() / 1000L;

                    if (nowTimeStamp > expiresTimeSpan + getAccessTokenLastTimeStamp) {
                        tokenExpired = true;
                    }
                }

                // Skipped while the old ping thread is still running, since that thread posts its
                // own restart when it ends.
                if(!isPingPongThreadRunning) {
                    if (tokenExpired) {
                        // Only the first branch reads the device from the "uid" key; every other
                        // box type reads "Alias", with the same other arguments.
                        if (sPreferences.getString("box_type", "").equalsIgnoreCase("homee")) {
                            loginHomee(sPreferences.getString("uid", ""), sPreferences.getString("user_name", ""), sPreferences.getString("user_password", ""), sPreferences.getString("gcm_reg_id", ""), sPreferences.getInt("device_app", 0), sPreferences);
                        } else if (sPreferences.getString("box_type", "").equalsIgnoreCase("AFRISOhome")) {
                            loginHomee(sPreferences.getString("Alias", ""), sPreferences.getString("user_name", ""), sPreferences.getString("user_password", ""), sPreferences.getString("gcm_reg_id", ""), sPreferences.getInt("device_app", 0), sPreferences);
                        } else {
                            loginHomee(sPreferences.getString("Alias", ""), sPreferences.getString("user_name", ""), sPreferences.getString("user_password", ""), sPreferences.getString("gcm_reg_id", ""), sPreferences.getInt("device_app", 0), sPreferences);
                        }
                    } else {
                        // Without expiry, the stored token is reused; as above, only the first
                        // branch reads "uid" and the rest read "Alias".
                        if (sPreferences.getString("box_type", "").equalsIgnoreCase("homee")) {
                            APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(sPreferences.getString("uid", ""), sPreferences.getString("box_type", ""), sPreferences.getString("access_token", ""));
                        } else if (sPreferences.getString("box_type", "").equalsIgnoreCase("koala")) {
                            APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(sPreferences.getString("Alias", ""), sPreferences.getString("box_type", ""), sPreferences.getString("access_token", ""));
                        } else if (sPreferences.getString("box_type", "").equalsIgnoreCase("AFRISOhome")) {
                            APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(sPreferences.getString("Alias", ""), sPreferences.getString("box_type", ""), sPreferences.getString("access_token", ""));
                        } else {
                            APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(sPreferences.getString("Alias", ""), sPreferences.getString("box_type", ""), sPreferences.getString("access_token", ""));
                        }
                    }
                }
            }
        };


        // Cases 0 and 1 (1 s) are reached only if the public counter was set below 1 from outside
        // before this call.
        switch(reconnectCounter) {
            case 0:
            case 1:
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000L + 1;
                handler.postDelayed(restartRunnableCallback, 1000);
                break;
            case 2:
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000L + 2;
                handler.postDelayed(restartRunnableCallback, 2000);
                break;
            case 3:
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000L + 4;
                handler.postDelayed(restartRunnableCallback, 4000);
                break;
            case 4:
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000L + 6;
                handler.postDelayed(restartRunnableCallback, 6000);
                break;
            case 5:
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000L + 10;
                handler.postDelayed(restartRunnableCallback, 10000);
                break;
            case 6:
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000L + 15;
                handler.postDelayed(restartRunnableCallback, 15000);
                break;
            case 7:
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000L + 20;
                handler.postDelayed(restartRunnableCallback, 20000);
                break;
            case 8:
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000L + 40;
                handler.postDelayed(restartRunnableCallback, 40000);
                break;
            case 9:
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000L + 60;
                handler.postDelayed(restartRunnableCallback, 60000);
                break;
            default:
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000L + 90;
                handler.postDelayed(restartRunnableCallback, 90000);
                break;
        }

        // Tells the app in epoch seconds when the retry is due, e.g. now plus 10 for step 5.
        Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING);
        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING_TIME, Long.valueOf(timeStampWhenRestartCallbackWillBeCalledNextTimeInSec).toString());
        sendAppBroadcast(intent);
    }

    /**
     * Setting the package limits delivery to receivers inside this app.
     */
    private void sendAppBroadcast(Intent intent) {
        intent.setPackage(myContext.getPackageName());
        myContext.sendBroadcast(intent);
    }

    // -------------------------------------------------------------------------------

    private void startPingAsyncTask() {

        // Only one ping thread runs at a time; a connection made while one is alive reuses it, and
        // firstPing is already set to true again.
        if(!isPingPongThreadRunning) {

            isPingPongThreadRunning = true;

            // A plain thread, so sleeps and pings never block the Handler thread or the socket's
            // callbacks.
            pingPongThread = new Thread() {

                @Override
                public void run() {

                    try {
                        Thread.sleep(PING_DELAY_FIRST_CALL_IN_SEC * 1000);

                        // Loops only while connected; any close, disconnect or pong timeout ends
                        // it at the next check.
                        while (connectionState == APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED) {

                            // Cleared before the wait so only a pong that comes during this window
                            // counts.
                            pongReceived = false;

                            // The first pass pings at once; every later pass first waits 4 s for
                            // the reply.
                            if (!firstPing) {
                                Thread.sleep(PING_DELAY_IN_SEC * 1000);
                            }

                            // Pong seen, or first pass: clear the miss count and ping again.
                            if(connectionState == APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED && (pongReceived || firstPing)) {

                                countPongsMissing = 0;

                                boolean firstPingTempFlag = firstPing;

                                if(firstPing) {
                                    firstPing = false;
                                }

                                if (websocket != null) {
                                    websocket.ping("ping");
                                }

                            } else if(countPongsMissing < PING_MISSING_PONGS_MAX_COUNT) {
                                // First missed window: count it and ping again instead of giving
                                // up, e.g. no pong at 4 s leads to a retry and a close at 8 s if
                                // still silent.
                                countPongsMissing++;

                                if (websocket != null) {
                                    websocket.ping("ping");
                                }

                            } else {
                                // Second missed window in a row: mark the link dead and broadcast
                                // a close, which ends the loop.
                                countPongsMissing = 0;
                                connectionState = APICoreCommunication.WEBSOCKET_CONNECTION_STATE_NOT_CONNECTED;

                                // notify that the connection has been closed
                                Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, "NO_PONG_RECEIVED");
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, "NO_PONG_RECEIVED");
                                sendAppBroadcast(intent);
                            }
                        }

                        // thread has ended so restart the connection
                        isPingPongThreadRunning = false;

                        // Cleared before the check so the posted restart's runnable is not blocked
                        // by the running flag; restart happens only if the app did not close the
                        // link.
                        if (!disconnectedByApp) {
                            handler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            restartWebsocketConnectionAfterDefinedTime();
                                        }
                                    }
                            );
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();

                        // An interrupted sleep ends the thread as a close with the same no-pong
                        // code, but no restart is scheduled from here.
                        connectionState = APICoreCommunication.WEBSOCKET_CONNECTION_STATE_NOT_CONNECTED;
                        isPingPongThreadRunning = false;

                        // notify that the connection has been closed
                        Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
                        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, "NO_PONG_RECEIVED");
                        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, "NO_PONG_RECEIVED");
                        sendAppBroadcast(intent);
                    }
                }
            };

            pingPongThread.start();
        }
    }

    /**
     * Logs in again when the token expired: asks the API for authentication (blocking the Handler
     * thread until it returns), stores the new token data and reconnects, or schedules another
     * backoff step on failure.
     */
    private void loginHomee(String deviceID, String loginName, String loginPassword, String gcmPushNotificationsID, int deviceApp, SharedPreferences sPreferences) {

        SharedPreferences.Editor editor = sPreferences.edit();

        // The list holds "key" plus one separator plus value entries; the box type passed here is
        // fixed, whatever the stored box type is.
        ArrayList<String> returnList = APICoreCommunication.getAPIReference(myContext).authentification(deviceID, "", "homee", loginName, loginPassword, "", gcmPushNotificationsID, deviceApp, true);

        int success = 0;

        if (returnList != null) {

            for (String temp : returnList) {

                if (temp.contains("code")) {
                    // Drops the key and the one character after it, so an entry such as "code:200"
                    // gives 200; if several entries contain "code", the last one wins.
                    success = Functions.stringToIntReturnInt(temp.substring(("code".length() + 1), temp.length()));
                }
            }

            // success
            if (success == 200) {
                // Checks run in order, so an entry containing more than one key name is stored
                // only under the first match.
                for (String temp : returnList) {

                    if (temp.contains("access_token")) {
                        editor.putString("access_token", temp.substring(("access_token".length() + 1), temp.length()));
                        editor.commit();

                    } else if (temp.contains("user_id")) {
                        editor.putString("user_id", temp.substring(("user_id".length() + 1), temp.length()));
                        editor.commit();

                    } else if (temp.contains("device_id")) {
                        editor.putString("device_id", temp.substring(("device_id".length() + 1), temp.length()));
                        editor.commit();

                    } else if (temp.contains("expires")) {
                        editor.putString("expires", temp.substring(("expires".length() + 1), temp.length()));
                        editor.commit();
                    }
                }

                // Saved together with expires so the restart runnable can tell when this token
                // runs out.
                editor.putString("get_access_token_timestamp_in_sec", Long.valueOf((System.currentTimeMillis() / 1000L)).toString());
                editor.commit();


                // Reads the token back after commit, so the value just stored is the one used to
                // connect.
                APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(deviceID, "homee", sPreferences.getString("access_token", ""));

            } else if (success == 401 || success == 502) {
                System.out.print("");
            }
        }

        // Any result other than 200, including a null list (code stays 0), moves one step further
        // along the backoff unless the app closed the link.
        if (success != 200 && !disconnectedByApp) {
            restartWebsocketConnectionAfterDefinedTime();
        }
    }
}
