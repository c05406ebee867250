/*
 * Provides a screen where a password is entered to create a service-role user and shows the hub
 * UID beside it. A click on the commit button with a non-empty password sends one addUser request
 * through APICoreCommunication and closes the hosting activity. An empty field instead opens a
 * full-screen warning popup. The popup is kept in a field so that repeated taps reuse the one
 * already showing and its buttons can dismiss it.
 */
package com.torvevan.homee.smartphone.fragments.User;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;

/**
 * Holds the current warning popup, which is null until the first empty submit, and the password
 * field, which the popup code uses for the window token when hiding the keyboard.
 */
public class SupportAddServiceUserForSupportFragment extends Fragment {
    // Popup Window
    private PopupWindow notAllFilledOutErrorPopUpWindow;

    // EditText field
    private CustomEditText passwordEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_support_add_service_user_for_support, container, false);

        // Get the password editText and set the style of this field
        passwordEditText = (CustomEditText) rootView.findViewById(R.id.fragment_service_add_service_user_for_support_password_edittext);
        // The style value is passed through unchanged to CustomEditText.
        passwordEditText.setStyle(6);

        // Commit button
        Button commitButton = (Button) rootView.findViewById(R.id.fragment_service_add_service_user_for_support_commit_button);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string fails this check, so a password of spaces such as "  " is
                // sent as it is, untrimmed.
                if (!TextUtils.isEmpty (passwordEditText.getText ().toString ())) {
                    // The role string fills both of the first two parameters, and the remaining
                    // fields are fixed values, so the password is the only user input. The
                    // simulation flag from AppSettings travels with the request.
                    APICoreCommunication.getAPIReference (getActivity ().getApplicationContext ()).addUser (
                            getString(R.string.USER_ROLE_SERVICE),
                            getString(R.string.USER_ROLE_SERVICE),
                            "",
                            "support@service.example",
                            "",
                            "",
                            passwordEditText.getText ().toString (),
                            1,
                            1,
                            AppSettings.getSettingsRef ().getIsSimulationMode ());

                    // Finish the activity
                    getActivity ().finish ();
                    // The transition call must follow finish() so that the closing activity leaves
                    // with the slide-out animation instead of the default one.
                    getActivity ().overridePendingTransition (R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                }
                else {
                    // Show error popup window
                    showEmptyPasswordErrorPopUpWindow ();
                }
            }
        });

        // MAC addresse text field
        TextView macAddressTextView = (TextView) rootView.findViewById(R.id.fragment_service_add_service_user_for_support_mac_address_text);
        // The null check also guards the second getHomeeSettings() call on the next line. In
        // simulation mode the real UID is skipped even when settings exist.
        if (APILocalData.getAPILocalDataReference (getActivity ().getApplicationContext ()).getHomeeSettings () != null && !AppSettings.getSettingsRef ().getIsSimulationMode ()) {
            macAddressTextView.setText (getString(R.string.GENERAL_UID) + ": " + APILocalData.getAPILocalDataReference (getActivity ().getApplicationContext ()).getHomeeSettings ().getUid ());
        }
        else {
            // The placeholder text shows whenever no hub settings are loaded or the app runs in
            // simulation mode.
            macAddressTextView.setText ("#EXAMPLE#");
        }

        return rootView;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated (savedInstanceState);

    }

    /**
     * Shows a warning popup telling the user that the password field is empty.
     */
    @SuppressLint("InflateParams")
    private void showEmptyPasswordErrorPopUpWindow () {
        // Create a new PopUpWindow only if the current one not already exists
        if (notAllFilledOutErrorPopUpWindow == null || !notAllFilledOutErrorPopUpWindow.isShowing ()) {
            // Hide keyboard
            InputMethodManager imm = (InputMethodManager)getActivity ().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard first so it does not cover the full-screen warning.
            imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);

            // Inflate a custom alert dialog view.
            LayoutInflater inflater = (LayoutInflater) getActivity ().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            // The popup has no parent view, so the layout is inflated without a root.
            final View popUpWindowLayout = inflater.inflate(R.layout.popup_warning_layout, null);

            // Set the header of the popup window
            TextView headerTextView = (TextView) popUpWindowLayout.findViewById(R.id.popup_warning_header_text);
            // The header and body strings describe an empty field, which matches the only path
            // that opens this popup.
            headerTextView.setText (getString(R.string.ERROR_EMPTYFIELD_HEADER));

            // Set the body of the popup window
            TextView bodyTextView = (TextView) popUpWindowLayout.findViewById(R.id.popup_warning_body_text);
            bodyTextView.setText (getString(R.string.ERROR_EMPTYFIELD_DESCRIPTION));

            // The commit button
            Button commitButton = (Button) popUpWindowLayout.findViewById(R.id.popup_warning_commit_button);
            commitButton.setText (getString(R.string.GENERAL_CONFIRM));
            // The listener reads the field at click time, and the field is assigned before the
            // popup is shown, so dismiss() reaches this popup.
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close the PopUpWindow
                    notAllFilledOutErrorPopUpWindow.dismiss ();
                }
            });

            // More information button
            View moreInformationsButton = popUpWindowLayout.findViewById(R.id.popup_warning_more_informations_button);
            // INVISIBLE hides the button but keeps its space, so the layout of the other buttons
            // does not shift.
            moreInformationsButton.setVisibility (View.INVISIBLE);

            // The cancel button
            View cancelButton = popUpWindowLayout.findViewById(R.id.popup_warning_cancel_button_layout);
            // The cancel area does the same as the confirm button, so either one closes the
            // warning.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close the PopUpWindow
                    notAllFilledOutErrorPopUpWindow.dismiss ();
                }
            });

            // MATCH_PARENT in both directions makes the popup cover the whole window.
            notAllFilledOutErrorPopUpWindow = new PopupWindow (popUpWindowLayout,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
            notAllFilledOutErrorPopUpWindow.setContentView(popUpWindowLayout);

            // Show the PopupWindow
            notAllFilledOutErrorPopUpWindow.showAsDropDown(popUpWindowLayout);
            // These flags are changed after the popup is shown, and PopupWindow applies such
            // changes only on the next show or on update(), which is why update() is called below.
            notAllFilledOutErrorPopUpWindow.setFocusable(false);
            notAllFilledOutErrorPopUpWindow.setOutsideTouchable(true);

            // Update the screen
            notAllFilledOutErrorPopUpWindow.update ();
        }
    }
}
