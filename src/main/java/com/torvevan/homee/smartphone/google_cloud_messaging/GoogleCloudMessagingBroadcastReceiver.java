/*
 * Shows a status-bar notification for each push broadcast whose JSON payload names a homee stored
 * on the device. onReceive parses the "message" extra and pulls out the title, body and uid. It
 * then finds every stored homee whose uid matches, ignoring case, picks that homee's image and
 * color, and hands them to showNotification, which builds and posts the notification. The builder
 * and result intent are fields that each showNotification call overwrites.
 */
package com.torvevan.homee.smartphone.google_cloud_messaging;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class GoogleCloudMessagingBroadcastReceiver extends BroadcastReceiver {

    /**
     * Overwritten with an intent for MainFragmentActivity on each showNotification call before it
     * is used.
     */
    Intent resultIntent = new Intent();
    NotificationCompat.Builder builder;

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent complexToast) {

        // Only broadcasts carrying the push receive action are handled; any other action falls
        // through and nothing is shown.
        if (complexToast.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {

            // An empty extras bundle ends handling here. A missing "message" extra or a missing
            // key in the JSON below throws, and the catch ends handling with no notification.
            if (!complexToast.getExtras().isEmpty()) {

                try {
                    JSONObject notificationObject = new JSONObject(complexToast.getExtras().getString("message"));
                    // Title and body sit under aps.alert, and both pass through
                    // Functions.decodeUTF before display.
                    String messageTitle = Functions.decodeUTF(notificationObject.getJSONObject("aps").getJSONObject("alert").getString("title"));
                    String messageBody = Functions.decodeUTF(notificationObject.getJSONObject("aps").getJSONObject("alert").getString("body"));
                    String homeeUid = notificationObject.getString("uid");

                    ArrayList<Homee> arrayListOfUserHomees = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(context).getHomeesFromDatabase();

                    if (arrayListOfUserHomees != null) {

                        // Every homee whose uid matches gets its own notification, so duplicate
                        // uids in the database post duplicate notifications, and no match posts
                        // nothing.
                        for (Homee homee : arrayListOfUserHomees) {

                            if (homee.getUid().equalsIgnoreCase(homeeUid)) {

                                Bitmap bitmap;
                                // A named image resolves to the drawable of the same name in this
                                // package; an empty name or "default" falls back to
                                // profileicon_1_1.
                                if (!TextUtils.isEmpty(homee.getHomeeImage()) && !homee.getHomeeImage().equalsIgnoreCase("default")) {
                                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                                            context.getResources().getIdentifier(homee.getHomeeImage(),
                                                    "drawable", context.getPackageName()));
                                } else {
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.profileicon_1_1);
                                }

                                // The accent color is derived from the same image name, so the
                                // notification color follows the homee's image.
                                int actionBarColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(context, homee.getHomeeImage());

                                NotificationCompat.Action actionButton = null;

                                showNotification(context, messageTitle, messageBody, bitmap, actionBarColor, actionButton);

                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println("");
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context, String messageTitle, String messageBody, Bitmap bitmap,
                                  int actionBarColor, NotificationCompat.Action actionButton) {

        try {

            Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            resultIntent = new Intent(context, MainFragmentActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MainFragmentActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // Built through TaskStackBuilder so the back stack holds MainFragmentActivity's
            // declared parents. Request code 0 with FLAG_UPDATE_CURRENT means every notification
            // from here shares and refreshes one PendingIntent.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            long[] vibrationPattern;
            // Android vibration patterns start with a delay: wait 300 ms, then vibrate 300 ms.
            vibrationPattern = new long[]{300, 300};

            int id;
            Random r = new Random();
            // nextInt(1000001) yields 0 to 1000000, so after adding 1 and 64 the ids fall between
            // 65 and 1000065. A fresh id lets each notification sit beside earlier ones instead of
            // replacing them.
            int randomValue = r.nextInt(1000001) + 1;
            id = 64 + randomValue;

            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String summaryDescription;
            User mUser = HelperFunctions.getCurrentLogedUser(context);
            // The subtext shows the logged-in user's homee name when there is one, otherwise the
            // generic GENERAL_HOMEE string.
            if (mUser != null && !TextUtils.isEmpty(mUser.getHomeeName())) {
                summaryDescription = Functions.decodeUTF(mUser.getHomeeName());
            } else {
                summaryDescription = context.getString(R.string.GENERAL_HOMEE);
            }

            // Build the notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(context, "Push Notifications");
                // The LED blinks white, 700 ms on and 8000 ms off, and auto-cancel removes the
                // notification once it is tapped.
                builder.setContentTitle(messageTitle).setContentText(messageBody).setSubText(summaryDescription).setLights(Color.WHITE, 700, 8000)
                        .setVibrate(vibrationPattern).setSmallIcon(R.drawable.notificationbaricon_1)
                        .setTicker(messageTitle).setLargeIcon(bitmap).setContentIntent(resultPendingIntent).setSound(notificationSoundURI).setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
            }else{
                builder = new NotificationCompat.Builder(context).setContentTitle(messageTitle).setContentText(messageBody).setSubText(summaryDescription).setLights(Color.WHITE, 700, 8000)
                        .setVibrate(vibrationPattern).setSmallIcon(R.drawable.notificationbaricon_1)
                        .setTicker(messageTitle).setLargeIcon(bitmap).setContentIntent(resultPendingIntent).setSound(notificationSoundURI).setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
            }

            // The accent color is applied only from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(actionBarColor);
            }

            if (actionButton != null) {
                // Add action button only on Android Wear
                NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender()
                        .addAction(actionButton);

                builder.extend(wearableExtender);
            }

            Notification notification = builder.build();

            // Send the notification
            mNotifyMgr.notify(id, notification);

        } catch (Exception e) {
            System.out.println("");
        }
    }
}
