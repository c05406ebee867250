/*
 * Shows whether LAN is enabled in the cached settings, with an info text and the LAN IP address,
 * and lets the user change it through confirmation dialogs. Switching on opens an enable prompt,
 * preceded by a notice dialog when getCADeviceApp returns 10. Switching off opens a Wi-Fi setup
 * prompt when Wi-Fi is disabled, and otherwise a disable prompt. Confirming writes lanEnabled into
 * the shared settings object and sends it with updateHomeeSettings after a delay. Every cancel
 * path calls checkSwitchState to return the switch to the stored value.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsWlanFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;

public class SettingsLanFragment extends Fragment {

    private View rootView;

    private TextView lanInfoText, lanIPAddress;

    private RelativeLayout lanIPAddressLayout,lanInfoTextLayout, lanSwitchRowLayout;

    private Switch lanSwitch;

    /**
     * Fetched once in onActivityCreated. The dialogs change this same instance and
     * checkSwitchState reads it, so it must be set before any click can happen.
     */
    private HomeeSettings settings;

    /**
     * Reassigned by every dialog-building method. Handlers call dismiss or cancel through this
     * field, so it always refers to the dialog created most recently.
     */
    private AlertDialog alertDialog;

    /**
     * True when getCADeviceApp returned 2 during setup. Then neither the enable nor the disable
     * prompt opens, though the Wi-Fi prompt still can.
     */
    private boolean isAfrisoApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings_lan_screen,container,false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // checkSwitchState, setLanInfoText and setLanIpAddressText all read settings, so it is
        // loaded first.
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        // Views are looked up before checkSwitchState, which needs lanSwitch.
        getLayouts();

        checkSwitchState();

        // A result of 2 hides the info and switch rows. The click handler compares the same call
        // against 10.
        if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") != 2) {
            setLanInfoText();
            isAfrisoApp = false;
        }else {
            lanInfoTextLayout.setVisibility(View.GONE);
            lanSwitchRowLayout.setVisibility(View.GONE);
            isAfrisoApp = true;
        }

        setLanIpAddressText();

        // A click listener is used rather than a checked-change listener, so setChecked calls from
        // checkSwitchState do not re-enter this handler. By the time onClick runs, isChecked
        // already reflects the tap.
        lanSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (lanSwitch.isChecked()) {
                    // The colour follows the tap at once, before any confirmation.
                    // checkSwitchState reverts it if the user backs out.
                    ControlColorManager.setHomeeImageColor(lanSwitch, getContext(), true);
                    if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 10) {
                        showHoermannInfo();
                    }else {
                        handleLanOnSwitch();
                    }
                }else {
                    ControlColorManager.setHomeeImageColor(lanSwitch, getContext(), false);
                    // With Wi-Fi also disabled (getWlanEnabled is 0), the user is sent to Wi-Fi
                    // setup instead of being offered to turn LAN off.
                    if (settings.getWlanEnabled() == 0) {
                        String defaultAlertTitle = getResources().getString(R.string.SETTINGS_SCREEN_LAN_PROMPT_WIFINEEDED_TITLE);
                        String default_description = getResources().getString(R.string.SETTINGS_SCREEN_LAN_PROMPT_WIFINEEDED_DESCRIPTION);
                        showAlertWhenWlanOff(defaultAlertTitle, default_description);

                    }else {
                        String defaultAlertTitle = getResources().getString(R.string.SETTINGS_SCREEN_LAN_PROMPT_DISABLELAN_TITLE);
                        String default_description = getResources().getString(R.string.SETTINGS_SCREEN_LAN_PROMPT_DISABLELAN_DESCRIPTION);

                        // With the flag set, no dialog opens and settings is left unchanged.
                        if (!isAfrisoApp){
                            showAlertWhenTurningLanOff(defaultAlertTitle,default_description);
                        }
                    }
                }
            }
        });
    }

    /**
     * Must run after onCreateView has assigned rootView. Every later helper uses the fields it
     * fills.
     */
    public void getLayouts() {
        lanInfoText = (TextView) rootView.findViewById(R.id.fragment_settings_lan_info_text);
        lanIPAddress = (TextView) rootView.findViewById(R.id.fragment_settings_lan_ip_address_value);

        lanIPAddressLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_lan_ip_address);
        lanInfoTextLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_lan_info_text_layout);
        lanSwitchRowLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_lan);

        lanSwitch = (Switch) rootView.findViewById(R.id.fragment_settings_lan_row_toggle_button);
    }

    /**
     * Notice shown before the enable prompt. Agreeing leads to handleLanOnSwitch. Cancel, back or
     * an outside tap restores the switch.
     */
    private void showHoermannInfo() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.SETTINGS_NETWORK_HOERMANN_DATA_PROCESSING_NOTICE));
        builder.setInverseBackgroundForced(true);

        alertDialog = builder.create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_AGREE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // This dialog is closed first and the enable prompt is posted 100 ms later.
                // That prompt reassigns alertDialog.
                alertDialog.dismiss();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleLanOnSwitch();
                    }
                }, 100);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkSwitchState();
                alertDialog.cancel();
            }
        });
        // Calling alertDialog.cancel() from the negative button also fires this listener, so
        // checkSwitchState runs twice on that path.
        alertDialog.setOnCancelListener(dialog -> checkSwitchState());
        alertDialog.show();
    }

    /**
     * Opens the enable prompt unless the flag is set.
     */
    private void handleLanOnSwitch() {
        String defaultAlertTitle = getResources().getString(R.string.SETTINGS_SCREEN_LAN_PROMPT_ENABLELAN_TITLE);
        String default_description = getResources().getString(R.string.SETTINGS_SCREEN_LAN_PROMPT_ENABLELAN_DESCRIPTION);

        if (!isAfrisoApp) {
            showAlertWhenTurningLanOn(defaultAlertTitle, default_description);
        }
    }

    /**
     * Sets both the checked state and the colour from getLanEnabled: 1 means on, and any other
     * value means off. Used to undo a toggle that was not confirmed.
     */
    private void checkSwitchState() {

        if (settings.getLanEnabled() == 1) {
            lanSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(lanSwitch,getContext(),true);
        }else {
            lanSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(lanSwitch, getContext(),false);
        }
    }

    /**
     * Chooses the text from the value stored at setup. It is not refreshed after a toggle on this
     * screen.
     */
    private void setLanInfoText() {
        String defaultLanInfoText;
        if (settings.getLanEnabled() == 1) {
            defaultLanInfoText = getResources().getString(R.string.SETTINGS_SCREEN_LAN_ENABLED_INFO);
        }else {
            defaultLanInfoText = getResources().getString(R.string.SETTINGS_SCREEN_LAN_DISABLED_INFO);
        }

        lanInfoText.setText(defaultLanInfoText);
    }

    private void setLanIpAddressText() {
        // getLanIPAddress must not be null here. An empty string hides the whole IP row instead of
        // showing a blank value.
        if (settings.getLanIPAddress().length()>0) {
            lanIPAddress.setText(settings.getLanIPAddress());
        }else {
            lanIPAddressLayout.setVisibility(View.GONE);
        }
    }

    private void showAlertWhenTurningLanOn(String title, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setInverseBackgroundForced(true);

        alertDialog = builder.create();
        // Confirming waits 500 ms, then sets lanEnabled to 1 on the shared settings object and
        // sends it. As a standard dialog button, it also closes the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.SETTINGS_SCREEN_LAN_PROMPT_ENABLELAN_ACTION), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        settings.setLanEnabled(1);
                        APICoreCommunication.getAPIReference(getContext()).updateHomeeSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }, 500);
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkSwitchState();
                alertDialog.cancel();
            }
        });
        // Back or a tap outside leaves the stored value unchanged too.
        alertDialog.setOnCancelListener(dialog -> checkSwitchState());

        alertDialog.show();

    }

    private void showAlertWhenTurningLanOff(String title, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setInverseBackgroundForced(true);

        alertDialog = builder.create();
        // Mirrors the enable prompt but writes 0.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.SETTINGS_SCREEN_LAN_PROMPT_DISABLELAN_ACTION), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settings.setLanEnabled(0);
                        APICoreCommunication.getAPIReference(getContext()).updateHomeeSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }, 500);

            }
        });

        // Unlike the other prompts, cancel here restores the switch and calls cancel() after a 500
        // ms delay rather than at once.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkSwitchState();
                        alertDialog.cancel();
                    }
                }, 500);
            }
        });
        alertDialog.setOnCancelListener(dialog -> checkSwitchState());

        alertDialog.show();
    }

    /**
     * Offered when switching LAN off while Wi-Fi is disabled. Confirming opens the Wi-Fi settings
     * activity, and cancelling restores the switch.
     */
    private void showAlertWhenWlanOff(String title, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setInverseBackgroundForced(true);

        alertDialog = builder.create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.SETTINGS_SCREEN_LAN_PROMPT_WIFINEEDED_ACTION), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent myIntent = new Intent(getActivity(), SettingsWlanFragmentActivity.class);
                        startActivity(myIntent);
                        // finish follows startActivity so the Wi-Fi screen replaces this one. The
                        // transition override then applies to that change.
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                }, 200);
                // Runs at once while the navigation runnable is still pending. It fires the cancel
                // listener, so checkSwitchState resets the switch before the screen changes.
                alertDialog.cancel();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkSwitchState();
                alertDialog.cancel();
            }
        });
        alertDialog.setOnCancelListener(dialog -> checkSwitchState());

        alertDialog.show();
    }
}
