/*
 * Application object that, on creation, stores itself in a static field, gets the core
 * communication library reference, registers the activity lifecycle handler and, on Android O and
 * later, sets up two high-importance notification channels. It also opens and closes the websocket
 * connection through that library, and the lifecycle handler calls these methods.
 */
package com.torvevan.homee.smartphone.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.api.APICoreCommunication;

public class MyApplication extends Application {
    private static MyApplication singleton;
    public APICoreCommunication apiCorecommunication;
    public static final String CHANNEL_1_ID = "Push Notifications";
    public static final String CHANNEL_2_ID = "critical";

    /**
     * Instance method that returns the static reference; the reference stays null until onCreate
     * has run.
     */
    public MyApplication getInstance() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        singleton = this;
        //core communication library reference
        apiCorecommunication = APICoreCommunication.getAPIReference(this.getApplicationContext());
        //register activity lifecycle handler
        registerActivityLifecycleCallbacks(new MyActivityLifecycleHandler());
        //create notification channels for push notifications
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            /* Create or update. */
            createNotificationChannels();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannels() {

        String name2 = getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH_PRIORITY_CRITICAL);


        // The first channel has a fixed display name and the second a localized one from
        // resources. Both use the public id constants so notifications can be posted to them.
        NotificationChannel channel1 = new NotificationChannel(
                CHANNEL_1_ID,
                "Push-Notifications",
                NotificationManager.IMPORTANCE_HIGH
        );
        NotificationChannel channel2 = new NotificationChannel(
                CHANNEL_2_ID,
                name2,
                NotificationManager.IMPORTANCE_HIGH
        );
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(channel1);
        manager.createNotificationChannel(channel2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {

        super.onLowMemory();
    }

    @Override
    public void onTerminate() {

        super.onTerminate();
    }

    public void startWebsocketConnection(String accesToken, String homeeId) {
        // Runs the helper's proxy check with the homee id, and only then does the library open the
        // connection with the id, the fixed "homee" value and the access token.
        HelperFunctions.newProxyCheck(this.getApplicationContext(), homeeId);
        apiCorecommunication.startWebsocketConnection(homeeId, "homee", accesToken);

    }

    public void stoppWebsocketConnection() {
        apiCorecommunication.disconnectWebsocketConnection();
    }
}
