/*
 * Shows the details of one linked homee device of a given user and lets the user disconnect it.
 * The device and user IDs come from the fragment arguments. onActivityCreated finds the matching
 * device among that user's devices and fills in the name, online state and last-connected time
 * through setLayout. It then wires the delete button. Disconnecting asks for confirmation, sends a
 * removal request for the user and device, and closes the hosting activity with a backward slide.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SettingsHomeeInHomeeDetailFragment extends Fragment {

    private View rootView;
    /**
     * Set from the "deviceID" argument; stays 0 when no arguments were passed.
     */
    private int deviceID;
    int homeeColor;
    /**
     * Device taken from the user's list via getDeepValueCopy; both setLayout and the delete button
     * read from it.
     */
    private Device device;
    /**
     * Set from the "userID" argument and used to look up the user whose devices are searched.
     */
    private int userID;


    /**
     * Fragments need a public no-argument constructor because the system recreates them by
     * reflection; data arrives through getArguments instead.
     */
    public SettingsHomeeInHomeeDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_homee_in_homee_detail, container, false);       return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // get the device and user id out of the bundle
        Bundle bundle = this.getArguments();
        // Without arguments, both IDs keep their default of 0.
        if (bundle != null) {
            deviceID = bundle.getInt("deviceID");
            userID = bundle.getInt("userID");
        }

        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        User homeekitUser = apiLocalData.getUser(userID);

        // get current needed device
        for (Device single_device : homeekitUser.getDevices()) {
            if (single_device.getDeviceID() == deviceID) {
                this.device = single_device.getDeepValueCopy();
            }
        }

        setLayout();

        Button btn_delete_homee = rootView.findViewById(R.id.fragment_homee_in_homee_delete_device_button);
        btn_delete_homee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh copy is taken at click time and captured as final so the dialog listener
                // can use it.
                final Device deviceToRemove = device.getDeepValueCopy();
                // Show confirmation dialog
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.SETTINGS_SCREEN_EDITUSER_DEVICES_PROMPT_DISCONNECT))
                        .setMessage(getString(R.string.SETTINGS_SCREEN_EDITUSER_DEVICES_PROMPT_DISCONNECT_DESCRIPTION))
                        .setNegativeButton(getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getString(R.string.SETTINGS_SCREEN_EDITUSER_DEVICES_PROMPT_DISCONNECT), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // remove the device from the app
                                APICoreCommunication.getAPIReference(getContext()).removeDevice(deviceToRemove.getUserID(), deviceToRemove.getDeviceID(), AppSettings.getSettingsRef().getIsSimulationMode());
                                // The activity can be gone by the time the dialog button is
                                // tapped, so finishing is skipped in that case.
                                if (getActivity() != null) {
                                    // close the detail screen
                                    getActivity().finish();
                                    // Left-to-right slide, the reverse of the forward navigation
                                    // into this screen.
                                    getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                                }
                            }
                        }).create();

                dialog.show();
            }
        });
    }


    private void setLayout() {
        TextView txt_device_name = rootView.findViewById(R.id.fragment_homee_in_homee_device_name_row_text);
        TextView txt_device_connected = rootView.findViewById(R.id.fragment_homee_in_homee_device_connected_row_text);
        TextView txt_device_last_connected = rootView.findViewById(R.id.fragment_homee_in_homee_device_last_connected_row_text);

        txt_device_name.setText(Functions.decodeUTF(device.getName()));
        // A connected value of 0 means not connected; any other value counts as online and gets
        // the connected color.
        if (device.getConnected() == 0) {
            txt_device_connected.setText(getString(R.string.SETTINGS_ONLINESTATE_NOTCONNECTED));

            txt_device_connected.setTextColor(getResources().getColor(R.color.device_not_connected));
        } else {
            txt_device_connected.setText(getString(R.string.SETTINGS_ONLINESTATE_ONLINE));
            txt_device_connected.setTextColor(getResources().getColor(R.color.device_connected));
        }

        // manage with dates
        String date;
        // A last-connected value of 0 gets a placeholder of the same shape as a formatted date
        // instead of a formatted time.
        if (device.getLastConnected() == 0) {
            date = "--.--.---- | --:--";
        } else {
            final String dateFormat = "dd.MM.yyyy | HH:mm";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());

            // use the time zone of the homee
            APILocalData apilocalData = APILocalData.getAPILocalDataReference(getContext());
            HomeeSettings homeeSettings = apilocalData.getHomeeSettings();
            // Dates are formatted in the homee's own time zone rather than the phone's; an
            // unrecognized zone ID makes TimeZone.getTimeZone fall back to GMT.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(homeeSettings.getTimeZone())));

            // The stored value is in seconds and Date expects milliseconds; the long literal keeps
            // the product in long arithmetic, so for example 90 seconds becomes 90000
            // milliseconds.
            date = simpleDateFormat.format(new Date(device.getLastConnected() * 1000L));
        }

        txt_device_last_connected.setText(date);

    }

}
