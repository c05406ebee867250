/*
 * Lets the user add an HTTP-based device for the protocol number passed in the fragment arguments,
 * then reacts to the hub's replies that arrive over a websocket as broadcasts. onActivityCreated
 * reads the protocol and binds the views through getLayouts. It then runs the load method for that
 * protocol, which fills in the texts and sets two click handlers: one fetches HTTP nodes and the
 * other starts a discovery, both for the same protocol number.
 * notificationsFromWebsocketsBroadcastReseiver is registered in onResume and removed in onDestroy.
 * It turns warnings into snackbars, a web view or closing the add screens, and shows prompts in
 * the single PopupWindow held in window.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.WebviewScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSelectNodeProfilFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.PromptManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.PromptElement;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds one protocol number for its whole lifetime. That number picks the screen texts, is passed
 * to every API call made from the click handlers, and decides in the receiver how an authorization
 * warning is handled.
 */
public class NodeAddHTTPDeviceSelectionScreenFragment extends Fragment {

    /**
     * Protocol chosen by the caller through the "node_protocol" argument; the receiver checks for
     * 9 to choose between opening a web view and showing a failure snackbar.
     */
    private int nodeProtocol;
    //layouts
    private View rootView;
    /**
     * Set only in the receiver when a prompt arrives, from the context's layout inflater service,
     * not from the inflater passed to onCreateView.
     */
    private LayoutInflater inflater;
    /**
     * The prompt popup currently on screen, or null. A newer prompt replaces it, and onDestroy
     * dismisses it so it does not outlive the fragment.
     */
    private PopupWindow window;

    //header, body
    private TextView headerText;
    private TextView bodyText;
    private TextView newDeviceText;
    private TextView searchDevicesText;

    //layouts
    private RelativeLayout newDeviceLayout;
    /**
     * Tappable rows whose listeners are set only by a protocol-specific load method; the first row
     * fetches HTTP nodes and the second starts a discovery.
     */
    private RelativeLayout searchDevicesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in rootView because getLayouts looks views up in it and the snackbars and prompt
        // popup anchor to it; attachToRoot is false because the fragment manager attaches the view
        // itself.
        rootView = inflater.inflate(R.layout.node_adding_http_device_selection,container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //nodeprotocol einlesen!
        nodeProtocol = 0;
        // Without arguments nodeProtocol stays 0 and no load method below matches, so the rows
        // keep their layout texts and have no click handlers.
        if(getArguments() != null)
            nodeProtocol = getArguments().getInt("node_protocol");

        // Must run before any load method, because those methods write into the fields it fills.
        getLayouts();

        // 21 = homee in homee, 9 = netatmo, 24 = myStrom
        if(nodeProtocol == 21)
            loadHomeeContent();
        else if(nodeProtocol == 9)
            loadNetatmoContent();
        else if(nodeProtocol == 24)
            loadMyStromContent();
    }

    /**
     * Looks up the six views once. Each id must exist in node_adding_http_device_selection, or
     * findViewById returns null and the load methods fail on setText or setOnClickListener.
     */
    private void getLayouts()
    {
        headerText = rootView.findViewById(R.id.header_text);
        bodyText= rootView.findViewById(R.id.body_text);
        newDeviceText = rootView.findViewById(R.id.add_new_device_text);
        searchDevicesText = rootView.findViewById(R.id.search_devices);
        newDeviceLayout = rootView.findViewById(R.id.add_new_device_layout);
        searchDevicesLayout = rootView.findViewById(R.id.search_devices_layout);
    }

