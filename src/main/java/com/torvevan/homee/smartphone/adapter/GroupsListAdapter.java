/*
 * Feeds a RecyclerView of groups. A group whose ID is -10 is drawn as a statistics footer, and
 * every other group is drawn as a row whose layout and control area depend on a view type from
 * HelperFunctionsForGroups. Tapping a row animates its height between a shared base height,
 * measured once from a laid-out row, and that height times a per-type factor; the adapter
 * remembers the expanded position and holder so a later tap can collapse it. A long press starts a
 * drag through the supplied listener, onItemMove swaps entries step by step, and when the drag
 * ends the holder derives a new order from a neighbour and sends the group to the API. Each row's
 * popup menu is chosen by restriction, user role and owner, and leads to two group screens or a
 * delete prompt.
 */
package com.torvevan.homee.smartphone.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.GroupDetailScreen;
import com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen;
import com.torvevan.homee.smartphone.fragments.Groups.GroupsListFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HomeegramManager;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.StatisticManager;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperAdapter;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperViewHolder;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Implements the touch-helper adapter interface, so moves and dismissals from a drag helper arrive
 * in onItemMove and onItemDismiss; the single holder class serves both group rows and the footer.
 */
public class GroupsListAdapter extends RecyclerView.Adapter<GroupsListAdapter.GroupsAbstarctViewHolder> implements RecyclerviewItemTouchHelperAdapter {

    /**
     * View types returned by getItemViewType; VIEW_FOOTER matches the group ID -10 that marks the
     * footer entry, and any non-footer type other than 1 and 2 selects the layout without an
     * expand area.
     */
    public static final int VIEW_FOOTER = -10;
    public static final int VIEW_DETAIL_BUTTON = 1;
    public static final int VIEW_ONE_TOGGLE_BUTTON = 2;

    /**
     * Length of both the expand and the collapse height animation.
     */
    public static final int EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS = 100;

    /**
     * Rows in display order, footer entry included; it is the list passed to the constructor, so
     * swaps and removals here change the caller's list too.
     */
    private ArrayList<Group> groups;
    private Fragment fragment;
    private static AlertDialog alertDialog;
    private final RecyclerviewOnStartDragListener mDragStartListener;
    /**
     * Read on each row tap to tell whether the currently expanded row is on screen.
     */
    final LinearLayoutManager layoutManager;

    /**
     * Adapter position of the expanded row, or -1 when none is; set when an expand animation ends,
     * cleared by a collapsing tap and carried along by onItemMove.
     */
    private int beforeExpandedPosition;
    /**
     * Holder of the last tapped row, which a later tap collapses; bind replaces it when the
     * expanded position is bound to a recycled holder.
     */
    private GroupsAbstarctViewHolder expandableViewViewHolder;
    /**
     * View type of the expanded row; stays 0 until the first expand ends, and shouldViewCollaps
     * treats 0 like the detail-button type.
     */
    private int beforeExpandedViewType;

    /**
     * Height in pixels of a row's always-visible area, measured in a pre-draw callback; 0 means
     * not measured yet, and while it is 0 bind leaves row heights untouched.
     */
    private int groupListViewHolderNotExpandableLayoutHeight = 0;
    /**
     * Target of the last drag step, or -1 when no drag is under way; onItemMove uses -1 to spot
     * the first step, and onItemClear resets it after each drop.
     */
    private int dragAndDropToPosition = -1;
    /**
     * Source position of the first drag step since the last drop, where the drag began; it tells
     * the direction of the whole drag.
     */
    public int startPosition;
    /**
     * Maps a group ID to the holder last bound for it; a raw Hashtable, so keys are boxed ints and
     * values are holders.
     */
    public Hashtable dictGroupIDAndHolder;

