/*
 * Holds the data for one entry in the add-device list: display name, color, availability, and the
 * keys, parameters and protocol lists that DeviceChildHolder passes on when the entry is tapped.
 * It implements Parcelable so an entry can travel in an Intent or Bundle. writeToParcel and the
 * Parcel constructor walk the fields in the same fixed order, with the two JSON objects sent as
 * strings and rebuilt by readJson.
 */
package com.torvevan.homee.smartphone.addDevice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceChild implements Parcelable {

    /**
     * These defaults apply only until a constructor body runs; both constructors assign every
     * field.
     */
    String deviceName   = "";
    int color = 0;
    boolean isAvailable = true;

    /**
     * The field initializers matter to the Parcel constructor, which reads cubeTypes and
     * nodeProtocols into these empty lists instead of creating new ones.
     */
    private ArrayList<Integer> cubeTypes            = new ArrayList<>();
    private String processShortKey                  = "";
    private String processLongKey                   = "";

    /**
     * May be null; writeToParcel writes a null string for a null object, and readJson turns that
     * back into null.
     */
    private JSONObject learnModeParameters          = null;
    private JSONObject userInteractionParameters    = null;

    private ArrayList<String> preProcessKeys        = new ArrayList<>();
    private ArrayList<String> processKeys           = new ArrayList<>();
    private ArrayList<String> postProcessKeys       = new ArrayList<>();
    private ArrayList<Integer> nodeProtocols        = new ArrayList<>();
    private String learnInParameters;
    private ArrayList<String> eanCodes              = new ArrayList<>();
    private String userInteraction;

    /**
     * Stores every list and JSONObject by reference, so the getters hand back these same objects
     * and later changes by the caller show through them.
     */
    public DeviceChild(String deviceName,
                       int color,
                       boolean isAvailable,
                       ArrayList<Integer> cubeTypes,
                       String processShortKey,
                       String processLongKey,
                       JSONObject learnModeParameters,
                       JSONObject userInteractionParameters,
                       ArrayList<String> preProcessKeys,
                       ArrayList<String> processKeys,
                       ArrayList<String> postProcessKeys,
                       ArrayList<Integer> nodeProtocols,
                       String learnInParameters,
                       ArrayList<String> eanCodes,
                       String userInteraction)
    {
        this.deviceName = deviceName;
        this.color = color;
        this.isAvailable = isAvailable;
        this.cubeTypes = cubeTypes;
        this.processShortKey = processShortKey;
        this.processLongKey = processLongKey;
        this.learnModeParameters = learnModeParameters;
        this.userInteractionParameters = userInteractionParameters;
        this.preProcessKeys = preProcessKeys;
        this.processKeys = processKeys;
        this.postProcessKeys = postProcessKeys;
        this.nodeProtocols = nodeProtocols;
        this.learnInParameters = learnInParameters;
        this.userInteraction = userInteraction;
        this.eanCodes = eanCodes;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getColor() {
        return color;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public ArrayList<Integer> getCubeTypes() {
        return cubeTypes;
    }

    public String getProcessShortKey() {
        return processShortKey;
    }

    public String getProcessLongKey() {
        return processLongKey;
    }

    public JSONObject getLearnModeParameters() {
        return learnModeParameters;
    }

    public JSONObject getUserInteractionParameters() {
        return userInteractionParameters;
    }

    public ArrayList<String> getPreProcessKeys() {
        return preProcessKeys;
    }

    public ArrayList<String> getProcessKeys() {
        return processKeys;
    }

    public ArrayList<String> getPostProcessKeys() {
        return postProcessKeys;
    }

    public ArrayList<Integer> getNodeProtocols() {
        return nodeProtocols;
    }

    public String getLearnInParameters() {
        return learnInParameters;
    }

    public ArrayList<String> getEanCodes() {
        return eanCodes;
    }

    public void setEanCodes(ArrayList<String> eanCodes) {
        this.eanCodes = eanCodes;
    }

    public String getUserInteraction() {
        return userInteraction;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(deviceName);
        parcel.writeInt(color);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        parcel.writeByte((byte) (this.isAvailable ? 1 : 0));
        // writeList records each element's type, which readList undoes using the Integer class
        // loader.
        parcel.writeList(cubeTypes);
        parcel.writeString(processShortKey);
        parcel.writeString(processLongKey);
        parcel.writeStringList(preProcessKeys);
        parcel.writeStringList(processKeys);
        parcel.writeStringList(postProcessKeys);
        // JSONObject is not Parcelable, so each object travels as its JSON text, or as a null
        // string when absent.
        parcel.writeString(learnModeParameters == null ? null : learnModeParameters.toString());
        parcel.writeString(userInteractionParameters == null ? null : userInteractionParameters.toString());
        parcel.writeList(nodeProtocols);
        parcel.writeString(learnInParameters);
        parcel.writeStringList(eanCodes);
        parcel.writeString(userInteraction);

    }

    /**
     * Lets Android rebuild entries, and arrays of them, from a Parcel through the protected
     * constructor.
     */
    public static final Creator<DeviceChild> CREATOR = new Creator<DeviceChild>() {
        @Override
        public DeviceChild createFromParcel(Parcel in) {
            return new DeviceChild(in);
        }

        @Override
        public DeviceChild[] newArray(int size) {
            return new DeviceChild[size];
        }
    };

    /**
     * Reads all fields in the order writeToParcel writes them. The two
     * orders must stay in step.
     */
    protected DeviceChild(Parcel in) {

        deviceName = in.readString();
        color = in.readInt();
        isAvailable = in.readByte() != 0;
        // Appends to the list made by the field initializer, which is still empty at this point.
        in.readList(cubeTypes, Integer.class.getClassLoader());
        processShortKey = in.readString();
        processLongKey = in.readString();
        // createStringArrayList builds a new list, or returns null if a null list was written.
        preProcessKeys = in.createStringArrayList();
        processKeys = in.createStringArrayList();
        postProcessKeys = in.createStringArrayList();
        learnModeParameters = readJson(in);
        userInteractionParameters = readJson(in);
        in.readList(nodeProtocols, Integer.class.getClassLoader());
        learnInParameters = in.readString();
        eanCodes = in.createStringArrayList();
        userInteraction = in.readString();
    }

    /**
     * Returns null both when no text was written and when the text is not valid JSON, so a bad
     * payload yields a missing object rather than an exception. Each call consumes exactly one
     * string from the parcel, which keeps the read order aligned.
     */
    private static JSONObject readJson(Parcel in) {
        String s = in.readString();
        if (s == null) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }
}
