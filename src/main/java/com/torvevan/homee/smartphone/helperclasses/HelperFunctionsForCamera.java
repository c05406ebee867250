/*
 * Reads camera settings out of a node's manual JSON and talks to the camera over HTTP. Each getter
 * parses the JSON again and returns an empty string when parsing fails or the key is missing.
 * Command URLs sit under a nested "commands" object. sendGET probes a URL for its status code, and
 * getBitmapFromURL downloads an image and decodes it.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HelperFunctionsForCamera {

    /**
     * Catching Throwable means any failure, including null input, gives an empty string. Values
     * that are not strings are turned into text with toString.
     */
    public static String getBaseURLLocal(String nodeManualJSON) {
        String result = "";

        try {
            JSONObject nodeManualObj = new JSONObject(nodeManualJSON);
            result = nodeManualObj.get("baseUrlLocal").toString();
        } catch (Throwable t) {}

        return result;
    }

    public static String getBaseURLOnline(String nodeManualJSON) {
        String result = "";

        try {
            JSONObject nodeManualObj = new JSONObject(nodeManualJSON);
            result = nodeManualObj.get("baseUrlOnline").toString();
        } catch (Throwable t) {}

        return result;
    }

    /**
     * If "commands" is not a JSON object, the cast throws and the result stays an empty string;
     * the image and ping getters below work the same way.
     */
    public static String getLiveStream(String nodeManualJSON) {
        String result = "";

        try {
            JSONObject nodeManualObj = new JSONObject(nodeManualJSON);
            JSONObject commands      = (JSONObject)nodeManualObj.get("commands");
            result = commands.get("video").toString();
        } catch (Throwable t) {}

        return result;
    }

    public static String getImageFromStream(String nodeManualJSON) {
        String result = "";

        try {
            JSONObject nodeManualObj = new JSONObject(nodeManualJSON);
            JSONObject commands      = (JSONObject)nodeManualObj.get("commands");
            result = commands.get("image").toString();
        } catch (Throwable t) {}

        return result;
    }

    public static String getPingCommand(String nodeManualJSON) {
        String result = "";

        try {
            JSONObject nodeManualObj = new JSONObject(nodeManualJSON);
            JSONObject commands      = (JSONObject)nodeManualObj.get("commands");
            result = commands.get("ping").toString();
        } catch (Throwable t) {}

        return result;
    }

    /**
     * Returns the HTTP status code. It returns 0 when the URL is malformed, or when connecting or
     * reading fails within the 1-second timeouts, because those IOExceptions are caught here. The
     * connection is always released in the finally block.
     */
    public static int sendGET(String urlString) throws IOException {
        int responseCode = 0;

        HttpURLConnection connection = null;

        try {
            URL url = new URL(urlString);

            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return responseCode;
    }

    /**
     * Returns null when the request fails or when BitmapFactory cannot decode the response. Only a
     * 5-second connect timeout is set; reading has no time limit set here.
     */
    public static Bitmap getBitmapFromURL(String urlString) {
        Bitmap bmp = null;

        HttpURLConnection connection = null;

        try {
            URL url = new URL(urlString);

            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(5000);
            connection.connect();

            bmp = BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bmp;
    }
}
