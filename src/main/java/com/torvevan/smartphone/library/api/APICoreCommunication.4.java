package com.torvevan.smartphone.library.api;
import android.util.Log;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;

/**
 * Builds text commands of the form "METHOD:path?key=value&key=value" and sends them over the
 * websocket. Every method returns 0 when the handler reports the message as sent and 1 otherwise.
 * Most methods also return 1 without sending anything while connecting is true.
 */
public class APICoreCommunication {
    public WebsocketHandlerAsync websocketHandler;
    /**
     * This holds the last known settings, which every diffing method uses as its baseline. Only
     * fields that differ from these stored values go into the payload. It must be set before any
     * diffing method runs, because getHomeeSettings() is dereferenced on it without a check.
     */
    APILocalData apiLocalData;

    /**
     * Updates the homee based on provided settings
     *
     * @param HomeeSettings Instance of homeeSettings including settings to be updated
     * @param connecting extension is connecting to homee or not
     * @return 0 if the update command was sent, 1 otherwise
     */
    public int updateHomeeSettings(HomeeSettings HomeeSettings, boolean connecting) {
        // Nothing is sent while connecting, and this method then returns 0. The other methods
        // return 1 in that case. Null settings return 1 and send nothing.
        if(!connecting && HomeeSettings != null) {
            String payload = "";
            /**
             * True while no parameter has been appended yet,
             * so the next parameter needs no leading '&'.
             */
            boolean mark = true;
            // The query is assembled in a fixed order, with time first. When time differs, it
            // opens the query right after '?' and clears mark. Otherwise the query starts empty,
            // so whichever later field is appended first must go without a leading '&'. For
            // example, if time changed to 100 and city is "X", the payload is
            // "PUT:settings?time=100&city=X". If only city is set, it is "PUT:settings?city=X".
            if (HomeeSettings.getTime() != apiLocalData.getHomeeSettings().getTime()) {
                payload = "PUT:settings?time=" + Integer.valueOf(HomeeSettings.getTime()).toString();
                mark = false;
            } else {
                payload = "PUT:settings?";
            }

            // address of the homee
            if (HomeeSettings.getAddress().length() > 0 && mark) {
                payload += "address=" + HomeeSettings.getAddress();
                mark = false;
            } else if (HomeeSettings.getAddress().length() > 0) {
                payload += "&address=" + HomeeSettings.getAddress();
                mark = false;
            }

            // city where the homee is used on
            if (HomeeSettings.getCity().length() > 0 && mark) {
                payload += "city=" + HomeeSettings.getCity();
                mark = false;
            } else if (HomeeSettings.getCity().length() > 0) {
                payload += "&city=" + HomeeSettings.getCity();
                mark = false;
            }

            // zip code of the location of the homee
            if (HomeeSettings.getZip().length() > 0 && mark) {
                payload += "zip=" + HomeeSettings.getZip();
                mark = false;
            } else if (HomeeSettings.getZip().length() > 0) {
                payload += "&zip=" + HomeeSettings.getZip();
                mark = false;
            }

            // state or province the homee is used on
            if (HomeeSettings.getState().length() > 0 && mark) {
                payload += "state=" + HomeeSettings.getState();
                mark = false;
            } else if (HomeeSettings.getState().length() > 0) {
                payload += "&state=" + HomeeSettings.getState();
                mark = false;
            }

            // latitude of the location of the homee
            if (HomeeSettings.getLatitude() != apiLocalData.getHomeeSettings().getLatitude() && mark) {
                payload += "latitude=" + HomeeSettings.getLatitude();
                mark = false;
            } else if (HomeeSettings.getLatitude() != apiLocalData.getHomeeSettings().getLatitude()) {
                payload += "&latitude=" + HomeeSettings.getLatitude();
                mark = false;
            }

            // longitude of the location of the homee
            if (HomeeSettings.getLongitude() != apiLocalData.getHomeeSettings().getLongitude() && mark) {
                payload += "longitude=" + HomeeSettings.getLongitude();
                mark = false;
            } else if (HomeeSettings.getLongitude() != apiLocalData.getHomeeSettings().getLongitude()) {
                payload += "&longitude=" + HomeeSettings.getLongitude();
                mark = false;
            }

            // country of the location of the homee
            if (!HomeeSettings.getCountry().equalsIgnoreCase(apiLocalData.getHomeeSettings().getCountry()) && mark) {
                payload += "country=" + HomeeSettings.getCountry();
                mark = false;
            } else if (!HomeeSettings.getCountry().equalsIgnoreCase(apiLocalData.getHomeeSettings().getCountry())) {
                payload += "&country=" + HomeeSettings.getCountry();
                mark = false;
            }

            // language of the homee
            if (!HomeeSettings.getLanguage().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanguage()) && mark) {
                payload += "language=" + HomeeSettings.getLanguage();
                mark = false;

            } else if (!HomeeSettings.getLanguage().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanguage())) {
                payload += "&language=" + HomeeSettings.getLanguage();
                mark = false;
            }

