package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.SetUpWifiNetworkScreen;
import com.torvevan.homee.smartphone.activities.SetUpWifiNetworkStandAloneModeFirstScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsWlanFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;

/**
 * Hub WLAN page: a switch that turns the hub's WLAN on or off, the network row that opens
 * SetUpWifiNetworkScreen in its settings variant to pick another network (that variant lists no
 * stand-alone row), and the stand-alone row that opens the hotspot steps in their settings variant.
 */
public class SettingsWlanFragment extends Fragment {

    private View rootView;
    private Switch wlanSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_wlan_switch_and_network, container, false);
        wlanSwitch = rootView.findViewById(R.id.settings_wlan_switch);

        // A click listener, so setting the stored state in onResume sends nothing.
        wlanSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlColorManager.setHomeeImageColor(wlanSwitch, getContext(), wlanSwitch.isChecked());
                APICoreCommunication.getAPIReference(getContext()).setWlanEnabled(wlanSwitch.isChecked() ? 1 : 0);
            }
        });

        rootView.findViewById(R.id.settings_wlan_network_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetUpWifiNetworkScreen.class);
                intent.putExtra("activity_name", SettingsWlanFragmentActivity.class.getSimpleName());
                startActivity(intent);
                requireActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        rootView.findViewById(R.id.settings_wlan_standalone_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetUpWifiNetworkStandAloneModeFirstScreen.class);
                intent.putExtra("activity_name", SettingsWlanFragmentActivity.class.getSimpleName());
                startActivity(intent);
                requireActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
        return rootView;
    }

    /**
     * Called by the host's onResume, so the page shows the stored state on every return, e.g.
     * after another network was chosen.
     */
    public void updateScreen() {
        HomeeSettings settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        wlanSwitch.setChecked(settings.getWlanEnabled() == 1);
        ControlColorManager.setHomeeImageColor(wlanSwitch, getContext(), settings.getWlanEnabled() == 1);
        ((TextView) rootView.findViewById(R.id.settings_wlan_network_ssid_text)).setText(settings.getWlanSSID());
    }
}
