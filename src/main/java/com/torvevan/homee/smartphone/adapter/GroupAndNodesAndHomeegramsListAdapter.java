/*
 * Shows groups, nodes and homeegrams as rows with check boxes, together with header,
 * general-header and footer rows, all taken from one list of
 * GroupAndNodeAndHomeegramListViewElement. getItemViewType classifies each entry, and
 * onCreateViewHolder and NodeAndHomeegramListViewHolder both pick layouts and view ids by the same
 * test on the simple class names of the host fragment and its activity, so those two tests must
 * stay identical. With showCheckBoxes set, each check box mirrors the element's selected flag and
 * writes clicks back into it; without it, the list works as a read-only view of the selected
 * entries. Row icons are set only for a fixed set of four hosts. The fragment must be attached to
 * an activity whenever rows are created or bound, because getActivity() is dereferenced in both
 * steps.
 */
package com.torvevan.homee.smartphone.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardGroupDetailUpdateNodesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSelectNodesListFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.homescreen_widget.HomescreenWidgetFirstConfigurationActivity;

import java.util.ArrayList;

/**
 * Adapter to show groups, nodes and homeegrams as rows with check boxes, together with
 * header and footer rows.
 */
public class GroupAndNodesAndHomeegramsListAdapter extends RecyclerView.Adapter<GroupAndNodesAndHomeegramsListAdapter.NodeAndHomeegramListViewHolder> {

    /**
     * Held by reference and read on every bind and count; setUpdateData swaps it for another list.
     */
    private ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements;
    /**
     * Fixed at construction; it decides whether rows act as editable check boxes or as a read-only
     * view of selected entries.
     */
    private boolean showCheckBoxes;

    /**
     * Serves only to identify the host by class name and to supply a Context for the icon helpers.
     */
    private Fragment fragment;
    /**
     * Overwritten by each onCreateViewHolder call and passed straight to the new holder.
     */
    View view;

    public static final int VIEW_TYPE_UNDEFINED = 0;
    public static final int VIEW_TYPE_NODE = 1;
    public static final int VIEW_TYPE_HOMEEGRAM = 2;
    public static final int VIEW_TYPE_GROUP = 3;
    public static final int VIEW_TYPE_GENERAL_HEADER = 4;
    public static final int VIEW_TYPE_HEADER = 5;
    public static final int VIEW_TYPE_FOOTER = 6;

    /**
     * Only replaces the reference and does not notify the RecyclerView, so the caller must call a
     * notify method to redraw.
     */
    public void setUpdateData(ArrayList<GroupAndNodeAndHomeegramListViewElement> newDataSet) {
        this.groupAndNodeAndHomeegramListViewElements = newDataSet;
    }

    /**
     * GroupAndNodesAndHomeegramsListAdapter
     * <p>
     * Adapter to match the list elements to the row views
     *
     * @param data list elements as ArrayList<GroupAndNodeAndHomeegramListViewElement>
     */
    public GroupAndNodesAndHomeegramsListAdapter(ArrayList<GroupAndNodeAndHomeegramListViewElement> data, Fragment fragment, boolean showCheckBoxes) {

        this.showCheckBoxes = showCheckBoxes;
        this.groupAndNodeAndHomeegramListViewElements = data;
        this.fragment = fragment;

    }

    /**
     * Set row type based on attribute of the incoming element data
     *
     * @param position Integer value of row position in RecyclerView Adapter
     * @return Return integer value of row view type
     */
    @Override
    public int getItemViewType(int position) {

        // Row flags are tested before object kinds, so an element marked as a header that also
        // wraps a node still shows as VIEW_TYPE_HEADER.
        GroupAndNodeAndHomeegramListViewElement groupAndNodeAndHomeegramListViewElement = groupAndNodeAndHomeegramListViewElements.get(position);

        if (groupAndNodeAndHomeegramListViewElement.isHeader()) {
            return VIEW_TYPE_HEADER;
        } else if (groupAndNodeAndHomeegramListViewElement.isGeneralListViewHeader()) {
            return VIEW_TYPE_GENERAL_HEADER;
        } else if (groupAndNodeAndHomeegramListViewElement.isFooter()) {
            return VIEW_TYPE_FOOTER;
        } else if (groupAndNodeAndHomeegramListViewElement.isNodeObject()) {
            return VIEW_TYPE_NODE;
        } else if (groupAndNodeAndHomeegramListViewElement.isHomeegramObject()) {
            return VIEW_TYPE_HOMEEGRAM;
        } else if (groupAndNodeAndHomeegramListViewElement.isGroupObject()) {
            return VIEW_TYPE_GROUP;
        }

        return VIEW_TYPE_UNDEFINED;
    }

