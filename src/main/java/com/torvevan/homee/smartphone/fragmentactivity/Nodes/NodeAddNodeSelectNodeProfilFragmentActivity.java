package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.NodeToAddListViewElement;
import com.torvevan.homee.smartphone.fragments.Nodes.SelectNodeProfileListFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

/**
 * First add-node step, listing node profiles for a cube type. learn_mode picks between the add
 * flow and the reset flow, which changes the title and the closing animation.
 */
public class NodeAddNodeSelectNodeProfilFragmentActivity extends AppCompatActivity {

    //Intent properties
    private int cubeType = 0;
    /**
     * 1 = add new device, 2 = reset. Any other value gets the add title and the slide-back exit.
     */
    private int learnMode = 1; //1 = add new device, 2 = reset

    //Actionbar
    private ActionBar myActionbar;

    /**
     * Public and static so a later step can finish this screen. It holds the most recently created
     * instance.
     */
    public static Activity activity;

    public SearchView searchView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_fragment_screen);

        //Get cube type and learn mode from the intent
        cubeType = getIntent().getExtras().getInt("cube_type", 0);
        // The defaults apply when a key is absent: cube type 0 and learn mode 1. The extras bundle
        // itself must exist.
        learnMode = getIntent().getExtras().getInt("learn_mode", 1);

        //Fragment
        if (findViewById(R.id.frame_layout) != null) {
            // A restored fragment already exists, so a new one is added only on first creation.
            if (savedInstanceState == null) {

            //Create and add the Fragment to the container
            SelectNodeProfileListFragment firstElementFragment = new SelectNodeProfileListFragment();

            //Set identifier
            Bundle args = new Bundle();
            args.putString("activity_name", NodeAddNodeSelectNodeProfilFragmentActivity.class.getSimpleName());
            args.putInt("cube_type", cubeType);
            args.putInt("learn_mode", learnMode);

            //Set finished bundle
            firstElementFragment.setArguments(args);

            //Add the fragment
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, firstElementFragment).commit();
            }
        }
        else
        {
            // Without the container the screen closes, but the action bar and status bar code
            // below still runs.
            finish();

            //perform slide down animation
            overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
        }

        //Actionbar
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            //set cube type dependent color
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionBarColor(cubeType, getApplicationContext())));
        }

        //Set status bar color
        HelperFunctionsForNodes.setCubeTypeDependatStatusbarColor(cubeType, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Colour and title are set on every resume, so they are reapplied whenever this screen
        // comes back to the front.
        if (myActionbar != null)
        {
            //set cube type dependent color
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionBarColor(cubeType, getApplicationContext())));

            if (learnMode == 1)
            {
                myActionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDDEVICE_SELECTDEVICE_HEADER));
            }
            else if (learnMode == 2)
            {
                myActionbar.setTitle(getResources().getString(R.string.SETTINGS_SCREEN_RESET_TITLE));
            }
            else
            {
                myActionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDDEVICE_SELECTDEVICE_HEADER));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //Get an instance of a menu inflater by calling getMenuInflater().
        MenuInflater inflater = getMenuInflater();

        //use the inflate() method, passing in a resource reference of your menu
        inflater.inflate(R.menu.actionbar_with_search_button, menu);

        //Search
        // Get the SearchView and set the searchable configuration
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchItem.getActionView();
        // Takes the searchable configuration declared for this component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        //create a new list that is the result of the search
        final ArrayList<NodeToAddListViewElement> filteredModeList = new ArrayList<>();

        //current list of device that could add
        final ArrayList<NodeToAddListViewElement> myElements = SelectNodeProfileListFragment.getNodeToAddListViewElements();

        //Search listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens while typing. Returning true tells the SearchView the
                // submit was handled, so no default action runs.
                return true;
            }

            // Case-insensitive substring match on the product name after decodeUTF. Example:
            // "ther" matches "Thermostat". Empty text matches every element. Headers and footers
            // are always left out.
            @Override
            public boolean onQueryTextChange(String newText) {

                //Remove all elements (to refresh the list after search)
                filteredModeList.clear();

                //Collect all elements filtered by the current search text
                for (NodeToAddListViewElement element:myElements)
                {
                    //Convert and check if the search stings are equal
                    if((Functions.decodeUTF(element.getProductName().toLowerCase())).contains(Functions.decodeUTF(newText.toLowerCase())))
                    {
                        //skip headers and footers
                        if (element.isFooter() == false && element.isHeader() == false) {
                            // The same list object is cleared and refilled on each change and
                            // handed to the fragment's static updateAdapter.
                            filteredModeList.add(element);
                        }
                    }
                }

                //Update adapter
                SelectNodeProfileListFragment.updateAdapter(filteredModeList);

                // False lets the SearchView do its default handling, such as showing suggestions
                // if any are available.
                return false;
            }
        });

        //Show the options menu to the user.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // There is no break, but this is the last case. Every item returns true without
            // reaching super.
            case android.R.id.home: {

                //Is add to homee procedur
                if (learnMode == 1) {
                    //done, go back and slide down
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
                } else //for all other cases the standard backwards animation
                {
                    finish();
                    overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                }
            }

        }

        //everyone could select this
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back uses the same animations as home: slide down in the add flow, slide back otherwise.
        if (learnMode == 1) {
            //done, go back and slide down
            finish();
            overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
        } else //for all other cases the standard backwards animation
        {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
