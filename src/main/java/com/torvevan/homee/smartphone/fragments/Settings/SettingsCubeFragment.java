/*
 * Shows the settings screen for one cube, chosen by the cubeType integer in the fragment
 * arguments, and lets the user start maintenance actions on it. After creation the fragment
 * listens for websocket broadcasts and asks the API for the settings. Each settings message (type
 * 19) is searched by sortCubes for the matching cube, which then rebuilds row visibility and click
 * handlers through showLayouts and its helper methods. Warning messages (type 2) about cube
 * resets, missing-node removal and device exclusion become coloured snackbars. The cube,
 * cubeIsUpdating and rootView fields are shared by the layout builders, the click listeners and
 * the receiver, and listeners read the cube field when clicked, so they act on the most recent
 * settings.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.SettingsScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsTroubleshootingForceDeleteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsTroubleshootingInitializeZwaveFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsCubeFragment extends Fragment {

    int homeeColor;
    /**
     * Type code of the cube to show, read from the "cubeType" argument; it stays 0 when no
     * arguments are set. It selects the cube in sortCubes and is sent with the duty-cycle,
     * missing-node and cube reset requests.
     */
    private int cubeType = 0;
    /**
     * True when the selected cube or any other cube reports an update in progress; while true, the
     * force-delete rows and, outside simulation mode, the danger zone are hidden.
     */
    boolean cubeIsUpdating = false;
    private View rootView;
    /**
     * The cube from the latest settings whose type equals cubeType; it is null until a matching
     * settings message arrives, and showLayouts only runs once it is set.
     */
    private Cube cube;
    RelativeLayout forceDeletLayout, forceDeleteHeaderLayout;
    /**
     * Holds the dialog most recently built by showDeleteMissingNodes or showResetCube; their
     * button handlers cancel whatever this field holds at click time.
     */
    private AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the view is kept for every later findViewById.
        rootView = inflater.inflate(R.layout.fragment_settings_cube, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The receiver is registered before the settings request is sent, so a settings broadcast
        // arriving afterwards is handled. Receivers registered this way run on the main thread, so
        // onReceive cannot run before this method returns, and cubeType below is already read by
        // then.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        APICoreCommunication.getAPIReference(getContext()).getHomeeSettings(AppSettings.getSettingsRef().getIsSimulationMode());

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing.
            cubeType = bundle.getInt("cubeType");
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated; without it the activity would keep
        // delivering broadcasts to this fragment after it is destroyed.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    /**
     * Picks the first cube whose type equals cubeType and takes the update flag from it; if that
     * cube is idle, any other cube with an update running still sets the flag. When no cube
     * matches, cube and cubeIsUpdating keep their values from the previous call. Example: cubes of
     * types 1 and 4, only type 4 updating, cubeType 1, gives cube = the type 1 entry and
     * cubeIsUpdating = true.
     */
    private void sortCubes(HomeeSettings homeeSettings) {
        ArrayList<Cube> cubeList = homeeSettings.getCubes();

        for (Cube item : cubeList) {
            if (item.getType() == cubeType) {
                cube = item;
                cubeIsUpdating = item.isCubeUpdateRunning();
                break;
            }
        }

        // This second pass runs only when the chosen cube is idle, so one running update on any
        // cube marks the whole screen as updating.
        if (!cubeIsUpdating) {
            for (Cube item : cubeList) {
                if (item.isCubeUpdateRunning()) {
                    cubeIsUpdating = true;
                    break;
                }
            }
        }

        // Nothing is drawn while no matching cube has been seen, because every layout builder
        // reads the cube field.
        if (cube != null) {
            showLayouts();
        }
    }

    /**
     * Rebuilds the sections from the current cube. It runs again for every settings message, so
     * most rows are set to VISIBLE or GONE explicitly rather than left at their layout defaults.
     */
    private void showLayouts() {
        informationLayout();

        // Kept in fields because forceDeleteLayout uses the same two views.
        forceDeletLayout = rootView.findViewById(R.id.fragment_settings_cube_force_delete_row_layout);
        forceDeleteHeaderLayout = rootView.findViewById(R.id.fragment_settings_troubleshooting_sectionheader_devices);
        if (!cubeIsUpdating) {
            forceDeleteLayout();
        } else {
            forceDeletLayout.setVisibility(View.GONE);
            forceDeleteHeaderLayout.setVisibility(View.GONE);
        }

        // The duty cycle row appears only for the two cube types checked here, and a current duty
        // cycle of -1 keeps it from being shown.
        if (((cube.getType() == Defines.CACubeTypeHomeeBiSecur) || (cube.getType() == Defines.CACubeTypeHomeeBiSecur2)) && (cube.getCurrentDutyCycle() != -1)) {
            dutyCycleLayout();
        }

        RelativeLayout smartStartLayout = rootView.findViewById(R.id.fragment_settings_cube_smart_start_row_layout);
        RelativeLayout relativeReplaceDeviceLayout = rootView.findViewById(R.id.fragment_settings_cube_replace_device_row_layout);
        RelativeLayout moveDeviceLayout = rootView.findViewById(R.id.fragment_settings_cube_move_device_row_layout);
        // Smart start, replace and move rows need a resettable cube of one of the two listed
        // types; their click handlers only show a toast and send no request.
        if (cube.isResetable() && (cube.getType() == Defines.CACubeTypeHomeeZWave700 || cube.getType() == Defines.CACubeTypeESTMKZWave700)) {
            smartStartLayout.setVisibility(View.VISIBLE);
            smartStartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), getContext().getString(R.string.SETTINGS_SCREEN_FORWARD_TO_WEBAPP_NOTIFICATION), Toast.LENGTH_LONG).show();
                }
            });

            relativeReplaceDeviceLayout.setVisibility(View.VISIBLE);
            relativeReplaceDeviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), getContext().getString(R.string.SETTINGS_SCREEN_FORWARD_TO_WEBAPP_NOTIFICATION), Toast.LENGTH_LONG).show();
                }
            });

            moveDeviceLayout.setVisibility(View.VISIBLE);
            moveDeviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), getContext().getString(R.string.SETTINGS_SCREEN_FORWARD_TO_WEBAPP_NOTIFICATION), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            smartStartLayout.setVisibility(View.GONE);
            relativeReplaceDeviceLayout.setVisibility(View.GONE);
            moveDeviceLayout.setVisibility(View.GONE);
        }

        RelativeLayout resetDeviceLayout = rootView.findViewById(R.id.fragment_settings_cube_reset_device_row_layout);
        // The exclude-device row accepts five cube types, still only for resettable cubes.
        if (cube.isResetable() && (cube.getType() == Defines.CACubeTypeHomeeZWave500 || cube.getType() == Defines.CACubeTypeHomeeZWave700
                || cube.getType() == Defines.CACubeTypeESTMKZWave500 || cube.getType() == Defines.CACubeTypeESTMKZWave700
                || cube.getType() == Defines.CACubeTypeVARIA3ZWave500)) {
            resetDeviceLayout.setVisibility(View.VISIBLE);
            setResetZwaveLayout(resetDeviceLayout);
        } else {
            resetDeviceLayout.setVisibility(View.GONE);
        }

        User currentUser = HelperFunctions.getCurrentLogedUser(getContext());
        // The danger zone needs no running update and a current user with the admin or service
        // role; simulation mode shows it regardless of role or update state. A null current user
        // hides it outside simulation mode.
        if ((!cubeIsUpdating && currentUser != null && (currentUser.getRole() == Defines.CAUserRoleAdmin ||
                currentUser.getRole() == Defines.CAUserRoleService)) || AppSettings.getSettingsRef().getIsSimulationMode()) {
            dangerZoneLayout();
        } else {
            rootView.findViewById(R.id.fragment_settings_cube_dangerzone).setVisibility(View.GONE);
        }
    }

    /**
     * Shows firmware, serial number, update progress, network channel and license rows.
     * informationLayoutShown records whether any row other than the update row is visible, and the
     * section header is hidden at the end only when none is.
     */
    private void informationLayout() {
        RelativeLayout sectionHeaderLayout = rootView.findViewById(R.id.fragment_settings_cube_sectionheader_information);

        RelativeLayout firmwareLayout = rootView.findViewById(R.id.fragment_settings_cube_firmware_version_row_layout);
        boolean informationLayoutShown = false;
        // An empty firmware string hides the row; each row with content makes the shared header
        // visible.
        if (cube.getFirmware().length() > 0) {
            sectionHeaderLayout.setVisibility(View.VISIBLE);
            firmwareLayout.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.fragment_settings_cube_firmware_description_text)).setText(cube.getFirmware());
            informationLayoutShown = true;
        } else {
            firmwareLayout.setVisibility(View.GONE);
        }

        RelativeLayout serialNumberLayout = rootView.findViewById(R.id.fragment_settings_cube_serial_number_row_layout);
        if (cube.getSerialNumber().length() > 0) {
            sectionHeaderLayout.setVisibility(View.VISIBLE);
            serialNumberLayout.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.fragment_settings_cube_serial_number_description_text)).setText(cube.getSerialNumber());
            informationLayoutShown = true;
        } else {
            serialNumberLayout.setVisibility(View.GONE);
        }

        RelativeLayout updateRunningLayout = rootView.findViewById(R.id.fragment_settings_cube_update_running_row_layout);
        ProgressBar progressBar = rootView.findViewById(R.id.progressbar);
        // The update row shows when either this cube or any cube (through cubeIsUpdating) is
        // updating; it does not count towards informationLayoutShown.
        if (!cube.isCubeUpdateRunning() && !cubeIsUpdating) {
            progressBar.setEnabled(false);
            updateRunningLayout.setVisibility(View.GONE);
        } else {
            updateRunningLayout.setVisibility(View.VISIBLE);
            progressBar.setEnabled(true);
        }

        RelativeLayout networkChannelLayout = rootView.findViewById(R.id.fragment_settings_cube_networkchannel_row_layout);
        RelativeLayout networkChannelInfoLayout = rootView.findViewById(R.id.fragment_settings_cube_networkchannel_info_row_layout);
        // A channel of 0 or below is treated as absent and hides both the channel row and its info
        // row.
        if (cube.getNetworkChannel() > 0) {
            sectionHeaderLayout.setVisibility(View.VISIBLE);
            networkChannelLayout.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.fragment_settings_cube_networkchannel_description_text)).setText(String.valueOf(cube.getNetworkChannel()));
            informationLayoutShown = true;

            // The extra info row with an external link is shown only for the cube type checked
            // here.
            if (cube.getType() == Defines.CACubeTypeHomeeZigBee) {
                networkChannelInfoLayout.setVisibility(View.VISIBLE);

                TextView infoLink = rootView.findViewById(R.id.networkchannel_info_link);
                infoLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://forum.example/t/zigbee-faq/20380"));
                        startActivity(i);

                    }
                });
            } else {
                networkChannelInfoLayout.setVisibility(View.GONE);
            }
        } else {
            networkChannelLayout.setVisibility(View.GONE);
            networkChannelInfoLayout.setVisibility(View.GONE);
        }

        RelativeLayout licensesLayout = rootView.findViewById(R.id.fragment_settings_cube_license_row_layout);
        // The license row depends on the raw cubeType value 13, not on the fetched cube, and opens
        // its page through an ACTION_VIEW intent.
        if (cubeType == 13) {
            licensesLayout.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.fragment_settings_cube_license_row_name_text)).setTextColor(HelperFunctions.getCubeColor(cube, getContext()));

            licensesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("http://www.becker-antriebe.com/licenses"));
                    startActivity(i);
                }
            });
            informationLayoutShown = true;
        } else {
            licensesLayout.setVisibility(View.GONE);
        }

        if (!informationLayoutShown) {
            sectionHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the duty cycle row and binds its notification switch; for example a current duty cycle
     * of 42 is shown as 42%.
     */
    private void dutyCycleLayout() {
        rootView.findViewById(R.id.duty_cycle_layout).setVisibility(View.VISIBLE);
        TextView currentDutyCycleTextView = rootView.findViewById(R.id.fragment_settings_cube_duty_cycle_current_value);
        final Switch notificationSwitch = rootView.findViewById(R.id.fragment_settings_cube_duty_cycle_current_notification_switch);

        currentDutyCycleTextView.setText(cube.getCurrentDutyCycle() + "%");

        final int hoermannColor = getResources().getColor(R.color.node_cubetype_hoermann_color);
        // The initial switch state and tint mirror the cube's duty cycle notification flag.
        if (cube.isDutyCycleNotifications()) {
            notificationSwitch.setChecked(true);
            ControlColorManager.setColor(notificationSwitch, getContext(), true, hoermannColor);
        } else {
            notificationSwitch.setChecked(false);
            ControlColorManager.setColor(notificationSwitch, getContext(), false, hoermannColor);
        }

        notificationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Switch toggles before its click listener runs, so isChecked is already the new
                // state; it is sent as 1 for on or 0 for off together with cubeType.
                if (notificationSwitch.isChecked()) {
                    ControlColorManager.setColor(notificationSwitch, getContext(), true, hoermannColor);
                    APICoreCommunication.getAPIReference(getContext()).updateDutyCyclePush(AppSettings.getSettingsRef().getIsSimulationMode(), cubeType, 1);
                } else {
                    ControlColorManager.setColor(notificationSwitch, getContext(), false, hoermannColor);
                    APICoreCommunication.getAPIReference(getContext()).updateDutyCyclePush(AppSettings.getSettingsRef().getIsSimulationMode(), cubeType, 0);
                }
            }
        });
    }

    /**
     * Called only when no update is running; shows the row and its header and opens the
     * force-delete screen, passing the cube type under the extra key cubeType.
     */
    private void forceDeleteLayout() {
        forceDeletLayout.setVisibility(View.VISIBLE);
        forceDeleteHeaderLayout.setVisibility(View.VISIBLE);

        forceDeletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingsTroubleshootingForceDeleteFragmentActivity.class);
                intent.putExtra("cubeType", cubeType);
                SettingsCubeFragment.this.startActivity(intent);
                // The slide animation is set right after startActivity so that it applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * Relabels the reset row as exclude device and tints it; a tap sends a node reset for the
     * cube's protocol at once, without a confirmation dialog.
     */
    private void setResetZwaveLayout(RelativeLayout resetLayout) {
        TextView textView = rootView.findViewById(R.id.fragment_settings_cube_reset_device_row_name_text);
        textView.setText(getString(R.string.SETTINGS_SCREEN_CUBE_EXCLUDEDEVICE));
        textView.setTextColor(getResources().getColor(R.color.node_cubetype_zwave_color));

        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APICoreCommunication.getAPIReference(getContext()).resetNode(cube.getProtocol(), AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
    }

    /**
     * Builds the reinitialize, repair, remove-missing-nodes and reset rows. dangerZoneShown
     * records whether the reinitialize, missing-node or reset section is visible; when none is,
     * the section header and info text are hidden. The repair row does not affect this flag.
     */
    private void dangerZoneLayout() {
        boolean dangerZoneShown = false;
        LinearLayout reinitializeLayout = rootView.findViewById(R.id.fragment_settings_cube_reinitialize_device);
        // Reinitialize is offered only for protocol values 1 and 17; its screen receives the cube
        // type and protocol under the keys cube_type and node_protocol.
        if (cube.getProtocol() == 1 || cube.getProtocol() == 17) {
            reinitializeLayout.setVisibility(View.VISIBLE);
            dangerZoneShown = true;

            RelativeLayout reinitializeDeviceLayout = rootView.findViewById(R.id.fragment_settings_cube_initialize_device_layout);
            reinitializeDeviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SettingsTroubleshootingInitializeZwaveFragmentActivity.class);
                    intent.putExtra("cube_type", cubeType);
                    intent.putExtra("node_protocol", cube.getProtocol());
                    SettingsCubeFragment.this.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        } else {
            reinitializeLayout.setVisibility(View.GONE);
        }

        automaticRepair();

        LinearLayout deleteMissinNodesLayout = rootView.findViewById(R.id.fragment_settings_cube_remove_missing_nodes);
        RelativeLayout relativeDeleteLayout = rootView.findViewById(R.id.fragment_settings_cube_remove_missing_nodes_layout);
        ((TextView) rootView.findViewById(R.id.fragment_settings_cube_remove_missing_nodes_description_text)).setText(String.valueOf(cube.getMissingNodes()));
        // Examples: 3 shows the count and makes the row open a confirmation; 0 shows the count,
        // hides the clickable row and still marks the danger zone as shown; -1 hides the section.
        if (cube.getMissingNodes() != -1) {
            if (cube.getMissingNodes() > 0) {
                relativeDeleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteMissingNodes(getString(R.string.SETTINGS_SCREEN_CUBE_DELETEMISSINGNODES_PROMPT_HEADER), getString(R.string.SETTINGS_SCREEN_CUBE_DELETEMISSINGNODES_PROMPT_DESCRIPTION));
                    }
                });
            } else {
                relativeDeleteLayout.setVisibility(View.GONE);
            }
            dangerZoneShown = true;
        } else {
            deleteMissinNodesLayout.setVisibility(View.GONE);
        }


        LinearLayout resetCubeLayout = rootView.findViewById(R.id.fragment_settings_cube_reset_cube);
        // A cube reset always goes through the confirmation dialog in showResetCube.
        if (cube.isResetable()) {

            resetCubeLayout.setVisibility(View.VISIBLE);
            dangerZoneShown = true;

            RelativeLayout relativeResetCubeLayout = rootView.findViewById(R.id.fragment_settings_cube_reset_cube_layout);
            relativeResetCubeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showResetCube(getString(R.string.SETTINGS_SCREEN_CUBE_RESET_PROMPT_HEADER), getString(R.string.SETTINGS_SCREEN_CUBE_RESET_PROMPT_DESCRIPTION));
                }
            });

        } else {
            resetCubeLayout.setVisibility(View.GONE);
        }

        if (!dangerZoneShown) {
            RelativeLayout dangerZoneSectionHeader = rootView.findViewById(R.id.fragment_settings_cube_sectionheader_dangerzone);
            dangerZoneSectionHeader.setVisibility(View.GONE);

            RelativeLayout dangerZoneInformationText = rootView.findViewById(R.id.fragment_settings_cube_dangerzone_info_text);
            dangerZoneInformationText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the repair row only when the cube reports isRepair, tinting its label in the cube
     * colour; a tap sends the repair request at once without confirmation.
     */
    private void automaticRepair() {
        RelativeLayout networkChannelLayout = rootView.findViewById(R.id.fragment_settings_cube_repair_row_layout);
        if (cube.isRepair()) {
            networkChannelLayout.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.fragment_settings_cube_repair_row_name_text)).setTextColor(HelperFunctions.getCubeColor(cube, getContext()));

            networkChannelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    APICoreCommunication.getAPIReference(getContext()).automaticRepair(AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });
        } else {
            networkChannelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Confirms removal of missing nodes; the request, with cubeType, is sent only from the
     * positive button.
     */
    private void showDeleteMissingNodes(String title, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setInverseBackgroundForced(true);
        // Buttons are added to the created dialog rather than to the builder, and each handler
        // cancels through the alertDialog field.
        alertDialog = builder.create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                APICoreCommunication.getAPIReference(getContext()).deleteMissingNodes(AppSettings.getSettingsRef().getIsSimulationMode(), cubeType);
                alertDialog.cancel();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Same pattern for a cube reset; the positive button label is the cube's name followed by the
     * reset action text.
     */
    private void showResetCube(String title, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setInverseBackgroundForced(true);
        alertDialog = builder.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, SettingsScreen.getCubeNameFromType(cube, getContext()) + " " + getString(R.string.SETTINGS_SCREEN_CUBE_RESET_PROMPT_ACTION), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                APICoreCommunication.getAPIReference(getContext()).resetCube(AppSettings.getSettingsRef().getIsSimulationMode(), cubeType);
                alertDialog.cancel();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows a long snackbar over the root view with centred 14sp message text, 16sp white action
     * text and the given background colour; no action is added here. The layout params are read
     * and set back unchanged.
     */
    private void showSnackbar(String message, int backgroundColor) {
            Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);

            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            ViewGroup.LayoutParams textViewLayoutParams = textView.getLayoutParams();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setLayoutParams(textViewLayoutParams);
            textView.setGravity(Gravity.CENTER);

            TextView actionTextView = snackbar.getView().findViewById(R.id.snackbar_action);
            actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            snackbar.setActionTextColor(getResources().getColor(R.color.white));
            snackbar.getView().setBackgroundColor(backgroundColor);

            snackbar.show();
    }

    /**
     * Handles websocket notifications forwarded as broadcasts. Only payload messages are
     * processed: type 2 is parsed as a Warning and mapped to a snackbar by its code, and type 19
     * is parsed as settings and redraws the screen. Any exception, including the
     * NullPointerException from requireNonNull when the action or extras are missing, is caught
     * and logged rather than thrown out of onReceive.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    // A missing message type defaults to an empty string, which fails the payload
                    // check.
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if ((messageType != null) && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        int websocketMessageType = APICoreCommunication.getAPIReference(SettingsCubeFragment.this.getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        // Each warning code picks a message and a background colour: most started
                        // states use the try colour, successes the established colour and failures
                        // the no-connection colour.
                        if (websocketMessageType == 2) {
                            Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            String notificationMessage;
                            int backgroundColor;

                            if (warning.getCode() == Defines.CAWarningCodeCubeResetStarted) {
                                notificationMessage = getString(R.string.SETTINGS_SCREEN_CUBE_RESET_NOTIFICATION_INPROGRESS);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_try);

                                showSnackbar(notificationMessage, backgroundColor);
                            } else if (warning.getCode() == Defines.CAWarningCodeCubeResetSuccessful) {
                                notificationMessage = getString(R.string.SETTINGS_SCREEN_CUBE_RESET_NOTIFICATION_SUCCESS);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_etstablished);

                                showSnackbar(notificationMessage, backgroundColor);
                            } else if (warning.getCode() == Defines.CAWarningCodeCubeResetFailed) {
                                notificationMessage = getString(R.string.ERROR_CUBERESET_FAILED);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);

                                showSnackbar(notificationMessage, backgroundColor);
                            } else if (warning.getCode() == Defines.CAWarningCodeCubeResetTimeout) {
                                notificationMessage = getString(R.string.ERROR_CUBERESET_TIMEOUT);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);

                                showSnackbar(notificationMessage, backgroundColor);
                            } else if (warning.getCode() == Defines.CAWarningCodeNodeRemoveMissingStarted) {
                                notificationMessage = getString(R.string.SETTINGS_SCREEN_CUBE_DELETEMISSINGNODES_NOTIFICATION_STARTED);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_try);

                                showSnackbar(notificationMessage, backgroundColor);
                            } else if (warning.getCode() == Defines.CAWarningCodeNodeRemoveMissingDone) {
                                // Compares the missing-node counts before and after: equal counts
                                // show the failure text, an after count of 0 shows success, and
                                // any other result shows nothing. Example: 5 then 5 gives failure,
                                // 5 then 0 success, 5 then 2 no snackbar.
                                if (warning.getMissingNodesBefore() == warning.getMissingNodesAfter()) {
                                    notificationMessage = getString(R.string.SETTINGS_SCREEN_CUBE_DELETEMISSINGNODES_NOTIFICATION_DONE_FAIL);
                                    backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);

                                    showSnackbar(notificationMessage, backgroundColor);
                                } else if (warning.getMissingNodesAfter() == 0) {
                                    notificationMessage = getString(R.string.SETTINGS_SCREEN_CUBE_DELETEMISSINGNODES_NOTIFICATION_DONE_SUCCESS);
                                    backgroundColor = getResources().getColor(R.color.notification_background_connection_etstablished);

                                    showSnackbar(notificationMessage, backgroundColor);
                                }
                            } else if (warning.getCode() == Defines.CAWarningCodeNodeResetStarted) {
                                notificationMessage = getString(R.string.SETTINGS_SCREEN_CUBE_EXCLUDEDEVICE_STARTED);
                                // Exclusion start uses the cube's own colour rather than a status
                                // colour.
                                backgroundColor = HelperFunctions.getCubeColor(cube, getContext());

                                showSnackbar(notificationMessage, backgroundColor);
                            } else if (warning.getCode() == Defines.CAWarningCodeNodeResetSuccessfull) {
                                notificationMessage = getString(R.string.SETTINGS_SCREEN_CUBE_EXCLUDEDEVICE_SUCCESSFUL);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_etstablished);

                                showSnackbar(notificationMessage, backgroundColor);
                            } else if (warning.getCode() == Defines.CAWarningCodeNodeResetTimeout) {
                                notificationMessage = getString(R.string.SETTINGS_SCREEN_CUBE_EXCLUDEDEVICE_ERROR_TIMEOUT);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);

                                showSnackbar(notificationMessage, backgroundColor);
                            } else if (warning.getCode() == Defines.CAWarningCodeNodeResetFailed) {
                                notificationMessage = getString(R.string.SETTINGS_SCREEN_CUBE_EXCLUDEDEVICE_ERROR_FAILED);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);

                                showSnackbar(notificationMessage, backgroundColor);
                            } else if (warning.getCode() == Defines.CAWarningCodeNodeResetCanceled) {
                                notificationMessage = getString(R.string.SETTINGS_SCREEN_CUBE_EXCLUDEDEVICE_ERROR_CANCELED);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);

                                showSnackbar(notificationMessage, backgroundColor);
                            } else if (warning.getCode() == Defines.CAWarningCodeCubeInLearnMode) {
                                notificationMessage = getString(R.string.ERROR_CUBEINLEARNMODE);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);

                                showSnackbar(notificationMessage, backgroundColor);
                            } else if (warning.getCode() == Defines.CAWarningCodeCubeInRemoveMode) {
                                notificationMessage = getString(R.string.SETTINGS_SCREEN_CUBE_DELETEMISSINGNODES_NOTIFICATION_DONE_FAIL);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);

                                showSnackbar(notificationMessage, backgroundColor);
                            } else {
                                notificationMessage = getString(R.string.ERROR_CUBEINREMOVEMODE);
                                backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_try);

                                showSnackbar(notificationMessage, backgroundColor);
                            }
                        } else if (websocketMessageType == 19) {
                            HomeeSettings homeeSettings = jsonObjectBuilder.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // sortCubes runs first so that cube points at the matching entry of
                            // this new list whenever one exists.
                            sortCubes(homeeSettings);

                            // Close the screen when the shown cube is no longer part of the settings
                            boolean deviceFound = true;
                            ArrayList<Cube> cubes = new ArrayList<>();
                            cubes.addAll(homeeSettings.getCubes());

                            // The comparison is by reference, and the loop variable shadows the
                            // field, which is reached through SettingsCubeFragment.this.
                            // deviceFound stays true only when no entry of the new list is the
                            // object held in cube, which happens when sortCubes found no match;
                            // the hosting activity is then finished.
                            for (Cube cube : cubes) {
                                if (cube == SettingsCubeFragment.this.cube) {
                                    deviceFound = false;
                                    break;
                                }
                            }
                            // The null check covers a fragment that is no longer attached to an
                            // activity when the broadcast arrives.
                            if (deviceFound && getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("SettingsCubeFragment", " Websocket Broadcast receiver exception", e);
            }
        }
    };
}
