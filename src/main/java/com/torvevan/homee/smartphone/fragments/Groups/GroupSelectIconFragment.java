package com.torvevan.homee.smartphone.fragments.Groups;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.homee.smartphone.fragmentactivity.GroupSelectHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.GroupSelectNodesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailUpdateIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupSetNameFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

/**
 *This class represents all icons and allow the user to select an icon for group.
 *
 * @see Fragment
 * @see ImageView
 * @see GridLayout
 * @see ArrayList
 * @see View.OnClickListener
 * @see BroadcastReceiver
 * @see Relationship
 * @see Group
 * @see AppSettings
 * @see APICoreCommunication
 *
 */
public class GroupSelectIconFragment extends Fragment {

    /*
    *The gridlayout that represent the gridelements with multiple state.
    * */
    private GridLayout gridLayoutMultipleStates;

    /*
    *The gridlayout that represent the gridelements with single state.
    * */
    private GridLayout gridLayoutSingleState;

    /*
    *The gridlayout that represent the gridelements for other icons.
    * */
    private GridLayout gridLayoutOthers;

    /*
    *The iconArray with icons that have multiple types.
    * */
    ArrayList<IconElement> iconsMultipleStates;

    /*
    *The iconArray with icons that have single types.
    * */
    ArrayList<IconElement> iconsSingleStates;

    /*
     *The iconArray with icons.
     * */
    ArrayList<IconElement> iconsOthers;

    /*
    *The main rootview.
    * */
    View rootView;

    /*
    *The gridelement holding the image.
    * */
    View gridView;

    /*
    *General layoutParameter.
    * */
    private GridLayout.LayoutParams params;

    /*
    *The imageview of the gridelement which contains the icon.
    * */
    ImageView iconInGridViewElement;

    /*
    *The group name.
    * */
    public String groupName;

    /*
    *The groupImage
    * */
    public String groupImage;

    /*
    *All nodes which should be linked with the group.
    * */
    public ArrayList<Integer> selectedNodes;

    /*
   *All homeegrams which should be linked with the group.
   * */
    public ArrayList<Integer> selectedHomeegrams;

    /*
    * Flag which indicates if a new group is added.
    * */
    private boolean isNewGroup;

    /*
    * Flag which indicates if the adding of the group has be started.
    * */
    private boolean isAddingStarted;

    /*
    *The Handler for this thread.
    * */
    private Handler mHandler;

    /*
    *Local group.
    * */
    Group group;

    /*
    *If an icon has been clicked this listener will handle the click.
    * */
    View.OnClickListener gridViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the IconElement tag that onCreateView put on each grid button, so a click
            // is resolved back to its icon by that value.
            Integer iconID = (Integer) v.getTag();
            // Once set, the later arrays are not searched. If a tag appears in more than one
            // array, only the earliest array acts: multiple states, then single state, then
            // others.
            boolean hasBeenSet = false;

            /* Look for the clicked icon in the multiple states array and take out the associated imageName */
            /* @see ArrayList
            *  @see Iconelement */
            for(IconElement iconElement : iconsMultipleStates) {
                /* If the iconID has been found */
                if(iconElement.getTag() == iconID) {

                    hasBeenSet = true;
                    // The action depends on the caller named in the arguments. Update wins over
                    // create when both could match. A missing key reads as "", and if neither name
                    // matches, the click sends nothing.
                    String iconImageName = iconElement.getImageName();

                    /* If we start the activity from the GroupDetailUpdateIconFragmentActivity take the imageName and go back */
                    /* @see IconElement */
                    if(getArguments().getString("activity_name", "").equalsIgnoreCase(GroupDetailUpdateIconFragmentActivity.class.getSimpleName()) ||
                            getArguments().getString("fragment_name", "").equalsIgnoreCase(GroupDetailScreenFragment.class.getSimpleName())){
                        updateGroupImage(iconElement.getImageName());

                        /* If we start the activity from the GroupSetNameFragmentActivity add a new group with this image */
                        /* @see Group */
                    } else if(getArguments().getString("fragment_name", "").equalsIgnoreCase(GroupSetNameFragment.class.getSimpleName()) ||
                            getArguments().getString("activity_name", "").equalsIgnoreCase(GroupSelectIconFragmentActivity.class.getSimpleName())) {

                        // addNewGroup runs before isNewGroup is set. Both run on the main thread,
                        // as does onReceive for a receiver registered without a handler, so no
                        // notification is handled between the two.
                        addNewGroup(iconImageName);
                        // From here the receiver uses the creation branch. Before this it only
                        // watches for the edited group being deleted.
                        isNewGroup = true;
                    }
                }
            }

