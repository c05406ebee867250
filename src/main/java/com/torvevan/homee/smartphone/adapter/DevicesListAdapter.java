/*
 * Lists a user's devices in a RecyclerView, using special device entries as header and footer
 * rows: device ID -1 marks a header, -2 a footer, and positive IDs real devices. Device rows show
 * the decoded name, a connected/not-connected colour dot and a type icon, and a tap opens
 * UserDeviceDetailFragmentActivity with the user and device IDs. The footer button asks for
 * confirmation and then asks the API to remove every device of the adapter's user, passing the
 * simulation-mode setting. DeviceItemViewHolder keeps the view type it was created with, so
 * binding knows which of its views exist.
 */
package com.torvevan.homee.smartphone.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserDeviceDetailFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

/**
 * Device, header and footer rows are inflated with a null root, which is the pattern this lint
 * check flags.
 */
@SuppressLint("InflateParams")
public class DevicesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Device
    private ArrayList<Device> devices;
    /**
     * Used only by the footer's log-out-all action, which removes devices for this user's ID.
     */
    private User user;

    /**
     * Supplies the activity for starting the detail screen and building the dialog, and the
     * footer's button text.
     */
    private Fragment fragment;
    private Context context;

    // View types
    public static final int VIEW_TYPE_UNDEFINED = 0;
    public static final int VIEW_TYPE_DEVICE = 1;
    /**
     * The negative header and footer values equal the sentinel device IDs that select them.
     */
    public static final int VIEW_TYPE_HEADER = -1;
    public static final int VIEW_TYPE_FOOTER = -2;

    public DevicesListAdapter(ArrayList<Device> devices, User user, Fragment fragment, Context context) {
        this.user = user;
        this.devices = devices;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any ID that is 0, or negative other than -1 and -2, falls through to
        // VIEW_TYPE_UNDEFINED; for example, ID -3 gives an empty row.
        Device device = devices.get(position);
        if (device.getDeviceID() > 0) { // Check if deviceID is > 0, that means a normal device with normal device icon is now inflated, if the deviceID is < 0 then the viewTypes have to be defined
            return VIEW_TYPE_DEVICE;
        } else if (device.getDeviceID() == -1) {
            return VIEW_TYPE_HEADER;
        } else if (device.getDeviceID() == -2) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_UNDEFINED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case VIEW_TYPE_UNDEFINED:
                // Undefined and unknown types pass the parent with attachToRoot false, while the
                // other types below inflate without a parent, so the XML root's layout_ attributes
                // are not applied to those rows.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_with_no_content, parent, false);
                break;

            case VIEW_TYPE_DEVICE:
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_row_icon_and_text_and_icon_and_right_arrow_layout, null);
                break;

            case VIEW_TYPE_HEADER:
                LayoutInflater inflaterHomeekey = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflaterHomeekey.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
                break;

            case VIEW_TYPE_FOOTER:
                LayoutInflater inflaterDeleteAll = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflaterDeleteAll.inflate(R.layout.list_row_footer_for_listviews_with_delete_button, null);
                break;

            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_with_no_content, parent, false);
                break;
        }
        // One holder class serves every type; its constructor looks up only the views of the given
        // type.
        return new DeviceItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // A null entry leaves the holder unbound, keeping whatever it last showed.
        final Device device = devices.get(position);
        if (device != null) {
            DeviceItemViewHolder viewHolder = (DeviceItemViewHolder) holder;

            switch (viewHolder.viewType) {
                case VIEW_TYPE_UNDEFINED:
                    break;

                case VIEW_TYPE_DEVICE:
                    // Device names are decoded before display; the header name below is shown as
                    // stored.
                    viewHolder.deviceNameText.setText(Functions.decodeUTF(device.getName()));

                    // Color icon
                    if (device.getConnected() == 0) {
                        GradientDrawable drawable = (GradientDrawable) viewHolder.colorIcon.getBackground();
                        drawable.setColor(context.getResources().getColor(R.color.device_not_connected));
                    } else {
                        GradientDrawable drawable = (GradientDrawable) viewHolder.colorIcon.getBackground();
                        drawable.setColor(context.getResources().getColor(R.color.device_connected));
                    }

                    // Main icon
                    if (device.getType() == Defines.CADeviceTypePhone) {
                        viewHolder.mainIcon.setBackgroundResource(R.drawable.icon_phone);
                    } else if (device.getType() == Defines.CADeviceTypeTablet) {
                        viewHolder.mainIcon.setBackgroundResource(R.drawable.icon_tablet);
                    } else if (device.getType() == Defines.CADeviceTypeBrowser) {
                        viewHolder.mainIcon.setBackgroundResource(R.drawable.icon_browser);
                    } else if (device.getType() == Defines.CADeviceTypeDesktop) {
                        viewHolder.mainIcon.setBackgroundResource(R.drawable.icon_desktop);
                    } else {
                        viewHolder.mainIcon.setBackgroundResource(R.drawable.icon_device_none);
                    }

                    // On click
                    viewHolder.deviceViewLayout.setTag(device.getDeviceID());
                    viewHolder.deviceViewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setTag boxed the int into an Integer, so this cast unboxes it back
                            // to an int.
                            int deviceID = (int) ((DeviceItemViewHolder) holder).deviceViewLayout.getTag();

                            // Searches the whole list for the tagged ID; if two entries shared an
                            // ID, each match would start the detail activity.
                            for (Device deviceBis : devices) {
                                if (deviceBis.getDeviceID() == deviceID) {
                                    Intent deviceFragmentActivityIntent = new Intent(fragment.getActivity().getApplicationContext(), UserDeviceDetailFragmentActivity.class);
                                    deviceFragmentActivityIntent.putExtra("user_id", deviceBis.getUserID());
                                    deviceFragmentActivityIntent.putExtra("device_id", deviceBis.getDeviceID());
                                    fragment.getActivity().startActivity(deviceFragmentActivityIntent);
                                    // Plays the enter-from-right and exit-left animations for the
                                    // transition.
                                    fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                }
                            }
                        }
                    });
                    break;

                case VIEW_TYPE_HEADER:
                    // Set and change text
                    viewHolder.haderText.setText(device.getName());
                    break;

                case VIEW_TYPE_FOOTER:
                    // Set and change text
                    viewHolder.deleteFooterButton.setText(fragment.getString(R.string.SETTINGS_SCREEN_EDITUSER_DEVICES_LOGOUTALL));
                    viewHolder.deleteFooterButton.setTag(device.getUserID());
                    viewHolder.deleteFooterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cancel button only dismisses the dialog; logging out happens
                            // only through the positive button.
                            AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity())
                                    .setTitle(fragment.getActivity().getString(R.string.SETTINGS_SCREEN_EDITUSER_DEVICES_LOGOUTALL))
                                    .setMessage(fragment.getActivity().getString(R.string.SETTINGS_SCREEN_EDITUSER_DEVICES_PROMPT_LOGOUTALL_DESCRIPTION))
                                    .setNegativeButton(fragment.getActivity().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton(fragment.getActivity().getString(R.string.GENERAL_LOGOUT), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes every device of the adapter's user via the
                                            // API, in simulation mode when the app setting says
                                            // so; the result is not handled here.
                                            APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeAllDeviceFromOneUser(user.getUserID(), AppSettings.getSettingsRef().getIsSimulationMode());
                                        }
                                    }).create();
                            alertDialog.show();
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer entries are part of the device list, so the count includes them.
        return devices.size();
    }

    // Viewholder for devices, header and footer
    public class DeviceItemViewHolder extends RecyclerView.ViewHolder {
        // View type
        private int viewType = VIEW_TYPE_UNDEFINED;

        // Device
        private RelativeLayout deviceViewLayout; // Layout device type view
        private TextView deviceNameText; // Name of device
        private ImageView colorIcon; // Color of device (connected / not connected)
        private ImageView mainIcon; // Main icon to identify the device type (phone / tablet / browser etc.)

        // Header
        private TextView haderText;

        // Footer
        private Button deleteFooterButton;

        /**
         * Looks up only the views used by its type, so each bind branch touches only the fields
         * that were set here.
         */
        public DeviceItemViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            switch (viewType) {
                case VIEW_TYPE_UNDEFINED:
                    break;

                case VIEW_TYPE_DEVICE:
                    // These views come from the icon, text, icon and arrow layout inflated for
                    // VIEW_TYPE_DEVICE.
                    deviceViewLayout = (RelativeLayout) itemView.findViewById(R.id.list_row_icon_and_text_and_icon_and_right_arrow_layout);
                    deviceNameText = (TextView) itemView.findViewById(R.id.list_row_icon_and_text_and_icon_and_right_arrow_name_text);
                    mainIcon = (ImageView) itemView.findViewById(R.id.list_row_icon_and_text_and_icon_and_right_arrow_main_icon);
                    colorIcon = (ImageView) itemView.findViewById(R.id.list_row_icon_and_text_and_icon_and_right_arrow_color_icon);
                    break;

                case VIEW_TYPE_HEADER:
                    // The header's only view is its title text, which binding fills with the
                    // header entry's name.
                    haderText = (TextView) itemView.findViewById(R.id.list_row_text_and_check_box_header_name_text);
                    break;

                case VIEW_TYPE_FOOTER:
                    // The footer's only view is the button that opens the log-out-all dialog.
                    deleteFooterButton = (Button) itemView.findViewById(R.id.list_row_footer_for_listviews_with_delete_button);
                    break;
            }
        }
    }
}
