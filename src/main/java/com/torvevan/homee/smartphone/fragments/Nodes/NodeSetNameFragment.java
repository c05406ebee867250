/*
 * Lets the user rename a node, then moves on to the next add-node step. onCreateView loads the
 * node by the "nodeID" argument, calls updateNote to seed an empty note from the name, colours the
 * commit button by cube type and shows the current decoded name as the edit field's hint. The
 * commit button saves a non-empty new name and opens icon selection when the node has icons to
 * choose, otherwise group selection, finishing the current activity either way.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSelectGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSetNodeNameFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

public class NodeSetNameFragment extends Fragment {

    ActionBar actionbar;
    Node node;
    public CustomEditText nameEditText;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The progress-bar layout is used when this screen is part of the add-node flow: opened by
        // the set-name activity, or coming from the adding-process or icon-selection fragment.
        if (getArguments().getString("activity_name", "").equalsIgnoreCase(NodeAddNodeSetNodeNameFragmentActivity.class.getSimpleName()) || getArguments().getString("fragment_name", "").equalsIgnoreCase(NodeAddingProcessFragment.class.getSimpleName()) || getArguments().getString("fragment_name", "").equalsIgnoreCase(NodeSelectIconFragment.class.getSimpleName())) {
            rootView = inflater.inflate(R.layout.fragment_node_set_node_name_with_progressbar, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_node_set_node_name, container, false);
        }

        node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(getArguments().getInt("nodeID"));

        // With no node for the id, the plain inflated view is returned with no listener, hint or
        // note update.
        if (node != null) {
            updateNote();
            FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fragment_node_set_node_name_commit_button);
            if (fab != null) {
                fab.setColorNormal(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonNotPressedColorResourceID(node, getActivity().getApplicationContext()));
                fab.setColorPressed(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonPressedColorResourceID(node, getActivity().getApplicationContext()));

                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field keeps the stored name, which is shown as the hint, so the
                        // user can skip renaming; the update is sent only when text was entered.
                        if (!TextUtils.isEmpty(nameEditText.getText().toString())) {
                            node.setName(nameEditText.getText().toString());
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                        // The same icon lookup that NodeSelectIconFragment uses to fill its grid,
                        // so an empty list means that screen would have nothing to offer and it is
                        // skipped.
                        if (HelperFunctionsForNodes.getAllNodeIconsDepandatOnTheNodeCubeTypeAndNodeProfile(node).size() > 0) {
                            Intent intent1 = new Intent(getActivity().getApplicationContext(), NodeAddNodeSelectIconFragmentActivity.class);
                            intent1.putExtra("activity_name", getActivity().getClass().getSimpleName());
                            intent1.putExtra("nodeID", node.getNodeID());
                            startActivity(intent1);
                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                            getActivity().finish();
                        } else {
                            Intent intent1 = new Intent(getActivity().getApplicationContext(), NodeAddNodeSelectGroupsFragmentActivity.class);
                            intent1.putExtra("activity_name", getActivity().getClass().getSimpleName());
                            intent1.putExtra("nodeID", node.getNodeID());
                            startActivity(intent1);
                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                            getActivity().finish();
                        }
                    }
                });
            }
            // Assigned after the listener is attached, yet before any click can read it, since
            // clicks only arrive once the view is shown.
            nameEditText = (CustomEditText) rootView.findViewById(R.id.fragment_node_set_node_name_edittext);
            nameEditText.setStyle(1);
            nameEditText.setHint(Functions.decodeUTF(node.getName()));
        }
        return rootView;
    }

    /**
     * Fills the note only when it is empty and the decoded name is not, e.g. a node named "Lamp"
     * with no note gets the note "# Lamp" and one update; an existing note is left as it is.
     * Requires node to be non-null.
     */
    public void updateNote() {
        String nodeName = Functions.decodeUTF(node.getName());
        if (node.getNote().length() == 0 && nodeName.length() != 0) {
            node.setNote("# " + nodeName);
            APICoreCommunication.getAPIReference(getContext()).updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when an action bar has been assigned: colours it by the node's cube type and sets
        // the add-device name title.
        if (actionbar != null) {
            actionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getActivity().getApplicationContext())));
            actionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDDEVICE_NAME_HEADER));
        }
    }
}
