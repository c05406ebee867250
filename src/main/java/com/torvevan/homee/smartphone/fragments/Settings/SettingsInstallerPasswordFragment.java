/*
 * Shows a newly drawn five-digit numeric password beside the UID from the locally cached settings,
 * applies that password to the installer user through the core API, and lets the user copy both
 * values to the clipboard. All of the work runs once in onActivityCreated, after onCreateView has
 * stored the root view that every widget lookup uses. A new password is drawn each time the view
 * is created, so the digits on screen, the value passed to updateUser and the copied text agree
 * only within one creation.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.ExtensionsManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public class SettingsInstallerPasswordFragment extends Fragment {

    private View rootView;

    /**
     * Filled from the local data cache in onActivityCreated and only searched for the installer
     * user.
     */
    ArrayList<User> users;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings_installer_password, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((TextView) rootView.findViewById(R.id.fragment_settings_troubleshooting_support_homee_id_text)).setText(APILocalData.getAPILocalDataReference(getActivity()).getHomeeSettings().getUid());

        TextView passwordTestView = (TextView) rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_test);

        // Five draws from ten digits with SecureRandom give a value from 00000 to 99999, and
        // digits may repeat or lead with zero: drawing 0, 7, 7, 3, 1 gives 07731.
        char[] chars = "0123456789".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < 5; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }

        // Kept as a string so leading zeros survive. The same value is displayed, passed to
        // updateUser and copied.
        final String password = sb.toString();

        // Each substring takes one character, at positions 0 through 4, for its own digit box. The
        // builder always holds exactly five characters, so these indices stay in range.
        String numero_uno = sb.substring(0, 1);
        String numero_due = sb.substring(1, 2);
        String numero_tre = sb.substring(2, 3);
        String numero_quatro = sb.substring(3, 4);
        String numero_cinque = sb.substring(4, 5);

        ((TextView) rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_number_one)).setText("" + numero_uno);
        ((TextView) rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_number_two)).setText("" + numero_due);
        ((TextView) rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_number_three)).setText("" + numero_tre);
        ((TextView) rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_number_four)).setText("" + numero_quatro);
        ((TextView) rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_number_five)).setText("" + numero_cinque);

        users = APILocalData.getAPILocalDataReference(getContext()).getUsers();
        // getInstallerUser may return null. In that case no user is changed and the displayed
        // password is not applied.
        final User user = ExtensionsManager.getInstallerUser(users,getContext());

        if (user != null) {
            // Access is set to 1 on the local User object before it is passed to updateUser,
            // together with the new password and the simulation-mode flag.
            user.setAccess(1);
            APICoreCommunication.getAPIReference(getContext()).updateUser(user, password, AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
        }

        final String homeeIdText = "ID: " +  APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid();
        final String homeeIdPassword = "PW: " + password;
        // With UID abc and password 07731 this gives "ID: abc PW: 07731". The listener captures
        // this string, so every click copies the same text.
        String copyString = homeeIdText + " " + homeeIdPassword;

        Button copyToClipboard = (Button) rootView.findViewById(R.id.fragment_settings_troubleshooting_support_copy_password_button);
        copyToClipboard.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getActivity(), ""));

        copyToClipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                // The clip has an empty label and plain-text content.
                ClipData clip = ClipData.newPlainText("", copyString);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(getContext(),getString(R.string.GENERAL_COPY_TO_CLIPBOARD), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
