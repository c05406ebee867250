/*
 * Shows whether the Quarz setting is enabled, offers a confirmed disconnect and opens the device
 * selection screen. onActivityCreated registers a websocket receiver, looks up the views, reads
 * HomeeSettings from local data, then sets the state text and the click handlers. The disconnect
 * button only sends a request and shows a snackbar; the screen moves on when a later type 19
 * message reports getQuarzEnabled as 0. The connect screen is then started and this activity is
 * finished.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsQuarzConnectFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsQuarzSelectDevicesFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

public class SettingsQuarzStateFragment extends Fragment {

    private View rootView;

    TextView disconnectText, connectionStateText;
    RelativeLayout disconnectRowLayout, deviceRowLayout;
    /**
     * Holds the dialog most recently built by showDisconnectAlertDialog; both button handlers
     * cancel it through this field.
     */
    AlertDialog alertDialog;
    /**
     * Read once in onActivityCreated; the receiver's type 19 handler uses its own local variable,
     * so this field keeps the value read at creation.
     */
    HomeeSettings settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate view
        rootView = inflater.inflate(R.layout.fragment_settings_quarz_state, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Register receiver listener
        //Register the broadcast receiver for the websockets updates.
        ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Must run before setConnectionState and setDisconnectLayout, which use the view fields it
        // fills.
        getLayouts();

        //Get settings from the api.
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        setConnectionState();
        setDisconnectLayout();

        deviceRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingsQuarzSelectDevicesFragmentActivity.class);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                startActivity(intent);
            }
        });

    }

    /**
     * Fills the four view fields from rootView, so it needs onCreateView to have run.
     */
    public void getLayouts(){
        disconnectRowLayout = rootView.findViewById(R.id.fragment_quarz_state_disconnect);
        deviceRowLayout = rootView.findViewById(R.id.fragment_settings_quarz_devices);
        connectionStateText = rootView.findViewById(R.id.fragment_settings_quarz_state_text_value);
        disconnectText = rootView.findViewById(R.id.fragment_settings_quarz_disconnects_text);
    }

    /**
     * Only the value 1 shows the online text; 0 or any other value shows offline.
     */
    public void setConnectionState(){
        if (settings.getQuarzEnabled() == 1){
            connectionStateText.setText(getString(R.string.SETTINGS_ONLINESTATE_ONLINE));
        }else{
            connectionStateText .setText(getString(R.string.SETTINGS_ONLINESTATE_OFFLINE));
        }
    }

    /**
     * Gives the disconnect text the action bar color and makes the whole row open the confirmation
     * dialog.
     */
    public void setDisconnectLayout(){
        int actionbarColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");
        disconnectText.setTextColor(actionbarColor);

        disconnectRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show the disconnect dialog.
                showDisconnectAlertDialog(getString(R.string.SETTINGS_EXTENSIONS_QUARZ_PROMPT_DISCONNECT_HEADER), getString(R.string.SETTINGS_EXTENSIONS_QUARZ_PROMPT_DISCONNECT_DESCRIPTION));
            }
        });
    }

    /**
     * The dialog is created first and its buttons are added afterwards with setButton. The
     * positive button sends the disconnect request, shows an informational snackbar and closes the
     * dialog; the negative button only closes it.
     */
    public void showDisconnectAlertDialog(String header, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(header);
        builder.setMessage(description);
        builder.setInverseBackgroundForced(true);

        alertDialog = builder.create();
        alertDialog.setButton(alertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DISCONNECT), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only sends the request; the actual state change is reported later by a type 19
                // message handled in the receiver.
                APICoreCommunication.getAPIReference(getActivity()).disconnectQuarz(AppSettings.getSettingsRef().getIsSimulationMode());
                //Show a snackbar.
                int color = getResources().getColor(R.color.notification_background_update_available);
                showSnackbar(getString(R.string.GENERAL_DISCONNECTING), color);
                //Dismiss the dialog.
                alertDialog.cancel();
            }
        });

        alertDialog.setButton(alertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Builds a long-duration snackbar on rootView with centered 16sp text of up to five lines, a
     * 16sp white action text and the given background color.
     */
    private void showSnackbar(String text, int backgroundColor) {
        com.google.android.material.snackbar.Snackbar snackbar = com.google.android.material.snackbar.Snackbar.make(rootView, text, com.google.android.material.snackbar.Snackbar.LENGTH_LONG);
        //Get the snackbar text view.
        TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
        //Get the current layoutParameters for the textView.
        ViewGroup.LayoutParams layoutParams = snackbarText.getLayoutParams();
        snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        //Set the new layoutParameters to the text view
        snackbarText.setLayoutParams(layoutParams);
        snackbarText.setGravity(Gravity.CENTER);
        snackbarText.setMaxLines(5);

        TextView snackbarAction = snackbar.getView().findViewById(R.id.snackbar_action);
        snackbarAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(backgroundColor);

        snackbar.show();
    }

    /**
     * Pairs with the registration in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        //Unregister the websocket broadcast receiver.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }

    /**
     * Finishing the hosting activity after starting the connect screen means Back does not return
     * to this state screen.
     */
    public void nextScreen() {
        Intent intent = new Intent(getActivity(), SettingsQuarzConnectFragmentActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * BroadcastReceiver listener
     */

    //BroadcastReceiver listener that receives the websocket updates.
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    //Get the message type of the notification.
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());
                        int dataType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                        //Check message type.
                        if (dataType == 19) {
                            HomeeSettings settings = jsonObjectBuilder.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if(settings != null){
                                if(settings.getQuarzEnabled() == 0){
                                    int backgroundColor = getResources().getColor(R.color.notification_background_connection_etstablished);
                                    //Show a snackbar and continue with the next screen.
                                    showSnackbar(getString(R.string.SETTINGS_EXTENSIONS_QUARZ_NOTIFICATION_DISCONNECTED), backgroundColor);
                                    nextScreen();
                                }
                            }
                        }else if(dataType == 2){
                            jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a broadcast is logged under a fixed tag and
                // dropped.
                Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
            }
        }
    };
}
