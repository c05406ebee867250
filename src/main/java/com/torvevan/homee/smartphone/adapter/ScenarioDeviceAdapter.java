/*
 * Shows a scenario's device choices as one RecyclerView list built from a single list of nodes: a
 * node with ID -2 becomes a section header, -3 a select-all row, and any other node a selectable
 * device card. Which of the three fragment references is non-null, tested in a fixed order,
 * decides three things: the selection control shown, which fragment styles selected and unselected
 * cards, and which fragment handles header and select-all taps. Every device-row bind appends its
 * card to the shared cardViews list, which goes to the click listener together with the tapped
 * node and card. The node list is the caller's own list, so clear and addAll change it and then
 * redraw every row.
 */
package com.torvevan.homee.smartphone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.scenarios.AddNewScenarioSelectReceiverFragment;
import com.torvevan.homee.smartphone.fragments.scenarios.AddNewScenarioSelectWindsensorFragment;
import com.torvevan.homee.smartphone.fragments.scenarios.AddTempDeviceSelectionFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

/**
 * The holder type is DiaryObject; its viewType, fixed when the holder is created, decides which
 * child views it looked up and which branch onBindViewHolder runs for it.
 */
@SuppressLint("InflateParams")
public class ScenarioDeviceAdapter extends RecyclerView.Adapter<ScenarioDeviceAdapter.DiaryObject> {

    /**
     * View types returned by getItemViewType; UNDEFINED is returned only for null list entries.
     */
    public static final int VIEW_TYPE_UNDEFINED = 0;
    public static final int VIEW_TYPE_NORMAL = 1;
    public static final int VIEW_TYPE_HEADER = 2;
    public static final int VIEW_TYPE_SELECT_ALL = 3;

    /**
     * Last inflated row view; onCreateViewHolder overwrites it on each call and hands it straight
     * to the new holder, so it carries nothing from one call to the next.
     */
    View view;

    /**
     * Cards of bound device rows, appended on each bind of a device row, rebinds of recycled
     * holders included; clear() does not empty it.
     */
    ArrayList<MaterialCardView> cardViews = new ArrayList<>();

    /**
     * The caller's list itself, not a copy: clear, addAll and getNodes all work on it directly.
     */
    private ArrayList<Node> nodes;
    private Context context;
    private OnItemClickListener listener;

    /**
     * Which of these three is non-null selects the mode; each check in onBindViewHolder tests
     * fragment first, then receiverFragment, then addTempDeviceSelectionFragment.
     */
    AddNewScenarioSelectWindsensorFragment fragment;
    AddNewScenarioSelectReceiverFragment receiverFragment;
    AddTempDeviceSelectionFragment addTempDeviceSelectionFragment;

    /**
     * Read only when header rows are bound, where it is compared against 50 and 51.
     */
    int planType;

    /**
     * Only stores references; no view work happens until RecyclerView asks for holders.
     */
    public ScenarioDeviceAdapter(Context context, ArrayList<Node> nodes, AddNewScenarioSelectWindsensorFragment fragment, AddNewScenarioSelectReceiverFragment receiverFragment, AddTempDeviceSelectionFragment addTempDeviceSelectionFragment, int planType, OnItemClickListener listener) {
        this.nodes = nodes;
        this.context = context;
        this.listener = listener;
        this.fragment = fragment;
        this.receiverFragment = receiverFragment;
        this.planType = planType;

        this.addTempDeviceSelectionFragment = addTempDeviceSelectionFragment;
    }

    // Determines the view type from the node ID (-2 header, -3 select all).
    @Override
    public int getItemViewType(int position) {

        // A null entry yields VIEW_TYPE_UNDEFINED; the node ID checks run only after the null
        // check.
        Node node = nodes.get(position);

        if (node != null) {
            if (node.getNodeID() == -2) {
                return VIEW_TYPE_HEADER;
            } else if (node.getNodeID() == -3) {
                return VIEW_TYPE_SELECT_ALL;
            } else {
                return VIEW_TYPE_NORMAL;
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
    public DiaryObject onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        switch (viewType) {

            case VIEW_TYPE_NORMAL:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.scenario_device_selection_element, parent, false);

                break;

            case VIEW_TYPE_HEADER:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.scenario_device_header_element, parent, false);

                break;

            case VIEW_TYPE_SELECT_ALL:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.scenario_device_select_all_element, parent, false);

                break;

            // VIEW_TYPE_UNDEFINED lands here and gets the device layout, but the holder looks up
            // none of its views for that type and onBindViewHolder skips null nodes, so such a row
            // shows the layout unfilled.
            default:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.scenario_device_selection_element, parent, false);

