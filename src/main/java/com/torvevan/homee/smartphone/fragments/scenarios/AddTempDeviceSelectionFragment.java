/*
 * Shows the user a list of devices whose attributes match one or two attribute types passed in the
 * launching intent, lets them tick devices, and hands the chosen attribute IDs back to the hosting
 * activity. onActivityCreated reads the intent, resolves any pre-selected attribute IDs to node
 * IDs, builds the list, and only then wires the commit button and search. Node selection lives in
 * selectedNodeIDs, and the result lives in attributesID. The click handler, selectAll and search
 * all change these lists and adapterList, which is the same list object the RecyclerView adapter
 * displays.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.ScenarioDeviceAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddTempDeviceSelectionFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class AddTempDeviceSelectionFragment extends Fragment {

    private View rootView;
    private Plan plan;
    private int planID;
    /**
     * Matching nodes gathered by a build or a search; a node is added once per matching attribute,
     * so it can appear more than once.
     */
    private ArrayList<Node> recommendedDevices = new ArrayList();
    RecyclerView recommendedRecyclerView;
    FloatingActionButton actionButton;
    private RelativeLayout noDeviceLayout;
    ScenarioDeviceAdapter recommendedAdapter = null;
    /**
     * Node IDs currently ticked; the click handler uses membership here to decide whether a click
     * selects or deselects.
     */
    ArrayList<Integer> selectedNodeIDs = new ArrayList<>();
    private SearchView searchView;
    private BottomSheetDialog mBottomSheetDialog;
    public boolean allSelect = false;
    public boolean showVariety = false;
    /**
     * Attribute IDs from the "attributeIDs" extra; null when the extra is absent.
     */
    ArrayList<Integer> selectedAttributeIDs = new ArrayList<>();
    /**
     * Used only during the first build to pre-tick nodes, then cleared in onActivityCreated.
     */
    ArrayList<Integer> alreadySelectedNodeIDs = new ArrayList<>();
    /**
     * The list instance given to the adapter, so clearing, refilling and then calling
     * notifyDataSetChanged is how the view changes; when non-empty its first entry is a
     * placeholder node with ID -3.
     */
    ArrayList<Node> adapterList = new ArrayList<>();
    boolean isDetailScreen = false;
    /**
     * Both types default to 0 when the extras are missing, so with only one type given, attributes
     * of type 0 also match.
     */
    int attributeType = 0;
    int secondAttributeType = 0;
    /**
     * Attribute IDs returned on commit, seeded from the pre-selected IDs and changed by clicks and
     * selectAll.
     */
    ArrayList<Integer> attributesID = new ArrayList<>();
    /**
     * Every matching attribute ID seen by getDevicesForAdapter, which selectAll adds or removes in
     * bulk; rebuilds append to it again, so it can hold repeats.
     */
    ArrayList<Integer> allAttributeIDs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.plan_select_wind_sensor,container,false);

        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to 0 if the extra is missing; plan is needed later for plan.getType() when
        // the adapter is created.
        planID = getActivity().getIntent().getIntExtra("planID", 0);
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);
        // Any exception here leaves the fields that were already read and resets only
        // isDetailScreen to false.
        try {
            attributeType = getActivity().getIntent().getIntExtra("attributeType",0);
            secondAttributeType = getActivity().getIntent().getIntExtra("attributeType_second",0);
            selectedAttributeIDs = getActivity().getIntent().getIntegerArrayListExtra("attributeIDs");
            isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen",false);
        } catch (Exception e) {
            e.printStackTrace();
            isDetailScreen = false;
        }

        searchView = rootView.findViewById(R.id.search_view);
        noDeviceLayout = rootView.findViewById(R.id.no_device_layout);

        actionButton = rootView.findViewById(R.id.commit_button);



        // Without pre-selected IDs, nothing is pre-ticked and attributesID starts empty.
        if (selectedAttributeIDs != null) {
            // Must run before getDevicesForAdapter, which reads alreadySelectedNodeIDs to pre-tick
            // nodes.
            getAlreadySelectedDevices();
            attributesID.addAll(selectedAttributeIDs);
        }

        removeFocus();
        // A type of 5 selects the temperature-sensor info and hint; any other value gets the
        // window-sensor texts.
        if (attributeType == 5) {
            setInfoTexts(getString(R.string.SCENARIOS_SCREEN_EDIT_TEMPERATURESENSORS_INFO), getString(R.string.GENERAL_TEMPERATURE_SENSOR_SEARCH));
        } else {
            setInfoTexts(getString(R.string.SCENARIOS_SCREEN_EDIT_WINDOWSENSORS_INFO), getString(R.string.PLANS_SCREEN_EDIT_EVENT_OPENWINDOW_SEARCH));
        }
        getDevicesForAdapter();
        // Pre-selected nodes were copied into selectedNodeIDs during the build, so clearing this
        // stops later rebuilds from search from ticking again a node the user has since unticked.
        alreadySelectedNodeIDs.clear();

        commitButton();
        // Must follow the build, because deviceSearch takes its snapshot of adapterList when it is
        // set up.
        deviceSearch();


    }
    private void setInfoTexts(String infoText, String hint) {
        TextView info = (TextView) rootView.findViewById(R.id.info_text);
        info.setText(infoText);
        searchView.setQueryHint(hint);
    }

    /**
     * Expands the search field without giving it focus, then hides the soft keyboard; if no view
     * has focus, getCurrentFocus returns null and the exception is caught and ignored.
     */
    private void removeFocus() {
        if (searchView != null) {
            searchView.setFocusable(false);
            searchView.setIconified(false);
            searchView.clearFocus();
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                Log.getStackTraceString(ex);
            }
        }
    }

    private void getAlreadySelectedDevices() { // collects the node IDs of the attributes that were passed in as already selected
        for (int attributeID : selectedAttributeIDs) {
            Attribute attr = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
            // Attribute IDs that no longer resolve are skipped; two attributes on one node add
            // that node ID twice.
            if (attr != null) {
                alreadySelectedNodeIDs.add(attr.getNodeID());
            }
        }
    }

    /**
     * Builds recommendedDevices and adapterList from all known nodes and appends to both without
     * clearing them, so callers other than the first build must empty them first. Each node must
     * pass PlanManager.scenarioNodeProfileCheck and is added for every attribute whose type equals
     * either requested type.
     */
    private void getDevicesForAdapter() {
        noDeviceLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        ArrayList<Node> tempNodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();
        ArrayList<Attribute> tempAttributes;
        for (Node temp : tempNodes) {
            if (temp != null) {
                if (PlanManager.scenarioNodeProfileCheck(temp)) {
                    tempAttributes = temp.getAttributes();
                    for (Attribute tempAttr : tempAttributes) {
                        if (tempAttr.getAttributeType() == attributeType || tempAttr.getAttributeType() == secondAttributeType) {
                            // A node already ticked in this session stays ticked; otherwise a
                            // pre-selected node is ticked and recorded in selectedNodeIDs.
                            if (selectedNodeIDs.contains(temp.getNodeID())) {
                                temp.setSelected(true);
                            } else if (alreadySelectedNodeIDs.contains(temp.getNodeID())) {
                                temp.setSelected(true);
                                selectedNodeIDs.add(temp.getNodeID());
                            }
                            temp.setServices(tempAttr.getAttributeID());
                            recommendedDevices.add(temp);
                            allAttributeIDs.add(tempAttr.getAttributeID());
                        }
                    }
                }
            }
        }
        // The placeholder with ID -3 goes in front of the devices. Because this branch needs at
        // least one device, adapterList has at least two entries and the adapter is created here.
        if (recommendedDevices.size() > 0) {
            Node tempNode = new Node();
            tempNode.setNodeID(-3);
            adapterList.add(tempNode);
            adapterList.addAll(recommendedDevices);
            if (adapterList.size() >= 2) {
                recommendedAdapter(adapterList);
            }
        } else {
            noDeviceLayout.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            TextView noTxt = rootView.findViewById(R.id.no_device_layout_text);
            noTxt.setText(getString(R.string.GENERAL_SEARCH_NORESULT));
        }
    }

    /**
     * Sets up the RecyclerView and a new adapter over the given list, passing this fragment and
     * the plan type; plan must be non-null here.
     */
    private void recommendedAdapter(ArrayList<Node> list) {
        recommendedRecyclerView = rootView.findViewById(R.id.recommended_recyclerview);
        recommendedRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recommendedRecyclerView.setLayoutManager(layoutManager);
        recommendedRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // specify an adapter
        recommendedAdapter = new ScenarioDeviceAdapter(getContext(), list, null, null, this,plan.getType(),new ScenarioDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Node node, MaterialCardView cardView, ArrayList<MaterialCardView> cardViews) {
                // A tap toggles the node. The card's tag holds the attribute ID, and the direction
                // depends on whether the node ID is in selectedNodeIDs. For example, with node 12
                // ticked through attribute 40, a tap removes 40 and 12, gives the card a white
                // stroke and clears its checkbox; a second tap adds both back and colours the
                // stroke by cube type.
                int color = getResources().getColor(R.color.white);
                int nodeColor = HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getContext());
                if (cardView != null) {
                    LinearLayout cache = (LinearLayout) cardView.getParent();
                    CheckBox check = (CheckBox) cache.findViewById(R.id.checkbox);
                    ControlColorManager.setCheckBoxWithColor(check, getContext(), nodeColor);
                    int attID = (int) cardView.getTag();
                    int nodeID = node.getNodeID();
                    if (selectedNodeIDs.contains(nodeID)) {
                        if (attributesID.contains(attID)) {
                            attributesID.remove(Integer.valueOf(attID));
                        }
                        cardView.setStrokeColor(color);
                        cardView.setStrokeWidth(8);
                        node.setSelected(false);
                        selectedNodeIDs.remove(Integer.valueOf(nodeID));
                        check.setChecked(false);
                    } else {
                        cardView.setStrokeColor(nodeColor);
                        cardView.setStrokeWidth(8);
                        selectedNodeIDs.add(node.getNodeID());
                        attributesID.add(attID);
                        check.setChecked(true);
                        node.setSelected(true);
                    }
                }
            }
        });
        recommendedRecyclerView.setAdapter(recommendedAdapter);
    }

    private void deviceSearch() {
        searchView.setQueryHint(getString(R.string.GENERAL_SENSORSSEARCH));
        // This snapshot is taken once, so every search filters the list as first built,
        // placeholder included, not the current results.
        final ArrayList<Node> list = new ArrayList<>();
        // search in a copy of the nodes currently shown in the adapter
        list.addAll(adapterList);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                noDeviceLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                // An empty submitted query empties the lists if they hold entries and rebuilds
                // only when they are already empty.
                if (query.length() == 0) {
                    if (recommendedDevices != null && recommendedDevices.size() > 0) {
                        recommendedDevices.clear();
                        if (adapterList != null && adapterList.size() > 0) {
                            adapterList.clear();
                        }
                    } else {
                        getDevicesForAdapter();
                    }
                } else {
                    // Matching on submit is case-sensitive against the raw name, unlike the
                    // text-change handler.
                    recommendedDevices.clear();
                    for (Node temp : list) {
                        if (temp.getName().contains(query)) {
                            filterNode(temp);
                        }
                    }
                    if (recommendedAdapter != null) {
                        recommendedAdapter.notifyDataSetChanged();
                    }
                }
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                noDeviceLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                // Both lists are emptied first, because getDevicesForAdapter and filterNode append
                // to them.
                if (recommendedDevices != null && recommendedDevices.size() > 0) {
                    recommendedDevices.clear();
                }
                if (adapterList != null && adapterList.size() > 0) {
                    adapterList.clear();
                }
                if (query.length() == 0) {
                    getDevicesForAdapter();
                } else {
                    for (Node temp : list) {
                        // Names are decoded with Functions.decodeUTF and lowercased, so matching
                        // is case-insensitive; the equalsIgnoreCase check is already covered by
                        // contains.
                        String name = Functions.decodeUTF(temp.getName()).toLowerCase();
                        if (name.contains(query.toLowerCase()) || name.equalsIgnoreCase(query.toLowerCase()))
                            filterNode(temp);
                    }
                    // Zero results show the empty-state layout and hide the commit button.
                    if (adapterList.size() > 0) {
                        if (recommendedAdapter != null) {
                            recommendedAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (recommendedAdapter != null) {
                            recommendedAdapter.notifyDataSetChanged();
                        }
                        noDeviceLayout.setVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.GONE);
                        TextView noTxt = rootView.findViewById(R.id.no_device_layout_text);
                        noTxt.setText(getString(R.string.GENERAL_SEARCH_NORESULT));
                    }
                }
                return false;
            }
        });
    }

    /**
     * Adds the node's matching attributes to recommendedDevices, then rebuilds adapterList from
     * everything gathered so far. For example, if matches A and B are filtered in turn,
     * adapterList becomes [placeholder, A] and then is cleared and refilled as [placeholder, A,
     * B].
     */
    private void filterNode(Node node) {
        noDeviceLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        ArrayList<Attribute> tempAttributes;
        if (adapterList != null && adapterList.size() > 0) {
            adapterList.clear();
        }

        if (node != null) {
            if (PlanManager.scenarioNodeProfileCheck(node)) {
                tempAttributes = node.getAttributes();
                for (Attribute tempAttr : tempAttributes) {
                    // Either type matches, as when the list is first built.
                    if (tempAttr.getAttributeType() == attributeType || tempAttr.getAttributeType() == secondAttributeType) {
                        node.setServices(tempAttr.getAttributeID());
                        recommendedDevices.add(node);
                    }
                }
            }
        }
        if (recommendedDevices.size() > 0) {
            Node tempNode = new Node();
            tempNode.setNodeID(-3);
            adapterList.add(tempNode);
            adapterList.addAll(recommendedDevices);
        }
    }

    /**
     * The cast requires the fragment to be hosted by AddTempDeviceSelectionFragmentActivity;
     * attributesID is passed as the result.
     */
    private void commitButton() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ((AddTempDeviceSelectionFragmentActivity) getActivity()).returnMethod(attributesID);
            }
        });
    }

    /**
     * Marks a card as selected: the stroke and checkbox take the colour for the given cube type,
     * the stroke is 8 wide and the box is ticked.
     */
    public void setLayoutSelected(MaterialCardView cardView, int cubeType) {
        int nodeColor = HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(cubeType, getContext());
        LinearLayout cache = (LinearLayout) cardView.getParent();
        CheckBox check = (CheckBox) cache.findViewById(R.id.checkbox);
        ControlColorManager.setCheckBoxWithColor(check, getContext(), nodeColor);
        cardView.setStrokeColor(nodeColor);
        cardView.setStrokeWidth(8);
        check.setChecked(true);
    }

    /**
     * Marks a card as unselected: white checkbox and stroke, stroke width 0, box unticked.
     */
    public void setLayoutNotSelected(MaterialCardView cardView) {
        int color = getContext().getResources().getColor(R.color.white);
        LinearLayout cache = (LinearLayout) cardView.getParent();
        CheckBox check = (CheckBox) cache.findViewById(R.id.checkbox);
        ControlColorManager.setCheckBoxWithColor(check, getContext(), color);
        cardView.setStrokeColor(color);
        cardView.setStrokeWidth(0);
        check.setChecked(false);
    }

    /**
     * Uses allSelect for the direction. When selecting, it adds only the IDs that are missing, so
     * attributesID gets no repeats; when deselecting, removeAll drops every occurrence. This needs
     * recommendedAdapter, which exists only if the first build found a device.
     */
    public void selectAll(int action) {
        if (allSelect) {
            for (Integer id : allAttributeIDs) {
                if (!attributesID.contains(id)) {
                    attributesID.add(id);
                }
            }
        } else {
            attributesID.removeAll(allAttributeIDs);
        }
        ArrayList<Node> nodes = recommendedAdapter.getNodes();
        for (Node temp : nodes) {
            // Positive IDs skip the placeholder, which has ID -3.
            if (temp.getNodeID() > 0) {
                if (allSelect) {
                    temp.setSelected(true);
                    if (!selectedNodeIDs.contains(temp.getNodeID())) {
                        selectedNodeIDs.add(temp.getNodeID());
                    }
                } else {
                    temp.setSelected(false);
                    if (selectedNodeIDs.contains(temp.getNodeID())) {
                        selectedNodeIDs.remove(Integer.valueOf(temp.getNodeID()));
                    }
                }
            }
        }
        recommendedAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on each resume so the keyboard stays hidden when the user returns to this
        // screen.
        removeFocus();
    }
}
