/*
 * Drives a RecyclerView of dashboard rows for one group: header, footer, info, node and homeegram
 * rows. getItemViewType maps each element to an int view type, onCreateViewHolder inflates the
 * matching layout, and GroupAndNodeAndHomeegramsAbstarctViewHolder finds its widgets.
 * onBindViewHolder hands each row to setViewData, which fills texts and wires controls through the
 * helper classes, and gives node and homeegram rows a tap-to-expand animation. Group header rows
 * summarise the nodes of every element and send group-wide attribute updates through
 * APICoreCommunication. Several fields are shared between calls (the element last typed, the node
 * list, the header views written by holder construction), so the order of calls matters.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.Collections;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupsShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ColorUtils;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import com.torvevan.homee.smartphone.helperclasses.CustomVideoView;
import android.text.TextUtils;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import java.util.HashSet;
import java.util.Set;

/**
 * Adapter state spans rows. At most one expanded row is tracked at a time through
 * expandableViewViewHolder, beforeExpandedPosition and beforeExpandedViewType. The header builders
 * write into views that belong to whichever header holder was created last, not to the holder
 * being bound.
 */
public class DashboardInfoScreenAdapter extends RecyclerView.Adapter<DashboardInfoScreenAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    public static final String TAG = "NodesAndHomeegram";

    /**
     * Backing list: RecyclerView position i is element i, and getItemCount returns its size. Every
     * group header builder walks the whole list, not only the nodes next to the header, so one
     * header summarises all node elements shown by this adapter.
     */
    private ArrayList<DashboardGroupElement> dashboardGroupElements;
    /**
     * Static, so every adapter instance and the static setNodeAdapterViewControles share one
     * reference; the latest constructor call or non-null mFragment argument replaces it. It
     * supplies resources and strings, and it is the fragment whose class name chooses the fallback
     * layout in onCreateViewHolder.
     */
    private static Fragment fragment;
    /**
     * Used for the application context handed to APICoreCommunication and the helpers, for colours
     * and strings, and for starting activities with overridePendingTransition from the empty and
     * note rows.
     */
    private Activity activity;

    //Expande Animation
    private GroupAndNodeAndHomeegramsAbstarctViewHolder expandableViewViewHolder;
    /**
     * Height in pixels of a row's always-visible area. The first pre-draw listener that finds it
     * at 0 measures it, and every row then reuses that one value. Expand and collapse multiply it
     * by the holder's expandableLayoutFactor. Until some row has been drawn it stays 0, so an
     * animation started before that runs from 0 to 0.
     */
    private int nodeListViewHolderNotExpandableLayoutHeight = 0;
    public static final int EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS = 100;

    private ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements;

    /**
     * Adapter position of the row whose expand animation last finished, or -1 after that row was
     * collapsed by a second tap. A tap on the row at this position collapses instead of expanding.
     * The constructor sets it to 0.
     */
    private int beforeExpandedPosition;
    /**
     * View type of that same row, recorded at the end of its expand animation. shouldViewCollaps
     * checks it before the row is animated closed, so rows whose factor is 1 are skipped.
     */
    private int beforeExpandedViewType;

    /**
     * Raw Dictionary from node ID to the holder that was last bound for that node.
     * onBindViewHolder replaces the entry on each bind. A holder that is later reused for another
     * node keeps its old entry until that old ID is bound again, so an entry may point at a row
     * now showing something else.
     */
    public Dictionary dictNodeIDAndHolder;
    /**
     * Same bookkeeping for homeegram rows, keyed by the homeegram ID string instead of a node ID.
     */
    public Dictionary dictHomeegramIDAndHolder;
    /**
     * Taken from the hosting fragment's mLayoutManager in the constructor. The expand click
     * handler asks it for the first and last visible positions, to decide whether the previously
     * expanded row is on screen and should be animated closed.
     */
    final LinearLayoutManager layoutManager;

    /**
     * Element most recently read by getItemViewType. onCreateViewHolder reads it for the toggle,
     * slider and buttons headers, so those cases rely on getItemViewType having just been called
     * for the position whose holder is being created.
     */
    DashboardGroupElement dashboardGroupElement;
    /**
     * Root view of the last energy-flow header holder created. invalidateDetailDrawViews looks up
     * its three DrawView containers inside this view, so it stays null until such a holder exists.
     */
    View viewForDrawview;
    /**
     * The three DrawViews are first found by the -19 holder constructor and are replaced by fresh
     * instances in invalidateDetailDrawViews; setEnergyFlowLayout sets a factor and colour on
     * whichever instances the fields hold at that moment.
     */
    DrawView producedEnergy;
    DrawView knownConsumers;
    DrawView unknownConsumers;
    /**
     * Both lists are recreated by setEnergyFlowLayout on each run and filled by
     * checkForKnownUsers. Consumers with a positive current value go to allKnownConsumers and the
     * rest go to allUnknownConsumers.
     */
    ArrayList<Attribute> allUnknownConsumers;
    ArrayList<Attribute> allKnownConsumers;
    // labels for header
    TextView lineOne;
    TextView lineTwo;
    TextView lineThree;
    /**
     * The three value labels of the energy-flow header, stored by the -19 holder constructor.
     * setEnergyFlowLayout writes the rounded values and units into them.
     */
    TextView producedEnergyTextValue;
    TextView knownConsumersTextValue;
    TextView unknownConsumersTextValue;
    /**
     * Written by every node and homeegram holder constructor, so it always holds the bottom line
     * of the last such row created, not of any particular row.
     */
    LinearLayout underlineBottom;
    /**
     * Set true by the shutter header as soon as one collected shutter attribute reports reverse
     * control. Nothing in this class sets it back to false. The open and close listeners read it
     * when tapped, not when they were created.
     */
    boolean hasReverseControl = false;
    /**
     * Node list rebuilt from all elements by each header builder, holding null entries where an
     * element has no node except in the shutter and energy builders. It stays null until one of
     * them runs, and the last branch of getItemViewType indexes into it by position.
     */
    ArrayList<Node> nodes = null;

    /**
     * fragmentName selects the cast for the layout manager. GroupsListFragment's simple name,
     * compared ignoring case, casts fragment to that class, and any other name casts it to
     * DashboardOnTileClickFragment, so fragment must be an instance of one of those two classes.
     * Both expand-tracking fields start at 0.
     */
    public DashboardInfoScreenAdapter(ArrayList<DashboardGroupElement> dashboardGroupElements, Fragment fragment, String fragmentName, Activity activity) {

        // Assigns the static field, so this replaces the fragment for every existing adapter
        // instance as well.
        DashboardInfoScreenAdapter.fragment = fragment;
        this.activity = activity;
        this.dashboardGroupElements = dashboardGroupElements;
        this.beforeExpandedPosition = 0;
        this.beforeExpandedViewType = 0;

        // Keys are boxed node IDs here and homeegram ID strings in the next table. Hashtable
        // rejects null keys and values, so a node or homeegram with a null ID cannot be
        // registered.
        this.dictNodeIDAndHolder = new Hashtable<Integer, GroupAndNodeAndHomeegramsAbstarctViewHolder>();
        this.dictHomeegramIDAndHolder = new Hashtable<String, GroupAndNodeAndHomeegramsAbstarctViewHolder>();
        // getSimpleName drops the package, so any class named GroupsListFragment in another
        // package would also pass this test.
        if (fragmentName.equalsIgnoreCase(GroupsListFragment.class.getSimpleName()))
            layoutManager = (LinearLayoutManager) ((GroupsListFragment) fragment).mLayoutManager;
        else
            layoutManager = (LinearLayoutManager) ((DashboardOnTileClickFragment) fragment).mLayoutManager;

    }

    /**
     * Node row types come from HelperFunctionsForNodes.getNodeAdapterViewType. onCreateViewHolder,
     * setViewData, setNodeAdapterViewControles and the holder constructor all switch on these
     * numbers written as literals, so renumbering a constant needs every one of those cases
     * changed too.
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

    /**
     * getItemViewType returns 202 for a homeegram that has a trigger switch and 201 for any other
     * homeegram. 200 is handled by the holder constructor and by shouldViewCollaps.
     */
    public static final int VIEW_HOMEEGRAM_WITHOUT_EXPANDABLE_AREA = 200;
    public static final int VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON = 202;
    public static final int VIEW_HOMEEGRAM_ONE_SWITCH = 201;

    /**
     * Group info rows (added date, note, owner, restriction) use this type and share the
     * text-and-arrow layout with VIEW_GENERAL_NEW_ACTIVITY.
     */
    public static final int VIEW_INFORMATION = 100;

    public static final int VIEW_NOT_EXPANDABLE_AREA_COLOR_NONE = 0;
    public static final int VIEW_NOT_EXPANDABLE_AREA_COLOR_NOT_AVAILABLE = 1;

    /**
     * Header and footer types are negative, so they cannot clash with node types (1 to 26), the
     * info type (100) or homeegram types (200 to 202) in the shared switch statements.
     */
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

    /**
     * Footer subtypes 1 to 9 map in order to -24 to -32. All nine inflate the same footer layout
     * and get no holder binding, so the subtype survives only as the view type number.
     */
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
     * Tests the element's flags in a fixed order and returns the first match, so an element with
     * several flags set takes the earlier type; for example an element that is both a header and a
     * footer becomes VIEW_HEADER. As a side effect it stores the element in the
     * dashboardGroupElement field, which onCreateViewHolder reads afterwards.
     */
    @Override
    public int getItemViewType(int position) {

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
            // A homeegram with a trigger switch gets the layout that adds a play button;
            // setViewData later styles that button from the homeegram's active flag and state.
            return VIEW_HOMEEGRAM_ONE_SWITCH_AND_ONE_BUTTON;
        } else if (dashboardGroupElement.isHomeegramObject()) {
            return VIEW_HOMEEGRAM_ONE_SWITCH;
        } else if (dashboardGroupElement.isNodeObject()) {
            // Node rows take their type from the node itself. The returned value must be one of
            // the VIEW_NODE_ numbers for onCreateViewHolder to inflate a node layout; any other
            // value reaches the default case.
            return HelperFunctionsForNodes.getNodeAdapterViewType(dashboardGroupElement.getNode());
        } else if (dashboardGroupElement.isEmptyObject()) {
            return VIEW_GENERAL_NEW_ACTIVITY;
        } else if (dashboardGroupElement.getHeaderSubType() == 1) {
            // Header subtypes 1 to 5 map to the toggle, text, slider, buttons and energy-flow
            // headers. These tests run only for elements that are not a general header, header,
            // footer, homeegram, node or empty object.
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
            // Footer subtypes are tested only after every header subtype failed, so an element
            // with header subtype 1 and subtype 3 becomes a toggle header, not a footer.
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
            // Reached only when no header or footer subtype matched; any of the four group-info
            // flags gives the info row.
            return VIEW_INFORMATION;
        } else {
            // Fallback for elements matching none of the tests above. It reads the shared nodes
            // list at the same position, so that list must already have been built by a header
            // builder and hold at least position + 1 entries.
            Node node = nodes.get(position);
            return HelperFunctionsForNodes.getNodeAdapterViewType(node);
        }
    }

    /**
     * Inflates the layout for viewType without attaching it to the parent and wraps it in a holder
     * that finds the widgets. The toggle, slider and buttons header cases also compute their state
     * and attach listeners here, once per created holder, from the element left by getItemViewType
     * and from the whole element list; binding later does not recompute them.
     */
    @Override
    public GroupAndNodeAndHomeegramsAbstarctViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;

        switch (viewType) {
            // All nine footer subtypes share one layout.
            case -32:
            case -31:
            case -30:
            case -29:
            case -28:
            case -27:
            case -26:
            case -25:
            case -24:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_footer, viewGroup, false);
                break;

            // Group on/off header. Its checked state reflects the nodes at the moment the holder
            // is created.
            case -15:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_control, viewGroup, false);
                view.setBackgroundColor(fragment.getResources().getColor(R.color.white));

                // For a restricted group the inflated toggle is left as it is, with no computed
                // state and no listener.
                if (!dashboardGroupElement.isRestricted()) {

                    final ToggleButton on_off = (ToggleButton) view.findViewById(R.id.list_row_node_dashboard_switch_one_button);

                    final ArrayList<Node> nodesOn = new ArrayList<>();
                    final ArrayList<Node> nodesOff = new ArrayList<>();

                    // Replaces the shared nodes field with one entry per element, null where the
                    // element has no node; the loop below skips those null entries.
                    nodes = new ArrayList<Node>();
                    final ArrayList<Attribute> attributes = new ArrayList<>();

                    for (DashboardGroupElement element : dashboardGroupElements) {
                        final Node tempNode = element.getNode();
                        nodes.add(tempNode);
                    }

                    // Analysis of the nodes/attributes, which are on, off or restricted


                    for (final Node tempNode : nodes) {

                        if (tempNode == null) continue;
                        if (!tempNode.isRestricted()) {

                            // getSpecialAttribute with 1 picks the attribute this toggle drives.
                            // Each unrestricted node contributes one entry to attributes, and the
                            // whole list is what a tap sends values to.
                            final Attribute tempAttributeOne = Functions.getSpecialAttribute(tempNode, 1);

                            attributes.add(tempAttributeOne);

                            // Current value 1 counts as on and 0 as off; any other value counts as
                            // neither. For example values 1, 0 and 0.5 give one node on and one
                            // off, while the third node only adds its attribute to the update
                            // list.
                            if (tempAttributeOne != null) {

                                //if attribute is on -> nodesOn, if it's off -> nodesOff
                                if (tempAttributeOne.getCurrentValue() == 1) {
                                    nodesOn.add(tempNode);
                                } else if (tempAttributeOne.getCurrentValue() == 0) {
                                    nodesOff.add(tempNode);
                                }
                            }
                        }

                    }

                    // With no node counted as on or off (no nodes, only restricted nodes, or only
                    // in-between values) the row shows the no-devices text and hides the toggle
                    // and both of its labels.
                    if (nodesOn.isEmpty() && nodesOff.isEmpty())   {
                        view.findViewById(R.id.no_devices_textview).setVisibility(View.VISIBLE);
                        on_off.setVisibility(View.GONE);
                        view.findViewById(R.id.textViewOFF).setVisibility(View.GONE);
                        view.findViewById(R.id.textViewON).setVisibility(View.GONE);

                    } else {

                        // checked as soon as at least one node is on
                        if (!nodesOn.isEmpty()) {

                            // One node on is enough to show the toggle as on, even when most nodes
                            // are off.
                            on_off.setChecked(true);

                        } else {

                            on_off.setChecked(false);

                        }

                        // Group of the header element, passed to updateAttributes together with
                        // the value.
                        final Group group = dashboardGroupElement.getGroup();

                        // ToggleButton flips its checked state before onClick runs, so isChecked
                        // here already is the new state: checked sends 1.0 and unchecked sends 0.0
                        // to every collected attribute in one updateAttributes call, with the
                        // simulation-mode flag from AppSettings.
                        on_off.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                float val;

                                if (on_off.isChecked()) {
                                    val = 1.0f;
                                } else {
                                    val = 0.0f;
                                }

                                // switch all on/off attributes of the group at once
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(attributes, AppSettings.getSettingsRef().getIsSimulationMode(), val, group);
                            }
                        });

                    }
                }
                break;

            // Group slider header. It builds one seekbar from the attribute that
            // getSpecialAttribute returns for 6 on each node, spanning the lowest minimum to the
            // highest maximum with the smallest step.
            case -17: {
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_control_slider, viewGroup, false);
                view.setBackgroundColor(fragment.getResources().getColor(R.color.white));

                final RelativeLayout temperatureControl = (RelativeLayout) view.findViewById(R.id.list_row_node_slider_slider);

                // Rebuilt from every element, null entries included; the emptiness check below
                // counts those null entries as nodes.
                nodes = new ArrayList<Node>();

                for (DashboardGroupElement element : dashboardGroupElements) {
                    final Node tempNode = element.getNode();
                    nodes.add(tempNode);
                }

                final TextView sliderTextView = (TextView) view.findViewById(R.id.list_row_node_layout_slider_state_text);
                final SeekBar sliderSeekBar = (SeekBar) view.findViewById(R.id.list_row_node_slider);
                final TextView sliderMaxTextView = (TextView) view.findViewById(R.id.list_row_node_layout_slider_max);
                final TextView sliderMinTextView = (TextView) view.findViewById(R.id.list_row_node_layout_slider_min);

                // show alternative text, if no nodes in the group
                if (nodes.size() == 0) {
                    // Show the alternative text
                    temperatureControl.setVisibility(View.GONE);
                    // With no elements the control area is hidden and the state text shows the
                    // fallback string.
                    sliderTextView.setText(fragment.getResources().getString(R.string.GENERAL_DEVICES_FALLBACK));
                } else {
                    temperatureControl.setVisibility(View.VISIBLE);
                }


                final Group group = dashboardGroupElement.getGroup();

                // Each value list keeps distinct values only: ArrayList.contains compares Floats
                // with equals, so three nodes at target 21 give targetValues [21.0], and three
                // different targets give three entries.
                final ArrayList<Attribute> attributes = new ArrayList<>();
                ArrayList<Float> targetValues = new ArrayList<>();
                ArrayList<Float> minimalValues = new ArrayList<>();
                ArrayList<Float> maximalValues = new ArrayList<>();
                ArrayList<Float> stepValues = new ArrayList<>();
                ArrayList<String> unitArray = new ArrayList<>();

                // Ends as the attribute of the last node that has one; its name labels the slider
                // text.
                Attribute myAttribute = null;

                for (Node tempNode : nodes) {

                    if (tempNode == null) continue;

                    final Attribute push = Functions.getSpecialAttribute(tempNode, 6);

                    if (push != null) {
                        myAttribute = push;
                        attributes.add(myAttribute);

                        if (!targetValues.contains(myAttribute.getTargetValue())) {
                            targetValues.add(myAttribute.getTargetValue());
                        }

                        if (!minimalValues.contains(myAttribute.getMinimum())) {
                            minimalValues.add(myAttribute.getMinimum());
                        }

                        if (!maximalValues.contains(myAttribute.getMaximum())) {
                            maximalValues.add(myAttribute.getMaximum());
                        }

                        if (!stepValues.contains(myAttribute.getStepValue())) {
                            stepValues.add(myAttribute.getStepValue());
                        }

                        if (!unitArray.contains(myAttribute.getUnit())) {
                            unitArray.add(myAttribute.getUnit());
                        }

                    }
                }

                // nothing to set up without any target temperature attribute
                if (attributes.isEmpty()) {
                    // Leaves the view as inflated, with no listener, when no node had the
                    // attribute; without this the lists below would be empty and get(0) would
                    // throw.
                    break;
                }

                // sort Arrays in ascending order
                Collections.sort(minimalValues);
                Collections.sort(maximalValues);
                Collections.sort(stepValues);

                // get the min, max and mid value and step value
                final Float minValueSlider = minimalValues.get(0);
                // Highest maximum across all nodes, so the slider covers every node's range.
                final Float maxValueSlider = maximalValues.get(maximalValues.size() - 1);
                Float sliderMiddleValue;

                // if all nodes have the same target temperature set -> show it, otherwise use half of the range and give notice
                if (targetValues.size() == 1) {
                    // A single shared target is shown as it is, for example 21.0.
                    sliderMiddleValue = targetValues.get(0);
                } else {
                    // With 4.5 to 30, this gives 17.25.
                    sliderMiddleValue = minValueSlider + (maxValueSlider - minValueSlider) / 2;
                }

                // Smallest step across the nodes; steps 0.5 and 1 give 0.5.
                final Float stepValue = stepValues.get(0);
                String unit = "";

                // set unit for all nodes
                if (unitArray.size() == 1) {
                    unit = unitArray.get(0);
                }

                // tempAttribute is used only to format texts: its current value is set in turn to
                // the middle, the minimum and the maximum, and the helper renders each.
                Attribute tempAttribute = attributes.get(0).getDeepValueCopy();
                tempAttribute.setCurrentValue(sliderMiddleValue);
                tempAttribute.setUnit(unit);

                // set TextView of progressbar
                if (targetValues.size() > 1) {
                    // Differing targets show GENERAL_DIFFERENTVALUES instead of a number, while
                    // the thumb still starts at the middle of the range.
                    sliderTextView.setText(activity.getResources().getString(R.string.GENERAL_DIFFERENTVALUES));
                } else {
                    sliderTextView.setText(HelperFunctionsForAttributes.getAttributeName(myAttribute, activity) + ": " + HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, activity));
                }

                // Min and max labels reuse tempAttribute so they are formatted the same way as the
                // state text.
                tempAttribute.setCurrentValue(minValueSlider);
                sliderMinTextView.setText(HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, activity));

                tempAttribute.setCurrentValue(maxValueSlider);
                sliderMaxTextView.setText(HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, activity));

                // The seekbar counts steps from the minimum. Range 4.5 to 30 with step 0.5 gives
                // max (30 - 4.5) / 0.5 = 51, and a middle of 17.25 gives progress (int) 25.5 = 25,
                // one half step below the exact middle.
                sliderSeekBar.setMax((int) ((maxValueSlider - minValueSlider) / stepValue));
                int progress = (int) ((sliderMiddleValue - minValueSlider) / stepValue);
                sliderSeekBar.setProgress(progress);

                // set OnSeekBarChangeListener

                final String finalUnit = unit;
                // Captured for the listener, whose label text uses this attribute's name.
                final Attribute finalMyAttribute = myAttribute.getDeepValueCopy();
                sliderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // Maps progress back to a value: progress 25 with minimum 4.5 and step 0.5
                        // gives 4.5 + 12.5 = 17.0.
                        float value = minValueSlider + ((seekBar.getProgress()) * stepValue);

                        int nachkommastellen;

                        // Decimal places follow the step: below 0.1 two, below 1 one, otherwise
                        // none, so step 0.5 shows 17.0 and step 1 shows 17.
                        if (stepValue < 0.1) {

                            nachkommastellen = 2;

                        } else if (stepValue < 1) {
                            nachkommastellen = 1;
                        } else {
                            nachkommastellen = 0;
                        }

                        sliderTextView.setText(HelperFunctionsForAttributes.getAttributeName(finalMyAttribute, activity) + ": " + Functions.round(value, nachkommastellen) + " " + Functions.decodeUTF(finalUnit));

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        // Sends only when the finger lifts, not on each progress change, and the
                        // same value goes to every collected attribute in one call.
                        float value = minValueSlider + ((seekBar.getProgress()) * stepValue);
                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(attributes, AppSettings.getSettingsRef().getIsSimulationMode(), value, group);
                    }
                });

                break;
            }

            // Group shutter header with open, stop and close controls and a state text summarising
            // all shutters.
            case -18: {
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_control_slat, viewGroup, false);
                view.setBackgroundColor(fragment.getResources().getColor(R.color.white));

                // Only non-null, unrestricted nodes are kept here, unlike the toggle and slider
                // headers, so restricted shutters neither count toward the texts nor receive
                // commands.
                nodes = new ArrayList<Node>();

                for (DashboardGroupElement element : dashboardGroupElements) {
                    final Node tempNode = element.getNode();

                    if (tempNode != null) {
                        if (!tempNode.isRestricted()) {
                            nodes.add(element.getNode());
                        }
                    }
                }

                //different state texts
                if (nodes.size() == 0) {
                    // Show the alternative text
                    final TextView blindTextView = (TextView) view.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
                    // With no usable node the state text shows the fallback string and the
                    // progress bar layout is hidden.
                    blindTextView.setVisibility(View.VISIBLE);
                    blindTextView.setText(fragment.getResources().getString(R.string.GENERAL_DEVICES_FALLBACK));
                    final LinearLayout progressBarLayout = (LinearLayout) view.findViewById(R.id.fragment_group_select_icon_with_progressbar_layout_progressbar);
                    progressBarLayout.setVisibility(View.GONE);

                } else {

                    // count the open, standing and closed shutters

                    int openCounter = 0;
                    // Counters for the three state groups the texts are built from.
                    int standCounter = 0;
                    int closedCounter = 0;

                    // Set to 1 when any kept node's protocol equals the constant tested below; the
                    // flag only hides the stop button.
                    int hoermann = 0;

                    // Name of the last node counted in each state, used when exactly one node is
                    // in that state.
                    String openName = "";
                    String standName = "";
                    String closedName = "";

                    ArrayList<String> stateTextArray = new ArrayList<>();

                    for (final Node tempNode : nodes) {

                        if (tempNode == null) continue;

                        if (tempNode.getProtocol() == Defines.CANodeProtocolBiSecur) {
                            hoermann = 1;
                        }

                        // The attribute getSpecialAttribute returns for 135 classifies each node:
                        // current value 0 or 3 counts as open, 1 or 4 as closed, anything else as
                        // standing. Nodes without it are not counted.
                        final Attribute tempAttribute = Functions.getSpecialAttribute(tempNode, 135);

                        if (tempAttribute != null) {

                            // open
                            if ((tempAttribute.getCurrentValue() == 0) || (tempAttribute.getCurrentValue() == 3)) {
                                openCounter++;
                                openName = tempNode.getName();

                                // closed
                            } else if ((tempAttribute.getCurrentValue() == 1) || (tempAttribute.getCurrentValue() == 4)) {
                                closedCounter++;
                                closedName = tempNode.getName();

                                // any other state
                            } else {
                                standCounter++;
                                standName = tempNode.getName();
                            }
                        }
                    }

                    // adds text for shutter of a single node or x shutters into a list
                    if (openCounter != 0) {
                        // One text per non-empty state, in the order open, standing, closed. A
                        // single node gives its decoded name, more give the count, so 3 open nodes
                        // give "3 " plus the open string.
                        if (openCounter == 1) {
                            stateTextArray.add(Functions.decodeUTF(openName) + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
                        } else {
                            stateTextArray.add(openCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
                        }
                    }

                    if (standCounter != 0) {
                        if (standCounter == 1) {
                            stateTextArray.add(Functions.decodeUTF(standName) + " " + fragment.getString(R.string.DASHBOARD_BRICK_STANDS));
                        } else {
                            stateTextArray.add(standCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_STANDS));
                        }
                    }

                    if (closedCounter != 0) {
                        if (closedCounter == 1) {
                            stateTextArray.add(Functions.decodeUTF(closedName) + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
                        } else {
                            // Several closed nodes use DASHBOARD_BRICK_DOWN, while a single closed
                            // node uses DASHBOARD_BRICK_CLOSED.
                            stateTextArray.add(closedCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_DOWN));
                        }
                    }

                    //Text filling
                    final TextView buttonTextView = (TextView) view.findViewById(R.id.list_row_node_layout_toggle_button_state_text);

                    // a single shutter
                    if ((openCounter == 1) && (standCounter == 0) && (closedCounter == 0)) {
                        // String.replace changes every lowercase a in the DASHBOARD_BRICK_ALL text
                        // to A, not only the first letter.
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
                    } else if ((openCounter == 0) && (standCounter == 1) && (closedCounter == 0)) {
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_STANDS));
                    } else if ((openCounter == 0) && (standCounter == 0) && (closedCounter == 1)) {
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
                    }

                    // mixed shutter states
                    if ((openCounter >= 1) || (standCounter >= 1) || (closedCounter >= 1)) {

                        // Each setText here replaces the previous one, so the text left is the
                        // last entry of stateTextArray, and the checks after this block can
                        // replace it again.
                        if (stateTextArray.size() > 0) {
                            if (stateTextArray.get(0) != null) {
                                buttonTextView.setText(stateTextArray.get(0));
                            }
                        }
                        if (stateTextArray.size() > 1) {
                            if (stateTextArray.get(1) != null) {
                                buttonTextView.setText(stateTextArray.get(1));
                            }
                        }
                        if (stateTextArray.size() > 2) {
                            if (stateTextArray.get(2) != null) {
                                buttonTextView.setText(stateTextArray.get(2));
                            }
                        }
                    }

                    // special texts if all shutters share one state
                    if ((closedCounter == 0) && (standCounter == 0)) {
                        // These checks run last and so win. When only one state group has nodes,
                        // the ALL text is used: 3 open and none standing or closed show ALL plus
                        // the open string. Nodes that all count as standing show the TILTED
                        // string.
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
                    } else if ((openCounter == 0) && (standCounter == 0)) {
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
                    } else if ((closedCounter == 0) && (openCounter == 0)) {
                        buttonTextView.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
                    }

                    // Open, stop and close are layouts used as buttons, each given a click
                    // listener below.
                    final RelativeLayout open = (RelativeLayout) view.findViewById(R.id.dashboard_shutter_header_open);
                    final RelativeLayout stop = (RelativeLayout) view.findViewById(R.id.dashboard_shutter_header_stop);
                    final RelativeLayout close = (RelativeLayout) view.findViewById(R.id.dashboard_shutter_header_close);

                    // no stop button for nodes with protocol 19
                    if (hoermann != 0) {
                        // INVISIBLE keeps the stop button's space in the row, so open and close
                        // stay where they are; GONE would collapse that space.
                        stop.setVisibility(View.INVISIBLE);
                    }

                    // if nodes exist, set onclicklisteners and handle reverse systems
                    if (open.getVisibility() == View.VISIBLE) {

                        // get all shutter attributes from all devices in a single group
                        final ArrayList<Attribute> shutterAttributes = new ArrayList<>();

                        // Group passed to updateAttributes with every shutter command.
                        final Group shutterGroup = dashboardGroupElement.getGroup();

                        for (Node tempNode : nodes) {

                            if (tempNode == null) continue;
                            final Attribute temp = Functions.getSpecialAttribute(tempNode, 135);

                            if (temp != null) {
                                shutterAttributes.add(temp);
                            }
                        }

                        // Reverse-control attributes stay in shutterAttributes as well, so on open
                        // and close they receive two updates, the plain value first and then the
                        // inverted one.
                        final ArrayList<Attribute> reverseAttributes = new ArrayList<>();

                        // Handle reverse control nodes
                        for (Attribute tempAttribute : shutterAttributes) {
                            if (tempAttribute.isReverseControl()) {
                                hasReverseControl = true;
                                reverseAttributes.add(tempAttribute);
                            }
                        }

                        // Close sends 1 to every shutter attribute, then 0 to the reverse-control
                        // ones. With one normal and one reverse shutter, close sets both to 1 and
                        // then sets the reverse one to 0.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(shutterAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 1, shutterGroup);
                                if (hasReverseControl) {
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(reverseAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 0, shutterGroup);
                                }
                            }
                        });

                        // Open mirrors close: 0 to all shutter attributes, then 1 to the
                        // reverse-control ones when hasReverseControl is set.
                        open.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(shutterAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 0, shutterGroup);
                                if (hasReverseControl) {
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(reverseAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 1, shutterGroup);
                                }
                            }
                        });

                        // Stop sends 2 to every shutter attribute, reverse-control ones included,
                        // with no second pass.
                        stop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttributes(shutterAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 2, shutterGroup);
                            }
                        });

                    }
                }
                break;
            }

            // Only inflated here. The holder constructor stores its DrawViews and labels in
            // adapter fields, and setEnergyFlowLayout fills them when the row is bound.
            case -19:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_energyflow, viewGroup, false);
                view.setBackgroundColor(fragment.getResources().getColor(R.color.white));
                break;

            // Its three lines are found by the holder constructor and are filled during binding by
            // the category-specific header builders.
            case -16:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_text, viewGroup, false);
                view.setBackgroundColor(fragment.getResources().getColor(R.color.white));
                break;

            // Info rows and the empty-object row share this layout; the holder constructor looks
            // up different views for the two types.
            case 100:
            case -13:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, viewGroup, false);
                break;

            case -14:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_header_toolbar_layout_for_tablet, viewGroup, false);
                break;

            case -12:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_footer_for_listviews_with_commit_button, viewGroup, false);
                break;

            case -11:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, viewGroup, false);
                break;

            case -10:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_header_for_scrollable_toolbar_layout, viewGroup, false);
                break;

		/* --------------------------------------------------------------------------------------
		 * List row layouts for showing different nodes
		 * ----------------------------------------------------------------------------------- */
            case 12:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_buttons_slider_slatposition, viewGroup, false);
                break;

            case 11:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_buttons_slider, viewGroup, false);
                break;

            case 1:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_without_expand_area, viewGroup, false);
                break;

            case 2:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_detail_button, viewGroup, false);
                break;

            case 7:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_switch_and_slider_and_color_picker, viewGroup, false);
                break;

            case 8:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_switch_slider_slider_color_picker, viewGroup, false);
                break;

            case 5:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_switch_and_slider, viewGroup, false);
                break;

            case 9:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_switch_slider_slider, viewGroup, false);
                break;

            case 10:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_switch_slider_slatposition, viewGroup, false);
                break;

            case 20:
            case 24:
            case 25:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_entrance_gate_opener, viewGroup, false);
                break;

            case 21:
            case 23:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_impulse_relay, viewGroup, false);
                break;

            case 22:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_impulse_plug, viewGroup, false);
                break;

            case 18:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_barrel_role, viewGroup, false);
                break;

            case 19:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_barrel_roll_with_slider, viewGroup, false);
                break;

            case 14:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_camera_with_floodlight, viewGroup, false);
                break;

            case 3:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_one_switch_button, viewGroup, false);
                break;

            case 4:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_two_switch_button, viewGroup, false);
                break;

            case 17:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_slider_with_heating_mode, viewGroup, false);
                break;

            case 16:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_heating_mode, viewGroup, false);
                break;

            case 6:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_one_slider, viewGroup, false);
                break;

            case 15:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_camera, viewGroup, false);
                break;

            case 13:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_buttons, viewGroup, false);
                break;

            case 26:
                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_node_layout_warema_bundle, viewGroup, false);
                break;


		/* --------------------------------------------------------------------------------------
         * List row layouts for showing homeegrams
		 * ----------------------------------------------------------------------------------- */
            case 201:

                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_homeegram_layout_one_switch, viewGroup, false);
                break;

            case 202:

                view = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.list_row_homeegram_layout_one_switch_and_one_button, viewGroup, false);
                break;

            // Unknown view types get the text-header layout inside a DashboardOnTileClickFragment
            // (compared by simple class name) and the plain node row anywhere else. The holder
            // constructor binds no views for types it does not list.
            default:
                if (fragment.getClass().getSimpleName().equalsIgnoreCase(DashboardOnTileClickFragment.class.getSimpleName())) {
                    view = LayoutInflater.from(
                            viewGroup.getContext()).inflate(R.layout.list_row_node_dashboard_layout_header_text, viewGroup, false);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view = LayoutInflater.from(
                            viewGroup.getContext()).inflate(R.layout.list_row_node_layout_without_expand_area, viewGroup, false);
                }
                break;
        }

        // The holder keeps viewType, which setViewData switches on later.
        return new GroupAndNodeAndHomeegramsAbstarctViewHolder(view, viewType);
    }

    /**
     * Node and homeegram rows register their holder by ID, get the expand and collapse click
     * behaviour and are then filled by setViewData. Header, empty, header-subtype and info rows
     * only go through setViewData. An element matching none of these checks, such as a footer, is
     * left as inflated.
     */
    @Override
    public void onBindViewHolder(final GroupAndNodeAndHomeegramsAbstarctViewHolder holder, final int i) {
        final DashboardGroupElement dashboardGroupElement = dashboardGroupElements.get(i);

        if (dashboardGroupElement != null && (dashboardGroupElement.isHomeegramObject() || dashboardGroupElement.isNodeObject())) {
            // ----- Expandable animations -----
            final boolean helperBoolean;

            if (dashboardGroupElement.isNodeObject()) {
                // Remove the old element from the dictionary;
                if (dictNodeIDAndHolder.get(dashboardGroupElement.getNode().getNodeID()) != null) {
                    // The old entry is removed before the new holder is stored, so each ID maps to
                    // exactly one holder.
                    dictNodeIDAndHolder.remove(dashboardGroupElement.getNode().getNodeID());
                }
                // Restricted nodes and homeegrams cannot expand; the click listener returns at
                // once when this is true.
                helperBoolean = dashboardGroupElement.getNode().isRestricted();

                // Save the holder to the dictionary for later updates
                dictNodeIDAndHolder.put(dashboardGroupElement.getNode().getNodeID(), holder);
            } else if (dashboardGroupElement.isHomeegramObject()) {
                // Remove the old element from the dictionary:
                if (dictHomeegramIDAndHolder.get(dashboardGroupElement.getHomeegram().getHomeegramID()) != null) {
                    dictHomeegramIDAndHolder.remove(dashboardGroupElement.getHomeegram().getHomeegramID());
                }

                helperBoolean = dashboardGroupElement.getHomeegram().isRestricted();

                // Save the holder to the dictionary for later updates
                dictHomeegramIDAndHolder.put(dashboardGroupElement.getHomeegram().getHomeegramID(), holder);
            } else {
                helperBoolean = false;
            }

            // An exception thrown while wiring these listeners or inside setViewData is caught and
            // logged, so such a row is shown partly bound instead of failing the whole list.
            try {
                // get the layout height once the row is laid out
                holder.notExpandableAreaLayout.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            // Registered on every bind, but each listener removes itself on its
                            // first call.
                            @Override
                            public boolean onPreDraw() {
                                // Remove after the first run so it doesn't fire forever
                                holder.notExpandableAreaLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                                // Only the first non-zero measurement is kept, so every row shares
                                // one base height; a row whose always-visible area has another
                                // height still animates from that shared value.
                                if (nodeListViewHolderNotExpandableLayoutHeight == 0) {
                                    nodeListViewHolderNotExpandableLayoutHeight = holder.notExpandableAreaLayout.getHeight();
                                }

                                // Returning true lets the current draw pass go ahead.
                                return true;
                            }
                        }
                );

                // Taps on the always-visible area expand or collapse the row and keep at most one
                // row open at a time.
                holder.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (helperBoolean) {
                            return;
                        }

                        // which item is first and last visible from the recyclerview
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        // Tapping the row that is already recorded as expanded collapses it and
                        // leaves no row recorded as expanded.
                        if (beforeExpandedPosition == holder.getAdapterPosition()) { // (it is simple collapse of the same hold)
                            startCollapsAnimator(expandableViewViewHolder);
                            beforeExpandedPosition = -1;
                            holder.setIsRecyclable(true);
                        } else { // check if we have to use collapse animation for the previous item
                            // The expanded holder must not be recycled while its height is
                            // overridden. It is made recyclable again on collapse or when
                            // another row expands after it.
                            holder.setIsRecyclable(false);

                            // The previously expanded row is animated closed only when it is
                            // currently visible and its type has a factor other than 1. Outside
                            // the visible range it gets no collapse animation.
                            if (beforeExpandedPosition != -1 && beforeExpandedPosition <= lastVisibleItem && beforeExpandedPosition >= firstVisibleItem && shouldViewCollaps(beforeExpandedViewType)) {
                                startCollapsAnimator(expandableViewViewHolder);
                            }
                            if (expandableViewViewHolder != null && expandableViewViewHolder != holder && !expandableViewViewHolder.isRecyclable())
                                expandableViewViewHolder.setIsRecyclable(true);

                            // The tapped row expands even when the earlier row is still
                            // collapsing; both animations run for 100 ms in parallel.
                            startExpandAnimator(holder);
                        }

                        // Remembered so the next tap can collapse it; beforeExpandedPosition, by
                        // contrast, is set only when the expand animation ends.
                        expandableViewViewHolder = holder;
                    }
                });

                setViewData(holder, dashboardGroupElement);
            } catch (Exception e) {
                Log.e("DashboardInfoScreen", "expandable area");
            }
        } else if (dashboardGroupElement != null && (dashboardGroupElement.isHeader() || dashboardGroupElement.isEmptyObject())) {
            // Headers and empty objects carry no expand state, so only their content is set.
            setViewData(holder, dashboardGroupElement);
        } else if (dashboardGroupElement != null && dashboardGroupElement.getHeaderSubType() > 0) {
            // Any element with a positive header subtype comes here, toggle, slider and buttons
            // headers included, although setViewData has its own branches only for subtypes 2 and
            // 5.
            setViewData(holder, dashboardGroupElement);
        } else if (dashboardGroupElement != null && (dashboardGroupElement.isAdded() || dashboardGroupElement.isNote() || dashboardGroupElement.isOwner() || dashboardGroupElement.isRestrictionForInfo())) {
            // Group info rows go straight to setViewData.
            setViewData(holder, dashboardGroupElement);
        }
    }

    @Override
    public int getItemCount() {
        return dashboardGroupElements.size();
    }

    /**
     * Animates the row height from base times factor down to base over 100 ms at a constant rate,
     * then pins it at base and hides the expandable area. With base 120 and factor 4 the height
     * runs from 480 to 120. The holder passed in must not be null.
     */
    private void startCollapsAnimator(final GroupAndNodeAndHomeegramsAbstarctViewHolder beforeExpandedHolder) {
        ValueAnimator mAnimatorLayout = ValueAnimator.ofInt((int) (nodeListViewHolderNotExpandableLayoutHeight * beforeExpandedHolder.expandableLayoutFactor), nodeListViewHolderNotExpandableLayoutHeight);
        mAnimatorLayout.setDuration(100);
        mAnimatorLayout.setInterpolator(new LinearInterpolator());
        mAnimatorLayout.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                // Changing LayoutParams.height alone does not resize the view; requestLayout makes
                // the new height take effect on the next layout pass.
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = val;
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        mAnimatorLayout.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = nodeListViewHolderNotExpandableLayoutHeight;
                beforeExpandedHolder.rowViewLayout.setLayoutParams(beforeExpandedHolder.rowViewLayout.getLayoutParams());
                beforeExpandedHolder.rowViewLayout.requestLayout();
                // The expandable area is hidden only after the row has shrunk, so its content
                // stays in place while the row closes.
                beforeExpandedHolder.expandableAreaLayout.setVisibility(View.GONE);
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        mAnimatorLayout.start();
    }

    /**
     * Shows the expandable area first, then grows the row from base to base times factor over 100
     * ms. With base 120 and factor 2.6 it grows from 120 to (int) 312.0 = 312.
     */
    private void startExpandAnimator(final GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {
        ValueAnimator mAnimatorLayout = ValueAnimator.ofInt(nodeListViewHolderNotExpandableLayoutHeight, (int) (nodeListViewHolderNotExpandableLayoutHeight * holder.expandableLayoutFactor));
        // Made visible before the animation starts so the growing row reveals content instead of
        // empty space.
        holder.expandableAreaLayout.setVisibility(View.VISIBLE);
        mAnimatorLayout.setDuration(100);
        mAnimatorLayout.setInterpolator(new LinearInterpolator());
        mAnimatorLayout.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                holder.rowViewLayout.getLayoutParams().height = val;
                holder.rowViewLayout.requestLayout();
            }
        });
        mAnimatorLayout.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holder.rowViewLayout.getLayoutParams().height = (int) (nodeListViewHolderNotExpandableLayoutHeight * holder.expandableLayoutFactor);
                holder.rowViewLayout.setLayoutParams(holder.rowViewLayout.getLayoutParams());
                // Recorded only when the animation ends, so a tap during those 100 ms still sees
                // the previous position and view type.
                beforeExpandedPosition = holder.getAdapterPosition();
                beforeExpandedViewType = holder.getItemViewType();
                holder.rowViewLayout.requestLayout();
            }
        });
        mAnimatorLayout.start();
    }

    /**
     * Binds a dashboard element to its row: sets the header texts and the special
     * header views, and fills in the node, homeegram, empty and group info rows,
     * including their controls and colours.
     */
    public void setViewData(final GroupAndNodeAndHomeegramsAbstarctViewHolder holder, final DashboardGroupElement dashboardGroupElement) {
        // HEADER
        if(dashboardGroupElement.getHeaderSubType() == 2)
        {
            // Clears the three shared header lines first, because each builder sets only the lines
            // it has text for. These views belong to the most recently created text-header holder.
            lineOne.setText("");
            lineTwo.setText("");
            lineThree.setText("");


            // The category picks the builder: 11 calls setClimateHeaderContent, 12
            // setDoorWindowHeaderContent, 13 setAlarmHeaderContent and 14 setEnergyHeaderContent.
            // Categories 10, 15 and 16 show the restricted text only when the element is
            // restricted, and otherwise leave the lines cleared.
            if(dashboardGroupElement.getCategory() == 11)
            {
                setClimateHeaderContent();
            }
            else if(dashboardGroupElement.getCategory() == 12)
            {
                setDoorWindowHeaderContent();
            }
            else  if(dashboardGroupElement.getCategory() == 13)
            {
                setAlarmHeaderContent();
            }
            else if(dashboardGroupElement.getCategory() == 10 && dashboardGroupElement.isRestricted())
            {
                setRestrictedHeader();
            }
            else if(dashboardGroupElement.getCategory() == 15 && dashboardGroupElement.isRestricted())
            {
                setRestrictedHeader();
            }
            else if(dashboardGroupElement.getCategory() == 16 && dashboardGroupElement.isRestricted())
            {
                setRestrictedHeader();
            }
            else  if(dashboardGroupElement.getCategory() == 14)
            {
                // The energy DrawViews are rebuilt before the texts are filled. If that fails, for
                // example because no energy-flow holder exists yet and viewForDrawview is null,
                // the error is logged and the text lines are still filled.
                try {
                    invalidateDetailDrawViews(viewForDrawview);
                } catch (Exception e)
                {
                    Log.e("dashboardheader","invalidate drawview failed");
                }
                setEnergyHeaderContent();
            }
        }
        else if(dashboardGroupElement.getHeaderSubType() == 5)
        {
            // Subtype 5 draws the energy-flow paths into the views stored by the last -19 holder.
            setEnergyFlowLayout(dashboardGroupElement);
        }
        else if(dashboardGroupElement.isHeader())
        {
            // A plain section header shows only its decoded name.
            holder.nameText.setText(Functions.decodeUTF(dashboardGroupElement.getName()));
        }

        // NODE
        else if(dashboardGroupElement.isNodeObject())
        {
            // set Icon
            HelperFunctionsForNodes.setNodeIcon(holder.mainIcon,dashboardGroupElement.getNode(),activity.getApplicationContext());

            // if restricted
            if(dashboardGroupElement.getNode().isRestricted())
            {
                // A restricted node hides its real name and details: fixed text, dashes for groups
                // and details, and no popup icon.
                holder.nameText.setText(fragment.getString(R.string.GENERAL_DEVICE_RESTRICTED));
                holder.detailPopupIcon.setVisibility(View.GONE);
                holder.nodesAndGroupsAndHomeegramsNamesText.setText("-");
                holder.detailInfosText.setText("-");
            }
            else
            {
                // name text
                holder.nameText.setText(Functions.decodeUTF(dashboardGroupElement.getNode().getName()));
                // groupsAndHomeegrams involved text
                HelperFunctionsForNodes.setGroupsAndHomeegramsInThatThisNodeExistText(dashboardGroupElement.getNode(),null,holder.nodesAndGroupsAndHomeegramsNamesText,true,true,activity.getApplicationContext());

                //detail info text
                holder.detailInfosText.setText(DashboardManager.getNodeDetailInfoTextForDashboard(dashboardGroupElement,activity.getApplicationContext()));

                // set not expandable layout(change text & text color if error text)
                HelperFunctionsForNodes.setNodeNotExpandableLayout(holder.notExpandableAreaLayout, holder.nameText, holder.nodesAndGroupsAndHomeegramsNamesText, holder.detailInfosText, dashboardGroupElement.getNode(), activity.getApplicationContext(), holder.alarmNotification);

                // Each case passes its sub-holder's views in fixed argument positions, with null
                // for controls that layout lacks, so the helper's parameter order must be matched
                // exactly. Type 1, type 26 and any type without a case reach default and get no
                // controls.
                switch (holder.viewType)
                {
                    case 2:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderDetailButton.detailButton,holder.detailPopupIcon,null,null,null,null,null,null,null,null,null,null,null,null,
                                null,null,null,null,null,null,null,null,null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 3:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderOneSwitchButton.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderOneSwitchButton.switchOneButton,
                                holder.nodeListViewHolderOneSwitchButton.switchOneText,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 4:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderTwoSwitchButton.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderTwoSwitchButton.switchOneButton,
                                holder.nodeListViewHolderTwoSwitchButton.switchOneText,null,null,
                                holder.nodeListViewHolderTwoSwitchButton.switchTwoButton,holder.nodeListViewHolderTwoSwitchButton.switchTwoText,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 5:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderSwitchAndSlider.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderSwitchAndSlider.switchOneButton,
                                holder.nodeListViewHolderSwitchAndSlider.switchOneText,holder.nodeListViewHolderSwitchAndSlider.switchOneOnText,holder.nodeListViewHolderSwitchAndSlider.switchOneOffText,
                                null,null,holder.nodeListViewHolderSwitchAndSlider.slider,holder.nodeListViewHolderSwitchAndSlider.sliderText,
                                holder.nodeListViewHolderSwitchAndSlider.sliderMinText,holder.nodeListViewHolderSwitchAndSlider.sliderMaxText,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 6:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderOneSlider.detailButton,holder.detailPopupIcon,null,
                                null,null,null,
                                null,null,holder.nodeListViewHolderOneSlider.slider,holder.nodeListViewHolderOneSlider.sliderText,
                                holder.nodeListViewHolderOneSlider.sliderMinText,holder.nodeListViewHolderOneSlider.sliderMaxText,null,null,
                                null, null,null,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 7:

                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderSwitchSliderColorPicker.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderSwitchSliderColorPicker.switchOneButton,
                                holder.nodeListViewHolderSwitchSliderColorPicker.switchOneText,holder.nodeListViewHolderSwitchSliderColorPicker.switchOneOnText,holder.nodeListViewHolderSwitchSliderColorPicker.switchOneOffText,
                                null,null,holder.nodeListViewHolderSwitchSliderColorPicker.slider,holder.nodeListViewHolderSwitchSliderColorPicker.sliderOneText,
                                holder.nodeListViewHolderSwitchSliderColorPicker.sliderOneMinText,holder.nodeListViewHolderSwitchSliderColorPicker.sliderOneMaxText,null,null,
                                null,null,null,
                                holder.nodeListViewHolderSwitchSliderColorPicker.favColorsText,holder.nodeListViewHolderSwitchSliderColorPicker.radioButtonLayout,holder.nodeListViewHolderSwitchSliderColorPicker.colorPickerButton,
                                null,null,null,null,null,holder.mainIcon,activity,false,null,null,null);

                        // set ColorCircle
                        Attribute colorAttribute = Functions.getSpecialAttribute(dashboardGroupElement.getNode(),23);
                        // An inactive or missing colour attribute leaves the circle filled and
                        // stroked with 0, which Android reads as fully transparent.
                        if(colorAttribute !=null && colorAttribute.getState() != Defines.CAAttributeStateInactive )
                        {
                            // Set Color and border  of circle
                            ((GradientDrawable)holder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setColor(ColorUtils.colorToInt((int)colorAttribute.getTargetValue()));
                            // The border is the fill colour darkened by ColorUtils.darker with
                            // 5.0.
                            int newColor = ColorUtils.darker(ColorUtils.colorToInt((int)colorAttribute.getTargetValue()),5.0f);
                            float density = activity.getResources().getDisplayMetrics().density;
                            // Two density-independent pixels converted to pixels and truncated:
                            // density 2.75 gives (int) 5.5 = 5 px.
                            int width = (int)(density * 2.0f);
                            ((GradientDrawable)holder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setStroke(width,newColor);
                        }
                        else
                        {
                            ((GradientDrawable)holder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setColor(0);
                            float density = activity.getResources().getDisplayMetrics().density;
                            int width = (int)(density * 2.0f);
                            ((GradientDrawable)holder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setStroke(width,0);
                        }
                        break;
                    case 8:

                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderSwitchSliderSliderColorPicker.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneButton,
                                holder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneButtonText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneOnText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneOffText,
                                null,null,holder.nodeListViewHolderSwitchSliderSliderColorPicker.slider,holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneText,
                                holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneMinText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneMaxText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.layoutSliderTwo,holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwo,
                                holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoMinText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoMaxText,
                                holder.nodeListViewHolderSwitchSliderSliderColorPicker.favColorsText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.radioButtonLayout,holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorPickerButton,
                                null,null,null,null,null,holder.mainIcon,activity,false,null,null,null);

                        // show color Circle if color mode
                        Attribute modeAttribute = Functions.getSpecialAttribute(dashboardGroupElement.getNode(),124);
                        // The circle is shown only when the attribute getSpecialAttribute returns
                        // for 124 targets exactly 1.0; otherwise it is set INVISIBLE and keeps its
                        // space in the row.
                        if(modeAttribute !=null && modeAttribute.getTargetValue() == 1.0f )
                        {
                            Attribute colorAttribute2 = Functions.getSpecialAttribute(dashboardGroupElement.getNode(),23);
                            if(colorAttribute2 !=null && colorAttribute2.getState() != Defines.CAAttributeStateInactive)
                            {
                                // Set Color and border  of circle
                                ((GradientDrawable)holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setColor(ColorUtils.colorToInt((int)colorAttribute2.getTargetValue()));
                                int newColor = ColorUtils.darker(ColorUtils.colorToInt((int)colorAttribute2.getTargetValue()),5.0f);
                                float density = activity.getResources().getDisplayMetrics().density;
                                int width = (int)(density * 2.0f);
                                ((GradientDrawable)holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setStroke(width,newColor);
                                holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                ((GradientDrawable)holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setColor(0);
                                float density = activity.getResources().getDisplayMetrics().density;
                                int width = (int)(density * 2.0f);
                                ((GradientDrawable)holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setStroke(width,0);
                            }
                        }
                        else
                        {
                            holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 9:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderSwitchSliderSlider.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderSwitchSliderSlider.switchOneButton,
                                holder.nodeListViewHolderSwitchSliderSlider.switchOneButtonText,holder.nodeListViewHolderSwitchSliderSlider.switchOneOnText,holder.nodeListViewHolderSwitchSliderSlider.switchOneOffText,
                                null,null,holder.nodeListViewHolderSwitchSliderSlider.slider,holder.nodeListViewHolderSwitchSliderSlider.sliderOneText,
                                holder.nodeListViewHolderSwitchSliderSlider.sliderOneMinText,holder.nodeListViewHolderSwitchSliderSlider.sliderOneMaxText,holder.nodeListViewHolderSwitchSliderSlider.layoutSliderTwo,holder.nodeListViewHolderSwitchSliderSlider.sliderTwo,
                                holder.nodeListViewHolderSwitchSliderSlider.sliderTwoText,holder.nodeListViewHolderSwitchSliderSlider.sliderTwoMinText,holder.nodeListViewHolderSwitchSliderSlider.sliderTwoMaxText,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 10:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderSwitchSliderSlatposition.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderSwitchSliderSlatposition.switchOneButton,
                                holder.nodeListViewHolderSwitchSliderSlatposition.switchOneButtonText,holder.nodeListViewHolderSwitchSliderSlatposition.switchOneOnText,holder.nodeListViewHolderSwitchSliderSlatposition.switchOneOffText,
                                null, null,holder.nodeListViewHolderSwitchSliderSlatposition.slider,holder.nodeListViewHolderSwitchSliderSlatposition.sliderText,
                                holder.nodeListViewHolderSwitchSliderSlatposition.sliderMinText,holder.nodeListViewHolderSwitchSliderSlatposition.sliderMaxText,null,null,
                                null,null,null,null,
                                null,null,
                                holder.nodeListViewHolderSwitchSliderSlatposition.slatStateText,holder.nodeListViewHolderSwitchSliderSlatposition.slatPostionLayout,null,
                                null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    // Types 21 and 23 both go through setImpulseRelayControls, each with its own
                    // sub-holder holding the same two views.
                    case 21:
                        HelperFunctionsForNodes.setImpulseRelayControls(dashboardGroupElement.getNode(),holder.nodeListViewHolderImpulseControll.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderImpulseControll.impulseParentLayout,fragment.getActivity(),false);
                        break;
                    case 22:
                        HelperFunctionsForNodes.setImpulsePlugControls(dashboardGroupElement.getNode(),holder.nodeListViewHolderImpulsePlug.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderImpulsePlug.firstSwitchLayout,
                                holder.nodeListViewHolderImpulsePlug.secondSwitchLayout,holder.nodeListViewHolderImpulsePlug.firstImpulseLayout,fragment.getActivity(),false);
                        break;
                    case 23:
                        HelperFunctionsForNodes.setImpulseRelayControls(dashboardGroupElement.getNode(),holder.nodeListViewHolderImpulseRelay.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderImpulseRelay.impulseParentLayout,fragment.getActivity(),false);
                        break;
                    case 20:
                    // Types 20 and 24 share this call; type 25 repeats the same call in its own
                    // case.
                    case 24:
                        HelperFunctionsForNodes.setViewControlsEntranceGateOpener(dashboardGroupElement.getNode(), holder.nodelistViewHolderEnteranceGateOpener.detailButton, holder.detailPopupIcon,
                                holder.nodelistViewHolderEnteranceGateOpener.leftImageview, holder.nodelistViewHolderEnteranceGateOpener.middleImageview, holder.nodelistViewHolderEnteranceGateOpener.rightImageview, holder.nodelistViewHolderEnteranceGateOpener.impulseParentLayout,
                                fragment.getActivity(),false,holder.nodelistViewHolderEnteranceGateOpener.stateText);
                        break;
                    case 25:
                        HelperFunctionsForNodes.setViewControlsEntranceGateOpener(dashboardGroupElement.getNode(), holder.nodelistViewHolderEnteranceGateOpener.detailButton, holder.detailPopupIcon,
                                holder.nodelistViewHolderEnteranceGateOpener.leftImageview, holder.nodelistViewHolderEnteranceGateOpener.middleImageview, holder.nodelistViewHolderEnteranceGateOpener.rightImageview, holder.nodelistViewHolderEnteranceGateOpener.impulseParentLayout,
                                fragment.getActivity(),false,holder.nodelistViewHolderEnteranceGateOpener.stateText);
                        break;
                    case 13:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderButtons.detailButton,holder.detailPopupIcon,null,
                                holder.nodeListViewHolderButtons.buttonsStateText,null,null,
                                null, null,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                holder.nodeListViewHolderButtons.leftButton, holder.nodeListViewHolderButtons.rightButton, holder.nodeListViewHolderButtons.middleButton,
                                holder.mainIcon,fragment.getActivity(),false,holder.nodeListViewHolderButtons.left,holder.nodeListViewHolderButtons.middle,holder.nodeListViewHolderButtons.right);
                        break;
                    case 11:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderButtonsSlider.detailButton,holder.detailPopupIcon,null,
                                holder.nodeListViewHolderButtonsSlider.buttonsStateText,null,null,
                                null, null,holder.nodeListViewHolderButtonsSlider.slider,holder.nodeListViewHolderButtonsSlider.sliderText,
                                holder.nodeListViewHolderButtonsSlider.sliderMinText,holder.nodeListViewHolderButtonsSlider.sliderMaxText,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,fragment.getActivity(),false,holder.nodeListViewHolderButtonsSlider.left,holder.nodeListViewHolderButtonsSlider.middle,holder.nodeListViewHolderButtonsSlider.right);
                        break;
                    case 12:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderButtonsSliderSlatposition.detailButton,holder.detailPopupIcon,null,
                                holder.nodeListViewHolderButtonsSliderSlatposition.buttonsStateText,null,null,
                                null, null,holder.nodeListViewHolderButtonsSliderSlatposition.slider,holder.nodeListViewHolderButtonsSliderSlatposition.sliderText,
                                holder.nodeListViewHolderButtonsSliderSlatposition.sliderMinText,holder.nodeListViewHolderButtonsSliderSlatposition.sliderMaxText,null,null,
                                null,null,null,null,
                                null,null,
                                holder.nodeListViewHolderButtonsSliderSlatposition.slatStateText,holder.nodeListViewHolderButtonsSliderSlatposition.slatPostionLayout,null,
                                null,null,holder.mainIcon,fragment.getActivity(),false,holder.nodeListViewHolderButtonsSliderSlatposition.leftButtonImageView,
                                holder.nodeListViewHolderButtonsSliderSlatposition.middleButtonImageView,holder.nodeListViewHolderButtonsSliderSlatposition.rightButtonImageView);
                        break;
                    case 17:
                        HelperFunctionsForNodes.setNodeAdaperViewControlSliderWithHeatingMode(dashboardGroupElement.getNode(), holder.nodeListViewHolderSliderWithHeatingMode.detailButton, holder.detailPopupIcon,
                                holder.nodeListViewHolderSliderWithHeatingMode.slider, holder.nodeListViewHolderSliderWithHeatingMode.sliderOneText, holder.nodeListViewHolderSliderWithHeatingMode.sliderOneMin, holder.nodeListViewHolderSliderWithHeatingMode.sliderOneMax,
                                fragment.getActivity(),holder.nodeListViewHolderSliderWithHeatingMode.spinner,false);
                        break;
                    // View type 14 binds only the camera-with-floodlight sub-holder.
                    case 14:
                        //set camera view and controles
                        HelperFunctionsForNodes.setNodeAdapterViewControlCameraWithFloodlight(dashboardGroupElement.getNode(),holder.nodeListViewHolderCameraWithFloodlight.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderCameraWithFloodlight.switchOneButton,holder.mainIcon,fragment.getActivity(),
                                holder.nodeListViewHolderCameraWithFloodlight.videoView,holder.nodeListViewHolderCameraWithFloodlight.fullScreen,holder.nodeListViewHolderCameraWithFloodlight.videoViewLayout, holder.nodeListViewHolderCameraWithFloodlight.playIcon,false,
                                holder.nodeListViewHolderCameraWithFloodlight.leftImage, holder.nodeListViewHolderCameraWithFloodlight.middleImage, holder.nodeListViewHolderCameraWithFloodlight.rightImage);
                        break;
                    // HEATING MODE
                    case 16:
                        HelperFunctionsForNodes.setNodeAdaperViewContorlHeatingMode(dashboardGroupElement.getNode(), holder.nodeListViewHolderHeatingMode.detailButton, holder.detailPopupIcon,
                                holder.nodeListViewHolderHeatingMode.slider, holder.nodeListViewHolderHeatingMode.sliderOneText, holder.nodeListViewHolderHeatingMode.sliderOneMin, holder.nodeListViewHolderHeatingMode.sliderOneMax,
                                null, holder.nodeListViewHolderHeatingMode.sliderTwo, holder.nodeListViewHolderHeatingMode.sliderTwoText, holder.nodeListViewHolderHeatingMode.sliderTwoMinText,
                                holder.nodeListViewHolderHeatingMode.sliderTwoMaxText, fragment.getActivity(), holder.nodeListViewHolderHeatingMode.spinner,false);
                        break;

                    case 18:
                        HelperFunctionsForNodes.setViewControlsBarrelRoll(dashboardGroupElement.getNode(), holder.nodeListViewHolderBarrelRoll.detailButton, holder.detailPopupIcon, fragment.getActivity(),holder.nodeListViewHolderBarrelRoll.spinner, false, holder.nodeListViewHolderBarrelRoll.attributeNameText);
                        break;
                    case 19:
                        HelperFunctionsForNodes.setViewControlsBarrelRollAndSlider(dashboardGroupElement.getNode(), holder.nodeListViewHolderBarrelRollWithSlider.detailButton,holder.detailPopupIcon,
                                holder.nodeListViewHolderBarrelRollWithSlider.slider,holder.nodeListViewHolderBarrelRollWithSlider.sliderOneText,holder.nodeListViewHolderBarrelRollWithSlider.sliderOneMin,holder.nodeListViewHolderBarrelRollWithSlider.sliderOneMax,
                                fragment.getActivity(),holder.nodeListViewHolderBarrelRollWithSlider.spinner,false,holder.nodeListViewHolderBarrelRollWithSlider.spinnerHeaderText);
                        break;
                    case 15:
                        //set camera view and controles
                        HelperFunctionsForNodes.setNodeAdapterViewControlCamera(dashboardGroupElement.getNode(),holder.nodeListViewHolderCamera.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderCamera.switchOneButton,holder.mainIcon,fragment.getActivity(),
                                holder.nodeListViewHolderCamera.videoView,holder.nodeListViewHolderCamera.fullScreen,holder.nodeListViewHolderCamera.videoViewLayout, holder.nodeListViewHolderCamera.playIcon,false);
                        break;
                    default:
                        break;
                }

            }
        }
        // HOMEEGRAM
        else if(dashboardGroupElement.isHomeegramObject())
        {
            // Play Button Icon
            if(holder.getItemViewType() == 202 && dashboardGroupElement.getHomeegram().getActive() == 1 && dashboardGroupElement.getHomeegram().getState() == Defines.CAHomeegramStateExecuting)
            {
                // Only type-202 rows have a play button. Executing shows the playing drawable,
                // active shows the selector, and inactive shows the disabled drawable and turns
                // off clicks on both the button and the main icon.
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.button_play_playing);
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(true);
                holder.mainIcon.setClickable(true);
            }
            else if(holder.getItemViewType() == 202 && dashboardGroupElement.getHomeegram().getActive() == 1)
            {
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.button_play_homeegram_selector);
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(true);
                holder.mainIcon.setClickable(true);
            }
            else if(holder.getItemViewType() == 202 && dashboardGroupElement.getHomeegram().getActive() == 0)
            {
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.button_play_disabled);
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(false);
                holder.mainIcon.setClickable(false);
            }

            // The name is set for every homeegram row, restricted or not.
            holder.nameText.setText(Functions.decodeUTF(dashboardGroupElement.getHomeegram().getName()));

            // set nodes and groups text
            HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(dashboardGroupElement.getHomeegram(),null, holder.nodesAndGroupsAndHomeegramsNamesText,true,true,true,activity.getApplicationContext());

            // Type 201 passes null for the play button, since its layout has none.
            switch (holder.viewType)
            {
                case 201:
                    HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(dashboardGroupElement.getHomeegram(), holder.mainIcon, holder.homeegramListViewHolderOneSwitch.detailButton, null, holder.homeegramListViewHolderOneSwitch.switchOneButton, holder.detailPopupIcon, activity, false);
                    break;
                case 202:
                    HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(dashboardGroupElement.getHomeegram(), holder.mainIcon, holder.homeegramListViewHolderOneSwitchAndOneButton.detailButton, holder.homeegramListViewHolderOneSwitchAndOneButton.playButton, holder.homeegramListViewHolderOneSwitchAndOneButton.switchOneButton, holder.detailPopupIcon, activity, false);
                    break;
                default:
                    break;
            }
            // set icon
            HelperFunctionsForHomeegrams.setHomeegramIcon(holder.mainIcon,dashboardGroupElement.getHomeegram(),false,fragment.getContext());

            //not available
            if(dashboardGroupElement.getHomeegram().getActive() == 0)
            {
                // Inactive homeegrams grey all three texts. Active ones with no triggers, no
                // actions or state 0 are greyed too and get the matching error string as detail
                // text. Normal or executing ones get the regular colours back, which a recycled
                // holder needs after showing a greyed row.
                holder.detailInfosText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
            }
            // TRIGGER MISSING
            else if(dashboardGroupElement.getHomeegram().getActive() == 1 && dashboardGroupElement.getHomeegram().getState() == Defines.CAHomeegramStateNoTriggers )
            {
                holder.detailInfosText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERMISSING_HEADER));
            }
            // ACTION MISSING
            else if(dashboardGroupElement.getHomeegram().getActive() == 1 && dashboardGroupElement.getHomeegram().getState() == Defines.CAHomeegramStateNoActions )
            {
                holder.detailInfosText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_ACTIONMISSING_TITLE));
            }
            // TRIGGER AND ACTION MISSING
            else if(dashboardGroupElement.getHomeegram().getActive() == 1 && dashboardGroupElement.getHomeegram().getState() == 0 )
            {
                holder.detailInfosText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERACTIONMISSING_TITLE));
            }
            else if(dashboardGroupElement.getHomeegram().getActive() == 1 && (dashboardGroupElement.getHomeegram().getState() == Defines.CAHomeegramStateNormal || dashboardGroupElement.getHomeegram().getState() == Defines.CAHomeegramStateExecuting))
            {
                //working
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                holder.detailInfosText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));
            }
        }
        // EMPTY ERROR SECTION
        else if(dashboardGroupElement.isEmptyObject())
        {
            // The empty-object row shows its own name and values texts.
            holder.nameText.setText(dashboardGroupElement.getName());
            holder.valuesInfoText.setText(dashboardGroupElement.getValues());

            holder.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {

                    // Opens the homeegram list for this group, passing groupID as an extra, with a
                    // slide-in-from-right transition.
                    Intent showHomeegramsGroupIntent = new Intent(activity, GroupsShowHomeegramsFragmentActivity.class);
                    showHomeegramsGroupIntent.putExtra("groupID",dashboardGroupElement.getGroupID());
                    activity.startActivity(showHomeegramsGroupIntent);
                    activity.overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_out_left);
                }
            });
        }
        // GROUP INFO LAYOUT
        else if(dashboardGroupElement.isAdded() || dashboardGroupElement.isNote() || dashboardGroupElement.isOwner() || dashboardGroupElement.isRestrictionForInfo())
        {

            // Hidden for every info row and shown again only for the note row, which is the one
            // that gets a click handler.
            holder.alarmNotification.setVisibility(View.GONE);
            // set group name
            holder.nameText.setText(dashboardGroupElement.getName());
            final Group group = dashboardGroupElement.getGroup();

            if(dashboardGroupElement.isAdded())
            {
                // The group's added value is turned into a date text by
                // NodeInfoScreen.getNodeAddedDate and then decoded.
                String time = NodeInfoScreen.getNodeAddedDate(group.getGroupAdded(),fragment.getContext());
                holder.valuesInfoText.setText(Functions.decodeUTF(time));
            }
            else if(dashboardGroupElement.isNote())
            {
                // set note
                String note = Functions.decodeUTF(group.getNote());
                // An empty decoded note shows the fallback text instead, so the row never looks
                // blank.
                if(note.length() == 0) note = fragment.getString(R.string.GENERAL_NOTE_FALLBACK);

                holder.valuesInfoText.setText(note);

                holder.alarmNotification.setVisibility(View.VISIBLE);

                // set click to go to edit note screen
                holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // Opens the note editor for this group, passing groupID and the
                        // DashboardOnTileClickFragment simple name as activity_name.
                        Intent daFragmentActivityIntent = new Intent(fragment.getContext(), GroupDetailAddNoteFragmentActivity.class);
                        daFragmentActivityIntent.putExtra("groupID",group.getGroupID());
                        daFragmentActivityIntent.putExtra("activity_name", DashboardOnTileClickFragment.class.getSimpleName());
                        fragment.getContext().startActivity(daFragmentActivityIntent);
                        fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_out_left);
                    }
                });
            }
            else if(dashboardGroupElement.isOwner())
            {
                // Owner rows show the name that StringManager resolves for the group's owner
                // value.
                holder.valuesInfoText.setText(StringManager.getOwnerName(group.getGroupOwner(),activity));
            }
            else
            {
                // Reached only for restriction rows, because the outer test allows just the four
                // info flags; shows the restriction level as text.
                holder.valuesInfoText.setText(StringManager.getRestrictionLevelString(group.getRestriction(),activity));
            }
        }
    }

    /**
     * Binds the controls of a node's row to the helper functions, chosen by the row's layout type.
     * The given fragment, if not null, is remembered for later calls.
     */
	public static void setNodeAdapterViewControles(Node node, View v, int nodeprofile, Fragment mFragment){
        
        // A null mFragment keeps the earlier static fragment, which must already be set, since
        // every case below calls fragment.getActivity().
        if(mFragment != null){
            fragment = mFragment;
        }

        // nodeprofile uses the VIEW_NODE_ numbers, and views are found by ID inside v, so v must
        // be the row inflated for that type. Types without a case, 1, 2 and 18 to 26, do nothing.
        switch(nodeprofile){

            case 3:
                // Detail button and popup icon are passed as null here, unlike the bind path in
                // setViewData, and every lookup is done afresh by findViewById.
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text), null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , fragment.getActivity(), false, null, null, null);
                break;
            case 4:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text), null, null
                        , (Switch) v.findViewById(R.id.list_row_node_switch_two_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_two_state_text), null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , fragment.getActivity(), false, null, null, null);
                break;
            case 5:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off)
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            case 6:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, null, null, null, null
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            case 7:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off)
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, (TextView) v.findViewById(R.id.list_row_node_layout_fav_colors_state_text), (LinearLayout) v.findViewById(R.id.favorite_colors), (Button) v.findViewById(R.id.list_row_node_colorpicker_button)
                        , null, null, null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            case 8:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off)
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , (RelativeLayout) v.findViewById(R.id.list_row_node_layout_slider_two_layout), (SeekBar) v.findViewById(R.id.list_row_node_slider_two),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_two_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_max)
                        , (TextView) v.findViewById(R.id.list_row_node_layout_fav_colors_state_text), (LinearLayout) v.findViewById(R.id.favorite_colors), (Button) v.findViewById(R.id.list_row_node_colorpicker_button)
                        , null, null, null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            case 9:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off)
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , (RelativeLayout) v.findViewById(R.id.list_row_node_layout_slider_two_layout), (SeekBar) v.findViewById(R.id.list_row_node_slider_two),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_two_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_max)
                        , null, null, null
                        , null, null, null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            case 10:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button),(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on), (TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off)
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, null, null, null
                        , (TextView) v.findViewById(R.id.list_row_node_layout_slatposition_state_text), (RelativeLayout) v.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout), null, null
                        , null, null, fragment.getActivity(), false, null, null, null);
                break;
            case 11:
                // Types 11 to 13 pass their left, right and middle controls found by ID, plus
                // three image views in the last arguments.
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, null,(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , null, null
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, (Button) v.findViewById(R.id.list_row_node_layout_button_left), (Button) v.findViewById(R.id.list_row_node_layout_button_right)
                        , (Button) v.findViewById(R.id.list_row_node_layout_button_middle), null
                        , fragment.getActivity(), false, (ImageView) v.findViewById(R.id.left_imageview), (ImageView) v.findViewById(R.id.middle_imageview), (ImageView) v.findViewById(R.id.right_imageview));
                break;
            case 12:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, null,(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , null, null
                        , null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, null, null, null
                        , null, null, null, null
                        , (TextView) v.findViewById(R.id.list_row_node_layout_slatposition_state_text), (RelativeLayout) v.findViewById(R.id.list_row_node_switch_slider_slatposition_slat_layout), (Button) v.findViewById(R.id.list_row_node_layout_button_left), (Button) v.findViewById(R.id.list_row_node_layout_button_right)
                        , (Button) v.findViewById(R.id.list_row_node_layout_button_middle), null
                        , fragment.getActivity(), false, (ImageView) v.findViewById(R.id.left_imageview), (ImageView) v.findViewById(R.id.middle_imageview), (ImageView) v.findViewById(R.id.right_imageview));
                break;
            case 13:
                HelperFunctionsForNodes.setNodeAdapterViewControles(node, nodeprofile, null, null, null,(TextView) v.findViewById(R.id.list_row_node_layout_toggle_button_state_text) , null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , null, null, null, null
                        , (Button) v.findViewById(R.id.list_row_node_layout_button_left), (Button) v.findViewById(R.id.list_row_node_layout_button_right), (Button) v.findViewById(R.id.list_row_node_layout_button_middle), null
                        , fragment.getActivity(), false, (ImageView) v.findViewById(R.id.list_row_node_layout_button_image_left), (ImageView) v.findViewById(R.id.list_row_node_layout_button_image_middle), (ImageView) v.findViewById(R.id.list_row_node_layout_button_image_right));
                break;
            case 14:
                // Camera rows use their own helper with a video view, fullscreen button and play
                // icon; type 14 adds three image views.
                HelperFunctionsForNodes.setNodeAdapterViewControlCameraWithFloodlight(node, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button), null, fragment.getActivity(), (CustomVideoView) v.findViewById(R.id.videoView), (Button) v.findViewById(R.id.activity_node_info_chart_fullscreen_button), (RelativeLayout) v.findViewById(R.id.list_row_node_layout_video_view), (ImageView) v.findViewById(R.id.videoView_play_button), false
                        , (ImageView) v.findViewById(R.id.left_imageview), (ImageView) v.findViewById(R.id.middle_imageview), (ImageView) v.findViewById(R.id.right_imageview));
                break;
            case 15:
                HelperFunctionsForNodes.setNodeAdapterViewControlCamera(node, null, null, (Switch) v.findViewById(R.id.list_row_node_switch_one_button), null, fragment.getActivity(), (CustomVideoView) v.findViewById(R.id.videoView), (Button) v.findViewById(R.id.activity_node_info_chart_fullscreen_button), (RelativeLayout) v.findViewById(R.id.list_row_node_layout_video_view), (ImageView) v.findViewById(R.id.videoView_play_button), false);
                break;
            case 16:
                // Heating-mode rows pass two sliders and the spinner; type 17 passes one slider
                // and the spinner.
                HelperFunctionsForNodes.setNodeAdaperViewContorlHeatingMode(node, null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , null, (SeekBar) v.findViewById(R.id.list_row_node_slider_two),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_two_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_two_max)
                        , fragment.getActivity(), (Spinner) v.findViewById(R.id.spinner), false);
                break;
            case 17:
                HelperFunctionsForNodes.setNodeAdaperViewControlSliderWithHeatingMode(node, null, null, (SeekBar) v.findViewById(R.id.list_row_node_slider),(TextView) v.findViewById(R.id.list_row_node_layout_slider_state_text), (TextView) v.findViewById(R.id.list_row_node_layout_slider_min),(TextView) v.findViewById(R.id.list_row_node_layout_slider_max)
                        , fragment.getActivity(), (Spinner) v.findViewById(R.id.spinner), false);
                break;
        }
	}

    /**
     * Gathers current values of attributes from every unrestricted node, grouped by attribute
     * type, and writes up to three range texts into the shared header lines in a fixed order.
     */
    public void setClimateHeaderContent() {
        // Rebuilds the shared nodes field from all elements, null entries included; the loop skips
        // those.
        nodes = new ArrayList<>();


        ArrayList<Float> humidityAttributes = new ArrayList<>();
        ArrayList<Float> heightAttributes = new ArrayList<>();
        ArrayList<Float> windSpeedAttributes = new ArrayList<>();
        ArrayList<Float> airPressureAttributes = new ArrayList<>();
        ArrayList<Float> temperatureAttributes = new ArrayList<>();
        ArrayList<Float> temperatureAlternativeAttributes = new ArrayList<>();
        ArrayList<Float> uvAttributes = new ArrayList<>();
        ArrayList<Float> windAngleAttributes = new ArrayList<>();


        // Each unit is taken from the last attribute of its type that was seen, so nodes with
        // mixed units show only the last unit.
        String uvUnit = "";
        String humidityUnit = "";
        String heightUnit = "";
        String windSpeedUnit = "";
        String airPressureUnit = "";

        String temperatureAlternativeUnit = "";
        String temperatureUnit = "";
        String windAngleUnit = "";

        String lineOneText;
        String lineTwoText;
        String lineThreeText;


        for (DashboardGroupElement dashboardGroupElement : dashboardGroupElements) {
            nodes.add(dashboardGroupElement.getNode());
        }

        for (Node node : nodes) {
            if (null == node || node.isRestricted()) continue;
            for (Attribute attribute : node.getAttributes()) {
                int attributeType = attribute.getAttributeType();

                // collect rounded values and the unit per attribute type
                switch (attributeType) {

                    // Lists are filled per case constant, not per list name: relative humidity to
                    // humidityAttributes, UV to temperatureAlternativeAttributes, temperature to
                    // temperatureAttributes (one decimal), sonometer to airPressureAttributes, air
                    // pressure to windSpeedAttributes, rain fall last hour to windAngleAttributes,
                    // CO2 level to heightAttributes, wind speed to uvAttributes. All except
                    // temperature are rounded to 0 decimals.
                    case Defines.CAAttributeTypeRelativeHumidity:
                        humidityAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        humidityUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case Defines.CAAttributeTypeUV:
                        temperatureAlternativeAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        temperatureAlternativeUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case Defines.CAAttributeTypeTemperature:
                        temperatureAttributes.add(Functions.round(attribute.getCurrentValue(), 1));
                        temperatureUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case Defines.CAAttributeTypeSonometer:
                        airPressureAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        airPressureUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case Defines.CAAttributeTypeAirPressure:
                        windSpeedAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        windSpeedUnit = Functions.decodeUTF(attribute.getUnit());
                        break;

                    case Defines.CAAttributeTypeRainFallLastHour:
                        windAngleAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        windAngleUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case Defines.CAAttributeTypeCO2Level:
                        heightAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        heightUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case Defines.CAAttributeTypeWindSpeed:
                        uvAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        uvUnit = Functions.decodeUTF(attribute.getUnit());
                        break;

                }
            }
        }

        // Lines are added in the order temperature, humidity, CO2 level, sonometer, air pressure,
        // UV, rain fall last hour, wind speed, skipping empty lists; only the first three reach
        // the screen.
        ArrayList<String> lines = new ArrayList<>();

        if (!temperatureAttributes.isEmpty()) {

            // One value, or all values equal, shows that value; a spread shows min to max.
            // Temperatures 20.5 and 22.0 give "  20.5  -  22.0 " plus the unit, while a single
            // 21.0 prints with no space before the unit.
            float temperatureMin2 = Collections.min(temperatureAttributes);
            float temperatureMax2 = Collections.max(temperatureAttributes);
            if (temperatureAttributes.size() == 1 || temperatureMin2 == temperatureMax2) {
                lineOneText = "  " + temperatureMin2 + temperatureUnit;
            } else {
                lineOneText = "  " + temperatureMin2 + "  -  " + temperatureMax2 + " " + temperatureUnit;
            }
            lines.add(lineOneText);
        }


        if (!humidityAttributes.isEmpty()) {

            float humidityMax = Collections.max(humidityAttributes);
            float humidityMin = Collections.min(humidityAttributes);
            if (humidityAttributes.size() == 1 || humidityMin == humidityMax) {
                // The int cast drops the ".0" that a float would print, so 45.0 shows as 45.
                lineTwoText = "  " + (int) (humidityMin) + " " + humidityUnit;
            } else {
                lineTwoText = "  " + (int) (humidityMin) + "  -  " + (int) (humidityMax) + " " + humidityUnit;
            }
            lines.add(lineTwoText);
        }


        if (!heightAttributes.isEmpty()) {

            float heightMin = Collections.min(heightAttributes);
            float heightMax = Collections.max(heightAttributes);
            if (heightAttributes.size() == 1 || heightMin == heightMax) {
                lineThreeText = "  " + (int) (heightMin) + " " + heightUnit;
            } else {
                lineThreeText = "  " + (int) (heightMin) + "  -  " + (int) (heightMax) + " " + heightUnit;
            }
            lines.add(lineThreeText);
        }


        // From here on the values are printed as floats, so a whole number such as 1013 shows as
        // 1013.0.
        if (!airPressureAttributes.isEmpty()) {

            float airPressureMin = Collections.min(airPressureAttributes);
            float airPressureMax = Collections.max(airPressureAttributes);
            if (airPressureAttributes.size() == 1 || airPressureMax == airPressureMin) {
                lineThreeText = "  " + airPressureMax + " " + airPressureUnit;
            } else {
                lineThreeText = "  " + airPressureMax + "  -  " + airPressureMin + " " + airPressureUnit;
            }
            lines.add(lineThreeText);
        }


        if (!windSpeedAttributes.isEmpty()) {

            float windSpeedMin = Collections.min(windSpeedAttributes);
            float windSpeedMax = Collections.max(windSpeedAttributes);
            if (windSpeedAttributes.size() == 1 || windSpeedMax == windSpeedMin) {
                lineThreeText = "  " + windSpeedMax + " " + windSpeedUnit;
            } else {
                lineThreeText = "  " + windSpeedMax + "  -  " + windSpeedMin + " " + windSpeedUnit;
            }
            lines.add(lineThreeText);
        }


        if (!temperatureAlternativeAttributes.isEmpty()) {

            float temperatureAlternativeMin = Collections.min(temperatureAlternativeAttributes);
            float temperatureAlternativeMax = Collections.max(temperatureAlternativeAttributes);
            if (temperatureAlternativeAttributes.size() == 1 || temperatureAlternativeMax == temperatureAlternativeMin) {
                lineThreeText = "  " + temperatureAlternativeMax + " " + temperatureAlternativeUnit;
            } else {
                lineThreeText = "  " + temperatureAlternativeMax + "  -  " + temperatureAlternativeMin + " " + temperatureAlternativeUnit;
            }
            lines.add(lineThreeText);
        }


        if (!windAngleAttributes.isEmpty()) {

            float windAngleMin = Collections.min(windAngleAttributes);
            float windAngleMax = Collections.max(windAngleAttributes);
            if (windAngleAttributes.size() == 1 || windAngleMax == windAngleMin) {
                lineThreeText = "  " + windAngleMax + " " + windAngleUnit;
            } else {
                lineThreeText = "  " + windAngleMax + "  -  " + windAngleMin + " " + windAngleUnit;
            }
            lines.add(lineThreeText);
        }


        if (!uvAttributes.isEmpty()) {

            float uvMin = Collections.min(uvAttributes);
            float uvMax = Collections.max(uvAttributes);
            if (uvAttributes.size() == 1 || uvMax == uvMin) {
                lineThreeText = "  " + uvMax + " " + uvUnit;
            } else {
                lineThreeText = "  " + uvMax + "  -  " + uvMin + " " + uvUnit;
            }
            lines.add(lineThreeText);
        }

        // With no collected value of any type only the fallback text is shown, on the middle line.
        if (lines.size() == 0) {
            lineTwo.setText(R.string.GENERAL_DEVICES_FALLBACK);
        }
        if (lines.size() > 0 && null != lines.get(0)) {
            lineOne.setText(lines.get(0));
        }
        if (lines.size() > 1 && null != lines.get(1)) {
            lineTwo.setText(lines.get(1));
        }
        if (lines.size() > 2 && null != lines.get(2)) {
            lineThree.setText(lines.get(2));
        }
    }


    /**
     * Counts nodes as open, closed or tilted from the attributes getSpecialAttribute returns for
     * 14 and 10, builds one text per non-empty state, and may replace them with an ALL text for a
     * single shared state.
     */
    public void setDoorWindowHeaderContent() {

        ArrayList<String> lines = new ArrayList<>();
        String oneWindowClosed = "";
        String oneWindowTilted = "";
        String oneWindowOpen = "";


        // restrictedNode counts nodes that fit no state plus restricted ones. Any non-zero value
        // blocks the ALL texts at the end and shows the fallback on the first line instead.
        int restrictedNode = 0;
        int openCounter = 0;
        int closedCounter = 0;
        int tiltedCounter = 0;
        int oneOpenCounter = 0;

        nodes = new ArrayList<>();
        for (DashboardGroupElement dashboardGroupElement : dashboardGroupElements) {
            nodes.add(dashboardGroupElement.getNode());
        }
        for (Node node : nodes) {
            if (null == node) continue;
            Attribute windowOpenState = Functions.getSpecialAttribute(node, 14);
            Attribute openStateAttribute = Functions.getSpecialAttribute(node, 10);
            // state values: 1 = open, 0 = closed, 2 = tilted
            if ((windowOpenState != null && windowOpenState.getCurrentValue() == 1.0F)
                    || (openStateAttribute != null && openStateAttribute.getCurrentValue() == 1.0F)) {
                // A node is open when either attribute reads 1.0, which is tested before closed,
                // so one attribute at 1 and the other at 0 counts as open.
                oneWindowOpen = node.getName();
                oneOpenCounter++;
                openCounter++;
            } else if ((windowOpenState != null && windowOpenState.getCurrentValue() == 0.0F)
                    || (openStateAttribute != null && openStateAttribute.getCurrentValue() == 0.0F)) {
                oneWindowClosed = node.getName();
                closedCounter++;
            } else if (openStateAttribute != null && openStateAttribute.getCurrentValue() == 2.0F) {
                oneWindowTilted = node.getName();
                tiltedCounter++;
            } else {
                // Neither attribute gave 1 or 0, and the open state attribute did not give 2, or
                // both attributes are missing.
                restrictedNode++;
            }
            // A restricted node is counted after its state and then stops the loop, so nodes after
            // it in the list are not counted at all.
            if (node.isRestricted()) {
                restrictedNode++;
                break;
            }
        }
        // With a single element, a null or restricted node adds one more to restrictedNode.
        if (nodes.size() == 1) {
            for (Node node : nodes) {
                if (null == node || node.isRestricted()) restrictedNode++;
            }
        }
        // One text per non-empty state, in the order open, tilted, closed: a single node gives its
        // decoded name, more nodes give the count.
        if (openCounter != 0) {
            if (openCounter == 1) {
                lines.add(Functions.decodeUTF(oneWindowOpen) + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
            } else {
                lines.add(openCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
            }
        }
        if (tiltedCounter != 0) {
            if (tiltedCounter == 1) {
                lines.add(Functions.decodeUTF(oneWindowTilted) + " " + fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
            } else {
                lines.add(tiltedCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
            }
        }
        if (closedCounter != 0) {
            if (closedCounter == 1) {
                lines.add(Functions.decodeUTF(oneWindowClosed) + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
            } else {
                lines.add(closedCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
            }
        }
        // Exactly one node in one state puts the ALL text on the middle line; the list texts
        // written below can still overwrite it.
        if (oneOpenCounter == 1 && tiltedCounter == 0 && closedCounter == 0) {
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
        } else if (oneOpenCounter == 0 && tiltedCounter == 1 && closedCounter == 0) {
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
        } else if (oneOpenCounter == 0 && tiltedCounter == 0 && closedCounter == 1) {
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
        }
        if (closedCounter >= 1 || oneOpenCounter >= 1 || tiltedCounter >= 1) {
            if (lines.size() > 0 && null != lines.get(0)) {
                lineOne.setText(lines.get(0));
            }
            if (lines.size() > 1 && null != lines.get(1)) {
                lineTwo.setText(lines.get(1));
            }
            if (lines.size() > 2 && null != lines.get(2)) {
                lineThree.setText(lines.get(2));
            }
        }
        // Checked last, so it wins. No closed, no tilted and nothing restricted clears the first
        // line and shows ALL open on the middle line. With 2 open nodes only, lineOne first gets
        // "2 " plus open and is then cleared. The next two branches do the same for closed and
        // tilted.
        if (closedCounter == 0 && tiltedCounter == 0 && restrictedNode == 0) {
            lineOne.setText("");
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
        } else if (oneOpenCounter == 0 && tiltedCounter == 0 && restrictedNode == 0) {
            lineOne.setText("");
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
        } else if (closedCounter == 0 && oneOpenCounter == 0 && restrictedNode == 0) {
            lineOne.setText("");
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
        } else if (restrictedNode != 0) {
            lineOne.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));
        }
    }


    /**
     * Lists every alarm attribute whose current value is 1 on unrestricted nodes, then writes one
     * summary sentence on the middle header line.
     */
    public void setAlarmHeaderContent() {

        nodes = new ArrayList<>();
        for (DashboardGroupElement dashboardGroupElement : dashboardGroupElements) {
            nodes.add(dashboardGroupElement.getNode());
        }
        ArrayList<String> names = new ArrayList<>();
        // names and namesAlarm are appended in pairs, so index i of both lists describes the same
        // alarm.
        ArrayList<String> namesAlarm = new ArrayList<>();

        for (Node node : nodes) {
            if (null == node || node.isRestricted()) continue;
            for (Attribute attribute : AttributeManager.getAlarmAttributesFromNode(node)) {
                if (null == attribute) continue;
                if (attribute.getCurrentValue() == 1.0F) {
                    if (attribute.getCurrentValue() == 1.0F) {
                        names.add(Functions.decodeUTF(node.getName()));
                        namesAlarm.add(HelperFunctionsForAttributes.getAttributeName(attribute, fragment.getContext()));
                    }
                }
            }
        }
        // An empty element list gives the fallback text, and elements with no active alarm give
        // the OK text.
        if (names.isEmpty() && nodes.size() == 0) {
            lineTwo.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));
        } else if (names.isEmpty() && nodes.size() > 0) {
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_OK));
        } else if (((names.size() == 1) || (names.get(0).contains(names.get(1)) && names.size() == 2))) {
            if (namesAlarm.size() == 1 || namesAlarm.get(0).contains(namesAlarm.get(1)) || namesAlarm.size() == names.size()) {
                lineTwo.setText(names.get(0) + " " + fragment.getString(R.string.DASHBOARD_BRICK_REPORTS) + " " + namesAlarm.get(0));
            } else {
                if (namesAlarm.size() > 1) {
                    lineTwo.setText(names.get(0) + " " + fragment.getString(R.string.DASHBOARD_BRICK_REPORTSMULTIPLEALARMS));
                }
            }
        } else {
            // Otherwise the count is of distinct node names: nodes A and B both reporting alarm
            // name X give "2 " plus DASHBOARD_BRICK_MULTIPLEDEVICESREPORT plus X, and differing
            // alarm names give the count with the multiple-alarms text.
            Set<String> alarms = new HashSet<>();
            alarms.addAll(names);
            if (namesAlarm.size() > 1) {
                String first = namesAlarm.get(0);
                boolean isUnique = true;
                for (String test : namesAlarm) {
                    if (!TextUtils.equals(test, first)) {
                        isUnique = false;
                        break;
                    }
                }
                if (isUnique) {
                    lineTwo.setText(Integer.valueOf(alarms.size()).toString() + " " + fragment.getString(R.string.DASHBOARD_BRICK_MULTIPLEDEVICESREPORT) + " " + first);
                    // Returns so the multiple-alarms text below does not replace this one.
                    return;
                }
                lineTwo.setText(Integer.valueOf(alarms.size()).toString() + " " + fragment.getString(R.string.DASHBOARD_BRICK_MULTIPLEDEVICESREPORTALARM));
            }
        }
    }


    /**
     * Sums the current, average and accumulated energy-use values over all nodes, keeping the unit
     * of the last attribute of each type seen, and writes up to three labelled lines.
     */
    public void setEnergyHeaderContent() {
        nodes = new ArrayList<>();
        for (DashboardGroupElement dashboardGroupElement : dashboardGroupElements) {
            if (null != dashboardGroupElement.getNode())
                nodes.add(dashboardGroupElement.getNode());
        }

        ArrayList<Float> powerToShow = new ArrayList<>();
        ArrayList<Float> powerPowerToShow = new ArrayList<>();
        ArrayList<Float> powerAccumulatedToShow = new ArrayList<>();

        ArrayList<String> summaryOfAttributes = new ArrayList<>();

        String currentPowerUnit = "";
        String currentPowerPowerUnit = "";
        String currentPowerAccumulatedUnit = "";

        for (Node node : nodes) {
            if (null == node) continue;
            for (Attribute attribute : node.getAttributes()) {
                switch (attribute.getAttributeType()) {

                    case Defines.CAAttributeTypeCurrentEnergyUse:
                        powerToShow.add(attribute.getCurrentValue());
                        currentPowerUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case Defines.CAAttributeTypeAccumulatedEnergyUse:
                        powerAccumulatedToShow.add(attribute.getCurrentValue());
                        currentPowerAccumulatedUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case Defines.CAAttributeTypeAverageEnergyUse:
                        powerPowerToShow.add(attribute.getCurrentValue());
                        currentPowerPowerUnit = Functions.decodeUTF(attribute.getUnit());

                        break;
                }
            }
        }

        if (!powerToShow.isEmpty()) {
            float sum = 0;
            for (int i = 0; i < powerToShow.size(); i++) {
                sum = sum + powerToShow.get(i);
            }
            float sumRounded = Functions.round(sum, 0);
            // Rounded, then cast to int: 120.4 and 80.3 sum to 200.7, which rounds to 201.0 and
            // prints as 201.
            summaryOfAttributes.add(fragment.getString(R.string.DASHBOARD_BRICK_CURRENT) + ": " + (int) sumRounded + " " + currentPowerUnit);
        }


        if (!powerPowerToShow.isEmpty()) {
            float sum = 0;
            for (int i = 0; i < powerPowerToShow.size(); i++) {
                sum = sum + powerPowerToShow.get(i);
            }
            float sumRounded = Functions.round(sum, 0);
            summaryOfAttributes.add(fragment.getString(R.string.DASHBOARD_BRICK_AVERAGE) + ": " + (int) sumRounded + " " + currentPowerPowerUnit);

        }
        if (!powerAccumulatedToShow.isEmpty()) {
            float sum = 0;
            for (int i = 0; i < powerAccumulatedToShow.size(); i++) {
                sum = sum + powerAccumulatedToShow.get(i);
            }
            // The accumulated sum keeps two decimals after Functions.round and is printed as a
            // float, so a whole number still shows a trailing .0.
            float sumRounded = Functions.round(sum, 2);
            summaryOfAttributes.add(fragment.getString(R.string.DASHBOARD_BRICK_ACCUMULATED) + ": " + sumRounded + " " + currentPowerAccumulatedUnit);
        }
        // A missing sum moves the later ones up: with no average values the accumulated line lands
        // on lineTwo.
        if (summaryOfAttributes.size() > 0 && null != summaryOfAttributes.get(0)) {
            lineOne.setText(summaryOfAttributes.get(0));
        }
        if (summaryOfAttributes.size() > 1 && null != summaryOfAttributes.get(1)) {
            lineTwo.setText(summaryOfAttributes.get(1));
        }
        if (summaryOfAttributes.size() > 2 && null != summaryOfAttributes.get(2)) {
            lineThree.setText(summaryOfAttributes.get(2));
        }
        // With no element holding a node, the first line is overwritten with the fallback text.
        if (nodes.size() == 0) {
            lineOne.setText(fragment.getResources().getString(R.string.GENERAL_DEVICES_FALLBACK));
        }
    }

    public void setEnergyFlowLayout(DashboardGroupElement dashboardGroupElement) {
        // Starts as a new Attribute, so it stays non-null unless the element's node has the
        // energy-meter profile and getSpecialAttribute with 239 finds nothing; only that case
        // skips the block below. For any other element the block runs with the new Attribute's
        // values.
        Attribute sumElectricMeter = new Attribute();

        if (dashboardGroupElement.getNode() != null && dashboardGroupElement.getNode().getProfile() == Defines.CANodeProfileEnergyMeter) {
            sumElectricMeter = Functions.getSpecialAttribute(dashboardGroupElement.getNode(), 239);
        }

        boolean summaryblockHasSumElectricMeter = sumElectricMeter != null;

        if (sumElectricMeter != null) {
            String unit = sumElectricMeter != null ? sumElectricMeter.getUnit() : "";
            ArrayList<Attribute> allConsumers = new ArrayList<>();
            allConsumers = getAllCurrentEnergyUseAttributes();

            float allConsumationValue = 0;

            if(summaryblockHasSumElectricMeter) {
                allConsumationValue += sumElectricMeter.getCurrentValue();
            }

            int greenColor = activity.getResources().getColor(R.color.dashboard_main_color);

            if(summaryblockHasSumElectricMeter) {
                //Factor
                float producedFactor = sumElectricMeter.getCurrentValue()/allConsumationValue;
                // The factor is the meter value divided by itself, which is 1.0 for any non-zero
                // value.
                producedEnergy.setFactor(producedFactor);
                producedEnergy.setPathColor(greenColor);

                //textvalue
                int sumElectricMeterValue = (int) Functions.round(sumElectricMeter.getCurrentValue(),0);
                // The label shows the meter value rounded to whole units: 1234.6 becomes 1235
                // followed by the unit.
                String textvalue = sumElectricMeterValue + " " + unit;
                producedEnergyTextValue.setText(textvalue);
                producedEnergyTextValue.setTextColor(greenColor);
            }



            /**
             * We have a known user path
             */
            allKnownConsumers = new ArrayList<>();
            allUnknownConsumers = new ArrayList<>();

            float allKnownUser = 0.0f;
            // Fills allKnownConsumers and allUnknownConsumers from every current-energy-use
            // attribute in the list.
            checkForKnownUsers(allConsumers);

            String textvalue;
            if(allKnownConsumers.size() != 0) {
                float allKnownUserPlug = 0.0f;
                //Add up all values from all known users
                for (Attribute knownAttribute : allKnownConsumers) {
                    if (knownAttribute.getCurrentValue() != 0) {
                        allKnownUserPlug += knownAttribute.getCurrentValue();
                    }
                }

                //Factor
                allKnownUser = allKnownUserPlug;
                // Share of the meter value taken by known consumers: meter 1000 with consumers at
                // 300, 200 and 0 gives 500 / 1000 = 0.5.
                float knownUserFactor = allKnownUser / sumElectricMeter.getCurrentValue();
                knownConsumers.setVisibility(View.VISIBLE);
                knownConsumers.setFactor(knownUserFactor);
                knownConsumers.setPathColor(greenColor);

                //textvalue
                long allkKnownUserPlugRounded= Math.round(allKnownUser);
                textvalue = allkKnownUserPlugRounded + " " + unit;
                knownConsumersTextValue.setText(textvalue);
                knownConsumersTextValue.setTextColor(greenColor);
            } else { // if all plugs are zero
                //factor
                knownConsumers.setVisibility(View.INVISIBLE);
                //text
                long allkKnownUserPlugRounded= Math.round(0);
                // With no positive consumer the known path is hidden and labelled 0 plus the unit,
                // and its text colour is left unchanged.
                textvalue = allkKnownUserPlugRounded + " " + unit;
                knownConsumersTextValue.setText(textvalue);
            }

            /**
             * Check for unknown consumers
             * The unknown consumers is all power (which come from the electric meter) minus (all consumers)
             */
            float unknownPath = (sumElectricMeter.getCurrentValue() - allKnownUser);

            //factor
            unknownConsumers.setVisibility(View.VISIBLE);
            // Known consumers above the meter value would give a negative remainder, so the path
            // is hidden and the value clamped to 0. With meter 1000 and known 500, unknown is 500
            // and its factor 0.5.
            if(unknownPath < 0) {
                unknownConsumers.setVisibility(View.INVISIBLE);
                unknownPath = 0;
            }
            float unknownUserFactor = unknownPath / sumElectricMeter.getCurrentValue();
            unknownConsumers.setFactor(unknownUserFactor);
            unknownConsumers.setPathColor(greenColor);

            //textvalue
            long unknownPathRounded= Math.round(unknownPath);
            textvalue = unknownPathRounded + " " + unit;
            unknownConsumersTextValue.setText(textvalue);
            unknownConsumersTextValue.setTextColor(greenColor);
        }
    }

    /**
     * Shows DashboardAdapter.textForInfoScreen on the middle line; setViewData has already cleared
     * the other two lines.
     */
    public void setRestrictedHeader() {
        lineTwo.setText(DashboardAdapter.textForInfoScreen);
    }

    /**
     * Collects every current-energy-use attribute from the nodes of elements that have a node with
     * a non-zero ID and are not energy-flow headers (header subtype 5).
     */
    private ArrayList<Attribute> getAllCurrentEnergyUseAttributes() {

        ArrayList<Attribute> allConsumers = new ArrayList<>();
        ArrayList<Node> allNodes = new ArrayList<>();
        ArrayList<Attribute> allAttribute = new ArrayList<>();

        ArrayList<DashboardGroupElement> groupAndNodeElementList = dashboardGroupElements;

        // Get all noded which is to display
        for (DashboardGroupElement groupAndNodeElement : groupAndNodeElementList) {
            if (groupAndNodeElement.getNode() != null) {
                if (groupAndNodeElement.getNode().getNodeID() != 0) {
                    if (groupAndNodeElement.getHeaderSubType() != 5) {
                        allNodes.add(groupAndNodeElement.getNode());
                    }
                }

            }
        }

        // Get all Attribute which is to display
        for (Node node : allNodes) {
            ArrayList<Attribute> allAttributesPerNode = node.getAttributes();
            allAttribute.addAll(allAttributesPerNode);
        }

        // Get all Attribute which is to display
        for (Attribute attribute : allAttribute) {
            if (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentEnergyUse) {
                allConsumers.add(attribute);
            }
        }



        return allConsumers;
    }

    /**
     * Sort the active and not active attributes in two lists: allKnownConsumers, allUnknownConsumers
     * Check which consumer is active and which is not.
     * Return true, if at least one users is avtive
     * @param allConsumers
     * @return
     */
    private boolean checkForKnownUsers(ArrayList<Attribute> allConsumers) {
        boolean knownUseravtiv = false;
        for (Attribute consumer : allConsumers) {
            // Zero and negative values both go to allUnknownConsumers. The caller must create both
            // lists before calling.
            if (consumer.getCurrentValue() > 0) {
                knownUseravtiv = true;
                allKnownConsumers.add(consumer);
            } else {
                allUnknownConsumers.add(consumer);
            }
        }

        return knownUseravtiv;
    }

    /**
     * Swaps each of the three DrawViews for a new one: the old view is removed from its parent and
     * a new DrawView is added to the container found in detailView. The old views must still have
     * parents, and afterwards the fields point to the new views, which setEnergyFlowLayout then
     * configures.
     */
    public void invalidateDetailDrawViews(View detailView) {
        // Set and create the DrawView for the power load
        RelativeLayout powerloadLayout= (RelativeLayout) detailView.findViewById(R.id.energymanagement_energyflow_detail_powerload_drawview);
        ((ViewGroup)producedEnergy.getParent()).removeView(producedEnergy);
        // The new DrawView takes the place of the old one in the field.
        producedEnergy = new DrawView(activity);
        powerloadLayout.addView(producedEnergy);

        // Set and create the DrawView for the known consumers
        RelativeLayout knowUsersLayout = (RelativeLayout) detailView.findViewById(R.id.energymanagement_energyflow_used_energy_known_user_path_layout);
        ((ViewGroup)knownConsumers.getParent()).removeView(knownConsumers);
        knownConsumers = new DrawView(activity);
        knowUsersLayout.addView(knownConsumers);

        // Set and create the DrawView for the unknown consumers
        RelativeLayout unknownUsersLayout = (RelativeLayout) detailView.findViewById(R.id.energymanagement_energyflow_used_energy_unknown_user_path_layout);
        ((ViewGroup)unknownConsumers.getParent()).removeView(unknownConsumers);
        unknownConsumers = new DrawView(activity);
        unknownUsersLayout.addView(unknownConsumers);
    }

    // Returns true for every view type except 0, 1 and 200
    private boolean shouldViewCollaps(int viewType) {
        // Types 1 and 200 have factor 1, and a holder of type 0 keeps the default factor 1.0, so
        // none of them has a height change to animate back.
        return viewType != 1 && viewType != 200 && viewType != 0;
    }

    /**
     * Warema bundle controll row
     */
    public class WaremaBundleListViewHolder {
        public Button detailButton;
        LinearLayout controlParentLayout;

        public WaremaBundleListViewHolder(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            controlParentLayout = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.warema_bundle_control_layout);
        }
    }

    /**
     * Used by type 23; type 21 uses NodeListViewHolderImpulseControll, which looks up the same two
     * views.
     */
    public class NodeListViewHolderImpulseRelay {
        public Button detailButton;
        LinearLayout impulseParentLayout;

        public NodeListViewHolderImpulseRelay(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = (LinearLayout) viewHolder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    /**
     * Used by type 22: the detail button, two switch layouts and one impulse layout, all inside
     * the expandable area.
     */
    public class NodeListViewHolderImpulsePlug {
        RelativeLayout firstImpulseLayout;
        RelativeLayout firstSwitchLayout;
        RelativeLayout secondSwitchLayout;
        public Button detailButton;

        public NodeListViewHolderImpulsePlug(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            firstSwitchLayout = (RelativeLayout) viewHolder.expandableAreaLayout.findViewById(R.id.fist_switch_layout);
            secondSwitchLayout = (RelativeLayout) viewHolder.expandableAreaLayout.findViewById(R.id.second_switch_layout);
            firstImpulseLayout = (RelativeLayout) viewHolder.expandableAreaLayout.findViewById(R.id.first_impulse_layout);
        }
    }

    /**
     * Used by type 21.
     */
    public class NodeListViewHolderImpulseControll {
        public Button detailButton;
        LinearLayout impulseParentLayout;

        public NodeListViewHolderImpulseControll(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            impulseParentLayout = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    /**
     * Used by types 20, 24 and 25, which share one layout and one binding call.
     */
    public class NodelistViewHolderEntranceGateOpener {
        public Button detailButton;
        LinearLayout impulseParentLayout;
        RelativeLayout lightImpulseLayout;
        RelativeLayout openPartialImpulseLayout;
        ImageView lightImpulseImageview;
        ImageView openPartialImpulseImageview;
        TextView stateText;
        ImageView leftImageview;
        ImageView middleImageview;
        ImageView rightImageview;

        public NodelistViewHolderEntranceGateOpener(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            stateText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            leftImageview = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleImageview = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightImageview = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.right_imageview);
            impulseParentLayout = (LinearLayout) viewHolder.expandableAreaLayout.findViewById(R.id.impulse_control_parent_layout);
        }
    }

    /**
     * Used by type 19: a slider with its texts plus a spinner and its header text.
     */
    public class NodeListViewHolderBarrelRollWithSlider {
        public SeekBar slider;
        public Spinner spinner;
        public TextView spinnerHeaderText;
        public TextView sliderOneMin;
        public TextView sliderOneMax;
        public TextView sliderOneText;
        public Button detailButton;

        public NodeListViewHolderBarrelRollWithSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            spinnerHeaderText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            spinner = (Spinner) viewHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    /**
     * list_row_node_layout_spinner
     */
    public class NodeListViewHolderBarrelRoll {
        /**
         * The spinner's header text, passed to setViewControlsBarrelRoll as the last argument.
         */
        public TextView attributeNameText;
        public Spinner spinner;
        public Button detailButton;

        public NodeListViewHolderBarrelRoll(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            attributeNameText = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_spinner_text);
            spinner = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    /**
     * Used by type 17: one slider with its texts plus the spinner.
     */
    public class NodeListViewHolderSliderWithHeatingMode {
        public Spinner spinner;
        public SeekBar slider;
        public TextView sliderOneMin;
        public TextView sliderOneMax;
        public TextView sliderOneText;
        public Button detailButton;

        public NodeListViewHolderSliderWithHeatingMode(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            spinner = (Spinner) viewHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }

    /**
     * Used by type 16: two sliders, each with state, min and max texts, and the spinner.
     */
    public class NodeListViewHolderHeatingMode {
        public TextView sliderOneText;
        public SeekBar slider;
        public TextView sliderOneMin;
        public TextView sliderOneMax;
        public TextView sliderTwoText;
        public SeekBar sliderTwo;
        public TextView sliderTwoMinText;
        public TextView sliderTwoMaxText;
        public Spinner spinner;
        public Button detailButton;

        public NodeListViewHolderHeatingMode(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMax = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMin = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderTwo = (SeekBar) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            spinner = (Spinner) viewHolder.expandableAreaLayout.findViewById(R.id.spinner);
        }
    }


    /**
     * Used by type 15: switch, video view, fullscreen button, video layout and play icon.
     */
    public class NodeListViewHolderCamera {
        public TextView switchOneButtonText;
        public Switch switchOneButton;
        public CustomVideoView videoView;
        public Button fullScreen;
        public Button detailButton;
        public RelativeLayout videoViewLayout;
        public ImageView playIcon;

        public NodeListViewHolderCamera(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            videoView = (CustomVideoView) viewHolder.expandableAreaLayout.findViewById(R.id.videoView);
            fullScreen = (Button)  viewHolder.expandableAreaLayout.findViewById(R.id.activity_node_info_chart_fullscreen_button);
            videoViewLayout = (RelativeLayout)  viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_video_view);
            playIcon = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.videoView_play_button);
        }
    }


    /**
     * Used by type 14; the same views as NodeListViewHolderCamera plus three image views.
     */
    public class NodeListViewHolderCameraWithFloodLight {
        public TextView switchOneButtonText;
        public Switch switchOneButton;
        public CustomVideoView videoView;
        public Button fullScreen;
        public Button detailButton;
        public RelativeLayout videoViewLayout;
        public ImageView playIcon;
        ImageView leftImage;
        ImageView middleImage;
        ImageView rightImage;

        public NodeListViewHolderCameraWithFloodLight(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            videoView = (CustomVideoView) viewHolder.expandableAreaLayout.findViewById(R.id.videoView);
            fullScreen = (Button)  viewHolder.expandableAreaLayout.findViewById(R.id.activity_node_info_chart_fullscreen_button);
            videoViewLayout = (RelativeLayout)  viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_video_view);
            playIcon = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.videoView_play_button);
            leftImage = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleImage = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightImage = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.right_imageview);
        }
    }

    /**
     * Used by type 13: three buttons, their three image views and a state text.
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

        public NodeListViewHolderButtons(GroupAndNodeAndHomeegramsAbstarctViewHolder viewHolder) {
            detailButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            leftButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_left);
            rightButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_right);
            middleButton = (Button) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_middle);
            buttonsStateText = (TextView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            left = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_left);
            middle = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_middle);
            right = (ImageView) viewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_button_image_right);

        }
    }

    /**
     * Used by type 9: a switch and two sliders.
     */
    public class NodeListViewHolderSwitchSliderSlider{
        public Button detailButton, colorCircle;
        public TextView switchOneButtonText;
        public Switch switchOneButton;
        public TextView sliderOneText;
        public SeekBar slider;
        public TextView sliderOneMaxText;
        public TextView sliderOneMinText;
        public TextView sliderTwoText;
        public SeekBar sliderTwo;
        public TextView sliderTwoMaxText;
        public TextView sliderTwoMinText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public RelativeLayout layoutSliderTwo;

        public NodeListViewHolderSwitchSliderSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);

            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);

            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);

            // Looked up in the always-visible area, unlike the other views, because the colour
            // circle sits next to the name.
            colorCircle = (Button) holder.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);

            sliderTwo = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            layoutSliderTwo = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_layout);

            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }
    }

    /**
     * Used by type 8: switch, two sliders, favourite colours, colour picker and the colour circle.
     */
    public class NodeListViewHolderSwitchSliderSliderColorPicker{
        public Button colorPickerButton, detailButton, colorCircle;
        public LinearLayout radioButtonLayout;
        public TextView favColorsText;
        public TextView switchOneButtonText;
        public Switch switchOneButton;
        public TextView sliderOneText;
        public SeekBar slider;
        public TextView sliderOneMaxText;
        public TextView sliderOneMinText;
        public TextView sliderTwoText;
        public SeekBar sliderTwo;
        public TextView sliderTwoMaxText;
        public TextView sliderTwoMinText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public RelativeLayout layoutSliderTwo;

        public NodeListViewHolderSwitchSliderSliderColorPicker(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            colorPickerButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_colorpicker_button);
            radioButtonLayout = (LinearLayout) holder.expandableAreaLayout.findViewById(R.id.favorite_colors);

            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderOneMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
            sliderOneMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);

            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneButtonText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);

            colorCircle = (Button) holder.notExpandableAreaLayout.findViewById(R.id.customized_info_color_outter);

            favColorsText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_fav_colors_state_text);

            sliderTwo = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider_two);
            sliderTwoText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
            sliderTwoMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_min);
            sliderTwoMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_max);
            layoutSliderTwo = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_two_layout);

            switchOneOnText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_on);
            switchOneOffText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text_off);
        }

    }

    /**
     * Used by type 12. Its left, right and middle controls are RelativeLayouts, and the bind call
     * passes the image views instead of them.
     */
    public class NodeListViewHolderButtonsSliderSlatposition{
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView slatStateText;
        public TextView buttonsStateText;
        public RelativeLayout slatPostionLayout;
        public RelativeLayout smallSlatLayout;
        public RelativeLayout leftButton, rightButton, middleButton;
        ImageView leftButtonImageView, middleButtonImageView, rightButtonImageView;

        public NodeListViewHolderButtonsSliderSlatposition(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            leftButton = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.left_layout);
            rightButton = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.right_layout);
            middleButton = (RelativeLayout) holder.expandableAreaLayout.findViewById(R.id.middle_layout);
            leftButtonImageView = (ImageView) holder.expandableAreaLayout.findViewById(R.id.left_imageview);
            middleButtonImageView = (ImageView) holder.expandableAreaLayout.findViewById(R.id.middle_imageview);
            rightButtonImageView = (ImageView) holder.expandableAreaLayout.findViewById(R.id.right_imageview);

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

    /**
     * Used by type 10: a switch, a slider and the slat position views.
     */
    public class NodeListViewHolderSwitchSliderSlatposition{
        public Button detailButton;
        public SeekBar slider;
        public Switch switchOneButton;
        public TextView switchOneButtonText;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView slatStateText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;
        public RelativeLayout slatPostionLayout;
        public RelativeLayout smallSlatLayout;

        public NodeListViewHolderSwitchSliderSlatposition(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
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

    /**
     * Used by type 11: a slider with its texts, a state text and three image views.
     */
    public class NodeListViewHolderButtonsSlider{
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView buttonsStateText;
        ImageView left, middle, right;

        public NodeListViewHolderButtonsSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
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

    /**
     * Used by type 7: switch, one slider, favourite colours, colour picker and the colour circle.
     */
    public class NodeListViewHolderSwitchSliderColorPicker{
        public Button colorPickerButton, detailButton, colorCircle;
        public LinearLayout radioButtonLayout;
        public TextView favColorsText;
        public TextView switchOneText;
        public Switch switchOneButton;
        public TextView sliderOneText;
        public SeekBar slider;
        public TextView sliderOneMaxText;
        public TextView sliderOneMinText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;

        public NodeListViewHolderSwitchSliderColorPicker(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            colorPickerButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_colorpicker_button);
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

    /**
     * Used by type 6: one slider with its state, min and max texts.
     */
    public class NodeListViewHolderOneSlider{
        public Button detailButton;
        public SeekBar slider;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;

        public NodeListViewHolderOneSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            slider = (SeekBar) holder.expandableAreaLayout.findViewById(R.id.list_row_node_slider);
            sliderText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
            sliderMinText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_min);
            sliderMaxText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_slider_max);
        }
    }

    /**
     * Used by type 5: one switch with its on and off texts and one slider.
     */
    public class NodeListViewHolderSwitchAndSlider{
        public Button detailButton;
        public SeekBar slider;
        public Switch switchOneButton;
        public TextView switchOneText;
        public TextView sliderText;
        public TextView sliderMinText;
        public TextView sliderMaxText;
        public TextView switchOneOnText;
        public TextView switchOneOffText;

        public NodeListViewHolderSwitchAndSlider(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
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

    /**
     * Used by type 3: the detail button and one switch with its state text.
     */
    public class NodeListViewHolderOneSwitchButton{
        public Button detailButton;
        public Switch switchOneButton;
        public TextView switchOneText;

        public NodeListViewHolderOneSwitchButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        }
    }

    /**
     * Used by type 4: two switches, each with a state text.
     */
    public class NodeListViewHolderTwoSwitchButton{
        public Button detailButton;
        public Switch switchOneButton, switchTwoButton;
        public TextView switchOneText, switchTwoText;

        public NodeListViewHolderTwoSwitchButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
            switchOneButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_one_button);
            switchTwoButton = (Switch) holder.expandableAreaLayout.findViewById(R.id.list_row_node_switch_two_button);

            switchOneText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
            switchTwoText = (TextView) holder.expandableAreaLayout.findViewById(R.id.list_row_node_layout_toggle_button_two_state_text);
        }
    }

    public class HomeegramListViewHolderWithoutExpandArea{
        public HomeegramListViewHolderWithoutExpandArea() {
        }

    }

    /**
     * Used by type 201; type 202 adds the play button.
     */
    public class HomeegramListViewHolderOneSwitch {
        public Button detailButton;
        public ToggleButton switchOneButton;

        public HomeegramListViewHolderOneSwitch(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            switchOneButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);
        }
    }

    public class HomeegramListViewHolderOneSwitchAndOneButton{
        public Button detailButton;
        public Button playButton;
        public ToggleButton switchOneButton;

        public HomeegramListViewHolderOneSwitchAndOneButton(GroupAndNodeAndHomeegramsAbstarctViewHolder holder){
            detailButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_detail_button);
            playButton = (Button) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_play_button);
            switchOneButton = (ToggleButton) holder.expandableAreaLayout.findViewById(R.id.list_row_homeegram_switch_one);
        }
    }


    /**
     * Wraps one row. The constructor first finds the shared row views for the view type, then
     * creates the sub-holder for that type's expandable area and sets expandableLayoutFactor, the
     * multiple of the base height that the row grows to when expanded. The second switch relies on
     * the first having already set expandableAreaLayout.
     */
    public class GroupAndNodeAndHomeegramsAbstarctViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so setViewData can switch on the type without calling getItemViewType.
         */
        int viewType = 0;
        public LinearLayout rowViewLayout;
        public RelativeLayout rowLayout;
        public RelativeLayout expandableAreaLayout;
        public RelativeLayout notExpandableAreaLayout;
        public TextView nameText;
        public TextView valuesInfoText;
        public TextView nodesAndGroupsAndHomeegramsNamesText;
        public TextView detailInfosText;
        public ImageView alarmNotification;
        public ImageView mainIcon;
        public RelativeLayout detailPopupIcon;
        /**
         * Stays 1.0 for header, info and footer types, which the second switch does not list.
         */
        public float expandableLayoutFactor = 1.0f;

        //homeegram viewholder
        public HomeegramListViewHolderWithoutExpandArea homeegramListViewHolderWithoutExpandArea;
        public HomeegramListViewHolderOneSwitch homeegramListViewHolderOneSwitch;
        public HomeegramListViewHolderOneSwitchAndOneButton homeegramListViewHolderOneSwitchAndOneButton;

        //node viewholder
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

        public GroupAndNodeAndHomeegramsAbstarctViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            // bind the row views for the given view type
            switch (viewType){
                // Info rows keep their row layout for the note click handler and the arrow icon.
                case 100:
                    rowLayout = view.findViewById(R.id.activity_node_detail_icon_row_layout);
                    nameText = view.findViewById(R.id.activity_node_select_color_row_name_text);
                    valuesInfoText = view.findViewById(R.id.activity_node_select_color_row_value_text);
                    alarmNotification = view.findViewById(R.id.activity_node_select_color_row_arrow_icon);
                    break;
                case -13:
                    nameText = view.findViewById(R.id.activity_node_select_color_row_name_text);
                    valuesInfoText = view.findViewById(R.id.activity_node_select_color_row_value_text);
                    notExpandableAreaLayout = view.findViewById(R.id.activity_node_detail_icon_row_layout);
                    break;
                case -11:
                    nameText = view.findViewById(R.id.list_row_text_and_check_box_header_name_text);
                    break;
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
                    // Every node type finds the same shared views by ID, so each node layout must
                    // contain all of them.
                    rowViewLayout = view.findViewById(R.id.list_row_node_layout);
                    notExpandableAreaLayout = view.findViewById(R.id.list_row_node_not_expandable_layout);
                    notExpandableAreaLayout.setTag(0);
                    expandableAreaLayout = view.findViewById(R.id.list_row_node_expandable_area);
                    nameText = view.findViewById(R.id.list_row_node_name_text);
                    nodesAndGroupsAndHomeegramsNamesText = view.findViewById(R.id.list_row_node_group_homeegram_names_text);
                    detailInfosText = view.findViewById(R.id.list_row_node_detail_info_text);
                    alarmNotification = view.findViewById(R.id.list_row_alarm_icon_red);
                    mainIcon = view.findViewById(R.id.list_row_node_icon);
                    detailPopupIcon = view.findViewById(R.id.list_row_node_more_button);
                    // underlineBottom is an adapter field, so it ends up holding the line of the
                    // last created node or homeegram row.
                    underlineBottom = view.findViewById(R.id.list_row_node_separate_line_bottom);
                    break;
                case 200:
                case 201:
                case 202:
                    //homeegramViewholder
                    rowViewLayout = view.findViewById(R.id.list_row_homeegram_layout);
                    notExpandableAreaLayout = view.findViewById(R.id.list_row_homeegram_not_expandable_layout);
                    notExpandableAreaLayout.setTag(0);
                    expandableAreaLayout = view.findViewById(R.id.list_row_homeegram_expandable_area);
                    nameText = view.findViewById(R.id.list_row_homeegram_name_text);
                    nodesAndGroupsAndHomeegramsNamesText = view.findViewById(R.id.list_row_homeegram_group_node_homeegram_names_text);
                    detailInfosText = view.findViewById(R.id.list_row_homeegram_detail_info_text);
                    mainIcon = view.findViewById(R.id.list_row_homeegram_icon);
                    detailPopupIcon = view.findViewById(R.id.list_row_homeegram_more_button);
                    underlineBottom = view.findViewById(R.id.list_row_homeegram_separate_line_bottom);
                    break;
                case -16:
                    // -16 writes the adapter's lineOne, lineTwo and lineThree, so the header
                    // builders always draw into the most recently created text-header row.
                    lineOne = view.findViewById(R.id.dashboard_tile_onclick_first_line);
                    lineTwo = view.findViewById(R.id.dashboard_tile_onclick_second_line);
                    lineThree = view.findViewById(R.id.dashboard_tile_onclick_thrid_line);
                    break;
                case -19:
                    // -19 likewise replaces the adapter's energy-flow views and labels.
                    viewForDrawview = view;
                    producedEnergy = (DrawView) view.findViewById(R.id.energymanagement_energyflow_used_energy_powerload_path);
                    knownConsumers = (DrawView) view.findViewById(R.id.energymanagement_energyflow_used_energy_known_user_path);
                    unknownConsumers = (DrawView) view.findViewById(R.id.energymanagement_energyflow_used_energy_unknown_user_path);

                    producedEnergyTextValue = view.findViewById(R.id.energymanagement_energyflow_detail_powerload_textview);
                    knownConsumersTextValue = view.findViewById(R.id.energymanagement_energyflow_detail_known_consumer_textview);
                    unknownConsumersTextValue = view.findViewById(R.id.energymanagement_energyflow_detail_unknown_consumer_textview);
                    break;
                default:
                    break;
            }
            // create the holder for the expandable area and set its height factor
            switch (viewType){
                // With a 120 px base, type 2 (1.5) expands to 180, type 3 (2.6) to 312 and type 8
                // (6.1) to 732.
                case 1:
                    expandableLayoutFactor = 1.0f;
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
                    expandableLayoutFactor = 4f;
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
                case 14:
                    expandableLayoutFactor = 6.7f;
                    nodeListViewHolderCameraWithFloodlight = new NodeListViewHolderCameraWithFloodLight(this);
                    break;
                case 15:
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
                    expandableLayoutFactor = 3.0f;
                    nodeListViewHolderBarrelRoll = new NodeListViewHolderBarrelRoll(this);
                    break;
                case 19:
                    expandableLayoutFactor = 5.1f;
                    nodeListViewHolderBarrelRollWithSlider = new NodeListViewHolderBarrelRollWithSlider(this);
                    break;
                case 20:
                    expandableLayoutFactor = 5.7f;
                    nodelistViewHolderEnteranceGateOpener  = new NodelistViewHolderEntranceGateOpener(this);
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
                    expandableLayoutFactor = 7f;
                    nodeListViewHolderImpulseRelay = new NodeListViewHolderImpulseRelay(this);
                    break;
                case 24:
                    expandableLayoutFactor = 5.7f;
                    nodelistViewHolderEnteranceGateOpener = new NodelistViewHolderEntranceGateOpener(this);
                    break;
                case 25:
                    expandableLayoutFactor = 5.7f;
                    nodelistViewHolderEnteranceGateOpener = new NodelistViewHolderEntranceGateOpener(this);
                    break;
                case 26:
                    expandableLayoutFactor = 5f;
                    waremaBundleListViewHolder = new WaremaBundleListViewHolder(this);
                    break;
                case 200:
                    expandableLayoutFactor = 1f;
                    homeegramListViewHolderWithoutExpandArea = new HomeegramListViewHolderWithoutExpandArea();
                    break;
                case 201:
                    expandableLayoutFactor = 2.6f;
                    homeegramListViewHolderOneSwitch = new HomeegramListViewHolderOneSwitch(this);
                    break;
                case 202:
                    expandableLayoutFactor = 2.6f;
                    homeegramListViewHolderOneSwitchAndOneButton = new HomeegramListViewHolderOneSwitchAndOneButton(this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used by type 1, which has factor 1 and holds no views.
     */
    public class NodeListViewHolderWithoutExpandArea {
        public NodeListViewHolderWithoutExpandArea() {
        }
    }

    /**
     * Used by type 2, whose expandable area holds only the detail button.
     */
    public class NodeListViewHolderDetailButton {
        public Button detailButton;

        public NodeListViewHolderDetailButton(GroupAndNodeAndHomeegramsAbstarctViewHolder groupAndNodeAndHomeegramsAbstarctViewHolder) {
            detailButton = groupAndNodeAndHomeegramsAbstarctViewHolder.expandableAreaLayout.findViewById(R.id.list_row_node_detail_button);
        }
    }
}
