/*
 * Callback fired after the shared notification list has changed.
 */
package com.torvevan.homee.smartphone.receiver;

public interface NotificationListChangeListener {
    public void onListChange();
}
