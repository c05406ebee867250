/*
 * Feeds an expandable RecyclerView of device categories, each a DeviceGroup whose children are
 * DeviceChild entries. The library calls the create methods to inflate header and child rows and
 * the bind methods to fill them. Child binding uses isAvailable to decide whether a tap starts the
 * add flow through DeviceChildHolder or shows an info layout instead.
 */
package com.torvevan.homee.smartphone.addDevice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class DeviceAdapter extends ExpandableRecyclerViewAdapter<DeviceGroupHolder, DeviceChildHolder> {

    Context context;
    Activity activity;
    Fragment fragment;
    List<? extends ExpandableGroup> list;

    /**
     * groups must hold DeviceGroup instances, since both bind methods cast to that type; the same
     * list is also kept in list.
     */
    public DeviceAdapter(List< ? extends ExpandableGroup> groups, Context context, Activity activity) {

        super(groups);

        this.context = context;
        this.activity = activity;
        this.list = groups;
        this.fragment = fragment;
    }

    @Override
    public DeviceGroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_device_parent_layout, parent, false);

        return new DeviceGroupHolder(view);
    }

    @Override
    public DeviceChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_device_child_layout, parent, false);

        return new DeviceChildHolder(view);
    }

    @Override
    public void onBindChildViewHolder(DeviceChildHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {

        // childIndex indexes the group's own item list, while flatPosition counts rows across the
        // whole expanded list.
        final DeviceChild deviceChild = ((DeviceGroup)group).getItems().get(childIndex);

        holder.setTexts(deviceChild.getDeviceName(), deviceChild.isAvailable());
        holder.setColorButton(deviceChild.getColor(), context, deviceChild.isAvailable());

        // Both branches set a click handler, so a recycled row never keeps the behavior of the
        // device it showed before.
        if (deviceChild.isAvailable()) {
            holder.setOnClickListener(deviceChild.getDeviceName(), activity, deviceChild);
        } else {

            holder.showInfoLayoutForUnavailableDevices(activity);
        }
    }

    @Override
    public void onBindGroupViewHolder(DeviceGroupHolder holder, int flatPosition, ExpandableGroup group) {

        holder.setTypeName(group.getTitle());

        // The same black color is used for the category icon and the expand arrow.
        int color = context.getResources().getColor(R.color.black);

        holder.setTypeIcon(context, ((DeviceGroup)group).getIconResId(), color);

        holder.setExpandIcon(color);
    }
}