            /* If the iconID hasnt been found yet look in the single state array */
            if(!hasBeenSet) {
                for(IconElement iconElement : iconsSingleStates) {
                    /* If the iconID has been found */
                    if(iconElement.getTag() == iconID) {
                        hasBeenSet = true;

                        String iconImageName = iconElement.getImageName();
                        /* If we start the activity from the GroupDetailUpdateIconFragmentActivity take the imageName and go back */
                        /* @see IconElement */
                        if(getArguments().getString("activity_name", "").equalsIgnoreCase(GroupDetailUpdateIconFragmentActivity.class.getSimpleName()) ||
                                getArguments().getString("fragment_name", "").equalsIgnoreCase(GroupDetailScreenFragment.class.getSimpleName())){
                            updateGroupImage(iconElement.getImageName());

                            /* If we start the activity from the GroupSetNameFragmentActivity add a new group with this image */
                            /* @see Group */
                        } else if (getArguments().getString("fragment_name", "").equalsIgnoreCase(GroupSetNameFragment.class.getSimpleName()) ||
                                getArguments().getString("activity_name", "").equalsIgnoreCase(GroupSelectIconFragmentActivity.class.getSimpleName())) {
                            // Same create path as for the multiple-state icons.
                            addNewGroup(iconImageName);
                            isNewGroup = true;
                        }
                    }
                }
            }