            // version of the homee
            if (!HomeeSettings.getVersion().equalsIgnoreCase(apiLocalData.getHomeeSettings().getVersion()) && mark) {
                payload += "version=" + HomeeSettings.getVersion();
                mark = false;
            } else if (!HomeeSettings.getVersion().equalsIgnoreCase(apiLocalData.getHomeeSettings().getVersion())) {
                payload += "&version=" + HomeeSettings.getVersion();
                mark = false;
            }

            // lan enabled of the homee
            if (HomeeSettings.getLanEnabled() != apiLocalData.getHomeeSettings().getLanEnabled() && mark) {
                // Integer.valueOf(...).toString() produces the decimal form of the int, the same
                // text that plain string concatenation would give.
                payload += "lan_enabled=" + Integer.valueOf(HomeeSettings.getLanEnabled()).toString();
                mark = false;
            } else if (HomeeSettings.getLanEnabled() != apiLocalData.getHomeeSettings().getLanEnabled()) {
                payload += "&lan_enabled=" + Integer.valueOf(HomeeSettings.getLanEnabled()).toString();
                mark = false;
            }

            // Wlans enabled of the homee
            if (HomeeSettings.getWlanEnabled() != apiLocalData.getHomeeSettings().getWlanEnabled() && mark) {
                payload += "wlan_enabled=" + Integer.valueOf(HomeeSettings.getWlanEnabled()).toString();
                mark = false;
            } else if (HomeeSettings.getWlanEnabled() != apiLocalData.getHomeeSettings().getWlanEnabled()) {
                payload += "&wlan_enabled=" + Integer.valueOf(HomeeSettings.getWlanEnabled()).toString();
                mark = false;
            }

