/*
 * Builds the app-info settings page: a version row, a link to the license list, a switch for a
 * long-press preference and a switch for biometric sign-in. onCreateView inflates the layout into
 * rootView, and onActivityCreated then runs the four setup methods; each one finds its views in
 * rootView, so none may run earlier. The long-press switch persists a boolean "longPress" in the
 * private "MyPrefsFile" store. The authentication switch persists an int "authActive" (1 on, 0
 * off) in the default shared preferences. Both switches recolour themselves through
 * ControlColorManager whenever their checked state is set.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsAppLicenseFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.BiometricUtils;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class SettingsAppInfoFragment extends Fragment {

    private View rootView;

    public SettingsAppInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(
                R.layout.fragment_settings_app_info, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        appVersionLayout();
        licenseLayout();
        clicklistenerLayout();
        authLayout();
    }

    private void appVersionLayout(){
        TextView versionText = rootView.findViewById(R.id.fragment_settings_version_row_description_text);

        PackageInfo pInfo = null;
        try {
            // requireNonNull turns a detached fragment into a NullPointerException here; only a
            // missing package is caught, and that leaves pInfo null.
            pInfo = Objects.requireNonNull(getContext()).getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // With no package info the row keeps its layout text and gets no click listener.
        if (pInfo != null) {
            // The text shows the name and then the code in brackets, so a name N with code C reads
            // "N (C)"; it is final so the click listener can capture it.
            final String versionName = pInfo.versionName + " (" + pInfo.versionCode + ")";
            versionText.setText(versionName);
            versionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copy the app version to clipboard.
                    ClipboardManager clipboard = (ClipboardManager) Objects.requireNonNull(getContext()).getSystemService(Context.CLIPBOARD_SERVICE);
                    // getSystemService can return null; then nothing is copied, but the toast
                    // below still appears.
                    if (clipboard != null)
                        clipboard.setPrimaryClip(ClipData.newPlainText("", versionName));

                    Toast.makeText(getContext(), getString(R.string.SETTINGS_COPY_APP_VERSION), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void licenseLayout(){
        RelativeLayout langLayout = rootView.findViewById(R.id.fragment_settings_license_row_layout);
        langLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingsAppLicenseFragmentActivity.class);
                startActivity(intent);
                // Called right after startActivity so that the slide animations apply to that
                // transition.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    private void clicklistenerLayout(){
        String infoText = getString(R.string.ANDROID_SETTINGS_LONGCLICK_INFO);
        TextView info = rootView.findViewById(R.id.fragment_settings_clicklistener_info_text);
        info.setText(infoText);

        final Switch aSwitch = rootView.findViewById(R.id.fragment_settings_clicklistener_switch);

        final SharedPreferences preferences = Objects.requireNonNull(getActivity()).getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Defaults to false, so the switch starts off until the user has turned it on once.
        final boolean longPress = preferences.getBoolean("longPress", false);
        if (longPress) {
            aSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(aSwitch, getContext(), true);
        } else {
            aSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(aSwitch, getContext(), false);
        }

        // A Switch toggles itself before running its click listener, so isChecked here is already
        // the new state that gets stored; apply writes it asynchronously.
        aSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aSwitch.isChecked()) {
                    preferences.edit().putBoolean("longPress", true).apply();
                    ControlColorManager.setHomeeImageColor(aSwitch, getContext(), true);
                } else {
                    preferences.edit().putBoolean("longPress", false).apply();
                    ControlColorManager.setHomeeImageColor(aSwitch, getContext(), false);
                }
            }
        });
    }

    private void authLayout(){
        final RelativeLayout langLayout = rootView.findViewById(R.id.fragment_settings_authentification_row_layout);
        final RelativeLayout langInfoLayout = rootView.findViewById(R.id.fragment_settings_authentification_info_layout);

        // All three stay false when the SDK check fails, and that then hides both authentication
        // rows below.
        boolean hasFingerPrint = false;
        boolean isPermissionEnabled = false;
        boolean isHardwareSupported = false;

        if (BiometricUtils.isSdkVersionSupported()) {
            hasFingerPrint = BiometricUtils.isFingerprintAvailable(getContext());
            isPermissionEnabled = BiometricUtils.isPermissionGranted(getContext());
            isHardwareSupported = BiometricUtils.isHardwareSupported(getContext());
        }

        // Only hardware support decides visibility; missing fingerprints or a missing permission
        // still show the row and are reported when it is tapped.
        if (isHardwareSupported) {
            langLayout.setVisibility(View.VISIBLE);
            showAuthLayout(hasFingerPrint, isPermissionEnabled);
        } else {
            langLayout.setVisibility(View.GONE);
            langInfoLayout.setVisibility(View.GONE);
        }
    }

    private void showAuthLayout(final boolean hasFingerPrint, final boolean isPermissionEnabled){
        final Switch aSwitch = rootView.findViewById(R.id.fragment_settings_authentification_switch);

        // A different store from the one the long-press switch uses, so the two keys live apart.
        final SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final int authState = app_preferences.getInt("authActive", 0);

        // A stored 1 shows as on only while fingerprints exist and permission is granted.
        // Otherwise the switch shows off, but the stored value stays unchanged until the user
        // taps.
        if (authState == 1 && hasFingerPrint && isPermissionEnabled) {
            aSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(aSwitch, getContext(), true);
        } else {
            aSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(aSwitch, getContext(), false);
        }

        // The two flags were captured when the page was set up, so enrolling a fingerprint or
        // granting permission later takes effect only after this page is built again.
        aSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On either failure the switch is forced back off and nothing is written, so the
                // stored state stays as it was.
                if (!hasFingerPrint) {
                    showSnackbarError(getString(R.string.ERROR_AUTHENTICATION_ANDROID_NO_FINGERPRINTS), 12);
                    aSwitch.setChecked(false);
                    ControlColorManager.setHomeeImageColor(aSwitch, getContext(), false);
                } else if (!isPermissionEnabled) {
                    showSnackbarError(getString(R.string.ERROR_AUTHENTICATION_ANDROID_PERMISSION_NOT_GRANTED), 12);
                    aSwitch.setChecked(false);
                    ControlColorManager.setHomeeImageColor(aSwitch, getContext(), false);
                }
                else
                    handleOnClickIfWorks(aSwitch, app_preferences);
            }
        });
    }

    /**
     * Shows msg on a red Snackbar anchored to the settings layout, with its text centred at
     * textSizeSP scaled pixels; callers pass 12.
     */
    private void showSnackbarError(String msg, int textSizeSP) {
        LinearLayout settings_layout = rootView.findViewById(R.id.fragment_settings_app_layout);
        Snackbar snackbar = Snackbar.make(settings_layout, msg, Snackbar.LENGTH_LONG);

        final TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        final ViewGroup.LayoutParams params = textView.getLayoutParams();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.popup_window_red_color));

        snackbar.show();
    }

    /**
     * Persists the switch's new state and is reached only after both the fingerprint and the
     * permission checks pass. Checked stores 1 and unchecked stores 0, and the colour follows the
     * same state.
     */
    private void handleOnClickIfWorks(Switch aSwitch, SharedPreferences app_preferences){
        if (aSwitch.isChecked()) {
            aSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(aSwitch, getContext(), true);

            SharedPreferences.Editor editor = app_preferences.edit();
            editor.putInt("authActive", 1);
            editor.apply();
        } else {
            aSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(aSwitch, getContext(), false);

            SharedPreferences.Editor editor = app_preferences.edit();
            editor.putInt("authActive", 0);
            editor.apply();
        }
    }
}
