/*
 * Shows a grid of icons that suit a node's cube type and profile, and saves the tapped icon as
 * that node's image. onCreateView loads the node by the "nodeID" argument and inflates one grid
 * cell per icon, all sharing one click listener. It then posts setTheGridViewsLayout so cells are
 * sized only after the grid is measured. A click finds the icon by its tag and, for recognised
 * "activity_name"/"fragment_name" arguments, calls updateNodeImage, which sends the node update
 * and then either opens group selection or finishes the activity.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSelectGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailUpdateIconFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Groups.SelectGroupsListFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class NodeSelectIconFragment extends Fragment {

    ActionBar actionbar;
    NodeSelectIconFragment nodeSelectIconFragment;
    GridLayout gridLayout;
    View rootView;
    View gridView;
    ImageView iconInGridViewElement;
    ArrayList<IconElement> icons;
    private Node node;
    private Handler mHandler;

    /**
     * Each cell's tag holds its IconElement tag, which is matched against the icons list to find
     * the chosen image name. All three branches call updateNodeImage, so the update runs when the
     * detail-update activity, one of the three listed fragments or the add-node icon activity
     * opened this screen; with any other arguments a click does nothing.
     */
    View.OnClickListener gridViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer idTag = (Integer) v.getTag();
            for (IconElement iconElement : icons) {
                if (iconElement.getTag() == idTag) {
                    if (getArguments().getString("activity_name", "").equalsIgnoreCase(NodeDetailUpdateIconFragmentActivity.class.getSimpleName())) {
                        updateNodeImage(iconElement.getImageName());
                    } else {
                        if (getArguments().getString("fragment_name", "").equalsIgnoreCase(NodeDetailScreenFragment.class.getSimpleName()) || getArguments().getString("fragment_name", "").equalsIgnoreCase(NodeSetNameFragment.class.getSimpleName()) || getArguments().getString("fragment_name", "").equalsIgnoreCase(SelectGroupsListFragment.class.getSimpleName())) {
                            updateNodeImage(iconElement.getImageName());
                        } else {
                            if (getArguments().getString("activity_name", "").equalsIgnoreCase(NodeAddNodeSelectIconFragmentActivity.class.getSimpleName())) {
                                updateNodeImage(iconElement.getImageName());
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The add-node flow gets the layout with a progress bar; every other caller gets the plain
        // one.
        if (getArguments().getString("activity_name", "").equalsIgnoreCase(NodeAddNodeSelectIconFragmentActivity.class.getSimpleName())) {
            rootView = inflater.inflate(R.layout.fragment_node_select_icon_with_progressbar, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_node_select_icon, container, false);
        }

        node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(getArguments().getInt("nodeID"));

        LayoutInflater li = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridLayout = (GridLayout) rootView.findViewById(R.id.fragment_group_select_icon_grid_layout);

        // A second lookup into a local final variable, used only to build the icon list and the
        // cell images; the node field above is what updateNodeImage changes and sends.
        final Node node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(getArguments().getInt("nodeID", 0));
        icons = HelperFunctionsForNodes.getAllNodeIconsDepandatOnTheNodeCubeTypeAndNodeProfile(node);
        // One scratch node serves every cell: its fields are overwritten per icon and read at once
        // by setNodeIcon, with status forced to available so each icon is drawn in its available
        // look.
        Node iconNode = new Node();

        for (IconElement iconElement : icons) {
            iconNode.setImage(iconElement.getImageName());
            iconNode.setProfile(node.getProfile());
            iconNode.setProtocol(node.getProtocol());
            iconNode.setCubeType(node.getCubeType());
            iconNode.setStatus(Defines.CANodeStateAvailable);

            // Inflated without a parent, so GridLayout gives each cell default
            // GridLayout.LayoutParams when it is added, which setTheGridViewsLayout later casts
            // and resizes.
            gridView = li.inflate(R.layout.grid_view_icon_element, null);
            RelativeLayout relativeLayout = (RelativeLayout) gridView.findViewById(R.id.grid_view_icon_element_layout);
            relativeLayout.setTag(iconElement.getTag());
            relativeLayout.setOnClickListener(gridViewClickListener);

            iconInGridViewElement = (ImageView) gridView.findViewById(R.id.grid_view_icon_image);
            HelperFunctionsForNodes.setNodeIcon(iconInGridViewElement, iconNode, getActivity().getApplicationContext());
            gridLayout.addView(gridView);
        }

        // Posted so it runs after the grid has been laid out; before layout its measured width is
        // 0, and every cell would get a negative width.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Makes each cell a square filling one column. Example: a 1080 px grid with 4 columns gives
     * 270 px per column; with 10 px left and right margins each cell becomes 250 x 250. The grid
     * is found through the activity, so it must already be attached; any exception while resizing
     * is caught and the cells keep their sizes.
     */
    public void setTheGridViewsLayout() {
        GridLayout gridLayout = (GridLayout) getActivity().findViewById(R.id.fragment_group_select_icon_grid_layout);
        try {
            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                View theView = gridLayout.getChildAt(i);
                GridLayout.LayoutParams lp = (GridLayout.LayoutParams) theView.getLayoutParams();
                int width = gridLayout.getMeasuredWidth() / gridLayout.getColumnCount();
                lp.width = width - lp.rightMargin - lp.leftMargin;
                lp.height = lp.width;
                theView.setLayoutParams(lp);
            }
        } catch (Exception e) {
            System.out.println("");
        }
    }

    public void updateNodeImage(final String imageName) {

        node.setImage(imageName);
        // The name is reloaded from local data and decoded, so the update carries the stored name
        // rather than whatever the field held.
        node.setName(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getContext()).getNode(node.getNodeID()).getName()));
        // The phonetic name and note are decoded too: the update compares them decoded and encodes what it sends.
        node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
        node.setNote(Functions.decodeUTF(node.getNote()));

        // Sends the whole node, honouring the simulation-mode setting.
        APICoreCommunication.getAPIReference(getContext()).updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());

        // In the add-node flow the next step is group selection for the same node id; from any
        // other caller this screen closes with the slide transition.
        if (getArguments().getString("activity_name").equalsIgnoreCase(NodeAddNodeSelectIconFragmentActivity.class.getSimpleName())) {
            Intent intent1 = new Intent(getContext(), NodeAddNodeSelectGroupsFragmentActivity.class);
            intent1.putExtra("activity_name", NodeAddNodeSelectIconFragmentActivity.class.getSimpleName());
            intent1.putExtra("nodeID", node.getNodeID());
            startActivity(intent1);
            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
        } else {
            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            getActivity().finish();
        }
    }
}
