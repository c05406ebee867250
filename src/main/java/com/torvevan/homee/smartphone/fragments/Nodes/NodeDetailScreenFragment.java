/*
 * Shows and edits one node, looked up in the local store by the "nodeID" argument: its name,
 * phonetic name, icon, groups, note, history switch, configuration values, observation links and
 * extension toggles. onCreateView loads the node and the logged-in user, onActivityCreated binds
 * the views, registers the websocket receiver and wires the listeners, and onResume rebuilds the
 * changing content through setActivityScreenContentInformations. Edits are written onto the node
 * field and sent with APICoreCommunication.updateNode, while the receiver swaps the node and
 * redraws when the core reports changes. Deleting is a dialog-driven process tracked by
 * deletingNodeStarted and ended by remove-mode warnings, the progress dialog's cancel button or
 * onDestroy.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailUpdateIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Observations.ObservationsOverviewFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardNodeInfoScreenFragment;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.ExtensionsManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributeHistorys;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.PromptManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.PromptElement;
import com.torvevan.smartphone.library.elements.Restriction;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Most callbacks and listeners reach the host through getActivity() or getContext() without
 * checking them, so they rely on the fragment being attached when they run.
 */
public class NodeDetailScreenFragment extends Fragment {

	/**
	 * Icon row; onActivityCreated hides it when IconManager offers fewer than two icon types for
	 * the node, since there is then nothing to choose between.
	 */
	private RelativeLayout layoutIcon;

	/**
	 * Groups row; it gets a click listener only for a logged-in user whose role is not limited,
	 * and is hidden in every other case.
	 */
	private RelativeLayout layoutGroup;

	/**
	 * Note row; whether it is visible at the end of onActivityCreated decides whether it ever gets
	 * a click listener.
	 */
	private RelativeLayout layoutNote;

	/**
	 * Redrawn with the node's current icon on every setActivityScreenContentInformations call.
	 */
	private ImageView iconRowNodeIcon;

	/**
	 * Rewritten by HelperFunctionsForNodes on every refresh with the groups that contain the node.
	 */
	private TextView groupsInThatThisNodeExistTextView;

	/**
	 * The phonetic-name row and its description are always shown or hidden as a pair, by
	 * setPhoneticNameLayout, hideExtensionLayouts and the limited-role block at the end of
	 * onActivityCreated.
	 */
	private RelativeLayout phoneticNameLayout;
	private RelativeLayout phoneticNameDescription;


	/**
	 * Extension section: setExtensionLayout shows the header only when some service is enabled,
	 * the node can use one and the user is not limited, then decides each service row on its own.
	 */
	private RelativeLayout nodeExtensionsHeaderLayout;
	private RelativeLayout extensionsAlexaRowLayout;
	private RelativeLayout extensionsAlexaDescription;
	/**
	 * Its checked state is taken from the restriction level that ExtensionsManager reports for
	 * this node: level 1 means checked, anything else unchecked.
	 */
	private Switch alexaServiceToggleButton;
	private RelativeLayout extensionsGoogleHomeRowLayout;

	/**
	 * Set the same way as the other toggle, from the restriction level for its own service.
	 */
	private Switch googleHomeServiceToggleButton;

	/**
	 * Holds whichever confirmation dialog was created last, history or delete, so onStop can
	 * dismiss it and its own button handlers can cancel it.
	 */
	private AlertDialog alertDialog;

	/**
	 * Shows only the first line of the decoded note, or a fallback string when the note is empty.
	 */
	private TextView textNote;

	/**
	 * Commit button for the name field; its focus listener shows it while the field has focus and
	 * each commit path hides it again.
	 */
	private Button editTextCommitButton;

	/**
	 * The current name is kept as the hint, not as text, so a commit with empty text can fall back
	 * to the hint and leave the name unchanged.
	 */
	private CustomEditText nodeNameEditText;

	/**
	 * Phonetic-name field; unlike the name field, an empty commit here clears the phonetic name.
	 */
	private CustomEditText phoneticEditNameText;

	/**
	 * Commit button for the phonetic field; shown when the field gains focus and hidden by either
	 * commit path.
	 */
	private Button phoneticNameEditCommitButton;

	/**
	 * Restrictions row, shown and clickable only for a logged-in admin.
	 */
	private RelativeLayout restrictionLayout;

	/**
	 * Non-cancelable dialog shown while a delete runs; the remove-mode warnings in the receiver
	 * and its own cancel button dismiss it.
	 */
	private ProgressDialog progressDialog;

	/**
	 * The most recent snackbar built by showSnackbar.
	 */
	Snackbar snackbar;

	private ActionBar actionbar;

	/**
	 * Working node; the receiver replaces it with a deep copy on node messages and with the stored
	 * node on attribute and node-list messages, so listeners read this field at click time instead
	 * of keeping one instance.
	 */
	Node node;
	/**
	 * nodeID comes from the arguments and falls back to 0. myID is the ID of the last prompt
	 * shown; while it is above zero, onResume sends a cancel for it.
	 */
	int nodeID= 0, myID;
	/**
	 * True from the moment removeNode is sent until a remove-mode warning or the user's cancel;
	 * while true, a node missing from the store on types 20 or 23 does not close the screen, and
	 * onDestroy cancels the remove process.
	 */
	boolean deletingNodeStarted;
	/**
	 * Stays null until a type 40 message arrives; setPhoneticNameLayout and setExtensionLayout
	 * read its restriction list and are called only after it has been set.
	 */
	Restriction restriction = null;
	/**
	 * May be null; the delete button, groups row and restrictions row all treat a missing user the
	 * same as a limited one, hiding the control.
	 */
	User currentLoggedUser;
	/**
	 * Loaded in onActivityCreated before the presence check, which reads it, and read again by
	 * setHistoryLayout.
	 */
	HomeeSettings settings;
	/**
	 * True when one of the node's attributes appears in the settings' presence list; it changes
	 * the delete message and locks history on.
	 */
	boolean attributesForPresence = false;
	/**
	 * Caller name from the arguments, forwarded unchanged to the groups screen.
	 */
	String fragmentName = "";
	/**
	 * Set when fragmentName equals DashboardNodeInfoScreenFragment's simple name; once true it
	 * stays true.
	 */
	boolean isDashboardFragment;
	/**
	 * Each entry maps start attribute IDs to lists of linked attributes; rebuilt by
	 * AttributeManager on every refresh and read by the links row's click handler.
	 */
	ArrayList<HashMap<Integer,ArrayList<Attribute>>> observabelAttributesArrayMap  = new ArrayList<>();
	/**
	 * Popup of the current prompt; a new prompt replaces it, closing statuses dismiss it, and
	 * onResume dismisses and clears it.
	 */
	public PopupWindow window = null;
	/**
	 * Root of the inflated layout; every findViewById here searches it, and snackbars and popups
	 * are anchored on it.
	 */
	View rootView;
	/**
	 * Set to the system inflater whenever a prompt arrives and used to build the prompt view.
	 */
	LayoutInflater inflater;

