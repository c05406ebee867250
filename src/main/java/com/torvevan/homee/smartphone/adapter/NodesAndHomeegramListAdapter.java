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

/**
 * RecyclerView adapter for one mixed list of headers, footers, nodes, homeegrams, group
 * information and an empty entry. Each element is mapped to a numeric view type.
 */
public class NodesAndHomeegramListAdapter extends RecyclerView.Adapter<NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {
    public static final String TAG = "NodesAndHomeegram"; // for log messages
    /**
     * View types live in separate ranges: headers, footers and their subtypes are negative (-10 to
     * -32), nodes are 1 to 26, homeegrams are 100 to 102, group information is 200, and 0 is the
     * fallback. New types must keep clear of these ranges so one view type maps to one layout.
     */
    public static final int VIEW_GENERAL_LISTVIEW_HEADER = -10;
    public static final int VIEW_HEADER = -11;
    public static final int VIEW_FOOTER = -12;
    public static final int VIEW_GENERAL_NEW_ACTIVITY = -13;
    public static final int VIEW_GENERAL_LISTVIEW_HEADER_FOR_TABLET = -14;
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

    private GroupAndNodeAndHomeegramsAbstarctViewHolder expandableViewViewHolder;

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

    public static final int VIEW_HOMEEGRAM_WITHOUT_EXPANDABLE_AREA = 100;
    public static final int VIEW_HOMEEGRAM_ONE_SWITCH = 101;
    public static final int VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON = 102;

    public static final int VIEW_GROUP_INFORMATION = 200;

    private ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements;
    ArrayList<Node> nodes = null;
    final LinearLayoutManager layoutManager;
    private int nodeListViewHolderNotExpandableLayoutHeight = 0;
    TextView lineOne;
    TextView lineTwo;
    TextView lineThree;
    LinearLayout underlineBottom;
    public Dictionary dictNodeIDAndHolder;
    public Dictionary dictHomeegramIDAndHolder;
    private int beforeExpandedPosition;
    private int beforeExpandedViewType;

    private Activity activity;
    private Fragment fragment;
    boolean groupInfoScreenSmartphone = false;

    public static final int EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS = 100;

    /**
     * Adapter for nodes and homeegrams
     */
    public NodesAndHomeegramListAdapter(ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements, Activity activity, String calledFromString, Fragment fragment){
        this.activity = activity;
        if (fragment != null) {
            this.fragment = fragment;
        }
        this.groupAndNodeAndHomeegramListViewElements = groupAndNodeAndHomeegramListViewElements;
        // No row counts as expanded before, so position and type both start at 0.
        beforeExpandedPosition = 0;
        beforeExpandedViewType = 0;
        // Hashtable accepts no null keys or values, so an ID or holder stored here must never be
        // null.
        dictNodeIDAndHolder = new Hashtable();
        dictHomeegramIDAndHolder = new Hashtable();

        // The caller's simple class name picks where the layout manager comes from. On this path
        // the activity must be a GroupNodesAndHomeegramsInGroupScreen, or the cast throws
        // ClassCastException. Otherwise the fragment must be a non-null
        // DashboardGroupInfoScreenFragment. A null calledFromString throws before either branch.
        if (calledFromString.equalsIgnoreCase(GroupNodesAndHomeegramsInGroupScreen.class.getSimpleName())){
            layoutManager = (LinearLayoutManager) ((GroupNodesAndHomeegramsInGroupScreen) activity).mLayoutManager;
            // Only the path from the group screen sets this flag; every other caller leaves it
            // false.
            groupInfoScreenSmartphone = true;
        }else {
            layoutManager = (LinearLayoutManager) ((DashboardGroupInfoScreenFragment) fragment).mLayoutManager;
        }
    }


    // Define ViewType for creating ViewHolder
    @Override
    public int getItemViewType(int position) {

        // The position must lie within the element list, or ArrayList throws
        // IndexOutOfBoundsException.
        GroupAndNodeAndHomeegramListViewElement groupAndNodeAndHomeegramListViewElement = groupAndNodeAndHomeegramListViewElements.get(position);
        // The first true test wins, so order matters. General headers, headers and footers are
        // tested before content, so an element flagged as a header never reaches the subtype
        // tests. A homeegram with a trigger switch must be tested before the plain homeegram test,
        // which would otherwise match it too. Header subtypes are tested before footer subtypes,
        // so an element with both gets its header subtype. Anything unmatched, including subtypes
        // outside 1 to 9, falls through to VIEW_NOT_EXPANDABLE_AREA_COLOR_NONE.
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
     * This is the fallback type for elements that match none of the other tests. It can be
     * declared after its use because it is a static constant.
     */
    public static final int VIEW_NOT_EXPANDABLE_AREA_COLOR_NONE = 0;

}
