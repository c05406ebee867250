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

/**
 * Settings screen with one switch that turns the weather extension on or off and sends the change
 * at once.
 */
public class SettingsWeatherFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_weather_extension, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Switch weatherSwitch = (Switch) rootView.findViewById(R.id.settings_weather_extension_switch);

        // The state is set before the listener is attached, so restoring it sends nothing.
        boolean enabled = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getWeatherEnabled() == 1;
        weatherSwitch.setChecked(enabled);
        ControlColorManager.setHomeeImageColor(weatherSwitch, getContext(), enabled);

        weatherSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ControlColorManager.setHomeeImageColor(weatherSwitch, getContext(), isChecked);
                // updateWeather compares this copy with the stored settings and sends only a change.
                HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
                homeeSettings.setWeatherEnabled(isChecked ? 1 : 0);
                APICoreCommunication.getAPIReference(getContext()).updateWeather(homeeSettings, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
    }
}
