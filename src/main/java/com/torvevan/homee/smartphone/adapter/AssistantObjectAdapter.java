/*
 * Shows dashboard elements (nodes, homeegrams, groups and header rows) in a RecyclerView, each
 * object row carrying a switch that turns a voice-assistant service on or off for that object.
 * getItemViewType classifies each element, onCreateViewHolder inflates the matching layout, the
 * AssistantObject holder looks up only the views that its type uses, and onBindViewHolder fills
 * them from a deep copy of the element. Which service a switch drives depends on the isAlexa flag
 * and, for nodes only, on whether the hosting activity's class name contains "Quarz". The switch's
 * initial state comes from the element's restriction level at bind time. A click calls the
 * matching ExtensionsManager enable or disable method.
 */
package com.torvevan.homee.smartphone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.ExtensionsManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;

// Adapter, lists nodes, homeegrams and groups that can be enabled for Alexa, Google Home or Quarz
@SuppressLint("InflateParams")
public class AssistantObjectAdapter extends RecyclerView.Adapter<AssistantObjectAdapter.AssistantObject> {

    // View types
    public static final int VIEW_TYPE_UNDEFINED = 0;
    /**
     * Values returned by getItemViewType and stored in each holder, so binding can tell which
     * views were looked up.
     */
    public static final int VIEW_TYPE_NODE = 1;
    public static final int VIEW_TYPE_HOMEEGRAM = 2;
    public static final int VIEW_TYPE_GROUP = 3;
    /**
     * Header rows use value 4 and only show the element's name.
     */
    private static final int VIEW_GENERAL_LISTVIEW_HEADER = 4;

    /**
     * Held by reference, so the caller's list and this adapter see the same elements; positions
     * index straight into it.
     */
    private ArrayList<DashboardGroupElement> dashboardGroupElements;
    private Context context;

    /**
     * Read only for its local class name, which decides whether node rows work in Quarz mode.
     */
    Activity activity;

    /**
     * True routes switch clicks to the Alexa methods, false to the Google Home methods; node rows
     * in Quarz mode ignore it.
     */
    boolean isAlexa;

    /**
     * All four arguments are stored as given; activity is dereferenced whenever a node row is
     * bound, so it must not be null if nodes are listed.
     */
    public AssistantObjectAdapter(Context context, ArrayList<DashboardGroupElement> dashboardGroupElements, boolean isAlexa, Activity activity) {
        this.dashboardGroupElements = dashboardGroupElements;
        this.context = context;
        this.isAlexa = isAlexa;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so an element that reports more than one kind gets the first
        // match: node, then homeegram, then group, then header; none of them gives
        // VIEW_TYPE_UNDEFINED.
        DashboardGroupElement group = this.dashboardGroupElements.get(position);
        if (group.isNodeObject()) {
            return VIEW_TYPE_NODE;
        } else if (group.isHomeegramObject()) {
            return VIEW_TYPE_HOMEEGRAM;
        } else if (group.isGroupObject()) {
            return VIEW_TYPE_GROUP;
        } else if (group.isHeader()) {
            return VIEW_GENERAL_LISTVIEW_HEADER;
        }
        return VIEW_TYPE_UNDEFINED;
    }

