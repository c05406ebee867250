/*
 * Builds the list of devices a user can add, mixing header, footer and empty-list header rows with
 * device rows in one RecyclerView. getItemViewType maps each element to a row type, and
 * onCreateViewHolder inflates the matching layout. The holder looks up only the views that layout
 * has, so its other fields stay null. onBindViewHolder fills rows through setViewData and, for
 * device rows only, attaches a click listener. That listener opens either a credentials screen or
 * the adding process screen, forwarding the constructor's values as intent extras.
 */
package com.torvevan.homee.smartphone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.NodeToAddListViewElement;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeAddingProcessFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeSetUsernameAndPasswordFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;

public class NodesToAddListAdapter extends RecyclerView.Adapter<NodesToAddListAdapter.NodeToAddListViewHolder> {
    /**
     * Row type ids returned by getItemViewType and switched on in onCreateViewHolder and the
     * holder. Layout rows use 1 to 4, device rows use 10 and 11.
     */
    private static final int VIEW_GENERAL_LISTVIEW_HEADER = 1;
    private static final int VIEW_HEADER = 2;
    private static final int VIEW_FOOTER = 3;
    private static final int VIEW_HEADER_EMPTY_LIST = 4;

    /**
     * Device rows for ZWave, ZWaveV3, ZigBee and EnOcean use the layout with a description line.
     * Every other protocol uses the WLAN layout, which has no description line.
     */
    private static final int VIEW_NODE_TO_ADD = 10;
    private static final int VIEW_WLAN_NODE_TO_ADD = 11;

    /**
     * The activity supplies resources for icon lookup and its simple class name for the
     * "activity_name" extra. The fragment supplies the context and host activity used to start the
     * next screen.
     */
    Activity activity;
    Fragment fragment;
    /**
     * Not read here, only forwarded unchanged as the "cube_type" and "learn_mode" extras.
     */
    int cubeType;
    int learnMode;

    private ArrayList<NodeToAddListViewElement> nodeToAddListViewElements;

    public NodesToAddListAdapter(ArrayList<NodeToAddListViewElement> nodeToAddListViewElements, Fragment fragment, int cubeType, int learnMode, Activity activity) {
        this.nodeToAddListViewElements = nodeToAddListViewElements;
        this.fragment = fragment;
        this.cubeType = cubeType;
        this.activity = activity;
        this.learnMode = learnMode;

    }

    @Override
    public int getItemViewType(int position) {
        int viewValue = 0;

        // Flags are tested before the node's protocol, so header and footer elements are
        // classified without touching getNode.
        NodeToAddListViewElement nodeToAddListViewElement = nodeToAddListViewElements.get(position);

        if (nodeToAddListViewElement.isGeneralListViewHeader()) {
            viewValue = VIEW_GENERAL_LISTVIEW_HEADER;
        } else if (nodeToAddListViewElement.isHeader()) {
            viewValue = VIEW_HEADER;
        } else if (nodeToAddListViewElement.isFooter()) {
            viewValue = VIEW_FOOTER;
        } else if (nodeToAddListViewElement.isHeaderEmptyList()) {
            viewValue = VIEW_HEADER_EMPTY_LIST;
        } else if (nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolZWave ||
                    nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolZWaveV3 ||
                    nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolZigBee ||
                    nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolEnOcean)  {
            viewValue = VIEW_NODE_TO_ADD;
        } else{
            // Any element with no flag set and none of the four listed protocols lands here. For
            // example, a BiSecur node gets type 11, although setViewData also names BiSecur among
            // the protocols that show a description.
            viewValue = VIEW_WLAN_NODE_TO_ADD;
        }

        return viewValue;
    }

