/*
 * Shows a list of SimpleObjectElement entries in a RecyclerView, each row drawn as a node,
 * homeegram or group row, or as an empty row when the element carries none of those ids.
 * getItemViewType picks the row kind from the element's ids, onCreateViewHolder inflates the
 * matching layout, and the SimpleObject holder looks up its child views by that kind.
 * onBindViewHolder then fills those views from APILocalData and the node helpers. Each bind also
 * attaches a click handler that hands the bound element to the OnItemClickListener given at
 * construction.
 */
package com.torvevan.homee.smartphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.SimpleObjectElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;

public class SimpleObjectAdapter extends RecyclerView.Adapter<SimpleObjectAdapter.SimpleObject> {

    /**
     * Holds the row view inflated most recently by onCreateViewHolder; each call overwrites it,
     * and only that method reads it.
     */
    View view;
    private Context context;
    /**
     * Kept by reference, so getItemCount and every bind follow whatever the caller's list holds at
     * that moment.
     */
    private ArrayList<SimpleObjectElement> simpleObjects;
    private OnItemClickListener listener;

    /**
     * Row kinds returned by getItemViewType, which RecyclerView passes back to onCreateViewHolder
     * and on into the SimpleObject constructor.
     */
    public static final int VIEW_TYPE_UNDEFINED    = 0;
    public static final int VIEW_TYPE_NODE         = 1;
    public static final int VIEW_TYPE_HOMEEGRAM    = 2;
    public static final int VIEW_TYPE_GROUP        = 3;

    public SimpleObjectAdapter(final Context context,
                               final ArrayList<SimpleObjectElement> simpleObjects,
                               OnItemClickListener listener)
    {
        this.context = context;
        this.simpleObjects = simpleObjects;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        SimpleObjectElement element = this.simpleObjects.get(position);

        // The ids are tested in a fixed order and the first non-zero one wins: an element with
        // nodeID 0, homeegramID 5 and groupID 3 becomes VIEW_TYPE_HOMEEGRAM. All three ids zero
        // gives VIEW_TYPE_UNDEFINED.
        if (element.getNodeID() != 0) {
            return VIEW_TYPE_NODE;
        } else if (element.getHomeegramID() != 0) {
            return VIEW_TYPE_HOMEEGRAM;
        } else if (element.getGroupID() != 0) {
            return VIEW_TYPE_GROUP;
        } else {
            return VIEW_TYPE_UNDEFINED;
        }
    }

    @Override
    public SimpleObject onCreateViewHolder(ViewGroup parent, int viewType) {

        // Node, homeegram and group rows share the image-and-text layout. Undefined and any other
        // value get the layout with no content, and for those rows the holder leaves its view
        // fields null.
        switch (viewType) {
            case VIEW_TYPE_NODE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_image_and_text_layout, parent, false);
                break;
            case VIEW_TYPE_HOMEEGRAM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_image_and_text_layout, parent, false);
                break;
            case VIEW_TYPE_GROUP:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_image_and_text_layout, parent, false);
                break;
            case VIEW_TYPE_UNDEFINED:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_with_no_content, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_with_no_content, parent, false);
        }

        return new SimpleObject(view,viewType);
    }

    @Override
    public void onBindViewHolder(final SimpleObject holder, final int position) {

        // Binding works on the copy returned by getDeepValueCopy, and that copy, not the list's
        // own element, is what the click listener later receives.
        final SimpleObjectElement simpleObject = this.simpleObjects.get(position).getDeepValueCopy();

        // Runs on every bind because RecyclerView reuses holders; replacing the click handler
        // keeps a recycled row reporting the element now shown in it.
        holder.bind(simpleObject, listener);

        if (simpleObject != null) {
            // Group and undefined rows get no text or icon here, so a group row keeps what its
            // inflated layout shows by default.
            switch (holder.viewType) {
                case VIEW_TYPE_NODE:
                    Node node = APILocalData.getAPILocalDataReference(context).getNode(simpleObject.getNodeID());
                    holder.objectName.setText(simpleObject.getObjectName());
                    HelperFunctionsForNodes.setNodeIconMonochrome(holder.objectIcon, node, context);

                    // The second text line of a node row lists the groups that contain this node,
                    // as built by HelperFunctionsForNodes.
                    String groups = HelperFunctionsForNodes.getGroupsInThatThisNodeExists(simpleObject.getNodeID(), context);
                    holder.objectInfoText.setText(groups);
                    break;
                case VIEW_TYPE_HOMEEGRAM:
                    APILocalData.getAPILocalDataReference(context).getHomeegram(simpleObject.getHomeegramID());
                    holder.objectName.setText(simpleObject.getObjectName());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return simpleObjects.size();
    }

    /**
     * Holds the child views for one row; viewType is fixed at creation so onBindViewHolder can
     * tell which view fields exist.
     */
    public class SimpleObject extends RecyclerView.ViewHolder {

        int         viewType = 0;
        private     RelativeLayout rowLayout;
        private     TextView objectName;
        private     TextView objectInfoText;
        private     ImageView objectIcon;

        public SimpleObject(View itemView, int viewType) {

            super(itemView);

            this.viewType = viewType;
            // Only the three content kinds look up child views; for any other kind, rowLayout,
            // objectName, objectInfoText and objectIcon stay null and must not be touched.
            switch (this.viewType) {
                case VIEW_TYPE_NODE:
                case VIEW_TYPE_HOMEEGRAM:
                case VIEW_TYPE_GROUP:
                    this.rowLayout = (RelativeLayout) itemView.findViewById(R.id.list_row_text_and_image_layout);
                    this.objectName = (TextView) itemView.findViewById(R.id.list_row_text_and_image_row_name);
                    this.objectInfoText = (TextView) itemView.findViewById(R.id.list_row_text_and_image_row_name_description);
                    this.objectIcon = (ImageView) itemView.findViewById(R.id.list_row_text_and_image_value_image);
                    break;
                default:
                    break;
            }
        }

        /**
         * Replaces any earlier click handler on the row view; listener must be non-null by the
         * time the row is tapped.
         */
        public void bind(final SimpleObjectElement simpleObjectElement, final OnItemClickListener listener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(simpleObjectElement);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SimpleObjectElement item);
    }
}
