/*
 * Holds one registered client as plain fields, each with a getter and a setter, and
 * getDeepValueCopy builds a second instance with the same values. Nothing checks the values, so
 * any int or String is accepted as it is.
 */
package com.torvevan.smartphone.library.elements;

/**
 * A phone or other client registered for a user. connected is 1 while the device holds a connection; lastConnected is a unix time in seconds.
 */
public class Device {
    /**
     * Ints start at 0 and Strings at empty text, so a new instance holds no null until a setter is
     * given one.
     */
    private int deviceID = 0;
    private int userID = 0;
    private String hardwareID = "";
    private String name = "";
    /**
     * type and os are bare ints; this class stores and copies them but gives them no meaning.
     */
    private int type = 0;
    private int os = 0;
    private int connected = 0;
    private int lastConnected = 0;
    private String pushRegistrationID = "";

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getHardwareID() {
        return hardwareID;
    }

    public void setHardwareID(String hardwareID) {
        this.hardwareID = hardwareID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public int getConnected() {
        return connected;
    }

    public void setConnected(int connected) {
        this.connected = connected;
    }

    public int getLastConnected() {
        return lastConnected;
    }

    public void setLastConnected(int lastConnected) {
        this.lastConnected = lastConnected;
    }

    public String getPushRegistrationID() {
        return pushRegistrationID;
    }

    public void setPushRegistrationID(String pushRegistrationID) {
        this.pushRegistrationID = pushRegistrationID;
    }

    /**
     * Returns an independent instance; lists are copied element by element.
     */
    public Device getDeepValueCopy() {
        // Every field is an int or an immutable String, so copying each value yields an instance
        // whose later changes never reach this one.
        Device item = new Device();
        item.setDeviceID(this.getDeviceID());
        item.setUserID(this.getUserID());
        item.setHardwareID(this.getHardwareID());
        item.setName(this.getName());
        item.setType(this.getType());
        item.setOs(this.getOs());
        item.setConnected(this.getConnected());
        item.setLastConnected(this.getLastConnected());
        item.setPushRegistrationID(this.getPushRegistrationID());
        return item;
    }

}
