package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsInstallerPasswordFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.ExtensionsManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.User;

/**
 * Screen that shows whether the installer user has access and, if so, whether any of its devices
 * is connected; switching on opens the password screen, switching off revokes access at once.
 */
public class SettingsInstallerAccessFragment extends Fragment {

    //Layouts
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_installer_access, container, false);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Get installer user
        User installerUser = ExtensionsManager.getInstallerUser(APILocalData.getAPILocalDataReference(getContext()).getUsers(), getContext());

        //Check status of user and installer if there is no installer the switch button should be false.
        boolean switchValue = false;
        boolean installerConnected = false;
        if (installerUser != null) {
            // The installer counts as connected as soon as any one of its devices reports
            // connected == 1.
            for (Device onlinestateDevice : installerUser.getDevices()) {
                if (onlinestateDevice.getConnected() == 1) {
                    installerConnected = true;
                    break;
                }
            }

            // Only access value 1 turns the switch on. With no installer user, the switch stays
            // off and the row stays hidden.
            if (installerUser.getAccess() == 1) {
                switchValue = true;
            }


        }

        final Switch installerAccess = (Switch) rootView.findViewById(R.id.fragment_settings_installer_access_row_toggle_button);

        installerAccess.setChecked(switchValue);

        //Set the color for the switch if needed.
        if (installerAccess.isChecked()) {
            // The initial colouring is applied only on API 21 and later.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ControlColorManager.setHomeeImageColor(installerAccess, getContext(), true);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ControlColorManager.setHomeeImageColor(installerAccess, getContext(), false);
            }
        }

        final RelativeLayout statusConnectedRowLayout = rootView.findViewById(R.id.fragment_settings_installer_connection);
        //Set switch on click listener
        final User installerUser1 = installerUser;
        installerAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Switching on sends no access change here; it only opens the password screen.
                // Switching off sends access 0 at once, but only when an installer user exists.
                if (installerAccess.isChecked()) {
                    ControlColorManager.setHomeeImageColor(installerAccess, getContext(), true);

                    //Open password screen
                    Intent intent = new Intent(getActivity(), SettingsInstallerPasswordFragmentActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right,
                            R.anim.activity_exit_out_left);

                    //Wait 500 milliseconds before opening the layout that show the state of the installer connectivity.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //Show the layout.
                            statusConnectedRowLayout.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                } else {
                    ControlColorManager.setHomeeImageColor(installerAccess, getContext(), false);

                    //Hide status information page.
                    statusConnectedRowLayout.setVisibility(View.GONE);

                    //If we have installer prevent installer to access our home.
                    if (installerUser1 != null) {
                        //send request to homee with the changes made.
                        APICoreCommunication.getAPIReference(getContext()).updateUserAccess(installerUser1, 0, AppSettings.getSettingsRef().getIsSimulationMode());

                    }
                }


            }
        });

        // The connection state text is filled only when the switch starts checked. If the switch
        // is turned on later, the row shows the layout's default text.
        if (installerAccess.isChecked()) {
            //Set view to visible.
            rootView.findViewById(R.id.fragment_settings_installer_connection).setVisibility(View.VISIBLE);

            //If installer user has access to the homee show the information label about installer connection to homee.
            TextView stateText = (TextView) rootView.findViewById(R.id.fragment_settings_installer_connection_state);
            //If we have installer then check its status of the connectivity.
            if (installerConnected) {
                stateText.setText(getString(R.string.GENERAL_CONNECTED));
                stateText.setTextColor(getResources().getColor(R.color.device_connected));
            } else {
                stateText.setText(getString(R.string.SETTINGS_ONLINESTATE_NOTCONNECTED));
                stateText.setTextColor(getResources().getColor(R.color.device_not_connected));
            }

        } else {
            //Hide the installer connection info.
            rootView.findViewById(R.id.fragment_settings_installer_connection).setVisibility(View.GONE);
        }


    }
}