            // wlan ip address of the homee
            if (!HomeeSettings.getWlanIPAddress().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanIPAddress()) && mark) {
                payload += "wlan_ip_address=" + HomeeSettings.getWlanIPAddress();
                mark = false;
            } else if (!HomeeSettings.getWlanIPAddress().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanIPAddress()) && mark == false ) {
                payload += "&wlan_ip_address=" + HomeeSettings.getWlanIPAddress();
                mark = false;
            }

            // wifi ssid of the homee
            if (!HomeeSettings.getWlanSSID().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanSSID()) && mark) {
                payload += "wlan_ssid=" + HomeeSettings.getWlanSSID();
                mark = false;
            } else if (!HomeeSettings.getWlanSSID().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanSSID()) && mark == false) {
                payload += "&wlan_ssid=" + HomeeSettings.getWlanSSID();
                mark = false;
            }

            // Wlan mode of the homee
            if (HomeeSettings.getWlanMode() != apiLocalData.getHomeeSettings().getWlanMode()&& mark) {
                payload += "wlan_mode=" + Integer.valueOf(HomeeSettings.getWlanMode()).toString();
                mark = false;
            } else if (HomeeSettings.getWlanMode() != apiLocalData.getHomeeSettings().getWlanMode()) {
                payload += "&wlan_mode=" + Integer.valueOf(HomeeSettings.getWlanMode()).toString();
                mark = false;
            }

            //Proxy Access of the homee
            if (HomeeSettings.getProxyAccess() != apiLocalData.getHomeeSettings().getProxyAccess() && mark) {
                payload += "proxy_access=" + Integer.valueOf(HomeeSettings.getProxyAccess()).toString();
                mark = false;
            } else if (HomeeSettings.getProxyAccess() != apiLocalData.getHomeeSettings().getProxyAccess()) {
                payload += "&proxy_access=" + Integer.valueOf(HomeeSettings.getProxyAccess()).toString();
                mark = false;
            }

            // Internet Access of the homee
            if (HomeeSettings.getInternetAccess() != apiLocalData.getHomeeSettings().getInternetAccess() && mark) {
                payload += "internet_access=" + Integer.valueOf(HomeeSettings.getInternetAccess()).toString();
                mark = false;
            } else if (HomeeSettings.getInternetAccess() != apiLocalData.getHomeeSettings().getInternetAccess()) {
                payload += "&internet_access=" + Integer.valueOf(HomeeSettings.getInternetAccess()).toString();
                mark = false;
            }

            // LED of the homee
            if (HomeeSettings.getLeds() != apiLocalData.getHomeeSettings().getLeds() && mark) {
                payload += "leds=" + Integer.valueOf(HomeeSettings.getLeds()).toString();
                mark = false;
            } else if (HomeeSettings.getLeds() != apiLocalData.getHomeeSettings().getLeds()) {
                payload += "&leds=" + Integer.valueOf(HomeeSettings.getLeds()).toString();
                mark = false;
                // Webhook key of the homee
            } else if (!HomeeSettings.getWebhookskey().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWebhookskey())) {
                payload += "&webhooks_key=" + HomeeSettings.getWebhookskey();
                mark = false;
            }


            // Beta of the homee
            if (HomeeSettings.getBeta() != apiLocalData.getHomeeSettings().getBeta() && mark) {
                payload += "beta=" + Integer.valueOf(HomeeSettings.getBeta()).toString();
                mark = false;
            } else if (HomeeSettings.getBeta() != apiLocalData.getHomeeSettings().getBeta()) {
                payload += "&beta=" + Integer.valueOf(HomeeSettings.getBeta()).toString();
                mark = false;
            }

            // Anaylytis of the homee
            if (HomeeSettings.getAnalytics() != apiLocalData.getHomeeSettings().getAnalytics() && mark) {
                payload += "enable_analytics=" + Integer.valueOf(HomeeSettings.getAnalytics()).toString();
                mark = false;
            } else if (HomeeSettings.getAnalytics() != apiLocalData.getHomeeSettings().getAnalytics()) {
                payload += "&enable_analytics=" + Integer.valueOf(HomeeSettings.getAnalytics()).toString();
                mark = false;
            }

            // geolocation of the homee
            if (HomeeSettings.getAutomaticLocation() != apiLocalData.getHomeeSettings().getAutomaticLocation() && mark) {
                payload += "automatic_location_detection=" + Integer.valueOf(HomeeSettings.getAutomaticLocation()).toString();
                mark = false;
            } else if (HomeeSettings.getAutomaticLocation() != apiLocalData.getHomeeSettings().getAutomaticLocation()) {
                payload += "&automatic_location_detection=" + Integer.valueOf(HomeeSettings.getAutomaticLocation()).toString();
                mark = false;
            }

            // electricity price of the homee
            if (HomeeSettings.getElectricityPrice() != apiLocalData.getHomeeSettings().getElectricityPrice() && mark) {
                // This is the last field, so mark is not updated after it.
                payload += "electricity_price=" + Integer.valueOf(HomeeSettings.getElectricityPrice()).toString();
            } else if (HomeeSettings.getElectricityPrice() != apiLocalData.getHomeeSettings().getElectricityPrice()) {
                payload += "&electricity_price=" + Integer.valueOf(HomeeSettings.getElectricityPrice()).toString();
            }

            // The websocket handler signals a sent message with 0, and any other code maps to 1
            // here. If no field differs, the bare "PUT:settings?" is still sent.
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else if (HomeeSettings == null) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Set the Update channel when changed manually, just for the beta channel at the moment.
     *
     * @param connecting true if on connect or if other command in progress
     * @param beta Which channel should be choosen
     * @return 0 success, 1 failed
     */
    public int changeUpdateChannel(boolean connecting, int beta) {
        // if no other command is in progress
        if(!connecting) {
            // Beta is sent as given, without comparing it to the stored settings.
            String payload = "PUT:settings?beta=" + beta;

            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Make call to the homee API to save the new weather settings
     *
     * @param HomeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateWeather(HomeeSettings HomeeSettings, boolean connecting) {
        // If not connecting
        if(!connecting) {
            String payload = "";
            // weather extension enabled
            if (HomeeSettings.getWeatherEnabled() != apiLocalData.getHomeeSettings().getWeatherEnabled()) {
                // Only the enabled flag is diffed. When it is unchanged, the payload is
                // "PUT:settings/extensions/" with no extension name, and it is sent anyway.
                payload = "PUT:settings/extensions/weather?enabled=" + HomeeSettings.getWeatherEnabled();
            } else {
                payload = "PUT:settings/extensions/";
            }

            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Sends the WLAN enabled value to homee.
     * It is a PUT:settings command
     *
     * @param modifyWLAN int that should be sent to homee if WLAN is changed
     * @return 0 if the command was sent, 1 otherwise
     */
    public int setWlanEnabled(int modifyWLAN){

        // The value is sent unchanged, with no comparison against the stored settings and no range
        // check. This method does not check any connecting flag.
        String payload = "PUT:settings?wlan_enabled=" + String.valueOf(modifyWLAN);
        // return 0 if sending was successful, to be checked by the controller
        if(this.websocketHandler.sendTextMessage(payload) == 0){
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Sends the LAN enabled value to homee.
     * It is a PUT:settings command
     *
     * @param modifyLAN int that should be sent to homee if LAN is changed
     * @return 0 if the command was sent, 1 otherwise
     */
    public int setLanEnabled(int modifyLAN) {
        // This works like setWlanEnabled. The value is sent as given, and no connecting flag is
        // checked.
        String payload = "PUT:settings?lan_enabled=" + String.valueOf(modifyLAN);
        // return 0 if sending was successful, to be checked by the controller
        if(this.websocketHandler.sendTextMessage(payload) == 0){
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * This function should/will be used when switching to a LAN connection, so we also deactivate the WLAN to enable ethernet
     *
     * @return 0 if the command was sent, 1 otherwise
     */
    public int activateLanConnection() {
        // Standard payload string
        String payload = "PUT:settings?wlan_enabled=0&lan_enabled=1";
        // Both flags travel in one message, so turning WLAN off and LAN on takes a single send.
        if(this.websocketHandler.sendTextMessage(payload) == 0){
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Function sends command to Homee to update time on the value provided via the parameter
     *
     * @param time int that should give the seconds between the 1st Jan 1970 and the wanted date
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateHomeeTime(int time) {
        // Standard payload string
        String payload = "PUT:settings?time="+ String.valueOf(time);
        // return 0 if sending was successful, to be checked by the controller
        if(this.websocketHandler.sendTextMessage(payload) == 0){
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Make call to the homee API to save the new extension settings
     *
     * @param HomeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to the homee or not
     * @param AmazonAlexa Boolean to say if the service should update Amazon Alexa settings (TRUE) or Google assistant (FALSE)
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateExtensionSettings(HomeeSettings HomeeSettings, boolean connecting, boolean AmazonAlexa) {
        // If not connecting
        if(!connecting) {
            String payload = "PUT:settings/extensions/";
            // Each call updates only one extension, chosen by the flag. A change in the other
            // extension's enabled value is not sent in the same call. If the chosen value is
            // unchanged, the payload stays "PUT:settings/extensions/" and is still sent.
            if (AmazonAlexa) {
                // Alexa enabled
                if (HomeeSettings.getAlexaEnabled() != apiLocalData.getHomeeSettings().getAlexaEnabled()) {
                    payload = "PUT:settings/extensions/amazon_alexa?enabled=" + HomeeSettings.getAlexaEnabled();
                }
            } else {
                // Google enabled
                if (HomeeSettings.getGoogleEnabled() != apiLocalData.getHomeeSettings().getGoogleEnabled()) {
                    payload = "PUT:settings/extensions/google_assistant?enabled=" + HomeeSettings.getGoogleEnabled();
                }
            }
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Syncing new devices with the Google Assistant for Google Home
     *
     * @param homeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to the homee or not
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int syncGoogleHome(HomeeSettings homeeSettings, boolean connecting) {
        // If not connecting
        if(!connecting) {
            String payload = "";
            // google sync changed
            if (homeeSettings.getGoogleSync() != apiLocalData.getHomeeSettings().getGoogleSync()) {
                // The syncing value is sent only when it differs from the stored one. Otherwise
                // the generic extensions path is sent without parameters.
                payload = "PUT:settings/extensions/google_assistant?syncing=" + homeeSettings.getGoogleSync();
            } else {
                payload = "PUT:settings/extensions/";
            }
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Make call to the homee API to save the new FTP settings
     *
     * @param HomeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateFtpSettings(HomeeSettings HomeeSettings, boolean connecting) {
        // If not connecting
        if(!connecting) {
            String payload = "";
            // true while no parameter has been appended yet
            boolean mark = true;
            // ftp enabled
            if (HomeeSettings.getFtpEnabled() != apiLocalData.getHomeeSettings().getFtpEnabled()) {
                payload = "PUT:settings/extensions/ftp?enabled=" + HomeeSettings.getFtpEnabled();
                mark = false;
            } else {
                payload = "PUT:settings/extensions/ftp?";
            }

            // ftp protocol
            if (HomeeSettings.getFtpProtocol() != apiLocalData.getHomeeSettings().getFtpProtocol() && !mark) {
                payload += "&protocol=" + HomeeSettings.getFtpProtocol();
                mark = false;

            } else if (HomeeSettings.getFtpProtocol() != apiLocalData.getHomeeSettings().getFtpProtocol() && mark) {
                payload += "protocol=" + HomeeSettings.getFtpProtocol();
                mark = false;
            }

            // ftp port
            if (HomeeSettings.getFtpPort() != apiLocalData.getHomeeSettings().getFtpPort() && !mark) {
                payload += "&port=" + HomeeSettings.getFtpPort();
                mark = false;
            } else if (HomeeSettings.getFtpPort() != apiLocalData.getHomeeSettings().getFtpPort()&& mark) {
                payload += "port=" + HomeeSettings.getFtpPort();
                mark = false;
            }

            // ftp address of the ftp backup
            if (!HomeeSettings.getFtpHostname().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpHostname()) && !mark) {
                payload += "&hostname=" + HomeeSettings.getFtpHostname();
                mark = false;
            } else if (!HomeeSettings.getFtpHostname().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpHostname()) && mark == true) {
                payload += "hostname=" + HomeeSettings.getFtpHostname();
                mark = false;
            }

            // ftp username
            if (!HomeeSettings.getFtpUsername().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpUsername()) && !mark) {
                payload += "&username=" + HomeeSettings.getFtpUsername();
                mark = false;
            } else if (!HomeeSettings.getFtpUsername().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpUsername()) && mark) {
                payload += "username=" + HomeeSettings.getFtpUsername();
                mark = false;
            }

            // ftp password
            if (HomeeSettings.getFtpHasPassword() != apiLocalData.getHomeeSettings().getFtpHasPassword() && !mark) {
                // The password is appended only when the has-password flag differs from the stored
                // one. A new password entered while the flag stays the same is not part of this
                // payload.
                payload += "&password=" + HomeeSettings.getFtpPassword();
                mark = false;
            } else if (HomeeSettings.getFtpHasPassword() != apiLocalData.getHomeeSettings().getFtpHasPassword() && mark) {
                payload += "password=" + HomeeSettings.getFtpPassword();
                mark = false;
            }

            // ftp root path at the ftp backup
            if (!HomeeSettings.getFtpPath().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpPath()) && !mark) {
                payload += "&path=" + HomeeSettings.getFtpPath();
                mark = false;
            } else if (!HomeeSettings.getFtpPath().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpPath()) && mark == true) {
                payload += "path=" + HomeeSettings.getFtpPath();
                mark = false;
            }

            // ftp testing (verbose)
            if (HomeeSettings.getFtpTesting() != apiLocalData.getHomeeSettings().getFtpTesting() && !mark) {
                // This is the last FTP field, so mark is not updated after it.
                payload += "&testing=" + HomeeSettings.getFtpTesting();
            } else if (HomeeSettings.getFtpTesting() != apiLocalData.getHomeeSettings().getFtpTesting() && mark) {
                payload += "testing=" + HomeeSettings.getFtpTesting();
            }


            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Make call to the homee API to save the new Backup settings
     *
     * @param HomeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateBackupSettings(HomeeSettings HomeeSettings, boolean connecting) {
        // If not connecting
        if (!connecting) {
            String payload = "";
            // true while no parameter has been appended yet
            boolean mark = true;
            // backup enabled
            if (HomeeSettings.getBackupEnabled() != apiLocalData.getHomeeSettings().getBackupEnabled()) {
                payload = "PUT:settings/extensions/backup?enabled=" + HomeeSettings.getBackupEnabled();
                mark = false;
            } else {
                payload = "PUT:settings/extensions/backup?";
            }

            // backup destination
            if (HomeeSettings.getBackupDestination() != apiLocalData.getHomeeSettings().getBackupDestination() && !mark) {
                payload += "&destination=" + HomeeSettings.getBackupDestination();
                mark = false;
            } else if (HomeeSettings.getBackupDestination() != apiLocalData.getHomeeSettings().getBackupDestination()&& mark) {
                payload += "destination=" + HomeeSettings.getBackupDestination();
                mark = false;
            }

            // backup folder
            if (!HomeeSettings.getBackupFolder().equalsIgnoreCase(apiLocalData.getHomeeSettings().getBackupFolder()) && !mark) {
                payload += "&folder=" + HomeeSettings.getBackupFolder();
                mark = false;
            } else if (!HomeeSettings.getBackupFolder().equalsIgnoreCase(apiLocalData.getHomeeSettings().getBackupFolder()) && mark == true) {
                payload += "folder=" + HomeeSettings.getBackupFolder();
                mark = false;
            }

            // manual backup export
            if (HomeeSettings.getManualBackup() != apiLocalData.getHomeeSettings().getManualBackup() && !mark) {
                payload += "&manual_export=" + HomeeSettings.getManualBackup();
                mark = false;
            } else if (HomeeSettings.getManualBackup() != apiLocalData.getHomeeSettings().getManualBackup() && mark == true) {
                payload += "manual_export=" + HomeeSettings.getManualBackup();
                mark = false;
            }

            // The full payload is written to the log at error level on every call.
            Log.e("payload", payload);

            if (this.websocketHandler.sendTextMessage(payload) == 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Make call to the homee API to save the new History settings
     *
     * @param HomeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateHistoryExportSettings(HomeeSettings HomeeSettings, boolean connecting) {
        // If not connecting
        if(!connecting) {
            String payload = "";
            // true while no parameter has been appended yet
            boolean mark = true;
            // history export enabled
            if (HomeeSettings.getHistoryEnabled() != apiLocalData.getHomeeSettings().getHistoryEnabled()) {
                payload = "PUT:settings/extensions/history?enabled=" + HomeeSettings.getHistoryEnabled();
                mark = false;
            } else {
                payload = "PUT:settings/extensions/history?";
            }

            // history export destination
            if (HomeeSettings.getHistoyDestination() != apiLocalData.getHomeeSettings().getHistoyDestination() && !mark) {
                payload += "&destination=" + HomeeSettings.getHistoyDestination();
                mark = false;
            } else if (HomeeSettings.getHistoyDestination() != apiLocalData.getHomeeSettings().getHistoyDestination()&& mark) {
                payload += "destination=" + HomeeSettings.getHistoyDestination();
                mark = false;
            }

            // history export folder
            if (!HomeeSettings.getHistoryFolder().equalsIgnoreCase(apiLocalData.getHomeeSettings().getHistoryFolder()) && !mark) {
                payload += "&folder=" + HomeeSettings.getHistoryFolder();
                mark = false;
            } else if (!HomeeSettings.getHistoryFolder().equalsIgnoreCase(apiLocalData.getHomeeSettings().getHistoryFolder()) && mark) {
                payload += "folder=" + HomeeSettings.getHistoryFolder();
                mark = false;
            }

            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Sends command through the websocket to ask for the updated homee settings.
     *
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int getHomeeSettings(boolean connecting) {
        // If not connecting
        if(!connecting) {
            // sending a get request to the homee for its settings
            String payload = "GET:settings";

            // This is a plain request with no parameters. The stored settings are not changed
            // here.
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Send restart command
     *
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int restartHomee(boolean connecting) {
        // If not connecting
        if(!connecting){
            // sending a put request to the homee to restart homee
            String payload = "PUT:settings?restart_homee=1";
            // While connecting, the restart is not sent and 1 is returned. Nothing is kept to send
            // later.
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Send shutdown command
     *
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int shutDownHomee(boolean connecting) {
        // If not connecting
        if(!connecting){
            // This works like restartHomee. A single fixed command is sent, and 1 is returned
            // while connecting.
            String payload = "PUT:settings?shutdown_homee=1";
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    ///////////////////////////////
    //API for: Devices/Attributes//
    ///////////////////////////////

    /**
     * Send request for getting the list of all nodes that are compatible with the specified protocol.
     *
     * @param connecting extension is connecting to homee function
     * @param protocol integer version of the protocol for the devices to be added
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int getHTTPNodes(boolean connecting, int protocol) {
        // If extension is connecting ignore the request
        if(!connecting){
            // Standard payload string
            String payload = "POST:nodes?protocol="+protocol;
            // return 0 if sending was successful, to be checked by the controller
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Send the command through the websocket to homee to add a new device with the
     * specified protocol and cube type. The extra variable is a String that contains further specifications
     * that should be sent to homee via the command.
     *
     * @param connecting extension is connecting to homee function
     * @param protocol int to specify the wanted protocol
     * @param cube_type int to specify the wanted cube_type
     * @param extra extra parameters appended to the command
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int addNewDeviceWithProtocolAndCubetype(boolean connecting, int protocol, int cube_type, String extra) {
        // If extension is not already conntecing
        if(!connecting){
            // Standard payload string
            String payload = "POST:nodes?protocol=" + protocol + "&cube_type=" + cube_type;

            // only add extra information to the command if it is not empty
            if(extra.length() > 0){
                // Extra is appended exactly as given, with no separator. The caller must therefore
                // start it with '&'. For example, protocol 1, cube_type 2 and extra "&a=1" give
                // "POST:nodes?protocol=1&cube_type=2&a=1". An empty extra adds nothing, and a null
                // extra throws at length().
                payload += extra;
            }

            // send the modified string through the websocket
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Cancel the learn mode on the homee
     *
     * @param connecting extension is connecting to homee function
     * @param protocol int to specify the wanted protocol
     * @param cube_type int to specify the wanted cube_type
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int cancelLearnMode(boolean connecting, int protocol, int cube_type) {
        // If extension is not already connecting
        if (!connecting) {
            // Standard payload string
            String payload = "POST:nodes?protocol=" + protocol + "&cube_type=" + cube_type + "&cancel=1";
            // send the modified string through the websocket
            if (this.websocketHandler.sendTextMessage(payload) == 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

}