    /**
     * Create a new row view with ViewHolder
     *
     * @param parent   parent view group of group and node and homeegrams view layout
     * @param viewType ViewType of current group and node and homeegrams row
     * @return returns a ViewHolder with the just inflated row layout and a certain viewtype
     */
    @Override
    public NodeAndHomeegramListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_UNDEFINED:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_with_no_content, parent, false);
                break;
            case VIEW_TYPE_NODE:
            case VIEW_TYPE_HOMEEGRAM:
            case VIEW_TYPE_GROUP:
                // Hosts are matched by simple class name, so any class sharing one of these names
                // also matches. These three hosts get the layout with an icon, and all others get
                // text and check box only.
                if (fragment.getActivity().getClass().getSimpleName().equals(HomescreenWidgetFirstConfigurationActivity.class.getSimpleName()) || fragment.getActivity().getClass().getSimpleName().equals(DashboardGroupDetailUpdateNodesFragmentActivity.class.getSimpleName()) || fragment.getClass().getSimpleName().equals(DashboardSelectNodesListFragment.class.getSimpleName())) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_icon_and_text_and_check_box_layout, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_text_and_check_box_layout, parent, false);
                }
                break;
            case VIEW_TYPE_GENERAL_HEADER:
                // The general header reuses a wifi header layout whose two texts the bind step
                // clears.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_wifi_layout_without_progressbar_header, parent, false);
                break;
            case VIEW_TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, parent, false);
                break;
            case VIEW_TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_footer_for_listviews_with_commit_button, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_with_no_content, parent, false);
                break;
        }

        // The holder repeats the host test to pick ids that match the layout inflated above.
        return new NodeAndHomeegramListViewHolder(view, viewType);

    }

    /**
     * Bind the values from the list element with the row view
     *
     * @param holder   view holder for current row in the dataset
     * @param position position of the current row
     */
    @Override
    public void onBindViewHolder(final NodeAndHomeegramListViewHolder holder, int position) {

        final GroupAndNodeAndHomeegramListViewElement groupAndNodeAndHomeegramListViewElement = groupAndNodeAndHomeegramListViewElements.get(position);


        // A null entry skips both the bind and the icon step.
        if (groupAndNodeAndHomeegramListViewElement != null) {

            switch (holder.viewType) {
                case VIEW_TYPE_NODE:
                case VIEW_TYPE_HOMEEGRAM:
                case VIEW_TYPE_GROUP:
                    holder.groupAndNodesAndHomeegramsViewNameText.setText(groupAndNodeAndHomeegramListViewElement.getName());

                    // The constructor makes check boxes unclickable, so editable mode has to turn
                    // clickability back on here for each bind.
                    if (showCheckBoxes) {

                        holder.groupAndNodesAndHomeegramsViewCheckBox.setClickable(true);
                        holder.groupAndNodesAndHomeegramsViewLayout.setClickable(true);

                        // The checked state is reset from isSelected on every bind, because
                        // recycled holders still carry the previous row's state.
                        if (groupAndNodeAndHomeegramListViewElement.isSelected()) {
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                        } else {
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                        }
                    } else {

                        // In read-only mode a selected row stays visible with its box hidden,
                        // while an unselected row collapses to GONE, except under
                        // HomeegramSelectGroupsFragmentActivity, where its visibility is left
                        // unchanged.
                        if (groupAndNodeAndHomeegramListViewElement.isSelected()) {
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.VISIBLE);
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setVisibility(View.INVISIBLE);
                        } else {
                            if (!fragment.getActivity().getClass().getSimpleName().equals(HomeegramSelectGroupsFragmentActivity.class.getSimpleName())) {
                                holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.GONE);
                            }
                        }

                    }

                    // By the time this listener runs, the click has already toggled the box, so
                    // the listener copies the box's new state into the element's selected flag,
                    // which callers can then read back from the data list.
                    holder.groupAndNodesAndHomeegramsViewCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.groupAndNodesAndHomeegramsViewCheckBox.isClickable() && holder.groupAndNodesAndHomeegramsViewCheckBox != null) {
                                if (holder.groupAndNodesAndHomeegramsViewCheckBox.isChecked()) {
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                                    groupAndNodeAndHomeegramListViewElement.setSelected(true);
                                } else {
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                                    groupAndNodeAndHomeegramListViewElement.setSelected(false);
                                }
                            }
                        }
                    });
                    
                    break;
                case VIEW_TYPE_GENERAL_HEADER:
                    if (holder.groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText != null) {
                        // Both general-header texts are blanked, with the null check on the first
                        // guarding rows whose header view was not found.
                        holder.groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText.setText("");
                        holder.groupAndNodesAndHomeegramsViewGeneralHeaderBodyText.setText("");
                    }
                    break;
                case VIEW_TYPE_HEADER:
                    // Header rows show only the element's name, with no check box logic.
                    holder.groupAndNodesAndHomeegramsViewHeaderNameText.setText(groupAndNodeAndHomeegramListViewElement.getName());
                    break;
                case VIEW_TYPE_FOOTER:
                    break;
                default:
                    break;
            }

            // Icons are set under the three icon-layout hosts plus
            // HomeegramSelectGroupsFragmentActivity; errors inside setRowIcon are caught there, so
            // a failed icon does not stop the bind.
            if (fragment.getActivity().getClass().getSimpleName().equals(HomescreenWidgetFirstConfigurationActivity.class.getSimpleName()) || fragment.getActivity().getClass().getSimpleName().equals(DashboardGroupDetailUpdateNodesFragmentActivity.class.getSimpleName()) || fragment.getClass().getSimpleName().equals(DashboardSelectNodesListFragment.class.getSimpleName()) || fragment.getActivity().getClass().getSimpleName().equals(HomeegramSelectGroupsFragmentActivity.class.getSimpleName())) {
                setRowIcon(holder, groupAndNodeAndHomeegramListViewElement);
            }

        }

    }

    /**
     * Count all elements in groupAndNodeAndHomeegramListViewElement Objects
     *
     * @return int count of all elements in the current dataset
     */
    @Override
    public int getItemCount() {
        // One row per list entry, including headers, footers and null entries.
        return groupAndNodeAndHomeegramListViewElements.size();
    }

    /**
     * An inner, non-static class, so its constructor can read the adapter's fragment to choose
     * view ids.
     */
    public class NodeAndHomeegramListViewHolder extends RecyclerView.ViewHolder {

        private TextView groupAndNodesAndHomeegramsViewHeaderNameText;

        private TextView groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText;
        private TextView groupAndNodesAndHomeegramsViewGeneralHeaderBodyText;

        private RelativeLayout groupAndNodesAndHomeegramsViewLayout;
        private CheckBox groupAndNodesAndHomeegramsViewCheckBox;

        private TextView groupAndNodesAndHomeegramsViewNameText;
        private ImageView groupAndNodesAndHomeegramsViewIcon;
        private Button selectAllPossibleNodes, selectNoNode;

        /**
         * Stored so onBindViewHolder can choose its branch from the holder instead of from the
         * element.
         */
        int viewType = VIEW_TYPE_UNDEFINED;


        public NodeAndHomeegramListViewHolder(View itemView, int viewType) {

            super(itemView);

            this.viewType = viewType;

            switch (viewType) {

                //When current object is a node, homeegram or group
                case VIEW_TYPE_NODE:
                case VIEW_TYPE_HOMEEGRAM:
                case VIEW_TYPE_GROUP: {

                    // Must match the host test in onCreateViewHolder; otherwise findViewById would
                    // search ids that are not in the inflated layout.
                    if (fragment.getActivity().getClass().getSimpleName().equals(HomescreenWidgetFirstConfigurationActivity.class.getSimpleName()) || fragment.getActivity().getClass().getSimpleName().equals(DashboardGroupDetailUpdateNodesFragmentActivity.class.getSimpleName()) || fragment.getClass().getSimpleName().equals(DashboardSelectNodesListFragment.class.getSimpleName())) {

                        groupAndNodesAndHomeegramsViewLayout = (RelativeLayout) itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_layout);
                        groupAndNodesAndHomeegramsViewCheckBox = (CheckBox) itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_check_box);
                        groupAndNodesAndHomeegramsViewIcon = (ImageView) itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_icon);
                        // Rows start with an unclickable box, and onBindViewHolder enables it only
                        // when showCheckBoxes is true.
                        groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);
                        groupAndNodesAndHomeegramsViewNameText = (TextView) itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_name_text);
                    } else {

                        // This layout has no icon, so the icon field stays null for holders built
                        // here.
                        groupAndNodesAndHomeegramsViewLayout = (RelativeLayout) itemView.findViewById(R.id.list_row_text_and_check_box_layout);
                        groupAndNodesAndHomeegramsViewCheckBox = (CheckBox) itemView.findViewById(R.id.list_row_text_and_check_box_check_box);
                        groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);
                        groupAndNodesAndHomeegramsViewNameText = (TextView) itemView.findViewById(R.id.list_row_text_and_check_box_name_text);
                    }
                    break;
                }

                //When current object is general header
                case VIEW_TYPE_GENERAL_HEADER: {
                    groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText = (TextView) itemView.findViewById(R.id.list_row_wifi_layout_header_text);
                    groupAndNodesAndHomeegramsViewGeneralHeaderBodyText = (TextView) itemView.findViewById(R.id.list_row_wifi_layout_body_text);
                    break;
                }

                //When current object is a header
                case VIEW_TYPE_HEADER: {
                    groupAndNodesAndHomeegramsViewHeaderNameText = (TextView) itemView.findViewById(R.id.list_row_text_and_check_box_header_name_text);
                    break;
                }

                // No views are looked up for footer rows, and the bind step leaves them as
                // inflated.
                case VIEW_TYPE_FOOTER: {
                    break;
                }

                //When current object is undefined (by default)
                default:
                    break;
            }
        }
    }

    /**
     * Chooses the icon helper from the holder's view type; header, general-header, footer and
     * undefined rows match no case and get no icon. Any exception is caught and logged, so an icon
     * failure never stops the bind.
     */
    private void setRowIcon(NodeAndHomeegramListViewHolder holder, GroupAndNodeAndHomeegramListViewElement groupAndNodeAndHomeegramListViewElement) {
        try {
            switch (holder.getItemViewType()) {
                case GroupAndNodesAndHomeegramsListAdapter.VIEW_TYPE_NODE:
                    HelperFunctionsForNodes.setNodeIcon(holder.groupAndNodesAndHomeegramsViewIcon, groupAndNodeAndHomeegramListViewElement.getNode(), fragment.getActivity().getApplicationContext());
                    break;
                case GroupAndNodesAndHomeegramsListAdapter.VIEW_TYPE_GROUP:
                    // The group branch calls two helpers on the same ImageView, so the second
                    // call, for the homeegram, runs last.
                    HelperFunctionsForGroups.setGroupIcon(holder.groupAndNodesAndHomeegramsViewIcon, groupAndNodeAndHomeegramListViewElement.getGroup(), fragment.getContext());
                    HelperFunctionsForHomeegrams.setHomeegramIcon(holder.groupAndNodesAndHomeegramsViewIcon, groupAndNodeAndHomeegramListViewElement.getHomeegram(), false, fragment.getContext());
                    break;
                case GroupAndNodesAndHomeegramsListAdapter.VIEW_TYPE_HOMEEGRAM:
                    HelperFunctionsForHomeegrams.setHomeegramIcon(holder.groupAndNodesAndHomeegramsViewIcon, groupAndNodeAndHomeegramListViewElement.getHomeegram(), false, fragment.getContext());
                    break;
            }
        } catch (Exception e) {
            // Only a fixed message is logged, without the exception itself.
            Log.e("GroupAndNodesAndHomee", "Error during set icon");
        }
    }
}
