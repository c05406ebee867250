/*
 * Lets the user pick one sensor node to drive a plan's event: wind-monitoring plans list nodes
 * that have attribute type 146, and any other plan type lists nodes that have attribute type 11.
 * onActivityCreated reads the plan from intent extras, installs the commit handler for that plan
 * type, builds the list, and wires up the search box. A tap stores the chosen node in
 * selectedNodeIDs. Commit sends an updated plan event with that node's attribute. Nothing moves on
 * at commit; the screen only advances when the websocket broadcast returns the updated plan with
 * the same ID, and then it opens the wind-speed or brightness screen.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddBrightnessValueFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewWindSpeedFragmentActivity;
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

public class AddNewScenarioSelectWindsensorFragment extends Fragment {
    private View rootView;
    /**
     * Commit button; the list builders hide it whenever no candidate node is listed.
     */
    FloatingActionButton actionButton;

    private TextView noDevicesTextview;

    private Plan plan;
    /**
     * Read from the "planID" extra (default 0); it also filters incoming plan broadcasts so only
     * updates for this plan trigger navigation.
     */
    private int planID;
    /**
     * Set only in the commit click handlers and then forwarded as "attributeID" to the wind-speed
     * screen; it stays 0 if a matching plan update arrives before any commit.
     */
    private int myAttributeID;


    private SearchView searchView;
    /**
     * Not used for any decision here; it is only passed on unchanged to whichever screen opens
     * next.
     */
    boolean isDetailScreen;

    RecyclerView recommendedRecyclerView;

    private RelativeLayout noDeviceLayout;
    /**
     * Filled by the check methods. Wind plans split WMS-protocol nodes (recommended) from others;
     * brightness plans only ever fill recommendedDevices.
     */
    private ArrayList<Node> recommendedDevices = new ArrayList<>(), otherDevices = new ArrayList<>();
    /**
     * Stays null until the first non-empty list is built. From then on, rebuilds change
     * adapterList in place and call notifyDataSetChanged instead of creating a new adapter.
     */
    ScenarioDeviceAdapter recommendedAdapter = null;

    /**
     * The tap handler clears this and adds the tapped node, so after a tap it holds only that ID.
     * The commit handlers and the brightness navigation read only index 0.
     */
    ArrayList<Integer> selectedNodeIDs = new ArrayList<>();

    /**
     * Kept as a field so the confirm button listener in setTexts can cancel the sheet that is
     * currently showing.
     */
    private BottomSheetDialog mBottomSheetDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plan_select_wind_sensor, container, false);

        this.setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An absent extra gives plan ID 0; the plan is used unchecked below, so a plan must exist
        // for that ID.
        planID = getActivity().getIntent().getIntExtra("planID", 0);
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);

        try {
            isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);
            // Default 0; a node is pre-selected when its matching attribute ID equals this value.
            alreadySelectedAttributeID = getActivity().getIntent().getIntExtra("attributeID",0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView = rootView.findViewById(R.id.search_view);
        noDevicesTextview = rootView.findViewById(R.id.no_device_layout_text);
        noDeviceLayout = rootView.findViewById(R.id.no_device_layout);
        actionButton = rootView.findViewById(R.id.commit_button);

        // Runs before the list is filled so the search field opens expanded but unfocused, with no
        // keyboard.
        removeFocus();

        String infoTitle = "";
        // The plan type picks both the info text and which commit handler the button gets; later
        // code branches on the same test.
        if(plan.getType() == Defines.CAPlanTypeWindMonitoring) {
            infoTitle = getString(R.string.SCENARIOS_SCREEN_EDIT_SENSOR_INFO);
            commitButton();
        } else {
            infoTitle = getString(R.string.SCENARIOS_SCREEN_EDIT_SUNSENSOR_INFO);
            commitButtonSunAutomatic();
        }

        setInfoTexts(infoTitle);

        // Must run before deviceSearch, because deviceSearch copies recommendedDevices and
        // otherDevices once, and only those nodes can be searched.
        getAllNodesAndCheckThem();
        deviceSearch();
    }

    private void setInfoTexts(String infoTitle) {
        TextView infoTextWindSpeed = rootView.findViewById(R.id.info_text);

        infoTextWindSpeed.setText(infoTitle);
    }

    /**
     * setIconified(false) expands the SearchView so the field stays visible. clearFocus and hiding
     * the keyboard stop it from popping up; onResume repeats this after returning from another
     * screen.
     */
    private void removeFocus() {
        if (searchView != null) {
            searchView.setIconified(false);
            searchView.clearFocus();
            hideSoftKeyboardForSearchview(searchView);
        }
    }

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing action or extras makes requireNonNull throw, which lands in the catch
                // block below and is only logged.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String type = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            // Parses the payload JSON to find the message type; only type 30 is
                            // handled, and its payload is parsed as a Plan.
                            int messagetype = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (messagetype == 30) {
                                Plan plan = new JSONObjectBuilder().createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // Needs the same plan ID, and for non-wind plans at least one
                                // selected node, because that branch reads selectedNodeIDs.get(0).
                                // Example: a brightness plan update with nothing selected is
                                // ignored and the receiver stays registered.
                                if (plan != null && planID == plan.getPlanID() && (plan.getType() == Defines.CAPlanTypeWindMonitoring || selectedNodeIDs.size() > 0)) {
                                    // Unregistering first means a second matching update cannot
                                    // start the next screen twice. The later unregister calls in
                                    // onPause and onDestroy then throw, and their catch blocks
                                    // absorb it.
                                    Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                    if(plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                                        // The wind path passes the attribute ID that commitButton
                                        // stored; the brightness path below passes the node ID
                                        // instead.
                                        Intent i = new Intent(getActivity(), AddNewWindSpeedFragmentActivity.class);
                                        i.putExtra("planID", plan.getPlanID());
                                        i.putExtra("attributeID",myAttributeID);
                                        i.putExtra("isDetailScreen", isDetailScreen);
                                        startActivity(i);
                                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                    }else {
                                        Intent i = new Intent(getActivity(), AddBrightnessValueFragmentActivity.class);
                                        i.putExtra("nodeID", selectedNodeIDs.get(0));
                                        i.putExtra("planID",plan.getPlanID());
                                        i.putExtra("isDetailScreen", isDetailScreen);
                                        startActivity(i);
                                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                // Every failure in parsing or navigation is swallowed here with only a log line.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is no longer
            // registered, which happens after onPause or a matching update has already unregistered it.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Unregistering before registering avoids a double registration if onResume runs while
            // still registered. When it is not registered, unregisterReceiver throws
            // IllegalArgumentException, which is ignored.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        // Registered on the activity for only the websocket notification action; payload filtering
        // happens in onReceive.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        removeFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Paired with the registration in onResume, so broadcasts are only handled while the
            // fragment is resumed.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only runs on API 23 and above; on older devices the call does nothing. Each call builds a
     * new dialog and replaces mBottomSheetDialog.
     */
    public void showInfoText(final String title, final String description) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);

            final View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();

            // Runs after show(); the views already exist because setContentView attached
            // sheetView.
            setTexts(sheetView, title, description);
        }
    }

    private void setTexts(View sheetView, String title, String description) {
        ImageView icon = sheetView.findViewById(R.id.bottomsheet_icon);
        TextView t1 = sheetView.findViewById(R.id.bottomsheet_title);
        TextView t2 = sheetView.findViewById(R.id.bottomsheet_description);

        icon.setBackground(getResources().getDrawable(R.drawable.icon_info_notification));
        t1.setTypeface(Typeface.DEFAULT_BOLD);
        t1.setText(title);
        t2.setText(description);

        LinearLayout main_layout = sheetView.findViewById(R.id.homee_setup_main_button_layout);

        // SRC_ATOP with black tints the shared button shape black, and the button text is set to
        // white below to contrast with it.
        int color = getResources().getColor(R.color.black);
        Drawable drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        main_layout.setBackground(drawable);

        ImageView icon_main = sheetView.findViewById(R.id.homee_setup_main_button_icon);
        // INVISIBLE rather than GONE keeps the icon's space, so the text stays where the layout
        // places it.
        icon_main.setVisibility(View.INVISIBLE);

        TextView localizedButtonText = sheetView.findViewById(R.id.homee_setup_main_button_text);
        localizedButtonText.setTextColor(getResources().getColor(R.color.white));
        localizedButtonText.setText(getString(R.string.SCENARIOS_SCREEN_CONFIRM));

        // The single button only dismisses the sheet; it does not change the selection.
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.cancel();
            }
        });
    }

    ArrayList<Node> nodesWithUpDown = new ArrayList<>();
    ArrayList<Node> nodesWithSlatPosition = new ArrayList<>();

    /**
     * Each node is checked and then the whole list is rebuilt, inside the loop. The adapter is
     * created on the first iteration that yields a match and notified on later ones. Example: with
     * 3 nodes where only the second matches, the "no devices" view shows after iteration 1, the
     * adapter is created at 2 and notified at 3. An empty node list runs neither builder.
     */
    private void getAllNodesAndCheckThem() {
        ArrayList<Node> nodesList = APILocalData.getAPILocalDataReference(getContext()).getNodes();
        for (Node node : nodesList) {
            if(plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                checkIfNodeHasWindspeed(node);

                createAdapterList();
            }else {
                checkIfNodeHasBrightness(node);

                createSunSensorList();
            }
        }
    }


    /**
     * Filled from the "attributeID" extra in onActivityCreated, which runs before any check
     * method.
     */
    int alreadySelectedAttributeID = 0;

    /**
     * A node qualifies only if it passes scenarioNodeProfileCheck and has an attribute of type
     * 146. Protocol picks the group: WMS nodes go to recommendedDevices and the rest to
     * otherDevices. Pre-selection works the same way in both groups. Calling it again for a node
     * already listed adds the node again, which is why onQueryTextChange clears the lists first.
     */
    private void checkIfNodeHasWindspeed(Node node) {
        if (node != null && PlanManager.scenarioNodeProfileCheck(node)) {
            Attribute attribute = Functions.getSpecialAttribute(node, 146);
            if (attribute != null) {
                if (node.getProtocol() == Defines.CANodeProtocolWMS) {
                    if(alreadySelectedAttributeID == attribute.getAttributeID()) {
                        node.setSelected(true);
                        selectedNodeIDs.add(node.getNodeID());
                    }
                    recommendedDevices.add(node);
                } else {
                    if(alreadySelectedAttributeID == attribute.getAttributeID()) {
                        node.setSelected(true);
                        selectedNodeIDs.add(node.getNodeID());
                    }
                    otherDevices.add(node);
                }

            }
        }
    }

    /**
     * Same filter with attribute type 11, but every match goes into recommendedDevices, so
     * brightness plans have no "other" group.
     */
    private void checkIfNodeHasBrightness(Node node) {
        if (node != null && PlanManager.scenarioNodeProfileCheck(node)) {
            Attribute attribute = Functions.getSpecialAttribute(node, 11);
            if (attribute != null) {
                if(alreadySelectedAttributeID == attribute.getAttributeID()) {
                    node.setSelected(true);
                    selectedNodeIDs.add(node.getNodeID());
                }
                recommendedDevices.add(node);
            }
        }
    }

    /**
     * Given to ScenarioDeviceAdapter when it is created. Every rebuild clears and refills this
     * same object rather than assigning a new list, so the adapter is told of changes through
     * notifyDataSetChanged.
     */
    ArrayList<Node> adapterList = new ArrayList<>();

    /**
     * Builds the wind list as header, recommended nodes, header, other nodes, leaving out a group
     * and its header when the group is empty. Example: 2 WMS nodes and 1 other node give 5
     * entries.
     */
    private void createAdapterList() {
        if (adapterList != null && adapterList.size() > 0) {
            adapterList.clear();
        }

        if (recommendedDevices.size() > 0 || otherDevices.size() > 0) {
            actionButton.setVisibility(View.VISIBLE);
            noDeviceLayout.setVisibility(View.GONE);
            if (recommendedDevices.size() > 0) {
                // Header rows are placeholder Nodes with ID -2. Only the favorite flag tells them
                // apart: 1 for the recommended header, 0 for the other header.
                Node n = new Node();
                n.setNodeID(-2); //header item
                n.setCubeType(plan.getType());
                n.setFavorite(1);
                adapterList.add(n);
                adapterList.addAll(recommendedDevices);
            }

            if (otherDevices.size() > 0) {
                Node n = new Node();
                n.setNodeID(-2); //header item
                n.setCubeType(plan.getType());
                n.setFavorite(0);

                adapterList.add(n);
                adapterList.addAll(otherDevices);
            }

            if (recommendedAdapter != null) {
                recommendedAdapter.notifyDataSetChanged();
            } else {
                recommendedAdapter();
            }
        } else {
            actionButton.setVisibility(View.GONE);
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDevicesTextview.setText(getString(R.string.GENERAL_SEARCH_NORESULT));
        }
    }

    /**
     * Flat list with no header rows, built from recommendedDevices only.
     */
    private void createSunSensorList() {
        if (adapterList != null && adapterList.size() > 0) {
            adapterList.clear();
        }

        if (recommendedDevices.size() > 0) {
            actionButton.setVisibility(View.VISIBLE);
            noDeviceLayout.setVisibility(View.GONE);
            adapterList.addAll(recommendedDevices);

            if (recommendedAdapter != null) {
                recommendedAdapter.notifyDataSetChanged();
            } else {
                recommendedAdapter();
            }
        } else {
            actionButton.setVisibility(View.GONE);
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDevicesTextview.setText(getString(R.string.GENERAL_SEARCH_NORESULT));
            // Notifying after adapterList was cleared makes an existing RecyclerView drop its old
            // rows.
            if (recommendedAdapter != null) {
                recommendedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called once, from whichever builder first finds matches; it wires the RecyclerView to
     * adapterList and passes the plan type and this fragment to the adapter.
     */
    private void recommendedAdapter() {
        recommendedRecyclerView = rootView.findViewById(R.id.recommended_recyclerview);

        recommendedRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recommendedRecyclerView.setLayoutManager(mLayoutManager);
        recommendedRecyclerView.setItemAnimator(new DefaultItemAnimator());

        recommendedAdapter = new ScenarioDeviceAdapter(getContext(), adapterList, this, null, null,plan.getType(), new ScenarioDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Node item, MaterialCardView cardView, ArrayList<MaterialCardView> tmpFavoriteCardviewsArrayList) {
                // Taps that arrive without a card view are ignored and the selection is left
                // unchanged.
                if (cardView != null) {
                    // The radio button lives in the card's parent LinearLayout, not inside the
                    // card itself.
                    RadioButton rb = ((LinearLayout)cardView.getParent()).findViewById(R.id.radio_button);
                    int white = getResources().getColor(R.color.white);
                    int color = HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(item.getCubeType(), getContext());
                    // Grey when unchecked and the cube-type colour when checked; the same list is
                    // given to every radio button in the loop below.
                    int[][] states = new int[][]{
                            new int[]{-android.R.attr.state_checked},    // unchecked
                            new int[]{android.R.attr.state_checked}   // checked
                    };
                    int[] colors = new int[]{
                            getResources().getColor(R.color.web_app_grey),
                            color
                    };
                    ColorStateList colorStateList = new ColorStateList(states, colors);

                    // Both branches leave only the tapped node's ID, so selection is always
                    // single.
                    if (selectedNodeIDs.size() == 0) {
                        selectedNodeIDs.add(item.getNodeID());
                    } else {
                        selectedNodeIDs.clear();
                        selectedNodeIDs.add(item.getNodeID());
                    }

                    // The protocol notice is only checked for wind plans that already have
                    // attributes.
                    if (plan.getAttributeIDs().size() > 0) {
                        if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                            profileCheck(item);
                        }
                    }

                    // Tags are compared with ==, so only the card whose tag is the same object as
                    // the tapped card's counts as a match. In that case the tapped card and its
                    // radio button are styled as selected; every other card gets a white stroke
                    // and an unchecked button.
                    for (MaterialCardView ca : tmpFavoriteCardviewsArrayList) {
                        if (ca != null && ca.getTag() == cardView.getTag()) {
                            cardView.setStrokeColor(color);
                            cardView.setStrokeWidth(8);
                            rb.setChecked(true);
                            rb.setButtonTintList(colorStateList);
                            rb.invalidate();
                        } else if (ca != null) {
                            ca.setStrokeColor(white);
                            ca.setStrokeWidth(8);
                            RadioButton rbb = ((LinearLayout)ca.getParent()).findViewById(R.id.radio_button);
                            rbb.setChecked(false);
                            rbb.setButtonTintList(colorStateList);
                            rbb.invalidate();
                        }
                    }
                }
            }
        });
        recommendedRecyclerView.setAdapter(recommendedAdapter);
    }

    /**
     * 0 until the protocol notice has been shown, then 1, so the notice appears at most once while
     * this fragment exists.
     */
    int infoSheetShown = 0;

    /**
     * Compares the tapped node's protocol with the node of each attribute already in the plan;
     * attributes not found locally are skipped. The first mismatch shows the notice (once only)
     * and ends the loop. Example: the plan's attributes sit on WMS nodes and a node with another
     * protocol is tapped, so the notice appears.
     */
    private void profileCheck(Node node) {
        int receivedProtocol = node.getProtocol();
        for (int attID : plan.getAttributeIDs()) {
            Attribute att = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attID);
            if (att != null) {
                Node attNode = APILocalData.getAPILocalDataReference(getContext()).getNode(att.getNodeID());
                if (attNode.getProtocol() != receivedProtocol) {
                    if (infoSheetShown == 0) {
                        showInfoText(getString(R.string.GENERAL_NOTICE), getString(R.string.SCENARIOS_SCREEN_EDIT_RECEIVER_RECOMMENDED_INFO_TEXT));
                        infoSheetShown = 1;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Applies the same selected look as the tap handler: cube-type stroke of width 8 and a
     * checked, tinted radio button.
     */
    public void setSelectedNode(MaterialCardView cardView, int cubeType) {
        RadioButton rb = ((LinearLayout)cardView.getParent()).findViewById(R.id.radio_button);
        int color = HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(cubeType, getContext());
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},    // unchecked
                new int[]{android.R.attr.state_checked}   // checked
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.web_app_grey),
                color
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        cardView.setStrokeColor(color);
        cardView.setStrokeWidth(8);
        rb.setChecked(true);
        rb.setButtonTintList(colorStateList);
        rb.invalidate();
    }

    /**
     * Here the checked colour in the tint is white, and the stroke width is left unchanged, unlike
     * in the tap handler.
     */
    public void setNotSelectedNode(MaterialCardView cardView) {
        RadioButton rb = ((LinearLayout)cardView.getParent()).findViewById(R.id.radio_button);
        int color = getContext().getResources().getColor(R.color.white);
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},    // unchecked
                new int[]{android.R.attr.state_checked}   // checked
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.web_app_grey),
                color
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        cardView.setStrokeColor(color);
        rb.setChecked(false);
        rb.setButtonTintList(colorStateList);
        rb.invalidate();
    }

    /**
     * nodes is a snapshot taken once, so searching filters only among sensors found by the first
     * pass and never reloads the node list.
     */
    private void deviceSearch() {
        searchView.setQueryHint(getString(R.string.GENERAL_SENSORSSEARCH));

        ArrayList<Node> nodes = new ArrayList<>();
        nodes.addAll(recommendedDevices);
        nodes.addAll(otherDevices);

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Matches raw names case-sensitively and adds hits through the check methods
                // without clearing the lists or rebuilding adapterList. Returning false leaves the
                // default submit handling to the SearchView.
                noDeviceLayout.setVisibility(View.GONE);
                if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                    for (Node node : nodes) {
                        if (node.getName().contains(query)) {
                            checkIfNodeHasWindspeed(node);
                        }
                    }
                } else {
                    for (Node node : nodes) {
                        if (node.getName().contains(query)) {
                            checkIfNodeHasBrightness(node);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Rebuilds from scratch on every keystroke: all three lists are cleared, the
                // snapshot is filtered again, and the list matching the plan type is rebuilt. An
                // empty query matches every name, so clearing the box restores the full list.
                noDeviceLayout.setVisibility(View.GONE);

                if (adapterList != null && adapterList.size() > 0) {
                    adapterList.clear();
                }
                if (recommendedDevices != null && recommendedDevices.size() > 0) {
                    recommendedDevices.clear();
                }
                if (otherDevices != null && otherDevices.size() > 0) {
                    otherDevices.clear();
                }

                for (Node node : nodes) {
                    // Compares the decoded, lower-cased name against the lower-cased query, so the
                    // match ignores case.
                    String search = Functions.decodeUTF(node.getName()).toLowerCase();
                    if (search.contains(query.toLowerCase()) || (search.equalsIgnoreCase(query.toLowerCase()))) {
                        if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                            checkIfNodeHasWindspeed(node);
                        } else {
                            checkIfNodeHasBrightness(node);
                        }
                    }
                }

                if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                    createAdapterList();
                } else {
                    createSunSensorList();
                }
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
    }


    private void hideSoftKeyboardForSearchview(SearchView searchView) {
        searchView.clearFocus();
        // The token comes from the SearchView's window, so this needs the view to be attached; it
        // is only called from removeFocus, after the view is found.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    /**
     * On click, takes the first selected node and its type-146 attribute ID, and stores that ID in
     * myAttributeID for the broadcast receiver. It then finds the plan's first wind-alarm event,
     * sets the value from getDeepCopyValue to that single attribute, and sends it with the
     * simulation-mode flag. The click does not change the screen; navigation waits for the plan
     * broadcast.
     */
    private void commitButton() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedNodeIDs.size() > 0) {
                    ArrayList<Integer> attIds = new ArrayList<>();
                    myAttributeID = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getNode(selectedNodeIDs.get(0)), 146).getAttributeID();
                    attIds.add(myAttributeID);

                    PlanEvent newPlanEvent = null;
                    for (PlanEvent pl : plan.getPlanEvents()) {
                        if (pl.getEventType() == Defines.CAPlanEventTypeWindAlarm) {
                            newPlanEvent = pl.getDeepCopyValue();
                            newPlanEvent.setAttributeIDs(attIds);
                            break;
                        }
                    }

                    APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(newPlanEvent, AppSettings.getSettingsRef().getIsSimulationMode(), plan, false);
                }
            }
        });
    }

    /**
     * Same flow as commitButton, but it uses attribute type 11 and the first event of type Bright.
     */
    private void commitButtonSunAutomatic() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedNodeIDs.size() > 0) {
                    ArrayList<Integer> attIds = new ArrayList<>();
                    myAttributeID =  Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getNode(selectedNodeIDs.get(0)), 11).getAttributeID();
                    attIds.add(myAttributeID);

                    PlanEvent newPlanEvent = null;
                    for (PlanEvent pl : plan.getPlanEvents()) {
                        if (pl.getEventType() == Defines.CAPlanEventTypeBright) {
                            newPlanEvent = pl.getDeepCopyValue();
                            newPlanEvent.setAttributeIDs(attIds);
                            break;
                        }
                    }

                    APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(newPlanEvent, AppSettings.getSettingsRef().getIsSimulationMode(), plan, false);
                }
            }
        });
    }


}
