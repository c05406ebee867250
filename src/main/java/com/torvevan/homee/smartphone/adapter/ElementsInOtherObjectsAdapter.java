/*
 * Shows a list of GroupAndNodeAndHomeegramListViewElement entries as rows, each with an icon, a
 * name, a description and a click target that opens a detail screen. getItemViewType classifies
 * each element as node, homeegram, group or plan, and that type drives three later steps: the
 * layout inflated in onCreateViewHolder, the views AssistantObject looks up, and the branch taken
 * in onBindViewHolder. Rows that match none of the four types get an empty layout and are left
 * unbound. The Context serves resource lookups and helper calls, while the Activity starts the
 * screens and supplies the slide animations.
 */
package com.torvevan.homee.smartphone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen;
import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardNodeInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

/**
 * Adapter to show nodes, homeegrams, groups and plans in a list
 */
@SuppressLint("InflateParams")
public class ElementsInOtherObjectsAdapter extends RecyclerView.Adapter<ElementsInOtherObjectsAdapter.AssistantObject> {

    /**
     * Held by reference, not copied, and read on every bind and count, so a caller that changes
     * this list must notify the RecyclerView itself.
     */
    private ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements;
    private Context context;
    /**
     * Used to start each detail screen, and in the node branch its class name also decides which
     * node screen opens.
     */
    private Activity activity;
    /**
     * Package-private and overwritten on each onCreateViewHolder call, so it only ever holds the
     * row inflated most recently.
     */
    View view;

    /**
     * UNDEFINED (0) is the fallback for elements matching none of the four predicates; the other
     * values key both the layout choice and the bind branch.
     */
    public static final int VIEW_TYPE_UNDEFINED = 0;
    public static final int VIEW_TYPE_NODE = 1;
    public static final int VIEW_TYPE_HOMEEGRAM = 2;
    public static final int VIEW_TYPE_GROUP = 3;
    public static final int VIEW_TYPE_PLAN = 4;

    public ElementsInOtherObjectsAdapter(Context context, ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements, Activity activity) {

        this.groupAndNodeAndHomeegramListViewElements = groupAndNodeAndHomeegramListViewElements;
        this.context = context;
        this.activity = activity;

    }

    /**
     * class for the row object
     */
    public class AssistantObject extends RecyclerView.ViewHolder {

        private RelativeLayout rowLayout;
        private ImageView objectIcon;
        private TextView objectName;
        /**
         * Set once at creation so that onBindViewHolder can switch on the holder's own type
         * instead of re-testing the element.
         */
        int viewType = VIEW_TYPE_UNDEFINED;
        private TextView descriptionText;

        public AssistantObject(View itemView, int viewType) {
            super(itemView);

            this.viewType = viewType;

            // The node, homeegram and group cases are empty and have no break, so they fall
            // through into the plan case and all four types look up the same four views.
            switch (viewType) {

                //When current object is a Node
                case VIEW_TYPE_NODE: {

                }
                //When current object is a Homeegram
                case VIEW_TYPE_HOMEEGRAM: {

                }
                //When current object is a Group
                case VIEW_TYPE_GROUP: {

                }
                //When current object is a Plan
                case VIEW_TYPE_PLAN: {
                    rowLayout = (RelativeLayout) itemView.findViewById(R.id.list_row_icon_text_and_toggle_button_layout);
                    objectName = (TextView) itemView.findViewById(R.id.list_row_icon_text_and_toggle_button_name_text);
                    objectIcon = (ImageView) itemView.findViewById(R.id.list_row_icon_text_and_toggle_button_imageview);
                    descriptionText = (TextView) itemView.findViewById(R.id.list_row_icon_text_and_check_box_description_text);
                    break;
                }
                //When current object is undefined (by default)
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Set row type based on attribute of the incoming object data
     */
    @Override
    public int getItemViewType(int position) {

        // The checks run in this order, so an element that reports more than one kind takes the
        // first match; for example, one that is both a node and a homeegram becomes
        // VIEW_TYPE_NODE.
        GroupAndNodeAndHomeegramListViewElement groupAndNodeAndHomeegramListViewElement = groupAndNodeAndHomeegramListViewElements.get(position);

        if (groupAndNodeAndHomeegramListViewElement.isNodeObject()) {

            return VIEW_TYPE_NODE;

        } else if (groupAndNodeAndHomeegramListViewElement.isHomeegramObject()) {

            return VIEW_TYPE_HOMEEGRAM;

        } else if (groupAndNodeAndHomeegramListViewElement.isGroupObject()) {

            return VIEW_TYPE_GROUP;

        } else if (groupAndNodeAndHomeegramListViewElement.isPlanObject()) {

            return VIEW_TYPE_PLAN;

        }


        return VIEW_TYPE_UNDEFINED;

    }

    @Override
    public AssistantObject onCreateViewHolder(ViewGroup parent, int viewType) {


        switch (viewType) {
            case VIEW_TYPE_NODE:
            case VIEW_TYPE_HOMEEGRAM:
            case VIEW_TYPE_GROUP:
            case VIEW_TYPE_PLAN:
                // All four object types share one row layout, whose ids match those looked up in
                // AssistantObject.
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_icon_text_and_arrow_icon_layout, parent, false);
                break;
            default:
                // Undefined rows get a layout with no content, and no view lookups are done for
                // them.
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_with_no_content, parent, false);
                break;
        }
        // Passing viewType lets the holder look up only the views this layout contains.
        return new AssistantObject(view, viewType);

    }

