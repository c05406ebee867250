/*
 * Shows the installed and available homee version, the update-channel row and a release-notes row,
 * and starts a remote update once the user confirms. onActivityCreated registers a broadcast
 * receiver for websocket notifications and binds the views. setScreenContent then fills them from
 * the local homee settings and from the version and notes strings read from MainFragmentActivity.
 * Warning messages arriving through the receiver switch the screen between an "update available"
 * state and a "no update" state, and refresh the channel row. Tapping the update button writes to
 * shared preferences, sets a static flag on SettingsUpdateProcessFragment and opens a confirmation
 * dialog whose positive button starts the update and the progress activity after a delay.
 * onDestroy unregisters the receiver that onActivityCreated registered.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsUpdateChannelFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsUpdateProcessFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

/**
 * SettingsHomeeVersionFragment is used for Settings menu
 * It displays current homee version and possible homee version(if existing),
 * after clicking on the update button a new activity is created and remote update is performed from there.
 */
public class SettingsHomeeVersionFragment extends Fragment {
    //Layouts
    private View rootView;
    /**
     * setScreenContent hides this layout, and only an update-available warning makes it visible
     * again.
     */
    private RelativeLayout releaseNotesLayout;
    /**
     * The installed row shows the semantic form of the local version, and tapping it asks the core
     * for an update check.
     */
    private TextView homeeInstalledVersion, homeeAvailableVersion;
    //UpdateValue
    private SharedPreferences updateValue;
    /**
     * Hidden until an update-available warning arrives, and hidden again when a no-update warning
     * arrives.
     */
    private Button update;
    /**
     * Assigned only inside the update button's click handler.
     */
    private SharedPreferences.Editor editor;
    /**
     * Stored under the key "UpdateValue" when the update button is tapped, and nothing here
     * changes it from 1.
     */
    private int updateStart = 1;
    /**
     * Read once when the fragment is constructed, so later changes to the static field are not
     * seen here; setScreenContent calls length() on it, so it must not be null at that time.
     */
    private final String homeeVersion = MainFragmentActivity.homeeVersion;
    /**
     * Copied at construction like homeeVersion; setScreenContent calls contains() on it, so it
     * must be non-null.
     */
    private final String releaseNotes = MainFragmentActivity.releaseNotes;
    /**
     * Holds the semantic version from setScreenContent, but the no-update branch of the receiver
     * overwrites it with the raw version string.
     */
    private String currentVersion = "";
    /**
     * Taken from HomeeSettings.getBeta(): 1 shows the beta label, 2 shows alpha, and any other
     * value shows stable. Any value above 0 forces the channel row to be shown.
     */
    private int channelValue = 0;
    /**
     * Stays empty until setScreenContent assigns it, and setUpdateChannel reuses it for the same
     * flavour check.
     */
    private String applicationID = "";

