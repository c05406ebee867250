/*
 * Shows a checklist of diary filter rows and keeps the user's choices in static ID lists that
 * outlive any one instance of the screen. Each get…FilterContent method reads objects from
 * APILocalData, or for system events uses fixed category numbers. It builds rows through the
 * matching set…Content method and appends them to diaryFilterElements, the same list instance
 * handed to the adapter. A row starts ticked when its ID, or one of its category types, is already
 * in the static lists. Tapping a row, select all and unselect all then add or remove those values.
 * The get… methods need diaryFilterElements, which onActivityCreated creates, so they must run
 * after it.
 */
package com.torvevan.homee.smartphone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.DiaryFilterObjectAdapter;
import com.torvevan.homee.smartphone.elements.DiaryFilterElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

/**
 * Fragment whose static lists form the filter selection. Instance fields hold only the view state
 * and the rows currently shown.
 */
public class DiarySelectFilterScreenFragment extends Fragment {

    /**
     * Kept from onCreateView so onActivityCreated can find the recycler view and the two select
     * buttons inside the inflated layout.
     */
    private View rootView;

    RecyclerView.LayoutManager mLayoutManager;

    /**
     * Static value that onActivityCreated copies into the instance field value each time the
     * activity is created.
     */
    public static int layoutValue;

    /**
     * Object IDs of ticked device rows. Being static, the list keeps its contents after this
     * fragment is destroyed, and setDeviceContent reads it to pre-tick rows the next time they are
     * built.
     */
    public static ArrayList<Integer> nodeIDs = new ArrayList<Integer>();

    public static ArrayList<Integer> homeegramIDs = new ArrayList<Integer>();

    /**
     * Plan IDs ticked among rows built from PlanManager.getPlans. Scenario rows come from the same
     * plan data but are tracked in scenarioIDS, so one plan ID can appear in either list
     * independently.
     */
    public static ArrayList<Integer> planIDs = new ArrayList<Integer>();

    /**
     * Plan IDs of ticked scenario rows, kept apart from planIDs.
     */
    public static ArrayList<Integer> scenarioIDS = new ArrayList<Integer>();

    public static ArrayList<Integer> groupIDs = new ArrayList<Integer>();

    /**
     * Group IDs of ticked rows for groups whose category is not CAGroupCategoryNone; groups with
     * that category go to groupIDs instead.
     */
    public static ArrayList<Integer> smartWidgetIDs = new ArrayList<Integer>();

    public static ArrayList<Integer> userIDs = new ArrayList<Integer>();

    /**
     * Holds category type numbers, not object IDs: each system row adds or removes its whole set
     * of types, for example three values for a row built with three types.
     */
    public static ArrayList<Integer> systemEventTypes = new ArrayList<Integer>();

    /**
     * Attribute IDs found on the node returned by getHomeeNode; an ID is 0 when that attribute was
     * not found.
     */
    public static ArrayList<Integer> homeeNodeAttributeIDs = new ArrayList<Integer>();

    /**
     * Rows shown in the list. Recreated in onActivityCreated and given to the adapter there, then
     * filled by the get… methods, which only append.
     */
    ArrayList<DiaryFilterElement> diaryFilterElements;

    DiaryFilterObjectAdapter diaryFilterObjectAdapter;

    int value = 0;

    RecyclerView recyclerView;

    LinearLayout selectAll;

