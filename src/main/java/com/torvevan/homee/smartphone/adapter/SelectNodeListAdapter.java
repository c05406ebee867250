/*
 * Lists nodes for selection, each with icon, decoded name, group text and a read-only check box
 * that mirrors the node's selected flag; a node with ID -2 becomes an empty statistics footer and
 * a null entry a blank placeholder row. The adapter only reads the nodes: it never changes a
 * node's selection, it reads isSelected each time a row is bound. Taps reach the listener with the
 * node and the row's check box.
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
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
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
public class SelectNodeListAdapter extends RecyclerView.Adapter<SelectNodeListAdapter.NodeObjectHolder> {

    /**
     * -2 is both the footer view type and the node ID that marks a footer entry.
     */
    public static final int VIEW_TYPE_FOOTER = -2;
    public static final int VIEW_TYPE_UNDEFINED = 0;
    public static final int VIEW_TYPE_NODE = 1;

    View view;

    /**
     * Kept by reference; the adapter reads it but never adds or removes entries.
     */
    private ArrayList<Node> nodes;
    private ArrayList<Attribute> attributes;
    private Context context;
    private OnItemClickListener listener;

    /*
     * Constructor
     * */
    public SelectNodeListAdapter(Context context, ArrayList<Node> nodes, OnItemClickListener listener) {
        this.nodes = nodes;
        this.context = context;
        this.listener = listener;
    }

    /*
     * Determines the view type from the node ID (-2 marks the footer).
     * */
    @Override
    public int getItemViewType(int position) {

        // A null entry yields VIEW_TYPE_UNDEFINED and gets the placeholder layout.
        Node node = nodes.get(position);

        if (node != null) {

            if (node.getNodeID() == -2) {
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
    public NodeObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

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

        // The type is stored so that view lookup and binding agree on which child views exist.
        return new NodeObjectHolder(view, viewType);
    }

    /*
     * This method internally calls onBindViewHolder(ViewHolder, int) to update the
     * ViewHolder contents with the item at the given position
     * and also sets up some private fields to be used by RecyclerView.
     * */
    @Override
    public void onBindViewHolder(NodeObjectHolder holder, int position) {

        final Node node = nodes.get(position);
        // Attached before the null check, so footer and placeholder rows also forward taps, with a
        // null check box.
        holder.bind(node, listener);

        if (node != null) {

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

                    holder.objectIcon.setBackgroundResource(0);
                    // Recycled holders are cleared before refilling; the icon background was reset
                    // just above.
                    holder.objectName.setText("");
                    holder.objectInGroups.setText("");

                    // The icon is drawn from the node, and the line below shows the groups that
                    // contain this node's ID.
                    HelperFunctionsForNodes.setNodeIconMonochrome(holder.objectIcon, node, context);
                    holder.objectName.setText(Functions.decodeUTF(node.getName()));
                    holder.objectInGroups.setText(HelperFunctionsForNodes.getGroupsInThatThisNodeExists(node.getNodeID(), context));

                    // The checked state is recomputed from isSelected on every bind, so rebinding
                    // after the selection changes updates the box.
                    if (node.isSelected()) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }

                    // With clicking off, a tap on the box reaches the row's listener instead of
                    // toggling the box on its own.
                    holder.checkBox.setClickable(false);

                    break;
            }
        }
    }

    /**
     * Blanks both statistics lines; the footer shows no figures.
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

        return nodes.size();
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
         * Each bind replaces the row's listener, so a recycled holder reports the node it
         * currently shows.
         */
        public void bind(final Node node, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(node, checkBox);
                }
            });
        }
    }

    public interface OnItemClickListener {

        /**
         * The check box is null when the tapped row is the footer or a placeholder.
         */
        void onItemClick(Node item, CheckBox checkBox);
    }
}
