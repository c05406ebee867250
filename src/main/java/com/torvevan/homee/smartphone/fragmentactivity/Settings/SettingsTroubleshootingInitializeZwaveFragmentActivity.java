/*
 * Shows one fragment that lists nodes, adds an action-bar search box that filters those nodes by
 * name, and colors the bars by a cube type passed in the launching intent. onCreate adds or
 * recovers the fragment and reads cube_type. onCreateOptionsMenu then takes the node list from
 * that fragment and wires the search listener, which sends each filtered result back to the
 * fragment through updateAdapter. onResume reapplies the action bar and status bar styling from
 * cubeType, so it relies on onCreate having read it first.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsTroubleshootingInitializeZwaveFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsTroubleshootingInitializeZwaveFragmentActivity extends AppCompatActivity {

    /**
     * Stays 0 when the intent has no cube_type extra; onResume reads it to pick the bar colors.
     */
    int cubeType = 0;
    SearchView searchView;
    /**
     * Set in onCreate, either newly created or found again in frame_layout after a restore; the
     * search listener reads from and writes to it.
     */
    SettingsTroubleshootingInitializeZwaveFragment settingsTroubleshootingInitializeZwaveFragment;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // ensure the activity is in one screen
        if (findViewById(R.id.frame_layout) != null) {

            // if the activity is restored from previous state, then don't create the fragments again
            if (savedInstanceState != null) {
                // After a restore the fragment manager has already re-added the fragment, so it is
                // looked up rather than added a second time.
                settingsTroubleshootingInitializeZwaveFragment = (SettingsTroubleshootingInitializeZwaveFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                // Read before the early return so a restored screen still gets its colors;
                // requireNonNull throws if the intent carries no extras bundle at all.
                cubeType = Objects.requireNonNull(getIntent().getExtras()).getInt("cube_type", 0);
                return;
            }

            // Create fragments to display them in this activity
            settingsTroubleshootingInitializeZwaveFragment = new SettingsTroubleshootingInitializeZwaveFragment();
            // add the fragments to display them in the activity
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsTroubleshootingInitializeZwaveFragment).commit();
        }
        cubeType = Objects.requireNonNull(getIntent().getExtras()).getInt("cube_type", 0);
    }

    @SuppressLint("ResourceType")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Returns true for every item, not only Home, so no menu item is passed on to other
        // handlers.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One list is reused on every keystroke: it is cleared, refilled and handed to the
        // fragment each time.
        final ArrayList<Node> filteredElements = new ArrayList<>();
        // Fetched once when the menu is built, so each query filters the list object returned at
        // that moment.
        final ArrayList<Node> zwaveNodes = settingsTroubleshootingInitializeZwaveFragment.getNodes();
        getMenuInflater().inflate(R.menu.actionbar_with_search_button, menu);

        // Associate searchable configuration with the SearchView
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(Objects.requireNonNull(searchManager).getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView does not start its
                // default search action; filtering already happens as the user types.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filteredElements.clear();
                for (Node node : zwaveNodes) {
                    // A node is kept when the processed query appears anywhere in its processed
                    // name; both sides are lowercased and passed through decodeUTF before the
                    // contains check.
                    if (Functions.decodeUTF(node.getName().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase()))) {
                        filteredElements.add(node);
                    }
                }
                settingsTroubleshootingInitializeZwaveFragment.updateAdapter(filteredElements);
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onResume() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The background color is derived from cubeType, so the same screen takes a different
            // color for each cube type.
            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionBarColor(cubeType, this)));
            actionBar.setTitle(R.string.SETTINGS_SCREEN_INITIALIZE_TITLE);
        }
        HelperFunctionsForNodes.setCubeTypeDependatStatusbarColor(cubeType, this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Uses the same finish and slide animation as the Up button, so both ways out of the
        // screen look the same.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
