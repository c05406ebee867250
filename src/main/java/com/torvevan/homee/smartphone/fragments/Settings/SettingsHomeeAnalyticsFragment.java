/*
 * Presents a switch that turns homee analytics on or off and pushes each change to the homee.
 * onActivityCreated reads the locally cached settings and sets the switch and its color from the
 * analytics value. Only after that does it attach the listener, so the initial setChecked call
 * sends no update. Every toggle writes 1 or 0 into the same settings object and passes that whole
 * object through the core API.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;

public class SettingsHomeeAnalyticsFragment extends Fragment {
    private View rootView;
    /**
     * Loaded once in onActivityCreated and changed in place by the switch listener; the whole
     * object, not only the analytics value, is passed to updateHomeeSettings.
     */
    HomeeSettings homeeSettings;

    // --------------------------------------------- ANDROID LIFECYCLE  --------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_analytics_screen, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // activate / deactivate analytics per local btn switch
        final Switch helperSwitch = (Switch) rootView.findViewById(R.id.activity_settings_analytics_row_toggle_button);

        // get stored info for analytics
        homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        // if homee analytics are enabled
        if (homeeSettings.getAnalytics() == 1) {
            helperSwitch.setChecked(true);
            // set color of the switch
            ControlColorManager.setHomeeImageColor(helperSwitch, getContext(), true);
        } else {
            // if they're disabled
            helperSwitch.setChecked(false);
            // set color of the switch
            ControlColorManager.setHomeeImageColor(helperSwitch, getContext(), false);
        }

        // listen for changes on switch btn
        helperSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is the new state after the tap; for example, switching on sets
                // analytics to 1, recolors the switch and sends the settings with the simulation
                // flag from the app settings.
                if (isChecked) {
                    // enable analytics
                    homeeSettings.setAnalytics(1);

                    // set color of the switch
                    ControlColorManager.setHomeeImageColor(helperSwitch, getContext(), true);
                    // update settings
                    APICoreCommunication.getAPIReference(getContext()).updateHomeeSettings(homeeSettings, AppSettings.getSettingsRef().getIsSimulationMode());
                } else {
                    // disable analytics
                    homeeSettings.setAnalytics(0);

                    // set color of the switch
                    ControlColorManager.setHomeeImageColor(helperSwitch, getContext(), false);
                    // update settings
                    APICoreCommunication.getAPIReference(getContext()).updateHomeeSettings(homeeSettings, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only defers to the base class; no cleanup is done here.
        super.onDestroy();
    }
}
