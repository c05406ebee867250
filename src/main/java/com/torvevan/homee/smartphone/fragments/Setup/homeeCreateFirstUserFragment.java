/*
 * Runs the step of a device setup flow where the first user account is created. It lays out step
 * cards and two text inputs, and rates the typed password as it changes. On a valid submit it
 * creates a user for the device named by the "homeeID" intent extra. Creation and the
 * authentication that follows each run on a new worker thread, and all UI work is posted back with
 * runOnUiThread. A successful login stores token data in "MyPrefsFile", starts the websocket and
 * records the device in the local database, then either opens the Wi-Fi step or, on the installer
 * path, shows a confirmation sheet. Failures appear as bottom sheets whose buttons depend on the
 * shared isGeneralError flag.
 */
package com.torvevan.homee.smartphone.fragments.Setup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.application.MyApplication;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.fragmentactivity.RemoveAllUsersFromHomeeScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeConnectToWifiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeLoginFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.homeeSetupManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * onCreateView inflates the screen, onActivityCreated wires the views in a fixed order, and button
 * clicks start the worker threads.
 */
public class homeeCreateFirstUserFragment extends Fragment {

    /**
     * Inflated layout root that every findViewById here searches. It must be set in onCreateView
     * before onActivityCreated runs.
     */
    private View rootView;
    private LinearLayout homeeMainButtonLayout;
    private LinearLayout passwordCheckLayout;
    /**
     * Sheet most recently built by errorSheetView or infoSheetView. The info sheet's button closes
     * whatever this field holds when it is clicked.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Last values read from the inputs. Editor actions and each create-button click overwrite
     * them, and the click path passes them on as arguments.
     */
    private String username = "";
    private String password = "";
    /**
     * Target device id, passed to user creation and authentication, stored as "uid" and forwarded
     * to later screens. It stays "" only if reading the intent throws, because a missing extra
     * yields null.
     */
    private String homeeID = "";
    /**
     * Push token sent with authentication. It is read from preferences or, if that is empty,
     * filled asynchronously from Firebase, so the value used is whatever this holds when
     * authentication starts.
     */
    private String pushID;
    private boolean firstTime = true;
    /**
     * Failed authentication attempts for this fragment instance. It is never reset, so it caps
     * retries for the fragment's whole lifetime.
     */
    private int countWebsocketconnetcionStarts = 0;
    /**
     * True for generic failures, and false for the "first user exists" case and at the start of
     * each authentication. descriptionLayout reads it both when it builds the error sheet and when
     * the sheet's button is clicked.
     */
    private boolean isGeneralError = false;
    /**
     * True when the screen was launched with "resetScreen". It hides the progress cards and the
     * installer link, and makes success finish the activity instead of opening the Wi-Fi step.
     */
    boolean resetScreen = false;
    /**
     * Set by the installer link. It makes the info sheet's button run installerSetup and routes a
     * successful authentication to the installer-created sheet, after which it is cleared.
     */
    private boolean installerSetupProcess;

    /**
     * Found in username() and password(). The create button, the password listener and
     * startNextScreen use them, so those setup methods must run before any of these callbacks
     * fire.
     */
    private TextInputEditText inputEditTextPassword;
    private TextInputEditText inputEditTextUsername;
    TextInputLayout inputLayoutPassword;
    TextInputLayout inputLayoutUsername;
    /**
     * Error border images handed to homeeSetupManager.errorLayoutForText together with the
     * matching layout and edit text.
     */
    ImageView borderPassword;
    ImageView borderUsername;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(
                R.layout.homee_create_first_user_screen, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // The host activity exists from here on, so getActivity() and its intent can be read
        // below.
        super.onActivityCreated(savedInstanceState);

        try
        {
            // A missing extra defaults to false. Any exception is only logged and leaves the
            // default in place.
            resetScreen = getActivity().getIntent().getBooleanExtra("resetScreen",false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Must come after reading resetScreen, which decides whether the cards are hidden or
        // filled in.
        headerImageLayout();

        // Mode 0 is MODE_PRIVATE. The authentication thread later writes its token data to this
        // same file.
        SharedPreferences settings = getActivity().getSharedPreferences("MyPrefsFile", 0);
        pushID = settings.getString("gcm_reg_id", "");
        if(pushID.length() == 0) {
            // Runs only when no token is stored. The request is asynchronous, so a quick submit
            // can authenticate with the empty token.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // A failed task leaves pushID as the empty string read from
                            // preferences.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            // Get new Instance ID token
                            pushID = task.getResult().getToken();

                        }
                    });
        }



        // Assigned before password() registers its TextWatcher, which shows this layout on the
        // first text change. The layout stays hidden until then.
        passwordCheckLayout = rootView.findViewById(R.id.password_check_layout);
        passwordCheckLayout.setVisibility(View.GONE);

        try
        {
            // getStringExtra returns null when the extra is absent.
            homeeID = getActivity().getIntent().getStringExtra("homeeID");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        welcomeText();
        backgroundColor();
        username();
        password();

        // Runs after username() and password() because the click handler reads the edit texts and
        // error borders those methods assign.
        createUserButton();

        // Reads resetScreen, so it must follow the intent lookup above.
        setupAsInstaller();
    }

    private void headerImageLayout()
    {
        // In the reset flow the three progress cards are removed with GONE and take no space.
        // Otherwise each card is filled in as a later setup step.
        if(resetScreen) {

            RelativeLayout layoutOne = rootView.findViewById(R.id.first_progress_picture);
            RelativeLayout layoutTwo = rootView.findViewById(R.id.second_progress_picture);
            RelativeLayout layoutThree = rootView.findViewById(R.id.third_progress_picture);

            layoutOne.setVisibility(View.GONE);
            layoutTwo.setVisibility(View.GONE);
            layoutThree.setVisibility(View.GONE);

        }
        else {

            // Only the first card gets a visible done mark. The others use INVISIBLE, which keeps
            // the mark's space.
            firstLayout();
            secondLayout();
            thirdLayout();

        }

    }

