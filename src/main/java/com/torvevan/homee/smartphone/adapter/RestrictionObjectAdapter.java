/*
 * Shows a RecyclerView list of dashboard elements (nodes, groups, homeegrams, plans, smart
 * widgets, users and a header), each with its current restriction level icon, and lets a tap
 * change that level. getItemViewType maps each element to a view type, onCreateViewHolder inflates
 * a layout for that type, AssistantObject looks up the views that type needs, and onBindViewHolder
 * fills them and attaches a row click listener. A click opens showListPopUpWindow, whose four
 * level rows send the chosen level, 0 to 3, through APICoreCommunication. Rows share two pieces of
 * adapter state: the one tracked popup window, and the showUser flag, which binding a user row
 * sets and which picks the API call that later popups make.
 */
package com.torvevan.homee.smartphone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

/**
 * Covers the null-root inflate in showListPopUpWindow, where a PopupWindow layout has no parent
 * ViewGroup to pass.
 */
@SuppressLint("InflateParams")
public class RestrictionObjectAdapter extends RecyclerView.Adapter <RestrictionObjectAdapter.AssistantObject> {

    /**
     * Starts false and is set true the first time any user row is bound. Nothing in the adapter
     * resets it, so from then on every popup, from any row, calls updateSingleRestriction instead
     * of updateSingleRestrictionWithUserID.
     */
    private boolean showUser = false;
    /**
     * View type codes are returned by getItemViewType and switched on in onCreateViewHolder,
     * onBindViewHolder and AssistantObject. Each must be distinct, and 0 doubles as the fallback
     * for elements that match no type.
     */
    public static final int VIEW_TYPE_UNDEFINED = 0;
    public static final int VIEW_TYPE_NODE = 1;
    public static final int VIEW_TYPE_HOMEEGRAM = 2;
    public static final int VIEW_TYPE_GROUP = 3;
    private static final int VIEW_TYPE_PLAN = 5;
    private static final int VIEW_TYPE_SMARTIWIDGET = 4;
    private static final int VIEW_TYPE_HEADER = 7;
    private static final int VIEW_TYPE_USER = 6;


    /**
     * Only the most recently opened popup is held here. Row click listeners read it to decide
     * whether a tap closes the open popup or opens a new one, and the level listeners dismiss it.
     */
    private PopupWindow homeeIconsPopUpWindow;
    /**
     * Overwritten by every onCreateViewHolder call; it only carries the freshly inflated row into
     * the new holder.
     */
    View view;

    /**
     * Held by reference from the constructor, so positions index straight into the caller's list
     * and getItemCount reports its current size.
     */
    private ArrayList<DashboardGroupElement> dashboardGroupElements;

    Activity activity;

    private Context context;
    /**
     * Text shown in every header row.
     */
    private String description;

    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first true predicate wins, so an element that reports both
        // isNodeObject and isHeader is drawn as a node row.
        DashboardGroupElement _dashboardGroupElement = dashboardGroupElements.get(position);
        int viewType;

        if (_dashboardGroupElement.isNodeObject()){
            viewType = VIEW_TYPE_NODE;
        } else if (_dashboardGroupElement.isHomeegramObject()){
            viewType = VIEW_TYPE_HOMEEGRAM;
        } else if (_dashboardGroupElement.isGroupObject()){
            viewType = VIEW_TYPE_GROUP;
        } else if (_dashboardGroupElement.isSmartWidgetObject()){
            viewType = VIEW_TYPE_SMARTIWIDGET;
        } else if (_dashboardGroupElement.isPlanObject()){
            viewType = VIEW_TYPE_PLAN;
        } else if (_dashboardGroupElement.isUserObject()){
            viewType = VIEW_TYPE_USER;
        } else if (_dashboardGroupElement.isHeader()){
            viewType = VIEW_TYPE_HEADER;
        } else {
            // Elements matching none of the checks get the empty list_row_with_no_content layout
            // and bind nothing.
            viewType = VIEW_TYPE_UNDEFINED;
        }

