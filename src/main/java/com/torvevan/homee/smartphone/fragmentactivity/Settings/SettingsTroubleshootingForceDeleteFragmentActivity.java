/*
 * lists nodes for force deletion in SettingsTroubleshootingForceDeleteFragment and adds a search
 * box that filters them by name. The cubeType intent extra, read in onCreate, picks the action bar
 * color through getCubeColor and the status bar color in onResume. onCreateOptionsMenu takes the
 * node list from the fragment once, and each query change rebuilds a shared filtered list and
 * hands it to the fragment's updateAdapter. The up button and back key finish with a slide-out
 * animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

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
import com.torvevan.homee.smartphone.fragments.Settings.SettingsTroubleshootingForceDeleteFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

/**
 * this fragment activity lets the user force delete devices from homee
 */
public class SettingsTroubleshootingForceDeleteFragmentActivity extends AppCompatActivity {

    /**
     * filled from getCubeColor in each onResume; 0 until the first resume.
     */
    int      cubeColor = 0;
    int cubeType;
    SearchView searchView;

    SettingsTroubleshootingForceDeleteFragment settingsTroubleshootingForceDeleteFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // a missing extra gives 0
        this.cubeType = getIntent().getIntExtra("cubeType", 0);
        if (findViewById(R.id.frame_layout) != null) {
            if (savedInstanceState != null) {
                // the restored fragment is looked up so onCreateOptionsMenu has a fragment to read
                // nodes from and update.
                settingsTroubleshootingForceDeleteFragment = (SettingsTroubleshootingForceDeleteFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }
            settingsTroubleshootingForceDeleteFragment = new SettingsTroubleshootingForceDeleteFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsTroubleshootingForceDeleteFragment).commit();
        }
    }

    /**
     * returns the actionbar color for the current cube type
     */
    public int getCubeColor() {
        // maps fixed cubeType values to color resources: 9 matches this first branch and gives
        // node_cubetype_zwave_color, 150 and 152 both give node_cubetype_afrisoenocean_color, and
        // any unlisted value, such as 0 from a missing extra or 8, falls to node_main_color.
        if (cubeType == 1 || cubeType == 9) {
            return getResources().getColor(R.color.node_cubetype_zwave_color);
        } else if (cubeType == 2) {
            return getResources().getColor(R.color.node_cubetype_zigbee_color);

        } else if (cubeType == 3) {
            return getResources().getColor(R.color.node_cubetype_enocean_color);

        } else if (cubeType == 150) {
            return getResources().getColor(R.color.node_cubetype_afrisoenocean_color);

        } else if (cubeType == 152) {
            return getResources().getColor(R.color.node_cubetype_afrisoenocean_color);

        } else if (cubeType == 151 || cubeType == 153) {
            return getResources().getColor(R.color.node_cubetype_estmk_color);

        } else if (cubeType == 154) {
            return getResources().getColor(R.color.node_cubetype_varia3_color);

        } else if (cubeType == 11 || cubeType == 17) {
            return getResources().getColor(R.color.node_cubetype_hoermann_color);

        } else if (cubeType == 14) {
            return getResources().getColor(R.color.node_cubetype_warema_color);

        } else if (cubeType == 15 || cubeType == 18) {
            return getResources().getColor(R.color.node_cubetype_ecostar_color);

        } else if (cubeType == 13) {
            return getResources().getColor(R.color.node_cubetype_becker_color);

        } else {
            return getResources().getColor(R.color.node_main_color);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // true for every item, so menu handling ends here.
        return true;
    }


    @Override
    protected void onResume() {
        // get actionbar reference
        ActionBar myActionbar = getSupportActionBar();
        this.cubeColor = getCubeColor();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(cubeColor));
            myActionbar.setTitle(R.string.SETTINGS_SCREEN_FORCEDELETE_TITLE);
        }
        // set statusbar color depandent of background image or cube type
        if (cubeType == 8) {
            // cubeType 8 takes the image-based status bar color while its action bar gets
            // node_main_color; every other value, 0 included, goes to HelperFunctionsForNodes.
            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        } else {
            HelperFunctionsForNodes.setCubeTypeDependatStatusbarColor(this.cubeType, this);
        }
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // one list instance is reused: each query change clears and refills it, and that same
        // instance goes to updateAdapter.
        final ArrayList<Node> filteredElements = new ArrayList<>();
        // taken from the fragment once when the menu is built, which relies on the fragment field
        // set in onCreate; filtering runs against whatever this list holds at query time.
        final ArrayList<Node> nodeToAddListViewElements = settingsTroubleshootingForceDeleteFragment.getNodes();

        getMenuInflater().inflate(R.menu.actionbar_with_search_button, menu);

        // get the menu item
        MenuItem searchViewMenuItem = menu.findItem(R.id.search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // get the action view
        searchView = (SearchView) searchViewMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                filteredElements.clear();
                for (Node node : nodeToAddListViewElements) {
                    // name and query are both lowercased and passed through decodeUTF before the
                    // substring test: with a node named Kitchen Light, typing LIGHT matches; an
                    // empty query matches every node, so clearing the box shows the full list
                    // again.
                    if (Functions.decodeUTF(node.getName().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase()))) {
                        filteredElements.add(node);
                    }
                }
                // update adapter depandent on search text
                settingsTroubleshootingForceDeleteFragment.updateAdapter(filteredElements);

                // false lets the SearchView also perform its default action for the text change.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // true marks submit as handled, so the SearchView does not launch a search intent;
                // filtering already happened while typing.
                return true;
            }
        });

        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
