/*
 * Runs the screen from which the user starts adding a device, or resetting one, through the
 * central unit, and then follows the outcome through websocket broadcasts. The start button calls
 * startAddingProcess or startResetNode, depending on learnMode. Each sets its started and finished
 * flags and sends the request. The broadcast receiver then dispatches each payload notification by
 * message type and flag: it parses a node, warning or prompt, and either opens a follow-up
 * activity, updates the texts, shows a snackbar or shows a prompt popup. startCountdown runs a
 * 60-second ring animation and wires the cancel button, and updateButtonText and updateToLearnMode
 * stop it. onDestroy cancels any add or reset that started but never finished.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.animation.OutterCircleForAnimation;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeAddingProcessFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSelectNodeProfilFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSetNodeNameFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddingProcessCosiThermScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddingProcessOpusGreenNetFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeSetUsernameAndPasswordFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodesAddHTTPDevicesFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.CountDownTimer;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.PromptManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.PromptElement;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * Every method reads its configuration from the arguments Bundle: learn mode, protocol, profile,
 * cube type, product texts, ids and credentials. The fragment must therefore be created with
 * arguments before it is attached.
 */
public class NodeAddingProcessFragment extends Fragment {

    /**
     * Kept after onCreateView so that onConfigurationChanged can look up views again and
     * showPopUpWindow has an anchor for the prompt popup.
     */
    View rootView;

    /**
     * Progress ring that is visible only while a countdown runs. customizeAddingButton recolours
     * it per cube type.
     */
    OutterCircleForAnimation circle;
    TextView addingHeaderText, addingDescriptionText, counterAnimation;
    Button startAddingButton, cancelAddingButton;
    /**
     * Created only in startCountdown, so it is null until the first countdown starts. It is a
     * separate type from the helper CountDownTimer used for the 2-second delays below.
     */
    android.os.CountDownTimer timer;
    /**
     * True from startCountdown until the 60-second timer ends or updateButtonText or
     * updateToLearnMode runs. The cancel button sends a request only while this is true, and the
     * start button ignores taps from the credentials path while it is true.
     */
    boolean timeIsRunning = false;
    /**
     * Overwritten each time a prompt popup is built in the receiver.
     */
    LayoutInflater inflater;
    ActionBar actionbar;

    /**
     * 1 selects adding and 2 selects reset in the start and cancel handlers. onCreateView replaces
     * the default with the learn_mode argument, and the timeout dialog in startCountdown can
     * switch it to 2.
     */
    int learnMode = 1;
    /**
     * Only consulted when the countdown expires, to decide whether a follow-up dialog appears
     * (protocols 1 and 17).
     */
    int nodeProtocol = 0;
    /**
     * Host view for every snackbar built by showFailedSnackbar.
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * The prompt popup currently shown, or null. A new prompt dismisses the old one first, so at
     * most one is open at a time.
     */
    public PopupWindow window = null;
    /**
     * Id of the last prompt shown, or the parsed id argument in the cube-type-11 add path. While
     * it is above zero, onResume sends a prompt cancel for it.
     */
    int myID = 0;
    Node myNode;

    /**
     * The started flags choose which branch of the receiver handles a notification. The finished
     * flags stop a second navigation for the same process and tell onDestroy whether a cancel must
     * still be sent.
     */
    private boolean isAddingStarted, isAddingFinished, isResetStarted, isResetFinished;
    /**
     * Snapshot of the locally known nodes, taken in startAddingProcess before the add request goes
     * out. The receiver treats any received node whose ID appears here as old.
     */
    private ArrayList<Node> nodesCopyBeforeStartingAdding;