    @Override
    public AssistantObject onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Undefined and unknown types both get the empty row layout, and the holder then looks up
        // no views for them.
        if (viewType == VIEW_TYPE_UNDEFINED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_with_no_content, parent, false);
        } else if (viewType == VIEW_GENERAL_LISTVIEW_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_to_add_general_list_view_header_layout, parent, false);
        } else if (viewType == VIEW_TYPE_NODE || viewType == VIEW_TYPE_HOMEEGRAM || viewType == VIEW_TYPE_GROUP) { // Nodes, homeegrams and groups
            // One layout serves all three object kinds, which is why the holder finds the same
            // view ids for each of them.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_icon_text_and_toggle_button_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_with_no_content, parent, false);
        }

        return new AssistantObject(view, viewType);
    }

    @Override
    public void onBindViewHolder(AssistantObject holder, final int position) {
        // Binding works on a deep copy, so the node, homeegram or group captured by the click
        // listeners comes from that copy. If the copy is null, nothing is set and the holder keeps
        // whatever it showed before.
        final DashboardGroupElement group = this.dashboardGroupElements.get(position).getDeepValueCopy();
        if (group != null) {
            switch (holder.viewType) {
                case VIEW_TYPE_UNDEFINED:
                    break;

                case VIEW_TYPE_NODE:
                    // Both node and nodeID are captured by the listeners below, because the enable
                    // and disable calls take different argument types.
                    final Node node = group.getNode();
                    final int nodeID = node.getNodeID();
                    holder.objectName.setText(group.getName());
                    HelperFunctionsForNodes.setNodeIconMonochrome(holder.objectIcon, group.getNode(), context);

                    // Info text
                    String groupsInThatThisNodeExists = HelperFunctionsForNodes.getGroupsInThatThisNodeExists(node.getNodeID(), context);
                    // The info line lists the groups that contain this node, looked up by node ID.
                    holder.objectInfoText.setText(groupsInThatThisNodeExists);

                    // Quarz mode is detected by a substring of the activity's class name. In this
                    // mode a node counts as enabled at restriction level 2, while the Alexa/Google
                    // branch below uses level 1; a node at level 2 therefore shows on here and off
                    // in an Alexa list.
                    if (activity.getLocalClassName().contains("Quarz")) {
                        if (group.getRestrictionLevel() == 2) {
                            holder.toggleButton.setChecked(true);
                            ControlColorManager.setHomeeImageColor(holder.toggleButton, context, true); // true = active
                        } else {
                            holder.toggleButton.setChecked(false);
                            ControlColorManager.setHomeeImageColor(holder.toggleButton, context, false); // false = deactivated
                        }

                        // By the time this listener runs, the Switch has already flipped its own
                        // state, so isChecked() gives the new state: checked means the user just
                        // turned the service on.
                        holder.toggleButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (holder.toggleButton.isChecked()) {
                                    ExtensionsManager.enableQuarzServiceForNode(nodeID, context);
                                } else {
                                    ExtensionsManager.disableQuarzServiceForNode(node, context);
                                }
                            }
                        });
                        // Leaving here skips the Alexa/Google setup below, so a Quarz row never
                        // gets that second listener.
                        break;
                    }


                    // Only level 1 shows the switch as on; every other value, including 2, shows
                    // it off.
                    if (group.getRestrictionLevel() == 1) {
                        holder.toggleButton.setChecked(true);
                        ControlColorManager.setHomeeImageColor(holder.toggleButton, context, true); // true = active
                    } else {
                        holder.toggleButton.setChecked(false);
                        ControlColorManager.setHomeeImageColor(holder.toggleButton, context, false); // false = deactivated
                    }

                    // Setting a listener replaces the one from a previous bind of this recycled
                    // holder, so a row never triggers calls for an object it showed earlier.
                    holder.toggleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.toggleButton.isChecked()) {
                                if (isAlexa) {
                                    // The Alexa enable call takes the node ID, while the Google
                                    // Home enable call and both disable calls take the Node
                                    // object.
                                    ExtensionsManager.enableAlexaServiceForNode(nodeID, context);
                                } else {
                                    ExtensionsManager.enableGoogleHomeServiceForNode(node, context);
                                }
                            } else {
                                if (isAlexa) {
                                    ExtensionsManager.disableAlexaServiceForNode(node, context);
                                } else {
                                    ExtensionsManager.disableGoogleHomeServiceForNode(node, context);
                                }
                            }
                        }
                    });
                    break;

                case VIEW_TYPE_HOMEEGRAM:
                    final Homeegram homeegram = group.getHomeegram();
                    holder.objectName.setText(group.getName());
                    // The homeegram comes from the same copied element as the one captured by the
                    // listener below.
                    HelperFunctionsForHomeegrams.setMonochronHomeegramIconForHomeegrams(holder.objectIcon, group.getHomeegram(), context);

                    // Info text
                    HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(homeegram, null, holder.objectInfoText, false, false, true, context);

                    // Same rule as for nodes outside Quarz mode: level 1 shows the switch on,
                    // anything else shows it off.
                    if (group.getRestrictionLevel() == 1) {
                        holder.toggleButton.setChecked(true);
                        ControlColorManager.setHomeeImageColor(holder.toggleButton, context, true); // true = active
                    } else {
                        holder.toggleButton.setChecked(false);
                        ControlColorManager.setHomeeImageColor(holder.toggleButton, context, false); // false = deactivated
                    }

                    // Uses the post-click checked state like the node listener; the homeegram has
                    // no Quarz branch.
                    holder.toggleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.toggleButton.isChecked()) {
                                if (isAlexa) {
                                    ExtensionsManager.enableAlexaServiceForHomeegram(homeegram, context);
                                } else {
                                    ExtensionsManager.enableGoogleHomeServiceForHomeegram(homeegram, context);
                                }
                            } else {
                                if (isAlexa) {
                                    ExtensionsManager.disableAlexaServiceForHomeegram(homeegram, context);
                                } else {
                                    ExtensionsManager.disableGoogleHomeServiceForHomeegram(homeegram, context);
                                }
                            }
                        }
                    });
                    break;

                case VIEW_TYPE_GROUP:
                    // group2 is the library Group, not the dashboard element named group; the
                    // listener captures it.
                    final Group group2 = group.getGroup();
                    holder.objectName.setText(group.getName());
                    // Group rows set name and icon only; the info line is not written here.
                    HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(holder.objectIcon, group.getGroup(), context);

                    // Level 1 shows on, any other level off, as with homeegrams.
                    if (group.getRestrictionLevel() == 1) {
                        holder.toggleButton.setChecked(true);
                        ControlColorManager.setHomeeImageColor(holder.toggleButton, context, true); // true = active
                    } else {
                        holder.toggleButton.setChecked(false);
                        ControlColorManager.setHomeeImageColor(holder.toggleButton, context, false); // false = deactivated
                    }

                    holder.toggleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.toggleButton.isChecked()) {
                                if (isAlexa) {
                                    ExtensionsManager.enableAlexaServiceForGroup(group2, context);
                                } else {
                                    ExtensionsManager.enableGoogleHomeServiceForGroup(group2, context);
                                }
                            } else {
                                if (isAlexa) {
                                    ExtensionsManager.disableAlexaServiceForGroup(group2, context);
                                } else {
                                    ExtensionsManager.disableGoogleHomeServiceForGroup(group2, context);
                                }
                            }
                        }
                    });
                    break;

                case VIEW_GENERAL_LISTVIEW_HEADER:
                    // Header rows show the element's name as their title.
                    holder.generalHeaderDescriptionText.setText(group.getName());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header rows count as items, so the count includes them.
        return this.dashboardGroupElements.size();
    }

    /**
     * Holds the views of one row; the view type fixed at creation decides which fields are looked
     * up, and the rest stay null.
     */
    public class AssistantObject extends RecyclerView.ViewHolder {

        // View type
        int viewType = VIEW_TYPE_UNDEFINED;

        // Nodes, homeegrams and groups
        private RelativeLayout rowLayout;
        private TextView objectName; // Name of object
        private ImageView objectIcon; // Icon of object
        private TextView objectInfoText; // Info text under objects name
        private Switch toggleButton;

        // Header
        public TextView generalHeaderDescriptionText;

        /**
         * Called from onCreateViewHolder with the same view type that chose the layout; a mismatch
         * would leave the fields that binding uses null.
         */
        public AssistantObject(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            switch (viewType) {
                case VIEW_TYPE_UNDEFINED:
                    break;

                // Nodes, homeegrams and groups
                case VIEW_TYPE_NODE:
                case VIEW_TYPE_HOMEEGRAM:
                case VIEW_TYPE_GROUP:
                    // These ids all come from the shared icon, text and switch layout inflated for
                    // node, homeegram and group rows.
                    rowLayout = (RelativeLayout) itemView.findViewById(R.id.list_row_icon_text_and_toggle_button_layout);
                    objectName = (TextView) itemView.findViewById(R.id.list_row_icon_text_and_toggle_button_name_text);
                    objectInfoText = (TextView) itemView.findViewById(R.id.list_row_icon_text_and_check_box_description_text);
                    objectIcon = (ImageView) itemView.findViewById(R.id.list_row_icon_text_and_toggle_button_imageview);
                    toggleButton = (Switch) itemView.findViewById(R.id.list_row_icon_text_and_toggle_button_button);
                    break;

                // Header
                case VIEW_GENERAL_LISTVIEW_HEADER:
                    // Header holders only look up the description text that binding fills with the
                    // element's name.
                    generalHeaderDescriptionText = (TextView) itemView.findViewById(R.id.list_row_node_to_add_general_list_view_header_description_text);
                    break;
            }
        }
    }
}