    LinearLayout unselectAll;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_diary_select_filter_screen, container, false);

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Snapshot of the static layoutValue taken when the activity is created.
        value = layoutValue;
        // A fresh list on every activity creation, so rows from an earlier call never carry over;
        // any get… call made before this point would hit a null list.
        diaryFilterElements = new ArrayList<DiaryFilterElement>();


        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_diary_select_filter_reyclerview);

        // Tells the RecyclerView that content changes do not alter its own size, letting it skip
        // re-measuring itself on adapter updates.
        recyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        try {
            // The click listener chooses its branch from the element's stored checked flag, not
            // from the CheckBox. It then sets both the flag and the box, so the two stay in step
            // after every tap.
            diaryFilterObjectAdapter = new DiaryFilterObjectAdapter(recyclerView, getContext(), diaryFilterElements, new DiaryFilterObjectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(DiaryFilterElement diaryFilterElement, CheckBox checkBox) {
                    // Unticking path. Object IDs are removed through Integer.valueOf so that
                    // ArrayList.remove(Object) drops the value. Passing the plain int would call
                    // remove(int) and drop the entry at that index instead, for example the sixth
                    // entry for ID 5.
                    if (diaryFilterElement.isChecked()) {
                        checkBox.setChecked(false);
                        diaryFilterElement.setChecked(false);
                        if (diaryFilterElement.isDeviceFilter())
                            nodeIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));

                        // With exactly one entry the homeegram list is emptied outright; otherwise
                        // the one matching value is removed.
                        if (diaryFilterElement.isHomeegramFilter())
                            if (homeegramIDs.size() == 1)
                                homeegramIDs.clear();
                            else
                                homeegramIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));

                        if (diaryFilterElement.isGroupFilter())
                            groupIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                        if (diaryFilterElement.isSmartWidgetFilter())
                            smartWidgetIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                        if (diaryFilterElement.isUserFilter())
                            userIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                        // removeAll drops every occurrence of each of the row's types. A row with
                        // types 302 and 303 clears both, even if they had been added twice.
                        if (diaryFilterElement.isSystemFilter())
                            systemEventTypes.removeAll(diaryFilterElement.getCategoryTypes());
                        if (diaryFilterElement.isPlanFilter())
                            planIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                        if (diaryFilterElement.isScenarioFilter())
                            scenarioIDS.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                        if (diaryFilterElement.isHomeeNodeFilter())
                            homeeNodeAttributeIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                    } else {
                        // Ticking path. add appends without checking for an existing entry, so the
                        // same ID can appear more than once if it was already present.
                        diaryFilterElement.setChecked(true);
                        checkBox.setChecked(true);
                        if (diaryFilterElement.isDeviceFilter())
                            nodeIDs.add(diaryFilterElement.getObjectID());
                        if (diaryFilterElement.isHomeegramFilter())
                            homeegramIDs.add(diaryFilterElement.getObjectID());
                        if (diaryFilterElement.isPlanFilter())
                            planIDs.add(diaryFilterElement.getObjectID());
                        if (diaryFilterElement.isScenarioFilter())
                            scenarioIDS.add(diaryFilterElement.getObjectID());

                        if (diaryFilterElement.isGroupFilter())
                            groupIDs.add(diaryFilterElement.getObjectID());
                        if (diaryFilterElement.isSmartWidgetFilter())
                            smartWidgetIDs.add(diaryFilterElement.getObjectID());
                        if (diaryFilterElement.isUserFilter())
                            userIDs.add(diaryFilterElement.getObjectID());
                        if (diaryFilterElement.isSystemFilter())
                            systemEventTypes.addAll(diaryFilterElement.getCategoryTypes());
                        if (diaryFilterElement.isHomeeNodeFilter())
                            homeeNodeAttributeIDs.add(diaryFilterElement.getObjectID());
                    }
                }
            });

            // Set inside the try. If the adapter constructor throws, the stack trace is printed
            // and the screen goes on without an adapter.
            recyclerView.setAdapter(diaryFilterObjectAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both buttons are looked up after the adapter step, and their handlers call
        // diaryFilterObjectAdapter directly.
        selectAll = (LinearLayout) rootView.findViewById(R.id.extension_assistant_object_select_all);
        unselectAll = (LinearLayout) rootView.findViewById(R.id.extension_assistant_object_select_none);

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Appends the ID of every row not yet ticked, and only then has the adapter tick
                // all rows and redraw.
                for (DiaryFilterElement diaryFilterElement : diaryFilterElements) {
                    if (diaryFilterElement.isChecked())
                        continue;
                    if (diaryFilterElement.isDeviceFilter())
                        nodeIDs.add(diaryFilterElement.getObjectID());
                    if (diaryFilterElement.isHomeegramFilter())
                        homeegramIDs.add(diaryFilterElement.getObjectID());
                    if (diaryFilterElement.isPlanFilter())
                        planIDs.add(diaryFilterElement.getObjectID());
                    if (diaryFilterElement.isScenarioFilter())
                        scenarioIDS.add(diaryFilterElement.getObjectID());
                    if (diaryFilterElement.isGroupFilter())
                        groupIDs.add(diaryFilterElement.getObjectID());
                    if (diaryFilterElement.isSmartWidgetFilter())
                        smartWidgetIDs.add(diaryFilterElement.getObjectID());
                    if (diaryFilterElement.isUserFilter())
                        userIDs.add(diaryFilterElement.getObjectID());
                    if (diaryFilterElement.isSystemFilter())
                        systemEventTypes.addAll(diaryFilterElement.getCategoryTypes());
                    if (diaryFilterElement.isHomeeNodeFilter())
                        homeeNodeAttributeIDs.add(diaryFilterElement.getObjectID());

                }

                // The adapter ticks every row only after the loop, because the loop uses isChecked
                // to skip rows whose IDs are already stored. Reversing the order would make every
                // row look ticked, and no IDs would be added.
                diaryFilterObjectAdapter.selectAll();
                diaryFilterObjectAdapter.notifyDataSetChanged();
            }
        });

        unselectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike select all, the removal loop below does not look at checked state. It
                // tries to remove each row's values; for a value that is absent, remove returns
                // false and leaves the list as it was. Object lists lose one occurrence per row,
                // while systemEventTypes loses every occurrence.
                diaryFilterObjectAdapter.unselectAll();
                diaryFilterObjectAdapter.notifyDataSetChanged();

                for (DiaryFilterElement diaryFilterElement : diaryFilterElements) {
                    if (diaryFilterElement.isDeviceFilter())
                        nodeIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                    if (diaryFilterElement.isHomeegramFilter())
                        homeegramIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                    if (diaryFilterElement.isPlanFilter())
                        planIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                    if (diaryFilterElement.isScenarioFilter())
                        scenarioIDS.remove(Integer.valueOf(diaryFilterElement.getObjectID()));

                    if (diaryFilterElement.isGroupFilter())
                        groupIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                    if (diaryFilterElement.isSmartWidgetFilter())
                        smartWidgetIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                    if (diaryFilterElement.isUserFilter())
                        userIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));
                    if (diaryFilterElement.isSystemFilter())
                        systemEventTypes.removeAll(diaryFilterElement.getCategoryTypes());
                    if (diaryFilterElement.isHomeeNodeFilter())
                        homeeNodeAttributeIDs.remove(Integer.valueOf(diaryFilterElement.getObjectID()));

                }
            }
        });

    }

    /**
     * Builds the fixed system-event rows into a local list and appends them, so they appear after
     * any rows added by earlier get… calls. The order of these calls sets the order of sections on
     * screen.
     */
    public void getEventFilterContent() {

        ArrayList<DiaryFilterElement> localContent = new ArrayList<DiaryFilterElement>();

        setEventContent(localContent);

        diaryFilterElements.addAll(localContent);

    }

    /**
     * One row per node from the local data, pre-ticked from nodeIDs.
     */
    public void getDevicesFilterContent() {
        APILocalData APILocalDataInstance = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<Node> nodes = APILocalDataInstance.getNodes();


        ArrayList<DiaryFilterElement> localContent = new ArrayList<DiaryFilterElement>();

        setDeviceContent(localContent, nodes);

        diaryFilterElements.addAll(localContent);

    }

    /**
     * One row per homeegram from the local data, pre-ticked from homeegramIDs.
     */
    public void getHomeegramsFilterContent() {

        APILocalData APILocalDataInstance = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<Homeegram> homeegrams = APILocalDataInstance.getHomeegrams();


        ArrayList<DiaryFilterElement> localContent = new ArrayList<DiaryFilterElement>();

        setHomeegramsContent(localContent, homeegrams);

        diaryFilterElements.addAll(localContent);

    }

    /**
     * Reads all groups but keeps only those with category CAGroupCategoryNone;
     * getSmartWidgetsFilterContent takes the rest of the same group list.
     */
    public void getGroupsFilterContent() {

        APILocalData APILocalDataInstance = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<Group> groups = APILocalDataInstance.getGroups();


        ArrayList<DiaryFilterElement> localContent = new ArrayList<DiaryFilterElement>();

        setGroupsContent(localContent, groups);

        diaryFilterElements.addAll(localContent);

    }

    /**
     * Uses the same getGroups data as getGroupsFilterContent; setSmartWidgetsContent keeps only
     * groups whose category is not CAGroupCategoryNone.
     */
    public void getSmartWidgetsFilterContent() {

        APILocalData APILocalDataInstance = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<Group> groups = APILocalDataInstance.getGroups();


        ArrayList<DiaryFilterElement> localContent = new ArrayList<DiaryFilterElement>();

        setSmartWidgetsContent(localContent, groups);

        diaryFilterElements.addAll(localContent);

    }

    public void getUserFilterContent() {

        APILocalData APILocalDataInstance = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<User> users = APILocalDataInstance.getUsers();


        ArrayList<DiaryFilterElement> localContent = new ArrayList<DiaryFilterElement>();

        setUserContent(localContent, users);

        diaryFilterElements.addAll(localContent);

    }

    /**
     * PlanManager.getPlans picks the plan rows out of the full plan list;
     * getScenariosFilterContent picks from the same list with PlanManager.getScenarios.
     */
    public void getPlansFilterContent() {

        APILocalData APILocalDataInstance = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<Plan> plans = PlanManager.getPlans(APILocalDataInstance.getPlans());


        ArrayList<DiaryFilterElement> localContent = new ArrayList<DiaryFilterElement>();

        setPlanContent(localContent, plans);

        diaryFilterElements.addAll(localContent);

    }

    /**
     * Scenario rows are built from plans picked by PlanManager.getScenarios and pre-ticked from
     * scenarioIDS.
     */
    public void getScenariosFilterContent() {

        APILocalData APILocalDataInstance = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<Plan> scenarios = PlanManager.getScenarios(APILocalDataInstance.getPlans());


        ArrayList<DiaryFilterElement> localContent = new ArrayList<DiaryFilterElement>();

        setScenarioContent(localContent, scenarios);

        diaryFilterElements.addAll(localContent);

    }

    /**
     * Takes no data here; setHomeeNodeContent fetches the node itself and always produces three
     * rows.
     */
    public void getHomeeNodeContent() {

        ArrayList<DiaryFilterElement> localContent = new ArrayList<DiaryFilterElement>();

        setHomeeNodeContent(localContent);

        diaryFilterElements.addAll(localContent);

    }


    /**
     * Every row here is a system filter that carries a fixed set of category types.
     * checkForEventTypes ticks a row when any one of its types is already in systemEventTypes.
     * Thirteen rows are always added; two more depend on the settings and the users.
     */
    public void setEventContent(ArrayList<DiaryFilterElement> localObjects) {


        DiaryFilterElement diaryFilterElement0 = new DiaryFilterElement();
        diaryFilterElement0.setEventTypeFilter(true);

        diaryFilterElement0.setSystemFilter(true);
        diaryFilterElement0.setEventName(getString(R.string.DIARY_CAUSETYPE_WATCHDOG_DESCRIPTION));
        diaryFilterElement0.getCategoryTypes().add(60);
        // Ticked when systemEventTypes already contains 60, the only type of this row.
        diaryFilterElement0.setChecked(checkForEventTypes(diaryFilterElement0.getCategoryTypes()));

        localObjects.add(diaryFilterElement0);


        DiaryFilterElement diaryFilterElement1 = new DiaryFilterElement();
        diaryFilterElement1.setEventTypeFilter(true);

        diaryFilterElement1.setSystemFilter(true);
        diaryFilterElement1.setEventName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_CUBE_DESCRIPTION));
        diaryFilterElement1.getCategoryTypes().add(300);
        diaryFilterElement1.getCategoryTypes().add(301);
        diaryFilterElement1.getCategoryTypes().add(322);
        diaryFilterElement1.getCategoryTypes().add(323);
        diaryFilterElement1.getCategoryTypes().add(324);
        // Ticked if any of the five types is present, for example if only 322 is stored. Unticking
        // then removes all five through removeAll in the click handler.
        diaryFilterElement1.setChecked(checkForEventTypes(diaryFilterElement1.getCategoryTypes()));

        localObjects.add(diaryFilterElement1);


        DiaryFilterElement diaryFilterElement2 = new DiaryFilterElement();
        diaryFilterElement2.setEventTypeFilter(true);

        diaryFilterElement2.setSystemFilter(true);
        diaryFilterElement2.setEventName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_USERLOGIN_DESCRIPTION));
        diaryFilterElement2.getCategoryTypes().add(302);
        diaryFilterElement2.getCategoryTypes().add(303);
        diaryFilterElement2.setChecked(checkForEventTypes(diaryFilterElement2.getCategoryTypes()));

        localObjects.add(diaryFilterElement2);


        DiaryFilterElement diaryFilterElement3 = new DiaryFilterElement();
        diaryFilterElement3.setEventTypeFilter(true);

        diaryFilterElement3.setSystemFilter(true);
        diaryFilterElement3.setEventName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_STARTREBOOTSHUTDOWN_DESCRIPTION));
        diaryFilterElement3.getCategoryTypes().add(306);
        diaryFilterElement3.getCategoryTypes().add(304);
        diaryFilterElement3.getCategoryTypes().add(305);
        // Types are added as 306, 304, 305; order inside the list does not matter, since both
        // checkForEventTypes and removeAll treat it as a set of values.
        diaryFilterElement3.setChecked(checkForEventTypes(diaryFilterElement3.getCategoryTypes()));

        localObjects.add(diaryFilterElement3);


        DiaryFilterElement diaryFilterElement4 = new DiaryFilterElement();
        diaryFilterElement4.setEventTypeFilter(true);

        diaryFilterElement4.setSystemFilter(true);
        diaryFilterElement4.setEventName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_UPDATE_DESCRIPTION));
        diaryFilterElement4.getCategoryTypes().add(307);
        diaryFilterElement4.getCategoryTypes().add(308);
        diaryFilterElement4.getCategoryTypes().add(309);
        diaryFilterElement4.setChecked(checkForEventTypes(diaryFilterElement4.getCategoryTypes()));

        localObjects.add(diaryFilterElement4);

        DiaryFilterElement diaryFilterElement5 = new DiaryFilterElement();
        diaryFilterElement5.setEventTypeFilter(true);

        diaryFilterElement5.setSystemFilter(true);
        diaryFilterElement5.setEventName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_INTERNETCONNECTION_DESCRIPTION));
        diaryFilterElement5.getCategoryTypes().add(310);
        diaryFilterElement5.getCategoryTypes().add(311);
        diaryFilterElement5.setChecked(checkForEventTypes(diaryFilterElement5.getCategoryTypes()));

        localObjects.add(diaryFilterElement5);


        DiaryFilterElement diaryFilterElement6 = new DiaryFilterElement();
        diaryFilterElement6.setEventTypeFilter(true);

        diaryFilterElement6.setSystemFilter(true);
        diaryFilterElement6.setEventName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_PROXYCONNECTION_DESCRIPTION));
        diaryFilterElement6.getCategoryTypes().add(312);
        diaryFilterElement6.getCategoryTypes().add(313);
        diaryFilterElement6.setChecked(checkForEventTypes(diaryFilterElement6.getCategoryTypes()));

        localObjects.add(diaryFilterElement6);


        DiaryFilterElement diaryFilterElement7 = new DiaryFilterElement();
        diaryFilterElement7.setEventTypeFilter(true);

        diaryFilterElement7.setSystemFilter(true);
        diaryFilterElement7.setEventName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_WEATHERUPDATE_DESCRIPTION));
        diaryFilterElement7.getCategoryTypes().add(314);
        diaryFilterElement7.getCategoryTypes().add(315);
        diaryFilterElement7.setChecked(checkForEventTypes(diaryFilterElement7.getCategoryTypes()));

        localObjects.add(diaryFilterElement7);


        DiaryFilterElement diaryFilterElement8 = new DiaryFilterElement();
        diaryFilterElement8.setEventTypeFilter(true);

        diaryFilterElement8.setSystemFilter(true);
        diaryFilterElement8.setEventName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_BACKUP_DESCRIPTION));
        diaryFilterElement8.getCategoryTypes().add(316);
        diaryFilterElement8.getCategoryTypes().add(317);
        diaryFilterElement8.getCategoryTypes().add(318);
        diaryFilterElement8.getCategoryTypes().add(319);
        // Four types on one row: a stored 318 alone is enough to show this row ticked.
        diaryFilterElement8.setChecked(checkForEventTypes(diaryFilterElement8.getCategoryTypes()));

        localObjects.add(diaryFilterElement8);


        DiaryFilterElement diaryFilterElement9 = new DiaryFilterElement();
        diaryFilterElement9.setEventTypeFilter(true);

        diaryFilterElement9.setSystemFilter(true);
        diaryFilterElement9.setEventName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_HISTORY_DESCRIPTION));
        diaryFilterElement9.getCategoryTypes().add(320);
        diaryFilterElement9.getCategoryTypes().add(321);
        diaryFilterElement9.setChecked(checkForEventTypes(diaryFilterElement9.getCategoryTypes()));

        localObjects.add(diaryFilterElement9);


        DiaryFilterElement diaryFilterElement10 = new DiaryFilterElement();
        diaryFilterElement10.setEventTypeFilter(true);
        diaryFilterElement10.setSystemFilter(true);
        diaryFilterElement10.setEventName(getString(R.string.DIARY_EVENTTYPE_WEBHOOK_DESCRIPTION));
        diaryFilterElement10.getCategoryTypes().add(400);
        diaryFilterElement10.setChecked(checkForEventTypes(diaryFilterElement10.getCategoryTypes()));

        localObjects.add(diaryFilterElement10);


        DiaryFilterElement diaryFilterElement11 = new DiaryFilterElement();
        diaryFilterElement11.setEventTypeFilter(true);
        diaryFilterElement11.setSystemFilter(true);
        diaryFilterElement11.setEventName(getString(R.string.DIARY_EVENTTYPE_PUSH_DESCRIPTION));
        diaryFilterElement11.getCategoryTypes().add(500);
        diaryFilterElement11.getCategoryTypes().add(501);
        diaryFilterElement11.setChecked(checkForEventTypes(diaryFilterElement11.getCategoryTypes()));

        localObjects.add(diaryFilterElement11);


        DiaryFilterElement diaryFilterElement12 = new DiaryFilterElement();
        diaryFilterElement12.setEventTypeFilter(true);
        diaryFilterElement12.setSystemFilter(true);
        diaryFilterElement12.setEventName(getString(R.string.GENERAL_EMAILNOTIFICATION));
        diaryFilterElement12.getCategoryTypes().add(510);
        diaryFilterElement12.getCategoryTypes().add(511);
        diaryFilterElement12.setChecked(checkForEventTypes(diaryFilterElement12.getCategoryTypes()));

        localObjects.add(diaryFilterElement12);


        // Row added only when getElectricityPrice() returns exactly 1; any other value leaves it
        // out, and no types 325 to 328 can then be ticked from this screen.
        if (APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getElectricityPrice() == 1) {
            DiaryFilterElement diaryFilterElement13 = new DiaryFilterElement();
            diaryFilterElement13.setEventTypeFilter(true);

            diaryFilterElement13.setSystemFilter(true);
            diaryFilterElement13.setEventName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_ELECTRICITYPRICE_DESCRIPTION));
            diaryFilterElement13.getCategoryTypes().add(325);
            diaryFilterElement13.getCategoryTypes().add(326);
            diaryFilterElement13.getCategoryTypes().add(327);
            diaryFilterElement13.getCategoryTypes().add(328);
            diaryFilterElement13.setChecked(checkForEventTypes(diaryFilterElement13.getCategoryTypes()));

            localObjects.add(diaryFilterElement13);
        }


        // The presence filter is offered only if every user with role 2, 3 or 4 has presence detection
        boolean canEnablePresence = false;

        // Users with any other role are skipped. The first qualifying user without presence
        // detection forces false and ends the loop. With no qualifying users at all, the flag
        // stays false, so an empty user list also hides the row.
        for (User user : APILocalData.getAPILocalDataReference(getContext()).getUsers()) {
            if (user.getRole() == Defines.CAUserRoleAdmin || user.getRole() == Defines.CAUserRoleStandard || user.getRole() == Defines.CAUserRoleLimited) {
                if (user.isHasPresenceDetection()) {
                    canEnablePresence = true;
                } else {
                    canEnablePresence = false;
                    break;
                }
            }
        }

        if (canEnablePresence) {
            DiaryFilterElement diaryFilterElement14 = new DiaryFilterElement();
            diaryFilterElement14.setEventTypeFilter(true);
            diaryFilterElement14.setSystemFilter(true);
            diaryFilterElement14.setEventName(getString(R.string.DIARY_EVENTTYPE_SYSTEM_PRESENCE_DESCRIPTION));
            diaryFilterElement14.getCategoryTypes().add(329);
            diaryFilterElement14.setChecked(checkForEventTypes(diaryFilterElement14.getCategoryTypes()));

            localObjects.add(diaryFilterElement14);
        }

    }

    /**
     * One device row per node. The secondary line lists the groups that contain the node, and the
     * row is ticked when its node ID is in nodeIDs. The nodes list is iterated directly, so it
     * must not be null.
     */
    public void setDeviceContent(ArrayList<DiaryFilterElement> localObjects, ArrayList<Node> nodes) {

        for (Node node : nodes) {
            DiaryFilterElement diaryFilterElement = new DiaryFilterElement();
            diaryFilterElement.setDeviceFilter(true);
            diaryFilterElement.setEventName(Functions.decodeUTF(node.getName()));
            diaryFilterElement.setCauseName(HelperFunctionsForNodes.getGroupsInThatThisNodeExists(node.getNodeID(), getContext()));
            diaryFilterElement.setIconName(IconManager.getNodeMonochromeIconString(node));
            diaryFilterElement.setObjectID(node.getNodeID());
            // contains boxes the int node ID and compares by value, so a stored 12 matches node
            // 12.
            if (nodeIDs.contains(node.getNodeID()))
                diaryFilterElement.setChecked(true);
            else
                diaryFilterElement.setChecked(false);
            localObjects.add(diaryFilterElement);
        }

    }

    /**
     * Same pattern as devices: the name is decoded with Functions.decodeUTF, the secondary line
     * lists the groups holding the homeegram, and the row is pre-ticked from homeegramIDs.
     */
    public void setHomeegramsContent(ArrayList<DiaryFilterElement> localObjects, ArrayList<Homeegram> homeegrams) {

        for (Homeegram homeegram : homeegrams) {
            DiaryFilterElement diaryFilterElement = new DiaryFilterElement();
            diaryFilterElement.setHomeegramFilter(true);
            diaryFilterElement.setEventName(Functions.decodeUTF(homeegram.getName()));
            diaryFilterElement.setCauseName(HelperFunctionsForNodes.getGroupsInThatThisHomeegramExists(homeegram.getHomeegramID(), getContext()));
            diaryFilterElement.setIconName(IconManager.getHomeegramMonochromeIconString(homeegram));
            diaryFilterElement.setObjectID(homeegram.getHomeegramID());
            if (homeegramIDs.contains(homeegram.getHomeegramID()))
                diaryFilterElement.setChecked(true);
            else
                diaryFilterElement.setChecked(false);
            localObjects.add(diaryFilterElement);
        }


    }

    /**
     * The secondary line of each plan row lists the names of the nodes the plan uses, built by
     * getNamesOfUsedDevices.
     */
    public void setPlanContent(ArrayList<DiaryFilterElement> localObjects, ArrayList<Plan> plans) {

        for (Plan plan : plans) {
            String deviceString = getNamesOfUsedDevices(plan.getNodeIDs());
            // An empty string means none of the plan's node IDs resolved to a node, or the plan
            // lists none. The GENERAL_PLANS_FALLBACK text is shown instead of a blank line.
            if (deviceString.length() == 0) {
                deviceString = getString(R.string.GENERAL_PLANS_FALLBACK);
            }
            DiaryFilterElement diaryFilterElement = new DiaryFilterElement();
            diaryFilterElement.setPlanFilter(true);
            diaryFilterElement.setEventName(Functions.decodeUTF(plan.getName()));
            diaryFilterElement.setCauseName(deviceString);
            diaryFilterElement.setIconName(IconManager.getPlanMonochromeIconString(plan));
            diaryFilterElement.setObjectID(plan.getPlanID());
            if (planIDs.contains(plan.getPlanID()))
                diaryFilterElement.setChecked(true);
            else
                diaryFilterElement.setChecked(false);
            localObjects.add(diaryFilterElement);
        }


    }

    /**
     * Scenario rows show the plan type text from PlanManager.getPlanTypeString as their secondary
     * line instead of device names.
     */
    public void setScenarioContent(ArrayList<DiaryFilterElement> localObjects, ArrayList<Plan> scenarios) {

        for (Plan plan : scenarios) {

            DiaryFilterElement diaryFilterElement = new DiaryFilterElement();
            diaryFilterElement.setScenarioFilter(true);
            diaryFilterElement.setCauseName(PlanManager.getPlanTypeString(plan, getContext()));
            diaryFilterElement.setEventName(Functions.decodeUTF(plan.getName()));
            diaryFilterElement.setIconName(IconManager.getPlanMonochromeIconString(plan));
            diaryFilterElement.setObjectID(plan.getPlanID());
            if (scenarioIDS.contains(plan.getPlanID()))
                diaryFilterElement.setChecked(true);
            else
                diaryFilterElement.setChecked(false);
            localObjects.add(diaryFilterElement);
        }


    }

    /**
     * Only groups with category CAGroupCategoryNone become group rows; all others are left to
     * setSmartWidgetsContent, so every group is handled by exactly one of the two methods.
     */
    public void setGroupsContent(ArrayList<DiaryFilterElement> localObjects, ArrayList<Group> groups) {

        for (Group group : groups) {
            if (group.getCategory() == Defines.CAGroupCategoryNone) {
                DiaryFilterElement diaryFilterElement = new DiaryFilterElement();
                diaryFilterElement.setGroupFilter(true);
                diaryFilterElement.setEventName(Functions.decodeUTF(group.getGroupName()));
                diaryFilterElement.setIconName(IconManager.getGroupMonochromeIconString(group));
                diaryFilterElement.setObjectID(group.getGroupID());
                if (groupIDs.contains(group.getGroupID()))
                    diaryFilterElement.setChecked(true);
                else
                    diaryFilterElement.setChecked(false);
                localObjects.add(diaryFilterElement);
            }
        }


    }

    /**
     * The label comes from the group's category, not its name, so two groups with the same
     * category show the same title. Categories not mapped in getSmartWidgetNameFromCategory get an
     * empty label.
     */
    public void setSmartWidgetsContent(ArrayList<DiaryFilterElement> localObjects, ArrayList<Group> groups) {

        for (Group group : groups) {
            if (group.getCategory() != Defines.CAGroupCategoryNone) {
                DiaryFilterElement diaryFilterElement = new DiaryFilterElement();
                diaryFilterElement.setSmartWidgetFilter(true);
                diaryFilterElement.setEventName(getSmartWidgetNameFromCategory(group.getCategory()));
                diaryFilterElement.setIconName(IconManager.getGroupMonochromeIconString(group));
                diaryFilterElement.setObjectID(group.getGroupID());
                if (smartWidgetIDs.contains(group.getGroupID()))
                    diaryFilterElement.setChecked(true);
                else
                    diaryFilterElement.setChecked(false);
                localObjects.add(diaryFilterElement);
            }
        }


    }

    /**
     * Every user except those with role CAUserRoleService gets a row named through
     * StringManager.getUserName and pre-ticked from userIDs.
     */
    public void setUserContent(ArrayList<DiaryFilterElement> localObjects, ArrayList<User> users) {

        for (User user : users) {
            if (user.getRole() != Defines.CAUserRoleService) {
                DiaryFilterElement diaryFilterElement = new DiaryFilterElement();
                diaryFilterElement.setUserFilter(true);
                diaryFilterElement.setObjectID(user.getUserID());
                diaryFilterElement.setEventName(StringManager.getUserName(user, getContext()));
                if (userIDs.contains(user.getUserID()))
                    diaryFilterElement.setChecked(true);
                else
                    diaryFilterElement.setChecked(false);
                localObjects.add(diaryFilterElement);
            }
        }


    }

    /**
     * Finds the attribute IDs of three attribute types on the node, then always adds three rows,
     * one per type. If the node is null or lacks a type, that row keeps object ID 0.
     */
    public void setHomeeNodeContent(ArrayList<DiaryFilterElement> localObjects) {

        Node node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

        int oid1 = 0;
        int oid2 = 0;
        int oid3 = 0;


        if (node != null) {
            // Each attribute is checked against all three types; a later attribute of the same
            // type overwrites the earlier ID.
            for (Attribute attribute : node.getAttributes()) {
                if (attribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode)
                    oid1 = attribute.getAttributeID();
                if (attribute.getAttributeType() == Defines.CAAttributeTypeSunsetTime)
                    oid2 = attribute.getAttributeID();
                if (attribute.getAttributeType() == Defines.CAAttributeTypeSunriseTime)
                    oid3 = attribute.getAttributeID();

                // Stops scanning once all three IDs are non-zero. A real attribute ID of 0 would
                // therefore never end the loop early.
                if (oid1 != 0 && oid2 != 0 && oid3 != 0)
                    break;
            }
        }




        // One scratch Attribute is reused for all three labels. Each name is read before the type
        // is changed for the next row, so the order of these steps matters.
        Attribute attribute = new Attribute();
        attribute.setAttributeType(Defines.CAAttributeTypeHomeeMode);
        String value = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());

        DiaryFilterElement diaryFilterElement3 = new DiaryFilterElement();
        diaryFilterElement3.setHomeeNodeFilter(true);
        diaryFilterElement3.setEventName(value);
        // Types 2 and 3 are stored on each of the three rows, but the click handlers use only the
        // object ID for these rows.
        diaryFilterElement3.getCategoryTypes().add(2);
        diaryFilterElement3.getCategoryTypes().add(3);
        diaryFilterElement3.setObjectID(oid1);
        // With oid1 left at 0, the row is ticked whenever homeeNodeAttributeIDs contains 0.
        if(homeeNodeAttributeIDs.contains(oid1))
            diaryFilterElement3.setChecked(true);
        else
            diaryFilterElement3.setChecked(false);

        localObjects.add(diaryFilterElement3);


        attribute.setAttributeType(Defines.CAAttributeTypeSunsetTime);
        String value2 = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());

        DiaryFilterElement diaryFilterElement6 = new DiaryFilterElement();
        diaryFilterElement6.setHomeeNodeFilter(true);
        diaryFilterElement6.setObjectID(oid2);
        diaryFilterElement6.setEventName(value2);
        diaryFilterElement6.getCategoryTypes().add(2);
        diaryFilterElement6.getCategoryTypes().add(3);

        if(homeeNodeAttributeIDs.contains(oid2))
            diaryFilterElement6.setChecked(true);
        else
            diaryFilterElement6.setChecked(false);

        localObjects.add(diaryFilterElement6);

        // Last use of the scratch attribute: its type now switches from sunset to sunrise for the
        // third label.
        attribute.setAttributeType(Defines.CAAttributeTypeSunriseTime);
        String value3 = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());

        DiaryFilterElement diaryFilterElement7 = new DiaryFilterElement();
        diaryFilterElement7.setHomeeNodeFilter(true);
        diaryFilterElement7.setObjectID(oid3);
        diaryFilterElement7.setEventName(value3);
        diaryFilterElement7.getCategoryTypes().add(2);
        diaryFilterElement7.getCategoryTypes().add(3);


        if(homeeNodeAttributeIDs.contains(oid3))
            diaryFilterElement7.setChecked(true);
        else
            diaryFilterElement7.setChecked(false);

        localObjects.add(diaryFilterElement7);
    }

    /**
     * Maps categories 10 to 16 to their dashboard titles; any other value, including
     * CAGroupCategoryNone, returns the empty string.
     */
    public String getSmartWidgetNameFromCategory(int category) {

        String smartWidgetName = "";

        if (category == 10)
            smartWidgetName = getString(R.string.DASHBOARD_SMART_LIGHTS_TITLE);
        else if (category == 11)
            smartWidgetName = getString(R.string.DASHBOARD_SMART_CLIMATE_TITLE);
        else if (category == 12)
            smartWidgetName = getString(R.string.DASHBOARD_SMART_DOORWINDOW_TITLE);
        else if (category == 13)
            smartWidgetName = getString(R.string.DASHBOARD_SMART_ALARMS_TITLE);
        else if (category == 14)
            smartWidgetName = getString(R.string.DASHBOARD_SMART_ENERGY_TITLE);
        else if (category == 15)
            smartWidgetName = getString(R.string.DASHBOARD_SMART_HEATING_TITLE);
        else if (category == 16)
            smartWidgetName = getString(R.string.DASHBOARD_SMART_SHUTTERS_TITLE);

        return smartWidgetName;
    }

    /**
     * Joins the names of the given nodes with ", ". IDs with no matching node are skipped, so for
     * IDs 4, 7 and 9 where only 7 is missing the result is "name4, name9". The parameter hides the
     * static nodeIDs field, so only the plan's IDs are read.
     */
    private String getNamesOfUsedDevices(ArrayList<Integer> nodeIDs) {

        String deviceString = "";

        for (int n : nodeIDs) {
            Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(n);
            if (node != null) {
                if (deviceString.length() == 0) {
                    deviceString = node.getName();
                } else {
                    deviceString = deviceString + ", " + node.getName();
                }
            }
        }

        return deviceString;
    }

    /**
     * Only calls super: the static selection lists are not cleared here and remain for the next
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returns true on the first category found in systemEventTypes. For 302 and 303 with only 303
     * stored, the second check returns true. An empty category list returns false.
     */
    public boolean checkForEventTypes(ArrayList<Integer> categories){

        for(int category : categories){
            if(systemEventTypes.contains(category))
                return true;
        }

        return false;
    }
}
