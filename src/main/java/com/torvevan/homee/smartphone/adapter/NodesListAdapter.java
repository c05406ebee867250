/*
 * Feeds a RecyclerView with one row per node plus a footer entry whose node ID is -10, which shows
 * a statistics row. Each node's view type picks a row layout, a holder for its controls and an
 * expansion factor. Binding then fills the header and the controls through
 * HelperFunctionsForNodes. Tapping a row either opens a node-adding activity for certain nodes
 * that await user interaction, or expands the row by animating its height; only one row is open at
 * a time, tracked in shared fields. A long press starts a drag, each move swaps list entries, and
 * the end of a drag sends the new order through APICoreCommunication.
 */
package com.torvevan.homee.smartphone.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddingProcessCosiThermScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddingProcessOpusGreenNetFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddingProcessSwitchSelectionScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragments.EnergyManagement.EnergyDevices;
import com.torvevan.homee.smartphone.fragments.EnergyManagement.EnergyFlow;
import com.torvevan.homee.smartphone.fragments.Nodes.NodesListFragment;
import com.torvevan.homee.smartphone.helperclasses.ColorUtils;
import com.torvevan.homee.smartphone.helperclasses.CustomVideoView;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.StatisticManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperAdapter;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperViewHolder;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Adapter over the caller's node list. As a RecyclerviewItemTouchHelperAdapter, its onItemMove and
 * onItemDismiss are the drag callbacks, and its holders supply onItemSelected and onItemClear. The
 * expansion state (open position, its type, its holder) and the drag state (from and target
 * positions) sit in instance fields. These fields are shared by the click listeners, the animators
 * and the holder callbacks. The fragment is static, so every instance and the two static helpers
 * at the end share it.
 */
public class NodesListAdapter extends RecyclerView.Adapter<NodesListAdapter.NodesAbstarctViewHolder> implements RecyclerviewItemTouchHelperAdapter {

    /**
     * Row view-type codes. getItemViewType gets one from
     * HelperFunctionsForNodes.getNodeAdapterViewType. The same code then selects the layout in
     * onCreateViewHolder, the inner holder and expansion factor in the holder constructor, and the
     * control binding in setViewData; the static helpers use it to pick a standalone layout. A new
     * code needs a case in each of these switches. Without one it gets the plain layout, no inner
     * holder, factor 1 and no controls. The codes must stay distinct from VIEW_FOOTER.
     */
    public final static int VIEW_NODE_WITHOUT_EXPANDABLE_AREA=1;
    public final static int VIEW_NODE_DETAIL_BUTTON=2;
    public final static int VIEW_NODE_ONE_SWITCH_BUTTON=3;
    public final static int VIEW_NODE_TWO_SWITCH_BUTTON=4;
    public final static int VIEW_NODE_SWITCH_AND_SLIDER=5;
    public final static int VIEW_NODE_ONE_SLIDER=6;
    public final static int VIEW_NODE_SWITCH_SLIDER_COLORPICKER=7;
    public final static int VIEW_NODE_SWITCH_SLIDER_SLIDER_COLORPICKER=8;
    public final static int VIEW_NODE_SWITCH_SLIDER_SLIDER=9;
    public final static int VIEW_NODE_SWITCH_SLIDER_SLATPOSITION=10;
    public final static int VIEW_NODE_BUTTONS_SLIDER=11;
    public final static int VIEW_NODE_BUTTONS_SLIDER_SLATPOSITION=12;
    public final static int VIEW_NODE_BUTTONS_LOCKSTATE=13;
    public final static int VIEW_NODE_CAMERA_WITH_FLOODLIGHT=14;
    public final static int VIEW_NODE_CAMERA=15;
    public final static int VIEW_NODE_HEATING_MODE=16;
    public final static int VIEW_NODE_ONE_SLIDER_WITH_HEAT_MODE=17;
    public final static int VIEW_NODE_BARREL_ROLL =18;
    public final static int VIEW_NODE_BARREL_ROLL_WITH_SLIDER = 19;
    public final static int VIEW_NODE_ENTRANCE_GATE_OPENER = 20;
    public final static int VIEW_NODE_IMPULSE_CONTROLS = 21;
    public final static int VIEW_NODE_IMPULSE_PLUG = 22;
    public final static int VIEW_NODE_IMPULSE_RELAY = 23;
    public final static int VIEW_NODE_GARAGE_DOOR = 24;
    public final static int VIEW_NODE_ENTRANCE_DOOR = 25;
    public final static int VIEW_NODE_WAREMA_BUNDLE = 26;
    /**
     * Marks the footer row. getItemViewType returns it for the list entry whose node ID is -10,
     * and onBindViewHolder uses the same test to choose setFooterViewData. onItemMove never lets a
     * row move into the last index, which keeps a footer stored there at the end of the list.
     */
    public final static int VIEW_FOOTER = -10;

    /**
     * Only shouldViewCollaps reads these two codes, and it compares them with
     * beforeExpandedViewType, which holds a row view type. 0 is the initial value of
     * beforeExpandedViewType, so no collapse animation runs before any row has finished expanding.
     * 1 equals VIEW_NODE_WITHOUT_EXPANDABLE_AREA, whose factor of 1 leaves nothing to shrink, so
     * an open plain row is not animated closed either.
     */
    public final static int VIEW_NOT_EXPANDABLE_AREA_COLOR_NONE=0;
    public final static int VIEW_NOT_EXPANDABLE_AREA_COLOR_NOT_AVAILABLE=1;

    /**
     * Duration of both the expand and the collapse animator, each with a linear interpolator. The
     * expand animator records the open row only when this interval has passed, so a second tap
     * within it still sees the previous state.
     */
    public final static int EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS=100;
    public static float factor;
    public static float factorImpulse;
    /**
     * Adapter position of the open row, or -1 when none is open. The expand animator's end
     * callback writes it, a tap on the open row resets it to -1, and onItemMove keeps it in step
     * with swaps. The click listener compares it with the tapped holder's position to choose
     * between expanding and collapsing, and with the visible range to decide whether to animate
     * the old row closed.
     */
    private int beforeExpandedPosition;
    /**
     * View type of the open row, recorded with the position when an expansion ends; it is passed
     * to shouldViewCollaps before the next expansion.
     */
    private int beforeExpandedViewType;
    /**
     * Height in pixels of a row's header area, measured once from the first bound row whose header
     * has a nonzero height, then used for every row. An expanded row is this times the holder's
     * expandableLayoutFactor, truncated to int: a 101 px header with factor 1.5 gives 151.5, so
     * 151 px. All row layouts are therefore treated as having the same header height.
     */
    private int nodeListViewHolderNotExpandableLayoutHeight=0;
    /**
     * Holder of the row last tapped for expanding or collapsing. startCollapsAnimator is applied
     * to it when another row opens or the open row is tapped again. It stays null until the first
     * such tap.
     */
    private NodesAbstarctViewHolder expandableViewViewHolder;
    /**
     * The caller's list object itself, as passed to the constructor. Swaps in onItemMove and
     * removals in onItemDismiss therefore change the caller's data as well, and getItemCount reads
     * its current size.
     */
    private ArrayList<Node> nodes;
    /**
     * Static, so each new adapter replaces the fragment seen by every instance and by the static
     * setNodeAdapterViewControles. It supplies the activity that starts the node-adding screens,
     * the contexts and resources used in binding, and the application context for the API call in
     * onItemClear.
     */
    private static Fragment fragment;
    /**
     * The from position of the latest onItemMove. onItemClear compares it with
     * dragAndDropToPosition to tell whether the last step went down or up.
     */
    public int startPosition;
    /**
     * Taken in the constructor from the calling fragment. The click listener reads the first and
     * last visible positions from it so that rows off screen are not animated closed.
     */
    final LinearLayoutManager layoutManager;
    /**
     * Receives the holder on a long press so that the drag helper can start dragging that row.
     */
    private final RecyclerviewOnStartDragListener mDragStartListener;

    /**
     * Raw Hashtable from node ID, boxed as the key, to the holder last bound for that node; it is
     * public and readable outside the adapter. Entries are only ever replaced, never cleared. A
     * holder rebound to another node keeps its entry under the old ID until that ID is bound
     * again.
     */
    public Hashtable dictNodeIDAndHolder;
    /**
     * Target index of the latest onItemMove, or -1 while no drag is pending. onItemClear reads the
     * dropped node at this index and then sets it back to -1.
     */
    private int dragAndDropToPosition=-1;

    /**
     * Stores the list by reference, the drag listener and the fragment, then takes the
     * LinearLayoutManager from the fragment's mLayoutManager field. callerClass must be non-null
     * and is matched, ignoring case, against the simple names of three fragment classes; any other
     * name uses the NodesListFragment cast. callerFragment must be an instance of the class the
     * name selects, and its field must hold a LinearLayoutManager; otherwise a cast throws here.
     */
    public NodesListAdapter(ArrayList<Node> nodes, Fragment callerFragment, String callerClass, RecyclerviewOnStartDragListener dragListener) {
        mDragStartListener = dragListener;
        this.nodes = nodes;
        fragment = callerFragment;
        // Starts with no open row. Type 0 makes shouldViewCollaps return false until a real row
        // type is recorded.
        beforeExpandedPosition =-1;
        beforeExpandedViewType=0;
        dictNodeIDAndHolder = new Hashtable();

        if(callerClass.equalsIgnoreCase(NodesListFragment.class.getSimpleName())){
            layoutManager = (LinearLayoutManager)((NodesListFragment) callerFragment).mLayoutManager;
        }else if(callerClass.equalsIgnoreCase(EnergyDevices.class.getSimpleName())){
            layoutManager = (LinearLayoutManager)((EnergyDevices) callerFragment).mLayoutManager;
        }else if(callerClass.equalsIgnoreCase(EnergyFlow.class.getSimpleName())){
            layoutManager = (LinearLayoutManager)((EnergyFlow) callerFragment).mLayoutManager;
        }else{
            layoutManager = (LinearLayoutManager)((NodesListFragment) callerFragment).mLayoutManager;
        }
    }

    /**
     * The entry with node ID -10 maps to VIEW_FOOTER without asking HelperFunctionsForNodes. Every
     * other node gets the code from getNodeAdapterViewType. A null list entry makes getNodeID
     * throw here, before binding is reached.
     */
    @Override
    public int getItemViewType(int position) {
            if(nodes.get(position).getNodeID() != -10){
                return HelperFunctionsForNodes.getNodeAdapterViewType(nodes.get(position));
            }else{
                return -10;
            }
    }