        return viewType;
    }

    /**
     * Stores the arguments without copying or checking them; the list must not be null because
     * getItemCount and getItemViewType call into it directly.
     */
    public RestrictionObjectAdapter(Context context, ArrayList <DashboardGroupElement> dashboardGroupElements, Activity activity, String description) {
        this.dashboardGroupElements = dashboardGroupElements;
        this.activity = activity;
        this.context = context;
        this.description = description;
    }

    @NonNull
    @Override
    public RestrictionObjectAdapter.AssistantObject onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All five object types share one icon-text layout, so AssistantObject can look up the
        // same view IDs for them; user and header rows get their own layouts.
        switch (viewType){
            case VIEW_TYPE_UNDEFINED:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_with_no_content, parent, false);
                break;
            }

            case VIEW_TYPE_GROUP:
            case VIEW_TYPE_NODE:
            case VIEW_TYPE_HOMEEGRAM:
            case VIEW_TYPE_SMARTIWIDGET:
            case VIEW_TYPE_PLAN:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_icon_text_and_textview_layout, parent, false);
                break;
            }

            case VIEW_TYPE_USER:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_object_name_and_spinner_layout, parent, false);
                break;
            }

            case VIEW_TYPE_HEADER:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_to_add_general_list_view_header_layout, parent, false);
                break;
            }
            // Unknown codes fall back to the empty row, matching VIEW_TYPE_UNDEFINED.
            default:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_with_no_content, parent, false);
                break;
            }
        }

        // The type is stored in the holder so onBindViewHolder switches on it without recomputing
        // it from the element.
        return new AssistantObject(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AssistantObject holder, int position) {
        DashboardGroupElement _dashboardGroupElement = dashboardGroupElements.get(position);

        // Computed once per bind and captured by the click listeners: with 5 elements, only
        // position 4 gives true. It is passed on to showListPopUpWindow.
        final boolean isLast = position == dashboardGroupElements.size() - 1;

        // A null element skips all binding, so a recycled holder keeps the text, icon and click
        // listener from the row it last showed.
        if (_dashboardGroupElement != null ) {

            // Works on a deep copy so the values captured by the click listeners below stay as
            // they were at bind time, even if the list element changes later.
            _dashboardGroupElement = _dashboardGroupElement.getDeepValueCopy();

            switch (holder.viewType) {

                case VIEW_TYPE_UNDEFINED: {
                    break;
                }
                case VIEW_TYPE_NODE: {
                    final Node _node = _dashboardGroupElement.getNode().getDeepValueCopy();

                    // Each object row follows the same steps: icon, name, info text, restriction
                    // icon from getRestrictionLevel, then a click listener that captures the
                    // object ID, a type label and the element's user ID.
                    HelperFunctionsForNodes.setNodeIconMonochrome(holder.objectIcon, _node, this.context);

                    holder.objectName.setText(_dashboardGroupElement.getName());

                    // The info line lists the groups the node belongs to, built by the helper from
                    // the node ID.
                    String _groupLayout = HelperFunctionsForNodes.getGroupsInThatThisNodeExists(_node.getNodeID(), context);

                    holder.objectInfoText.setText(_groupLayout);

                    //Restriction
                    final int restriction = _dashboardGroupElement.getRestrictionLevel();
                    final int userID = _dashboardGroupElement.getUserID();

                    IconManager.setRestrictionImage(holder.restrictionImage, context, restriction);

                    holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Acts as a toggle: if a popup is open, this tap only closes it, and a
                            // second tap opens a fresh one for this row.
                            if (homeeIconsPopUpWindow != null && homeeIconsPopUpWindow.isShowing()) {
                                homeeIconsPopUpWindow.dismiss();
                            } else {
                                // The type label "node" travels in the objectName parameter and
                                // reaches the API call unchanged.
                                showListPopUpWindow(v, context, _node.getNodeID(), "node", userID, isLast);
                            }
                        }

                    });

                    break;
                }

                case VIEW_TYPE_GROUP: {
                    final Group _group = _dashboardGroupElement.getGroup().getDeepValueCopy();

                    HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(holder.objectIcon, _group, context);

                    holder.objectName.setText(_dashboardGroupElement.getName());

                    // Setting an empty string clears info text left over from a recycled row.
                    String groupLayout = "";
                    holder.objectInfoText.setText(groupLayout);

                    //Restriction
                    final int restriction = _dashboardGroupElement.getRestrictionLevel();
                    final int userID = _dashboardGroupElement.getUserID();

                    IconManager.setRestrictionImage(holder.restrictionImage, context, restriction);

                    holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (homeeIconsPopUpWindow != null && homeeIconsPopUpWindow.isShowing()) {
                                homeeIconsPopUpWindow.dismiss();
                            } else {
                                showListPopUpWindow(v, context, _group.getGroupID(), "group", userID, isLast);
                            }
                        }
                    });

                    break;
                }

                case VIEW_TYPE_HOMEEGRAM: {
                    final Homeegram _homeegram = _dashboardGroupElement.getHomeegram().getDeepValueCopy();

                    HelperFunctionsForHomeegrams.setMonochronHomeegramIconForHomeegrams(holder.objectIcon, _homeegram, context);

                    holder.objectName.setText(_dashboardGroupElement.getName());

                    // The helper writes the list of nodes, groups and homeegrams this homeegram
                    // uses straight into the info TextView.
                    HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(_homeegram,
                            null, holder.objectInfoText, false, true, false, context);

                    //Restriction
                    final int restriction = _dashboardGroupElement.getRestrictionLevel();
                    final int userID = _dashboardGroupElement.getUserID();

                    IconManager.setRestrictionImage(holder.restrictionImage, context, restriction);

                    holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (homeeIconsPopUpWindow != null && homeeIconsPopUpWindow.isShowing()) {
                                homeeIconsPopUpWindow.dismiss();
                            } else {
                                showListPopUpWindow(v, context, _homeegram.getHomeegramID(), "homeegram", userID, isLast);
                            }
                        }

                    });

                    break;
                }

                case VIEW_TYPE_PLAN: {
                    final Plan _plan = _dashboardGroupElement.getPlan().getDeepCopyValue();

                    IconManager.setPlanMonochromeIcon(holder.objectIcon, _plan, this.context);

                    // Plan names are decoded with Functions.decodeUTF before display, unlike the
                    // node, group and homeegram rows, which show the element's own getName.
                    holder.objectName.setText(Functions.decodeUTF(_plan.getName()));

                    // The info line is the plan type string that PlanManager builds from the plan.
                    String planString = PlanManager.getPlanTypeString(_plan, this.context);

                    holder.objectInfoText.setText(planString);

                    //Restriction
                    final int restriction = _dashboardGroupElement.getRestrictionLevel();
                    final int userID = _dashboardGroupElement.getUserID();

                    IconManager.setRestrictionImage(holder.restrictionImage, context, restriction);

                    holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (homeeIconsPopUpWindow != null && homeeIconsPopUpWindow.isShowing()) {
                                homeeIconsPopUpWindow.dismiss();
                            } else {
                                showListPopUpWindow(v, context, _plan.getPlanID(), "plan", userID, isLast);
                            }
                        }

                    });

                    break;
                }

                case VIEW_TYPE_SMARTIWIDGET: {
                    // Smart widgets are stored as Group objects, so the ID comes from getGroupID
                    // and the popup is sent the "group" label, the same as group rows.
                    final Group _smartWidget = _dashboardGroupElement.getGroup().getDeepValueCopy();

                    HelperFunctionsForGroups.setDashboardMonoochromeGroupIcon(holder.objectIcon, _smartWidget);

                    String groupName = Functions.decodeUTF(_smartWidget.getGroupName());

                    // The raw, undecoded name is compared case-insensitively with "default". On a
                    // match the decoded name is replaced by the name DashboardManager derives, so
                    // a group named "Default" shows that derived name instead.
                    if (_smartWidget.getGroupName().equalsIgnoreCase("default")) {
                        groupName = DashboardManager.getDashboardGroupName(_smartWidget, this.context);
                    }

                    holder.objectName.setText(groupName);

                    // The info line is the localized smart widget label, a space, then the
                    // DashboardManager name, whatever the group's own name is.
                    String groupLayout = context.getString(R.string.GENERAL_SMARTWIDGET) + " " + DashboardManager.getDashboardGroupName(_smartWidget, context);

                    holder.objectInfoText.setText(groupLayout);

                    //Restriction
                    final int restriction = _dashboardGroupElement.getRestrictionLevel();
                    final int userID = _dashboardGroupElement.getUserID();

                    IconManager.setRestrictionImage(holder.restrictionImage, context, restriction);

                    holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (homeeIconsPopUpWindow != null && homeeIconsPopUpWindow.isShowing()) {
                                homeeIconsPopUpWindow.dismiss();
                            } else {
                                showListPopUpWindow(v, context, _smartWidget.getGroupID(), "group", userID, isLast);
                            }
                        }

                    });

                    break;
                }

                case VIEW_TYPE_USER: {
                    // Switches every popup this adapter opens afterwards to the
                    // updateSingleRestriction call; see showUser.
                    showUser = true;

                    // The user is looked up from local data by the element's user ID. Its
                    // getUserID result is what the popup gets, and StringManager builds the shown
                    // name from it.
                    final User _user = APILocalData.getAPILocalDataReference(this.context).getUser(_dashboardGroupElement.getUserID());

                    String userName = StringManager.getUserName(_user, this.context);

                    holder.objectName.setText(userName);

                    //Restriction
                    final int restriction = _dashboardGroupElement.getRestrictionLevel();

                    IconManager.setRestrictionImage(holder.restrictionImage, context, restriction);

                    // Unlike object rows, user rows pass the element's name rather than a fixed
                    // type label, along with its object ID and the looked-up user's ID.
                    final String objectName = _dashboardGroupElement.getName();
                    final int objectID = _dashboardGroupElement.getObjectID();
                    // A second final copy of isLast for the listener below, which passes it to the
                    // popup as the other rows do.
                    final boolean finalIsLast = isLast;

                    holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (homeeIconsPopUpWindow != null && homeeIconsPopUpWindow.isShowing()) {
                                homeeIconsPopUpWindow.dismiss();
                            } else {
                                showListPopUpWindow(v, context, objectID, objectName, _user.getUserID(), finalIsLast);
                            }
                        }

                    });
                    break;
                }
                case VIEW_TYPE_HEADER: {

                    // Header rows show only the adapter-wide description, so every header shows
                    // the same text.
                    holder.generalHeaderDescriptionText.setText(description);

                    break;
                }

                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dashboardGroupElements.size();
    }

    /**
     * Holds the row views for one view type. Only the fields that type's layout needs are looked
     * up and the rest stay null, and onBindViewHolder touches only those set for the holder's
     * type.
     */
    public class AssistantObject extends RecyclerView.ViewHolder {

        /**
         * Set from the constructor and read by onBindViewHolder; undefined holders keep 0 and
         * leave every view field null.
         */
        int viewType = VIEW_TYPE_UNDEFINED;

        private TextView objectName, objectInfoText;
        private ImageView objectIcon;
        private RelativeLayout rowLayout;
        private ImageView restrictionImage;

        public TextView generalHeaderDescriptionText;

        public AssistantObject(View view, int viewType) {
            super(view);

            this.viewType = viewType;

            switch (viewType){
                case VIEW_TYPE_NODE:
                case VIEW_TYPE_HOMEEGRAM:
                case VIEW_TYPE_GROUP:
                case VIEW_TYPE_PLAN:
                case VIEW_TYPE_SMARTIWIDGET:{
                    rowLayout = view.findViewById(R.id.list_row_icon_text_and_toggle_button_layout);
                    objectName = view.findViewById(R.id.list_row_icon_text_and_toggle_button_name_text);
                    objectInfoText = view.findViewById(R.id.list_row_icon_text_and_check_box_description_text);
                    objectIcon = view.findViewById(R.id.list_row_icon_text_and_toggle_button_imageview);

                    // Restriction icon slot, filled by IconManager.setRestrictionImage during
                    // bind.
                    restrictionImage = view.findViewById(R.id.list_row_icon_text_and_textview_end);

                    break;
                }
                case VIEW_TYPE_USER:{
                    // User rows look up the same view IDs but skip the info text and object icon,
                    // which the user bind never sets.
                    rowLayout = view.findViewById(R.id.list_row_icon_text_and_toggle_button_layout);
                    objectName = view.findViewById(R.id.list_row_icon_text_and_toggle_button_name_text);
                    restrictionImage = view.findViewById(R.id.list_row_icon_text_and_textview_end);
                    break;
                }
                case VIEW_TYPE_HEADER: {
                    // Header holders only get this one text view; the row has no click listener,
                    // so tapping it opens no popup.
                    generalHeaderDescriptionText = view.findViewById(R.id.list_row_node_to_add_general_list_view_header_description_text);
                    break;
                }
            }
        }
    }

    /**
     * Builds a new popup on each call, replacing the one held in homeeIconsPopUpWindow, and
     * anchors it to the tapped row. Its four level rows each send one restriction level, 0 to 3,
     * with the captured user ID, label and object ID, then close the popup.
     */
    private void showListPopUpWindow(final View view, final Context context, final int objectID,
                                     final String objectName,
                                     final int userID,
                                     final boolean isLast){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.restrictions_popup, null);

        // Wrap-content size lets the popup take the size of the restrictions_popup layout.
        homeeIconsPopUpWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable settings let the popup take input focus and receive
        // touches outside its bounds.
        homeeIconsPopUpWindow.setFocusable(true);
        homeeIconsPopUpWindow.setOutsideTouchable(true);

        // A transparent background drawable lets the layout's own look show through.
        homeeIconsPopUpWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        homeeIconsPopUpWindow.setElevation(50);

        // The offsets move the popup 10 pixels left and 480 pixels up from where a plain drop-down
        // under the row would sit. It is shown before the level rows are looked up, which works
        // because the layout is already inflated.
        homeeIconsPopUpWindow.showAsDropDown(view, -10, -480);

        RelativeLayout restrictionLevel0Layout = layout.findViewById(R.id.restriction_level_0_layout);
        RelativeLayout restrictionLevel1Layout = layout.findViewById(R.id.restriction_level_1_layout);
        RelativeLayout restrictionLevel2Layout = layout.findViewById(R.id.restriction_level_2_layout);
        RelativeLayout restrictionLevel3Layout = layout.findViewById(R.id.restriction_level_3_layout);

        // Each level listener reads showUser at click time, not when the popup opens, so a user
        // row bound in between changes which API call is made. The simulation mode flag comes from
        // AppSettings on every click.
        restrictionLevel0Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showUser){
                    APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), userID, objectName, objectID, 0);
                } else {
                    APICoreCommunication.getAPIReference(context).updateSingleRestriction(AppSettings.getSettingsRef().getIsSimulationMode(), userID, objectName, objectID, 0);
                }
                // The list row's restriction icon is not updated here; it changes only when the
                // row is bound again from updated list data.
                homeeIconsPopUpWindow.dismiss();
            }
        });

        // Same branch as level 0, sending 1; the four listeners differ only in the level they
        // pass.
        restrictionLevel1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showUser){
                    APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), userID, objectName, objectID, 1);
                } else {
                    APICoreCommunication.getAPIReference(context).updateSingleRestriction(AppSettings.getSettingsRef().getIsSimulationMode(), userID, objectName, objectID, 1);
                }

                homeeIconsPopUpWindow.dismiss();
            }
        });

        restrictionLevel2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showUser){
                    APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), userID, objectName, objectID, 2);
                } else {
                    APICoreCommunication.getAPIReference(context).updateSingleRestriction(AppSettings.getSettingsRef().getIsSimulationMode(), userID, objectName, objectID, 2);
                }

                homeeIconsPopUpWindow.dismiss();
            }
        });

        // Level 3 is the highest the popup offers, so values above it cannot be sent from this
        // adapter.
        restrictionLevel3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showUser){
                    APICoreCommunication.getAPIReference(context).updateSingleRestrictionWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), userID, objectName, objectID, 3);
                } else {
                    APICoreCommunication.getAPIReference(context).updateSingleRestriction(AppSettings.getSettingsRef().getIsSimulationMode(), userID, objectName, objectID, 3);
                }

                homeeIconsPopUpWindow.dismiss();
            }
        });
    }

}
