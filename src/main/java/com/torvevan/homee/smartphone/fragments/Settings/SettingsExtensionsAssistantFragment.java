/*
 * Shows the settings screen for one voice-assistant extension, either Alexa or Google Home, chosen
 * from the hosting activity's "title" extra when the view is created. onActivityCreated then binds
 * the rows, fills in the connection state for the chosen assistant and registers a receiver for
 * websocket notifications, which stays registered until onDestroy. Row taps open an object list
 * screen, start a Google Home sync, or open a confirmation dialog that sends the extension as
 * disabled. Settings and warning messages that later arrive through the receiver drive the sync
 * spinner and the result snackbars, and close the activity once the extension reports disabled.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsExtensionsAssistantObjectsFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

/**
 * Fields set in onCreateView and onActivityCreated are read later by click listeners and the
 * broadcast receiver, so those callbacks assume both lifecycle steps have already run.
 */
public class SettingsExtensionsAssistantFragment extends Fragment {
    // visual elements
    private RelativeLayout refreshDevicesRowLayout;
    /**
     * Held as a field so setGoogleHomeScreenContent can hide it; on the Alexa screen it stays
     * visible and opens the groups list.
     */
    private RelativeLayout groupsRowLayout;
    /**
     * Gets a click listener only for admins, and on Google Home only while connected; otherwise a
     * tap on it does nothing.
     */
    private RelativeLayout disconnectRowLayout;
    /**
     * Overwritten only when the extension is enabled; otherwise this and the info text keep
     * whatever the layout defines.
     */
    private TextView connectionState;
    private TextView info;
    /**
     * Kept in a field so the dialog's own button listeners can cancel it; each new dialog replaces
     * the reference.
     */
    private AlertDialog alertDialog;
    /**
     * Toggled only by incoming settings messages, not by the refresh tap itself.
     */
    private ProgressBar synchInProgress;

