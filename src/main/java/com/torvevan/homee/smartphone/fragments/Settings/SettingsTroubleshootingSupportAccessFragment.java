/*
 * Shows whether support access is granted and whether support is connected, and lets a switch
 * grant or revoke that access. From the local user list it finds the support user: access counts
 * as granted when the access value is 1, and support counts as connected when any of that user's
 * devices reports 1. The switch state and tint are set from that before the change listener is
 * attached. Turning the switch on opens the password screen and shows the status row after 500 ms;
 * turning it off hides the row and sends access 0. The status row is filled with a connected or
 * not-connected label, or hidden.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsTroubleshootingSupportPasswordFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.User;

import java.util.ArrayList;

/**
 * Lets the user grant or revoke support access to the homee and shows whether support is connected.
 */
public class SettingsTroubleshootingSupportAccessFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_troubleshooting_support_access, container, false);
        this.rootView = rootView;
        return  rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Final so the switch listener can search this snapshot again later; the listener does not
        // reload users.
        final ArrayList<User> users = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getUsers();
        boolean supportIsConnectedToHomee = false;
        boolean supportAccessGranted = false;

        User supportUser = HelperFunctions.getSupportUser(users);

        if (supportUser != null) {
            // Only the access value 1 counts as granted; any other value leaves the switch off.
            supportAccessGranted = supportUser.getAccess() == 1;

            for (Device device : supportUser.getDevices()) {
                // Any single device reporting 1 is enough; further devices do not change the
                // result.
                if (device.getConnected() == 1) {
                    supportIsConnectedToHomee = true;
                }
            }
        }

        final Switch augmentedSwitch = this.rootView.findViewById(R.id.fragment_settings_troubleshooting_support_access_row_toggle_button);
        augmentedSwitch.setOnClickListener(null); // clean out the click listeners

        // Set before the change listener is attached below, so restoring the initial state neither
        // opens the password screen nor revokes access.
        augmentedSwitch.setChecked(supportAccessGranted);

        if (augmentedSwitch.isChecked()) {
            // The initial tint is applied only from Lollipop upward.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ControlColorManager.setHomeeImageColor(augmentedSwitch, getContext(), true);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ControlColorManager.setHomeeImageColor(augmentedSwitch, getContext(), false);
            }
        }

        augmentedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Final so the delayed Runnable below can reach it.
                final RelativeLayout statusConnectedRowLayout = rootView.findViewById(R.id.fragment_settings_troubleshooting_support_connection);
                if (isChecked) {
                    ControlColorManager.setHomeeImageColor(augmentedSwitch, getContext(), true);
                    Intent intent = new Intent(getActivity(), SettingsTroubleshootingSupportPasswordFragmentActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                    //Delay the visibility of online status row by half of a second
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            statusConnectedRowLayout.setVisibility(View.VISIBLE);
                        }
                    }, 500);

                } else  {
                    ControlColorManager.setHomeeImageColor(augmentedSwitch, getContext(), false);
                    statusConnectedRowLayout.setVisibility(View.GONE);

                    //Revoke the access of the support user on disable
                    User supportUser = HelperFunctions.getSupportUser(users);
                    if (supportUser != null) {
                        // Access value 0 revokes; when no support user is found, nothing is sent.
                        APICoreCommunication.getAPIReference(getContext()).updateUserAccess(supportUser, 0, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            }
        });

        // Granted and connected fills the _true view with the connected label, granted alone fills
        // the _false view with the not-connected label, and otherwise the row is hidden.
        if (supportAccessGranted && supportIsConnectedToHomee) {
            rootView.findViewById(R.id.fragment_settings_troubleshooting_support_connection).setVisibility(View.VISIBLE);
            TextView statusConnected = rootView.findViewById(R.id.fragment_settings_troubleshooting_support_connection_true);
            statusConnected.setText(getString(R.string.GENERAL_CONNECTED));
        }
        else if (supportAccessGranted) {
            rootView.findViewById(R.id.fragment_settings_troubleshooting_support_connection).setVisibility(View.VISIBLE);
            TextView statusConnected = rootView.findViewById(R.id.fragment_settings_troubleshooting_support_connection_false);
            statusConnected.setText(getString(R.string.SETTINGS_ONLINESTATE_NOTCONNECTED));
        }
        else {
            rootView.findViewById(R.id.fragment_settings_troubleshooting_support_connection).setVisibility(View.GONE);
        }
    }
}
