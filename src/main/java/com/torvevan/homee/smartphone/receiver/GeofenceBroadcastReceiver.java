package com.torvevan.homee.smartphone.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sets the user's presence on the homee for each geofence transition and reports the result as a
 * notification. Fields carry the direction, texts and token from onReceive into the request thread
 * and sendNotification.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    // holds the arrive state
    boolean enter = false;
    // holds whether an error occurred
    boolean error = false;
    // holds the notification text depending on the transition state
    String notificationText = "";
    // holds a global access token
    String accessToken = "";
    // holds the request id of the geofence
    String requestID = "";
    // holds the error message
    String errorMessage;
    // holds the retry text for the button
    String retryButtonText = "";

    boolean showNotification;
    int connectionAttempt;
    SharedPreferences pref;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Reset per broadcast so the single automatic retry in httpPost is available again.
        connectionAttempt = 0;

        pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        // get GeofencingEvent from intent
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // check for geofence errors
        if (geofencingEvent.hasError()) {
            errorMessage = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode());
            Log.e("BroadCastReceiver", errorMessage);
            error = true;
        }

        // get the geofence transition
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        String homeeId = "";
        String userId = "";

        // Only the first triggering geofence is used; its request id was registered as
        // "homeeId,userId,lat,lng,radius". With none (an error event carries no list), both ids
        // stay empty.
        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
        if(triggeringGeofences != null && triggeringGeofences.size() > 0){
            requestID = triggeringGeofences.get(0).getRequestId();
            homeeId = requestID.split(",")[0];
            userId = requestID.split(",")[1];
        }

        // set show notification
        showNotification = pref.getBoolean("show_presence_push", true);

        // set arrive text to notification text
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            enter = true;
            notificationText = context.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_SUCCESS_ARRIVE);
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            enter = false;
            notificationText = context.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_SUCCESS_LEAVE);
        } else {
            Log.e("error", "geofence receiver");
            error = true;
        }

        // if none error then send post request to set presence
        if (!error) {
            httpPost(homeeId, userId, context);
        } else {  // else send notification with error text
            String errorText = context.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_ERROR);
            retryButtonText = "";

            // add error code to error text
            if(errorMessage != null && errorMessage.length() > 0){
                errorText += " (" + errorMessage + ")";
            }

            // send notification
            sendNotification(context.getString(R.string.NOTIFICATION_GEOFENCE_TITLE), errorText, context);
        }
    }

    /*
     * This method sends the presence set request for the current transition.
     * */
    private void httpPost(String homeeId, String userId, Context context) {
        // get access token from shared preferences of current homee
        if (pref.contains("access_token")) {
            // The main homee's token is taken first; for any other homee a database entry with the
            // same uid overrides it, the last match winning. With no match the main token stays.
            accessToken = pref.getString("access_token", "");
            String mainHomeeId = pref.getString("uid", "");

            if (homeeId != null && homeeId.equalsIgnoreCase(mainHomeeId)) {
                accessToken = pref.getString("access_token", "");
            } else {
                // get access token from database if geofence runs not for current homee
                APIHomeesDatabase database = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(context);
                List<Homee> homeeList = database.getHomeesFromDatabase();

                for(Homee homee : homeeList){
                    if(homee.getUid().equals(homeeId)){
                        accessToken = homee.getAccessToken();
                    }
                }
            }
        } else{
            // if token is not available show error message
            String errorText = context.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_ERROR);
            retryButtonText = "";

            // add error reason to error text
            errorText += " (" + context.getString(R.string.GENERAL_TOKEN) + ")";

            // send error notification
            sendNotification(context.getString(R.string.NOTIFICATION_GEOFENCE_TITLE), errorText, context);
            return;
        }

        // send put request
        Runnable r = new Runnable() {
            public void run() {
                OkHttpClient httpClient = new OkHttpClient();

                String host;
                int enterBoolean = 0;

                if(enter){
                    enterBoolean = 1;
                }

                // is_present is 1 on arrive and 0 on leave; the PUT has an empty form body and the
                // token goes in the Cookie header. The system property remote.url ("%s" for the
                // homee id) sets another remote host.
                host = String.format(System.getProperty("remote.url", "https://%s.hom.ee"), homeeId) + "/api/v2/users/" + userId + "?is_present=" + enterBoolean;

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

                try {

                    // Only status 200 counts as success, and the success notification is shown
                    // only while show_presence_push is on, which defaults to true.
                    if (response != null && response.code() == 200) {
                        String title = context.getString(R.string.NOTIFICATION_GEOFENCE_TITLE);

                        if(showNotification){
                            sendNotification(title, notificationText, context);
                        }
                    } else {
                        // A non-200 answer is retried once by calling httpPost again on a new
                        // thread; connectionAttempt is 1 then, so a second failure shows the error
                        // instead of retrying again.
                        if(connectionAttempt == 0){
                            connectionAttempt = 1;
                            httpPost(homeeId, userId, context);
                        } else {
                            String error = response != null ? " (" + response.code() + ")" : "";
                            // Setting retryButtonText to the retry string is what makes
                            // sendNotification attach the retry action.
                            retryButtonText = context.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_ERROR_RETRY);
                            String errorText = context.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_ERROR_RETRY) + error;
                            sendNotification(context.getString(R.string.NOTIFICATION_GEOFENCE_TITLE), errorText, context);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (response != null) {
                    response.close();
                }

            }
        };
        // Network calls may not run on the main thread, so onReceive returns before the request
        // finishes.
        Thread mythread = new Thread(r);
        mythread.start();
    }

    // send notification
    public void sendNotification(String title, String text, Context context){
        // notification builder and configurations
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Push Notifications");
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Wait 300 ms, then vibrate 300 ms.
        long[] pattern = {300, 300};
        Random rndGenerator = new Random();
        int icon = R.drawable.notificationbaricon_1;
        // Ids range from 65 to 1000065, so a new notification usually gets its own slot rather
        // than replacing an earlier one.
        int randInt = rndGenerator.nextInt(1000001) + 65;

        // set notification manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // create pending intent to retry
        PendingIntent pendingIntent = null;
        // The retry action is only added when retryButtonText holds the retry string, which
        // happens only after the second failed request.
        if(retryButtonText.equalsIgnoreCase(context.getString(R.string.NOTIFICATION_GEOFENCE_TEXT_ERROR_RETRY))){
            Intent deleteIntent = new Intent(context, GeofenceActionReceiver.class);
            deleteIntent.putExtra("geofence_id", requestID);
            deleteIntent.putExtra("enter", enter);
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
            // replaced by the latest geofence id and direction. Android 12 on requires a
            // mutability flag.
            pendingIntent = PendingIntent.getBroadcast(context, 1, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }


        // the small icon is required on every api level
        notificationBuilder.setSmallIcon(icon);

        // on api >= 26 set the notification content and the retry action
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on; below it only the small icon is set, no other field or the retry action.
            notificationBuilder
                    .setContentTitle(title)
                    .setContentText(text)
                    .setLights(Color.WHITE, 700, 8000)
                    .setVibrate(pattern).setSmallIcon(icon)
                    .setSound(soundUri)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text));

            if(pendingIntent != null){
                notificationBuilder.addAction(icon, retryButtonText, pendingIntent);
            }
        }

        // cancel old notifications and show the new one
        if (notificationManager != null) {
            // delete old notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // getActiveNotifications needs API 23.
                StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();

                // remove old notifications
                for (final StatusBarNotification notification : activeNotifications) {
                    if (notification != null && notification.getTag() != null) {
                        if (notification.getTag().equals(1)) {
                            notificationManager.cancel(notification.getId());
                        }
                    }
                }
            }

            notificationManager.notify(randInt, notificationBuilder.build());
        }
    }
}
