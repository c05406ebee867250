/*
 * Holds the data for one status banner (type, message, priority, display time and countdown time)
 * and builds the banner's view. setNotifications inflates the bottom-notification layout and
 * styles it by type. It then wires the button and, for some types, schedules automatic removal
 * with Handler.postDelayed, before returning the view for the caller to place into parentView. To
 * remove a banner, the code finds its view among parentView's children by identity, deletes the
 * notification from the allNotifications list of the shared NotificationBroadcastReceiver, and
 * calls notificationAllListChange. The static currentNotification holds the last banner built, and
 * the next call uses it to pick the appearing animation.
 */
package com.torvevan.homee.smartphone.elements;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.receiver.NotificationBroadcastReceiver;

public class Notification {

    /**
     * Connected and ConnectionEstablished share the value 0, so they cannot be told apart. The
     * switch in setNotifications handles them as one case, and the transition check below matches
     * both. Types 5, 6 and 11 have no case and fall to default.
     */
    public static final int NotificationTypeConnected = 0;
    public static final int NotificationTypeConnectionEstablished = 0;
    public static final int NotificationTypeConnectionLost = 1;
    public static final int NotificationTypeTryToConnect = 2;
    public static final int NotificationTypeReconnectInSeconds = 3;
    public static final int NotificationTypeRefreshing = 4;
    public static final int NotificationTypeBatterieLowAlert = 5;
    public static final int NotificationTypeBatterieUnderValueAlert = 6;
    public static final int NotificationTypeUpdateAvailable = 7;
    public static final int NotificationTypeSmokeAlert = 8;
    public static final int NotificationIncompatibleWarning = 11;

    /**
     * setNotifications never reads the priority; it is only stored here and exposed through
     * getPriority and setPriority.
     */
    public static final int NotificationPrioConnection = 1;
    public static final int NotificationPrioAlert = 2;
    public static final int NotificationPrioWarning = 3;
    public static final int NotificationPrioOther = 4;

    private static final String TAG = "Notification";

    private String device;

    private String message;
    private int notificationType;

    //showing time in ms = how long the notification should be shown
    private long timeToShow;
    //coundown time in ms = how long should be counted down
    private long countDownTime;

    private boolean isShowing;
    private int priority;

    /**
     * Static and public, so every banner shares it. It is written at the end of setNotifications,
     * after the transition has been chosen, so each call judges by the banner built before it.
     */
    public static Notification currentNotification;

    /**
     * Both durations start at 0. For a ConnectionEstablished banner, that means the hide task is
     * posted with no delay and removes the banner as soon as the main loop runs it, unless
     * setTimeToShow is called first.
     */
    public Notification(int notificationType, String message, int priority) {

        this.notificationType = notificationType;
        this.message = message;
        this.priority = priority;

        this.timeToShow = 0;
        this.countDownTime = 0;

        this.isShowing = false;
    }

    /**
     * Sets the display time in milliseconds for ConnectionEstablished banners. The countdown still
     * starts at 0 and must be set separately for ReconnectInSeconds.
     */
    public Notification(int notificationType, String message, int priority, long timeToShow) {

        this.notificationType = notificationType;
        this.message = message;
        this.priority = priority;

        this.timeToShow = timeToShow;
        this.countDownTime = 0;

        this.isShowing = false;
    }

