/*
 * Callback receiving messages forwarded by NotificationBroadcastReceiver.receivedMessage.
 */
package com.torvevan.homee.smartphone.receiver;

public interface NotificationReceiveListener {
    public void onReceiveMessage(int relation, int nodeId, String message, long nodeIdFromMessage);
}
