/*
 * Shows and edits the backup configuration: an on/off switch, a summary of the chosen
 * destinations, a backup folder name and a manual-backup trigger. The switch, folder commit and
 * manual-backup handlers change the one HomeeSettings object held in settings, then send the whole
 * object with updateBackupSettings, passing the app's simulation-mode flag. Views are inflated in
 * onCreateView, looked up by getLayouts and wired in onActivityCreated, so that order must hold
 * before any view field is used. A websocket broadcast receiver, registered in onActivityCreated
 * and unregistered in onDestroy, replaces settings with incoming server state, redraws the rows
 * and reports manual-backup results in snackbars.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsBackupDestinationFragmentActivity;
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

public class SettingsBackupConfigFragment extends Fragment
{
    /**
     * Tint for the commit button, the edit-text underline, the manual-backup text and the progress
     * bar, computed once in onActivityCreated.
     */
    private int homeeColor;
    /**
     * Working settings object. The switch, folder commit and manual-backup handlers change it in
     * place before sending it, and the broadcast receiver swaps it for a deep copy of each
     * settings notification. It is null until onActivityCreated runs.
     */
    private HomeeSettings settings;

    private RelativeLayout destinationRowLayout;
    private TextView destinationText;
    private RelativeLayout folderRowLayout;
    private CustomEditText folderNameEditText;
    private Button editTextCommitButton;
    private TextView manualBackupText;
    private RelativeLayout manualBackupRowLayout;
    private ProgressBar manualBackupProgressbar;
    private Switch stateSwitch;
    /**
     * Kept so getLayouts can find the child views and the snackbars have a view to anchor to; set
     * in onCreateView.
     */
    private View rootView;

    /**
     * The fragment framework recreates fragments through a public no-argument constructor, so this
     * one must stay.
     */
    public SettingsBackupConfigFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings_backup_config_screen, container, false);
        // The view fields are still null at this point; getLayouts fills them later, in
        // onActivityCreated.
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Registration is paired with the unregister call in onDestroy. RECEIVER_NOT_EXPORTED
        // limits it to broadcasts from within the app. requireNonNull throws if the fragment has
        // no activity.
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);

        // get homee color
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        // Must run before every view access below, because the view fields stay null until
        // getLayouts resolves them from rootView.
        getLayouts();

        // Hidden at start. Only a manual-backup click shows it, and only a settings notification
        // whose manual-backup flag is 0 hides it again.
        manualBackupProgressbar.setVisibility(View.GONE);

        setColorsForCommitButton();

        // check the state of backup
        if (settings.getBackupEnabled() == 1)
        {
            // Any backup-enabled value other than 1 takes the else branch, so the rows are hidden
            // and the switch starts off.
            layoutVisibility(true);

            // set the state
            stateSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(stateSwitch, getContext(),true);
        }
        else
        {
            layoutVisibility(false);

            // set the state
            stateSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(stateSwitch, getContext(),false);

        }

        // The listener is attached after setChecked, so setting the initial state above does not
        // fire it and send an update.
        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The rows and the switch tint change at once. The enabled flag and the server
                // update follow 500 ms later through a Handler bound to the main thread this
                // callback runs on.
                if (isChecked)
                {
                    layoutVisibility(true);
                    ControlColorManager.setHomeeImageColor(stateSwitch, getContext(),true);

                    new Handler().postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            // switch on backup
                            settings.setBackupEnabled(1);
                            // The whole settings object is sent, so any other local change already
                            // made to settings goes out with it.
                            APICoreCommunication.getAPIReference(getContext()).updateBackupSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());

                        }
                    }, 500L);
                }
                else
                {
                    // Turning backup off only hides the rows. The folder and destination values in
                    // settings stay as they are.
                    layoutVisibility(false);
                    ControlColorManager.setHomeeImageColor(stateSwitch, getContext(),false);

                    new Handler().postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            // switch off backup
                            settings.setBackupEnabled(0);
                            APICoreCommunication.getAPIReference(getContext()).updateBackupSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());

                        }
                    }, 500L);
                }
            }
        });

    }

    /**
     * Resolves every view field from rootView. Each cast depends on the layout declaring a view of
     * that type under the given id.
     */
    public void getLayouts()
    {
        stateSwitch = (Switch) rootView.findViewById(R.id.activity_settings_homee_backup_config_state_switch);
        destinationText = (TextView) rootView.findViewById(R.id.activity_settings_homee_backup_config_destination_row_description_text);
        destinationRowLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_backup_config_destination_row_layout);
        folderRowLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_backup_config_folder_row_layout);
        folderNameEditText = (CustomEditText) rootView.findViewById(R.id.activity_settings_homee_backup_config_folder_edit_text);
        editTextCommitButton = (Button) rootView.findViewById(R.id.edittextcommitbutton);
        manualBackupText = (TextView) rootView.findViewById(R.id.activity_settings_homee_backup_config_manual_backup_row_name_text);
        manualBackupRowLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_backup_config_manual_backup_row_layout);
        manualBackupProgressbar = (ProgressBar) rootView.findViewById(R.id.activity_settings_homee_backup_config_manual_backup_progressbar);


    }

    /**
     * Set color filter for commit button.
     */
    private void setColorsForCommitButton()
    {
        //  set colors
        Drawable myFabSrc = getResources().getDrawable(R.drawable.fab_mini_chop_green);
        // SRC_ATOP tints only the drawable's opaque pixels with homeeColor, so the button keeps
        // its shape.
        myFabSrc.setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
        editTextCommitButton.setBackground(myFabSrc);
    }

    /**
     * Layout visibility based on the actual state of backup
     *
     * @param isVisible
     */
    private void layoutVisibility(boolean isVisible)
    {
        // set visibility
        if (isVisible)
        {
            // Each call with true rebuilds the whole visible section: it refreshes the destination
            // summary, attaches the click listeners again and reloads the folder field from
            // settings, replacing whatever text the field holds. Both switch changes and every
            // settings notification call it.
            destinationRowLayout.setVisibility(View.VISIBLE);
            folderRowLayout.setVisibility(View.VISIBLE);
            manualBackupRowLayout.setVisibility(View.VISIBLE);

            // destination text
            if (destinationRowLayout.getVisibility() == View.VISIBLE)
            {
                // A destination equal to CADestinationTypeNone shows the select prompt instead of
                // a summary.
                if (settings.getBackupDestination() == Defines.CADestinationTypeNone)
                {
                    destinationText.setText(getString(R.string.GENERAL_SELECT));
                }
                else
                {
                    String destinationSummary = "";
                    // The destination is a bitmask: bit 1 adds the FTP label and bit 2 adds the
                    // Dropbox label, joined by a comma. For example, 3 gives the FTP label, a
                    // comma and the Dropbox label, 2 gives only the Dropbox label, and a value
                    // with neither bit set gives an empty summary.
                    if ((settings.getBackupDestination() & 1) > 0)
                    {
                        destinationSummary = getString(R.string.SETTINGS_EXTENSIONS_FTP);
                    }
                    if ((settings.getBackupDestination() & 2) > 0)
                    {
                        if (destinationSummary.length() > 0)
                        {
                            destinationSummary += ", " + getString(R.string.SETTINGS_EXTENSIONS_DROPBOX);
                        }
                        else
                        {
                            destinationSummary = getString(R.string.SETTINGS_EXTENSIONS_DROPBOX);
                        }
                    }

                    destinationText.setText(destinationSummary);
                }
            }

            // The listener is replaced on every call with true, so only one is active at a time.
            destinationRowLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getActivity(), SettingsBackupDestinationFragmentActivity.class);
                    startActivity(intent);
                    // The transition is set right after startActivity, so the new screen slides in
                    // from the right.
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });

            // initialize edittext
            setEditText();

            // manual backup text color
            manualBackupText.setTextColor(homeeColor);

            // The click target is the text view, not the whole manual-backup row.
            manualBackupText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    manualBackupProgressbar.getIndeterminateDrawable().setColorFilter(homeeColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
                    manualBackupProgressbar.setVisibility(View.VISIBLE);
                    // The manual-backup flag is set to 1 and sent at once, without the 500 ms
                    // delay the switch and folder updates use.
                    settings.setManualBackup(1);
                    APICoreCommunication.getAPIReference(getContext()).updateBackupSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());

                }
            });
        }
        else
        {
            // Hiding leaves the listeners and the field contents in place. They are set again the
            // next time the rows are shown.
            destinationRowLayout.setVisibility(View.GONE);
            folderRowLayout.setVisibility(View.GONE);
            manualBackupRowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * EditText initialisation -> here is  possible to set focus listener and editor action listener
     */
    private void setEditText()
    {
        // clear the focus
        if (folderNameEditText.hasFocus())
        {
            // Clearing focus fires the focus listener attached by the previous call, and its
            // unfocused branch removes the underline tint. The next step sets the tint again.
            folderNameEditText.clearFocus();
        }

        // edit text underline
        folderNameEditText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);

        // backup folder name
        if (settings.getBackupFolder().length() > 0)
        {
            // The stored folder is passed through Functions.decodeUTF for display. The commit
            // handler stores the typed text through setBackupFolder as it is.
            folderNameEditText.setText(Functions.decodeUTF(settings.getBackupFolder()));
        }
        else
        {
            // An empty stored folder gives an empty field, so the field's hint shows instead.
            folderNameEditText.setText("");
        }

        folderNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Gaining focus tints the underline and shows the commit button. Losing focus
                // removes the tint but leaves the button visible, so the button hides only through
                // the Done action with empty text or a click on it.
                if (hasFocus)
                {
                    // edit text underline
                    folderNameEditText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);

                    // show commit button
                    editTextCommitButton.setVisibility(View.VISIBLE);

                }
                else
                {
                    // edit text underline
                    folderNameEditText.getBackground().clearColorFilter();
                }

            }
        });

        folderNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;
                // Only the Done action is consumed. Other actions return false so the default
                // handling applies.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    // Done with empty text copies the hint into the field as text, then hides the
                    // commit button and the keyboard. Nothing is saved.
                    if (folderNameEditText.getText() == null || folderNameEditText.getText().toString().length() == 0)
                    {
                        // hide the commit button
                        folderNameEditText.setText(folderNameEditText.getHint());
                        folderNameEditText.clearFocus();
                        editTextCommitButton.setVisibility(View.GONE);

                        //hide the keyboard
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                        {
                            imm.hideSoftInputFromWindow(folderNameEditText.getWindowToken(), 0);
                        }
                    }
                    else
                    {
                        // Done with text saves nothing. It keeps the commit button visible, and
                        // the user must tap it to send the new name.
                        editTextCommitButton.setVisibility(View.VISIBLE);
                        folderNameEditText.clearFocus();

                        //hide the keyboard
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                        {
                            imm.hideSoftInputFromWindow(folderNameEditText.getWindowToken(), 0);
                        }
                    }

                    handled = true;
                }
                return handled;
            }
        });

        editTextCommitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same empty-text handling as the Done action: the hint becomes the text and no
                // update is sent.
                if (folderNameEditText.getText() == null || folderNameEditText.getText().toString().length() == 0)
                {
                    // hide the commit button
                    folderNameEditText.setText(folderNameEditText.getHint());
                    folderNameEditText.clearFocus();
                    editTextCommitButton.setVisibility(View.GONE);

                    //hide the keyboard
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                    {
                        imm.hideSoftInputFromWindow(folderNameEditText.getWindowToken(), 0);
                    }
                }
                else
                {
                    // The name is read before focus is cleared and the keyboard is hidden.
                    String name = folderNameEditText.getText().toString();

                    editTextCommitButton.setVisibility(View.GONE);

                    //hide the keyboard
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                    {
                        imm.hideSoftInputFromWindow(folderNameEditText.getWindowToken(), 0);
                    }

                    folderNameEditText.clearFocus();

                    // The name is stored in settings at once, but the server update goes out 500
                    // ms later.
                    settings.setBackupFolder(name);

                    new Handler().postDelayed(new Runnable()
                    {
                        public void run()
                        {

                            // update value on cube
                            APICoreCommunication.getAPIReference(getContext()).updateBackupSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());

                        }
                    }, 500L);
                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Pairs with the registration in onActivityCreated. requireNonNull throws if the fragment
        // no longer has an activity.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
        return;
    }

    /**
     * We get notifications from the websockets over this broadcast receiver.
     * We are only interested in warning and settings related notifications at this point.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any exception here is caught and only logged, including the NullPointerException
            // that requireNonNull throws for a missing action or missing extras.
            try
            {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    // Only payload messages are handled. Their JSON extra is parsed twice: once
                    // for the message type and once into a Warning or a HomeeSettings.
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        // get websocket message type (2 = warning, 19 = settings)
                        int notificationType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        // Warnings other than manual-backup success or error are ignored, and
                        // neither warning branch hides the progress bar.
                        if (notificationType == 2)
                        {
                            Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (warning.getCode() == Defines.CAWarningCodeManualBackupExportSuccess)
                            {
                                // show success message
                                showManualBackupSuccessSnackbar(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_BACKUP_NOTIFICATION_MANUAL_SUCCESS));

                            }
                            else if (warning.getCode() == Defines.CAWarningCodeManualBackupExportError)
                            {
                                // show error message
                                showManualBackupErrorSnackbar(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_BACKUP_NOTIFICATION_MANUAL_ERROR));
                            }
                        }
                        else if (notificationType == 19)
                        {
                            // The progress bar hides only when the incoming manual-backup flag is
                            // 0, so after a manual-backup click the spinner stays until a settings
                            // notification reports the flag cleared.
                            HomeeSettings incomingSettings = jsonObjectBuilder.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // hide progressbar
                            if (incomingSettings.getManualBackup() == 0)
                            {
                                manualBackupProgressbar.setVisibility(View.GONE);
                            }

                            // The working object becomes a deep copy of the incoming settings, so
                            // later local edits do not change incomingSettings. The rows are then
                            // redrawn by the switch state, not by the incoming backup-enabled
                            // value.
                            settings = incomingSettings.getDeepValueCopy();
                            if (stateSwitch.isChecked())
                            {
                                layoutVisibility(true);
                            }
                            else
                            {
                                layoutVisibility(false);
                            }
                        }

                    }
                }
            }
            catch (Exception e)
            {
                Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
            }

        }
    };

    /**
     * Shows text in a long snackbar anchored to rootView, with centered 16sp message text, a 16sp
     * white action and the success background color.
     */
    private void showManualBackupSuccessSnackbar(String text)
    {
        // Show a snackbar message
        Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);

        // the button size
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_action)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_etstablished));
        snackbar.show();

        return;
    }

    /**
     * Same as the success snackbar except for the error background color and a limit of five
     * message lines.
     */
    private void showManualBackupErrorSnackbar(String text)
    {
        // Show a snackbar message
        Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(5);

        // the button size
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_action)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));
        snackbar.show();

        return;
    }

}