    /**
     * Reacts to websocket broadcasts sent under Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER.
     * The adding branch runs while isAddingStarted is true. Otherwise the reset branch runs while
     * isResetStarted is true. With neither flag set, every notification is ignored.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception raised while handling a notification (missing extras, a detached
            // fragment, a parse failure) is printed and that notification is dropped, so the
            // receiver keeps working for the next one.
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    // Only payload-type notifications carry JSON to inspect. Every other message
                    // type falls through untouched.
                    if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        if (isAddingStarted) {
                            // Message type 10 is parsed as a node. Each else-if below calls
                            // getWebsocketMessageType again on the same JSON string.
                            if (APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 10) {
                                JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                                final Node receivedNode = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (receivedNode != null) {
                                    // A linear scan over the snapshot; any ID match marks the node
                                    // as known. Example: with snapshot IDs {3, 7}, a received node
                                    // 7 is ignored and node 9 is handled.
                                    boolean existsAlreadyInDatabase = false;
                                    for (Node nodeListEntry : nodesCopyBeforeStartingAdding) {
                                        if (nodeListEntry.getNodeID() == receivedNode.getNodeID()) {
                                            existsAlreadyInDatabase = true;
                                        }
                                    }

                                    // Once isAddingFinished is set, later node notifications do
                                    // nothing, which prevents the screen from navigating twice.
                                    if (!existsAlreadyInDatabase && !isAddingFinished) {

                                        // Three outcomes for a node that needs user interaction:
                                        // two profiles with their own follow-up screens, a
                                        // preselected profile to push to the unit, or the naming
                                        // screen.
                                        if (receivedNode.getStatus() == Defines.CANodeStateUserInteractionRequired) {
                                            if (receivedNode.getProfile() == Defines.CANodeProfileCosiThermChannel) {
                                                isAddingFinished = true;
                                                Intent toNodeAddingProcessCosiThermScreenFragment = new Intent(getContext(), NodeAddingProcessCosiThermScreenFragmentActivity.class);
                                                toNodeAddingProcessCosiThermScreenFragment.putExtra("nodeID", receivedNode.getNodeID());
                                                startActivity(toNodeAddingProcessCosiThermScreenFragment);
                                                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                                // Starting the next activity before finishing this
                                                // one, with the transition override between them,
                                                // makes the new screen slide in from the right while
                                                // this one leaves to the left.
                                                getActivity().finish();
                                            } else if (receivedNode.getProfile() == Defines.CANodeProfileDoubleOnOffPlug) {
                                                isAddingFinished = true;
                                                Intent toNodeAddingProcessOpusGreenNetFragmentActivity = new Intent(getContext(), NodeAddingProcessOpusGreenNetFragmentActivity.class);
                                                toNodeAddingProcessOpusGreenNetFragmentActivity.putExtra("nodeID", receivedNode.getNodeID());
                                                startActivity(toNodeAddingProcessOpusGreenNetFragmentActivity);
                                                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                                getActivity().finish();
                                            } else {
                                                // If a profile was chosen earlier, it is sent to the
                                                // unit instead of navigating. isAddingFinished stays
                                                // false, so a later notification for this same node,
                                                // for example with a different status, is still
                                                // handled here.
                                                int profile = getArguments().getInt("node_profile", 0);
                                                if (profile != 0) {
                                                    receivedNode.setProfile(profile);
                                                    APICoreCommunication.getAPIReference(getContext()).updateNodeProfile(receivedNode, AppSettings.getSettingsRef().getIsSimulationMode());
                                                } else {
                                                    isAddingFinished = true;
                                                    Intent nextFragment = new Intent(getContext(), NodeAddNodeSetNodeNameFragmentActivity.class);
                                                    nextFragment.putExtra("nodeID", receivedNode.getNodeID());
                                                    startActivity(nextFragment);
                                                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                                    getActivity().finish();
                                                }
                                            }
                                        } else if (receivedNode.getStatus() == Defines.CANodeStateInitializing) {
                                            // Initializing only changes the label.
                                            // updateButtonText also stops the countdown timer and
                                            // hides the ring.
                                            updateButtonText(getResources().getString(R.string.GENERAL_INITIALIZING));
                                        } else {

                                            // Any other status counts as success. The finished
                                            // flag is set at once, so duplicate notifications that
                                            // arrive during the 2-second delay are ignored.
                                            updateButtonText(getResources().getString(R.string.GENERAL_SUCCESS));
                                            isAddingFinished = true;
                                            // Total 2000 ms with 1000 ms ticks and an empty
                                            // onTick, so the only effect is running onFinish after
                                            // two seconds.
                                            new CountDownTimer(2000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // Nodes on the WMS protocol skip the naming screen.
                                                    // This activity closes and so does the static
                                                    // profile-selection activity, if it is still
                                                    // referenced.
                                                    if( receivedNode.getProtocol() == Defines.CANodeProtocolWMS ){
                                                        getActivity().finish();
                                                        if (NodeAddNodeSelectNodeProfilFragmentActivity.activity != null) NodeAddNodeSelectNodeProfilFragmentActivity.activity.finish();
                                                    } else {
                                                        Intent nextFragment = new Intent(getContext(), NodeAddNodeSetNodeNameFragmentActivity.class);
                                                        nextFragment.putExtra("nodeID", receivedNode.getNodeID());
                                                        startActivity(nextFragment);
                                                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                                        getActivity().finish();
                                                    }
                                                }
                                            }.start();
                                        }
                                    }
                                }
                            } else if (APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 13 ) {
                                // Message type 13 is also parsed as a node, but it leads somewhere
                                // only for a new node that needs user interaction and has the
                                // double on/off plug profile. Every other combination is ignored.
                                JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                                final Node receivedNode = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if( receivedNode != null ){
                                    boolean existsAlreadyInDatabase = false;

                                    for( Node nodeListEntry : nodesCopyBeforeStartingAdding ){
                                        if( nodeListEntry.getNodeID() == receivedNode.getNodeID() )
                                            existsAlreadyInDatabase = true;
                                    }

                                    if( existsAlreadyInDatabase == false && !isAddingFinished && receivedNode.getStatus() == Defines.CANodeStateUserInteractionRequired && receivedNode.getProfile() == Defines.CANodeProfileDoubleOnOffPlug ){
                                        isAddingFinished = true;
                                        Intent next = new Intent(getContext(), NodeAddingProcessOpusGreenNetFragmentActivity.class);
                                        next.putExtra("nodeID", receivedNode.getNodeID());
                                        startActivity(next);
                                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                        getActivity().finish();
                                    }
                                }
                            } else if (APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2) {
                                // Message type 2 is parsed as a warning, and its code selects the
                                // reaction.
                                JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                                final Warning receivedWarning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (receivedWarning != null) {
                                    // The decoded reason is used by the last two checks below. The
                                    // first three compare the raw reason exactly.
                                    String reason = Functions.decodeUTF(receivedWarning.getReason());
                                    if (receivedWarning.getCode() == Defines.CAWarningCodeCubeLearnModeFailed) {
                                        // Reasons are checked in this order and the first match
                                        // wins. An unmatched or empty reason gets the generic
                                        // learn-mode-failed text.
                                        if (!TextUtils.isEmpty(receivedWarning.getReason()) && TextUtils.equals(receivedWarning.getReason(), "not supported")) {
                                            showFailedSnackbar( getString(R.string.ERROR_LEARNMODE_FAILED_REASON_NOTSUPPORTED) );
                                        } else if (!TextUtils.isEmpty(receivedWarning.getReason()) && TextUtils.equals(receivedWarning.getReason(), "not_found")) {
                                            showFailedSnackbar( getString(R.string.ERROR_LEARNMODEFAILED_REASON_NOTFOUND) );
                                        } else if (!TextUtils.isEmpty(receivedWarning.getReason()) && TextUtils.equals(receivedWarning.getReason(), "not enough free channels")) {
                                            showFailedSnackbar( getString(R.string.ERROR_LEARNMODE_FAILED_REASON_NOTENOUGHFREECHANNELS) );
                                        } else if (reason.equalsIgnoreCase("No Nodes Found")) {
                                            showFailedSnackbar( getString(R.string.ERROR_LEARNMODE_NONODESTOADD_REASON_NONODESFOUND) );
                                        } else if (reason.toLowerCase().equalsIgnoreCase("cube update running")) {
                                            showFailedSnackbar( getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_CUBEUPDATERUNNING_TEXT) );
                                        } else {
                                            showFailedSnackbar( getString(R.string.ERROR_LEARNMODE_FAILED) );
                                        }

                                        // After a failure: the screen returns to idle and both
                                        // started flags are cleared, so further add notifications
                                        // are ignored and onDestroy sends no cancel. The start
                                        // button, disabled by startCountdown, is made clickable
                                        // again.
                                        updateToLearnMode();
                                        isAddingStarted = isResetStarted = false;
                                        startAddingButton.setClickable(true);
                                    }
                                    else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeLearnModeTimeout) {
                                        // A learn-mode timeout reuses the reset-device error
                                        // description as its snackbar text.
                                        showFailedSnackbar( getString(R.string.ERROR_RESETDEVICE_DESCRIPTION) );
                                        updateToLearnMode();
                                        isResetStarted = isAddingStarted = false;
                                        startAddingButton.setClickable(true);
                                    }
                                    else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeLearnModeNodeAlreadyAdded) {
                                        showFailedSnackbar( getString(R.string.ERROR_LEARNMODE_ALREADYADDED) );

                                        updateToLearnMode();
                                        isAddingStarted = isResetStarted = false;
                                        startAddingButton.setClickable(true);
                                    }
                                    else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeInLearnMode) {

                                        showFailedSnackbar( getString(R.string.ERROR_CUBEINLEARNMODE) );

                                        updateToLearnMode();
                                        isAddingStarted = isResetStarted = false;
                                        startAddingButton.setClickable(true);
                                    }
                                    else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeInRemoveMode) {
                                        showFailedSnackbar( getString(R.string.ERROR_CUBEINREMOVEMODE) );

                                        updateToLearnMode();
                                        isAddingStarted = isResetStarted = false;
                                        startAddingButton.setClickable(true);
                                    }
                                    else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeLearnModeCanceled) {
                                        showFailedSnackbar( getString(R.string.DEVICES_SCREEN_ADDDEVICE_START_NOTIFICATION_CANCELLED) );

                                        updateToLearnMode();
                                        isAddingStarted = isResetStarted = false;
                                        startAddingButton.setClickable(true);
                                    }
                                    else if( receivedWarning.getCode() == Defines.CAWarningCodeCubeLearnModeStarted ){
                                        // The countdown starts only once the unit confirms that
                                        // learn mode began, not when the button is pressed.
                                        startCountdown();
                                    }
                                    else if( receivedWarning.getCode() == Defines.CAWarningCodeCubeScannedNodes ){
                                        // The same payload is parsed again as a device list. An
                                        // empty list puts error texts in the button, header and
                                        // description and stops the countdown, while
                                        // isAddingStarted stays true.
                                        if( jsonObjectBuilder.createHTTPDeviceList( intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON) ).size() == 0 ) {

                                            updateDescriptionText( getResources().getString(R.string.ERROR_LEARNMODE_LISTEMPTY) );
                                            updateButtonText( getResources().getString(R.string.GENERAL_ERROR) );
                                            updateHeader( getResources().getString(R.string.GENERAL_ERROR) );

                                        } else {

                                            // For a non-empty list, success shows for two seconds.
                                            // The list screen then receives the product texts, the
                                            // credentials and the unparsed payload.
                                            updateButtonText(getResources().getString(R.string.GENERAL_SUCCESS));
                                            new CountDownTimer(2000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // In this path the finished flag is set only when
                                                    // the delay ends, just before navigating.
                                                    isAddingFinished = true;
                                                    Intent nextFragment = new Intent(getContext(), NodesAddHTTPDevicesFragmentActivity.class);
                                                    // The activity_name extra carries the simple class
                                                    // name of the credentials activity.
                                                    nextFragment.putExtra("activity_name", NodeSetUsernameAndPasswordFragmentActivity.class.getSimpleName());
                                                    nextFragment.putExtra("cube_type", getArguments().getInt("cube_type", 0));
                                                    nextFragment.putExtra("node_profile", getArguments().getInt("node_profile", 0));
                                                    nextFragment.putExtra("node_protocol", getArguments().getInt("node_protocol", 0));
                                                    nextFragment.putExtra("product_name", getArguments().getString("product_name", ""));
                                                    nextFragment.putExtra("product_adding_description", getArguments().getString("product_adding_description", ""));
                                                    nextFragment.putExtra("product_adding_description_short", getArguments().getString("product_adding_description_short", ""));
                                                    nextFragment.putExtra("username", getArguments().getString("username"));
                                                    nextFragment.putExtra("password", getArguments().getString("password"));

                                                    // The unparsed payload is forwarded under
                                                    // json_string.
                                                    nextFragment.putExtra("json_string", intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                                    startActivity(nextFragment);
                                                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                                    getActivity().finish();
                                                }
                                            }.start();
                                        }
                                    }
                                    else if( receivedWarning.getCode() == Defines.CAWarningCodePermissionDenied ){
                                        // Permission denied shows error texts and stops the
                                        // countdown. The started flags are left unchanged.
                                        updateButtonText( getResources().getString(R.string.GENERAL_ERROR) );
                                        updateDescriptionText( getResources().getString(R.string.ERROR_LEARNMODE_PERMISSIONDENIED) );
                                        updateHeader( getResources().getString(R.string.GENERAL_ERROR) );
                                    }
                                    else if( receivedWarning.getCode() == Defines.CAWarningCodeCubeLearnModeInitializing ){
                                        updateButtonText( getResources().getString( R.string.GENERAL_INITIALIZING ) );
                                        // While the unit is initializing learn mode, the cancel
                                        // button is hidden and no cancel can be sent.
                                        cancelAddingButton.setVisibility( View.INVISIBLE );
                                    }

                                }
                            }
                            else if (APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 4) {
                                // Message type 4 is parsed as a prompt.
                                JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                                final Prompt receivedPrompt = jsonObjectBuilder.createPrompt( intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON) );
                                if (receivedPrompt != null) {
                                    // Prompt statuses 3, 4 and 5 only close an open popup. Any
                                    // other status replaces it with a freshly built one.
                                    if( receivedPrompt.getStatus() == 3 ||
                                            receivedPrompt.getStatus() == 4 ||
                                                receivedPrompt.getStatus() == 5 ){
                                        if (window != null) {
                                            window.dismiss();
                                        }
                                    }
                                    else {
                                        if( window != null ){
                                            window.dismiss();
                                            window = null;
                                        }
                                        ArrayList<PromptElement> promptElements = receivedPrompt.getPromptElements();
                                        // The layout is inflated with no parent because it becomes
                                        // the content of a PopupWindow, not of a view in the
                                        // hierarchy.
                                        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View inflatedView = inflater.inflate(R.layout.prompt_base_layout, null);
                                        LinearLayout controlFrameLayout = (LinearLayout) inflatedView.findViewById(R.id.prompt_control_layout);
                                        LinearLayout selectAllLayout = (LinearLayout) inflatedView.findViewById(R.id.select_all);
                                        LinearLayout confirmationLayout = (LinearLayout) inflatedView.findViewById(R.id.confirmationLayout);
                                        TextView name = (TextView) inflatedView.findViewById(R.id.prompt_name);

                                        // The title comes from a string resource that
                                        // DashboardManager.getResId looks up with the prompt's
                                        // i18n key. If that lookup throws for any reason, the
                                        // prompt's own description is shown instead.
                                        try {
                                            name.setText(context.getString(DashboardManager.getResId(receivedPrompt.getI18n(), R.string.class)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            name.setText(receivedPrompt.getDescription());
                                        }
                                        // Remembered so that onResume can ask the unit to cancel
                                        // this prompt once the user returns to the screen.
                                        myID = receivedPrompt.getId();
                                        // PromptManager fills the control, select-all and
                                        // confirmation layouts from the prompt elements under the
                                        // prompt id.
                                        PromptManager.createPromptLayout(controlFrameLayout, promptElements, inflater, receivedPrompt.getId(), context, selectAllLayout, confirmationLayout);
                                        showPopUpWindow(inflatedView);
                                    }
                                }
                            }
                        } else if (isResetStarted) {
                            // In reset mode only warnings (message type 2) are handled. Node and
                            // prompt notifications are ignored.
                            if (APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2) {

                                JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                                Warning receivedWarning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (receivedWarning != null) {
                                    if (receivedWarning.getCode() == Defines.CAWarningCodeNodeResetStarted) {
                                        Log.d("Reset Node", "Resetmode started");
                                        // As with adding, the countdown begins only when the unit
                                        // reports that reset started.
                                        startCountdown();

                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeNodeResetSuccessfull) {
                                        // After a successful reset, success shows for two seconds,
                                        // then the reset is marked finished and the activity
                                        // closes. getActivity is checked because the fragment may
                                        // be detached by then.
                                        updateButtonText(getResources().getString(R.string.GENERAL_SUCCESS));
                                        new CountDownTimer(2000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                isResetFinished = true;
                                                if (getActivity() != null) {
                                                    getActivity().finish();
                                                }
                                            }
                                        }.start();
                                        Log.d("Reset Node", "Resetmode successfully ended");
                                    }
                                    // This starts a second if-chain, evaluated independently of
                                    // the one above. A single code matches at most one branch
                                    // across both chains.
                                    if (receivedWarning.getCode() == Defines.CAWarningCodeCubeRemoveModeStarted) {
                                        // Removemode gestartet
                                        Log.d("Remove Node", "Remove Mode started");
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeRemoveModeEnded) {
                                        // Removemodeended
                                        updateButtonText(getResources().getString(R.string.GENERAL_SUCCESS));

                                        // Two seconds after remove mode ends: in reset mode the
                                        // activity closes. Otherwise the action bar takes the
                                        // adding title and the screen returns to idle, with
                                        // isResetStarted still true.
                                        new CountDownTimer(2000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                // learnMode is read when the delay ends, not when
                                                // the warning arrived.
                                                if (learnMode == 2) {
                                                    isResetFinished = true;
                                                    getActivity().finish();
                                                } else {
                                                    ((NodeAddNodeAddingProcessFragmentActivity) getActivity()).updateActionBarTitle(getResources().getString(R.string.DEVICES_SCREEN_ADDDEVICE_START_TITLE));
                                                    updateToLearnMode();
                                                }
                                            }
                                        }.start();


                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeRemoveModeTimeout) {
                                        // Timeout, cancel, already-deleted and failure codes all
                                        // share the cleanup used on the adding side: snackbar,
                                        // idle screen, both flags cleared, start button clickable
                                        // again.
                                        showFailedSnackbar(getString(R.string.ERROR_DEVICE_DELETE_TIMEOUT));
                                        updateToLearnMode();
                                        isResetStarted = isAddingStarted = false;
                                        startAddingButton.setClickable(true);
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeRemoveModeCanceled) {
                                        showFailedSnackbar(getString(R.string.SETTINGS_SCREEN_RESET_START_NOTIFICATION_CANCELLED));
                                        updateToLearnMode();
                                        isResetStarted = isAddingStarted = false;
                                        startAddingButton.setClickable(true);
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeRemoveModeNodeAlreadyDeleted) {
                                        showFailedSnackbar(getString(R.string.ERROR_DEVICE_DELETE_FAIL));
                                        updateToLearnMode();
                                        isResetStarted = isAddingStarted = false;
                                        startAddingButton.setClickable(true);
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeRemoveModeFailed) {
                                        // The reason is decoded and compared without regard to
                                        // case, to pick the update-running text over the generic
                                        // delete failure.
                                        if (Functions.decodeUTF(receivedWarning.getReason()).toLowerCase().equalsIgnoreCase("cube update running")) {
                                            showFailedSnackbar(getString(R.string.ERROR_DEVICE_DELETE_FAIL_REASON_CUBEUPDATERUNNING));
                                        } else {
                                            showFailedSnackbar(getString(R.string.ERROR_DEVICE_DELETE_FAIL));
                                        }
                                        updateToLearnMode();
                                        isResetStarted = isAddingStarted = false;
                                        startAddingButton.setClickable(true);
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeInLearnMode) {
                                        showFailedSnackbar(getString(R.string.ERROR_CUBEINLEARNMODE));

                                        updateToLearnMode();
                                        isAddingStarted = isResetStarted = false;
                                        startAddingButton.setClickable(true);
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeCubeInRemoveMode) {

                                        showFailedSnackbar(getString(R.string.ERROR_CUBEINREMOVEMODE));

                                        updateToLearnMode();
                                        isAddingStarted = isResetStarted = false;
                                        startAddingButton.setClickable(true);
                                    } else if (receivedWarning.getCode() == Defines.CAWarningCodeNodeResetCanceled) {
                                        showFailedSnackbar(getString(R.string.SETTINGS_SCREEN_RESET_START_NOTIFICATION_CANCELLED));
                                        updateToLearnMode();
                                        isAddingStarted = isResetStarted = false;
                                        startAddingButton.setClickable(true);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_node_adding_process, container, false);

        // getInt without a default returns 0 for a missing key. With learnMode 0, the start
        // button's handler calls neither startAddingProcess nor startResetNode.
        learnMode = getArguments().getInt("learn_mode");
        nodeProtocol = getArguments().getInt("node_protocol");

        startAddingButton = (Button) rootView.findViewById(R.id.fragment_node_adding_process_start_adding_button);
        cancelAddingButton = (Button) rootView.findViewById(R.id.cancel_adding_process_button);
        addingDescriptionText = (TextView) rootView.findViewById(R.id.fragment_node_adding_process_description_text);
        circle = (OutterCircleForAnimation) rootView.findViewById(R.id.outterCircleForAnimation);
        counterAnimation = (TextView) rootView.findViewById(R.id.counterAnimation);
        addingHeaderText = (TextView) rootView.findViewById(R.id.fragment_node_adding_process_header_text);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.fragment_node_adding_process_coordinator_layout);

        circle.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Resolves the same view id that the addingHeaderText field holds, through rootView.
        TextView addingHeaderText = (TextView) rootView.findViewById( R.id.fragment_node_adding_process_header_text );

        if( getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
            addingHeaderText.setVisibility(View.GONE);
        else if( getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
            addingHeaderText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        customizeAddingButton();

        startAddingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The start button acts only when the screen was opened for the adding activity,
                // or when it was opened from the credentials fragment and no countdown is running.
                // Taps in any other setup do nothing.
                if (getArguments().getString("activity_name", "").equalsIgnoreCase(NodeAddNodeAddingProcessFragmentActivity.class.getSimpleName()) ||
                        (getArguments().getString("fragment_name", "").equalsIgnoreCase(NodeSetUserameAndPasswordFragment.class.getSimpleName()) && !timeIsRunning)) {
                    cancelAddingButton.setVisibility(View.VISIBLE);
                    if (learnMode == 1) {
                        startAddingProcess();
                    } else if (learnMode == 2) {
                        startResetNode();
                        // When resetting, the header is set back to the product name, since a
                        // timed-out add may have left the press-mode header.
                        addingHeaderText.setText(getArguments().getString("product_name"));
                    }
                }
            }
        });

        addingHeaderText.setText(getArguments().getString("product_name"));
        addingDescriptionText.setText(getArguments().getString("product_adding_description"));
        addingDescriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView descriptionTextView = (TextView) v;
                String descriptionText = descriptionTextView.getText().toString();
                String link = "";
                if (descriptionText.contains("http://")) {
                    link = descriptionText.substring(descriptionText.indexOf("http://"));
                    if (link.contains(" ")) {
                        link = link.substring(0, link.indexOf(" "));
                    }
                    if (link.startsWith("http://")) {
                        Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(openLink);
                    }
                } else if (descriptionText.contains("https://")) {
                    link = descriptionText.substring(descriptionText.indexOf("https://"));
                    if (link.contains(" ")) {
                        link = link.substring(0, link.indexOf(" "));
                    }
                    if (link.startsWith("https://")) {
                        Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(openLink);
                    }
                }
            }
        });

        // Registered as not exported, so only broadcasts from inside the app reach it. onResume
        // unregisters and registers it again.
        ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Started by the learn-mode-started or reset-started warning. It shows the short description,
     * switches the header to the press-mode text only when adding, swaps the start button for the
     * countdown, and enables cancel.
     */
    public void startCountdown() {

        if (learnMode == 1) {
            addingHeaderText.setText( getResources().getString(R.string.DEVICES_PRESSMODE_GENERIC) );
        }
        addingDescriptionText.setText( getArguments().getString("product_adding_description_short") );

        timeIsRunning = true;
        startAddingButton.setText( "" );
        counterAnimation.setVisibility( View.VISIBLE );
        circle.setVisibility( View.VISIBLE );
        startAddingButton.setClickable( false );
        cancelAddingButton.setClickable( true );
        cancelAddingButton.setVisibility( View.VISIBLE );
        circle.startAnimation();

        // Counts down 60000 ms with a tick every 1000 ms.
        timer = new android.os.CountDownTimer( 60000, 1000 ){
            @Override
            public void onTick( long l) {
                // Integer division of the remaining milliseconds. Example: l = 4300 shows "4".
                counterAnimation.setText("" + (l / 1000));

                // Example: a final tick with l = 1200 would show "1" by division, so it is
                // overwritten with "0".
                if( l < 1750 ) { // the last tick shows 0
                    counterAnimation.setText( "0" );
                }
            }

            @Override
            public void onFinish() {
                // The timer can fire after the fragment has left its activity. isAdded skips all
                // view and resource work in that case.
                if( isAdded() ) {
                    startAddingButton.setText(getResources().getString(R.string.GENERAL_START));
                    circle.stopAnimation();
                    circle.setVisibility(View.INVISIBLE);
                    circle.clearAnimation();
                    counterAnimation.setVisibility(View.INVISIBLE);
                    addingDescriptionText.setText(getArguments().getString("product_adding_description"));
                    cancelAddingButton.setClickable(true);
                    cancelAddingButton.setVisibility(View.VISIBLE);
                    startAddingButton.setClickable(true);

                    timeIsRunning = false;

                    // Only for protocols 1 and 17 does a timeout open a dialog. When adding,
                    // confirming switches learnMode to 2 and retitles the action bar, so the next
                    // tap on start resets instead. When resetting, an error dialog appears. The
                    // started flags are not cleared here.
                    if (nodeProtocol == 1 || nodeProtocol == 17) {
                        if (learnMode == 1) {
                            AlertDialog.Builder alertDialog_Builder = new AlertDialog.Builder(getActivity());
                            alertDialog_Builder.setTitle(getResources().getString(R.string.DEVICES_SCREEN_ADDDEVICE_START_RESETPOPUP_HEADER));
                            alertDialog_Builder.setMessage(getResources().getString(R.string.DEVICES_SCREEN_ADDDEVICE_START_RESETPOPUP_DESCRIPTION));
                            alertDialog_Builder.setPositiveButton(R.string.GENERAL_RESET, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    learnMode = 2;
                                    ((NodeAddNodeAddingProcessFragmentActivity) getActivity()).updateActionBarTitle(getResources().getString(R.string.SETTINGS_SCREEN_RESET_START_TITLE));
                                }
                            });
                            alertDialog_Builder.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog_Builder.show();
                        } else if (learnMode == 2) {
                            AlertDialog.Builder alertDialog_Builder = new AlertDialog.Builder(getActivity());
                            alertDialog_Builder.setTitle(getResources().getString(R.string.GENERAL_ERROR));
                            alertDialog_Builder.setMessage(getResources().getString(R.string.ERROR_RESETDEVICE_DESCRIPTION));
                            alertDialog_Builder.setPositiveButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog_Builder.show();
                        }
                    }
                }
            }
        }.start();

        // The listener is set again on each countdown. It sends the cancel that matches learnMode
        // only while timeIsRunning is true. The screen then updates when the unit answers with its
        // canceled warning.
        cancelAddingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timeIsRunning) {
                    if (learnMode == 1) {
                        APICoreCommunication.getAPIReference(getContext()).cancelAddNodeProcess(getArguments().getInt("node_protocol", 0), AppSettings.getSettingsRef().getIsSimulationMode());
                    } else if (learnMode == 2) {
                        APICoreCommunication.getAPIReference(getContext()).cancelResetNode(getArguments().getInt("node_protocol", 0), AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        if( window != null ){
            window.dismiss();
            window = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        try {
            if (notificationsFromWebsocketsBroadcastReseiver != null)
                ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a prompt was shown before the pause, its popup is closed and the unit is told to
        // cancel that prompt.
        if( myID > 0 ){
            if( window != null ){
                window.dismiss();
                window = null;
            }
            APICoreCommunication.getAPIReference( getContext() ).sendCancelPrompt( myID );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if( isAddingStarted && !isAddingFinished ){
            APICoreCommunication.getAPIReference( getContext() ).cancelAddNodeProcess( getArguments().getInt( "node_protocol", 0 ), AppSettings.getSettingsRef().getIsSimulationMode() );
        }
        if( isResetStarted && !isResetFinished ){
            APICoreCommunication.getAPIReference( getContext() ).cancelResetNode( getArguments().getInt( "node_protocol", 0 ), AppSettings.getSettingsRef().getIsSimulationMode() );
        }

        try {
            // Unregisters the receiver registered in onActivityCreated or onResume. A failure is
            // only printed.
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateDescriptionText(String newText) {
        addingDescriptionText.setText(newText);
    }

    /**
     * Used for both interim and final states. Besides the label, it stops the countdown and hides
     * the ring. It expects startCountdown to have created the timer, and it leaves the start
     * button's clickability and the started flags unchanged.
     */
    public void updateButtonText(String newText) {
        startAddingButton.setText(newText);
        timer.cancel();
        circle.stopAnimation();
        circle.setVisibility(View.INVISIBLE);
        circle.clearAnimation();
        counterAnimation.setVisibility(View.INVISIBLE);
        timeIsRunning = false;
    }

    public void updateHeader(String newText) {
        addingHeaderText.setText(newText);
    }

    /**
     * Puts the screen back to idle: start label, original header and description, cancel hidden.
     * The timer is cancelled only when one exists.
     */
    public void updateToLearnMode() {
        // Neither the started flags nor the start button's clickability change here. Each caller
        // clears the flags and re-enables the button itself where needed.
        if (timer != null) {
            timer.cancel();
        }
        circle.stopAnimation();
        startAddingButton.setText( getResources().getString(R.string.GENERAL_START) );
        addingHeaderText.setText( getArguments().getString("product_name") );
        addingDescriptionText.setText( getArguments().getString("product_adding_description") );
        circle.setVisibility( View.INVISIBLE );
        counterAnimation.setVisibility( View.INVISIBLE );
        timeIsRunning = false;
        // Returning to idle hides cancel. A timeout inside startCountdown instead keeps cancel
        // visible and clickable.
        cancelAddingButton.setClickable(false);
        cancelAddingButton.setVisibility(View.INVISIBLE);
        circle.clearAnimation();
    }

    /**
     * Colours the start button, its text, the ring and the counter for the cube_type argument.
     * Case 4 sets only the text colour, so the ring and counter keep their layout defaults. An
     * unlisted type uses the same colours as cases 8 and 9.
     */
    void customizeAddingButton() {
        Button addNode = (Button) getActivity().findViewById(R.id.fragment_node_adding_process_start_adding_button);
        // The cast requires the button's background to be a GradientDrawable. Its fill is set to
        // the action bar colour that HelperFunctions returns for the same cube type.
        GradientDrawable gd = ((GradientDrawable) addNode.getBackground());
        gd.setColor(HelperFunctions.getActionBarColor(getArguments().getInt("cube_type"), getContext()));

        switch (getArguments().getInt("cube_type")) {
            case 154:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_varia3_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_estmk_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_estmk_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_estmk_progress));
                break;
            case 1:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_zwave_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_zwave_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_zwave_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_zwave_progress));
                break;
            case 2:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_zigbee_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_zigbee_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_zigbee_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_zigbee_progress));
                break;
            case 3:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_enocean_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_enocean_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_enocean_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_enocean_progress));
                break;
            case 4:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_wmbus_text_in_cubetype_colored_button_color));
                break;
            case 5:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_homematic_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_http_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_http_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_http_progress));
                break;
            case 8:
            case 9:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_http_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_http_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_http_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_http_progress));
                break;
            case 14:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_warema_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_warema_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_warema_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_warema_progress));
                break;
            case 13:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_becker_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_becker_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_becker_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_becker_progress));
                break;
            case 15:
            case 18:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_ecostar_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_ecostar_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_ecostar_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_ecostar_progress));
                break;
            case 11:
            case 17:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_hoermann_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_hoermann_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_hoermann_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_hoermann_progress));
                break;
            case 150:
            case 152:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_afrisoenocean_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_afrisoenocean_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_afrisoenocean_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_afrisoenocean_progress));
                break;
            case 151:
                addNode.setTextColor( getContext().getResources().getColor(R.color.node_cubetype_estmk_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_estmk_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_estmk_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_estmk_progress));
                break;
            default:
                addNode.setTextColor(getContext().getResources().getColor(R.color.node_cubetype_http_text_in_cubetype_colored_button_color));
                circle.setProgressColor(getResources().getColor(R.color.node_cubetype_http_progress));
                circle.setIncompleteColor(getResources().getColor(R.color.node_cubetype_http_progress_incomplete));
                counterAnimation.setTextColor(getResources().getColor(R.color.node_cubetype_http_progress));
                break;
        }
    }

    /**
     * Marks adding as started, snapshots the known nodes, then sends one request chosen by
     * protocol and arguments. Protocols 9, 8, 13 and 15 request a device list with credentials,
     * and every other protocol goes through one of the add calls below.
     */
    public void startAddingProcess(){
        isAddingStarted = true;
        isAddingFinished = false;
        // The snapshot is taken before any request is sent, so nodes created by this add cannot
        // appear in it and be mistaken for old ones.
        nodesCopyBeforeStartingAdding = APILocalData.getAPILocalDataReference(getContext()).getNodes();

        // The temporary node carries only the protocol and is passed to the add calls that take a
        // node.
        Node tmpNode = new Node();
        tmpNode.setProtocol(getArguments().getInt("node_protocol",0));
        if (getArguments().getInt("node_protocol", 0) == 9) {
            // Protocol 9 sends only the login name and password. The username and port arguments
            // are replaced with empty strings.
            APICoreCommunication.getAPIReference(getContext()).getAllHTTPDevices(9, getArguments().getString("loginname"), getArguments().getString("password"), "", "", AppSettings.getSettingsRef().getIsSimulationMode());

        } else if (getArguments().getInt("node_protocol", 0) == 8) {
            APICoreCommunication.getAPIReference(getContext()).getAllHTTPDevices(8, getArguments().getString("loginname"), getArguments().getString("password"), getArguments().getString("username"), getArguments().getString("port"), AppSettings.getSettingsRef().getIsSimulationMode());

        } else if (getArguments().getInt("node_protocol", 0) == 13) {
            APICoreCommunication.getAPIReference(getContext()).getAllHTTPDevices(13, getArguments().getString("loginname"), getArguments().getString("password"), getArguments().getString("username"), getArguments().getString("port"), AppSettings.getSettingsRef().getIsSimulationMode());

        } else if (getArguments().getInt("node_protocol", 0) == 15) {
            APICoreCommunication.getAPIReference(getContext()).getAllHTTPDevices(15, getArguments().getString("loginname"), getArguments().getString("password"), getArguments().getString("username"), getArguments().getString("port"), AppSettings.getSettingsRef().getIsSimulationMode());

        } else {
            int myNewNodeProfile = getArguments().getInt("node_profile");
            int myNewNodeProtocol = getArguments().getInt("node_protocol");
            String productName = getArguments().getString("product_name");
            String id = getArguments().getString("id");


            // Branches are tried in order. A non-empty id with any protocol other than 19 takes
            // the id-based call before any cube-type or profile check runs.
            if (id != null && id.length() > 0 && myNewNodeProtocol != 19) {
                // Adding Eltako device adding process
                APICoreCommunication.getAPIReference(getContext()).addEltakoNode(tmpNode, myNewNodeProfile, AppSettings.getSettingsRef().getIsSimulationMode(), id);
            } else if (getArguments().getInt("cube_type") == 11) {
                // Hoermann cube workflow
                int mid = Integer.parseInt(id);
                // For cube type 11 the id string is parsed as an integer, for example "5" gives 5.
                // It is stored in myID, so a later onResume sends a prompt cancel with that value.
                myNode = tmpNode.getDeepValueCopy();
                myID = mid;
                APICoreCommunication.getAPIReference(getContext()).addHoermannNodeWithMode(tmpNode, AppSettings.getSettingsRef().getIsSimulationMode(), mid);
            }
            else if (myNewNodeProfile == 32 && myNewNodeProtocol == 1 && productName.equalsIgnoreCase(getString(R.string.DEVICES_QUBINO_THREEPHASESMARTMETER_NAME))) {
                // Qubino_Threephase workflow
                APICoreCommunication.getAPIReference(getContext()).addNodeWithSecureInfo(1, AppSettings.getSettingsRef().getIsSimulationMode());
            } else if (myNewNodeProfile == 32 && myNewNodeProtocol == 17 && productName.equalsIgnoreCase(getString(R.string.DEVICES_QUBINO_THREEPHASESMARTMETER_NAME))) {
                // Qubino_Threephase workflow
                APICoreCommunication.getAPIReference(getContext()).addNodeWithSecureInfo(17, AppSettings.getSettingsRef().getIsSimulationMode());
            } else if (myNewNodeProfile == 28 && myNewNodeProtocol == 3) {
                // Profiles 28 and 2002 on protocol 3 pass the profile explicitly to addNode. Every
                // other combination uses the generic add call below.
                APICoreCommunication.getAPIReference(getContext()).addNode(tmpNode, 28, AppSettings.getSettingsRef().getIsSimulationMode());
            }
            else if( myNewNodeProfile == 2002 && myNewNodeProtocol == 3 ){
                APICoreCommunication.getAPIReference( getContext() ).addNode( tmpNode, 2002, AppSettings.getSettingsRef().getIsSimulationMode() );
            }
            // Normal workflow
            else {
                APICoreCommunication.getAPIReference(getContext()).addNode(tmpNode, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        }
    }

    /**
     * Unlike adding, reset takes no node snapshot, because the reset branch of the receiver
     * handles only warnings.
     */
    public void startResetNode(){
        isResetStarted = true;
        isResetFinished = false;
        APICoreCommunication.getAPIReference(getContext()).resetNode(getArguments().getInt("node_protocol", 0), AppSettings.getSettingsRef().getIsSimulationMode());
    }

    /**
     * Shows a long snackbar on coordinatorLayout with 16 sp centred message and action text, a
     * white action colour and a background from the colour resources. It relies on the Material
     * library's snackbar_text and snackbar_action view ids.
     */
    private void showFailedSnackbar( String text ){
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, text, Snackbar.LENGTH_LONG);

        View snackbarView = snackbar.getView();
        TextView snackbarTextView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams snackbarLayoutParams = snackbarTextView.getLayoutParams();
        //Set the text size dynamically
        snackbarTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Assigns the same layout params read above back to the view.
        snackbarTextView.setLayoutParams(snackbarLayoutParams);
        snackbarTextView.setGravity(Gravity.CENTER);
        TextView snackbarActionText = (TextView) snackbarView.findViewById(R.id.snackbar_action);
        snackbarActionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));
        snackbar.show();
    }

    /**
     * The popup is focusable, so it receives input, and touches outside it do not close it. It is
     * centred over rootView and stored in window, so onPause, onResume or the next prompt can
     * dismiss it.
     */
    private void showPopUpWindow(View inflatedView){
        window = new PopupWindow(inflatedView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setElevation(50.0f);
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
