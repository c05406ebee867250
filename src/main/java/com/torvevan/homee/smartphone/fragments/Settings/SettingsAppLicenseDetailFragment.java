/*
 * Reads a licence name from the fragment arguments, maps it to a bundled raw text resource and
 * copies that resource into the page's text view. onCreateView does everything in one pass.
 * Exactly two names are recognised, and a missing argument bundle counts as an empty name.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the full text of the licence named by the "license_name" argument. The texts of the
 * licences SettingsAppLicenseFragment lists are bundled as raw resources.
 */
public class SettingsAppLicenseDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_app_license_text, container, false);
        TextView licenseText = rootView.findViewById(R.id.settings_app_license_text);

        String licenseName = getArguments() != null ? getArguments().getString("license_name", "") : "";
        // A name without bundled text leaves the page empty.
        int rawID = 0;
        if ("Apache 2.0".equals(licenseName)) {
            rawID = R.raw.app_license_apache_2_0;
        } else if ("The MIT License (MIT)".equals(licenseName)) {
            rawID = R.raw.app_license_mit;
        }
        if (rawID != 0) {
            // The try-with-resources closes the stream even when a read fails.
            try (InputStream in = getResources().openRawResource(rawID)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at end of stream, so a 10000-byte text arrives as chunks of
                // 4096, 4096 and 1808 bytes.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded once at the end, so a UTF-8 character split across two
                // chunks is still decoded whole.
                licenseText.setText(out.toString("UTF-8"));
            } catch (IOException e) {
                // If reading fails, the text stays unset and the page is still returned.
                e.printStackTrace();
            }
        }
        return rootView;
    }
}
