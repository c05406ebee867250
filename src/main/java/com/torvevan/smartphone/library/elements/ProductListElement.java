package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * One product type of the add-device catalogue (res/raw/products): the string key and icon of the type and the devices of that type.
 */
public class ProductListElement {
    private String typeKey = "";
    private String typeIcon = "";
    private String name = "";
    private ArrayList<DeviceListElement> devices = new ArrayList<DeviceListElement>();

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<DeviceListElement> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<DeviceListElement> devices) {
        this.devices = devices;
    }
}
