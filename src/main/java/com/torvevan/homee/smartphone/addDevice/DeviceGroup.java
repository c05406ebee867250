/*
 * Device category for the expandable add-device list; it adds an icon resource and a second
 * reference to the child list to the library's ExpandableGroup.
 */
package com.torvevan.homee.smartphone.addDevice;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;

public class DeviceGroup extends ExpandableGroup<DeviceChild> {

    private int iconResId;

    private ArrayList<DeviceChild> deviceChildren;

    public DeviceGroup(String title, ArrayList<DeviceChild> items, int iconResId) {

        super(title, items);

        this.iconResId = iconResId;
        this.deviceChildren = items;
    }

    public int getIconResId() {
        return iconResId;
    }

    public ArrayList<DeviceChild> getDeviceChildren() {
        return deviceChildren;
    }

    /**
     * Replaces only this field's reference; the list handed to the superclass constructor stays
     * unchanged.
     */
    public void setDeviceChildren(ArrayList<DeviceChild> deviceChildren) {
        this.deviceChildren = deviceChildren;
    }
}
