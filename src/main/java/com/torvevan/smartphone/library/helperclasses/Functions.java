package com.torvevan.smartphone.library.helperclasses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * <b>public class Functions</b>
 * <p>
 * This contains all functions as static methods.
 */
@SuppressWarnings("unused")
public class Functions {

    /**
     * The standard charset definition
     */
    private final static String CHARSET="UTF-8";



    /**
     * This round the given value to the required "places" value
     *
     * @param value  This can be "float" value which should be rounded
     * @param places This is a int value with which indicate how many digits after the comma should be used
     * @return This method return the rounded float value
     */
    public static float round(float value, int places) {
        BigDecimal b = new BigDecimal(Float.toString(value));
        b = b.setScale(places, BigDecimal.ROUND_HALF_UP);
        return b.floatValue();
    }

    /**
     * This round the given value to the required "places" value
     *
     * @param value  This can be "double" value which should be rounded
     * @param places This is a int value with which indicate how many digits after the comma should be used
     * @return This method return the rounded double value
     */
    public static double roundDouble(double value, int places) {
        BigDecimal b = new BigDecimal(Double.toString(value));
        b = b.setScale(places, BigDecimal.ROUND_HALF_UP);
        return b.doubleValue();
    }

    /**
     * This will round the given value up to the next multiple of 0.5. E.g:. 24.2 -> 24.5 , 24.6 -> 25
     *
     * @param value This is the value which should be rouned up to the half
     * @return This method return the rounded value
     */
    public static float roundToHalf(float value) {
        return (float) (Math.ceil((value * 2)) / 2);
    }


    /**
     * This method will search and return the attribute from the given node which is of the pass attributeType
     *
     * @param node          This holds the node inside which the attribute should be searched
     * @param attributeType This indicates with which attribute type the attribute should be identify
     * @return This method return the required attribute if found or null.
     */
    public static Attribute getSpecialAttribute(Node node, int attributeType) {
        for (Attribute attribut : node.getAttributes()) {
            if (attribut.getAttributeType() == attributeType) {
                return attribut;
            }
        }

        return null;
    }


    /**
     * This method will search and return the attribute from the given node which is of the pass attributeType and instance
     *
     * @param node          This holds the node inside which the attribute should be searched
     * @param attributeType This indicates with which attribute type the attribute should be identify
     * @param instance      This indicates with which instance the attribute should match.
     * @return This method return the required attribute if found or null.
     */
    public static Attribute getSpecialAttribute(Node node, int attributeType, int instance) {
        for (Attribute attribut : node.getAttributes()) {
            if (attribut.getAttributeType() == attributeType && attribut.getInstance() == instance) {
                return attribut;
            }
        }

        return null;
    }


    public static String decodeUTF(String str) {

        String sRet = "";
        try {
            sRet = URLDecoder.decode(str, CHARSET);
        } catch (Exception e) {
            // empty
        }

        return sRet;
    }

    public static String getDefaultAttributeHistoryJson(AttributeHistory attributeHistory) {

        if (attributeHistory != null) {
            // build the default string
            String attributeHistoryBuilder = "{\"attribute_history\": {";
            attributeHistoryBuilder += "\"attribute_id\":" + attributeHistory.getAttributeID() + ",";
            attributeHistoryBuilder += "\"from\":" + attributeHistory.getFrom() + ",";
            attributeHistoryBuilder += "\"limit\":" + attributeHistory.getLimit() + ",";
            attributeHistoryBuilder += "\"node_id\":" + attributeHistory.getNodeID() + ",";
            attributeHistoryBuilder += "\"till\":" + attributeHistory.getTill() + ",";
            attributeHistoryBuilder += "\"results\": [{\"series\": [{\"name\":\"" + attributeHistory.getAttributeID() + "\",\"columns\": [\"time\",\"value\",\"changed_by\",\"changed_by_id\",\"state\" ],\"values\": [[1475047788004,0,\"1\",\"0\",\"1\"]]}]},{}]}" + "}";

            return attributeHistoryBuilder;
        }

        return "";
    }


