package com.torvevan.homee.smartphone.fragments.Setup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeCreateFirsrUserFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScanFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.homeeSetupManager;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Setup screen for resetting the users of a homee. It shows three instruction steps (enter or scan
 * the homee ID, reset instructions, delete all users), then a bottom sheet for the result of the
 * delete request.
 */
public class homeeUserResetFragment extends Fragment {

    private static final int REQUEST_CAMERA_CODE = 125;
    private View rootView;
    private LinearLayout homeeIDLayout;
    TextInputLayout inputLayout;
    public TextInputEditText textInputEditText;
    private LinearLayout deleteButton;
    private BottomSheetDialog mBottomSheetDialog;
    public PopupWindow window = null;
    LinearLayout parentLayout;
    /**
     * Starts empty and becomes null if the intent has no "homeeID" extra. Each delete tap fills it
     * from the text field, and the same value is passed on to first-user creation after success.
     */
    String homeeID = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.homee_user_reset, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // A missing extra leaves homeeID null, so the field shows nothing and the delete tap
            // uses the typed value instead. Exceptions are only logged, so the screen is still
            // built.
            Intent intent = getActivity().getIntent();
            homeeID = intent.getStringExtra("homeeID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both calls read rootView, so onCreateView must have run first.
        welcomeText();
        loadInstructionLayouts();

    }


    /**
     * This method creates view for three steps of homee Setup, Enter Homee ID
     * first step is for Homee Uid, Second step shows information on how to reset Homee
     * Third step shows the information of User reset.
     */

    private void loadInstructionLayouts() {
        // Steps are appended in loop order, so they appear as 1, 2, 3. Step 1 must be built
        // because it is the only place textInputEditText is assigned, and the delete listener in
        // step 3 reads it.
        parentLayout = rootView.findViewById(R.id.instruction_parent_layout);
        for (int i = 1; i < 4; i++) {

            if (i == 1) {
                addFirstStep(parentLayout, i, 3);
            } else if (i == 3) {
                addThirdStep(parentLayout, i, 3);
            } else {
                addSecondStep(parentLayout, i, 3);
            }
        }
    }

    /**
     * This method creates first step layout
     * @param parent   parent layout
     * @param step   step number
     * @param total total steps
     */