    @Override
    public void onBindViewHolder(final AssistantObject AssistantObject, int position) {

        final GroupAndNodeAndHomeegramListViewElement element = groupAndNodeAndHomeegramListViewElements.get(position);
        String groupsInThatNodeExists;
        // A null element skips binding altogether, leaving the row's views as they already were.
        if (element != null) {


            // RecyclerView only hands this method a holder created for the same view type as the
            // position, so this switch matches getItemViewType(position).
            switch (AssistantObject.viewType) {

                //When current object is a node
                case VIEW_TYPE_NODE: {

                    final Node node = element.getNode();

                    //Set text to show node name
                    AssistantObject.objectName.setText(Functions.decodeUTF(node.getName()));

                    //Get icon as a string
                    String nodeMonochromeIconString = IconManager.getNodeMonochromeIconString(node);

                    //Get all groups in that the node exists
                    groupsInThatNodeExists = HelperFunctionsForNodes.getGroupsInThatThisNodeExists(node.getNodeID(), context);

                    //Set all groups in that the node exists as the description text
                    AssistantObject.descriptionText.setText(groupsInThatNodeExists);

                    //Try to set the right node icon as the drawable
                    try {

                        // The icon is found by its drawable name; getIdentifier returns 0 when no
                        // drawable has that name, and setBackgroundResource(0) then clears the
                        // background. Any exception is only printed, so a bad icon does not stop
                        // the rest of the bind.
                        AssistantObject.objectIcon.setBackgroundResource(context
                                .getResources().getIdentifier(nodeMonochromeIconString, "drawable", context.getPackageName()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    //When the user clicks on the row layout open a node info screen
                    AssistantObject.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //When user clicks on that view from the started activity homeegram details show used elements then show node info screen from the dashboard
                            if (activity.getLocalClassName().contains("HomeegramShowUsedElementsFragmentActivity")) {

                                //Open dashboard node info screen
                                Intent intent = new Intent(activity, DashboardNodeInfoScreenFragmentActivity.class);
                                intent.putExtra("nodeID", node.getNodeID());
                                intent.putExtra("nodeName", node.getName());
                                activity.startActivity(intent);
                                // overridePendingTransition has to follow startActivity to apply
                                // the right-to-left slide to this transition.
                                activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                            } else {

                                //Open node info screen
                                Intent intent = new Intent(activity, NodeInfoScreen.class);
                                intent.putExtra("nodeID", node.getNodeID());
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                            }
                        }
                    });

                    break;
                }

                //When current object is a homeegram
                case VIEW_TYPE_HOMEEGRAM: {

                    // The name, icon, description and the click listener's homeegram ID all come
                    // from the object returned by getDeepValueCopy, captured as final for the
                    // listener.
                    final Homeegram homeegram = element.getHomeegram().getDeepValueCopy();

                    //Set homeegram name text
                    AssistantObject.objectName.setText(Functions.decodeUTF(homeegram.getName()));

                    //Set homeegram icon
                    HelperFunctionsForHomeegrams
                            .setMonochronHomeegramIconForHomeegrams(AssistantObject.objectIcon, homeegram, context);

                    // Fills the description text through the helper; here the row passes null and
                    // three fixed flags in every case.
                    HelperFunctionsForHomeegrams
                            .setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(homeegram, null, AssistantObject.descriptionText, false, false, true, context);

                    //Open HomeegramInfoScreen on Click
                    AssistantObject.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(activity, HomeegramInfoScreen.class);
                            intent.putExtra("homeegramID", homeegram.getHomeegramID());
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                        }
                    });

                    break;
                }

                //When current object is a group
                case VIEW_TYPE_GROUP: {

                    // The group is captured as final so the click listener can read its ID when it
                    // fires.
                    final Group group = element.getGroup();

                    //Set group name
                    AssistantObject.objectName.setText(element.getName());

                    //Set group icon
                    HelperFunctionsForGroups
                            .setGroupMonochromeIconForHomeegrams(AssistantObject.objectIcon, group, context);

                    //Open group detail screen on click
                    AssistantObject.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(activity, GroupNodesAndHomeegramsInGroupScreen.class);
                            intent.putExtra("groupID", group.getGroupID());
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                        }
                    });

                    break;
                }

                //When current object is  a plan
                case VIEW_TYPE_PLAN: {

                    final Plan plan = element.getPlan();

                    //Set the name of the plan
                    AssistantObject.objectName.setText(element.getName());

                    //Set plan icon
                    IconManager.setPlanMonochromeIcon(AssistantObject.objectIcon, plan, context);

                    //Open plan detail screen or scenario info screen on click, depending on the plan type
                    AssistantObject.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The plan type picks the screen: a type of 49 or below opens
                            // PlanDetailScreenFragmentActivity and 50 or above opens
                            // ScenarioInfoScreenFragmentActivity, and both receive the same planID
                            // extra.
                            if (plan.getType() < 50) {

                                Intent intent = new Intent(activity, PlanDetailScreenFragmentActivity.class);
                                intent.putExtra("planID", plan.getPlanID());
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                            } else {
                                Intent intent = new Intent(activity, ScenarioInfoScreenFragmentActivity.class);
                                intent.putExtra("planID", plan.getPlanID());
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                            }


                        }
                    });
                    break;
                }

                //When current object is undefined (by default)
                default: {
                    break;
                }
            }

        }

    }

    /**
     * How many elements exist in the current data
     */
    @Override
    public int getItemCount() {
        // Each list index is one row, and null entries still count.
        return groupAndNodeAndHomeegramListViewElements.size();
    }

}
