/*
 * Shows and edits the FTP upload settings held in one HomeeSettings object, which this fragment
 * loads from APILocalData and sends back whole through APICoreCommunication.updateFtpSettings. In
 * onActivityCreated it registers a websocket broadcast receiver, looks up all views, colors the
 * controls, and then either fills and shows the setting rows or hides them, depending on the
 * enabled flag. Each field handler changes one property of the shared settings object, sets the
 * testing flag to 0 and sends the whole object. The test row sets the testing flag to 1 and sends,
 * and the receiver later updates the test UI, the error row and the protocol spinner from
 * websocket messages. The receiver is registered in onActivityCreated and unregistered in
 * onDestroy, so the two calls must stay paired.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

/**
 * Handle FTP Server settings
 */

public class SettingsFTPServerFragment extends Fragment {

    /**
     * The one settings instance this fragment reads and mutates. Every handler changes a property
     * on it and then sends the whole object, so values set earlier (enabled flag, protocol, host
     * and so on) are sent again with each later change.
     */
    HomeeSettings settings;
    /**
     * Tint computed once in onActivityCreated. It is used for the commit-button backgrounds, the
     * focused field underline, the test label and the test progress bar.
     */
    int homeeColor;
    /**
     * Written by the spinner listeners with the selected position, 0 to 2, which matches the items
     * "FTP", "FTPS", "SFTP" in that order.
     */
    int selectedProtocol;
    /**
     * Inflated layout root. getLayouts looks up every view through it, and both snackbars anchor
     * to it.
     */
    private View rootView;
    /**
     * Setting rows that setLayoutsVisible and setLayoutsInvisible always show or hide together.
     * The enable switch is not among them, so it stays visible.
     */
    private RelativeLayout protocolLayout, hostNameLayout, portNameLayout, usernameLayout, passwordLayout, pathLayout, testRowLayout;
    /**
     * One input per FTP property. Each shows the stored value as its hint and is committed through
     * the matching button below.
     */
    private CustomEditText hostnameText, portText, usernameText, passwordText, pathText;
    /**
     * Commit buttons next to each input. Only a click on one of these writes that field into
     * settings and sends it. The keyboard Done action never sends.
     */
    private Button hostnameEditButton, portEditButton, usernameEditButton, passwordEditButton, pathEditButton;
    private Switch ftpStateSwitch;
    private TextView errorTextView;
    private TextView testTextView;
    /**
     * Shown while a test runs. It is hidden again when a settings notification arrives with the
     * testing flag at 0.
     */
    private ProgressBar testingProgressbar;
    private Spinner protocolSpinner;
    /**
     * Floating button that sends the current settings on request. It is the only path in this
     * fragment that sends after the enable switch is toggled.
     */
    private FloatingActionButton addFtp;
    /**
     * Only inflates the layout. attachToRoot is false because the fragment framework attaches the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_ftp_server_screen, container, false);
        return rootView;
    }

    /**
     * Runs after onCreateView, so rootView is already set when getLayouts searches it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // listen for websocket notifications
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver,new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        //get color from image
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");

        //get current settings
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        // Must run before the calls below, because they all dereference the view fields this
        // method fills.
        getLayouts();   //get used layouts
        // Needs homeeColor, which is computed above, and the buttons found by getLayouts.
        setEditTextCommitButtons(); // sets edit buttons next to edittexts
        ftpSwitchHandling();    // handle ftp server state switch
        // Only attaches a click listener. The button works whether the rows are shown or hidden.
        setAddFtp();

        // Only the value 1 counts as enabled. Any other stored value hides the rows, which matches
        // how the switch is initialized in ftpSwitchHandling.
        if(settings.getFtpEnabled() == 1){
            setLayoutsVisible();    // ftp enabled ->show all elements
        }else{
            setLayoutsInvisible();  //ftp disabled -> hide all elements except enable switch
        }
    }

    /**
     * Unregisters the receiver registered in onActivityCreated. Without this, the activity would
     * keep delivering broadcasts to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        // Uses the same receiver instance that was registered. The field is created once per
        // fragment instance, so the two calls refer to the same object.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    /**
     * Caches every view the fragment touches. Each cast assumes the layout declares that id with a
     * matching view type. A missing id leaves the field null, and the first later use would fail.
     */
    public void getLayouts(){
        ftpStateSwitch = (Switch) rootView.findViewById(R.id.activity_settings_homee_backup_config_state_switch);
        protocolSpinner = (Spinner) rootView.findViewById(R.id.ftp_spinner);
        protocolLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_ftp_server_protocol_row_layout);
        hostNameLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_ftp_server_hostname_row_layout);
        portNameLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_ftp_server_port_row_layout);
        usernameLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_ftp_server_username_row_layout);
        passwordLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_ftp_server_password_row_layout);
        pathLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_ftp_server_path_row_layout);

        hostnameText = (CustomEditText) rootView.findViewById(R.id.activity_settings_homee_ftp_server_hostname_edit_text);
        portText = (CustomEditText) rootView.findViewById(R.id.activity_settings_homee_ftp_server_port_edit_text);
        usernameText = (CustomEditText) rootView.findViewById(R.id.activity_settings_homee_ftp_server_username_edit_text);
        passwordText = (CustomEditText) rootView.findViewById(R.id.activity_settings_homee_ftp_server_password_edit_text);
        pathText = (CustomEditText) rootView.findViewById(R.id.activity_settings_homee_ftp_server_path_edit_text);


        hostnameEditButton = (Button) rootView.findViewById(R.id.hostname_edittextcommitbutton);
        portEditButton = (Button) rootView.findViewById(R.id.port_edittextcommitbutton);
        usernameEditButton = (Button) rootView.findViewById(R.id.username_edittextcommitbutton);
        passwordEditButton = (Button) rootView.findViewById(R.id.password_edittextcommitbutton);
        pathEditButton = (Button) rootView.findViewById(R.id.path_edittextcommitbutton);

        testTextView = (TextView) rootView.findViewById(R.id.activity_settings_homeeftp_server_test_row_name_text);
        testRowLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_ftp_server_test_row_layout);
        errorTextView = (TextView) rootView.findViewById(R.id.activity_settings_homeeftp_server_error_row_name_text);
        testingProgressbar = (ProgressBar) rootView.findViewById(R.id.aactivity_settings_homeeftp_server_test_progressbar);

        // The cast is to the project's own FloatingActionButton class, not the material library
        // one, so the layout must use that custom view.
        addFtp = (FloatingActionButton)rootView.findViewById(R.id.add_ftp_button);
    }

    /**
     * FTp enabled -> make every layout visible
     */
    private void setLayoutsVisible(){
        // Rows switch to VISIBLE before they are filled, so the hints and listeners set below
        // apply to views that are already on screen.
        protocolLayout.setVisibility(View.VISIBLE);
        hostNameLayout.setVisibility(View.VISIBLE);
        portNameLayout.setVisibility(View.VISIBLE);
        usernameLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        pathLayout.setVisibility(View.VISIBLE);
        testRowLayout.setVisibility(View.VISIBLE);

        // These calls reload every control from settings and attach fresh listeners. Because
        // setLayoutsVisible runs on each enable toggle, the listeners are replaced each time
        // rather than stacked, and the hints show the values stored at that moment.
        setProtocolSelection();
        setHostnameText();
        setPortText();
        setUsernameText();
        setPasswordText();
        setPathText();
        // Recolors the test label and attaches its click handler. This runs on each show, so the
        // label goes back to homeeColor even if an earlier test is still marked as running.
        testButton();
        // Fills the error row only when settings carry an error. Otherwise the row keeps whatever
        // text it had, which setLayoutsInvisible clears to "".
        checkErrorText();
    }

    /**
     * Set protocol selection item
     */
    private void setProtocolSelection(){
        // Rebuilds the adapter on each call. The three items are in the order that matches the
        // stored protocol index, so an index of 1 selects "FTPS".
        final Spinner spinner = protocolSpinner;
        String[] items = new String[] { "FTP", "FTPS","SFTP"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The selection is set before the listener is attached. When the spinner reports this
        // initial item, the check further down sees that the position equals the stored protocol
        // and sends nothing.
        spinner.setSelection(settings.getFtpProtocol());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Copies the position into selectedProtocol only for 0, 1 or 2, which are the only
                // positions three items can produce.
                if(position == 0){
                    selectedProtocol = 0;
                }else if(position == 1){
                    selectedProtocol = 1;
                }else if(position == 2){
                    selectedProtocol = 2;
                }
                // Sends only on a real change. For example, with the stored protocol at 0, picking
                // "SFTP" gives position 2, so settings take protocol 2 and the whole object is
                // sent. Picking "FTP" while 0 is stored sends nothing.
                if( position != settings.getFtpProtocol()){
                    settings.setFtpProtocol(position);
                    //send settings
                    APICoreCommunication.getAPIReference(getContext()).updateFtpSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

    }

    /**
     * FTP disabled -> make every layout invisible
     */
    private void setLayoutsInvisible(){
        // GONE also frees the rows' layout space, so only the enable switch and the parts outside
        // these rows stay in place.
        protocolLayout.setVisibility(View.GONE);
        hostNameLayout.setVisibility(View.GONE);
        portNameLayout.setVisibility(View.GONE);
        usernameLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        pathLayout.setVisibility(View.GONE);
        testRowLayout.setVisibility(View.GONE);

        // Clears any shown error so it is not left over when the rows are shown again. The error
        // row's visibility is left unchanged.
        errorTextView.setText("");

    }

    /**
     * Draw homee color to edit buttons next to edit text views
     */
    private void setEditTextCommitButtons(){
        // One Drawable instance becomes the background of all five buttons, so tinting it once
        // colors every button. A later change to this drawable's filter would also reach all five.
        Drawable drawable = getResources().getDrawable(R.drawable.fab_mini_chop_green);
        drawable.setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);

        hostnameEditButton.setBackground(drawable);
        portEditButton.setBackground(drawable);
        usernameEditButton.setBackground(drawable);
        passwordEditButton.setBackground(drawable);
        pathEditButton.setBackground(drawable);
    }



    /**
     * Highlight ftp server enabled/disabled switch
     */
    private void ftpSwitchHandling(){
        // set initial switch state and colors
        if(settings.getFtpEnabled() == 1){
            // The initial switch state and its colors follow the stored flag in the same way as
            // the visibility choice in onActivityCreated, where 1 means on.
            ftpStateSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(ftpStateSwitch, getContext(), true);
        }else{
            ftpStateSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(ftpStateSwitch, getContext(), false);
        }
        // Uses a click listener, so the setChecked calls above do not trigger it. By the time
        // onClick runs, isChecked already returns the new toggled state.
        ftpStateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ftpStateSwitch.isChecked()){
                    ControlColorManager.setHomeeImageColor(ftpStateSwitch, getContext(), true);
                    // Enabling or disabling changes only the local settings and the row
                    // visibility. Nothing is sent from here, so the new flag reaches the server
                    // only through a later send, such as the floating button or a field commit.
                    settings.setFtpEnabled(1);
                    // Keeps the testing flag at 0, so a later send that carries this object does
                    // not also start a test.
                    settings.setFtpTesting(0);  //not testing ftp server

                    setLayoutsVisible();
                }else{
                    ControlColorManager.setHomeeImageColor(ftpStateSwitch, getContext(), false);
                    settings.setFtpEnabled(0);
                    settings.setFtpTesting(0);
                    setLayoutsInvisible();

                }
            }
        });
    }

    /**
     * Update and send new hostname, show current one as hint
     */
    private void setHostnameText(){
        // Drops focus before the listeners are swapped, so no focus callback from an earlier
        // listener set is still pending on this field.
        if(hostnameText.hasFocus()){
            hostnameText.clearFocus();
        }
        // The stored hostname is decoded with Functions.decodeUTF and shown as the hint. An empty
        // stored value leaves whatever hint the field already had.
        if(settings.getFtpHostname().length() > 0){
            hostnameText.setHint(Functions.decodeUTF(settings.getFtpHostname()));
        }
        // While the field has focus, its underline is tinted and the commit button appears. Losing
        // focus only removes the tint, so the button stays visible until a commit or an empty Done
        // hides it.
        hostnameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    // notify change
                    hostnameText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    hostnameEditButton.setVisibility(View.VISIBLE);
                } else {
                    // color back
                    hostnameText.getBackground().clearColorFilter();
                }
            }
        });
        hostnameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView index, int actionId, KeyEvent event) {
                // The Done action only closes the keyboard, or restores the hint when the field is
                // empty. It never writes to settings or sends.
                if(actionId == 6){  //pressed Done button on keyboard
                    if(hostnameText.getText() != null && hostnameText.getText().toString().length() != 0){ // check if it's not emptt
                        // button visible
                        hostnameEditButton.setVisibility(View.VISIBLE);
                        hostnameText.clearFocus();
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(imm != null) {
                            imm.hideSoftInputFromWindow(hostnameText.getWindowToken(), 0);  //close keyboard
                        }

                    }
                    else{   // string empty
                        // An empty field gets the hint, which is the current stored hostname, put
                        // back as its text, and the commit button is hidden again, so nothing can
                        // be committed empty.
                        hostnameText.setText(hostnameText.getHint());   //set hostname
                        hostnameText.clearFocus();
                        hostnameEditButton.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(hostnameText.getWindowToken(), 0);  //close keyboard
                        }
                    }
                    // Returning true consumes the action, so the default editor handling for Done
                    // does not also run. Other actions return false and keep their default
                    // behavior.
                    return true;
                }

                return false;
            }
        });
        // This is the only place a hostname change is applied. The text is stored exactly as
        // typed, while the hint shown above was decoded, so the two forms can differ for non-ASCII
        // input.
        hostnameEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hostnameText.getText() != null && hostnameText.getText().toString().length() != 0) {
                    String newHostname;
                    newHostname = hostnameText.getText().toString();    // get string
                    hostnameEditButton.setVisibility(View.GONE);    // hide edit button
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(hostnameText.getWindowToken(), 0);  // close keyboard
                    }
                    hostnameText.clearFocus();
                    if(newHostname.length() > 0){
                        // Only the hostname changes here. All the other fields in settings keep
                        // their current values and are sent again with it.
                        settings.setFtpHostname(newHostname);   // set new hostname
                        // Resets the testing flag before sending, so a hostname change never
                        // starts a test on its own.
                        settings.setFtpTesting(0);//not testing now
                        //send settings
                        APICoreCommunication.getAPIReference(getContext()).updateFtpSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
                else{   // edittext empty
                    // Same restore as the empty Done case. The stored hint is put back and nothing
                    // is sent.
                    hostnameText.setText(hostnameText.getHint());   // set hint
                    hostnameText.clearFocus();
                    hostnameEditButton.setVisibility(View.GONE);    // hide edit button
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(hostnameText.getWindowToken(), 0); //close keyboard
                    }
                }
            }
        });
    }

    /**
     * Update and send new port number, show current one as hint
     */
    private void setPortText(){
        // Drops focus before the listeners are replaced, as the other field setups do.
        if(portText.hasFocus()){
            portText.clearFocus();
        }
        // String.valueOf of an int is never empty, so this branch always sets the hint, for
        // example "21" for a stored port of 21.
        if(String.valueOf(settings.getFtpPort()).length() > 0){
            portText.setHint(String.valueOf(settings.getFtpPort()));
        }
        // Focus handling matches the other fields. Gaining focus tints the underline and shows the
        // commit button.
        portText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    // notify change
                    portText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    portEditButton.setVisibility(View.VISIBLE);
                } else {
                    // color back
                    portText.getBackground().clearColorFilter();
                }
            }
        });
        portText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView index, int actionId, KeyEvent event) {
                // Done leaves the port unsent. Only the commit button parses it and stores it.
                if(actionId == 6){  //pressed Done button on keyboard
                    if( portText.getText() != null && portText.getText().toString().length() != 0){// check if it's not empty
                        // button visible
                        portEditButton.setVisibility(View.VISIBLE);
                        portText.clearFocus();
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(imm != null) {
                            imm.hideSoftInputFromWindow(portText.getWindowToken(), 0);  //close keyboard
                        }

                    }
                    else{   // string empty
                        // Empty input falls back to the hint, which is the stored port as text,
                        // and the commit button is hidden.
                        portText.setText(portText.getHint());   // set hint
                        portText.clearFocus();
                        portEditButton.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(portText.getWindowToken(), 0);  //close keyboard
                        }
                    }
                    return true;
                }

                return false;
            }
        });
        // Commits the port. The typed text is parsed as an int before it is stored.
        portEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(portText.getText() != null && portText.getText().toString().length() != 0){
                    String newPort;
                    newPort = portText.getText().toString();
                    portEditButton.setVisibility(View.GONE);    // hide edit button
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(portText.getWindowToken(), 0);  // close keyboard
                    }
                    portText.clearFocus();
                    if(newPort.length() > 0 ) {
                        // Integer.valueOf throws NumberFormatException for text that is not a
                        // plain int, such as "21a" or a value above 2147483647, and this listener
                        // does not catch it.
                        settings.setFtpPort(Integer.valueOf(newPort));   // set new port number
                        // Resets the testing flag, so the port change is sent without starting a
                        // test.
                        settings.setFtpTesting(0);//not testing now
                        //send settings
                        APICoreCommunication.getAPIReference(getContext()).updateFtpSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
                else{   // edittext empty
                    // Restores the hint text. With a stored port of 21, the field shows "21"
                    // again, and nothing is sent.
                    portText.setText(portText.getHint());
                    portText.clearFocus();
                    portEditButton.setVisibility(View.GONE);    // hide edit button
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(portText.getWindowToken(), 0);  // close keyboard
                    }
                }

            }
        });

    }

    /**
     * Update and send new username, show current one as hint
     */
    private void setUsernameText(){
        // Username handling follows the hostname pattern: the hint holds the decoded stored value,
        // Done only closes the keyboard, and the button commits the change.
        if(usernameText.hasFocus()){
            usernameText.clearFocus();
        }
        // An empty stored username leaves the existing hint in place.
        if(settings.getFtpUsername().length() > 0){
            usernameText.setHint(Functions.decodeUTF(settings.getFtpUsername()));
        }
        usernameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    // notify change
                    usernameText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    usernameEditButton.setVisibility(View.VISIBLE);
                } else {
                    // color back
                    usernameText.getBackground().clearColorFilter();
                }
            }
        });
        // Done on a non-empty field keeps the commit button visible, so the user can still confirm
        // the change.
        usernameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView index, int actionId, KeyEvent event) {
                if(actionId == 6){  //pressed Done button on keyboard
                    if(usernameText.getText() != null && usernameText.getText().toString().length() != 0){// check if it's not emptt
                        // button visible
                        usernameEditButton.setVisibility(View.VISIBLE);
                        usernameText.clearFocus();
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(imm != null) {
                            imm.hideSoftInputFromWindow(usernameText.getWindowToken(), 0);  //close keyboard
                        }

                    }
                    else{
                        // Empty input gets the current hint back as its text, and the commit
                        // button is hidden.
                        usernameText.setText(usernameText.getHint());
                        usernameText.clearFocus();
                        usernameEditButton.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(usernameText.getWindowToken(), 0);  //close keyboard
                        }
                    }
                    return true;
                }

                return false;
            }
        });
        // Commits the username as typed, resets the testing flag and sends the whole settings
        // object.
        usernameEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(usernameText.getText() != null && usernameText.getText().toString().length() != 0){
                    String newUsername;
                    newUsername = usernameText.getText().toString();
                    usernameEditButton.setVisibility(View.GONE);    // hide edit button
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(usernameText.getWindowToken(), 0);  // close keyboard
                    }
                    usernameText.clearFocus();
                    if(newUsername.length() > 0) {
                        settings.setFtpUsername(newUsername);   // set new username
                        settings.setFtpTesting(0);//not testing now
                        //send settings
                        APICoreCommunication.getAPIReference(getContext()).updateFtpSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
                else{   // edittext empty
                    // Nothing is sent when the field is empty.
                    usernameText.setText(usernameText.getHint());
                    usernameText.clearFocus();
                    usernameEditButton.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(usernameText.getWindowToken(), 0);  // close keyboard
                    }
                }

            }
        });
    }

    /**
     * Update and send new password
     */
    private void setPasswordText(){
        // Password handling follows the same commit-button pattern as the other fields. It also
        // applies a CustomEditText style and sets the has-password flag on commit.
        if(passwordText.hasFocus()){
            passwordText.clearFocus();
        }
        passwordText.setStyle(6);
        if(settings.getFtpPassword().length() > 0){
            // The decoded stored password becomes the hint, so it is shown as hint text whenever
            // the field is empty.
            passwordText.setHint(Functions.decodeUTF(settings.getFtpPassword()));
        }
        passwordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    // notify change
                    passwordText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    passwordEditButton.setVisibility(View.VISIBLE);
                } else {
                    // color back
                    passwordText.getBackground().clearColorFilter();
                }
            }
        });
        // Done on a non-empty password only closes the keyboard. The button still has to be
        // pressed to store the password.
        passwordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView index, int actionId, KeyEvent event) {
                if(actionId == 6){  //pressed Done button on keyboard
                    if(passwordText.getText() != null && passwordText.getText().toString().length() != 0){
                        // button visible
                        passwordEditButton.setVisibility(View.VISIBLE);
                        passwordText.clearFocus();
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(imm != null) {
                            imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);  //close keyboard
                        }

                    }
                    else{
                        // Empty input gets the hint back as its text, which means the stored
                        // password is placed into the field.
                        passwordText.setText(passwordText.getHint());
                        passwordText.clearFocus();
                        passwordEditButton.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);  //close keyboard
                        }
                    }
                    return true;
                }

                return false;
            }
        });
        // Commits the new password and marks it as present before sending.
        passwordEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passwordText.getText() != null && passwordText.getText().toString().length() != 0){
                    String newPassword;
                    newPassword = passwordText.getText().toString();    // get new password
                    passwordEditButton.setVisibility(View.GONE);    // hide edit button
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);  // close keyboard
                    }
                    passwordText.clearFocus();
                    if(newPassword.length() > 0) {
                        settings.setFtpPassword(newPassword);   // set new password
                        // Sets the has-password flag to 1 together with the password, so both
                        // values travel in the same send.
                        settings.setFtpHasPassword(1);
                        settings.setFtpTesting(0);//not testing now
                        //send settings
                        APICoreCommunication.getAPIReference(getContext()).updateFtpSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
                else{   // edittext empty
                    // Nothing is sent for an empty field.
                    passwordText.setText(passwordText.getHint());
                    passwordText.clearFocus();
                    passwordEditButton.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);  // close keyboard
                    }
                }

            }
        });
    }

    /**
     * Update and send new path, show current one as hint
     */
    private void setPathText(){
        // Path handling follows the hostname pattern: decoded hint, Done only closes the keyboard,
        // and the button commits.
        if(pathText.hasFocus()){
            pathText.clearFocus();
        }
        // An empty stored path leaves the existing hint in place.
        if(settings.getFtpPath().length() > 0){
            pathText.setHint(Functions.decodeUTF(settings.getFtpPath()));
        }
        pathText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    // notify change
                    pathText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    pathEditButton.setVisibility(View.VISIBLE);
                } else {
                    // color back
                    pathText.getBackground().clearColorFilter();
                }
            }
        });
        // Done keeps a non-empty path uncommitted until the button is pressed.
        pathText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView index, int actionId, KeyEvent event) {
                if(actionId == 6){  //pressed Done button on keyboard
                    if( pathText.getText() != null && pathText.getText().toString().length() != 0){// check if it's not emptt
                        // button visible
                        pathEditButton.setVisibility(View.VISIBLE);
                        pathText.clearFocus();
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(imm != null) {
                            imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);  //close keyboard
                        }

                    }
                    else{
                        // Empty input gets the hint back as its text, and the commit button is
                        // hidden.
                        pathText.setText(pathText.getHint());
                        pathText.clearFocus();
                        pathEditButton.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);  //close keyboard
                        }
                    }
                    return true;
                }

                return false;
            }
        });
        // Stores the path exactly as typed, resets the testing flag and sends.
        pathEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pathText.getText() != null && pathText.getText().toString().length() != 0){
                    String newPath;
                    newPath = pathText.getText().toString();
                    pathEditButton.setVisibility(View.GONE);    // hide edit button
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);  // close keyboard
                    }
                    pathText.clearFocus();
                    if(newPath.length() > 0) {
                        settings.setFtpPath(newPath);   // set new path
                        settings.setFtpTesting(0);//not testing now
                        //send settings
                        APICoreCommunication.getAPIReference(getContext()).updateFtpSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
                else{   // edittext empty
                    // Nothing is sent for an empty field.
                    pathText.setText(pathText.getHint());
                    pathText.clearFocus();
                    pathEditButton.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);  // close keyboard
                    }
                }

            }
        });
    }

    /**
     * Coloring and signing up onClick event for "test" button
     */
    private void testButton(){
        // The label is colored with homeeColor while no test is running. The receiver sets this
        // same color again when a test ends.
        testTextView.setTextColor(homeeColor);
        testTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking switches the label to the header color and shows the tinted progress
                // bar right away, without waiting for a notification. The label stays clickable
                // until a settings message with the testing flag on arrives.
                testTextView.setTextColor(getResources().getColor(R.color.tablet_main_header_backgroud_color));
                testingProgressbar.getIndeterminateDrawable().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                testingProgressbar.setVisibility(View.VISIBLE); // start progressar
                //now testing ftp server
                settings.setFtpTesting(1);
                //send settings
                APICoreCommunication.getAPIReference(getContext()).updateFtpSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
    }

    /**
     * Display errormessage in errorTextView if exists
     */
    private void checkErrorText(){
        // Runs only when settings carry an error flag. Otherwise the error row is left as it is.
        if(settings.isFtpHasError()) {
            int code = settings.getFtpErrorCode();
            String msg;
            // Codes 6, 7 and 18 map to the host message, 64 to SSL and 67 to authentication. Any
            // other code uses the server's error text. For example, code 67 gives the
            // ERROR_FTP_AUTHENTICATION string followed by " (67)". The receiver maps a different
            // set (6, 7, 28, 9, 60, 64, 67), so a change to one mapping may need the other.
            if(code == 6 || code == 7 || code == 18){
                msg = getString(R.string.ERROR_FTP_HOST) + " (" + String.valueOf(code) + ")";
            }
            else if(code == 64){
                msg = getString(R.string.ERROR_FTP_SSL ) + " (" + String.valueOf(code) + ")";
            }
            else if(code == 67){
                msg = getString(R.string.ERROR_FTP_AUTHENTICATION ) + " (" + String.valueOf(code) + ")";
            }
            else{
                msg = settings.getFtpErrorMessage() + " (" + String.valueOf(code) + ")";
            }
            // Makes the row visible, because its default visibility comes from the layout.
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(msg);
            errorTextView.setTextColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));
        }
    }

    /**
     * User can manually send the settings with a click of the floating button
     */
    private void setAddFtp(){
        // The floating button is the explicit send. It sends even when no field was changed.
        addFtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //send settings if ftp is disabled, or if it is enabled and a hostname is set
                if(settings.getFtpEnabled() == 0){
                    //send settings
                    APICoreCommunication.getAPIReference(getContext()).updateFtpSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                }
                else if(settings.getFtpHostname().length() > 0){
                    //send settings
                    APICoreCommunication.getAPIReference(getContext()).updateFtpSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                }
                else{
                    //show error message -> check hostname name
                    showTestingFailureSnackbar(getString(R.string.ERROR_HOSTNAME_EMPTY));
                }
            }
        });
    }

    /**
     * When Noctification from websocket arrives
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Handles every websocket broadcast. Only payload messages of type 2 (warning) and type 19
        // (settings) change the UI. All other types fall through the switch and nothing happens.
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                // Throws when the action is null. Like every other failure in this method, that
                // exception ends in the catch at the end.
                if(Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
                    // The "" default means a missing type key fails the payload comparison below
                    // and the message is ignored.
                    String messageTypeData = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if(messageTypeData != null){
                        if(messageTypeData.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){
                            // The type number is read from the JSON payload by
                            // APICoreCommunication, and the same payload string is parsed again
                            // below for the matching case.
                            int messageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            JSONObjectBuilder builder = new JSONObjectBuilder();
                            switch (messageType){
                                case 2:    // hit a warning
                                    Warning warning = builder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                    // Only the FTP test success and error warning codes are
                                    // handled. Other warnings are ignored.
                                    if(warning.getCode() == Defines.CAWarningCodeFTPTestSuccess){    // if warning is about ftp test success
                                        String message = getResources().getString(R.string.SETTINGS_SCREEN_EXTENSIONS_FTP_NOTIFICATION_TEST_SUCCESS);
                                        showTestingSuccessSnackbar(message);
                                        // A successful test clears the error row text, but the
                                        // row's visibility and color are left unchanged.
                                        errorTextView.setText("");

                                    }else if(warning.getCode() == Defines.CAWarningCodeFTPTestError){// if warning is about ftp test failure
                                        String ftpError = getString(R.string.SETTINGS_SCREEN_EXTENSIONS_FTP_NOTIFICATION_TEST_FAILURE);

                                        String errorMessage;
                                        // For example, warning code 28 gives the ERROR_FTP_HOST
                                        // string followed by " (28)". Codes that are not listed
                                        // fall back to the warning's own error message followed by
                                        // the code.
                                        if(warning.getFtpErrorCode() == 6 || warning.getFtpErrorCode() == 7 || warning.getFtpErrorCode() == 28){
                                            errorMessage = getString(R.string.ERROR_FTP_HOST) + " (" + String.valueOf(warning.getFtpErrorCode()) + ")";
                                        }
                                        else if(warning.getFtpErrorCode() == 9){
                                            errorMessage = getString(R.string.ERROR_FTP_PATH ) + " (" + String.valueOf(warning.getFtpErrorCode()) + ")";
                                        }
                                        else if(warning.getFtpErrorCode() == 60){
                                            errorMessage = getString(R.string.ERROR_FTP_CERTIFICATE ) + " (" + String.valueOf(warning.getFtpErrorCode()) + ")";
                                        }
                                        else if(warning.getFtpErrorCode() == 64){
                                            errorMessage = getString(R.string.ERROR_FTP_SSL ) + " (" + String.valueOf(warning.getFtpErrorCode()) + ")";
                                        }
                                        else if(warning.getFtpErrorCode() == 67){
                                            errorMessage = getString(R.string.ERROR_FTP_AUTHENTICATION ) + " (" + String.valueOf(warning.getFtpErrorCode()) + ")";
                                        }
                                        else{
                                            errorMessage = warning.getFtpErrorMessage() + " (" + String.valueOf(warning.getFtpErrorCode()) + ")";
                                        }
                                        // The snackbar gets the failure prefix, ": " and the
                                        // mapped message. The error row gets only the mapped
                                        // message.
                                        String message = ftpError + ": " + errorMessage;    // format message
                                        errorTextView.setText(errorMessage);
                                        errorTextView.setTextColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));
                                        showTestingFailureSnackbar(message);
                                    }
                                    break;
                                case 19:    // homee settings
                                    // The parsed settings drive the test UI and the spinner only.
                                    // The fragment's own settings object is not replaced, so the
                                    // other field values and the hints keep their local values.
                                    HomeeSettings homeeSettings = builder.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                    // A testing flag of 0 means no test is running. The label is
                                    // clickable again and the progress bar is hidden. Any other
                                    // value locks the label and shows the progress bar.
                                    if(homeeSettings.getFtpTesting() == 0){   // test done
                                        testTextView.setClickable(true);
                                        testingProgressbar.setVisibility(View.GONE);    // stop progress bar
                                        testTextView.setTextColor(homeeColor);
                                    }else{  // test running
                                        testTextView.setClickable(false);
                                        testingProgressbar.setVisibility(View.VISIBLE); // start progressbar
                                        testTextView.setTextColor(getResources().getColor(R.color.tablet_main_header_backgroud_color));
                                    }
                                    //if protocol different then update spinner
                                    if(settings.getFtpProtocol() != homeeSettings.getFtpProtocol()){
                                        setSpinnerVisibleItem(homeeSettings);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
            catch (Exception ex){
                // Any exception (missing action or extras, a parse failure, or view access after
                // the fragment's views are gone) is caught and logged here, so the broadcast is
                // dropped without crashing.
                Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
            }
        }
    };

    /**
     * Shows success snackbar with given message
     * @param msg : message to show
     */
    private void showTestingSuccessSnackbar(String msg){
        // LENGTH_LONG snackbar anchored to rootView. Its text is 16sp and centered, and its
        // background uses the success color resource.
        Snackbar sn = Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG);
        View sv = sn.getView();
        TextView tv = (TextView) sv.findViewById(R.id.snackbar_text);
        // The layout params are read and set back unchanged. Only the text size and gravity
        // actually change the text view.
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        TextView actionButton = (TextView) sv.findViewById(R.id.snackbar_action);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        sn.setActionTextColor(getResources().getColor(R.color.white));
        sv.setBackgroundColor(getResources().getColor(R.color.notification_background_connection_etstablished));
        sn.show();
    }

    /**
     *  Shows failure snackbar with given message
     * @param msg : message to show
     */
    private void showTestingFailureSnackbar(String msg){

        // Same styling as the success snackbar, but it uses the failure background color.
        Snackbar sn = Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG);
        View sv = sn.getView();
        TextView tv = (TextView) sv.findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // Allows up to five lines, so a long failure text made of the prefix, the server message
        // and the code can wrap instead of being cut off.
        tv.setMaxLines(5);
        TextView actionButton = (TextView) sv.findViewById(R.id.snackbar_action);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        sn.setActionTextColor(getResources().getColor(R.color.white));
        sv.setBackgroundColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));
        sn.show();
    }

    /**
     * If protocol changed set new prtocol visible in spinner
     * @param hs : new settings
     */
    private void setSpinnerVisibleItem(HomeeSettings hs){
        // Repeats the setProtocolSelection setup but selects the protocol from the incoming
        // settings. It installs a new adapter and listener, which replace the ones already on the
        // spinner.
        final Spinner spinner = protocolSpinner;
        String[] items = new String[] { "FTP", "FTPS","SFTP"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Selects the incoming protocol index, for example 2 for "SFTP". The local settings still
        // hold the old value until the listener below runs.
        spinner.setSelection(hs.getFtpProtocol());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if(position == 0){
                    selectedProtocol = 0;
                }else if(position == 1){
                    selectedProtocol = 1;
                }else if(position == 2){
                    selectedProtocol = 2;
                }
                // Because the local protocol still holds the old value, the first selection
                // reported after a rebuild passes this check. The check then writes the new index
                // into settings and sends it.
                if( position != settings.getFtpProtocol()){
                    settings.setFtpProtocol(position);
                    //send settings
                    APICoreCommunication.getAPIReference(getContext()).updateFtpSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }
}
