/*
 * Feeds a RecyclerView with header, node, homeegram, empty and information rows built from a list
 * of GroupAndNodeAndHomeegramListViewElement, and lets node and homeegram rows grow and shrink
 * when tapped. getItemViewType turns each element into an integer type, onCreateViewHolder
 * inflates a layout for that type, and the holder's constructor looks up the layout's views and
 * wraps the expandable part in a small per-type holder. onBindViewHolder records node and
 * homeegram holders by ID, wires the tap that keeps one row open at a time, and passes the element
 * to setViewData, which hands most controls to HelperFunctionsForNodes and
 * HelperFunctionsForHomeegrams. The tap handler and the two animators share the last tapped
 * holder, the open row's position and type, and one measured base row height. Homeegrams that run
 * with a delay get a progress bar whose start and length come from getHomeegramProgress and
 * getHomeegramDuration.
 */
package com.torvevan.homee.smartphone.adapter;
import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardGroupInfoScreenFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.elements.Node;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupsShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ColorUtils;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import com.torvevan.homee.smartphone.helperclasses.CustomVideoView;
import com.torvevan.smartphone.library.api.APILocalData;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import android.widget.ToggleButton;

/**
 * Adapter for the list of groups, nodes and homeegrams. Node and homeegram rows can be
 * expanded and collapsed with an animation.
 */
/**
 * RecyclerView adapter whose rows share GroupAndNodeAndHomeegramsAbstarctViewHolder; the
 * per-layout holder classes below wrap its views. activity must be set before the homeegram
 * timing methods run, since it is dereferenced there; fragment is used instead when set.
 */
public class NodesAndHomeegramListAdapter extends RecyclerView.Adapter<NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {
    public static final String TAG = "NodesAndHomeegram"; // for log messages
    /**
     * Negative types mark headers, footers and list-level rows, 1 to 26 mark node layouts, 100 to
     * 102 homeegram layouts and 200 the group information row. onCreateViewHolder and the holder
     * constructor switch on the literal numbers rather than on these names, so a value changed
     * here must be changed in both switches as well.
     */
    public static final int VIEW_GENERAL_LISTVIEW_HEADER = -10;
    public static final int VIEW_HEADER = -11;
    public static final int VIEW_FOOTER = -12;
    public static final int VIEW_GENERAL_NEW_ACTIVITY = -13;
    public static final int VIEW_GENERAL_LISTVIEW_HEADER_FOR_TABLET = -14;
    /**
     * getItemViewType can return the header and footer subtypes, but onCreateViewHolder has no
     * case for them and falls back to the node layout without expand area, and the holder
     * constructor assigns none of its view fields for them. A holder of such a type therefore has
     * null views, and setViewData must not be reached with it.
     */
    public static final int VIEW_HEADER_SUBTYPE_ONE = -15;
    public static final int VIEW_HEADER_SUBTYPE_TWO = -16;
    public static final int VIEW_HEADER_SUBTYPE_THREE = -17;
    public static final int VIEW_HEADER_SUBTYPE_FOUR = -18;
    public static final int VIEW_HEADER_SUBTYPE_FIVE = -19;
    public static final int VIEW_HEADER_SUBTYPE_SIX = -20;
    public static final int VIEW_HEADER_SUBTYPE_SEVEN = -21;
    public static final int VIEW_HEADER_SUBTYPE_EIGHT = -22;
    public static final int VIEW_HEADER_SUBTYPE_NINE = -23;
    public static final int VIEW_FOOTER_SUBTYPE_ONE = -24;
    public static final int VIEW_FOOTER_SUBTYPE_TWO = -25;
    public static final int VIEW_FOOTER_SUBTYPE_THREE = -26;
    public static final int VIEW_FOOTER_SUBTYPE_FOUR = -27;
    public static final int VIEW_FOOTER_SUBTYPE_FIVE = -28;
    public static final int VIEW_FOOTER_SUBTYPE_SIX = -29;
    public static final int VIEW_FOOTER_SUBTYPE_SEVEN = -30;
    public static final int VIEW_FOOTER_SUBTYPE_EIGHT = -31;
    public static final int VIEW_FOOTER_SUBTYPE_NINE = -32;

    /**
     * Holder of the row last tapped while clicks were enabled. onClick collapses it when it or
     * another row is tapped and makes it recyclable again when another holder takes over. It is
     * kept even after a collapse, so it does not by itself say that a row is open;
     * beforeExpandedPosition does.
     */
    private GroupAndNodeAndHomeegramsAbstarctViewHolder expandableViewViewHolder;

    /**
     * Node layouts. The type for a node comes from HelperFunctionsForNodes.getNodeAdapterViewType,
     * and the holder constructor gives each one an expandableLayoutFactor, for example 2.6 for
     * type 3 and 6.7 for type 14. Types 20, 24 and 25 share the entrance gate opener layout and
     * helper holder, and types 21 and 23 share the impulse relay layout.
     */
    public static final int VIEW_NODE_WITHOUT_EXPANDABLE_AREA = 1;
    public static final int VIEW_NODE_DETAIL_BUTTON = 2;
    public static final int VIEW_NODE_ONE_SWITCH_BUTTON = 3;

    public static final int VIEW_NODE_TWO_SWITCH_BUTTON = 4;
    public static final int VIEW_NODE_SWITCH_AND_SLIDER = 5;

    public static final int VIEW_NODE_ONE_SLIDER = 6;
    public static final int VIEW_NODE_SWITCH_SLIDER_COLORPICKER = 7;
    public static final int VIEW_NODE_SWITCH_SLIDER_SLIDER_COLORPICKER = 8;
    public static final int VIEW_NODE_SWITCH_SLIDER_SLIDER = 9;

    public static final int VIEW_NODE_SWITCH_SLIDER_SLATPOSITION = 10;
    public static final int VIEW_NODE_BUTTONS_SLIDER = 11;
    public static final int VIEW_NODE_BUTTONS_SLIDER_SLATPOSITION = 12;
    public static final int VIEW_NODE_BUTTONS_LOCKSTATE = 13;

    public static final int VIEW_NODE_CAMERA_WITH_FLOODLIGHT = 14;
    public static final int VIEW_NODE_CAMERA = 15;

    public static final int VIEW_NODE_HEATING_MODE = 16;
    public static final int VIEW_NODE_ONE_SLIDER_WITH_HEAT_MODE = 17;


    public static final int VIEW_NODE_BARREL_ROLL = 18;
    public static final int VIEW_NODE_BARREL_ROLL_WITH_SLIDER = 19;
    public static final int VIEW_NODE_ENTRANCE_GATE_OPENER = 20;
    public static final int VIEW_NODE_IMPULSE_CONTROLS = 21;
    public static final int VIEW_NODE_IMPULSE_PLUG = 22;
    public static final int VIEW_NODE_IMPULSE_RELAY = 23;
    public static final int VIEW_NODE_GARAGE_DOOR = 24;
    public static final int VIEW_NODE_ENTRANCE_DOOR = 25;
    public static final int VIEW_NODE_WAREMA_BUNDLE = 26;

    /**
     * Homeegram layouts. getItemViewType returns 102 for a homeegram whose trigger switch is
     * non-null and 101 for every other homeegram; setViewData checks these numbers to choose which
     * play button and stop layout it sets.
     */
    public static final int VIEW_HOMEEGRAM_WITHOUT_EXPANDABLE_AREA = 100;
    public static final int VIEW_HOMEEGRAM_ONE_SWITCH = 101;
    public static final int VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON = 102;

    /**
     * Group information row; it shares the arrow row layout and the view lookup of type -13
     * (VIEW_GENERAL_NEW_ACTIVITY), and setViewData binds it from the element's group.
     */
    public static final int VIEW_GROUP_INFORMATION = 200;

    /**
     * The backing list is the one passed to the constructor, not a copy of it; getItemCount and
     * every position lookup read it directly, so whoever changes it has to tell the adapter
     * through the usual RecyclerView notify calls.
     */
    private ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements;
    ArrayList<Node> nodes = null;
    // Used to find the range of the visible rows
    final LinearLayoutManager layoutManager;
    /**
     * Height in pixels of a row's not expandable area, set by the first pre-draw listener that
     * finds it still 0 and then shared by every row. Both animators use it as the closed height
     * and multiply it by the holder's expandableLayoutFactor for the open height. Until some row
     * has been drawn it stays 0, and an animation would run from 0 to 0.
     */
    private int nodeListViewHolderNotExpandableLayoutHeight = 0;
    TextView lineOne;
    TextView lineTwo;
    TextView lineThree;
    /**
     * underlineBottom belongs to the adapter, not to a holder; every node or homeegram holder
     * built overwrites it, so it refers to the bottom separator of the holder created last.
     */
    LinearLayout underlineBottom;
    // Dicts to get the holder of a node or homeegram row easily via its id
    public Dictionary dictNodeIDAndHolder;
    /**
     * Keys are homeegram IDs, and dictNodeIDAndHolder above uses node IDs; each value is the
     * holder that bound that ID most recently in onBindViewHolder. Entries stay when a holder is
     * recycled, so a holder found here may by then show another row. The raw Dictionary type
     * leaves keys and values unchecked, so a reader casts the value to
     * GroupAndNodeAndHomeegramsAbstarctViewHolder, and Hashtable rejects null keys and values.
     */
    public Dictionary dictHomeegramIDAndHolder;
    // Adapter position and view type of the currently expanded row
    private int beforeExpandedPosition;
    /**
     * beforeExpandedPosition is written only when an expand animation ends and reset to
     * NO_POSITION when a tap collapses that same row, so for 100 ms after a tap it still holds the
     * earlier value. beforeExpandedViewType is read only through shouldViewCollaps, to decide
     * whether the earlier row gets a collapse animation.
     */
    private int beforeExpandedViewType;

    /**
     * Besides the timing methods, the node branch of setViewData, the homeegram texts and colours
     * and the empty and information rows all use it directly for context, resources, strings and
     * starting activities.
     */
    private Activity activity;
    /**
     * When non-null, its context is preferred for the homeegram icon and the time strings, and its
     * activity is handed to the warema bundle controls of type 26.
     */
    private Fragment fragment;
    /**
     * True only when the constructor was called from GroupNodesAndHomeegramsInGroupScreen. It is
     * passed to the helpers of types 2 to 10 and 13 to 17 and to the homeegram controls, while
     * types 11, 12 and 18 to 26 get a literal false in that place.
     */
    boolean groupInfoScreenSmartphone = false;

    /**
     * Same value as the 100 ms duration that startCollapsAnimator and startExpandAnimator each set
     * as a literal.
     */
    public static final int EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS = 100;

    /**
     * Adapter for nodes and homeegrams
     */
    public NodesAndHomeegramListAdapter(ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements, Activity activity, String calledFromString, Fragment fragment){
        // activity is stored as given, even when null; the node, homeegram and information
        // branches of setViewData dereference it.
        this.activity = activity;
        if (fragment != null) {
            this.fragment = fragment;
        }
        this.groupAndNodeAndHomeegramListViewElements = groupAndNodeAndHomeegramListViewElements;
        // No row counts as expanded before, so the position starts at NO_POSITION and the type at 0.
        beforeExpandedPosition = RecyclerView.NO_POSITION;
        beforeExpandedViewType = 0;
        // Both dictionaries start empty and fill as node and homeegram rows bind.
        dictNodeIDAndHolder = new Hashtable();
        dictHomeegramIDAndHolder = new Hashtable();

        // calledFromString decides where layoutManager comes from, compared ignoring case, and
        // must itself be non-null. For the simple name of GroupNodesAndHomeegramsInGroupScreen the
        // activity is cast to that screen and groupInfoScreenSmartphone becomes true; for any
        // other string the fragment is cast to DashboardGroupInfoScreenFragment, so in that case
        // fragment must be non-null and of that class.
        if (calledFromString.equalsIgnoreCase(GroupNodesAndHomeegramsInGroupScreen.class.getSimpleName())){
            layoutManager = (LinearLayoutManager) ((GroupNodesAndHomeegramsInGroupScreen) activity).mLayoutManager;
            groupInfoScreenSmartphone = true;
        }else {
            // A null fragment throws NullPointerException here and a fragment of another class
            // throws ClassCastException; layoutManager is final and has no other assignment.
            layoutManager = (LinearLayoutManager) ((DashboardGroupInfoScreenFragment) fragment).mLayoutManager;
        }
    }


