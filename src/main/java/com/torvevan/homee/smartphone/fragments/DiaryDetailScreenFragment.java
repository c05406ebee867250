/*
 * Builds a read-only detail screen for one diary entry. It reads a DiaryElement from the host
 * activity's intent, then appends inflated rows one after another into a single LinearLayout: a
 * time row, the event section, and a cause section when the entry has cause text. Each row method
 * inflates a row, adds it, rebinds the shared name, description, arrowIcon and rowLayout fields to
 * it through getLayouts, and fills them, so rows appear in call order and those fields always
 * point at the latest row. Rows for nodes, homeegrams, groups, plans and users look the object up
 * in APILocalData and, when it is found, open its detail screen on tap. From API level M on, a
 * filter button opens a bottom sheet whose entries add or remove the event's or cause's ID in
 * DiarySelectFilterScreenFragment's static filter lists.
 */
package com.torvevan.homee.smartphone.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen;
import com.torvevan.homee.smartphone.elements.DiaryElement;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardHomeegramInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardNodeInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardTileOnClickFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserDetailFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserDeviceDetailFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;

/**
 * Row texts come from the DiaryElement and from local data lookups. Event and cause types are
 * plain ints, and the sets of them that choose each branch are listed in checkIfGroupedFilter,
 * isPlanEvent and the quick-filter methods.
 */
public class DiaryDetailScreenFragment extends Fragment{

	//RELATIVELAYOUT

	RelativeLayout rowLayout;

	//TEXTVIEWS

	TextView name;
	/**
	 * name, description, arrowIcon and rowLayout are rebound by getLayouts to each newly inflated
	 * row, and the header methods point name at the header text, so these fields are valid only
	 * for the row built last. For that reason most click listeners capture final locals rather
	 * than reading these fields later.
	 */
	TextView description;

	//IMAGEVIEW
	
	ImageView arrowIcon;

	//LINEAR LAYOUT
	
	LinearLayout item;
	
	//VIEW
	
	View child;
	
	//BUTTON
	
	Button filterButton;

	//VIEW
	
	private View rootView;

	//OBJECTS

	int planID;
	/**
	 * Read from the host intent in onActivityCreated. eventType, causeType and the name strings
	 * below are copied from it once and then read by the row methods.
	 */
	DiaryElement myElement;
	int eventType;
	String eventCategoryName;
	int causeType;
	String causeCategoryName;
	String causeName;
	/**
	 * planID and homeegramID are overwritten by whichever plan or homeegram row was built last.
	 */
	int homeegramID;

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public DiaryDetailScreenFragment() {
	}

	/**
	 * Only inflates the empty container. Rows are added in onActivityCreated, once the activity
	 * and its intent are available.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			android.os.Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.empty_linearlayout, container, false);

		setHasOptionsMenu(true);

		return rootView;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The container every row is appended to. The filter button is found in the same inflated
		// layout.
		item = (LinearLayout)rootView.findViewById(R.id.linearLayout);
		
		filterButton = (Button)rootView.findViewById(R.id.fragment_diary_detail_screen_filter_button);

		// The host intent must carry a serializable DiaryElement under the key diaryElement. Every
		// later step reads from it, so a missing extra fails on the next line with a
		// NullPointerException.
		myElement = (DiaryElement) getActivity().getIntent().getSerializableExtra("diaryElement");

		eventType = myElement.getEventType();
		causeType = myElement.getCauseType();
		causeName = myElement.getCauseText();
		eventCategoryName = myElement.getEventCategoryName();
		causeCategoryName = myElement.getCauseCategoryName();

		// Rows appear in call order: the time row first, then the event header and event rows,
		// then the cause header and cause rows.
		setDateLayout();

		setEventHeader();

		// Grouped types get a fixed set of rows: the event text, an optional user row, a cube row
		// for 300 and 301, and a plan row for plan types. Type 603 is a plan type but is not
		// grouped, so it takes the else branch. It then gets its plan row from setEventInfoContent
		// when the element's plan ID is not -1.
		if (checkIfGroupedFilter(eventType)) {

			setGroupFilterEvent();

			//fill user
			if(myElement.getEventUserID() > 0){
				setEventUser();
			}

			if(eventType == 300 || eventType == 301){

				setCubeEvent();
			}
			
			if(isPlanEvent(eventType)){
				
				setPlan();
			}

		} else {

			// Types 500 and 400 show only the category name, as the event row.
			if (eventType == 500 || eventType == 400) {

				setNormalEvent(eventCategoryName);

			} else {
				
				// Type 501 shows the category and the event text, then a user row and a device
				// row. Both are found by matching the element's event user ID against device IDs.
				if(eventType == 501) {
					
					setEventNameSpecial(getString(R.string.GENERAL_CATEGORY),eventCategoryName);
					
					setEventNameSpecial(getString(R.string.DIARY_EVENT), myElement.getEventText());
					
					int userID = myElement.getEventUserID();
					
	    			String deviceText = "";
	    			
	    			String userText = "";
	    			
	    			// The outer loop stops at the start of the next user once a device name has
	    			// been found. If the matching device's decoded name is empty, the search goes
	    			// on, and a later match overwrites both texts. With no match, both rows show
	    			// empty text.
	    			for (User user : APILocalData.getAPILocalDataReference(getContext()).getUsers()) {
	    				
	    				if(deviceText.length() != 0) {
	    					break;
	    				}
	    				
	    				for (Device device : user.getDevices()) {
	    					
							if(device.getDeviceID() == userID) {
								
								deviceText = Functions.decodeUTF(device.getName());
								
								userText = StringManager.getUserName(user, getContext());
								
								break;
							}
						}
	    			}
					
          		  	setEventNameSpecial(getString(R.string.GENERAL_USER), userText);
          		  	setEventNameSpecial(getString(R.string.GENERAL_DEVICE), deviceText);
					
				} else {
					// Every other non-grouped type gets its rows from the field-by-field checks in
					// setEventInfoContent.
					setEventInfoContent();
				}
			}
		}

		// The cause section, header included, is built only when the cause text is non-empty.
		// setCauseInfoContent then decides field by field which cause rows to add.
		if (myElement.getCauseText().length() > 0) {

			setCauseHeader();

			setCauseInfoContent();
		}
		
		// The quick filter is offered only on API level M (23) and later. On older levels the
		// button is INVISIBLE, so it keeps its layout space, and the click handler checks the
		// level again.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			
			filterButton.setVisibility(View.VISIBLE);
		} else {
			
			filterButton.setVisibility(View.INVISIBLE);
		}
		
		filterButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					
					// The sheet gets an event entry, a cause entry and a cancel entry, added in
					// this order, each under its own condition.
					final DiaryElement diaryElement = myElement;
				
					final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
					
					View view = getActivity().getLayoutInflater().inflate(R.layout.diary_quick_filter_bottom_sheet, null);
					
					// The event entry needs a positive event type and an event node ID other than
					// -1.
					if(diaryElement.getEventType() > 0 && diaryElement.getEventNodeID() != -1) {
						
						setEventTextsForQuickFilter(view, diaryElement, bottomSheetDialog);
					}
					
					// The cause entry needs a positive cause type.
					if(diaryElement.getCauseType() > 0) {
						
						//don't show single elements twice
						if(!diaryElement.getEventName().equalsIgnoreCase(diaryElement.getCauseDetailText())) {
							
							setCauseTextsForQuickFilter(view, diaryElement, bottomSheetDialog);
						}
					}
					
					// The cancel entry is always added, so the sheet is never empty.
					setCancelTextForQuickFilter(view, bottomSheetDialog);
					
					bottomSheetDialog.setContentView(view);
					
					bottomSheetDialog.show();
				}
			}
		});
	}

	/**
	 * Adds rows for non-grouped events other than 400, 500 and 501. Each row has its own ID or
	 * text guard, and the rows come in this order: category, node, homeegram, action, group, plan,
	 * attribute, value.
	 */
	@SuppressLint("InflateParams")
	public void setEventInfoContent() {

		///////////////////////////// EVENTCATEGORIE /////////////////////////////

		if (eventCategoryName.length() > 0) {

			// With a node ID of 0 or more, only the event row with the category name is added
			// here. With a lower node ID, only types 325 to 328 get rows: a category row showing
			// the event name, then the event row. Other types with such an ID get neither row.
			if (myElement.getEventNodeID() > -1) {
				setNormalEvent(eventCategoryName);
			} else {

				if(myElement.getEventType() == 325 || myElement.getEventType() == 326 ||
						myElement.getEventType() == 327 || myElement.getEventType() == 328) {
					
					child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

					item.addView(child);
					getLayouts(child);

					name.setText(getString(R.string.GENERAL_CATEGORY));
					description.setText(myElement.getEventName());
					arrowIcon.setVisibility(View.GONE);
					
					setNormalEvent(eventCategoryName);
				}
			} 

		}
		
		
		// Looked up once here for the value check at the end. It is null when the element's
		// attribute ID is not in local data.
		Attribute myAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(myElement.getAttributeID());

		// Together with the inner check, any node ID of -1 or more gets a node row. setNode labels
		// -1 as the homee row.
		if (myElement.getEventNodeID() > -2) {

			int nodeID = myElement.getEventNodeID();

			if(nodeID != -2){

				setNode(nodeID);
			}
		}
		
		
		// Type 100 adds an action row after the homeegram row, built from the element's homeegram
		// action ID.
		if (myElement.getEventHomeegramID() != -1) {

			setHomeegram();
			
			if(myElement.getEventType() == 100){
				
				setActionNotExecuted();
			}
		}
		
		if (myElement.getEventGroupID() != -1 && myElement.getEventType() == 200) { // group ID is -1 if it is not a group

			setGroup();
		}
		
		if (myElement.getPlanID() != -1) {

			setPlan();
		}
		
		// The attribute row needs a non-empty attribute name, independent of whether the attribute
		// exists locally.
		if (myElement.getAttributeName().length() > 0) {

			setAttributeName();
		}

		// The value row needs detail text, a known attribute, and an attribute type other than
		// sunrise or sunset time. For example, an attribute ID missing from local data gives a
		// null attribute and no value row, even when the detail text is set.
		if (myElement.getEventTextForDetail().length() > 0 && myAttribute != null && myAttribute.getAttributeType() != Defines.CAAttributeTypeSunriseTime && myAttribute.getAttributeType() != Defines.CAAttributeTypeSunsetTime) {

			setValue();
		}
	}

