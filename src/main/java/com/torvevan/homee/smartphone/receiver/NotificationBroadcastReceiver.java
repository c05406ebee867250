/*
 * Keeps one shared instance holding an in-memory list of Notification objects and two listener
 * lists. When no network is active, checkNetworkState appends a connection-lost entry and removes
 * entries of the reconnect, try-to-connect and zero types. It then calls onListChange on each
 * registered list listener. receivedMessage forwards an incoming message to all receive listeners.
 * These calls go through the static instance, so getSingletonInstanceNotificationBroadcastReceiver
 * must run first.
 */
package com.torvevan.homee.smartphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationBroadcast";

    // singleton
    static Context myContext;
    private static NotificationBroadcastReceiver singletonInstanceNotificationBroadcastReceiver;
    public List<Notification> allNotifications = new ArrayList<Notification>();
    // listeners
    private List<NotificationListChangeListener> notficationListListeners = new ArrayList<NotificationListChangeListener>();
    private List<NotificationReceiveListener> notificationReceiveListeners = new ArrayList<NotificationReceiveListener>();

    /**
     * Synchronized so concurrent first calls create only one instance; the context is kept only
     * from that first call, and later arguments are ignored.
     */
    public static synchronized NotificationBroadcastReceiver getSingletonInstanceNotificationBroadcastReceiver(Context context) {
        if (singletonInstanceNotificationBroadcastReceiver == null) {
            myContext = context;
            singletonInstanceNotificationBroadcastReceiver = new NotificationBroadcastReceiver();

        }
        return singletonInstanceNotificationBroadcastReceiver;
    }

    public void addNotificationListChangeListener(NotificationListChangeListener listener) {
        notficationListListeners.add(listener);
    }

    public void removeNotificationListChangeListener(NotificationListChangeListener listener) {
        notficationListListeners.remove(listener);
    }

    public void addNotificationReceiveListener(NotificationReceiveListener listener) {
        notificationReceiveListeners.add(listener);
    }

    public void removeNotificationReceiveListener(NotificationReceiveListener listener) {
        notificationReceiveListeners.remove(listener);
    }

    public void notificationAllListChange() {
        // Iterates the shared instance's list rather than this object's, so any instance notifies
        // the same listeners. A listener that adds or removes listeners during the loop makes the
        // ArrayList iterator throw ConcurrentModificationException.
        for (NotificationListChangeListener listener : singletonInstanceNotificationBroadcastReceiver.notficationListListeners) {
            listener.onListChange();
        }
    }

    /**
     * Static, so it reads the singleton field directly; the arguments are passed in the order of
     * NotificationReceiveListener.onReceiveMessage, with receiveDeviceId going in as nodeId.
     */
    public static void receivedMessage(int relation, int receiveDeviceId, String message, long nodeIdFromMessage) {
        for (NotificationReceiveListener listener : singletonInstanceNotificationBroadcastReceiver.notificationReceiveListeners) {
            listener.onReceiveMessage(relation, receiveDeviceId, message, nodeIdFromMessage);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    public void setContext(Context context) {
        myContext = context;
    }

    public void checkNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection; when connected, nothing changes and listeners
        // are not called.
        if (activeNetwork == null) {
            // no internet connection
            singletonInstanceNotificationBroadcastReceiver.allNotifications.add(new Notification(Notification.NotificationTypeConnectionLost, context.getResources().getString(R.string.GENERAL_CONNECTION_INTERNETCONNECTIONLOST), Notification.NotificationPrioConnection));
            // remove notifications of type 3, 2 and 0
            for (int i = 0; i < singletonInstanceNotificationBroadcastReceiver.allNotifications.size(); i++) {
                if (singletonInstanceNotificationBroadcastReceiver.allNotifications.get(i).getNotificationType() == Notification.NotificationTypeReconnectInSeconds || singletonInstanceNotificationBroadcastReceiver.allNotifications.get(i).getNotificationType() == Notification.NotificationTypeTryToConnect
                        || singletonInstanceNotificationBroadcastReceiver.allNotifications.get(i).getNotificationType() == 0) {
                    singletonInstanceNotificationBroadcastReceiver.allNotifications.remove(i);
                    // Removing shifts later items left, so the index steps back to check the item
                    // that moved into slot i.
                    i--;
                }
            }
            notificationAllListChange();
        }
    }
}
