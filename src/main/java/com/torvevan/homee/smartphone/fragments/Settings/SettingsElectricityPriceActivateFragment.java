/*
 * Offers a button that activates an electricity price feature and a button that opens an info page
 * in a browser, and closes the host activity once the feature is reported active.
 * onActivityCreated registers the websocket receiver and wires both buttons. onResume requests the
 * current settings, so a settings payload arrives soon after the screen shows. The activate click
 * sets the local flag and sends the request, and the receiver finishes the activity, unregistering
 * itself first, when a settings payload carries a price value of 1. Authorization warnings and
 * prompts store a URL and open it once, as on the extension screen.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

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

import java.util.Objects;

public class SettingsElectricityPriceActivateFragment extends Fragment {

    private View rootView;
    private LayoutInflater inflater;
    private PopupWindow window;
    /**
     * Starts null and is filled once, either from the first settings payload or from local data on
     * the first click; later payloads do not replace it.
     */
    private HomeeSettings settings = null;
    private Prompt prompt = null;
    /**
     * Authorization URL from the last authorization-required warning, starting empty.
     */
    private String url = "";
    /**
     * Set to 1 by the first open prompt and never reset, so the URL opens at most once per
     * fragment instance.
     */
    private int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_settings_electricityprice_activate_screen, container, false);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listen for the websocket notification broadcasts
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);

        // One theme colour is used as the background of both buttons.
        int currentLayoutColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");
        Button button = rootView.findViewById(R.id.fragment_settings_electricityprice_activate_button);
        button.setBackgroundColor(currentLayoutColor);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No settings payload may have arrived before the click, so the cached local copy
                // is used instead.
                if(settings == null) {

                    settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
                }
                // The local copy is set to 1 at once, but the screen closes only when a settings
                // payload reports 1.
                settings.setElectricityPrice(1);
                APICoreCommunication.getAPIReference(getContext()).electricityPrice(AppSettings.getSettingsRef().getIsSimulationMode(), 1);
            }
        });

        Button websiteButton = rootView.findViewById(R.id.fragment_settings_electricityprice_website_info);
        websiteButton.setBackgroundColor(currentLayoutColor);
        websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed info page in an external browser through an implicit view intent.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.smartenergy.at/smarthomecontrol"));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Routes payload broadcasts by the JSON message type, the same way as the extension screen,
     * and catches and logs any exception. The difference is that a settings payload showing the
     * price active closes the activity.
     */
    public BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Check the type of the received broadcast message
            try {

                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String broadcastType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    if (broadcastType != null) {

                        if (broadcastType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            APICoreCommunication API = APICoreCommunication.getAPIReference(getContext());
                            int messageType;
                            messageType = API.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                            if (messageType == 19) {

                                HomeeSettings data = jsonObjectBuilder.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // Only the first payload fills the field; the check below reads
                                // the new payload, not the stored copy.
                                if(settings == null) {
                                    settings = data.getDeepValueCopy();
                                }

                                // Close the screen once the electricity price is active
                                if(data.getElectricityPrice() == 1) {

                                    // The receiver removes itself before finishing, so it handles
                                    // no further broadcasts; the second unregister in onDestroy
                                    // then fails and is caught there.
                                    getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                    getActivity().finish();
                                }
                            }else if (messageType == 2) {

                                Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                if (warning.getCode() == Defines.CAWarningCodeCubeAuthorizationRequired) {
                                    url = warning.getUrl();
                                }
                            }else if (messageType == 4) {

                                Prompt prompt = jsonObjectBuilder.createPrompt(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (prompt != null) {

                                    // Prompts with status 3, 4 or 5 are ignored; any other status
                                    // is stored as a deep copy and may open the URL.
                                    if (prompt.getStatus() == 3 ||
                                            prompt.getStatus() == 4 ||
                                            prompt.getStatus() == 5) {

                                    } else {
                                        SettingsElectricityPriceActivateFragment.this.prompt = prompt.getDeepCopyValue();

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
    public void onDestroy() {
        try {
            // Pairs with the registration in onActivityCreated.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (IllegalArgumentException e) {
            // Already unregistered when the price was confirmed as active, or by the host
            // activity on back or up
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests settings on every resume; the reply comes through the receiver, which fills
        // settings and closes the screen right away if the price is already active.
        APICoreCommunication.getAPIReference(getContext()).getHomeeSettings(AppSettings.getSettingsRef().getIsSimulationMode());
    }
  }
