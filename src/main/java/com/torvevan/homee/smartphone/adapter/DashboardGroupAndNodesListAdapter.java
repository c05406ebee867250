/*
 * Adapts a caller-supplied list of DashboardGroupElement objects to RecyclerView rows: nodes,
 * homeegrams, groups and plans, plus header, general-header and footer rows. getItemViewType turns
 * each element's flags into a view-type constant. onCreateViewHolder inflates a layout for that
 * type, and the holder constructor looks up only the child views that type uses. onBindViewHolder
 * fills the row and attaches a click listener that flips the element's own selected flag and, for
 * the four "to add" types, calls DashboardFragment's static addTileElement or removeTileElement.
 * Selection lives in the elements themselves, so the caller reads the result from the same list it
 * passed in. The fragment must be attached whenever holders are created or bound, because its
 * context and activity are read at those times.
 */
package com.torvevan.homee.smartphone.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.elements.TileElement;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.homescreen_widget.HomescreenWidgetFirstConfigurationActivity;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps the caller's list by reference and never copies it. Adding, removing or
 * reordering elements therefore changes the rows, but the caller must tell RecyclerView through
 * the usual notify calls. Every click also writes the selected flag straight back into the
 * caller's elements.
 */
public class DashboardGroupAndNodesListAdapter extends RecyclerView.Adapter<DashboardGroupAndNodesListAdapter.NodeAndHomeegramListViewHolder> {

    /**
     * Positions index this list directly: getItemViewType, onBindViewHolder and getItemCount all
     * use the same index, so position 3 is always dashboardGroupElements.get(3).
     */
    private ArrayList<DashboardGroupElement> dashboardGroupElements;
    /**
     * Fixed when the adapter is built. When true, every item row shows a checkbox that mirrors the
     * element's selected flag. When false, unselected rows are collapsed with GONE and selected
     * rows stay visible with an invisible checkbox, so the list shows only the current selection.
     */
    private boolean showCheckBoxes;
    private ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements;
    /**
     * Supplies the Context for preferences, icons and text, and the host Activity whose class
     * decides the widget-configuration layout path. Both the holder constructor and
     * onBindViewHolder dereference it.
     */
    private Fragment fragment;

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder, the holder
     * constructor and onBindViewHolder. All three switches must stay in step: a type missing from
     * the holder switch leaves its view fields null, and binding would then fail. 0 is the
     * fallback for an element with no recognised flag.
     */
    public static final int VIEW_TYPE_UNDEFINED = 0;
    public static final int VIEW_TYPE_NODE = 1;
    public static final int VIEW_TYPE_HOMEEGRAM = 2;
    public static final int VIEW_TYPE_GROUP = 3;
    public static final int VIEW_TYPE_GENERAL_HEADER = 4;
    public static final int VIEW_TYPE_HEADER = 5;
    public static final int VIEW_TYPE_FOOTER = 6;
    public static final int VIEW_TYPE_NODE_TO_ADD = 7;
    public static final int VIEW_TYPE_HOMEEGRAM_TO_ADD = 8;
    public static final int VIEW_TYPE_GROUP_TO_ADD = 9;
    public static final int VIEW_TYPE_PLAN_TO_ADD = 10;

    /**
     * Set in onCreateViewHolder and handed straight to the new holder. Only its value within that
     * single call matters.
     */
    View view;

    /**
     * Declared as an inner, non-static class so its constructor can read the adapter's fragment
     * field. Each holder keeps only the view references that its own view type needs.
     */
    public class NodeAndHomeegramListViewHolder extends RecyclerView.ViewHolder{
        /**
         * Stored at creation so onBindViewHolder switches on the holder's type rather than
         * recomputing it. RecyclerView only hands a holder to a position with the same view type,
         * so this always matches the element being bound.
         */
        int viewType = VIEW_TYPE_UNDEFINED;

        private RelativeLayout groupAndNodesAndHomeegramsViewLayout;

        private TextView groupAndNodesAndHomeegramsViewNameText;
        private TextView groupAndNodesAndHomeegramsViewDescriptionText;
        private TextView groupAndNodesAndHomeegramsViewHeaderNameText;
        private TextView groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText;
        private TextView groupAndNodesAndHomeegramsViewGeneralHeaderBodyText;

        private ImageView groupAndNodesAndHomeegramsViewIcon;
        private CheckBox groupAndNodesAndHomeegramsViewCheckBox;

