package com.torvevan.homee.smartphone.fragments.User;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Displays the information about a device associated with a user.
 *
 * In addition, the user can delete the device to disassociate it from the user.
 */
public class UserDeviceDetailFragment extends Fragment {
    // Device element containing the information displayed in the fragment.
    private Device device;

    // Variable pointing the layout files containing the views displayed by the fragment.
    private View rootView;

    /**
     * Expects "user_id" and "device_id" in the arguments, where a missing key reads as 0. If the
     * arguments, the user or the device are missing, the hosting activity is closed.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate (R.layout.fragment_user_device_detail, container, false);

        if(getArguments () != null && !getArguments ().isEmpty ()) {
            // Get the parent User element to which the device is associated to.
            User parentUser = APILocalData.getAPILocalDataReference (getActivity ().getApplicationContext ()).getUser (getArguments ().getInt ("user_id", 0));

            if(parentUser != null) {
                // Get the selected device form the user element.
                int selectedDeviceId = getArguments ().getInt ("device_id", 0);
                for(Device deviceWalker : parentUser.getDevices ()) {
                    if(deviceWalker.getDeviceID () == selectedDeviceId) {
                        // Stops at the first device with a matching id.
                        this.device = deviceWalker.getDeepValueCopy ();

                        break;
                    }
                }

                if(this.device == null) {
                    // Close the activity containing this fragment in case no device is found.
                    getActivity ().finish ();
                }
            }
            else {
                // Close the activity containing this fragment in case no user is found with the user id bundle.
                getActivity ().finish ();
            }
        }
        else {
            // Close the activity containing this fragment if nothing is handed over.
            getActivity ().finish ();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated (savedInstanceState);

        // Update the screen sections.
        if(this.device != null) {
            updateScreenContent (this.device);
        }
    }

    /**
     * Updates the layout elements with the information from the handed over {@link Device} element.
     *
     * @param device device whose information is displayed.
     */
    public void updateScreenContent (Device device) {
        // Hold a reference to the last known {@link Device} element.
        this.device = device.getDeepValueCopy ();

        // Update the device name row.
        ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_name_row_text)).setText (Functions.decodeUTF (device.getName ()));

        // Update the connection state row.
        if(device.getConnected () == 0) {
            ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_connected_row_text)).setTextColor (getResources ().getColor (R.color.device_not_connected));
            ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_connected_row_text)).setText (getString(R.string.SETTINGS_ONLINESTATE_NOTCONNECTED));
        }
        else {
            ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_connected_row_text)).setTextColor (getResources ().getColor (R.color.device_connected));
            ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_connected_row_text)).setText (getString(R.string.SETTINGS_ONLINESTATE_ONLINE));
        }

        // Update the OS row.
        switch(device.getOs ()) {
            // OS codes 1 to 6 map to fixed labels.
            case Defines.CADeviceOSiOS:
                ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_os_row_text)).setText (getString(R.string.USER_DEVICE_OS_IOS));

                break;
            case Defines.CADeviceOSAndroid:
                ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_os_row_text)).setText (getString(R.string.USER_DEVICE_OS_ANDROID));

                break;
            case Defines.CADeviceOSWindows:
                ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_os_row_text)).setText (getString(R.string.USER_DEVICE_OS_WINDOWS));

                break;
            case Defines.CADeviceOSWindowsPhone:
                ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_os_row_text)).setText (getString(R.string.USER_DEVICE_OS_WINDOWSPHONE));

                break;
            case Defines.CADeviceOSLinux:
                ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_os_row_text)).setText (getString(R.string.USER_DEVICE_OS_LINUX));

                break;
            case Defines.CADeviceOSMacOS:
                ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_os_row_text)).setText (getString(R.string.USER_DEVICE_OS_MACOS));

                break;
            // Any other code, including 0, is shown as Android.
            default:
                ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_os_row_text)).setText (getString(R.string.USER_DEVICE_OS_ANDROID));

                break;
        }

        // Update the last seen row.
        SimpleDateFormat dateFormatter = new SimpleDateFormat ("dd.MM.yyyy | HH:mm", Locale.getDefault ());
        // Uses the homee's time zone rather than the phone's, so last-seen times match the homee.
        // This needs homee settings to be loaded.
        dateFormatter.setTimeZone (TimeZone.getTimeZone (Functions.decodeUTF (APILocalData.getAPILocalDataReference(getContext ()).getHomeeSettings ().getTimeZone ())));

        // 0 means never connected and shows dashes. Otherwise the value is in seconds and
        // multiplying by 1000L gives milliseconds as a long: 1,600,000,000 s becomes
        // 1,600,000,000,000 ms, which is beyond the int range.
        if(device.getLastConnected () == 0) {
            ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_last_connected_row_text)).setText ("--.--.---- | --:--");
        }
        else {
            ((TextView) rootView.findViewById (R.id.fragment_user_device_detail_device_last_connected_row_text)).setText (dateFormatter.format (new Date (device.getLastConnected () * 1000L)));
        }

        // Retrieve the hardware id for this device.
        String deviceUID = Functions.getDeviceUID (getActivity ().getApplicationContext ());

        // Check if the device is this very device.
        if(!TextUtils.equals (Functions.decodeUTF (device.getHardwareID ()), deviceUID)) {
            // Delete button.
            ((Button) rootView.findViewById (R.id.fragment_user_device_detail_delete_device_button)).setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick (View view) {
                    // Captures the device as it is when the button is clicked, so the dialog acts
                    // on that snapshot.
                    final Device deviceToRemove = device.getDeepValueCopy ();

                    new AlertDialog.Builder (getActivity ())
                            .setTitle (getString(R.string.SETTINGS_SCREEN_EDITUSER_DEVICES_DETAIL_LOGOUT))
                            .setMessage (getString(R.string.SETTINGS_SCREEN_EDITUSER_DEVICES_PROMPT_LOGOUT_DESCRIPTION))
                            .setNegativeButton(getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(getString(R.string.GENERAL_LOGOUT), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Send the delete request for this device to the backend.
                                    APICoreCommunication.getAPIReference (getActivity ().getApplicationContext ()).removeDevice (deviceToRemove.getUserID (), deviceToRemove.getDeviceID (), AppSettings.getSettingsRef ().getIsSimulationMode ());

                                    // Close the activity containing this fragment.
                                    getActivity ().finish ();
                                    // Called after finish() so the exit animation applies.
                                    getActivity ().overridePendingTransition (R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                                }
                            })
                            .create ().show ();
                }
            });
        }
        else {
            // The phone's own device, matched by hardware id, cannot be removed from this screen.
            rootView.findViewById (R.id.fragment_user_device_detail_delete_device_button).setVisibility (View.GONE);
        }
    }
}
