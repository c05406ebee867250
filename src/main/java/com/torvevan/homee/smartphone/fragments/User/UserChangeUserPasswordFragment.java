package com.torvevan.homee.smartphone.fragments.User;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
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
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserChangePasswordFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.google.android.material.snackbar.Snackbar;

/**
 * Class: UserChangeUserPasswordFragment
 *
 * Lets the user enter and repeat a new password and hands it to the UserChangePasswordFragmentActivity.
 */
public class UserChangeUserPasswordFragment extends Fragment {
    int homeeColor;
    /**
     * passwordString holds the last password text of at least 8 characters. It is not cleared when
     * the field gets shorter again, so the repeat check compares against that earlier value.
     */
    String passwordString, passwordRepeatString;
    Button changeUserPassword;

  public CustomEditText password, passwordRepeat;
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       rootView = inflater.inflate(R.layout.fragment_user_change_user_password_screen, container, false);
       return rootView;
    }
    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated (savedInstanceState);

    homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");
        password = (CustomEditText) rootView.findViewById(R.id.fragment_user_change_user_password_password_edittext);
        password.setStyle(6);

        passwordRepeat = (CustomEditText) rootView.findViewById(R.id.fragment_user_change_user_password_password_commit_edittext);
        passwordRepeat.setStyle(6);

        // Tints both fields with the same homee-dependent colour as the button.
        password.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
        passwordRepeat.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);

        changeUserPassword = (Button) rootView.findViewById(R.id.fragment_user_change_user_password_chnage_password_button);
        changeUserPassword.setBackgroundColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage (getContext(), ""));

        int redColor = getResources().getColor(R.color.popup_window_red_color);
        int greenColor = getResources().getColor(R.color.notification_background_connection_etstablished);

        // setPasswordColor resets passwordString to "" before any listener can fire.
        setTextViewColors (greenColor,  redColor);
        setPasswordColor (greenColor, redColor);
        setPasswordRepeatColor (greenColor, redColor);


        changeUserPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Without arguments, or with an "activity_name" other than
               // UserChangePasswordFragmentActivity, the button only closes the activity. The name
               // check is what makes the cast below valid.
               if (getArguments() != null  && !getArguments().isEmpty()) {
                   String activityIntent = getArguments ().getString("activity_name", "");

                   if (activityIntent.equalsIgnoreCase(UserChangePasswordFragmentActivity.class.getSimpleName())) {
                       // The trimmed text of both fields is handed to the activity before
                       // updateUserPassword() runs. The colour checks in this class never block
                       // this step.
                       try {
                           // Hide the keyboard
                           InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                           // getCurrentFocus() returns null when no view has focus. The catch
                           // keeps that from stopping the password hand-over.
                           imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                       } catch (Exception r) {
                           Log.getStackTraceString(r);
                       }
                       ((UserChangePasswordFragmentActivity) getActivity()).passwordRepeat = passwordRepeat.getText().toString().trim();
                       ((UserChangePasswordFragmentActivity) getActivity()).password = password.getText().toString().trim();
                       ((UserChangePasswordFragmentActivity) getActivity()).updateUserPassword();
                   } else {
                       getActivity ().finish ();
                   }
               } else {
                   getActivity ().finish ();
               }
            }
        });
    }



    /**
     * On focus gain, a field is coloured by its current text. On focus loss, all tint is removed,
     * including the homee colour set during setup.
     */
    public void setTextViewColors (int greenColor, int redColor) {
        // Add a listener to the password and passwordRepeat textboxes.
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus){
                if(hasFocus){
                    // Check if the password reaches the minimum desired length
                    if (password.getText ().toString ().length ()>= 8) {
                        // Fill the color of the password with green for complying to the minimum length
                        password.getBackground ().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                    }
                    else {
                        password.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }else {
                    // handle when user stops editing text field
                password.getBackground ().clearColorFilter ();
            }}
        });
        // Matching is case-insensitive, so "Secret12" as the repeat of "secret12" turns green.
        passwordRepeat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus){
                if(hasFocus){
                    // Check if the repeated password reaches the minimum length and matches the password
                    if (passwordRepeat.getText ().toString ().length ()>= 8 && passwordRepeat.getText().toString().equalsIgnoreCase(passwordString)) {
                        // Fill the color of the password with green for complying to the minimum length
                        passwordRepeat.getBackground ().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                    }
                    else {
                        passwordRepeat.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }else {
                    // handle when user stops editing text field
                    passwordRepeat.getBackground ().clearColorFilter ();
                }}
        });
    }

    /**
     * Colours the password field green at 8 or more characters and red below that, and keeps
     * passwordString in sync.
     */
    public void setPasswordColor (final int greenColor, final int redColor) {

        passwordString = "";
        password.addTextChangedListener(new TextWatcher() {

            // The red set here is only transient, because onTextChanged re-evaluates right after.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Before the text is changed, set the color to red
                password.getBackground ().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same check, while the text is changing
                if (password.getText().toString().length()>= 8) {

                    // Fill the color of the text cell with green for complying to the minimum length
                    password.getBackground ().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                }
                else {
                    password.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                }
            }

            // The only place passwordString is updated. Editing the password never recolours the
            // repeat field; that field is rechecked only on its own edits or focus changes.
            @Override
            public void afterTextChanged(Editable s) {
                // Do even after the text has been changed

                // Double Check
                if (password.getText().toString().length()>= 8) {

                    // Fill the color of the text cell with green for complying to the minimum length
                    password.getBackground ().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                    // Save this string for future reference
                    passwordString = password.getText ().toString ();
                }
                else {
                    password.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
    }

    /**
     * Colours the repeat field green only when it has at least 8 characters and matches
     * passwordString.
     */
    public void setPasswordRepeatColor (final int greenColor, final int redColor) {

        passwordRepeat.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Before the text is changed, set the color to red
                passwordRepeat.getBackground ().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike passwordString, this is updated on every change, including short text.
                passwordRepeatString = passwordRepeat.getText().toString();
                if (passwordRepeat.getText().toString().length()>= 8 &&  passwordRepeatString.equalsIgnoreCase(passwordString)) {

                    // Fill the color of the text cell with green for complying to the minimum length
                    passwordRepeat.getBackground ().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);

                }
                else {
                    passwordRepeat.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do even after the text has been changed

                // Double check
                if (passwordRepeat.getText().toString().length()>= 8) {
                    // Compared against the stored passwordString, not the live text of the
                    // password field.
                    if (!passwordRepeat.getText().toString().equalsIgnoreCase(passwordString)) {

                        // Fill the color of the text cell with red for not matching the password
                        passwordRepeat.getBackground ().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                    }
                    else{
                        // Fill the color of the text cell with green for matching the password
                        passwordRepeat.getBackground ().setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }
                else {
                    passwordRepeat.getBackground().setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
    }
    /**
     * Shows an error message on a red background. The fragment layout must contain a
     * CoordinatorLayout with id coordinatorLayout.
     */
    public void showSnackbar (String messageText) {
        Snackbar testSnackbar = Snackbar.make ((CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout), messageText, Snackbar.LENGTH_LONG);

        TextView snackbarTextView = (TextView) testSnackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = snackbarTextView.getLayoutParams ();
        snackbarTextView.setTextSize (TypedValue.COMPLEX_UNIT_SP, 14);

        snackbarTextView.setLayoutParams (params);
        snackbarTextView.setGravity(Gravity.CENTER);
        testSnackbar.getView ().setBackgroundColor (getResources().getColor(R.color.popup_window_red_color));
        testSnackbar.show();
    }
    /**
     * Same as showSnackbar, but with the green success background.
     */
    public void showSnackbarSuccess (String messageText) {
        Snackbar testSnackbar = Snackbar.make ((CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout), messageText, Snackbar.LENGTH_LONG);

        TextView snackbarTextView = (TextView) testSnackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = snackbarTextView.getLayoutParams ();
        snackbarTextView.setTextSize (TypedValue.COMPLEX_UNIT_SP, 14);

        snackbarTextView.setLayoutParams (params);
        snackbarTextView.setGravity(Gravity.CENTER);
        testSnackbar.getView ().setBackgroundColor (getResources().getColor(R.color.notification_background_connection_etstablished));
        testSnackbar.show();
    }
}
