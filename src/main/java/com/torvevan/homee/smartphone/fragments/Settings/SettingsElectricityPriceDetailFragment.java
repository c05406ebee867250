/*
 * Shows a screen with one row that disconnects the electricity price, and closes the screen once
 * the change comes back over the websocket. Tapping the row opens a confirmation dialog.
 * Confirming sets the locally held settings price to 0, sends a price of 0 through the API, and
 * shows a snackbar. A broadcast receiver registered in onActivityCreated watches websocket
 * notifications. When a type-19 payload reports a price of 0, it unregisters itself and shows a
 * snackbar, and any type-19 payload finishes the host activity two seconds later. onDestroy
 * unregisters the receiver again and tolerates it already being gone; rootView must be set by
 * onCreateView before any snackbar is shown.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class SettingsElectricityPriceDetailFragment extends Fragment {
    private View rootView;

    /**
     * Registered against the host activity in onActivityCreated; it is unregistered either here
     * once the price reads 0 or in onDestroy, whichever comes first.
     */
    public BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                // requireNonNull throws on an intent without an action or extras; the catch at the
                // end logs and drops such intents instead of crashing the app.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String type = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (type != null && type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        // The payload JSON string is classified by the API; only message type 19
                        // is acted on below, and every other type is ignored.
                        int messageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder builder = new JSONObjectBuilder();
                        if (messageType == 19) {
                            // The same payload is parsed into a settings object; a price of 0
                            // means the disconnect took effect, so the receiver removes itself
                            // here and the later unregister in onDestroy then hits its
                            // IllegalArgumentException catch.
                            if (builder.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getElectricityPrice() == 0) {
                                getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                showSnackbar(getString(R.string.SETTINGS_EXTENSIONS_ELECTRICITYPRICE_NOTIFICATION_DISCONNECTED), getResources().getColor(R.color.notification_background_connection_etstablished), Snackbar.LENGTH_LONG);
                            }
                            // This runs for every type-19 message, whatever the price; the 2000 ms
                            // delay leaves the snackbar visible briefly, and the null check covers
                            // the fragment having been detached in the meantime.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }, 2000);
                        }
                    }
                }
            } catch (Exception exception) {
                // Reached by any failure in the handler, including a missing action or extras or a
                // detached fragment.
                Log.e("HomeegramDetailScreen", " Websocket Broadcast receiver exception");
            }
        }
    };

    //Various lifecycle methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in a field because onActivityCreated and showSnackbar both look up views through
        // it.
        rootView = inflater.inflate(R.layout.fragment_settings_electricityprice_detail_screen, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Register broadcast receiver
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        // The accent color, fetched with an empty string argument, is applied only to the
        // disconnect row's label.
        int accentColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");

        ((TextView) rootView.findViewById(R.id.fragment_settings_electricityprice_disconnect_row_name_text)).setTextColor(accentColor);
        // Fetched once and captured by the click listener, so the dialog's positive action changes
        // this same settings instance.
        final HomeeSettings settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        RelativeLayout layout = (RelativeLayout)rootView.findViewById(R.id.fragment_settings_electricityprice_disconnect_row_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String title = getString(R.string.SETTINGS_EXTENSIONS_ELECTRICITYPRICE_PROMPT_DISCONNECT_HEADER);
                String message = getString(R.string.SETTINGS_EXTENSIONS_ELECTRICITYPRICE_PROMPT_DISCONNECT_DESCRIPTION);
                showAlertDialog(title, message, settings);
            }
        });
    }

    /**
     * Nothing is sent unless the positive button is pressed; the outcome is not read here but
     * arrives later through the websocket receiver.
     */
    public void showAlertDialog(String title, String message, final HomeeSettings settings) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setInverseBackgroundForced(true);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DISCONNECTING), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The local copy is cleared before the request is sent, so it reads 0 even if the
                // server never confirms.
                settings.setElectricityPrice(0);
                // The first argument passes the app's simulation-mode flag through, so the same
                // call serves both real and simulated setups.
                APICoreCommunication.getAPIReference(getContext()).electricityPrice(AppSettings.getSettingsRef().getIsSimulationMode(), 0);
                showSnackbar(getString(R.string.GENERAL_DISCONNECTING), getResources().getColor(R.color.black), Snackbar.LENGTH_LONG);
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

    /**
     * The message and action text are both set to 16sp, the message is centered and may wrap to 5
     * lines, and only the background color and duration vary per call.
     */
    private void showSnackbar(String message, int backgroundColorValue, int duration) {
        Snackbar snackbar = Snackbar.make(rootView, message, duration);
        TextView tv = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(5);

        TextView tv2 = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(backgroundColorValue);
        snackbar.show();
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver twice throws IllegalArgumentException, which is expected here
        // after the receiver removed itself on a price of 0.
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
            }
        } catch (IllegalArgumentException exception) {
            // Already unregistered after the disconnect was confirmed
        }
        super.onDestroy();
    }
}
