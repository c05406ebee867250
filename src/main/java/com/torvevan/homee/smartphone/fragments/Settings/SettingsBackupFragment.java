/*
 * Runs the backup settings page. The create-backup row checks the storage permission, asks for
 * confirmation and then sends a backup request to the box. The box answers later over the
 * websocket. The receiver registered in onActivityCreated (and removed in onDestroy) picks up a
 * backup-available warning and starts sendBackUpRequest on a worker thread. That method finds the
 * box address, builds an access-token URL and downloads the file on a second thread. Back on the
 * UI thread it queues a system download to Downloads and opens a share sheet over a private copy
 * of the bytes. The auto-backup row opens its configuration screen, and onResume refreshes the
 * row's enabled/disabled label.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsBackupConfigFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fragment for the backup settings page; all compiler warnings are suppressed for the class.
 */
@SuppressWarnings("ALL")
public class SettingsBackupFragment extends Fragment {
    /**
     * Last settings snapshot from local data, reloaded in onActivityCreated and on every onResume.
     */
    private HomeeSettings settings;
    private View rootView;
    /**
     * Assigned in onActivityCreated, which runs before onResume reads it.
     */
    private TextView autoBackupState;
    /**
     * Request code passed with the storage-permission prompt.
     */
    private static final int REQUEST_STORAGE_CODE = 125;
    public SettingsBackupFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_settings_backup_screen, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        // Rereads the settings whenever the page becomes visible, such as after returning from the
        // configuration screen opened by the auto-backup row. Only a value of exactly 1 shows as
        // enabled; 0 or any other number shows as disabled.
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        if(settings.getBackupEnabled()==1) {
            autoBackupState.setText(getString(R.string.GENERAL_ENABLED));
        } else {
            autoBackupState.setText(getString(R.string.GENERAL_DISABLED));
        }
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered on the hosting activity for as long as this fragment lives; onDestroy
        // unregisters the same receiver, so the two calls must stay paired.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        TextView createBackupDescription = rootView.findViewById(R.id.activity_settings_homee_backup_create_backup_row_name_text);
        RelativeLayout createBackupLayout = rootView.findViewById(R.id.activity_settings_homee_backup_create_backup_row_layout);
        String homeeImage = "";
        // The helper's action-bar colour is reused as the text colour of the create-backup row
        // title.
        int mActionBarColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), homeeImage);
        createBackupDescription.setTextColor(mActionBarColor);
        createBackupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission the tap only triggers the system prompt; the dialog
                // appears on a later tap once the check passes.
                if(checkPermissionForWriteExternalStorage()){
                    alertDialogForBackup(getString(R.string.SETTINGS_SCREEN_BACKUP_PROMPT_CREATEBACKUP_HEADER), getString(R.string.SETTINGS_SCREEN_BACKUP_PROMPT_CREATEBACKUP_DESCRIPTION));
                } else {
                    requestPermissionForWriteExternalStorage();
                }
            }
        });

        autoBackupState = rootView.findViewById(R.id.activity_settings_homee_backup_auto_backup_row_description_text);
        RelativeLayout autoBackupLayout = rootView.findViewById(R.id.activity_settings_homee_backup_auto_backup_row_layout);

        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        if(settings.getBackupEnabled()==1) {
           autoBackupState.setText(getString(R.string.GENERAL_ENABLED));
        } else {
            autoBackupState.setText(getString(R.string.GENERAL_DISABLED));
        }

        autoBackupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity() ,SettingsBackupConfigFragmentActivity.class);
                startActivity(intent);
                // overridePendingTransition must follow startActivity directly to apply the slide
                // animation to this transition.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    private boolean checkPermissionForWriteExternalStorage() {
        // From Android 10 the download manager writes to the public Downloads folder without this
        // permission, which the manifest asks for only up to Android 9 and newer systems never grant.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return true;
        }
        // Starts as denied so that only an explicit grant returns true.
        int result = PackageManager.PERMISSION_DENIED;
        // checkSelfPermission exists only from API 23 (M), so the call is guarded; below it, the
        // result stays PERMISSION_DENIED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Objects.requireNonNull(getContext()).checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionForWriteExternalStorage() {
        try {
            // The prompt is skipped when the fragment is detached. Any failure is printed and then
            // rethrown to the click handler.
            if(getContext() != null)
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void alertDialogForBackup(String messageHeader, String description){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle(messageHeader);
        builder1.setMessage(description);
        builder1.setInverseBackgroundForced(true);

        final AlertDialog alert11 = builder1.create();

        // Confirming asks the box to create a backup and shows an indefinite black snackbar. The
        // finished backup is announced later by a websocket warning handled in the receiver below.
        alert11.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_CREATE),(DialogInterface.OnClickListener) (dialog, which) -> {
            boolean isSimulation = AppSettings.getSettingsRef().getIsSimulationMode();
            APICoreCommunication.getAPIReference(getContext()).sendGetBackup(isSimulation);
            int mActionBarColorSnack = getResources().getColor(R.color.black); //snackbar color
            showSnackbar(getString(R.string.SETTINGS_SCREEN_BACKUP_NOTIFICATION_CREATEINGBACKUP), mActionBarColorSnack);
            alert11.cancel();
        });

        alert11.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL),(DialogInterface.OnClickListener) (dialog, which) -> alert11.cancel());
        alert11.show();
    }

    /**
     * Runs on a worker thread started by the receiver, because the address lookup is network
     * access. The caller passes the warning's data path, which is used both in the URL and for the
     * saved file names.
     */
    private void sendBackUpRequest(@NonNull String dataPath) {
      String uid = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid();
      String[] connectionData = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(Objects.requireNonNull(getContext()),
              uid,
              "",
              "homee",
              ".cloud-hub.example");

        // A page left during the address lookup above has nothing to show the download on. The
        // activity is kept, as getActivity() turns null once the page is left.
        final Activity activity = getActivity();
        if (activity == null) return;
        // The access token comes from the database entry keyed by the "uid" stored in these
        // preferences, while the address lookup above uses the uid from the box settings.
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String accessToken = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(activity).getHomeeFromDatabase(prefs.getString("uid", "")).getAccessToken();
      final String url = connectionData[2].replace("ws", "http") + "/" + dataPath +"?access_token=" + accessToken;
        Runnable downloadRunnable = new Runnable() {
            @Override
            public void run() {
                // A fresh client per download; the blocking execute below runs on this second
                // thread.
                OkHttpClient client = new OkHttpClient();
                final Request request = new Request.Builder().url(url).get().build();

                Response response ;

                try {
                    response = client.newCall(request).execute();
                    // A page left meanwhile has no activity to show the result on.
                    if(response!=null && getActivity()!=null)
                    {
                        // The body is read here: reading it is network access, which the main
                        // thread forbids.
                        final ResponseBody body = ResponseBody.create(Objects.requireNonNull(response.body()).bytes(), null);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the page may be left between posting this
                                // runnable and its running.
                                if (getActivity() == null) return;
                                // Only status 200 counts as success; any other code, such as 204
                                // or 404, shows the failure snackbar.
                                if(response.code()==200)
                                {
                                    int mActionBarColorProgress = getResources().getColor(R.color.device_connected); //snackbar color
                                    showSnackbar(getString(R.string.SETTINGS_SCREEN_BACKUP_NOTIFICATION_DOWNLOADSUCCESSFUL), mActionBarColorProgress);
                                    try {
                                        // The system download manager fetches the same URL again
                                        // into public Downloads, while the share sheet uses the
                                        // bytes already read. An IOException from reading those
                                        // bytes replaces the success message with a failure
                                        // snackbar.
                                        downloadManager(url, dataPath);
                                        showShareSheet(body, dataPath);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        int mActionBarColorSnack = getResources().getColor(R.color.popup_window_red_color);
                                        showSnackbar(getString(R.string.SETTINGS_SCREEN_BACKUP_NOTIFICATION_DOWNLOADFAILED), mActionBarColorSnack);
                                    }
                                }
                                else
                                {
                                    int mActionBarColorSnack = getResources().getColor(R.color.popup_window_red_color);
                                    showSnackbar(getString(R.string.SETTINGS_SCREEN_BACKUP_NOTIFICATION_DOWNLOADFAILED), mActionBarColorSnack);
                                }
                            }

                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Failures of the request or of reading the body end here; the message is
                    // shown only while the page is still attached.
                    if (getActivity() == null) return;
                    int mActionBarColorSnack = getResources().getColor(R.color.popup_window_red_color);
                    activity.runOnUiThread(() -> showSnackbar(getString(R.string.SETTINGS_SCREEN_BACKUP_NOTIFICATION_DOWNLOADFAILED), mActionBarColorSnack));
                }
            }
        };
        new Thread(downloadRunnable).start();
    }

    /**
     * Handles websocket broadcasts: only payload messages are parsed, and from them only warnings
     * about backup readiness or backup failure act.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if(messageType!=null)
                    {
                        if(messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            int number = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            JSONObjectBuilder element = new JSONObjectBuilder();
                            // only warnings are of interest here
                            if (number == 2) {
                                Warning warning = element.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // A ready backup carries the server-side path of the file, which
                                // becomes the download path.
                                if(warning.getCode()==Defines.CAWarningCodeBackupAvailable)
                                {
                                    int mActionBarColorSnack = getResources().getColor(R.color.black); //snackbar color
                                    showSnackbar(getString(R.string.SETTINGS_SCREEN_BACKUP_NOTIFICATION_DOWNLOADINGINGBACKUP), mActionBarColorSnack);
                                    String downladPath = warning.getDataPath();
                                    // Finding the box's address is network access, which the main
                                    // thread forbids.
                                    new Thread(() -> sendBackUpRequest(downladPath)).start();

                                } else if(warning.getCode() == Defines.CAWarningCodeBackupCreationFailed) {
                                    // A failed backup shows a red, indefinite error snackbar and
                                    // starts no download.
                                    int mActionBarColorSnack = getResources().getColor(R.color.popup_window_red_color); //snackbar color
                                    showSnackbar(getString(R.string.ERROR_CREATEBACKUP_FAILED), mActionBarColorSnack);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including a missing action or missing extras rejected by
                // requireNonNull, is logged and swallowed so the receiver never throws.
                Log.e("NodeDetailScreen","Websocket broadcast receiver trough exception.");
            }
        }
    };

    @Override
    public void onDestroy() {
        // Undoes the registration from onActivityCreated; requireNonNull throws if the fragment is
        // no longer attached to its activity.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    /**
     * The snackbar stays until replaced or dismissed and needs a view with id coordinatorLayout in
     * this page's layout.
     */
    private void showSnackbar(@NonNull String message, int mActionBarColor) {
        Snackbar snackbar = Snackbar
                .make(rootView.findViewById(R.id.coordinatorLayout), message, Snackbar.LENGTH_INDEFINITE);
        // Changing message text size and alignment
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        // The existing layout params are set back unchanged; only text size and centring actually
        // change.
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        snackbar.getView().setBackgroundColor(mActionBarColor);
        snackbar.show();
    }

    /**
     * Derives the saved name from the path. For example, "userBackup/b.gz" gives "b.gz", and
     * "x/y.gz" gives "xy.gz" because every slash is removed.
     */
    private void downloadManager(String url, @NonNull String fileName){
        String urlFile = "";
        if(fileName.contains("userBackup") && fileName.contains("/")){
            urlFile = fileName.replace("userBackup/","");
        } else if(fileName.contains("/")) {
            urlFile = fileName.replace("/","");
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setTitle(fileName);
        // The system shows a notification while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, urlFile);
        DownloadManager manager = (DownloadManager) Objects.requireNonNull(getContext()).getSystemService(Context.DOWNLOAD_SERVICE);
        // getSystemService may return null, in which case nothing is queued.
        if (manager != null) {
            manager.enqueue(request);
        }
    }

    /**
     * Saves the backup bytes under the same derived name as downloadManager, in app-private
     * storage, and offers it to other apps through a FileProvider content URI.
     */
    private void showShareSheet(@NonNull ResponseBody body, @NonNull String fileName) throws IOException {
        // A ResponseBody can be read only once, so the bytes are taken first.
        byte[] fileReader = body.bytes();
        String urlFile = "";
        if(fileName.contains("userBackup") && fileName.contains("/")){
            urlFile = fileName.replace("userBackup/","");
        } else if(fileName.contains("/")) {
            urlFile = fileName.replace("/","");
        }

        // MODE_PRIVATE replaces any earlier file with the same name.
        try (FileOutputStream fos = Objects.requireNonNull(getContext()).openFileOutput(urlFile, Context.MODE_PRIVATE)) {
            fos.write(fileReader);
        } catch (Exception e) {
            // A failed write is only printed; the share sheet is still opened for whatever file
            // exists.
            e.printStackTrace();
        }

        File file = Objects.requireNonNull(getContext()).getFileStreamPath(urlFile);
        // The authority must match a FileProvider declared for this package, and the file must lie
        // in one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".fileprovider", file);

        Intent shareIntent = new Intent();
        // The grant flags let the app the user picks open the content URI.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("application/gzip");
        // A chooser with no title lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(shareIntent, null));
    }

}
