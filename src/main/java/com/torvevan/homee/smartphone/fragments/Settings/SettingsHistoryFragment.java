/*
 * Shows whether the homee attribute history is enabled, opens a separate configuration screen for
 * it, and offers a confirmed reset of the stored history. The view is inflated in onCreateView and
 * the rows are wired in onActivityCreated. onResume reloads the state label from the locally
 * cached settings, so a change made on the configuration screen shows up on return. The reset runs
 * through a dialog whose positive button asks the core API to clear the history, passing the
 * simulation flag from the app settings.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHistoryConfigFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;

public class SettingsHistoryFragment extends Fragment {
    private View rootView;
    /**
     * Color taken from the helper in onActivityCreated and applied to the reset row title.
     */
    int homeeColor;
    /**
     * Local copy of the homee settings, replaced on every resume so the label follows the latest
     * cached values.
     */
    HomeeSettings settings;
    /**
     * Label of the state row, assigned in onActivityCreated; the lifecycle runs that before
     * onResume, so onResume can write to it.
     */
    private TextView autoExportState;
    /**
     * Holds the most recently built reset dialog so its button listeners can cancel it through
     * this field.
     */
    private AlertDialog alertDialog;
    
    // --------------------------------------------- ANDROID LIFECYCLE  --------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_history_screen, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        // reload the settings
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        // Only the value 1 counts as enabled; 0 or any other value shows the disabled text.
        if( settings.getHistoryEnabled() == 1 ){
            autoExportState.setText(getResources().getString(R.string.GENERAL_ENABLED));
        } else {
            autoExportState.setText(getResources().getString(R.string.GENERAL_DISABLED));
        }

        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are looked up here, after onCreateView has inflated rootView.
        RelativeLayout rl_auto_export = rootView.findViewById(R.id.activity_settings_homee_history_state_row_layout);
        TextView titleText_reset_history = rootView.findViewById(R.id.activity_settings_homee_history_reset_row_name_text);
        autoExportState = rootView.findViewById(R.id.activity_settings_homee_history_state_row_description_text);

        // get the local homee settings
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        // get homee color
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),"");

        // check if history is enabled and set state text accordingly
        if( settings.getHistoryEnabled() == 1 ){
            autoExportState.setText(getResources().getString(R.string.GENERAL_ENABLED));
        } else {
            autoExportState.setText(getResources().getString(R.string.GENERAL_DISABLED));
        }

        // navigate on click
        rl_auto_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity can be null if the fragment is detached when the click arrives, so
                // navigation is skipped in that case.
                if( getActivity() != null ){
                    Intent intent = new Intent(getActivity(), SettingsHistoryConfigFragmentActivity.class);
                    startActivity(intent);
                    // Slide in from the right, matching forward navigation into the configuration
                    // screen.
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            }
        });

        // set color of the reset title
        titleText_reset_history.setTextColor(homeeColor);

        // show alert dialog for reset history
        RelativeLayout rl_reset_history = rootView.findViewById(R.id.activity_settings_homee_history_reset_row_layout);
        rl_reset_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header and description are resolved at click time and passed in, so
                // showResetHistory only builds and shows the dialog.
                showResetHistory(getString(R.string.SETTINGS_SCREEN_CUBE_PROMPT_RESETHISTORY_HEADER), getString(R.string.SETTINGS_SCREEN_CUBE_PROMPT_RESETHISTORY_DESCRIPTION));
            }
        });
    }

    // ------------------------------------------ ALERT DIALOG FOR RESET HISTORY -----------------------------------

    private void showResetHistory(String header,String description){

        // set text and show alert dialog for deleting attribute history
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set title
        alertDialogBuilder.setTitle(header);
        // set message
        alertDialogBuilder.setMessage(description);
        alertDialogBuilder
                .setInverseBackgroundForced(true);

        // The dialog is created first and its buttons are added afterwards with setButton, so the
        // listeners can refer to the alertDialog field that now holds it.
        alertDialog=alertDialogBuilder.create();
        // The positive button sends the reset request with the simulation flag from the app
        // settings, then closes the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_RESET), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // reset the history on the cube
                APICoreCommunication.getAPIReference(getContext()).resetAttributeHistory(AppSettings.getSettingsRef().getIsSimulationMode());
                alertDialog.cancel();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog; no request is sent.
                alertDialog.cancel();
            }
        });

        // show it
        alertDialog.show();
    }
    


}