    // Define ViewType for creating ViewHolder
    @Override
    public int getItemViewType(int position) {

        // The checks run in a fixed order and the first match wins: general headers, tablet
        // headers, headers and footers, then homeegrams, nodes and empty objects, then header and
        // footer subtypes, and the information flag last, with 0 when nothing matches. For example
        // a homeegram whose getTriggerSwitch() is non-null gives 102 before isNodeObject is looked
        // at, and an information element whose header subtype is 3 gives -17, not 200.
        GroupAndNodeAndHomeegramListViewElement groupAndNodeAndHomeegramListViewElement = groupAndNodeAndHomeegramListViewElements.get(position);
        return(
                groupAndNodeAndHomeegramListViewElement.isGeneralListViewHeader() ? VIEW_GENERAL_LISTVIEW_HEADER:
                        groupAndNodeAndHomeegramListViewElement.isGeneralListViewHeaderForTablet() ? VIEW_GENERAL_LISTVIEW_HEADER_FOR_TABLET:
                        groupAndNodeAndHomeegramListViewElement.isHeader() ? VIEW_HEADER:
                        groupAndNodeAndHomeegramListViewElement.isFooter() ? VIEW_FOOTER:

                                groupAndNodeAndHomeegramListViewElement.isHomeegramObject() && groupAndNodeAndHomeegramListViewElement.getHomeegram().getTriggerSwitch() != null  ? VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON:
                                        groupAndNodeAndHomeegramListViewElement.isHomeegramObject() ? VIEW_HOMEEGRAM_ONE_SWITCH:
                                                groupAndNodeAndHomeegramListViewElement.isNodeObject() ? HelperFunctionsForNodes.getNodeAdapterViewType(groupAndNodeAndHomeegramListViewElement.getNode()):
                                                        groupAndNodeAndHomeegramListViewElement.isEmptyObject() ? VIEW_GENERAL_NEW_ACTIVITY:

                                        // Subtypes for Headers
                                        groupAndNodeAndHomeegramListViewElement.getHeaderSubType() == 1 ? VIEW_HEADER_SUBTYPE_ONE:
                                        groupAndNodeAndHomeegramListViewElement.getHeaderSubType() == 2 ? VIEW_HEADER_SUBTYPE_TWO:
                                        groupAndNodeAndHomeegramListViewElement.getHeaderSubType() == 3 ? VIEW_HEADER_SUBTYPE_THREE:
                                        groupAndNodeAndHomeegramListViewElement.getHeaderSubType() == 4 ? VIEW_HEADER_SUBTYPE_FOUR:
                                        groupAndNodeAndHomeegramListViewElement.getHeaderSubType() == 5 ? VIEW_HEADER_SUBTYPE_FIVE:
                                        groupAndNodeAndHomeegramListViewElement.getHeaderSubType() == 6 ? VIEW_HEADER_SUBTYPE_SIX:
                                        groupAndNodeAndHomeegramListViewElement.getHeaderSubType() == 7 ? VIEW_HEADER_SUBTYPE_SEVEN:
                                        groupAndNodeAndHomeegramListViewElement.getHeaderSubType() == 8 ? VIEW_HEADER_SUBTYPE_EIGHT:
                                        groupAndNodeAndHomeegramListViewElement.getHeaderSubType() == 9 ? VIEW_HEADER_SUBTYPE_NINE:

                                        // Subtypes for footers
                                        groupAndNodeAndHomeegramListViewElement.getSubType() == 1 ? VIEW_FOOTER_SUBTYPE_ONE:
                                        groupAndNodeAndHomeegramListViewElement.getSubType() == 2 ? VIEW_FOOTER_SUBTYPE_TWO:
                                        groupAndNodeAndHomeegramListViewElement.getSubType() == 3 ? VIEW_FOOTER_SUBTYPE_THREE:
                                        groupAndNodeAndHomeegramListViewElement.getSubType() == 4 ? VIEW_FOOTER_SUBTYPE_FOUR:
                                        groupAndNodeAndHomeegramListViewElement.getSubType() == 5 ? VIEW_FOOTER_SUBTYPE_FIVE:
                                        groupAndNodeAndHomeegramListViewElement.getSubType() == 6 ? VIEW_FOOTER_SUBTYPE_SIX:
                                        groupAndNodeAndHomeegramListViewElement.getSubType() == 7 ? VIEW_FOOTER_SUBTYPE_SEVEN:
                                        groupAndNodeAndHomeegramListViewElement.getSubType() == 8 ? VIEW_FOOTER_SUBTYPE_EIGHT:
                                        groupAndNodeAndHomeegramListViewElement.getSubType() == 9 ? VIEW_FOOTER_SUBTYPE_NINE:

                                                groupAndNodeAndHomeegramListViewElement.isInformationObject() ? VIEW_GROUP_INFORMATION : VIEW_NOT_EXPANDABLE_AREA_COLOR_NONE
        );
    }

    /**
     * Fallback type when no flag or subtype matches. onCreateViewHolder inflates the node layout
     * without expand area for it, the holder constructor assigns no view fields, and
     * shouldViewCollaps treats it as a row that is never animated closed.
     */
    public static final int VIEW_NOT_EXPANDABLE_AREA_COLOR_NONE = 0;

    /////////////
    // Variables
    /////////////


    /**
     * Picks each view type's row layout, the same layouts as DashboardInfoScreenAdapter uses for
     * these types; the holder then looks up the views of that layout.
     */
    @Override
    public GroupAndNodeAndHomeegramsAbstarctViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layout;
        // The cases use the literal numbers of the constants above, for example -10 is
        // VIEW_GENERAL_LISTVIEW_HEADER and 26 is VIEW_NODE_WAREMA_BUNDLE; a new row type needs a
        // case here and in the holder constructor.
        switch (viewType) {
            case -10:
                layout = R.layout.list_row_header_for_scrollable_toolbar_layout;
                break;
            case -11:
                layout = R.layout.list_row_text_and_check_box_layout_homeegram_header;
                break;
            case -12:
                layout = R.layout.list_row_footer_for_listviews_with_commit_button;
                break;
            case -14:
                layout = R.layout.list_row_header_toolbar_layout_for_tablet;
                break;
            case 1:
                layout = R.layout.list_row_node_layout_without_expand_area;
                break;
            case 2:
                layout = R.layout.list_row_node_layout_detail_button;
                break;
            case 3:
                layout = R.layout.list_row_node_layout_one_switch_button;
                break;
            case 4:
                layout = R.layout.list_row_node_layout_two_switch_button;
                break;
            case 5:
                layout = R.layout.list_row_node_layout_switch_and_slider;
                break;
            case 6:
                layout = R.layout.list_row_node_layout_one_slider;
                break;
            case 7:
                layout = R.layout.list_row_node_layout_switch_and_slider_and_color_picker;
                break;
            case 8:
                layout = R.layout.list_row_node_layout_switch_slider_slider_color_picker;
                break;
            case 9:
                layout = R.layout.list_row_node_layout_switch_slider_slider;
                break;
            case 10:
                layout = R.layout.list_row_node_layout_switch_slider_slatposition;
                break;
            case 11:
                layout = R.layout.list_row_node_layout_buttons_slider;
                break;
            case 12:
                layout = R.layout.list_row_node_layout_buttons_slider_slatposition;
                break;
            case 13:
                layout = R.layout.list_row_node_layout_buttons;
                break;
            case 14:
                layout = R.layout.list_row_node_layout_camera_with_floodlight;
                break;
            case 15:
                layout = R.layout.list_row_node_layout_camera;
                break;
            case 16:
                layout = R.layout.list_row_node_layout_heating_mode;
                break;
            case 17:
                layout = R.layout.list_row_node_layout_slider_with_heating_mode;
                break;
            case 18:
                layout = R.layout.list_row_node_layout_barrel_role;
                break;
            case 19:
                layout = R.layout.list_row_node_layout_barrel_roll_with_slider;
                break;
            case 20:
            // Types 20, 24 and 25 share one layout, and the holder constructor gives all three the
            // same factor and helper holder, so their rows differ only in what
            // setViewControlsEntranceGateOpener shows.
            case 24:
            case 25:
                layout = R.layout.list_row_node_layout_entrance_gate_opener;
                break;
            case 21:
            case 23:
                layout = R.layout.list_row_node_layout_impulse_relay;
                break;
            case 22:
                layout = R.layout.list_row_node_layout_impulse_plug;
                break;
            case 26:
                layout = R.layout.list_row_node_layout_warema_bundle;
                break;
            // Type 100, the empty row -13 and the information row 200 share the text, text and
            // arrow layout.
            case 100:
            case -13:
            case 200:
                layout = R.layout.list_row_text_and_text_and_right_arrowlayout;
                break;
            case 101:
                layout = R.layout.list_row_homeegram_layout_one_switch;
                break;
            case 102:
                layout = R.layout.list_row_homeegram_layout_one_switch_and_one_button;
                break;
            // Every type without a case here, such as 0 and the header and footer subtypes, gets
            // the node layout without expand area.
            default:
                layout = R.layout.list_row_node_layout_without_expand_area;
                break;
        }
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own parameters apply. The holder receives viewType to choose
        // which views it looks up and which helper holder it builds.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new GroupAndNodeAndHomeegramsAbstarctViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final GroupAndNodeAndHomeegramsAbstarctViewHolder holder, int position) {

        // Set in every branch below before the click listener captures it, so it counts as
        // effectively final. It is false for restricted nodes and homeegrams; such rows still show
        // their data, but taps on their top area do nothing.
        boolean clickEnabled;

        // Get the element for this position
        GroupAndNodeAndHomeegramListViewElement groupAndNodeAndHomeegramListViewElement = groupAndNodeAndHomeegramListViewElements.get(position);

