/*
 * Counts started and stopped activities to tell when the app comes to the foreground and when it
 * leaves. The first start after a reset opens a websocket connection on a background thread if
 * saved credentials exist. Once every started activity has stopped, the counters reset, the
 * connection is closed and the homescreen widgets are refreshed.
 */
package com.torvevan.homee.smartphone.application;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.homescreen_widget.HomescreenWidgetProvider;

/**
 * Handles application events
 */
public class MyActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    //count activities
    private int started = 0;
    private int stopped = 0;
    private SharedPreferences pref;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(final Activity activity) {
        //some activity started
        started++;

        // Reloaded on every start, and the background thread reads the token and id from this
        // shared field.
        pref = activity.getApplicationContext().getSharedPreferences("MyPrefsFile", 0);

        //check the count for started and stopped activities
        if (started > stopped) {
            //new activity started in foreground
            if (started == 1) {
                if (pref.contains("access_token") && pref.contains("uid")) {
                    //connect to hosted slave
                    startWebsocketConnectionInAsyncTask(activity);
                }
            }
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        //some activity stopped
        stopped++;

        //check the count for started and stopped activities
        if(started == stopped){
            //reset counters
            started = 0;
            stopped = 0;
            //disconnect from hosted slave
            ((MyApplication)activity.getApplicationContext()).stoppWebsocketConnection();

            Context context = activity.getApplicationContext();
            // Collects every placed instance of the widget, runs the provider's update on them and
            // tells their grid view that its data changed.
            int[] appWidgetIds = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, HomescreenWidgetProvider.class));
            HomescreenWidgetProvider widget = new HomescreenWidgetProvider();
            widget.onUpdate(context, AppWidgetManager.getInstance(context),
                    appWidgetIds);
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gridViewWidget);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Runs the connect call off the calling thread. Exceptions are only printed, and empty strings
     * are passed if a key has since been removed.
     */
    private void startWebsocketConnectionInAsyncTask(final Activity activity) {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                try {
                    //start connection
                    ((MyApplication) activity.getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("uid", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // Create a Thread with the Runnable object and start it
        Thread t1 = new Thread(r);
        t1.start();
    }
}
