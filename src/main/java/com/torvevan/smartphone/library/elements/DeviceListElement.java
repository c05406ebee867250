/*
 * Describes one entry of a device list: a name key, the node protocols and cube types it covers,
 * text keys for short, long and staged process steps, two JSON parameter objects, an export
 * string, its EAN codes and a compatibility string. It has only getters and setters and no copy
 * method; lists and JSONObjects are stored and returned by reference, so a caller that changes a
 * returned object changes this element.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

import org.json.JSONObject;

public class DeviceListElement {

    private String nameKey = "";
    private ArrayList<Integer> nodeProtocols = new ArrayList<Integer>();
    private ArrayList<Integer> cubeTypes = new ArrayList<Integer>();
    private String processShortKey = "";
    private String processLongKey = "";
    /**
     * The two JSON parameter objects start as null, unlike the lists, which start empty, so
     * readers must check for null before using them.
     */
    private JSONObject learnModeParameters = null;
    private JSONObject userInteractionParameters = null;
    /**
     * Three separate key lists for the pre, main and post process steps; each starts empty and is
     * kept as given by its setter.
     */
    private ArrayList<String> preProcessKeys = new ArrayList<String>();
    private ArrayList<String> processKeys = new ArrayList<String>();
    private ArrayList<String> postProcessKeys = new ArrayList<String>();
    private String export = "";
    /**
     * eanCode is a list, so one element can carry several codes, and it starts empty rather than
     * null.
     */
    private ArrayList<String> eanCode = new ArrayList<String>();
    /**
     * compatibility has package access rather than private, so classes in this package can read or
     * set it without the getter and setter.
     */
    String compatibility = "";



    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public ArrayList<Integer> getNodeProtocols() {
        return nodeProtocols;
    }

    public void setNodeProtocols(ArrayList<Integer> nodeProtocols) {
        this.nodeProtocols = nodeProtocols;
    }

    public ArrayList<Integer> getCubeTypes() {
        return cubeTypes;
    }

    public void setCubeTypes(ArrayList<Integer> cubeTypes) {
        this.cubeTypes = cubeTypes;
    }

    public String getProcessShortKey() {
        return processShortKey;
    }

    public void setProcessShortKey(String processShortKey) {
        this.processShortKey = processShortKey;
    }

    public String getProcessLongKey() {
        return processLongKey;
    }

    public void setProcessLongKey(String processLongKey) {
        this.processLongKey = processLongKey;
    }

    public JSONObject getLearnModeParameters() {
        return learnModeParameters;
    }

    public void setLearnModeParameters(JSONObject learnModeParameters) {
        this.learnModeParameters = learnModeParameters;
    }

    public JSONObject getUserInteractionParameters() {
        return userInteractionParameters;
    }

    public void setUserInteractionParameters(JSONObject userInteractionParameters) {
        this.userInteractionParameters = userInteractionParameters;
    }

    public ArrayList<String> getPreProcessKeys() {
        return preProcessKeys;
    }

    public void setPreProcessKeys(ArrayList<String> preProcessKeys) {
        this.preProcessKeys = preProcessKeys;
    }

    public ArrayList<String> getProcessKeys() {
        return processKeys;
    }

    public void setProcessKeys(ArrayList<String> processKeys) {
        this.processKeys = processKeys;
    }

    public ArrayList<String> getPostProcessKeys() {
        return postProcessKeys;
    }

    public void setPostProcessKeys(ArrayList<String> postProcessKeys) {
        this.postProcessKeys = postProcessKeys;
    }

    public String getExport() {
        return export;
    }

    public void setExport(String export) {
        this.export = export;
    }

    public ArrayList<String> getEanCode() {
        return eanCode;
    }

    public void setEanCode(ArrayList<String> eanCode) {
        this.eanCode = eanCode;
    }

    public String getCompatibility() {
        return compatibility;
    }

    public void setCompatibility(String compatibility) {
        this.compatibility = compatibility;
    }
}
