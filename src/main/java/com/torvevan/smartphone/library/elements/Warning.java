/*
 * Holds one warning as a mutable value object: a code, a message and a description, plus further
 * number, text and list fields read and written through plain getters and setters. Each field
 * starts at 0, an empty string or an empty list, so a fresh instance returns no nulls from its
 * getters. getDeepValueCopy builds a separate copy: number and string fields are assigned
 * directly, HomeeSettings and Node entries are copied through their own getDeepValueCopy, and the
 * id and failed-condition lists are rebuilt as new lists.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class Warning {

    private int code = 0;
    private String message = "";
    private String description = "";

    private int role = 0;
    private int protocol = 0;
    private int since = 0;
    private String url = "";

    /**
     * These lists start empty so that getDeepValueCopy can loop over them on a fresh instance; if
     * a setter is given null, that copy throws a NullPointerException at the matching loop.
     */
    private ArrayList<Node> nodes = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<HomeeSettings> homeeSettings = new ArrayList<>();

    private ArrayList<Integer> failedConditions = new ArrayList<>();
    private String releaseNotes = "";




    private int cubeType = 0;
    private int progress = 0;
    private int nodeID = 0;
    private int status = 0;
    private String reason = "";

    private String version = "";

    private int ftpErrorCode= 0;
    private String ftpErrorMessage= "";

    private int missingNodesBefore = 0;
    private int missingNodesAfter = 0;

    /**
     * These four fields are package-private, not private, so classes in the same package can read
     * and change them directly without the setters.
     */
    String ipAddress = "";
    int port = 0;

    String channelName = "";
    String dataPath = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getSince() {
        return since;
    }

    public void setSince(int since) {
        this.since = since;
    }

    /**
     * Returns the live list, not a copy, so adding or removing nodes through the result changes
     * this warning.
     */
    public ArrayList<Node> getNodes() {
        return nodes;
    }

    /**
     * Stores the caller's list reference as is; later changes the caller makes to that list show
     * up in this warning.
     */
    public void setNodes(ArrayList<Node> nodes) {
        this.nodes = nodes;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public ArrayList<Integer> getFailedConditions() {
        return failedConditions;
    }

    public void setFailedConditions(ArrayList<Integer> failedConditions) {
        this.failedConditions = failedConditions;
    }

    public ArrayList<HomeeSettings> getHomeeSettings() {
        return homeeSettings;
    }

    public void setHomeeSettings(ArrayList<HomeeSettings> homeeSettings) {
        this.homeeSettings = homeeSettings;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }


    public int getCubeType() {
        return cubeType;
    }

    public void setCubeType(int cubeType) {
        this.cubeType = cubeType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getNodeID() {
        return nodeID;
    }

    public void setNodeID(int nodeID) {
        this.nodeID = nodeID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getMissingNodesBefore() {
        return missingNodesBefore;
    }

    public void setMissingNodesBefore(int missingNodesBefore) {
        this.missingNodesBefore = missingNodesBefore;
    }

    public int getMissingNodesAfter() {
        return missingNodesAfter;
    }

    public void setMissingNodesAfter(int missingNodesAfter) {
        this.missingNodesAfter = missingNodesAfter;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }


    /**
     * Returns a new Warning whose four lists are all new objects, so changing a list on the copy
     * never touches this instance.
     */
    public Warning getDeepValueCopy() {
        Warning copy = new Warning();
        copy.setCode(this.code);
        copy.setDescription(this.description);
        copy.setMessage(this.message);

        // Each settings entry is copied through its own getDeepValueCopy, so the copy does not
        // share settings objects with the source.
        ArrayList<HomeeSettings> cloneSettings = new ArrayList<>();
        for (HomeeSettings homeeSettings : this.homeeSettings) {
            HomeeSettings homee = homeeSettings.getDeepValueCopy();
            cloneSettings.add(homee);
        }
        copy.setHomeeSettings(cloneSettings);

        // Strings cannot change, so a new list holding the same string references is enough to
        // keep the copy separate.
        ArrayList<String> cloneIDS=new ArrayList<>();

        for (String s : this.ids) {
            cloneIDS.add(s);
        }
        copy.setIds(cloneIDS);

        // Nodes are copied element by element, which keeps their order, for example source nodes
        // [a, b] become copies [a', b'].
        ArrayList<Node> cloneNodes=new ArrayList<>();
        for (Node n : this.nodes) {
            Node node = n.getDeepValueCopy();
            cloneNodes.add(node);
        }
        copy.setNodes(cloneNodes);


        // Integer values cannot change, so only the list itself needs to be new; the elements are
        // shared.
        ArrayList<Integer> cloneFailedCondition = new ArrayList<>();
        for (Integer i : this.failedConditions) {
            cloneFailedCondition.add(i);
        }
        copy.setFailedConditions(cloneFailedCondition);

        // From here on every field is an int or a String, so a direct assignment already gives the
        // copy its own value.
        copy.setReleaseNotes(this.releaseNotes);
        copy.setSince(this.since);
        copy.setProtocol(this.protocol);
        copy.setRole(this.role);


        copy.setCubeType(this.cubeType);
        copy.setProgress(this.progress);
        copy.setNodeID(this.nodeID);
        copy.setStatus(this.status);
        copy.setReason(this.reason);
        copy.setVersion(this.version);
        copy.setUrl(this.url);

        // Every field declared in the class is set here too, including the four package-private
        // ones, so the copy matches the source field for field.
        copy.setFtpErrorCode(this.ftpErrorCode);
        copy.setFtpErrorMessage(this.ftpErrorMessage);
        copy.setMissingNodesBefore(this.missingNodesBefore);
        copy.setMissingNodesAfter(this.missingNodesAfter);
        copy.setIpAddress(this.ipAddress);
        copy.setPort(this.port);
        copy.setChannelName(this.channelName);
        copy.setDataPath(this.dataPath);

        return copy;
    }
}
