/*
 * Shows a selectable list of HTTP devices in a RecyclerView, each row with an icon, a decoded name
 * and a checkbox. Selection is stored in each HTTPDevice's own selected flag. A row tap toggles
 * the checkbox, and the checkbox listener writes the flag and then scans the whole list. After
 * each change the adapter calls NodesAddHTTPDevicesFragment statically to show or hide its commit
 * button. The caller keeps the same list and can read the selection back through getHTTPDevices.
 */
package com.torvevan.homee.smartphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.NodesAddHTTPDevicesFragment;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.smartphone.library.elements.HTTPDevice;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.List;

public class NodesAddHTTPDevicesAdapter extends RecyclerView.Adapter<NodesAddHTTPDevicesAdapter.ViewHolder> {

    /**
     * The caller's list, held and handed back as is. Selection flags live on its elements, so they
     * survive row recycling and stay visible to the caller.
     */
    private ArrayList<HTTPDevice> httpDevices;
    Context context;
    /**
     * Recomputed from scratch on every checkbox change. It is true when at least one device in the
     * list is selected.
     */
    private boolean isOneDeviceChecked;

    public NodesAddHTTPDevicesAdapter(Context contect, ArrayList<HTTPDevice> httpDevices) {
        this.httpDevices = httpDevices;
        this.context = contect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_icon_text_and_check_box_layout, parent, false);
        return new ViewHolder(rowLayoutView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(Functions.decodeUTF(httpDevices.get(position).getHttpDeviceName()));

        // Default icon name built from the device's icon string. A temporary Node carrying the
        // same image and profile lets IconManager pick the icon instead whenever the profile is
        // not 0.
        String iconName = "monochromeicon_" + httpDevices.get(position).getHttpDeviceIcon();
        Node node = new Node();
        node.setImage(httpDevices.get(position).getHttpDeviceIcon());
        node.setProfile(httpDevices.get(position).getProfile());

        if(httpDevices.get(position).getProfile() != 0){
            iconName = IconManager.getNodeMonochromeIconString(node);
        }

        // Resources.getIdentifier returns 0 when no drawable has that name, and a background
        // resource of 0 leaves the icon without a background.
        holder.icon.setBackgroundResource(context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()));
        // Width and height are reset to wrap content so the icon takes the size of the drawable
        // just set, even in a recycled row.
        holder.icon.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.icon.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.icon.requestLayout();

        // Drop the listener of a recycled row so it does not change the previous row's device
        holder.checkSelected.setOnCheckedChangeListener(null);
        // The state is restored from the model while no listener is attached, so restoring it does
        // not write back or touch the commit button.
        holder.checkSelected.setChecked(httpDevices.get(position).isHttpDeviceIsSelected());
        holder.checkSelected.setTag(httpDevices.get(position));

        holder.checkSelected.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the new state into the device, then scans the whole list, stopping at the
                // first selected device. For example, with two devices both selected, unchecking
                // one still finds the other, so the button stays visible.
                httpDevices.get(position).setHttpDeviceIsSelected(isChecked);
                isOneDeviceChecked = false;

                for (HTTPDevice httpDevice : httpDevices) {
                    if (httpDevice.isHttpDeviceIsSelected()) {
                        isOneDeviceChecked = true;
                        break;
                    }
                }

                if (isOneDeviceChecked) {
                    NodesAddHTTPDevicesFragment.updateCommitButtonVisability(true);
                } else {
                    NodesAddHTTPDevicesFragment.updateCommitButtonVisability(false);
                }
            }
        });

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is made non-clickable in the ViewHolder, so a row tap is how it
                // gets toggled. setChecked then fires the listener above, which updates the model
                // and the button.
                if(!httpDevices.get(position).isHttpDeviceIsSelected()){
                    holder.checkSelected.setChecked(true);
                }else{
                    holder.checkSelected.setChecked(false);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return httpDevices.size();
    }


    /**
     * Returns the same list the adapter displays, with the selection flags set by the checkboxes.
     */
    public List<HTTPDevice> getHTTPDevices() {
        return httpDevices;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public CheckBox checkSelected;
        public ImageView icon;
        public RelativeLayout rowLayout;
        public LinearLayout rowUnderline;

        public ViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.list_row_icon_text_and_check_box_name_text);
            checkSelected = (CheckBox) view.findViewById(R.id.list_row_icon_text_and_check_box_check_box);
            // Taps on the checkbox itself do not toggle it. The row's click listener does the
            // toggling instead.
            checkSelected.setClickable(false);
            rowLayout = (RelativeLayout) view.findViewById(R.id.list_row_icon_text_and_check_box_layout);
            rowUnderline = (LinearLayout) view.findViewById(R.id.list_row_device_separate_line_bottom);
            icon = (ImageView) view.findViewById(R.id.list_row_icon_text_and_check_box_name_imageview);

        }
    }

}
