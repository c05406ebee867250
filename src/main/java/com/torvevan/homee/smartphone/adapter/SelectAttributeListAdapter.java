/*
 * Lists attributes for selection, each drawn as its owning node's row with icon, name, group text
 * and a read-only check box; an attribute whose node ID is -2 becomes an empty statistics footer.
 * At bind time the node is looked up in the local data store by the attribute's node ID, and the
 * check box mirrors that node's selected flag. The caller's nodeIDs list serves only to count how
 * often the attribute's node occurs: a node counted once is labeled by its name alone, otherwise
 * the attribute name is appended. Taps reach the listener with the attribute and the row's check
 * box.
 */
package com.torvevan.homee.smartphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

/*
 * RecyclerView.ViewHolder - an abstract class that you need to extend
 *
 * ListAdapter (RecyclerView.Adapter) - Responsible for creating
 * ViewHolder objects, and also for displaying objects in the list and,
 * if necessary, updating the data
 */
public class SelectAttributeListAdapter extends RecyclerView.Adapter<SelectAttributeListAdapter.NodeObjectHolder> {

    /**
     * -2 is both the footer view type and the node ID that marks a footer attribute, so
     * getItemViewType compares the ID against this constant.
     */
    public static final int VIEW_TYPE_FOOTER = -2;
    public static final int VIEW_TYPE_UNDEFINED = 0;
    public static final int VIEW_TYPE_NODE = 1;

    /**
     * Last inflated row view; overwritten by each onCreateViewHolder call and passed straight to
     * the new holder.
     */
    View view;

    private ArrayList<Attribute> attributes;
    private Context context;
    private SelectAttributeListAdapter.OnItemClickListener listener;

    /**
     * Node IDs from the caller; each node row counts how many entries equal its node's ID to
     * choose how its label is built.
     */
    private ArrayList<Integer> nodeIDs;

    /*
     * Constructor
     * */
    public SelectAttributeListAdapter(Context context, ArrayList<Attribute> attributes, ArrayList<Integer> nodeIDs, OnItemClickListener listener) {
        this.attributes = attributes;
        this.context = context;
        this.listener = listener;
        this.nodeIDs = nodeIDs;
    }

    /*
     * Determines the view type from the attribute's node ID (-2 marks the footer).
     * */
    @Override
    public int getItemViewType(int position) {

        // A null attribute yields VIEW_TYPE_UNDEFINED, which gets its own layout and no bound
        // data.
        final Attribute attribute = attributes.get(position);

        if (attribute != null) {

            if (attribute.getNodeID() == VIEW_TYPE_FOOTER) {
                return VIEW_TYPE_FOOTER;
            } else {
                return VIEW_TYPE_NODE;
            }
        } else {
            return VIEW_TYPE_UNDEFINED;
        }
    }

    /*
     * This method is called when the ViewHolder is created
     * (Creating a new list item view)
     * */
    @Override
    public SelectAttributeListAdapter.NodeObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        switch (viewType) {

            case VIEW_TYPE_FOOTER:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_footer_for_listviews_with_commit_button_and_statistics, parent, false);

                break;

