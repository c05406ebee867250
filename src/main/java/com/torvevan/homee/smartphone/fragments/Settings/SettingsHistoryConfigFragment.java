/*
 * Shows and edits the history export settings held in the HomeeSettings object that APILocalData
 * returns. A switch turns export on or off and reveals rows for picking the destination and naming
 * the folder; a button sends the settings through APICoreCommunication. onActivityCreated
 * registers a websocket broadcast receiver, loads the settings, looks up the views and wires the
 * listeners, and the receiver stays registered until onDestroy. The destination is chosen in a
 * separate activity, and settings messages arriving over the websocket replace the local settings
 * and refresh the visible rows.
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
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHistoryDestinationFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class SettingsHistoryConfigFragment extends Fragment
{
    /**
     * Settings being edited. Starts as the object from APILocalData and is replaced by a deep copy
     * whenever a settings message arrives, so the listeners, which read this field on each call,
     * see the latest values.
     */
    HomeeSettings settings;
    private View rootView;
    private TextView destinationText;
    /**
     * Tint from HelperFunctions, applied to the commit button background and the folder text
     * field.
     */
    int homeeColor;
    private Button editTextCommitButton;
    private Switch stateSwitch;
    private RelativeLayout destinationRowLayout;
    private RelativeLayout folderRowLayout;
    private RelativeLayout folderDescriptionRowLayout;
    private CustomEditText folderNameEditText;
    private FloatingActionButton enableExportButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Kept in a field because getLayouts and the snackbar both need it after this method
        // returns.
        rootView = inflater.inflate(R.layout.fragment_settings_history_config_screen, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Registered before the views are set up and unregistered in onDestroy.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and Objects.requireNonNull
        // throws if the fragment is not attached.
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),"");

        // Only the enabled flag, destination bitmask and folder of this object are read or changed
        // on this screen.
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        // Must come before the color, listener and visibility calls below, because they all
        // dereference the view fields that getLayouts fills.
        getLayouts();

        setColorsForCommitButton();
        updateSettings();

        // The switch mirrors the stored flag: 1 means on, and any other value is treated as off.
        if (settings.getHistoryEnabled() == 1)
        {
            layoutVisibility(true);
            stateSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(stateSwitch, getContext(), true);
        }
        else
        {
            layoutVisibility(false);
            stateSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(stateSwitch, getContext(), false);
        }

        // Toggling only changes the local flag and the row visibility. Nothing is sent until the
        // export button or the folder commit button is pressed.
        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked)
            {
                if (isChecked)
                {
                    layoutVisibility(true);
                    ControlColorManager.setHomeeImageColor(stateSwitch, getContext(), true);
                    settings.setHistoryEnabled(1);
                }
                else
                {
                    layoutVisibility(false);
                    ControlColorManager.setHomeeImageColor(stateSwitch, getContext(), false);
                    settings.setHistoryEnabled(0);
                }
            }
        });
    }

    /**
     * Looks up every view the fragment uses from rootView. rootView is set in onCreateView, so
     * this must run after it.
     */
    public void getLayouts()
    {
        stateSwitch = rootView.findViewById(R.id.activity_settings_homee_history_config_state_switch);
        destinationText = rootView.findViewById(R.id.activity_settings_homee_history_config_destination_row_description_text);
        destinationRowLayout = rootView.findViewById(R.id.activity_settings_homee_history_config_destination_row_layout);
        folderRowLayout = rootView.findViewById(R.id.activity_settings_homee_history_config_folder_row_layout);
        folderNameEditText = rootView.findViewById(R.id.activity_settings_homee_history_config_folder_edit_text);
        editTextCommitButton = rootView.findViewById(R.id.edittextcommitbutton);
        folderDescriptionRowLayout = rootView.findViewById(R.id.activity_settings_homee_history_config_folder_description_row_layout);
        enableExportButton = rootView.findViewById(R.id.add_history_button);
    }

    /**
     * SRC_ATOP keeps the drawable's shape and alpha and replaces its color with homeeColor.
     */
    private void setColorsForCommitButton()
    {
        //View colors
        Drawable buttonBackground = getResources().getDrawable(R.drawable.fab_mini_chop_green);
        buttonBackground.setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
        editTextCommitButton.setBackground(buttonBackground);
    }

    /**
     * Shows or hides the destination and folder rows. When showing, it also rebuilds the
     * destination label from the settings and rewires the row click and folder listeners, so it
     * also serves as the refresh path used by the websocket receiver.
     */
    private void layoutVisibility(boolean visibility)
    {
        if (visibility)
        {
            destinationRowLayout.setVisibility(View.VISIBLE);
            folderRowLayout.setVisibility(View.VISIBLE);
            folderDescriptionRowLayout.setVisibility(View.VISIBLE);

            if (destinationRowLayout.getVisibility() == View.VISIBLE)
            {
                if (settings.getHistoyDestination() == Defines.CADestinationTypeNone)
                {
                    destinationText.setText(getString(R.string.GENERAL_SELECT));
                }
                else
                {
                    // The destination is a bitmask: bit 1 adds the FTP label and bit 2 the Dropbox
                    // label, joined by a comma. For example, 3 yields the FTP label, then ", " and
                    // the Dropbox label, while 2 yields only the Dropbox label. A value with
                    // neither bit set, other than the none constant, leaves the label empty.
                    String destinationTextString = "";

                    if ((settings.getHistoyDestination() & 1) > 0)
                    {
                        destinationTextString = getString(R.string.SETTINGS_EXTENSIONS_FTP);
                    }

                    if ((settings.getHistoyDestination() & 2) > 0)
                    {
                        if (destinationTextString.length() > 0)
                        {
                            destinationTextString += ", " + getString(R.string.SETTINGS_EXTENSIONS_DROPBOX);
                        }
                        else
                        {
                            destinationTextString = getString(R.string.SETTINGS_EXTENSIONS_DROPBOX);
                        }

                    }

                    destinationText.setText(destinationTextString);
                }
            }

            // Opens the destination picker activity. The null check skips the click if the
            // fragment has already detached from its activity.
            destinationRowLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (getActivity() != null)
                    {
                        Intent nodeDetailIntent = new Intent(getActivity(), SettingsHistoryDestinationFragmentActivity.class);
                        startActivity(nodeDetailIntent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }

                }
            });

            // Refills the folder field from the current settings each time the rows are shown,
            // including after a websocket refresh.
            setEditText();
        }
        else
        {
            destinationRowLayout.setVisibility(View.GONE);
            folderRowLayout.setVisibility(View.GONE);
            folderDescriptionRowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the folder field from the settings and attaches its focus, editor-action and commit
     * listeners. Nothing is saved until the commit button is pressed with non-empty text.
     */
    private void setEditText()
    {
        if (folderNameEditText.hasFocus())
        {
            folderNameEditText.clearFocus();
        }
        //fill with current name
        if (settings.getHistoryFolder().length() > 0)
        {
            folderNameEditText.setText(settings.getHistoryFolder());
        }
        else
        {
            folderNameEditText.setText("");
        }

        //Set color to the edittexts
        folderNameEditText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);

        //Listener is set on the edit text
        folderNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Gaining focus tints the field and shows the commit button. Losing focus only
                // removes the tint, so the button stays visible until it is pressed or the field
                // is submitted empty.
                if (hasFocus)
                {
                    folderNameEditText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    editTextCommitButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    folderNameEditText.getBackground().clearColorFilter();
                }
            }
        });

        //Action listener for softkeyboard enter button
        folderNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Done with text keeps the commit button visible so the value can still be sent,
                // then closes the keyboard. Done with empty text puts the hint back as text, hides
                // the button and closes the keyboard. Neither case saves anything.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    if (folderNameEditText.getText() != null && folderNameEditText.getText().toString().length() != 0)
                    {
                        editTextCommitButton.setVisibility(View.VISIBLE);

                        folderNameEditText.clearFocus();
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                        {
                            imm.hideSoftInputFromWindow(folderNameEditText.getWindowToken(), 0);
                        }
                    }
                    else
                    {
                        folderNameEditText.setText(folderNameEditText.getHint());
                        folderNameEditText.clearFocus();
                        editTextCommitButton.setVisibility(View.GONE);

                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                        {
                            imm.hideSoftInputFromWindow(folderNameEditText.getWindowToken(), 0);
                        }
                    }
                    return true;
                }
                // Other actions are not consumed, so the default editor handling still applies.
                return false;
            }
        });

        //button for commiting the changes
        editTextCommitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Non-empty text becomes the folder, and the whole settings object is sent with
                // the simulation flag from AppSettings. This means the switch state and
                // destination, changed locally elsewhere on this screen, are sent too.
                if (folderNameEditText.getText() != null && folderNameEditText.getText().toString().length() != 0)
                {
                    String tempString = folderNameEditText.getText().toString();

                    editTextCommitButton.setVisibility(View.GONE);
                    folderNameEditText.clearFocus();

                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                    {
                        imm.hideSoftInputFromWindow(folderNameEditText.getWindowToken(), 0);
                    }

                    settings.setHistoryFolder(tempString);

                    APICoreCommunication.getAPIReference(getContext()).updateHistoryExportSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                }
                else
                {
                    // Empty text is not saved; the hint text is put back in the field instead.
                    folderNameEditText.setText(folderNameEditText.getHint());
                    folderNameEditText.clearFocus();
                    editTextCommitButton.setVisibility(View.GONE);

                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                    {
                        imm.hideSoftInputFromWindow(folderNameEditText.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    /**
     * Wires the export button. A disabled export is sent as it is; an enabled one is sent only
     * when a destination is set.
     */
    private void updateSettings()
    {
        enableExportButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (settings.getHistoryEnabled() == 0)
                {
                    //update
                    APICoreCommunication.getAPIReference(getContext()).updateHistoryExportSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                }
                else if (settings.getHistoryEnabled() == 1 && settings.getHistoyDestination() != Defines.CADestinationTypeNone)
                {
                    //update
                    APICoreCommunication.getAPIReference(getContext()).updateHistoryExportSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                }
                else if (settings.getHistoyDestination() == Defines.CADestinationTypeNone)
                {
                    // Reached when no destination is set and the flag is not 0, for example when
                    // export is switched on before any destination is picked. Nothing is sent.
                    showTestingFailureSnackbar(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_HISTORY_NOTIFICATION_DESTINATION_REQUIRED));
                }
            }
        });
    }

    /**
     * Builds a long snackbar on rootView with centered 16sp text of up to five lines, a 16sp
     * action with white text, and the connection-lost background color.
     */
    private void showTestingFailureSnackbar(String message)
    {
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);

        //Message
        TextView snackbar_text = snackbar.getView().findViewById(R.id.snackbar_text);

        ViewGroup.LayoutParams params = snackbar_text.getLayoutParams();
        snackbar_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        snackbar_text.setLayoutParams(params);

        snackbar_text.setGravity(Gravity.CENTER);
        snackbar_text.setMaxLines(5);

        //Button
        TextView snackbar_action = snackbar.getView().findViewById(R.id.snackbar_action);
        snackbar_action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));

        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));

        snackbar.show();
    }

    /**
     * Handles websocket broadcasts, but only payload messages that the API classifies as settings.
     * Any exception, including a missing action or missing extras, is logged and dropped, and the
     * screen keeps its current state.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    // A missing type defaults to the empty string, which matches no branch.
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        int messageTypeInt = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                        // 19: settings message
                        if (messageTypeInt == 19)
                        {
                            // Parses the same payload JSON that was used to classify the message.
                            HomeeSettings settings = jsonObjectBuilder.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // The received settings replace the field as a deep copy that keeps the
                            // switch's unsaved state. The rows are refreshed only while the switch is
                            // on; when it is off, the new values are used the next time the rows are
                            // shown.
                            SettingsHistoryConfigFragment.this.settings = settings.getDeepValueCopy();
                            SettingsHistoryConfigFragment.this.settings.setHistoryEnabled(stateSwitch.isChecked() ? 1 : 0);

                            if (stateSwitch.isChecked())
                            {
                                // When the switch is off, the rows stay hidden, and the new values
                                // show the next time the switch turns them on.
                                layoutVisibility(true);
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

    @Override
    public void onDestroy()
    {
        // Pairs with the registration in onActivityCreated. Objects.requireNonNull throws if the
        // fragment is already detached from its activity.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }
}