    /**
     * Each card includes the same child ids, so lookups are scoped to the card's RelativeLayout
     * rather than to rootView.
     */
    private void firstLayout() {
        RelativeLayout layoutOne = rootView.findViewById(R.id.first_progress_picture);
        CardView layoutCard = layoutOne.findViewById(R.id.small_card_layout);
        ImageView backgroundImage = layoutOne.findViewById(R.id.small_card_background_image);
        TextView stepText = layoutOne.findViewById(R.id.step_text);
        ImageView done = layoutOne.findViewById(R.id.step_text_completed);
        TextView summary = layoutOne.findViewById(R.id.step_text_summary);

        // SRC_ATOP paints the step colour only over the background's own opaque pixels, so the
        // card's shape is kept.
        layoutCard.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_2), PorterDuff.Mode.SRC_ATOP);
        backgroundImage.setBackground(getResources().getDrawable(R.drawable.setup_illustration_2));
        // For step 2 the text is "2", the localized separator string and "4", joined by spaces.
        // getStepText then enlarges, blackens and bolds the leading "2".
        stepText.setText(getStepText("2 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " " + "4", 2f));
        done.setVisibility(View.VISIBLE);
        summary.setText(getString(R.string.SETUP_STEPS_2_CONNECT));
    }

    /**
     * Same pattern as firstLayout for step 3, with the done mark hidden.
     */
    private void secondLayout() {
        RelativeLayout layoutOne = rootView.findViewById(R.id.second_progress_picture);
        CardView layoutCard = layoutOne.findViewById(R.id.small_card_layout);
        ImageView backgroundImage = layoutOne.findViewById(R.id.small_card_background_image);
        TextView stepText = layoutOne.findViewById(R.id.step_text);
        ImageView done = layoutOne.findViewById(R.id.step_text_completed);
        TextView summary = layoutOne.findViewById(R.id.step_text_summary);

        layoutCard.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_3), PorterDuff.Mode.SRC_ATOP);
        backgroundImage.setBackground(getResources().getDrawable(R.drawable.setup_illustration_3));
        stepText.setText(getStepText("3 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " " + "4", 2f));
        done.setVisibility(View.INVISIBLE);
        summary.setText(getString(R.string.SETUP_STEPS_3_USER));
    }

    /**
     * Same pattern for step 4, the last of the four steps, again with the done mark hidden.
     */
    private void thirdLayout() {
        RelativeLayout layoutOne = rootView.findViewById(R.id.third_progress_picture);
        CardView layoutCard = layoutOne.findViewById(R.id.small_card_layout);
        ImageView backgroundImage = layoutOne.findViewById(R.id.small_card_background_image);
        TextView stepText = layoutOne.findViewById(R.id.step_text);
        ImageView done = layoutOne.findViewById(R.id.step_text_completed);
        TextView summary = layoutOne.findViewById(R.id.step_text_summary);

        layoutCard.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_4), PorterDuff.Mode.SRC_ATOP);
        backgroundImage.setBackground(getResources().getDrawable(R.drawable.setup_illustration_4));
        stepText.setText(getStepText("4 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " " + "4", 2f));
        done.setVisibility(View.INVISIBLE);
        summary.setText(getString(R.string.SETUP_STEPS_4_INTERNET));
    }

    /**
     * Each span covers index 0 up to 1, exactly the first character, with flags 0. With fontScale
     * 2f that character is drawn at twice the size of the rest. A step number of two digits would
     * have only its first digit styled.
     */
    private SpannableString getStepText(String stepText, float fontScale){
        // Create string and concatenate all single elements
        SpannableString styledString = new SpannableString(stepText);

        styledString.setSpan(
                new RelativeSizeSpan(fontScale),
                0,                                          // start
                1,  // end
                0);

        styledString.setSpan(
                new ForegroundColorSpan(Color.BLACK),
                0,                                          // start
                1,  // end
                0);


        styledString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,                                          // start
                1,  // end
                0);

        return styledString;
    }

    private void welcomeText()
    {
        // Get Text Layouts
        TextView titleText = rootView.findViewById(R.id.homee_setup_porcess_header_text);
        // Shared header views of the setup screens; only their text changes here.
        TextView subtitleText = rootView.findViewById(R.id.homee_setup_porcess_description_text);

        // Set Text
        titleText.setText(getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_TITLE));
        subtitleText.setText(getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_SUBTITLE));
    }

    private void backgroundColor()
    {
        // Color.parseColor throws IllegalArgumentException for a malformed colour string.
        int backgroundColor = Color.parseColor("#F4ECEC");

        LinearLayout backgroundLayout = rootView.findViewById(R.id.create_first_user_layout);

        // A drawable from resources is tinted and then set as the layout's background.
        Drawable backgroundshape = getResources().getDrawable(R.drawable.homee_id_screen_background);

        backgroundshape.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);

        backgroundLayout.setBackground(backgroundshape);
    }

    private void username()
    {
        // Username and password reuse one input include, so both look up the same child ids inside
        // different container layouts.
        LinearLayout layout = rootView.findViewById(R.id.create_first_user_username);

        inputLayoutUsername = layout.findViewById(R.id.homee_setup_textlayout);
        inputEditTextUsername = layout.findViewById(R.id.homee_setup_textlayout_editetxt);

        // Plain text class with no variation flags, so the typed characters stay readable.
        inputEditTextUsername.setInputType(InputType.TYPE_CLASS_TEXT);

        borderUsername = layout.findViewById(R.id.inputlayout_error_border);

        //// Input Layout

        inputLayoutUsername.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);


        // The clear icon is tinted with the node colour before it replaces the end icon of the
        // clear-text mode set just above.
        Drawable clear = getResources().getDrawable(R.drawable.clear_text);
        clear.setColorFilter(getResources().getColor(R.color.node_main_color), PorterDuff.Mode.SRC_ATOP);
        inputLayoutUsername.setEndIconDrawable(clear);

        inputLayoutUsername.setHint(getString(R.string.GENERAL_USERNAME));

        //// Input Edit Text

        homeeSetupManager.onFocusChangeListener(inputEditTextUsername, getString(R.string.GENERAL_USERNAME_PLACEHOLDER), null, getActivity(), false, inputLayoutUsername, null);

        // Copies the text on any editor action. Returning false lets the keyboard's default
        // handling continue.
        inputEditTextUsername.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                username = inputEditTextUsername.getText().toString();
                return false;
            }
        });
    }

    public void password()
    {
        // Looks up the shared input include inside the password container, then restyles its inner
        // row.
        LinearLayout layout = rootView.findViewById(R.id.create_first_user_password);

        inputLayoutPassword = layout.findViewById(R.id.homee_setup_textlayout);
        inputEditTextPassword = layout.findViewById(R.id.homee_setup_textlayout_editetxt);

        RelativeLayout relativeLayout = layout.findViewById(R.id.relativeLayout);
        // The cast requires the row's parent to be a LinearLayout, whose orientation is switched
        // below.
        LinearLayout parent = (LinearLayout) relativeLayout.getParent();

        TextView helperText = layout.findViewById(R.id.homee_setup_password_helper_text);
        helperText.setVisibility(View.VISIBLE);

        borderPassword = layout.findViewById(R.id.inputlayout_error_border);

        // View Resize

        LinearLayout.LayoutParams subLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Full width and content height for the row. Because the parent stacks its children
        // vertically, the row's siblings sit above or below it rather than beside it.
        relativeLayout.setLayoutParams(subLayoutParams);
        parent.setOrientation(LinearLayout.VERTICAL);

        //// Helper Text

        helperText.setVisibility(View.VISIBLE);

        //// Input Layout and EditText

        homeeSetupManager.homeeEnterPasswordEdittext(inputLayoutPassword, inputEditTextPassword, getContext());

        // Same focus handling as the username, with the password placeholder.
        homeeSetupManager.onFocusChangeListener(inputEditTextPassword, getString(R.string.GENERAL_PASSWORD_PLACEHOLDER), null, getActivity(), false, inputLayoutPassword, null);

        // Set Password Error Layout

        passwordCheck("");

        // Set Password Check Text Listener

        inputEditTextPassword.addTextChangedListener(new TextWatcher()
        {

            // Reruns passwordCheck on every change, so the marks and the label follow each
            // keystroke. The check layout hidden in onActivityCreated appears on the first change
            // and stays visible even if the text is cleared.
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                passwordCheck(s.toString());

                passwordCheckLayout.setVisibility(View.VISIBLE);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            public void afterTextChanged(Editable s)
            {

            }
        });

        inputEditTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {

                // Same copy-on-editor-action as for the username; the create button reads the
                // field again anyway.
                password = inputEditTextPassword.getText().toString();
                return false;
            }
        });

    }

    /**
     * Sets up the create user button, which validates the entered username and password
     * and starts creating the first user.
     */
    private void createUserButton()
    {

        homeeMainButtonLayout = rootView.findViewById(R.id.homee_setup_main_button_layout);
        ImageView icon = homeeMainButtonLayout.findViewById(R.id.homee_setup_main_button_icon);
        // The button text is found from rootView, not from the button layout.
        TextView text = rootView.findViewById(R.id.homee_setup_main_button_text);

        // Black tinted shape with white text. The icon is hidden with INVISIBLE, which keeps its
        // space.
        int mainColor = getResources().getColor(R.color.black);
        Drawable buttonShape = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        buttonShape.setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
        homeeMainButtonLayout.setBackground(buttonShape);

        int textColor = getResources().getColor(R.color.white);

        icon.setVisibility(View.INVISIBLE);

        text.setText(getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_BUTTON_CREATEUSER));
        text.setTextColor(textColor);

        homeeMainButtonLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

                // Both fields are read afresh on each click, so the result does not depend on an
                // earlier editor action.
                password = inputEditTextPassword.getText().toString();
                username = inputEditTextUsername.getText().toString();

                // Only length is checked, not the shown strength. For example, "abcdefgh" (rated
                // medium) with the user "a" passes, and a username made only of spaces counts as
                // non-empty.
                if(password.length() >= 8 && username.length() > 0)
                {
                    // The user-entered account gets role 2, while the installer path uses 1. The
                    // mail argument is always empty from this button.
                    startCreateFirstUserProcess(username,"",password,2);
                }
                else
                {
                    // The password and username checks are independent. An empty username with the
                    // password "abc" shows both the too-short error and the empty-username error.
                    if(password.length() == 0)
                    {
                        homeeSetupManager.errorLayoutForText(borderPassword,inputLayoutPassword,inputEditTextPassword,getContext(),getString(R.string.GENERAL_PASSWORD_ERROR_EMPTY));
                    }
                    else if(password.length() < 8)
                    {
                        homeeSetupManager.errorLayoutForText(borderPassword,inputLayoutPassword,inputEditTextPassword,getContext(),getString(R.string.GENERAL_PASSWORD_ERROR_TOOSHORT));
                    }

                    if(username.length() == 0)
                    {
                        homeeSetupManager.errorLayoutForText(borderUsername,inputLayoutUsername,inputEditTextUsername,getContext(),getString(R.string.GENERAL_USERNAME_ERROR_EMPTY));
                    }
                }
           }
       });
    }

    private void passwordCheck(String password)
    {
        // Get Text Layouts

        TextView typedPasswordStrenghtCheck = rootView.findViewById(R.id.create_first_user_password_check_text);
        // Marks fill from left to right by strength: weak colours one, medium three and strong all
        // four, and the rest fade to alpha 0.1.
        ImageView mediumSecureMark = rootView.findViewById(R.id.password_check_one);
        ImageView secureMark = rootView.findViewById(R.id.password_check_two);
        ImageView caracterMark = rootView.findViewById(R.id.password_check_three);
        ImageView specialCaracterMark = rootView.findViewById(R.id.password_check_four);

        // Set Drawable Objects

        Drawable someMarks = getResources().getDrawable(R.drawable.password_check_drawable);

        // Change Marks for Password Strength

        if (password.length() > 0)
        {
            // passwordStrengthCheck returns 1, 2 or 3 for non-empty input.
            int strenght = passwordStrengthCheck(password);

            typedPasswordStrenghtCheck.setVisibility(View.VISIBLE);

            // The same Drawable object is set on several marks and a colour filter is then applied
            // to it, so every mark holding it shows that tint. Only the alpha values keep the
            // faded marks apart.
            if (strenght == 1)
            {
                someMarks.clearColorFilter();
                secureMark.setBackground(someMarks);
                secureMark.setAlpha(0.1f);

                caracterMark.setBackground(someMarks);
                caracterMark.setAlpha(0.1f);

                specialCaracterMark.setBackground(someMarks);
                specialCaracterMark.setAlpha(0.1f);

                int buttonColor = getResources().getColor(R.color.warning_main_color);

                typedPasswordStrenghtCheck.setText(getString(R.string.GENERAL_PASSWORD_STRENGTH_WEAK));
                typedPasswordStrenghtCheck.setTextColor(buttonColor);

                someMarks.clearColorFilter();
                someMarks.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
                mediumSecureMark.setBackground(someMarks);
                mediumSecureMark.setAlpha(1.0f);

            }
            else if (strenght == 2)
            {
                // Medium leaves only the fourth mark faded, and the first three share the tinted
                // drawable at full alpha.
                someMarks.clearColorFilter();
                specialCaracterMark.setBackground(someMarks);
                specialCaracterMark.setAlpha(0.1f);

                int buttonColor = getResources().getColor(R.color.node_cubetype_http_commit_button_not_pressed_color);

                typedPasswordStrenghtCheck.setText(getString(R.string.GENERAL_PASSWORD_STRENGTH_MEDIUM));
                typedPasswordStrenghtCheck.setTextColor(buttonColor);

                someMarks.clearColorFilter();
                someMarks.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
                mediumSecureMark.setBackground(someMarks);
                mediumSecureMark.setAlpha(1.0f);

                secureMark.setBackground(someMarks);
                secureMark.setAlpha(1.0f);

                caracterMark.setBackground(someMarks);
                caracterMark.setAlpha(1.0f);
            }
            else if (strenght == 3)
            {
                // Strong gives all four marks the green-tinted drawable at full alpha.
                int buttonColor = getResources().getColor(R.color.energymanagement_green);

                typedPasswordStrenghtCheck.setText(getString(R.string.GENERAL_PASSWORD_STRENGTH_STRONG));
                typedPasswordStrenghtCheck.setTextColor(buttonColor);

                someMarks.clearColorFilter();
                someMarks.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
                mediumSecureMark.setBackground(someMarks);
                mediumSecureMark.setAlpha(1.0f);

                secureMark.setBackground(someMarks);
                secureMark.setAlpha(1.0f);

                caracterMark.setBackground(someMarks);
                caracterMark.setAlpha(1.0f);

                specialCaracterMark.setBackground(someMarks);
                specialCaracterMark.setAlpha(1.0f);
            }
            else
            {
                // Any other strength value fades all four marks with the unfiltered drawable.
                someMarks.clearColorFilter();
                mediumSecureMark.setBackground(someMarks);
                mediumSecureMark.setAlpha(0.1f);

                secureMark.setBackground(someMarks);
                secureMark.setAlpha(0.1f);

                caracterMark.setBackground(someMarks);
                caracterMark.setAlpha(0.1f);

                specialCaracterMark.setBackground(someMarks);
                specialCaracterMark.setAlpha(0.1f);
            }

        }
        else
        {
            // Empty text hides the label with INVISIBLE, keeping its space, and fades every mark.
            // password() sets this state before any typing.
            typedPasswordStrenghtCheck.setVisibility(View.INVISIBLE);

            someMarks.clearColorFilter();
            mediumSecureMark.setBackground(someMarks);
            mediumSecureMark.setAlpha(0.1f);

            secureMark.setBackground(someMarks);
            secureMark.setAlpha(0.1f);

            caracterMark.setBackground(someMarks);
            caracterMark.setAlpha(0.1f);

            specialCaracterMark.setBackground(someMarks);
            specialCaracterMark.setAlpha(0.1f);
        }

    }

    /**
     * The tests run from strongest to weakest, and the first match decides. For example, "abc"
     * gives 1, "abcdefgh" gives 2 (lower case only) and "abcdefg1" gives 3 (lower case plus a
     * digit).
     */
    private int passwordStrengthCheck(String password)
    {
        if(isValidPassword(password))
        {
            return 3;
        }
        else if (isNormalPassword(password))
        {
            return 2;
        }
        else if (isWeakPassword(password) || (password.length() < 8))
        {
            // This branch and the fallback below both yield 1, so anything shorter than 8
            // characters rates weak.
            return 1;
        }

        return 1;
    }

    // A password of at least 8 characters is strong once two criteria are met
    // (length of 12 or more, lower case, upper case, digit, special character).
    private boolean isValidPassword(String password)
    {
        // Passwords shorter than 8 characters are never rated strong here.
        if (password.length() >= 8)
        {
            int allowedCharacters = 0;
            // Each criterion adds one point, and the method returns as soon as two are reached.
            // "abcdefghijkl" scores for length and lower case and returns true before upper case
            // is tested.
            if (password.length() >= 12)
            {
                allowedCharacters++;
            }
            if (password.matches(".*[a-z].*")) {
                allowedCharacters++;
            }
            if (allowedCharacters >= 2) {
                return true;
            }
            if (password.matches(".*[A-Z].*")) {
                allowedCharacters++;
            }
            if (allowedCharacters >= 2) {
                return true;
            }
            if (password.matches(".*\\d.*")) {
                allowedCharacters++;
            }
            if (allowedCharacters >= 2) {
                return true;
            }
            // The class lists specific punctuation. A character outside it, such as a space or
            // '~', does not count as special.
            if (password.matches(".*[$&+,:;=?@#|/'<>.^*()%!_-].*")) {
                allowedCharacters++;
            }
            if (allowedCharacters >= 2) {
                return true;
            }
        }
        return false;
    }

    private boolean isNormalPassword(String password)
    {
        // Only length matters, so any password of 8 or more characters that failed the strong test
        // rates medium.
        return password.length() >= 8;
    }

    // True if the password consists of one repeated character only
    private boolean isWeakPassword(CharSequence password)
    {
        // Compares every pair of positions, and the first pair that differs returns false. Text of
        // length 0 or 1 never enters the inner loop and gives false; "aaa" gives true and "aab"
        // gives false.
        boolean hasRepeats = false;
        for (int i = 0; i < password.length(); i++)
        {
            for (int j = i + 1; j < password.length(); j++)
            {
                if (password.charAt(i) != password.charAt(j))
                {
                    return false;
                }
                hasRepeats = true;
            }
        }
        return hasRepeats;
    }

    private void setupAsInstaller()
    {
        // In the reset flow the installer link is removed. Otherwise a click only flags the
        // installer path and opens the info sheet, whose button then calls installerSetup.
        TextView text = rootView.findViewById(R.id.create_first_user_installer);

        if(resetScreen)
        {
            text.setVisibility(View.GONE);
        }
        else {
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Must be set before the sheet opens, because setTexts checks this flag when
                    // the sheet's button is clicked.
                    installerSetupProcess = true;


                    infoSheetView(getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_SHEET_INSTALLERINFO_TITLE),
                            getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_SHEET_INSTALLERINFO_TEXT),
                            getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_SHEET_INSTALLERINFO_BUTTON_CREATE));

                }
            });
        }
    }

    public void installerSetup()
    {
        // Eight digits drawn with SecureRandom give 10^8 equally likely passwords. A leading zero
        // is kept because the result is a string.
        char[] chars = "0123456789".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < 8; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        // Not written to the password field; it goes straight into creation and later
        // authentication.
        String password = sb.toString();

        // Fixed username "Installer", empty mail and role 1.
        startCreateFirstUserProcess("Installer","",password,1);
    }


    /**
     * Each call starts its own request thread, so repeated clicks start independent requests.
     */
    private void startCreateFirstUserProcess(String username, String mail, String password, int role)
    {

        // Final copies for use inside the anonymous Runnable.
        final String myUsername = username;
        final String myMail = mail;
        final String myPassword = password;
        final int myRole = role;


        // Performs the request and chooses the following sheet or step. Every UI change in it is
        // posted to the UI thread.
        Runnable runnableCheckWifiPassword = new Runnable(){
            public void run() {

                try
                {

                    APICoreCommunication api = APICoreCommunication.getAPIReference(getContext());

                    // Current time in whole seconds since the epoch; for example, 1000500 ms
                    // becomes 1000.
                    long time = System.currentTimeMillis() / 1000;

                    // Sends the device id, a fixed client string, the timestamp in seconds and the
                    // role. The returned strings are scanned below for a "code" entry.
                    ArrayList<String> createUserInfos = api.createFirstUser(myUsername,myMail,"","",myPassword,homeeID,"homee",time,myRole);

                    int returnCode = 0;

                    if(createUserInfos != null)
                    {
                        for(String info : createUserInfos)
                        {
                            // Every entry containing "code" is parsed, so with several entries the
                            // last one wins. With none, returnCode stays 0 and the generic branch
                            // shows "(0)".
                            if (info.contains("code"))
                            {
                                // The value starts one character after "code", at index 5, so
                                // "code", one separator and "200" yield "200".
                                String codeString = info.substring(("code").length() + 1, info.length());
                                returnCode = Functions.stringToIntReturnInt(codeString);
                            }

                        }

                        // 200 moves on to authentication with the same username and password and
                        // the current pushID.
                        if(returnCode == 200)
                        {

                            // This runs on a worker thread, so the next step is posted to the UI
                            // thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    startAuthentificationProcess(username,myPassword,pushID);
                                }
                            });
                        }
                        else if (returnCode == 403)
                        {
                            // On 403, isGeneralError false makes the sheet's main button open the
                            // login screen and keeps the troubleshooting link that leads to
                            // removing all users.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    isGeneralError = false;
                                    errorSheetView(getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_FIRSTUSEREXISTS_TITLE),
                                            "",
                                            getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_FIRSTUSEREXISTS_TEXT),
                                            getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_FIRSTUSEREXISTS_BUTTON_LOGIN),
                                            getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_FIRSTUSEREXISTS_BUTTON_DELETEUSERS));
                                }
                            });
                        }
                        else
                        {
                            // Final copy so the code can appear in the generic message; for
                            // example, 500 appends "(500)".
                            final int myCode = returnCode;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    isGeneralError = true;
                                    errorSheetView(getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_GENERIC_TITLE),
                                            "",
                                            getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_GENERIC_TEXT) + "(" + myCode +")",
                                            getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_GENERIC_BUTTON_RETRY),
                                            "");
                                }
                            });
                        }

                    }
                    else
                    {
                        // A null result or any exception shows the generic error without a code.
                        // isGeneralError true hides the troubleshooting link and makes the main
                        // button only close the sheet.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                isGeneralError = true;
                                errorSheetView(getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_GENERIC_TITLE),
                                        "",
                                        getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_GENERIC_TEXT),
                                        getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_GENERIC_BUTTON_RETRY),
                                        "");
                            }
                        });
                    }




                }
                catch(Exception ex)
                {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            isGeneralError = true;
                            errorSheetView(getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_GENERIC_TITLE),
                                    "",
                                    getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_GENERIC_TEXT),
                                    getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_ERROR_GENERIC_BUTTON_RETRY),
                                    "");
                        }
                    });
                }

            }
        };

        // The thread is started and not kept, so the fragment never joins or stops it.
        Thread thread = new Thread(runnableCheckWifiPassword);
        thread.start();

    }

    /**
     * Builds the error sheet. Below Android M (API 23) nothing is shown and mBottomSheetDialog
     * keeps its old value.
     */
    private void errorSheetView(String title1, String title2, String infotext, String mainButtonName, String backupButtonName)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {

            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);

            LayoutInflater inflater = getActivity().getLayoutInflater();

            View bottomSheetLayout = inflater.inflate(R.layout.connect_to_homee_wifi_error, null);
            mBottomSheetDialog.setContentView(bottomSheetLayout);
            // Shown before its content is filled in; headerLayout and descriptionLayout then style
            // the inflated views.
            mBottomSheetDialog.show();

            // Touching outside closes this sheet. The error sheet never goes through setTexts, so
            // this setting holds.
            mBottomSheetDialog.setCanceledOnTouchOutside(true);

            headerLayout(bottomSheetLayout, mBottomSheetDialog);

            descriptionLayout(bottomSheetLayout, mBottomSheetDialog,title1,title2,infotext,mainButtonName,backupButtonName);


        }
    }

    /**
     * Sheet with a title, a description and one button, used for the installer explanation and the
     * installer-created message.
     */
    private void infoSheetView(String title1, String title2, String mainButtonName)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {

            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);

            LayoutInflater inflater = getActivity().getLayoutInflater();

            View bottomSheetLayout = inflater.inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
            mBottomSheetDialog.setContentView(bottomSheetLayout);
            mBottomSheetDialog.show();

            mBottomSheetDialog.setCanceledOnTouchOutside(true);

            // Passes a null PopupWindow, so setTexts takes its dialog branch.
            setTexts(bottomSheetLayout, mBottomSheetDialog, null, title1,title2,mainButtonName);

        }
    }

    /**
     * Fills a sheet, or a popup if no dialog is given. The dialog branch changes nothing unless
     * the title, description, icon and background views were all found.
     */
    private void setTexts(View dialogLayout, BottomSheetDialog mBottomsheetDialog, PopupWindow popupWindow, String title1, String title2, String mainButtonName)
    {
        LinearLayout backgroundLayout = dialogLayout.findViewById(R.id.bottomsheet_layout);
        ImageView icon = dialogLayout.findViewById(R.id.bottomsheet_icon);
        TextView titleOne = dialogLayout.findViewById(R.id.bottomsheet_title);
        TextView titleTwo = dialogLayout.findViewById(R.id.bottomsheet_description);

        LinearLayout mainButtonLayout = dialogLayout.findViewById(R.id.homee_setup_main_button_layout);

        if (mBottomsheetDialog != null)
        {

            // Overrides the true set by infoSheetView, so touching outside no longer closes this
            // sheet.
            mBottomsheetDialog.setCanceledOnTouchOutside(false);

            if (titleOne != null && titleTwo != null && icon != null && backgroundLayout != null)
            {
                titleOne.setText(title1);
                titleOne.setTypeface(Typeface.DEFAULT_BOLD);
                titleTwo.setText(title2);
                icon.setVisibility(View.GONE);

                int mainColor = getResources().getColor(R.color.black);
                Drawable buttonShape = getResources().getDrawable(R.drawable.homee_setup_main_button_shape_border);
                buttonShape.setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
                mainButtonLayout.setBackground(buttonShape);

                int textColor = getResources().getColor(R.color.white);
                TextView buttonText = dialogLayout.findViewById(R.id.homee_setup_main_button_text);
                buttonText.setTextColor(textColor);
                buttonText.setText(mainButtonName);

                mainButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        // installerSetup only starts a thread, so the sheet closes right
                        // afterwards while the request is still running.
                        if(installerSetupProcess)
                        {
                            installerSetup();
                        }
                        // Closes mBottomSheetDialog, the most recently built sheet, rather than
                        // the mBottomsheetDialog parameter.
                        mBottomSheetDialog.cancel();
                    }
                });
            }
        }
        else if (popupWindow != null)
        {
            // Popup branch: sets the titles and the icon tint only, with no button listener.
            titleOne.setText(title1);
            titleTwo.setText(title2);

            int mainColor = getResources().getColor(R.color.black);
            Drawable iconBackground = icon.getBackground();
            iconBackground.setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
            icon.setBackground(iconBackground);
            }

    }

    /**
     * Styles the error sheet's header: a white cancel icon and a warning-coloured tint on the
     * background of the cancel button's parent, which must be a LinearLayout for the cast.
     */
    private void headerLayout(View dialogLayout, BottomSheetDialog orange)
    {
        ImageView cancelIcon = dialogLayout.findViewById(R.id.error_bottomsheet_cancel_icon);
        Drawable connectWifiIcon = getResources().getDrawable(R.drawable.cancel);
        int headerTextColor = getResources().getColor(R.color.white);
        connectWifiIcon.setColorFilter(headerTextColor, PorterDuff.Mode.SRC_ATOP);
        cancelIcon.setBackground(connectWifiIcon);

        LinearLayout cancelButton = dialogLayout.findViewById(R.id.error_bottom_sheet_cancel_layout);

        LinearLayout parentFrame = (LinearLayout) cancelButton.getParent();
        Drawable background = parentFrame.getBackground();
        int getHeaderBackgroundColor = getResources().getColor(R.color.warning_main_color);
        // Changes the drawable already on the parent, so no setBackground call is needed.
        background.setColorFilter(getHeaderBackgroundColor, PorterDuff.Mode.SRC_ATOP);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // orange is the sheet passed in; cancelling closes it and runs no other action.
                orange.cancel();
            }
        });
    }

    /**
     * Arguments are placed by position: title goes to the header, headerText to the info line and
     * infoText to the detail line.
     */
    private void descriptionLayout(View dialogLayout, BottomSheetDialog bottomSheetDialog, String title, String headerText, String infoText, String buttonText, String backupButtonText)
    {
        int textColor = getResources().getColor(R.color.white);

        ImageView getWarningIcon = dialogLayout.findViewById(R.id.error_bottomsheet_info_icon);
        Drawable warningIconShape = getResources().getDrawable(R.drawable.alert);
        warningIconShape.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        getWarningIcon.setBackground(warningIconShape);

        TextView getInfoHeader = dialogLayout.findViewById(R.id.error_bottomsheet_info_header);
        getInfoHeader.setText(title);
        getInfoHeader.setTextColor(textColor);

        TextView getInfoText = dialogLayout.findViewById(R.id.error_bottomsheet_description_info_text);
        getInfoText.setTextColor(textColor);
        getInfoText.setText(headerText);

        TextView getDetailText = dialogLayout.findViewById(R.id.error_bottomsheet_description_detail_text);
        getDetailText.setTextColor(textColor);
        getDetailText.setText(infoText);

        LinearLayout getMainButtonLayout = dialogLayout.findViewById(R.id.homee_setup_main_button_layout);



        // The border shape is used untinted here, unlike on the create button.
        Drawable buttonShape = getResources().getDrawable(R.drawable.homee_setup_main_button_shape_border);

        getMainButtonLayout.setBackground(buttonShape);

        ImageView buttonIcon = dialogLayout.findViewById(R.id.homee_setup_main_button_icon);
        buttonIcon.setVisibility(View.INVISIBLE);

        TextView buttonText1 = dialogLayout.findViewById(R.id.homee_setup_main_button_text);
        buttonText1.setTextColor(textColor);
        buttonText1.setText(buttonText);

        getMainButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The sheet closes first in both cases.
                bottomSheetDialog.cancel();

                // Read at click time, so a later change to isGeneralError also changes what an
                // open sheet's button does.
                if(!isGeneralError)
                {
                    // The login screen receives the id under "homeeID". Finishing this activity
                    // means Back does not return here.
                    Intent intent = new Intent(getActivity(), homeeLoginFragmentActivity.class);
                    intent.putExtra("homeeID", homeeID);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    getActivity().finish();
                }
                else
                {
                    bottomSheetDialog.cancel();
                }
            }
        });

        TextView getBackupButtonText = dialogLayout.findViewById(R.id.homee_setup_backup_button_text);
        getBackupButtonText.setTextColor(textColor);
        // For generic errors the backup text is the empty string.
        getBackupButtonText.setText(backupButtonText);

        RelativeLayout getTroubleshootingLayout = dialogLayout.findViewById(R.id.troubleshooting_layout);

        // Read when the sheet is built: generic errors remove the troubleshooting link entirely.
        if(isGeneralError)
        {
            getTroubleshootingLayout.setVisibility(View.GONE);
        }
        else
        {
            getTroubleshootingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.cancel();
                    // Unlike the login path, the removal screen receives the id under "uid".
                    Intent intent = new Intent(getActivity(), RemoveAllUsersFromHomeeScreenFragmentActivity.class);
                    intent.putExtra("uid", homeeID);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    getActivity().finish();
                }
            });
        }


    }

    /**
     * Authenticates with the new credentials on a worker thread. On failure it reschedules itself
     * until the failure count reaches three; on success it hands off to the installer sheet or the
     * next screen.
     */
    @SuppressLint("InflateParams")
    private void startAuthentificationProcess(String myUserName, String myPassword, String pushID)
    {

        // Cleared before each attempt so that the decision below reflects only this attempt.
        isGeneralError = false;
        final String myMyUserName = myUserName;
        final String myMyPassword = myPassword;
        final String myPushID = pushID;

        Runnable authenticationRunnable = new Runnable()
        {
            @Override
            public void run() {

                try {

                    // Same "MyPrefsFile" as read in onActivityCreated. Each apply updates the
                    // in-memory values at once, so the websocket start further down reads the new
                    // token and uid.
                    SharedPreferences settings = getActivity().getSharedPreferences("MyPrefsFile",
                            0);
                    SharedPreferences.Editor prefEditor = settings.edit();

                    APICoreCommunication api = APICoreCommunication.getAPIReference(getContext());

                    // Sends the device id, the new credentials and the push token. The
                    // flavour-dependent value is computed from a fixed package-name string.
                    ArrayList<String> authenticationInfos = api.authentification(homeeID,
                            "", "homee", myMyUserName,
                            myMyPassword, "",
                            myPushID,
                            AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone"), false);
                    int returnCode = 0;

                    if (authenticationInfos != null) {

                        // Same "code" parsing as in creation: the last match wins, and no match
                        // leaves 0, which counts as failure.
                        for (String info : authenticationInfos) {
                            if (info.contains("code"))
                            {
                                int start = ("code").length() + 1;
                                int stop = info.length();
                                String userIDString = info.substring(start, stop);
                                returnCode = Functions.stringToIntReturnInt(userIDString);
                            }
                        }

                        if(returnCode == 200)
                        {
                            // Collects the values parsed below for the local device database.
                            Homee authenticationHomee = new Homee();

                            // Entries are matched by substring in the order tested, so an entry
                            // containing several keys goes to the first one checked. The value
                            // starts one character after the key, e.g. at index 13 for
                            // "access_token".
                            for (String myAuthenticationString : authenticationInfos)
                            {
                                if (myAuthenticationString.contains("access_token"))
                                {
                                    int start = ("access_token").length() + 1;
                                    int stop = myAuthenticationString.length();
                                    prefEditor.putString("access_token", myAuthenticationString.substring(start,stop));
                                    prefEditor.apply();

                                    authenticationHomee.setAccessToken(myAuthenticationString.substring(start,stop));
                                }
                                else if (myAuthenticationString.contains("user_id"))
                                {
                                    int start = ("user_id").length() + 1;
                                    int stop = myAuthenticationString.length();
                                    prefEditor.putString("user_id", myAuthenticationString.substring(start,stop));
                                    prefEditor.apply();

                                    // Integer.parseInt throws for a non-numeric value. The catch
                                    // below then marks the attempt as failed, which leads to a
                                    // retry.
                                    authenticationHomee.setUserID(Integer.parseInt(myAuthenticationString.substring(start,stop)));

                                }
                                else if (myAuthenticationString.contains("device_id"))
                                {
                                    int start = ("device_id").length() + 1;
                                    int stop = myAuthenticationString.length();
                                    prefEditor.putString("device_id", myAuthenticationString.substring(start,stop));
                                    prefEditor.apply();

                                    authenticationHomee.setDeviceID(myAuthenticationString.substring(start,stop));

                                }
                                else if (myAuthenticationString.contains("expires"))
                                {
                                    int start = ("expires").length() + 1;
                                    int stop = myAuthenticationString.length();
                                    prefEditor.putString("expires", myAuthenticationString.substring(start,stop));
                                    prefEditor.apply();

                                    authenticationHomee.setExpires(Integer.parseInt(myAuthenticationString.substring(start,stop)));

                                }

                            }

                            // Timestamp in seconds, stored as text in preferences and as an int on
                            // the Homee. The int cast holds values up to 2147483647.
                            String timeString = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                            prefEditor.putString("get_access_token_timestamp_in_sec", timeString);
                            prefEditor.apply();
                            authenticationHomee.setGetAccessTokenTimestampInSec((int) (System.currentTimeMillis() / 1000));

                            prefEditor.putString("user_name", myMyUserName);
                            prefEditor.apply();
                            authenticationHomee.setUserName(myMyUserName);

                            prefEditor.putString("uid", homeeID);
                            prefEditor.apply();
                            authenticationHomee.setUid(homeeID);

                            // The password is not kept on the Homee record.
                            authenticationHomee.setUserPassword("");



                            ((MyApplication) getActivity().getApplicationContext()).startWebsocketConnection(settings.getString("access_token", ""), settings.getString("uid", ""));

                            // Automatically set language
                            String iso = Locale.getDefault().getLanguage();
                            // Sends the device language code, e.g. "de", using the simulation flag
                            // as it stood before the next line clears it.
                            if(iso != null && iso.length() > 0)
                            {
                                APICoreCommunication.getAPIReference(getContext()).updateHomeeLanguage(AppSettings.getSettingsRef().getIsSimulationMode(),iso);
                            }

                            AppSettings.getSettingsRef().setIsSimulationMode(false);
                            // Runs last, so an exception from the websocket start or the language
                            // update skips this and counts as a failed attempt.
                            APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(getActivity().getApplicationContext()).addHomee(authenticationHomee);


                        }
                        else
                        {
                            isGeneralError = true;
                        }


                    }
                    else
                    {
                        isGeneralError = true;
                    }

                }
                catch(Exception ex)
                {
                    // Any exception, including a number parse error, marks the attempt as failed.
                    isGeneralError = true;
                }


                    // Runs on the worker thread after the try/catch and picks a retry, the
                    // installer sheet or the next screen.
                    if (isGeneralError)
                    {
                        // Skipped when the fragment is detached, so no retry is scheduled then.
                        if (getActivity() != null)
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The first failure makes the count 1 and the second makes it
                                    // 2, each scheduling a retry. The third makes it 3 and stops,
                                    // so there are at most three attempts, and any later failure
                                    // in this fragment schedules no retry.
                                    countWebsocketconnetcionStarts++;

                                    if (countWebsocketconnetcionStarts < 3) {
                                        // The Handler is created on the UI thread, so the retry
                                        // starts there after 1000 ms and spawns a new worker
                                        // thread.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                startAuthentificationProcess(myMyUserName,myMyPassword,myPushID);
                                            }
                                        }, 1000);  //the time is in miliseconds
                                    }
                                }
                            });
                        }
                    }

                    // Installer setups end on the installer-created sheet, and all others go on to
                    // the next screen. Neither happens after a failed authentication.
                    else if(installerSetupProcess)
                    {
                        FragmentActivity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        // Cleared before the sheet is shown, so its button only closes it instead
                        // of creating another installer.
                        installerSetupProcess = false;
                        infoSheetView(getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_SHEET_INSTALLERCREATED_TITLE),
                                getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_SHEET_INSTALLERCREATED_TEXT),
                                getString(R.string.SETUP_SCREEN_ADDFIRSTUSER_SHEET_INSTALLERCREATED_BUTTON_NEXT));

                        }
                        });

                    }
                    else
                    {

                        FragmentActivity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Success path for the user-entered account.
                                startNextScreen();
                            }
                        });
                    }


            }
        };

        Thread thread = new Thread(authenticationRunnable);
        thread.start();

    }

    /**
     * Final navigation after a successful authentication.
     */
    private void startNextScreen()
    {

        // Focus is taken off the password field before the activity is left.
        if(inputEditTextPassword.hasFocus())
        {
            inputEditTextPassword.clearFocus();
        }

        if(resetScreen)
        {

            // Reset flow: returns to the calling activity instead of continuing the setup.
            getActivity().finish();
        }
        else
        {

            Intent intent = new Intent(getActivity(), homeeConnectToWifiFragmentActivity.class);
            // Passes this activity's class name and the device id on to the Wi-Fi step.
            intent.putExtra("activity_name", getActivity().getLocalClassName());
            intent.putExtra("homeeID", homeeID);

            startActivity(intent);
            getActivity().finish();
            // The transition is applied after finish() for this screen change.
            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

        }



    }

}
