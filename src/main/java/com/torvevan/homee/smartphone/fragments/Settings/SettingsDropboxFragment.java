/*
 * Shows whether a cloud storage extension is connected and lets the user connect or disconnect it.
 * onCreateView inflates the layout. onActivityCreated registers a receiver for websocket
 * broadcasts and loads the cached settings, and onResume draws the header and buttons from those
 * settings. The connect and disconnect actions only send an enable request with flag 1 or 0
 * through the core API. The view changes later, when a settings payload comes back through the
 * receiver, replaces the stored copy and redraws. Warnings and prompts that arrive in between are
 * used to open a stored authorization URL in a browser, at most once.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

/**
 * Lifecycle order matters here: settings must be set in onActivityCreated before onResume calls
 * buttonLayout, which reads it directly.
 */
public class SettingsDropboxFragment extends Fragment {

    private View rootView;
    private HomeeSettings settings;
    private Prompt prompt = null;
    /**
     * Authorization URL from the last warning with the authorization-required code; it starts
     * empty, and the length check in the receiver skips opening it while it is.
     */
    private String url = "";
    /**
     * Goes from 0 to 1 on the first open prompt and is never reset, so the URL opens at most once
     * per fragment instance; if that prompt arrives before any URL was stored, no URL is opened
     * for later prompts either.
     */
    int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_settings_dropbox, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listen for the websocket notification broadcasts
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Cached settings from local data, which buttonLayout uses on the first onResume, before
        // any settings broadcast has arrived.
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
    }

    private void setHeaderText() {

        TextView headerText = rootView.findViewById(R.id.fragment_settings_dropbox_header_text);
        headerText.setText(getString(R.string.SETTINGS_EXTENSIONS_DROPBOX_INFO));

    }

    private void buttonLayout() {


        // Theme colour used to tint the connect button and the disconnect text so they match the
        // action bar.
        int currentLayoutColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");

        Button connectButton = rootView.findViewById(R.id.fragment_dropbox_connect_button);
        Drawable collapseDrawable = connectButton.getBackground();
        // SRC_ATOP tints the button's existing background drawable and keeps its shape.
        collapseDrawable.setColorFilter(currentLayoutColor, PorterDuff.Mode.SRC_ATOP);
        LinearLayout connectedLayout = rootView.findViewById(R.id.fragment_dropbox_connected_layout);

        // A value of 0 shows only the connect button; any other value hides it and shows the
        // connected layout with its disconnect entry.
        if (settings.getDropBoxConnected() == 0) {

            connectedLayout.setVisibility(View.GONE);
            connectButton.setVisibility(View.VISIBLE);
            connectButton.setText(getString(R.string.GENERAL_CONNECT));
            connectButton.setTextColor(getResources().getColor(R.color.white));
            connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends flag 1 with the app's simulation-mode setting; nothing on screen
                    // changes here, because the layout is rebuilt only when the resulting settings
                    // broadcast arrives.
                    APICoreCommunication.getAPIReference(getContext()).enableDropboxExtension(AppSettings.getSettingsRef().getIsSimulationMode(), 1);
                }
            });

        } else {

            connectedLayout.setVisibility(View.VISIBLE);
            connectButton.setVisibility(View.GONE);

            TextView connectedTitle = rootView.findViewById(R.id.fragment_dropbox_connected_state_value);
            connectedTitle.setText(getString(R.string.GENERAL_CONNECTED));

            TextView disconnectText = rootView.findViewById(R.id.fragment_dropbox_disconnect_text);
            disconnectText.setTextColor(currentLayoutColor);

            RelativeLayout disconnectLayout = rootView.findViewById(R.id.fragment_dropbox_disconnect_layout);
            disconnectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disconnecting asks for confirmation first; only the positive button sends
                    // the request.
                    showDisconnectAlert();
                }
            });
        }


    }

    private void showDisconnectAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.SETTINGS_EXTENSIONS_DROPBOX_PROMPT_DISCONNECT_HEADER));
        builder.setMessage(getString(R.string.SETTINGS_EXTENSIONS_DROPBOX_PROMPT_DISCONNECT_DESCRIPTION));
        builder.setInverseBackgroundForced(true);
        // The dialog is created before its buttons are added, so each listener can capture it and
        // cancel it.
        final AlertDialog alertDialog = builder.create();

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DISCONNECT), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Flag 0 asks to disable the extension; the snackbar appears right away, before
                // any settings broadcast confirms the change.
                APICoreCommunication.getAPIReference(getContext()).enableDropboxExtension(AppSettings.getSettingsRef().getIsSimulationMode(), 0);
                showDisconnectingSnackbar();
                alertDialog.cancel();

            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();


    }

    private void showDisconnectingSnackbar() {

        // Long snackbar on the root view, restyled below with larger centred text and a fixed
        // background colour.
        Snackbar pairingSnackbar = Snackbar.make(rootView, getString(R.string.SETTINGS_EXTENSIONS_DROPBOX_NOTIFICATION_DISCONNECTED), Snackbar.LENGTH_LONG);
        View sbView = pairingSnackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        // The size is in scale-independent pixels, so 16 follows the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        pairingSnackbar.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_etstablished));
        pairingSnackbar.show();

    }

    /**
     * Handles websocket broadcasts for this screen: only payload-type broadcasts are processed,
     * and each is routed by the message type the API reads from its JSON. Any exception is caught
     * and logged, so a malformed broadcast is dropped without affecting the screen. This includes
     * the requireNonNull checks on a missing action or extras.
     */
    public BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Check the type of the received broadcast message
            try {

                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    // A missing type extra defaults to an empty string, which matches no branch
                    // below.
                    String broadcastType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    if (broadcastType != null) {

                        if (broadcastType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            APICoreCommunication API = APICoreCommunication.getAPIReference(getContext());
                            int messageType;
                            String jsonString = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                            messageType = API.getWebsocketMessageType(jsonString);
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                            // Type 19 payloads are parsed as settings; a deep copy replaces the
                            // stored settings, and the header and buttons are redrawn from it.
                            if (messageType == 19) {

                                HomeeSettings data = jsonObjectBuilder.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                settings = data.getDeepValueCopy();
                                setHeaderText();
                                buttonLayout();

                            }else if (messageType == 2) {

                                Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // Only warnings with the authorization-required code set the URL,
                                // and a later one overwrites an earlier one.
                                if (warning.getCode() == Defines.CAWarningCodeCubeAuthorizationRequired) {
                                    url = warning.getUrl();
                                }
                            }else if (messageType == 4) {

                                Prompt prompt = jsonObjectBuilder.createPrompt(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (prompt != null) {

                                    // Prompts with status 3, 4 or 5 are ignored; any other status
                                    // is kept as a deep copy in the field, not in the shadowing
                                    // local.
                                    if (prompt.getStatus() == 3 ||
                                            prompt.getStatus() == 4 ||
                                            prompt.getStatus() == 5) {

                                    } else {
                                        SettingsDropboxFragment.this.prompt = prompt.getDeepCopyValue();

                                        // Open the received url only for the first open prompt
                                        if(count == 0) {
                                            count++;
                                        if(url.length() > 0) {
                                            Intent in = new Intent();
                                            in.setAction(Intent.ACTION_VIEW);
                                            in.setData(Uri.parse(url));
                                            startActivity(in);
                                          }
                                        }
                                    }
                                }
                            } else if (messageType == 1) {

                                // Type 1 payloads trigger a fresh settings request through the
                                // API.
                                API.getHomeeSettings(AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        }
                    }
                }

            } catch (Exception e) {

                Log.e("HomeegramDetailScreen", " Websocket Broadcast receiver exception");
            }


        }
    };


    @Override
    public void onResume() {
        super.onResume();

        // Refresh the header and button layout
        setHeaderText();
        // Runs on every resume, so returning from the browser opened by the receiver redraws the
        // screen from the latest stored settings.
        buttonLayout();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
           // Pairs with the registration in onActivityCreated, so the receiver keeps handling
           // broadcasts while the fragment is paused, until it is destroyed.
           getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
    }
}