    private void addFirstStep(LinearLayout parent, int step, int total) {
        LinearLayout child = (LinearLayout) Objects.requireNonNull(((LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.homee_instruction_layout, null);

        TextView headerText = child.findViewById(R.id.add_device_instructions_header);
        TextView descriptionText = child.findViewById(R.id.add_device_instructions_description);
        // The header reads "step von total", for example "1 von 3". getHeaderText styles only its
        // first character, so with a single-digit step only that digit is enlarged.
        SpannableString headerTextString = getHeaderText(step + " " + "von" + " " + total) ;
        headerText.setText(headerTextString);
        descriptionText.setText(getString(R.string.SETUP_SCREEN_USERRRESET_STEP0));


        // Every step reassigns homeeIDLayout, so after the loop it points to step 3's hidden
        // layout. textInputEditText and inputLayout stay bound to step 1.
        homeeIDLayout = child.findViewById(R.id.enter_homee_id_layout);
        textInputEditText = homeeIDLayout.findViewById(R.id.homee_setup_textlayout_editetxt);
        inputLayout = homeeIDLayout.findViewById(R.id.homee_setup_textlayout);

        homeeIDLayout.setVisibility(View.VISIBLE);
        textInputEditText.setText(homeeID);

        homeeSetupManager.homeeEnterIDEdittext(inputLayout, textInputEditText, getContext());
        RelativeLayout texsSeperator = child.findViewById(R.id.add_device_instructions_text_seperator_layout);
        texsSeperator.setVisibility(View.VISIBLE);

        scanButton(child);// scan button view creation

        parent.addView(child);
    }

    /**
     * This method creates second step layout
     * @param parent   parent layout
     * @param step   step number
     * @param total total steps
     */

    private void addSecondStep(LinearLayout parent, int step, int total) {
        LinearLayout child = (LinearLayout) Objects.requireNonNull(((LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.homee_instruction_layout, null);

        TextView headerText = child.findViewById(R.id.add_device_instructions_header);
        TextView descriptionText = child.findViewById(R.id.add_device_instructions_description);
        // Unlike steps 1 and 3, the word between the two numbers comes from a string resource
        // here.
        SpannableString headerTextString = getHeaderText(step + " " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " " + total);

        headerText.setText(headerTextString);
        descriptionText.setText(getString(R.string.SETUP_SCREEN_USERRRESET_STEP1));

        LinearLayout scanButtonLayout = child.findViewById(R.id.add_device_instructions_connect_button);
        scanButtonLayout.setVisibility(View.GONE);

        homeeIDLayout = child.findViewById(R.id.enter_homee_id_layout);
        homeeIDLayout.setVisibility(View.GONE);

        parent.addView(child);
    }

    /**
     * This method creates third step layout
     * @param parent   parent layout
     * @param step   step number
     * @param total total steps
     */

    private void addThirdStep(LinearLayout parent, int step, int total) {
        LinearLayout child = (LinearLayout) Objects.requireNonNull(((LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.homee_instruction_layout, null);

        TextView headerText = child.findViewById(R.id.add_device_instructions_header);
        TextView descriptionText = child.findViewById(R.id.add_device_instructions_description);
        SpannableString headerTextString = getHeaderText(step + " " + "von" + " " + total);

        headerText.setText(headerTextString);
        descriptionText.setText(getString(R.string.SETUP_SCREEN_USERRRESET_STEP2));

        LinearLayout deleteButtonLayout = child.findViewById(R.id.add_device_instructions_connect_button);
        deleteButtonLayout.setVisibility(View.VISIBLE);

        deleteButton(deleteButtonLayout);// delete button view creation

        homeeIDLayout = child.findViewById(R.id.enter_homee_id_layout);
        homeeIDLayout.setVisibility(View.GONE);

        parent.addView(child);
    }


    /**
     * @param header String value needs to be formatted
     * @return formatted Spannable string for header
     *
     * It makes the first character of the header text large, black and bold.
     */

    private SpannableString getHeaderText(String header) {
        // All three spans cover the range [0,1), the first character only. For "2 von 3" the "2"
        // is drawn at double size, black and bold, and the rest keeps the TextView style. An empty
        // header would fail because the range would pass its length.
        SpannableString spanString = new SpannableString(header);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(sizeSpan, 0, 1, 0);
        spanString.setSpan(colorSpan, 0, 1, 0);
        spanString.setSpan(styleSpan, 0, 1, 0);

        return spanString;
    }


    /**
     * Turns the step's action button into the scan button: black shape, white phone icon and white
     * text. The rootView parameter is the step's child layout and hides the field of the same
     * name.
     */
    private void scanButton(LinearLayout rootView) {

        LinearLayout scanButtonLayout = rootView.findViewById(R.id.add_device_instructions_connect_button);
        LinearLayout MainButtonLayout = rootView.findViewById(R.id.homee_setup_main_button_layout);
        scanButtonLayout.setVisibility(View.VISIBLE);
        ImageView MainButtonIconLayout = MainButtonLayout.findViewById(R.id.homee_setup_main_button_icon);
        TextView MainButtonText = MainButtonLayout.findViewById(R.id.homee_setup_main_button_text);

        int color = getResources().getColor(R.color.black);
        Drawable drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        MainButtonLayout.setBackground(drawable);

        int color2 = getResources().getColor(R.color.white);
        Drawable drawable2 = getResources().getDrawable(R.drawable.cadevicetypephone);
        drawable2.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
        MainButtonIconLayout.setBackground(drawable2);

        MainButtonText.setText(getString(R.string.SETUP_SCREEN_ENTERUID_BUTTON_SCAN));
        MainButtonText.setTextColor(color2);


        MainButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (textInputEditText.hasFocus()) {
                    textInputEditText.clearFocus();

                }
                requestPermission();// asking camera permission to scan QR code


            }
        });

    }

    /**
     *  This method is for delete button in third step..
     */



    private void deleteButton(LinearLayout rootView) {

        // The passed layout already has this id, and findViewById also matches the view itself, so
        // this returns the passed layout.
        LinearLayout deleteButtonLayout = rootView.findViewById(R.id.add_device_instructions_connect_button);
        LinearLayout MainButtonLayout = rootView.findViewById(R.id.homee_setup_main_button_layout);
        deleteButtonLayout.setVisibility(View.VISIBLE);
        ImageView deleteButtonIconLayout = MainButtonLayout.findViewById(R.id.homee_setup_main_button_icon);
        TextView deleteButtonText = MainButtonLayout.findViewById(R.id.homee_setup_main_button_text);
        // The delete button shows text only, with no icon.
        deleteButtonIconLayout.setVisibility(View.GONE);

        int color = getResources().getColor(R.color.black);
        Drawable drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        MainButtonLayout.setBackground(drawable);


        int color2 = getResources().getColor(R.color.white);

        deleteButtonText.setText(getString(R.string.SETUP_SCREEN_USERRRESET_BUTTON_DELETEALLUSERS));
        deleteButtonText.setTextColor(color2);

        MainButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field starts with the ID from the intent, so the ID as shown or edited there
                // is the one sent on every tap.
                homeeID = textInputEditText.getText().toString();

                startDeleteAllUsersProcess(homeeID);

            }
        });

    }