	/**
	 * Adds cause rows in order: category, homeegram with its trigger, condition or action row,
	 * group, plan, user, device. Each row has its own guard, so any combination of them may
	 * appear.
	 */
	@SuppressLint("InflateParams")
	public void setCauseInfoContent() { 

		if (causeCategoryName.length() > 0) {

			setCause(myElement.getCauseCategoryName());
		}

		// The homeegram row comes first. Cause type 10 then adds the trigger row, 11 the condition
		// row, and any other type the action row. When the homeegram is gone, types 10 and 11 fall
		// into the else branch, where the second lookup is also null, so only the homeegram row
		// shows.
		if (myElement.getCauseHomeegramID() != -1) {

			setCauseHomeegram();

			Homeegram causeHomeegram = APILocalData.getAPILocalDataReference(getContext()).getHomeegram(myElement.getCauseHomeegramID());
			if(causeType == 10 && causeHomeegram != null) {
				setHomeegramTriggerLayout();
			} else if(causeType == 11 && causeHomeegram != null) {
				setHomeegramCauseCondition();
			} else {
				Homeegram homeegram = APILocalData.getAPILocalDataReference(getContext()).getHomeegram(myElement.getCauseHomeegramID());

				if(homeegram != null) {
          
					setHomeegramActionLayout(homeegram);
				}
			}
		}
		
		if (myElement.getCauseGroupID() != -1) {

			setCauseGroup();
		}

		if (myElement.getCausePlanID() != -1) {

			setCausePlan();
		}
		
		// A user row is added for any cause user ID other than -1, or when the cause text equals
		// that fixed string ignoring case, which also covers entries with no cause user ID.
		if (myElement.getCauseUserID() != -1 || myElement.getCauseText().equalsIgnoreCase("Benutzername unbekannt") ) {
			setCauseUser();
		}
		
		// A non-zero special cause ID adds a device row. setCauseDevice reads it as a device ID of
		// the cause user, or as an attribute ID when no such user exists locally.
		if (myElement.getSpecialCauseID() != 0) {
			setCauseDevice();
		}
	}

