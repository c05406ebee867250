/*
 * Shows or edits a node's note, depending on which screen opened it. onCreateView picks the view
 * or the edit layout from the activity_name argument and loads the node by nodeID from local data.
 * onActivityCreated registers a websocket receiver and fills the screen. In view mode the options
 * menu can offer an edit button, and websocket updates for this node refresh the shown text. In
 * edit mode the EditText, a markdown preview toggle and a commit button share the newNote field;
 * committing writes it into the node, calls updateNode and finishes the activity.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import us.feras.mdv.MarkdownView;

/**
 * This fragment is used when adding note to the node. The fragment has two ways. User editing a note and viewing the note of the node.
 */
@SuppressLint("InflateParams")
public class NodeAddNoteFragment extends Fragment {

	/*
	UI references
	 */
	RelativeLayout background, borderLayout;
	/**
	 * Shows the current length of the note, not the characters remaining. It exists only in the
	 * edit layout.
	 */
	TextView charactersLeft;
	ToggleButton preview;
	EditText note;
	View rootView;
	MarkdownView markdownView;
	FloatingActionButton floatingActionButton;
	/**
	 * Starts as the locally stored node and is replaced by a copy whenever a websocket update for
	 * the same node ID arrives.
	 */
	private Node node;
	ActionBar actionbar;
	/**
	 * The text being edited. The text watcher and the preview toggle keep it in step with the box,
	 * and the commit button reads it.
	 */
	String newNote = "";
	String activityName = "";
    Boolean nodeInfo = false; // true when the note is only viewed, opened from the node info screen.
    Boolean viewNoteScreen = false;
    
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) == true) {
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD) == true) {
                        int websocketMessageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        // Type 10 payloads are parsed as a Node. Every other type is ignored.
                        if (websocketMessageType == 10) {
                            Node node = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // Updates for any other node are dropped.
                            if (NodeAddNoteFragment.this.node.getNodeID() == node.getNodeID()) {
                                // A deep copy is kept, not the parsed object. In view mode
                                // setNoteContent then rewrites the note box from it; in edit mode
                                // the typed text is kept.
                                NodeAddNoteFragment.this.node = node.getDeepValueCopy();
                                if (nodeInfo) {
                                    setNoteContent();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Only a fixed message is logged; the exception itself is discarded.
                Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When called from the node info screen the note is only shown, otherwise it can be edited.
        activityName = getArguments().getString("activity_name");
        // The match is case-insensitive. A null or any other name selects the edit layout. The
        // options menu is enabled only in view mode, so the edit button can appear only there.
        if (activityName != null && activityName.equalsIgnoreCase(NodeInfoScreen.class.getSimpleName()) == true) {
            rootView = inflater.inflate(R.layout.fragment_node_view_note, container, false);
            nodeInfo = true;
            setHasOptionsMenu(true);
        } else {
            rootView = inflater.inflate(R.layout.fragment_node_add_note, container, false);
            nodeInfo = false;
        }

		// The node is looked up in local data by the nodeID argument.
		node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(getArguments().getInt(
				"nodeID"));

		return rootView;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

		// Registered here and unregistered in onDestroy. Both happen in view mode and in edit
		// mode.
		ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);

		if (nodeInfo) {
            background = (RelativeLayout) rootView.findViewById(R.id.fragment_node_view_note_layout);
        } else {
            background = (RelativeLayout) rootView.findViewById(R.id.fragment_node_add_note_layout);
		}

        if (nodeInfo) {
            setNoteContent();
        } else {
            setScreenContent();
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/*
	This function is responsible for adding contents to the screen UI objects.
	 */
	public void setScreenContent() {

        // These ids belong to the edit layout, so this method is only called when nodeInfo is
        // false.
        charactersLeft = (TextView) rootView.findViewById(R.id.fragment_node_add_note_characters_left_text);
        preview = (ToggleButton) rootView.findViewById(R.id.fragment_node_add_note_row_toggle_button);
        note = (EditText) rootView.findViewById(R.id.edit_text_note);
        markdownView = (MarkdownView) rootView.findViewById(R.id.markdownView);
        borderLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_node_add_note_edittext_layout);
        floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_node_add_note_commit_button);

        // If node already has note then put it to the note input box.
        if (node.getNote().length() != 0) {
            note.setText(Functions.decodeUTF(node.getNote()));
            note.setTextColor(getResources().getColor(R.color.black));
            setCharsLeft(node.getNote());
        } else {
            note.setHint(getString(R.string.GENERAL_NOTE));
        }

        // afterTextChanged copies the box text into newNote, so clearing the box also empties
        // newNote.
        note.addTextChangedListener(new TextWatcher() {
            // Every edit, including clearing the box, overwrites newNote with the box text.
            public void afterTextChanged(Editable s) {
                setCharsLeft(note.getText().toString());
                newNote = note.getText().toString();
            }

            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

            }

            public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
                setCharsLeft(note.getText().toString());
            }
        });
        preview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {

                // Turning preview on renders newNote, decoded, with the bundled stylesheet.
                // INVISIBLE hides the box but keeps its layout space.
                if (flag) {
                    if (note.getText().toString().length() != 0) {
                        newNote = note.getText().toString();
                    }
                    markdownView.setVisibility(View.VISIBLE);
                    markdownView.loadMarkdown(Functions.decodeUTF(newNote), "file:///android_asset/github-markdown.css");
                    note.setVisibility(View.INVISIBLE);
                    setCharsLeft(newNote);
                } else if (!flag) {
                    markdownView.setVisibility(View.INVISIBLE);
                    note.setVisibility(View.VISIBLE);
                    if (newNote.length() != 0) {
                        note.setText(Functions.decodeUTF(newNote));
                        setCharsLeft(newNote);
                    } else {
                        note.setText("");
                    }
                }
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {

            //If user commits note button
            public void onClick(View v) {

                // When both the new and the stored note are empty, the note is only set to ""
                // locally: nothing is sent and the screen stays open.
                if (newNote.length() == 0 && node.getNote().length() == 0) {
                    node.setNote(newNote);
                } else {
                    // Non-empty box text takes precedence. An emptied box falls back to newNote,
                    // which is then "" as well, so the note is cleared.
                    if (note.getText().toString().length() != 0)
                        newNote = note.getText().toString();
                    node.setNote(newNote);
                    // The phonetic name is decoded: the update compares it decoded and encodes what it sends.
                    node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));

                    // The activity finishes right after the update is sent, without waiting for a
                    // reply.
                    APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());

                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            }
        });
	}


    // The edit button is shown to every logged in user except those with role 4.
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // With no logged-in user, the menu gets no edit button.
        User user = HelperFunctions.getCurrentLogedUser(getActivity().getApplicationContext());
        if (user != null && user.getRole() != Defines.CAUserRoleLimited) {
            inflater.inflate(R.menu.actionbar_with_edit_button, menu);
        }
    }

    // Puts the note content to view.
	public void setNoteContent()
	{
        // The view layout must also contain an EditText with this id. The receiver calls this
        // method again to show the updated note.
        note = (EditText) rootView.findViewById(R.id.edit_text_note);
        note.setText(Functions.decodeUTF(node.getNote()));
	}
	
	// If menu item has been pressed
	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		// Every case falls through to the superclass call, whose result is returned. Unhandled
		// items do nothing here.
		switch (menuitem.getItemId()) {
		default:
			break;

		case android.R.id.home:
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
			break;
			
		case R.id.actionbar_edit_button:
			Intent intent = new Intent(getActivity(), NodeDetailAddNoteFragmentActivity.class);
			// activity_name is set to this fragment's simple name. That is not NodeInfoScreen's
			// name, so the edit layout is selected wherever this argument is checked as in
			// onCreateView.
			intent.putExtra("nodeID", node.getNodeID());
			intent.putExtra("activity_name", NodeAddNoteFragment.class.getSimpleName());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
			break;
		}
		return super.onOptionsItemSelected(menuitem);
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver that onActivityCreated registered.
		getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	// Shows the length of the note, colored red when it reaches 200 characters.
	public void setCharsLeft(String text) {
		// 199 characters show green and exactly 200 show red. Above 200 neither branch runs, so
		// the last color stays; for example, 201 after 200 remains red.
		charactersLeft.setText(String.valueOf(text.length()));
		if (text.length() == 200) {
			charactersLeft.setTextColor(getResources().getColor(R.color.popup_window_red_color));
		} else if (text.length() < 200) {
			charactersLeft.setTextColor(getResources().getColor(R.color.drawer_header_uid_text_green_color));
		}
	}

}