        private LinearLayout groupAndNodeAndHomeegramsViewUnderline;
        /**
         * Preferences file named from the settings UID plus "allTiles". The click listeners of the
         * four "to add" types read the "savedTiles" key from it on each tap.
         */
        private SharedPreferences allTiles;

        /**
         * Filled from the "savedTiles" JSON on each "to add" click, and only when that string is
         * non-empty. Otherwise it keeps the list from the previous click on this holder, or null.
         */
        private List<TileElement> tiles;

        /**
         * Looks up the child views for the given type once, so that binding can reuse them on
         * every recycle. Fields not looked up for a type remain null.
         */
        public NodeAndHomeegramListViewHolder(View itemView, int viewType) {
            super(itemView);

            this.viewType = viewType;

            // getContext returns null when the fragment is detached, and the very next line
            // dereferences the result. Holders must therefore only be created while the fragment
            // is attached.
            Context context = fragment.getContext();

            // Opened once per holder. Because the file name includes the UID, each settings UID
            // has its own "savedTiles" entry.
            allTiles = context.getSharedPreferences(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getUid() + "allTiles", Context.MODE_PRIVATE);

            // Only the views of this type's layout are looked up. For example, a VIEW_TYPE_HEADER
            // holder has just the header name text set, and every icon, checkbox and layout field
            // stays null. Binding must therefore touch only the fields that belong to the same
            // type.
            switch (viewType){
                case VIEW_TYPE_GROUP:
                case VIEW_TYPE_NODE:
                case VIEW_TYPE_HOMEEGRAM:
                    // Case for Widget first configuration.
                    if (fragment.getActivity().getClass().getSimpleName().equals(HomescreenWidgetFirstConfigurationActivity.class.getSimpleName())){
                        // In this branch the description text is not looked up, so
                        // groupAndNodesAndHomeegramsViewDescriptionText stays null for these rows
                        // while the host is the widget configuration activity.
                        groupAndNodesAndHomeegramsViewLayout = (RelativeLayout)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_layout);
                        groupAndNodesAndHomeegramsViewCheckBox = (CheckBox)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_check_box);
                        groupAndNodesAndHomeegramsViewIcon = (ImageView)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_icon);
                        // Making the checkbox unclickable sends taps to the row layout's click
                        // listener. The checkbox then changes only together with the element's
                        // selected flag, so the two cannot drift apart.
                        groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);
                        groupAndNodesAndHomeegramsViewNameText = (TextView)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_name_text);
                    }
                    else{
                        // Outside widget configuration the description text is looked up as well,
                        // because node binding writes group text into it.
                        groupAndNodesAndHomeegramsViewLayout = (RelativeLayout)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_layout);
                        groupAndNodesAndHomeegramsViewCheckBox = (CheckBox)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_check_box);
                        groupAndNodesAndHomeegramsViewIcon = (ImageView)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_icon);
                        groupAndNodesAndHomeegramsViewDescriptionText = (TextView)itemView.findViewById(R.id.list_row_icon_text_and_check_box_description_text);
                        groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);
                        groupAndNodesAndHomeegramsViewNameText = (TextView)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_name_text);
                    }
                    break;
                // Header rows carry only a name text. onBindViewHolder fills it from the element's
                // name.
                case VIEW_TYPE_HEADER:
                    groupAndNodesAndHomeegramsViewHeaderNameText = (TextView)itemView.findViewById(R.id.list_row_text_and_check_box_header_name_text);
                    break;
                // Footer rows need no view references; their layout is shown as inflated.
                case VIEW_TYPE_FOOTER:
                    break;
                // General-header rows have a header text and a body text, and binding clears both
                // to empty strings.
                case VIEW_TYPE_GENERAL_HEADER:
                    groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText = (TextView)itemView.findViewById(R.id.list_row_wifi_layout_header_text);
                    groupAndNodesAndHomeegramsViewGeneralHeaderBodyText = (TextView)itemView.findViewById(R.id.list_row_wifi_layout_body_text);
                    break;
                // The "to add" types also look up the bottom separator line, on top of the same
                // views used by plain item rows.
                case VIEW_TYPE_NODE_TO_ADD:
                    groupAndNodesAndHomeegramsViewLayout = (RelativeLayout)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_layout);
                    groupAndNodesAndHomeegramsViewCheckBox = (CheckBox)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_check_box);
                    groupAndNodesAndHomeegramsViewIcon = (ImageView)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_icon);
                    groupAndNodeAndHomeegramsViewUnderline = (LinearLayout) itemView.findViewById(R.id.list_row_device_separate_line_bottom);
                    groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);
                    groupAndNodesAndHomeegramsViewDescriptionText = (TextView)itemView.findViewById(R.id.list_row_icon_text_and_check_box_description_text);
                    groupAndNodesAndHomeegramsViewNameText = (TextView)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_name_text);
                    break;
                case VIEW_TYPE_HOMEEGRAM_TO_ADD:
                    groupAndNodesAndHomeegramsViewLayout = (RelativeLayout)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_layout);
                    groupAndNodesAndHomeegramsViewCheckBox = (CheckBox)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_check_box);
                    groupAndNodesAndHomeegramsViewIcon = (ImageView)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_icon);
                    groupAndNodeAndHomeegramsViewUnderline = (LinearLayout) itemView.findViewById(R.id.list_row_device_separate_line_bottom);
                    groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);
                    groupAndNodesAndHomeegramsViewDescriptionText = (TextView)itemView.findViewById(R.id.list_row_icon_text_and_check_box_description_text);
                    groupAndNodesAndHomeegramsViewNameText = (TextView)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_name_text);
                    break;
                // Group and plan rows share the same lookups, and this case then continues into
                // default, which only breaks.
                case VIEW_TYPE_GROUP_TO_ADD:
                case VIEW_TYPE_PLAN_TO_ADD:
                    groupAndNodesAndHomeegramsViewLayout = (RelativeLayout)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_layout);
                    groupAndNodesAndHomeegramsViewCheckBox = (CheckBox)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_check_box);
                    groupAndNodesAndHomeegramsViewIcon = (ImageView)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_icon);
                    groupAndNodeAndHomeegramsViewUnderline = (LinearLayout) itemView.findViewById(R.id.list_row_device_separate_line_bottom);
                    groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);
                    groupAndNodesAndHomeegramsViewDescriptionText = (TextView)itemView.findViewById(R.id.list_row_icon_text_and_check_box_description_text);
                    groupAndNodesAndHomeegramsViewNameText = (TextView)itemView.findViewById(R.id.list_row_icon_and_text_and_check_box_name_text);
                default:
                    break;
            }
        }
    }

    /**
     * showCheckBoxes selects between the editable checkbox mode and the read-only mode for every
     * item row of this adapter.
     */
    public DashboardGroupAndNodesListAdapter(ArrayList<DashboardGroupElement> dashboardGroupElements, Fragment fragment, boolean showCheckBoxes){
        this.showCheckBoxes = showCheckBoxes;
        this.dashboardGroupElements = dashboardGroupElements;
        this.fragment = fragment;
    }

    /**
     * The flags are tested in a fixed order, and the first one that is true wins. An element that
     * reports both isHeader and isNodeObject therefore becomes VIEW_TYPE_HEADER (5), not
     * VIEW_TYPE_NODE (1). An element with no flag set returns VIEW_TYPE_UNDEFINED (0).
     */
    @Override
    public int getItemViewType(int position ) {
        DashboardGroupElement dashboardGroupElement = dashboardGroupElements.get(position);

        if (dashboardGroupElement.isHeader()){
            return VIEW_TYPE_HEADER;
        }
        else if (dashboardGroupElement.isGeneralListViewHeader()){
            return VIEW_TYPE_GENERAL_HEADER;
        }
        else if (dashboardGroupElement.isFooter()){
            return VIEW_TYPE_FOOTER;
        }
        else if (dashboardGroupElement.isNodeObject()){
            return VIEW_TYPE_NODE;
        }
        else if (dashboardGroupElement.isHomeegramObject()){
            return VIEW_TYPE_HOMEEGRAM;
        }
        else if (dashboardGroupElement.isGroupObject()){
            return VIEW_TYPE_GROUP;
        }
        else if (dashboardGroupElement.isNodeToAdd()){
            return VIEW_TYPE_NODE_TO_ADD;
        }
        else if (dashboardGroupElement.isHomeegramToAdd()){
            return VIEW_TYPE_HOMEEGRAM_TO_ADD;
        }
        else if (dashboardGroupElement.isGroupToAdd()){
            return VIEW_TYPE_GROUP_TO_ADD;
        }
        else if (dashboardGroupElement.isPlanToAdd()){
            return VIEW_TYPE_PLAN_TO_ADD;
        }
        return VIEW_TYPE_UNDEFINED;
    }

    /**
     * Every item and "to add" type inflates list_row_icon_and_text_and_check_box_layout. The
     * holder constructor's findViewById calls for those types rely on the ids in that layout.
     * Header, general-header and footer rows each use their own layout.
     */
    @Override
    public NodeAndHomeegramListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_UNDEFINED:
                // Undefined elements get an empty row. This keeps positions aligned with the list
                // without showing anything.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_with_no_content, viewGroup, false);
                break;

            case VIEW_TYPE_GROUP:
            case VIEW_TYPE_HOMEEGRAM:
            case VIEW_TYPE_NODE:
                // Both branches inflate the same layout. The widget case differs only in which
                // views the holder looks up afterwards.
                if (fragment.getActivity().getClass().getSimpleName().equals(HomescreenWidgetFirstConfigurationActivity.class.getSimpleName())){
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_icon_and_text_and_check_box_layout, viewGroup, false);
                }
                else{
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_icon_and_text_and_check_box_layout, viewGroup, false);
                }
                break;
            case VIEW_TYPE_GENERAL_HEADER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_wifi_layout_without_progressbar_header, viewGroup, false);
                break;
            case VIEW_TYPE_HEADER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, viewGroup, false);
                break;
            case VIEW_TYPE_FOOTER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_footer_for_listviews_with_commit_button, viewGroup, false);
                break;
            case VIEW_TYPE_NODE_TO_ADD:
            case VIEW_TYPE_HOMEEGRAM_TO_ADD:
            case VIEW_TYPE_GROUP_TO_ADD:
            case VIEW_TYPE_PLAN_TO_ADD:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_icon_and_text_and_check_box_layout, viewGroup, false);
                break;
            default:
                // Any unknown type value also gets the empty row, so that a holder is still
                // returned.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_with_no_content, viewGroup, false);
                break;
        }
        return new NodeAndHomeegramListViewHolder(view, viewType);
    }

    /**
     * Fills a recycled holder for the element at this position, switching on the holder's stored
     * type. Each bind installs a new click listener that captures this element, replacing the
     * listener from the row's previous use.
     */
    @Override
    public void onBindViewHolder(final NodeAndHomeegramListViewHolder holder, int position) {
        final DashboardGroupElement dashboardGroupElement = dashboardGroupElements.get(position);
        // A null element is skipped entirely. The recycled row then keeps whatever text, icon and
        // visibility it showed before.
        if (dashboardGroupElement != null){

            switch (holder.viewType) {
                case VIEW_TYPE_UNDEFINED:
                    break;
                case VIEW_TYPE_NODE:
                    final Node node;

                    // The deep copy feeds only the name, description and icon. The click listener
                    // works on the element itself, so the copy never affects selection.
                    node = dashboardGroupElement.getNode().getDeepValueCopy();

                    // The name goes through Functions.decodeUTF before display. The group and
                    // group-to-add rows show getName without this step.
                    holder.groupAndNodesAndHomeegramsViewNameText.setText(Functions.decodeUTF(node.getName()));

                    // The description is the string HelperFunctionsForNodes returns for this node
                    // ID, looked up again on every bind.
                    String groupsThatThisNodeBelongsToText = HelperFunctionsForNodes.getGroupsInThatThisNodeExists(node.getNodeID(), fragment.getContext());
                    holder.groupAndNodesAndHomeegramsViewDescriptionText.setText(groupsThatThisNodeBelongsToText);

                    HelperFunctionsForNodes.setNodeIconMonochrome(holder.groupAndNodesAndHomeegramsViewIcon, node, fragment.getContext());

                    // show checked checkBox / hide unchecked checkBox
                    if (showCheckBoxes){
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                        }
                    }
                    else{
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.VISIBLE);
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setVisibility(View.INVISIBLE);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.GONE);
                        }
                    }

                    // A tap flips the element's flag and the checkbox together. Example: an
                    // unselected element becomes checked and selected, and a second tap reverts
                    // both. This listener changes no tiles; only the "to add" types do.
                    holder.groupAndNodesAndHomeegramsViewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.groupAndNodesAndHomeegramsViewCheckBox != null){
                                if (dashboardGroupElement.isSelected()){
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                                    dashboardGroupElement.setSelected(false);
                                }
                                else{
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                                    dashboardGroupElement.setSelected(true);
                                }
                            }
                        }
                    });

                    break;
                case VIEW_TYPE_HOMEEGRAM:
                case VIEW_TYPE_GROUP:
                    // Homeegram and group rows take their name from the element, not from a copied
                    // object.
                    holder.groupAndNodesAndHomeegramsViewNameText.setText(dashboardGroupElement.getName());

                    // The icon comes from the element's node and uses the application context
                    // instead of the fragment context.
                    HelperFunctionsForNodes.setNodeIconMonochrome(holder.groupAndNodesAndHomeegramsViewIcon, dashboardGroupElement.getNode(), fragment.getActivity().getApplicationContext());

                    // show checked checkBox / hide unchecked checkBox
                    if (showCheckBoxes){
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                        }
                    }
                    else{
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.VISIBLE);
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setVisibility(View.INVISIBLE);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.GONE);
                        }
                    }

                    // Works the same as the node listener: the tap changes only the checkbox and
                    // the element's selected flag.
                    holder.groupAndNodesAndHomeegramsViewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.groupAndNodesAndHomeegramsViewCheckBox != null){
                                if (dashboardGroupElement.isSelected()){
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                                    dashboardGroupElement.setSelected(false);
                                }
                                else{
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                                    dashboardGroupElement.setSelected(true);
                                }
                            }
                        }
                    });
                    break;
                case VIEW_TYPE_GENERAL_HEADER:
                    // Only the header text is null-checked. The two general-header texts are
                    // looked up together in the holder, so the body text is present whenever the
                    // header text is.
                    if (holder.groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText != null){
                        holder.groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText.setText("");
                        holder.groupAndNodesAndHomeegramsViewGeneralHeaderBodyText.setText("");
                    }
                    break;
                case VIEW_TYPE_HEADER:
                    // The header row's text comes straight from the element's name.
                    holder.groupAndNodesAndHomeegramsViewHeaderNameText.setText(dashboardGroupElement.getName());
                    break;
                case VIEW_TYPE_FOOTER:
                    break;
                // Node rows in the add list. Display works as for plain nodes, but a tap also adds
                // or removes a dashboard tile.
                case VIEW_TYPE_NODE_TO_ADD:
                    final Node nodeToAdd;

                    nodeToAdd = dashboardGroupElement.getNode().getDeepValueCopy();

                    holder.groupAndNodesAndHomeegramsViewNameText.setText(Functions.decodeUTF(nodeToAdd.getName()));

                    HelperFunctionsForNodes.setNodeIconMonochrome(holder.groupAndNodesAndHomeegramsViewIcon, nodeToAdd, fragment.getContext());

                    String groupsThatThisNodeToAddBelongsToText = HelperFunctionsForNodes.getGroupsInThatThisNodeExists(nodeToAdd.getNodeID(), fragment.getContext());
                    holder.groupAndNodesAndHomeegramsViewDescriptionText.setText(groupsThatThisNodeToAddBelongsToText);

                    // Repeated on each bind, so the row's own listener stays the only way to
                    // change the checkbox.
                    holder.groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);

                    // show checked checkBox / hide unchecked checkBox
                    if (showCheckBoxes){
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                        }
                    }
                    else{
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.VISIBLE);
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setVisibility(View.INVISIBLE);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.GONE);
                        }
                    }

                    // Each tap first re-reads "savedTiles". An empty string (the default when the
                    // key is missing) has length 0, so holder.tiles is left unchanged. The tap
                    // then flips the selection and calls DashboardFragment's static tile method
                    // with the element's own node, not the display copy.
                    holder.groupAndNodesAndHomeegramsViewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.groupAndNodesAndHomeegramsViewCheckBox != null){
                                String jsonStrings = holder.allTiles.getString("savedTiles", "");
                                if (jsonStrings.length() > 0){
                                    holder.tiles = DashboardManager.convertJSON(jsonStrings);
                                }
                                if (dashboardGroupElement.isSelected()){
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                                    dashboardGroupElement.setSelected(false);
                                    // Node ID 3, for example, passes this check and removes its
                                    // tile. A node ID of 0 or below still flips the checkbox and
                                    // flag but never reaches DashboardFragment.
                                    if (dashboardGroupElement.getNode().getNodeID() > 0){
                                        DashboardFragment.removeTileElement(dashboardGroupElement.getNode(), null, null, null, "");
                                    }
                                }
                                else{
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                                    dashboardGroupElement.setSelected(true);
                                    // The same ID guard applies when adding. The tile call passes
                                    // the node first and null for the homeegram, group and plan
                                    // arguments.
                                    if (dashboardGroupElement.getNode().getNodeID() > 0){
                                        DashboardFragment.addTileElement(dashboardGroupElement.getNode(), null, null, null);
                                    }
                                }
                            }
                        }
                    });
                    break;
                case VIEW_TYPE_HOMEEGRAM_TO_ADD:
                    final Homeegram homeegramToAdd;

                    // The deep copy is used for display only; the listener passes the element's
                    // own homeegram to DashboardFragment.
                    homeegramToAdd = dashboardGroupElement.getHomeegram().getDeepValueCopy();

                    holder.groupAndNodesAndHomeegramsViewNameText.setText(Functions.decodeUTF(homeegramToAdd.getName()));

                    // The icon and description come from HelperFunctionsForHomeegrams using the
                    // copied homeegram. The description view is passed in, so the helper writes
                    // its text directly.
                    HelperFunctionsForHomeegrams.setMonochronHomeegramIconForHomeegrams(holder.groupAndNodesAndHomeegramsViewIcon, homeegramToAdd, fragment.getContext());

                    HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(homeegramToAdd, null, holder.groupAndNodesAndHomeegramsViewDescriptionText, false, true, false, fragment.getContext());

                    holder.groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);

                    // show checked checkBox / hide unchecked checkBox
                    if (showCheckBoxes){
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                        }
                    }
                    else{
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.VISIBLE);
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setVisibility(View.INVISIBLE);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.GONE);
                        }
                    }

                    // Follows the same sequence as the node-to-add listener: re-read "savedTiles",
                    // flip the flag, then add or remove a tile. Here the homeegram goes in the
                    // second argument slot.
                    holder.groupAndNodesAndHomeegramsViewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.groupAndNodesAndHomeegramsViewCheckBox != null){
                                String jsonStrings = holder.allTiles.getString("savedTiles", "");
                                if (jsonStrings.length() > 0){
                                    holder.tiles = DashboardManager.convertJSON(jsonStrings);
                                }
                                if (dashboardGroupElement.isSelected()){
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                                    dashboardGroupElement.setSelected(false);
                                    // Only homeegram IDs above 0 reach DashboardFragment. Other
                                    // IDs change only the checkbox and selection.
                                    if (dashboardGroupElement.getHomeegram().getHomeegramID() > 0){
                                        DashboardFragment.removeTileElement(null, dashboardGroupElement.getHomeegram(), null, null, "");
                                    }
                                }
                                else{
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                                    dashboardGroupElement.setSelected(true);
                                    if (dashboardGroupElement.getHomeegram().getHomeegramID() > 0){
                                        DashboardFragment.addTileElement(null, dashboardGroupElement.getHomeegram(), null, null);
                                    }
                                }
                            }
                        }
                    });
                    break;
                case VIEW_TYPE_GROUP_TO_ADD:
                    // Group rows show getName without decodeUTF, unlike the node, homeegram and
                    // plan rows.
                    holder.groupAndNodesAndHomeegramsViewNameText.setText(dashboardGroupElement.getName());

                    // These params replace the ones the name text had from the inflated layout,
                    // along with any layout rules set there. The result is wrap-content size,
                    // vertical centring and a left margin of 146, which setMargins measures in
                    // pixels. Rows recycled into this type get the same params again on every
                    // bind.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    lp.setMargins(146,0,0,0);
                    holder.groupAndNodesAndHomeegramsViewNameText.setLayoutParams(lp);

                    // The icon comes from HelperFunctionsForGroups and the element's group, with
                    // no deep copy and no context.
                    HelperFunctionsForGroups.setMonoGroupIcon(holder.groupAndNodesAndHomeegramsViewIcon, dashboardGroupElement.getGroup());

                    holder.groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);

                    // show checked checkBox / hide unchecked checkBox
                    if (showCheckBoxes){
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                        }
                    }
                    else{
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.VISIBLE);
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setVisibility(View.INVISIBLE);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.GONE);
                        }
                    }
                    // Group rows show no description. A holder bound as a group row is only ever
                    // reused for group rows, so the GONE state does not reach other types.
                    holder.groupAndNodesAndHomeegramsViewDescriptionText.setVisibility(View.GONE);

                    // Follows the same sequence as the other "to add" listeners, with the group
                    // passed in the third argument slot.
                    holder.groupAndNodesAndHomeegramsViewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.groupAndNodesAndHomeegramsViewCheckBox != null){
                                String jsonStrings = holder.allTiles.getString("savedTiles", "");
                                if (jsonStrings.length() > 0){
                                    holder.tiles = DashboardManager.convertJSON(jsonStrings);
                                }
                                if (dashboardGroupElement.isSelected()){
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                                    dashboardGroupElement.setSelected(false);
                                    // Only group IDs above 0 reach DashboardFragment.
                                    if (dashboardGroupElement.getGroup().getGroupID() > 0){
                                        DashboardFragment.removeTileElement(null, null, dashboardGroupElement.getGroup(), null, "");
                                    }
                                }
                                else{
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                                    dashboardGroupElement.setSelected(true);
                                    if (dashboardGroupElement.getGroup().getGroupID() > 0){
                                        DashboardFragment.addTileElement(null, null, dashboardGroupElement.getGroup(), null);
                                    }
                                }
                            }
                        }
                    });
                    break;
                case VIEW_TYPE_PLAN_TO_ADD:
                    // Taken from the fragment on each bind. It is used to load the drawable and to
                    // build the plan-type text.
                    Context context = fragment.getContext();
                    final Plan planToAdd;

                    // The deep copy is used for display only. The listener passes the element's
                    // getPlan to DashboardFragment.
                    planToAdd = dashboardGroupElement.getPlan().getDeepCopyValue();

                    holder.groupAndNodesAndHomeegramsViewNameText.setText(Functions.decodeUTF(planToAdd.getName()));

                    // The icon name comes from IconManager and is resolved to a drawable resource
                    // by name.
                    String iconName = IconManager.getPlanMonochromeIconString(planToAdd);
                    Drawable drawable = null;
                    // getResId gives -1 when no drawable matches the icon name. Then the icon
                    // background is left as it already was on this row.
                    if (IconManager.getResId(iconName, R.drawable.class) != -1){
                        drawable = context.getDrawable(IconManager.getResId(iconName, R.drawable.class));
                    }
                    // The icon is changed only when a drawable was found. Otherwise the row keeps
                    // the background it had before.
                    if (drawable != null){
                        holder.groupAndNodesAndHomeegramsViewIcon.setBackground(drawable);
                    }
                    // The plan-type string from PlanManager becomes the row's description.
                    String planType = PlanManager.getPlanTypeString(planToAdd, context);

                    holder.groupAndNodesAndHomeegramsViewDescriptionText.setText(planType);

                    holder.groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);

                    // show checked checkBox / hide unchecked checkBox
                    if (showCheckBoxes){
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                        }
                    }
                    else{
                        if (dashboardGroupElement.isSelected()){
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.VISIBLE);
                            holder.groupAndNodesAndHomeegramsViewCheckBox.setVisibility(View.INVISIBLE);
                        }
                        else{
                            holder.groupAndNodesAndHomeegramsViewLayout.setVisibility(View.GONE);
                        }
                    }

                    // Follows the same sequence as the other "to add" listeners, with the plan
                    // passed in the fourth argument slot.
                    holder.groupAndNodesAndHomeegramsViewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.groupAndNodesAndHomeegramsViewCheckBox != null){
                                String jsonStrings = holder.allTiles.getString("savedTiles", "");
                                if (jsonStrings.length() > 0){
                                    holder.tiles = DashboardManager.convertJSON(jsonStrings);
                                }
                                if (dashboardGroupElement.isSelected()){
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                                    dashboardGroupElement.setSelected(false);
                                    // The guard uses the element's getPlanID rather than an ID
                                    // read from the plan object. A value of 0 or below only flips
                                    // the selection.
                                    if (dashboardGroupElement.getPlanID() > 0){
                                        DashboardFragment.removeTileElement(null, null, null, dashboardGroupElement.getPlan(), "");
                                    }
                                }
                                else{
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                                    dashboardGroupElement.setSelected(true);
                                    if (dashboardGroupElement.getPlanID() > 0){
                                        DashboardFragment.addTileElement(null, null, null, dashboardGroupElement.getPlan());
                                    }
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts every element in the list, including headers, footers, undefined entries and null
     * entries.
     */
    @Override
    public int getItemCount() {
        return dashboardGroupElements.size();
    }
}
