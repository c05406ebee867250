/*
 * Fills three grids with selectable homeegram icons: multiple-state, single-state and other icons,
 * each taken from a list supplied by HelperFunctionsForHomeegrams. Every cell carries its icon's
 * tag and shares one click listener. After the first layout pass, a posted task resizes each cell
 * to a square sized from its grid's measured width and column count. A click finds the tag in the
 * lists and saves that icon's image name on the homeegram with the given ID. It then either opens
 * group selection or finishes the activity, depending on the activity names passed in the
 * arguments.
 */
package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSetNameFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

/**
 * Fragment for selecting an image for a homeegram.
 */
public class HomeegramSelectIconFragment extends Fragment{


    /**
     * Read from the arguments, defaulting to 0 when absent, and used to fetch the homeegram from
     * local data on each click.
     */
    private int homeegramID;
    /**
     * activityName and activityNameCalledFragmentActivity decide, in updateHomeegramImage, whether
     * the flow goes on to group selection or ends.
     */
    private String activityName, fragmentName, activityNameCalledFragmentActivity;

    /**
     * gridView and iconInGridViewElement are reused by every loop iteration, so after onCreateView
     * they refer only to the last inflated cell.
     */
    View rootView, gridView;
    ImageView iconInGridViewElement;
    private GridLayout gridLayoutMultipleStates, gridLayoutSingleState,gridLayoutOthers;
    private LinearLayout linearLayout;
    /**
     * The lists are kept after creation because the click listener maps a cell's tag back to an
     * image name by searching them.
     */
    ArrayList<IconElement> iconsMultipleStates, iconsSingleStates, iconsOthers;
    /**
     * Set by updateHomeegramImage to the fresh copy it fetched from local data.
     */
    Homeegram homeegram;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homeegram_select_icon, container, false);

        //get the arguments passed to this fragment
        Bundle args = getArguments();
        homeegramID = args.getInt("homeegramID", 0);
        activityName = args.getString("activity_name");
        fragmentName = args.getString("fragment_name");
        activityNameCalledFragmentActivity = args.getString("activity_name_called_fragment_activity");

        // Every icon cell below is inflated with this inflater.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        gridLayoutMultipleStates = (GridLayout)rootView.findViewById(R.id.fragment_homeegram_select_icon_grid_layout);
        gridLayoutSingleState = (GridLayout)rootView.findViewById(R.id.fragment_homeegram_select_single_state_icon_grid_layout);
        gridLayoutOthers = (GridLayout)rootView.findViewById(R.id.fragment_homeegram_select_other_icon_grid_layout);
        linearLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_select_icon);

        // The click listener searches these lists in this same order.
        iconsMultipleStates = HelperFunctionsForHomeegrams.getHomeegramIconsWithMultipleStates();
        iconsSingleStates = HelperFunctionsForHomeegrams.getHomeegramIconsWithSingleState();
        iconsOthers = HelperFunctionsForHomeegrams.getHomeegramIconsOthers();

        // A scratch homeegram, reused only to carry each icon's image name to setHomeegramIcon;
        // its image is overwritten on every iteration.
        Homeegram tmpHomeegram = new Homeegram();

        //set homeegram image on state 1 (multiple state)
        for (IconElement element : iconsMultipleStates) {
            tmpHomeegram.setImage(element.getImageName());
            // Inflated with no parent, so addView gives the cell default GridLayout.LayoutParams,
            // which setTheGridViewsLayout later casts and edits.
            gridView = layoutInflater.inflate(R.layout.grid_view_icon_element, null);

            RelativeLayout relativeLayout = (RelativeLayout) gridView.findViewById(R.id.grid_view_icon_element_layout);
            // The click listener casts this tag to Integer, so the tag is what links a cell back
            // to its IconElement.
            relativeLayout.setTag(element.getTag());
            relativeLayout.setOnClickListener(gridViewClickListener);

            iconInGridViewElement = (ImageView) gridView.findViewById(R.id.grid_view_icon_image);
            HelperFunctionsForHomeegrams.setHomeegramIcon(iconInGridViewElement, tmpHomeegram, true, getContext());

            //add
            gridLayoutMultipleStates.addView(gridView);
        }

        //set homeegram image on state 2 (single state)
        for (IconElement element : iconsSingleStates) {
            tmpHomeegram.setImage(element.getImageName());
            gridView = layoutInflater.inflate(R.layout.grid_view_icon_element, null);

            RelativeLayout relativeLayout = (RelativeLayout) gridView.findViewById(R.id.grid_view_icon_element_layout);
            relativeLayout.setTag(element.getTag());
            relativeLayout.setOnClickListener(gridViewClickListener);

            iconInGridViewElement = (ImageView) gridView.findViewById(R.id.grid_view_icon_image);
            HelperFunctionsForHomeegrams.setHomeegramIcon(iconInGridViewElement, tmpHomeegram, true, getContext());

            gridLayoutSingleState.addView(gridView);
        }

        //set homeegram image on state 3 (others)
        for (IconElement element : iconsOthers) {
            tmpHomeegram.setImage(element.getImageName());
            gridView = layoutInflater.inflate(R.layout.grid_view_icon_element, null);

            RelativeLayout relativeLayout = (RelativeLayout) gridView.findViewById(R.id.grid_view_icon_element_layout);
            relativeLayout.setTag(element.getTag());
            relativeLayout.setOnClickListener(gridViewClickListener);

            iconInGridViewElement = (ImageView) gridView.findViewById(R.id.grid_view_icon_image);
            HelperFunctionsForHomeegrams.setHomeegramIcon(iconInGridViewElement, tmpHomeegram, true, getContext());

            gridLayoutOthers.addView(gridView);
        }

        //we have set the gridLayouts in this method and we want to set the height of cards always depending on the column (layout width/column -> square cards)
        rootView.post(new Runnable() {
            // Posting defers the resize until the grids have been measured; before that,
            // getMeasuredWidth returns 0 and every cell would get a width of 0 minus its margins.
            public void run() {
                setTheGridViewsLayout();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Scratch fields, overwritten for every child in setTheGridViewsLayout.
     */
    private View childView;
    private GridLayout.LayoutParams params;
    /**
     * Cell width is the grid width divided by its column count, minus the cell's side margins,
     * using integer division. For example, width 1080, 3 columns and margins of 8 give 1080/3 - 8
     * - 8 = 344. Any exception, such as from the cast or the division, is only printed and stops
     * the remaining resizing.
     */
    public void setTheGridViewsLayout(){
        try{
            for (int i = 0; i< gridLayoutMultipleStates.getChildCount(); i++) {

                childView =  gridLayoutMultipleStates.getChildAt(i);
                params = (GridLayout.LayoutParams) childView.getLayoutParams();


                params.width = gridLayoutMultipleStates.getMeasuredWidth()/gridLayoutMultipleStates.getColumnCount() - params.rightMargin-params.leftMargin;
                // Height equals width, which makes the cell square.
                params.height = params.width * 1;
                // Setting the params again requests a new layout, so the new size is shown.
                childView.setLayoutParams(params);
            }

            for (int i = 0; i< gridLayoutSingleState.getChildCount(); i++) {

                childView =  gridLayoutSingleState.getChildAt(i);
                params = (GridLayout.LayoutParams) childView.getLayoutParams();


                params.width = gridLayoutSingleState.getMeasuredWidth()/gridLayoutSingleState.getColumnCount() - params.rightMargin-params.leftMargin;
                params.height = params.width * 1;
                childView.setLayoutParams(params);
            }

            for (int i = 0; i< gridLayoutOthers.getChildCount(); i++) {

                childView =  gridLayoutOthers.getChildAt(i);
                params = (GridLayout.LayoutParams) childView.getLayoutParams();


                params.width = gridLayoutOthers.getMeasuredWidth()/gridLayoutOthers.getColumnCount() - params.rightMargin-params.leftMargin;
                params.height = params.width * 1;
                childView.setLayoutParams(params);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists are searched in order, and a later list is searched only if no earlier one matched.
     * Within a list, every element with a matching tag calls updateHomeegramImage, so duplicate
     * tags would send more than one update.
     */
    View.OnClickListener gridViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The Integer set as the cell's tag in onCreateView.
            Integer index = (Integer)v.getTag();


            boolean isFound = false;
            for (IconElement element : iconsMultipleStates){
                if (element.getTag() == index){
                    updateHomeegramImage(element.getImageName());
                    isFound = true;
                }
            }


            // If isFound is false look up the other icons.
            if(!isFound){
                for (IconElement element : iconsSingleStates){
                    if (element.getTag() == index){
                        updateHomeegramImage(element.getImageName());
                        isFound = true;
                    }
                }
            }

            // No flag is set in this last loop because nothing is searched after it.
            if (!isFound){
                for (IconElement element : iconsOthers){
                    if (element.getTag() == index){
                        updateHomeegramImage(element.getImageName());
                    }
                }
            }
        }
    };

    /**
     * Sets the chosen image on a fresh copy of the homeegram, sends it with the simulation-mode
     * setting, and then picks the next screen from the stored activity names.
     */
    public void updateHomeegramImage(String imageName){
        // Fetched from local data on every call, so the update starts from the current stored
        // values rather than a copy held by this fragment.
        homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(homeegramID);
        homeegram.setImage(imageName);
        // The name, phonetic name and note are passed through decodeUTF before the update is sent,
        // which compares them decoded and encodes what it sends. The set-name screen does the
        // same to the image when it changes the name.
        homeegram.setName(Functions.decodeUTF(homeegram.getName()));
        homeegram.setPhoneticName(Functions.decodeUTF(homeegram.getPhoneticName()));
        homeegram.setNote(Functions.decodeUTF(homeegram.getNote()));
        //update server
        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramStandardValues(homeegram, (AppSettings.getSettingsRef().getIsSimulationMode()));

        // When no activity name was passed, the update is still sent but the screen stays open.
        if (activityName != null){

            // If this fragment was started by HomeegramSetNameFragmentActivity we must start the next (fragment) activity

            if (activityName.equalsIgnoreCase(HomeegramSelectIconFragmentActivity.class.getSimpleName())
                    && activityNameCalledFragmentActivity.equalsIgnoreCase(HomeegramSetNameFragmentActivity.class.getSimpleName())){
                // The next step gets the same homeegram ID, plus this activity's name as the
                // caller.
                Intent nextIntent = new Intent(getActivity(), HomeegramSelectGroupsFragmentActivity.class);
                nextIntent.putExtra("homeegramID", homeegramID);
                nextIntent.putExtra("activity_name_which_called_this_activity", activityName);
                startActivity(nextIntent);

                // Forward steps slide in from the right; the else branch uses the mirrored slide
                // for going back.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }

            // otherwise just finish this activity
            else{
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            }

        }
    }

}