    /**
     * Only inflates the layout; view lookups wait until onActivityCreated, once rootView exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_settings_version_screen, container, false);
        return rootView;
    }

    /**
     * The receiver is registered before the views are bound. It is registered without a handler,
     * so its callbacks run on the main thread and cannot start before this method returns; by then
     * every field onReceive touches is set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered on the activity and unregistered in onDestroy, so the two calls must stay
        // paired. Unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        //TextViews
        homeeInstalledVersion = (TextView) rootView.findViewById(R.id.fragment_settings_homee_version_installed);
        // Shows the version that is offered, or repeats the installed version when none is
        // offered.
        homeeAvailableVersion = (TextView) rootView.findViewById(R.id.fragment_settings_homee_version_available_row_description_text);
        //Layouts
        releaseNotesLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_homee_release_notes);
        //Button
        update = (Button) rootView.findViewById(R.id.fragment_homee_version_update_button);
        //Set screen content values.
        setScreenContent();


    }

    /**
     * Based on the recieved data from the homee device the screen data is set.
     */
    public void setScreenContent() {
        //Check that currenversion is valid.
        HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        // An empty result is treated as a failed conversion by the check below, which falls back
        // to the raw version string.
        currentVersion = StringManager.createSemanticVersionString(homeeSettings.getVersion());

        // Used both for the channel label and to decide whether the channel row appears.
        channelValue = homeeSettings.getBeta();

        if (currentVersion.length() == 0) {
            currentVersion = homeeSettings.getVersion();
        }
        homeeInstalledVersion.setText(currentVersion);

        // A non-empty homeeVersion means an available version is already known; otherwise the
        // available row just repeats the installed version.
        if (homeeVersion.length() > 0) {
            homeeAvailableVersion.setText(homeeVersion);
        }else {
            homeeAvailableVersion.setText(currentVersion);
        }

        //Setup buttons and cards
        update.setVisibility(View.GONE);
        // Both start hidden, so a fresh screen never offers an update until a warning with an
        // update code arrives.
        releaseNotesLayout.setVisibility(View.GONE);

        // Tints the button with the colour HelperFunctions derives for an empty image name.
        update.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));

        //Set onClickListener
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 is Context.MODE_PRIVATE.
                updateValue = Objects.requireNonNull(getActivity()).getSharedPreferences("UpdateValue", 0);
                if (updateValue != null) {
                    editor = updateValue.edit();
                    // Clearing first leaves the file holding only the key written on the next
                    // line. For example, after one tap the file contains exactly UpdateValue=1.
                    editor.clear().apply();
                    editor.putInt("UpdateValue", updateStart).apply();
                }

                // Set as soon as the button is tapped, before the user answers the dialog.
                SettingsUpdateProcessFragment.startedUpdateOnThisDevice = true;
                setCAWarningCodeUpdateAvailable(getContext());
            }
        });

        // The listener only matters once a warning makes the layout visible. A warning that
        // carries its own http notes replaces this listener.
        if (releaseNotes.contains("http")) {
            if (releaseNotes.length() != 0) {
                releaseNotesLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadReleaseNotes(releaseNotes);
                    }
                });
            }
        }

        // Resolved once, outside the listener, and captured by the click handler.
        final String checkForUpdateString = getString(R.string.UPDATE_CHECKINGFORUPDATE);
        homeeInstalledVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The core's answer comes back asynchronously as a warning that is handled in the
                // broadcast receiver.
                APICoreCommunication.getAPIReference(getContext()).getUpdate(AppSettings.getSettingsRef().getIsSimulationMode());

                // The "checking" snackbar appears at once and does not wait for the answer.
                checkForUpdate(checkForUpdateString);
            }
        });

        // A fixed id is passed to the flavour check. The channel row is shown when that check
        // returns 1 or the channel is beta or alpha; otherwise it is hidden.
        applicationID = "com.afriso.afrisohome.smartphone";
        if (AppSettingsDependentonFlavour.getCADeviceApp(applicationID) == 1|| channelValue > 0) {
            showUpdateChannel();
        }else {
            // Only setScreenContent hides this row; setUpdateChannel can only show it.
            RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_homee_update_channel);
            layout.setVisibility(View.GONE);
        }
    }


    /**
     * Matches the registration in onActivityCreated; without it the activity keeps delivering
     * broadcasts to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    //Check for update
    public void updateCheck() {

        //Just ask for update.
        APICoreCommunication.getAPIReference(getContext()).getUpdate(AppSettings.getSettingsRef().getIsSimulationMode());

        // Sends the same request and shows the same snackbar as tapping the installed version.
        checkForUpdate(getString(R.string.UPDATE_CHECKINGFORUPDATE));
    }



    //broadcast reciever triggers if new content from a websocket arrives.
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Every branch below needs a matching action, a payload type extra, and a message type of
        // 2 before it touches the screen.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception is caught and logged. This includes a missing action or missing extras
            // from requireNonNull, and a failing resource lookup, so a bad message is simply
            // dropped.
            try {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    // The default "" means a missing type extra never matches the payload type.
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    if (messageType != null
                            && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            //Get websocket message type from the content of the websocket message.
                            int websocketMessageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            //Handle the websocket message type from the content of the websocket message.

                            JSONObjectBuilder parser = new JSONObjectBuilder();

                            // Only message type 2, a warning, is handled; every other type is
                            // ignored.
                            switch (websocketMessageType) {
                                //Warning message
                                case 2:
                                    Warning warning = parser.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                    String versionString = "";
                                    String notesString = "";
                                    // Warning codes other than the three listed leave the screen
                                    // unchanged.
                                    switch (warning.getCode()) {
                                        //Update available
                                        case Defines.CAWarningCodeUpdateAvailable:
                                            // Uses the same fallback as setScreenContent: if
                                            // conversion yields "", the raw warning version is
                                            // shown.
                                            versionString = StringManager.createSemanticVersionString(warning.getVersion());
                                            if (versionString.length() == 0) {
                                                versionString = warning.getVersion();
                                            }
                                            notesString = warning.getReleaseNotes();

                                            // The version and notes come from the warning itself,
                                            // not from local data.
                                            setScreenContentForNewUpdate(versionString, notesString);

                                            HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

                                            // Re-reads the local settings so that a channel
                                            // changed elsewhere is reflected in the row.
                                            setUpdateChannel(homeeSettings);

                                            break;
                                        //Update check failed
                                        case Defines.CAWarningCodeUpdateCheckFailed:
                                            // Only a snackbar is shown; the rows and button keep
                                            // their current state.
                                            updateCheckFailedSnackbar(getResources().getString(R.string.ERROR_UPDATE_CHECKFAILED));
                                            break;
                                        //No update available
                                        case Defines.CAWarningCodeNoUpdateAvailable:
                                            //Look at the local data
                                            noUpdateAvailable(getString(R.string.UPDATE_NONEAVAILABLE));

                                            // Replaces the field with the raw local version before
                                            // it is converted for display.
                                            currentVersion = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getVersion();

                                            versionString = StringManager.createSemanticVersionString(currentVersion);
                                            if (versionString.length() == 0) {
                                                versionString = currentVersion;
                                            }
                                            // Puts the screen back to the matching-version state,
                                            // even if an update was shown before.
                                            setScreenContentForNoNewUpdate(versionString);

                                            HomeeSettings homeeSettings1 = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

                                            setUpdateChannel(homeeSettings1);

                                            break;
                                    }
                                    break;
                            }
                    }
                }
            } catch (Exception e) {
                // Only a fixed message is logged; the exception itself is not passed to Log.e.
                Log.e("HomeeVersionFragment", "Websocket broadcast receiver trough exception.");
            }

        }
    };


    //Changes the screen to say that new update is available.
    private void setScreenContentForNewUpdate(String versionString, final String notesString) {
        // The installed row turns red and the available row green, marking that the two versions
        // differ.
        homeeAvailableVersion.setText(versionString);

        homeeInstalledVersion.setTextColor(getResources().getColor(R.color.popup_window_red_color));
        homeeAvailableVersion.setTextColor(getResources().getColor(R.color.drawer_header_green_color));

        update.setVisibility(View.VISIBLE);
        releaseNotesLayout.setVisibility(View.VISIBLE);

        // A listener is set only for non-null, non-empty notes that contain "http". Otherwise any
        // listener set earlier by setScreenContent stays in place.
        if (notesString != null) {
            if (notesString.length() != 0) {
                if (notesString.contains("http")) {
                    releaseNotesLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadReleaseNotes(notesString);
                        }
                    });
                }
            }
        }


    }

    //Changes the screen to say that no update is available.
    private void setScreenContentForNoNewUpdate(String currentVersion) {
        // Both rows show the same version in green, and the update button and notes row are
        // hidden.
        homeeInstalledVersion.setText(currentVersion);

        homeeInstalledVersion.setTextColor(getResources().getColor(R.color.drawer_header_green_color));
        homeeAvailableVersion.setText(currentVersion);
        homeeAvailableVersion.setTextColor(getResources().getColor(R.color.drawer_header_green_color));

        releaseNotesLayout.setVisibility(View.GONE);
        update.setVisibility(View.GONE);

    }

    /**
     * Unlike setScreenContent, this never hides the channel row, so a row that is already visible
     * stays visible even if the channel drops to 0.
     */
    private void setUpdateChannel(HomeeSettings homeeSettings) {
        channelValue = homeeSettings.getBeta();

        if (AppSettingsDependentonFlavour.getCADeviceApp(applicationID) == 1|| channelValue > 0) {
            showUpdateChannel();
        }

    }

    /**
     * Maps the channel to a label. For example, getBeta() returning 2 gives the alpha string,
     * while 0 or 3 both give stable. The first letter is upper-cased before display.
     */
    private void showUpdateChannel() {
        String updateString = "";
        if (channelValue == 1) {
            updateString = getString(R.string.SETTINGS_UPDATE_CHANNEL_BETA);
        } else {
            if (channelValue == 2) {
                updateString = getString(R.string.SETTINGS_UPDATE_CHANNEL_ALPHA);
            } else {
                updateString = getString(R.string.SETTINGS_UPDATE_CHANNEL_STABLE);
            }
        }

        // The row is looked up on every call, and each call replaces its click listener.
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_homee_update_channel);
        layout.setVisibility(View.VISIBLE);

        TextView channelRowText = (TextView) rootView.findViewById(R.id.fragment_settings_homee_update_channel_row_description_text);
        channelRowText.setText(PlanManager.firstCharacterToUpperCase(updateString));

        //Setup on click listener
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the channel picker; this fragment rereads the channel only when a later
                // warning arrives.
                Intent intent = new Intent(getActivity(), SettingsUpdateChannelFragmentActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right,
                        R.anim.activity_exit_out_left);
            }
        });
    }


    //Load release notes with android functuons.
    private void loadReleaseNotes(String releaseNotesString) {
        // The URI is parsed straight from the notes string and the system picks the handling app.
        // If no installed app can handle it, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(releaseNotesString));
        Objects.requireNonNull(getActivity()).startActivity(intent);
    }

    //Private function that shows alert dialog on the screen
    private static void setCAWarningCodeUpdateAvailable(final Context context) {
        // Static, so the dialog and the delayed task use only the passed context, never fragment
        // fields.
        Log.d("Homee Update", "is available");


        //creating alert dialogue for show
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //Set up background builder.
        builder.setTitle(context.getResources().getString(R.string.UPDATE_AVAILABLE_PROMPT_HEADER))
                // Message
                .setMessage(R.string.UPDATE_AVAILABLE_PROMPT_DESCRIPTION)
                        // Positive button
                .setPositiveButton(R.string.GENERAL_UPDATE, new DialogInterface.OnClickListener() {
                    // Confirming only schedules the work; the update request and the progress
                    // screen follow after the delay.
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("Homee Update", "Homee showDashboardScreen start");


                        // The no-argument Handler binds to the looper of the current thread, which
                        // is the main thread in a dialog click, so the runnable also runs there.
                        Handler handler = new Handler();
                        // After 500 ms the core is asked to start the update, and then the
                        // progress activity is opened with the captured context.
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                //Start the update.
                                APICoreCommunication.getAPIReference(context).startUpdate(AppSettings.getSettingsRef().getIsSimulationMode());

                                //start new activity on specified content of update
                                Intent updateIntent = new Intent(context, SettingsUpdateProcessFragmentActivity.class);
                                context.startActivity(updateIntent);
                            }
                        }, 500);
                    }
                })
                        // Negative Button
                .setNegativeButton(R.string.GENERAL_LATER, new DialogInterface.OnClickListener() {
                    // "Later" only logs. The stored preference and the static flag set on the
                    // button tap remain as they are.
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("Homee Update", "Homee showDashboardScreen later");
                    }
                })
                .create();

        // show() builds and displays the dialog from the builder.
        builder.show();
    }


    /**
     * Snackbar that shows info message that update check failed.
     */
    private void updateCheckFailedSnackbar(String message) {
        // This snackbar and the two that follow share the same layout code and differ only in
        // message and background colour resource.
        Snackbar nodeUpdateFailed = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        //Adjust text locattion and size.
        View view = nodeUpdateFailed.getView();
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = textView.getLayoutParams();

        // The message text is set to 16sp and centred within the snackbar.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);

        // Changing message text color and size
        TextView textActionView = view.findViewById(R.id.snackbar_action);
        textActionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        nodeUpdateFailed.setActionTextColor(getResources().getColor(R.color.white));

        // A long-duration snackbar anchored to rootView, used when the core reports the check
        // failed.
        nodeUpdateFailed.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));
        nodeUpdateFailed.show();
    }
    /**
     * Shown for the no-update warning, before the rows are reset to the installed version.
     */
    private void noUpdateAvailable(String message) {
        Snackbar nodeUpdateFailed = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        //Adjust text locattion and size.
        View view = nodeUpdateFailed.getView();
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = textView.getLayoutParams();

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);

        // Changing message text color and size
        TextView textActionView = view.findViewById(R.id.snackbar_action);
        textActionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        nodeUpdateFailed.setActionTextColor(getResources().getColor(R.color.white));

        // Uses the connection-established background colour, not the failure colour of the
        // snackbar above.
        nodeUpdateFailed.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_etstablished));
        nodeUpdateFailed.show();
    }

    /**
     * Shown right after an update request, whether it was started from the installed row or from
     * updateCheck.
     */
    private void checkForUpdate(String message) {
        Snackbar nodeUpdateFailed = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        //Adjust text locattion and size.
        View view = nodeUpdateFailed.getView();
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = textView.getLayoutParams();

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);

        // Changing message text color and size
        TextView textActionView = view.findViewById(R.id.snackbar_action);
        textActionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        nodeUpdateFailed.setActionTextColor(getResources().getColor(R.color.white));

        // Uses the node_main_color background, which distinguishes it from the failure and
        // no-update snackbars.
        nodeUpdateFailed.getView().setBackgroundColor(getResources().getColor(R.color.node_main_color));
        nodeUpdateFailed.show();
    }
}
