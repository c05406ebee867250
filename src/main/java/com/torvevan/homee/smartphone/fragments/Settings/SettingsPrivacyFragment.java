/*
 * Shows three privacy toggles, for automatic location, weather and analytics, bound to one
 * HomeeSettings object read from local data. onActivityCreated first looks up the views, then sets
 * each toggle from its 0/1 setting and attaches a change listener. The weather toggle is set up
 * only for admins, and the analytics toggle only when the beta value is 0 or simulation mode is
 * on. Each change recolours the switch at once and, 500 ms later, writes the new 0/1 value into
 * the shared settings object and sends it to the core API. Location and analytics go through
 * updateHomeeSettings, and weather goes through updateWeather.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;

public class SettingsPrivacyFragment extends Fragment {

    RelativeLayout locationLayout;
    RelativeLayout weatherLayout;
    RelativeLayout analyticsLayout;

    Switch location;
    Switch weather;
    Switch analytics;

    /**
     * Shared by all three listeners, so each update sends the object with every field as last set,
     * not only the field that changed.
     */
    HomeeSettings settings;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_privacy_settings, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run first, because the settings methods below use the layout and switch fields it
        // assigns.
        getLayouts();

        User currentUser = HelperFunctions.getCurrentLogedUser(getActivity().getApplicationContext());

        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        locationSettings();
        // The weather row is hidden for non-admins, and in that case its switch gets no listener.
        if (currentUser != null && currentUser.getRole() == Defines.CAUserRoleAdmin) {
            weatherSettings();
        } else {
            weatherLayout.setVisibility(View.GONE);
        }

        // When the beta value is non-zero and simulation mode is off, homeeAnalyticsSettings is
        // not called, so the analytics row keeps the layout's visibility and its switch gets no
        // listener.
        if (settings.getBeta() == 0 || AppSettings.getSettingsRef().getIsSimulationMode()) {
            homeeAnalyticsSettings();
        }
    }

    public void getLayouts() {
        locationLayout = rootView.findViewById(R.id.activity_settings_privacy_location_row_layout);
        weatherLayout = rootView.findViewById(R.id.activity_settings_privacy_weather_row_layout);
        analyticsLayout = rootView.findViewById(R.id.activity_settings_privacy_homee_analytics_row_layout);
        location = rootView.findViewById(R.id.activity_settings_privacy_location_row_toggle_button);
        weather = rootView.findViewById(R.id.activity_settings_privacy_weather_row_toggle_button);
        analytics = rootView.findViewById(R.id.activity_settings_privacy_homee_analytics_row_toggle_button);
    }

    public void locationSettings() {
        locationLayout.setVisibility(View.VISIBLE);
        // The switch is checked before its listener is attached, so loading the stored value does
        // not send an update.
        if (settings.getAutomaticLocation() == 1) {
            location.setChecked(true);
            ControlColorManager.setHomeeImageColor(location, getContext(), true);
        } else {
            location.setChecked(false);
            ControlColorManager.setHomeeImageColor(location, getContext(), false);
        }

        location.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ControlColorManager.setHomeeImageColor(location, getContext(), true);
                    // The settings object is changed only when the delayed runnable fires, 500 ms
                    // after the switch changes colour; the API call then sends the whole settings
                    // object.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            settings.setAutomaticLocation(1);
                            // Uses the switch's application context, so the delayed call does not
                            // depend on the fragment's own context.
                            APICoreCommunication.getAPIReference(location.getContext().getApplicationContext()).updateHomeeSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }, 500);
                } else {
                    ControlColorManager.setHomeeImageColor(location, getContext(), false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            settings.setAutomaticLocation(0);
                            APICoreCommunication.getAPIReference(location.getContext().getApplicationContext()).updateHomeeSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }, 500);
                }
            }
        });
    }

    public void weatherSettings() {
        weatherLayout.setVisibility(View.VISIBLE);
        // A value of 1 means enabled; any other value shows the switch off.
        if (settings.getWeatherEnabled() == 1) {
            weather.setChecked(true);
            ControlColorManager.setHomeeImageColor(weather, getContext(), true);
        } else {
            weather.setChecked(false);
            ControlColorManager.setHomeeImageColor(weather, getContext(), false);
        }

        weather.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ControlColorManager.setHomeeImageColor(weather, getContext(), true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            settings.setWeatherEnabled(1);
                            // Weather changes go through updateWeather rather than
                            // updateHomeeSettings, with the same settings object.
                            APICoreCommunication.getAPIReference(weather.getContext().getApplicationContext()).updateWeather(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }, 500);
                } else {
                    ControlColorManager.setHomeeImageColor(weather, getContext(), false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The dashboard's weather tile is removed before the disabled flag is
                            // stored and sent.
                            DashboardFragment.removeWeatherTile();
                            settings.setWeatherEnabled(0);
                            APICoreCommunication.getAPIReference(weather.getContext().getApplicationContext()).updateWeather(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }, 500);
                }
            }
        });
    }

    public void homeeAnalyticsSettings() {
        analyticsLayout.setVisibility(View.VISIBLE);
        // Same pattern as location: 1 shows the switch on, and any other value shows it off,
        // before the listener is attached.
        if (settings.getAnalytics() == 1) {
            analytics.setChecked(true);
            ControlColorManager.setHomeeImageColor(analytics, getContext(), true);
        } else {
            analytics.setChecked(false);
            ControlColorManager.setHomeeImageColor(analytics, getContext(), false);
        }

        analytics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ControlColorManager.setHomeeImageColor(analytics, getContext(), true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stores 1 for enabled and 0 for disabled in the shared settings, then
                            // sends them with updateHomeeSettings, passing the current
                            // simulation-mode flag.
                            settings.setAnalytics(1);
                            APICoreCommunication.getAPIReference(analytics.getContext().getApplicationContext()).updateHomeeSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }, 500);
                } else {
                    ControlColorManager.setHomeeImageColor(analytics, getContext(), false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            settings.setAnalytics(0);
                            APICoreCommunication.getAPIReference(analytics.getContext().getApplicationContext()).updateHomeeSettings(settings, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }, 500);
                }
            }
        });
    }
}
