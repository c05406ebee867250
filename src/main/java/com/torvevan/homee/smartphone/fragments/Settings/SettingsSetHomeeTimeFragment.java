/*
 * Compares the homee clock, taken from the cached homee settings, with the phone clock at minute
 * precision. It shows the homee date, time and time zone, and offers a sync button when the two
 * minutes differ. onActivityCreated colors and wires the button and then calls setScreenContent.
 * setScreenContent gets the homee minute from getHomeeTime, which also fills the time row, and the
 * phone minute from getSmartphoneTime. Tapping the button writes the phone's current time, in
 * seconds, into the settings object and sends it through updateHomeeSettings, then closes the
 * activity with a slide transition.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class SettingsSetHomeeTimeFragment extends Fragment {

    private Button synchronizeTimeButton;
    /**
     * Kept so that setScreenContent and getHomeeTime can look up views after onCreateView has
     * returned.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_set_homee_time, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");

        // The button must be assigned here, before setScreenContent runs, because that method sets
        // its visibility.
        synchronizeTimeButton = (Button) rootView.findViewById(R.id.fragment_settings_set_homee_time_synchronize_button);
        synchronizeTimeButton.setBackgroundColor(homeeColor);
        synchronizeTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings() != null) {
                    HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
                    long smartphoneTime = System.currentTimeMillis();
                    // Milliseconds are truncated to whole seconds since the epoch; for example,
                    // 1,700,000,000,123 ms becomes 1,700,000,000.
                    int seconds = (int) (smartphoneTime/1000);
                    homeeSettings.setTime(seconds);

                    APICoreCommunication.getAPIReference(getContext()).updateHomeeSettings(homeeSettings, AppSettings.getSettingsRef().getIsSimulationMode());
                }

                // The activity closes whether or not settings were present and whether or not an
                // update was sent.
                Objects.requireNonNull(getActivity()).finish();
                getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            }
        });

        setScreenContent();
    }

    public void setScreenContent() {
        TextView homeeInfo = (TextView) rootView.findViewById(R.id.fragment_settings_homee_time_info);

        // Times are compared in whole minutes
        long homeeTime = getHomeeTime();
        long smartphoneTime = getSmartphoneTime();
        // When no settings are cached, getHomeeTime returns 0, which differs from the phone
        // minute, so the button is shown. INVISIBLE hides the button but keeps its space in the
        // layout.
        if (homeeTime != smartphoneTime) {
            synchronizeTimeButton.setVisibility(View.VISIBLE);

            homeeInfo.setText(getString(R.string.SETTINGS_SCREEN_CHANGETIME_INFO_ACTIONREQUIRED));
        }
        else {
            synchronizeTimeButton.setVisibility(View.INVISIBLE);

            homeeInfo.setText(getString(R.string.SETTINGS_SCREEN_CHANGETIME_INFO_NOACTIONREQUIRED));
        }

        HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        if (homeeSettings != null) {
            // The stored time zone is decoded before it is displayed.
            String timezone = Functions.decodeUTF(homeeSettings.getTimeZone());
            TextView timezoneTextView = rootView.findViewById(R.id.fragment_settings_show_timezone_row_description_text);
            timezoneTextView.setText(timezone);
        }
    }

    private long getHomeeTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        // These stay at 0 and at the empty string when no settings exist, so the time row is
        // blanked.
        long timeInminutes = 0;
        String timeString = "";
        if (homeeSettings != null) {
            String timezone = Functions.decodeUTF(homeeSettings.getTimeZone());
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an
            // unknown zone formats in GMT.
            dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
            timeFormat.setTimeZone(TimeZone.getTimeZone(timezone));

            long timeInMilliseconds = 0;
            // In simulation mode the phone clock stands in for the homee clock, so the minutes
            // match unless a minute boundary passes between this call and getSmartphoneTime.
            if (AppSettings.getSettingsRef().getIsSimulationMode()) {
                timeInMilliseconds = System.currentTimeMillis();
            }
            else {
                // The settings time is in seconds. The long literal makes the multiplication run
                // in long arithmetic.
                timeInMilliseconds = homeeSettings.getTime() * 1000L;
            }
            // Integer division truncates to whole minutes; for example, 1,700,000,040,000 ms /
            // 1000 / 60 = 28,333,334.
            timeInminutes = timeInMilliseconds/1000/60;

            String datePart = dateFormat.format(new Date(timeInMilliseconds));
            String timePart = timeFormat.format(new Date(timeInMilliseconds));
            // Produces the row text in the pattern "dd.MM.yy | HH:mm", in the homee time zone.
            timeString = datePart + " | " + timePart;
        }

        TextView textView = ((TextView) rootView.findViewById(R.id.fragment_settings_set_homee_time_homee_time_row_description_text));
        textView.setText(timeString);

        return timeInminutes;
    }

    /**
     * Truncates to whole minutes since the epoch, the same unit getHomeeTime returns, so the two
     * can be compared directly.
     */
    private long getSmartphoneTime() {
        long milliseconds = System.currentTimeMillis();
        long seconds = milliseconds/1000;
        long minutes = seconds/60;

        return minutes;
    }
}
