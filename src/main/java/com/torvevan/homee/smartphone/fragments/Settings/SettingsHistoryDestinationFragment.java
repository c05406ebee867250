/*
 * Lets the user choose where the history export goes, with FTP and Dropbox checkboxes that
 * together form the destination bitmask in the HomeeSettings from APILocalData. onActivityCreated
 * tints both checkboxes and restores their checked state from the stored bits. It shows each row
 * only when that service is available, or shows a fallback text when FTP is not enabled and
 * Dropbox is not connected. Each change listener rebuilds the whole bitmask from both checkboxes
 * and sends the settings at once.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;

public class SettingsHistoryDestinationFragment extends Fragment
{
    HomeeSettings settings;
    private View rootView;
    int homeeColor;
    CheckBox ftpServerCheckbox;
    CheckBox dropboxCheckbox;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_settings_backup_destination_screen, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        ftpServerCheckbox = rootView.findViewById(R.id.activity_settings_homee_backup_destination_checkbox);
        dropboxCheckbox = rootView.findViewById(R.id.activity_settings_homee_backup_dropbox_checkbox);

        TextView ftpDescriptionText = rootView.findViewById(R.id.activity_settings_homee_backup_destination_ftp_server_row_name_text);

        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");

        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        Drawable checkboxBackground = getResources().getDrawable(R.drawable.selector_checkbox);
        checkboxBackground.setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
        ftpServerCheckbox.setButtonDrawable(checkboxBackground);

        Drawable dropboxCheckboxBackground = getResources().getDrawable(R.drawable.selector_checkbox);
        dropboxCheckboxBackground.setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
        dropboxCheckbox.setButtonDrawable(dropboxCheckboxBackground);

        RelativeLayout ftpRowLayout = rootView.findViewById(R.id.activity_settings_homee_backup_destination_ftp_server_row_layout);
        RelativeLayout dropboxRowLayout = rootView.findViewById(R.id.activity_settings_homee_backup_destination_dropbox_row_layout);

        // Neither service is available, so the FTP row is reused for a fallback text with its
        // checkbox hidden, the Dropbox row is hidden, and no listeners are attached.
        if (settings.getFtpEnabled() == 0 && settings.getDropBoxConnected() == 0)
        {
            ftpDescriptionText.setText(getString(R.string.SETTINGS_SCREEN_EXTENSIONS_DESTINATION_FALLBACK));
            ftpServerCheckbox.setVisibility(View.GONE);
            dropboxRowLayout.setVisibility(View.GONE);
        }
        else
        {
            // Bit 1 marks FTP and bit 2 Dropbox. Checked states are restored before any listener
            // is attached below, so restoring them sends nothing.
            if ((settings.getHistoyDestination() & 1) > 0)
            {
               ftpServerCheckbox.setChecked(true);
            }
            else
            {
                ftpServerCheckbox.setChecked(false);
            }

            if ((settings.getHistoyDestination() & 2) > 0)
            {
               dropboxCheckbox.setChecked(true);
            }
            else
            {
                dropboxCheckbox.setChecked(false);
            }

            if (settings.getFtpEnabled() == 1)
            {
                ftpDescriptionText.setText(getString(R.string.SETTINGS_EXTENSIONS_FTP));
                ftpServerCheckbox.setVisibility(View.VISIBLE);
                // The FTP listener is attached only when its row is shown.
                updateBackUpSettings(ftpServerCheckbox);
            }
            else
            {
                ftpRowLayout.setVisibility(View.GONE);
            }

            // Dropbox needs both the feature flag and a live connection. For example, FTP enabled
            // with Dropbox not connected shows only the FTP row.
            if (settings.isHasDropbox() && settings.getDropBoxConnected() == 1)
            {
                TextView dropboxDescriptionText = rootView.findViewById(R.id.activity_settings_homee_backup_destination_dropbox_row_name_text);
                dropboxRowLayout.setVisibility(View.VISIBLE);
                dropboxDescriptionText.setText(getString(R.string.SETTINGS_EXTENSIONS_DROPBOX));
                updateBackUpSettings(dropboxCheckbox);
            }
            else
            {
                dropboxRowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recomputes the destination from both checkboxes, not just the one that changed. For example,
     * FTP checked alone gives 1, both checked gives 3 and none gives 0. A hidden checkbox still
     * holds the state restored from its bit, so that bit is kept when the visible one changes.
     */
    private void updateBackUpSettings(final CheckBox checkbox)
    {
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                int newDestination = 0;

                if (ftpServerCheckbox.isChecked())
                {
                    newDestination = 1;
                }
                if (dropboxCheckbox.isChecked())
                {
                    newDestination |= 2;
                }
                Log.e("new destination", String.valueOf(newDestination));
                settings.setHistoyDestination(newDestination);

                APICoreCommunication.getAPIReference(getContext()).updateHistoryExportSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
    }
}
