/*
 * Builds a setup step screen with a title, a subtitle, a tinted background and one black main
 * button, while the secondary button in the shared layout is hidden. Views are found through
 * rootView, which onCreateView sets before onActivityCreated runs the helpers in order. Pressing
 * the main button calls nextScreen, which opens homeeAddDeviceFragmentActivity with the boolean
 * extra "setup" set to true and finishes the host activity.
 */
package com.torvevan.homee.smartphone.fragments.Setup;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceFragmentActivity;

public class homeeCompleteCheckFragment extends Fragment {

	private View rootView;
	/**
	 * Assigned in mainButton, where its click listener is also attached.
	 */
	LinearLayout addDeviceLayout;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.homee_complete_check, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		welcomeText();
		backgroundColor();
		mainButton();
		backupButton();

	}

	private void welcomeText(){

		TextView headertext = (TextView)rootView.findViewById(R.id.homee_setup_porcess_header_text);
		TextView subtitletext = (TextView)rootView.findViewById(R.id.homee_setup_porcess_description_text);

		headertext.setText(getString(R.string.SETUP_SCREEN_CHECKCUBES_TITLE));
		subtitletext.setText(getString(R.string.SETUP_SCREEN_CHECKCUBES_SUBTITLE));

	}

	private void backgroundColor(){

		int backgroundcolor = Color.parseColor("#ECECED");

		LinearLayout linearLayout = (LinearLayout)rootView.findViewById(R.id.connect_to_wifi_list_layout);

		Drawable background = getResources().getDrawable(R.drawable.homee_id_screen_background);
		background.setColorFilter(backgroundcolor, PorterDuff.Mode.SRC_ATOP);
		linearLayout.setBackground(background);

	}

	private void mainButton(){
		addDeviceLayout = (LinearLayout)rootView.findViewById(R.id.homee_setup_main_button_layout);
		// The text view is searched inside the button layout rather than the whole root, so it
		// must be a descendant of homee_setup_main_button_layout.
		TextView buttontext = (TextView)addDeviceLayout.findViewById(R.id.homee_setup_main_button_text);

		int mainbuttonbackgroundcolor = getResources().getColor(R.color.black);
		Drawable complete_button_background_drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
		complete_button_background_drawable.setColorFilter(mainbuttonbackgroundcolor, PorterDuff.Mode.SRC_ATOP);
		addDeviceLayout.setBackground(complete_button_background_drawable);

		int textcolor = getResources().getColor(R.color.white);
		buttontext.setText(getString(R.string.SETUP_SCREEN_CHECKCUBES_BUTTON_COMPLETE));
		buttontext.setTextColor(textcolor);

		addDeviceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextScreen();
			}
		});
	}

	private void backupButton(){
		RelativeLayout relativeLayout=(RelativeLayout)rootView.findViewById(R.id.homee_setup_backup_button_layout);
		// INVISIBLE rather than GONE keeps the button's space in the layout, so the remaining
		// views do not shift.
		relativeLayout.setVisibility(View.INVISIBLE);
	}

	private void nextScreen() {
		//Load next screen
		Intent homeeScreenIntent = new Intent(getActivity(), homeeAddDeviceFragmentActivity.class);
		// Passes true under "setup"; homeeFinishSetupFragment sends false under the same key to
		// the same activity, so the two routes into it differ only in this value.
		homeeScreenIntent.putExtra("setup", true);
		startActivity(homeeScreenIntent);
		getActivity().finish();
		// The host is finished before the animation is set; overridePendingTransition still
		// applies to the activity switch started just above.
		getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
	}

}
