/*
 * Holds the hub settings as flat fields with getters and setters, plus three lists: the available
 * SSIDs, the cubes and the presence attribute IDs. A new instance starts with empty strings,
 * zeros, false and empty lists, except leds and comparisonPrice, which start at -1.
 * getDeepValueCopy builds a second instance that shares no list with this one, so a screen can
 * edit the copy and compare or discard it without touching the original. Getters hand out the live
 * lists, and the list setters store the caller's list itself, so changes made through either show
 * up in this instance.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * The hub settings ("settings" in the hub JSON) with the state of its extensions. Flags are ints, 1 meaning on. The has-flags tell whether the hub offers an extension at all.
 */
public class HomeeSettings {
    /**
     * All the text fields start as empty strings, never null. The copy shares the same String
     * objects, which is harmless because Strings cannot be changed.
     */
    private String address = "";
    private String city = "";
    private String zip = "";
    private String state = "";
    private String country = "";
    private String countryCode = "";
    private String language = "";
    private String version = "";
    private String uid = "";
    private String homeeName = "";
    private String gatewayID = "";
    private String timeZone = "";
    private String wlanSSID = "";
    private String wlanIPAddress = "";
    private String lanIPAddress = "";
    private String webhookskey = "";
    private String b2bPartner = "";
    /**
     * Coordinates are doubles starting at 0; nothing here checks their range.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * time is a bare int copied by value; this class gives it no unit.
     */
    private int time = 0;
    /**
     * The enabled, access and mode values here are ints rather than booleans, so any int passes
     * through unchecked.
     */
    private int wlanEnabled = 0;
    private int wlanMode = 0;
    private int lanEnabled = 0;
    private int internetAccess = 0;
    private int proxyAccess = 0;
    /**
     * Starts at -1, not 0 as the other int fields do; the copy carries -1 over unchanged.
     */
    private int leds = -1;
    private int beta = 0;
    private int analytics = 0;
    private int automaticLocation = 0;
    /**
     * Count and limit are stored side by side, but nothing in this class compares them or stops
     * the count from passing the limit.
     */
    private int emailDailyCount = 0;
    private int emailDailyLimit = 0;
    /**
     * Created with the instance, so getAvailableSsids returns an empty list rather than null until
     * setAvailableSsids replaces it.
     */
    private ArrayList<String> availableSsids = new ArrayList<String>();
    /**
     * No setter exists for cubes; they are only added or removed through the list getCubes
     * returns, and the copy fills its own list the same way.
     */
    private ArrayList<Cube> cubes = new ArrayList<Cube>();
    private int weatherEnabled = 0;
    private int alexaEnabled = 0;
    private int googleEnabled = 0;
    private int googleSync = 0;
    private int homekitEnabled = 0;
    private int axa = 0;
    private int quarzEnabled = 0;
    /**
     * Whether the hub offers Dropbox is a boolean, while the connection state beside it is an int.
     */
    private boolean hasDropbox = false;
    private int dropBoxConnected = 0;
    /**
     * The FTP block follows the same pattern: a boolean for whether the hub offers it, then ints
     * and strings for its configuration.
     */
    private boolean jsonHasFtp = false;
    private int ftpEnabled = 0;
    private int ftpPort = 0;
    private int ftpProtocol = 0;
    private int ftpTesting = 0;
    private int ftpHasPassword = 0;
    private String ftpHostname = "";
    private String ftpUsername = "";
    /**
     * Held as plain text and carried into every deep copy like the other strings.
     */
    private String ftpPassword = "";
    private String ftpPath = "";
    /**
     * The error flag, code and message are set separately; clearing the flag leaves the old code
     * and message in place.
     */
    private boolean ftpHasError = false;
    private int ftpErrorCode = 0;
    private String ftpErrorMessage = "";
    private int backupEnabled = 0;
    private int backupDestination = 0;
    private int manualBackup = 0;
    private String backupFolder = "";
    private int historyEnabled = 0;
    /**
     * Used under its own name, histoyDestination, by both its getter and its setter.
     */
    private int histoyDestination = 0;
    private String historyFolder = "";
    private boolean hasElectricityPrice = false;
    private int electricityPrice = 0;
    /**
     * Starts at -1, unlike electricityPrice, which starts at 0.
     */
    private int comparisonPrice = -1;
    private int presenceEnabled = 0;
    /**
     * Boxed Integers, so the copy can share the elements while still having a separate list.
     */
    private ArrayList<Integer> presenceAttributeIDs = new ArrayList<Integer>();

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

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

    public String getGatewayID() {
        return gatewayID;
    }

