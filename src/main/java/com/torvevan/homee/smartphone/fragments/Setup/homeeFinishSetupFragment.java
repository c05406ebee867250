/*
 * Drives the setup-complete screen, where the main button advances setup and the secondary button
 * skips straight to MainFragmentActivity. onCreateView stores rootView and onActivityCreated then
 * runs the text, background and button helpers against it in that order. nextScreen picks the next
 * activity from a flavour-dependent lookup: a result of 2 opens homeeAddDeviceFragmentActivity
 * with "setup" false, and any other result opens homeeCompleteCheckFragmentActivity. Each route
 * finishes the host activity after starting the next one.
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
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeCompleteCheckFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;

public class homeeFinishSetupFragment extends Fragment {

	private View rootView;
	LinearLayout addDeviceLayout;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.homee_finish_setup, container, false);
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

		headertext.setText(getString(R.string.SETUP_SCREEN_SETUPCOMPLETE_TITLE));
		subtitletext.setText(getString(R.string.SETUP_SCREEN_SETUPCOMPLETE_SUBTITLE));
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
		// Looked up inside the button layout, so the text view must sit under
		// homee_setup_main_button_layout.
		TextView buttontext = (TextView)addDeviceLayout.findViewById(R.id.homee_setup_main_button_text);

		int mainbuttonbackgroundcolor = getResources().getColor(R.color.black);
		Drawable complete_button_background_drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
		complete_button_background_drawable.setColorFilter(mainbuttonbackgroundcolor, PorterDuff.Mode.SRC_ATOP);
		addDeviceLayout.setBackground(complete_button_background_drawable);

		int textcolor = getResources().getColor(R.color.white);
		buttontext.setText(getString(R.string.SETUP_SCREEN_SETUPCOMPLETE_BUTTON_ADDFIRSTDEVICE));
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
		TextView textview=(TextView)rootView.findViewById(R.id.homee_setup_backup_button_text);
		// The secondary button carries the skip label and leaves the remaining setup steps out.
		textview.setText(getString(R.string.SETUP_SCREEN_SETUPCOMPLETE_BUTTON_SKIP));

		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole navigation is wrapped, so any exception from starting
				// MainFragmentActivity or finishing the host is printed and swallowed; if it is
				// thrown before finish(), the user stays on this screen.
				try {
					Intent emailAppIntent = new Intent(getActivity(), MainFragmentActivity.class);
					// Unlike the main button in homeeAddedFirstDeviceFragment, this start of
					// MainFragmentActivity carries "setup" set to true.
					emailAppIntent.putExtra("setup", true);
					startActivity(emailAppIntent);
					getActivity().finish();
					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	private void nextScreen() {
		//Load next screen
		if(AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 2){
			Intent homeeScreenIntent = new Intent(getActivity(), homeeAddDeviceFragmentActivity.class);
			// Passes false under "setup", the opposite of the value homeeCompleteCheckFragment
			// sends when it opens this same activity.
			homeeScreenIntent.putExtra("setup", false);
			startActivity(homeeScreenIntent);
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
		}else{
			// No extras are added on this route.
			startActivity(new Intent(getActivity(), homeeCompleteCheckFragmentActivity.class));
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
		}
	}

}
