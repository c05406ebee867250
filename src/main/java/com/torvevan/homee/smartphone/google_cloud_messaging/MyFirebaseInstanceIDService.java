/*
 * Handles Firebase Cloud Messaging callbacks: each refreshed token goes to
 * PushTokenHandling.updatePushID, and each data message becomes a notification for every stored
 * homee with a matching uid. onMessageReceived tells two payload shapes apart by the size of the
 * data map: either one "message" entry of aps-style JSON, or separate title, message and
 * customData entries with an optional notification block. Both paths derive a large icon and
 * accent color from the homee image and call showNotification. That method picks a channel,
 * cancels active notifications with the same tag and posts under a random id, rewriting the
 * builder and resultPendingIntent fields on every call.
 */
package com.torvevan.homee.smartphone.google_cloud_messaging;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.PushTokenHandling;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    /**
     * Rebuilt by every showNotification call and read only within that call.
     */
    PendingIntent resultPendingIntent;
    NotificationCompat.Builder builder;

    /**
     * Called if the FCM registration token is updated.
     */
    @Override
    public void onNewToken(String fcmToken) {
        super.onNewToken(fcmToken);

        Log.e("newFcmToken", "FCM token updated");
        PushTokenHandling.updatePushID(getApplicationContext(), fcmToken);

    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> fbData = remoteMessage.getData();


        // Read before the shape check, but only the single-entry branch uses it.
        String notificationMessage = fbData.get("message");

        // Exactly one data entry selects the aps-style payload; zero, two or more entries take the
        // customData branch. Example: a map holding only "message" goes here, while one with
        // title, message and customData goes to the else.
        if(fbData.size() == 1) {


            JSONObject notificationObject = null;
            try {
                // A malformed message leaves notificationObject null, which skips all further
                // handling.
                notificationObject = new JSONObject(notificationMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (notificationObject != null) {

                try {
                    // Title and body come from aps.alert and pass through Functions.decodeUTF. A
                    // missing aps, alert, title, body or uid throws, and the catch below drops the
                    // message.
                    String messageTitle = Functions.decodeUTF(notificationObject.getJSONObject("aps").getJSONObject("alert").getString("title"));
                    String messageBody = Functions.decodeUTF(notificationObject.getJSONObject("aps").getJSONObject("alert").getString("body"));
                    String homeeUid = notificationObject.getString("uid");

                    // The optional keys below keep these defaults when absent: an empty channelId,
                    // class 0, timestamp 0, prediction 0 and an empty group name.
                    String channelId = "";
                    if (notificationObject.has("channelId")) {
                        channelId = notificationObject.getString("channelId");
                    }

                    int messageCode = 0;
                    if (notificationObject.has("notification_class")) {
                        messageCode = notificationObject.getInt("notification_class");
                    }

                    long timestamp = 0;
                    if (notificationObject.has("timestamp_of_prediction")) {
                        timestamp = notificationObject.getLong("timestamp_of_prediction");
                    }

                    int prediction = 0;
                    if (notificationObject.has("predicted_value")) {
                        prediction = notificationObject.getInt("predicted_value");
                    }

                    String groupName = "";
                    if (notificationObject.has("collapse_id")) {
                        // collapse_id is read as an int and turned into text, so a value that does
                        // not convert to an int throws and drops the message. The text becomes the
                        // tag matched against active notifications in showNotification.
                        groupName = String.valueOf(notificationObject.getInt("collapse_id"));
                    }

                    ArrayList<Homee> arrayListOfUserHomees = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(getApplicationContext()).getHomeesFromDatabase();

                    if (arrayListOfUserHomees != null) {

                        // Each stored homee whose uid matches, ignoring case, gets a notification,
                        // so duplicate uids post duplicates and no match posts nothing.
                        for (Homee homee : arrayListOfUserHomees) {

                            if (homee.getUid().equalsIgnoreCase(homeeUid)) {

                                Bitmap bitmap;
                                // A named image resolves by name to a drawable in this package; an
                                // empty name or "default" uses profileicon_1_1.
                                if (!TextUtils.isEmpty(homee.getHomeeImage()) && !homee.getHomeeImage().equalsIgnoreCase("default")) {
                                    bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                                            getApplicationContext().getResources().getIdentifier(homee.getHomeeImage(),
                                                    "drawable", getApplicationContext().getPackageName()));
                                } else {
                                    bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.profileicon_1_1);
                                }

                                int actionBarColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), homee.getHomeeImage());

                                // Only this path fills the subtext: the logged-in user's homee
                                // name, or the generic GENERAL_HOMEE string when there is none.
                                String summaryDescription = "";
                                User mUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
                                if (mUser != null && !TextUtils.isEmpty(mUser.getHomeeName())) {
                                    summaryDescription = Functions.decodeUTF(mUser.getHomeeName());
                                } else {
                                    summaryDescription = getApplicationContext().getString(R.string.GENERAL_HOMEE);
                                }

                                this.showNotification(
                                        getApplicationContext(),
                                        messageTitle,
                                        messageBody,
                                        bitmap,
                                        actionBarColor,
                                        messageCode,
                                        timestamp,
                                        prediction,
                                        groupName,
                                        homeeUid,
                                        summaryDescription,
                                        channelId
                                );
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println("");
                }
            }
        } else {



            String messageTitle;
            String messageBody;
            String homeeUid;
            String customData;
            JSONObject notificationObject = null;
            int messageCode = 0;
            String groupName = "";
            String channelId = "";

            // This is the same map as fbData; here the values arrive as separate entries rather
            // than one JSON string.
            Map<String , String> notificationData = remoteMessage.getData();


            // The notification block is optional, and without it the group name and channel id
            // stay empty strings. When the block is present, its tag and channel id may be null. A
            // null tag skips the cancel step, and a null channel id selects the non-critical
            // channel in showNotification.
            RemoteMessage.Notification notification = remoteMessage.getNotification();


            if(notification != null) {
                groupName = notification.getTag();
                channelId = notification.getChannelId();
            }

            // Title and body are used as sent, without decodeUTF, and are null when their keys are
            // absent.
            messageTitle = notificationData.get("title");
            messageBody =  notificationData.get("message");
            customData = notificationData.get("customData");


            try {
                // A malformed customData string leaves notificationObject null and ends handling.
                notificationObject = new JSONObject(customData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (notificationObject != null) {

                try {

                    // homeeId is required: without it getString throws and the catch drops the
                    // message. notificationClass defaults to 0.
                    homeeUid = notificationObject.getString("homeeId");
                    if (notificationObject.has("notificationClass")) {
                        messageCode = notificationObject.getInt("notificationClass");
                    }

                    // Node notifications must carry a node id, otherwise the message is dropped
                    if(messageCode == 3) {
                       notificationObject.getJSONObject("node").getInt("id");
                    }


                    ArrayList<Homee> arrayListOfUserHomees = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(getApplicationContext()).getHomeesFromDatabase();

                    if (arrayListOfUserHomees != null) {

                        for (Homee homee : arrayListOfUserHomees) {

                            if (homee.getUid().equalsIgnoreCase(homeeUid)) {

                                Bitmap bitmap;
                                if (!TextUtils.isEmpty(homee.getHomeeImage()) && !homee.getHomeeImage().equalsIgnoreCase("default")) {
                                    bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                                            getApplicationContext().getResources().getIdentifier(homee.getHomeeImage(),
                                                    "drawable", getApplicationContext().getPackageName()));
                                } else {
                                    bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.profileicon_1_1);
                                }

                                int actionBarColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), homee.getHomeeImage());

                                // An empty string here makes showNotification set no subtext.
                                String summaryDescription = "";

                                this.showNotification(
                                        getApplicationContext(),
                                        messageTitle,
                                        messageBody,
                                        bitmap,
                                        actionBarColor,
                                        messageCode,
                                        0,
                                        0,
                                        groupName,
                                        homeeUid,
                                        summaryDescription,
                                        channelId
                                );
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println("");
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void showNotification(Context context, String messageTitle, String messageBody, Bitmap bitmap,
                                  int actionBarColor, int messageCode, long timestamp, int prediction, String groupName, String homeeUid,String summaryDescription, String channelId) {

        try {

            Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intent = new Intent(context, MainFragmentActivity.class);
            // SINGLE_TOP reuses MainFragmentActivity when it is already on top instead of stacking
            // a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The flag depends on the platform: mutable from Android 12, immutable from 6.0,
            // update-current before that. Request code 0 with the same intent means every
            // notification shares one PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(
                        this,
                        0,
                        intent,
                        PendingIntent.FLAG_MUTABLE  // required on Android 12+
                );
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resultPendingIntent = PendingIntent.getActivity(
                        this,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                );
            } else {
                resultPendingIntent = PendingIntent.getActivity(
                        this,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
            }


            long[] vibrationPattern;
            vibrationPattern = new long[]{300, 300};

            int id;
            Random r = new Random();
            int randomValue = r.nextInt(1000001) + 1;
            // nextInt(1000001) gives 0 to 1000000, and adding 1 and 64 yields ids from 65 to
            // 1000065. A new id per call keeps earlier notifications on screen.
            id = 64 + randomValue;

            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Build the notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Only channels already registered with the manager are considered, and none are
                // created here. The channel with id "critical" is kept apart, while any other id
                // overwrites normalNoti, so the last non-critical channel in the list is used.
                List<NotificationChannel> list = mNotifyMgr.getNotificationChannels();

                NotificationChannel criticalNoti = null;
                NotificationChannel normalNoti = null;

                for(NotificationChannel channel : list){

                    if(channel.getId().equals("critical")) {
                        criticalNoti = channel;
                    } else {
                        normalNoti = channel;
                    }
                }

                builder = null;
                // A channel id of exactly "critical" uses the critical channel, while null, an
                // empty string or any other id uses the normal one. Example: an aps payload
                // without channelId passes "" and lands on the normal channel.
                if(channelId == null){
                    builder = new NotificationCompat.Builder(context, normalNoti.getId());
                } else if(channelId.equals("critical")){
                    builder = new NotificationCompat.Builder(context, criticalNoti.getId());
                } else{
                    builder = new NotificationCompat.Builder(context, normalNoti.getId());
                }
                // setGroup bundles all notifications of one homee together by its uid. No
                // auto-cancel is set, so tapping opens the app without removing the notification.
                builder.setContentTitle(messageTitle).setContentText(messageBody).setLights(Color.WHITE, 700, 8000)
                        .setVibrate(vibrationPattern).setSmallIcon(R.drawable.notificationbaricon_1)
                        .setTicker(messageTitle).setLargeIcon(bitmap).setContentIntent(resultPendingIntent).setSound(notificationSoundURI)
                        .setGroup(homeeUid)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
                // The subtext is set only when non-empty. The customData path always passes an
                // empty string, so only aps payloads get a subtext.
                if(summaryDescription.length() > 0){
                    builder.setSubText(summaryDescription);
                }
            }else{
                // Before Android O the channel-less constructor is used with the same content, so
                // channelId has no effect there.
                builder = new NotificationCompat.Builder(context).setContentTitle(messageTitle).setContentText(messageBody).setLights(Color.WHITE, 700, 8000).setVibrate(vibrationPattern)
                        .setSmallIcon(R.drawable.notificationbaricon_1).setTicker(messageTitle).setLargeIcon(bitmap).setContentIntent(resultPendingIntent).setSound(notificationSoundURI)
                        .setGroup(homeeUid)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
                if(summaryDescription.length() > 0){
                    builder.setSubText(summaryDescription);
                }
            }

            builder.setColor(actionBarColor);

            if (mNotifyMgr != null){
                // getActiveNotifications needs API 23, so on older versions no earlier
                // notifications are cancelled.
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A null tag skips cancelling, while an empty string is still compared against
                    // the active tags.
                    if (groupName != null) {
                        // Remove active notifications that share this tag before posting the new one
                        StatusBarNotification[] notificationStatus = mNotifyMgr.getActiveNotifications();
                        for (int i = 0; i < notificationStatus.length; i++) {
                            StatusBarNotification notificationlike = notificationStatus[i];
                            if (notificationlike != null) {

                                if (notificationlike.getTag() != null && notificationlike.getTag().equals(groupName)) {
                                    mNotifyMgr.cancel(notificationStatus[i].getId());
                                }

                            }
                        }
                    }
                }
                // Posting happens after the cancel loop, so the new notification cannot be removed
                // by it.
                mNotifyMgr.notify(id, builder.build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