    public void setGatewayID(String gatewayID) {
        this.gatewayID = gatewayID;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getWlanSSID() {
        return wlanSSID;
    }

    public void setWlanSSID(String wlanSSID) {
        this.wlanSSID = wlanSSID;
    }

    public String getWlanIPAddress() {
        return wlanIPAddress;
    }

    public void setWlanIPAddress(String wlanIPAddress) {
        this.wlanIPAddress = wlanIPAddress;
    }

    public String getLanIPAddress() {
        return lanIPAddress;
    }

    public void setLanIPAddress(String lanIPAddress) {
        this.lanIPAddress = lanIPAddress;
    }

    public String getWebhookskey() {
        return webhookskey;
    }

    public void setWebhookskey(String webhookskey) {
        this.webhookskey = webhookskey;
    }

    public String getB2bPartner() {
        return b2bPartner;
    }

    public void setB2bPartner(String b2bPartner) {
        this.b2bPartner = b2bPartner;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getWlanEnabled() {
        return wlanEnabled;
    }

    public void setWlanEnabled(int wlanEnabled) {
        this.wlanEnabled = wlanEnabled;
    }

    public int getWlanMode() {
        return wlanMode;
    }

    public void setWlanMode(int wlanMode) {
        this.wlanMode = wlanMode;
    }

    public int getLanEnabled() {
        return lanEnabled;
    }

    public void setLanEnabled(int lanEnabled) {
        this.lanEnabled = lanEnabled;
    }

    public int getInternetAccess() {
        return internetAccess;
    }

    public void setInternetAccess(int internetAccess) {
        this.internetAccess = internetAccess;
    }

    public int getProxyAccess() {
        return proxyAccess;
    }

    public void setProxyAccess(int proxyAccess) {
        this.proxyAccess = proxyAccess;
    }

    public int getLeds() {
        return leds;
    }

    public void setLeds(int leds) {
        this.leds = leds;
    }

    public int getBeta() {
        return beta;
    }

    public void setBeta(int beta) {
        this.beta = beta;
    }

    public int getAnalytics() {
        return analytics;
    }

    public void setAnalytics(int analytics) {
        this.analytics = analytics;
    }

    public int getAutomaticLocation() {
        return automaticLocation;
    }

    public void setAutomaticLocation(int automaticLocation) {
        this.automaticLocation = automaticLocation;
    }

    public int getEmailDailyCount() {
        return emailDailyCount;
    }

    public void setEmailDailyCount(int emailDailyCount) {
        this.emailDailyCount = emailDailyCount;
    }

    public int getEmailDailyLimit() {
        return emailDailyLimit;
    }

    public void setEmailDailyLimit(int emailDailyLimit) {
        this.emailDailyLimit = emailDailyLimit;
    }

    /**
     * Returns the live list, not a copy, so adding or removing an SSID here changes this instance.
     */
    public ArrayList<String> getAvailableSsids() {
        return availableSsids;
    }

    /**
     * Stores the list passed in, not a copy; a null stored here makes getDeepValueCopy throw a
     * NullPointerException when it builds the new list.
     */
    public void setAvailableSsids(ArrayList<String> availableSsids) {
        this.availableSsids = availableSsids;
    }

    /**
     * The only way to change the cubes; edits to this list are edits to this instance.
     */
    public ArrayList<Cube> getCubes() {
        return cubes;
    }

    public int getWeatherEnabled() {
        return weatherEnabled;
    }

    public void setWeatherEnabled(int weatherEnabled) {
        this.weatherEnabled = weatherEnabled;
    }

    public int getAlexaEnabled() {
        return alexaEnabled;
    }

    public void setAlexaEnabled(int alexaEnabled) {
        this.alexaEnabled = alexaEnabled;
    }

    public int getGoogleEnabled() {
        return googleEnabled;
    }

    public void setGoogleEnabled(int googleEnabled) {
        this.googleEnabled = googleEnabled;
    }

    public int getGoogleSync() {
        return googleSync;
    }

    public void setGoogleSync(int googleSync) {
        this.googleSync = googleSync;
    }

    public int getHomekitEnabled() {
        return homekitEnabled;
    }

    public void setHomekitEnabled(int homekitEnabled) {
        this.homekitEnabled = homekitEnabled;
    }

    public int getAxa() {
        return axa;
    }

    public void setAxa(int axa) {
        this.axa = axa;
    }

    public int getQuarzEnabled() {
        return quarzEnabled;
    }

    public void setQuarzEnabled(int quarzEnabled) {
        this.quarzEnabled = quarzEnabled;
    }

    public boolean isHasDropbox() {
        return hasDropbox;
    }

    public void setHasDropbox(boolean hasDropbox) {
        this.hasDropbox = hasDropbox;
    }

    public int getDropBoxConnected() {
        return dropBoxConnected;
    }

    public void setDropBoxConnected(int dropBoxConnected) {
        this.dropBoxConnected = dropBoxConnected;
    }

    public boolean isJsonHasFtp() {
        return jsonHasFtp;
    }

    public void setJsonHasFtp(boolean jsonHasFtp) {
        this.jsonHasFtp = jsonHasFtp;
    }

    public int getFtpEnabled() {
        return ftpEnabled;
    }

    public void setFtpEnabled(int ftpEnabled) {
        this.ftpEnabled = ftpEnabled;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public void setFtpPort(int ftpPort) {
        this.ftpPort = ftpPort;
    }

    public int getFtpProtocol() {
        return ftpProtocol;
    }

    public void setFtpProtocol(int ftpProtocol) {
        this.ftpProtocol = ftpProtocol;
    }

    public int getFtpTesting() {
        return ftpTesting;
    }

    public void setFtpTesting(int ftpTesting) {
        this.ftpTesting = ftpTesting;
    }

    public int getFtpHasPassword() {
        return ftpHasPassword;
    }

    public void setFtpHasPassword(int ftpHasPassword) {
        this.ftpHasPassword = ftpHasPassword;
    }

    public String getFtpHostname() {
        return ftpHostname;
    }

    public void setFtpHostname(String ftpHostname) {
        this.ftpHostname = ftpHostname;
    }

    public String getFtpUsername() {
        return ftpUsername;
    }

    public void setFtpUsername(String ftpUsername) {
        this.ftpUsername = ftpUsername;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }

    public void setFtpPassword(String ftpPassword) {
        this.ftpPassword = ftpPassword;
    }

    public String getFtpPath() {
        return ftpPath;
    }

    public void setFtpPath(String ftpPath) {
        this.ftpPath = ftpPath;
    }

    public boolean isFtpHasError() {
        return ftpHasError;
    }

    public void setFtpHasError(boolean ftpHasError) {
        this.ftpHasError = ftpHasError;
    }

    public int getFtpErrorCode() {
        return ftpErrorCode;
    }

    public void setFtpErrorCode(int ftpErrorCode) {
        this.ftpErrorCode = ftpErrorCode;
    }

    public String getFtpErrorMessage() {
        return ftpErrorMessage;
    }

    public void setFtpErrorMessage(String ftpErrorMessage) {
        this.ftpErrorMessage = ftpErrorMessage;
    }

    public int getBackupEnabled() {
        return backupEnabled;
    }

    public void setBackupEnabled(int backupEnabled) {
        this.backupEnabled = backupEnabled;
    }

    public int getBackupDestination() {
        return backupDestination;
    }

    public void setBackupDestination(int backupDestination) {
        this.backupDestination = backupDestination;
    }

    public int getManualBackup() {
        return manualBackup;
    }

    public void setManualBackup(int manualBackup) {
        this.manualBackup = manualBackup;
    }

    public String getBackupFolder() {
        return backupFolder;
    }

    public void setBackupFolder(String backupFolder) {
        this.backupFolder = backupFolder;
    }

    public int getHistoryEnabled() {
        return historyEnabled;
    }

    public void setHistoryEnabled(int historyEnabled) {
        this.historyEnabled = historyEnabled;
    }

    public int getHistoyDestination() {
        return histoyDestination;
    }

    public void setHistoyDestination(int histoyDestination) {
        this.histoyDestination = histoyDestination;
    }

    public String getHistoryFolder() {
        return historyFolder;
    }

    public void setHistoryFolder(String historyFolder) {
        this.historyFolder = historyFolder;
    }

    public boolean isHasElectricityPrice() {
        return hasElectricityPrice;
    }

    public void setHasElectricityPrice(boolean hasElectricityPrice) {
        this.hasElectricityPrice = hasElectricityPrice;
    }

    public int getElectricityPrice() {
        return electricityPrice;
    }

    public void setElectricityPrice(int electricityPrice) {
        this.electricityPrice = electricityPrice;
    }

    public int getComparisonPrice() {
        return comparisonPrice;
    }

    public void setComparisonPrice(int comparisonPrice) {
        this.comparisonPrice = comparisonPrice;
    }

    public int getPresenceEnabled() {
        return presenceEnabled;
    }

    public void setPresenceEnabled(int presenceEnabled) {
        this.presenceEnabled = presenceEnabled;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this instance.
     */
    public ArrayList<Integer> getPresenceAttributeIDs() {
        return presenceAttributeIDs;
    }

    /**
     * Keeps the caller's list itself; null makes the list copy in getDeepValueCopy throw a
     * NullPointerException.
     */
    public void setPresenceAttributeIDs(ArrayList<Integer> presenceAttributeIDs) {
        this.presenceAttributeIDs = presenceAttributeIDs;
    }

    /**
     * Returns an independent instance; lists are copied element by element.
     */
    public HomeeSettings getDeepValueCopy() {
        // The new instance brings its own empty lists, so the cubes added below go into a fresh
        // list and not into this one.
        HomeeSettings item = new HomeeSettings();
        item.setAddress(this.getAddress());
        item.setCity(this.getCity());
        item.setZip(this.getZip());
        item.setState(this.getState());
        item.setCountry(this.getCountry());
        item.setCountryCode(this.getCountryCode());
        item.setLanguage(this.getLanguage());
        item.setVersion(this.getVersion());
        item.setUid(this.getUid());
        item.setHomeeName(this.getHomeeName());
        item.setGatewayID(this.getGatewayID());
        item.setTimeZone(this.getTimeZone());
        item.setWlanSSID(this.getWlanSSID());
        item.setWlanIPAddress(this.getWlanIPAddress());
        item.setLanIPAddress(this.getLanIPAddress());
        item.setWebhookskey(this.getWebhookskey());
        item.setB2bPartner(this.getB2bPartner());
        item.setLatitude(this.getLatitude());
        item.setLongitude(this.getLongitude());
        item.setTime(this.getTime());
        item.setWlanEnabled(this.getWlanEnabled());
        item.setWlanMode(this.getWlanMode());
        item.setLanEnabled(this.getLanEnabled());
        item.setInternetAccess(this.getInternetAccess());
        item.setProxyAccess(this.getProxyAccess());
        // Copies -1 unchanged, so a value that was never set stays unset in the copy.
        item.setLeds(this.getLeds());
        item.setBeta(this.getBeta());
        item.setAnalytics(this.getAnalytics());
        item.setAutomaticLocation(this.getAutomaticLocation());
        item.setEmailDailyCount(this.getEmailDailyCount());
        item.setEmailDailyLimit(this.getEmailDailyLimit());
        // A new ArrayList of the same Strings; since Strings cannot be changed, adding or removing
        // on either side never affects the other.
        item.setAvailableSsids(new ArrayList<String>(this.availableSsids));
        // Each Cube is copied with its own getDeepValueCopy, in the same order; an empty list
        // leaves the copy's list empty.
        for (Cube cube : this.cubes) {
            item.getCubes().add(cube.getDeepValueCopy());
        }
        item.setWeatherEnabled(this.getWeatherEnabled());
        item.setAlexaEnabled(this.getAlexaEnabled());
        item.setGoogleEnabled(this.getGoogleEnabled());
        item.setGoogleSync(this.getGoogleSync());
        item.setHomekitEnabled(this.getHomekitEnabled());
        item.setAxa(this.getAxa());
        item.setQuarzEnabled(this.getQuarzEnabled());
        item.setHasDropbox(this.isHasDropbox());
        item.setDropBoxConnected(this.getDropBoxConnected());
        item.setJsonHasFtp(this.isJsonHasFtp());
        item.setFtpEnabled(this.getFtpEnabled());
        item.setFtpPort(this.getFtpPort());
        item.setFtpProtocol(this.getFtpProtocol());
        item.setFtpTesting(this.getFtpTesting());
        item.setFtpHasPassword(this.getFtpHasPassword());
        item.setFtpHostname(this.getFtpHostname());
        item.setFtpUsername(this.getFtpUsername());
        // The password is copied like every other string field.
        item.setFtpPassword(this.getFtpPassword());
        item.setFtpPath(this.getFtpPath());
        item.setFtpHasError(this.isFtpHasError());
        item.setFtpErrorCode(this.getFtpErrorCode());
        item.setFtpErrorMessage(this.getFtpErrorMessage());
        item.setBackupEnabled(this.getBackupEnabled());
        item.setBackupDestination(this.getBackupDestination());
        item.setManualBackup(this.getManualBackup());
        item.setBackupFolder(this.getBackupFolder());
        item.setHistoryEnabled(this.getHistoryEnabled());
        item.setHistoyDestination(this.getHistoyDestination());
        item.setHistoryFolder(this.getHistoryFolder());
        item.setHasElectricityPrice(this.isHasElectricityPrice());
        item.setElectricityPrice(this.getElectricityPrice());
        item.setComparisonPrice(this.getComparisonPrice());
        item.setPresenceEnabled(this.getPresenceEnabled());
        // A separate list of the same boxed Integers, which cannot be changed, so the two lists
        // stay independent.
        item.setPresenceAttributeIDs(new ArrayList<Integer>(this.presenceAttributeIDs));
        return item;
    }

}