    /**
     * Either branch of the className test casts rootFragment to GroupsListFragment and reads its
     * mLayoutManager, so the fragment must be of that type or the cast throws a
     * ClassCastException.
     */
    public GroupsListAdapter(ArrayList<Group> groups, Fragment rootFragment, String className, final RecyclerviewOnStartDragListener holder) {

        mDragStartListener = holder;

        this.groups = groups;
        fragment = rootFragment;
        this.beforeExpandedPosition = -1;
        this.beforeExpandedViewType = 0;
        this.dictGroupIDAndHolder = new Hashtable();

        if (className.equalsIgnoreCase(GroupsListFragment.class.getSimpleName())){
            this.layoutManager = (LinearLayoutManager)((GroupsListFragment)rootFragment).mLayoutManager;
        }else {
            this.layoutManager = (LinearLayoutManager)((GroupsListFragment)rootFragment).mLayoutManager;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Entries with ID -10 are the footer; every other entry gets its type from the helper,
        // which onCreateViewHolder then maps to a layout.
        int viewType;
        if (groups.get(position).getGroupID() != -10)
            viewType = HelperFunctionsForGroups.getGroupAdapterViewType(groups.get(position), this.fragment.getContext());
        else
            viewType = VIEW_FOOTER;
        return viewType;
    }


    @Override
    public GroupsAbstarctViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View groupsAbstarctViewHolder = null;

        // Types 1 and 2 have layouts with an expandable area; any other non-footer type falls to
        // the layout without one. The viewType is passed on so the holder can pick its factor and
        // sub-holder.
        if (viewType != VIEW_FOOTER) {
            switch (viewType) {
                case VIEW_DETAIL_BUTTON:
                    groupsAbstarctViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_group_layout_detail_button, parent, false);
                    break;
                case VIEW_ONE_TOGGLE_BUTTON:
                    groupsAbstarctViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_group_layout_one_toggle_button, parent, false);
                    break;
                default:
                    groupsAbstarctViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_group_layout_without_expand_area, parent, false);
                    break;
            }
        } else {
            groupsAbstarctViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_footer_for_listviews_with_commit_button_and_statistics,
                    parent, false);
        }
        return new GroupsAbstarctViewHolder(groupsAbstarctViewHolder, viewType);
    }

    /**
     * Binds a footer or a group row. For a group row it records the holder, restores the expanded
     * or collapsed height, arms the one-time height measurement, installs the tap-to-expand and
     * long-press-to-drag listeners, and fills the data. The click listeners are set again on each
     * bind and replace those of the holder's earlier row.
     */
    @Override
    public void onBindViewHolder(final GroupsAbstarctViewHolder holder, int position) {
        final Group group = groups.get(position);

        if (group != null ) {
            if (group.getGroupID() != -10) {
                if(this.dictGroupIDAndHolder.get(group.getGroupID()) != null)
                    this.dictGroupIDAndHolder.remove(group.getGroupID());
                this.dictGroupIDAndHolder.put(group.getGroupID(), holder);

                // A recycled holder may still carry another row's expanded state. A holder that
                // was never sized by an animation keeps its layout as inflated.
                boolean isExpandedRow = (position == beforeExpandedPosition);
                if (isExpandedRow)
                    expandableViewViewHolder = holder;
                // Example: with a base of 60 px, an expanded detail-button row is set to 60 × 1.5
                // = 90 px, and every other bound row is set to 60 px with its expandable area
                // hidden.
                if (groupListViewHolderNotExpandableLayoutHeight != 0 && holder.rowViewLayout.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    if (holder.expandableAreaLayout != null)
                        holder.expandableAreaLayout.setVisibility(isExpandedRow ? View.VISIBLE : View.GONE);
                    holder.rowViewLayout.getLayoutParams().height = isExpandedRow ? (int) (groupListViewHolderNotExpandableLayoutHeight * holder.expandableLayoutFactor) : groupListViewHolderNotExpandableLayoutHeight;
                    holder.rowViewLayout.requestLayout();
                }

                // The listener removes itself on its first pre-draw, so it runs once per bind;
                // only a row measured while the field is still 0 sets the shared base height that
                // all later heights and animations use.
                holder.notExpandableAreaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        holder.notExpandableAreaLayout.getViewTreeObserver().removeOnPreDrawListener(this);


                        if (groupListViewHolderNotExpandableLayoutHeight == 0){
                            groupListViewHolderNotExpandableLayoutHeight = holder.notExpandableAreaLayout.getHeight();
                        }
                        return true;
                    }
                });

                holder.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The visible range decides whether the expanded row's holder is still
                        // showing; if that row has scrolled off, nothing is collapsed and only the
                        // new expansion starts.
                        int firstVisibleViewPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleViewPosition = layoutManager.findLastVisibleItemPosition();

                        // Tapping the expanded row collapses it and clears the position. With
                        // another expanded row on screen, that row is collapsed first unless its
                        // type is detail-button or 0, then this row expands. Otherwise this row
                        // just expands, and its position is recorded only when that animation
                        // ends.
                        if (beforeExpandedPosition == holder.getAdapterPosition()){
                            startCollapsAnimator(expandableViewViewHolder);
                            beforeExpandedPosition = -1;
                        }else if ((beforeExpandedPosition != -1) && (beforeExpandedPosition <= lastVisibleViewPosition) && (beforeExpandedPosition >= firstVisibleViewPosition)){
                            if(shouldViewCollaps(beforeExpandedViewType)){
                                startCollapsAnimator(expandableViewViewHolder);
                            }

                            startExpandAnimator(holder);
                        }else{
                            startExpandAnimator(holder);
                        }
                        // Stored at once rather than when the animation ends, so the next tap
                        // collapses this holder.
                        expandableViewViewHolder = holder;
                    }
                });

                setViewData(holder, group);

                // A long press hands the holder to the drag listener; the drag it starts is
                // followed by onItemMove and finished in onItemClear.
                holder.notExpandableAreaLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mDragStartListener.onStartDrag(holder);
                        return true;
                    }
                });

            } else 
                setViewFooter(holder);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Animates the row from base × factor down to base, for example from 90 to 60 px for a
     * detail-button row with a 60 px base, setting the row height on each frame. The tracked
     * expanded position is not changed here.
     */
    private void startCollapsAnimator(final GroupsListAdapter.GroupsAbstarctViewHolder beforeExpandedHolder) {
        ValueAnimator va = ValueAnimator.ofInt((int)(groupListViewHolderNotExpandableLayoutHeight * beforeExpandedHolder.expandableLayoutFactor), groupListViewHolderNotExpandableLayoutHeight);
        va.setDuration(EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {

                Integer value = (Integer) animation.getAnimatedValue();
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = value.intValue();
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end height is set again so the row settles at exactly the base height
                // whatever the last frame was, and the area is hidden only once the height has
                // shrunk.
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = groupListViewHolderNotExpandableLayoutHeight;
                beforeExpandedHolder.rowViewLayout.setLayoutParams(beforeExpandedHolder.rowViewLayout.getLayoutParams());
                beforeExpandedHolder.rowViewLayout.requestLayout();
                beforeExpandedHolder.expandableAreaLayout.setVisibility(View.GONE);
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        va.start();
    }

    /**
     * Shows the expandable area first, then grows the row from base to base × factor, for example
     * from 60 to 156 px for a toggle row with a 60 px base. The expanded position and type are
     * recorded only at the end, so a tap during the animation still sees the earlier values.
     */
    private void startExpandAnimator(final GroupsListAdapter.GroupsAbstarctViewHolder holder) {
        ValueAnimator va = ValueAnimator.ofInt(groupListViewHolderNotExpandableLayoutHeight, (int)(groupListViewHolderNotExpandableLayoutHeight * holder.expandableLayoutFactor));
        holder.expandableAreaLayout.setVisibility(View.VISIBLE);
        va.setDuration(EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {

                Integer value = (Integer) animation.getAnimatedValue();
                holder.rowViewLayout.getLayoutParams().height = value.intValue();
                holder.rowViewLayout.requestLayout();
            }
        });

        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holder.rowViewLayout.getLayoutParams().height =  (int) (groupListViewHolderNotExpandableLayoutHeight * holder.expandableLayoutFactor);
                holder.rowViewLayout.setLayoutParams(holder.rowViewLayout.getLayoutParams());
                // Read when the animation ends, so it is the holder's position at that moment;
                // RecyclerView gives -1 (NO_POSITION) if the holder is no longer bound.
                beforeExpandedPosition = holder.getAdapterPosition();
                beforeExpandedViewType = holder.getItemViewType();
                holder.rowViewLayout.requestLayout();
            }
        });

        va.start();

    }


    @Override
    public void onItemDismiss(int position) {
        groups.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Called for each step of a drag, so the list is swapped step by step; the first source
        // and the last target are kept in the fields below.
        Collections.swap(groups, fromPosition, toPosition);
        // The expanded position follows its row through the swap.
        if (this.beforeExpandedPosition == fromPosition)
            this.beforeExpandedPosition = toPosition;
        else if (this.beforeExpandedPosition == toPosition)
            this.beforeExpandedPosition = fromPosition;
        // Only the first step after a reset sets startPosition. Example: dragging a row from 2 to
        // 5 arrives as (2,3), (3,4), (4,5), so startPosition becomes 2 and dragAndDropToPosition
        // ends at 5.
        if (this.dragAndDropToPosition == -1)
            this.startPosition = fromPosition;
        this.dragAndDropToPosition = toPosition;
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Fills a group row: the stored name is shown decoded, the helper builds the member names text
     * and the icon, and the popup button gets a listener tied to this group.
     */
    public void setViewData(GroupsAbstarctViewHolder holder, Group group) {
        holder.groupNameText.setText(Functions.decodeUTF(group.getGroupName()));
        HelperFunctionsForGroups.setNodesAndHomeegramsInGroupText(group, null, holder.nodesAndHomeegramsNamesText, true, true, fragment.getActivity().getApplicationContext());
        HelperFunctionsForGroups.setGroupIcon(holder.mainIcon, group, fragment.getContext());

        // A restriction above 0 shows its image; otherwise the badge is made INVISIBLE, which
        // keeps its space so the row's layout does not shift.
        if (group.getRestriction() > 0) {
            holder.restrictionLayout.setVisibility(View.VISIBLE);
            IconManager.setRestrictionImage(holder.restrictedImage, fragment.getContext(), group.getRestriction());
        } else
            holder.restrictionLayout.setVisibility(View.INVISIBLE);

        holder.detailInfosText.setText(HelperFunctionsForGroups.getGroupDetailInfoText(group, fragment.getActivity().getApplicationContext()));

        holder.detailPopupIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(view, fragment.getActivity(), group);
            }
        });

        // Only the two expandable types get controls from the helper; the toggle type also passes
        // its switch, while the detail type passes null for it.
        switch (holder.viewType) {
            case VIEW_DETAIL_BUTTON:
                HelperFunctionsForGroups.setGroupAdapterViewControles(group,  holder.getItemViewType(),  holder.groupListViewHolderDetailButton.detailButton, holder.mainIcon, fragment.getActivity(), null);
                break;
            case VIEW_ONE_TOGGLE_BUTTON:
                 HelperFunctionsForGroups.setGroupAdapterViewControles(group,  holder.getItemViewType(),  holder.groupListViewHolderOneToggleButton.detailButton, holder.mainIcon, fragment.getActivity(), holder.groupListViewHolderOneToggleButton.mySwitch);
                break;
            default:
                break;
        }
    }

    /**
     * The footer's first line is built from the whole list, the footer entry included; lineTwo is
     * not set here.
     */
    public void setViewFooter(GroupsAbstarctViewHolder holder) {
        holder.lineOne.setText(StatisticManager.groupFirstLine(groups, fragment.getContext()));
    }

    /**
     * Chooses the menu resource. An editable group gives pop_up_menu_nodes_homeegrams_groups to
     * users whose role is not limited, except that when the owner is an installer and the current
     * user is not that owner, pop_up_menu_groups is used, as it is for limited users. A group that
     * cannot be edited gets the variant without edit and delete buttons.
     */
    private static void showPopupMenu(final View view, final Activity activity, final Group group) {

        PopupMenu popup = new PopupMenu(activity, view);

        final User currentLogedUser = HelperFunctions.getCurrentLogedUser(activity.getApplicationContext());
        final User user = APILocalData.getAPILocalDataReference(activity).getUser(group.getGroupOwner());

        if (HelperFunctions.objectCanEdit(group.getRestriction())) {

            boolean isOwnerInstaller = HomeegramManager.checkIfOwnerIsInstaller(user);

            if (currentLogedUser.getRole() != Defines.CAUserRoleLimited) {
                if (isOwnerInstaller) {
                    // Users are compared by user ID, not by object identity.
                    if (currentLogedUser.getUserID() != user.getUserID()) {
                        popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());

                    } else {
                        popup.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups, popup.getMenu());
                    }
                } else {
                    popup.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups, popup.getMenu());
                }
            } else {
                popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());
            }
        } else {

            popup.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_without_edit_and_delete_button, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // menu1 and menu2 open GroupNodesAndHomeegramsInGroupScreen and GroupDetailScreen
                // with the group ID as the groupID extra and a slide-in transition; menu3 asks for
                // confirmation before deleting.
                switch (item.getItemId()) {
                    case R.id.menu1:
                        Intent intent = new Intent(activity, GroupNodesAndHomeegramsInGroupScreen.class);
                        intent.putExtra("groupID", group.getGroupID());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        break;
                    case R.id.menu2:
                        intent = new Intent(activity, GroupDetailScreen.class);
                        intent.putExtra("groupID", group.getGroupID());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        break;
                    case R.id.menu3:
                        GroupsListAdapter.showAlertDialog(activity, activity.getResources().getString(R.string.GROUPS_DELETE_GROUP), activity.getResources().getString(R.string.GROUPS_PROMPT_DELETE_DESCRIPTION), group);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Builds a two-button dialog for the given group: the positive button calls the API's
     * removeGroup with the current simulation-mode flag, and cancel only closes the dialog. The
     * adapter's list is not changed here.
     */
    public static void showAlertDialog(final Context context, String title, String description, final Group group)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(description);

        builder.setInverseBackgroundForced(true);

        // Kept in a local variable, so the dialog is not held beyond the screen that shows it.
        final AlertDialog alertDialog = builder.create();

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE ,context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                APICoreCommunication.getAPIReference(context).removeGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE ,context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();

            }
        });

        alertDialog.show();
    }


    /**
     * Returns false for the detail-button type and for 0, the value before any expand, so such a
     * row stays as it is when another row expands; every other type is collapsed.
     */
    private boolean shouldViewCollaps(int beforeExpandedViewType) {

        if (beforeExpandedViewType == VIEW_DETAIL_BUTTON || beforeExpandedViewType == 0)
            return false;
        return true;
    }

    /**
     * Controls of a toggle row, looked up inside the expandable area, so they are found only in
     * holders inflated with that layout.
     */
    public class GroupListViewHolderOneToggleButton {
        public Switch mySwitch;
        public Button detailButton;
        public GroupListViewHolderOneToggleButton(GroupsAbstarctViewHolder groupsAbstarctViewHolder) {
            mySwitch = (Switch) groupsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_group_switch_one_button);
            detailButton = (Button) groupsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_group_detail_button);
        }
    }

    /**
     * Detail button of a detail-button row, looked up inside the expandable area.
     */
    public class GroupListViewHolderDetailButton {
        public Button detailButton;
        public GroupListViewHolderDetailButton(GroupsAbstarctViewHolder groupsAbstarctViewHolder) {
            detailButton = (Button) groupsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_group_detail_button);
        }
    }


    /**
     * One holder class for all view types. Group rows fill the row views and, for the two
     * expandable types, a factor and a sub-holder; the footer fills only lineOne and lineTwo and
     * leaves the row fields null. It also reacts to drag selection and drop.
     */
    public class GroupsAbstarctViewHolder extends RecyclerView.ViewHolder implements RecyclerviewItemTouchHelperViewHolder {

        GroupListViewHolderOneToggleButton groupListViewHolderOneToggleButton;
        GroupListViewHolderDetailButton groupListViewHolderDetailButton;
        public LinearLayout rowViewLayout;
        public RelativeLayout notExpandableAreaLayout, expandableAreaLayout;
        public Button detailButton;
        public TextView groupNameText, nodesAndHomeegramsNamesText, detailInfosText, lineOne, lineTwo;
        public ImageView mainIcon, restrictedImage;
        public RelativeLayout detailPopupIcon, restrictionLayout;
        /**
         * Type the holder was built for; setViewData uses it to pick the controls to set up.
         */
        int viewType = 0;
        /**
         * Multiplier from base to expanded height; the default 1 leaves types without an expand
         * area at the base height in both animations.
         */
        public float expandableLayoutFactor = 1f;

        public GroupsAbstarctViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType != VIEW_FOOTER) {
                rowViewLayout = (LinearLayout) itemView.findViewById(R.id.list_row_group_layout);
                notExpandableAreaLayout = (RelativeLayout) itemView.findViewById(R.id.list_row_group_not_expandable_layout);
                expandableAreaLayout = (RelativeLayout) itemView.findViewById(R.id.list_row_group_expandable_area);
                groupNameText = (TextView) itemView.findViewById(R.id.list_row_group_name_text);
                nodesAndHomeegramsNamesText = (TextView) itemView.findViewById(R.id.list_row_group_nodes_names_text);
                detailInfosText = (TextView) itemView.findViewById(R.id.list_row_group_detail_info_text);
                mainIcon = (ImageView) itemView.findViewById(R.id.list_row_group_icon);
                detailPopupIcon = (RelativeLayout) itemView.findViewById(R.id.list_row_group_more_button);
                restrictionLayout = (RelativeLayout) itemView.findViewById(R.id.group_list_restricted_layout);
                restrictedImage = (ImageView) itemView.findViewById(R.id.group_list_restricted_image_layout_image);



                this.viewType = viewType;
                switch (viewType) {
                    case VIEW_DETAIL_BUTTON:

                        // Expanded height is 1.5 × base, for example 90 px for a 60 px base.
                        this.expandableLayoutFactor = 1.5f;
                        groupListViewHolderDetailButton = new GroupListViewHolderDetailButton(this);

                        break;
                    case VIEW_ONE_TOGGLE_BUTTON:

                        // Expanded height is 2.6 × base, for example 156 px for a 60 px base.
                        this.expandableLayoutFactor = 2.6f;
                        groupListViewHolderOneToggleButton = new GroupListViewHolderOneToggleButton(this);
                        break;
                    default:
                        break;
                }
            } else if (viewType == VIEW_FOOTER) {
                lineOne = (TextView) itemView.findViewById(R.id.list_view_statistics_first_line);
                lineTwo = (TextView) itemView.findViewById(R.id.list_view_statistics_second_line);
            }
        }


        /**
         * Greys the row while it is dragged; onItemClear resets the background when it is dropped.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        /**
         * Runs when the drag ends and sends the dropped group's new order to the API. The group at
         * the final target gets order 0 at the top, the order of the row just above after a
         * downward drag, or that of the row just below after an upward one. Example: moved from 2
         * to 5 while the row now at 4 holds order 7, the group is sent with order 7.
         */
        @Override
        public void onItemClear() {

            try {
                // With no move since the last drop the position is -1, so this lookup throws and
                // the catch below logs it; any failure in this block skips the update.
                Group groupForUpdate = groups.get(dragAndDropToPosition);

                groupForUpdate = groupForUpdate.getDeepValueCopy();

                if (groupForUpdate != null) {
                    int groupOrder = 0;
                    if (dragAndDropToPosition == 0)
                        groupOrder = 0;
                    else {

                        // Positions are read after all swaps, so the neighbour in the drag
                        // direction is the row the group was dropped next to.
                        if (startPosition < dragAndDropToPosition)
                            groupOrder = groups.get(dragAndDropToPosition - 1).getOrder();
                        else
                            groupOrder = groups.get(dragAndDropToPosition + 1).getOrder();
                    }
                    groupForUpdate.setGroupOrder(groupOrder);
                    // Name and image are decoded before sending, in the same way setViewData
                    // decodes the name for display.
                    groupForUpdate.setGroupName(Functions.decodeUTF(groupForUpdate.getGroupName()));
                    groupForUpdate.setGroupImage(Functions.decodeUTF(groupForUpdate.getGroupImage()));
                    APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).updateGroup(groupForUpdate, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            } catch (Exception e ) {
                Log.e("GroupsListAdapter", "Exception when update the group oredr");
            }
            // Reset after every drop, whether or not the update succeeded, so the next drag's
            // first onItemMove records a fresh startPosition; the background returns to
            // transparent.
            dragAndDropToPosition = -1;
            itemView.setBackgroundColor(0);
        }
    }
}
