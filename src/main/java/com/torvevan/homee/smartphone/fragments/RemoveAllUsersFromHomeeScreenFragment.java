/*
 * Lets the user enter or scan an identifier and ask the API to delete all users tied to it, then
 * reports the outcome in dialogs. The layout is wired in onCreateView, and the field is prefilled
 * from the launching intent or from the barcode scanner's result in onActivityResult. The delete
 * button shows a progress dialog and starts a worker thread. That thread makes the blocking call,
 * reads the status code, and posts dialog changes back to the UI thread. The
 * progressDeleatingDialog and alertDialog fields are shared by the worker thread, the UI callbacks
 * and onStop.
 */
package com.torvevan.homee.smartphone.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.barcodescanner.BarcodeViewActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

public class RemoveAllUsersFromHomeeScreenFragment extends Fragment {
	private static final String TAG = "LoginScreen";
	Button camButton, deleteAllUsersButton;
	private AlertDialog alertDialog;
	private EditText macAddressEditText;
	private LinearLayout macAddressEditTextUnderline;
	/**
	 * Delay in milliseconds that the worker thread sleeps so a result dialog stays visible before
	 * the next step.
	 */
	private static int TIME_BETWEEN_DIALOG_IN_MSEC = 4000;
	private ProgressDialog progressDeleatingDialog;
	/**
	 * Request code sent with the scanner intent; onActivityResult only handles results carrying
	 * this value.
	 */
	private static int BARCODE_SCANNER_CALL = 10;
	View rootView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_remove_all_users_from_homee_screen, container, false);
		macAddressEditTextUnderline = (LinearLayout) rootView.findViewById(R.id.activity_remove_all_users_from_homee_mac_id_edittext_underline);
		camButton = (Button) rootView.findViewById(R.id.activity_remove_all_users_from_homee_cam_button);
		deleteAllUsersButton = (Button) rootView.findViewById(R.id.activity_remove_all_users_from_homee_remove_button);
		macAddressEditText = (EditText) rootView.findViewById(R.id.activity_remove_all_users_from_homee_mac_id_edittext);

		camButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent scannerClass = new Intent(getActivity(), BarcodeViewActivity.class);
				startActivityForResult(scannerClass, BARCODE_SCANNER_CALL);

			}
		});

		deleteAllUsersButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startDeleteAllUsersProcess();
			}
		});

		macAddressEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					macAddressEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.green));
				} else {
					macAddressEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.list_view_underline_color));
				}

			}
		});

		// Prefills the field from the launching intent's "uid" extra; with the empty default the
		// field is left untouched.
		if (!TextUtils.isEmpty(getActivity().getIntent().getExtras().getString("uid", ""))) {
			macAddressEditText.setText(getActivity().getIntent().getExtras().getString("uid", ""));
		}

		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Dismisses whichever dialogs are still showing when the screen stops; any exception
			// while doing so is only logged.
			if (progressDeleatingDialog != null && progressDeleatingDialog.isShowing()) {
				progressDeleatingDialog.dismiss();
			}
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		} catch (Exception ex) {
			Log.e(TAG, Log.getStackTraceString(ex));
		}
	}

	/** shows the alertdialog
	* @param header
	* @param description */
	public void showAlertDialog(String header, String description) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		builder.setTitle(header);
		builder.setMessage(description);
		builder.setInverseBackgroundForced(true);
		// The field holds the most recent dialog so the worker thread and onStop can dismiss it
		// later; each call replaces the reference.
		alertDialog = builder.create();
		alertDialog.show();
	}

	/** runs the step on the UI thread, or drops it once the screen has been left */
	private void runOnUiThreadIfAttached(Runnable step) {
		// getActivity returns null once the fragment is detached, and the step is then silently
		// dropped.
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(step);
		}
	}

	/** starts the delete_all_users_request */
	@SuppressLint("InflateParams")
	private void startDeleteAllUsersProcess() {

		// Shows a progress dialog only when none is already showing, so repeated taps do not stack
		// them.
		if (progressDeleatingDialog == null || !progressDeleatingDialog.isShowing()) {
			progressDeleatingDialog = ProgressDialog.show(getActivity(), getString(R.string.GENERAL_DELETE), getString(R.string.SETUP_USERRESET_PROCESSING), true);
		}

		Runnable deleatingTask = new Runnable() {

			@Override
			public void run() {
				// 0 means success or nothing more to show, 1 a general failure, and 2 a 403
				// response.
				int deleteStatus = 0;
				ArrayList<String> result = null;
				// Blocking API call, which is why it runs off the UI thread.
				result = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).deleteAllUsers(macAddressEditText.getText().toString(), "homee");
				if (result != null) {
					int statuscode = 0;
					for (String data : result) {
						if (data.contains("code")) {
							// Strips the five characters of "code=", so "code=403" yields "403"
							// and then 403; if several entries match, the last one wins.
							String code = data.substring(("code" + "=").length(), data.length());
							statuscode = Functions.stringToIntReturnInt(code);
						}
					}

					if (statuscode == 200) {
						runOnUiThreadIfAttached(new Runnable() {

							@Override
							public void run() {
								progressDeleatingDialog.dismiss();
								showAlertDialog(getString(R.string.SETUP_USERRESET_SUBMIT_SUCCESS_HEADER), getString(R.string.SETUP_USERRESET_SUBMIT_SUCCESS_DESCRIPTION));
							}
						});

						try {
							// Keeps the success dialog on screen for 4000 ms before the screen
							// switches.
							Thread.sleep(TIME_BETWEEN_DIALOG_IN_MSEC);
						} catch (InterruptedException e) {
							Log.e(TAG, Log.getStackTraceString(e));
						}
						final Activity activity = getActivity();
						// The screen may have been left during the sleep, in which case navigation
						// is skipped.
						if (activity == null) {
							return;
						}
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// close the former activity and the process
								Intent baseScreenIntent = new Intent(activity, homeeIDScreenFragmentActivity.class);
								activity.startActivity(baseScreenIntent);
								// Finishing removes this screen, so going back does not return to
								// it.
								activity.finish();
							}
						});

					} else if (statuscode == 403) {
						// A 403 gets its own error message, while any other code falls through to
						// the general error.
						deleteStatus = 2;
					} else {
						deleteStatus = 1;
					}

				} else {
					// A null result is handled the same way as a non-200, non-403 code.
					deleteStatus = 1;
				}

				if (deleteStatus == 2) {

					runOnUiThreadIfAttached(new Runnable() {

						@Override
						public void run() {
							progressDeleatingDialog.dismiss();
							showAlertDialog(getString(R.string.GENERAL_ERROR), getString(R.string.ERROR_USERRESET_403));
						}
					});
					// The 403 dialog closes itself after the delay, leaving the user on this
					// screen to try again.
					try {
						Thread.sleep(TIME_BETWEEN_DIALOG_IN_MSEC);
					} catch (InterruptedException e) {
						Log.e(TAG, Log.getStackTraceString(e));
					}
					runOnUiThreadIfAttached(new Runnable() {

						@Override
						public void run() {
							alertDialog.dismiss();
						}
					});

				} else if (deleteStatus == 1) {

					runOnUiThreadIfAttached(new Runnable() {

						@Override
						public void run() {
							progressDeleatingDialog.dismiss();
							showAlertDialog(getString(R.string.GENERAL_ERROR), getString(R.string.ERROR_GENERAL_DESCRIPTION));
						}
					});
					try {
						Thread.sleep(TIME_BETWEEN_DIALOG_IN_MSEC);
					} catch (InterruptedException e) {
						Log.e(TAG, Log.getStackTraceString(e));
					}
					runOnUiThreadIfAttached(new Runnable() {

						@Override
						public void run() {
							if (alertDialog != null && alertDialog.isShowing()) {
								alertDialog.dismiss();
							}
						}
					});

				}

			}
		};

		// Each tap starts a new thread, even while an earlier one is still running.
		Thread myThread = new Thread(deleatingTask);
		myThread.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only scanner results with data are applied; a missing extras bundle throws, and the
		// exception is caught and logged.
		try {
			/* If the request code matches the code sent to the barcode scanner */
			if ((requestCode == BARCODE_SCANNER_CALL) && macAddressEditText != null && data != null) {

				/* Handle a barcode result */
				macAddressEditText.setText(data.getExtras().getString("uid", ""), TextView.BufferType.EDITABLE);

			}
		} catch (Exception ex) {
			Log.e(TAG, Log.getStackTraceString(ex));
		}
	}

}
