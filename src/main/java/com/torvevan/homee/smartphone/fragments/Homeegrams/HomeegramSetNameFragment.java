/*
 * Lets the user type a name for the homeegram whose ID came in the arguments, with a commit button
 * shown only while the field holds text. On commit, a non-empty name is stored on the homeegram
 * fetched at creation, its image is decoded, and the update is sent with the simulation-mode
 * setting. The icon selection activity is then started with the hosting activity's simple name and
 * the homeegram ID, and this activity finishes.
 */
package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * This fragment shows a unique homeegram layout for creating of new homeegram.
 * If the button is triggered the next activity with the fragment for selecting an icon is started.
 */
public class HomeegramSetNameFragment extends Fragment{

    /**
     * Assigned in onCreateView after the click listener is created, which works because no click
     * can happen before onCreateView returns.
     */
    public CustomEditText nameEditText;
    private FloatingActionButton commitButton;
    private Homeegram homeegram;
    private View rootView;

    public HomeegramSetNameFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homeegram_set_homeegram_name, container, false);

        Bundle bundle = getArguments();
        // The empty-string default makes equalsIgnoreCase work even when the argument is missing.
        String calledActivityName = bundle.getString("activity_name_called_fragment_activity", "");
        if (calledActivityName.equalsIgnoreCase(HomeegramDetailFragmentActivity.class.getSimpleName())){
        }
        else {
            String calledFragmentName = bundle.getString("fragment_name", "");
            if (calledFragmentName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
            }
        }

        // getInt with no default returns 0 for a missing ID; the commit button edits this one
        // instance.
        homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(bundle.getInt("homeegramID"));

        commitButton = (FloatingActionButton)rootView.findViewById(R.id.fragment_homeegram_set_name_commit_button);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The update is skipped for an empty name, but the icon screen is opened either
                // way.
                if (!TextUtils.isEmpty(nameEditText.getText().toString())) {
                    // The name is stored as typed, while the stored image is decoded before it is
                    // sent.
                    homeegram.setName(nameEditText.getText().toString());
                    homeegram.setImage(Functions.decodeUTF(homeegram.getImage()));
                    APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());
                }
                Intent intent = new Intent(getActivity().getApplicationContext(), HomeegramSelectIconFragmentActivity.class);
                // The icon screen receives the simple name of whichever activity hosts this
                // fragment.
                intent.putExtra("activity_name", getActivity().getClass().getSimpleName());
                // The ID is taken from the fetched homeegram, not from the bundle.
                intent.putExtra("homeegramID", homeegram.getHomeegramID());
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                getActivity().finish();
            }
        });

        nameEditText = (CustomEditText)rootView.findViewById(R.id.fragment_homeegram_set_homeegram_name_edittext);
        nameEditText.setStyle(1);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //show or hide commit button
                if (nameEditText.getText().length() == 0) {
                    // GONE rather than INVISIBLE, so the hidden button takes no space.
                    commitButton.setVisibility(View.GONE);
                }
                else{
                    commitButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // The field starts empty and the watcher reacts only to later edits, so the button has to
        // be hidden here.
        commitButton.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
