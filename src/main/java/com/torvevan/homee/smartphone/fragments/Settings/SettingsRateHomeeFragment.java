/*
 * Inflates the rating page and wires its button to an ACTION_VIEW intent. The intent's market
 * details link is built from this app's own package name.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;

/**
 * Rating page: its button opens this app's page in the store app.
 */
public class SettingsRateHomeeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_rate_app, container, false);
        rootView.findViewById(R.id.settings_rate_app_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is read when the button is clicked rather than stored earlier.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName()));
                startActivity(intent);
            }
        });
        return rootView;
    }
}
