/*
 * lets the user pick a language in SettingsSetHomeeLanguageFragment and saves it when the floating
 * action button is pressed. onCreate adds the fragment, or on recreation looks up the restored
 * one, so the field refers to the fragment on screen; the click handler later reads its language
 * field. Saving copies the settings from APILocalData, sets the language on the copy and passes it
 * to APICoreCommunication.updateHomeeSettings with the simulation mode flag from AppSettings. The
 * up button and back key close without saving.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsSetHomeeLanguageFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;

/**
 * this fragment activity lets the user change the homee language
 */
public class SettingsSetHomeeLanguageFragmentActivity extends AppCompatActivity {

    ActionBar myActionbar = null;
    /**
     * read in the click handler for the chosen language, so it has to refer to the fragment
     * currently shown.
     */
    SettingsSetHomeeLanguageFragment settingsSetHomeeLanguageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // on recreation the fragment restored by the fragment manager is reused instead of
            // adding a new one
            if (savedInstanceState != null) {
                settingsSetHomeeLanguageFragment = (SettingsSetHomeeLanguageFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            } else {
                settingsSetHomeeLanguageFragment = new SettingsSetHomeeLanguageFragment();

                Bundle arguments = new Bundle();
                // the fragment gets this activity's simple class name under the key activity_name.
                arguments.putString("activity_name", SettingsSetHomeeLanguageFragmentActivity.class.getSimpleName());
                settingsSetHomeeLanguageFragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsSetHomeeLanguageFragment).commit();
            }
        }

        // get actionbar reference
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_CHANGELANGUAGE_TITLE));
        }

        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.activity_fragment_with_floating_button_commit_button);
        // add click listener
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // when the local data store holds no settings nothing is sent, but the screen
                // still closes below.
                HomeeSettings settings = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings();
                // the language is set on a deep copy and only the copy is sent, so the settings
                // object held by the local data store is not edited here.
                if(settings != null) {
                    // get deep copy
                    HomeeSettings settingsCopy = settings.getDeepValueCopy();
                    // update values
                    settingsCopy.setLanguage(settingsSetHomeeLanguageFragment.language);
                    // update settings
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(settingsCopy, AppSettings.getSettingsRef().getIsSimulationMode());
                }
                // close screen
                finish();
                // overridePendingTransition follows finish so the slide-out replaces the default
                // close animation; this runs whether or not an update was sent.
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            }
        });
        floatingActionButton.setColorPressedResId(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color);
        floatingActionButton.setColorNormalResId(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color);

        // set statusbar color depandent of background image
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // after finishing on home the item still goes to the superclass, and other items get
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // get actionbar reference
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            // onResume repeats the action bar setup from onCreate so it is restored each time the
            // screen returns; here the title is set by resource id.
            myActionbar.setTitle(R.string.SETTINGS_SCREEN_CHANGELANGUAGE_TITLE);
        }

        // set statusbar color depandent of background image
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
        // back leaves without saving; only the floating action button sends the language.
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
