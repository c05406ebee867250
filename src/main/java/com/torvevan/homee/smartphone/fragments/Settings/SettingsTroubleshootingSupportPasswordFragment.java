/*
 * Shows the ID from local settings and a newly generated five-digit PIN, one digit per text view,
 * and makes that PIN the support user's password. An existing support user gets the new password
 * and access value 1; otherwise a user named homeesupport is added with that PIN. The copy button
 * puts "ID: <uid> PW: <pin>" on the clipboard. All of this runs in onActivityCreated, so each time
 * it runs a new PIN is generated and sent again.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * Used for giving the support team access to the homee.
 */
public class SettingsTroubleshootingSupportPasswordFragment extends Fragment {

    private View rootView;
    /**
     * Snapshot of local users from the last run of onActivityCreated; package-private.
     */
    ArrayList<User> users;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_troubleshooting_support_password, container, false);
        this.rootView = rootView;
        return  rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView lastSeenAt = rootView.findViewById(R.id.fragment_settings_troubleshooting_support_homee_id_text);
        String uid =  APILocalData.getAPILocalDataReference(getActivity()).getHomeeSettings().getUid();
        lastSeenAt.setText(uid);

        TextView password = rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_test);

        //create 5 random numbers
        char[] pinChars = "0123456789".toCharArray();
        StringBuilder sb = new StringBuilder();
        // Each digit is drawn from ten characters with SecureRandom, so leading zeros are
        // possible, for example "04719", out of 100000 combinations.
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 5; i++) {
            char c = pinChars[random.nextInt(pinChars.length)];
            sb.append(c);
        }
        String randomNumbers = sb.toString();
        // Splits the PIN into single characters; for "04719" the five views show "0", "4", "7",
        // "1" and "9".
        String numberOne = sb.substring(0,1);
        String numberTwo = sb.substring(1,2);
        String numberThree = sb.substring(2,3);
        String numberFour = sb.substring(3,4);
        String numberFive = sb.substring(4,5);

        TextView numberOneTextView = rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_number_one);
        numberOneTextView.setText(numberOne + "");

        TextView numberTwoTextView = rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_number_two);
        numberTwoTextView.setText(numberTwo + "");

        TextView numberThreeTextView = rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_number_three);
        numberThreeTextView.setText(numberThree + "");

        TextView numberFourTextView = rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_number_four);
        numberFourTextView.setText(numberFour + "");

        TextView numberFiveTextView = rootView.findViewById(R.id.fragment_settings_troubleshooting_support_password_number_five);
        numberFiveTextView.setText(numberFive + "");



        //create and add support user
        String supportUsernameFirstName = getString(R.string.GENERAL_HOMEE) + " Support";

        users = APILocalData.getAPILocalDataReference(getContext()).getUsers();

        //update homeesupport user, or create it if it didn't exist yet
        if (HelperFunctions.checkIfSupportUserExists(users)) {

            // Still null-checked after the existence check; if it returns null, no request is
            // sent.
            User supportUser = HelperFunctions.getSupportUser(users);

            if (supportUser != null) {
                // Sends the new password first, then sets access to 1, as two separate requests.
                APICoreCommunication.getAPIReference(getContext()).updateUser(supportUser, randomNumbers, AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
                APICoreCommunication.getAPIReference(getContext()).updateUserAccess(supportUser, 1, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        } else {
            // The new user gets the PIN as password, and both integer arguments after it are 1.
            APICoreCommunication.getAPIReference(getContext()).addUser("homeesupport", supportUsernameFirstName, "", "", "", "", randomNumbers, 1, 1, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        // The same string that was just sent as the password is shown in full.
        password.setText(randomNumbers);

        Button button = rootView.findViewById(R.id.fragment_settings_troubleshooting_support_copy_password_button);
        button.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getActivity(), ""));

        // Built once here, so each click copies this fixed text.
        final String passwordAndUID = "ID: " + uid + " PW: " + password.getText();

        //Copy the homee ID and the support password to the clipboard
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has an empty label; only the text is copied.
                ClipData clip = ClipData.newPlainText("", passwordAndUID);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(getContext(), getString(R.string.GENERAL_COPY_TO_CLIPBOARD), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
