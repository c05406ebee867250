/*
 * Lets the user pick backup targets with an FTP checkbox and a Dropbox checkbox, whose states
 * combine into the backup destination bitmask (bit 1 FTP, bit 2 Dropbox). Both boxes start from
 * the stored mask in the HomeeSettings from APILocalData. A listener goes only on the box of each
 * row that is shown. A tick change on such a box rebuilds the mask from both boxes, stores it in
 * settings and sends the whole settings object with updateBackupSettings.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;

public class SettingsBackupDestinationFragment extends Fragment
{
    CheckBox ftpServerCheckbox;
    CheckBox dropboxCheckbox;

    int homeeColor;
    /**
     * Settings object whose destination mask the checkbox listener overwrites before each send.
     */
    HomeeSettings settings;

    private View rootView;

    public SettingsBackupDestinationFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_settings_backup_destination_screen, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        ftpServerCheckbox = (CheckBox) rootView.findViewById(R.id.activity_settings_homee_backup_destination_checkbox);
        dropboxCheckbox = (CheckBox) rootView.findViewById(R.id.activity_settings_homee_backup_dropbox_checkbox);
        TextView ftpServerText = (TextView) rootView.findViewById(R.id.activity_settings_homee_backup_destination_ftp_server_row_name_text);


        // get homee color
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");
        // homeeColor tints both checkbox drawables below. settings supplies the availability flags
        // and the starting mask.
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        // set colors
        Drawable ftpServerCheckboxDrawable = getResources().getDrawable(R.drawable.selector_checkbox);
        ftpServerCheckboxDrawable.setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
        ftpServerCheckbox.setButtonDrawable(ftpServerCheckboxDrawable);

        Drawable dropboxCheckboxDrawable = getResources().getDrawable(R.drawable.selector_checkbox);
        dropboxCheckboxDrawable.setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
        dropboxCheckbox.setButtonDrawable(dropboxCheckboxDrawable);

        RelativeLayout ftpServerLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_backup_destination_ftp_server_row_layout);
        RelativeLayout dropboxLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_homee_backup_destination_dropbox_row_layout);

        // With FTP not enabled and Dropbox not connected, the FTP row shows a fallback text with
        // its checkbox hidden. No listener is attached, so this screen cannot change the
        // destination.
        if ((settings.getFtpEnabled() == 0) && (settings.getDropBoxConnected() == 0))
        {
            // set text if neither ftp nor dropbox is available
            ftpServerText.setText(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_DESTINATION_FALLBACK));
            ftpServerCheckbox.setVisibility(View.GONE);
            dropboxLayout.setVisibility(View.GONE);
        }
        else
        {
            // check checkbox
            if ((settings.getBackupDestination() & 1) > 0)
            {
                ftpServerCheckbox.setChecked(true);
            }
            else
            {
                ftpServerCheckbox.setChecked(false);
            }

            if ((settings.getBackupDestination() & 2) > 0)
            {
                dropboxCheckbox.setChecked(true);
            }
            else
            {
                dropboxCheckbox.setChecked(false);
            }

            // if ftp server is available
            if (settings.getFtpEnabled() == 1)
            {
                // The FTP row shows only when the FTP enabled flag is exactly 1. Any other value
                // hides the row.
                ftpServerText.setText(getString(R.string.SETTINGS_EXTENSIONS_FTP));
                ftpServerCheckbox.setVisibility(View.VISIBLE);
                updateBackUpSettings(ftpServerCheckbox);
            }
            else
            {
                // The hidden FTP checkbox keeps the state taken from the mask and still counts
                // when the Dropbox listener rebuilds the mask.
                ftpServerLayout.setVisibility(View.GONE);
            }

            // if dropbox is available
            if (settings.isHasDropbox() && settings.getDropBoxConnected() == 1)
            {
                // Reaching this branch requires isHasDropbox as well as a Dropbox connected flag
                // of 1.
                TextView dropboxText = (TextView) rootView.findViewById(R.id.activity_settings_homee_backup_destination_dropbox_row_name_text);

                dropboxLayout.setVisibility(View.VISIBLE);
                dropboxText.setText(getString(R.string.SETTINGS_EXTENSIONS_DROPBOX));
                updateBackUpSettings(dropboxCheckbox);
            }
            else
            {
                dropboxLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends nothing when called. It attaches a listener that recomputes and sends the destination
     * on each tick change of the given box.
     */
    private void updateBackUpSettings(CheckBox i_CheckBox)
    {
        i_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The mask is rebuilt from both boxes, not just the one that changed. For example,
                // FTP and Dropbox both ticked gives 1 | 2 = 3, unticking FTP then gives 2, and
                // both unticked gives 0.
                int destination = 0;

                if (ftpServerCheckbox.isChecked())
                {
                    destination = 1;
                }
                if (dropboxCheckbox.isChecked())
                {
                    destination |= 2;
                }
                Log.e("new destination", String.valueOf(destination));

                //update the backup settings
                settings.setBackupDestination(destination);
                // Sent immediately on every tick change, with the whole settings object.
                APICoreCommunication.getAPIReference(getContext()).updateBackupSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
    }
}
