/*
 * Shows one kind of object (nodes, homeegrams or groups, chosen by the hosting activity's "title"
 * extra) with each object's restriction level for one user, and lets all of them be set at once.
 * onActivityCreated picks the user from ExtensionsManager according to the isAlexa extra, sets the
 * header text, registers a websocket broadcast receiver and asks APICoreCommunication for that
 * user's restrictions. The receiver handles the replies. The first restriction message is stored
 * and builds the rows and adapter, later single-object restriction messages patch one row in
 * place, and object-list messages rebuild the rows. Exactly one of isDevices, isHomeegrams and
 * isGroups is set, and it steers every later branch.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.AssistantObjectAdapter;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.helperclasses.ExtensionsManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Restriction;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsExtensionsAssistantObjectsFragment extends Fragment {

    /**
     * Inflated in onCreateView and used by later lookups, so onActivityCreated and the click
     * wiring rely on onCreateView having run first.
     */
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Read from the activity intent; it picks which user is loaded, which header strings are used
     * and which capability filter is applied to the objects.
     */
    private boolean isAlexa = false;
    private boolean isDevices = false;
    private boolean isHomeegrams = false;
    private boolean isGroups = false;
    private ArrayList<Node> availableNodes = new ArrayList<Node>();
    private ArrayList<Homeegram> availableHomeegrams = new ArrayList<Homeegram>();
    private ArrayList<Group> allGroups = new ArrayList<Group>();
    private ArrayList<DashboardGroupElement> dashboardGroupElements = new ArrayList<DashboardGroupElement>();
    /**
     * Stays null until the first restriction message arrives; the receiver uses null to tell the
     * first load apart from later single-object updates.
     */
    private Restriction restriction = null;
    /**
     * Replaced by a new instance on each setAdapter call; updateSingleRestriction notifies
     * whichever instance is current.
     */
    private AssistantObjectAdapter assistantObjectAdapter;
    /**
     * Set by the header methods during onActivityCreated and placed as the name of the header row,
     * so it must be set before any row list is built.
     */
    String headerText;
    /**
     * May be null when ExtensionsManager has no user for the chosen assistant; in that case no
     * restriction request is sent.
     */
    User user;

    public SettingsExtensionsAssistantObjectsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings_extension_assistant_objects, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only looked up here; configuring the layout manager and adapter waits for setAdapter,
        // once restrictions are known.
        recyclerView = (RecyclerView) rootView.findViewById(
                        R.id.fragment_settings_extension_available_objects_listview);

        // Registered before the restriction request below goes out, so the reply broadcast has a
        // listener; onDestroy unregisters the same instance.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        String title = getActivity().getIntent().getStringExtra("title");
        isAlexa = getActivity().getIntent().getBooleanExtra("isAlexa",false);
        if(isAlexa) user = ExtensionsManager.getAlexaUser(getContext());
        else user = ExtensionsManager.getGoogleUser(getContext());

        TextView selectNoneText = (TextView)rootView.findViewById(R.id.extension_assistant_object_select_none_text);
        TextView selectAllText = (TextView)rootView.findViewById(R.id.extension_assistant_object_select_all_text);
        selectNoneText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));
        selectAllText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));

        // The title is matched case-insensitively against localized strings; a null or unmatched
        // title falls through to the groups branch.
        if(title != null && title.equalsIgnoreCase(getString(R.string.GENERAL_DEVICES))) {
            if(user != null)
                APICoreCommunication.getAPIReference(getContext()).getRestrictionForObjectsByUserID(
                                        AppSettings.getSettingsRef().getIsSimulationMode(),
                                        user.getUserID(),"nodes");
            // The flag is set even when user is null, so header text and mode are fixed while the
            // list stays empty until a restriction message arrives.
            isDevices = true;
            setDeviceHeaderInfo();
        } else if(title != null && title.equalsIgnoreCase(getString(R.string.GENERAL_HOMEEGRAMS))) {
            if(user != null)
                APICoreCommunication.getAPIReference(getContext()).getRestrictionForObjectsByUserID(
                                        AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(),
                                        "homeegrams");
            isHomeegrams = true;
            setHomeegramHeader();
        } else {
            if(user != null)
                APICoreCommunication.getAPIReference(getContext()).getRestrictionForObjectsByUserID(
                                        AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(),
                                        "groups");
            isGroups = true;
            setGroupHeader();
        }
    }

    /**
     * Runs on the first restriction message and when the object list changes. Wiring the select buttons here means they only work
     * after the restriction and the user are known.
     */
    public void setAdapter() {
        // Re-attaches the two click listeners on every call; setting a listener again replaces the
        // old one rather than adding a second.
        updateRestrictionForAllObjects();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        try {
            // Gives the adapter the current dashboardGroupElements list itself, so later in-place
            // edits by updateSingleRestriction are seen after notifyDataSetChanged.
            assistantObjectAdapter = new AssistantObjectAdapter(getContext(), dashboardGroupElements, isAlexa, getActivity());
            recyclerView.setAdapter(assistantObjectAdapter);
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void updateRestrictionForAllObjects() {
        LinearLayout selectAllLayout = (LinearLayout)rootView.findViewById(R.id.extension_assistant_object_select_all);
        LinearLayout selectNoneLayout = (LinearLayout)rootView.findViewById(R.id.extension_assistant_object_select_none);

        // Select-all passes level 1 and select-none passes level 3; both hand the number on to the
        // API unchanged.
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAllRestrictions(1);
            }
        });
        selectNoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAllRestrictions(3);
            }
        });
    }

    /**
     * Sends one request covering every object of the current kind, with IDs taken from the lists
     * last built by the content methods; null entries are skipped. For example, nodes 4 and 9 with
     * select-none send type "node", ids [4, 9] and level 3. The visible rows are not changed here;
     * they only change through restriction messages handled by the receiver.
     */
    private void updateAllRestrictions(int level) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        String type = "";

        if(isDevices) {
            type = "node";
            for(Node node: availableNodes) {
                if(node != null) ids.add(node.getNodeID());
            }
        } else if(isHomeegrams) {
            type = "homeegram";
            for(Homeegram homeegram: availableHomeegrams) {
                if(homeegram != null) ids.add(homeegram.getHomeegramID());
            }
        } else {
            // Uses allGroups, which holds only the groups kept by getAvailableGroups, not every
            // group from local data.
            for(Group group: allGroups) {
                if(group != null) ids.add(group.getGroupID());
            }
            type = "group";
        }
        APICoreCommunication.getAPIReference(getContext()).updateObjectRestrictionsWithUserID(
                                AppSettings.getSettingsRef().getIsSimulationMode(),
                                user.getUserID(), type, ids, level);
    }

    private void setDeviceHeaderInfo() {
        if(isAlexa)
            headerText = getString(R.string.SETTINGS_SCREEN_EXTENSIONS_ALEXA_AVAILABLE_DEVICES_DESCRIPTION);
        else
            headerText = getString(R.string.SETTINGS_SCREEN_EXTENSIONS_GOOGLEHOME_AVAILABLE_DEVICES_DESCRIPTION);

    }

    private void setDeviceContent() {
        // Reads the nodes cached in APILocalData; when that list is null or empty, availableNodes
        // keeps its previous contents (initially empty) instead of being cleared.
        ArrayList<Node> nodesFromAllNodes = APILocalData.getAPILocalDataReference(getActivity()).getNodes();

        if(nodesFromAllNodes != null && nodesFromAllNodes.size() != 0) {
            availableNodes = getAvailableNodes(nodesFromAllNodes);
        }
        dashboardGroupElements = getDashboardGroupElements(availableNodes, null, null);
    }

    private void setHomeegramHeader() {
        if(isAlexa)
            headerText = getString(R.string.SETTINGS_SCREEN_EXTENSIONS_ALEXA_AVAILABLE_HOMEEGRAMS_DESCRIPTION);
        else
            headerText = getString(R.string.SETTINGS_SCREEN_EXTENSIONS_GOOGLEHOME_AVAILABLE_HOMEEGRAMS_DESCRIPTION);
    }

    private void setHomeegramContent() {
        ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(getActivity()).getHomeegrams();

        if(homeegrams != null && homeegrams.size() != 0) {
            availableHomeegrams = getAvailableHomeegrams(homeegrams);
        }
        dashboardGroupElements = getDashboardGroupElements(null,availableHomeegrams, null);
    }

    private void setGroupHeader() {
        if(isAlexa)
            headerText = getString(R.string.SETTINGS_SCREEN_EXTENSIONS_ALEXA_AVAILABLE_GROUPS_DESCRIPTION);
        else
            headerText = getString(R.string.SETTINGS_SCREEN_EXTENSIONS_GOOGLEHOME_AVAILABLE_GROUPS_DESCRIPTION);

    }

    private void setGroupContent() {
        // Unlike nodes and homeegrams, the group list is always replaced, even when the filtered
        // result is empty.
        allGroups = getAvailableGroups(APILocalData.getAPILocalDataReference(getActivity()).getGroups());
        dashboardGroupElements = getDashboardGroupElements(null, null, allGroups);
    }

    private ArrayList<Node> getAvailableNodes(ArrayList<Node> allAvailableNodes) {
        ArrayList<Node> availableNodes;
        // Filtering is delegated to ExtensionsManager according to isAlexa; the returned list
        // becomes availableNodes and therefore also the ID set used by select-all and select-none.
        if(isAlexa)
            availableNodes = ExtensionsManager.getAlexaCapableNodes(allAvailableNodes);
        else availableNodes = ExtensionsManager.getGoogleHomeCapableNodes(allAvailableNodes);
        return availableNodes;
    }

    private ArrayList<Homeegram> getAvailableHomeegrams(ArrayList<Homeegram> allAvailableHomeegrams) {
        ArrayList<Homeegram> availableHomeegrams;
        if(isAlexa)
            availableHomeegrams = ExtensionsManager.getAlexaHomeegrams(allAvailableHomeegrams);
        else availableHomeegrams = ExtensionsManager.getGoogleHomeHomeegrams(allAvailableHomeegrams);
        return availableHomeegrams;
    }

    /**
     * Keeps a group only when isAlexa is true and ExtensionsManager accepts it; when isAlexa is
     * false the result is always an empty list.
     */
    private ArrayList<Group> getAvailableGroups(ArrayList<Group> allAvailableGroups) {
        ArrayList<Group> availableGroups = new ArrayList<>();
        if(isAlexa) {
            for(Group group: allAvailableGroups) {
                if(ExtensionsManager.isGroupAlexCapeable(group)) {
                    availableGroups.add(group);
                }
            }
        }
        return availableGroups;
    }

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Both the action and the extras go through requireNonNull, so a broadcast without
                // them throws and lands in the catch below instead of crashing the app.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String msgTypeCheck = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (msgTypeCheck != null && msgTypeCheck.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        // The same JSON payload is read twice: once here to get its message type
                        // and again below to parse a restriction.
                        int wsMsgType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(
                                intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder builder = new JSONObjectBuilder();
                        // On the first restriction, a deep copy is stored and the rows are built
                        // from it. After that, only messages carrying exactly one inner
                        // restriction are applied, as a single-row patch; messages with any other
                        // count are ignored.
                        if (wsMsgType == 40) {
                            Restriction restriction = builder.createRestriction(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if(restriction != null) {
                                if(SettingsExtensionsAssistantObjectsFragment.this.restriction != null) {
                                    if (restriction.getArrayWithRestrictionObjects().size() == 1)
                                        updateSingleRestriction(restriction);
                                } else {
                                    SettingsExtensionsAssistantObjectsFragment.this.restriction = restriction.getDeepValueCopy();
                                    if(isDevices) setDeviceContent();
                                    if(isHomeegrams) setHomeegramContent();
                                    if(isGroups) setGroupContent();
                                    // Runs after the content method so the adapter is built over
                                    // the freshly assigned dashboardGroupElements.
                                    setAdapter();
                                }

                            }
                        } else if (wsMsgType == 20 && isDevices && SettingsExtensionsAssistantObjectsFragment.this.restriction != null) {
                            setDeviceContent();
                            setAdapter();
                        } else if (wsMsgType == 22 && isHomeegrams && SettingsExtensionsAssistantObjectsFragment.this.restriction != null) {
                            setHomeegramContent();
                            setAdapter();
                        } else if (wsMsgType == 21 && isGroups && SettingsExtensionsAssistantObjectsFragment.this.restriction != null) {
                            setGroupContent();
                            setAdapter();
                        }

                    }
                }
            } catch (Exception e) {
                // Any failure while handling a message is logged and dropped, so one bad payload
                // leaves the current list as it was.
                Log.e("AssistantObjects","Websocket broadcast receiver threw exception.", e);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated; the receiver field is one instance, so
        // the same object is unregistered.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    /**
     * Builds the rows shown by the adapter: index 0 is always a header row named headerText,
     * followed by one row per non-null list argument's items. Callers pass exactly one list, so a
     * page shows one kind of object. Precondition: restriction and user are non-null.
     */
    private ArrayList<DashboardGroupElement> getDashboardGroupElements(ArrayList<Node> nodes,
                                                                      ArrayList<Homeegram> homeegrams,
                                                                      ArrayList<Group> groups) {
        ArrayList<DashboardGroupElement> availableObjects = new ArrayList<>();
        ArrayList<Restriction> restrictions = restriction.getArrayWithRestrictionObjects();
        int currentUserID = user.getUserID();
        DashboardGroupElement header = new DashboardGroupElement();
        header.setHeader(true);
        header.setName(headerText);
        availableObjects.add(header);
        if(nodes != null) {
            for (Node node :nodes) {
                int objectID = node.getNodeID();
                DashboardGroupElement nodeObject = new DashboardGroupElement();
                // The user ID is set before the restriction search so rows without a matching
                // restriction can still be matched by updateSingleRestriction.
                nodeObject.setUserID(currentUserID);

                // There is no break, so if several restrictions match, the last one wins. An
                // object with no restriction for this user keeps the element's default level.
                for (Restriction restriction : restrictions) {
                    // Only restrictions for this user count. With restrictions {object 5, user 2,
                    // level 1} and {object 5, user 7, level 3} and user 2, node 5 gets level 1 and
                    // the user-7 entry is ignored.
                    if (objectID == restriction.getObjectID() && currentUserID == restriction.getUserID()) {
                        nodeObject.setRestrictionLevel(restriction.getLevel());
                        nodeObject.setUserID(currentUserID);
                    }
                }

                nodeObject.setNodeID(node.getNodeID());
                nodeObject.setName(Functions.decodeUTF(node.getName()));
                // The row holds a deep copy, so later changes to the cached node do not alter the
                // displayed row.
                nodeObject.setNode(node.getDeepValueCopy());
                nodeObject.setNodeObject(true);

                availableObjects.add(nodeObject);
            }
        }
        if(homeegrams != null) {
            for(Homeegram homeegram: homeegrams) {
                int objectID = homeegram.getHomeegramID();
                DashboardGroupElement homeegramObject = new DashboardGroupElement();
                homeegramObject.setUserID(currentUserID);
                for (Restriction restriction : restrictions) {
                    if (objectID == restriction.getObjectID() && currentUserID == restriction.getUserID()) {
                        homeegramObject.setRestrictionLevel(restriction.getLevel());
                        homeegramObject.setUserID(currentUserID);
                    }
                }
                homeegramObject.setHomeegramID(homeegram.getHomeegramID());
                homeegramObject.setName(Functions.decodeUTF(homeegram.getName()));
                homeegramObject.setHomeegram(homeegram.getDeepValueCopy());
                homeegramObject.setHomeegramObject(true);

                availableObjects.add(homeegramObject);
            }
        }
        if(groups != null) {
            for(Group group: groups) {
                int objectID = group.getGroupID();
                DashboardGroupElement groupObject = new DashboardGroupElement();
                groupObject.setUserID(currentUserID);

                for (Restriction restriction : restrictions) {
                    if (objectID == restriction.getObjectID() && currentUserID == restriction.getUserID()) {
                        groupObject.setRestrictionLevel(restriction.getLevel());
                        groupObject.setUserID(currentUserID);
                    }
                }

                groupObject.setGroupID(group.getGroupID());
                groupObject.setName(Functions.decodeUTF(group.getGroupName()));
                groupObject.setGroup(group.getDeepValueCopy());
                // Every group gets a row, but only groups whose category equals
                // CAGroupCategoryNone are flagged as group objects; the others keep the element's
                // default flag.
                if(group.getCategory() == Defines.CAGroupCategoryNone)
                    groupObject.setGroupObject(true);
                availableObjects.add(groupObject);
            }
        }

        return availableObjects;
    }

    /**
     * Patches the first row whose ID for the current kind and user ID both match the single inner
     * restriction, then redraws the whole list. A restriction for an object or user with no row
     * changes nothing but still triggers the redraw. The header row only matches if its default
     * IDs happen to equal the restriction's IDs.
     */
    private void updateSingleRestriction(Restriction restriction) {
        if(dashboardGroupElements.size() > 0) {
            Restriction restr = restriction.getArrayWithRestrictionObjects().get(0);
            int objectIDFromRestrictionObject = restr.getObjectID();
            int userIDFromRestrictionObject = restr.getUserID();
            for(DashboardGroupElement element: dashboardGroupElements) {
                if(isDevices && element.getNodeID() == objectIDFromRestrictionObject && element.getUserID() == userIDFromRestrictionObject) {
                    element.setRestrictionLevel(restr.getLevel());
                    break;
                } else if(isHomeegrams && element.getHomeegramID() == objectIDFromRestrictionObject && element.getUserID() == userIDFromRestrictionObject) {
                    element.setRestrictionLevel(restr.getLevel());
                    break;
                } else if(isGroups && element.getGroupID() == objectIDFromRestrictionObject && element.getUserID() == userIDFromRestrictionObject) {
                    element.setRestrictionLevel(restr.getLevel());
                    break;
                }
            }
            assistantObjectAdapter.notifyDataSetChanged();
        }
    }
}
