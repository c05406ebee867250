/*
 * Lists nodes in a plain ListView adapter for the force-delete screen, each row showing the node's
 * decoded name and its monochrome icon. getView inflates a fresh row for every position, ignoring
 * convertView, and fills it from the node list passed to the constructor.
 */
package com.torvevan.homee.smartphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

public class NodesForceDeleteListAdapter extends ArrayAdapter<Node> {
    private final static String TAG = "NodesForceDeleteAdapter";
    private ArrayList<Node> nodes;
    Context context;

    public NodesForceDeleteListAdapter(Context context, ArrayList<Node> nodes) {
        // -1 is given as the layout resource because getView is overridden and builds every row
        // itself.
        super(context, -1, nodes);
        this.nodes = nodes;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on each call, so no view state is carried over from a recycled
        // row.
        convertView = inflater.inflate(R.layout.list_row_image_and_text_layout, parent, false);

        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.list_row_text_and_image_layout);
        TextView nameText = (TextView) convertView.findViewById(R.id.list_row_text_and_image_row_name);
        ImageView icon = (ImageView) convertView.findViewById(R.id.list_row_text_and_image_value_image);

        nameText.setText(Functions.decodeUTF(nodes.get(position).getName()));
        // HelperFunctionsForNodes picks and sets the monochrome icon from the node itself.
        HelperFunctionsForNodes.setNodeIconMonochrome(icon, nodes.get(position), context);

        layout.setClickable(false);
        return convertView;
    }

}
