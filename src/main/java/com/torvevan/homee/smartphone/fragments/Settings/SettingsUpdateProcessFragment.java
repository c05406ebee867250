/*
 * Shows a four-stage progress view for a device update (starting, downloading, preparing,
 * installing) and drives it from websocket broadcasts. onCreateView registers the receiver,
 * onActivityCreated opens two preference stores and binds the views, onResume replays the last
 * stored stage, and onDestroy unregisters the receiver. Each update warning code advances the
 * indicators and saves a stage number (0, 2, 3 or 4) under "UpdateValue" through the static
 * editor, or clears the store on failure or completion, so a recreated screen resumes at the
 * reached stage. When downloading begins, a rating screen may open once, provided enough nodes are
 * online and the update was started on this device.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsRateHomeeFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class SettingsUpdateProcessFragment extends Fragment {

    /**************************************************
     UI ELEMENTS
     **************************************************/
    private View rootView;
    private ImageView success;
    /**
     * These views are set by getLayouts, so the receiver and updateProgress work on the views of
     * this fragment's layout.
     */
    ProgressBar progressBarStarting, progressBarDownload, progressBarPreparing, progressBarInstalling;
    ImageView startingState, downloadState, preparingState, installingState;
    public String newHomeeVersion = null, homeeVersion = null;
    public String oldHomeeVersion;
    /**
     * Preference store named "UpdateValue". It holds the last reached stage under the key of the
     * same name.
     */
    public SharedPreferences pref;
    /**
     * Static, so it refers to the editor of the most recently created instance. The receiver
     * writes every stage change through it.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Last read stage number: 0 means started, 2 downloading, 3 preparing and 4 installing.
     */
    public int updateValue;
    /**
     * The version for which the rating screen was last shown. An empty string means never, and
     * only that state lets the receiver launch the screen.
     */
    String ratingScreenShowedInVersion = "";
    /**
     * A separate store, "RatingScreen", whose key "lastSeenInVersion" survives the clears made on
     * the update store.
     */
    SharedPreferences preferencesForRatingScreen;
    SharedPreferences.Editor editorForRatingScreen;

    /**
     * Tint for the indeterminate progress bars. It is set in onActivityCreated before any bar is
     * shown.
     */
    int color;

    /**
     * Must be true for the receiver to open the rating screen; this class only reads the flag.
     */
    public static boolean startedUpdateOnThisDevice = false;

    /**
     * Broadcast reciever. This is used to get all incoming notifications from websockets
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only websocket notification broadcasts are handled. Any exception raised inside,
                // such as one from a missing extra or a null activity, is caught and printed at
                // the end instead of crashing.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String notificationMessageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (notificationMessageType != null) {

                        if (notificationMessageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            // The API layer classifies the JSON payload. Type 2 carries a warning
                            // that is parsed and applied here, and type 1 leads to a fresh update
                            // query.
                            int messageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (messageType == 2) {
                                Warning warningToAdd = new JSONObjectBuilder().createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // Each warning code maps to one stage. Later stages repeat the
                                // checkmark changes of the earlier ones, so a missed message still
                                // leaves a consistent display.
                                if (warningToAdd.getCode() == Defines.CAWarningCodeCubeUpdateStarted) {
                                    progressBarStarting.setVisibility(View.VISIBLE);
                                    progressBarStarting.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
                                    // commit writes synchronously, so a later onResume or a
                                    // recreated fragment reads this stage through updateProgress.
                                    editor.putInt("UpdateValue", 0).commit();
                                } else if (warningToAdd.getCode() == Defines.CAWarningCodeUpdateDownloading) {
                                    startingState.setBackground(getResources().getDrawable(R.drawable.connected));
                                    startingState.setVisibility(View.VISIBLE);
                                    progressBarStarting.setVisibility(View.GONE);
                                    progressBarDownload.setVisibility(View.VISIBLE);
                                    progressBarDownload.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
                                    editor.putInt("UpdateValue", 2).commit();

                                    // Collects the nodes whose status is available, so they can be
                                    // compared with 80 percent of all nodes below.
                                    ArrayList<Node> nodesList = APILocalData.getAPILocalDataReference(SettingsUpdateProcessFragment.this.getContext()).getNodes();
                                    ArrayList<Node> onlineNodes = new ArrayList<>();
                                    for (Node node : nodesList) {
                                        if (node.getStatus() == Defines.CANodeStateAvailable){
                                            onlineNodes.add(node);
                                        }
                                    }
                                    if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") != 2) {
                                        // 80% of the nodes, rounded. For example, 12 nodes gives
                                        // 12/5 = 2.4, times 4 = 9.6, so 10 nodes needed online.
                                        int average = Math.round((nodesList.size()/5f)*4);

                                        String version = MainFragmentActivity.homeeVersion;
                                        // Rating needs at least five nodes in total. Example: 5
                                        // nodes give an average of 4, so 4 online nodes are
                                        // enough. With 4 or fewer nodes the rating screen is never
                                        // shown.
                                        if (nodesList.size() >= 5 && onlineNodes.size() >= average) {
                                            // Versions containing "rc" are skipped. Because an
                                            // empty stored version is required, the screen appears
                                            // at most once until the "RatingScreen" preference is
                                            // cleared.
                                            if (!version.contains("rc") && ratingScreenShowedInVersion.equalsIgnoreCase("") && startedUpdateOnThisDevice) {
                                                // The version is saved, and the field is updated,
                                                // before the activity starts, so a repeated
                                                // downloading warning cannot open a second rating
                                                // screen.
                                                editorForRatingScreen.putString("lastSeenInVersion", version).commit();
                                                ratingScreenShowedInVersion = version;
                                                Intent ratingIntent = new Intent(getActivity(), SettingsRateHomeeFragmentActivity.class);
                                                ratingIntent.putExtra("isUpdate", true);
                                                startActivity(ratingIntent);
                                                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                            }
                                        }
                                    }

                                } else if (warningToAdd.getCode() == Defines.CAWarningCodeUpdateDownloadFailed) {
                                    downloadState.setBackground(getResources().getDrawable(R.drawable.cancel));
                                    downloadState.setVisibility(View.VISIBLE);
                                    progressBarDownload.setVisibility(View.INVISIBLE);
                                    // Clears every key in the update store. updateProgress then
                                    // reads the default 0 and leaves the default view in place.
                                    editor.clear().commit();
                                } else if (warningToAdd.getCode() == Defines.CAWarningCodeUpdatePreparing) {
                                    startingState.setBackground(getResources().getDrawable(R.drawable.connected));
                                    startingState.setVisibility(View.VISIBLE);
                                    progressBarStarting.setVisibility(View.GONE);
                                    downloadState.setBackground(getResources().getDrawable(R.drawable.connected));
                                    downloadState.setVisibility(View.VISIBLE);
                                    progressBarDownload.setVisibility(View.GONE);
                                    progressBarPreparing.setVisibility(View.VISIBLE);
                                    progressBarPreparing.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
                                    // Stage 3 lets updateProgress show starting and downloading as
                                    // done and spin the preparing bar on resume.
                                    editor.putInt("UpdateValue", 3).commit();
                                } else if (warningToAdd.getCode() == Defines.CAWarningCodeUpdateInstalling) {
                                    startingState.setBackground(getResources().getDrawable(R.drawable.connected));
                                    startingState.setVisibility(View.VISIBLE);
                                    progressBarStarting.setVisibility(View.GONE);
                                    downloadState.setBackground(getResources().getDrawable(R.drawable.connected));
                                    downloadState.setVisibility(View.VISIBLE);
                                    progressBarDownload.setVisibility(View.GONE);
                                    preparingState.setBackground(getResources().getDrawable(R.drawable.connected));
                                    preparingState.setVisibility(View.VISIBLE);
                                    progressBarPreparing.setVisibility(View.GONE);
                                    progressBarInstalling.setVisibility(View.VISIBLE);
                                    progressBarInstalling.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
                                    // Stage 4 is the last stored stage. On resume it shows the
                                    // first three stages as done and spins the installing bar.
                                    editor.putInt("UpdateValue", 4).commit();
                                } else if (warningToAdd.getCode() == Defines.CAWarningCodeUpdateInstallationFailed) {
                                    installingState.setBackground(getResources().getDrawable(R.drawable.cancel));
                                    // Only the installing row gets the failure icon; checkmarks
                                    // from earlier stages stay as they were.
                                    installingState.setVisibility(View.VISIBLE);
                                    editor.clear().commit();
                                } else if (warningToAdd.getCode() == Defines.CAWarningCodeCubeUpdateFailed) {
                                    installingState.setBackground(getResources().getDrawable(R.drawable.cancel));
                                    installingState.setVisibility(View.VISIBLE);
                                    editor.clear().commit();
                                } else if (warningToAdd.getCode() == 10) {
                                    editor.clear().commit();
                                } else if (warningToAdd.getCode() == Defines.CAWarningCodeNoUpdateAvailable) {
                                    // Marks all four stages as done. The stored stage is
                                    // cleared.
                                    updateSuccessful(getContext());
                                    editor.clear().commit();
                                }
                            } else if (messageType == 1) {
                                //get the update process values
                                APICoreCommunication.getAPIReference(getContext()).getUpdate(AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_update_process_screen, container, false);

        //register broadcastreceiver for websocket notifications
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Mode 0 is Context.MODE_PRIVATE. The editor created here is stored in the static field
        // that the receiver uses.
        pref = getActivity().getSharedPreferences("UpdateValue", 0);
        editor = pref.edit();
        updateValue = pref.getInt("UpdateValue", 1);
        // The current version, read from the locally cached settings.
        homeeVersion = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeeSettings().getVersion();
        editor.putString("homeeOldVersion", homeeVersion);
        oldHomeeVersion = pref.getString("homeeOldVersion", null);

        //for rating
        preferencesForRatingScreen = getActivity().getSharedPreferences("RatingScreen", 0);
        editorForRatingScreen = preferencesForRatingScreen.edit();
        ratingScreenShowedInVersion = preferencesForRatingScreen.getString("lastSeenInVersion", "");

        // Views must be bound before the tint is applied below and before onResume calls
        // updateProgress.
        getLayouts();
        color = getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text);
        // The starting spinner is shown by default. onResume then advances the display to any
        // stage saved earlier.
        progressBarStarting.setVisibility(View.VISIBLE);
        progressBarStarting.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same activity the receiver was registered on in onCreateView.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Re-applies the last committed stage. For example, a stored 3 shows checkmarks for
        // starting and downloading and spins the preparing bar.
        updateProgress();
        super.onResume();
    }

    public void getLayouts() {
        progressBarStarting = (ProgressBar) rootView.findViewById(R.id.update_starting_progressbar);
        progressBarDownload = (ProgressBar) rootView.findViewById(R.id.update_downloading_progressbar);
        progressBarPreparing = (ProgressBar) rootView.findViewById(R.id.update_preparing_progressbar);
        progressBarInstalling = (ProgressBar) rootView.findViewById(R.id.update_installing_progressbar);

        startingState = (ImageView) rootView.findViewById(R.id.update_starting_state);
        downloadState = (ImageView) rootView.findViewById(R.id.update_downloading_state);
        preparingState = (ImageView) rootView.findViewById(R.id.update_preparing_state);
        installingState = (ImageView) rootView.findViewById(R.id.update_installing_state);
    }

    public void updateProgress() {
        // Any value other than 2, 3 or 4, including a missing key read as 0, changes nothing, so
        // the view keeps what onActivityCreated set.
        updateValue = pref.getInt("UpdateValue", 0);
        if (updateValue == 2) {
            startingState.setBackground(getResources().getDrawable(R.drawable.connected));
            startingState.setVisibility(View.VISIBLE);
            progressBarStarting.setVisibility(View.GONE);
            progressBarDownload.setVisibility(View.VISIBLE);
            progressBarDownload.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);

        } else if (updateValue == 3) {
            startingState.setBackground(getResources().getDrawable(R.drawable.connected));
            startingState.setVisibility(View.VISIBLE);
            progressBarStarting.setVisibility(View.GONE);
            downloadState.setBackground(getResources().getDrawable(R.drawable.connected));
            downloadState.setVisibility(View.VISIBLE);
            progressBarDownload.setVisibility(View.GONE);
            progressBarPreparing.setVisibility(View.VISIBLE);
            progressBarPreparing.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else if (updateValue == 4) {
            startingState.setBackground(getResources().getDrawable(R.drawable.connected));
            startingState.setVisibility(View.VISIBLE);
            progressBarStarting.setVisibility(View.GONE);
            downloadState.setBackground(getResources().getDrawable(R.drawable.connected));
            downloadState.setVisibility(View.VISIBLE);
            progressBarDownload.setVisibility(View.GONE);
            preparingState.setBackground(getResources().getDrawable(R.drawable.connected));
            preparingState.setVisibility(View.VISIBLE);
            progressBarPreparing.setVisibility(View.GONE);
            progressBarInstalling.setVisibility(View.VISIBLE);
            progressBarInstalling.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Runs for the no-update-available warning. Every spinner is hidden, and all four stages show
     * the same checkmark drawable taken from the given context.
     */
    private void updateSuccessful(Context context) {
            progressBarStarting.setVisibility(View.GONE);
            Drawable drawable=context.getResources().getDrawable(R.drawable.connected);
            startingState.setBackground(drawable);
            startingState.setVisibility(View.VISIBLE);

            progressBarDownload.setVisibility(View.GONE);
            downloadState.setBackground(drawable);
            downloadState.setVisibility(View.VISIBLE);

            progressBarPreparing.setVisibility(View.GONE);
            preparingState.setBackground(drawable);
            preparingState.setVisibility(View.VISIBLE);

            progressBarInstalling.setVisibility(View.GONE);
            installingState.setBackground(drawable);
            installingState.setVisibility(View.VISIBLE);
    }

}
