/*
 * Lets the user pick which receiver devices a plan should act on, then writes the chosen attribute
 * IDs back to the plan and sends it. On activity creation it loads the plan given by the "planID"
 * argument, marks nodes that already own the intent's "attributeIDs" as selected, and builds one
 * row list of nodes plus placeholder header rows. Wind-monitoring plans get a list split by
 * protocol; every other plan type gets an up/down versus slat-position list. Selection lives both
 * in selectedNodeIDs and in each Node's selected flag, and card clicks, selectAll and the search
 * listeners all change it. A websocket broadcast receiver, registered 500 ms after each resume,
 * waits for an update of this plan and then closes the screen or opens the next step.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.ScenarioDeviceAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectWindsensorFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioSelectActionFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Fragment arguments supply planType and planID, and the host intent supplies isDetailScreen and
 * attributeIDs. onActivityCreated must run before any listener fires, because it sets plan, which
 * the list builders, listeners and receiver all dereference.
 */
public class AddNewScenarioSelectReceiverFragment  extends Fragment {

    // VARS
    private View rootView;
    /**
     * Shown in place of the list, with the action button hidden, whenever no device qualifies or a
     * search matches nothing.
     */
    private RelativeLayout noDeviceLayout;
    private SearchView searchView;
    RecyclerView recommendedRecyclerView;
    FloatingActionButton actionButton;

    /**
     * Wind-monitoring candidates, split by protocol: nodes with Defines.CANodeProtocolWMS go to
     * recommendedDevices and all others to otherDevices. Both lists are emptied and refilled by
     * every rebuild and by every search.
     */
    private ArrayList<Node> recommendedDevices = new ArrayList<>();
    private ArrayList<Node> otherDevices = new ArrayList<>();
    /**
     * A node with only attribute 135 goes to nodesWithUpDown; a node with attribute 113, whether
     * or not it also has 135, goes to nodesWithSlatPosition. isUpDownNode and selectAll read these
     * lists to tell the two kinds apart.
     */
    private ArrayList<Node> nodesWithUpDown = new ArrayList<>(); //sun all Up down nodes
    private ArrayList<Node> nodesWithSlatPosition = new ArrayList<>(); //sun all slat position nodes

    /**
     * IDs of sun-mode candidates whose relevant attribute is already used by a sun automation; it
     * only decides which fallback text createSunDeviceList shows.
     */
    private ArrayList<Integer> inDifferentScenarios = new ArrayList<>();
    /**
     * Created by recommendedAdapter() once a row list with at least two rows exists; the search
     * listeners only notify it when it is non-null.
     */
    ScenarioDeviceAdapter recommendedAdapter = null;
    /**
     * Node IDs the user has picked; commitButton turns each one into an attribute ID. Entries are
     * removed with a boxed Integer so that remove(Object) is used and the ID is not taken as a
     * list index.
     */
    ArrayList<Integer> selectedNodeIDs = new ArrayList<>();
    /**
     * Public flag that selectAll reads to choose between selecting and deselecting every real row.
     */
    public boolean allSelect = false;
    public boolean showVariety = false;



    private BottomSheetDialog mBottomSheetDialog;
    /**
     * One handler shared by onResume and onPause, so that a registration still waiting in its
     * queue can be cancelled when the fragment pauses within the 500 ms delay.
     */
    private final Handler registerHandler = new Handler();
    private int planID;
    private int planType;
    private Plan plan;
    /**
     * 0 until profileCheck has shown the notice sheet once, then 1, so the protocol-mix notice
     * appears at most once for each instance of the fragment.
     */
    private int infoSheetShown = 0;
    ArrayList<Integer> selectedAttributeIDs = new ArrayList<>();
    /**
     * Node IDs that own the attribute IDs passed in the intent; the list builders use them to
     * start those nodes as selected.
     */
    ArrayList<Integer> alreadySelectedNodeIDs = new ArrayList<>();
    /**
     * Rows for the adapter: real nodes plus placeholder Nodes with IDs -2 and -3, which the code
     * marks as sticky headers. selectAll skips the placeholders by requiring an ID above zero.
     */
    ArrayList<Node> adapterList = new ArrayList<>();

    /**
     * Read from the host intent. Once the plan update comes back, true closes the activity and
     * false moves on to the next step.
     */
    boolean isDetailScreen = false;


    // components(helper array) for sun automations
    ArrayList<Node> helperArrayForSun = new ArrayList<>();
    /**
     * Used in sun mode only: the nodes, checkboxes and cards picked so far in the current group.
     * profileCheckForSun keeps them so it can reset all of them when the user switches between
     * up/down and slat nodes.
     */
    ArrayList<CheckBox> checkBoxArray = new ArrayList<>();
    ArrayList<MaterialCardView> helperCardViewArray = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; onActivityCreated looks up every view through the rootView set
        // here.
        rootView = inflater.inflate(R.layout.plan_select_wind_sensor, container, false);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Missing keys default to 0. getArguments() is dereferenced directly, so the fragment
        // needs an argument bundle.
        planType = getArguments().getInt("planType", 0);
        planID = getArguments().getInt("planID", 0);

