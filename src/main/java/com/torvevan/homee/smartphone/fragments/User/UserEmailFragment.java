/*
 * Shows one user's email address and steps that user through changing and verifying it.
 * onCreateView loads the user named by the "user_id" argument. onActivityCreated then calls
 * updateScreenContent, which picks one of three layouts: entry, verified/unverified state, or code
 * entry. Taps send update, start-verification or finish-verification requests through
 * APICoreCommunication. The outcome arrives later as a websocket broadcast, which the receiver
 * turns into layout switches, hidden progress bars and colored snackbars. The shared user field is
 * changed by the click handlers and replaced by user-update messages.
 */
package com.torvevan.homee.smartphone.fragments.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UserEmailFragment extends Fragment
{
    User currentLogedUser;
    TextView changeEmailText;
    TextView finishVerificationText;
    TextView resendCodeText;
    TextView expirationDateText;
    RelativeLayout changeEmailLayout;
    RelativeLayout finishVerificationLayout;
    RelativeLayout resendCodeLayout;
    TextView headerText;
    CustomEditText emailEdittext;
    Button submitEmailButton;
    LinearLayout verifyLayout;
    TextView verifyStateText;
    TextView verifyTextview;
    private View rootView;
    RelativeLayout verifyClickLayout;
    LinearLayout notVerifiedLayout;
    LinearLayout verifyProcessLayout;
    /**
     * User being edited, loaded from the "user_id" argument. Click handlers change its email
     * locally, and it is replaced when a user-update message with the same ID arrives.
     */
    private User user;
    /**
     * Accent color set in getLayouts and applied to clickable row texts, progress bars, the edit
     * text underline and the submit button tint.
     */
    int homeeColor;
    /**
     * Email shown in the code-entry header. It is taken from the edit text, or from the stored
     * email when the edit text is empty.
     */
    String email = "";
    ProgressBar startVerify;
    ProgressBar completeVerify;
    ProgressBar resendCodeProgressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_detail, container, false);

        // With no arguments, or a user_id that is not found locally (the default is 0), the
        // hosting activity is finished. finish() does not return early, so onActivityCreated still
        // runs with user null, and updateScreenContent then skips choosing a layout.
        if (getArguments() != null && !getArguments().isEmpty()) {
            user = APILocalData.getAPILocalDataReference
                    (getActivity().getApplicationContext()).getUser(getArguments().getInt("user_id", 0));
            if (user == null)
            {
                getActivity().finish();
            }
        }
        else
        {
            getActivity().finish();
        }


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is already inflated when updateScreenContent looks
        // up views.
        updateScreenContent(user);
    }

    /**
     * Chooses the layout from the user's state. An empty email gives the entry layout. An email
     * with a verification expiry above 0 gives the code-entry layout. Any other email, for example
     * one with expiry 0, gives the verified/unverified state layout.
     */
    public void updateScreenContent(User user)
    {
        // Must run first, because every layout method reads the view and color fields it fills.
        getLayouts();
        currentLogedUser = HelperFunctions.getCurrentLogedUser(getContext());
        if (user != null)
        {

            if (user.getEmail().length() > 0)
            {

                if (user.getVerificationExperiesAt() > (long) 0)
                {
                    setVerifyProcessLayout();
                }
                else
                {
                    verifiedLayout();
                }
            }
            else
            {
                notVerifiedLayout();
            }
        }
    }

    private void getLayouts()
    {

        // Read together with the views so that all later layout methods can tint with it.
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");
        submitEmailButton = (Button) rootView.findViewById(R.id.edittextcommitbutton);
        emailEdittext = (CustomEditText) rootView.findViewById(R.id.fragment_email_name_row_edittext);
        verifyStateText = (TextView) rootView.findViewById(R.id.fragment_user_email_verify_state_row_text);
        verifyLayout = (LinearLayout) rootView.findViewById(R.id.fragment_email_verify_process_layout) ;
        verifyTextview = (TextView) rootView.findViewById(R.id.fragment_user_email_verify_row_name);
        verifyClickLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_verify_row_layout);
        notVerifiedLayout = (LinearLayout) rootView.findViewById(R.id.fragment_user_email_verification_not_started);
        headerText = (TextView) rootView.findViewById(R.id.fragment_user_email_header_text);
        verifyProcessLayout = (LinearLayout) rootView.findViewById(R.id.fragment_user_email_verification_process_layout);
        finishVerificationLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_complete_verification_row_layout);
        resendCodeLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_send_code_again_row_layout);
        changeEmailLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_change_email_row_layout);
        finishVerificationText = (TextView) rootView.findViewById(R.id.fragment_user_complete_verification_row_name);
        resendCodeText = (TextView) rootView.findViewById(R.id.fragment_user_send_code_again_row_name);
        changeEmailText = (TextView) rootView.findViewById(R.id.fragment_user_change_email_row_name);
        expirationDateText = (TextView) rootView.findViewById(R.id.fragment_user_code_expires_row_text);
        startVerify = (ProgressBar) rootView.findViewById(R.id.start_verify);
        completeVerify = (ProgressBar) rootView.findViewById(R.id.complete_verify);
        resendCodeProgressbar = (ProgressBar) rootView.findViewById(R.id.resend_code);
    }

    /**
     * Layout for a user without an email. Only the entry row is shown. On the first focus of the
     * field, the submit button is hidden and verifyLayout adds the verification rows.
     */
    private void notVerifiedLayout()
    {
        headerText.setText(getString(R.string.SETTINGS_SCREEN_EDITUSER_EMAIL_INFO));
        verifyLayout.setVisibility(View.GONE);
        notVerifiedLayout.setVisibility(View.VISIBLE);
        // Clearing focus before adding the listener means the verification rows appear only once
        // the user actually focuses the field.
        emailEdittext.clearFocus();
        emailEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    emailEdittext.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    submitEmailButton.setVisibility(View.GONE);
                    verifyLayout();
                }
            }
        });

    }

    /**
     * Layout for a user with an email and no pending code. It shows the entry row and the
     * verified/unverified state, without the row that starts verification. The hint shows the
     * current decoded email, and focusing the field copies that email in as text for editing.
     */
    private void verifiedLayout()
    {
        headerText.setText(getString(R.string.SETTINGS_SCREEN_EDITUSER_EMAIL_INFO));
        notVerifiedLayout.setVisibility(View.VISIBLE);
        verifyLayout.setVisibility(View.VISIBLE);
        verifyClickLayout.setVisibility(View.GONE);
        verifyStateText.setText(getStateText());


        emailEdittext.setHint(Functions.decodeUTF(user.getEmail()));
        emailEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    emailEdittext.setText(Functions.decodeUTF(user.getEmail()));
                }
            }
        });

        // Only stores the typed email on the local user and switches to verifyLayout. The server
        // update is sent later, from the verify row.
        final View.OnClickListener submitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEmailButton.setVisibility(View.GONE);
                submitEmailButton.getBackground().clearColorFilter();
                String email = emailEdittext.getText().toString();
                user.setEmail(email);
                verifyLayout();
            }
        };

        // Shows or hides the submit button by comparing the typed text with the stored email. Each
        // branch sets its own click listener.
        emailEdittext.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text turns the untinted button into a remove action. It clears the email,
                // sends updateUser and finishes the activity.
                if (emailEdittext.getText().toString().length() == 0)
                {
                    verifyLayout.setVisibility(View.GONE);
                    submitEmailButton.setVisibility(View.VISIBLE);
                    submitEmailButton.getBackground().clearColorFilter();

                    submitEmailButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            user.setEmail("");
                            APICoreCommunication.getAPIReference(getContext()).updateUser(user , "", AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
                            getActivity().finish();
                        }
                    });
                }
                else
                {
                    if (emailEdittext.getText().toString().equalsIgnoreCase(Functions.decodeUTF(user.getEmail())))
                    {
                        submitEmailButton.setVisibility(View.GONE);
                    }
                    else
                    {
                        submitEmailButton.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                        submitEmailButton.setVisibility(View.VISIBLE);
                        // Set again because the empty-text branch may have replaced the button's
                        // listener with the remove action.
                        submitEmailButton.setOnClickListener(submitListener);
                    }
                }

            }

        });

        // Initial listener, in effect until the first text change.
        submitEmailButton.setOnClickListener(submitListener);
    }

    private String getStateText()
    {
        if (user.isEmailVerified())
        {
            return getString(R.string.GENERAL_VERIFIED);
        }
        else
        {
            return getString(R.string.GENERAL_UNVERIFIED);
        }
    }

    /**
     * Shows the state row and the tappable verify row. Tapping verify sends updateUser and keeps
     * the startVerify progress bar visible until the receiver gets the mail-sent warning. The
     * submit button here only stores the typed email locally.
     */
    private void verifyLayout()
    {
        notVerifiedLayout.setVisibility(View.VISIBLE);
        verifyLayout.setVisibility(View.VISIBLE);
        verifyClickLayout.setVisibility(View.VISIBLE);
        verifyStateText.setText(getStateText());

        verifyTextview.setTextColor(homeeColor);
        verifyClickLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitEmailButton.setVisibility(View.GONE);
                // The edit text is read only when the user has no email yet. An email already set
                // by the submit listener, or loaded at start, is sent as it is.
                if (user.getEmail().length() == 0)
                {
                    String email = emailEdittext.getText().toString();
                    user.setEmail(email);
                }

                APICoreCommunication.getAPIReference(getContext()).updateUser(user , "", AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
                ControlColorManager.setProgressbarColor(startVerify, homeeColor);
                startVerify.setVisibility(View.VISIBLE);

            }
        });

        submitEmailButton.setVisibility(View.VISIBLE);
        submitEmailButton.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
        submitEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEmailButton.setVisibility(View.GONE);
               String email = emailEdittext.getText().toString();
                user.setEmail(email);
            }
        });

    }

    /**
     * Code-entry layout. Its header fills the {{email}} placeholder, and it shows when the code
     * expires or that it has expired. Its three rows finish verification, resend the code, or go
     * back to change the email.
     */
    private void setVerifyProcessLayout()
    {
        notVerifiedLayout.setVisibility(View.GONE);
        verifyProcessLayout.setVisibility(View.VISIBLE);
        // Prefers the typed text, so a freshly changed address appears in the header, and falls
        // back to the decoded stored email.
        email = emailEdittext.getText().toString();
        if (email.length() == 0)
        {
            email = Functions.decodeUTF(user.getEmail());
        }
        String verificationHeader = getString(R.string.SETTINGS_SCREEN_EDITUSER_EMAIL_INFO_ENTERCODE).replace("{{email}}", email);
        headerText.setText(verificationHeader);
        final CustomEditText editText = (CustomEditText) rootView.findViewById(R.id.fragment_enter_code_row_edittext);

        String expirationDate = "";

        // The expiry is held in seconds and multiplied by 1000 to compare with epoch milliseconds.
        // For example, an expiry of 1000 becomes 1,000,000 ms.
        if (System.currentTimeMillis() > user.getVerificationExperiesAt() * 1000)
        {
           expirationDate = getString(R.string.SETTINGS_SCREEN_EDITUSER_EMAIL_CODE_EXPIRED);
        } else
        {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy | HH:mm", Locale.getDefault());
            // Formats the time in the home's time zone from local settings rather than the
            // device's zone.
            sdf.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getTimeZone())));
            expirationDate = sdf.format(new Date(user.getVerificationExperiesAt() * 1000));
        }

        expirationDateText.setText(expirationDate);
        finishVerificationText.setTextColor(homeeColor);
        resendCodeText.setTextColor(homeeColor);
        changeEmailText.setTextColor(homeeColor);
        // Shows the progress bar at once. An empty code hides it again and shows a red snackbar
        // without any request. Otherwise the receiver hides it on the success, expired or
        // wrong-code warning.
        finishVerificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ControlColorManager.setProgressbarColor(completeVerify, homeeColor);
                completeVerify .setVisibility(View.VISIBLE);
                String code = editText.getText().toString();
                if (code.length() > 0)
                {
                    APICoreCommunication.getAPIReference(getContext()).finishEmailVerificationProcess(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID() , code);
                }
                else
                {
                    completeVerify.setVisibility(View.GONE);
                    showSnackbar(getString(R.string.SETTINGS_SCREEN_EDITUSER_EMAIL_NOTIFICATION_NO_CODE), getResources().getColor(R.color.notification_background_connection_lost_no_connection));

                }
            }
        });

        // Requests a new code. The receiver's mail-sent branch hides this progress bar and
        // rebuilds this layout.
        resendCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ControlColorManager.setProgressbarColor(resendCodeProgressbar, homeeColor);
                resendCodeProgressbar.setVisibility(View.VISIBLE);
                APICoreCommunication.getAPIReference(getContext()).startEmailVerificationProcess(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID());
            }
        });

        // INVISIBLE hides the code rows but keeps their space while verifyLayout shows the email
        // rows again.
        changeEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyProcessLayout.setVisibility(View.INVISIBLE);
                verifyLayout();
            }
        });
    }

    /**
     * Handles websocket payload broadcasts. Message type 2 is parsed as a Warning whose code
     * drives the email verification UI. Type 15 is parsed as a User and replaces the edited user
     * when the IDs match.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // The action is compared ignoring case, and every other broadcast is ignored.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        int WebsocketMsgType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        if (WebsocketMsgType == 2)
                        {
                            Warning warningObj = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (warningObj != null)
                            {
                                int greenColor = getResources().getColor(R.color.notification_background_connection_etstablished);
                                int redColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                                // A code was sent, either at the start or on resend. Both start
                                // progress bars are hidden and the code-entry layout is rebuilt.
                                if (warningObj.getCode() == Defines.CAWarningCodeEmailVerificationMailSent)
                                {
                                    startVerify.setVisibility(View.GONE);
                                    resendCodeProgressbar.setVisibility(View.GONE);
                                    setVerifyProcessLayout();
                                    showSnackbar(getString(R.string.SETTINGS_SCREEN_EDITUSER_EMAIL_NOTIFICATION_CODE_SENT), greenColor);
                                }
                                else if (warningObj.getCode() == Defines.CAWarningCodeEmailVerificationSuccess)
                                {
                                    // Verification done: the code rows are hidden and the state
                                    // layout is shown again, with its text taken from the current
                                    // user.
                                    completeVerify.setVisibility(View.GONE);
                                    verifyProcessLayout.setVisibility(View.GONE);
                                    resendCodeProgressbar.setVisibility(View.GONE);
                                    verifiedLayout();
                                    showSnackbar(getString(R.string.SETTINGS_SCREEN_EDITUSER_EMAIL_NOTIFICATION_VERIFICATION_SUCCESS), greenColor);
                                }
                                else if (warningObj.getCode() == Defines.CAWarningCodeEmailVerificationCodeExpired)
                                {

                                    // Expired or wrong codes only stop the finish progress bar and
                                    // show a red snackbar, leaving the code screen open for
                                    // another try.
                                    completeVerify.setVisibility(View.GONE);
                                    showSnackbar(getString(R.string.SETTINGS_SCREEN_EDITUSER_EMAIL_NOTIFICATION_CODE_EXPIRED), redColor);
                                }
                                else if (warningObj.getCode() == Defines.CAWarningCodeEmailVerificationWrongCode)
                                {
                                    completeVerify.setVisibility(View.GONE);
                                    showSnackbar(getString(R.string.SETTINGS_SCREEN_EDITUSER_EMAIL_NOTIFICATION_CODE_WRONG), redColor);
                                }
                            }
                        }
                        else if (WebsocketMsgType == 15)
                        {
                            User obj = jsonObjectBuilder.createUser(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // Messages for other users are ignored. Layout methods read the user
                            // field when called, so later refreshes use the new values.
                            if (obj.getUserID() == user.getUserID())
                            {
                                user = obj.getDeepValueCopy();
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception from parsing or updating views is printed, and the message is
                // dropped.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        try
        {
            // Unregistering first, with failures ignored when nothing was registered, keeps
            // repeated resumes from registering the receiver twice.
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }
        catch (Exception e)
        {
        }
        // Registered once per resume and unregistered in onDestroy.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try
        {
            // A failure here, for example when the receiver was never registered, is only printed.
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Short snackbar on the fragment's root with centered text and the given background. Callers
     * pass green for success and red for errors.
     */
    private void showSnackbar(String message, int color)
    {
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT);
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);

        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }
}
