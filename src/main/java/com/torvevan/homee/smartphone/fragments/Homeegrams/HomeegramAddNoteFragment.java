/*
 * Shows or edits a homeegram's Markdown note, choosing the layout from the "activity_name"
 * argument. A websocket receiver registered in onActivityCreated and unregistered in onDestroy
 * keeps the cached homeegram current and, in view mode, redraws the note. In edit mode newNote
 * follows the typed text; the preview toggle switches between the EditText and the rendered
 * Markdown, and the commit button writes newNote into the homeegram before sending it.
 */
package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import us.feras.mdv.MarkdownView;

/**
 * Note of a homeegram ("homeegramID" argument). Opened from HomeegramInfoScreen the note is only
 * shown, with an edit button; from any other screen it can be edited and is sent with
 * updateHomeegramStandardValues. Uses the same layouts as NodeAddNoteFragment. A homeegram's note
 * may be null (see Homeegram), so emptiness is tested with TextUtils.isEmpty.
 */
@SuppressLint("InflateParams")
public class HomeegramAddNoteFragment extends Fragment {

	TextView charactersLeft;
	ToggleButton preview;
	EditText note;
	View rootView;
	MarkdownView markdownView;
	FloatingActionButton floatingActionButton;
	private Homeegram homeegram;
	/**
	 * The text the commit button sends; it is updated after every edit and when the preview is
	 * switched on.
	 */
	String newNote = "";
	String activityName = "";
	Boolean homeegramInfo = false; // true when the note is only viewed

	/**
	 * Refreshes the shown note when an update for the same homeegram arrives over the websocket.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Any exception, such as missing extras, an unparsable payload or a null cached
				// homeegram, is logged and the message is dropped.
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
					String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
					if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						int websocketMessageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						// Message type 12 carries one homeegram.
						if (websocketMessageType == 12) {
							Homeegram homeegram = new JSONObjectBuilder().createHomeegram(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							// Only an update for the shown homeegram replaces the cached one, so a
							// later commit in edit mode sends the newest received values along
							// with the new note.
							if (HomeegramAddNoteFragment.this.homeegram.getHomeegramID() == homeegram.getHomeegramID()) {
								HomeegramAddNoteFragment.this.homeegram = homeegram.getDeepValueCopy();
								// In edit mode the field is not refreshed, so incoming updates do
								// not overwrite text being typed.
								if (homeegramInfo) {
									setNoteContent();
								}
							}
						}
					}
				}
			} catch (Exception e) {
				Log.e("HomeegramAddNoteFragment", "Websocket broadcast receiver trough exception.");
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A missing "activity_name" is null and leads to the editing layout.
		activityName = getArguments().getString("activity_name");
		if (activityName != null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName())) {
			rootView = inflater.inflate(R.layout.fragment_node_view_note, container, false);
			homeegramInfo = true;
			// Only the view mode asks for an options menu, so the edit button appears only there.
			setHasOptionsMenu(true);
		} else {
			rootView = inflater.inflate(R.layout.fragment_node_add_note, container, false);
			homeegramInfo = false;
		}

		// getInt without a default gives 0 when "homeegramID" is missing.
		homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(getArguments().getInt("homeegramID"));

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Registration here pairs with the unregister call in onDestroy; RECEIVER_NOT_EXPORTED
		// limits the receiver to broadcasts from this app.
		ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);

		if (homeegramInfo) {
			setNoteContent();
		} else {
			setScreenContent();
		}
	}

	/*
	Fills the editing screen and sends the note on commit.
	 */
	public void setScreenContent() {

		charactersLeft = (TextView) rootView.findViewById(R.id.fragment_node_add_note_characters_left_text);
		preview = (ToggleButton) rootView.findViewById(R.id.fragment_node_add_note_row_toggle_button);
		note = (EditText) rootView.findViewById(R.id.edit_text_note);
		markdownView = (MarkdownView) rootView.findViewById(R.id.markdownView);
		floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_node_add_note_commit_button);

		if (!TextUtils.isEmpty(homeegram.getNote())) {
			note.setText(Functions.decodeUTF(homeegram.getNote()));
			note.setTextColor(getResources().getColor(R.color.black));
			setCharsLeft(homeegram.getNote());
		} else {
			note.setHint(getString(R.string.GENERAL_NOTE));
		}

		note.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				setCharsLeft(note.getText().toString());
				// newNote follows every edit, so the commit button sends the latest text even
				// without a preview.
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
				if (flag) {
					// An emptied field does not overwrite newNote, so the preview then shows the
					// last nonempty text.
					if (note.getText().toString().length() != 0) {
						newNote = note.getText().toString();
					}
					markdownView.setVisibility(View.VISIBLE);
					markdownView.loadMarkdown(Functions.decodeUTF(newNote), "file:///android_asset/github-markdown.css");
					// INVISIBLE rather than GONE keeps the field's space in the layout while the
					// preview is shown.
					note.setVisibility(View.INVISIBLE);
					setCharsLeft(newNote);
				} else {
					markdownView.setVisibility(View.INVISIBLE);
					note.setVisibility(View.VISIBLE);
					// Switching back restores newNote into the field, or clears the field when
					// newNote is empty.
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
			public void onClick(View v) {
				// With nothing typed and no stored note, the note is only set locally; nothing is
				// sent and the screen stays open.
				if (newNote.length() == 0 && TextUtils.isEmpty(homeegram.getNote())) {
					homeegram.setNote(newNote);
				} else {
					if (note.getText().toString().length() != 0)
						newNote = note.getText().toString();
					homeegram.setNote(newNote);

					APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());

					getActivity().finish();
					getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
				}
			}
		});
	}

	// The edit button is shown to every logged in user except those with role 4.
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		User user = HelperFunctions.getCurrentLogedUser(getActivity().getApplicationContext());
		// If no user is logged in, or the user has the limited role, no edit button is added.
		if (user != null && user.getRole() != Defines.CAUserRoleLimited) {
			inflater.inflate(R.menu.actionbar_with_edit_button, menu);
		}
	}

	// Puts the note content to view.
	public void setNoteContent() {
		note = (EditText) rootView.findViewById(R.id.edit_text_note);
		note.setText(Functions.decodeUTF(homeegram.getNote()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		if (menuitem.getItemId() == R.id.actionbar_edit_button) {
			// Any activity_name other than HomeegramInfoScreen opens the editor.
			Intent intent = new Intent(getActivity(), HomeegramDetailAddNoteFragmentActivity.class);
			intent.putExtra("homeegramID", homeegram.getHomeegramID());
			// Passing this class's name rather than HomeegramInfoScreen makes the new screen open
			// in edit mode.
			intent.putExtra("activity_name", HomeegramAddNoteFragment.class.getSimpleName());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
		}
		return super.onOptionsItemSelected(menuitem);
	}

	@Override
	public void onDestroy() {
		// This pairs with the registration in onActivityCreated; the activity is still reachable
		// in onDestroy.
		getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	// Shows the length of the note, colored red when it reaches 200 characters.
	public void setCharsLeft(String text) {
		charactersLeft.setText(String.valueOf(text.length()));
		// Example: 200 characters turn the count red and 150 turn it green; above 200 the count
		// keeps its previous colour.
		if (text.length() == 200) {
			charactersLeft.setTextColor(getResources().getColor(R.color.popup_window_red_color));
		} else if (text.length() < 200) {
			charactersLeft.setTextColor(getResources().getColor(R.color.drawer_header_uid_text_green_color));
		}
	}

}
