/*
 * Keeps a seek bar in step with the LED value in the cached settings and sends the user's changes
 * back through the core API. onCreateView registers a websocket-notification receiver on the
 * activity, and onDestroy removes it, so the two calls must stay paired. A payload of message type
 * 19 rebuilds the slider from the cache. Lifting the finger writes the new progress into the
 * cached settings object and sends it with updateHomeeSettings.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

public class SettingsLEDBrightnessFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings_led_screen, container, false);
        // Registered on the activity, not the fragment, so it outlives this view unless onDestroy
        // unregisters it.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setLedBrightnessSeekBar();
    }

    private void setLedBrightnessSeekBar() {
        SeekBar bar = (SeekBar) rootView.findViewById(R.id.led_list_row_slider);
        // The listener is cleared before setProgress, so a refresh triggered by the receiver does
        // not run the previous listener. A new listener is attached below.
        bar.setOnSeekBarChangeListener(null);
        // The stored LED value is used directly as progress. The label adds a percent sign, so a
        // stored 40 shows as 40%.
        bar.setProgress(APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeeSettings().getLeds());
        final TextView ledProgress = (TextView) rootView.findViewById(R.id.led_list_row_slider_progress);
        ledProgress.setText(Integer.toString(bar.getProgress()) + "%");
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the thumb while dragging. Nothing is sent until the touch
                // ends.
                ledProgress.setText(Integer.toString(progress) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The cached settings object is changed in place, so the local copy already holds
                // the new value when updateHomeeSettings is called.
                HomeeSettings settings = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeeSettings();
                settings.setLeds(seekBar.getProgress());

                APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeeSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
    }

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any exception, such as missing extras or getActivity() returning null once the
                // fragment is detached, is caught below and only printed.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String str_message_type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (str_message_type != null && str_message_type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        // The JSON payload string is turned into an int message code, which the
                        // switch below tests.
                        int msgtype = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder builder = new JSONObjectBuilder();

                        switch (msgtype) {
                            // Only message type 19 re-reads the brightness from the local cache
                            // and rebuilds the slider. All other types are ignored.
                            case 19 : {
                                setLedBrightnessSeekBar();
                                break;
                            }
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Pairs with registerReceiver in onCreateView and removes the receiver before the superclass
     * teardown runs.
     */
    public void onDestroy() {
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }
}