    /**
     * Sets protocol 21's texts. Both rows pass 21 and the simulation flag from AppSettings to the
     * API, and unlike the other two variants the search row shows no snackbar.
     */
    private void loadHomeeContent()
    {
        headerText.setText(getString(R.string.DEVICES_HOMEE_PROCESS_HEADER));
        bodyText.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICE_METHOD_HEADER));
        newDeviceText.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICE_SELECTDEVICE_ADDAGAIN_HOMEE));
        searchDevicesText.setText(getString(R.string.GENERAL_SEARCHFORDEVICES));
        newDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APICoreCommunication.getAPIReference(getContext()).getHTTPNodes(AppSettings.getSettingsRef().getIsSimulationMode(),21);
            }
        });

        searchDevicesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APICoreCommunication.getAPIReference(getContext()).discoverHTTPDevices(AppSettings.getSettingsRef().getIsSimulationMode(),21);
            }
        });
    }

    /**
     * Same wiring as loadHomeeContent but for protocol 9, except that bodyText and newDeviceText
     * get the same string and a search also shows a black notice at 14 sp.
     */
    private void loadNetatmoContent()
    {
        headerText.setText(getString(R.string.DEVICES_NETATMO_HEADER));
        bodyText.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICE_SELECTDEVICE_ADDAGAIN_NETATMO));
        newDeviceText.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICE_SELECTDEVICE_ADDAGAIN_NETATMO));
        searchDevicesText.setText(getString(R.string.GENERAL_SEARCHFORDEVICES));
        newDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APICoreCommunication.getAPIReference(getContext()).getHTTPNodes(AppSettings.getSettingsRef().getIsSimulationMode(),9);
            }
        });

        searchDevicesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APICoreCommunication.getAPIReference(getContext()).discoverHTTPDevices(AppSettings.getSettingsRef().getIsSimulationMode(),9);
                // Shown as soon as the request is sent, so it confirms the tap, not a result;
                // results come back only through the broadcast receiver.
                showDiscoverSnackbar(getString(R.string.GENERAL_SEARCHINGFORDEVICES), 14);
            }
        });
    }

    /**
     * Protocol 24 variant of the same wiring, with its own header and body texts, the generic add
     * label on the first row and the black searching notice after a discovery starts.
     */
    private void loadMyStromContent()
    {
        headerText.setText(getString(R.string.DEVICES_MYSTROM_PROCESS_HEADER));
        bodyText.setText(getString(R.string.DEVICES_MYSTROM_PROCESS));
        newDeviceText.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICE_ADD));
        searchDevicesText.setText(getString(R.string.GENERAL_SEARCHFORDEVICES));
        newDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APICoreCommunication.getAPIReference(getContext()).getHTTPNodes(AppSettings.getSettingsRef().getIsSimulationMode(),24);
            }
        });

        searchDevicesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APICoreCommunication.getAPIReference(getContext()).discoverHTTPDevices(AppSettings.getSettingsRef().getIsSimulationMode(),24);
                showDiscoverSnackbar(getString(R.string.GENERAL_SEARCHINGFORDEVICES), 14);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first stops the receiver from being registered twice when onResume runs
        // again before onDestroy. On the first resume it is not registered yet, so
        // unregisterReceiver throws IllegalArgumentException, which is swallowed here.
        try {
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        //notifications von websocket
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Dismissing here also fires the popup's dismiss listener, so an open prompt is cancelled
        // through sendCancelPrompt before the fragment goes away.
        if (window != null) {
            window.dismiss();
            window = null;
        }
        super.onDestroy();
        // No onPause removes the receiver, so it stays registered from onResume through the paused
        // state and is removed only here.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
    }

    /**
     * Reacts only to broadcasts with the websocket notification action whose type extra is the
     * payload type. The payload JSON is classified by getWebsocketMessageType, and any result
     * other than the warning and prompt values is ignored.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception, including the NullPointerException from requireNonNull on a missing
            // action or missing extras, is caught at the bottom and printed, so a malformed
            // broadcast is dropped instead of crashing the app.
            try {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (messageType != null) {
                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            //ermittln ob warning oder prompt
                            int websocketMessageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // One builder turns the same payload string into either a Warning or a
                            // Prompt, depending on the branch taken.
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                            //warning abgesetzt (2 = warning)
                            if (websocketMessageType == 2) {
                                //input daten in das warning objekt abfüllen
                                Warning receivedWarning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                // A null result from createWarning shows nothing; a warning code
                                // matched by none of the branches below is also ignored.
                                if (receivedWarning != null) {
                                    //fehlermeldungen
                                    if (receivedWarning.getCode() == Defines.CAWarningCodeCubeAuthorizationRequired) {
                                        //bei netatmo die mitgeschickte url im webview öffnen
                                        if (nodeProtocol == 9) {
                                            // The warning's URL is decoded with
                                            // Functions.decodeUTF and passed under the "url" extra
                                            // to WebviewScreen, which opens with the
                                            // enter-from-right transition.
                                            String url = Functions.decodeUTF(receivedWarning.getUrl());
                                            Intent webviewIntent = new Intent(getActivity(), WebviewScreen.class);
                                            webviewIntent.putExtra("url", url);
                                            getActivity().startActivity(webviewIntent);
                                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                        } else {
                                            // For any protocol other than 9, the authorization
                                            // warning is reported as a generic learn-mode failure.
                                            String failText = getString(R.string.ERROR_LEARNMODE_FAILED);
                                            showFailureSnackbar(failText, 14);
                                        }
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeInLearnMode) {
                                        String failText = getString(R.string.ERROR_CUBEINLEARNMODE);
                                        showFailureSnackbar(failText, 14);
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeInRemoveMode) {
                                        String failText = getString(R.string.ERROR_CUBEINREMOVEMODE);
                                        showFailureSnackbar(failText, 14);
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeLearnModeTimeout) {
                                        String failText = getString(R.string.ERROR_LEARNMODE_TIMEOUT);
                                        showFailureSnackbar(failText, 14);
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeLearnModeFailed) {
                                        String failText;
                                        String reason = Functions.decodeUTF(receivedWarning.getReason());

                                        // The decoded reason is compared, ignoring case, against
                                        // fixed server messages. For example "Connection failed!"
                                        // and the 404 message both map to the connection error,
                                        // and "Login invalid response" and "Invalid username or
                                        // password." share the authentication error. Any other
                                        // reason falls back to the generic failure text.
                                        if (reason.equalsIgnoreCase("404 - homee offline or homeeID wrong") ||
                                                reason.equalsIgnoreCase("Connection failed!"))
                                            failText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_CONNECTION);
                                        else if (reason.equalsIgnoreCase("Login invalid response"))
                                            failText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_USERAUTHENTICATION);
                                        else if (reason.equalsIgnoreCase("Compatibility Check Failed - invalid account"))
                                            failText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_USERROLE);
                                        else if (reason.equalsIgnoreCase("Compatibility Check Failed - incompatible slave version"))
                                            failText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_INCOMPATIBLEVERSIONS);
                                        else if (reason.equalsIgnoreCase("Compatibility Check Failed - cannot be slave"))
                                            failText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_CANTBESLAVE);
                                        else if (reason.equalsIgnoreCase("Compatibility Check Failed - cannot be master"))
                                            failText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_CANTBEMASTER);
                                        else if (reason.equalsIgnoreCase("can't add yourself"))
                                            failText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_CANTADDYOURSELF);
                                        else if (reason.equalsIgnoreCase("Invalid username or password."))
                                            failText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_USERAUTHENTICATION);
                                        else if (reason.equalsIgnoreCase("No More Nodes"))
                                            failText = getString(R.string.ERROR_LEARNMODE_NONODESTOADD_REASON_NOMORENODES);
                                        else if (reason.equalsIgnoreCase("No Nodes Found"))
                                            failText = getString(R.string.ERROR_LEARNMODE_NONODESTOADD_REASON_NONODESFOUND);
                                        else if(reason.equalsIgnoreCase("no netatmo users yet"))
                                            failText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_NETATMO_NOACCOUNT);
                                        else if(reason.equalsIgnoreCase("version not supported"))
                                            failText = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_VERSIONNOTSUPPORTED_TEXT);
                                        else
                                            failText = getString(R.string.ERROR_LEARNMODE_FAILED);

                                        showFailureSnackbar(failText, 14);
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeLearnModeCanceled) {
                                        // A cancelled learn mode is shown with the same red
                                        // failure snackbar as the errors above.
                                        String failText = getString(R.string.DEVICES_SCREEN_ADDDEVICE_START_NOTIFICATION_CANCELLED);
                                        showFailureSnackbar(failText, 14);
                                    } else if(receivedWarning.getCode() == Defines.CAWarningCodeCubeLearnModeSuccessful) {
                                        // A successful learn mode finishes the host activity and
                                        // the activity held in
                                        // NodeAddNodeSelectNodeProfilFragmentActivity.activity.
                                        // Any exception, such as a NullPointerException when that
                                        // field is null, is printed and ignored.
                                        try {
                                            getActivity().finish();
                                            NodeAddNodeSelectNodeProfilFragmentActivity.activity.finish();
                                        }catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // PROMPT receive! (4 = prompt)
                            } else if (websocketMessageType == 4) {
                                // Prompts are parsed from the same JSON extra; a null prompt is
                                // ignored.
                                Prompt prompt = jsonObjectBuilder.createPrompt(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (prompt != null) {
                                    //bestätigt, erfolgreich oder fehler -> dialog schliessen
                                    if (prompt.getStatus() == 3 ||
                                            prompt.getStatus() == 4 ||
                                            prompt.getStatus() == 5) {
                                        // Statuses 3, 4 and 5 close the popup on screen.
                                        // Dismissing it fires its listener, which sends
                                        // sendCancelPrompt with the id of the prompt that popup
                                        // was built for.
                                        if (window != null)
                                            window.dismiss();
                                    }
                                    //neuer prompt hat reingeklatscht
                                    else {
                                        //vor dem erstellen eines neuen prompt layouts prüfen, ob das aktuelle bereits angezeigt wird -> schliessen
                                        if (window != null) {
                                            //aktuelles prompt layout schliessen
                                            window.dismiss();
                                            // The old popup's dismiss listener keeps the old
                                            // prompt id it captured and cancels that one, while
                                            // window afterwards refers only to the popup built
                                            // below.
                                            window = null;
                                        }

                                        //prompt verarbeiten und layout erstellen
                                        ArrayList<PromptElement> promptElements = prompt.getPromptElements();

                                        // getContext is non-null only while the fragment is
                                        // attached; otherwise requireNonNull throws and the outer
                                        // catch drops the prompt.
                                        inflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                        // Inflated without a parent because the view becomes the
                                        // popup's content and is not part of the fragment's
                                        // hierarchy.
                                        View rootPrompt = Objects.requireNonNull(inflater).inflate(R.layout.prompt_base_layout, null);
                                        LinearLayout loginLayout = rootPrompt.findViewById(R.id.prompt_control_layout);
                                        LinearLayout selectAll = rootPrompt.findViewById(R.id.select_all);
                                        LinearLayout confirmationLayout = rootPrompt.findViewById(R.id.confirmationLayout);
                                        TextView promptName = rootPrompt.findViewById(R.id.prompt_name);
                                        try {
                                            // The prompt's i18n key is looked up as a string
                                            // resource name; if that lookup or getString throws,
                                            // the prompt's raw description is shown instead.
                                            int textID = DashboardManager.getResId(prompt.getI18n(), R.string.class);
                                            promptName.setText(context.getString(textID));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            promptName.setText(prompt.getDescription());
                                        }

                                        //layout für den promt wird erstellt
                                        final Prompt finalPrompt = prompt;

                                        // PromptManager builds the controls for promptElements
                                        // into loginLayout, given the prompt id, the context and
                                        // the select-all and confirmation containers from the same
                                        // base layout.
                                        PromptManager.createPromptLayout(loginLayout, promptElements, inflater, prompt.getId(), context, selectAll, confirmationLayout);

                                        //layout am schirm anzeigen
                                        // Make following popup window focusable
                                        window = new PopupWindow(rootPrompt, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                        // Make following popup window outside touchable
                                        window.setOutsideTouchable(true);
                                        // A focusable, outside-touchable popup closes on a tap
                                        // outside it, and each such close also runs the dismiss
                                        // listener set below.
                                        window.setTouchable(true);
                                        // Set a background drawable to popup window
                                        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                                        // Set the window elevation
                                        window.setElevation(100.0f);

                                        //wenns geschlossen wird intern tastenevent senden
                                        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            // Runs on every dismissal: an outside touch, a newer
                                            // prompt, a prompt with status 3 to 5, or onDestroy.
                                            // Each time it sends a cancel for the captured prompt
                                            // id.
                                            @Override
                                            public void onDismiss() {
                                                APICoreCommunication.getAPIReference(getContext()).sendCancelPrompt(finalPrompt.getId());
                                            }
                                        });

                                        // Finally, show the popup window at the center location of root relative layout
                                        window.showAtLocation(rootView, Gravity.CENTER, 0, -350);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are only logged, so a failed warning or prompt leaves the screen
                // unchanged.
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows a short snackbar anchored to rootView with a red background and a white action colour.
     * The message and action text are set to sizeValue in sp, and every caller passes 14.
     */
    private void showFailureSnackbar(String failText, int sizeValue)
    {
        Snackbar snackbar = Snackbar.make(rootView, failText, Snackbar.LENGTH_SHORT);
        // snackbar_text and snackbar_action are the Material Snackbar's own child views, reached
        // through its view so they can be restyled.
        TextView textSnackbar = snackbar.getView().findViewById(R.id.snackbar_text);
        // The params are read and set back unchanged, so only the text size and the centred
        // gravity actually change.
        ViewGroup.LayoutParams params = textSnackbar.getLayoutParams();
        textSnackbar.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeValue);
        textSnackbar.setLayoutParams(params);
        textSnackbar.setGravity(Gravity.CENTER);
        TextView view= snackbar .getView().findViewById(R.id.snackbar_action);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeValue);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.popup_window_red_color));
        snackbar.show();
    }

    /**
     * Same steps as showFailureSnackbar except for the black background, which this class uses
     * only for the searching notice after a discovery starts.
     */
    private void showDiscoverSnackbar(String failText, int sizeValue)
    {
        Snackbar snackbar = Snackbar.make(rootView, failText, Snackbar.LENGTH_SHORT);
        TextView textSnackbar = snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = textSnackbar.getLayoutParams();
        textSnackbar.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeValue);
        textSnackbar.setLayoutParams(params);
        textSnackbar.setGravity(Gravity.CENTER);
        TextView view= snackbar .getView().findViewById(R.id.snackbar_action);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeValue);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.black));
        snackbar.show();
    }
}