	/**
	 * Inflates the layout and resolves the node and the user before any view is bound; if the
	 * store lacks nodeID, node is null and onActivityCreated skips almost all of its binding.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_node_detail_screen, container, false);

		//get bundle id
		this.nodeID = getArguments().getInt("nodeID", 0);
		//get node reference
		this.node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(nodeID);

		// The argument may be missing; the null check keeps equalsIgnoreCase from being called on
		// it.
		fragmentName = getArguments().getString("fragmentName");
		if(fragmentName != null) {
			// The "|| isDashboardFragment" keeps a flag that is already true instead of clearing
			// it.
			if (fragmentName.equalsIgnoreCase(DashboardNodeInfoScreenFragment.class.getSimpleName()) || isDashboardFragment) {
				isDashboardFragment = true;
			}
		}

		// Read once here; later role checks all use this snapshot rather than asking again.
		currentLoggedUser = HelperFunctions.getCurrentLogedUser(getActivity().getApplicationContext());

		// The delete button is hidden for a limited role and also when no user is logged in, so
		// only a known, non-limited user can start a delete.
		if(currentLoggedUser!=null) {
			if (currentLoggedUser.getRole() == Defines.CAUserRoleLimited) {
				(rootView.findViewById(R.id.activity_node_detail_delete_node_button)).setVisibility(View.GONE);
			}
		}else{
			(rootView.findViewById(R.id.activity_node_detail_delete_node_button)).setVisibility(View.GONE);

		}
		// Returned before the node is known to exist; onActivityCreated decides what to show.
		return rootView;
	}


	/**
	 * Runs after onCreateView, so rootView, node and currentLoggedUser are already set here.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be loaded before checkAttributesForPresenceUsage below and before setHistoryLayout,
		// which both read it.
		this.settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
		//register for node update notifications
		getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

		// The receiver is registered whether or not the node exists, matching the unregister in
		// onDestroy, which also runs in every case.
		if(node != null) {

			//check if we have attributes for presence function
			attributesForPresence = checkAttributesForPresenceUsage(settings);

			// Views are bound only when the node exists, so every view field stays null for a
			// missing node, and setActivityScreenContentInformations checks node for the same
			// reason.
			ImageView i = (ImageView)rootView.findViewById(R.id.activity_node_detail_icon_row_node_icon);
			this.iconRowNodeIcon = i;
			TextView t = (TextView)rootView.findViewById(R.id.activity_node_detail_groups_in_that_this_node_exist_row_text);
			this.groupsInThatThisNodeExistTextView = t;

			editTextCommitButton = (Button) rootView.findViewById(R.id.edittextcommitbutton);

			RelativeLayout icon_layout = (RelativeLayout) rootView.findViewById(R.id.activity_node_detail_icon_row_layout);
			this.layoutIcon = icon_layout;

			RelativeLayout group_layout = (RelativeLayout) rootView.findViewById(R.id.activity_node_detail_groups_in_that_this_node_exist_row_layout);
			this.layoutGroup = group_layout;


			//alexa name
			this.phoneticNameLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_detail_node_alexa_name_row_layout);
			this.phoneticNameDescription = (RelativeLayout) rootView.findViewById(R.id.activity_node_detail_node_alexa_name_row_description);
			this.phoneticEditNameText = (CustomEditText) rootView.findViewById(R.id.activity_node_detail_node_alexa_name_row_edittext);
			this.phoneticNameEditCommitButton = (Button) rootView.findViewById(R.id.edittextcommitbutton_alexa);


			//togglebuttons
			this.nodeExtensionsHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_detail_extensions_header_layout);
			this.extensionsAlexaRowLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_detail_node_extension_alexa_name_row_layout);
			this.extensionsAlexaDescription = (RelativeLayout) rootView.findViewById(R.id.activity_node_detail_node_extension_description_layout);
			this.alexaServiceToggleButton = (Switch) rootView.findViewById(R.id.activity_node_extension_alexa_toggle_button);

			this.extensionsGoogleHomeRowLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_detail_node_extension_googlehome_name_row_layout);
			this.googleHomeServiceToggleButton = (Switch) rootView.findViewById(R.id.activity_node_extension_googlehome_toggle_button);


			RelativeLayout note_layout = (RelativeLayout) rootView.findViewById(R.id.activity_node_detail_note_row_layout);
			this.layoutNote = note_layout;

			TextView note_layout_text = (TextView) rootView.findViewById(R.id.activity_node_detail_note_row_text);
			this.textNote = note_layout_text;

			RelativeLayout restriction_layout = (RelativeLayout) rootView.findViewById(R.id.activity_node_restriction_row_layout);
			this.restrictionLayout = restriction_layout;

			// With no account for either extension, both the phonetic and the extension sections
			// are hidden at once; otherwise a non-limited user asks for this node's restrictions,
			// and the reply arrives later as a type 40 message that fills those sections.
			if(ExtensionsManager.getAlexaUser(getContext())==null && ExtensionsManager.getGoogleUser(getContext())==null){
				hideExtensionLayouts();
			}else{
				if(currentLoggedUser!= null) {
					if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
						APICoreCommunication.getAPIReference(getContext()).getObjectRestrictionsForUser(AppSettings.getSettingsRef().getIsSimulationMode(), "nodes", nodeID);
					}
				}
			}

			/*******************************
			 * delete button / cancel button
			 ******************************/
			Button deleteButton = (Button) rootView.findViewById(R.id.activity_node_detail_delete_node_button);
			// The layout may lack the button, so the listener is attached only when it is found.
			if(deleteButton!=null) {
				deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						String message;
						String title;

						// Presence nodes get an extra paragraph on the delete prompt; only other
						// nodes go through the wind-alarm scenario check below.
						if(attributesForPresence) {
							//show alert dialog
							title = getString(R.string.DEVICES_DELETE_DEVICE);
							message = getString(R.string.DEVICES_PROMPT_DELETE_DESCRIPTION) + "\n\n" + getString(R.string.DEVICES_PROMPT_DELETE_DESCRIPTION_AI);
						}else{

							title = getString(R.string.DEVICES_DELETE_DEVICE);
							message = getString(R.string.DEVICES_PROMPT_DELETE_DESCRIPTION);
							//check if this node has the special attribute 146
							Attribute a = Functions.getSpecialAttribute(node, 146);
							// Scenarios are scanned only when the node has the attribute returned
							// for 146; the first wind-alarm event listing that attribute ID
							// appends the scenario warning once and stops the scan.
							if(a!=null) {
								//check if this node is used in the wind alarm event of a scenario
								Iterator it = PlanManager.getScenarios(APILocalData.getAPILocalDataReference(getContext()).getPlans()).iterator();
								while(it.hasNext()){
									PlanEvent event = PlanManager.getWindAlarmEvent((Plan)it.next());
									if(event!=null){
										if(event.getAttributeIDs().size() > 0 &&  event.getAttributeIDs().contains(a.getAttributeID())){
											message += "\n\n" + getString(R.string.DEVICES_PROMPT_DELETE_NODE_IN_SCENARIO_DESCRIPTION);
											break;
										}
									}
								}
							}
						}

						//show alert dialog
						showDeleteNodeAlertDialog(title, message);
					}
				});
			}//deleteButton


			/**********************
			 * edit node name text
			 *********************/
			nodeNameEditText = (CustomEditText) rootView.findViewById(R.id.activity_node_detail_node_name_row_edittext);
			// The stored name is passed through decodeUTF and shown as hint, so the field opens
			// with empty text.
			nodeNameEditText.setHint(Functions.decodeUTF(node.getName()));
			if(nodeNameEditText.hasFocus()){
				nodeNameEditText.clearFocus();
				nodeNameEditText.setSelected(false);
			}

			// Keeps the keyboard from opening on its own when the screen appears.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			// The commit button follows focus: visible while the field is edited, gone once focus
			// leaves.
			nodeNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {

					if (hasFocus){
						editTextCommitButton.setVisibility(View.VISIBLE);
					} else{
						editTextCommitButton.setVisibility(View.GONE);
					}
				}
			});

			//set on actionlistener
			nodeNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
					// Only the Done action commits; every other action returns false so the
					// default editor handling runs.
					if(actionId == EditorInfo.IME_ACTION_DONE){
						//check if the textview is not empty otherwise take hintname as nodename
						if(nodeNameEditText.getText().toString().length() != 0){
							//we have a text inthere
							node.setName(nodeNameEditText.getText().toString());

							// The new name becomes the hint, so a later empty commit restores this
							// value instead of the old one.
							nodeNameEditText.setHint(nodeNameEditText.getText());
							editTextCommitButton.setVisibility(View.GONE);

							// Sends the whole node object, so any other fields already changed on
							// it go out too.
							APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());
							nodeNameEditText.clearFocus();
							// Moving focus to the name row takes the cursor out of the field
							// before the keyboard is hidden.
							rootView.findViewById(R.id.activity_node_detail_node_name_row_layout).requestFocus();

							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(nodeNameEditText.getWindowToken(), 0);

						}else {
							//we have no text in that textview -> so take hint text .-> is old nodename
							nodeNameEditText.setText(nodeNameEditText.getHint());
							// The empty case sends nothing; it only puts the hint back as text and
							// closes editing.
							nodeNameEditText.clearFocus();
							rootView.findViewById(R.id.activity_node_detail_node_name_row_layout).requestFocus();

							editTextCommitButton.setVisibility(View.GONE);

							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(nodeNameEditText.getWindowToken(), 0);
						}
						return true;
					}
					return false;
				}
			});

			// Runs the same steps as the Done action above; a change to one commit path has to be
			// made on the other as well.
			editTextCommitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					//check if the textview is not empty otherwise take hintname as nodename
					if(nodeNameEditText.getText().toString().length() != 0){
						//we have a text inthere
						node.setName(nodeNameEditText.getText().toString());

						nodeNameEditText.setHint(nodeNameEditText.getText());
						editTextCommitButton.setVisibility(View.GONE);

						APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());
						nodeNameEditText.clearFocus();
						rootView.findViewById(R.id.activity_node_detail_node_name_row_layout).requestFocus();

						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(nodeNameEditText.getWindowToken(), 0);
					}else {
						//we have no text in that textview -> so take hint text .-> is old nodename
						nodeNameEditText.setText(nodeNameEditText.getHint());
						nodeNameEditText.clearFocus();
						rootView.findViewById(R.id.activity_node_detail_node_name_row_layout).requestFocus();

						editTextCommitButton.setVisibility(View.GONE);

						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(nodeNameEditText.getWindowToken(), 0);
					}
				}
			});



			/**************************************
			 *  onclick update groups in node view
			 ************************************/
			if(currentLoggedUser!= null) {
				// The groups row works only for a known user whose role is not limited; in every
				// other case it is hidden.
				if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {

					layoutGroup.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							//prepare intent
							Intent intent = new Intent(getContext(), NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity.class);
							// The groups screen gets the node ID and the caller name read from the
							// arguments.
							intent.putExtra("nodeID", node.getNodeID());
							intent.putExtra("fragmentName", fragmentName);
							//start intent
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
						}
					});
				} else {
					layoutGroup.setVisibility(View.GONE);
				}
			}else{
				layoutGroup.setVisibility(View.GONE);
			}

			/*************************
			 *  ON Click restrictions
			 ************************/
			if(currentLoggedUser!= null) {
				// Only admins see the restrictions row; every other role, and a missing user, get
				// it hidden.
				if (currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {

					restrictionLayout.setVisibility(View.VISIBLE);

					restrictionLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							//user is an normal user  in a group so you can set up his restrictions
							Intent intent = new Intent(getActivity(), UserRestrictionFragmentActivity.class);
							// The restrictions screen is told the object type "node" and this
							// nodeID as the object to edit.
							intent.putExtra("object", getString(R.string.GENERAL_USER));
							intent.putExtra("object_name", "node");
							intent.putExtra("object_id", nodeID);
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
						}
					});
				} else {
					restrictionLayout.setVisibility(View.GONE);
				}
			}else{
				restrictionLayout.setVisibility(View.GONE);
			}

			/*************************
			 *  ON Click set new icon
			 ************************/
			layoutIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					//prepare intent
					Intent intent = new Intent(getContext(), NodeDetailUpdateIconFragmentActivity.class);
					intent.putExtra("nodeID", node.getNodeID());
					//start intent
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				}
			});


			/*************************
			 *  ON Click/ show note
			 ************************/
			if(node != null){
				// A null note hides the row. An empty note still shows it, with the fallback text:
				// for "" split returns [""], length 1, but getNote().length() is 0.
				if(node.getNote()!=null) {
					layoutNote.setVisibility(View.VISIBLE);

					// Splits the decoded note on newlines; for "Door\nback" the row shows "Door".
					String[] lines = Functions.decodeUTF(node.getNote()).split("\\n");

					if (lines != null && lines.length != 0 && node.getNote().length() != 0)
						textNote.setText(lines[0]);
					else
						textNote.setText(getString(R.string.GENERAL_NOTE_FALLBACK));

				}else{
					layoutNote.setVisibility(View.GONE);
				}
			}else{
				layoutNote.setVisibility(View.GONE);
			}

			// The listener is attached only here, so only when the row is visible at this point.
			if(layoutNote.getVisibility() == View.VISIBLE) {

				layoutNote.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//prepare intent
						Intent intent = new Intent(getContext(), NodeDetailAddNoteFragmentActivity.class);
						// The note screen looks the node up again by its ID.
						intent.putExtra("nodeID", node.getNodeID());
						//start intent
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
					}
				});
			}

			/*************************
			 *  Icon visibility
			 ************************/
			if (IconManager.getNodeIconTypeList(node).size() < 2)
				(rootView.findViewById(R.id.activity_node_detail_icon_row_layout)).setVisibility(View.GONE);
		}

		// For a limited user this overrides the extension decision made above; the later
		// restriction handlers keep these views hidden through their own role checks.
		if(node != null && currentLoggedUser!= null) {
			if (currentLoggedUser.getRole() == Defines.CAUserRoleLimited) {
				phoneticNameLayout.setVisibility(View.GONE);
				phoneticNameDescription.setVisibility(View.GONE);

				nodeExtensionsHeaderLayout.setVisibility(View.GONE);
				extensionsAlexaRowLayout.setVisibility(View.GONE);
				extensionsGoogleHomeRowLayout.setVisibility(View.GONE);
				extensionsAlexaDescription.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Redraws the note after a node update. Unlike the code in onActivityCreated, a null note
	 * leaves the row as it was, and no click listener is attached here.
	 */
	public void setNoteContent(){
		/*************************
		 *  show note
		 ************************/
		if(node != null){
			if(node.getNote()!=null) {
				layoutNote.setVisibility(View.VISIBLE);

				String[] lines = Functions.decodeUTF(node.getNote()).split("\\n");

				if (lines != null && lines.length != 0 && node.getNote().length() != 0)
					textNote.setText(lines[0]);
				else
					textNote.setText(getString(R.string.GENERAL_NOTE_FALLBACK));

			}
		}


	}




	/**
	 * A prompt that was still open when the user left is closed and cancelled on the core on
	 * return, then the screen content is rebuilt.
	 */
	@Override
	public void onResume() {
		super.onResume();

		//check if we have an open prompt window we must close!

		if(myID > 0){
			// Dismissed and cleared before the cancel is sent, so a later prompt message does not
			// dismiss the same window twice.
			if(window!=null){
				window.dismiss();
				window = null;
			}
			// myID keeps its value after this, so each later resume repeats the cancel for that
			// prompt until a new prompt replaces the ID.
			APICoreCommunication.getAPIReference(getContext()).sendCancelPrompt(myID);
		}

		//set new activity screen informations
		setActivityScreenContentInformations();
	}

	/**
	 * A delete still running when the screen is destroyed is cancelled on the core; the receiver
	 * is unregistered before super.onDestroy so it gets no messages afterwards.
	 */
	@Override
	public void onDestroy() {

		//If running still in cancel process then stop it because user leaves screen
		if(deletingNodeStarted)
			APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).cancelRemoveNodeProcess(node, AppSettings.getSettingsRef().getIsSimulationMode());

		//forget broadcast reseiver
		getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

		// Called last, after the core cancel and the unregister.
		super.onDestroy();
	}

	/**
	 * Dismisses the progress and confirmation dialogs when the screen is no longer visible; any
	 * exception from dismissing is printed and ignored.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}
			if (alertDialog != null) {
				if (alertDialog.isShowing())
					alertDialog.dismiss();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds everything drawn from the current node; called from onResume and from the receiver
	 * for node, attribute, relationship, type 24 and node-list messages.
	 */
	private void setActivityScreenContentInformations(){

		//Fill screen with node informations
		if(node != null){

			//update node icon
			HelperFunctionsForNodes.setNodeIcon(iconRowNodeIcon, node, getActivity().getApplicationContext());

			// update group / homeegram text
			HelperFunctionsForNodes.setGroupsAndHomeegramsInThatThisNodeExistText(node, groupsInThatThisNodeExistTextView, null, true, false, getActivity().getApplicationContext());

			//set node name to hint to retun correct value for always displaying the changed nodenames
			if(nodeNameEditText.hasFocus()){
				// Focus is dropped so the hint below is what the field shows.
				nodeNameEditText.clearFocus();
			}

			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			// The hint is refreshed from the current node, so an empty commit restores the newest
			// name.
			nodeNameEditText.setHint(Functions.decodeUTF(node.getName()));

			// Redone on each refresh because the node's history value may have changed.
			setHistoryLayout();

			/*******************************
			 * Get only configuration attributes from node to edit or display
			 ******************************/
			//get current linear layout
			LinearLayout configurationLayout = (LinearLayout)rootView.findViewById(R.id.activity_node_detail_configuration_values_layout);

			//get layout filled with config attained + our layout count
			HelperFunctionsForNodes.addNodeConfigurationsViews(node, configurationLayout, getActivity().getApplicationContext(), getActivity(), node.getAttributes());

			// Rebuilt before the links row is decided, and kept in the field because the row's
			// click handler reads it later.
			observabelAttributesArrayMap = AttributeManager.attributeObserveConditionList(node,getContext());
			// The links row is added when any attribute has links in either direction or the
			// observe map is not empty.
			if(canObserveCheck() || observabelAttributesArrayMap.size()>0){
				addObserveLayout(configurationLayout);
			}

			// Checked after the links row has been added, so a node with only links still shows
			// the configuration header.
			if(configurationLayout != null) {
				//we have a linearlayout so check for items in configuration layout
				if (configurationLayout.getChildCount() == 0) {
					//hide header layout of configuration values
					(rootView.findViewById(R.id.activity_node_detail_configuration_values_header_layout)).setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Returns true at the first attribute that can observe and has observed IDs, or is observed
	 * and has observer IDs; && binds tighter than ||, so each pair is tested on its own. It
	 * iterates a copy of the attribute list.
	 */
	public boolean canObserveCheck(){
		ArrayList<Attribute> tempAttributes = new ArrayList<>();
		tempAttributes.addAll(node.getAttributes());
		for(Attribute a:tempAttributes){
			if(a.isCanObserve() && a.getObservedAttributeIDs().size()>0 || a.isObserved() && a.getObservedByAttributeIDs().size()>0  ){
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the "links" row and appends it to the configuration layout. Inflating with a null
	 * parent means the row gets default layout params from addView.
	 */
	public void addObserveLayout(LinearLayout layout){

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		RelativeLayout l = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
		((TextView)l.findViewById(R.id.activity_node_select_color_row_name_text)).setText(getString(R.string.DEVICES_LINKS));
		l.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ArrayList<Integer> tempAttributeIds = new ArrayList<>();
				ArrayList<Integer> startAttributeIDs = new ArrayList<>();
				ArrayList<Integer> outAttributeIDs = new ArrayList<>();
				Attribute attribute = null;

				// With an empty map there is nothing to open, so the click is ignored.
				if(observabelAttributesArrayMap.isEmpty())
					return;

				// Only the attribute for the last key of the first map survives the loop, and it
				// alone decides the direction below; for keys {7} it is attribute 7.
				for (int j :observabelAttributesArrayMap.get(0).keySet()) {
					attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(j);
				}

				// Collects every start key, and from each map only its first non-null list,
				// without duplicates. Example: [{3:[a5,a6]}, {4:[a6,a8]}] gives start [3,4] and
				// out [5,6,8].
				for(int i =0; i<observabelAttributesArrayMap.size(); i++){
					HashMap<Integer,ArrayList<Attribute>> hash = observabelAttributesArrayMap.get(i);
					ArrayList<Attribute> attributes = new ArrayList<>();
					startAttributeIDs.addAll(hash.keySet());
					for(ArrayList<Attribute> attributeArrayList: hash.values()){
						if(attributeArrayList!=null){
							attributes.addAll(attributeArrayList);
							break;
						}
					}
					for(Attribute a:attributes){
						if(a!=null){
							if(!tempAttributeIds.contains(a.getAttributeID())) {
								tempAttributeIds.add(a.getAttributeID());
								outAttributeIDs.add(a.getAttributeID());
							}
						}
					}
				}

				// When that attribute can observe, its keys are the start IDs and the linked IDs
				// the targets, with sensorScreen false; otherwise the two lists change places and
				// sensorScreen is true.
				if(attribute.isCanObserve()){

					Intent intent = new Intent(getActivity(), ObservationsOverviewFragmentActivity.class);

					intent.putExtra("cube_type", node.getCubeType());
					intent.putExtra("nodeID", nodeID);
					intent.putExtra("start_attribute_ids", startAttributeIDs);
					intent.putExtra("attribute_ids", outAttributeIDs);
					intent.putExtra("sensorScreen",false);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

				}else{

					Intent intent = new Intent(getActivity(), ObservationsOverviewFragmentActivity.class);

					intent.putExtra("cube_type", node.getCubeType());
					intent.putExtra("nodeID", nodeID);
					intent.putExtra("start_attribute_ids", outAttributeIDs);
					intent.putExtra("attribute_ids", startAttributeIDs);
					intent.putExtra("sensorScreen",true);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

				}
			}
		});

		// Appended after the configuration views added in the same refresh.
		layout.addView(l);
	}

	/**
	 * Runs only after a restriction message has set restriction; shows the phonetic row when
	 * ExtensionsManager.showPhoneticName allows it for this node and the user is not limited, and
	 * hides it otherwise.
	 */
	public void setPhoneticNameLayout(){

		if (ExtensionsManager.showPhoneticName(APILocalData.getAPILocalDataReference(getActivity()).getHomeeSettings(),restriction.getArrayWithRestrictionObjects(),node.getNodeID(),getContext())) {
			if(currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {

				// Row and description are shown together here and hidden together in both other
				// branches.
				this.phoneticNameLayout.setVisibility(View.VISIBLE);
				this.phoneticNameDescription.setVisibility(View.VISIBLE);

				//show phonetic nodename
				if (node.getPhoneticName().length() != 0)
					phoneticEditNameText.setHint(Functions.decodeUTF(node.getPhoneticName()));
				else
					phoneticEditNameText.setHint(getString(R.string.GENERAL_PHONETICNAME_PLACEHOLDER));

				// Gaining focus puts the existing phonetic name into the field as text so it can
				// be edited; with no phonetic name the placeholder hint stays. Losing focus does
				// not hide the commit button here.
				phoneticEditNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {

						if (hasFocus) {
							phoneticNameEditCommitButton.setVisibility(View.VISIBLE);

							if (node.getPhoneticName().length() != 0)
								phoneticEditNameText.setText(Functions.decodeUTF(node.getPhoneticName()));
						}
					}
				});

				phoneticEditNameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
						// Done commits. Empty text clears the phonetic name and still sends an
						// update, so empty means remove here, while for the node name empty means
						// keep.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							//check if the textview is not empty
							if (phoneticEditNameText.getText().toString().length() != 0) {
								//we have a text in there
								node.setPhoneticName(phoneticEditNameText.getText().toString());

								// The hint is cleared because the committed value now sits in the
								// text.
								phoneticEditNameText.setHint("");
								phoneticNameEditCommitButton.setVisibility(View.GONE);

								APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).
										updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());
								phoneticEditNameText.clearFocus();
								rootView.findViewById(R.id.activity_node_detail_node_name_row_layout).requestFocus();

								InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);

							} else {
								//we have no text in that textview -> remove the phonetic name
								phoneticEditNameText.setHint("");
								// Both text and hint are cleared, so the field ends up blank
								// rather than showing the placeholder.
								phoneticEditNameText.setText("");
								node.setPhoneticName("");
								phoneticEditNameText.clearFocus();
								rootView.findViewById(R.id.activity_node_detail_node_name_row_layout).requestFocus();

								phoneticNameEditCommitButton.setVisibility(View.GONE);
								APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).
										updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());

								InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);

							}
							return true;
						}
						return false;
					}
				});

				// Runs the same two paths as the Done action; they have to be changed together.
				phoneticNameEditCommitButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						//check if the textview is not empty
						if (phoneticEditNameText.getText().toString().length() != 0) {
							//we have a text inthere
							node.setPhoneticName(phoneticEditNameText.getText().toString());

							phoneticEditNameText.setHint("");
							phoneticNameEditCommitButton.setVisibility(View.GONE);

							APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).
									updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());
							phoneticEditNameText.clearFocus();
							rootView.findViewById(R.id.activity_node_detail_node_name_row_layout).requestFocus();

							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
						} else {
							//we have no text in that textview -> remove the phonetic name
							phoneticEditNameText.setHint("");
							phoneticEditNameText.setText("");
							node.setPhoneticName("");

							phoneticEditNameText.clearFocus();
							rootView.findViewById(R.id.activity_node_detail_node_name_row_layout).requestFocus();

							phoneticNameEditCommitButton.setVisibility(View.GONE);
							APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).
									updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());

							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
						}
					}
				});
			}else{
				this.phoneticNameLayout.setVisibility(View.GONE);
				this.phoneticNameDescription.setVisibility(View.GONE);
			}
		} else {
			this.phoneticNameLayout.setVisibility(View.GONE);
			this.phoneticNameDescription.setVisibility(View.GONE);

		}

	}


	/**
	 * Like setPhoneticNameLayout, this runs only after a restriction message. The header needs a
	 * service enabled in the settings, a node that can use one and a non-limited user; each
	 * service row then needs its enabled flag equal to 1, node support and an active service for
	 * these restrictions.
	 */
	public void setExtensionLayout(){


		HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getActivity()).getHomeeSettings();
		// The restriction list comes from the last restriction message; both service checks below
		// read it.
		ArrayList<Restriction> restrictions = restriction.getArrayWithRestrictionObjects();

		if(ExtensionsManager.isAnyServiceEnabled(homeeSettings) && ExtensionsManager.isNodeCapableOfAnyService(node) && currentLoggedUser.getRole() != Defines.CAUserRoleLimited){

			nodeExtensionsHeaderLayout.setVisibility(View.VISIBLE);

			if(homeeSettings.getAlexaEnabled()==1 && ExtensionsManager.checkIfAlexCapable(node) && ExtensionsManager.isAlexaServiceActive(restrictions,getContext())){

				// This local int hides the restriction field inside this block.
				int restriction = ExtensionsManager.getRestritcionLevelForAlexa(restrictions,getContext(),nodeID);


				extensionsAlexaRowLayout.setVisibility(View.VISIBLE);


				// Level 1 gives a checked toggle; any other level, e.g. 0, gives an unchecked one.
				// The toggle's color is set to match either way.
				if(restriction==1){
					alexaServiceToggleButton.setChecked(true);
					ControlColorManager.setNodeColor(alexaServiceToggleButton, getContext(),true, node);
				}else{
					alexaServiceToggleButton.setChecked(false);
					ControlColorManager.setNodeColor(alexaServiceToggleButton, getContext(),false, node);
				}

				//ToggleButton ClickListener

				alexaServiceToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					// The listener is attached after the first setChecked, so on the first run the
					// initial state is not sent back through enable or disable.
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){

							//enable for this node
							ExtensionsManager.enableAlexaServiceForNode(node.getNodeID(),getContext());
							ControlColorManager.setNodeColor(alexaServiceToggleButton, getContext(),true, node);


						}else{
							//disable for this node
							ExtensionsManager.disableAlexaServiceForNode(node,getContext());
							ControlColorManager.setNodeColor(alexaServiceToggleButton, getContext(),false, node);


						}
					}
				});
			}else{
				extensionsAlexaRowLayout.setVisibility(View.GONE);
			}

			if(homeeSettings.getGoogleEnabled()==1 && ExtensionsManager.checkIfGoogleHomeCapable(node) && ExtensionsManager.isGoogleHomeServiceActive(restrictions,getContext())){

				// The level for the second service is read the same way; only level 1 checks its
				// toggle.
				int retriction = ExtensionsManager.getRestritionLevelForGoogleHome(restrictions,getContext(),nodeID);


				if(retriction==1){
					googleHomeServiceToggleButton.setChecked(true);
					ControlColorManager.setNodeColor(googleHomeServiceToggleButton, getContext(),true, node);
				}else{
					googleHomeServiceToggleButton.setChecked(false);
					ControlColorManager.setNodeColor(googleHomeServiceToggleButton, getContext(),false, node);
				}


				extensionsGoogleHomeRowLayout.setVisibility(View.VISIBLE);
				//ToggleButton ClickListener
				googleHomeServiceToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					// This toggle only calls ExtensionsManager; its color is set from the level
					// above and is not changed on a click.
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							//enable for this node
							ExtensionsManager.enableGoogleHomeServiceForNode(node,getContext());
						}else{
							//disable for this node
							ExtensionsManager.disableGoogleHomeServiceForNode(node,getContext());
						}
					}
				});
			}else{
				extensionsGoogleHomeRowLayout.setVisibility(View.GONE);
			}
		}else{
			// Hides the header, both service rows and the description, leaving the phonetic row to
			// setPhoneticNameLayout.
			nodeExtensionsHeaderLayout.setVisibility(View.GONE);
			extensionsAlexaRowLayout.setVisibility(View.GONE);
			extensionsGoogleHomeRowLayout.setVisibility(View.GONE);
			extensionsAlexaDescription.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the phonetic and the extension sections together; used when no account exists for
	 * either extension.
	 */
	public void hideExtensionLayouts(){
		phoneticNameLayout.setVisibility(View.GONE);
		phoneticNameDescription.setVisibility(View.GONE);

		nodeExtensionsHeaderLayout.setVisibility(View.GONE);
		extensionsAlexaRowLayout.setVisibility(View.GONE);
		extensionsGoogleHomeRowLayout.setVisibility(View.GONE);
		extensionsAlexaDescription.setVisibility(View.GONE);
	}

	/**
	 * When HelperFunctionsForAttributeHistorys allows history for this node, shows either the
	 * switch or, for a presence node with presence enabled, a fixed "enabled" text; otherwise
	 * hides the row and its description.
	 */
	public void setHistoryLayout(){

		//Show history?
		if(HelperFunctionsForAttributeHistorys.showHistoryNodeDetailScreen(node)) {
			//display layout
			// handle toggle store history
			final Switch toggleButtonStoreHistory = (Switch) rootView.findViewById(R.id.activity_node_detail_store_history_row_toggle_button);

			// Presence counts only when the settings flag is 1 and the node has a presence
			// attribute; history is then shown as on and cannot be switched.
			if (settings.getPresenceEnabled() == 1 && attributesForPresence) {
				//for presence node we always set history enabled and it cant be disabled again
				toggleButtonStoreHistory.setVisibility(View.GONE);

				//set description text
				TextView disabledHistoryText = (TextView) rootView.findViewById(R.id.activity_node_detail_store_history_value_text);
				TextView descriptionHistoryText = (TextView) rootView.findViewById(R.id.activity_node_detail_store_history_row_description_text);

				disabledHistoryText.setVisibility(View.VISIBLE);
				disabledHistoryText.setText(getString(R.string.GENERAL_ENABLED));

				descriptionHistoryText.setText(getString(R.string.DEVICES_SCREEN_EDITDEVICE_DEVICEHISTORY_INFO_AI));

			} else {

				//else set default togglebutton
				toggleButtonStoreHistory.setOnCheckedChangeListener(null);
				// The checked state and the color both follow the history value.
				if (node.getHistory() == 1) {
					// The listener was removed above, so setting the state here does not send an
					// update or open the delete dialog.
					toggleButtonStoreHistory.setChecked(true);
					ControlColorManager.setNodeColor(toggleButtonStoreHistory, getContext(), true,node);
				}else{
					toggleButtonStoreHistory.setChecked(false);
					ControlColorManager.setNodeColor(toggleButtonStoreHistory, getContext(), false,node);
				}

				// Turning history on sends the update at once; turning it off only opens a
				// confirmation dialog. The getHistory() != 1 test skips checks that happen while
				// history is still on, such as the dialog's cancel re-checking the switch.
				toggleButtonStoreHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
						//on if enabled check if we should enabled history for this node (off we cant change it so we need a dialog)
						if (isChecked && node.getHistory() != 1) {
							//enabled history
							node.setHistory(1);
							// Same decoding step as the disable path in
							// showDeleteHistoryAlertDialog.
							node.setName(Functions.decodeUTF(node.getName()));
							node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
							node.setNote(Functions.decodeUTF(node.getNote()));
							ControlColorManager.setNodeColor(toggleButtonStoreHistory, getContext(), true,node);

							//tell core for this change and update node
							APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());

						} else if (!isChecked) {

							//show alert dialog
							showDeleteHistoryAlertDialog(getString(R.string.DEVICES_DELETE_DEVICEHISTORY), getString(R.string.DEVICES_PROMPT_DEVICEHISTORY_DESCRIPTION), toggleButtonStoreHistory);
						}
					}
				});

			}

		}else{
			//hide both layouts
			rootView.findViewById(R.id.activity_node_detail_store_history_row_layout).setVisibility(View.GONE);
			rootView.findViewById(R.id.activity_node_detail_store_history_row_description_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true as soon as any attribute ID of the node is in the settings' presence list; an
	 * empty list returns false without looking at the node.
	 */
	private boolean checkAttributesForPresenceUsage(HomeeSettings settings){

		if(settings.getPresenceAttributeIDs().size() > 0) {
			ArrayList<Attribute> attributes = node.getAttributes();

			//check if a attributeid is in there
			ArrayList<Integer> presenceAttributesIDs = settings.getPresenceAttributeIDs();
			Iterator it = attributes.iterator();
			while (it.hasNext()) {
				Attribute a = ((Attribute) it.next());

				if (presenceAttributesIDs.contains(a.getAttributeID()))
					return true;
			}
		}

		return false;
	}

	/**
	 * Confirms turning history off for the given switch. Delete sets history 0 and sends the node;
	 * cancel checks the switch again and sends nothing.
	 */
	public void showDeleteHistoryAlertDialog(String title, String message, final Switch toggleButton){

		// build alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setInverseBackgroundForced(true);
		//show alert
		alertDialog = builder.create();
		// The history value is changed only when this button is pressed, not when the switch is
		// flipped.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//disable history
				node.setHistory(0);
				// The name, phonetic name and note go through decodeUTF before the update, which
				// compares them decoded and encodes what it sends, the same as when history is
				// turned on.
				node.setName(Functions.decodeUTF(node.getName()));
				node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
				node.setNote(Functions.decodeUTF(node.getNote()));

				//tell core for this change and update node
				APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());
				// The switch is already unchecked by the user; only its color is updated here.
				ControlColorManager.setNodeColor(toggleButton, getContext(), false,node);
				alertDialog.cancel();
			}
		});

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Checking the switch again fires its listener, but history is still 1, so the
				// listener sends nothing.
				toggleButton.setChecked(true);
				alertDialog.cancel();

			}
		});
		alertDialog.show();
	}

	/**
	 * Asks before deleting. Delete sends removeNode, sets deletingNodeStarted and shows the
	 * progress dialog; the process then runs until a remove-mode warning arrives or the user
	 * cancels.
	 */
	public void showDeleteNodeAlertDialog(String title, String message){

		// build alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setInverseBackgroundForced(true);
		//show alert
		alertDialog = builder.create();
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				//start delete process
				APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeNode(node, AppSettings.getSettingsRef().getIsSimulationMode());
				// Set after removeNode is sent; from here on onDestroy and the progress dialog's
				// cancel button send cancelRemoveNodeProcess.
				deletingNodeStarted = true;

				// Both Z-Wave protocol values show the delete-confirmation description; any other
				// protocol shows the title text again as the message.
				if(node.getProtocol() != Defines.CANodeProtocolZWave && node.getProtocol()!=Defines.CANodeProtocolZWaveV3){

					//show progress dialog
					showProgressDialog(getString(R.string.DEVICES_DELETE_DEVICE),getString(R.string.DEVICES_DELETE_DEVICE));
				}else {
					//show progress dialog with the delete confirmation description
					showProgressDialog(getString(R.string.DEVICES_DELETE_DEVICE), getString(R.string.DEVICES_PROMPT_DELETECONFIRMATION_DESCRIPTION));
				}

			}
		});

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling only closes the dialog; no request has been sent yet.
				alertDialog.cancel();
			}
		});
		alertDialog.show();
	}


	/**************************************
	 *  websocket notification broadcast reseiver
	 *************************************/
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new android.content.BroadcastReceiver() {

		// Handles one core message per broadcast, chosen by api.getWebsocketMessageType; any
		// exception, such as a missing extra, is logged and that message is dropped.
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

					// A missing type gives "", which matches no branch.
					String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
					if (messageType != null) {
						if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

							String jsonPayload = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);

							//API and JSONbuilder
							APICoreCommunication api = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());
							JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

							// The numeric type picks the branch below; the parsers for each type
							// read the same JSON payload.
							int messageTypeID = api.getWebsocketMessageType(jsonPayload);

							// A node message replaces the node only when its ID matches; the note
							// is then redrawn as well.
							if(messageTypeID == 10){

								//we have a node update for our node
								Node n = jsonObjectBuilder.createNode(jsonPayload);

								if (node.getNodeID() == n.getNodeID()) {

									node = n.getDeepValueCopy();

									//update content if changed
									setActivityScreenContentInformations();
									setNoteContent();
								}
							}else if(messageTypeID == 13){

								//we have a attribute update
								Attribute a = jsonObjectBuilder.createAttribute(jsonPayload);

								// For an attribute of this node the node is read again from the
								// local store rather than rebuilt from the payload, then the
								// matching configuration row's progress bar is updated.
								if(a.getNodeID() == node.getNodeID()){
									//we have the correct attribute but the node is the reference for updating!
									Node n = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(node.getNodeID());
									if(n != null){
										//update node and content information
										node = n;
										setActivityScreenContentInformations();
										checkConfigurationScreen(a);
									}
								}
							} else if(messageTypeID == 14){

								//we got a relationship update
								//so we must check if it was our node or not!
								int n = jsonObjectBuilder.createRelationship(jsonPayload).getNodeID();

								// The node itself is kept; only the content is redrawn.
								if(n == node.getNodeID()){
									setActivityScreenContentInformations();
								}
							} else if(messageTypeID == 24){

								// Redraws without checking which node the message is about.
								setActivityScreenContentInformations();

							} else if(messageTypeID == 40){

								//we have a restriction
								Restriction r = jsonObjectBuilder.createRestriction(jsonPayload);

								// A parsed restriction is copied into the field before the two
								// sections that read it are redrawn.
								if(r!= null) {
									restriction = r.getDeepValueCopy();
									setPhoneticNameLayout();
									setExtensionLayout();
								}

							} else if(messageTypeID == 2){

								//check why we got the warning
								Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

								// Every remove-mode code dismisses the progress dialog and clears
								// deletingNodeStarted; only the "ended" code closes the screen,
								// 800 ms after the snackbar has been shown.
								if(warning.getCode()==Defines.CAWarningCodeCubeRemoveModeEnded){

									//dismiss progrssbar dialog and go back
									progressDialog.dismiss();
									deletingNodeStarted = false;
									int color = getResources().getColor(R.color.notification_background_connection_etstablished);
									String message;

									message = getString(R.string.GENERAL_DELETE_SUCCESS);

									//show a snackbar
									showSnackbar(color, message);

									// The handler is created on the receiver's thread and runs the
									// finish there after the delay.
									new Handler().postDelayed(new Runnable() {
										public void run() {
											//end activity
											getActivity().finish();
											getActivity().overridePendingTransition(R.anim.activity_enter_from_left,R.anim.activity_exit_out_right);
										}
									}, 800);

								}else if(warning.getCode()==Defines.CAWarningCodeCubeRemoveModeTimeout){

									//dismiss progrssbar dialog
									progressDialog.dismiss();
									deletingNodeStarted = false;
									int color = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
									String message;

									message = getString(R.string.ERROR_DEVICE_DELETE_TIMEOUT);

									//show a snackbar
									showSnackbar(color, message);

								}else if(warning.getCode()==Defines.CAWarningCodeCubeRemoveModeNodeAlreadyDeleted){

									//dismiss progrssbar dialog
									progressDialog.dismiss();
									deletingNodeStarted = false;
									int color = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
									String message;

									message = getString(R.string.ERROR_DEVICE_DELETE_ALREADYDELETED);

									//show a snackbar
									showSnackbar(color, message);

								}else if(warning.getCode()==Defines.CAWarningCodeCubeRemoveModeFailed){

									//dismiss progrssbar dialog
									progressDialog.dismiss();
									deletingNodeStarted = false;
									int color = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
									String message;

									// The reason is decoded and compared case-insensitively with
									// "cube update running" to choose the specific message; any
									// other reason gets the general failure text.
									if(Functions.decodeUTF(warning.getReason()).toLowerCase().equalsIgnoreCase("cube update running")){
										message = getString(R.string.ERROR_DEVICE_DELETE_FAIL_REASON_CUBEUPDATERUNNING);
									}else {
										message = getString(R.string.ERROR_DEVICE_DELETE_FAIL);
									}

									//show a snackbar
									showSnackbar(color, message);

								}

								} else if(messageTypeID == 4){

															//we have a prompt
															Prompt prompt = jsonObjectBuilder.createPrompt(jsonPayload);

															// Statuses 3, 4 and 5 close the open prompt window
															// without clearing the field; any other status
															// replaces an open window with a newly built prompt.
															if(prompt!=null) {

																if (prompt.getStatus() == 3 || prompt.getStatus() == 4 || prompt.getStatus() == 5) {
																	if (window != null) {
																		window.dismiss();
																	}
																} else {

																	//close it always because we have maybe a previous dialog
																	if (window != null) {
																		window.dismiss();
																		window = null;
																	}

																	ArrayList<PromptElement> promptElements = prompt.getPromptElements();

																	//build prompt alert dialog
																	inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
																	View view = inflater.inflate(R.layout.prompt_base_layout, null);
																	View control_layout = view.findViewById(R.id.prompt_control_layout);
																	View select_all_layout = view.findViewById(R.id.select_all);
																	LinearLayout confirm_layout = view.findViewById(R.id.confirmationLayout);

																	TextView responseText = view.findViewById(R.id.prompt_name);
																	try {

																		// The title is looked up in R.string through the
																		// prompt's i18n key; if the lookup throws, the
																		// prompt description is shown instead.
																		responseText.setText(context.getString(DashboardManager.getResId(prompt.getI18n(), R.string.class)));
																	} catch (Exception e) {
																		e.printStackTrace();
																		responseText.setText(prompt.getDescription());
																	}

																	// Kept so onResume can cancel this prompt if the
																	// user leaves and comes back.
																	myID = prompt.getId();
																	PromptManager.createPromptLayout((LinearLayout) control_layout, promptElements, inflater, prompt.getId(), context, (LinearLayout) select_all_layout, confirm_layout);
																	showPopUpWindow(view);
																}
															}

														} else if(messageTypeID == 20 || messageTypeID == 23){

								//check if we need to finish this activity because node was removed or cancel process is finished

								//check if node is still in memory
								Node n = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(node.getNodeID());
								// Node still in the store: take it and redraw. Gone and no delete
								// running: close the screen. Gone while a delete runs: wait for
								// the remove-mode warning instead.
								if(n != null){
									//update node
									node = n;
									//update content if changed
									setActivityScreenContentInformations();
								}else //check if deleting node process is still running
									if(!deletingNodeStarted){
										//node is really removed
										getActivity().finish();
										getActivity().overridePendingTransition(R.anim.activity_enter_from_left,R.anim.activity_exit_out_right);
									}

							}
						}
					}
				}

			} catch (Exception e) {
				Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
			}
		}
	};

	/**
	 * Casts each configuration child's tag to int and compares it with the attribute's ID; in the
	 * matching row the progress bar shows while the attribute waits for wake-up and is otherwise
	 * made INVISIBLE, keeping its space.
	 */
	private void checkConfigurationScreen(Attribute a){

		//get current linear layout
		LinearLayout configurationLayout = (LinearLayout)rootView.findViewById(R.id.activity_node_detail_configuration_values_layout);

		// The layout may be missing, in which case nothing is checked.
		if(configurationLayout!= null){
			for(int i = 0; i < configurationLayout.getChildCount(); i++){

				View view = configurationLayout.getChildAt(i);

				if(view!=null){
					int value = (int)view.getTag();
					if(value == a.getAttributeID()){

						//check state of attribute to set correct coler
						ProgressBar complexloader = (ProgressBar) view.findViewById(R.id.inProgress);
						if(complexloader!=null){

							if(a.getState() == Defines.CAAttributeStateWaitingForWakeUp){

								//set to loading state
								complexloader.setVisibility(View.VISIBLE);
							}else{

								//set to ready state
								complexloader.setVisibility(View.INVISIBLE);
							}
						}

					}
				}
			}
		}
	}


	/**
	 * The dialog cannot be cancelled by back or outside touches, so only its cancel button or a
	 * remove-mode warning closes it; cancel sends cancelRemoveNodeProcess only while a delete is
	 * marked as running.
	 */
	private void showProgressDialog(String title, String message){

		progressDialog = new ProgressDialog(getContext());
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				//cancel
				progressDialog.dismiss();
				// Without this check a cancel after a warning had already ended the delete would
				// send another cancel request.
				if(deletingNodeStarted) {
					//dismis because user  canceled deleting of this node
					APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).cancelRemoveNodeProcess(node, AppSettings.getSettingsRef().getIsSimulationMode());
					deletingNodeStarted = false;
				}
			}
		});

		progressDialog.show();

	}


	/**
	 * Builds a long snackbar on rootView with the given background color and keeps it in the
	 * field.
	 */
	public void showSnackbar(int color, String text){

		snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);

		snackbar.getView().setBackgroundColor(color);
		snackbar.show();

	}

	/**
	 * Shows a bottom sheet with a title, text and background color; it runs only on API 23 or
	 * later because Context.getColor needs that level, and does nothing below it.
	 */
	public void showBottomSheetInfo(String title, String text, int backgroundColor){

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getContext());
			mBottomSheetDialog.setCanceledOnTouchOutside(true);
			View sheetView = getActivity().getLayoutInflater().inflate(R.layout.node_config_switch_bottom_sheet, null);

			((LinearLayout) sheetView.findViewById(R.id.whole_layout)).setBackgroundColor(backgroundColor);
			((TextView) sheetView.findViewById(R.id.header)).setText(title);
			((TextView) sheetView.findViewById(R.id.description)).setText(text);

			RelativeLayout line = sheetView.findViewById(R.id.cancel_layout);
			ImageView icon = sheetView.findViewById(R.id.cancel_icon);

			int backgroundColorSwitchBottomSheet = getContext().getColor(R.color.white);
			// Tints the cancel icon's background white with SRC_ATOP so the drawable's shape is
			// kept.
			icon.getBackground().setColorFilter(backgroundColorSwitchBottomSheet, PorterDuff.Mode.SRC_ATOP);


			// Tapping the cancel row closes the sheet; touching outside closes it too.
			line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mBottomSheetDialog.cancel();
				}
			});
			mBottomSheetDialog.setContentView(sheetView);
			mBottomSheetDialog.show();

		}
	}

	/**
	 * Shows the prompt view in a focusable popup, full width and wrap height, centered over
	 * rootView's window; outside touches do not close it.
	 */
	private void showPopUpWindow(View view){

		//Specify the length and width through constants
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;

		//Make Inactive Items Outside Of PopupWindow
		boolean focusable = true;

		//Create a window with our parameters
		window = new PopupWindow(view, width, height, focusable);
		// With outside touches off, the prompt stays open until a closing status, a new prompt or
		// onResume dismisses it.
		window.setOutsideTouchable(false);
		window.setTouchable(true);

		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Elevation is given in pixels and needs API 21 or later.
		window.setElevation(50);

		//Set the location of the window on the screen
		window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}
}