            case VIEW_TYPE_UNDEFINED:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.diary_first_entry_layout, parent, false);

                break;

            case VIEW_TYPE_NODE:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_icon_text_and_check_box_layout_for_dashboard, parent, false);

                break;
        }

        return new SelectAttributeListAdapter.NodeObjectHolder(view, viewType);
    }

    /*
     * This method internally calls onBindViewHolder(ViewHolder, int) to update the
     * ViewHolder contents with the item at the given position
     * and also sets up some private fields to be used by RecyclerView.
     * */
    @Override
    public void onBindViewHolder(SelectAttributeListAdapter.NodeObjectHolder holder, int position) {

        final Attribute attribute = attributes.get(position);
        // The listener is attached before the null check, so every row, footer included, reports
        // taps; for footer and undefined rows the check box passed on is null.
        holder.bind(attribute, listener);

        if (attribute != null) {

            switch (holder.viewType) {

                case VIEW_TYPE_FOOTER:

                    /**
                     * Footer
                     * **/

                    setFooterViewData(holder);
                    break;

                case VIEW_TYPE_UNDEFINED:

                    /** Undefined **/

                    break;

                case VIEW_TYPE_NODE:

                    /**
                     * Entry
                     * **/

                    Node node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());

                    // Holders are recycled, so icon and texts are cleared before being refilled
                    // from the node fetched just above.
                    holder.objectIcon.setBackgroundResource(0);
                    holder.objectName.setText("");
                    holder.objectInGroups.setText("");

                    // Counts entries in nodeIDs equal to this node's ID, unboxing each Integer for
                    // the comparison. Example: nodeIDs [5, 5, 7] and node 5 give 2, so the
                    // attribute name is appended; node 7 gives 1 and the plain node name.
                    int nodeIDOccurrences = 0;

                    for (Integer nodeID : nodeIDs) {

                        if (nodeID == node.getNodeID()) {

                            nodeIDOccurrences++;
                        }
                    }

                    String nodeName;

                    if (nodeIDOccurrences == 1){

                        nodeName = Functions.decodeUTF(node.getName());

                    }else{

                        // A non-empty attribute name gives node name plus attribute name; an empty
                        // one puts the instance word between them. A count of zero also reaches
                        // this branch.
                        if (attribute.getName().length() > 0){

                            nodeName = Functions.decodeUTF(node.getName()) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                        }else{

                            nodeName = Functions.decodeUTF(node.getName()) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_INSTANCE) + " " + HelperFunctionsForAttributes.getAttributeName(attribute, context);
                        }
                    }

                    HelperFunctionsForNodes.setNodeIconMonochrome(holder.objectIcon, node, context);
                    holder.objectName.setText(nodeName);
                    holder.objectInGroups.setText(HelperFunctionsForNodes.getGroupsInThatThisNodeExists(node.getNodeID(), context));

                    // The box follows the node's selected flag, not the attribute's, so two rows
                    // of the same node show the same state.
                    if (node.isSelected()) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }

                    // The box only displays state; with clicking off, a tap on it is handled by
                    // the row's listener, which receives this box.
                    holder.checkBox.setClickable(false);

                    break;
            }
        }
    }

    /**
     * Blanks both statistics lines; nothing else is written to the footer.
     */
    public void setFooterViewData(NodeObjectHolder holder) {

        holder.lineOne.setText("");
        holder.lineTwo.setText("");

        return;
    }

    /*
     * Returns the total number of items in the data set held by the adapter.
     * */
    @Override
    public int getItemCount() {

        return attributes.size();
    }

    /*
     * The RecyclerView.ViewHolder describes an item view and metadata about its place within the RecyclerView.
     * */
    public class NodeObjectHolder extends RecyclerView.ViewHolder {

        /**
         * Set once at creation; only the views for this type are looked up, and the others stay
         * null.
         */
        int viewType = VIEW_TYPE_UNDEFINED;

        TextView eventName;

        CheckBox checkBox;
        TextView objectName;
        TextView objectInGroups;
        ImageView objectIcon;

        TextView lineOne;
        TextView lineTwo;

        public NodeObjectHolder(View view, int viewType) {
            super(view);

            this.viewType = viewType;

            switch (viewType) {

                case VIEW_TYPE_FOOTER:

                    lineOne = view.findViewById(R.id.list_view_statistics_first_line);
                    lineTwo = view.findViewById(R.id.list_view_statistics_second_line);

                    break;

                case VIEW_TYPE_UNDEFINED:

                    break;

                case VIEW_TYPE_NODE:

                    checkBox = view.findViewById(R.id.list_row_icon_text_and_check_box_check_box);
                    objectName = view.findViewById(R.id.list_row_icon_text_and_check_box_name_text);
                    objectInGroups = view.findViewById(R.id.list_row_icon_text_and_check_box_description_text);
                    objectIcon = view.findViewById(R.id.list_row_icon_text_and_check_box_name_imageview);

                    break;
            }
        }

        /**
         * Each bind replaces the row's listener, so a recycled holder reports the attribute it
         * currently shows.
         */
        public void bind(final Attribute attribute, final SelectAttributeListAdapter.OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(attribute, checkBox);
                }
            });
        }
    }

    public interface OnItemClickListener {

        /**
         * The check box is null when the tapped row is the footer or an undefined row.
         */
        void onItemClick(Attribute item, CheckBox checkBox);
    }
}
