/*
 * Shows a detail screen for one group: its devices, its homeegrams, an optional phonetic name, the
 * homeegrams that use the group, a few information rows and, when any node in the group has an
 * on/off attribute, a group on/off switch. onCreateView resolves the group from local data.
 * onActivityCreated builds the row list with setRecyclerViewContent, hands it to
 * NodesAndHomeegramListAdapter and registers a websocket broadcast receiver, which onDestroyView
 * unregisters. The receiver refreshes the group copy and the switch, and routes attribute changes
 * for member nodes into updateRecyclerViewItem. That method either patches an existing row in
 * place or inserts one through addOneRecyclerViewItem, pairing each list edit with an adapter
 * notify call.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.NodesAndHomeegramListAdapter;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.toolbar.ObservableRecyclerView;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

public class DashboardGroupInfoScreenFragment extends Fragment
{

    /**
     * Read from the "fragmentName" argument in onCreateView and stays null when that argument is
     * absent.
     */
    private String fragmentName;
    /**
     * The group on display; the broadcast receiver replaces this reference with deep copies, so
     * anything that captured the old reference keeps the old values.
     */
    public Group group;
    public RecyclerView.LayoutManager mLayoutManager;
    ObservableRecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Rows in display order: devices section, homeegrams section, optional general section, usage,
     * information rows and a footer, which is always last. The same list object is passed to the
     * adapter constructor, and updateAllViews refills it in place rather than reassigning it.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewNodesAndHomeegrams;
    /**
     * Members of the group as read by the most recent controlLayoutCheck call.
     */
    ArrayList<Node>allNodesInGroup;
    View rootView;
    /**
     * Reassigned on every setRecyclerViewContent run to the set of homeegrams that use this group.
     */
    HashSet<Homeegram> filteredHomeegrams = new HashSet<>();


    /**
     * True when at least one node in the group has an on/off attribute; recomputed from false on
     * each controlLayoutCheck call.
     */
    boolean showControls = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only inflates the layout here; the list and the switch are wired up in
        // onActivityCreated, once the view exists.
        rootView = inflater.inflate(R.layout.fragment_dashboard_groups_info_screen, container, false);

        // The group is looked up once by the "groupID" argument, with 0 when the key is missing;
        // later changes reach this fragment only through the broadcast receiver.
        this.group = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroup(this.getArguments().getInt("groupID", 0));

        try
        {
            // getString returns null for a missing key, so fragmentName is then null rather than
            // an exception being thrown.
            this.fragmentName =  this.getArguments().getString("fragmentName");
        }
        catch (Exception e)
        {
            Log.e("NodeInfoScreen", "no fragment name");
        }

        // Requests the options-menu callback, which calls onCreateOptionsMenu below.
        setHasOptionsMenu(true);

        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // rootView was stored by onCreateView, which runs before this callback, so the lookup has
        // a view to search.
        mRecyclerView = (ObservableRecyclerView) rootView.findViewById(R.id.my_recycler_view);

        rootView.setBackgroundColor(getResources().getColor(R.color.tablet_main_fragment_background_color));

        // The list grows and shrinks as rows are inserted and removed, so the size is not declared
        // fixed.
        mRecyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // A fresh empty list; the clear below acts on it, and it is then replaced by the list that
        // setRecyclerViewContent returns.
        this.recyclerviewNodesAndHomeegrams = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();

        // Runs outside the try block below, so an exception here does not lead to the
        // finish-and-animate fallback.
        controlLayoutCheck();

        try
        {

            this.recyclerviewNodesAndHomeegrams.clear();
            this.recyclerviewNodesAndHomeegrams = this.setRecyclerViewContent();

            // The adapter receives the row list, the activity, this class's simple name and the
            // fragment itself.
            mAdapter = new NodesAndHomeegramListAdapter(this.recyclerviewNodesAndHomeegrams, this.getActivity(), this.getClass().getSimpleName(), this);
            mRecyclerView.setAdapter(mAdapter);
            // Registered only after the adapter is set, so broadcasts that reach
            // updateRecyclerViewItem always find mAdapter assigned. If an earlier step throws,
            // registration is skipped and onDestroyView's catch absorbs the failed unregister.
            this.getActivity().registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        }
        catch (Exception e)
        {
            // Any exception while building or binding the list closes the hosting activity, with
            // enter-from-left and exit-to-right animations.
            this.getActivity().finish();
            this.getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

    }

    // shows the control layout if any node in this group has an on / off attribute
    private void controlLayoutCheck()
    {
        // Re-read from local data on every call, so a group refreshed by the receiver is checked
        // against its current members.
        allNodesInGroup = APILocalData.getAPILocalDataReference(getContext()).getAllNodesFromOneGroup(group.getGroupID());

        // Reset before the scan, so a group that has lost every on/off node hides the control
        // layout again.
        showControls = false;
        // The scan stops at the first node with an on/off attribute; a single match is enough to
        // show the switch.
        for (Node node : allNodesInGroup)
        {
            if (HelperFunctionsForGroups.nodeHasOnOffAttribute(node))
            {
                showControls = true;
                break;
            }
        }

        RelativeLayout onOffButtonsLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_group_info_screen_control_layout);

        if (showControls)
        {
            onOffButtonsLayout.setVisibility(View.VISIBLE);
            // The switch state and its listener are rebuilt from the same node list that decided
            // visibility.
            showControlLayout(allNodesInGroup);


        }
        else
        {
            onOffButtonsLayout.setVisibility(View.GONE);
        }

    }

    // showing the on / off switch in the fragment
    private void showControlLayout(ArrayList<Node> nodesInThisGroup)
    {

        // Final so the click listener below can reference the same Switch.
        final Switch onOffSwitch = (Switch) rootView.findViewById(R.id.group_switch);
        // Computed once per bind. The click listener captures this value, so clicks pass this
        // snapshot until controlLayoutCheck runs again and rebinds the switch.
        final int attributeValueCount = HelperFunctionsForGroups.getAttributeValueCount(nodesInThisGroup);

        // A positive count shows the group as on, and zero or a negative count shows it as off.
        if (attributeValueCount > 0)
        {
            // The colour and the checked state are set together so the two agree when the screen
            // opens or is refreshed.
            ControlColorManager.setGroupColor(onOffSwitch, getContext(), true);
            onOffSwitch.setChecked(true);
        }
        else
        {
            ControlColorManager.setGroupColor(onOffSwitch, getContext(), false);
            onOffSwitch.setChecked(false);
        }

        // setOnClickListener replaces any earlier listener, so repeated controlLayoutCheck calls
        // do not stack click handlers.
        onOffSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // A Switch toggles its checked state before the click listener runs, so isChecked
                // already reports the new position and the colour follows it.
                if (onOffSwitch.isChecked())
                {
                    ControlColorManager.setGroupColor(onOffSwitch, getContext(), true);
                }
                else
                {
                    ControlColorManager.setGroupColor(onOffSwitch, getContext(), false);
                }

                // The group field is read at click time, so a group swapped in by the receiver is
                // the one acted on, together with the count captured at bind time.
                HelperFunctionsForGroups.groupSwitchAndIconOnClickAction(group, getActivity(), true, attributeValueCount);
            }
        });

    }

    /**
     * Builds a new row list from local data in a fixed order: devices, homeegrams, general (only
     * with a phonetic name), usage, information and then the footer. Nodes or homeegrams with
     * empty names are renamed on the instances that local data returns, so the placeholder names
     * outlive this list.
     */
    private ArrayList<GroupAndNodeAndHomeegramListViewElement> setRecyclerViewContent()
    {
        ArrayList<GroupAndNodeAndHomeegramListViewElement> tmpArrayList = new ArrayList<>();

        // Ensures the devices header is added exactly once, just before the first node row.
        boolean generalHeaderSet = false;

        // The header is added inside the loop, so it appears here only when the group has at least
        // one node.
        for (Node n : APILocalData.getAPILocalDataReference(this.getContext()).getAllNodesFromOneGroup(this.group.getGroupID()))
        {

            if (!generalHeaderSet)
            {
                generalHeaderSet = true;

                GroupAndNodeAndHomeegramListViewElement headerElement = new GroupAndNodeAndHomeegramListViewElement();
                headerElement.setIsEmptyObject(true);
                headerElement.setHeader(true);
                headerElement.setName(getString(R.string.GENERAL_DEVICES));

                tmpArrayList.add(headerElement);
            }

            // An empty node name is replaced by the restricted-device label on the Node instance
            // itself, not just on the row.
            if (n.getName().length() == 0)
            {
                n.setName(getString(R.string.GENERAL_DEVICE_RESTRICTED));
            }

            // Node rows are flagged as node objects; updateRecyclerViewItem and
            // addOneRecyclerViewItem find rows by this flag and the node ID.
            GroupAndNodeAndHomeegramListViewElement tmpNodeElement = new GroupAndNodeAndHomeegramListViewElement();
            tmpNodeElement.setNodeObject(true);
            tmpNodeElement.setNode(n);

            tmpArrayList.add(tmpNodeElement);
        }

        // Local data is queried again; with zero nodes the loop above added nothing, so a devices
        // header without an arrow and a fallback row are added, e.g. an empty group starts with
        // [Devices header, devices fallback].
        if (APILocalData.getAPILocalDataReference(this.getContext()).getAllNodesFromOneGroup(this.group.getGroupID()).size() == 0)
        {
            if (!generalHeaderSet)
            {
                GroupAndNodeAndHomeegramListViewElement headerElement = new GroupAndNodeAndHomeegramListViewElement();
                headerElement.setIsEmptyObject(true);
                headerElement.setHeader(true);
                headerElement.setName(getString(R.string.GENERAL_DEVICES));
                headerElement.setShowArrowIcon(false);

                tmpArrayList.add(headerElement);
            }

            GroupAndNodeAndHomeegramListViewElement tmpNodeElement = new GroupAndNodeAndHomeegramListViewElement();
            tmpNodeElement.setIsEmptyObject(true);
            // The fallback row carries only a name. addOneRecyclerViewItem removes the row
            // directly after the devices header when the first node arrives, and relies on this
            // row sitting there.
            tmpNodeElement.setName(this.getResources().getString(R.string.GENERAL_DEVICES_FALLBACK));
            tmpNodeElement.setShowArrowIcon(false);

            tmpArrayList.add(tmpNodeElement);
        }


        // homeegrams related to this group

        boolean homeegramsHeaderSet = false;

        // Same lazy-header pattern as the devices loop; this header is not flagged as an empty
        // object, e.g. two homeegrams give [Homeegrams header, h1, h2].
        for (Homeegram h : APILocalData.getAPILocalDataReference(this.getContext()).getAllHomeegramsFromOneGroup(this.group.getGroupID()))
        {
            if (!homeegramsHeaderSet)
            {
                homeegramsHeaderSet = true;

                GroupAndNodeAndHomeegramListViewElement headerElement = new GroupAndNodeAndHomeegramListViewElement();
                headerElement.setHeader(true);
                headerElement.setName(getString(R.string.GENERAL_HOMEEGRAMS));

                tmpArrayList.add(headerElement);
            }

            // An empty homeegram name is replaced on the Homeegram instance by the
            // restricted-homeegram label.
            if (h.getName().length() == 0)
            {
                h.setName(getString(R.string.GENERAL_HOMEEGRAM_RESTRICTED));
            }

            GroupAndNodeAndHomeegramListViewElement homeegramListViewElement = new GroupAndNodeAndHomeegramListViewElement();
            homeegramListViewElement.setHomeegramObject(true);
            homeegramListViewElement.setHomeegram(h);

            tmpArrayList.add(homeegramListViewElement);
        }

        // With no homeegrams, a header without an arrow and a fallback row directly after it are
        // added, matching the row that addOneRecyclerViewItem later removes.
        if (APILocalData.getAPILocalDataReference(this.getContext()).getAllHomeegramsFromOneGroup(this.group.getGroupID()).size() == 0)
        {
            if (!homeegramsHeaderSet)
            {
                GroupAndNodeAndHomeegramListViewElement headerElement = new GroupAndNodeAndHomeegramListViewElement();
                headerElement.setIsEmptyObject(true);
                headerElement.setHeader(true);
                headerElement.setName(getString(R.string.GENERAL_HOMEEGRAMS));
                headerElement.setShowArrowIcon(false);

                tmpArrayList.add(headerElement);
            }

            GroupAndNodeAndHomeegramListViewElement tmpHomeegramElement = new GroupAndNodeAndHomeegramListViewElement();
            tmpHomeegramElement.setIsEmptyObject(true);
            tmpHomeegramElement.setName(this.getResources().getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK));
            tmpHomeegramElement.setShowArrowIcon(false);

            tmpArrayList.add(tmpHomeegramElement);

        }


        // GENERAL

        if (this.group.getPhoneticName().length() != 0)
        {

            // general header
            GroupAndNodeAndHomeegramListViewElement headerElementForGeneralMenu = new GroupAndNodeAndHomeegramListViewElement();
            headerElementForGeneralMenu.setIsEmptyObject(true);
            headerElementForGeneralMenu.setHeader(true);
            headerElementForGeneralMenu.setName(this.getResources().getString(R.string.GENERAL_GENERAL));
            tmpArrayList.add(headerElementForGeneralMenu);

            // BEGIN phonetic name ****************************************************
            GroupAndNodeAndHomeegramListViewElement generalPhoneticNameViewElement = new GroupAndNodeAndHomeegramListViewElement();
            generalPhoneticNameViewElement.setIsEmptyObject(true);
            generalPhoneticNameViewElement.setGroupID(this.group.getGroupID());
            generalPhoneticNameViewElement.setName(this.getResources().getString(R.string.GENERAL_PHONETICNAME));
            // The stored phonetic name is passed through Functions.decodeUTF before it is shown as
            // the row value.
            generalPhoneticNameViewElement.setValues(Functions.decodeUTF(this.group.getPhoneticName()));
            generalPhoneticNameViewElement.setShowArrowIcon(false);
            tmpArrayList.add(generalPhoneticNameViewElement);
            // END phonetic name ****************************************************
        }

        // USAGE

        // USAGE header
        GroupAndNodeAndHomeegramListViewElement headerElementForUsageMenu = new GroupAndNodeAndHomeegramListViewElement();
        // The usage header is always added, whether or not any homeegram uses the group.
        headerElementForUsageMenu.setIsEmptyObject(true);
        headerElementForUsageMenu.setHeader(true);
        headerElementForUsageMenu.setName(this.getResources().getString(R.string.GENERAL_USAGE));
        tmpArrayList.add(headerElementForUsageMenu);

        // BEGIN *** showing homeegrams that use this group ****************************************************
        filteredHomeegrams.clear();

        // Replaces the set cleared just above with the one local data returns for this group.
        filteredHomeegrams = APILocalData.getAPILocalDataReference(getContext()).getAllHomeegramsInThatThisGroupExists(this.group.getGroupID(), group);

        // A null or empty result gives a fallback value with no arrow; otherwise the row shows
        // summary text and an arrow.
        if (filteredHomeegrams != null && filteredHomeegrams.size() != 0)
        {
            GroupAndNodeAndHomeegramListViewElement homeegramsInThisGroupViewElement = new GroupAndNodeAndHomeegramListViewElement();
            homeegramsInThisGroupViewElement.setIsEmptyObject(true);
            homeegramsInThisGroupViewElement.setGroupID(this.group.getGroupID());
            homeegramsInThisGroupViewElement.setName(this.getResources().getString(R.string.GENERAL_HOMEEGRAMS));
            homeegramsInThisGroupViewElement.setShowArrowIcon(true);
            // The summary text for the matching homeegrams comes from
            // HelperFunctionsForHomeegrams.
            homeegramsInThisGroupViewElement.setValues(HelperFunctionsForHomeegrams.HomeegramsInGroupText(filteredHomeegrams));
            tmpArrayList.add(homeegramsInThisGroupViewElement);
        }
        else
        {
            GroupAndNodeAndHomeegramListViewElement homeegramsInThisGroupViewElement = new GroupAndNodeAndHomeegramListViewElement();
            homeegramsInThisGroupViewElement.setIsEmptyObject(true);
            homeegramsInThisGroupViewElement.setGroupID(this.group.getGroupID());
            homeegramsInThisGroupViewElement.setName(this.getResources().getString(R.string.GENERAL_HOMEEGRAMS));
            homeegramsInThisGroupViewElement.setValues(this.getResources().getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK));
            homeegramsInThisGroupViewElement.setShowArrowIcon(false);
            tmpArrayList.add(homeegramsInThisGroupViewElement);
        }

        // END *** showing homeegrams that use this group ****************************************************

        // INFORMATION

        // information header
        GroupAndNodeAndHomeegramListViewElement headerElementForInformationMenu = new GroupAndNodeAndHomeegramListViewElement();
        // The information header is always added; the rows below it depend on the group's fields.
        headerElementForInformationMenu.setIsEmptyObject(true);
        headerElementForInformationMenu.setHeader(true);
        headerElementForInformationMenu.setName(this.getString(R.string.GENERAL_INFORMATION));
        headerElementForInformationMenu.setShowArrowIcon(false);
        tmpArrayList.add(headerElementForInformationMenu);

        // The note row is added whenever a note object exists, including an empty string.
        if (this.group.getNote() != null)
        {
            // BEGIN NOTE ****************************************************
            GroupAndNodeAndHomeegramListViewElement informationNoteViewElement = new GroupAndNodeAndHomeegramListViewElement();
            // Information rows carry the whole group, and flags such as note, restriction or owner
            // mark which detail the row shows.
            informationNoteViewElement.setInformationObject(true);
            informationNoteViewElement.setShowArrowIcon(true);
            informationNoteViewElement.setNote(true);
            informationNoteViewElement.setGroup(this.group);
            informationNoteViewElement.setName(this.getResources().getString(R.string.GENERAL_NOTE));
            tmpArrayList.add(informationNoteViewElement);
            // END NOTE ****************************************************
        }

        // BEGIN restrictions ****************************************************
        if (this.group.getRestriction() > 0)
        {
            GroupAndNodeAndHomeegramListViewElement informationRestrictionViewElement = new GroupAndNodeAndHomeegramListViewElement();
            informationRestrictionViewElement.setInformationObject(true);
            informationRestrictionViewElement.setShowArrowIcon(false);
            informationRestrictionViewElement.setRestriction(true);
            informationRestrictionViewElement.setGroup(this.group);
            informationRestrictionViewElement.setName(this.getResources().getString(R.string.GENERAL_RESTRICTIONS));
            tmpArrayList.add(informationRestrictionViewElement);
        }
        // END restrictions ****************************************************

        // BEGIN added ****************************************************
        GroupAndNodeAndHomeegramListViewElement added = new GroupAndNodeAndHomeegramListViewElement();
        // The added row is always present and carries the group without any extra flag.
        added.setInformationObject(true);
        added.setGroup(this.group);
        added.setName(this.getResources().getString(R.string.GENERAL_ADDED));
        added.setShowArrowIcon(false);
        tmpArrayList.add(added);
        // END added ****************************************************

        // BEGIN owner ****************************************************

        if (this.group.getGroupOwner() != -1)
        {
            GroupAndNodeAndHomeegramListViewElement owner = new GroupAndNodeAndHomeegramListViewElement();
            owner.setInformationObject(true);
            owner.setGroup(this.group);
            owner.setOwner(true);
            owner.setName(this.getResources().getString(R.string.GENERAL_OWNER));
            owner.setShowArrowIcon(false);
            tmpArrayList.add(owner);
        }

        // END owner ****************************************************

        // add footer
        GroupAndNodeAndHomeegramListViewElement footerElement = new GroupAndNodeAndHomeegramListViewElement();
        // The footer is always the last row, and addOneRecyclerViewItem inserts a new homeegrams
        // header at its position.
        footerElement.setFooter(true);
        tmpArrayList.add(footerElement);

        return tmpArrayList;
    }

    @Override
    public void onDestroyView() {
        try
        {
            // Pairs with the registration in onActivityCreated. unregisterReceiver throws
            // IllegalArgumentException when the receiver was never registered, for example when
            // setup failed before registering, and that case is only logged.
            this.getActivity().unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
        }
        catch (IllegalArgumentException e)
        {
            Log.e("GroupInfoScreen", "receiver not registered");
        }
        // super runs after the receiver is removed, so no broadcast reaches the fragment while its
        // view is being destroyed.
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds no menu items; only the default behaviour runs even though the options menu was
        // requested.
        super.onCreateOptionsMenu(menu, inflater);


    }

    /**
     * Handles websocket notification broadcasts whose type extra is the payload type. The JSON
     * payload is turned into an int message type, and each of four values triggers its own refresh
     * of the group or of one node row; any other value is ignored.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any exception in the handler, such as missing extras or a failed lookup, is logged
            // and that broadcast is dropped.
            try
            {

                // The action is compared case-insensitively against the websocket notification
                // action.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {

                    // getting the message type
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    // A null or empty message type is ignored, as is any type other than the
                    // payload type.
                    if (!TextUtils.isEmpty(messageType))
                    {
                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                        {

                            // The JSON string is classified by APICoreCommunication into the int
                            // values that the branches below compare against.
                            int realMessageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            JSONObjectBuilder jsonBuilder = new JSONObjectBuilder();

                            // Type 11: the payload is parsed as a group and used only when its ID
                            // matches the displayed group. The field becomes a deep copy and the
                            // switch is re-evaluated; the list rows are not rebuilt.
                            if (realMessageType == 11)
                            {
                                Group realGroup = jsonBuilder.createGroup(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (realGroup != null && realGroup.getGroupID() == DashboardGroupInfoScreenFragment.this.group.getGroupID())
                                {
                                    DashboardGroupInfoScreenFragment.this.group = realGroup.getDeepValueCopy();
                                    DashboardGroupInfoScreenFragment.this.controlLayoutCheck();

                                }

                            }
                            else if (realMessageType == 14)
                            {
                                // Type 14: the payload is parsed as a relationship.
                                Relationship realRelasitonship = jsonBuilder.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (realRelasitonship != null)
                                {

                                    // On a matching group ID, the group is re-read from local data
                                    // rather than taken from the payload, and a deep copy replaces
                                    // the field.
                                    if (realRelasitonship.getGroupID() == DashboardGroupInfoScreenFragment.this.group.getGroupID()) {
                                        DashboardGroupInfoScreenFragment.this.group = APILocalData.getAPILocalDataReference(DashboardGroupInfoScreenFragment.this.getActivity().getApplicationContext()).getGroup(DashboardGroupInfoScreenFragment.this.group.getGroupID()).getDeepValueCopy();
                                    }

                                }

                            }
                            else if (realMessageType == 24)
                            {

                                // Type 24: the displayed group is re-read from local data by its
                                // current ID, whatever the payload holds.
                                Group realGroup = APILocalData.getAPILocalDataReference(DashboardGroupInfoScreenFragment.this.getActivity().getApplicationContext()).getGroup(DashboardGroupInfoScreenFragment.this.group.getGroupID());

                                // A null lookup leaves the current group reference unchanged.
                                if (realGroup != null)
                                {

                                    DashboardGroupInfoScreenFragment.this.group = realGroup.getDeepValueCopy();

                                }

                            }
                            else if (realMessageType == 13)
                            {

                                // Type 13: the payload is parsed as an attribute, and its node ID
                                // selects the node.
                                Attribute realAttribute = jsonBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (realAttribute != null)
                                {

                                    Node realNode = APILocalData.getAPILocalDataReference(getContext()).getNode(realAttribute.getNodeID());
                                    // Group membership is decided by the group's current node list
                                    // from local data, not by the rows already on screen.
                                    final ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getAllNodesFromOneGroup(group.getGroupID());

                                    boolean nodeExists = false;

                                    // Linear scan by node ID that stops at the first match.
                                    for (Node n : nodes)
                                    {
                                        if (n.getNodeID() == realNode.getNodeID())
                                        {
                                            nodeExists = true;
                                            break;
                                        }
                                    }

                                    if (nodeExists)
                                    {
                                        // A null homeegram selects the node path in
                                        // updateRecyclerViewItem, which updates the node's row or
                                        // inserts one.
                                        updateRecyclerViewItem(null, realNode);
                                    }
                                }
                            }

                        }


                    }


                }

            }
            catch (Exception e)
            {
                Log.e("GroupInfoScreen", "Websocket Broadcast exception");
            }
        }

    };

    /**
     * Finds the row whose homeegram or node has the same ID as the argument, then patches that row
     * in place or inserts a new row. When both arguments are non-null, the homeegram takes
     * precedence; when both are null, neither kind flag is set and no change is made.
     */
    public void updateRecyclerViewItem(Homeegram homeegram, Node node)
    {

        // Used only to remember which kind was passed, for the switch below; it is never added to
        // the list.
        GroupAndNodeAndHomeegramListViewElement updateElement = new GroupAndNodeAndHomeegramListViewElement();

        if (homeegram != null)
        {
            updateElement.setHomeegramObject(true);
            updateElement.setHomeegram(homeegram);
        }
        else
        {
            if (node != null)
            {
                updateElement.setNodeObject(true);
                updateElement.setNode(node);
            }

        }

        // 1 means insert, 2 means a matching row with the same order, and 3 means a matching row
        // whose order differs.
        int actionType = 1; // insert new item, unless it is found in the list
        // Counts rows that did not match, so after a break it is the matching row's position, e.g.
        // [Devices header, nodeA, nodeB] with nodeB gives 2.
        int index = 0;

        for (GroupAndNodeAndHomeegramListViewElement element : this.recyclerviewNodesAndHomeegrams)
        {

            // Rows match on kind flag plus homeegram ID; the order field then chooses between 2
            // and 3.
            if (homeegram != null && element.isHomeegramObject() && element.getHomeegram().getHomeegramID() == homeegram.getHomeegramID())
            {
                if (element.getHomeegram().getOrder() == homeegram.getOrder())
                {
                    actionType = 2; // update existing item
                    break;
                }
                else
                {
                    actionType = 3; // existing item with changed order
                    break;
                }
            }
            else if (node != null && element.isNodeObject() && element.getNode().getNodeID() == node.getNodeID())
            {

                // Node rows are matched by node ID in the same way; 2 and 3 differ only in whether
                // the order value changed.
                if (element.getNode().getOrder() == node.getOrder())
                {
                    actionType = 2; // update existing item
                    break;
                } else
                {
                    actionType = 3; // existing item with changed order
                    break;
                }
            }

            index++;
        }

        switch (actionType)
        {

            // UPDATE ONE ITEM WITH CHANGED ORDER
            case 3:

                // Both update cases patch the row at index without moving it; the new order is
                // stored on the row's object by updateOneRecyclerViewItemValues.
                if (updateElement.isHomeegramObject())
                {
                    updateOneRecyclerViewItemValues(homeegram, null, index);
                }
                else
                {
                    if (updateElement.isNodeObject())
                    {
                        updateOneRecyclerViewItemValues(null, node, index);
                    }
                }

                break;

            // UPDATE ONE ITEM
            case 2:

                // Same-order update: the row's fields are overwritten in place at the found index.
                if (updateElement.isHomeegramObject())
                {
                    updateOneRecyclerViewItemValues(homeegram, null, index);
                }
                else
                {
                    if (updateElement.isNodeObject())
                    {
                        updateOneRecyclerViewItemValues(null, node, index);
                    }
                }

                break;

            // INSERT NEW ITEM
            case 1:

                // No matching row was found, so a new row is inserted into its section.
                if (updateElement.isHomeegramObject())
                {
                    addOneRecyclerViewItem(homeegram, null);
                }
                else
                {
                    if (updateElement.isNodeObject())
                    {
                        addOneRecyclerViewItem(null, node);
                    }

                }

            break;

            // REFRESH ALL VIEWS
            default:
                updateAllViews();
                break;
        }

    }

    // hard refreshing all views -- when the order of the list is changing
    private void updateAllViews()
    {

        // clearing all holders
        ((Hashtable) ((NodesAndHomeegramListAdapter) mAdapter).dictNodeIDAndHolder).clear();
        ((Hashtable) ((NodesAndHomeegramListAdapter) mAdapter).dictHomeegramIDAndHolder).clear();

        // The adapter's holder dictionaries are cleared first, so updateOneRecyclerViewItemValues
        // cannot redraw holders bound to old rows. The list is then refilled in place, keeping the
        // same object that was given to the adapter.
        this.recyclerviewNodesAndHomeegrams.clear();
        this.recyclerviewNodesAndHomeegrams.addAll(this.setRecyclerViewContent());
        // A full data-set notification, because positions of any row may have shifted.
        mAdapter.notifyDataSetChanged();
    }

    // updating only one item in the RecyclerView
    private void updateOneRecyclerViewItemValues(Homeegram homeegram, Node node, int index)
    {

        // Copies fields from the incoming object onto the object already held by the row at index,
        // so the row keeps its identity and only its values change.
        if (homeegram != null)
        {
            // The row's own display name is updated as well as the name on the wrapped homeegram.
            this.recyclerviewNodesAndHomeegrams.get(index).setName(homeegram.getName());

            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setAdded(homeegram.getAdded());
            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setActive(homeegram.getActive());
            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setImage(homeegram.getImage());
            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setName(homeegram.getName());
            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setFavorite(homeegram.getFavorite());
            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setOrder(homeegram.getOrder());
            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setPlay(homeegram.getPlay());
            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setState(homeegram.getState());
            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setTriggerSwitch(homeegram.getTriggerSwitch());
            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setVisible(homeegram.getVisible());
            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setOwner(homeegram.getOwner());
            this.recyclerviewNodesAndHomeegrams.get(index).getHomeegram().setLastTriggered(homeegram.getLastTriggered());

            // The bound holder is looked up by homeegram ID in the adapter's dictionary; only when
            // one is found is it redrawn directly through setViewData, and otherwise nothing is
            // redrawn here.
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) ((NodesAndHomeegramListAdapter) mAdapter).dictHomeegramIDAndHolder.get(homeegram.getHomeegramID());

            if (viewHolder != null)
            {
                ((NodesAndHomeegramListAdapter) mAdapter).setViewData((NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder) viewHolder, this.recyclerviewNodesAndHomeegrams.get(index));
            }
        }
        else
        {
            if (node != null)
            {
                // The node path mirrors the homeegram path: row name first, then each field of the
                // wrapped node.
                this.recyclerviewNodesAndHomeegrams.get(index).setName(node.getName());

                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setAdded(node.getAdded());
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setImage(node.getImage());
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setName(node.getName());
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setOwner(node.getOwner());
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setOrder(node.getOrder());
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setFavorite(node.getFavorite());
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setProfile(node.getProfile());
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setProtocol(node.getProtocol());
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setRouting(node.getRouting());
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setStatus(node.getStatus());
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setStatusChanged(node.getStatusChanged());

                // The stored node's attribute list is cleared before the incoming node's list is
                // assigned.
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().getAttributes().clear();
                this.recyclerviewNodesAndHomeegrams.get(index).getNode().setAttributes(node.getAttributes());

                // Same holder lookup as for homeegrams, keyed by node ID; a missing holder means
                // no direct redraw.
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) ((NodesAndHomeegramListAdapter) mAdapter).dictNodeIDAndHolder.get(node.getNodeID());

                if (viewHolder != null)
                {
                    ((NodesAndHomeegramListAdapter) mAdapter).setViewData((NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder) viewHolder, this.recyclerviewNodesAndHomeegrams.get(index));
                }

            }
        }
    }

    // inserting a new item into the RecyclerView
    private void addOneRecyclerViewItem(Homeegram homeegram, Node node)
    {

        // A section is located by a header row whose name equals the localized label, compared
        // ignoring case; there is no separate section key.
        if (homeegram != null)
        {
            // Set to 1 once a homeegrams header is found, otherwise left at 0.
            int headerFound = 0;

            // first try to find the homeegrams header
            for (GroupAndNodeAndHomeegramListViewElement e : this.recyclerviewNodesAndHomeegrams)
            {
                if (e.isHeader() && e.getName().equalsIgnoreCase(getString(R.string.GENERAL_HOMEEGRAMS)))
                {
                    headerFound = 1;
                    break;
                }
            }

            // adding a new homeegram to this group to the list -------------------------------------------------------------------------------
            if (headerFound == 0)
            {

                // With no homeegrams header present, a new header is created and placed just
                // before the footer.
                GroupAndNodeAndHomeegramListViewElement newHeader = new GroupAndNodeAndHomeegramListViewElement();
                newHeader.setHeader(true);
                newHeader.setName(getString(R.string.GENERAL_HOMEEGRAMS));

                // check where to insert
                for (GroupAndNodeAndHomeegramListViewElement e  : this.recyclerviewNodesAndHomeegrams)
                {

                    // inserting this before the footer
                    if (e.isFooter())
                    {
                        // Inserting at the footer's index shifts the footer down by one, so it
                        // stays last.
                        this.recyclerviewNodesAndHomeegrams.add(this.recyclerviewNodesAndHomeegrams.indexOf(e), newHeader);
                        mAdapter.notifyItemInserted(this.recyclerviewNodesAndHomeegrams.indexOf(newHeader));
                        break;
                    }
                }

                GroupAndNodeAndHomeegramListViewElement tmpHomeegramElement = new GroupAndNodeAndHomeegramListViewElement();
                tmpHomeegramElement.setHomeegramObject(true);
                tmpHomeegramElement.setHomeegram(homeegram);

                // The new homeegram row goes directly after the new header, and each insert is
                // followed by its own notify call.
                this.recyclerviewNodesAndHomeegrams.add(this.recyclerviewNodesAndHomeegrams.indexOf(newHeader)+1, tmpHomeegramElement);
                mAdapter.notifyItemInserted(this.recyclerviewNodesAndHomeegrams.indexOf(tmpHomeegramElement));

            }
            else // header is found -------------------------------------------------------------------------------
            {
                // get the last homeegram object
                GroupAndNodeAndHomeegramListViewElement lastNodeObject = new GroupAndNodeAndHomeegramListViewElement();

                // The loop finds the last homeegram element in list order, or the header when there
                // is none, and the new one is appended right after it.
                for (GroupAndNodeAndHomeegramListViewElement e : this.recyclerviewNodesAndHomeegrams)
                {
                    if (e.isHomeegramObject() || (e.isHeader() && e.getName().equalsIgnoreCase(getString(R.string.GENERAL_HOMEEGRAMS))))
                    {
                        // Rows match in list order, so the value left after the loop is the last
                        // match; because a header was found above, the initial placeholder is
                        // always replaced.
                        lastNodeObject = e;
                    }
                }

                // When the last match is the header itself, the section holds no homeegram rows
                // and the row after the header is the fallback row, which is removed first, e.g.
                // [Homeegrams header at 5, fallback at 6] removes index 6.
                if (lastNodeObject.isHeader())
                {
                    int fallbackIndex = this.recyclerviewNodesAndHomeegrams.indexOf(lastNodeObject) + 1;
                    this.recyclerviewNodesAndHomeegrams.remove(fallbackIndex);
                    mAdapter.notifyItemRemoved(fallbackIndex);
                }

                GroupAndNodeAndHomeegramListViewElement tmpHomeegramElement = new GroupAndNodeAndHomeegramListViewElement();
                tmpHomeegramElement.setHomeegramObject(true);
                tmpHomeegramElement.setHomeegram(homeegram);

                // The new row goes directly after the last homeegram row or after the header, e.g.
                // to index 6 in the example above.
                this.recyclerviewNodesAndHomeegrams.add(this.recyclerviewNodesAndHomeegrams.indexOf(lastNodeObject)+1, tmpHomeegramElement);
                mAdapter.notifyItemInserted(this.recyclerviewNodesAndHomeegrams.indexOf(tmpHomeegramElement));

            }
        }
        else
        {
            if (node != null)
            {
                // Node insertion follows the same pattern, keyed on the devices header label.
                int headerFound = 0;

                // first try to find the devices header
                for (GroupAndNodeAndHomeegramListViewElement e : this.recyclerviewNodesAndHomeegrams)
                {
                    if (e.isHeader() && e.getName().equalsIgnoreCase(getString(R.string.GENERAL_DEVICES)))
                    {
                        headerFound = 1;
                        break;
                    }
                }

                // adding a new node to this group to the list -------------------------------------------------------------------------------
                if (headerFound == 0)
                {

                    // A new devices header is built when none is present and is placed relative to
                    // a row flagged as the general list view header.
                    GroupAndNodeAndHomeegramListViewElement newHeader = new GroupAndNodeAndHomeegramListViewElement();
                    newHeader.setHeader(true);
                    newHeader.setName(getString(R.string.GENERAL_DEVICES));

                    // check where to insert
                    for (GroupAndNodeAndHomeegramListViewElement e : this.recyclerviewNodesAndHomeegrams)
                    {

                        // inserting this two positions after the general listview header
                        if (e.isGeneralListViewHeader())
                        {
                            // Inserted two positions after that flagged row, and the adapter is
                            // told the new position.
                            this.recyclerviewNodesAndHomeegrams.add(this.recyclerviewNodesAndHomeegrams.indexOf(e) + 2, newHeader);
                            mAdapter.notifyItemInserted(this.recyclerviewNodesAndHomeegrams.indexOf(newHeader));
                            break;
                        }
                    }

                    GroupAndNodeAndHomeegramListViewElement tmpNodeElement = new GroupAndNodeAndHomeegramListViewElement();
                    tmpNodeElement.setNodeObject(true);
                    tmpNodeElement.setNode(node);

                    // The node row goes directly after the new devices header.
                    this.recyclerviewNodesAndHomeegrams.add(this.recyclerviewNodesAndHomeegrams.indexOf(newHeader) + 1, tmpNodeElement);
                    mAdapter.notifyItemInserted(this.recyclerviewNodesAndHomeegrams.indexOf(tmpNodeElement));

                } else // header is found -------------------------------------------------------------------------------
                {
                    // get the last node object
                    GroupAndNodeAndHomeegramListViewElement lastNodeObject = new GroupAndNodeAndHomeegramListViewElement();

                    // The loop finds the last node element in list order, or the header when there
                    // is none, and the new node is placed right after it.
                    for (GroupAndNodeAndHomeegramListViewElement e : this.recyclerviewNodesAndHomeegrams)
                    {
                        // Same last-match scan as for homeegrams, over node rows and the devices
                        // header.
                        if (e.isNodeObject() || (e.isHeader() && e.getName().equalsIgnoreCase(getString(R.string.GENERAL_DEVICES))))
                        {
                            lastNodeObject = e;
                        }
                    }

                    // A header as the last match means no node rows exist, so the fallback row
                    // after it is removed, e.g. [Devices header at 0, fallback at 1] removes index
                    // 1.
                    if (lastNodeObject.isHeader())
                    {
                        int fallbackIndex = this.recyclerviewNodesAndHomeegrams.indexOf(lastNodeObject) + 1;
                        this.recyclerviewNodesAndHomeegrams.remove(fallbackIndex);
                        mAdapter.notifyItemRemoved(fallbackIndex);
                    }

                    GroupAndNodeAndHomeegramListViewElement tmpNodeElement = new GroupAndNodeAndHomeegramListViewElement();
                    tmpNodeElement.setNodeObject(true);
                    tmpNodeElement.setNode(node);

                    // The new node row goes directly after the last node row or the header, e.g.
                    // at index 1 after the fallback is removed.
                    this.recyclerviewNodesAndHomeegrams.add(this.recyclerviewNodesAndHomeegrams.indexOf(lastNodeObject) + 1, tmpNodeElement);
                    mAdapter.notifyItemInserted(this.recyclerviewNodesAndHomeegrams.indexOf(tmpNodeElement));

                }
            }
        }

    }


}
