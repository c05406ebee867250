/*
 * Shows a grid of door/window or shutter icons and applies the tapped icon either to an existing
 * group or to a new one. onCreateView reads groupID, activity_name, subType and groupName from the
 * activity's intent extras. When the group exists locally, its category chooses the icon set.
 * Otherwise, only when launched from DashboardSmartWidgetSetNameFragment, a subType of 12 or 16
 * chooses it. Each icon is rendered through HelperFunctionsForGroups into a cell tagged with the
 * icon's tag, and gridViewClickListener maps a tapped tag back to its icon. An existing group then
 * goes through updateDashboardGroupImage; a new one goes through setGroupImage, which adds the
 * group, after which the three earlier wizard activities and this one are finished.
 * setTheGridViewsLayout is posted so that it sizes the cells only after the grid has been
 * measured.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardGroupSetNameFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectDevicesForSmartWidgetFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectSmartWidgetTypeFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

public class DashboardSelectIconFragment extends Fragment
{

    /*************************************** Start: Declarations ***************************************/


    private GridLayout gridLayout;

    /*
    * for setting ImageView Image to specific height and width
    * */
    private GridLayout.LayoutParams params;


    /*
     * child of the GridLayout whose layout params are adjusted in setTheGridViewsLayout()
     * */
    private View childView;


    /*
    * gridView holds each inflated grid_view_icon_element layout before it is added to the GridLayout
    * */
    View rootView;
    View gridView;
    TextView chooseIcon;
    ImageView iconInGridViewElement;
    /**
     * Defaults to 0 when the extra is absent; a non-zero ID marks an existing group for rendering.
     */
    private int groupID ;



    /**
     * 12 maps to the door/window category and 16 to shutter, both in the icon choice and in
     * setGroupImage.
     */
    Integer subType;



    /*############# newWidgethelpers start here ################*/

    String fragmentName;

    /**
     * Non-null means an existing group is being edited; the click listener uses this to choose
     * update over add.
     */
    Group group;

    /*############# newWidgethelpers end here ################*/

    /*************************************** End: Declarations ***************************************/
    public DashboardSelectIconFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_homeegram_select_icon, container, false);

        /*############# newWidgethelpers start here ################*/

        try {
            // Any exception while reading extras is only logged, and the fields keep their
            // defaults.
            Bundle objectFromLastIntent = getActivity().getIntent().getExtras();

            if (objectFromLastIntent != null) {
                groupID = objectFromLastIntent.getInt("groupID", 0);
                fragmentName = objectFromLastIntent.getString("activity_name");
                subType = objectFromLastIntent.getInt("subType", 0);
                groupName = objectFromLastIntent.getString("groupName");

            }
        } catch (Exception e) {
            Log.e("SelectDevices", "subType is wrong");
        }

        /*############# newWidgethelpers end here ################*/

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        chooseIcon = (TextView) rootView.findViewById(R.id.fragment_dashboard_choose_icon_text);
        chooseIcon.setText(R.string.DASHBOARD_SCREEN_SMARTWIDGET_ICON_DESCRIPTION);

        LinearLayout smartNode_layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_choose_icon_devices_single_states);
        LinearLayout other_layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_choose_icon_others);
        // Both extra icon sections stay hidden, so only the grid is shown.
        smartNode_layout.setVisibility(View.GONE);
        other_layout.setVisibility(View.GONE);


        /***
         * this xml goes in the xml reference variable = gridView;
         * xml: grid_view_icon_element.xml
         * */


        gridLayout = (GridLayout) rootView.findViewById(R.id.fragment_homeegram_select_icon_grid_layout);

        /*############# newWidgethelpers start here ################*/

        group = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroup(groupID);



        // An existing group's category takes precedence over subType; other categories leave icons
        // unassigned.
        if (group != null) {

                if (group.getCategory() == Defines.CAGroupCategoryDoorWindow) {
                    icons = DashboardManager.getDoorWindowIcons();
                } else if (group.getCategory() == Defines.CAGroupCategoryShutter) {
                    icons = DashboardManager.getShutterIcons();
                }
        } else {

            // The subType only chooses icons when the activity name equals this fragment's simple
            // class name.
            if (fragmentName.equalsIgnoreCase(DashboardSmartWidgetSetNameFragment.class.getSimpleName())) {

                if (subType == 12) {
                    icons = DashboardManager.getDoorWindowIcons();
                } else if (subType == 16) {
                    icons = DashboardManager.getShutterIcons();
                }
            }
        }
        /*############# newWidgethelpers end here ################*/


        Group group = new Group();
        // The local group declared above shadows the field; it is a preview object whose image
        // changes per icon so each cell renders that icon.
        for (IconElement iconElement : icons)
        {
            group.setGroupImage(iconElement.getImageName());

            // The loaded group is also given each icon's image so that cells for an existing group
            // render with its own data.
            if (this.group !=null)
                this.group.setGroupImage(iconElement.getImageName());

            // In the preview, any subType other than 12 renders as a shutter.
            if (subType == 12) {
                // set the group category to door/window
                group.setCategory(Defines.CAGroupCategoryDoorWindow);
            } else {
                group.setCategory(Defines.CAGroupCategoryShutter);
            }



            // Inflated without a parent, so addView gives the cell default
            // GridLayout.LayoutParams, which setTheGridViewsLayout later casts and resizes.
            gridView = layoutInflater.inflate(R.layout.grid_view_icon_element, null);

            /*Set the tag for the gridView, this tag is necessary to retrieve in the onClickListener
            * --> to identify which icon has been clicked
            * */
            RelativeLayout gridLayoutLayout = (RelativeLayout) gridView.findViewById(R.id.grid_view_icon_element_layout);
            // The tag is the only link the click listener has back to the IconElement.
            gridLayoutLayout.setTag(iconElement.getTag());
            gridLayoutLayout.setOnClickListener(gridViewClickListener);


            // A loaded group with ID 0 falls back to the local preview group.
            if (this.group != null && this.group.getGroupID() != 0) {
                iconInGridViewElement = (ImageView) gridView.findViewById(R.id.grid_view_icon_image);
                HelperFunctionsForGroups.setDashboardGroupIcon(iconInGridViewElement, this.group);
            } else {
                iconInGridViewElement = (ImageView) gridView.findViewById(R.id.grid_view_icon_image);
                HelperFunctionsForGroups.setDashboardGroupIcon(iconInGridViewElement, group);
            }

            gridLayout.addView(gridView);
        }

        // Posting defers sizing until after layout, when the grid's measured width is known rather
        // than 0.
        rootView.post(new Runnable() {
            @Override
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

    /* Sets the Layout for the GridView Items */
    public void setTheGridViewsLayout() {
        // Looks the grid up through the activity, so the fragment must still be attached when the
        // posted runnable runs.
        GridLayout mainGroupElement = (GridLayout) getActivity().findViewById(R.id.fragment_homeegram_select_icon_grid_layout);
        try {

            for (int i = 0; i < mainGroupElement.getChildCount(); i++) {
                // Get child i
                // casting required to get access to
                // getLayoutParams() and setLayoutParams().

                childView = mainGroupElement.getChildAt(i);
                // Change params of child->params
                params = (GridLayout.LayoutParams) childView.getLayoutParams();  //Gets the parameters config of a GridView Element

                // Each cell spans one column's share of the grid width, e.g. 1080 px over 4
                // columns gives 270; with 8 px left and right margins the width becomes 254 and
                // the height stays 270.
                int width = mainGroupElement.getMeasuredWidth() / mainGroupElement.getColumnCount();
                int height = width * 1;   // square image

                params.width = width - params.rightMargin - params.leftMargin;
                params.height = height;


                childView.setLayoutParams(params);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }



    /**
     * onClickListener for the GridView Items
     */
    View.OnClickListener gridViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tags were set from IconElement.getTag, so this cast matches what was stored.
            Integer gridViewTag = (Integer) v.getTag();

            for (IconElement iconElement : icons) {

                if (iconElement.getTag() == gridViewTag) {
                    if (group != null)
                    {
                        // updateDashboardGroupImage finishes the activity itself; the loop then
                        // continues over the remaining icons.
                        updateDashboardGroupImage(iconElement.getImageName());
                        continue;
                    }
                    else if (fragmentName.equalsIgnoreCase(DashboardSmartWidgetSetNameFragment.class.getSimpleName()))
                    {

                        setGroupImage(iconElement.getImageName());

                        // Relies on each earlier wizard activity having set its static activity
                        // field; all four screens close after the group is added.
                        DashboardSelectDevicesForSmartWidgetFragmentActivity.activity.finish();
                        DashboardSelectSmartWidgetTypeFragmentActivity.activity.finish();
                        DashboardGroupSetNameFragmentActivity.activity.finish();
                        getActivity().finish();
                    }
                }
            }
        }
    };

    /**
     * Assigned in onCreateView and read again by the click listener to resolve tags.
     */
    ArrayList<IconElement> icons;
    /**
     * Taken from the intent extras; it becomes the name of the group created in setGroupImage.
     */
    String groupName;

    public void updateDashboardGroupImage(String checkedIconTag) {

        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(this.getActivity().getApplicationContext());
        // Reloads the group from local data, replacing the instance that was changed for
        // previewing.
        group = apiLocalData.getGroup(groupID);

        // Drops the state suffix from the icon name, e.g. "abc_value_0" becomes "abc".
        String imageName = checkedIconTag.replace("_value_0", "");

        group.setImage(imageName);

        // The stored name is decoded before the group is sent back in the update.
        group.setGroupName(Functions.decodeUTF(group.getGroupName()));

        APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(this.getActivity().getApplicationContext());
        // The simulation-mode setting is passed through so that updateGroup can handle simulated
        // operation.
        apiCoreCommunication.updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }


    public void setGroupImage(String checkedIconTag) {
        // A fresh group with no ID, built only from the chosen icon, the subType and the name from
        // the extras.
        Group group = new Group();

        //strip the value suffix from the chosen image name
        String imageName;
        imageName = checkedIconTag.replace("_value_0", "");
        group.setGroupImage(imageName);

        // A subType other than 12 or 16 leaves the category unset.
        if (subType == 12) {
            group.setCategory(Defines.CAGroupCategoryDoorWindow);
        } else if (subType == 16) {
            group.setCategory(Defines.CAGroupCategoryShutter);
        }

        group.setGroupName(groupName);

        APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(this.getActivity().getApplicationContext());
        // Only requests creation; the click listener then closes the wizard activities.
        apiCoreCommunication.addGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());

    }

    /*LIFE CYCLE*/
    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

}
