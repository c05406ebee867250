/*
 * Shows and edits restriction levels in one of two modes, chosen from the hosting activity's
 * intent: one user's level on every object of a chosen kind, or every limited user's level on one
 * object. onActivityCreated sets at most one show flag, loads the matching local list and asks the
 * API for restrictions. The reply comes back as a websocket broadcast, not as a return value. The
 * receiver stores the first restriction set, builds the rows and the adapter, and applies later
 * messages to the existing rows in place. A "change for all" control picks a level, confirms it in
 * a dialog, and sends one request covering every loaded ID.
 */
package com.torvevan.homee.smartphone.fragments.User;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.RestrictionObjectAdapter;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.Restriction;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class UserRestrictionFragment extends Fragment {

    /**
     * Inflated in onCreateView and read by onActivityCreated and setForAllContent, so neither may
     * run before onCreateView.
     */
    private View rootView;
    RecyclerView recyclerView;
    /**
     * Created only in setAdapter. Both update methods call notifyDataSetChanged on it, so they
     * depend on setAdapter having run.
     */
    RestrictionObjectAdapter restrictionObjectAdapter;
    /**
     * The rows behind the adapter. The set*Content methods replace this reference, while the
     * update methods change its elements in place. Once built, index 0 always holds a header
     * element.
     */
    ArrayList<DashboardGroupElement> dashboardGroupElements = new ArrayList<>();

    /**
     * Stays null until the first restriction websocket message arrives. The receiver tests it to
     * decide whether a message builds the screen or updates rows that already exist.
     */
    Restriction restriction = null;
    /**
     * Stays null in user mode. It is also null when no local user matches the "user_id" extra, and
     * onActivityCreated then takes the per-object branch.
     */
    User user =null;

    /**
     * Only the list for the flag set in onActivityCreated is loaded. allGroups holds either normal
     * groups or smart widgets, and allPLans holds either plans or scenarios.
     */
    ArrayList<Node> allNodes;
    ArrayList<Homeegram> allHomeegrams;
    ArrayList<Plan> allPLans;
    ArrayList<Group> allGroups;
    ArrayList<User> allLimitedUsers;

    TextView descriptionText;

    /**
     * At most one flag is set from the "object" extra, and scenarios reuse showPlans. showUser
     * switches the screen from one user with many objects to one object with many users.
     */
    boolean showNodes = false;
    boolean showHomeegrams = false;
    boolean showPlans = false;
    boolean showGroups = false;
    boolean showSmartWidgets = false;
    boolean showUser = false;

    /**
     * Chosen in onActivityCreated from the mode and handed to every adapter built in setAdapter.
     */
    String descriptionTextString = "";

    /**
     * Read only when user is null, with 0 when the extra is missing. Rows are matched against it
     * in user mode, and it is the target of updateObjectRestrictions.
     */
    int objectID;
    /**
     * A singular type name such as "node". It gets an "s" for the request, is compared against
     * four literals in getDashboardGroupElements, and is sent as the object type in user mode.
     */
    String objectNameFromDetailScreen;

    static AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_user_restriction, container, false);

        return rootView;
    }

    /**
     * Order matters here: register the receiver, resolve the mode and lists, send the request,
     * then wire the change-for-all control. The rows appear only later, when the broadcast
     * arrives.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registering before the requests below means a quick reply still reaches the receiver.
        // onDestroy unregisters it on the same activity.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        recyclerView  = rootView.findViewById(R.id.fragment_user_restrictions_recyclerview);

        // Matched case-insensitively against localized strings. A value that matches no branch
        // leaves every flag false and loads no list.
        String object = getActivity().getIntent().getStringExtra("object");

        if (object.equalsIgnoreCase(getString(R.string.GENERAL_DEVICES))){
            showNodes = true;
            allNodes = APILocalData.getAPILocalDataReference(getActivity()).getNodes();
        }
        else if(object.equalsIgnoreCase(getString(R.string.GENERAL_HOMEEGRAMS))){
            showHomeegrams = true;
            allHomeegrams = APILocalData.getAPILocalDataReference(getActivity()).getHomeegrams();
        }
        else if(object.equalsIgnoreCase(getString(R.string.GENERAL_PLANS))){
            showPlans = true;
            // PlanManager splits the stored plans, and both plans and scenarios then go through
            // the "plan" type and the "plans" request.
            allPLans = PlanManager.getPlans(APILocalData.getAPILocalDataReference(getActivity()).getPlans());
        }
        else if(object.equalsIgnoreCase(getString(R.string.GENERAL_SCENARIOS))){
            showPlans = true;
            allPLans = PlanManager.getScenarios(APILocalData.getAPILocalDataReference(getActivity()).getPlans());
        }
        else if(object.equalsIgnoreCase(getString(R.string.GENERAL_GROUPS))){
            showGroups = true;
            allGroups =  HelperFunctionsForGroups.getNormalGroups(APILocalData.getAPILocalDataReference(getContext()).getGroups());
        }
        else if(object.equalsIgnoreCase(getString(R.string.GENERAL_SMARTWIDGETS))){
            showSmartWidgets = true;
            // Smart widgets share allGroups and the "groups" request with normal groups.
            // getDashboardGroupElements tells them apart by category.
            allGroups =  HelperFunctionsForGroups.getSmartWidgets(APILocalData.getAPILocalDataReference(getContext()).getGroups());
        }
        else if(object.equalsIgnoreCase(getString(R.string.GENERAL_USER))){
            showUser = true;
            // The candidate rows in user mode. The users-list websocket message refills this list
            // later.
            allLimitedUsers =  HelperFunctions.getLimitedUsers(getContext());
        }

        // get user object
        if (!showUser) {
            descriptionTextString = getString(R.string.GENERAL_RESTRICTIONS_OBJECT_INFO);
            // The default ID 0 is used when "user_id" is missing. If getUser gives null, the
            // per-object branch below runs, just as in user mode.
            user = APILocalData.getAPILocalDataReference(getContext()).getUser(getActivity().getIntent().getIntExtra("user_id", 0));
        }
        else{
            descriptionTextString = getString(R.string.GENERAL_RESTRICTIONS_USER_INFO);
        }
        // get restriction object
        if (user != null){
            if(showNodes){
                // The return value is not used. The answer reaches
                // notificationsFromWebsocketsBroadcastReseiver, and if no flag is set, nothing is
                // requested.
                APICoreCommunication.getAPIReference(getContext()).getRestrictionForObjectsByUserID(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(), "nodes");
            }
            else if (showHomeegrams){
                APICoreCommunication.getAPIReference(getContext()).getRestrictionForObjectsByUserID(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(), "homeegrams");
            }
            else if (showPlans){
                APICoreCommunication.getAPIReference(getContext()).getRestrictionForObjectsByUserID(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(), "plans");
            }
            else if (showGroups || showSmartWidgets){
                APICoreCommunication.getAPIReference(getContext()).getRestrictionForObjectsByUserID(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(), "groups");
            }
        }else{
            objectNameFromDetailScreen = getActivity().getIntent().getStringExtra("object_name");
            // Pluralises the type for the request: "node" becomes "nodes".
            String objectName = objectNameFromDetailScreen + "s";
            objectID = getActivity().getIntent().getIntExtra("object_id", 0);
            // The request goes out only with a non-empty name and a positive ID. Otherwise no
            // restriction message is expected, so no rows are built.
            if (objectNameFromDetailScreen.length() > 0 && objectID > 0)
                APICoreCommunication.getAPIReference(getContext()).getObjectRestrictionsForUser(AppSettings.getSettingsRef().getIsSimulationMode(), objectName, objectID);
        }
        // Runs right away and does not wait for restriction data.
        setForAllContent();
    }

    /**
     * Lowers only the first character: "Node" becomes "node". The string must be non-empty, or
     * charAt(0) throws.
     */
    public String firstCharacterToLowerCase(String str){
        Character lowercase = Character.toLowerCase(str.charAt(0));
        return lowercase + str.substring(1,str.length());
    }

    /**
     * Builds a new adapter over the current dashboardGroupElements reference. It has to run again
     * after each set*Content call, because those calls replace the list the old adapter holds.
     */
    public void  setAdapter(){

        // The RecyclerView's size does not depend on its contents, so row changes skip a re-layout
        // of the view itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        try {
            // If construction throws, the trace is printed and the RecyclerView keeps whichever
            // adapter it had before.
            restrictionObjectAdapter = new RestrictionObjectAdapter(getActivity().getApplicationContext(), dashboardGroupElements,getActivity(), descriptionTextString);
            recyclerView.setAdapter(restrictionObjectAdapter);

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A confirmation step for the change-for-all choice. Only the positive button sends anything,
     * and restrictionLevel is final so the listener can capture it.
     */
    public void showAlertDialog(Context context, String header, String info, final int restrictionLevel ) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(header);
        alertDialogBuilder.setMessage(info);
        alertDialogBuilder.setInverseBackgroundForced(true);


        // Kept in a local variable, so the dialog is not held beyond the screen that shows it.
        final AlertDialog alertDialog = alertDialogBuilder.create();

        String confirmString = getString(R.string.GENERAL_RESTRICTIONS_RESTRICTALL);

        // Sends the bulk update with the level captured from the tapped row, one of 3, 2, 1 or 0
        // from handleSheetView.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, confirmString, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                updateAllObjectRestrictions(restrictionLevel);
            }
        });


        // Cancel just closes the dialog and sends nothing.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.GENERAL_CANCEL),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Collects every ID from the list that matches the active flag and sends them with one level.
     * Example: in node mode with node IDs 5, -1 and 7, objectIDs becomes [5, 7] and objectType
     * becomes "node".
     */
    public void updateAllObjectRestrictions(int level){

        String objectType = "";

        ArrayList<Integer> objectIDs = new ArrayList<>();

        // Each flag is tested on its own, but only one is set, so only one block fills objectIDs
        // and sets objectType.
        if (showNodes){
            objectType = "node";
            for (Node node : allNodes){
                // Nodes whose ID is -1 are left out of the bulk request.
                if (node.getNodeID() != -1){
                    objectIDs.add(node.getNodeID());
                }
            }
        }
        if (showHomeegrams){
            objectType = "homeegram";
            for (Homeegram homeegram : allHomeegrams){
                objectIDs.add(homeegram.getHomeegramID());
            }
        }
        if (showPlans){
            objectType = "plan";
            for (Plan plan : allPLans){
                objectIDs.add(plan.getPlanID());
            }
        }
        if (showGroups || showSmartWidgets){
            objectType = "group";
            for (Group group : allGroups){
                objectIDs.add(group.getGroupID());
            }
        }
        // In user mode the IDs are limited users and the type comes from the detail screen, for
        // example "node". The single object is objectID.
        if (showUser){
            objectType = objectNameFromDetailScreen;
            for (User user : allLimitedUsers){
                objectIDs.add(user.getUserID());
            }
        }

        // Two endpoints are used. Object mode sends the user's ID with many object IDs, and user
        // mode sends many user IDs with one object ID.
        if (!showUser)
            APICoreCommunication.getAPIReference(getContext()).updateObjectRestrictionsWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(), objectType, objectIDs, level);
        else
            APICoreCommunication.getAPIReference(getContext()).updateObjectRestrictions(AppSettings.getSettingsRef().getIsSimulationMode(), objectIDs, objectType, objectID, level);
    }


    /**
     * Colours the change-for-all label and attaches the level picker. It does not depend on
     * restriction data, so it can run before the rows exist.
     */
    public void setForAllContent(){
        final LinearLayout changeForAll = (LinearLayout) rootView.findViewById(R.id.restrictions_change_for_all);

        TextView changeForAllText = rootView.findViewById(R.id.restrictions_change_for_all_textview);

        // set text color
        if (!showUser)
            changeForAllText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));

        else if(objectNameFromDetailScreen.length() > 0)
            changeForAllText.setTextColor(((UserRestrictionFragmentActivity)getActivity()).getActionBarColor(objectNameFromDetailScreen));


        changeForAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // bottom sheet on API 23+, popup window below
                if (Build.VERSION.SDK_INT >= 23) {
                    final BottomSheetDialog bottomSheettDialog = new BottomSheetDialog(getActivity());
                    View sheetView = getActivity().getLayoutInflater().inflate(R.layout.restrictions_popup,null);
                    bottomSheettDialog.setContentView(sheetView);
                    bottomSheettDialog.show();
                    // Exactly one of the dialog and the popup is non-null, and dismissWindow
                    // relies on that.
                    handleSheetView(sheetView, bottomSheettDialog, null);
                }
                else{
                    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = layoutInflater.inflate(R.layout.restrictions_popup, null);

                    // The popup spans the full width and wraps the picker's height.
                    PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    // A background drawable lets outside touches dismiss the popup on older
                    // platform versions, and a transparent one keeps the layout's own look.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setElevation(50);
                    // Anchored under the change-for-all control, 10 pixels lower.
                    popupWindow.showAsDropDown(changeForAll, 0, 10);
                    handleSheetView(popupView, null, popupWindow);
                }
            }
        });
    }

    /**
     * Binds the four level rows of the picker view to levels 3, 2, 1 and 0. Each row opens the
     * confirmation dialog and closes the picker through dismissWindow, whichever kind of picker it
     * is.
     */
    public void handleSheetView(View view, final BottomSheetDialog bottomSheetDialog, final PopupWindow popupWindow){

        RelativeLayout level3Layout = (RelativeLayout) view.findViewById(R.id.restriction_level_3_layout);
        RelativeLayout level2Layout = (RelativeLayout) view.findViewById(R.id.restriction_level_2_layout);
        RelativeLayout level1Layout = (RelativeLayout) view.findViewById(R.id.restriction_level_1_layout);
        RelativeLayout level0Layout = (RelativeLayout) view.findViewById(R.id.restriction_level_0_layout);

        final String headerText;
        final String bodyText;

        // Both modes use the same title, and only the explanatory body text differs.
        if (!showUser) {
            headerText = getString(R.string.GENERAL_RESTRICTIONS_RESTRICTALL);
            bodyText = getString(R.string.GENERAL_RESTRICTIONS_OBJECT_RESTRICTALL_INFO);
        }else {
            headerText = getString(R.string.GENERAL_RESTRICTIONS_RESTRICTALL);
            bodyText = getString(R.string.GENERAL_RESTRICTIONS_USER_RESTRICTALL_INFO);
        }

        level3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown first and the picker is closed afterwards. The dialog is
                // built on the fragment's context, so it does not depend on the picker staying
                // open.
                showAlertDialog(getContext(), headerText, bodyText, 3);
                dismissWindow(bottomSheetDialog, popupWindow);
            }
        });

        level2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog(getContext(), headerText, bodyText, 2);
                dismissWindow(bottomSheetDialog, popupWindow);
            }
        });

        level1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog(getContext(), headerText, bodyText, 1);
                dismissWindow(bottomSheetDialog, popupWindow);
            }
        });

        level0Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog(getContext(), headerText, bodyText, 0);
                dismissWindow(bottomSheetDialog, popupWindow);
            }
        });
    }

    /**
     * A non-null bottom sheet is closed. Otherwise popupWindow is closed, so callers must pass a
     * non-null one of the two.
     */
    public void dismissWindow(BottomSheetDialog bottomSheetDialog, PopupWindow popupWindow){
        if (bottomSheetDialog != null){
            bottomSheetDialog.dismiss();
        }
        else
            popupWindow.dismiss();
    }

    /**
     * Each set*Content method passes one list and nulls for the rest, so only one kind of row is
     * built. It then replaces dashboardGroupElements, and setAdapter has to follow for the change
     * to show.
     */
    public void setDeviceContent(){
        dashboardGroupElements = getDashboardGroupElements(allNodes, null, null,null,null);
    }

    public void setHomeegramontent(){
        dashboardGroupElements = getDashboardGroupElements(null, allHomeegrams, null,null,null);
    }

    public void setPlanContent(){
        dashboardGroupElements = getDashboardGroupElements(null, null, allPLans,null,null);
    }

    public void setGroupContent(){
        dashboardGroupElements = getDashboardGroupElements(null, null, null, allGroups,null);
    }

    public void setUserContent(){
        dashboardGroupElements = getDashboardGroupElements(null, null, null, null, allLimitedUsers);
    }

    /**
     * Builds the rows: a header first, then one row per item of each non-null list. The
     * restriction field must already be set, because the receiver assigns it before calling any
     * set*Content method.
     */
    public ArrayList<DashboardGroupElement>getDashboardGroupElements(ArrayList<Node>nodes, ArrayList<Homeegram>homeegrams, ArrayList<Plan> plans, ArrayList<Group>groups, ArrayList<User> users){

        ArrayList<DashboardGroupElement> dashboardGroupElements = new ArrayList<>();

        ArrayList<Restriction> restrictionArrayList = restriction.getArrayWithRestrictionObjects();

        // Stays 0 in user mode. There the per-user rows take their IDs from matching restriction
        // entries instead.
        int userID = 0;
        if (!showUser)
            userID = user.getUserID();


        DashboardGroupElement headerElement = new DashboardGroupElement();
        headerElement.setHeader(true);
        dashboardGroupElements.add(headerElement);

        if (nodes != null) {

            for (Node node : nodes) {

                int dashboardNodeID = node.getNodeID();

                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();

                // Every restriction entry is scanned. An entry matching both object ID and user ID
                // sets the level, and if several match, the last one wins. With no match the row
                // keeps the element's default level.
                for (Restriction restriction : restrictionArrayList){
                    // Example: with userID 3 and entries {object 7, user 3, level 2} and {object
                    // 7, user 5, level 0}, node 7 gets level 2.
                    if (dashboardNodeID == restriction.getObjectID()){
                        if (userID == restriction.getUserID()){
                            dashboardGroupElement.setRestrictionLevel(restriction.getLevel());
                            dashboardGroupElement.setUserID(userID);
                        }
                    }
                }

                // Set without condition, so rows with no matching entry still carry the user ID
                // that both update methods compare against.
                dashboardGroupElement.setUserID(userID);
                dashboardGroupElement.setNodeID(node.getNodeID());
                // Names pass through Functions.decodeUTF before display, and the same holds for
                // homeegrams, plans and groups below.
                dashboardGroupElement.setName(Functions.decodeUTF(node.getName()));
                // The row stores what getDeepValueCopy returns, not the list's own node object.
                dashboardGroupElement.setNode(node.getDeepValueCopy());
                dashboardGroupElement.setNodeObject(true);

                dashboardGroupElements.add(dashboardGroupElement);
            }
        }
        if (homeegrams != null){
            for (Homeegram homeegram : homeegrams){

                int dashboardHomeegramID = homeegram.getHomeegramID();

                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();

                for (Restriction restriction : restrictionArrayList){
                    if (dashboardHomeegramID == restriction.getObjectID()){
                        if (userID == restriction.getUserID()) {
                            dashboardGroupElement.setRestrictionLevel(restriction.getLevel());
                            dashboardGroupElement.setUserID(userID);
                        }
                    }
                }

                dashboardGroupElement.setUserID(userID);
                dashboardGroupElement.setHomeegramID(homeegram.getHomeegramID());
                dashboardGroupElement.setName(Functions.decodeUTF(homeegram.getName()));
                dashboardGroupElement.setHomeegram(homeegram.getDeepValueCopy());
                dashboardGroupElement.setHomeegramObject(true);

                dashboardGroupElements.add(dashboardGroupElement);
            }
        }

        if (plans != null){
            for(Plan plan : plans){

                int dashboardPlanID = plan.getPlanID();

                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();

                for (Restriction restriction : restrictionArrayList){
                    if (dashboardPlanID == restriction.getObjectID()){
                        if (userID == restriction.getUserID()){
                            dashboardGroupElement.setRestrictionLevel(restriction.getLevel());
                            dashboardGroupElement.setUserID(userID);
                        }
                    }
                }

                dashboardGroupElement.setUserID(userID);
                dashboardGroupElement.setPlanID(plan.getPlanID());
                dashboardGroupElement.setName(Functions.decodeUTF(plan.getName()));
                dashboardGroupElement.setPlan(plan.getDeepCopyValue());
                dashboardGroupElement.setPlanObject(true);

                dashboardGroupElements.add(dashboardGroupElement);
            }
        }

        if (groups != null){
            for (Group group : groups){

                int dashboardGroupID = group.getGroupID();

                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();

                for (Restriction restriction : restrictionArrayList){
                    if (dashboardGroupID == restriction.getObjectID()){
                        if (userID == restriction.getUserID()){
                            dashboardGroupElement.setRestrictionLevel(restriction.getLevel());
                            dashboardGroupElement.setUserID(userID);
                        }
                    }
                }

                dashboardGroupElement.setUserID(userID);
                dashboardGroupElement.setGroupID(group.getGroupID());
                dashboardGroupElement.setName(Functions.decodeUTF(group.getGroupName()));
                dashboardGroupElement.setGroup(group.getDeepValueCopy());

                // The marker is decided per group by category, not by the screen flag. A normal
                // group gets the group flag, and any other category gets the smart-widget flag.
                if (group.getCategory() == Defines.CAGroupCategoryNone){
                    dashboardGroupElement.setGroupObject(true);
                }
                else{
                    dashboardGroupElement.setSmartWidgetObject(true);
                }

                dashboardGroupElements.add(dashboardGroupElement);
            }
        }

        // User mode reverses the match: each row is a user, and an entry counts only when its user
        // is that user and its object is objectID. Example: with objectID 12, user 4 and an entry
        // {object 12, user 4, level 1}, the row gets level 1, user ID 4 and the user flag.
        if (users != null){
            for (User user : users){

                int dashboardUserID = user.getUserID();

                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();

                for (Restriction restriction : restrictionArrayList){
                    if (dashboardUserID == restriction.getUserID()){
                        if (objectID == restriction.getObjectID()) {
                            dashboardGroupElement.setRestrictionLevel(restriction.getLevel());
                            dashboardGroupElement.setUserID(dashboardUserID);
                            dashboardGroupElement.setUserObject(true);
                        }
                    }
                }

                // The row's name becomes the type word, not the user's name. For a name other than
                // these four, the row gets neither an object ID nor a name.
                if (objectNameFromDetailScreen.equalsIgnoreCase("node")){
                    dashboardGroupElement.setObjectID(objectID);
                    dashboardGroupElement.setName("node");
                }
                if (objectNameFromDetailScreen.equalsIgnoreCase("homeegram")){
                    dashboardGroupElement.setObjectID(objectID);
                    dashboardGroupElement.setName("homeegram");
                }
                if (objectNameFromDetailScreen.equalsIgnoreCase("plan")){
                    dashboardGroupElement.setObjectID(objectID);
                    dashboardGroupElement.setName("plan");
                }
                if (objectNameFromDetailScreen.equalsIgnoreCase("group")){
                    dashboardGroupElement.setObjectID(objectID);
                    dashboardGroupElement.setName("group");
                }

                dashboardGroupElements.add(dashboardGroupElement);
            }
        }

        return dashboardGroupElements;
    }

    /**
     * Turns websocket broadcasts into screen updates. Restriction messages build or patch the
     * rows, and users-list messages rebuild the user rows.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String action = intent.getAction();

                // Other actions are ignored, although the filter registered in onActivityCreated
                // admits only this one.
                if (action.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) ){

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    // Only payload messages are parsed. A missing type defaults to "" and is
                    // skipped.
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){

                        // parse payload message from intent
                        int websocketMessage =  APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                        Restriction restrictionupdate;

                        // 40: restrictions message, 25: all users message
                        if (websocketMessage == 40){
                            // A payload that gives no Restriction is dropped without touching the
                            // screen.
                            restrictionupdate = jsonObjectBuilder.createRestriction(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (restrictionupdate != null ){

                                if (restriction != null){
                                    // A message with exactly one entry patches the first matching
                                    // row, and any other count goes through every row. The stored
                                    // restriction field is not changed by these updates.
                                    if (restrictionupdate.getArrayWithRestrictionObjects().size() == 1){
                                        updateSingleRestriction(restrictionupdate);
                                    }else{
                                        updateAllRestrictionsWithNewRestrictions(restrictionupdate);
                                    }
                                }
                                else {
                                    // The first restriction message is kept as a deep value copy
                                    // and becomes the source for building the rows.
                                    restriction =restrictionupdate.getDeepValueCopy();

                                    if (showNodes){
                                        setDeviceContent();
                                        // After the rows are built, the loaded objects are written
                                        // back into local data, and the same holds for the other
                                        // kinds below.
                                        updateLocalNodes();
                                    }
                                    if (showHomeegrams){
                                        setHomeegramontent();
                                        updateLocalHomeegrams();
                                    }
                                    if (showPlans){
                                        setPlanContent();
                                        updateLocalPlans();
                                    }
                                    if (showGroups || showSmartWidgets){
                                        setGroupContent();
                                        updateLocalGroups();
                                    }
                                    if (showUser) {
                                        setUserContent();
                                        updateLocalUsers();
                                    }

                                    // The adapter is created here and rebuilt when the user list
                                    // is refreshed. The update methods call
                                    // notifyDataSetChanged on it, and they run only once
                                    // restriction is set, which happens together with this call.
                                    setAdapter();
                                }
                            }
                        }
                        else if (websocketMessage == 25) {
                            ArrayList<User> allusers = jsonObjectBuilder.createUsers(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // Refills the list in place with only limited-role users, then
                            // rebuilds the rows and a fresh adapter over the new list.
                            allLimitedUsers.clear();
                            for (User user : allusers){
                                if (user.getRole() == Defines.CAUserRoleLimited)
                                    allLimitedUsers.add(user);
                            }

                            setUserContent();
                            setAdapter();
                        }
                    }
                }
            }
            catch (Exception e){
                // Any exception while handling a message is logged, the message is dropped, and
                // the screen stays as it was.
                Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated on the same activity.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }

    /**
     * Applies the first entry of a single-entry update to the first row whose object ID and user
     * ID both match, then stops. Example: in node mode, {object 7, user 3, level 1} sets level 1
     * on the row with node ID 7 and user ID 3.
     */
    public void updateSingleRestriction(Restriction restrictionUpdate){
        // Does nothing while no rows exist, which also skips notifying an adapter before one has
        // been built.
        if (dashboardGroupElements.size() > 0 ){
            Restriction newRestriction = restrictionUpdate.getArrayWithRestrictionObjects().get(0);
            // Holds the object ID for every kind of object, not just nodes, and is compared
            // against the ID field that matches the active flag.
            int nodeID = newRestriction.getObjectID();
            int userID = newRestriction.getUserID();

            for (DashboardGroupElement dashboardGroupElement : dashboardGroupElements){
                if (showNodes){
                    if (dashboardGroupElement.getNodeID() == nodeID){
                        if (dashboardGroupElement.getUserID() == userID) {
                            dashboardGroupElement.setRestrictionLevel(newRestriction.getLevel());
                            break;
                        }
                    }
                }
                else if (showHomeegrams){
                    if (dashboardGroupElement.getHomeegramID() == nodeID){
                        if (dashboardGroupElement.getUserID() == userID) {
                            dashboardGroupElement.setRestrictionLevel(newRestriction.getLevel());
                            break;
                        }
                    }
                }
                else if (showPlans){
                    if (dashboardGroupElement.getPlanID() == nodeID){
                        if (dashboardGroupElement.getUserID() == userID) {
                            dashboardGroupElement.setRestrictionLevel(newRestriction.getLevel());
                            break;
                        }
                    }

                }
                else if (showGroups || showSmartWidgets){
                    if (dashboardGroupElement.getGroupID() == nodeID){
                        if (dashboardGroupElement.getUserID() == userID) {
                            dashboardGroupElement.setRestrictionLevel(newRestriction.getLevel());
                            break;
                        }
                    }
                }
                else if (showUser){
                    // In user mode, rows are matched by the object ID set in
                    // getDashboardGroupElements and the user ID taken from the matching entry.
                    int objID = dashboardGroupElement.getObjectID();
                    int elementUserID =  dashboardGroupElement.getUserID();

                    if (objID == nodeID){
                        if (elementUserID == userID) {
                            dashboardGroupElement.setRestrictionLevel(newRestriction.getLevel());
                            break;
                        }
                    }
                }
            }
            // Notifies even when no row matched, so the whole list is redrawn after every single
            // update.
            restrictionObjectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies a multi-entry update to every row. Each row checks all the entries, and when several
     * match, the last one wins. Rows with no match keep their level, and the cost is rows times
     * entries.
     */
    public void updateAllRestrictionsWithNewRestrictions(Restriction restrictionUpdate){
        if (dashboardGroupElements.size() > 0) {
            ArrayList<Restriction> arrayWithRestrictionObjects = restrictionUpdate.getArrayWithRestrictionObjects();

            for (DashboardGroupElement dashboardGroupElement : dashboardGroupElements){

                // Stays 0 if no flag is set, and then only entries with object ID 0 can match.
                int id = 0;
                int userID = dashboardGroupElement.getUserID();

                if (showNodes)
                    id = dashboardGroupElement.getNodeID();
                if (showHomeegrams)
                    id = dashboardGroupElement.getHomeegramID();
                if (showPlans)
                    id = dashboardGroupElement.getPlanID();
                if (showGroups || showSmartWidgets)
                    id   = dashboardGroupElement.getGroupID();
                if (showUser)
                    id   = dashboardGroupElement.getObjectID();

                for (Restriction restriction: arrayWithRestrictionObjects){
                    if (id == restriction.getObjectID()){
                        if (userID == restriction.getUserID()) {
                            dashboardGroupElement.setRestrictionLevel(restriction.getLevel());
                        }
                    }
                }
            }
            restrictionObjectAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Writes each loaded node back through addOrUpdateNodeLocal. The receiver calls this once,
     * when it first builds the rows. The next four methods do the same for their own lists.
     */
    public void updateLocalNodes(){
        for (Node node : allNodes){
            APILocalData.getAPILocalDataReference(getContext()).addOrUpdateNodeLocal(node);
        }
    }

    public void updateLocalHomeegrams(){
        for (Homeegram homeegram: allHomeegrams){
            APILocalData.getAPILocalDataReference(getContext()).addOrUpdateHomeegramLocal(homeegram);
        }
    }

    public void updateLocalPlans(){
        for (Plan plan : allPLans){
            APILocalData.getAPILocalDataReference(getContext()).addOrUpdatePlanLocal(plan);
        }
    }

    public void updateLocalGroups(){
        for (Group group : allGroups){
            APILocalData.getAPILocalDataReference(getContext()).addOrUpdateGroupLocal(group);
        }
    }

    public void updateLocalUsers(){
        for (User user : allLimitedUsers){
            APILocalData.getAPILocalDataReference(getContext()).addOrUpdateUserLocal(user);
        }
    }
}