    public void setDevice(String device){
        this.device = device;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public long getTimeToShow() {
        return timeToShow;
    }

    public void setTimeToShow(long timeToShow) {
        this.timeToShow = timeToShow;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    /**
     * Read only when a ReconnectInSeconds banner is built, so it must be set before
     * setNotifications. With the default 0, the CountDownTimer finishes without ticking and the
     * message text is never filled in.
     */
    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Builds and returns the banner view but does not add it to parentView. The removal code only
     * finds the banner once the caller has added the returned view there. It must run on a thread
     * with a Looper, normally the main thread, because new Handler() binds to the calling thread's
     * Looper.
     */
    public static View setNotifications(final Context context, final Notification notification, final LinearLayout parentView) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root, so the layout's root parameters apply only once the caller adds
        // the view to a parent.
        final View notificationLayout = inflater.inflate(context.getResources().getLayout(R.layout.notification_bottom_layout), null);
        // The receiver is a shared singleton, and every banner edits its public allNotifications
        // list directly.
        final NotificationBroadcastReceiver notificationBroadcastReceiver = NotificationBroadcastReceiver.getSingletonInstanceNotificationBroadcastReceiver(context);

        final TextView notificationText = (TextView) notificationLayout.findViewById(R.id.notification_bottom_layout_textview);
        ImageButton button = (ImageButton) notificationLayout.findViewById(R.id.notification_bottom_layout_button);
        ProgressBar bar = (ProgressBar) notificationLayout.findViewById(R.id.notification_bottom_layout_progressbar);

        // Listeners and delayed tasks set up here look for this banner's own view only when they
        // run.
        switch (notification.getNotificationType()) {
            // Shows a dismiss button and also schedules removal after getTimeToShow(). Both paths
            // run the same cleanup, and neither cancels the other.
            case NotificationTypeConnectionEstablished:

                notificationLayout.setBackgroundColor(context.getResources().getColor(R.color.notification_background_connection_etstablished));

                button.setVisibility(View.VISIBLE);
                bar.setVisibility(View.INVISIBLE);

                button.setBackgroundResource(R.drawable.icon_chop_withe);

                notificationText.setText(notification.getMessage());

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks for this banner by reference. If it was already removed, for
                        // example by the timer, nothing matches, but the type sweep and the change
                        // notice below still run.
                        for (int i = 0; i < parentView.getChildCount(); i++) {
                            if (parentView.getChildAt(i) == notificationLayout) {
                                parentView.removeViewAt(i);
                                // Notification does not override equals, so this removes the entry
                                // that is this exact object.
                                notificationBroadcastReceiver.allNotifications.remove(notification);
                            }
                        }

                        //remove the remaining connection notifications
                        for (int i = 0; i < notificationBroadcastReceiver.allNotifications.size(); i++) {
                            if (notificationBroadcastReceiver.allNotifications.get(i).getNotificationType() == NotificationTypeReconnectInSeconds ||
                                    notificationBroadcastReceiver.allNotifications.get(i).getNotificationType() == NotificationTypeConnectionLost ||
                                    notificationBroadcastReceiver.allNotifications.get(i).getNotificationType() == NotificationTypeTryToConnect ||
                                    notificationBroadcastReceiver.allNotifications.get(i).getNotificationType() == NotificationTypeRefreshing) {
                                // The decrement makes up for the shift after a removal. With
                                // [Lost, TryToConnect], removing index 0 moves TryToConnect to
                                // index 0, i drops to -1, and the loop's increment rechecks index
                                // 0.
                                notificationBroadcastReceiver.allNotifications.remove(i);
                                i--;
                            }
                        }

                        // Called once, after both the view and the list have changed, so listeners
                        // see the final state.
                        notificationBroadcastReceiver.notificationAllListChange();
                    }
                });

