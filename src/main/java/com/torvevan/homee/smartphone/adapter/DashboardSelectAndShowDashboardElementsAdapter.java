/*
 * Adapts a list of DashboardGroupElement rows into RecyclerView rows for dashboard selection and
 * editing screens. getItemViewType takes the element's own view type if it has one, and otherwise
 * derives a type from its header, footer and node flags. onCreateViewHolder inflates a layout for
 * that type, in some cases chosen by the simple class name of the host activity or fragment. The
 * holder then looks up only the child views that layout needs, and onBindViewHolder fills them
 * from the element. Row taps write the selection back into the elements, or add and remove
 * dashboard tiles through static DashboardFragment methods; the more-button popups open a detail
 * screen or remove a tile.
 */
package com.torvevan.homee.smartphone.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.elements.TileElement;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardEditDashboardFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectSmartWidgetFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardTileOnClickFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardEditDashboardFragment;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.homescreen_widget.HomescreenWidgetFirstConfigurationActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One adapter serves plain selection rows (node, homeegram, group, headers, footer) and dashboard
 * rows (smart widgets and selected nodes, homeegrams, groups and plans), and switches on the view
 * type in both create and bind.
 */
public class DashboardSelectAndShowDashboardElementsAdapter extends RecyclerView.Adapter<DashboardSelectAndShowDashboardElementsAdapter.DashboardSelectAndEditGroupsAdapterViewHolder> {
    private static final String TAG = "DashboardEditGroup";
    /**
     * Holds the row view inflated most recently; every branch of onCreateViewHolder assigns it
     * before it is passed to the new holder.
     */
    View v;
    /**
     * Rows in display order, kept as the list the caller passed in; a position indexes into it for
     * the view type, for binding and for the count.
     */
    private ArrayList<DashboardGroupElement> _data;
    private static AlertDialog alertDialog;

    /**
     * Host fragment. Its activity's simple class name, and its own, choose layouts; it also
     * supplies strings, resources and the activity for the popup menus.
     */
    private Fragment fragment;
    /**
     * Used for drawables, plan type labels and localized default group names.
     */
    Context context;

    //Views Types
    public static final int VIEW_TYPE_UNDEFINED = 0;
    /**
     * getItemViewType derives types 1 to 6 from element flags; 0 means nothing matched and gets
     * the empty row layout.
     */
    public static final int VIEW_TYPE_NODE = 1;
    public static final int VIEW_TYPE_HOMEEGRAM = 2;
    public static final int VIEW_TYPE_GROUP = 3;
    public static final int VIEW_TYPE_GENERAL_HEADER = 4; //header without title for gerenal headers
    public static final int VIEW_TYPE_HEADER = 5;
    public static final int VIEW_TYPE_FOOTER = 6;

    /**
     * Dashboard types are never derived from flags. An element gets one only by carrying it as its
     * own view type, which getItemViewType checks before anything else.
     */
    public static final int VIEW_DASHBOARD_SELECTED_NODES = 12;
    public static final int VIEW_DASHBOARD_SELECTED_HOMEEGRAMS = 13;
    public static final int VIEW_DASHBOARD_SELECTED_GROUPS = 14;
    public static final int VIEW_DASHBOARD_SELECTED_PLANS = 32;
    public static final int VIEW_DASHBOARD_ACTIVE_SMART_WIDGETS = 11;
    public static final int VIEW_HEADER_ACTIVE_DASHBOARD_GROUPS = 16;
    public static final int VIEW_HEADER_CREATE_NEW_DASHBOARD_GROUP = 17;

    /**
     * Set to true by onCreateViewHolder when it inflates a dashboard layout that has a description
     * line; nothing sets it back to false, and bind fills description text only while it is true.
     */
    boolean showDescription = false;

    /**
     * showCheckBoxes picks the dashboard row mode: the check box mirrors the selection, or
     * selected rows swap the box for a more button and unselected rows are hidden.
     */
    public DashboardSelectAndShowDashboardElementsAdapter(ArrayList<DashboardGroupElement> data, Fragment fragment, boolean showCheckBoxes) {
        this.showCheckBoxes = showCheckBoxes;
        this._data = data;

        this.fragment = fragment;
        // Read once here, so the fragment should already be attached when the adapter is built, or
        // the context is null.
        context = fragment.getContext();

    }

    /**
     * Picks the row type from the element at this position; onCreateViewHolder and the holder
     * constructor both switch on the value returned.
     */
    @Override
    public int getItemViewType(int position) {
        DashboardGroupElement dashboardGroupElement;

        // A position outside the list throws, as ArrayList.get does.
        dashboardGroupElement = _data.get(position);

        // An explicit view type wins. Otherwise the checks run in the order header, general
        // header, footer, node, header subtype 2, and the first match decides. Example: view type
        // 0 with isHeader true returns 5, even if isFooter is also true.
        if (dashboardGroupElement.getViewType() != VIEW_TYPE_UNDEFINED) {
            return dashboardGroupElement.getViewType();
        } else if (dashboardGroupElement.isHeader()) {
            return VIEW_TYPE_HEADER;
        } else if (dashboardGroupElement.isGeneralListViewHeader()) {
            return VIEW_TYPE_GENERAL_HEADER;
        } else if (dashboardGroupElement.isFooter()) {
            return VIEW_TYPE_FOOTER;
        } else if (dashboardGroupElement.isNodeObject()) {
            return VIEW_TYPE_NODE;
        } else if (dashboardGroupElement.getHeaderSubType() == 2) {
            return VIEW_HEADER_CREATE_NEW_DASHBOARD_GROUP;
        } else {
            return VIEW_TYPE_UNDEFINED;
        }
    }

