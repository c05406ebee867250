/*
 * Fills in and wires a one-page success screen of the setup flow. onCreateView inflates the layout
 * and keeps it in rootView, then onActivityCreated runs four helpers that each look up child views
 * through rootView, so they depend on onCreateView having run first. The header and subtitle come
 * from string resources, and the background and main button use tinted drawables. The main button
 * opens MainFragmentActivity and closes the host activity; the secondary button only closes the
 * host activity.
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
import com.torvevan.homee.smartphone.addDevice.DeviceAdapter;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;

public class homeeAddedFirstDeviceFragment extends Fragment {

	/**
	 * Inflated layout from onCreateView; every helper below resolves its views from it, so it must
	 * be set before onActivityCreated runs them.
	 */
	private View rootView;
	DeviceAdapter adapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false so the fragment manager, not the inflater, adds the view to
		// container.
		rootView = inflater.inflate(R.layout.homee_add_first_device_success, container, false);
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

		headertext.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICESUCCESS_TITLE));
		subtitletext.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICESUCCESS_SUBTITLE));

	}

	private void backgroundColor(){

		int backgroundcolor = Color.parseColor("#ECECED");

		LinearLayout linearLayout = (LinearLayout)rootView.findViewById(R.id.connect_to_wifi_list_layout);

		Drawable background = getResources().getDrawable(R.drawable.homee_id_screen_background);
		// SRC_ATOP recolours only the drawable's painted pixels with the colour parsed above,
		// keeping its shape and transparent areas.
		background.setColorFilter(backgroundcolor, PorterDuff.Mode.SRC_ATOP);
		linearLayout.setBackground(background);

	}

	private void mainButton(){
		final LinearLayout addDeviceLayout = (LinearLayout)rootView.findViewById(R.id.homee_setup_main_button_layout);
		TextView buttontext = (TextView)rootView.findViewById(R.id.homee_setup_main_button_text);

		int mainbuttonbackgroundcolor = getResources().getColor(R.color.black);
		Drawable complete_button_background_drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
		complete_button_background_drawable.setColorFilter(mainbuttonbackgroundcolor, PorterDuff.Mode.SRC_ATOP);
		addDeviceLayout.setBackground(complete_button_background_drawable);

		int textcolor = getResources().getColor(R.color.white);
		buttontext.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICESUCCESS_BUTTON_CLOSEASSISTANT));
		buttontext.setTextColor(textcolor);

		addDeviceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts MainFragmentActivity, sets the slide animation for that switch, then
				// finishes the host activity so back does not return to this success screen.
				Intent emailAppIntent = new Intent(getActivity(), MainFragmentActivity.class);
				startActivity(emailAppIntent);
				getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				getActivity().finish();
			}
		});
	}

	private void backupButton(){
		RelativeLayout relativeLayout=(RelativeLayout)rootView.findViewById(R.id.homee_setup_backup_button_layout);
		TextView textview=(TextView)rootView.findViewById(R.id.homee_setup_backup_button_text);
		textview.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICESUCCESS_BUTTON_ADDANOTHERDEVICE));

		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only closes the host activity; no new screen is started here, so the user lands
				// on whatever activity lies below it.
				getActivity().finish();
			}
		});
	}

}