    private View rootView;
    /**
     * May be null; every role check treats null as not an admin.
     */
    private User currentLoggedUser;
    /**
     * Selects which enabled flag (Alexa or Google) every later check reads; stays false until
     * onCreateView decides.
     */
    private boolean isAlexa = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_extensions_assistant, container, false);
        // If there is no activity or intent, isAlexa keeps its default of false, so the Google
        // Home content is shown.
        if (getActivity() != null && getActivity().getIntent() != null) {
            String title = getActivity().getIntent().getStringExtra("title");
            // Only the title "Google Home", ignoring case, picks Google; any other title, or none
            // at all, picks Alexa. For example "google home" gives false and a missing extra gives
            // true.
            if (title != null && title.equalsIgnoreCase("Google Home")) {
                isAlexa = false;
            } else {
                isAlexa = true;
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Paired with the unregister in onDestroy; the receiver writes to views bound below, so it
        // relies on them being set by the time a message arrives.
        if(getActivity() != null) {
            getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                    new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        }

        disconnectRowLayout = rootView.findViewById(R.id.fragment_settings_extension_disconnect);
        refreshDevicesRowLayout = rootView.findViewById(R.id.fragment_settings_extension_search);
        RelativeLayout devicesRowLayout = rootView.findViewById(R.id.fragment_settings_extension_devices);
        RelativeLayout homeegramsRowLayout = rootView.findViewById(R.id.fragment_settings_extension_homeegeams);
        groupsRowLayout = rootView.findViewById(R.id.fragment_settings_extension_groups);

        connectionState = rootView.findViewById(R.id.fragment_settings_extension_state_text_value);
        info = rootView.findViewById(R.id.fragment_settings_extension_info_text);

        TextView refreshDevicesTextView = rootView.findViewById(R.id.fragment_settings_extension_search_text);
        TextView disconnectTextView = rootView.findViewById(R.id.fragment_settings_extension_disconnects_text);
        refreshDevicesTextView.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getActivity(), ""));
        disconnectTextView.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getActivity(), ""));
        synchInProgress = rootView.findViewById(R.id.google_synch_inProgess);

        // Read before the screen-content setup below, because both setup methods check this user's
        // role.
        currentLoggedUser = HelperFunctions.getCurrentLogedUser(getActivity().getApplicationContext());

        // The chosen branch also decides which listeners exist: the Google branch hides the groups
        // row and shows the refresh row only while connected.
        if(isAlexa) {
            setAlexaScreenContent();
        } else {
            setGoogleHomeScreenContent();
        }


        // The three list rows open the same activity and differ only in the title extra; isAlexa
        // is passed on so the list works on the same assistant.
        devicesRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    Intent intent = new Intent(getActivity(), SettingsExtensionsAssistantObjectsFragmentActivity.class);
                    intent.putExtra("title", getString(R.string.GENERAL_DEVICES));
                    intent.putExtra("isAlexa", isAlexa);
                    startActivity(intent);
                    // Slide animation applied right after starting the activity, as
                    // overridePendingTransition requires.
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            }
        });

        homeegramsRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    Intent intent = new Intent(getActivity(), SettingsExtensionsAssistantObjectsFragmentActivity.class);
                    intent.putExtra("title", getString(R.string.GENERAL_HOMEEGRAMS));
                    intent.putExtra("isAlexa", isAlexa);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            }
        });

        groupsRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    Intent intent = new Intent(getActivity(), SettingsExtensionsAssistantObjectsFragmentActivity.class);
                    intent.putExtra("title", getString(R.string.GENERAL_GROUPS));
                    intent.putExtra("isAlexa", isAlexa);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onActivityCreated so the activity no longer delivers
        // websocket broadcasts to this fragment.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    private void setAlexaScreenContent() {
        // Only a value of exactly 1 counts as connected; any other value leaves the layout's
        // default texts.
        if (APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getAlexaEnabled() == 1) {
            connectionState.setText(getString(R.string.GENERAL_CONNECTION_CONNECTED));
            info.setText(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_ALEXA_INFO));
        }

        // only admins may disconnect the extension
        if (currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
            // Unlike the Google Home branch, this listener is attached whether or not Alexa is
            // enabled; the dialog's confirm handler then skips the update when the flag is already
            // 0.
            disconnectRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDisconnectAlertDialog(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_PROMPT_ALEXA_DISCONNECT_HEADER),
                            getString(R.string.SETTINGS_SCREEN_EXTENSIONS_PROMPT_ALEXA_DISCONNECT_DESCRIPTION));
                }
            });
        }
    }

    private void setGoogleHomeScreenContent() {
        // Declared final so the refresh listener below can capture it; that listener changes this
        // same object before sending it.
        final HomeeSettings settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        // hide groups section for google home
        groupsRowLayout.setVisibility(View.GONE);
        // Refresh and disconnect apply only while Google Home is enabled (value 1); otherwise both
        // rows stay as the layout defines them.
        if (settings.getGoogleEnabled() == 1) {
            connectionState.setText(getString(R.string.GENERAL_CONNECTION_CONNECTED));
            info.setText(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_GOOGLEHOME_INFO));

            refreshDevicesRowLayout.setVisibility(View.VISIBLE);
            refreshDevicesRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the sync as requested on the captured settings object and sends it;
                    // the spinner appears only when a settings message later reports googleSync 1.
                    settings.setGoogleSync(1);
                    APICoreCommunication.getAPIReference(getActivity()).syncGoogleHome(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });

            // Same admin gate as the Alexa screen, but reached only when Google Home is enabled.
            if (currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
                disconnectRowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDisconnectAlertDialog(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_PROMPT_GOOGLEHOME_DISCONNECT_HEADER),
                                getString(R.string.SETTINGS_SCREEN_EXTENSIONS_PROMPT_GOOGLEHOME_DISCONNECT_DESCRIPTION));
                    }
                });
            }
        }
    }

    private void showDisconnectAlertDialog(String alertTitle, String alertDescription) {
        // Builds a fresh dialog per tap; the buttons are added after create() through setButton,
        // so their listeners can refer to the alertDialog field.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(alertTitle);
        builder.setMessage(alertDescription);
        builder.setInverseBackgroundForced(true);
        alertDialog = builder.create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DISCONNECT), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the stored settings at confirm time, not when the dialog opened, and sends
                // an update only if the flag is still 1, so confirming for an already-disabled
                // extension sends nothing. For example, with googleEnabled 1 on the Google screen
                // it becomes 0 and updateExtensionSettings is called with isAlexa false.
                HomeeSettings localStoredSettings = APILocalData.getAPILocalDataReference(getActivity()).getHomeeSettings();
                if (isAlexa) {
                    if (localStoredSettings.getAlexaEnabled() == 1) {
                        localStoredSettings.setAlexaEnabled(0);
                        APICoreCommunication.getAPIReference(getActivity()).updateExtensionSettings(localStoredSettings, AppSettings.getSettingsRef().getIsSimulationMode(), isAlexa);
                    }
                } else {
                    if (localStoredSettings.getGoogleEnabled() == 1) {
                        localStoredSettings.setGoogleEnabled(0);
                        APICoreCommunication.getAPIReference(getActivity()).updateExtensionSettings(localStoredSettings, AppSettings.getSettingsRef().getIsSimulationMode(), isAlexa);
                    }
                }
                // This only closes the dialog. Leaving the screen happens when a later settings
                // broadcast reports the extension disabled.
                alertDialog.cancel();
            }
        });
        // Cancel only dismisses the dialog; no settings change is made or sent.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }


    /**
     * Styled like the failure snackbar: a centered 16sp message and 16sp white action text, shown
     * on rootView for Snackbar.LENGTH_LONG; only the background color differs.
     */
    private void showGoogleSyncingSuccessSnackbar(String message) {
        Snackbar problemSnackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        TextView textView = problemSnackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);

        TextView actionTextView = problemSnackbar.getView().findViewById(R.id.snackbar_action);
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        problemSnackbar.setActionTextColor(getResources().getColor(R.color.white));
        problemSnackbar.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_etstablished));
        problemSnackbar.show();
    }

    /**
     * Same as the success snackbar except for its connection-lost background color.
     */
    private void showGoogleSyncingFailureSnackbar(String message) {
        Snackbar problemSnackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        TextView textView = problemSnackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);

        TextView actionTextView = problemSnackbar.getView().findViewById(R.id.snackbar_action);
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        problemSnackbar.setActionTextColor(getResources().getColor(R.color.white));
        problemSnackbar.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));
        problemSnackbar.show();
    }

    /**
     * Runs on every websocket broadcast while registered; non-payload messages and payload types
     * other than settings and warnings are ignored.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // requireNonNull turns a missing action or missing extras into an exception caught
                // below, so such intents are dropped with a log entry.
                if(Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    // Defaults to an empty string when the extra is absent, which never matches
                    // the payload type.
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if(messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        // The payload JSON string is read here to classify it and read again below
                        // to build the settings or warning object.
                        int payloadMessageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                        // 19: homee settings, 2: warning
                        if (payloadMessageType == 19) {
                            HomeeSettings receivedSettings = jsonObjectBuilder.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // Only 0 and 1 change the spinner; any other googleSync value leaves
                            // it as it was. This check does not look at isAlexa, so it also runs
                            // on the Alexa screen.
                            if (receivedSettings.getGoogleSync() == 0) {
                                synchInProgress.setVisibility(View.INVISIBLE);
                            } else if (receivedSettings.getGoogleSync() == 1) {
                                synchInProgress.setVisibility(View.VISIBLE);
                                int color = getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text);
                                // Tints the indeterminate animation each time the spinner is
                                // shown.
                                synchInProgress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                            }
                            // A settings message with the shown extension disabled closes the
                            // hosting activity.
                            if ((isAlexa ? receivedSettings.getAlexaEnabled() : receivedSettings.getGoogleEnabled()) == 0) {
                                // The flag checked follows isAlexa: on the Google screen a message
                                // with googleEnabled 0 finishes even when alexaEnabled is 1. With
                                // no activity attached, finishing is skipped.
                                if(getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        } else if(payloadMessageType == 2) {
                            // Warnings with other codes are ignored, and the two sync codes only
                            // produce a snackbar on the Google Home screen.
                            Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // 801: google home sync failed, 800: google home sync succeeded
                            if(warning.getCode() == Defines.CAWarningCodeGoogleAssistantSyncError) {
                                if(!isAlexa) {
                                    showGoogleSyncingFailureSnackbar(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_GOOGLEHOME_NOTIFICATION_SYNC_FAILED));
                                }
                            } else if(warning.getCode() == Defines.CAWarningCodeGoogleAssistantSyncSuccess) {
                                if(!isAlexa) {
                                    showGoogleSyncingSuccessSnackbar(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_GOOGLEHOME_NOTIFICATION_SYNC_SUCCESS));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or updating views is logged under this tag and the
                // message is dropped; nothing is rethrown.
                Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
            }
        }
    };
}