                final Runnable hideRunnable2 = new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < parentView.getChildCount(); i++) {
                            if (parentView.getChildAt(i) == notificationLayout) {
                                parentView.removeViewAt(i);
                                notificationBroadcastReceiver.allNotifications.remove(notification);
                            }
                        }

                        //remove the remaining connection notifications
                        for (int i = 0; i < notificationBroadcastReceiver.allNotifications.size(); i++) {
                            if (notificationBroadcastReceiver.allNotifications.get(i).getNotificationType() == NotificationTypeReconnectInSeconds ||
                                    notificationBroadcastReceiver.allNotifications.get(i).getNotificationType() == NotificationTypeConnectionLost ||
                                    notificationBroadcastReceiver.allNotifications.get(i).getNotificationType() == NotificationTypeTryToConnect ||
                                    notificationBroadcastReceiver.allNotifications.get(i).getNotificationType() == NotificationTypeRefreshing) {
                                notificationBroadcastReceiver.allNotifications.remove(i);
                                i--;
                            }
                        }

                        notificationBroadcastReceiver.notificationAllListChange();
                    }
                };

                Handler handler2 = new Handler();
                // A delay of 0 runs the task on the next pass of the message loop. Pressing the
                // button does not cancel this task, which then finds no matching view.
                handler2.postDelayed(hideRunnable2, notification.getTimeToShow());

                break;
            // The retry button asks the receiver to check the network again. No removal is
            // scheduled, and the button's visibility stays as inflated.
            case NotificationTypeConnectionLost:

                notificationLayout.setBackgroundColor(context.getResources().getColor(R.color.notification_background_connection_lost_no_connection));

                button.setBackgroundResource(R.drawable.ic_replay_white_24dp);

                notificationText.setText(notification.getMessage());

                bar.setVisibility(View.INVISIBLE);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notificationBroadcastReceiver.checkNetworkState(context);
                    }
                });

                break;
            // Spinner only, with no button and no removal scheduled, so the banner stays until
            // other code removes it.
            case NotificationTypeTryToConnect:

                notificationLayout.setBackgroundColor(context.getResources().getColor(R.color.notification_background_connection_lost_try));

                button.setVisibility(View.INVISIBLE);
                bar.setVisibility(View.VISIBLE);

                notificationText.setText(notification.getMessage());

                break;
            case NotificationTypeReconnectInSeconds:

                notificationLayout.setBackgroundColor(context.getResources().getColor(R.color.notification_background_connection_lost_try));

                bar.setVisibility(View.INVISIBLE);

                button.setBackgroundResource(R.drawable.ic_replay_white_24dp);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                Log.d("Notification", "CountDownTimer: " + notification.getCountDownTime());

                // Ticks every 1000 ms and puts the whole seconds left in place of "!sek!", using
                // integer division: 9400 ms gives "9". Each tick starts from the unchanged stored
                // message, so the placeholder is there to replace every time. The timer is not
                // stopped when the banner is removed.
                new CountDownTimer(notification.getCountDownTime(), 1000) {

                    public void onTick(long millisUntilFinished) {
                        notificationText.setText(notification.getMessage().replace("!sek!", millisUntilFinished / 1000 + ""));
                    }

                    public void onFinish() {

                    }
                }.start();

                break;
            // Same spinner layout as TryToConnect but with the established-connection background,
            // and no removal is scheduled.
            case NotificationTypeRefreshing:

                notificationLayout.setBackgroundColor(context.getResources().getColor(R.color.notification_background_connection_etstablished));

                button.setVisibility(View.INVISIBLE);
                bar.setVisibility(View.VISIBLE);

                notificationText.setText(notification.getMessage());

                break;
            // Sets the text and schedules removal; colour stays as inflated.
            case NotificationTypeUpdateAvailable:

                notificationText.setText(notification.getMessage());

                //show the notification for 5s
                Runnable hideRunnable6 = new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < parentView.getChildCount(); i++) {
                            if (parentView.getChildAt(i) == notificationLayout) {
                                parentView.removeViewAt(i);
                                notificationBroadcastReceiver.allNotifications.remove(notification);
                                notificationBroadcastReceiver.notificationAllListChange();
                            }
                        }
                    }
                };

                Handler handler6 = new Handler();
                handler6.postDelayed(hideRunnable6, 5000);

                break;
            // The dismiss button and the 5-second timer race each other. Whichever runs second
            // finds no matching child and does nothing.
            case NotificationTypeSmokeAlert:

                notificationLayout.setBackgroundColor(context.getResources().getColor(R.color.notification_background_smoke_alert));

                button.setVisibility(View.VISIBLE);

                notificationText.setText(notification.getMessage());
                bar.setVisibility(View.INVISIBLE);
                button.setBackgroundResource(R.drawable.ic_clear_white_24dp);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        for (int i = 0; i < parentView.getChildCount(); i++) {
                            if (parentView.getChildAt(i) == notificationLayout) {
                                parentView.removeViewAt(i);
                                notificationBroadcastReceiver.allNotifications.remove(notification);
                                notificationBroadcastReceiver.notificationAllListChange();
                            }
                        }
                    }
                });

                //show the notification for 5s
                Runnable hideRunnable8 = new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < parentView.getChildCount(); i++) {
                            if (parentView.getChildAt(i) == notificationLayout) {
                                parentView.removeViewAt(i);
                                notificationBroadcastReceiver.allNotifications.remove(notification);
                                notificationBroadcastReceiver.notificationAllListChange();
                            }
                        }
                    }
                };

                Handler handler8 = new Handler();
                handler8.postDelayed(hideRunnable8, 5000);

                break;
            // Types without a case get the layout as inflated: no text, no listener and no timer.
            default:
                break;
        }

        // If the previous banner was connection-related, the new one appears with no animation (0
        // ms); otherwise it fades in over 400 ms. Each call installs a new LayoutTransition on
        // parentView, which replaces the one set before.
        if (currentNotification != null &&
                (currentNotification.getNotificationType() == Notification.NotificationTypeConnectionLost ||
                        currentNotification.getNotificationType() == Notification.NotificationTypeConnected ||
                        currentNotification.getNotificationType() == Notification.NotificationTypeTryToConnect ||
                        currentNotification.getNotificationType() == Notification.NotificationTypeRefreshing ||
                        currentNotification.getNotificationType() == Notification.NotificationTypeReconnectInSeconds)) {
            LayoutTransition transition1 = new LayoutTransition();
            transition1.setDuration(LayoutTransition.APPEARING, 0);
            parentView.setLayoutTransition(transition1);
        } else {
            LayoutTransition transition2 = new LayoutTransition();
            transition2.setDuration(LayoutTransition.APPEARING, 400);
            parentView.setLayoutTransition(transition2);
        }

        notificationLayout.setVisibility(View.VISIBLE);
        // The fixed tag gives every banner the same tag, so findViewWithTag with this string finds
        // a banner by tag.
        notificationLayout.setTag("notificationLayout");

        currentNotification = notification;

        return notificationLayout;
    }
}
