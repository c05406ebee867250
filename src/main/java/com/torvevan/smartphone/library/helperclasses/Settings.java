/*
 * Holds app-wide debug flags and one lazily created shared instance. The instance's fields carry
 * connection settings: websocket scheme prefixes, host suffixes, a local port, the subprotocol, a
 * token key name, a broadcast address and port, and a mutable dev-proxy flag.
 */
package com.torvevan.smartphone.library.helperclasses;

public class Settings {

    public static final boolean DEBUG_MODE = true;
    /**
     * toggles the ping/pong debug mode seperately, for less crowded logging screen.
     */
    public static final boolean  DEBUG_MODE_PING_PONG = false;
    /**
     * Shared instance, created on the first getSettingsRef call and returned unchanged by every
     * later call.
     */
    private static Settings settingsRef;

    /**
     * Private, so instances come only from getSettingsRef.
     */
    private Settings()
    {

    }
    public static Settings getSettingsRef(){
        if (settingsRef == null)
            settingsRef = new Settings();
        return settingsRef;
    }

    public boolean isNewDevProxy() {
        return isNewDevProxy;
    }

    public void setNewDevProxy(boolean isNewDevProxy) {
        this.isNewDevProxy = isNewDevProxy;
    }
    /**
     * Starts false until setNewDevProxy changes it on the shared instance.
     */
    boolean isNewDevProxy = false;
    //------------------------------------------------------------------------------------
    //CONNECTION-RELATED-SETTINGS
    //------------------------------------------------------------------------------------
    public final String wsuriPrefix = "ws://";
    public final String wssuriPrefix = "wss://";
    /**
     * Starts empty and is mutable, unlike the final prefix and suffix strings around it.
     */
    public String wsuriIPOrURLPath = "";
    public boolean isLocalUrlPath = false;
    public final String wsuriPortForLocalCommunication = ":7681";
    public final String wsuriURLAppendix = ".smarthub.example";
    public final String wsuriURLAppendixDev = ".proxy.dev.smarthub.example";
    public final String[] websocketProtocolArray = new String[] { "v2", };
    public final String websocketProtocol = "v2";
    public final String authAppendix = "access_token";
    public String broadcastAdresse = "255.255.255.255";
    public int broadcastPort = 15263;

}
