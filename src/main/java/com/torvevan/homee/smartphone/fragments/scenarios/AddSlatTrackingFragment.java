/*
 * Lets the user turn slat tracking on or off for a plan's scenario, choose a slat type and set a
 * facade orientation in degrees, then sends those three plan parameters through
 * APICoreCommunication. When the activity is created, the fragment reads the plan ID, the
 * detail-screen flag and an optional compass reading from the launching intent, and picks the
 * matching parameters out of the locally stored plan. Turning the switch on shows the config
 * section, which builds the slat type picker and the orientation label. Tapping the orientation
 * row goes through a camera permission check and opens either a compass activity or a numeric
 * entry dialog. The commit button checks slat type first and orientation second, sends the
 * parameters, and then closes the screen or moves on.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioReleaseTempFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.compassFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanParameter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every view field is bound in getLayouts, which must run before any method here that reads them.
 */
public class AddSlatTrackingFragment extends Fragment {
    /**
     * Loaded from APILocalData by planID; it supplies the parameters and the plan ID put into
     * follow-up intents.
     */
    private Plan plan;
    private TextView activeSwitchTextview;
    private Switch activeSwitch;
    private TextView facadeValue;
    private int planID;
    /**
     * Set from the plan parameter whose name matches in onActivityCreated; it stays null if the
     * plan has no such parameter.
     */
    PlanParameter activeParameter;
    PlanParameter orientationParameter;
    PlanParameter slatTypeParamter;
    private LinearLayout configLayout;
    private RelativeLayout facadeLayout;
    BottomSheetDialog bottomSheetDialog;
    private View rootView;
    /**
     * String form of the integer intent extra, used only when not on the detail screen.
     */
    private String compassValue;
    TextInputEditText textInputEditText;
    TextInputLayout inputLayout;
    /**
     * Last text read from the dialog field by OK, Done or dismiss; only the OK path passes it on
     * to updateFacadeValue.
     */
    String value = "";
    /**
     * Set by updateFacadeValue so commit can tell an entered 0 from an unset orientation: entering
     * "0" sets this true and the value 0, so the orientation check in commitButton passes.
     */
    boolean hasOrientationValue = false;
    /**
     * Feature flags from PackageManager; all three plus camera permission are needed before the
     * compass screen is opened.
     */
    public boolean hasAccelerometer, hasCamera, hasCompass;
    public boolean allPersmissionsGranted = false;
    /**
     * Tags the camera request passed to ActivityCompat.requestPermissions.
     */
    private static final int REQUEST_CAMERA_CODE = 125;
    /**
     * Chooses what the permission error sheet's main button does: false reruns permissionCheck,
     * true opens the app's system settings page.
     */
    boolean alreadyRetried = false;
    /**
     * True shows stored values and finishes on commit; false starts the next setup activity
     * instead.
     */
    boolean isDetailScreen;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.scenario_slat_tracking, container, false);

        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PackageManager pm = getActivity().getPackageManager();

        hasAccelerometer = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        hasCompass = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        // Falls back to 0 when the intent carries no plan ID.
        planID = getActivity().getIntent().getIntExtra("planID", 0);

        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);

        try {
            isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);
            // Read only when the extra is present, so compassValue stays null without it.
            if (getActivity().getIntent().hasExtra("compassValue")) {
                compassValue = String.valueOf(getActivity().getIntent().getIntExtra("compassValue", 0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // If a name occurs more than once, the last matching parameter wins.
        for (PlanParameter planParameter : plan.getPlanParameter()) {
            if (planParameter.getName().equals("slat_tracking_enabled")) {
                activeParameter = planParameter.getDeepCopyValue();
            } else if (planParameter.getName().equals("facade_orientation")) {
                orientationParameter = planParameter.getDeepCopyValue();

            } else if (planParameter.getName().equals("slat_type")) {
                slatTypeParamter = planParameter.getDeepCopyValue();
            }
        }
        // Views must be bound before showLayout, which reads the switch and the config section.
        getLayouts();
        showLayout();

        // Every validation and send happens on this click; nothing is sent while the user edits.
        FloatingActionButton commitButton = rootView.findViewById(R.id.commit_button);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitButton();
            }
        });

    }

    private void getLayouts() {
        activeSwitchTextview = rootView.findViewById(R.id.scenario_slat_tracking_row_name_text);
        activeSwitch = rootView.findViewById(R.id.scenario_slat_tracking_switch);
        configLayout = rootView.findViewById(R.id.scenario_slat_tracking_facade_layout);
        facadeValue = rootView.findViewById(R.id.scenario_slat_tracking_facade_value);
        facadeLayout = rootView.findViewById(R.id.scenario_slat_tracking_facade);
    }

    /**
     * Only on the detail screen is the switch set from the stored enable flag. Calling setChecked
     * here does not fire the click listener below, so the parameter is left as stored.
     */
    private void showLayout() {
        if (isDetailScreen) {
            if (activeParameter.isBoolValue()) {
                activeSwitch.setChecked(true);
                showConfigLayout(true);
                activeSwitchTextview.setText(getString(R.string.GENERAL_ACTIVE));
                ControlColorManager.setHomeegramColor(activeSwitch, getContext(), true);


            } else {
                activeSwitch.setChecked(false);

                showConfigLayout(false);
                activeSwitchTextview.setText(getString(R.string.GENERAL_INACTIVE));
                ControlColorManager.setHomeegramColor(activeSwitch, getContext(), false);
            }
        }

        // A click listener runs after the switch has toggled, so isChecked already holds the new
        // state, and the parameter, label, color and config section all follow it.
        activeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (activeSwitch.isChecked()) {
                    activeParameter.setBoolValue(true);
                    activeSwitchTextview.setText(getString(R.string.GENERAL_ACTIVE));
                    ControlColorManager.setHomeegramColor(activeSwitch, getContext(), true);
                    showConfigLayout(true);
                } else {
                    activeParameter.setBoolValue(false);

                    activeSwitchTextview.setText(getString(R.string.GENERAL_INACTIVE));
                    ControlColorManager.setHomeegramColor(activeSwitch, getContext(), false);
                    showConfigLayout(false);
                }
            }
        });
    }


    /**
     * Every show rebuilds the slat type adapter, re-reads the orientation and attaches the
     * listeners again, so toggling the switch refreshes both rows.
     */
    private void showConfigLayout(boolean show) {
        if (show) {
            configLayout.setVisibility(View.VISIBLE);
            typeSelection();
            facadeOrientation();
        } else {
            configLayout.setVisibility(View.GONE);
        }
    }

    private void typeSelection() {

        MaterialAutoCompleteTextView spinner = rootView.findViewById(R.id.spinner);
        // The list order is what the item listener relies on: index 0 stores "Flat80", any other
        // index stores "Beaded80".
        String[] types = {getString(R.string.SCENARIOS_SCREEN_SUN_SLATTRACKING_SLATTYPE_FLAT80),
                getString(R.string.SCENARIOS_SCREEN_SUN_SLATTRACKING_SLATTYPE_BEADED80)};

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, types);

        spinner.setAdapter(adapter);
        if (isDetailScreen) {
            // Any stored value containing "Flat" shows the first entry. Every other non-empty
            // value shows the second entry without changing the parameter. An empty one shows none.
            if (slatTypeParamter.getStringValue().contains("Flat")) {
                // Passing false as the filter flag sets the text without filtering or opening the
                // dropdown.
                spinner.setText(adapter.getItem(0).toString(), false);
            } else if (slatTypeParamter.getStringValue().length() > 0) {
                spinner.setText(adapter.getItem(1).toString(), false);
            }
        }


        // Picking the second entry, position 1, sets the parameter to "Beaded80"; commit later
        // rejects an empty slat type.
        spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    slatTypeParamter.setStringValue("Flat80");
                } else {
                    slatTypeParamter.setStringValue("Beaded80");
                }

            }
        });
    }

    /**
     * On the detail screen the stored orientation is shown. Otherwise a compass reading from the
     * intent is shown if one was passed, or else the select prompt.
     */
    private void facadeOrientation() {
        if (isDetailScreen) {
            // A stored value of 90 becomes "90", which updateFacadeValue shows as "90°" followed
            // by the direction text from PlanManager; a stored 0 still sets hasOrientationValue.
            updateFacadeValue(String.valueOf(orientationParameter.getValue()));
        } else {
            if (compassValue != null) {
                updateFacadeValue(compassValue);
            } else {
                facadeValue.setText(getString(R.string.GENERAL_SELECT));
            }

        }

        // Each tap goes through the camera permission check before any way of editing the
        // orientation opens.
        facadeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionCheck();
            }
        });
    }


    /**
     * Manual entry of the facade orientation, reached from nextScreen when the compass screen
     * cannot be used.
     */
    public void alertDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        dialogBuilder.setCancelable(true);

        View dialogView = inflater.inflate(R.layout.homee_setup_textinputlayout, null);
        // Only OK applies the entry. Done and dismiss just store the text in value, so cancelling
        // leaves the label and parameter as they were.
        dialogBuilder.setView(dialogView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                value = textInputEditText.getText().toString();
                updateFacadeValue(value);
            }
        });

        // Builder.show creates and shows its own dialog, and that dialog is the one the dismiss
        // listener is attached to.
        dialogBuilder.create();
        AlertDialog dialog = dialogBuilder.show();

        // The fields are assigned right after show and before any button can be pressed, so the OK
        // handler reads a bound field.
        textInputEditText = dialogView.findViewById(R.id.homee_setup_textlayout_editetxt);
        inputLayout = dialogView.findViewById(R.id.homee_setup_textlayout);
        inputLayout.setHint(getString(R.string.SCENARIOS_SCREEN_SUN_SLATTRACKING_FACADEALIGNMENT));

        // The number input type gives a digit keyboard, and the filter is built with bounds 0 and
        // 360.
        textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefilled with the current orientation, for example "0" when none has been set.
        textInputEditText.setText(String.valueOf(orientationParameter.getValue()));
        textInputEditText.setFilters(new InputFilter[]{new HelperFunctions.InputFilterMinMax(0, 360)});

        textInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Done action after the keyboard is hidden; other
                // actions return false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    value = textInputEditText.getText().toString();

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textInputEditText.getWindowToken(), 0);
                    textInputEditText.clearFocus();
                    inputLayout.clearFocus();

                    return true;
                }
                return false;
            }
        });

        // Runs on every dismissal, also after OK, hiding the keyboard and clearing focus.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                value = textInputEditText.getText().toString();

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textInputEditText.getWindowToken(), 0);
                textInputEditText.clearFocus();
                inputLayout.clearFocus();
            }
        });
    }

    /**
     * An empty string only clears hasOrientationValue and leaves the label and the parameter
     * unchanged. A non-empty one is parsed twice, as a Double for the direction text and as an
     * Integer for the parameter; "270" shows "270°" plus its direction and stores 270.
     */
    public void updateFacadeValue(String value) {
        if (value.length() > 0) {
            hasOrientationValue = true;
            String degree = value + "°";
            String orientation = degree + " " + PlanManager.getDirection(Double.valueOf(value), getContext());
            facadeValue.setText(orientation);

            orientationParameter.setValue(Integer.valueOf(value));

        } else {
            hasOrientationValue = false;
        }
    }

    /**
     * Validation order matters: a missing slat type is reported before a missing orientation, and
     * nothing is sent while either one fails.
     */
    private void commitButton() {
        // With the switch off only the detail screen sends the enable flag. The screen then closes
        // or moves on to the next step.
        if (activeSwitch.isChecked()) {
            // Shows a notice sheet only on API 23 and up; on older versions the tap does nothing.
            if (slatTypeParamter.getStringValue().length() == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getActivity(), R.style.SheetDialog);
                    View bottomSheet = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
                    bottomSheetDialog.setContentView(bottomSheet);
                    bottomSheetDialog.show();
                    String title = getString(R.string.GENERAL_NOTICE);
                    String description = getString(R.string.SCENARIOS_SCREEN_SUN_SLATTRACKING_SHEET_ERROR_SLATTYPE_TEXT);
                    setBottomsheetTexts(bottomSheet, bottomSheetDialog, title, description);

                }
            } else if (orientationParameter.getValue() == 0 && !hasOrientationValue) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getActivity(), R.style.SheetDialog);
                    View bottomSheet = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
                    bottomSheetDialog.setContentView(bottomSheet);
                    bottomSheetDialog.show();
                    String title = getString(R.string.GENERAL_NOTICE);
                    String description = getString(R.string.SCENARIOS_SCREEN_SUN_SLATTRACKING_SHEET_ERROR_FACADEALIGNMENT_TEXT);
                    setBottomsheetTexts(bottomSheet, bottomSheetDialog, title, description);

                }

            } else {

                // The enable flag is sent first, then slat type, then orientation, each using the
                // current simulation-mode setting.
                APICoreCommunication.getAPIReference(getContext()).
                        updatePlanParameterForScenario(planID,
                                activeParameter, AppSettings.getSettingsRef().getIsSimulationMode());
                // When the flag is false, slat type and orientation are reset to empty and 0
                // before sending, so the stored values are cleared.
                if (!activeParameter.isBoolValue()) {
                    slatTypeParamter.setStringValue("");
                    orientationParameter.setValue(0);
                }
                APICoreCommunication.getAPIReference(getContext()).
                        updatePlanParameterForScenario(planID,
                                slatTypeParamter, AppSettings.getSettingsRef().getIsSimulationMode());

                APICoreCommunication.getAPIReference(getContext()).
                        updatePlanParameterForScenario(planID,
                                orientationParameter, AppSettings.getSettingsRef().getIsSimulationMode());

                // On the detail screen the activity closes. Otherwise the next setup activity
                // starts with the plan ID and a slide-in transition.
                if (isDetailScreen) {
                    getActivity().finish();
                } else {
                    Intent i = new Intent(getActivity(), AddScenarioReleaseTempFragmentActivity.class);
                    i.putExtra("planID", plan.getPlanID());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            }
        } else {

            if (isDetailScreen) {
                APICoreCommunication.getAPIReference(getContext()).
                        updatePlanParameterForScenario(planID,
                                activeParameter, AppSettings.getSettingsRef().getIsSimulationMode());
                getActivity().finish();
            } else {
                Intent i = new Intent(getActivity(), AddScenarioReleaseTempFragmentActivity.class);
                i.putExtra("planID", plan.getPlanID());
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        }
    }

    /**
     * Fills the notice sheet with a bold title, the description, a black cancel icon and a black
     * confirm button with white text. Both the icon and the button cancel the sheet.
     */
    private void setBottomsheetTexts(View bottomSheetView, BottomSheetDialog sheetDialog, String title, String description) {
        ImageView ivw = bottomSheetView.findViewById(R.id.bottomsheet_icon);
        TextView headerTextview = bottomSheetView.findViewById(R.id.bottomsheet_title);
        TextView descriptionTextview = bottomSheetView.findViewById(R.id.bottomsheet_description);

        headerTextview.setText(title);
        headerTextview.setTypeface(Typeface.DEFAULT_BOLD);
        descriptionTextview.setText(description);

        Drawable cancelIcon = getResources().getDrawable(R.drawable.cancel);
        // SRC_ATOP tints every opaque pixel of the shared icon drawable with the given color.
        cancelIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        ivw.setBackground(cancelIcon);

        //Create the OK Button
        LinearLayout main_button_layout = bottomSheetView.findViewById(R.id.homee_setup_main_button_layout);
        int icon_header_color = getResources().getColor(R.color.black);
        Drawable icon_bg = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        icon_bg.setColorFilter(icon_header_color, PorterDuff.Mode.SRC_ATOP);
        main_button_layout.setBackground(icon_bg);

        TextView main_button_text = bottomSheetView.findViewById(R.id.homee_setup_main_button_text);
        main_button_text.setTextColor(getResources().getColor(R.color.white));
        main_button_text.setText(getString(R.string.SCENARIOS_SCREEN_CONFIRM));

        main_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.cancel();
            }
        });

        ivw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.cancel();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * With camera permission granted, allPersmissionsGranted is recomputed from the three feature
     * flags and nextScreen runs. Without it the system permission request is started and nothing
     * opens here. Exceptions are printed and swallowed, so a failed check leaves the screen
     * unchanged.
     */
    private void permissionCheck() {
        try {
            if (ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // A device without any one of the accelerometer, camera or compass falls back to
                // the manual dialog even when permission is granted.
                if (hasAccelerometer && hasCamera && hasCompass) {
                    allPersmissionsGranted = true;
                } else {
                    allPersmissionsGranted = false;
                }

                nextScreen();


            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The compass activity is started through the hosting activity with request code 2, so its
     * result is delivered to the activity's onActivityResult and not to this fragment.
     */
    public void nextScreen() {
        if (allPersmissionsGranted) {
            Intent i = new Intent(getActivity(), compassFragmentActivity.class);
            i.putExtra("planID", plan.getPlanID());
            getActivity().startActivityForResult(i, 2);
            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
        } else {
            alertDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Error sheet for a denied camera permission, with a settings button and an ignore button;
     * shown only on API 23 and up.
     */
    public void showPermissionError() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getActivity(), R.style.SheetDialog);
            View bottomSheet = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_error, null);
            bottomSheetDialog.setContentView(bottomSheet);
            bottomSheetDialog.show();
            String title = getString(R.string.SETUP_SCREEN_ENTERUID_ERROR_CAMERAPERMISSION_TITLE);
            String description = getString(R.string.SCENARIOS_SCREEN_COMPASS_ERROR_CAMERAPERMISSION_TEXT);
            headerLayout(bottomSheet, bottomSheetDialog);
            String button1 = getString(R.string.SETUP_SCREEN_ENTERUID_ERROR_CAMERAPERMISSION_BUTTON_SETTINGS);
            String button2 = getString(R.string.GENERAL_IGNORE);
            descriptionLayout(bottomSheet, bottomSheetDialog, title, description, button1, button2);


        }
    }

    /**
     * Tints the header, the parent of the cancel layout, in the warning color and draws a white
     * cancel icon that closes the sheet.
     */
    private void headerLayout(View bottomSheet, BottomSheetDialog bottomSheetDialog) {
        LinearLayout cancelLayout = bottomSheet.findViewById(R.id.error_bottom_sheet_cancel_layout);
        // The cast requires the cancel layout's parent to be a LinearLayout with a background, or
        // this line throws.
        LinearLayout headerLayout = (LinearLayout) cancelLayout.getParent();
        headerLayout.getBackground().setColorFilter(getResources().getColor(R.color.warning_main_color), PorterDuff.Mode.SRC_ATOP);

        ImageView cancelIcon = bottomSheet.findViewById(R.id.error_bottomsheet_cancel_icon);
        Drawable cancelIconDrawable = getResources().getDrawable(R.drawable.cancel);
        cancelIconDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        cancelIcon.setBackground(cancelIconDrawable);

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });
    }

    /**
     * Colors the sheet's icon and texts white, gives the main button a bordered shape with a
     * hidden icon, and wires both buttons.
     */
    private void descriptionLayout(View bottomSheet, BottomSheetDialog bottomSheetDialog, String title, String description, String button1, String button2) {
        int white = getResources().getColor(R.color.white);

        ImageView descriptionIcon = bottomSheet.findViewById(R.id.error_bottomsheet_info_icon);
        Drawable descriptionIconDrawable = getResources().getDrawable(R.drawable.alert);
        descriptionIconDrawable.setColorFilter(white, PorterDuff.Mode.SRC_ATOP);
        descriptionIcon.setBackground(descriptionIconDrawable);

        TextView header = bottomSheet.findViewById(R.id.error_bottomsheet_info_header);
        header.setText(title);
        header.setTextColor(white);

        TextView descriptionText = bottomSheet.findViewById(R.id.error_bottomsheet_description_info_text);
        descriptionText.setTextColor(white);
        descriptionText.setText(description);

        LinearLayout main_button_layout = bottomSheet.findViewById(R.id.homee_setup_main_button_layout);
        Drawable icon_bg = getResources().getDrawable(R.drawable.homee_setup_main_button_shape_border);
        main_button_layout.setBackground(icon_bg);

        ImageView main_button_icon = bottomSheet.findViewById(R.id.homee_setup_main_button_icon);
        main_button_icon.setVisibility(View.INVISIBLE);

        TextView main_button_text = bottomSheet.findViewById(R.id.homee_setup_main_button_text);
        main_button_text.setTextColor(white);
        main_button_text.setText(button1);


        main_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While alreadyRetried is false this reruns permissionCheck; once it is true the
                // app's details settings page opens so the user can grant the permission by hand.
                // The sheet is cancelled in both cases.
                if (alreadyRetried) {
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(i);
                } else {
                    permissionCheck();
                }
                bottomSheetDialog.cancel();
            }
        });

        TextView backup_button_text = bottomSheet.findViewById(R.id.homee_setup_backup_button_text);
        backup_button_text.setTextColor(white);
        backup_button_text.setText(button2);

        // The ignore button only closes the sheet and leaves the orientation unchanged.
        RelativeLayout backup_button_layout = bottomSheet.findViewById(R.id.troubleshooting_layout);
        backup_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });
    }


}
