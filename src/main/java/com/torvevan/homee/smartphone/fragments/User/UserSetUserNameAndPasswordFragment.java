/*
 * Collects a user name and a password typed twice, colours each field red or green as it is
 * edited, and sends an add-user request. When the activity_name argument names
 * UserAddUserFragmentActivity, a button click copies the trimmed texts into that host activity.
 * addUser then reads them back together with the host's userRole, validates them and calls
 * APICoreCommunication.addUser. A receiver registered in onActivityCreated and unregistered in
 * onDestroy handles websocket broadcasts: a user-exists warning shows a red snackbar, and a
 * user-added message finishes the activity. Any other argument value, or none, makes the button
 * just close the activity.
 */
package com.torvevan.homee.smartphone.fragments.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserAddUserFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

public class UserSetUserNameAndPasswordFragment extends Fragment {

    public CustomEditText username;
    public CustomEditText password;
    public CustomEditText passwordRepeat;
    Button createNewUserButton;
    View rootView;
    /**
     * Current text of the repeat field, refreshed on every edit before the repeat field is
     * compared.
     */
    String passwordRepeatString;
    /**
     * Last password text that had at least eight characters, set only in afterTextChanged. An edit
     * that makes the password shorter keeps the old value, and the repeat field is compared with
     * this value.
     */
    String passwordString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

         // Kept in a field because onActivityCreated looks up the edit texts in it and
         // showSnackbar finds its CoordinatorLayout there.
         rootView = inflater.inflate(R.layout.fragment_user_set_user_name_and_password_screen, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // Registered so that add-user replies reach this fragment; onDestroy unregisters the same
        // receiver object.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        username = (CustomEditText)rootView.findViewById(R.id.fragment_user_set_user_name_and_password_user_name_edittext);
        username.setStyle(5);
        password = (CustomEditText)rootView.findViewById(R.id.fragment_user_set_user_name_and_password_password_edittext);
        password.setStyle(6);
        passwordRepeat = (CustomEditText)rootView.findViewById(R.id.fragment_user_set_user_name_and_password_password_commit_edittext);
        passwordRepeat.setStyle(6);
        createNewUserButton = (Button)rootView.findViewById(R.id.fragment_user_set_user_name_and_password_create_first_user_button);
        int homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getContext(), "");
        createNewUserButton.setBackgroundColor(homeeColor);

        // Red marks invalid input and green marks valid input in every listener below. Focus
        // listeners are attached first, then one text watcher for each field.
        int redColor = getResources().getColor(R.color.popup_window_red_color);
        int greenColor = getResources().getColor(R.color.notification_background_connection_etstablished);
        setTextViewColors(greenColor, redColor);
        setUsernameColor(greenColor, redColor);
        setPasswordColor(greenColor, redColor);
        setPasswordRepeatColor(greenColor, redColor);

        createNewUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adds a user only when activity_name matches UserAddUserFragmentActivity's simple
                // name, ignoring case; the casts below depend on the host being that activity.
                if(getArguments() != null && getArguments().isEmpty() == false){

                    String activityName = getArguments().getString("activity_name", "");

                    if(activityName.equalsIgnoreCase(UserAddUserFragmentActivity.class.getSimpleName())){

                        // Hides the keyboard. getCurrentFocus returns null when no view has focus,
                        // and any exception here is caught so the add still goes ahead.
                        try{
                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                            Log.getStackTraceString(e);
                        }

                        ((UserAddUserFragmentActivity)getActivity()).userName = username.getText().toString().trim();
                        ((UserAddUserFragmentActivity)getActivity()).passwordRepeat = passwordRepeat.getText().toString().trim();
                        ((UserAddUserFragmentActivity)getActivity()).password = password.getText().toString().trim();

                        // addUser reads the fields back from the host activity, so they must be
                        // set first. The values are trimmed, so a name made only of spaces counts
                        // as empty there.
                        addUser();

                    } else {
                        getActivity().finish();
                    }
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Each watcher paints the field red in beforeTextChanged, then repaints it from the new text
     * in onTextChanged and again in afterTextChanged. For the name, any non-empty text turns
     * green.
     */
    public void setUsernameColor(final int greenColor, final int redColor){
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                username.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if(username.getText().toString().length() > 0){
                    username.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    username.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(username.getText().toString().length() > 0){
                    username.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    username.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
    }

    /**
     * Green needs at least eight characters, the same minimum that addUser enforces.
     * passwordString is reset here and then changes only in afterTextChanged.
     */
    public void setPasswordColor(final int greenColor, final int redColor){

        passwordString = "";
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                password.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(password.getText().toString().length() >= 8) {
                    password.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);

                } else {
                    password.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(password.getText().toString().length() >= 8){
                    password.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                    passwordString = password.getText().toString();
                } else {
                    password.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
    }

    /**
     * Green needs at least eight characters and text equal to passwordString ignoring case. So
     * 'Secret12' against 'secret12' shows green, yet addUser compares the trimmed texts exactly
     * and stops that pair with the mismatch message.
     */
    public void setPasswordRepeatColor(final int greenColor, final int redColor){

        passwordRepeat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                passwordRepeat.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                passwordRepeatString = passwordRepeat.getText().toString();

                if(passwordRepeat.getText().toString().length() >= 8 && passwordRepeatString.equalsIgnoreCase(passwordString)){
                    passwordRepeat.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    passwordRepeat.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(passwordRepeat.getText().toString().length() >= 8){
                    if(passwordRepeat.getText().toString().equalsIgnoreCase(passwordString)){
                        passwordRepeat.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        passwordRepeat.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                    }
                } else {
                    passwordRepeat.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
    }


    /**
     * On gaining focus, each field is coloured by the same rule its text watcher uses. On losing
     * focus the filter is cleared, so a field shows no colour once the user leaves it.
     */
    public void setTextViewColors(final int greenColor, final int redColor){

        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    if(username.getText().toString().length() == 0){
                        username.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        username.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }else {
                    username.getBackground().clearColorFilter();
                }
            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if(b){
                    if(password.getText().toString().length() >= 8){
                        password.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        password.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }else {
                    password.getBackground().clearColorFilter();
                }
            }
        });

        passwordRepeat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if(b){
                    if(passwordRepeat.getText().toString().length() >= 8 && passwordRepeat.getText().toString().equalsIgnoreCase(passwordString)){
                        passwordRepeat.getBackground().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        passwordRepeat.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }else {
                    passwordRepeat.getBackground().clearColorFilter();
                }
            }
        });
    }

    /**
     * Unregisters the receiver registered in onActivityCreated, before the superclass call, while
     * getActivity still returns the host.
     */
    @Override
    public void onDestroy(){
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }


    /**
     * Reads the values the button copied into the host activity, plus its userRole, and stops at
     * the first failed check with that check's message. The checks, in order: empty name, empty
     * password, password under eight characters, empty repeat, and passwords not exactly equal.
     * Example: name 'guest' with password 'abc' passes the first two checks and stops at the
     * length check.
     */
    public void addUser(){

        String pw = ((UserAddUserFragmentActivity)getActivity()).password;
        String pwagain = ((UserAddUserFragmentActivity)getActivity()).passwordRepeat;
        String userName = ((UserAddUserFragmentActivity)getActivity()).userName;
        int userRole;

        userRole = ((UserAddUserFragmentActivity)getActivity()).userRole;

        if(TextUtils.isEmpty(userName)){
            showSnackbar(getString(R.string.ERROR_USERNAME_EMPTY));
            return;
        }

        if(TextUtils.isEmpty(pw)){
            showSnackbar(getString(R.string.ERROR_PASSWORD_EMPTY));
            return;
        }

        if(!TextUtils.isEmpty(pw) && pw.length() < 8){
            showSnackbar(getString(R.string.ERROR_PASSWORD_TOSHORT));
            return;
        }

        if(TextUtils.isEmpty(pwagain)){
            showSnackbar(getString(R.string.ERROR_PASSWORDREPEAT_EMPTY));
            return;
        }

        if(!pw.equals(pwagain)){

            showSnackbar(getString(R.string.ERROR_PASSWORD_MISMATCH_DESCRIPTION));
            return;
        }

        // A role of 0 means no role was chosen; it is only logged, and the user sees no message.
        if(userRole == 0){
            Log.e("UserAddUserFragmentA", "No userRole");
            return;
        }

        // The optional profile fields are sent as empty strings. The call's return value is not
        // used; the receiver below handles the user-exists warning and the user-added message.
        String email, nickname, forename, surname, image, telephone;

        email = "";
        nickname = "";
        forename = "";
        surname = "";
        image = "";
        telephone = "";

        //Start add user call

        APICoreCommunication.getAPIReference(getContext()).addUser(
                userName,
                email,
                nickname,
                forename,
                surname,
                image,
                pw,
                userRole,
                1,
                AppSettings.getSettingsRef().getIsSimulationMode()
        );
    }

    /**
     * Only broadcasts whose message type is payload are parsed, and their websocket type is read
     * through APICoreCommunication. Type 2 is read as a warning: the
     * CAWarningCodeUserAlreadyExists code shows a snackbar, and other codes are ignored. Type 15
     * finishes the activity, and every other type is ignored.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    // Defaults to an empty string when the extra is missing, which matches no
                    // branch below.
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    if (messageType != null) {

                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            int websocketMessageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                            switch (websocketMessageType) {

                                // warning
                                case 2:
                                    // Parses the same JSON payload a second time, now into a
                                    // warning object, to read its code.
                                    switch (jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getCode()) {

                                        // user already exists
                                        case Defines.CAWarningCodeUserAlreadyExists:
                                            showSnackbar(getString(R.string.ERROR_USER_EXISTS));
                                            break;

                                        default:
                                    }
                                    break;

                                // user added
                                case 15:

                                    getActivity().finish();

                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as missing extras or getActivity returning null, is caught and
                // logged here, so it does not propagate out of onReceive.
                Log.e("HomeeVersionFragment", "Websocket broadcast receiver trough exception.");
            }
        }
    };

    /**
     * Needs a CoordinatorLayout with id coordinatorLayout inside rootView. The text is set to 14sp
     * and centred both ways, and the old layout params are set back unchanged. The bar gets the
     * same red used for invalid fields.
     */
    public void showSnackbar(String text){

        Snackbar snackbar = Snackbar
                .make((CoordinatorLayout)rootView.findViewById(R.id.coordinatorLayout), text, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.popup_window_red_color));
        snackbar.show();
    }
}
