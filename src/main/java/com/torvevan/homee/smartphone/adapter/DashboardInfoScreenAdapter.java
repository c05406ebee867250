package com.torvevan.homee.smartphone.adapter;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardOnTileClickFragment;
import com.torvevan.homee.smartphone.fragments.Groups.GroupsListFragment;
import com.torvevan.homee.smartphone.helperclasses.DrawView;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;

public class DashboardInfoScreenAdapter extends RecyclerView.Adapter<DashboardInfoScreenAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    public static final String TAG = "NodesAndHomeegram";

    private ArrayList<DashboardGroupElement> dashboardGroupElements;
    /**
     * Static, so every adapter instance shares it. Constructing another adapter replaces it for
     * all of them.
     */
    private static Fragment fragment;
    private Activity activity;

    //Expande Animation
    private GroupAndNodeAndHomeegramsAbstarctViewHolder expandableViewViewHolder;
    private int nodeListViewHolderNotExpandableLayoutHeight = 0;
    /**
     * The expand animation runs for 100 ms.
     */
    public static final int EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS = 100;

    private ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements;

    private int beforeExpandedPosition;
    private int beforeExpandedViewType;

    public Dictionary dictNodeIDAndHolder;
    public Dictionary dictHomeegramIDAndHolder;
    final LinearLayoutManager layoutManager;

    DashboardGroupElement dashboardGroupElement;
    View viewForDrawview;
    DrawView producedEnergy;
    DrawView knownConsumers;
    DrawView unknownConsumers;
    ArrayList<Attribute> allUnknownConsumers;
    ArrayList<Attribute> allKnownConsumers;
    TextView lineOne;
    TextView lineTwo;
    TextView lineThree;
    TextView producedEnergyTextValue;
    TextView knownConsumersTextValue;
    TextView unknownConsumersTextValue;
    LinearLayout underlineBottom;
    boolean hasReverseControl = false;
    ArrayList<Node> nodes = null;

    public DashboardInfoScreenAdapter(ArrayList<DashboardGroupElement> dashboardGroupElements, Fragment fragment, String fragmentName, Activity activity) {

        DashboardInfoScreenAdapter.fragment = fragment;
        this.activity = activity;
        this.dashboardGroupElements = dashboardGroupElements;
        this.beforeExpandedPosition = 0;
        this.beforeExpandedViewType = 0;

        // Hashtable rejects null keys and values, so a holder can only be stored under a non-null
        // ID.
        this.dictNodeIDAndHolder = new Hashtable<Integer, GroupAndNodeAndHomeegramsAbstarctViewHolder>();
        this.dictHomeegramIDAndHolder = new Hashtable<String, GroupAndNodeAndHomeegramsAbstarctViewHolder>();
        // The name is compared case-insensitively with the simple class name. Any other name leads
        // to the DashboardOnTileClickFragment cast, which throws ClassCastException if the
        // fragment is not of that type.
        if (fragmentName.equalsIgnoreCase(GroupsListFragment.class.getSimpleName()))
            layoutManager = (LinearLayoutManager) ((GroupsListFragment) fragment).mLayoutManager;
        else
            layoutManager = (LinearLayoutManager) ((DashboardOnTileClickFragment) fragment).mLayoutManager;

    }

    /**
     * Node view types use 1 to 26, information uses 100, homeegrams use 200 to 202, and headers
     * and footers use negatives. Each number must stay unique among the values getItemViewType can
     * return, because it alone selects the layout.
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
    public static final int VIEW_NODE_ONE_SLIDER_WITH_HEAT_MODE  = 17;
    public static final int VIEW_NODE_BARREL_ROLL  = 18;
    public static final int VIEW_NODE_BARREL_ROLL_WITH_SLIDER = 19;
    public static final int VIEW_NODE_ENTRANCE_GATE_OPENER  = 20;
    public static final int VIEW_NODE_IMPULSE_CONTROLS = 21;
    public static final int VIEW_NODE_IMPULSE_PLUG = 22;
    public static final int VIEW_NODE_IMPULSE_RELAY = 23;
    public static final int VIEW_NODE_GARAGE_DOOR = 24;
    public static final int VIEW_NODE_ENTRANCE_DOOR = 25;
    public static final int VIEW_NODE_WAREMA_BUNDLE = 26;

    public static final int VIEW_HOMEEGRAM_WITHOUT_EXPANDABLE_AREA = 200;
    public static final int VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON = 202;
    public static final int VIEW_HOMEEGRAM_ONE_SWITCH = 201;

    public static final int VIEW_INFORMATION = 100;

    public static final int VIEW_NOT_EXPANDABLE_AREA_COLOR_NONE = 0;
    public static final int VIEW_NOT_EXPANDABLE_AREA_COLOR_NOT_AVAILABLE = 1;

    public static final int VIEW_GENERAL_LISTVIEW_HEADER = -10;
    public static final int VIEW_GENERAL_LISTVIEW_HEADER_FOR_TABLET = -14;
    public static final int VIEW_HEADER = -11;
    public static final int VIEW_FOOTER = -12;
    public static final int VIEW_GENERAL_NEW_ACTIVITY = -13;
    public static final int VIEW_HEADER_TOGGLE_BUTTON = -15;
    public static final int VIEW_HEADER_TEXT = -16;
    public static final int VIEW_HEADER_SLIDER = -17;
    public static final int VIEW_HEADER_BUTTONS = -18;
    public static final int VIEW_HEADER_ENERGYFLOW = -19;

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
     * Checks run top to bottom and the first match wins, so an element that sets several flags
     * gets the earliest one's type. Moving a branch changes which layout such an element gets.
     */
    @Override
    public int getItemViewType(int position) {

        // Each call overwrites this shared field with the element at the position. An out-of-range
        // position throws from the list.
        dashboardGroupElement = dashboardGroupElements.get(position);
        if (dashboardGroupElement.isGeneralListViewHeader()) {
            return VIEW_GENERAL_LISTVIEW_HEADER;
        } else if (dashboardGroupElement.isGeneralListViewHeaderForTablet()) {
            return VIEW_GENERAL_LISTVIEW_HEADER_FOR_TABLET;
        } else if (dashboardGroupElement.isHeader()) {
            return VIEW_HEADER;
        } else if (dashboardGroupElement.isFooter()) {
            return VIEW_FOOTER;
        } else if (dashboardGroupElement.isHomeegramObject() && dashboardGroupElement.getHomeegram().getTriggerSwitch() != null) {
            return VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON;
        } else if (dashboardGroupElement.isHomeegramObject()) {
            return VIEW_HOMEEGRAM_ONE_SWITCH;
        } else if (dashboardGroupElement.isNodeObject()) {
            return HelperFunctionsForNodes.getNodeAdapterViewType(dashboardGroupElement.getNode());
        } else if (dashboardGroupElement.isEmptyObject()) {
            return VIEW_GENERAL_NEW_ACTIVITY;
        } else if (dashboardGroupElement.getHeaderSubType() == 1) {
            return VIEW_HEADER_TOGGLE_BUTTON;
        } else if (dashboardGroupElement.getHeaderSubType() == 2) {
            return VIEW_HEADER_TEXT;
        } else if (dashboardGroupElement.getHeaderSubType() == 3) {
            return VIEW_HEADER_SLIDER;
        } else if (dashboardGroupElement.getHeaderSubType() == 4) {
            return VIEW_HEADER_BUTTONS;
        } else if (dashboardGroupElement.getHeaderSubType() == 5) {
            return VIEW_HEADER_ENERGYFLOW;
        } else if (dashboardGroupElement.getSubType() == 1) {
            return VIEW_FOOTER_SUBTYPE_ONE;
        } else if (dashboardGroupElement.getSubType() == 2) {
            return VIEW_FOOTER_SUBTYPE_TWO;
        } else if (dashboardGroupElement.getSubType() == 3) {
            return VIEW_FOOTER_SUBTYPE_THREE;
        } else if (dashboardGroupElement.getSubType() == 4) {
            return VIEW_FOOTER_SUBTYPE_FOUR;
        } else if (dashboardGroupElement.getSubType() == 5) {
            return VIEW_FOOTER_SUBTYPE_FIVE;
        } else if (dashboardGroupElement.getSubType() == 6) {
            return VIEW_FOOTER_SUBTYPE_SIX;
        } else if (dashboardGroupElement.getSubType() == 7) {
            return VIEW_FOOTER_SUBTYPE_SEVEN;
        } else if (dashboardGroupElement.getSubType() == 8) {
            return VIEW_FOOTER_SUBTYPE_EIGHT;
        } else if (dashboardGroupElement.getSubType() == 9) {
            return VIEW_FOOTER_SUBTYPE_NINE;
        } else if (dashboardGroupElement.isAdded() || dashboardGroupElement.isNote() || dashboardGroupElement.isOwner() || dashboardGroupElement.isRestrictionForInfo()) {
            return VIEW_INFORMATION;
        } else {
            Node node = nodes.get(position);
            return HelperFunctionsForNodes.getNodeAdapterViewType(node);
        }
    }
}
