/*
 * Shows and edits one dashboard group chosen by the launching activity. onCreateView reads the
 * group ID, the selected node IDs and the caller name from the intent extras and binds the views;
 * onActivityCreated then looks up the group and nodes in local data and wires each row. The rows
 * let the user rename the group, open screens that change its devices, icon, note and user
 * restrictions, or delete it after a confirmation dialog. Limited users get no device or delete
 * row, and only admins see the restriction row. Renames and deletions go through the core API and
 * are mirrored onto the dashboard tiles through static DashboardFragment methods, while a
 * broadcast receiver refreshes the icon when a websocket group update for this group arrives.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardEditDashboardFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardGroupDetailUpdateNodesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardGroupSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Objects;

public class DashboardDetailScreenFragment extends Fragment {

    //Views
    private View rootView;
    /**
     * Row that opens the screen for changing the group's devices; it is hidden for limited users.
     */
    private RelativeLayout devices;
    /**
     * Shown when the name field gains focus and hidden again after every commit or revert, so it
     * is only visible while a rename is in progress.
     */
    private Button editTextCommitButton;
    /**
     * The hint holds the last committed name: a commit copies the text into the hint, and a revert
     * or onResume copies the hint back into the text.
     */
    private CustomEditText groupNameEditText;
    private RelativeLayout iconRowLayout;
    private ImageView iconRowGroupIcon;
    private RelativeLayout restrictionLayout;
    //Data
    private User currentLoggedUser;
    /**
     * Replaced by the "selected_nodes" extra; Bundle.getIntegerArrayList returns null when the key
     * is absent, and the lookup loop in onActivityCreated then throws and is caught, leaving nodes
     * empty.
     */
    private ArrayList<Integer> nodeIDs = new ArrayList<>();
    /**
     * One entry per ID in nodeIDs, in the same order, filled by the loop in onActivityCreated.
     */
    private ArrayList<Node> nodes = new ArrayList<>();
    /**
     * Stays null when the lookup fails; onActivityCreated then skips all row setup and finishes
     * the activity.
     */
    private Group group;
    /**
     * Bundle.getInt yields 0 when the key is missing. The receiver compares this value with
     * incoming group updates to decide whether the icon should change.
     */
    private Integer groupID;
    /**
     * Passed on to the device and icon screens that this fragment opens.
     */
    private String fragmentName;
    /**
     * Kept as a field so the cancel button's listener, created before the dialog is shown, can
     * reach the dialog.
     */
    private AlertDialog alertDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Define a shared variable in the fragment
        rootView = inflater.inflate(R.layout.fragment_dashboard_group_detail_screen, container, false);

        //Get nodeIDs and groupID from fragment activity
        try {
            // requireNonNull throws if the fragment is not attached; the catch below absorbs that,
            // so the view is still built and the fields keep their defaults.
            Bundle extras = Objects.requireNonNull(getActivity()).getIntent().getExtras();
            if (extras != null) {
                nodeIDs = extras.getIntegerArrayList("selected_nodes");
                groupID = extras.getInt("groupID");
                fragmentName = extras.getString("fragmentName");
            }
        } catch (Exception e) {
            Log.e("SelectDevices", "subType is wrong");
        }
        RelativeLayout viewLayout = rootView.findViewById(R.id.dashboard_edit_group_background);
        // The background colour is set in code, so it applies whatever colour the layout declares.
        viewLayout.setBackgroundColor(getResources().getColor(R.color.white));
        //Findviews
        groupNameEditText = rootView.findViewById(R.id.fragment_dashboard_detail_dashboard_group_name_row_edittext);
        iconRowGroupIcon = rootView.findViewById(R.id.fragment_dashboard_detail_icon_row_dashboard_group_icon);
        iconRowLayout = rootView.findViewById(R.id.fragment_dashboard_group_detail_icon_row_layout);
        editTextCommitButton = rootView.findViewById(R.id.edittextcommitbutton);
        devices = rootView.findViewById(R.id.fragment_dashboard_detail__devices_that_exist_in_this_group_row_layout);
        restrictionLayout = rootView.findViewById(R.id.activity_dashboard_restriction_row_layout);

        //current user data
        currentLoggedUser = HelperFunctions.getCurrentLogedUser(getContext());
        //Menu creates
        setHasOptionsMenu(true);

        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Each ID is looked up in local data. An exception on any ID ends the loop, so nodes
            // keeps only the entries resolved before it.
            for (Integer i : nodeIDs) {
                nodes.add(APILocalData.getAPILocalDataReference(getContext()).getNode(i));
            }
        } catch (Exception e) {
            Log.e("DashbboardDetailScreen", "no nodes");
        }
        try {
            // Any lookup failure is only logged; the null check below handles the missing group.
            group = APILocalData.getAPILocalDataReference(getContext()).getGroup(groupID);
        } catch (Exception e) {
            Log.e("DashbboardDetailScreen", "no group");
        }
        // Every row listener captures this group instance, so renames and deletes always act on
        // the object resolved here.
        if (group != null) {
            //########### Group name row ##############
            groupNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Only gaining focus shows the button; losing focus leaves it visible until a
                    // commit or revert hides it.
                    if (hasFocus) {
                        editTextCommitButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            //########### Devices that belong to the group row ##############
            if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
                devices.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), DashboardGroupDetailUpdateNodesFragmentActivity.class);
                        intent.putExtra("groupID", group.getGroupID());
                        intent.putExtra("fragmentName", fragmentName);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }else{
                devices.setVisibility(View.GONE);
            }
            //########### DELETE row ##############
            Button deleteButton = rootView.findViewById(R.id.fragmen_dashboard_detail_dashboard_group_delete_button);
            if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAlertDialog(getString(R.string.DASHBOARD_SMARTWIDGET_DELETE), getString(R.string.DASHBOARD_SMARTWIDGET_PROMPT_DELETE_DESCRIPTION));
                    }
                });
            }else{
                deleteButton.setVisibility(View.GONE);
            }
            //Smarthomewidget Name
            if (group.getGroupName().equalsIgnoreCase("default")) {
                if (group.getCategory() == Defines.CAGroupCategoryLight) {
                    groupNameEditText.setHint(getString(R.string.DASHBOARD_SMART_LIGHTS_TITLE));
                } else if (group.getCategory() == Defines.CAGroupCategoryClimate) {
                    groupNameEditText.setHint(getString(R.string.DASHBOARD_SMART_CLIMATE_TITLE));
                } else if (group.getCategory() == Defines.CAGroupCategoryDoorWindow) {
                    groupNameEditText.setHint(getString(R.string.DASHBOARD_SMART_DOORWINDOW_TITLE));
                } else if (group.getCategory() == Defines.CAGroupCategoryAlarm) {
                    groupNameEditText.setHint(getString(R.string.DASHBOARD_SMART_ALARMS_TITLE));
                } else if (group.getCategory() == Defines.CAGroupCategoryEnergy) {
                    groupNameEditText.setHint(getString(R.string.DASHBOARD_SMART_ENERGY_TITLE));
                } else if (group.getCategory() == Defines.CAGroupCategoryHeating) {
                    groupNameEditText.setHint(getString(R.string.DASHBOARD_SMART_HEATING_TITLE));
                } else if (group.getCategory() == Defines.CAGroupCategoryShutter) {
                    groupNameEditText.setHint(getString(R.string.DASHBOARD_SMART_SHUTTERS_TITLE));
                }
            } else {
                // Custom names are stored encoded, so they pass through decodeUTF before they are
                // shown.
                groupNameEditText.setHint(Functions.decodeUTF(group.getGroupName()));
            }
            //Complete text by press Enter. Actionlistener on enter
            groupNameEditText.setStyle(2);
            // Pressing Done on the keyboard runs the same commit-or-revert logic as the commit
            // button below; any other action returns false and gets the default handling.
            groupNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Empty input is not sent: the else branch restores the previous name from
                        // the hint. For example, clearing "Kitchen" and pressing Done shows
                        // "Kitchen" again.
                        if (Objects.requireNonNull(groupNameEditText.getText()).toString().length() != 0) {
                            group.setGroupName(groupNameEditText.getText().toString());
                            groupNameEditText.setHint(groupNameEditText.getText());
                            // The simulation flag from the settings is passed along with the
                            // renamed group.
                            APICoreCommunication.getAPIReference(getContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
                            editTextCommitButton.setVisibility(View.GONE);
                            groupNameEditText.clearFocus();
                            // Moving focus to another row takes it off the name field, so the
                            // commit button is not shown again by the focus listener.
                            rootView.findViewById(R.id.activity_homeegram_detail_homeegram_name_row_layout).requestFocus();
                            Objects.requireNonNull((InputMethodManager) Objects.requireNonNull(
                                    getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
                            // Only the group argument is set, so the dashboard refreshes this
                            // group's tile with the new name.
                            DashboardFragment.updateTileElement(null, null, group, null);
                        } else {
                            groupNameEditText.setText(groupNameEditText.getHint());
                            groupNameEditText.clearFocus();
                            rootView.findViewById(R.id.activity_homeegram_detail_homeegram_name_row_layout).requestFocus();
                            editTextCommitButton.setVisibility(View.GONE);
                            Objects.requireNonNull((InputMethodManager) Objects.requireNonNull(
                                    getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
                        }
                        // Returning true consumes the Done action, so the keyboard does not handle
                        // it again.
                        return true;
                    }
                    return false;
                }
            });
            // Tapping the button commits or reverts exactly like the Done action above; the two
            // copies must be changed together.
            editTextCommitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Objects.requireNonNull(groupNameEditText.getText()).toString().length() != 0) {
                        group.setGroupName(groupNameEditText.getText().toString());
                        groupNameEditText.setHint(groupNameEditText.getText());
                        APICoreCommunication.getAPIReference(getContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
                        editTextCommitButton.setVisibility(View.GONE);
                        groupNameEditText.clearFocus();
                        rootView.findViewById(R.id.activity_homeegram_detail_homeegram_name_row_layout).requestFocus();
                        //HideKeyboard
                        Objects.requireNonNull((InputMethodManager)
                                Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
                        DashboardFragment.updateTileElement(null, null, group, null);
                    } else {
                        groupNameEditText.setText(groupNameEditText.getHint());
                        groupNameEditText.clearFocus();
                        rootView.findViewById(R.id.activity_homeegram_detail_homeegram_name_row_layout).requestFocus();
                        editTextCommitButton.setVisibility(View.GONE);
                        Objects.requireNonNull((InputMethodManager) Objects.requireNonNull(
                                getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
                    }
                }
            });
            //################ Icon Row ######################
            //Only show this in case of cover states
            if (group.getCategory() == Defines.CAGroupCategoryDoorWindow || group.getCategory() == Defines.CAGroupCategoryShutter) {
                // The icon is drawn from the current group state; later websocket updates redraw
                // it through the receiver.
                HelperFunctionsForGroups.setDashboardGroupIcon(iconRowGroupIcon, group);
                iconRowLayout.setVisibility(View.VISIBLE);
                iconRowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DashboardGroupSelectIconFragmentActivity.class);
                        intent.putExtra("groupID", group.getGroupID());
                        // This screen receives the caller name under "activity_name", whereas the
                        // device screen receives it under "fragmentName".
                        intent.putExtra("activity_name", fragmentName);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }else{
                iconRowLayout.setVisibility(View.GONE);
            }

            // Binds the note row for the same group instance used by the other rows.
            noteLayout(group);
            //#######################Restriction row #################
            if (HelperFunctions.getCurrentLogedUser(getContext()) != null
                    && HelperFunctions.getCurrentLogedUser(getContext()).getRole() == Defines.CAUserRoleAdmin) {
                restrictionLayout.setVisibility(View.VISIBLE);
                restrictionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), UserRestrictionFragmentActivity.class);
                        // Together these extras tell the restriction screen that it edits user
                        // access to the group with this ID.
                        intent.putExtra("object",getString(R.string.GENERAL_USER));
                        intent.putExtra("object_name","group");
                        intent.putExtra("object_id",group.getGroupID());
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            } else {
                restrictionLayout.setVisibility(View.GONE);
            }

        } else {
            // When no group was found the activity closes with the backward slide animation, and
            // no rows are wired.
            Objects.requireNonNull(getActivity()).finish();
            getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        //Registers itself to broadcast reseiver from communication core
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

    }
    private void noteLayout(final Group myGroup) {
        RelativeLayout noteRowLayout= rootView.findViewById(R.id.fragment_dashboard_edit_screen_note_row_layout);
        TextView noteRowValueText = rootView.findViewById(R.id.fragment_dashboard_edit_screen_note_row_value_text);
        // The note is stored encoded like the name and is decoded for display; the row is always
        // wired, whatever the user's role.
        noteRowValueText.setText(Functions.decodeUTF(myGroup.getNote()));
        noteRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GroupDetailAddNoteFragmentActivity.class);
                intent.putExtra("groupID", myGroup.getGroupID());
                // The note screen is told the caller is this class by its simple name, not the
                // fragmentName received from the intent.
                intent.putExtra("activity_name", DashboardDetailScreenFragment.class.getSimpleName());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }
    //Unregister receiver
    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onActivityCreated. Android throws
        // IllegalArgumentException if the receiver is not registered, so this relies on that
        // registration having happened.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Any text that was typed but not committed is thrown away each time the screen returns to
        // the foreground.
        groupNameEditText.setText(groupNameEditText.getHint());
        groupNameEditText.clearFocus();
    }

    //###############BROADCAST RESIVER FOR COMMUNICATION CORE DATA RESOURCE REQUESTS#########################
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            try {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    // A missing type defaults to an empty string, which matches no payload type,
                    // so the broadcast is ignored.
                    String messageContainingBroadcast = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageContainingBroadcast != null && messageContainingBroadcast.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        // The core API classifies the JSON payload into an integer message type,
                        // which selects how the message is handled below.
                        int result = APICoreCommunication.getAPIReference(getContext()).
                                getWebsocketMessageType(intent.getExtras().
                                        getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        // 11: group update message
                        if (result == 11) {
                            // A new group is built from the payload, so the field group keeps its
                            // old state; only the icon is redrawn from the new one.
                            Group tempGroup = jsonObjectBuilder.createGroup(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // Objects.equals boxes both IDs, so a null groupID simply fails the
                            // match instead of throwing.
                            if (Objects.equals(groupID, tempGroup.getGroupID())) {
                                HelperFunctionsForGroups.setDashboardGroupIcon(iconRowGroupIcon, tempGroup);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A missing extra, bad JSON or a failed redraw lands here; it is logged and the
                // broadcast is dropped.
                Log.e("HomeegramDetailScreen", " Websocket Broadcast receiver exception");
            }
        }
    };

    /**
     * Builds the delete confirmation dialog with the given title and message; only the positive
     * button removes the group.
     */
    public void showAlertDialog(String header, String content){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(header);
        builder.setMessage(content);
        builder.setInverseBackgroundForced(true);
        alertDialog = builder.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion runs in a fixed order: remove the group via the API (respecting
                        // simulation mode), drop its dashboard tile, then open the dashboard
                        // editing screen.
                        APICoreCommunication.getAPIReference(getContext()).removeGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
                        DashboardFragment.removeTileElement(null, null, group, null, "");
                        Intent intent = new Intent(getActivity(), DashboardEditDashboardFragmentActivity.class);
                        startActivity(intent);
                        // The backward slide animation is used, although a new activity is started
                        // rather than this one being closed.
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only dismisses the dialog; the group and screen stay unchanged.
                        alertDialog.cancel();

                    }
                });
        alertDialog.show();
    }
}
