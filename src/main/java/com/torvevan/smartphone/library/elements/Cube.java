/*
 * Holds the settings and status of one cube: type, order, protocol, firmware text, serial number,
 * network channel, missing-node and duty cycle values, and flags for resetting, duty cycle
 * notifications, a running update and repair. It has only getters, setters and getDeepValueCopy,
 * which carries all twelve fields over to a new Cube.
 */
package com.torvevan.smartphone.library.elements;

public class Cube {

    private int type = 0;
    private int order = 0;
    private int protocol = 0;
    private String firmware = "";

    private boolean isResetable = false;
    /**
     * missingNodes and currentDutyCycle start at -1 while the other int fields start at 0, so a
     * Cube on which these setters were never called can be told apart from one set to 0.
     */
    private int missingNodes = -1;
    private int networkChannel = 0;
    private int currentDutyCycle = -1;
    private boolean dutyCycleNotifications = false;
    private boolean cubeUpdateRunning = false;

    private String serialNumber = "";

    private boolean repair = false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public boolean isResetable() {
        return isResetable;
    }

    /**
     * The parameter name differs from the field isResetable, so the assignment needs no this.
     * qualifier.
     */
    public void setResetable(boolean resetable) {
        isResetable = resetable;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getMissingNodes() {
        return missingNodes;
    }

    public void setMissingNodes(int missingNodes) {
        this.missingNodes = missingNodes;
    }

    public int getNetworkChannel() {
        return networkChannel;
    }

    public void setNetworkChannel(int networkChannel) {
        this.networkChannel = networkChannel;
    }

    public int getCurrentDutyCycle() {
        return currentDutyCycle;
    }

    public void setCurrentDutyCycle(int currentDutyCycle) {
        this.currentDutyCycle = currentDutyCycle;
    }

    public boolean isDutyCycleNotifications() {
        return dutyCycleNotifications;
    }

    public void setDutyCycleNotifications(boolean dutyCycleNotifications) {
        this.dutyCycleNotifications = dutyCycleNotifications;
    }

    public boolean isCubeUpdateRunning() {
        return cubeUpdateRunning;
    }

    public void setCubeUpdateRunning(boolean cubeUpdateRunning) {
        this.cubeUpdateRunning = cubeUpdateRunning;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public boolean isRepair() {
        return repair;
    }

    public void setRepair(boolean repair) {
        this.repair = repair;
    }


    /**
     * Every field is a primitive or a String, which cannot change, so copying them one by one
     * gives a Cube that shares no changeable state with this one.
     */
    public Cube getDeepValueCopy(){
        Cube cube = new Cube();

        cube.setType(this.type);
        cube.setOrder(this.order);
        cube.setFirmware(this.firmware);
        cube.setProtocol(this.protocol);
        cube.setResetable(this.isResetable);
        cube.setMissingNodes(this.missingNodes);
        cube.setNetworkChannel(this.networkChannel);
        cube.setCurrentDutyCycle(this.currentDutyCycle);
        cube.setDutyCycleNotifications(this.dutyCycleNotifications);
        cube.setCubeUpdateRunning(this.cubeUpdateRunning);
        cube.setSerialNumber(this.serialNumber);
        cube.setRepair(this.repair);

        return cube;
    }
}