    /**
     * Inflates the row layout for the view type against parent without attaching it (attachToRoot
     * false), because RecyclerView attaches rows itself. Passing parent still applies the layout
     * root's own layout parameters. Codes without a case, including any new code, get the plain
     * layout with no expandable area. The holder constructor then collects views for the same
     * code.
     */
    @Override
    public NodesAbstarctViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View node;
        switch (viewType){
            case VIEW_FOOTER:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_footer_for_listviews_with_commit_button_and_statistics, parent, false);
                break;
            case VIEW_NODE_WITHOUT_EXPANDABLE_AREA:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_without_expand_area, parent, false);
                break;
            case VIEW_NODE_DETAIL_BUTTON:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_detail_button, parent, false);
                break;
            case VIEW_NODE_ONE_SWITCH_BUTTON:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_one_switch_button, parent, false);
                break;
            case VIEW_NODE_TWO_SWITCH_BUTTON:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_two_switch_button, parent, false);
                break;
            case VIEW_NODE_SWITCH_AND_SLIDER:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_switch_and_slider, parent, false);
                break;
            case VIEW_NODE_ONE_SLIDER:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_one_slider, parent, false);
                break;
            case VIEW_NODE_SWITCH_SLIDER_COLORPICKER:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_switch_and_slider_and_color_picker, parent, false);
                break;
            case VIEW_NODE_SWITCH_SLIDER_SLIDER_COLORPICKER:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_switch_slider_slider_color_picker, parent, false);
                break;
            case VIEW_NODE_SWITCH_SLIDER_SLIDER:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_switch_slider_slider, parent, false);
                break;
            case VIEW_NODE_SWITCH_SLIDER_SLATPOSITION:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_switch_slider_slatposition, parent, false);
                break;
            case VIEW_NODE_BUTTONS_SLIDER:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_buttons_slider, parent, false);
                break;
            case VIEW_NODE_BUTTONS_SLIDER_SLATPOSITION:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_buttons_slider_slatposition, parent, false);
                break;
            case VIEW_NODE_BUTTONS_LOCKSTATE:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_buttons, parent, false);
                break;
            case VIEW_NODE_CAMERA_WITH_FLOODLIGHT:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_camera_with_floodlight, parent, false);
                break;
            case VIEW_NODE_CAMERA:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_camera, parent, false);
                break;
            case VIEW_NODE_HEATING_MODE:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_heating_mode, parent, false);
                break;
            case VIEW_NODE_ONE_SLIDER_WITH_HEAT_MODE:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_slider_with_heating_mode, parent, false);
                break;
            case VIEW_NODE_BARREL_ROLL:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_barrel_role, parent, false);
                break;
            case VIEW_NODE_BARREL_ROLL_WITH_SLIDER:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_barrel_roll_with_slider, parent, false);
                break;
            case VIEW_NODE_ENTRANCE_GATE_OPENER:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_entrance_gate_opener, parent, false);
                break;
            case VIEW_NODE_IMPULSE_CONTROLS:
                // Impulse controls reuse the impulse-relay row layout. In the holder the two types
                // differ only in their factor (5 against 7), and setViewData binds both with
                // setImpulseRelayControls.
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_impulse_relay, parent, false);
                break;
            case VIEW_NODE_IMPULSE_PLUG:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_impulse_plug, parent, false);
                break;
            case VIEW_NODE_IMPULSE_RELAY:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_impulse_relay, parent, false);
                break;
            case VIEW_NODE_WAREMA_BUNDLE:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_warema_bundle, parent, false);
                break;
            // Garage doors and entrance doors share the gate-opener row layout, and they share its
            // holder, factor and binding further down.
            case VIEW_NODE_GARAGE_DOOR:
            case VIEW_NODE_ENTRANCE_DOOR:
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_entrance_gate_opener, parent, false);
                break;
            default:
                // Unknown codes fall back to the plain row. Their holder gets no inner holder and
                // keeps factor 1, so a tap on such a row animates no height change.
                node = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_node_layout_without_expand_area, parent, false);
                break;
        }
        return new NodesAbstarctViewHolder(node, viewType);
    }

    /**
     * For a node row this registers the holder under the node ID, measures the header once,
     * installs the tap and long-press listeners, and fills the views through setViewData. For the
     * footer entry it fills the statistics lines instead. The listeners capture this node and this
     * holder, and a rebind of the holder installs new listeners over the old ones.
     */
    @Override
    public void onBindViewHolder(final NodesAbstarctViewHolder holder, int position) {

       final Node node = nodes.get(position);

        if(node != null && (node.getNodeID() != -10)){
            //map the node ID to its current holder
            if(dictNodeIDAndHolder.get(node.getNodeID()) != null){
                dictNodeIDAndHolder.remove(node.getNodeID());
            }

            // The key is the boxed node ID, so lookups must use the same boxed type, for example
            // dictNodeIDAndHolder.get(node.getNodeID()).
            dictNodeIDAndHolder.put(node.getNodeID(), holder);

            // getHeight returns 0 until the header has been laid out, so the height is read in a
            // pre-draw callback, which runs after layout. The one-time check keeps the first
            // nonzero value. A zero reading leaves the field at 0, so the next bind tries again.
            // Returning true lets the frame draw.
            holder.notExpandableAreaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so that the callback runs once per bind. A new listener is
                    // added each time the holder is bound, and without the removal they would pile
                    // up and run on every frame.
                    holder.notExpandableAreaLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    //set the standard height
                    if(nodeListViewHolderNotExpandableLayoutHeight==0){
                        nodeListViewHolderNotExpandableLayoutHeight = holder.notExpandableAreaLayout.getHeight();
                    }
                    return true;
                }
            });

            //tap: open the adding process for unfinished nodes, otherwise expand or collapse the row
            holder.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // visibleItemCount holds the last visible adapter position, not a count. Both
                    // values are inclusive bounds of the visible range, and either can be
                    // RecyclerView.NO_POSITION (-1) when nothing is laid out.
                    int firstVisibleItem= layoutManager.findFirstVisibleItemPosition();
                    int visibleItemCount = layoutManager.findLastVisibleItemPosition();

                    // A node whose status is CANodeStateUserInteractionRequired and whose profile
                    // is one of four handled profiles opens an adding-process activity instead of
                    // expanding. Each branch passes the node ID as the "nodeID" extra. Other
                    // statuses and profiles fall through to expand or collapse.
                    // fragment.getActivity() must be non-null when the row is tapped.
                    if(node.getStatus() == Defines.CANodeStateUserInteractionRequired && node.getProfile() == Defines.CANodeProfileCosiThermChannel) {
                        Intent registerNodesIntent = new Intent(fragment.getActivity(), NodeAddingProcessCosiThermScreenFragmentActivity.class);
                        registerNodesIntent.putExtra("nodeID", node.getNodeID());
                        fragment.getActivity().startActivity(registerNodesIntent);
                        // overridePendingTransition must follow startActivity directly to apply to
                        // it; here the new screen enters from the right while the list leaves to
                        // the left.
                        fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }else if(node.getStatus() == Defines.CANodeStateUserInteractionRequired && node.getProfile() == Defines.CANodeProfileDoubleOnOffPlug) {
                        Intent registerNodesIntent = new Intent(fragment.getActivity(), NodeAddingProcessOpusGreenNetFragmentActivity.class);
                        registerNodesIntent.putExtra("nodeID", node.getNodeID());
                        fragment.getActivity().startActivity(registerNodesIntent);
                        fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                    else if(node.getStatus() == Defines.CANodeStateUserInteractionRequired && (node.getProfile() == Defines.CANodeProfileOneButtonRemote || node.getProfile() == Defines.CANodeProfileTwoButtonRemote)){
                        Intent registerNodesIntent = new Intent(fragment.getActivity(), NodeAddingProcessSwitchSelectionScreenFragmentActivity.class);
                        registerNodesIntent.putExtra("nodeID", node.getNodeID());
                        fragment.getActivity().startActivity(registerNodesIntent);
                        fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                    else{
                        // A tap on any row other than the open one expands that row; a tap on the
                        // open row collapses it. beforeExpandedPosition is set only when the
                        // expand animation ends, so two quick taps on a closed row within 100 ms
                        // both take the expand branch.
                        if(beforeExpandedPosition != holder.getAdapterPosition()){
                            // Kept from being recycled while expanded. Its height is forced
                            // through its layout params, and onBindViewHolder never resets that
                            // height, so reuse for another node would carry the expanded height
                            // along. It is set back to true when this row is collapsed by
                            // tapping it again, or when another row expands after it.
                            holder.setIsRecyclable(false);
                            // -1 means no row is open, and the whole check is skipped. Otherwise
                            // the visible range test is inclusive on both ends: with first 3 and
                            // last 9, open rows at positions 3 through 9 are animated closed and
                            // rows outside that range are not.
                            if(beforeExpandedPosition != -1) { //prüfen, ob man das List-Item beim animieren überhaupt sieht, sonst macht es keinen Sinn, es die animation laufen zu lassen
                                if(beforeExpandedPosition <= visibleItemCount && beforeExpandedPosition >= firstVisibleItem){
                                    // Skips the animation when the recorded type is 0 (nothing
                                    // recorded yet) or the plain layout.
                                    if(shouldViewCollaps(beforeExpandedViewType)){
                                        startCollapsAnimator(expandableViewViewHolder);
                                    }
                                }
                            }
                            // RecyclerView expects each setIsRecyclable(false) to be matched by
                            // exactly one setIsRecyclable(true). The previous holder is therefore
                            // released only when it is a different holder that is still held back.
                            // The newly tapped holder was held back just above.
                            if(expandableViewViewHolder != null && expandableViewViewHolder != holder && !expandableViewViewHolder.isRecyclable()){
                                expandableViewViewHolder.setIsRecyclable(true);
                            }
                            // The open position and type are recorded by the animator when it
                            // ends, not at this point.
                            startExpandAnimator(holder);
                        }else{
                            // Collapses the stored holder and clears the open position at once,
                            // without waiting for the animation, and releases the tapped holder
                            // for recycling in the same step.
                            startCollapsAnimator(expandableViewViewHolder);
                            beforeExpandedPosition = -1;
                            holder.setIsRecyclable(true);
                        }
                        // Set after both branches, so after a collapse it still points at the now
                        // closed holder. A later tap on another row then skips the collapse,
                        // because beforeExpandedPosition is -1, and skips the release, because
                        // that holder is already recyclable.
                        expandableViewViewHolder = holder;
                    }
                }
            });

            // Set item views based on your views and data model
            setViewData(holder, node);

            // A long press hands the holder to the drag listener. Returning true consumes the
            // press, so the tap listener does not also fire. Only node rows get this listener, so
            // the footer cannot be picked up this way.
            holder.notExpandableAreaLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mDragStartListener.onStartDrag(holder);
                    return true;
                }
            });
        }else if(node != null && node.getNodeID() == -10){
            // Only the footer entry reaches this branch. Its holder has no header views, only the
            // two statistics lines.
            setFooterViewData(holder);
        }
    }

    // Reference to the View of the single row for fast access
    public class NodesAbstarctViewHolder extends RecyclerView.ViewHolder implements RecyclerviewItemTouchHelperViewHolder{

        /**
         * Layout code this holder was built for; it stays 0 for the footer. setViewData switches
         * on this value rather than on the node, so a holder always binds with the controls its
         * own layout provides.
         */
        int viewType =0;
        /**
         * Expanded row height as a multiple of the collapsed header height, set per type in the
         * constructor. For example, 4 with a 120 px header gives 480 px. Types without a case keep
         * 1, so expanding them changes no height.
         */
        public float expandableLayoutFactor=1f;
        public LinearLayout rowViewLayout;
        public RelativeLayout notExpandableAreaLayout;
        public RelativeLayout expandableAreaLayout;
        public TextView nodeNameText, groupsAndHomeegramsNamesText, detailInfosText;
        public ImageView alarmNotification, mainIcon;
        public RelativeLayout detailPopupIcon;
        public TextView lineOne, lineTwo;

        /**
         * The constructor creates exactly one of these, chosen by viewType, and the rest stay
         * null. setViewData reads only the one that matches the holder's type. Footer holders and
         * holders of unknown types have none.
         */
        public WaremaBundleListViewHolder waremaBundleListViewHolder;
        public NodeListViewHolderImpulseRelay nodeListViewHolderImpulseRelay;
        public NodeListViewHolderImpulsePlug nodeListViewHolderImpulsePlug;
        public NodeListViewHolderImpulseControll nodeListViewHolderImpulseControll;
        public NodelistViewHolderEntranceGateOpener nodelistViewHolderEnteranceGateOpener;
        public NodeListViewHolderBarrelRollWithSlider nodeListViewHolderBarrelRollWithSlider;
        public NodeListViewHolderBarrelRoll nodeListViewHolderBarrelRoll;
        public NodeListViewHolderSliderWithHeatingMode nodeListViewHolderSliderWithHeatingMode;
        public NodeListViewHolderHeatingMode nodeListViewHolderHeatingMode;
        public NodeListViewHolderCamera nodeListViewHolderCamera;
        public NodeListViewHolderCameraWithFloodLight nodeListViewHolderCameraWithFloodlight;
        public NodeListViewHolderButtons nodeListViewHolderButtons;
        public NodeListViewHolderButtonsSliderSlatposition nodeListViewHolderButtonsSliderSlatposition;
        public NodeListViewHolderButtonsSlider nodeListViewHolderButtonsSlider;
        public NodeListViewHolderSwitchSliderSlatposition nodeListViewHolderSwitchSliderSlatposition;
        public NodeListViewHolderSwitchSliderSlider nodeListViewHolderSwitchSliderSlider;
        public NodeListViewHolderSwitchSliderSliderColorPicker nodeListViewHolderSwitchSliderSliderColorPicker;
        public NodeListViewHolderSwitchSliderColorPicker nodeListViewHolderSwitchSliderColorPicker;
        public NodeListViewHolderOneSlider nodeListViewHolderOneSlider;
        public NodeListViewHolderSwitchAndSlider nodeListViewHolderSwitchAndSlider;
        public NodeListViewHolderTwoSwitchButton nodeListViewHolderTwoSwitchButton;
        public NodeListViewHolderOneSwitchButton nodeListViewHolderOneSwitchButton;
        public NodeListViewHolderDetailButton nodeListViewHolderDetailButton;
        public NodeListViewHolderWithoutExpandArea nodeListViewHolderWithoutExpandArea;

        /**
         * Non-footer layouts are expected to contain the shared header IDs looked up first. Each
         * inner holder searches inside expandableAreaLayout, so for those types the expandable
         * area must exist in the layout. The switch then sets the expansion factor and builds the
         * single inner holder for the type.
         */
        public NodesAbstarctViewHolder(View itemView, int viewType) {
            super(itemView);
            if(viewType != VIEW_FOOTER){
                // The casts fix the view classes: the row root must be a LinearLayout and both
                // areas must be RelativeLayouts, or construction throws a ClassCastException.
                rowViewLayout = (LinearLayout)itemView.findViewById(R.id.list_row_node_layout);
                notExpandableAreaLayout = (RelativeLayout)itemView.findViewById(R.id.list_row_node_not_expandable_layout);
                notExpandableAreaLayout.setTag(0);
                expandableAreaLayout = (RelativeLayout) itemView.findViewById(R.id.list_row_node_expandable_area);
                nodeNameText = (TextView) itemView.findViewById(R.id.list_row_node_name_text);
                groupsAndHomeegramsNamesText = (TextView) itemView.findViewById(R.id.list_row_node_group_homeegram_names_text);
                detailInfosText = (TextView) itemView.findViewById(R.id.list_row_node_detail_info_text);
                alarmNotification = (ImageView) itemView.findViewById(R.id.list_row_alarm_icon_red);
                mainIcon = (ImageView) itemView.findViewById(R.id.list_row_node_icon);
                detailPopupIcon = (RelativeLayout) itemView.findViewById(R.id.list_row_node_more_button);

                this.viewType = viewType;

                switch (viewType){
                    case VIEW_NODE_WITHOUT_EXPANDABLE_AREA:
                        // The plain type keeps the default factor, so a tap only toggles the
                        // expansion bookkeeping without changing its height.
                        expandableLayoutFactor =1f;
                        nodeListViewHolderWithoutExpandArea = new NodeListViewHolderWithoutExpandArea();
                        break;
                    case VIEW_NODE_DETAIL_BUTTON:
                        expandableLayoutFactor =1.5f;
                        nodeListViewHolderDetailButton = new NodeListViewHolderDetailButton(this);
                        break;
                    case VIEW_NODE_ONE_SWITCH_BUTTON:
                        expandableLayoutFactor =2.6f;
                        nodeListViewHolderOneSwitchButton = new NodeListViewHolderOneSwitchButton(this);
                        break;
                    case VIEW_NODE_TWO_SWITCH_BUTTON:
                        expandableLayoutFactor =2.6f;
                        nodeListViewHolderTwoSwitchButton = new NodeListViewHolderTwoSwitchButton(this);
                        break;
                    case VIEW_NODE_SWITCH_AND_SLIDER:
                        expandableLayoutFactor =4f;
                        nodeListViewHolderSwitchAndSlider = new NodeListViewHolderSwitchAndSlider(this);
                        break;
                    case VIEW_NODE_ONE_SLIDER:
                        expandableLayoutFactor =2.6f;
                        nodeListViewHolderOneSlider = new NodeListViewHolderOneSlider(this);
                        break;
                    case VIEW_NODE_SWITCH_SLIDER_COLORPICKER:
                        expandableLayoutFactor =5.1f;
                        nodeListViewHolderSwitchSliderColorPicker = new NodeListViewHolderSwitchSliderColorPicker(this);
                        break;
                    case VIEW_NODE_SWITCH_SLIDER_SLIDER_COLORPICKER:
                        expandableLayoutFactor =6.1f;
                        nodeListViewHolderSwitchSliderSliderColorPicker = new NodeListViewHolderSwitchSliderSliderColorPicker(this);
                        break;
                    case VIEW_NODE_SWITCH_SLIDER_SLIDER:
                        expandableLayoutFactor =5.1f;
                        nodeListViewHolderSwitchSliderSlider = new NodeListViewHolderSwitchSliderSlider(this);
                        break;
                    case VIEW_NODE_SWITCH_SLIDER_SLATPOSITION:
                        expandableLayoutFactor =6f;
                        nodeListViewHolderSwitchSliderSlatposition = new NodeListViewHolderSwitchSliderSlatposition(this);
                        break;
                    case VIEW_NODE_BUTTONS_SLIDER:
                        expandableLayoutFactor =4f;
                        nodeListViewHolderButtonsSlider = new NodeListViewHolderButtonsSlider(this);
                        break;
                    case VIEW_NODE_BUTTONS_SLIDER_SLATPOSITION:
                        expandableLayoutFactor =6f;
                        nodeListViewHolderButtonsSliderSlatposition = new NodeListViewHolderButtonsSliderSlatposition(this);
                        break;
                    case VIEW_NODE_BUTTONS_LOCKSTATE:
                        expandableLayoutFactor =2.7f;
                        nodeListViewHolderButtons = new NodeListViewHolderButtons(this);
                        break;
                    case VIEW_NODE_CAMERA_WITH_FLOODLIGHT:
                        expandableLayoutFactor =6.7f;
                        nodeListViewHolderCameraWithFloodlight = new NodeListViewHolderCameraWithFloodLight(this);
                        break;
                    case VIEW_NODE_CAMERA:
                        expandableLayoutFactor =5.5f;
                        nodeListViewHolderCamera = new NodeListViewHolderCamera(this);
                        break;
                    case VIEW_NODE_HEATING_MODE:
                        expandableLayoutFactor =5f;
                        nodeListViewHolderHeatingMode = new NodeListViewHolderHeatingMode(this);
                        break;
                    case VIEW_NODE_ONE_SLIDER_WITH_HEAT_MODE:
                        expandableLayoutFactor =3.7f;
                        nodeListViewHolderSliderWithHeatingMode = new NodeListViewHolderSliderWithHeatingMode(this);
                        break;
                    case VIEW_NODE_BARREL_ROLL:
                        expandableLayoutFactor =3.0f;
                        nodeListViewHolderBarrelRoll = new NodeListViewHolderBarrelRoll(this);
                        break;
                    case VIEW_NODE_BARREL_ROLL_WITH_SLIDER:
                        expandableLayoutFactor =5.1f;
                        nodeListViewHolderBarrelRollWithSlider = new NodeListViewHolderBarrelRollWithSlider(this);
                        break;
                    // Gate openers, garage doors and entrance doors share one control holder and
                    // the largest fixed factor after 7, at 7.2 header heights.
                    case VIEW_NODE_ENTRANCE_GATE_OPENER:
                    case VIEW_NODE_GARAGE_DOOR:
                    case VIEW_NODE_ENTRANCE_DOOR:
                        expandableLayoutFactor =7.2f;
                        nodelistViewHolderEnteranceGateOpener = new NodelistViewHolderEntranceGateOpener(this);
                        break;
                    case VIEW_NODE_IMPULSE_CONTROLS:
                        expandableLayoutFactor =5f;
                        nodeListViewHolderImpulseControll = new NodeListViewHolderImpulseControll(this);
                        break;
                    case VIEW_NODE_IMPULSE_PLUG:
                        expandableLayoutFactor =5.8f;
                        nodeListViewHolderImpulsePlug = new NodeListViewHolderImpulsePlug(this);
                        break;
                    case VIEW_NODE_IMPULSE_RELAY:
                        expandableLayoutFactor =7f;
                        nodeListViewHolderImpulseRelay = new NodeListViewHolderImpulseRelay(this);
                        break;
                    case VIEW_NODE_WAREMA_BUNDLE:
                        expandableLayoutFactor =6.1f;
                        waremaBundleListViewHolder = new WaremaBundleListViewHolder(this);
                        break;
                }
            }else if(viewType == VIEW_FOOTER){
                lineOne = (TextView) itemView.findViewById(R.id.list_view_statistics_first_line);
                lineTwo = (TextView) itemView.findViewById(R.id.list_view_statistics_second_line);
            }
        }

        // highlight the row while it is being dragged
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        /**
         * Runs when the drag ends. It takes the node now at dragAndDropToPosition, gives it the
         * order value of the neighbour it was dropped next to, decodes its text fields and sends
         * it with updateNode, in simulation mode when AppSettings says so. Any exception,
         * including the index -1 when the row was never moved, is caught and logged, and no update
         * is sent then. The local list already holds the new sequence from onItemMove.
         */
        @Override
        public void onItemClear() {
            try{
                // The node that is sent is the object getDeepValueCopy returns for the dropped
                // entry. The null check skips the update if none is returned.
                Node node = nodes.get(dragAndDropToPosition).getDeepValueCopy();
                if(node != null){
                    int previousElementPosition = 0;
                    // At index 0 the order becomes 0. If the last step moved down, the node takes
                    // the order of the entry now above it; if it moved up, the order of the entry
                    // now below it. For example, a node dropped at index 4 after a downward step,
                    // with index 3 holding order 12, is sent with order 12. Only this one node is
                    // sent; its neighbours keep their values.
                    if(dragAndDropToPosition != 0){
                        if(startPosition < dragAndDropToPosition){
                            previousElementPosition = nodes.get(dragAndDropToPosition -1).getOrder();
                        }else{
                            previousElementPosition = nodes.get(dragAndDropToPosition +1).getOrder();
                        }
                    }
                    node.setOrder(previousElementPosition);
                    // These four text fields go through Functions.decodeUTF before sending, the
                    // same call setViewData uses to show the name.
                    node.setName(Functions.decodeUTF(node.getName()));
                    node.setImage(Functions.decodeUTF(node.getImage()));
                    node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
                    node.setNote(Functions.decodeUTF(node.getNote()));
                    // fragment.getActivity() must be non-null when the drag ends. Otherwise the
                    // NullPointerException lands in the catch below and nothing is sent.
                    APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            }catch(Exception e){
                Log.e("NodesListAdapter", "Exception when update the node order");
            }
            // Reset even after a failure, so a later clear without a move does not reuse a stale
            // position.
            dragAndDropToPosition = -1;

            // 0 is fully transparent ARGB, which undoes the gray set in onItemSelected.
            itemView.setBackgroundColor(0);
        }
    }

    /**
     * Holds no views. The plain layout has no controls to bind, and setViewData has no case for
     * this type.
     */
    public class NodeListViewHolderWithoutExpandArea{

    }

    /**
     * Like every control holder below, it looks up its views inside the row's
     * expandableAreaLayout, so the IDs must lie in that area of the row layout. An ID the layout
     * lacks leaves its field null. Here the only view is the detail button.
     */
    public class NodeListViewHolderDetailButton{
        public Button detailButton;
        public NodeListViewHolderDetailButton(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
        }
    }

    /**
     * One switch with its state text, passed to setViewData in slots 5 and 6.
     */
    public class NodeListViewHolderOneSwitchButton{
        public Button detailButton;
        public Switch switchOneButton;
        public TextView switchOneButtonText;
        public NodeListViewHolderOneSwitchButton(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        }
    }

    /**
     * Two switches, each with its own state text, passed to setViewData in slots 5 and 6 and in
     * slots 9 and 10.
     */
    public class NodeListViewHolderTwoSwitchButton{
        public Button detailButton;
        public Switch switchOneButton, switchTwoButton;
        public TextView switchOneButtonText, switchTwoButtonText;

        public NodeListViewHolderTwoSwitchButton(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchTwoButton = (Switch) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_two_button);
            switchOneButtonText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            switchTwoButtonText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_two_state_text);
        }
    }

    /**
     * One slider with its value, min and max texts, passed in slots 11 to 14; no switch.
     */
    public class NodeListViewHolderOneSlider{
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText, sliderMinText, sliderMaxText;
        public NodeListViewHolderOneSlider(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText =(TextView) mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
        }
    }

    /**
     * A switch and a slider, plus separate on and off labels for the switch in slots 7 and 8.
     */
    public class NodeListViewHolderSwitchAndSlider{
        public Button detailButton;
        public SeekBar slider;
        public Switch switchOneButton;
        public TextView switchOneButtonText, sliderText, sliderMinText, sliderMaxText, switchOneOnText, switchOneOffText;
        public NodeListViewHolderSwitchAndSlider(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            switchOneButton = (Switch) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            sliderText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            switchOneOnText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    /**
     * colorCircle is looked up in the header area rather than the expandable area, so it stays
     * visible when the row is collapsed; setViewData paints it from the colour attribute. The
     * favourite-colour text, its layout and the picker button go to setViewData in slots 20 to 22.
     */
    public class NodeListViewHolderSwitchSliderColorPicker{
        public Button detailButton;
        public Button colorPickerButton;
        public LinearLayout radioButtonLayout;
        public SeekBar slider;
        public TextView sliderOneMax, sliderOneMin, sliderOneText;
        public Switch switchOneButton;
        public TextView switchOneButtonText, favColorsText, switchOneOnText,switchOneOffText;
        public Button colorCircle;

        public NodeListViewHolderSwitchSliderColorPicker(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            colorPickerButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_colorpicker_button);
            radioButtonLayout = (LinearLayout) mainHolder.expandableAreaLayout.findViewById(R.id.favorite_colors);
            slider = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            switchOneButton = (Switch) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            colorCircle = (Button) mainHolder.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);
            favColorsText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_fav_colors_state_text);
            switchOneOnText = (TextView)mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    /**
     * Like the single-slider colour holder, with a second slider whose layout, slider, value text
     * and range texts fill slots 15 to 19.
     */
    public class NodeListViewHolderSwitchSliderSliderColorPicker{
        public Button detailButton;
        public Button colorPickerButton;
        public LinearLayout radioButtonLayout;
        public SeekBar slider;
        public TextView sliderOneMax, sliderOneMin, sliderOneText;
        public Switch switchOneButton;
        public TextView switchOneButtonText, favColorsText, sliderTwoText, sliderTwoMinText, sliderTwoMaxText, switchOneOnText, switchOneOffText;
        public SeekBar sliderTwo;
        public Button colorCircle;
        public RelativeLayout layoutSliderTwo;

        public NodeListViewHolderSwitchSliderSliderColorPicker(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            colorPickerButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_colorpicker_button);
            radioButtonLayout = (LinearLayout) mainHolder.expandableAreaLayout.findViewById(R.id.favorite_colors);
            slider = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            switchOneButton = (Switch) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            colorCircle = (Button) mainHolder.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);
            favColorsText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_fav_colors_state_text);
            sliderTwo = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            layoutSliderTwo = (RelativeLayout) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_layout);
            switchOneOnText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    /**
     * A switch and two sliders. setViewData passes both sliders with their texts in slots 11 to 19
     * and leaves the colour slots null.
     */
    public class NodeListViewHolderSwitchSliderSlider{
        public Button detailButton;
        public LinearLayout radioButtonLayout;
        public SeekBar slider;
        public TextView sliderOneMax, sliderOneMin, sliderOneText;
        public Switch switchOneButton;
        public TextView switchOneButtonText, sliderTwoText, sliderTwoMinText, sliderTwoMaxText, switchOneOnText, switchOneOffText;
        public SeekBar sliderTwo;
        public Button colorCircle;
        public RelativeLayout layoutSliderTwo;

        public NodeListViewHolderSwitchSliderSlider(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            radioButtonLayout = (LinearLayout) mainHolder.expandableAreaLayout.findViewById(R.id.favorite_colors);
            slider = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            switchOneButton = (Switch) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            colorCircle = (Button) mainHolder.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);
            sliderTwo = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            layoutSliderTwo = (RelativeLayout) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_layout);
            switchOneOnText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    /**
     * Adds the slat state text and the slat layout to the switch and slider, passed in slots 23
     * and 24.
     */
    public class NodeListViewHolderSwitchSliderSlatposition{
        public Button detailButton;
        public SeekBar slider;
        public Switch switchOneButton;
        public TextView switchOneButtonText, sliderText, sliderMinText, sliderMaxText, switchOneOnText, switchOneOffText, slatStateText;
        public RelativeLayout slatPostionLayout, smallSlatLayout;
        public NodeListViewHolderSwitchSliderSlatposition(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            switchOneButton = (Switch) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            sliderText = (TextView)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            switchOneOnText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
            slatStateText = (TextView)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_slatposition_state_text);
            slatPostionLayout = (RelativeLayout) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout);
            smallSlatLayout = (RelativeLayout) mainHolder.expandableAreaLayout.findViewById(R.id.smallSlatsLayout);
        }
    }

    /**
     * The three buttons here are RelativeLayouts, not Buttons. setViewData passes their image
     * views in slots 31 to 33, next to the slider and the slat views.
     */
    public class NodeListViewHolderButtonsSliderSlatposition{
        public Button detailButton;
        public RelativeLayout leftButton,rightButton, middleButton;
        ImageView leftButtonImageView, middleButtonImageView, rightButtonImageView;
        public SeekBar slider;
        public TextView sliderText, sliderMinText, sliderMaxText, slatStateText, buttonsStateText;
        public RelativeLayout slatPostionLayout, smallSlatLayout;
        public NodeListViewHolderButtonsSliderSlatposition(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            leftButton = (RelativeLayout)mainHolder.expandableAreaLayout. findViewById(R.id.left_layout);
            rightButton = (RelativeLayout) mainHolder.expandableAreaLayout.findViewById(R.id.right_layout);
            middleButton = (RelativeLayout) mainHolder.expandableAreaLayout.findViewById(R.id.middle_layout);
            leftButtonImageView = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleButtonImageView = (ImageView)mainHolder.expandableAreaLayout. findViewById(R.id.middle_imageview);
            rightButtonImageView = (ImageView)mainHolder.expandableAreaLayout. findViewById(R.id.right_imageview);
            slider = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            slatStateText = (TextView)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_slatposition_state_text);
            slatPostionLayout = (RelativeLayout) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout);
            smallSlatLayout = (RelativeLayout) mainHolder.expandableAreaLayout.findViewById(R.id.smallSlatsLayout);
            buttonsStateText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);

        }
    }

    /**
     * Slider plus a state text shared with the buttons in slot 6. The three package-private image
     * views go in slots 31 to 33.
     */
    public class NodeListViewHolderButtonsSlider{
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText, sliderMinText, sliderMaxText, buttonsStateText;
        ImageView left, middle, right;
        public NodeListViewHolderButtonsSlider(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            buttonsStateText = (TextView)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            left = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middle = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            right = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.right_imageview);
        }
    }

    /**
     * Real Button controls with separate image views. setViewData passes the buttons in left,
     * right, middle order (slots 25 to 27) but the images in left, middle, right order (slots 31
     * to 33).
     */
    public class NodeListViewHolderButtons{
        public Button detailButton;
        public Button leftButton, rightButton, middleButton;
        public TextView buttonsStateText;
        ImageView left, middle, right;

        public NodeListViewHolderButtons(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            leftButton =(Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_left);
            rightButton = (Button)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_button_right);
            middleButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_middle);
            buttonsStateText = (TextView)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            left = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_left);
            middle = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_middle);
            right = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_right);
        }
    }

    /**
     * Camera controls plus a switch and three images. They are bound through
     * setNodeAdapterViewControlCameraWithFloodlight rather than the generic helper.
     */
    public class NodeListViewHolderCameraWithFloodLight{
        public Button detailButton;
        public Switch switchOneButton;
        public TextView switchOneButtonText;
        public CustomVideoView videoView;
        public Button fullScreen;
        public RelativeLayout videoViewLayout;
        public ImageView playIcon;
        ImageView leftImage, middleImage, rightImage;

        public NodeListViewHolderCameraWithFloodLight(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            videoView = (CustomVideoView) mainHolder.expandableAreaLayout.findViewById(R.id.videoView);
            fullScreen = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.activity_node_info_chart_fullscreen_button);
            videoViewLayout = (RelativeLayout)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_video_view);
            playIcon = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.videoView_play_button);
            leftImage = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleImage = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightImage = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.right_imageview);
        }
    }

    /**
     * The same video controls without the three images, bound through
     * setNodeAdapterViewControlCamera.
     */
    public class NodeListViewHolderCamera{
        public Button detailButton;
        public Switch switchOneButton;
        public TextView switchOneButtonText;
        public CustomVideoView videoView;
        public Button fullScreen;
        public RelativeLayout videoViewLayout;
        public ImageView playIcon;

        public NodeListViewHolderCamera(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            videoView = (CustomVideoView) mainHolder.expandableAreaLayout.findViewById(R.id.videoView);
            fullScreen = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.activity_node_info_chart_fullscreen_button);
            videoViewLayout = (RelativeLayout)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_video_view);
            playIcon = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.videoView_play_button);
        }
    }

    /**
     * Two sliders with their texts plus a mode spinner, bound through
     * setNodeAdaperViewContorlHeatingMode.
     */
    public class NodeListViewHolderHeatingMode{
        public Button detailButton;
        public SeekBar slider, sliderTwo;
        public TextView sliderOneText, sliderOneMin, sliderOneMax, sliderTwoText, sliderTwoMinText, sliderTwoMaxText;
        public Spinner spinner;

        public NodeListViewHolderHeatingMode(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderTwo = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = (TextView)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = (TextView)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_layout_slider_two_max);
            spinner = (Spinner) mainHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    /**
     * One slider with its texts plus the mode spinner, bound through
     * setNodeAdaperViewControlSliderWithHeatingMode.
     */
    public class NodeListViewHolderSliderWithHeatingMode{
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderOneText, sliderOneMin, sliderOneMax;
        public Spinner spinner;

        public NodeListViewHolderSliderWithHeatingMode(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            spinner = (Spinner) mainHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    /**
     * A spinner and its heading text, bound by setViewControlsBarrelRoll, which takes the heading
     * last.
     */
    public class NodeListViewHolderBarrelRoll{
        public Button detailButton;
        public TextView attributeNameText;
        public Spinner spinner;

        public NodeListViewHolderBarrelRoll(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            attributeNameText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            spinner = (Spinner) mainHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    /**
     * Adds a slider to the spinner layout. The spinner heading is passed last to
     * setViewControlsBarrelRollAndSlider.
     */
    public class NodeListViewHolderBarrelRollWithSlider{
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderOneMax, sliderOneMin, sliderOneText, spinnerHeaderText;
        public Spinner spinner;

        public NodeListViewHolderBarrelRollWithSlider(NodesAbstarctViewHolder mainHolder){
            spinnerHeaderText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            detailButton = (Button)mainHolder.expandableAreaLayout. findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            spinner = (Spinner) mainHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    /**
     * Three image views, a state text and a parent layout for impulse controls. Gate openers,
     * garage doors and entrance doors all use this holder.
     */
    public class NodelistViewHolderEntranceGateOpener{
        public Button detailButton;
        TextView stateText;
        ImageView leftImageview, middleImageview, rightImageview;
        LinearLayout impulseParentLayout;

        public NodelistViewHolderEntranceGateOpener(NodesAbstarctViewHolder mainHolder) {
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            stateText = (TextView) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            leftImageview = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleImageview = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightImageview = (ImageView) mainHolder.expandableAreaLayout.findViewById(R.id.right_imageview);
            impulseParentLayout = (LinearLayout) mainHolder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    /**
     * Only the detail button and the parent layout that setImpulseRelayControls fills.
     */
    public class NodeListViewHolderImpulseControll{
        public Button detailButton;
        LinearLayout impulseParentLayout;

        public NodeListViewHolderImpulseControll(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = (LinearLayout) mainHolder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    /**
     * Three separate areas, two switch layouts and one impulse layout, each handed to
     * setImpulsePlugControls.
     */
    public class NodeListViewHolderImpulsePlug{
        public Button detailButton;
        RelativeLayout firstSwitchLayout, secondSwitchLayout, firstImpulseLayout;

        public NodeListViewHolderImpulsePlug(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            firstSwitchLayout = (RelativeLayout)mainHolder.expandableAreaLayout. findViewById(R.id.fist_switch_layout);
            secondSwitchLayout = (RelativeLayout)mainHolder.expandableAreaLayout. findViewById(R.id.second_switch_layout);
            firstImpulseLayout = (RelativeLayout)mainHolder.expandableAreaLayout. findViewById(R.id.first_impulse_layout);

        }
    }

    /**
     * Same shape as the impulse-controls holder and filled by the same helper.
     */
    public class NodeListViewHolderImpulseRelay{
        public Button detailButton;
        LinearLayout impulseParentLayout;

        public NodeListViewHolderImpulseRelay(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = (LinearLayout) mainHolder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);

        }
    }

    /**
     * Parent layout for the bundle's controls. Its own helper fills it, together with the main
     * icon.
     */
    public class WaremaBundleListViewHolder{
        public Button detailButton;
        LinearLayout controlParentLayout;

        public WaremaBundleListViewHolder(NodesAbstarctViewHolder mainHolder){
            detailButton = (Button) mainHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            controlParentLayout = (LinearLayout) mainHolder.expandableAreaLayout.findViewById(R.id.warema_bundle_control_layout);

        }
    }

    /**
     * Both lines come from StatisticManager over the whole list, footer entry included, using the
     * fragment's context. The two calls take the list and the context in opposite order. The text
     * changes only when the footer is rebound, for example after notifyItemChanged on its
     * position.
     */
    public void setFooterViewData(NodesAbstarctViewHolder mainHolder){
        ArrayList<Node> nodes;
        nodes = this.nodes;
        mainHolder.lineOne.setText(StatisticManager.firstLineText(nodes, fragment.getContext()));
        mainHolder.lineTwo.setText(StatisticManager.secondLineText(fragment.getContext(), this.nodes));
    }

    /**
     * Fills the header first, then the controls for the holder's viewType. Everything runs in one
     * try block, so a failure anywhere logs "no node" and skips the remaining steps for this bind.
     * The plain type has no case and gets only the header.
     */
    public void setViewData(final NodesAbstarctViewHolder mainHolder, Node node){
        try {
            // Set item views based on your views and data model
            HelperFunctionsForNodes.setNodeNotExpandableLayout(mainHolder.notExpandableAreaLayout, mainHolder.nodeNameText, mainHolder.groupsAndHomeegramsNamesText, mainHolder.detailInfosText, node, fragment.getContext(), mainHolder.alarmNotification);
            // Setting the decoded name after setNodeNotExpandableLayout makes this the value shown
            // in nodeNameText.
            mainHolder.nodeNameText.setText(Functions.decodeUTF(node.getName()));
            // These three calls need the activity's application context, so the fragment must be
            // attached.
            if(fragment != null){
                HelperFunctionsForNodes.setGroupsAndHomeegramsInThatThisNodeExistText(node, null, mainHolder.groupsAndHomeegramsNamesText, true, true, fragment.getActivity().getApplicationContext());
                HelperFunctionsForNodes.setNodeIcon(mainHolder.mainIcon, node, fragment.getActivity().getApplicationContext());
                mainHolder.detailInfosText.setText(StringManager.getNodeDetailText(node, fragment.getActivity().getApplicationContext(), null));
            }

            switch (mainHolder.viewType){
                case VIEW_NODE_DETAIL_BUTTON:
                    // Argument slots of setNodeAdapterViewControles as this switch uses them: 1
                    // node, 2 view type, 3 detail button, 4 popup icon, 5 switch one, 6 its state
                    // text (also the buttons' state text), 7-8 on and off labels, 9-10 switch two
                    // and its text, 11-14 slider with value, min and max texts, 15-19 slider-two
                    // layout, slider and texts, 20-22 favourite-colour text, layout and picker
                    // button, 23-24 slat text and layout, 25-27 left, right, middle buttons, 28
                    // main icon, 29 activity, 30 flag, 31-33 left, middle, right images. Unused
                    // slots get null.
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderDetailButton.detailButton, mainHolder.detailPopupIcon, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, mainHolder.mainIcon, fragment.getActivity(), false, null, null, null);
                    break;
                case VIEW_NODE_ONE_SWITCH_BUTTON:
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderOneSwitchButton.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderOneSwitchButton.switchOneButton, mainHolder.nodeListViewHolderOneSwitchButton.switchOneButtonText, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, mainHolder.mainIcon, fragment.getActivity(), false, null, null, null);
                    break;
                case VIEW_NODE_TWO_SWITCH_BUTTON:
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderTwoSwitchButton.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderTwoSwitchButton.switchOneButton, mainHolder.nodeListViewHolderTwoSwitchButton.switchOneButtonText, null, null, mainHolder.nodeListViewHolderTwoSwitchButton.switchTwoButton, mainHolder.nodeListViewHolderTwoSwitchButton.switchTwoButtonText, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, mainHolder.mainIcon, fragment.getActivity(), false, null, null, null);
                    break;
                case VIEW_NODE_SWITCH_AND_SLIDER:
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderSwitchAndSlider.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderSwitchAndSlider.switchOneButton, mainHolder.nodeListViewHolderSwitchAndSlider.switchOneButtonText, mainHolder.nodeListViewHolderSwitchAndSlider.switchOneOnText, mainHolder.nodeListViewHolderSwitchAndSlider.switchOneOffText, null, null, mainHolder.nodeListViewHolderSwitchAndSlider.slider, mainHolder.nodeListViewHolderSwitchAndSlider.sliderText, mainHolder.nodeListViewHolderSwitchAndSlider.sliderMinText, mainHolder.nodeListViewHolderSwitchAndSlider.sliderMaxText, null, null, null, null, null, null, null, null, null, null, null, null, null, mainHolder.mainIcon, fragment.getActivity(), false, null, null, null);
                    break;
                case VIEW_NODE_ONE_SLIDER:
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderOneSlider.detailButton, mainHolder.detailPopupIcon, null, null, null, null, null, null, mainHolder.nodeListViewHolderOneSlider.slider, mainHolder.nodeListViewHolderOneSlider.sliderText, mainHolder.nodeListViewHolderOneSlider.sliderMinText, mainHolder.nodeListViewHolderOneSlider.sliderMaxText, null, null, null, null, null, null, null, null, null, null, null, null, null, mainHolder.mainIcon, fragment.getActivity(), false, null, null, null);
                    break;
                case VIEW_NODE_SWITCH_SLIDER_COLORPICKER:
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderSwitchSliderColorPicker.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderSwitchSliderColorPicker.switchOneButton, mainHolder.nodeListViewHolderSwitchSliderColorPicker.switchOneButtonText, mainHolder.nodeListViewHolderSwitchSliderColorPicker.switchOneOnText, mainHolder.nodeListViewHolderSwitchSliderColorPicker.switchOneOffText, null, null, mainHolder.nodeListViewHolderSwitchSliderColorPicker.slider, mainHolder.nodeListViewHolderSwitchSliderColorPicker.sliderOneText, mainHolder.nodeListViewHolderSwitchSliderColorPicker.sliderOneMin, mainHolder.nodeListViewHolderSwitchSliderColorPicker.sliderOneMax, null, null, null, null, null, mainHolder.nodeListViewHolderSwitchSliderColorPicker.favColorsText, mainHolder.nodeListViewHolderSwitchSliderColorPicker.radioButtonLayout, mainHolder.nodeListViewHolderSwitchSliderColorPicker.colorPickerButton, null, null, null, null, null, mainHolder.mainIcon, fragment.getActivity(), false, null, null, null);
                    // The colour attribute is looked up with Functions.getSpecialAttribute and the
                    // code 23. If it exists and is not inactive, the header circle is filled with
                    // ColorUtils.colorToInt of its target value and outlined in the shade
                    // ColorUtils.darker returns with 5. Otherwise fill and outline are 0, which is
                    // transparent. The outline is 2 dp converted to pixels and truncated: density
                    // 2.625 gives 5 px. The cast requires the circle's background to be a
                    // GradientDrawable.
                    Attribute attributeColor = Functions.getSpecialAttribute(node, 23);
                    if(attributeColor != null && attributeColor.getState() != Defines.CAAttributeStateInactive){
                        ((GradientDrawable) mainHolder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setColor(ColorUtils.colorToInt((int)attributeColor.getTargetValue()));
                        int darkerColor = ColorUtils.darker(ColorUtils.colorToInt((int)attributeColor.getTargetValue()), 5);
                        float density = fragment.getResources().getDisplayMetrics().density;
                        ((GradientDrawable)mainHolder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setStroke((int)(density*2.0f), darkerColor);
                    }else{
                        ((GradientDrawable) mainHolder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setColor(0);
                        float density = fragment.getResources().getDisplayMetrics().density;
                        ((GradientDrawable)mainHolder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setStroke((int)(density*2.0f), 0);
                    }
                    break;
                case VIEW_NODE_SWITCH_SLIDER_SLIDER_COLORPICKER:
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneButton, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneButtonText, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneOnText, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneOffText, null, null, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.slider, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneText, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneMin, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneMax, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.layoutSliderTwo, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwo, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoText, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoMinText, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoMaxText, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.favColorsText, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.radioButtonLayout, mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.colorPickerButton, null, null, null, null, null, mainHolder.mainIcon, fragment.getActivity(), false, null, null, null);
                    // Same colour-circle handling for the layout with two sliders, reading the
                    // same attribute code and outline width.
                    Attribute attributeColor1 = Functions.getSpecialAttribute(node, 23);
                    if(attributeColor1 != null && attributeColor1.getState() != Defines.CAAttributeStateInactive){
                        ((GradientDrawable)mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setColor(ColorUtils.colorToInt((int)attributeColor1.getTargetValue()));
                        int darkerColor = ColorUtils.darker(ColorUtils.colorToInt((int)attributeColor1.getTargetValue()), 5);
                        float density = fragment.getResources().getDisplayMetrics().density;
                        ((GradientDrawable)mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setStroke((int)(density*2.0f), darkerColor);
                    }else{
                        ((GradientDrawable)mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setColor(0);
                        float density = fragment.getResources().getDisplayMetrics().density;
                        ((GradientDrawable)mainHolder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setStroke((int)(density*2.0f), 0);
                    }
                    break;
                case VIEW_NODE_SWITCH_SLIDER_SLIDER:
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderSwitchSliderSlider.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderSwitchSliderSlider.switchOneButton, mainHolder.nodeListViewHolderSwitchSliderSlider.switchOneButtonText, mainHolder.nodeListViewHolderSwitchSliderSlider.switchOneOnText, mainHolder.nodeListViewHolderSwitchSliderSlider.switchOneOffText, null, null, mainHolder.nodeListViewHolderSwitchSliderSlider.slider, mainHolder.nodeListViewHolderSwitchSliderSlider.sliderOneText, mainHolder.nodeListViewHolderSwitchSliderSlider.sliderOneMin, mainHolder.nodeListViewHolderSwitchSliderSlider.sliderOneMax, mainHolder.nodeListViewHolderSwitchSliderSlider.layoutSliderTwo, mainHolder.nodeListViewHolderSwitchSliderSlider.sliderTwo, mainHolder.nodeListViewHolderSwitchSliderSlider.sliderTwoText, mainHolder.nodeListViewHolderSwitchSliderSlider.sliderTwoMinText, mainHolder.nodeListViewHolderSwitchSliderSlider.sliderTwoMaxText, null, null, null, null, null, null, null, null, mainHolder.mainIcon, fragment.getActivity(), false, null, null, null);
                    break;
                case VIEW_NODE_SWITCH_SLIDER_SLATPOSITION:
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderSwitchSliderSlatposition.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderSwitchSliderSlatposition.switchOneButton, mainHolder.nodeListViewHolderSwitchSliderSlatposition.switchOneButtonText, mainHolder.nodeListViewHolderSwitchSliderSlatposition.switchOneOnText, mainHolder.nodeListViewHolderSwitchSliderSlatposition.switchOneOffText, null, null, mainHolder.nodeListViewHolderSwitchSliderSlatposition.slider, mainHolder.nodeListViewHolderSwitchSliderSlatposition.sliderText, mainHolder.nodeListViewHolderSwitchSliderSlatposition.sliderMinText, mainHolder.nodeListViewHolderSwitchSliderSlatposition.sliderMaxText, null, null, null, null, null, null, null, null, mainHolder.nodeListViewHolderSwitchSliderSlatposition.slatStateText, mainHolder.nodeListViewHolderSwitchSliderSlatposition.slatPostionLayout, null, null, null, mainHolder.mainIcon, fragment.getActivity(), false, null, null, null);
                    break;
                case VIEW_NODE_BUTTONS_SLIDER:
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderButtonsSlider.detailButton, mainHolder.detailPopupIcon, null, mainHolder.nodeListViewHolderButtonsSlider.buttonsStateText, null, null, null, null, mainHolder.nodeListViewHolderButtonsSlider.slider, mainHolder.nodeListViewHolderButtonsSlider.sliderText, mainHolder.nodeListViewHolderButtonsSlider.sliderMinText, mainHolder.nodeListViewHolderButtonsSlider.sliderMaxText, null, null, null, null, null, null, null, null, null, null, null, null, null, mainHolder.mainIcon, fragment.getActivity(), false, mainHolder.nodeListViewHolderButtonsSlider.left, mainHolder.nodeListViewHolderButtonsSlider.middle, mainHolder.nodeListViewHolderButtonsSlider.right);
                    break;
                case VIEW_NODE_BUTTONS_SLIDER_SLATPOSITION:
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderButtonsSliderSlatposition.detailButton, mainHolder.detailPopupIcon, null, mainHolder.nodeListViewHolderButtonsSliderSlatposition.buttonsStateText, null, null, null, null, mainHolder.nodeListViewHolderButtonsSliderSlatposition.slider, mainHolder.nodeListViewHolderButtonsSliderSlatposition.sliderText, mainHolder.nodeListViewHolderButtonsSliderSlatposition.sliderMinText, mainHolder.nodeListViewHolderButtonsSliderSlatposition.sliderMaxText, null, null, null, null, null, null, null, null, mainHolder.nodeListViewHolderButtonsSliderSlatposition.slatStateText, mainHolder.nodeListViewHolderButtonsSliderSlatposition.slatPostionLayout, null, null, null, mainHolder.mainIcon, fragment.getActivity(), false, mainHolder.nodeListViewHolderButtonsSliderSlatposition.leftButtonImageView, mainHolder.nodeListViewHolderButtonsSliderSlatposition.middleButtonImageView, mainHolder.nodeListViewHolderButtonsSliderSlatposition.rightButtonImageView);
                    break;
                case VIEW_NODE_BUTTONS_LOCKSTATE:
                    HelperFunctionsForNodes.setNodeAdapterViewControles(node, mainHolder.viewType, mainHolder.nodeListViewHolderButtons.detailButton, mainHolder.detailPopupIcon, null, mainHolder.nodeListViewHolderButtons.buttonsStateText, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, mainHolder.nodeListViewHolderButtons.leftButton, mainHolder.nodeListViewHolderButtons.rightButton, mainHolder.nodeListViewHolderButtons.middleButton, mainHolder.mainIcon, fragment.getActivity(), false, mainHolder.nodeListViewHolderButtons.left, mainHolder.nodeListViewHolderButtons.middle, mainHolder.nodeListViewHolderButtons.right);
                    break;
                case VIEW_NODE_CAMERA_WITH_FLOODLIGHT:
                    // Camera rows go through their own helpers. These take the holder's video
                    // view, full-screen button, video layout and play icon, plus the three images
                    // for the floodlight type.
                    HelperFunctionsForNodes.setNodeAdapterViewControlCameraWithFloodlight(node, mainHolder.nodeListViewHolderCameraWithFloodlight.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderCameraWithFloodlight.switchOneButton, mainHolder.mainIcon, fragment.getActivity(), mainHolder.nodeListViewHolderCameraWithFloodlight.videoView, mainHolder.nodeListViewHolderCameraWithFloodlight.fullScreen, mainHolder.nodeListViewHolderCameraWithFloodlight.videoViewLayout, mainHolder.nodeListViewHolderCameraWithFloodlight.playIcon, false, mainHolder.nodeListViewHolderCameraWithFloodlight.leftImage, mainHolder.nodeListViewHolderCameraWithFloodlight.middleImage, mainHolder.nodeListViewHolderCameraWithFloodlight.rightImage);
                    break;
                case VIEW_NODE_CAMERA:
                    HelperFunctionsForNodes.setNodeAdapterViewControlCamera(node, mainHolder.nodeListViewHolderCamera.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderCamera.switchOneButton, mainHolder.mainIcon, fragment.getActivity(), mainHolder.nodeListViewHolderCamera.videoView, mainHolder.nodeListViewHolderCamera.fullScreen, mainHolder.nodeListViewHolderCamera.videoViewLayout, mainHolder.nodeListViewHolderCamera.playIcon, false);
                    break;
                case VIEW_NODE_HEATING_MODE:
                    // The heating helper takes the first slider with its texts, then a null, then
                    // the second slider with its texts, the activity and the mode spinner.
                    HelperFunctionsForNodes.setNodeAdaperViewContorlHeatingMode(node, mainHolder.nodeListViewHolderHeatingMode.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderHeatingMode.slider, mainHolder.nodeListViewHolderHeatingMode.sliderOneText, mainHolder.nodeListViewHolderHeatingMode.sliderOneMin, mainHolder.nodeListViewHolderHeatingMode.sliderOneMax, null, mainHolder.nodeListViewHolderHeatingMode.sliderTwo, mainHolder.nodeListViewHolderHeatingMode.sliderTwoText, mainHolder.nodeListViewHolderHeatingMode.sliderTwoMinText, mainHolder.nodeListViewHolderHeatingMode.sliderTwoMaxText, fragment.getActivity(), mainHolder.nodeListViewHolderHeatingMode.spinner, false);
                    break;

                case VIEW_NODE_ONE_SLIDER_WITH_HEAT_MODE:
                    HelperFunctionsForNodes.setNodeAdaperViewControlSliderWithHeatingMode(node, mainHolder.nodeListViewHolderSliderWithHeatingMode.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderSliderWithHeatingMode.slider, mainHolder.nodeListViewHolderSliderWithHeatingMode.sliderOneText, mainHolder.nodeListViewHolderSliderWithHeatingMode.sliderOneMin, mainHolder.nodeListViewHolderSliderWithHeatingMode.sliderOneMax, fragment.getActivity(), mainHolder.nodeListViewHolderSliderWithHeatingMode.spinner, false);
                    break;
                case VIEW_NODE_BARREL_ROLL:
                    HelperFunctionsForNodes.setViewControlsBarrelRoll(node, mainHolder.nodeListViewHolderBarrelRoll.detailButton, mainHolder.detailPopupIcon, fragment.getActivity(), mainHolder.nodeListViewHolderBarrelRoll.spinner, false, mainHolder.nodeListViewHolderBarrelRoll.attributeNameText);
                    break;
                case VIEW_NODE_BARREL_ROLL_WITH_SLIDER:
                    HelperFunctionsForNodes.setViewControlsBarrelRollAndSlider(node, mainHolder.nodeListViewHolderBarrelRollWithSlider.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderBarrelRollWithSlider.slider, mainHolder.nodeListViewHolderBarrelRollWithSlider.sliderOneText, mainHolder.nodeListViewHolderBarrelRollWithSlider.sliderOneMin, mainHolder.nodeListViewHolderBarrelRollWithSlider.sliderOneMax, fragment.getActivity(), mainHolder.nodeListViewHolderBarrelRollWithSlider.spinner, false,   mainHolder.nodeListViewHolderBarrelRollWithSlider.spinnerHeaderText);
                    break;
                case VIEW_NODE_ENTRANCE_GATE_OPENER:
                case VIEW_NODE_GARAGE_DOOR:
                case VIEW_NODE_ENTRANCE_DOOR:
                    HelperFunctionsForNodes.setViewControlsEntranceGateOpener(node, mainHolder.nodelistViewHolderEnteranceGateOpener.detailButton, mainHolder.detailPopupIcon, mainHolder.nodelistViewHolderEnteranceGateOpener.leftImageview, mainHolder.nodelistViewHolderEnteranceGateOpener.middleImageview, mainHolder.nodelistViewHolderEnteranceGateOpener.rightImageview, mainHolder.nodelistViewHolderEnteranceGateOpener.impulseParentLayout, fragment.getActivity(), false, mainHolder.nodelistViewHolderEnteranceGateOpener.stateText);
                    break;
                case VIEW_NODE_IMPULSE_CONTROLS:
                    // Impulse controls and impulse relays share setImpulseRelayControls, as they
                    // share one row layout.
                    HelperFunctionsForNodes.setImpulseRelayControls(node, mainHolder.nodeListViewHolderImpulseControll.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderImpulseControll.impulseParentLayout, fragment.getActivity(), false);
                    break;
                case VIEW_NODE_IMPULSE_PLUG:
                    HelperFunctionsForNodes.setImpulsePlugControls(node, mainHolder.nodeListViewHolderImpulsePlug.detailButton, mainHolder.detailPopupIcon,  mainHolder.nodeListViewHolderImpulsePlug.firstSwitchLayout, mainHolder.nodeListViewHolderImpulsePlug.secondSwitchLayout, mainHolder.nodeListViewHolderImpulsePlug.firstImpulseLayout,  fragment.getActivity(), false);
                    break;
                case VIEW_NODE_IMPULSE_RELAY:
                    HelperFunctionsForNodes.setImpulseRelayControls(node, mainHolder.nodeListViewHolderImpulseRelay.detailButton, mainHolder.detailPopupIcon, mainHolder.nodeListViewHolderImpulseRelay.impulseParentLayout, fragment.getActivity(), false);
                    break;
                case VIEW_NODE_WAREMA_BUNDLE:
                    HelperFunctionsForNodes.setWaremaBundleControls(node, mainHolder.waremaBundleListViewHolder.detailButton, mainHolder.detailPopupIcon,  mainHolder.waremaBundleListViewHolder.controlParentLayout,  fragment.getActivity(), false, mainHolder.mainIcon);
                    break;
            }
        }catch (Exception e){
            // Any failure in the block above ends up here. This tag differs from the one
            // onItemClear uses, so log searches need both.
            Log.e("NodelistAdapter", "no node");
        }
    }

    /**
     * Makes the expandable area visible, then grows the row from the header height to header
     * height × expandableLayoutFactor over 100 ms, writing each animated value into the row's
     * layout height. At the end it sets the exact final height and records the row's position and
     * view type as the open row. For example, header 101 px with factor 1.5 animates 101 → 151 px.
     */
    private void startExpandAnimator(final NodesAbstarctViewHolder holder){
        ValueAnimator expandAnimator = ValueAnimator.ofInt(nodeListViewHolderNotExpandableLayoutHeight, (int)(nodeListViewHolderNotExpandableLayoutHeight *holder.expandableLayoutFactor));

        // Shown before the first frame, so the controls are laid out inside the growing row
        // instead of appearing only at the end.
        holder.expandableAreaLayout.setVisibility(View.VISIBLE);
        expandAnimator.setDuration(EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS);
        expandAnimator.setInterpolator(new LinearInterpolator());
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Changing the existing LayoutParams in place takes effect only after
                // requestLayout. rowViewLayout already has layout params because it was inflated
                // against a parent.
                holder.rowViewLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
                holder.rowViewLayout.requestLayout();
            }
        });
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator encolapseAnimator) {
                // The end value is written explicitly instead of relying on the last animated
                // frame, and setLayoutParams reapplies the params.
                holder.rowViewLayout.getLayoutParams().height = (int) (nodeListViewHolderNotExpandableLayoutHeight *holder.expandableLayoutFactor);
                holder.rowViewLayout.setLayoutParams(holder.rowViewLayout.getLayoutParams());
                //now: the node with the pointing position is open
                beforeExpandedPosition = holder.getAdapterPosition();
                beforeExpandedViewType = holder.getItemViewType();
                holder.rowViewLayout.requestLayout();
            }
        });
        expandAnimator.start();
    }

    /**
     * Shrinks the given row from header × factor back to the header height over 100 ms, then hides
     * its expandable area. The start value comes from the factor, not from the row's current
     * height. beforeExpandedPosition is left to the caller. The holder must be non-null.
     */
    private void startCollapsAnimator(final NodesAbstarctViewHolder beforeExpandedHolder){
        ValueAnimator collapseAnimator = ValueAnimator.ofInt(((int) (nodeListViewHolderNotExpandableLayoutHeight * beforeExpandedHolder.expandableLayoutFactor)), nodeListViewHolderNotExpandableLayoutHeight);
        collapseAnimator.setDuration(EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS);
        collapseAnimator.setInterpolator(new LinearInterpolator());
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            public void onAnimationUpdate(ValueAnimator animation) {
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
                beforeExpandedHolder.rowViewLayout.requestLayout();

            }
        });
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator collapseAnimator){
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height= nodeListViewHolderNotExpandableLayoutHeight;
                beforeExpandedHolder.rowViewLayout.setLayoutParams(beforeExpandedHolder.rowViewLayout.getLayoutParams());
                beforeExpandedHolder.rowViewLayout.requestLayout();
                // GONE rather than INVISIBLE, so the hidden controls take no space; the following
                // requestLayout applies the change.
                beforeExpandedHolder.expandableAreaLayout.setVisibility(View.GONE);
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        collapseAnimator.start();
    }

    @Override
    public int getItemCount() {
        // Counts the footer entry like any node, so a list holding only the footer shows one row.
        return nodes.size();
    }

    /**
     * Returns true for every real row type except 1, the plain layout. 0 means no type has been
     * recorded yet.
     */
    private boolean shouldViewCollaps(int viewType){
        switch (viewType){
            case VIEW_NOT_EXPANDABLE_AREA_COLOR_NOT_AVAILABLE:
                return false;
            case VIEW_NOT_EXPANDABLE_AREA_COLOR_NONE:
                return false;
            default:
                return true;
        }
    }

    /**
     * Removes the entry from the caller's list and notifies the RecyclerView. Nothing is sent to
     * the API from here.
     */
    @Override
    public void onItemDismiss(int position) {
        nodes.remove(position);
        notifyItemRemoved(position);
    }

    //scroll and moving-animation
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves into the last index are refused, which keeps a footer stored there at the end:
        // with six entries (0 to 5) a row may move to 4 but not to 5. The method returns true
        // either way, and a refused move records nothing.
        if (toPosition < nodes.size()-1) {
            // The swap exchanges just the two entries. The list agrees with notifyItemMoved only
            // when the positions are adjacent, so each call is expected to move a row by one
            // place.
            Collections.swap(nodes, fromPosition, toPosition);
            // The expanded position follows its row through the swap.
            if (beforeExpandedPosition == fromPosition) {
                beforeExpandedPosition = toPosition;
            } else if (beforeExpandedPosition == toPosition) {
                beforeExpandedPosition = fromPosition;
            }
            // Overwritten on every step, so after a drag both hold only the last step; onItemClear
            // reads them.
            dragAndDropToPosition = toPosition;
            startPosition = fromPosition;
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * Inflates the standalone control layout (node_list_control_layout_*) for a row view type with
     * no parent, so the root's own layout_ attributes are not applied. Returns null for the plain,
     * detail-button, bundle and footer codes and for any unknown code, so callers must check the
     * result. Pairs with the static setNodeAdapterViewControles, which finds the controls in the
     * returned view by the same IDs the row holders use.
     */
    public static View getNodeViewType(int nodeViewType, Context context){
        View nodeView = null;
        switch (nodeViewType){
            case VIEW_NODE_ONE_SWITCH_BUTTON:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_one_switch_button, null, false);
                break;
            case VIEW_NODE_TWO_SWITCH_BUTTON:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_two_switch_button, null, false);
                break;
            case VIEW_NODE_SWITCH_AND_SLIDER:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_switch_and_slider, null, false);
                break;
            case VIEW_NODE_ONE_SLIDER:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_one_slider, null, false);
                break;
            case VIEW_NODE_SWITCH_SLIDER_COLORPICKER:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_switch_and_slider_and_color_picker, null, false);
                break;
            case VIEW_NODE_SWITCH_SLIDER_SLIDER_COLORPICKER:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_switch_slider_slider_color_picker, null, false);
                break;
            case VIEW_NODE_SWITCH_SLIDER_SLIDER:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_switch_slider_slider, null, false);
                break;
            case VIEW_NODE_SWITCH_SLIDER_SLATPOSITION:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_switch_slider_slatposition, null, false);
                break;
            case VIEW_NODE_BUTTONS_SLIDER:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_buttons_slider, null, false);
                break;
            case VIEW_NODE_BUTTONS_SLIDER_SLATPOSITION:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_buttons_slider_slatposition, null, false);
                break;
            case VIEW_NODE_BUTTONS_LOCKSTATE:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_buttons, null, false);
                break;
            case VIEW_NODE_CAMERA_WITH_FLOODLIGHT:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_camera_with_floodlight, null, false);
                break;
            case VIEW_NODE_CAMERA:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_camera, null, false);
                break;
            case VIEW_NODE_HEATING_MODE:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_heating_mode, null, false);
                break;
            case VIEW_NODE_ONE_SLIDER_WITH_HEAT_MODE:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_slider_with_heat_mode, null, false);
                break;
            case VIEW_NODE_BARREL_ROLL:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_barrel_roll, null, false);
                break;
            case VIEW_NODE_BARREL_ROLL_WITH_SLIDER:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_barrel_roll_with_slider, null, false);
                break;
            case VIEW_NODE_ENTRANCE_GATE_OPENER:
            case VIEW_NODE_GARAGE_DOOR:
            case VIEW_NODE_ENTRANCE_DOOR:
                // The three door-like types share one control layout, matching their shared row
                // layout and holder.
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_entrancegateopener, null, false);
                break;
            case VIEW_NODE_IMPULSE_CONTROLS:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_impulse_relay, null, false);
                break;
            case VIEW_NODE_IMPULSE_PLUG:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_impulse_plug, null, false);
                break;
            case VIEW_NODE_IMPULSE_RELAY:
                nodeView = LayoutInflater.from(context).inflate(R.layout.node_list_control_layout_impulse_relay, null, false);
                break;
        }
        return nodeView;
    }

    /**
     * Fills a view from getNodeViewType with the node's state. Each control is found by ID, and
     * the detail button, popup icon and main icon are passed as null. View types without a case
     * are ignored; they are the same types for which getNodeViewType returns null.
     * nodeExpandableRowView must be non-null for every handled type.
     */
    public static void setNodeAdapterViewControles(Node node, View nodeExpandableRowView, int viewType, Activity fragmentActivity){
        Activity activity;

        // Once any adapter has been constructed, the static fragment's activity is used and
        // fragmentActivity is ignored. Fragment.getActivity returns null when that fragment is
        // detached, and the helpers then receive null.
        if(fragment != null ){
            activity = fragment.getActivity();
        }else {
            activity = fragmentActivity;
        }

        switch (viewType){
            case VIEW_NODE_ONE_SWITCH_BUTTON:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, viewType, null, null, (Switch)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_one_button), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, false, null, null, null);
                break;
            case VIEW_NODE_TWO_SWITCH_BUTTON:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, viewType, null, null, (Switch)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_one_button), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text), null, null, (Switch)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_two_button), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_two_state_text), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, false, null, null, null);
                break;
            case VIEW_NODE_SWITCH_AND_SLIDER:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, viewType, null, null, (Switch)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_one_button), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off), null, null,  (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_state_text),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_min),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_max), null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, false, null, null, null);
                break;
            case VIEW_NODE_ONE_SLIDER:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, viewType, null, null, null, null, null, null, null, null, (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_state_text),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_min),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_max), null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, false, null, null, null);
                break;
            case VIEW_NODE_SWITCH_SLIDER_COLORPICKER:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, viewType, null, null, (Switch)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_one_button), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off), null, null, (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_state_text),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_min),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_max), null, null, null, null, null, (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_fav_colors_state_text),(LinearLayout)nodeExpandableRowView.findViewById(R.id.favorite_colors),(Button)nodeExpandableRowView.findViewById(R.id.list_row_node_colorpicker_button), null, null, null, null, null, null, activity, false, null, null, null);
                break;
            case VIEW_NODE_SWITCH_SLIDER_SLIDER_COLORPICKER:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, viewType, null, null, (Switch)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_one_button), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off), null, null, (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_min), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_max), (RelativeLayout)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_two_layout), (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider_two),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_two_state_text),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_two_min),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_two_max),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_fav_colors_state_text),(LinearLayout)nodeExpandableRowView.findViewById(R.id.favorite_colors),(Button)nodeExpandableRowView.findViewById(R.id.list_row_node_colorpicker_button), null, null, null, null, null, null, activity, false, null, null, null);
                break;
            case VIEW_NODE_SWITCH_SLIDER_SLIDER:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, viewType, null, null, (Switch)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_one_button), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off), null, null, (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_min), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_max), (RelativeLayout)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_two_layout), (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider_two),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_two_state_text),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_two_min),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_two_max), null, null, null, null, null, null, null, null, null, activity, false, null, null, null);
                break;
            case VIEW_NODE_SWITCH_SLIDER_SLATPOSITION:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, viewType, null, null, (Switch)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_one_button), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off), null, null, (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_min), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_max), null, null, null, null, null, null, null, null, (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slatposition_state_text), (RelativeLayout)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout), null, null, null, null, activity, false, null, null, null);
                break;
            case VIEW_NODE_BUTTONS_SLIDER:
                // Unlike the list binding for this type, the three button IDs are also looked up
                // and passed in slots 25 to 27. findViewById returns null for any ID the layout
                // lacks.
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, viewType, null, null, null, (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text), null, null, null, null, (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_min), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_max), null, null, null, null, null, null, null, null, null, null, (Button)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_left),(Button)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_right),(Button)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_middle), null, activity, false, (ImageView)nodeExpandableRowView.findViewById(R.id.left_imageview),(ImageView)nodeExpandableRowView.findViewById(R.id.middle_imageview),(ImageView)nodeExpandableRowView.findViewById(R.id.right_imageview));
                break;
            case VIEW_NODE_BUTTONS_SLIDER_SLATPOSITION:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, viewType, null, null, null, (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text), null, null, null, null, (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_min), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_max), null, null, null, null, null, null, null, null, (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slatposition_state_text), (RelativeLayout)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout), (Button)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_left),(Button)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_right),(Button)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_middle), null, activity, false, (ImageView)nodeExpandableRowView.findViewById(R.id.left_imageview),(ImageView)nodeExpandableRowView.findViewById(R.id.middle_imageview),(ImageView)nodeExpandableRowView.findViewById(R.id.right_imageview));
                break;
            case VIEW_NODE_BUTTONS_LOCKSTATE:
                // Images come from the list_row_node_layout_button_image_* IDs here, as in
                // NodeListViewHolderButtons, while the slider button types use left_imageview and
                // its siblings.
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, viewType, null, null, null, (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, (Button)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_left),(Button)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_right),(Button)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_middle), null, activity, false,(ImageView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_image_left), (ImageView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_image_middle), (ImageView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_button_image_right));
                break;
            case VIEW_NODE_CAMERA_WITH_FLOODLIGHT:
                // Camera types also pass null for the detail button, popup icon and main icon,
                // like the generic cases above.
                HelperFunctionsForNodes.setNodeAdapterViewControlCameraWithFloodlight(node, null, null, (Switch)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_one_button), null, activity,(CustomVideoView)nodeExpandableRowView.findViewById(R.id.videoView),  (Button)nodeExpandableRowView.findViewById(R.id.activity_node_info_chart_fullscreen_button), (RelativeLayout)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_video_view), (ImageView)nodeExpandableRowView.findViewById(R.id.videoView_play_button), false, (ImageView)nodeExpandableRowView.findViewById(R.id.left_imageview), (ImageView)nodeExpandableRowView.findViewById(R.id.middle_imageview), (ImageView)nodeExpandableRowView.findViewById(R.id.right_imageview));
                break;
            case VIEW_NODE_CAMERA:
                HelperFunctionsForNodes.setNodeAdapterViewControlCamera(node, null, null, (Switch)nodeExpandableRowView.findViewById(R.id.list_row_node_switch_one_button), null, activity,(CustomVideoView)nodeExpandableRowView.findViewById(R.id.videoView), (Button)nodeExpandableRowView.findViewById(R.id.activity_node_info_chart_fullscreen_button), (RelativeLayout)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_video_view), (ImageView)nodeExpandableRowView.findViewById(R.id.videoView_play_button), false);
                break;
            case VIEW_NODE_HEATING_MODE:
                HelperFunctionsForNodes.setNodeAdaperViewContorlHeatingMode(node, null, null, (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_min), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_max), null, (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider_two), (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_two_state_text),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_two_min),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_two_max), activity, (Spinner)nodeExpandableRowView.findViewById(R.id.spinner), false);
                break;
            case VIEW_NODE_ONE_SLIDER_WITH_HEAT_MODE:
                HelperFunctionsForNodes.setNodeAdaperViewControlSliderWithHeatingMode(node, null, null, (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_state_text),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_min),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_max), activity, (Spinner)nodeExpandableRowView.findViewById(R.id.spinner), false);
                break;
            case VIEW_NODE_BARREL_ROLL:
                HelperFunctionsForNodes.setViewControlsBarrelRoll(node, null, null, activity, (Spinner)nodeExpandableRowView.findViewById(R.id.spinner), false, (TextView) nodeExpandableRowView.findViewById(R.id.list_row_node_layout_spinner_text));
                break;
            case VIEW_NODE_BARREL_ROLL_WITH_SLIDER:
                HelperFunctionsForNodes.setViewControlsBarrelRollAndSlider(node, null, null, (SeekBar)nodeExpandableRowView.findViewById(R.id.list_row_node_slider),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_state_text),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_min),(TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_slider_max), activity, (Spinner)nodeExpandableRowView.findViewById(R.id.spinner), false, (TextView) nodeExpandableRowView.findViewById(R.id.list_row_node_layout_spinner_text));
                break;
            case VIEW_NODE_ENTRANCE_GATE_OPENER:
            case VIEW_NODE_GARAGE_DOOR:
            case VIEW_NODE_ENTRANCE_DOOR:
                HelperFunctionsForNodes.setViewControlsEntranceGateOpener(node, null, null, (ImageView) nodeExpandableRowView.findViewById(R.id.left_imageview), (ImageView) nodeExpandableRowView.findViewById(R.id.middle_imageview), (ImageView) nodeExpandableRowView.findViewById(R.id.right_imageview), (LinearLayout) nodeExpandableRowView.findViewById(R.id.impulse_control_parent_layout), activity, false, (TextView)nodeExpandableRowView.findViewById(R.id.list_row_node_layout_toggle_button_state_text));
                break;
            case VIEW_NODE_IMPULSE_CONTROLS:
                // Impulse controls and impulse relays are filled by the same helper here, as in
                // the row binding.
                HelperFunctionsForNodes.setImpulseRelayControls(node, null, null, (LinearLayout) nodeExpandableRowView.findViewById(R.id.impulse_control_parent_layout), activity, false);
                break;
            case VIEW_NODE_IMPULSE_PLUG:
                HelperFunctionsForNodes.setImpulsePlugControls(node, null, null, (RelativeLayout) nodeExpandableRowView.findViewById(R.id.fist_switch_layout), (RelativeLayout) nodeExpandableRowView.findViewById(R.id.second_switch_layout), (RelativeLayout) nodeExpandableRowView.findViewById(R.id.first_impulse_layout), activity, false);
                break;
            case VIEW_NODE_IMPULSE_RELAY:
                HelperFunctionsForNodes.setImpulseRelayControls(node, null, null, (LinearLayout) nodeExpandableRowView.findViewById(R.id.impulse_control_parent_layout), activity, false);
                break;
        }
    }
}