                break;
        }

        // The type is stored in the holder so that view lookup and binding branch on the same
        // value.
        return new DiaryObject(view, viewType);
    }

    /*
     * This method internally calls onBindViewHolder(ViewHolder, int) to update the
     * ViewHolder contents with the item at the given position
     * and also sets up some private fields to be used by RecyclerView.
     */
    @Override
    public void onBindViewHolder(DiaryObject holder, int position) {

        final Node node = nodes.get(position);
        // The click listener is attached before the null check, so header, select-all and null
        // rows also forward taps; for header and select-all holders the card passed on is null.
        holder.bind(node, listener);

        if (node != null) {

            switch (holder.viewType) {

                case VIEW_TYPE_NORMAL:

                    // Holders are recycled, so icon and texts of the previous node are cleared
                    // before this node's data is written.
                    holder.nodeImage.setBackground(null);
                    holder.nodeName.setText("");
                    holder.nodeInGroups.setText("");
                    // The stroke is reset to white first; the fragment's selected or not-selected
                    // call further down then restyles the card.
                    holder.cardView.setStrokeColor(context.getResources().getColor(R.color.white));
                    // The tag holds the node ID, except in temp-device mode, where the next line
                    // replaces it with the node's services, so code reading the tag gets a
                    // different value type depending on the mode.
                    holder.cardView.setTag(node.getNodeID());

                    if (addTempDeviceSelectionFragment != null) {
                        holder.cardView.setTag(node.getServices());
                    }

                    // Appended on every bind, so after scrolling back and forth the list holds
                    // repeated entries of the same card object.
                    cardViews.add(holder.cardView);

                    HelperFunctionsForNodes.setNodeIcon(holder.nodeImage, node, context);
                    holder.nodeName.setText(Functions.decodeUTF(node.getName()));

                    HelperFunctionsForNodes.setGroupsAndHomeegramsInThatThisNodeExistText(node, null, holder.nodeInGroups, true, true, context);

                    // Wind-sensor mode shows a radio button; receiver and temp-device modes show a
                    // check box; with no fragment set, neither control's visibility is touched.
                    if (fragment != null) {

                        holder.radioButton.setVisibility(View.VISIBLE);
                        holder.checkBox.setVisibility(View.INVISIBLE);

                    } else if (receiverFragment != null) {

                        holder.radioButton.setVisibility(View.INVISIBLE);
                        holder.checkBox.setVisibility(View.VISIBLE);

                    } else if (addTempDeviceSelectionFragment != null) {

                        holder.radioButton.setVisibility(View.INVISIBLE);
                        holder.checkBox.setVisibility(View.VISIBLE);
                    }

                    // Styling of the card is delegated to the active fragment; the selected
                    // variant also gets the node's cube type.
                    if (node.isSelected()) {

                        if (fragment != null) {

                            fragment.setSelectedNode(holder.cardView, node.getCubeType());

                        } else if (receiverFragment != null) {

                            receiverFragment.setLayoutSelected(holder.cardView, node.getCubeType());

                        } else if (addTempDeviceSelectionFragment != null) {

                            addTempDeviceSelectionFragment.setLayoutSelected(holder.cardView, node.getCubeType());
                        }

                    } else {

                        if (fragment != null) {

                            fragment.setNotSelectedNode(holder.cardView);


                        } else if (receiverFragment != null) {

                            receiverFragment.setLayoutNotSelected(holder.cardView);

                        } else if (addTempDeviceSelectionFragment != null) {

                            addTempDeviceSelectionFragment.setLayoutNotSelected(holder.cardView);
                        }
                    }

                    break;

                case VIEW_TYPE_HEADER:

                    // A favorite value of 1 gives the recommended title for plan type 50 or the
                    // shutter section title for any other plan type; any other value gives the
                    // other-sensors, other-receivers or blinds title depending on mode and plan
                    // type.
                    if (node.getFavorite() == 1) {

                        // Only plan type 50 shows the header image and makes the header tappable
                        // to open the mode's info text.
                        if (planType == 50) {

                            holder.headerImage.setVisibility(View.VISIBLE);

                            String headerTitleText = context.getString(R.string.GENERAL_RECOMMENDED) + ":";
                            holder.headerText.setText(headerTitleText);

                            // The two checks are independent; if both fragments were set, the
                            // receiver listener, set second, would replace this one.
                            if (fragment != null) {

                                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        fragment.showInfoText(context.getString(R.string.GENERAL_NOTICE), context.getString(R.string.SCENARIOS_SCREEN_EDIT_SENSOR_RECOMMENDED_INFO_TEXT));
                                    }
                                });
                            }

                            if (receiverFragment != null) {

                                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        receiverFragment.showInfoText();
                                    }
                                });
                            }

                        } else {

                            holder.headerImage.setVisibility(View.GONE);
                            String headerTitleText = context.getString(R.string.SCENARIOS_SCREEN_SUNRECEIVERS_SHUTTER_SECTION_TITLE) + ":";
                            holder.headerText.setText(headerTitleText);
                        }

                    } else {

                        // For a non-favorite header in temp-device mode, or with a plan type not
                        // matched below, neither text nor image is set, so a recycled holder keeps
                        // the previous header's content.
                        if (fragment != null) {

                            if (planType == 50) {

                                holder.headerImage.setVisibility(View.GONE);

                                String headerTitleText = context.getString(R.string.SCENARIOS_SCREEN_EDIT_SENSOR_OTHER_SENSORS) + ":";
                                holder.headerText.setText(headerTitleText);
                            }

                        } else if (receiverFragment != null) {

                            if (planType == 50) {

                                holder.headerImage.setVisibility(View.GONE);

                                String headerTitleText = context.getString(R.string.SCENARIOS_SCREEN_EDIT_RECEIVERS_OTHER_RECEIVERS) + ":";
                                holder.headerText.setText(headerTitleText);

                            } else if (planType == 51) {

                                holder.headerImage.setVisibility(View.GONE);

                                String headerTitleText = context.getString(R.string.SCENARIOS_SCREEN_SUNRECEIVERS_BLINDS_SECTION_TITLE) + ":";
                                holder.headerText.setText(headerTitleText);
                            }
                        }
                    }

                    break;

                case VIEW_TYPE_SELECT_ALL:

                    // The tap flips the active fragment's allSelect flag and then calls selectAll
                    // with this row node's profile; receiver mode is checked first. Example:
                    // allSelect false before the tap becomes true, then selectAll runs with that
                    // profile.
                    holder.selectAllLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (receiverFragment != null) {

                                if (receiverFragment.allSelect) {

                                    receiverFragment.allSelect = false;
                                } else {

                                    receiverFragment.allSelect = true;
                                }

                                receiverFragment.selectAll(node.getProfile());
                            } else if (addTempDeviceSelectionFragment != null) {

                                if (addTempDeviceSelectionFragment.allSelect) {

                                    addTempDeviceSelectionFragment.allSelect = false;
                                } else {

                                    addTempDeviceSelectionFragment.allSelect = true;
                                }

                                addTempDeviceSelectionFragment.selectAll(node.getProfile());
                            }
                        }
                    });

                    break;
            }
        }
    }

    @Override
    public int getItemCount() {

        return nodes.size();
    }

    /**
     * Holds the child views of one row; only the fields for its view type are looked up and the
     * rest stay null, so binding code may touch only the fields of the matching type.
     */
    public class DiaryObject extends RecyclerView.ViewHolder {

        int viewType = VIEW_TYPE_UNDEFINED;

        ImageView nodeImage;
        TextView nodeName;
        TextView nodeInGroups;
        MaterialCardView cardView;
        RadioButton radioButton;
        CheckBox checkBox;
        LinearLayout parentLayout;

        LinearLayout selectAllLayout;

        ImageView headerImage;
        TextView headerText;

        public DiaryObject(View view, int viewType) {
            super(view);

            this.viewType = viewType;

            switch (viewType) {

                case VIEW_TYPE_NORMAL:

                    nodeImage = view.findViewById(R.id.device_icon);
                    nodeName = view.findViewById(R.id.device_name);
                    nodeInGroups = view.findViewById(R.id.device_info);
                    cardView = view.findViewById(R.id.material_cardview);
                    parentLayout = view.findViewById(R.id.parent_layout);
                    radioButton = view.findViewById(R.id.radio_button);
                    checkBox = view.findViewById(R.id.checkbox);

                    break;

                case VIEW_TYPE_HEADER:

                    parentLayout = view.findViewById(R.id.device_header_parent_layout);
                    headerImage = view.findViewById(R.id.header_image);
                    headerText = view.findViewById(R.id.header_text);

                    break;

                case VIEW_TYPE_SELECT_ALL:

                    selectAllLayout = view.findViewById(R.id.device_select_all_layout);

                    break;
            }
        }

        /**
         * Replaces any earlier listener on the row, so a recycled holder reports the node it was
         * last bound to, along with the shared cardViews list.
         */
        public void bind(final Node node, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(node, cardView, cardViews);
                }
            });
        }
    }

    /**
     * Receives the tapped node, its card (null for header and select-all rows) and the shared list
     * of bound cards.
     */
    public interface OnItemClickListener {

        void onItemClick(Node node, MaterialCardView cardView, ArrayList<MaterialCardView> cardViews);
    }


    /**
     * Empties the caller's list as well, since the adapter keeps the same reference; cardViews is
     * left unchanged.
     */
    public void clear() {

        nodes.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller affect what later clicks
     * receive.
     */
    public ArrayList<MaterialCardView> getCardviews() {

        return cardViews;
    }

    /**
     * Appends after the current entries and redraws all rows; header and select-all rows appear
     * only where marker nodes with ID -2 or -3 sit in newNodes.
     */
    public void addAll(ArrayList<Node> newNodes) {

        nodes.addAll(newNodes);
        notifyDataSetChanged();
    }

    public ArrayList<Node> getNodes() {

        return nodes;
    }
}
