/*
 * Handles the screen where the user types or scans an ID. It wires an input field with a connect
 * action, a scan button that checks the camera permission, a bottom-sheet message for a missing
 * permission, and a test-mode link. onCreateView stores rootView, then onActivityCreated runs
 * descriptionText, enterHomeeID, scanHomeeID and testMode. enterHomeeID fills the view fields that
 * handleButtonClick, handleTextview, requestFocus and the scan listener later read, so it must run
 * before any of them. Input styling, focus handling, progress display and the server check are
 * delegated to static homeeSetupManager methods.
 */
package com.torvevan.homee.smartphone.fragments.Setup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.homeeSetupManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class homeeIDScreenFragment extends Fragment {

	private View rootView;
	/**
	 * Request code passed to ActivityCompat.requestPermissions; because the request is made on the
	 * activity, its result goes to the host activity rather than to this fragment.
	 */
	private static final int REQUEST_CAMERA_CODE = 125;
	/**
	 * Holds the bottom sheet created by showErrorLayout; it is replaced each time the sheet is
	 * shown.
	 */
	private BottomSheetDialog mBottomSheetDialog;
	TextInputLayout inputLayout;
	/**
	 * Counts valid submissions; only the first one, while count is 0, sends the availability
	 * request, and later presses still call handleProgressbar but send nothing. Nothing in this
	 * class resets it.
	 */
	public int count = 0;
	public TextInputEditText textInputEditText;
	public ProgressBar progressBar;
	TextView connectView;
	RelativeLayout relativeLayout;
	ImageView borderUsername;
	private boolean isError = false;
	private PopupWindow homeeIconsPopUpWindow;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.homee_id_screen, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		descriptionText();
		enterHomeeID();
		scanHomeeID();
		testMode();
	}

	private void descriptionText(){
		TextView subtitletext = (TextView)rootView.findViewById(R.id.homee_id_description);
		subtitletext.setText(getString(R.string.SETUP_SCREEN_ENTERUID_SUBTITLE));
	}

	private void enterHomeeID(){

		LinearLayout enterHomeeIDLayout = (LinearLayout)rootView.findViewById(R.id.enter_homee_id_layout);

		textInputEditText = (TextInputEditText)enterHomeeIDLayout.findViewById(R.id.homee_setup_textlayout_editetxt);
		inputLayout = (TextInputLayout) enterHomeeIDLayout.findViewById(R.id.homee_setup_textlayout);
		connectView = (TextView) enterHomeeIDLayout.findViewById(R.id.connect_textView);
		relativeLayout = (RelativeLayout) enterHomeeIDLayout.findViewById(R.id.relativeLayout);
		progressBar = (ProgressBar) enterHomeeIDLayout.findViewById(R.id.progressbar);
		borderUsername = (ImageView) enterHomeeIDLayout.findViewById(R.id.inputlayout_error_border);

		// Both setup calls take the view fields assigned above, so those lookups must come first.
		homeeSetupManager.homeeEnterIDEdittext(inputLayout, textInputEditText, getContext());

		homeeSetupManager.onFocusChangeListener(textInputEditText, getString(R.string.GENERAL_UID_PLACEHOLDER), connectView, getActivity(), true, inputLayout, relativeLayout);

		textInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Done action submits exactly like tapping connectView; returning
				// true marks the event handled, while any other action returns false so default
				// handling continues.
				if(actionId == EditorInfo.IME_ACTION_DONE) {
					handleButtonClick(progressBar);
					return true;
				}
				return false;
			}
		});

		connectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleButtonClick(progressBar);
			}
		});

	}


	public void handleTextview(){

		// Acts only when the field has text and connectView exists; with empty text nothing
		// changes, so the row keeps whatever layout it had.
		if(textInputEditText.getText().length() > 0 && connectView != null){
			connectView.setVisibility(View.VISIBLE);
			// If these are the only weighted children in the row, weights 4.0 and 1.25 give the
			// field container 4/5.25, about 76% of the width, and connectView about 24%.
			LinearLayout.LayoutParams relativeLayoutParam = new LinearLayout.LayoutParams(0,  ViewGroup.LayoutParams.MATCH_PARENT, 4.0f);
			relativeLayout.setLayoutParams(relativeLayoutParam);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,  ViewGroup.LayoutParams.WRAP_CONTENT, 1.25f);
			// The margins are raw pixels, not dp, so their visual size varies with screen density.
			params.setMargins(16, 0, 16, 0);
			params.gravity = Gravity.CENTER;
			connectView.setLayoutParams(params);

		}
	}

	public void requestFocus(){
		//open keyboard
		textInputEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is explicitly hidden; because this is a
		// toggle, a keyboard that is already showing would be hidden instead.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public void handleButtonClick(final ProgressBar progressBar) {

		// Example: an empty field fails checkHomeeID and shows the empty-ID error; the text "x"
		// passes, shows progress and, on the first press only, calls homeeAvailableCheck.
		final String homeeID = textInputEditText.getText().toString();
		if (checkHomeeID(homeeID)) {
			homeeSetupManager.handleProgressbar(progressBar, inputLayout, getContext());

			if(count == 0) {
				//Check Homee ID server request
				homeeSetupManager.homeeAvailableCheck(getActivity(), homeeID, getContext(), progressBar, inputLayout);
			}
			// Incremented after the check, so the second valid press sees 1 and skips the request.
			count++;

		} else {
			showEmptyHomeeIDError();
		}
	}

	public void showEmptyHomeeIDError() {
		homeeSetupManager.errorLayoutForText(borderUsername, inputLayout, textInputEditText, getContext(),
				getString(R.string.SETUP_SCREEN_ENTERUID_TEXTFIELD_ERROR_EMPTY));
	}

	private void scanHomeeID(){
		LinearLayout scanHomeeIDLayout = (LinearLayout)rootView.findViewById(R.id.homee_setup_main_button_layout);

		ImageView scanHomeeID = (ImageView)scanHomeeIDLayout.findViewById(R.id.homee_setup_main_button_icon);
		TextView buttontext = (TextView)rootView.findViewById(R.id.homee_setup_main_button_text);

		int mainbuttonbackgroundcolor = getResources().getColor(R.color.black);
		Drawable complete_button_background_drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
		complete_button_background_drawable.setColorFilter(mainbuttonbackgroundcolor, PorterDuff.Mode.SRC_ATOP);
		scanHomeeIDLayout.setBackground(complete_button_background_drawable);

		int textcolor = getResources().getColor(R.color.white);

		Drawable icon_drawable = getResources().getDrawable(R.drawable.cadevicetypephone);
		icon_drawable.setColorFilter(textcolor, PorterDuff.Mode.SRC_ATOP);
		scanHomeeID.setBackground(icon_drawable);

		buttontext.setText(getString(R.string.SETUP_SCREEN_ENTERUID_BUTTON_SCAN));
		buttontext.setTextColor(textcolor);

		scanHomeeIDLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Focus is cleared so the input field no longer holds it when the scanner or the
				// permission dialog comes up.
				if(textInputEditText.hasFocus()){
					textInputEditText.clearFocus();
				}
				requestPermission();
			}
		});


	}

	private void requestPermission(){

		try {
			// With the camera granted, the typed text goes to the host's startScannerActivity, and
			// the cast requires the host to be homeeIDScreenFragmentActivity; otherwise this
			// method only asks for the permission and starts no scan itself.
			if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				((homeeIDScreenFragmentActivity)getActivity()).startScannerActivity(textInputEditText.getText().toString());
			} else {
				ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
			}
		} catch (Exception e) {
			// Any exception here, including a failed cast, is printed and ignored, so a press may
			// simply do nothing.
			e.printStackTrace();
		}

	}

	public boolean checkHomeeID(String homeeID) {
		// Only the length is tested: any non-empty string, even one made of spaces, counts as
		// valid, and a null argument would throw.
		return homeeID.length()>0;
	}

	public void showErrorLayout() {

		// The sheet is built only on API 23 and later, where runtime permissions exist; on older
		// versions the call does nothing.
		if(Build.VERSION.SDK_INT >= 23) {
			mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
			View bottomSheetDialog = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_error, null);

			mBottomSheetDialog.setContentView(bottomSheetDialog);
			mBottomSheetDialog.show();

			// setErrorTexts runs after show(), so icons, texts and listeners are filled in while
			// the sheet is already displayed.
			setErrorTexts(bottomSheetDialog, mBottomSheetDialog);
		}

	}

	private void setErrorTexts(View bottomsheetDialog, BottomSheetDialog bottomSheetDialog){
		//let the bottom sheet be dismissed by touching outside of it
		bottomSheetDialog.setCanceledOnTouchOutside(true);
		headerLayout(bottomsheetDialog, bottomSheetDialog);
		descriptionLayout(bottomsheetDialog, bottomSheetDialog);
	}

	private void headerLayout(View bottomsheetDialog, final BottomSheetDialog bottomSheetDialog){
		ImageView cancelLayoutIcon = (ImageView)bottomsheetDialog.findViewById(R.id.error_bottomsheet_cancel_icon);

		int mainbuttonbackgroundcolor = getResources().getColor(R.color.white);
		Drawable back_drawable = getResources().getDrawable(R.drawable.cancel);
		back_drawable.setColorFilter(mainbuttonbackgroundcolor, PorterDuff.Mode.SRC_ATOP);
		cancelLayoutIcon.setBackground(back_drawable);

		LinearLayout cancelLayout = (LinearLayout)bottomsheetDialog.findViewById(R.id.error_bottom_sheet_cancel_layout);

		// The header is taken as the cancel layout's parent, so that parent must be a
		// LinearLayout; its existing background drawable is tinted rather than replaced.
		LinearLayout headerLayout = (LinearLayout) cancelLayout.getParent();
		Drawable headerbackground = headerLayout.getBackground();
		int headercolor = getResources().getColor(R.color.warning_main_color);
		headerbackground.setColorFilter(headercolor, PorterDuff.Mode.SRC_ATOP);

		cancelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() closes the sheet the same way an outside touch does.
				bottomSheetDialog.cancel();
			}
		});
	}


	private void descriptionLayout(View bottomsheetDialog, final BottomSheetDialog bottomSheetDialog){
		int textcolor = getResources().getColor(R.color.white);

		//Error Icon - Exclenation layout
		ImageView descriptionLayoutIcon = (ImageView)bottomsheetDialog.findViewById(R.id.error_bottomsheet_info_icon);

		Drawable back_drawable = getResources().getDrawable(R.drawable.alert);
		back_drawable.setColorFilter(textcolor, PorterDuff.Mode.SRC_ATOP);
		descriptionLayoutIcon.setBackground(back_drawable);

		//Error Icon - Header
		TextView title = (TextView)bottomsheetDialog.findViewById(R.id.error_bottomsheet_info_header);
		title.setText(getString(R.string.SETUP_SCREEN_ENTERUID_ERROR_CAMERAPERMISSION_TITLE));
		title.setTextColor(textcolor);

		//Error Icon - Description
		TextView detail = (TextView)bottomsheetDialog.findViewById(R.id.error_bottomsheet_description_detail_text);
		detail.setTextColor(textcolor);
		detail.setText(getString(R.string.SETUP_SCREEN_ENTERUID_ERROR_CAMERAPERMISSION_TEXT));

		//Error Icon - main button
		LinearLayout retrybutton = (LinearLayout)bottomsheetDialog.findViewById(R.id.homee_setup_main_button_layout);

		Drawable mainbutton_background = getResources().getDrawable(R.drawable.homee_setup_main_button_shape_border);
		retrybutton.setBackground(mainbutton_background);

		ImageView buttonicon = (ImageView)bottomsheetDialog.findViewById(R.id.homee_setup_main_button_icon);
		buttonicon.setVisibility(View.INVISIBLE);

		TextView buttontext = (TextView)bottomsheetDialog.findViewById(R.id.homee_setup_main_button_text);
		buttontext.setTextColor(textcolor);
		buttontext .setText(getString(R.string.SETUP_SCREEN_ENTERUID_ERROR_CAMERAPERMISSION_BUTTON_SETTINGS));

		retrybutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet closes first, then the system app-details page opens; for package a.b
				// the URI is package:a.b, and FLAG_ACTIVITY_NEW_TASK starts it in its own task.
				bottomSheetDialog.cancel();
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + getActivity().getPackageName()));
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		TextView skipbutton = (TextView)bottomsheetDialog.findViewById(R.id.homee_setup_backup_button_text);
		skipbutton.setTextColor(textcolor);
		skipbutton .setText(getString(R.string.SETUP_SCREEN_ENTERUID_ERROR_CAMERAPERMISSION_BUTTON_MANUAL));

		RelativeLayout troubleshootLayout = (RelativeLayout)bottomsheetDialog.findViewById(R.id.troubleshooting_layout);
		troubleshootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.cancel();
				// The manual option closes the sheet and moves focus back to the input field so
				// the ID can be typed instead.
				textInputEditText.requestFocus();
			}
		});
	}

	private void testMode(){

		TextView testModeRelativeLayout = (TextView)rootView.findViewById(R.id.homee_setup_id_test_app);
		testModeRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches the shared settings to simulation mode before opening the main screen;
				// the current activity is not finished, so back returns here.
				AppSettings.getSettingsRef().setIsSimulationMode(true);
				Intent mainScreen = new Intent(getActivity().getApplicationContext(), MainFragmentActivity.class);
				startActivity(mainScreen);
			}
		});
	}

}