	/**
	 * The first row on the screen. It is built before any header, so it sits above the event
	 * section.
	 */
	@SuppressLint("InflateParams")
	public void setDateLayout() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);

		name.setText(getString(R.string.DIARY_POINTINTIME));
		// Day and date are joined with nothing in between, so any separator must already be part
		// of one of the two strings.
		description.setText(myElement.getDay() + myElement.getDate());
		arrowIcon.setVisibility(View.GONE);
	}

	/**
	 * Header rows use a different layout, so only name is rebound. rowLayout, description and
	 * arrowIcon keep pointing at the previous row until the next getLayouts call.
	 */
	@SuppressLint("InflateParams")
	public void setEventHeader() {

		child = getLayoutInflater().inflate(R.layout.list_row_normal_header, null);

		item.addView(child);

		name = (TextView)child.findViewById(R.id.list_row_normal_header_text);

		name.setText(getString(R.string.DIARY_EVENT));
	}

	/**
	 * Category row showing the given text, with no arrow and no listener.
	 */
	@SuppressLint("InflateParams")
	public void setEventName(String categoryName) {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);

		name.setText(getString(R.string.GENERAL_CATEGORY));
		description.setText(categoryName);
		arrowIcon.setVisibility(View.GONE);
	}

	/**
	 * Plain label and text row. The parameter name shadows the field, so the label view is reached
	 * through this.name.
	 */
	@SuppressLint("InflateParams")
	public void setEventNameSpecial(String header, String name) {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);

		this.name.setText(header);
		description.setText(name);
		arrowIcon.setVisibility(View.GONE);
	}

	/**
	 * Event row whose text is the event text with its first character upper-cased by the helper.
	 */
	@SuppressLint("InflateParams")
	public void setGroupFilterEvent() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);

		name.setText(getString(R.string.DIARY_EVENT));
		description.setText(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(myElement.getEventText()));
		arrowIcon.setVisibility(View.GONE);
	}

	/**
	 * The parameter shadows the description field, so the text view is reached through
	 * this.description.
	 */
	@SuppressLint("InflateParams")
	public void setNormalEvent(String description) {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);

		name.setText(getString(R.string.DIARY_EVENT));
		this.description.setText(description);
		arrowIcon.setVisibility(View.GONE);
	}

	@SuppressLint("InflateParams")
	public void setNode(final int nodeID) {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);
		
		rowLayout.setClickable(true);

		if (nodeID == -1) {

			name.setText(getString(R.string.GENERAL_HOMEE));
			rowLayout.setClickable(false);
		} else {

			name.setText(getString(R.string.GENERAL_DEVICE));
		}

		description.setText(myElement.getEventName());
		arrowIcon.setVisibility(View.VISIBLE);

		if (nodeID > 0) {

			rowLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent nodeView = new Intent(getActivity(), DashboardNodeInfoScreenFragmentActivity.class);
					nodeView.putExtra("nodeID", nodeID);
					startActivity(nodeView);
					
	                // Slide-in transition. The same pair of animations is used for detail screens
	                // opened from this fragment.
	                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				}
			});

		} else {

			arrowIcon.setVisibility(View.GONE);
		}
	}

	@SuppressLint("InflateParams")
	public void setAttributeName() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);

		name.setText(getString(R.string.GENERAL_ATTRIBUTE));
		description.setText(myElement.getAttributeName());
		arrowIcon.setVisibility(View.GONE);
	}

	@SuppressLint("InflateParams")
	public void setValue() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);

		name.setText(getString(R.string.GENERAL_VALUE));
		description.setText(myElement.getEventTextForDetail());
		arrowIcon.setVisibility(View.GONE);
	}

	/**
	 * Shows the event name. A tap opens the homeegram info screen, passing the ID from the
	 * homeegram found in local data and its decoded name.
	 */
	@SuppressLint("InflateParams")
	public void setHomeegram() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);
		
		rowLayout.setClickable(true);

		name.setText(getString(R.string.GENERAL_HOMEEGRAM));

		description.setText(myElement.getEventName());
		arrowIcon.setVisibility(View.VISIBLE);
		
		// The homeegramID field is written here and by setCauseHomeegram. The listener uses the
		// homeegram object captured below instead of this field.
		homeegramID = myElement.getEventHomeegramID();

		// Without the event's homeegram in local data, the row has no arrow and no listener.
		final Homeegram homeegram = APILocalData.getAPILocalDataReference(getContext()).getHomeegram(homeegramID);

		if (homeegram == null) {
			arrowIcon.setVisibility(View.GONE);
			return;
		}

		final String helperString = Functions.decodeUTF(homeegram.getName());

		rowLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent myTile = new Intent(getActivity(), DashboardHomeegramInfoScreenFragmentActivity.class);
				myTile.putExtra("homeegramID", homeegram.getHomeegramID());
				myTile.putExtra("homeegramName", helperString);
				startActivity(myTile);

				getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
			}
		});
	}

	/**
	 * Action row for event type 100. The text comes from getHomeegramActionText with the element's
	 * action ID, or is empty when the homeegram is gone. The arrow is hidden and no listener is
	 * attached.
	 */
	@SuppressLint("InflateParams")
	public void setActionNotExecuted() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);
		
		rowLayout.setClickable(true);

		name.setText(getString(R.string.HOMEEGRAMS_ACTION));

		Homeegram homeegram = APILocalData.getAPILocalDataReference(getContext()).getHomeegram(myElement.getEventHomeegramID());
		description.setText(homeegram != null ? getHomeegramActionText(homeegram, myElement.getHomeegramActionID()) : "");
		arrowIcon.setVisibility(View.GONE);
	}

	/**
	 * A missing group shows the event name with no arrow and no listener. A group whose category
	 * is CAGroupCategoryNone shows its decoded name and opens the group screen. Any other category
	 * is labelled as a smart widget, named by getSmartWidgetNameFromCategory, and opens the
	 * dashboard tile screen, which also receives this fragment's simple class name.
	 */
	@SuppressLint("InflateParams")
	public void setGroup() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);

		Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(myElement.getEventGroupID());

		if (group == null) {
			this.name.setText(getString(R.string.GENERAL_GROUP));
			description.setText(myElement.getEventName());
			arrowIcon.setVisibility(View.GONE);
			return;
		}
		
		// final so the click listener can read the choice made below.
		final boolean isNormalGroup;

		if (group.getCategory() == Defines.CAGroupCategoryNone) {

			isNormalGroup = true;
			this.name.setText(getString(R.string.GENERAL_GROUP));
			// Group names pass through Functions.decodeUTF before display, like the node, device,
			// plan and homeegram names elsewhere in this class.
			description.setText(Functions.decodeUTF(group.getGroupName()));
		} else {

			isNormalGroup = false;
			this.name.setText(getString(R.string.GENERAL_SMARTWIDGET));
			description.setText(getSmartWidgetNameFromCategory(group.getCategory()));
		}

		arrowIcon.setVisibility(View.VISIBLE);

		final int groupID = myElement.getEventGroupID();

		rowLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				if (isNormalGroup) {
					Intent myTile = new Intent(getActivity(), GroupNodesAndHomeegramsInGroupScreen.class);
					myTile.putExtra("groupID", groupID);
					startActivity(myTile);
										
					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				} else {

					Intent myTile = new Intent(getActivity(), DashboardTileOnClickFragmentActivity.class);
					myTile.putExtra("groupID", groupID);
					myTile.putExtra("fragmentName", DiaryDetailScreenFragment.class.getSimpleName());
					startActivity(myTile);
										
					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				}
			}
		});
	}

	@SuppressLint("InflateParams")
	public void setPlan() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		
		// setCausePlan overwrites this field later when the entry has a cause plan.
		planID = myElement.getPlanID();
		
		// A missing plan is labelled as a plan, shows the deleted-plan text, and gets no arrow and
		// no listener.
		final Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);
		
		getLayouts(child);
		
		rowLayout.setClickable(true);

		if (plan == null) {
			name.setText(getString(R.string.GENERAL_PLAN));
			description.setText(getString(R.string.GENERAL_PLAN_DELETED));
			arrowIcon.setVisibility(View.GONE);
			return;
		}

		// Types below 50 are plans, 50 and above scenarios. A missing plan is labelled as a plan.
		if (plan.getType() < 50) {
			name.setText(getString(R.string.GENERAL_PLAN));
		} else {
			name.setText(getString(R.string.GENERAL_SCENARIO));
		}		
		
		description.setText(myElement.getEventName());
		arrowIcon.setVisibility(View.VISIBLE);
		
		// The plan object is captured, so the choice between plan and scenario screen is made
		// again at click time from the same type.
		rowLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				if (plan.getType() < 50) {
                   
					// Only the plan branch sets the static showPlanControls flag before opening
					// its screen.
					DashboardFragment.showPlanControls = true;
					Intent myTile = new Intent(getActivity(), PlanInfoScreenFragmentActivity.class);
					myTile.putExtra("planID", plan.getPlanID());
					startActivity(myTile);
										
					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                } else {

                	Intent myTile = new Intent(getActivity(), ScenarioInfoScreenFragmentActivity.class);
                	myTile.putExtra("planID", plan.getPlanID());
                	startActivity(myTile);
                	
					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
			}
		});
	}

	/**
	 * Types 510 and 511 show a recipient row that is never tappable: the arrow is hidden and no
	 * listener is attached. Otherwise, a found user with a service or external-service role gets a
	 * fixed text and is not tappable. A found ordinary user shows its name and opens its detail
	 * screen. A missing user falls back to the event text, or to a fixed unknown-user text when
	 * that is empty.
	 */
	@SuppressLint("InflateParams")
	public void setEventUser() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);
		
		final User user = APILocalData.getAPILocalDataReference(getContext()).getUser(myElement.getEventUserID());
		
		if (eventType == 510 || eventType == 511) {
			
			arrowIcon.setVisibility(View.GONE);
			
			name.setText(getString(R.string.GENERAL_RECIPIENT));
			
			description.setText(StringManager.getUserName(user, getContext()));
		} else {
		
			name.setText(getString(R.string.GENERAL_USER));
					
			if(user != null) {
					
				if (user.getRole() == Defines.CAUserRoleExternalService || user.getRole() == Defines.CAUserRoleService) {
					description.setText(getString(R.string.GENERAL_USER_EXTERNALSERVICE));
				} else {
					description.setText(StringManager.getUserName(user, getContext()));
				}
			} else {
				
				if (myElement.getEventText().length() > 0) {
					description.setText(myElement.getEventText());
				} else {
					description.setText(getResources().getString(R.string.DIARY_CAUSETYPE_UNKNOWNUSERNAME_DESCRIPTION));
				}
			}
		
			if(user != null && user.getRole() != Defines.CAUserRoleExternalService && user.getRole() != Defines.CAUserRoleService) {
				
				rowLayout.setClickable(true);
				arrowIcon.setVisibility(View.VISIBLE);
			} else {
				
				rowLayout.setClickable(false);
				arrowIcon.setVisibility(View.GONE);
			}
			
			// Reads back the flag set just above, so the listener is attached exactly when the row
			// was made clickable.
			if(rowLayout.isClickable()) {
				
				rowLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						Intent intent = new Intent(getActivity(), UserDetailFragmentActivity.class);
						// The detail screen receives this fragment's simple class name along with
						// the user ID.
						intent.putExtra("activity_name", DiaryDetailScreenFragment.class.getSimpleName());
						intent.putExtra("user_id", user.getUserID());
						startActivity(intent);
						
						getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
					}
				});
			}
		}
	}

	/**
	 * Shows only the first whitespace-separated word of the event name; for example, "Kitchen
	 * cube" gives "Kitchen". A name with leading whitespace gives an empty first token, so the row
	 * text is empty.
	 */
	@SuppressLint("InflateParams")
	public void setCubeEvent() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);

		name.setText(getString(R.string.GENERAL_CUBE));
		
		String splitted[] = myElement.getEventName().split("\\s+"); 
		

		description.setText(splitted[0]);
		
		arrowIcon.setVisibility(View.GONE);
	}

	/**
	 * Same layout and rebinding as setEventHeader. It opens the cause section, so every later row
	 * belongs to it.
	 */
	@SuppressLint("InflateParams")
	public void setCauseHeader() {

		child = getLayoutInflater().inflate(R.layout.list_row_normal_header, null);

		item.addView(child);

		name = (TextView)child.findViewById(R.id.list_row_normal_header_text);

		name.setText(getString(R.string.DIARY_CAUSE));
	}

	/**
	 * Cause category row, labelled with the same string as the cause header.
	 */
	@SuppressLint("InflateParams")
	public void setCause(String categoryName) {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);

		name.setText(getString(R.string.DIARY_CAUSE));
		description.setText(categoryName);
		arrowIcon.setVisibility(View.GONE);
	}

	/**
	 * The description is the cause text whenever that is non-empty. A missing user with empty
	 * cause text gets a fixed unknown-user string, while a found user with empty cause text leaves
	 * the description as inflated. Only a found user whose role is neither service nor external
	 * service gets an arrow and a listener that opens the user detail screen.
	 */
	@SuppressLint("InflateParams")
	public void setCauseUser(){

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);
		
		final User user = APILocalData.getAPILocalDataReference(getContext()).getUser(myElement.getCauseUserID());
		
		name.setText(getString(R.string.GENERAL_USER));
		
		if(user != null) {
			
			if (myElement.getCauseText().length() > 0) {
				description.setText(myElement.getCauseText());
			}
			
		} else {
			
			if (myElement.getCauseText().length() > 0) {
				description.setText(myElement.getCauseText());
			} else {
				description.setText(getResources().getString(R.string.DIARY_CAUSETYPE_UNKNOWNUSERNAME_DESCRIPTION));
			}
		}

		arrowIcon.setVisibility(View.VISIBLE);
		
		if(user != null && user.getRole() != Defines.CAUserRoleExternalService && user.getRole() != Defines.CAUserRoleService) {
			
			rowLayout.setClickable(true);
			arrowIcon.setVisibility(View.VISIBLE);
		} else {
			
			rowLayout.setClickable(false);
			arrowIcon.setVisibility(View.GONE);
		}
		
		if(rowLayout.isClickable()) {
			
			rowLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
								
					Intent intent = new Intent(getActivity(), UserDetailFragmentActivity.class);
					intent.putExtra("activity_name", DiaryDetailScreenFragment.class.getSimpleName());
					intent.putExtra("user_id", user.getUserID());
					startActivity(intent);

					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
					
					return;
				}
			});
		}
	}
	
	/**
	 * With a known cause user, the row shows one of that user's devices and opens the user device
	 * screen, unless the user has a service role. Without such a user, the same ID is treated as
	 * an attribute, and the row shows and opens that attribute's node.
	 */
	@SuppressLint("InflateParams") 
	public void setCauseDevice(){

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);

		name.setText(getString(R.string.GENERAL_DEVICE));
		
		rowLayout.setClickable(true);
		
		// Read as a device ID in the user branch and again as an attribute ID in the other branch.
		final int deviceID = myElement.getSpecialCauseID();
		
		final User user = APILocalData.getAPILocalDataReference(getContext()).getUser(myElement.getCauseUserID());
		
		if(user != null) {
			
			String text = getDeviceName(user, deviceID);
			
			description.setText(text);
	
			// Service and external-service users get a non-clickable row without an arrow. The
			// isClickable check below then skips the listener.
			if (user.getRole() == Defines.CAUserRoleExternalService || user.getRole() == Defines.CAUserRoleService) {
				
				rowLayout.setClickable(false);
				arrowIcon.setVisibility(View.GONE);
			} else {
				arrowIcon.setVisibility(View.VISIBLE);
			}
			
			if(rowLayout.isClickable()) {
				
				rowLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
									
						Intent intent = new Intent(getActivity(), UserDeviceDetailFragmentActivity.class);
						intent.putExtra("user_id", user.getUserID());
						intent.putExtra("device_id", deviceID);
						getActivity().startActivity(intent);
						
						getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
					}
				});
			}
			
		} else {
			//only show device. If device is not available anymore, then show nothing.
			
			int attributeID = myElement.getSpecialCauseID();
			
			// The attribute's node decides the row. If the attribute or the node is
			// gone, the description stays empty and the row, made clickable above, has no
			// listener.
			Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
			
			if(attribute == null) {
				return;
			}
			
			// The attribute's node ID is captured as final for the listener below.
			final int nodeID = attribute.getNodeID();
			
			Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(nodeID);
			
			if(node != null) {
				
				String deviceName = Functions.decodeUTF(node.getName());
	
				description.setText(deviceName);
	
				rowLayout.setOnClickListener(new OnClickListener() {
	
					public void onClick(View v) {
	
						Intent myTile = new Intent(getActivity(), DashboardNodeInfoScreenFragmentActivity.class);
						myTile.putExtra("nodeID", nodeID);
						startActivity(myTile);
						
						getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
					}
				});
			}
			
		}
		
	}

	/**
	 * The cause detail text set first is replaced in both branches below: by the decoded homeegram
	 * name when the homeegram exists, together with a listener that opens its info screen, or by a
	 * deleted-homeegram text with the arrow hidden. In the deleted case the row stays clickable
	 * but has no listener.
	 */
	@SuppressLint("InflateParams")
	public void setCauseHomeegram() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);
		
		rowLayout.setClickable(true);
		
		name.setText(getString(R.string.GENERAL_HOMEEGRAM));

		description.setText(myElement.getCauseDetailText());
		arrowIcon.setVisibility(View.VISIBLE);

		homeegramID = myElement.getCauseHomeegramID();
		
		final Homeegram homeegram = APILocalData.getAPILocalDataReference(getContext()).getHomeegram(homeegramID);
		
		if(homeegram != null) {

			final String helperString = Functions.decodeUTF(homeegram.getName());
	
			rowLayout.setOnClickListener(new OnClickListener() {
	
				public void onClick(View v) {
	
					Intent myTile = new Intent(getActivity(), DashboardHomeegramInfoScreenFragmentActivity.class);
					myTile.putExtra("homeegramID", homeegram.getHomeegramID());
					myTile.putExtra("homeegramName", helperString);
					startActivity(myTile);
	
					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				}
			});
			
			description.setText(helperString);
		} else {
			
			String helperString = getString(R.string.GENERAL_HOMEEGRAM_DELETED);
			
			arrowIcon.setVisibility(View.GONE);
			
			description.setText(helperString);
		}
	}
	
	/**
	 * Called only for cause type 10 after the same homeegram lookup was checked for null, so
	 * getHomeegramTriggerText receives a non-null homeegram.
	 */
	@SuppressLint("InflateParams")
	public void setHomeegramTriggerLayout() {
		
		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);
		
		// Trigger, condition and action rows are informational: they are made non-clickable, get
		// no arrow, and get no listener.
		rowLayout.setClickable(false);
		
		name.setText(getString(R.string.HOMEEGRAMS_TRIGGER));
		
		Homeegram homeegram = APILocalData.getAPILocalDataReference(getContext()).getHomeegram(myElement.getCauseHomeegramID());
		
		description.setText(getHomeegramTriggerText(homeegram, myElement.getHomeegramTriggerID()));
		arrowIcon.setVisibility(View.GONE);
	}
	
	/**
	 * Called only for cause type 11 after the homeegram lookup was checked for null.
	 */
	@SuppressLint("InflateParams")
	public void setHomeegramCauseCondition() {
		
		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);
		
		rowLayout.setClickable(false);
		
		name.setText(getString(R.string.HOMEEGRAMS_CONDITION));
		
		Homeegram homeegram = APILocalData.getAPILocalDataReference(getContext()).getHomeegram(myElement.getCauseHomeegramID());
		
		description.setText(getHomeergamConditionText(homeegram, myElement.getHomeegramConditionID()));
		arrowIcon.setVisibility(View.GONE);
	}
	
	/**
	 * Receives a homeegram already checked for null by the caller.
	 */
	@SuppressLint("InflateParams")
	public void setHomeegramActionLayout(Homeegram homeegram) {
		
		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);
		
		rowLayout.setClickable(false);
		
		name.setText(getString(R.string.HOMEEGRAMS_ACTION));
		
		description.setText(getHomeegramActionText(homeegram, myElement.getHomeegramActionID()));
		arrowIcon.setVisibility(View.GONE);
	}
	
	/**
	 * Searches the homeegram's trigger lists in a fixed order: attribute, homeegram, celestial,
	 * webhook, time, group. It returns the helper text for the first trigger whose ID equals the
	 * given one, or an empty string when none matches. IDs are compared list by list, so an ID
	 * present in two lists resolves to the earlier list. The homeegram must not be null.
	 */
	public String getHomeegramTriggerText(Homeegram homeegram, int causeHomeegramTriggerID) {
		
		String htmlString = "";
		
		if(homeegram.getHomeegramTriggerAttributes().size() > 0) {
			
			for (HomeegramTriggerAttribute homeegramTriggerAttribute : homeegram.getHomeegramTriggerAttributes()) {
				
				if(homeegramTriggerAttribute.getTriggerAttributeID() == causeHomeegramTriggerID) {
					
					Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramTriggerAttribute.getAttributeID());
					
					float value = homeegramTriggerAttribute.getValue();
					
					int operator = homeegramTriggerAttribute.getOperator();
					
					Node node;
					
					// A node ID of -1 selects the homee node from local data instead of a node
					// lookup.
					if(homeegramTriggerAttribute.getNodeID() != -1) {
						
						node = APILocalData.getAPILocalDataReference(getContext()).getNode(homeegramTriggerAttribute.getNodeID());
					} else {
						
						node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
					}
					
					htmlString = HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(getContext(), node, attribute, value, operator, false, homeegramTriggerAttribute.getOperand(), homeegramTriggerAttribute.getOperandID());
					
					return htmlString;
				}
				
			}
		} 
		
		if(homeegram.getHomeegramTriggerHomeegrams().size() > 0) {
			
			for (HomeegramTriggerHomeegram homeegramTriggerHomeegram : homeegram.getHomeegramTriggerHomeegrams()) {
				
				// Homeegram triggers are compared by their trigger ID, and celestial triggers
				// below by their trigger attribute ID.
				if(homeegramTriggerHomeegram.getTriggerHomeegramID() == causeHomeegramTriggerID) {
					
					// The text helpers take the trigger wrapped in a fresh virtual object that
					// holds only this trigger.
					HomeegramTriggerVirtualObject virtualTrigger = new HomeegramTriggerVirtualObject();
					virtualTrigger.setHomeegramTriggerHomeegram(homeegramTriggerHomeegram);
					
					htmlString = HelperFunctionsForHomeegramText.getHomeegramTriggerHomeegramText(getContext(), virtualTrigger);
					
					return htmlString;
				}
			}
		} 
		
		if(homeegram.getHomeegramTriggerCelestials().size() > 0) {
			
			for (HomeegramTriggerCelestial homeegramTriggerCelestial : homeegram.getHomeegramTriggerCelestials()) {
				
				if(homeegramTriggerCelestial.getTriggerAttributeID() == causeHomeegramTriggerID) {
					
					HomeegramTriggerVirtualObject virtualTrigger = new HomeegramTriggerVirtualObject();
					virtualTrigger.setHomeegramTriggerCelestial(homeegramTriggerCelestial);
					
					htmlString = HelperFunctionsForHomeegramText.getHomeegramTriggerCelestialText(getContext(), virtualTrigger);
					
					return htmlString;
				}
			}
		}
		
		if(homeegram.getHomeegramTriggerWebhooks().size() > 0) {
			
			for (HomeegramTriggerWebhook homeegramTriggerWebhook : homeegram.getHomeegramTriggerWebhooks()) {

				if(homeegramTriggerWebhook.getTriggerWebhookID() == causeHomeegramTriggerID) {
					
					// Only the webhook's event string feeds the text.
					String event = homeegramTriggerWebhook.getEvent();
					
					htmlString = HelperFunctionsForHomeegramText.getHomeegramTriggerWebhookBottomViewText(getContext(), event);
					
					return htmlString;
				} 
			}
		}
		
		if(homeegram.getHomeegramTriggerTimes().size() > 0) {
			
			for (HomeegramTriggerTime homeegramTriggerTime : homeegram.getHomeegramTriggerTimes()) {
				
				if(homeegramTriggerTime.getTriggerTimeID() == causeHomeegramTriggerID) {
					
					// The text is built from the time trigger by getNextInvocationString.
					htmlString = HelperFunctionsForHomeegramText.getNextInvocationString(getContext(), homeegramTriggerTime);
					
					return htmlString;
				} 
			}
			
		}
		
		if(homeegram.getHomeegramTriggerGroups().size() > 0) {
			
			for (HomeegramTriggerGroup homeegramTriggerGroup : homeegram.getHomeegramTriggerGroups()) {

				if(homeegramTriggerGroup.getId() == causeHomeegramTriggerID) {
					
					HomeegramTriggerVirtualObject virtualTrigger = new HomeegramTriggerVirtualObject();
					virtualTrigger.setHomeegramTriggerGroup(homeegramTriggerGroup);
					
					// The first in-group attribute whose type equals the trigger's attribute type
					// is deep-copied and passed on. With no such attribute, null is passed as the
					// attribute.
					Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(homeegramTriggerGroup.getGroupID());
					
					Attribute attribute = null;
					
					for (Attribute myAttribute : HelperFunctionsForGroups.getInGroupAttributes(getContext(), group, false)) {
						
						if(myAttribute.getAttributeType() == homeegramTriggerGroup.getAttributeType()) {
							
							attribute = myAttribute.getDeepValueCopy();
							
							break;
						}
					}
					
					htmlString = HelperFunctionsForHomeegramText.getTextForGroupTrigger(getContext(), group, attribute, homeegramTriggerGroup.getValue(), homeegramTriggerGroup.getOperator(), false, false);
					
					return htmlString;
				}
			}
			
		}
		
		// Reached when no list holds the ID, so the empty string from the start is returned.
		return htmlString;
	}
	
	/**
	 * Searches condition lists in the order attribute, homeegram, celestial, time, and returns the
	 * text for the first ID match, or an empty string. The homeegram must not be null.
	 */
	public String getHomeergamConditionText(Homeegram homeegram, int causeHomeegramConditionID) {
		
		String htmlString = "";
		
		if(homeegram.getHomeegramConditionAttributes().size() > 0) {
			
			for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
				
				if(homeegramConditionAttribute.getConditionAttributeID() == causeHomeegramConditionID) {
					
					int operator = homeegramConditionAttribute.getOperator();
					
					float value = homeegramConditionAttribute.getValue();
					
					int attributeID = homeegramConditionAttribute.getAttributeID();
					
					Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
					
					Node node;
					
					// Conditions take the node from the attribute itself, so the attribute must
					// exist in local data. A node ID of -1 selects the homee node.
					if(attribute.getNodeID() == -1) {
						
						node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
					} else {
						node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
					}
					
					htmlString = HelperFunctionsForHomeegramText.getTextConditionAttributes(getContext(), node, attribute, value, operator, homeegramConditionAttribute.getOperand(), homeegramConditionAttribute.getOperandID());
					
					return htmlString;
				}
			}
		}
		
		if(homeegram.getHomeegramConditionHomeegrams().size() > 0) {
			
			for (HomeegramConditionHomeegram homeegramConditionHomeegram : homeegram.getHomeegramConditionHomeegrams()) {

				if(homeegramConditionHomeegram.getConditionHomeegramID() == causeHomeegramConditionID) {
					
					HomeegramConditionVirtualObject virtualObject = new HomeegramConditionVirtualObject();
					virtualObject.setHomeegramConditionHomeegram(homeegramConditionHomeegram);
					
					htmlString = HelperFunctionsForHomeegramText.getHomeegramConditionHomeegramText(getContext(), virtualObject);
					
					return htmlString;
				}
			}
		}
		
		if(homeegram.getHomeegramConditionCelestials().size() > 0) {
			
			for (HomeegramConditionCelestial homeegramConditionCelestial : homeegram.getHomeegramConditionCelestials()) {
				
				if(homeegramConditionCelestial.getConditionCelestialID() == causeHomeegramConditionID) {
					
					// Celestial conditions are wrapped in TriggerConditonActionVirtualElement,
					// while homeegram conditions above use HomeegramConditionVirtualObject.
					TriggerConditonActionVirtualElement virtualObject = new TriggerConditonActionVirtualElement();
					virtualObject.setHomeegramConditionCelestial(homeegramConditionCelestial);
					
					htmlString = HelperFunctionsForHomeegramText.getHomeegramConditionCelestialText(getContext(), virtualObject);
					
					return htmlString;
				}
			}
		}
		
		if(homeegram.getHomeegramConditionTimes().size() > 0) {
			
			for (HomeegramConditionTime homeegramConditionTime : homeegram.getHomeegramConditionTimes()) {
				
				if(homeegramConditionTime.getConditionTimeID() == causeHomeegramConditionID) {
					
					// The rule, start and duration of the time condition are handed to the text
					// helper together.
					String rRule = homeegramConditionTime.getRrule();
					
					String dtstart = homeegramConditionTime.getDtstart();
					
					// Seconds from e.g. "PT3600S". Integer.valueOf throws NumberFormatException for
					// a duration not in that form. Only ParseException from the text helper is caught.
					int duration = Integer.valueOf(homeegramConditionTime.getDuration().replace("PT", "").replace("S", ""));
					
					try {
						htmlString = HelperFunctionsForHomeegramText.getTextConditionTimeFromRRule(getContext(), rRule, dtstart, duration);
						
						return htmlString;
					} catch (ParseException e) {
					
						// On a ParseException the trace is printed and the loop goes on; with no
						// further match, the empty string is returned.
						e.printStackTrace();
					}
				}
			}
		}
		
		return htmlString;
	}
	
	/**
	 * Searches action lists in the order attribute, group, homeegram, notification, webhook, and
	 * returns the text for the first ID match, or an empty string. The homeegram must not be null.
	 */
	public String getHomeegramActionText(Homeegram homeegram, int causeHomeegramActionID) {
		
		String htmlString = "";
		
		if(homeegram.getHomeegramActionAttributes().size() > 0) {
			
			for (HomeegramActionAttribute homeegramActionAttribute : homeegram.getHomeegramActionAttributes()) {
				
				if(homeegramActionAttribute.getActionAttributeID() == causeHomeegramActionID) {
					
					Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionAttribute.getAttributeID());
					
					float value = homeegramActionAttribute.getValue();
					String deltaText = "";
					Attribute sourceAttribute = null;
					Node sourceNode = null;
					
					// A source attribute is looked up only for a positive source ID, and its node
					// only when the attribute exists. Otherwise both stay null for the helper.
					if(homeegramActionAttribute.getSourceAttributeID() > 0) {
					
						sourceAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionAttribute.getSourceAttributeID());
						
						if(sourceAttribute != null) {
							sourceNode = APILocalData.getAPILocalDataReference(getContext()).getNode(sourceAttribute.getNodeID());
						}
					} 
					
					Node node;
					
					// As with triggers, a node ID of -1 selects the homee node.
					if(homeegramActionAttribute.getNodeID() != -1) {
						
						node = APILocalData.getAPILocalDataReference(getContext()).getNode(homeegramActionAttribute.getNodeID());
					} else {
						
						node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
					}
					
					// For example, a delay of 5 gives a space, the localized "after" word, " 5 ",
					// the localized second word and a trailing space. A delay of 0 or less leaves
					// the text empty.
					if(homeegramActionAttribute.getDelay() > 0) {
						
						deltaText = " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionAttribute.getDelay() + " " + getResources().getString(R.string.CALENDAR_SECOND) + " ";
					}
					
					htmlString = HelperFunctionsForHomeegramText.getTextOfActionAttribute(getContext(), node, attribute, value, deltaText, sourceNode, sourceAttribute, homeegramActionAttribute.getCommand());
					
					return htmlString;
				}
			}
		}
		
		if(homeegram.getHomeegramActionGroups().size() > 0) {
			
			for (HomeegramActionGroup homeegramActionGroup : homeegram.getHomeegramActionGroups()) {
				
				if(homeegramActionGroup.getActionGroupID() == causeHomeegramActionID) {
					
					HomeegramActionVirtualObject virtualObject = new HomeegramActionVirtualObject();
					virtualObject.setHomeegramActionGroup(homeegramActionGroup);
					
					Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(homeegramActionGroup.getGroupID());
					
					if(group == null) {
						
						group = APILocalData.getAPILocalDataReference(getContext()).getGroup(homeegramActionGroup.getActionGroupID());
					}
					
					htmlString = HelperFunctionsForHomeegramText.getHomeegramActionGroupRowText(homeegramActionGroup, getContext(), group);
					
					return htmlString;
				} 
				
			}
		}
		
		if(homeegram.getHomeegramActionHomeegrams().size() > 0) {
			
			for (HomeegramActionHomeegram homeegramActionHomeegram : homeegram.getHomeegramActionHomeegrams()) {
				
				if(homeegramActionHomeegram.getActionHommegramID() == causeHomeegramActionID) {
					
					HomeegramActionVirtualObject homeegramActionVirtualObject = new HomeegramActionVirtualObject();
					homeegramActionVirtualObject.setHomeegramActionHomeegram(homeegramActionHomeegram);
					
					htmlString = HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getContext(), homeegramActionVirtualObject);
					
					return htmlString;
				}
			}
		}
		
		if(homeegram.getHomeegramActionNotifications().size() > 0) {
			
			for (HomeegramActionNotification homeegramActionNotification : homeegram.getHomeegramActionNotifications()) {
			
				if(homeegramActionNotification.getActionNotificationID() == causeHomeegramActionID) {
					
					new HomeegramActionVirtualObject().setHomeegramActionNotification(homeegramActionNotification);
					
					// The notification row text is built from the notification object and the
					// context.
					htmlString = HelperFunctionsForHomeegramText.getHomeegramActionNotificationRowText(homeegramActionNotification, getContext());
					
					return htmlString;
				} 
			}
		}
		
		if(homeegram.getHomeegramActionWebhooks().size() > 0) {
			
			for (HomeegramActionWebhook homeegramActionWebhook : homeegram.getHomeegramActionWebhooks()) {
			
				if(homeegramActionWebhook.getActionWebhookID() == causeHomeegramActionID) {
					
					new HomeegramActionWebhook().setActionWebhookID(causeHomeegramActionID);
					
					// The webhook row text depends only on the context, not on the matched
					// webhook's data.
					htmlString = HelperFunctionsForHomeegramText.getHomeegramActionWebhookBottomViewText(getContext());
					
					return htmlString;
				} 
			}
		}
		
		return htmlString;
	}
	/**
	 * Finds the user's device with the given ID. For an external-service user, four fixed raw
	 * device names map to localized names; any other found device shows its decoded name. When the
	 * user is null or has no such device, a disconnected text is returned, with a separate variant
	 * for external-service users.
	 */
	public String getDeviceName(User user, int deviceID) {
		
		String text = "";
		
		if(user != null) {
		
			Device device = null;
			
			for (Device myDevice : user.getDevices()) {
				
				if(myDevice.getDeviceID() == deviceID) {
					
				device = myDevice;
				break;
				}
			}
		
			if(device != null) {
				
				if(user.getRole() == Defines.CAUserRoleExternalService) {
					
					// The raw name is compared before decoding, ignoring case.
					String name = device.getName();
					
					if (name.equalsIgnoreCase("Homee_Amazon_Alexa")) {
						
						text = getContext().getString(R.string.GENERAL_ALEXA);
						
						return text;
					} else if (name.equalsIgnoreCase("Homee_Google_Assistant")) {
					
						text = getContext().getString(R.string.GENERAL_GOOGLEHOME);
            			  
						return text;
					} else if (name.equalsIgnoreCase("Homee_Apple_Homekit")) {
						
						text = getContext().getString(R.string.GENERAL_APPLEHOMEKIT);
            			  
						return text;
					} else if (name.equalsIgnoreCase("SEMSCompact")) {
						
						text = getContext().getString(R.string.DEVICES_SEMS_NAME);
						
						return text;
					}
				} 
				
				// Also reached by external-service devices whose name matches none of the fixed
				// names.
				text = Functions.decodeUTF(device.getName());
				
				return text;
			}
		} 
		
		// Reached when the user is null or has no device with this ID.
		if(user != null && user.getRole() == Defines.CAUserRoleExternalService) {
			
			text = getContext().getString(R.string.GENERAL_DEVICE_DISCONNECTED_EXTERNALSERVICE);
		} else {
			text = getContext().getString(R.string.GENERAL_DEVICE_DISCONNECTED);
		}
		
		return text;
	}

	/**
	 * Works like setGroup for the cause group, with two differences. A missing group shows the
	 * cause detail text and is made non-clickable explicitly. The listener's group ID is taken
	 * from the found group rather than from the element.
	 */
	@SuppressLint("InflateParams")
	public void setCauseGroup(){

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);
		
		rowLayout.setClickable(true);

		Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(myElement.getCauseGroupID());

		if (group == null) {
			name.setText(getString(R.string.GENERAL_GROUP));
			description.setText(myElement.getCauseDetailText());
			arrowIcon.setVisibility(View.GONE);
			rowLayout.setClickable(false);
			return;
		}
		
		final boolean isNormalGroup;

		if (group.getCategory() == Defines.CAGroupCategoryNone) {

			isNormalGroup = true;
			
			name.setText(getString(R.string.GENERAL_GROUP));
			description.setText(Functions.decodeUTF(group.getGroupName()));
			
		} else {

			isNormalGroup = false;
			
			name.setText(getString(R.string.GENERAL_SMARTWIDGET));
			description.setText(getSmartWidgetNameFromCategory(group.getCategory()));
		}

		arrowIcon.setVisibility(View.VISIBLE);
		
		final int groupID = group.getGroupID();

		rowLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				if (isNormalGroup) {
					Intent myTile = new Intent(getActivity(), GroupNodesAndHomeegramsInGroupScreen.class);
					myTile.putExtra("groupID", groupID);
					startActivity(myTile);
										
					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				} else {
					Intent myTile = new Intent(getActivity(), DashboardTileOnClickFragmentActivity.class);
					myTile.putExtra("groupID", groupID);
					myTile.putExtra("fragmentName", DiaryDetailScreenFragment.class.getSimpleName());
					startActivity(myTile);
										
					getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				}
			}
		});
	}


	/**
	 * A missing plan is labelled as a plan and shows the deleted-plan text without arrow or
	 * listener. The listener reads the planID field at click time instead of capturing a local.
	 * That field holds the cause plan ID because setCausePlan runs after any setPlan call in
	 * onActivityCreated.
	 */
	@SuppressLint("InflateParams") 
	public void setCausePlan() {

		child = getLayoutInflater().inflate(R.layout.list_row_with_text_description_and_arrow, null);

		item.addView(child);
		getLayouts(child);
		
		rowLayout.setClickable(true);

		planID = myElement.getCausePlanID();

		Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);

		if (plan == null || plan.getType() < 50) {
			name.setText(getString(R.string.GENERAL_PLAN));
		} else {
			name.setText(getString(R.string.GENERAL_SCENARIO));
		}

		arrowIcon.setVisibility(View.VISIBLE);
		
		String helperString;

		if (plan != null) {
			
			helperString = Functions.decodeUTF(plan.getName());
			
			rowLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Unlike setPlan, this sets showPlanControls for scenarios too and opens the
					// screen without a transition.
					DashboardFragment.showPlanControls = true;
					if (plan.getType() < 50) {

						Intent myTile = new Intent(getActivity(), PlanInfoScreenFragmentActivity.class);
						myTile.putExtra("planID", planID);
						startActivity(myTile);
												
					} else {

						Intent myTile = new Intent(getActivity(), ScenarioInfoScreenFragmentActivity.class);
						myTile.putExtra("planID", planID);
						startActivity(myTile);
												
					}
				}
			});
		} else {
			helperString = getString(R.string.GENERAL_PLAN_DELETED);
			
			arrowIcon.setVisibility(View.GONE);
		}
		
		// Either the decoded plan name or the deleted-plan text, chosen above.
		description.setText(helperString);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Rebinds the four shared row fields to the views of the given row. Every row method calls it
	 * right after adding the row and before setting text. Calling it on a header row would leave
	 * rowLayout, description and arrowIcon null, since that layout lacks those IDs.
	 */
	public void getLayouts(View view) {
		rowLayout = (RelativeLayout)view.findViewById(R.id.list_row_layout);
		name = (TextView)view.findViewById(R.id.list_name_row);
		description = (TextView)view.findViewById(R.id.list_description_row);
		arrowIcon = (ImageView)view.findViewById(R.id.list_right_arrow);
	}

	/**
	 * Maps group categories 10 to 16 to dashboard smart widget titles; for example, 12 gives the
	 * door and window title. Any other category gives an empty string.
	 */
	public String getSmartWidgetNameFromCategory(int category) {

		String smartWidget = "";

		if(category == 10) {

			smartWidget = getString(R.string.DASHBOARD_SMART_LIGHTS_TITLE);
		} else if(category == 11) {

			smartWidget = getString(R.string.DASHBOARD_SMART_CLIMATE_TITLE);
		}
		else if(category == 12) {

			smartWidget = getString(R.string.DASHBOARD_SMART_DOORWINDOW_TITLE);
		}
		else if(category == 13) {

			smartWidget = getString(R.string.DASHBOARD_SMART_ALARMS_TITLE);
		}
		else if(category == 14) {

			smartWidget = getString(R.string.DASHBOARD_SMART_ENERGY_TITLE);
		} 
		else if(category == 15) {

			smartWidget = getString(R.string.DASHBOARD_SMART_HEATING_TITLE);
		}
		else if(category == 16) {

			smartWidget = getString(R.string.DASHBOARD_SMART_SHUTTERS_TITLE);
		}

		return smartWidget;
	}
	
	/**
	 * Builds the event entry's label from the event type: 1 to 3 as device, 100 to 104 as
	 * homeegram, 200 as group or smart widget by the group's category, 302 as user with the
	 * category name, anything else as a system event. For type 200 with a missing group the label
	 * stays empty, but the entry is still added.
	 */
	public void setEventTextsForQuickFilter(View view, final DiaryElement diaryElement, final BottomSheetDialog bottomSheetDialog) {
		
		String textForView = "";
		
		if(diaryElement.getEventType() == 1 || diaryElement.getEventType() == 2 || diaryElement.getEventType() == 3) {
			
			textForView = getString(R.string.GENERAL_DEVICE) + ": " + diaryElement.getEventName();
		} else if(diaryElement.getEventType() == 100 || diaryElement.getEventType() == 101 || diaryElement.getEventType() == 102 || 
				diaryElement.getEventType() == 103 || diaryElement.getEventType() == 104) {
			
			textForView = getString(R.string.GENERAL_HOMEEGRAM) + ": " + diaryElement.getEventName();
		} else if(diaryElement.getEventType() == 200) {
			
			Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(diaryElement.getEventGroupID());
			
			if(group != null) {
				
				if(group.getCategory() == Defines.CAGroupCategoryNone) {
					
					textForView = getString(R.string.GENERAL_GROUP) + ": " + diaryElement.getEventName();
				} else {
					
					textForView = getString(R.string.GENERAL_SMARTWIDGET) + ": " + diaryElement.getEventName();
				}
			}
		} else if(diaryElement.getEventType() == 302 || diaryElement.getEventType() == 302) {
			
			textForView = getString(R.string.GENERAL_USER) + ": " + diaryElement.getEventCategoryName();
		}
		else {
			
			textForView = getString(R.string.DIARY_FILTER_SYSTEMEVENT) + ": " + diaryElement.getEventCategoryName();
		}
		
		LinearLayout myLinearLayout = (LinearLayout)view.findViewById(R.id.linearLayout);
		
		View v = getLayoutInflater().inflate(R.layout.layout_with_textview, null);
		
		myLinearLayout.addView(v);
		
		TextView textView = (TextView)v.findViewById(R.id.diary_quickfilter_textview);
		
		// The text turns the warning color whenever any diary filter is set, matching the removal
		// that addEventElementToFilter performs on tap in that state.
		if(filterActive()) {
			
			textView.setTextColor(getResources().getColor(R.color.warning_main_color));
		} else {
			
			textView.setTextColor(getResources().getColor(R.color.black));
		}
		
		textView.setText(textForView);
		
		RelativeLayout relativeLayout = (RelativeLayout)v.findViewById(R.id.diary_quickfilter_textview_layout);
		
		relativeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				addEventElementToFilter(diaryElement, bottomSheetDialog);
			}
		});
	}
	
	/**
	 * Same pattern for the cause entry, by cause type: 1 as device, 10 to 12 as homeegram, 20 as
	 * group or smart widget, 40 as user with the cause text, anything else as a system event. A
	 * missing cause group leaves the label empty.
	 */
	public void setCauseTextsForQuickFilter(View view, final DiaryElement diaryElement, final BottomSheetDialog bottomSheetDialog) {
		
		String textForView = "";
		
		if(diaryElement.getCauseType() == 1) {
			
			textForView = getString(R.string.GENERAL_DEVICE) + ": " + diaryElement.getCauseDetailText();
		} else if(diaryElement.getCauseType() == 12 || diaryElement.getCauseType() == 10 ||
				diaryElement.getCauseType() == 11) {
			
			textForView = getString(R.string.GENERAL_HOMEEGRAM) + ": " + diaryElement.getCauseDetailText();
		} else if(diaryElement.getCauseType() == 20) {
			
			Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(diaryElement.getCauseGroupID());
		
			if(group != null) {
				
				if(group.getCategory() == Defines.CAGroupCategoryNone) {
					
					textForView = getString(R.string.GENERAL_GROUP) + ": " + diaryElement.getCauseDetailText();
				} else {
					
					textForView = getString(R.string.GENERAL_SMARTWIDGET) + ": " + diaryElement.getCauseDetailText();
				}
			}
		} else if(diaryElement.getCauseType() == 40) {
			
			textForView = getString(R.string.GENERAL_USER) + ": " + diaryElement.getCauseText();
		}
		else {
			
			textForView = getString(R.string.DIARY_FILTER_SYSTEMEVENT) + ": " + diaryElement.getCauseCategoryName();
		}
		
		LinearLayout myLinearLayout = (LinearLayout)view.findViewById(R.id.linearLayout);
		
		View v = getLayoutInflater().inflate(R.layout.layout_with_textview, null);
		
		myLinearLayout.addView(v);
		
		TextView textView = (TextView)v.findViewById(R.id.diary_quickfilter_textview);
		
		if(filterActive()) {
			
			textView.setTextColor(getResources().getColor(R.color.warning_main_color));
		} else {
			
			textView.setTextColor(getResources().getColor(R.color.black));
		}
		
		textView.setText(textForView);
		
		RelativeLayout relativeLayout = (RelativeLayout)v.findViewById(R.id.diary_quickfilter_textview_layout);
		
		relativeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				addCauseElementToFilter(diaryElement, bottomSheetDialog);
			}
		});
	}
	
	/**
	 * Plain-weight text with the colored underline hidden. A tap only dismisses the sheet.
	 */
	public void setCancelTextForQuickFilter(View view, final BottomSheetDialog bottomSheetDialog) {
		
		String textForView = getString(R.string.GENERAL_CANCEL);
		
		LinearLayout myLinearLayout = (LinearLayout)view.findViewById(R.id.linearLayout);
		
		View v = getLayoutInflater().inflate(R.layout.layout_with_textview, null);
		
		myLinearLayout.addView(v);
		
		TextView textView = (TextView)v.findViewById(R.id.diary_quickfilter_textview);
		
		textView.setTypeface(null, Typeface.NORMAL);
		
		LinearLayout colorLayout = (LinearLayout)v.findViewById(R.id.diary_quickfilter_list_view_underline_color);
		colorLayout.setVisibility(View.GONE);
		
		textView.setText(textForView);
		
		RelativeLayout relativeLayout = (RelativeLayout)v.findViewById(R.id.diary_quickfilter_textview_layout);
		
		relativeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				bottomSheetDialog.dismiss();
			}
		});
	}
	
	/**
	 * Uses the same type split as setEventTextsForQuickFilter. If any filter is active, the
	 * element's ID is removed from its list; otherwise it is added. For example, with one ID in
	 * nodeIDs, tapping a type-2 event removes its node ID, while with all lists empty and
	 * importantEvents false it adds it. The sheet is dismissed in every case.
	 */
	public void addEventElementToFilter(DiaryElement diaryElement, BottomSheetDialog bottomSheetDialog) {
		
		boolean filterActive = filterActive();
		
		if(diaryElement.getEventType() == 1 || diaryElement.getEventType() == 2 || diaryElement.getEventType() == 3) {
			
			if(filterActive) {
				
				// Boxing with Integer.valueOf selects remove by value; on a list, a bare int would
				// remove the element at that index.
				DiarySelectFilterScreenFragment.nodeIDs.remove(Integer.valueOf(diaryElement.getEventNodeID()));
			} else {
				
				DiarySelectFilterScreenFragment.nodeIDs.add(diaryElement.getEventNodeID());
			}
		} else if(diaryElement.getEventType() == 100 || diaryElement.getEventType() == 101 || diaryElement.getEventType() == 102 || 
				diaryElement.getEventType() == 103 || diaryElement.getEventType() == 104) {
			
			if(filterActive) {
				
				DiarySelectFilterScreenFragment.homeegramIDs.remove(Integer.valueOf(diaryElement.getEventHomeegramID()));
			} else {
				
				DiarySelectFilterScreenFragment.homeegramIDs.add(diaryElement.getEventHomeegramID());
			}
		} else if(diaryElement.getEventType() == 200) {
			
			Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(diaryElement.getEventGroupID());
			
			// A missing group changes no list, but the sheet is still dismissed below.
			if(group != null) {
				
				if(group.getCategory() == Defines.CAGroupCategoryNone) {
					if(filterActive) {
						
						DiarySelectFilterScreenFragment.groupIDs.remove(Integer.valueOf(diaryElement.getEventGroupID()));
					} else {
						
						DiarySelectFilterScreenFragment.groupIDs.add(diaryElement.getEventGroupID());
					}
				} else {
					if(filterActive) {
						
						DiarySelectFilterScreenFragment.smartWidgetIDs.remove(Integer.valueOf(diaryElement.getEventGroupID()));
					} else {
						
						DiarySelectFilterScreenFragment.smartWidgetIDs.add(diaryElement.getEventGroupID());
					}

				}
			}
		} else if(diaryElement.getEventType() == 302 || diaryElement.getEventType() == 302) {
			
			if(filterActive) {
				
				DiarySelectFilterScreenFragment.userIDs.remove(Integer.valueOf(diaryElement.getEventUserID()));
			} else {
				
				DiarySelectFilterScreenFragment.userIDs.add(diaryElement.getEventUserID());
			}
		}
		else {
			
			if(filterActive) {
				
				// System events store the event type itself rather than an object ID.
				DiarySelectFilterScreenFragment.systemEventTypes.remove(Integer.valueOf(diaryElement.getEventType()));
			} else {
				
				DiarySelectFilterScreenFragment.systemEventTypes.add(diaryElement.getEventType());
			}
			
		}
		
		bottomSheetDialog.dismiss();
	}
	
	/**
	 * Same add-or-remove rule as addEventElementToFilter, keyed by cause type and using the
	 * cause's node, homeegram, group or user ID. Unmatched types store the cause type in
	 * systemEventTypes.
	 */
	public void addCauseElementToFilter(DiaryElement diaryElement, BottomSheetDialog bottomSheetDialog) {
		
		boolean filterActive = filterActive();
		
		if(diaryElement.getCauseType() == 1) {
			
			if(filterActive) {
				
				DiarySelectFilterScreenFragment.nodeIDs.remove(Integer.valueOf(diaryElement.getCauseNodeID()));
			} else {
				
				DiarySelectFilterScreenFragment.nodeIDs.add(diaryElement.getCauseNodeID());
			}
		} else if(diaryElement.getCauseType() == 12 || diaryElement.getCauseType() == 10 ||
				diaryElement.getCauseType() == 11) {

				if(filterActive) {
					
					DiarySelectFilterScreenFragment.homeegramIDs.remove(Integer.valueOf(diaryElement.getCauseHomeegramID()));
				} else {
					
					DiarySelectFilterScreenFragment.homeegramIDs.add(diaryElement.getCauseHomeegramID());
				}
		} else if(diaryElement.getCauseType() == 20) {
			
			Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(diaryElement.getCauseGroupID());
		
			if(group != null) {
				
				if(group.getCategory() == Defines.CAGroupCategoryNone) {
					if(filterActive) {
						
						DiarySelectFilterScreenFragment.groupIDs.remove(Integer.valueOf(diaryElement.getCauseGroupID()));
					} else {
						
						DiarySelectFilterScreenFragment.groupIDs.add(diaryElement.getCauseGroupID());
					}
				} else {
					if(filterActive) {
						
						DiarySelectFilterScreenFragment.smartWidgetIDs.remove(Integer.valueOf(diaryElement.getCauseGroupID()));
					} else {
						
						DiarySelectFilterScreenFragment.smartWidgetIDs.add(diaryElement.getCauseGroupID());
					}

				}
			}
		} else if(diaryElement.getCauseType() == 40) {
			
			if(filterActive) {
				
				DiarySelectFilterScreenFragment.userIDs.remove(Integer.valueOf(diaryElement.getCauseUserID()));
			} else {
				
				DiarySelectFilterScreenFragment.userIDs.add(diaryElement.getCauseUserID());
			}
		}
		else {
			
			if(filterActive) {
				
				DiarySelectFilterScreenFragment.systemEventTypes.remove(Integer.valueOf(diaryElement.getCauseType()));
			} else {
				
				DiarySelectFilterScreenFragment.systemEventTypes.add(diaryElement.getCauseType());
			}
		}
		
		bottomSheetDialog.dismiss();
	}
	
	/**
	 * True when any of the six static ID lists is non-empty or
	 * DiaryFilterScreenFragment.importantEvents is set. The quick filter's text color and its
	 * add-or-remove choice both depend on this.
	 */
	public boolean filterActive() {
		
		if(DiarySelectFilterScreenFragment.nodeIDs.size() > 0 || 
				DiarySelectFilterScreenFragment.homeegramIDs.size() > 0 ||
				DiarySelectFilterScreenFragment.groupIDs.size() > 0 ||
				DiarySelectFilterScreenFragment.smartWidgetIDs.size() > 0 || 
				DiarySelectFilterScreenFragment.userIDs.size() > 0 || 
				DiarySelectFilterScreenFragment.systemEventTypes.size() > 0 || DiaryFilterScreenFragment.importantEvents) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Membership test over a fixed set of event types: 300 to 315, 322 to 324, 329, 510, 511, 600
	 * to 602, 604 and 605. Unlike isPlanEvent, 603 is not in this set.
	 */
	public boolean checkIfGroupedFilter(int eventType) {
		
		if(eventType == 300 || eventType == 301 || eventType == 322 || eventType == 323 || 
				eventType == 324 || eventType == 302 || eventType == 303 || eventType == 304 || eventType == 305 || eventType == 306 || 
				eventType == 307 || eventType == 308 || eventType == 309 || eventType == 310 || eventType == 311 || eventType == 312 || 
				eventType == 313 || eventType == 314 || eventType == 315 || eventType == 600 || eventType == 601 || 
				eventType == 602 || eventType == 604 || eventType == 605 || eventType == 329
				|| eventType == 510 || eventType == 511) {
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * True only for event types 600 to 605.
	 */
	public boolean isPlanEvent(int eventType) {
		
		if(eventType == 600 || eventType == 601 || eventType == 602 || eventType == 603 || eventType == 604 || eventType == 605) {
			
			return true;
		}
		
		return false;
	}
}
