/*
 * Shows a switch for a developer mode and, while that mode is on, a second switch for proxy
 * selection. Both flags are read from and written to the "MyPrefsFile" shared preferences.
 * Switching the mode switch shows or hides the header and proxy rows. The current proxy flag is
 * cached in a field so the proxy switch reflects the latest choice whenever the rows reappear.
 */
package com.torvevan.homee.smartphone.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;

public class SecretDevModeFragment extends Fragment {

	private View rootView;
	Switch secretDevModeSwitch, newProxySwich;
	RelativeLayout headerLayout, proxyLayout;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	/**
	 * Cached "show_proxy" value, kept in sync by the proxy switch so a later activation shows the
	 * current choice.
	 */
	boolean shwoProxySelection = false;
	boolean isSecretDevMode = false;
	String homeeID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// get the view
		rootView = inflater.inflate(R.layout.fragment_secret_dev_mode_screen, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		secretDevModeSwitch = (Switch) rootView.findViewById(R.id.activity_super_secret_dev_mode_switch);
		newProxySwich = (Switch) rootView.findViewById(R.id.activity_super_secret_dev_mode_proxy_switch);
		proxyLayout = (RelativeLayout) rootView.findViewById(R.id.activity_super_secret_dev_mode_proxy_row_layout);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.activity_super_secret_dev_mode_header_row_layout);
		pref = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		// A single editor is reused, and each put is followed by apply, which writes
		// asynchronously.
		editor = pref.edit();
		shwoProxySelection = pref.getBoolean("show_proxy", false);
		isSecretDevMode = pref.getBoolean("secret_dev_Mode", false);
		// Appends "_proxy" to the stored homee uid, so a uid of "abc" gives "abc_proxy".
		homeeID = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid() + "_proxy";

		if (isSecretDevMode) {
			secretDevModeSwitch.setChecked(true);
		} else {
			secretDevModeSwitch.setChecked(false);
		}

		// The row visibility follows the switch state restored from preferences.
		if (secretDevModeSwitch.isChecked()) {
			settingsActivatedLayout();
		} else {
			settingsDeactivatedLayout();
		}

		// A click listener fires only on user taps, so the programmatic setChecked above does not
		// write preferences.
		secretDevModeSwitch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (secretDevModeSwitch.isChecked()) {
					editor.putBoolean("secret_dev_Mode", true).apply();
					settingsActivatedLayout();
				} else {
					editor.putBoolean("secret_dev_Mode", false).apply();
					settingsDeactivatedLayout();
				}
			}
		});
	}

	/** actions that have to do when the secretDev Mode is activated */
	public void settingsActivatedLayout() {
		headerLayout.setVisibility(View.VISIBLE);
		proxyLayout.setVisibility(View.VISIBLE);
		// The switch starts from the last stored value.
		if (shwoProxySelection) {
			newProxySwich.setChecked(true);
		} else {
			newProxySwich.setChecked(false);
		}

		// Attached on every activation, and each new listener replaces the previous one.
		newProxySwich.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shwoProxySelection = newProxySwich.isChecked();
				if (newProxySwich.isChecked()) {
					editor.putBoolean("show_proxy", true).apply();
				} else {
					editor.putBoolean("show_proxy", false).apply();
				}
			}
		});

	}

	/** actions that have to do when the secretDev Mode is deactivated */
	public void settingsDeactivatedLayout() {
		// Hiding the rows leaves the stored "show_proxy" value unchanged.
		headerLayout.setVisibility(View.GONE);
		proxyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}
}
