/*
 * Plain holder for a homee entry and the user's login data, with getters and setters that store
 * values unchecked, so a setter can still put null in place of a default. getDeepValueCopy builds
 * a second Homee from the current values, so changes made through the copy's setters leave the
 * original untouched.
 */
package com.torvevan.homee.smartphone.elements;

/**
 * One stored homee with the login data of its user, as kept in the homees table of
 * APIHomeesDatabase. Strings default to "" and numbers to 0.
 */
public class Homee {

    /**
     * Starts as an empty string rather than null, so reading a fresh Homee never yields null.
     */
    private String uid = "";
    private String homeeName = "";
    private String homeeImage = "";
    private String accessToken = "";
    /**
     * Stays 0 until a value is set.
     */
    private int userID = 0;
    private String deviceID = "";
    private int expires = 0;
    private int getAccessTokenTimestampInSec = 0;
    private String userName = "";
    private String userPassword = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHomeeName() {
        return homeeName;
    }

    public void setHomeeName(String homeeName) {
        this.homeeName = homeeName;
    }

    public String getHomeeImage() {
        return homeeImage;
    }

    public void setHomeeImage(String homeeImage) {
        this.homeeImage = homeeImage;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public int getGetAccessTokenTimestampInSec() {
        return getAccessTokenTimestampInSec;
    }

    public void setGetAccessTokenTimestampInSec(int getAccessTokenTimestampInSec) {
        this.getAccessTokenTimestampInSec = getAccessTokenTimestampInSec;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * Copies every field one by one. A field added to Homee must get its own line here.
     */
    public Homee getDeepValueCopy() {
        // The copy shares the same String objects. Strings are immutable, so later setter calls on
        // either object cannot affect the other.
        Homee ret = new Homee();
        ret.setUid(uid);
        ret.setHomeeName(homeeName);
        ret.setHomeeImage(homeeImage);
        ret.setAccessToken(accessToken);
        ret.setUserID(userID);
        ret.setDeviceID(deviceID);
        ret.setExpires(expires);
        ret.setGetAccessTokenTimestampInSec(getAccessTokenTimestampInSec);
        ret.setUserName(userName);
        ret.setUserPassword(userPassword);
        return ret;
    }
}
