/*
 * Handles the retry action of a failed presence notification. onReceive copies the geofence id and
 * direction from the intent extras into fields. retry then reads the access token from MyPrefsFile
 * and sends the presence PUT on a new thread, because OkHttp's execute blocks. The request is
 * repeated once, and only if the first call threw.
 */
package com.torvevan.homee.smartphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.torvevan.homee.smartphone.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GeofenceActionReceiver extends BroadcastReceiver {

    String requestID = "";
    boolean enter = false;
    String accessToken;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Expects the homeeId,userId,... id set by GeofenceBroadcastReceiver; without the enter
        // extra the request reports leaving.
        requestID = intent.getStringExtra("geofence_id");
        enter = intent.getBooleanExtra("enter", false);
        retry(context);
        //close android notification menu (from Android 12 on the system closes it, and an app
        //targeting 12 or later that sends this broadcast gets a SecurityException)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * Reads the token and ids synchronously, then returns right after starting the request thread.
     */
    public void retry(Context context){
        SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        //get token
        if(pref.contains("access_token")){
            // Only read when the key exists; a stored empty string still passes the null check
            // below.
            accessToken = pref.getString("access_token", "");
        }
        if (accessToken == null) {
            return;
        }

        // Fields 0 and 1 give the host subdomain and the user path segment.
        String homeeId = requestID.split(",")[0];
        String userId = requestID.split(",")[1];

        Runnable r = new Runnable() {
            public void run() {
                OkHttpClient httpClient = new OkHttpClient();
                String host;
                int enterBoolean = 0;

                if(enter){
                    enterBoolean = 1;
                }

                // The homee id is the host's subdomain; is_present is 1 on arrive and 0 on leave.
                // The system property remote.url ("%s" for the homee id) sets another remote host.
                host = String.format(System.getProperty("remote.url", "https://%s.hom.ee"), homeeId) + "/api/v2/users/" + userId + "?is_present=" + enterBoolean;

                // OkHttp requires a body for PUT, so an empty form body is sent; the presence flag
                // travels in the query.
                RequestBody formBody = new FormBody.Builder().build();
                Request request = new Request.Builder()
                        .header("Cookie", accessToken)
                        .url(host)
                        .put(formBody)
                        .build();

                Response response = null;
                try {
                    response = httpClient.newCall(request).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null response means execute threw, so one more attempt follows; a non-200
                // response is not retried.
                if (response == null) {
                    try {
                        response = httpClient.newCall(request).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {

                    if (response.code() == 200) {
                        String title = context.getString(R.string.NOTIFICATION_GEOFENCE_TITLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Closing releases the response body and its connection back to the client.
                if (response != null) {
                    response.close();
                }

            }
        };
        Thread mythread = new Thread(r);
        mythread.start();
    }
}