        // Only node and homeegram rows are registered in the dictionaries and get the expand tap.
        // Header, empty and information rows only get setViewData in the branch below, where empty
        // and information rows set their own listeners; a null element binds nothing.
        if(groupAndNodeAndHomeegramListViewElement != null && (groupAndNodeAndHomeegramListViewElement.isHomeegramObject() || groupAndNodeAndHomeegramListViewElement.isNodeObject())){

            if(groupAndNodeAndHomeegramListViewElement.isNodeObject()){

                // The restriction checked for taps is the node's isRestricted flag, while
                // setViewData decides on a restricted display by comparing the node's name with a
                // localized string.
                clickEnabled = !groupAndNodeAndHomeegramListViewElement.getNode().isRestricted();

                // Save the node row and hold for later access
                if(dictNodeIDAndHolder.get(groupAndNodeAndHomeegramListViewElement.getNode().getNodeID()) != null ) // if the node allrady exits remove the old one and update it
                    dictNodeIDAndHolder.remove(groupAndNodeAndHomeegramListViewElement.getNode().getNodeID());

                // After this line the node ID maps to the holder that bound it most recently, even
                // if another holder showed the same node before.
                dictNodeIDAndHolder.put(groupAndNodeAndHomeegramListViewElement.getNode().getNodeID(), holder);

            }
            else if(groupAndNodeAndHomeegramListViewElement.isHomeegramObject()){

                clickEnabled = !groupAndNodeAndHomeegramListViewElement.getHomeegram().isRestricted();

                // Save the homeegram row and hold for later access
                if(dictHomeegramIDAndHolder.get(groupAndNodeAndHomeegramListViewElement.getHomeegram().getHomeegramID()) != null)
                    dictHomeegramIDAndHolder.remove(groupAndNodeAndHomeegramListViewElement.getHomeegram().getHomeegramID());

                // Same update for the homeegram ID.
                dictHomeegramIDAndHolder.put(groupAndNodeAndHomeegramListViewElement.getHomeegram().getHomeegramID(), holder);

            }
            else
                clickEnabled = true;

            // Any exception while adding the listeners or binding the data is printed and
            // swallowed, so a failing row stays partly bound instead of stopping the whole list.
            try{
                // Measure the height of the not expandable area once, before it is first drawn
                holder.notExpandableAreaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on its first call, so each bind adds one
                        // that fires once. The shared height is set only while it is still 0, so
                        // the first row drawn fixes it for all rows, node or homeegram alike.
                        holder.notExpandableAreaLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        if(nodeListViewHolderNotExpandableLayoutHeight == 0)
                            nodeListViewHolderNotExpandableLayoutHeight = holder.notExpandableAreaLayout.getHeight();
                        // Returning true lets the current draw go ahead.
                        return true;
                    }
                });

                // A new listener replaces the one set for the holder's earlier row on every bind,
                // so the captured clickEnabled always belongs to the current element; the holder's
                // position is read when the tap happens.
                holder.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(clickEnabled){
                            // Get the positions of the first and the last visible item
                            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            // Visible positions are read at tap time, since scrolling changes them
                            // between binds.
                            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                            // if the selected view is the expandable view
                            if (beforeExpandedPosition == holder.getAdapterPosition()) {
                                // Tapping the open row again shrinks it, marks that nothing is
                                // open and lets the holder be recycled. A second tap within the
                                // 100 ms of an expand animation reaches the else branch instead,
                                // because the position is only recorded when that animation ends.
                                startCollapsAnimator(expandableViewViewHolder);
                                beforeExpandedPosition = RecyclerView.NO_POSITION;
                                holder.setIsRecyclable(true);
                            }
                            // and if not
                            else {
                                // The expanded holder is kept from being recycled so its changed
                                // height and visible expandable area are not reused for another
                                // row. It is released when it is collapsed again or another row
                                // is expanded.
                                holder.setIsRecyclable(false);

                                // if there is any view expanded
                                if (beforeExpandedPosition != RecyclerView.NO_POSITION) {

                                    // if the before selected view (to collaps) is visible
                                    if (beforeExpandedPosition <= lastVisiblePosition && beforeExpandedPosition >= firstVisiblePosition){

                                        // A row still on screen collapses with animation unless
                                        // its type is 1, 100 or 0. For example with rows 3 to 12
                                        // visible, row 5 of type 6 open and row 9 tapped, row 5
                                        // shrinks from 2.6 times the base height back to it while
                                        // row 9 grows. If row 5 had scrolled out, no collapse runs
                                        // for it here.
                                        if(shouldViewCollaps(beforeExpandedViewType))
                                            startCollapsAnimator(expandableViewViewHolder); // colaps animate


                                    }
                                }
                                // RecyclerView counts setIsRecyclable(false) calls, so each one
                                // needs a matching true. The earlier holder is released only when
                                // it is a different holder that is still locked; when the same
                                // holder is tapped during its own expand animation it stays locked
                                // and is expanded again.
                                if (expandableViewViewHolder != null && expandableViewViewHolder != holder && !expandableViewViewHolder.isRecyclable())
                                    expandableViewViewHolder.setIsRecyclable(true);
                                // start the expand animate on the choosen view
                                startExpandAnimator(holder);
                            }

                            // save the expadable view
                            expandableViewViewHolder = holder;
                        }
                    }
                });
                // bind the data to the view elements
                setViewData(holder, groupAndNodeAndHomeegramListViewElement);
            }
            catch (Exception e){
                // The stack trace is the only trace of a failed bind; onBindViewHolder returns
                // normally afterwards.
                e.printStackTrace();
            }
        }
        else if(groupAndNodeAndHomeegramListViewElement != null && (groupAndNodeAndHomeegramListViewElement.isHeader() || groupAndNodeAndHomeegramListViewElement.isEmptyObject() || groupAndNodeAndHomeegramListViewElement.isInformationObject()))
            setViewData(holder, groupAndNodeAndHomeegramListViewElement);

    }

    @Override
    public int getItemCount() {
        // The count is read from the backing list on each call, so the list must not be null.
        return groupAndNodeAndHomeegramListViewElements.size();
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////Animator Methode/////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////
    // to run the collaps animator on the before expanded view
    private void startCollapsAnimator(final GroupAndNodeAndHomeegramsAbstarctViewHolder beforeExpandedHolder) {
        // Animates the row's height from base times factor down to base. For example a base of 72
        // px and a factor of 5.1 start at (int) 367.2 = 367 and reach 72 linearly in 100 ms. The
        // holder passed in is the saved expandableViewViewHolder, and its own factor sets the
        // start height.
        final ValueAnimator animator = ValueAnimator.ofInt((int)(nodeListViewHolderNotExpandableLayoutHeight * beforeExpandedHolder.expandableLayoutFactor),nodeListViewHolderNotExpandableLayoutHeight);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the height straight into the existing LayoutParams and
                // requests a layout; no new params object is created.
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener pins the height to exactly the base height and only then hides
                // the expandable area, so its content stays in view while the row closes.
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = nodeListViewHolderNotExpandableLayoutHeight;
                beforeExpandedHolder.rowViewLayout.setLayoutParams(beforeExpandedHolder.rowViewLayout.getLayoutParams());
                beforeExpandedHolder.rowViewLayout.requestLayout();
                beforeExpandedHolder.expandableAreaLayout.setVisibility(View.GONE);
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        animator.start();
    }

    // to run the expand animator on the selected view
    private void startExpandAnimator(final GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {

        // Grows the row from base to (int)(base times factor); for example a base of 72 px and a
        // factor of 2.6 give 187 px. The expandable area is made visible before the animator
        // starts so it is revealed as the row grows. For types 1 and 100 the factor is 1 and the
        // height does not change.
        final ValueAnimator animator = ValueAnimator.ofInt(nodeListViewHolderNotExpandableLayoutHeight,(int)(nodeListViewHolderNotExpandableLayoutHeight * holder.expandableLayoutFactor));
        holder.expandableAreaLayout.setVisibility(View.VISIBLE);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                holder.rowViewLayout.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                holder.rowViewLayout.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the height is pinned to the same target value, and only then are the
                // adapter position and view type recorded; onClick compares the next tap against
                // these two values.
                holder.rowViewLayout.getLayoutParams().height = (int)(nodeListViewHolderNotExpandableLayoutHeight * holder.expandableLayoutFactor);
                holder.rowViewLayout.setLayoutParams(holder.rowViewLayout.getLayoutParams());
                beforeExpandedPosition = holder.getAdapterPosition();
                beforeExpandedViewType = holder.getItemViewType();
                holder.rowViewLayout.requestLayout();
            }
        });
        animator.start();
    }

    /*
     * Binds a list element to its row view holder: headers, nodes, homeegrams,
     * empty rows and information rows.
     */
    public void setViewData(final GroupAndNodeAndHomeegramsAbstarctViewHolder vh, final GroupAndNodeAndHomeegramListViewElement element) {

        if (element.isHeader()) {
            // Header, node and homeegram names pass through Functions.decodeUTF before display,
            // while empty and information rows show their names as given.
            vh.nameText.setText(Functions.decodeUTF(element.getName()));
        } else if (element.isNodeObject()) {
            // #######################################
            // Node object
            // #######################################

            Node tmpNode = element.getNode().getDeepValueCopy();

            // A node counts as restricted when the copy's name equals the localized
            // GENERAL_DEVICE_RESTRICTED text, ignoring case. The copy from getDeepValueCopy is
            // also what types 11, 12 and 18 to 26 receive, while the other types get
            // element.getNode() itself.
            String restrictedDevice = activity.getApplicationContext().getString(R.string.GENERAL_DEVICE_RESTRICTED);

            vh.nameText.setText(Functions.decodeUTF(element.getNode().getName()));

            HelperFunctionsForNodes.setNodeIcon(vh.mainIcon, element.getNode(), activity.getApplicationContext());

            // Restricted rows show dashes and lose the expandable area and the popup icon, and
            // none of the type switch below runs for them.
            if (tmpNode.getName().equalsIgnoreCase(restrictedDevice)) {
                vh.nodesAndGroupsAndHomeegramsNamesText.setText("-");
                vh.detailInfosText.setText("-");

                vh.expandableAreaLayout.setVisibility(View.GONE);

                vh.detailPopupIcon.setVisibility(View.GONE);
            } else {
                HelperFunctionsForNodes.setGroupsAndHomeegramsInThatThisNodeExistText(element.getNode(), null, vh.nodesAndGroupsAndHomeegramsNamesText, true, true, activity.getApplicationContext());

                Node node = element.getNode();

                vh.detailInfosText.setText(StringManager.getNodeDetailText(node, activity.getApplicationContext(), null));

                // The top area, including the alarm icon, is set before the type switch binds the
                // expandable controls.
                HelperFunctionsForNodes.setNodeNotExpandableLayout(vh.notExpandableAreaLayout, vh.nameText, vh.nodesAndGroupsAndHomeegramsNamesText, vh.detailInfosText, element.getNode(), activity.getApplicationContext(), vh.alarmNotification);

                // Each case hands its helper the controls of its type's helper holder in fixed
                // argument positions and null for the positions its layout lacks; the position
                // order is the helper's, so a new control must go in the matching place. Type 1
                // and any other type without a case bind no expandable controls.
                switch (vh.viewType) {

                    case 2:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderDetailButton.detailButton, vh.detailPopupIcon,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 3:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderOneSwitchButton.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderOneSwitchButton.switchOneButton, vh.nodeListViewHolderOneSwitchButton.switchOneText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 4:
                        // Type 4 puts its second switch and text after two nulls, in the positions
                        // where types 5 and 7 to 10 pass the on and off texts of switch one.
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderTwoSwitchButton.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderTwoSwitchButton.switchOneButton, vh.nodeListViewHolderTwoSwitchButton.switchOneText, null, null, vh.nodeListViewHolderTwoSwitchButton.switchTwoButton, vh.nodeListViewHolderTwoSwitchButton.switchTwoText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 5:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderSwitchAndSlider.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSwitchAndSlider.switchOneButton, vh.nodeListViewHolderSwitchAndSlider.switchOneText, vh.nodeListViewHolderSwitchAndSlider.switchOneOnText, vh.nodeListViewHolderSwitchAndSlider.switchOneOffText, null, null, vh.nodeListViewHolderSwitchAndSlider.slider, vh.nodeListViewHolderSwitchAndSlider.sliderText, vh.nodeListViewHolderSwitchAndSlider.sliderMinText, vh.nodeListViewHolderSwitchAndSlider.sliderMaxText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 6:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderOneSlider.detailButton, vh.detailPopupIcon,
                                null, null, null, null, null, null,
                                vh.nodeListViewHolderOneSlider.slider, vh.nodeListViewHolderOneSlider.sliderText, vh.nodeListViewHolderOneSlider.sliderMinText, vh.nodeListViewHolderOneSlider.sliderMaxText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 7:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderSwitchSliderColorPicker.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSwitchSliderColorPicker.switchOneButton, vh.nodeListViewHolderSwitchSliderColorPicker.switchOneText, vh.nodeListViewHolderSwitchSliderColorPicker.switchOneOnText, vh.nodeListViewHolderSwitchSliderColorPicker.switchOneOffText, null, null, vh.nodeListViewHolderSwitchSliderColorPicker.slider, vh.nodeListViewHolderSwitchSliderColorPicker.sliderOneText, vh.nodeListViewHolderSwitchSliderColorPicker.sliderOneMinText, vh.nodeListViewHolderSwitchSliderColorPicker.sliderOneMaxText,
                                null, null, null, null, null,
                                vh.nodeListViewHolderSwitchSliderColorPicker.favColorsText, vh.nodeListViewHolderSwitchSliderColorPicker.radioButtonLayout, vh.nodeListViewHolderSwitchSliderColorPicker.colorPickerButton,
                                null, null, null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);

                        // For type 7 the small circle in the top area shows the colour of the
                        // node's attribute of type 23 when that attribute exists and is not
                        // inactive; the target value is cast to int and converted with
                        // ColorUtils.colorToInt. Otherwise fill and ring are transparent, so the
                        // circle cannot be seen but keeps its space.
                        Attribute attribute = Functions.getSpecialAttribute(element.getNode(), 23);

                        if (attribute != null && attribute.getState() != Defines.CAAttributeStateInactive) {

                            ((GradientDrawable) vh.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

                            // The ring uses the fill colour darkened by ColorUtils.darker with
                            // 5.0, drawn 2 dp wide; at a density of 2.75 that is 5.5, cast down to
                            // 5 px.
                            int slightlyDarker = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);

                            int strokeWidthInDP = 2;

                            float density = activity.getResources().getDisplayMetrics().density;

                            // The background is cast to GradientDrawable, so the circle in the
                            // layout must use a shape drawable; any other drawable class throws
                            // ClassCastException here.
                            float strokeWidth = strokeWidthInDP * density;

                            ((GradientDrawable) vh.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setStroke((int) strokeWidth, slightlyDarker);
                        } else {
                            ((GradientDrawable) vh.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setColor(Color.TRANSPARENT);
                            int strokeWidthInDP = 2;

                            float density = activity.getResources().getDisplayMetrics().density;

                            float strokeWidth = strokeWidthInDP * density;

                            ((GradientDrawable) vh.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setStroke((int) strokeWidth, Color.TRANSPARENT);
                        }

                        break;

                    case 8:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderSwitchSliderSliderColorPicker.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneButton, vh.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneButtonText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneOnText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneOffText, null, null, vh.nodeListViewHolderSwitchSliderSliderColorPicker.slider, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneMinText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneMaxText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.layoutSliderTwo, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwo, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoMinText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoMaxText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.favColorsText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.radioButtonLayout, vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorPickerButton,
                                null, null, null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);

                        // Type 8 shows the circle only when the attribute of type 124 exists and
                        // has a target value of exactly 1.0; otherwise the circle is made
                        // INVISIBLE. When that check passes but attribute 23 is missing or
                        // inactive, fill and ring become transparent and the visibility is left as
                        // it was.
                        Attribute colorAttribute = Functions.getSpecialAttribute(element.getNode(), 124);

                        if (colorAttribute != null && colorAttribute.getTargetValue() == 1.0F) {

                            Attribute owmColorAttribute = Functions.getSpecialAttribute(element.getNode(), 23);

                            if (owmColorAttribute != null && owmColorAttribute.getState() != Defines.CAAttributeStateInactive) {

                                ((GradientDrawable) vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setColor(ColorUtils.colorToInt((int) owmColorAttribute.getTargetValue()));

                                int slightlyDarker = ColorUtils.darker(ColorUtils.colorToInt((int) owmColorAttribute.getTargetValue()), 5.0f);

                                int strokeWidthInDP = 2;

                                float density = activity.getResources().getDisplayMetrics().density;

                                float strokeWidth = strokeWidthInDP * density;

                                ((GradientDrawable) vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setStroke((int) strokeWidth, slightlyDarker);

                                // VISIBLE is set again because the INVISIBLE branch below may have
                                // hidden the circle of this reused holder for an earlier node.
                                vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.setVisibility(View.VISIBLE);
                            } else {
                                ((GradientDrawable) vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setColor(Color.TRANSPARENT);
                                int strokeWidthInDP = 2;

                                float density = activity.getResources().getDisplayMetrics().density;

                                float strokeWidth = strokeWidthInDP * density;

                                ((GradientDrawable) vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setStroke((int) strokeWidth, Color.TRANSPARENT);
                            }
                        } else {
                            vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.setVisibility(View.INVISIBLE);
                        }

                        break;

                    case 9:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderSwitchSliderSlider.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSwitchSliderSlider.switchOneButton, vh.nodeListViewHolderSwitchSliderSlider.switchOneButtonText, vh.nodeListViewHolderSwitchSliderSlider.switchOneOnText, vh.nodeListViewHolderSwitchSliderSlider.switchOneOffText, null, null, vh.nodeListViewHolderSwitchSliderSlider.slider, vh.nodeListViewHolderSwitchSliderSlider.sliderOneText, vh.nodeListViewHolderSwitchSliderSlider.sliderOneMinText, vh.nodeListViewHolderSwitchSliderSlider.sliderOneMaxText, vh.nodeListViewHolderSwitchSliderSlider.layoutSliderTwo, vh.nodeListViewHolderSwitchSliderSlider.sliderTwo, vh.nodeListViewHolderSwitchSliderSlider.sliderTwoText, vh.nodeListViewHolderSwitchSliderSlider.sliderTwoMinText, vh.nodeListViewHolderSwitchSliderSlider.sliderTwoMaxText,
                                null, null, null, null, null,
                                null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 10:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderSwitchSliderSlatposition.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSwitchSliderSlatposition.switchOneButton, vh.nodeListViewHolderSwitchSliderSlatposition.switchOneButtonText, vh.nodeListViewHolderSwitchSliderSlatposition.switchOneOnText, vh.nodeListViewHolderSwitchSliderSlatposition.switchOneOffText, null, null, vh.nodeListViewHolderSwitchSliderSlatposition.slider, vh.nodeListViewHolderSwitchSliderSlatposition.sliderText, vh.nodeListViewHolderSwitchSliderSlatposition.sliderMinText, vh.nodeListViewHolderSwitchSliderSlatposition.sliderMaxText,
                                null, null, null, null, null,
                                null, null, null,
                                vh.nodeListViewHolderSwitchSliderSlatposition.slatStateText, vh.nodeListViewHolderSwitchSliderSlatposition.slatPostionLayout,
                                null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 11:
                        // Types 11 and 12 pass the copy and false, and put the three image views
                        // in the last positions; their state text goes in the place other types
                        // use for switch one's text.
                        HelperFunctionsForNodes.setNodeAdapterViewControles(tmpNode, vh.viewType, vh.nodeListViewHolderButtonsSlider.detailButton, vh.detailPopupIcon, null, vh.nodeListViewHolderButtonsSlider.buttonsStateText, null, null, null, null, vh.nodeListViewHolderButtonsSlider.slider, vh.nodeListViewHolderButtonsSlider.sliderText, vh.nodeListViewHolderButtonsSlider.sliderMinText, vh.nodeListViewHolderButtonsSlider.sliderMaxText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null,
                                vh.mainIcon, activity, false, vh.nodeListViewHolderButtonsSlider.left, vh.nodeListViewHolderButtonsSlider.middle, vh.nodeListViewHolderButtonsSlider.right);


                        break;

                    case 12:
                        // Type 12 fills the slat text and slat layout positions the same way type
                        // 10 does, followed by nulls before the main icon.
                        HelperFunctionsForNodes.setNodeAdapterViewControles(tmpNode, vh.viewType, vh.nodeListViewHolderButtonsSliderSlatposition.detailButton, vh.detailPopupIcon, null, vh.nodeListViewHolderButtonsSliderSlatposition.buttonsStateText, null, null, null, null, vh.nodeListViewHolderButtonsSliderSlatposition.slider, vh.nodeListViewHolderButtonsSliderSlatposition.sliderText, vh.nodeListViewHolderButtonsSliderSlatposition.sliderMinText, vh.nodeListViewHolderButtonsSliderSlatposition.sliderMaxText,
                                null, null, null, null, null,
                                null, null, null,
                                vh.nodeListViewHolderButtonsSliderSlatposition.slatStateText, vh.nodeListViewHolderButtonsSliderSlatposition.slatPostionLayout,
                                null, null, null,
                                vh.mainIcon, activity, false, vh.nodeListViewHolderButtonsSliderSlatposition.leftButtonImageView, vh.nodeListViewHolderButtonsSliderSlatposition.middleButtonImageView, vh.nodeListViewHolderButtonsSliderSlatposition.rightButtonImageView);


                        break;

                    case 13:
                        // Type 13 is the only case that fills the three Button positions before
                        // the main icon, in the order left, right, middle, and it passes the image
                        // views too, in the order left, middle, right.
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderButtons.detailButton, vh.detailPopupIcon, null, vh.nodeListViewHolderButtons.buttonsStateText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null,
                                vh.nodeListViewHolderButtons.leftButton, vh.nodeListViewHolderButtons.rightButton, vh.nodeListViewHolderButtons.middleButton, vh.mainIcon, activity, groupInfoScreenSmartphone, vh.nodeListViewHolderButtons.left, vh.nodeListViewHolderButtons.middle, vh.nodeListViewHolderButtons.right);

                        break;

                    case 14:
                        // Camera rows use their own helpers with the video view, full-screen
                        // button and play icon; type 14 also passes the three images of its
                        // floodlight controls.
                        HelperFunctionsForNodes.setNodeAdapterViewControlCameraWithFloodlight(element.getNode(), vh.nodeListViewHolderCameraWithFloodlight.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderCameraWithFloodlight.switchOneButton, vh.mainIcon, activity, vh.nodeListViewHolderCameraWithFloodlight.videoView, vh.nodeListViewHolderCameraWithFloodlight.fullScreen, vh.nodeListViewHolderCameraWithFloodlight.videoViewLayout, vh.nodeListViewHolderCameraWithFloodlight.playIcon, groupInfoScreenSmartphone, vh.nodeListViewHolderCameraWithFloodlight.leftImage, vh.nodeListViewHolderCameraWithFloodlight.middleImage, vh.nodeListViewHolderCameraWithFloodlight.rightImage);


                        break;

                    case 15:
                        HelperFunctionsForNodes.setNodeAdapterViewControlCamera(element.getNode(), vh.nodeListViewHolderCamera.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderCamera.switchOneButton, vh.mainIcon, activity, vh.nodeListViewHolderCamera.videoView, vh.nodeListViewHolderCamera.fullScreen, vh.nodeListViewHolderCamera.videoViewLayout, vh.nodeListViewHolderCamera.playIcon, groupInfoScreenSmartphone);


                        break;

                    case 16:
                        // Type 16 passes null in the position between slider one's max text and
                        // slider two.
                        HelperFunctionsForNodes.setNodeAdaperViewContorlHeatingMode(element.getNode(), vh.nodeListViewHolderHeatingMode.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderHeatingMode.slider, vh.nodeListViewHolderHeatingMode.sliderOneText, vh.nodeListViewHolderHeatingMode.sliderOneMin, vh.nodeListViewHolderHeatingMode.sliderOneMax, null, vh.nodeListViewHolderHeatingMode.sliderTwo, vh.nodeListViewHolderHeatingMode.sliderTwoText, vh.nodeListViewHolderHeatingMode.sliderTwoMinText, vh.nodeListViewHolderHeatingMode.sliderTwoMaxText, activity, vh.nodeListViewHolderHeatingMode.spinner, groupInfoScreenSmartphone);
                        break;


                    case 17:
                        HelperFunctionsForNodes.setNodeAdaperViewControlSliderWithHeatingMode(element.getNode(), vh.nodeListViewHolderSliderWithHeatingMode.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSliderWithHeatingMode.slider, vh.nodeListViewHolderSliderWithHeatingMode.sliderOneText, vh.nodeListViewHolderSliderWithHeatingMode.sliderOneMin, vh.nodeListViewHolderSliderWithHeatingMode.sliderOneMax, activity, vh.nodeListViewHolderSliderWithHeatingMode.spinner, groupInfoScreenSmartphone);
                        break;

                    case 18:
                        // This runs for type 18 only.
                        HelperFunctionsForNodes.setViewControlsBarrelRoll(tmpNode, vh.nodeListViewHolderBarrelRoll.detailButton, vh.detailPopupIcon, activity, vh.nodeListViewHolderBarrelRoll.spinner, false, vh.nodeListViewHolderBarrelRoll.attributeNameText);
                        break;

                    case 19:
                        HelperFunctionsForNodes.setViewControlsBarrelRollAndSlider(tmpNode, vh.nodeListViewHolderBarrelRollWithSlider.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderBarrelRollWithSlider.slider, vh.nodeListViewHolderBarrelRollWithSlider.sliderOneText, vh.nodeListViewHolderBarrelRollWithSlider.sliderOneMin, vh.nodeListViewHolderBarrelRollWithSlider.sliderOneMax, activity, vh.nodeListViewHolderBarrelRollWithSlider.spinner, false, vh.nodeListViewHolderBarrelRollWithSlider.spinnerHeaderText);
                        break;

                    case 21:
                        HelperFunctionsForNodes.setImpulseRelayControls(tmpNode, vh.nodeListViewHolderImpulseControll.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderImpulseControll.impulseParentLayout, activity, false);
                        break;

                    case 22:
                        HelperFunctionsForNodes.setImpulsePlugControls(tmpNode, vh.nodeListViewHolderImpulsePlug.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderImpulsePlug.firstSwitchLayout, vh.nodeListViewHolderImpulsePlug.secondSwitchLayout, vh.nodeListViewHolderImpulsePlug.firstImpulseLayout, activity, false);
                        break;

                    case 23:
                        HelperFunctionsForNodes.setImpulseRelayControls(tmpNode, vh.nodeListViewHolderImpulseRelay.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderImpulseRelay.impulseParentLayout, activity, false);
                        break;

                    case 20:
                    case 24:
                    case 25:
                        // Types 20, 24 and 25 use one helper, so their differences come from the
                        // node the helper receives.
                        HelperFunctionsForNodes.setViewControlsEntranceGateOpener(tmpNode, vh.nodelistViewHolderEnteranceGateOpener.detailButton, vh.detailPopupIcon, vh.nodelistViewHolderEnteranceGateOpener.leftImageview, vh.nodelistViewHolderEnteranceGateOpener.middleImageview, vh.nodelistViewHolderEnteranceGateOpener.rightImageview, vh.nodelistViewHolderEnteranceGateOpener.impulseParentLayout, activity, false, vh.nodelistViewHolderEnteranceGateOpener.stateText);
                        break;

                    case 26:
                        // The warema helper gets the fragment's activity when a fragment is set
                        // and activity otherwise.
                        HelperFunctionsForNodes.setWaremaBundleControls(tmpNode, vh.waremaBundleListViewHolder.detailButton, vh.detailPopupIcon, vh.waremaBundleListViewHolder.controlParentLayout, fragment != null ? fragment.getActivity() : activity, false, vh.mainIcon);
                        break;

                }
            }
        }
        else if (element.isHomeegramObject()) {
            // #######################################
            // Homeegram object
            // #######################################

            Homeegram tmpHomeegram = element.getHomeegram().getDeepValueCopy();

            // The name and every later check read the copy returned by getDeepValueCopy, so the
            // helpers below work on the values taken at bind time.
            vh.nameText.setText(Functions.decodeUTF(tmpHomeegram.getName()));

            if (fragment != null) {
                HelperFunctionsForHomeegrams.setHomeegramIcon(vh.mainIcon, tmpHomeegram, false, fragment.getContext());
            }
            else {
                HelperFunctionsForHomeegrams.setHomeegramIcon(vh.mainIcon, tmpHomeegram, false, activity);
            }

            // The progress animator started by an earlier bind is kept in the bar's tag under the
            // bar's own view ID; cancelling it first keeps a reused holder from animating another
            // homeegram's progress. The instanceof check also skips a bar without such a tag.
            if (vh.progressbar != null && vh.progressbar.getTag(R.id.list_row_homeegram_progress_bar_horizontal) instanceof ValueAnimator)
                ((ValueAnimator) vh.progressbar.getTag(R.id.list_row_homeegram_progress_bar_horizontal)).cancel();

            // Restricted homeegrams show dashes and hide the popup icon with INVISIBLE, which
            // keeps its space, while restricted nodes use GONE; none of the controls below are
            // bound for them.
            if (tmpHomeegram.isRestricted()) {
                vh.nodesAndGroupsAndHomeegramsNamesText.setText("-");
                vh.detailInfosText.setText("-");

                vh.detailPopupIcon.setVisibility(View.INVISIBLE);
            } else {

                // The hourglass is cleared on every bind and set again below only for hidden or
                // running homeegrams.
                vh.hourglass.setBackground(null);
                vh.hourglass.setVisibility(View.INVISIBLE);

                // For type 102 the play button has three states chosen by active and state. A
                // running homeegram with a delay shows the stop drawable and animates the bar, any
                // other active one shows the play selector, and an inactive one gets a disabled,
                // unclickable button and icon. Values of getActive() other than 0 and 1 leave the
                // button as it was.
                if (vh.getItemViewType() == 102 && tmpHomeegram.getActive() == 1 && tmpHomeegram.getState() == Defines.CAHomeegramStateExecuting && HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(tmpHomeegram)) {
                    vh.progressbar.setVisibility(View.VISIBLE);

                    startProgressBarAnimation(tmpHomeegram, vh.progressbar);

                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_stop);
                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(true);

                    vh.mainIcon.setClickable(true);
                } else if (vh.getItemViewType() == 102 && tmpHomeegram.getActive() == 1) {

                    vh.progressbar.setVisibility(View.INVISIBLE);

                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.button_play_homeegram_selector);
                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(true);

                    vh.mainIcon.setClickable(true);
                } else if (vh.getItemViewType() == 102 && tmpHomeegram.getActive() == 0) {
                    vh.progressbar.setVisibility(View.INVISIBLE);
                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);
                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(false);

                    vh.mainIcon.setClickable(false);
                }


                // For type 101 rows, the stop button layout is touched only when the homeegram is
                // inactive, or active with a delay. In state 2 it runs the progress animation with
                // a clickable stop button; otherwise the button is shown disabled. An active one
                // without a delay keeps these views' earlier state.
                if (vh.getItemViewType() == 101 && tmpHomeegram.getActive() == 1 && tmpHomeegram.getState() == Defines.CAHomeegramStateExecuting && HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(tmpHomeegram)) {

                    vh.progressbar.setVisibility(View.VISIBLE);

                    startProgressBarAnimation(tmpHomeegram, vh.progressbar);


                    vh.homeegramListViewHolderOneSwitch.stopButtonLayout.setVisibility(View.VISIBLE);
                    vh.homeegramListViewHolderOneSwitch.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_stop);
                    vh.homeegramListViewHolderOneSwitch.playButton.setClickable(true);
                } else if (vh.getItemViewType() == 101 && tmpHomeegram.getActive() == 1 && HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(tmpHomeegram)) {
                    vh.homeegramListViewHolderOneSwitch.stopButtonLayout.setVisibility(View.VISIBLE);
                    vh.homeegramListViewHolderOneSwitch.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);
                    vh.homeegramListViewHolderOneSwitch.playButton.setClickable(false);

                    vh.progressbar.setVisibility(View.INVISIBLE);
                } else if (vh.getItemViewType() == 101 && tmpHomeegram.getActive() == 0) {
                    vh.progressbar.setVisibility(View.INVISIBLE);
                    vh.homeegramListViewHolderOneSwitch.stopButtonLayout.setVisibility(View.VISIBLE);
                    vh.homeegramListViewHolderOneSwitch.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);
                    vh.homeegramListViewHolderOneSwitch.playButton.setClickable(false);
                    vh.mainIcon.setClickable(false);
                }

                // The line listing the nodes, groups and homeegrams used by this homeegram is
                // filled from the copy for both homeegram types.
                HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(tmpHomeegram, null, vh.nodesAndGroupsAndHomeegramsNamesText, true, true, true, activity.getApplicationContext());

                // Both homeegram types go to the same helper, each with the controls of its own
                // helper holder.
                switch (vh.viewType) {
                    case 101:
                        HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(tmpHomeegram, vh.mainIcon, vh.homeegramListViewHolderOneSwitch.detailButton, vh.homeegramListViewHolderOneSwitch.playButton, vh.homeegramListViewHolderOneSwitch.switchOneButton, vh.detailPopupIcon, activity, groupInfoScreenSmartphone);
                        break;

                    case 102:
                        HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(tmpHomeegram, vh.mainIcon, vh.homeegramListViewHolderOneSwitchAndOneButton.detailButton, vh.homeegramListViewHolderOneSwitchAndOneButton.playButton, vh.homeegramListViewHolderOneSwitchAndOneButton.switchOneButton, vh.detailPopupIcon, activity, groupInfoScreenSmartphone);
                        break;
                }

                // Text colours follow active and state: inactive, missing triggers, missing
                // actions and state 0 use the not-available colour, and normal or executing use
                // the regular colours. The missing triggers, missing actions and state 0 branches
                // also put an error string in detailInfosText. Any other state keeps the colours
                // of the holder's earlier binding.
                if (tmpHomeegram.getActive() == 0) {
                    vh.detailInfosText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nameText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                } else if (tmpHomeegram.getActive() == 1 && tmpHomeegram.getState() == Defines.CAHomeegramStateNoTriggers) {
                    vh.detailInfosText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nameText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERMISSING_HEADER));
                } else if (tmpHomeegram.getActive() == 1 && tmpHomeegram.getState() == Defines.CAHomeegramStateNoActions) {
                    vh.detailInfosText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nameText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_ACTIONMISSING_TITLE));
                } else if (tmpHomeegram.getActive() == 1 && tmpHomeegram.getState() == 0) {
                    vh.detailInfosText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nameText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERACTIONMISSING_TITLE));
                } else if (tmpHomeegram.getActive() == 1 && (tmpHomeegram.getState() == Defines.CAHomeegramStateNormal || tmpHomeegram.getState() == Defines.CAHomeegramStateExecuting)) {

                    vh.nameText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text));

                    vh.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text));

                    vh.detailInfosText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));

                } else {
                    vh.detailInfosText.setText(HelperFunctionsForHomeegramText.getHomeegrammText(activity, tmpHomeegram));
                }

                // Hidden homeegrams, where getVisible() is 0, show the invisible drawable tinted
                // with homeegram_main_color through SRC_ATOP, which recolours only its drawn
                // pixels.
                if (tmpHomeegram.getVisible() == 0) {
                    Drawable tmpYellow = activity.getResources().getDrawable(R.drawable.invisible);
                    tmpYellow.setColorFilter(activity.getResources().getColor(R.color.homeegram_main_color), PorterDuff.Mode.SRC_ATOP);

                    vh.hourglass.setBackground(tmpYellow);
                    vh.hourglass.setVisibility(View.VISIBLE);
                }

                // A running homeegram with a delay replaces the hourglass with the playing icon
                // and shows the playing label followed by the time that getTimeForLastAction gives
                // for its longest delay; every other homeegram gets the text from
                // HelperFunctionsForHomeegramText.
                boolean isPlaying = HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(tmpHomeegram);

                if (tmpHomeegram.getState() == Defines.CAHomeegramStateExecuting && isPlaying) {
                    String triggeredTime;
                    String playingText;

                    long maxDelay = HelperFunctionsForHomeegrams.getLongestDelay(tmpHomeegram);

                    triggeredTime = HelperFunctionsForHomeegrams.getTimeForLastAction(tmpHomeegram.getLastTriggered(), maxDelay, fragment != null ? fragment.getContext() : activity);

                    playingText = activity.getString(R.string.HOMEEGRAMS_PLAYING);


                    vh.hourglass.setVisibility(View.VISIBLE);
                    vh.hourglass.setBackgroundResource(R.drawable.homeegram_playing);
                    vh.detailInfosText.setText(playingText + " " + triggeredTime);

                } else {
                    vh.detailInfosText.setText(HelperFunctionsForHomeegramText.getHomeegrammText(activity, tmpHomeegram));
                }
            }
        }
        else if (element.isEmptyObject()) {
            // #######################################
            // Empty Object
            // #######################################

            vh.nameText.setText(element.getName());

            // Values are shown as given, without decoding.
            vh.valuesInfoText.setText(element.getValues());

            if (element.isShowArrowIcon()) {
                vh.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                vh.arrowIcon.setVisibility(View.INVISIBLE);
            }

            // The listener is set on every bind so a reused holder carries this element's group
            // ID.
            vh.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap does nothing while the values text equals GENERAL_HOMEEGRAMS_FALLBACK,
                    // compared ignoring case; otherwise it opens
                    // GroupsShowHomeegramsFragmentActivity with the element's group ID under the
                    // key groupID and a slide-in from the right.
                    if (!element.getValues().equalsIgnoreCase(activity.getResources().getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK))) {
                        Intent groupShowHomeegrams = new Intent(activity, GroupsShowHomeegramsFragmentActivity.class);

                        groupShowHomeegrams.putExtra("groupID", element.getGroupID());
                        activity.startActivity(groupShowHomeegrams);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);

                    }
                }
            });

        } else if (element.isInformationObject()) {
            // #######################################
            // Information Object
            // #######################################

            vh.nameText.setText(element.getName());

            // Cleared first because this holder may still carry a note listener from an earlier
            // binding; only a non-empty note sets a new one below.
            vh.notExpandableAreaLayout.setOnClickListener(null);

            if (element.isNote()) {
                Group currentGroup = element.getGroup();
                String[] split;
                if (currentGroup.getNote() != null && currentGroup.getNote().length() != 0) {
                    String note = Functions.decodeUTF(currentGroup.getNote());

                    // Only the first line of the decoded note is shown. split drops trailing empty
                    // strings, so a note made only of line breaks yields an empty array and the
                    // earlier text stays, while the arrow is still shown for it.
                    split = note.split("\\n");

                    if (split != null && split.length != 0) {
                        vh.valuesInfoText.setText(split[0]);
                    }
                    vh.arrowIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.arrowIcon.setVisibility(View.GONE);
                    vh.valuesInfoText.setText(activity.getString(R.string.GENERAL_NOTE_FALLBACK));
                }

                // The note editor opens only for a non-empty note; it receives groupID and, as
                // activity_name, the simple name of GroupNodesAndHomeegramsInGroupScreen whichever
                // screen created the adapter.
                if (currentGroup.getNote() != null && currentGroup.getNote().length() != 0) {
                    vh.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent showNoteEditor = new Intent(activity, GroupDetailAddNoteFragmentActivity.class);
                            showNoteEditor.putExtra("groupID", element.getGroup().getGroupID());
                            showNoteEditor.putExtra("activity_name", GroupNodesAndHomeegramsInGroupScreen.class.getSimpleName());
                            activity.startActivity(showNoteEditor);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right,
                                    R.anim.activity_exit_out_left);
                        }
                    });
                }

            } else if (element.isRestriction()) {
                int restrictionLevel = element.getGroup().getRestriction();

                // The group's restriction level is turned into a display string by StringManager;
                // these rows have no arrow and no tap.
                vh.valuesInfoText.setText(StringManager.getRestrictionLevelString(restrictionLevel, activity));

                vh.arrowIcon.setVisibility(View.GONE);
            } else if (element.isOwner()) {
                vh.arrowIcon.setVisibility(View.GONE);
                Group tmpGroup = element.getGroup();

                // The owner name is resolved from the group's owner through StringManager.
                vh.valuesInfoText.setText(StringManager.getOwnerName(tmpGroup.getGroupOwner(), activity));

            } else {
                // Every other information row shows the group's added date, formatted by
                // NodeInfoScreen.getNodeAddedDate and then decoded.
                vh.arrowIcon.setVisibility(View.GONE);

                String result = NodeInfoScreen.getNodeAddedDate(element.getGroup().getGroupAdded(), activity.getApplicationContext());

                vh.valuesInfoText.setText(Functions.decodeUTF(result));
            }
        }
    }
  

    /*
    Animated Time Counter
     */

    public void startProgressBarAnimation(Homeegram homeegram, final ProgressBar progressBar) {
        // Sets the bar to how much of the delay has passed and animates it to the bar's max over
        // the seconds that remain. For example if the time string names 10:05:00 and it is
        // 10:02:00 now, the duration is 180 s and the animator runs for 180000 ms.
        final int totalDelay = HelperFunctionsForHomeegrams.getLongestDelay(homeegram);
        final long lastActionTime = homeegram.getLastTriggered();

        // getHomeegramDuration returns whole seconds, which the next line turns into milliseconds
        // for the animator.
        int homeegramDuration = getHomeegramDuration(HelperFunctionsForHomeegrams.getTimeForLastAction(homeegram.getLastTriggered(), totalDelay, fragment != null ? fragment.getContext() : activity));
        homeegramDuration = homeegramDuration*1000;

        progressBar.setProgress(getHomeegramProgress(lastActionTime, totalDelay));

        // The animator starts from whatever setProgress stored, which ProgressBar keeps within its
        // range, and its update listener writes every value back to the bar.
        final ValueAnimator animator = ValueAnimator.ofInt(progressBar.getProgress(), progressBar.getMax());
        animator.setDuration(homeegramDuration);
        // Stored under the bar's own view ID so the next setViewData for this holder can find and
        // cancel it.
        progressBar.setTag(R.id.list_row_homeegram_progress_bar_horizontal, animator);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Returns the number of whole seconds between now and lastActionAt, both read as times of day
     * in the homee's time zone, as a non-negative value. lastActionAt must follow the HH:mm:ss
     * pattern; when a parse fails, the Date objects made at the start keep the time of their
     * creation and the result is about 0.
     */
    public int getHomeegramDuration(String lastActionAt) {
        Date d1 = new Date();
        Date d2 = new Date();
        String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The zone ID is read from the homee settings through APILocalData and decoded;
        // TimeZone.getTimeZone falls back to GMT for an ID it does not know.
        format.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getHomeeSettings().getTimeZone())));

        try {
            // With a pattern that has no date, both parsed values fall on 1 January 1970, so only
            // the times of day differ.
            d1 = format.parse(lastActionAt);
            d2 = format.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For example an end of 00:01:30 at a current time of 23:59:00 gives 90 s minus 86340 s,
        // that is -86250000 ms; adding a day yields 150000 ms, or 150 s. A difference between -12
        // hours and 0 stays negative and is made positive below.
        long diff = d1.getTime() - d2.getTime();
        // An end time more than half a day behind the current time lies after midnight.
        if (diff < -12*60*60*1000) diff += 24*60*60*1000;
        // diff / 1000 is long division, so milliseconds are cut toward zero before the float
        // conversion and Math.round has nothing left to round; -1500 ms becomes -1 s.
        float diffSeconds = (diff / 1000);
        int result = Math.round(diffSeconds);
        float sign= Math.signum(diffSeconds);

        // A negative count is flipped, so a time up to 12 hours in the past gives the same number
        // as one that far ahead; 30 s ago and 30 s ahead both return 30.
        if ( sign == -1 ) return result * -1;
        return result;
    }

    /**
     * Returns the time passed since lastActionMillis in thousandths of totalDelay, which is
     * multiplied by 60 and so taken as minutes. For example totalDelay 6 and 180 s passed give 180
     * / 360 times 1000 = 500. The time of day for lastActionMillis comes from getTimeForLastAction
     * with 1L as its delay argument.
     */
    public int getHomeegramProgress(long lastActionMillis, int totalDelay) {
        Date d1 = new Date();
        Date d2 = new Date();
        String lastActionAt =  HelperFunctionsForHomeegrams.getTimeForLastAction(lastActionMillis, 1L, fragment != null ? fragment.getContext() : activity);
        String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getHomeeSettings().getTimeZone())));

        // A parse failure is ignored without a trace here, and the Date defaults then give a
        // passed time near 0.
        try {
            d1 = format.parse(lastActionAt);
            d2 = format.parse(currentTime);
        } catch (ParseException e) {}

        // No midnight adjustment is made here; a trigger at 23:59:00 read at 00:01:00 gives about
        // -86280 s, which the sign flip below turns into a large positive value that setProgress
        // keeps at the bar's max.
        long diff = d2.getTime() - d1.getTime();
        float diffSeconds = (diff / 1000);

        // With a totalDelay of 0 the float division gives infinity or NaN; Math.round maps
        // positive infinity to Integer.MAX_VALUE and NaN to 0.
        float percentage = (diffSeconds / (totalDelay*60))*1000;
        int result = Math.round(percentage);
        float sign = Math.signum(percentage);

        if (sign == -1) return result * -1;
        return result;
    }

    
    /**
     * Called with beforeExpandedViewType. Types 1 and 100 have a factor of 1 and type 0 has no
     * expandable views, so rows of these types are never animated closed; every other type returns
     * true.
     */
    private boolean shouldViewCollaps(int layoutPosition) {
        return layoutPosition != 1 && layoutPosition != 100 && layoutPosition != 0;
    }


    /*
    ViewHolder Classes
    each layout has its own ViewHolder
     */
    public class WaremaBundleListViewHolder{
        public Button detailButton;
        LinearLayout controlParentLayout;
        
        /**
         * Every helper holder searches only inside the expandable area, so it must be built after
         * the main holder has assigned expandableAreaLayout, which the order of the main
         * constructor's switches ensures.
         */
        public WaremaBundleListViewHolder(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            controlParentLayout = vh.expandableAreaLayout.findViewById(R.id.warema_bundle_control_layout);
        }
    }

    /**
     * Looks up the same two IDs as NodeListViewHolderImpulseControll; type 23 uses this holder and
     * type 21 the other, and both feed setImpulseRelayControls.
     */
    public class NodeListViewHolderImpulseRelay{
        public Button detailButton;
        LinearLayout impulseParentLayout;
        
        public NodeListViewHolderImpulseRelay(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = vh.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    public class NodeListViewHolderImpulsePlug{
        public Button detailButton;

        /**
         * The two switch layouts and the impulse layout are what setImpulsePlugControls fills for
         * type 22.
         */
        RelativeLayout firstSwitchLayout;
        RelativeLayout secondSwitchLayout;
        RelativeLayout firstImpulseLayout;
        
        public NodeListViewHolderImpulsePlug(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            
            firstSwitchLayout = vh.expandableAreaLayout.findViewById(R.id.fist_switch_layout);
            secondSwitchLayout = vh.expandableAreaLayout.findViewById(R.id.second_switch_layout);
            firstImpulseLayout = vh.expandableAreaLayout.findViewById(R.id.first_impulse_layout);
        }
    }

    public class NodeListViewHolderImpulseControll{
        public Button detailButton;
        LinearLayout impulseParentLayout;

        public NodeListViewHolderImpulseControll(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = vh.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    /**
     * Shared by types 20, 24 and 25. Its constructor looks up the detail button, the three image
     * views, the state text and the control layout; the light and partial-open fields are not
     * assigned here.
     */
    public class NodelistViewHolderEntranceGateOpener{
        ImageView lightImpulseImageview;
        RelativeLayout lightImpulseLayout;
        ImageView openPartialImpulseImageview;
        RelativeLayout openPartialImpulseLayout;
        public Button detailButton;
        ImageView leftImageview;
        ImageView middleImageview;
        ImageView rightImageview;
        TextView stateText;
        LinearLayout impulseParentLayout;
        
        public NodelistViewHolderEntranceGateOpener(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            leftImageview = vh.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleImageview = vh.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightImageview = vh.expandableAreaLayout.findViewById(R.id.right_imageview);
            stateText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            impulseParentLayout = vh.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }


    /**
     * spinnerHeaderText reads the same view ID that NodeListViewHolderBarrelRoll keeps as
     * attributeNameText, and setViewData passes it to setViewControlsBarrelRollAndSlider for type
     * 19.
     */
    public class NodeListViewHolderBarrelRollWithSlider{
        public Button detailButton;
        public SeekBar slider;
        public Spinner spinner;
        public TextView spinnerHeaderText;
        public TextView sliderOneMax;
        public TextView sliderOneMin;
        public TextView sliderOneText;

        public NodeListViewHolderBarrelRollWithSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            spinnerHeaderText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            spinner = vh.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    public class NodeListViewHolderBarrelRoll{
        public Button detailButton;
        public TextView attributeNameText;
        public Spinner spinner;

        public NodeListViewHolderBarrelRoll(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            attributeNameText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            spinner = vh.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    public class NodeListViewHolderSliderWithHeatingMode{
        public Button detailButton;
        public SeekBar slider;
        public Spinner spinner;
        public TextView sliderOneMax;
        public TextView sliderOneMin;
        public TextView sliderOneText;

        public NodeListViewHolderSliderWithHeatingMode(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            spinner = vh.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    /**
     * Type 16 uses two sliders with their texts and a spinner; setViewData passes slider one's
     * fields before slider two's.
     */
    public class NodeListViewHolderHeatingMode{
        public Button detailButton;
        public SeekBar slider;
        public SeekBar sliderTwo;
        public Spinner spinner;
        public TextView sliderOneMax;
        public TextView sliderOneMin;
        public TextView sliderOneText;
        public TextView sliderTwoText;
        public TextView sliderTwoMinText;
        public TextView sliderTwoMaxText;

        public NodeListViewHolderHeatingMode(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderTwo = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            spinner = vh.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

public class NodeListViewHolderCamera{
    public Button detailButton;
    public CustomVideoView videoView;
    public RelativeLayout videoViewLayout;
    public Button fullScreen;
    public Switch switchOneButton;
    public TextView switchOneButtonText;
    public ImageView playIcon;

    public NodeListViewHolderCamera(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
        detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
        switchOneButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
        switchOneButtonText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        // The video view is cast to CustomVideoView, so the camera layout's videoView must be of
        // that class or the holder constructor throws ClassCastException; type 15 uses this
        // holder.
        videoView = (CustomVideoView) vh.expandableAreaLayout.findViewById(R.id.videoView);
        fullScreen = vh.expandableAreaLayout.findViewById(R.id.activity_node_info_chart_fullscreen_button);
        videoViewLayout = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_video_view);
        playIcon = vh.expandableAreaLayout.findViewById(R.id.videoView_play_button);
    }
}

    /**
     * Type 14 uses the camera views plus three image views found under the same IDs the gate
     * opener layout uses.
     */
    public class NodeListViewHolderCameraWithFloodLight{
        public Button detailButton;
        public CustomVideoView videoView;
        public RelativeLayout videoViewLayout;
        public Button fullScreen;
        public Switch switchOneButton;
        public TextView switchOneButtonText;
        public ImageView playIcon;
        ImageView leftImage;
        ImageView middleImage;
        ImageView rightImage;

        public NodeListViewHolderCameraWithFloodLight(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            videoView = (CustomVideoView) vh.expandableAreaLayout.findViewById(R.id.videoView);
            fullScreen = vh.expandableAreaLayout.findViewById(R.id.activity_node_info_chart_fullscreen_button);
            videoViewLayout = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_video_view);
            playIcon = vh.expandableAreaLayout.findViewById(R.id.videoView_play_button);

            leftImage = vh.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleImage = vh.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightImage = vh.expandableAreaLayout.findViewById(R.id.right_imageview);
        }
    }

    /**
     * Type 13 keeps three Buttons and, separately, the three ImageViews of its button images.
     */
    public class NodeListViewHolderButtons {
        public Button detailButton;
        public Button leftButton;
        public Button rightButton;
        public Button middleButton;
        public TextView buttonsStateText;

        ImageView left;
        ImageView middle;
        ImageView right;


        public NodeListViewHolderButtons(GroupAndNodeAndHomeegramsAbstarctViewHolder vh) {
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            leftButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_left);
            rightButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_right);
            middleButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_middle);
            buttonsStateText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);

            left= vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_left);
            middle= vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_middle);
            right= vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_right);
        }
    }

    public class NodeListViewHolderSwitchSliderSlider{
        public Button detailButton;
        public Switch switchOneButton;
        public SeekBar slider;
        public TextView switchOneButtonText;
        public TextView sliderOneText;
        public TextView sliderOneMaxText;
        public TextView sliderOneMinText;
        public Button colorCircle;

        public SeekBar sliderTwo;
        public TextView sliderTwoText;
        public TextView sliderTwoMinText;
        public TextView sliderTwoMaxText;

        public TextView switchOneOnText;

        public TextView switchOneOffText;

        public RelativeLayout layoutSliderTwo;

        public NodeListViewHolderSwitchSliderSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder vh){
            detailButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMaxText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMinText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            switchOneButton = vh.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            // colorCircle is searched in the not expandable area, where the circle sits in the top
            // part of the row.
            colorCircle = (Button) vh.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);

            sliderTwo = vh.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            layoutSliderTwo = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_layout);

            switchOneOnText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = vh.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    /**
     * Type 1 has no controls to hold; the object is only created for that type.
     */
    public class NodeListViewHolderWithoutExpandArea {

    }

    // Nodes with only one switch
    public class NodeListViewHolderOneSwitchButton {
        /**
         * Type 3 keeps the detail button, one switch and its state text.
         */
        public Button detailButton;
        public Switch switchOneButton;
        public TextView switchOneText;

        public NodeListViewHolderOneSwitchButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        }
    }

    //Node with two switches
    public class NodeListViewHolderTwoSwitchButton {
        public Button detailButton;
        public Switch switchOneButton;
        public Switch switchTwoButton;
        public TextView switchOneText;
        public TextView switchTwoText;

        public NodeListViewHolderTwoSwitchButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            // Type 4 adds a second switch and a second state text with their own IDs.
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchTwoButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_two_button);
            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            switchTwoText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_two_state_text);
        }
    }

    //Node with one slider
    public class NodeListViewHolderOneSlider {
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;

        public NodeListViewHolderOneSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            // Type 6 keeps one slider with its state, min and max texts.
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
        }
    }

    //Node with one switch and one slider
    public class NodeListViewHolderSwitchAndSlider {
        public Button detailButton;
        public Switch switchOneButton;
        public SeekBar slider;
        public TextView switchOneText;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;

        public NodeListViewHolderSwitchAndSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            // Type 5 adds the on and off texts of the switch to a one-slider layout.
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    //Node with a detail button only
    public class NodeListViewHolderDetailButton {

        public Button detailButton;

        public NodeListViewHolderDetailButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {
            // Type 2 holds only the detail button; its factor of 1.5 adds half a base height for
            // it.
            detailButton = holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
        }

    }

    // Nodes with switch and slatposition
    public class NodeListViewHolderSwitchSliderSlatposition {
        public Button detailButton;

        public Switch switchOneButton;
        public TextView switchOneButtonText;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public RelativeLayout slatPostionLayout;
        public RelativeLayout smallSlatLayout;
        public TextView slatStateText;

        public NodeListViewHolderSwitchSliderSlatposition(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            // Type 10 keeps a switch, a slider and the slat layout with its state text, which
            // setViewData passes to the helper in the slat positions.
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
            slatStateText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slatposition_state_text);
            slatPostionLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout);
            smallSlatLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.smallSlatsLayout);
        }
    }

    // Nodes with 3 buttons and slider
    public class NodeListViewHolderButtonsSlider {
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView buttonsStateText;
        ImageView left;
        ImageView middle;
        ImageView right;

        public NodeListViewHolderButtonsSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            // Type 11 has no Buttons here; its controls are the three ImageViews, passed to the
            // helper in the order left, middle, right.
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            buttonsStateText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            left = (ImageView) holder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middle = (ImageView) holder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            right = (ImageView) holder.expandableAreaLayout.findViewById(R.id.right_imageview);
        }
    }

    // Nodes with 3 buttons,slider and slatposition
    public class NodeListViewHolderButtonsSliderSlatposition {
        public Button detailButton;

        public RelativeLayout leftButton;
        public RelativeLayout rightButton;
        public RelativeLayout middleButton;

        ImageView leftButtonImageView;
        ImageView middleButtonImageView;
        ImageView rightButtonImageView;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public RelativeLayout slatPostionLayout;
        public RelativeLayout smallSlatLayout;
        public TextView slatStateText;
        public TextView buttonsStateText;

        public NodeListViewHolderButtonsSliderSlatposition(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            // For type 12 the left, middle and right controls are RelativeLayouts, and setViewData
            // hands the ImageViews inside them to the helper.
            leftButton = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.left_layout);
            rightButton = (RelativeLayout)holder.expandableAreaLayout.findViewById(R.id.right_layout);
            middleButton = (RelativeLayout)holder.expandableAreaLayout.findViewById(R.id.middle_layout);
            leftButtonImageView = (ImageView)holder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleButtonImageView = (ImageView)holder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightButtonImageView = (ImageView)holder.expandableAreaLayout.findViewById(R.id.right_imageview);

            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);

            slatStateText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slatposition_state_text);
            slatPostionLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout);
            smallSlatLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.smallSlatsLayout);
            buttonsStateText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        }
    }

    // Node with one switch, a slider and colorPicker
    public class NodeListViewHolderSwitchSliderColorPicker {
        public Button detailButton;
        public Switch switchOneButton;
        public SeekBar slider;
        public TextView switchOneText;
        public Button colorCircle;
        public LinearLayout radioButtonLayout;
        public TextView sliderOneText;
        public TextView sliderOneMinText;
        public TextView sliderOneMaxText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public Button colorPickerButton;
        public TextView favColorsText;

        public NodeListViewHolderSwitchSliderColorPicker(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            colorPickerButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_colorpicker_button);
            // colorCircle comes from the not expandable area, so the colour that setViewData gives
            // it shows while the row is closed.
            colorCircle = (Button) holder.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);
            radioButtonLayout = (LinearLayout) holder.expandableAreaLayout.findViewById(R.id.favorite_colors);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            favColorsText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_fav_colors_state_text);
            sliderOneMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    // Nodes with one switch, two sliders and colorPicker
    public class NodeListViewHolderSwitchSliderSliderColorPicker {

        public Button detailButton;
        public SeekBar slider;
        public Button colorCircle;
        public LinearLayout radioButtonLayout;
        public TextView sliderOneText;
        public TextView sliderOneMinText;
        public TextView sliderOneMaxText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public Button colorPickerButton;
        public TextView favColorsText;

        public SeekBar sliderTwo;
        public TextView sliderTwoText;
        public TextView sliderTwoMinText;
        public TextView sliderTwoMaxText;
        public RelativeLayout layoutSliderTwo;

        public Switch switchOneButton;
        public TextView switchOneButtonText;

        public NodeListViewHolderSwitchSliderSliderColorPicker(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            colorPickerButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_colorpicker_button);
            layoutSliderTwo = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_layout);
            radioButtonLayout = (LinearLayout) holder.expandableAreaLayout.findViewById(R.id.favorite_colors);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            // As for type 7, the circle is found in the not expandable area; setViewData also
            // switches its visibility for type 8.
            colorCircle = (Button) holder.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);
            favColorsText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_fav_colors_state_text);


            sliderTwo = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    /**
     * Type 101; setViewData shows stopButtonLayout in each of its three type 101 branches and
     * changes the play button's drawable and clickability.
     */
    public class HomeegramListViewHolderOneSwitch {
        public Button detailButton;
        public Button playButton;
        public ToggleButton switchOneButton;
        public RelativeLayout stopButtonLayout;

        public HomeegramListViewHolderOneSwitch(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            playButton = (Button)holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_play_button);
            switchOneButton = (ToggleButton) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);
            stopButtonLayout = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.homeegram_one_switch_layout_stop_button_layout);
        }
    }

    /**
     * Type 102 has no stop layout; setViewData changes only the play button and the main icon's
     * clickability.
     */
    public class HomeegramListViewHolderOneSwitchAndOneButton {
        public Button detailButton;
        public Button playButton;
        public ToggleButton switchOneButton;

        public HomeegramListViewHolderOneSwitchAndOneButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            playButton = (Button)holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_play_button);
            switchOneButton = (ToggleButton) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);
        }
    }

    /**
     * Created for type 100 only and holds no views.
     */
    public class HomeegramListViewHolderWithoutExpandArea {

    }

    /* View Holder Stuff */

    public class GroupAndNodeAndHomeegramsAbstarctViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set once from the constructor argument; setViewData switches on this field while its
         * homeegram checks call getItemViewType(), and both hold the type the holder was created
         * for.
         */
        int viewType = 0;
        /**
         * Multiplier applied to the shared base height to get the open height; it stays 1 for
         * types without a case in the last switch, so their rows neither grow nor shrink.
         */
        public float expandableLayoutFactor = 1;

        // general values for both
        public LinearLayout rowViewLayout;
        /**
         * notExpandableAreaLayout takes the expand tap set in onBindViewHolder; for types -13 and
         * 200 it is the arrow row's layout, which setViewData gives its own listener.
         */
        public RelativeLayout notExpandableAreaLayout;
        public RelativeLayout expandableAreaLayout;

        public TextView nameText;
        public TextView nodesAndGroupsAndHomeegramsNamesText;
        public TextView detailInfosText;

        public ImageView hourglass;
        public ProgressBar progressbar;

        public ImageView mainIcon;
        public RelativeLayout detailPopupIcon;

        public ImageView alarmNotification;

        public ImageView arrowIcon;
        public TextView valuesInfoText;

        /**
         * Exactly one helper holder field is set for each type from 1 to 26 and 100 to 102, and
         * the others stay null, so setViewData reads only the one that matches vh.viewType.
         */
        public HomeegramListViewHolderOneSwitchAndOneButton homeegramListViewHolderOneSwitchAndOneButton;
        public HomeegramListViewHolderOneSwitch homeegramListViewHolderOneSwitch;
        public HomeegramListViewHolderWithoutExpandArea homeegramListViewHolderWithoutExpandArea;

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

        public GroupAndNodeAndHomeegramsAbstarctViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            // Three switches run in order: view lookup by row family, the -11 header name, then
            // factor and helper holder; the last one needs expandableAreaLayout from the first.
            switch (viewType) {

                // node rows
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:

                    // All node types use the same view IDs for the row frame, top area and
                    // expandable area; their layouts differ only inside the expandable area.
                    rowViewLayout = itemView.findViewById(R.id.list_row_node_layout);
                    notExpandableAreaLayout = itemView.findViewById(R.id.list_row_node_not_expandable_layout);
                    notExpandableAreaLayout.setTag(0); // Standard not expanded
                    expandableAreaLayout = itemView.findViewById(R.id.list_row_node_expandable_area);
                    nameText = itemView.findViewById(R.id.list_row_node_name_text);
                    nodesAndGroupsAndHomeegramsNamesText = itemView.findViewById(R.id.list_row_node_group_homeegram_names_text);
                    detailInfosText = itemView.findViewById(R.id.list_row_node_detail_info_text);
                    alarmNotification = itemView.findViewById(R.id.list_row_alarm_icon_red);
                    mainIcon = itemView.findViewById(R.id.list_row_node_icon);
                    detailPopupIcon = itemView.findViewById(R.id.list_row_node_more_button);
                    underlineBottom = itemView.findViewById(R.id.list_row_node_separate_line_bottom);

                    break;

                // homeegram rows
                case 100:
                case 101:
                case 102:

                    // Only homeegram rows look up hourglass and progressbar; for every other type
                    // these fields stay null.
                    rowViewLayout = itemView.findViewById(R.id.list_row_homeegram_layout);
                    notExpandableAreaLayout = itemView.findViewById(R.id.list_row_homeegram_not_expandable_layout);
                    notExpandableAreaLayout.setTag(0); // Standard not expanded
                    expandableAreaLayout = itemView.findViewById(R.id.list_row_homeegram_expandable_area);
                    nameText = itemView.findViewById(R.id.list_row_homeegram_name_text);
                    nodesAndGroupsAndHomeegramsNamesText = itemView.findViewById(R.id.list_row_homeegram_group_node_homeegram_names_text);
                    detailInfosText = itemView.findViewById(R.id.list_row_homeegram_detail_info_text);

                    hourglass = itemView.findViewById(R.id.homeegam_list_row_hourglass_layout_image);
                    progressbar = itemView.findViewById(R.id.list_row_homeegram_progress_bar_horizontal);

                    mainIcon = itemView.findViewById(R.id.list_row_homeegram_icon);
                    detailPopupIcon = itemView.findViewById(R.id.list_row_homeegram_more_button);
                    underlineBottom = itemView.findViewById(R.id.list_row_homeegram_separate_line_bottom);
                    break;

                // The empty row and the information row have no expandable area; only the arrow,
                // name, value text and tappable layout are found.
                case -13:
                case 200:

                    arrowIcon = itemView.findViewById(R.id.activity_node_select_color_row_arrow_icon);
                    nameText = itemView.findViewById(R.id.activity_node_select_color_row_name_text);
                    valuesInfoText = itemView.findViewById(R.id.activity_node_select_color_row_value_text);
                    notExpandableAreaLayout = itemView.findViewById(R.id.activity_node_detail_icon_row_layout);

                    break;

            }

            switch (viewType) {

                // Header rows of type -11 only need the name; the other header and footer types
                // get no fields at all.
                case -11:

                    nameText = itemView.findViewById(R.id.list_row_text_and_check_box_header_name_text);

                    break;

            }

            // create the holder for the expandable area of each row type
            switch (viewType) {

                // Factors scale the shared base height; with a base of 72 px, 2.6 gives 187 px and
                // the 6.7 of the floodlight camera gives 482 px.
                case 1:
                    expandableLayoutFactor = 1;
                    nodeListViewHolderWithoutExpandArea = new NodeListViewHolderWithoutExpandArea();
                    break;

                case 2:
                    expandableLayoutFactor = 1.5f;
                    nodeListViewHolderDetailButton = new NodeListViewHolderDetailButton(this);
                    break;

                case 3:

                    expandableLayoutFactor = 2.6f;
                    nodeListViewHolderOneSwitchButton = new NodeListViewHolderOneSwitchButton(this);

                    break;

                case 4:

                    expandableLayoutFactor = 2.6f;
                    nodeListViewHolderTwoSwitchButton = new NodeListViewHolderTwoSwitchButton(this);

                    break;

                case 5:

                    expandableLayoutFactor = 4.0f;
                    nodeListViewHolderSwitchAndSlider = new NodeListViewHolderSwitchAndSlider(this);

                    break;

                case 6:

                    expandableLayoutFactor = 2.6f;
                    nodeListViewHolderOneSlider = new NodeListViewHolderOneSlider(this);

                    break;

                case 7:

                    expandableLayoutFactor = 5.1f;
                    nodeListViewHolderSwitchSliderColorPicker = new NodeListViewHolderSwitchSliderColorPicker(this);

                    break;

                case 8:

                    expandableLayoutFactor = 6.1f;
                    nodeListViewHolderSwitchSliderSliderColorPicker = new NodeListViewHolderSwitchSliderSliderColorPicker(this);

                    break;

                case 9:

                    expandableLayoutFactor = 5.1f;
                    nodeListViewHolderSwitchSliderSlider = new NodeListViewHolderSwitchSliderSlider(this);

                    break;

                case 10:

                    expandableLayoutFactor = 6f;
                    nodeListViewHolderSwitchSliderSlatposition = new NodeListViewHolderSwitchSliderSlatposition(this);

                    break;

                case 11:

                    expandableLayoutFactor = 4f;
                    nodeListViewHolderButtonsSlider = new NodeListViewHolderButtonsSlider(this);

                    break;

                case 12:

                    expandableLayoutFactor = 6f;
                    nodeListViewHolderButtonsSliderSlatposition = new NodeListViewHolderButtonsSliderSlatposition(this);

                    break;

                case 13:

                    expandableLayoutFactor = 2.6f;
                    nodeListViewHolderButtons = new NodeListViewHolderButtons(this);

                    break;

                case 14: // Camera with floodlight

                    expandableLayoutFactor = 6.7f;
                    nodeListViewHolderCameraWithFloodlight = new NodeListViewHolderCameraWithFloodLight(this);

                    break;

                case 15: // Camera

                    expandableLayoutFactor = 5.5f;
                    nodeListViewHolderCamera = new NodeListViewHolderCamera(this);

                    break;

                case 16:
                    expandableLayoutFactor = 5f;
                    nodeListViewHolderHeatingMode = new NodeListViewHolderHeatingMode(this);

                    break;

                case 17:
                    expandableLayoutFactor = 3.5f;
                    nodeListViewHolderSliderWithHeatingMode = new NodeListViewHolderSliderWithHeatingMode(this);

                    break;

                case 18:
                    expandableLayoutFactor = 3f;
                    nodeListViewHolderBarrelRoll = new NodeListViewHolderBarrelRoll(this);

                    break;

                case 19:
                    expandableLayoutFactor = 5.1f;
                    nodeListViewHolderBarrelRollWithSlider = new NodeListViewHolderBarrelRollWithSlider(this);

                    break;

                case 20:
                case 24:
                case 25:

                    // Types 20, 24 and 25 share the factor 5.8 as well as the helper holder.
                    expandableLayoutFactor = 5.8f;
                    nodelistViewHolderEnteranceGateOpener = new NodelistViewHolderEntranceGateOpener(this);

                    break;

                case 21:

                    expandableLayoutFactor = 5.0f;
                    nodeListViewHolderImpulseControll = new NodeListViewHolderImpulseControll(this);

                    break;

                case 22:

                    expandableLayoutFactor = 6f;
                    nodeListViewHolderImpulsePlug = new NodeListViewHolderImpulsePlug(this);

                    break;

                case 23:

                    // The impulse relay of type 23 uses factor 7, while type 21, with the same
                    // helper holder layout IDs, uses 5.0.
                    expandableLayoutFactor = 7f;
                    nodeListViewHolderImpulseRelay = new NodeListViewHolderImpulseRelay(this);

                    break;
                case 26:

                    expandableLayoutFactor = 5f;
                    waremaBundleListViewHolder = new WaremaBundleListViewHolder(this);

                    break;


                /* ----------- Homeegram Part ------------- */

                case 100:

                    // Type 100 keeps factor 1, so tapping it runs an expand animation that leaves
                    // the height unchanged, and shouldViewCollaps never collapses it.
                    expandableLayoutFactor = 1;
                    homeegramListViewHolderWithoutExpandArea = new HomeegramListViewHolderWithoutExpandArea();

                    break;

                case 101:

                    // Both homeegram types with controls use 2.6, so 101 and 102 rows open to the
                    // same height.
                    expandableLayoutFactor = 2.6f;

                    homeegramListViewHolderOneSwitch = new HomeegramListViewHolderOneSwitch(this);

                    break;

                case 102:

                    expandableLayoutFactor = 2.6f;
                    homeegramListViewHolderOneSwitchAndOneButton = new HomeegramListViewHolderOneSwitchAndOneButton(this);

                    break;

            }

        }

    }

}
