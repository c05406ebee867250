/*
 * Runs a form where the user enters a UID, a username and a password and submits them through
 * APICoreCommunication.addNewHomee, then reacts to websocket notifications that arrive as local
 * app broadcasts. onActivityCreated first requests the HTTP node list and then binds the views in
 * getLayouts. Every other method depends on those view fields, so they must be bound first.
 * homeeInfoContent adds the colour feedback and the submit button. The private receiver turns
 * warnings into error snackbars or shows the form again. It turns prompts either into a popup of
 * choices answered through the API, or into HTTPDevice entries in the static httpDevices list
 * followed by starting NodesAddHTTPDevicesFragmentActivity.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodesAddHTTPDevicesFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.HTTPDevice;
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.PromptOption;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class NodeAddhomeeFragment extends Fragment {

    int nodeProtocol;
    private LinearLayout homeeLayout, homeeInfoLayout;
    /**
     * Holds whichever choice popup was built last for a prompt of type 9; the cancel row and every
     * row added by addChildLayout dismiss this field, so they act on the most recent popup.
     */
    private PopupWindow homeeIconsPopUpWindow;
    private CustomEditText uidEditText, usernameEditText, passwordEditText;
    /**
     * Written only by the TextWatchers, and only while the matching field is non-empty, so
     * clearing a field leaves the last non-empty text here; onButtonClick reads the EditTexts
     * directly instead.
     */
    private String uidString, usernameString, passwordString;
    private View rootView;
    /**
     * Static, so the list is shared by every instance of this fragment and kept across them; the
     * prompt handler clears it and refills it before starting the next activity.
     */
    public static ArrayList<HTTPDevice> httpDevices = new ArrayList<HTTPDevice>();
    private FloatingActionButton floatingActionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.node_adding_homee, container, false);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from inside this app;
        // onResume unregisters and registers it again, so after both callbacks it is registered
        // once.
        ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same 21 is later sent as the "node_protocol" extra, so the node request and the
        // started activity use the same protocol value.
        APICoreCommunication.getAPIReference(getContext()).getHTTPNodes(AppSettings.getSettingsRef().getIsSimulationMode(), 21);
        // Runs after the node request is sent, and must run before homeeInfoContent, onResume or
        // the receiver touch any of the view fields.
        getLayouts();
    }

    /**
     * Only looks the views up; no listeners are attached here, so the button does nothing until
     * onResume or homeeInfoContent sets its click listener.
     */
    public void getLayouts() {
        floatingActionButton = rootView.findViewById(R.id.fragment_add_homee_button);
        uidEditText = rootView.findViewById(R.id.fragment_add_homee_uid_edittext);
        usernameEditText = rootView.findViewById(R.id.fragment_add_homee_username_edittext);
        passwordEditText = rootView.findViewById(R.id.fragment_add_homee_password_edittext);
        homeeInfoLayout = rootView.findViewById(R.id.fragment_add_homee_info_content);
        homeeLayout = rootView.findViewById(R.id.fragment_add_homee_layout);
    }

    /**
     * Called again on each warning or cancel that shows the form, and each call adds a further
     * TextWatcher to all three fields; the button listener is replaced rather than added to.
     */
    public void homeeInfoContent() {
        int hexColor_Red = getResources().getColor(R.color.popup_window_red_color);                     //Red
        int hexColor_Green = getResources().getColor(R.color.notification_background_connection_etstablished); //Green


        // Resets each field's tint to red and its stored string to empty before the new watcher is
        // added, so the tint only turns green once text changes.
        handleEditTextInput(hexColor_Green, hexColor_Red);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });
    }

    private void handleEditTextInput(int hexColor_Green, int hexColor_Red) {
        setUIDColor(hexColor_Green, hexColor_Red);
        setUsernameColor(hexColor_Green, hexColor_Red);
        setPasswordColor(hexColor_Green, hexColor_Red);
    }

    /**
     * Tints the UID field red while it is empty and green once it holds at least one character,
     * updating on every edit; for example, typing "a" into an empty field tints red in
     * beforeTextChanged, then green in onTextChanged, then stores "a" in afterTextChanged.
     */
    public void setUIDColor(final int hexColor_Green, final int hexColor_Red) {
        uidEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
        uidString = "";
        uidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Briefly sets red before every change; onTextChanged runs right after and sets
                // the final colour, so the red is only seen if the text ends up empty.
                uidEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (uidEditText.getText().toString().length() >= 1) {
                    uidEditText.getBackground().setColorFilter(hexColor_Green, PorterDuff.Mode.SRC_ATOP);
                } else {
                    uidEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the check after the Editable is final and copies the text into uidString
                // only when it is non-empty; deleting "a" back to empty tints red but keeps "a"
                // stored.
                if (uidEditText.getText().toString().length() >= 1) {
                    uidEditText.getBackground().setColorFilter(hexColor_Green, PorterDuff.Mode.SRC_ATOP);
                    uidString = uidEditText.getText().toString();
                } else {
                    uidEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
    }

    /**
     * Same red/green rule and stored-string behaviour as setUIDColor, applied to the username
     * field and usernameString.
     */
    public void setUsernameColor(final int hexColor_Green, final int hexColor_Red) {
        usernameEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
        usernameString = "";
        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                usernameEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (usernameEditText.getText().toString().length() >= 1) {
                    usernameEditText.getBackground().setColorFilter(hexColor_Green, PorterDuff.Mode.SRC_ATOP);
                } else {
                    usernameEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (usernameEditText.getText().toString().length() >= 1) {
                    usernameEditText.getBackground().setColorFilter(hexColor_Green, PorterDuff.Mode.SRC_ATOP);
                    usernameString = usernameEditText.getText().toString();
                } else {
                    usernameEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
    }

    /**
     * Same red/green rule as the other two fields, applied to the password field; the full
     * password text is kept in passwordString.
     */
    public void setPasswordColor(final int hexColor_Green, final int hexColor_Red) {
        passwordEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
        passwordString = "";
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                passwordEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (passwordEditText.getText().toString().length() >= 1) {
                    passwordEditText.getBackground().setColorFilter(hexColor_Green, PorterDuff.Mode.SRC_ATOP);
                } else {
                    passwordEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordEditText.getText().toString().length() >= 1) {
                    passwordEditText.getBackground().setColorFilter(hexColor_Green, PorterDuff.Mode.SRC_ATOP);
                    passwordString = passwordEditText.getText().toString();
                } else {
                    passwordEditText.getBackground().setColorFilter(hexColor_Red, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
    }


    /**
     * Validates in a fixed order and reports only the first empty field; with both UID and
     * username empty, only ERROR_UID_EMPTY is shown and nothing is sent.
     */
    private void onButtonClick() {
        String uid = uidEditText.getText().toString();
        String username = usernameEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        if (uid.length() == 0) {
            showFailureSnackbar(getString(R.string.ERROR_UID_EMPTY), 16);
        } else if (username.length() == 0) {
            showFailureSnackbar(getString(R.string.ERROR_USERNAME_EMPTY), 16);
        } else if (password.length() == 0) {
            showFailureSnackbar(getString(R.string.ERROR_PASSWORD_EMPTY), 16);
        } else {
            // Sends the request only when all three values are non-empty; the login snackbar is
            // shown right away, and the outcome comes back later through the broadcast receiver.
            APICoreCommunication.getAPIReference(getContext()).addNewHomee(uid, username, password);
            showLoginSnackbar(getString(R.string.GENERAL_LOGIN), 16);
        }
    }

    /**
     * Shows a short red snackbar; textSize is in sp and is applied to both the message and the
     * action text, 16 for button validation and 14 for warnings from the receiver.
     */
    private void showFailureSnackbar(String message, int textSize) {
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT);

        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        // The layout params are read and set back unchanged; only the size and the centred gravity
        // of the message text actually change.
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        TextView textViewAction = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
        textViewAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.popup_window_red_color));
        snackbar.show();
    }

    /**
     * Same styling as showFailureSnackbar, but uses LENGTH_LONG and a black background, for the
     * neutral message shown after a login request is sent.
     */
    private void showLoginSnackbar(String message, int textSize) {
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);

        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        TextView textViewAction = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
        textViewAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.black));
        snackbar.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Swallows any failure, including the case where the receiver is not registered, so the
        // receiver is never registered twice before the line below.
        try {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Shows the form and rewires only the button; the field TextWatchers are not added here,
        // so fields get colour feedback only after homeeInfoContent has run.
        homeeLayout.setVisibility(View.VISIBLE);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // After the prompt handler has already unregistered the receiver to start the next
        // activity, this call throws IllegalArgumentException, which is caught.
        try {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (IllegalArgumentException e) {
            // Already unregistered before starting the next activity.
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles each local websocket broadcast; every exception thrown inside, such as one from an
     * intent with no extras or from a JSON payload that cannot be parsed, is caught and printed,
     * so a bad message is dropped without stopping the fragment.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Checks the action again even though the IntentFilter already limits it, using a
                // case-insensitive comparison.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    // Only messages whose type extra is the payload type carry JSON; a missing
                    // type or any other type ends handling here.
                    String type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (type != null) {

                        if (type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            // Uses the application context for the API reference here, while the
                            // other calls in this class use getContext().
                            APICoreCommunication api = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());
                            JSONObjectBuilder jsonCreator;

                            String jsonString = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);

                            // The API classifies the raw JSON into a numeric message type; only 2
                            // and 4 are handled, and every other value falls through the switch
                            // with no effect.
                            int notificationType = api.getWebsocketMessageType(jsonString);

                            switch (notificationType) {
                                // warning
                                case 2:

                                    jsonCreator = new JSONObjectBuilder();
                                    Warning warning = jsonCreator.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                    if (warning != null) {
                                        // The warning codes are checked one after another; a code
                                        // that matches none of the branches is ignored, and the
                                        // form is left as it is.
                                        if (warning.getCode() == Defines.CAWarningCodeCubeAuthorizationRequired) {

                                            // Authorization being required is the point where the
                                            // credential form is shown and made interactive.
                                            homeeLayout.setVisibility(View.VISIBLE);
                                            homeeInfoContent();

                                        } else if (warning.getCode() == Defines.CAWarningCodeCubeInLearnMode) {
                                            // The learn-mode and remove-mode warnings only show an
                                            // error; unlike timeout, failure and cancel, they do
                                            // not show or rewire the form.
                                            String errorMessageText = getString(R.string.ERROR_CUBEINLEARNMODE);
                                            showFailureSnackbar(errorMessageText, 14);
                                        } else if (warning.getCode() == Defines.CAWarningCodeCubeInRemoveMode) {
                                            String errorMessageText = getString(R.string.ERROR_CUBEINREMOVEMODE);
                                            showFailureSnackbar(errorMessageText, 14);
                                        } else if (warning.getCode() == Defines.CAWarningCodeCubeLearnModeTimeout) {
                                            // After a timeout the error is shown first, then the
                                            // form is shown again so the user can retry.
                                            String errorMessageText = getString(R.string.ERROR_LEARNMODE_TIMEOUT);
                                            showFailureSnackbar(errorMessageText, 14);
                                            homeeLayout.setVisibility(View.VISIBLE);
                                            homeeInfoContent();
                                        } else if (warning.getCode() == Defines.CAWarningCodeCubeLearnModeFailed) {
                                            // The reason text is decoded with Functions.decodeUTF
                                            // first and then matched case-insensitively against
                                            // fixed strings, so "connection failed!" matches the
                                            // same branch as "Connection failed!".
                                            String errorMessageText = "";
                                            String reason = Functions.decodeUTF(warning.getReason());
                                            // Two different reason texts lead to the same
                                            // connection message here, just as "Login invalid
                                            // response" and "Invalid username or password." both
                                            // lead to the user-authentication message.
                                            if (reason.equalsIgnoreCase("404 - homee offline or homeeID wrong") || reason.equalsIgnoreCase("Connection failed!")) {
                                                errorMessageText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_CONNECTION);
                                            } else if (reason.equalsIgnoreCase("Login invalid response")) {
                                                errorMessageText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_USERAUTHENTICATION);
                                            } else if (reason.equalsIgnoreCase("Compatibility Check Failed - invalid account")) {
                                                errorMessageText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_USERROLE);
                                            } else if (reason.equalsIgnoreCase("Compatibility Check Failed - incompatible slave version")) {
                                                errorMessageText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_INCOMPATIBLEVERSIONS);
                                            } else if (reason.equalsIgnoreCase("Compatibility Check Failed - cannot be slave")) {
                                                errorMessageText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_CANTBESLAVE);
                                            } else if (reason.equalsIgnoreCase("Compatibility Check Failed - cannot be master")) {
                                                errorMessageText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_CANTBEMASTER);
                                            } else if (reason.equalsIgnoreCase("can't add yourself")) {
                                                errorMessageText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_CANTADDYOURSELF);
                                            } else if (reason.equalsIgnoreCase("Invalid username or password.")) {
                                                errorMessageText = getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_USERAUTHENTICATION);
                                            } else if (reason.equalsIgnoreCase("No More Nodes")) {
                                                errorMessageText = getString(R.string.ERROR_LEARNMODE_NONODESTOADD_REASON_NOMORENODES);
                                            } else if (reason.equalsIgnoreCase("No Nodes Found")) {
                                                errorMessageText = getString(R.string.ERROR_LEARNMODE_NONODESTOADD_REASON_NONODESFOUND);
                                            } else {
                                                errorMessageText = getString(R.string.ERROR_LEARNMODE_FAILED);
                                            }

                                            // The form is shown and rewired before the snackbar,
                                            // so the user sees the error over a form they can edit
                                            // again.
                                            homeeLayout.setVisibility(View.VISIBLE);
                                            homeeInfoContent();
                                            showFailureSnackbar(errorMessageText, 14);
                                        } else if (warning.getCode() == Defines.CAWarningCodeCubeLearnModeCanceled) {
                                            homeeLayout.setVisibility(View.VISIBLE);
                                            homeeInfoContent();
                                            showFailureSnackbar(getString(R.string.DEVICES_SCREEN_ADDDEVICE_START_NOTIFICATION_CANCELLED), 14);
                                        }
                                    }
                                    break;
                                // prompt
                                case 4:

                                    jsonCreator = new JSONObjectBuilder();
                                    Prompt prompt = jsonCreator.createPrompt(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                    if (prompt != null) {
                                        // Prompt type 9 is answered inside this fragment through a
                                        // popup, while every other prompt type turns its options
                                        // into HTTPDevice entries for the next activity.
                                        if (prompt.getType() == 9) {

                                            // The form is hidden before the options are checked,
                                            // so a type-9 prompt with no options leaves the form
                                            // hidden and shows no popup.
                                            homeeLayout.setVisibility(View.GONE);
                                            ArrayList<PromptOption> options = prompt.getPromptOptions();
                                            ArrayList<String> homeeName = new ArrayList<String>();
                                            final int homeeID = prompt.getId();

                                            // Only option names are kept; each row later sends its
                                            // name together with this prompt's id.
                                            if (options != null) {
                                                for (PromptOption option : options) {
                                                    homeeName.add(option.getOptionName());
                                                }
                                            }

                                            if (homeeName.size() > 0) {

                                                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                // Inflated with a null parent because the view
                                                // becomes the content of a PopupWindow rather than a
                                                // child of this layout.
                                                View customViewPopUp = inflater.inflate(R.layout.homee_ids_pop_up, null);
                                                LinearLayout parent = customViewPopUp.findViewById(R.id.select_homee_ids_add_layout);

                                                // Adds one clickable row per option name, in the
                                                // order the prompt lists them.
                                                for (String child : homeeName) {
                                                    addChildLayout(parent, child, homeeID);
                                                }

                                                // Cancelling closes the popup, shows and rewires the
                                                // form, and tells the API to cancel this prompt by
                                                // its id.
                                                LinearLayout cancel_select_homee_id = customViewPopUp.findViewById(R.id.select_homee_id_cancel);
                                                cancel_select_homee_id.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        homeeIconsPopUpWindow.dismiss();
                                                        homeeLayout.setVisibility(View.VISIBLE);
                                                        homeeInfoContent();
                                                        APICoreCommunication.getAPIReference(getContext()).sendCancelPrompt(homeeID);
                                                    }
                                                });

                                                // Full width, with height wrapping the rows;
                                                // assigned to the field so the row and cancel
                                                // listeners can dismiss it.
                                                homeeIconsPopUpWindow = new PopupWindow(customViewPopUp, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                // Not focusable and not dismissed by outside
                                                // touches, so the popup stays open until a row or
                                                // the cancel item is pressed.
                                                homeeIconsPopUpWindow.setFocusable(false);
                                                homeeIconsPopUpWindow.setOutsideTouchable(false);

                                                // A ColorDrawable with colour 0 is fully
                                                // transparent, so only the inflated layout's own
                                                // background shows.
                                                homeeIconsPopUpWindow.setBackgroundDrawable(new ColorDrawable(0));
                                                homeeIconsPopUpWindow.setElevation(50);
                                                // homeeInfoLayout only supplies the window token;
                                                // Gravity.CENTER with zero offsets centres the popup
                                                // in that window.
                                                homeeIconsPopUpWindow.showAtLocation(homeeInfoLayout, Gravity.CENTER, 0, 0);


                                            }
                                        } else {
                                            // For other prompt types every option becomes an
                                            // HTTPDevice; the prompt id is passed on so the next
                                            // activity can answer this prompt.
                                            ArrayList<PromptOption> options = prompt.getPromptOptions();
                                            int promptID = prompt.getId();


                                            // Clearing first means the list holds only the options
                                            // of the latest prompt, never entries left from
                                            // earlier ones.
                                            if (httpDevices != null) {
                                                if (httpDevices.size() > 0) {
                                                    httpDevices.clear();
                                                }
                                            }

                                            if (options != null) {
                                                if (options.size() > 0) {
                                                    PromptOption option = null;
                                                    String udi = "";
                                                    String nodeName = "";
                                                    String image = "";
                                                    int nodeProfile = 0;
                                                    HTTPDevice result = null;

                                                    for (int i = 0; i < options.size(); i++) {
                                                        option = options.get(i);
                                                        // The option id is used twice: as a string in the
                                                        // constructor and as the numeric id through setId.
                                                        udi = String.valueOf(option.getOptionID());
                                                        nodeName = option.getOptionName();
                                                        image = option.getOptionImage();
                                                        nodeProfile = option.getOptionProfile();

                                                        // Name and image are decoded with
                                                        // Functions.decodeUTF before the HTTPDevice is
                                                        // built; the profile and id are copied as they are.
                                                        nodeName = Functions.decodeUTF(nodeName);
                                                        image = Functions.decodeUTF(image);

                                                        result = new HTTPDevice(udi, nodeName, image);
                                                        result.setProfile(nodeProfile);
                                                        result.setId(option.getOptionID());
                                                        httpDevices.add(result);
                                                    }
                                                }
                                            }

                                            // With no options the list stays empty, no activity is
                                            // started and the receiver stays registered.
                                            if (httpDevices.size() > 0) {
                                                // Unregisters before leaving, so this fragment
                                                // handles no more broadcasts; the onPause call that
                                                // follows relies on its catch for this case.
                                                getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                                Intent nodeActivityIntent = new Intent(getActivity(), NodesAddHTTPDevicesFragmentActivity.class);
                                                // Fixed extras for the started activity: protocol 21
                                                // matches the node request made in
                                                // onActivityCreated, and add_new_homee together with
                                                // prompt_id marks this flow.
                                                nodeActivityIntent.putExtra("cube_type", 0);
                                                nodeActivityIntent.putExtra("node_protocol", 21);
                                                nodeActivityIntent.putExtra("node_profile", 0);
                                                nodeActivityIntent.putExtra("add_new_homee", true);
                                                nodeActivityIntent.putExtra("prompt_id", promptID);
                                                startActivity(nodeActivityIntent);
                                                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are only printed; the UI is left in whatever state it had reached when
                // the exception was thrown.
                e.printStackTrace();
            }
        }
    };

    /**
     * Adds one tappable row showing homeeID (an option name) to the popup's list; tapping it sends
     * promptID with that name through the API and dismisses the current popup.
     */
    public void addChildLayout(LinearLayout parent, String homeeID, final int promptID) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and then added through addView, so the row gets the parent
        // LinearLayout's default layout params.
        View child = inflater.inflate(R.layout.empty_textview, null);

        TextView textView = child.findViewById(R.id.empty_textview_name);
        textView.setText(homeeID);

        parent.addView(child);

        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cancel item, picking a row does not show the form again; the next
                // prompt or warning decides what is shown.
                APICoreCommunication.getAPIReference(getContext()).sendPromptForExistingHomee(promptID, homeeID);
                homeeIconsPopUpWindow.dismiss();
            }
        });
    }
}