    /**
     * @param homeeID Homee Unique ID value
     *                This method creates and handles thread for delete request
     *                and shows a success or error sheet depending on the response code.
     */
    @SuppressLint("InflateParams")
    private void startDeleteAllUsersProcess(String homeeID) {

        // The request runs on a new thread. Each sheet is posted back with runOnUiThread because
        // views may only be changed on the UI thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Result values: 0 means success, 1 means any other outcome (the default, also for
                // a null response or no code entry), 2 means rejected with 403.
                int result = 1;
                ArrayList<String> response = null;

                response = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).deleteAllUsers(homeeID, "homee");
                // The screen may have been left while the request ran; no sheet is shown then.
                if (getActivity() == null) {
                    return;
                }

                if (response != null) {
                    int responseCode = 0;
                    // Each entry containing "code" is cut after "code" plus one separator
                    // character, so "code:403" yields "403". The cut always skips the first five
                    // characters, so entries are expected to start with "code". If several entries
                    // match, the last one wins; if none match, the code stays 0 and the general
                    // error is shown.
                    for (String s : response) {
                        if (s.contains("code")) {
                            String value = s.substring("code".length() + 1, s.length());
                            responseCode = Functions.stringToIntReturnInt(value);
                        }
                    }

                    // A 200 shows the success sheet, and setting result to 0 skips both error
                    // branches below.
                    if (responseCode == 200) {   // successfully deleted all users
                        result = 0;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showInfoLayout();// showing success text into a sheet
                            }
                        });

                    } else if (responseCode == 403) {
                        // Only 403 gets its own message. Every other code falls through as result
                        // 1.
                        result = 2;
                    }
                }
                if (result == 2) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorLayout(getString(R.string.GENERAL_ERROR), getString(R.string.ERROR_USERRESET_403), null, null, null);
                        }
                    });


                } else if (result == 1) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorLayout(getString(R.string.GENERAL_ERROR), getString(R.string.ERROR_GENERAL_DESCRIPTION), null, null, null);
                        }
                    });

                }

            }
        };

        // The thread is not joined, so this method returns at once.
        Thread thread = new Thread(runnable);
        thread.start();
    }



    /**
     * This method is for requesting camera permission
     */

    private void requestPermission() {

        try {
            // Without camera permission, only the request is issued here, tagged with
            // REQUEST_CAMERA_CODE for the result callback. The scan screen is started only when
            // permission is already granted.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_CODE);

            } else {

                Intent intent = new Intent(getActivity(), homeeIDScanFragmentActivity.class);
                // The scan screen gets the caller's local class name under "activityName".
                intent.putExtra("activityName", getActivity().getLocalClassName());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);


            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * This method is for setting header and description text of welcome text.
     */

    private void welcomeText() {
        TextView headerTextView = rootView.findViewById(R.id.homee_setup_porcess_header_text);
        TextView descriptionTextView = rootView.findViewById(R.id.homee_setup_porcess_description_text);

        headerTextView.setText(getString(R.string.SETUP_SCREEN_USERRRESET_TITLE));
        headerTextView.setTextColor(getResources().getColor(R.color.black));

        descriptionTextView.setText(getString(R.string.SETUP_SCREEN_USERRRESET_SUBTITLE));

    }


    /**
     *This dialog is showing after deleting all users successfully.
     * After calling it from startDeleteAllUsersProcess()
     */

    private void showInfoLayout() {
        // Below API 23 no sheet is shown, so a successful reset gives no visible feedback there.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();
            // The texts are set after show(). The popup argument is null, so setTexts takes its
            // dialog branch.
            setTexts(sheetView, mBottomSheetDialog, null, getString(R.string.SETUP_USERRESET_SUBMIT_SUCCESS_HEADER), getString(R.string.SETUP_USERRESET_SUBMIT_SUCCESS_DESCRIPTION));
        }
    }


    /**
     * @param view View of next dialog will be displayed.
     * @param mDialog Dialog
     * @param mPopupWindow Popup Window on dialog
     * @param header String value for header text
     * @param description String value for description text.
     *                    This method is setting header and description text , after that setting UI of buttons.
     *                     After calling it from showInfoLayout()
     */

    private void setTexts(View view, final BottomSheetDialog mDialog, final PopupWindow mPopupWindow, String header, String description) {

        // With a dialog, texts and the icon tint are applied only when all four views exist. With
        // only a popup, they are assumed to exist. With neither, only the button below is set up.
        // The button setup always runs and needs the main button views in the layout.
        LinearLayout linearLayout1 = view.findViewById(R.id.bottomsheet_layout);
        ImageView smallImage = view.findViewById(R.id.bottomsheet_icon);
        TextView headerTextView = view.findViewById(R.id.bottomsheet_title);
        TextView descriptionTextView = view.findViewById(R.id.bottomsheet_description);

        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(true);

            if (headerTextView != null && descriptionTextView != null && smallImage != null && linearLayout1 != null) {

                headerTextView.setText(header);
                Typeface tf = Typeface.DEFAULT_BOLD;
                headerTextView.setTypeface(tf);
                descriptionTextView.setText(description);

                int color = getResources().getColor(R.color.black);
                Drawable drawable = smallImage.getBackground();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                smallImage.setBackground(drawable);

            }
        } else {
            if (mPopupWindow != null) {

                headerTextView.setText(header);
                descriptionTextView.setText(description);

                int color = getResources().getColor(R.color.black);
                Drawable drawable = smallImage.getBackground();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                smallImage.setBackground(drawable);


            }
        }


        LinearLayout MainButtonLayout = view.findViewById(R.id.homee_setup_main_button_layout);

        int color = getResources().getColor(R.color.black);
        Drawable drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        MainButtonLayout.setBackground(drawable);

        ImageView MainButtonIconLayout = view.findViewById(R.id.homee_setup_main_button_icon);
        MainButtonIconLayout.setVisibility(View.INVISIBLE);

        TextView MainButtonText = view.findViewById(R.id.homee_setup_main_button_text);
        MainButtonText.setTextColor(getResources().getColor(R.color.white));

        MainButtonText.setText(getString(R.string.SETUP_SCREEN_USERRRESET_SHEET_SUCCESS_BUTTON_CREATEUSER));

        MainButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the current activity and opens first-user creation with the same homeeID
                // and "resetScreen" set to true.
                Intent intent = new Intent(getActivity(), homeeCreateFirsrUserFragmentActivity.class);
                intent.putExtra("homeeID", homeeID);
                intent.putExtra("resetScreen", true);
                getActivity().finish();
                startActivity(intent);


            }
        });
    }

    /**
     * Arguments pass by position through setErrorTexts and descriptionLayout, whose parameter
     * names differ. In effect headerText is the sheet header, detailedText the detail text,
     * buttonText the main button, backupButtonText the troubleshooting entry and infoText the info
     * text. Below API 23 nothing is shown.
     */
    public void showErrorLayout(String headerText, String detailedText, String buttonText, String backupButtonText, String infoText) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_error, null);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();
            setErrorTexts(sheetView, mBottomSheetDialog, headerText, detailedText, buttonText, backupButtonText, infoText);
        }
    }

    /**
     * @param sheetView View of dialog will be displayed
     * @param mDialog Dialog
     * @param infoText Information String value
     * @param detailedText Error description String value
     * @param scanText String value
     * @param troubleshootingText String value
     * @param headerText String value
     *                  This is setting sheet view and settings header's and description's text for Dialog
     */


    private void setErrorTexts(View sheetView, BottomSheetDialog mDialog, String infoText, String detailedText, String scanText, String troubleshootingText, String headerText) {
        // The names here do not match the caller: infoText holds the caller's headerText and
        // headerText holds the caller's infoText. Both are passed on unchanged, so position, not
        // name, decides where each text appears.
        mDialog.setCanceledOnTouchOutside(true);
        headerLayout(sheetView, mDialog);// for setting header layout values for dialog
        descriptionLayout(sheetView, mDialog, infoText, detailedText, scanText, troubleshootingText, headerText);// for setting description layout values for dialog
    }


    /**
     * @param sheetView View of dialog will be displayed
     * @param mDialog Dialog
     * This method is setting view and text of header of error dialog.
     */


    private void headerLayout(View sheetView, BottomSheetDialog mDialog) {

        ImageView XIcon = sheetView.findViewById(R.id.error_bottomsheet_cancel_icon);

        Drawable drawable1 = getResources().getDrawable(R.drawable.cancel);
        drawable1.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        XIcon.setBackground(drawable1);
        LinearLayout XIconBackground = sheetView.findViewById(R.id.error_bottom_sheet_cancel_layout);
        // The cast requires the cancel layout's parent to be a LinearLayout. That parent's
        // background, the border, is tinted with the warning color.
        LinearLayout XIconBorder = (LinearLayout) XIconBackground.getParent();
        Drawable drawable2 = XIconBorder.getBackground();
        drawable2.setColorFilter(getResources().getColor(R.color.warning_main_color), PorterDuff.Mode.SRC_ATOP);

        XIconBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    /**
     * @param sheetView View of dialog will be displayed
     * @param mDialog Dialog
     * @param infoValue Information String value
     * @param detailedText Error description String value
     * @param scanText String value
     * @param backupButtonText String value
     * @param infoText String value
     * This method is setting view and text of description of error dialog.
     */

    private void descriptionLayout(View sheetView, BottomSheetDialog mDialog, String infoValue, String detailedText, String scanText, String backupButtonText, String infoText) {

        int color2 = getResources().getColor(R.color.white);

        ImageView infoImage = sheetView.findViewById(R.id.error_bottomsheet_info_icon);
        Drawable drawable2 = (getResources().getDrawable(R.drawable.alert));
        drawable2.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
        infoImage.setBackground(drawable2);

        TextView errorHeader = sheetView.findViewById(R.id.error_bottomsheet_info_header);
        errorHeader.setText(infoValue);
        errorHeader.setTextColor(color2);

        TextView errorText = sheetView.findViewById(R.id.error_bottomsheet_description_info_text);
        errorText.setTextColor(color2);
        errorText.setText(infoText);

        TextView errorDetailedText = sheetView.findViewById(R.id.error_bottomsheet_description_detail_text);
        errorDetailedText.setTextColor(color2);
        errorDetailedText.setText(detailedText);

        LinearLayout MainButtonLayout = sheetView.findViewById(R.id.homee_setup_main_button_layout);

        // The main button is shown only for non-empty text, and its click only cancels the dialog.
        // Every caller in this class passes null, so it is hidden.
        if (scanText != null && scanText.length() > 0) {
            MainButtonLayout.setBackground(getResources().getDrawable(R.drawable.homee_setup_main_button_shape_border));

            ImageView MainButtonIconLayout = sheetView.findViewById(R.id.homee_setup_main_button_icon);
            MainButtonIconLayout.setVisibility(View.INVISIBLE);

            TextView MainButtonText = sheetView.findViewById(R.id.homee_setup_main_button_text);
            MainButtonText.setTextColor(color2);
            MainButtonText.setText(scanText);

            MainButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();

                }
            });
        } else {
            MainButtonLayout.setVisibility(View.GONE);
        }

        TextView backupButton = sheetView.findViewById(R.id.homee_setup_backup_button_text);
        backupButton.setTextColor(color2);
        backupButton.setText(backupButtonText);

        RelativeLayout troubleshooting_layout = sheetView.findViewById(R.id.troubleshooting_layout);
        // The troubleshooting entry follows the same rule. Its text is set before the check, so a
        // null leaves it empty while it is hidden.
        if (backupButtonText != null && backupButtonText.length() > 0) {
            troubleshooting_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();

                }
            });
        } else {
            troubleshooting_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Only calls super; no dialog or thread is released here.
        super.onDestroy();
    }
}