    /**
     * This method will return the device uid of the smartphone.
     *
     * @param context This is reference of the application context
     * @return This return the devices uid or in case of an error a empty string.
     */
    public static String getDeviceUID(Context context) {
        try {
            return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }


    public static String encodeUTF(String str) {

        String sRet = "";
        try {
            sRet = URLEncoder.encode(str, CHARSET).replaceAll("\\+", "%20");
        } catch (Exception e) {
            // empty
        }

        return sRet;
    }


    /**
     * This will generate a random number
     *
     * @param min int which holds the minimum number
     * @param max int which holds the maximum number
     * @return a random int between the min and max value.
     */
    public static int generateRandomNumber(int min, int max) {
        try {
            Random rn = new Random();
            int range = max - min;

            return range > 0 ? rn.nextInt(range) + min : min;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * This method will return the number of seconds since 01.01.1970
     *
     * @return int which holds the seconds since 1970
     */
    public static int getCurrentTimeInSeconds() {
        try {
            return (int) (System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * This will return the current WIFI Configuration f this smartphone
     *
     * @param context This is reference of the application context
     * @return This can return the required WiFiConfiguration or null
     */
    public static WifiConfiguration getCurrentWIFIConfiguration(Context context) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Get the current SSID from WifiInfo
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        WifiConfiguration userConfig = null;

        if (wifiInfo != null) {
            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
            if (list == null) {
                return null;
            }
            for (WifiConfiguration i : list) {
                try {
                    if (i.SSID.equalsIgnoreCase(wifiInfo.getSSID()) && i.SSID.length() == wifiInfo.getSSID().length()) {
                        return i;
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return userConfig;
    }

    /**
     * This method retrieves and returns the current SSID without the quotes
     *
     * @param context This is reference of the application context
     * @return This return the current ssid (name) of the connected wifi ac access point. In case of an error, an empty stirng is returned..
     */
    public static String getCurrentSsid(Context context) {
        String ssid = "";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        assert manager != null;
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (networkInfo.isConnectedOrConnecting()) {
            final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                ssid = connectionInfo.getSSID();
            }
        }

        return ssid.replace("\"", "");
    }


    /**
     * This method return the differnce of two calendar objects in seconds
     *
     * @param corCal  This is c which should be used as the current date time
     * @param compCal This is c which should be used as the compare date time
     * @return This method return the differnece of two calendar objects in seconds
     */
    public static int getDifferenceBetweenTwoCalendarsInSecounds(Calendar corCal, Calendar compCal) {

        int seconds1 = (int) ((corCal.getTimeInMillis() + corCal.getTimeZone().getOffset(corCal.getTimeInMillis())) / 1000);
        int seconds2 = (int) ((compCal.getTimeInMillis() + compCal.getTimeZone().getOffset(compCal.getTimeInMillis())) / 1000);

        if (seconds1 > seconds2) {
            return seconds1 - seconds2;
        } else if (seconds2 > seconds1) {
            return seconds2 - seconds1;
        } else {
            return 0;
        }
    }


    /**
     * This method will convert the given String parameter to an int and return the value
     *
     * @param textToInt This is the java class String which should be changed to an int
     * @return int converted from string or 0 in case of error.
     */
    public static int stringToIntReturnInt(String textToInt) {
        try {
            return Integer.parseInt(textToInt);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }


    /**
     * This method will search through the passed arraylist of users
     * to find a user with the matching id.
     *
     * @return an User object or null.
     * @see User
     */
    public static User getSpecialUser(int userID, ArrayList<User> users) {
        try {
            for (User user : users)
                if (user.getUserID() == userID) {
                    return user;
                }
        } catch (
                NumberFormatException nfe) {
            return null;
        }
        return null;
    }

    /**
     * This will search for devices the have the matching hardwareID
     *
     * @param hardwarID A hardwareID string, used for identification
     * @param devices   An arraylist of devices
     * @return This will return a device object or null
     */
    public static Device getSpecialDevice(String hardwarID, ArrayList<Device> devices) {
        try {
            hardwarID = encodeUTF(hardwarID);
            for (Device device : devices) {
                if (device.getHardwareID().contains(hardwarID)) {
                    return device;
                }
            }
        } catch (NumberFormatException nfe) {
            return null;
        }
        return null;
    }


    /**
     * This will search for devices the have the matching id
     *
     * @param id      A device id, used for identification
     * @param devices An arraylist of devices
     * @return This will return a device object or null
     */
    public static Device getDevice(int id, ArrayList<Device> devices) {
        try {
            for (Device device : devices) {
                if (device.getDeviceID() == id) {
                    return device;
                }
            }
        } catch (NumberFormatException nfe) {
            return null;
        }
        return null;
    }


    /**
     * This method will return the current time
     *
     * @return This return the current time as a Time object
     */
    @SuppressWarnings("deprecation")
    public static Time getCurrentTime() {
        Time t = new Time();
        t.setToNow();
        return t;
    }

    /**
     * This method will return the passed time parameter in the IETF-RFC 2445 format.
     *
     * @param value This will contain the value which should be used to return the result
     * @return This return the time string in the IETF-RFC 2445 format. In case of an error, an empty string is returned
     */
    public static String getTimeStringInRFC2445Format(Time value) {

        String result = "";
        try {
            result = value.format2445() + "Z";
        } catch (Exception e) {
            // empty
        }
        return result;
    }

    /**
     * This will validade the passed IP address
     *
     * @param ipAdress a String.
     * @return an String or empty String.
     */
    public static String getValideIPAddress(String ipAdress) {

        try {
            if (ipAdress != null && !ipAdress.isEmpty()) {
                String[] parts = ipAdress.split("\\.");
                if (parts.length != 4)
                    return "";
                for (String s : parts) {
                    int i = Integer.parseInt(s);
                    if (i < 0 || i > 255) {
                        return "";
                    }
                }
                if (ipAdress.endsWith("."))
                    return "";
            } else {
                return "";
            }
        } catch (NumberFormatException nfe) {
            return "";
        }
        return ipAdress;
    }


    /**
     * This method will start a datagram socket and try to discover the homee box in local network.
     * In the result, a array String, with a size of five, is returned
     *
     * @param context This is reference of the application context
     * @return The array holds [0] the type ("local" or "internet"), [1] the state reported by the box, [2] the path, [3] the protocol and [4] the last element of the box answer
     */
    public static String[] getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(Context context, String boxUID, String siriusCLoudID, String wifiSSID, String standardCloudIP) {
        Settings settings = Settings.getSettingsRef();

        String[] result = new String[5];
        result[0] = "";
        result[1] = "";
        result[2] = "";
        result[3] = "";
        result[4] = "";


        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assert connManager != null;
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mWifi.isAvailable()) {

            byte[] sendBuffer, recBuffer;
            String sendString, recString, recHardware, recIpAddress;
            DatagramPacket receivePacket;
            DatagramSocket client = null;
            StringTokenizer st;

            recBuffer = new byte[1024];
            receivePacket = new DatagramPacket(recBuffer, recBuffer.length);

            try {
                client = new DatagramSocket();
                client.setBroadcast(true);
                sendBuffer = boxUID.getBytes();
                DatagramPacket sendPacket = new DatagramPacket(sendBuffer, boxUID.length(), InetAddress.getByName(settings.broadcastAdresse), settings.broadcastPort);
                client.send(sendPacket);
                client.setSoTimeout(1000);

                do {
                    try {
                        client.receive(receivePacket);

                        recHardware = "";
                        recIpAddress = "";
                        recString = new String(receivePacket.getData());
                        recString = recString.substring(0, receivePacket.getLength());
                        recIpAddress = receivePacket.getAddress().toString();
                        recIpAddress = recIpAddress.substring(1, recIpAddress.length());

                        if (recString.length() <= 0 && recIpAddress.length() <= 0) {
                            result[0] = "internet";
                            result[1] = "";

                            if (TextUtils.isEmpty(standardCloudIP)) {
                                result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + ".cloud.example";
                            } else {
                                result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + standardCloudIP;
                            }
                            result[3] = "new_homee";
                            settings.isLocalUrlPath = false;
                        } else {

                            st = new StringTokenizer(recString, ":");
                            String id = "", siriusID = "", version = "", lastError = "", protocol = "";
                            recHardware = "";

                            // get the state
                            if (st.hasMoreTokens()) {
                                id = st.nextToken();
                            }
                            // get the version
                            if (st.hasMoreTokens()) {
                                version = st.nextToken();
                            }
                            // get the identifier
                            if (st.hasMoreTokens()) {
                                siriusID = st.nextToken();
                            }

                            // protocol version
                            if (st.hasMoreTokens()) {
                                recHardware = st.nextToken();
                                protocol = "new_homee";
                            } else {
                                protocol = "old_homee";
                            }

                            // next element is the last error
                            if (st.hasMoreTokens()) {
                                lastError = st.nextToken();
                            }

                            if (id.equalsIgnoreCase("initialized") || id.equalsIgnoreCase("uninitialized") || id.equalsIgnoreCase("wlan_failed")) {
                                // the local link is only used if the identifier matches the cloud ID or the version matches the box UID

                                if (siriusID.equalsIgnoreCase(siriusCLoudID) || boxUID.equalsIgnoreCase(version)) {

                                    if (getValideIPAddress(recIpAddress).length() > 0) {
                                        result[0] = "local";
                                        result[1] = id;
                                        result[2] = "ws://" + recIpAddress + ":7681";
                                        result[3] = protocol;
                                        result[4] = lastError;
                                        settings.isLocalUrlPath = true;
                                        break;
                                    } else {
                                        result[0] = "internet";
                                        result[1] = id;

                                        if (TextUtils.isEmpty(standardCloudIP)) {
                                            result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + ".cloud.example";
                                        } else {
                                            result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + standardCloudIP;
                                        }
                                        result[3] = protocol;
                                        result[4] = lastError;
                                        settings.isLocalUrlPath = false;
                                        break;
                                    }
                                } else {
                                    result[0] = "internet";
                                    result[1] = id;
                                    if (TextUtils.isEmpty(standardCloudIP)) {
                                        result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + ".cloud.example";
                                    } else {
                                        result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + standardCloudIP;
                                    }
                                    result[3] = protocol;
                                    result[4] = lastError;
                                    settings.isLocalUrlPath = false;
                                }
                            } else {
                                result[0] = "internet";
                                result[1] = id;
                                if (TextUtils.isEmpty(standardCloudIP)) {
                                    result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + ".cloud.example";
                                } else {
                                    result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + standardCloudIP;
                                }
                                result[3] = protocol;
                                result[4] = lastError;
                                settings.isLocalUrlPath = false;
                            }
                        }
                    } catch (Exception e) {
                        result[0] = "internet";
                        result[1] = "";
                        if (TextUtils.isEmpty(standardCloudIP)) {
                            result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + ".cloud.example";
                        } else {
                            result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + standardCloudIP;
                        }
                        result[3] = "new_homee";
                        settings.isLocalUrlPath = false;
                        break;
                    }
                } while (true);
                client.close();
            } catch (Exception e) {
                result[0] = "internet";
                result[1] = "";
                if (TextUtils.isEmpty(standardCloudIP)) {
                    result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + ".cloud.example";
                } else {
                    result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + standardCloudIP;
                }
                result[3] = "new_homee";
                settings.isLocalUrlPath = false;
            } finally {
                if (client != null) {
                    client.close();
                }
            }
        } else {
            result[0] = "internet";
            result[1] = "";
            if (TextUtils.isEmpty(standardCloudIP)) {
                result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + ".cloud.example";
            } else {
                result[2] = "wss://" + boxUID + settings.wsuriIPOrURLPath + standardCloudIP;
            }
            result[3] = "new_homee";
            settings.isLocalUrlPath = false;
        }

        return result;
    }


    /**
     * This method will return a boolen if a valid connection to the internet can be establised.
     * This should never be executed on the main (UI) thread.
     *
     * @param context This is reference of the application context
     * @return true if the check URL answered with HTTP 204 and an empty body, otherwise false
     */
    public static boolean isConnectedToInternet(Context context) {

        if (isNetworkAvailable(context)) {
            HttpURLConnection urlc = null;

            try {
                urlc = (HttpURLConnection) (
                        new URL("http://clients3.google.com/generate_204")
                                .openConnection());
                urlc.setRequestProperty("User-Agent", "Android");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.connect();
                return (urlc.getResponseCode() == 204 &&
                        urlc.getContentLength() == 0);
            } catch (IOException e) {
                Log.e("hasInternetAccess", "Error checking internet connection", e);
                return false;
            } finally {
                if (urlc != null) {
                    urlc.disconnect();
                }
            }
        } else {
            Log.d("hasInternetAccess", "No network available!");
            return false;
        }
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        assert connectivityManager != null;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * This returns a user friendly smartphone name.
     *
     * @return This will be the smartpone name.
     */
    public static String getSmartphoneName() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;

            if (model.startsWith(manufacturer)) {
                return capitalize(model);
            } else {
                return capitalize(manufacturer) + " " + model;
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Capitalizes the string
     *
     * @return returns the capitalized String
     */
    @SuppressWarnings("SpellCheckingInspection")
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phraseNext = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phraseNext = phraseNext + Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phraseNext = phraseNext + c;
        }
        return phraseNext;
    }

    /**
     * This method will turn the boolean value into int.
     *
     * @param value This will contain the value which should be used to return the result
     * @return This return 1 for true and 0 for false
     */
    public static int booleanToIntReturnInt(boolean value) {

        return value ? 1 : 0;
    }


    /**
     * This method return a default "all" json returned from homee.
     *
     * @return This return the allJSON as a String.
     */
    public static String getDefaultAllJson() {

        String allBuilder = "{\"all\": {";
        allBuilder += "\"users\": [],";
        allBuilder += "\"nodes\": [],";
        allBuilder += "\"groups\": [],";
        allBuilder += "\"relationships\": [],";
        allBuilder += "\"homeegrams\": [],";
        allBuilder += "\"settings\": {}";
        allBuilder += "}}";

        return allBuilder;
    }

    /**
     * This method will turn the int value into boolean.
     *
     * @param value This will contain the value which should be used to return the result
     * @return This return true if the value is 1, otherwise false.
     */
    public static boolean intToBooleanReturnBoolean(int value) {
        return value == 1;
    }

}