    @Override
    public NodeToAddListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowLayoutView = null;
        // The general header and the empty-list header share one layout. The stored viewType tells
        // the holder which field to fill.
        switch (viewType) {
            case VIEW_GENERAL_LISTVIEW_HEADER:
                rowLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_node_to_add_general_list_view_header_layout, parent, false);
                break;
            case VIEW_FOOTER:
                rowLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_footer_for_listviews_without_commit_button, parent, false);
                break;
            case VIEW_HEADER_EMPTY_LIST:
                rowLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_node_to_add_general_list_view_header_layout, parent, false);
                break;

            case VIEW_NODE_TO_ADD:
                rowLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_node_to_add_layout, parent, false);
                break;
            case VIEW_WLAN_NODE_TO_ADD:
                rowLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_wlan_node_to_add_layout, parent, false);
                break;
        }

        return new NodeToAddListViewHolder(rowLayoutView, viewType);
    }

    @Override
    public void onBindViewHolder(NodeToAddListViewHolder holder, final int position) {

        final NodeToAddListViewElement nodeToAddListViewElement = nodeToAddListViewElements.get(position);

        // Device rows are the elements with none of the four flags set. Only these get a click
        // listener. Footer and plain header elements fall through every branch and get nothing
        // bound.
        if (nodeToAddListViewElement != null && !nodeToAddListViewElement.isFooter() && !nodeToAddListViewElement.isHeader() &&
                !nodeToAddListViewElement.isGeneralListViewHeader() && !nodeToAddListViewElement.isHeaderEmptyList()) {


            holder.listViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intentNodeAddingFragmentActivity;
                    // These protocols ask for username and password first
                    if (nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolHTTPAVM ||
                            nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolHTTPCCU2 ||
                            nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolHTTPNuki ||
                            nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolHTTPSEMS ||
                            nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolHTTPUPnP) {
                        intentNodeAddingFragmentActivity = new Intent(fragment.getContext(), NodeSetUsernameAndPasswordFragmentActivity.class);
                    } else {
                        intentNodeAddingFragmentActivity = new Intent(fragment.getContext(), NodeAddNodeAddingProcessFragmentActivity.class);
                    }

                    // Extra keys read by the started activity. The product texts and id come from
                    // the list element, while cube type and learn mode come from the constructor.
                    intentNodeAddingFragmentActivity.putExtra("activity_name", activity.getClass().getSimpleName());
                    intentNodeAddingFragmentActivity.putExtra("node_profile", nodeToAddListViewElement.getNode().getProfile());
                    intentNodeAddingFragmentActivity.putExtra("node_protocol", nodeToAddListViewElement.getNode().getProtocol());
                    intentNodeAddingFragmentActivity.putExtra("cube_type", cubeType);
                    intentNodeAddingFragmentActivity.putExtra("learn_mode", learnMode);
                    intentNodeAddingFragmentActivity.putExtra("product_name", nodeToAddListViewElement.getProductName());
                    intentNodeAddingFragmentActivity.putExtra("product_adding_description", nodeToAddListViewElement.getProductAddingDescription());
                    intentNodeAddingFragmentActivity.putExtra("product_adding_description_short", nodeToAddListViewElement.getProductAddingDescriptionShort());
                    intentNodeAddingFragmentActivity.putExtra("id", nodeToAddListViewElement.getId());

                    // The start goes through the fragment's host activity, so the slide-in and
                    // slide-out transition applies to that activity.
                    fragment.getActivity().startActivity(intentNodeAddingFragmentActivity);
                    fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                }
            });

            setViewData(holder, nodeToAddListViewElement);

        } else if (nodeToAddListViewElement != null && nodeToAddListViewElement.isHeaderEmptyList()) {
            setViewData(holder, nodeToAddListViewElement);
        } else if (nodeToAddListViewElement != null && nodeToAddListViewElement.isGeneralListViewHeader()) {
            setViewData(holder, nodeToAddListViewElement);
        }


    }

    @Override
    public int getItemCount() {
        return nodeToAddListViewElements.size();
    }

    /**
     * Device rows get name, description and icon. Of the other rows, only the general header gets
     * text, and an empty-list header element leaves the holder unchanged.
     */
    void setViewData(NodeToAddListViewHolder holder, NodeToAddListViewElement nodeToAddListViewElement) {

        if (!nodeToAddListViewElement.isFooter() && !nodeToAddListViewElement.isGeneralListViewHeader()  && !nodeToAddListViewElement.isHeader() && !nodeToAddListViewElement.isHeaderEmptyList()) {
            holder.productNameText.setText(nodeToAddListViewElement.getProductName());

            if (nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolZWave || nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolZWaveV3 ||
                    nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolZigBee || nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolEnOcean || nodeToAddListViewElement.getNode().getProtocol() == Defines.CANodeProtocolBiSecur) {
                // WLAN rows never look up the description view, so the field is null for them. For
                // example, a BiSecur node is bound as type 11 and skips setText here.
                if (holder.productDescriptionText != null) {
                    holder.productDescriptionText.setText(nodeToAddListViewElement.getProductDescription());
                }
            }
            Node node = nodeToAddListViewElement.getNode();
            // A non-empty image string is looked up as a drawable name in the activity's package.
            // An empty one falls back to the node's monochrome icon.
            if (node.getImage().length() > 0) {
                // Exceptions from the lookup or from setting the background are printed, and the
                // row keeps whatever icon it had.
                try {
                    holder.mainIcon.setBackgroundResource(activity.getResources().getIdentifier(node.getImage(), "drawable", activity.getPackageName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                HelperFunctionsForNodes.setNodeIconMonochrome(holder.mainIcon, node, activity.getApplicationContext());
            }
        } else {
            if (!nodeToAddListViewElement.isHeaderEmptyList()) {
                if(nodeToAddListViewElement.isGeneralListViewHeader()){
                    holder.generalHeaderDescriptionText.setText(nodeToAddListViewElement.getHeaderDescription());
                }

            }
        }
    }

    /**
     * A ViewHolder
     * <p>Each ViewHolder has components corresponding to one of the layout files. The needed components are defined dynamically at runtime,
     * depending on the setting in <code>viewType</code>.
     */
    public class NodeToAddListViewHolder extends RecyclerView.ViewHolder {

        public TextView productNameText;
        public TextView generalHeaderTitleText;
        public TextView headerText;
        public TextView productDescriptionText;
        public TextView headerIsEmptyTitle;
        public TextView headerIsEmptyDescription;
        public RelativeLayout listViewLayout;
        public ImageView mainIcon;

        public TextView generalHeaderDescriptionText;

        /**
         * The row type this holder was created for. It decides which of the fields above get
         * filled.
         */
        int viewType = 0;

        public NodeToAddListViewHolder(View view, int viewType) {
            super(view);

            this.viewType = viewType;

            // Each case fills only the views its layout provides. VIEW_HEADER has no case, so all
            // fields stay null for it.
            switch (viewType) {
                case VIEW_GENERAL_LISTVIEW_HEADER:
                    generalHeaderDescriptionText = (TextView) view.findViewById(R.id.list_row_node_to_add_general_list_view_header_description_text);
                    break;
                case VIEW_FOOTER:
                    listViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_footer_with_text_view_for_listviews_without_commit_button_footer_layout);
                    break;

                case VIEW_WLAN_NODE_TO_ADD:
                    listViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_node_to_add_layout);
                    productNameText = (TextView) view.findViewById(R.id.list_row_node_to_add_product_name_text);
                    mainIcon = (ImageView) view.findViewById(R.id.list_row_node_to_add_icon);
                    break;

                case VIEW_NODE_TO_ADD:
                    listViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_node_to_add_layout);
                    productNameText = (TextView) view.findViewById(R.id.list_row_node_to_add_product_name_text);
                    productDescriptionText = (TextView) view.findViewById(R.id.list_row_node_to_add_product_description_text);
                    mainIcon = (ImageView) view.findViewById(R.id.list_row_node_to_add_icon);
                    break;


                case VIEW_HEADER_EMPTY_LIST:
                    // The empty-list header uses the general header layout, so the same
                    // description view id is read into a different field.
                    headerIsEmptyDescription = (TextView) view.findViewById(R.id.list_row_node_to_add_general_list_view_header_description_text);
                    break;


            }
        }
    }
}
