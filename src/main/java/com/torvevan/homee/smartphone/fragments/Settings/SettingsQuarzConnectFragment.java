/*
 * Collects a domain, user name and password through three edit fields, each paired with a commit
 * button, and passes them to the core API's connectToQuarz call once all three have been
 * committed. Text moves into the domain, username and password fields only when the user presses
 * the keyboard's done action or the commit button, so handleClick checks those stored strings and
 * not the live field text. A broadcast receiver, registered in onActivityCreated and unregistered
 * in onDestroy, listens for websocket notifications. A warning payload shows a failure or success
 * snackbar, and a settings payload with the feature enabled opens the state screen through
 * nextScreen.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsQuarzStateFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

public class SettingsQuarzConnectFragment extends Fragment{

    /**
     * Set in onCreateView and read by getLayouts for view lookups and by showSnackbar as the
     * snackbar anchor, so it must exist before onActivityCreated runs.
     */
    private View rootView;
    CustomEditText domainText;
    CustomEditText usernameText;
    CustomEditText passwordText;
    Button domainEditButton;
    Button usernameEditButton;
    Button passwordEditButton;
    Button connectButton;

    /**
     * Committed values, written only by the done-key and commit-button handlers; handleClick
     * treats an empty string as not yet entered.
     */
    String domain;
    String username;
    String password;

    /**
     * Tint for focused fields and commit buttons; it must be resolved before
     * setEditTextCommitButtons and the focus listeners read it.
     */
    int homeeColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_settings_quarz_connect_screen, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregisterReceiver call in onDestroy; the filter admits only the
        // websocket notification action that onReceive checks again.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        // Resolved once here; every later tint in this class reuses this value.
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");

        // getLayouts must run first, because every following call dereferences the views it looks
        // up.
        getLayouts();
        setEditTextCommitButtons();
        ControlColorManager.setHomeeImageColor(connectButton, getContext());

        // Starting from empty, non-null strings lets handleClick call length() without a null
        // check and makes it reject until each field has been committed.
        domain = "";
        username = "";
        password = "";

        setDomainText();
        setUsernameText();
        setPasswordText();

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    //region UI Methods

    public void getLayouts(){
        domainText = (CustomEditText) rootView.findViewById(R.id.activity_settings_quarz_connect_domain_edit_text);
        usernameText = (CustomEditText) rootView.findViewById(R.id.activity_settings_quarz_connect_username_edit_text);
        passwordText = (CustomEditText) rootView.findViewById(R.id.activity_settings_quarz_connect_password_edit_text);

        domainEditButton = (Button) rootView.findViewById(R.id.domain_edittextcommitbutton);
        usernameEditButton = (Button) rootView.findViewById(R.id.username_edittextcommitbutton);
        passwordEditButton = (Button) rootView.findViewById(R.id.password_edittextcommitbutton);

        connectButton = (Button) rootView.findViewById(R.id.activity_settings_quarz_connect_button);
    }

    public void setEditTextCommitButtons(){
        // One Drawable instance is set as the background of all three buttons, so its colour
        // filter, and any later change to it, shows on every one of them.
        Drawable buttonDrawable = getResources().getDrawable(R.drawable.fab_mini_chop_green);
        buttonDrawable.setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
        domainEditButton.setBackground(buttonDrawable);
        usernameEditButton.setBackground(buttonDrawable);
        passwordEditButton.setBackground(buttonDrawable);

    }

    /**
     * Clears any focus left from inflation, then wires focus, editor-action and commit-button
     * listeners that copy the text into domain. Empty input replaces the text with the hint, hides
     * the button and leaves domain unchanged. If the hint is non-empty, a later commit then finds
     * non-empty text and stores the hint string as domain.
     */
    public void setDomainText(){
        if( domainText.hasFocus() ){
            domainText.clearFocus();
        }

        domainText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus tints the underline and reveals the commit button; losing focus
                // only removes the tint, so the button stays as the last handler left it.
                if (hasFocus) {
                    domainText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    domainEditButton.setVisibility(View.VISIBLE);
                } else {
                    domainText.getBackground().clearColorFilter();
                }
            }
        });
        domainText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is handled; any other action returns false so the default
                // editor behaviour still applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if( domainText.getText().toString().length() != 0 ){
                        // On this path the commit button stays visible after a successful commit,
                        // while the button's own click handler hides it.
                        domainEditButton.setVisibility(View.VISIBLE);
                        domain = domainText.getText().toString();
                        domainText.clearFocus();
                        // The keyboard is hidden through the window token of this field; the call
                        // has no effect if the keyboard belongs to another window.
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(domainText.getWindowToken(), 0);
                    }
                    else {
                        domainText.setText(domainText.getHint());
                        domainText.clearFocus();
                        domainEditButton.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(domainText.getWindowToken(), 0);
                    }
                    // Returning true consumes the done action, so the system does not run its own
                    // handling afterwards.
                    return true;
                }
                return false;
            }
        });
        domainEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same rule as the done key: non-empty text is stored, and empty text is reset to
                // the hint without touching domain.
                if( domainText.getText().toString().length() != 0 ){
                    domain = domainText.getText().toString();
                    domainEditButton.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(domainText.getWindowToken(), 0);
                    domainText.clearFocus();
                }
                else {
                    domainText.setText(domainText.getHint());
                    domainText.clearFocus();
                    domainEditButton.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(domainText.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Same wiring and empty-input rules as setDomainText, with username as the target field.
     */
    public void setUsernameText(){
        if( usernameText.hasFocus() ){
            usernameText.clearFocus();
        }

        usernameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    usernameText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    usernameEditButton.setVisibility(View.VISIBLE);
                } else {
                    usernameText.getBackground().clearColorFilter();
                }
            }
        });
        usernameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if( usernameText.getText().toString().length() != 0 ){
                        // Example: typing "alice" and pressing done stores "alice" in username and
                        // hides the keyboard.
                        username = usernameText.getText().toString();
                        usernameEditButton.setVisibility(View.VISIBLE);
                        usernameText.clearFocus();
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(usernameText.getWindowToken(), 0);
                    }
                    else {
                        usernameText.setText(usernameText.getHint());
                        usernameText.clearFocus();
                        usernameEditButton.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(usernameText.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        usernameEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if( usernameText.getText().toString().length() != 0 ){
                    username = usernameText.getText().toString();
                    usernameEditButton.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(usernameText.getWindowToken(), 0);
                    usernameText.clearFocus();
                }
                else {
                    usernameText.setText(usernameText.getHint());
                    usernameText.clearFocus();
                    usernameEditButton.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(usernameText.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Same wiring and empty-input rules as setDomainText, with password as the target field; the
     * committed value is held as a plain String field.
     */
    public void setPasswordText(){
        if( passwordText.hasFocus() ){
            passwordText.clearFocus();
        }

        passwordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    passwordEditButton.setVisibility(View.VISIBLE);
                } else {
                    passwordText.getBackground().clearColorFilter();
                }
            }
        });
        passwordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if( passwordText.getText().toString().length() != 0 ){
                        password = passwordText.getText().toString();
                        passwordEditButton.setVisibility(View.VISIBLE);
                        passwordText.clearFocus();
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);
                    }
                    else {
                        passwordText.setText(passwordText.getHint());
                        passwordText.clearFocus();
                        passwordEditButton.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        passwordEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if( passwordText.getText().toString().length() != 0 ){
                    password = passwordText.getText().toString();
                    passwordEditButton.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);
                    passwordText.clearFocus();
                }
                else {
                    passwordText.setText(passwordText.getHint());
                    passwordText.clearFocus();
                    passwordEditButton.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Checks the three committed values one after another without stopping early, so each empty
     * value requests its own alert snackbar. With all three empty, three snackbars are requested
     * in order, and each newly shown one takes the place of the one before it. The connect call
     * runs only if proceed is still true after all three checks.
     */
    public void handleClick(){
        boolean proceed = true;
        // Alert colour shared by all three validation messages.
        int colorAlert = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
        if( domain.length() == 0){
            proceed = false;
            showSnackbar(getString(R.string.ERROR_DOMAIN_EMPTY), colorAlert);
        }

        if( username.length() == 0 ){
            proceed = false;
            showSnackbar(getString(R.string.ERROR_USERNAME_EMPTY), colorAlert);
        }

        if( password.length() == 0 ){
            proceed = false;
            showSnackbar(getString(R.string.ERROR_PASSWORD_EMPTY), colorAlert);
        }

        if( proceed ){
            // A different background colour marks the connecting message as information rather
            // than an error.
            int colorInfo = getResources().getColor(R.color.notification_background_update_available);
            showSnackbar(getString(R.string.GENERAL_CONNECTING), colorInfo);

            // Any return value is ignored here; the user sees the outcome through the receiver's
            // warning snackbars and the switch to the state screen.
            APICoreCommunication.getAPIReference(getContext()).connectToQuarz(AppSettings.getSettingsRef().getIsSimulationMode(),
                    domain, username, password);
        }
    }

    /**
     * Builds a long-duration snackbar anchored to rootView with a larger, centred message of up to
     * five lines and the given background colour.
     */
    private void showSnackbar(String warningString, int color){
        Snackbar snackbar = Snackbar.make(rootView, warningString, Snackbar.LENGTH_LONG);
        TextView shortWarning = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // The layout params are read and set back unchanged, which makes the view request a new
        // layout after the text size change.
        ViewGroup.LayoutParams params = shortWarning.getLayoutParams();
        shortWarning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        shortWarning.setLayoutParams(params);
        shortWarning.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        shortWarning.setMaxLines(5);

        // The action view is looked up by the material library's id and resized to match the
        // message text.
        TextView buttonText = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);

        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        View snackbarView = snackbar.getView();
        // The caller's colour fills the whole snackbar view, which is how alert, info and success
        // messages are told apart.
        snackbarView.setBackgroundColor(color);


        snackbar.show();
    }
    //endregion

    public void nextScreen(){
        // Opens the state screen and finishes the host activity, so the back key does not return
        // to this connect form.
        Intent intent = new Intent(getActivity(), SettingsQuarzStateFragmentActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    //region broadcast receiver
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Handles websocket broadcasts: it reads the message type, parses the JSON payload and
        // reacts only to the warning and settings types marked below.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The action is checked again in case the receiver is ever registered with a wider
                // filter.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    // A missing type extra yields the empty default, which matches no branch
                    // below.
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        // The raw JSON extra is classified by the API, and the branches below
                        // choose what to do from that number.
                        int jsonMessageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder obj = new JSONObjectBuilder();

                        // 2: warning message
                        if (jsonMessageType == 2) {
                            Warning warning = obj.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // 810: Quarz connection failed, 811: Quarz connection succeeded
                            if( warning.getCode() == Defines.CAWarningCodeQuarZEnableError ) {
                                // Failure reuses the same alert colour as the validation messages
                                // in handleClick.
                                int colorAlert = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                                showSnackbar(getString(R.string.SETTINGS_EXTENSIONS_QUARZ_NOTIFICATION_CONNECT_ERROR), colorAlert);
                            }
                            else  if( warning.getCode() == Defines.CAWarningCodeQuarZEnableSuccess ){
                                // Success uses its own background colour, so it stands apart from
                                // the failure and connecting messages.
                                int colorAlert = getResources().getColor(R.color.notification_background_connection_etstablished);
                                showSnackbar(getString(R.string.SETTINGS_EXTENSIONS_QUARZ_NOTIFICATION_CONNECT_SUCCESS), colorAlert);
                            }
                        }
                        // 19: homee settings message
                        else if( jsonMessageType == 19 && obj.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getQuarzEnabled() == 1 ){
                            // The settings payload is parsed only when the type check passes
                            // first, because && short-circuits; only an enabled value of exactly 1
                            // moves on, and any other value is ignored.
                            nextScreen();
                        }
                    }
                }
            }
            catch (Exception ex){
                // Any failure, such as a missing extras bundle, a payload that will not parse or a
                // detached fragment, is only logged, and the notification is dropped without any
                // message to the user.
                Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
            }
        }
    };
    //endregion

}
