/*
 * Shows and edits one group, looked up in local data by the "groupID" intent extra. The screen
 * lets the user rename the group, set a phonetic name, preview and open its note, toggle its Alexa
 * extension, open its user restrictions and delete it. onCreate binds the views, attaches the edit
 * listeners and, for users who are not limited and have an Alexa or Google account, asks the hub
 * for this group's object restrictions. Answers and later changes arrive through the websocket
 * broadcast receiver, which replaces the held group with deep copies and redraws the affected
 * rows. The phonetic-name and extension layouts depend on the restriction field, so they are built
 * only after a restriction message has arrived. The static activity and alertDialog fields let the
 * static delete dialog finish this screen, and onDestroy clears them.
 */
package com.torvevan.homee.smartphone.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailUpdateHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailUpdateIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailUpdateNodesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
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

/**
 * The held group is edited in place by the name and phonetic-name commits, each of which sends the
 * whole group with updateGroup. Websocket messages replace that group reference with a deep copy.
 */
public class GroupDetailScreen extends AppCompatActivity {
	/**
	 * Rename and phonetic commits change this object before sending it. Websocket handlers swap in
	 * deep copies, so listeners always read whichever group the field currently holds.
	 */
	Group group;
	/**
	 * Read once in onCreate. Its role gates the delete button, the restriction row, the
	 * configuration rows, the restriction request and both extension layouts.
	 */
	User currentLoggedUser;
	private ImageView iconRowGroupIcon = null;
	private TextView nodesInGroupRowNodesInGroupTextView = null;
	private TextView homeegramsInGroupRowHomeegrmasInGroupTextView = null;
	private RelativeLayout extensionsAlexaDescription = null;
	private RelativeLayout extensionsAlexa = null;
	private RelativeLayout groupExtensions = null;
	private Button editTextCommitButton = null;
	private RelativeLayout layoutNote = null;
	private TextView textNote = null;
	private TextView textNoteDescription = null;
	private RelativeLayout restrictionLayout = null;
	private RelativeLayout phoneticNameLayout = null;
	private RelativeLayout phoneticNameDescription = null;
	private Button phoneticNameEditCommitButton = null;
	private Switch alexaServiceToggleButton = null;

	private CustomEditText groupNameEditText = null;
	private CustomEditText phoneticEditNameText = null;
	/**
	 * Static so that the static showAlertDialog can keep the dialog for its cancel button, and so
	 * that onDestroy can dismiss it. It holds only the most recently built dialog.
	 */
	private static AlertDialog alertDialog = null;

	Context context = null;
	/**
	 * The most recently created instance of this screen, which the delete dialog finishes.
	 * onDestroy clears it only while it still points to the instance being destroyed, so a newer
	 * instance keeps its reference.
	 */
	private static Activity activity = null;

	/**
	 * Stays null until a restriction payload arrives over the websocket. setPhoneticNameLayout and
	 * setExtensionLayout dereference it, and they are called only from that receiver branch.
	 */
	Restriction restriction = null;

