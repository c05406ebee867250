/*
 * Shows and edits the details of one group, picked by the "groupID" argument from local data: its
 * name, icon, node and homeegram counts, note, user restrictions and Alexa settings, plus
 * deletion. onCreateView loads the group. onActivityCreated then binds the views, sets role-based
 * visibility and listeners, and registers a websocket broadcast receiver. That receiver replaces
 * the group field or the restriction field and refreshes the views. The phonetic-name and
 * extension rows are built only when a restriction message arrives, because both builders read the
 * restriction field, which starts as null. onResume refreshes the icon and counts and discards any
 * unsaved name edit.
 */
package com.torvevan.homee.smartphone.fragments.Groups;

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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ExtensionsManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Restriction;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class GroupDetailScreenFragment extends Fragment {

    private ActionBar actionbar;

    private LinearLayout linearLayout;
    private ScrollView scrollView;
    private View rootView;

    private TextView homeegramsInGroupRowHomeegrmasInGroupTextView;
    private TextView nodesInGroupRowNodesInGroupTextView;
    private ImageView iconRowGroupIcon;
    private LinearLayout deleteButtonUnderline;

    /**
     * Its hint always holds the current decoded group name; both the revert path and onResume copy
     * the hint back into the text.
     */
    private CustomEditText groupNameEditText;
    private Button editTextCommitButton;
    private CustomEditText phoneticEditNameText;
    private Button phoneticNameEditCommitButton;
    private RelativeLayout phoneticNameDescription;
    private RelativeLayout phoneticNameLayout;
    private RelativeLayout groupExtensionsHeaderLayout;
    private RelativeLayout extensionsAlexaRowLayout;
    private RelativeLayout extensionsAlexaDescription;
    private RelativeLayout extensionsGoogleHomeRowLayout;
    private ToggleButton alexaServiceToggleButton;
    private ToggleButton googleHomeServiceToggleButton;
    private RelativeLayout restrictionLayout;

    private RelativeLayout editNameRow;
    private RelativeLayout editIconRow;
    private RelativeLayout editNodesRow;
    private RelativeLayout editHomeegramsRow;

    private TextView textNote;
    private TextView textNoteDescription;
    private RelativeLayout layoutNote;

    /**
     * Assigned only inside the group-exists branch of onActivityCreated, so it stays null when no
     * group was found; the role checks below depend on it.
     */
    User currentLoggedUser;

    Bundle bundle;
    /**
     * Null when the requested id is not in local data; in that case onActivityCreated binds no
     * views, registers no receiver and adds no listeners. Websocket handling replaces this
     * reference rather than editing it.
     */
    Group group;
    boolean isDashboardFragment;

    private static AlertDialog alertDialog = null; //dialog for group deletion

    /**
     * Stays null until the receiver handles a restriction message; setPhoneticNameLayout and
     * setExtensionLayout dereference it, so they may only run after it is set.
     */
    Restriction restriction = null;

    /**
     * Registration happens only when a group exists, so onDestroy checks this flag; unregistering
     * a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;


    /**
     * Inflates the layout without attaching it (the fragment manager attaches it), resolves the
     * group and binds the four edit rows, whose visibility is set later by role.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_detail_screen,container,false);

        // A missing "groupID" argument becomes 0; a null result is handled by the group check in
        // onActivityCreated.
        group = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroup(getArguments().getInt("groupID",0));

        isDashboardFragment = getArguments().getBoolean("isDashboardFragment");

        /**
         * Initialise the row layouts to be able to catch the click event on it
         */
        editNameRow = (RelativeLayout)rootView.findViewById(R.id.activity_group_detail_group_name_row_layout);
        editIconRow = (RelativeLayout)rootView.findViewById(R.id.activity_group_detail_icon_row_layout);
        editNodesRow = (RelativeLayout)rootView.findViewById(R.id.activity_group_detail_nodes_in_group_row_layout);
        editHomeegramsRow = (RelativeLayout)rootView.findViewById(R.id.activity_group_detail_homeegrams_in_group_row_layout);

        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Does all view binding and listener setup in one pass, but only when a group was found; the
     * delete button is hidden afterwards for limited users whether or not a group exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (group != null) {

            // Registered on the hosting activity and undone in onDestroy; with no handler
            // argument, onReceive runs on the main thread, so it may touch views directly.
            getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
            receiverRegistered = true;


            // Restrictions for this group are requested only when an Alexa or a Google user
            // exists, so without either one no restriction message is triggered here and the
            // phonetic and extension rows are never built.
            if(ExtensionsManager.getAlexaUser(getContext()) != null || ExtensionsManager.getGoogleUser(getContext()) != null) {
                int group_id = group.getGroupID();
                APICoreCommunication.getAPIReference(getContext()).getObjectRestrictionsForUser(AppSettings.getSettingsRef().getIsSimulationMode(), "groups", group_id);
            }


            iconRowGroupIcon = (ImageView)rootView.findViewById(R.id.activity_group_detail_icon_row_group_icon);
            nodesInGroupRowNodesInGroupTextView = (TextView)rootView.findViewById(R.id.activity_group_detail_nodes_in_group_row_text);
            homeegramsInGroupRowHomeegrmasInGroupTextView = (TextView)rootView.findViewById(R.id.activity_group_detail_homeegrams_in_group_row_text);
            editTextCommitButton = (Button)rootView.findViewById(R.id.edittextcommitbutton);
            groupNameEditText = (CustomEditText)rootView.findViewById(R.id.activity_group_detail_group_name_row_edittext);
            phoneticNameLayout = (RelativeLayout)rootView.findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout);
            phoneticNameEditCommitButton = (Button)rootView.findViewById(R.id.edittextcommitbutton_phonetic_name);
            phoneticNameDescription = (RelativeLayout)rootView.findViewById(R.id.activity_group_detail_group_alexa_name_row_description);
            phoneticEditNameText = (CustomEditText)rootView.findViewById(R.id.activity_group_detail_group_phonetic_name_row_edittext);
            groupExtensionsHeaderLayout = (RelativeLayout)rootView.findViewById(R.id.activity_group_detail_extensions_header_layout);
            extensionsAlexaRowLayout = (RelativeLayout)rootView.findViewById(R.id.activity_group_detail_group_extension_alexa_name_row_layout);
            extensionsAlexaDescription = (RelativeLayout)rootView.findViewById(R.id.activity_group_detail_group_extension_alexa_description);
            extensionsGoogleHomeRowLayout = (RelativeLayout)rootView.findViewById(R.id.activity_node_detail_node_extension_googlehome_name_row_layout);
            alexaServiceToggleButton = (ToggleButton)rootView.findViewById(R.id.activity_group_extension_alexa_toggle_button);

            restrictionLayout = (RelativeLayout)rootView.findViewById(R.id.activity_group_restriction_row_layout);


            /** Note links- start **/
            layoutNote = (RelativeLayout) rootView.findViewById(R.id.activity_group_detail_note_row_layout);
            // The note row starts visible; the branch further down hides it when the group has no
            // note.
            textNote = (TextView) rootView.findViewById(R.id.activity_group_detail_note_row_name_text);
            textNoteDescription = (TextView) rootView.findViewById(R.id.activity_group_detail_note_row_text);

            currentLoggedUser = HelperFunctions.getCurrentLogedUser(getContext());

            Button deleteGroupButton = (Button)rootView.findViewById(R.id.activity_group_detail_delete_group_button);

            // Limited users get no click handler on the delete button, and the button is also
            // hidden at the end of this method.
            if(currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
                deleteGroupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the current group reference, so a deletion confirmed later
                        // removes whichever group object this fragment holds at click time.
                        GroupDetailScreenFragment.showAlertDialog(getContext(), getResources().getString(R.string.GROUPS_DELETE_GROUP),
                                getResources().getString(R.string.GROUPS_PROMPT_DELETE_DESCRIPTION), group);
                    }
                });
            }


            /***this is a custom style for the edittexts****/

            groupNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus only reveals the commit button; it is hidden again on commit or
                    // revert.
                    if (hasFocus) {
                        editTextCommitButton.setVisibility(View.VISIBLE);
                    }
                }
            });

            groupNameEditText.setStyle(2);
            // The field's text stays empty, so the hint displays the current name; the hint
            // doubles as the last saved value.
            groupNameEditText.setHint(Functions.decodeUTF(group.getGroupName()));
            groupNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Done action is consumed (returns true); any other action returns
                    // false so the default editor handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        // Non-empty text renames the group and sends the update; empty text only
                        // reverts. Example: saved name "Kitchen", the user clears the field and
                        // presses Done, so the text becomes "Kitchen" again and no update is sent.
                        if(groupNameEditText.getText().toString().length() != 0) {
                            group.setGroupName(groupNameEditText.getText().toString());
                            groupNameEditText.setHint(groupNameEditText.getText());
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
                            editTextCommitButton.setVisibility(View.GONE);
                            groupNameEditText.clearFocus();
                            // Focus is handed to the row layout so that clearing focus does not
                            // put the cursor straight back into a text field.
                            rootView.findViewById(R.id.activity_group_detail_group_name_row_layout).requestFocus();
                            // Hides the soft keyboard after the name is committed.
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
                        }else {
                            groupNameEditText.setText(groupNameEditText.getHint());
                            groupNameEditText.clearFocus();
                            rootView.findViewById(R.id.activity_group_detail_group_name_row_layout).requestFocus();
                            editTextCommitButton.setVisibility(View.GONE);
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
                        }

                        return true;
                    }
                    return false;
                }
            });


            // Repeats the Done-key logic for the visible commit button; the two paths must be
            // changed together to stay consistent.
            editTextCommitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(groupNameEditText.getText().toString().length() != 0) {
                        group.setGroupName(groupNameEditText.getText().toString());
                        groupNameEditText.setHint(groupNameEditText.getText());
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
                        editTextCommitButton.setVisibility(View.GONE);
                        groupNameEditText.clearFocus();
                        rootView.findViewById(R.id.activity_group_detail_group_name_row_layout).requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
                    }else {
                        groupNameEditText.setText(groupNameEditText.getHint());
                        groupNameEditText.clearFocus();
                        rootView.findViewById(R.id.activity_group_detail_group_name_row_layout).requestFocus();
                        editTextCommitButton.setVisibility(View.GONE);
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
                    }
                }
            });


            /**** Note integration ******/

            if (group != null && group.getNote() != null) {
                // The row shows only the first line of the decoded note. Example: "Buy bulbs\nCall
                // electrician" gives "Buy bulbs".
                textNote.setText(getString(R.string.GENERAL_NOTE));

                String[] lines = Functions.decodeUTF(group.getNote()).split("\\n");

                if (lines != null && lines.length != 0) {
                    textNoteDescription.setText(lines[0]);
                } else {
                    textNoteDescription.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
                }

            }else {
                layoutNote.setVisibility(View.GONE);
            }

            /** Set the intent to display the note to full screen  **/
            if (layoutNote.getVisibility() == View.VISIBLE) {
                layoutNote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The note screen gets the group id and this class's simple name, so it
                        // knows which group and which caller it serves.
                        Intent intent = new Intent(getContext(), GroupDetailAddNoteFragmentActivity.class);
                        intent.putExtra("groupID", group.getGroupID());
                        intent.putExtra("activity_name", GroupDetailScreenFragment.class.getSimpleName());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }

            // Limited users cannot open the node or homeegram membership rows.
            if(currentLoggedUser.getRole() == Defines.CAUserRoleLimited) {
                editNodesRow.setVisibility(View.GONE);
                editHomeegramsRow.setVisibility(View.GONE);
            }

            // Only admins see the restriction row; the extras identify the object type as "group"
            // and pass its id to the restriction screen.
            if(currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {

                restrictionLayout.setVisibility(View.VISIBLE);

                restrictionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), UserRestrictionFragmentActivity.class);
                        intent.putExtra("object", getString(R.string.GENERAL_USER));
                        intent.putExtra("object_name", "group");
                        intent.putExtra("object_id", group.getGroupID());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }else {
                restrictionLayout.setVisibility(View.GONE);
            }

        }

        /****if the current user has a role of guest we hide group delete button****/
        if(currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleLimited){
            // The null check covers the case where no group was found and currentLoggedUser was
            // never assigned.
            rootView.findViewById(R.id.activity_group_detail_delete_group_button).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every return to the screen, for example after the note or restriction screens close.
     */
    @Override
    public void onResume() {
        super.onResume();
        setActivityScreenContentInformations();

        /****Reset the text to the current group name kept as hint****/
        if (groupNameEditText != null) {
            // Discards any unsaved typing by restoring the saved name from the hint. The null
            // check is needed because the field is bound only when a group exists.
            groupNameEditText.setText(groupNameEditText.getHint());
            groupNameEditText.clearFocus();
        }
    }

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Asks for confirmation before deleting a group. Delete sends removeGroup for the given group;
     * Cancel only dismisses.
     */
    public static void showAlertDialog(final Context context, String title, String message, final Group group) {

        //show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The buttons are added to the created dialog instead of the builder so the cancel
        // listener can refer to the final local dialog.
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setInverseBackgroundForced(true);


        final AlertDialog alertDialog = builder.create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the removal with the current simulation-mode flag; the dialog closes on
                // its own after a button press.
                APICoreCommunication.getAPIReference(context).removeGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel sends nothing and only closes the dialog.
                alertDialog.cancel();
            }
        });

        alertDialog.show();

    }

    /**
     * Does nothing without a group. Otherwise it redraws the icon and both count texts from the
     * current group field. The two boolean arguments choose which count each call writes: (true,
     * false) for the nodes row and (false, true) for the homeegrams row.
     */
    private void setActivityScreenContentInformations() {
        if (group != null) {
            //set the icon of the group
            HelperFunctionsForGroups.setGroupIcon(iconRowGroupIcon, group, getContext());
            //set the text of the nodesInGroup textview
            HelperFunctionsForGroups.setNodesAndHomeegramsInGroupText(group, nodesInGroupRowNodesInGroupTextView, null, true, false, getActivity().getApplicationContext());
            //set the text of the homeegramsInGroup textview
            HelperFunctionsForGroups.setNodesAndHomeegramsInGroupText(group, homeegramsInGroupRowHomeegrmasInGroupTextView, null, false, true, getActivity().getApplicationContext());

        }
    }

    /**
     * Shows the phonetic-name row and its description while the Alexa toggle is checked and hides
     * them otherwise. It reads the toggle's state, not the restriction data.
     */
    private void checkAlexa() {
        if(alexaServiceToggleButton.isChecked()) {
            phoneticNameLayout.setVisibility(View.VISIBLE);
            phoneticNameDescription.setVisibility(View.VISIBLE);
        }else if (!alexaServiceToggleButton.isChecked()) {
            phoneticNameLayout.setVisibility(View.GONE);
            phoneticNameDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Every websocket payload is passed through here. Each branch either replaces the group field,
     * refreshes the views, or stores a new restriction and rebuilds the extension rows.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            /*******
             Receive all websocket BroadcastNotifications
             *******/
            try {

                // Only the websocket notification action is handled, and inside it only payload
                // messages; other message types are ignored.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                        // The API classifies the JSON payload into an integer case, which selects
                        // the branch below.
                        int tempCaseIndicator = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        // A single builder instance is shared by every case for turning the JSON
                        // into a group, relationship or restriction.
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        switch (tempCaseIndicator) {

                            // a group object was received
                            case 11: {

                                // Messages about other groups are parsed and then ignored by the
                                // id comparison; only a match replaces the group field and
                                // refreshes the icon, counts, Alexa rows and note.
                                Group receivedGroup = jsonObjectBuilder.createGroup(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                if (group.getGroupID() == receivedGroup.getGroupID()) {

                                    group = receivedGroup.getDeepValueCopy();
                                    setActivityScreenContentInformations();
                                    checkAlexa();
                                    setNoteContent();
                                }

                            }
                            break;

                            // reload the group from the local data
                            case 21: {

                                // Re-reads the group by its current id from local data. If the
                                // group is no longer there, the fragment keeps showing its last
                                // known state.
                                Group receivedGroup = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroup(group.getGroupID());

                                //check if this group still exists in APILocalData
                                if (receivedGroup != null) {
                                    group = receivedGroup.getDeepValueCopy();
                                    setActivityScreenContentInformations();
                                    checkAlexa();
                                }
                            }
                            break;

                            // a relationship was received
                            case 14: {

                                // Only relationships whose group id matches this group trigger a
                                // refresh of the counts and the Alexa rows.
                                if (jsonObjectBuilder.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getGroupID() == group.getGroupID()) {
                                    setActivityScreenContentInformations();
                                    checkAlexa();
                                }
                            }
                            break;

                            case 24: {

                                // Unlike the other cases, this one refreshes without checking the
                                // payload against this group.
                                setActivityScreenContentInformations();
                                checkAlexa();
                            }
                            break;

                            // a restriction was received
                            case 40: {
                                // The restriction is stored before the two builders run because
                                // both read the field; a null parse leaves the previous
                                // restriction and rows unchanged.
                                Restriction receivedRestriction = jsonObjectBuilder.createRestriction(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (receivedRestriction != null) {
                                    restriction = receivedRestriction.getDeepValueCopy();
                                    setPhoneticNameLayout();
                                    setExtensionLayout();
                                }
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the handler, such as an unparsable payload, is only logged, and
                // the screen keeps its previous state.
                Log.e("GroupDetailScreen", "WebsocketHandler");
            }
        }
    };

    /**
     * Shows the note row and its first line when the group has a note; when there is no note the
     * row is left as it is.
     */
    public void setNoteContent() {
        if (group != null && group.getNote() != null) {
            layoutNote.setVisibility(View.VISIBLE);

            String[] lines = Functions.decodeUTF(group.getNote()).split("\\n");

            // The length check catches an empty note, because splitting an empty string yields one
            // empty element rather than none.
            if (lines == null || lines.length == 0 || group.getNote().length() == 0) {
                textNoteDescription.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
            } else {
                textNoteDescription.setText(lines[0]);
            }
        }
    }

    /**
     * Requires restriction, group and currentLoggedUser to be non-null. It runs again on every
     * restriction message, and each setter replaces the earlier listener instead of adding
     * another.
     */
    public void setPhoneticNameLayout() {

        HomeeSettings settings = APILocalData.getAPILocalDataReference(getActivity()).getHomeeSettings();
        ArrayList<Restriction> restrictions = restriction.getArrayWithRestrictionObjects();

        // The row appears only if ExtensionsManager allows a phonetic name for this group under
        // the current settings and restrictions, and the user is not limited.
        if(ExtensionsManager.showPhoneticName(settings, restrictions, group.getGroupID(),getContext()) && currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
            phoneticNameLayout.setVisibility(View.VISIBLE);
            phoneticNameDescription.setVisibility(View.VISIBLE);

            // The hint shows the saved phonetic name, or the placeholder text when none is saved.
            if(group.getPhoneticName().length() != 0) {
                phoneticEditNameText.setHint(Functions.decodeUTF(group.getPhoneticName()));
            }else {
                phoneticEditNameText.setHint(getString(R.string.GENERAL_PHONETICNAME_PLACEHOLDER));
            }

            phoneticEditNameText.setStyle(2);

            phoneticEditNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // This listener also runs when focus is lost; in both cases a saved phonetic
                    // name is copied into the text so it can be edited rather than retyped.
                    if (hasFocus) {
                        phoneticNameEditCommitButton.setVisibility(View.VISIBLE);
                    }
                    if (group.getPhoneticName().length() != 0) {
                        phoneticEditNameText.setText(Functions.decodeUTF(group.getPhoneticName()));
                    }
                }
            });

            phoneticEditNameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        // On Done, non-empty text is saved and the update is sent. The hint is
                        // cleared because the text itself now shows the value. Empty text only
                        // clears the field and sends nothing, so the saved phonetic name is kept.
                        if(phoneticEditNameText.getText().toString().length() != 0) {
                            group.setPhoneticName(phoneticEditNameText.getText().toString());
                            phoneticEditNameText.setHint("");
                            phoneticNameEditCommitButton.setVisibility(View.GONE);
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
                            phoneticEditNameText.clearFocus();
                            rootView.findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).requestFocus();
                            // Gets the input method service through the application context; this
                            // call hides the soft keyboard.
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getApplicationContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
                        }else {
                            phoneticEditNameText.setText("");
                            phoneticEditNameText.clearFocus();
                            rootView.findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).requestFocus();
                            phoneticNameEditCommitButton.setVisibility(View.GONE);
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
                        }

                        return true;
                    }
                    return false;
                }
            });

            phoneticNameEditCommitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Non-empty text is handled the same way as the Done key. Unlike the Done key,
                    // an empty field here clears the stored phonetic name and sends the update.
                    // Example: saved "kitchen" with an empty field and a tap on commit stores ""
                    // on the server.
                    if(phoneticEditNameText.getText().toString().length() != 0) {
                        group.setPhoneticName(phoneticEditNameText.getText().toString());
                        phoneticEditNameText.setHint("");
                        phoneticNameEditCommitButton.setVisibility(View.GONE);
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
                        phoneticEditNameText.clearFocus();
                        rootView.findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
                    }else {

                        phoneticEditNameText.setText("");
                        group.setPhoneticName("");
                        phoneticEditNameText.clearFocus();
                        rootView.findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).requestFocus();
                        phoneticNameEditCommitButton.setVisibility(View.GONE);
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
                        phoneticEditNameText.clearFocus();
                        rootView.findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
                    }
                }
            });

        }else {
            // When not allowed, both the phonetic row and its description are hidden.
            phoneticNameLayout.setVisibility(View.GONE);
            phoneticNameDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Needs restriction to be non-null, like setPhoneticNameLayout. It shows the extension header
     * and the Alexa row only when ExtensionsManager reports the Alexa service as active for the
     * current restrictions and the user is not limited.
     */
    public void setExtensionLayout() {



        HomeeSettings settings = APILocalData.getAPILocalDataReference(getActivity()).getHomeeSettings();
        ArrayList<Restriction> restrictions = restriction.getArrayWithRestrictionObjects();

        boolean showAlexaSettings = ExtensionsManager.isAlexaServiceActive(restrictions, getContext());

        if(showAlexaSettings && currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {

            groupExtensionsHeaderLayout.setVisibility(View.VISIBLE);
            extensionsAlexaRowLayout.setVisibility(View.VISIBLE);


            // The toggle is set up only if Alexa is also enabled in the home settings (value 1);
            // otherwise the row shows without a configured toggle.
            if (settings.getAlexaEnabled() == 1 && ExtensionsManager.isAlexaServiceActive(restrictions, getContext())) {
                int permission = ExtensionsManager.getRestritcionLevelForAlexa(restrictions, getContext(), group.getGroupID());
                extensionsAlexaRowLayout.setVisibility(View.VISIBLE);
                // A restriction level of 1 for this group means checked; any other level means
                // unchecked.
                if (permission == 1) {
                    alexaServiceToggleButton.setChecked(true);
                } else {
                    alexaServiceToggleButton.setChecked(false);
                }

                // On the first call the checked state is set before any listener exists, so
                // restoring it sends no enable or disable request.
                alexaServiceToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Each user toggle immediately enables or disables the Alexa service
                            // for this group through ExtensionsManager.
                            ExtensionsManager.enableAlexaServiceForGroup(group, getContext());
                        } else {
                            ExtensionsManager.disableAlexaServiceForGroup(group, getContext());
                        }
                    }
                });
            }
        }else {

            // When Alexa settings are not shown, the header, the Alexa row and its description are
            // all hidden.
            groupExtensionsHeaderLayout.setVisibility(View.GONE);
            extensionsAlexaRowLayout.setVisibility(View.GONE);
            extensionsAlexaDescription.setVisibility(View.GONE);

            extensionsAlexaDescription.setVisibility(View.GONE);
        }
    }
}