            /* If the iconID hasnt been found yet look in the other array */
            if(!hasBeenSet) {
                for(IconElement iconElement : iconsOthers) {
                    /* If the iconID has been found */
                    if(iconElement.getTag() == iconID) {
                        // This loop never sets hasBeenSet, because no array is searched after it.
                        String iconImageName = iconElement.getImageName();
                        /* If we start the activity from the GroupDetailUpdateIconFragmentActivity take the imageName and go back */
                        /* @see IconElement */
                        if(getArguments().getString("activity_name", "").equalsIgnoreCase(GroupDetailUpdateIconFragmentActivity.class.getSimpleName()) ||
                                getArguments().getString("fragment_name", "").equalsIgnoreCase(GroupDetailScreenFragment.class.getSimpleName())){
                            updateGroupImage(iconElement.getImageName());
                            /* If we start the activity from the GroupSetNameFragmentActivity add a new group with this image */
                            /* @see Group */
                        } else if (getArguments().getString("fragment_name", "").equalsIgnoreCase(GroupSetNameFragment.class.getSimpleName()) ||
                                getArguments().getString("activity_name", "").equalsIgnoreCase(GroupSelectIconFragmentActivity.class.getSimpleName())) {
                            // Same create path as for the multiple-state icons.
                            addNewGroup(iconImageName);
                            isNewGroup = true;
                        }
                    }
                }
            }

        }
    };


    /** onCreateView
     *
     * <b>summary</b>        This method is called by the system to create the UI of this
     * fragment. It makes sure that the UI elements are initialized correct in the UI. Setting the
     * UI elements is done in this method.
     *
     * @param  inflater
     * @param  container
     * @param  savedInstanceState
     * @return The main root view of the fragment. i.e. The returned values fits to the visible UI element.
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /*
        *Initialize layout.
        * */
        rootView = inflater.inflate(R.layout.fragment_group_select_icon, container, false);
        final LayoutInflater inflaterNew = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridLayoutMultipleStates = (GridLayout) rootView.findViewById(R.id.fragment_group_select_icon_grid_layout);
        gridLayoutSingleState = (GridLayout) rootView.findViewById(R.id.fragment_group_select_single_state_icon_grid_layout);
        gridLayoutOthers = (GridLayout) rootView.findViewById(R.id.fragment_group_select_other_icon_grid_layout);

        /* Get the group icons */
        /* @see IconElement*/
        iconsMultipleStates = HelperFunctionsForGroups.getGroupIconsWithMultipleStates();
        // These lists stay in fields because gridViewClickListener searches them again on every
        // click. The tags set on the buttons below must come from these same elements.
        iconsSingleStates = HelperFunctionsForGroups.getGroupIconsWithSingleStates();
        iconsOthers = HelperFunctionsForGroups.getGroupIconsOthers();

        /* Get the nodeID which should linked with this group */
        selectedNodes = getArguments().getIntegerArrayList("selected_nodes");

        /* Get the homeegrams which should linked with this group */
        selectedHomeegrams = getArguments().getIntegerArrayList("selected_homeegrams");

        // Created on the main thread, so runnables posted from the receiver run on the main
        // thread.
        mHandler = new Handler();
        isNewGroup = false;
        isAddingStarted = false;
        groupImage = "";
        // groupName stays empty until onActivityCreated copies "group_name" from the arguments.
        // Bundle.getString returns null there when the key is absent.
        groupName = "";

        /* Get the group from the local data */
        /* @see Group*/
        group = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroup(getArguments().getInt("groupID"));

        /* Setup items for the multiple states grid */
        Group dummyGroup = new Group();
        // A single dummyGroup is reused across all three loops and only has its image set before
        // each setGroupIcon call. Items are inflated without a parent, so they get GridLayout's
        // default params when added, and setTheGridViewsLayout resizes them later.
        for(IconElement iconElement : iconsMultipleStates) {

            /* Set the image of the dummy group */
            dummyGroup.setGroupImage( iconElement.getImageName());

            /* Create and initialize a relativeLayout element for a grid view */
            gridView = inflaterNew.inflate(R.layout.grid_view_icon_element, null);

            /* Get the relativeLayout element from the selected grid view. Apply onclick-listener and set the id as the relativelayout item id */
            /* @see RelativeLayout */
            RelativeLayout gridViewButton = (RelativeLayout) gridView.findViewById(R.id.grid_view_icon_element_layout);
            // Matched against IconElement.getTag() in gridViewClickListener.
            gridViewButton.setTag(iconElement.getTag());
            gridViewButton.setOnClickListener(gridViewClickListener);

            /* Get the icon view and set the group icon */
            iconInGridViewElement = (ImageView)gridView.findViewById(R.id.grid_view_icon_image);
            // dummyGroup carries the image name set at the top of this iteration.
            HelperFunctionsForGroups.setGroupIcon(iconInGridViewElement, dummyGroup, getContext());

            /* Add the new item into the grid */
            gridLayoutMultipleStates.addView(gridView);
        }

        /* Setup items for the single state grid */
        for(IconElement iconElement : iconsSingleStates) {

            /* Set the image of the dummy group */
            dummyGroup.setGroupImage( iconElement.getImageName());

            /* Create and initialize a relativeLayout element for a grid view */
            gridView = inflaterNew.inflate(R.layout.grid_view_icon_element, null);

            /* Get the relativeLayout element from the selected grid view. Apply onclick-listener and set the id as the relativelayout item id */
            RelativeLayout gridViewButton = (RelativeLayout) gridView.findViewById(R.id.grid_view_icon_element_layout);
            // Matched against IconElement.getTag() in gridViewClickListener.
            gridViewButton.setTag(iconElement.getTag());
            gridViewButton.setOnClickListener(gridViewClickListener);

            /* Get the icon view and set the group icon */
            iconInGridViewElement = (ImageView)gridView.findViewById(R.id.grid_view_icon_image);
            HelperFunctionsForGroups.setGroupIcon(iconInGridViewElement, dummyGroup, getContext());

            /* Add the new item into the grid */
            gridLayoutSingleState.addView(gridView);
        }

         /* Setup items for the other grid */
        for(IconElement iconElement : iconsOthers) {
            /* Set the image of the dummy group and create a grid element */
            dummyGroup.setGroupImage( iconElement.getImageName());
            gridView = inflaterNew.inflate(R.layout.grid_view_icon_element, null);

            /* Get the relativeLayout element from the selected grid view. Apply onclick-listener and set the id as the relativelayout item id */
            RelativeLayout gridViewButton = (RelativeLayout) gridView.findViewById(R.id.grid_view_icon_element_layout);
            // Matched against IconElement.getTag() in gridViewClickListener.
            gridViewButton.setTag(iconElement.getTag());
            gridViewButton.setOnClickListener(gridViewClickListener);

            /* Get the icon view and set the group icon */
            iconInGridViewElement = (ImageView)gridView.findViewById(R.id.grid_view_icon_image);
            HelperFunctionsForGroups.setGroupIcon(iconInGridViewElement, dummyGroup, getContext());

            /* Add the new item into the grid */
            gridLayoutOthers.addView(gridView);
        }

        /* Call a delayed action to resize the grid items to squared items which has the screen width */
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Deferred with post so the grids have been measured first. Called directly from
                // onCreateView, getMeasuredWidth would still be 0.
                setTheGridViewsLayout();
            }
        });

        return rootView;
    }

    /** onActivityCreated
     *
     * <b>summary</b>      This method is called when the activity (parent of this fragment)
     * is executed. It makes sure that the UI elements are showed in the UI.
     *
     * @param  savedInstanceState
     *
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The receiver registered below stays active until onDestroy, so notifications are handled
        // even while this screen is in the background.
        super.onActivityCreated(savedInstanceState);

        /* Get the group name from the last screen from the arguments object */
        groupName = getArguments().getString("group_name");

        /* Register this class to WebsocketNotifications */
        /* @see Defines */
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    /** onDestroy
     *
     * <b>summary</b>      This method is called when the fragment is destroyed.
     * It unregisters the websocket notification receiver.
     *
     */
    @Override
    public void onDestroy() {
        /* Unregister this class from WebsocketNotifications */
        /* @see Defines */
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        // Unregistering comes before super.onDestroy, while getActivity() still returns the host.
        super.onDestroy();
    }

    /** setTheGridViewsLayout
     *
     * <b>summary</b>        This method makes sure, that the grid views have a fix size, based
     * on the size of the view/screen.
     * getMeasuredWidth - gets the width of the grid layout.
     * getColumnCount - gets maximum of the columns in the grid view.
     * rightMargin - gets the width of the right margin of the grid view.
     * leftMargin - gets the width of the left margin of the grid view.
     * setLayoutParams - sets the layout params (width, height) for the grid views layout.
     * The try/catch blocks prevents the app from crashes.
     *
     */
    public void setTheGridViewsLayout() {
        // Any exception is printed and stops the resizing, so the remaining items keep their
        // default size. A column count of 0 throws ArithmeticException and ends up here.
        try {
            for (int j = 0; j < gridLayoutMultipleStates.getChildCount(); j++) {
                View child = gridLayoutMultipleStates.getChildAt(j);
                params = (GridLayout.LayoutParams) child.getLayoutParams();
                // Integer division. For example, a width of 1080, 4 columns and margins of 8 on
                // each side give 1080 / 4 - 8 - 8 = 254.
                params.width = gridLayoutMultipleStates.getMeasuredWidth() / (gridLayoutMultipleStates.getColumnCount())
                        - params.rightMargin
                        - params.leftMargin;

                // Height copies width so every cell is square.
                params.height = params.width;
                child.setLayoutParams(params);
            }
            // Same formula, using this grid's own measured width and column count.
            for (int j = 0; j < gridLayoutSingleState.getChildCount(); j++) {
                View child = gridLayoutSingleState.getChildAt(j);
                params = (GridLayout.LayoutParams) child.getLayoutParams();
                params.width = gridLayoutSingleState.getMeasuredWidth() / (gridLayoutSingleState.getColumnCount())
                        - params.rightMargin
                        - params.leftMargin;

                params.height = params.width;
                child.setLayoutParams(params);
            }
            // Same formula, using this grid's own measured width and column count.
            for (int j = 0; j < gridLayoutOthers.getChildCount(); j++) {
                View child = gridLayoutOthers.getChildAt(j);
                params = (GridLayout.LayoutParams) child.getLayoutParams();
                params.width = gridLayoutOthers.getMeasuredWidth() / (gridLayoutOthers.getColumnCount())
                        - params.rightMargin
                        - params.leftMargin;

                params.height = params.width;
                child.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** updateGroupImage
     *
     * <b>summary</b>        This method call updates the group image on the server
     * and closes the activity.
     *
     * @param  groupImage
     *
     */
    public void updateGroupImage(String groupImage) {
        /* Set the image in the group */
        /* @see Group */
        group.setGroupImage(groupImage);

        /* Pass the decoded group name into the group before sending it to the server */
        group.setGroupName(Functions.decodeUTF(group.getGroupName()));

        /* Update the group */
        /* @see AppSettings
        /* @see APICoreCommunication */
        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());

        /* Finish this activity */
        getActivity().finish();
        // Must follow finish() so the closing uses these animations.
        getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    /** addNewGroup
     *
     ^ <b>summary</b>       This method call adds a new group with specific image and name at the server.
     * To acknowledge if a group has been created by the server, a websocket notification is send to the
     * phone. The phone can react upon this notification and extends the group with relationships.
     * setGroupImage - Sets the group image.
     * setGroupName - Sets the group name.
     * addGroup - Gets the group and sends it to the server.
     *
     */
    public void addNewGroup(String groupImage) {
        /* Set the group image */
        /* @see Group */
        this.groupImage = groupImage;

        /* Create empty group and set the group attributes */
        Group group = new Group();
        // This local group shadows the field. The field group, loaded from local data, is left
        // untouched.
        group.setGroupImage(this.groupImage);
        // The receiver later recognizes the server's copy of this group by this name and by
        // this.groupImage.
        group.setGroupName(groupName);

        /* Call the api to add this group */
        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
        // Set only after addGroup was called. Until then the receiver ignores payloads even in
        // creation mode.
        isAddingStarted = true;
    }

    /**
     *This receiver handles the notifications from the websockets.
     *
     * @see BroadcastReceiver
     * @see Intent
     * @see APICoreCommunication
     * @see Relationship
     * @see Intent
     * @see Group
     * @see JSONObjectBuilder
     * @see Functions
     * @see Defines
     *
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        /** onReceive
         *
         * <b>summary</b>        Handles websocket notifications: links the selected nodes and
         * homeegrams to a newly created group, or closes the screen if the group was deleted.
         *
         * @param  context
         * @param  intent
         *
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            /* If this is a group creation modus */
            if(isNewGroup) {
                // Any exception, including a missing extra or a detached fragment, is logged and
                // the notification is dropped.
                try {
                    // Only a payload of message type 11 that arrives after addGroup counts. Its
                    // group is taken as ours when its decoded image equals groupImage, and its
                    // decoded name equals groupName or groupName is empty, ignoring case. So any
                    // group with the same name and image matches.
                    if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                        /* Look for a changed group */
                        /* @see Defines */
                        String jsonMessageCategory = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                        /* If a group has been changed */
                        /* @see Defines */
                        if (!TextUtils.isEmpty(jsonMessageCategory) && jsonMessageCategory.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            /* If the local group has been update */
                            /* @see APICoreCommunicatoin */
                            if (isAddingStarted && (APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 11)) {
                                /* Get the group from JSON */
                                /* @see Group */
                                Group receivedGroup = new JSONObjectBuilder().createGroup(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                 /* if added group is the same as previous created group */
                                /* @see Functions */
                                if ((Functions.decodeUTF(receivedGroup.getGroupName()).equalsIgnoreCase(groupName) || groupName.length() == 0 )
                                        && Functions.decodeUTF(receivedGroup.getGroupImage()).equalsIgnoreCase(groupImage)) {
                                    /* Add the nodes to the group */
                                    /* @see ArrayList
                                    *  @see Relationship
                                    *  @see AppSettings
                                    *  @see APICoreCommunication */
                                    for (Integer nodeID : selectedNodes) {
                                        // One relationship per selected node, using the ID the
                                        // server gave the new group.
                                        Relationship relationship = new Relationship();
                                        relationship.setGroupID(receivedGroup.getGroupID());
                                        relationship.setNodeID(nodeID);
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addRelationship(relationship, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                    /* Add the homeegrams to the group */
                                    /* @see ArrayList
                                    *  @see Relationship
                                    *  @see AppSettings
                                    *  @see APICoreCommunication*/
                                    for (Integer homeegrammID : selectedHomeegrams) {
                                        // One relationship per selected homeegram, with the same
                                        // group ID.
                                        Relationship relationship = new Relationship();
                                        relationship.setGroupID(receivedGroup.getGroupID());
                                        relationship.setHomeegrammID(homeegrammID);
                                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addRelationship(relationship, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }

                                    /* Mark varaibles as invalid */
                                    selectedNodes = null;
                                    // With both lists null, a second matching payload throws
                                    // inside the try and is only logged. The relationships are
                                    // therefore sent once.
                                    selectedHomeegrams = null;

                                    /* Exec on ui thread */
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Closes the whole creation flow: the name, node and
                                            // homeegram screens through their static activity
                                            // fields, then this one.
                                            getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
                                            GroupSetNameFragmentActivity.activity.finish();
                                            GroupSelectNodesFragmentActivity.activity.finish();
                                            GroupSelectHomeegramsFragmentActivity.activity.finish();
                                            getActivity().finish();
                                        }
                                    });


                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("GroupSelectIconFragment", "WebsocketHandler");
                }
            }  else {
                try {
                    // Outside creation mode this only reacts to message type 21. The screen closes
                    // only if local data no longer holds the group being edited.
                    if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                        /* Look for a changed group */
                        /* @see Defines */
                        String jsonMessageCategory = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                        /* If a group has been changed */
                        /* @see Defines */
                        if (jsonMessageCategory != null && jsonMessageCategory.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            /* If a group has been deleted and reached the ui thread any changes are now not valid. Close the activity */
                            /* @see APICoreCommunications */
                            if (APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 21) {
                                /* Get the local group from the local database. If this group cant not be found, finish this activity */
                                /* @see APILocaldata, Group */
                                if (APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroup(group.getGroupID()) == null) {
                                    // Closes only this screen, because the edited group is gone
                                    // from local data.
                                    getActivity().finish();
                                    // Must follow finish() so the closing uses these animations.
                                    getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("GroupSelectIconFragment", "WebsocketHandler");
                }
            }
        }
    };
}