        // The plan must exist in local data, because plan.getType() is called right below and
        // later without a null check.
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);

        try {
            // getIntegerArrayListExtra returns null when the extra is absent, and the null check
            // below relies on that to skip preselection. Any exception here only resets
            // isDetailScreen to false.
            isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);
            selectedAttributeIDs = getActivity().getIntent().getIntegerArrayListExtra("attributeIDs");

        } catch (Exception e) {
            e.printStackTrace();
            isDetailScreen = false;
        }


        searchView = (SearchView) rootView.findViewById(R.id.search_view);
        noDeviceLayout = (RelativeLayout) rootView.findViewById(R.id.no_device_layout);
        actionButton = (FloatingActionButton) rootView.findViewById(R.id.commit_button);

        // Must run before the list builders, because they read alreadySelectedNodeIDs to preselect
        // nodes already attached to the plan.
        if (selectedAttributeIDs != null) {
            getAlreadySelectedDevices();
        }


        removeFocus();

        // Wind-monitoring plans get the protocol-based list; every other plan type is handled as a
        // sun automation with the up/down versus slat list.
        if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {

            setInfoTexts(getString(R.string.SCENARIOS_SCREEN_EDIT_SENSOR_INFO), getString(R.string.GENERAL_RECEIVERSSEARCH));
            getDevicesForAdapter();

        } else {

            setInfoTexts(getString(R.string.SCENARIOS_SCREEN_EDIT_SUNRECEIVERS_INFO), getString(R.string.GENERAL_RECEIVERSSEARCH));

            getNodesForSunAutomation();
        }

        // Listeners are attached after the first list is built, because deviceSearch copies
        // adapterList at this moment as its search pool.
        commitButton();
        deviceSearch();

    }

    private void setInfoTexts(final String infoText, String hintText) {

        ((TextView) rootView.findViewById(R.id.info_text)).setText(infoText);
        searchView.setQueryHint(hintText);
    }

    /**
     * setIconified(false) keeps the search field expanded, while clearFocus and hiding the
     * keyboard stop it from taking input when the screen opens or resumes. getCurrentFocus() can
     * be null, and the catch absorbs the resulting exception.
     */
    private void removeFocus(){
        if(searchView != null) {
            searchView.setFocusable(false);
            searchView.setIconified(false);
            searchView.clearFocus();

            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
        }
    }

    /**
     * The sheet is built and shown only on API 23 and later. On older versions nothing appears,
     * but profileCheck still records the notice as shown.
     */
    public void showInfoText() {
        if (Build.VERSION.SDK_INT >= 23) {
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            View sheetView = this.getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
            mBottomSheetDialog.setContentView(sheetView);

            mBottomSheetDialog.show();
            setTexts(sheetView);
        }
    }

    /**
     * Reuses a general bottom-sheet layout for a notice: it sets the info icon and texts, hides
     * the button icon and restyles the main button with black fill and white text. The button only
     * cancels the dialog.
     */
    private void setTexts(View v) {
        ImageView image = v.findViewById(R.id.bottomsheet_icon);
        TextView title = v.findViewById(R.id.bottomsheet_title);
        TextView text = v.findViewById(R.id.bottomsheet_description);



        image.setBackground(getResources().getDrawable(R.drawable.icon_info_notification));


        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(getString(R.string.GENERAL_NOTICE));
        text.setText(getString(R.string.SCENARIOS_SCREEN_EDIT_RECEIVER_RECOMMENDED_INFO_TEXT));

        LinearLayout button = v.findViewById(R.id.homee_setup_main_button_layout);
        int colorFilter = getResources().getColor(R.color.black);
        Drawable bgServices = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        // SRC_ATOP paints black only where the shape drawable already has pixels, so the button
        // keeps its outline and changes only its colour.
        bgServices.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
        button.setBackground(bgServices);
        ImageView buttonLogo = v.findViewById(R.id.homee_setup_main_button_icon);
        buttonLogo.setVisibility(View.INVISIBLE);
        TextView buttonText = v.findViewById(R.id.homee_setup_main_button_text);
        buttonText.setTextColor(getResources().getColor(R.color.white));
        buttonText.setText(getString(R.string.GENERAL_CONFIRM));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.cancel();
            }
        });

    }

    /**
     * Maps each attribute ID from the intent to the node that owns it, skipping attributes no
     * longer in local data. Two attributes on one node add that node ID twice; readers only use
     * contains, so the result is the same.
     */
    private void getAlreadySelectedDevices() {

        for (int attributeID: selectedAttributeIDs) {
            Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);

            if (attribute != null) {
                alreadySelectedNodeIDs.add(attribute.getNodeID());
            }
        }
    }


    /**
     * Wind-monitoring path: collects every profile-eligible node with attribute 135 or 113,
     * skipping nodes whose attribute is already used by a scenario unless the node is preselected
     * for this plan. Example: a WMS node whose 135 attribute sits in another scenario is dropped,
     * but the same node listed in the intent's attributeIDs is kept and starts selected.
     */
    private void getDevicesForAdapter() {

        noDeviceLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);

        ArrayList<Integer> attributeIDs = new ArrayList<>();

        ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();

        boolean recommendedDevicesShowed = false;

        //get all Scenarios.
        ArrayList<Plan> allSunAutomations = PlanManager.getScenarios(APILocalData.getAPILocalDataReference(getContext()).getPlans());

        //get all Attribute IDs from these Scenarios
        for (Plan p : allSunAutomations) {
            // Gathers the attribute IDs of every plan that PlanManager.getScenarios returns. A
            // node whose chosen attribute is in this list counts as in use.
            if (p.getAttributeIDs().size() > 0) {
                attributeIDs.addAll(p.getAttributeIDs());
            }
        }

        for (Node dev : nodes) {

            if (dev != null) {
                if (PlanManager.scenarioNodeProfileCheck(dev)) {

                    // When a node has both attributes, the if/else-if chains below decide on the
                    // 135 attribute and ignore the 113 one.
                    Attribute generalSingleSensorAttribute = Functions.getSpecialAttribute(dev, 135);
                    Attribute antiSunSensorAttribute = Functions.getSpecialAttribute(dev, 113);


                    if (generalSingleSensorAttribute != null || antiSunSensorAttribute != null) {
                        if (dev.getProtocol() == Defines.CANodeProtocolWMS) {

                            if (generalSingleSensorAttribute != null) {

                                // A node is kept if its attribute is free or if the node is
                                // preselected. The inner test then sets its flag and records its
                                // ID once, so its card starts checked.
                                if (!attributeIDs.contains(generalSingleSensorAttribute.getAttributeID()) || (alreadySelectedNodeIDs.contains(dev.getNodeID())) ) {
                                    if (alreadySelectedNodeIDs.contains(dev.getNodeID())) {
                                        dev.setSelected(true);
                                        if (!selectedNodeIDs.contains(dev.getNodeID())) {
                                            selectedNodeIDs.add(dev.getNodeID());
                                        }
                                    }

                                    recommendedDevices.add(dev);
                                    recommendedDevicesShowed = true;
                                }

                            } else if (antiSunSensorAttribute != null) {

                                if (!attributeIDs.contains(antiSunSensorAttribute.getAttributeID()) || (alreadySelectedNodeIDs.contains(dev.getNodeID())) ) {
                                    if (alreadySelectedNodeIDs.contains(dev.getNodeID())) {
                                        dev.setSelected(true);
                                        if (!selectedNodeIDs.contains(dev.getNodeID())) {
                                            selectedNodeIDs.add(dev.getNodeID());
                                        }
                                    }

                                    recommendedDevices.add(dev);
                                    recommendedDevicesShowed = true;
                                }
                            }

                        } else {

                            // Same rules as the WMS branch, but nodes go to otherDevices and do
                            // not set recommendedDevicesShowed.
                            if (generalSingleSensorAttribute != null) {

                                if (!attributeIDs.contains(generalSingleSensorAttribute.getAttributeID()) || (alreadySelectedNodeIDs.contains(dev.getNodeID()))) {
                                    if (alreadySelectedNodeIDs.contains(dev.getNodeID())) {
                                        dev.setSelected(true);
                                        if (!selectedNodeIDs.contains(dev.getNodeID())) {
                                            selectedNodeIDs.add(dev.getNodeID());
                                        }
                                    }

                                    otherDevices.add(dev);
                                }

                            } else if (antiSunSensorAttribute != null) {

                                if (!attributeIDs.contains(antiSunSensorAttribute.getAttributeID()) || (alreadySelectedNodeIDs.contains(dev.getNodeID())) ) {
                                    if (alreadySelectedNodeIDs.contains(dev.getNodeID())) {
                                        dev.setSelected(true);
                                        if (!selectedNodeIDs.contains(dev.getNodeID())) {
                                            selectedNodeIDs.add(dev.getNodeID());
                                        }
                                    }

                                    otherDevices.add(dev);
                                }
                            }
                        }
                    }
                }
            }
        }

        // An empty result is always reported with the all-in-use text, even when no node has
        // either attribute.
        if (recommendedDevices.size() <= 0 && otherDevices.size() <= 0 ) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.no_device_layout_text)).setText(getString(R.string.SCENARIOS_SCREEN_EDIT_RECEIVERS_FALLBACK_ALLINUSE));


        } else {


            // A section begins with placeholder rows: an ID -2 Node carrying the plan type as cube
            // type (favorite 1 in the recommended section) and an ID -3 Node. Example: 2
            // recommended and 1 other device give [-2 fav, -3, R1, R2, -2, O1], six rows.
            if (recommendedDevices.size() > 0 ) {
                Node n = new Node();
                n.setNodeID(-2);
                n.setFavorite(1);
                n.setCubeType(plan.getType());

                adapterList.add(n); // for sticky header


                Node n2 = new Node();
                n2.setNodeID(-3);
                adapterList.add(n2);

                recommendedDevicesShowed = true;
                adapterList.addAll(recommendedDevices);

            }

            if (otherDevices.size() > 0) {

                // With no recommended section, an ID -3 row comes first, so an others-only list is
                // [-3, -2, O1]. This reverses the placeholder order used by the recommended
                // section.
                if (!recommendedDevicesShowed) { // if is Empty then there was no item
                    Node n = new Node(); // to add something to recycler view list to show the sticky header.
                    n.setNodeID(-3);
                    adapterList.add(n);
                }

                if (otherDevices.size() > 0) {
                    //only for show with sticky item otherwise play in this case the name of the sticky header.
                    Node n1 = new Node();
                    n1.setNodeID(-2);
                    n1.setCubeType(plan.getType());
                    adapterList.add(n1);
                }

                adapterList.addAll(otherDevices);


            }

            // Any section adds at least two placeholder rows, so this test passes whenever either
            // list had a device.
            if (adapterList.size() >= 2) {
                recommendedAdapter(adapterList);
            }
        }
    }

    /**
     * Builds a new adapter over the given rows and installs it, replacing any earlier one. A click
     * on a selected card removes the node and strokes the card white. A click on an unselected
     * card strokes it in the cube-type colour, then selects it directly in wind mode or passes it
     * to profileCheckForSun otherwise.
     */
    private void recommendedAdapter(ArrayList<Node> data) {

        recommendedRecyclerView = (RecyclerView) rootView.findViewById(R.id.recommended_recyclerview);
        recommendedRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recommendedRecyclerView.setLayoutManager(manager);
        recommendedRecyclerView.setItemAnimator(new DefaultItemAnimator());

        recommendedAdapter =
                new ScenarioDeviceAdapter(getContext(), data, null, this, null, plan.getType(), new ScenarioDeviceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Node node, MaterialCardView cardView, ArrayList<MaterialCardView> cardviews) {

                        int defaultColor = getResources().getColor(R.color.white);
                        int nodeColor = HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getContext());

                        if (cardView != null) {

                            LinearLayout parentLayout = (LinearLayout) cardView.getParent();
                            CheckBox checkbox = parentLayout.findViewById(R.id.checkbox);
                            ControlColorManager.setCheckBoxWithColor(checkbox, getContext(), nodeColor);

                            // The tag is cast and unboxed, so it must be a non-null Integer. Its
                            // presence in selectedNodeIDs decides whether this click deselects or
                            // selects.
                            int cardViewCubeOrProductId = (int) cardView.getTag();

                            if (selectedNodeIDs.contains(cardViewCubeOrProductId)) {

                                cardView.setStrokeColor(defaultColor);
                                cardView.setStrokeWidth(8);
                                node.setSelected(false);
                                selectedNodeIDs.remove((Integer) cardViewCubeOrProductId);
                                checkbox.setChecked(false);


                            } else {

                                cardView.setStrokeColor(nodeColor);
                                cardView.setStrokeWidth(8);


                                // Wind mode accepts any mix of receivers and only warns afterwards
                                // about protocols; sun mode instead keeps each selection to one
                                // kind of node.
                                if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {

                                    selectedNodeIDs.add(node.getNodeID());
                                    checkbox.setChecked(true);
                                    node.setSelected(true);

                                    profileCheck();

                                } else {
                                    profileCheckForSun(node, checkbox, cardView, defaultColor, nodeColor);
                                }
                            }
                        }
                    }
                });

        recommendedRecyclerView.setAdapter(recommendedAdapter);
    }

    /**
     * Sun path: empties both kind lists, sorts every local node into them through
     * checkIfNodeCanBeUsedForSun, then builds the rows from them.
     */
    private void getNodesForSunAutomation() {

        if (nodesWithUpDown != null && nodesWithUpDown.size() > 0) {
            nodesWithUpDown.clear();
        }

        if (nodesWithSlatPosition != null && nodesWithSlatPosition.size() > 0) {
            nodesWithSlatPosition.clear();
        }

        ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();

        for (Node node : nodes) {
            checkIfNodeCanBeUsedForSun(node);
        }



        createSunDeviceList();

    }

    /**
     * Sorts one node for sun automations and records whether it is taken. The IDs of all
     * sun-automation attributes are recomputed on every call. Only-135 nodes are tested on 135.
     * Nodes with both attributes are tested on 135 but listed as slat. Only-113 nodes are tested
     * on 113. Example: a node with both attributes whose 135 attribute is in use goes to
     * inDifferentScenarios even if its 113 attribute is free.
     */
    private void checkIfNodeCanBeUsedForSun(Node node) {

        ArrayList<Plan> allSunAutomations = PlanManager.getSunAutomations(APILocalData.getAPILocalDataReference(getContext()).getPlans());
        ArrayList<Integer> attributeIDs = new ArrayList<>();

        //get all Attribute IDs
        for (Plan p : allSunAutomations) {
            attributeIDs.addAll(p.getAttributeIDs());
        }

        if (node != null && PlanManager.scenarioNodeProfileCheck(node)) {

            Attribute upDownAdjustmentAttribute = Functions.getSpecialAttribute(node, 135); // deviceType has these Attributes for Up/down function
            Attribute slatPositionAttribute = Functions.getSpecialAttribute(node, 113); // deviceType has these Attributes for tiltfunction


            if (upDownAdjustmentAttribute != null && slatPositionAttribute == null) {

                if (alreadySelectedNodeIDs.contains(node.getNodeID()) ) {
                    node.setSelected(true);
                    if (!selectedNodeIDs.contains(node.getNodeID())) {
                        selectedNodeIDs.add(node.getNodeID());
                    }
                }

                if (!attributeIDs.contains(upDownAdjustmentAttribute.getAttributeID())) {
                    nodesWithUpDown.add(node);
                } else {
                    inDifferentScenarios.add(node.getNodeID());
                }


            } else if (upDownAdjustmentAttribute != null && slatPositionAttribute != null) {

                if (alreadySelectedNodeIDs.contains(node.getNodeID()) ) {
                    node.setSelected(true);
                    if (!selectedNodeIDs.contains(node.getNodeID())) {
                        selectedNodeIDs.add(node.getNodeID());
                    }
                }

                if (!attributeIDs.contains(upDownAdjustmentAttribute.getAttributeID())) {
                    nodesWithSlatPosition.add(node);
                } else
                    inDifferentScenarios.add(node.getNodeID());


            } else if (slatPositionAttribute != null) {

                if (alreadySelectedNodeIDs.contains(node.getNodeID())) {
                    node.setSelected(true);
                    if (!selectedNodeIDs.contains(node.getNodeID())) {
                        selectedNodeIDs.add(node.getNodeID());
                    }
                }

                if (!attributeIDs.contains(slatPositionAttribute.getAttributeID())) {
                    nodesWithSlatPosition.add(node);
                } else
                    inDifferentScenarios.add(node.getNodeID());
            }
        }
    }

    /**
     * Builds the sun rows: an up/down section first, then a slat section, each opening with an ID
     * -2 row carrying the plan type and an ID -3 row. The up/down -2 row has favorite 1, and the
     * slat -3 row also gets a profile from Defines.
     */
    private void createSunDeviceList() {

        if (nodesWithUpDown.size() <= 0 && nodesWithSlatPosition.size() <= 0) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);

            TextView noDeviceTextView = (TextView) rootView.findViewById(R.id.no_device_layout_text);

            // Both lists are empty on this branch, so the text depends only on whether a candidate
            // was rejected as in use: if one was, the all-in-use text appears; if none was, the
            // no-result text appears.
            if (nodesWithUpDown.size() == 0 &&  nodesWithSlatPosition.size() == 0 &&  inDifferentScenarios.size() >0) { //if all in different scenarios
                noDeviceTextView.setText(getString(R.string.SCENARIOS_SCREEN_EDIT_RECEIVERS_FALLBACK_ALLINUSE));
            } else {
                noDeviceTextView.setText(getString(R.string.GENERAL_SEARCH_NORESULT));
            }


        } else {

            if (nodesWithUpDown.size() > 0) {
                Node n = new Node();
                n.setNodeID(-2);
                n.setFavorite(1);
                n.setCubeType(plan.getType());
                adapterList.add(n); // for sticky header


                Node n2 = new Node();
                n2.setNodeID(-3);
                adapterList.add(n2);

                adapterList.addAll(nodesWithUpDown);
            }

            if (nodesWithSlatPosition.size() > 0) {
                Node n = new Node();
                n.setNodeID(-2);
                n.setCubeType(plan.getType());
                adapterList.add(n); // for sticky header


                Node n2 = new Node();
                n2.setNodeID(-3);
                n2.setProfile(Defines.CANodeProfileHomee);
                adapterList.add(n2);

                adapterList.addAll(nodesWithSlatPosition);
            }

            if (adapterList.size() >= 2) {
                recommendedAdapter(adapterList);
            }
        }
    }

    /**
     * Keeps one sun selection to a single kind of node. The first pick starts the group, and a
     * pick of the same kind as the group's first node joins it. A pick of the other kind unchecks
     * every stored node, checkbox and card, empties selectedNodeIDs and starts a new group with
     * only that node. Example: up/down A, up/down B, then slat C leaves only C selected.
     */
    private void profileCheckForSun(Node node, CheckBox checkbox, MaterialCardView cardView, int defaultColor, int nodeColor) {

        // Every clicked checkbox and card is recorded, including those that just join the group,
        // so that a later switch of kind can restyle all of them.
        checkBoxArray.add(checkbox);
        helperCardViewArray.add(cardView);


        if (helperArrayForSun.size() == 0) {
            helperArrayForSun.add(node);
            selectedNodeIDs.add(node.getNodeID());
            checkbox.setChecked(true);
            node.setSelected(true);

        } else {

            boolean upDown = isUpDownNode(helperArrayForSun.get(0));
            boolean upDown2 = isUpDownNode(node);


            if (upDown && upDown2) { // both are can be selected together
                helperArrayForSun.add(node);
                selectedNodeIDs.add(node.getNodeID());
                checkbox.setChecked(true);
                node.setSelected(true);

            } else if (!upDown && !upDown2) {// both are can be selected together
                helperArrayForSun.add(node);
                selectedNodeIDs.add(node.getNodeID());
                checkbox.setChecked(true);
                node.setSelected(true);

            } else {

                // it must be different type than the previous selected ones.
                // clean the array from old ones
                for (Node n : helperArrayForSun) {
                    n.setSelected(false);
                }

                for (CheckBox c : checkBoxArray) {
                    c.setChecked(false);
                }

                for (MaterialCardView m : helperCardViewArray) {
                    m.setStrokeColor(defaultColor);
                    m.setStrokeWidth(8);
                }

                helperArrayForSun.clear();
                selectedNodeIDs.clear();

                //add new object to the cleared array and change the layout
                helperArrayForSun.add(node);
                selectedNodeIDs.add(node.getNodeID());
                checkbox.setChecked(true);
                node.setSelected(true);
                cardView.setStrokeColor(nodeColor);
                cardView.setStrokeWidth(8);
            }
        }
    }

    /**
     * Returns false only for a node that is in nodesWithSlatPosition and not in nodesWithUpDown. A
     * node in neither list counts as up/down.
     */
    private boolean isUpDownNode(Node node) {

        if (nodesWithUpDown.contains(node)) {
            return true;
        } else return !nodesWithSlatPosition.contains(node);// if not contain

    }

    /**
     * nodeList is copied from adapterList once, when the listener is installed. Both listeners
     * filter that initial set, whatever adapterList holds later.
     */
    private void deviceSearch() {

        searchView.setQueryHint(getString(R.string.GENERAL_RECEIVERSSEARCH));

        ArrayList<Node> nodeList = new ArrayList<>();

        nodeList.addAll(adapterList);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                actionButton.setVisibility(View.VISIBLE);
                noDeviceLayout.setVisibility(View.GONE);


                // An empty submitted query rebuilds the full list from local data. Any other query
                // empties the two wind lists and filters each snapshot node whose name contains
                // the query.
                if (query.length() == 0) {
                    if (recommendedDevices != null && recommendedDevices.size() > 0) {
                        recommendedDevices.clear();
                    }

                    if (otherDevices != null && otherDevices.size() > 0) {
                        otherDevices.clear();
                    }

                    if (adapterList != null && adapterList.size() > 0) {
                        adapterList.clear();
                    }

                    if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                        getDevicesForAdapter();
                    } else {
                        getNodesForSunAutomation();
                    }

                } else {

                    recommendedDevices.clear();
                    otherDevices.clear();

                    for (Node node : nodeList) {

                        // Unlike onQueryTextChange, this compares the stored name as it is,
                        // without decoding, so the match is case-sensitive.
                        if (node.getName().contains(query) )  {
                            if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                                filterNode(node);
                            } else {
                                filterNodeSun(node);
                            }
                        }
                    }

                    if (adapterList != null && adapterList.size() > 0) {
                        actionButton.setVisibility(View.VISIBLE);
                        noDeviceLayout.setVisibility(View.GONE);
                    } else {
                        noDeviceLayout.setVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.GONE);
                        ((TextView) rootView.findViewById(R.id.no_device_layout_text)).setText(getString(R.string.GENERAL_SEARCH_NORESULT));
                    }

                    if (recommendedAdapter != null) {
                        recommendedAdapter.notifyDataSetChanged();
                    }
                }


                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                actionButton.setVisibility(View.VISIBLE);

                if (recommendedDevices != null && recommendedDevices.size() > 0) {
                    recommendedDevices.clear();
                }

                if (otherDevices != null && otherDevices.size() > 0) {
                    otherDevices.clear();
                }

                if (nodesWithUpDown != null && nodesWithUpDown.size() > 0) {
                    nodesWithUpDown.clear();
                }

                if (nodesWithSlatPosition != null && nodesWithSlatPosition.size() > 0) {
                    nodesWithSlatPosition.clear();
                }

                if (adapterList != null && adapterList.size() > 0) {
                    adapterList.clear();
                }


                //SEEK
                if (query.length() == 0) {

                    if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                        getDevicesForAdapter();
                    } else {
                        getNodesForSunAutomation();
                    }

                } else {

                    for (Node node : nodeList) {

                        // The name goes through Functions.decodeUTF, and both sides are
                        // lowercased, so the match ignores case. Example: the query "Kit" matches
                        // a node named "kitchen blind".
                        String finalNodeName = Functions.decodeUTF(node.getName()).toLowerCase();

                        if (finalNodeName.contains(query.toLowerCase()) || finalNodeName.equalsIgnoreCase(query.toLowerCase())) {
                            if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {

                                filterNode(node);

                            } else {
                                filterNodeSun(node);
                            }
                        }
                    }

                    if (adapterList != null && adapterList.size() > 0) {
                        actionButton.setVisibility(View.VISIBLE);
                        noDeviceLayout.setVisibility(View.GONE);
                    } else {
                        noDeviceLayout.setVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.GONE);
                        ((TextView) rootView.findViewById(R.id.no_device_layout_text)).setText(getString(R.string.GENERAL_SEARCH_NORESULT));
                    }

                    if (recommendedAdapter != null) {
                        recommendedAdapter.notifyDataSetChanged();
                    }

                }
                return false;
            }
        });
    }

    /**
     * Puts one matched node into recommendedDevices or otherDevices by protocol if it has
     * attribute 135 or 113, then rebuilds adapterList from both lists. The lists grow across calls
     * within one search while adapterList is cleared each time, so after the last call the rows
     * hold every match. Header rows here carry no cube type, and no in-use test is made, because
     * candidates come from the already filtered snapshot.
     */
    private void filterNode(Node node) {

        if (adapterList != null && adapterList.size() > 0) {
            adapterList.clear();
        }


        boolean recommendedDevicesShowed = false;

        Attribute generalSingleSensorAttribute = Functions.getSpecialAttribute(node, 135);
        Attribute antiSunSensorAttribute = Functions.getSpecialAttribute(node, 113);

        if (node.getProtocol() == Defines.CANodeProtocolWMS) {

            if (generalSingleSensorAttribute != null) {
                recommendedDevices.add(node);
            } else if (antiSunSensorAttribute != null) {
                recommendedDevices.add(node);
            }

        } else {

            if (generalSingleSensorAttribute != null) {
                otherDevices.add(node);
            } else if (antiSunSensorAttribute != null) {
                otherDevices.add(node);
            }
        }


        if (recommendedDevices.size() > 0 || otherDevices.size() > 0) {

            if (recommendedDevices.size() > 0 ) {
                Node n = new Node();
                n.setNodeID(-2);
                n.setFavorite(1);
                adapterList.add(n); // for sticky header


                Node n2 = new Node();
                n2.setNodeID(-3);
                adapterList.add(n2);

                recommendedDevicesShowed = true;
                adapterList.addAll(recommendedDevices);

            }

            if (otherDevices.size() > 0) {

                if (!recommendedDevicesShowed) { // if is Empty then there was no item
                    Node n = new Node(); // to add something to recycler view list to show the sticky header.
                    n.setNodeID(-3);
                    adapterList.add(n);
                }

                if (otherDevices.size() > 0) {
                    //only for show with sticky item otherwise play in this case the name of the sticky header.
                    Node n1 = new Node();
                    n1.setNodeID(-2);
                    adapterList.add(n1);
                }

                adapterList.addAll(otherDevices);


                if (adapterList != null && adapterList.size() > 0) {
                    actionButton.setVisibility(View.VISIBLE);
                    noDeviceLayout.setVisibility(View.GONE);
                } else {
                    noDeviceLayout.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    ((TextView) rootView.findViewById(R.id.no_device_layout_text)).setText(getString(R.string.GENERAL_SEARCH_NORESULT));
                }
            }
        }
    }

    /**
     * Sun version of the filter: sorts the node into one of the kind lists, which grow across
     * matches, then rebuilds all rows through createSunDeviceList. If nothing has fit either list,
     * adapterList stays empty and the listener shows the no-result layout.
     */
    private void filterNodeSun(Node node) {

        if (adapterList != null && adapterList.size() > 0) {
            adapterList.clear();
        }



        checkIfNodeCanBeUsedForSun(node);

        if ((nodesWithUpDown != null && nodesWithUpDown.size() > 0) || (nodesWithSlatPosition != null && nodesWithSlatPosition.size() > 0)) {
            createSunDeviceList();
        }
    }

    private void hideSoftKeyboardForSearchview(SearchView searchView) {
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    /**
     * Turns each selected node into one attribute ID, preferring 135 over 113 as the list builders
     * do, stores the IDs on the plan and sends the plan with the current simulation-mode flag.
     * Nodes with neither attribute contribute nothing, and with no selection the click does
     * nothing. The result comes back later through the websocket receiver, not here.
     */
    private void commitButton() {

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<Integer> attributeIDs = new ArrayList<>();

                if (selectedNodeIDs.size() > 0) {

                    for (int id : selectedNodeIDs) {
                        Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(id);

                        Attribute generalSingleSensorAttribute = Functions.getSpecialAttribute(node, 135);
                        Attribute antiSunSensorAttribute = Functions.getSpecialAttribute(node, 113);

                        if (generalSingleSensorAttribute != null) {
                            attributeIDs.add(generalSingleSensorAttribute.getAttributeID());
                        } else if (antiSunSensorAttribute != null) {
                            attributeIDs.add(antiSunSensorAttribute.getAttributeID());
                        }
                    }

                    // Replaces the plan's whole attribute list, so deselected devices leave the
                    // plan.
                    plan.setAttributeIDs(attributeIDs);

                    APICoreCommunication.getAPIReference(getContext()).updatePlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());

                }
            }
        });
    }

    /**
     * Public hooks for restyling a card. Selected uses the cube type's colour with stroke width 8,
     * and not selected uses white with stroke 0. Both find the checkbox through the card's parent,
     * which must be a LinearLayout.
     */
    public void setLayoutSelected(MaterialCardView cardView, int cubeType) {

        int nodeTypeColor = HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(cubeType, getContext());
        LinearLayout parentLayout = (LinearLayout) cardView.getParent();
        CheckBox checkbox = parentLayout.findViewById(R.id.checkbox);
        ControlColorManager.setCheckBoxWithColor(checkbox, getContext(), nodeTypeColor);

        cardView.setStrokeColor(nodeTypeColor);
        cardView.setStrokeWidth(8);
        checkbox.setChecked(true);

    }

    public void setLayoutNotSelected(MaterialCardView cardView) {

        int defaultColor = getContext().getResources().getColor(R.color.white);
        LinearLayout parentLayout = (LinearLayout) cardView.getParent();
        CheckBox checkbox = parentLayout.findViewById(R.id.checkbox);
        ControlColorManager.setCheckBoxWithColor(checkbox, getContext(), defaultColor);
        cardView.setStrokeColor(defaultColor);
        cardView.setStrokeWidth(0);
        checkbox.setChecked(false);

    }

    /**
     * Applies allSelect to every row of the adapter with an ID above zero, which skips the
     * placeholders. In sun mode, cubeType 1 selects only slat nodes and any other value only
     * up/down nodes, so one kind stays per selection. With allSelect false, every real row is
     * deselected. recommendedAdapter must already exist.
     */
    public void selectAll(int cubeType) {


        for (Node n : recommendedAdapter.getNodes()) {

            if (n.getNodeID() > 0) {

                if (allSelect == true) {
                    if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {

                        n.setSelected(true);
                        if (!selectedNodeIDs.contains(n.getNodeID())) {
                            selectedNodeIDs.add(n.getNodeID());
                        }

                    } else {

                        if (cubeType == 1) {

                            if (nodesWithSlatPosition.contains(n)) {

                                if (!selectedNodeIDs.contains(n.getNodeID())) {
                                    selectedNodeIDs.add(n.getNodeID());
                                }
                                n.setSelected(true);
                            }


                        } else {

                            if (nodesWithUpDown.contains(n)) {

                                if (!selectedNodeIDs.contains(n.getNodeID())) {
                                    selectedNodeIDs.add(n.getNodeID());
                                }
                                n.setSelected(true);
                            }
                        }
                    }

                } else {

                    n.setSelected(false);

                    if (selectedNodeIDs.contains(n.getNodeID())) {
                        selectedNodeIDs.remove((Integer) n.getNodeID());
                    }
                }
            }
        }

        // Only a wind-mode select-all can add receivers with new protocols, so only it needs the
        // protocol check.
        if (allSelect && plan.getType() == Defines.CAPlanTypeWindMonitoring) {

            profileCheck();
        }

        recommendedAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the protocol-mix notice once when the chosen receivers conflict. Without a wind-alarm
     * attribute on the plan, it warns as soon as the selection spans two protocols. With one, it
     * warns only if the sensor's node uses Defines.CANodeProtocolWMS and a selected node differs.
     * Example: a WMS sensor with a WMS and a non-WMS receiver shows the sheet, but a non-WMS
     * sensor never does.
     */
    private void profileCheck() { // with wind sensor

        ArrayList<Integer> profiles = new ArrayList<>();

        // PlanManager.getWindAlarmEvent must return a non-null event; its first attribute ID is
        // taken as the wind sensor.
        PlanEvent event = PlanManager.getWindAlarmEvent(plan);

        if (event.getAttributeIDs().size() <= 0) {
            for (int id : selectedNodeIDs) {

                Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(id);

                if (node != null) {

                    if (!profiles.contains(node.getProtocol())) {
                        profiles.add(node.getProtocol());

                        // Two distinct protocols are enough for the notice, so the loop stops at
                        // the first conflict.
                        if (profiles.size() > 1) {
                            if (infoSheetShown == 0) {
                                showInfoText();
                                infoSheetShown = 1;
                            }
                            break;
                        }
                    }
                }
            }
        } else {

            Attribute windAtr = APILocalData.getAPILocalDataReference(getContext()).getAttribute(event.getAttributeIDs().get(0));

            if (windAtr != null) {

                Node windNode = APILocalData.getAPILocalDataReference(getContext()).getNode(windAtr.getNodeID());

                if (windNode.getProtocol() == Defines.CANodeProtocolWMS) {

                    for (int id : selectedNodeIDs) {

                        Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(id);

                        if (node.getProtocol() != windNode.getProtocol()) {

                            if (infoSheetShown == 0) {
                                showInfoText();
                                infoSheetShown = 1;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles websocket notifications broadcast within the app and parses only payload messages.
     * Type 30 carries a plan: if it is this plan, the plan is stored locally and the screen either
     * closes or opens the next step. A missing action or missing extras throw through
     * requireNonNull, and the catch below logs them.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context paramContext, final Intent paramIntent) {
            try {
                if (Objects.requireNonNull(paramIntent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = Objects.requireNonNull(paramIntent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (!TextUtils.isEmpty(messageType)) {
                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            int notificationType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(paramIntent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                            switch (notificationType) {

                                case 30:
                                    Plan p = jsonObjectBuilder.createPlan(paramIntent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                    if (p != null) {
                                        // Updates for other plans are ignored. Any update for this
                                        // plan moves the flow on, whether or not it came from the
                                        // commit button.
                                        if (planID == p.getPlanID()) {
                                            APILocalData.getAPILocalDataReference(getContext()).addOrUpdatePlanLocal(p);

                                            if (isDetailScreen) {
                                                getActivity().finish();

                                            } else {
                                                // Wind-monitoring plans continue to
                                                // ScenarioSelectActionFragmentActivity and other
                                                // types to
                                                // AddNewScenarioSelectWindsensorFragmentActivity.
                                                // Both receive the plan ID, and isDetailScreen is
                                                // always false on this branch.
                                                if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {

                                                    Intent intent = new Intent(getActivity(), ScenarioSelectActionFragmentActivity.class);
                                                    intent.putExtra("planID", p.getPlanID());
                                                    intent.putExtra("isDetailScreen", isDetailScreen);
                                                    startActivity(intent);
                                                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                                                } else {

                                                    Intent intent = new Intent(getActivity(), AddNewScenarioSelectWindsensorFragmentActivity.class);
                                                    intent.putExtra("planID", p.getPlanID());
                                                    intent.putExtra("isDetailScreen", isDetailScreen);
                                                    startActivity(intent);
                                                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                                }
                                            }


                                        }
                                    }
                                    break;

                                case 2:

                                jsonObjectBuilder.createWarning(paramIntent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getCode();

                                // ignore for now

                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };

    /**
     * Unregisters again in case onPause did not. Unregistering a receiver that is not registered
     * throws IllegalArgumentException, which the catch absorbs.
     */
    @Override  public void onDestroy() {
        super.onDestroy();
        try {
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Cancels a registration still waiting in the handler before unregistering. Without this,
        // a pause within 500 ms of a resume would let the receiver register after the fragment
        // paused.
        registerHandler.removeCallbacksAndMessages(null);
        try {
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registration is delayed by 500 ms through the shared handler, so onPause can cancel it.
     * removeFocus runs again so that returning to the screen does not reopen the keyboard.
     */
    @Override  public void onResume() {
        super.onResume();

        final Handler handler = registerHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Objects.requireNonNull(getActivity()).registerReceiver(
                        notificationsFromWebsocketsBroadcastReseiver,
                        new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
            }
        }, 500);

        removeFocus();
    }
}
