/*
 * Lists each node of one group, with a header row holding the node's decoded name followed by that
 * node's measurement views. onCreateView inflates the layout and loads the group from local data
 * by the "groupID" argument. onActivityCreated sets the background color. onResume then rebuilds
 * the whole list from the current local data each time the fragment comes back to the foreground.
 */
package com.torvevan.homee.smartphone.fragments.Groups;

import android.content.Context;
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
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

public class GroupsMeasurementsFragment extends Fragment {

    Group group;
    View rootView;
    RelativeLayout relativeLayout;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_group_measurment,container,false);

        // get the group id
        Bundle arguments = getArguments();
        // Reads the id from the arguments Bundle, so the fragment must be created with arguments
        // set, or this line throws; a missing "groupID" key falls back to 0.
        int mCurrentLoadedGroupID = arguments.getInt("groupID", 0);

        // get the group from the local data
        group = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroup(mCurrentLoadedGroupID);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.activity_group_measurement_layout);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.tablet_main_fragment_background_color));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here instead of once in onCreateView means node names and measurements
        // reflect local data as of each resume.
        setScreenData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setScreenData() {
        // add a header with the node name and the measurements of each node of the group
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.activity_group_measurement_main);
        // Required because setScreenData runs on every resume; without clearing, each resume would
        // append a second copy of every header and measurement row.
        linearLayout.removeAllViews();


        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Relies on group having been loaded in onCreateView, which runs before onResume.
        for (Node node : APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllNodesFromOneGroup(group.getGroupID())) {
            // A header view is inflated for each node. With a null root, the root element's layout
            // params are not applied.
            RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            ((TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(Functions.decodeUTF(node.getName()));

            if (headerLayout.getParent() != null) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            linearLayout.addView(headerLayout);
            // Called right after the header is added, so each node's measurement rows land
            // directly beneath its own name in the shared vertical layout.
            HelperFunctionsForNodes.addNodeMeasurementsViews(node, linearLayout, getActivity().getApplicationContext(), "GroupMeasurmentActivity");

        }
    }
}