	//----------------------------------------------------------------------------------------------------
	// Tasks done on creating the activity.
	//
	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail_screen);
		// Registered before the restriction request below, so that the hub's answer is received.
		//Startet Broadcast Receiver für die Verarbeitung von Nachrichten Callback vom Websocket( Nachrichtentyp, Nachrichten inhalt)
		registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver,
				new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

		// If the groupID extra is missing it defaults to 0, but getExtras() itself must be
		// non-null or this line throws. An ID that local data cannot resolve gives null, and the
		// branch below closes the screen.
		this.group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(getIntent().getExtras().getInt("groupID", 0));
		// Set before the null check, so even a screen that closes at once becomes the static
		// target until onDestroy clears it.
		activity = this;
		if (group == null) {
			// Under the Activity lifecycle, finishing inside onCreate skips onStart and onResume
			// and goes straight to onDestroy, so onResume never touches the unbound views. The
			// role check after this if/else still runs.
			this.finish();
			this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
		} else {
			// Views are bound only when the group exists. Every other method that uses these
			// fields relies on this binding having happened.
			this.iconRowGroupIcon = (ImageView) this.findViewById(R.id.activity_group_detail_icon_row_group_icon);
			this.nodesInGroupRowNodesInGroupTextView = (TextView) this.findViewById(R.id.activity_group_detail_nodes_in_group_row_text);
			this.homeegramsInGroupRowHomeegrmasInGroupTextView = (TextView) this.findViewById(R.id.activity_group_detail_homeegrams_in_group_row_text);
			this.editTextCommitButton = (Button) this.findViewById(R.id.edittextcommitbutton);
			this.groupNameEditText = (CustomEditText) this.findViewById(R.id.activity_group_detail_group_name_row_edittext);
			this.phoneticNameLayout = (RelativeLayout) this.findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout);
			this.phoneticNameEditCommitButton = (Button) this.findViewById(R.id.edittextcommitbutton_phonetic_name);
			this.phoneticNameDescription = (RelativeLayout) this.findViewById(R.id.activity_group_detail_group_alexa_name_row_description);
			this.phoneticEditNameText = (CustomEditText) this.findViewById(R.id.activity_group_detail_group_phonetic_name_row_edittext);
			this.groupExtensions = (RelativeLayout) this.findViewById(R.id.activity_group_detail_extensions_header_layout);
			this.extensionsAlexa = (RelativeLayout) this.findViewById(R.id.activity_group_detail_group_extension_alexa_name_row_layout);
			this.extensionsAlexaDescription = (RelativeLayout) this.findViewById(R.id.activity_group_detail_group_extension_alexa_description);
			this.alexaServiceToggleButton = (Switch) this.findViewById(R.id.activity_group_extension_alexa_toggle_button);
			this.layoutNote = (RelativeLayout) this.findViewById(R.id.activity_group_detail_note_row_layout);
			this.textNote = (TextView) this.findViewById(R.id.activity_group_detail_note_row_name_text);
			this.textNoteDescription = (TextView) this.findViewById(R.id.activity_group_detail_note_row_text);
			this.restrictionLayout = (RelativeLayout) this.findViewById(R.id.activity_group_restriction_row_layout);
			currentLoggedUser = HelperFunctions.getCurrentLogedUser(this.getApplicationContext());

			Button button = this.findViewById(R.id.activity_group_detail_delete_group_button);
			// Limited users get no delete listener, and the role check at the end of onCreate also
			// hides the button for them.
			if(currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAlertDialog(GroupDetailScreen.this, getResources().getString(R.string.GROUPS_DELETE_GROUP), getResources().getString(R.string.GROUPS_PROMPT_DELETE_DESCRIPTION), group);
					}
				});
			}

			// Focus only reveals the commit button. Hiding it again is left to the commit paths in
			// the Done action and the button listener.
			this.groupNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						editTextCommitButton.setVisibility(View.VISIBLE);
					}
				}
			});


			// With neither an Alexa nor a Google account, all extension rows are hidden and no
			// restriction request is sent from here, so the restriction field stays null unless a
			// restriction message arrives anyway.
			if(ExtensionsManager.getAlexaUser(getApplicationContext()) == null && ExtensionsManager.getGoogleUser(getApplicationContext()) == null) {
				 hideExtensionLayouts();
			} else {
				int groupID = this.group.getGroupID();
				if(currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
					// The request is asynchronous. Its answer comes back through the broadcast
					// receiver as a restriction payload, which fills the restriction field and
					// then builds the phonetic-name and extension layouts.
					APICoreCommunication.getAPIReference(this.getApplicationContext()).getObjectRestrictionsForUser(AppSettings.getSettingsRef().getIsSimulationMode(), "groups", groupID);
				}
			}

			this.groupNameEditText.setStyle(2);
			// The current name is shown as the hint rather than as text. onResume copies the hint
			// into the text, and an empty commit restores the text from the hint, which always
			// holds the last saved name.
			this.groupNameEditText.setHint(Functions.decodeUTF(group.getGroupName()));

			groupNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the keyboard's Done action is handled. Returning false for any other
					// action leaves it to the default editor handling.
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						// For non-empty text, the name goes into the held group, is sent with
						// updateGroup, and becomes the hint so a later reset shows it. For empty
						// text nothing is sent and the field is refilled from the hint, e.g.
						// clearing "Living room" and pressing Done puts "Living room" back.
						if(groupNameEditText.getText().toString().length() != 0) {
							group.setGroupName(groupNameEditText.getText().toString());
							groupNameEditText.setHint(groupNameEditText.getText());
							APICoreCommunication.getAPIReference(getApplicationContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
							editTextCommitButton.setVisibility(View.GONE);
							groupNameEditText.clearFocus();
							// Moving focus to the row layout takes it off the edit text, so the
							// next tap gains focus again and the focus listener shows the commit
							// button.
							findViewById(R.id.activity_group_detail_group_name_row_layout).requestFocus();
						} else {
							groupNameEditText.setText(groupNameEditText.getHint());
							groupNameEditText.clearFocus();
							findViewById(R.id.activity_group_detail_group_name_row_layout).requestFocus();
							editTextCommitButton.setVisibility(View.GONE);
						}

						// The keyboard is hidden in both outcomes, and returning true marks the
						// Done event as consumed.
						InputMethodManager imm = (InputMethodManager) GroupDetailScreen.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
						return true;
					}
					return false;
				}
			});



			// Repeats the Done-action commit for users who tap the button instead of the keyboard
			// key. The two paths must be changed together to stay consistent.
			this.editTextCommitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(groupNameEditText.getText().toString().length() != 0) {
						group.setGroupName(groupNameEditText.getText().toString());
						groupNameEditText.setHint(groupNameEditText.getText());
						APICoreCommunication.getAPIReference(getApplicationContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
						editTextCommitButton.setVisibility(View.GONE);
						groupNameEditText.clearFocus();
						findViewById(R.id.activity_group_detail_group_name_row_layout).requestFocus();
					} else {
					    groupNameEditText.setText(groupNameEditText.getHint());
					    groupNameEditText.clearFocus();
					    findViewById(R.id.activity_group_detail_group_name_row_layout).requestFocus();
					    editTextCommitButton.setVisibility(View.GONE);
                    }

					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
				}
			});

			//---------Notizen Check ob vorhanden und füllen---------//

			if (group != null && group.getNote() == null)
			{
				// Note-Layout ausblenden
				layoutNote.setVisibility(View.GONE);
			}
			else
			{
				// Note-Layout sichtbar machen
				layoutNote.setVisibility(View.VISIBLE);

				if (group != null && group.getNote() != null)
				{
					// Only the first line of the decoded note is previewed. For example, a note
					// "Buy bulbs\nCheck hall" splits into two parts, and the row shows "Buy
					// bulbs".
					String text = Functions.decodeUTF(group.getNote());
					String[] lines = text.split("\\n");

					// Splitting an empty string yields one empty element, so the array checks pass
					// for an empty note. The length test on the raw note is what routes an empty
					// note to the fallback text.
					if (lines != null && lines.length != 0 && group.getNote().length() != 0)
					{
						textNoteDescription.setText(lines[0]);
					}
					else
					{
						textNoteDescription.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
					}

				}
			}

			//---------Event und Style klicken---------//

			// The click listener is attached even when the note row is hidden at creation time,
			// so a note added later can still be opened.
			layoutNote.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{
					// Note-Fenster öffnen
					Intent intent = new Intent(GroupDetailScreen.this, GroupDetailAddNoteFragmentActivity.class);
					// Only the group ID goes to the note editor. Changes to the note come back
					// through the websocket group message, which calls setNoteContent.
					intent.putExtra("groupID", group.getGroupID());
					intent.putExtra("activity_name", this.getClass().getSimpleName());
					GroupDetailScreen.this.startActivity(intent);
					GroupDetailScreen.this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				}
			});

			// Only admins see the restriction row. Every other role has it hidden here.
			if (currentLoggedUser.getRole() == Defines.CAUserRoleAdmin){
				restrictionLayout.setVisibility(View.VISIBLE);
				restrictionLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GroupDetailScreen.this, UserRestrictionFragmentActivity.class);
						// The restriction editor receives the user string, the object kind "group"
						// and this group's ID.
						intent.putExtra("object", getString(R.string.GENERAL_USER));
						intent.putExtra("object_name", "group");
						intent.putExtra("object_id", group.getGroupID());
						GroupDetailScreen.this.startActivity(intent);
						GroupDetailScreen.this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
					}
				});
			} else {
				restrictionLayout.setVisibility(View.GONE);
			}

			// Limited users lose the configuration header and the nodes and homeegrams rows, so
			// two of the three ButtonOnClick targets are unreachable for them.
			if (currentLoggedUser.getRole() == Defines.CAUserRoleLimited){
				View groupConfigurationsHeaderLayout = findViewById(R.id.activity_group_detail_configuration_values_header_layout);
				groupConfigurationsHeaderLayout = findViewById(R.id.activity_group_detail_configuration_values_header_layout);
				groupConfigurationsHeaderLayout.setVisibility(View.GONE);
				findViewById(R.id.activity_group_detail_nodes_in_group_row_layout).setVisibility(View.GONE);
				findViewById(R.id.activity_group_detail_homeegrams_in_group_row_layout).setVisibility(View.GONE);
			}

			//-----------------------------------------------//

			ActionBar actionBar = this.getSupportActionBar();
			if (actionBar != null)
			{
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
				// The action bar and status bar use the group color resources so that this screen
				// matches the other group screens' styling.
				actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.group_main_color)));
				actionBar.setTitle(R.string.GROUPS_SCREEN_EDIT_TITLE);
			}

			// setStatusBarColor exists from Lollipop on, and the window must draw system bar
			// backgrounds for the color to show.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				Window window = this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(this.getApplicationContext().getResources().getColor(R.color.group_main_statusbar_color));
			}
		}

		// Rollenspezifische Änderungen
		User user = HelperFunctions.getCurrentLogedUser(this.getApplicationContext());
		// Runs after both branches, including when the group was not found. The delete button is
		// looked up again because the earlier reference was local to the else branch.
		if (user != null)
		{
			if (user.getRole() == Defines.CAUserRoleLimited)
			{
				findViewById(R.id.activity_group_detail_delete_group_button).setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		// Redraws the icon and counts each time the screen returns, e.g. from the icon or nodes
		// editor. It then discards any unsaved name text by copying the saved name back from the
		// hint.
		super.onResume();
		this.setActivityScreenContentInformations();
		groupNameEditText.setText(groupNameEditText.getHint());
		groupNameEditText.clearFocus();
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with registerReceiver at the start of onCreate. That call runs even when the group
		// lookup failed and finish() was requested, so a registration always exists here.
		unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
		// Only the instance that still owns the static fields clears them. A dialog left open is
		// dismissed here so it does not outlive its window.
		if (activity == this) {
			if (alertDialog != null) {
				alertDialog.dismiss();
				alertDialog = null;
			}
			activity = null;
		}
		super.onDestroy();
	}
	//----------------------------------------------------------------------------------------------------
	// Function that is called by pressing the button.
	//
	public void ButtonOnClick(View view) {

		// Dispatches by the clicked view's ID. Each listed row opens its editor with the group ID
		// and a slide-in animation, and any other ID is ignored.
		switch (view.getId()) {
			case (R.id.activity_group_detail_icon_row_layout):
				Intent i = new Intent(GroupDetailScreen.this, GroupDetailUpdateIconFragmentActivity.class);
				i.putExtra("groupID", this.group.getGroupID());
				this.startActivity(i);
				this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				break;
			case (R.id.activity_group_detail_nodes_in_group_row_layout):
				i = new Intent(GroupDetailScreen.this, GroupDetailUpdateNodesFragmentActivity.class);
				i.putExtra("groupID", this.group.getGroupID());
				this.startActivity(i);
				this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				break;
			case (R.id.activity_group_detail_homeegrams_in_group_row_layout):
				i = new Intent(GroupDetailScreen.this, GroupDetailUpdateHomeegramsFragmentActivity.class);
				i.putExtra("groupID", this.group.getGroupID());
				this.startActivity(i);
				this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				break;
		}
	}

	//----------------------------------------------------------------------------------------------------
	// Function that is called by pressing a button in the action bar.
	//
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the home (up) item has an action. Returning true reports every item as consumed, so
		// other items get no further handling.
		switch (item.getItemId()) {

			case android.R.id.home:
				this.finish();
				this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
				break;
		}

		return true;
	}

	//----------------------------------------------------------------------------------------------------
	// Function that is called by pressing the back button.
	//
	@Override
	public void onBackPressed() {

		// Uses the same exit animation as the up button, so leaving looks the same whichever way
		// it happens.
		this.finish();
		this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
	}

	//----------------------------------------------------------------------------------------------------
	// Function used to fill the layout with informations
	//
	private void setActivityScreenContentInformations() {
		// A null group closes the screen instead of drawing empty rows.
		if (this.group != null) {
			HelperFunctionsForGroups.setGroupIcon(this.iconRowGroupIcon, this.group, this.getApplicationContext());
			// Called twice with swapped boolean flag pairs, once for each row's text view, so each
			// row receives its own count text.
			HelperFunctionsForGroups.setNodesAndHomeegramsInGroupText(this.group, this.nodesInGroupRowNodesInGroupTextView, null, true, false, this.getApplicationContext());
			HelperFunctionsForGroups.setNodesAndHomeegramsInGroupText(this.group, this.homeegramsInGroupRowHomeegrmasInGroupTextView, null, false, true, this.getApplicationContext());
		} else {
			this.finish();
			this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
		}
	}

	//----------------------------------------------------------------------------------------------------
	// Function used to fill the note layout
	//
	public void setNoteContent()
	{
		// Shows the note row for a note and hides it when the note is null.
		if (this.group != null && this.group.getNote() != null)
		{
			// Repeats the preview logic from onCreate. It is called after group updates, so a note
			// added from the note editor makes the row appear, and a note that becomes null hides
			// it.
			layoutNote.setVisibility(View.VISIBLE);
			String text = Functions.decodeUTF(this.group.getNote());
			String[] lines = text.split("\\n");
			if (lines != null && lines.length != 0 && group.getNote().length() != 0)
			{
				textNoteDescription.setText(lines[0]);
			}
			else
			{
				textNoteDescription.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
			}
		}
		else
		{
			layoutNote.setVisibility(View.GONE);
		}
	}

	//----------------------------------------------------------------------------------------------------
	// Function to set phonetic name
	//
	public void setPhoneticNameLayout() {
		// restriction must be non-null here. Both callers run only after a restriction payload has
		// set it.
		HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(this).getHomeeSettings();
		ArrayList<Restriction> restrictions = restriction.getArrayWithRestrictionObjects();

		// The row is visible only when ExtensionsManager allows a phonetic name for this group
		// under the hub settings and restrictions, and the user is not limited.
		if (ExtensionsManager.showPhoneticName(homeeSettings, restrictions, group.getGroupID(), getApplicationContext()) && this.currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
			phoneticNameLayout.setVisibility(View.VISIBLE);
			phoneticNameDescription.setVisibility(View.VISIBLE);

			// The phonetic name is dereferenced, so the group must carry a non-null value. An
			// empty value shows the placeholder hint instead.
			if(this.group.getPhoneticName().length() != 0) {
				phoneticEditNameText.setHint(Functions.decodeUTF(this.group.getPhoneticName()));
			} else {
				phoneticEditNameText.setHint(getString(R.string.GENERAL_PHONETICNAME_PLACEHOLDER));
			}
			phoneticEditNameText.setStyle(2);
			// These listeners are attached again each time a restriction message arrives. Each
			// setter replaces the previous listener, so they do not stack up.
			phoneticEditNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus) {
						phoneticNameEditCommitButton.setVisibility(View.VISIBLE);
					}

					// On every focus change, a saved phonetic name is written back into the field.
					// Focusing therefore starts from the stored value rather than an empty field
					// with a hint.
					if(group.getPhoneticName().length() != 0) {
						phoneticEditNameText.setText(Functions.decodeUTF(group.getPhoneticName()));
					}

				}
			});

			phoneticEditNameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						// A non-empty commit saves and sends the name and clears the hint, because
						// the text now holds the value. An empty Done commit only clears the field
						// and sends nothing.
						if(phoneticEditNameText.getText().toString().length() != 0) {
							group.setPhoneticName(phoneticEditNameText.getText().toString());
							phoneticEditNameText.setHint("");
							phoneticNameEditCommitButton.setVisibility(View.GONE);
							APICoreCommunication.getAPIReference(getApplicationContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
							phoneticEditNameText.clearFocus();
							findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).requestFocus();
						} else {
							phoneticEditNameText.setText("");
							phoneticEditNameText.clearFocus();
							findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).requestFocus();
							phoneticNameEditCommitButton.setVisibility(View.GONE);
						}

						InputMethodManager imm = (InputMethodManager) getApplicationContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
						return true;
					}
					return false;
				}
			});

			phoneticNameEditCommitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (phoneticEditNameText.getText().toString().length() != 0) {
						group.setPhoneticName(phoneticEditNameText.getText().toString());
						phoneticEditNameText.setHint("");
						phoneticNameEditCommitButton.setVisibility(View.GONE);
						APICoreCommunication.getAPIReference(getApplicationContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
						phoneticEditNameText.clearFocus();
						findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).requestFocus();
					} else {
						phoneticEditNameText.setText("");
						// Unlike the Done action, an empty commit through the button also blanks
						// the stored phonetic name and sends the update, so the button is the only
						// way to remove it.
						group.setPhoneticName("");
						phoneticEditNameText.clearFocus();
						findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).requestFocus();
						phoneticNameEditCommitButton.setVisibility(View.GONE);
						APICoreCommunication.getAPIReference(getApplicationContext()).updateGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
						phoneticEditNameText.clearFocus();
						findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).requestFocus();
					}

					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
				}
			});
		} else {
			// Hidden for limited users, or when ExtensionsManager does not allow a phonetic name.
			phoneticNameLayout.setVisibility(View.GONE);
			phoneticNameDescription.setVisibility(View.GONE);
		}
	}

	/**
	 * The header and Alexa row appear when the Alexa service is active under the restrictions and
	 * the user is not limited. The toggle is set up and wired only when the hub settings also
	 * report Alexa enabled as 1, so otherwise the row shows without a listener.
	 */
	public void setExtensionLayout() {
		HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(this).getHomeeSettings();
		ArrayList<Restriction> restrictions = restriction.getArrayWithRestrictionObjects();

		if (ExtensionsManager.isAlexaServiceActive(restrictions, getApplicationContext()) && this.currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
			groupExtensions.setVisibility(View.VISIBLE);
			extensionsAlexa.setVisibility(View.VISIBLE);

			if (homeeSettings.getAlexaEnabled() == 1 && ExtensionsManager.isAlexaServiceActive(restrictions, getApplicationContext())) {
				// A state of 1 starts the toggle checked in the group color. Any other value
				// starts it unchecked.
				int state = ExtensionsManager.getRestritcionLevelForAlexa(restrictions, getApplicationContext(), group.getGroupID());
				extensionsAlexa.setVisibility(View.VISIBLE);

				if (state == 1) {
					alexaServiceToggleButton.setChecked(true);
					ControlColorManager.setGroupColor(alexaServiceToggleButton, this.getApplicationContext(), true);
				} else {
					alexaServiceToggleButton.setChecked(false);
					ControlColorManager.setGroupColor(alexaServiceToggleButton, this.getApplicationContext(), false);
				}

				// isChecked is read after the switch has flipped, so a checked switch means the
				// user just turned it on. The request goes through ExtensionsManager, and the
				// color changes at once without waiting for a reply.
				alexaServiceToggleButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (alexaServiceToggleButton.isChecked()) {
							ExtensionsManager.enableAlexaServiceForGroup(group, getApplicationContext());
							ControlColorManager.setGroupColor(alexaServiceToggleButton, getApplicationContext(), true);
						} else {
							ExtensionsManager.disableAlexaServiceForGroup(group, getApplicationContext());
							ControlColorManager.setGroupColor(alexaServiceToggleButton, getApplicationContext(), false);
						}
					}

				});
			}
		} else {
			// Also hides the description, which the visible branch never changes.
			groupExtensions.setVisibility(View.GONE);
			extensionsAlexa.setVisibility(View.GONE);
			extensionsAlexaDescription.setVisibility(View.GONE);
		}
	}

	//----------------------------------------------------------------------------------------------------
	// Function to hide the extension layout
	//
	public void hideExtensionLayouts() {
		// Hides every extension-related row at once. onCreate uses it when the user has no
		// extension account.
		phoneticNameLayout.setVisibility(View.GONE);
		phoneticNameDescription.setVisibility(View.GONE);
		groupExtensions.setVisibility(View.GONE);
		extensionsAlexa.setVisibility(View.GONE);
		extensionsAlexaDescription.setVisibility(View.GONE);
	}

	/**
	 * The dialog is built on the passed context, but the delete action finishes the static
	 * activity, which is the most recently created GroupDetailScreen. Callers here pass this
	 * screen, so both are the same instance.
	 */
	public static void showAlertDialog(final Context context, String title, String message, final Group group) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setInverseBackgroundForced(true);

		alertDialog = builder.create();
		// Confirming removes the group through the API, closes the group nodes-and-homeegrams
		// screen through its static closeActivity, then finishes this screen with the back
		// animation.
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				APICoreCommunication.getAPIReference(context).removeGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());
				GroupNodesAndHomeegramsInGroupScreen.closeActivity();
				activity.finish();
				activity.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
			}
		});

		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel only closes the dialog. The static reference stays set until the next
				// dialog or onDestroy.
				alertDialog.cancel();
			}
		});

		alertDialog.show();
	}

	//----------------------------------------------------------------------------------------------------
	// Broadcast Receiver that waits for notifications
	//
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		//----------------------------------------------------------------------------------------------------
		// First part of the broadcast receiver listens for messages from the websockets.
		//
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception while handling a message is caught and logged with a fixed tag and
			// message, so a malformed payload cannot crash the screen. The exception's details are
			// not logged.
			try {
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
					String websocketMessageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
					// Only payload messages are handled. getWebsocketMessageType reads the payload
					// JSON, and its numeric result selects one branch below.
					if (websocketMessageType != null && websocketMessageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						int objectType = APICoreCommunication.getAPIReference(GroupDetailScreen.this.getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						// Type 11 is parsed as a group. Only a group with this screen's ID is
						// taken, as a deep copy, and then the icon, counts and note preview are
						// redrawn.
						if (objectType == 11) {
							Group group = jsonObjectBuilder.createGroup(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if (GroupDetailScreen.this.group.getGroupID() == group.getGroupID()) {
								GroupDetailScreen.this.group = group.getDeepValueCopy();
								GroupDetailScreen.this.setActivityScreenContentInformations();
								GroupDetailScreen.this.setNoteContent();
							}
						} else if (objectType == 21) {
							Group localGroup = APILocalData.getAPILocalDataReference(GroupDetailScreen.this.getApplicationContext()).getGroup(GroupDetailScreen.this.group.getGroupID());
							if (localGroup != null) {
								GroupDetailScreen.this.group = localGroup.getDeepValueCopy();
								GroupDetailScreen.this.setActivityScreenContentInformations();
							} else {
								GroupDetailScreen.this.finish();
								GroupDetailScreen.this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
							}
						} else if (objectType == 14) {
							if (jsonObjectBuilder.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getGroupID() == GroupDetailScreen.this.group.getGroupID()) {
								GroupDetailScreen.this.setActivityScreenContentInformations();
							}
						} else if (objectType == 24) {
							GroupDetailScreen.this.setActivityScreenContentInformations();
						} else if (objectType == 40){
							Restriction loadedRestriction = jsonObjectBuilder.createRestriction(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(loadedRestriction != null) {
								restriction = loadedRestriction.getDeepValueCopy();
								setPhoneticNameLayout();
								setExtensionLayout();
							}
						}
					}
				}
			} catch (Exception ex) {
				Log.e("GroupDetailScreen", "WebsocketHandler");
			}
		}
	};

	//----------------------------------------------------------------------------------------------------
// End of this class.
//
}