    /**
     * Inflates a layout per view type. Several types use different layouts depending on which
     * screen hosts the list, and the holder constructor must pick its view ids in step with this
     * choice.
     */
    @Override
    public DashboardSelectAndEditGroupsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        switch (viewType) {
            // Type 0 and any type not listed below, such as 17, get the row with no content.
            case VIEW_TYPE_UNDEFINED:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_with_no_content, parent, false);
                break;
            case VIEW_TYPE_NODE:
            case VIEW_TYPE_HOMEEGRAM:
            case VIEW_TYPE_GROUP:
                // Only the widget configuration activity gets the layout with an icon. The test
                // compares simple class names, and the holder constructor repeats the same test so
                // that it uses the matching view ids.
                if (fragment.getActivity().getClass().getSimpleName().equals(HomescreenWidgetFirstConfigurationActivity.class.getSimpleName())) {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_row_icon_and_text_and_check_box_layout, parent, false);
                } else {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_row_text_and_check_box_layout, parent, false);
                }
                break;
            case VIEW_TYPE_GENERAL_HEADER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_wifi_layout_without_progressbar_header, parent, false);
                break;
            case VIEW_TYPE_HEADER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, parent, false);
                break;
            case VIEW_TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_footer_for_listviews_with_commit_button, parent, false);
                break;
            case VIEW_DASHBOARD_ACTIVE_SMART_WIDGETS:
                // The edit screen and the smart widget selection screen get the dashboard layout
                // with a description line and turn on showDescription; any other host gets the
                // plain icon, text and check box layout.
                if (fragment.getActivity().getClass().getSimpleName().equals(DashboardEditDashboardFragmentActivity.class.getSimpleName()) ||
                        fragment.getActivity().getClass().getSimpleName().equals(DashboardSelectSmartWidgetFragmentActivity.class.getSimpleName())) {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_row_icon_text_and_check_box_layout_for_dashboard, parent, false);
                    showDescription = true;
                } else {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_row_icon_text_and_check_box_layout, parent, false);
                }
                break;
            // The header text is set here at inflation time, because the holder looks up no views
            // for this type and bind has no case for it.
            case VIEW_HEADER_ACTIVE_DASHBOARD_GROUPS:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, parent, false);
                TextView headerName_TextView = (TextView) v.findViewById(R.id.list_row_text_and_check_box_header_name_text);
                headerName_TextView.setText(fragment.getString(R.string.DASHBOARD_SCREEN_EDIT_SECTIONHEADER_SELECTEDELEMENTS));
                break;
            // Three layouts are possible. A host activity of the edit activity class gets the
            // phone dashboard layout. Otherwise a host fragment of the edit fragment class gets
            // the tablet layout. Both of these turn on showDescription, and any other host gets
            // the plain layout. The holder reads the same view ids whichever layout was chosen.
            case VIEW_DASHBOARD_SELECTED_NODES:
            case VIEW_DASHBOARD_SELECTED_HOMEEGRAMS:
            case VIEW_DASHBOARD_SELECTED_GROUPS:
            case VIEW_DASHBOARD_SELECTED_PLANS:
                //check if we are in the dashboard edit screen
                if (fragment.getActivity().getClass().getSimpleName().equals(DashboardEditDashboardFragmentActivity.class.getSimpleName())) {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_row_icon_text_and_check_box_layout_for_dashboard, parent, false);
                    showDescription = true;

                    //check if we get the dashboard fragment in the tablet screen
                } else if (fragment.getClass().getSimpleName().equals(DashboardEditDashboardFragment.class.getSimpleName())) {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_row_icon_text_and_check_box_layout_for_dashboard_tablet, parent, false);
                    showDescription = true;
                } else {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_row_icon_text_and_check_box_layout, parent, false);
                }
                break;
            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_with_no_content, parent, false);
        }

        // The holder keeps viewType, so bind switches on the type it was built for and does not
        // recompute it from the element.
        return new DashboardSelectAndEditGroupsAdapterViewHolder(v, viewType);
    }

    /**
     * Fills a recycled holder from the element at this position. It also attaches click listeners
     * that change the element's selected flag or the dashboard tiles, so data and views are only
     * in step while the element stays at this position.
     */
    @Override
    public void onBindViewHolder(final DashboardSelectAndEditGroupsAdapterViewHolder holder, int position) {

        // Final so that the click listeners below can capture the element bound at this moment.
        final DashboardGroupElement currentItem = _data.get(position);

        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (currentItem != null) {
            // An earlier bind may have set this layout to GONE for an unselected element.
            // Resetting it to visible first lets a reused holder show a selected element again.
            if (holder.dashboardActiveGroupsLayout != null) {
                holder.dashboardActiveGroupsLayout.setVisibility(View.VISIBLE);
            }
            //general settings for all listview rows
            switch (holder.viewType) {
                case VIEW_TYPE_UNDEFINED:

                    break;
                case VIEW_TYPE_NODE:
                case VIEW_TYPE_HOMEEGRAM:
                case VIEW_TYPE_GROUP:

                    // The name goes through Functions.decodeUTF before it is shown. The icon field
                    // is set only in the widget configuration layout, which is why each branch
                    // checks it for null.
                    if (holder.viewType == VIEW_TYPE_NODE) {
                        holder.groupAndNodesAndHomeegramsViewNameText.setText(Functions.decodeUTF(currentItem.getNode().getName()));
                        if (holder.groupAndNodesAndHomeegramsViewIcon != null) {
                            HelperFunctionsForNodes.setNodeIconMonochrome(holder.groupAndNodesAndHomeegramsViewIcon, currentItem.getNode(), fragment.getActivity());
                        }
                    } else if (holder.viewType == VIEW_TYPE_HOMEEGRAM) {
                        holder.groupAndNodesAndHomeegramsViewNameText.setText(Functions.decodeUTF(currentItem.getHomeegram().getName()));
                        if (holder.groupAndNodesAndHomeegramsViewIcon != null) {
                            HelperFunctionsForHomeegrams.setMonochronHomeegramIconForHomeegrams(holder.groupAndNodesAndHomeegramsViewIcon, currentItem.getHomeegram(), context);
                        }
                    } else {
                        holder.groupAndNodesAndHomeegramsViewNameText.setText(Functions.decodeUTF(currentItem.getGroup().getGroupName()));
                        if (holder.groupAndNodesAndHomeegramsViewIcon != null) {
                            HelperFunctionsForGroups.setMonoGroupIcon(holder.groupAndNodesAndHomeegramsViewIcon, currentItem.getGroup());
                        }
                    }
                    // The box shows the stored selection. The holder made the box not clickable,
                    // so the row click below is the only way to toggle it.
                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(currentItem.isSelected());

                    // A row tap flips the box and copies the new state into the element, so the
                    // caller reads the chosen rows from the list afterwards. Example: element
                    // unselected, tap, box checked, setSelected(true).
                    holder.groupAndNodesAndHomeegramsViewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.groupAndNodesAndHomeegramsViewCheckBox != null) {
                                if (holder.groupAndNodesAndHomeegramsViewCheckBox.isChecked()) {
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(false);
                                } else {
                                    holder.groupAndNodesAndHomeegramsViewCheckBox.setChecked(true);
                                }
                                currentItem.setSelected(holder.groupAndNodesAndHomeegramsViewCheckBox.isChecked());
                            }
                        }
                    });
                    break;
                case VIEW_TYPE_GENERAL_HEADER:
                    //header without name text
                    if (holder.groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText != null) {
                        // Both texts are cleared, so the row shows as an empty spacer header. Only
                        // the header text is checked for null before both are written.
                        holder.groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText.setText("");
                        holder.groupAndNodesAndHomeegramsViewGeneralHeaderBodyText.setText("");
                    }
                    break;
                case VIEW_TYPE_HEADER:
                    // The header name is shown as stored, without decodeUTF.
                    holder.groupAndNodesAndHomeegramsViewHeaderNameText.setText(currentItem.getName());
                    break;
                case VIEW_DASHBOARD_ACTIVE_SMART_WIDGETS:
                    // The body reads only currentItem. It therefore sets the same views once for
                    // each element in _data with a non-empty name, and sets nothing if no element
                    // has one. Every element's getName must be non-null here.
                    for (DashboardGroupElement tmpRef : _data) {
                        if (!tmpRef.getName().isEmpty()) {
                            String dashboardGroupName = "";
                            //check if the group is a default group or an group from the group list - for default groups we setup the name in the correct language during runtime
                            if (currentItem.getGroup().getGroupName().equals("default")) {
                                dashboardGroupName = DashboardManager.getDashboardGroupName(currentItem.getGroup(), context);
                                holder.dashboardActiveGroupsName.setText(dashboardGroupName);
                            } else {
                                holder.dashboardActiveGroupsName.setText(Functions.decodeUTF(currentItem.getGroup().getGroupName()));
                                dashboardGroupName = getDescriptionText(currentItem);
                            }

                            //check if we have an description and if it can show
                            if (showDescription) {
                                // On the smart widget selection screen the description is the
                                // smart widget label, a space, then the suffix. Example: a light
                                // category group shows the label followed by the lights title. On
                                // the other screens only the label is shown.
                                if (fragment.getActivity().getClass().getSimpleName().equals(DashboardSelectSmartWidgetFragmentActivity.class.getSimpleName())) {
                                    holder.dashboardActiveGroupsDescription.setText((fragment.getResources().getString(R.string.GENERAL_SMARTWIDGET)) + " " + dashboardGroupName);
                                } else {
                                    holder.dashboardActiveGroupsDescription.setText((fragment.getResources().getString(R.string.GENERAL_SMARTWIDGET)));
                                }
                            }

                            //set group icon
                            HelperFunctionsForGroups.setDashboardMonoochromeGroupIcon(holder.dashboardGroupIcon, currentItem.getGroup());

                        }
                    }

                    // In check box mode the box mirrors the selection but is made not clickable,
                    // so only the row click handled by activeDashboardOnClick changes it.
                    // Otherwise a selected widget hides its box with INVISIBLE, keeping its space,
                    // and shows the more button, while an unselected widget's whole row is hidden
                    // with GONE.
                    if (showCheckBoxes) {
                        holder.dashboardActive.setClickable(false);

                        if (currentItem.isSelected()) {
                            holder.dashboardActive.setChecked(true);
                        } else {
                            holder.dashboardActive.setChecked(false);
                        }
                    } else {
                        holder.dashboardActive.setClickable(false);
                        if (currentItem.isSelected()) {
                            holder.dashboardActive.setVisibility(View.INVISIBLE);
                            holder.moreButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.dashboardActiveGroupsLayout.setVisibility(View.GONE);
                        }
                    }

                    // The listener is attached only if the more icon is visible after the steps
                    // above. Its visibility before this bind depends on the layout and on earlier
                    // binds of this holder.
                    if (holder.moreButton != null && holder.moreButton.getVisibility() == View.VISIBLE) {
                        holder.moreButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenuSmartWidget(holder.moreButton, fragment.getActivity(), currentItem);
                            }
                        });
                    }

                    // A row tap adds or removes the smart widget in both modes.
                    // activeDashboardOnClick decides which from the box's current state.
                    holder.dashboardActiveGroupsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activeDashboardOnClick(holder, currentItem);
                        }
                    });

                    break;
                // Selected node rows follow the smart widget pattern. The name and icon come from
                // currentItem and are set once for each element of this type in _data, and the
                // description is set once for each element in _data while showDescription is on.
                case VIEW_DASHBOARD_SELECTED_NODES:
                    for (DashboardGroupElement tmpRef : _data) {
                        if (tmpRef.getViewType() == VIEW_DASHBOARD_SELECTED_NODES) {
                            holder.dashboardSelectedNodesName.setText(Functions.decodeUTF(currentItem.getNode().getName()));
                            HelperFunctionsForNodes.setNodeIconMonochrome(holder.dashboardSelectedNodesIcon, currentItem.getNode(), fragment.getActivity());
                        }
                        //check if we have an description and if it can show
                        if (showDescription) {
                            holder.dashboardSelectedNodesDescription.setText((fragment.getResources().getString(R.string.GENERAL_DEVICE)));
                        }
                    }

                    // No row click listener is set for this type, so the shown code acts on the
                    // element only through the popup menu's remove action.
                    if (showCheckBoxes) {
                        if (currentItem.isSelected()) {
                            holder.dashboardActive.setChecked(true);
                        } else {
                            holder.dashboardActive.setChecked(false);
                        }
                    } else {
                        if (currentItem.isSelected()) {
                            holder.dashboardActive.setVisibility(View.INVISIBLE);
                            holder.moreButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.dashboardActiveGroupsLayout.setVisibility(View.GONE);
                        }
                    }

                    // This popup removes the node tile and then asks the host fragment, cast to
                    // the edit fragment, to refresh its adapter.
                    if (holder.moreButton != null && holder.moreButton.getVisibility() == View.VISIBLE) {
                        holder.moreButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(holder.moreButton, fragment.getActivity(), currentItem, fragment);
                            }
                        });
                    }

                    break;
                case VIEW_DASHBOARD_SELECTED_HOMEEGRAMS:
                    // Mirrors the node case, with the homeegram's name and icon and the homeegram
                    // label as description.
                    for (DashboardGroupElement tmpRef : _data) {
                        if (tmpRef.getViewType() == VIEW_DASHBOARD_SELECTED_HOMEEGRAMS) {
                            holder.dashboardSelectedHomeegramName.setText(Functions.decodeUTF(currentItem.getHomeegram().getName()));
                            HelperFunctionsForHomeegrams.setMonochronHomeegramIconForHomeegrams(holder.dashboardSelectedHomeegramIcon, currentItem.getHomeegram(), context);

                        }
                        //check if we have an description and if it can show
                        if (showDescription) {
                            holder.dashboardSelectedHomeeramsDescription.setText((fragment.getResources().getString(R.string.GENERAL_HOMEEGRAM)));
                        }
                    }

                    // Same visibility rules as the node case: in more-button mode an unselected
                    // row is hidden entirely.
                    if (showCheckBoxes) {
                        if (currentItem.isSelected()) {
                            holder.dashboardActive.setChecked(true);
                        } else {
                            holder.dashboardActive.setChecked(false);
                        }
                    } else {
                        if (currentItem.isSelected()) {
                            holder.dashboardActive.setVisibility(View.INVISIBLE);
                            holder.moreButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.dashboardActiveGroupsLayout.setVisibility(View.GONE);
                        }
                    }

                    // In the popup, the homeegram branch runs only if the element has no node,
                    // because showPopupMenu tests the node first.
                    if (holder.moreButton != null && holder.moreButton.getVisibility() == View.VISIBLE) {
                        holder.moreButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(holder.moreButton, fragment.getActivity(), currentItem, fragment);
                            }
                        });
                    }

                    break;
                // Plan rows reuse the group row views, since the holder maps plans and groups to
                // the same fields. The name shown is the element's own name, not one read from the
                // plan.
                case VIEW_DASHBOARD_SELECTED_PLANS:
                    for (DashboardGroupElement tmpRef : _data) {
                        if (tmpRef.getViewType() == VIEW_DASHBOARD_SELECTED_PLANS) {
                            holder.dashboardSelectedGroupsName.setText(Functions.decodeUTF(currentItem.getName()));
                            // The icon is found by name among the R.drawable resources through
                            // IconManager.
                            String planIconString = IconManager.getPlanMonochromeIconString(currentItem.getPlan());
                            Drawable iconDrawable = null;

                            // getResId yields -1 when no drawable matches the icon name. In that
                            // case no background is set, and the icon keeps what it already
                            // showed.
                            if (IconManager.getResId(planIconString, R.drawable.class) != -1) {
                                iconDrawable = context.getDrawable(IconManager.getResId(planIconString, R.drawable.class));
                            }

                            if (iconDrawable != null) {
                                holder.dashboardSelectedGroupIcon.setBackground(iconDrawable);
                            }
                        }
                        //check if we have an description and if it can show
                        if (showDescription) {

                            // Heating and energy plans get fixed labels, and types of 50 and above
                            // get a label from PlanManager. Any other type leaves the description
                            // text unchanged.
                            if (currentItem.getPlan().getType() == Defines.CAPlanTypeHeating) {
                                holder.dashboardSelectedGroupsDescription.setText((fragment.getResources().getString(R.string.PLANS_TYPE_HEATING)));
                            } else if (currentItem.getPlan().getType() == Defines.CAPlanTypeEnergy) {
                                holder.dashboardSelectedGroupsDescription.setText((fragment.getResources().getString(R.string.PLANS_TYPE_ENERGY)));
                            } else if (currentItem.getPlan().getType() >= 50) {
                                holder.dashboardSelectedGroupsDescription.setText(PlanManager.getPlanTypeString(currentItem.getPlan(), context));
                            }
                        }
                    }

                    // Same visibility handling as the other selected types.
                    if (showCheckBoxes) {
                        if (currentItem.isSelected()) {
                            holder.dashboardActive.setChecked(true);
                        } else {
                            holder.dashboardActive.setChecked(false);
                        }
                    } else {
                        if (currentItem.isSelected()) {
                            holder.dashboardActive.setVisibility(View.INVISIBLE);
                            holder.moreButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.dashboardActiveGroupsLayout.setVisibility(View.GONE);
                        }
                    }

                    // The remove action in showPopupMenu tests only node, homeegram and group, so
                    // for a plan element it acts only if one of those is also set.
                    if (holder.moreButton != null && holder.moreButton.getVisibility() == View.VISIBLE) {
                        holder.moreButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(holder.moreButton, fragment.getActivity(), currentItem, fragment);
                            }
                        });
                    }

                    break;
                // Selected groups show the decoded group name, the mono group icon and the group
                // label.
                case VIEW_DASHBOARD_SELECTED_GROUPS:
                    for (DashboardGroupElement tmpRef : _data) {
                        if (tmpRef.getViewType() == VIEW_DASHBOARD_SELECTED_GROUPS) {
                            holder.dashboardSelectedGroupsName.setText(Functions.decodeUTF(currentItem.getGroup().getGroupName()));
                            HelperFunctionsForGroups.setMonoGroupIcon(holder.dashboardSelectedGroupIcon, currentItem.getGroup());
                        }
                        //check if we have an description and if it can show
                        if (showDescription) {
                            holder.dashboardSelectedGroupsDescription.setText((fragment.getResources().getString(R.string.GENERAL_GROUP)));
                        }
                    }

                    if (showCheckBoxes) {
                        if (currentItem.isSelected()) {
                            holder.dashboardActive.setChecked(true);
                        } else {
                            holder.dashboardActive.setChecked(false);
                        }
                    } else {
                        if (currentItem.isSelected()) {
                            holder.dashboardActive.setVisibility(View.INVISIBLE);
                            holder.moreButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.dashboardActiveGroupsLayout.setVisibility(View.GONE);
                        }
                    }

                    // In the popup, a group with a category other than none passes through the
                    // remove branch without any change.
                    if (holder.moreButton != null && holder.moreButton.getVisibility() == View.VISIBLE) {
                        holder.moreButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(holder.moreButton, fragment.getActivity(), currentItem, fragment);
                            }
                        });
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Fixed at construction; chooses check box mode or more-button mode for all dashboard row
     * types.
     */
    private boolean showCheckBoxes;


    /**
     * Toggles a smart widget on the dashboard. The box's current state decides the direction, the
     * box and the element's selected flag change together, and a group with a positive ID is added
     * to or removed from the tiles. Example: box checked, group ID 7, so both become unselected
     * and removeTileElement gets the group.
     */
    private void activeDashboardOnClick(DashboardSelectAndEditGroupsAdapterViewHolder holder, DashboardGroupElement currentItem) {
        // Only the dashboard row types assign dashboardActive, so for plain selection rows this
        // method does nothing.
        if (holder.dashboardActive != null) {

            // Saved tiles are read from the per-home allTiles preferences under savedTiles. An
            // empty string means nothing is saved, and holder.tiles keeps its earlier value.
            String json = holder.allTiles.getString("savedTiles", "");
            if (json.length() > 0) {
                holder.tiles = DashboardManager.convertJSON(json);
            }

            //check if we have to add or to remove the smartwidget
            if (holder.dashboardActive.isChecked()) {
                //we remove the smartwidget
                holder.dashboardActive.setChecked(false);
                currentItem.setSelected(false);

                // For IDs of zero or below only the check state and the selected flag change; the
                // tiles are left alone.
                if (currentItem.getGroup().getGroupID() > 0) {
                    DashboardFragment.removeTileElement(null, null, currentItem.getGroup(), null, "");
                }

            } else {
                //we add the smartwidget
                holder.dashboardActive.setChecked(true);
                currentItem.setSelected(true);

                // Same ID rule as the removal branch.
                if (currentItem.getGroup().getGroupID() > 0) {
                    DashboardFragment.addTileElement(null, null, currentItem.getGroup(), null);
                }

            }
        }


    }

    /**
     * Maps the group's category to a localized smart widget title. Categories not listed give an
     * empty string. bind uses it as the description suffix for groups not named default, and the
     * element must carry a group.
     */
    public String getDescriptionText(DashboardGroupElement currentItem) {
        String description = "";

        if (currentItem.getGroup().getCategory() == Defines.CAGroupCategoryLight) {
            description = fragment.getString(R.string.DASHBOARD_SMART_LIGHTS_TITLE);
        } else if (currentItem.getGroup().getCategory() == Defines.CAGroupCategoryClimate) {
            description = fragment.getString(R.string.DASHBOARD_SMART_CLIMATE_TITLE);
        } else if (currentItem.getGroup().getCategory() == Defines.CAGroupCategoryDoorWindow) {
            description = fragment.getString(R.string.DASHBOARD_SMART_DOORWINDOW_TITLE);
        } else if (currentItem.getGroup().getCategory() == Defines.CAGroupCategoryAlarm) {
            description = fragment.getString(R.string.DASHBOARD_SMART_ALARMS_TITLE);
        } else if (currentItem.getGroup().getCategory() == Defines.CAGroupCategoryEnergy) {
            description = fragment.getString(R.string.DASHBOARD_SMART_ENERGY_TITLE);
        } else if (currentItem.getGroup().getCategory() == Defines.CAGroupCategoryHeating) {
            description = fragment.getString(R.string.DASHBOARD_SMART_HEATING_TITLE);
        } else if (currentItem.getGroup().getCategory() == Defines.CAGroupCategoryShutter) {
            description = fragment.getString(R.string.DASHBOARD_SMART_SHUTTERS_TITLE);
        }
        return description;
    }

    @Override
    public int getItemCount() {
        // Every entry counts, headers, footers and null entries included.
        return _data.size();
    }

    /**
     * An inner, non-static holder, so it can read the adapter's fragment. Each instance looks up
     * only the views its type needs and leaves the other fields null, which is why bind checks
     * some of them before use.
     */
    public class DashboardSelectAndEditGroupsAdapterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Per-home preferences opened in the constructor; activeDashboardOnClick reads the
         * savedTiles JSON from it.
         */
        SharedPreferences allTiles;

        //shared preferences to store the homeegram selection
        private SharedPreferences.Editor editor;
        /**
         * Filled in the constructor from the selectedHomeegrams string set, or a new empty set
         * when the key is absent.
         */
        private Set<String> visibleHomeegrams;
        private SharedPreferences sharedPreferencesHomeegrams;

        //shared preferences to store the node selection
        private Set<String> visibleNodes;
        /**
         * Opened only for selected node rows; visibleNodes is read from its selectedNodes key.
         */
        private SharedPreferences sharedPreferencesNodes;

        //shared preferences to store the group selection
        private Set<String> visibleGroups;
        /**
         * Opened for selected group and plan rows alike.
         */
        private SharedPreferences sharedPreferencesNormalGroups;

        RelativeLayout weatherLayout;
        Switch weatherButton;
        private SharedPreferences sharedPreferencesWeather;
        private boolean isWeather;
        private SharedPreferences sharedPreferencesEManager;

        private boolean isEManager;
        private SharedPreferences dashboardSharedPreferences;
        /**
         * Replaced by the parsed savedTiles JSON each time a smart widget row is toggled and the
         * saved string is non-empty.
         */
        List<TileElement> tiles;

        // General row views
        RelativeLayout groupAndNodesAndHomeegramsViewLayout;
        /**
         * Assigned only for node, homeegram and group rows; made not clickable so taps reach the
         * row listener.
         */
        private CheckBox groupAndNodesAndHomeegramsViewCheckBox;
        /**
         * Found only in the widget configuration layout; null in the text-only layout.
         */
        private ImageView groupAndNodesAndHomeegramsViewIcon;
        private TextView groupAndNodesAndHomeegramsViewNameText;
        private TextView groupAndNodesAndHomeegramsViewHeaderNameText;
        private TextView groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText;
        private TextView groupAndNodesAndHomeegramsViewGeneralHeaderBodyText;

        //dashboard elements
        private ImageView moreButton;
        /**
         * The tap target around the more icon; bind sets its listener only when the icon is
         * visible.
         */
        private RelativeLayout moreButtonLayout;

        //homeegrams
        private ImageView dashboardSelectedHomeegramIcon;
        private TextView dashboardSelectedHomeegramName;
        /**
         * The check box shared by every dashboard row type; each of those constructor branches
         * assigns it from the same view id.
         */
        private CheckBox dashboardActive;
        private TextView dashboardSelectedHomeeramsDescription;

        //groups
        private ImageView dashboardSelectedGroupIcon;
        private TextView dashboardSelectedGroupsName;
        private TextView dashboardSelectedGroupsDescription;

        //nodes
        private RelativeLayout dashboardSelectedNodesLayout;
        private ImageView dashboardSelectedNodesIcon;
        private TextView dashboardSelectedNodesName;
        private TextView dashboardSelectedNodesDescription;

        //groups for dashboard
        private RelativeLayout dashboardActiveGroupsLayout;
        /**
         * Smart widget rows only; receives the dashboard mono group icon in bind.
         */
        private ImageView dashboardGroupIcon;
        private TextView dashboardActiveGroupsName;
        private TextView dashboardActiveGroupsDescription;
        /**
         * The type this holder was built for. It never changes, because RecyclerView reuses a
         * holder only for rows of the same type.
         */
        int viewType = VIEW_TYPE_UNDEFINED;


        /**
         * Opens the allTiles preferences for every holder, whatever its type, then looks up views
         * and extra preferences per type.
         */
        public DashboardSelectAndEditGroupsAdapterViewHolder(View v, int viewType) {
            super(v);
            this.viewType = viewType;

            Context context = fragment.getContext();
            // The file name is the home's uid followed by allTiles, so each home keeps its own
            // saved tiles. Example: uid abc gives abcallTiles.
            allTiles = context.getSharedPreferences(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getUid() + "allTiles", Context.MODE_PRIVATE);

            switch (viewType) {
                case VIEW_TYPE_UNDEFINED:
                    break;
                case VIEW_TYPE_NODE:
                case VIEW_TYPE_HOMEEGRAM:
                case VIEW_TYPE_GROUP:
                    // Must give the same result as the test in onCreateViewHolder, because the two
                    // layouts use different view ids; a mismatch would make findViewById return
                    // null.
                    if (fragment.getActivity().getClass().getSimpleName().equals(HomescreenWidgetFirstConfigurationActivity.class.getSimpleName())) {
                        groupAndNodesAndHomeegramsViewLayout = v.findViewById(R.id.list_row_icon_and_text_and_check_box_layout);
                        groupAndNodesAndHomeegramsViewCheckBox = v.findViewById(R.id.list_row_icon_and_text_and_check_box_check_box);
                        groupAndNodesAndHomeegramsViewIcon = v.findViewById(R.id.list_row_icon_and_text_and_check_box_icon);
                        // Not clickable, so taps fall through to the row, whose listener flips the
                        // box and the element together.
                        groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);
                        groupAndNodesAndHomeegramsViewNameText = v.findViewById(R.id.list_row_icon_and_text_and_check_box_name_text);

                    } else {
                        // The text-only layout has no icon view, so the icon field stays null for
                        // these rows.
                        groupAndNodesAndHomeegramsViewLayout = v.findViewById(R.id.list_row_text_and_check_box_layout);
                        groupAndNodesAndHomeegramsViewCheckBox = v.findViewById(R.id.list_row_text_and_check_box_check_box);
                        groupAndNodesAndHomeegramsViewCheckBox.setClickable(false);
                        groupAndNodesAndHomeegramsViewNameText = v.findViewById(R.id.list_row_text_and_check_box_name_text);
                    }
                    break;
                case VIEW_TYPE_GENERAL_HEADER:
                    // General header rows fill both texts through these two fields.
                    groupAndNodesAndHomeegramsViewGeneralHeaderHeaderText = v.findViewById(R.id.list_row_wifi_layout_header_text);
                    groupAndNodesAndHomeegramsViewGeneralHeaderBodyText = v.findViewById(R.id.list_row_wifi_layout_body_text);
                    break;
                case VIEW_TYPE_HEADER:
                    groupAndNodesAndHomeegramsViewHeaderNameText = v.findViewById(R.id.list_row_text_and_check_box_header_name_text);
                    break;
                case VIEW_DASHBOARD_ACTIVE_SMART_WIDGETS:

                    // The Dashboard preferences and an editor are opened for smart widget rows;
                    // the toggle code itself reads allTiles.
                    dashboardSharedPreferences = fragment.getActivity().getSharedPreferences("Dashboard", Context.MODE_PRIVATE);
                    editor = dashboardSharedPreferences.edit();

                    dashboardActiveGroupsLayout = v.findViewById(R.id.list_row_icon_text_and_check_box_layout);
                    dashboardActiveGroupsName = v.findViewById(R.id.list_row_icon_text_and_check_box_name_text);
                    dashboardGroupIcon = v.findViewById(R.id.list_row_icon_text_and_check_box_name_imageview);
                    dashboardActive = v.findViewById(R.id.list_row_icon_text_and_check_box_check_box);
                    dashboardActiveGroupsDescription = v.findViewById(R.id.list_row_icon_text_and_check_box_description_text);

                    moreButton = v.findViewById(R.id.list_row_dashboard_more_button_icon);
                    moreButtonLayout = v.findViewById(R.id.list_row_dashboard_more_button);
                    break;
                case VIEW_DASHBOARD_SELECTED_NODES:
                    dashboardSelectedNodesLayout = v.findViewById(R.id.list_row_icon_text_and_check_box_layout);
                    // Node rows alias their layout into dashboardActiveGroupsLayout, so bind's
                    // visibility reset and GONE handling apply to them as well.
                    dashboardActiveGroupsLayout = dashboardSelectedNodesLayout;
                    dashboardSelectedNodesName = v.findViewById(R.id.list_row_icon_text_and_check_box_name_text);
                    dashboardSelectedNodesIcon = v.findViewById(R.id.list_row_icon_text_and_check_box_name_imageview);
                    dashboardActive = v.findViewById(R.id.list_row_icon_text_and_check_box_check_box);
                    dashboardSelectedNodesDescription = v.findViewById(R.id.list_row_icon_text_and_check_box_description_text);

                    moreButton = v.findViewById(R.id.list_row_dashboard_more_button_icon);
                    moreButtonLayout = v.findViewById(R.id.list_row_dashboard_more_button);

                    // The stored node selection is read once, when the holder is built.
                    sharedPreferencesNodes = fragment.getActivity().getSharedPreferences("NodesForDashboard", Context.MODE_PRIVATE);
                    visibleNodes = sharedPreferencesNodes.getStringSet("selectedNodes", new HashSet<String>());
                    editor = sharedPreferencesNodes.edit();
                    break;
                case VIEW_DASHBOARD_SELECTED_HOMEEGRAMS:
                    // Homeegram rows assign the shared layout field directly, with no separate
                    // alias.
                    dashboardActiveGroupsLayout = v.findViewById(R.id.list_row_icon_text_and_check_box_layout);
                    dashboardSelectedHomeegramName = v.findViewById(R.id.list_row_icon_text_and_check_box_name_text);
                    dashboardSelectedHomeegramIcon = v.findViewById(R.id.list_row_icon_text_and_check_box_name_imageview);
                    dashboardActive = v.findViewById(R.id.list_row_icon_text_and_check_box_check_box);
                    dashboardSelectedHomeeramsDescription = v.findViewById(R.id.list_row_icon_text_and_check_box_description_text);

                    moreButton = v.findViewById(R.id.list_row_dashboard_more_button_icon);
                    moreButtonLayout = v.findViewById(R.id.list_row_dashboard_more_button);

                    sharedPreferencesHomeegrams = fragment.getActivity().getSharedPreferences("HomeegramsForDashboard", Context.MODE_PRIVATE);
                    visibleHomeegrams = sharedPreferencesHomeegrams.getStringSet("selectedHomeegrams", new HashSet<String>());
                    editor = sharedPreferencesHomeegrams.edit();
                    break;

                // Plans and groups share the group views and the NormalGroupsForDashboard
                // preferences.
                case VIEW_DASHBOARD_SELECTED_PLANS:
                case VIEW_DASHBOARD_SELECTED_GROUPS:
                    dashboardActiveGroupsLayout = v.findViewById(R.id.list_row_icon_text_and_check_box_layout);
                    dashboardSelectedGroupsName = v.findViewById(R.id.list_row_icon_text_and_check_box_name_text);
                    dashboardSelectedGroupIcon = v.findViewById(R.id.list_row_icon_text_and_check_box_name_imageview);
                    dashboardActive = v.findViewById(R.id.list_row_icon_text_and_check_box_check_box);
                    dashboardSelectedGroupsDescription = v.findViewById(R.id.list_row_icon_text_and_check_box_description_text);

                    moreButton = v.findViewById(R.id.list_row_dashboard_more_button_icon);
                    moreButtonLayout = v.findViewById(R.id.list_row_dashboard_more_button);

                    sharedPreferencesNormalGroups = fragment.getActivity().getSharedPreferences("NormalGroupsForDashboard", Context.MODE_PRIVATE);
                    visibleGroups = sharedPreferencesNormalGroups.getStringSet("selectedNormalGroups", new HashSet<String>());
                    editor = sharedPreferencesNormalGroups.edit();
                    break;

                // No views are needed here: type 16 sets its header text at inflation, and type 17
                // is inflated as an empty row.
                case VIEW_HEADER_CREATE_NEW_DASHBOARD_GROUP:
                case VIEW_HEADER_ACTIVE_DASHBOARD_GROUPS:
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Limited-role users get the menu without edit and delete; all others get the dashboard group
     * menu. menu1 opens the detail screen with the widget's node IDs and group ID. menu2 removes
     * the group's tile and recreates the activity, so the screen is rebuilt without it.
     */
    private static void showPopupMenuSmartWidget(View moreButton, final Activity activity, DashboardGroupElement currentItem) {
        PopupMenu popupMenu = new PopupMenu(activity, moreButton);
        // A null user is treated like a non-limited one and gets the full menu.
        User user = HelperFunctions.getCurrentLogedUser(activity.getApplicationContext());

        if (user != null && user.getRole() == Defines.CAUserRoleLimited) {
            popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_without_edit_and_delete_button, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu_dashboard_groups, popupMenu.getMenu());
        }

        ArrayList<Node> nodes = new ArrayList<>();

        // If either the node list or the single node is null, the nodes come from the group's
        // category. Example: an element with a node list but no single node still uses the
        // category lookup. Only when both are set is the element's own list used.
        if (currentItem.getNodes() == null || currentItem.getNode() == null) {
            nodes = DashboardManager.getNodesForGroupCategory(currentItem.getGroup().getCategory(), activity);
        } else {
            nodes = currentItem.getNodes();
        }

        // The IDs are collected before the menu shows, so the intent carries the node set as it
        // was when the menu opened.
        final ArrayList<Node> finalNodes = nodes;
        final ArrayList<Integer> nodeIDs = new ArrayList<>();
        for (Node node : finalNodes) {
            nodeIDs.add(node.getNodeID());
        }

        final DashboardGroupElement dashboardGroupElement = currentItem;

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu1:
                        Intent intent = new Intent(activity, DashboardDetailScreenFragmentActivity.class);
                        // The extras are the selected_nodes ID list, the groupID, and fragmentName
                        // holding the tile click activity's simple name.
                        intent.putIntegerArrayListExtra("selected_nodes", nodeIDs);
                        intent.putExtra("groupID", dashboardGroupElement.getGroup().getGroupID());
                        intent.putExtra("fragmentName", DashboardTileOnClickFragmentActivity.class.getSimpleName());
                        activity.startActivity(intent);
                        // The new screen slides in from the right and the current one out to the
                        // left.
                        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        break;
                    case R.id.menu2:
                        // Removal needs a group, a category other than none and a positive ID; if
                        // any check fails the menu just closes.
                        if (dashboardGroupElement.getGroup() != null) {
                            if (dashboardGroupElement.getGroup().getCategory() != Defines.CAGroupCategoryNone) {
                                if (dashboardGroupElement.getGroup().getGroupID() > 0) {
                                    DashboardFragment.removeTileElement(null, null, dashboardGroupElement.getGroup(), null, "");
                                    // Recreating rebuilds the activity, so the removed widget no
                                    // longer appears.
                                    activity.recreate();
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }

                // true marks every click as handled, including ids not matched above.
                return true;

            }
        });
        popupMenu.show();
    }


    /**
     * The menu for selected node, homeegram, group and plan rows. menu1 removes the tile for the
     * first non-null of node, homeegram and group, in that order, then calls updateAdapter on the
     * fragment, which must be a DashboardEditDashboardFragment or the cast throws.
     */
    private static void showPopupMenu(View view, final Activity activity, final DashboardGroupElement dashboardGroupElement, final Fragment fragment) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        User user = HelperFunctions.getCurrentLogedUser(activity.getApplicationContext());
        // Same role rule as the smart widget menu: limited users get the reduced menu.
        if (user != null && user.getRole() == Defines.CAUserRoleLimited) {
            popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_without_edit_and_delete_button, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu_dashboard_nodes_homeegrams_groups, popupMenu.getMenu());
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu1:
                        // Order matters: an element carrying both a node and a group is treated as
                        // a node.
                        if (dashboardGroupElement.getNode() != null) {
                            if (dashboardGroupElement.getNode().getNodeID() > 0) {
                                DashboardFragment.removeTileElement(dashboardGroupElement.getNode(), null, null, null, "");
                                ((DashboardEditDashboardFragment) fragment).updateAdapter();
                            }
                        } else if (dashboardGroupElement.getHomeegram() != null) {
                            if (dashboardGroupElement.getHomeegram().getHomeegramID() > 0) {

                                DashboardFragment.removeTileElement(null, dashboardGroupElement.getHomeegram(), null, null, "");
                                ((DashboardEditDashboardFragment) fragment).updateAdapter();
                            }
                        } else if (dashboardGroupElement.getGroup() != null) {
                            // Only category-none groups are removed here; a group with a category
                            // reaching this branch is left unchanged.
                            if (dashboardGroupElement.getGroup().getCategory() == Defines.CAGroupCategoryNone) {
                                if (dashboardGroupElement.getGroup().getGroupID() > 0) {
                                    DashboardFragment.removeTileElement(null, null, dashboardGroupElement.getGroup(), null, "");
                                    ((DashboardEditDashboardFragment) fragment).updateAdapter();
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }

                return true;

            }
        });
        popupMenu.show();
    }

    /**
     * Builds a dialog with delete and cancel buttons; delete asks the core API to remove the
     * element's group, passing the app's simulation mode flag. The buttons are added to the
     * created dialog through setButton, not to the builder.
     */
    public static void showAlertDialog(final Context context, String title, String message, final DashboardGroupElement dashboardGroupElement) {
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(context);
        alterDiaglog.setTitle(title); //Set Alert dialog title here
        alterDiaglog.setMessage(message); //Message here

        alterDiaglog.setInverseBackgroundForced(true);

        final AlertDialog alertDialog = alterDiaglog.create();

        // The positive button is labelled with the localized delete string; the element must carry
        // a group for the removal call.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The API instance is fetched through the application context; as with any
                // AlertDialog button, the dialog closes after the press.
                APICoreCommunication.getAPIReference(context.getApplicationContext())
                        .removeGroup(dashboardGroupElement.getGroup(), AppSettings.getSettingsRef().getIsSimulationMode());

            }
        });
        // The negative button cancels the dialog without calling the API.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // alertDialog is local to this call, so cancel acts on the dialog created here.
                alertDialog.cancel();
            }
        });

        //Show the dialog
        alertDialog.show();

    }

}
