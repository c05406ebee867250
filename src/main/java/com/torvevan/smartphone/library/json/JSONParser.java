/*
 * Parses JSON text with org.json and classifies incoming messages by which top-level key they
 * carry. The two static parse helpers catch any parse exception, print its stack trace and return
 * null, and getMessageType relies on that null to detect unparseable input. getMessageType then
 * probes a fixed list of keys in order, first as objects and then as arrays. It returns the code
 * of the first key that is present with the expected type, or 0 when none matches.
 */
package com.torvevan.smartphone.library.json;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONParser {

    public JSONParser() {
    }

    /**
     * Returns the parsed object, or null when the text is not a JSON object, for example "[1,2]"
     * or malformed text.
     */
    public static JSONObject parseJSONStringToObject(String string) {
        JSONObject parsedJSONString = null;
        try {
            parsedJSONString = new JSONObject(string);
        } catch (Exception err) {
            err.printStackTrace();
        }
        return parsedJSONString;
    }

    /**
     * Array counterpart of the object helper; returns null on any parse failure, such as text that
     * holds a JSON object.
     */
    public static JSONArray parseJSONStringToArray(String string) {
        JSONArray parsedJSONString = null;
        try {
            parsedJSONString = new JSONArray(string);
        } catch (Exception err) {
            err.printStackTrace();
        }
        return parsedJSONString;// returns null on error
    }

    /**
     * Returns 0 for text that fails to parse or has none of the probed keys. Order decides ties:
     * {"node":{},"nodes":[]} gives 10 because object keys are probed before array keys.
     */
    public int getMessageType(String message) {
        int messageType = 0;
        JSONObject jsonMsgObjectRaw;
        JSONObject jsonMsgObjectDetailed;

        try {
            jsonMsgObjectRaw = parseJSONStringToObject(message);
            // A null result means the helper already caught a parse error, so the message is
            // logged and 0 is returned.
            if (jsonMsgObjectRaw == null ) {
                Log.e("JSONParser -- getMessageType", message.toString());
                Log.e("JSONParser -- getMessageType", "Error parsing json string. \n" + message);
                return messageType;
            }
        } catch (Exception err) {
            Log.e("JSONParser -- parseJSONStringToObject", message.toString());
            Log.e("JSONParser -- parseJSONStringToObject", "Error parsing code. \n" + err.toString());
            return messageType;
        }

        // getJSONObject throws when the key is absent or its value is not an object, so the
        // assignment below is skipped and messageType keeps its earlier value. The null test after
        // it therefore always passes, and the empty catch just moves on to the next key.
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("all");
            messageType = 1;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("warning");
            messageType = 2;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("error");
            messageType = 3;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("prompt");
            messageType = 4;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }

        // Codes do not follow key order: "diary" gives 29 and "restrictions" gives 40, and both
        // are checked before "plan".
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("diary");
            messageType = 29;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("restrictions");
            messageType = 40;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }

        // Both "plan" and "plans" holding objects give 30.
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("plan");
            messageType = 30;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            // If "plans" holds an array, this call throws, so the message falls through to the
            // array probe that gives 31.
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("plans");
            messageType = 30;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }

        // Singular entity objects take codes 10 to 15, and each matching plural array key further
        // down takes that code plus 10, such as "group" 11 and "groups" 21.
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("node");
            messageType = 10;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("group");
            messageType = 11;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("homeegram");
            messageType = 12;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("attribute");
            messageType = 13;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("relationship");
            messageType = 14;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("user");
            messageType = 15;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw
                    .getJSONObject("node_history");
            messageType = 16;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw
                    .getJSONObject("attribute_history");
            messageType = 17;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        // A history object under this key yields 12, the same code as a plain "homeegram" object,
        // so the code alone does not tell the two apart.
        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw
                    .getJSONObject("homeegram_history");
            messageType = 12;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }

        try {
            jsonMsgObjectDetailed = jsonMsgObjectRaw.getJSONObject("settings");
            messageType = 19;
            if (jsonMsgObjectDetailed != null)
                return messageType;
        } catch (Exception err) {
        }

        // Array probes start here; getJSONArray throws when the key is missing or not an array.
        // Example: {"nodes":[...]} fails every object probe above and returns 20.
        try {
            JSONArray jsonMsgArrayDetailed = jsonMsgObjectRaw
                    .getJSONArray("nodes");
            messageType = 20;
            if (jsonMsgArrayDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            JSONArray jsonMsgArrayDetailed = jsonMsgObjectRaw
                    .getJSONArray("groups");
            messageType = 21;
            if (jsonMsgArrayDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {

            JSONArray jsonMsgArrayDetailed = jsonMsgObjectRaw
                    .getJSONArray("plans");
            messageType = 31;
            if (jsonMsgArrayDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {

            JSONArray jsonMsgArrayDetailed = jsonMsgObjectRaw
                    .getJSONArray("homeegrams");
            messageType = 22;
            if (jsonMsgArrayDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            JSONArray jsonMsgArrayDetailed = jsonMsgObjectRaw
                    .getJSONArray("attributes");
            messageType = 23;
            if (jsonMsgArrayDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            JSONArray jsonMsgArrayDetailed = jsonMsgObjectRaw
                    .getJSONArray("relationships");
            messageType = 24;
            if (jsonMsgArrayDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        try {
            JSONArray jsonMsgArrayDetailed = jsonMsgObjectRaw
                    .getJSONArray("users");
            messageType = 25;
            if (jsonMsgArrayDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        // "results" arrays share code 17 with "attribute_history" objects.
        try {
            JSONArray jsonMsgArrayDetailed = jsonMsgObjectRaw
                    .getJSONArray("results");
            messageType = 17;
            if (jsonMsgArrayDetailed != null)
                return messageType;
        } catch (Exception err) {
        }
        // Reached only when every probe threw, so messageType is still 0.
        return messageType;
    }
}
